package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.Rectangle;

/**
 * Main game screen: intro, menus and the snake gameplay.
 */
public class ScreenMain implements IScreen {
	int iScreen;
	int iSubScreen;
	MainCanvas mainCanvas;
	GFont fontMain;
	GFont fontNumbers;
	Image imgLogo1;
	Image imgLogo2;
	Image imgInlogic;
	Image imgGameBg;
	Image imgIconBtn;

	Sprite sprLanguage;
	Sprite sprIcon;
	Sprite sprArrowInstructions;
	Sprite sprMenuBtn;
	Sprite sprDialog;
	Sprite sprDialog2;
	Sprite sprPoints1;
	Sprite sprPoints2;
	Sprite sprPoints3;
	Sprite sprPoints4;

	Rectangle rectLabelCenter;
	Rectangle rectPomDialog;
	Rectangle rectPomMenuBtn;
	Rectangle rectDialog;

	Rectangle rectScoring;
	Rectangle rectAIScoring;
	Rectangle rectSnakeCollision;
	Rectangle rectAISnakeCollision;
	Rectangle rectBigMovingPoint;
	Rectangle rectFastBtn;

	int iLogoHeight;
	int iLogoYIn;
	int iLogoActualY;
	int iLogoYOut;
	int iLogoYIn2;

	int iInstructionsContentY;
	int iInstructionsContentHeight;
	private int delay;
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

	PreparedText prepText;
	final int TOTAL_LANGUAGES = 6;
	/**
	 * The order of these codes must match the language indices used with rectLanguages, and the
	 * array length must equal TOTAL_LANGUAGES (6); adding a language means changing both.
	 */
	String[] langCodes = { "en", "de", "fr", "it", "es", "br" };
	/**
	 * Sized by TOTAL_LANGUAGES, so only the slots exist; each Rectangle still has to be created
	 * before use.
	 */
	Rectangle[] rectLanguages = new Rectangle[TOTAL_LANGUAGES];

	private int iSelectedLanguage;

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
	 * Must equal the number of ID_MENU_* indices (0 to 2).
	 */
	final byte TOTAL_MENU_ITEMS = 3;

	Rectangle[] rectMenuItems;

	// Pause menu indicies
	final byte ID_PAUSE_SETTINGS = 0;
	final byte ID_PAUSE_INSTRUCTIONS = 1;
	final byte ID_PAUSE_QUIT_TO_MENU = 2;

	/**
	 * Must equal the number of ID_PAUSE_* indices (0 to 2).
	 */
	final byte TOTAL_PAUSE_ITEMS = 3;

	Rectangle[] rectPauseItems;

	// Settings menu indicies
	final int TOTAL_SETTINGS_ITEMS = 8;

	// Colors
	final int BG_COLOR = 1514787;
	/**
	 * Each snake palette holds TOTAL_SNAKE_COLOR_SHADES (9) packed RGB values written in decimal,
	 * so every palette must keep exactly nine entries.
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
	 * Must equal the number of SNAKE_COLOR_n arrays (SNAKE_COLOR_1 to SNAKE_COLOR_9).
	 */
	final int TOTAL_SNAKE_COLORS = 9;
	/**
	 * Must equal the length of every SNAKE_COLOR_n array; a shorter palette would fail when
	 * indexed with this bound.
	 */
	final int TOTAL_SNAKE_COLOR_SHADES = 9;
	/**
	 * Only iFakeAISnakeLength is sized by this, while every per-snake gameplay array uses
	 * TOTAL_AI_SNAKES.
	 */
	final int TOTAL_FAKE_AI_SNAKES = 12;
	/**
	 * Sizes every iAISnake*, bAISnake*, iFastAISnake* and iCrashedAISnakeCounter array and the
	 * first dimension of rectAISnake, so changing it resizes all of them together.
	 */
	final int TOTAL_AI_SNAKES = 7;

	// Gameplay
	final int TOTAL_POINTS = 500;
	final int MAX_GAMEPLAY_SIZE = 2;
	final int SNAKE_DEFAULT_LENGTH = 11;
	/**
	 * Upper bound on segment slots for the player and for each AI snake; rectAISnake alone holds 7
	 * x 1001 = 7007 references.
	 */
	final int MAX_SNAKE_LENGTH = 1001;
	final int SNAKE_DEFAULT_SIZE = 5;
	final int SNAKE_TILES_SHIFT = 4;
	final int BIG_MOVING_POINT_SCORE = 20;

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

	Rectangle[] rectMusicSound = new Rectangle[2];

	// Gameplay
	Rectangle[] rectSnake = new Rectangle[MAX_SNAKE_LENGTH];
	/**
	 * One row of MAX_SNAKE_LENGTH segment slots per AI snake, indexed [snake][segment].
	 */
	Rectangle[][] rectAISnake = new Rectangle[TOTAL_AI_SNAKES][MAX_SNAKE_LENGTH];
	/**
	 * Points are kept in fixed parallel arrays: iPointSize, iPointColor, bActivePoint,
	 * bPointBeforeEating and bMovingPoint all share this index and length TOTAL_POINTS (500).
	 */
	Rectangle[] rectPoint = new Rectangle[TOTAL_POINTS];
	Rectangle[] rectArrowsGame = new Rectangle[2];

	int iSelectedItem = 0;
	int iSelectedSettingsItem = 0;

	int iActualBestPlace = 0;
	int iActualMaxLength = 0;
	int iShowedMaxLength = 0;
	int iShowedBestPlace = 0;

	int iInstructionsShiftY = 0;
	int iInstructionsMaxShiftY = 0;
	int iTextLines = 0;
	int iTextShiftY = 0;
	int iCarY = 0;

