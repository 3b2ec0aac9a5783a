/*
 * Builds the Swing options panel for the system monitor plot, with one radio-button group for the
 * JTAG scan rate and one for the plot track time. Each button is paired with a CommandHandler
 * looked up from the project tab. A button is enabled only while its command can run, and a click
 * runs the paired command. Before any command runs, the sysmon and chart handed in through
 * updateInfo are pushed into SysMonChart's static setters. updateScanRate moves the scan selection
 * to match a rate in milliseconds, and the scan listener is detached while it does so.
 */
package ui.views.labtools.dashboard.sysmon;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.jdesktop.swingx.VerticalLayout;

import ui.data.labtools.sysmon.HardwareSysMon;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.labtools.sysmon.SysMonChart;

/**
 * Options view for the system monitor plot: JTAG scan rate and plot track time.
 ******************************************************************************
 */
public class SysMonPlotOptions extends OptionsView {

  private static final String TITLE = "Plot Settings";

  //Scan rate buttons
  private CommandHandler m_scan1sCmd;
  /**
   * Each handler is looked up once in createScanRateButtons and kept for the life of the view,
   * both for enabling its button and for running on click.
   */
  private CommandHandler m_scan5sCmd;
  private CommandHandler m_scan10sCmd;
  private CommandHandler m_scan30sCmd;
  private CommandHandler m_scan1mCmd;
  private CommandHandler m_scanManualCmd;
  /**
   * All six scan buttons share m_grpScan, so selecting one deselects the other five.
   */
  private HRadioButton m_scan1sRB;
  private HRadioButton m_scan5sRB;
  private HRadioButton m_scan10sRB;
  private HRadioButton m_scan30sRB;
  private HRadioButton m_scan1mRB;
  private HRadioButton m_scanManualRB;

  //Tracker time buttons
  private CommandHandler m_track1mCmd;
  private CommandHandler m_track5mCmd;
  private CommandHandler m_track10mCmd;
  private CommandHandler m_track20mCmd;
  /**
   * The track buttons share m_grpTracker, which is separate from the scan group, so one scan
   * choice and one track choice can be selected at the same time.
   */
  private HRadioButton m_track1mRB;
  private HRadioButton m_track5mRB;
  private HRadioButton m_track10mRB;
  private HRadioButton m_track20mRB;


  // Click listener
  private RadioButtonListener m_lScanRate;
  /**
   * Holds one listener instance per group. Install replaces the instance, so uninstall must run
   * first with the instance still stored here, or the old listener stays attached alongside the
   * new one.
   */
  private RadioButtonListener m_lTrackTime;

  //Other data
  private ButtonGroup m_grpScan;
  private ButtonGroup m_grpTracker;
  /**
   * Set by updateInfo and nulled by cleanup. Until updateInfo runs, a click passes null to the
   * SysMonChart setters.
   */
  private HardwareSysMon m_sysMon;
  private SysMonChart m_chart;



  /**
   * Constructs a <code>SysMonPlotOptions</code> instance.
   *
   * @param parent parent component object
   * @param tab    project tab object
   ************************************************************
   */
  public SysMonPlotOptions(OptionsViewSplitPane parent, ProjectTab tab) {
    // init looks up commands through the inherited m_tab, so it runs only after the superclass
    // constructor.
    super(parent, tab, TITLE);
    init();
    setPreferredSize(SwingUtils.scaleSize(160, 500));
  }


  /**
   * Inits the dialog.
   *
   *********************************************************
   */
  private void init() {
    // The buttons must exist before createOptionsGridPanel places them and before
    // installButtonListeners attaches to them.
    createScanRateButtons();
    createTrackerTimeButtons();

    HScrollPane scrollPane = new HScrollPane(createOptionsGridPanel());
    scrollPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
    setContent(scrollPane);

    // Create this option pane' button
    JPanel rightPanel = createOptionsButtonPanel(false);
    HDashTitle titlePanel = new HDashTitle(TITLE);
    titlePanel.addRightComponent(rightPanel);

    add(titlePanel, BorderLayout.NORTH);
    // Listeners are attached last, once every button has been created and laid out.
    installButtonListeners();
  }


  /**
   * Installs the listeners for option objects.
   *
   *********************************************************
   */
  private void installButtonListeners() {
    // At construction both groups get a fresh listener, so each button ends up with exactly one
    // listener.
    installButtonListeners(true, true);
  }


