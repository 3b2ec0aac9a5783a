/*
 * Wraps the table panel for one XDC category in a BorderLayout panel. createTablePanel maps each
 * listed XdcType to its own table model and panel class, then loads the register's constraint IDs
 * for that model's types. A category with no mapping gets an anonymous generic model, whose types
 * come from the editor panel, shown in a plain EditXdcSelectableTablePanel. The accessors, counts,
 * modified and empty flags, loading and cleanup all delegate to the stored table panel, which the
 * constructor sets up.
 */
package ui.views.constr.xdc.editing;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceEtoH;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;
import ui.views.constr.xdc.editing.SetClockGroups.EditSetClockGroupsTableModel;
import ui.views.constr.xdc.editing.SetClockGroups.EditSetClockGroupsTablePanel;

/**
 * Panel holding the table panel for an XDC category.
 */
public class EditXdcPanel extends JPanel {
	
	/**
	 * table panel
	 */
	private EditXdcSelectableTablePanel m_tablePanel;
	
	/**
	 * Constructor
	 * 
	 * @param editorsPanel tables panel
	 * @param category XDC category
	 */
	public EditXdcPanel(XdcTableEditorsPanel editorsPanel, XdcCategory category) {
		// setupUI is protected and called from the constructor, so an overriding version runs
		// before any subclass field initializers.
		setupUI(editorsPanel, category);
	}
	
	/**
	 * Set up the GUI for this panel
	 * 
	 * @param editorsPanel
	 * @param category
	 */
	protected void setupUI(XdcTableEditorsPanel editorsPanel, XdcCategory category) {
		
		setLayout( new BorderLayout());
		add(  createTablePanel( editorsPanel, category), BorderLayout.CENTER);
	}
	
