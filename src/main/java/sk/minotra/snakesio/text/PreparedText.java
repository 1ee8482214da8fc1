package sk.minotra.snakesio.text;

import java.util.ArrayList;
import java.util.List;

import sk.minotra.snakesio.graphics.GFont;

/**
 * A text broken into lines that fit a width in a bitmap font.
 */
public class PreparedText {
	private final GFont font;
	private final List<String> lines = new ArrayList<String>();

	public PreparedText(GFont font) {
		this.font = font;
	}

	/**
	 * Breaks at each \n and wraps words to maxWidth; a word wider than that is cut.
	 */
	public void prepareText(String s, int maxWidth) {
		lines.clear();
		// Limit -1 keeps trailing empty paragraphs, so a closing \n still adds an empty line.
		for (String paragraph : s.split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String joined = line.isEmpty() ? word : line + " " + word;
				// A word always goes onto an empty line, even one that is too wide; the loop below
				// cuts it.
				if (line.isEmpty() || width(joined) <= maxWidth) {
					line = joined;
				} else {
					lines.add(line);
					line = word;
				}
				// Each pass cuts off the longest prefix that fits, at least one character long, so
				// every pass shortens the line.
				while (width(line) > maxWidth && line.length() > 1) {
					int iEnd = line.length() - 1;
					while (iEnd > 1 && width(line.substring(0, iEnd)) > maxWidth)
						iEnd--;
					lines.add(line.substring(0, iEnd));
					line = line.substring(iEnd);
				}
			}
			// The last line of each paragraph is added even when it is empty.
			lines.add(line);
		}
	}

	private int width(String s) {
		return font.stringWidth(s.toCharArray());
	}

	/** Lines times the font height. */
	public int getTextHeight() {
		return lines.size() * font.getHeight();
	}

	public String getText(int iLine) {
		return lines.get(iLine);
	}
}
