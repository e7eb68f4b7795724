/*
 * Implements a tappable button whose pressState (0 idle, 1 pressed) both gates touch handling and
 * selects what is drawn. press records a hit and the touch y. release then re-tests the release
 * point, so a click counts only when both the press and the release land inside. draw shows
 * images[pressState] when an image array exists; otherwise it fills a fallback colour and writes
 * label at labelX/labelY. A static counter gives each button built by a constructor that takes
 * arguments a distinct default label.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageButton {

	int x;
	int y;
	int width;
	int height;
	/**
	 * Must stay 0 or 1, because draw uses it to index two-element arrays.
	 */
	byte pressState;
	private byte buttonType;
	Image[] images;
	private Sprite hitSprite;
	/**
	 * Colours for image-less drawing, one per pressState. A value of -1 means the fill is skipped.
	 */
	private int[] fallbackColors;
	String label;
	private int pressY;
	int labelX;
	int labelY;
	/**
	 * Shared by all buttons and incremented once per constructor call that takes arguments, so the
	 * default labels run button1, button2 and so on.
	 */
	private static byte buttonCount;
	/**
	 * Holds the y of the last successful press.
	 */
	int dragOffset;

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public ImageButton() {
		this.pressState = 0;
		this.buttonType = 1;
		this.fallbackColors = new int[]{0, 16711680};
		this.label = "button";
		this.pressY = 0;
		this.images = new Image[2];
	}

	/**
	 * Leaves images null, so draw always takes the colour-and-label path. Both colours are forced
	 * to -1, so nothing is filled and only the black label is drawn.
	 */
	public ImageButton(int x, int y, int width, int height, int normalColor, int pressedColor) {
		this.pressState = 0;
		this.buttonType = 1;
		this.fallbackColors = new int[]{0, 16711680};
		this.label = "button";
		this.pressY = 0;
		this.x = 10;
		this.y = 58;
		this.width = width;
		this.height = 215;
		this.fallbackColors[0] = -1;
		this.fallbackColors[1] = -1;
		this.buttonType = 1;
		++buttonCount;
		this.label = new StringBuffer().append("button").append(buttonCount).toString();
		this.labelX = 15;
		this.labelY = 63;
	}

	public ImageButton(int x, int y, String imagePath, String label) {
		this.pressState = 0;
		this.buttonType = 1;
		this.fallbackColors = new int[]{0, 16711680};
		this.label = "button";
		this.pressY = 0;
		this.x = x;
		this.y = y;
		if (this.images == null) {
			this.images = new Image[2];
		}

		try {
			this.images[0] = Image.createImage(imagePath);
		} catch (Exception e) {
		}

		try {
			// MIDP's Image.createImage throws NullPointerException for a null name, and the catch
			// swallows it. images[1] therefore stays null, and the copy below makes both states
			// share the normal image.
			this.images[1] = Image.createImage((String) null);
		} catch (Exception e) {
		}

		if (this.images[1] == null && this.images[0] != null) {
			this.images[1] = this.images[0];
		}

		// If no image loaded, width and height stay 0, and the rectangle test in press can never
		// succeed.
		if (this.images[0] != null) {
			this.width = this.images[0].getWidth();
			this.height = this.images[0].getHeight();
		} else if (this.images[1] != null) {
			this.width = this.images[1].getWidth();
			this.height = this.images[1].getHeight();
		}

		this.buttonType = 1;
		++buttonCount;
		this.label = new StringBuffer().append("button").append(buttonCount).toString();
	}

	public ImageButton(int x, int y, Image normalImage, Image pressedImage) {
		this.pressState = 0;
		this.buttonType = 1;
		this.fallbackColors = new int[]{0, 16711680};
		this.label = "button";
		this.pressY = 0;
		this.x = x;
		this.y = y;
		if (this.images == null) {
			this.images = new Image[2];
		}

		try {
			this.images[0] = normalImage;
		} catch (Exception e) {
		}

		try {
			this.images[1] = null;
		} catch (Exception e) {
		}

		// With the pressed slot null, the pressed state reuses normalImage.
		if (this.images[1] == null && this.images[0] != null) {
			this.images[1] = this.images[0];
		}

		if (this.images[0] != null) {
			this.width = this.images[0].getWidth();
			this.height = this.images[0].getHeight();
		} else if (this.images[1] != null) {
			this.width = this.images[1].getWidth();
			this.height = this.images[1].getHeight();
		}

		this.buttonType = 1;
		++buttonCount;
		this.label = new StringBuffer().append("button").append(buttonCount).toString();
	}

	/**
	 * Hit-tests only from the idle state, so a second press while pressed returns false. Type 2
	 * uses pixel-level collision between a 2x2 sprite at the touch point and the opaque pixels of
	 * the image at the button's position. Every other type uses a strict rectangle test, so edge
	 * pixels miss: with x 10 and width 50, only x 11 to 59 hit.
	 */
	public final boolean press(int x, int y) {
		boolean pressed = false;
		if (this.pressState == 0) {
			if (this.buttonType == 2 && this.images != null) {
				if (this.hitSprite == null) {
					this.hitSprite = new Sprite(Image.createImage(2, 2));
				}

				this.hitSprite.setPosition(x, y);
				if (this.images[0] != null) {
					pressed = this.hitSprite.collidesWith(this.images[0], this.x, this.y, true);
				} else {
					pressed = this.hitSprite.collidesWith(this.images[1], this.x, this.y, true);
				}
			} else {
				pressed = x > this.x && x < this.x + this.width && y > this.y && y < this.y + this.height;
			}

			if (pressed) {
				this.pressState = 1;
				this.dragOffset = y;
			}
		}

		return pressed;
	}

	/**
	 * Returns true only for a press followed by a release inside the button. It drops to idle,
	 * re-runs press at the release point, and if that hits, resets to idle again and reports the
	 * click. A release outside, or one without a prior press, leaves the button idle and returns
	 * false.
	 */
	public final boolean release(int x, int y) {
		if (this.pressState == 1) {
			this.pressState = 0;
			this.press(x, y);
			if (this.pressState == 1) {
				this.pressState = 0;
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Anchor 20 is TOP|LEFT, so x,y is the image's top-left corner. In the colour path the label
	 * is drawn at labelX/labelY, which are absolute coordinates and do not follow x,y.
	 */
	public final void draw(Graphics g) {
		if (this.images != null) {
			if (this.images[this.pressState] != null) {
				g.drawImage(this.images[this.pressState], this.x, this.y, 20);
			}
		} else {
			if (this.fallbackColors[this.pressState] != -1) {
				g.setColor(this.fallbackColors[this.pressState]);
				g.fillRect(this.x, this.y, this.width, this.height);
			}

			g.setColor(0);
			g.drawString(this.label, this.labelX, this.labelY, 20);
		}

	}
}