  /**
   * Installs the listeners for option group objects.
   *
   * @param bScanRate <code>true</code> to install scan rate group listeners
   * @param bTrackTime <code>true</code> to install tracker time group listeners
   *********************************************************
   */
  private void installButtonListeners(boolean bScanRate, boolean bTrackTime) {
    if (bScanRate) {
      //scan rate
      m_lScanRate = new RadioButtonListener();
      m_scan1sRB.addActionListener(m_lScanRate);
      m_scan5sRB.addActionListener(m_lScanRate);
      m_scan10sRB.addActionListener(m_lScanRate);
      m_scan30sRB.addActionListener(m_lScanRate);
      m_scan1mRB.addActionListener(m_lScanRate);
      m_scanManualRB.addActionListener(m_lScanRate);
    }
    if (bTrackTime) {
      //track time
      m_lTrackTime = new RadioButtonListener();
      m_track1mRB.addActionListener(m_lTrackTime);
      m_track5mRB.addActionListener(m_lTrackTime);
      m_track10mRB.addActionListener(m_lTrackTime);
      m_track20mRB.addActionListener(m_lTrackTime);
    }
  }


  /**
   * Uninstalls the listeners for option group objects.
   *
   * @param bScanRate <code>true</code> to uninstall scan rate group listeners
   * @param bTrackTime <code>true</code> to uninstall tracker time group listeners
   *********************************************************
   */
  private void uninstallButtonListeners(boolean bScanRate, boolean bTrackTime) {
    if (bScanRate) {
      //scan rate
      m_scan1sRB.removeActionListener(m_lScanRate);
      m_scan5sRB.removeActionListener(m_lScanRate);
      m_scan10sRB.removeActionListener(m_lScanRate);
      m_scan30sRB.removeActionListener(m_lScanRate);
      m_scan1mRB.removeActionListener(m_lScanRate);
      m_scanManualRB.removeActionListener(m_lScanRate);
    }
    if (bTrackTime) {
      //track time
      m_track1mRB.removeActionListener(m_lTrackTime);
      m_track5mRB.removeActionListener(m_lTrackTime);
      m_track10mRB.removeActionListener(m_lTrackTime);
      m_track20mRB.removeActionListener(m_lTrackTime);
    }
  }


  /**
   * Creates scan rate buttons.
   *
   *********************************************************
   */
  private void createScanRateButtons() {
    //scan rate buttons
    m_scan1sCmd = m_tab.findCommand(PACommandNames.SET_1S_JTAG_SCAN_RATE);
    m_scan5sCmd = m_tab.findCommand(PACommandNames.SET_5S_JTAG_SCAN_RATE);
    m_scan10sCmd = m_tab.findCommand(PACommandNames.SET_10S_JTAG_SCAN_RATE);
    m_scan30sCmd = m_tab.findCommand(PACommandNames.SET_30S_JTAG_SCAN_RATE);
    m_scan1mCmd = m_tab.findCommand(PACommandNames.SET_1M_JTAG_SCAN_RATE);
    m_scanManualCmd = m_tab.findCommand(PACommandNames.SET_MANUAL_JTAG_SCAN);

    // A fresh ButtonGroup ties the six scan buttons together so that at most one is selected.
    m_grpScan = new ButtonGroup();
    String tip = "1s";
    // The 1s button starts selected. The string passed first becomes the button's name argument to
    // HRadioButton.
    m_scan1sRB = createButton(tip, m_grpScan, true,
                              PAResourceQtoS.SysMonPlotOptions_1S, m_scan1sCmd);

    tip = "5s";
    m_scan5sRB = createButton(tip, m_grpScan, false,
                              PAResourceQtoS.SysMonPlotOptions_5S, m_scan5sCmd);

    tip = "10s";
    m_scan10sRB = createButton(tip, m_grpScan, false,
                               PAResourceQtoS.SysMonPlotOptions_10S,
                               m_scan10sCmd);

    tip = "30s";
    m_scan30sRB = createButton(tip, m_grpScan, false,
                               PAResourceQtoS.SysMonPlotOptions_30S,
                               m_scan30sCmd);

    tip = "1m";
    m_scan1mRB = createButton(tip, m_grpScan, false,
                              PAResourceQtoS.SysMonPlotOptions_1M, m_scan1mCmd);

    tip = "Manual";
    m_scanManualRB = createButton(tip, m_grpScan, false,
                                  PAResourceQtoS.SysMonPlotOptions_MANUAL,
                                  m_scanManualCmd);
  }


