/*
 * One grid row built from groups of cells. Its cells are the HCEDGuiComponent entries of all
 * groups in insertion order, which fixes the column indices used here and by
 * HCEDGuiPanelComponents.
 */
package ui.dlg.ced;

import java.util.Vector;

public class HCEDGuiRowComponents {
  private Vector<HCEDGuiParamComponents> vMidComps = new Vector<HCEDGuiParamComponents>();
  private boolean _bFiller = false;
  
  public HCEDGuiRowComponents() {
    this(false);
  }
  
  public HCEDGuiRowComponents(boolean filler) {
    _bFiller = filler;
  }
  
  public void setFiller(boolean filler) {
    _bFiller=filler;
  }
  
  /**
   * A row counts as a filler when flagged so or when any of its cells is a filler.
   */
  public boolean isFiller() {
    return _bFiller || isCompFiller();
  }

  public void add(HCEDGuiParamComponents comps) {
    vMidComps.add(comps);
  }

  public Vector<HCEDGuiParamComponents> getComponents() {
    return vMidComps;
  }

  public int getCellCount() {
    int count = 0;
    for (HCEDGuiParamComponents comps : vMidComps) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        count++;
      }
    }
    return count;
  }
  
  public boolean isCompFiller() {
    for (HCEDGuiParamComponents comps : vMidComps) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        if (comp.isFiller())
          return true;
      }
    }
    return false;
  }

  /**
   * Counts cells whose isSpan is true, which may look into nested panels.
   */
  public int getSpanCellCount() {
    int count = 0;
    for (HCEDGuiParamComponents comps : vMidComps) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        if (comp.isSpan())
          count++;
      }
    }
    return count;
  }

  /**
   * Returns a fresh array with one column constraint per cell, in group-then-cell order, so
   * callers may modify it.
   */
  public String[] getRowConstraints() {
    String[] constraints = new String[getCellCount()];
    int i = 0;
    for (HCEDGuiParamComponents comps : getComponents()) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        constraints[i] = comp.getColConstraints();
        i++;
      }
    }
    return constraints;
  }

  public boolean isStretch() {
    for (HCEDGuiParamComponents comps : getComponents()) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        if (comp.isStretch()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A row spans unless it holds exactly one cell and that cell is an HCEDCheckBox. An empty row
   * also counts as spanning.
   */
  public boolean isSpan() {
    int count = getCellCount();
    for (HCEDGuiParamComponents comps : getComponents()) {
      for (HCEDGuiComponent comp : comps.getComponents()) {
        if (count == 1 && comp.getComp() instanceof HCEDCheckBox)
          return false;
      }
    }
    return true;
  }

}
