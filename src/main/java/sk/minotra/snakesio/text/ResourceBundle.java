package sk.minotra.snakesio.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.midlet.MIDlet;

/**
 * Texts of one language, read from UTF-8 lines "index=text" in the MIDlet's jar.
 */
public class ResourceBundle {
	private final Map<Integer, String> texts = new HashMap<Integer, String>();

	public ResourceBundle(MIDlet midlet, String name) {
		try (InputStream in = midlet.getClass().getResourceAsStream(name)) {
			// A missing resource leaves the bundle empty, and every lookup then answers an empty
			// string.
			if (in == null)
				return;
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null;) {
				int iEquals = line.indexOf('=');
				// Only the first = splits the line, so the text may contain more of them; lines
				// with no = or starting with = are skipped.
				if (iEquals > 0)
					texts.put(Integer.valueOf(line.substring(0, iEquals).trim()), line.substring(iEquals + 1));
			}
		} catch (IOException e) {
			// A read error drops whatever was read, leaving the bundle empty.
			texts.clear();
		}
	}

	/** The text of that index, or an empty string where the bundle has none. */
	public String getHashedString(int iIndex) {
		String s = texts.get(iIndex);
		return s == null ? "" : s;
	}
}
