/*
 * Provides the settings page for source-file options, built as a scrollable grid of titled groups.
 * The groups are source-copy checkboxes, a confirm-or-auto-save radio pair and a Find in Files
 * size spinner. The checkboxes and radios only enable Apply through a shared listener, and onApply
 * writes their states to UserPreferences. The spinner is different: it writes its value to
 * UserPreferences on every change, without waiting for Apply. In Labtools standalone mode the
 * source-copy group is never built, so its fields stay null, and onApply skips them.
 */
package ui.dlg.settings.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

public class SettingsSourceFilePage extends FilterableSettingsPanel {

  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DECLARATIONS
  ///////////////////////////////////////////////////////////////////////////
  
  public final static String TITLE = "Source File";
  
  
  ///////////////////////////////////////////////////////////////////////////
  // DATA MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  private HCheckBox m_copySourcesIntoProject;
  private HCheckBox m_recursiveCopySourcesIntoProject;
  private HSpinner  m_maxFileSizeSpinner;
  
  // For retrieving/setting user preferences.
  private transient UserPreferences  m_prefs = UserPreferences.sharedInstance();
  
  // An action for when the options are changed by the user.
  //
  private transient ActionListener m_actionListener = new ActionListener() {
    // Shared by both checkboxes and both radio buttons; it only marks the page as dirty, and the
    // values are read later in onApply.
    public void actionPerformed(ActionEvent e) {
      enableApplyButton();      
    }
  };
  /**
   * Only m_confirmSave is persisted; because the two buttons share a ButtonGroup, the auto-save
   * choice is simply its inverse.
   */
  private HRadioButton m_confirmSave;
  private HRadioButton m_dontConfirmSave;
  
  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  ///////////////////////////////////////////////////////////////////////////
  
  public SettingsSourceFilePage(SettingsDialog parent) {
    super(parent, TITLE);
  }
  
  
  ///////////////////////////////////////////////////////////////////////////
  // OVERRIDDEN ABSTRACT METHODS    
  ///////////////////////////////////////////////////////////////////////////
  
  protected void buildSettingsPanel() {
    
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    
    GridPanel gp = sgp.getGridPanel();
    
    // Build the panel.
    int gridy = 0;
    
    // Do not allow to copy sources into project for Labtools
    if (!HSystem.isLabtoolsStandaloneMode()) {
      // gridy advances only when a group is added, so rows stay contiguous: in standalone mode the
      // save group lands on row 0 and the size group on row 1, and otherwise on rows 1 and 2.
      JPanel panel = createSourceFilesOptions();
      gp.addComponent(0, gridy++, panel, true);
    }
    
    JPanel panel = createFileSaveOptions();
    gp.addComponent(0, gridy++, panel, true);
    
    gp.addComponent(0, gridy++, createFileSizeOptions(), true);
    
    // Set the panel.
    m_settingsPanel = sgp;
    
  }
  
  
  private JPanel createSourceFilesOptions() {
    GridPanel gp = new TitledGridPanel("Source Files");
    
    // Build the panel.
    int gridy = 0;
    
    // Checkboxes.
    String tip = "Copy sources into project";
    // The initial state comes from the stored preference, defaulting to unchecked; the recursive
    // option below defaults to checked.
    m_copySourcesIntoProject = gp.createCheckBox(0, gridy++, tip,
          m_prefs.getPreference("COPY_SOURCES_INTO_PROJECT", false),
          PAResourceQtoS.SettingsSourceFilePage_COPY_SOURCES_INTO_PROJECT, true, true);
    
    tip = "Recurse all subdirectories and add found HDL files to your project";
    m_recursiveCopySourcesIntoProject = gp.createCheckBox(0, gridy++, 
          "Add sources from subdirectories",
          m_prefs.getPreference("RECURSIVE_ADD_SOURCES_INTO_PROJECT",
          true), PAResourceQtoS.SettingsSourceFilePage_RECURSE_ALL_SUBDIRECTORIES_AND_ADD_FOUND,
          true, true);
    
    m_copySourcesIntoProject.setName("copy_sources_in_project");
    m_recursiveCopySourcesIntoProject.setName("add_sources_from_subdirectories");
    
    // Toggling either box only enables Apply; the preference itself changes only in onApply.
    m_copySourcesIntoProject.addActionListener(m_actionListener);
    m_recursiveCopySourcesIntoProject.addActionListener(m_actionListener);
    
    return gp;
  }
  
  
  /**
   * Creates the GUI components for the user to specify handling of saving files.
   * User may either be prompted for each file they edit followed by a save, or
   * the file may automatically be saved without prompting.
   *
   */
  private JPanel createFileSaveOptions() {
    GridPanel gp = new TitledGridPanel("File Saving");
    
    int gridy = 0;
    
    ButtonGroup group = new ButtonGroup();
    
    String tip = "Ask before saving modified files";
    // Both radios sit on the same row, in columns 0 and 1. The second starts selected exactly when
    // the first is not, so one of the pair is always selected from the start.
    m_confirmSave = gp.createRadioButton(0, gridy, "Prompt to save files",
        PAResourceQtoS.SettingsSourceFilePage_ASK_BEFORE_SAVING_MODIFIED_FILES, group, true,
        m_prefs.getPreference("CONFIRM_SAVE_TEXT_EDITS", true),
        false);
    m_confirmSave.addActionListener(m_actionListener);

    tip = "Save modified files without asking";
    m_dontConfirmSave = gp.createRadioButton(1, gridy, "Automatically save files",
        PAResourceQtoS.SettingsSourceFilePage_SAVE_MODIFIED_FILES_WITHOUT_ASKING, group, 
        true, !m_confirmSave.isSelected(), true);
    m_dontConfirmSave.addActionListener(m_actionListener);
    
    return gp;
  }
  
  
  
