/*
 * Shows combinational timing constraints in a wizard table, one row per port pair with input and
 * output min/max delays, and lets the user edit several rows at once. The table's renderer adds
 * port icons and marks unset delay cells, and the cell validator checks the four delay columns.
 * The popup's edit item calls doEdit, which ends any cell edit and opens the configure dialog.
 * That dialog prefills values the enabled selected rows share, validates them on OK, then writes
 * them back through a batch-mode progress task and repaints. checkAll scans every row marked for
 * creation and reports every kind of problem in one message.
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
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaSetCombinationalConstraintConstr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * A table for combinational constraints.
 */
public class CombinationalConstraintsTablePanel extends ConstraintsSelectableTablePanel {

   public CombinationalConstraintsTablePanel(TimingConstraintsWizard parentDialog,
                                             FloorplanTab floorplanTab,
                                             AbstractConstraintsTableModel tableModel) {
      super(parentDialog, floorplanTab, tableModel,
            PAResourceAtoD.CombinationalConstraintsTablePanel_TABLE);
      
      String tip = "Table";
   }
   
   @Override
   public void editingStopped(ChangeEvent e) {
      super.editingStopped(e);
   }
   
   /**
    * Builds the constraints table with a renderer factory that works per column. Checkbox columns
    * keep the base renderer, and all other columns get a CellRenderer2 set to this table's model
    * column layout: 1 input port, 2 output port, 3 input min, 4 input max, 5 output min, 6 output
    * max. The table is stored in m_table before it is returned, so the dialog's task can later
    * repaint it.
    */
   @Override
   protected HTable createTable() {
      m_table = new ConstraintsTable(this, getResource()) {
         @Override
         public TableCellRenderer
         createTableColumnCellRenderer(int column) {
            TableCellRenderer renderer = super.createTableColumnCellRenderer(column);
            // Boolean columns keep the checkbox renderer so the create checkbox still draws as a
            // checkbox rather than a text label.
            if (renderer instanceof BooleanCheckBoxCellRenderer) {
               return renderer;
            } else {
               return new CellRenderer2(m_tablePanel) {
                  @Override
                  protected boolean isIconColumn(int column) {
			  // Only the two port columns get an icon.
			  return (column == 1 || column == 2);
                  }
                  
                  protected boolean _isInputPortColumn(int column) {
                     return column == 1;
                  }
                  protected boolean _isOutputPortColumn(int column) {
                     return column == 2;
			  }

		   protected boolean _isInputMinColumn(int column) {
                     return column == 3;
		   }
		   protected boolean _isInputMaxColumn(int column) {
                     return column == 4;
                  }
		   protected boolean _isOutputMinColumn(int column) {
                     return column == 5;
		   }
		   protected boolean _isOutputMaxColumn(int column) {
                     return column == 6;
		   }
    
                  @Override
                  public Component
                  getTableCellRendererComponent(JTable table, Object value,
                                                boolean isSelected, boolean hasFocus,
                                                int row, int column) {
                     
                     Component component =
                        super.getTableCellRendererComponent(table, value, isSelected,
                                                            hasFocus, row, column);
                     
                     // The column predicates compare model ids, so the visual index is mapped
                     // first. For example, if model column 3 is shown at visual position 5, the
                     // call receives 5, and the input-min check still applies because
                     // modelColumnId is 3.
                     int modelColumnId = getModelColumnForVisualColumn(column);
                     SdcConstrI constr = getSdcConstr(row);
                     
                     // Icons and undefined marking apply only to combinational constraint rows;
                     // any other row keeps whatever the base renderer produced.
                     if (constr instanceof MetaSetCombinationalConstraintConstr) {
                        if (isIconColumn(modelColumnId)) {
                           HIcon icon = null;
                           if (_isInputPortColumn(modelColumnId)) {
                              icon = HIcon.PORT_INPUT;
                           } else if ( _isOutputPortColumn(modelColumnId)) {
                              icon = HIcon.PORT_OUTPUT;
				  }
                           if (icon != null) {
                              setIcon(icon.getIcon());
                           }
                        }
                        
   
                        // A null delay means the value was never set, so the cell gets the
                        // undefined styling instead of an empty number. The cast assumes the base
                        // renderer's component is a JLabel.
                        if ( _isInputMinColumn(modelColumnId)) {
                           if (((MetaSetCombinationalConstraintConstr)constr).getInputMinValue() == null) {
                              setUndefined((JLabel)component);
                           }
                        } else if ( _isInputMaxColumn(modelColumnId)) {
                           if (((MetaSetCombinationalConstraintConstr)constr).getInputMaxValue() == null) {
                              setUndefined((JLabel)component);
                           }
                        } else if (_isOutputMinColumn(modelColumnId)) {
                           if (((MetaSetCombinationalConstraintConstr)constr).getOutputMinValue() == null) {
                              setUndefined((JLabel)component);
                           }
                        } else if ( _isOutputMaxColumn(modelColumnId)) {
                           if (((MetaSetCombinationalConstraintConstr)constr).getOutputMaxValue() == null) {
                              setUndefined((JLabel)component);
                           }
                        }
                     } 
                     return component;
                  }
               };
            }
         }
      };
      // Columns are sized after the renderer factory is in place on the new table.
      m_table.sizeAllColumns();
      
      return m_table;  
      
   }
   
