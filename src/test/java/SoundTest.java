/*
 * Checks sounds with the sound setting off and on. With it off, a jump and a catch leave
 * jumpPlayer and caughtPlayer null. With it back on, jumping onto the cage, biting and being
 * caught each start their player.
 */
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import javax.sound.sampled.Clip;

import org.junit.Test;

public class SoundTest extends GameDriver {

	@Test
	public void jumpBiteAndCatchPlayTheirSoundsOnlyWhileSoundIsOn() throws Exception {
		launchToMenu();
		tap(menu.optionButton);
		// Key 5 on the options page toggles sound, the first option, off; the same steps later
		// turn it on again.
		press(53);
		press(35);
		startLevel();
		press(50);
		await("the caught hen", () -> canvas.screenState == 4);
		assertNull(object("jumpPlayer"));
		assertNull(object("caughtPlayer"));

		awaitKeys();
		press(53);
		playIntro();
		press(35);
		tap(menu.optionButton);
		press(53);
		press(35);
		tap(menu.continueButton);
		playIntro();
		jumpOntoCage();
		await("the jump sound", () -> started("jumpPlayer"));
		press(53);
		await("the peck sound", () -> object("peckPlayer") != null && started("peckPlayer"));
		await("the caught sound", () -> object("caughtPlayer") != null && started("caughtPlayer"));
	}

	/** The emulator's player reports no state, so its clip tells whether it was started. */
	private static boolean started(String player) throws Exception {
		Object p = object(player);
		// The player's private clip field is read by reflection. A clip counts as started while it
		// runs or once its frame position has moved past 0.
		Field f = p.getClass().getDeclaredField("clip");
		f.setAccessible(true);
		Clip clip = (Clip) f.get(p);
		return clip.isRunning() || clip.getLongFramePosition() > 0;
	}
}
