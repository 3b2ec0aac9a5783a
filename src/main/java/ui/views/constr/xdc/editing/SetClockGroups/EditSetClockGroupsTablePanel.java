package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetClockGroupsDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.AbstractEditXdcTableModel;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;
import ui.views.constr.xdc.editing.XdcEditorPanel;

/** 
* Editing table for Set Clock Groups
*/
public class EditSetClockGroupsTablePanel extends EditFromThruToTablePanel
{
   /** 
   * Constructor
   * @param editorPanel the editor panel
   * @param tableModel the table model to use
   */
   public EditSetClockGroupsTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) 
   {
      super(editorPanel, tableModel, PAResourceEtoH.EditSetClockGroupsTablePanel_EDIT_SET_CLOCK_GROUPS_TABLE);
   }

   
   /** 
   * Create the edit dialog
   * @param floorplanTab the floorplan tab
   * @return XdcEditDialog
   */
   protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
   {
      return new XdcEditSetClockGroupsDialog(floorplanTab);
   }

   /** 
   * Create the table
   * @param none
   * @return HTable object
   */
   protected HTable createTable()
   {
      // The table is kept in m_table as well as returned, so the base panel can reach it later.
      m_table = new EditSetClockGroupsTable(this, getResource());
      return m_table;
   }

   /** 
   * Create cell validator
   * @return Validator
   */
   protected Validator createCellValidator()
   {
      Validator validator = new Validator()
      {
         public ValidationResult validating(ValidationObject vo)
         {
            ValidationResult res = null;
            
            // Find the columnId
            int columnId = getModelColumnId(vo);
            
            // Only the group name is checked, as a Tcl name; every other column returns null,
            // meaning no validation result.
            switch (columnId)
            {
               case EditSetClockGroupsTableModel.GROUP_NAME_COLUMN_ID:
                  res = validateTclName();
                  break;
            }
            return res;
         }
      };
      return validator;
   }   
}
