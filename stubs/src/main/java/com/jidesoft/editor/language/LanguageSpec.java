// Stand-in for the outside component library: a language: name, file extensions, token marker, comments.
package com.jidesoft.editor.language;

import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A language: its name, file extensions (separated by ':' or blanks), token marker, word characters and comments. */
public class LanguageSpec {
  private final String m_name;
  private final List<String> m_extensions;
  private final TokenMarker m_tokenMarker;
  private final String m_wordCharacters;
  private String m_lineComment, m_blockCommentStart, m_blockCommentEnd;

  public LanguageSpec(String name, String extensions, TokenMarker tokenMarker, String wordCharacters, String lineComment) {
    this(name, extensions, tokenMarker, wordCharacters, lineComment, null, null);
  }
  public LanguageSpec(String name, String extensions, TokenMarker tokenMarker, String wordCharacters, String lineComment,
                      String blockCommentStart, String blockCommentEnd) {
    m_name = name;
    m_extensions = Arrays.asList(extensions.toLowerCase(Locale.ROOT).split("[:\\s,;]+"));
    m_tokenMarker = tokenMarker;
    m_wordCharacters = wordCharacters;
    m_lineComment = lineComment;
    m_blockCommentStart = blockCommentStart;
    m_blockCommentEnd = blockCommentEnd;
  }

  public String getName() { return m_name; }
  public List<String> getExtensions() { return m_extensions; }
  public TokenMarker getTokenMarker() { return m_tokenMarker; }
  public String getWordCharacters() { return m_wordCharacters; }
  public String getLineComment() { return m_lineComment; }
  public void setLineComment(String c) { m_lineComment = c; }
  public String getBlockCommentStart() { return m_blockCommentStart; }
  public String getBlockCommentEnd() { return m_blockCommentEnd; }
  /** True when the file name ends in one of the extensions. */
  public boolean accepts(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot >= 0 && m_extensions.contains(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
  }
}
