/*
 * Shows real-time scan plots for one serial GT at a time, chosen from a toolbar combo of GT
 * handles. It keeps one dashboard holder per GT, created the first time that GT is selected, and
 * swaps the current holder into the center of a BorderLayout panel. A single
 * SioRealTimePlotsManager, bound to the current GT's IBERT, holds the point databases for each GT.
 * On eye-slicer Tcl events for the current GT, the view loads the active channel's plot data into
 * the manager and refreshes that holder on the Swing event thread. Server or target close events
 * and cleanup stop plotting. The zoom and undo methods do nothing.
 */
package ui.views.labtools.serial.realtime;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.common.collection.StdStringVector;
import ui.data.labtools.serial.HardwareEyeSlicer;
import ui.data.labtools.serial.HardwareEyeSlicerManager;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioGtGroupIter;
import ui.data.labtools.serial.HardwareSioGtIter;
import ui.data.labtools.serial.SioRealTimeChartPointDB;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoRedoChangeEvent;
import ui.frmwork.undo.UndoRedoChangeListener;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;

public class SioRealTimePlotsView extends HInternalFrame implements HEventListener, ActionListener,
		HTclEventListener, Undoable, ZoomSupport, UndoRedoChangeListener {
	private static final String SHORTCUT_SUFFIX = "_hw_sio_real_time_scan_plots_view";

	/**
	 * Serves both as the button's command name and as the value actionPerformed checks.
	 */
	private static final String RESET_PLOTS = "Reset Plots";

	private ProgramDebugTab m_debugTab;
	private HardwareSioGt 	m_currentSioGt;
	private HardwareIbert	m_ibert;

	private HComboBox 			m_gtComboBox;
	private GtComboBoxListener 	m_gtComboListener;
	/**
	 * Maps a combo handle to its GT; buildGtComboItems adds entries here and nothing in this class
	 * removes them.
	 */
	private Map<String, HardwareSioGt> m_mapGts;

	/**
	 * One holder per GT; the first entry is keyed by the GT given to the constructor, which may be
	 * null.
	 */
	private Map<HardwareSioGt, SioRealTimePlotsDashboardHolder> m_mapPlotsDashboardHolders;
	private HPanel	m_dashboardHolderPanel;

	private SioRealTimePlotsManager	m_plotsMgr;

	/**
	 * While true, eye-slicer events still arrive but their data is neither loaded nor plotted.
	 */
	private boolean m_ignoreUpdateEvent = false;

	public SioRealTimePlotsView(ProgramDebugTab debugTab, HardwareSioGt sioGt) {
		super(PAViews.HARDWARE_SIO_REAL_TIME_SCAN_PLOTS, debugTab);

		m_debugTab = debugTab;
		m_currentSioGt = sioGt;
		// Without a GT no IBERT or manager is set up here, and the combo stays empty.
		if(m_currentSioGt != null) {
			m_ibert = m_currentSioGt.getHardwareIbert();
			m_plotsMgr = new SioRealTimePlotsManager(m_ibert);
			m_plotsMgr.addPointsDB(m_currentSioGt, new SioRealTimeChartPointDB(m_currentSioGt));
		}

		m_gtComboListener = new GtComboBoxListener();

		// The combo must exist before createToolbar adds it, and initPlotsPanel creates the holder
		// map that updateDashboard and stopPlotting read.
		initGtCombo();

		setLayout(new BorderLayout());
		add(createToolbar(), BorderLayout.NORTH);
		add(initPlotsPanel(), BorderLayout.CENTER);

		initListeners();

		if (m_currentSioGt != null)
		{
			HardwareEyeSlicerManager.setActiveEyeSlicerChannel(m_currentSioGt);
		}

	}

	private void initListeners() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_SERVER_NEEDS_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_TARGET_NEEDS_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_SIO_EYE_SLICER, null, this, false);
	}

	private void initGtCombo() {
		if(m_gtComboBox == null) {
			m_gtComboBox = new HComboBox("Channels", PAResourceQtoS.SioRealTimePlotsView_CHANNELS);
		}

		for(String s : buildGtComboItems()) {
			m_gtComboBox.addItem(s);
		}
		// Items are added and selected before the listener is attached, so filling the combo does
		// not run GtComboBoxListener.
		setGtComboSelectedItem();

		if(m_gtComboListener != null) {
			m_gtComboBox.addActionListener(m_gtComboListener);
		}
	}

	private void rebuildGtCombo() {
		// The listener is detached while items are removed and re-added, so these changes do not
		// switch the current GT.
		m_gtComboBox.removeActionListener(m_gtComboListener);
		m_gtComboBox.removeAllItems();
		for(String s : buildGtComboItems()) {
			m_gtComboBox.addItem(s);
		}
		setGtComboSelectedItem();
		m_gtComboBox.addActionListener(m_gtComboListener);
	}

	private void setGtComboSelectedItem() {
		if(m_currentSioGt != null && m_gtComboBox != null && m_gtComboBox.getItemCount() > 0) {
			m_currentSioGt.getGtGroup();
			String item = m_currentSioGt.getHandle();
			// Selects by handle, the same string buildGtComboItems uses as the key in m_mapGts.
			m_gtComboBox.setSelectedItem(item);
		}
	}

	public boolean setCurrentGt(HardwareSioGt gt, boolean bRebuildCombo, boolean bReset, boolean bUpdate) {
		if(gt != null) {
			if(m_ibert == null) {
				m_ibert = gt.getHardwareIbert();
			}
			if(m_ibert == null || !m_ibert.equals(gt.getHardwareIbert())) {
				return false;
			}
			m_currentSioGt = gt;
		}

		if(m_currentSioGt != null) {
			if(bRebuildCombo) {
				rebuildGtCombo();
			}

			updateDashboard();

			return true;
		}
		return false;
	}

	private Collection<String> buildGtComboItems() {
		Collection<String> listGtItemName = new ArrayList<String>();

		if(m_mapGts == null) {
			m_mapGts = new HashMap<String, HardwareSioGt>();
		}

		// Items are listed only when the current GT's isGTM() is true; otherwise the list is
		// empty. Groups with an empty name and GTs with an empty handle are skipped.
		if(m_ibert != null && m_currentSioGt != null && m_currentSioGt.isGTM()) {
			HardwareSioGtGroupIter groupIter = m_ibert.createHardwareSioGtGroupIter();
			while(groupIter.hasNext()) {
				HardwareSioGtGroup group = groupIter.next();
				String prefix = group.getName();
				if(Strings.isEmpty(prefix)) {
					continue;
				}
				HardwareSioGtIter gtIter = group.createHardwareSioGtIter();
				while(gtIter.hasNext()) {
					HardwareSioGt gt = gtIter.next();
					String sName = gt.getHandle();
					if(Strings.isEmpty(sName)) {
						continue;
					}
					listGtItemName.add(sName);
					m_mapGts.put(sName, gt);
				}
			}
		}

		return listGtItemName;
	}

	private HToolBar createToolbar() {
		// m_toolBar and m_baseTab are inherited fields.
		m_toolBar = new HToolBar(PAViews.HARDWARE_SIO_REAL_TIME_SCAN_PLOTS, this, m_baseTab);
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		m_toolBar.createButton(
				RESET_PLOTS, HIcon.REFRESH, "Reset plots", PAResourceQtoS.SioRealTimePlotsView_RESET_PLOTS);
		m_toolBar.getLastCommandBar().addExpansion();
		m_toolBar.getLastCommandBar().add(m_gtComboBox);
		return m_toolBar;
	}

	private HPanel initPlotsPanel() {
		m_dashboardHolderPanel = new HPanel(new BorderLayout());

		// Plots panel
		m_mapPlotsDashboardHolders = new HashMap<HardwareSioGt, SioRealTimePlotsDashboardHolder>();
		SioRealTimePlotsDashboardHolder dashboardPanel = new SioRealTimePlotsDashboardHolder(m_debugTab, m_plotsMgr, m_currentSioGt);

		// create m_plotsMgr;
		if (m_plotsMgr == null && m_currentSioGt != null)
		{
			m_ibert = m_currentSioGt.getHardwareIbert();
			m_plotsMgr = new SioRealTimePlotsManager(m_ibert);
			m_plotsMgr.addPointsDB(m_currentSioGt, new SioRealTimeChartPointDB(m_currentSioGt));
		}

		// The holder is put under the constructor's GT even when that GT is null.
		m_mapPlotsDashboardHolders.put(m_currentSioGt, dashboardPanel);
		m_dashboardHolderPanel.add(dashboardPanel, BorderLayout.CENTER);
		return m_dashboardHolderPanel;
	}

	private void updateDashboard() {
		if (m_currentSioGt != null)
		{
			if (m_dashboardHolderPanel == null) {
				m_dashboardHolderPanel = new HPanel(new BorderLayout());
			}
			if (m_plotsMgr == null) {
				m_plotsMgr = new SioRealTimePlotsManager(m_currentSioGt.getHardwareIbert());
			}
			// A holder is reused when one exists for this GT; otherwise one is made and
			// remembered, so switching back to a GT keeps its gadgets.
			SioRealTimePlotsDashboardHolder dashboardHolder = m_mapPlotsDashboardHolders.get(m_currentSioGt);
			if (dashboardHolder == null)
			{
				dashboardHolder = new SioRealTimePlotsDashboardHolder(m_debugTab, m_plotsMgr, m_currentSioGt);
				m_mapPlotsDashboardHolders.put(m_currentSioGt, dashboardHolder);

				if (m_currentSioGt != null)
				{
					HardwareEyeSlicerManager.setActiveEyeSlicerChannel(m_currentSioGt);
				}
			}
			else
			{
				HardwareEyeSlicerManager.setActiveEyeSlicerChannel(m_currentSioGt);
			}

			// Makes sure the manager has a points database for the GT being shown.
			SioRealTimeChartPointDB db = m_plotsMgr.getPointsDB(m_currentSioGt);
			if(db == null) {
				m_plotsMgr.addPointsDB(m_currentSioGt, new SioRealTimeChartPointDB(m_currentSioGt));
			}

			BorderLayout layout = (BorderLayout) m_dashboardHolderPanel.getLayout();
			// The old center component is removed first, so only the current GT's holder occupies
			// CENTER.
			m_dashboardHolderPanel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
			m_dashboardHolderPanel.add(dashboardHolder, BorderLayout.CENTER);
			updateUI();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd == RESET_PLOTS) {
			// The flag is true only while the database and plots are being reset.
			m_ignoreUpdateEvent = true;

			if(m_plotsMgr != null &&  m_currentSioGt != null) {
				m_plotsMgr.resetDB(m_currentSioGt);
				SioRealTimePlotsDashboardHolder plotsDashboardHolder = m_mapPlotsDashboardHolders.get(m_currentSioGt);
				// The holder is looked up for the current GT, whose holder updateDashboard or
				// initPlotsPanel created.
				plotsDashboardHolder.resetPlots();
			}

			m_ignoreUpdateEvent = false;
		}
	}

	@Override
	public boolean canZoomIn() {
		return false;
	}

	@Override
	public boolean canZoomOut() {
		return false;
	}

	@Override
	public boolean canZoom() {
		return false;
	}

	@Override
	public void zoomIn() {
	}

	@Override
	public void zoomOut() {
	}

	@Override
	public void zoomFit() {
	}

	@Override
	public void zoomArea() {
	}

	@Override
	public void handleEvent(HEvent event) {
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		// Native data pointer from the event; zero means the event carries no slicer.
		long dataCPtr = event.getDataCPtr();

		switch(eventType) {
		case HW_SERVER_NEEDS_CLOSE: {
			stopPlotting();
			break;
		}
		case HW_TARGET_NEEDS_CLOSE:{
			stopPlotting();
			break;
		}
		case HW_SIO_EYE_SLICER:
		{
			if (dataCPtr != 0)
			{
				// The slicer is wrapped on the event's thread, and the rest of the work runs later
				// on the Swing event thread.
				final HardwareEyeSlicer slicer = new HardwareEyeSlicer(dataCPtr);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The view may have been closed before this runnable runs, so it returns
						// without touching plots.
						if (SioRealTimePlotsView.this.isDead()) {
							return;
						}

						StdStringVector plotDataForChannel = null;
						// Events for other GTs are ignored; the active channel's data matches the
						// current GT because updateDashboard makes it the active eye-slicer
						// channel.
						if(slicer.getGT().equals(m_currentSioGt))
						{
							plotDataForChannel = HardwareEyeSlicerManager.getPlotDataForActiveChannel();
							if(!m_ignoreUpdateEvent) {
								loadData(plotDataForChannel, m_currentSioGt);
								updatePlots();
							}
						}
					}
				});
			}
			break;
		}

		// HW_SERVER_CLOSE is registered as well but reaches this branch and does nothing.
		default:
			break;

		}
	}

	public void ignoreEyeSlicerUpdateEvent(boolean b) {
		m_ignoreUpdateEvent = b;
	}

	/**
	 * Creates the manager lazily from the current GT's IBERT, then hands the raw plot data to it
	 * under gt; a null gt stores nothing.
	 */
	private void loadData(StdStringVector plotDataForChannel, HardwareSioGt gt)
	{
		if(m_plotsMgr == null) {
			if(m_ibert == null) {
				m_ibert = m_currentSioGt.getHardwareIbert();
			}
			m_plotsMgr = new SioRealTimePlotsManager(m_ibert);
		}
		if(gt != null) {
			m_plotsMgr.addPointsDB(gt, plotDataForChannel);
		}
	}

	private void stopPlotting()
	{
		// Deactivates the eye-slicer channel, then stops the gadgets of every holder, not only the
		// current one.
		HardwareEyeSlicerManager.deactiveEyeSlicerChannel();
		for(Map.Entry<HardwareSioGt, SioRealTimePlotsDashboardHolder> entry : m_mapPlotsDashboardHolders.entrySet()) {
			entry.getValue().stopPlotting();
		}
	}

	@Override
	public void stateChanged(UndoRedoChangeEvent e) {
	}

	@Override
	public UndoInfo createUndoInfoForCurrentState() {
		return null;
	}

	@Override
	public void applyUndoInfo(UndoInfo undoInfo) {
	}

	public HardwareIbert getIbert() {
		return m_ibert;
	}

	public HardwareSioGt getCurrentSioGt() {
		return m_currentSioGt;
	}

	public SioRealTimePlotsManager getPlotsManager() {
		return m_plotsMgr;
	}

	private class GtComboBoxListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// A handle missing from m_mapGts leaves the current GT and dashboard unchanged.
			String sItem = m_gtComboBox.getSelectedValue();
			if(Strings.isValid(sItem)) {
				HardwareSioGt gt = m_mapGts.get(sItem);
				if(gt != null) {
					m_currentSioGt = gt;
					updateDashboard();
				}
			}
		}
	}

	private void updatePlots() {
		// Only the current GT's holder is refreshed; holders of other GTs keep their last plots.
		SioRealTimePlotsDashboardHolder plotsDashboardHolder = m_mapPlotsDashboardHolders.get(m_currentSioGt);
		if(plotsDashboardHolder != null) {
			plotsDashboardHolder.updatePlots();
		}
	}

	@Override
	public void cleanup() {

		// Listeners are removed first so no new Tcl events reach the view while it is torn down.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		stopPlotting();

		if(m_gtComboBox != null) {
			// Detaching the listener before emptying the combo keeps removeAllItems from switching
			// GTs.
			m_gtComboBox.removeActionListener(m_gtComboListener);
			m_gtComboBox.removeAllItems();
		}

		if(m_plotsMgr != null) {
			m_plotsMgr.cleanup();
		}

		m_plotsMgr = null;
		m_gtComboBox = null;
		m_gtComboListener = null;
		m_ibert = null;
		m_currentSioGt = null;

		// References are cleared before the superclass cleanup runs.
		super.cleanup();
	}
}
