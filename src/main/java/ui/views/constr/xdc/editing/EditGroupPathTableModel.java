/*
 * Table model for group-path constraints. It extends the from/through/to model with group name,
 * default-group flag and weight values, and sends reads and writes for those column ids to the
 * row's group-path constraint. Every other column goes to the parent model. A view column index is
 * first turned into an id through m_colnInfoMgr, and the switches work on ids. Dialog edits arrive
 * through commitValues, which lets the parent write the path fields first and then pushes the
 * three group fields through setValueAt, so each one gets the same state update as a cell edit.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGroupPathConstr;
import ui.data.timing.constr.sdc.SdcGroupPathConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;

public class EditGroupPathTableModel extends EditFromThruToTableModel
{
	/**
	 * Column ids, not column positions: getValueAt and setValueAt match them against
	 * m_colnInfoMgr.getColumnId(col), and commitValues turns them into positions with
	 * getColumnNumber.
	 */
	public static final int GROUP_NAME_COLUMN_ID = 7;
	public static final int IS_DEFAULT_COLUMN_ID = 8;
	public static final int WEIGHT_COLUMN_ID = 9;
	
	public EditGroupPathTableModel(XdcConstrRegister projectRegister)
	{
		super(projectRegister);
	}

	@Override
	public XdcCategory getXdcCategory()
	{
		return XdcType.GROUP_PATH;
	}
	
	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// The parent copies the from/thru/to fields first. The group fields are copied only when
		// the dialog holds a group-path constraint; otherwise only the parent's columns change.
		super.commitValues(row, dlgConstr);
		
		if (dlgConstr instanceof SdcGroupPathConstr)
		{
			SdcGroupPathConstr constr = (SdcGroupPathConstr)dlgConstr;
			
			// Each value goes through this model's setValueAt, so updateState runs for it just as
			// for a user edit.
			setValueAt(constr.getGroupName(), row, getColumnNumber(GROUP_NAME_COLUMN_ID));
			setValueAt(constr.isDefaultGroup(), row, getColumnNumber(IS_DEFAULT_COLUMN_ID));
			setValueAt(constr.getWeight(), row, getColumnNumber(WEIGHT_COLUMN_ID));
		}
	}

	/**
	 * Group paths accept from, through and to points.
	 */
	@Override
	protected boolean allowFromPoints()
	{
		return true;
	}

	@Override
	protected boolean allowThruPoints()
	{
		return true;
	}

	@Override
	protected boolean allowToPoints()
	{
		return true;
	}

	/**
	 * Neither endpoint takes a rise/fall transition (this method and the next both return false).
	 */
	@Override
	protected boolean allowFromTransitions()
	{
		return false;
	}

	@Override
	protected boolean allowToTransitions()
	{
		return false;
	}

	@Override
	protected String thruColumnName()
	{
		return "                   Through Points                  ";
	}

	/**
	 * The column id picks a resource, which is then formatted. For an id not in the switch, res
	 * stays null and that null is passed to formatTooltip as is.
	 */
	public static String createTooltip(int colID)
	{
		HResource res = null;
        switch (colID)
        {
        case GROUP_NAME_COLUMN_ID:
        	{	String tip = "(Optional) Specifies the name of the path group. If the path group name already exists, "
	        		+ "the specified paths will be added to the existing group.";
	        	res = PAResourceEtoH.EditGroupPathTableModel_OPTIONAL_SPECIFIES_NAME;
        	}
        	break;
        case IS_DEFAULT_COLUMN_ID:
        	{	String tip = "(Optional) Moves the specified paths into the default group. "
        		+ "The default group contains all paths not assigned to other groups. "
        		+ "Use the -default argument to remove paths from a previously assigned path group.";
        	res = PAResourceEtoH.EditGroupPathTableModel_OPTIONAL_MOVES_SPECIFIED_PATHS;
        	}
        	break;
        case WEIGHT_COLUMN_ID:
        	{	String tip = "(Optional) Cost function weighting. Valid values range from 0 to 100, "
        		+ "with 1.0 being the default value. The cost weighting is used raise "
        		+ "the priority of the path group in cost function analysis.";
        	res = PAResourceEtoH.EditGroupPathTableModel_OPTIONAL_COST_FUNCTION_WEIGHTING;
        	}
        }

        return formatTooltip(res);
	}
	
    @Override
	protected void initColumnInfo(boolean beforePath)
    {
	    // When beforePath is true, only the group name and weight columns are registered, name
	    // first. When it is false, the parent's source columns are added instead.
	    if (beforePath)
	    {
		    m_colnInfoMgr.addColumnInfo(new ColumnInfo(GROUP_NAME_COLUMN_ID, String.class, "Group Name",    createTooltip(GROUP_NAME_COLUMN_ID), true));
		    // Weight is declared as Float. The panel's cell validator checks this column with its
		    // percentage check.
		    m_colnInfoMgr.addColumnInfo(new ColumnInfo(WEIGHT_COLUMN_ID, Float.class, "Weight", createTooltip(WEIGHT_COLUMN_ID), true));
	    }
	    else
	    {
	    	super.addSourceColumns();
	    }
    }

	@Override
	public Object getValueAt(int row, int col)
	{
		// getConstrAtRow may return null. In that case, and for any id outside the switch, the
		// value comes from the parent's getValueAt.
		SdcConstrI constr = getConstrAtRow(row);
		
		if (constr != null && constr instanceof SdcGroupPathConstrI)
		{
			SdcGroupPathConstrI sdc = (SdcGroupPathConstrI)constr;
			switch (m_colnInfoMgr.getColumnId(col))
			{
			case GROUP_NAME_COLUMN_ID:
				return sdc.getGroupName();
			case IS_DEFAULT_COLUMN_ID:
				return sdc.isDefaultGroup();
			case WEIGHT_COLUMN_ID:
				return sdc.getWeight();
			}
		}
		
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		// A row whose constraint is null or not a group-path constraint is left unchanged. Not
		// even the parent's setValueAt runs for it.
		if (constr != null && constr instanceof SdcGroupPathConstrI)
		{
			SdcGroupPathConstr sdc = (SdcGroupPathConstr)constr;
			// The state is captured before any setter runs, so updateState gets the state the edit
			// started from.
			SdcCmdState oldState = constr.getState();
			boolean valChanged = false;
            // findColumn records whether the id belongs to this model. When it is false, the value
            // is handed to the parent, so path columns are still written.
            boolean findColumn = true;
			switch (m_colnInfoMgr.getColumnId(col))
			{
			case GROUP_NAME_COLUMN_ID:
				// Each setter returns whether the stored value changed. That result reaches
				// updateState as valChanged.
				valChanged = sdc.setGroupName(aValue, true);
				break;
			case IS_DEFAULT_COLUMN_ID:
				valChanged = sdc.setDefaultGroup(aValue, true);
                break;
			case WEIGHT_COLUMN_ID:
				valChanged = sdc.setWeight(aValue, true);
                break;
            default:
                findColumn = false;
			}
            
            if (findColumn)
            {
                updateState(row, col, constr, oldState, valChanged);
            }
            else
            {
                super.setValueAt(aValue, row, col);
            }
		}
	}
}
