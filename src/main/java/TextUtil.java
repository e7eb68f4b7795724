/*
 * Provides shared system fonts and two routines with the same break rules, so countLines predicts
 * how many lines drawWrappedText emits. lineHeight is the medium font's height, and callers use it
 * to scroll by whole lines. A line breaks at the last space that still fits, at a newline, or
 * inside a word too wide for any line.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextUtil {

	private static Font smallFont;
	public static Font mediumFont;
	public static Font largeFont;
	private static Font boldFont;
	public static int lineHeight;

	static {
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		smallFont.getHeight();
		// Only the medium height is kept; the other getHeight results are discarded.
		lineHeight = mediumFont.getHeight();
		largeFont.getHeight();
		boldFont.getHeight();
	}

	// Draws text wrapped at spaces and newlines to fit maxWidth; align 1 or 3 centres each line
	public static void drawWrappedText(String text, Graphics g, int x, int y, int maxWidth, int align) {
		// The bottom of the current clip is where drawing stops.
		int clipY = g.getClipY();
		int clipHeight = g.getClipHeight();
		int curIndex = 0;
		int bIndex = 0;
		Font font = g.getFont();
		while (text != null && text.length() > 0 && curIndex < text.length()) {
			int newStart;
			// Grows the candidate line one word at a time: bIndex is the candidate's end, sIndex
			// the previous end, and newStart where the next space search begins. Example with
			// 10-pixel characters, maxWidth 75 and the text "one two three": ends 3 and 7 fit (30
			// and 70 pixels). End 13 is 130 pixels wide and contains a space, so bIndex falls back
			// to 7, "one two" is drawn, and the next line is "three".
			for (newStart = curIndex; bIndex < text.length();) {
				int sIndex = bIndex;
				bIndex = text.indexOf(' ', newStart);
				if (bIndex == -1) {
					bIndex = text.length();
				}
				// A newline inside the candidate ends the line there; if that is too wide, the
				// break falls back to the previous space, or a lone word is cut as below.
				int newLineIndex = text.substring(curIndex, bIndex).indexOf('\n');
				int spaceIndex = text.substring(curIndex, bIndex).indexOf(' ');
				int width;
				int charCount;
				if (newLineIndex != -1 && (spaceIndex != -1 || font.substringWidth(text, curIndex, newLineIndex) <= maxWidth)) {
					bIndex = newLineIndex + curIndex;
					width = font.substringWidth(text, curIndex, bIndex - curIndex);
					if (width > maxWidth) {
						bIndex = sIndex;
					}
					break;
				} else {
					width = font.substringWidth(text, curIndex, bIndex - curIndex);
					if (width <= maxWidth) {
						// The candidate fits, so it is kept and the search moves past its space.
						newStart = bIndex + 1;
					} else if (spaceIndex != -1) {
						bIndex = sIndex;
						break;
					} else {
						// A single word wider than the line is cut where it stops fitting
						for (charCount = 1; font.substringWidth(text, curIndex, charCount) < maxWidth; ++charCount) {
							;
						}
						bIndex = curIndex + charCount - 1;
						if (align == 3 || align == 1) {
							g.drawSubstring(text, curIndex, bIndex - curIndex, x + (maxWidth - font.substringWidth(text, curIndex, bIndex - curIndex) >> 1), y, 20);
							align = 3;
						} else {
							g.drawSubstring(text, curIndex, bIndex - curIndex, x, y, align);
						}

						// No separator is skipped after a cut, and the inner loop continues from
						// the cut point.
						curIndex = bIndex;
						y += font.getHeight();
						newStart = curIndex;
					}
				}
			}

			// Align 1 or 3 centres the line by shifting x by half the spare width and drawing with
			// anchor 20. Any other value is passed to drawSubstring as the anchor, with x
			// unchanged.
			if (align == 3 || align == 1) {
				g.drawSubstring(text, curIndex, bIndex - curIndex, x + (maxWidth - font.substringWidth(text, curIndex, bIndex - curIndex) >> 1), y, 20);
				align = 3;
			} else {
				g.drawSubstring(text, curIndex, bIndex - curIndex, x, y, align);
			}

			// The + 1 skips the space or newline that ended the line.
			curIndex = bIndex + 1;
			y += font.getHeight();
			// Stops once y passes the clip's bottom, so lines further down are never drawn.
			if (y > clipY + clipHeight) {
				break;
			}
		}

	}

	// Counts the lines drawWrappedText would produce for the given font and width
	public static byte countLines(String text, Font font, int maxWidth) {
		// The count is a byte, so it holds at most 127 lines.
		byte lines = 0;
		int bIndex = 0;
		// Follows the same break rules as drawWrappedText but has no clip check, so every line of
		// the text is counted. curIndex = bIndex + 1 skips the break character.
		for (int curIndex = 0; text != null && text.length() > 0 && curIndex < text.length(); curIndex = bIndex + 1) {
			int newStart = curIndex;
			while (bIndex < text.length()) {
				int sIndex = bIndex;
				bIndex = text.indexOf(' ', newStart);
				if (bIndex == -1) {
					bIndex = text.length();
				}
				int newLineIndex = text.substring(curIndex, bIndex).indexOf('\n');
				int spaceIndex = text.substring(curIndex, bIndex).indexOf(' ');
				int width;
				if (newLineIndex != -1 && (spaceIndex != -1 || font.substringWidth(text, curIndex, newLineIndex) <= maxWidth)) {
					bIndex = newLineIndex + curIndex;
					width = font.substringWidth(text, curIndex, bIndex - curIndex);
					if (width > maxWidth) {
						bIndex = sIndex;
					}
					break;
				}

				width = font.substringWidth(text, curIndex, bIndex - curIndex);
				if (width <= maxWidth) {
					newStart = bIndex + 1;
				} else {
					if (spaceIndex != -1) {
						bIndex = sIndex;
						break;
					}

					int charCount;
					for (charCount = 1; font.substringWidth(text, curIndex, charCount) < maxWidth; ++charCount) {
						;
					}

					bIndex = curIndex + charCount - 1;
					curIndex = bIndex;
					newStart = bIndex;
					// Each cut-off piece of an over-wide word counts as one line; the rest of the
					// word continues in the same inner loop.
					++lines;
				}
			}

			// Counts the line ended by a space, a newline or the end of the text.
			++lines;
		}

		return lines;
	}
}
