package ui.dlg.project;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserListenerHelper;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.page.SettingsOptionsProjectPage;
import ui.frmwork.UserPreferences;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.pdm.util.PdmUtils;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

/**
 * Builds the project name field, location chooser, subdirectory checkbox and a path preview into a
 * grid panel, then validates and creates the resulting project directory.
 */
public class ProjectNameChooser {
  private HTextField m_projNameTF;
  private HFileChooserPanel m_locationChooser;
  private Component m_parent;
  private String m_title;
  private HLabel m_locationLB;
  private HLabel m_previewLB;
  private HLabel m_nameLB; //project name
  private HCheckBox m_createSubDirectoryCB;
  private boolean m_directoryWasCreated;
  private boolean m_projNameModified;
  private boolean m_isProjectSaveMode = true;
  /**
   * When null, addToGridPanel falls back to getProjectsRoot() for the initial location and name.
   */
  private String m_projectsRoot; // Can Be null

  public ProjectNameChooser(Component parent, String title) {
    m_parent = parent;
    m_title = title;
  }

  public ProjectNameChooser(Component parent, String title, boolean isProjectSaveMode) {
    m_parent = parent;
    m_title = title;
    m_isProjectSaveMode = isProjectSaveMode;
  }

  public ProjectNameChooser(Component parent, String title, boolean isProjectSaveMode, String projectsRoot) {
    m_parent = parent;
    m_title = title;
    m_isProjectSaveMode = isProjectSaveMode;
    m_projectsRoot = projectsRoot;
  }

  /**
   * This is a specialized check to ensure a project that the user is attempting to create will not
   * overwite existing project.
   */
  public boolean checkExistingProjectFile(boolean canOverwrite) {
    String projName = getProjectName();
    StringBuffer msg = new StringBuffer();
    // Legal-name and ASCII checks run before the empty-name check, so an empty name reaches the
    // ASCII message only if isLegalFileName rejects it.
    if (!TclTaskHelpers.isLegalFileName(projName, msg) || !(Strings.isPureAscii(projName) || HLocaleUtils.isAsianLocale())) {
      SwingUtils.issueUseASCIIMessage(m_parent, m_title, "for project name");
      return false;
    }
    if (!Strings.isValid(projName)) {
      String message = "Please choose a project name.";
      HOptionPane.showMessageDialog(m_parent, message, m_title, HOptionPane.ERROR_MESSAGE);
      return false;
    }
    
    String dirName = m_locationChooser.getFileNameText();
    if (!HFileUtils.isValidPath(dirName) || !(Strings.isPureAscii(dirName) || HLocaleUtils.isAsianLocale())) {
      SwingUtils.issueUseASCIIMessage(m_parent, m_title, "for project directory");
      return false;
    }
    // The raw text was validated above; from here the resolved directory is used, including tilde
    // expansion, the optional project subdirectory and canonicalization.
    dirName = getProjectDirectory(false);
    /*
     * Disallow a location whose project file is already open.
     */
    String projFileName = PlanAhead.createProjFileName(projName,dirName); 
    Project existing = PlanAhead.sharedInstance().findProjectByFilename(projFileName);
    if (existing != null) {
        msg.append("Project '"+ projFileName +"' is already open. Please choose another project file location.");
        HOptionPane.showMessageDialog(m_parent, msg, m_title, HOptionPane.ERROR_MESSAGE);
        return false;
    }
    // A leftover "<name>.data" directory counts as a conflict even when the project file itself is
    // gone.
    File dataDir = new File(dirName,projName+".data");
    File f = new File(projFileName);
    if (!f.exists() && !dataDir.exists()) { // check both project file AND data directory conflict.
      return true;
    }
    // Only the overwrite path asks the user; otherwise any conflict is a hard error.
    if (canOverwrite) {
      msg.append("The project '" + projFileName + "' already exists. Would you like to overwrite the existing project?");
      int reply = HOptionPane.showConfirmDialog(m_parent, msg.toString(), "Overwrite Existing Project", HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE);
      return (reply == HOptionPane.YES_OPTION);
    }
    StringBuilder sb = new StringBuilder("The file '");
    sb.append(projFileName).append("' and/or the sub-directory '").append(dataDir.getName());
    sb.append("' already exists. Please remove them or choose another project location.");
    HOptionPane.showMessageDialog(m_parent, sb.toString(), m_title, HOptionPane.ERROR_MESSAGE);
    return false;
  }

