// Stand-in for the J2ME-on-Android layer (outside code that can't be had): an image decoded from
// the classpath by Android's BitmapFactory.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private static Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes the classpath resource of that path; IOException when it is absent or unreadable. */
	public static Image createImage(String name) throws IOException {
		try (InputStream in = Image.class.getResourceAsStream(name)) {
			if (in == null)
				throw new IOException("no resource " + name);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = imageConfig;
			options.inScaled = false;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
				throw new IOException("not an image: " + name);
			return new Image(bitmap);
		}
	}

	/** The config that later decodes use. */
	public static void setImageConfig(Bitmap.Config config) {
		imageConfig = config;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
