package net.minecraft.client;

import ic2.ElectricItem;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import unnamed.ModLoader;
import unnamed.afu;
import unnamed.gb;
import unnamed.nl;
import unnamed.vp;
import unnamed.vq;

/**
 * Stand-in for the game (Tekkit's client, its mods IC2, NEI and InvTweaks included): the window,
 * the player, the controller, the settings, the open screen, and the frame.
 */
public class Minecraft {

	/** Window size in pixels; screens get half of it. */
	public int d = 854;
	public int e = 480;
	public vq h;
	public vp s;
	public final PlayerController c = new PlayerController();
	public final GameSettings A = new GameSettings();
	public final RenderEngine p = new RenderEngine();
	public final nl fontRenderer = new nl();

	/** Starts the game: devices, the pack's items and recipes, a player in the world. */
	public Minecraft() {
		Mouse.create();
		Keyboard.create();
		ElectricItem.load();
		h = new vq();
	}

	/** Opens a screen (null closes it). */
	public void a(vp screen) {
		s = screen;
		h.openContainer = screen instanceof gb ? ((gb) screen).d : h.inventoryContainer;
		if (screen != null) {
			screen.p = this;
			screen.u = fontRenderer;
			screen.q = d / 2;
			screen.r = e / 2;
			screen.c();
		}
	}

	/** One frame: the loader's hooks, then the open screen handles the mouse events that are left. */
	public void runFrame() {
		h.a.b = Keyboard.isKeyDown(17) ? 1F : 0F;
		ModLoader.onFrame(this);
		while (Mouse.next()) {
			if (s != null) {
				s.mouseEvent();
			}
		}
		while (Keyboard.next()) {
		}
	}

	/** Sends slot clicks to the player's containers: window 0 is its own, any other the open one. */
	public static class PlayerController {
		public void a(int windowId, int slot, int button, boolean shift, vq player) {
			(windowId == 0 ? player.inventoryContainer : player.openContainer).click(slot, button, shift, player);
		}
	}

	public static class GameSettings {
		/** The drop key. */
		public final afu t = new afu("key.drop", 16);
	}

	/** The textures handed to the item renderer; the stand-in has none. */
	public static class RenderEngine {
	}
}
