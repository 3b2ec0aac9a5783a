/*
 * Ties a SelectableLabel to one SitePin, from a floorplan or project tab; init stores the pin and
 * forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.site.SitePin;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class SitePinLabel extends SelectableLabel {

  private SitePin m_sitePin;

  public SitePinLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public SitePinLabel(ProjectTab projectTab, Component parent) {
    super(projectTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_sitePin;
  }

  public void init(SitePin sitePin) {
    m_sitePin = sitePin;
    super.init(sitePin);
  }

  @Override
  protected String getSelectableName() {
    // Depends on init having set m_sitePin; before that the field is null.
    return m_sitePin.getName();
  }

}
