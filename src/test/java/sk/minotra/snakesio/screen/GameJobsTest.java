/*
 * Drives the whole app through Host's launch, tap, press, move and wait helpers, one test per game
 * job, and checks each outcome from the live ScreenMain's fields, the stored profile and
 * screenshots. The helpers build on each other. toMenu launches the app and taps past the splash,
 * toPlay adds a tap on the first menu item, and the later taps aim at rectangles the screen itself
 * exposes, so they follow the current layout. on(screen, subScreen) is the usual checkpoint before
 * the next tap. Some tests edit game fields inside inTurn and then call the game's own update
 * method. ScreenRulesTest reuses these helpers through a static import.
 */
package sk.minotra.snakesio.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static sk.minotra.snakesio.Host.*;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;

import sk.minotra.snakesio.Host;
import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.util.Rectangle;

/**
 * One test a job of the game, each through the app as it starts and joins itself.
 */
public class GameJobsTest extends Host {
	/**
	 * Fetched on every call rather than stored, so it always follows what screen() returns after a
	 * launch or restart.
	 */
	static ScreenMain s() {
		return screen();
	}

	static void tapRect(Rectangle r) {
		tap(r.getCenterX(), r.getCenterY());
	}

	/**
	 * The icon-button image's width is used as the side of a square button in each bottom corner;
	 * the two helpers below tap the middle of that square.
	 */
	static int buttonSize() {
		return s().imgIconBtn.getWidth();
	}

	/**
	 * For example, on a 240x320 canvas with a 40-pixel button this taps (220, 300); the left one
	 * below taps (20, 300).
	 */
	static void tapRightButton() {
		tap(MainCanvas.WIDTH - buttonSize() / 2, MainCanvas.HEIGHT - buttonSize() / 2);
	}

	static void tapLeftButton() {
		tap(buttonSize() / 2, MainCanvas.HEIGHT - buttonSize() / 2);
	}

	/**
	 * The three flags must also be false, so the next step does not start while bNextScreen or
	 * either scroll-out flag is still set.
	 */
	public static boolean on(int iScreen, int iSubScreen) {
		return waitFor(() -> s().iScreen == iScreen && s().iSubScreen == iSubScreen && !s().bNextScreen
				&& !s().bControlLeftScrollOut && !s().bControlRightScrollOut);
	}

	/** Launches the app and taps the splash away, up to the main menu with its items shown. */
	public static void toMenu() {
		toMenu(null);
	}

	/** The same on a screen of that size. */
	static void toMenu(String screen) {
		// The second argument is the device locale qualifier, such as de-rDE in
		// deviceLocalePicksTheLanguageOnFirstRun; it is null here.
		launch(screen, null);
		assertTrue(waitFor(() -> s().iScreen == 0 && s().iSubScreen == 2));
		// A centre tap moves on from (0, 2). startShowsSplashThreeSecondsThenMenuWithLogo shows
		// that the same state also reaches (1, 0) untapped, after at least 2800 ms.
		tap(MainCanvas.WIDTH / 2, MainCanvas.HEIGHT / 2);
		assertTrue(on(1, 0));
		assertTrue(itemsShown());
	}

	/** Waits until every item of the menu or the label is shown and takes touches. */
	static boolean itemsShown() {
		// The counts must be equal; a count above the maximum would not satisfy the wait.
		return waitFor(() -> s().iShowedItems == s().iMaxShowedItems);
	}

	public static void toPlay() {
		toMenu();
		tapRect(s().rectMenuItems[0]);
		// This waits on the raw fields rather than on(), so the scroll-out flags are not waited
		// for here.
		assertTrue(waitFor(() -> s().iScreen == 2 && s().iSubScreen == 0 && !s().bGamePaused));
	}

	/**
	 * Precondition: the main menu is shown. Index 1 leads to (1, 1), and the helper then waits for
	 * the logo to reach iLogoYIn2 before the settings rectangles are tapped.
	 */
	public static void openSettings() {
		tapRect(s().rectMenuItems[1]);
		assertTrue(on(1, 1));
		assertTrue(waitFor(() -> s().iLogoActualY == s().iLogoYIn2));
	}

