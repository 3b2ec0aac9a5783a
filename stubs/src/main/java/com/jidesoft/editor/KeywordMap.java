// Stand-in for the outside component library: maps keywords to token kinds.
package com.jidesoft.editor;

import javax.swing.text.Segment;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Maps keywords to token kinds, with or without regard to case. */
public class KeywordMap {
  private final boolean m_ignoreCase;
  private final Map<String, Byte> m_map = new HashMap<>();

  public KeywordMap(boolean ignoreCase) { m_ignoreCase = ignoreCase; }

  private String key(String s) { return m_ignoreCase ? s.toLowerCase(Locale.ROOT) : s; }
  public void add(String keyword, byte id) { m_map.put(key(keyword), id); }
  /** The kind of a keyword, or Token.NULL. */
  public byte get(String keyword) { Byte b = m_map.get(key(keyword)); return b == null ? 0 : b; }
  /** The kind of the word at offset..offset+length of the segment, or Token.NULL. */
  public byte lookup(Segment text, int offset, int length) {
    if (length <= 0) return 0;
    return get(new String(text.array, offset, length));
  }
  public Set<String> keyWordSet() { return m_map.keySet(); }
  public boolean getIgnoreCase() { return m_ignoreCase; }
}
