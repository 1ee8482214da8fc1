package sk.minotra.snakesio.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.snakesio.util.Rectangle;

public class Rendering2D {
	/**
	 * Paints the rectangle from a 3x3 skin: frames 0, 2, 6 and 8 in the corners, 1, 3, 5 and 7
	 * repeated along the sides and 4 filling the middle, clipped to the rectangle. The clip is set
	 * back to what it was.
	 */
	public static void paintImageFromSkin3HV(Graphics g, Sprite spr, Rectangle rect) {
		// Saved so the caller's clip can be restored at the end.
		int iClipX = g.getClipX(), iClipY = g.getClipY();
		int iClipWidth = g.getClipWidth(), iClipHeight = g.getClipHeight();
		int w = spr.getWidth(), h = spr.getHeight();
		// Top-left corner of the right column and of the bottom row of cells.
		int iRight = rect.getRight() - w, iBottom = rect.getBottom() - h;
		// Middle and edges are clipped off the corner cells, so the corners' transparent pixels
		// show no tile underneath.
		g.setClip(rect.x + w, rect.y, rect.width - (w << 1), rect.height);
		// Tiles start after the left corner and stop before the right one; the clip cuts off
		// whatever a last tile overhangs.
		for (int x = rect.x + w; x < iRight; x += w) {
			for (int y = rect.y + h; y < iBottom; y += h)
				paintFrame(g, spr, 4, x, y);
			paintFrame(g, spr, 1, x, rect.y);
			paintFrame(g, spr, 7, x, iBottom);
		}
		// Side columns are clipped to the space between the top and bottom corners.
		g.setClip(rect.x, rect.y + h, rect.width, rect.height - (h << 1));
		for (int y = rect.y + h; y < iBottom; y += h) {
			paintFrame(g, spr, 3, rect.x, y);
			paintFrame(g, spr, 5, iRight, y);
		}
		// Corners go last, inside the full rectangle, over anything already painted there.
		g.setClip(rect.x, rect.y, rect.width, rect.height);
		paintFrame(g, spr, 0, rect.x, rect.y);
		paintFrame(g, spr, 2, iRight, rect.y);
		paintFrame(g, spr, 6, rect.x, iBottom);
		paintFrame(g, spr, 8, iRight, iBottom);
		g.setClip(iClipX, iClipY, iClipWidth, iClipHeight);
	}

	private static void paintFrame(Graphics g, Sprite spr, int iFrame, int x, int y) {
		spr.setFrame(iFrame);
		spr.setPosition(x, y);
		spr.paint(g);
	}
}
