/*
 * Launches on a 320-wide screen and checks that the game ignores a key and a tap, counts no ticks,
 * stays on its first screen and menu state, and paints a white background with some black text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LandscapeTest extends GameDriver {

	@Test
	public void wideScreenShowsPortraitNoticeAndIgnoresInput() throws Exception {
		launch(320);
		assertEquals(320, canvas.getWidth());
		canvas.keyPressed(53);
		assertEquals(0, canvas.pendingKey);
		tap(160, 160);
		Thread.sleep(500);
		assertEquals(0, canvas.stateTicks);
		assertEquals(0, canvas.screenState);
		assertEquals(0, menu.state);
		assertEquals(0xFFFFFF, pixel(1, 1));
		boolean text = false;
		for (int rgb : screen()) {
			text |= (rgb & 0xFFFFFF) == 0;
		}
		assertTrue(text);
	}
}
