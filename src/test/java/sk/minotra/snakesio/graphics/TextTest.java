/*
 * Builds fonts and bundles directly, with no activity launched; MidletTestRunner's sandbox lets
 * the javax.microedition Image and Graphics load and draw through Android bitmaps.
 */
package sk.minotra.snakesio.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.snakesio.MidletTestRunner;
import sk.minotra.snakesio.text.PreparedText;
import sk.minotra.snakesio.text.ResourceBundle;

/**
 * Bitmap font widths and anchors, wrapping and language bundles, on the shipped number font.
 */
@RunWith(MidletTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
	/** The 240x320 number font: '0' 10 wide, '1' 6 wide, one pixel between glyphs. */
	static GFont numbers() throws IOException {
		char[] chars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '#' };
		short[] widths = { 10, 6, 10, 10, 10, 10, 10, 10, 10, 10, 11 };
		// Characters outside the table, such as 'x', take the space width 10.
		return new GFont(Image.createImage("/240x320/cisla.png"), chars, widths, (short) 1, (short) 10);
	}

	/** Left and right edges of what the string draws, anchored at x 50. */
	static int[] drawn(GFont font, String s, int anchor) {
		Bitmap b = Bitmap.createBitmap(120, font.getHeight(), Bitmap.Config.ARGB_8888);
		font.drawString(new Graphics(new android.graphics.Canvas(b)), s.toCharArray(), 50, 0, anchor);
		int[] edges = { -1, -1 };
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < font.getHeight(); y++)
				if (b.getPixel(x, y) >>> 24 > 0x80) {
					if (edges[0] < 0)
						edges[0] = x;
					edges[1] = x;
				}
		return edges;
	}

	@Test
	public void widthsCountGlyphsSpacingAndUnknownCharacters() throws IOException {
		GFont font = numbers();
		assertEquals(14, font.getHeight());
		// 6 + 1 + 10 = 17.
		assertEquals(17, font.stringWidth("10".toCharArray()));
		// 'x' isn't in the table, so the width is 6 + 1 + 10 + 1 + 6 = 24.
		assertEquals(24, font.stringWidth("1x1".toCharArray()));
		assertEquals(0, font.stringWidth(new char[0]));
		// The width table is longer than the chars; its third entry is never used.
		GFont twice = new GFont(Image.createImage("/240x320/cisla.png"), new char[] { '0', '0' },
				new short[] { 3, 5, 7 }, (short) 0, (short) 4);
		// glyph finds the first '0', so the width is 3, not 5.
		assertEquals(3, twice.stringWidth("0".toCharArray()));
	}

	@Test
	public void anchorsPlaceTheTextLeftRightOrCentred() throws IOException {
		GFont font = numbers();
		// "00" is 10 + 1 + 10 = 21 wide, so LEFT draws from 50 to 70 and RIGHT from 29 to 49.
		int[] left = drawn(font, "00", Graphics.TOP | Graphics.LEFT);
		int[] right = drawn(font, "00", Graphics.TOP | Graphics.RIGHT);
		// 80 sets neither bit 4 (LEFT) nor bit 8 (RIGHT), so it centres: 50 - (21 >> 1) = 40,
		// covering 40 to 60.
		int[] centre = drawn(font, "00", 80);
		assertEquals(true, left[0] >= 50 && left[1] < 71);
		assertEquals(true, right[0] >= 29 && right[1] < 50);
		assertEquals(true, centre[0] >= 39 && centre[0] < 45 && centre[1] > 55 && centre[1] < 61);
	}

	@Test
	public void textWrapsAtWordsBreaksAtNewlinesAndCutsLongWords() throws IOException {
		PreparedText text = new PreparedText(numbers());
		// At width 52: "1111" is 27 wide, "1111 1111" is 66 and breaks, "1111 11" is exactly 52
		// and fits, the empty paragraph gives "", and "11111111" at 55 is cut into "1111111" (48)
		// and "1".
		text.prepareText("1111 1111 11\n\n11111111", 52);
		String[] lines = { "1111", "1111 11", "", "1111111", "1" };
		assertEquals(lines.length * 14, text.getTextHeight());
		for (int i = 0; i < lines.length; i++)
			assertEquals(lines[i], text.getText(i));
	}

	@Test
	public void bundlesReadTheirLanguageAndAnswerEmptyForMissingTexts() {
		MIDlet midlet = new MIDlet() {
			public void startApp() {
			}

			public void pauseApp() {
			}

			public void destroyApp(boolean unconditional) {
			}
		};
		ResourceBundle de = new ResourceBundle(midlet, "/lang/de/m.csr");
		assertEquals("SPIELEN", de.getHashedString(7));
		assertEquals("", de.getHashedString(0));
		// A missing resource leaves the bundle empty, so every index gives "".
		assertEquals("", new ResourceBundle(midlet, "/lang/xx/m.csr").getHashedString(7));
	}
}
