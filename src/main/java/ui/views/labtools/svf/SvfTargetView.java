/*
 * Shows one SVF or STAPL hardware target in an internal frame, with a device chain view and a
 * program steps panel in a split pane. The constructor builds the panels, registers for
 * hardware-target and configuration-memory events from the shared broker, then loads the chain.
 * Each event either reloads the chain, hands imported operations to the steps panel, or closes
 * this view when its own target is deleted. Closing the view from the user side asks for
 * confirmation and then closes and deletes the target. Zoom calls go straight to the chain view,
 * and cleanup unregisters every listener.
 */
package ui.views.labtools.svf;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.LabtoolsCommands;
import ui.data.SelectionMgr;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetOperationsVector;
import ui.data.labtools.HardwareTargetVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;

public class SvfTargetView extends HInternalFrame implements
		HTclEventListener, ZoomSupport {

	private SvfDeviceChainView m_deviceChainView;
	private SvfProgramStepsPanel m_stepsPanel;
	private ProgramDebugTab m_debugTab;
	private HardwareTarget m_svfTarget;

	public SvfTargetView(ProgramDebugTab tab, HardwareTarget svfTarget) {
		super(PAViews.SVF_TARGET, tab);
		m_debugTab = tab;
		m_svfTarget = svfTarget;

		// The title is the part after the last slash, so "cables/jtag/chip1" gives "chip1"; with
		// no slash, lastIndexOf returns -1 and the whole name is kept.
		String name = svfTarget.getName().substring(
				svfTarget.getName().lastIndexOf("/") + 1);
		setTitle(name);
		// Must run before the loadSvfTarget call at the end, because createPanels is what assigns
		// m_deviceChainView.
		createPanels();

		// These subscriptions stay active until cleanup removes all listeners for this frame.
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_TARGET_UPDATE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_TARGET_CLOSE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_CFGMEM_PART_CHANGE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_CFGMEM_DELETE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_TARGET_DELETE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_CFGMEM_PART_CHANGE, null, this);
		HTclEventBroker.sharedInstance().addListener(
				RDITclEventType.HW_TARGET_IMPORT_OPERATIONS, null, this);

		m_deviceChainView.loadSvfTarget();
	}

	public HardwareTarget getTarget() {
		return m_svfTarget;
	}

	public SvfDeviceChainView getDeviceChainView() {
		return m_deviceChainView;
	}

	public SvfProgramStepsPanel getProgramsStepsPanel() {
		return m_stepsPanel;
	}

	public SelectionMgr getSelection() {
		return m_debugTab.getSelection();
	}

	private void createPanels() {
		JideSplitPane splitPane = new HSplitPane(SwingConstants.HORIZONTAL);

		JPanel schPanel = new JPanel(new BorderLayout());
		schPanel.setBorder(SwingUtils
				.createTitledBorderNoIndent("Device Chain"));

		// The chain view gets this frame as well as the tab, so it can reach the target and the
		// selection through the getters above.
		m_deviceChainView = new SvfDeviceChainView(m_debugTab, this);
		m_deviceChainView.setBorder(SwingUtils.createMatteBorder(2, 0, 2, 0,
				HColorUtils.getSyntheticaThickBorderColor()));

		schPanel.add(m_deviceChainView, BorderLayout.CENTER);

		splitPane.add(schPanel);

		m_stepsPanel = new SvfProgramStepsPanel(this);
		splitPane.add(m_stepsPanel);

		splitPane.setShowGripper(true);
		splitPane.setProportionalLayout(true);
		// A single proportion of .5 gives the chain panel and the steps panel equal shares of the
		// split.
		double[] proportions = { .5 };
		splitPane.setProportions(proportions);

		add(splitPane, BorderLayout.CENTER);
	}

	@Override
	public boolean okToClose() {
		// The confirmation dialog appears only when no command is running; otherwise the close is
		// allowed at once.
		if (!HSystem.isCommandRunning()) {
			// A null target falls back to the "SVF" wording.
			String targetMode = (m_svfTarget != null && m_svfTarget
					.isStaplTarget()) ? "STAPL" : "SVF";
			String msg = "OK to delete " + targetMode
					+ " hardware target '" + this.getTitle() + "'?";
			int reply = HOptionPane.showConfirmDialog(this, msg, "Delete "
					+ targetMode + " Target",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			return reply == JOptionPane.OK_OPTION;
		} else {
			return true;
		}
	}

	@Override
	public void viewClosing() {
		super.viewClosing();

		// The target is closed and deleted only when no command is running. The workspace is told
		// to ignore document closing while these commands run, and the flag is reset afterwards.
		if (!HSystem.isCommandRunning()) {
			m_debugTab.getWorkspace().setIgnoreDocumentComponentClosing(true);
			// An opened target is closed first and then deleted as a one-element list.
			if (getTarget().isOpened()) {
				LabtoolsCommands.closeTarget(getTarget().getHandle());
			}
			LabtoolsCommands.deleteHardwareTargets(Collections
					.singletonList(getTarget()));
			m_debugTab.getWorkspace()
					.setIgnoreDocumentComponentClosing(false);
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		HardwareTarget target;
		HardwareTargetVector vec;
		switch (eventType) {
		case HW_TARGET_UPDATE:
		case HW_TARGET_CLOSE:
			// The event data is wrapped as a target. The chain is reloaded for any virtual target,
			// not only for the one this view shows.
			target = new HardwareTarget(event.getDataCPtr());
			if (target.isVirtualTarget()) {
				m_deviceChainView.loadSvfTarget();
			}
			break;
		case HW_CFGMEM_PART_CHANGE:
			m_deviceChainView.loadSvfTarget();
			break;
		case HW_CFGMEM_DELETE:
			// Reloads only on the after phase of the delete event.
			if (event.isAfter()) {
				m_deviceChainView.loadSvfTarget();
			}
			break;
		case HW_TARGET_DELETE:
			// The event carries every deleted target. If this view's target is among them, the
			// view is closed and cleaned up; the inner break only stops the search.
			vec = new HardwareTargetVector(event.getDataCPtr());
			for (HardwareTarget ht : vec.createIter()) {
				if (ht.equals(m_svfTarget)) {
					m_debugTab.getWorkspace().closeView(this);
					cleanup();
					break;
				}
			}
			break;
		case HW_TARGET_IMPORT_OPERATIONS:
			HardwareTargetOperationsVector vec2 = new HardwareTargetOperationsVector(
					event.getDataCPtr());
			m_stepsPanel.importSvfOperations(vec2);
			break;
		default:

		}
	}

	@Override
	public boolean canZoomIn() {
		return m_deviceChainView.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_deviceChainView.canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_deviceChainView.canZoom();
	}

	@Override
	public void zoomIn() {
		m_deviceChainView.zoomIn();
	}

	@Override
	public void zoomOut() {
		m_deviceChainView.zoomOut();
	}

	@Override
	public void zoomFit() {
		m_deviceChainView.zoomFit();
	}

	@Override
	public void zoomArea() {
		m_deviceChainView.zoomArea();
	}

	@Override
	public void cleanup() {
		// The isDead check returns early, so a second call does nothing.
		if (isDead())
			return;

		HTclEventBroker.sharedInstance().removeAllListeners(this);

		m_deviceChainView.cleanup();
		
		super.cleanup();
	}
}
