/*
 * Runs the front-end menus as a state machine over state. State 0 follows loading the logo images,
 * 1 is the main list, 3 the sound and vibration options, 4 the scrolling help text, and 5 a screen
 * left only by Back. setState does each state's setup (image loading, button creation and layout,
 * help text measuring) before switching. handlePointer and handleKey move between states or call
 * activateSelection, which hands control to ChefCanvas to continue, start or exit. soundOn and
 * vibrateOn are shared flags that ChefMidlet.vibrate reads. A button's release reports a click
 * only after its press has hit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class MenuScreen {

	ChefCanvas canvas;
	int state;
	int screenWidth;
	int screenHeight;
	Image logoImage;
	Image splashImage;
	Image aboutLogoImage;
	Image menuLogoImage;
	Image selectorImage;
	Font labelFont;
	/**
	 * Adds the continue button to the main menu's layout, its hit-testing and its cursor wrapping.
	 */
	boolean continueEnabled;
	boolean soundOn;
	boolean vibrateOn;
	ImageButton continueButton;
	ImageButton playButton;
	ImageButton optionButton;
	ImageButton helpButton;
	ImageButton aboutButton;
	ImageButton exitButton;
	ImageButton soundOnButton;
	ImageButton soundOffButton;
	ImageButton vibrationOnButton;
	ImageButton vibrationOffButton;
	ImageButton backButton;
	ImageButton helpPanel;
	Image upArrowImage;
	Image downArrowImage;
	/**
	 * Main-menu cursor, as dispatched by activateSelection: 0 continue, 1 play, 2 options, 3 help,
	 * 4 about, 5 exit. Value 0 is reachable only while continueEnabled.
	 */
	int selectedItem;
	/**
	 * Wrapped line count of the help text, used to bound downward scrolling.
	 */
	int helpLineCount;
	/**
	 * Options cursor: 0 is the sound row, 1 the vibration row.
	 */
	byte optionIndex;

	public MenuScreen(ChefCanvas canvas, BitmapFont bitmapFont) {
		this.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		this.soundOn = true;
		this.vibrateOn = true;
		this.selectedItem = 1;
		this.canvas = canvas;
		this.screenWidth = canvas.canvasWidth;
		this.screenHeight = canvas.canvasHeight;
	}

	/**
	 * A failure on any image stops the remaining loads and is only printed. state is set to 0
	 * here, though setState then overwrites it with its own argument.
	 */
	public final void loadImages() {
		try {
			this.logoImage = Image.createImage("/res/menu/logo.png");
			this.splashImage = Image.createImage("/res/menu/splash.jpg");
			this.aboutLogoImage = Image.createImage("/res/menu/aboutLogo.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.state = 0;
	}

	public final void setState(int state) {
		switch (state) {
		case 0:
			this.loadImages();
			break;
		case 1:
			// Runs only while splashImage is null, so after a successful loadImages these two
			// images stay null.
			if (this.splashImage == null) {
				try {
					this.menuLogoImage = Image.createImage("/res/menu/menulogo.png");
					this.selectorImage = Image.createImage("/res/menu/selection.png");
				} catch (Exception e) {
				}
			}

			// All buttons are created together once, with continueButton as the guard; later
			// entries only re-lay them out.
			if (this.continueButton == null) {
				this.continueButton = new ImageButton(0, 0, "/res/menu/continue0.png", null);
				this.playButton = new ImageButton(0, 0, "/res/menu/play0.png", null);
				this.optionButton = new ImageButton(0, 0, "/res/menu/option0.png", null);
				this.helpButton = new ImageButton(0, 0, "/res/menu/help0.png", null);
				this.aboutButton = new ImageButton(0, 0, "/res/menu/about0.png", null);
				this.exitButton = new ImageButton(0, 0, "/res/menu/exit0.png", null);
				// Subtraction binds tighter than >>, so this centres a box of the given width:
				// with screenWidth 240, x = (240 - 86) / 2 = 77.
				this.soundOnButton = new ImageButton(this.screenWidth - 86 >> 1, 128, "/res/menu/soundon0.png", null);
				this.soundOffButton = new ImageButton(this.screenWidth - 92 >> 1, 128, "/res/menu/soundoff0.png", null);
				this.vibrationOnButton = new ImageButton(this.screenWidth - 118 >> 1, 175, "/res/menu/vibrateon0.png", null);
				this.vibrationOffButton = new ImageButton(this.screenWidth - 125 >> 1, 175, "/res/menu/vibrateoff0.png", null);
				this.backButton = new ImageButton(this.screenWidth - 40, this.screenHeight - 30, "/res/menu/homeIcon0.png", null);
			}

			// With continue shown, six buttons start at y 100 in 35-pixel steps, so exit lands at
			// 275. Without it, five start at 107 in 38-pixel steps, so exit lands at 259.
			if (this.continueEnabled) {
				this.continueButton.setPosition(this.screenWidth - this.continueButton.width >> 1, 100);
				this.playButton.setPosition(this.screenWidth - this.playButton.width >> 1, this.continueButton.y + 35);
				this.optionButton.setPosition(this.screenWidth - this.optionButton.width >> 1, this.playButton.y + 35);
				this.helpButton.setPosition(this.screenWidth - this.helpButton.width >> 1, this.optionButton.y + 35);
				this.aboutButton.setPosition(this.screenWidth - this.aboutButton.width >> 1, this.helpButton.y + 35);
				this.exitButton.setPosition(this.screenWidth - this.exitButton.width >> 1, this.aboutButton.y + 35);
			} else {
				this.playButton.setPosition(this.screenWidth - this.playButton.width >> 1, 107);
				this.optionButton.setPosition(this.screenWidth - this.optionButton.width >> 1, this.playButton.y + 38);
				this.helpButton.setPosition(this.screenWidth - this.helpButton.width >> 1, this.optionButton.y + 38);
				this.aboutButton.setPosition(this.screenWidth - this.aboutButton.width >> 1, this.helpButton.y + 38);
				this.exitButton.setPosition(this.screenWidth - this.exitButton.width >> 1, this.aboutButton.y + 38);
			}

			// Every entry to the main menu puts the cursor back on play.
			this.selectedItem = 1;
			this.state = 1;
			break;
		case 2:
		default:
			break;
		case 3:
			// Options always open with the sound row selected.
			this.optionIndex = 0;
			break;
		case 4:
				try {
					// The help panel is built once, using the colour-path ImageButton, so its
					// label is drawn as text.
					if (this.helpPanel == null) {
						try {
							this.upArrowImage = Image.createImage("/res/upArrow.png");
							this.downArrowImage = Image.createImage("/res/downArrow.png");
						} catch (Exception e) {
						}

						// That constructor itself places the panel at x 10, y 58 with height 215;
						// only the width (screen width minus 20) comes from here.
						this.helpPanel = new ImageButton(10, 58, this.screenWidth - 20, 215, -1, -1);
						this.helpPanel.labelX = this.helpPanel.x;
						this.helpPanel.labelY = this.helpPanel.y;
						this.helpPanel.label = "Try not to become the chefs special for the day. Make a run for it. A fun game for all ages.\nThe game has four levels, with five lives. If you loose all your five lives you lose the game.\nAs you escape, try to rescue your fellow roosters from the locked coop by breaking the lock. The percentage bar will reflect your success at breaking. With each level breaking the lock becomes more difficult.\n\nTo run use the right key or 6, left key or 4 \n\nTo jump use the up arrow or 2 \n\nTo break lock use down arrow or 8.";
						// Measured with the same font and width used for scrolling, so the scroll
						// bound matches the wrapped text.
						this.helpLineCount = TextUtil.countLines(this.helpPanel.label, TextUtil.mediumFont, this.helpPanel.width);
						this.helpPanel.images = null;
					}

					// Each entry to help scrolls back to the top.
					this.helpPanel.labelY = this.helpPanel.y;
				} catch (Exception e) {
				}
		}

		this.state = state;
	}

	protected final void handlePointer(int x, int y) {
		boolean released;
		switch (this.state) {
		case 0:
		case 2:
		default:
			break;
		case 1:
			// Exit is tested first and ends handling at once.
			if (released = this.exitButton.release(x, y)) {
				this.selectedItem = 5;
				this.activateSelection();
				break;
			}

			// Continue is tested only while shown. A hit sets released, so the remaining buttons
			// are skipped.
			if (this.continueEnabled && (released = this.continueButton.release(x, y))) {
				this.selectedItem = 0;
				this.activateSelection();
			}

			if (!released) {
				if (released = this.playButton.release(x, y)) {
					this.selectedItem = 1;
					this.activateSelection();
					break;
				}

				if (released = this.optionButton.release(x, y)) {
					this.selectedItem = 2;
					this.activateSelection();
					break;
				}

				if (released = this.helpButton.release(x, y)) {
					this.selectedItem = 3;
					this.activateSelection();
					break;
				}

				if (released = this.aboutButton.release(x, y)) {
					this.selectedItem = 4;
					this.activateSelection();
					break;
				}
			}
			break;
		case 3:
			// Only the button matching the current setting is tested, because the on and off
			// buttons share a row. A hit flips the flag.
			if (this.soundOn) {
				if (released = this.soundOnButton.release(x, y)) {
					this.soundOn = false;
				}
			} else if (released = this.soundOffButton.release(x, y)) {
				this.soundOn = true;
			}

			if (this.vibrateOn) {
				if (released = this.vibrationOnButton.release(x, y)) {
					this.vibrateOn = false;
				}
			} else if (released = this.vibrationOffButton.release(x, y)) {
				this.vibrateOn = true;
			}

			if (!released && (released = this.backButton.release(x, y))) {
				this.state = 1;
			}
			break;
		case 4:
			if (released = this.backButton.release(x, y)) {
				this.state = 1;
				break;
			}

			// A tap on the panel itself only clears its pressed state.
			this.helpPanel.release(x, y);
			break;
		case 5:
			if (released = this.backButton.release(x, y)) {
				this.state = 1;
			}
		}

	}

	/**
	 * Maps selectedItem to an action: 0 loads the continue image and switches the canvas to its
	 * intro state, 1 starts the game, 2 to 4 open states 3 to 5, and 5 calls the MIDlet's exit.
	 */
	private void activateSelection() {
		switch (this.selectedItem) {
		case 0:
			this.canvas.loadContinueImage();
			this.canvas.screenState = ChefCanvas.STATE_INTRO;
			break;
		case 1:
			this.canvas.startGame();
			break;
		case 2:
			this.setState(3);
			break;
		case 3:
			this.setState(4);
			break;
		case 4:
			this.setState(5);
			break;
		case 5:
			this.canvas.midlet.exit();
		}

	}

	/**
	 * Key 1 is ignored. Back and # return to the main menu from states 3 to 5. Keys 2 and 8 move a
	 * cursor or scroll the help text, and 5 activates the menu item or toggles the chosen option.
	 * pendingKey is cleared on every path.
	 */
	public final void handleKey(int keyCode) {
		// Fire or * only clears the pending key.
		if (keyCode != this.canvas.keyFire && keyCode != Canvas.KEY_STAR) {
			if (keyCode != this.canvas.keyBack && keyCode != Canvas.KEY_POUND) {
				if (keyCode != Canvas.KEY_NUM1) {
					if (keyCode == Canvas.KEY_NUM2) {
						switch (this.state) {
						case 1:
							if (this.continueEnabled) {
								// (n + 5) % 6 steps up through 0 to 5 with wraparound, so 0
								// becomes 5.
								this.selectedItem = (this.selectedItem + 5) % 6;
								break;
							}

							// Without continue the range is 1 to 5, and stepping below 1 wraps to
							// 5.
							--this.selectedItem;
							if (this.selectedItem == 0) {
								this.selectedItem = 5;
							} else if (this.selectedItem == 6) {
								this.selectedItem = 5;
							}
							break;
						case 2:
						default:
							break;
						case 3:
							if (this.optionIndex == 0) {
								this.optionIndex = 1;
							} else {
								this.optionIndex = 0;
							}
							break;
						case 4:
							// Scrolls toward the top; labelY is clamped so it never goes above the
							// panel's top edge.
							this.helpPanel.labelY += TextUtil.lineHeight;
							if (this.helpPanel.labelY > this.helpPanel.y) {
								this.helpPanel.labelY = this.helpPanel.y;
							}
						}

						this.canvas.pendingKey = 0;
					} else if (keyCode == Canvas.KEY_NUM8) {
						switch (this.state) {
						case 1:
							if (this.continueEnabled) {
								// Steps down through 0 to 5 with wraparound, so 5 becomes 0.
								this.selectedItem = (this.selectedItem + 1) % 6;
								break;
							}

							++this.selectedItem;
							if (this.selectedItem == 6) {
								this.selectedItem = 1;
							}
							break;
						case 2:
						default:
							break;
						case 3:
							if (this.optionIndex == 0) {
								this.optionIndex = 1;
							} else {
								this.optionIndex = 0;
							}
							break;
						case 4:
							this.helpPanel.labelY -= TextUtil.lineHeight;
							// Lowest allowed labelY is y minus the overflow of the text past the
							// panel. With 20 lines, lineHeight 20 and height 215, the overflow is
							// 400 - 215 = 185, so labelY stops at 58 - 185 = -127.
							if (this.helpPanel.labelY - this.helpPanel.y < -(this.helpLineCount * TextUtil.lineHeight - this.helpPanel.height)) {
								this.helpPanel.labelY = this.helpPanel.y - (this.helpLineCount * TextUtil.lineHeight - this.helpPanel.height);
							}
						}
					} else if (keyCode == Canvas.KEY_NUM5) {
						switch (this.state) {
						case 1:
							this.activateSelection();
							break;
						case 3:
							// optionIndex 0 toggles sound and 1 toggles vibration.
							if (this.optionIndex == 0) {
								this.soundOn = !this.soundOn;
							} else {
								this.vibrateOn = !this.vibrateOn;
							}
						}
					}
				}
			} else {
				switch (this.state) {
				case 3:
				case 4:
				case 5:
					// Falls through to an empty default, so states other than 3 to 5 are left
					// unchanged.
					this.state = 1;
				default:
				}
			}
		} else {
			this.canvas.pendingKey = 0;
		}

		this.canvas.pendingKey = 0;
	}
}
