// Stand-in for the outside component library: a range of offsets.
package com.jidesoft.editor;

/** A range of offsets of a text. */
public class Span {
  private int m_start, m_end;

  public Span(int start, int end) { m_start = start; m_end = end; }
  public int getStartOffset() { return m_start; }
  public int getEndOffset() { return m_end; }
  public void setStartOffset(int s) { m_start = s; }
  public void setEndOffset(int e) { m_end = e; }
}
