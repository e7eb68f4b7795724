/*
 * Plays through levels with breakCage, which puts the hen on the cage, sets its health to 1 and
 * bites once. The first test checks that a finished level raises the level number, keeps the
 * canvas on the display, and that choosing the menu enables Continue, which opens the next level's
 * intro. The second test plays three levels and checks that the last needs both cages broken
 * before the win screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;

public class LevelTest extends GameDriver {

	@Before
	public void mainMenu() throws Exception {
		launchToMenu();
	}

	@Test
	public void brokenCageCompletesTheLevel() throws Exception {
		startLevel();
		breakCage();
		assertEquals(1, get("level"));
		assertSame(canvas, midlet.vservDisplayable);
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		// This 5 comes before the result screen takes keys, so screenState stays 3.
		press(53);
		assertEquals(3, canvas.screenState);
		nextLevel();
		assertEquals(1, get("level"));
		assertEquals(60, get("cageHealth"));

		playIntro();
		breakCage();
		awaitKeys();
		press(56);
		press(53);
		await("the menu", () -> canvas.screenState == 0);
		assertTrue(menu.continueEnabled);
		tap(menu.continueButton);
		assertEquals(5, canvas.screenState);
		assertEquals(2, get("level"));
	}

	@Test
	public void lastLevelNeedsBothCagesThenWins() throws Exception {
		startLevel();
		for (int level = 0; level < 3; level++) {
			breakCage();
			nextLevel();
			playIntro();
		}
		assertEquals(3, get("level"));
		jumpOntoCage();
		set("cage2Health", 1);
		set("cageHealth", 1);
		// The bite takes cageHealth to 0, but play (state 1) goes on while cage2Health is left;
		// setting it to 0 ends the level.
		press(53);
		assertEquals(0, get("cageHealth"));
		ticks(5);
		assertEquals(1, canvas.screenState);
		set("cage2Health", 0);
		await("the win screen", () -> canvas.screenState == 3);
		assertEquals(4, get("level"));
		assertNotNull(object("resultImage"));
		awaitKeys();
		press(56);
		assertEquals(1, get("menuSelection"));
		press(50);
		press(53);
		await("the intro", () -> canvas.screenState == 5);
		assertEquals(0, get("level"));
		assertEquals(5, get("lives"));
	}

	private static void nextLevel() throws Exception {
		awaitKeys();
		press(53);
		await("the intro", () -> canvas.screenState == 5);
	}
}
