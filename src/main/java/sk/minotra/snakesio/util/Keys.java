package sk.minotra.snakesio.util;

public class Keys {
	/**
	 * True for 17, the code keyReleased hands on once the right soft key (-7) is released; false
	 * for -7 itself, so one back press acts once.
	 */
	public static boolean isFKRightCode(int iKeyCode) {
		return iKeyCode == 17;
	}
}
