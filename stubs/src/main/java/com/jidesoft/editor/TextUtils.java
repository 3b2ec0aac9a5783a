// Stand-in for the outside component library: text helpers.
package com.jidesoft.editor;

/** Text helpers: white space of an indent and the bounds of words. */
public class TextUtils {
  private TextUtils() {}

  /** The white space of an indent of a width, with tabs unless replaceTabWithSpace. */
  public static String createWhiteSpace(int width, int tabSize, boolean replaceTabWithSpace) {
    StringBuilder b = new StringBuilder();
    if (!replaceTabWithSpace && tabSize > 0) { for (int i = 0; i < width / tabSize; i++) b.append('\t'); width %= tabSize; }
    for (int i = 0; i < width; i++) b.append(' ');
    return b.toString();
  }
  private static boolean isWord(char c, String wordChars) { return Character.isLetterOrDigit(c) || wordChars.indexOf(c) >= 0; }
  public static int findWordStart(String line, int pos, String wordChars) { return findWordStart(line, pos, wordChars, true, false, false); }
  /** The start of the word at pos (joinNonWordChars groups runs of other characters too). */
  public static int findWordStart(String line, int pos, String wordChars, boolean joinNonWordChars, boolean eatWhitespace, boolean ignoreCurrentWhitespace) {
    if (line.isEmpty()) return 0;
    pos = Math.max(0, Math.min(pos, line.length() - 1));
    if (eatWhitespace) while (pos > 0 && Character.isWhitespace(line.charAt(pos))) pos--;
    boolean word = isWord(line.charAt(pos), wordChars);
    while (pos > 0) {
      char c = line.charAt(pos - 1);
      if (word ? !isWord(c, wordChars) : (!joinNonWordChars || isWord(c, wordChars) || Character.isWhitespace(c))) break;
      pos--;
    }
    return pos;
  }
  /** The end of the word at pos. */
  public static int findWordEnd(String line, int pos, String wordChars) {
    if (pos >= line.length()) return line.length();
    boolean word = isWord(line.charAt(pos), wordChars);
    while (pos < line.length() && (word == isWord(line.charAt(pos), wordChars)) && !Character.isWhitespace(line.charAt(pos))) pos++;
    return pos;
  }
}
