/*
 * Builds the Project page of the settings dialog and moves its values to and from the shared
 * UserPreferences store. buildSettingsPanel stacks titled sections. Each section reads its stored
 * value when it is created and wires its controls to enableApplyButton. onApply writes each
 * control back under its preference key, and onCancel reloads the project location and the three
 * recent-list counts. The location preference holds either one of four tokens or a directory path
 * in URL form, and the static getUserPreferencesProjectLocatation turns that stored value into a
 * real directory for callers outside the dialog.
 */
package ui.dlg.settings.page;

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
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

public class SettingsOptionsProjectPage extends FilterableSettingsPanel
{

   private static final String TITLE = "Project";

   // Main panel GUI components
   private HRadioButton m_cwdRB;
   private HRadioButton m_lastRB;
   private HRadioButton m_homeRB;
   private HRadioButton m_desktopRB;
   private HRadioButton m_projDirRB;
   /**
    * Directory chooser for the "specify" option. It is enabled only while m_projDirRB is selected,
    * both when the page loads and through the radio-button listener.
    */
   private HFileChooserPanel m_projDir;

   /**
    * Tokens stored under PROJECT_LOCATION_PREFERENCE. Any other stored value is treated as a
    * directory path in URL form.
    */
   private static final String PROJECT_LOCATION_CWD = "CWD";
   private static final String PROJECT_LOCATION_LAST = "LAST";
   private static final String PROJECT_LOCATION_HOME = "HOME";
   private static final String PROJECT_LOCATION_DESKTOP = "DESKTOP";

   private transient UserPreferences m_prefs;

   /**
    * Attached to the directory chooser so that picking a directory through it enables Apply.
    * Selection requests need no reaction here.
    */
   private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener()
   {
      @Override
      public void itemSelectionRequested(ChooserPanel panel)
      {
      }

      @Override
      public void itemSelected(ChooserPanel panel)
      {
         enableApplyButton();
      }
   };