  /**
   * Creates track time buttons.
   *
   *********************************************************
   */
  private void createTrackerTimeButtons() {
    //track time buttons
    m_track1mCmd = m_tab.findCommand(PACommandNames.SET_1M_TRACKER_TIME);
    m_track5mCmd = m_tab.findCommand(PACommandNames.SET_5M_TRACKER_TIME);
    m_track10mCmd = m_tab.findCommand(PACommandNames.SET_10M_TRACKER_TIME);
    m_track20mCmd = m_tab.findCommand(PACommandNames.SET_20M_TRACKER_TIME);

    m_grpTracker = new ButtonGroup();
    String tip = "1m";
    // The 1m track button starts selected. It uses the same resource key as the 1m scan button but
    // sits in the other group.
    m_track1mRB = createButton(tip, m_grpTracker, true,
                               PAResourceQtoS.SysMonPlotOptions_1M,
                               m_track1mCmd);

    tip = "5m";
    m_track5mRB = createButton(tip, m_grpTracker, false,
                               PAResourceQtoS.SysMonPlotOptions_5M,
                               m_track5mCmd);

    tip = "10m";
    m_track10mRB = createButton(tip, m_grpTracker, false,
                                PAResourceQtoS.SysMonPlotOptions_10M,
                                m_track10mCmd);

    tip = "20m";
    m_track20mRB = createButton(tip, m_grpTracker, false,
                                PAResourceQtoS.SysMonPlotOptions_20M,
                                m_track20mCmd);
  }


  /**
   * Creates buttons.
   *
   * @param name the name of the buttons
   * @param grpBtn group object of the buttons
   * @param isSelected <code>true</code> for the buttons to be selected
   * @param resource resource of the buttons
   * @param cmd command on the buttons
   * @return HRadioButton created buttons
   *********************************************************
   */
  private HRadioButton createButton(String name, ButtonGroup grpBtn,
                                    boolean isSelected, HResource resource,
                                    CommandHandler cmd) {
    HRadioButton button = new HRadioButton(name, grpBtn, isSelected, resource);
    // The enabled state reflects canRunCommand only at creation, and enabledButtons refreshes it
    // later. A null handler from findCommand would throw here.
    button.setEnabled(cmd.canRunCommand());
    return button;
  }


  /**
   * Creates option group objects panel.
   *
   ************************************************************
   */
  private GridPanel createOptionsGridPanel() {
    GridPanel gp = new GridPanel();

    int gridy = 0;
    // Assigns a static field of HResourceUtils, so the value is visible outside this panel and
    // remains set after the method returns.
    HResourceUtils.ms_tipUseCaption =
    "System Monitor scan rate settings.";

    // Scan Rate panel
    JPanel panel = new HPanel(new VerticalLayout());
    panel.add(m_scan1sRB);
    panel.add(m_scan5sRB);
    panel.add(m_scan10sRB);
    panel.add(m_scan30sRB);
    panel.add(m_scan1mRB);
    panel.add(m_scanManualRB);

    // The heights are scaled for the row count: 150 for six scan buttons and 120 for four track
    // buttons.
    panel.setPreferredSize(SwingUtils.scaleSize(100, 150));
    // The post-increment places the scan panel at row 0 and the track panel at row 1.
    gp.addComponent(0, gridy++,
                    new TitledHPanel("JTAG Scan Rate", panel),
                    true);

    // Plot Tracker Time panel
    panel = new HPanel(new VerticalLayout());
    panel.add(m_track1mRB);
    panel.add(m_track5mRB);
    panel.add(m_track10mRB);
    panel.add(m_track20mRB);

    panel.setPreferredSize(SwingUtils.scaleSize(100, 120));
    gp.addComponent(0, gridy++,
                    new TitledHPanel("Plot Track Time", panel),
                    true);

    return gp;
  }


