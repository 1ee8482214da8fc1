package sk.minotra.snakesio.screen;

import android.graphics.Bitmap;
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
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

/**
 * Screen controller driving the intro, menu and game through the iScreen/iSubScreen pair; the
 * pointer handlers treat (1,2) and (2,4) as scrolling instruction text and (2,0) as live gameplay.
 */
public class ScreenMain implements IScreen {
	int iScreen;
	int iSubScreen;
	int iFontShiftY;
	GFont fontMain;
	GFont fontNumbers;
	Image imgInlogic, imgLogo1, imgLogo2;
	Image imgGameBg;
	Image imgIconBtn;
	Sprite sprLanguage, sprIcon, sprMenuBtn, sprDialog, sprArrowInstructions, sprDialog2;
	Sprite sprPoints1, sprPoints2, sprPoints3, sprPoints4;
	int iLogoHeight, iLogoYIn, iLogoYIn2, iLogoYOut, iLogoActualY;
	
	int iBaseLabelHeight, iDialogWidth;
	Rectangle rectLabelCenter, rectFastBtn;
	Rectangle[] rectArrowsGame;
	Rectangle[][] rectAISnake;
	Rectangle[] rectPoint;
	int iSelectedItem;
	boolean bLoading;
	boolean bNextScreen;
	boolean bGameOver;
	boolean bGamePaused;
	boolean bBeforeGameOver;
	
	int tempScreen, tempSubScreen; 
	
	int iBgCount, iBgHeight;
	int iBgShiftY0, iBgShiftY1;
	int iBgCenterX, iBgCenterY;
	
	int iControlsShiftX, iControlsShiftY;
	
	Particles part;
	

	int iAfterPauseCounter;
	int iSnakeLength;
	
	int iNewShiftX, iNewShiftY;
	
	int[] iAISnakeTileSize;
	int[] iAISnakeLength;
	int[] iAISnakeColor;
	int[] iCrashedAISnakeCounter;
	
	int iPointsAreaWidth, iPointsAreaHeight;
	int iPointsAreaShiftX, iPointsAreaShiftY;
	
	int iFastSnakeCounter;
	int iFastSnakeGlowCounter;
	int[] iFastAISnakeGlowCounter;
	
	int iPlaceDelayCounter;
	int iPlaceDecrement;
	
	boolean[] bActivePoint;
	boolean bSnakeCrashed;
	boolean[] bAISnakeCrashed;
	boolean bFastSnake;
	boolean[] bFastAISnake;
	boolean bFastSnakeGlow;
	boolean[] bFastAISnakeGlow;
	
	boolean bPressedLeft, bPressedRight;
	
	
	
