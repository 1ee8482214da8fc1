/*
 * Checks single game rules by setting ScreenMain fields directly, calling one of its methods and
 * asserting the result, reusing GameJobsTest's helpers to reach play. held() sets bGamePaused
 * after play starts, and each rule test makes its edits and assertions inside inTurn. The last
 * test instead clears the profile preferences and relaunches under several device locales.
 */
package sk.minotra.snakesio.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.snakesio.Host.*;
import static sk.minotra.snakesio.screen.GameJobsTest.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.snakesio.Host;
import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.util.Rectangle;

/**
 * The rules the jobs rest on, each run on the live game with its updates held.
 */
public class ScreenRulesTest extends Host {
	/** Starts play and holds the game's updates, so the rule under test alone changes state. */
	static ScreenMain held() {
		toPlay();
		ScreenMain s = screen();
		inTurn(() -> s.bGamePaused = true);
		return s;
	}

	@Test
	public void placeCountsShorterLiveSnakesAndBestPlaceKeepsTheLowest() {
		ScreenMain s = held();
		inTurn(() -> {
			s.iSnakeLength = 300;
			for (int i = 0; i < 7; i++) {
				// AI lengths are 125, 250 and so on up to 875, and only AI 0 is crashed.
				s.iAISnakeLength[i] = (i + 1) * 125;
				s.bAISnakeCrashed[i] = i == 0;
			}
			// Both are reset before the first call; a best place of 0 is replaced by the 16 that
			// follows.
			s.iActualBestPlace = 0;
			s.iPlaceDecrement = 0;
			s.updatePlace(0);
			// AI 1 (250) is shorter and alive, AI 0 crashed; fakes 77 and 154 and 231 are shorter.
			assertEquals(16, s.iSnakePlace);
			assertEquals(16, s.iActualBestPlace);
			s.iSnakeLength = 2000;
			s.bAISnakeCrashed[0] = false;
			s.updatePlace(0);
			assertEquals(1, s.iSnakePlace);
			// At 11 the place is 20, but the best place keeps 1, the lowest seen.
			s.iSnakeLength = 11;
			s.updatePlace(0);
			assertEquals(20, s.iSnakePlace);
			assertEquals(1, s.iActualBestPlace);
		});
	}

	@Test
	public void gameOverSetsARecordOnlyForALongerLengthOrABetterPlace() {
		ScreenMain s = held();
		inTurn(() -> {
			Profile.iMaxLength = 50;
			Profile.iBestPlace = 5;
			s.iActualMaxLength = 40;
			s.iActualBestPlace = 7;
			// (2, 1) is the game-over screen. Length 40 under 50 and place 7 above 5 give no
			// record; place 3 under 5 gives one, saves 3, and leaves the max length at 50.
			s.tempScreen = 2;
			s.tempSubScreen = 1;
			s.nextScreen();
			assertFalse(s.bNewRecord);
			assertEquals(5, Profile.iBestPlace);
			s.iActualBestPlace = 3;
			s.nextScreen();
			assertTrue(s.bNewRecord);
			assertEquals(3, Profile.iBestPlace);
			assertEquals(50, Profile.iMaxLength);
		});
	}

	@Test
	public void gameOverStepsCountUpLengthCountDownPlaceAndSkipTheBannerWithoutRecord() {
		ScreenMain s = held();
		inTurn(() -> {
			s.bGameOver = true;
			s.iGameOverStep = 1;
			s.iGameOverCounter = 0;
			s.iActualMaxLength = 80;
			s.iShowedMaxLength = 0;
			// Each 16 update adds 10 to the shown length, so eight calls reach 80 and stop there,
			// while a 500 update moves on the step. Later the shown place counts down by 2, 20 to
			// 18 to 16, and stops at the actual place. Without a record, the next step after 3 is
			// 4.
			s.updateGameOver(16);
			assertEquals(10, s.iShowedMaxLength);
			for (int i = 0; i < 7; i++)
				s.updateGameOver(16);
			assertEquals(80, s.iShowedMaxLength);
			assertEquals(1, s.iGameOverStep);
			s.updateGameOver(500);
			assertEquals(2, s.iGameOverStep);
			s.iActualBestPlace = 16;
			s.iShowedBestPlace = 20;
			s.updateGameOver(16);
			assertEquals(18, s.iShowedBestPlace);
			s.updateGameOver(16);
			s.updateGameOver(16);
			assertEquals(16, s.iShowedBestPlace);
			s.updateGameOver(500);
			s.bNewRecord = false;
			s.updateGameOver(16);
			assertEquals(4, s.iGameOverStep);
		});
	}

