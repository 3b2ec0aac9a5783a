/*
 * Maps each row's set clock sense constraint to three editable columns (unateness, objects and
 * clocks), followed by the common source columns. Reads and writes go through the row's constraint
 * object, looked up by row, with column indexes turned into column IDs by m_colnInfoMgr. Each
 * write records the constraint's old state before changing it and then hands both states to
 * updateState. commitValues sends a dialog constraint's values through setValueAt, so edits from
 * the modal dialog follow the same path as edits made in the table.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockSenseConstr;
import ui.data.timing.constr.sdc.SdcSetClockSenseConstrI;
import ui.data.timing.constr.sdc.Unateness;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

//
// Class EditSetClockSenseTableModel implements the table model for
// "Edit Set Clock Sense Table" dialog.
//
public class EditSetClockSenseTableModel extends AbstractEditXdcConstrTableModel
{
   //
   // FIELDS
   //
   public static final int UNATENESS_COLUMN_ID = 2;
   /**
    * These are column IDs, not column indexes: getColumnNumber turns an ID into the model index
    * that getValueAt and setValueAt expect, and m_colnInfoMgr.getColumnId maps an index back to
    * its ID.
    */
   public static final int OBJECTS_COLUMN_ID = 3;
   public static final int CLOCK_LIST_COLUMN_ID = 4;

   //
   // CONSTRUCTORS
   //
   // Constructor method.
   public EditSetClockSenseTableModel(final XdcConstrRegister xdcReg)
   {
      super(xdcReg);
   }

   //
   // M E T H O D S
   //
   /** Commits constraint values from the modal dialog edit component
       into this table model at 'row'. */
   @Override
   public void commitValues(final int row, final SdcGuiConstrBase dlgConstr)
   {
      // Any other dialog constraint type is ignored, so nothing is committed for it.
      if (dlgConstr instanceof SdcSetClockSenseConstr)
      {
         SdcSetClockSenseConstr constr = (SdcSetClockSenseConstr)dlgConstr;
         // getColumnNumber converts the ID to an index because setValueAt converts it back to an
         // ID. Each value then goes through the same setter and state update as a cell edit.
         setValueAt(constr.getUnateness(),
                    row,
                    getColumnNumber(UNATENESS_COLUMN_ID));
         setValueAt(constr.getObjsAsString(),
                    row,
                    getColumnNumber(OBJECTS_COLUMN_ID));
         setValueAt(constr.getClocksAsString(),
                    row,
                    getColumnNumber(CLOCK_LIST_COLUMN_ID));
      }
   }


   // Returns the XDC category for the table model.
   @Override
   public XdcCategory getXdcCategory() {
      return XdcType.SET_CLOCK_SENSE;
   }


   /**
    * Only the resource chosen here reaches formatTooltip. A column ID outside the three cases
    * passes a null resource.
    */
   public static String createTooltip(int colID) {
      String tip = "";
      HResource resource = null;
      switch (colID) {
         case EditSetClockSenseTableModel.UNATENESS_COLUMN_ID: {
            tip = "(Required) Positive: unate clock sense is positive (non_inverting). Negative: unate clock sense is negative (inverting). Stop propagation: Stop the propagation of clocks in the -clocks argument from the specified pins or ports. Propagation of the clock as clock and data is stopped.";
            resource = PAResourceEtoH.EditSetClockSenseTableModel_REQUIRED_POSITIVE_UNATE_CLOCK_SENSE;
            break;
         }

         case EditSetClockSenseTableModel.OBJECTS_COLUMN_ID: {
            tip = "(Required) List of ports and pins to propagate the clock sense to.";
            resource = PAResourceEtoH.EditSetClockSenseTableModel_REQUIRED_LIST_OF_PORTS_AND_PINS;
            break;
         }
       
         case EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID: {
            tip = "(Optional) A list of clocks on which to apply the clock sense for the specified pins and ports. If the -clocks argument is not used, the clock sense will be applied to all clocks passing through the specified pins and ports";
            resource = PAResourceEtoH.EditSetClockSenseTableModel_OPTIONAL_LIST_OF_CLOCKS_ON;
            break;
         }
       
       }

       return formatTooltip(resource);
   }

   @Override  
   protected void initColumnInfo()  {
       // The base columns are registered first. The three clock sense columns follow in this
       // order, and the source columns are appended last.
       super.initColumnInfo();

      m_colnInfoMgr.addColumnInfo(new ColumnInfo(
         EditSetClockSenseTableModel.UNATENESS_COLUMN_ID,
         Transition.class,
         "Unateness",
         createTooltip(EditSetClockSenseTableModel.UNATENESS_COLUMN_ID),
         true));

      m_colnInfoMgr.addColumnInfo(new ColumnInfo(
         EditSetClockSenseTableModel.OBJECTS_COLUMN_ID,
         String.class,
         "    Objects    ",
         createTooltip(EditSetClockSenseTableModel.OBJECTS_COLUMN_ID),
         true));

      m_colnInfoMgr.addColumnInfo(new ColumnInfo(
         EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID,
         String.class,
         "Clocks",
         createTooltip(EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID),
         true));

      super.addSourceColumns();
   }

   // Returns the object value of the cell located by 'row' and 'col'.
   @Override
   public Object getValueAt(int row, int col)
   {
      // A null constraint, or one that is not a set clock sense constraint, falls through to the
      // base class for every column.
      SdcConstrI constr = getConstrAtRow(row);

      if (constr != null && constr instanceof SdcSetClockSenseConstrI)
      {
         SdcSetClockSenseConstrI sdc = (SdcSetClockSenseConstrI)constr;

         switch (m_colnInfoMgr.getColumnId(col)) {
            case  EditSetClockSenseTableModel.UNATENESS_COLUMN_ID: {
               return sdc.getUnateness();
            }
 
            case EditSetClockSenseTableModel.OBJECTS_COLUMN_ID: {
               return sdc.getObjsAsString();
            }
 
            case EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID: {
              return sdc.getClocksAsString();
           }
 
            default:
               // Any ID other than the three, such as a source column, is answered by the base
               // class.
               return super.getValueAt(row, col);
         }
      }
      return super.getValueAt(row, col);
   }


   /** Sets an object value for the cell located by 'row' and 'col'. */
   @Override
   public void setValueAt(Object aValue, int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      // Only the concrete constraint class is writable. A row that holds only the interface type
      // ignores the write without calling the base class.
      if (constr != null && constr instanceof SdcSetClockSenseConstr) {
         boolean valChanged = false;

         // Store the old cmd state before the cmd is modified.
         SdcCmdState oldState = constr.getState();

         SdcSetClockSenseConstr sdc = (SdcSetClockSenseConstr)constr;

         switch (m_colnInfoMgr.getColumnId(col)) {
            case EditSetClockSenseTableModel.UNATENESS_COLUMN_ID: {
               // aValue must be a Unateness, normally supplied by the combo from
               // getPossibleValues. Any other non-null type throws ClassCastException.
               valChanged = sdc.setClockSense((Unateness)aValue, true);
               break;
            }
 
            case EditSetClockSenseTableModel.OBJECTS_COLUMN_ID: {
               valChanged = sdc.setObjects(aValue, true);
               break;
            }
 
            case EditSetClockSenseTableModel.CLOCK_LIST_COLUMN_ID: {
              valChanged = sdc.setClocks(aValue, true);
              break;
            }
          }

         // Update constraint state after the operation if the value changes.
         updateState(row, col, constr, oldState, valChanged);
      }
   }



   /** Returns a special editor context for this model. */
   @Override
   public EditorContext getEditorContextAt(int row, int col)
   {
      switch (m_colnInfoMgr.getColumnId(col)) {
         case EditSetClockSenseTableModel.UNATENESS_COLUMN_ID: {
            // The dynamic-value context works with getPossibleValues below, which supplies the
            // three unateness choices for this column's editor.
            return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
         }

         default:
            return super.getEditorContextAt(row, col);
      }
   }


   /** Returns possible values for a combo cell editor. */
   @Override
   public Object[] getPossibleValues(int row, int col)
   {
      switch (m_colnInfoMgr.getColumnId(col)) {
         case EditSetClockSenseTableModel.UNATENESS_COLUMN_ID: {
            // STOP_PROPAGATION stops propagation of the listed clocks from the given pins or
            // ports, as described in this column's tooltip.
            return new Unateness[] {Unateness.POSITIVE, Unateness.NEGATIVE,
                   Unateness.STOP_PROPAGATION};
         }

         //for custom editors we don't have possible values
         default:
            // Other columns use custom or default editors, so they offer no list of choices.
            return null;
      }
   }
}
