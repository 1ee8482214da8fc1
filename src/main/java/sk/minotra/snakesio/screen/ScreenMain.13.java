package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {

	int iSubScreen;

	int iScreen;

	int iControlsSpeed;

	int iControlsShiftX;

	int iControlsShiftY;

	Image imgIconBtn;

	Rectangle rectLabelCenter;

	int iBaseLabelHeight;

	Sprite sprDialog;

	int iControlsShiftIn;

	int iControlsShiftOut;

	int iShiftControlLeftX;

	int iShiftControlRightX;

	boolean bControlLeftScrollIn;

	boolean bControlLeftScrollOut;

	boolean bControlRightScrollIn;

	boolean bControlRightScrollOut;

	Particles part;

	int[] PARTICLES_COLOR;
	
	Rectangle[] rectSnake;
	
	int iInstructionsWidth;

	int iSnakeColor;
	
	int iGameOverWidth;
	
	int iGameOverHeight;
	
	int iGameOverStep;
	
	int iGameOverContentHeight;
	
	GFont fontNumbers;
	
	boolean bNextScreen;
	
	GFont fontMain;
	
	int iNextScreenCounter;

	int iTextLines;

	int iShowedItemsCounter;

	int iShowedItems;
	
	int iMaxShowedItems;

	PreparedText prepText;
	
	public void initControlsPosition() {
		// The speed is set only while it is still zero, so a later call keeps the value picked on
		// the first run. Larger screens move the controls more pixels per update.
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

		// Slide distance is an eighth of the button size, so shift-in is a small negative overlap
		// and shift-out is the full width plus that overlap.
		iControlsShiftX = imgIconBtn.getWidth() >> 3;
		iControlsShiftY = imgIconBtn.getHeight() >> 3;
		// On screens narrower than 240 or shorter than 320 the overlap is halved to a sixteenth,
		// e.g. a 64 px button gives 4 instead of 8.
		if (MainCanvas.WIDTH < 240 || MainCanvas.HEIGHT < 320) {
			iControlsShiftX = imgIconBtn.getWidth() >> 4;
			iControlsShiftY = imgIconBtn.getHeight() >> 4;
		}

		iControlsShiftIn = -iControlsShiftX;
		iControlsShiftOut = imgIconBtn.getWidth() + iControlsShiftX;

		// Both controls start fully hidden, at the shift-out position, with no scroll in progress.
		iShiftControlLeftX = iControlsShiftOut;
		iShiftControlRightX = iControlsShiftOut;

		bControlLeftScrollIn = false;
		bControlLeftScrollOut = false;

		bControlRightScrollIn = false;
		bControlRightScrollOut = false;
	}

	public void setControlsOut() {
		bControlLeftScrollIn = false;
		bControlRightScrollIn = false;
		// A control already at the shift-out position needs no scroll, so its flag stays false and
		// updateControlsPosition never touches it.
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
	
	public void updateControlsPosition() {
		if (bControlLeftScrollIn || bControlRightScrollIn
				|| bControlLeftScrollOut || bControlRightScrollOut) {
			if (imgIconBtn != null) {
				// Scrolling out takes priority: while either out flag is set, the in flags are
				// ignored and are cleared once that control reaches the hidden position.
				if (bControlLeftScrollOut || bControlRightScrollOut) {
					// Left Control
					if (iShiftControlLeftX != iControlsShiftOut) {
						iShiftControlLeftX += iControlsSpeed;
						// Clamping stops the shift from overshooting, so the != checks above can
						// detect arrival.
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
							&& !(iScreen == 2 && iSubScreen == 1 && iGameOverStep < 4)) {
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
				// Without a button image only the right-hand flags are cleared; the left-hand
				// flags stay as they are.
				if (bControlRightScrollOut) {
					bControlRightScrollOut = false;
				}
				if (bControlRightScrollIn) {
					bControlRightScrollIn = false;
				}
			}
		}
	
	}

	public void initShowedItems(int iMaxItems) {
		iShowedItemsCounter = 0;		
		// Starts at -1 so the first full 60-tick interval reveals item 0.
		iShowedItems = -1;
		iMaxShowedItems = iMaxItems;
	}

	public void updateShowedItems(long lTick) {
		// Items stop appearing while a screen change is pending.
		if (bNextScreen || iNextScreenCounter > 0) {
			return;
		}
		int pom = 60;
		if (iShowedItems < iMaxShowedItems) {
			iShowedItemsCounter += lTick;
			if (iShowedItemsCounter >= pom) {
				// Subtracting the interval keeps leftover ticks, but only one item is revealed per
				// call even if lTick covers several intervals.
				iShowedItemsCounter -= pom;
				iShowedItems++;

				if (iShowedItems > iMaxShowedItems) {
					iShowedItems = iMaxShowedItems;
				}
			}
		}
	}

	public void setLabelCenter(String s) {
		rectLabelCenter.height = iBaseLabelHeight;
		
		// Text is wrapped to seven eighths of the label width, e.g. 320 gives 280.
		int textMaxWidth = rectLabelCenter.width - (rectLabelCenter.width >> 3);
		
		if(prepText == null){
			prepText = new PreparedText(fontMain);
		}
		prepText.prepareText(s, textMaxWidth);
		
		// Each wrapped line after the first adds one font height to the base label height.
		iTextLines = prepText.getTextHeight() / fontMain.getHeight();
		if (iTextLines > 1) {
			rectLabelCenter.height += (iTextLines - 1) * fontMain.getHeight();
		}
		// The label is never shorter than one and a half dialog sprite heights, e.g. 40 px gives
		// 60.
		if (rectLabelCenter.height < sprDialog.getHeight()
						+ (sprDialog.getHeight() >> 1)) {
			rectLabelCenter.height = sprDialog.getHeight()
					+ (sprDialog.getHeight() >> 1);
		}
	}
	
	public void initGameOverDialog() {
		// Content takes three rows of the number font, and the dialog adds three more rows on top,
		// making six rows in all.
		iGameOverContentHeight = fontNumbers.getHeight() * 3;
		iGameOverHeight = iGameOverContentHeight + fontNumbers.getHeight() * 3;

		iGameOverWidth = iInstructionsWidth;
	}
	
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
		// Only snake color 3 picks random colors from PARTICLES_COLOR; every other color emits
		// white particles.
		if(iSnakeColor == 3){
			int rand = RandomNum.getRandomUInt(PARTICLES_COLOR.length);
			iColor = PARTICLES_COLOR[rand];
		} else {
			iColor = 0xffffff;
		}
		int iBaseLife = 1;
		int iMaxLife = 1;
		// The spawn offset is about five eighths of the segment width plus 2, e.g. width 16 gives
		// 8 + 2 + 2 = 12.
		int iStartPositionShift = (rectSnake[1].width >> 1)
				+ (rectSnake[1].width >> 3) + 2;

		iX += RandomNum.getRandomInt(iStartPositionShift);
		iY += RandomNum.getRandomInt(iStartPositionShift);
		// With both life values set to 1, the life is 1 plus the result of getRandomUInt(1).
		int iLife = iBaseLife + RandomNum.getRandomUInt(iMaxLife);
		part.createParticle2(iX, iY, iVelX, iVelY, iAccX, iAccY, iSize,
				iColor, iLife);
	}

}
