package sk.minotra.snakesio;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Start runner: launches the app and runs the steps of -Dsteps ("wait MS; tap X Y; hold X Y MS;
 * drag X1 Y1 X2 Y2; back; pause; resume; restart; shot NAME"), with -Dscreen=WxH and
 * -Dlocale=xx; each shot goes to target/screens/NAME.png.
 */
public class Start extends Host {
	@Test
	public void run() throws IOException {
		launch(System.getProperty("screen"), System.getProperty("locale"));
		// Without -Dsteps, the runner waits 4 s and takes a shot of the menu.
		String steps = System.getProperty("steps", "wait 4000; shot menu");
		for (String step : steps.split(";")) {
			// A step of only spaces, whether between or after semicolons, reaches the default case
			// and throws.
			String[] a = step.trim().split("\\s+");
			System.out.println("step: " + step.trim());
			switch (a[0]) {
				case "wait": waitMs(Long.parseLong(a[1])); break;
				case "tap": tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
				case "hold":
					press(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
					waitMs(Long.parseLong(a[3]));
					release(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
					break;
				case "drag":
					press(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
					// A drag is a single move event straight to the end point.
					move(Integer.parseInt(a[3]), Integer.parseInt(a[4]));
					release(Integer.parseInt(a[3]), Integer.parseInt(a[4]));
					break;
				case "back": back(); break;
				// Pause and resume go through stop and restart, as when another app covers this
				// one and then goes away.
				case "pause": controller.pause().stop(); break;
				case "resume": controller.restart().resume(); break;
				case "restart": restart(); break;
				case "shot":
					File file = new File("target/screens/" + a[1] + ".png");
					// Creates target/screens on first use.
					file.getParentFile().mkdirs();
					try (FileOutputStream out = new FileOutputStream(file)) {
						shot().compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		// Reports whether the steps made the app close itself.
		System.out.println("finished: " + activity().isFinishing());
	}
}
