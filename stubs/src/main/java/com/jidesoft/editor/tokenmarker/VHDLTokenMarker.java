// Stand-in for the outside component library: marks VHDL tokens.
package com.jidesoft.editor.tokenmarker;

import com.jidesoft.editor.KeywordMap;

import javax.swing.text.Segment;

/** Marks VHDL tokens: "--" comments, strings, character literals and keywords (case is ignored). */
public class VHDLTokenMarker extends TokenMarker {
  private static KeywordMap ms_keywords;
  private int m_pos;

  public static KeywordMap getKeywords() {
    if (ms_keywords == null) {
      ms_keywords = new KeywordMap(true);
      for (String k : ("abs access after alias all and architecture array assert attribute begin block body buffer bus case component configuration "
          + "constant disconnect downto else elsif end entity exit file for function generate generic group guarded if impure in inertial inout is "
          + "label library linkage literal loop map mod nand new next nor not null of on open or others out package port postponed procedure "
          + "process pure range record register reject rem report return rol ror select severity signal shared sla sll sra srl subtype then to "
          + "transport type unaffected units until use variable wait when while with xnor xor").split(" ")) ms_keywords.add(k, Token.KEYWORD1);
      for (String k : "bit bit_vector boolean character integer natural positive real std_logic std_logic_vector string time signed unsigned".split(" ")) ms_keywords.add(k, Token.KEYWORD3);
    }
    return ms_keywords;
  }
  /** How keywords are cased when completed: 0 as typed, 1 lower case, 2 upper case. */
  public int getKeywordCase() { return 0; }
  /** True when all keywords are completed in lower case. */
  public boolean getAllLowerCase() { return getKeywordCase() == 1; }

  private void emit(int upto, byte id) {
    if (upto > m_pos) addToken(upto - m_pos, id);
    m_pos = Math.max(m_pos, upto);
  }
  protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
    char[] a = line.array;
    int start = line.offset, end = start + line.count, word = start;
    m_pos = start;
    for (int i = start; i <= end; i++) {
      char c = i < end ? a[i] : ' ';
      if (i < end && (Character.isLetterOrDigit(c) || c == '_')) continue;
      byte id = getKeywords().lookup(line, word, i - word);
      if (id != Token.NULL) { emit(word, Token.NULL); emit(i, id); }
      word = i + 1;
      if (i == end) break;
      if (c == '-' && i + 1 < end && a[i + 1] == '-') { emit(i, Token.NULL); emit(end, Token.COMMENT1); return Token.NULL; }
      if (c == '"') {
        int j = i + 1;
        while (j < end && a[j] != '"') j++;
        emit(i, Token.NULL);
        emit(Math.min(end, j + 1), Token.LITERAL1);
        i = j;
        word = i + 1;
      }
    }
    emit(end, Token.NULL);
    return Token.NULL;
  }
}