  /**
   * Updates scan rate.
   *
   * @param scanRate new scan rate
   ********************************************************************
   */
  public void updateScanRate(int scanRate) {
    // Returns early when the button for an exact rate is already selected. For example, 5000 with
    // 5s selected leaves the selection and the listeners untouched.
    if (scanRate == 0 && m_scanManualRB.isSelected()) {
      return;
    }
    if (scanRate == 1000 && m_scan1sRB.isSelected()) {
      return;
    }
    if (scanRate == 5000 && m_scan5sRB.isSelected()) {
      return;
    }
    if (scanRate == 10000 && m_scan10sRB.isSelected()) {
      return;
    }
    if (scanRate == 30000 && m_scan30sRB.isSelected()) {
      return;
    }
    if (scanRate == 60000 && m_scan1mRB.isSelected()) {
      return;
    }

    // Only the scan listener is detached, so no scan command can be run by the listener while the
    // selection is set programmatically.
    uninstallButtonListeners(true, false);

    // Rates round up to the next listed button. For example, 500 selects 1s, 3000 selects 5s and
    // 45000 selects 1m. A negative value selects 1s, while a value over 60000, such as 120000,
    // matches no branch and leaves the selection as it was.
    if (scanRate == 0) {
      m_scanManualRB.setSelected(true);
    }
    else if (scanRate <= 1000) {
      m_scan1sRB.setSelected(true);
    }
    else if (scanRate <= 5000) {
      m_scan5sRB.setSelected(true);
    }
    else if (scanRate <= 10000) {
      m_scan10sRB.setSelected(true);
    }
    else if (scanRate <= 30000) {
      m_scan30sRB.setSelected(true);
    }
    else if (scanRate <= 60000) {
      m_scan1mRB.setSelected(true);
    }

    // Attaches a new scan listener, so each scan button again has exactly one listener.
    installButtonListeners(true, false);
  }


  /**
   * Updates buttons status.
   *
   ********************************************************************
   */
  public void enabledButtons() {
    // All buttons are created together in init, so a null 1s button means none exist yet.
    if (m_scan1sRB == null) {
      return;
    }

    // Re-reads canRunCommand for all ten handlers, because command availability can change after
    // construction.
    m_scan1sRB.setEnabled(m_scan1sCmd.canRunCommand());
    m_scan5sRB.setEnabled(m_scan5sCmd.canRunCommand());
    m_scan10sRB.setEnabled(m_scan10sCmd.canRunCommand());
    m_scan30sRB.setEnabled(m_scan30sCmd.canRunCommand());
    m_scan1mRB.setEnabled(m_scan1mCmd.canRunCommand());
    m_scanManualRB.setEnabled(m_scanManualCmd.canRunCommand());
    m_track1mRB.setEnabled(m_track1mCmd.canRunCommand());
    m_track5mRB.setEnabled(m_track5mCmd.canRunCommand());
    m_track10mRB.setEnabled(m_track10mCmd.canRunCommand());
    m_track20mRB.setEnabled(m_track20mCmd.canRunCommand());
  }


  /**
   * Cleans up object data.
   *
   *****************************************************
   */
  public void cleanup() {
    // Drops the sysmon and chart references. A later click then passes null to SysMonChart until
    // updateInfo supplies new ones.
    m_sysMon = null;
    m_chart = null;
  }


  /**
   * Updates object data.
   *
   * @param sysmon system monitor object
   * @param chart chart displayed in the plot panel
   *****************************************************
   */
  public void updateInfo(HardwareSysMon sysmon, SysMonChart chart) {
    m_sysMon = sysmon;
    m_chart = chart;
    // The button states are refreshed after the new sysmon and chart are stored.
    enabledButtons();
  }


  /**
   * <code>RadioButtonListener</code> defines radio button listener.
   **************************************************************
   */
  private class RadioButtonListener
      implements ActionListener {

    /**
     * Handles radio button event.
     ********************************************************************
     */
    @Override
    public void actionPerformed(ActionEvent e) {
      // Both statics are set before the command dispatch below, so each command runs with this
      // view's sysmon and chart as the current ones.
      SysMonChart.setCurrentSysmon(m_sysMon);
      SysMonChart.setCurrentSysMonChart(m_chart);
      Object obj = e.getSource();
      // Dispatches on the event source. The two group instances share this code, so either one can
      // match any of the ten buttons, and a source that matches no button runs nothing.
      if (obj.equals(m_scan1sRB)) {
        m_scan1sCmd.runCommand();
      }
      else if (obj.equals(m_scan5sRB)) {
        m_scan5sCmd.runCommand();
      }
      else if (obj.equals(m_scan10sRB)) {
        m_scan10sCmd.runCommand();
      }
      else if (obj.equals(m_scan30sRB)) {
        m_scan30sCmd.runCommand();
      }
      else if (obj.equals(m_scan1mRB)) {
        m_scan1mCmd.runCommand();
      }
      else if (obj.equals(m_scanManualRB)) {
        m_scanManualCmd.runCommand();
      }
      else if (obj.equals(m_track1mRB)) {
        m_track1mCmd.runCommand();
      }
      else if (obj.equals(m_track5mRB)) {
        m_track5mCmd.runCommand();
      }
      else if (obj.equals(m_track10mRB)) {
        m_track10mCmd.runCommand();
      }
      else if (obj.equals(m_track20mRB)) {
        m_track20mCmd.runCommand();
      }
    }
  }
}
