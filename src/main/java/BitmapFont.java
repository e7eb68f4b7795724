import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private Image digitImage;
	private String digits;

	public BitmapFont() {
		this.digits = "0123456789";

		try {
			this.digitImage = Image.createImage("/res/drawstring/numbers.png");
		} catch (Exception e) {
		}

	}

	// Draws the digits of text from a strip image of 12-pixel-wide glyphs at a fixed height
	public final void drawNumber(String text, Graphics g, int x, int y, int digitWidth) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		for (byte i = 0; i < text.length(); ++i) {
			int index;
			// Characters that are not digits are skipped without advancing x.
			if ((index = this.digits.indexOf(text.charAt(i))) >= 0) {
				// The clip exposes one 12x22 cell at y; the strip shifts left by index * 12, so
				// digit 3 is drawn from x - 36.
				g.setClip(x, y, 12, 22);
				g.drawImage(this.digitImage, x - index * 12, y, 20);
				x += 12;
			}
		}

		// Restores the caller's clip.
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
