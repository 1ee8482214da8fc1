package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.graphics.Rendering2D;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {
	int iLogoActualY;

	// ///////////////////////RECTS********************************

	Rectangle[] rectPoint;
	Rectangle rectBigMovingPoint;
	Rectangle[] rectLanguages;

	/**
	 * 0 - up 1 - down
	 */
	Rectangle[] rectArrowsInstructions;
	/**
	 * 0 - music 1 - sound
	 */
	Rectangle[] rectMusicSound;

	Rectangle rectDialog;
	Rectangle rectLabelCenter;

	// /////////////////AUTONOMOUS_SNAKES***************************
	int[] iPointSize;
	int[] iPointColor;
	boolean[] bAISnakeCrashed;
	int[] iCrashedAISnakeCounter;
	/**
	 * we use coords of AI snake body part for comparing
	 */
	Rectangle[][] rectAISnake;
	/**
	 * size of a piece
	 */
	int[] iAISnakeTileSize;
	/**
	 * length of snake - counted by number of pieces
	 */
	int[] iAISnakeLength;
	/**
	 * cursor the snake's eyes look toward
	 */
	int[] iAISnakeCursorX;
	int[] iAISnakeCursorY;
	/**
	 * eyes are in the center of head and col at left and rigth from center of
	 * eye
	 */
	int[] iAISnakeEyeLeftX;
	int[] iAISnakeEyeLeftY;
	int[] iAISnakeEyeRightX;
	int[] iAISnakeEyeRightY;
	int[] iAISnakeColor;

	// //////FLAGS*******************************
	boolean bLoading;
	boolean bNewRecord;

	// //////MDIA#GRAPHICS*************************
	Image imgInlogic;
	Sprite sprIcon;
	Sprite sprDialog;
	Sprite sprDialog2;
	Sprite sprLanguage;
	Sprite sprArrowInstructions;
	Sprite sprPoints1;
	Sprite sprPoints2;
	Sprite sprPoints3;
	Sprite sprPoints4;

	GFont fontMain;
	GFont fontNumbers;

	// /////////////////////// GAMEPLAY*******************************
	int iBgCenterX;
	int iBgCenterY;
	int iSnakeTileSize;

	int iSnakeLength;

	boolean[] bActivePoint;

	// ///////////MENU********************************
	int iSelectedSettingsItem;
	int iShowedItems;
	int iMaxShowedItems;

	// //////////PROFILE///////////////
	boolean[] bFastAISnake;

	// //////////EFFECTS////////////////

	// moving pointa
	boolean[] bMovingPoint;
	boolean bBigMovingPointActive;
	int iBigMovingPointColor;
	// blikanie rychleho AI hada*************
	boolean[] bFastAISnakeGlow;

	// paint end
	int iGameOverContentHeight;
	int iFontShiftY;
	int iGameOverStep;
	String sGameOver;
	String sLength;
	String sPlace;
	String sNewRecord;
	int iDialogWidth;
	int iShowedMaxLength;
	int iShowedBestPlace;

	// ///PAINT STATIC INSTRUCTIONS///
	PreparedText prepText;
	int iInstructionsContentY;
	int iInstructionsContentHeight;
	int iTextLines;
	int iInstructionsShiftY;
	int iInstructionsMaxShiftY;
	private int iSelectedLanguage;
	int iLogoYIn2;
	Rectangle rectPomDialog;//pomocny dialog

	public void paintAISnakes(Graphics g) {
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
		for (k = 0; k < 7; k++) {
			// ak bol zabity dalsi obrazok sa nekresli
			if (bAISnakeCrashed[k] == true
					&& iCrashedAISnakeCounter[k] <= 0)
				continue;

			// we make glow for longer snakes
			if (MainCanvas.WIDTH <= MainCanvas.HEIGHT) {
				// Base glow scales with the shorter screen side, one pixel per 200, and is never
				// below 1.
				glow = MainCanvas.WIDTH / 200;
			} else {
				glow = MainCanvas.HEIGHT / 200;
			}
			if (glow < 1)
				glow = 1;
			// the glow grows when the snake is much longer than the player's
			int difference = iAISnakeLength[k] - iSnakeLength;
			// The extra glow starts only when the AI snake is more than 250 pieces longer than the
			// player, adding one pixel per 500 pieces of difference; e.g. a difference of 1200
			// adds 2.
			if (difference > 0 && difference > 250)
				glow += (difference / 500);

			// Rozdiel nejakych farob a to musi byt kvoli progressive shade

			int direction = 1;// kvoli tone
			int ptr = 0;// offset kvoli tone iterator

			// The shade index ptr walks 0..8 and back like a ping-pong, one step per body piece,
			// so this pre-pass advances it to the value it holds at the tail; painting then runs
			// tail to head with the walk reversed and ends at the head on the same shade the
			// forward walk started from. Example: length 5 gives ptr 4 going up, then 4,3,2,1 on
			// the way back.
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
			// Reversing the direction makes the tail-to-head loop retrace the same shade sequence
			// backwards, so each piece keeps the same tone whatever order it is painted in.
			direction = -direction;
			// Pieces are painted from the tail to index 1 so pieces nearer the head are drawn over
			// the ones behind them; index 0 is never painted here.
			for (i = iAISnakeLength[k] - 1; i >= 1; i--) {
				// Pieces fully outside the screen are skipped, but ptr still advances below so the
				// shade pattern does not shift when part of the snake is off screen.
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
				// This step must run for every piece, visible or not, to keep the shade sequence
				// aligned with the pre-pass.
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
				// Pupil is about three quarters of the eye less one, at least 3; e.g. eye size 12
				// gives 8.
				eye_size2 = eye_size - (eye_size >> 2) - 1;
				if (eye_size2 < 3) {
					eye_size2 = 3;
				}
				int retraction = iSnakeTileSize;
				// When the cursor lies within one player tile of the horizontal or vertical axis,
				// the pupil is pulled one pixel back toward the eye center.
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
				// These bands are within about 0.1 radian of the four axis directions (0, about
				// plus and minus 1.57, about plus and minus 3.14), where no extra pixel shift is
				// applied.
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

	public void paintPoints(Graphics g) {
		int x, y;
		int iNormalPointShiftX = 0;
		int iNormalPointShiftY = 0;
		int shiftSpeed;
		int shiftDirection;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			// Jitter step is one pixel per 240 of the shorter screen side, at least 1.
			shiftSpeed = MainCanvas.WIDTH / 240;
		} else {
			shiftSpeed = MainCanvas.HEIGHT / 240;
		}
		if (shiftSpeed < 1)
			shiftSpeed = 1;

		// All 500 point slots are checked; only active points overlapping the screen are drawn.
		for (int k = 0; k < 500; k++) {
			if (bActivePoint[k]
					&& (((rectPoint[k].x <= MainCanvas.WIDTH) && (rectPoint[k]
							.getRight() >= 0)) && ((rectPoint[k].y <= MainCanvas.HEIGHT) && (rectPoint[k]
							.getBottom() >= 0)))) {
				// The jitter offset is picked anew for each moving point from four choices: none,
				// horizontal, vertical or diagonal, each by shiftSpeed pixels; non-moving points
				// always use zero offset.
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
				// Size 1 to 3 selects sprPoints4 to sprPoints2; any other size uses sprPoints1,
				// and the color picks the sprite frame.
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

	public void paintBigMovingPoint(Graphics g) {
		if (bBigMovingPointActive) {
			sprPoints1.setFrame(iBigMovingPointColor);
			sprPoints1.setPosition(rectBigMovingPoint.x, rectBigMovingPoint.y);
			sprPoints1.paint(g);
		}

	}

	public void paintGameOver(Graphics g) {
		int y;
		int iTempDialogWidth;
		int iContentWidth;
		// Despite their names, iDialogCenterX holds the dialog width, iDialogCenterY its center x
		// and iDialogCenterX2 its center y.
		int iDialogCenterX = rectDialog.width;
		int iDialogCenterY = rectDialog.getCenterX();
		int iDialogCenterX2 = rectDialog.getCenterY();
		int iPomShiftX;
		String sPom1;
		String sPom2;
		// The horizontal inset of the result rows is a sixteenth of the dialog width on large
		// screens, three thirty-seconds on medium ones and an eighth otherwise.
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) {
			iPomShiftX = iDialogCenterX >> 4;
		} else if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
			iPomShiftX = (iDialogCenterX >> 4) + (iDialogCenterX >> 5);
		} else {
			iPomShiftX = iDialogCenterX >> 3;
		}
		paintDialog(g, iDialogCenterY, iDialogCenterX2, iDialogCenterX,
				rectDialog.height);
		int step = fontMain.getHeight() >> 3;
		// sdlzka vypise od rovnakeho miesta
		y = iDialogCenterX2 - (iGameOverContentHeight >> 1) - iFontShiftY
				- step;
		sPom1 = sGameOver;
		fontMain.drawString(g, sPom1.toCharArray(), iDialogCenterY, y, 80);
		y = iDialogCenterX2 + (iGameOverContentHeight >> 1) + step;
		// iGameOverStep reveals the rows one by one: 1 shows length, 2 adds place, 3 adds the new
		// record banner when one was set.
		if (iGameOverStep >= 1) {
			sPom1 = sLength + ": ";
			// The shown length is reduced by one before display.
			sPom2 = (iShowedMaxLength - 1) + "";
			iTempDialogWidth = fontMain.stringWidth(sPom1.toCharArray())
					+ (int) (fontNumbers.stringWidth(sPom2.toCharArray()));
			iContentWidth = iDialogCenterY - (iDialogCenterX >> 1) + iPomShiftX;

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
			// Width is measured with "#00" rather than the actual place so the place row stays
			// right-aligned at the same spot for one- or two-digit places.
			iTempDialogWidth = fontMain.stringWidth(sPom1.toCharArray())
					+ (int) (fontNumbers.stringWidth("#00".toCharArray()));
			iContentWidth = iDialogCenterY + (iDialogCenterX >> 1) - iPomShiftX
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
			// The record banner width depends on the language so its text fits: a wider box for
			// French, a narrower one for English.
			if (Resources.langCode.compareTo("en") == 0) {
				iDialogWidth = (iDialogCenterX >> 1) + (iDialogCenterX >> 4);
			}// fr
			else if (Resources.langCode.compareTo("fr") == 0) {
				iDialogWidth = iDialogCenterX - (iDialogCenterX >> 2)
						- (iDialogCenterX >> 4);
			}
			else {
				iDialogWidth = (iDialogCenterX >> 1) + (iDialogCenterX >> 3);
			}

			int glow = fontMain.getHeight() * 3;
			// The banner is centered a third of its height below the bottom of the main dialog,
			// overlapping its lower edge.
			int temp2 = rectDialog.getBottom() + glow / 3;
			paintDialog(g, iDialogCenterY, temp2, iDialogWidth, glow);

			fontMain.drawString(g, sNewRecord.toCharArray(), iDialogCenterY,
					temp2 - (fontMain.getHeight() >> 1), 80);
		}
	}

	public void paintSettings(Graphics g) {
		// Settings and instructions are drawn only after loading ends and the logo has reached its
		// resting position.
		if (bLoading || iLogoActualY != iLogoYIn2) {
			return;
		}
		paintDialog(g, rectDialog.getCenterX(), rectDialog.getCenterY(),
				rectDialog.width, rectDialog.height);

		// language paint

		for (int i = 0; i < 6; i++) {
			sprLanguage.setFrame(i);
			sprLanguage.setPosition(rectLanguages[i].x, rectLanguages[i].y);
			sprLanguage.paint(g);
			if (iSelectedLanguage == i) {
				sprIcon.setFrame(7);
				sprIcon.setPosition((rectLanguages[i].getCenterX() - (sprIcon
						.getWidth() >> 1))
						, rectLanguages[i].getBottom());
				sprIcon.paint(g);
			}
		}
		boolean bSelected = false;
		// Items 6 and 7 are the music and sound buttons; sprite frames 1/2 and 3/4 show their
		// on/off states.
		if (iSelectedSettingsItem == 6) {
			bSelected = true;
		}
		if (Profile.bMusic) {
			paintIconBtn(g, rectMusicSound[0], 1, bSelected);
		} else {
			paintIconBtn(g, rectMusicSound[0], 2, bSelected);
		}
		bSelected = false;
		if (iSelectedSettingsItem == 7) {
			bSelected = true;
		}

		if (Profile.bSound) {
			paintIconBtn(g, rectMusicSound[1], 3, bSelected);
		} else {
			paintIconBtn(g, rectMusicSound[1], 4, bSelected);
		}

	}

	public void paintInstructions(Graphics g) {

		if (bLoading || iLogoActualY != iLogoYIn2) {
			return;
		}
		paintDialog(g, rectDialog.getCenterX(), rectDialog.getCenterY(),
				rectDialog.width, rectDialog.height);
		paintInstructionsText(g);
	}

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
		// Text is clipped to the content area so scrolled lines do not draw over the arrows; the
		// clip is restored to the full screen at the end.
		g.setClip(0, iInstructionsContentY, MainCanvas.WIDTH,
				iInstructionsContentHeight);
		int lineY = 0;
		for (int i = 0; i < iTextLines; i++) {
			if (fontMain != null) {
				lineY = iInstructionsContentY + (fontMain.getHeight() * i)
						- iInstructionsShiftY;
				// Only lines fully inside the dialog are drawn, so partly visible lines disappear
				// instead of being cut.
				if ((lineY) > rectDialog.y
						&& (lineY + fontMain.getHeight()) < rectDialog
								.getBottom()) {
					fontMain.drawString(g, prepText.getText(i).toCharArray(),
							(MainCanvas.WIDTH >> 1), lineY, 80);
				}
			}
		}
		int iPomX = (MainCanvas.WIDTH >> 1) - (imgInlogic.getWidth() >> 1);
		// The logo is placed relative to lineY, the y of the last text line, two font heights
		// above it.
		int iPomY = lineY - (fontMain.getHeight() << 1) - imgInlogic.getHeight();
		g.drawImage(imgInlogic, iPomX, iPomY, Graphics.TOP
				| Graphics.LEFT);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

	}

	public void paintQuit(Graphics g) {
		paintLogo(g);
		paintLabelCenter(g, rectLabelCenter);
	}

	public void paintQuitToMenu(Graphics g) {
		paintLogo(g);
		paintLabelCenter(g, rectLabelCenter);
	}

	public void paintLabelCenter(Graphics g, Rectangle rect) {
		// The label is painted only once all menu items have been shown.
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

	public void paintDialog(Graphics g, int iCenterX, int iCenterY,
			int iWidth, int iHeight) {
		// One shared rectangle is reused for every dialog draw to avoid allocating per frame; it
		// is overwritten on each call.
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

}
