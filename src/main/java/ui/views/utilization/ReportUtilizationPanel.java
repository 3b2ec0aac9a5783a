/*
 * Report section panel whose content is the UtilizationData tree table for this panel's section
 * name.
 */
package ui.views.utilization;

import java.awt.Component;

import javax.swing.SwingConstants;

import ui.views.FloorplanTab;

class ReportUtilizationPanel extends ReportUtilBasePanel
{
  public ReportUtilizationPanel(FloorplanTab fpTab, String siteName, String displayName, UtilizationData result)
  {
    super(fpTab, siteName, displayName, result);
  }

  @Override
  protected Component buildPanel()
  {
    UtilizationTreeTablePanel component = getUtilizationData().getTreeTablePanel(m_sectionName);

    // When the component and both toolbars exist, the component's first command bar is put
    // horizontally at the front of this panel's toolbar.
    if(m_toolBar != null && component != null && component.m_toolBar != null)
    {
      component.m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
      m_toolBar.insertCommandBar(component.m_toolBar.getFirstCommandBar(), 0);
    }

    return component;
  }

  @Override
  public void cleanup()
  {
    super.cleanup();
  }
}
