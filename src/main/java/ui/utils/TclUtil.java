package ui.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class TclUtil {
  private static final String regEXPattern = "\\s+";

  /**
   * returns the argument string as an argument that can be passed to a tcl command. This is for
   * instance called before any mouse location value is canned to tcl/::tcl::tk as a parameter.
   */
  public static String cleanTclArg(String arg) {
    if (Strings.isLegalObjectName(arg)) {
      // legal object names for instance exist  for float parameters for instance -y 10
      return arg;
    }
    if (!hasBalancedBraces(arg)) {
      // text with unbalanced braces cannot be braced, so its special characters are escaped
      return arg.replaceAll("([\\\\{}\\[\\]$\"; ])", "\\\\$1")
          .replace("\n", "\\n")
          .replace("\r", "\\r")
          .replace("\t", "\\t");
    }
    // illegal object names for instance exist  for string parameters for instance, for instance
    // -text "some text" in text createmode
    // @507.36
    // -text {"some text"} in text createmode
    return "{" + arg + "}";
  }

  /** Returns true if the braces in s nest properly, skipping backslash escaped characters. */
  private static boolean hasBalancedBraces(String s) {
    int depth = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') {
        if (++i == s.length()) return false;
      } else if (c == '{') {
        depth++;
      } else if (c == '}' && --depth < 0) {
        return false;
      }
    }
    return depth == 0;
  }

  /**
   * Parses a string that can be a list of strings whose content can be quoted.
   *
   * @param list the list of strings to be parsed
   * @return an ArrayList of Strings
   * @throws Exception If errors or unbalanced quotes, braces are found
   */
  public static ArrayList<String> getListElements(String list) throws Exception {
    /* Scan through the string characterizing the elements and making substrings */
    ArrayList<String> tokens = new ArrayList<>();
    String s = list.trim();
    final int len = s.length();
    int idx = 0;
    while (idx < len) {
      while (Character.isWhitespace(s.charAt(idx))) idx++;

      char c = s.charAt(idx);
      idx++;

      if (c == '{') {
        // Have found new element that is a list in braces
        StringBuilder sbuf = new StringBuilder();
        int braces = 1;
        // Backslash escapes are copied as the backslash plus the next character, so an escaped
        // brace never changes the depth count.
        while (idx < len && braces > 0) {
          c = s.charAt(idx);
          idx++;
          if (c == '{') braces++;
          else if (c == '}') braces--;

          // The closing brace that brings the depth to zero is dropped; nested braces stay in the
          // element.
          if (braces > 0) sbuf.append(c);

          if (c == '\\' && idx < len) {
            sbuf.append(s.charAt(idx));
            idx++;
          }
        }

        if (braces > 0) throw new Exception("unmatched open brace in list");

        tokens.add(sbuf.toString());
      } else if (c == '"') {
        // Have found new element that is a string in quotes
        StringBuilder sbuf = new StringBuilder();
        int quotes = 1;
        while (idx < len && quotes > 0) {
          c = s.charAt(idx);
          idx++;
          // Only an unescaped quote ends the element; a backslash before a quote yields a bare
          // quote.
          if (c == '"') quotes--;
          else if (c == '\\' && idx < len && s.charAt(idx) == '"') {
            c = '"';
            idx++;
          }
          if (quotes > 0) sbuf.append(c);
        }

        if (quotes > 0) throw new Exception("unmatched end quote in list");

        tokens.add(sbuf.toString());
      } else {
        // Found a plain element. We continue until we find a white space.
        StringBuilder sbuf = new StringBuilder();
        sbuf.append(c);
        int space = 1;
        while (idx < len && space > 0) {
          c = s.charAt(idx);
          idx++;
          // The first whitespace ends a plain element and is consumed, so plain elements never
          // hold spaces.
          if (Character.isWhitespace(c)) space--;

          if (space > 0) sbuf.append(c);
        }
        tokens.add(sbuf.toString());
      }
    }
    return tokens;
  }

  /**
   * Accepts a list of parameter value pairs and returns a map populated by these pairs. It accounts
   * for left brackets and spaces when parsing the parameters and values.
   *
   * @param paramValuePairs list of parameter and values whose values can contain space and left
   *     braces
   */
  public static HashMap<String, String> getParamValueMap(String paramValuePairs) {
    HashMap<String, String> pairMap = new HashMap<String, String>();
    paramValuePairs = paramValuePairs.trim();
    String paramValues[] = null;
    // get a list of the parameters and values where the value can contain space and {
    if (paramValuePairs.contains("{")) {
      paramValues = parseParamValueDictWithBraces(paramValuePairs);
    } else {
      // Without braces, values are split on runs of whitespace, so no value can hold a space.
      paramValues = paramValuePairs.split(regEXPattern);
    }
    // With an odd count of words, the last parameter maps to an empty string; a repeated name
    // keeps its last value.
    for (int i = 0; i < paramValues.length; i += 2) {
      String paramName = paramValues[i];
      String paramVal = "";
      if (i + 1 < paramValues.length) {
        paramVal = paramValues[i + 1];
      }
      pairMap.put(paramName, paramVal);
    }
    return pairMap;
  }

  /**
   * This function parses a list of TCL parameter and values words where a value may have unmatched
   * braces (the parens may appear alone) and spaces. The function preserves the content and spaces
   * of the paren enclosed values for the value string
   *
   * <p>This method returns an array of strings with the parameters and values. Every two strings in
   * the array contain a parameter name and its value.
   *
   * <p>An example input for this function is: -paren_str2 {{test3b {test3b spaced test3b} } t
   * -paren_str4 {test4 spaced}
   */
  public static String[] parseParamValueDictWithBraces(String str) {
    ArrayList<String> paramValueList = new ArrayList<String>();
    StringBuilder key = new StringBuilder();
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      // Only a plain space separates words here; tabs and newlines stay inside a word.
      if (ch == ' ') {
        if (key.length() != 0) {
          paramValueList.add(key.toString());
          // reset the string builder
          key.setLength(0);
        }
      } else if (ch == '{') {
        // An unmatched open brace returns -1 and is then dropped while the scan goes on after it.
        int closingBraceIndex = getClosingBrace(str, i);
        if (closingBraceIndex != -1) {
          // The braced value is kept with its outer braces and inner spaces.
          paramValueList.add(str.substring(i, closingBraceIndex + 1));
          i = closingBraceIndex;
        }
      } else {
        // Text next to a brace with no space between joins the following word, not the braced
        // value.
        key.append(ch);
      }
    }
    if (key.length() != 0) {
      paramValueList.add(key.toString());
      // reset the string builder
      key.setLength(0);
    }
    return paramValueList.toArray(new String[0]);
  }

  /**
   * Returns the index of the brace that closes the one at start, or -1 if it is never closed.
   */
  private static int getClosingBrace(String str, int start) {
    Stack<Integer> st = new Stack<Integer>();
    for (int i = start; i < str.length(); i++) {
      if (str.charAt(i) == '{') {
        st.push((int) str.charAt(i));
      } else if (str.charAt(i) == '}') {
        // Because start is an open brace, the stack is never empty when a close brace is popped.
        st.pop();
        if (st.empty()) return i;
      }
    }
    return -1;
  }
}
