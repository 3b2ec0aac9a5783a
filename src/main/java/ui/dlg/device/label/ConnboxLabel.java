/*
 * Binds a SelectableLabel to one connbox from a floorplan or project tab; init keeps it and
 * forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.connbox.Connbox;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class ConnboxLabel extends SelectableLabel {
  
  private Connbox m_connbox;
  
  public ConnboxLabel(FloorplanTab fpView, Component parent) {
    super(fpView, parent);
  }
  
  public ConnboxLabel(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }
  
  @Override
  protected Selectable getSelectable() {
    return m_connbox;
  }
  
  public void init(Connbox connbox) {
    m_connbox = connbox;
    super.init(connbox);
  }
  
  @Override
  protected String getSelectableName() {
    // Dereferences m_connbox, so init must have been called first or this throws a
    // NullPointerException.
    return m_connbox.getName();
  }
  
}
