/*
 * Input-delay page of the IO constraints table: it fills in the hooks InputOutputTablePanel leaves
 * open with input-specific choices, namely the filter icon name, the dialog title, the schematic
 * type label, a combo editor for the Alignment column, and the query that gathers input-delay
 * schematic pin pairs from the wizard data.
 */
package ui.dlg.constr.wizard;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.data.ahier.AHElementVector;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.propeditor.CellHelpers;

/**
 * This class extends InputOutputTablePanel to add specific input constraint
 * features to the table
 */
public class InputConstraintsTablePanel extends InputOutputTablePanel {

  public InputConstraintsTablePanel(TimingConstraintsWizard parentDialog,
                                    FloorplanTab floorplanTab,
                                    InputOutputConstraintsPanel parentPanel,
                                    AbstractConstraintsTableModel tableModel) {
    super(parentDialog, floorplanTab, parentPanel, tableModel);
  }

  /**
   * Implements a combo box editor to edit alignment column.
   */
  private class AlignmentCellEditor extends CellHelpers.ComboEditor {

    /**
     * Only a placeholder; each call to getTableCellEditorComponent replaces it with the list for
     * that row's synchronous value.
     */
    private String[] m_alignment = new String[4];

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
      JComboBox combo = (JComboBox) editorComponent;
      // Reads the Synchronous cell one view column to the left, so this editor relies on
      // Synchronous sitting directly before Alignment, the order InputOutputConstraintsTableModel
      // adds them in.
      String synchronous = 
        (String) table.getValueAt(row, column - 1);
      m_alignment = MetaIODelayConstr.getInputAlignmentValues(synchronous);
      // A fresh combo model is built on every edit because the allowed alignments depend on the
      // row's synchronous value; the first option is preselected before the base editor sets
      // itself up.
      combo.setModel(new DefaultComboBoxModel(m_alignment));
      combo.setSelectedItem(m_alignment[0]);
      return super.getTableCellEditorComponent(table,
                                               value,
                                               isSelected,
                                               row,
                                               column);
    }
  }

  @Override
  protected String getToolBarConstraintsFilterIconName() {
    return "input_filter";
  }

  @Override
  protected TableCellEditor getAlignmentCellEditor() {
    return new AlignmentCellEditor();
  }

  @Override
  protected void showMessageDialog(String msg) {
    HOptionPane.showMessageDialog(m_parentDlg, msg, "Input Constraints",
                                  0);
  }

  @Override
  protected void getSchematicPinPairs(MetaIODelayConstr ioDelayConstr,
                                      AHElementVector vec) {
    // vec is an output parameter: the wizard data adds into it the pin pairs for this constraint's
    // engine object and clock name.
    m_parentDlg.getWizardData().getInputDelaySchematic(ioDelayConstr.
                                                       getTCWEngineObject(),
                                                       ioDelayConstr.
                                                       getClockName(),
                                                       vec);
  }

  @Override
  protected String getSchematicType() {
    return "Input Delay";
  }

}
