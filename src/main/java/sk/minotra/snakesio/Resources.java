/*
 * Loads and caches the game's images, sprite sheets, bitmap fonts and text bundle in static
 * arrays, each indexed by the matching constant. initGraphicsDirs must run before any image,
 * sprite or font load, because file paths are built from graphicsBaseDir at load time. Likewise,
 * initLangDirs must run before loadText. The image, sprite and font loaders fill a slot only while
 * it is null, so repeated loads reuse the cached object. The free methods null slots so the
 * objects can be reclaimed, and a load that fails leaves its slot null, so the next call tries
 * again.
 */
package sk.minotra.snakesio;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.graphics.GFont;
import sk.minotra.snakesio.text.ResourceBundle;

public class Resources {
	/**
	 * Directory prefix for every image, sprite and font path, set by initGraphicsDirs; "/" until
	 * then.
	 */
	private static String graphicsBaseDir = "/";
	/**
	 * Set from the real screen size, with some header sizes mapped to a fixed directory; no loader
	 * in this class reads it.
	 */
	private static String graphicsDisplayDir = "/";
	
	public static final int TOTAL_IMGS = 7;
	/**
	 * Cache of loaded images indexed by the IMG_* constants; a null entry means not loaded, not
	 * freed, or failed to load.
	 */
	public static Image[] resImgs = new Image[TOTAL_IMGS];
	
	public static final int IMG_ROTATE = 0;
	public static final int IMG_INLOGIC = 1;
	public static final int IMG_LOGO_1 = 2;
	public static final int IMG_LOGO_2 = 3;
	public static final int IMG_GAME_BG = 4;
	public static final int IMG_ICON_BTN = 5;
	public static final int IMG_TRANSPARENT = 6;
	
	public static final int TOTAL_SPRS = 10;
	/**
	 * Cache of sprite sheets indexed by the SPR_* constants, filled by loadSprite.
	 */
	public static Sprite[] resSprs = new Sprite[TOTAL_SPRS]; 
	
	public static final int SPR_LANGUAGE = 0;
	public static final int SPR_ICONS = 1;
	public static final int SPR_DIALOG = 2;
	public static final int SPR_ARROWS_INSTRUCTIONS = 3;
	public static final int SPR_MENU_BTN = 4;
	public static final int SPR_POINTS_1 = 5;
	public static final int SPR_POINTS_2 = 6;
	public static final int SPR_POINTS_3 = 7;
	public static final int SPR_POINTS_4 = 8;
	public static final int SPR_DIALOG_2 = 9;
	
