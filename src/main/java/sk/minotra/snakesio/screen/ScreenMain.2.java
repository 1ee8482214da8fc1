package sk.minotra.snakesio.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {

    MainCanvas mainCanvas;

    private int delay;

    Image imgInlogic, imgIconBtn, imgGameBg;

    Sprite sprIcon;

    Rectangle rectScoring, rectAIScoring, rectFastBtn,
            rectBigMovingPoint;

    Rectangle[] rectSnake, rectPoint, rectArrowsGame;

    Rectangle[][] rectAISnake;

    int iScreen, iSubScreen,
            iShowedMaxLength, iShowedBestPlace,
            iTextShiftY, iInstructionsShiftY, iInstructionsMaxShiftY,
            iShiftControlLeftX, iShiftControlRightX,
            iGameOverStep,
            iGameOverCounter, iBeforeGameOverCounter,
            iControlsShiftY,
            iSnakePlace, iSnakeLength,
            iActualMaxLength, iActualBestPlace,
            iNewShiftX, iNewShiftY,
            iPlaceDecrement,
            tempScreen, tempSubScreen,
            iBgShiftX, iBgShiftY, iBgCenterX, iBgCenterY,
            iLogoActualY, iLogoHeight, iLogoYIn, iLogoYIn2, iLogoYOut,
            iPauseMenuShiftY,
            iLogoSpringStep, iLogoSpringY;

    int[] iAISnakeLength, iFakeAISnakeLength;

    boolean bLoading, bGameOver, bBeforeGameOver, bDragInstructions,
            bNextScreen,
            bControlLeftScrollIn, bControlRightScrollIn,
            bGamePaused, bNewRecord, bSnakeCrashed, bFastSnake,
            bBigMovingPointActive, bBigMovingPointBeforeEating,
            bNewRecordSound;

    boolean[] bAISnakeCrashed;

    Particles part;

    @Override
    public void update(long lTick) {
        // Nothing runs while the canvas is interrupted or loading, not even repaint.
        if (!mainCanvas.isInterrupted() && !bLoading) {
            updateLogo();

            // Transitions and control slides are advanced before the screen logic, so they keep
            // moving on every screen.
            updateNextScreen(lTick);

            updateControlsPosition();
            updateShowedItems(lTick);


            switch (iScreen) {
                case 0: {
                    switch (iSubScreen) {
                        case 0: {
                            initGraphics();
                        }
                        break;

                        case 1: {
                            initIntro();
                        }
                        break;

                        case 2: {
                            // show inlogic logo before menu
                            if (delay > 0) {
                                delay -= lTick;
                            } else {
                                initNextScreen(1, 0, false);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
                break;

                case 1: {

                    switch (iSubScreen) {

                        case 2: {
                            updateInstructions();
                        }
                        break;

                        default:
                            break;
                    }

                }
                break;

                case 2: {
                    switch (iSubScreen) {
                        case 0: {
                            if (!bGamePaused) {
                                updateSnakesAndPoints(lTick);
                                updateScoring();
                                updatePlace(lTick);
                                updateAfterPauseCounter(lTick);
                                // Collisions run after scoring and placement, so points eaten in
                                // this update count before a crash is handled.
                                updateCollisions();

                            }
                            updateBeforeGameOver(lTick);

                            // Particles update even while paused, with the current view shift.
                            part.update2(iNewShiftX, iNewShiftY);
                        }
                        break;

                        case 1: {
                            updateGameOver(lTick);
                        }
                        break;

                        case 4: {
                            updateInstructions();
                        }
                        break;

                        default:
                            break;

                    }
                }
                break;

                default:
                    break;
            }

            mainCanvas.repaint();
        }
    }

    public void updateLogo() {

        if (iLogoSpringStep == 0) {
            // Computed lazily on the first call as 1% of screen height, with a minimum of 1. A 320
            // px high screen gives 3.
            iLogoSpringStep = MainCanvas.HEIGHT / 100;
            if (iLogoSpringStep < 1) {
                iLogoSpringStep = 1;
            }
        }
        // The spring offset lasts one update only. It is set when the logo lands and cleared on
        // the next call.
        if (iLogoSpringY != 0) {
            iLogoSpringY = 0;
        }

        int iType = 0;
        // The current and the target screen are both tested, so the logo already moves during a
        // screen transition. iType 0 means neither one shows the logo, so it slides out.
        if (iScreen == 1 || tempScreen == 1) {
            if (iSubScreen == 0 || tempSubScreen == 0
                    || iSubScreen == 3 || tempSubScreen == 3) {
                iType = 1;
            } else if (iSubScreen == 1 || tempSubScreen == 1
                    || iSubScreen == 2 || tempSubScreen == 2) {
                iType = 2;
            }
        } else if (iScreen == 2 || tempScreen == 2) {

            if (iSubScreen == 2 || tempSubScreen == 2
                    || iSubScreen == 5 || tempSubScreen == 5) {
                iType = 3;
            } else if (iSubScreen == 1 || tempSubScreen == 1) {
                iType = 1;
            } else if (iSubScreen == 3 || tempSubScreen == 3
                    || iSubScreen == 4 || tempSubScreen == 4) {
                iType = 2;
            }
        }

        if (iType == 0) {
            //GO OUT OF SCREEN
            if (iLogoActualY != iLogoYOut) {
                // The logo moves an eighth of its height per update. A 64 px logo moves 8 px per
                // update, and the end is clamped so it never passes the target.
                iLogoActualY -= iLogoHeight >> 3;

                if (iLogoActualY < iLogoYOut) {
                    iLogoActualY = iLogoYOut;
                }
            }
        } else if (iType == 1) {
            //GO IN SCREEN
            if (iLogoActualY != iLogoYIn) {
                if (iLogoActualY < iLogoYIn) {
                    iLogoActualY += iLogoHeight >> 3;

                    if (iLogoActualY > iLogoYIn) {
                        iLogoActualY = iLogoYIn;
                    }

                    // The landing is checked after the clamp, so the spring fires exactly on the
                    // update the target is reached. Coming from above gives a positive spring, and
                    // coming from below a negative one.
                    if (iLogoActualY == iLogoYIn) {
                        iLogoSpringY = iLogoSpringStep;
                    }
                } else {
                    iLogoActualY -= iLogoHeight >> 3;

                    if (iLogoActualY < iLogoYIn) {
                        iLogoActualY = iLogoYIn;
                    }

                    if (iLogoActualY == iLogoYIn) {
                        iLogoSpringY = -iLogoSpringStep;
                    }
                }
            }
        } else if (iType == 2) {
            //GO IN LOW SCREEN POS
            if (iLogoActualY != iLogoYIn2) {
                if (iLogoActualY < iLogoYIn2) {
                    iLogoActualY += iLogoHeight >> 3;

                    if (iLogoActualY > iLogoYIn2) {
                        iLogoActualY = iLogoYIn2;
                    }
                    if (iLogoActualY == iLogoYIn2) {
                        iLogoSpringY = iLogoSpringStep;
                    }
                } else {
                    iLogoActualY -= iLogoHeight >> 3;

                    if (iLogoActualY < iLogoYIn2) {
                        iLogoActualY = iLogoYIn2;
                    }

                    if (iLogoActualY == iLogoYIn2) {
                        iLogoSpringY = -iLogoSpringStep;
                    }
                }
            }
        } else if (iType == 3) {
            //GO IN LOW SCREEN POS2
            if (iLogoActualY != iLogoYIn + iPauseMenuShiftY) {

                // Type 3 only ever moves down. A logo that is already below this target stays
                // where it is.
                iLogoActualY += iLogoHeight >> 3;

                if (iLogoActualY > iLogoYIn + iPauseMenuShiftY) {
                    iLogoActualY = iLogoYIn + iPauseMenuShiftY;
                }

                if (iLogoActualY == iLogoYIn + iPauseMenuShiftY) {
                    iLogoSpringY = iLogoSpringStep;
                }
            }
        }

    }

    public void updateInstructions() {

        // iTextShiftY acts as a scroll velocity. A negative value scrolls toward 0 and a positive
        // one toward iInstructionsMaxShiftY.
        if (iTextShiftY < 0) {
            if (iInstructionsShiftY > 0) {
                iInstructionsShiftY += iTextShiftY;
                if (iInstructionsShiftY <= 0) {
                    iInstructionsShiftY = 0;
                    iTextShiftY = 0;
                } else {
                    // While dragging, the velocity is used once and then zeroed. Otherwise it
                    // decays toward 0 by HEIGHT/64 per update, so a flick coasts to a stop.
                    if (bDragInstructions) {
                        iTextShiftY = 0;
                    } else {
                        iTextShiftY += MainCanvas.HEIGHT >> 6;
                        if (iTextShiftY > 0) {
                            iTextShiftY = 0;
                        }
                    }
                }
            } else {
                // At the range limit, any leftover velocity is dropped so it can't build up.
                iTextShiftY = 0;
            }
        }

        if (iTextShiftY > 0) {
            if (iInstructionsShiftY < iInstructionsMaxShiftY) {
                iInstructionsShiftY += iTextShiftY;
                if (iInstructionsShiftY >= iInstructionsMaxShiftY) {
                    iInstructionsShiftY = iInstructionsMaxShiftY;
                    iTextShiftY = 0;
                } else {
                    if (bDragInstructions) {
                        iTextShiftY = 0;
                    } else {
                        iTextShiftY -= MainCanvas.HEIGHT >> 6;
                        if (iTextShiftY < 0) {
                            iTextShiftY = 0;
                        }
                    }
                }
            } else {
                iTextShiftY = 0;
            }
        }
    }

    public void updateScoring() {
        updateSnakeScoring();
        updateAISnakesScoring();
    }

    public void updateSnakeScoring() {

        if (!bSnakeCrashed) {
            if (rectScoring == null) {
                rectScoring = new Rectangle(0, 0, 0, 0);
            }

            int pom;
            // The scoring box is the head grown by a margin on each side. The margin is width/8 on
            // screens of at least 320x480, otherwise width/4, and never below 1. A 16 px head
            // gives a margin of 2 (a 20 px box) or 4 (a 24 px box).
            if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
                pom = rectSnake[0].width >> 3;
            } else {
                pom = rectSnake[0].width >> 2;
            }

            if (pom < 1) {
                pom = 1;
            }

            rectScoring.x = rectSnake[0].x - pom;
            rectScoring.y = rectSnake[0].y - pom;

            rectScoring.width = rectSnake[0].width + (pom << 1);
            rectScoring.height = rectSnake[0].height + (pom << 1);

            //POINT COLLISIONS
            for (int i = 0; i < 500; i++) {
                if (rectScoring.intersects(rectPoint[i])) {
                    eatPoint(i);
                }
            }

            //EAT BIG MOVING POINT
            if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                if (rectScoring.intersects(rectBigMovingPoint)) {
                    eatBigMovingPoint();
                }
            }
        }
    }

    public void updateAISnakesScoring() {

        if (rectAIScoring == null) {
            rectAIScoring = new Rectangle(0, 0, 0, 0);
        }

        // The AI margin is taken from the player's head width, not the AI's own, so every snake
        // gets the same reach.
        int pom;
        if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
            pom = rectSnake[0].width >> 3;
        } else {
            pom = rectSnake[0].width >> 2;
        }

        if (pom < 1) {
            pom = 1;
        }

        // This expects 7 AI snakes in bAISnakeCrashed, rectAISnake and iAISnakeLength.
        for (int j = 0; j < 7; j++) {

            if (!bAISnakeCrashed[j]) {

                rectAIScoring.x = rectAISnake[j][0].x - pom;
                rectAIScoring.y = rectAISnake[j][0].y - pom;

                rectAIScoring.width = rectAISnake[j][0].width + (pom << 1);
                rectAIScoring.height = rectAISnake[j][0].height + (pom << 1);

                //POINT COLLISIONS
                for (int i = 0; i < 500; i++) {
                    if (rectAIScoring.intersects(rectPoint[i])) {
                        eatPointAI(j, i);
                    }
                }

                //EAT BIG MOVING POINT (only while it is on screen)
                if (bBigMovingPointActive && !bBigMovingPointBeforeEating) {
                    // The big point's center must lie inside the screen, edges included, before an
                    // AI can eat it. The player has no such check.
                    if (rectBigMovingPoint.getCenterX() >= 0 && rectBigMovingPoint.getCenterX()
                            <= MainCanvas.WIDTH && rectBigMovingPoint.getCenterY()
                            >= 0 && rectBigMovingPoint.getCenterY() <= MainCanvas.HEIGHT) {
                        if (rectAIScoring.intersects(rectBigMovingPoint)) {
                            eatBigMovingPointAI(j);
                        }
                    }
                }

            }
        }
    }

    public void updatePlace(long lTick) {

        // The place is frozen once the player crashes or the pre-game-over delay starts, so the
        // result screen shows the place at death.
        if (!bSnakeCrashed && !bBeforeGameOver) {
            // The place starts at 20, the worst rank among the 20 ranked snakes: the player, 7 AI
            // snakes and 12 fake snakes. Each live AI snake or fake snake that is shorter than the
            // player lowers it by one. For example, 3 shorter AI and 5 shorter fake snakes give
            // place 12.
            int pomSnakePlace = 20, i;

            for (i = 0; i < 7; i++) {
                // Crashed AI snakes are never counted as beaten, so a crash can't improve the
                // player's place. Fake lengths are counted whatever their state.
                if (!bAISnakeCrashed[i] && iAISnakeLength[i] < iSnakeLength) {
                    pomSnakePlace--;
                }
            }

            for (i = 0; i < 12; i++) {
                if (iFakeAISnakeLength[i] < iSnakeLength) {
                    pomSnakePlace--;
                }
            }

            // This clamp keeps the place at 1 or worse, even if more than 19 snakes were ever
            // counted.
            if (pomSnakePlace < 1) {
                pomSnakePlace = 1;
            }

            iSnakePlace = pomSnakePlace;

            // A lower number is a better place. Zero means no best place has been recorded yet, so
            // the first value is always taken. The decrement is subtracted before both the
            // comparison and the store.
            if (iSnakePlace - iPlaceDecrement < iActualBestPlace || iActualBestPlace == 0) {
                iActualBestPlace = iSnakePlace - iPlaceDecrement;
            }

            updatePlaceDelay(lTick);
        }
    }

    public void updateGameOver(long lTick) {

        if (bGameOver) {
            // Steps run from 0 to 4. A step only advances through the 500 ms counter below. Steps
            // 1 and 2 return early while their number is still counting, so the pause starts only
            // after the value has landed.
            if (iGameOverStep <= 4) {
                if (iGameOverStep == 1) {
                    if (iShowedMaxLength != iActualMaxLength) {

                        // The count-up step is one eighth of the target, with a minimum of 1. A
                        // max length of 80 counts up by 10 and lands in 8 updates. A length of 5
                        // counts up by 1.
                        int step = iActualMaxLength >> 3;
                        if (step < 1) {
                            step = 1;
                        }

                        iShowedMaxLength += step;
                        if (iShowedMaxLength >= iActualMaxLength) {
                            iShowedMaxLength = iActualMaxLength;
                            iGameOverCounter = 0;
                        }

                        if (Profile.bSound) {
                            // This sound plays on every counting update, not once per step.
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RESULT_LENGTH]);
                        }
                        return;
                    }
                } else if (iGameOverStep == 2) {
                    if (iShowedBestPlace != iActualBestPlace) {

                        // The place counts down from the 20 set in gameOver. Its step is one
                        // eighth of the target, with a minimum of 1. Best place 5 gives a step of
                        // 1, so it takes 15 updates. Best place 16 gives a step of 2, and the last
                        // step is clamped.
                        int step = iActualBestPlace >> 3;
                        if (step < 1) {
                            step = 1;
                        }

                        iShowedBestPlace -= step;
                        if (iShowedBestPlace <= iActualBestPlace) {
                            iShowedBestPlace = iActualBestPlace;
                            iGameOverCounter = 0;
                        }

                        if (Profile.bSound) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RESULT_PLACE]);

                        }

                        return;
                    }
                } else if (iGameOverStep == 3) {
                    // With no record, step 3 is skipped here. The shared counter below may then
                    // advance it again in the same call.
                    if (!bNewRecord) {
                        iGameOverStep++;
                    } else {
                        // The flag keeps the record sound to a single play, although step 3 runs
                        // for many updates.
                        if (!bNewRecordSound) {
                            bNewRecordSound = true;

                            if (Profile.bSound) {
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_RECORD]);
                            }
                        }
                    }
                }

                // Time beyond 500 ms is carried over instead of dropped, so step timing doesn't
                // drift with uneven ticks.
                iGameOverCounter += lTick;
                if (iGameOverCounter >= 500) {
                    iGameOverCounter -= 500;
                    iGameOverStep++;
                }

            }
        }

    }

    public void beforeGameOver() {
        iBeforeGameOverCounter = 1000;
        bBeforeGameOver = true;
    }

    public void updateBeforeGameOver(long lTick) {
        // The counter check makes this fire once. gameOver also guards itself with bGameOver. This
        // runs even while the game is paused, so the 1000 ms delay keeps running.
        if (bBeforeGameOver && iBeforeGameOverCounter > 0) {
            iBeforeGameOverCounter -= lTick;
            if (iBeforeGameOverCounter <= 0) {
                gameOver();
            }
        }
    }

    public void gameOver() {
        if (!bGameOver) {
            bGameOver = true;
            iGameOverStep = 0;
            iGameOverCounter = 0;
            iShowedMaxLength = 0;
            // Starting at 20, the worst place, lets step 2 count down to the best place reached.
            iShowedBestPlace = 20;

            // Switching to sub-screen 1 sends update to updateGameOver from the next frame.
            initNextScreen(2, 1, false);
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_RESULT, -1, false);
        }
    }

    private void initGame() {
        initGameOverDialog();
        initGameplay();
        initSnake();
        initAISnakes();
        initPoints();
    }

    @Override
    public void paint(Graphics g) {
        // The background is drawn first and the controls last, so the buttons sit above every
        // screen.
        paintBg(g);
        switch (iScreen) {
            case 0: {
                switch (iSubScreen) {
                    case 2: {
                        paintInlogic(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            case 1: {

                paintLogo(g);

                switch (iSubScreen) {
                    case 0: {
                        paintMainMenu(g);
                    }
                    break;

                    case 1: {
                        paintSettings(g);
                    }
                    break;

                    case 2: {
                        paintInstructions(g);
                    }
                    break;

                    case 3: {
                        paintQuit(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            case 2: {
                // During play the logo is hidden. Every other game sub-screen shows it.
                if (iSubScreen != 0) {
                    paintLogo(g);
                }

                switch (iSubScreen) {
                    case 0: {
                        paintGameMain(g);
                    }
                    break;

                    case 1: {
                        paintGameOver(g);
                    }
                    break;

                    case 2: {
                        paintPauseMenu(g);
                    }
                    break;

                    case 3: {
                        paintSettings(g);
                    }
                    break;

                    case 5: {
                        paintQuitToMenu(g);
                    }
                    break;

                    case 4: {
                        paintInstructions(g);
                    }
                    break;

                    default:
                        break;
                }

            }
            break;

            default:
                break;
        }

        paintControls(g);

    }

    public void paintControls(Graphics g) {

        switch (iScreen) {
            case 1: {
                switch (iSubScreen) {
                    case 1:
                    case 2: {
                        paintRightButton(g);
                    }
                    break;

                    case 3: {
                        paintLeftButton(g);
                        paintRightButton(g);
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            case 2: {
                switch (iSubScreen) {
                    case 0: {
                        paintGameControls(g);
                        paintPauseButton(g);
                    }
                    break;

                    case 1: {
                        if (iGameOverStep >= 4) {
                            paintLeftButton(g);
                        }
                    }
                    break;

                    case 2:
                    case 3:
                    case 4: {
                        paintRightButton(g);
                    }
                    break;

                    case 5: {
                        paintLeftButton(g);
                        paintRightButton(g);
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            default:
                break;
        }

    }

    public void paintLeftButton(Graphics g) {

        // The slide-in flag is set only while no screen change is pending, so the button doesn't
        // start sliding in as the screen leaves.
        if (!bControlLeftScrollIn && !bNextScreen) {
            bControlLeftScrollIn = true;
        }

        // iShiftControlLeftX pushes the button off the left edge while it slides.
        int iX = -iShiftControlLeftX;

        int iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY;

        //PAINT BUTTON
        g.drawImage(imgIconBtn, iX, iY, Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        sprIcon.setFrame(7);
        sprIcon.setPosition((imgIconBtn.getWidth() >> 1) + iX
                - (sprIcon.getWidth() >> 1), (imgIconBtn.getHeight() >> 1) + iY
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }

    public void paintRightButton(Graphics g) {

        if (!(iScreen == 2 && iSubScreen == 0 && bGameOver)) {
            if (!bControlRightScrollIn && !bNextScreen) {
                bControlRightScrollIn = true;
            }
        }

        // iShiftControlRightX pushes the button past the right edge while it slides.
        int iX = MainCanvas.WIDTH - imgIconBtn.getWidth() + iShiftControlRightX;

        int iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - iControlsShiftY;

        //PAINT BUTTON
        g.drawImage(imgIconBtn, iX, iY, Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        switch (iScreen) {

            case 0: {
                sprIcon.setFrame(8);
            }
            break;

            case 1: {
                if (iSubScreen == 0) {
                    sprIcon.setFrame(5);
                } else if (iSubScreen == 3) {
                    sprIcon.setFrame(8);
                } else {
                    sprIcon.setFrame(5);
                }
            }
            break;

            case 2: {
                if (iSubScreen == 5 || iSubScreen == 1) {
                    sprIcon.setFrame(8);
                } else {
                    sprIcon.setFrame(5);
                }
            }
            break;

            default:
                break;
        }

        sprIcon.setPosition((imgIconBtn.getWidth() >> 1) + iX
                - (sprIcon.getWidth() >> 1), (imgIconBtn.getHeight() >> 1) + iY
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }

    public void paintPauseButton(Graphics g) {
        // The pause button shares the right control's slide flag. It is hidden once game over
        // starts, so no pause can be made during the final delay.
        if (!bGameOver && !bBeforeGameOver) {
            if (!(iScreen == 2 && iSubScreen == 0 && bGameOver)) {
                if (!bControlRightScrollIn && !bNextScreen) {
                    bControlRightScrollIn = true;
                }
            }

            //PAINT SPRITE
            sprIcon.setFrame(10);
            sprIcon.setPosition(MainCanvas.WIDTH - (sprIcon.getWidth()
                            + (sprIcon.getWidth() >> 1)),
                    MainCanvas.HEIGHT - (sprIcon.getHeight()
                            + (sprIcon.getHeight() >> 1)));
            sprIcon.paint(g);
        }
    }

    public void paintGameControls(Graphics g) {

        // The arrows and the fast button are hidden once game over starts, so no steering shows
        // during the final delay.
        if (bGameOver || bBeforeGameOver) {
            return;
        }

        //ARROWS
        for (int i = 0; i < rectArrowsGame.length; i++) {

            //PAINT BUTTON
            g.drawImage(imgIconBtn, rectArrowsGame[i].x, rectArrowsGame[i].y,
                    Graphics.TOP | Graphics.LEFT);

            //PAINT SPRITE
            if (i == 0) {
                sprIcon.setFrame(11);
            } else {
                sprIcon.setFrame(12);
            }
            sprIcon.setPosition(rectArrowsGame[i].getCenterX()
                    - (sprIcon.getWidth() >> 1), rectArrowsGame[i].getCenterY()
                    - (sprIcon.getHeight() >> 1));
            sprIcon.paint(g);

        }

        //FAST BUTTON
        //PAINT BUTTON
        g.drawImage(imgIconBtn, rectFastBtn.x, rectFastBtn.y,
                Graphics.TOP | Graphics.LEFT);

        //PAINT SPRITE
        if (bFastSnake) {
            sprIcon.setFrame(14);
        } else {
            sprIcon.setFrame(13);
        }
        sprIcon.setPosition(rectFastBtn.getCenterX()
                - (sprIcon.getWidth() >> 1), rectFastBtn.getCenterY()
                - (sprIcon.getHeight() >> 1));
        sprIcon.paint(g);
    }

    public void paintBg(Graphics g) {

        if (iScreen == 2 && (iSubScreen == 0
                || iSubScreen == 1)) {
            // tile the game background around the scrolled center, drawing only visible tiles
            int iCountX = ((iBgCenterX + iBgShiftX) / imgGameBg.getWidth()) + 1,
                    iCountY = ((iBgCenterY + iBgShiftY) / imgGameBg.getHeight()) + 1;

            int iX = (iBgCenterX + iBgShiftX) - imgGameBg.getWidth() * iCountX,
                    iY = (iBgCenterY + iBgShiftY) - imgGameBg.getHeight() * iCountY;

            // Doubling plus 2 covers both sides of the center. Tiles that don't overlap the screen
            // are skipped below, so too many columns cost only loop time.
            iCountX = (iCountX << 1) + 2;
            iCountY = (iCountY << 1) + 2;

            int iPomX = iX, iPomY = iY;

            for (int i = 0; i < iCountX; i++) {
                for (int j = 0; j < iCountY; j++) {

                    if (imgGameBg.getWidth() + iPomX >= 0 && iPomX < MainCanvas.WIDTH && imgGameBg.getHeight() + iPomY >= 0
                            && iPomY < MainCanvas.HEIGHT) {
                        g.drawImage(imgGameBg, iPomX, iPomY, Graphics.TOP | Graphics.LEFT);
                    }

                    iPomY += imgGameBg.getHeight();
                }
                iPomX += imgGameBg.getWidth();
                // Each column restarts at the top row.
                iPomY = iY;
            }

        } else {
            g.setColor(0x171D23);
            g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        }
    }

    public void paintInlogic(Graphics g) {
        g.drawImage(imgInlogic, (MainCanvas.WIDTH >> 1)
                - (imgInlogic.getWidth() >> 1),
                (MainCanvas.HEIGHT >> 1)
                - (imgInlogic.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }

}
