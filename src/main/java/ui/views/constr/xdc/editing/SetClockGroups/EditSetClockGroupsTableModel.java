package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.ClockGroupRelation;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/** 
* Editing table model for Set Clock Groups
*/
public class EditSetClockGroupsTableModel extends EditFromThruToTableModel
{
   // Column indices
   public final static int GROUP_NAME_COLUMN_ID = 7;
   /**
    * Column ids, not view positions; callers map them through getColumnNumber or the column info
    * manager before use. Ids 7 and 8 must not clash with the ids the from/thru/to base model uses,
    * of which 4 is the thru column reused here for the clock list.
    */
   public final static int CLOCK_RELATION_COLUMN_ID = 8;

   /** 
   * Ctor
   * @param register the constraint register
   * @return none 
   */
   public EditSetClockGroupsTableModel(XdcConstrRegister register)
   {
      super(register);
   }

   /// ---------------------------------------------
   /// Methods to be implemented by the derived classes
   /// ---------------------------------------------
   /** 
   * Get the category
   * @return SdcCategory
   */
   public XdcCategory getXdcCategory()
   {
      return XdcType.SET_CLOCK_GROUPS;
   }

   /** 
   * Sets the validation values in the table model from an existing dlg constraint.
   * Can be used by the derived classes if the return value from getDlgConstrValuesAt
   * is not needed.
   * @param row the row index
   * @param dlgConstr dialog constraint information
   * @return none 
   */
   public void commitValues(int row, SdcGuiConstrBase dlgConstr)
   {
      // Rows holding any other constraint type are left untouched.
      if (dlgConstr instanceof SdcSetClockGroupsConstr)
      {
         SdcSetClockGroupsConstr constr = (SdcSetClockGroupsConstr) dlgConstr;
         // Each setValueAt call goes through this model's own setValueAt, so every field updates
         // the row state separately.
         setValueAt(constr.getGroupName(), row, getColumnNumber(GROUP_NAME_COLUMN_ID));
         // column 4 is the thru (clock groups) column
         setValueAt(constr.getClocksStrings(), row, getColumnNumber(4));
         setValueAt(constr.getClockGroupRelation(), row, getColumnNumber(CLOCK_RELATION_COLUMN_ID));
      }
   }

   /** 
   * Controls whether to allow from points for the cmd. Can be overriden
   * by the derived classes
   * @return true if from points are to be shown
   */
   protected boolean allowFromPoints()
   {
      // Only the thru column is shown, and it is relabelled as the clock groups list; from and to
      // columns are hidden.
      return false;
   }

   /** 
   * Controls whether to allow through points for the cmd. Can be overriden
   * by the derived classes
   * @return true if through points are to be shown
   */
   protected boolean allowThruPoints()
   {
      return true;
   }

   /** 
   * Controls whether to allow to points for the cmd. Can be overriden
   * by the derived classes
   * @return true if to points are to be shown
   */
   protected boolean allowToPoints()
   {
      return false;
   }

   /** 
   * Gets the string to be used for thru column name. Can be overriden by the derived classes
   * @param none
   * @return the thru column name
   */
   protected String thruColumnName()
   {
      // The padding spaces widen the default header so the clock list column starts wider than its
      // title.
      return "                Clock Groups             ";
   }
   
   /** 
   * Gets the string to be used for thru column tooltip. Can be overriden by the derived classes
   * @param none
   * @return the thru column tooltip
   */
   protected String thruColumnTooltip()
   {
      String tip = "(Optional) The list of clocks to be included in the clock group. Each group of clocks is exclusive with or asynchronous with the clocks specified in all other groups. If only one group of clocks is specified, that group is exclusive with or asynchronous to all other clocks in the design.";
      HResource resource = PAResourceEtoH.EditSetClockGroupsTableModel_OPTIONAL_LIST_OF_CLOCKS_TOBE;
      // The literal above is overwritten by the resource text; the literal only documents the
      // intended wording.
      tip = formatTooltip(resource);
      return tip;
   }
   
   /** 
   * Create the tooltip based on the column id
   * @param colID the column id
   * @return the tooltip string
   */
   public static String createTooltip(int colID)
   {
      String tip = null;
      HResource resource = null;
      // Any other column id leaves resource null, and formatTooltip receives null.
      switch (colID)
      {
         case GROUP_NAME_COLUMN_ID:
            tip = "(Optional) Name of the clock group to be created. A name will be automatically assigned if one is not specified.";
            resource = PAResourceEtoH.EditSetClockGroupsTableModel_OPTIONAL_NAME_OF_CLOCK_GROUP;
            break;
         case CLOCK_RELATION_COLUMN_ID:
            tip = "(Optional) The specified clocks are logically exclusive, physically exclusive (cannot exist in the design at the same time), or asynchronous to one another.";           
            resource = PAResourceEtoH.EditSetClockGroupsTableModel_OPTIONAL_SPECIFIED_CLOCKS_ARE;
            break;
      }
      
      tip = formatTooltip(resource);
      return tip;
   }
   
