package sk.minotra.snakesio.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font: one image row of glyph cells, glyph i's cell starting at the sum of the widths
 * before it. Where a character stands twice in the table, the first one is drawn.
 */
public class GFont {
	private final Image img;
	private final char[] chars;
	private final short[] widths;
	private final int[] cellX;
	private final short charSpace;
	private final short spaceWidth;

	public GFont(Image img, char[] chars, short[] widths, short charSpace, short spaceWidth) {
		this.img = img;
		this.chars = chars;
		this.widths = widths;
		this.charSpace = charSpace;
		this.spaceWidth = spaceWidth;
		cellX = new int[chars.length];
		// cellX[0] stays 0; widths 10, 6, 10 give cells starting at 0, 10 and 16.
		for (int i = 1; i < chars.length; i++)
			cellX[i] = cellX[i - 1] + widths[i - 1];
	}

	public int getHeight() {
		return img.getHeight();
	}

	public int getSpaceWidth() {
		return spaceWidth;
	}

	/** Index of the character's glyph, or -1 for a space or a character the table lacks. */
	private int glyph(char c) {
		// The scan runs from the start, so a repeated character always maps to its first entry.
		for (int i = 0; i < chars.length; i++)
			if (chars[i] == c)
				return i;
		return -1;
	}

	private int charWidth(char c) {
		int i = glyph(c);
		// A character the table lacks takes the space width, leaving a gap of that size.
		return i < 0 ? spaceWidth : widths[i];
	}

	/** Glyph widths plus charSpace between glyphs. */
	public int stringWidth(char[] s) {
		int iWidth = 0;
		for (int i = 0; i < s.length; i++)
			iWidth += charWidth(s[i]) + (i > 0 ? charSpace : 0);
		return iWidth;
	}

	/**
	 * y is the top; with RIGHT x is the right edge, with LEFT the left edge, and any other anchor
	 * centres the text on x.
	 */
	public void drawString(Graphics g, char[] s, int x, int y, int anchor) {
		if ((anchor & Graphics.RIGHT) != 0)
			x -= stringWidth(s);
		else if ((anchor & Graphics.LEFT) == 0)
			x -= stringWidth(s) >> 1;
		for (int i = 0; i < s.length; i++) {
			int iGlyph = glyph(s[i]);
			if (iGlyph >= 0)
				g.drawRegion(img, cellX[iGlyph], 0, widths[iGlyph], img.getHeight(), x, y);
			x += (iGlyph < 0 ? spaceWidth : widths[iGlyph]) + charSpace;
		}
	}
}
