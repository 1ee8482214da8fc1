package sk.minotra.snakesio.screen;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.util.RandomNum;
import sk.minotra.snakesio.util.Rectangle;

public class ScreenMain implements IScreen {

	Rectangle rectBigMovingPoint;
	
	Sprite sprPoints1, sprPoints2, sprPoints3, sprPoints4;
	
	Rectangle[] rectSnake;		
	Rectangle[][] rectAISnake;
	Rectangle[] rectPoint;
	
	
	int iActualBestPlace;
	int iActualMaxLength;
	
	
	int iGameplayWidth, iGameplayHeight;
	
	
	int iSnakePlace;
	
	
	int iSnakeSize;
	int iSnakeTileSize;
	int iSnakeLength;
	double iSnakeSpeed;


	int iSnakeCursorX, iSnakeCursorY;
	int iSnakeDdaShiftX, iSnakeDdaShiftY;
	int iNewShiftX, iNewShiftY;
	

	int iSnakeNewTiles;
	int iSnakeColor;
	
	
	int iAiSnakeLengthStep;
	
	int[] iAISnakeSize;
	int[] iAISnakeTileSize;
	int[] iAISnakeLength;
	double[] iAISnakeSpeed;
	int[] iAISnakeNewTiles;	
	int[] iAISnakeColor;

	int[] iAISnakeReactionDelayCounter;
	int[] iAISnakeReactionDirection;
	int[] iAISnakeReturnType;
	
	int[] iFakeAISnakeLength;
	
	
	int iActivePointsCount;
	
	int iPointsAreaWidth;
	int iPointsAreaHeight;
	int iPointsAreaShiftX;
	int iPointsAreaShiftY;
	
	int[] iPointSize;
	int[] iPointColor;
	
	//crash
	int iCrashedSnakeCounter;
	int[] iCrashedAISnakeCounter;
	
	int iFastSnakeCounter;
	int[] iFastAISnakeCounter;
	
	int iFastSnakeGlowCounter;
	int[] iFastAISnakeGlowCounter;
	
	int iBgCenterX, iBgCenterY;
	
	
	boolean[] bActivePoint;
	boolean[] bPointBeforeEating;
	boolean[] bMovingPoint;
	boolean bSnakeCrashed;
	boolean[] bAISnakeCrashed;
	
	boolean[] bAISnakeReactionChangeable;
	
	boolean bBigMovingPointActive;
	boolean bBigMovingPointBeforeEating;
	
	boolean bFastSnake;
	boolean[] bFastAISnake;
	boolean bFastSnakeGlow;
	boolean[] bFastAISnakeGlow;
		
	
	public void eatBigMovingPointAI(int iSnakeId){
		// The before-eating flag makes this a one-shot per big point: a second snake reaching it
		// in the same state does nothing.
		if(bBigMovingPointActive && !bBigMovingPointBeforeEating){
			bBigMovingPointBeforeEating = true;

			int count = 20;

			for(int i = 0; i < count; i++){
				if((iAISnakeLength[iSnakeId] + i) < 1001){
					// Grows the AI snake by up to 20 tiles, each stacked on the previous tail tile
					// so it unfolds as the snake moves. Indices stop at 1000, so the AI snake
					// array needs at least 1001 slots.
					rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i] = 
							new Rectangle(rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].x,  
													rectAISnake[iSnakeId][iAISnakeLength[iSnakeId] + i - 1].y, 
													iAISnakeTileSize[iSnakeId], iAISnakeTileSize[iSnakeId]);
				}
			}

			iAISnakeLength[iSnakeId] += count;
			iAISnakeNewTiles[iSnakeId] += count;
			// Caps the length at 1001 and takes the overflow back out of the pending new tiles.
			// For example, at length 995 plus 20 the length is 1015, pom is 14, so the length
			// becomes 1001 and new tiles rise by only 6.
			if(iAISnakeLength[iSnakeId] > 1001){
				int pom = (iAISnakeLength[iSnakeId] - 1001);
				iAISnakeLength[iSnakeId] = 1001;
				iAISnakeNewTiles[iSnakeId] -= pom;
			}

			// Clamped at zero so eating never drives the active count negative.
			iActivePointsCount--;
			if(iActivePointsCount < 0){
				iActivePointsCount = 0;
			}

