/*
 * Table model for wizard rows that hold SdcSetClockGroupsConstr constraints in the
 * set_clock_groups category. After the base columns it adds two read-only string columns, one for
 * each clock group, with tooltips taken from resources unless the base class already provides one.
 * Reads turn the view column into its registered id: id 0 is the create flag, and ids 1 and 2 give
 * the names of clock groups 0 and 1. Only the create flag can be written, and a real change fires
 * a cell update, a state change, and an overview change, in that order.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

@SuppressWarnings("serial")
public class LogicallyExclusiveClockGroupsWithNoInteractionTableModel extends AbstractConstraintsWizardTableModel {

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
	public LogicallyExclusiveClockGroupsWithNoInteractionTableModel(WizardConstrRegister wizardConstrRegister) {
		super(wizardConstrRegister);
	}

	@Override
	public ArrayList<XdcCategory> getXdcCategories(){
		// Only one category is listed, so the list is sized for one entry.
		ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
		xdcCategories.add(XdcType.SET_CLOCK_GROUPS);
		return xdcCategories;
	}


	@Override
	public String createTooltip(int colID) {

		// The base class answers for its own columns first, and a valid tooltip from it wins.
		String tooltip = super.createTooltip(colID);
		if (Strings.isValid(tooltip)) {
	        return tooltip;
        }

		// For ids other than 1 and 2, resource stays null and is passed to formatTooltip
		// unchanged.
		HResource resource = null;
		switch (colID) {
			case CLOCK_DOMAIN_1_COLUMN_ID:
				String tip = "(Required) The clocks to be included in this group";
				resource = PAResourceItoN.LogicallyExclusiveClockGroupsWithNoInteractionTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED;
				break;
			
			case CLOCK_DOMAIN_2_COLUMN_ID:
				tip = "(Required) The clocks to be included in this group";
				// Both clock columns use the same resource key, so they show the same tooltip
				// text.
				resource = PAResourceItoN.LogicallyExclusiveClockGroupsWithNoInteractionTableModel_REQUIRED_CLOCKS_TOBE_INCLUDED;
				break;

			default:
				break;
		}
		
		return formatTooltip(resource);
	}

	@Override
	protected void initColumnInfo() {
		// The base columns are added first, so the clock columns follow them.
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
		SdcConstrI constr = getConstrAtRow(row);
		// instanceof is false for null, so empty rows and rows of other types fall through to the
		// base getValueAt.
		if (constr instanceof SdcSetClockGroupsConstr) {
			SdcSetClockGroupsConstr sdc = (SdcSetClockGroupsConstr) constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0: 
					return sdc.getCreate();
				case CLOCK_DOMAIN_1_COLUMN_ID:
					// Group indexes start at zero: column id 1 shows group 0 and column id 2 shows
					// group 1.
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
		if (constr instanceof SdcSetClockGroupsConstr) {
			boolean valChanged = false;
			// The state is captured before the edit so that fireConstrStateChanged can pass the
			// old state.
			SdcCmdState oldState = constr.getState();

			SdcSetClockGroupsConstr sdc = (SdcSetClockGroupsConstr) constr;
			// Only column id 0 can be written; edits to the clock columns leave the constraint
			// unchanged and fire nothing.
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0:
					valChanged = sdc.setCreate(aValue);
					break;

				default:
					break;
			}

			// No event fires unless setCreate reports that the value actually changed.
			if (valChanged) {
				fireTableCellUpdated(row, col);
				fireConstrStateChanged(constr, oldState);
				fireConstrOverviewChanged(constr);
			}
		}
	}
}