	/**
	 * Index 0 is the rectangle whose tap clears Profile.bMusic in
	 * settingsChangeLanguageMusicAndSound; index 1, below, clears Profile.bSound.
	 */
	public static void tapMusic() {
		tapRect(s().rectMusicSound[0]);
	}

	public static void tapSound() {
		tapRect(s().rectMusicSound[1]);
	}

	/** Moves a live AI's body tile onto the player's head and lets the game's collision rule act. */
	public static void crashPlayer() {
		inTurn(() -> {
			int k = 0;
			// Precondition: at least one AI snake is not flagged as crashed. The first such index
			// is used.
			while (s().bAISnakeCrashed[k])
				k++;
			Rectangle body = s().rectAISnake[k][5];
			// Only x and y are copied, so AI tile 5 and player tile 1 share a top-left corner and
			// overlap as long as both have a positive size.
			body.x = s().rectSnake[1].x;
			body.y = s().rectSnake[1].y;
			// Called straight away, so the assertion reads the result of this very check.
			s().updateCollisions();
			assertTrue(s().bSnakeCrashed);
		});
	}

	/** Points of that size placed on the player's head through the game's own placement, until eaten. */
	static void feed(int iSize) {
		int iLength = s().iSnakeLength;
		assertTrue(waitFor(() -> {
			// Each poll places at most one point, in the first free slot of the 500, and then
			// breaks. A point is placed again on every poll until growth reaches the target, so
			// several may be spawned before one is eaten.
			for (int i = 0; i < 500 && s().iSnakeLength < iLength + iSize; i++)
				if (!s().bActivePoint[i]) {
					s().generatePointAtPosition(i, 0, s().rectSnake[1].getCenterX(), s().rectSnake[1].getCenterY(), iSize, false);
					break;
				}
			// The target is the starting length plus iSize: from 11 with iSize 4, the wait ends at
			// 15 or more, since more than one eaten point can overshoot.
			return s().iSnakeLength >= iLength + iSize;
		}));
	}

	/** The colour of the icon on that button, left of its word. */
	static int iconColor(Bitmap b, Rectangle r) {
		// Samples the middle row two pixels inside the left edge of an icon-wide span centred on
		// the rectangle, with alpha masked off: centre x 120 and a 30-pixel icon give x = 120 - 15
		// + 2 = 107.
		return b.getPixel(r.getCenterX() - s().sprIcon.getWidth() / 2 + 2, r.getCenterY()) & 0xFFFFFF;
	}

	@Test
	public void startShowsSplashThreeSecondsThenMenuWithLogo() {
		launch();
		// The timer starts after launch returns, so the 2800 ms bound counts from there.
		long start = System.currentTimeMillis();
		assertTrue(waitFor(() -> s().iScreen == 0 && s().iSubScreen == 2));
		assertEquals(0xE67E22, shot().getPixel(MainCanvas.WIDTH / 2, MainCanvas.HEIGHT / 2) & 0xFFFFFF);
		assertTrue(on(1, 0));
		assertTrue(System.currentTimeMillis() - start >= 2800);
		// The menu logo stops at iLogoYIn, whereas settings and instructions wait for iLogoYIn2.
		assertTrue(waitFor(() -> s().iLogoActualY == s().iLogoYIn));
		assertEquals("en", Resources.langCode);
	}

