/*
 * Builds the General page of the settings dialog, where the user edits the default directory, the
 * lengths of the recent-item lists, session restore, optional report auto-open and the open-tab
 * limit. buildSettingsPanel stacks titled sections, and each section seeds its controls from the
 * shared preference store m_prefs. Every control has a listener that calls enableApplyButton, so
 * any edit makes Apply available. onApply writes the controls back into m_prefs and then asks the
 * workspace to refresh its tab count. onCancel reloads the directory choice and the four
 * recent-list spinners from m_prefs.
 */
package ui.frank.setting.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.frmwork.FrankUserPreference;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.setting.helper.FrankFilterableSettingsPanel;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

public class FrankSettingsGeneralPage extends FrankFilterableSettingsPanel {

    public static final String TITLE = "General";

    private HRadioButton m_cwdRB;
    private HRadioButton m_lastRB;
    private HRadioButton m_homeRB;
    private HRadioButton m_deskRB;
    private HRadioButton m_specDirRB;

    private HFileChooserPanel m_defaultDir;

    /**
     * These four constants are the stored values of FRANK_DEFAULT_DIRECTORY_PREFERENCE for the
     * fixed choices, and they are compared literally when loading. Any other stored value is read
     * as the URL of a user-chosen directory, so changing a string would make older stored choices
     * fall into that branch.
     */
    public static final String DEFAULT_DIRECTORY_WORKING_DIR = "FRANK_DEFAULT_DIRECTORY_WORKING_DIR";
    public static final String DEFAULT_DIRECTORY_LAST_VISITED_DIR = "FRANK_DEFAULT_DIRECTORY_LAST_VISISTED_DIR";
    public static final String DEFAULT_DIRECTORY_HOME_DIR = "FRANK_DEFAULT_DIRECTORY_HOME_DIR";
    public static final String DEFAULT_DIRECTORY_DESKTOP_DIR = "FRANK_DEFAULT_DIRECTORY_DESKTOP_DIR";

    /**
     * One preference store, fetched when the page is created, serves every read and write on this
     * page.
     */
    private transient FrankUserPreference m_prefs = FrankUserPreferenceUtils.getUserPreferences();

    private HSpinner m_numSummariesSpinner;
    private HSpinner m_numXclBinsSpinner;
    private HSpinner m_numReportsSpinner;
    private HSpinner m_numDirectoriesSpinner;

    private HCheckBox m_restoreLastSessionCB;

    private HCheckBox m_autoOpenAllReportsCB;

    private HSpinner m_numTabsSpinner;

    /**
     * Only itemSelected matters: picking a directory through the chooser enables Apply, while
     * itemSelectionRequested does nothing.
     */
    private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener() {
        @Override
        public void itemSelectionRequested(ChooserPanel panel) {
        }

        @Override
        public void itemSelected(ChooserPanel panel) {
            enableApplyButton();
        }
    };

