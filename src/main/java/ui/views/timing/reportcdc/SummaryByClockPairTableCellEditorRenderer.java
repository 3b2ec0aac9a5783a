/*
 * Renders and edits the count cells of the clock-pair summary table as hyperlink buttons and turns
 * a click into a cross-probe request on the owning panel. A click maps the button's column to a
 * path type and converts its row to the underlying model row. When the count in that cell is above
 * zero, it sends a section name of the form "source to destination" together with that path type.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import ui.dlg.constr.wizard.ClockDomainCrossingsTableCellButton;
import ui.resource.PAResourceQtoS;

/**
 * Cell editor and renderer of the summary by clock pair table panel.
 */
public class SummaryByClockPairTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer {
  private SummaryByClockPairTableModel m_tableModel;
  private SummaryByClockPairTablePanel m_panel;

  /**
   * Constructor with the owning panel and its table model passed in.
   * 
   * @param panel       the table panel
   * @param tableModel  the summary by clock pair table model
   */
  public SummaryByClockPairTableCellEditorRenderer(
      SummaryByClockPairTablePanel panel, SummaryByClockPairTableModel tableModel) {
    m_tableModel = tableModel;
    m_panel = panel;
    // One listener serves every button this instance creates and reads the row and column stored
    // in the clicked button.
    setActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof ClockDomainCrossingsTableCellButton) {
          CDCPathResultTab.PathType pathType = null;
          ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton)source;
          int col = button.getColumn();
          // The button holds a view column, which is converted to the model index so that moved
          // columns still map to the right path type. Any column outside the five count columns
          // leaves pathType null and ends the click.
          col = m_panel.getTable().convertColumnIndexToModel(col);
          switch (col) {
          case SummaryByClockPairTableModel.ENDPOINTS_COL:
            pathType = CDCPathResultTab.PathType.ALL;
            break;
          case SummaryByClockPairTableModel.SAFE_COL:
            pathType = CDCPathResultTab.PathType.SAFE;
            break;
          case SummaryByClockPairTableModel.UNSAFE_COL:
            pathType = CDCPathResultTab.PathType.UNSAFE;
            break;
          case SummaryByClockPairTableModel.UNKNOWN_COL:
            pathType = CDCPathResultTab.PathType.UNKNOWN;
            break;
          case SummaryByClockPairTableModel.NO_ASYNC_REG_COL:
            pathType = CDCPathResultTab.PathType.NO_ASYNC_REG;
            break;
          }
          
          if (pathType != null) {
            int row = button.getRow();
            // Unwraps the sorting and filtering layers so that the view row addresses the right
            // row of m_tableModel.
            row = TableModelWrapperUtils.getActualRowAt(m_panel.getTable().getModel(), row, m_tableModel);
            Integer count = (Integer)m_tableModel.getValueAt(row, col);
            if ((count != null) && (count > 0)) {
              // For source clock clk_a and destination clock clk_b, the section name becomes
              // "clk_a to clk_b".
              String sectionName = (String) m_tableModel.getValueAt(row, SummaryByClockPairTableModel.SRC_CLOCK_COL);
              sectionName += " to " + m_tableModel.getValueAt(row, SummaryByClockPairTableModel.DEST_CLOCK_COL);
  
              m_panel.crossProbeToSection(sectionName, pathType);
            }
          }
        }
      }
    });
  }
  
  @Override
  public Component createTableCellEditorRendererComponent(
      JTable table, int row, int column) {
    String tip = "Select path";
    // A new button is made on each call and carries its row and column so the action listener can
    // read them back.
    return new ClockDomainCrossingsTableCellButton(PAResourceQtoS.SummaryByClockPairTableCellEditorRenderer_SELECT_PATH
        , row,
        column);
  }
}