	@Test
	public void growthIsCappedAt1001AndAPointIsEatenOnce() {
		ScreenMain s = held();
		inTurn(() -> {
			// Fills tiles up to index 994 with copies of tile 10, so every index the grown length
			// reaches holds a rectangle.
			for (int i = s.iSnakeLength; i < 995; i++)
				s.rectSnake[i] = new Rectangle(s.rectSnake[10].x, s.rectSnake[10].y, s.iSnakeTileSize, s.iSnakeTileSize);
			s.iSnakeLength = 995;
			s.iSnakeNewTiles = 0;
			s.bBigMovingPointActive = true;
			s.bBigMovingPointBeforeEating = false;
			// From 995 the big point's 20 is capped at 1001, leaving 6 new tiles; the second call
			// adds nothing.
			s.eatBigMovingPoint();
			assertEquals(1001, s.iSnakeLength);
			assertEquals(6, s.iSnakeNewTiles);
			assertEquals(1001, s.iActualMaxLength);
			s.eatBigMovingPoint();
			assertEquals(6, s.iSnakeNewTiles);

			s.iSnakeLength = 20;
			s.generatePointAtPosition(499, 0, 0, 0, 3, false);
			// A size-3 point in slot 499 grows 20 to 23 once; the second eatPoint and the AI's
			// find it already eaten.
			s.eatPoint(499);
			s.eatPoint(499);
			s.eatPointAI(0, 499);
			assertEquals(23, s.iSnakeLength);
		});
	}

	@Test
	public void collisionsCrashTheSnakeWhoseHeadHitsAnotherBody() {
		ScreenMain s = held();
		inTurn(() -> {
			// AI 0 and 1 alone, far from the player and each other; then AI 1's head on AI 0's
			// body: only AI 1 crashes.
			for (int k = 0; k < 7; k++) {
				s.bAISnakeCrashed[k] = k > 1;
				for (int i = 0; i < s.iAISnakeLength[k]; i++)
					s.rectAISnake[k][i].x += (k + 1) * 10 * MainCanvas.WIDTH;
			}
			s.rectAISnake[1][1].x = s.rectAISnake[0][6].x;
			s.rectAISnake[1][1].y = s.rectAISnake[0][6].y;
			s.updateCollisions();
			assertTrue(s.bAISnakeCrashed[1]);
			assertFalse(s.bAISnakeCrashed[0]);
			assertFalse(s.bSnakeCrashed);
		});
	}

	@Test
	public void aCrashedAISnakeScattersOnceAndBeatingALongerOneRaisesThePlace() {
		ScreenMain s = held();
		inTurn(() -> {
			s.iSnakeLength = 11;
			s.iPlaceDecrement = 0;
			s.bAISnakeCrashed[2] = false;
			// The first crash raises iPlaceDecrement to 1 and scatters points; crashing AI 2 again
			// changes neither.
			s.crashAISnake(2, false);
			int iPoints = s.iActivePointsCount;
			assertEquals(1, s.iPlaceDecrement);
			s.crashAISnake(2, false);
			assertEquals(iPoints, s.iActivePointsCount);
			assertEquals(1, s.iPlaceDecrement);
		});
	}

	/** Lays the body straight down the screen, each segment half a tile and one below the last. */
	static void layStraight(Rectangle[] body, int iLength, int iTileSize, int iX) {
		for (int i = 0; i < iLength; i++)
			body[i] = new Rectangle(iX, MainCanvas.HEIGHT / 4 + i * ((iTileSize >> 1) + 1), iTileSize, iTileSize);
	}

	static int activePoints(ScreenMain s) {
		int iCount = 0;
		// Counts the bActivePoint flags itself rather than reading iActivePointsCount.
		for (boolean b : s.bActivePoint)
			if (b)
				iCount++;
		return iCount;
	}

	@Test
	public void aSnakeCrashedLyingStraightScattersPointsAlongItsBody() {
		ScreenMain s = held();
		inTurn(() -> {
			// Clearing every slot first means the count below holds only the crash's points.
			Arrays.fill(s.bActivePoint, false);
			layStraight(s.rectSnake, s.iSnakeLength, s.iSnakeTileSize, MainCanvas.WIDTH / 2);
			s.crashSnake();
			assertTrue(activePoints(s) > 1);

			Arrays.fill(s.bActivePoint, false);
			s.bAISnakeCrashed[0] = false;
			s.iAISnakeLength[0] = 10;
			layStraight(s.rectAISnake[0], 10, s.iAISnakeTileSize[0], MainCanvas.WIDTH / 4);
			s.crashAISnake(0, false);
			assertTrue(activePoints(s) > 1);
		});
	}

	@Test
	public void boostNeedsALengthAbove11() {
		ScreenMain s = held();
		inTurn(() -> {
			s.bFastSnake = true;
			// The length is whatever play starts with, and one update must switch the boost off.
			s.updateFastSnake(16);
			assertFalse(s.bFastSnake);
		});
	}

	@Test
	public void deviceLocalePicksTheLanguageOnFirstRun() {
		String[][] cases = { { "de-rDE", "de" }, { "pt-rPT", "br" }, { "ja", "en" } };
		for (String[] c : cases) {
			// The profile is cleared so each launch counts as a first run: pt-rPT must give br,
			// and ja gives en.
			RuntimeEnvironment.getApplication().getSharedPreferences("profile", 0).edit().clear().commit();
			launch(null, c[0]);
			assertTrue(c[0], waitFor(() -> screen().iScreen == 1));
			assertEquals(c[0], c[1], Resources.langCode);
			finish();
		}
	}
}
