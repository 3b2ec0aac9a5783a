/*
 * Ties a SelectableLabel to one PlaceLocPin, from a floorplan tab or a project tab; init stores
 * the pin and hands it on to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.bel.PlaceLocPin;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class PlaceLocPinLabel extends SelectableLabel {

  private PlaceLocPin m_placeLocPin;

  public PlaceLocPinLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public PlaceLocPinLabel(ProjectTab projectTab, Component parent) {
    super(projectTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_placeLocPin;
  }

  public void init(PlaceLocPin locPin) {
    m_placeLocPin = locPin;
    super.init(locPin);
  }

  @Override
  protected String getSelectableName() {
    // Reads the pin stored by init; calling this before init dereferences null.
    return m_placeLocPin.getName();
  }

}
