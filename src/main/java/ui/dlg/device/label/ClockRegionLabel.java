/*
 * Binds a SelectableLabel to one clock region, constructible from a floorplan tab or a project
 * tab. init stores the region, which getSelectable returns and getSelectableName reads its name
 * from, then passes it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.clock.ClockRegion;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class ClockRegionLabel extends SelectableLabel {

  private ClockRegion m_clockRegion;

  public ClockRegionLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public ClockRegionLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_clockRegion;
  }

  public void init(ClockRegion clockRegion) {
    m_clockRegion = clockRegion;
    super.init(clockRegion);
  }

  @Override
  protected String getSelectableName() {
    return m_clockRegion.getName();
  }
  
}