	@Test
	public void mainMenuShowsButtonsAndRecordsOnceTheyExist() {
		toMenu();
		Bitmap b = shot();
		Rectangle play = s().rectMenuItems[0];
		// Play is checked two pixels right of sprMenuBtn's width from its left edge; the other two
		// items are checked by icon colour.
		assertEquals(0x1E8449, b.getPixel(play.x + s().sprMenuBtn.getWidth() + 2, play.getCenterY()) & 0xFFFFFF);
		assertEquals(0x2980B9, iconColor(b, s().rectMenuItems[1]));
		assertEquals(0x8E44AD, iconColor(b, s().rectMenuItems[2]));
		assertFalse(hasWhiteBelow(b, s().rectMenuItems[0].getBottom()));

		// commit writes the two keys synchronously, so they are stored before restart reads the
		// profile.
		activity().getSharedPreferences("profile", Context.MODE_PRIVATE).edit().putInt("bestPlace", 3)
				.putInt("maxLength", 40).commit();
		restart();
		// After the restart the wait needs only screen 1 and all items shown, not sub-screen 0 or
		// the settled flags.
		assertTrue(waitFor(() -> s().iScreen == 1 && s().iShowedItems == s().iMaxShowedItems));
		assertTrue(hasWhiteBelow(shot(), s().rectMenuItems[0].getBottom()));
	}

	/** White text between the Play button and the bottom, in the middle column. */
	static boolean hasWhiteBelow(Bitmap b, int iTop) {
		// Scans from just under iTop to the bottom, across x from 3/8 to 5/8 of the width (90 to
		// 149 for a width of 240), and stops at the first pure white pixel.
		for (int y = iTop + 1; y < MainCanvas.HEIGHT; y++)
			for (int x = MainCanvas.WIDTH * 3 / 8; x < MainCanvas.WIDTH * 5 / 8; x++)
				if ((b.getPixel(x, y) & 0xFFFFFF) == 0xFFFFFF)
					return true;
		return false;
	}

	@Test
	public void settingsChangeLanguageMusicAndSound() {
		toMenu();
		openSettings();
		// Index 1 gives German words; profileSurvivesARestart uses index 2 for fr.
		tapRect(s().rectLanguages[1]);
		assertEquals("SPIELEN", s().sPlay);
		assertEquals(1, Profile.iLanguage);
		tapMusic();
		assertFalse(Profile.bMusic);
		tapSound();
		assertFalse(Profile.bSound);
		back();
		assertTrue(on(1, 0));
	}

	@Test
	public void instructionsScrollByArrowsDragAndFlickAndEndWithVersion() {
		toMenu();
		tapRect(s().rectMenuItems[2]);
		assertTrue(on(1, 2));
		assertTrue(waitFor(() -> s().iLogoActualY == s().iLogoYIn2));
		assertEquals("SNAKES", s().prepText.getText(s().iTextLines - 2));
		assertEquals("VERSION 1.0.0", s().prepText.getText(s().iTextLines - 1));
		// One arrow tap moves the text by exactly one fontMain line: index 1 adds it, and index 0
		// takes it back to 0.
		int iLine = s().fontMain.getHeight();
		tapRect(s().rectArrowsInstructions[1]);
		assertEquals(iLine, s().iInstructionsShiftY);
		tapRect(s().rectArrowsInstructions[0]);
		assertEquals(0, s().iInstructionsShiftY);

		int x = MainCanvas.WIDTH / 2, y = s().rectDialog.getCenterY();
		// The drag starts at the dialog's centre. Moving up 10 pixels gives a shift of 10, so a
		// drag maps pixel for pixel.
		press(x, y);
		move(x, y - 10);
		assertTrue(waitFor(() -> s().iInstructionsShiftY == 10));
		move(x, y - 40);
		release(x, y - 40);
		// After release at 40 up, the shift must keep growing past 40 while iTextShiftY is 0: the
		// flick.
		assertTrue(waitFor(() -> s().iInstructionsShiftY > 40 && s().iTextShiftY == 0));
		back();
		assertTrue(on(1, 0));
	}

	@Test
	public void quitAsksAndYesEndsTheApp() {
		toMenu();
		back();
		assertTrue(on(1, 3));
		// On (1, 3) the right corner button returns to the menu, and the left one finishes the
		// activity.
		tapRightButton();
		assertTrue(on(1, 0));
		back();
		assertTrue(on(1, 3));
		assertTrue(itemsShown());
		tapLeftButton();
		assertTrue(activity().isFinishing());
	}

