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
		press(53);
		assertEquals(5, canvas.screenState);
		playIntro();

		int ground = get("groundY");
		int x = get("chefX");
		int score = get("score");
		press(50);
		assertEquals(4, get("chefAction"));
		await("the hen lands", () -> get("chefAction") == 0);
		assertEquals(score + 5, get("score"));
		assertEquals(ground, get("chefY"));
		assertTrue(get("chefX") > x);

		swipe(100, 200, 160, 200);
		assertEquals(2, get("chefAction"));
		await("the hen stands", () -> get("chefAction") == 0);
		swipe(100, 200, 130, 100);
		assertEquals(4, get("chefAction"));
		await("the hen lands", () -> get("chefAction") == 0);

		int right = get("chefX");
		hold(52, () -> get("chefAction") == 3);
		await("the hen stands", () -> get("chefAction") == 0);
		assertTrue(get("chefX") < right);
		score = get("score");
		hold(54, () -> get("chefAction") == 2);
		assertEquals(score + 2, get("score"));
		jumpOntoCage();
		await("the camera at the world's end", () -> get("camX") == get("worldWidth") - 240);
		score = get("score");
		press(53);
		assertEquals(59, get("cageHealth"));
		press(56);
		assertEquals(58, get("cageHealth"));
		assertEquals(score + 20, get("score"));
	}
}
