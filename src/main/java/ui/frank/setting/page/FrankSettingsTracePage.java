/*
 * Lets the user pick where trace temporary output files go: the system temporary directory, the
 * working directory, or a directory they choose. createRootOptions builds three grouped radio
 * buttons and a directory chooser, preselects one from the stored preference, and then attaches
 * listeners that enable Apply. onApply stores either one of the two marker constants or the chosen
 * directory in URL form under a single preference key. onCancel reads that key again and reselects
 * the matching radio. A stored directory that fails the file checks is replaced in the preferences
 * by the system-temp marker.
 */
package ui.frank.setting.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.frmwork.FrankUserPreference;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.setting.helper.FrankFilterableSettingsPanel;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;

@SuppressWarnings("serial")
public class FrankSettingsTracePage extends FrankFilterableSettingsPanel
{
    /**
     * Passed to the base class as the page title.
     */
    public static final String TITLE = "Trace";

    /**
     * Set in the constructor and used by createRootOptions, onApply and onCancel, which all read
     * or write the same preference key.
     */
    private transient FrankUserPreference m_prefs;

    /**
     * The three radios share one ButtonGroup created in createRootOptions, so selecting one
     * deselects the others; m_traceTempDir is enabled only while m_specDirRB is selected.
     */
    private HRadioButton m_systemTempDirectory;
    private HRadioButton m_cwdRB;
    private HRadioButton m_specDirRB;
    private HFileChooserPanel m_traceTempDir;

    /**
     * These marker strings are stored in place of a path; any other stored value is treated as a
     * directory in URL form.
     */
    public static final String DEFAULT_TRACE_SYSTEM_TEMP_DIR = "FRANK_TRACE_SYSTEM_TEMP_DIR";
    public static final String DEFAULT_TRACE_CWD_TEMPDIR     = "FRANK_DEFAULT_TRACE_CWD_TEMPDIR";

    /**
     * Picking a directory through the chooser enables Apply; requests for a selection are ignored.
     */
    private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener()
    {

        @Override public void itemSelectionRequested(ChooserPanel panel)
        {
        }

        @Override public void itemSelected(ChooserPanel panel)
        {
            FrankSettingsTracePage.this.enableApplyButton();
        }
    };

    /**
     * Action listener that only enables Apply.
     */
    private transient ActionListener m_actionListener = new ActionListener()
    {
		@Override public void actionPerformed(ActionEvent e)
        {   
            FrankSettingsTracePage.this.enableApplyButton();
        }
    };

    public FrankSettingsTracePage(FrankSettingsDialog parent) 
    {
        super(parent, TITLE);
        m_prefs = FrankUserPreferenceUtils.getUserPreferences();
    }

    @Override
    protected void buildSettingsPanel()
    {
        // The page holds one titled group inside a scroll panel, so gridy stays 0, and the result
        // goes into the inherited m_settingsPanel.
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());

        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;

        JPanel panel = createRootOptions();
        gp.addComponent(0, gridy, panel, true);

