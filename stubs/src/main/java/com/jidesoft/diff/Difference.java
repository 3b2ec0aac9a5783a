// Stand-in for the outside component library: one difference between two lists.
package com.jidesoft.diff;

/** One difference between two lists of lines: the lines deleted from the first and added in the second (end -1 for none). */
public class Difference {
  private final int m_deletedStart, m_deletedEnd, m_addedStart, m_addedEnd;

  public Difference(int deletedStart, int deletedEnd, int addedStart, int addedEnd) {
    m_deletedStart = deletedStart;
    m_deletedEnd = deletedEnd;
    m_addedStart = addedStart;
    m_addedEnd = addedEnd;
  }
  public int getDeletedStart() { return m_deletedStart; }
  public int getDeletedEnd() { return m_deletedEnd; }
  public int getAddedStart() { return m_addedStart; }
  public int getAddedEnd() { return m_addedEnd; }
  @Override public String toString() { return m_deletedStart + "," + m_deletedEnd + " -> " + m_addedStart + "," + m_addedEnd; }
}
