/*
 * Table model for set_max_fanout rows. It adds a fanout-limit column and a ports column to the
 * base columns, then the source columns. getValueAt reads those two fields from any constraint of
 * the fanout interface type. setValueAt writes them only to the concrete fanout constraint class
 * and then reports the edit through updateState. Every lookup goes through m_colnInfoMgr, so a
 * column's ID, not its visual position, decides which field is read or written.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMaxFanoutConstr;
import ui.data.timing.constr.sdc.SdcSetMaxFanoutConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * The data model for the set_max_fanout XDC command/constraint table.
 */
public class EditSetMaxFanoutTableModel extends AbstractEditXdcConstrTableModel
{
   /** Column ID for the fanout limit value. */
   public static final int FANOUT_COLUMN_ID = 2;
   /** Column ID for the ports supplied by the constr. */
   public static final int PORTS_COLUMN_ID = 3;


   /**
    * Constructor.
    * @param register  configuration register
    */
   public EditSetMaxFanoutTableModel(XdcConstrRegister register)
   {
      // Rows and column bookkeeping come from the base model; initColumnInfo below extends the
      // base column set.
      super(register);
   }

   @Override
   public XdcCategory getXdcCategory()
   {
      return XdcType.SET_MAX_FANOUT;
   }

   @Override
   public void commitValues(int row, SdcGuiConstrBase dlgConstr)
   {
      // no values to commit
   }

   @Override
   protected void initColumnInfo()
   {
      super.initColumnInfo();

      // Fanout is declared as Float, while ports are kept as one String. The IDs 2 and 3 are also
      // the IDs that the fanout panel checks when choosing its validator and its ports editor, so
      // they must stay in step.
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(FANOUT_COLUMN_ID, Float.class, "Fanout Limit",
                                    "(Optional, Default Value of 0.0) Specifies that maximum fanout allowed on the port or ports specified by <ports>.",
                                    true));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(PORTS_COLUMN_ID, String.class, "              Ports                ",
                                    "Specifies a list of port objects that the maximum fanout specification should be applied to.",
                                    true));

      // The source columns are added after the fanout and ports columns, so they come after them
      // in the column set.
      super.addSourceColumns();
   }

   /**
    * Returns a tool tip that describes the usage for a specific column
    * @param colID -the ID of the column.
    * @return the tool tip for the column.
    */
   public static String createTooltip(int colID)
   {
      // A column ID other than the two handled below leaves resource null, and that null is what
      // formatTooltip receives.
      HResource resource = null;

      switch (colID)
      {
         case FANOUT_COLUMN_ID:
            String tip = "(Optional) The number of clock cycles required for the specified path. The default value is 1.";
            resource = PAResourceEtoH.EditSetMaxFanoutTableModel_OPTIONAL_NUMBER_OF_CLOCK_CYCLES;
            break;
         case PORTS_COLUMN_ID:
            tip = "(Optional) Apply the multiplier to setup/hold time calculations.";
            resource = PAResourceEtoH.EditSetMaxFanoutTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_SETUP_HOLD;
            break;
      }

      return formatTooltip(resource);
   }

   @Override
   public Object getValueAt(int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);

      if (constr instanceof SdcSetMaxFanoutConstrI)
      {
         SdcSetMaxFanoutConstrI sdc = (SdcSetMaxFanoutConstrI) constr;

         // The visual column is turned into a column ID first, so a column the user has reordered
         // still reads the right field. For example, if the ports column is dragged to visual
         // position 2, getColumnId still yields PORTS_COLUMN_ID and the objects string is
         // returned.
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case FANOUT_COLUMN_ID:
               return sdc.getFanout();
            case PORTS_COLUMN_ID:
               // The port list is shown as one string built by the constraint, not as separate
               // objects.
               return sdc.getObjectsAsString();
         }
      }

      // other columns are handled by the base model
      return super.getValueAt(row, col);
   }

   @Override
   public void setValueAt(Object aValue, int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);

      // Rows whose constraint is not the concrete fanout class are left untouched, and no
      // base-class setter is called for them.
      if (constr != null && constr instanceof SdcSetMaxFanoutConstr)
      {
         boolean valChanged = false;

         // The state is captured before any setter runs so that updateState can compare the old
         // and new state of the constraint.
         SdcCmdState oldState = constr.getState();
         SdcSetMaxFanoutConstr sdc = (SdcSetMaxFanoutConstr) constr;

         switch (m_colnInfoMgr.getColumnId(col))
         {
            case FANOUT_COLUMN_ID:
               // valChanged takes the setter's own report of whether the value changed.
               valChanged = sdc.setFanout(aValue, true);
               break;
            case PORTS_COLUMN_ID:
               valChanged = sdc.setObjects(aValue, true);
               break;
         }

         // This runs for every column of a fanout row. For columns not handled above, valChanged
         // stays false.
         updateState(row, col, constr, oldState, valChanged);
      }
   }
}
