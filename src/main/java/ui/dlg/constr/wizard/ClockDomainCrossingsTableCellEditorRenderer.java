/*
 * Draws and edits CDC table cells as hyperlink buttons, creating a new button for each cell
 * request that carries its row and column. A click maps the button's row to a model row through
 * the panel and its column to a model column. Model columns 4 to 8 become a path type, and the
 * panel is asked to show paths of that type for the row's clock domain crossing.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.resource.PAResourceAtoD;

public class ClockDomainCrossingsTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer {

  private ClockDomainCrossingsTablePanel m_panel;
  private AbstractConstraintsTableModel m_tableModel;

  public ClockDomainCrossingsTableCellEditorRenderer(ClockDomainCrossingsTablePanel panel,
    AbstractConstraintsTableModel tableModel) {
    m_tableModel = tableModel;
    m_panel = panel;
    ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof ClockDomainCrossingsTableCellButton) {
          ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton) source;
          // The button stores the row it was created for; the panel converts it with
          // getActualRowAt before the model lookup.
          SdcConstrI constrI = m_tableModel.getConstrAtRow(m_panel.getActualRowAt(button.getRow()));
          if (constrI instanceof MetaClockDomainCrossingConstr) {
             int col = button.getColumn();
            TCWPathCollectionListener.PathType pathType = null;
            // The column is mapped to model order first, so a moved column still yields its own
            // path type, e.g. model column 6 gives UNSAFE.
            int colIndexToModel = m_panel.getTable().convertColumnIndexToModel(col);
            switch(colIndexToModel) {
            case 4:
              pathType = TCWPathCollectionListener.PathType.ENDPOINTS;
              break;
            case 5:
              pathType = TCWPathCollectionListener.PathType.SAFE;
              break;
            case 6:
              pathType = TCWPathCollectionListener.PathType.UNSAFE;
              break;
            case 7:
              pathType = TCWPathCollectionListener.PathType.NO_ASYNC_REG;
              break;
            case 8:
              pathType = TCWPathCollectionListener.PathType.MAX_DELAY;
              break;
            }
            // Columns outside 4 to 8 leave the type null, and the click is ignored.
            if (pathType != null) {
              m_panel.updatePathCollections(
                  ((MetaClockDomainCrossingConstr) constrI).getClockDomainPtr(), pathType);
            }
          }
        }
      }
    };
    setActionListener(actionListener);
  }

  @Override
  public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
    // Hyperlink button for the cell
    String tooltip = "Select path";
    // Each call creates a fresh button that records the cell's row and column for the click
    // handler.
    return new ClockDomainCrossingsTableCellButton(PAResourceAtoD.ClockDomainCrossingsTableCellEditorRenderer_SELECT_PATH, row,
        column);
  }
}
