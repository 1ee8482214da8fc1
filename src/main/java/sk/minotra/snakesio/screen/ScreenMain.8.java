package sk.minotra.snakesio.screen;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {
	// Main rects and lines
	Rectangle[][] rectAISnake;
	int iGameplayWidth;
	int iGameplayHeight;
	int iAiSnakeLengthStep;
	int [] iAISnakeLength;
	int [] iAISnakeCursorX;
	int [] iAISnakeCursorY;
	int [] iAISnakeNewTiles;
	int [] iAISnakeReactionDelayCounter;
	int [] iAISnakeReactionDirection;
	int [] iAISnakeReturnType;

	int [] iCrashedAISnakeCounter;
	int [] iFastAISnakeCounter;
	int iBgCenterX;
	int iBgCenterY;
	
	boolean bBeforeGameOver;
	boolean bSnakeCrashed;
	boolean [] bAISnakeCrashed;
	boolean [] bAISnakeReactionChangeable;
	boolean [] bFastAISnake;

	public void updateAISnakes(long lTick) {
		// Main AI loop, updating positions rects for AI
		int pomMaxDistanceX, pomMaxDistanceY;
		// Bigger screens keep a wider margin inside the play area. With iGameplayWidth 800, the
		// limit is 700 for width 480 or more, 750 for width 360 or more, 775 for width 320 or
		// more, and 788 otherwise.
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
		// The loop always visits exactly 7 snakes, so every per-snake array has to hold at least 7
		// entries.
		for (int j = 0; j < 7; j++) {
			if (!bAISnakeCrashed[j]) {
				int i;
				// Body segments move from the tail toward the head, so each one copies the
				// position its predecessor had before this tick; running the loop head-first would
				// smear the head's new position down the whole body. Segment 0 is never copied
				// here, so the head moves only through its cursor.
				for (i = iAISnakeLength[j] - 1; i >= 1; i--) {
					// The last iAISnakeNewTiles segments are freshly grown tiles that stay put.
					// Each time the loop visits one of them the counter drops by one, clamped at
					// zero, so a growth burst settles over the following ticks.
					if (i < iAISnakeLength[j] - iAISnakeNewTiles[j]) {
						rectAISnake[j][i].x = rectAISnake[j][i-1].x;
						rectAISnake[j][i].y = rectAISnake[j][i-1].y;
					} else {
						iAISnakeNewTiles[j]--;
						if (iAISnakeNewTiles[j] < 0)
							iAISnakeNewTiles[j] = 0;
					}
				}
				// The second pass pulls each segment half the distance between its center and the
				// center of the segment ahead. For example, with centers at 40 and 50 the trailing
				// segment moves by 5, so the body closes up smoothly.
				for (i = iAISnakeLength[j] - 1; i >= 1; i--) {
					if (i < iAISnakeLength[j] - iAISnakeNewTiles[j]) {
						rectAISnake[j][i].x += (rectAISnake[j][i-1].getCenterX() - rectAISnake[j][i].getCenterX()) >> 1;
						rectAISnake[j][i].y += (rectAISnake[j][i-1].getCenterY() - rectAISnake[j][i].getCenterY()) >> 1;
					}
				}
				// steer the snake back when its head gets too far from the background center
				boolean bOk = true;
				int iNewX, iNewY;
				// The corner case is tested first because it needs both axes out of range. The
				// single-axis branches below only run when just one axis is too far away.
				if (Math.abs(rectAISnake[j][0].getCenterX() - iBgCenterX) > pomMaxDistanceX
						&& Math.abs(rectAISnake[j][0].getCenterY() - iBgCenterY) > pomMaxDistanceY) {
					bOk = false;
					// iAISnakeReturnType remembers which return move is in progress: 0 for a
					// corner, 1 for the X axis, 2 for the Y axis, and -1 for none. The cursor is
					// reset only when that type changes, so a snake steering back is not re-aimed
					// on every tick.
					if (iAISnakeReturnType[j] != 0) {
						iAISnakeReturnType[j] = 0;
						// The cursor aims at the screen corner opposite the quadrant the head sits
						// in. The else branch also catches a head lying exactly on a center line.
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
							
						// The cursor goes to the far edge on the X axis. On Y it aims a quarter in
						// from the opposite edge, or the whole way across when the head is already
						// off screen, and to the middle when the head is level with the center.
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
							
						// This mirrors the X-axis case with the axes swapped.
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
				// After a return move the snake speeds up for a random 1000 to 5999 units. Its
				// reaction is locked for 500 units, so steering does not fight the return.
				if (!bOk) {
					iFastAISnakeCounter[j] = RandomNum.getRandomUInt(5000) + 1000;
					bFastAISnake[j] = true;
					iAISnakeReactionDirection[j] = -1;
					iAISnakeReactionDelayCounter[j] = 500;
					bAISnakeReactionChangeable[j] = false;
				}
				if (bOk) {
					int iPomValue = 16;
					// The step is one sixteenth of the screen and never less than 1, so the cursor
					// keeps moving even on very small screens.
					int iPomShiftX = MainCanvas.WIDTH / iPomValue;
					if (iPomShiftX < 1)
						iPomShiftX = 1;
					int iPomShiftY = MainCanvas.HEIGHT / iPomValue;
					if (iPomShiftY < 1)
						iPomShiftY = 1;
					/* Steering AI Snakes */
					int pom, k;
					// pom records why this tick steers. It is -1 for nothing, 0 for a collision
					// check against the player path, 1 for another AI snake, 2 for an ongoing
					// reaction, and 3 for a random turn.
					pom = -1;
					if (bAISnakeReactionChangeable[j]) {
						// This check is skipped only when the player has crashed and the game is
						// about to end.
						if (!bSnakeCrashed || !bBeforeGameOver)
							if (getCollisionDetection(j)) {
								pom = 0;
								iAISnakeReactionDelayCounter[j] = 500;
								bAISnakeReactionChangeable[j] = false;
							}
						if (pom == -1) {
							// A single hit against any other live snake is enough to start a
							// reaction. The break keeps the first hit.
							for (k = 0; k < 7; k++)
								if (k != j && !bAISnakeCrashed[k]) {
									if (getCollisionDetection(j, k)) {
										pom = 1;
										iAISnakeReactionDelayCounter[j] = 500;
										bAISnakeReactionChangeable[j] = false;
										break;
									}
								}
						}
					}					
					// Once 62 units of the 500-unit lock have passed, the counter is at or below
					// 438 and a new collision can override the current reaction again.
					if (pom == -1 && iAISnakeReactionDelayCounter[j] > 0) { // still reacting
						pom = 2;
						iAISnakeReactionDelayCounter[j]-= lTick;
						if (!bAISnakeReactionChangeable[j] && iAISnakeReactionDelayCounter[j] <= 438) {
							bAISnakeReactionChangeable[j] = true;
						}
					}
					// About one tick in 20, a snake that is not reacting picks one of 8 random
					// directions and holds it for 250 units.
					if (pom == -1 && iAISnakeReactionDelayCounter[j] <= 0) {
						if (RandomNum.getRandomUInt(20) == 0) {
							pom = 3;
							iAISnakeReactionDirection[j] = RandomNum.getRandomUInt(8);
							iAISnakeReactionDelayCounter[j] = 250;
							bAISnakeReactionChangeable[j] = false;
						}
					}
					if (pom != -1) {
						int iNewCursorX = -1, iNewCursorY = -1;
						// Directions 0 to 3 walk the cursor around the screen border to the
						// midpoint of the left, right, top or bottom edge. Directions 4 to 7 walk
						// it to the corners (0,0), (0,HEIGHT), (WIDTH,0) and (WIDTH,HEIGHT). The
						// cursor is always clamped to the screen rectangle, and reaching the
						// target ends the reaction early.
						switch (iAISnakeReactionDirection[j]) {
							case 0:
								// If the cursor is off the top and bottom edges, it first moves
								// vertically out to the nearer edge. Once on an edge it moves
								// left.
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
								// This mirrors direction 0 toward the right edge.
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
								// This mirrors the horizontal cases on the other axis: the cursor
								// first moves out to the nearer side edge, then travels up.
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
								// The cursor follows the border anticlockwise through the right
								// and bottom edges, heading for (0,0).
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
						// Both values stay -1 only when the direction is -1 or not in 0 to 7, and
						// then the cursor is left unchanged.
						if (iNewCursorX != -1 || iNewCursorY != -1)
							setAICursor(j, iNewCursorX, iNewCursorY);
						// When the counter runs out or a target is reached, the direction is
						// cleared and the snake becomes reactive again.
						if (iAISnakeReactionDelayCounter[j] <= 0) {
							iAISnakeReactionDirection[j] = -1;
							if (!bAISnakeReactionChangeable[j])
								bAISnakeReactionChangeable[j] = true;
						}
					}
				}
				// The size update runs for every live snake, whether or not it steered this tick.
				updateAISnakeSize(j);
			} else {
				// A crashed snake waits for its counter to expire and then respawns. Snake j comes
				// back with length (j + 1) * iAiSnakeLengthStep, so for a step of 4, snake 0
				// respawns with length 4 and snake 6 with length 28. A counter already at 0 or
				// below never triggers a respawn.
				if (iCrashedAISnakeCounter[j] > 0) {
					iCrashedAISnakeCounter[j]-= lTick;
					if (iCrashedAISnakeCounter[j] <= 0) {
						generateAISnake(j, (j + 1) * iAiSnakeLengthStep);
					}
				}
			}
		}
	}
}
