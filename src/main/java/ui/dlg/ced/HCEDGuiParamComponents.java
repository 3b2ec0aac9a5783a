/*
 * Ordered group of cells with a row flag fixed at construction. getComponents returns the live
 * vector, so changes made by callers affect the group.
 */
package ui.dlg.ced;

import java.util.Vector;

public class HCEDGuiParamComponents {
  private boolean _bRow;
  
  private Vector<HCEDGuiComponent> vInnerComps = new Vector<HCEDGuiComponent>();

  public HCEDGuiParamComponents(boolean bRow) {
    _bRow = bRow;
  }

  public void add(HCEDGuiComponent comp) {
    vInnerComps.add(comp);
  }

  public Vector<HCEDGuiComponent> getComponents() {
    return vInnerComps;
  }
  
  public boolean isRow() { return _bRow; }
}