	int tempScreen = 0;
	int tempSubScreen = 0;
	int iSelectorStep = 1;
	int iSelectorDirection = 1;
	int iSelectorX = 0;
	int iStatusBarY = 0;
	int iStatusBarActualY = 0;
	int iShowedItemsCounter = 0;
	/**
	 * Starts at -1, while the other counters around it start at 0.
	 */
	int iShowedItems = -1;
	int iMaxShowedItems = 0;
	int iShiftControlLeftX = 0;
	int iShiftControlRightX = 0;
	int iControlsShiftIn = 0;
	int iControlsShiftOut = 0;
	int iMenuCenterY = 0;
	int iPauseMenuShiftY = 0;
	int iGameOverStep = 0;
	int iGameOverCounter = 0;
	int iBeforeGameOverCounter = 0;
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
	int iLogoSpringStep = 0;
	int iLogoSpringY = 0;
	int iAfterPauseCounter = 0;

	int iGameplayWidth = 0;
	int iGameplayHeight = 0;
	int iSnakePlace = 0;
	int iSnakeSize = 0;
	int iSnakeTileSize = 0;
	int iSnakeLength;
	double iSnakeSpeed;
	/**
	 * -1 in these cursor and shift fields sits outside valid coordinates, so it acts as an unset
	 * value until gameplay assigns them.
	 */
	int iSnakeCursorX = -1;
	int iSnakeCursorY = -1;
	int iSnakeDdaShiftX = -1;
	int iSnakeDdaShiftY = -1;
	int iNewShiftX = -1;
	int iNewShiftY = -1;
	int iSnakeNewTiles = 0;
	int iSnakeColor = 0;
	int iSnakeSizeDivisor = 0;
	int iAiSnakeLengthStep = 0;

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
	int iAISnakeReactionDelayCounter[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeReactionDirection[] = new int[TOTAL_AI_SNAKES];
	int iAISnakeReturnType[] = new int[TOTAL_AI_SNAKES];

	int iFakeAISnakeLength[] = new int[TOTAL_FAKE_AI_SNAKES];

	int iActivePointsCount;
	int iPointsAreaWidth;
	int iPointsAreaHeight;
	int iPointsAreaShiftX;
	int iPointsAreaShiftY;

	int iPointSize[] = new int[TOTAL_POINTS];
	int iPointColor[] = new int[TOTAL_POINTS];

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
	int iCrashedSnakeCounter = 0;
	int iCrashedAISnakeCounter[] = new int[TOTAL_AI_SNAKES];

	int iBigMovingPointDelayCounter = 0;
	int iBigMovingPointColor = 0;
	int iFastSnakeCounter = 0;
	int iFastAISnakeCounter[] = new int[TOTAL_AI_SNAKES];
	int iFastSnakePointsCounter = 0;
	int iFastAISnakePointsCounter[] = new int[TOTAL_AI_SNAKES];
	int iFastSnakeGlowCounter = 0;
	int iFastAISnakeGlowCounter[] = new int[TOTAL_AI_SNAKES];
	int iPlaceDelayCounter = 0;
	int iPlaceDecrement = 0;

	int iBgCenterX = 0;
	int iBgCenterY = 0;
	int iBgShiftX = 0;
	int iBgShiftY = 0;

	boolean bLoading = false;
	boolean bGameOver = false;
	boolean bDragInstructions = false;
	boolean bNextScreen = false;
	boolean bSound = false;
	boolean bControlLeftScrollIn = false;
	boolean bControlLeftScrollOut = false;
	boolean bControlRightScrollIn = false;
	boolean bControlRightScrollOut = false;
	/**
	 * Starts true, so gameplay begins in the paused state.
	 */
	boolean bGamePaused = true;
	boolean bNewRecord = false;
	boolean bBeforeGameOver = false;

	boolean bActivePoint[] = new boolean[TOTAL_POINTS];
	boolean bPointBeforeEating[] = new boolean[TOTAL_POINTS];
	boolean bMovingPoint[] = new boolean[TOTAL_POINTS];
	boolean bSnakeCrashed = false;
	boolean bAISnakeCrashed[] = new boolean[TOTAL_AI_SNAKES];
	boolean bAISnakeReactionChangeable[] = new boolean[TOTAL_AI_SNAKES];
	boolean bBigMovingPointActive = false;
	boolean bBigMovingPointBeforeEating = false;
	boolean bFastSnake = false;
	boolean bFastAISnake[] = new boolean[TOTAL_AI_SNAKES];
	boolean bFastSnakeGlow = false;
	boolean bFastAISnakeGlow[] = new boolean[TOTAL_AI_SNAKES];
	boolean bPressedLeft = false;
	boolean bPressedRight = false;
	boolean bNewRecordSound = false;
	int iParticlesProbability = 0;
	/**
	 * -1 is outside the move-type range and marks that no move type has been chosen yet; the last
	 * type starts the same way.
	 */
	int iBigMovingPointMoveType = -1;
	int iBigMovingPointMoveTypeLast = -1;
	int iBigMovingPointMoveCounter = 0;
	int iNextScreenCounter = 0;

	Particles part;
	/**
	 * Particle shades as 0xRRGGBB values, written in hex unlike the decimal snake palettes.
	 */
	int PARTICLES_COLOR[] = { 0xCCCCCC, 0xBBBBBB, 0xAAAAAA };

	/**
	 * Only stores the canvas; fonts, images, sprites, strings and rectangles stay null until set
	 * elsewhere.
	 */
	public ScreenMain(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

}