	/**
	 * Crashes AI snake id only once: a repeat call finds the crashed flag set and does nothing, so
	 * points are never scattered twice for the same snake.
	 */
	public void crashAISnake(int id, boolean bOnScreen) {
		if (!bAISnakeCrashed[id]) {
			bAISnakeCrashed[id] = true;
			// A crashed snake cannot stay boosted, so its speed and glow state is cleared with it.
			if (bFastAISnake[id]) {
				bFastAISnake[id] = false;
				bFastAISnakeGlow[id] = false;
				iFastAISnakeGlowCounter[id] = 0;
			}
			
			iCrashedAISnakeCounter[id] = 300;					
			
			// drop points that are far outside the visible area to free slots
			int j;
			// The point pool has a fixed 500 slots; dropping points more than two screens beyond
			// any edge (e.g. x past 3 * WIDTH) frees slots before new ones are placed.
			for (j=0; j < 500; j++)
				if (bActivePoint[j] && (rectPoint[j].getRight() < -(MainCanvas.WIDTH << 1) || rectPoint[j].x > (MainCanvas.WIDTH * 3) || rectPoint[j].getBottom() < -(MainCanvas.HEIGHT << 1) || rectPoint[j].y > (MainCanvas.HEIGHT * 3)))
					bActivePoint[j] = false;
			
			// scatter points along the crashed snake's body
			int pomTileSize = iAISnakeTileSize[id] >> 1;
			// Starting at 3 forces a point on the first segment that passes the spacing and area
			// checks; after that a point is placed when three segments in a row were skipped, or
			// on a one-in-three roll.
			int pomCounter = 3;
			// Sentinel far from any real coordinate so the first segment always passes the
			// distance-from-last-point check.
			int iLastX = -1000000;
			int iLastY = -1000000;
			// Segment 0 is skipped, so a snake of length 1 drops no points.
			for (int i = 1; i < iAISnakeLength[id]; i++) {
				// Points go only where both axes are at least half a tile from the last placed
				// point and inside the points area around the shifted background centre.
				if ((pomCounter >= 3 || RandomNum.getRandomUInt(3) == 0) && Math.abs(iLastX - rectAISnake[id][i].getCenterX()) >= pomTileSize && Math.abs(iLastY - rectAISnake[id][i].getCenterY()) >= pomTileSize && Math.abs(iBgCenterX - iNewShiftX * iPointsAreaShiftX - rectAISnake[id][i].getCenterX()) < (iPointsAreaWidth >> 1) && Math.abs(iBgCenterY - iNewShiftY * iPointsAreaShiftY - rectAISnake[id][i].getCenterY()) < (iPointsAreaHeight >> 1)) {
					for (j=0; j < 500; j++) {
						// The first free slot is used; when all 500 are active the segment gets no
						// point and pomCounter keeps its value.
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
			// Only counts while the player is still alive and the crashed AI snake was longer than
			// the player's snake.
			if (!bSnakeCrashed && !bBeforeGameOver && iAISnakeLength[id] > iSnakeLength) {
				iPlaceDelayCounter = 250;				
				iPlaceDecrement++;
			}
				
			if (bOnScreen && Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_COMPUTER_CRASH]);				
		}
	}
	
	public void quit() {
		X.quitApp();
	}
	
	public boolean isLeftButtonPressed(int x, int y) {
		// Hit area is the bottom-left corner the size of the icon button plus the controls offset;
		// a hit also plays the confirm sound.
		if (x <= imgIconBtn.getWidth() + iControlsShiftX && y >= MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
			return true;
		}
		
		return false;
	}
	
	public boolean isRightButtonPressed(int x, int y) {
		// Mirror of the left button in the bottom-right corner, with the "no" sound.
		if (x >= MainCanvas.WIDTH - imgIconBtn.getWidth() - iControlsShiftX && y >= MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
			return true;
		}
		
		return false;
	}
	
	public boolean isPauseButtonPressed(int x, int y) {
		// Pause area is a bottom-right box twice the icon sprite's width and height.
		if (x >= MainCanvas.WIDTH - (sprIcon.getWidth() << 1) && y >= MainCanvas.HEIGHT - (sprIcon.getHeight() << 1)) {
			if (Profile.bSound)
				SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
			return true;
		}
		
		return false;
	}
	
	public boolean isPressedFastBtn(int x, int y) {
		// Touch slop around the boost button, 5/16 of the button image width; e.g. a 64 px image
		// gives 16 + 4 = 20 px on every side.
		int iSpace = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectFastBtn.x - iSpace && x <= rectFastBtn.getRight() + iSpace && y >= rectFastBtn.y - iSpace && y <= rectFastBtn.getBottom() + iSpace;
	}
	
	public boolean isPressedArrowLeft(int x, int y) {
		// Each arrow gets the smaller 1/8 slop on the side facing the other arrow and 5/16 on the
		// others, so neighbouring hit areas overlap less.
		int iSpace1 = (imgIconBtn.getWidth() >> 3);
		int iSpace2 = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectArrowsGame[0].x - iSpace2 && x <= rectArrowsGame[0].getRight() + iSpace1 && y >= rectArrowsGame[0].y - iSpace2 && y <= rectArrowsGame[0].getBottom() + iSpace2;
	}
	
	public boolean isPressedArrowRight(int x, int y) {
		int iSpace1 = (imgIconBtn.getWidth() >> 3);
		int iSpace2 = (imgIconBtn.getWidth() >> 2) + (imgIconBtn.getWidth() >> 4);
		return x >= rectArrowsGame[1].x - iSpace1 && x <= rectArrowsGame[1].getRight() + iSpace2 && y >= rectArrowsGame[1].y - iSpace2 && y <= rectArrowsGame[1].getBottom() + iSpace2;
	}
	
	boolean bDragInstructions;
	int iTextShiftY;

	public void pointerDragged(int x, int y) {
		if ((iScreen == 1 && iSubScreen == 2) || (iScreen == 2 && iSubScreen == 4)) {
			if (bDragInstructions) {
				if (!isPressedInstructionsText(x, y))
					bDragInstructions = false;
								
				// Scroll offset grows as the finger moves up; storing y makes the next drag event
				// apply only its own delta.
				iTextShiftY += MainCanvas.lastPointerPressedY - y;
				MainCanvas.lastPointerPressedY = y;
			}
		}
		
		// iAfterPauseCounter must reach zero before drags can release controls after resuming.
		if (iAfterPauseCounter <= 0 && iScreen == 2 && iSubScreen == 0) {
			if (x < (MainCanvas.WIDTH >> 1)) {
				if (!isPressedArrowLeft(x, y)) {
					bPressedLeft = false;
				}
				if (!isPressedArrowRight(x, y)) {
					bPressedRight = false;
				}
			}
			// Sliding off the boost button on the right half ends the boost the same way a release
			// on it does.
			if (x > (MainCanvas.WIDTH >> 1) && !isPressedFastBtn(x, y)) {
				if (bFastSnake) {
					bFastSnake = false;
					bFastSnakeGlow = false;
					iFastSnakeCounter = 0;
					iFastSnakeGlowCounter = 0;
					// Ending a boost always drops a point behind the snake.
					generatePointBehindSnake();
					if (Profile.bSound)
						SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
				}
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if ((iScreen == 1 && iSubScreen == 2) || (iScreen == 2 && iSubScreen == 4)) {
			if (bDragInstructions) {
				bDragInstructions = false;
			}
		} else if (iScreen == 2 && iSubScreen == 0) {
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
	
	public void afterHide() {
		MainCanvas.soundManager.Stop();
	}
	
	public void beforeShow() {
		Profile.load();
		part = new Particles();
		iScreen = 0;
		iSubScreen = 0;
	}
	
	public void beforeInteruption() {
		MainCanvas.soundManager.Stop();
		
		if (iScreen != 0) {			
			bGamePaused = true;
			
			// Interrupting live play opens the pause subscreen (2) with the first item selected,
			// unless the game is ending.
			if (iScreen == 2 && iSubScreen == 0 && !bGameOver && !bBeforeGameOver) {
				iSelectedItem = 0;
				tempScreen = iScreen;
				tempSubScreen = 2;
				nextScreen();
				initControlsPosition();
			}
		
			// Sound is stopped before and after the screen change.
			MainCanvas.soundManager.Stop();
		}
	}
	
	public void afterInteruption() {
		if (iScreen != 0) {			
			if (Profile.bMusic) {
				MainCanvas.soundManager.Stop();
				// Music is chosen by where the game stands: looped game music during play, result
				// music on subscreen 1, menu music elsewhere.
				if (iScreen == 2 && (iSubScreen == 0 || iSubScreen == 1)) {
					if (iSubScreen == 0)
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
					else if (iSubScreen == 1)
						MainCanvas.soundManager.Play(Sounds.MUSIC_RESULT, -1, false);
				} else {
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
				}
			}
			
			bGamePaused = true;
			
			// Live gameplay resumes unpaused; every other screen stays paused.
			if (iScreen == 2 && iSubScreen == 0)
				bGamePaused = false;
		}
	}
	
	private String getLangCode() {
		// The locale is read as an app property and used without a null check.
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
		
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("it");
		bSupported |= strDefaultLanguage.startsWith("es");
		// Any Portuguese locale is mapped to the "br" language code.
		if (strDefaultLanguage.startsWith("pt")) {
			strDefaultLanguage = "br";
			bSupported = true;
		}
		
		// Unsupported locales fall back to English; supported ones are cut to their two-letter
		// prefix.
		return bSupported ? strDefaultLanguage.substring(0, 2) : "en";
	}
	
	public void initGraphics() {
		// Guarded by bLoading and bNextScreen so a call during loading or a screen change does
		// nothing.
		if (!bNextScreen && !bLoading) {
			bLoading = true;
			
			Resources.loadGFonts(new int[] {0, 1});
			fontMain = Resources.resGFonts[0];
			fontNumbers = Resources.resGFonts[1];
			
			// Vertical font shift is about 3/16 of the font height plus one, never below 1; e.g.
			// height 32 gives 4 + 2 + 1 = 7.
			iFontShiftY = (fontMain.getHeight() >> 3) + (fontMain.getHeight() >> 4) + 1;
			if (iFontShiftY < 1)
				iFontShiftY = 1;
			
			// ARGB_8888 is set before the images load so they are created in that format.
			Image.setImageConfig(Bitmap.Config.ARGB_8888);
			Resources.loadImages(new int[] {1, 2, 3, 4, 5});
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
			
			initNextScreen(0, 1, false);
			bLoading = false;
		}
	}
	
	public void initIntro() {
		if (!bNextScreen && !bLoading) {
			bLoading = true;
			
			iLogoHeight = imgLogo1.getHeight() + imgLogo2.getHeight();			
			iLogoYIn = (iLogoHeight >> 3);
			// Second intro position keeps only the bottom 1/16 of the first logo image showing at
			// the top.
			iLogoYIn2 = -imgLogo1.getHeight() + (imgLogo1.getHeight() >> 4);
			iLogoYOut = -iLogoHeight;
			iLogoActualY = -iLogoHeight;
			
			iBaseLabelHeight = sprMenuBtn.getHeight() * 3;
			// Dialog width is the shorter screen side minus 1/16 of it, so dialogs fit in either
			// orientation.
			iDialogWidth = MainCanvas.WIDTH < MainCanvas.HEIGHT ? MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4) : MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);
			
			int y = (MainCanvas.HEIGHT >> 1) - (iBaseLabelHeight >> 1);
			rectLabelCenter = new Rectangle((MainCanvas.WIDTH >> 1) - (iDialogWidth >> 1), y, iDialogWidth, iBaseLabelHeight);						
						
			// Enough background tiles to cover the screen height plus one spare; the second copy
			// starts a full strip above so the two can scroll in turn.
			iBgCount = (MainCanvas.HEIGHT / imgGameBg.getHeight()) + 1;
			iBgHeight = iBgCount * imgGameBg.getHeight();
			iBgShiftY0 = 0;
			iBgShiftY1 = -iBgHeight;
			
			initControlsPosition();
			
			initNextScreen(0, 2, false);
			bLoading = false;
		}
	}
	
}
