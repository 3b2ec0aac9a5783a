/*
 * Report section panel whose content is the SLR connectivity tree-table panel held by the shared
 * UtilizationData.
 */
package ui.views.utilization;

import java.awt.Component;

import javax.swing.SwingConstants;

import ui.views.FloorplanTab;

public class ReportUtilizationConnectivityViewPanel extends ReportUtilBasePanel
{
  public ReportUtilizationConnectivityViewPanel(FloorplanTab fpTab, String siteName, String displayName, UtilizationData result)
  {
    super(fpTab, siteName, displayName, result);
  }

  @Override
  protected Component buildPanel()
  {
    UtilizationSLRConnectivityTreeTablePanel component = getUtilizationData().getSLRConnectivityViewPanel();

    // The component's first command bar is made horizontal and moved to the front of this panel's
    // toolbar, when both toolbars exist.
    if(m_toolBar != null && component.m_toolBar != null)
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
