/*
 * Table panel for the output-delay page: it reuses the shared input/output panel and supplies the
 * output-specific parts. These are the filter icon name, the error dialog title, the schematic
 * type label, the output-delay schematic lookup, and an alignment editor whose choices depend on
 * the row's synchronous value.
 */
package ui.dlg.constr.wizard;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import ui.data.ahier.AHElementVector;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.propeditor.CellHelpers;

public class OutputConstraintsTablePanel extends InputOutputTablePanel
{

   public OutputConstraintsTablePanel(TimingConstraintsWizard parentDialog,
                                      FloorplanTab floorplanTab,
                                      InputOutputConstraintsPanel parentPanel,
                                      AbstractConstraintsTableModel tableModel)
   {
      super(parentDialog, floorplanTab, parentPanel, tableModel);
   }

   @Override
   protected String getToolBarConstraintsFilterIconName()
   {
      return "output_filter";
   }

   @Override
   protected AlignmentCellEditor getAlignmentCellEditor()
   {
      return new AlignmentCellEditor();
   }
   
   /**
    * Rebuilds its combo list each time editing starts, because the allowed alignments depend on
    * the synchronous value of the same row.
    */
   private class AlignmentCellEditor extends CellHelpers.ComboEditor
   {
      private String[] m_alignment;
      
      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
         JComboBox combo = (JComboBox)editorComponent;
         // the synchronous value sits in the column left of the alignment column
         String synchronous = (String)table.getValueAt(row, column-1);
         // The direct cast requires that neighbouring cell to hold a String or null; its value
         // selects the list of allowed alignments.
         m_alignment = MetaIODelayConstr.getOutputAlignmentValues(synchronous);
         combo.setModel(new DefaultComboBoxModel(m_alignment));
         // The first allowed alignment is preselected before ComboEditor receives the cell value.
         combo.setSelectedItem(m_alignment[0]);
         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }
   }

   @Override
   protected void showMessageDialog(String msg)
   {
      HOptionPane.showMessageDialog(m_parentDlg, msg, "Output Constraints", 
            JOptionPane.ERROR_MESSAGE);
   }

   @Override
   protected void getSchematicPinPairs(MetaIODelayConstr ioDelayConstr,
                                       AHElementVector vec)
   {
      // Fills vec with the pin pairs that the wizard data finds for this constraint's engine
      // object and clock name.
      m_parentDlg.getWizardData().getOutputDelaySchematic(ioDelayConstr.getTCWEngineObject(), 
                                                          ioDelayConstr.getClockName(), 
                                                          vec);
   }

   @Override
   protected String getSchematicType()
   {
      return "Output Delay";
   }

}
