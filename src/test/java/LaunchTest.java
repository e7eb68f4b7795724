/*
 * Follows start-up from launch: a logo screen for the first 40 ticks, then the splash, then the
 * main menu after more than 60 ticks with item 1 selected and the splash image released. The
 * top-left pixel tells the screens apart: white on the logo, not white on the splash, and 0xFFCC00
 * on the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends GameDriver {

	@Test
	public void showsLogoThenSplashThenMainMenu() throws Exception {
		launch(240);
		assertEquals(0, canvas.screenState);
		await("the logo", () -> menu.state == 0 && canvas.stateTicks < 40);
		assertEquals(0xFFFFFF, pixel(1, 1));
		await("the splash", () -> canvas.stateTicks > 40);
		assertEquals(0, menu.state);
		// A key during the splash neither skips it nor opens anything.
		press(53);
		assertEquals(0, menu.state);
		assertTrue(pixel(1, 1) != 0xFFFFFF);
		await("the main menu", () -> menu.state == 1);
		assertTrue(canvas.stateTicks > 60);
		assertNull(menu.splashImage);
		assertEquals(1, menu.selectedItem);
		assertEquals(0xFFCC00, pixel(1, 1));
	}
}
