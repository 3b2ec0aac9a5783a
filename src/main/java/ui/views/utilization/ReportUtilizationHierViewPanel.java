/*
 * Report section panel that shows the hierarchical utilization tree table held by the shared
 * UtilizationData.
 */
package ui.views.utilization;

import java.awt.Component;

import javax.swing.SwingConstants;

import ui.views.FloorplanTab;

class ReportUtilizationHierViewPanel extends ReportUtilBasePanel
{
  public ReportUtilizationHierViewPanel(FloorplanTab fpTab, String siteName, String displayName, UtilizationData result)
  {
    super(fpTab, siteName, displayName, result);
  }

  @Override
  protected Component buildPanel()
  {
    UtilizationHierViewTreeTablePanel component = getUtilizationData().getHierViewPanel();

    // Also tolerates a null component; the component's first command bar goes, horizontal, at
    // position 0 of this panel's toolbar.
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