	public static final int TOTAL_GFONTS = 2;
	/**
	 * Cache of bitmap fonts indexed by GFONT_MAIN and GFONT_NUMBERS, filled by loadGFont.
	 */
	public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];
	public static final int GFONT_MAIN = 0;
	public static final int GFONT_NUMBERS = 1;
	
	/**
	 * Prefix for language files, set by initLangDirs; if loadText runs first, it looks for
	 * "/m.csr".
	 */
	private static String langDir = "/";
	public static String langCode = "";
	
	public static final int TOTAL_TEXTS = 1;
	/**
	 * Holds the loaded text bundle at index TEXT_MAIN; loadText replaces it on every call.
	 */
	public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];
	public static final int TEXT_MAIN = 0;
	
	public static final int TEXT_MAIN_ENABLE_MUSIC_QUESTION = 2;
	public static final int TEXT_MAIN_YES = 3;
	public static final int TEXT_MAIN_NO = 4;
	public static final int TEXT_MAIN_MENU = 5;
	public static final int TEXT_MAIN_BACK = 6;
	public static final int TEXT_MAIN_PLAY = 7;
	public static final int TEXT_MAIN_INSTRUCTIONS = 8;
	public static final int TEXT_MAIN_SOUND = 9;
	public static final int TEXT_MAIN_ABOUT = 10;
	public static final int TEXT_MAIN_RESUME = 11;
	public static final int TEXT_MAIN_QUIT = 12;
	public static final int TEXT_MAIN_QUIT_TO_MENU = 13;
	public static final int TEXT_MAIN_QUIT_TO_MENU_QUESTION = 14;
	public static final int TEXT_MAIN_ON = 15;
	public static final int TEXT_MAIN_OFF = 16;
	public static final int TEXT_MAIN_VERSION = 17;
	public static final int TEXT_MAIN_EXIT_APP_QUESTION = 18;
	public static final int TEXT_MAIN_CONTINUE = 19;
	public static final int TEXT_MAIN_PAUSE = 20;
	public static final int TEXT_MAIN_GAME_OVER = 21;
	public static final int TEXT_MAIN_GAME_PAUSED = 22;
	public static final int TEXT_MAIN_LENGTH = 23;
	public static final int TEXT_MAIN_PLACE = 24;
	public static final int TEXT_MAIN_BEST = 25;
	public static final int TEXT_MAIN_NEW_RECORD = 26;
	public static final int TEXT_MAIN_ABBREVIATIONS = 27;
	public static final int TEXT_MAIN_INSTRUCTIONS_TEXT = 35;
	public static final int TEXT_MAIN_CONTROLS_TEXT_TOUCH = 36;
	public static final int TEXT_MAIN_CONTROLS_TEXT_KEYBOARD = 37;
	
	
	/**
	 * Reset to false whenever initLangDirs switches language.
	 */
	public static boolean sysFont = false;
	
	/**
	 * Picks the graphics directory from the header size by testing height limits in order, so the
	 * first match wins. For example, 360x640 passes the second test (width 360 <= 360, height 640
	 * <= 640) and gets "/320x480/", while 400x640 fails that width test and falls to "/480x800/".
	 * Heights above 1440 get "/1080x1920/".
	 */
	public static void initGraphicsDirs(int headerWidth, int headerHeight) {
		if (headerHeight <= 400) 
			graphicsBaseDir = "/240x320/";
		else if (headerWidth <= 360 && headerHeight <= 640) 
			graphicsBaseDir = "/320x480/";
		else if (headerHeight <= 960) 
			graphicsBaseDir = "/480x800/";
		else if (headerHeight <= 1024) 
			graphicsBaseDir = "/600x1024/";
		else if (headerHeight <= 1366) 
			graphicsBaseDir = "/720x1280/";
		else if (headerHeight <= 1440) 
			graphicsBaseDir = "/900x1440/";
		else 
			graphicsBaseDir = "/1080x1920/";
		
		// The display directory uses the actual screen size, which can differ from the header size
		// used for graphicsBaseDir.
		int displayWidth = InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenWidth();
		int displayHeight = InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenHeight();
		
		graphicsDisplayDir = "/" + displayWidth + "x" + displayHeight + "/";
		
		// Some known sizes share the directory of a nearby standard resolution
		if (headerWidth == 720 && headerHeight == 1232)
			graphicsDisplayDir = "/720x1280/";
		else if (headerWidth == 800 && headerHeight == 1205 || headerWidth == 800 && headerHeight == 1232 || headerWidth == 768 && headerHeight == 1280)
			graphicsDisplayDir = "/800x1280/";
		else if (headerWidth == 900 && headerHeight == 1356)
			graphicsDisplayDir = "/900x1440/";
		else if (headerWidth == 1080 && (headerHeight == 1776 || headerHeight == 1848))
			graphicsDisplayDir = "/1080x1920/";
		else if (headerWidth == 1156 && headerHeight == 1920)
			graphicsDisplayDir = "/1200x1920/";
		else if (headerWidth == 1246 && headerHeight == 1920)
			graphicsDisplayDir = "/1280x1920/";
		else if (headerWidth == 1280 && headerHeight == 1836)
			graphicsDisplayDir = "/1280x1920/";
		else if (headerWidth == 1510 && headerHeight == 1920)
			graphicsDisplayDir = "/1280x1920/";
	}
	
	/**
	 * Returns the image at the given resource path, or null if loading throws anything. All errors
	 * are swallowed, so callers must check for null. The path, and "null" on failure, are printed
	 * to standard output.
	 */
	public static Image createImage(String name) {
		Image img = null;
		try {
			System.out.println(name);
			img = Image.createImage(name);
		} catch (Throwable t) { }
		if (img == null) System.out.println("null");
		return img;
	}
    
    /**
     * Cuts the image into a grid of equal frames: frame width is image width / columns, and frame
     * height is image height / rows. For example, a 900x100 image with 9 columns and 1 row gives
     * 100x100 frames. A null image, zero columns or rows, or a size the Sprite constructor rejects
     * ends in the catch, and the method returns null.
     */
    public static Sprite createSprite(Image img, int columns, int rows) {
        Sprite spr = null;
        
        try {
        	int width = img.getWidth() / columns;
			int height = img.getHeight() / rows;
			spr = new Sprite(img, width, height);
        } catch (Exception e) { }
 
        return spr;
    }
	
	/**
	 * Builds the path from graphicsBaseDir and loads the image only if its slot is empty. IDs with
	 * no case here, including any out-of-range value, leave resName null and do nothing.
	 */
	public static void loadImage(int resID) {
		String resName = null;
		switch (resID) {
			case IMG_ROTATE: resName = graphicsBaseDir + "rot.png"; break;
			case IMG_INLOGIC: resName = graphicsBaseDir + "I.png"; break;
			case IMG_LOGO_1: resName = graphicsBaseDir + "had_menu_01.png"; break;
			case IMG_LOGO_2: resName = graphicsBaseDir + "nadpis_menu_01.png"; break;
			case IMG_GAME_BG: resName = graphicsBaseDir + "tiles_01.png"; break;
			case IMG_ICON_BTN: resName = graphicsBaseDir + "tlacidlo_01.png"; break;
			default: break;
		}
		
		if (resName != null) {
			// A failed load stores null, so a later call retries instead of keeping the failure.
			if (resImgs[resID] == null)
				resImgs[resID] = createImage(resName);
		}
	}
	
	/**
	 * Unlike loadImage, indexes the array directly, so an ID outside 0..TOTAL_IMGS-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void freeImage(int resID) {
		resImgs[resID] = null;
	}
	
	/**
	 * Loads each listed image in order; duplicates cost nothing after the first load because of
	 * the null check in loadImage.
	 */
	public static void loadImages(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			loadImage(idList[i]);
	}
	
	/**
	 * Clears the listed slots directly; any out-of-range ID throws partway through and leaves the
	 * later IDs uncleared.
	 */
	public static void freeImages(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			resImgs[idList[i]] = null;
	}
	
	/**
	 * Here width and height are the column and row counts of the sheet, not pixel sizes;
	 * createSprite turns them into frame sizes. For example, SPR_DIALOG is a 3x3 sheet of nine
	 * frames. The 1x1 defaults apply only to IDs without a case, and those never load.
	 */
	public static void loadSprite(int resID) {
		String resName = null;
		int width = 1;
		int height = 1;
		
		switch (resID) {
			case SPR_LANGUAGE: resName = graphicsBaseDir + "vlajky_01.png"; width = 6; height = 1; break; 
			case SPR_ICONS: resName = graphicsBaseDir + "ikony_01.png"; width = 15; height = 1; break;
			case SPR_DIALOG: resName = graphicsBaseDir + "dialogove_01.png"; width = 3; height = 3; break;
			case SPR_ARROWS_INSTRUCTIONS: resName = graphicsBaseDir + "sipky_01.png"; width = 2; height = 1; break;
			case SPR_MENU_BTN: resName = graphicsBaseDir + "tlacidlo_02.png"; width = 3; height = 3; break;
			case SPR_POINTS_1: resName = graphicsBaseDir + "gulky_01.png"; width = 9; height = 1; break;
			case SPR_POINTS_2: resName = graphicsBaseDir + "gulky_02.png"; width = 9; height = 1; break;
			case SPR_POINTS_3: resName = graphicsBaseDir + "gulky_03.png"; width = 9; height = 1; break;
			case SPR_POINTS_4: resName = graphicsBaseDir + "gulky_04.png"; width = 9; height = 1; break;
			case SPR_DIALOG_2: resName = graphicsBaseDir + "dialogove_02.png"; width = 3; height = 3; break;
			default: break;
		}
		
		if (resName != null) {
			if (resSprs[resID] == null)
				resSprs[resID] = createSprite(createImage(resName), width, height);
		}
	}
	
	public static void freeSprite(int resID) {
		resSprs[resID] = null;
	}
	
	public static void loadSprites(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			loadSprite(idList[i]);
	}
	
	public static void freeSprites(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			resSprs[idList[i]] = null;
	}
	
	/**
	 * Chooses the character list, width table and spacing from the pixel height of the font image,
	 * so the image loaded from graphicsBaseDir decides which table is used. Only the listed
	 * heights are handled. The 13 and 32 pixel tables share one character set, and the 22, 44, 67
	 * and 101 pixel tables share another.
	 */
	private static GFont createGFontMain(Image img) {
		char[] charList = null;
		short[] charWidthList = null;
		short charSpace = 0;
		
		switch (img.getHeight()) {
			case 13:
				charList = new char[] { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Ě', 'Í', 'Ì', 'Ï', 'Î', 'İ', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'Č', 'Ğ', 'Ş', 'Ý', 'ß', '$', '£', '¥', '#', '&', '*', '@', '\\', '\\', '€', '©', '®', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '=', '÷', '~', '^', '’', '.', ',', ':', ';', '/', '/', '\'', '"', '!', '?', '¡', '¿', '_', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
				charSpace = 1;
				charWidthList = new short[] { 5, 7, 5, 5, 5, 6, 5, 5, 5, 5, 2, 5, 5, 4, 7, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 7, 5, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 2, 3, 3, 2, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 4, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 7, 4, 4, 4, 7, 7, 8, 2, 3, 3, 3, 3, 2, 1, 7, 3, 3, 3, 5, 5, 5, 4, 5, 2, 1, 2, 1, 2, 4, 4, 2, 4, 1, 5, 1, 5, 6, 4, 4, 5, 5, 6, 5, 5, 5, 5, 5, 5 };
				break;
			case 22:
				charList = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Â', 'Ã', 'Ç', 'Č', 'Ê', 'É', 'È', 'Ë', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Š', 'Ś', 'Ť', 'Ý', 'Ž', '$', '£', '¥', '#', '*', '@', '\\', '€', '®', '©', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '-', '=', ';', ',', '.', ':', '"', '\'', '!', '?', '—', '÷', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'ß', 'Đ', '¡', '¿', '/' };
				charSpace = 0;
				charWidthList = new short[] { 11, 9, 10, 11, 8, 8, 11, 10, 5, 5, 11, 7, 14, 11, 12, 8, 14, 10, 8, 10, 11, 11, 16, 10, 10, 12, 11, 11, 11, 11, 11, 10, 10, 11, 8, 8, 8, 5, 5, 7, 7, 8, 11, 12, 11, 11, 12, 11, 12, 10, 11, 11, 10, 9, 8, 10, 10, 10, 8, 10, 10, 10, 8, 14, 9, 10, 10, 12, 13, 6, 6, 8, 7, 6, 5, 4, 13, 6, 8, 8, 9, 6, 9, 5, 5, 5, 4, 6, 3, 4, 7, 17, 9, 9, 7, 9, 9, 9, 9, 9, 9, 8, 10, 9, 12, 5, 7, 9 };
				break;
			case 32:
				charList = new char[] { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'Ø', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Ě', 'Í', 'Ì', 'Ï', 'Î', 'İ', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'Č', 'Ğ', 'Ş', 'Ý', 'ß', '$', '£', '¥', '#', '&', '*', '@', '\\', '\\', '€', '©', '®', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '=', '÷', '~', '^', '’', '.', ',', ':', ';', '/', '/', '\'', '"', '!', '?', '¡', '¿', '_', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
				charSpace = 2;
				charWidthList = new short[] { 17, 23, 13, 14, 16, 19, 12, 11, 17, 16, 4, 10, 15, 12, 21, 16, 18, 18, 13, 18, 14, 13, 15, 16, 17, 24, 16, 16, 15, 17, 16, 17, 17, 16, 17, 15, 15, 17, 12, 13, 12, 12, 12, 7, 7, 9, 9, 5, 11, 15, 17, 18, 18, 19, 18, 19, 15, 15, 16, 15, 16, 14, 14, 13, 13, 15, 15, 15, 17, 13, 16, 14, 12, 13, 15, 14, 17, 12, 19, 9, 9, 15, 18, 10, 17, 6, 6, 8, 7, 6, 6, 4, 22, 8, 14, 14, 15, 15, 15, 15, 14, 6, 5, 5, 5, 6, 9, 11, 5, 10, 5, 10, 4, 10, 15, 7, 8, 13, 13, 15, 13, 14, 13, 14, 13, 14 };
				break;
			case 44:
				charList = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Â', 'Ã', 'Ç', 'Č', 'Ê', 'É', 'È', 'Ë', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Š', 'Ś', 'Ť', 'Ý', 'Ž', '$', '£', '¥', '#', '*', '@', '\\', '€', '®', '©', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '-', '=', ';', ',', '.', ':', '"', '\'', '!', '?', '—', '÷', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'ß', 'Đ', '¡', '¿', '/' };
				charSpace = 2;
				charWidthList = new short[] { 25, 20, 21, 25, 17, 17, 23, 24, 7, 11, 23, 17, 33, 25, 26, 18, 33, 22, 19, 22, 24, 25, 36, 24, 23, 23, 26, 26, 25, 26, 25, 22, 22, 24, 17, 17, 18, 10, 10, 14, 14, 16, 25, 25, 26, 26, 27, 27, 27, 23, 23, 24, 22, 19, 19, 22, 23, 24, 19, 23, 23, 22, 17, 33, 18, 22, 27, 27, 29, 11, 13, 14, 13, 12, 10, 5, 30, 13, 17, 17, 19, 12, 20, 10, 9, 9, 10, 14, 6, 9, 14, 49, 19, 20, 14, 18, 19, 20, 18, 19, 19, 20, 19, 20, 29, 8, 15, 19, 16 };
				break;
			case 67:
				charList = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Â', 'Ã', 'Ç', 'Č', 'Ê', 'É', 'È', 'Ë', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Š', 'Ś', 'Ť', 'Ý', 'Ž', '$', '£', '¥', '#', '*', '@', '\\', '€', '®', '©', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '-', '=', ';', ',', '.', ':', '"', '\'', '!', '?', '—', '÷', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'ß', 'Đ', '¡', '¿', '/' };
				charSpace = 4;
				charWidthList = new short[] { 34, 26, 29, 33, 23, 22, 31, 31, 9, 13, 33, 22, 46, 33, 36, 25, 44, 30, 26, 30, 32, 34, 50, 33, 32, 32, 35, 35, 35, 35, 35, 29, 29, 33, 23, 23, 23, 13, 13, 20, 19, 22, 33, 33, 36, 36, 36, 36, 36, 32, 32, 32, 30, 26, 26, 30, 32, 32, 26, 31, 31, 29, 24, 44, 25, 29, 37, 37, 40, 14, 17, 18, 17, 17, 14, 5, 42, 17, 23, 23, 27, 15, 27, 13, 12, 11, 11, 19, 8, 11, 20, 68, 28, 27, 19, 25, 27, 28, 25, 27, 26, 27, 27, 27, 39, 11, 20, 27, 20 };
				break;
			case 101:
				charList = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Â', 'Ã', 'Ç', 'Č', 'Ê', 'É', 'È', 'Ë', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ñ', 'Ň', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Š', 'Ś', 'Ť', 'Ý', 'Ž', '$', '£', '¥', '#', '*', '@', '\\', '€', '®', '©', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '-', '=', ';', ',', '.', ':', '"', '\'', '!', '?', '—', '÷', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'ß', 'Đ', '¡', '¿', '/' };
				charSpace = 8;
				charWidthList = new short[] { 50, 38, 42, 48, 34, 33, 46, 46, 13, 19, 48, 32, 67, 48, 52, 36, 65, 44, 37, 44, 46, 50, 72, 47, 46, 46, 51, 50, 51, 51, 52, 42, 42, 48, 33, 33, 33, 18, 18, 28, 27, 32, 48, 48, 52, 52, 52, 52, 52, 46, 46, 46, 44, 37, 37, 44, 46, 46, 38, 44, 44, 41, 35, 64, 37, 41, 53, 53, 59, 19, 23, 25, 25, 23, 19, 7, 60, 23, 32, 32, 38, 21, 38, 18, 16, 15, 15, 27, 11, 15, 28, 99, 38, 38, 27, 35, 37, 41, 37, 38, 37, 38, 38, 12, 26, 57, 16, 28, 39, 24 };
				break;
		}
			
		// The last argument is the final entry of the width table. For the 13 pixel font that is
		// 5, the width listed for '0'.
		GFont resGFont = new GFont(img, charList, charWidthList, charSpace, charWidthList[charWidthList.length - 1]);
		
		return resGFont;
	}

	/**
	 * Digit and '#' font, with width and spacing tables chosen by image height. For example, a 14
	 * pixel tall image gives spacing 1, width 6 for '1' and 10 for most other digits. An unlisted
	 * height keeps the zero-filled width array of the same length and spacing 0.
	 */
	private static GFont createGFontNumbers(Image img) {
		char[] charList = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#' };
		short[] charWidthList = new short[charList.length];
		short charSpace = 0;
		
		switch (img.getHeight()) {
			case 14:
				charSpace = 1;
				charWidthList = new short[] { 10, 6, 10, 10, 10, 10, 10, 10, 10, 10, 11 };
				break;
			case 18:
				charSpace = 2;
				charWidthList = new short[] { 13, 8, 12, 12, 13, 12, 13, 13, 12, 13, 14 };
				break;
			case 27:
				charSpace = 4;
				charWidthList = new short[] { 19, 11, 19, 19, 20, 18, 19, 18, 19, 18, 21 };
				break;
			case 34:
				charSpace = 5;
				charWidthList = new short[] { 22, 14, 23, 23, 24, 22, 23, 23, 23, 22, 25 };
				break;
			case 39:
				charSpace = 6;
				charWidthList = new short[] { 27, 16, 27, 27, 29, 26, 27, 28, 27, 27, 30 };
				break;
			case 49:
				charSpace = 7;
				charWidthList = new short[] { 33, 20, 34, 34, 36, 32, 34, 34, 34, 33, 38 };
				break;
			case 59:
				charSpace = 8;
				charWidthList = new short[] { 40, 24, 41, 40, 43, 39, 41, 41, 41, 40, 45 };
				break;
		}
		
		// The last argument is the width of '0', the first entry, which is 10 for the 14 pixel
		// table.
		GFont resGFont = new GFont(img, charList, charWidthList, charSpace, charWidthList[0]);
		
		return resGFont;
	}
	
	/**
	 * Loads the font image and builds the font only while the slot is empty. If the image fails to
	 * load, the slot stays null and nothing is built.
	 */
	public static void loadGFont(int resID) {
		if (resGFonts[resID] == null) {
			Image img = null;
			switch (resID) {
				case GFONT_MAIN: 
					img = Resources.createImage(graphicsBaseDir + "font.png");
					if (img != null) resGFonts[resID] = createGFontMain(img); break;
				case GFONT_NUMBERS: 
					img = Resources.createImage(graphicsBaseDir + "cisla.png");
					if (img != null) resGFonts[resID] = createGFontNumbers(img); break;
				default: break;
			}
		}
	}
	
	/**
	 * Only clears the slot; the next loadGFont reloads both the image and the width tables.
	 */
	public static void freeGFont(int resID) {
		resGFonts[resID] = null;
	}
	
	/**
	 * Loads each listed font in order through loadGFont, so already loaded fonts are skipped.
	 */
	public static void loadGFonts(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			loadGFont(idList[i]);
	}
	
	/**
	 * Clears each listed font slot without bounds checks on the IDs.
	 */
	public static void freeGFonts(int[] idList) {
		for (int i = 0; i < idList.length; i++)
			resGFonts[idList[i]] = null;
	}
	
	/**
	 * Stores the code both in the public langCode field and in langDir, which loadText uses to
	 * build its path. For example, "en" gives "/lang/en/". This does not reload resTexts; loadText
	 * must be called again to pick up the new language.
	 */
	public static void initLangDirs(String langCode) {
		Resources.langCode = langCode;
		langDir = "/lang/" + langCode + "/";

		sysFont = false;
	}
	
	/**
	 * Unlike the other loaders, there is no cache check: every call builds a new bundle and
	 * replaces the old one. An ID without a case passes a null name to ResourceBundle.
	 */
	public static void loadText(int resID) {
		String resName = null;
		switch (resID) {
			case TEXT_MAIN: resName = langDir + "m.csr"; break;
		}
		
		resTexts[resID] = new ResourceBundle(X.singleton, resName);
	}
	
	/**
	 * Clears the text slot; the bundle is rebuilt only by an explicit loadText.
	 */
	public static void freeText(int resID) {
		resTexts[resID] = null;
	}
	
	/**
	 * Clears every image, sprite and font slot, but leaves resTexts and the chosen directories
	 * unchanged, so later loads use the same paths.
	 */
	public static void freeAllResources() {
		for (int i = 0; i < TOTAL_IMGS; i++)
			resImgs[i] = null;
		
		for (int i = 0; i < TOTAL_SPRS; i++)
			resSprs[i] = null;
		
		for (int i = 0; i < TOTAL_GFONTS; i++)
			resGFonts[i] = null;
	}
}
