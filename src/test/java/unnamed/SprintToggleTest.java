/*
 * Checks the sprint toggle with key 33 bound to it and key 17 held for walking forward. Pressing
 * the toggle starts and stops sprinting, and food at 6 or less blocks it or ends it. Releasing key
 * 17 ends it unless full sprint toggle is on.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telraren.TelraRenSettings;

import org.junit.Test;

/** The sprint toggle, bound to key 33. */
public class SprintToggleTest {

	/**
	 * Down and up over two frames make one press of the toggle.
	 */
	private static final String[] TOGGLE = { "down 33", "up 33" };

	private static Game walking() throws Exception {
		Game game = new Game();
		game.play("bind 33", "down 17");
		return game;
	}

	@Test
	public void keyTogglesSprintingWhileWalkingForward() throws Exception {
		Game game = walking();
		game.play(TOGGLE);
		assertTrue(game.mc.h.W());
		game.play(TOGGLE);
		assertFalse(game.mc.h.W());
	}

	@Test
	public void noSprintAtFoodSixOrLessAndLowFoodEndsIt() throws Exception {
		Game game = walking();
		game.play("food 6");
		game.play(TOGGLE);
		assertFalse(game.mc.h.W());

		// 7 is above the limit, so the toggle works again, and setting food back to 6 then ends
		// the sprint.
		game.play("food 7");
		game.play(TOGGLE);
		assertTrue(game.mc.h.W());
		game.play("food 6");
		assertFalse(game.mc.h.W());
	}

	@Test
	public void releasingForwardEndsItUnlessFullSprintToggle() throws Exception {
		Game game = walking();
		game.play(TOGGLE);
		game.play("up 17");
		assertFalse(game.mc.h.W());

		game = walking();
		// Set on the settings instance that this Game's start just created.
		TelraRenSettings.getInstance().setFullSprintToggle(true);
		game.play(TOGGLE);
		game.play("up 17", "show");
		assertTrue(game.mc.h.W());
	}
}
