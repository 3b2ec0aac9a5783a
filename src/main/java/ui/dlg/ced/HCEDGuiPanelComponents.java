/*
 * Holds the rows of one panel and derives its layout strings. The column constraints come from the
 * row with the most cells. The panel stretches if any row stretches, and spans if any row spans.
 */
package ui.dlg.ced;

import java.util.Vector;

public class HCEDGuiPanelComponents {
  private Vector<HCEDGuiRowComponents> vComps = new Vector<HCEDGuiRowComponents>();

  public void add(HCEDGuiRowComponents comps) {
    vComps.add(comps);
  }

  public Vector<HCEDGuiRowComponents> getComponents() {
    return vComps;
  }

  public int getMaxCellCount() {
    int maxCount = 0;
    for (HCEDGuiRowComponents rowComps : getComponents()) {
      int count = rowComps.getCellCount();
      if (count > maxCount)
        maxCount = count;
    }
    return maxCount;
  }

  /**
   * Returns the first row whose cell count equals the maximum. With no rows it returns null, so
   * getRowConstraints needs at least one row.
   */
  public HCEDGuiRowComponents getMaxCellRow() {
    int maxCount = getMaxCellCount();
    for (HCEDGuiRowComponents rowComps : getComponents()) {
      int count = rowComps.getCellCount();
      if (count == maxCount)
        return rowComps;
    }
    return null;
  }

  /**
   * Starts from the widest row's constraints. Each row of that same width then turns a "[pref!]"
   * column into its own cell's constraint at the same index, so a column grows if any full-width
   * row spans there. Example: rows [pref!][grow,fill] and [grow,fill][pref!] give
   * "[grow,fill][grow,fill]".
   */
  public String getRowConstraints() {
    int maxCount = getMaxCellCount();
    String[] constraints = getMaxCellRow().getRowConstraints();
    for (HCEDGuiRowComponents rowComps : getComponents()) {
      int i = 0;
      int cellCount = rowComps.getCellCount();
      for (HCEDGuiParamComponents comps : rowComps.getComponents()) {
        for (HCEDGuiComponent comp : comps.getComponents()) {
          if (cellCount >= maxCount || !comp.isPanel()) {
            if (cellCount == maxCount) {
              if ("[pref!]".equals(constraints[i]))
                constraints[i] = comp.getColConstraints();
            }
          }
          i++;
        }
      }
    }
    StringBuilder szConstraints = new StringBuilder();
    for (String constraint : constraints) {
      szConstraints.append(constraint);
    }
    return szConstraints.toString();
  }

  public boolean isSpan() {
    for (HCEDGuiRowComponents rowComps : getComponents()) {
      if (rowComps.isSpan()) {
        return true;
      }
    }
    return false;
  }

  public boolean isStretch() {
    for (HCEDGuiRowComponents rowComps : getComponents()) {
      if (rowComps.isStretch()) {
        return true;
      }
    }
    return false;
  }

  public String getLayoutConstraints() {
    if (isStretch())
      return "hidemode 3,fill";
    else
      return "hidemode 3,fillx,insets 0";
  }
}