    /**
     * Shared by both checkboxes, so toggling either one enables Apply.
     */
    private transient ActionListener m_actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            enableApplyButton();
        }
    };

    /**
     * Creates a new instance.
     */
    public FrankSettingsGeneralPage(FrankSettingsDialog parent) {
        super(parent, TITLE);
    }

    @Override
    protected void buildSettingsPanel() {
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        // The empty border keeps the scroll pane from drawing a frame of its own inside the dialog
        // page.
        sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());

        GridPanel gp = sgp.getGridPanel();
        // gridy is incremented after each section so that every section gets its own row, in the
        // order added.
        int gridy = 0;

        JPanel panel = createRootOptions();
        gp.addComponent(0, gridy++, panel, true);

        panel = createRecentOptions();
        gp.addComponent(0, gridy++, panel, true);

        // The Reports section is built only when HSystem.kreymer() is true; otherwise
        // m_autoOpenAllReportsCB stays null, and onApply checks for that.
        if (HSystem.kreymer()) {
            panel = createReportOptions();
            gp.addComponent(0, gridy++, panel, true);
        }

        panel = createTabOptions();
        gp.addComponent(0, gridy++, panel, true);

        // Hands the finished scrollable panel to the inherited field that the base class displays.
        m_settingsPanel = sgp;
    }

    private JPanel createRootOptions() {
        GridPanel gp = new TitledGridPanel("Default Directory");
        int gridy = 0;

        ButtonGroup grp = new ButtonGroup();

        // The label shows the working directory cut from the front to 65 characters, while the
        // tooltip further down shows the full path.
        String cwdPath = Strings.truncateFromFront(HSystem.getWorkingDir(), 65, true);

        String tip = "Use last directory as default directory";
        // All five radio buttons join grp, so selecting one clears the others.
        m_lastRB = gp.createRadioButton(0, gridy++, "Last directory",
                FrankResource.FrankSettingsGeneralPage_USE_LAST_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false, true);
        m_lastRB.setToolTipText(HResourceUtils
                .getDescription(FrankResource.FrankSettingsGeneralPage_USE_LAST_DIRECTORY_AS_DEFAULT_DIRECTORY));

        tip = "Use the working directory as default directory";
        m_cwdRB = gp.createRadioButton(0, gridy++, "Working directory (" + cwdPath + ")",
                FrankResource.FrankSettingsGeneralPage_USE_WORKING_DIRECTORY_AS_DEFAULT, grp, true, true, true);
        m_cwdRB.setToolTipText(
                HResourceUtils.getDescription(FrankResource.FrankSettingsGeneralPage_USE_WORKING_DIRECTORY_AS_DEFAULT)
                        + " (" + HSystem.getWorkingDir() + ")");

        tip = "Use your home directory as default directory";
        m_homeRB = gp.createRadioButton(0, gridy++, "Home directory (" + HSystem.getHomeDir() + ")",
                FrankResource.FrankSettingsGeneralPage_USE_YOUR_HOME_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false,
                true);

        tip = "Use your desktop directory as default directory";
        m_deskRB = gp.createRadioButton(0, gridy++, "Desktop directory (" + HSystem.getDesktopDir() + ")",
                (HResource) null, grp, true, false, true);

        tip = "Specify directory as default directory";
        // The specify button does not advance gridy, because the chooser is placed in column 1 of
        // the same row.
        m_specDirRB = gp.createRadioButton(0, gridy, "Specify default directory:",
                FrankResource.FrankSettingsGeneralPage_SPECIFY_DIRECTORY_AS_DEFAULT_DIRECTORY, grp, true, false, false);

        tip = "Specify directory as default directory";
        gp.addComponent(1, gridy, m_defaultDir = new HFileChooserPanel(m_parent, "Specify default directory", null,
                true, true, FrankResource.FrankSettingsGeneralPage_SPECIFY_DIRECTORY_AS_DEFAULT_DIRECTORY), true);
        // The chooser starts disabled and is enabled only while the specify option is selected,
        // either here from a stored path or by listener l.
        m_defaultDir.setEnabled(false);

        // Absent a stored value, the default is the last-visited directory.
        String val = m_prefs.getPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
                DEFAULT_DIRECTORY_LAST_VISITED_DIR);
        switch (val) {
        case DEFAULT_DIRECTORY_LAST_VISITED_DIR:
            m_lastRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_WORKING_DIR:
            m_cwdRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_HOME_DIR:
            m_homeRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_DESKTOP_DIR:
            m_deskRB.setSelected(true);
            break;
        default:
            // Any other value is a URL of a user-specified directory
            File file = new File(HFileUtils.convertFromURL(val));
            // A stored path counts only if it still exists, is a directory and is readable; a
            // deleted folder, for example, falls through to the else branch.
            if (file.exists() && file.isDirectory() && file.canRead()) {
                m_specDirRB.setSelected(true);
                m_defaultDir.setEnabled(true);
                m_defaultDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
            } else {
                // Overwrites the stale stored path at once, so the next load reads last-visited.
                // Listener l is attached only further down, so this click selects the button
                // without running l.
                m_prefs.setPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
                        DEFAULT_DIRECTORY_LAST_VISITED_DIR);
                m_lastRB.doClick();
            }
        }

        // Common to all five radio buttons: it enables Apply and ties the chooser's enabled state
        // to whether the specify option is selected.
        ActionListener l = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableApplyButton();
                if (m_specDirRB.isSelected())
                    m_defaultDir.setEnabled(true);
                else
                    m_defaultDir.setEnabled(false);
            }
        };

        // Typing a path counts as a change, so each key release enables Apply.
        m_defaultDir.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                enableApplyButton();
            }
        });

        m_cwdRB.addActionListener(l);
        m_lastRB.addActionListener(l);
        m_homeRB.addActionListener(l);
        m_deskRB.addActionListener(l);
        m_specDirRB.addActionListener(l);

        m_defaultDir.addSelectionListener(m_chooserPanelSelectionListener);

        return gp;
    }

    private JPanel createRecentOptions() {
        GridPanel gp = new TitledGridPanel("Recent");
        int gridy = 0;

        // Session restore is on by default when no preference is stored.
        boolean isAutoOpen = m_prefs.getPreference(
                "FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE", true);
        String tip = "Restore last session on startup";
        m_restoreLastSessionCB = gp.createCheckBox(0, gridy++, tip, isAutoOpen,
                FrankResource.FrankSettingsGeneralPage_RESTORE_LAST_SESSION_ON_STARTUP, true, true);
        // The component name gives the checkbox a stable identifier that is independent of its
        // label text.
        m_restoreLastSessionCB.setName("restore_recent_summaries_and_binary_containers_on_startup");
        m_restoreLastSessionCB.addActionListener(m_actionListener);

        int numSummaries = m_prefs
                .getPreference("FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE", 10);
        tip = "Number of recent summaries to list: ";
        // The spinner accepts values from 1 to 50 and starts from the stored count, or 10 when
        // none is stored. The other count spinners follow the same pattern.
        m_numSummariesSpinner = gp.createSpinner(0, gridy, tip, null,
                FrankResource.FrankSettingsGeneralPage_NUMBER_OF_RECENT_SUMMARIES_TO_LIST, 1, 50, numSummaries, true,
                false);
        // The gap fills column 1 of the same row, and gridy then moves on to the next spinner.
        gp.addGap(1, gridy++);
        m_numSummariesSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        int numXclBins = m_prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE",
                10);
        tip = "Number of recent binary containers to list: ";
        m_numXclBinsSpinner = gp.createSpinner(0, gridy, tip, null,
                FrankResource.FrankSettingsGeneralPage_NUMBER_OF_RECENT_BINARY_CONTAINERS, 1, 50, numXclBins, true,
                false);
        gp.addGap(1, gridy++);
        m_numXclBinsSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        int numReports = m_prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE",
                10);
        tip = "Number of recent reports to list: ";
        m_numReportsSpinner = gp.createSpinner(0, gridy, tip, null,
                FrankResource.FrankSettingsGeneralPage_NUMBER_OF_RECENT_REPORTS_TO_LIST, 1, 50, numReports, true, false);
        gp.addGap(1, gridy++);
        m_numReportsSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        int numDirectories = m_prefs
                .getPreference("FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE", 10);
        tip = "Number of recent directories to list: ";
        m_numDirectoriesSpinner = gp.createSpinner(0, gridy, tip, null,
                FrankResource.FrankSettingsGeneralPage_NUMBER_OF_RECENT_DIRECTORIES_TO_LIST, 1, 50, numDirectories,
                true, false);
        gp.addGap(1, gridy++);
        m_numDirectoriesSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        return gp;
    }

    private JPanel createReportOptions() {
        GridPanel gp = new TitledGridPanel("Reports");
        int gridy = 0;

        // Auto-open is off by default.
        boolean isAutoOpen = m_prefs
                .getPreference("FRANK_AUTOMATICALLY_OPEN_ALL_REPORTS_FOR_HOLDER_PREFERENCE", false);
        String tip = "Automatically open all reports";
        m_autoOpenAllReportsCB = gp.createCheckBox(0, gridy++, tip, isAutoOpen,
                FrankResource.FrankSettingsGeneralPage_AUTOMATICALLY_OPEN_ALL_REPORTS, true, true);
        m_autoOpenAllReportsCB.setName("automatically_open_all_reports_for_holder");
        m_autoOpenAllReportsCB.addActionListener(m_actionListener);

        return gp;
    }

    private JPanel createTabOptions() {
        GridPanel gp = new TitledGridPanel("Report Tabs");
        int gridy = 0;

        // The same key string is written in onApply, so the two must stay identical for the value
        // to round-trip.
        int numTabs = m_prefs.getPreference("FRANK_MAX_NUMBER_OF_OPEN_TABS_COUNT_PREFEREMCE", 10);
        String tip = "Number of open report tabs: ";
        m_numTabsSpinner = gp.createSpinner(0, gridy, tip, null,
                FrankResource.FrankSettingsGeneralPage_NUMBER_OF_OPEN_REPORT_TABS, 1, 50, numTabs, true, false);
        gp.addGap(1, gridy++);
        m_numTabsSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                enableApplyButton();
            }
        });

        return gp;
    }

    @Override
    protected String getPageInfoText() {
        // The page description includes the application name reported by HSystem.
        return "Specify various settings related to " + HSystem.getAppName();
    }

    public void refresh() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onApply() {
        String defaultLocation;
        // The radio buttons are checked in a fixed order, and the first selected one decides the
        // value. The final else covers the specify option.
        if (m_cwdRB.isSelected()) {
            defaultLocation = DEFAULT_DIRECTORY_WORKING_DIR;
        } else if (m_lastRB.isSelected()) {
            defaultLocation = DEFAULT_DIRECTORY_LAST_VISITED_DIR;
        } else if (m_homeRB.isSelected()) {
            defaultLocation = DEFAULT_DIRECTORY_HOME_DIR;
        } else if (m_deskRB.isSelected()) {
            defaultLocation = DEFAULT_DIRECTORY_DESKTOP_DIR;
        } else {
            defaultLocation = m_defaultDir.getDirectoryName(false, true);
            // An empty path stops the apply: false is returned before any preference, including
            // the counts below, is saved.
            if (defaultLocation == null || defaultLocation.isEmpty())
                return false;
            File file = new File(defaultLocation);
            // A usable directory is stored as a URL, which the load code turns back into a path.
            // Any other path is replaced by a platform default. For example, a missing /tmp/gone
            // on Linux stores DEFAULT_DIRECTORY_WORKING_DIR, and on other systems
            // DEFAULT_DIRECTORY_HOME_DIR.
            if (file.exists() && file.isDirectory() && file.canRead()) {
                defaultLocation = HFileUtils.convertToURL(defaultLocation);
            } else {
                defaultLocation = HSystem.isLinux() ? DEFAULT_DIRECTORY_WORKING_DIR : DEFAULT_DIRECTORY_HOME_DIR;
            }
        }

        if (Strings.isValid(defaultLocation))
            m_prefs.setPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE", defaultLocation);

        // getValue returns an Object, so the (int) cast unboxes it as an Integer; a value of any
        // other type would throw ClassCastException.
        m_prefs.setPreference("FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE",
                (int) m_numSummariesSpinner.getValue());
        m_prefs.setPreference("FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE",
                (int) m_numXclBinsSpinner.getValue());
        m_prefs.setPreference("FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE",
                (int) m_numReportsSpinner.getValue());
        m_prefs.setPreference("FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE",
                (int) m_numDirectoriesSpinner.getValue());

        // Each checkbox is saved only if it was built and is visible, which skips the Reports
        // checkbox when that section was never created.
        if (m_restoreLastSessionCB != null && m_restoreLastSessionCB.isVisible()) {
            m_prefs.setPreference("FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE",
                    m_restoreLastSessionCB.isSelected());
        }

        if (m_autoOpenAllReportsCB != null && m_autoOpenAllReportsCB.isVisible()) {
            m_prefs.setPreference("FRANK_AUTOMATICALLY_OPEN_ALL_REPORTS_FOR_HOLDER_PREFERENCE",
                    m_autoOpenAllReportsCB.isSelected());
        }

        // Written with the exact key that createTabOptions reads.
        m_prefs.setPreference("FRANK_MAX_NUMBER_OF_OPEN_TABS_COUNT_PREFEREMCE",
                (int) m_numTabsSpinner.getValue());

        // The open workspace is told to apply the new tab limit only when a workspace exists.
        if (FrankUtils.getFrankWorkspace() != null)
            FrankUtils.getFrankWorkspace().updateTabCount();

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel() {

        // The path field is cleared first so that a path typed during this session does not linger
        // when the stored choice is one of the fixed options.
        m_defaultDir.getTextField().setText((String) null);
        String val = m_prefs.getPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
                DEFAULT_DIRECTORY_LAST_VISITED_DIR);
        // Mirrors the loading switch in createRootOptions, except that the fallback uses
        // setSelected rather than doClick.
        switch (val) {
        case DEFAULT_DIRECTORY_WORKING_DIR:
            m_cwdRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_LAST_VISITED_DIR:
            m_lastRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_HOME_DIR:
            m_homeRB.setSelected(true);
            break;
        case DEFAULT_DIRECTORY_DESKTOP_DIR:
            m_deskRB.setSelected(true);
            break;
        default:
            File file = new File(HFileUtils.convertFromURL(val));
            if (file.exists() && file.isDirectory() && file.canRead()) {
                m_specDirRB.setSelected(true);
                m_defaultDir.setEnabled(true);
                m_defaultDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
            } else {
                // A stored directory that is no longer usable is reset to last-visited here as
                // well, so cancelling also repairs the preference.
                m_prefs.setPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
                        DEFAULT_DIRECTORY_LAST_VISITED_DIR);
                m_lastRB.setSelected(true);
            }
        }

        // The four recent-list spinners return to their stored counts, with 10 when a count was
        // never saved.
        int numSummaries = m_prefs
                .getPreference("FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE", 10);
        m_numSummariesSpinner.setValue(numSummaries);

        int numXclBins = m_prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE",
                10);
        m_numXclBinsSpinner.setValue(numXclBins);

        int numReports = m_prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE",
                10);
        m_numReportsSpinner.setValue(numReports);

        int numDirectories = m_prefs
                .getPreference("FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE", 10);
        m_numDirectoriesSpinner.setValue(numDirectories);
    }
}
