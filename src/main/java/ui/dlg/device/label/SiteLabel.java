/*
 * Ties a SelectableLabel to one Site, from a floorplan or project tab; init stores the site and
 * forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.site.Site;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class SiteLabel extends SelectableLabel {
  
  private Site m_site;
  
  public SiteLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }
  
  public SiteLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }
  
  @Override
  protected Selectable getSelectable() {
    return m_site;
  }
  
  public void init(Site site) {
    m_site = site;
    super.init(site);
  }
  
  @Override
  protected String getSelectableName() {
    // The site's name is looked up with the floorplan's device info rather than from the site
    // alone.
    return m_site.getName(m_floorplan.getDeviceInfo());
  }
  
}
