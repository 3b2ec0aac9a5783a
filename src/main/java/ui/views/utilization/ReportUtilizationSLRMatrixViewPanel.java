/*
 * Report section panel that shows the SLR connectivity matrix panel held by the shared
 * UtilizationData.
 */
package ui.views.utilization;

import java.awt.Component;

import javax.swing.SwingConstants;

import ui.views.FloorplanTab;

public class ReportUtilizationSLRMatrixViewPanel extends ReportUtilBasePanel
{
  public ReportUtilizationSLRMatrixViewPanel(FloorplanTab fpTab, String siteName, String displayName, UtilizationData result)
  {
    super(fpTab, siteName, displayName, result);
  }

  @Override
  protected Component buildPanel()
  {
    UtilizationSLRConnectivityMatrixPanel component = getUtilizationData().getSLRConnectivityMatrixViewPanel();

    // When both toolbars exist, the matrix panel's first command bar is made horizontal and
    // inserted at index 0 of this panel's toolbar.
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
