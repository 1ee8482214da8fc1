package sk.minotra.snakesio.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.util.Keys;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {
    private int delay;
    int iScreen;
    int iSubScreen;
    int iControlsShiftY;

    GFont fontMain;
    Image imgIconBtn;

    Sprite sprPoints1;

    Rectangle rectBigMovingPoint;
    Rectangle rectFastBtn;
    Rectangle rectDialog;
    Rectangle[] rectMenuItems;
    Rectangle[] rectPauseItems;
    Rectangle[] rectArrowsGame;
    Rectangle[] rectArrowsInstructions;
    Rectangle[] rectLanguages;
    Rectangle[] rectMusicSound;

    Rectangle[] rectSnake;
    Rectangle[][] rectAISnake;
    Rectangle[] rectPoint;

    int iGameplayWidth;
    int iGameplayHeight;

    int iSnakeTileSize;
    int iSnakeLength;
    int iSnakeNewTiles;

    int[] iAISnakeTileSize;
    int[] iAISnakeLength;
    int[] iAISnakeNewTiles;

    int iActivePointsCount;
    int iPointsAreaWidth;
    int iPointsAreaHeight;
    int iPointsAreaShiftX;
    int iPointsAreaShiftY;
    int[] iPointSize;

    int iBigMovingPointDelayCounter;
    int iBigMovingPointColor;

    int iAfterPauseCounter;
    int iFastSnakePointsCounter;
    int iGameOverStep;
    int iActualMaxLength;
    private int iSelectedLanguage;
    int iSelectedItem;

    int iShowedItems;
    int iMaxShowedItems;
    int iSelectedSettingsItem;

    int iInstructionsShiftY;
    int iInstructionsMaxShiftY;

    int iBgCenterX;
    int iBgCenterY;

    boolean bLoading;
    boolean bGameOver;
    boolean bDragInstructions;
    boolean bBeforeGameOver;
    boolean[] bActivePoint;
    boolean[] bPointBeforeEating;
    boolean[] bMovingPoint;
    boolean bSnakeCrashed;
    boolean bBigMovingPointActive;
    boolean bBigMovingPointBeforeEating;
    boolean bFastSnake;
    boolean bPressedLeft;
    boolean bPressedRight;

    @Override
    public void keyPressed(int iKeyCode) {
        switch (iScreen) {
            case 0:
                if (Keys.isFKRightCode(iKeyCode)) {
                    switch (iSubScreen) {
                        case 2:
                            // A right soft key press while loading shortens any remaining delay to
                            // 100, so the splash can be skipped but not cut to zero.
                            if (delay > 100) {
                                delay = 100;
                            }
                            break;
                    }
                }
                break;

            case 1:
                if (Keys.isFKRightCode(iKeyCode)) {
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
                    }

                    switch (iSubScreen) {
                        case 0:
                            initNextScreen(1, 3, false);
                            break;

                        case 2:
                        case 1:
                        case 3:
                            initNextScreen(1, 0, false);
                            break;
                    }
                }
                break;

            case 2:
                if (Keys.isFKRightCode(iKeyCode)) {
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_NO]);
                    }

                    switch (iSubScreen) {
                        case 0:
                            if (!bGameOver && !bBeforeGameOver) {
                                pause(true);
                            }
                            break;

                        case 2:
                            unpause();
                            break;

                        case 1:
                            // The game-over screen only accepts exit once its animation has
                            // reached step 4.
                            if (iGameOverStep >= 4) {
                                iSelectedItem = 0;
                                initNextScreen(1, 0, false);
                            }
                            break;

                        case 4:
                        case 5:
                        case 3:
                            initNextScreen(2, 2, false);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void keyReleased(int iKeyCode) {
        if (!bLoading) {
            // Releasing key code -7 is turned into a press of code 17, which keyPressed then
            // handles as the right soft key.
            if (iKeyCode == -7) {
                keyPressed(17);
            }
        }
    }

    public boolean isPressedInstructionsText(int iX, int iY) {
        return (iX > rectDialog.x && iX < rectDialog.getRight() && iY > rectDialog.y
                && iY < rectDialog.getBottom());
    }

    /**
     * Scrolls by one font line, clamped to iInstructionsMaxShiftY. The click sound plays only when
     * the text actually moved.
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
     * Scrolls back by one line, clamped at 0.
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

    public void soundOn() {
        Profile.bSound = true;
        Profile.save();

        MainCanvas.soundManager.SetSoundOn(true);

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
    }

    public void soundOff() {
        Profile.bSound = false;
        Profile.save();

        MainCanvas.soundManager.SetSoundOn(false);
    }

    public void changeSound() {
        if (!Profile.bSound) {
            soundOn();
        } else {
            soundOff();
        }
    }

    /**
     * Turning music on restarts the menu track from the beginning. The track loops because the
     * repeat count is -1.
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

    public void updateAfterPauseCounter(long lTick) {
        if (iAfterPauseCounter > 0) {
            iAfterPauseCounter -= lTick;
        }
    }

    /**
     * Pausing is refused once the game is ending or the snake has crashed, so the game-over flow
     * cannot be interrupted. Held turn and speed inputs are cleared so they do not persist after
     * resume.
     */
    public void pause(boolean bMusic) {
        if (!bGameOver && !bBeforeGameOver && !bSnakeCrashed) {
            iSelectedItem = 0;
            initNextScreen(2, 2, false);

            // This gives a 500-unit grace period after a pause. updateAfterPauseCounter counts it
            // down using the frame tick.
            iAfterPauseCounter = 500;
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
     * Resuming clears held inputs, restarts the grace counter and switches back from menu music to
     * game music.
     */
    public void unpause() {
        initNextScreen(2, 0, false);

        iAfterPauseCounter = 500;
        bFastSnake = false;
        bPressedLeft = false;
        bPressedRight = false;

        MainCanvas.soundManager.Stop();

        if (Profile.bMusic) {
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
        }
    }

    @Override
    public void pointerPressed(int iX, int iY) {
        switch (iScreen) {
            case 0:
                switch (iSubScreen) {
                    case 2:
                        if (delay > 100) {
                            delay = 100;
                        }
                        break;
                }
                break;

            case 1:
                switch (iSubScreen) {
                    case 0:
                        // Menu touches are ignored until every item has been revealed.
                        if (iShowedItems == iMaxShowedItems) {
                            for (int i = 0; i < 3; i++) {
                                if (rectMenuItems[i].contains(iX, iY)) {
                                    iSelectedItem = i;

                                    if (Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                                    }

                                    switch (iSelectedItem) {
                                        case 0:
                                            play(false);
                                            initNextScreen(2, 0, false);
                                            break;
                                        case 1:
                                            initNextScreen(1, 1, false);
                                            break;
                                        case 2:
                                            initNextScreen(1, 2, false);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            }
                        }
                        break;

                    case 1:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(1, 0, false);
                        } else {
                            // 0 - 5 languages, 6 music, 7 sound
                            for (int i = 0; i < 8; i++) {
                                if (i < 6) {
                                    if (rectLanguages[i].contains(iX, iY)) {
                                        iSelectedSettingsItem = i;

                                        // Texts are rebuilt only when the language actually
                                        // changes.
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

                    case 2:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(1, 0, false);
                        } else {
                            if (rectArrowsInstructions[0].contains(iX, iY)) {
                                shiftTextDown();
                            } else if (rectArrowsInstructions[1].contains(iX, iY)) {
                                shiftTextUp();
                            } else if (isPressedInstructionsText(iX, iY)) {
                                // Records where a drag on the instructions text started, so later
                                // pointer moves can scroll the text.
                                MainCanvas.lastPointerPressedY = iY;
                                bDragInstructions = true;
                            }
                        }
                        break;

                    case 3:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(1, 0, false);
                        } else if (isLeftButtonPressed(iX, iY)) {
                            quit();
                        }
                        break;
                }
                break;

            case 2:
                switch (iSubScreen) {
                    case 0:
                        if (!bGameOver && !bBeforeGameOver && !bSnakeCrashed) {
                            if (isPauseButtonPressed(iX, iY)) {
                                pause(true);
                            } else {
                                if (isPressedFastBtn(iX, iY)) {
                                    bFastSnake = true;
                                    iFastSnakePointsCounter = 0;

                                    // The accelerate sound plays only when the snake is longer
                                    // than 11, even though the fast flag is always set.
                                    if (iSnakeLength > 11 && Profile.bSound) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_ACCELERATE]);
                                    }
                                }

                                // When both arrows are hit by one touch, the right arrow, checked
                                // last, wins and the left flag is cleared. Otherwise a new press
                                // of one side cancels the other side's held state.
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

                    case 2:
                        if (isRightButtonPressed(iX, iY)) {
                            unpause();
                        } else {
                            if (iShowedItems == iMaxShowedItems) {
                                for (int i = 0; i < 3; i++) {
                                    if (rectPauseItems[i].contains(iX, iY)) {
                                        iSelectedItem = i;

                                        if (Profile.bSound) {
                                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                                        }

                                        switch (iSelectedItem) {
                                            case 0:
                                                initNextScreen(2, 3, false);
                                                break;
                                            case 1:
                                                initNextScreen(2, 4, false);
                                                break;
                                            case 2:
                                                initNextScreen(2, 5, false);
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case 1:
                        if (iGameOverStep >= 4) {
                            if (Profile.bSound) {
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_YES]);
                            }

                            iSelectedItem = 0;
                            initNextScreen(1, 0, false);
                        }
                        break;

                    case 3:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(2, 2, false);
                        } else {
                            // 0 - 5 languages, 6 music, 7 sound
                            for (int i = 0; i < 8; i++) {
                                if (i < 6) {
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

                    case 4:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(2, 2, false);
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

                    case 5:
                        if (isRightButtonPressed(iX, iY)) {
                            initNextScreen(2, 2, false);
                        } else if (isLeftButtonPressed(iX, iY)) {
                            iSelectedItem = 0;
                            initNextScreen(1, 0, false);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The gameplay area is twice the screen in each axis. The background center starts at the
     * screen middle.
     */
    public void initGameplay() {
        iGameplayWidth = MainCanvas.WIDTH * 2;
        iGameplayHeight = MainCanvas.HEIGHT * 2;
        iBgCenterX = MainCanvas.WIDTH >> 1;
        iBgCenterY = MainCanvas.HEIGHT >> 1;

        // The arrow buttons and the fast button share one row above the bottom edge, with a gap of
        // three control shifts.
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
     * The point area is twice the gameplay area in each axis, which is four times the screen size.
     * Its shift is a larger share of the screen on smaller displays. For example, a 480-wide
     * screen uses 480 >> 3 = 60.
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

        // All 500 point slots are reset first. Only the first 10 are then generated, so stale
        // state from a previous game cannot leak in.
        for (int i = 0; i < 500; i++) {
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
        // The big moving point starts inactive, with its delay counter set to 10000.
        iBigMovingPointDelayCounter = 10000;
        iBigMovingPointColor = 0;

        rectBigMovingPoint =
            new Rectangle(0, 0, sprPoints1.getWidth(), sprPoints1.getHeight());
    }

    public void eatPoint(int iPointId) {
        // A point can only be eaten once. Inactive points or ones already being eaten are ignored,
        // so the player and an AI snake touching it in the same frame do not both grow.
        if (!bActivePoint[iPointId] || bPointBeforeEating[iPointId]) {
            return;
        }

        bPointBeforeEating[iPointId] = true;

        int iPointsCount = iPointSize[iPointId];

        // Each new tail tile starts on top of the tile before it, so growth shows as the tail
        // extending over the next moves rather than jumping out. The index bound keeps writes
        // inside the 1001-slot body array; tiles past it are simply not created.
        for (int i = 0; i < iPointsCount; i++) {
            if (iSnakeLength + i < 1001) {
                rectSnake[iSnakeLength + i] = new Rectangle(rectSnake[iSnakeLength + i - 1].x,
                        rectSnake[iSnakeLength + i - 1].y, iSnakeTileSize, iSnakeTileSize);
            }
        }

        iSnakeLength += iPointsCount;
        iSnakeNewTiles += iPointsCount;

        // Length is capped at 1001 tiles. The overflow is also taken off iSnakeNewTiles so the
        // pending-growth count matches the tiles that were really added. For example, length 995
        // eating a size-10 point reaches 1005, is cut back to 1001, and new tiles drop by 4.
        if (iSnakeLength > 1001) {
            int iToMuch = iSnakeLength - 1001;

            iSnakeLength = 1001;
            iSnakeNewTiles -= iToMuch;
        }

        // iActualMaxLength records the longest length reached this game. The zero check makes the
        // first eat always set it.
        if (iSnakeLength > iActualMaxLength || iActualMaxLength == 0) {
            iActualMaxLength = iSnakeLength;
        }

        // Every eaten point lowers the live count, clamped at zero so a double decrement can never
        // make it negative.
        iActivePointsCount--;

        if (iActivePointsCount < 0) {
            iActivePointsCount = 0;
        }

        // The eaten point moves halfway toward the tile behind the head (index 1), so it visibly
        // slides into the snake while in the before-eating state. For example, point x 100 and
        // tile x 60 gives x 80.
        rectPoint[iPointId].x += (rectSnake[1].x - rectPoint[iPointId].x) >> 1;
        rectPoint[iPointId].y += (rectSnake[1].y - rectPoint[iPointId].y) >> 1;

        if (Profile.bSound) {
            // The sound is chosen by the size that was just eaten: size 1 or less, size 2, or size
            // 3 and up.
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
     * This is the AI version of eatPoint and uses the same cap and rules. It does not update
     * iActualMaxLength and plays no sound, since those belong only to the player.
     */
    public void eatPointAI(int iSnakeId, int iPointId) {
        if (!bActivePoint[iPointId] || bPointBeforeEating[iPointId]) {
            return;
        }

        bPointBeforeEating[iPointId] = true;

        int iPointsCount = iPointSize[iPointId];

        for (int i = 0; i < iPointsCount; i++) {
            if (iAISnakeLength[iSnakeId] + i < 1001) {
                rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i] =
                    new Rectangle(rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].x,
                            rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].y,
                            iAISnakeTileSize[iSnakeId], iAISnakeTileSize[iSnakeId]);
            }
        }

        iAISnakeLength[iSnakeId] += iPointsCount;
        iAISnakeNewTiles[iSnakeId] += iPointsCount;

        if (iAISnakeLength[iSnakeId] > 1001) {
            int iToMuch = iAISnakeLength[iSnakeId] - 1001;

            iAISnakeLength[iSnakeId] = 1001;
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
     * The big moving point always gives 20 tiles, with the same 1001 cap as normal points. It also
     * uses its own before-eating flag, so it can only be eaten once.
     */
    public void eatBigMovingPoint() {
        if (!bBigMovingPointActive || bBigMovingPointBeforeEating) {
            return;
        }

        bBigMovingPointBeforeEating = true;

        int iPointsCount = 20;

        for (int i = 0; i < iPointsCount; i++) {
            if (iSnakeLength + i < 1001) {
                rectSnake[iSnakeLength + i] = new Rectangle(rectSnake[iSnakeLength + i - 1].x,
                        rectSnake[iSnakeLength + i - 1].y, iSnakeTileSize, iSnakeTileSize);
            }
        }

        iSnakeLength += iPointsCount;
        iSnakeNewTiles += iPointsCount;

        if (iSnakeLength > 1001) {
            int iToMuch = iSnakeLength - 1001;

            iSnakeLength = 1001;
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

}