        m_settingsPanel = sgp;
    }

    private JPanel createRootOptions()
    {
        GridPanel gp = new TitledGridPanel("Trace Temporary Outputs Directory");
        int gridy = 0;

        ButtonGroup grp = new ButtonGroup();

        // The label shows the working directory cut from the front to 65 characters so the radio
        // stays narrow; the tooltip below carries the full path.
        String cwdPath = Strings.truncateFromFront(HSystem.getWorkingDir(), 65, true);

        String tip = "Use System default temporary directory";
        m_systemTempDirectory = gp.createRadioButton(0, gridy, "System default temporary directory", null, grp, true, false, true);
        m_systemTempDirectory.setToolTipText(tip);
        ++gridy;

        tip = "Use the working directory for temporary files of Trace Report";
        m_cwdRB = gp.createRadioButton(0, gridy, "Working directory (" + cwdPath + ")", null, grp, true, true, true);
        m_cwdRB.setToolTipText(tip + " (" + HSystem.getWorkingDir() + ")");
        ++gridy;

        tip = "Specify directory";
        m_specDirRB = gp.createRadioButton(0, gridy, "Specify directory:", null, grp, true, false, false);

        tip = "Specify directory for Trace temporary output files";
        // The chooser starts disabled and is enabled only when the specify radio is chosen, here
        // or in the listener below.
        gp.addComponent(1, gridy, m_traceTempDir = new HFileChooserPanel(m_parent, "Specify directory", null, true, true , null ), true);
        m_traceTempDir.setEnabled(false);

        // With nothing stored, the system-temp marker is used, so that radio is preselected.
        String val = m_prefs.getPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY", DEFAULT_TRACE_SYSTEM_TEMP_DIR);

        switch (val)
        {
        case DEFAULT_TRACE_SYSTEM_TEMP_DIR:
            m_systemTempDirectory.setSelected(true);
            break;

        case DEFAULT_TRACE_CWD_TEMPDIR:
            m_cwdRB.setSelected(true);
            break;

        default:
            // onApply stores directories through convertToURL, so the value is converted back
            // before the directory is checked for existence, being a directory and being writable.
            File file = new File(HFileUtils.convertFromURL(val));
            if (file.exists() && file.isDirectory() && file.canWrite())
            {
                m_specDirRB.setSelected(true);
                m_traceTempDir.setEnabled(true);
                m_traceTempDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
            }
            else
            {
                // A stored directory that is missing or not writable is overwritten in the
                // preferences with the system-temp marker. doClick fires no Apply enabling here,
                // because listener l is attached to the radios only further down.
                m_prefs.setPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY", DEFAULT_TRACE_SYSTEM_TEMP_DIR);
                m_systemTempDirectory.doClick();

            }
            break;
        }

        // All three radios get this listener, so any choice enables Apply and keeps the chooser
        // in step with the specify radio.
        ActionListener l = new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent e)
            {   
                FrankSettingsTracePage.this.enableApplyButton();
                if (m_specDirRB.isSelected())
                    m_traceTempDir.setEnabled(true);
                else
                    m_traceTempDir.setEnabled(false);
            }
        };
        
        // Typing a path into the chooser's text field also enables Apply, even when no chooser
        // selection event happens.
        m_traceTempDir.getTextField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				FrankSettingsTracePage.this.enableApplyButton();
			}
        	
        });
        
        // The listeners are attached after the preselection above, so building the page does not
        // itself enable Apply.
        m_systemTempDirectory.addActionListener(l);
        m_cwdRB.addActionListener(l);
        m_specDirRB.addActionListener(l);

        m_traceTempDir.addSelectionListener(m_chooserPanelSelectionListener);

        return gp;
    }

    @Override
    protected String getPageInfoText()
    {
        return "Specify Trace Report Options ";
    }

    public void refresh()
    {
    }


    /**
     * Maps the selected radio to the value stored under the preference key. It returns false,
     * storing nothing, only when the specify radio is chosen and the chooser gives a null or empty
     * name. A named directory that is missing, not a directory or not readable is silently stored
     * as the system-temp marker, and the method still returns true.
     */
    @Override
    public boolean onApply()
    {
        // Trace Output Directory
        String defaultLocation;
        if (m_cwdRB.isSelected())
        {
            defaultLocation = DEFAULT_TRACE_CWD_TEMPDIR;
        }
        else if (m_systemTempDirectory.isSelected())
        {
            defaultLocation = DEFAULT_TRACE_SYSTEM_TEMP_DIR;
        }
        else
        {
            defaultLocation = m_traceTempDir.getDirectoryName(false, true);
            if (defaultLocation == null || defaultLocation.isEmpty())
                return false;

            File file = new File(defaultLocation);
            if (file.exists() && file.isDirectory() && file.canRead())
            {
                // Kept in URL form; createRootOptions and onCancel reverse this with
                // convertFromURL.
                defaultLocation = HFileUtils.convertToURL(defaultLocation);
            }
            else
            {
                // default back to the system temp dir
                defaultLocation = DEFAULT_TRACE_SYSTEM_TEMP_DIR;
            }
        }
        // Only a value accepted by Strings.isValid is written to the preferences.
        if (Strings.isValid(defaultLocation))
            m_prefs.setPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY", defaultLocation);

        return true;
    }

    /**
     * Discards edits by clearing the chooser text and reselecting the radio that matches the
     * stored preference. setSelected fires no action events, so, unlike the doClick path in
     * createRootOptions, listeners are not run.
     */
    @Override
    public void onCancel()
    {
        // Trace Output Directory
        m_traceTempDir.getTextField().setText((String) null);
        String val = m_prefs.getPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY", DEFAULT_TRACE_SYSTEM_TEMP_DIR);

        switch (val)
        {
        case DEFAULT_TRACE_CWD_TEMPDIR:
            m_cwdRB.setSelected(true);
            break;

        case DEFAULT_TRACE_SYSTEM_TEMP_DIR:
            m_systemTempDirectory.setSelected(true);
            break;

        default:
            File file = new File(HFileUtils.convertFromURL(val));
            // Here the stored directory must exist, be a directory and be readable; otherwise the
            // preference is reset to the system-temp marker.
            if (file.exists() && file.isDirectory() && file.canRead())
            {
                m_specDirRB.setSelected(true);
                m_traceTempDir.setEnabled(true);
                m_traceTempDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
            }
            else
            {
                m_prefs.setPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY", DEFAULT_TRACE_SYSTEM_TEMP_DIR);
                m_systemTempDirectory.setSelected(true);
            }
            break;
        }
    }
}