   @Override
   protected Validator createCellValidator() {
      // Only the four delay columns (model ids 3 to 6) are checked, and each goes through
      // validatePositiveNumber. Every other column returns a null result.
      return new Validator() {
            @Override
         public ValidationResult validating(ValidationObject vo) {
            ValidationResult res = null;
            
            switch (getModelColumnId(vo)) {
	    case 3:
		case 4:
		case 5:
		case 6: 
			res = validatePositiveNumber();
			break;
               
               default:
                  break;
            }
            return res;
         }
      };
   }
   
   /**
    * Collects the current selection as combinational constraints. Every selected object is cast,
    * so the selection must hold only MetaSetCombinationalConstraintConstr rows or a
    * ClassCastException follows. When isIncludeDisabled is false, rows that isEnabled rejects are
    * dropped, so the list can be shorter than the selection or empty.
    */
   private ArrayList<MetaSetCombinationalConstraintConstr> _getSelectedObjects(boolean isIncludeDisabled) {
      ArrayList<Selectable> sels = getSelectedObjects();
      ArrayList<MetaSetCombinationalConstraintConstr> constrcA =
                           new ArrayList<MetaSetCombinationalConstraintConstr>(sels.size());
      for (Selectable sel : sels) {
         MetaSetCombinationalConstraintConstr constr = (MetaSetCombinationalConstraintConstr)sel;
         if (!isIncludeDisabled && !isEnabled(constr)) {
            continue;
         }
         constrcA.add(constr);  

      }
      return constrcA;
   }
   
   /**
    * True only when at least one selected row is enabled. The cheaper base check runs first so the
    * filtered list is built only when something is selected.
    */
   private boolean _hasSelectedObjects() {
      if (!hasSelectedObjects())   {
         return false;
      }
      ArrayList<MetaSetCombinationalConstraintConstr> sels = _getSelectedObjects(false);
      return !sels.isEmpty();
   }
   
   @Override
   protected void doEdit() {
      // Ending the table's cell edit first pushes any value still being typed into the model.
      // Without it, the dialog could prefill from the old value and the open editor could later
      // write over the dialog's result.
      m_table.editingStopped(new ChangeEvent(this));

      new _CombinationalConfigureDialog().showDialog();
      super.doEdit();
   }
      
