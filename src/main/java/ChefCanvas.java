/*
 * Runs a side-scrolling chase game on a 240-pixel-wide MIDP canvas, and also draws the menu and
 * routes its input for MenuScreen. A thread started in the constructor paces each pass to 50 ms.
 * While the canvas is 240 px wide, each pass locks the canvas, advances stateTicks, checks for
 * freed cages, then calls handleInput and updateGame before repainting. Key callbacks only
 * translate a key into pendingKey. Pointer callbacks also press buttons or scroll help text, and
 * pointerReleased during play runs its own handleInput and updateGame passes under the same lock.
 * screenState selects the screen and henAction the player's move, while setState and buildLevel
 * load images and reset positions when either changes.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class ChefCanvas extends Canvas implements Runnable
{
	private static final byte STATE_LEVEL_COMPLETE = 3;
	static final byte STATE_INTRO = 5;
	/**
	 * Scales the fall term of a jump: updateJump adds GRAVITY × t² / 10 >> 1, so at t = 10 the hen
	 * has dropped 50 px below its straight launch line.
	 */
	private static final int GRAVITY = 10;

	ChefMidlet midlet;
	private static BitmapFont textRenderer;
	MenuScreen menuScreen;
	private Thread gameThread;
	private long frameStartMillis;
	/**
	 * Selects the screen for updateGame, handleInput and paint: 0 menu, 1 play, 3 level result, 4
	 * caught or game over, 5 intro pan.
	 */
	int screenState;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Player move: 0 standing, 2 and 3 running right and left, 4 and 5 jumping right and left, 6
	 * caught by the chef, 7 biting a cage; drawGame picks the sprite set from it.
	 */
	private byte henAction;
	/**
	 * Last key code mapped by keyPressed or set by a pointer callback; handleInput reads it once
	 * per pass and clears it on most paths.
	 */
	int pendingKey = 0;
	/**
	 * KEY_NUM6 or KEY_NUM4 for the direction the player last faced; a jump from standing uses it
	 * to choose action 4 or 5.
	 */
	private int facingKey;
	int keyFire = 6;
	int keyBack = 7;
	/**
	 * Frames since the last reset; the run loop adds one per locked pass, and actions and screens
	 * reset it to time their animations and input delays.
	 */
	int stateTicks;
	int canvasWidth;
	int canvasHeight;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_LARGE);
	private ImageButton homeButton;
	/**
	 * Intro camera pan: 0 scrolls right, 1 scrolls back left, −1 stops panning.
	 */
	private byte panDirection;
	/**
	 * Current level, 0..3 during play; it equals finalLevel only after level 3 is cleared, which
	 * selects the win screen.
	 */
	private byte level;
	private byte menuSelection;
	private byte finalLevel = 4;
	/**
	 * Two slots that hold the same background image, drawn side by side; a null first slot tells
	 * buildLevel to load the level's art again.
	 */
	private Image[] levelBackgrounds;
	private Image touchPrompt;
	private Image gameOverImage;
	private Image resultImage;
	private Image loserImage;
	private Image resultTextImage;
	private Image[] levelTiles;
	private Image henStandingImage;
	private ImageButton nextLevelButton;
	private ImageButton playAgainButton;
	private ImageButton menuButton;
	/**
	 * World coordinates of the player's centre; sprites are placed around it, and drawGame shifts
	 * the scene by camX and camY.
	 */
	private int henX;
	private int henY;
	private int camTargetX;
	/**
	 * henY at level start; a jump ends once henY goes past this line (a larger y).
	 */
	private int groundY;
	private int worldWidth;
	private int worldHeight;
	private int camX;
	private int camY;
	/**
	 * Chef position in world coordinates; the chef walks along catchX at a fixed catchY.
	 */
	private int catchX;
	private int catchY;
	/**
	 * henX and catchX at the start of a jump; landing on the other side of the chef from where the
	 * jump began earns the jump bonus.
	 */
	private int jumpStartX;
	private int jumpStartCatchX;
	/**
	 * Launch values for updateJump: speed per tick unit, angle in degrees (300 launches up and
	 * right, 240 up and left), ticks since launch in steps of 2, and the launch origin.
	 */
	private int jumpSpeed;
	private int jumpTicks;
	private int jumpOriginX;
	private int jumpOriginY;
	private int jumpAngle;
	private byte frameIndex;
	private byte chefFrame;
	/**
	 * Chef heading: 2 is right, 3 is left.
	 */
	private byte catchDirection;
	private int lives;
	private int score;
	/**
	 * Health of cage and secondCage, 60 when full; each accepted bite removes one, and the level
	 * ends when the needed cages reach 0.
	 */
	private int cageHealth;
	private int cage2Health;
	/**
	 * Pointer position at press and at release; pointerReleased compares the two to tell a swipe
	 * from a tap.
	 */
	private int pressX;
	private int pressY;
	private int dragX;
	private int dragY;
	/**
	 * Left x of the background pair: camX rounded down to a multiple of viewWidth, so camX 500
	 * gives 480 and the pair is drawn at 480 and 720.
	 */
	private int bgScroll;
	private ImageButton cage;
	private ImageButton secondCage;
	private Image shadowImage;
	private Image topBarImage;
	private Image lifeFullImage;
	private Image lifeEmptyImage;
	private Image selectionImage;
	private Image cageShadowImage;
	private Image cage2ShadowImage;
	private Sprite[] runFrames;
	private Sprite[] jumpFrames;
	private Sprite[] catchFrames;
	private Sprite[] chefRunFrames;
	private Sprite[] biteFrames;
	/**
	 * Starting a peck or jump closes caughtPlayer, and the caught sound closes peckPlayer, so a
	 * closed player is rebuilt on its next use.
	 */
	private Player peckPlayer;
	private Player caughtPlayer;
	private Player jumpPlayer;
	// sine of 0..90 degrees in fixed point, 16384 == 1.0
	private static short[] sinTable = {  0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280,
    2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872,
    6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192, 8438, 8682, 8923,
    9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585,
    11786, 11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741,
    13894, 14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296,
    15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083, 16135, 16182,
    16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};

	public ChefCanvas(ChefMidlet paramMidlet)
	{
		setFullScreenMode(true);
		midlet = paramMidlet;
		
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		
		// Game logic and result screens assume a fixed 240 × 320 view; run and paint act only
		// while getWidth() is 240.
		viewWidth = 240;
		viewHeight = 320;
			
		if (menuScreen == null) {
			if (textRenderer == null) {
				textRenderer = new BitmapFont();
			}
			menuScreen = new MenuScreen(this, textRenderer);
		}
		menuScreen.loadImages();
		// The loop starts here, as soon as the canvas is built.
		gameThread = new Thread(this);
		gameThread.start();
		new Random();
	}
	
	public final void loadContinueImage()
	{
		// The prompt is reloaded unless a 200 px wide one is already held. startGame makes the
		// same test against 209 px, so the prompt's width tells which of the two prompt images is
		// loaded.
		if ((this.touchPrompt == null)
				|| ((this.touchPrompt != null) && (this.touchPrompt
						.getWidth() != 200)))
			try {
				this.touchPrompt = Image.createImage("/res/touchToContinue.png");
				return;
			} catch (Exception e) {
				return;
			}
	}

	/**
	 * Resets lives to 5, score to 0 and both cage healths to 60, then enters STATE_INTRO
	 * at level 0. Backgrounds are cleared when coming from another level so level 0's art loads.
	 */
	public final void startGame() {
		// Same width test as loadContinueImage, with 209 px for the start prompt; a failed load
		// keeps the previous image.
		if ((this.touchPrompt == null)
				|| ((this.touchPrompt != null) && (this.touchPrompt
						.getWidth() != 209)))
			try {
				this.touchPrompt = Image.createImage("/res/touchToStart.png");
			} catch (Exception e) {
			}
		if (this.level != 0) {
			this.levelBackgrounds[0] = null;
			this.levelBackgrounds[1] = null;
		}
		this.level = 0;
		this.lives = 5;
		this.score = 0;
		this.cageHealth = 60;
		this.cage2Health = 60;
		setState(STATE_INTRO);
	}

	/**
	 * Returns sine in units of 16384 for any whole degree. sinLookup(300) folds to −sinTable[60],
	 * and sinLookup(−210), first moved to 150, returns sinTable[30].
	 */
	private static int sinLookup(int degrees) {
		// Negative angles move into 1..360 and angles over 360 into 0..359; both 360 and −360 end
		// in the last branch as −sinTable[0].
		if (degrees < 0) {
			degrees = degrees % 360 + 360;
		}else if(degrees > 360){
			degrees %= 360;
		}
		// Folds into the first quadrant: 91..180 mirrors around 90, 181..270 negates the value at
		// degrees − 180, and 271..360 negates the value at 360 − degrees.
		if (degrees < 91) {
			return sinTable[degrees];
		}
		if (degrees < 181) {
			return sinTable[(180 - degrees)];
		}
		if (degrees < 271) {
			return -sinTable[(degrees - 180)];
		}
		return -sinTable[(360 - degrees)];
	}

	/**
	 * Keeps the player inside the level's span. The left bound is a fixed x per level (35, 25,
	 * 70), or the right edge of secondCage on level 3, and hitting it sets facingKey to KEY_NUM6.
	 * Past cage.x − 30 on the right, a rightward jump (action 4) still above the cage top lands on
	 * the cage and starts biting. Standing or running there is pushed back to cage.x − 30. Levels
	 * outside 0..3 are not clamped.
	 */
	private void clampHen()
	{
		switch (this.level)
		{
		default: 
			return;
		case 0: 
			if (this.henX <= 35) {
				this.henX = 35;
				this.facingKey = KEY_NUM6;
			}
			else if (this.henX > this.cage.x - 30) {
				if (this.henAction == 4) {
					if (this.henY < this.cage.y) {
						this.henX = (this.cage.x + 43);
						this.henY = (this.cage.y - 5);
						this.frameIndex = 0;
						this.facingKey = KEY_NUM4;
						// A stateTicks value past the 8 bite frames keeps the bite sprite on frame
						// 0 until handleInput resets it on a bite key.
						this.stateTicks = 50;
						// The bite sprite is placed here because drawGame shows it in this same
						// frame, before the bite branch of updateGame runs.
						this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
						this.biteFrames[this.frameIndex].setPosition(this.henX
								- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
						this.henAction = 7;
					} else {
						// A rightward jump that reaches the cage line below the cage top stops at
						// the line instead.
						this.henX = (this.cage.x - 30);
					}
				} else if ((this.henAction == 2) || (this.henAction == 3)
						|| (this.henAction == 0)) {
					this.henX = (this.cage.x - 30);
				}
			}
			return;

		case 1: 
			if (this.henX <= 25) {
				this.henX = 25;
				this.facingKey = KEY_NUM6;
			}
			else if (this.henX > this.cage.x - 30) {
				if (this.henAction == 4) {
					if (this.henY < this.cage.y) {
						// Level 1 seats the hen 3 px further left on the cage than the other
						// levels.
						this.henX = (this.cage.x + 40);
						this.henY = (this.cage.y - 5);
						this.frameIndex = 0;
						this.facingKey = KEY_NUM4;
						this.stateTicks = 50;
						this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
						this.biteFrames[this.frameIndex].setPosition(this.henX
								- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
						this.henAction = 7;
					} else {
						this.henX = (this.cage.x - 30);
					}
				} else if ((this.henAction == 2) || (this.henAction == 3)
						|| (this.henAction == 0)) {
					this.henX = (this.cage.x - 30);
				}
			}
			return;

		case 2: 
			if (this.henX <= 70) {
				this.henX = 70;
				this.facingKey = KEY_NUM6;
			}
			else if (this.henX > this.cage.x - 30) {
				if (this.henAction == 4) {
					if (this.henY < this.cage.y) {
						this.henX = (this.cage.x + 43);
						this.henY = (this.cage.y - 5);
						this.frameIndex = 0;
						this.facingKey = KEY_NUM4;
						this.stateTicks = 50;
						this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
						this.biteFrames[this.frameIndex].setPosition(this.henX
								- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
						this.henAction = 7;
					} else {
						this.henX = (this.cage.x - 30);
					}
				} else if ((this.henAction == 2) || (this.henAction == 3)
						|| (this.henAction == 0)) {
					this.henX = (this.cage.x - 30);
				}
			}
			return;

		case 3: 
			// On level 3 the second cage is the left wall, and the hen is put 5 px past its right
			// edge.
			if (this.henX < this.secondCage.x + this.secondCage.width) {
				this.henX = (this.secondCage.x + this.secondCage.width + 5);

				// A leftward jump still above secondCage's top lands on it and bites mirrored,
				// facing right; any other move only stops at the wall and leaves facingKey
				// unchanged.
				if ((this.henAction == 5) && (this.henY < this.secondCage.y)) {
					this.henY = (this.secondCage.y - 5);
					this.frameIndex = 0;
					this.facingKey = KEY_NUM6;
					this.stateTicks = 50;
					this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_MIRROR);
					this.biteFrames[this.frameIndex].setPosition(this.henX
							- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
					this.henAction = 7;
				}
			} else if (this.henX > this.cage.x - 30) {
				if (this.henAction == 4) {
					if (this.henY < this.cage.y) {
						this.henX = (this.cage.x + 43);
						this.henY = (this.cage.y - 5);
						this.frameIndex = 0;
						this.facingKey = KEY_NUM4;
						this.stateTicks = 50;
						this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
						this.biteFrames[this.frameIndex].setPosition(this.henX
								- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
						this.henAction = 7;
					} else {
						this.henX = (this.cage.x - 30);
					}
				} else if ((this.henAction == 2) || (this.henAction == 3)
						|| (this.henAction == 0)) {
					this.henX = (this.cage.x - 30);
				}
			}
			return;
		}
	}

	/**
	 * Eases camTargetX by a quarter of the remaining gap each frame and ignores gaps of 5 px or
	 * less; a 100 px gap closes by 25. camX then centres the target in the 240 px view, clamped to
	 * 0..worldWidth − viewWidth. camY does the same from henY.
	 */
	private void updateCamera()	{
		if (Math.abs(this.camTargetX - this.henX) > 5) {
			if (this.camTargetX < this.henX) {
				this.camTargetX += Math.abs(this.camTargetX - this.henX) / 4;
			} else {
				this.camTargetX -= Math.abs(this.camTargetX - this.henX) / 4;
			}
		}

		if (this.camTargetX < this.viewWidth >> 1) {
			this.camX = 0;
		} else {
			if (this.camTargetX > this.worldWidth - (this.viewWidth >> 1)) {
				this.camX = (this.worldWidth - this.viewWidth);
			} else
				this.camX = (this.camTargetX - (this.viewWidth >> 1));
		}
		if (this.henY < this.viewHeight >> 1) {
			this.camY = 0;
		} else {
			if (this.henY > this.worldHeight - (this.viewHeight >> 1)) {
				this.camY = (this.worldHeight - this.viewHeight);
			} else
				this.camY = (this.henY - (this.viewHeight >> 1));
		}
		// clampHen runs after the camera is aimed, so any correction it makes shows in camX only
		// on the next frame.
		clampHen();
		this.bgScroll = (this.camX / this.viewWidth * this.viewWidth);
	}

	/**
	 * Levels 0..3 put the player 50 px above the canvas bottom. groundY is copied from this, and a
	 * jump ends once henY passes it.
	 */
	private void resetHenY() {
		switch (this.level) {
		default:
			break;
		case 0:
		case 1:
			this.henY = (this.canvasHeight - 50);
			break;
		case 2:
			this.henY = (this.canvasHeight - 50);
			break;
		case 3:
			this.henY = (this.canvasHeight - 50);
			break;
		}

		// Every reset faces right; the leftward jump branch in updateGame sets KEY_NUM4 again
		// after landing.
		this.facingKey = KEY_NUM6;
	}

	/**
	 * Loads numbered tile images for the current level into a shared 12-slot array: 5 for levels 0
	 * and 3, 12 for level 1, 7 for level 2. drawBackground reads only the indexes its level loads,
	 * so leftover slots from an earlier level are never drawn. A failed load ends the loop and
	 * leaves the later slots as they were.
	 */
	private void loadLevelImages() {
		switch (this.level) {
		default:
			return;
		case 0:
			if (this.levelTiles == null) {
				this.levelTiles = new Image[12];
			}
			try {
				for (int i = 0; i < 5; i++) {
					this.levelTiles[i] = Image.createImage("/res/level"
							+ this.level + "/" + i + ".png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		case 1:
			if (this.levelTiles == null) {
				this.levelTiles = new Image[12];
			}
			try {
				for (int i = 0; i < 12; i++) {
					this.levelTiles[i] = Image.createImage("/res/level"
							+ this.level + "/" + i + ".png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		case 2:
			if (this.levelTiles == null) {
				this.levelTiles = new Image[12];
			}
			try {
				for (int i = 0; i < 7; i++) {
					this.levelTiles[i] = Image.createImage("/res/level"
							+ this.level + "/" + i + ".png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		case 3:
			if (this.levelTiles == null) {
				this.levelTiles = new Image[12];
			}
			try {
				for (int i = 0; i < 5; i++) {
					this.levelTiles[i] = Image.createImage("/res/level"
							+ this.level + "/" + i + ".png");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}
	
	/**
	 * Enters screen state. The result images are dropped on every change. screenState is set
	 * only after the switch, so code inside still sees the old screenState.
	 */
	private void setState(int state)
	{
		System.out.println("welcome by alex");
		gameOverImage = null;
		resultImage = null;
		loserImage = null;
		resultTextImage = null;

		switch (state) {
		// The menu opens on its own state 1.
		case 0:
			this.menuScreen.setState(1);
			break;
		case STATE_LEVEL_COMPLETE:
			// Result screens count stateTicks from here before handleInput and the pointer
			// callbacks accept input.
			this.stateTicks = 0;
			this.menuSelection = 0;
			// The run loop raises level before this call, so level equals finalLevel only after
			// level 3 is cleared.
			if ((this.level == this.finalLevel)) 
			{
				try {
					this.resultImage = Image.createImage("/res/win.png");
					this.resultTextImage = Image.createImage("/res/winner.png");
					if (this.playAgainButton == null) {
						this.playAgainButton = new ImageButton(0, 0, "/res/playAgain0.png", null);
					}
					if (this.menuButton == null) {
						this.menuButton = new ImageButton(0, 0, "/res/menu0.png", null);
					}
					// Buttons are centred as (canvasWidth − width) / 2, so a 140 px button on a
					// 240 px canvas sits at x 50, with the menu button 45 px lower.
					this.playAgainButton.setPosition((this.canvasWidth - this.playAgainButton.width) >> 1, 93);
					this.menuButton.setPosition((this.canvasWidth - this.menuButton.width) >> 1,
							this.playAgainButton.y + 45);
				} catch (Exception e) {
				}

			} else {
				try {
					this.resultImage = Image.createImage("/res/levelcompleted.png");
					this.resultTextImage = Image.createImage("/res/levelcompImg.png");
				} catch (Exception e) {
				}
				if (this.nextLevelButton == null) {
					this.nextLevelButton = new ImageButton(0, 0, "/res/nextLevel.png", null);
				}
				if (this.menuButton == null) {
					this.menuButton = new ImageButton(0, 0, "/res/menu0.png", null);
				}

				this.nextLevelButton.setPosition((this.canvasWidth - this.nextLevelButton.width) >> 1, 95);
				this.menuButton.setPosition((this.canvasWidth - this.menuButton.width) >> 1,
						this.nextLevelButton.y + 45);
			}	
			break;
		case 4:
			repaint();
			this.stateTicks = 0;
			this.menuSelection = 0;
			try {
				// With lives left, only the continue prompt is loaded and the game scene stays
				// under it; at zero lives the game-over art and both buttons are prepared.
				if (this.lives == 0) {
					this.gameOverImage = Image.createImage("/res/gameover.png");
					this.resultImage = Image.createImage("/res/lose.png");
					this.loserImage = Image.createImage("/res/loser.png");
					if (this.playAgainButton == null) {
						this.playAgainButton = new ImageButton(0, 0, "/res/playAgain0.png", null);
					}
					if (this.menuButton == null) {
						this.menuButton = new ImageButton(0, 0, "/res/menu0.png", null);
					}
					this.playAgainButton.setPosition((this.canvasWidth - this.playAgainButton.width) >> 1, 93);
					this.menuButton.setPosition((this.canvasWidth - this.menuButton.width) >> 1,
							this.playAgainButton.y + 45);
				} else {
					this.touchPrompt = Image.createImage("/res/touchToContinue.png");
				}
			} catch (Exception e) {
			}
			break;
		case STATE_INTRO:
			// Sprites and HUD images load only once, keyed on homeButton still being null.
			if (this.homeButton == null)
				try {
					this.homeButton = new ImageButton(this.canvasWidth - 40,
							this.canvasHeight - 25, "/res/homeIcon0.png", null);
					this.topBarImage = Image.createImage("/res/top.png");
					this.lifeFullImage = Image.createImage("/res/life0.png");
					this.lifeEmptyImage = Image.createImage("/res/life1.png");
					Image.createImage("/res/bitePower.png");
					// Reuses the menu's selector image when it exists and loads a separate copy
					// otherwise.
					if (menuScreen.selectorImage == null)
					{
						this.selectionImage = 
								Image.createImage("/res/menu/selection.png");
					}
					else
					{
						this.selectionImage = menuScreen.selectorImage;
					}
					this.shadowImage = Image.createImage("/res/shadow.png");
					this.runFrames = new Sprite[6];
					for (int i = 0; i < this.runFrames.length; i++)
						this.runFrames[i] = new Sprite(Image.createImage("/res/running/run_" + i + ".png"));
					this.jumpFrames = new Sprite[5];
					for (int i = 0; i < this.jumpFrames.length; i++)
						this.jumpFrames[i] = new Sprite(
								Image.createImage("/res/jump/henjump_" + i +	".png"));
					this.chefRunFrames = new Sprite[6];
					for (int i = 0; i < this.chefRunFrames.length; i++)
						this.chefRunFrames[i] = new Sprite(
								Image.createImage("/res/chefrunning/chefrun_" + i + ".png"));
					this.catchFrames = new Sprite[10];
					for (int i = 0; i < this.catchFrames.length; i++)
						this.catchFrames[i] = new Sprite(
								Image.createImage("/res/catching/chefcatch_" + i + ".png"));
					this.biteFrames = new Sprite[8];
					for (int i = 0; i < this.biteFrames.length; i++)
						this.biteFrames[i] = new Sprite(Image.createImage("/res/bite/" + i + ".png"));

				} catch (Exception e) {
					e.printStackTrace();
				}
			System.out.println("welcome by alex 1111111111111111111:"+this.level);
			buildLevel(this.level);
			this.stateTicks = 0;
			// panDirection 0 starts the intro pan to the right from camX 0.
			this.panDirection = 0;
			this.camX = 0;
			this.camTargetX = 0;
			this.pendingKey = 0;
			break;
		default:
			break;
		}
		this.screenState = state;
	}
    
    /**
     * Starts the caught sound, creating its player on first use. It stops, closes and drops the
     * peck player so the next bite builds a new one. Vibration is requested whether or not sound
     * is on, and player errors are ignored.
     */
    private void playCaughtSound()
    {  
          if(this.menuScreen.soundOn) {
              try
              {
                if(this.caughtPlayer == null) {
                    // The first call creates and starts the player; later calls restart it only
                    // when it is not already playing.
                    this.caughtPlayer = Manager.createPlayer(this.getClass().getResourceAsStream ("/res/caught.wav"),"audio/x-wav");
                    this.caughtPlayer.start();
                } else if(this.caughtPlayer.getState() != Player.STARTED) {
                    this.caughtPlayer.start();
                }
                if(this.peckPlayer != null) {
                    if(this.peckPlayer.getState() == Player.STARTED) {
                        this.peckPlayer.stop();
                    }
                    this.peckPlayer.close();
                }
                this.peckPlayer = null;
              }
              catch(Exception e)
              {
              }                
          }
            this.midlet.vibrate();
    }

    /**
     * Same scheme for the jump sound, which stops, closes and drops caughtPlayer.
     */
    private void playJumpSound()
    {  
         if(this.menuScreen.soundOn)
            {
                try
            {
                if(this.jumpPlayer == null) {
                    this.jumpPlayer = Manager.createPlayer(this.getClass ().getResourceAsStream("/res/jump.wav"),
                            "audio/x-wav");                    
                }                
                // A clip that is still playing carries on instead of being started again.
                if(this.jumpPlayer.getState() != Player.STARTED) {                         
                    this.jumpPlayer.start();                         
                }
                                
            if(this.caughtPlayer != null) {
                    if(this.caughtPlayer.getState() == Player.STARTED) {
                        this.caughtPlayer.stop();
                    }
                    this.caughtPlayer.close();
                }                         
                this.caughtPlayer = null;
                                 
            }
            catch(Exception e)
            {
              e.printStackTrace ();
            }    
        }        
    }
       
	/**
	 * Moves the hen along a fixed-point arc from where jumpTicks was 0. Each call adds 2 to t,
	 * moves x by sin(90 − angle)·t·speed >> 14 and y by sin(angle)·t·speed >> 14 plus the gravity
	 * term. For angle 300 and speed 18, t = 2 gives x +18 and y −32 + 2 = −30. The hen passes
	 * groundY again at t = 32, after 16 calls and 288 px of travel, while frameIndex cycles
	 * through the 5 jump frames.
	 */
	private void updateJump() {
		if (this.jumpTicks == 0) {
			this.jumpOriginX = this.henX;
			this.jumpOriginY = this.henY;
		}
		if (this.jumpSpeed > 0) {
			this.jumpTicks += 2;
			this.henX = (this.jumpOriginX + (
					sinLookup(90 - this.jumpAngle) * this.jumpTicks * this.jumpSpeed >> 14));
			this.henY = (this.jumpOriginY + (
					sinLookup(this.jumpAngle) * this.jumpTicks * this.jumpSpeed >> 14) + (
					GRAVITY * this.jumpTicks * this.jumpTicks / 10 >> 1));
		}
		this.frameIndex++;
		if (this.frameIndex >= this.jumpFrames.length)
			this.frameIndex = 0;
	}

	/**
	 * Builds level state. loadLevelImages and resetHenY read this.level, so newLevel must equal
	 * this.level, which is only written at the end. Art loads only while levelBackgrounds[0] is
	 * null, so callers clear it to switch levels. worldWidth is five background widths.
	 */
	private void buildLevel(byte newLevel)
	{
		try
		{
			if (levelBackgrounds == null)
			{
				levelBackgrounds = new Image[2];
				this.henStandingImage = Image.createImage
                        ("/res/standing.png");				
			}
			System.out.println("welcome by alex 1111111111111111111:"+level);
			switch(newLevel)
			{
				case 0:
				case 1:
				case 2:
				case 3:
					if (levelBackgrounds[0] == null)
					{
						levelBackgrounds[0] = Image.createImage
                                ("/res/level" + newLevel + "/bg0.jpg");
						levelBackgrounds[1] = levelBackgrounds[0];
						loadLevelImages();
					}
					// Five background widths, so a 240 px background would give a 1200 px world.
					worldWidth = levelBackgrounds[0].getWidth() * 5;
					worldHeight = canvasHeight;
					// The cage is built once, from the worldWidth of the first level built, and
					// only its y is set again on level 2.
					if (cage == null)
					{
						cage = new ImageButton(worldWidth - 100,
								worldHeight - 90, "/res/cage.png", null);
						if (cageShadowImage == null){
							cageShadowImage = 
									Image.createImage("/res/cageShadow0.png");
						}
					} 
					// The hen starts at x 229 (120 + 109) on every level.
					henX = (viewWidth >> 1) + 109;
					resetHenY();
					camTargetX = henX;
					groundY = henY;
					// The chef starts at x 50 on levels 0..2 and at x 130 on level 3, to the right
					// of the second cage.
					if ((newLevel == 0) || (newLevel == 1))
					{
						catchX = 50;
						catchY = worldHeight - 80;
					}
					else if (newLevel == 2)
					{
						catchX = 50;
						catchY = worldHeight - 80;
						cage.y = worldHeight - 90;
					} 
					else if (newLevel == 3)
					{
						if (secondCage == null)
						{
							// The second cage uses the first cage's image mirrored and sits at x
							// 0.
							secondCage = new ImageButton(0, 
									worldHeight - 90, 
                                    Image.createImage(cage.images[0], 0, 0, cage.width, cage.height, Sprite.TRANS_MIRROR),
									null);
							if (cage2ShadowImage == null){
								cage2ShadowImage = 
                                        Image.createImage("/res/cageShadow1.png");
							}
						}
						catchX = 130;
						catchY = worldHeight - 80;
					}
					catchDirection = 2;
					henAction = 0;
					frameIndex = 0;
					chefFrame = 0;
					// The intro never moves the chef, so this placement is what the intro shows.
					chefRunFrames[chefFrame].setTransform(Sprite.TRANS_NONE);
					chefRunFrames[chefFrame].setPosition(catchX - (chefRunFrames[chefFrame].getWidth() >> 1), 
							catchY - (chefRunFrames[chefFrame].getHeight() >> 1));
					// updateCamera also runs clampHen on the new start position.
					this.updateCamera();
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
		// level is written even when the build throws or newLevel is outside 0..3.
		level = newLevel;
	}

	/**
	 * Advances one frame for the current screen. In play, the chef moves first, then the catch
	 * test runs, then the player's action, with updateCamera last. During the intro, only the
	 * camera pans.
	 */
	private void updateGame()
	{
		switch (this.screenState)
		{
		case 0:
			// The splash lasts 60 ticks before the menu opens, and paint shows the logo for the
			// first 40 of them.
			if ((this.menuScreen.state == 0) && (this.menuScreen.canvas.stateTicks > 60))
			{
				this.menuScreen.splashImage = null;
				this.menuScreen.setState(1);
			}
			return;
		case 1:
			// While the hen is caught, the chef stands still and no further catch is tested.
			if (this.henAction != 6)
			{
				// catchDirection 2 moves the chaser right and 3 moves it left, at 6, 7, 8 and 8 px
				// per tick for levels 0..3. It turns at cage.x − 30, at its left bound, or once it
				// is more than 70 px past the player, so it keeps coming back toward henX.
				if (this.catchDirection == 2)
				{
					switch (this.level)
					{
					case 0:
						this.catchX += 6;
						break;
					case 1:
						this.catchX += 7;
						break;
					case 2:
						this.catchX += 8;
						break;
					case 3:
						this.catchX += 8;
						break;
					default:
						break;
					}
					this.chefFrame++;
					if (this.chefFrame >= this.chefRunFrames.length) {
						this.chefFrame = 0;
					}
					if (this.catchX > this.cage.x - 30) {
						this.catchX = this.cage.x - 30;
						this.catchDirection = 3;
					}
					// Sprite.TRANS_NONE faces right and Sprite.TRANS_MIRROR faces left.
					this.chefRunFrames[this.chefFrame].setTransform(Sprite.TRANS_NONE);
					this.chefRunFrames[this.chefFrame].setPosition(this.catchX - (this.chefRunFrames[this.chefFrame].getWidth() >> 1),
							this.catchY - (this.chefRunFrames[this.chefFrame].getHeight() >> 1));
					if ((Math.abs(this.henX - this.catchX) > 70) && (this.catchX > this.henX)) {
						this.catchDirection = 3;
						this.frameIndex = 0;
						this.chefRunFrames[this.chefFrame].setTransform(Sprite.TRANS_MIRROR);
						this.chefRunFrames[this.chefFrame].setPosition(this.catchX - (this.chefRunFrames[this.chefFrame].getWidth() >> 1),
								this.catchY - (this.chefRunFrames[this.chefFrame].getHeight() >> 1));
					}
				}
				else if (this.catchDirection == 3)
				{
					switch (this.level)
					{
					case 0:
						this.catchX -= 6;
						break;
					case 1:
						this.catchX -= 7;
						break;
					case 2:
						this.catchX -= 8;
						break;
					case 3:
						this.catchX -= 8;
						break;
					default:
						break;
					}
					this.chefFrame++;
					if (this.chefFrame >= this.chefRunFrames.length) {
						this.chefFrame = 0;
					}
					if (this.level == 1) {
						if (this.catchX < 30) {
							this.catchX = 30;
							this.catchDirection = 2;
						}
					} else if (this.level == 3) {
						if (this.catchX < this.secondCage.x + this.secondCage.width - 15) {
							this.catchX = this.secondCage.x + this.secondCage.width - 15;
							this.catchDirection = 2;
						}
					} else if (this.catchX < 50) {
						this.catchX = 50;
						this.catchDirection = 2;
					}
					this.chefRunFrames[this.chefFrame].setTransform(Sprite.TRANS_MIRROR);
					this.chefRunFrames[this.chefFrame].setPosition(this.catchX - (this.chefRunFrames[this.chefFrame].getWidth() >> 1),
							this.catchY - (this.chefRunFrames[this.chefFrame].getHeight() >> 1));
					if ((Math.abs(this.henX - this.catchX) > 70) && (this.catchX < this.henX)) {
						this.catchDirection = 2;
						this.frameIndex = 0;
						this.chefRunFrames[this.chefFrame].setTransform(Sprite.TRANS_NONE);
						this.chefRunFrames[this.chefFrame].setPosition(this.catchX - (this.chefRunFrames[this.chefFrame].getWidth() >> 1),
								this.catchY - (this.chefRunFrames[this.chefFrame].getHeight() >> 1));
					}
				}
				// the chef catches the hen when close enough
				if (this.henAction == 7)
				{
					// On a cage the chef reaches farther, within 74 px across and 50 px down,
					// against 20 px and 35 px on the ground.
					if ((Math.abs(this.catchX - this.henX) < 74) && (Math.abs(this.catchY - this.henY) < 50))
					{
						this.stateTicks = 0;
						this.frameIndex = 0;
						if ((this.henAction == 4) || (this.henAction == 5)) {
							this.score -= 5;
						}
						this.panDirection = -1;
						playCaughtSound();
						this.henAction = 6;
						// On level 3 the hen is moved beside the cage it was biting (henX under
						// 120 means secondCage), so the catch animation plays there.
						if (this.level == 3) {
							if (this.henX < this.viewWidth >> 1) {
								this.henX = this.secondCage.x + this.secondCage.width + 10;
							} else {
								this.henX = this.cage.x - 35;
							}
						} else {
							this.henX = this.cage.x - 35;
						}
					}
				}
				else if ((Math.abs(this.catchX - this.henX) < 20) && (Math.abs(this.catchY - this.henY) < 35))
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					playCaughtSound();
					this.henAction = 6;
					// A hen caught within one cage width of the world's right edge is moved back
					// to cage.x − 35 before the catch animation.
					if (this.henX > this.worldWidth - this.cage.width) {
						this.henX = this.cage.x - 35;
					}
				}
			}
			switch (this.henAction)
			{
			case 2:
				// A run moves 10 px per tick for 15 ticks, 150 px in all, unless handleInput keeps
				// resetting stateTicks while the key stays pending.
				if (this.stateTicks < 15) {
					this.henX += 10;
					this.frameIndex++;
					if (this.frameIndex >= this.runFrames.length) {
						this.frameIndex = 0;
					}
					this.runFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
					this.runFrames[this.frameIndex].setPosition(this.henX - (this.runFrames[this.frameIndex].getWidth() >> 1),
							this.henY - (this.runFrames[this.frameIndex].getHeight() >> 1));
				} else {
					this.frameIndex = 0;
					clampHen();
					this.henAction = 0;
				}
				this.facingKey = KEY_NUM6;
				break;
			case 3:
				if (this.stateTicks < 15) {
					this.henX -= 10;
					this.frameIndex++;
					if (this.frameIndex >= this.runFrames.length) {
						this.frameIndex = 0;
					}
					this.runFrames[this.frameIndex].setTransform(Sprite.TRANS_MIRROR);
					this.runFrames[this.frameIndex].setPosition(this.henX - (this.runFrames[this.frameIndex].getWidth() >> 1),
							this.henY - (this.runFrames[this.frameIndex].getHeight() >> 1));
				} else {
					this.frameIndex = 0;
					clampHen();
					this.henAction = 0;
				}
				this.facingKey = KEY_NUM4;
				break;
			case 4:
				// The launch frame is found by stateTicks and frameIndex both being 0, as
				// handleInput sets them. It plays the sound, adds 5 to the score and records both
				// x positions.
				if ((this.stateTicks == 0) && (this.frameIndex == 0)) {
					playJumpSound();
					this.score += 5;
					this.jumpStartX = this.henX;
					this.jumpStartCatchX = this.catchX;
				}
				updateJump();
				if (this.henY > this.groundY) {
					// jumping over the chef earns a bonus
					if ((this.henX > this.catchX) && (this.jumpStartX < this.jumpStartCatchX)) {
						this.score -= 5;
						this.score += 100;
					}
					resetHenY();
					this.frameIndex = 0;
					clampHen();
					this.henAction = 0;
				}
				this.facingKey = KEY_NUM6;
				// clampHen runs on every jump frame, so a landing on the cage is caught while the
				// hen is in the air.
				clampHen();
				this.jumpFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
				this.jumpFrames[this.frameIndex].setPosition(this.henX - (this.jumpFrames[this.frameIndex].getWidth() >> 1),
						this.henY - (this.jumpFrames[this.frameIndex].getHeight() >> 1));
				break;
			case 5:
				if ((this.stateTicks == 0) && (this.frameIndex == 0)) {
					playJumpSound();
					this.score += 5;
					this.jumpStartX = this.henX;
					this.jumpStartCatchX = this.catchX;
				}
				updateJump();
				if (this.henY > this.groundY) {
					if ((this.henX < this.catchX) && (this.jumpStartX > this.jumpStartCatchX)) {
						this.score -= 5;
						this.score += 100;
					}
					resetHenY();
					this.frameIndex = 0;
					clampHen();
					this.henAction = 0;
				}
				this.facingKey = KEY_NUM4;
				clampHen();
				this.jumpFrames[this.frameIndex].setTransform(Sprite.TRANS_MIRROR);
				this.jumpFrames[this.frameIndex].setPosition(this.henX - (this.jumpFrames[this.frameIndex].getWidth() >> 1),
						this.henY - (this.jumpFrames[this.frameIndex].getHeight() >> 1));
				break;
			case 6:
				// The catch animation runs for 30 ticks and holds its last frame; then a life is
				// taken and the caught screen opens.
				if (this.stateTicks < 30) {
					this.frameIndex++;
					if (this.frameIndex >= this.catchFrames.length) {
						this.frameIndex = (byte) (this.catchFrames.length - 1);
					}
					if (this.catchDirection == 2) {
						this.catchFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
						this.catchFrames[this.frameIndex].setPosition(this.henX - 50,
								this.groundY - (this.catchFrames[this.frameIndex].getHeight() >> 1) - 30);
						break;
					}
					if (this.catchDirection == 3) {
						this.catchFrames[this.frameIndex].setTransform(Sprite.TRANS_MIRROR);
						this.catchFrames[this.frameIndex].setPosition(this.henX - 50,
								this.groundY - (this.catchFrames[this.frameIndex].getHeight() >> 1) - 30);
					}
					break;
				}
				this.lives--;
				setState(4);
				break;
			case 7:
				// A bite animates for 8 ticks after each bite key, because handleInput resets
				// stateTicks; after that the sprite rests on frame 0.
				if (this.stateTicks < this.biteFrames.length) {
					if (this.frameIndex == 0) {
						if (this.menuScreen.soundOn) {
							try {
								if (this.peckPlayer == null) {
									this.peckPlayer = Manager.createPlayer(this.getClass()
											.getResourceAsStream("/res/peck.wav"), "audio/x-wav");
								}
								this.peckPlayer.start();
								if (this.caughtPlayer != null) {
									if (this.caughtPlayer.getState() == Player.STARTED) {
										this.caughtPlayer.stop();
									}
									this.caughtPlayer.close();
								}
								this.caughtPlayer = null;
							} catch (Exception e) {
							}
						}
					}
					this.frameIndex++;
					if (this.frameIndex == 0) {
						this.score += 10;
					}
					if (this.frameIndex >= this.biteFrames.length) {
						this.frameIndex = 0;
					}
				} else {
					this.frameIndex = 0;
				}
				// henX under 120 means the second cage on level 3, so the bite faces the other
				// way.
				if (this.henX < this.viewWidth >> 1) {
					this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_MIRROR);
				} else {
					this.biteFrames[this.frameIndex].setTransform(Sprite.TRANS_NONE);
				}
				this.biteFrames[this.frameIndex].setPosition(this.henX
						- (this.biteFrames[this.frameIndex].getWidth() >> 1) - 23, this.henY - 55);
				break;
			default:
				break;
			}
			updateCamera();
			break;
		case STATE_INTRO:
			// pan across the level before play starts
			if (this.panDirection == 0) {
				if (this.camX < this.worldWidth - this.viewWidth) {
					this.camX += 10;
				} else {
					this.camX = this.worldWidth - this.viewWidth;
					this.panDirection = 1;
				}
			} else if (this.panDirection == 1) {
				if (this.camX > 0) {
					this.camX -= 10;
				} else {
					this.camX = 0;
					this.panDirection = -1;
				}
			}
			this.bgScroll = (this.camX / this.viewWidth * this.viewWidth);
			return;
		default:
			break;
		}
	}

	/**
	 * Runs until gameThread no longer refers to this thread. Each pass measures its own time and
	 * sleeps for the rest of 50 ms, so a 12 ms pass sleeps 38 ms and at most 20 passes run per
	 * second; a slow pass does not sleep. When the canvas is not 240 px wide nothing advances, but
	 * repainting goes on to show the rotation message. Exceptions are printed and the loop
	 * continues.
	 */
	public final void run()
	{
		Thread localThread = Thread.currentThread();
		while (localThread == this.gameThread)
		{
			this.frameStartMillis = System.currentTimeMillis();
			try
			{
				// pointerReleased runs passes of its own on the UI thread, so each pass holds the
				// canvas.
				if (this.getWidth() == 240) synchronized (this) {
					stateTicks += 1;
					// Level 3 is complete only when both cages reach 0 health; other levels need
					// only cage. level is raised before STATE_LEVEL_COMPLETE, so it already names
					// the next level.
					if (this.screenState == 1) {
						if(level == 3){
							if( cageHealth==0 && cage2Health==0){
								level++;
								setState(STATE_LEVEL_COMPLETE);
							}
						}
						else if(cageHealth==0){
							level++;
							setState(STATE_LEVEL_COMPLETE);
							// Only levels 0..2 reach this branch, so clearing level 3 opens the
							// win screen without building an AdBanner.
							if(level>0)
							{
								// show an ad between levels
								midlet.vservDisplayable = this;
								Hashtable pageParams= new Hashtable();
								pageParams.put("adTitle", "");
								pageParams.put("showAt", "mid");
								pageParams.put("appId", "YOUR_APP_ID");
								pageParams.put("categoryId ", "30");
								pageParams.put("viewMandatory", "true");
								new AdBanner(midlet, pageParams);
							}
						}
					}
					handleInput();				
					updateGame();
				}
				this.repaint();
				this.serviceRepaints();
				this.frameStartMillis = (System.currentTimeMillis() - this.frameStartMillis);
				if (this.frameStartMillis < 50L) {
					Thread.sleep(50L - this.frameStartMillis);
				}
			}
			catch (Exception e) { 
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Consumes pendingKey for the current screen and is called from the run loop and from
	 * pointerReleased. In play it starts runs, jumps and bites; on result screens it moves the
	 * selection or acts on it; on the intro it starts play. Most paths clear pendingKey so that
	 * each press acts once.
	 */
	private void handleInput()
	{
		switch (this.screenState)
		{
		default: 
			return;
		case 0: 
			this.menuScreen.handleKey(this.pendingKey);
			break;
		case 1:
			// Back during play enables Continue and opens the menu without resetting any level
			// state.
			if (this.pendingKey == this.keyBack)
			{
				this.menuScreen.continueEnabled = true;
				setState(0); //STATE_MAIN_MENU
				break;
			}
			// The run keys (KEY_NUM4, KEY_NUM6) return without clearing pendingKey. A key held
			// until keyReleased therefore keeps renewing the run, while a jump clears it. During
			// actions 4, 5 and 6 the key stays pending until the action ends.
			switch (this.henAction)
			{
			case 0: 
				if (this.pendingKey == KEY_NUM6)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.score += 2;
					this.henAction = 2;
					return;
				}
				if (this.pendingKey == KEY_NUM4)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.score += 2;
					this.henAction = 3;
					return;
				}
				// A jump from standing goes the way the player faces, while a jump from a run goes
				// the way of the run.
				if (this.pendingKey == KEY_NUM2)
				{
					if (this.facingKey == KEY_NUM6) {
						this.stateTicks = 0;
						this.frameIndex = 0;
						this.jumpTicks = 0;
						this.jumpSpeed = 18;
						this.jumpAngle = 300;
						this.henAction = 4;
						break;
					}
					if (this.facingKey == KEY_NUM4) {
						this.stateTicks = 0;
						this.frameIndex = 0;
						this.jumpTicks = 0;
						this.jumpSpeed = 18;
						this.jumpAngle = 240;
						this.henAction = 5;
						break;
					}
				}        
				return;   
			case 2: 
				// Holding the same direction resets stateTicks, so the run does not end while the
				// key is held; the opposite key turns at once.
				if (this.pendingKey == KEY_NUM6)
				{
					this.stateTicks = 0;
					return;
				}
				if (this.pendingKey == KEY_NUM4)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.score += 2;
					this.henAction = 3;
					return;
				}
				if (this.pendingKey == KEY_NUM2)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.jumpTicks = 0;
					this.jumpSpeed = 18;
					this.jumpAngle = 300;
					this.henAction = 4;
					break;
				}
				return;
			case 3:
				if (this.pendingKey == KEY_NUM6)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.score += 2;
					this.henAction = 2;
					return;
				}
				if (this.pendingKey == KEY_NUM4)
				{
					this.stateTicks = 0;
					return;
				}
				if (this.pendingKey == KEY_NUM2)
				{
					this.stateTicks = 0;
					this.frameIndex = 0;
					this.jumpTicks = 0;
					this.jumpSpeed = 18;
					this.jumpAngle = 240;
					this.henAction = 5;
					break;
				}
				return;
			case 7: 
				if (this.pendingKey == KEY_NUM5)
				{
					// On level 3, the half of the level the hen stands in picks the cage: left of
					// 120 is secondCage.
					if (this.level == 3) {
						if (this.henX < (viewWidth >> 1)) {
							this.cage2Health -= 1;
							// A bite on an empty cage scores nothing and leaves health at 0, so a
							// full cage takes 60 bites and yields 600 points.
							if (this.cage2Health < 0) {
								this.cage2Health = 0;
							}
							else {
								this.score += 10;
							}
							this.stateTicks = 0;
						}
						else {
							this.cageHealth -= 1;
							if (this.cageHealth < 0) {
								this.cageHealth = 0;
							}
							else {
								this.score += 10;
							}
							this.stateTicks = 0;
						}
					}
					else {
						this.cageHealth -= 1;
						if (this.cageHealth < 0) {
							this.cageHealth = 0;
						}
						else {
							this.score += 10;
						}
						this.stateTicks = 0;
					}
				} else if (this.pendingKey == KEY_NUM2)
				{
					this.stateTicks = 0;	
					this.frameIndex = 0;
					this.jumpTicks = 0;
					if ((this.henX > (this.viewWidth >> 1)) && ((this.facingKey == KEY_NUM4) || (this.facingKey == KEY_NUM6)))
					{	
						this.henAction = 5;
						this.jumpSpeed = 20;
						this.jumpAngle = 240;
						this.facingKey = KEY_NUM4;                                                            
					}
					if ((this.level == 3) && (this.henX < (this.viewWidth >> 1)) && (
							(this.facingKey == KEY_NUM4) || (this.facingKey == KEY_NUM6)))
					{
						this.henAction = 4;
						this.jumpSpeed = 20;
						this.jumpAngle = 300;
						this.facingKey = KEY_NUM6;
					}
				}
				break;
			default:
				return;
			}
			this.pendingKey = 0;
			return;
		// Result screens ignore keys for the first 15 ticks. KEY_NUM2 and KEY_NUM8 toggle
		// between the two buttons, and KEY_NUM5 acts on the selection.
		case STATE_LEVEL_COMPLETE:
			if (this.stateTicks > 15) {
				if (this.pendingKey == KEY_NUM5) {
					// On the win screen, Play Again restarts at level 0, and Menu returns to the
					// menu with Continue turned off.
					if (this.level == this.finalLevel) {
						if (this.menuSelection == 0) {
							// Clearing levelBackgrounds makes buildLevel load the new level's art.
							this.levelBackgrounds[0] = null;
							this.levelBackgrounds[1] = null;
							startGame();
						} else {
							this.levelBackgrounds[0] = null;
							this.levelBackgrounds[1] = null;
							setState(STATE_INTRO);
							this.menuScreen.continueEnabled = false;
							setState(0);
							this.pendingKey = 0;
						}
					} else if (this.menuSelection == 0) {
						this.levelBackgrounds[0] = null;
						this.levelBackgrounds[1] = null;
						this.cageHealth = 60;
						this.cage2Health = 60;
						setState(STATE_INTRO);
					} else {
						this.levelBackgrounds[0] = null;
						this.levelBackgrounds[1] = null;
						// Entering STATE_INTRO before the menu builds the next level, so Continue
						// resumes there.
						setState(STATE_INTRO);
						this.menuScreen.continueEnabled = true;
						this.cageHealth = 60;
						this.cage2Health = 60;
						setState(0);
						this.pendingKey = 0;
					}
				} else if ((this.pendingKey == KEY_NUM2) || (this.pendingKey == KEY_NUM8)) {
					if (this.menuSelection == 0) {
						this.menuSelection = 1;
					} else {
						this.menuSelection = 0;
					}
				}
			}
			this.pendingKey = 0;
			return;
		case 4:
			// With lives left, KEY_NUM5 rebuilds the same level through the intro without its pan
			// and keeps cage health. At zero lives, it acts on Play Again or Menu.
			if (this.stateTicks > 15) {
				if (this.pendingKey == KEY_NUM5) {
					if (this.lives > 0) {
						setState(STATE_INTRO);
						this.panDirection = -1;
						this.camTargetX = 0;
						this.camX = 0;
					} else if (this.menuSelection == 0) {
						startGame();
					} else {
						this.menuScreen.continueEnabled = false;
						setState(0);
						this.pendingKey = 0;
					}
				} else if ((this.pendingKey == KEY_NUM2) || (this.pendingKey == KEY_NUM8)) {
					if (this.menuSelection == 0) {
						this.menuSelection = 1;
					} else {
						this.menuSelection = 0;
					}
				}
			}
			this.pendingKey = 0;
			return;
		// After 15 ticks, KEY_NUM5 starts play by setting screenState directly, keeping the
		// level exactly as built.
		case STATE_INTRO: 
			if ((this.stateTicks > 15) && (this.pendingKey == KEY_NUM5))
			{
				this.panDirection = -1;
				this.screenState = 1;
				updateCamera();
			}
			break;
		}
		this.pendingKey = 0;
	}

	private void drawChef(Graphics paramGraphics)
	{
		this.chefRunFrames[this.chefFrame].paint(paramGraphics);
	}

	/**
	 * Losing the screen during play queues Back, so the next loop pass opens the menu with
	 * Continue enabled.
	 */
	protected final void hideNotify()
	{
		if (this.screenState == 1)
			this.pendingKey = this.keyBack;
	}

	/**
	 * Draws level decorations in world coordinates, after drawGame's translate, at fixed positions
	 * or at positions measured from the world's right edge; anchor 20 is TOP | LEFT.
	 */
	private void drawBackground(Graphics paramGraphics)
	{
		switch (this.level)
		{
		default: 
			return;
		case 0: 
			paramGraphics.drawImage(levelTiles[0], 0, 166, 20);
			paramGraphics.drawImage(levelTiles[1], 328, 1, 20);
			paramGraphics.drawImage(levelTiles[2], 680, 90, 20);
			paramGraphics.drawImage(levelTiles[3], this.worldWidth -227, 64, 20);
			paramGraphics.drawImage(levelTiles[3], 70, 47, 20);
			paramGraphics.drawImage(levelTiles[4], this.worldWidth-428, 20, 20);
			return;
		case 1:
			paramGraphics.drawImage(levelTiles[0], 42, 50, 20);
			paramGraphics.drawImage(levelTiles[1], 68, 153, 20);
			paramGraphics.drawImage(levelTiles[1], this.worldWidth-439, this.worldHeight-169, 20);
			paramGraphics.drawImage(levelTiles[2], 132, 0, 20);
			paramGraphics.drawImage(levelTiles[2], 496, 0, 20);
			paramGraphics.drawImage(levelTiles[2], 684, 0, 20);
			paramGraphics.drawImage(levelTiles[2], this.worldWidth - 306, 0, 20);
			paramGraphics.drawImage(levelTiles[2],this.worldWidth -84, 0, 20);
			paramGraphics.drawImage(levelTiles[3], 327, 122, 20);
			paramGraphics.drawImage(levelTiles[3],this.worldWidth -268,this.worldHeight -194, 20);
			paramGraphics.drawImage(levelTiles[3],this.worldWidth -268,this.worldHeight -194, 20);
			paramGraphics.drawImage(levelTiles[3], this.worldWidth -173, this.worldHeight -194, 20);
			paramGraphics.drawImage(levelTiles[4], 272, 17, 20);
			paramGraphics.drawImage(levelTiles[4], this.worldWidth -250, 17, 20);
			paramGraphics.drawImage(levelTiles[5], 241, 72, 20);
			paramGraphics.drawImage(levelTiles[5], this.worldWidth-253, 52, 20);
			paramGraphics.drawImage(levelTiles[6], 414, 72, 20);
			paramGraphics.drawImage(levelTiles[6], this.worldWidth - 157,16, 20);
			paramGraphics.drawImage(levelTiles[7], 712, 0, 20);
			paramGraphics.drawImage(levelTiles[8], this.worldWidth-62, 16, 20);
			paramGraphics.drawImage(levelTiles[9], 415, 80, 20);
			paramGraphics.drawImage(levelTiles[10], 296, 157, 20);
			paramGraphics.drawImage(levelTiles[10], this.worldWidth-310 , this.worldHeight-136, 20);
			paramGraphics.drawImage(levelTiles[10], 534, 179, 20);
			paramGraphics.drawImage(levelTiles[11], this.worldWidth-384, this.worldHeight-161, 20);
			return;
		case 2:
			paramGraphics.drawImage(levelTiles[0], 0, 82, 20);
			paramGraphics.drawImage(levelTiles[1], 356, 143, 20);
			paramGraphics.drawImage(levelTiles[2], 356, 48, 20);
			paramGraphics.drawImage(levelTiles[3], 614, 63, 20);
			paramGraphics.drawImage(levelTiles[4], 137, 0, 20);
			paramGraphics.drawImage(levelTiles[4], 531, 0, 20);
			paramGraphics.drawImage(levelTiles[4], 884, 0, 20);
			paramGraphics.drawImage(levelTiles[5], this.worldWidth-115 , 32, 20);
			paramGraphics.drawImage(levelTiles[6], 90, 176, 20);
			paramGraphics.drawImage(levelTiles[6], this.worldWidth-358 , this.worldHeight-143, 20);
			return;
		case 3:
			paramGraphics.drawImage(levelTiles[0], 0, 0, 20);
			paramGraphics.drawImage(levelTiles[1], 288, 0, 20);
			paramGraphics.drawImage(levelTiles[2], 544, 0, 20);
			paramGraphics.drawImage(levelTiles[3], 926, 0, 20);
			paramGraphics.drawImage(levelTiles[4], this.worldWidth-100, 50, 20);
			break;	
		}
	}

	/**
	 * Draws the level in world coordinates by translating by −camX, −camY, then undoes the
	 * translate and draws the HUD in screen coordinates. Order is background, decorations, cages,
	 * health bars, then chef and player, so the player is drawn on top. While the hen is caught,
	 * only the catch frames are drawn.
	 */
	private void drawGame(Graphics paramGraphics)
	{
		paramGraphics.setFont(this.font);
		paramGraphics.translate(-this.camX, -this.camY);
		// The clip is given in translated coordinates, so it covers exactly the visible screen.
		paramGraphics.setClip(this.camX, this.camY, this.canvasWidth,
				this.canvasHeight);
		
		switch (this.level)
		{
		case 0:
		case 1:
		case 2:
			paramGraphics.drawImage(levelBackgrounds[0], this.bgScroll, 0, 20);
			paramGraphics.drawImage(levelBackgrounds[1], bgScroll + this.viewWidth, 0, 20);
			drawBackground(paramGraphics);
			this.cage.draw(paramGraphics); 
			paramGraphics.drawImage(this.cageShadowImage,this.cage.x -this.cageShadowImage.getWidth() ,this.cage.y +2, 20);
			break;
		case 3:
			paramGraphics.drawImage(levelBackgrounds[0], this.bgScroll, 0, 20);
			paramGraphics.drawImage(levelBackgrounds[1], bgScroll + this.viewWidth, 0, 20);
			drawBackground(paramGraphics);
			this.cage.draw(paramGraphics); 
			paramGraphics.drawImage(this.cageShadowImage,this.cage.x -this.cageShadowImage.getWidth() ,this.cage.y +2, 20);
			this.secondCage.draw(paramGraphics); 
			paramGraphics.drawImage(this.cage2ShadowImage,this.secondCage.x +this.cage2ShadowImage.getWidth() ,this.secondCage.y +2, 20);
			break;
		default:
			break;
		}
		// cage health bars
		paramGraphics.setColor(0x0000FF00);
		// Green fills the full 60 px, then red covers the lost part from the left: health 45
		// paints 15 px red and leaves 45 px green.
		paramGraphics.fillRect(this.cage.x + 26, this.cage.y + 17, 60, 6);
		paramGraphics.setColor(0x00FF0000);
		paramGraphics.fillRect(this.cage.x + 26, this.cage.y + 17, 60 - this.cageHealth, 6);

		if (this.level == 3)
		{
			paramGraphics.setColor(0x0000FF00);
			paramGraphics.fillRect(this.secondCage.x + 5, this.secondCage.y + 17, 60, 6);
			paramGraphics.setColor(0x00FF0000);
			paramGraphics.fillRect(this.secondCage.x + 5, this.secondCage.y + 17, 60 - this.cage2Health, 6);
		}

		switch (this.henAction)
		{
		default: 
			break;
		case 0:
            drawChef(paramGraphics);
            paramGraphics.drawImage(this.henStandingImage, this.henX, this.henY, 3);
            break;
		case 2:
		case 3:
			drawChef(paramGraphics);
			this.runFrames[this.frameIndex].paint(paramGraphics);
			break;
		case 4:
		case 5:
			drawChef(paramGraphics);
			this.jumpFrames[this.frameIndex].paint(paramGraphics);
			paramGraphics.drawImage(this.shadowImage,this.henX ,this.groundY +30, 3);
			break;
		case 6:
			this.catchFrames[this.frameIndex].paint(paramGraphics);
			break;
		case 7:
			drawChef(paramGraphics);
			this.biteFrames[this.frameIndex].paint(paramGraphics);
			break;
		}

		// Back in screen coordinates for the HUD.
		paramGraphics.translate(this.camX, this.camY);

		paramGraphics.drawImage(this.topBarImage, 0, 0, 20 );
		
		textRenderer.drawNumber("" + this.score, paramGraphics, 169, 7, 0);
		int i = 0;
		// Five life slots, 24 px apart from x 6; slots below lives use the full image and the rest
		// the empty one, drawn 1 px lower.
		while (i < 5)
		{
			if (i < this.lives)
				paramGraphics.drawImage(this.lifeFullImage,  i * 24 + 6, 5, 20);									
			else {
				paramGraphics.drawImage(this.lifeEmptyImage,i * 24 + 6, 6, 20);
			}
			i++;
		}
		
		this.homeButton.draw(paramGraphics);

		if( this.screenState == STATE_INTRO)
		{
			paramGraphics.drawImage(this.touchPrompt,(this.viewWidth >> 1), (this.viewHeight >> 1) + 4, 3);
		}
	}

	/**
	 * Draws whatever screenState selects: menu screens from MenuScreen's fields, the game scene
	 * for play and the intro, and result screens for states 3 and 4. On a canvas not 240 px wide,
	 * it draws only a message asking for portrait view; anchor 3 centres an image on its point.
	 */
	public final void paint(Graphics paramGraphics)
	{
		if (this.getWidth() != 240) {
			paramGraphics.setColor(0x00FFFFFF);
			paramGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			paramGraphics.setColor(0);
			paramGraphics.setFont(TextUtil.largeFont);
			TextUtil.drawWrappedText(
					"Landscape view is not supported. Please switch back to Portrait view",
					paramGraphics, 10, (
							this.getHeight() >> 1) - 20, this.getWidth() - 20, 1);
			return;
		}
		switch (this.screenState)
		{
		default:
			return;
		case 0: 
		{
			MenuScreen localMenuScreen = this.menuScreen;
			paramGraphics.setFont(localMenuScreen.labelFont);
			switch (localMenuScreen.state)
			{
			case 0:
				// The logo shows on white for the first 40 ticks, and the splash image for the
				// rest of the splash.
				if (localMenuScreen.canvas.stateTicks < 40) {
					paramGraphics.setColor(0x00FFFFFF);
					paramGraphics.fillRect(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
					paramGraphics.drawImage(localMenuScreen.logoImage, localMenuScreen.screenWidth >> 1,
							localMenuScreen.screenHeight >> 1, 3);
				} else {
					paramGraphics.drawImage(localMenuScreen.splashImage, 0, 0, 20);
				}
				return;
			case 1:
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
				paramGraphics.drawImage(localMenuScreen.menuLogoImage, localMenuScreen.screenWidth >> 1, 60, 3);
				if (localMenuScreen.continueEnabled) {
					localMenuScreen.continueButton.draw(paramGraphics);
				}
				localMenuScreen.playButton.draw(paramGraphics);
				localMenuScreen.optionButton.draw(paramGraphics);
				localMenuScreen.helpButton.draw(paramGraphics);
				localMenuScreen.aboutButton.draw(paramGraphics);
				localMenuScreen.exitButton.draw(paramGraphics);
				Image selector = localMenuScreen.selectorImage;
				// The selector is drawn to the left of the selected button, 15 px below its top.
				switch (localMenuScreen.selectedItem)
				{
				case 0:
					paramGraphics.drawImage(selector, localMenuScreen.continueButton.x - selector.getWidth(),
							localMenuScreen.continueButton.y + 15, 20);
					break;
				case 1:
					paramGraphics.drawImage(selector, localMenuScreen.playButton.x - selector.getWidth(),
							localMenuScreen.playButton.y + 15, 20);
					break;
				case 2:
					paramGraphics.drawImage(selector, localMenuScreen.optionButton.x - selector.getWidth(),
							localMenuScreen.optionButton.y + 15, 20);
					break;
				case 3:
					paramGraphics.drawImage(selector, localMenuScreen.helpButton.x - selector.getWidth(),
							localMenuScreen.helpButton.y + 15, 20);
					break;
				case 4:
					paramGraphics.drawImage(selector, localMenuScreen.aboutButton.x - selector.getWidth(),
							localMenuScreen.aboutButton.y + 15, 20);
					break;
				case 5:
					paramGraphics.drawImage(selector, localMenuScreen.exitButton.x - selector.getWidth(),
							localMenuScreen.exitButton.y + 15, 20);
					break;
				default:
					break;
				}
				return;
			case 3:
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
				paramGraphics.drawImage(localMenuScreen.optionButton.images[0], localMenuScreen.screenWidth >> 1, 30, 3);
				if (localMenuScreen.soundOn) {
					localMenuScreen.soundOnButton.draw(paramGraphics);
				} else {
					localMenuScreen.soundOffButton.draw(paramGraphics);
				}
				if (localMenuScreen.vibrateOn) {
					localMenuScreen.vibrationOnButton.draw(paramGraphics);
				} else {
					localMenuScreen.vibrationOffButton.draw(paramGraphics);
				}
				// The selector marks whichever sound or vibration button is showing for the
				// focused row.
				if (localMenuScreen.optionIndex == 0) {
					if (localMenuScreen.soundOn) {
						paramGraphics.drawImage(localMenuScreen.selectorImage,
								localMenuScreen.soundOnButton.x - localMenuScreen.selectorImage.getWidth(),
								localMenuScreen.soundOnButton.y + 15, 20);
					} else {
						paramGraphics.drawImage(localMenuScreen.selectorImage,
								localMenuScreen.soundOffButton.x - localMenuScreen.selectorImage.getWidth(),
								localMenuScreen.soundOffButton.y + 15, 20);
					}
				} else if (localMenuScreen.optionIndex == 1) {
					if (localMenuScreen.vibrateOn) {
						paramGraphics.drawImage(localMenuScreen.selectorImage,
								localMenuScreen.vibrationOnButton.x - localMenuScreen.selectorImage.getWidth(),
								localMenuScreen.vibrationOnButton.y + 15, 20);
					} else {
						paramGraphics.drawImage(localMenuScreen.selectorImage,
								localMenuScreen.vibrationOffButton.x - localMenuScreen.selectorImage.getWidth(),
								localMenuScreen.vibrationOffButton.y + 15, 20);
					}
				}
				localMenuScreen.backButton.draw(paramGraphics);
				return;
			case 4:
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
				paramGraphics.drawImage(localMenuScreen.helpButton.images[0], localMenuScreen.screenWidth >> 1, 30, 3);
				// Clipping to the help panel hides scrolled text outside it until the clip is
				// reset for the arrows.
				paramGraphics.setClip(localMenuScreen.helpPanel.x, localMenuScreen.helpPanel.y,
						localMenuScreen.helpPanel.width, localMenuScreen.helpPanel.height);
				paramGraphics.setColor(0);
				paramGraphics.setFont(TextUtil.mediumFont);
				TextUtil.drawWrappedText(localMenuScreen.helpPanel.label, paramGraphics, localMenuScreen.helpPanel.labelX,
						localMenuScreen.helpPanel.labelY, localMenuScreen.helpPanel.width, 0);
				paramGraphics.setClip(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
				// scroll arrows when there is more text above or below
				if (localMenuScreen.helpPanel.labelY < localMenuScreen.helpPanel.y) {
					paramGraphics.drawImage(localMenuScreen.upArrowImage, localMenuScreen.screenWidth >> 1,
							localMenuScreen.screenHeight - 30, 3);
				}
				// The down arrow shows while text remains below, that is, while labelY plus the
				// overflow (lines × lineHeight − height) still exceeds y.
				if (localMenuScreen.helpPanel.labelY + (localMenuScreen.helpLineCount * TextUtil.lineHeight
						- localMenuScreen.helpPanel.height) > localMenuScreen.helpPanel.y) {
					paramGraphics.drawImage(localMenuScreen.downArrowImage, localMenuScreen.screenWidth >> 1,
							localMenuScreen.screenHeight - 9, 3);
				}
				localMenuScreen.backButton.draw(paramGraphics);
				return;
			case 5:
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, localMenuScreen.screenWidth, localMenuScreen.screenHeight);
				paramGraphics.drawImage(localMenuScreen.aboutButton.images[0], localMenuScreen.screenWidth >> 1, 30, 3);
				if (localMenuScreen.aboutLogoImage != null) {
					paramGraphics.drawImage(localMenuScreen.aboutLogoImage, localMenuScreen.screenWidth >> 1,
							(localMenuScreen.screenHeight >> 1) + 20, 3);
				}
				localMenuScreen.backButton.draw(paramGraphics);
				return;
			default:
				return;
			}
		}
		case 1: 
		case STATE_INTRO: 
			drawGame(paramGraphics);
			return;
		case STATE_LEVEL_COMPLETE:
			// Nothing is drawn for the first 15 ticks of a result screen.
			if (this.stateTicks > 15)
			{
				if (this.level == this.finalLevel)
				{
					paramGraphics.setColor(0x00FFCC00);
					paramGraphics.fillRect(0, 0, viewWidth, viewHeight);
					paramGraphics.drawImage(this.resultImage, (this.canvasWidth >> 1), 55, 3);
					paramGraphics.drawImage(this.resultTextImage, 31, this.canvasHeight - 125, 20);
					this.playAgainButton.draw(paramGraphics);
					this.menuButton.draw(paramGraphics);
			
					if (this.menuSelection == 0)
					{
						paramGraphics.drawImage(this.selectionImage, this.playAgainButton.x - this.selectionImage.getWidth() -3, this.playAgainButton.y+10, 20);
					}
					else if (this.menuSelection == 1)
					{
						paramGraphics.drawImage(this.selectionImage, this.menuButton.x - this.selectionImage.getWidth() -3, this.menuButton.y+10, 20);
					}
					break;
				}
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, viewWidth, viewHeight);
				paramGraphics.drawImage(this.resultImage, (this.canvasWidth >> 1), 48, 3);
				paramGraphics.drawImage(this.resultTextImage, this.canvasWidth >> 1, this.canvasHeight - 68, 3);
				this.nextLevelButton.draw(paramGraphics);
				this.menuButton.draw(paramGraphics);
	
				if (this.menuSelection == 0)
				{
					paramGraphics.drawImage(this.selectionImage, this.nextLevelButton.x - this.selectionImage.getWidth() - 3, this.nextLevelButton.y+10, 20);
				}
				else if (this.menuSelection == 1)
				{
					paramGraphics.drawImage(this.selectionImage, this.menuButton.x - this.selectionImage.getWidth() - 3, this.menuButton.y+10, 20);
				}
			}
			break;
		case 4: //STATE_MATCH_OVER	
			// With lives left, the game scene stays under a continue prompt. At zero lives, the
			// game-over image shows over the scene for 25 ticks, then the lose screen with its
			// buttons.
			if (this.lives > 0)
			{
				drawGame(paramGraphics);
				paramGraphics.drawImage(this.touchPrompt, viewWidth >> 1, (this.viewHeight >> 1) + 4, 3);
			}
			else if (this.stateTicks > 25)
			{
				paramGraphics.setColor(0x00FFCC00);
				paramGraphics.fillRect(0, 0, viewWidth, viewHeight);
				paramGraphics.drawImage(this.resultImage, (this.canvasWidth >> 1), 55, 3);
				paramGraphics.drawImage(this.loserImage, 22, this.canvasHeight - 152, 20);
				this.playAgainButton.draw(paramGraphics);
				this.menuButton.draw(paramGraphics);
	
				if (this.menuSelection == 0)
				{
					paramGraphics.drawImage(this.selectionImage, this.playAgainButton.x - this.selectionImage.getWidth() - 3, this.playAgainButton.y+10, 20);
				}
				else if (this.menuSelection == 1)
				{
					paramGraphics.drawImage(this.selectionImage, this.menuButton.x - this.selectionImage.getWidth()- 3, this.menuButton.y+10, 20);
				}
			}
			else
			{
				drawGame(paramGraphics);
				paramGraphics.drawImage(this.gameOverImage, viewWidth >> 1, (this.viewHeight >> 1) + 4, 3);
			}
			break;
		}
	}

	/**
	 * Maps raw keys to the codes handleInput reads. 6 and 21 (either sign) become keyFire; 7, 22
	 * and KEY_POUND become keyBack; the listed keys pass through. Other keys map by game action:
	 * LEFT to KEY_NUM4, FIRE to KEY_NUM5, RIGHT to KEY_NUM6, UP to KEY_NUM2, DOWN to KEY_NUM8.
	 */
	protected final void keyPressed(int keyCode)
	{
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
			return;
		}
		if ((Math.abs(keyCode) == 6) || (Math.abs(keyCode) == 21)) {
			this.pendingKey = this.keyFire;
		} else {
			if ((Math.abs(keyCode) == 7) || (Math.abs(keyCode) == 22)) {
				this.pendingKey = this.keyBack;
			}
			else {
				if (keyCode == KEY_NUM2) {
					this.pendingKey = KEY_NUM2;
				} else if (keyCode == KEY_NUM4) {
					this.pendingKey = KEY_NUM4;
				} else if (keyCode == KEY_NUM5) {
					this.pendingKey = KEY_NUM5;
				} else if (keyCode == KEY_NUM6) {
					this.pendingKey = KEY_NUM6;
				} else if (keyCode == KEY_NUM8) {
					this.pendingKey = KEY_NUM8;
					// in the bite state the down key also bites
					if ((this.screenState == 1) && (this.henAction == 7)) {
						this.pendingKey = KEY_NUM5;
					}
				} else if (keyCode == KEY_STAR) {
					this.pendingKey = KEY_STAR;
				} else if (keyCode == KEY_POUND) {
					this.pendingKey = this.keyBack;
				} else {
					switch (getGameAction(keyCode)) {
					case LEFT: 
						// Each recursive call passes one of the listed keys, so recursion stops
						// after one level, and DOWN still gets the bite remap for KEY_NUM8.
						keyPressed(KEY_NUM4);
						break;
					case FIRE: 
						keyPressed(KEY_NUM5);
						break;
					case RIGHT: 
						keyPressed(KEY_NUM6);
						break;
					case UP: 
						keyPressed(KEY_NUM2);
						break;
					case DOWN: 
						keyPressed(KEY_NUM8);
					}
				}
			}
		}
	}

	/**
	 * Releasing any key clears pendingKey, which lets a held run end once its 15 ticks pass.
	 */
	protected final void keyReleased(int keyCode)
	{
		this.pendingKey = 0;
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
			return;
		}
	}

	/**
	 * Repeats feed keyPressed again so a held run key stays pending, but they are dropped during
	 * jumps and bites, so a held key jumps or bites only once.
	 */
	protected final void keyRepeated(int keyCode)
	{
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
			return;
		}
		if ((this.henAction == 4) || (this.henAction == 5) || (this.henAction == 7))
			return;
		keyPressed(keyCode);
	}

	/**
	 * Records where a touch starts during play and highlights the touched button on menu and
	 * result screens; the actions themselves happen in pointerReleased or in handlePointer.
	 */
	protected final void pointerPressed(int x, int y)
	{
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
			return;
		}
		switch (this.screenState)
		{
		default:
			return;
		case 0: //STATE_MAIN_MENU
		{
			MenuScreen localMenuScreen = this.menuScreen;
			boolean pressed = false;
			switch (localMenuScreen.state)
			{
			case 1:
				// Continue is hit-tested only while it is enabled; the other buttons are tried in
				// screen order, and the first hit wins.
				if (localMenuScreen.continueEnabled
						&& (pressed = localMenuScreen.continueButton.press(x, y))) {
					localMenuScreen.selectedItem = 0;
				}
				if (!pressed) {
					if (localMenuScreen.playButton.press(x, y)) {
						localMenuScreen.selectedItem = 1;
					} else if (localMenuScreen.optionButton.press(x, y)) {
						localMenuScreen.selectedItem = 2;
					} else if (localMenuScreen.helpButton.press(x, y)) {
						localMenuScreen.selectedItem = 3;
					} else if (localMenuScreen.aboutButton.press(x, y)) {
						localMenuScreen.selectedItem = 4;
					} else if (localMenuScreen.exitButton.press(x, y)) {
						localMenuScreen.selectedItem = 5;
					}
				}
				break;
			case 3:
				if (localMenuScreen.soundOn) {
					if (localMenuScreen.soundOnButton.press(x, y)) {
						localMenuScreen.optionIndex = 0;
					}
				} else if (localMenuScreen.soundOffButton.press(x, y)) {
					localMenuScreen.optionIndex = 0;
				}
				if (localMenuScreen.vibrateOn) {
					if (pressed = localMenuScreen.vibrationOnButton.press(x, y)) {
						localMenuScreen.optionIndex = 1;
					}
				} else if (pressed = localMenuScreen.vibrationOffButton.press(x, y)) {
					localMenuScreen.optionIndex = 1;
				}
				// pressed tracks only the vibration buttons, so Back is tried whenever neither of
				// those was hit, even if a sound button was.
				if (!pressed) {
					localMenuScreen.backButton.press(x, y);
				}
				break;
			case 4:
				if (!localMenuScreen.backButton.press(x, y)) {
					localMenuScreen.helpPanel.press(x, y);
				}
				break;
			case 5:
				localMenuScreen.backButton.press(x, y);
				break;
			default:
				break;
			}
			return;
		}
		case 1://STATE_GAME_LOOP
			this.panDirection = -1;				
			// A touch on the home button is left to pointerReleased and does not start a swipe.
			if (!homeButton.press(x, y)){
				pressX = x;
				pressY = y;
				dragX = x;
				dragY = y;
			}
			break;
		case STATE_LEVEL_COMPLETE:
			// Buttons ignore touches for 25 ticks, 10 more than keys do.
			if (this.stateTicks > 25)
			{
				if (this.level == this.finalLevel) {
					if (!this.playAgainButton.press(x, y)){
						if(this.menuButton.press(x, y)){
							menuSelection = 1;
						}
					}else{
						menuSelection = 0;
					}
				}
				else if (!(this.nextLevelButton.press(x, y)))
				{
					if(this.menuButton.press(x, y)){
						menuSelection = 1;
					}
				}
				else {
					menuSelection = 0;
				}
			}
			break;
		case 4: 
			if ((lives == 0) && (stateTicks > 25))
			{
				if (!this.playAgainButton.press(x, y))
				{
					if(this.menuButton.press(x, y)){
						menuSelection = 1;
					}
				}else{
					menuSelection = 0;
				}
			}
			break;
		}
	}

	/**
	 * Turns a touch into input. During play it classifies the gesture from pressX, pressY to the
	 * release point, runs handleInput and updateGame at once with the matching key, then clears
	 * pendingKey. On the other game screens it only sets pendingKey for the next loop pass.
	 */
	protected final synchronized void pointerReleased(int x, int y)
	{
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
			return;
		}
		switch (this.screenState)
		{
		default: 
			return;
		case 0: 
			this.menuScreen.handlePointer(x, y);
			return;
		case 1: //STATE_GAME_LOOP
			if(homeButton.release(x, y))
			{
				this.pendingKey = keyBack;
				return;
			}
			dragX = x;
			dragY = y;
			
			// a horizontal swipe walks, a tap bites, an upward swipe jumps
			if ((Math.abs(pressX-dragX ) > Math.abs(pressY - dragY)) && (Math.abs(pressY - dragY)< 20))
			{
				if ( Math.abs(pressX-dragX)>10 )
				{   						 
					if (pressX<dragX)
					{
						pendingKey=KEY_NUM6;  
						handleInput();								
						updateGame();
						pendingKey=0;
						return;
					}							
					pendingKey=KEY_NUM4;  
					handleInput();	              								
					updateGame();
					pendingKey=0;
					return;
				}
				pendingKey=KEY_NUM5; 
				handleInput();                                                                                            								
				updateGame();
				pendingKey=0;
				return;
			}	
			// An upward swipe of more than 7 px first runs a pass with facingKey set to the
			// swipe's horizontal direction, then jumps that way with KEY_NUM2. Press (100, 200)
			// and release (110, 150) gives a rightward jump; a downward swipe does nothing.
			if (Math.abs(pressY - dragY) > 7){
				if ( pressY > dragY )
				{		
					if (pressX<dragX)
					{
						facingKey=KEY_NUM6;   
						handleInput();								
						updateGame();
						pendingKey=0;		   
					}
					else{
						facingKey=KEY_NUM4;  
						handleInput();					
						updateGame();
						pendingKey=0;		  
					}
					pendingKey=KEY_NUM2;  
					handleInput();								
					updateGame();
					pendingKey=0;
					return;
				}
				break;
			}
			// Movement that is neither mostly horizontal nor over 7 px vertical counts as a tap,
			// which bites.
			pendingKey=KEY_NUM5;
			handleInput();
			updateGame();
			pendingKey=0;
			return;
		case STATE_LEVEL_COMPLETE: 
			if (this.stateTicks > 25) {
				if (this.level == this.finalLevel) {
					if (this.playAgainButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
					else if (this.menuButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
				} 
				else {
					if (this.nextLevelButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
					else if (this.menuButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
				}
			}
			break;
		case 4:
			if (this.lives == 0) {
				if (this.stateTicks > 25) {
					if (this.playAgainButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
					else if (this.menuButton.release(x, y))
					{
						this.pendingKey = KEY_NUM5;
					}
				}
				break;
			}
			// With lives left, any touch after 15 ticks continues play.
			if (this.stateTicks > 15) {
				this.pendingKey = KEY_NUM5;
			}
			break;
		case STATE_INTRO:
			// Any release on the intro queues KEY_NUM5, and handleInput drops it during the first
			// 15 ticks.
			pendingKey = KEY_NUM5;
			return;
		}
	}

	protected final void pointerDragged(int x, int y)
	{
		if (this.getWidth() != 240)
		{
			this.pendingKey = 0;
		}
		else {
			switch (this.screenState)
			{
			default: 
				break;
			case 0: 
				MenuScreen localMenuScreen = this.menuScreen;

				// scroll the help text
				if ((localMenuScreen.state == 4) && (localMenuScreen.helpPanel.pressState == 1))
				{
					// Moves the text by the drag delta and clamps labelY between the panel's y −
					// (lines × lineHeight − height) and its y. For example, 20 lines of 15
					// px in a 200 px box allow 100 px of travel.
					localMenuScreen.helpPanel.labelY += y - localMenuScreen.helpPanel.dragOffset;
					// Storing this y makes the next drag move the text only by the new distance.
					localMenuScreen.helpPanel.dragOffset = y;

					if (localMenuScreen.helpPanel.labelY > localMenuScreen.helpPanel.y) {
						localMenuScreen.helpPanel.labelY = localMenuScreen.helpPanel.y;
					}
					else if (localMenuScreen.helpPanel.labelY < 
							localMenuScreen.helpPanel.y -
							(localMenuScreen.helpLineCount * TextUtil.lineHeight - localMenuScreen.helpPanel.height))
					{
						localMenuScreen.helpPanel.labelY = (localMenuScreen.helpPanel.y - (
								localMenuScreen.helpLineCount * TextUtil.lineHeight - 
								localMenuScreen.helpPanel.height));
					}
				}
			}
		}
	}
}
