/*
 * Tree node for a timing report section, carrying failing, missing and summary flags plus a
 * methodology violation severity. The tree's renderer reads only the failing and missing flags.
 */
package ui.views.timing;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

/**
 * Basic report navigation tree node.
 *
 */
public class TimingReportNavigationTreeNode extends ReportNavigationTreeNode
{
  /**
   * Set by every constructor through setFailing; the two-argument constructor passes false.
   */
  private boolean m_isFailing;
  private boolean m_isSummary = false;
  /**
   * Unlike the failing flag, no constructor takes this; it is false until setMissing is called.
   */
  private boolean m_isMissing = false;
  
  /**
   * Stores whatever severity the caller sets, with no range check; it stays 0 until set.
   */
  private int m_vioMethodologyMaxSeverity = 0;
  
  public TimingReportNavigationTreeNode
  (
   ReportSectionInfo sectionInfo, 
   boolean allowsChildren
  )
  {
    this(sectionInfo, allowsChildren, false);
  }
  
  public TimingReportNavigationTreeNode
  (
    ReportSectionInfo sectionInfo, 
    boolean allowsChildren, 
    boolean isFailing
   )
  {
    super (sectionInfo, allowsChildren);
    setFailing(isFailing);
  }

  public TimingReportNavigationTreeNode (
    ReportSectionInfo sectionInfo,
    boolean allowsChildren,
    boolean isFailing,
    boolean isSummary) {

    this (sectionInfo, allowsChildren, isFailing);

    // Summary state can be set only through this constructor; there is no setter.
    m_isSummary = isSummary;
  }

  public void setFailing(boolean failing)
  {
    m_isFailing = failing;
  }
  
  public boolean isFailing()
  {
    return m_isFailing;
  }

  public void setVioMethodologyMaxSeverity(int severity)
  {
    m_vioMethodologyMaxSeverity = severity;
  }

  public int getVioMethodologyMaxSeverity()
  {
    return m_vioMethodologyMaxSeverity;
  }
  
  public void setMissing(boolean missing)
  {
    m_isMissing = missing;
  }
  
  public boolean isMissing()
  {
    return m_isMissing;
  }

  public boolean isSummary()
  {
    return m_isSummary;
  }
}
