/*
 * Ties a SelectableLabel to one PipJunction, from either a floorplan tab or a project tab. init
 * keeps the junction and forwards it to the base init; getSelectable returns it and
 * getSelectableName returns its name.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.PipJunction;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class PipJunctionLabel extends SelectableLabel {

  private PipJunction m_pj;

  public PipJunctionLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }

  public PipJunctionLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }

  @Override
  protected Selectable getSelectable() {
    return m_pj;
  }

  public void init(PipJunction pj) {
    m_pj = pj;
    super.init(pj);
  }

  @Override
  protected String getSelectableName() {
    return m_pj.getName();
  }

}
