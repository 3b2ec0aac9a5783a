/*
 * Shows an internal-frame dashboard for one HardwareHbm: a left split with its properties and a
 * legend of activity-monitor channels, and a card area that switches between setup prompts and a
 * tabbed set of three throughput charts plus an activity-log table. Toolbar and prompt buttons
 * send start, pause, resume and stop as HbmAMonTask long tasks behind a ProgressDialog, and the
 * task callbacks re-enable the buttons. HTclEventBroker events reach handleTclEvent, which swaps
 * the HardwareHbm and HbmAMonManager, resets or freezes the charts and loads the CSV log through
 * displayLogFile. Most UI work from those events is deferred with SwingUtilities.invokeLater.
 * cleanup stops a running monitor, unregisters listeners and does nothing on a second call.
 */
package ui.views.labtools.dashboard.hbm;

import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmAvgSelector;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.data.labtools.hbm.HardwareHbmTempSelector;
import ui.data.labtools.hbm.HbmAMonManager;
import ui.data.labtools.hbm.HbmSelectorListener;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.hbm.HbmSelectorStatus;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.navigablereport.ReportSplitPane;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.hbm.plots.AddHbmChannelsPopup;
import ui.views.labtools.dashboard.hbm.plots.HbmBaseChart;
import ui.views.labtools.dashboard.hbm.plots.HbmLogTablePanel;
import ui.views.message.cmd.MsgLongTask;

/**
 * Takes part as a listener in several roles: legend-selection events arrive in handleEvent, broker
 * events in handleTclEvent, and the manager registers it as a selectors listener; zoom requests
 * come through the ZoomSupport methods.
 */
