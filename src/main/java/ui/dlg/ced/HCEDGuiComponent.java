/*
 * Describes one Swing component as a cell of a dialog grid, with row, filler and page flags plus
 * indent and span factors fixed at construction, and derives its grow flags and column constraint
 * from them. Span is resolved through nested structure: an HCEDBasePanel, or the base panel of an
 * HCEDCollapsibleGroup, that has cells decides from its own rows, and anything else uses the span
 * factor.
 */
package ui.dlg.ced;

import com.jidesoft.swing.DefaultOverlayable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class HCEDGuiComponent {
  private JComponent _comp; // Component

  private boolean    _bFiller              = false;

  private int        _nIndentFactor        = 0;

  private int        _nSpanFactor          = 1;

  private boolean    _bRow                 = false;

  private boolean    _bPage                = false;

  public HCEDGuiComponent(JComponent comp, boolean bRow, boolean bFiller,
      int indentFactor, int nSpanFactor, boolean page) {
    _comp = comp;
    _bFiller = bFiller;
    _bRow = bRow;
    _nIndentFactor = indentFactor;
    _nSpanFactor = nSpanFactor;
    _bPage = page;
  }

  public HCEDGuiComponent(JComponent comp, boolean bRow, boolean bFiller,
      int indentFactor, int nSpanFactor) {
    this(comp, bRow, bFiller, indentFactor, nSpanFactor, false);
  }

  /**
   * A plain cell with no row, filler or indent, and span factor 1.
   */
  public HCEDGuiComponent(JComponent comp) {
    this(comp, false, false, 0, 1);
  }

  public HCEDGuiComponent(JComponent comp, boolean bRow) {
    this(comp, bRow, false, 0, 1);
  }

  public JComponent getComp() {
    return _comp;
  }

  public boolean getVisible() {
    return _comp.isVisible();
  }

  public int getIndentFactor() {
    return _nIndentFactor;
  }

  public boolean isIndent() {
    return getIndentFactor() > 0;
  }

  public boolean isFiller() {
    return _bFiller;
  }

  public boolean isPage() {
    return _bPage;
  }

  public int getSpanFactor() {
    return _nSpanFactor;
  }

  public boolean isRow() {
    return _bRow;
  }

  public boolean isFlowx() {
    return false;
  }

  public boolean isFlowy() {
    return isStretch();
  }

  /**
   * For a populated nested panel the result comes from HCEDGuiPanelComponents.isSpan. Otherwise
   * any positive span factor spans, so the default 1 spans and 0 does not.
   */
  public boolean isSpan() {
    HCEDBasePanel panel = null;
    if (getComp() instanceof HCEDBasePanel) {
      panel = (HCEDBasePanel) getComp();
    } else if (getComp() instanceof HCEDCollapsibleGroup) {
      panel = ((HCEDCollapsibleGroup) getComp()).getBasePanel();
    }

    if ((panel != null) && (panel.getPanelComponents().getMaxCellCount() > 0)) {
      return panel.getPanelComponents().isSpan();
    } else {
      return getSpanFactor() > 0;
    }
  }

  public boolean isGrowx() {
    if (isSpan() || isStretch()) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isGrowy() {
    return isStretch();
  }

  public boolean isStretch() {
    return false;
  }

  /**
   * Gives "[grow,fill]" for spanning cells and "[pref!]" otherwise. HCEDGuiPanelComponents matches
   * the literal "[pref!]", so the two texts must stay in step.
   */
  public String getColConstraints() {
    return "[" + ((isSpan() || isStretch()) ? "grow,fill" : "pref!") + "]";
  }

  /**
   * Overlayable wrappers count as non-panels even when they are JPanels.
   */
  public boolean isPanel() {
    if (getComp() instanceof DefaultOverlayable) {
      return false;
    }
    if (getComp() instanceof JPanel) {
      return true;
    } else {
      return false;
    }
  }
}