  private JPanel createFileSizeOptions() {
    GridPanel gp = new TitledGridPanel("Find in Files");
    
    // Specify a maximum size that the file may be.
    m_maxFileSizeSpinner = gp.createSpinner(0, 0, "Max File Size", 'l', "MB",
        PAResourceQtoS.SettingsSourceFilePage_MAX_FILE_SIZE, 1, 1000, 
        UserPreferences.getFindInFilesMaxSizeInMB(), true, true);
    
    // The value is stored immediately on each change, so it takes effect even if the dialog is
    // cancelled, and it does not enable Apply.
    m_maxFileSizeSpinner.addChangeListener(e -> {
      UserPreferences.setFindInFilesMaxSizeInMB((Integer) m_maxFileSizeSpinner.getValue());
    });
    
    return gp;
  }
  
  
  public void focusMaxFileSizeSpinner() {
    // The spinner exists only after buildSettingsPanel has run; before that, this call does
    // nothing.
    if (m_maxFileSizeSpinner != null) {
      // The focus request is deferred to run after pending UI events, such as the page being
      // shown.
      SwingUtilities.invokeLater(() -> {
        m_maxFileSizeSpinner.getTextField().requestFocusInWindow();
      });
    }
  }
  
  
  
  protected String getPageInfoText() {
    return "Specify various settings related to source files.";
  }
  
  
  protected boolean onApply() {
    // Retrieve the values and save them.
    //
    if (m_copySourcesIntoProject != null) {
      // The null checks matter because in Labtools standalone mode these checkboxes are never
      // created, so their preferences are left unchanged.
      m_prefs.setPreference("COPY_SOURCES_INTO_PROJECT", 
          m_copySourcesIntoProject.isSelected());
    }
    
    if (m_recursiveCopySourcesIntoProject != null) {
      m_prefs.setPreference(
          "RECURSIVE_ADD_SOURCES_INTO_PROJECT", 
          m_recursiveCopySourcesIntoProject.isSelected());
    }
    
    if (m_confirmSave != null) {
      // Storing only the first radio is enough, since the group keeps the pair mutually exclusive.
      m_prefs.setPreference("CONFIRM_SAVE_TEXT_EDITS", m_confirmSave.isSelected());
    }
    
    
    return true;
  }

  
  
  /**
   * Preferences are written only in onApply or by the spinner listener, so there is no pending
   * state here to discard.
   */
  protected void onCancel() {
    // Nothing to do.
  }
  
  
}
