package sk.minotra.snakesio.screen;
import javax.microedition.lcdui.Image;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.fx.SoundManager;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {
    
    Image imgGameBg;
    
    Rectangle rectBigMovingPoint;
    
    
    Rectangle[] rectSnake;
    Rectangle[][] rectAISnake;
    
    Rectangle[] rectPoint;
    
    int iSnakeLength;
    double iSnakeSpeed;
    
    int iSnakeCursorX, iSnakeCursorY; //záznam pozície kurzora/myši/dotyku
    int iSnakeDdaShiftX, iSnakeDdaShiftY;
    int iNewShiftX, iNewShiftY;
    int iSnakeNewTiles; //počet nových spoločníkov, ktoré nejdú na správnu pozíciu, ale postupne "odmotávajú" sa z konca hada
    int iSnakeColor;
    
    int iAISnakeLength[];
    double iAISnakeSpeed[];
    int iAISnakeCursorX[], iAISnakeCursorY[]; //záznam pozície kurzora/myši/dotyku
    int iAISnakeDdaShiftX[], iAISnakeDdaShiftY[];
    int iAISnakeColor[];
    
    int iCrashedSnakeCounter; //po zrazení hada v iCrashedSnakeCounter ms sa pôjde do game over
    int iFastSnakeCounter;
    int iFastAISnakeCounter[];
    int iFastSnakePointsCounter;
    int iFastAISnakePointsCounter[];
    int iFastSnakeGlowCounter;
    int iFastAISnakeGlowCounter[];
    int iBgCenterX, iBgCenterY;
    int iBgShiftX, iBgShiftY;
    
    boolean bActivePoint[];
    boolean bSnakeCrashed; //či sa had zrazil
    boolean bAISnakeCrashed[]; //či nejaký z AI hadov sa zrazil
    boolean bFastSnake;
    boolean bFastAISnake[];
    boolean bFastSnakeGlow;
    boolean bFastAISnakeGlow[];
    
    boolean bPressedLeft, bPressedRight;
    
    int iParticlesProbability;
    
    /**
     * zo stupňov určíme kvadrant, v ktorom hadovi určíme miesto kde sa má nasmerovať
     * @param dAngle - vstupný uhol v radiánoch
     * @return - vráti ID kvadrantu
     */
    public int getNewKvadrant(double dAngle) {
        // The circle is split into 16 sectors of about 0.3925 rad (pi/8). Angles of 5.8875 and
        // above give 0, and so do angles in [-0.3925, 0). Angles below -2*pi map to 15. Example:
        // 1.6 gives 11, and -1.6 gives 4.
        int iKvadrant = 0;
        if (!(dAngle >= 5.8875)) {
            if (dAngle >= 5.495) {
                iKvadrant = 1;
            } else if (dAngle >= 5.1025) {
                iKvadrant = 2;
            } else if (dAngle >= 4.71) {
                iKvadrant = 3;
            } else if (dAngle >= 4.3175) {
                iKvadrant = 4;
            } else if (dAngle >= 3.925) {
                iKvadrant = 5;
            } else if (dAngle >= 3.5325) {
                iKvadrant = 6;
            } else if (dAngle >= 3.14) {
                iKvadrant = 7;
            } else if (dAngle >= 2.7475) {
                iKvadrant = 8;
            } else if (dAngle >= 2.355) {
                iKvadrant = 9;
            } else if (dAngle >= 1.9625) {
                iKvadrant = 10;
            } else if (dAngle >= 1.57) {
                iKvadrant = 11;
            } else if (dAngle >= 1.1775) {
                iKvadrant = 12;
            } else if (dAngle >= 0.785) {
                iKvadrant = 13;
            } else if (dAngle >= 0.3925) {
                iKvadrant = 14;
            } else if (dAngle >= 0) {
                iKvadrant = 15;
            } else if (!(dAngle >= -0.3925)) { //záporné uhly sa mapujú rovnako ako uhol + 2*PI
                if (dAngle >= -0.785) {
                    iKvadrant = 1;
                } else if (dAngle >= -1.1775) {
                    iKvadrant = 2;
                } else if (dAngle >= -1.57) {
                    iKvadrant = 3;
                } else if (dAngle >= -1.9625) {
                    iKvadrant = 4;
                } else if (dAngle >= -2.355) {
                    iKvadrant = 5;
                } else if (dAngle >= -2.7475) {
                    iKvadrant = 6;
                } else if (dAngle >= -3.14) {
                    iKvadrant = 7;
                } else if (dAngle >= -3.5325) {
                    iKvadrant = 8;
                } else if (dAngle >= -3.925) {
                    iKvadrant = 9;
                } else if (dAngle >= -4.3175) {
                    iKvadrant = 10;
                } else if (dAngle >= -4.71) {
                    iKvadrant = 11;
                } else if (dAngle >= -5.1025) {
                    iKvadrant = 12;
                } else if (dAngle >= -5.495) {
                    iKvadrant = 13;
                } else if (dAngle >= -5.8875) {
                    iKvadrant = 14;
                } else {
                    iKvadrant = 15;
                }
            }
        }
        return iKvadrant;
    }
    
    /**
     * nastavenie nových hodnôt súradníc kurzora/myši/prsta
     * @param x - x-ová žúradnica (pixel kurzora)
     * @param y - y-ová žúradnica (pixel kurzora)
     */
    public void setCursor(int x, int y) {
        iSnakeCursorX = x;
        iSnakeCursorY = y;
        if (iSnakeCursorX < 0) {
            iSnakeCursorX = 0;
        } else {
            if (iSnakeCursorX > MainCanvas.WIDTH) {
                iSnakeCursorX = MainCanvas.WIDTH;
            }
        }
        if (iSnakeCursorY < 0) {
            iSnakeCursorY = 0;
        } else {
            if (iSnakeCursorY > MainCanvas.HEIGHT) {
                iSnakeCursorY = MainCanvas.HEIGHT;
            }
        }
        // The player's shift points from the cursor to the center, the reverse of the AI sign in
        // setAICursor. The world moves opposite to where the player steers.
        iSnakeDdaShiftX = iBgCenterX - iSnakeCursorX;
        iSnakeDdaShiftY = iBgCenterY - iSnakeCursorY;
    }
    
    /**
     * nastavenie nových hodnôt súradníc kurzora/myši/prsta
     * @param id - ID AI hada
     * @param x - x-ová žúradnica (pixel kurzora)
     * @param y - y-ová žúradnica (pixel kurzora)
     */
    public void setAICursor(int id, int x, int y) {
        // A value of -1 means that axis is left unchanged, so one axis can be steered alone. Any
        // other negative value is clamped to 0.
        if (x != -1) {
            iAISnakeCursorX[id] = x;
            if (iAISnakeCursorX[id] < 0) {
                iAISnakeCursorX[id] = 0;
            } else {
                if (iAISnakeCursorX[id] > MainCanvas.WIDTH) {
                    iAISnakeCursorX[id] = MainCanvas.WIDTH;
                }
            }
            iAISnakeDdaShiftX[id] = iAISnakeCursorX[id] - iBgCenterX;
        }
        if (y != -1) {
            iAISnakeCursorY[id] = y;
            if (iAISnakeCursorY[id] < 0) {
                iAISnakeCursorY[id] = 0;
            } else {
                if (iAISnakeCursorY[id] > MainCanvas.HEIGHT) {
                    iAISnakeCursorY[id] = MainCanvas.HEIGHT;
                }
            }
            iAISnakeDdaShiftY[id] = iAISnakeCursorY[id] - iBgCenterY;
        }
    }
    
    /** podľa pozície hada - hlavy aktualizuj pozícii všetkých spoločníkov */
    public void updateSnakesAndPoints(long lTick) {
        //ak je stlačené niektoré z ľavého alebo pravého tlačidla, zmeň súradnice kurzora o nejakú fixnú hodnotu a pohybuj hlavou hada
        updateSnakeCursor();
        //inkrementuj pozíciu hadov podľa ich uhla DDA algoritmom (od stredu obrazovky po stavu spoločníkov)
        
        dda(); //hráč
        
        // The count of 7 AI snakes is hard-coded here and throughout, and must match the size of
        // the AI arrays.
        for (int i = 0; i < 7; i++) {
            ddaAI(i); //všetky AI hady
        }

        updateSnake(lTick); //hráčov had rastie podľa potreby
        updateAISnakes(lTick); //aj AI AI hady rastú podľa potreby
        updatePoints();
        updateBigMovingPoint(lTick);
        updateSnakeEyes();
        updateAISnakesEyes();
        
        updateFastSnake(lTick);
        updateFastAISnakes(lTick);
    }
    
    public void updateFastSnake(long lTick) {
        if (!bSnakeCrashed) {
            if (!bFastSnake) { //ak je vypnutý, odpočítavaj počítadlo fast-módu
                if (iFastSnakeCounter > 0) {
                    iFastSnakeCounter -= lTick;
                    if (iFastSnakeCounter < 0) {
                        iFastSnakeCounter = 0;
                    }
                }
            } else { //ak je hráč snake fast...
                // Fast mode needs a length above 11. At 11 or less it switches off at once with a
                // deceleration sound, and no particles are emitted that tick.
                if (iSnakeLength <= 11) {
                    bFastSnake = false; //pokiaľ by nebola dĺžka vyhovujúca, tak nech je defaultne fast vypnuté
                    if (Profile.bSound) {
                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
                    }
                    return;
                } else { //ak je dĺžka dostatočná
                    iFastSnakeGlowCounter += lTick;
                    if (iFastSnakeGlowCounter >= 200) { //raz za 200ms obnoví stav či je had vyžiarený alebo nie (vytvára pulzujúci efekt)
                        iFastSnakeGlowCounter = 0;
                        bFastSnakeGlow = !bFastSnakeGlow;
                    }
                    // Every 500 ms of fast movement the player sheds one tail segment as a point.
                    // The counter restarts at 0, so extra time beyond 500 ms is dropped.
                    iFastSnakePointsCounter += lTick;
                    if (iFastSnakePointsCounter >= 500) {
                        iFastSnakePointsCounter = 0;
                        generatePointBehindSnake();

                    }
                }
            }
            
            boolean bOk = false; //pre kontrolu či sa môžu generovať častice
            if (bFastSnake) {
                if (iSnakeLength > 11) {
                    iParticlesProbability = 6;
                    bOk = true;
                }
            } else {
                // After fast mode ends, particle odds decay from 1 in 6 toward 1 in 60, growing by
                // 6 per tick; once at 60, emission stops. The loop skips the first three segments
                // and the tail.
                if (iParticlesProbability < 60) {
                    iParticlesProbability += 6;
                    bOk = true;
                }
            }
            if (bOk) {
                for (int i = 3; i < iSnakeLength-1; i++) {
                    if (RandomNum.getRandomUInt(iParticlesProbability) == 0) {
                        createParticles(rectSnake[i].getCenterX(), rectSnake[i].getCenterY());
                    }
                }
            }
        }
    }
    
    public void generatePointBehindSnake() {
        if (iSnakeLength > 11) {
            // A point slot is needed to shed a segment. If all 500 are active, nothing is shed and
            // the length is unchanged. Length is floored at 11, and reaching it ends fast mode and
            // resets its timers.
            for (int j = 0; j < 500; j++) {
                if (!bActivePoint[j]) {
                    generatePointAtPosition(j, iSnakeColor, rectSnake[iSnakeLength-1].getCenterX(), rectSnake[iSnakeLength-1].getCenterY(), getPointNewSize(iSnakeLength), false);
                    iSnakeLength--;
                    if (iSnakeLength <= 11) {
                        iSnakeLength = 11;
                        bFastSnake = false; //pokiaľ by nebola dĺžka vyhovujúca, tak nech je defaultne fast vypnuté
                        bFastSnakeGlow = false;
                        iFastSnakeCounter = 0;
                        iFastSnakeGlowCounter = 0;
                        if (Profile.bSound) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_DECCELERATE]);
                        }
                    }
                    break;
                }
            }
        }
    }
    
    public void updateFastAISnakes(long lTick) {
        for (int i = 0; i < 7; i++) {
            if (!bAISnakeCrashed[i]) {
                if (!bFastAISnake[i]) { //pokiaľ AI had nie je fast, tak počítaj ako dlho neni
                    if (iFastAISnakeCounter[i] > 0) {
                        iFastAISnakeCounter[i] -= lTick;
                        if (iFastAISnakeCounter[i] < 0) {
                            iFastAISnakeCounter[i] = 0;
                        }
                        // Counter reaching 0 while slow starts a fast burst of 1000-4999 ms, but
                        // only if fewer than 3 AI snakes are already fast. Otherwise the next try
                        // is in 5000-14999 ms. A counter already at 0 never triggers, so it must
                        // be seeded positive elsewhere.
                        if (iFastAISnakeCounter[i] == 0) { //tesne po výpočte if-ter je 0 -> aktivuj fast-mód AI-hada
                            int pom = 0;
                            for (int j = 0; j < 7; j++) { //kontrola či už shodou okolností nie sú viacerí had-fast funkční 
                                if (bFastAISnake[j]) {
                                    pom++;
                                }
                            }
                            if (pom < 3) { //ak menej ako 3 hady sa takto vymiešali, tak takto spusti daného AI-hada
                                iFastAISnakeCounter[i] = RandomNum.getRandomUInt(4000) + 1000;
                                bFastAISnake[i] = true;
                            } else { //inak nateraz ho neprodurovuj fast
                                iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                            }
                        }
                    }
                } else { //pokiaľ AI had je fast, tak počítaj koľko má frčať a kym to nezačne vibrovať itd...
                    if (iFastAISnakeCounter[i] > 0) {
                        iFastAISnakeCounter[i] -= lTick;
                        if (iFastAISnakeCounter[i] < 0) {
                            iFastAISnakeCounter[i] = 0;
                        }
                        // When a fast burst ends, the next wait is 5000-14999 ms. continue skips
                        // the glow and shedding for this tick.
                        if (iFastAISnakeCounter[i] == 0) {
                            bFastAISnake[i] = false;
                            bFastAISnakeGlow[i] = false;
                            iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                            iFastAISnakeGlowCounter[i] = 0;
                            continue;
                        }
                    }
                    iFastAISnakeGlowCounter[i] += lTick;
                    if (iFastAISnakeGlowCounter[i] >= 200) {
                        iFastAISnakeGlowCounter[i] = 0;
                        bFastAISnakeGlow[i] = !bFastAISnakeGlow[i];
                    }
                    iFastAISnakePointsCounter[i] += lTick;
                    if (iFastAISnakePointsCounter[i] >= 500) {
                        iFastAISnakePointsCounter[i] = 0;
                        if (iAISnakeLength[i] > 11) {
                        for (int j = 0; j < 500; j++) {
                            if (!bActivePoint[j]) {
                                generatePointAtPosition(j, iAISnakeColor[i], rectAISnake[i][iAISnakeLength[i]-1].getCenterX(), rectAISnake[i][iAISnakeLength[i]-1].getCenterY(), getPointNewSize(iAISnakeLength[i]), false);
                                iAISnakeLength[i]--;
                                if (iAISnakeLength[i] <= 11) {
                                    iAISnakeLength[i] = 11;
                                    bFastAISnake[i] = false;
                                    bFastAISnakeGlow[i] = false;
                                    iFastAISnakeCounter[i] = RandomNum.getRandomUInt(10000) + 5000;
                                    iFastAISnakeGlowCounter[i] = 0;
                                }
                                break;
                            }
                        }
                        }
                    }
                }
            }
        }
    }
    
    /** kontrola či sa hráč alebo aj nejaký z AI hadov nezrazil do iného */
    public void updateCollisions() {
        int pom, pomValue;
        // Collision tolerance is an eighth of the player's segment width. It is added to the sum
        // of the two half-widths.
        pomValue = rectSnake[1].width >> 3; //korekcia - tolerancia zrážky (kolízie)
        
        if (!bSnakeCrashed) { //kontrola či sa náš hráč zrazil s niektorým z AI hadov
            for (int i = 0; i < 7; i++) {
                if (!bAISnakeCrashed[i]) {
                    // Segments 0 and 1 of the other snake are skipped. Only the head (index 1) is
                    // tested against bodies from index 2 on. Only AI segments overlapping the
                    // screen are checked against the player.
                    for (int j = 2; j < iAISnakeLength[i]; j++) {
                        if (rectAISnake[i][j].getRight() >= 0 && rectAISnake[i][j].x <= MainCanvas.WIDTH && rectAISnake[i][j].getBottom() >= 0 && rectAISnake[i][j].y <= MainCanvas.HEIGHT) {
                            pom = hyp(rectSnake[1].getCenterX(), rectSnake[1].getCenterY(), rectAISnake[i][j].getCenterX(), rectAISnake[i][j].getCenterY());
                            int pom2 = (rectSnake[1].width>>1) + (rectAISnake[i][j].width>>1) + pomValue;
                            if (pom <= pom2) {
                                crashSnake(); //náš hráč sa zrazil - game over
                                // Setting i to 7 ends the outer loop after the player crashes.
                                i = 7;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // This is skipped once the player has crashed above. The crashSnake call sets
        // bSnakeCrashed, so AI snakes cannot die on the player in that same frame.
        if (!bSnakeCrashed) { //kontrola či sa niektorý z AI hadov nezrazil s naším hráčom
            for (int j = 0; j < 7; j++) {
                if (!bAISnakeCrashed[j]) {
                    for (int k = 2; k < iSnakeLength; k++) {
                        pom = hyp(rectAISnake[j][1].getCenterX(), rectAISnake[j][1].getCenterY(), rectSnake[k].getCenterX(), rectSnake[k].getCenterY());
                        int pom2 = (rectAISnake[j][1].width>>1) + (rectSnake[k].width>>1) + pomValue;
                        if (pom <= pom2) {
                            boolean bOnScreen = false;
                            if (rectAISnake[j][1].getRight() >= 0 && rectAISnake[j][1].x <= MainCanvas.WIDTH && rectAISnake[j][1].getBottom() >= 0 && rectAISnake[j][1].y <= MainCanvas.HEIGHT) {
                                bOnScreen = true;
                            }
                            crashAISnake(j, bOnScreen); //AI had sa zrazil
                            break;
                        }
                    }
                }
            }
        }
        // A crash of snake j is reported as off-screen, whatever its real position. Once j
        // crashes, i = 7 stops checking j against the other snakes. Crashed snakes are neither
        // tested nor hit.
        for (int j = 0; j < 7; j++) { //zrážky niektorých z AI hadov s inými z AI hadov
            if (!bAISnakeCrashed[j]) { //check if current had j not crashed
                for (int i = 0; i < 7; i++) { //check collision with another i-had
                    if (i != j) {
                        if (!bAISnakeCrashed[i]) { //check if other i-had is crashed
                            for (int k = 2; k < iAISnakeLength[i]; k++) {
                                pom = hyp(rectAISnake[j][1].getCenterX(), rectAISnake[j][1].getCenterY(), rectAISnake[i][k].getCenterX(), rectAISnake[i][k].getCenterY());
                                int pom2 = (rectAISnake[j][1].width>>1) + (rectAISnake[i][k].width>>1) + pomValue;
                                if (pom <= pom2) {
                                    boolean bOnScreen = false;
                                    crashAISnake(j, bOnScreen); //AI had sa zrazil
                                    i = 7;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /** meniť stav kurzora myši/prsta podľa poslednej udalosti */
    public void updateSnakeCursor() {
        if (!bSnakeCrashed) {
            // Pressing both keys, or neither, leaves the cursor unchanged.
            if (bPressedLeft) {
                if (!bPressedRight) {
                    setCursorNew(0);
                }
            } else {
                if (bPressedRight) {
                    setCursorNew(1);
                }
            }
        }
    }
    
    /**
     * výpočet pohybu/posunu tvarov DDA algoritmom podľa súradníc stredu obrazovky do pozície pixla kurzora, a keď sa dosiahnú tieto súradnice
     * tak sa nič nebudje, pokiaľ nepôjde nová inštancia kurzora
     */
    public void dda() {
        if (!bSnakeCrashed) {
            int pomLog = (int)(iSnakeSpeed * 10);
            int x1 = iBgCenterX;
            int y1 = iBgCenterY;
            int x2 = iBgCenterX+iSnakeDdaShiftX;
            int y2 = iBgCenterY+iSnakeDdaShiftY;
            int dx = iSnakeDdaShiftX;
            int dy = iSnakeDdaShiftY;
            int pomX = 0;
            int pomY = 0;
            int split = hyp(x1, y1, x2, y2); //delenec
            // Division happens only when the shift is nonzero. With both shifts 0 the distance is
            // 0 and no step is taken.
            if (x1 != x2 || y1 != y2) {
                // The speed becomes a step length: 2^(speed*10) raised to 0.1 equals 2^speed,
                // truncated to tenths of the speed. Example: speed 3.0 gives pomLog 30 and pomRoot
                // 8, so a cursor straight right moves the world 8 px per tick.
                double pow = Math.pow(2, pomLog); //mocnenie
                double pomRoot = Math.pow(pow, 0.1); //odstranenie mocnenia
                // The direction vector is scaled to length pomRoot by dividing by the approximate
                // distance. Because hyp overestimates diagonals, diagonal steps are somewhat
                // shorter than axis steps. Casting to int truncates toward zero, so slow speeds on
                // a short axis give 0.
                pomX = (int)(dx * pomRoot / split);
                pomY = (int)(dy * pomRoot / split);
            }
            if (bFastSnake) {
                int pom = 0;
                // In fast mode each axis gains its value minus a quarter of it. Example: pomX 8
                // gives pom 2 and pom2 6, so the result is 14. Small nonzero values still grow by
                // at least 1 in their own sign, so fast is never slower.
                if (pomX >= 4 || pomX <= -4) {
                    pom = pomX >> 2;
                }
                int pom2 = pomX - pom;
                if (pom2 == 0) {
                    if (pomX < 0) {
                        pom2 = -1;
                    } else if (pomX > 0) {
                        pom2 = 1;
                    }
                }
                pomX += pom2;
                pom = 0;
                if (pomY >= 4 || pomY <= -4) {
                    pom = pomY >> 2;
                }
                pom2 = pomY - pom;
                if (pom2 == 0) {
                    if (pomY < 0) {
                        pom2 = -1;
                    } else if (pomY > 0) {
                        pom2 = 1;
                    }
                }
                pomY += pom2;
            }
            // The background offset is kept within plus or minus one image size so the tiled
            // background can wrap; other code may depend on this range.
            iBgShiftX += pomX;
            iBgShiftY += pomY;
            if (iBgShiftX > imgGameBg.getWidth()) {
                iBgShiftX -= imgGameBg.getWidth();
            } else if (iBgShiftX < -imgGameBg.getWidth()) {
                iBgShiftX += imgGameBg.getWidth();
            }
            if (iBgShiftY > imgGameBg.getHeight()) {
                iBgShiftY -= imgGameBg.getHeight();
            } else if (iBgShiftY < -imgGameBg.getHeight()) {
                iBgShiftY += imgGameBg.getHeight();
            }
            iNewShiftX = pomX;
            iNewShiftY = pomY;

            // The player's head is never moved, since the loop starts at 1. The world moves by the
            // same step, so the head stays at the screen center. AI snakes, points and the big
            // point all shift by the same amount.
            for (int i = 1; i < iSnakeLength; i++) {
                rectSnake[i].x += iNewShiftX;
                rectSnake[i].y += iNewShiftY;
            }
            for (int j = 0; j < 7; j++) {
                for (int i = 0; i < iAISnakeLength[j]; i++) {
                    rectAISnake[j][i].x += iNewShiftX;
                    rectAISnake[j][i].y += iNewShiftY;
                }
            }
            for (int i = 0; i < 500; i++) {
                if (bActivePoint[i]) {
                    rectPoint[i].x += iNewShiftX;
                    rectPoint[i].y += iNewShiftY;
                }
            }
            rectBigMovingPoint.x += iNewShiftX;
            rectBigMovingPoint.y += iNewShiftY;
        } else {
            if (iNewShiftX != 0) {
                iNewShiftX = 0;
            }
            if (iNewShiftY != 0) {
                iNewShiftY = 0;
            }
        }
    }
    
    /**
     * DDA algoritmus pre AI hady
     */
    public void ddaAI(int id) {
        if (!bAISnakeCrashed[id]) {
            int pomLog = (int)(iAISnakeSpeed[id] * 10);
            int x1 = rectAISnake[id][0].getCenterX();
            int y1 = rectAISnake[id][0].getCenterY();
            int x2 = x1 + iAISnakeDdaShiftX[id];
            int y2 = y1 + iAISnakeDdaShiftY[id];
            int dx = iAISnakeDdaShiftX[id];
            int dy = iAISnakeDdaShiftY[id];
            int pomX = 0;
            int pomY = 0;
            int split = hyp(x1, y1, x2, y2); //delenec
            if (x1 != x2 || y1 != y2) {
                double pow = Math.pow(2, pomLog); //mocnenie
                double pomRoot = Math.pow(pow, 0.1); //odstranenie mocnenia
                pomX = (int)(dx * pomRoot / split);
                pomY = (int)(dy * pomRoot / split);
            }
            if (bFastAISnake[id]) {
                int pom = 0;
                if (pomX >= 4 || pomX <= -4) {
                    pom = pomX >> 2;
                }
                int pom2 = pomX - pom;
                if (pom2 == 0) {
                    if (pomX < 0) {
                        pom2 = -1;
                    } else if (pomX > 0) {
                        pom2 = 1;
                    }
                }
                pomX += pom2;
                pom = 0;
                if (pomY >= 4 || pomY <= -4) {
                    pom = pomY >> 2;
                }
                pom2 = pomY - pom;
                if (pom2 == 0) {
                    if (pomY < 0) {
                        pom2 = -1;
                    } else if (pomY > 0) {
                        pom2 = 1;
                    }
                }
                pomY += pom2;
            }
            // AI heads move in world space on their own, on top of the world shift applied in
            // dda(). In updateSnakesAndPoints the order matters: dda() runs before ddaAI(), so AI
            // heads first receive the player's shift and then their own.
            rectAISnake[id][0].x += pomX;
            rectAISnake[id][0].y += pomY;
        }
    }
    
    /**
     * Výpočet vzdialenosti bodov (dvoch) v rovine
     * @param x1 - x-ová prvého bodu
     * @param y1 - y-ová prvého bodu
     * @param x2 - x-ová druhého bodu
     * @param y2 - y-ová druhého bodu
     * @return - vráti vzdialenosť v pixeloch
     */
    public int hyp(int x1, int y1, int x2, int y2) {
        int pom = x2 - x1;
        if (pom < 0) {
            pom = -pom;
        }
        int pom2 = y2 - y1;
        // hyp() approximates distance without a square root: max + min - min/2. Example: 3,4 gives
        // 4+3-1 = 6 against a true 5. It never returns less than the larger axis difference, and
        // returns 0 only for identical points.
        if (pom2 < 0) {
            pom2 = -pom2;
        }
        if (pom > pom2) {
            pom2 = pom + pom2 - (pom2 >> 1); //vzdialenosť bodov
        } else {
            pom2 = pom + pom2 - (pom >> 1);
        }
        return pom2;
    }
    
    /** pohyb hada-hráča (posúvanie spoločníkov) */
    public void updateSnake(long lTick) {
        //ak se nepohne hlava hada tak sa ani nič nepohne
        if (!bSnakeCrashed) {
            // The body follows the head back to front: each segment takes its predecessor's old
            // position before that predecessor is overwritten. The last iSnakeNewTiles segments
            // stay where they are, and each pass over them uses up one pending tile. As a result,
            // new tiles unwind from the tail over the next frames.
            for (int i = iSnakeLength-1; i >= 1; i--) {
                if (i < iSnakeLength-iSnakeNewTiles) {
                    rectSnake[i].x = rectSnake[i-1].x;
                    rectSnake[i].y = rectSnake[i-1].y;
                } else {
                    iSnakeNewTiles--;
                    if (iSnakeNewTiles < 0) {
                        iSnakeNewTiles = 0;
                    }
                }
            }
            for (int i = iSnakeLength-1; i >= 1; i--) {
                if (i < iSnakeLength-iSnakeNewTiles) {
                    // Segments are then pulled halfway toward the previous center. The >> applies
                    // to the whole difference, because subtraction binds tighter than a shift.
                    rectSnake[i].x += rectSnake[i-1].getCenterX() - rectSnake[i].getCenterX() >> 1;
                    rectSnake[i].y += rectSnake[i-1].getCenterY() - rectSnake[i].getCenterY() >> 1;
                }
            }
        } else {
            // After a crash the counter runs down in milliseconds. beforeGameOver() fires once,
            // when it first reaches 0 or below.
            if (iCrashedSnakeCounter > 0) {
                iCrashedSnakeCounter -= lTick;
                if (iCrashedSnakeCounter <= 0) {
                    beforeGameOver();
                }
            }
        }
    }
}
