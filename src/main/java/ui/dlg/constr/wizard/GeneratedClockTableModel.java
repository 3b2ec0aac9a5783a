/*
 * Presents the generated-clock constraints held by the wizard register as table rows, adding a
 * port/pin, clock name, source clock and divide column to the columns supplied by the base model.
 * getValueAt reads each cell from the row's constraint, and setValueAt writes through that
 * constraint's setters. A setter's return value decides whether any change events are fired.
 * Column IDs, not view indexes, drive every switch; they are resolved through the column manager
 * that initColumnInfo fills.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.PlanAhead;
import ui.data.Netlist;
import ui.data.ahier.AHElement;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

/**
 * Model for tabular form of generated clocks.
 *
 */
public class GeneratedClockTableModel extends AbstractConstraintsWizardTableModel {

  /**
   * Column IDs used by the model, the panel's renderer and validator, and the page that sizes the
   * columns; ID 0 is the create check-box column handled in getValueAt and setValueAt.
   */
  public static final int SRC_OBJECTS_COLUMN_ID = 1;
  public static final int CLOCK_NAME_COLUMN_ID = 2;
  public static final int SOURCE_CLOCK_COLUMN_ID = 3;
  public static final int DIVIDE_COLUMN_ID = 4;

  public GeneratedClockTableModel(WizardConstrRegister register) {
		super(register);
	}

  /**
   * Tells the base model which constraint category this table holds, so only
   * create_generated_clock constraints are loaded into its rows.
   */
  @Override
  public ArrayList<XdcCategory> getXdcCategories() {
    ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
    xdcCategories.add(XdcType.CREATE_GENERATED_CLOCK);
    return xdcCategories;
  }

  /**
   * A non-empty tooltip from the base class wins; otherwise the column ID picks a resource, and
   * any other ID leaves the resource null when it reaches formatTooltip.
   */
  @Override
  public String createTooltip(int colID) {
    String tooltip = super.createTooltip(colID);
    if (Strings.isValid(tooltip)) {
      return tooltip;
    }

    HResource resource = null;
    switch (colID) {
      // Objects 
		case SRC_OBJECTS_COLUMN_ID: {
			String tip = "(Optional) Object used as the source of the clock.";
			resource = PAResourceEtoH.GeneratedClockTableModel_OPTIONAL_OBJECT_USED_AS_SOURCE;
			break;
		}
      // Name 
		case CLOCK_NAME_COLUMN_ID: {
			String tip = "(Optional) The name of the clock to be created.";
			resource = PAResourceEtoH.GeneratedClockTableModel_OPTIONAL_NAME_OF_CLOCK;
			break;
		}
      // Source 
		case SOURCE_CLOCK_COLUMN_ID: {
			String tip = "(Required) The master for the generated clock object";
			resource = PAResourceEtoH.GeneratedClockTableModel_REQUIRED_MASTER_FOR_GENERATED;
			break;
		}
      // Divide 
		case DIVIDE_COLUMN_ID: {
			String tip = "(Required) The period division factor of the clock to be created";
			resource = PAResourceEtoH.GeneratedClockTableModel_REQUIRED_PERIOD_DIVISION_FACTOR;
			break;
		}
    }
    return formatTooltip(resource);
  }

	/**
	 * The base columns are registered first and the source columns last, so the four
	 * generated-clock columns sit between them in that order.
	 */
	protected void initColumnInfo() {
		super.initColumnInfo();
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECTS_COLUMN_ID,
                                                 String.class,
			                                           "Port/Pin",
                                                 createTooltip(SRC_OBJECTS_COLUMN_ID),
                                                 false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID,
                                                 String.class,
			                                           "Generated Clock Name",
                                                 createTooltip(CLOCK_NAME_COLUMN_ID),
                                                 true));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(SOURCE_CLOCK_COLUMN_ID,
                                                 String.class,
			                                           "Source Clock",
                                                 createTooltip(SOURCE_CLOCK_COLUMN_ID),
                                                 false));

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(DIVIDE_COLUMN_ID,
                                                 Integer.class,
			                                           "Divide By",
                                                 createTooltip(DIVIDE_COLUMN_ID),
                                                 true));
		super.addSourceColumns();
	}

	/**
	 * The column index is mapped to its ID first; rows that are not generated clocks, and IDs
	 * outside this switch, fall through to the base model.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		SdcConstrI constr = getConstrAtRow(row);
		if ((constr != null) && (constr instanceof SdcCreateGeneratedClockConstrI)) {
			SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0 : return sdc.getCreate();
				case SRC_OBJECTS_COLUMN_ID : {
          // The source object and the master clock are shown by their hierarchical names, looked
          // up in the netlist of the current project that owns each element.
          Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist((AHElement)sdc.getSelectableSrcObj());
          return netlist.getHierName((AHElement)sdc.getSelectableSrcObj());
        }
				case CLOCK_NAME_COLUMN_ID : return sdc.getClockName();
				case SOURCE_CLOCK_COLUMN_ID : {
          Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist((AHElement)sdc.getSelectableSrcClk());
          return netlist.getHierName((AHElement)sdc.getSelectableSrcClk());
        }
				// May return null when no divide factor is set; the panel's renderer marks such
				// cells as undefined.
				case DIVIDE_COLUMN_ID : return sdc.getDivideFactor();
			}
		}
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col) {
		SdcConstrI constr = getConstrAtRow(row);
		// Rows of any other constraint type are ignored here, and nothing is passed on to the base
		// class.
		if ((constr != null) && (constr instanceof SdcCreateGeneratedClockConstr)) {
			boolean valChanged = false;
			// The state is captured before the setter runs so that listeners receive both the old
			// and the new state.
			SdcCmdState oldState = constr.getState();
			SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
				case 0 : valChanged = sdc.setCreate(aValue); break;
				case SRC_OBJECTS_COLUMN_ID : valChanged = sdc.setSrcObjects(aValue, true); break;
				case CLOCK_NAME_COLUMN_ID : valChanged = sdc.setClockName(aValue, true); break;
				case SOURCE_CLOCK_COLUMN_ID : valChanged = sdc.setMasterPin(aValue, true); break;
				case DIVIDE_COLUMN_ID : valChanged = sdc.setDivideFactor(aValue, true); break;
			}
			// Events fire only when the setter reports a real change. Re-entering the same value
			// therefore causes no cell repaint and no state or overview notification.
			if (valChanged) {
				fireTableCellUpdated(row, col);
				fireConstrStateChanged(constr, oldState);
        fireConstrOverviewChanged(constr);
			}
		}
	}
}
