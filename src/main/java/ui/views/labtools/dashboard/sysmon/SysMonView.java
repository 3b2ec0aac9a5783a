/*
 * Builds a dashboard frame for one hardware system monitor and keeps it in step with monitor
 * events. The constructor creates the plot manager, the options split pane, the main panel and a
 * toolbar inside a layered pane, then registers with the shared broker for monitor-change,
 * server-close and device-update events. A change event for this view's own monitor is passed to
 * the Swing thread, where the plot manager appends points and the toolbar is refreshed. A server
 * close clears the dashboard through a hook that subclasses fill in, as they do for the frame
 * content and options view. Zoom requests go to whichever chart was last set as active.
 */
package ui.views.labtools.dashboard.sysmon;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.SysMonPlotManager;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HPopupMenu;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.sysmon.SysMonChart;
import ui.views.labtools.sysmon.SysMonUtils;

/**
 * Base dashboard view for a System Monitor: toolbar, options pane and
 * general event handling shared by the subclasses.
 */
public class SysMonView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener, ZoomSupport {

	/**
	 *  String suffix used for the shortcut.
	 */
	protected static final String SHORTCUT_SUFFIX = "_sysmon_dashboard_view";
	protected ProgramDebugTab m_projectTab;
	protected HardwareSysMon m_sysmon;
	/** System Monitor device name. */
	protected String m_deviceName = "";

	/**
	 * Stays null until setActiveChart is called, and the zoom methods use it without a null check,
	 * so a chart must be set before any zoom command runs.
	 */
	protected SysMonChart m_activeChart;
	
	protected HToolBarButton m_refreshButton;

	/** Active refresh rate in milliseconds. */
	protected int m_refreshRate = 1000;

	/** Reference to current temperature units. */
	protected String m_currentTempUnit;

	protected SysMonPlotManager m_plotMgr;

	/** Current sensor index. */
	protected int m_idxSensor = 0;

	/** Splitter pane for sensor view and options. */
	protected OptionsViewSplitPane m_splitPane;

	/** Options panel for the details view. */
	protected final SysMonPlotOptions m_options;

	protected HToggleButton m_optionsBtn;
	
    protected HToolBarButton m_addButton;
    protected HToolBarButton m_removeButton;
	private JideButton m_zoomInButton;
	private JideButton m_zoomOutButton;
	private JideButton m_zoomFitButton;
    
