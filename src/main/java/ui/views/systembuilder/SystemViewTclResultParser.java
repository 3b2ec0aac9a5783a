package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemViewTclResultParser {

  public static final String CHILDREN = "children";

  /**
   * Parses the TCL result string into the list of dictionaries for the flow menu.
   */
  public static List<Map> parseAndGetFlowMenu(String tclResultStr) {
    // Each dictionary in the result becomes one map; nested "children" values become lists of maps
    // in turn.
    return getDictionaryList(tclResultStr);
  }

  private static List<Map> getDictionaryList(String tclDictRes) {
    List<Map> list = new ArrayList();

    int i = 0;
    // Advancing by the item length alone means a plain item stops on the space, and the space
    // itself is consumed only by the next call; an empty input gives an empty list.
    while (i < tclDictRes.length()) {

      String nextDict = getNextItemFromDict(tclDictRes.substring(i, tclDictRes.length()));
      i = i + nextDict.length();

      HashMap resultMap = getDictionaryResult(nextDict);
      list.add(resultMap);
    }

    return list;
  }

  /**
   * Returns the next item of subStr. If subStr starts with "{", the item is the brace-delimited block
   * including its delimiters and the character following the closing brace; otherwise it is the text
   * up to the first space.
   */
  private static String getNextItemFromDict(String subStr) {

    String dictStr = "";

    if (subStr.startsWith("{")) {

      int i = 1;
      int counter = 1;
      // The loop runs one character past the matching close brace, so for "{a b} {c}" the item is
      // "{a b} " (6 characters), which skips the separator.
      while (i < subStr.length()) {

        char ch = subStr.charAt(i);
        ++i;

        if (counter == 0) {
          break;
        }

        if (ch == '{') {
          ++counter;
        } else if (ch == '}') {
          --counter;
        }
      }

      dictStr = subStr.substring(0, i);
    } else {
      // With no space after index 0 the rest of the string is the item; a space at index 0 also
      // yields the whole rest.
      dictStr = subStr.substring(0, subStr.indexOf(" ") > 0 ? subStr.indexOf(" ") : subStr.length());
    }

    return dictStr;
  }

  /**
   * Parses the incoming string to the Java Map interface with a simple list of string pairs
   */
  public static HashMap getDictionaryResult(String tclResult) {
    HashMap<String, Object> output = new HashMap<String, Object>();

    // Outer braces are stripped once, so "{name x children {...}}" is read as key/value pairs.
    String s = tclResult.trim();
    if (s.startsWith("{") && s.endsWith("}")) {
      s = s.substring(s.indexOf("{") + 1, s.lastIndexOf("}"));
    }

    int len = s.length();
    int idx = 1;

    char prevCh;
    // An empty or all-whitespace input throws here because charAt(0) has nothing to read.
    char ch = s.charAt(0);
    StringBuilder str = new StringBuilder();

    while (idx < len) {
      prevCh = ch;
      ch = s.charAt(idx);

      // Inside a word: keep accumulating the key one character behind the current one.
      if (!Character.isWhitespace(prevCh) && !Character.isWhitespace(ch)) {
        str.append(prevCh);
        ++idx;

        continue;
      }

      // Collapses runs of whitespace; a trailing run reaches past the end and throws.
      while (Character.isWhitespace(prevCh) && Character.isWhitespace(ch)) {
        prevCh = ch;
        ch = s.charAt(++idx);
      }

      if (Character.isWhitespace(prevCh) && !Character.isWhitespace(ch)) {
        ++idx;

        continue;
      }

      // A key ends at the first whitespace after it; the value is read as one item starting after
      // that whitespace.
      if (!Character.isWhitespace(prevCh) && Character.isWhitespace(ch)) {
        str.append(prevCh);

        String key = str.toString();
        String subStr = s.substring(++idx);
        String value = getNextItemFromDict(subStr);

        // Skips the value so scanning resumes at the next key; ch is refreshed so the next pair
        // starts from real text.
        idx = idx + value.length();

        if (idx < s.length()) {
          ch = s.charAt(idx);
        }

        ++idx;

        // Only "children" (any case) is parsed recursively; all other values lose every brace
        // character.
        if (key.equalsIgnoreCase(CHILDREN)) {
          if (value.trim().startsWith("{") && value.trim().endsWith("}")) {
            value = value.substring(value.indexOf("{") + 1, value.lastIndexOf("}"));
          }

          output.put(key, getDictionaryList(value));
        } else {
          output.put(key, value.trim().replaceAll("[{}]", ""));
        }

        str = new StringBuilder();
      }
    }

    return output;
  }

}
