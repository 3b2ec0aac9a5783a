// Stand-in for the outside component library: a mark at a span of a text, of a type, with a message.
package com.jidesoft.marker;

/** A mark at a span of a text: a type (for example 0 error, 1 warning) and a message. */
public class Marker {
  private int m_start, m_end;
  private final int m_type;
  private final String m_message;
  private boolean m_enabled = true;

  public Marker(int start, int end, int type, String message) {
    m_start = start;
    m_end = end;
    m_type = type;
    m_message = message;
  }
  public int getStartOffset() { return m_start; }
  public void setStartOffset(int s) { m_start = s; }
  public int getEndOffset() { return m_end; }
  public void setEndOffset(int e) { m_end = e; }
  public int getType() { return m_type; }
  public String getMessage() { return m_message; }
  public String getToolTipText() { return m_message; }
  public boolean isEnabled() { return m_enabled; }
  public void setEnabled(boolean b) { m_enabled = b; }
}
