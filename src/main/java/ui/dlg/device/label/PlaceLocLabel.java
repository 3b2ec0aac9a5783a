/*
 * Ties a SelectableLabel to one PlaceLoc, from a floorplan or project tab; init stores the
 * location and hands it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class PlaceLocLabel extends SelectableLabel {

  private PlaceLoc m_placeLoc;

  public PlaceLocLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public PlaceLocLabel(ProjectTab projectTab, Component parent) {
    super(projectTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_placeLoc;
  }

  public void init(PlaceLoc loc) {
    m_placeLoc = loc;
    super.init(loc);
  }

  @Override
  protected String getSelectableName() {
    // m_placeLoc is null until init runs, so the name can only be read after init.
    return m_placeLoc.getName();
  }

}
