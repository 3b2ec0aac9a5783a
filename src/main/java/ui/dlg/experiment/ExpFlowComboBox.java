package ui.dlg.experiment;

import java.util.ArrayList;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpFlowIter;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.combobox.HComboBox;

/**
 * This combo box displays the list of non-legacy, licensed, and enabled
 * experiment flows for the given flow type.
 */
public class ExpFlowComboBox extends HComboBox {
	//-----------------------------------------------------------------------
	//	Member Variables.
	//-----------------------------------------------------------------------
	private int m_flowType; 

	//-----------------------------------------------------------------------
	//	Public Constructor Functions.
	//-----------------------------------------------------------------------
	public ExpFlowComboBox(final int flowType) {
		super("Exp Flow", PAResourceEtoH.ExpFlowComboBox_EXP_FLOW);
		init(flowType);
		setEditable(false);
		setMaximumRowCount(10);
	}
	
	public ExpFlowComboBox(final ExpFlow flow, final HResource res) {
		this(flow.getFlowType());
		setSelectedItem(flow);
	}
	
	public ExpFlowComboBox(final HResource res) {
		// With no flow given, the floorplan flow type is used.
		this(ExpInfo.FLOORPLAN_FLOWTYPE);
	}

	/**
	 * Initializes the combo box.
	 */
	public void init(final int flowType) {
		m_flowType = flowType;
		removeAllItems();
		ArrayList<ExpFlow> flows = createFlows();
		for (ExpFlow flow : flows) {
			addItem(flow);
		}
		setMaximumRowCount(10);
	}
	
	/**
	 * When retain is true, existing items stay and matching flows are appended, so a flow already
	 * listed can appear twice.
	 */
	public void init(final int flowType, boolean retain) {
		m_flowType = flowType;
		if( !retain ) {
			removeAllItems();
		}
		ArrayList<ExpFlow> flows = createFlows();
		for (ExpFlow flow : flows) {
			addItem(flow);
		}
		setMaximumRowCount(10);
	}
	
	/**
	 * Keeps only flows that support the current type and are enabled, non-legacy and licensed; the
	 * result can be empty.
	 */
	private ArrayList<ExpFlow> createFlows() {
		ArrayList<ExpFlow> flows = new ArrayList<ExpFlow>();
		ExpFlowIter it = ExpMgr.sharedInstance().createFlowIter();
		while( it.hasNext() ) {
			ExpFlow flow = it.next();
			if( flow.supportsFlowType(m_flowType) && 
				flow.isEnabled() && 
				!flow.isLegacy() && 
				flow.isLicensed() ) {
				flows.add(flow);
			}
		}
		return flows;
	}
	
	/**
	 * Returns the currently selected experiment flow.
	 * 
	 * @return The currently selected experiment flow.
	 */
	public ExpFlow getSelectedFlow() {
		// Returns null when the list is empty.
		return (ExpFlow) getSelectedItem();
	}
	
	/**
	 * Returns the associated flow type of this combo box.
	 * 
	 * @return The associated flow type of this combo box.
	 */
	public int getFlowType() {
		return m_flowType;
	}
}