   /** 
   * Initializes the column info
   * @param beforePath whether the columns exist before the path columns
   */
   protected void initColumnInfo(boolean beforePath)
   {
      // Called twice by the base class: once before the path columns and once after, so Group Name
      // comes first and the relation column plus the source columns come last.
      if (beforePath)
      {
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(GROUP_NAME_COLUMN_ID, String.class, "Group Name", createTooltip(GROUP_NAME_COLUMN_ID), true));
      } else
      {
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_RELATION_COLUMN_ID, ClockGroupRelation.class, "Clock Group Relationship", createTooltip(CLOCK_RELATION_COLUMN_ID), true));
         super.addSourceColumns();
      }
   }

   /** 
   * Gets the value object at a given row and column.
   * @param row row
   * @param col column
   * @return the value object
   */
   public Object getValueAt(int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      // Only set clock groups constraints are read here; other rows and other columns fall through
      // to the base model.
      if (constr != null && constr instanceof SdcSetClockGroupsConstrI)
      {
         SdcSetClockGroupsConstrI sdc = (SdcSetClockGroupsConstrI)constr;
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 4: return sdc.getClocksStrings();
            case GROUP_NAME_COLUMN_ID:    return sdc.getGroupName();
            case CLOCK_RELATION_COLUMN_ID:return sdc.getClockGroupRelation();
         }
      }
      return super.getValueAt(row, col);
   }

   /** 
   * Sets the value object at a given row and column.
   * Derived classes should override this instead of getValueAt
   * @param row row index
   * @param col column index
   * @return Nne
   */
   public void setValueAt(Object aValue, int row, int col)
   {
      SdcConstrI constr = getConstrAtRow(row);
      // Writes need the concrete class rather than the interface, because the setters live only on
      // SdcSetClockGroupsConstr.
      if (constr != null && constr instanceof SdcSetClockGroupsConstr)
      {
         boolean valChanged = false;
         // The state is captured before any change so updateState can compare old with new.
         SdcCmdState oldState = constr.getState();
         SdcSetClockGroupsConstr sdc = (SdcSetClockGroupsConstr)constr;
         switch (m_colnInfoMgr.getColumnId(col))
         {
            case 4:
               // Specifiers from the thru editor are turned into their strings, so {a, b} becomes
               // {"a", "b"} before it is stored; an empty array stores an empty list.
               if (aValue instanceof TargetSpecifier[])
               {
                  TargetSpecifier[] specifiers = (TargetSpecifier[])aValue;
                  String[] clockStrs = new String[specifiers.length];
                  for (int i = 0; i < specifiers.length; i++)
                     clockStrs[i] = specifiers[i].toString();
                  valChanged = sdc.setClockGroupStrings(clockStrs, true);
               } else
                  valChanged = sdc.setClockGroupStrings(aValue, true);
               break;
            case GROUP_NAME_COLUMN_ID:    valChanged = sdc.setGroupName(aValue, true); break;
            case CLOCK_RELATION_COLUMN_ID:valChanged = sdc.setClockGroupRelation(aValue, true); break;
         }
         // Runs even when the column id matched nothing, with valChanged false.
         updateState(row, col, constr, oldState, valChanged);
      }
   }
   
   /** 
   * Gets the converter context
   * @param row row index
   * @param column column index
   * @return the converter context
   */
   public ConverterContext getConverterContextAt(int row, int column)
   {
      // The thru column converts values with the clock group converter instead of the base
      // path-point converter.
      if (isThruColumn(column))
         return ClockGroupSpecifier.CONVERTER_CONTEXT;

      return super.getConverterContextAt(row, column);
   }
   
   
   /** 
   * Gets the editor context
   * @param row row index
   * @param col column index
   * @return the editor context
   */
   public EditorContext getEditorContextAt(int row, int col)
   {
      switch (m_colnInfoMgr.getColumnId(col))
      {
         case CLOCK_RELATION_COLUMN_ID:
            // The dynamic context lets the editor pick its choices from getPossibleValues.
            return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
      }
      return super.getEditorContextAt(row, col);
   }

   /** 
   * Gets the possible values
   * @param row row index
   * @param col column index
   * @return array of possible values
   */
   public Object[] getPossibleValues(int row, int col)
   {
      switch (m_colnInfoMgr.getColumnId(col))
      {
         case CLOCK_RELATION_COLUMN_ID: //ClockGroupRelation
            // Every ClockGroupRelation value is offered, in enum declaration order.
            Object[] allValues = ClockGroupRelation.values();
            return allValues;
      }
      return super.getPossibleValues(row, col);
   }
}
