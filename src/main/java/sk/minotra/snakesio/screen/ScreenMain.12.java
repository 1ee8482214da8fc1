package sk.minotra.snakesio.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Profile;
import sk.minotra.snakesio.Resources;
import sk.minotra.snakesio.Sounds;
import sk.minotra.snakesio.X;
import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.util.Particles;
import sk.minotra.snakesio.util.Rectangle;

/**
 * Menu, pause, instructions, settings and game-over layout and transitions; iScreen/iSubScreen
 * select the current view and tempScreen/tempSubScreen hold the target until the transition
 * finishes.
 */
public class ScreenMain implements IScreen {
	Particles part;
	int iScreen;
	int iSubScreen;
	Rectangle[] rectMenuItems;
	int iSelectedItem;
	int iSelectedSettingsItem;
	int tempSubScreen;
	int tempScreen;
	int iNextScreenCounter;
	boolean bDragInstructions;
	boolean bNextScreen;
	String sPlay;
	String sAbout;
	String sInstructions;
	String sSoundOff;
	String sSoundOn;
	int iMenuCenterY;
	String sGameOver;
	Rectangle[] rectPauseItems;
	int iPauseMenuShiftY;
	int iInstructionsShiftY;
	int iInstructionsMaxShiftY;
	int iInstructionsContentHeight;
	int iInstructionsContentY;
	int iInstructionsHeight;
	int iInstructionsY;
	int iInstructionsWidth;
	int iGameOverWidth;
	int iGameOverHeight;
	int iControlsShiftY;
	boolean bLoading;
	int iLogoYIn;
	int iLogoYIn2;
	int iLogoHeight;
	Rectangle[] rectMusicSound;
	boolean bSound;
	boolean bControlLeftScrollIn;
	boolean bControlLeftScrollOut;
	boolean bControlRightScrollIn;
	boolean bControlRightScrollOut;
	PreparedText prepText;
	String sResume;
	Sprite sprMenuBtn;
	Image imgIconBtn;
	boolean bGamePaused;
	String sPause;
	String sQuitToMenu;
	String sLength;
	String sPlace;
	boolean bNewRecord;
	int iActualMaxLength;
	int iActualBestPlace;
	boolean bBeforeGameOver;
	String sBest;
	String sNewRecord;
	int iParticlesProbability;
	boolean bNewRecordSound;
	String sGamePaused;
	String[] langCodes;
	private int iSelectedLanguage;
	Sprite sprLanguage;
	Rectangle[] rectLanguages;
	boolean bGameOver;
	private int delay;
	int iDialogWidth;
	Rectangle rectDialog;
	Rectangle rectArrowsInstructions[];
	Image imgInlogic;
	Rectangle rectLabelCenter;
	GFont fontMain;
	GFont fontNumbers;
	int iBaseLabelHeight;
	Sprite sprArrowInstructions;
	int iTextLines;
	int iTextShiftY;

