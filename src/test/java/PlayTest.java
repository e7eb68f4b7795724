/*
 * Plays the first level by keys and swipes. Key 2 jumps (henAction 4) and lands on groundY further
 * right for 5 points. A rightward swipe runs (2), and an upward swipe jumps. Holding 4 moves left
 * (3), and holding 6 moves right for 2 points.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameDriver {

	@Test
	public void henRunsJumpsAndBitesTheCage() throws Exception {
		launchToMenu();
		tap(menu.playButton);
		await("the intro", () -> canvas.screenState == 5);
		assertEquals(0, get("level"));
		// This 5 comes before the intro takes keys, so the intro stays.
		press(53);
		assertEquals(5, canvas.screenState);
		playIntro();

		int ground = get("groundY");
		int x = get("henX");
		int score = get("score");
		press(50);
		assertEquals(4, get("henAction"));
		await("the hen lands", () -> get("henAction") == 0);
		assertEquals(score + 5, get("score"));
		assertEquals(ground, get("henY"));
		assertTrue(get("henX") > x);

		swipe(100, 200, 160, 200);
		assertEquals(2, get("henAction"));
		await("the hen stands", () -> get("henAction") == 0);
		swipe(100, 200, 130, 100);
		assertEquals(4, get("henAction"));
		await("the hen lands", () -> get("henAction") == 0);

		int right = get("henX");
		hold(52, () -> get("henAction") == 3);
		await("the hen stands", () -> get("henAction") == 0);
		assertTrue(get("henX") < right);
		score = get("score");
		hold(54, () -> get("henAction") == 2);
		assertEquals(score + 2, get("score"));
		jumpOntoCage();
		// The camera is awaited at worldWidth - 240, its stop on this 240-wide screen. Keys 5 and
		// 8 then bite once each, taking cageHealth from 59 to 58 and adding 20 points over the two
		// bites.
		await("the camera at the world's end", () -> get("camX") == get("worldWidth") - 240);
		score = get("score");
		press(53);
		assertEquals(59, get("cageHealth"));
		press(56);
		assertEquals(58, get("cageHealth"));
		assertEquals(score + 20, get("score"));
	}
}
