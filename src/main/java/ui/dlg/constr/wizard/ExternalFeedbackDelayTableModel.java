/*
 * Table model for the external feedback delay page. Each row wraps a MetaSetExternalDelayConstr
 * from the shared WizardConstrRegister. The output and input port names are shown, and the min and
 * max delays can be edited. getValueAt and setValueAt first map the view column index through
 * m_colnInfoMgr to the column IDs declared here, and treat ID 0 as the create flag. Writes go
 * through the constraint's setters, and events are fired only when a setter reports a change.
 * Reads for other rows or unknown IDs fall back to the base model.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetExternalDelayConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

public class ExternalFeedbackDelayTableModel extends AbstractConstraintsWizardTableModel {
   // Column IDs
   public static final int EFD_OUTPUT_PORT_COLUMN_ID = 1;
   public static final int EFD_INPUT_PORT_COLUMN_ID  = 2;
   public static final int EFD_MIN_DELAY_COLUMN_ID    = 3;
   public static final int EFD_MAX_DELAY_COLUMN_ID    = 4;
   
   
   /**
    * Creates an instance of ExternalFeedbackDelayTableModel.
    * 
    * @param constrReg A collection of constraints.
    */
   public ExternalFeedbackDelayTableModel(WizardConstrRegister constrReg) {
      super(constrReg);  
   }

   
   /**
    * Gets the XDC contraint categories.
    * 
    * @return The XDC constraint categories.
    */
   @Override
   public ArrayList<XdcCategory> getXdcCategories() {
      // The list has capacity 1 because the set-external-delay type is the single category
      // returned.
      ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
      xdcCategories.add(XdcType.SET_EXTERNAL_DELAY);
      return xdcCategories;  
   }
   
   /**
    * Creates the tool tip for the specified column ID.
    * 
    * @param colId  The column ID.
    * 
    * @return The tool tip.
    */
   @Override
   public String createTooltip(int colId) {
      // A non-empty tooltip from the base class takes priority, so the switch below only matters
      // for the four column IDs declared here.
      String tip = super.createTooltip(colId); 
      if (Strings.isValid(tip)) return tip;        
      tip = "";
   
      // The returned text comes from formatTooltip(rsc). rsc stays null for any column ID that is
      // not listed in the switch.
      HResource rsc = null;
      
      switch (colId) {         
         case EFD_OUTPUT_PORT_COLUMN_ID: 
            tip = "(Required) The output port name.";
            rsc = PAResourceEtoH.ExternalFeedbackDelayTableModel_REQUIRED_OUTPUT_PORT_NAME;
            break;
         case EFD_INPUT_PORT_COLUMN_ID:  
            tip = "(Required) The input port name.";
            rsc = PAResourceEtoH.ExternalFeedbackDelayTableModel_REQUIRED_INPUT_PORT_NAME;
            break;         
         case EFD_MIN_DELAY_COLUMN_ID:  
            tip = "(Required) The min delay of the external delay to be created.";
            rsc = PAResourceEtoH.ExternalFeedbackDelayTableModel_REQUIRED_MIN_DELAY_OF_EXTERNAL;
            break;         
         case EFD_MAX_DELAY_COLUMN_ID:  
            tip = "(Required) The max delay of the external delay to be created.";
            rsc = PAResourceEtoH.ExternalFeedbackDelayTableModel_REQUIRED_MAX_DELAY_OF_EXTERNAL;
            break;         
      }
      
      return formatTooltip(rsc);      
   }
   
   /**
    * Initializes the column information.
    */
   @Override
   protected void initColumnInfo() {
      // Base columns are registered first, then the port and delay columns, and the source columns
      // last.
      super.initColumnInfo();
      // The final flag is false for the two port columns and true for the two delay columns.
      // setValueAt likewise writes only the create flag and the two delays.
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(EFD_OUTPUT_PORT_COLUMN_ID, String.class, "Output Port", createTooltip(EFD_OUTPUT_PORT_COLUMN_ID), false));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(EFD_INPUT_PORT_COLUMN_ID, String.class, "Input Port", createTooltip(EFD_INPUT_PORT_COLUMN_ID), false));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(EFD_MIN_DELAY_COLUMN_ID, Float.class, "Min Delay (ns)", createTooltip(EFD_MIN_DELAY_COLUMN_ID), true));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(EFD_MAX_DELAY_COLUMN_ID, Float.class, "Max Delay (ns)", createTooltip(EFD_MAX_DELAY_COLUMN_ID), true));
      super.addSourceColumns();
   }

   /**
    * Gets the value at the specified row and column.
    * 
    * @param rowId    The table row.
    * @param colId The table column.
    * 
    * @return The value at the specified row and column.
    */
   @Override
   public Object getValueAt(int rowId, int colId) {    
      // getConstrAtRow may return null. The null and instanceof check sends such rows to the base
      // class.
      SdcConstrI constr = getConstrAtRow(rowId);
      
      if (constr != null && constr instanceof MetaSetExternalDelayConstr) {
         MetaSetExternalDelayConstr config = (MetaSetExternalDelayConstr) constr;
   
         // colId is a view index. getColumnId turns it into one of the IDs above, so the cases
         // match by ID rather than by position.
         switch (m_colnInfoMgr.getColumnId(colId)) {
            case 0:        return config.getCreate();                        
            case EFD_OUTPUT_PORT_COLUMN_ID:   return config.getSelectableOutputPort().getName();
            case EFD_INPUT_PORT_COLUMN_ID:   return config.getSelectableInputPort().getName();
            case EFD_MIN_DELAY_COLUMN_ID: return config.getMinDelay();
            case EFD_MAX_DELAY_COLUMN_ID: return config.getMaxDelay();
         }
      }
      
      // Reached for rows that are not external delay constraints and for IDs without a case above,
      // such as the source columns.
      return super.getValueAt(rowId, colId);
   }

   /**
    * Sets the value for the specified row and column.
    * 
    * @param aValue   The value.
    * @param rowId    The table row.
    * @param colId The table column.
    */
   @Override
   public void setValueAt(Object aValue, int rowId, int colId){
      SdcConstrI constr = getConstrAtRow(rowId);
      
      if (constr != null && constr instanceof MetaSetExternalDelayConstr) {
         boolean valChanged = false;
         // The state is captured before any setter runs, so fireConstrStateChanged can report the
         // transition from the old state.
         SdcCmdState oldState = constr.getState();
         MetaSetExternalDelayConstr config = (MetaSetExternalDelayConstr) constr;
         
         switch (m_colnInfoMgr.getColumnId(colId)) {
            case 0:
               // Each setter returns whether the stored value actually changed. The port columns
               // have no case, so writes to them change nothing.
               valChanged = config.setCreate(aValue);
               break;        
            case EFD_MIN_DELAY_COLUMN_ID:
               valChanged = config.setMinDelay(aValue, true);
               break;
            case EFD_MAX_DELAY_COLUMN_ID:
               valChanged = config.setMaxDelay(aValue, true);
               break;
         }
         
         // Events fire only on a real change. Entering the value a cell already holds triggers no
         // cell, state or overview notification.
         if(valChanged) {
            fireTableCellUpdated(rowId, colId);
            fireConstrStateChanged(constr, oldState);
            fireConstrOverviewChanged(constr);    
         }
      }
   }
}