	public void initMenu(){
		// Re-entry guard: a second call while layout is being computed returns at once, so
		// rectangles are never rebuilt twice in parallel.
		if (bLoading){
			return;
		}
		bLoading = true;
		System.gc();
		if (Profile.bFirstTime) {
			Profile.bFirstTime = false;
			Profile.save();
		}
		// Centre of the free band between the logo bottom and the icon row at the screen bottom;
		// ">> 1" binds after the subtraction, so the whole remaining height is halved.
		iMenuCenterY = iLogoYIn + iLogoHeight + (MainCanvas.HEIGHT - iLogoYIn - iLogoHeight - imgIconBtn.getHeight() - iControlsShiftY >> 1);
		int iBtnWidth;
		// Button width is a third of the shorter screen side, so portrait and landscape give the
		// same size, e.g. 240x320 gives 80.
		if (MainCanvas.WIDTH<MainCanvas.HEIGHT) {
			iBtnWidth = MainCanvas.WIDTH / 3;
		} else {
			iBtnWidth = MainCanvas.HEIGHT / 3;
		}
		int iBtnHeight = (sprMenuBtn.getHeight() * 3);
		int iIconBtnWidth = imgIconBtn.getWidth();
		int iIconBtnHeight = imgIconBtn.getHeight();

		int iX = (MainCanvas.WIDTH>>1) - (iBtnWidth>>1);
		int iSpaceY = (iIconBtnHeight>>2);
		int iHeight = (iIconBtnHeight << 1) + (iSpaceY << 1);
		// The block of two icon rows plus two gaps is centred on iMenuCenterY, then moved down by
		// half the play button height.
		int iY = iMenuCenterY - (iHeight >> 1) + (iBtnHeight >> 1);
		// main menu
		rectMenuItems = new Rectangle[3];
		rectMenuItems[0] = new Rectangle(iX, iY, iBtnWidth, iBtnHeight);
		// sound and info buttons
		int iShiftX;
		// Larger screens pull the two icon buttons inward by an eighth of the short side, smaller
		// ones by a sixteenth; the negative shift moves the left button left and the right button
		// right symmetrically.
		if(MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640){
			if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
				iShiftX = -(MainCanvas.WIDTH>>3);
			}else{
				iShiftX = -(MainCanvas.HEIGHT>>3);
			}
		}else{
			if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
				iShiftX = -(MainCanvas.WIDTH>>4);
			}else{
				iShiftX = -(MainCanvas.HEIGHT>>4);
			}
		}
		int iIconBtnX1 = (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) + iShiftX;
		int iIconBtnX2 = MainCanvas.WIDTH - (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) - iShiftX;
		// Icon row sits one quarter icon height above the bottom controls strip.
		iY = MainCanvas.HEIGHT - imgIconBtn.getHeight() - (imgIconBtn.getHeight()>>2)- iControlsShiftY;
		rectMenuItems[1] = new Rectangle(iIconBtnX1, iY, iIconBtnWidth, iIconBtnHeight);
		rectMenuItems[2] = new Rectangle(iIconBtnX2, iY, iIconBtnWidth, iIconBtnHeight);
		// pause menu
		iX = (MainCanvas.WIDTH>>1) - (iIconBtnWidth>>1);
		int pom;
		// Pause items are offset by one and a half times the taller of the two fonts, so the pause
		// title fits above them whichever font is bigger.
		if(fontMain.getHeight() > fontNumbers.getHeight()){
			pom = fontMain.getHeight();
		}else{
			pom = fontNumbers.getHeight();
		}
		iPauseMenuShiftY = pom  + (pom >> 1);
		rectPauseItems = new Rectangle[3];
		// pause menu setting items
		if(MainCanvas.WIDTH < MainCanvas.HEIGHT){
			iShiftX = MainCanvas.WIDTH>>5;
		}else{
			iShiftX = MainCanvas.HEIGHT>>5;
		}
		iIconBtnX1 = (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) + iShiftX;
		iIconBtnX2 = MainCanvas.WIDTH - (MainCanvas.WIDTH>>2) - (iIconBtnWidth>>1) - iShiftX;
		iY = rectMenuItems[0].y - (iBtnHeight>>1) + iPauseMenuShiftY;
		rectPauseItems[0] = new Rectangle(iIconBtnX1, iY, iIconBtnWidth, iIconBtnHeight);
		rectPauseItems[1] = new Rectangle(iIconBtnX2, iY, iIconBtnWidth, iIconBtnHeight);
		// pause menu quit button
		iY = iMenuCenterY + (iHeight >> 1) - (iIconBtnHeight);
		rectPauseItems[2] = new Rectangle(iX, iPauseMenuShiftY+iY, iIconBtnWidth, iIconBtnHeight);
		//fix aby sa vzdalenost zobrazila rovnako na vsetky rozlisenia
		int i;
		// Lifts every pause item by an eighth of the icon height so the spacing looks the same on
		// all resolutions.
		for(i = 0; i<3; i++){
			rectPauseItems[i].y -= (iIconBtnHeight>>3);
		}
		// 480 x 640
		if(MainCanvas.WIDTH == 480 && MainCanvas.HEIGHT == 640){
			rectPauseItems[0].y -= (iIconBtnHeight>>4);
			rectPauseItems[1].y -= (iIconBtnHeight>>4);
			rectPauseItems[2].y -= (iIconBtnHeight>>2);
		}
		// instructions
		int iInstructionsSpaceY = iBaseLabelHeight>>1;
		iInstructionsY = iLogoYIn2 + iLogoHeight + iInstructionsSpaceY;
		int iDownSpaceY = imgIconBtn.getHeight() + iControlsShiftY + iInstructionsSpaceY;
		iInstructionsHeight = MainCanvas.HEIGHT - iInstructionsY - iDownSpaceY;
		int iPomArrowSpaceY = sprArrowInstructions.getHeight();
		// Gap of at least one pixel between arrows and content even if the arrow sprite has zero
		// height.
		if(iPomArrowSpaceY < 1){
			iPomArrowSpaceY = 1;
		}
		// Content area is the instructions box minus two arrows and four arrow-sized gaps (two
		// above, two below).
		iInstructionsContentHeight = iInstructionsHeight - (sprArrowInstructions.getHeight()<<1) - (iPomArrowSpaceY<<2);
		iInstructionsContentY = iInstructionsY + (iInstructionsHeight>>1) - (iInstructionsContentHeight>>1);
		iInstructionsWidth = iDialogWidth;
		iX = (MainCanvas.WIDTH >> 1) - (sprArrowInstructions.getWidth()>>1);
		// Up arrow sits one gap above the content, down arrow one gap below it, both horizontally
		// centred.
		iY = iInstructionsContentY - sprArrowInstructions.getHeight() - iPomArrowSpaceY;
		rectArrowsInstructions[0] = new Rectangle(iX, iY, sprArrowInstructions.getWidth(), sprArrowInstructions.getHeight());
		iY = iInstructionsContentY + iInstructionsContentHeight + iPomArrowSpaceY;
		rectArrowsInstructions[1] = new Rectangle(iX, iY, sprArrowInstructions.getWidth(), sprArrowInstructions.getHeight());
		// settings
		rectDialog = new Rectangle((MainCanvas.WIDTH >> 1) - (iInstructionsWidth >> 1), iInstructionsY,
				iInstructionsWidth, iInstructionsHeight);
		// The two adjustments together place the label a half height above the menu centre.
		rectLabelCenter.y = iMenuCenterY - rectLabelCenter.height + (rectLabelCenter.height>>2);
		rectLabelCenter.y += (rectLabelCenter.height>>2);
		// settings
		int iFlagsHeight; // vyska vlajok
		int iSettingsSpaceY = sprLanguage.getHeight(); // medzery
		// Two flag rows with one flag-height gap between them; the music/sound row and one more
		// gap are added below.
		iFlagsHeight = (sprLanguage.getHeight() << 1) + iSettingsSpaceY;
		int iMusicSoundHeight = imgIconBtn.getHeight();
		int iSettingsHeight = iFlagsHeight + iMusicSoundHeight + iSettingsSpaceY;
		// zvacsim pomer medzier v java moduli
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800){
			iSettingsHeight += (iSettingsSpaceY>>1);
		}
		else if(!(MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) && (MainCanvas.WIDTH >=360 && MainCanvas.HEIGHT >= 640)){
			iSettingsHeight += (iSettingsSpaceY>>1);
		}
		int id;
		int iFlagsX; // x pozicia vlajok
		int iFlagsShiftX; // ofset pre dalsie vlajky
		int iFlagsY; // y pozicia vlajok
		int iMusicSoundX0, iMusicSoundX1, iMusicSoundY, iMusicSoundWidth;
		// Three flags share the dialog width with four equal gaps, so this is a quarter of the
		// leftover width.
		int iPomSpaceX = (((rectDialog.width - (sprLanguage.getWidth() * 3))>>2)); // medzera
		iFlagsX = rectDialog.getCenterX() - (sprLanguage.getWidth() + (sprLanguage.getWidth()>>1)) - iPomSpaceX; // x pozicia vlajok
		iFlagsShiftX = sprLanguage.getWidth() + iPomSpaceX; // ofset pre dalsie vlajky
		iFlagsY = rectDialog.getCenterY() - (iSettingsHeight>>1); // y pozicia vlajok
		id = 0;
		// Fills rectLanguages[0..5] as two rows of three flags; the array must already hold six
		// slots.
		for(i = 0; i<2; i++){
			// koordinaty vlajok
			rectLanguages[id] = new Rectangle(iFlagsX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			rectLanguages[id + 1] = new Rectangle(iFlagsX + iFlagsShiftX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			rectLanguages[id + 2] = new Rectangle((iFlagsShiftX << 1) + iFlagsX, iFlagsY, sprLanguage.getWidth(), sprLanguage.getHeight());
			id += 3;
			iFlagsY += sprLanguage.getHeight() + iSettingsSpaceY;
		}
		// koordinaty zvuku a hudby
		iMusicSoundY = rectDialog.getCenterY() + (iSettingsHeight>>1)- iMusicSoundHeight;
		iMusicSoundWidth = (iIconBtnWidth << 1) + iFlagsShiftX;
		// Music and sound buttons are inset by an eighth of their combined span from each side of
		// the centred span.
		iMusicSoundX0 = (MainCanvas.WIDTH >> 1) - (iMusicSoundWidth >> 1)+ (iMusicSoundWidth >> 3);
		iMusicSoundX1 = (MainCanvas.WIDTH >> 1) + (iMusicSoundWidth >> 1) - (iMusicSoundWidth >> 3) - iIconBtnWidth;
		rectMusicSound[0] = new Rectangle(iMusicSoundX0, iMusicSoundY, iIconBtnWidth, iIconBtnHeight);
		rectMusicSound[1] = new Rectangle(iMusicSoundX1, iMusicSoundY, iIconBtnWidth, iIconBtnHeight);
		if (Profile.bSound) {
			soundOn();
		} else {
			soundOff();
		}
		// Menu music restarts from the stop so the game track never keeps playing underneath.
		if (Profile.bMusic) {
			musicOn(false);
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1, false);
		} else {
			musicOff(false);
		}
		bLoading = false;
	}

	public void initMusicSound() {
		if (Profile.bSound) {
			soundOn();
		} else {
			soundOff();
		}
		if (Profile.bMusic) {
			musicOn(false);
		} else {
			musicOff(false);
		}
	}

	/**
	 * bIntro chooses the language from the profile, or from the device locale when none is stored
	 * (-1); otherwise the current selection is applied and saved.
	 */
	public void initTexts(boolean bIntro) {
		if (bIntro) {
			if (Profile.iLanguage == -1) {
				Resources.initLangDirs(getLangCode());
				// If the device language matches none of the six codes, iSelectedLanguage keeps
				// its previous value.
				for(int i = 0; i<6; i++){
					if(Resources.langCode.compareTo(langCodes[i]) == 0){
						iSelectedLanguage = i;
						break;
					}
				}
				Profile.iLanguage = iSelectedLanguage;
				Profile.save();
			} else {
				Resources.initLangDirs(langCodes[Profile.iLanguage]);
				iSelectedLanguage = Profile.iLanguage;
			}
		} else {
			Resources.initLangDirs(langCodes[iSelectedLanguage]);
			Profile.iLanguage = iSelectedLanguage;
			Profile.save();
		}
		Resources.loadText(0);
		iSelectedItem = 0;
		sPlay = Resources.resTexts[0].getHashedString(7);
		sAbout = Resources.resTexts[0].getHashedString(10);
		sInstructions = Resources.resTexts[0].getHashedString(8);
		sSoundOn = Resources.resTexts[0].getHashedString(9) + " " + Resources.resTexts[0].getHashedString(15);
		sSoundOff = Resources.resTexts[0].getHashedString(9) + " " + Resources.resTexts[0].getHashedString(16);
		sPause = Resources.resTexts[0].getHashedString(20);
		sQuitToMenu = Resources.resTexts[0].getHashedString(13);
		sGameOver = Resources.resTexts[0].getHashedString(21);
		sLength = Resources.resTexts[0].getHashedString(23);
		sPlace = Resources.resTexts[0].getHashedString(24);
		sResume = Resources.resTexts[0].getHashedString(11);
		sBest = Resources.resTexts[0].getHashedString(25);
		sNewRecord = Resources.resTexts[0].getHashedString(26);
		sGamePaused = Resources.resTexts[0].getHashedString(22);
	}

	public void setTexts() {
		/// textove veci k dialogom
		iTextLines = 1;
		boolean bInstructions = false;
		String s;
		switch (iScreen) {
			case 1:
				switch (iSubScreen) {
					case 1:
						rectDialog.width = iInstructionsWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
						rectDialog.height = iInstructionsHeight;
						rectDialog.y = iInstructionsY;
						break;
					case 2:
						bInstructions = true;
						break;
					case 3:
						s = Resources.resTexts[0].getHashedString(12);
						setLabelCenter(s);
						break;
				}
				break;
			case 2:
				switch (iSubScreen) {
					case 1:
						rectDialog.width = iGameOverWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (iGameOverWidth>>1);
						rectDialog.height =iGameOverHeight;
						rectDialog.y = iMenuCenterY  - (iGameOverHeight>>1);
						break;
					case 3:
						rectDialog.width = iInstructionsWidth;
						rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
						rectDialog.height =iInstructionsHeight;
						rectDialog.y = iInstructionsY;
						break;
					case 4:
						bInstructions = true;
						break;
					case 5:
						s = Resources.resTexts[0].getHashedString(14);
						setLabelCenter(s);
						break;
				}
				break;
		}
		if (bInstructions) {
			bLoading = true;
			// vypocet
			s = Resources.resTexts[0].getHashedString(35) + "\n\n\n" + Resources.resTexts[0].getHashedString(36);
			// Optional extra paragraph is added only when its text is non-empty.
			if(Resources.resTexts[0].getHashedString(27).compareTo("") != 0){
				s += "\n\n\n" + Resources.resTexts[0].getHashedString(27);
			}
			// logo je predpocitane ze sa vojde aspon celkom
			s += "\n\n\n";
			// Blank lines reserve room for the logo image drawn over the text, plus two lines of
			// margin.
			int iLines = (imgInlogic.getHeight() / fontMain.getHeight()) + 2;
			for (int i = 0; i < iLines; i++) {
				s += "\n";
			}
			s += X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + "\n" + Resources.resTexts[0].getHashedString(17) + " " + X.singleton.getAppProperty("MIDlet-Version").toUpperCase();
			rectDialog.width = iInstructionsWidth;
			rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width>>1);
			rectDialog.height = iInstructionsHeight;
			rectDialog.y = iInstructionsY;
			// Text wraps to seven eighths of the dialog width.
			int textMaxWidth = rectDialog.width - (rectDialog.width>>3);
			if (prepText == null) {
				prepText = new PreparedText(fontMain);
			}
			prepText.prepareText(s, textMaxWidth);
			iTextLines = prepText.getTextHeight() / fontMain.getHeight();

			iTextShiftY = 0;
			iInstructionsShiftY = 0;
			// Scroll limit; negative when the text is shorter than the content area.
			iInstructionsMaxShiftY = prepText.getTextHeight() - iInstructionsContentHeight;
			bDragInstructions = false;
			bLoading = false;
		}
	}

	public void play(boolean bRestart) {
		initGame();
		iParticlesProbability = 60;
		part.resetParticles();
		bBeforeGameOver = false;
		bGameOver = false;
		if (Profile.bMusic) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1, true);
		}
	}

	/**
	 * Ignored while a transition is already pending. bSetSound makes this a sound toggle only,
	 * without changing screen.
	 */
	public void initNextScreen(int nextScreen, int nextSubScreen,boolean bSetSound) {
		if (!bNextScreen) {
			bGamePaused = true;
			if (iScreen == 0) {
				// The first screen switches after one tick, others wait five ticks.
				iNextScreenCounter = 1;
			} else {
				iNextScreenCounter = 5;
			}
			// Leaving screen 0 for the menu loads texts and applies sound settings first.
			if(iScreen == 0 && nextScreen == 1){
				initTexts(true);
				initMusicSound();
			}
			bSound = bSetSound;
			if(bSetSound){
				changeSound();
			}else{
				tempScreen = nextScreen;
				tempSubScreen = nextSubScreen;
				if(iScreen == 0){
					setControlsOut();
				}else{
					setControlsOut();
				}
			}
			bNextScreen = true;
		}
	}
	
	public void updateNextScreen(long lTick) {
		if (bNextScreen) {
			if (iNextScreenCounter > 0) {
				iNextScreenCounter--;
			} else {
				// A sound-only transition ends here without calling nextScreen.
				if(bSound){
					bSound = false;
					bNextScreen = false;
					iSelectedItem = -1;
				}else{
					// Screen change waits until every control scroll animation has finished.
					if(!bControlLeftScrollIn && !bControlRightScrollIn && !bControlLeftScrollOut && !bControlRightScrollOut){
						nextScreen();
						iSelectedItem = -1;
					}
				}
			}
		}
	}
	
	public void nextScreen() {
		System.gc();
		// Menu layout is built only on the first entry from screen 0 into the main menu.
		if (iScreen == 0 && tempScreen == 1 && tempSubScreen == 0) {
			initMenu();
		}
		iScreen = tempScreen;
		iSubScreen = tempSubScreen;
		switch (iScreen) {
			case 0:
				switch (iSubScreen) {
					case 2:
						delay = 3000;
						break;
				}
				break;
			case 1:
				switch (iSubScreen) {
					case 0:
						initShowedItems(3);
						break;
					case 1:
						iSelectedSettingsItem = 0;
						break;
				}
				break;
		case 2:
			switch (iSubScreen) {
			case 0:
				bGameOver = false;
				bGamePaused = false;
				break;
			case 1:
				bNewRecordSound = false;
				bNewRecord = false;
				if(iActualMaxLength > Profile.iMaxLength){
					bNewRecord = true;
					Profile.iMaxLength = iActualMaxLength;
				}
				// A best place of 0 means no place is stored yet, so any result counts as a
				// record.
				if(iActualBestPlace < Profile.iBestPlace || Profile.iBestPlace == 0){
					bNewRecord = true;
					Profile.iBestPlace = iActualBestPlace;
				}
				// Profile is saved only when a record changed.
				if(bNewRecord){
					Profile.save();
				}
				break;
			case 2:
				initShowedItems(3);
				break;
			case 3:
				iSelectedSettingsItem = 0;
				break;
			}
			break;
		}
		// Dialog geometry and texts depend on the new screen, so this must follow the assignment
		// above.
		setTexts();
		bNextScreen = false;

	}

}