public class HbmDashboardView extends HInternalFrame implements HEventListener,
		HbmSelectorListener, HTclEventListener, ZoomSupport {
	/** Accelerator for Hbm Plots view*/
	private static final String SHORTCUT_SUFFIX = "_hw_hbm_plots_view";
	
	public static final Color GREEN = HColorUtils.darken(Color.green, 0.4f);
	public static final Color RED = HColorUtils.darken(Color.red, 0.3f);
	public static final Color BLUE = HColorUtils.darken(Color.blue, 0.3f);

	private static final String NO_CONTENT = "      No content.   ";

	private static final String NO_SELECTION = "No channels selected, press";
	private static final String PRESS = "Press ";
	private static final String SETUP_AMON = "Set up Activity Monitor";
	private static final String START_AMON = "Start Activity Monitor";

	private static final String EDIT = "Edit";
	private static final String ADD = "Add";
	private static final String REMOVE = "Remove";

	private static final String ACTIVE_VIEW = "Active";
	private static final String INACTIVE_VIEW = "Inactive";
	private static final String START_AMON_VIEW = "StartAMon";

	private static final String LOG_TOO_BIG = "Activity log file is too big. It would take some time to load it.";

	/**
	 * Byte threshold compared with File.length in displayLogFile; a log of exactly 100,000,000
	 * bytes already counts as too big unless the user chose to load it anyway.
	 */
	private static int MAX_LOG_SIZE = 100000000; // ~100M
	/**
	 * Result codes returned by displayLogFile and interpreted by updateLogOverlay; NO_LOG_ERROR
	 * also selects the default pause-or-stop hint overlay.
	 */
	private static final int NO_LOG_ERROR = 0;
	private static final int PATH_NOT_WRITABLE = 3;
	private static final int TOO_BIG_LOG_SIZE = 5;
	private static final int LOG_FILE_EXCEPTION = 7;
	private static final int LOG_FILE_NOT_EXIST = 9;

	/**
	 * Labels inside m_panelNotWritable; updateLogOverlay toggles their visibility to show which
	 * log problem applies.
	 */
	HMultilinePanel m_labelLogFileException;
	HMultilinePanel m_labelNotWritable;
	HMultilinePanel m_labelLogNotExist;

	private final double[] LEFT_PANEL_PROPORTIONS = { 0.33 };

	/**
	 * showLegendPanel treats any saved first proportion of 0.8 or more as this collapsed state and
	 * never restores it as a shown layout.
	 */
	private final double[] HIDE_LEGEND_PROPORTIONS = {1.0};
	private HPanel m_inactivePanel;
	private HPanel m_startAMonPanel;
	private final OptionsViewSplitPane m_optionsSplitPane;
	private final HSplitPane m_statusSplitpane;
	private HbmOptionsPane m_options;

	private HbmAMonManager m_aMonMgr;
	protected HardwareHbm m_hbm;
	protected HardwareDevice m_device;
	protected String m_name;

	private String m_dashboardName = "";
	private HbmPropertiesPanel m_propPanel;
	private HbmSelectorPanel m_selectorPanel;
	protected JPanel m_cardsPanel;
	private HTabbedPane m_plotsTabbedPane;
	/**
	 * Plot panels keyed by plot mode 1, 2 and 3, rebuilt by createAMonPlotsPane and shared with
	 * the legend panel; cleanup sets it to null and uses that null as its already-done marker.
	 */
	private Map<Integer, HbmPlotPanel> m_mapPlots;

	private HbmLogTablePanel m_logPanel = null;
	private String m_logFilePath = null;
	private String m_logFileDirPath = null;
	/**
	 * Rows parsed from the CSV activity log, the first row fixing the column count; getLogData
	 * hands out this same list, so holders see later reloads.
	 */
	private ArrayList<String[]> m_logData = new ArrayList<String[]>();
	/**
	 * Log table panels retired when a monitor run starts or the log path changes; they are kept
	 * here instead of being reused.
	 */
	private ArrayList<HbmLogTablePanel> m_oldLogPanels = new ArrayList<HbmLogTablePanel>();

	private HLabel m_noSelectionLabel;
	private HToggleButton m_optionsButton;
	private HToolBarButton m_setupButton;
	private HToolBarButton m_addButton;
	private HToolBarButton m_removeButton;
	private HToolBarButton m_startButton;
	private HToolBarButton m_playButton;
	private HToggleButton m_pauseButton;
	private HToolBarButton m_stopButton;
	private HToggleButton m_statusButton;
	/**
	 * True only while charts are frozen after a finish or pause event; start, resume and hbm
	 * replacement reset it, so zoom buttons stay disabled while samples stream in.
	 */
	private boolean m_canZoom;
	/** Zoom in button */
	private JideButton m_zoomInButton;
	/** Zoom out button */
	private JideButton m_zoomOutButton;
	/** Zoom fit button */
	private JideButton m_zoomFitButton;
	/**
	 * Tab that was selected when the log was last loaded; setTab2Plot returns to it when leaving
	 * the log tab.
	 */
	private Component m_prevSelectedTabbedComp;

	/**
	 * Wraps the Activity Log tab: its actual component is the too-big prompt or the log table, and
	 * its overlay shows the pause/stop hint or the access-error labels.
	 */
	private HDefaultOverlayable m_logOverlay;
	private JPanel m_panelTooBig;
	private JPanel m_panelNA;
	private JPanel m_panelNotWritable;
	private HHyperLinkButton m_btnLoadLog;
	private ReportSplitPane m_leftSplitpane;
	private HBMLegendPanel m_legendPanel;
	/**
	 * Proportions saved when the legend was hidden, restored by showLegendPanel(true).
	 */
	private double[] m_leftSplitpaneProportions;
	private HLabel m_setupLabel;

	/**
	 * Builds the whole view for one hbm and wires it to the broker and manager; the hbm must be
	 * non-null, since its name, device and flags are read at once.
	 */
	public HbmDashboardView(ProjectTab projectTab, HardwareHbm hbm) {
		super(PAViews.HBM, projectTab);

		setTitle(PAViews.HBM.getName() + " - " + hbm.getName());

		m_hbm = hbm;
		m_device = m_hbm.getDevice();
		m_name = m_hbm.getName();

		m_aMonMgr = new HbmAMonManager(m_hbm);
		m_mapPlots = new HashMap<Integer, HbmPlotPanel>();

		// The selector panel and options pane share this view's HbmAMonManager; after HW_HBM_ADD
		// the new manager is handed to the selector panel in handleTclEvent.
		m_selectorPanel = new HbmSelectorPanel(m_baseTab, m_hbm, m_aMonMgr, true);
		m_optionsSplitPane = new OptionsViewSplitPane(projectTab);
		m_options = new HbmOptionsPane(m_optionsSplitPane, projectTab, m_hbm,
				m_aMonMgr);

		// Order matters: initTwoPanels creates the placeholder panels and m_setupButton that
		// createCenterPanel adds as cards and updateToolbar enables, and createCenterPanel fills
		// m_mapPlots before installListeners registers its charts.
		initTwoPanels();
		JComponent centerPanel = createCenterPanel();

		m_statusSplitpane = new ReportSplitPane();
		m_statusSplitpane.add(createLeftPanel());
		m_statusSplitpane.add(m_optionsSplitPane);
		// When isCSSHBM is true the options pane is hidden and the split gives up the options
		// side; createLeftPanel and createToolBar hide the legend and monitor controls for the
		// same case.
		if (!m_hbm.isCSSHBM())
			m_statusSplitpane.setProportions(LEFT_PANEL_PROPORTIONS);
		else {
			m_statusSplitpane.setProportions(HIDE_LEGEND_PROPORTIONS);
			m_optionsSplitPane.setVisible(false);
		}
		m_canZoom = false;
		add(m_statusSplitpane);

		// createToolBar ends in updateToolbar, which reads m_legendPanel, so createLeftPanel above
		// must already have run.
		createToolBar();
		add(m_toolBar, BorderLayout.NORTH);
		installOptionsView(centerPanel);

		// the legend is hidden by default
		showLegendPanel(false);

		// installListeners dereferences m_legendPanel and iterates m_mapPlots, so it has to follow
		// createLeftPanel and createCenterPanel.
		installListeners();
	}

	/**
	 * Hides the legend by saving the current divider proportions and collapsing to
	 * HIDE_LEGEND_PROPORTIONS, and shows it by restoring them. Example: the constructor sets 0.5
	 * and then hides, saving 0.5, so a later show restores 0.5. A saved first value of 0.8 or
	 * more, or no saved value, is replaced by 0.33. Does nothing before m_leftSplitpane exists.
	 */
	public void showLegendPanel(boolean show) {
		if (m_leftSplitpane != null) {
			if (show) {
				if (m_leftSplitpaneProportions != null && m_leftSplitpaneProportions.length>0 && m_leftSplitpaneProportions[0]<0.8)
					m_leftSplitpane.setProportions(m_leftSplitpaneProportions);
				else
					m_leftSplitpane.setProportions(LEFT_PANEL_PROPORTIONS);
			} else {
				m_leftSplitpaneProportions = m_leftSplitpane.getProportions();
				if (m_leftSplitpaneProportions == null || m_leftSplitpaneProportions.length == 0
						|| m_leftSplitpaneProportions[0] >= 0.8)
					m_leftSplitpaneProportions = LEFT_PANEL_PROPORTIONS;
				m_leftSplitpane.setProportions(HIDE_LEGEND_PROPORTIONS);
			}
		}
	}

	private void installOptionsView(JComponent centerPanel) {
		m_optionsSplitPane.setInheritsPopupMenu(true);
		m_optionsSplitPane.setOptionViewPanels(m_options, centerPanel);
		m_optionsSplitPane.setOpened(false);
	}

	/**
	 * Routes hbm add/delete, monitor start, pause, resume, finish and update, channel selection,
	 * refresh, power, device and server-close events to handleTclEvent. The chart registration
	 * here covers only the panels built in the constructor; after an HW_HBM_ADD rebuild,
	 * updateObjects re-registers the new charts.
	 */
	private void installListeners() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		broker.addListener(RDITclEventType.HW_HBM_ADD, null, this, false);
		broker.addListener(RDITclEventType.HW_HBMMC_ADD, null, this, false);
		broker.addListener(RDITclEventType.HW_HBM_DELETE, null, this, false);

		broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);

		broker.addListener(RDITclEventType.HW_HBM_AMON_UPDATE, null, this,
				false);
		broker.addListener(RDITclEventType.HW_HBM_AMON_START, null, this, false);
		broker.addListener(RDITclEventType.HW_HBM_AMON_FINISH, null, this,
				false);
		broker.addListener(RDITclEventType.HW_HBM_AMON_PAUSE, null, this, false);
		broker.addListener(RDITclEventType.HW_HBM_AMON_RESUME, null, this,
				false);

		broker.addListener(RDITclEventType.HW_HBM_PC_SEL_CHANGE, null, this,
				false);

		broker.addListener(RDITclEventType.HW_HBM_REFRESH, null, this, false);
		broker.addListener(RDITclEventType.HW_HBM_POWER_UPDATE, null, this, false);

		// The manager notifies this view and the selector panel of selector changes and pushes
		// max-sample-count changes to the options pane and to each chart.
		m_aMonMgr.addSelectorsListener(this);
		m_aMonMgr.addSelectorsListener(m_selectorPanel);
		m_aMonMgr.addMaxSampleCountListener(m_options);
		// this is the list that will be used to update the charts
		for (HbmPlotPanel panel : m_mapPlots.values()) {
			HbmBaseChart chart = panel.getHbmChart();
			m_aMonMgr.addChartUpdateListener(chart);
			m_aMonMgr.addMaxSampleCountListener(chart);
		}

		m_legendPanel.getSelection().addEventListener(this);

	}

	/**
	 * True when the legend lists fewer channels than the manager has enabled selectors, e.g. 3
	 * legends against 8 enabled selectors allows Add, while equal counts disable it.
	 */
	private boolean canAddChannel() {
		if (disableAll())
			return false;
		if (m_legendPanel == null || m_aMonMgr==null)
			return false;
		return m_legendPanel.getLegendsCount() < m_aMonMgr
				.getEnabledSelectorsCount();
	}

	/**
	 * Enabled when at least one legend selection is a HardwareHbmSelector; other kinds of selected
	 * objects alone do not count.
	 */
	private boolean canRemoveChannel() {
		if (disableAll() || m_legendPanel == null)
			return false;
		SelectionMgr selection = m_legendPanel.getSelection();
		for (Selectable obj : selection.getAllSelectedObjects())
			if (obj instanceof HardwareHbmSelector)
				return true;
		return false;
	}

	/**
	 * Creates the toolbar buttons; Add, Remove, Start, Pause and Stop share one HbmButtonListener,
	 * while the status and options toggles have their own listeners. Zoom buttons are command
	 * buttons created with this view and SHORTCUT_SUFFIX.
	 */
	private void createToolBar() {

		m_toolBar = new HToolBar(getViewType(), m_baseTab);

		ActionListener listener = new HbmButtonListener();

		String tip = "Add activity monitor channels";
		m_addButton = m_toolBar.createButton(ADD, HIcon.ADD, tip,
				PAResourceEtoH.HbmDashboardView_ADD_ACTIVITY_MONITOR_CHANNELS);
		m_addButton.addActionListener(listener);

		tip = "Remove activity monitor channels";
		m_removeButton = m_toolBar.createButton(REMOVE, HIcon.REMOVE, tip,
				PAResourceEtoH.HbmDashboardView_REMOVE_ACTIVITY_MONITOR_CHANNELS);
		m_removeButton.addActionListener(listener);
		m_removeButton.setEnabled(false);

		tip = "Start";
		// Start is enabled only when at least one PC is marked or temperature is selected; the
		// updateToolbar call at the end of this method recomputes it anyway.
		m_startButton = m_toolBar.createShortcutButton("start_plot", tip, this, listener, "_hbm_plot");
		m_startButton.setEnabled(false); // may be re-enabled below
		if (m_aMonMgr != null) {
			HbmSelectorStatus selectorStatus = m_aMonMgr.getSelectorStatus();
			if (selectorStatus.getAllPCsMarkedCount() > 0
					|| m_aMonMgr.isTempSelected())
				m_startButton.setEnabled(true); // may be again disabled below
		}
		tip = "Pause";
		m_pauseButton = m_toolBar.createToggleButton("pause_plot",
				HIcon.PAUSE, tip, PAResourceEtoH.HbmDashboardView_PAUSE);
		m_pauseButton.addActionListener(listener);
		m_pauseButton.setEnabled(false);
		tip = "Stop";
		m_stopButton = m_toolBar.createShortcutButton("stop_plot", tip, this, listener, "_hbm_plot");
		m_stopButton.setEnabled(false);

		// For this hbm kind the channel and run controls are hidden; zoom, status and options
		// remain.
		if (m_hbm.isCSSHBM()) {
			m_addButton.setVisible(false);
			m_removeButton.setVisible(false);
			m_startButton.setVisible(false);
			m_pauseButton.setVisible(false);
			m_stopButton.setVisible(false);
		}
		m_zoomInButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
		m_zoomOutButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
		m_zoomFitButton = m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);

		tip = "Show status";
		m_statusButton = m_toolBar.createToggleButton("status_plot", HIcon.INFORMATION, tip, PAResourceEtoH.HbmDashboardView_SHOW_STATUS);
		m_statusButton.setSelected(true);
		// Shows or hides the properties panel above the legend.
		m_statusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_propPanel.setVisible(m_statusButton.isSelected());
			}
		});
		m_optionsButton = m_toolBar.createSettingsToggleButton();
		m_optionsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_optionsSplitPane != null)
					m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
			}
		});
		// Keeps the options toggle in step when the pane opens or closes by other means;
		// setSelected on a toggle button fires no action event, so this does not re-toggle the
		// pane.
		m_optionsSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						if ("optionsOpened".equals(evt
								.getPropertyName()))
							if (m_optionsButton.isSelected() != m_optionsSplitPane.isOpened())
								m_optionsButton.setSelected(m_optionsSplitPane.isOpened());
					}
				});

		updateToolbar();
	}

	/**
	 * Recomputes every button from the hbm status, monitor state, legend selection and zoom flag.
	 * When a manager exists, the Start and Remove states set just before are overwritten: Start
	 * then needs a marked PC or temperature selection and a stopped monitor, and Remove needs any
	 * legend selection. Pause and Stop follow isAMonOn.
	 */
	public void updateToolbar() {
		super.updateToolbar();
		boolean disableAll = disableAll();

		m_toolBar.enableButton(ADD, canAddChannel());
		m_toolBar.enableButton(REMOVE, canRemoveChannel());
		m_setupButton.setEnabled(!disableAll() && canAddChannel());
		m_startButton.setEnabled(!disableAll && !m_hbm.isAMonOn());
		if (m_aMonMgr != null) {
			HbmSelectorStatus selectorStatus = m_aMonMgr.getSelectorStatus();
			boolean canStart = (!disableAll
					&& !m_hbm.isAMonOn())
					&& (selectorStatus.getAllPCsMarkedCount() > 0 || m_aMonMgr
							.isTempSelected());
			m_startButton.setEnabled(!disableAll && canStart);
			m_toolBar.enableButton(REMOVE, (!disableAll && m_legendPanel != null && m_legendPanel
					.hasSelection()));
		}
		m_pauseButton.setEnabled(!disableAll && m_hbm.isAMonOn());
		m_stopButton.setEnabled(!disableAll && m_hbm.isAMonOn());
		m_zoomInButton.setEnabled(!disableAll && canZoomIn());
		m_zoomOutButton.setEnabled(!disableAll && canZoomOut());
		m_zoomFitButton.setEnabled(!disableAll && canZoom());
		m_statusButton.setEnabled(!disableAll);
		m_optionsButton.setEnabled(!disableAll);
	}

	/**
	 * @return true if one of this happens:<br>
	 *         1) m_hbm is null;<br>
	 *         2) m_hbm is not null but does not have a pass status
	 */
	private boolean disableAll() {
		return m_hbm == null || !m_hbm.isPassStatus();
	}

	/**
	 * Stacks the properties panel above a titled legend at a 0.5 split; for an hbm where isCSSHBM
	 * is true the legend part is hidden and the properties take the whole split.
	 */
	private JComponent createLeftPanel() {
		m_leftSplitpane = new ReportSplitPane(JSplitPane.VERTICAL_SPLIT);
		m_propPanel = new HbmPropertiesPanel(m_hbm);
		JPanel panel = new JPanel(new BorderLayout());
		HDashTitle legendTitle = new HDashTitle(
				"Activity Monitor Channels");
		m_legendPanel = new HBMLegendPanel((ProjectTab) m_baseTab, m_mapPlots);
		panel.add(legendTitle, BorderLayout.NORTH);
		panel.add(m_legendPanel, BorderLayout.CENTER);

		m_leftSplitpane.add(m_propPanel);
		m_leftSplitpane.add(panel);

		if (!m_hbm.isCSSHBM())
			m_leftSplitpane.setProportions(new double[] { 0.5 });
		else {
			m_leftSplitpane.setProportions(HIDE_LEGEND_PROPORTIONS);
			panel.setVisible(false);
		}

		return m_leftSplitpane;
	}

	private void labelSettings(HLabel label) {
		label.setForeground(Color.GRAY);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Builds the two placeholder cards: the inactive card reads "No channels selected, press [+]
	 * to set up Activity Monitor", the start card "Press [run] to start Activity Monitor". When
	 * disableAll is true the leading label shows the text of getCalStatus instead and both buttons
	 * start disabled.
	 */
	private void initTwoPanels() {

		//
		// first panel
		//
		m_noSelectionLabel = new HLabel(disableAll() ? m_hbm.getCalStatus() : NO_SELECTION);
		labelSettings(m_noSelectionLabel);

		String tip = SETUP_AMON;
		m_setupButton = new HToolBarButton(HIcon.ADD.getIcon(), tip,
				PAResourceEtoH.HbmDashboardView_SET_UP_ACTIVITY_MONITOR);
		m_setupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clicks are ignored while another long task is running.
				if (HSystem.checkLongTaskRunning(HbmDashboardView.this)) {
					return;
				}
				// The popup opens beside the button, placed from its screen position and size.
				Point location = m_setupButton.getLocationOnScreen();
				Dimension size = m_setupButton.getSize();
				showAddAMChannelsPopup(location, size);
			}
		});
		m_setupButton.setEnabled(!disableAll());

		m_setupLabel = new HLabel("to set up Activity Monitor");
		labelSettings(m_setupLabel);
		m_inactivePanel = createInactivePanel(createStartPanel(
				m_noSelectionLabel, m_setupButton, m_setupLabel));

		//
		// second panel
		//

		HLabel playLabel = new HLabel(disableAll() ? m_hbm.getCalStatus() : PRESS);
		playLabel.setForeground(Color.GRAY);
		playLabel.setHorizontalAlignment(SwingConstants.CENTER);
		playLabel.setVerticalAlignment(SwingConstants.CENTER);

		// The play button calls doStartAction directly, the same path as the toolbar Start.
		tip = START_AMON;
		m_playButton = new HToolBarButton(HIcon.RUN_TRIGGER.getIcon(), tip,
				PAResourceEtoH.HbmDashboardView_START_ACTIVITY_MONITOR);
		m_playButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doStartAction();
			}
		});
		m_playButton.setEnabled(!disableAll());

		HLabel startLabel = new HLabel("to start Activity Monitor");
		labelSettings(startLabel);
		m_startAMonPanel = createInactivePanel(createStartPanel(playLabel,
				m_playButton, startLabel));
	}

	private JPanel createStartPanel(HLabel label, HToolBarButton button,
			HLabel label2) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
		panel.setBackground(HColorUtils.getDefaultPanelBackground());
		panel.add(label);
		panel.add(button);
		panel.add(label2);

		return panel;
	}

	/**
	 * GridLayout(3, 0) fixes three equal rows, so the content sits in the middle third between two
	 * blank spacer labels.
	 */
	private HPanel createInactivePanel(Component centerComp) {
		HPanel placementPanel = new HPanel(new GridLayout(3, 0, 10, 10));
		placementPanel.setBackground(HColorUtils.getDefaultPanelBackground());
		HLabel dummyLabel = new HLabel("    ");
		dummyLabel.setSize(SwingUtils.scaleSize(30, 30));
		placementPanel.add(dummyLabel);
		placementPanel.add(centerComp);
		dummyLabel = new HLabel("    ");
		dummyLabel.setSize(SwingUtils.scaleSize(30, 30));
		placementPanel.add(dummyLabel);
		return placementPanel;
	}

	/**
	 * Registers the panel in m_mapPlots under its mode so event handlers can reach its chart; the
	 * chart is not yet registered with the manager here.
	 */
	private HbmPlotPanel createPlotPanel(int plotMode) {
		HbmPlotPanel plotPanel = new HbmPlotPanel(this, plotMode);
		m_mapPlots.put(plotMode, plotPanel);
		return plotPanel;
	}

	/**
	 * Rebuilds the plot tabs from scratch; chart listeners are dropped and m_mapPlots cleared
	 * first so no listener points at a discarded chart. Tabs end at indices 0 to 2 for read, write
	 * and overall plots and 3 for the log; index 2 is selected, which setTab2Plot also uses as its
	 * fallback.
	 */
	private HTabbedPane createAMonPlotsPane() {

		m_aMonMgr.removeAllChartUpdateListeners();
		m_mapPlots.clear();
		String tip = "HBM Activity Plots";
		if (m_plotsTabbedPane == null) {
			m_plotsTabbedPane = new HTabbedPane(PAResourceEtoH.HbmDashboardView_HBM_ACTIVITY_PLOTS);
			m_plotsTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
				}
			});
		} else
			m_plotsTabbedPane.removeAll();

		// plot modes: 1 - read, 2 - write, 3 - overall
		m_plotsTabbedPane.addTab("Read Throughput",
				createPlotPanel(1),
				PAResourceEtoH.HbmDashboardView_READ_THROUGHPUT);
		m_plotsTabbedPane.addTab("Write Throughput",
				createPlotPanel(2),
				PAResourceEtoH.HbmDashboardView_WRITE_THROUGHPUT);
		m_plotsTabbedPane.addTab("Overall Throughput",
				createPlotPanel(3),
				PAResourceEtoH.HbmDashboardView_OVERALL_THROUGHPUT);
		m_plotsTabbedPane.addTab("Activity Log", createDefaultLogPanel());

		m_plotsTabbedPane.setSelectedIndex(2);

		return m_plotsTabbedPane;
	}

	/**
	 * Holds the plots pane and the two placeholder panels as cards; updateStartLinkButton,
	 * showCardsPanel and updateObjects switch between them later.
	 */
	private Component createCardsPanel() {
		m_cardsPanel = new JPanel(new CardLayout());

		m_cardsPanel.add(createAMonPlotsPane(), ACTIVE_VIEW);
		m_cardsPanel.add(m_inactivePanel, INACTIVE_VIEW);
		m_cardsPanel.add(m_startAMonPanel, START_AMON_VIEW);

		((CardLayout) m_cardsPanel.getLayout())
				.show(m_cardsPanel, INACTIVE_VIEW);

		return m_cardsPanel;
	}

	/**
	 * Checks whether the folder of the given log file path is writable.
	 * 
	 * @return true if path is non-empty and its folder is writable. <br>
	 *         Note that false is returned for any exception.
	 */
	private boolean isLogFilePathWritable(String logFilePath) {
		// Only the parent folder is checked, not the file itself, so a missing log in a writable
		// folder still passes.
		boolean isWritableLogPath = false;
		if (Strings.isValid(logFilePath)) { // check if log file path is empty
			// or null
			try {
				File logFile = new File(logFilePath);
				if (logFile != null)
					isWritableLogPath = HFileUtils.isWritable(logFile
							.getParent());
			} catch (Exception e) {
				isWritableLogPath = false;
			}
		}
		return isWritableLogPath;
	}

	/**
	 * Builds the Activity Log tab as an overlay: the base shows the too-big prompt with a
	 * load-anyway link, and the overlay starts visible, showing the pause/stop hint when the log
	 * folder is writable and the permission labels otherwise. The log table replaces the base
	 * later in displayLogFile.
	 */
	private Component createDefaultLogPanel() {
		boolean isWritableLogPath = isLogFilePathWritable(m_hbm.getLogFilePath());

		// Add 'load log' button
		ActionListener loadLogListener = new ActionListener() {
			// Passing true skips the size limit; the log tab is then brought forward.
			public void actionPerformed(ActionEvent e) {
				displayLogFile(true);
				m_plotsTabbedPane.setSelectedComponent(m_logOverlay);
			}
		};
		m_btnLoadLog = new HHyperLinkButton("Load Activity Log any way.",
				loadLogListener,
				PAResourceEtoH.HbmDashboardView_LOAD_ACTIVITY_LOG_ANY);

		JPanel panelTooBig = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
		HLabel label = new HLabel(LOG_TOO_BIG);
		label.setForeground(Color.GRAY);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		panelTooBig.add(label);
		panelTooBig.add(m_btnLoadLog);

		m_panelTooBig = createInactivePanel(panelTooBig);

		m_logOverlay = new HDefaultOverlayable(m_panelTooBig);

		// Shared container for the three error labels; updateLogOverlay decides which of them are
		// visible.
		m_panelNotWritable = HDefaultOverlayable.createContainer();

		// Create a persistent label to show log file error: not writable
		String txt = "Please check your file and folder access permission settings.";
		m_labelNotWritable = HDefaultOverlayable.createLabel(txt);
		m_panelNotWritable.add(m_labelNotWritable);
		// Create a persistent label to show log file error: access failure
		txt = "Failed accessing the log file";
		m_labelLogFileException = HDefaultOverlayable.createLabel(txt);
		m_panelNotWritable.add(m_labelLogFileException);

		// Create a persistent label to show log file does not exist
		m_labelLogNotExist = HDefaultOverlayable.createLabel(txt);
		m_panelNotWritable.add(m_labelLogNotExist);
		m_labelLogNotExist.setVisible(false);

		m_panelNA = HDefaultOverlayable.createContainer();
		m_panelNA.add(HDefaultOverlayable.createLabel("Press the "));
		m_panelNA.add(HDefaultOverlayable.createButton(HIcon.PAUSE, "Pause Activity Monitor",
				PAResourceEtoH.HbmDashboardView_PAUSE_ACTIVITY_MONITOR, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// doClick goes through HbmButtonListener, so these hint buttons behave exactly
				// like the toolbar Pause and Stop, including the long-task guard.
				m_pauseButton.doClick();
			}
		}));
		m_panelNA.add(HDefaultOverlayable.createLabel(" or "));
		m_panelNA.add(HDefaultOverlayable.createButton(HIcon.STOP, "Stop Activity Monitor",
				PAResourceEtoH.HbmDashboardView_STOP_ACTIVITY_MONITOR, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_stopButton.doClick();
			}
		}));
		m_panelNA.add(HDefaultOverlayable.createLabel(" button to see Activity Log."));

		// The initial overlay depends only on whether the hbm's log folder is writable.
		if (isWritableLogPath)
			m_logOverlay.setOverlayComponent(m_panelNA);
		else
			m_logOverlay.setOverlayComponent(m_panelNotWritable);
		m_logOverlay.setOverlayVisible(true);

		return m_logOverlay;
	}

	/**
	 * Picks the card from the selection and monitor state: with no temperature, no average and no
	 * marked PC, the inactive card shows and Start is disabled; with a selection and the monitor
	 * on, the plots card shows; otherwise the start card shows with Start enabled.
	 */
	public void updateStartLinkButton() {
		if (m_hbm == null || m_aMonMgr == null)
			return;

		CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();
		HbmSelectorStatus selectorStatus = m_aMonMgr.getSelectorStatus();
		if (!m_aMonMgr.isTempSelected() && !m_aMonMgr.isAvgSelected()
				&& selectorStatus.getAllPCsMarkedCount() <= 0) {
			m_noSelectionLabel.setText(NO_SELECTION);
			enableStartButton(false);
			cardLayout.show(m_cardsPanel, INACTIVE_VIEW);
		} else {
			if (m_hbm.isAMonOn()) {
				enableStartButton(false);
				cardLayout.show(m_cardsPanel, ACTIVE_VIEW);
			} else {
				enableStartButton(true);
				cardLayout.show(m_cardsPanel, START_AMON_VIEW);
			}
		}
	}

	/**
	 * The setup button and its label are visible only while an hbm exists. The plots card is
	 * chosen only when active is true and the hbm passes disableAll; inactive also collapses the
	 * legend.
	 */
	public void showCardsPanel(boolean active) {
		if (m_setupButton != null)
			m_setupButton.setVisible(m_hbm != null);
		if (m_setupLabel != null)
			m_setupLabel.setVisible(m_hbm != null);
		if (!active && m_leftSplitpane != null)
			m_leftSplitpane.setProportions(HIDE_LEGEND_PROPORTIONS);
		if (m_cardsPanel != null) {
			CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();
			cardLayout.show(m_cardsPanel, active && !disableAll() ? ACTIVE_VIEW : INACTIVE_VIEW);
		}

	}

	private JComponent createCenterPanel() {
		createCardsPanel();
		HPanel panelCenter = new HPanel(new BorderLayout());
		panelCenter.add(m_cardsPanel, BorderLayout.CENTER);

		return panelCenter;
	}

	public void setDashboardName(String dashboardName) {
		this.m_dashboardName = dashboardName;
	}

	public void setConnected(boolean bConnect) {

	}

	/**
	 * Returns null while the Activity Log tab is selected or no tabs exist.
	 */
	public HbmBaseChart getSelectedHbmChart() {
		if (m_plotsTabbedPane != null) {
			Component comp = m_plotsTabbedPane.getSelectedComponent();
			if (comp instanceof HbmPlotPanel)
				return ((HbmPlotPanel) comp).getHbmChart();
		}
		return null;
	}

	public void refresh() {
		super.refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canZoomIn() {
		// All three zoom queries share m_canZoom, so zoom in, out and fit are always enabled
		// together.
		return m_canZoom;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canZoomOut() {
		return m_canZoom;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canZoom() {
		return m_canZoom;
	}

	/**
	 * @return the {@link HbmBaseChart} that is currently selected.
	 */
	private HbmBaseChart getActiveChart() {
		// Same lookup as getSelectedHbmChart; zoom calls are silently ignored while the log tab is
		// selected.
		if (m_plotsTabbedPane != null) {
			final Component selComp = m_plotsTabbedPane.getSelectedComponent();
			if (selComp instanceof HbmPlotPanel) {
				return ((HbmPlotPanel) selComp).getHbmChart();
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void zoomIn() {
		final HbmBaseChart activeChart = getActiveChart();
		if (activeChart != null) {
			activeChart.zoomIn();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void zoomOut() {
		final HbmBaseChart activeChart = getActiveChart();
		if (activeChart != null) {
			activeChart.zoomOut();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void zoomFit() {
		final HbmBaseChart activeChart = getActiveChart();
		if (activeChart != null) {
			activeChart.zoomFit();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void zoomArea() {
		final HbmBaseChart activeChart = getActiveChart();
		if (activeChart != null) {
			activeChart.zoomArea();
		}
	}

	/**
	 * Receives legend selection events. Type 7 updates the toolbar and, having no break, continues
	 * into the repaint done for types 80 and 81; other types are ignored.
	 */
	public void handleEvent(HEvent evt) {
		int type = evt.getType();
		switch (type) {
		case 7:
			updateToolbar();
		case 80:
		case 81: {
			repaint();
		}
		}
	}

	/**
	 * Dispatches broker events. Most handlers build a HardwareHbm from the event's data pointer,
	 * skip a zero pointer and act only when it equals the current m_hbm; Swing work is then
	 * deferred with invokeLater.
	 */
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType) {
		case HW_HBM_ADD:
			// Only the after phase is used. A newly added hbm is a new object, so it is matched by
			// device and name; the view adopts it, creates a new manager and, on the event thread,
			// rebuilds the plot tabs and lets updateObjects rewire listeners.
			if (event.isAfter()) {
				HardwareHbm hbm = new HardwareHbm(event.getDataCPtr());
				if (hbm.getDevice().equals(m_device)
						&& hbm.getName().equals(m_name)) {
					this.m_hbm = hbm;
					this.m_aMonMgr = new HbmAMonManager(m_hbm);
					m_propPanel.setHbm(hbm);
					m_canZoom = false;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							m_propPanel.updateValues(false);
							m_selectorPanel.updateObjects(m_hbm, m_aMonMgr);
							createAMonPlotsPane();
							updateObjects(m_hbm);
							if (m_legendPanel != null)
								m_legendPanel.refreshLegendPanel(m_mapPlots);
						}
					});
				}

			}
			break;
		case HW_HBM_DELETE:
			// Acts in the before phase while the hbm is still usable: it stops a running monitor
			// and clears its time stamps, then drops m_hbm. The deferred part empties the tabs and
			// legend, cleans up plot panels, and updateObjects(null) shows the empty state and
			// discards the manager.
			if (event.isBefore()) {
				final HardwareHbm hbm = new HardwareHbm(event.getDataCPtr());
				if (hbm.equals(m_hbm))
					try {
						if (m_hbm.isAMonOn()) {
							m_hbm.turnAMonOnOff(false);
						}
						m_hbm.clearAllTimeStamps();
						m_hbm = null;
						m_canZoom = false;
						m_propPanel.setHbm(m_hbm);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								m_propPanel.removeAllValues();
								m_plotsTabbedPane.removeAll();
								if (m_legendPanel != null)
									m_legendPanel.removeSelectors();
								for (HbmPlotPanel panel : m_mapPlots.values()) {
									panel.cleanup();
								}
								updateObjects(m_hbm);
								m_selectorPanel.updateObjects(hbm, m_aMonMgr);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
			}
			break;
		// Refreshes properties, selectors and legend on the event thread; the refresh of the base
		// view runs at once on the calling thread.
		case HW_HBM_REFRESH: {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_propPanel.updateValues(false);
					m_selectorPanel.updateObjects(m_hbm, m_aMonMgr);
					updateObjects(m_hbm);
					if (m_legendPanel != null)
						m_legendPanel.refreshLegendPanel(m_mapPlots);
				}
			});
			refresh();
		}
			break;
		// Only the memory-controller power status is refreshed, deferred to the event thread.
		case HW_HBMMC_ADD:
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_propPanel.refreshMcPowerStatus();
				}
			});
			break;
		// Refreshes the power status on the calling thread, then continues into the device-update
		// case.
		case HW_HBM_POWER_UPDATE:
			m_propPanel
			.refreshMcPowerStatus();
		case HW_DEVICE_UPDATE: {
			new HardwareDevice(event.getDataCPtr());
		}
			break;
		case HW_SERVER_CLOSE:
			// With multiple cables enabled only the server owning this hbm's device clears the
			// dashboard; otherwise any server close does.
			if (ParamMgr.isMultipleCablesEnabled()) {
				HardwareServer server = new HardwareServer(event.getKey());
				if (m_hbm != null
						&& server.equals(m_hbm.getDevice().getServer())) {
					clearDashboard();
				}
			} else {
				clearDashboard();
			}
			break;

		case HW_HBM_AMON_UPDATE:
			// Each update appends the newest samples to the charts on the event thread through the
			// manager.
			long ptr = event.getDataCPtr();
			if (ptr == 0)
				break;
			HardwareHbm hbm = new HardwareHbm(ptr);
			if (hbm.equals(m_hbm) && m_aMonMgr != null) {
				try {
					SwingUtilities.invokeLater(() -> m_aMonMgr.addPoints());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

			// Selection changes from the broker are replayed through the manager so the selector
			// listeners refresh.
			case HW_HBM_PC_SEL_CHANGE: {
				ptr = event.getDataCPtr();
				if (ptr == 0)
					break;
				hbm = new HardwareHbm(ptr);
				if (hbm.equals(m_hbm) && m_aMonMgr != null) {
					try {
						SwingUtilities.invokeLater(() -> m_aMonMgr.fireHbmRefreshSelectorsEvent());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
			case HW_HBM_AMON_START: {
				ptr = event.getDataCPtr();
				if (ptr == 0)
					break;
				hbm = new HardwareHbm(ptr);
				if (hbm.equals(m_hbm) && m_aMonMgr != null) {
					// Sample numbering restarts for the new run, and the current log panel is
					// retired so the next log load builds a fresh table instead of reloading the
					// old one.
					m_aMonMgr.resetCurrentSampleIdx();
					boolean needExcludePause = !m_plotsTabbedPane.isVisible();
					try {
						if (m_logPanel != null) {
							m_oldLogPanels.add(m_logPanel);
							m_logPanel = null;
						}
						// On the event thread every chart gets the current max display sample
						// count, is cleared and receives the manager's selectors, then the plots
						// card is shown. Pause and Stop are enabled, the log tab is left, and the
						// log overlay shows either the pause/stop hint or the permission error.
						SwingUtilities.invokeLater(() -> {
							for (HbmPlotPanel panel : m_mapPlots.values()) {
								HbmBaseChart hbmChart = panel.getHbmChart();
								hbmChart.updateMaxDisplaySampleCount(m_aMonMgr.getHbmMaxDisplaySampleCount());
								hbmChart.resetHbmChart();
								m_canZoom = false;
								Collection<HardwareHbmSelector> selectors = m_aMonMgr.getSelectors();
								m_aMonMgr.resetChartsDB(hbmChart);
								hbmChart.setSelectors(selectors, panel.getScrollableView());
								showCardsPanel(true);
							}
							enablePauseButton(true, false);
							enableStopButton(true);
							m_selectorPanel.refreshSelectors();
							setTab2Plot();
							if (isLogFilePathWritable(m_hbm.getLogFilePath()))
								updateLogOverlay(NO_LOG_ERROR);
							else
								updateLogOverlay(PATH_NOT_WRITABLE);
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
			// Runs on the calling thread. Finishing freezes the charts for zooming, restores
			// Start, disables Stop and Pause, and loads the log subject to the size limit; any
			// error code is shown on the log overlay.
			case HW_HBM_AMON_FINISH:
				if (m_hbm != null) {
					ptr = event.getDataCPtr();
					if (ptr == 0)
						break;
					hbm = new HardwareHbm(ptr);
					if (hbm.equals(m_hbm) && m_aMonMgr != null) {
						m_canZoom = true;
						enableStartButton(true);
						enableStopButton(false);
						enablePauseButton(false, false);
						m_selectorPanel.refreshSelectors();
						int logResult = displayLogFile(false);
						if (logResult != NO_LOG_ERROR)
							updateLogOverlay(logResult);
					}
				}
				break;
			// Handled only while the monitor reports on. Pausing saves the current chart models,
			// enables zoom and loads the log recorded so far; Pause stays enabled so a second
			// press resumes.
			case HW_HBM_AMON_PAUSE:
				if (m_hbm != null && m_hbm.isAMonOn()) {
					ptr = event.getDataCPtr();
					if (ptr == 0)
						break;
					hbm = new HardwareHbm(ptr);
					if (hbm.equals(m_hbm) && m_aMonMgr != null) {
						SwingUtilities.invokeLater(() -> {
							m_canZoom = true;
							for (HbmPlotPanel panel : m_mapPlots
									.values()) {
								HbmBaseChart hbmChart = panel
										.getHbmChart();
								hbmChart.updateMaxDisplaySampleCount(m_aMonMgr.getHbmMaxDisplaySampleCount());
								hbmChart.saveCurrentModels();
							}
							int logResult = displayLogFile(false);
							if (logResult != NO_LOG_ERROR)
								updateLogOverlay(logResult);

							enablePauseButton(true, true);
							enableStopButton(true);
						});
					}
				}
				break;
			// Marks where the pause happened: the pause point goes half a sample after the current
			// index, e.g. index 40 gives 40.5, and is recorded in the manager for that chart
			// before new current models start collecting. The view then returns to a plot tab.
			case HW_HBM_AMON_RESUME:
				if (m_hbm != null && m_hbm.isAMonOn()) {
					ptr = event.getDataCPtr();
					if (ptr == 0)
						break;
					hbm = new HardwareHbm(ptr);
					if (hbm.equals(m_hbm) && m_aMonMgr != null) {
						SwingUtilities.invokeLater(() -> {
							m_canZoom = false;
							for (HbmPlotPanel panel : m_mapPlots
									.values()) {
								HbmBaseChart hbmChart = panel
										.getHbmChart();
								hbmChart.updateMaxDisplaySampleCount(m_aMonMgr.getHbmMaxDisplaySampleCount());
								ChartPoint pausePoint = hbmChart
										.addPausePoint(m_aMonMgr.getCurrentSampleIdx() + 0.5);
								m_aMonMgr.addPausePoint(
										pausePoint, hbmChart);
								hbmChart.createNewCurrentModels();
							}
							enablePauseButton(true, false);
							enableStopButton(true);
							setTab2Plot();
						});
					}
				}
				break;
		}
	}

	/**
	 * Leaves the log tab only if it is selected, going back to the remembered tab or, when that is
	 * missing or is the log itself, to index 2 (overall throughput).
	 */
	private void setTab2Plot() {
		if (m_plotsTabbedPane.getSelectedComponent() == m_logOverlay) {
			if (m_prevSelectedTabbedComp != null
					&& m_prevSelectedTabbedComp != m_logOverlay)
				m_plotsTabbedPane.setSelectedComponent(m_prevSelectedTabbedComp);
			else
				m_plotsTabbedPane.setSelectedIndex(2);
		}
	}

	/**
	 * Maps a displayLogFile result to the log tab: permission and read errors show the failure
	 * label, a missing file shows its own message, too big shows the load-anyway prompt, and
	 * anything else shows the pause/stop hint.
	 */
	private void updateLogOverlay(int error) {
		switch (error) {
			case PATH_NOT_WRITABLE:
			case LOG_FILE_EXCEPTION:
			m_labelLogNotExist.setVisible(false);
			m_labelLogFileException.setVisible(true);
			m_logOverlay.setOverlayComponent(m_panelNotWritable);
			m_logOverlay.setOverlayVisible(true);
			break;

			// The message names the missing file, as "File <path> does not exist.", when
			// m_logFilePath is set, else the generic sentence; the failure label is hidden so only
			// this message shows.
			case LOG_FILE_NOT_EXIST:
				StringBuilder sb = new StringBuilder();
				m_labelLogNotExist.setVisible(false);
				String tip = "Log file does not exist.";
				if (Strings.isValid(m_logFilePath)) {
					sb.append("File " + m_logFilePath + " does not exist.\n");
					if (Strings.isValid(m_logFileDirPath)) {
						m_labelLogNotExist
								.setText("Please make sure path "
										+ m_logFileDirPath + " is writable.\n");
						m_labelLogNotExist.setVisible(true);
					}
				} else
					sb.append(tip);
				m_labelLogNotExist.setText(sb.toString());
				m_labelLogFileException.setVisible(false);
				m_labelLogNotExist.setVisible(true);
				m_logOverlay.setOverlayComponent(m_panelNotWritable);
				m_logOverlay.setOverlayVisible(true);
				break;

			// Puts the too-big prompt back as the tab content and hides the overlay so its
			// load-anyway link can be clicked.
			case TOO_BIG_LOG_SIZE:
				m_logOverlay.setActualComponent(m_panelTooBig);
				m_logOverlay.setOverlayVisible(false);
				break;

			case NO_LOG_ERROR:
			default:
				m_logOverlay.setOverlayComponent(m_panelNA);
				m_logOverlay.setOverlayVisible(true);
		}
	}

	/**
	 * Only stops a running monitor; panels and listeners are left as they are.
	 */
	protected void clearDashboard() {
		if (m_hbm != null) {
			if (m_hbm.isAMonOn()) {
				m_hbm.turnAMonOnOff(false);
			}
		}
	}

	public HardwareHbm getHbm () {
		return m_hbm;
	}

	public HbmAMonManager getAMonManager () {
		return m_aMonMgr;
	}

	/**
	 * Reads the CSV activity log into m_logData and shows it in the log tab, returning
	 * NO_LOG_ERROR or an error code for updateLogOverlay. A path that is not a CSV skips reading,
	 * and whatever rows m_logData already holds are shown again under the new path.
	 */
	private int displayLogFile(boolean ignoreSize) {
		if (m_hbm != null) {
			m_logFilePath = m_hbm.getLogFilePath();
			// Validate log file path
			if (!isLogFilePathWritable(m_logFilePath))
				return PATH_NOT_WRITABLE;
			if (Strings.isValid(m_logFilePath) &&
					HFileView.isCsvExtension(HFileUtils.getExtension(m_logFilePath))) { // if there is a path to a CSV log file
				// Retrieve size of CSV Activity Log File
				File fLog = null;
				try {
					fLog = new File(m_logFilePath);
					if (!fLog.exists()) {
						return LOG_FILE_NOT_EXIST;
					}
					// The size check applies only when ignoreSize is false: a 150,000,000-byte log
					// returns TOO_BIG_LOG_SIZE from a finish or pause event but is loaded from the
					// load-anyway link.
					if (!ignoreSize && (ignoreSize || (fLog.length() >= MAX_LOG_SIZE))) {
						return TOO_BIG_LOG_SIZE;
					}
					// Any failure while reading, including a row wider than the first, is reported
					// as LOG_FILE_EXCEPTION.
					loadLogData(fLog);
				} catch (Exception exception) {
					return LOG_FILE_EXCEPTION;
				}
			}
			// A table is built only when more than two rows were parsed; with two or fewer the tab
			// keeps its current content and NO_LOG_ERROR is still returned.
			if (m_logData.size() > 2) {
				String tip = "HBM Activity Log Panel";
				boolean bAdd = false;
				// A missing panel or a changed path creates a new table; the same path reloads the
				// data into the existing one.
				if (m_logPanel == null) {
					m_logPanel = new HbmLogTablePanel(this, m_logFilePath,
							PAResourceEtoH.HbmDashboardView_HBM_ACTIVITY_LOG_PANEL);
					bAdd = true;
				} else if (m_logPanel.sameCsvPath(m_logFilePath)) {
					m_logPanel.reloadData(m_logData, true);
				} else {
					m_oldLogPanels.add(m_logPanel);
					m_logPanel = new HbmLogTablePanel(this, m_logFilePath,
							PAResourceEtoH.HbmDashboardView_HBM_ACTIVITY_LOG_PANEL);
					bAdd = true;
				}
				// The table is swapped in when new or when the too-big prompt is showing; the tab
				// is re-added if it was removed, e.g. by an hbm delete clearing all tabs.
				if (bAdd || m_logOverlay.getActualComponent() == m_panelTooBig) {
					m_logOverlay.setActualComponent(m_logPanel);
					m_logOverlay.setOverlayComponent(m_panelNA);
					int tabIndex = m_plotsTabbedPane.getTabIndex(m_logOverlay);
					if (tabIndex < 0)
						m_plotsTabbedPane.add("Activity Log", m_logOverlay);
					m_logOverlay.setOverlayVisible(false);
				}
				// Remembered so setTab2Plot can return here; if this is the log tab itself,
				// setTab2Plot falls back to index 2.
				m_prevSelectedTabbedComp = m_plotsTabbedPane.getSelectedComponent();
			}
		}
		return NO_LOG_ERROR;
	}

	public ArrayList<String[]> getLogData() {
		return m_logData;
	}

	/**
	 * Row lookup for the log table; out-of-range rows give null.
	 */
	public String[] getLogDataAt(int row) {
		if (row >= 0 && row < m_logData.size())
			return m_logData.get(row);
		return null;
	}

	/**
	 * Parses the file line by line, splitting on commas; blank lines and lines without tokens are
	 * skipped. The reader is closed in finally even when parsing throws.
	 */
	private void loadLogData(File fLog) throws Exception {
		BufferedReader reader = null;
		try {
			if (fLog != null && fLog.canRead()) {
				reader = new BufferedReader(new FileReader(fLog));
				String line = null;
				int count = 0;
				// m_logData is cleared only when the first usable line is found, so an unreadable
				// or blank file keeps the previous rows.
				boolean bDoneClear = false;
				while ((line = reader.readLine()) != null) {
					if (Strings.isValid(line)) {
						StringTokenizer tokenizer = new StringTokenizer(line,
								",");
						int tokensCount = tokenizer.countTokens();
						if (tokensCount == 0)
							continue;
						// The first usable line fixes the width: "time,rd,wr" gives 3, and a later
						// "5,10" becomes ["5","10",""]. StringTokenizer returns no empty tokens,
						// so "a,,b" yields two values padded at the end; a line with more values
						// than the width overruns rowData and throws.
						if (count == 0)
							count = tokensCount;
						if (!bDoneClear) {
							m_logData.clear();
							bDoneClear = true;
						}
						String[] rowData = new String[count];
						int idx = 0;
						while (tokenizer.hasMoreTokens()) {
							String token = tokenizer.nextToken();
							if (Strings.isValid(token))
								rowData[idx++] = token;
							else
								rowData[idx++] = "";
						}
						while (idx < count)
							rowData[idx++] = "";
						m_logData.add(rowData);
					}
				}
			}
		} finally {
			if (reader != null)
				reader.close();
		}
	}

	// task types: 10 - start, 11 - pause, 12 - resume, 13 - stop
	private void execAMonTask(int taskType) {
		// The callback re-enables what the request disabled: after start, Pause and Stop; after
		// pause or resume, Pause; after a stop or any other type, Start.
		execAMonTask(m_hbm, taskType, this, new HbmAMonTaskCallback() {
			@Override
			public void doAction(int taskType) {
				if (taskType == 10) {
					m_pauseButton.setEnabled(true);
					m_stopButton.setEnabled(true);
				} else if (taskType != 11 && taskType != 12) {
					m_startButton.setEnabled(true);
				} else {
					m_pauseButton.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Runs the request as a long task behind a ProgressDialog; the callback is called from endTask
	 * with the task type, whatever state endTask receives.
	 */
	public static void execAMonTask(HardwareHbm hbm, int taskType,
			Component parent, HbmAMonTaskCallback callback) {
		HbmAMonTask task = new HbmAMonTask(hbm, taskType, callback);
		ProgressDialog dialog = new ProgressDialog(parent, task, true, false);
		dialog.startLongTask();
	}

	private void enableStartButton(boolean bEnabled) {
		m_startButton.setEnabled(bEnabled);
	}

	private void enableStopButton(boolean bEnabled) {
		m_stopButton.setEnabled(bEnabled);
	}

	private void enablePauseButton(boolean bEnabled, boolean bSelected) {
		m_pauseButton.setEnabled(bEnabled);
	}

	/**
	 * Start is disabled up front so it cannot be pressed twice; the start callback enables Pause
	 * and Stop, and the START event resets the charts.
	 */
	private void doStartAction() {
		m_startButton.setEnabled(false);
		if (m_aMonMgr != null)
			m_aMonMgr.getSelectorStatus();

		execAMonTask(10);
	}

	private void doStopAction() {
		m_stopButton.setEnabled(false);
		m_pauseButton.setEnabled(false);
		// Clearing the pause toggle makes the next Pause click a pause, since HbmButtonListener
		// picks pause or resume from the toggle state.
		m_pauseButton.setSelected(false);
		if (m_aMonMgr != null) {
			m_aMonMgr.getSelectorStatus();
			// Chart settings are reset before the stop request is sent.
			initPlotPanelsYAxes();
		}
		execAMonTask(13);
	}

	private void initPlotPanelsYAxes() {
		for (HbmPlotPanel panel : m_mapPlots.values())
			panel.initChartSettings();
	}

	public void addChannelsAction(Point location, Dimension size) {
		showAddAMChannelsPopup(location, size);
	}

	/**
	 * Syncs the placeholders, buttons and listeners with the given hbm. With null it shows the
	 * empty state, closes options and discards the manager; otherwise it enables the prompt
	 * buttons unless disableAll is true.
	 */
	private void updateObjects(HardwareHbm hbm) {

		if (hbm == null) {
			showCardsPanel(false);
			m_noSelectionLabel.setText(NO_CONTENT);
			m_setupButton.setEnabled(false);
			m_playButton.setEnabled(false);
			m_optionsSplitPane.setOpened(false);
			if (m_aMonMgr != null)
				m_aMonMgr.cleanup();
			m_aMonMgr = null;
		} else {
			showCardsPanel(true);
			boolean bBad = disableAll();
			m_noSelectionLabel.setText(bBad ? m_hbm.getCalStatus() : NO_SELECTION);
			m_setupButton.setEnabled(!bBad);
			m_playButton.setEnabled(!bBad);
			// Rewires the current manager, which is new after HW_HBM_ADD, to the current charts,
			// this view, the selector panel and the options pane.
			if (m_mapPlots != null && m_mapPlots.size() > 0) {
				m_aMonMgr.removeAllChartUpdateListeners();
				for (HbmPlotPanel panel : m_mapPlots.values()) {
					HbmBaseChart chart = panel.getHbmChart();
					m_aMonMgr.addChartUpdateListener(chart);
					m_aMonMgr.addMaxSampleCountListener(chart);
				}
			}
			m_aMonMgr.addSelectorsListener(this);
			m_aMonMgr.addSelectorsListener(m_selectorPanel);
			m_aMonMgr.addMaxSampleCountListener(m_options);
		}

		// Unless the monitor is running, the inactive card replaces whatever showCardsPanel chose
		// above.
		if (hbm == null || !hbm.isAMonOn())
			((CardLayout) (m_cardsPanel.getLayout())).show(m_cardsPanel,
					INACTIVE_VIEW);
		updateToolbar();

	}

	public void cleanup() {
		// Returns early if cleanup has already run, so listeners and panels are not cleaned up
		// twice.
		if (m_mapPlots == null)
			return;

		// A running monitor is stopped first, while m_hbm is still set and before the broker
		// listeners are removed.
		if (m_hbm != null && m_hbm.isAMonOn()) {
			m_hbm.turnAMonOnOff(false);
		}
		if (m_legendPanel != null) {
			m_legendPanel.getSelection().removeEventListener(this);
			m_legendPanel.cleanup();
		}
		// clean listeners
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		if (m_aMonMgr != null) {
			m_aMonMgr.removeSelectorsListener(this);
			m_aMonMgr.removeSelectorsListener(m_selectorPanel);
			m_aMonMgr.removeAllChartUpdateListeners();
			m_aMonMgr.cleanup();
		}
		m_selectorPanel.cleanup();
		m_selectorPanel = null;
		m_propPanel.cleanup();
		m_propPanel = null;
		for (HbmPlotPanel panel : m_mapPlots.values())
			panel.cleanup();
		m_mapPlots = null;

		if (m_logData != null)
			m_logData.clear();

		if (m_options != null)
			m_options.cleanup();
		m_options = null;

		m_hbm = null;
		m_device = null;

		super.cleanup();
	}

	/**
	 * Rebuilds the legend from the manager's selectors and collapses it when none remain, then
	 * updates the cards and toolbar. Expects m_aMonMgr to be set whenever the legend exists.
	 */
	public void refreshSelectors() {
		if (m_legendPanel != null) {
			Collection<HardwareHbmSelector> selectors = m_aMonMgr.getSelectors();
			m_legendPanel.updateSelList(selectors);
			if(selectors == null || selectors.isEmpty()) {
				showLegendPanel(false);
			}
		}
		updateStartLinkButton();
		updateToolbar();
	}

	/**
	 * Zero once the manager has been discarded, e.g. after the hbm was deleted.
	 */
	public int getMaxEnabledChannelsCount() {
		if (m_aMonMgr != null)
			return m_aMonMgr.getEnabledSelectorsCount();
		return 0;
	}

	/**
	 * Shared listener for the toolbar channel and run buttons; clicks are ignored while any long
	 * task runs.
	 */
	private class HbmButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (HSystem.isLongTaskRunning()) {
				return;
			}

			Object source = e.getSource();

			if (m_startButton.equals(source)) {
				doStartAction();
			} else if (m_pauseButton.equals(source)) {
				// The toggle has already flipped when this runs, so selected means pause and
				// unselected means resume. The button stays disabled until the task callback
				// re-enables it.
				m_pauseButton.setEnabled(false);
				if (m_pauseButton.isSelected())
					execAMonTask(11);
				else
					execAMonTask(12);
			} else if (m_stopButton.equals(source)) {
				doStopAction();
			} else if (m_addButton.equals(source) && m_selectorPanel != null
					&& m_legendPanel != null) {
				showAddAMChannelsPopup();
			} else if (m_removeButton.equals(source) && m_selectorPanel != null
					&& m_legendPanel != null) {
				ArrayList<Selectable> selectors = m_legendPanel.getSelectedModelObjects();
				if (selectors != null && selectors.size() > 0)
					removeMcItems(selectors);
			}
		}
	}

	/**
	 * Anchors the popup at the Add button, or the toolbar when that button is not showing; without
	 * a toolbar it uses the view's position and a third of its preferred size.
	 */
	private void showAddAMChannelsPopup() {
		Point location;
		Dimension d;
		if (m_toolBar != null && m_addButton != null) {
			location = m_addButton.isShowing() ? m_addButton.getLocationOnScreen() : m_toolBar.getLocationOnScreen();
			d = m_addButton.getSize();
		} else {
			location = getLocationOnScreen();
			d = new Dimension(getPreferredSize().width/3, getPreferredSize().height/3);
		}
		showAddAMChannelsPopup(location, d);
	}

	/**
	 * The popup opens at the anchor's right edge, halfway down: an anchor at (100, 50) of size
	 * 24x24 places it at (124, 62). Selectors already in the legend are passed so the popup can
	 * exclude them.
	 */
	public void showAddAMChannelsPopup(Point location, Dimension size) {
		ArrayList<HardwareHbmSelector> selectosToExclude = getCurrentSelectedSelectors();

		AddHbmChannelsPopup popup = new AddHbmChannelsPopup(this,
				selectosToExclude);
		popup.setFocusable(true);
		popup.show(location.x + (int) size.getWidth(),
				location.y + (int) (size.getHeight() / 2.0));
	}

	/**
	 * Returns null when no legend exists.
	 */
	public ArrayList<HardwareHbmSelector> getCurrentSelectedSelectors() {
		if (m_legendPanel == null)
			return null;
		return m_legendPanel.getListSelectors();
	}

	/**
	 * Applies a channel selection from the popup. While the monitor runs the user must confirm a
	 * stop; only "Stop Monitor" (index 0) proceeds, and the settings are applied in the stop
	 * callback. Cancelling or closing the dialog changes nothing.
	 */
	public void addMcItems(final ArrayList<Selectable> selectables) {
		if (m_hbm.isAMonOn()) {
			Object[] options = { "Stop Monitor", "Cancel" };
			String msg = "Activity Monitor is running. It must be stopped before changing settings.";
			int retVal = HOptionPane.showOptionDialog(this, msg, "Activity Monitor Running", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (retVal == 0)
				execAMonTask(m_hbm, 13, this,
						new HbmAMonTaskCallback() {
							@Override
							public void doAction(int taskType) {
								SettingsInfo settingsInfo = new SettingsInfo(
										selectables);
								m_aMonMgr.notifyAMonIsSet(
										settingsInfo.m_isAMonSet,
										settingsInfo.m_chSelectors,
										settingsInfo.m_hasTemp,
										settingsInfo.m_hasAvg);
								// After a stop, the selector task runs only if something was
								// chosen; the direct path below runs it unconditionally.
								if (settingsInfo.m_isAMonSet) {
									HbmSelectorPanel.execSelectorTask(
											settingsInfo.m_tobeActed, null,
											m_hbm, m_aMonMgr, HbmDashboardView.this);
								}
							}
						});
		} else {
			SettingsInfo settingsInfo = new SettingsInfo(selectables);
			m_aMonMgr.notifyAMonIsSet(settingsInfo.m_isAMonSet,
					settingsInfo.m_chSelectors, settingsInfo.m_hasTemp,
					settingsInfo.m_hasAvg);

			HbmSelectorPanel.execSelectorTask(settingsInfo.m_tobeActed, null,
					m_hbm, m_aMonMgr, this);
		}
	}

	/**
	 * Mirrors addMcItems for removal: SettingsInfo is built with toAdd false, and the channel
	 * pairs go in the second argument of execSelectorTask. Here the stop callback runs the
	 * selector task even when nothing was set.
	 */
	public void removeMcItems(final ArrayList<Selectable> selectables) {
		if (m_hbm.isAMonOn()) {
			Object[] options = { "Stop Monitor", "Cancel" };
			String msg = "Activity Monitor is running. It must be stopped before changing settings.";
			int retVal = HOptionPane.showOptionDialog(this, msg, "Activity Monitor Running", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (retVal == 0)
				execAMonTask(m_hbm, 13, this,
						new HbmAMonTaskCallback() {
							@Override
							public void doAction(int taskType) {
								SettingsInfo settingsInfo = new SettingsInfo(
										selectables, false);
								m_aMonMgr.notifyAMonIsSet(
										settingsInfo.m_isAMonSet,
										settingsInfo.m_chSelectors,
										settingsInfo.m_hasTemp,
										settingsInfo.m_hasAvg);
								HbmSelectorPanel.execSelectorTask(null,
										settingsInfo.m_tobeActed, m_hbm, m_aMonMgr, HbmDashboardView.this);
							}
						});
		} else {
			SettingsInfo settingsInfo = new SettingsInfo(selectables, false);
			m_aMonMgr.notifyAMonIsSet(settingsInfo.m_isAMonSet,
					settingsInfo.m_chSelectors, settingsInfo.m_hasTemp,
					settingsInfo.m_hasAvg);

			HbmSelectorPanel.execSelectorTask(null, settingsInfo.m_tobeActed,
					m_hbm, m_aMonMgr, this);
		}
	}

	/**
	 * Called with the task type once an HbmAMonTask has ended.
	 */
	public interface HbmAMonTaskCallback {
		public void doAction(int taskType);
	}

	/**
	 * Runs one start, pause, resume or stop command for an hbm as a long task with an
	 * indeterminate progress status. Unknown task types use the start title and message and send
	 * no command.
	 */
	private static class HbmAMonTask extends MsgLongTask {
		private final int m_taskType;
		private final HardwareHbm m_hbm;
		private final HbmAMonTaskCallback m_callback;

		public HbmAMonTask(HardwareHbm hbm, int taskType,
				HbmAMonTaskCallback callback) {
			m_hbm = hbm;
			m_taskType = taskType;
			m_callback = callback;
		}

		@Override
		public String getTaskTitle() {
			switch (m_taskType) {
			case 10:
				return START_AMON;
			case 11:
				return "Pause Activity Monitor";
			case 12:
				return "Resume Activity Monitor";
			case 13:
				return "Stop Activity Monitor";
			}
			return START_AMON;
		}

		@Override
		public String getTaskInitialMessage() {
			switch (m_taskType) {
			case 10:
				return "Start Activity Monitor...";
			case 11:
				return "Pause Activity Monitor...";
			case 12:
				return "Resume Activity Monitor...";
			case 13:
				return "Stop Activity Monitor...";
			}
			return "Start Activity Monitor...";
		}

		@Override
		public void runTask() throws CommandFailedException {
			TaskStatus status = CommandsProcessor.getTaskStatus();
			status.setDeterminate(false);
			switch (m_taskType) {
			case 10:
				LabtoolsCommands.startHbmAmon(m_hbm);
				break;
			case 11:
				LabtoolsCommands.pauseHbmAmon(m_hbm);
				break;
			case 12:
				LabtoolsCommands.resumeHbmAmon(m_hbm);
				break;
			case 13:
				LabtoolsCommands.stopHbmAmon(m_hbm);
				break;
			}
		}

		@Override
		public void endTask(int state) {
			// The base class finishes first, then the callback lets the view re-enable its
			// buttons.
			super.endTask(state);
			if (m_callback != null) {
				m_callback.doAction(m_taskType);
			}
		}
	}

	/**
	 * Sorts the chosen selectables into temperature, average and channel selectors and flags the
	 * matching selector-status updates.
	 */
	private class SettingsInfo {
		boolean m_toAdd = true;
		boolean m_hasTemp = false;
		boolean m_hasAvg = false;
		boolean m_isAMonSet = false;
		ArrayList<HardwareHbmSelector> m_chSelectors;
		ArrayList<Pair<Integer, Integer>> m_tobeActed;

		public SettingsInfo(ArrayList<Selectable> selectables) {
			this(selectables, true);
		}

		public SettingsInfo(ArrayList<Selectable> selectables, boolean toAdd) {
			m_toAdd = toAdd;
			m_chSelectors = new ArrayList<HardwareHbmSelector>();
			m_tobeActed = new ArrayList<Pair<Integer, Integer>>();
			// Temperature and average checks come first, so an object matching them is flagged,
			// not listed as a channel. Channels are kept both as selectors and as (getNumMC,
			// getNumPC) pairs for execSelectorTask.
			for (Selectable sel : selectables) {
				if (sel instanceof HardwareHbmTempSelector)
					m_hasTemp = true;
				else if (sel instanceof HardwareHbmAvgSelector)
					m_hasAvg = true;
				else if (sel instanceof HardwareHbmSelector) {
					m_chSelectors.add((HardwareHbmSelector) sel);
					Pair<Integer, Integer> key = new Pair<Integer, Integer>(
							((HardwareHbmSelector)sel).getNumMC(),
							((HardwareHbmSelector)sel).getNumPC());
					m_tobeActed.add(key);
				}
			}
			// True when anything at all was chosen.
			m_isAMonSet = m_hasTemp || m_hasAvg || m_chSelectors.size() > 0;
			if (m_aMonMgr != null) {
				HbmSelectorStatus selectorStatus = m_aMonMgr.getSelectorStatus();
				if (selectorStatus != null) {
					if (m_hasAvg)
						selectorStatus.needUpdateAvg(toAdd);
					if (m_hasTemp)
						selectorStatus.needUpdateTemp(toAdd);
					// When removing, the average update is switched off if the marked count minus
					// the removed channels is below two: 3 marked PCs with 2 removed leaves 1, so
					// needUpdateAvg(false) is called.
					if (!toAdd
							&& (selectorStatus.getAllPCsMarkedCount() - m_chSelectors
									.size() < 2))
						selectorStatus.needUpdateAvg(false);
				}
			}
		}
	}

}