	public SysMonView(final ProjectTab projectTab, final HardwareSysMon sysMon) {
		super(PAViews.SYSMON, projectTab);

		setTitle(PAViews.SYSMON.getName() + " - " + sysMon.getName());
		// The cast requires the tab to be a ProgramDebugTab and throws ClassCastException
		// otherwise.
		m_projectTab = (ProgramDebugTab)projectTab;
		m_sysmon = sysMon;
		m_deviceName = sysMon.getDevice().getName();
        
		m_plotMgr = new SysMonPlotManager(m_sysmon);

		// Read once here, so later changes to the temperature scale are not reflected in this
		// field.
		m_currentTempUnit = sysMon.getTemperatureSensor().getCurrentTempScaleName();
        
		// create splitter at this point so subclasses have it
		m_splitPane = new OptionsViewSplitPane(projectTab);

		// Built on the split pane, which therefore has to exist first.
		m_options = new SysMonPlotOptions(m_splitPane, projectTab);

		JLayeredPane layeredPane  = new JLayeredPane();
		layeredPane.setLayout(new BorderLayout());
		// createFrame and _installOptionsView are overridable and run from this constructor,
		// before any subclass field initializers, so overrides must not depend on their own
		// class's fields.
		layeredPane.add(createFrame(), BorderLayout.CENTER);
		_installOptionsView(layeredPane);
		
		HToolBar bar = createToolbar();
		String orientation = BorderLayout.WEST;
        // The toolbar ends up along the top edge with horizontal orientation, replacing the
        // vertical orientation set in createToolbar.
        orientation = BorderLayout.NORTH;
		bar.setOrientation(SwingConstants.HORIZONTAL);
		layeredPane.add(bar, orientation);

		// set refresh to 0 while UI elements are created
		final int rate = m_sysmon.getRefreshRate();
		// Example: a monitor rate of 0 leaves m_refreshRate at 1000, so refreshing restarts at
		// 1000 ms once the view is built.
		if (rate > 0)
			m_refreshRate = rate;
		m_sysmon.setRefreshRate(0);

		add(layeredPane, BorderLayout.CENTER);

		final HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_SYSMON_CHANGE, null,
				this, false);
		broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);

		// Restarted only after the listeners are registered.
		m_sysmon.setRefreshRate(m_refreshRate);
	}

	/**
	 * Empty implementation for set up of the options table after all of the
	 * components have been defined.
	 * @param layeredPane
	 */
	protected void _installOptionsView(final JLayeredPane layeredPane) {}

	/**
	 * Clears system monitor data from the dashboard.
	 */
	protected void clearDashboard() {}

	public int getPlotRefreshRate() {
		return(m_refreshRate);
	}

	public void setPlotRefreshRate (final int rate) {
		m_refreshRate = rate;
	}

	/**
	 * Creates a container to hold the UI components and insert them into the sysmon view
	 * @return The UI components held in a container
	 */
	protected Component createFrame() {

		final JPanel mainPanel = new JPanel(new BorderLayout());

		return(mainPanel);
	}

	@Override
	public void handleEvent(final HEvent event) {
		// Type 7 also refreshes the toolbar state before repainting, types 80 and 81 only repaint,
		// and all other types are ignored.
		switch(event.getType()) {
		case 7:
			updateToolbar();
			repaint();
			break;

		case 80:
		case 81:
			repaint();
			break;
		}
	}


	@Override
	public void handleTclEvent(final HTclEvent event) {
		final RDITclEventType eventType = (RDITclEventType)event.getType();
		switch (eventType) {
		case HW_SYSMON_CHANGE:
			if (!HardwareManager.ignoreObjectChanges()) {
				// Wraps the event's native pointer so that equals can match it against this view's
				// monitor; events for other monitors are dropped.
				final HardwareSysMon sysMon = new HardwareSysMon(event.getDataCPtr());
				if (sysMon.equals(m_sysmon)) {
					try {
						// The null check matters because cleanup nulls m_plotMgr, and a task
						// queued before cleanup can still run afterwards.
						SwingUtilities.invokeLater(() -> {
		                    if (m_plotMgr != null) {
		                        m_plotMgr.addPoints();
		                        updateToolbar();
		                    }
		                });
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case HW_SERVER_CLOSE:
			// With multiple cables enabled, only the close of the server that owns this monitor's
			// device clears the dashboard; otherwise any server close clears it.
			if (ParamMgr.isMultipleCablesEnabled()){
				final HardwareServer server = new HardwareServer(event.getKey());
				if (m_sysmon != null &&
						server.equals(m_sysmon.getDevice().getServer())) {
					clearDashboard();
				}
			} else {
				clearDashboard();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final String cmd = e.getActionCommand();

		// Commands other than "refresh" are ignored.
		switch (cmd) {
		case "refresh":
			refreshSysMon();
			break;
		}
	}

	/**
	 *  Force a refresh of the system monitor to be able to see data on the chart quickly.
	 */
	protected void refreshSysMon() {
		// Makes this monitor the current selection, with this view as source, before the refresh
		// command runs.
		m_projectTab.getSelection().replace(m_sysmon, this);
		LabtoolsCommands.refreshSysMon(m_sysmon);
	}

	/**
	 * Creates the toolbar to be display across the top of the dashboard window
	 * @return The created toolbar
	 */
	private HToolBar createToolbar() {
		// Uses the inherited toolbar and base-tab fields; the listener added to m_splitPane below
		// requires the split pane to exist before this method is called.
		m_toolBar = new HToolBar(PAViews.SYSMON, this, m_baseTab);
		m_toolBar.setOrientation(SwingConstants.VERTICAL	);

		String tip = "Add selected sensor(s)";
		m_addButton = m_toolBar.createButton("new", tip, PAResourceQtoS.SysMonView_ADD_SELECTED_SENSOR);
		// Both sensor buttons start disabled, and nothing in this class enables them.
		m_addButton.setEnabled(false);
		
		tip = "Remove selected sensor(s)";
		m_removeButton = m_toolBar.createButton("remove", HIcon.REMOVE_ROW, tip , 
				PAResourceQtoS.SysMonView_REMOVE_SELECTED_SENSOR);
		
		m_removeButton.setEnabled(false);

		// Refresh
		tip = "Refresh System Monitor";
		m_refreshButton = m_toolBar.createButton("refresh", "Refresh System Monitor",
				PAResourceQtoS.SysMonView_REFRESH_SYSTEM_MONITOR);
		
		// Each zoom button is bound to this view, so its command reaches the zoom methods below
		// and from there the active chart.
		m_zoomInButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, "sysmon_chart");
			
		m_zoomOutButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, "sysmon_chart");
			
		m_zoomFitButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, "sysmon_chart");

		m_optionsBtn = m_toolBar.createSettingsToggleButton();
		m_optionsBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				if (m_splitPane != null) {
					// When the pane opens, this monitor and its active chart become SysMonChart's
					// current ones, and the options panel is refreshed from them.
					m_splitPane.setOpened(!m_splitPane.isOpened());

					if(m_splitPane.isOpened()) {
						SysMonChart.setCurrentSysmon(m_sysmon);
						SysMonChart.setCurrentSysMonChart(m_activeChart);

						if (m_options != null)
							m_options.updateInfo(m_sysmon, m_activeChart);
					}
				}
			}
		});

		m_splitPane.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if("optionsOpened".equals(evt.getPropertyName())) {
					// Keeps the toggle in step when the pane is opened or closed elsewhere; the
					// comparison skips redundant setSelected calls.
					if (m_optionsBtn.isSelected() != m_splitPane.isOpened())
						m_optionsBtn.setSelected(m_splitPane.isOpened());
				}
			}
		});

		updateToolbar();

		return m_toolBar;

	}

	protected void addExpandCollapseButtons() {
	}


	protected void addPlotWindowbutton() {
	}

	private void showJtagScanRateMenu(final MouseEvent me) {
		SysMonChart.setCurrentSysmon(m_sysmon);
		final JPopupMenu popup = new HPopupMenu();
		// getLabtoolsMenu builds a new menu on each call, so the components moved into the popup
		// come from a fresh menu every time.
		final HMenu menuJtag = getLabtoolsMenu().getJtagScanRateMenu();
		SysMonUtils.setJtagMenuSelection(m_sysmon, menuJtag);
		for (final Component comp :menuJtag.getMenuComponents()) {
			popup.add(comp);
		}
		SwingUtils.showPopup(popup, me);
	}

	/**
	 * Creates the LabTools menu
	 * @return The LabTools menu
	 */
	public LabtoolsMenu getLabtoolsMenu() {
		return(new LabtoolsMenu(m_projectTab, null));
	}

	@Override
	public void updateToolbar() {
		// Manual refresh is enabled only while a monitor exists and its automatic refresh rate is
		// 0.
		if (m_refreshButton != null)
			m_refreshButton.setEnabled(m_sysmon != null && m_sysmon.getRefreshRate() == 0);

		if (m_toolBar != null) {
			m_toolBar.updateToolbar();
		}
	}

	@Override
	public void cleanup() {
		if (m_sysmon != null) {
			// Automatic refresh stops only when the workspace reports no other dashboard for the
			// same monitor, so other views of it keep updating.
			if (m_projectTab != null && 
					m_projectTab.getWorkspace() != null && 
					!m_projectTab.getWorkspace().hasOtherSysmonDashboard(m_sysmon))
				m_sysmon.setRefreshRate(0);
		}

		HTclEventBroker.sharedInstance().removeAllListeners(this);
		// Must run only once, because m_options and m_plotMgr are used without a null check.
		m_options.cleanup();
		m_splitPane = null;
		m_plotMgr.cleanup();
		m_plotMgr = null;
		super.cleanup();
	}


	public HardwareSysMon getSysMon() {
		return m_sysmon;
	}


	public SysMonChart getActiveChart() {
		return m_activeChart;
	}


	public SysMonPlotManager getPlotManager() {
		return m_plotMgr;
	}


	public void incSensorIdx() {
		m_idxSensor++;
	}


	public int getNextSensorIdx() {
		return m_idxSensor;
	}

    /**
     * Returns the plot color for a sensor.
     * @param sensor
     * @param num
     * @return The sensor color
     */
    public Color getSensorColor(final HardwareSysMonSensor sensor, final int num) {
        // Returns yellow for every sensor and index.
        return Color.YELLOW;
    }
    

	public void setActiveChart(final SysMonChart chart) {
		m_activeChart = chart;
	}

	@Override
	public void zoomFit() {
		m_activeChart.zoomFit();
	}

	@Override
	public void zoomIn() {
		m_activeChart.zoomIn();
	}

	@Override
	public void zoomOut() {
		m_activeChart.zoomOut();
	}

	@Override
	public void zoomArea() {
		m_activeChart.zoomArea();
	}

	@Override
	public boolean canZoomIn() {
		// Zoom is always reported as available, whether or not an active chart is set.
		return true;
	}

	@Override
	public boolean canZoomOut() {
		return true;
	}

	@Override
	public boolean canZoom() {
		return true;
	}
}
