/*
 * Checks what loading the mod sets up. It covers the TelraRen button that the options screen gets,
 * the settings screen that button opens, and how the settings file is written and read back by the
 * next start. A Game built with true keeps the file that a test wrote or that the last start left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import codechicken.nei.GuiCraftingRecipe;
import codechicken.nei.GuiUsageRecipe;

import com.telraren.GuiTelraRenSettings;
import com.telraren.TelraRenSettings;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Load, the options button, the settings screen. */
public class OptionsAndSettingsTest {

	private static final String[] CLICK = { "press left", "release left" };

	/**
	 * Collects every button of the screen whose f equals the id, so the tests can count duplicates
	 * as well as find one.
	 */
	private static List<abp> buttons(vp screen, int id) {
		List<abp> found = new ArrayList<abp>();
		for (abp button : screen.s) {
			if (button.f == id) {
				found.add(button);
			}
		}
		return found;
	}

	private static void writeConfig(String text) throws Exception {
		Files.write(new File("TelraRen.cfg").toPath(), text.getBytes("ISO-8859-1"));
	}

	@Test
	public void loadRegistersHooksAndKeyReadsSettingsAndWrapsNeiHandlers() throws Exception {
		writeConfig("fullSprintToggle=true\n");
		// true keeps the file just written, so this start reads it.
		String printed = Game.printed(() -> new Game(true));
		assertTrue(printed, printed.contains("[TelraRen] v1.0.0 loaded!"));
		assertTrue(TelraRenSettings.getInstance().isFullSprintToggle());
		assertEquals(1, ModLoader.guiHooks.size());
		assertEquals(1, ModLoader.gameHooks.size());
		assertEquals("Sprint Toggle", ModLoader.keys.keySet().iterator().next().description);
		// Index 0 of each NEI list is the handler present before load, now replaced by a proxy.
		assertTrue(Proxy.isProxyClass(GuiCraftingRecipe.craftinghandlers.get(0).getClass()));
		assertTrue(Proxy.isProxyClass(GuiUsageRecipe.usagehandlers.get(0).getClass()));
	}

	@Test
	public void optionsScreenGetsATelraRenButtonThatOpensTheSettings() throws Exception {
		Game game = new Game();
		game.play("open options");
		abp telraRen = buttons(game.mc.s, 9002).get(0);
		abp controls = buttons(game.mc.s, 100).get(0);
		assertEquals("TelraRen", telraRen.e);
		assertEquals(113, telraRen.c);
		assertEquals(98, telraRen.a);
		assertEquals(215, controls.c);
		assertEquals(98, controls.a);

		// 120,140 lies inside the TelraRen button.
		game.play("point 120 140");
		game.play(CLICK);
		assertTrue(game.mc.s instanceof GuiTelraRenSettings);
	}

	@Test
	public void settingsToggleAndDoneWritesTheFileTheNextStartReads() throws Exception {
		Game game = new Game();
		game.play("open options", "point 120 140");
		game.play(CLICK);
		game.play("point 150 55");
		game.play(CLICK);
		game.play("point 150 80");
		game.play(CLICK);
		assertEquals("Debug Logging: ON", buttons(game.mc.s, 0).get(0).e);
		assertEquals("Full Sprint Toggle: ON", buttons(game.mc.s, 1).get(0).e);
		game.play("point 150 215");
		game.play(CLICK);
		// Done returns to the options screen, which holds exactly one TelraRen button, not a
		// second one.
		assertTrue(game.mc.s instanceof cd);
		assertEquals(1, buttons(game.mc.s, 9002).size());

		// A fresh start clears the settings instance and reads the file that Done wrote.
		game = new Game(true);
		assertTrue(TelraRenSettings.getInstance().isDebugLogging());
		assertTrue(TelraRenSettings.getInstance().isFullSprintToggle());
		// the cursor goes from stone to coal
		String printed = game.play("open inventory", "put 9 1 3", "put 10 263 3", "hover 9", "press left", "release left",
				"hover 10", "press left", "release left");
		// With debug logging on, the change of the cursor from stone to coal is printed.
		assertTrue(printed, printed.contains("[TelraRen] CURSOR CHANGED: 1:0 \u2192 263:0 x3"));
	}

	@Test
	public void missingOrOtherThanTrueReadsFalse() throws Exception {
		String printed = Game.printed(() -> new Game());
		assertFalse(TelraRenSettings.getInstance().isDebugLogging());
		assertFalse(TelraRenSettings.getInstance().isFullSprintToggle());
		// A missing file reads as all false and prints no failure.
		assertFalse(printed, printed.contains("Failed"));

		// "yes" is not true, while "TRUE" is, so the value is read without regard to case.
		writeConfig("debugLogging=yes\nfullSprintToggle=TRUE\n");
		new Game(true);
		assertFalse(TelraRenSettings.getInstance().isDebugLogging());
		assertTrue(TelraRenSettings.getInstance().isFullSprintToggle());
	}

	@Test
	public void buttonIsAddedOncePerScreenAndNotWithoutControls() throws Exception {
		Game game = new Game();
		// Each "show" draws the screen again, yet the button is still added only once.
		game.play("open options", "show", "show");
		assertEquals(1, buttons(game.mc.s, 9002).size());

		cd screen = new cd(null);
		game.mc.a(screen);
		// Without the button with id 100, no TelraRen button is added and the screen stays open.
		// The first button keeps 200 in its field a.
		screen.s.remove(buttons(screen, 100).get(0));
		game.play("show");
		assertSame(screen, game.mc.s);
		assertEquals(0, buttons(screen, 9002).size());
		assertEquals(200, screen.s.get(0).a);
	}
}