  public String getProjectName() {
    return m_projNameTF.getText();
  }

  /**
   * Returns the next free grid row, so callers can keep stacking components below this chooser.
   */
  public int addToGridPanel(GridPanel panel, int gridx, int gridy) {
    String projectsRoot = (m_projectsRoot != null) ? m_projectsRoot : getProjectsRoot();
    // Only the first generated name is used as the initial name suggestion.
    String[] projNames = PAUtils.generateUniqueProjectName(projectsRoot);
    String projName = projNames[0];
    String tip = "Project name";
    m_nameLB = panel.createLabel(gridx, gridy, "Project name:", false); //$NON-NLS-1$
    m_projNameTF = panel.createTextField(gridx+1, gridy, null, projName, PAResourceOtoP.ProjectNameChooser_PROJECT_NAME, true, true); //$NON-NLS-1$
    m_projNameTF.setMaxBufferSize( 25 );
    m_nameLB.setLabelFor(m_projNameTF);
    m_nameLB.setDisplayedMnemonic('P');
    gridy ++;

    m_locationLB = new HLabel("Project location: ");
    // This sets a shared static caption before the panel is built, so it affects whichever tooltip
    // resource lookup runs next.
    HResourceUtils.ms_tipUseCaption = "Choose a directory for project file and associated data files";
    m_locationChooser = new HFileChooserPanel(m_parent, "Choose project location", projectsRoot, m_isProjectSaveMode, true, PAResourceOtoP.ProjectNameChooser_CHOOSE_PROJECT_LOCATION); //$NON-NLS-1$
    // Swallow ENTER in the location field so it does not trigger the dialog's default button
    m_locationChooser.getTextField().addKeyListener(new KeyListener(){
      public void keyTyped(KeyEvent e) {
        if (SwingUtils.isEnterKeyEvent(e)) {
          e.consume();
        }
      }
  
      public void keyPressed(KeyEvent e) {
        if (SwingUtils.isEnterKeyEvent(e)) {
          // ENTER is consumed on press only while the path completion popup is open, so the popup
          // can take the selection instead of the dialog.
          if( m_locationChooser.m_fihPopup != null &&
              m_locationChooser.m_fihPopup.isPopupVisible() ) {
            e.consume();
          }
        }
      }
  
      public void keyReleased(KeyEvent e) {
        if (SwingUtils.isEnterKeyEvent(e)) {
          e.consume();
        }
      }
    });
    m_locationChooser.setPath(projectsRoot);
    m_locationLB.setLabelFor(m_locationChooser);
    m_locationLB.setDisplayedMnemonic('L');
    
    panel.addComponent(gridx, gridy, m_locationLB, false); 
    panel.addComponent(gridx + 1, gridy, m_locationChooser, true);
    gridy ++;

    boolean isCreateSubDirectory = UserPreferences.sharedInstance().getPreference("CREATE_PROJECT_SUBDIRECTORY", true);
    m_createSubDirectoryCB = panel.createCheckBox(gridx, gridy++, "Create project subdirectory", isCreateSubDirectory, PAResourceOtoP.ProjectNameChooser_CREATE_PROJECT_SUBDIRECTORY, true, true);
    m_createSubDirectoryCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updatePreview();
        // The checkbox state is saved as a preference right away, so the next dialog starts with
        // the same choice.
        UserPreferences.sharedInstance().setPreference("CREATE_PROJECT_SUBDIRECTORY", m_createSubDirectoryCB.isSelected());      
      }
    });
    
    m_previewLB = new HLabel();
    panel.addComponent(gridx, gridy++, m_previewLB, true);
    // This may return early if no Graphics exists yet; the key and selection listeners refresh the
    // preview later.
    updatePreview();  // get the initial preview to appear
    addListeners();
    return gridy;
  }

  /**
   * Shows the resolved project directory, cut from the front so the tail of the path stays
   * visible.
   */
  public void updatePreview() {
      String dirName = getProjectDirectory(false);
      // truncate the shown project dir so it fits the available width
      String tip = "Project will be created at";
      String prefix = "Project will be created at: ";
      Component parent = m_previewLB.getParent();
      if( parent == null || parent.getGraphics() == null ) {
          // fall back to the dialog parent until the label's parent can be measured
          parent = m_parent;
      }
      
      if( m_previewLB.getGraphics() == null && parent.getGraphics() == null) {
          // give up - nothing to measure the text with yet
          return;  
      }
      FontMetrics fm;
      int width;  // where the preview can be
      if( m_previewLB.getGraphics() != null ) {
          fm = m_previewLB.getGraphics().getFontMetrics();
      } else {
          // might not have been painted yet
          fm = parent.getGraphics().getFontMetrics();
      }
      if( m_previewLB.getGraphics() == null ) {
          // When the label has not been painted, it assumes about 55 wide characters instead of
          // measuring the dialog.
          width = fm.charWidth('Z') * 55; // go smaller
      } else {
          width = (int) parent.getSize().getWidth(); // get dlg width
          if( width == 0 ) {
              // A parent that is not laid out reports width 0, so 315 is used as a nominal dialog
              // width.
              width = 315;
          }
          width -= fm.stringWidth(prefix); // remove the label preamble already used
      }
      // The result is clamped to the range 150 to 1000 pixels, e.g. a 100 px dialog still gets 150
      // px of path text.
      width = Math.min(1000,Math.max(150,width));
      String suffix = HFileUtils.getOSIndependentPath(Strings.truncateFromFront(dirName,fm,width, /*use ellipses*/ true));
      m_previewLB.setText(prefix + suffix);
  }


  /*
   * Listeners on each text components to update the preview. This is needed
   * so that the preview text is updated even when the user manually edit the
   * text fields.
   */
  private void addListeners() {
    // listeners on directory such that when the user manually updates the
    // directory, we update the project location preview
    HTextField directoryTF = m_locationChooser.getTextField();
    directoryTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        // This is deferred so the preview reads the text field after the key has been applied to
        // it.
        SwingUtilities.invokeLater(() -> updatePreview());
      }
    });
    m_projNameTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        // Any key in the name field marks it user-edited, which stops updateProjectName from
        // replacing it when the location changes.
        m_projNameModified = true;
        SwingUtilities.invokeLater(() -> updatePreview());
      }
    });
    m_locationChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      public void itemSelectionRequested(ChooserPanel panel) {
      }
      
      public void itemSelected(ChooserPanel panel) {
        SwingUtilities.invokeLater(() -> {
          updateProjectName();
          updatePreview(); 
        });
      }
    });
  }

  /**
   * Updates project name based on the directory field, unless the user has edited the name.
   */
  private void updateProjectName() 
  {
    if (!m_projNameModified) 
    {
      String projDir = m_locationChooser.getDirectoryName(false);
      // On Windows UNC paths the suggested name is left unchanged, matching getProjectDirectory,
      // which adds no subdirectory there.
      if (Strings.isValid(projDir) && (HSystem.isWindows() && HFileUtils.isUNCPath(projDir)))
      {
        return;
      }
      String[] projNames = PAUtils.generateUniqueProjectName(projDir);
      String projName = projNames[0];
      m_projNameTF.setText(projName);
    }
  }
  
  /**
   * Sets a project name based on the given one that is unique in the current location.
   */
  public void setProjectName(String projectName) 
  {
      if(!Strings.isValid(projectName))
      {
          return;
      }
      String projDir = m_locationChooser.getDirectoryName(false);
      // Derives a name from the given one that does not yet exist in the chosen location.
      String[] projNames = PAUtils.generateUniqueProjectName(projDir, projectName);
      String projName = projNames[0];
      m_projNameTF.setText(projName);
      SwingUtilities.invokeLater(() -> updatePreview());
  }
  /*
   * Returns the complete directory path on which the project is stored.
   * This includes the root and the project directory itself.
   */
  public String getProjectDirectory(boolean isSaveRoot) {
  	  String projDir;
	  
      projDir = m_locationChooser.getDirectoryName(false);
      // don't add subdir on UNC paths
      if (!Strings.isValid(projDir) || (HSystem.isWindows() && HFileUtils.isUNCPath(projDir))) 
      {
        // Empty and UNC paths are returned as typed, without a subdirectory or canonicalization.
        return projDir; // perhaps refuse UNC names
      }

      if (projDir.equals("~")) {
        projDir = HSystem.getHomeDir();
      } else if (projDir.startsWith("~")) {
	      projDir = HFileChooserListenerHelper.processTilda(projDir);
      } else if (projDir.startsWith("$")) {
    	  // Paths starting with "$" are returned unresolved and never get the project
    	  // subdirectory.
    	  return projDir;
      }
	      
      if (isSaveRoot) { 
	      // remember the chosen location as the projects root for next time
	      PlanAhead.sharedInstance().setProjectsRoot(projDir, m_projNameTF.getText());
      }
      
      // A null checkbox, before addToGridPanel runs, behaves as if the subdirectory option were
      // on.
      if (m_createSubDirectoryCB != null && !m_createSubDirectoryCB.isSelected()) {
          projDir = HFileUtils.appendFileSeparator(projDir);
      }
      else
      {
    	  projDir = HFileUtils.appendFileSeparator(projDir) + getProjectName();
      }
      
      // attempt to turn into absolute path
      try {
          File f = new File(projDir);
          return HFileUtils.getOSIndependentPath(f.getCanonicalPath());
      } catch (IOException e) {
          // If canonicalization fails, the uncanonicalized path is returned, so callers may get a
          // relative path.
          return projDir;
      }
  }
  
  private boolean checkLegalDirectoryName(String path, String fullName) 
  {
    // An empty name segment is accepted, since File.getName() of a filesystem root is empty.
    if (path.equals("")) {
      return true; // empty names (such as the root) are accepted
    }
    if (!HFileUtils.isValidPath(path)) {
      HOptionPane.showMessageDialog(
      m_parent,
      "Invalid directory name: " + fullName, //$NON-NLS-1$
      m_title,
      HOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }
  
  /*
   * Returns true if project path is valid
   */
  public boolean isProjectPathValid() {
    // The name is appended again after getProjectDirectory, which may already end in it, so only
    // the last segment is checked as a file name.
    String path = getProjectDirectory(false) + HFileUtils.LINUX_FILE_SEPARATOR_STR + getProjectName();
    /*
     * Never allow a project to be on a UNC path for windows.
     */
    if( HSystem.isWindows() && HFileUtils.isUNCPath(path)) {
      return false;
    }
    
    boolean isAscii = Strings.isPureAscii(path) || HLocaleUtils.isAsianLocale();
    if (!isAscii) {
      SwingUtils.issueUseASCIIMessage(m_parent, "in your project path");
    }
    StringBuffer msg = new StringBuffer();
    if (TclTaskHelpers.isLegalFileName(new File(path).getName(), msg) && HFileUtils.isValidPath(path)) {
      // A legal path with non-ASCII characters still returns false, after the ASCII warning has
      // been shown.
      return isAscii; 
    }
    String message = "Project name and location cannot end with periods or contain characters that might prevent Tcl script execution.";
    String title = "Illegal Characters";
    HOptionPane.showMessageDialog(m_parent, Strings.isValid(msg) ? (Object)msg : (Object)message, title, HOptionPane.ERROR_MESSAGE);     
    return false;
  }
  
  /*
   * Checks if project directory is valid and try to create if 
   * it does not yet exist.
   * If creation fails a dialog may be presented to the user
   * indicating the error. Hence the caller should take
   * appropriate action after getting the return value
   * as false. 
   */
  public boolean checkProjectDirectory() {
    final String dirName = getProjectDirectory(false);
    
    if( !Strings.isValid(dirName) ) {
      HOptionPane.showMessageDialog(
          m_parent,
          "Please specify a valid location for project files.", //$NON-NLS-1$
          m_title,
          HOptionPane.ERROR_MESSAGE);
      return false;
    } 
    if (HSystem.isWindows() && HFileUtils.isUNCPath(dirName)) {
        String msg = "UNC paths are not supported. Please use a mapped drive.";

        HOptionPane.showMessageDialog(m_parent, msg, "Project Location", HOptionPane.ERROR_MESSAGE);
        return false;
    }
    
    File f = new File(dirName);
    // Every path component up to the root is checked, not just the last one.
    do {
      if (!checkLegalDirectoryName(f.getName(), dirName)) {
        return false;
      }
      f = f.getParentFile();
    } while (f != null);
    f = new File(dirName);
    // This is recorded before creation, so callers can tell whether a failed or cancelled create
    // left a new directory behind.
    m_directoryWasCreated = !f.exists();
    return HFileChooser.checkAndCreateDirectory(dirName, false, false, m_parent);
  }
  
  public boolean directoryWasCreated() { return m_directoryWasCreated; }
  
  public HTextField getProjectNameTF() {
    return m_projNameTF;
  }
  
  public HFileChooserPanel getLocationChooser() {
    return m_locationChooser;
  }
  
  public JCheckBox getCreateSubDirectoryCB() {
    return m_createSubDirectoryCB;
  }
  
  public JLabel getPreviewLB() {
    return m_previewLB;
  }
  
  public void setEnabled(boolean b) {
    m_projNameTF.setEnabled(b);
    m_locationChooser.setEnabled(b);
    m_nameLB.setEnabled(b);
    m_locationLB.setEnabled(b);
    m_previewLB.setEnabled(b);
  }
  
  public boolean isProjectNameValid() {
    return Strings.isValid(m_projNameTF.getText());
  }
  
  /**
   * Returns the projects root, consistent with the preferences.
   */
  public static String getProjectsRoot() 
  {
    String projRoot = PlanAhead.sharedInstance().getProjectsRoot();
    if (projRoot.equalsIgnoreCase(PlanAhead.getDefaultProjectsRoot())) 
    {
      // The default root is replaced by the working directory on Linux and the home directory
      // elsewhere.
      projRoot = HSystem.isLinux() ? HSystem.getWorkingDir() : HSystem.getHomeDir(); 
    }
      
    // In PDM mode the projects root computed above is ignored.
    if(HSystem.isPdmMode())
    {
      // in PDM mode, use the default project directory
      String dir = PdmUtils.getRecentMgr().getDefaultProjectDirectory();
      return dir;
    }
    else
    {
      return SettingsOptionsProjectPage.getUserPreferencesProjectLocatation(projRoot);
    }   
    
  }
  
  public static String getProjectsRootOLD() 
  {
    String projRoot = PlanAhead.sharedInstance().getProjectsRoot();
    if (HSystem.isLinux())
    {
      projRoot = HSystem.getWorkingDir();
    }
    else if (projRoot.equalsIgnoreCase(PlanAhead.getDefaultProjectsRoot()))
    {
      projRoot = HSystem.getHomeDir();
    }
      
    return projRoot;
  }
}