	@Test
	public void playMovesTurnsScrollsSpawnsAndGrows() {
		toPlay();
		// Packs both shifts into one int, x plus 1000 times y, so one comparison sees a change in
		// either: shifts 12 and 3 give 3012.
		int iShift = s().iBgShiftX + s().iBgShiftY * 1000;
		assertTrue(waitFor(() -> s().iBgShiftX + s().iBgShiftY * 1000 != iShift));
		int iCursorX = s().iSnakeCursorX, iCursorY = s().iSnakeCursorY;
		press(s().rectArrowsGame[0].getCenterX(), s().rectArrowsGame[0].getCenterY());
		assertTrue(waitFor(() -> s().iSnakeCursorX != iCursorX || s().iSnakeCursorY != iCursorY));
		release(s().rectArrowsGame[0].getCenterX(), s().rectArrowsGame[0].getCenterY());
		// Read with no wait, so the release must clear bPressedLeft at once.
		assertFalse(s().bPressedLeft);
		assertTrue(waitFor(() -> s().iActivePointsCount > 10));
		feed(2);
	}

	@Test
	public void boostSpeedsShedsGlowsAndEndsOnRelease() {
		toPlay();
		// Four feeds of 4 grow the snake by at least 16, above the length boostNeedsALengthAbove11
		// requires.
		for (int i = 0; i < 4; i++)
			feed(4);
		int iLength = s().iSnakeLength;
		Rectangle fast = s().rectFastBtn;
		press(fast.getCenterX(), fast.getCenterY());
		assertTrue(s().bFastSnake);
		assertTrue(waitFor(() -> s().bFastSnakeGlow && s().iParticlesProbability == 6));
		assertTrue(waitFor(() -> s().iSnakeLength < iLength));
		// Dragging to the right edge, off the button, must end the boost without a release.
		move(MainCanvas.WIDTH - 1, fast.getCenterY());
		assertFalse(s().bFastSnake);
		press(fast.getCenterX(), fast.getCenterY());
		release(fast.getCenterX(), fast.getCenterY());
		assertFalse(s().bFastSnake);
	}

	@Test
	public void aiSnakeHittingThePlayerCrashesScattersAndRespawns() {
		toPlay();
		assertTrue(waitFor(() -> !s().bAISnakeCrashed[3]));
		inTurn(() -> {
			int iPoints = s().iActivePointsCount;
			Rectangle head = s().rectAISnake[3][1];
			// AI tile 1 goes onto player tile 6, and the crash must add active points at once.
			head.x = s().rectSnake[6].x;
			head.y = s().rectSnake[6].y;
			s().updateCollisions();
			assertTrue(s().bAISnakeCrashed[3]);
			assertTrue(s().iActivePointsCount > iPoints);
		});
		// AI 3 must come back uncrashed afterwards.
		assertTrue(waitFor(() -> !s().bAISnakeCrashed[3]));
	}

	@Test
	public void bigMovingPointAppearsAfterTenSecondsAndGivesTwenty() {
		toPlay();
		inTurn(() -> {
			assertFalse(s().bBigMovingPointActive);
			assertTrue(s().iBigMovingPointDelayCounter > 9000);
			// Nine and a half of the ten seconds pass.
			s().iBigMovingPointDelayCounter -= 9500;
		});
		// From a counter of 10000, taking 9500 off leaves 500; 200 ms later the point must still
		// be absent, and only later present.
		waitMs(200);
		assertFalse(s().bBigMovingPointActive);
		assertTrue(waitFor(() -> s().bBigMovingPointActive));
		// A one-element array, because a Java lambda cannot assign a captured local variable.
		int[] iLength = new int[1];
		inTurn(() -> {
			iLength[0] = s().iSnakeLength;
			// Placed on tile 0 and scored directly, which must add exactly 20.
			s().rectBigMovingPoint.x = s().rectSnake[0].x;
			s().rectBigMovingPoint.y = s().rectSnake[0].y;
			s().updateSnakeScoring();
		});
		assertEquals(iLength[0] + 20, s().iSnakeLength);
	}

