/*
 * Shows the net's load cell pins in a single-selection table so the user can pick an optional
 * target load pin for assign routing. The pins come from the route API, and the reply then settles
 * the branch-start route solder. The routing either opens FedAssignRoutingBranchStartDialog or
 * calls startAssignRouting directly. OK stores the selected pin, No Load leaves it null, and Exit
 * Mode leaves the mode and nulls every field. Each reply first clears the editor selection and,
 * except on exit, re-selects the net.
 */
package ui.views.device.view.fed.editing.assignrouting.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRouting;

/**
 * Allows user to choose a target load pin. TargetLoadPin is optional.
 */
public class FedAssignRoutingTargetLoadPinDialog extends BaseMsgDialog {
	/**
	 * Set only by the Exit Mode reply, before _resetSelection runs, so the net is cleared from the
	 * selection but not added back; nothing resets it to false.
	 */
	public boolean m_isExitMode;

	protected InstTermTablePanel m_instTermTablePanel;

	private FedAssignRouting m_assignRouting;

	private AHNet m_net;
	
	private ArrayList<InstTerm> m_loadInstTerms;

	/**
	 * Stays null unless OK is pressed, so a null value means routing proceeds with no target load.
	 */
	private InstTerm m_loadPin;

	/**
	 * Constructor
	 * 
	 * @param assignRouting
	 * @param net
	 */
	public FedAssignRoutingTargetLoadPinDialog(FedAssignRouting assignRouting, AHNet net) {
		super(assignRouting.m_manualEditing.m_editor.getTopLevelFrame(), "Assign Routing Mode: Target Load Cell Pin",
				false, BaseDialog.OptionType.OK_CANCEL_PLACEHOLDER_OPTION);

		m_net = net;
		m_assignRouting = assignRouting;
		_init();
	}

	private void _init() {
		// Fetched before init() because _createInstancePinsPanel iterates this list to fill the
		// table.
		m_loadInstTerms = m_assignRouting.m_manualEditing.m_editor.m_routeApi.getAllLoadInstTerms(m_net);
		
		init();

		String tip = "Skip selecting target load cell pin";
		// The Cancel button becomes No Load: onCancel still goes on to start routing, just with
		// m_loadPin left null.
		getCancelButton().set("No Load", null, tip, PAResourceEtoH.FedAssignRoutingTargetLoadPinDialog_SKIP_SELECTING_TARGET_LOAD_CELL_PIN);

		tip = "Exit Assign Routing Mode";
		getPlaceHolderButton()
				.set("Exit Mode", null, tip, PAResourceEtoH.FedAssignRoutingTargetLoadPinDialog_EXIT_ASSIGN_ROUTING_MODE);

		// All three relabelled buttons are passed together so their preferred sizes are processed
		// as one group.
		processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(new HButton[] {
				getOkButton(),
				getCancelButton(),
				getPlaceHolderButton()
		})));
	}

	@Override
	protected String getInfoText() {
		return "Please choose a target load cell pin you want to route to/from. Select 'No Load' if unsure of target load cell pin.";
	}

	@Override
	protected Component createActionContent() {
		JPanel mainPanel = new HPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Cell Pins"));

		_createInstancePinsPanel();
		mainPanel.add(m_instTermTablePanel);

		setPreferredSizeRange(300, 600, 200, 300);

		return mainPanel;
	}

	private void _createInstancePinsPanel() {
		m_instTermTablePanel = new InstTermTablePanel(m_assignRouting.m_manualEditing.m_editor.m_projTab, false, true, true, true) {
			@Override
			protected void tableDoubleClicked(MouseEvent e) {
				// A double-click acts like pressing OK, so the clicked row becomes the load pin.
				FedAssignRoutingTargetLoadPinDialog.this.getOKButton().doClick();
			}

			@Override
			protected String getTableColumnPreferenceKey() {
				return null;
			}
		};
		// Single selection ensures getSelectedObject in onOK yields at most one InstTerm.
		m_instTermTablePanel.getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_instTermTablePanel.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Disable the "OK" button if there is no instTerm selected.
				FedAssignRoutingTargetLoadPinDialog.this.getOKButton().setEnabled(m_instTermTablePanel.getTable().getSelectedRowCount() != 0);
			}
		});
		m_instTermTablePanel.initTable(m_assignRouting.m_manualEditing.m_editor.getNetlist(), m_loadInstTerms.iterator(), m_net);
		m_instTermTablePanel.setIgnoreRightMouseClick(true);
	}
	
	@Override
	public void onOK() {
		super.onOK();
		// Read before _resetSelection changes the editor selection; since showDialog disables OK
		// until a row is pressed, a row is normally selected here.
		m_loadPin = (InstTerm) m_instTermTablePanel.getSelectedObject();
		
		_resetSelection();
		
		_processBranchStart();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		
		_resetSelection();
		
		// m_loadPin is not touched here, so the branch start search runs with no load pin.
		_processBranchStart();
	}
	
	@Override
	protected void onPlaceHolder() {
		super.onPlaceHolder();
		
		// Must precede _resetSelection so the net is only cleared from the selection and not
		// re-added.
		m_isExitMode = true;
		_resetSelection();
		closeDialog();
		m_assignRouting.exitAssignRoutingMode(m_net);
		// After cleanup every field is null, so getLoadPin returns null and hasLoadPin returns
		// false.
		cleanup();
	}

	@Override
	public void showDialog() {
		// Disable the "OK" button. User must select a instTerm before clicking OK.
		getOKButton().setEnabled(false);
		super.showDialog();
	}

	public boolean hasLoadPin() {
		return m_loadPin != null;
	}

	public InstTerm getLoadPin() {
		return m_loadPin;
	}

	protected void _resetSelection() {
		// Clears the selection with this dialog as the source, then re-selects just the net unless
		// the mode is being exited.
		m_assignRouting.m_manualEditing.m_editor.getSelection().clearSelections(this);

		if (!m_isExitMode) {
			m_assignRouting.m_manualEditing.m_editor.getSelection().add(m_net, this);
		}
	}

	private void _processBranchStart() {
		// (1) Get branch start RS
		RouteSolder branchStartRS = null;
		
		ArrayList<RouteSolder> candidateBranchStarts = m_assignRouting.m_editor.m_routeApi.getCandidateBranchStarts(m_net, m_loadPin);

		// A branch start is chosen without asking when there is exactly one candidate, or when a
		// chosen load pin is already routed, in which case the first candidate is taken. Example:
		// three candidates and no load pin fall through to the dialog, while the same three with a
		// routed load pin use candidate 0.
		if (candidateBranchStarts.size() == 1 || !candidateBranchStarts.isEmpty() && hasLoadPin() &&
				m_assignRouting.m_editor.m_routeApi.isRouted(m_loadPin)) {
			branchStartRS = candidateBranchStarts.get(0);
		}

		// (2) Ask user to pick branchStartRS
		if (branchStartRS == null && !candidateBranchStarts.isEmpty()) {
			FedAssignRoutingBranchStartDialog branchStartDialog = 
				new FedAssignRoutingBranchStartDialog(m_assignRouting, m_net, m_loadPin, candidateBranchStarts);
			branchStartDialog.showDialog();
		} 
		
		// (3) Otherwise enter AssignRouting mode
		else {
			// With no candidates branchStartRS is still null here, so routing starts without a
			// branch start.
			m_assignRouting.startAssignRouting(m_net, m_loadPin, branchStartRS);
		}
	}

	@Override
	public void cleanup() {
		m_instTermTablePanel = null;
		m_assignRouting = null;
		m_net = null;
		m_loadPin = null;
		m_loadInstTerms = null;
	}
}
