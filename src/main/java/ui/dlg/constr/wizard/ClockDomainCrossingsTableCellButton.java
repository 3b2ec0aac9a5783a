/*
 * Hyperlink button for one table cell that keeps the row and column it was created for, so a click
 * handler can find that cell's constraint and column.
 */
package ui.dlg.constr.wizard;

import ui.frmwork.resource.HResource;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;

public class ClockDomainCrossingsTableCellButton extends BaseHyperlinkButton {

  private int m_row;
  private int m_column;

  public ClockDomainCrossingsTableCellButton(HResource resource, int row, int column) {
    super(11);
    m_row = row;
    m_column = column;
    setResource(resource);
  }

  public int getRow() {
    return m_row;
  }

  public int getColumn() {
    return m_column;
  }
}
