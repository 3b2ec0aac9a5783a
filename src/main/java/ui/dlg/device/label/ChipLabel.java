/*
 * Binds a SelectableLabel to one chip, built from either a floorplan tab or a project tab; init
 * stores the chip for getSelectable and getSelectableName and forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.chip.Chip;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class ChipLabel extends SelectableLabel {

  private Chip m_chip;

  public ChipLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public ChipLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_chip;
  }

  public void init(Chip chip) {
    m_chip = chip;
    super.init(chip);
  }

  @Override
  protected String getSelectableName() {
    return m_chip.getName();
  }

}
