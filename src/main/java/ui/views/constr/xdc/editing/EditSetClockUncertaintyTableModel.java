package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockUncertaintyConstr;
import ui.data.timing.constr.sdc.SdcSetClockUncertaintyConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;

//
// Class EditSetClockUncertaintyTableModel implements the table model
// for "Edit Set Clock Uncertainty Table" dialog.
//
public class EditSetClockUncertaintyTableModel
   extends EditFromThruToTableModel
{
   //
   // FIELDS
   //
   public static final int TIMING_CHECK_COLUMN_ID = 7;
   public static final int UNCERTAINTY_COLUMN_ID = 8;
   public static final int OBJECTS_COLUMN_ID = 9;

 
   //
   // CONSTRUCTORS
   //
   // Constructor method.
   public EditSetClockUncertaintyTableModel(final XdcConstrRegister xdcReg) {
      super(xdcReg);
   }


   //
   // M E T H O D S
   //
   // Returns the XDC category for the table model.
   public XdcCategory getXdcCategory() {
      return XdcType.SET_CLOCK_UNCERTAINTY;
   }
  
 
   //from a dialog constraint to constraint in the model
   public void commitValues(final int row, final SdcGuiConstrBase dlgConstr)
   {
      // The base model commits the from and to clock columns first; the fields specific to
      // uncertainty follow only for a matching dialog constraint.
      super.commitValues(row, dlgConstr);

      if (dlgConstr instanceof SdcSetClockUncertaintyConstr) {
         SdcSetClockUncertaintyConstr constr =
            (SdcSetClockUncertaintyConstr)dlgConstr;

         setValueAt(constr.getTimingCheck(), row, 
            getColumnNumber(EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID));
         setValueAt(constr.getUncertainty(), row, 
            getColumnNumber(EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID));
         setValueAt(constr.getObjsAsString(), row,
            getColumnNumber(EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID));
      }
   }


   /** Returns a name for the 'from' column. */
   protected String fromColumnName() {
      return "             From Clock              ";
   }

   /** Returns a name for the 'transition of from' column. */
   protected String fromTransitionColumnName() {
      return "From Transition";
   }

   /** Returns a name for the 'to' column. */
   protected String toColumnName() {
      return "              To Clock              ";
   }

   /** Returns a name for the 'transition of to' column. */
   protected String toTransitionColumnName() {
      return "To Transition";
   }

   /** Returns true if from points are allowed for this model. */
   protected boolean allowFromPoints() {
      return true;
   } 

   /** Returns true if thru points are allowed for this model. */
   protected boolean allowThruPoints() {
      // Only from and to clocks apply to clock uncertainty, so the base model builds no
      // through-point columns.
      return false;
   }

     /** Returns true if to points are allowed for this model. */
   protected boolean allowToPoints() {
      return true;
   } 

  
   /** Returns a tooltip for the 'from' column. */
   protected String fromColumnTooltip() {
      String tip = "(Optional) Source clock for inter-clock uncertainty.";
      // Like createTooltip, this returns only the formatted resource; the local text string is not
      // used.
      HResource resource = 
         PAResourceEtoH.EditSetClockUncertaintyTableModel_OPTIONAL_SOURCE_CLOCK_FOR_INTER_CLOCK;
      return formatTooltip(resource);
   }

   public static String createTooltip(int colID) {
      String tip = "";
      HResource resource = null;

      switch (colID) {
         case  EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID: {
            tip = "(Optional) Specify clock uncertainty for setup/hold checks.";
            resource = PAResourceEtoH.EditSetClockUncertaintyTableModel_OPTIONAL_SPECIFY_CLOCK_UNCERTAINTY;
            break;
         }

         case  EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID: {
            tip = "(Required) Uncertainty of clock network.";
            resource = PAResourceEtoH.EditSetClockUncertaintyTableModel_REQUIRED_UNCERTAINTY_OF_CLOCK_NETWORK;
            break;
         }

         case   EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID: {
            tip = "(Required) List of clocks, ports or pins.";
            resource = PAResourceEtoH.EditSetClockUncertaintyTableModel_REQUIRED_LIST_OF_CLOCKS_PORTS;
            break;
         }
      }

      // Only the resource is formatted; an id with no case passes a null resource to
      // formatTooltip.
      return formatTooltip(resource);
   }

   // Creates, initializes and hooks up all columns info's for the model.
   protected void initColumnInfo(boolean beforePath)
   {

      // The base model calls this twice, once before and once after its path columns, so
      // uncertainty and setup/hold come before from/to and objects plus source columns come after
      // them.
      if (beforePath) {

         m_colnInfoMgr.addColumnInfo(new ColumnInfo(
             EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID,
             Float.class,
             "Uncertainty",
             createTooltip(EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID),
             true));


         m_colnInfoMgr.addColumnInfo(new ColumnInfo(
             EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID,
             SetupHold.class,
             "Setup/Hold",
             createTooltip(EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID),
             true));
      }

      else {

         m_colnInfoMgr.addColumnInfo(new ColumnInfo(
             EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID,
             String.class,
             "                    Objects                   ",
             createTooltip(EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID),
             true));

         // The common source columns, common to all xdc-based dialogs
         super.addSourceColumns();
      }
   }

    
   // Returns the object value of the cell located by 'row' and 'col'.
   public Object getValueAt(final int row, final int col)
   {
      SdcConstrI constr = getConstrAtRow(row);

      // Rows holding another constraint type, and empty rows, fall back to the base model.
      if (constr != null && constr instanceof SdcSetClockUncertaintyConstrI){
         SdcSetClockUncertaintyConstrI sdc = (SdcSetClockUncertaintyConstrI)constr;
         
         switch (m_colnInfoMgr.getColumnId(col)) {
            case  EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID: {
               return sdc.getTimingCheck();
            }
         
            case EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID: {
               return sdc.getUncertainty();
            }

            case   EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID: { 
               return sdc.getObjsAsString();
            }   

            default:  
               return super.getValueAt(row, col);
         }
      }
      return super.getValueAt(row, col);
   }

   // Sets an object value for the cell located by 'row' and 'col'
   public void setValueAt(final Object aValue, final int row,
                          final int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      
      // Rows without an uncertainty constraint are ignored entirely; the base setter is never
      // reached for them.
      if (constr != null && constr instanceof SdcSetClockUncertaintyConstr){
         SdcSetClockUncertaintyConstr sdc = (SdcSetClockUncertaintyConstr)constr;
         
         SdcCmdState oldState = constr.getState();
         boolean valChanged = false;

         //the flag for terminate the default switch
         boolean findColumn = true;

         switch (m_colnInfoMgr.getColumnId(col)) {
            case  EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID: {
               valChanged = sdc.setTimingCheck(aValue, true);
               break;
            }

            case  EditSetClockUncertaintyTableModel.UNCERTAINTY_COLUMN_ID: {
              valChanged = sdc.setUncertainty(aValue, true);

              break;
            }

            case EditSetClockUncertaintyTableModel.OBJECTS_COLUMN_ID: {
               valChanged = sdc.setObjects(aValue, true);
               break;
            }   


            default:
               findColumn = false;
         }

         if (findColumn) {
            updateState(row, col, constr, oldState, valChanged);
         }
         else {
            super.setValueAt(aValue, row, col);
         }
      }
   }

   /** Returns a special editor context for this model. */
   public EditorContext getEditorContextAt(int row, int col) {
      switch (m_colnInfoMgr.getColumnId(col)) {
         // The dynamic-value context makes the editor ask getPossibleValues, which returns the
         // setup/hold choices.
         case EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID: {
              return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
         }
  
         default:  
            return super.getEditorContextAt(row, col);
      }
   }

   /** Returns possible values for a combo cell editor. */
   public Object[] getPossibleValues(final int row, final int col) {
      switch (m_colnInfoMgr.getColumnId(col)) {
         case EditSetClockUncertaintyTableModel.TIMING_CHECK_COLUMN_ID: {
            return SetupHold.timingConstraintValues();
         }
  
         default:  
            return super.getPossibleValues(row, col);
      }
   }

  
}
