package unnamed;

import static org.junit.Assert.assertFalse;

import com.telraren.TelraRenSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

/**
 * Test helper: a new start of the stand-in game with mod_TelraRen loaded, through the example,
 * and the player's actions played on it.
 */
class Game {

	interface Action {
		void run() throws Exception;
	}

	final TelraRenExample example;
	final Minecraft mc;

	/** A start with no TelraRen.cfg. */
	Game() throws Exception {
		this(false);
	}

	/** A start; the settings are read anew, from the TelraRen.cfg left by the last one if kept. */
	Game(boolean keepConfig) throws Exception {
		if (!keepConfig) {
			new File("TelraRen.cfg").delete();
		}
		Field instance = TelraRenSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		example = new TelraRenExample();
		mc = example.mc;
	}

	/** Plays the actions, one frame each, and returns what was printed. */
	String play(String... actions) throws Exception {
		String printed = printed(() -> {
			for (String action : actions) {
				example.act(action);
			}
		});
		assertFalse(printed, printed.contains("can't read"));
		return printed;
	}

	static String printed(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/** The stack in a slot of the open container, as "id:damage xcount", or "null". */
	String slot(int number) {
		return String.valueOf(mc.h.openContainer.e.get(number).b());
	}

	String cursor() {
		return String.valueOf(mc.h.ap.k());
	}
}
