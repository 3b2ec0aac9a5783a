/*
 * Table panel for the external feedback delay page. It builds a ConstraintsTable whose renderer
 * puts port icons on the port columns and marks unset delays as undefined. Its cell validator
 * enables or disables the wizard's Next and Finish buttons according to delay validity. Selected
 * rows are filtered to enabled ones by _getSelectedObjects. Both the pop-up "Edit Selected Rows"
 * command and doEdit open _ExternalDelayConfigureDialog, which pre-fills from that selection and
 * writes one min/max pair to every row in it inside a batch-mode LongTask. checkAll scans all rows
 * whose create flag is set and gathers one message per kind of problem.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaSetExternalDelayConstr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;

public class ExternalFeedbackDelayTablePanel extends ConstraintsSelectableTablePanel {
   /**
    * The owning page panel. The cell validator uses it to reach the wizard's Next and Finish
    * buttons.
    */
   private ExternalFeedbackDelayPanel m_delayPanel;
   
   public ExternalFeedbackDelayTablePanel(TimingConstraintsWizard parentDlg, ExternalFeedbackDelayPanel delayPanel, AbstractConstraintsTableModel tableModel) {
      // The floorplan tab is taken from delayPanel, which gets it through its wizard.
      super(parentDlg, delayPanel.getFloorplanTab(), tableModel, PAResourceEtoH.ExternalFeedbackDelayTablePanel_TABLE);   
      String tip = "Table";                     
      // The field is assigned only after super(...) returns, so it is still null while the
      // superclass constructor runs.
      m_delayPanel = delayPanel;
   }
   
   /**
    * Creates the table.
    * 
    * @return The table.
    */   
   protected HTable createTable() {
      // Boolean checkbox renderers are returned unchanged, so the create column keeps its
      // checkbox. Every other column gets a CellRenderer2 that adds icons and undefined marking.
      m_table = new ConstraintsTable(this, getResource()) {
         public TableCellRenderer createTableColumnCellRenderer(int column) {
            TableCellRenderer tcr = super.createTableColumnCellRenderer(column);
            if (tcr instanceof BooleanCheckBoxCellRenderer) return tcr;
            return new CellRenderer2(m_tablePanel) {             
			
            // Only the input and output port columns are treated as icon columns.
            protected boolean isIconColumn(int colId) {
               return _isInputPortColumn(colId) || _isOutputPortColumn(colId);   
            }

            private boolean _isInputPortColumn(int colId) {
                  return colId == ExternalFeedbackDelayTableModel.EFD_INPUT_PORT_COLUMN_ID;       
            }
            private boolean _isOutputPortColumn(int colId) {
               return colId == ExternalFeedbackDelayTableModel.EFD_OUTPUT_PORT_COLUMN_ID;       
            }
            private boolean _isMinDelayColumn(int colId) {
               return colId == ExternalFeedbackDelayTableModel.EFD_MIN_DELAY_COLUMN_ID;       
            }
            private boolean _isMaxDelayColumn(int colId) {
               return colId == ExternalFeedbackDelayTableModel.EFD_MAX_DELAY_COLUMN_ID;       
            }
            @Override 
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
               // The base renderer runs first. The icon and undefined styling are then applied on
               // top of the component it returns.
               Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               // column is a visual index. It is converted to the model column so the comparisons
               // with the ID constants hold even after columns are moved.
               int modelCol = ExternalFeedbackDelayTablePanel.this.getModelColumnForVisualColumn(column);  
               SdcConstrI constr = ExternalFeedbackDelayTablePanel.this.getSdcConstr(row);  
                    
               // Rows that are not external delay constraints keep the base rendering unchanged.
               if (constr instanceof MetaSetExternalDelayConstr) {   
                  if (isIconColumn(modelCol)) {   
                     HIcon icon = null; 
                     if (_isInputPortColumn(modelCol)) {
                       icon = HIcon.PORT_INPUT; 
                     } else if (_isOutputPortColumn(modelCol)) {
                       icon = HIcon.PORT_OUTPUT; 
                     }
                     // Input port cells get PORT_INPUT and output port cells get PORT_OUTPUT.
                     if (icon != null) setIcon(icon.getIcon());               
                  }
                  // A null delay is drawn as undefined. The cast requires the base renderer to
                  // return a JLabel.
                  if (_isMinDelayColumn(modelCol)) {                     
                     if (((MetaSetExternalDelayConstr) constr).getMinDelay() == null) {
                        ConstraintsSelectableTablePanel.setUndefined((JLabel)comp); 
                     }
                  } else if (_isMaxDelayColumn(modelCol)){
                     if (((MetaSetExternalDelayConstr)constr).getMaxDelay() == null) {
                        ConstraintsSelectableTablePanel.setUndefined((JLabel)comp);
                     }
                  }
               }
               
               return comp;             
            }   
         }; 
         }
      };    
      m_table.sizeAllColumns(); 
      return m_table;
   }

   /**
    * Viewing clock networks is not offered from this table.
    */
   protected boolean canViewClockNetworks() {
      return false;   
   }
   
   protected Validator createCellValidator() {
      return new Validator() {
         public ValidationResult validating(ValidationObject object) {    
            ValidationResult result = null;                      
            
            // Only model IDs 3 and 4, the min and max delay columns, are validated. Every other
            // column yields null, which means no error.
            switch (getModelColumnId(object)) {
               case 3:
						case 4:
                  // A null result means the value is valid. The same result sets both Next and
                  // Finish, so an invalid delay disables them and the next valid delay edit
                  // enables them again.
                  result = validatePositiveNumber();  
                  m_delayPanel.getWizard().getNextButton().setEnabled(result == null);
                  m_delayPanel.getWizard().getFinishButton().setEnabled(result == null);         
                  break;
            }
                     
            return result;
         } 
      };
   }
   
   

   /**
    * Returns all the selected and enabled objects.
    * 
    * @param isIncludeDisabled  Returns only selectable and enabled rows if false, 
    *                           otherwise returns all the selected rows.
    * 
    * @return The selected and enabled objects.
    */   
   private ArrayList<MetaSetExternalDelayConstr> _getSelectedObjects(boolean isIncludeDisabled) {
      // Every selected object is cast to MetaSetExternalDelayConstr, so all rows of this table
      // must hold that type.
      ArrayList<Selectable> selectedRows = getSelectedObjects();
      ArrayList<MetaSetExternalDelayConstr> constrcA = new ArrayList<MetaSetExternalDelayConstr>(selectedRows.size());
      
      for (Selectable selectable : selectedRows) {
         MetaSetExternalDelayConstr config = (MetaSetExternalDelayConstr) selectable;
         
         // When isIncludeDisabled is false, rows that fail isEnabled are skipped.
         if(!isIncludeDisabled && !isEnabled(config)) continue;
         
         constrcA.add(config);
      }
      
      return constrcA;
   }
   
   /**
    * Indicates whether this table has selected and enabled rows.
    * 
    * @return True if the table has selected enabled rows, false otherwise.
    */
   private boolean _hasSelectedObjects() {
      // The cheap base check runs first. The filtered list is built only when something is
      // selected.
      if (!hasSelectedObjects()) return false;
      
      // The result is true only if at least one selected row is also enabled.
      ArrayList<MetaSetExternalDelayConstr> selection = _getSelectedObjects(false);      
      
      return !selection.isEmpty();
   }
   
   /**
    * Launches the external delay dialog.
    */
   protected void doEdit() {
      // Stopping the edit commits any value still being typed to the model before the dialog reads
      // the constraints' delays.
      m_table.editingStopped(new ChangeEvent(this));
      // super.doEdit runs after showDialog returns.
      new _ExternalDelayConfigureDialog().showDialog();
      super.doEdit();
   }

   /**
    * Adds the edit command to the table pop-up menu.
    * 
    * @param popup  The table pop-up menu.
    */
   protected void addEditCommand(JPopupMenu popup) {
      // The menu item is added only when at least one enabled row is selected, matching the rows
      // the dialog will change.
      if (_hasSelectedObjects()) {
         HMenuItem mi = null;
         HResourceUtils.ms_tipUseCaption = "Configure the min and max delay values.";
         mi = new HMenuItem("Edit Selected Rows...", HIcon.EDIT,  PAResourceEtoH.ExternalFeedbackDelayTablePanel_EDIT_SELECTED_ROWS);         
         mi.setRequiresTcl(false);
         mi.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // Unlike doEdit, this path neither stops an active cell edit nor calls
               // super.doEdit.
               new _ExternalDelayConfigureDialog().showDialog();            
            }
         });
         popup.add(mi);                 
      }
   }
   
   /**
    * Called to check if all the constraints are valid.
    * 
    * @param silent  If true, no error message is shown.
    * 
    * @return True if all the constraints are valid, false otherwise.
    */
   public boolean checkAll(boolean silent) {
      // Rows that are null or have create unchecked are ignored. isValid turns false on the first
      // problem and never turns back.
      boolean isValid = true;
      AbstractConstraintsWizardTableModel model = _getModel();
      String errMinDelays       = "";
      String xMinDelays            = "";
      String errMaxDelays      = "";
      String xMaxDelays           = "";
      String errMin_MaxDelays = "";
      
      // Check if there are problems with any the constraints     
      for (int rowId=0; rowId<model.getRowCount(); ++rowId) {
         MetaSetExternalDelayConstr constr = (MetaSetExternalDelayConstr) model.getConstrAtRow(rowId);
         if (constr!=null && constr.getCreate()) {
            if (constr.getMinDelay() == null) {
               // Repeated missing-value rows overwrite the same text, so the message appears once
               // no matter how many rows lack a value.
               errMinDelays = "Some external delays have a missing min delay.\n";
               isValid = false;
            } else {
               Double minDelay = constr.getMinDelay();
               // The isEmpty guard sets the message once. Zero counts as invalid: a min delay of
               // 0.0 fails, while 0.1 passes.
               if (xMinDelays.isEmpty() && minDelay <= 0.0) {
                  xMinDelays = "Some external delays have an invalid min delay value.\n";
                  isValid = false;
               }            
            }
            if (constr.getMaxDelay() == null) {
               errMaxDelays = "Some external delays have a missing max delay.\n";
               isValid = false;
            } else {
               Double maxDelay = constr.getMaxDelay();
               if (xMaxDelays.isEmpty() && maxDelay <= 0.0) {
                  xMaxDelays = "Some external delays have an invalid max delay value.\n";
                  isValid = false;
               }
            }
            if (constr.getMinDelay() != null && constr.getMaxDelay() != null) {
               // This compares the two Double values after unboxing. For example, min 5 and max 3
               // fails, while min 3 and max 3 passes.
               if (constr.getMinDelay() > constr.getMaxDelay()) {
                  errMin_MaxDelays = "Some external delays have a min delay value that is greater than the max delay value.\n";
                  isValid = false;
               }
            }
         }
      }         
      
      // Show problems(if any)
      if (!isValid && !silent) {
         // The parts are joined in a fixed order: missing min, invalid min, missing max, invalid
         // max, then min above max. Parts left empty add nothing.
         String message  = errMinDelays + xMinDelays + errMaxDelays + xMaxDelays + errMin_MaxDelays + 
                           "Please specify valid values or uncheck the row, if you don't want to create that constraint.";         
                          // The dialog is skipped when silent is true. The return value does not
                          // depend on silent.
                          HOptionPane.showMessageDialog(m_parentDlg,message, "Generated Clocks", JOptionPane.ERROR_MESSAGE);               
      }
      
      return isValid;
   }
   
   /**
    * A dialog for configuring multiple the external delay constraints.
    */
   private class _ExternalDelayConfigureDialog extends BaseMsgDialog {  
      /**
       * Both fields are created in createActionContent and read later by _validate and
       * _updateModel.
       */
      private HTextField m_minDelayTF;
      private HTextField m_maxDelayTF;
      
      /**
       * Creates the dialog instance.
       */
      private _ExternalDelayConfigureDialog() {            
         super(ExternalFeedbackDelayTablePanel.this.m_parentDlg, "External Delay Constraints");           
         setPreferredWidth(SwingUtils.scaleSize(320.0F));
         init();
      }
      
      /**
       * Gets the dialog information text.
       * 
       * @return The dialog information text.
       */
      protected String getInfoText() {
         return "Specify the min and max delay values.";
      }
      
      /**
       * Creates the dialog content.
       * 
       * @return The dialog content.
       */
      protected Component createActionContent() {
         GridPanel gridPanel = new GridPanel(); 
         // A single selected row pre-fills its own values. With several rows, each field shows
         // their common value, or stays empty if any two differ.
         ArrayList<MetaSetExternalDelayConstr> selection = _getSelectedObjects(false);
         String minDelay = "";
         String maxDelay = "";
         
         if (selection.size() == 1) {
            MetaSetExternalDelayConstr constr = selection.get(0);
            minDelay = constr.getMinDelayAsString();
            maxDelay = constr.getMaxDelayAsString();
         } else {
            boolean isSameMinDelay = true;
            boolean isSameMaxDelay = true;
            
            for (MetaSetExternalDelayConstr constr : selection) {
               String selectedMinDelay  = "";
               String selectedMaxDelay = "";
               
               // Check if the selected min delays have a single value
               if(isSameMinDelay) {
                  selectedMinDelay = constr.getMinDelayAsString();
                  
                  // An empty minDelay adopts the current row's value. For the rows "1.0", "1.0",
                  // "2.0", the first sets "1.0", the second matches, and the third mismatches,
                  // which clears the field and stops further checks.
                  if (minDelay==null || minDelay.isEmpty()) minDelay = selectedMinDelay;
                  if (selectedMinDelay!=null && minDelay!=null && !minDelay.equals(selectedMinDelay)) {
                     isSameMinDelay = false;   
                     minDelay = "";
                  }                   
               } 
               
               // Check if the selected max delays have a single value
               if(isSameMaxDelay) {
                  selectedMaxDelay = constr.getMaxDelayAsString();
                  // This follows the same rule as for min. For the rows "", "3.0", the empty first
                  // value is replaced by "3.0" on the second row, so the field shows "3.0".
                  if (maxDelay==null || maxDelay.isEmpty()) maxDelay = selectedMaxDelay;
                  if (selectedMaxDelay!=null && maxDelay!=null && !maxDelay.equals(selectedMaxDelay)) {
                     isSameMaxDelay = false;  
                     maxDelay = "";
                  }
               }
            }            
         }
         
         // rowId is incremented after the min field, so min sits on grid row 0 and max on grid row
         // 1.
         int rowId = 0;        
         HResourceUtils.ms_tipUseCaption = "(Required) The min delay of the external delay to be created.";
         m_minDelayTF = gridPanel.createNumberFieldWithUnit(0, rowId++, "Min delay:", minDelay, "ns", "(required)", PAResourceEtoH.ExternalFeedbackDelayTablePanel_MIN_DELAY);
         HResourceUtils.ms_tipUseCaption = "(Required) The max delay of the external delay to be created.";
         m_maxDelayTF = gridPanel.createNumberFieldWithUnit(0, rowId, "Max delay:", maxDelay, "ns", "(required)", PAResourceEtoH.ExternalFeedbackDelayTablePanel_MAX_DELAY);
         KeyAdapter adapter = new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
            }
         };
         
         m_minDelayTF.addKeyListener(adapter);
         m_maxDelayTF.addKeyListener(adapter);
         
         return gridPanel;
      }   
      
      /**
       * Don't use the progress bar.
       */
      public boolean checkBackgroundProgressBar() {
         return false;
      }
      
      /** 
       * Called by the system when the user press the default button.
       */
      public void onOK() {  
         // The dialog stays open when validation fails. On success it is hidden before
         // _updateModel starts the progress dialog, and super.onOK runs after that.
         if (!_validate()) return; 
         setVisible(false);
         _updateModel();
         super.onOK();
      }
      
      /**
       * Validates the user input.
       * 
       * @return True if the user provided valid values, otherwise return false.
       */
      private boolean _validate() {
         boolean isValid = true;    
         // A blank field becomes -1, which the checks below read as "not given"; a typed value of
         // exactly -1 is treated the same way.
         float minDelay   = !m_minDelayTF.isEmpty() ? m_minDelayTF.getFloatValue() : -1;
         float maxDelay = !m_maxDelayTF.isEmpty() ? m_maxDelayTF.getFloatValue() : -1;
  
         // The branches form an else-if chain, so only the first failing check is reported.
         if (minDelay != -1 && minDelay <= 0) {        
            String message  = "Min delay must be greater than zero.";  
            HOptionPane.showMessageDialog(ExternalFeedbackDelayTablePanel.this.m_parentDlg, message, "External Delays", JOptionPane.ERROR_MESSAGE);
            isValid = false;
         } else if (maxDelay != -1 && maxDelay < 0){
            String message  = "Min delay must be greater than zero.";  
            HOptionPane.showMessageDialog(ExternalFeedbackDelayTablePanel.this.m_parentDlg, message, "External Delays", JOptionPane.ERROR_MESSAGE);    
            isValid = false;
         } else if (minDelay != -1 && maxDelay != -1 && maxDelay < minDelay) {
            String message  = "Max delay must be greater or equal to min delay.";  
            HOptionPane.showMessageDialog(ExternalFeedbackDelayTablePanel.this.m_parentDlg, message, "External Delays", JOptionPane.ERROR_MESSAGE);         
            isValid = false;
         }            
  
         return isValid;
      }         
      
      /**
       * Updates the external delay config.
       */
      private void _updateModel() {
         LongTask task = new LongTask () {  
            boolean m_valChanged = false;
               
            public void runTask() { 
               // The rows are fetched again here, filtered to enabled ones, so the update uses the
               // selection as it stands when the task runs.
               beginBatchMode();                  
               
               for (MetaSetExternalDelayConstr constr : _getSelectedObjects(false)) {
                  // The raw text of both fields is applied to every row, including empty text.
                  // m_valChanged latches true once any setter reports a change; with three rows
                  // where only the second changes, it ends true.
                  boolean valChanged = constr.setMinDelayValue(m_minDelayTF.getText());  
                  if (!m_valChanged) {
                     m_valChanged = valChanged;
                  }
                  valChanged = constr.setMaxDelayValue(m_maxDelayTF.getText());  
                  if (!m_valChanged) {
                     m_valChanged = valChanged;
                  }   
               }               
               
               endBatchMode();
            }        
     
            public String getTaskTitle() {
            return "Update External Feedback"; 
         }
     
            public String getTaskInitialMessage() {
            return "Updating external feedback...";
         }
     
            public void endTask(int resultId) {      
               // The table is repainted only if at least one row's delay actually changed.
               if (m_valChanged) {
                  m_table.repaint();
               }
            } 
     
            public boolean canCancelTask() {
            return false;
         }
     
            public boolean isIndeterminate() {
            return true;
         }
     
            public boolean showProgressBarImmediately() {
            return false;
         }	
         };     
         // The ProgressDialog runs the task. Its cancel button is disabled, matching canCancelTask
         // returning false.
         ProgressDialog dialog = new ProgressDialog(ExternalFeedbackDelayTablePanel.this.m_parentDlg, task, true, false);
         dialog.disableCancelButton();
         dialog.startLongTask();
      }
      
      /**
       * Called to display the dialog.
       */
      public void showDialog() {
         // OK is enabled each time the dialog is shown, regardless of the field contents.
         getOKButton().setEnabled(true);
         super.showDialog();
      }      
   }
}
