/*
 * Connects the mod to ModLoader. load builds the feature handlers and registers a GUI-frame hook,
 * a gameplay hook and a key binding, and later callbacks pass each frame's work to those handlers.
 * In GUI frames the open screen's type picks the path: a gb screen drives every inventory handler,
 * a cd screen drives only the options menu handler, and any other screen resets them all. Five
 * handlers share the one drag-to-split instance, and two fields carry cursor and mouse state from
 * one gb frame to the next for debug logging.
 */
package unnamed;

import com.telraren.OptionsMenuHandler;
import com.telraren.TelraRenSettings;
import com.telraren.gameplay.SprintToggleHandler;
import com.telraren.inventory.ArmorHandler;
import com.telraren.inventory.DoubleClickCollectHandler;
import com.telraren.inventory.DragToSplitHandler;
import com.telraren.inventory.DropHandler;
import com.telraren.inventory.HotbarSwapHandler;
import com.telraren.inventory.IC2RecipePatcher;
import com.telraren.inventory.InvTweaksPatcher;
import com.telraren.inventory.ShiftClickHandler;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

/**
 * TelraRen — Quality of Life mod for Tekkit.
 * 
 * Adds drag-to-split, double-click to collect, hotbar swap,
 * drop handling, armor handling, shift-click options,
 * sprint toggle, and IC2 recipe patching.
 */
public class mod_TelraRen extends BaseMod {

	// Sub-handlers
	private DragToSplitHandler dragToSplitHandler;
	private DoubleClickCollectHandler doubleClickCollectHandler;
	private HotbarSwapHandler hotbarSwapHandler;
	private DropHandler dropHandler;
	private ArmorHandler armorHandler;
	private ShiftClickHandler shiftClickHandler;
	private OptionsMenuHandler optionsMenuHandler;
	private SprintToggleHandler sprintToggleHandler;

	// -----------------------------------------------------------------------
	// Version
	// -----------------------------------------------------------------------

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	// -----------------------------------------------------------------------
	// Load — registers hooks and creates handler instances
	// -----------------------------------------------------------------------

	@Override
	public void load() {
		// Initialize settings
		TelraRenSettings.getInstance();

		// Register hooks
		ModLoader.setInGUIHook(this, true, false);
		// Without this registration onTickInGame is not driven, so the armor, drop and sprint
		// handlers would get no gameplay frames.
		ModLoader.setInGameHook(this, true, false);

		// Create handler instances
		dragToSplitHandler = new DragToSplitHandler();
		// dragToSplitHandler must already be assigned here, since this handler and the next four
		// each receive that same instance.
		doubleClickCollectHandler = new DoubleClickCollectHandler(
				dragToSplitHandler);
		hotbarSwapHandler = new HotbarSwapHandler(dragToSplitHandler);
		dropHandler = new DropHandler(dragToSplitHandler);
		armorHandler = new ArmorHandler(dragToSplitHandler);
		shiftClickHandler = new ShiftClickHandler(dragToSplitHandler);
		optionsMenuHandler = new OptionsMenuHandler();
		// Must be created before registerKey below reads its key binding.
		sprintToggleHandler = new SprintToggleHandler();

		// Register key binding
		ModLoader.registerKey(this, sprintToggleHandler.getKeyBinding(), false);

		// Patch IC2 recipes
		IC2RecipePatcher.patchRecipes();

		System.out.println("[TelraRen] v" + getVersion() + " loaded!");
	}

	// -----------------------------------------------------------------------
	// In-GUI Tick — called every frame when a GUI is open
	// -----------------------------------------------------------------------

	// Diagnostic: track cursor stack between frames
	private aan lastFrameCursorDebug = null;
	/**
	 * Both fields are written only inside gb frames, so after another screen they still hold the
	 * values from the last gb frame.
	 */
	private boolean lastFrameMouseDown = false;

