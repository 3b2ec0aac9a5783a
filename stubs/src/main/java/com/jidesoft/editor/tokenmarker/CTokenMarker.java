// Stand-in for the outside component library: marks C tokens.
package com.jidesoft.editor.tokenmarker;

import com.jidesoft.editor.KeywordMap;

import javax.swing.text.Segment;

/** Marks C tokens: comments, strings, characters, preprocessor lines and keywords. */
public class CTokenMarker extends TokenMarker {
  private static KeywordMap ms_keywords;
  private final KeywordMap m_keywords;

  public CTokenMarker() { this(getKeywords()); }
  public CTokenMarker(KeywordMap keywords) { this(true, keywords); }
  /** Marks with the keywords; cpp says whether preprocessor lines are marked. */
  public CTokenMarker(boolean cpp, KeywordMap keywords) { m_cpp = cpp; m_keywords = keywords; }
  private final boolean m_cpp;

  public static KeywordMap getKeywords() {
    if (ms_keywords == null) {
      ms_keywords = new KeywordMap(false);
      for (String k : "char double enum float int long short signed struct typedef union unsigned void auto const extern register static volatile bool".split(" ")) ms_keywords.add(k, Token.KEYWORD3);
      for (String k : "break case continue default do else for goto if return sizeof switch while".split(" ")) ms_keywords.add(k, Token.KEYWORD1);
      for (String k : "NULL true false".split(" ")) ms_keywords.add(k, Token.LITERAL2);
    }
    return ms_keywords;
  }

  private int m_pos;
  /** Adds the text from the last token up to the offset as a token of the kind. */
  private void emit(int upto, byte id) {
    if (upto > m_pos) addToken(upto - m_pos, id);
    m_pos = Math.max(m_pos, upto);
  }
  private void word(Segment line, int from, int to) {
    byte id = m_keywords.lookup(line, from, to - from);
    if (id == Token.NULL) return;
    emit(from, Token.NULL);
    emit(to, id);
  }

  protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
    char[] a = line.array;
    int start = line.offset, end = line.offset + line.count, word = start;
    m_pos = start;
    for (int i = start; i < end; i++) {
      char c = a[i];
      if (token == Token.COMMENT1) {
        if (c == '*' && i + 1 < end && a[i + 1] == '/') { emit(i + 2, token); i++; word = i + 1; token = Token.NULL; }
        continue;
      }
      if (token == Token.LITERAL1 || token == Token.LITERAL2) {
        if (c == '\\') { i++; continue; }
        if (c == (token == Token.LITERAL1 ? '"' : '\'')) { emit(i + 1, token); word = i + 1; token = Token.NULL; }
        continue;
      }
      if (Character.isLetterOrDigit(c) || c == '_') continue;
      word(line, word, i);
      word = i + 1;
      if (m_cpp && c == '#' && line.toString().trim().startsWith("#") && i == start + line.toString().indexOf('#')) { emit(i, Token.NULL); emit(end, Token.KEYWORD2); return Token.NULL; }
      if (c == '/' && i + 1 < end && a[i + 1] == '/') { emit(i, Token.NULL); emit(end, Token.COMMENT2); return Token.NULL; }
      if (c == '/' && i + 1 < end && a[i + 1] == '*') { emit(i, Token.NULL); token = Token.COMMENT1; i++; continue; }
      if (c == '"' || c == '\'') { emit(i, Token.NULL); token = c == '"' ? Token.LITERAL1 : Token.LITERAL2; }
    }
    if (token == Token.NULL) word(line, word, end);
    emit(end, token);
    return token == Token.COMMENT1 ? token : Token.NULL;
  }
}