	@Test
	public void crashLeadsToGameOverThatCountsSavesAndReturnsToMenu() {
		toPlay();
		crashPlayer();
		assertTrue(on(2, 1));
		// Step 4 or more means the counting has ended, so the shown values must equal the actual
		// ones.
		assertTrue(waitFor(() -> s().iGameOverStep >= 4));
		assertEquals(s().iActualMaxLength, s().iShowedMaxLength);
		assertEquals(s().iActualBestPlace, s().iShowedBestPlace);
		assertTrue(s().bNewRecord);
		// The preference defaults to 0, so a missing save fails this unless iActualBestPlace is 0.
		assertEquals(s().iActualBestPlace, activity().getSharedPreferences("profile", Context.MODE_PRIVATE).getInt("bestPlace", 0));
		tap(MainCanvas.WIDTH / 2, MainCanvas.HEIGHT / 2);
		assertTrue(on(1, 0));
	}

	@Test
	public void pauseMenuLeadsToSettingsInstructionsAndQuitAndResumes() {
		toPlay();
		// A 1x1 rectangle at the corner of an icon-sized square in the bottom right, so its centre
		// is that corner pixel.
		Rectangle pause = new Rectangle(MainCanvas.WIDTH - s().sprIcon.getWidth(), MainCanvas.HEIGHT - s().sprIcon.getHeight(), 1, 1);
		tapRect(pause);
		assertTrue(on(2, 2));
		assertTrue(itemsShown());
		// Pause items: 0 opens (2, 3), left by back; 1 opens (2, 4), whose right button returns to
		// pause; the right button on pause resumes play unpaused; 2 opens (2, 5), whose left
		// button leads to the main menu.
		tapRect(s().rectPauseItems[0]);
		assertTrue(on(2, 3));
		back();
		assertTrue(on(2, 2));
		assertTrue(itemsShown());
		tapRect(s().rectPauseItems[1]);
		assertTrue(on(2, 4));
		tapRightButton();
		assertTrue(on(2, 2));
		tapRightButton();
		assertTrue(on(2, 0));
		assertFalse(s().bGamePaused);
		back();
		assertTrue(on(2, 2));
		assertTrue(itemsShown());
		tapRect(s().rectPauseItems[2]);
		assertTrue(on(2, 5));
		tapLeftButton();
		assertTrue(on(1, 0));
	}

	@Test
	public void profileSurvivesARestart() {
		toMenu();
		openSettings();
		tapRect(s().rectLanguages[2]);
		tapSound();
		// Records are set in Profile and saved, while language and sound went through taps. After
		// the restart all come back, and bMusic stays true because only sound was tapped.
		Profile.iBestPlace = 4;
		Profile.iMaxLength = 50;
		Profile.save();
		restart();
		assertTrue(waitFor(() -> s().iScreen == 1));
		assertEquals("fr", Resources.langCode);
		assertEquals("JOUER", s().sPlay);
		assertFalse(Profile.bSound);
		assertTrue(Profile.bMusic);
		assertFalse(Profile.bFirstTime);
		assertEquals(4, Profile.iBestPlace);
		assertEquals(50, Profile.iMaxLength);
	}

	@Test
	public void everyScreenDirectoryStartsAndPlays() {
		String[] sizes = { "240x320", "320x480", "480x800", "600x1024", "720x1280", "900x1440", "1080x1920" };
		// Each size string goes to launch as the screen. Every image from IMG_INLOGIC to
		// IMG_ICON_BTN, both fonts and every sprite must be loaded, and play must start, before
		// finish ends that launch and the next size begins.
		for (String size : sizes) {
			toMenu(size);
			for (int i = Resources.IMG_INLOGIC; i <= Resources.IMG_ICON_BTN; i++)
				assertNotEquals(size + " image " + i, null, Resources.resImgs[i]);
			assertNotEquals(size, null, s().fontMain);
			assertNotEquals(size, null, s().fontNumbers);
			for (int i = 0; i < Resources.TOTAL_SPRS; i++)
				assertNotEquals(size + " sprite " + i, null, Resources.resSprs[i]);
			tapRect(s().rectMenuItems[0]);
			assertTrue(size, on(2, 0));
			finish();
		}
	}
}
