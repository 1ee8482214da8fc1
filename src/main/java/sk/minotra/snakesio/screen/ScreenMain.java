/*
 * Runs one screen controller for a snake game: a splash intro, a menu with settings and scrolling
 * instructions, and the gameplay with its pause, quit and game-over dialogs. Each frame, update()
 * first advances shared animations (logo slide, corner buttons, item reveal, pending screen
 * change) and then the routine for the current iScreen/iSubScreen pair; paint() draws the matching
 * view. A screen change is two-phase: initNextScreen stores the target in tempScreen/tempSubScreen
 * and starts the button slide-out, and updateNextScreen calls nextScreen once a frame countdown
 * and all slides finish. In play the player's head stays at the screen centre and the world moves
 * instead: dda shifts every body tile, AI snake and point by the player's step, while each AI head
 * also moves along its own border cursor. Eating, crashes, fast mode and ranking all read and
 * write the parallel per-snake and per-point arrays declared below.
 */
package sk.minotra.snakesio.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.X;
import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.graphics.Rendering2D;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.util.Keys;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

/**
 * Main game screen: intro, menus and the snake gameplay.
 * <p>
 * Screen controller driving the intro, menu and game through the iScreen/iSubScreen pair; the
 * pointer handlers treat (1,2) and (2,4) as scrolling instruction text and (2,0) as live gameplay.
 * <p>
 * Menu, pause, instructions, settings and game-over layout and transitions; iScreen/iSubScreen
 * select the current view and tempScreen/tempSubScreen hold the target until the transition
 * finishes.
 */
public class ScreenMain implements IScreen {
	/**
	 * Current top-level screen, one of the SCREEN_* bytes; with iSubScreen it selects the branch
	 * in update, paint, paintControls, keyPressed and pointerPressed. It changes only in
	 * nextScreen and beforeShow, so a change requested through initNextScreen takes effect some
	 * frames later.
	 */
	int iScreen;
	/**
	 * Sub-screen within iScreen, read against INTRO_*, MENU_* or GAME_* depending on the screen,
	 * so one number names different views: 2 is INTRO_INLOGIC, MENU_INSTRUCTIONS or GAME_PAUSE.
	 */
	int iSubScreen;
	MainCanvas mainCanvas;
	GFont fontMain;
	GFont fontNumbers;
	/**
	 * Images are taken from Resources.resImgs in initGraphics; the logo is drawn as two stacked
	 * parts whose summed height is iLogoHeight.
	 */
	Image imgLogo1;
	Image imgLogo2;
	Image imgInlogic;
	Image imgGameBg;
	Image imgIconBtn;

	/**
	 * Sprites are taken from Resources.resSprs in initGraphics. sprIcon is shared by every icon
	 * button and is given a frame and position just before each paint, so its state after one
	 * paint call means nothing to the next.
	 */
	Sprite sprLanguage;
	Sprite sprIcon;
	Sprite sprArrowInstructions;
	Sprite sprMenuBtn;
	Sprite sprDialog;
	Sprite sprDialog2;
	/**
	 * Point sprites by point size: sprPoints4 draws size 1, sprPoints3 size 2, sprPoints2 size 3
	 * and sprPoints1 size 4 as well as the big moving point; the frame index is the point's colour
	 * index.
	 */
	Sprite sprPoints1;
	Sprite sprPoints2;
	Sprite sprPoints3;
	Sprite sprPoints4;

	/**
	 * Box of the centred quit and quit-to-menu label; created in initIntro, its y is placed in
	 * initMenu and its height is recomputed for each text in setLabelCenter.
	 */
	Rectangle rectLabelCenter;
	/**
	 * Scratch rectangle shared by paintDialog and paintDialog2, created on first use and then only
	 * overwritten, so painting dialogs allocates nothing per frame.
	 */
	Rectangle rectPomDialog;
	/**
	 * Copy of a menu button rectangle passed to Rendering2D; paintMenuBtn allocates a new one on
	 * every call.
	 */
	Rectangle rectPomMenuBtn;
	/**
	 * Shared dialog box for settings, instructions and game over. setTexts resizes it on each
	 * screen change, so paint code always uses whatever size the last setTexts chose.
	 */
	Rectangle rectDialog;

	/**
	 * Scratch rectangles reused every frame and created lazily: the scoring boxes are a head grown
	 * slightly on each side for eating points, and the collision boxes are an AI head grown by
	 * three head widths for avoidance checks.
	 */
	Rectangle rectScoring;
	Rectangle rectAIScoring;
	Rectangle rectSnakeCollision;
	Rectangle rectAISnakeCollision;
	/**
	 * Position of the bonus point; allocated in initPoints, moved by its own wander logic in
	 * updateBigMovingPoint and also by the world step in dda.
	 */
	Rectangle rectBigMovingPoint;
	/**
	 * Hit box of the fast button, built in initGameplay; isPressedFastBtn tests a larger area
	 * around it.
	 */
	Rectangle rectFastBtn;

	/**
	 * Logo slide positions set in initIntro: iLogoYOut is fully above the screen, iLogoYIn the
	 * menu position and iLogoYIn2 a higher position used by settings and instructions. updateLogo
	 * moves iLogoActualY toward the wanted target by an eighth of iLogoHeight per frame.
	 */
	int iLogoHeight;
	int iLogoYIn;
	int iLogoActualY;
	int iLogoYOut;
	int iLogoYIn2;

	/**
	 * Top and height of the clipped text area inside the instructions dialog, computed in
	 * initMenu; setTexts derives the scroll range from the wrapped text height minus
	 * iInstructionsContentHeight.
	 */
	int iInstructionsContentY;
	int iInstructionsContentHeight;
	/**
	 * Remaining splash time of the INTRO_INLOGIC view; nextScreen sets it to DELAY_TIME on entry,
	 * and a key or tap cuts it to 100 so the splash ends almost at once.
	 */
	private int delay;
	/**
	 * Localised labels read from Resources.resTexts[0] in initTexts; they are all reloaded when
	 * the language changes in settings.
	 */
	String sPlay;
	String sSoundOn;
	String sSoundOff;
	String sInstructions;
	String sQuitToMenu;
	String sNewRecord;
	String sGameOver;
	String sLength;
	String sResume;
	String sPause;
	String sAbout;
	String sGamePaused;
	String sBest;
	String sPlace;

	/**
	 * Word-wrapped text shared by the instructions and the centred labels. It is created once with
	 * fontMain and re-prepared by setTexts or setLabelCenter, so only the text of the current view
	 * is held.
	 */
	PreparedText prepText;
	final int TOTAL_LANGUAGES = 6;
	/**
	 * Language codes in the same order as the flag sprite frames and rectLanguages; the index is
	 * what Profile.iLanguage stores, so changing the order changes what a saved choice means.
	 */
	String[] langCodes = { "en", "de", "fr", "it", "es", "br" };
	Rectangle[] rectLanguages = new Rectangle[TOTAL_LANGUAGES];

	/**
	 * Index into langCodes of the active language; changed by flag taps in settings and saved
	 * through initTexts.
	 */
	private int iSelectedLanguage;

	/**
	 * iGameOver* are set in initGameOverDialog; iDialogWidth is the shorter screen side less a
	 * sixteenth (450 on a 480-wide portrait screen) and iInstructions* describe the dialog used
	 * for settings and instructions.
	 */
	int iGameOverHeight;
	int iGameOverWidth;
	int iGameOverContentHeight;
	int iDialogWidth;
	int iBaseLabelHeight;
	int iInstructionsY;
	int iInstructionsWidth;
	int iInstructionsHeight;

	// Screens
	final byte SCREEN_INTRO = 0;
	final byte SCREEN_MENU = 1;
	final byte SCREEN_GAME = 2;

	// Intro subscreens
	final byte INTRO_INIT_GRAPHICS = 0;
	final byte INTRO_INIT = 1;
	final byte INTRO_INLOGIC = 2;

	// Menu subscreens
	final byte MENU_MAIN = 0;
	final byte MENU_SETTINGS = 1;
	final byte MENU_INSTRUCTIONS = 2;
	final byte MENU_QUIT = 3;

	// Game subscreens
	final byte GAME_MAIN = 0;
	final byte GAME_OVER = 1;
	final byte GAME_PAUSE = 2;
	final byte GAME_PAUSE_SETTINGS = 3;
	final byte GAME_PAUSE_INSTRUCTIONS = 4;
	final byte GAME_PAUSE_QUIT_TO_MENU = 5;

	// Main menu indicies
	final byte ID_MENU_PLAY = 0;
	final byte ID_MENU_SETTINGS = 1;
	final byte ID_MENU_INSTRUCTIONS = 2;

	/**
	 * Number of main menu entries, which is also the item count passed to initShowedItems for the
	 * reveal.
	 */
	final byte TOTAL_MENU_ITEMS = 3;

	Rectangle[] rectMenuItems;

	// Pause menu indicies
	final byte ID_PAUSE_SETTINGS = 0;
	final byte ID_PAUSE_INSTRUCTIONS = 1;
	final byte ID_PAUSE_QUIT_TO_MENU = 2;

	final byte TOTAL_PAUSE_ITEMS = 3;

	Rectangle[] rectPauseItems;

	// Settings menu indicies
	final int TOTAL_SETTINGS_ITEMS = 8;

	// Colors
	final int BG_COLOR = 1514787;
	/**
	 * Nine colour ramps of nine shades each, one ramp per snake colour index. getColorShade picks
	 * a ramp by colour index and a shade by a pointer 0..8, and the snake painters walk that
	 * pointer up and down so bodies show repeating gradients.
	 */
	final int SNAKE_COLOR_1[] = { 10511203, 11825008, 13138812, 14452873, 15766677, 15834269, 15901861, 15969709,
			16102838 };
	final int SNAKE_COLOR_2[] = { 8199037, 9183116, 10232476, 11216555, 12265915, 12597696, 12929733, 13327051,
			13659088 };
	final int SNAKE_COLOR_3[] = { 4821322, 6208095, 6868842, 7594868, 8255615, 8911241, 9566611, 10222237,
			10877606 };
	final int SNAKE_COLOR_4[] = { 11184725, 12566367, 14013802, 15395444, 16777087, 16777097, 16777107, 16777117,
			16777126 };
	final int SNAKE_COLOR_5[] = { 9841451, 11087921, 12334390, 13515580, 14762049, 14896976, 15097182, 15232109,
			15367035 };
	final int SNAKE_COLOR_6[] = { 8028842, 9015999, 10068949, 11056106, 12043263, 12437759, 12766463, 13160959,
			13489663 };
	final int SNAKE_COLOR_7[] = { 6510610, 7299861, 8154647, 8943897, 9798427, 10325293, 10851902, 11378768,
			11905377 };
	final int SNAKE_COLOR_8[] = { 10566683, 11879455, 13191970, 14504742, 15817257, 15886137, 15954762, 16023642,
			16092523 };
	final int SNAKE_COLOR_9[] = { 5124891, 5781791, 6438690, 7030310, 7687209, 8411705, 9070666, 9794906,
			10453867 };
	/**
	 * Fake AI snakes only have a length in iFakeAISnakeLength; they are never drawn or moved and
	 * only count toward the player's place in updatePlace.
	 */
	final int TOTAL_SNAKE_COLORS = 9;
	final int TOTAL_SNAKE_COLOR_SHADES = 9;
	final int TOTAL_FAKE_AI_SNAKES = 12;
	/**
	 * Live AI snakes that move, eat, collide and respawn; with the fake snakes and the player this
	 * gives the 20 places ranked in updatePlace.
	 */
	final int TOTAL_AI_SNAKES = 7;

	// Gameplay
	final int TOTAL_POINTS = 500;
	final int MAX_GAMEPLAY_SIZE = 2;
	final int SNAKE_DEFAULT_LENGTH = 11;
	/**
	 * Capacity of each snake's tile array; growth stops creating tiles at this index and clamps
	 * the stored length to it.
	 */
	final int MAX_SNAKE_LENGTH = 1001;
	/**
	 * Size level of a snake equal in length to the player; updateAISnakeSize moves AI levels up or
	 * down from it and turns each level step into a tile width change.
	 */
	final int SNAKE_DEFAULT_SIZE = 5;
	final int SNAKE_TILES_SHIFT = 4;
	/**
	 * Tiles gained by eating the big moving point, against 1 to 4 for a normal point.
	 */
	final int BIG_MOVING_POINT_SCORE = 20;

	/**
	 * Durations in the same unit as the lTick given to update; counters subtract or add lTick each
	 * frame and compare with these values.
	 */
	final int DELAY_TIME = 3000;
	final int GAME_OVER_DELAY = 500;
	final int AFTER_PAUSE_DELAY = 500;
	final int SNAKE_REACTION_DELAY = 500;
	final int CRASHED_SNAKE_DELAY = 300;
	final int BIG_MOVING_POINT_DELAY = 10000;
	final int FAST_SNAKE_DELAY = 250;
	final int FAST_SNAKE_GENERATE_POINT_DELAY = 500;
	final int FAST_DURATION_MIN_DELAY = 1000;
	final int FAST_DURATION_MAX_DELAY = 5000;
	final int FAST_COUNTDOWN_MIN_DELAY = 5000;
	final int FAST_COUNTDOWN_MAX_DELAY = 15000;
	final int FAST_GLOW_DELAY = 200;
	final int PLACE_DELAY = 250;

	// Icons
	final byte ID_ICON_SETTINGS = 0;
	final byte ID_ICON_MUSIC_ON = 1;
	final byte ID_ICON_MUSIC_OFF = 2;
	final byte ID_ICON_SOUND_ON = 3;
	final byte ID_ICON_SOUND_OFF = 4;
	final byte ID_ICON_BACK = 5;
	final byte ID_ICON_INSTRUCTIONS = 6;
	final byte ID_ICON_YES = 7;
	final byte ID_ICON_NO = 8;
	final byte ID_ICON_MENU = 9;
	final byte ID_ICON_PAUSE = 10;
	final byte ID_ICON_ARROW_LEFT = 11;
	final byte ID_ICON_ARROW_RIGHT = 12;
	final byte ID_ICON_FAST_INACTIVE = 13;
	final byte ID_ICON_FAST_ACTIVE = 14;

	// Menu

	Rectangle[] rectArrowsInstructions = new Rectangle[2];

	/**
	 * Index 0 is the music toggle and 1 the sound toggle; in pointerPressed they are settings
	 * items 6 and 7 after the six flags.
	 */
	Rectangle[] rectMusicSound = new Rectangle[2];

	// Gameplay
	Rectangle[] rectSnake = new Rectangle[MAX_SNAKE_LENGTH];
	/**
	 * Per AI snake tile arrays laid out like rectSnake: tile 0 is the steering head and tile 1 is
	 * the tile used as the visible head for eyes and collisions; for the player, tile 0 stays at
	 * the screen centre.
	 */
	Rectangle[][] rectAISnake = new Rectangle[TOTAL_AI_SNAKES][MAX_SNAKE_LENGTH];
	/**
	 * Slots for collectible points; a slot counts only while bActivePoint is set, and
	 * generatePoint or generatePointAtPosition replace its rectangle when the slot is reused.
	 */
	Rectangle[] rectPoint = new Rectangle[TOTAL_POINTS];
	Rectangle[] rectArrowsGame = new Rectangle[2];

	/**
	 * Selected entry of the main or pause menu; nextScreen-driven transitions set it to -1 so
	 * nothing stays selected on the new view.
	 */
	int iSelectedItem = 0;
	int iSelectedSettingsItem = 0;

	/**
	 * Best (lowest) place and greatest length of the current round; the iShowed* counterparts
	 * count toward them during the game-over animation.
	 */
	int iActualBestPlace = 0;
	int iActualMaxLength = 0;
	int iShowedMaxLength = 0;
	int iShowedBestPlace = 0;

	/**
	 * iInstructionsShiftY is how far the text is scrolled, kept within 0..iInstructionsMaxShiftY;
	 * iTextShiftY is pending scroll from drags that updateInstructions applies and lets decay;
	 * iTextLines is the line count of the prepared text.
	 */
	int iInstructionsShiftY = 0;
	int iInstructionsMaxShiftY = 0;
	int iTextLines = 0;
	int iTextShiftY = 0;
	int iCarY = 0;

	/**
	 * Target of a requested transition; updateLogo and paintLogo already react to it before
	 * nextScreen copies it into iScreen/iSubScreen.
	 */
	int tempScreen = 0;
	int tempSubScreen = 0;
	int iSelectorStep = 1;
	int iSelectorDirection = 1;
	int iSelectorX = 0;
	int iStatusBarY = 0;
	int iStatusBarActualY = 0;
	/**
	 * Item reveal: iShowedItems climbs from -1 to iMaxShowedItems one step per 60 ticks in
	 * updateShowedItems, and menu taps and centred labels wait until it reaches the maximum.
	 */
	int iShowedItemsCounter = 0;
	int iShowedItems = -1;
	int iMaxShowedItems = 0;
	/**
	 * Horizontal offsets of the left and right corner buttons: iControlsShiftOut hides a button
	 * fully off screen, iControlsShiftIn leaves it slightly past the edge, and
	 * updateControlsPosition moves each offset by iControlsSpeed per frame.
	 */
	int iShiftControlLeftX = 0;
	int iShiftControlRightX = 0;
	int iControlsShiftIn = 0;
	int iControlsShiftOut = 0;
	/**
	 * Vertical centre of the menu area between the logo and the bottom buttons, computed in
	 * initMenu and also used to place the game-over dialog.
	 */
	int iMenuCenterY = 0;
	/**
	 * Extra drop of the pause layout: one and a half heights of the taller font, used for the
	 * pause menu items and the logo position while paused.
	 */
	int iPauseMenuShiftY = 0;
	/**
	 * Stage of the game-over animation, 0 to 5: steps 1 and 2 count the results, 3 handles the
	 * record, and from 4 the exit control is active.
	 */
	int iGameOverStep = 0;
	int iGameOverCounter = 0;
	int iBeforeGameOverCounter = 0;
	/**
	 * Small downward nudge of main-font labels placed beside numbers-font values, so the two fonts
	 * line up; set in initGraphics from the main font height.
	 */
	int iFontShiftY = 0;
	int iBgCount = 0;
	int iBgHeight = 0;
	int iBgShiftY0 = 0;
	int iBgShiftY1 = 0;
	int iControlsSpeed = 0;
	int iControlsShiftX = 0;
	int iControlsShiftY = 0;
	int iBlinkingPointCounter = 0;
	int iBlinkingGameOverCounter = 0;
	/**
	 * Logo landing bounce: iLogoSpringStep is a hundredth of the screen height (at least 1) and
	 * iLogoSpringY holds it for the single frame on which the logo reaches its target.
	 */
	int iLogoSpringStep = 0;
	int iLogoSpringY = 0;
	/**
	 * Counts down after pause and unpause; while positive, pointerDragged does not release the
	 * arrows or fast mode.
	 */
	int iAfterPauseCounter = 0;

	/**
	 * Size of the play world: twice the screen in each direction, set in initGameplay and used for
	 * AI spawn and return distances and the points area.
	 */
	int iGameplayWidth = 0;
	int iGameplayHeight = 0;
	/**
	 * Raw place among 20 entries from updatePlace; the status bar and best place subtract
	 * iPlaceDecrement from it.
	 */
	int iSnakePlace = 0;
	/**
	 * Player's size level, always SNAKE_DEFAULT_SIZE; AI tile widths are derived relative to it
	 * and to iSnakeTileSize.
	 */
	int iSnakeSize = 0;
	int iSnakeTileSize = 0;
	int iSnakeLength;
	/**
	 * Speed setting from initSnake's screen table; dda turns it into a step of about 2 to the
	 * power of this value in pixels per frame.
	 */
	double iSnakeSpeed;
	/**
	 * Point on the screen border the player's snake heads toward, -1 until initSnake calls
	 * setCursor; the arrows slide it around the border in setCursorNew.
	 */
	int iSnakeCursorX = -1;
	int iSnakeCursorY = -1;
	/**
	 * Centre minus cursor for the player, the direction dda moves the world in; it is recomputed
	 * whenever the cursor moves.
	 */
	int iSnakeDdaShiftX = -1;
	int iSnakeDdaShiftY = -1;
	/**
	 * World step applied by the last dda call, zero after the player crashes; point spawning and
	 * culling offset their reference centre by it times iPointsAreaShift so points favour the area
	 * ahead of the player.
	 */
	int iNewShiftX = -1;
	int iNewShiftY = -1;
	/**
	 * Number of newly added tail tiles still held in place by updateSnake; each held tile lowers
	 * it, so new tiles join the moving body over the following frames.
	 */
	int iSnakeNewTiles = 0;
	/**
	 * Player's colour ramp index, random per round; it also colours the points the player sheds.
	 */
	int iSnakeColor = 0;
	/**
	 * Length difference per AI size level, set lazily to 20 in updateAISnakeSize; longer AI snakes
	 * use one and a half times it.
	 */
	int iSnakeSizeDivisor = 0;
	/**
	 * Length spacing of AI snakes: snake j starts and respawns at (j+1) times this, 125 giving
	 * 125, 250 and so on up to 875.
	 */
	int iAiSnakeLengthStep = 0;