	@Override
	public boolean onTickInGUI(float tick, Minecraft mc, vp gui) {
		// Retry recipe patching if it has not succeeded yet
		if (!IC2RecipePatcher.isPatched()) {
			// Retried on every GUI frame until isPatched reports success; load makes the first
			// attempt.
			IC2RecipePatcher.patchRecipes();
		}

		// Forward GUI tick to IC2RecipePatcher
		IC2RecipePatcher.onGuiTick(gui);

		// Diagnostic: detect cursor stack changes
		if (gui instanceof gb) {
			aan cursorNow = mc.h.ap.k();
			// A press of either the left or the right button counts as down.
			boolean mouseDown = Mouse.isButtonDown(0)
					|| Mouse.isButtonDown(1);

			// Detect NEW cursor item appearing (was null, now has item)
			if (cursorNow != null && lastFrameCursorDebug == null && !mouseDown && !lastFrameMouseDown) {
				// Logged only when the held stack goes from null to non-null with no button down
				// in this frame or the previous one, so stacks picked up by ordinary clicks are
				// not reported.
				TelraRenSettings.debug(
						"CURSOR APPEARED (no mouse): " + cursorNow.c + ":" + cursorNow.i()
								+ " x" + cursorNow.a + " gui=" + gui.getClass().getName());
			}
			// Detect cursor item CHANGING (different item)
			if (cursorNow != null && lastFrameCursorDebug != null &&
					(cursorNow.c != lastFrameCursorDebug.c ||
							cursorNow.i() != lastFrameCursorDebug.i())) {
				// Compares c and i() but not the count a, so a change from x64 to x32 of the same
				// item logs nothing.
				TelraRenSettings.debug(
						"CURSOR CHANGED: " + lastFrameCursorDebug.c + ":" + lastFrameCursorDebug.i()
								+ " \u2192 " + cursorNow.c + ":" + cursorNow.i()
								+ " x" + cursorNow.a + " mouse=" + mouseDown);
			}
			// Stores the result of k() rather than cursorNow itself, and null when nothing is
			// held, for next frame's comparison.
			lastFrameCursorDebug = cursorNow != null ? cursorNow.k() : null;
			lastFrameMouseDown = mouseDown;
		}

		if (gui instanceof gb) {
			gb containerGui = (gb) gui;

			dragToSplitHandler.onGuiTick(mc, containerGui);
			doubleClickCollectHandler.onGuiTick(mc, containerGui);
			hotbarSwapHandler.onGuiTick(mc, containerGui);
			dropHandler.onGuiTick(mc, containerGui);
			armorHandler.onGuiTick(mc, containerGui);
			shiftClickHandler.onGuiTick(mc, containerGui);
			InvTweaksPatcher.onGuiTick(mc, containerGui);

			// Reset on every gb frame, so the options handler's state persists only across
			// consecutive cd frames.
			optionsMenuHandler.reset();
		} else if (gui instanceof cd) {
			optionsMenuHandler.tick(mc, (cd) gui);

			dragToSplitHandler.reset();
			doubleClickCollectHandler.reset();
			hotbarSwapHandler.reset();
			dropHandler.reset();
			armorHandler.reset();
			shiftClickHandler.reset();
			// Called for every non-gb screen but never in the gb branch.
			IC2RecipePatcher.resetDiagnosed();
		} else {
			dragToSplitHandler.reset();
			doubleClickCollectHandler.reset();
			hotbarSwapHandler.reset();
			dropHandler.reset();
			armorHandler.reset();
			shiftClickHandler.reset();
			optionsMenuHandler.reset();
			IC2RecipePatcher.resetDiagnosed();
		}

		return true;
	}

	// -----------------------------------------------------------------------
	// In-Game Tick — called every frame during gameplay
	// -----------------------------------------------------------------------

	@Override
	public boolean onTickInGame(float tick, Minecraft mc) {
		// Only these three handlers get gameplay frames; the others act only while a gb screen is
		// open.
		armorHandler.onGameTick(mc);
		dropHandler.onGameTick(mc);
		sprintToggleHandler.onGameTick(mc);
		return true;
	}

	// -----------------------------------------------------------------------
	// Keyboard events
	// -----------------------------------------------------------------------

	@Override
	public void keyboardEvent(afu key) {
		// Every key event goes to the sprint handler, whose binding was registered in load.
		sprintToggleHandler.onKeyEvent(key);
	}
}
