/*
 * Ties a SelectableLabel to one SiteTypeNetInstance, from a floorplan or project tab; init records
 * the net instance and forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.site.SiteTypeNetInstance;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class SiteTypeNetLabel extends SelectableLabel {

  private SiteTypeNetInstance m_siteTypeNet;

  public SiteTypeNetLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public SiteTypeNetLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_siteTypeNet;
  }

  public void init(SiteTypeNetInstance siteTypeNet) {
    m_siteTypeNet = siteTypeNet;
    super.init(siteTypeNet);
  }

  @Override
  protected String getSelectableName() {
    // Reads the instance stored by init, so init must run before any name lookup.
    return m_siteTypeNet.getName();
  }

}
