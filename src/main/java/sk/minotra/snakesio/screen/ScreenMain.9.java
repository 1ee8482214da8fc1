package sk.minotra.snakesio.screen;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {

    Rectangle rectAISnakeCollision, rectSnakeCollision;
    
    Rectangle rectSnake[];
    Rectangle rectAISnake[][];
    Rectangle rectPoint[];

    int iSnakeSize, iSnakeTileSize, iSnakeLength;
    int iSnakeCursorX, iSnakeCursorY;
    int iNewShiftX, iNewShiftY;
    int iSnakeSizeDivisor;

    int iAISnakeSize[], iAISnakeTileSize[], iAISnakeLength[];
    int iAISnakeCursorX[], iAISnakeCursorY[];
    int iAISnakeReactionDirection[];

    int iActivePointsCount;
    
    int iPointsAreaWidth, iPointsAreaHeight, iPointsAreaShiftX, iPointsAreaShiftY;
    
    int iSnakeEyeLeftX, iSnakeEyeLeftY, iSnakeEyeRightX, iSnakeEyeRightY;
    int iAISnakeEyeLeftX[], iAISnakeEyeLeftY[], iAISnakeEyeRightX[], iAISnakeEyeRightY[];
    
    int iBgCenterX, iBgCenterY;
    
    boolean bActivePoint[], bPointBeforeEating[];

    boolean bSnakeCrashed, bFastSnake;


    /**
     * Sets this AI snake's size level from its length relative to the player's. Equal length gives
     * level 5. Each 20 units shorter removes one level, down to 0, and each 30 units longer adds
     * one. For example, with the player at 100, an AI at 60 gives 40/20 = 2, so level 3, and an AI
     * at 145 gives 45/30 = 1, so level 6.
     */
    public void updateAISnakeSize(int id) {
        // The divisor is set lazily to 20 so the divisions below never divide by zero.
        if (iSnakeSizeDivisor == 0) {
            iSnakeSizeDivisor = 20;
        }

        int oldSize = iAISnakeSize[id];
        if (iAISnakeLength[id] == iSnakeLength) {
            iAISnakeSize[id] = 5;
        } else if (iAISnakeLength[id] < iSnakeLength) {
            int pom = (iSnakeLength - iAISnakeLength[id]) / iSnakeSizeDivisor;
            iAISnakeSize[id] = (5 - pom >= 0) ? 5 - pom : 0;
        } else if (iAISnakeLength[id] > iSnakeLength) {
            // The longer side divides by 1.5 times the divisor (20 + 10 = 30), so longer snakes
            // grow levels more slowly than shorter ones shrink.
            int pom = (iAISnakeLength[id] - iSnakeLength) / (iSnakeSizeDivisor + (iSnakeSizeDivisor >> 1));
            iAISnakeSize[id] = pom + 5;
        }

        // The step per level is at least 1 pixel, so a level difference still changes the tile
        // size on small tiles. A tile of 12 gives a step of 1, and 16 gives 2.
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

        // The tile is clamped to 2 so half of it stays at least 1 and the tile keeps a visible
        // size.
        if (pomTileSize < 2) {
            pomTileSize = 2;
        }

        int iCenterX, iCenterY;
        // When the level changed, every tile is resized around its own center. Otherwise only
        // tiles whose size differs from tile 0 are brought back to the new size.
        if (iAISnakeSize[id] != oldSize) {
            iAISnakeTileSize[id] = pomTileSize;
            for (int i = 0; i < iAISnakeLength[id]; i++) {
                iCenterX = rectAISnake[id][i].getCenterX();
                iCenterY = rectAISnake[id][i].getCenterY();

                // Shifting by half the new size keeps the center fixed. A center at 50 with tile
                // 10 gives x = 45.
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
     * Places the player's eyes just ahead of tile 1, facing the cursor. Nothing is updated once
     * the snake has crashed, so the eyes keep their last position.
     */
    public void updateSnakeEyes() {
        if (!bSnakeCrashed) {
            int iHeadCenterX = rectSnake[1].getCenterX();
            int iHeadCenterY = rectSnake[1].getCenterY();

            // The forward offset is about a sixth of the tile, at least 1. A tile of 18 gives 2.
            int iHeadShift = iSnakeTileSize / 6 - 1;
            if (iHeadShift < 1) {
                iHeadShift = 1;
            }

            double dAngleCenter = Math.atan2(iSnakeCursorY - iHeadCenterY, iSnakeCursorX - iHeadCenterX);
            double dAngleLeft, dAngleRight;

            // 1.57 is about a quarter turn, so each eye sits perpendicular to the heading on
            // either side.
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

            // Each eye is a quarter tile from the eye center. A tile of 16 puts the eyes 8 pixels
            // apart.
            int iEyesShift = iSnakeTileSize >> 2;
            iSnakeEyeLeftX = (int)(iEyesCenterX + Math.cos(dAngleLeft)*iEyesShift);
            iSnakeEyeLeftY = (int)(iEyesCenterY + Math.sin(dAngleLeft)*iEyesShift);
            iSnakeEyeRightX = (int)(iEyesCenterX + Math.cos(dAngleRight)*iEyesShift);
            iSnakeEyeRightY = (int)(iEyesCenterY + Math.sin(dAngleRight)*iEyesShift);

            // On screens smaller than 480x640, a heading within four tiles of horizontal or
            // vertical merges both eyes onto one coordinate. The eye lying further in the heading
            // direction is kept. A tile of 10 gives a 40-pixel band.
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
     * Same placement for the seven AI snakes. Their angle is measured from the background center
     * to the AI cursor, not from the head.
     */
    public void updateAISnakesEyes() {
        for (int i = 0; i < 7; i++) {
            int iHeadCenterX = rectAISnake[i][1].getCenterX();
            int iHeadCenterY = rectAISnake[i][1].getCenterY();

            int iHeadShift = iAISnakeTileSize[i] / 6 - 1;
            if (iHeadShift < 1) {
                iHeadShift = 1;
            }

            // Because this angle comes from iBgCenterX/Y, a cursor near the background center
            // changes the direction sharply.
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
        // Results: 0/1 mean the head is left/right of the tile within an eighth of the screen
        // height vertically. 2/3 mean above/below within an eighth of the width horizontally. 4/5
        // mean left and above/below, and 6/7 mean right and above/below.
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
     * Tests whether the AI head, grown by three head widths on each side, touches any player tile
     * except tile 0. On the first hit it stores the reaction direction for the lowest-index tile
     * touched. A head of width 8 gives a 56-pixel box.
     */
    public boolean getCollisionDetection(int iAISnakeId) {
        boolean bCollision = false;

        // The collision rectangle is reused across calls. Its bounds are overwritten each time, so
        // its earlier value does not matter.
        if (rectSnakeCollision == null) {
            rectSnakeCollision = new Rectangle(0, 0, 0, 0);
        }

        // The margin is at least 1, so a zero-width head still gets a test area.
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
     * Same test against another AI snake's body from tile 1 on. The reaction direction is stored
     * for the first snake.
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
        // Runs in three passes over the 500 point slots: drop far points, spawn new ones, then
        // clear eaten ones.
        int i;

        for (i = 0; i < 500; i++) {
            if (bActivePoint[i]) {
                int iPomX, iPomY;
                if (bFastSnake) {
                    iPomX = iBgCenterX - (iNewShiftX>>1)*iPointsAreaShiftX - rectPoint[i].getCenterX();
                    iPomY = iBgCenterY - (iNewShiftY>>1)*iPointsAreaShiftY - rectPoint[i].getCenterY();
                } else {
                    iPomX = iBgCenterX - iNewShiftX*iPointsAreaShiftX - rectPoint[i].getCenterX();
                    iPomY = iBgCenterY - iNewShiftY*iPointsAreaShiftY - rectPoint[i].getCenterY();
                }

                // A point is deactivated once it is more than half the area away from the shifted
                // view center. The count is floored at 0 so it never goes negative.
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


        // Only points within 3/8 of the area on each side count as nearby. A width of 800 gives
        // 400 - 100 = 300.
        int pomWidth = (iPointsAreaWidth >> 1) - (iPointsAreaWidth >> 3);
        int pomHeight = (iPointsAreaHeight >> 1) - (iPointsAreaHeight >> 3);

        int iCount = 0;
        for (i = 0; i < 500; i++) {
            if ( (bActivePoint[i])
                    && (Math.abs((iBgCenterX - iNewShiftX * iPointsAreaShiftX) - rectPoint[i].getCenterX()) < pomWidth)
                    && (Math.abs((iBgCenterY - iNewShiftY * iPointsAreaShiftY) - rectPoint[i].getCenterY()) < pomHeight) ) {
                iCount++;
            }
        }
        // Spawning happens only while fewer than 62 points are nearby. The chance per free slot
        // falls as the count rises. iCount grows with each spawn, so the odds change during the
        // loop, and reaching 31 stops it.
        if (iCount < 62) {
            for (i = 0; i < 500; i++) {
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
                    // -1 is passed as the second argument of generatePoint for spawns from this
                    // method.
                    generatePoint(i, -1);
                    iCount++;
                }
            }
        }


        // Eaten points are cleared last, after spawning, so a slot freed by eating is not refilled
        // in the same call.
        for (i = 0; i < 500; i++) {
            if ( (bActivePoint[i]) && (bPointBeforeEating[i]) ) {
                bActivePoint[i] = false;
                bPointBeforeEating[i] = false;
            }
        }
    }

}