   @Override
   protected void addEditCommand(JPopupMenu popup) {
      // The edit item is added only when some enabled row is selected. A selection of only
      // disabled rows therefore gets no edit command.
      if (_hasSelectedObjects()) {
         // The static tip caption is assigned immediately before the menu item is built, the same
         // pattern used before each dialog field below.
         HResourceUtils.ms_tipUseCaption = "Configure the divide factor and duty cycle values.";
         HMenuItem configureMI =
         new HMenuItem("Edit Selected Rows...", HIcon.EDIT,
               PAResourceAtoD.CombinationalConstraintsTablePanel_EDIT_SELECTED_ROWS);
         configureMI.setRequiresTcl(false);
         configureMI.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
                  doEdit();
               }
            }
         );
         popup.add(configureMI);
      }
   }
   
   /**
    * Checks every row whose create flag is set and returns false if any delay is missing, not
    * above zero, or has max below min. Each kind of problem adds one fixed sentence no matter how
    * many rows have it. Example: row A has no input min, and row B has input min 0 and input max
    * -1. A sets the missing-input-min text. B sets invalid input min, invalid input max, and the
    * input max-below-min text, since -1 < 0. With silent true no dialog is shown, but the result
    * is still false.
    */
   public boolean
   checkAll(boolean silent) {
      // all four delay values should be specified for any row with an enabled checkbox
      boolean isValid = true;
      
      AbstractConstraintsWizardTableModel model = _getModel();
      
      String invalidInputMin = "";
      String missingInputMin = "";
      
      String invalidInputMax = "";
      String missingInputMax = "";
      
      String invalidInputMinMax = "";
      
      String invalidOutputMin = "";
      String missingOutputMin = "";
      
      String invalidOutputMax = "";
      String missingOutputMax = "";
      
      String invalidOutputMinMax = "";
      
      for (int ii=0;ii < model.getRowCount();++ii) {
         MetaSetCombinationalConstraintConstr constr =
                     (MetaSetCombinationalConstraintConstr)model.getConstrAtRow(ii);
         // Null rows and rows whose create checkbox is cleared are skipped, so unchecked rows
         // never block the wizard.
         if (constr != null && constr.getCreate()) {
            
            if (constr.getInputMinValue() == null) {
               missingInputMin = "Some ports have a missing input min value.\n";
               isValid = false;
            } else {
               float inputMin = constr.getInputMinValue();
               // Zero counts as invalid because the test is <= 0. The isEmpty guard keeps the
               // message from being set again for later rows.
               if (invalidInputMin.isEmpty() && inputMin <= 0) {
                  invalidInputMin = "Some ports have an invalid input min value.\n";
                  isValid = false;
               }
            }
            if (constr.getInputMaxValue() == null ) {
               missingInputMax = "Some ports have a missing input max value.\n";
               isValid = false; 
            } else {
               float inputMax = constr.getInputMaxValue();
               if (invalidInputMax.isEmpty() && inputMax <= 0) {
                  invalidInputMax = "Some ports have an invalid input max value.\n";
                  isValid = false;
               }
            }
              
            // The ordering check runs only when both values exist, and equal min and max pass.
            if ((constr.getInputMinValue() != null) && (constr.getInputMaxValue() != null)) {
               float inputMin = constr.getInputMinValue();
               float inputMax = constr.getInputMaxValue();
               // This strict less-than means a row with min 5 and max 5 is accepted.
               if (inputMax < inputMin && invalidInputMinMax.isEmpty() ) {
                  invalidInputMinMax ="Some ports have an input max value that is less than its input min.\n";
                  isValid = false;
               }
            }
             
            if (constr.getOutputMinValue() == null) { 
               missingOutputMin = "Some ports have a missing output min value.\n";
               isValid = false;
            } else {
               float outputMin = constr.getOutputMinValue();
               if (invalidOutputMin.isEmpty() && outputMin <= 0) {
                  invalidOutputMin = "Some ports have an invalid output min value.\n";
                  isValid = false;
               }
            }
            
            if (constr.getOutputMaxValue() == null) {
               missingOutputMax = "Some ports have a missing output max value.\n";
               isValid = false;
            } else {
               float outputMax = constr.getOutputMaxValue();
               if (invalidOutputMax.isEmpty() && outputMax <= 0) {
                  invalidOutputMax = "Some ports have an invalid output max value.\n";
                  isValid = false;
               }
            }
            
            if ((constr.getOutputMinValue() != null) && (constr.getOutputMaxValue() != null)) {
               float outputMin = constr.getOutputMinValue();
               float outputMax = constr.getOutputMaxValue();
               if (outputMax < outputMin && invalidOutputMinMax.isEmpty()) {
                  invalidOutputMinMax = "Some ports have an output max value that is less than its output min.\n";
                  isValid = false;
               }
            }   
         }
      }
      
      // Messages are built in a fixed order: missing and invalid text for each of the four fields,
      // then the two ordering messages, then the closing hint.
      if (!isValid && !silent) {
         String msg = missingInputMin + invalidInputMin +
                      missingInputMax + invalidInputMax +
                      missingOutputMin + invalidOutputMin +
                      missingOutputMax + invalidOutputMax +
                      invalidInputMinMax + invalidOutputMinMax + 
                      "Please specify valid values or uncheck the row, if you don't want to " +
                      "create that constraint.";
         HOptionPane.showMessageDialog(m_parentDlg, msg,
                                       "Combinational Constraints",
                                       HOptionPane.ERROR_MESSAGE);
      }
      return isValid;
   }
   
  
   
   /**
    * Modal editor for the four delay values of the enabled selected rows. The text fields are
    * created in createActionContent and read later by _validate and the update task.
    */
   private class _CombinationalConfigureDialog extends BaseMsgDialog {

      private HTextField m_inputMinTF;
      private HTextField m_inputMaxTF;
      private HTextField m_outputMinTF;
      private HTextField m_outputMaxTF;
      
      private
      _CombinationalConfigureDialog() {
         super(m_parentDlg, "Combinational Constraints");
         
         // The preferred width is set before init() runs.
         setPreferredWidth(SwingUtils.scaleSize(350.0F));
         init();
      }
      
      @Override
      protected String getInfoText() {
         return "Specify the 'input min', 'input max', 'output min' and 'output max' values."; 

      }
      
      @Override
      protected Component
      createActionContent() {
         // Works out the prefill for each field. With one selected row, its four current values
         // are shown. With several rows, a field keeps a value only while every row agrees. Once a
         // row differs, the field is cleared and no longer compared. With no enabled selected
         // rows, all four fields start empty.
         GridPanel gp = new GridPanel();
         
         ArrayList<MetaSetCombinationalConstraintConstr> sels = _getSelectedObjects(false);
         
         String defaultInputMin = "";
         String defaultInputMax = "";
         String defaultOutputMin = "";
         String defaultOutputMax = "";
        
         // A single row's values are used as they are, including any that are empty.
         if (sels.size() == 1) {
            MetaSetCombinationalConstraintConstr constr = sels.get(0);
             defaultInputMin = constr.getInputMinValueAsString();
             defaultInputMax = constr.getInputMaxValueAsString();
             defaultOutputMin = constr.getOutputMinValueAsString();
             defaultOutputMax = constr.getOutputMaxValueAsString();
         } else {
            boolean setInputMin = true;
            boolean setInputMax = true;
            boolean setOutputMin = true;
            boolean setOutputMax = true;
            // Example for input min across rows "1", "1", "2": after the first two rows the
            // default is "1". The third row differs, so the default becomes "" and setInputMin
            // turns false. Leading empty values are replaced by the next row's value, so "", "3"
            // gives "3". A later differing value, including "", clears the field.
            for (MetaSetCombinationalConstraintConstr constr : sels) {
              
               String inputMin="";
               String inputMax="";
               String outputMin="";
               String outputMax="";
               
               if (setInputMin) {
                  inputMin = constr.getInputMinValueAsString();
                  // An empty or null default takes this row's value, so the first row that has a
                  // value sets the value to compare against.
                  if (defaultInputMin == null || defaultInputMin.isEmpty()) {
                     defaultInputMin = inputMin;
                  }
                  
                  if (inputMin != null && defaultInputMin != null &&
                      !defaultInputMin.equals(inputMin)) {
                     setInputMin = false;
                     defaultInputMin = "";  // clear
                  }
               }
               if (setInputMax) {

                  inputMax = constr.getInputMaxValueAsString();
                  if (defaultInputMax == null || defaultInputMax.isEmpty()) {
                     defaultInputMax = inputMax;
                  }
                  if (inputMax != null && defaultInputMax != null &&
                      !defaultInputMax.equals(inputMax)) {
                     setInputMax = false;
                     defaultInputMax = "";  // clear
                  }
               }
               if (setOutputMin) {

                  outputMin = constr.getOutputMinValueAsString();
                  if (defaultOutputMin == null || defaultOutputMin.isEmpty()) {
                     defaultOutputMin = outputMin;
                  }
               
                  if (outputMin != null && defaultOutputMin != null &&
                      !defaultOutputMin.equals(outputMin)) {
                     setOutputMin = false;
                     defaultOutputMin = "";  // clear
                  }
               }
               if (setOutputMax) {
  
                  outputMax = constr.getOutputMaxValueAsString();
                  if (defaultOutputMax == null || defaultOutputMax.isEmpty()) {
                     defaultOutputMax = outputMax;
                  }
                  
                  if (outputMax != null && defaultOutputMax != null &&
                      !defaultOutputMax.equals(outputMax)) {
                     setOutputMax = false;
                     defaultOutputMax = "";  // clear
                  }
               }
            }
         }
        
         int gridy = 0;
         
         HResourceUtils.ms_tipUseCaption = "(Required) The minimum input delay relative to " +
                                           "the virtual clock.";
         // Each field sits on its own grid row, 0 to 3. gridy is post-incremented for the first
         // three only, which places the last field on row 3.
         m_inputMinTF = gp.createNumberFieldWithUnit(0, gridy++, "Input min:",
                                                     defaultInputMin, "ns", "(required)",
					      PAResourceAtoD.CombinationalConstraintsTablePanel_INPUT_MIN);
         HResourceUtils.ms_tipUseCaption = "(Required) The maximum input delay relative to " +
         "the virtual clock.";
         m_inputMaxTF = gp.createNumberFieldWithUnit(0, gridy++, "Input max:",  
                                                     defaultInputMax, "ns", "(required)",
					      PAResourceAtoD.CombinationalConstraintsTablePanel_INPUT_MAX);
         HResourceUtils.ms_tipUseCaption = "(Required) The minimum output delay relative to " +
         "the virtual clock.";
         m_outputMinTF = gp.createNumberFieldWithUnit(0, gridy++, "Output min:",
        		                                      defaultOutputMin, "ns", "(required)",
						PAResourceAtoD.CombinationalConstraintsTablePanel_OUTPUT_MIN);
         HResourceUtils.ms_tipUseCaption = "(Required) The maximum output delay relative to " +
         "the virtual clock.";
         m_outputMaxTF = gp.createNumberFieldWithUnit(0, gridy, "Output max:",
        		                                      defaultOutputMax, "ns", "(required)",
					PAResourceAtoD.CombinationalConstraintsTablePanel_OUTPUT_MAX);
       
         // same listener for all
         KeyAdapter ka = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
            }
         };
         
         m_inputMinTF.addKeyListener(ka);
         m_inputMaxTF.addKeyListener(ka);
         m_outputMinTF.addKeyListener(ka);
         m_outputMaxTF.addKeyListener(ka);     

         return gp;
      }

      @Override
      public boolean checkBackgroundProgressBar() {
         return false;
      }
      
      /**
       * Validation runs first, so an invalid entry leaves the dialog open with its text intact.
       * The dialog is hidden before the update so only the progress dialog shows while the task
       * runs. The fields are still readable after hiding, which the task relies on.
       */
      @Override
      public void onOK() {
         if (!_validate()) {
            return;
         }
         
         setVisible(false);
         _updateModel();
         
         super.onOK();
      }
      
      /**
       * Empty fields map to -1, so every check below skips them and a blank field always passes.
       * The checks stop at the first failure, so the user sees one message at a time. Example:
       * input min 2 and input max 1 pass both positive checks and fail on the ordering check.
       */
      private boolean _validate() {
         // -1 marks an empty field
         float inputMin = !m_inputMinTF.isEmpty() ? m_inputMinTF.getFloatValue() : -1;
         float inputMax = !m_inputMaxTF.isEmpty() ? m_inputMaxTF.getFloatValue() : -1;
         
         float outputMin = !m_outputMinTF.isEmpty() ? m_outputMinTF.getFloatValue() : -1;
         float outputMax = !m_outputMaxTF.isEmpty() ? m_outputMaxTF.getFloatValue() : -1;
         
         // Zero is rejected as well as negative values, matching the row check in checkAll.
         if (inputMin != -1 && inputMin <= 0) {
            String msg = "Input min must be greater than zero.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         if ( inputMax != -1 && inputMax <= 0) {
            String msg = "Input max must be greater than zero.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         // Ordering is checked only when both fields hold values, and equal values are accepted.
         if (inputMax != -1 && inputMin != -1 && inputMax < inputMin) {
            String msg = "Input max must be greater than or equal to input min.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         } 
         
         // The output fields follow the same three rules as the input fields, in the same order.
         if (outputMin != -1 && outputMin <= 0) {
            String msg = "Output min must be greater than zero.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         }
         if (outputMax != -1 && outputMax <= 0) {
            String msg = "Output max must be greater than zero.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         }
         if (outputMax != -1 && outputMin != -1 && outputMax < outputMin) {
            String msg = "Output max must be greater than or equal to output min.";
            HOptionPane.showMessageDialog(m_parentDlg, msg,
                                          "Combinational Constraints",
                                          HOptionPane.ERROR_MESSAGE);
            return false;
         }
         return true;
      }
      
      /**
       * Writes the dialog's text into the selected constraints through a LongTask run under a
       * progress dialog that cannot be cancelled. beginBatchMode and endBatchMode wrap every
       * setter call in runTask. m_valChanged ORs together the setters' returned flags, so the
       * table is repainted only when at least one setter reported a change.
       */
      private void _updateModel() {    
         LongTask task = new LongTask() {
              boolean m_valChanged=false; 
              @Override
               public String getTaskTitle() {
                  return "Update Combinational Constraints";
               }
               
               @Override
               public String getTaskInitialMessage() {
                  return "Updating combinational constraints...";
               }
               
               @Override
               public boolean canCancelTask() {
                  return false;
               }
               @Override
               public void runTask() {
                  beginBatchMode(); 
                  // The selection is read again here, when the task runs. The dialog's text goes
                  // to every enabled selected row. With several rows, a field left blank keeps
                  // each row's own value.
                  ArrayList<MetaSetCombinationalConstraintConstr> sels = _getSelectedObjects(false);
                  // Example: two rows are selected, input min is left blank, and input max is "3".
                  // Only setInputMaxValue("3") and the other non-blank fields are applied, to both
                  // rows. With a single row, keepBlank is false, so all four setters receive the
                  // field text, blank or not.
                  boolean keepBlank = sels.size() > 1;
                  for (MetaSetCombinationalConstraintConstr constr : sels) {
                     if (!keepBlank || !m_inputMinTF.isEmpty())
                        m_valChanged |= constr.setInputMinValue(m_inputMinTF.getText());
                     if (!keepBlank || !m_inputMaxTF.isEmpty())
                        m_valChanged |= constr.setInputMaxValue(m_inputMaxTF.getText());
                     if (!keepBlank || !m_outputMinTF.isEmpty())
                        m_valChanged |= constr.setOutputMinValue(m_outputMinTF.getText());
                     if (!keepBlank || !m_outputMaxTF.isEmpty())
                        m_valChanged |= constr.setOutputMaxValue(m_outputMaxTF.getText());   
                  }
                  endBatchMode();
               }
               
               // Runs after runTask. When nothing changed, the repaint is skipped.
               @Override
               public void endTask(int state) {
                  // repaint the whole table if any value changed
                  if(m_valChanged)
                     m_table.repaint();
               }
               
               @Override
               public boolean isIndeterminate() {
                  return true;
               }
               
               @Override
               public boolean showProgressBarImmediately() {
                  return false;
               }
            };
            
            // Cancelling is turned off in two places: canCancelTask returns false and the cancel
            // button is disabled before the task starts.
            ProgressDialog dlg = new ProgressDialog(m_parentDlg, task, true, false);
            dlg.disableCancelButton();   // no cancel
            dlg.startLongTask();
      }
      
      @Override
      public void showDialog() {
         // The OK button is enabled on every showing, so the user can always submit and let
         // _validate decide.
         getOKButton().setEnabled(true);
         super.showDialog();
      }
   }   
   
   @Override
   protected boolean canViewClockNetworks() {
      return false;
   }   
}