	/**
	 * Create the table panel for the specified XDC category.
	 * 
	 * @param editorsPanel  tables panel
	 * @param category
	 * @return table panel
	 */
	private JPanel createTablePanel( XdcTableEditorsPanel editorsPanel, XdcCategory category) {
		
		XdcEditorPanel editorPanel = editorsPanel.getEditorPanel();
		// The register comes from the editor panel's floorplan, not from a parameter, and both the
		// specific and generic models are built on it.
		XdcConstrRegister register = editorPanel.getFloorplan().getXdcConstrRegister();
		AbstractEditXdcTableModel tableModel = null;
		String tip = "Edit From Thru To Table";
		
		// Only XdcType values reach the switch. Any other XdcCategory, or an XdcType without a
		// case, leaves both tableModel and m_tablePanel null and so falls through to the generic
		// path below.
		if ( category instanceof XdcType) {
			switch ( (XdcType) category) {
			//--- clock
			case CREATE_CLOCK:			tableModel = new EditCreateClockTableModel(register);
										m_tablePanel = new EditCreateClockTablePanel( editorPanel, tableModel);
										break;
			case CREATE_GENERATED_CLOCK: tableModel = new EditCreateGeneratedClockTableModel(register);
										m_tablePanel = new EditCreateGeneratedClockTablePanel( editorPanel, tableModel);
										break;
			case RENAME_AUTO_DERIVED_CLOCK: tableModel = new EditCreateGeneratedClockRenameTableModel(register);
										m_tablePanel = new EditCreateGeneratedClockRenameTablePanel( editorPanel, tableModel);
										break;
			case SET_CLOCK_LATENCY:		tableModel = new EditSetClockLatencyTableModel( register);
										m_tablePanel = new EditSetClockLatencyTablePanel( editorPanel, tableModel);
										break;
			case SET_CLOCK_UNCERTAINTY: tableModel = new EditSetClockUncertaintyTableModel(register);
										m_tablePanel = new EditSetClockUncertaintyTablePanel( editorPanel, tableModel);
										break;
			case SET_CLOCK_SENSE:		tableModel = new EditSetClockSenseTableModel(register);
										m_tablePanel = new EditSetClockSenseTablePanel(editorPanel, tableModel);
										break;
			//--- I/O
			case SET_INPUT_DELAY:		tableModel = new EditSetInputDelayTableModel( register);
										m_tablePanel = new EditIODelayTablePanel( editorPanel, tableModel);
										break;
			case SET_OUTPUT_DELAY:		tableModel = new EditSetOutputDelayTableModel( register);
										m_tablePanel = new EditIODelayTablePanel( editorPanel, tableModel);
										break;
			//--- Timing Exception
			case SET_FALSE_PATH:		tableModel = new EditSetFalsePathTableModel( register);
										m_tablePanel = new EditFromThruToTablePanel( editorPanel, tableModel, PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
										break;
			case SET_MULTICYCLE_PATH:	tableModel = new EditSetMulticyclePathTableModel(register);
										m_tablePanel = new EditFromThruToTablePanel(editorPanel, tableModel, PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
										break;
			case SET_MAX_DELAY:			tableModel = new EditSetMaxDelayTableModel( register);
										m_tablePanel = new EditFromThruToTablePanel( editorPanel, tableModel, PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
										break;
			case SET_MIN_DELAY:			tableModel = new EditSetMinDelayTableModel( register);
										m_tablePanel = new EditFromThruToTablePanel( editorPanel, tableModel, PAResourceEtoH.EditXdcPanel_EDIT_FROM_THRU_TO_TABLE);
										break;
			//--- Others
			case SET_DATA_CHECK:		tableModel = new EditSetDataCheckTableModel( register);
										m_tablePanel = new EditSetDataCheckTablePanel( editorPanel, tableModel);
										break;
			case GROUP_PATH:			tableModel = new EditGroupPathTableModel( register);
										m_tablePanel = new EditGroupPathTablePanel( editorPanel, tableModel);
										break;
			case SET_CLOCK_GROUPS:		tableModel = new EditSetClockGroupsTableModel( register);
										m_tablePanel = new EditSetClockGroupsTablePanel( editorPanel, tableModel);
										break;
			case SET_MAX_FANOUT:		tableModel = new EditSetMaxFanoutTableModel( register);
										m_tablePanel = new EditSetMaxFanoutTablePanel( editorPanel, tableModel);
										break;
			case SET_CASE_ANALYSIS:		tableModel = new EditSetCaseAnalysisTableModel( register);
										m_tablePanel = new EditSetCaseAnalysisTablePanel( editorPanel, tableModel);
										break;
			case SET_INPUT_JITTER:		tableModel = new EditSetInputJitterTableModel( register);
										m_tablePanel = new EditSetInputJitterTablePanel( editorPanel, tableModel);
										break;
			case SET_SYSTEM_JITTER:		tableModel = new EditSetSystemJitterTableModel( register);
										m_tablePanel = new EditSetSystemJitterTablePanel( editorPanel, tableModel);
										break;
			case SET_EXTERNAL_DELAY:	tableModel = new EditSetExternalDelayTableModel( register);
										m_tablePanel = new EditSetExternalDelayTablePanel( editorPanel, tableModel);
										break;
			case SET_DISABLE_TIMING:	tableModel = new EditSetDisableTimingTableModel(register);
										m_tablePanel = new EditSetDisableTimingTablePanel( editorPanel, tableModel);
										break;
			case SET_BUS_SKEW:			tableModel = new EditSetBusSkewTableModel( register);
										m_tablePanel = new EditSetBusSkewTablePanel( editorPanel, tableModel);
										break;
			case SET_MAX_TIME_BORROW:	tableModel = new EditMaxTimeBorrowTableModel( register);
										m_tablePanel = new EditSetMaxTimeBorrowTablePanel(editorPanel, tableModel);
										break;
			}
		}
		
		if ( tableModel == null) {
			 // The anonymous model captures category and editorPanel from this method. It reports
			 // that category and asks the editor panel which XDC types belong to it.
			 tableModel = new AbstractEditXdcTableModel(register) {

				@Override
				public XdcCategory getXdcCategory() {
					return category;
				}

				@Override
				public ArrayList<XdcType> getXdcTypes() {
					return editorPanel.getXdcTypes(getXdcCategory());
				}
			};
		}
		
		// Constraints are loaded for every model, specific or generic, using the IDs the register
		// holds for the model's XDC types. loadConstrs runs this same query again later.
		tableModel.setConstrs( register.getConstrIds( tableModel.getXdcTypes()));
		// Every switch case sets a panel together with its model, so this fallback runs exactly
		// when the generic model was built above.
		if ( m_tablePanel == null) {
			tip = "Table";
			m_tablePanel = new EditXdcSelectableTablePanel( editorPanel, tableModel, PAResourceEtoH.EditXdcPanel_TABLE);
		}
		
		return m_tablePanel;
	}
	
	/**
	 * @return table panel
	 */
	public EditXdcSelectableTablePanel getTablePanel() { return m_tablePanel; }
	
	/**
	 * @return the category of this tab
	 */
	public XdcCategory getXdcCategory() { return getTablePanel().getXdcCategory(); }
	
	/**
	 * @return the XDC constraints list count
	 */
	public int getConstrCount() { return getTablePanel().getConstrCount(); }
	
	/**
	 * @return modified status
	 */
	public boolean isModified() { return getTablePanel().isModified(); }
	
	/**
	 * @return empty status
	 */
	public boolean isEmpty() { return getTablePanel().isEmpty(); }

	/**
	 * Load constraints from given XDC constraint register.
	 * @param register XDC constraint register
	 */
	public void loadConstrs(XdcConstrRegister register) {
		// we're only interested in the constraints of this table
		m_tablePanel.getXdcModel().setConstrs( register.getConstrIds( m_tablePanel.getXdcModel().getXdcTypes()));
	}
	
	/**
	 * Stop edit if it's in progress in table.
	 */
	public void stopCellEditing() {
		if ( m_tablePanel != null)
			m_tablePanel.stopCellEditing();
	}
	
	/**
	 * Cleanup this panel
	 */
	public void cleanup() {
		// Cleanup is passed straight to the table panel, which createTablePanel sets in every
		// branch.
		m_tablePanel.cleanup();
	}
	
	@Override
	public String toString() {
		// The category is read through the table panel and placed in front of JPanel's own string
		// form.
		return getXdcCategory() + super.toString();
	}
}