   /**
    * One listener is reused by the language buttons and every checkbox, since each only needs to
    * enable Apply.
    */
   private transient ActionListener m_actionListener = new ActionListener()
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         enableApplyButton();
      }
   };

   private HRadioButton m_targetLanguageVerilogRB;
   private HRadioButton m_targetLanguageVHDLRB;

   private HSpinner m_numProjects;
   private HSpinner m_numRecentDirs;
   private HSpinner m_numFiles;
   private HCheckBox m_autoOpenLastCB;

   private HCheckBox m_recordHighlightMarkTclCmdsCB;

   private HCheckBox m_enableRPMSupportInGUICB;

   /**
    * Only caches the preference store. The controls do not exist until buildSettingsPanel runs, so
    * onApply and onCancel depend on it having run first.
    */
   public SettingsOptionsProjectPage(SettingsDialog parent)
   {
      super(parent, TITLE);
      m_prefs = UserPreferences.sharedInstance();
   }

   @Override
   protected void buildSettingsPanel()
   {
      // Sections are stacked in one column, one per row, inside a scroll pane whose border is
      // removed.
      ScrollableGridPanel sgp = new ScrollableGridPanel();
      sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
      GridPanel gp = sgp.getGridPanel();
      int gridy = 0;
      JPanel panel = createProjectRootOptions();
      gp.addComponent(0, gridy++, panel, true);

      // The target-language section is skipped in Labtools standalone mode, which leaves both
      // language buttons null. onApply checks for that case.
      if (!HSystem.isLabtoolsStandaloneMode())
      {
         panel = createTargetLanguageOptions();
         gp.addComponent(0, gridy++, panel, true);
      }

      panel = createRecentOptions();
      gp.addComponent(0, gridy++, panel, true);

      panel = createRecordHighlightAndMarkOption();
      gp.addComponent(0, gridy++, panel, true);

      panel = createEnableRPMsOption();
      gp.addComponent(0, gridy++, panel, true);

      m_settingsPanel = sgp;
   }

   private JPanel createProjectRootOptions()
   {
      GridPanel gp = new TitledGridPanel("Default Project Directory");
      int gridy = 0;

      ButtonGroup grp = new ButtonGroup();
      // The label shows at most 65 characters of the working directory, cut from the front so its
      // tail stays visible. The tooltip set next carries the full path.
      String cwdPath = Strings.truncateFromFront(HSystem.getWorkingDir(), 65, true);
      String tip = "Use the 'started-in' directory as default project directory";
      m_cwdRB = gp.createRadioButton(0, gridy++, "Start in directory (" + cwdPath + ")", PAResourceQtoS.SettingsOptionsProjectPage_USE_STARTED_IN_DIRECTORY_AS_DEFAULT, grp, true, true,
            true);
      m_cwdRB.setToolTipText(HResourceUtils.getDescription(PAResourceQtoS.SettingsOptionsProjectPage_USE_STARTED_IN_DIRECTORY_AS_DEFAULT) + " (" + HSystem.getWorkingDir() + ")");
      tip = "Use last project's directory as default project directory";
      m_lastRB = gp.createRadioButton(0, gridy++, "Last project's directory", PAResourceQtoS.SettingsOptionsProjectPage_USE_LAST_PROJECTS_DIRECTORY_AS_DEFAULT, grp, true, false, true);
      tip = "Use your home directory as default project directory";
      m_homeRB = gp.createRadioButton(0, gridy++, "Home directory (" + HSystem.getHomeDir() + ")", PAResourceQtoS.SettingsOptionsProjectPage_USE_YOUR_HOME_DIRECTORY_AS_DEFAULT_PROJECT, grp, true, false, true);
      tip = "Use your desktop directory as default project directory";
      m_desktopRB = gp.createRadioButton(0, gridy++, "Desktop directory (" + HSystem.getDesktopDir() + ")", PAResourceQtoS.SettingsOptionsProjectPage_USE_YOUR_DESKTOP_DIRECTORY_AS_DEFAULT, grp, true,
            false, true);
      tip = "Specify directory as default project directory";
      // The last button does not advance gridy, so the chooser panel sits in the next column of
      // the same row.
      m_projDirRB = gp.createRadioButton(0, gridy, "Specify project directory:", PAResourceQtoS.SettingsOptionsProjectPage_SPECIFY_DIRECTORY_AS_DEFAULT_PROJECT, grp, true, false, false);
      tip = "Specify directory as default project directory";

      gp.addComponent(1, gridy, m_projDir = new HFileChooserPanel(m_parent, "Specify project directory", null, true, true, PAResourceQtoS.SettingsOptionsProjectPage_SPECIFY_DIRECTORY_AS_DEFAULT_PROJECT_DIRECTORY), true);
      m_projDir.setEnabled(false);

      // When nothing is stored, Linux defaults to the started-in directory and other systems
      // default to the last project's directory.
      String val = m_prefs.getPreference("PROJECT_LOCATION_PREFERENCE", HSystem.isLinux() ? PROJECT_LOCATION_CWD : PROJECT_LOCATION_LAST);
      switch (val)
      {
         case PROJECT_LOCATION_CWD:
            m_cwdRB.setSelected(true);
            break;
         case PROJECT_LOCATION_LAST:
            m_lastRB.setSelected(true);
            break;
         case PROJECT_LOCATION_HOME:
            m_homeRB.setSelected(true);
            break;
         case PROJECT_LOCATION_DESKTOP:
            m_desktopRB.setSelected(true);
            break;
         default:
            // Any other value is a directory kept in URL form. If it no longer exists, is not a
            // directory or is not readable, the preference is rewritten at once to the platform
            // default and the matching button is clicked, so the page never shows that path.
            File file = new File(HFileUtils.convertFromURL(val));
            if (!file.exists() || !file.isDirectory() || !file.canRead())
            {
               if (HSystem.isLinux())
               {
                  m_prefs.setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_CWD);
                  // doClick runs before the action listener is attached further down, so this
                  // correction selects the button without enabling Apply.
                  m_cwdRB.doClick();
               }
               else
               {
                  m_prefs.setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_LAST);
                  m_lastRB.doClick();
               }
            }
            else
            {
               m_projDirRB.setSelected(true);
               m_projDir.setEnabled(true);
               m_projDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
            }
            break;
      }

      // Ties the chooser's enabled state to the "specify" button and enables Apply whichever
      // location button fires.
      ActionListener l = new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            enableApplyButton();
            if (m_projDirRB.isSelected())
            {
               m_projDir.setEnabled(true);
            }
            else
            {
               m_projDir.setEnabled(false);
            }

         }
      };
      // Typing a path fires no chooser selection event, so key releases in the text field also
      // enable Apply.
      m_projDir.getTextField().addKeyListener(new KeyAdapter()
      {
         @Override
         public void keyReleased(KeyEvent e)
         {
            enableApplyButton();
         }
      });

      m_cwdRB.addActionListener(l);
      m_lastRB.addActionListener(l);
      m_homeRB.addActionListener(l);
      m_desktopRB.addActionListener(l);
      m_projDirRB.addActionListener(l);

      m_projDir.addSelectionListener(m_chooserPanelSelectionListener);

      return gp;
   }

   private JPanel createTargetLanguageOptions()
   {
      String defaultLanguage = m_prefs.getPreference("DEFAULT_TARGET_LANGUAGE", Project.getDefaultTargetLanguage());

      GridPanel gp = new TitledGridPanel("Target Language");
      int gridy = 0;

      ButtonGroup group = new ButtonGroup();
      String tip = "Verilog Language";
      m_targetLanguageVerilogRB = gp.createRadioButton(0, gridy, "Verilog", PAResourceQtoS.SettingsOptionsProjectPage_VERILOG_LANGUAGE, group, true, defaultLanguage.equals("Verilog"), false);
      m_targetLanguageVerilogRB.addActionListener(m_actionListener);

      tip = "VHDL Language";
      m_targetLanguageVHDLRB = gp.createRadioButton(1, gridy++, "VHDL", PAResourceQtoS.SettingsOptionsProjectPage_VHDL_LANGUAGE, group, true, defaultLanguage.equals("VHDL"), true);
      m_targetLanguageVHDLRB.addActionListener(m_actionListener);

      return gp;
   }

   private JPanel createRecentOptions()
   {
      GridPanel gp = new TitledGridPanel("Recent");
      int gridy = 0;

      boolean isAutoOpen = m_prefs.getPreference("REOPEN_LAST_PROJECT_ON_STARTUP", false);
      String tip = "Reopen last project on startup";
      m_autoOpenLastCB = gp.createCheckBox(0, gridy++, tip, isAutoOpen, PAResourceQtoS.SettingsOptionsProjectPage_REOPEN_LAST_PROJECT_ON_STARTUP, true, true);
      m_autoOpenLastCB.setName("reopen_last_project_on_startup");
      m_autoOpenLastCB.addActionListener(m_actionListener);

      // Each count spinner allows 1 to 50. The defaults are 10 projects, 15 directories and 10
      // files, and onCancel reuses the same defaults.
      int numProjects = m_prefs.getPreference("NUM_RECENT_PROJECTS", 10);
      tip = "Number of recent projects to list: ";
      m_numProjects = gp.createSpinner(0, gridy, tip, null, PAResourceQtoS.SettingsOptionsProjectPage_NUMBER_OF_RECENT_PROJECTS_TO_LIST, 1, 50, numProjects, true, false);
      gp.addGap(1, gridy++);
      // Spinners report through ChangeListener rather than ActionListener, so each spinner gets
      // its own listener that enables Apply.
      m_numProjects.addChangeListener(new ChangeListener()
      {
         @Override
         public void stateChanged(ChangeEvent e)
         {
            enableApplyButton();
         }
      });

      int numRecentDirs = m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15);
      tip = "Number of recent directories to list: ";
      m_numRecentDirs = gp.createSpinner(0, gridy, tip, null, PAResourceQtoS.SettingsOptionsProjectPage_NUMBER_OF_RECENT_DIRECTORIES_TO_LIST, 1, 50, numRecentDirs, true, false);
      gp.addGap(1, gridy++);
      m_numRecentDirs.addChangeListener(new ChangeListener()
      {
         @Override
         public void stateChanged(ChangeEvent e)
         {
            enableApplyButton();
         }
      });

      int numFiles = m_prefs.getPreference("NUM_RECENT_FILES", 10);
      tip = "Number of recent files to list: ";
      m_numFiles = gp.createSpinner(0, gridy, tip, null, PAResourceQtoS.SettingsOptionsProjectPage_NUMBER_OF_RECENT_FILES_TO_LIST, 1, 50, numFiles, true, false);
      gp.addGap(1, gridy);
      m_numFiles.addChangeListener(new ChangeListener()
      {
         @Override
         public void stateChanged(ChangeEvent e)
         {
            enableApplyButton();
         }
      });

      return gp;
   }

   private JPanel createRecordHighlightAndMarkOption()
   {
      GridPanel gp = new TitledGridPanel("Record Highlight and Mark actions");
      int gridy = 0;
      boolean isRecording = m_prefs.getPreference("RECORD_HIGHLIGHT_MARK_COMMANDS", false);
      String tip = "Record Tcl commands for Highlight and Mark actions on netlist objects";
      m_recordHighlightMarkTclCmdsCB = gp.createCheckBox(0, gridy++, tip, isRecording, PAResourceQtoS.SettingsOptionsProjectPage_RECORD_TCL_COMMANDS_FOR_HIGHLIGHT, true, true);
      m_recordHighlightMarkTclCmdsCB.addActionListener(m_actionListener);
      return gp;
   }

   private JPanel createEnableRPMsOption()
   {
      GridPanel gp = new TitledGridPanel("Relationally Placed Macro (RPM)");
      int gridy = 0;
      boolean isEnabled = m_prefs.getPreference("ENABLE_RPM_SUPPORT_IN_GUI", false);
      // The checkbox label includes the application name from HSystem, while the preference key
      // stays fixed.
      String msg = "Enable RPM support in " + HSystem.getAppName() + " GUI";
      String tip = "Enable RPM support in GUI";
      m_enableRPMSupportInGUICB = gp.createCheckBox(0, gridy++, msg, isEnabled, PAResourceQtoS.SettingsOptionsProjectPage_ENABLE_RPM_SUPPORT_IN_GUI, true, true);
      m_enableRPMSupportInGUICB.addActionListener(m_actionListener);

      return gp;
   }

   @Override
   protected String getPageInfoText()
   {
      return "Specify various settings related to project.";
   }

   @Override
   protected boolean onApply()
   {
      // The ButtonGroup lets at most one location button be selected. When none of the four token
      // buttons is selected, the chooser's path is used instead.
      String projLocation;
      if (m_cwdRB.isSelected())
         projLocation = PROJECT_LOCATION_CWD;
      else if (m_lastRB.isSelected())
         projLocation = PROJECT_LOCATION_LAST;
      else if (m_homeRB.isSelected())
         projLocation = PROJECT_LOCATION_HOME;
      else if (m_desktopRB.isSelected())
         projLocation = PROJECT_LOCATION_DESKTOP;
      else
      {
         // An empty or missing path makes the whole apply fail: it returns false before any
         // preference is written.
         projLocation = m_projDir.getDirectoryName(false, true);
         if (projLocation == null || projLocation.isEmpty())
         {
            return false;
         }
         File file = new File(projLocation);
         // An existing, readable directory is stored in URL form, matching what the load code
         // decodes with convertFromURL. Otherwise the stored value falls back to CWD on Linux and
         // HOME elsewhere.
         if (file.exists() && file.isDirectory() && file.canRead())
         {
            projLocation = HFileUtils.convertToURL(projLocation);
         }
         else
         {
            projLocation = HSystem.isLinux() ? PROJECT_LOCATION_CWD : PROJECT_LOCATION_HOME;
         }
      }
      if (projLocation != null)
         m_prefs.setPreference("PROJECT_LOCATION_PREFERENCE", projLocation);

      // When the language section was not built, the Verilog button is null and "VHDL" is written.
      if (m_targetLanguageVerilogRB != null && m_targetLanguageVerilogRB.isSelected())
         m_prefs.setPreference("DEFAULT_TARGET_LANGUAGE", "Verilog");
      else
         m_prefs.setPreference("DEFAULT_TARGET_LANGUAGE", "VHDL");

      // Spinner values come back as Integer objects and are unboxed to int before storing.
      m_prefs.setPreference("NUM_RECENT_PROJECTS", ((Integer) m_numProjects.getValue()).intValue());
      m_prefs.setPreference("NUM_RECENT_DIRECTORIES", ((Integer) m_numRecentDirs.getValue()).intValue());
      m_prefs.setPreference("NUM_RECENT_FILES", ((Integer) m_numFiles.getValue()).intValue());

      m_prefs.setPreference("REOPEN_LAST_PROJECT_ON_STARTUP", m_autoOpenLastCB.isSelected());

      m_prefs.setPreference("RECORD_HIGHLIGHT_MARK_COMMANDS", m_recordHighlightMarkTclCmdsCB.isSelected());

      m_prefs.setPreference("ENABLE_RPM_SUPPORT_IN_GUI", m_enableRPMSupportInGUICB.isSelected());
      return true;
   }

   /**
    * Restores the location section and the three counts from the stored values. The checkboxes and
    * language buttons are left as they are.
    */
   @Override
   protected void onCancel()
   {
      // Clearing the text field first keeps an earlier typed path from lingering when the stored
      // value is one of the tokens.
      m_projDir.getTextField().setText((String) null);
      String val = m_prefs.getPreference("PROJECT_LOCATION_PREFERENCE", HSystem.isLinux() ? PROJECT_LOCATION_CWD : PROJECT_LOCATION_LAST);

      switch (val)
         {
            case PROJECT_LOCATION_CWD:
               m_cwdRB.setSelected(true);
               break;
            case PROJECT_LOCATION_LAST:
               m_lastRB.setSelected(true);
               break;
            case PROJECT_LOCATION_HOME:
               m_homeRB.setSelected(true);
               break;
            case PROJECT_LOCATION_DESKTOP:
               m_desktopRB.setSelected(true);
               break;
            default:
               File file = new File(HFileUtils.convertFromURL(val));
               // Same fallback as in createProjectRootOptions, but it uses setSelected, so no
               // action listeners fire.
               if (!file.exists() || !file.isDirectory() || !file.canRead())
               {
                  if (HSystem.isLinux())
                  {
                     m_prefs.setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_CWD);
                     m_cwdRB.setSelected(true);
                  }
                  else
                  {
                     m_prefs.setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_LAST);
                     m_lastRB.setSelected(true);
                  }
               }
               else
               {
                  m_projDirRB.setSelected(true);
                  m_projDir.setEnabled(true);
                  m_projDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
               }
               break;
         }

      int numProjects = m_prefs.getPreference("NUM_RECENT_PROJECTS", 10);
      m_numProjects.setValue(numProjects);

      int numRecentDirs = m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15);
      m_numRecentDirs.setValue(numRecentDirs);

      int numFiles = m_prefs.getPreference("NUM_RECENT_FILES", 10);
      m_numFiles.setValue(numFiles);
   }

   /**
    * Resolves the stored location to a directory path. The CWD, HOME and DESKTOP tokens map
    * straight to HSystem directories, and any other value goes through the default branch.
    * lastProjectLocation must not be null, because the default branch passes it to the File
    * constructor.
    */
   public static String getUserPreferencesProjectLocatation(String lastProjectLocation)
   {
      String val = UserPreferences.sharedInstance().getPreference("PROJECT_LOCATION_PREFERENCE", HSystem.isLinux() ? PROJECT_LOCATION_CWD : PROJECT_LOCATION_LAST);
      switch (val)
         {
            case PROJECT_LOCATION_CWD:
               return HSystem.getWorkingDir();
            case PROJECT_LOCATION_HOME:
               return HSystem.getHomeDir();
            case PROJECT_LOCATION_DESKTOP:
               return HSystem.getDesktopDir();
            default:
               // lastProjectLocation is checked first even when val is a directory path, so the
               // non-Linux fallback below returns a checked directory. For example, LAST with a
               // missing last directory on a non-Linux system returns the home directory.
               File file = new File(lastProjectLocation);
               if (!file.exists() || !file.isDirectory() || !file.canRead())
               {
                  lastProjectLocation = HSystem.isLinux() ? HSystem.getWorkingDir() : HSystem.getHomeDir();
               }
               if (val.equals(PROJECT_LOCATION_LAST))
               {
                  return lastProjectLocation;
               }
               else
               {
                  file = new File(HFileUtils.convertFromURL(val));
                  if (!file.exists() || !file.isDirectory() || !file.canRead())
                  {
                     // A stored directory that has vanished resets the preference to the platform
                     // default. The method then returns the working directory on Linux, or the
                     // already-checked last-project location elsewhere.
                     if (HSystem.isLinux())
                     {
                        UserPreferences.sharedInstance().setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_CWD);
                     }
                     else
                     {
                        UserPreferences.sharedInstance().setPreference("PROJECT_LOCATION_PREFERENCE", PROJECT_LOCATION_LAST);
                     }
                     return HSystem.isLinux() ? HSystem.getWorkingDir() : lastProjectLocation;
                  }
                  else
                  {
                     return HFileUtils.getCanonicalPath(file, false);
                  }
               }
         }
   }
}
