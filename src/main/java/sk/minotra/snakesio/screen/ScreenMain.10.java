package sk.minotra.snakesio.screen;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {

    Rectangle rectBigMovingPoint;
    Sprite sprPoints1;

    Rectangle[] rectSnake;
    Rectangle[] rectPoint;

    int iSnakeTileSize;
    int iSnakeLength;
    double iSnakeSpeed;

    int iNewShiftX;
    int iNewShiftY;

    int iSnakeColor;

    int iPointsAreaWidth;
    int iPointsAreaHeight;

    int iPointsAreaShiftX;
    int iPointsAreaShiftY;

    int iCrashedSnakeCounter;

    int iBigMovingPointDelayCounter;
    int iBigMovingPointColor;

    int iFastSnakeGlowCounter;

    int iPlaceDelayCounter;
    int iPlaceDecrement;

    int iBgCenterX;
    int iBgCenterY;
    boolean bBeforeGameOver;
    boolean[] bActivePoint;
    boolean bSnakeCrashed;

    boolean bBigMovingPointActive;
    boolean bBigMovingPointBeforeEating;

    boolean bFastSnake;
    boolean bFastSnakeGlow;

    int iBigMovingPointMoveType;
    int iBigMovingPointMoveTypeLast;
    int iBigMovingPointMoveCounter;

    public void updateBigMovingPoint(final long lTick) {
        if (!bBigMovingPointActive) {
            iBigMovingPointDelayCounter -= lTick;
            if (iBigMovingPointDelayCounter <= 0) {
                // The point spawns a quarter of the screen beyond one of the four edges, centred
                // on the other axis, so it drifts in from out of view.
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
                // A type of -1 makes the first active update choose a direction rather than repeat
                // one.
                iBigMovingPointMoveType = -1;
                iBigMovingPointColor = RandomNum.getRandomUInt(9);
                bBigMovingPointBeforeEating = false;
                bBigMovingPointActive = true;
            }
        } else {
            // The point's step size scales with the snake's speed. For example, a speed of 2.5
            // gives a maximum step of 7 after truncation.
            int iMaxStep = (int) (iSnakeSpeed * 3);
            if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                // A direction chosen by the branch below is applied once more here and then
                // cleared to -1. The next call therefore goes back to choosing, so each chosen
                // direction moves the point on exactly two calls.
                if (iBigMovingPointMoveType != -1 && iBigMovingPointMoveCounter > 0) {
                    int pomX = RandomNum.getRandomUInt(iMaxStep) + 1;
                    int pomY = RandomNum.getRandomUInt(iMaxStep) + 1;
                    // This is a narrower, larger-minimum step than pomX. With iMaxStep 12 it is 5
                    // plus a random value below 9, where pomX is 1 plus a random value below 12.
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
                    // Clearing the type forces a new choice on the next call, even though the
                    // counter is still above zero.
                    iBigMovingPointMoveType = -1;
                    iBigMovingPointMoveCounter--;
                    if (iBigMovingPointMoveCounter < 0) iBigMovingPointMoveCounter = 0;
                } else {
                    boolean bClose = false;
                    // The point counts as close when it lies within a quarter plus a thirty-second
                    // of the screen size of iBgCenterX/Y on both axes. Close points take the
                    // steered 8..15 moves; others take a random neighbour direction.
                    if ((Math.abs(rectBigMovingPoint.getCenterX() - iBgCenterX) < (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 5)) && (Math.abs(rectBigMovingPoint.getCenterY() - iBgCenterY) < (MainCanvas.HEIGHT >> 2) + (MainCanvas.HEIGHT >> 5)))
                        bClose = true;
                    if (bClose) {
                        // The side and corner zones are tested in this order. A point that matches
                        // an earlier zone never reaches the diagonal cases.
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
                        iBigMovingPointMoveType = getBigMovingPointMoveTypeRandom(iBigMovingPointMoveTypeLast);
                    }
                    // The choice is remembered so the next pick is relative to it, whether it came
                    // from the steered or the random path.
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
                    // The counter only needs to be above zero for the repeat branch to run once,
                    // because that branch clears the type after one step.
                    iBigMovingPointMoveCounter = 10;
                }
                // If the centre has left the screen, the point is pushed back by between half a
                // step and one and a half steps per axis. This keeps it from wandering away for
                // good.
                if (rectBigMovingPoint.getCenterX() < 0)
                    rectBigMovingPoint.x += (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                else if (rectBigMovingPoint.getCenterX() > MainCanvas.WIDTH)
                    rectBigMovingPoint.x -= (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                if (rectBigMovingPoint.getCenterY() < 0)
                    rectBigMovingPoint.y += (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
                else if (rectBigMovingPoint.getCenterY() > MainCanvas.HEIGHT)
                    rectBigMovingPoint.y -= (iMaxStep >> 1) + RandomNum.getRandomUInt(iMaxStep);
            }

            if (bBigMovingPointActive && bBigMovingPointBeforeEating) {
                // After the point is eaten it stays hidden for a new random delay of 5000 or more,
                // counted in the same units as lTick.
                iBigMovingPointDelayCounter = RandomNum.getRandomUInt(5000) + 5000;
                bBigMovingPointActive = false;
            }
        }
    }

    public int getBigMovingPointMoveTypeClose(final int iDirection, final int iLastMoveType) {
        int[] iMoveType;
        // Move types 8..15 repeat the directions of 0..7 with a different step range. Folding them
        // back gives a ring index 0..7 for the offsets below.
        int iLastMoveTypeInterval = iLastMoveType;
        if (iLastMoveTypeInterval >= 8)
            iLastMoveTypeInterval -= 8;
        // Each pomN is the ring neighbour N steps ahead, wrapped into 0..7. For example, a last
        // type of 14 gives an interval of 6, so pom3 = 1 and pom5 = 3.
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

        // Each table holds the directions allowed from this screen zone. The returned entry gets 8
        // added at the end.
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

        // Always returns a type in 8..15, so a move chosen near the centre uses the pomX2/pomY2
        // step range. The entry picked from iMoveType depends on where the last type sits relative
        // to the pom1..pom7 ring offsets. It is read from the field iBigMovingPointMoveTypeLast,
        // not from iLastMoveType.
        return iBigMovingPointMoveTypeLast == pom3 ? iMoveType[0] + 8 : (iBigMovingPointMoveTypeLast == pom5 ? iMoveType[4] + 8 : (iBigMovingPointMoveTypeLast == pom2 ? iMoveType[1] + 8 : (iBigMovingPointMoveTypeLast == pom6 ? iMoveType[3] + 8 : (iBigMovingPointMoveTypeLast == pom4 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[0] + 8 : iMoveType[4] + 8) : (iBigMovingPointMoveTypeLast == pom1 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[2] + 8 : iMoveType[0] + 8) : (iBigMovingPointMoveTypeLast == pom7 ? (RandomNum.getRandomUInt(2) == 0 ? iMoveType[2] + 8 : iMoveType[4] + 8) : (RandomNum.getRandomUInt(2) == 0 ? iMoveType[1] + 8 : iMoveType[3] + 8)))))));
    }

    public int getBigMovingPointMoveTypeRandom(final int iLastMoveType) {
        int iLastMoveTypeInterval = iLastMoveType;
        if (iLastMoveTypeInterval >= 8)
            iLastMoveTypeInterval -= 8;
        int iMoveType;

        // The random path turns one ring step either way from the last direction, so the heading
        // changes gradually.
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

    public int getPointNewSize(final int iSnakeLength) {
        // Dropped points grow with snake length: 1–2 below 500, 2–3 below 751, 3–4 below 876, and
        // otherwise always 4.
        return iSnakeLength < 500 ? RandomNum.getRandomUInt(2) + 1 : (iSnakeLength < 751 ? RandomNum.getRandomUInt(2) + 2 : (iSnakeLength < 876 ? RandomNum.getRandomUInt(2) + 3 : 4));
    }

    public void crashSnake() {
        // Crashing is one-shot; repeated calls do nothing until bSnakeCrashed is cleared
        // elsewhere.
        if (bSnakeCrashed)
            return;
        bSnakeCrashed = true;

        if (bFastSnake) {
            bFastSnake = false;
            bFastSnakeGlow = false;
            iFastSnakeGlowCounter = 0;
        }
        iCrashedSnakeCounter = 300;
        int j;
        // drop points that are off screen
        for (j = 0; j < 500; j++) {
            // Off-screen points are freed first so their slots can hold the points scattered from
            // the body.
            if (bActivePoint[j] && (rectPoint[j].getRight() < 0 || rectPoint[j].x > MainCanvas.WIDTH || rectPoint[j].getBottom() < 0 || rectPoint[j].y > MainCanvas.HEIGHT))
                bActivePoint[j] = false;
        }

        // scatter points along the crashed snake's body
        int pomTileSize = (iSnakeTileSize >> 1);
        // Starting the counter at 3 and the last position far away makes the first eligible
        // segment always drop a point.
        int pomCounter = 3;
        int iLastX = -1000000;
        int iLastY = -1000000;
        // Segment 0 is skipped, so the head never leaves a point.
        for (int i = 1; i < iSnakeLength; i++) {
            // Once three segments in a row are skipped, the next eligible one is taken without the
            // coin flip. This keeps gaps between drops short.
            if (pomCounter >= 3 || RandomNum.getRandomUInt(2) == 0) {
                // Both axes must be at least half a tile from the last drop, so points do not
                // stack on neighbouring segments.
                if (Math.abs(iLastX - rectSnake[i].getCenterX()) >= pomTileSize && Math.abs(iLastY - rectSnake[i].getCenterY()) >= pomTileSize) {
                    // The segment centre must lie inside the points area, which is offset by the
                    // current shift in each axis.
                    if (Math.abs(iBgCenterX - (iNewShiftX * iPointsAreaShiftX) - rectSnake[i].getCenterX()) < (iPointsAreaWidth >> 1) && Math.abs(iBgCenterY - (iNewShiftY * iPointsAreaShiftY) - rectSnake[i].getCenterY()) < (iPointsAreaHeight >> 1)) {
                        if ((rectSnake[i].getRight() >= 0 && rectSnake[i].x <= MainCanvas.WIDTH && rectSnake[i].getBottom() >= 0 && rectSnake[i].y <= MainCanvas.HEIGHT)) {
                            // The first free slot of the 500 is used. If all are taken, this
                            // segment drops nothing and the counter is not advanced.
                            for (j = 0; j < 500; j++) {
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
        // Music is stopped before the crash effect plays.
        if (Profile.bMusic)
            MainCanvas.soundManager.Stop();
        if (Profile.bSound)
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_PLAYER_CRASH]);
    }

    public void updatePlaceDelay(final long lTick) {
        // While play is running, iPlaceDecrement counts down by one each time the delay expires.
        // The delay resets to 250 until the count reaches zero.
        if (!bSnakeCrashed && !bBeforeGameOver && iPlaceDecrement > 0) {
            iPlaceDelayCounter -= lTick;
            if (iPlaceDelayCounter <= 0) {
                iPlaceDecrement--;
                if (iPlaceDecrement < 0) iPlaceDecrement = 0;
                else if (iPlaceDecrement > 0) iPlaceDelayCounter = 250;
            }
        }
    }
}