			// Pulls the big point halfway toward the eater's second tile; the shift rounds toward
			// negative infinity for odd gaps.
			rectBigMovingPoint.x += ( (rectAISnake[iSnakeId][1].x - rectBigMovingPoint.x) >> 1 );
			rectBigMovingPoint.y += ( (rectAISnake[iSnakeId][1].y - rectBigMovingPoint.y) >> 1 );		
		}
	}
	
	/**
	 * Places a random small point (size 1 or 2) near the background centre, offset by the current
	 * shift. If it overlaps any active point, it is left inactive and the count is unchanged, so
	 * callers may retry with the same id.
	 */
	public void generatePoint(int id, int iColor){
		iPointSize[id] = RandomNum.getRandomUInt(2) + 1; //<1,2>
		
		int pomX, pomY;
		boolean bOk;
		
		// 1/2 - 1/8 of the area. For example, a width of 800 gives 400 - 100 = 300.
		int pomWidth = (iPointsAreaWidth >> 1) - (iPointsAreaWidth >> 3); //iPointsAreaWidth * 0,375
		int pomHeight = (iPointsAreaHeight >> 1) - (iPointsAreaHeight >> 3); //iPointsAreaHeight * 0,375
		
		pomX = iBgCenterX + RandomNum.getRandomInt(pomWidth) - (iNewShiftX * iPointsAreaShiftX);
		pomY = iBgCenterY + RandomNum.getRandomInt(pomHeight) - (iNewShiftY * iPointsAreaShiftY);
		
		int pomSize = 0;
		if(iPointSize[id] == 1){
			pomSize = sprPoints4.getHeight();
		}else if(iPointSize[id] == 2){
			pomSize = sprPoints3.getHeight();
		}
		
		
		
		rectPoint[id] = new Rectangle(pomX - (pomSize>>1), pomY - (pomSize>>1), pomSize, pomSize);
		
		
		bOk = true;
		// Scans a fixed 500 slots, so the point arrays must hold at least 500 entries.
		for(int i = 0; i < 500; i++){
			if(id != i && bActivePoint[i]){ //netestuj sam so sebou a netestuj s nezobrazenymi bodmi
				if(rectPoint[id].intersects(rectPoint[i])){
					bOk = false;
					break;
				}
			}
		}
		if(bOk){
			if(iColor != -1){
				iPointColor[id] = iColor;
			}else{
				iPointColor[id] = RandomNum.getRandomUInt(9);
			}
			
			
			bPointBeforeEating[id] = false;
			bMovingPoint[id] = false;
			bActivePoint[id] = true;
			iActivePointsCount++;
		}
	}
	
	
	/**
	 * Like generatePoint but at a given centre and size; the size is clamped to 1..4, and 1 maps
	 * to the smallest sprite. On overlap the point stays inactive.
	 */
	public void generatePointAtPosition(int id, int iColor, int iX, int iY, int iSize, boolean bMoving){
		//id - id pre vlastne pole bodov
		//iColor - mozem poslat farbu, pripadne -1 ak generujem nahodne
		// bMoving - nech sa hybe
		
		
		iPointSize[id] = iSize;
		if(iPointSize[id] < 1){
			iPointSize[id] = 1;
		}else if(iPointSize[id] > 4){
			iPointSize[id] = 4;
		}
		
		
		int pomX = iX, pomY = iY;
		boolean bOk;

		int pomSize;
		if(iPointSize[id] == 1){
			pomSize = sprPoints4.getHeight();
		}else if(iPointSize[id] == 2){
			pomSize = sprPoints3.getHeight();
		}else if(iPointSize[id] == 3){
			pomSize = sprPoints2.getHeight();
		}else{
			pomSize = sprPoints1.getHeight();
		}
		rectPoint[id] = new Rectangle(pomX - (pomSize>>1), pomY - (pomSize>>1), pomSize, pomSize);

		bOk = true;
		for(int i = 0; i < 500; i++){
			if(id != i && bActivePoint[i]){ //netestuj sam so sebou a netestuj s nezobrazenymi bodmi
				if(rectPoint[id].intersects(rectPoint[i])){
					bOk = false;
					break;
				}
			}
		}
		if(bOk){
			if(iColor != -1){
				iPointColor[id] = iColor;
			}else{
				iPointColor[id] = RandomNum.getRandomUInt(9);
			}

			bPointBeforeEating[id] = false;

			if(bMoving){
				bMovingPoint[id] = true;
			}else{
				bMovingPoint[id] = false;
			}
			
			bActivePoint[id] = true;
			iActivePointsCount++;
		}
	}
	
	
	/**
	 * Player snake setup. It depends on iBgCenterX/Y being set first, and rectSnake must hold at
	 * least 11 tiles.
	 */
	public void initSnake(){
		int pom;
		if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
			pom = MainCanvas.WIDTH;
		}else{
			pom = MainCanvas.HEIGHT;
		}
		
		iSnakeSize = 5;
		
		// Tile is 1/16 of the shorter screen side. For example, 240 gives 15, with a floor of 1 on
		// tiny screens.
		iSnakeTileSize = (pom>>4);
		if(iSnakeTileSize < 1){
			iSnakeTileSize = 1;
		}
		
		//levelovacie veci
		iSnakeLength = 11;
		iSnakePlace = 20;
		iActualMaxLength = iSnakeLength;
		iActualBestPlace = iSnakePlace;
		//end: levelovacie veci
		
		iSnakeNewTiles = 0;
		iSnakeColor = RandomNum.getRandomUInt(9);
		
		// Speed grows with screen height, with width picking between two values in some bands, so
		// movement looks similar across resolutions.
		if(MainCanvas.HEIGHT <= 320){
			iSnakeSpeed = 2.0;
		}else if(MainCanvas.HEIGHT <= 400){
			iSnakeSpeed = 2.1;
		}else if(MainCanvas.HEIGHT <= 480){
			if(MainCanvas.WIDTH <= 320){
				iSnakeSpeed = 2.4;
			}else{
				iSnakeSpeed = 2.5;
			}
		}else if(MainCanvas.HEIGHT <= 640){
			if(MainCanvas.WIDTH <= 360){
				iSnakeSpeed = 2.6;
			}else{
				iSnakeSpeed = 2.8;
			}
		}else if(MainCanvas.HEIGHT <= 800){
			iSnakeSpeed = 3.0;
		}else if(MainCanvas.HEIGHT <= 854){
			iSnakeSpeed = 3.1;
		}else if(MainCanvas.HEIGHT <= 960){
			iSnakeSpeed = 3.3;
		}else if(MainCanvas.HEIGHT <= 1024){
			if(MainCanvas.WIDTH <= 640){
				iSnakeSpeed = 3.4;
			}else{
				iSnakeSpeed = 3.5;
			}
		}else if(MainCanvas.HEIGHT <= 1280){
			if(MainCanvas.WIDTH <= 720){
				iSnakeSpeed = 3.8;
			}else{
				iSnakeSpeed = 3.9;
			}
		}else if(MainCanvas.HEIGHT <= 1366){
			iSnakeSpeed = 3.9;
		}else if(MainCanvas.HEIGHT <= 1440){
			iSnakeSpeed = 4.0;
		}else{
			if(MainCanvas.WIDTH <= 1080){
				iSnakeSpeed = 4.3;
			}else{
				iSnakeSpeed = 4.4;
			}
		}
		
		
		int iStartDirection = RandomNum.getRandomUInt(4); //<0-3>
		// Spacing between body tiles is one pixel per 240 screen pixels of width, with a minimum
		// of 1.
		int iTileShift = MainCanvas.WIDTH / 240;
		if(iTileShift < 1){
			iTileShift = 1;
		}
		
		
		int iPomShiftX = 0;
		int iPomShiftY = 0;
		if(iStartDirection == 0){
			iPomShiftX = iTileShift;
		}else if(iStartDirection == 1){
			iPomShiftX = -iTileShift;
		}else if(iStartDirection == 2){
			iPomShiftY = iTileShift;
		}else if(iStartDirection == 3){
			iPomShiftY = -iTileShift;
		}

		// Body tiles trail from the head in the start direction. The cursor below is put on the
		// opposite edge, so the head points away from the tail.
		rectSnake[0] = new Rectangle(iBgCenterX - (iSnakeTileSize>>1), iBgCenterY - (iSnakeTileSize>>1), iSnakeTileSize, iSnakeTileSize);
		for(int i = 1; i < iSnakeLength; i++){
			rectSnake[i] =  new Rectangle(iBgCenterX - (iSnakeTileSize>>1) + i*iPomShiftX, 
															iBgCenterY - (iSnakeTileSize>>1) + i*iPomShiftY, 
																			iSnakeTileSize, iSnakeTileSize);
		}
		
		
		if(iStartDirection == 0){
			setCursor(0, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 1){
			setCursor(MainCanvas.WIDTH, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 2){
			setCursor(MainCanvas.WIDTH>>1, 0);
		}else if(iStartDirection == 3){
			setCursor(MainCanvas.WIDTH>>1, MainCanvas.HEIGHT);
		}		
		
		
		bFastSnake = false;
		bFastSnakeGlow = false;
		iFastSnakeCounter = 0;
		iFastSnakeGlowCounter = 0;
		
		iCrashedSnakeCounter = 0;
		bSnakeCrashed = false;
		
	}
	
	
	/**
	 * If no length step was set, 125 is used. For example, the seven AI snakes then get lengths of
	 * 125, 250, ... 875.
	 */
	public void initAISnakes(){
		if(iAiSnakeLengthStep == 0){ //nemam inu dlzku hada
			iAiSnakeLengthStep = 125;
		}

		int i;
		for(i = 0; i < 7; i++){
			generateAISnake(i, (i+1)*(iAiSnakeLengthStep));
		}
		
		int iStep = 77;
		for(i = 0; i < 12; i++){
			// Fake lengths are 77, 154, ... 924; the minimum of 11 can't trigger with step 77 but
			// keeps the same floor as real snakes.
			iFakeAISnakeLength[i] = (i+1) * (iStep); 
			if(iFakeAISnakeLength[i] < 11){
				iFakeAISnakeLength[i] = 11;
			}
		}
		
	}
	
	/**
	 * A length of -1 means the default of 11; any other value is raised to at least 11.
	 * rectAISnake[id] must hold that many tiles.
	 */
	public void generateAISnake(int id, int iLength){
		iAISnakeSize[id] = 5;
		iAISnakeTileSize[id] = iSnakeTileSize;
		
		if(iLength == -1){
			iAISnakeLength[id] = 11;
		}else{
			iAISnakeLength[id] = iLength;
			if(iAISnakeLength[id] < 11){
				iAISnakeLength[id] = 11;
			}
		}
		
		iAISnakeNewTiles[id] = 0;
		iAISnakeColor[id] = RandomNum.getRandomUInt(9);
		
		iAISnakeReactionDelayCounter[id] = 0;
		iAISnakeReactionDirection[id] = -1;
		
		bAISnakeReactionChangeable[id] = true;
		
		
		int iPomCenterX, iPomCenterY;
		// Retries until the spawn lies outside the centred gameplay rectangle on at least one
		// axis, so AI snakes don't start inside the central gameplay area around the screen
		// centre.
		do{
			iPomCenterX = (MainCanvas.WIDTH>>1) + RandomNum.getRandomInt(iGameplayWidth);
			iPomCenterY = (MainCanvas.HEIGHT>>1) + RandomNum.getRandomInt(iGameplayHeight);
		}while((Math.abs((MainCanvas.WIDTH>>1) -iPomCenterX) < (iGameplayWidth >> 1)) 
						&& (Math.abs((MainCanvas.HEIGHT>>1) -iPomCenterY) < (iGameplayHeight >> 1)));
		
		iAISnakeSpeed[id] = iSnakeSpeed;
		
		int iTileShift = MainCanvas.WIDTH / 240;
		if(iTileShift < 1){
			iTileShift = 1;
		}
		
		//poloha relativne ku stredu sveta
		int iStartDirection;
		if(iPomCenterX < iBgCenterX){ //vlavo
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 4;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 7;
			}else{ //na stredna vyska
				iStartDirection = 1;
			}
		}else if(iPomCenterX > iBgCenterX){ //vpravo
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 5;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 6;
			}else{ //na stredna vyska
				iStartDirection = 0;
			}			
		}else{ //na strednej sirke
			if(iPomCenterY < iBgCenterY){ //hore
				iStartDirection = 3;
			}else if(iPomCenterY > iBgCenterY){ //dole
				iStartDirection = 2;
			}else{
				// An exact centre match leaves direction -1, so the body stacks on the head and no
				// cursor is set.
				iStartDirection = -1;
			}
		}
		
		int iPomShiftX = 0;
		int iPomShiftY = 0;
		if(iStartDirection == 0){
			iPomShiftX = iTileShift;
		}else if(iStartDirection == 1){
			iPomShiftX = -iTileShift;
		}else if(iStartDirection == 2){
			iPomShiftY = iTileShift;
		}else if(iStartDirection == 3){
			iPomShiftY = -iTileShift;
		}else if(iStartDirection == 4){
			// Diagonals use 3/4 of the tile shift per axis. For example, a shift of 4 gives 4 - 1
			// = 3.
			iPomShiftX = - (iTileShift - (iTileShift>>2));
			iPomShiftY = - (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 5){
			iPomShiftX = (iTileShift - (iTileShift>>2));
			iPomShiftY = - (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 6){
			iPomShiftX = (iTileShift - (iTileShift>>2));
			iPomShiftY = (iTileShift - (iTileShift>>2));
		}else if(iStartDirection == 7){
			iPomShiftX = - (iTileShift - (iTileShift>>2));
			iPomShiftY = (iTileShift - (iTileShift>>2));					
		}
		
		rectAISnake[id][0] = new Rectangle(iPomCenterX - (iAISnakeTileSize[id]>>1), iPomCenterY - (iAISnakeTileSize[id]>>1), 
																				iAISnakeTileSize[id], iAISnakeTileSize[id]);
		for(int j = 1; j < iAISnakeLength[id]; j++){
			rectAISnake[id][j] = new Rectangle(iPomCenterX - (iAISnakeTileSize[id]>>1) + j*iPomShiftX, 
																												iPomCenterY - (iAISnakeTileSize[id]>>1) + j*iPomShiftY, 
																																				iAISnakeTileSize[id], iAISnakeTileSize[id]);
		}
		
		if(iStartDirection == 0){
			setAICursor(id, 0, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 1){
			setAICursor(id, MainCanvas.WIDTH, MainCanvas.HEIGHT>>1);
		}else if(iStartDirection == 2){
			setAICursor(id, MainCanvas.WIDTH>>1, 0);
		}else if(iStartDirection == 3){
			setAICursor(id, MainCanvas.WIDTH>>1, MainCanvas.HEIGHT);
		}else if(iStartDirection == 4){
			setAICursor(id, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		}else if(iStartDirection == 5){
			setAICursor(id, 0, MainCanvas.HEIGHT);
		}else if(iStartDirection == 6){
			setAICursor(id, 0, 0);
		}else if(iStartDirection == 7){
			setAICursor(id, MainCanvas.WIDTH, 0);
		}
		
		updateAISnakeSize(id);
		
		
		bFastAISnake[id] = false;
		bFastAISnakeGlow[id] = false;
		// The first boost is scheduled 1250 to 11249 ticks ahead, randomised so AI snakes don't
		// boost together.
		iFastAISnakeCounter[id] = RandomNum.getRandomUInt(10000) + 1250;
		iFastAISnakeGlowCounter[id] = 0;
		
		
		iAISnakeReturnType[id] = -1;
		
		
		iCrashedAISnakeCounter[id] = 0;
		bAISnakeCrashed[id] = false;
	}
	
	
	/**
	 * Moves the cursor along the screen border: type 0 goes one way round and type 1 the other.
	 * The cursor only moves if it already lies exactly on an edge; otherwise the shift is left
	 * unchanged.
	 */
	public void setCursorNew(int iType){
		int iSpeed;

		if(MainCanvas.WIDTH <= MainCanvas.HEIGHT){
			// The step is 1/6 of the longer side, and iSpeed2 is a third faster. For example, a
			// height of 600 gives 100 and 133.
			iSpeed = (MainCanvas.HEIGHT / 6);
		}else{
			iSpeed = (MainCanvas.WIDTH / 6);
		}
		
		if(iSpeed < 1){
			iSpeed = 1;
		}
		
		int iSpeed2 = iSpeed + (iSpeed/3);
		
		// Within a quarter of the shorter side from a corner the faster step is used, so the
		// cursor gets round corners quicker.
		int iSpace;
		if(MainCanvas.WIDTH <= MainCanvas.HEIGHT){
			iSpace = MainCanvas.WIDTH >> 2;
		}else{
			iSpace = MainCanvas.HEIGHT >> 2;
		}


		boolean bOk = false;
		if(iType == 0){ //lavy scroll
			if((iSnakeCursorX == 0) && (iSnakeCursorY < MainCanvas.HEIGHT)){

				if((iSnakeCursorY >= iSpace) && (iSnakeCursorY < MainCanvas.HEIGHT - iSpace)){
					iSnakeCursorY += iSpeed;
				}else{
					iSnakeCursorY += iSpeed2;
				}
				// Clamping to the exact edge value keeps the cursor on the border, so the next
				// call matches an edge branch and turns the corner.
				if(iSnakeCursorY > MainCanvas.HEIGHT){
					iSnakeCursorY = MainCanvas.HEIGHT;
				}

				bOk = true;
			}else
				if((iSnakeCursorX == MainCanvas.WIDTH) && (iSnakeCursorY > 0)){

					if((iSnakeCursorY <= MainCanvas.HEIGHT - iSpace) && (iSnakeCursorY > iSpace)){
						iSnakeCursorY -= iSpeed;
					}
					else{
						iSnakeCursorY -= iSpeed2;
					}
					if(iSnakeCursorY < 0){
						iSnakeCursorY = 0;
					}

					bOk = true;
				}else
					if((iSnakeCursorY == 0) && (iSnakeCursorX > 0)){

						if((iSnakeCursorX <= MainCanvas.WIDTH - iSpace) && (iSnakeCursorX > iSpace)){
							iSnakeCursorX -= iSpeed;
						}
						else{
							iSnakeCursorX -= iSpeed2;
						}
						if(iSnakeCursorX < 0){
							iSnakeCursorX = 0;
						}

						bOk = true;
					}else
						if((iSnakeCursorY == MainCanvas.HEIGHT) && (iSnakeCursorX < MainCanvas.WIDTH)){

							if((iSnakeCursorX >= iSpace) && (iSnakeCursorX < MainCanvas.WIDTH - iSpace)){
								iSnakeCursorX += iSpeed;
							}
							else{
								iSnakeCursorX += iSpeed2;
							}
							if(iSnakeCursorX > MainCanvas.WIDTH){
								iSnakeCursorX = MainCanvas.WIDTH;
							}

							bOk = true;
						}
		}else if(iType == 1){ //pravy scroll
			if((iSnakeCursorX == MainCanvas.WIDTH) && (iSnakeCursorY < MainCanvas.HEIGHT)){

				if((iSnakeCursorY >= iSpace) && (iSnakeCursorY < MainCanvas.HEIGHT - iSpace)){
					iSnakeCursorY += iSpeed;
				}else{
					iSnakeCursorY += iSpeed2;
				}
				if(iSnakeCursorY > MainCanvas.HEIGHT){
					iSnakeCursorY = MainCanvas.HEIGHT;
				}

				bOk = true;
			}else
				if((iSnakeCursorX == 0) && (iSnakeCursorY > 0)){

					if((iSnakeCursorY <= MainCanvas.HEIGHT - iSpace) && (iSnakeCursorY > iSpace)){
						iSnakeCursorY -= iSpeed;
					}
					else{
						iSnakeCursorY -= iSpeed2;
					}
					if(iSnakeCursorY < 0){
						iSnakeCursorY = 0;
					}

					bOk = true;
				}else
					if((iSnakeCursorY == MainCanvas.HEIGHT) && (iSnakeCursorX > 0)){

						if((iSnakeCursorX <= MainCanvas.WIDTH - iSpace) && (iSnakeCursorX > iSpace)){
							iSnakeCursorX -= iSpeed;
						}
						else{
							iSnakeCursorX -= iSpeed2;
						}
						if(iSnakeCursorX < 0){
							iSnakeCursorX = 0;
						}

						bOk = true;
					}else
						if((iSnakeCursorY == 0) && (iSnakeCursorX < MainCanvas.WIDTH)){

							if((iSnakeCursorX >= iSpace) && (iSnakeCursorX < MainCanvas.WIDTH - iSpace)){
								iSnakeCursorX += iSpeed;
							}
							else{
								iSnakeCursorX += iSpeed2;
							}
							if(iSnakeCursorX > MainCanvas.WIDTH){
								iSnakeCursorX = MainCanvas.WIDTH;
							}

							bOk = true;
						}
		}

		if(bOk){
			// The steering vector runs from the cursor toward the background centre.
			iSnakeDdaShiftX = iBgCenterX - iSnakeCursorX;
			iSnakeDdaShiftY = iBgCenterY - iSnakeCursorY;
		}
	}

}
