// Stand-in for the J2ME-on-Android layer (outside code that can't be had): MIDP drawing over an
// android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Rect clip = new Rect();

	/** Draws into the canvas; the caller restores it once painting ends. */
	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		canvas.save();
		canvas.getClipBounds(clip);
	}

	/** An opaque 0xRRGGBB colour. */
	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Angles in degrees, counter-clockwise from three o'clock, as in MIDP. */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, paint);
	}

	/**
	 * BASELINE acts as TOP here; MIDP rejects it with IllegalArgumentException.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= img.getWidth() >> 1;
		else if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		if ((anchor & VCENTER) != 0)
			y -= img.getHeight() >> 1;
		else if ((anchor & BOTTOM) != 0)
			y -= img.getHeight();
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	/** Draws the width x height region of img at (srcX, srcY) with its top left at (x, y). */
	public void drawRegion(Image img, int srcX, int srcY, int width, int height, int x, int y) {
		// Unlike MIDP, no transform or anchor argument.
		canvas.drawBitmap(img.bitmap, new Rect(srcX, srcY, srcX + width, srcY + height),
				new Rect(x, y, x + width, y + height), null);
	}

	/** Replaces the clip, as in J2ME. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restore();
		canvas.save();
		clip.set(x, y, x + width, y + height);
		canvas.clipRect(clip);
	}

	public int getClipX() {
		return clip.left;
	}

	public int getClipY() {
		return clip.top;
	}

	public int getClipWidth() {
		return clip.width();
	}

	public int getClipHeight() {
		return clip.height();
	}
}
