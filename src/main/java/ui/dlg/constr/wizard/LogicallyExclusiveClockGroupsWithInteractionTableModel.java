/*
 * Table model for wizard rows that hold MetaLogicallyExclusiveClockGroupsWithInteractionConstr
 * constraints in the set_clock_groups category. After the base columns it adds two read-only
 * string columns, one for each clock group, and builds their tooltips from resources unless the
 * base class already supplies one. Reads turn the view column into its registered id: id 0 is the
 * create flag, and ids 1 and 2 show the names of clock groups 0 and 1. Only the create flag can be
 * written. A real change fires a cell update, then a state change against the state taken before
 * the edit, then an overview change.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaLogicallyExclusiveClockGroupsWithInteractionConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

@SuppressWarnings("serial")
public class LogicallyExclusiveClockGroupsWithInteractionTableModel extends AbstractConstraintsWizardTableModel {

	/**
	 * Column id of the first clock domain
	 */
	public static final int CLOCK_DOMAIN_1_COLUMN_ID = 1;

	/**
	 * Column id of the second clock domain 
	 */
	public static final int CLOCK_DOMAIN_2_COLUMN_ID = 2;

	/**
	 * Constructor
	 * 
	 * @param wizardConstrRegister the wizard constraint register
	 */
	public LogicallyExclusiveClockGroupsWithInteractionTableModel(WizardConstrRegister wizardConstrRegister) {
		super(wizardConstrRegister);
	}

	@Override
	public ArrayList<XdcCategory> getXdcCategories(){
		// Only the set_clock_groups category is returned, so the list is sized for a single entry.
		ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
		xdcCategories.add(XdcType.SET_CLOCK_GROUPS);
		return xdcCategories;
	}


	@Override
	public String createTooltip(int colID) {

		// The base class answers for its own columns first, and a valid tooltip from it wins, so
		// the switch below only has to cover the two clock columns.
		String tooltip = super.createTooltip(colID);
		if (Strings.isValid(tooltip)) {
	        return tooltip;
        }

		// For any id other than 1 or 2, resource stays null and is passed to formatTooltip
		// unchanged.
		HResource resource = null;
		switch (colID) {
			case CLOCK_DOMAIN_1_COLUMN_ID:
				String tip = "(Required) The clocks to be included in this group";
				resource = PAResourceItoN.LogicallyExclusiveClockGroupsWithInteractionTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED;
				break;
			
			case CLOCK_DOMAIN_2_COLUMN_ID:
				tip = "(Required) The clocks to be included in this group";
				// The second clock column uses its own resource key, separate from the first
				// column's key.
				resource = PAResourceItoN.LogicallyExclusiveClockGroupsWithInteractionTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED_IN;
				break;

			default:
				break;
		}
		
		return formatTooltip(resource);
	}

	@Override
	protected void initColumnInfo() {
		// The base columns are registered first, so the two clock columns come after them, and
		// their tooltips are resolved once, here.
		super.initColumnInfo();
		
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_DOMAIN_1_COLUMN_ID, String.class, "Clock 1",
				   createTooltip(CLOCK_DOMAIN_1_COLUMN_ID), false));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_DOMAIN_2_COLUMN_ID, String.class, "Clock 2",
				   createTooltip(CLOCK_DOMAIN_2_COLUMN_ID), false));
   }

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Rows whose constraint is of another type, and columns not handled below, fall through to
		// the base getValueAt.
		SdcConstrI constr = getConstrAtRow(row);
		if (constr != null && constr instanceof MetaLogicallyExclusiveClockGroupsWithInteractionConstr) {
			MetaLogicallyExclusiveClockGroupsWithInteractionConstr sdc =
				(MetaLogicallyExclusiveClockGroupsWithInteractionConstr) constr;
			// The view index is turned into the registered column id, so these cases match the ids
			// passed to addColumnInfo.
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0: 
					return sdc.getCreate();
				case CLOCK_DOMAIN_1_COLUMN_ID:
					// Group indexes start at zero, so column id 1 shows group 0 and column id 2
					// shows group 1.
					return sdc.getClocksNamesAsString(0);
				
				case CLOCK_DOMAIN_2_COLUMN_ID:
					return sdc.getClocksNamesAsString(1);

				default:
					break;
			}

		}
		return super.getValueAt(row, col);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int row, int col) {
		SdcConstrI constr = getConstrAtRow(row);
		if (constr != null && constr instanceof MetaLogicallyExclusiveClockGroupsWithInteractionConstr) {
			boolean valChanged = false;
			// The state is captured before any change so that listeners receive both the old state
			// and the new one.
			SdcCmdState oldState = constr.getState();

			MetaLogicallyExclusiveClockGroupsWithInteractionConstr sdc =
				(MetaLogicallyExclusiveClockGroupsWithInteractionConstr) constr;
			// Only the create column is editable here; edits to the clock columns, or to rows of
			// other types, change nothing and fire no events.
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0:
					valChanged = sdc.setCreate(aValue);
					break;

				default:
					break;
			}

			// Events fire only when setCreate reports a change, and in this order: cell repaint,
			// state change with the old state, overview refresh.
			if (valChanged) {
				fireTableCellUpdated(row, col);
				fireConstrStateChanged(constr, oldState);
				fireConstrOverviewChanged(constr);
			}
		}
	}
}
