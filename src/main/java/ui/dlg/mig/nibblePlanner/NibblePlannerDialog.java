/*
 * Hosts an I/O planning dialog with two tabbed tree-table panels, one for I/O instances and one
 * for nibble groups, which share one NibblePlannerUtils built from the floorplan tab. Edits reach
 * the dialog through refreshPanels, which reloads both panels and then calls validateDialog.
 * validateDialog either summarises the nibble-group DRC messages, or, when there are none, reports
 * how fully each controller's ports are placed; it also keeps the OK button disabled while errors
 * exist. OK runs port placement as a long task, and both OK and Cancel end by unloading the
 * design's grip MIG manager.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.common.collection.StringVector;
import ui.data.grip.grip;
import ui.data.signal.GroupPlaceLoc;
import ui.data.signal.SignalController;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.projecti;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;

public class NibblePlannerDialog extends BaseMsgDialog {
	private static String TITLE = "Advanced I/O Planner";
	private FloorplanTab m_fpTab;
	private NibblePlannerUtils m_npUtils;

	private NibbleGroupsTreeTablePanel m_nibbleGroupsTreeTablePanel;
	private IOInstancesTreeTablePanel m_ioInstanceTreeTablePanel;
	private StaleBanner m_messageBanner;
	/**
	 * Set only by refreshPanels and never cleared, so after any refresh onCancel always asks
	 * before closing.
	 */
	private boolean m_isModified;

	public NibblePlannerDialog(FloorplanTab fpTab) {
		super(fpTab.getTopLevelFrame(), TITLE);
		m_fpTab = fpTab;
		m_npUtils = new NibblePlannerUtils(fpTab);
		init();
		// The window does not hide itself on close; closing clicks the visible Cancel button
		// instead, so the unsaved-change prompt in onCancel still runs. If that button is null or
		// hidden, closing the window does nothing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				final AbstractButton jb = getCancelButton();
				if (jb != null && jb.isVisible())
					jb.doClick();
			}

		});
		// Fixes the preferred width at a DPI-scaled 800 while keeping the height already computed.
		setPreferredSize(new Dimension(SwingUtils.scaleSize(800f), getPreferredSize().height));
	}

	@Override
	protected String getInfoText() {
		return "Use the table below to assign i/o bank nibbles for signal groups.";
	}

	@Override
	protected Component createActionContent() {

		HPanel panel = new HPanel(new BorderLayout());
		// Must exist before validateDialog is called below, because every branch there updates
		// this banner.
		m_messageBanner = new StaleBanner(false);
		m_messageBanner.setBackground(this.getBackground());
		
		panel.add(m_messageBanner, BorderLayout.NORTH);

		String tip = "Advanced I/O planner";
		HTabbedPane tabbedPane = new HTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, 
				true, PAResourceItoN.NibblePlannerDialog_ADVANCED_IO_PLANNER);

		//IO Instance Table
		tip = "IO Instances table";
		m_ioInstanceTreeTablePanel = new IOInstancesTreeTablePanel(m_fpTab, this, PAResourceItoN.NibblePlannerDialog_IO_INSTANCES_TABLE,
				m_npUtils);
		HToolBar ioToolBar = m_ioInstanceTreeTablePanel.getToolBar();
		HPanel ioInstancePanel = new HPanel();
		ioInstancePanel.setLayout(new BorderLayout());
		ioInstancePanel.add(ioToolBar, BorderLayout.NORTH);
		ioInstancePanel.add(m_ioInstanceTreeTablePanel, BorderLayout.CENTER);
		tabbedPane.addTab("I/O Instances", null, ioInstancePanel,PAResourceItoN.NibblePlannerDialog_IO_INSTANCES);
		
		//Nibble groups table
		tip = "Nibble groups table";
		m_nibbleGroupsTreeTablePanel = new NibbleGroupsTreeTablePanel(m_fpTab, this, PAResourceItoN.NibblePlannerDialog_NIBBLE_GROUPS_TABLE,
				m_npUtils);
		HToolBar toolBar = m_nibbleGroupsTreeTablePanel.getToolBar();
		HPanel nibbleGroupPanel = new HPanel();
		nibbleGroupPanel.setLayout(new BorderLayout());
		nibbleGroupPanel.add(toolBar, BorderLayout.NORTH);
		nibbleGroupPanel.add(m_nibbleGroupsTreeTablePanel, BorderLayout.CENTER);
		tabbedPane.addTab("Nibble Groups", null, nibbleGroupPanel,PAResourceItoN.NibblePlannerDialog_NIBBLE_GROUPS);

		panel.add(tabbedPane,BorderLayout.CENTER);
	
		StaleBanner infoBanner = new StaleBanner(false);
		infoBanner.setBackground(this.getBackground());
		infoBanner.setInfoIcon(HIcon.INFORMATION);
        ArrayList<StaleAction> staleActions = new ArrayList<>();
		staleActions.add(new StaleAction(
				"Run Report DRC before saving any modified I/O constraints to ensure compliance.",PAResourceItoN.NibblePlannerDialog_RUN_REPORT_DRC_BEFORE_SAVING_ANY_MODIFIED));
		infoBanner.update(staleActions);
		panel.add(infoBanner,BorderLayout.SOUTH);
		
		// Called only after both panel fields are assigned, because validateDialog reads DRC
		// messages from the nibble-group panel and controllers from the I/O instance panel.
		validateDialog();
		return panel;	
	}

	/**
	 * Clears the floorplan selection and refreshes the grip manager before repopulating, so both
	 * tables rebuild from current data; the dialog is marked modified for the cancel prompt.
	 */
	public void refreshPanels() {
		m_fpTab.getSelection().clearSelections(this);
		m_npUtils.refreshGripMgr();
		m_isModified = true;
		m_ioInstanceTreeTablePanel.repopulateRows();
		TableUtils.autoResizeAllColumns(m_ioInstanceTreeTablePanel.getTable());
		m_nibbleGroupsTreeTablePanel.repopulateRows();
		validateDialog();
	}

	@Override
	public void onOK() {
		super.onOK();
		m_fpTab.getSelection().clearSelections(this);
		// The task is built with no project tab; the last argument passes whether no other command
		// is running at the moment.
		ProgressDialog dialog = new ProgressDialog(this, new PlacePortsTasks(null), true, !HSystem.isCommandRunning());
		dialog.startLongTask();
	}

	@Override
	public void onCancel() {
		m_fpTab.getSelection().clearSelections(this);
		boolean doCancel = true;

		if (m_isModified) {
			String msg = "There are unsaved changes. " + "OK to close?";
			int optionSelected = HOptionPane.showConfirmDialog(null, msg, "Advanced I/O Planner", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			// Value 1 is JOptionPane.NO_OPTION, so only an explicit No keeps the dialog open;
			// closing the confirm box returns -1 and still cancels.
			if (optionSelected == 1)
				doCancel = false;
		}
		if (doCancel) {
			super.onCancel();
			// Cancelling releases the MIG manager the same way PlacePortsTasks.endTask does after
			// OK.
			long mgrPtr = projecti.Design_getGripMgr(m_fpTab.getFloorplan().getDesign().getCPtr());
			grip.GripMgr_unloadMigManager(mgrPtr);
		}

	}

	/**
	 * Deferred to the event thread, and skipped if the OK button is still null at that time.
	 */
	private void updateOkButton(boolean enabled) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (m_okButton != null) {
					m_okButton.setEnabled(enabled);

				}
			}

		});
	}

	public void validateDialog() {
		// Enables OK first; only the DRC branch with errors queues a second, disabling call. Both
		// calls run in order, so with 2 errors the button ends disabled.
		updateOkButton(true);
        ArrayList<StaleAction> staleActions = new ArrayList<>();
		List<MsgString> messages = m_nibbleGroupsTreeTablePanel.getDRCMessages();
		List<MsgString> errorMessages = messages.stream()
				.filter(msgString -> (msgString.getType().equals(MsgType.error))).collect(Collectors.toList());
		List<MsgString> warningMessages = messages.stream()
				.filter(msgString -> (msgString.getType().equals(MsgType.warning))).collect(Collectors.toList());
		// Only error and warning types are counted. If every message has some other type, the
		// banner shows just the header text, with no count links and a warning icon.
		if(!messages.isEmpty()) {
			String tip = "Current placement has errors";
			staleActions.add(new StaleAction("The current placement has",PAResourceItoN.NibblePlannerDialog_CURRENT_PLACEMENT_HAS_ERRORS));
			Integer errorSize = errorMessages.size();
			Integer warningSize = warningMessages.size();
			tip = "Errors";
			// Count text with a singular form only for one, e.g. 1 gives "1 error" and 3 gives "3
			// errors".
			String errors = errorSize.toString() + (errorMessages.size() == 1 ? " error" : " errors");
			String warnings = warningSize.toString() + (warningMessages.size() == 1 ? " warning" : " warnings");
			if(errorMessages.size() > 0){
				staleActions.add(new StaleAction(errors, new StaleActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Each click builds a new popup over the captured error list; cleanup runs
						// when the popup hides or is cancelled.
						HPopup.HPopupContent content = new NibblePlannerErrorPopup(NibblePlannerDialog.this, errorMessages, "Errors");
						HPopup popup = new HPopup (content, m_messageBanner);
						popup.addPopupMenuListener(new PopupMenuListener() {
							@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
							@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popup.cleanup(); }
							@Override public void popupMenuCanceled(PopupMenuEvent e) { popup.cleanup(); }
						});
						popup.show();
					}

				},PAResourceItoN.NibblePlannerDialog_ERRORS) {
					@Override
					public boolean requiresTcl() { return false; }
				});
			}
			tip = "Warnings";
			if(warningMessages.size() > 0){
				// The " ," separator is added only when both error and warning links are shown.
				if (errorMessages.size() > 0) {
					staleActions.add(new StaleAction(" ,",PAResourceItoN.NibblePlannerDialog_WARNINGS));
				}
				staleActions.add(new StaleAction(warnings, new StaleActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						HPopup.HPopupContent content = new NibblePlannerErrorPopup(NibblePlannerDialog.this, warningMessages, "Warnings");
						HPopup popup = new HPopup (content, m_messageBanner);
						popup.addPopupMenuListener(new PopupMenuListener() {
							@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
							@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popup.cleanup(); }
							@Override public void popupMenuCanceled(PopupMenuEvent e) { popup.cleanup(); }
						});
						popup.show();
					}

				},PAResourceItoN.NibblePlannerDialog_WARNINGS) {
					@Override
					public boolean requiresTcl() { return false; }
				});
			}
			
			updateOkButton(errorMessages.size() == 0);
			m_messageBanner.setInfoIcon(errorMessages.size() > 0 ? HIcon.ERROR : HIcon.WARNING);

		} else {
			// No DRC messages, so each controller's port placement status is checked instead.
			List<SignalController> allControllers = m_ioInstanceTreeTablePanel.getAllControllers();
			boolean areUnplacedController = false;	
			List<MsgString> warningMsgs = new ArrayList<>();
			for(SignalController controller: allControllers){
				// The first entry of the returned vector is the status. "0" means no ports are
				// placed, and entry 1 holds the port count. "1" means partly placed, with entries
				// 1 and 2 holding the unplaced and placed counts. An empty vector is skipped.
				StringVector vector = PortSwigCommands.bytePortStatus(m_fpTab.getFloorplan(), controller);
				StringBuilder builder = new StringBuilder();
				if (!vector.isEmpty()) {
					String status = vector.toList().get(0);
					if (status.compareToIgnoreCase("0")== 0) {
						builder.append("Instance ");
						builder.append(controller.getName());
						builder.append(" is unplaced in the design. None of the ");
						builder.append(vector.toList().get(1));
						builder.append(" ports is placed on the design.\n");		
						
						MsgString msg1 = new MsgString(builder.toString(),MsgType.warning);
						warningMsgs.add(msg1);
						areUnplacedController = true;
					}
					else if(status.compareToIgnoreCase("1")== 0) {
						builder.append("Instance ");
						builder.append(controller.getName());
						builder.append(" is partially placed in the design.");
						builder.append(" Unplaced ports = ");
						builder.append(vector.toList().get(1));
						builder.append(" Placed ports = ");
						builder.append(vector.toList().get(2));
						builder.append("\n");
						
						MsgString msg1 = new MsgString(builder.toString(),MsgType.warning);
						warningMsgs.add(msg1);
						areUnplacedController = true;
					}
					else {
						builder.append("The instance ");
						builder.append(controller.getName());
						builder.append(" is fully placed in the design.\n");					

					}

				}
			}

			// One summary line plus a "more info" link that opens every collected placement
			// warning.
			if(areUnplacedController) {
				staleActions.add(new StaleAction("There are unplaced controllers/advanced io wizard instances in the design",PAResourceItoN.NibblePlannerDialog_THERE_UNPLACED_CONTROLLERS_ADVANCED));
				staleActions.add(new StaleAction("more info",new StaleActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						HPopup.HPopupContent content = new NibblePlannerErrorPopup(NibblePlannerDialog.this, warningMsgs, "Warning");
						HPopup popup = new HPopup (content, m_messageBanner);
						popup.addPopupMenuListener(new PopupMenuListener() {
							@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
							@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popup.cleanup(); }
							@Override public void popupMenuCanceled(PopupMenuEvent e) { popup.cleanup(); }
						});
						popup.show();
					}

				},PAResourceItoN.NibblePlannerDialog_MORE_INFO) {
					@Override
					public boolean requiresTcl() { return false; }
				});
				m_messageBanner.setInfoIcon(HIcon.WARNING);
			}
			else {
				staleActions.add(new StaleAction("All the controllers/advanced io wizard instances are placed in the design",PAResourceItoN.MIGIOPlanningTreePanel_ALL_CONTROLLERS_PLACED_IN));
				m_messageBanner.setInfoIcon(HIcon.CHECKMARK_GREEN);
			}

		}
		
		if(staleActions.size() > 0)
			m_messageBanner.update(staleActions);
		
		m_messageBanner.setVisible(staleActions.size() > 0);
	}

	/**
	 * Long task that places the ports. It cannot be cancelled and shows its progress bar at once.
	 */
	private class PlacePortsTasks extends MsgLongTask {

		private PlacePortsTasks(ProjectTab projectTab) {
			super(projectTab);
		}

		@Override
		public String getTaskTitle() {
			return PACommandNames.MIG_BYTEPLANNER_PLACE_PORTS.getCaption();
		}

		@Override
		public String getTaskInitialMessage() {

			return PACommandNames.MIG_BYTEPLANNER_PLACE_PORTS.getCaption();
		}

		@Override
		public boolean canCancelTask() {
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException {
			super.runTask();
			// Passes a freshly created GroupPlaceLoc to placePorts along with the design's grip
			// manager.
			GroupPlaceLoc loc = new GroupPlaceLoc();
			long mgrPtr = projecti.Design_getGripMgr(m_fpTab.getFloorplan().getDesign().getCPtr());
			grip.placePorts(mgrPtr, loc.getCPtr());
		}

		@Override
		public void endTask(int state) {
			// Unloads the MIG manager whatever end state is passed, so it is released after both
			// success and failure.
			super.endTask(state);
			long mgrPtr = projecti.Design_getGripMgr(m_fpTab.getFloorplan().getDesign().getCPtr());
			grip.GripMgr_unloadMigManager(mgrPtr);

		}
		
		@Override
        public boolean showProgressBarImmediately() {
            return true;
        }
	}


}