	/**
	 * Per-AI-snake copies of the player's fields, indexed 0..TOTAL_AI_SNAKES-1.
	 */
	int iAISnakeSize[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeTileSize[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeLength[] = new int[TOTAL_AI_SNAKES];
	double iAISnakeSpeed[] = new double[TOTAL_AI_SNAKES];
	int iAISnakeCursorX[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeCursorY[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeDdaShiftX[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeDdaShiftY[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeNewTiles[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeColor[] = new int[TOTAL_AI_SNAKES];
	/**
	 * AI steering state: the delay counter keeps a chosen direction active, the direction is 0..7
	 * or -1 for none, and the changeable flag tells updateAISnakes whether a new nearby-body check
	 * may replace it.
	 */
	int iAISnakeReactionDelayCounter[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeReactionDirection[] = new int[TOTAL_AI_SNAKES];
	/**
	 * Which out-of-bounds case is steering an AI snake back (0 both axes, 1 x only, 2 y only, -1
	 * none); the return cursor is only set when this value changes.
	 */
	int iAISnakeReturnType[] = new int[TOTAL_AI_SNAKES];

	/**
	 * Lengths of the fake snakes set in initAISnakes; nothing else changes them during a round.
	 */
	int iFakeAISnakeLength[] = new int[TOTAL_FAKE_AI_SNAKES];

	/**
	 * Running count of active points, raised by successful spawns and lowered by eating and
	 * culling, never below 0.
	 */
	int iActivePointsCount;
	/**
	 * Area around the centre where points exist: twice the gameplay size in each direction; the
	 * shift values scale the world step into a lead that pushes spawning and culling ahead of the
	 * player.
	 */
	int iPointsAreaWidth;
	int iPointsAreaHeight;
	int iPointsAreaShiftX;
	int iPointsAreaShiftY;

	/**
	 * Point size 1..4, which selects the sprite, the tiles gained when eaten and the eat sound;
	 * iPointColor is the sprite frame.
	 */
	int iPointSize[] = new int[TOTAL_POINTS];
	int iPointColor[] = new int[TOTAL_POINTS];

	/**
	 * Eye centres in screen pixels computed by updateSnakeEyes and updateAISnakesEyes and read by
	 * the painters.
	 */
	int iSnakeEyeLeftX = 0;
	int iSnakeEyeLeftY = 0;
	int iSnakeEyeRightX = 0;
	int iSnakeEyeRightY = 0;
	int iAISnakeEyeLeftX[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeEyeLeftY[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeEyeRightX[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeEyeRightY[] = new int[TOTAL_AI_SNAKES];

	int iPressedCursorX = 0;
	int iPressedCursorY = 0;
	/**
	 * Time left before a crashed snake moves on: for the player, to the before-game-over
	 * countdown; for an AI snake, to its respawn.
	 */
	int iCrashedSnakeCounter = 0;
	int iCrashedAISnakeCounter[] = new int[TOTAL_AI_SNAKES];

	/**
	 * Wait before the next big moving point appears, and the colour frame of the current one.
	 */
	int iBigMovingPointDelayCounter = 0;
	int iBigMovingPointColor = 0;
	/**
	 * Fast mode timers: the counters time how long an AI snake stays fast or waits, the points
	 * counters shed a tail point every FAST_SNAKE_GENERATE_POINT_DELAY, and the glow counters flip
	 * the glow every FAST_GLOW_DELAY.
	 */
	int iFastSnakeCounter = 0;
	int iFastAISnakeCounter[] = new int[TOTAL_AI_SNAKES];
	int iFastSnakePointsCounter = 0;
	int iFastAISnakePointsCounter[] = new int[TOTAL_AI_SNAKES];
	int iFastSnakeGlowCounter = 0;
	int iFastAISnakeGlowCounter[] = new int[TOTAL_AI_SNAKES];
	/**
	 * Countdown between steps of iPlaceDecrement, which temporarily improves the player's place
	 * after a longer AI snake crashes.
	 */
	int iPlaceDelayCounter = 0;
	int iPlaceDecrement = 0;

	/**
	 * Screen centre, where the player's head sits; the background tiling is anchored to it plus
	 * iBgShift, which dda keeps within one background tile.
	 */
	int iBgCenterX = 0;
	int iBgCenterY = 0;
	int iBgShiftX = 0;
	int iBgShiftY = 0;

	/**
	 * Set while an init routine runs; update skips the whole frame and settings and instructions
	 * skip painting while it is set.
	 */
	boolean bLoading = false;
	/**
	 * Round end flags: bBeforeGameOver covers the countdown after the crash, and bGameOver is set
	 * when gameOver requests the result screen.
	 */
	boolean bGameOver = false;
	boolean bDragInstructions = false;
	/**
	 * True from initNextScreen until nextScreen or the sound toggle variant completes; blocks new
	 * transitions and button slide-ins.
	 */
	boolean bNextScreen = false;
	/**
	 * Marks a transition started only to toggle sound, which ends without changing screens.
	 */
	boolean bSound = false;
	/**
	 * Slide requests for the two corner buttons, read by updateControlsPosition and checked by
	 * updateNextScreen before switching.
	 */
	boolean bControlLeftScrollIn = false;
	boolean bControlLeftScrollOut = false;
	boolean bControlRightScrollIn = false;
	boolean bControlRightScrollOut = false;
	/**
	 * Stops the gameplay steps in GAME_MAIN; initNextScreen sets it at every transition and
	 * nextScreen clears it only on entering GAME_MAIN.
	 */
	boolean bGamePaused = true;
	/**
	 * Record flags for the result screen: bNewRecord is decided in nextScreen, bNewRecordSound
	 * makes the record sound play once.
	 */
	boolean bNewRecord = false;
	boolean bBeforeGameOver = false;

	/**
	 * bPointBeforeEating marks a point eaten this frame so no other snake takes it; updatePoints
	 * frees such slots at its end in the next frame, leaving the eaten point drawn for one frame.
	 */
	boolean bActivePoint[] = new boolean[TOTAL_POINTS];
	boolean bPointBeforeEating[] = new boolean[TOTAL_POINTS];
	boolean bMovingPoint[] = new boolean[TOTAL_POINTS];
	/**
	 * Crash flags; a crashed snake no longer moves, scores or collides.
	 */
	boolean bSnakeCrashed = false;
	boolean bAISnakeCrashed[] = new boolean[TOTAL_AI_SNAKES];
	/**
	 * False while an AI snake is committed to a reaction; updateAISnakes sets it again once the
	 * reaction counter has dropped far enough.
	 */
	boolean bAISnakeReactionChangeable[] = new boolean[TOTAL_AI_SNAKES];
	boolean bBigMovingPointActive = false;
	boolean bBigMovingPointBeforeEating = false;
	boolean bFastSnake = false;
	boolean bFastAISnake[] = new boolean[TOTAL_AI_SNAKES];
	boolean bFastSnakeGlow = false;
	boolean bFastAISnakeGlow[] = new boolean[TOTAL_AI_SNAKES];
	/**
	 * Arrow buttons held by the player; updateSnakeCursor turns them into cursor movement.
	 */
	boolean bPressedLeft = false;
	boolean bPressedRight = false;
	boolean bNewRecordSound = false;
	/**
	 * Particles appear per body tile with chance 1 in this value: fast mode sets 6, and after fast
	 * ends it rises by 6 per frame up to 60, where particle creation stops.
	 */
	int iParticlesProbability = 0;
	/**
	 * Big point direction: -1 means a new one must be chosen; 0..7 are eight directions with steps
	 * of 1..iMaxStep and 8..15 the same directions with a narrower middle range of steps.
	 */
	int iBigMovingPointMoveType = -1;
	int iBigMovingPointMoveTypeLast = -1;
	int iBigMovingPointMoveCounter = 0;
	/**
	 * Frames left before a requested transition may complete: 1 when leaving the intro, 5
	 * otherwise.
	 */
	int iNextScreenCounter = 0;

	/**
	 * Particle system created in beforeShow, reset at the start of each round.
	 */
	Particles part;
	/**
	 * Grey shades used for particles when the player's colour index is 3; other colours use white.
	 */
	int PARTICLES_COLOR[] = { 0xCCCCCC, 0xBBBBBB, 0xAAAAAA };

	/**
	 * Stores the canvas only; resources are loaded later by the intro steps that beforeShow
	 * schedules.
	 */
	public ScreenMain(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}


    /**
     * Runs one frame unless the canvas is interrupted or an init routine is loading. Shared
     * animations go first, so a transition can finish before the view's own logic runs. In play,
     * movement, eating, ranking and collisions run only while not paused, but the before-game-over
     * countdown and the particles keep running, so a round that is ending still reaches the result
     * screen.
     */
    @Override
    public void update(long lTick) {
        if (!mainCanvas.isInterrupted() && !bLoading) {
            updateLogo();

            updateNextScreen(lTick);

            updateControlsPosition();
            updateShowedItems(lTick);


            switch (iScreen) {
                case SCREEN_INTRO: {
                    switch (iSubScreen) {
                        case INTRO_INIT_GRAPHICS: {
                            // Each intro sub-screen is a one-shot init that requests the next one,
                            // so the intro moves from loading graphics to layout to the splash
                            // over successive frames.
                            initGraphics();
                        }
                        break;

                        case INTRO_INIT: {
                            initIntro();
                        }
                        break;

                        case INTRO_INLOGIC: {
                            // show inlogic logo before menu
                            if (delay > 0) {
                                // Splash countdown; when it runs out the main menu is requested,
                                // and initNextScreen loads texts and sound settings for that first
                                // menu.
                                delay -= lTick;
                            } else {
                                initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
                break;

                case SCREEN_MENU: {

                    switch (iSubScreen) {

                        case MENU_INSTRUCTIONS: {
                            updateInstructions();
                        }
                        break;

                        default:
                            break;
                    }

                }
                break;

                case SCREEN_GAME: {
                    switch (iSubScreen) {
                        case GAME_MAIN: {
                            if (!bGamePaused) {
                                // Movement comes first, then eating, ranking and collisions, so
                                // every check sees this frame's positions.
                                updateSnakesAndPoints(lTick);
                                updateScoring();
                                updatePlace(lTick);
                                updateAfterPauseCounter(lTick);
                                updateCollisions();

                            }
                            updateBeforeGameOver(lTick);

                            // The particle update is given this frame's world step.
                            part.update2(iNewShiftX, iNewShiftY);
                        }
                        break;

                        case GAME_OVER: {
                            updateGameOver(lTick);
                        }
                        break;

                        case GAME_PAUSE_INSTRUCTIONS: {
                            updateInstructions();
                        }
                        break;

                        default:
                            break;

                    }
                }
                break;

                default:
                    break;
            }

            // Requests a repaint only for frames that were updated.
            mainCanvas.repaint();
        }
    }


    /**
     * Moves the logo toward the position wanted by the current or target view; testing both
     * iScreen/iSubScreen and tempScreen/tempSubScreen lets it start moving as soon as a transition
     * is requested. Type 0 slides it up out of view, 1 to iLogoYIn, 2 to the higher iLogoYIn2 and
     * 3 down to iLogoYIn plus the pause shift. Each move is an eighth of the logo height, clamped
     * at the target, and arrival sets a one-frame bounce.
     */
    public void updateLogo() {

        if (iLogoSpringStep == 0) {
            // Worked out on first use from the screen height: a 640-high screen gives 6 pixels,
            // and any height under 100 gives 1.
            iLogoSpringStep = MainCanvas.HEIGHT / 100;
            if (iLogoSpringStep < 1) {
                iLogoSpringStep = 1;
            }
        }
        // The bounce lasts one frame: it is cleared here and set again only on the frame the logo
        // lands.
        if (iLogoSpringY != 0) {
            iLogoSpringY = 0;
        }

        int iType = 0;
        if (iScreen == SCREEN_MENU || tempScreen == SCREEN_MENU) {
            if (iSubScreen == MENU_MAIN || tempSubScreen == MENU_MAIN
                    || iSubScreen == MENU_QUIT || tempSubScreen == MENU_QUIT) {
                iType = 1;
            } else if (iSubScreen == MENU_SETTINGS || tempSubScreen == MENU_SETTINGS
                    || iSubScreen == MENU_INSTRUCTIONS || tempSubScreen == MENU_INSTRUCTIONS) {
                iType = 2;
            }
        } else if (iScreen == SCREEN_GAME || tempScreen == SCREEN_GAME) {

            if (iSubScreen == GAME_PAUSE || tempSubScreen == GAME_PAUSE
                    || iSubScreen == GAME_PAUSE_QUIT_TO_MENU || tempSubScreen == GAME_PAUSE_QUIT_TO_MENU) {
                iType = 3;
            } else if (iSubScreen == GAME_OVER || tempSubScreen == GAME_OVER) {
                iType = 1;
            } else if (iSubScreen == GAME_PAUSE_SETTINGS || tempSubScreen == GAME_PAUSE_SETTINGS
                    || iSubScreen == GAME_PAUSE_INSTRUCTIONS || tempSubScreen == GAME_PAUSE_INSTRUCTIONS) {
                iType = 2;
            }
        }

        if (iType == 0) {
            //GO OUT OF SCREEN
            if (iLogoActualY != iLogoYOut) {
                // With a 160-pixel logo the step is 20 pixels, so leaving from iLogoYIn = 20 to
                // iLogoYOut = -160 takes 9 frames.
                iLogoActualY -= iLogoHeight >> 3;

                if (iLogoActualY < iLogoYOut) {
                    iLogoActualY = iLogoYOut;
                }
            }
        } else if (iType == 1) {
            //GO IN SCREEN
            if (iLogoActualY != iLogoYIn) {
                if (iLogoActualY < iLogoYIn) {
                    iLogoActualY += iLogoHeight >> 3;

                    if (iLogoActualY > iLogoYIn) {
                        iLogoActualY = iLogoYIn;
                    }

                    // The bounce follows the arrival direction: landing while moving down nudges
                    // the logo down for a frame, landing while moving up nudges it up.
                    if (iLogoActualY == iLogoYIn) {
                        iLogoSpringY = iLogoSpringStep;
                    }
                } else {
                    iLogoActualY -= iLogoHeight >> 3;

                    if (iLogoActualY < iLogoYIn) {
                        iLogoActualY = iLogoYIn;
                    }

                    if (iLogoActualY == iLogoYIn) {
                        iLogoSpringY = -iLogoSpringStep;
                    }
                }
            }
        } else if (iType == 2) {
            //GO IN LOW SCREEN POS
            if (iLogoActualY != iLogoYIn2) {
                if (iLogoActualY < iLogoYIn2) {
                    iLogoActualY += iLogoHeight >> 3;

                    if (iLogoActualY > iLogoYIn2) {
                        iLogoActualY = iLogoYIn2;
                    }
                    if (iLogoActualY == iLogoYIn2) {
                        iLogoSpringY = iLogoSpringStep;
                    }
                } else {
                    iLogoActualY -= iLogoHeight >> 3;

                    if (iLogoActualY < iLogoYIn2) {
                        iLogoActualY = iLogoYIn2;
                    }

                    if (iLogoActualY == iLogoYIn2) {
                        iLogoSpringY = -iLogoSpringStep;
                    }
                }
            }
        } else if (iType == 3) {
            //GO IN LOW SCREEN POS2
            if (iLogoActualY != iLogoYIn + iPauseMenuShiftY) {

                // Only downward motion is handled: a logo below this target is clamped onto it in
                // one frame instead of sliding up.
                iLogoActualY += iLogoHeight >> 3;

                if (iLogoActualY > iLogoYIn + iPauseMenuShiftY) {
                    iLogoActualY = iLogoYIn + iPauseMenuShiftY;
                }

                if (iLogoActualY == iLogoYIn + iPauseMenuShiftY) {
                    iLogoSpringY = iLogoSpringStep;
                }
            }
        }

    }


    /**
     * Applies the pending drag scroll iTextShiftY to iInstructionsShiftY and clamps the result to
     * 0..iInstructionsMaxShiftY. While the finger is still dragging, the pending value is used up
     * in one frame; after release it decays by HEIGHT/64 per frame, giving a short glide. Example
     * on a 640-high screen: a release with 30 pending scrolls 30, then 20, then 10 pixels.
     */
    public void updateInstructions() {

        if (iTextShiftY < 0) {
            if (iInstructionsShiftY > 0) {
                iInstructionsShiftY += iTextShiftY;
                if (iInstructionsShiftY <= 0) {
                    iInstructionsShiftY = 0;
                    iTextShiftY = 0;
                } else {
                    if (bDragInstructions) {
                        iTextShiftY = 0;
                    } else {
                        iTextShiftY += MainCanvas.HEIGHT >> 6;
                        if (iTextShiftY > 0) {
                            iTextShiftY = 0;
                        }
                    }
                }
            } else {
                // Already at the top: further upward scroll is dropped instead of stored.
                iTextShiftY = 0;
            }
        }

        if (iTextShiftY > 0) {
            if (iInstructionsShiftY < iInstructionsMaxShiftY) {
                iInstructionsShiftY += iTextShiftY;
                if (iInstructionsShiftY >= iInstructionsMaxShiftY) {
                    iInstructionsShiftY = iInstructionsMaxShiftY;
                    iTextShiftY = 0;
                } else {
                    if (bDragInstructions) {
                        iTextShiftY = 0;
                    } else {
                        iTextShiftY -= MainCanvas.HEIGHT >> 6;
                        if (iTextShiftY < 0) {
                            iTextShiftY = 0;
                        }
                    }
                }
            } else {
                iTextShiftY = 0;
            }
        }
    }


    /**
     * Player first, so on the same frame the player wins a point that an AI snake also touches.
     */
    public void updateScoring() {
        updateSnakeScoring();
        updateAISnakesScoring();
    }


    /**
     * Builds a box around the head tile, grown on each side by an eighth of its width on screens
     * of at least 320x480 and a quarter otherwise (at least 1), and eats every point and the big
     * point it touches. Example: a 30-pixel head on 480x800 grows by 3 pixels to a 36-pixel box.
     */
    public void updateSnakeScoring() {

        if (!bSnakeCrashed) {
            if (rectScoring == null) {
                rectScoring = new Rectangle(0, 0, 0, 0);
            }

            int pom;
            if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
                pom = rectSnake[0].width >> 3;
            } else {
                pom = rectSnake[0].width >> 2;
            }

            if (pom < 1) {
                pom = 1;
            }

            rectScoring.x = rectSnake[0].x - pom;
            rectScoring.y = rectSnake[0].y - pom;

            rectScoring.width = rectSnake[0].width + (pom << 1);
            rectScoring.height = rectSnake[0].height + (pom << 1);

            //POINT COLLISIONS
            for (int i = 0; i < TOTAL_POINTS; i++) {
                // eatPoint itself ignores slots that are inactive or already taken this frame.
                if (rectScoring.intersects(rectPoint[i])) {
                    eatPoint(i);
                }
            }

            //EAT BIG MOVING POINT
            if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                if (rectScoring.intersects(rectBigMovingPoint)) {
                    eatBigMovingPoint();
                }
            }
        }
    }


    /**
     * Same test for each live AI snake, reusing one scratch box and the same margin width; an AI
     * snake can take the big point only while the point's centre is on screen.
     */
    public void updateAISnakesScoring() {

        if (rectAIScoring == null) {
            rectAIScoring = new Rectangle(0, 0, 0, 0);
        }

        int pom;
        if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
            pom = rectSnake[0].width >> 3;
        } else {
            pom = rectSnake[0].width >> 2;
        }

        if (pom < 1) {
            pom = 1;
        }

        for (int j = 0; j < TOTAL_AI_SNAKES; j++) {

            if (!bAISnakeCrashed[j]) {

                rectAIScoring.x = rectAISnake[j][0].x - pom;
                rectAIScoring.y = rectAISnake[j][0].y - pom;

                rectAIScoring.width = rectAISnake[j][0].width + (pom << 1);
                rectAIScoring.height = rectAISnake[j][0].height + (pom << 1);

                //POINT COLLISIONS
                for (int i = 0; i < TOTAL_POINTS; i++) {
                    if (rectAIScoring.intersects(rectPoint[i])) {
                        eatPointAI(j, i);
                    }
                }

                //EAT BIG MOVING POINT (only while it is on screen)
                if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                    if (rectBigMovingPoint.getCenterX() >= 0 && rectBigMovingPoint.getCenterX()
                            <= MainCanvas.WIDTH && rectBigMovingPoint.getCenterY()
                            >= 0 && rectBigMovingPoint.getCenterY() <= MainCanvas.HEIGHT) {
                        if (rectAIScoring.intersects(rectBigMovingPoint)) {
                            eatBigMovingPointAI(j);
                        }
                    }
                }

            }
        }
    }


    /**
     * Ranks the player among 20 entries: starting at place 20, it moves up one for each live AI
     * snake and each fake snake shorter than the player, never past place 1. Example: three
     * shorter live AI snakes and five shorter fake snakes give place 12. The round's best place is
     * the lowest value after subtracting iPlaceDecrement.
     */
    public void updatePlace(long lTick) {

        if (!bSnakeCrashed && !bBeforeGameOver) {
            int pomSnakePlace = 20, i;

            for (i = 0; i < TOTAL_AI_SNAKES; i++) {
                if (!bAISnakeCrashed[i] && iAISnakeLength[i] < iSnakeLength) {
                    pomSnakePlace--;
                }
            }

            for (i = 0; i < TOTAL_FAKE_AI_SNAKES; i++) {
                if (iFakeAISnakeLength[i] < iSnakeLength) {
                    pomSnakePlace--;
                }
            }

            if (pomSnakePlace < 1) {
                pomSnakePlace = 1;
            }

            iSnakePlace = pomSnakePlace;

            // A best place of 0 means none recorded yet.
            if (iSnakePlace - iPlaceDecrement < iActualBestPlace || iActualBestPlace == 0) {
                iActualBestPlace = iSnakePlace - iPlaceDecrement;
            }

            updatePlaceDelay(lTick);
        }
    }


    /**
     * Animates the result dialog: step 1 counts the shown length up to the round's maximum, step 2
     * counts the shown place down to the best place, step 3 plays the record sound if there is a
     * record, and from step 4 the exit control works. While a count is running the method returns
     * early, so the 500-tick step timer only runs after a count has finished.
     */
    public void updateGameOver(long lTick) {

        if (bGameOver) {
            if (iGameOverStep <= 4) {
                if (iGameOverStep == 1) {
                    if (iShowedMaxLength != iActualMaxLength) {

                        // Counts in eighths, at least 1 per frame: a maximum length of 80 takes 8
                        // frames, with a tick sound on each.
                        int step = iActualMaxLength >> 3;
                        if (step < 1) {
                            step = 1;
                        }

                        iShowedMaxLength += step;
                        if (iShowedMaxLength >= iActualMaxLength) {
                            iShowedMaxLength = iActualMaxLength;
                            iGameOverCounter = 0;
                        }

                        if (Profile.bSound) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RESULT_LENGTH]);
                        }
                        return;
                    }
                } else if (iGameOverStep == 2) {
                    if (iShowedBestPlace != iActualBestPlace) {

                        // Counts down from 20 in eighths of the target: a best place of 16 gives
                        // step 2 and shows 18 then 16, while a best place of 4 gives step 1 and
                        // takes 16 frames.
                        int step = iActualBestPlace >> 3;
                        if (step < 1) {
                            step = 1;
                        }

                        iShowedBestPlace -= step;
                        if (iShowedBestPlace <= iActualBestPlace) {
                            iShowedBestPlace = iActualBestPlace;
                            iGameOverCounter = 0;
                        }

                        if (Profile.bSound) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RESULT_PLACE]);

                        }

                        return;
                    }
                } else if (iGameOverStep == 3) {
                    if (!bNewRecord) {
                        iGameOverStep++;
                    } else {
                        if (!bNewRecordSound) {
                            bNewRecordSound = true;

                            if (Profile.bSound) {
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RECORD]);
                            }
                        }
                    }
                }

                // The timer keeps the remainder, so steps stay 500 ticks apart even when frames
                // overshoot.
                iGameOverCounter += lTick;
                if (iGameOverCounter >= 500) {
                    iGameOverCounter -= 500;
                    iGameOverStep++;
                }

            }
        }

    }


    /**
     * Starts a 1000-tick countdown that updateBeforeGameOver turns into gameOver.
     */
    public void beforeGameOver() {
        iBeforeGameOverCounter = 1000;
        bBeforeGameOver = true;
    }


    /**
     * Runs even while gameplay is paused, so the round always reaches the result screen once the
     * countdown starts.
     */
    public void updateBeforeGameOver(long lTick) {
        if (bBeforeGameOver && iBeforeGameOverCounter > 0) {
            iBeforeGameOverCounter -= lTick;
            if (iBeforeGameOverCounter <= 0) {
                gameOver();
            }
        }
    }


    /**
     * Ignores repeated calls; resets the result animation with the shown length at 0 and the shown
     * place at 20 so both count toward the real values, requests the GAME_OVER view and switches
     * to result music.
     */
    public void gameOver() {
        if (!bGameOver) {
            bGameOver = true;
            iGameOverStep = 0;
            iGameOverCounter = 0;
            iShowedMaxLength = 0;
            iShowedBestPlace = 20;

            initNextScreen(SCREEN_GAME, GAME_OVER, false);
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_RESULT, -1, false);
        }
    }


    /**
     * Order matters: initGameplay sets the world centre and size that the later steps read, and
     * initSnake sets the tile size and speed that generateAISnake copies for every AI snake.
     */
    private void initGame() {
        initGameOverDialog();
        initGameplay();
        initSnake();
        initAISnakes();
        initPoints();
    }


    /**
     * Background first, then the view for the current pair, then the corner controls on top. In
     * the game the logo, and through it the status bar, is drawn on every sub-screen except live
     * play.
     */
    @Override
    public void paint(Graphics g) {
        paintBg(g);
        switch (iScreen) {
            case SCREEN_INTRO: {
                switch (iSubScreen) {
                    case INTRO_INLOGIC: {
                        paintInlogic(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            case SCREEN_MENU: {

                paintLogo(g);

                switch (iSubScreen) {
                    case MENU_MAIN: {
                        paintMainMenu(g);
                    }
                    break;

                    case MENU_SETTINGS: {
                        paintSettings(g);
                    }
                    break;

                    case MENU_INSTRUCTIONS: {
                        paintInstructions(g);
                    }
                    break;

                    case MENU_QUIT: {
                        paintQuit(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            case SCREEN_GAME: {
                if (iSubScreen != GAME_MAIN) {
                    paintLogo(g);
                }

                switch (iSubScreen) {
                    case GAME_MAIN: {
                        paintGameMain(g);
                    }
                    break;

                    case GAME_OVER: {
                        paintGameOver(g);
                    }
                    break;

                    case GAME_PAUSE: {
                        paintPauseMenu(g);
                    }
                    break;

                    case GAME_PAUSE_SETTINGS: {
                        paintSettings(g);
                    }
                    break;

                    case GAME_PAUSE_QUIT_TO_MENU: {
                        paintQuitToMenu(g);
                    }
                    break;

                    case GAME_PAUSE_INSTRUCTIONS: {
                        paintInstructions(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            default:
                break;
        }

        paintControls(g);

    }


    /**
     * Chooses the corner controls per view: a back control alone, both corners on confirmation
     * dialogs, and arrows plus pause in play; on game over the left control waits for step 4.
     */
    public void paintControls(Graphics g) {

        switch (iScreen) {
            case SCREEN_MENU: {
                switch (iSubScreen) {
                    case MENU_SETTINGS:
                    case MENU_INSTRUCTIONS: {
                        paintRightButton(g);
                    }
                    break;

                    case MENU_QUIT: {
                        paintLeftButton(g);
                        paintRightButton(g);
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            case SCREEN_GAME: {
                switch (iSubScreen) {
                    case GAME_MAIN: {
                        paintGameControls(g);
                        paintPauseButton(g);
                    }
                    break;

                    case GAME_OVER: {
                        if (iGameOverStep >= 4) {
                            paintLeftButton(g);
                        }
                    }
                    break;

                    case GAME_PAUSE:
                    case GAME_PAUSE_SETTINGS:
                    case GAME_PAUSE_INSTRUCTIONS: {
                        paintRightButton(g);
                    }
                    break;

                    case GAME_PAUSE_QUIT_TO_MENU: {
                        paintLeftButton(g);
                        paintRightButton(g);
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            default:
                break;
        }

    }


    /**
     * Painting the button also requests its slide-in, unless a transition is running, so a button
     * appears by being painted. Its x is the negated slide offset, fully hidden when the offset
     * equals iControlsShiftOut.
     */
    public void paintLeftButton(Graphics g) {

        if (!bControlLeftScrollIn && !bNextScreen) {
            bControlLeftScrollIn = true;
        }

        int iX = -iShiftControlLeftX;

        int iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY;

        //PAINT BUTTON
        g.drawImage(imgIconBtn, iX, iY, Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        sprIcon.setFrame(ID_ICON_YES);
        sprIcon.setPosition((imgIconBtn.getWidth() >> 1) + iX
                - (sprIcon.getWidth() >> 1), (imgIconBtn.getHeight() >> 1) + iY
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }


    /**
     * Like paintLeftButton but anchored to the right edge; the icon is ID_ICON_NO on the quit
     * dialogs and game over and ID_ICON_BACK elsewhere.
     */
    public void paintRightButton(Graphics g) {

        if (!(iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN && bGameOver)) {
            if (!bControlRightScrollIn && !bNextScreen) {
                bControlRightScrollIn = true;
            }
        }

        int iX = MainCanvas.WIDTH - imgIconBtn.getWidth() + iShiftControlRightX;

        int iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY;

        //PAINT BUTTON
        g.drawImage(imgIconBtn, iX, iY, Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        switch (iScreen) {

            case SCREEN_INTRO: {
                sprIcon.setFrame(ID_ICON_NO);
            }
            break;

            case SCREEN_MENU: {
                if (iSubScreen == MENU_MAIN) {
                    sprIcon.setFrame(ID_ICON_BACK);
                } else if (iSubScreen == MENU_QUIT) {
                    sprIcon.setFrame(ID_ICON_NO);
                } else {
                    sprIcon.setFrame(ID_ICON_BACK);
                }
            }
            break;

            case SCREEN_GAME: {
                if (iSubScreen == GAME_PAUSE_QUIT_TO_MENU || iSubScreen == GAME_OVER) {
                    sprIcon.setFrame(ID_ICON_NO);
                } else {
                    sprIcon.setFrame(ID_ICON_BACK);
                }
            }
            break;

            default:
                break;
        }

        sprIcon.setPosition((imgIconBtn.getWidth() >> 1) + iX
                - (sprIcon.getWidth() >> 1), (imgIconBtn.getHeight() >> 1) + iY
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }


    /**
     * Draws only the pause icon, inset half an icon from the bottom-right corner, and is hidden
     * once the round is ending; it also requests the right control slide-in.
     */
    public void paintPauseButton(Graphics g) {
        if (!bGameOver && !bBeforeGameOver) {
            if (!(iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN && bGameOver)) {
                if (!bControlRightScrollIn && !bNextScreen) {
                    bControlRightScrollIn = true;
                }
            }

            //PAINT SPRITE
            sprIcon.setFrame(ID_ICON_PAUSE);
            sprIcon.setPosition(MainCanvas.WIDTH - (sprIcon.getWidth()
                            + (sprIcon.getWidth() >> 1)),
                    MainCanvas.HEIGHT - (sprIcon.getHeight()
                            + (sprIcon.getHeight() >> 1)));
            sprIcon.paint(g);
        }
    }


    /**
     * Draws both arrows and the fast button on the shared button image; the fast icon shows
     * whether fast mode is on. Nothing is drawn once the round is ending.
     */
    public void paintGameControls(Graphics g) {

        if (bGameOver || bBeforeGameOver) {
            return;
        }

        //ARROWS
        for (int i = 0; i < rectArrowsGame.length; i++) {

            //PAINT BUTTON
            g.drawImage(imgIconBtn, rectArrowsGame[i].x, rectArrowsGame[i].y,
                    Graphics.TOP | Graphics.LEFT);

            //PAINT SPRITE
            if (i == 0) {
                sprIcon.setFrame(ID_ICON_ARROW_LEFT);
            } else {
                sprIcon.setFrame(ID_ICON_ARROW_RIGHT);
            }
            sprIcon.setPosition(rectArrowsGame[i].getCenterX()
                    - (sprIcon.getWidth() >> 1), rectArrowsGame[i].getCenterY()
                    - (sprIcon.getHeight() >> 1));
            sprIcon.paint(g);

        }

        //FAST BUTTON
        //PAINT BUTTON
        g.drawImage(imgIconBtn, rectFastBtn.x, rectFastBtn.y,
                Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        if (bFastSnake) {
            sprIcon.setFrame(ID_ICON_FAST_ACTIVE);
        } else {
            sprIcon.setFrame(ID_ICON_FAST_INACTIVE);
        }
        sprIcon.setPosition(rectFastBtn.getCenterX()
                - (sprIcon.getWidth() >> 1), rectFastBtn.getCenterY()
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }


    /**
     * In play and on game over, tiles the background so that one tile corner sits at the centre
     * plus iBgShift and enough tiles cover the screen in both directions, drawing only tiles that
     * overlap the screen. Other views are filled with BG_COLOR.
     */
    public void paintBg(Graphics g) {

        if (iScreen == SCREEN_GAME && (iSubScreen == GAME_MAIN
                || iSubScreen == GAME_OVER)) {
            // tile the game background around the scrolled center, drawing only visible tiles
            int iCountX = ((iBgCenterX + iBgShiftX) / imgGameBg.getWidth()) + 1,
                    iCountY = ((iBgCenterY + iBgShiftY) / imgGameBg.getHeight()) + 1;

            // Example: centre 240, shift 10 and 100-pixel tiles give iCountX 3 and a start x of
            // 250 - 300 = -50; doubled plus 2 gives 8 columns, reaching 750, past a 480-wide
            // screen.
            int iX = (iBgCenterX + iBgShiftX) - imgGameBg.getWidth() * iCountX,
                    iY = (iBgCenterY + iBgShiftY) - imgGameBg.getHeight() * iCountY;

            iCountX = (iCountX << 1) + 2;
            iCountY = (iCountY << 1) + 2;

            int iPomX = iX, iPomY = iY;

            for (int i = 0; i < iCountX; i++) {
                for (int j = 0; j < iCountY; j++) {

                    if (imgGameBg.getWidth() + iPomX >= 0 && iPomX < MainCanvas.WIDTH && imgGameBg.getHeight() + iPomY >= 0
                            && iPomY < MainCanvas.HEIGHT) {
                        g.drawImage(imgGameBg, iPomX, iPomY, Graphics.TOP | Graphics.LEFT);
                    }

                    iPomY += imgGameBg.getHeight();
                }
                iPomX += imgGameBg.getWidth();
                iPomY = iY;
            }

        } else {
            g.setColor(BG_COLOR);
            g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        }
    }


    /**
     * Centres the splash image on the screen.
     */
    public void paintInlogic(Graphics g) {
        g.drawImage(imgInlogic, (MainCanvas.WIDTH >> 1)
                - (imgInlogic.getWidth() >> 1),
                (MainCanvas.HEIGHT >> 1)
                - (imgInlogic.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }

	
	
	//logo
	public void paintLogo(Graphics g)
	{
		// Draws the two logo parts stacked at the animated y plus the bounce; the status bar is
		// drawn with the logo in the game while going to the game or menu, but not when showing or
		// heading to game over.
		g.drawImage(imgLogo1, (MainCanvas.WIDTH>>1)-(imgLogo1.getWidth()>>1), iLogoActualY+iLogoSpringY, Graphics.TOP|Graphics.LEFT);
		g.drawImage(imgLogo2, (MainCanvas.WIDTH>>1)-(imgLogo2.getWidth()>>1), iLogoActualY+imgLogo1.getHeight()+iLogoSpringY, Graphics.TOP|Graphics.LEFT);
		
		//no status bar while the pause menu is shown or being left
		if (!(iScreen==SCREEN_GAME && tempScreen==SCREEN_GAME && (iSubScreen==GAME_OVER || tempSubScreen==GAME_OVER))
				&& iScreen==SCREEN_GAME && (tempScreen==SCREEN_GAME || tempScreen==SCREEN_MENU))
			paintStatusBar(g, true);
	}

	
	//main menu
	public void paintMenuBtn(Graphics g, Rectangle rect, String s, boolean bSelected)
	{
		// Stretches the button skin over a copy of the rectangle and centres the label in the main
		// font.
		rectPomMenuBtn = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		Rendering2D.paintImageFromSkin3HV(g, sprMenuBtn, rectPomMenuBtn);
		int iTextX = rect.getCenterX()-(fontMain.stringWidth(s.toCharArray())>>1);
		int iTextY = rect.getCenterY()-(fontMain.getHeight()>>1);
		fontMain.drawString(g, s.toCharArray(), iTextX, iTextY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the shared button image at the rectangle and centres the given sprIcon frame on it.
	 */
	public void paintIconBtn(Graphics g, Rectangle rect, int id, boolean bSelected)
	{
		g.drawImage(imgIconBtn, rect.x, rect.y, Graphics.TOP|Graphics.LEFT);
		sprIcon.setFrame(id);
		sprIcon.setPosition(rect.getCenterX()-(sprIcon.getWidth()>>1),
				rect.getCenterY()-(sprIcon.getHeight()>>1));
		sprIcon.paint(g);
	}

	/**
	 * Draws Play and the two icon buttons, then, once a best place and a length are saved, a
	 * three-line best-score block near the bottom. The saved length is shown minus 1, the same way
	 * the status bar shows length.
	 */
	public void paintMainMenu(Graphics g)
	{
		if (iSelectedItem==ID_MENU_PLAY) paintMenuBtn(g, rectMenuItems[ID_MENU_PLAY], sPlay, true);
		else paintMenuBtn(g, rectMenuItems[ID_MENU_PLAY], sPlay, false);
		if (iSelectedItem==ID_MENU_SETTINGS) paintIconBtn(g, rectMenuItems[ID_MENU_SETTINGS], ID_ICON_SETTINGS, true);
		else paintIconBtn(g, rectMenuItems[ID_MENU_SETTINGS], ID_ICON_SETTINGS, false);
		if (iSelectedItem==ID_MENU_INSTRUCTIONS) paintIconBtn(g, rectMenuItems[ID_MENU_INSTRUCTIONS], ID_ICON_INSTRUCTIONS, true);
		else paintIconBtn(g, rectMenuItems[ID_MENU_INSTRUCTIONS], ID_ICON_INSTRUCTIONS, false);
		
		//top score
		if (Profile.iBestPlace!=0 && Profile.iMaxLength>0)
		{
			// Line gap of 3/8 of the numbers font height, at least 1; the block starts three lines
			// plus four gaps above the bottom edge.
			int iShiftY = (fontNumbers.getHeight()>>2) + (fontNumbers.getHeight()>>3);
			if (iShiftY<1) iShiftY = 1;
			int iY = MainCanvas.HEIGHT-(fontNumbers.getHeight()*3)-(iShiftY<<2);
			
			String sLabel;
			String sValue;
			int iStringWidth;
			
			sLabel = sBest + ":";
			fontMain.drawString(g, sLabel.toCharArray(), MainCanvas.WIDTH>>1,
					iY+fontNumbers.getHeight()-fontMain.getHeight(), 80);
			
			iY += fontNumbers.getHeight() + iShiftY;
			
			sLabel = sPlace + ": ";
			// Each line pairs a main-font label with a numbers-font value centred as one: the
			// total width is measured, the label starts at the centre minus half of it and the
			// value is right-aligned at the centre plus half.
			sValue = "#"+Profile.iBestPlace;
			iStringWidth = fontMain.stringWidth(sLabel.toCharArray()) + fontNumbers.stringWidth(sValue.toCharArray());
			// The label's y aligns the bottoms of the two fonts, then iFontShiftY nudges the label
			// down.
			fontMain.drawString(g, sLabel.toCharArray(), (MainCanvas.WIDTH>>1)-(iStringWidth>>1),
					iY+fontNumbers.getHeight()-fontMain.getHeight()+iFontShiftY, Graphics.TOP|Graphics.LEFT);
			fontNumbers.drawString(g, sValue.toCharArray(), (MainCanvas.WIDTH>>1)+(iStringWidth>>1),
					iY, Graphics.TOP | Graphics.RIGHT);
			
			iY += fontNumbers.getHeight() + iShiftY;
			
			sLabel = sLength + ": ";
			sValue = ""+(Profile.iMaxLength-1);
			iStringWidth = fontMain.stringWidth(sLabel.toCharArray()) + fontNumbers.stringWidth(sValue.toCharArray());
			fontMain.drawString(g, sLabel.toCharArray(), (MainCanvas.WIDTH>>1)-(iStringWidth>>1),
					iY+fontNumbers.getHeight()-fontMain.getHeight()+iFontShiftY, Graphics.TOP|Graphics.LEFT);
			fontNumbers.drawString(g, sValue.toCharArray(), (MainCanvas.WIDTH>>1)+(iStringWidth>>1),
					iY, Graphics.TOP | Graphics.RIGHT);
		}
	}

	
	//pause menu
	public void paintGamePausedDialog(Graphics g)
	{
		// Sizes the paused banner from rectDialog's width: 3/8 of it normally, wider for German
		// (15/32 on screens 480 wide or more, 7/16 otherwise). The banner sits just above the
		// bottom edge, and the clip is reset after drawing.
		int w = rectDialog.width;
		int centerX = rectDialog.getCenterX();
		int iDialogWidth = (w>>1)-(w>>3);
		if (Resources.langCode.compareTo("de")==0)
		{
			if (MainCanvas.WIDTH>=480)
			{
				iDialogWidth = (w>>1)-(w>>5);
			}
			else
			{
				iDialogWidth = (w>>1)-(w>>4);
			}
		}
		int iDialogHeight = fontMain.getHeight()<<1;
		int iDialogCenterY = MainCanvas.HEIGHT-(iDialogHeight>>1)-(iDialogHeight>>3)-1;
		paintDialog2(g, centerX, iDialogCenterY, iDialogWidth, iDialogHeight);
		fontMain.drawString(g, sGamePaused.toCharArray(), centerX,
				iDialogCenterY-(fontMain.getHeight()>>1), 80);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	/**
	 * Draws the three pause icons and the paused banner; taps are handled in pointerPressed under
	 * GAME_PAUSE.
	 */
	public void paintPauseMenu(Graphics g)
	{
		if (iSelectedItem==ID_PAUSE_SETTINGS) paintIconBtn(g, rectPauseItems[ID_PAUSE_SETTINGS], ID_ICON_SETTINGS, true);
		else paintIconBtn(g, rectPauseItems[ID_PAUSE_SETTINGS], ID_ICON_SETTINGS, false);
		if (iSelectedItem==ID_PAUSE_INSTRUCTIONS) paintIconBtn(g, rectPauseItems[ID_PAUSE_INSTRUCTIONS], ID_ICON_INSTRUCTIONS, true);
		else paintIconBtn(g, rectPauseItems[ID_PAUSE_INSTRUCTIONS], ID_ICON_INSTRUCTIONS, false);
		if (iSelectedItem==ID_PAUSE_QUIT_TO_MENU) paintIconBtn(g, rectPauseItems[ID_PAUSE_QUIT_TO_MENU], ID_ICON_MENU, true);
		else paintIconBtn(g, rectPauseItems[ID_PAUSE_QUIT_TO_MENU], ID_ICON_MENU, false);
		
		paintGamePausedDialog(g);
		
	}

	
	
	//game main
	public void paintGameMain(Graphics g)
	{
		paintPoints(g);
		paintSnake(g);
		paintAISnakes(g);
		part.paint2(g);
		paintBigMovingPoint(g);
		paintStatusBar(g, false);
	}

	
	/**
	 * Draws the length on the left and the place on the right at a side margin of 3/32 of the
	 * shorter side on 480x640 or larger and 7/64 otherwise (40 pixels on a 360-wide screen). Drawn
	 * with the logo, it is offset by how far the logo is from its pause position, so it slides
	 * with the logo.
	 */
	public void paintStatusBar(Graphics g, boolean bMovingWithLogo)
	{
		int iPomShiftY = 0;
		
		if (bMovingWithLogo)
		{
			// A logo above its pause position makes the offset positive and lifts the bar; heading
			// to the menu lifts it one extra numbers-font height, and the logo bounce is taken
			// back out.
			if (iScreen==SCREEN_GAME && tempScreen==SCREEN_GAME)
				iPomShiftY = (iLogoYIn+iPauseMenuShiftY)-iLogoActualY;
			else if (iScreen==SCREEN_GAME && tempScreen==SCREEN_MENU)
				iPomShiftY = (iLogoYIn+iPauseMenuShiftY)-iLogoActualY + fontNumbers.getHeight();
			iPomShiftY -= iLogoSpringY;
		}
		
		int iShiftX;
		if (MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
		{
			if (MainCanvas.WIDTH<MainCanvas.HEIGHT)
				iShiftX = (MainCanvas.WIDTH>>3)-(MainCanvas.WIDTH>>5);
			else
				iShiftX = (MainCanvas.HEIGHT>>3)-(MainCanvas.HEIGHT>>5);
		}
		else
		{
			if (MainCanvas.WIDTH<MainCanvas.HEIGHT)
				iShiftX = (MainCanvas.WIDTH>>3)-(MainCanvas.WIDTH>>6);
			else
				iShiftX = (MainCanvas.HEIGHT>>3)-(MainCanvas.HEIGHT>>6);
		}
		// The value sits three quarters of a numbers-font height from the top, moved by the logo
		// offset.
		int iShiftY = fontNumbers.getHeight()-(fontNumbers.getHeight()>>2)-iPomShiftY;
		
		int iNewShiftY = 0;
		if (MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
			iNewShiftY = (fontMain.getHeight()>>3) + 2;
		else if (MainCanvas.WIDTH>=320 && MainCanvas.HEIGHT>=480)
			iNewShiftY = (fontMain.getHeight()>>2);
		
		String sLabel;
		int iX, iStringWidth;
		
		//length
		sLabel = sLength + ": ";
		iX = iShiftX;
		fontMain.drawString(g, sLabel.toCharArray(), iX, fontNumbers.getHeight()+iShiftY-fontMain.getHeight()
					+iNewShiftY,
				Graphics.TOP|Graphics.LEFT);
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray());
		iX += iStringWidth;
		fontNumbers.drawString(g, (""+(iSnakeLength-1)).toCharArray(), iX, iShiftY, Graphics.TOP | Graphics.LEFT);
		
		//place
		sLabel = sPlace + ": ";
		// The label position is measured with "#0" plus half a space rather than the real value,
		// so the label keeps one x whatever the place.
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray())+fontNumbers.stringWidth("#0".toCharArray())
				+(fontNumbers.getSpaceWidth()>>1);
		iX = MainCanvas.WIDTH-iShiftX-iStringWidth;
		fontMain.drawString(g, sLabel.toCharArray(), iX, fontNumbers.getHeight()+iShiftY-fontMain.getHeight()
				+iNewShiftY,
				Graphics.TOP|Graphics.LEFT);
		// The shown place subtracts the crash bonus but never goes below 1.
		int pom = iSnakePlace-iPlaceDecrement;
		if (pom<1) pom = 1;
		iStringWidth = fontMain.stringWidth(sLabel.toCharArray());
		iX += iStringWidth;
		fontNumbers.drawString(g, ("#"+pom).toCharArray(), iX, iShiftY, Graphics.TOP | Graphics.LEFT);
	}

	
	//snake
	public int getColorShade(int iColor, int iPointer)
	{
		// Returns shade iPointer of ramp iColor; a negative pointer becomes 0 and colour indices
		// of 8 and above all use the ninth ramp. Callers must keep the pointer at most 8.
		if (iPointer<0) iPointer = 0;
		switch (iColor)
		{
			case 0:
				return SNAKE_COLOR_1[iPointer];
			case 1:
				return SNAKE_COLOR_2[iPointer];
			case 2:
				return SNAKE_COLOR_3[iPointer];
			case 3:
				return SNAKE_COLOR_4[iPointer];
			case 4:
				return SNAKE_COLOR_5[iPointer];
			case 5:
				return SNAKE_COLOR_6[iPointer];
			case 6:
				return SNAKE_COLOR_7[iPointer];
			case 7:
				return SNAKE_COLOR_8[iPointer];
			default:
				return SNAKE_COLOR_9[iPointer];
		}
	}

	/**
	 * The first loop only advances the shade pointer once per tile; the painting loop then
	 * reverses direction and retraces it from tail to head, so tile i always gets the i-th value
	 * of the bouncing sequence 0,1,...,8,7,...,0,1 and the gradient stays anchored to the head as
	 * length changes. Tiles are painted tail first, so nearer tiles overlap farther ones, and
	 * off-screen tiles still advance the shade.
	 */
	public void paintSnake(Graphics g)
	{
		if (bSnakeCrashed && bBeforeGameOver) return;
		int i;
		int pomDirection;
		int pomPointer;
		int iGlowShift;
		
		pomDirection = 1;
		pomPointer = 0;
		for (i=1; i<iSnakeLength; i++)
		{
			if (pomDirection>0)
			{
				if (pomPointer<8)
					pomPointer++;
				else
				{
					pomPointer--;
					pomDirection = -1;
				}
			}
			else
			{
				if (pomPointer>0)
					pomPointer--;
				else
				{
					pomPointer++;
					pomDirection = 1;
				}
			}
		}
		// Glow margin of 1/200 of the shorter side, at least 1: 2 pixels on a 480-wide portrait
		// screen.
		if (MainCanvas.WIDTH<=MainCanvas.HEIGHT)
			iGlowShift = MainCanvas.WIDTH/200;
		else
			iGlowShift = MainCanvas.HEIGHT/200;
		if (iGlowShift<1) iGlowShift = 1;
		pomDirection *= -1;
		for (i=iSnakeLength-1; i>=1; i--)
		{
			if (rectSnake[i].x<MainCanvas.WIDTH &&
					rectSnake[i].getRight()>=0 &&
					rectSnake[i].y<MainCanvas.HEIGHT &&
					rectSnake[i].getBottom()>=0)
			{
				g.setColor(getColorShade(iSnakeColor, pomPointer));
				if (bFastSnake && bFastSnakeGlow)
					g.fillArc(rectSnake[i].x-iGlowShift, rectSnake[i].y-iGlowShift,
						rectSnake[i].width+(iGlowShift<<1), rectSnake[i].height+(iGlowShift<<1), 0, 360);
				else
					g.fillArc(rectSnake[i].x, rectSnake[i].y,
						rectSnake[i].width, rectSnake[i].height, 0, 360);
			}
			if (pomDirection>0)
			{
				if (pomPointer<8)
					pomPointer++;
				else
				{
					pomPointer--;
					pomDirection = -1;
				}
			}
			else
			{
				if (pomPointer>0)
					pomPointer--;
				else
				{
					pomPointer++;
					pomDirection = 1;
				}
			}
		}
		
		// Eyes are white circles a third of a tile wide (at least 4) at the positions from
		// updateSnakeEyes; pupils are smaller black circles pushed toward the heading.
		int iEyesSize = iSnakeTileSize/3;
		if (iEyesSize<4) iEyesSize = 4;
		g.setColor(0x00FFFFFF);
		g.fillArc(iSnakeEyeLeftX-(iEyesSize>>1), iSnakeEyeLeftY-(iEyesSize>>1), iEyesSize, iEyesSize, 0, 360);
		g.fillArc(iSnakeEyeRightX-(iEyesSize>>1), iSnakeEyeRightY-(iEyesSize>>1), iEyesSize, iEyesSize, 0, 360);
	
		// The heading is measured from the screen centre to the cursor in screen coordinates,
		// where y grows downward, so positive angles point below the centre.
		double dAngleCenter = Math.atan2(iSnakeCursorY-iBgCenterY, iSnakeCursorX-iBgCenterX);
		int iEyesShift = iEyesSize/3-1;
		if (iEyesShift<2) iEyesShift = 2;
		int iCenterLeftX = (int)(iSnakeEyeLeftX+(Math.cos(dAngleCenter)*iEyesShift));
		int iCenterLeftY = (int)(iSnakeEyeLeftY+(Math.sin(dAngleCenter)*iEyesShift));
		int iCenterRightX = (int)(iSnakeEyeRightX+(Math.cos(dAngleCenter)*iEyesShift));
		int iCenterRightY = (int)(iSnakeEyeRightY+(Math.sin(dAngleCenter)*iEyesShift));
		int iEyesSize2 = iEyesSize-(iEyesSize>>2)-1;
		if (iEyesSize2<3) iEyesSize2 = 3;
		
		//eyes poses
		
				final int iPomSpace = iSnakeTileSize;
				
				// When the cursor lies within one tile of the centre's row or column, both pupils
				// move one pixel back toward the eye centre along that axis.
				if (Math.abs(iSnakeCursorY-iBgCenterY)<=iPomSpace)
				{
					if (iSnakeCursorX<iBgCenterX)
					{
						iCenterLeftX += 1;
						iCenterRightX += 1;
					}
					else
					{
						iCenterLeftX -= 1;
						iCenterRightX -= 1;
					}
				}
				else if (Math.abs(iSnakeCursorX-iBgCenterX)<=iPomSpace)
				{
					if (iSnakeCursorY<iBgCenterY)
					{
						iCenterLeftY += 1;
						iCenterRightY += 1;
					}
					else
					{
						iCenterLeftY -= 1;
						iCenterRightY -= 1;
					}
				}
		
		
		
		int iShiftLeftX = 0;
		int iShiftLeftY = 0;
		int iShiftRightX = 0;
		int iShiftRightY = 0;
			
		// One-pixel pupil corrections by screen size and heading band; on screens under 540x960,
		// bands around the axes get none, and other bands shift down, left or both.
		if (MainCanvas.WIDTH>=540 && MainCanvas.HEIGHT>=960)
		{
			iShiftLeftX += 1;
			iShiftLeftY += 1;
			iShiftRightX += 1;
			iShiftRightY += 1;
		}
		else
		{
			if ((dAngleCenter>3.04 && dAngleCenter<3.24) ||
					(dAngleCenter>-3.24 && dAngleCenter<-3.04))
			{
				//left
				//do nothing
			}
			else if (dAngleCenter>1.47 && dAngleCenter<1.67)
			{
				//bottom
				if (MainCanvas.WIDTH>=360 && MainCanvas.HEIGHT>=480)
				{
					iShiftLeftY += 1;
					iShiftRightY += 1;
				}
			}
			else if ((dAngleCenter>-0.1 && dAngleCenter<0.1) ||
					(dAngleCenter>-1.67 && dAngleCenter<-1.47))
			{
				//right or top
				//do nothing
			}
			else if (dAngleCenter>-2.6 && dAngleCenter<=-2.1)
			{
				//top-left
				iShiftLeftX += 1;
				iShiftLeftY += 1;
				iShiftRightX += 1;
				iShiftRightY += 1;
			}
			else if (dAngleCenter>-2.1 && dAngleCenter<=-0.6)
			{
				//top-right
				iShiftLeftY += 1;
				iShiftRightY += 1;
			}
			else if (dAngleCenter<=-2.6 || dAngleCenter>=2.1)
			{
				//left
				iShiftLeftX += 1;
				iShiftRightX += 1;
			}
		}
		// A further one-pixel nudge applies only to screens at least 480x640 but smaller than
		// 540x960.
		if ((MainCanvas.WIDTH<540 || MainCanvas.HEIGHT<960) && MainCanvas.WIDTH>=480 && MainCanvas.HEIGHT>=640)
		{
			if ((dAngleCenter>2.94) ||
					(dAngleCenter<-2.94))
			{
				//left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
			}
			else if (dAngleCenter>1.37 && dAngleCenter<1.77)
			{
				//bottom
				//nothing here
			}
			else if (dAngleCenter>-1.77 && dAngleCenter<-1.37)
			{
				//top
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>-0.2 && dAngleCenter<0.2)
			{
				//right
				//nothing here
			}
			else if (dAngleCenter>-1.57 && dAngleCenter<0.0)
			{
				//top-right
				iCenterLeftX += 1;
				iCenterRightX += 1;
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>-3.14 && dAngleCenter<-1.57)
			{
				//top-left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
				iCenterLeftY -= 1;
				iCenterRightY -= 1;
			}
			else if (dAngleCenter>1.57 && dAngleCenter<3.14)
			{
				//bottom-left
				iCenterLeftX -= 1;
				iCenterRightX -= 1;
				iCenterLeftY += 1;
				iCenterRightY += 1;
			}
		}
		
		
		g.setColor(0x00000000);
		g.fillArc(iCenterLeftX-(iEyesSize2>>1)+iShiftLeftX, iCenterLeftY-(iEyesSize2>>1)+iShiftLeftY, iEyesSize2, iEyesSize2, 0, 360);
		g.fillArc(iCenterRightX-(iEyesSize2>>1)+iShiftRightX, iCenterRightY-(iEyesSize2>>1)+iShiftRightY, iEyesSize2, iEyesSize2, 0, 360);
	}

//pomocny dialog

	public void paintAISnakes(Graphics g) {
		// Draws each AI snake the same way as paintSnake; a crashed snake is still drawn while its
		// crash counter is above zero.
		int k, i;
		int glow;
		int shade;// tone
		int eye_size;// velkost bielo
		int eye_shift1;// vzdialenost od stredu medzi buku oka a snupky
		int eye_size2;// velkost zornicky oka
		int centerX1;// stred buku oka 1
		int centerY1;
		int centerX2;// stred bulku oka2
		int centerY2;
		int shiftX1;// posunutie malej cierne bulky
		int shiftY1;
		int shiftX2;
		int shiftY2;
		double angle;// uhol zo stredu mapy na action point ku ktorej je hlava
						// nasochana
		// now we paint all the snakes
		for (k = 0; k < TOTAL_AI_SNAKES; k++) {
			// ak bol zabity dalsi obrazok sa nekresli
			if (bAISnakeCrashed[k] == true
					&& iCrashedAISnakeCounter[k] <= 0)
				continue;

			// we make glow for longer snakes
			if (MainCanvas.WIDTH <= MainCanvas.HEIGHT) {
				glow = MainCanvas.WIDTH / 200;
			} else {
				glow = MainCanvas.HEIGHT / 200;
			}
			if (glow < 1)
				glow = 1;
			// the glow grows when the snake is much longer than the player's
			int difference = iAISnakeLength[k] - iSnakeLength;
			if (difference > 0 && difference > 250)
				glow += (difference / 500);

			// Rozdiel nejakych farob a to musi byt kvoli progressive shade

			int direction = 1;// kvoli tone
			int ptr = 0;// offset kvoli tone iterator

			// Same two-pass shade walk as paintSnake, so AI gradients are anchored to the head
			// too.
			for (i = 1; i < iAISnakeLength[k]; i++) {
				if (direction > 0) {
					if (ptr < 8) {
						ptr++;
					} else {
						ptr--;
						direction = -1;
					}
				} else {
					if (ptr > 0) {
						ptr--;
					} else {
						ptr++;
						direction = 1;
					}
				}
			}
			direction = -direction;
			for (i = iAISnakeLength[k] - 1; i >= 1; i--) {
				if ((rectAISnake[k][i].x <= MainCanvas.WIDTH)
						&& (rectAISnake[k][i].getRight() >= 0)
						&& (rectAISnake[k][i].y <= MainCanvas.HEIGHT)
						&& (rectAISnake[k][i].getBottom() >= 0)) {
					shade = getColorShade(iAISnakeColor[k], ptr);

					g.setColor(shade);
					// pokial je rychly zackuje
					if (!bFastAISnake[k] || !bFastAISnakeGlow[k]) {
						g.fillArc(rectAISnake[k][i].x,
								rectAISnake[k][i].y,
								rectAISnake[k][i].width,
								rectAISnake[k][i].height, 0, 360);

					} else {
						g.fillArc(rectAISnake[k][i].x - glow,
								rectAISnake[k][i].y - glow,
								rectAISnake[k][i].width + (glow << 1),
								rectAISnake[k][i].height + (glow << 1), 0,
								360);
					}

				}
				if (direction > 0) {
					if (ptr < 8) {
						ptr++;
					} else {
						ptr--;
						direction = -1;
					}
				} else {
					if (ptr > 0) {
						ptr--;
					} else {
						ptr++;
						direction = 1;
					}
				}
			}

			// /////////////eye//////////////////////////
			// head is painted separately - now there's eyes
			if ((rectAISnake[k][1].x <= MainCanvas.WIDTH)
					&& (rectAISnake[k][1].getRight() >= 0)
					&& (rectAISnake[k][1].y <= MainCanvas.HEIGHT)
					&& (rectAISnake[k][1].getBottom() >= 0)) {
				// calculate size of eye
				eye_size = iAISnakeTileSize[k] / 3;
				// Eyes are drawn only while tile 1 is on screen; sizes and offsets follow
				// paintSnake, with the heading measured from the screen centre to this snake's
				// cursor.
				if (eye_size < 4)
					eye_size = 4;

				g.setColor(16777215);
				// big eye of white half circle
				g.fillArc(iAISnakeEyeLeftX[k] - (eye_size >> 1),
						iAISnakeEyeLeftY[k] - (eye_size >> 1), eye_size,
						eye_size, 0, 360);
				g.fillArc(iAISnakeEyeRightX[k] - (eye_size >> 1),
						iAISnakeEyeRightY[k] - (eye_size >> 1), eye_size,
						eye_size, 0, 360);
				// and now the pupil
				angle = Math.atan2(iAISnakeCursorY[k] - iBgCenterY,
						iAISnakeCursorX[k] - iBgCenterX);
				// distance of the pupil center from the eye center
				eye_shift1 = eye_size / 3 - 1;
				// Pupil offset from the eye centre is a third of the eye less 1, at least 2.
				if (eye_shift1 < 2)
					eye_shift1 = 2;
				// now just set actual position so that it is still on the
				// circle
				centerX1 = (int) (iAISnakeEyeLeftX[k] + Math.cos(angle)
						* eye_shift1);
				centerY1 = (int) (iAISnakeEyeLeftY[k] + Math.sin(angle)
						* eye_shift1);
				centerX2 = (int) (iAISnakeEyeRightX[k] + Math.cos(angle)
						* eye_shift1);
				centerY2 = (int) (iAISnakeEyeRightY[k] + Math.sin(angle)
						* eye_shift1);
				eye_size2 = eye_size - (eye_size >> 2) - 1;
				if (eye_size2 < 3) {
					eye_size2 = 3;
				}
				// Within this distance of the centre's row or column, pupils move one pixel back
				// toward the eye centre, as in paintSnake.
				int retraction = iSnakeTileSize;
				if (Math.abs(iAISnakeCursorY[k] - iBgCenterY) <= retraction) {
					if (iAISnakeCursorX[k] < iBgCenterX) {
						// cursor is directly left
						centerX1++;
						centerX2++;
					} else {
						// cursor is directly right
						centerX1--;
						centerX2--;
					}
				} else if ((Math.abs(iAISnakeCursorX[k] - iBgCenterX) <= retraction)) {
					if (iAISnakeCursorY[k] < iBgCenterY) {
						// cursor is directly up
						centerY1++;
						centerY2++;
					} else {
						// cursor is directly down
						centerY1--;
						centerY2--;
					}
				}
				shiftX1 = 0;
				shiftY1 = 0;
				shiftX2 = 0;
				shiftY2 = 0;
				// One-pixel pupil offsets by heading band, like paintSnake's smaller-screen bands,
				// except that the downward band gets no shift here.
				if ((angle > 3.04 && angle < 3.24)
						|| (angle > -3.24 && angle < -3.04)
						|| (angle > 1.47 && angle < 1.67)
						|| (angle > -0.1 && angle < 0.1)
						|| (angle > -1.67 && angle < -1.47)) {
					// no extra shift near the axis directions
				} else if (angle > -2.6 && angle <= -2.1) {
					shiftX1++;
					shiftY1++;
					shiftX2++;
					shiftY2++;
				} else if (angle > -2.1 && angle <= -0.6) {
					shiftY1++;
					shiftY2++;
				} else if (angle <= -2.6 || angle >= 2.10) {
					shiftX1++;
					shiftX2++;
				}
				// black pupils
				g.setColor(0x00000000);
				g.fillArc(centerX1 - (eye_size2 >> 1) + shiftX1, centerY1
						- (eye_size2 >> 1) + shiftY1, eye_size2, eye_size2, 0,
						360);
				g.fillArc(centerX2 - (eye_size2 >> 1) + shiftX2, centerY2
						- (eye_size2 >> 1) + shiftY2, eye_size2, eye_size2, 0,
						360);
			}

		}// end for
	}


	/**
	 * Draws each active, on-screen point with the sprite for its size and its colour frame. Moving
	 * points, which come from crashed snakes, jitter by a fresh random offset every frame: none,
	 * horizontal, vertical or diagonal by shiftSpeed, which is 1/240 of the shorter side, at least
	 * 1.
	 */
	public void paintPoints(Graphics g) {
		int x, y;
		int iNormalPointShiftX = 0;
		int iNormalPointShiftY = 0;
		int shiftSpeed;
		int shiftDirection;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			shiftSpeed = MainCanvas.WIDTH / 240;
		} else {
			shiftSpeed = MainCanvas.HEIGHT / 240;
		}
		if (shiftSpeed < 1)
			shiftSpeed = 1;

		for (int k = 0; k < TOTAL_POINTS; k++) {
			if (bActivePoint[k]
					&& (((rectPoint[k].x <= MainCanvas.WIDTH) && (rectPoint[k]
							.getRight() >= 0)) && ((rectPoint[k].y <= MainCanvas.HEIGHT) && (rectPoint[k]
							.getBottom() >= 0)))) {
				if (bMovingPoint[k]) {
					shiftDirection = RandomNum.getRandomUInt(4);
					if (shiftDirection == 0) {
						if (iNormalPointShiftX != 0) {
							iNormalPointShiftX = 0;
						}
						if (iNormalPointShiftY != 0) {
							iNormalPointShiftY = 0;
						}
					} else if (shiftDirection == 1) {
						shiftDirection = RandomNum.getRandomUInt(2) == 0 ? 1 : -1;
						iNormalPointShiftX = shiftDirection * shiftSpeed;
						if (iNormalPointShiftY != 0) {
							iNormalPointShiftY = 0;
						}
					} else if (shiftDirection == 2) {
						shiftDirection = RandomNum.getRandomUInt(2) == 0 ? 1 : -1;
						iNormalPointShiftY = shiftDirection * shiftSpeed;
						if (iNormalPointShiftX != 0) {
							iNormalPointShiftX = 0;
						}
					} else {
						shiftDirection = RandomNum.getRandomUInt(2) == 0 ? 1 : -1;
						iNormalPointShiftX = shiftDirection * shiftSpeed;
						shiftDirection = RandomNum.getRandomUInt(2) == 0 ? 1 : -1;
						iNormalPointShiftY = shiftDirection * shiftSpeed;
					}
				} else {
					if (iNormalPointShiftX != 0) {
						iNormalPointShiftX = 0;
					}
					if (iNormalPointShiftY != 0) {
						iNormalPointShiftY = 0;
					}
				}
				// The sprite's top-left goes on the rectangle's corner; the rectangle was sized
				// from this sprite's height when the point was created.
				if (iPointSize[k] == 1) {
					sprPoints4.setFrame(iPointColor[k]);
					x = rectPoint[k].x + iNormalPointShiftX;
					y = rectPoint[k].y + iNormalPointShiftY;
					sprPoints4.setPosition(x, y);
					sprPoints4.paint(g);
				} else if (iPointSize[k] == 2) {
					sprPoints3.setFrame(iPointColor[k]);
					x = rectPoint[k].x + iNormalPointShiftX;
					y = rectPoint[k].y + iNormalPointShiftY;
					sprPoints3.setPosition(x, y);
					sprPoints3.paint(g);
				} else if (iPointSize[k] == 3) {
					sprPoints2.setFrame(iPointColor[k]);
					x = rectPoint[k].x + iNormalPointShiftX;
					y = rectPoint[k].y + iNormalPointShiftY;
					sprPoints2.setPosition(x, y);
					sprPoints2.paint(g);
				} else {
					sprPoints1.setFrame(iPointColor[k]);
					x = rectPoint[k].x + iNormalPointShiftX;
					y = rectPoint[k].y + iNormalPointShiftY;
					sprPoints1.setPosition(x, y);
					sprPoints1.paint(g);
				}
			}
		}

	}


	/**
	 * Uses the largest point sprite at the big point's rectangle.
	 */
	public void paintBigMovingPoint(Graphics g) {
		if (bBigMovingPointActive) {
			sprPoints1.setFrame(iBigMovingPointColor);
			sprPoints1.setPosition(rectBigMovingPoint.x, rectBigMovingPoint.y);
			sprPoints1.paint(g);
		}

	}


	/**
	 * Draws the result dialog: the title above the content area, the length on the left once step
	 * 1 is reached, the place on the right from step 2, and a record banner below the dialog from
	 * step 3. iPomShiftX is the side inset: 1/16 of the width on 480x640 or larger, 3/32 on
	 * 320x480 or larger and 1/8 otherwise.
	 */
	public void paintGameOver(Graphics g) {
		int y;
		int iTempDialogWidth;
		int iContentWidth;
		int iWidth = rectDialog.width;
		int iCenterX = rectDialog.getCenterX();
		int iCenterY = rectDialog.getCenterY();
		int iPomShiftX;
		String sPom1;
		String sPom2;
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) {
			iPomShiftX = iWidth >> 4;
		} else if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
			iPomShiftX = (iWidth >> 4) + (iWidth >> 5);
		} else {
			iPomShiftX = iWidth >> 3;
		}
		paintDialog(g, iCenterX, iCenterY, iWidth,
				rectDialog.height);
		// Small vertical gap of an eighth of the main font height between the title or values and
		// the content area.
		int step = fontMain.getHeight() >> 3;
		// sdlzka vypise od rovnakeho miesta
		y = iCenterY - (iGameOverContentHeight >> 1) - iFontShiftY
				- step;
		sPom1 = sGameOver;
		fontMain.drawString(g, sPom1.toCharArray(), iCenterX, y, 80);
		y = iCenterY + (iGameOverContentHeight >> 1) + step;
		if (iGameOverStep >= 1) {
			sPom1 = sLength + ": ";
			// Minus 1 matches how the status bar and main menu show length.
			sPom2 = (iShowedMaxLength - 1) + "";
			iTempDialogWidth = fontMain.stringWidth(sPom1.toCharArray())
					+ (int) (fontNumbers.stringWidth(sPom2.toCharArray()));
			iContentWidth = iCenterX - (iWidth >> 1) + iPomShiftX;

			fontMain.drawString(g, sPom1.toCharArray(), iContentWidth, y
					- fontMain.getHeight() + iFontShiftY, Graphics.TOP
					| Graphics.LEFT);
			fontNumbers.drawString(g, sPom2.toCharArray(),
					iContentWidth + iTempDialogWidth, y - fontNumbers.getHeight(),
					Graphics.TOP | Graphics.RIGHT);
		}
		if (iGameOverStep >= 2) {
			sPom1 = sPlace + ": ";
			sPom2 = "#" + iShowedBestPlace;
			// Measured with "#00" so the place label keeps one position for any value up to two
			// digits.
			iTempDialogWidth = fontMain.stringWidth(sPom1.toCharArray())
					+ (int) (fontNumbers.stringWidth("#00".toCharArray()));
			iContentWidth = iCenterX + (iWidth >> 1) - iPomShiftX
					- iTempDialogWidth;// ne od stredu ale od strany r1+r2/2
			fontMain.drawString(g, sPom1.toCharArray(), iContentWidth, y
					- fontMain.getHeight() + iFontShiftY,
					Graphics.TOP | Graphics.LEFT);
			fontNumbers.drawString(g, sPom2.toCharArray(), iContentWidth
					+ iTempDialogWidth, y - fontNumbers.getHeight(),
					Graphics.TOP | Graphics.RIGHT);
		}
		if (iGameOverStep >= 3 && bNewRecord) {
			int iDialogWidth;
			// Record banner width depends on the language: 9/16 of the dialog for English, 11/16
			// for French and 5/8 otherwise. It is three main-font lines tall and centred one line
			// below the dialog's bottom.
			if (Resources.langCode.compareTo("en") == 0) {
				iDialogWidth = (iWidth >> 1) + (iWidth >> 4);
			}// fr
			else if (Resources.langCode.compareTo("fr") == 0) {
				iDialogWidth = iWidth - (iWidth >> 2)
						- (iWidth >> 4);
			}
			else {
				iDialogWidth = (iWidth >> 1) + (iWidth >> 3);
			}

			int glow = fontMain.getHeight() * 3;
			int temp2 = rectDialog.getBottom() + glow / 3;
			paintDialog(g, iCenterX, temp2, iDialogWidth, glow);

			fontMain.drawString(g, sNewRecord.toCharArray(), iCenterX,
					temp2 - (fontMain.getHeight() >> 1), 80);
		}
	}


	/**
	 * Waits until loading is done and the logo has reached its high position, so the dialog
	 * appears only after the slide. Draws six flags with a check icon under the selected one, then
	 * the music and sound toggles with icons taken from the Profile flags.
	 */
	public void paintSettings(Graphics g) {
		if (bLoading || iLogoActualY != iLogoYIn2) {
			return;
		}
		paintDialog(g, rectDialog.getCenterX(), rectDialog.getCenterY(),
				rectDialog.width, rectDialog.height);

		// language paint

		for (int i = 0; i < TOTAL_LANGUAGES; i++) {
			sprLanguage.setFrame(i);
			sprLanguage.setPosition(rectLanguages[i].x, rectLanguages[i].y);
			sprLanguage.paint(g);
			if (iSelectedLanguage == i) {
				sprIcon.setFrame(ID_ICON_YES);
				sprIcon.setPosition((rectLanguages[i].getCenterX() - (sprIcon
						.getWidth() >> 1))
						, rectLanguages[i].getBottom());
				sprIcon.paint(g);
			}
		}
		boolean bSelected = false;
		if (iSelectedSettingsItem == 6) {
			bSelected = true;
		}
		if (Profile.bMusic) {
			paintIconBtn(g, rectMusicSound[0], ID_ICON_MUSIC_ON, bSelected);
		} else {
			paintIconBtn(g, rectMusicSound[0], ID_ICON_MUSIC_OFF, bSelected);
		}
		bSelected = false;
		if (iSelectedSettingsItem == 7) {
			bSelected = true;
		}

		if (Profile.bSound) {
			paintIconBtn(g, rectMusicSound[1], ID_ICON_SOUND_ON, bSelected);
		} else {
			paintIconBtn(g, rectMusicSound[1], ID_ICON_SOUND_OFF, bSelected);
		}

	}


	/**
	 * Same wait for the logo as settings, then the dialog and the scrolling text.
	 */
	public void paintInstructions(Graphics g) {

		if (bLoading || iLogoActualY != iLogoYIn2) {
			return;
		}
		paintDialog(g, rectDialog.getCenterX(), rectDialog.getCenterY(),
				rectDialog.width, rectDialog.height);
		paintInstructionsText(g);
	}


	/**
	 * Arrows show only when the text can scroll that way. Lines are placed at the content top
	 * minus the scroll and drawn only when fully inside rectDialog, under a clip of the content
	 * area. The splash image is drawn from the last line's y, so it scrolls with the text and ends
	 * just above the final two lines, in the blank lines setTexts reserved.
	 */
	public void paintInstructionsText(Graphics g) {
		// ARROWS*******************************************
		if (iInstructionsShiftY > 0) {
			sprArrowInstructions.setFrame(1);
			sprArrowInstructions.setPosition(rectArrowsInstructions[0]
					.getCenterX()
					- (sprArrowInstructions.getWidth() >> 1),
					rectArrowsInstructions[0].getCenterY()
							- (sprArrowInstructions.getHeight() >> 1));
			sprArrowInstructions.paint(g);
		}
		if (iInstructionsShiftY < iInstructionsMaxShiftY) {
			sprArrowInstructions.setFrame(0);
			sprArrowInstructions.setPosition(rectArrowsInstructions[1]
					.getCenterX()
					- (sprArrowInstructions.getWidth() >> 1),
					rectArrowsInstructions[1].getCenterY()
							- (sprArrowInstructions.getHeight() >> 1));
			sprArrowInstructions.paint(g);
		}
		// The clip keeps partly scrolled lines and the image inside the content area; it is reset
		// to the full screen at the end.
		g.setClip(0, iInstructionsContentY, MainCanvas.WIDTH,
				iInstructionsContentHeight);
		int lineY = 0;
		for (int i = 0; i < iTextLines; i++) {
			if (fontMain != null) {
				lineY = iInstructionsContentY + (fontMain.getHeight() * i)
						- iInstructionsShiftY;
				if ((lineY) > rectDialog.y
						&& (lineY + fontMain.getHeight()) < rectDialog
								.getBottom()) {
					fontMain.drawString(g, prepText.getText(i).toCharArray(),
							(MainCanvas.WIDTH >> 1), lineY, 80);
				}
			}
		}
		int iPomX = (MainCanvas.WIDTH >> 1) - (imgInlogic.getWidth() >> 1);
		int iPomY = lineY - (fontMain.getHeight() << 1) - imgInlogic.getHeight();
		g.drawImage(imgInlogic, iPomX, iPomY, Graphics.TOP
				| Graphics.LEFT);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

	}


	/**
	 * Draws the logo and the centred quit question.
	 */
	public void paintQuit(Graphics g) {
		paintLogo(g);
		paintLabelCenter(g, rectLabelCenter);
	}


	/**
	 * Same layout as paintQuit, with the quit-to-menu question prepared by setTexts.
	 */
	public void paintQuitToMenu(Graphics g) {
		paintLogo(g);
		paintLabelCenter(g, rectLabelCenter);
	}


	/**
	 * Shown only after the item reveal completes. Lines are stacked and centred in rect: two lines
	 * of a 20-pixel font start 20 pixels above the centre.
	 */
	public void paintLabelCenter(Graphics g, Rectangle rect) {
		if (iShowedItems == iMaxShowedItems) {
			int y = 0, i;
			// y sa bude postupne inkrementovat kvoli viac riadkovym textom
			paintDialog(g, rect.getCenterX(), rect.getCenterY(), rect.width,
					rect.height);
			// y coordinate where the text part of the dialog starts
			y = fontMain.getHeight() * iTextLines;// y je teraz vyska celeho
			y = rect.getCenterY() - (y >> 1);// y je teraz horna hrana textov
			for (i = 0; i < iTextLines; i++) {
				fontMain.drawString(g, prepText.getText(i).toCharArray(), rect
						.getCenterX(), y, 80);
				y += fontMain.getHeight();
			}
		}
	}


	/**
	 * Reuses rectPomDialog, centred on the given point, instead of allocating; only changed fields
	 * are written. The skin is stretched over it.
	 */
	public void paintDialog(Graphics g, int iCenterX, int iCenterY,
			int iWidth, int iHeight) {
		if(rectPomDialog==null)
		{
			rectPomDialog=new Rectangle(iCenterX-(iWidth>>1), iCenterY-(iHeight>>1), iWidth, iHeight);
		}
		else
		{
			if(rectPomDialog.x !=iCenterX -(iWidth>>1))
			{
				rectPomDialog.x = iCenterX -(iWidth>>1);
			}
			if(rectPomDialog.y !=iCenterY -(iHeight>>1))
			{
				rectPomDialog.y = iCenterY -(iHeight>>1);
			}
			if(rectPomDialog.width !=iWidth)
			{
				rectPomDialog.width = iWidth;
			}
			if(rectPomDialog.height !=iHeight)
			{
				rectPomDialog.height = iHeight;
			}
		}
		Rendering2D.paintImageFromSkin3HV(g, sprDialog, rectPomDialog);

	}

	/**
	 * Same as paintDialog but with the second dialog skin, used for the paused banner.
	 */
	public void paintDialog2(Graphics g, int iCenterX, int iCenterY,
			int iWidth, int iHeight) {
		if(rectPomDialog==null)
		{
			rectPomDialog=new Rectangle(iCenterX-(iWidth>>1), iCenterY-(iHeight>>1), iWidth, iHeight);
		}
		else
		{
			if(rectPomDialog.x !=iCenterX -(iWidth>>1))
			{
				rectPomDialog.x = iCenterX -(iWidth>>1);
			}
			if(rectPomDialog.y !=iCenterY -(iHeight>>1))
			{
				rectPomDialog.y = iCenterY -(iHeight>>1);
			}
			if(rectPomDialog.width !=iWidth)
			{
				rectPomDialog.width = iWidth;
			}
			if(rectPomDialog.height !=iHeight)
			{
				rectPomDialog.height = iHeight;
			}
		}
		Rendering2D.paintImageFromSkin3HV(g, sprDialog2, rectPomDialog);

	}


    /**
     * Acts only on keys for which Keys.isFKRightCode is true: it shortens the splash, backs out of
     * menu views, opens the quit dialog from the main menu, pauses or resumes play and leaves the
     * result screen once its animation reaches step 4.
     */
    @Override
    public void keyPressed(int iKeyCode) {
        switch (iScreen) {
            case SCREEN_INTRO:
                if (Keys.isFKRightCode(iKeyCode)) {
                    switch (iSubScreen) {
                        case INTRO_INLOGIC:
                            if (delay > 100) {
                                delay = 100;
                            }
                            break;
                    }
                }
                break;

            case SCREEN_MENU:
                if (Keys.isFKRightCode(iKeyCode)) {
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
                    }

                    switch (iSubScreen) {
                        case MENU_MAIN:
                            initNextScreen(SCREEN_MENU, MENU_QUIT, false);
                            break;

                        case MENU_INSTRUCTIONS:
                        case MENU_SETTINGS:
                        case MENU_QUIT:
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                            break;
                    }
                }
                break;

            case SCREEN_GAME:
                if (Keys.isFKRightCode(iKeyCode)) {
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
                    }

                    switch (iSubScreen) {
                        case GAME_MAIN:
                            if (!bGameOver && !bBeforeGameOver) {
                                pause(true);
                            }
                            break;

                        case GAME_PAUSE:
                            unpause();
                            break;

                        case GAME_OVER:
                            if (iGameOverStep >= 4) {
                                iSelectedItem = 0;
                                initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                            }
                            break;

                        case GAME_PAUSE_INSTRUCTIONS:
                        case GAME_PAUSE_QUIT_TO_MENU:
                        case GAME_PAUSE_SETTINGS:
                            initNextScreen(SCREEN_GAME, GAME_PAUSE, false);
                            break;
                    }
                }
                break;
        }
    }


    /**
     * A release of key code -7 is replayed as keyPressed(17); other releases are ignored, and
     * nothing happens while loading.
     */
    @Override
    public void keyReleased(int iKeyCode) {
        if (!bLoading) {
            if (iKeyCode == -7) {
                keyPressed(17);
            }
        }
    }


    /**
     * Strictly inside rectDialog; a tap on its border does not start a drag.
     */
    public boolean isPressedInstructionsText(int iX, int iY) {
        return (iX > rectDialog.x && iX < rectDialog.getRight() && iY > rectDialog.y
                && iY < rectDialog.getBottom());
    }


    /**
     * Scrolls the text one line toward its end, clamped to iInstructionsMaxShiftY; at the end
     * nothing changes and no click plays.
     */
    public void shiftTextUp() {
        if (iInstructionsShiftY < iInstructionsMaxShiftY) {
            iInstructionsShiftY += fontMain.getHeight();

            if (iInstructionsShiftY > iInstructionsMaxShiftY) {
                iInstructionsShiftY = iInstructionsMaxShiftY;
            }

            if (Profile.bSound) {
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
            }
        }
    }


    /**
     * Scrolls one line back toward the start, clamped at 0, with the same click rule.
     */
    public void shiftTextDown() {
        if (iInstructionsShiftY > 0) {
            iInstructionsShiftY -= fontMain.getHeight();

            if (iInstructionsShiftY < 0) {
                iInstructionsShiftY = 0;
            }

            if (Profile.bSound) {
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
            }
        }
    }


    /**
     * Saves the flag and turns music on in the sound manager; bSound lets initMenu and
     * initMusicSound change it without the click.
     */
    public void musicOn(boolean bSound) {
        Profile.bMusic = true;
        Profile.save();

        MainCanvas.soundManager.SetMusicOn(true);

        if (bSound && Profile.bSound) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
        }
    }


    public void musicOff(boolean bSound) {
        Profile.bMusic = false;
        Profile.save();

        MainCanvas.soundManager.SetMusicOn(false);

        if (bSound && Profile.bSound) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
        }
    }


    /**
     * Saves the flag, enables effects and always plays the confirm click; initMenu and
     * initMusicSound call it too, so the click also plays when they run with sound on.
     */
    public void soundOn() {
        Profile.bSound = true;
        Profile.save();

        MainCanvas.soundManager.SetSoundOn(true);

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
    }


    /**
     * Saves the flag and disables effects without any click.
     */
    public void soundOff() {
        Profile.bSound = false;
        Profile.save();

        MainCanvas.soundManager.SetSoundOn(false);
    }


    /**
     * Toggles effects from the saved flag.
     */
    public void changeSound() {
        if (!Profile.bSound) {
            soundOn();
        } else {
            soundOff();
        }
    }


    /**
     * Turning music on restarts the menu track, which is also what plays under the pause settings.
     */
    public void changeMusic() {
        if (!Profile.bMusic) {
            musicOn(true);

            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
        } else {
            musicOff(true);
        }
    }


    /**
     * Counts down the post-pause grace time; it stops at or below zero.
     */
    public void updateAfterPauseCounter(long lTick) {
        if (iAfterPauseCounter > 0) {
            iAfterPauseCounter -= lTick;
        }
    }


    /**
     * Ignored once the round is ending or the player has crashed. It requests the pause view,
     * clears held arrows and fast mode so no input stays latched across the pause, and with bMusic
     * switches to the menu track.
     */
    public void pause(boolean bMusic) {
        if (!bGameOver && !bBeforeGameOver && !bSnakeCrashed) {
            iSelectedItem = 0;
            initNextScreen(SCREEN_GAME, GAME_PAUSE, false);

            iAfterPauseCounter = AFTER_PAUSE_DELAY;
            bFastSnake = false;
            bPressedLeft = false;
            bPressedRight = false;

            if (bMusic) {
                MainCanvas.soundManager.Stop();

                if (Profile.bMusic) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
                }
            }
        }
    }


    /**
     * Requests live play, starts the grace timer, clears held input and restarts the game track if
     * music is on.
     */
    public void unpause() {
        initNextScreen(SCREEN_GAME, GAME_MAIN, false);

        iAfterPauseCounter = AFTER_PAUSE_DELAY;
        bFastSnake = false;
        bPressedLeft = false;
        bPressedRight = false;

        MainCanvas.soundManager.Stop();

        if (Profile.bMusic) {
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
        }
    }


    /**
     * Dispatches a tap by view. Menu taps act only after the item reveal completes. In play the
     * pause button is tested first, then fast and the arrows; if a tap lands in both arrow areas,
     * right wins, so at most one turn direction is held.
     */
    @Override
    public void pointerPressed(int iX, int iY) {
        switch (iScreen) {
            case SCREEN_INTRO:
                switch (iSubScreen) {
                    case INTRO_INLOGIC:
                        if (delay > 100) {
                            delay = 100;
                        }
                        break;
                }
                break;

            case SCREEN_MENU:
                switch (iSubScreen) {
                    case MENU_MAIN:
                        // Taps are ignored until every item is shown; the first matching rectangle
                        // wins.
                        if (iShowedItems == iMaxShowedItems) {
                            for (int i = 0; i < TOTAL_MENU_ITEMS; i++) {
                                if (rectMenuItems[i].contains(iX, iY)) {
                                    iSelectedItem = i;

                                    if (Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                                    }

                                    switch (iSelectedItem) {
                                        case ID_MENU_PLAY:
                                            // play builds the round before the transition starts,
                                            // so the world is ready when GAME_MAIN appears.
                                            play(false);
                                            initNextScreen(SCREEN_GAME, GAME_MAIN, false);
                                            break;
                                        case ID_MENU_SETTINGS:
                                            initNextScreen(SCREEN_MENU, MENU_SETTINGS, false);
                                            break;
                                        case ID_MENU_INSTRUCTIONS:
                                            initNextScreen(SCREEN_MENU, MENU_INSTRUCTIONS, false);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            }
                        }
                        break;

                    case MENU_SETTINGS:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                        } else {
                            // 0 - 5 languages, 6 music, 7 sound
                            for (int i = 0; i < TOTAL_SETTINGS_ITEMS; i++) {
                                // Settings items are 0..5 for the flags, 6 for music and 7 for
                                // sound; a flag tap reloads texts only when the language actually
                                // changes.
                                if (i < TOTAL_LANGUAGES) {
                                    if (rectLanguages[i].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;

                                        if (iSelectedLanguage != i) {
                                            iSelectedLanguage = iSelectedSettingsItem;
                                            initTexts(false);
                                        }

                                        if (Profile.bSound) {
                                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_CLICK]);
                                        }

                                        break;
                                    }
                                } else if (i == 6) {
                                    if (rectMusicSound[0].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;
                                        changeMusic();
                                        break;
                                    }
                                } else if (i == 7) {
                                    if (rectMusicSound[1].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;
                                        changeSound();
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case MENU_INSTRUCTIONS:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                        } else {
                            if (rectArrowsInstructions[0].contains(iX, iY)) {
                                shiftTextDown();
                            } else if (rectArrowsInstructions[1].contains(iX, iY)) {
                                shiftTextUp();
                            } else if (isPressedInstructionsText(iX, iY)) {
                                // Starts a drag: the y is kept in MainCanvas so pointerDragged can
                                // turn finger movement into iTextShiftY.
                                MainCanvas.lastPointerPressedY = iY;
                                bDragInstructions = true;
                            }
                        }
                        break;

                    case MENU_QUIT:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                        } else if (isLeftButtonPressed(iX, iY)) {
                            quit();
                        }
                        break;
                }
                break;

            case SCREEN_GAME:
                switch (iSubScreen) {
                    case GAME_MAIN:
                        if (!bGameOver && !bBeforeGameOver && !bSnakeCrashed) {
                            if (isPauseButtonPressed(iX, iY)) {
                                pause(true);
                            } else {
                                // Fast mode starts on press and ends on release over the button or
                                // when the finger slides off it; the accelerate sound only plays
                                // when the snake is long enough for fast mode to last.
                                if (isPressedFastBtn(iX, iY)) {
                                    bFastSnake = true;
                                    iFastSnakePointsCounter = 0;

                                    if (iSnakeLength > SNAKE_DEFAULT_LENGTH && Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_ACCELERATE]);
                                    }
                                }

                                int iLastPressedSide = -1;

                                if (isPressedArrowLeft(iX, iY)) {
                                    bPressedLeft = true;

                                    if (Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_TURN_CLICK]);
                                    }

                                    iLastPressedSide = 0;
                                }

                                if (isPressedArrowRight(iX, iY)) {
                                    bPressedRight = true;

                                    if (Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_TURN_CLICK]);
                                    }

                                    iLastPressedSide = 1;
                                }

                                if (iLastPressedSide == 0) {
                                    if (bPressedRight) {
                                        bPressedRight = false;
                                    }
                                } else if (iLastPressedSide == 1) {
                                    if (bPressedLeft) {
                                        bPressedLeft = false;
                                    }
                                }
                            }
                        }
                        break;

                    case GAME_PAUSE:
                        if (isRightButtonPressed(iX, iY)) {
                            unpause();
                        } else {
                            // Pause items also wait for the reveal; the back button is tested
                            // before them.
                            if (iShowedItems == iMaxShowedItems) {
                                for (int i = 0; i < TOTAL_PAUSE_ITEMS; i++) {
                                    if (rectPauseItems[i].contains(iX, iY)) {
                                        iSelectedItem = i;

                                        if (Profile.bSound) {
                                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                                        }

                                        switch (iSelectedItem) {
                                            case ID_PAUSE_SETTINGS:
                                                initNextScreen(SCREEN_GAME, GAME_PAUSE_SETTINGS, false);
                                                break;
                                            case ID_PAUSE_INSTRUCTIONS:
                                                initNextScreen(SCREEN_GAME, GAME_PAUSE_INSTRUCTIONS, false);
                                                break;
                                            case ID_PAUSE_QUIT_TO_MENU:
                                                initNextScreen(SCREEN_GAME, GAME_PAUSE_QUIT_TO_MENU, false);
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case GAME_OVER:
                        // The whole screen is the exit area once the result animation reaches step
                        // 4.
                        if (iGameOverStep >= 4) {
                            if (Profile.bSound) {
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                            }

                            iSelectedItem = 0;
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                        }
                        break;

                    case GAME_PAUSE_SETTINGS:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_GAME, GAME_PAUSE, false);
                        } else {
                            // 0 - 5 languages, 6 music, 7 sound
                            for (int i = 0; i < TOTAL_SETTINGS_ITEMS; i++) {
                                if (i < TOTAL_LANGUAGES) {
                                    if (rectLanguages[i].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;

                                        if (iSelectedLanguage != i) {
                                            iSelectedLanguage = iSelectedSettingsItem;
                                            initTexts(false);
                                        }

                                        if (Profile.bSound) {
                                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_CLICK]);
                                        }

                                        break;
                                    }
                                } else if (i == 6) {
                                    if (rectMusicSound[0].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;
                                        changeMusic();
                                        break;
                                    }
                                } else if (i == 7) {
                                    if (rectMusicSound[1].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;
                                        changeSound();
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case GAME_PAUSE_INSTRUCTIONS:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_GAME, GAME_PAUSE, false);
                        } else {
                            if (rectArrowsInstructions[0].contains(iX, iY)) {
                                shiftTextDown();
                            } else if (rectArrowsInstructions[1].contains(iX, iY)) {
                                shiftTextUp();
                            } else if (isPressedInstructionsText(iX, iY)) {
                                MainCanvas.lastPointerPressedY = iY;
                                bDragInstructions = true;
                            }
                        }
                        break;

                    case GAME_PAUSE_QUIT_TO_MENU:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(SCREEN_GAME, GAME_PAUSE, false);
                        } else if (isLeftButtonPressed(iX, iY)) {
                            // Leaving to the menu goes straight there; the round state stays until
                            // the next play.
                            iSelectedItem = 0;
                            initNextScreen(SCREEN_MENU, MENU_MAIN, false);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * The world is twice the screen in each direction around the centre. Arrow buttons are centred
     * at one sixth and one third of the half width, the first nudged left by an eighth of a
     * button, and the fast button is centred at the width minus one third of the half width; all
     * sit three control margins above the bottom. Example on a 480-wide screen with a 96-pixel
     * button: arrows at 68 and 160, fast at 320.
     */
    public void initGameplay() {
        iGameplayWidth = MainCanvas.WIDTH * 2;
        iGameplayHeight = MainCanvas.HEIGHT * 2;
        iBgCenterX = MainCanvas.WIDTH >> 1;
        iBgCenterY = MainCanvas.HEIGHT >> 1;

        int iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - (iControlsShiftY * 3);

        // Left/Right arrows
        int iPomWidth = (MainCanvas.WIDTH >> 1) / 3;
        int[] iCenterX = {
                iPomWidth - (imgIconBtn.getWidth() >> 3),
                (iPomWidth << 1)
        };

        for (int i = 0; i < rectArrowsGame.length; i++) {
            rectArrowsGame[i] = new Rectangle(iCenterX[i] - (imgIconBtn.getWidth() >> 1), iY,
                    imgIconBtn.getWidth(), imgIconBtn.getHeight());
        }

        // Fast button
        int iFastCenterX = MainCanvas.WIDTH - (iPomWidth << 1);

        rectFastBtn =
            new Rectangle(iFastCenterX - (imgIconBtn.getWidth() >> 1), iY, imgIconBtn.getWidth(),
                    imgIconBtn.getHeight());
    }


    /**
     * Points live in an area twice the gameplay size. The spawn lead per unit of world step is a
     * smaller fraction of the screen on larger displays: WIDTH/8 below 600x1024, down to WIDTH/64
     * from 1080x1920. All slots are cleared, ten placements are tried in slots 0..9 (an overlap
     * leaves a slot empty), and the big point timer is armed.
     */
    public void initPoints() {
        iPointsAreaWidth = iGameplayWidth << 1;
        iPointsAreaHeight = iGameplayHeight << 1;

        if (MainCanvas.WIDTH >= 1080 && MainCanvas.HEIGHT >= 1920) {
            iPointsAreaShiftX = MainCanvas.WIDTH >> 6;
            iPointsAreaShiftY = MainCanvas.HEIGHT >> 6;
        } else if (MainCanvas.WIDTH >= 900 && MainCanvas.HEIGHT >= 1440) {
            iPointsAreaShiftX = MainCanvas.WIDTH >> 5;
            iPointsAreaShiftY = MainCanvas.HEIGHT >> 5;
        } else if (MainCanvas.WIDTH >= 600 && MainCanvas.HEIGHT >= 1024) {
            iPointsAreaShiftX = MainCanvas.WIDTH >> 4;
            iPointsAreaShiftY = MainCanvas.HEIGHT >> 4;
        } else {
            iPointsAreaShiftX = MainCanvas.WIDTH >> 3;
            iPointsAreaShiftY = MainCanvas.HEIGHT >> 3;
        }

        for (int i = 0; i < TOTAL_POINTS; i++) {
            bMovingPoint[i] = false;
            bActivePoint[i] = false;
            bPointBeforeEating[i] = false;
            iPointSize[i] = 0;
        }

        for (int i = 0; i < 10; i++) {
            generatePoint(i, -1);
        }

        bBigMovingPointActive = false;
        bBigMovingPointBeforeEating = false;
        iBigMovingPointDelayCounter = BIG_MOVING_POINT_DELAY;
        iBigMovingPointColor = 0;

        rectBigMovingPoint =
            new Rectangle(0, 0, sprPoints1.getWidth(), sprPoints1.getHeight());
    }


    /**
     * Grows the player by the point's size: each new tile starts at the position of the tile
     * before it and is counted in iSnakeNewTiles, so updateSnake holds it at the tail. The point
     * stays drawn for one more frame, pulled halfway toward tile 1, until updatePoints frees its
     * slot.
     */
    public void eatPoint(int iPointId) {
        if (!bActivePoint[iPointId] || bPointBeforeEating[iPointId]) {
            return;
        }

        bPointBeforeEating[iPointId] = true;

        int iPointsCount = iPointSize[iPointId];

        for (int i = 0; i < iPointsCount; i++) {
            if (iSnakeLength + i < MAX_SNAKE_LENGTH) {
                rectSnake[iSnakeLength + i] = new Rectangle(rectSnake[iSnakeLength + i - 1].x,
                        rectSnake[iSnakeLength + i - 1].y, iSnakeTileSize, iSnakeTileSize);
            }
        }

        iSnakeLength += iPointsCount;
        iSnakeNewTiles += iPointsCount;

        // Clamp example: at length 1000 a size-2 point creates one tile (index 1000), then the
        // length 1002 is cut back to 1001 and one new tile is counted.
        if (iSnakeLength > MAX_SNAKE_LENGTH) {
            int iToMuch = iSnakeLength - MAX_SNAKE_LENGTH;

            iSnakeLength = MAX_SNAKE_LENGTH;
            iSnakeNewTiles -= iToMuch;
        }

        if (iSnakeLength > iActualMaxLength || iActualMaxLength == 0) {
            iActualMaxLength = iSnakeLength;
        }

        // The counter is kept at zero or above even if eating and culling both lower it.
        iActivePointsCount--;

        if (iActivePointsCount < 0) {
            iActivePointsCount = 0;
        }

        rectPoint[iPointId].x += (rectSnake[1].x - rectPoint[iPointId].x) >> 1;
        rectPoint[iPointId].y += (rectSnake[1].y - rectPoint[iPointId].y) >> 1;

        if (Profile.bSound) {
            if (iPointSize[iPointId] <= 1) {
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_EAT_BALL_1]);
            } else if (iPointSize[iPointId] == 2) {
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_EAT_BALL_2]);
            } else if (iPointSize[iPointId] >= 3) {
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_EAT_BALL_3]);
            }
        }
    }


    /**
     * Same growth as eatPoint for AI snake iSnakeId, without the round maximum or a sound.
     */
    public void eatPointAI(int iSnakeId, int iPointId) {
        if (!bActivePoint[iPointId] || bPointBeforeEating[iPointId]) {
            return;
        }

        bPointBeforeEating[iPointId] = true;

        int iPointsCount = iPointSize[iPointId];

        for (int i = 0; i < iPointsCount; i++) {
            if (iAISnakeLength[iSnakeId] + i < MAX_SNAKE_LENGTH) {
                rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i] =
                    new Rectangle(rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].x,
                            rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].y,
                            iAISnakeTileSize[iSnakeId], iAISnakeTileSize[iSnakeId]);
            }
        }

        iAISnakeLength[iSnakeId] += iPointsCount;
        iAISnakeNewTiles[iSnakeId] += iPointsCount;

        if (iAISnakeLength[iSnakeId] > MAX_SNAKE_LENGTH) {
            int iToMuch = iAISnakeLength[iSnakeId] - MAX_SNAKE_LENGTH;

            iAISnakeLength[iSnakeId] = MAX_SNAKE_LENGTH;
            iAISnakeNewTiles[iSnakeId] -= iToMuch;
        }

        iActivePointsCount--;

        if (iActivePointsCount < 0) {
            iActivePointsCount = 0;
        }

        rectPoint[iPointId].x += (rectAISnake[iSnakeId][1].x - rectPoint[iPointId].x) >> 1;
        rectPoint[iPointId].y += (rectAISnake[iSnakeId][1].y - rectPoint[iPointId].y) >> 1;
    }


    /**
     * Adds BIG_MOVING_POINT_SCORE tiles the same way as eatPoint and pulls the point halfway
     * toward tile 1; updateBigMovingPoint sees the eaten flag and schedules the next one 5000 to
     * 9999 ticks later.
     */
    public void eatBigMovingPoint() {
        if (!bBigMovingPointActive || bBigMovingPointBeforeEating) {
            return;
        }

        bBigMovingPointBeforeEating = true;

        int iPointsCount = BIG_MOVING_POINT_SCORE;

        for (int i = 0; i < iPointsCount; i++) {
            if (iSnakeLength + i < MAX_SNAKE_LENGTH) {
                rectSnake[iSnakeLength + i] = new Rectangle(rectSnake[iSnakeLength + i - 1].x,
                        rectSnake[iSnakeLength + i - 1].y, iSnakeTileSize, iSnakeTileSize);
            }
        }

        iSnakeLength += iPointsCount;
        iSnakeNewTiles += iPointsCount;

        if (iSnakeLength > MAX_SNAKE_LENGTH) {
            int iToMuch = iSnakeLength - MAX_SNAKE_LENGTH;

            iSnakeLength = MAX_SNAKE_LENGTH;
            iSnakeNewTiles -= iToMuch;
        }

        if (iSnakeLength > iActualMaxLength || iActualMaxLength == 0) {
            iActualMaxLength = iSnakeLength;
        }

        iActivePointsCount--;

        if (iActivePointsCount < 0) {
            iActivePointsCount = 0;
        }

        rectBigMovingPoint.x += (rectSnake[1].x - rectBigMovingPoint.x) >> 1;
        rectBigMovingPoint.y += (rectSnake[1].y - rectBigMovingPoint.y) >> 1;

        if (Profile.bSound) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_EAT_BIG_BALL]);
        }
    }

		
	
	/**
	 * AI version of eatBigMovingPoint; it does nothing if the point is inactive or already taken
	 * this frame.
	 */
	public void eatBigMovingPointAI(int iSnakeId){
		if(bBigMovingPointActive && !bBigMovingPointBeforeEating){
			bBigMovingPointBeforeEating = true;

			int count = BIG_MOVING_POINT_SCORE;

			for(int i = 0; i < count; i++){
				if((iAISnakeLength[iSnakeId] + i) < MAX_SNAKE_LENGTH){
					rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i] = 
							new Rectangle(rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].x,  
													rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].y, 
													iAISnakeTileSize[iSnakeId], iAISnakeTileSize[iSnakeId]);
				}
			}

			iAISnakeLength[iSnakeId] += count;
			iAISnakeNewTiles[iSnakeId] += count;
			if(iAISnakeLength[iSnakeId] > MAX_SNAKE_LENGTH){
				int pom = (iAISnakeLength[iSnakeId] - MAX_SNAKE_LENGTH);
				iAISnakeLength[iSnakeId] = MAX_SNAKE_LENGTH;
				iAISnakeNewTiles[iSnakeId] -= pom;
			}

			iActivePointsCount--;
			if(iActivePointsCount < 0){
				iActivePointsCount = 0;
			}

			rectBigMovingPoint.x += ( (rectAISnake[iSnakeId][1].x - rectBigMovingPoint.x) >> 1 );
			rectBigMovingPoint.y += ( (rectAISnake[iSnakeId][1].y - rectBigMovingPoint.y) >> 1 );		
		}
	}

	
	/**
	 * Makes one attempt to place a size-1 or size-2 point at the centre plus a random offset
	 * bounded by 3/8 of the points area, minus the world step times iPointsAreaShift, which moves
	 * it toward where the player is heading. If its box overlaps an active point the slot stays
	 * inactive, though its rectangle has been replaced, and a later call may try again. An iColor
	 * of -1 picks a random colour.
	 */
	public void generatePoint(int id, int iColor){
		iPointSize[id] = RandomNum.getRandomUInt(2) + 1; //<1,2>
		
		int pomX, pomY;
		boolean bOk;
		
		int pomWidth = (iPointsAreaWidth >> 1) - (iPointsAreaWidth >> 3); //iPointsAreaWidth * 0,375
		int pomHeight = (iPointsAreaHeight >> 1) - (iPointsAreaHeight >> 3); //iPointsAreaHeight * 0,375
		
		// Example: a world step of -3 with a lead of 60 pixels per unit moves the spawn 180 pixels
		// to the right, the direction the head is travelling.
		pomX = iBgCenterX + RandomNum.getRandomInt(pomWidth) - (iNewShiftX * iPointsAreaShiftX);
		pomY = iBgCenterY + RandomNum.getRandomInt(pomHeight) - (iNewShiftY * iPointsAreaShiftY);
		
		int pomSize = 0;
		if(iPointSize[id] == 1){
			pomSize = sprPoints4.getHeight();
		}else if(iPointSize[id] == 2){
			pomSize = sprPoints3.getHeight();
		}
		
		
		
		rectPoint[id] = new Rectangle(pomX - (pomSize>>1), pomY - (pomSize>>1), pomSize, pomSize);
		
		
		bOk = true;
		for(int i = 0; i < TOTAL_POINTS; i++){
			if(id != i && bActivePoint[i]){ //netestuj sam so sebou a netestuj s nezobrazenymi bodmi
				if(rectPoint[id].intersects(rectPoint[i])){
					bOk = false;
					break;
				}
			}
		}
		if(bOk){
			if(iColor != -1){
				iPointColor[id] = iColor;
			}else{
				iPointColor[id] = RandomNum.getRandomUInt(TOTAL_SNAKE_COLORS);
			}
			
			
			bPointBeforeEating[id] = false;
			bMovingPoint[id] = false;
			bActivePoint[id] = true;
			iActivePointsCount++;
		}
	}

	
	
	/**
	 * Like generatePoint but at a given centre and size, clamped to 1..4, with an optional moving
	 * flag; used for points shed by fast snakes and for the remains of crashed snakes.
	 */
	public void generatePointAtPosition(int id, int iColor, int iX, int iY, int iSize, boolean bMoving){
		//id - id pre vlastne pole bodov
		//iColor - mozem poslat farbu, pripadne -1 ak generujem nahodne
		// bMoving - nech sa hybe
		
		
		iPointSize[id] = iSize;
		if(iPointSize[id] < 1){
			iPointSize[id] = 1;
		}else if(iPointSize[id] > 4){
			iPointSize[id] = 4;
		}
		
		
		int pomX = iX, pomY = iY;
		boolean bOk;

		int pomSize;
		if(iPointSize[id] == 1){
			pomSize = sprPoints4.getHeight();
		}else if(iPointSize[id] == 2){
			pomSize = sprPoints3.getHeight();
		}else if(iPointSize[id] == 3){
			pomSize = sprPoints2.getHeight();
		}else{
			pomSize = sprPoints1.getHeight();
		}
		rectPoint[id] = new Rectangle(pomX - (pomSize>>1), pomY - (pomSize>>1), pomSize, pomSize);

		bOk = true;
		for(int i = 0; i < TOTAL_POINTS; i++){
			if(id != i && bActivePoint[i]){ //netestuj sam so sebou a netestuj s nezobrazenymi bodmi
				if(rectPoint[id].intersects(rectPoint[i])){
					bOk = false;
					break;
				}
			}
		}
		if(bOk){
			if(iColor != -1){
				iPointColor[id] = iColor;
			}else{
				iPointColor[id] = RandomNum.getRandomUInt(TOTAL_SNAKE_COLORS);
			}

			bPointBeforeEating[id] = false;

			if(bMoving){
				bMovingPoint[id] = true;
			}else{
				bMovingPoint[id] = false;
			}
			
			bActivePoint[id] = true;
			iActivePointsCount++;
		}
	}

	
	
	/**
	 * Tile size is 1/16 of the shorter side (30 on a 480-wide portrait screen), and speed comes
	 * from a table by screen height with some width splits. The body starts as a short straight
	 * line from the centre away from a random start direction, and the cursor goes on the opposite
	 * edge, so the snake heads away from its own tail.
	 */
	public void initSnake(){
		int pom;
		if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
			pom = MainCanvas.WIDTH;
		}else{
			pom = MainCanvas.HEIGHT;
		}
		
		iSnakeSize = SNAKE_DEFAULT_SIZE;
		
		iSnakeTileSize = (pom>>4);
		if(iSnakeTileSize < 1){
			iSnakeTileSize = 1;
		}
		
		//levelovacie veci
		iSnakeLength = SNAKE_DEFAULT_LENGTH;
		// The round starts at place 20 with length 11, and these also become the round's best
		// values.
		iSnakePlace = 20;
		iActualMaxLength = iSnakeLength;
		iActualBestPlace = iSnakePlace;
		//end: levelovacie veci
		
		iSnakeNewTiles = 0;
		iSnakeColor = RandomNum.getRandomUInt(TOTAL_SNAKE_COLORS);
		
		// Example: a 480x800 screen uses 3.0, which dda turns into a step of 8 pixels per frame;
		// 2.5 gives about 5.7.
		if(MainCanvas.HEIGHT <= 320){
			iSnakeSpeed = 2.0;
		}else if(MainCanvas.HEIGHT <= 400){
			iSnakeSpeed = 2.1;
		}else if(MainCanvas.HEIGHT <= 480){
			if(MainCanvas.WIDTH <= 320){
				iSnakeSpeed = 2.4;
			}else{
				iSnakeSpeed = 2.5;
			}
		}else if(MainCanvas.HEIGHT <= 640){
			if(MainCanvas.WIDTH <= 360){
				iSnakeSpeed = 2.6;
			}else{
				iSnakeSpeed = 2.8;
			}
		}else if(MainCanvas.HEIGHT <= 800){
			iSnakeSpeed = 3.0;
		}else if(MainCanvas.HEIGHT <= 854){
			iSnakeSpeed = 3.1;
		}else if(MainCanvas.HEIGHT <= 960){
			iSnakeSpeed = 3.3;
		}else if(MainCanvas.HEIGHT <= 1024){
			if(MainCanvas.WIDTH <= 640){
				iSnakeSpeed = 3.4;
			}else{
				iSnakeSpeed = 3.5;
			}
		}else if(MainCanvas.HEIGHT <= 1280){
			if(MainCanvas.WIDTH <= 720){
				iSnakeSpeed = 3.8;
			}else{
				iSnakeSpeed = 3.9;
			}
		}else if(MainCanvas.HEIGHT <= 1366){
			iSnakeSpeed = 3.9;
		}else if(MainCanvas.HEIGHT <= 1440){
			iSnakeSpeed = 4.0;
		}else{
			if(MainCanvas.WIDTH <= 1080){
				iSnakeSpeed = 4.3;
			}else{
				iSnakeSpeed = 4.4;
			}
		}
		
		
		int iStartDirection = RandomNum.getRandomUInt(4); //<0-3>
		// Tiles start only WIDTH/240 apart (at least 1), 2 pixels at 480 wide, so the body begins
		// tightly packed and stretches out as it moves.
		int iTileShift = MainCanvas.WIDTH / 240;
		if(iTileShift < 1){
			iTileShift = 1;
		}
		
		
		int iPomShiftX = 0;
		int iPomShiftY = 0;
		if(iStartDirection == 0){
			iPomShiftX = iTileShift;
		}else if(iStartDirection == 1){
			iPomShiftX = -iTileShift;
		}else if(iStartDirection == 2){
			iPomShiftY = iTileShift;
		}else if(iStartDirection == 3){
			iPomShiftY = -iTileShift;
		}

		rectSnake[0] = new Rectangle(iBgCenterX - (iSnakeTileSize>>1), iBgCenterY - (iSnakeTileSize>>1), iSnakeTileSize, iSnakeTileSize);
		for(int i = 1; i < iSnakeLength; i++){
			rectSnake[i] =  new Rectangle(iBgCenterX - (iSnakeTileSize>>1) + i*iPomShiftX, 
															iBgCenterY - (iSnakeTileSize>>1) + i*iPomShiftY, 
																			iSnakeTileSize, iSnakeTileSize);
		}
		
		
		// Direction 0 lays the tail to the right and aims at the left edge's midpoint; the other
		// three mirror it.
		if(iStartDirection == 0){
			setCursor(0, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 1){
			setCursor(MainCanvas.WIDTH, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 2){
			setCursor(MainCanvas.WIDTH>>1, 0);
		}else if(iStartDirection == 3){
			setCursor(MainCanvas.WIDTH>>1, MainCanvas.HEIGHT);
		}		
		
		
		bFastSnake = false;
		bFastSnakeGlow = false;
		iFastSnakeCounter = 0;
		iFastSnakeGlowCounter = 0;
		
		iCrashedSnakeCounter = 0;
		bSnakeCrashed = false;
		
	}

	
	
	/**
	 * AI snake j starts at length (j+1) times the step, 125..875 by default, and the twelve fake
	 * snakes get 77, 154 and so on up to 924.
	 */
	public void initAISnakes(){
		if(iAiSnakeLengthStep == 0){ //nemam inu dlzku hada
			iAiSnakeLengthStep = 125;
		}

		int i;
		for(i = 0; i < TOTAL_AI_SNAKES; i++){
			generateAISnake(i, (i+1)*(iAiSnakeLengthStep));
		}
		
		int iStep = 77;
		for(i = 0; i < TOTAL_FAKE_AI_SNAKES; i++){
			iFakeAISnakeLength[i] = (i+1) * (iStep); 
			if(iFakeAISnakeLength[i] < SNAKE_DEFAULT_LENGTH){
				iFakeAISnakeLength[i] = SNAKE_DEFAULT_LENGTH;
			}
		}
		
	}

	
	/**
	 * Spawns an AI snake away from the centre: random centres are retried until at least one axis
	 * is half the gameplay size or more from the screen centre. Its start direction points back
	 * toward the centre with the body trailing away from it, and the cursor is placed on the
	 * screen edge in that direction, so the snake first travels inward.
	 */
	public void generateAISnake(int id, int iLength){
		iAISnakeSize[id] = SNAKE_DEFAULT_SIZE;
		iAISnakeTileSize[id] = iSnakeTileSize;
		
		if(iLength == -1){
			iAISnakeLength[id] = SNAKE_DEFAULT_LENGTH;
		}else{
			iAISnakeLength[id] = iLength;
			if(iAISnakeLength[id] < SNAKE_DEFAULT_LENGTH){
				iAISnakeLength[id] = SNAKE_DEFAULT_LENGTH;
			}
		}
		
		iAISnakeNewTiles[id] = 0;
		iAISnakeColor[id] = RandomNum.getRandomUInt(TOTAL_SNAKE_COLORS);
		
		iAISnakeReactionDelayCounter[id] = 0;
		iAISnakeReactionDirection[id] = -1;
		
		bAISnakeReactionChangeable[id] = true;
		
		
		int iPomCenterX, iPomCenterY;
		do{
			iPomCenterX = (MainCanvas.WIDTH>>1) + RandomNum.getRandomInt(iGameplayWidth);
			iPomCenterY = (MainCanvas.HEIGHT>>1) + RandomNum.getRandomInt(iGameplayHeight);
		}while((Math.abs((MainCanvas.WIDTH>>1) -iPomCenterX) < (iGameplayWidth >> 1)) 
						&& (Math.abs((MainCanvas.HEIGHT>>1) -iPomCenterY) < (iGameplayHeight >> 1)));
		
		// AI snakes move at the player's speed; only fast mode changes their step.
		iAISnakeSpeed[id] = iSnakeSpeed;
		
		int iTileShift = MainCanvas.WIDTH / 240;
		if(iTileShift < 1){
			iTileShift = 1;
		}
		
		//poloha relativne ku stredu sveta
		int iStartDirection;
		if(iPomCenterX < iBgCenterX){ //vlavo
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 4;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 7;
			}else{ //na stredna vyska
				iStartDirection = 1;
			}
		}else if(iPomCenterX > iBgCenterX){ //vpravo
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 5;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 6;
			}else{ //na stredna vyska
				iStartDirection = 0;
			}			
		}else{ //na strednej sirke
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 3;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 2;
			}else{
				iStartDirection = -1;
			}
		}
		
		int iPomShiftX = 0;
		int iPomShiftY = 0;
		if(iStartDirection == 0){
			iPomShiftX = iTileShift;
		}else if(iStartDirection == 1){
			iPomShiftX = -iTileShift;
		}else if(iStartDirection == 2){
			iPomShiftY = iTileShift;
		}else if(iStartDirection == 3){
			iPomShiftY = -iTileShift;
		}else if(iStartDirection == 4){
			// Diagonal starts space tiles by three quarters of the straight spacing on each axis.
			iPomShiftX = - (iTileShift - (iTileShift>>2));
			iPomShiftY = - (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 5){
			iPomShiftX = (iTileShift - (iTileShift>>2));
			iPomShiftY = - (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 6){
			iPomShiftX = (iTileShift - (iTileShift>>2));
			iPomShiftY = (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 7){
			iPomShiftX = - (iTileShift - (iTileShift>>2));
			iPomShiftY = (iTileShift - (iTileShift>>2));					
		}
		
		rectAISnake[id][0] = new Rectangle(iPomCenterX - (iAISnakeTileSize[id]>>1), iPomCenterY - (iAISnakeTileSize[id]>>1), 
																				iAISnakeTileSize[id], iAISnakeTileSize[id]);
		for(int j = 1; j < iAISnakeLength[id]; j++){
			rectAISnake[id][j] = new Rectangle(iPomCenterX - (iAISnakeTileSize[id]>>1) + j*iPomShiftX, 
																												iPomCenterY - (iAISnakeTileSize[id]>>1) + j*iPomShiftY, 
																																				iAISnakeTileSize[id], iAISnakeTileSize[id]);
		}
		
		if(iStartDirection == 0){
			setAICursor(id, 0, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 1){
			setAICursor(id, MainCanvas.WIDTH, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 2){
			setAICursor(id, MainCanvas.WIDTH>>1, 0);
		}else if(iStartDirection == 3){
			setAICursor(id, MainCanvas.WIDTH>>1, MainCanvas.HEIGHT);
		}else if(iStartDirection == 4){
			setAICursor(id, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		}else if(iStartDirection == 5){
			setAICursor(id, 0, MainCanvas.HEIGHT);
		}else if(iStartDirection == 6){
			setAICursor(id, 0, 0);
		}else if(iStartDirection == 7){
			setAICursor(id, MainCanvas.WIDTH, 0);
		}
		
		// Sets the tile size relative to the player's before the snake is first drawn.
		updateAISnakeSize(id);
		
		
		bFastAISnake[id] = false;
		bFastAISnakeGlow[id] = false;
		// The first fast burst comes after 1250 to 11249 ticks, so AI snakes do not all speed up
		// together.
		iFastAISnakeCounter[id] = RandomNum.getRandomUInt(10000) + 1250;
		iFastAISnakeGlowCounter[id] = 0;
		
		
		iAISnakeReturnType[id] = -1;
		
		
		iCrashedAISnakeCounter[id] = 0;
		bAISnakeCrashed[id] = false;
	}

	
	
	/**
	 * Moves the player's cursor along the screen border while an arrow is held: type 0 (left
	 * arrow) goes anticlockwise on screen, down the left edge, right along the bottom, up the
	 * right and left along the top; type 1 goes the other way. The step is a sixth of the longer
	 * side, a third more within a quarter of the shorter side from a corner, and it clamps at
	 * corners. Example on 480x800: 133 pixels, 177 near corners.
	 */
	public void setCursorNew(int iType){
		int iSpeed;

		if(MainCanvas.WIDTH <= MainCanvas.HEIGHT){
			iSpeed = (MainCanvas.HEIGHT / 6);
		}else{
			iSpeed = (MainCanvas.WIDTH / 6);
		}
		
		if(iSpeed < 1){
			iSpeed = 1;
		}
		
		int iSpeed2 = iSpeed + (iSpeed/3);
		
		int iSpace;
		if(MainCanvas.WIDTH <= MainCanvas.HEIGHT){
			iSpace = MainCanvas.WIDTH >> 2;
		}else{
			iSpace = MainCanvas.HEIGHT >> 2;
		}


		// The order of the edge tests decides which edge a corner belongs to, so a cursor clamped
		// into a corner continues along the next edge on the following call.
		boolean bOk = false;
		if(iType == 0){ //lavy scroll
			if((iSnakeCursorX == 0) && (iSnakeCursorY < MainCanvas.HEIGHT)){

				if((iSnakeCursorY >= iSpace) && (iSnakeCursorY < MainCanvas.HEIGHT - iSpace)){
					iSnakeCursorY += iSpeed;
				}else{
					iSnakeCursorY += iSpeed2;
				}
				if(iSnakeCursorY > MainCanvas.HEIGHT){
					iSnakeCursorY = MainCanvas.HEIGHT;
				}

				bOk = true;
			}else
				if((iSnakeCursorX == MainCanvas.WIDTH) && (iSnakeCursorY > 0)){

					if((iSnakeCursorY <= MainCanvas.HEIGHT - iSpace) && (iSnakeCursorY > iSpace)){
						iSnakeCursorY -= iSpeed;
					}
					else{
						iSnakeCursorY -= iSpeed2;
					}
					if(iSnakeCursorY < 0){
						iSnakeCursorY = 0;
					}

					bOk = true;
				}else
					if((iSnakeCursorY == 0) && (iSnakeCursorX > 0)){

						if((iSnakeCursorX <= MainCanvas.WIDTH - iSpace) && (iSnakeCursorX > iSpace)){
							iSnakeCursorX -= iSpeed;
						}
						else{
							iSnakeCursorX -= iSpeed2;
						}
						if(iSnakeCursorX < 0){
							iSnakeCursorX = 0;
						}

						bOk = true;
					}else
						if((iSnakeCursorY == MainCanvas.HEIGHT) && (iSnakeCursorX < MainCanvas.WIDTH)){

							if((iSnakeCursorX >= iSpace) && (iSnakeCursorX < MainCanvas.WIDTH - iSpace)){
								iSnakeCursorX += iSpeed;
							}
							else{
								iSnakeCursorX += iSpeed2;
							}
							if(iSnakeCursorX > MainCanvas.WIDTH){
								iSnakeCursorX = MainCanvas.WIDTH;
							}

							bOk = true;
						}
		}else if(iType == 1){ //pravy scroll
			if((iSnakeCursorX == MainCanvas.WIDTH) && (iSnakeCursorY < MainCanvas.HEIGHT)){

				if((iSnakeCursorY >= iSpace) && (iSnakeCursorY < MainCanvas.HEIGHT - iSpace)){
					iSnakeCursorY += iSpeed;
				}else{
					iSnakeCursorY += iSpeed2;
				}
				if(iSnakeCursorY > MainCanvas.HEIGHT){
					iSnakeCursorY = MainCanvas.HEIGHT;
				}

				bOk = true;
			}else
				if((iSnakeCursorX == 0) && (iSnakeCursorY > 0)){

					if((iSnakeCursorY <= MainCanvas.HEIGHT - iSpace) && (iSnakeCursorY > iSpace)){
						iSnakeCursorY -= iSpeed;
					}
					else{
						iSnakeCursorY -= iSpeed2;
					}
					if(iSnakeCursorY < 0){
						iSnakeCursorY = 0;
					}

					bOk = true;
				}else
					if((iSnakeCursorY == MainCanvas.HEIGHT) && (iSnakeCursorX > 0)){

						if((iSnakeCursorX <= MainCanvas.WIDTH - iSpace) && (iSnakeCursorX > iSpace)){
							iSnakeCursorX -= iSpeed;
						}
						else{
							iSnakeCursorX -= iSpeed2;
						}
						if(iSnakeCursorX < 0){
							iSnakeCursorX = 0;
						}

						bOk = true;
					}else
						if((iSnakeCursorY == 0) && (iSnakeCursorX < MainCanvas.WIDTH)){

							if((iSnakeCursorX >= iSpace) && (iSnakeCursorX < MainCanvas.WIDTH - iSpace)){
								iSnakeCursorX += iSpeed;
							}
							else{
								iSnakeCursorX += iSpeed2;
							}
							if(iSnakeCursorX > MainCanvas.WIDTH){
								iSnakeCursorX = MainCanvas.WIDTH;
							}

							bOk = true;
						}
		}

		// Only a cursor that actually moved updates the step direction.
		if(bOk){
			iSnakeDdaShiftX = iBgCenterX - iSnakeCursorX;
			iSnakeDdaShiftY = iBgCenterY - iSnakeCursorY;
		}
	}

    
    /**
     * zo stupňov určíme kvadrant, v ktorom hadovi určíme miesto kde sa má nasmerovať
     * @param dAngle - vstupný uhol v radiánoch
     * @return - vráti ID kvadrantu
     */
    public int getNewKvadrant(double dAngle) {
        // Maps an angle in radians to one of 16 bands 0.3925 wide: 15 just above 0, counting down
        // as the angle grows, to 0 at 5.8875 and above. Negative angles get the band of the angle
        // plus about 6.28, except that -0.3925 to 0 returns 0, the same as the top band.
        int iKvadrant = 0;
        if (!(dAngle >= 5.8875)) {
            if (dAngle >= 5.495) {
                iKvadrant = 1;
            } else if (dAngle >= 5.1025) {
                iKvadrant = 2;
            } else if (dAngle >= 4.71) {
                iKvadrant = 3;
            } else if (dAngle >= 4.3175) {
                iKvadrant = 4;
            } else if (dAngle >= 3.925) {
                iKvadrant = 5;
            } else if (dAngle >= 3.5325) {
                iKvadrant = 6;
            } else if (dAngle >= 3.14) {
                iKvadrant = 7;
            } else if (dAngle >= 2.7475) {
                iKvadrant = 8;
            } else if (dAngle >= 2.355) {
                iKvadrant = 9;
            } else if (dAngle >= 1.9625) {
                iKvadrant = 10;
            } else if (dAngle >= 1.57) {
                iKvadrant = 11;
            } else if (dAngle >= 1.1775) {
                iKvadrant = 12;
            } else if (dAngle >= 0.785) {
                iKvadrant = 13;
            } else if (dAngle >= 0.3925) {
                iKvadrant = 14;
            } else if (dAngle >= 0) {
                iKvadrant = 15;
            } else if (!(dAngle >= -0.3925)) { //záporné uhly sa mapujú rovnako ako uhol + 2*PI
                if (dAngle >= -0.785) {
                    iKvadrant = 1;
                } else if (dAngle >= -1.1775) {
                    iKvadrant = 2;
                } else if (dAngle >= -1.57) {
                    iKvadrant = 3;
                } else if (dAngle >= -1.9625) {
                    iKvadrant = 4;
                } else if (dAngle >= -2.355) {
                    iKvadrant = 5;
                } else if (dAngle >= -2.7475) {
                    iKvadrant = 6;
                } else if (dAngle >= -3.14) {
                    iKvadrant = 7;
                } else if (dAngle >= -3.5325) {
                    iKvadrant = 8;
                } else if (dAngle >= -3.925) {
                    iKvadrant = 9;
                } else if (dAngle >= -4.3175) {
                    iKvadrant = 10;
                } else if (dAngle >= -4.71) {
                    iKvadrant = 11;
                } else if (dAngle >= -5.1025) {
                    iKvadrant = 12;
                } else if (dAngle >= -5.495) {
                    iKvadrant = 13;
                } else if (dAngle >= -5.8875) {
                    iKvadrant = 14;
                } else {
                    iKvadrant = 15;
                }
            }
        }
        return iKvadrant;
    }

    
    /**
     * nastavenie nových hodnôt súradníc kurzora/myši/prsta
     * @param x - x-ová žúradnica (pixel kurzora)
     * @param y - y-ová žúradnica (pixel kurzora)
     */
    public void setCursor(int x, int y) {
        // Clamps the target to the screen rectangle and stores centre minus target; dda moves the
        // world along this vector, which makes the fixed head appear to travel toward the target.
        iSnakeCursorX = x;
        iSnakeCursorY = y;
        if (iSnakeCursorX < 0) {
            iSnakeCursorX = 0;
        } else {
            if (iSnakeCursorX > MainCanvas.WIDTH) {
                iSnakeCursorX = MainCanvas.WIDTH;
            }
        }
        if (iSnakeCursorY < 0) {
            iSnakeCursorY = 0;
        } else {
            if (iSnakeCursorY > MainCanvas.HEIGHT) {
                iSnakeCursorY = MainCanvas.HEIGHT;
            }
        }
        iSnakeDdaShiftX = iBgCenterX - iSnakeCursorX;
        iSnakeDdaShiftY = iBgCenterY - iSnakeCursorY;
    }

    
    /**
     * nastavenie nových hodnôt súradníc kurzora/myši/prsta
     * @param id - ID AI hada
     * @param x - x-ová žúradnica (pixel kurzora)
     * @param y - y-ová žúradnica (pixel kurzora)
     */
    public void setAICursor(int id, int x, int y) {
        // An x or y of -1 leaves that axis unchanged. Unlike setCursor, the stored shift is target
        // minus centre, because ddaAI moves the AI head itself along it rather than moving the
        // world.
        if (x != -1) {
            iAISnakeCursorX[id] = x;
            if (iAISnakeCursorX[id] < 0) {
                iAISnakeCursorX[id] = 0;
            } else {
                if (iAISnakeCursorX[id] > MainCanvas.WIDTH) {
                    iAISnakeCursorX[id] = MainCanvas.WIDTH;
                }
            }
            iAISnakeDdaShiftX[id] = iAISnakeCursorX[id] - iBgCenterX;
        }
        if (y != -1) {
            iAISnakeCursorY[id] = y;
            if (iAISnakeCursorY[id] < 0) {
                iAISnakeCursorY[id] = 0;
            } else {
                if (iAISnakeCursorY[id] > MainCanvas.HEIGHT) {
                    iAISnakeCursorY[id] = MainCanvas.HEIGHT;
                }
            }
            iAISnakeDdaShiftY[id] = iAISnakeCursorY[id] - iBgCenterY;
        }
    }

    
    /** podľa pozície hada - hlavy aktualizuj pozícii všetkých spoločníkov */
    public void updateSnakesAndPoints(long lTick) {
        //ak je stlačené niektoré z ľavého alebo pravého tlačidla, zmeň súradnice kurzora o nejakú fixnú hodnotu a pohybuj hlavou hada
        updateSnakeCursor();
        //inkrementuj pozíciu hadov podľa ich uhla DDA algoritmom (od stredu obrazovky po stavu spoločníkov)
        
        dda(); //hráč
        
        // Each AI head steps after dda has already shifted it with the world, so its motion on
        // screen is its own step plus the world step.
        for (int i = 0; i < TOTAL_AI_SNAKES; i++) {
            ddaAI(i); //všetky AI hady
        }

        // Body following runs after every head has moved, then points, the big point, eyes and
        // fast mode, which all read this frame's positions.
        updateSnake(lTick); //hráčov had rastie podľa potreby
        updateAISnakes(lTick); //aj AI AI hady rastú podľa potreby
        updatePoints();
        updateBigMovingPoint(lTick);
        updateSnakeEyes();
        updateAISnakesEyes();
        
        updateFastSnake(lTick);
        updateFastAISnakes(lTick);
    }

    
    /**
     * While fast is off nothing but a counter changes. While fast, the glow flips every
     * FAST_GLOW_DELAY and every FAST_SNAKE_GENERATE_POINT_DELAY the tail is shed as a point, so
     * speed costs length, and fast mode ends at the default length. Particles then appear along
     * the body.
     */
    public void updateFastSnake(long lTick) {
        if (!bSnakeCrashed) {
            if (!bFastSnake) { //ak je vypnutý, odpočítavaj počítadlo fast-módu
                if (iFastSnakeCounter > 0) {
                    iFastSnakeCounter -= lTick;
                    if (iFastSnakeCounter < 0) {
                        iFastSnakeCounter = 0;
                    }
                }
            } else { //ak je hráč snake fast...
                // Fast mode needs more than the default 11 tiles; it is dropped with the slow-down
                // sound otherwise.
                if (iSnakeLength <= SNAKE_DEFAULT_LENGTH) {
                    bFastSnake = false; //pokiaľ by nebola dĺžka vyhovujúca, tak nech je defaultne fast vypnuté
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
                    }
                    return;
                } else { //ak je dĺžka dostatočná
                    iFastSnakeGlowCounter += lTick;
                    if (iFastSnakeGlowCounter >= FAST_GLOW_DELAY) { //raz za 200ms obnoví stav či je had vyžiarený alebo nie (vytvára pulzujúci efekt)
                        iFastSnakeGlowCounter = 0;
                        bFastSnakeGlow = !bFastSnakeGlow;
                    }
                    iFastSnakePointsCounter += lTick;
                    if (iFastSnakePointsCounter >= FAST_SNAKE_GENERATE_POINT_DELAY) {
                        iFastSnakePointsCounter = 0;
                        generatePointBehindSnake();

                    }
                }
            }
            
            boolean bOk = false; //pre kontrolu či sa môžu generovať častice
            if (bFastSnake) {
                if (iSnakeLength > SNAKE_DEFAULT_LENGTH) {
                    iParticlesProbability = 6;
                    bOk = true;
                }
            } else {
                if (iParticlesProbability < 60) {
                    iParticlesProbability += 6;
                    bOk = true;
                }
            }
            if (bOk) {
                // From tile 3 to the tile before the tail, each tile emits a particle with chance
                // 1 in iParticlesProbability: 1 in 6 while fast, fading to none as the value
                // climbs back to 60.
                for (int i = 3; i < iSnakeLength-1; i++) {
                    if (RandomNum.getRandomUInt(iParticlesProbability) == 0) {
                        createParticles(rectSnake[i].getCenterX(), rectSnake[i].getCenterY());
                    }
                }
            }
        }
    }

    
    /**
     * Turns the last tile into a point in the first free slot, with the player's colour and a size
     * from getPointNewSize, and shortens the snake by one; at the default length fast mode
     * switches off. The tile is removed even if the point overlaps another and is not placed; with
     * no free slot nothing changes.
     */
    public void generatePointBehindSnake() {
        if (iSnakeLength > SNAKE_DEFAULT_LENGTH) {
            for (int j = 0; j < TOTAL_POINTS; j++) {
                if (!bActivePoint[j]) {
                    generatePointAtPosition(j, iSnakeColor, rectSnake[iSnakeLength-1].getCenterX(), rectSnake[iSnakeLength-1].getCenterY(), getPointNewSize(iSnakeLength), false);
                    iSnakeLength--;
                    if (iSnakeLength <= SNAKE_DEFAULT_LENGTH) {
                        iSnakeLength = SNAKE_DEFAULT_LENGTH;
                        bFastSnake = false; //pokiaľ by nebola dĺžka vyhovujúca, tak nech je defaultne fast vypnuté
                        bFastSnakeGlow = false;
                        iFastSnakeCounter = 0;
                        iFastSnakeGlowCounter = 0;
                        if (Profile.bSound) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
                        }
                    }
                    break;
                }
            }
        }
    }

    
    /**
     * Each live AI snake alternates waiting and fast periods on its own timer. When a wait ends,
     * the snake goes fast for 1000 to 4999 ticks unless three or more others already are, in which
     * case it waits 5000 to 14999 more. A fast period ends in a new wait of 5000 to 14999, and
     * while fast the snake glows and sheds its tail as points, stopping early at the default
     * length.
     */
    public void updateFastAISnakes(long lTick) {
        for (int i = 0; i < TOTAL_AI_SNAKES; i++) {
            if (!bAISnakeCrashed[i]) {
                if (!bFastAISnake[i]) { //pokiaľ AI had nie je fast, tak počítaj ako dlho neni
                    if (iFastAISnakeCounter[i] > 0) {
                        iFastAISnakeCounter[i] -= lTick;
                        if (iFastAISnakeCounter[i] < 0) {
                            iFastAISnakeCounter[i] = 0;
                        }
                        if (iFastAISnakeCounter[i] == 0) { //tesne po výpočte if-ter je 0 -> aktivuj fast-mód AI-hada
                            int pom = 0;
                            for (int j = 0; j < TOTAL_AI_SNAKES; j++) { //kontrola či už shodou okolností nie sú viacerí had-fast funkční 
                                if (bFastAISnake[j]) {
                                    pom++;
                                }
                            }
                            if (pom < 3) { //ak menej ako 3 hady sa takto vymiešali, tak takto spusti daného AI-hada
                                iFastAISnakeCounter[i] = RandomNum.getRandomUInt(4000) + 1000;
                                bFastAISnake[i] = true;
                            } else { //inak nateraz ho neprodurovuj fast
                                iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                            }
                        }
                    }
                } else { //pokiaľ AI had je fast, tak počítaj koľko má frčať a kym to nezačne vibrovať itd...
                    // The continue skips the glow and shedding on the frame a fast period ends.
                    if (iFastAISnakeCounter[i] > 0) {
                        iFastAISnakeCounter[i] -= lTick;
                        if (iFastAISnakeCounter[i] < 0) {
                            iFastAISnakeCounter[i] = 0;
                        }
                        if (iFastAISnakeCounter[i] == 0) {
                            bFastAISnake[i] = false;
                            bFastAISnakeGlow[i] = false;
                            iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                            iFastAISnakeGlowCounter[i] = 0;
                            continue;
                        }
                    }
                    iFastAISnakeGlowCounter[i] += lTick;
                    if (iFastAISnakeGlowCounter[i] >= FAST_GLOW_DELAY) {
                        iFastAISnakeGlowCounter[i] = 0;
                        bFastAISnakeGlow[i] = !bFastAISnakeGlow[i];
                    }
                    iFastAISnakePointsCounter[i] += lTick;
                    if (iFastAISnakePointsCounter[i] >= FAST_SNAKE_GENERATE_POINT_DELAY) {
                        iFastAISnakePointsCounter[i] = 0;
                        if (iAISnakeLength[i] > SNAKE_DEFAULT_LENGTH) {
                        for (int j = 0; j < TOTAL_POINTS; j++) {
                            if (!bActivePoint[j]) {
                                generatePointAtPosition(j, iAISnakeColor[i], rectAISnake[i][iAISnakeLength[i]-1].getCenterX(), rectAISnake[i][iAISnakeLength[i]-1].getCenterY(), getPointNewSize(iAISnakeLength[i]), false);
                                iAISnakeLength[i]--;
                                if (iAISnakeLength[i] <= SNAKE_DEFAULT_LENGTH) {
                                    iAISnakeLength[i] = SNAKE_DEFAULT_LENGTH;
                                    bFastAISnake[i] = false;
                                    bFastAISnakeGlow[i] = false;
                                    iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                                    iFastAISnakeGlowCounter[i] = 0;
                                }
                                break;
                            }
                        }
                        }
                    }
                }
            }
        }
    }

    
    /** kontrola či sa hráč alebo aj nejaký z AI hadov nezrazil do iného */
    public void updateCollisions() {
        // Three passes, each with a tolerance of an eighth of the player's tile 1 width: the
        // player's tile 1 against each on-screen AI body tile from index 2; each AI tile 1 against
        // the player's body from index 2; and each AI tile 1 against the other AI bodies. A hit
        // needs a hyp distance no greater than the two radii plus the tolerance.
        int pom, pomValue;
        pomValue = rectSnake[1].width >> 3; //korekcia - tolerancia zrážky (kolízie)
        
        if (!bSnakeCrashed) { //kontrola či sa náš hráč zrazil s niektorým z AI hadov
            for (int i = 0; i < TOTAL_AI_SNAKES; i++) {
                if (!bAISnakeCrashed[i]) {
                    for (int j = 2; j < iAISnakeLength[i]; j++) {
                        if (rectAISnake[i][j].getRight() >= 0 && rectAISnake[i][j].x <= MainCanvas.WIDTH && rectAISnake[i][j].getBottom() >= 0 && rectAISnake[i][j].y <= MainCanvas.HEIGHT) {
                            pom = hyp(rectSnake[1].getCenterX(), rectSnake[1].getCenterY(), rectAISnake[i][j].getCenterX(), rectAISnake[i][j].getCenterY());
                            // Example: two 30-pixel tiles give a limit of 15 + 15 + 3 = 33;
                            // centres 25 apart horizontally and 20 vertically measure 25 + 20 - 10
                            // = 35, so no crash.
                            int pom2 = (rectSnake[1].width>>1) + (rectAISnake[i][j].width>>1) + pomValue;
                            if (pom <= pom2) {
                                crashSnake(); //náš hráč sa zrazil - game over
                                // Setting i to TOTAL_AI_SNAKES ends the outer loop after the player crashes.
                                i = TOTAL_AI_SNAKES;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (!bSnakeCrashed) { //kontrola či sa niektorý z AI hadov nezrazil s naším hráčom
            for (int j = 0; j < TOTAL_AI_SNAKES; j++) {
                if (!bAISnakeCrashed[j]) {
                    for (int k = 2; k < iSnakeLength; k++) {
                        pom = hyp(rectAISnake[j][1].getCenterX(), rectAISnake[j][1].getCenterY(), rectSnake[k].getCenterX(), rectSnake[k].getCenterY());
                        int pom2 = (rectAISnake[j][1].width>>1) + (rectSnake[k].width>>1) + pomValue;
                        if (pom <= pom2) {
                            // Only AI crashes against the player with the head on screen play the
                            // crash sound; AI-against-AI crashes never do.
                            boolean bOnScreen = false;
                            if (rectAISnake[j][1].getRight() >= 0 && rectAISnake[j][1].x <= MainCanvas.WIDTH && rectAISnake[j][1].getBottom() >= 0 && rectAISnake[j][1].y <= MainCanvas.HEIGHT) {
                                bOnScreen = true;
                            }
                            crashAISnake(j, bOnScreen); //AI had sa zrazil
                            break;
                        }
                    }
                }
            }
        }
        for (int j = 0; j < TOTAL_AI_SNAKES; j++) { //zrážky niektorých z AI hadov s inými z AI hadov
            if (!bAISnakeCrashed[j]) { //check if current had j not crashed
                for (int i = 0; i < TOTAL_AI_SNAKES; i++) { //check collision with another i-had
                    if (i != j) {
                        if (!bAISnakeCrashed[i]) { //check if other i-had is crashed
                            for (int k = 2; k < iAISnakeLength[i]; k++) {
                                pom = hyp(rectAISnake[j][1].getCenterX(), rectAISnake[j][1].getCenterY(), rectAISnake[i][k].getCenterX(), rectAISnake[i][k].getCenterY());
                                int pom2 = (rectAISnake[j][1].width>>1) + (rectAISnake[i][k].width>>1) + pomValue;
                                if (pom <= pom2) {
                                    boolean bOnScreen = false;
                                    crashAISnake(j, bOnScreen); //AI had sa zrazil
                                    i = TOTAL_AI_SNAKES;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    
    /** meniť stav kurzora myši/prsta podľa poslednej udalosti */
    public void updateSnakeCursor() {
        // Holding both arrows keeps the current heading.
        if (!bSnakeCrashed) {
            if (bPressedLeft) {
                if (!bPressedRight) {
                    setCursorNew(0);
                }
            } else {
                if (bPressedRight) {
                    setCursorNew(1);
                }
            }
        }
    }

    
    /**
     * výpočet pohybu/posunu tvarov DDA algoritmom podľa súradníc stredu obrazovky do pozície pixla kurzora, a keď sa dosiahnú tieto súradnice
     * tak sa nič nebudje, pokiaľ nepôjde nová inštancia kurzora
     */
    public void dda() {
        // Step length: pow(2, (int)(speed*10)) raised to 0.1 is 2 to the power of speed rounded
        // down to tenths, so 3.0 gives 8 pixels per frame. The step is the centre-to-cursor shift
        // scaled to that length and truncated toward zero; for a cursor at the left edge's
        // midpoint on 480x800 the shift is 240 by 0 and the step is 8 by 0, moving the world right
        // so the head appears to go left.
        if (!bSnakeCrashed) {
            int pomLog = (int)(iSnakeSpeed * 10);
            int x1 = iBgCenterX;
            int y1 = iBgCenterY;
            int x2 = iBgCenterX+iSnakeDdaShiftX;
            int y2 = iBgCenterY+iSnakeDdaShiftY;
            int dx = iSnakeDdaShiftX;
            int dy = iSnakeDdaShiftY;
            int pomX = 0;
            int pomY = 0;
            int split = hyp(x1, y1, x2, y2); //delenec
            if (x1 != x2 || y1 != y2) {
                double pow = Math.pow(2, pomLog); //mocnenie
                double pomRoot = Math.pow(pow, 0.1); //odstranenie mocnenia
                pomX = (int)(dx * pomRoot / split);
                pomY = (int)(dy * pomRoot / split);
            }
            // Fast mode adds the step less a quarter of it: 8 becomes 8 + 6 = 14, -8 becomes -14,
            // steps of 1 to 3 double, and zero stays zero.
            if (bFastSnake) {
                int pom = 0;
                if (pomX >= 4 || pomX <= -4) {
                    pom = pomX >> 2;
                }
                int pom2 = pomX - pom;
                if (pom2 == 0) {
                    if (pomX < 0) {
                        pom2 = -1;
                    } else if (pomX > 0) {
                        pom2 = 1;
                    }
                }
                pomX += pom2;
                pom = 0;
                if (pomY >= 4 || pomY <= -4) {
                    pom = pomY >> 2;
                }
                pom2 = pomY - pom;
                if (pom2 == 0) {
                    if (pomY < 0) {
                        pom2 = -1;
                    } else if (pomY > 0) {
                        pom2 = 1;
                    }
                }
                pomY += pom2;
            }
            iBgShiftX += pomX;
            iBgShiftY += pomY;
            // Keeps the background offset within one tile so paintBg's tile count stays small.
            if (iBgShiftX > imgGameBg.getWidth()) {
                iBgShiftX -= imgGameBg.getWidth();
            } else if (iBgShiftX < -imgGameBg.getWidth()) {
                iBgShiftX += imgGameBg.getWidth();
            }
            if (iBgShiftY > imgGameBg.getHeight()) {
                iBgShiftY -= imgGameBg.getHeight();
            } else if (iBgShiftY < -imgGameBg.getHeight()) {
                iBgShiftY += imgGameBg.getHeight();
            }
            // The step is kept for points, particles and spawning; the head tile 0 is not moved,
            // but every other body tile, every AI tile, every active point and the big point are.
            iNewShiftX = pomX;
            iNewShiftY = pomY;

            for (int i = 1; i < iSnakeLength; i++) {
                rectSnake[i].x += iNewShiftX;
                rectSnake[i].y += iNewShiftY;
            }
            for (int j = 0; j < TOTAL_AI_SNAKES; j++) {
                for (int i = 0; i < iAISnakeLength[j]; i++) {
                    rectAISnake[j][i].x += iNewShiftX;
                    rectAISnake[j][i].y += iNewShiftY;
                }
            }
            for (int i = 0; i < TOTAL_POINTS; i++) {
                if (bActivePoint[i]) {
                    rectPoint[i].x += iNewShiftX;
                    rectPoint[i].y += iNewShiftY;
                }
            }
            rectBigMovingPoint.x += iNewShiftX;
            rectBigMovingPoint.y += iNewShiftY;
        } else {
            // After a crash the world stops and the recorded step is zeroed.
            if (iNewShiftX != 0) {
                iNewShiftX = 0;
            }
            if (iNewShiftY != 0) {
                iNewShiftY = 0;
            }
        }
    }

    
    /**
     * DDA algoritmus pre AI hady
     */
    public void ddaAI(int id) {
        // Same step rule as dda, but tile 0 of the AI snake moves itself. Only the stored shift
        // vector sets the direction, so the head travels parallel to the line from the screen
        // centre to its cursor, not toward the cursor from where the head is.
        if (!bAISnakeCrashed[id]) {
            int pomLog = (int)(iAISnakeSpeed[id] * 10);
            int x1 = rectAISnake[id][0].getCenterX();
            int y1 = rectAISnake[id][0].getCenterY();
            int x2 = x1 + iAISnakeDdaShiftX[id];
            int y2 = y1 + iAISnakeDdaShiftY[id];
            int dx = iAISnakeDdaShiftX[id];
            int dy = iAISnakeDdaShiftY[id];
            int pomX = 0;
            int pomY = 0;
            int split = hyp(x1, y1, x2, y2); //delenec
            if (x1 != x2 || y1 != y2) {
                double pow = Math.pow(2, pomLog); //mocnenie
                double pomRoot = Math.pow(pow, 0.1); //odstranenie mocnenia
                pomX = (int)(dx * pomRoot / split);
                pomY = (int)(dy * pomRoot / split);
            }
            if (bFastAISnake[id]) {
                int pom = 0;
                if (pomX >= 4 || pomX <= -4) {
                    pom = pomX >> 2;
                }
                int pom2 = pomX - pom;
                if (pom2 == 0) {
                    if (pomX < 0) {
                        pom2 = -1;
                    } else if (pomX > 0) {
                        pom2 = 1;
                    }
                }
                pomX += pom2;
                pom = 0;
                if (pomY >= 4 || pomY <= -4) {
                    pom = pomY >> 2;
                }
                pom2 = pomY - pom;
                if (pom2 == 0) {
                    if (pomY < 0) {
                        pom2 = -1;
                    } else if (pomY > 0) {
                        pom2 = 1;
                    }
                }
                pomY += pom2;
            }
            rectAISnake[id][0].x += pomX;
            rectAISnake[id][0].y += pomY;
        }
    }

    
    /**
     * Výpočet vzdialenosti bodov (dvoch) v rovine
     * @param x1 - x-ová prvého bodu
     * @param y1 - y-ová prvého bodu
     * @param x2 - x-ová druhého bodu
     * @param y2 - y-ová druhého bodu
     * @return - vráti vzdialenosť v pixeloch
     */
    public int hyp(int x1, int y1, int x2, int y2) {
        // Approximates the distance without a square root as the larger difference plus half the
        // smaller, rounded up. It is never below the true distance and at most about 12 percent
        // above it plus rounding; for differences 3 and 4 it gives 6 against the exact 5.
        int pom = x2 - x1;
        if (pom < 0) {
            pom = -pom;
        }
        int pom2 = y2 - y1;
        if (pom2 < 0) {
            pom2 = -pom2;
        }
        if (pom > pom2) {
            pom2 = pom + pom2 - (pom2 >> 1); //vzdialenosť bodov
        } else {
            pom2 = pom + pom2 - (pom >> 1);
        }
        return pom2;
    }

    
    /** pohyb hada-hráča (posúvanie spoločníkov) */
    public void updateSnake(long lTick) {
        //ak se nepohne hlava hada tak sa ani nič nepohne
        if (!bSnakeCrashed) {
            // Each body tile moves to its predecessor's place, tail first so values are read
            // before they are overwritten. Tiles in the tail section still counted by
            // iSnakeNewTiles stay put, and each such skip lowers the counter, so new tiles join
            // the moving body over the next frames.
            for (int i = iSnakeLength-1; i >= 1; i--) {
                if (i < iSnakeLength-iSnakeNewTiles) {
                    rectSnake[i].x = rectSnake[i-1].x;
                    rectSnake[i].y = rectSnake[i-1].y;
                } else {
                    iSnakeNewTiles--;
                    if (iSnakeNewTiles < 0) {
                        iSnakeNewTiles = 0;
                    }
                }
            }
            for (int i = iSnakeLength-1; i >= 1; i--) {
                if (i < iSnakeLength-iSnakeNewTiles) {
                    // Then each tile closes half the remaining gap to its predecessor's centre,
                    // keeping the body compact: a gap of 8 pixels becomes 4.
                    rectSnake[i].x += rectSnake[i-1].getCenterX() - rectSnake[i].getCenterX() >> 1;
                    rectSnake[i].y += rectSnake[i-1].getCenterY() - rectSnake[i].getCenterY() >> 1;
                }
            }
        } else {
            // Crashed: after CRASHED_SNAKE_DELAY the before-game-over countdown starts.
            if (iCrashedSnakeCounter > 0) {
                iCrashedSnakeCounter -= lTick;
                if (iCrashedSnakeCounter <= 0) {
                    beforeGameOver();
                }
            }
        }
    }


	/**
	 * For each live AI snake: body following like updateSnake, a return check, then steering. A
	 * head too far from the centre gets a cursor on the opposite side, a fast burst and a reaction
	 * lock. Otherwise the snake reacts to nearby bodies, the player's first and then other AI
	 * snakes, steers away for a while, and with 1-in-20 chance per frame picks a random direction
	 * for 250 ticks. A crashed snake respawns after CRASHED_SNAKE_DELAY.
	 */
	public void updateAISnakes(long lTick) {
		// Main AI loop, updating positions rects for AI
		int pomMaxDistanceX, pomMaxDistanceY;
		// Allowed distance from the centre: 7/8 of the gameplay size on 480x640 or larger, up to
		// 63/64 on the smallest screens; 480x800 gives 840 by 1400.
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) {
			pomMaxDistanceX = iGameplayWidth - (iGameplayWidth >> 3);
			pomMaxDistanceY = iGameplayHeight - (iGameplayHeight >> 3);
		} else if (MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 640) {
			pomMaxDistanceX = iGameplayWidth - (iGameplayWidth >> 4);
			pomMaxDistanceY = iGameplayHeight - (iGameplayHeight >> 4);
		} else if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
			pomMaxDistanceX = iGameplayWidth - (iGameplayWidth >> 5);
			pomMaxDistanceY = iGameplayHeight - (iGameplayHeight >> 5);
		} else {
			pomMaxDistanceX = iGameplayWidth - (iGameplayWidth >> 6);
			pomMaxDistanceY = iGameplayHeight - (iGameplayHeight >> 6);
		}
		for (int j = 0; j < TOTAL_AI_SNAKES; j++) {
			if (!bAISnakeCrashed[j]) {
				int i;
				for (i = iAISnakeLength[j] - 1; i >= 1; i--) {
					if (i < iAISnakeLength[j] - iAISnakeNewTiles[j]) {
						rectAISnake[j][i].x = rectAISnake[j][i-1].x;
						rectAISnake[j][i].y = rectAISnake[j][i-1].y;
					} else {
						iAISnakeNewTiles[j]--;
						if (iAISnakeNewTiles[j] < 0)
							iAISnakeNewTiles[j] = 0;
					}
				}
				for (i = iAISnakeLength[j] - 1; i >= 1; i--) {
					if (i < iAISnakeLength[j] - iAISnakeNewTiles[j]) {
						rectAISnake[j][i].x += (rectAISnake[j][i-1].getCenterX() - rectAISnake[j][i].getCenterX()) >> 1;
						rectAISnake[j][i].y += (rectAISnake[j][i-1].getCenterY() - rectAISnake[j][i].getCenterY()) >> 1;
					}
				}
				// steer the snake back when its head gets too far from the background center
				boolean bOk = true;
				int iNewX, iNewY;
				if (Math.abs(rectAISnake[j][0].getCenterX() - iBgCenterX) > pomMaxDistanceX
						&& Math.abs(rectAISnake[j][0].getCenterY() - iBgCenterY) > pomMaxDistanceY) {
					bOk = false;
					// The cursor is set only when this case first applies, so later frames in the
					// same case leave it alone.
					if (iAISnakeReturnType[j] != 0) {
						iAISnakeReturnType[j] = 0;
						if (rectAISnake[j][0].getCenterX() < iBgCenterX
								&& rectAISnake[j][0].getCenterY() < iBgCenterY) {
							iNewX = MainCanvas.WIDTH;
							iNewY = MainCanvas.HEIGHT;
						} else if (rectAISnake[j][0].getCenterX() < iBgCenterX
								&& rectAISnake[j][0].getCenterY() > iBgCenterY) {
							iNewX = MainCanvas.WIDTH;
							iNewY = 0;
						} else if (rectAISnake[j][0].getCenterX() > iBgCenterX
								&& rectAISnake[j][0].getCenterY() < iBgCenterY) {
							iNewX = 0;
							iNewY = MainCanvas.HEIGHT;
						} else {
							iNewX = 0;
							iNewY = 0;
						} 
						setAICursor(j, iNewX, iNewY);
					}
				} else if (Math.abs(rectAISnake[j][0].getCenterX() - iBgCenterX) > pomMaxDistanceX) {
					bOk = false;
					if (iAISnakeReturnType[j] != 1) {
						iAISnakeReturnType[j] = 1;
						if (rectAISnake[j][0].getCenterX() < iBgCenterX)
							iNewX = MainCanvas.WIDTH;
						else
							iNewX = 0;
							
						// The other axis is aimed toward the middle, or to the far edge if the
						// head is already outside the screen on that axis.
						if (rectAISnake[j][0].getCenterY() < iBgCenterY) {
							if (rectAISnake[j][0].getCenterY() < 0)
								iNewY = MainCanvas.HEIGHT;
							else
								iNewY = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 2);
						} else if (rectAISnake[j][0].getCenterY() > iBgCenterY) {
							if (rectAISnake[j][0].getCenterY() > MainCanvas.HEIGHT)
								iNewY = 0;
							else
								iNewY = MainCanvas.HEIGHT >> 2;
						} else
							iNewY = MainCanvas.HEIGHT >> 1;
						
						setAICursor(j, iNewX, iNewY);
					}
				} else if (Math.abs(rectAISnake[j][0].getCenterY() - iBgCenterY) > pomMaxDistanceY) {
					bOk = false;
					if (iAISnakeReturnType[j] != 2) {
						iAISnakeReturnType[j] = 2;
						if (rectAISnake[j][0].getCenterY() < iBgCenterY)
							iNewY = MainCanvas.HEIGHT;
						else
							iNewY = 0;
							
						if (rectAISnake[j][0].getCenterX() < iBgCenterX) {
							if (rectAISnake[j][0].getCenterX() < 0)
								iNewX = MainCanvas.WIDTH;
							else
								iNewX = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
						} else if (rectAISnake[j][0].getCenterX() > iBgCenterX) {
							if (rectAISnake[j][0].getCenterX() > MainCanvas.WIDTH)
								iNewX = 0;
							else
								iNewX = MainCanvas.WIDTH >> 2;
						} else
							iNewX = MainCanvas.WIDTH >> 1;
						
						setAICursor(j, iNewX, iNewY);
					}
				} else
					iAISnakeReturnType[j] = -1;
				// Returning snakes go fast for 1000 to 5999 ticks and drop any reaction; the lock
				// keeps them from reacting until the counter has dropped.
				if (!bOk) {
					iFastAISnakeCounter[j] = RandomNum.getRandomUInt(5000) + 1000;
					bFastAISnake[j] = true;
					iAISnakeReactionDirection[j] = -1;
					iAISnakeReactionDelayCounter[j] = SNAKE_REACTION_DELAY;
					bAISnakeReactionChangeable[j] = false;
				}
				if (bOk) {
					// Cursor moves per frame during a reaction are a sixteenth of the screen on
					// each axis, at least 1.
					int iPomValue = 16;
					int iPomShiftX = MainCanvas.WIDTH / iPomValue;
					if (iPomShiftX < 1)
						iPomShiftX = 1;
					int iPomShiftY = MainCanvas.HEIGHT / iPomValue;
					if (iPomShiftY < 1)
						iPomShiftY = 1;
					/* Steering AI Snakes */
					int pom, k;
					pom = -1;
					if (bAISnakeReactionChangeable[j]) {
						// True unless the player is both crashed and in the before-game-over
						// phase, so the player's body is avoided until then.
						if (!bSnakeCrashed || !bBeforeGameOver)
							if (getCollisionDetection(j)) {
								pom = 0;
								iAISnakeReactionDelayCounter[j] = SNAKE_REACTION_DELAY;
								bAISnakeReactionChangeable[j] = false;
							}
						if (pom == -1) {
							for (k = 0; k < TOTAL_AI_SNAKES; k++)
								if (k != j && !bAISnakeCrashed[k]) {
									if (getCollisionDetection(j, k)) {
										pom = 1;
										iAISnakeReactionDelayCounter[j] = SNAKE_REACTION_DELAY;
										bAISnakeReactionChangeable[j] = false;
										break;
									}
								}
						}
					}					
					// While the reaction counter runs, the chosen direction keeps moving the
					// cursor each frame.
					if (pom == -1 && iAISnakeReactionDelayCounter[j] > 0) { // still reacting
						pom = 2;
						iAISnakeReactionDelayCounter[j]-= lTick;
						// With SNAKE_REACTION_DELAY at 500, new checks are allowed again after 62
						// ticks, once the counter is at 438 or below.
						if (!bAISnakeReactionChangeable[j] && iAISnakeReactionDelayCounter[j] <= 438) {
							bAISnakeReactionChangeable[j] = true;
						}
					}
					if (pom == -1 && iAISnakeReactionDelayCounter[j] <= 0) {
						// Random wander: about one frame in twenty, an idle snake picks one of the
						// eight directions for 250 ticks.
						if (RandomNum.getRandomUInt(20) == 0) {
							pom = 3;
							iAISnakeReactionDirection[j] = RandomNum.getRandomUInt(8);
							iAISnakeReactionDelayCounter[j] = 250;
							bAISnakeReactionChangeable[j] = false;
						}
					}
					if (pom != -1) {
						int iNewCursorX = -1, iNewCursorY = -1;
						// Directions come from getAICollisionKvadrant or the random pick: 0 left,
						// 1 right, 2 up, 3 down, 4 up-left, 5 down-left, 6 up-right, 7 down-right.
						// Each frame moves the cursor a sixteenth of the screen around the border
						// toward that side's target point, such as (0, HEIGHT/2) for 0 or (0, 0)
						// for 4; reaching it ends the reaction.
						switch (iAISnakeReactionDirection[j]) {
							case 0:
								// From the right half the cursor first runs along its side edge
								// away from the middle; once on the top or bottom edge it runs
								// left; on the left edge it slides toward the middle.
								if (iAISnakeCursorX[j] > (MainCanvas.WIDTH >> 1)) { // go left
									if (iAISnakeCursorY[j] != 0 && iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										if (iAISnakeCursorY[j] < (MainCanvas.HEIGHT >> 1))
											iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
										else
											iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else {
									if (iAISnakeCursorX[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else { // slide along the edge toward its middle
										iNewCursorX = iAISnakeCursorX[j];
										if (iAISnakeCursorY[j] < (MainCanvas.HEIGHT >> 1)) {
											iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
											if (iNewCursorY > (MainCanvas.HEIGHT >> 1))
												iNewCursorY = (MainCanvas.HEIGHT >> 1);
										} else {
											iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
											if (iNewCursorY < (MainCanvas.HEIGHT >> 1))
												iNewCursorY = (MainCanvas.HEIGHT >> 1);
										}
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == 0 && iNewCursorY == (MainCanvas.HEIGHT >> 1)) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
							case 1:
								if (iAISnakeCursorX[j] < (MainCanvas.WIDTH >> 1)) { // go right
									if (iAISnakeCursorY[j] != 0 && iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										if (iAISnakeCursorY[j] < (MainCanvas.HEIGHT >> 1))
											iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
										else
											iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else {
									if (iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else { // slide along the edge toward its middle
										iNewCursorX = iAISnakeCursorX[j];
										if (iAISnakeCursorY[j] < (MainCanvas.HEIGHT >> 1)) {
											iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
											if (iNewCursorY > (MainCanvas.HEIGHT >> 1))
												iNewCursorY = (MainCanvas.HEIGHT >> 1);
										} else {
											iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
											if (iNewCursorY < (MainCanvas.HEIGHT >> 1))
												iNewCursorY = (MainCanvas.HEIGHT >> 1);
										}
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == MainCanvas.WIDTH && iNewCursorY == (MainCanvas.HEIGHT >> 1)) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
							case 2:
								if (iAISnakeCursorY[j] > (MainCanvas.HEIGHT >> 1)) { //go up
									if (iAISnakeCursorX[j] != 0 && iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										if (iAISnakeCursorX[j] < (MainCanvas.WIDTH >> 1))
											iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										else
											iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									}
								} else {
									if (iAISnakeCursorY[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									} else { // slide along the edge toward its middle
										if (iAISnakeCursorX[j] < (MainCanvas.WIDTH >> 1)) {
											iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
											if (iNewCursorX > (MainCanvas.WIDTH >> 1))
												iNewCursorX = (MainCanvas.WIDTH >> 1); 
										} else {
											iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
											if (iNewCursorX < (MainCanvas.WIDTH >> 1))
												iNewCursorX = (MainCanvas.WIDTH >> 1); 
										}
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == (MainCanvas.WIDTH >> 1) && iNewCursorY == 0) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
							case 3:
								if (iAISnakeCursorY[j] < (MainCanvas.HEIGHT >> 1)) { // go down
									if (iAISnakeCursorX[j] != 0 && iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										if (iAISnakeCursorX[j] < (MainCanvas.WIDTH >> 1))
											iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										else
											iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									}
								} else {
									if (iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else { // slide along the edge toward its middle
										if (iAISnakeCursorX[j] < (MainCanvas.WIDTH >> 1)) {
											iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
											if (iNewCursorX > (MainCanvas.WIDTH >> 1))
												iNewCursorX = (MainCanvas.WIDTH >> 1); 
										} else {
											iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
											if (iNewCursorX < (MainCanvas.WIDTH >> 1))
												iNewCursorX = (MainCanvas.WIDTH >> 1); 
										}
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == (MainCanvas.WIDTH >> 1) && iNewCursorY == MainCanvas.HEIGHT) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
							case 4:
								// Diagonal cases check which edge the cursor is on and run it
								// along the border toward the target corner, one edge at a time.
								if (iAISnakeCursorX[j] >= MainCanvas.WIDTH && iAISnakeCursorY[j] <= MainCanvas.HEIGHT) {
									if (iAISnakeCursorY[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else if (iAISnakeCursorX[j] <= MainCanvas.WIDTH && iAISnakeCursorY[j] >= MainCanvas.HEIGHT) {
									if (iAISnakeCursorX[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									}
								} else {
									if (iAISnakeCursorX[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else if (iAISnakeCursorY[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == 0 && iNewCursorY == 0) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
							case 5:
								if (iAISnakeCursorX[j] >= MainCanvas.WIDTH && iAISnakeCursorY[j] >= 0) {
									if (iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else if (iAISnakeCursorX[j] <= MainCanvas.WIDTH && iAISnakeCursorY[j] <= 0) {
									if (iAISnakeCursorX[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									}
								} else {
									if (iAISnakeCursorX[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j] - iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else if (iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == 0 && iNewCursorY == MainCanvas.HEIGHT) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
									
								break;
							case 6:
								if (iAISnakeCursorX[j] <= 0 && iAISnakeCursorY[j] <= MainCanvas.HEIGHT) {
									if (iAISnakeCursorY[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else if (iAISnakeCursorX[j] >= 0 && iAISnakeCursorY[j] >= MainCanvas.HEIGHT) {
									if (iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									}
								} else {
									if (iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else if (iAISnakeCursorY[j] != 0) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] - iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == MainCanvas.WIDTH && iNewCursorY == 0) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
									
								break;
							case 7:
								if (iAISnakeCursorX[j] <= 0 && iAISnakeCursorY[j] >= 0) {
									if (iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									}
								} else if (iAISnakeCursorX[j] >= 0 && iAISnakeCursorY[j] <= 0) {
									if (iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									}
								} else {
									if (iAISnakeCursorX[j] != MainCanvas.WIDTH) {
										iNewCursorX = iAISnakeCursorX[j] + iPomShiftX;
										iNewCursorY = iAISnakeCursorY[j];
									} else if (iAISnakeCursorY[j] != MainCanvas.HEIGHT) {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j] + iPomShiftY;
									} else {
										iNewCursorX = iAISnakeCursorX[j];
										iNewCursorY = iAISnakeCursorY[j];
									}
								}
								if (iNewCursorX < 0)
									iNewCursorX = 0;
								else if (iNewCursorX > MainCanvas.WIDTH)
									iNewCursorX = MainCanvas.WIDTH;
								if (iNewCursorY < 0)
									iNewCursorY = 0;
								else if (iNewCursorY > MainCanvas.HEIGHT)
									iNewCursorY = MainCanvas.HEIGHT;
								if (iNewCursorX == MainCanvas.WIDTH && iNewCursorY == MainCanvas.HEIGHT) {
									iAISnakeReactionDelayCounter[j] = 0; // target reached, stop reacting
									bAISnakeReactionChangeable[j] = true;
									iAISnakeReactionDirection[j] = -1;
								}
								break;
						}
						// A direction of -1 matches no case and leaves both values at -1, so the
						// cursor is not touched.
						if (iNewCursorX != -1 || iNewCursorY != -1)
							setAICursor(j, iNewCursorX, iNewCursorY);
						// When the counter has run out the reaction ends and checks are allowed
						// again.
						if (iAISnakeReactionDelayCounter[j] <= 0) {
							iAISnakeReactionDirection[j] = -1;
							if (!bAISnakeReactionChangeable[j])
								bAISnakeReactionChangeable[j] = true;
						}
					}
				}
				// Size is refreshed every frame because it depends on the player's length, which
				// changes.
				updateAISnakeSize(j);
			} else {
				if (iCrashedAISnakeCounter[j] > 0) {
					iCrashedAISnakeCounter[j]-= lTick;
					if (iCrashedAISnakeCounter[j] <= 0) {
						// Respawn reuses the slot with its starting length: snake 2 returns at 375
						// tiles by default.
						generateAISnake(j, (j + 1) * iAiSnakeLengthStep);
					}
				}
			}
		}
	}



    /**
     * Sets an AI snake's size level from its length relative to the player's: one level down per
     * 20 tiles shorter (not below 0), one level up per 30 tiles longer. Each level changes the
     * tile width by an eighth of the player's tile (at least 1) from the player's level 5, with a
     * minimum of 2 pixels. Example: player tiles 30, AI 95 tiles longer: level 8, tile 30 + 3 x 3
     * = 39.
     */
    public void updateAISnakeSize(int id) {
        if (iSnakeSizeDivisor == 0) {
            iSnakeSizeDivisor = 20;
        }

        int oldSize = iAISnakeSize[id];
        if (iAISnakeLength[id] == iSnakeLength) {
            iAISnakeSize[id] = SNAKE_DEFAULT_SIZE;
        } else if (iAISnakeLength[id] < iSnakeLength) {
            // Example: 50 tiles shorter gives level 3 and, with 30-pixel player tiles, 24-pixel
            // tiles.
            int pom = (iSnakeLength - iAISnakeLength[id]) / iSnakeSizeDivisor;
            iAISnakeSize[id] = (SNAKE_DEFAULT_SIZE - pom >= 0) ? SNAKE_DEFAULT_SIZE - pom : 0;
        } else if (iAISnakeLength[id] > iSnakeLength) {
            int pom = (iAISnakeLength[id] - iSnakeLength) / (iSnakeSizeDivisor + (iSnakeSizeDivisor >> 1));
            iAISnakeSize[id] = pom + SNAKE_DEFAULT_SIZE;
        }

        int pomSizeStep1 = iSnakeTileSize / 8;
        if (pomSizeStep1 < 1) {
            pomSizeStep1 = 1;
        }
        int pomSizeStep2 = iSnakeTileSize / 8;
        if (pomSizeStep2 < 1) {
            pomSizeStep2 = 1;
        }
        int pomTileSize = 0;
        if (iAISnakeSize[id] == iSnakeSize) {
            pomTileSize = iSnakeTileSize;
        } else if (iAISnakeSize[id] < iSnakeSize) {
            pomTileSize = iSnakeTileSize - (iSnakeSize - iAISnakeSize[id]) * pomSizeStep1;
        } else if (iAISnakeSize[id] > iSnakeSize) {
            pomTileSize = iSnakeTileSize + (iAISnakeSize[id] - iSnakeSize) * pomSizeStep2;
        }

        if (pomTileSize < 2) {
            pomTileSize = 2;
        }

        int iCenterX, iCenterY;
        // A level change resizes every tile around its own centre; otherwise only tiles whose size
        // differs from tile 0 are brought to the current size.
        if (iAISnakeSize[id] != oldSize) {
            iAISnakeTileSize[id] = pomTileSize;
            for (int i = 0; i < iAISnakeLength[id]; i++) {
                iCenterX = rectAISnake[id][i].getCenterX();
                iCenterY = rectAISnake[id][i].getCenterY();

                rectAISnake[id][i].x = iCenterX - (pomTileSize >> 1);
                rectAISnake[id][i].y = iCenterY - (pomTileSize >> 1);
                rectAISnake[id][i].width = pomTileSize;
                rectAISnake[id][i].height = pomTileSize;
            }
        } else {
            for (int i = 0; i < iAISnakeLength[id]; i++) {
                if (rectAISnake[id][i].width != rectAISnake[id][0].width || rectAISnake[id][i].height != rectAISnake[id][0].height) {
                    iCenterX = rectAISnake[id][i].getCenterX();
                    iCenterY = rectAISnake[id][i].getCenterY();

                    rectAISnake[id][i].x = iCenterX - (pomTileSize >> 1);
                    rectAISnake[id][i].y = iCenterY - (pomTileSize >> 1);
                    rectAISnake[id][i].width = pomTileSize;
                    rectAISnake[id][i].height = pomTileSize;
                }
            }
        }
    }



    /**
     * Places the player's eyes on tile 1: the pair centre is pushed a sixth of a tile less 1 (at
     * least 1) toward the cursor, and each eye sits a quarter tile to one side, 1.57 radians off
     * the heading. On screens under 480x640, when the cursor is near the centre's row or column,
     * both eyes take the coordinate farther toward the heading on that axis, so they line up
     * exactly side by side.
     */
    public void updateSnakeEyes() {
        if (!bSnakeCrashed) {
            int iHeadCenterX = rectSnake[1].getCenterX();
            int iHeadCenterY = rectSnake[1].getCenterY();

            int iHeadShift = iSnakeTileSize / 6 - 1;
            if (iHeadShift < 1) {
                iHeadShift = 1;
            }

            // The heading here is from tile 1's centre to the cursor.
            double dAngleCenter = Math.atan2(iSnakeCursorY - iHeadCenterY, iSnakeCursorX - iHeadCenterX);
            double dAngleLeft, dAngleRight;

            dAngleLeft = dAngleCenter - 1.57;
            dAngleRight = dAngleCenter + 1.57;

            if (dAngleLeft < -6.28) {
                dAngleLeft += 6.28;
            } else if (dAngleLeft > 6.28) {
                dAngleLeft -= 6.28;
            }
            if (dAngleRight < -6.28) {
                dAngleRight += 6.28;
            } else if (dAngleRight > 6.28) {
                dAngleRight -= 6.28;
            }

            int iEyesCenterX = (int)(iHeadCenterX + Math.cos(dAngleCenter)*iHeadShift);
            int iEyesCenterY = (int)(iHeadCenterY + Math.sin(dAngleCenter)*iHeadShift);

            int iEyesShift = iSnakeTileSize >> 2;
            iSnakeEyeLeftX = (int)(iEyesCenterX + Math.cos(dAngleLeft)*iEyesShift);
            iSnakeEyeLeftY = (int)(iEyesCenterY + Math.sin(dAngleLeft)*iEyesShift);
            iSnakeEyeRightX = (int)(iEyesCenterX + Math.cos(dAngleRight)*iEyesShift);
            iSnakeEyeRightY = (int)(iEyesCenterY + Math.sin(dAngleRight)*iEyesShift);

            if ( (MainCanvas.WIDTH < 480) || (MainCanvas.HEIGHT < 640) ) {

                int iPomSpace = iSnakeTileSize << 2;

                if ( Math.abs(iSnakeCursorY - iBgCenterY) <= iPomSpace ) {
                    if (iSnakeCursorX < iBgCenterX) {
                        if (iSnakeEyeLeftX < iSnakeEyeRightX) {
                            iSnakeEyeRightX = iSnakeEyeLeftX;
                        } else {
                            iSnakeEyeLeftX = iSnakeEyeRightX;
                        }
                    } else if (iSnakeCursorX > iBgCenterX) {
                        if (iSnakeEyeLeftX > iSnakeEyeRightX) {
                            iSnakeEyeRightX = iSnakeEyeLeftX;
                        } else {
                            iSnakeEyeLeftX = iSnakeEyeRightX;
                        }
                    }
                } else if ( Math.abs(iSnakeCursorX - iBgCenterX) <= iPomSpace ) {
                    if (iSnakeCursorY < iBgCenterY) {
                        if (iSnakeEyeLeftY < iSnakeEyeRightY) {
                            iSnakeEyeRightY = iSnakeEyeLeftY;
                        } else {
                            iSnakeEyeLeftY = iSnakeEyeRightY;
                        }
                    } else if (iSnakeCursorY > iBgCenterY) {
                        if (iSnakeEyeLeftY > iSnakeEyeRightY) {
                            iSnakeEyeRightY = iSnakeEyeLeftY;
                        } else {
                            iSnakeEyeLeftY = iSnakeEyeRightY;
                        }
                    }
                }
            }
        }
    }



    /**
     * Same layout for each AI snake, crashed or not; the heading is measured from the screen
     * centre to its cursor, matching the direction ddaAI moves it.
     */
    public void updateAISnakesEyes() {
        for (int i = 0; i < TOTAL_AI_SNAKES; i++) {
            int iHeadCenterX = rectAISnake[i][1].getCenterX();
            int iHeadCenterY = rectAISnake[i][1].getCenterY();

            int iHeadShift = iAISnakeTileSize[i] / 6 - 1;
            if (iHeadShift < 1) {
                iHeadShift = 1;
            }

            double dAngleCenter = Math.atan2(iAISnakeCursorY[i] - iBgCenterY, iAISnakeCursorX[i] - iBgCenterX);
            double dAngleLeft, dAngleRight;

            dAngleLeft = dAngleCenter - 1.57;
            dAngleRight = dAngleCenter + 1.57;
            if (dAngleLeft < -6.28) {
                dAngleLeft += 6.28;
            } else if (dAngleLeft > 6.28) {
                dAngleLeft -= 6.28;
            }
            if (dAngleRight < -6.28) {
                dAngleRight += 6.28;
            } else if (dAngleRight > 6.28) {
                dAngleRight -= 6.28;
            }

            int iEyesCenterX = (int)(iHeadCenterX + Math.cos(dAngleCenter)*iHeadShift);
            int iEyesCenterY = (int)(iHeadCenterY + Math.sin(dAngleCenter)*iHeadShift);

            int iEyesShift = iAISnakeTileSize[i] >> 2;
            iAISnakeEyeLeftX[i] = (int)(iEyesCenterX + Math.cos(dAngleLeft)*iEyesShift);
            iAISnakeEyeLeftY[i] = (int)(iEyesCenterY + Math.sin(dAngleLeft)*iEyesShift);
            iAISnakeEyeRightX[i] = (int)(iEyesCenterX + Math.cos(dAngleRight)*iEyesShift);
            iAISnakeEyeRightY[i] = (int)(iEyesCenterY + Math.sin(dAngleRight)*iEyesShift);

            if ( (MainCanvas.WIDTH < 480) || (MainCanvas.HEIGHT < 640) ) {
                int iPomSpace = iAISnakeTileSize[i] << 2;

                if ( Math.abs(iAISnakeCursorY[i] - iBgCenterY) <= iPomSpace ) {
                    if (iAISnakeCursorX[i] < iBgCenterX) {
                        if (iAISnakeEyeLeftX[i] < iAISnakeEyeRightX[i]) {
                            iAISnakeEyeRightX[i] = iAISnakeEyeLeftX[i];
                        } else {
                            iAISnakeEyeLeftX[i] = iAISnakeEyeRightX[i];
                        }
                    } else if (iAISnakeCursorX[i] > iBgCenterX) {
                        if (iAISnakeEyeLeftX[i] > iAISnakeEyeRightX[i]) {
                            iAISnakeEyeRightX[i] = iAISnakeEyeLeftX[i];
                        } else {
                            iAISnakeEyeLeftX[i] = iAISnakeEyeRightX[i];
                        }
                    }
                } else if ( Math.abs(iAISnakeCursorX[i] - iBgCenterX) <= iPomSpace ) {
                    if (iAISnakeCursorY[i] < iBgCenterY) {
                        if (iAISnakeEyeLeftY[i] < iAISnakeEyeRightY[i]) {
                            iAISnakeEyeRightY[i] = iAISnakeEyeLeftY[i];
                        } else {
                            iAISnakeEyeLeftY[i] = iAISnakeEyeRightY[i];
                        }
                    } else if (iAISnakeCursorY[i] > iBgCenterY) {
                        if (iAISnakeEyeLeftY[i] > iAISnakeEyeRightY[i]) {
                            iAISnakeEyeRightY[i] = iAISnakeEyeLeftY[i];
                        } else {
                            iAISnakeEyeLeftY[i] = iAISnakeEyeRightY[i];
                        }
                    }
                }
            }
        }
    }



    // Returns the direction (0..7) of the AI snake head relative to the given tile of another snake
    // (iBaseSnakeId == -1 means the player's snake).
    public int getAICollisionKvadrant(int iAISnakeId, int iBaseSnakeId, int iBaseSnakeTileId) {
        // Uses the AI head tile 0: within HEIGHT/8 vertically the result is horizontal (1 if the
        // head is right of or level with the tile, 0 if left), within WIDTH/8 horizontally it is
        // vertical (2 above, 3 below), otherwise a diagonal 4 to 7. The result names the direction
        // away from the tile and becomes the reaction direction.
        int i = 0;

        int iCenterX = rectAISnake[iAISnakeId][0].getCenterX();
        int iCenterY = rectAISnake[iAISnakeId][0].getCenterY();

        int iBaseCenterX, iBaseCenterY;
        if (iBaseSnakeId == -1) {
            iBaseCenterX = rectSnake[iBaseSnakeTileId].getCenterX();
            iBaseCenterY = rectSnake[iBaseSnakeTileId].getCenterY();
        } else {
            iBaseCenterX = rectAISnake[iBaseSnakeId][iBaseSnakeTileId].getCenterX();
            iBaseCenterY = rectAISnake[iBaseSnakeId][iBaseSnakeTileId].getCenterY();
        }

        if (Math.abs(iCenterY - iBaseCenterY) <= (MainCanvas.HEIGHT >> 3)) {
            i = (iCenterX >= iBaseCenterX) ? 1 : 0;
        } else if (Math.abs(iCenterX - iBaseCenterX) <= (MainCanvas.WIDTH >> 3)) {
            i = (iCenterY < iBaseCenterY) ? 2 : 3;
        } else {
            if (iCenterX < iBaseCenterX) {
                i = (iCenterY < iBaseCenterY) ? 4 : 5;
            } else {
                i = (iCenterY < iBaseCenterY) ? 6 : 7;
            }
        }


        return i;
    }



    /**
     * Looks for any player body tile from index 1 within a box three head widths around the AI
     * head; on the first hit it stores the escape direction for that tile and returns true. A
     * 30-pixel head gives a 210-pixel box.
     */
    public boolean getCollisionDetection(int iAISnakeId) {
        boolean bCollision = false;

        if (rectSnakeCollision == null) {
            rectSnakeCollision = new Rectangle(0, 0, 0, 0);
        }

        int pom = rectAISnake[iAISnakeId][0].width * 3;
        if(pom < 1) {
            pom = 1;
        }

        rectSnakeCollision.x = rectAISnake[iAISnakeId][0].x - pom;
        rectSnakeCollision.y = rectAISnake[iAISnakeId][0].y - pom;
        rectSnakeCollision.width = rectAISnake[iAISnakeId][0].width + (pom << 1);
        rectSnakeCollision.height = rectAISnake[iAISnakeId][0].height + (pom << 1);


        for (int i = 1; i < iSnakeLength; i++) {
            if (rectSnakeCollision.intersects(rectSnake[i])) {
                bCollision = true;
                iAISnakeReactionDirection[iAISnakeId] = this.getAICollisionKvadrant(iAISnakeId, -1, i);

                break;
            }
        }

        return bCollision;
    }



    /**
     * Same check against another AI snake's body from index 1.
     */
    public boolean getCollisionDetection(int iAISnake1Id, int iAISnake2Id) {
        boolean bCollision = false;

        if (rectAISnakeCollision == null) {
            rectAISnakeCollision = new Rectangle(0, 0, 0, 0);
        }

        int pom = rectAISnake[iAISnake1Id][0].width * 3;
        if(pom < 1) {
            pom = 1;
        }

        rectAISnakeCollision.x = rectAISnake[iAISnake1Id][0].x - pom;
        rectAISnakeCollision.y = rectAISnake[iAISnake1Id][0].y - pom;
        rectAISnakeCollision.width = rectAISnake[iAISnake1Id][0].width + (pom << 1);
        rectAISnakeCollision.height = rectAISnake[iAISnake1Id][0].height + (pom << 1);


        for (int i = 1; i < iAISnakeLength[iAISnake2Id]; i++) {
            if (rectAISnakeCollision.intersects(rectAISnake[iAISnake2Id][i])) {
                bCollision = true;

                iAISnakeReactionDirection[iAISnake1Id] = this.getAICollisionKvadrant(iAISnake1Id, iAISnake2Id, i);

                break;
            }
        }

        return bCollision;
    }



    // Drops points that left the area around the player, spawns new ones when few are near,
    // and removes points that were eaten.
    public void updatePoints() {
        // Culls active points whose centre is more than half the points area from the centre moved
        // ahead by the world step, then counts points in the inner 3/8 area and tops it up: the
        // emptier it is, the higher each free slot's chance, from 1 in 30 with none to 1 in 70,
        // with spawning stopping once 31 are counted. Eaten points are freed last, one frame after
        // eating.
        int i;

        for (i = 0; i < TOTAL_POINTS; i++) {
            if (bActivePoint[i]) {
                int iPomX, iPomY;
                // While fast, the lead uses half the step.
                if (bFastSnake) {
                    iPomX = iBgCenterX - (iNewShiftX>>1)*iPointsAreaShiftX - rectPoint[i].getCenterX();
                    iPomY = iBgCenterY - (iNewShiftY>>1)*iPointsAreaShiftY - rectPoint[i].getCenterY();
                } else {
                    iPomX = iBgCenterX - iNewShiftX*iPointsAreaShiftX - rectPoint[i].getCenterX();
                    iPomY = iBgCenterY - iNewShiftY*iPointsAreaShiftY - rectPoint[i].getCenterY();
                }

                if ( (Math.abs(iPomX) > (iPointsAreaWidth >> 1)) || (Math.abs(iPomY) > (iPointsAreaHeight >> 1)) ) {
                    bActivePoint[i] = false;
                    bPointBeforeEating[i] = false;

                    iActivePointsCount--;
                    if (iActivePointsCount < 0) {
                        iActivePointsCount = 0;
                    }
                }

            }
        }


        int pomWidth = (iPointsAreaWidth >> 1) - (iPointsAreaWidth >> 3);
        int pomHeight = (iPointsAreaHeight >> 1) - (iPointsAreaHeight >> 3);

        int iCount = 0;
        for (i = 0; i < TOTAL_POINTS; i++) {
            if ( (bActivePoint[i])
                    && (Math.abs((iBgCenterX - iNewShiftX * iPointsAreaShiftX) - rectPoint[i].getCenterX()) < pomWidth)
                    && (Math.abs((iBgCenterY - iNewShiftY * iPointsAreaShiftY) - rectPoint[i].getCenterY()) < pomHeight) ) {
                iCount++;
            }
        }
        // Each spawn raises the count, so the chance per slot falls as the area fills during the
        // loop.
        if (iCount < 62) {
            for (i = 0; i < TOTAL_POINTS; i++) {
                boolean bOk = false;

                if (!bActivePoint[i]) {
                    if (iCount < 0) {
                        if (RandomNum.getRandomUInt(10) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 0) {
                        if (RandomNum.getRandomUInt(20) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 1) {
                        if (RandomNum.getRandomUInt(30) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 3) {
                        if (RandomNum.getRandomUInt(40) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 7) {
                        if (RandomNum.getRandomUInt(50) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 15) {
                        if (RandomNum.getRandomUInt(60) == 0) {
                            bOk = true;
                        }
                    } else if (iCount < 31) {
                        if (RandomNum.getRandomUInt(70) == 0) {
                            bOk = true;
                        }
                    } else {
                        break;
                    }
                }

                if (bOk) {
                    generatePoint(i, -1);
                    iCount++;
                }
            }
        }


        for (i = 0; i < TOTAL_POINTS; i++) {
            if ( (bActivePoint[i]) && (bPointBeforeEating[i]) ) {
                bActivePoint[i] = false;
                bPointBeforeEating[i] = false;
            }
        }
    }


    /**
     * When inactive, counts down and then places the point a quarter screen outside a random
     * screen edge with a random colour. While active and uneaten, it picks a direction on one
     * frame and repeats it on the next with fresh step lengths: near the player it picks one
     * leading away from the player's side, otherwise it turns one direction left or right of the
     * last. A centre that leaves the screen is pushed back.
     */
    public void updateBigMovingPoint(final long lTick) {
        if (!bBigMovingPointActive) {
            iBigMovingPointDelayCounter -= lTick;
            if (iBigMovingPointDelayCounter <= 0) {
                int iRand = RandomNum.getRandomUInt(4);
                if (iRand == 0) {
                    rectBigMovingPoint.x = (MainCanvas.WIDTH >> 1) - (sprPoints1.getWidth() >> 1);
                    rectBigMovingPoint.y = -sprPoints1.getHeight() - (MainCanvas.HEIGHT >> 2);
                } else if (iRand == 1) {
                    rectBigMovingPoint.x = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 2);
                    rectBigMovingPoint.y = (MainCanvas.HEIGHT >> 1) - (sprPoints1.getHeight() >> 1);
                } else if (iRand == 2) {
                    rectBigMovingPoint.x = (MainCanvas.WIDTH >> 1) - (sprPoints1.getWidth() >> 1);
                    rectBigMovingPoint.y = MainCanvas.HEIGHT + (MainCanvas.HEIGHT >> 2);
                } else if (iRand == 3) {
                    rectBigMovingPoint.x = -sprPoints1.getWidth() - (MainCanvas.WIDTH >> 2);
                    rectBigMovingPoint.y = (MainCanvas.HEIGHT >> 1) - (sprPoints1.getHeight() >> 1);
                }
                iBigMovingPointMoveType = -1;
                iBigMovingPointColor = RandomNum.getRandomUInt(TOTAL_SNAKE_COLORS);
                bBigMovingPointBeforeEating = false;
                bBigMovingPointActive = true;
            }
        } else {
            // Step range from speed: 3.0 gives iMaxStep 9, so wide moves take 1 to 9 pixels per
            // axis and close moves 3 to 9.
            int iMaxStep = (int) (iSnakeSpeed * 3);
            if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                // The repeat branch clears the move type, so the next frame always chooses a new
                // direction.
                if (iBigMovingPointMoveType != -1 && iBigMovingPointMoveCounter > 0) {
                    int pomX = RandomNum.getRandomUInt(iMaxStep) + 1;
                    int pomY = RandomNum.getRandomUInt(iMaxStep) + 1;
                    int pomX2 = (iMaxStep >> 1) - 1 + RandomNum.getRandomUInt(iMaxStep - (iMaxStep >> 2));
                    int pomY2 = (iMaxStep >> 1) - 1 + RandomNum.getRandomUInt(iMaxStep - (iMaxStep >> 2));
                    if (iBigMovingPointMoveType == 0) {
                        rectBigMovingPoint.x += pomX;
                    } else if (iBigMovingPointMoveType == 1) {
                        rectBigMovingPoint.x += pomX;
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 2) {
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 3) {
                        rectBigMovingPoint.x -= pomX;
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 4) {
                        rectBigMovingPoint.x -= pomX;
                    } else if (iBigMovingPointMoveType == 5) {
                        rectBigMovingPoint.x -= pomX;
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 6) {
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 7) {
                        rectBigMovingPoint.x += pomX;
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 8) {
                        rectBigMovingPoint.x += pomX2;
                    } else if (iBigMovingPointMoveType == 9) {
                        rectBigMovingPoint.x += pomX2;
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 10) {
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 11) {
                        rectBigMovingPoint.x -= pomX2;
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 12) {
                        rectBigMovingPoint.x -= pomX2;
                    } else if (iBigMovingPointMoveType == 13) {
                        rectBigMovingPoint.x -= pomX2;
                        rectBigMovingPoint.y += pomY2;
                    } else if (iBigMovingPointMoveType == 14) {
                        rectBigMovingPoint.y += pomY2;
                    } else if (iBigMovingPointMoveType == 15) {
                        rectBigMovingPoint.x += pomX2;
                        rectBigMovingPoint.y += pomY2;
                    }
                    iBigMovingPointMoveType = -1;
                    iBigMovingPointMoveCounter--;
                    if (iBigMovingPointMoveCounter < 0) iBigMovingPointMoveCounter = 0;
                } else {
                    boolean bClose = false;
                    // Close means within 9/32 of the screen from the centre on both axes.
                    if ((Math.abs(rectBigMovingPoint.getCenterX() - iBgCenterX) < (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 5)) && (Math.abs(rectBigMovingPoint.getCenterY() - iBgCenterY) < (MainCanvas.HEIGHT >> 2) + (MainCanvas.HEIGHT >> 5)))
                        bClose = true;
                    if (bClose) {
                        if (rectBigMovingPoint.getCenterX() > (MainCanvas.WIDTH >> 1) && Math.abs(rectBigMovingPoint.getCenterY() - (MainCanvas.HEIGHT >> 1)) < (MainCanvas.HEIGHT >> 2)) {//right
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(0, iBigMovingPointMoveTypeLast);
                        } else if (Math.abs(rectBigMovingPoint.getCenterX() - (MainCanvas.WIDTH >> 1)) < (MainCanvas.WIDTH >> 2) && rectBigMovingPoint.getCenterY() < (MainCanvas.HEIGHT >> 1)) {//top
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(1, iBigMovingPointMoveTypeLast);
                        } else if (rectBigMovingPoint.getCenterX() < (MainCanvas.WIDTH >> 1) && Math.abs(rectBigMovingPoint.getCenterY() - (MainCanvas.HEIGHT >> 1)) < (MainCanvas.HEIGHT >> 2)) {//left
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(2, iBigMovingPointMoveTypeLast);
                        } else if (Math.abs(rectBigMovingPoint.getCenterX() - (MainCanvas.WIDTH >> 1)) < (MainCanvas.WIDTH >> 2) && rectBigMovingPoint.getCenterY() > (MainCanvas.HEIGHT >> 1)) {//bottom
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(3, iBigMovingPointMoveTypeLast);
                        } else if (rectBigMovingPoint.getCenterX() > (MainCanvas.WIDTH >> 1) && rectBigMovingPoint.getCenterY() < (MainCanvas.HEIGHT >> 1)) {//right-top
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(4, iBigMovingPointMoveTypeLast);
                        } else if (rectBigMovingPoint.getCenterX() < (MainCanvas.WIDTH >> 1) && rectBigMovingPoint.getCenterY() < (MainCanvas.HEIGHT >> 1)) {//left-top
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(5, iBigMovingPointMoveTypeLast);
                        } else if (rectBigMovingPoint.getCenterX() < (MainCanvas.WIDTH >> 1) && rectBigMovingPoint.getCenterY() > (MainCanvas.HEIGHT >> 1)) {//left-bottom
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(6, iBigMovingPointMoveTypeLast);
                        } else if (rectBigMovingPoint.getCenterX() > (MainCanvas.WIDTH >> 1) && rectBigMovingPoint.getCenterY() > (MainCanvas.HEIGHT >> 1)) {//right-bottom
                            iBigMovingPointMoveType = getBigMovingPointMoveTypeClose(7, iBigMovingPointMoveTypeLast);
                        }
                    } else {
                        // Types 0 to 7 run anticlockwise on screen from right, so stepping by one
                        // turns to a neighbouring direction.
                        iBigMovingPointMoveType = getBigMovingPointMoveTypeRandom(iBigMovingPointMoveTypeLast);
                    }
                    iBigMovingPointMoveTypeLast = iBigMovingPointMoveType;

                    int pomX = RandomNum.getRandomUInt(iMaxStep) + 1;
                    int pomY = RandomNum.getRandomUInt(iMaxStep) + 1;
                    int pomX2 = (iMaxStep >> 1) - 1 + RandomNum.getRandomUInt(iMaxStep - (iMaxStep >> 2));
                    int pomY2 = (iMaxStep >> 1) - 1 + RandomNum.getRandomUInt(iMaxStep - (iMaxStep >> 2));
                    if (iBigMovingPointMoveType == 0) {
                        rectBigMovingPoint.x += pomX;
                    } else if (iBigMovingPointMoveType == 1) {
                        rectBigMovingPoint.x += pomX;
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 2) {
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 3) {
                        rectBigMovingPoint.x -= pomX;
                        rectBigMovingPoint.y -= pomY;
                    } else if (iBigMovingPointMoveType == 4) {
                        rectBigMovingPoint.x -= pomX;
                    } else if (iBigMovingPointMoveType == 5) {
                        rectBigMovingPoint.x -= pomX;
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 6) {
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 7) {
                        rectBigMovingPoint.x += pomX;
                        rectBigMovingPoint.y += pomY;
                    } else if (iBigMovingPointMoveType == 8) {
                        rectBigMovingPoint.x += pomX2;
                    } else if (iBigMovingPointMoveType == 9) {
                        rectBigMovingPoint.x += pomX2;
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 10) {
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 11) {
                        rectBigMovingPoint.x -= pomX2;
                        rectBigMovingPoint.y -= pomY2;
                    } else if (iBigMovingPointMoveType == 12) {
                        rectBigMovingPoint.x -= pomX2;
                    } else if (iBigMovingPointMoveType == 13) {
                        rectBigMovingPoint.x -= pomX2;
                        rectBigMovingPoint.y += pomY2;
                    } else if (iBigMovingPointMoveType == 14) {
                        rectBigMovingPoint.y += pomY2;
                    } else if (iBigMovingPointMoveType == 15) {
                        rectBigMovingPoint.x += pomX2;
                        rectBigMovingPoint.y += pomY2;
                    }
                    iBigMovingPointMoveCounter = 10;
                }
                // A centre off screen is pushed back by half to one and a half steps: 4 to 12
                // pixels when iMaxStep is 9.
                if (rectBigMovingPoint.getCenterX() < 0)
                    rectBigMovingPoint.x += (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                else if (rectBigMovingPoint.getCenterX() > MainCanvas.WIDTH)
                    rectBigMovingPoint.x -= (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                if (rectBigMovingPoint.getCenterY() < 0)
                    rectBigMovingPoint.y += (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                else if (rectBigMovingPoint.getCenterY() > MainCanvas.HEIGHT)
                    rectBigMovingPoint.y -= (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
            }

            // Eaten: the point disappears and the next one is scheduled 5000 to 9999 ticks later.
            if (bBigMovingPointActive && bBigMovingPointBeforeEating) {
                iBigMovingPointDelayCounter = RandomNum.getRandomUInt(5000) + 5000;
                bBigMovingPointActive = false;
            }
        }
    }


    public int getBigMovingPointMoveTypeClose(final int iDirection, final int iLastMoveType) {
        // Picks one entry of a five-entry table of directions leading away from the given side of
        // the player (0 right, 1 top, 2 left, 3 bottom, 4 to 7 the diagonals), using the last move
        // type, and adds 8 so the caller uses the narrower step range.
        int[] iMoveType;
        int iLastMoveTypeInterval = iLastMoveType;
        if (iLastMoveTypeInterval >= 8)
            iLastMoveTypeInterval -= 8;
        int pom1 = iLastMoveTypeInterval + 1;
        if (pom1 >= 8)
            pom1 -= 8;
        int pom2 = iLastMoveTypeInterval + 2;
        if (pom2 >= 8)
            pom2 -= 8;
        int pom3 = iLastMoveTypeInterval + 3;
        if (pom3 >= 8)
            pom3 -= 8;
        int pom4 = iLastMoveTypeInterval + 4;
        if (pom4 >= 8)
            pom4 -= 8;
        int pom5 = iLastMoveTypeInterval + 5;
        if (pom5 >= 8)
            pom5 -= 8;
        int pom6 = iLastMoveTypeInterval + 6;
        if (pom6 >= 8)
            pom6 -= 8;
        int pom7 = iLastMoveTypeInterval + 7;
        if (pom7 >= 8)
            pom7 -= 8;

        if (iDirection == 0) {//right
            iMoveType = new int[5];
            iMoveType[0] = 2;
            iMoveType[1] = 1;
            iMoveType[3] = 7;
            iMoveType[4] = 6;
        } else if (iDirection == 1) {//top
            iMoveType = new int[5];
            iMoveType[0] = 4;
            iMoveType[1] = 3;
            iMoveType[2] = 2;
            iMoveType[3] = 1;
        } else if (iDirection == 2) {//left
            iMoveType = new int[5];
            iMoveType[0] = 6;
            iMoveType[1] = 5;
            iMoveType[2] = 4;
            iMoveType[3] = 3;
            iMoveType[4] = 2;
        } else if (iDirection == 3) {//bottom
            iMoveType = new int[5];
            iMoveType[1] = 7;
            iMoveType[2] = 6;
            iMoveType[3] = 5;
            iMoveType[4] = 4;
        } else if (iDirection == 4) {//right-top
            iMoveType = new int[5];
            iMoveType[0] = 3;
            iMoveType[1] = 2;
            iMoveType[2] = 1;
            iMoveType[4] = 7;
        } else if (iDirection == 5) {//left-top
            iMoveType = new int[5];
            iMoveType[0] = 5;
            iMoveType[1] = 4;
            iMoveType[2] = 3;
            iMoveType[3] = 2;
            iMoveType[4] = 1;
        } else if (iDirection == 6) {//left-bottom
            iMoveType = new int[5];
            iMoveType[0] = 7;
            iMoveType[1] = 6;
            iMoveType[2] = 5;
            iMoveType[3] = 4;
            iMoveType[4] = 3;
        } else {//right-bottom
            iMoveType = new int[5];
            iMoveType[0] = 1;
            iMoveType[2] = 7;
            iMoveType[3] = 6;
            iMoveType[4] = 5;
        }

        return iBigMovingPointMoveTypeLast == pom3 ? iMoveType[0] + 8 : (iBigMovingPointMoveTypeLast == pom5 ? iMoveType[4] + 8 : (iBigMovingPointMoveTypeLast == pom2 ? iMoveType[1] + 8 : (iBigMovingPointMoveTypeLast == pom6 ? iMoveType[3] + 8 : (iBigMovingPointMoveTypeLast == pom4 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[0] + 8 : iMoveType[4] + 8) : (iBigMovingPointMoveTypeLast == pom1 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[2] + 8 : iMoveType[0] + 8) : (iBigMovingPointMoveTypeLast == pom7 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[2] + 8 : iMoveType[4] + 8) : (RandomNum.getRandomUInt(2) == 0 ? iMoveType[1] + 8 : iMoveType[3] + 8)))))));
    }


    /**
     * Turns the last direction, reduced to 0 to 7, one step either way at random: after 0 it
     * returns 7 or 1, and a last type of -1 gives 6 or 0.
     */
    public int getBigMovingPointMoveTypeRandom(final int iLastMoveType) {
        int iLastMoveTypeInterval = iLastMoveType;
        if (iLastMoveTypeInterval >= 8)
            iLastMoveTypeInterval -= 8;
        int iMoveType;

        if (RandomNum.getRandomUInt(2) == 0) {//backward
            iMoveType = iLastMoveTypeInterval - 1;
            if (iMoveType < 0)
                iMoveType += 8;
        } else {//forward
            iMoveType = iLastMoveTypeInterval + 1;
            if (iMoveType >= 8)
                iMoveType -= 8;
        }
        return iMoveType;
    }


    /**
     * Points shed by longer snakes are bigger: size 1 or 2 under 500 tiles, 2 or 3 under 751, 3 or
     * 4 under 876 and 4 from then on.
     */
    public int getPointNewSize(final int iSnakeLength) {
        return iSnakeLength < 500 ? RandomNum.getRandomUInt(2) + 1 : (iSnakeLength < 751 ? RandomNum.getRandomUInt(2) + 2 : (iSnakeLength < 876 ? RandomNum.getRandomUInt(2) + 3 : 4));
    }


    public void crashSnake() {
        // Marks the crash, stops fast mode and starts CRASHED_SNAKE_DELAY before the game-over
        // countdown. It frees off-screen points to make room, then scatters moving points along
        // the on-screen part of the body inside the points area.
        if (bSnakeCrashed)
            return;
        bSnakeCrashed = true;

        if (bFastSnake) {
            bFastSnake = false;
            bFastSnakeGlow = false;
            iFastSnakeGlowCounter = 0;
        }
        iCrashedSnakeCounter = CRASHED_SNAKE_DELAY;
        int j;
        // drop points that are off screen
        for (j = 0; j < TOTAL_POINTS; j++) {
            if (bActivePoint[j] && (rectPoint[j].getRight() < 0 || rectPoint[j].x > MainCanvas.WIDTH || rectPoint[j].getBottom() < 0 || rectPoint[j].y > MainCanvas.HEIGHT))
                bActivePoint[j] = false;
        }

        // scatter points along the crashed snake's body
        int pomTileSize = (iSnakeTileSize >> 1);
        int pomCounter = 3;
        int iLastX = -1000000;
        int iLastY = -1000000;
        for (int i = 1; i < iSnakeLength; i++) {
            // A tile is tried with even odds, and always after three tiles in a row were passed
            // over; a point needs to be at least half a tile from the last one on either axis.
            if (pomCounter >= 3 || RandomNum.getRandomUInt(2) == 0) {
                // Either axis must be at least half a tile from the last drop, so points do not
                // stack on neighbouring segments.
                if (Math.abs(iLastX - rectSnake[i].getCenterX()) >= pomTileSize || Math.abs(iLastY - rectSnake[i].getCenterY()) >= pomTileSize) {
                    if (Math.abs(iBgCenterX - (iNewShiftX * iPointsAreaShiftX) - rectSnake[i].getCenterX()) < (iPointsAreaWidth >> 1) && Math.abs(iBgCenterY - (iNewShiftY * iPointsAreaShiftY) - rectSnake[i].getCenterY()) < (iPointsAreaHeight >> 1)) {
                        if ((rectSnake[i].getRight() >= 0 && rectSnake[i].x <= MainCanvas.WIDTH && rectSnake[i].getBottom() >= 0 && rectSnake[i].y <= MainCanvas.HEIGHT)) {
                            for (j = 0; j < TOTAL_POINTS; j++) {
                                if (!bActivePoint[j]) {
                                    pomCounter = 0;
                                    iLastX = rectSnake[i].getCenterX();
                                    iLastY = rectSnake[i].getCenterY();
                                    generatePointAtPosition(j, iSnakeColor, rectSnake[i].getCenterX(), rectSnake[i].getCenterY(), getPointNewSize(iSnakeLength), true);
                                    break;
                                }
                            }
                        } else
                            pomCounter++;
                    } else
                        pomCounter++;
                } else
                    pomCounter++;
            } else
                pomCounter++;
        }
        // Music is only stopped when it is on.
        if (Profile.bMusic)
            MainCanvas.soundManager.Stop();
        if (Profile.bSound)
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_PLAYER_CRASH]);
    }


    /**
     * iPlaceDecrement lifts the shown place after longer AI snakes crash and wears off by one
     * every PLACE_DELAY; two such crashes lift the place by 2 for about 500 ticks in all.
     */
    public void updatePlaceDelay(final long lTick) {
        if (!bSnakeCrashed && !bBeforeGameOver && iPlaceDecrement > 0) {
            iPlaceDelayCounter -= lTick;
            if (iPlaceDelayCounter <= 0) {
                iPlaceDecrement--;
                if (iPlaceDecrement < 0) iPlaceDecrement = 0;
                else if (iPlaceDecrement > 0) iPlaceDelayCounter = PLACE_DELAY;
            }
        }
    }

	
	
	
	/**
	 * Marks the AI snake crashed and scatters moving points along its body like crashSnake, but
	 * first frees only points more than two screens outside the view and tries each tile with
	 * 1-in-3 odds. If the crashed snake was longer than the player, the shown place improves by
	 * one for a while. The respawn happens in updateAISnakes.
	 */
	public void crashAISnake(int id, boolean bOnScreen) {
		if (!bAISnakeCrashed[id]) {
			bAISnakeCrashed[id] = true;
			if (bFastAISnake[id]) {
				bFastAISnake[id] = false;
				bFastAISnakeGlow[id] = false;
				iFastAISnakeGlowCounter[id] = 0;
			}
			
			iCrashedAISnakeCounter[id] = CRASHED_SNAKE_DELAY;					
			
			// drop points that are far outside the visible area to free slots
			int j;
			for (j=0; j < TOTAL_POINTS; j++)
				if (bActivePoint[j] && (rectPoint[j].getRight() < -(MainCanvas.WIDTH << 1) || rectPoint[j].x > (MainCanvas.WIDTH * 3) || rectPoint[j].getBottom() < -(MainCanvas.HEIGHT << 1) || rectPoint[j].y > (MainCanvas.HEIGHT * 3)))
					bActivePoint[j] = false;
			
			// scatter points along the crashed snake's body
			int pomTileSize = iAISnakeTileSize[id] >> 1;
			int pomCounter = 3;
			int iLastX = -1000000;
			int iLastY = -1000000;
			for (int i = 1; i < iAISnakeLength[id]; i++) {
				// Points go only where either axis is at least half a tile from the last placed
				// point and inside the points area around the shifted background centre.
				if ((pomCounter >= 3 || RandomNum.getRandomUInt(3) == 0) && (Math.abs(iLastX - rectAISnake[id][i].getCenterX()) >= pomTileSize || Math.abs(iLastY - rectAISnake[id][i].getCenterY()) >= pomTileSize) && Math.abs(iBgCenterX - iNewShiftX * iPointsAreaShiftX - rectAISnake[id][i].getCenterX()) < (iPointsAreaWidth >> 1) && Math.abs(iBgCenterY - iNewShiftY * iPointsAreaShiftY - rectAISnake[id][i].getCenterY()) < (iPointsAreaHeight >> 1)) {
					for (j=0; j < TOTAL_POINTS; j++) {
						if (!bActivePoint[j]) {
							pomCounter = 0;
							iLastX = rectAISnake[id][i].getCenterX();
							iLastY = rectAISnake[id][i].getCenterY();
							generatePointAtPosition(j, iAISnakeColor[id], rectAISnake[id][i].getCenterX(), rectAISnake[id][i].getCenterY(), getPointNewSize(iAISnakeLength[id]), true);
							break;
						}
					}
				} else {
					pomCounter++;
				}
			}			
			if (!bSnakeCrashed && !bBeforeGameOver && iAISnakeLength[id] > iSnakeLength) {
				iPlaceDelayCounter = PLACE_DELAY;				
				iPlaceDecrement++;
			}
				
			if (bOnScreen && Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_COMPUTER_CRASH]);				
		}
	}

	
	/**
	 * Hands the exit to the application singleton.
	 */
	public void quit() {
		X.quitApp();
	}

	
	/**
	 * Corner hit test: x up to the button width plus margin and y from the button top to the
	 * bottom. A hit plays the confirm sound as a side effect, so each call that hits makes a
	 * sound.
	 */
	public boolean isLeftButtonPressed(int x, int y) {
		if (x <= imgIconBtn.getWidth() + iControlsShiftX && y >= MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
			return true;
		}
		
		return false;
	}

	
	/**
	 * Right corner test, mirroring isLeftButtonPressed; a hit plays the cancel sound.
	 */
	public boolean isRightButtonPressed(int x, int y) {
		if (x >= MainCanvas.WIDTH - imgIconBtn.getWidth() - iControlsShiftX && y >= MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
			return true;
		}
		
		return false;
	}

	
	/**
	 * The pause area is the bottom-right square two icons wide and two icons high.
	 */
	public boolean isPauseButtonPressed(int x, int y) {
		if (x >= MainCanvas.WIDTH - (sprIcon.getWidth() << 1) && y >= MainCanvas.HEIGHT - (sprIcon.getHeight() << 1)) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
			return true;
		}
		
		return false;
	}

	
	/**
	 * Extends the button box by 5/16 of a button width on every side: 30 pixels for a 96-pixel
	 * button.
	 */
	public boolean isPressedFastBtn(int x, int y) {
		int iSpace = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectFastBtn.x - iSpace && x <= rectFastBtn.getRight() + iSpace && y >= rectFastBtn.y - iSpace && y <= rectFastBtn.getBottom() + iSpace;
	}

	
	/**
	 * The outer side, top and bottom get the 5/16 margin, but the side facing the other arrow only
	 * 1/8, so the two areas overlap less.
	 */
	public boolean isPressedArrowLeft(int x, int y) {
		int iSpace1 = (imgIconBtn.getWidth() >> 3);
		int iSpace2 = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectArrowsGame[0].x - iSpace2 && x <= rectArrowsGame[0].getRight() + iSpace1 && y >= rectArrowsGame[0].y - iSpace2 && y <= rectArrowsGame[0].getBottom() + iSpace2;
	}

	
	public boolean isPressedArrowRight(int x, int y) {
		int iSpace1 = (imgIconBtn.getWidth() >> 3);
		int iSpace2 = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectArrowsGame[1].x - iSpace1 && x <= rectArrowsGame[1].getRight() + iSpace2 && y >= rectArrowsGame[1].y - iSpace2 && y <= rectArrowsGame[1].getBottom() + iSpace2;
	}


	/**
	 * During instructions, a drag inside the text adds the finger's movement to iTextShiftY,
	 * moving up scrolling toward the end; leaving the text ends the drag after this move. In play,
	 * after the grace time, sliding on the left half off an arrow releases it, and sliding on the
	 * right half off the fast button ends fast mode and sheds one tile as a point.
	 */
	public void pointerDragged(int x, int y) {
		if ((iScreen == SCREEN_MENU && iSubScreen == MENU_INSTRUCTIONS) || (iScreen == SCREEN_GAME && iSubScreen == GAME_PAUSE_INSTRUCTIONS)) {
			if (bDragInstructions) {
				if (!isPressedInstructionsText(x, y))
					bDragInstructions = false;
								
				iTextShiftY += MainCanvas.lastPointerPressedY - y;
				MainCanvas.lastPointerPressedY = y;
			}
		}
		
		if (iAfterPauseCounter <= 0 && iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN) {
			if (x < (MainCanvas.WIDTH >> 1)) {
				if (!isPressedArrowLeft(x, y)) {
					bPressedLeft = false;
				}
				if (!isPressedArrowRight(x, y)) {
					bPressedRight = false;
				}
			}
			if (x > (MainCanvas.WIDTH >> 1) && !isPressedFastBtn(x, y)) {
				if (bFastSnake) {
					bFastSnake = false;
					bFastSnakeGlow = false;
					iFastSnakeCounter = 0;
					iFastSnakeGlowCounter = 0;
					generatePointBehindSnake();
					if (Profile.bSound)
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
				}
			}
		}
	}


	/**
	 * Ends an instructions drag, or in play releases both arrows and, when released over the fast
	 * button, ends fast mode the same way as sliding off it.
	 */
	public void pointerReleased(int x, int y) {
		if ((iScreen == SCREEN_MENU && iSubScreen == MENU_INSTRUCTIONS) || (iScreen == SCREEN_GAME && iSubScreen == GAME_PAUSE_INSTRUCTIONS)) {
			if (bDragInstructions) {
				bDragInstructions = false;
			}
		} else if (iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN) {
			if (bPressedLeft) {
				bPressedLeft = false;
			}
			if (bPressedRight) {
				bPressedRight = false;
			}

			if (isPressedFastBtn(x, y)) {
				if (bFastSnake) {
					bFastSnake = false;
					bFastSnakeGlow = false;
					iFastSnakeCounter = 0;
					iFastSnakeGlowCounter = 0;
					generatePointBehindSnake();

					if (Profile.bSound)
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
				}
			}
		}
	}

	
	/**
	 * Silences sound when the screen is hidden.
	 */
	public void afterHide() {
		MainCanvas.soundManager.Stop();
	}

	
	/**
	 * Reloads the profile, makes a fresh particle system and restarts at the first intro step, so
	 * initGraphics runs on the next update.
	 */
	public void beforeShow() {
		Profile.load();
		part = new Particles();
		iScreen = SCREEN_INTRO;
		iSubScreen = INTRO_INIT_GRAPHICS;
	}

	
	/**
	 * In live play this switches straight to the pause view by calling nextScreen without a
	 * transition, and resets the corner controls so they slide in again.
	 */
	public void beforeInteruption() {
		MainCanvas.soundManager.Stop();
		
		if (iScreen != SCREEN_INTRO) {			
			bGamePaused = true;
			
			if (iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN && !bGameOver && !bBeforeGameOver) {
				iSelectedItem = 0;
				tempScreen = iScreen;
				tempSubScreen = GAME_PAUSE;
				nextScreen();
				initControlsPosition();
			}
		
			MainCanvas.soundManager.Stop();
		}
	}

	
	/**
	 * Restarts the track for the current view and unpauses only live play; all other views keep
	 * bGamePaused set.
	 */
	public void afterInteruption() {
		if (iScreen != SCREEN_INTRO) {			
			if (Profile.bMusic) {
				MainCanvas.soundManager.Stop();
				if (iScreen == SCREEN_GAME && (iSubScreen == GAME_MAIN || iSubScreen == GAME_OVER)) {
					if (iSubScreen == GAME_MAIN)
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
					else if (iSubScreen == GAME_OVER)
						MainCanvas.soundManager.Play(Sounds.MUSIC_RESULT, -1, false);
				} else {
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
				}
			}
			
			bGamePaused = true;
			
			if (iScreen == SCREEN_GAME && iSubScreen == GAME_MAIN)
				bGamePaused = false;
		}
	}

	
	private String getLangCode() {
		// Keeps the first two letters of the locale property when they name a supported language;
		// "pt" maps to "br", and anything else becomes "en".
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
		
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("it");
		bSupported |= strDefaultLanguage.startsWith("es");
		if (strDefaultLanguage.startsWith("pt")) {
			strDefaultLanguage = "br";
			bSupported = true;
		}
		
		return bSupported ? strDefaultLanguage.substring(0, 2) : "en";
	}

	
	public void initGraphics() {
		// Runs once: loads both fonts and all images and sprites, then requests INTRO_INIT. The
		// bNextScreen check keeps later frames from running it again before the switch.
		if (!bNextScreen && !bLoading) {
			bLoading = true;
			
			Resources.loadGFonts(new int[] {0, 1});
			fontMain = Resources.resGFonts[0];
			fontNumbers = Resources.resGFonts[1];
			
			// Example: a 32-pixel main font gives 4 + 2 + 1 = 7.
			iFontShiftY = (fontMain.getHeight() >> 3) + (fontMain.getHeight() >> 4) + 1;
			if (iFontShiftY < 1)
				iFontShiftY = 1;
			
			Image.setImageConfig(Bitmap.Config.ARGB_8888);
			Resources.loadImages(new int[] {1, 2, 3, 4, 5});
			// Fields below are assigned by resource index, not by the order the sprites are listed
			// here.
			Resources.loadSprites(new int[] {0, 1, 4, 2, 3, 5, 6, 7, 8, 9});
			
			imgInlogic = Resources.resImgs[1];
			imgLogo1 = Resources.resImgs[2];
			imgLogo2 = Resources.resImgs[3];
			imgGameBg = Resources.resImgs[4];
			imgIconBtn = Resources.resImgs[5];
			
			sprLanguage = Resources.resSprs[0];
			sprIcon = Resources.resSprs[1];
			sprMenuBtn = Resources.resSprs[4];
			sprDialog = Resources.resSprs[2];
			sprArrowInstructions = Resources.resSprs[3];
			sprPoints1 = Resources.resSprs[5];
			sprPoints2 = Resources.resSprs[6];
			sprPoints3 = Resources.resSprs[7];
			sprPoints4 = Resources.resSprs[8];
			sprDialog2 = Resources.resSprs[9];
			
			initNextScreen(SCREEN_INTRO, INTRO_INIT, false);
			bLoading = false;
		}
	}

	
	/**
	 * Computes the logo slide positions and the centred label box once images exist, sets up the
	 * control slides and requests the splash. Example: logo parts 100 and 60 high give iLogoHeight
	 * 160, iLogoYIn 20, iLogoYIn2 -94 and iLogoYOut -160.
	 */
	public void initIntro() {
		if (!bNextScreen && !bLoading) {
			bLoading = true;
			
			iLogoHeight = imgLogo1.getHeight() + imgLogo2.getHeight();			
			iLogoYIn = (iLogoHeight >> 3);
			iLogoYIn2 = -imgLogo1.getHeight() + (imgLogo1.getHeight() >> 4);
			iLogoYOut = -iLogoHeight;
			iLogoActualY = -iLogoHeight;
			
			iBaseLabelHeight = sprMenuBtn.getHeight() * 3;
			iDialogWidth = MainCanvas.WIDTH < MainCanvas.HEIGHT ? MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4) : MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);
			
			int y = (MainCanvas.HEIGHT >> 1) - (iBaseLabelHeight >> 1);
			rectLabelCenter = new Rectangle((MainCanvas.WIDTH >> 1) - (iDialogWidth >> 1), y, iDialogWidth, iBaseLabelHeight);						
						
			// Background strip values for a vertical layout of whole tiles, computed from the
			// background image height.
			iBgCount = (MainCanvas.HEIGHT / imgGameBg.getHeight()) + 1;
			iBgHeight = iBgCount * imgGameBg.getHeight();
			iBgShiftY0 = 0;
			iBgShiftY1 = -iBgHeight;
			
			initControlsPosition();
			
			initNextScreen(SCREEN_INTRO, INTRO_INLOGIC, false);
			bLoading = false;
		}
	}


	/**
	 * Lays out every menu, pause, instructions and settings rectangle from the screen size, logo
	 * and button images, then applies the saved sound and music settings and starts the menu
	 * track. nextScreen calls it when leaving the intro for the main menu; it needs initIntro's
	 * logo values and initControlsPosition's margins.
	 */
	public void initMenu(){
		if (bLoading){
			return;
		}
		bLoading = true;
		System.gc();
		if (Profile.bFirstTime) {
			Profile.bFirstTime = false;
			Profile.save();
		}
		// The shift applies to the whole difference, so the centre is halfway through the space
		// between the logo and the bottom buttons: on 800 high with logo top 20, logo 160, button
		// 96 and margin 12 it is 180 + 256 = 436.
		iMenuCenterY = iLogoYIn + iLogoHeight + (MainCanvas.HEIGHT - iLogoYIn - iLogoHeight - imgIconBtn.getHeight() - iControlsShiftY >> 1);
		int iBtnWidth;
		if (MainCanvas.WIDTH<MainCanvas.HEIGHT) {
			iBtnWidth = MainCanvas.WIDTH / 3;
		} else {
			iBtnWidth = MainCanvas.HEIGHT / 3;
		}
		int iBtnHeight = (sprMenuBtn.getHeight() * 3);
		int iIconBtnWidth = imgIconBtn.getWidth();
		int iIconBtnHeight = imgIconBtn.getHeight();

		int iX = (MainCanvas.WIDTH>>1) - (iBtnWidth>>1);
		int iSpaceY = (iIconBtnHeight>>2);
		int iHeight = (iIconBtnHeight << 1) + (iSpaceY << 1);
		int iY = iMenuCenterY - (iHeight >> 1) + (iBtnHeight >> 1);
		// main menu
		rectMenuItems = new Rectangle[TOTAL_MENU_ITEMS];
		rectMenuItems[0] = new Rectangle(iX, iY, iBtnWidth, iBtnHeight);
		// sound and info buttons
		int iShiftX;
		// A negative shift moves the settings icon left and the instructions icon right, spreading
		// them apart.
		if(MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640){
			if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
				iShiftX = -(MainCanvas.WIDTH>>3);
			}else{
				iShiftX = -(MainCanvas.HEIGHT>>3);
			}
		}else{
			if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
				iShiftX = -(MainCanvas.WIDTH>>4);
			}else{
				iShiftX = -(MainCanvas.HEIGHT>>4);
			}
		}
		int iIconBtnX1 = (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) + iShiftX;
		int iIconBtnX2 = MainCanvas.WIDTH - (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) - iShiftX;
		iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - (imgIconBtn.getHeight()>>2)- iControlsShiftY;
		rectMenuItems[1] = new Rectangle(iIconBtnX1, iY, iIconBtnWidth, iIconBtnHeight);
		rectMenuItems[2] = new Rectangle(iIconBtnX2, iY, iIconBtnWidth, iIconBtnHeight);
		// pause menu
		iX = (MainCanvas.WIDTH>>1) - (iIconBtnWidth>>1);
		int pom;
		if(fontMain.getHeight() > fontNumbers.getHeight()){
			pom = fontMain.getHeight();
		}else{
			pom = fontNumbers.getHeight();
		}
		// Pause layout drop of one and a half heights of the taller font; with a 24-pixel font it
		// is 36.
		iPauseMenuShiftY = pom  + (pom >> 1);
		rectPauseItems = new Rectangle[TOTAL_PAUSE_ITEMS];
		// pause menu setting items
		if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
			iShiftX = MainCanvas.WIDTH>>5;
		}else{
			iShiftX = MainCanvas.HEIGHT>>5;
		}
		iIconBtnX1 = (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) + iShiftX;
		iIconBtnX2 = MainCanvas.WIDTH - (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) - iShiftX;
		iY = rectMenuItems[0].y - (iBtnHeight>>1) + iPauseMenuShiftY;
		rectPauseItems[0] = new Rectangle(iIconBtnX1, iY, iIconBtnWidth, iIconBtnHeight);
		rectPauseItems[1] = new Rectangle(iIconBtnX2, iY, iIconBtnWidth, iIconBtnHeight);
		// pause menu quit button
		iY = iMenuCenterY + (iHeight >> 1) - (iIconBtnHeight);
		rectPauseItems[2] = new Rectangle(iX, iPauseMenuShiftY+iY, iIconBtnWidth, iIconBtnHeight);
		//fix aby sa vzdalenost zobrazila rovnako na vsetky rozlisenia
		int i;
		for(i = 0; i<TOTAL_PAUSE_ITEMS; i++){
			rectPauseItems[i].y -= (iIconBtnHeight>>3);
		}
		// 480 x 640
		if(MainCanvas.WIDTH == 480 && MainCanvas.HEIGHT == 640){
			rectPauseItems[0].y -= (iIconBtnHeight>>4);
			rectPauseItems[1].y -= (iIconBtnHeight>>4);
			rectPauseItems[2].y -= (iIconBtnHeight>>2);
		}
		// instructions
		int iInstructionsSpaceY = iBaseLabelHeight>>1;
		// Instructions and settings share one dialog from below the raised logo to above the
		// bottom controls, with half a label height of space at each end.
		iInstructionsY = iLogoYIn2 + iLogoHeight + iInstructionsSpaceY;
		int iDownSpaceY = imgIconBtn.getHeight() + iControlsShiftY + iInstructionsSpaceY;
		iInstructionsHeight = MainCanvas.HEIGHT - iInstructionsY - iDownSpaceY;
		int iPomArrowSpaceY = sprArrowInstructions.getHeight();
		if(iPomArrowSpaceY < 1){
			iPomArrowSpaceY = 1;
		}
		// The content leaves room for an arrow and a gap above and below: a 500-pixel dialog with
		// 24-pixel arrows gives 500 - 48 - 96 = 356.
		iInstructionsContentHeight = iInstructionsHeight - (sprArrowInstructions.getHeight()<<1) - (iPomArrowSpaceY<<2);
		iInstructionsContentY = iInstructionsY + (iInstructionsHeight>>1) - (iInstructionsContentHeight>>1);
		iInstructionsWidth = iDialogWidth;
		iX = (MainCanvas.WIDTH >> 1) - (sprArrowInstructions.getWidth()>>1);
		iY = iInstructionsContentY - sprArrowInstructions.getHeight() - iPomArrowSpaceY;
		rectArrowsInstructions[0] = new Rectangle(iX, iY, sprArrowInstructions.getWidth(), sprArrowInstructions.getHeight());
		iY = iInstructionsContentY + iInstructionsContentHeight + iPomArrowSpaceY;
		rectArrowsInstructions[1] = new Rectangle(iX, iY, sprArrowInstructions.getWidth(), sprArrowInstructions.getHeight());
		// settings
		rectDialog = new Rectangle((MainCanvas.WIDTH >> 1) - (iInstructionsWidth >> 1), iInstructionsY,
				iInstructionsWidth, iInstructionsHeight);
		// Together with the next line this centres the label on iMenuCenterY; later height changes
		// in setLabelCenter keep this y, so taller labels grow downward.
		rectLabelCenter.y = iMenuCenterY - rectLabelCenter.height + (rectLabelCenter.height>>2);
		rectLabelCenter.y += (rectLabelCenter.height>>2);
		// settings
		int iFlagsHeight; // vyska vlajok
		int iSettingsSpaceY = sprLanguage.getHeight(); // medzery
		iFlagsHeight = (sprLanguage.getHeight() << 1) + iSettingsSpaceY;
		int iMusicSoundHeight = imgIconBtn.getHeight();
		int iSettingsHeight = iFlagsHeight + iMusicSoundHeight + iSettingsSpaceY;
		// zvacsim pomer medzier v java moduli
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800){
			iSettingsHeight += (iSettingsSpaceY>>1);
		}
		else if(!(MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) && (MainCanvas.WIDTH >=360 && MainCanvas.HEIGHT >= 640)){
			iSettingsHeight += (iSettingsSpaceY>>1);
		}
		int id;
		int iFlagsX; // x pozicia vlajok
		int iFlagsShiftX; // ofset pre dalsie vlajky
		int iFlagsY; // y pozicia vlajok
		int iMusicSoundX0, iMusicSoundX1, iMusicSoundY, iMusicSoundWidth;
		// Three flags per row with equal gaps: a 450-wide dialog and 100-wide flags give a
		// 37-pixel gap and flags at the centre minus 187, minus 50 and plus 87.
		int iPomSpaceX = (((rectDialog.width - (sprLanguage.getWidth() * 3))>>2)); // medzera
		iFlagsX = rectDialog.getCenterX() - (sprLanguage.getWidth() + (sprLanguage.getWidth()>>1)) - iPomSpaceX; // x pozicia vlajok
		iFlagsShiftX = sprLanguage.getWidth() + iPomSpaceX; // ofset pre dalsie vlajky
		iFlagsY = rectDialog.getCenterY() - (iSettingsHeight>>1); // y pozicia vlajok
		id = 0;
		for(i = 0; i<2; i++){
			// koordinaty vlajok
			rectLanguages[id] = new Rectangle(iFlagsX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			rectLanguages[id + 1] = new Rectangle(iFlagsX + iFlagsShiftX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			rectLanguages[id + 2] = new Rectangle((iFlagsShiftX << 1) + iFlagsX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			id += 3;
			iFlagsY += sprLanguage.getHeight() + iSettingsSpaceY;
		}
		// koordinaty zvuku a hudby
		iMusicSoundY = rectDialog.getCenterY() + (iSettingsHeight>>1)- iMusicSoundHeight;
		// Music and sound span two buttons plus one flag step, each inset by an eighth of that
		// span from its end.
		iMusicSoundWidth = (iIconBtnWidth << 1) + iFlagsShiftX;
		iMusicSoundX0 = (MainCanvas.WIDTH >> 1) - (iMusicSoundWidth >> 1)+ (iMusicSoundWidth >> 3);
		iMusicSoundX1 = (MainCanvas.WIDTH >> 1) + (iMusicSoundWidth >> 1) - (iMusicSoundWidth >> 3) - iIconBtnWidth;
		rectMusicSound[0] = new Rectangle(iMusicSoundX0, iMusicSoundY, iIconBtnWidth, iIconBtnHeight);
		rectMusicSound[1] = new Rectangle(iMusicSoundX1, iMusicSoundY, iIconBtnWidth, iIconBtnHeight);
		if (Profile.bSound) {
			soundOn();
		} else {
			soundOff();
		}
		if (Profile.bMusic) {
			musicOn(false);
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
		} else {
			musicOff(false);
		}
		bLoading = false;
	}


	/**
	 * Reapplies the saved sound and music flags without starting a track.
	 */
	public void initMusicSound() {
		if (Profile.bSound) {
			soundOn();
		} else {
			soundOff();
		}
		if (Profile.bMusic) {
			musicOn(false);
		} else {
			musicOff(false);
		}
	}


	/**
	 * With bIntro and no saved language, the device locale chooses the language, which is then
	 * saved; with a saved one it is reused. Without bIntro, the language picked in settings is
	 * loaded and saved. Then all labels are read from text resource 0 and the selection is reset.
	 */
	public void initTexts(boolean bIntro) {
		if (bIntro) {
			if (Profile.iLanguage == -1) {
				Resources.initLangDirs(getLangCode());
				for(int i = 0; i<TOTAL_LANGUAGES; i++){
					if(Resources.langCode.compareTo(langCodes[i]) == 0){
						iSelectedLanguage = i;
						break;
					}
				}
				Profile.iLanguage = iSelectedLanguage;
				Profile.save();
			} else {
				Resources.initLangDirs(langCodes[Profile.iLanguage]);
				iSelectedLanguage = Profile.iLanguage;
			}
		} else {
			Resources.initLangDirs(langCodes[iSelectedLanguage]);
			Profile.iLanguage = iSelectedLanguage;
			Profile.save();
		}
		Resources.loadText(0);
		iSelectedItem = 0;
		sPlay = Resources.resTexts[0].getHashedString(7);
		sAbout = Resources.resTexts[0].getHashedString(10);
		sInstructions = Resources.resTexts[0].getHashedString(8);
		sSoundOn = Resources.resTexts[0].getHashedString(9) + " " + Resources.resTexts[0].getHashedString(15);
		sSoundOff = Resources.resTexts[0].getHashedString(9) + " " + Resources.resTexts[0].getHashedString(16);
		sPause = Resources.resTexts[0].getHashedString(20);
		sQuitToMenu = Resources.resTexts[0].getHashedString(13);
		sGameOver = Resources.resTexts[0].getHashedString(21);
		sLength = Resources.resTexts[0].getHashedString(23);
		sPlace = Resources.resTexts[0].getHashedString(24);
		sResume = Resources.resTexts[0].getHashedString(11);
		sBest = Resources.resTexts[0].getHashedString(25);
		sNewRecord = Resources.resTexts[0].getHashedString(26);
		sGamePaused = Resources.resTexts[0].getHashedString(22);
	}


	/**
	 * Called by nextScreen after every switch: resizes rectDialog for settings and game over,
	 * prepares the centred quit questions and, for instructions, builds the full text, wraps it to
	 * 7/8 of the dialog width and resets the scroll range.
	 */
	public void setTexts() {
		/// textove veci k dialogom
		iTextLines = 1;
		boolean bInstructions = false;
		String s;
		switch (iScreen) {
			case SCREEN_MENU:
				switch (iSubScreen) {
					case MENU_SETTINGS:
						rectDialog.width = iInstructionsWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
						rectDialog.height = iInstructionsHeight;
						rectDialog.y = iInstructionsY;
						break;
					case MENU_INSTRUCTIONS:
						bInstructions = true;
						break;
					case MENU_QUIT:
						s = Resources.resTexts[0].getHashedString(12);
						setLabelCenter(s);
						break;
				}
				break;
			case SCREEN_GAME:
				switch (iSubScreen) {
					case GAME_OVER:
						rectDialog.width = iGameOverWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (iGameOverWidth>>1);
						rectDialog.height =iGameOverHeight;
						rectDialog.y = iMenuCenterY  - (iGameOverHeight>>1);
						break;
					case GAME_PAUSE_SETTINGS:
						rectDialog.width = iInstructionsWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
						rectDialog.height =iInstructionsHeight;
						rectDialog.y = iInstructionsY;
						break;
					case GAME_PAUSE_INSTRUCTIONS:
						bInstructions = true;
						break;
					case GAME_PAUSE_QUIT_TO_MENU:
						s = Resources.resTexts[0].getHashedString(14);
						setLabelCenter(s);
						break;
				}
				break;
		}
		if (bInstructions) {
			bLoading = true;
			// vypocet
			s = Resources.resTexts[0].getHashedString(35) + "\n\n\n" + Resources.resTexts[0].getHashedString(36);
			if(Resources.resTexts[0].getHashedString(27).compareTo("") != 0){
				s += "\n\n\n" + Resources.resTexts[0].getHashedString(27);
			}
			// logo je predpocitane ze sa vojde aspon celkom
			s += "\n\n\n";
			// Blank lines are reserved for the splash image, which paintInstructionsText draws
			// over them: image height over font height, plus two.
			int iLines = (imgInlogic.getHeight() / fontMain.getHeight()) + 2;
			for (int i = 0; i < iLines; i++) {
				s += "\n";
			}
			// The text ends with the application name and its version, both read from application
			// properties.
			s += X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + "\n" + Resources.resTexts[0].getHashedString(17) + " " + X.singleton.getAppProperty("MIDlet-Version").toUpperCase();
			rectDialog.width = iInstructionsWidth;
			rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
			rectDialog.height = iInstructionsHeight;
			rectDialog.y = iInstructionsY;
			int textMaxWidth = rectDialog.width - (rectDialog.width>>3);
			if (prepText == null) {
				prepText = new PreparedText(fontMain);
			}
			prepText.prepareText(s, textMaxWidth);
			// The line count comes from the wrapped text height.
			iTextLines = prepText.getTextHeight() / fontMain.getHeight();

			iTextShiftY = 0;
			iInstructionsShiftY = 0;
			// When the text fits, this is negative, and neither scrolling nor the arrows ever
			// activate.
			iInstructionsMaxShiftY = prepText.getTextHeight() - iInstructionsContentHeight;
			bDragInstructions = false;
			bLoading = false;
		}
	}


	/**
	 * Builds a new round, resets particles and the round-ending flags, and starts the game track
	 * if music is on; a probability of 60 means no trail particles at the start.
	 */
	public void play(boolean bRestart) {
		initGame();
		// Starting at 60 means updateFastSnake creates no particles until fast mode is first used.
		iParticlesProbability = 60;
		part.resetParticles();
		bBeforeGameOver = false;
		bGameOver = false;
		if (Profile.bMusic) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
		}
	}


	/**
	 * Starts a transition unless one is already running: pauses gameplay, sets a frame countdown
	 * (1 from the intro, 5 otherwise) and records the target; the intro-to-menu transition also
	 * loads texts and sound settings. With bSetSound it toggles sound instead and ends without
	 * changing screens.
	 */
	public void initNextScreen(int nextScreen, int nextSubScreen,boolean bSetSound) {
		if (!bNextScreen) {
			bGamePaused = true;
			if (iScreen == SCREEN_INTRO) {
				iNextScreenCounter = 1;
			} else {
				iNextScreenCounter = 5;
			}
			if(iScreen == SCREEN_INTRO && nextScreen == SCREEN_MENU){
				initTexts(true);
				initMusicSound();
			}
			bSound = bSetSound;
			if(bSetSound){
				changeSound();
			}else{
				tempScreen = nextScreen;
				tempSubScreen = nextSubScreen;
				if(iScreen == SCREEN_INTRO){
					setControlsOut();
				}else{
					setControlsOut();
				}
			}
			bNextScreen = true;
		}
	}

	
	/**
	 * After the countdown, waits until no button is sliding in either direction and then switches;
	 * the selection is cleared so nothing shows as chosen on the new view.
	 */
	public void updateNextScreen(long lTick) {
		if (bNextScreen) {
			if (iNextScreenCounter > 0) {
				iNextScreenCounter--;
			} else {
				if(bSound){
					bSound = false;
					bNextScreen = false;
					iSelectedItem = -1;
				}else{
					if(!bControlLeftScrollIn && !bControlRightScrollIn && !bControlLeftScrollOut && !bControlRightScrollOut){
						nextScreen();
						iSelectedItem = -1;
					}
				}
			}
		}
	}

	
	/**
	 * Applies the pending target and runs the entry work for the new view: the menu layout on
	 * first entry from the intro, the splash timer, the item reveal, unpausing for play, and
	 * record checks on game over. setTexts then sizes the dialog for the new view.
	 */
	public void nextScreen() {
		System.gc();
		if (iScreen == SCREEN_INTRO && tempScreen == SCREEN_MENU && tempSubScreen == MENU_MAIN) {
			initMenu();
		}
		iScreen = tempScreen;
		iSubScreen = tempSubScreen;
		switch (iScreen) {
			case SCREEN_INTRO:
				switch (iSubScreen) {
					case INTRO_INLOGIC:
						delay = DELAY_TIME;
						break;
				}
				break;
			case SCREEN_MENU:
				switch (iSubScreen) {
					case MENU_MAIN:
						initShowedItems(TOTAL_MENU_ITEMS);
						break;
					case MENU_SETTINGS:
						iSelectedSettingsItem = 0;
						break;
				}
				break;
		case SCREEN_GAME:
			switch (iSubScreen) {
			case GAME_MAIN:
				bGameOver = false;
				bGamePaused = false;
				break;
			case GAME_OVER:
				bNewRecordSound = false;
				bNewRecord = false;
				// A record is a longer length or a lower place than saved, with a saved place of 0
				// meaning none yet; the profile is saved only when a record is set.
				if(iActualMaxLength > Profile.iMaxLength){
					bNewRecord = true;
					Profile.iMaxLength = iActualMaxLength;
				}
				if(iActualBestPlace < Profile.iBestPlace || Profile.iBestPlace == 0){
					bNewRecord = true;
					Profile.iBestPlace = iActualBestPlace;
				}
				if(bNewRecord){
					Profile.save();
				}
				break;
			case GAME_PAUSE:
				initShowedItems(TOTAL_PAUSE_ITEMS);
				break;
			case GAME_PAUSE_SETTINGS:
				iSelectedSettingsItem = 0;
				break;
			}
			break;
		}
		setTexts();
		bNextScreen = false;

	}

	
	/**
	 * Sets the slide speed once from a screen-size table (10 to 30 pixels per frame), the corner
	 * margins (an eighth of a button, a sixteenth on screens under 240x320), and parks both
	 * buttons fully off screen with no slide pending.
	 */
	public void initControlsPosition() {
		if (iControlsSpeed == 0) {
			if (MainCanvas.WIDTH >= 1280 && MainCanvas.HEIGHT >= 1920)
				iControlsSpeed = 30;
			else if (MainCanvas.WIDTH >= 1200 && MainCanvas.HEIGHT >= 1920)
				iControlsSpeed = 29;
			else if (MainCanvas.WIDTH >= 1080 && MainCanvas.HEIGHT >= 1770)
				iControlsSpeed = 27;
			else if (MainCanvas.WIDTH >= 900 && MainCanvas.HEIGHT >= 1350)
				iControlsSpeed = 24;
			else if (MainCanvas.WIDTH >= 768 && MainCanvas.HEIGHT >= 1366)
				iControlsSpeed = 21;
			else if (MainCanvas.WIDTH >= 720 && MainCanvas.HEIGHT >= 1200)
				iControlsSpeed = 20;
			else if (MainCanvas.WIDTH >= 600 && MainCanvas.HEIGHT >= 1024)
				iControlsSpeed = 18;
			else if (MainCanvas.WIDTH >= 540 && MainCanvas.HEIGHT >= 960)
				iControlsSpeed = 17;
			else if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640)
				iControlsSpeed = 16;
			else if (MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 640)
				iControlsSpeed = 14;
			else if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480)
				iControlsSpeed = 13;
			else if (MainCanvas.WIDTH >= 240 && MainCanvas.HEIGHT >= 320)
				iControlsSpeed = 12;
			else if (MainCanvas.WIDTH >= 176 && MainCanvas.HEIGHT >= 220)
				iControlsSpeed = 11;
			else
				iControlsSpeed = 10;
		}

		iControlsShiftX = imgIconBtn.getWidth() >> 3;
		iControlsShiftY = imgIconBtn.getHeight() >> 3;
		if (MainCanvas.WIDTH < 240 || MainCanvas.HEIGHT < 320) {
			iControlsShiftX = imgIconBtn.getWidth() >> 4;
			iControlsShiftY = imgIconBtn.getHeight() >> 4;
		}

		iControlsShiftIn = -iControlsShiftX;
		iControlsShiftOut = imgIconBtn.getWidth() + iControlsShiftX;

		iShiftControlLeftX = iControlsShiftOut;
		iShiftControlRightX = iControlsShiftOut;

		bControlLeftScrollIn = false;
		bControlLeftScrollOut = false;

		bControlRightScrollIn = false;
		bControlRightScrollOut = false;
	}


	/**
	 * Starts sliding out only buttons that are not already hidden, so updateNextScreen does not
	 * wait on a button that is already off screen.
	 */
	public void setControlsOut() {
		bControlLeftScrollIn = false;
		bControlRightScrollIn = false;
		if (iShiftControlLeftX != iControlsShiftOut) {
			bControlLeftScrollOut = true;
		} else {
			bControlLeftScrollOut = false;
		}
		if (iShiftControlRightX != iControlsShiftOut) {
			bControlRightScrollOut = true;
		} else {
			bControlRightScrollOut = false;
		}
	}

	
	/**
	 * Slide-out takes precedence over slide-in, and each offset moves by iControlsSpeed and clamps
	 * at its target. A button's flags clear when its slide-out completes; slide-in flags stay set
	 * after arrival until setControlsOut clears them.
	 */
	public void updateControlsPosition() {
		if (bControlLeftScrollIn || bControlRightScrollIn
				|| bControlLeftScrollOut || bControlRightScrollOut) {
			if (imgIconBtn != null) {
				if (bControlLeftScrollOut || bControlRightScrollOut) {
					// Left Control
					if (iShiftControlLeftX != iControlsShiftOut) {
						iShiftControlLeftX += iControlsSpeed;
						if (iShiftControlLeftX >= iControlsShiftOut) {
							iShiftControlLeftX = iControlsShiftOut;
						}
					} else {							
						bControlLeftScrollOut = false;
						bControlLeftScrollIn = false;
					}
					// Right Control
					if (iShiftControlRightX != iControlsShiftOut) {
						iShiftControlRightX += iControlsSpeed;
						if (iShiftControlRightX >= iControlsShiftOut) {
							iShiftControlRightX = iControlsShiftOut;
						}
					} else {							
						bControlRightScrollOut = false;
						bControlRightScrollIn = false;
					}
				} else {
					// controls stay hidden on the game over dialog until its step 4
					if ((bControlLeftScrollIn || bControlRightScrollIn)
							&& !(iScreen == SCREEN_GAME && iSubScreen == GAME_OVER && iGameOverStep < 4)) {
						if (bControlLeftScrollIn
								&& iShiftControlLeftX != iControlsShiftIn) {
							iShiftControlLeftX -= iControlsSpeed;
							if (iShiftControlLeftX <= iControlsShiftIn) {
								iShiftControlLeftX = iControlsShiftIn;
							}
						}
						if (bControlRightScrollIn
								&& iShiftControlRightX != iControlsShiftIn) {
							iShiftControlRightX -= iControlsSpeed;
							if (iShiftControlRightX <= iControlsShiftIn) {
								iShiftControlRightX = iControlsShiftIn;
							}
						}
					}
				}
			} else {				
				// Without a button image there is nothing to scroll, so all flags are cleared.
				if (bControlLeftScrollOut) {
					bControlLeftScrollOut = false;
				}
				if (bControlLeftScrollIn) {
					bControlLeftScrollIn = false;
				}
				if (bControlRightScrollOut) {
					bControlRightScrollOut = false;
				}
				if (bControlRightScrollIn) {
					bControlRightScrollIn = false;
				}
			}
		}
	
	}


	/**
	 * Restarts the reveal from -1 so no item counts as shown yet.
	 */
	public void initShowedItems(int iMaxItems) {
		iShowedItemsCounter = 0;		
		iShowedItems = -1;
		iMaxShowedItems = iMaxItems;
	}


	/**
	 * Reveals one item per 60 ticks once the transition is over: three menu items are all shown
	 * 240 ticks after entering, since the count starts at -1.
	 */
	public void updateShowedItems(long lTick) {
		if (bNextScreen || iNextScreenCounter > 0) {
			return;
		}
		int pom = 60;
		if (iShowedItems < iMaxShowedItems) {
			iShowedItemsCounter += lTick;
			if (iShowedItemsCounter >= pom) {
				iShowedItemsCounter -= pom;
				iShowedItems++;

				if (iShowedItems > iMaxShowedItems) {
					iShowedItems = iMaxShowedItems;
				}
			}
		}
	}


	/**
	 * Wraps s to 7/8 of the label width and grows the box by one line height per extra line, with
	 * a minimum of one and a half dialog skin heights; the y from initMenu is kept, so extra lines
	 * extend downward.
	 */
	public void setLabelCenter(String s) {
		rectLabelCenter.height = iBaseLabelHeight;
		
		int textMaxWidth = rectLabelCenter.width - (rectLabelCenter.width >> 3);
		
		if(prepText == null){
			prepText = new PreparedText(fontMain);
		}
		prepText.prepareText(s, textMaxWidth);
		
		iTextLines = prepText.getTextHeight() / fontMain.getHeight();
		if (iTextLines > 1) {
			rectLabelCenter.height += (iTextLines - 1) * fontMain.getHeight();
		}
		if (rectLabelCenter.height < sprDialog.getHeight()
						+ (sprDialog.getHeight() >> 1)) {
			rectLabelCenter.height = sprDialog.getHeight()
					+ (sprDialog.getHeight() >> 1);
		}
	}

	
	/**
	 * Content area three numbers-font lines tall, the whole dialog six, and as wide as the
	 * instructions dialog.
	 */
	public void initGameOverDialog() {
		iGameOverContentHeight = fontNumbers.getHeight() * 3;
		iGameOverHeight = iGameOverContentHeight + fontNumbers.getHeight() * 3;

		iGameOverWidth = iInstructionsWidth;
	}

	
	/**
	 * Spawns one particle near the given point with zero velocity and acceleration, jittered by up
	 * to about 5/8 of a tile plus 2. Size grows with screen width from 1 to 5, and the colour is a
	 * random grey when the player's colour index is 3 and white otherwise.
	 */
	public void createParticles(int x, int y) {
		int iX = x;
		int iY = y;
		int iSize;
		if(MainCanvas.WIDTH >= 1080) {
			iSize = 5;
		} else if(MainCanvas.WIDTH >= 900) {
			iSize = 4;
		} else if(MainCanvas.WIDTH >= 600) {
			iSize = 3;
		} else if(MainCanvas.WIDTH >= 480) {
			iSize = 2;
		} else {
			iSize = 1;
		}
		
		int iVelX = 0;
		int iVelY = 0;
		int iAccX = 0;
		int iAccY = 0;
		int iColor = 0;
		if(iSnakeColor == 3){
			int rand = RandomNum.getRandomUInt(PARTICLES_COLOR.length);
			iColor = PARTICLES_COLOR[rand];
		} else {
			iColor = 0xffffff;
		}
		int iBaseLife = 1;
		int iMaxLife = 1;
		int iStartPositionShift = (rectSnake[1].width >> 1)
				+ (rectSnake[1].width >> 3) + 2;

		iX += RandomNum.getRandomInt(iStartPositionShift);
		iY += RandomNum.getRandomInt(iStartPositionShift);
		int iLife = iBaseLife + RandomNum.getRandomUInt(iMaxLife);
		part.createParticle2(iX, iY, iVelX, iVelY, iAccX, iAccY, iSize,
				iColor, iLife);
	}
}
