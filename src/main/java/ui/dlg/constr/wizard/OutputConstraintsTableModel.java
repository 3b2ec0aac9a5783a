/*
 * Table model for the output-delay rows of the wizard, limited to the SET_OUTPUT_DELAY category.
 * Each row's MetaSetOutputDelayConstr supplies the cells after the view column is mapped to a
 * column ID. setValueAt writes the editable cells back and, when the constraint reports a change,
 * notifies table, state and overview listeners.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetOutputDelayConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;

public class OutputConstraintsTableModel extends InputOutputConstraintsTableModel
{
   public OutputConstraintsTableModel(WizardConstrRegister register)
   {
      super(register);
   }

   @Override
   public ArrayList<XdcCategory> getXdcCategories()
   {
      ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
      xdcCategories.add(XdcType.SET_OUTPUT_DELAY);
      return xdcCategories;
   }

   @Override
   public String createTooltip(final int colID)
   {
      // A valid tooltip from the superclass wins; only otherwise is one of the output-specific
      // resources below chosen.
      String tip = super.createTooltip(colID); 
      if (Strings.isValid(tip))
      {
         return tip;
      }
      HResource resource = null;
      switch(colID)
      {
         case 1:
            tip = "Clock to use as a reference for the output delay";
            resource = PAResourceOtoP.OutputConstraintsTableModel_CLOCK_TO_USE_AS_REFERENCE;
            break; 
         case 2:
            tip = "The name of the destination clock.";
            resource = PAResourceOtoP.OutputConstraintsTableModel_NAME_OF_DESTINATION_CLOCK;
            break; 
         case 3:
            tip = " Choose which clock the output delay references";
            resource = PAResourceOtoP.OutputConstraintsTableModel_CHOOSE_WHICH_CLOCK_OUTPUT_DELAY;
            break; 
         case 4:
            tip = "Choose how the transition is aligned to the clock";
            resource = PAResourceOtoP.OutputConstraintsTableModel_CHOOSE_HOW_TRANSITION_ALIGNED;
            break; 
         case 5:
            tip = "Choose the clock edge(s) used to transfer the data";
            resource = PAResourceOtoP.OutputConstraintsTableModel_CHOOSE_CLOCK_EDGE;
            break; 
      }
      // For a column ID outside 1 to 5 the resource stays null, and that null is what
      // formatTooltip receives.
      return formatTooltip(resource);
   }

   @Override
   public Object getValueAt(int row, int col)
   {
      Object value = null;
      // Rows with no constraint, rows holding another constraint type, and unknown column IDs all
      // yield null.
      SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof MetaSetOutputDelayConstr)
      {
         MetaSetOutputDelayConstr sdc = (MetaSetOutputDelayConstr)constr;
         // The view column is first turned into a column ID, so these cases follow the IDs, not
         // the on-screen order.
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 0:
               value = sdc.getCreate();
               break;
            case 1:      
               value = sdc.getObjName();
               break; 
            case 2:
               value = sdc.getClockName();
               break; 
            case 3:      
               value = sdc.getSynchronousValue();
               break;
            case 4:      
               // The alignment is read relative to the current synchronous value, so the same
               // constraint can show a different alignment after column 3 changes.
               value = sdc.getOutputAlignmentValue( sdc.getSynchronousValue() );
               break;
            case 5:      
               value = sdc.getDataRateEdgeValue();
               break;
         }            
      }
      return value;
   }
   
   @Override
   public void setValueAt(Object aValue, int row, int col)
   {
      // Values that Strings.isValid rejects are dropped before any row lookup, so nothing is
      // changed or fired.
      if (!Strings.isValid(aValue))
      {
         return;
      }
      
      SdcConstrI constr = getConstrAtRow(row);
      if (constr != null && constr instanceof MetaSetOutputDelayConstr)
      {
         boolean valChanged = false;
         // The state is captured before the edit so the state-change event can report both the old
         // and the new state.
         SdcCmdState oldState = constr.getState();
         MetaSetOutputDelayConstr sdc = (MetaSetOutputDelayConstr) constr;
         // Only column IDs 0, 3, 4 and 5 are written; edits to the object and clock name in IDs 1
         // and 2 are ignored.
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 0:
               valChanged = sdc.setCreate(aValue);
               break;
            case 3:      
               valChanged = sdc.setSynchronousValue(aValue);
               break;
            case 4:      
               valChanged = sdc.setOutputAlignmentValue( sdc.getSynchronousValue(), aValue);
               break;
            case 5:      
               valChanged = sdc.setDataRateEdgeValue(aValue);
               break;
         }
         // Events fire only when the setter reports a change, and only the edited cell is
         // announced as updated.
         if (valChanged)
         {
            fireTableCellUpdated(row, col);         
            fireConstrStateChanged(constr, oldState);
            fireConstrOverviewChanged(constr);
         }
      }
   }
}
