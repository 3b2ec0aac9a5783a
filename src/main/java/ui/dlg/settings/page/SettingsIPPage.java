/*
 * Builds the IP Defaults settings page, with a section for the default example IP project
 * directory and a section for IP repository search paths. The repository paths are read and
 * written through IPRepositoryUtils. The example location goes under the
 * DEFAULT_IP_EXAMPLE_LOCATION preference, which holds ROOT for "last project's directory", a
 * directory in URL form, or CWD/HOME. onApply converts the controls into those stored values. The
 * page build and onCancel turn a stored value back into the radio buttons and path field, and
 * reset to ROOT any stored directory that is missing or unreadable. The static
 * getUserPreferenceExampleIPProjectLocation resolves the same preference into a usable directory
 * for other callers.
 */
package ui.dlg.settings.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.coregen.IPRepositoryUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * The settings IP page.
 */
public class SettingsIPPage extends FilterableSettingsPanel
{
  // Public constants
  public static final String TITLE = "IP Defaults";

  // Private members
  private MultiFileChooser    m_repoSearchPathChooser;
  // Example IP Project Options
  private HRadioButton        m_projXprDirRB;
  /**
   * Selecting this button enables m_exProjDir, the chooser that holds the user's own directory.
   */
  private HRadioButton        m_exProjDirRB;
  private HFileChooserPanel   m_exProjDir;

  // Transient members (not serialized)
  private transient UserPreferences m_prefs = UserPreferences.sharedInstance();
  /**
   * The file chooser panel fires this listener when a directory is picked. Only a completed
   * selection enables Apply, and the request callback does nothing.
   */
  private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener()
  {
    public void itemSelectionRequested(ChooserPanel panel) {}
    public void itemSelected(ChooserPanel panel)
    {
      enableApplyButton();
    }
  };

  // Public constants
  public static final String PROJECT_LOCATION_CWD = "CWD";
  public static final String PROJECT_LOCATION_HOME = "HOME";
  /**
   * Stored value meaning "use the last project's directory". It is also the default and the
   * fallback when a stored directory fails validation.
   */
  public static final String EXAMPLE_IP_PROJECT_LOCATION_ROOT = "ROOT";

  /** Constructor */
  public SettingsIPPage(SettingsDialog parent)
  {
     super(parent,TITLE);
  }

  // builds the settings panel
  protected void buildSettingsPanel()
  {
    ScrollableGridPanel sgp = new ScrollableGridPanel();
    sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
    GridPanel gp = sgp.getGridPanel();
    int gridy = 0;
    JPanel panel = createExampleIPProjectRootOptions();
    gp.addComponent(0, gridy++, panel, true);
    panel = createIPCatalogOptions();
    gp.addComponent(0, gridy++, panel, true);
    m_settingsPanel = sgp;
  }

  // should return a non-null info text for the page
  protected String getPageInfoText()
  {
    return "Specify default IP example directory and IP repository search paths.";
  }

  //- IP Catalog -------------------------------------------------------------

  /** Creates the IP Catalog options */
  private JPanel createIPCatalogOptions()
  {
    GridPanel gp = new TitledGridPanel("IP Catalog");

    ArrayList<String> currentPaths = IPRepositoryUtils.getUserIPRepositories();
    String tip = "Default IP Repository Search Paths";
    m_repoSearchPathChooser = new MultiFileChooser(this, tip, PAResourceQtoS.SettingsIPPage_DEFAULT_IP_REPOSITORY_SEARCH_PATHS, null, true)
    {
      protected void addFile(boolean isCreateFile)
      {
        super.addFile(isCreateFile);
        // After a file dialog, Apply is enabled only when the list size differs from the saved
        // repository count. For example, 2 saved and 3 after adding enables it, while a cancelled
        // add that leaves 2 does not.
        if (getSelectedFiles().size() != IPRepositoryUtils.getUserIPRepositories().size())
          enableApplyButton();
      }
      protected void removeElements()
      {
        super.removeElements();
        enableApplyButton();
      }
    };
    m_repoSearchPathChooser.getAddFilesButton().setMnemonic('D');

    m_repoSearchPathChooser.setValue(currentPaths);
    gp.addComponent(0, 1, m_repoSearchPathChooser, true);

    JComponent panel = HJideUtils.createInfoLabel("Note: Default IP repository search paths will be applied only at new project creation.");
    gp.addComponent(0, 2, panel,  true);
    return gp;
  }

  //- IP Example Project Location --------------------------------------------

  /** Creates the IP Example Project Root options */
  private JPanel createExampleIPProjectRootOptions()
  {
    GridPanel gp = new TitledGridPanel("Default IP Example Project Directory");
    int gridy = 0;

    ButtonGroup grp = new ButtonGroup();

    // Use started-in directory as project root
    String tip = "Use the 'started-in' directory as default project directory";
    // Created already selected, so this button stays chosen whenever the stored value is ROOT or
    // fails validation below.
    m_projXprDirRB = gp.createRadioButton(0, gridy++, "Last project's directory",PAResourceQtoS.SettingsIPPage_USE_STARTED_IN_DIRECTORY_AS_DEFAULT, grp, true, true, true);

    // Specify project directory
    tip = "Specify project directory:";
    m_exProjDirRB = gp.createRadioButton(0, gridy, tip,PAResourceQtoS.SettingsIPPage_SPECIFY_PROJECT_DIRECTORY, grp, true, false, false);

    tip = "Specify directory as default example IP project directory";
    gp.addComponent(1, gridy, m_exProjDir = new HFileChooserPanel(m_parent, "Specify project directory", null, true, true,PAResourceQtoS.SettingsIPPage_SPECIFY_DIRECTORY_AS_DEFAULT_EXAMPLE), true);
    // Disabled until the "specify" button is chosen. The switch below or the action listener
    // enables it.
    m_exProjDir.setEnabled(false);

    String val = m_prefs.getPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
    // Any value other than ROOT, including CWD or HOME written by onApply, is converted from URL
    // form and checked as a directory path.
    switch (val)
    {
      case SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT:
        m_projXprDirRB.setSelected(true);
      break;

      default:
        File file = new File(HFileUtils.convertFromURL(val));
        if (!file.exists() || !file.isDirectory() || !file.canRead())
				{
          // A stored directory that is missing, not a directory, or unreadable is rewritten to
          // ROOT, so the page opens on the default button.
          m_prefs.setPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
				} else
				{
          m_exProjDirRB.setSelected(true);
          m_exProjDir.setEnabled(true);
          m_exProjDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
          break;
        }
        
    }

    ActionListener l = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableApplyButton();
        // Keeps the chooser's enabled state tied to the "specify" button after every click on
        // either radio button.
        if (m_exProjDirRB.isSelected())
          m_exProjDir.setEnabled(true);
        else
          m_exProjDir.setEnabled(false);
      }
    };

    // Typing a path does not go through the chooser's selection listener, so each key release
    // marks the page as changed.
    m_exProjDir.getTextField().addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        enableApplyButton();
      }
    });
    m_projXprDirRB.addActionListener(l);
    m_exProjDirRB.addActionListener(l);
    m_exProjDir.addSelectionListener(m_chooserPanelSelectionListener);

    return gp;
  }

  /**
   * Called when user clicks OK button in Settings Dialog.
   */
  protected boolean onApply()
  {
    // Repository paths are saved before the example location is checked, so they are kept even
    // when this method returns false below.
    if (m_repoSearchPathChooser != null)
    {
      ArrayList<String> dirs = m_repoSearchPathChooser.getSelectedFiles();
      IPRepositoryUtils.setUserIPRepositories(dirs);
    }

    String exampleIPProjLoc = null;
    if (m_projXprDirRB.isSelected())
    {
      exampleIPProjLoc = SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT;
    } else { // This will be the absolute directory
			exampleIPProjLoc = m_exProjDir.getDirectoryName(false, true);
      // An empty or missing path with "specify" chosen makes the method return false without
      // saving the example location.
      if (exampleIPProjLoc == null || exampleIPProjLoc.isEmpty())
        return false;
      File file = new File(exampleIPProjLoc);
      if (!file.exists() || !file.isDirectory() || !file.canRead())
			{
        // A directory that does not exist or cannot be read is stored as CWD on Linux and HOME
        // elsewhere, instead of as the path itself.
        exampleIPProjLoc = HSystem.isLinux()? SettingsIPPage.PROJECT_LOCATION_CWD : SettingsIPPage.PROJECT_LOCATION_HOME;
      } else {
        // A valid directory is stored in URL form, which the page build, onCancel and the static
        // getter undo with convertFromURL.
        exampleIPProjLoc = HFileUtils.convertToURL(exampleIPProjLoc);
      }
    }
    if (exampleIPProjLoc != null)
    {
      m_prefs.setPreference("DEFAULT_IP_EXAMPLE_LOCATION", exampleIPProjLoc);
    }
    return true;
  }

  /**
   * Called when user clicks Cancel button in Settings Dialog.
   * Restore UI to what was saved in the user-scope preferences.
   */
  protected void onCancel()
  {
    // User cancel, set back the original preferences
    if (m_repoSearchPathChooser != null)
      m_repoSearchPathChooser.setValue(IPRepositoryUtils.getUserIPRepositories());
    // Undo the started-in project directory preference change
    m_exProjDir.getTextField().setText((String)null);
    // Repeats the decoding done in createExampleIPProjectRootOptions. The text field was cleared
    // just above, so only a valid stored directory refills it.
    String val = m_prefs.getPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
    switch (val)
    {
      case SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT:
        m_projXprDirRB.setSelected(true);
      break;

      default:
        File file = new File(HFileUtils.convertFromURL(val));
        if (!file.exists() || !file.isDirectory() || !file.canRead())
				{
          m_prefs.setPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
          // Unlike the page build, this path selects the default button explicitly, because the
          // user may have moved the selection before cancelling.
          m_projXprDirRB.setSelected(true);
        } else
				{
          m_exProjDirRB.setSelected(true);
          m_exProjDir.setEnabled(true);
          m_exProjDir.getTextField().setText(HFileUtils.getCanonicalPath(file, false));
        }
    }
  }

  /**
   * Returns (from user-scope preferences) the user examples location for example IP project  creation
   * @param lastProjectLocation A local directory location to use as default.
   */
  public static String getUserPreferenceExampleIPProjectLocation(String lastProjectLocation)
  {
    // Resolves the stored choice. An invalid lastProjectLocation is first replaced by the working
    // directory on Linux or the home directory elsewhere. ROOT returns that location. A valid
    // stored directory returns its canonical path. An invalid one resets the preference to ROOT.
    String val = UserPreferences.sharedInstance().getPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
    File file = new File(lastProjectLocation);
    if (!file.exists() || !file.isDirectory() || !file.canRead())
      lastProjectLocation = HSystem.isLinux()? HSystem.getWorkingDir() : HSystem.getHomeDir();
    if (val.equals(SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT))
      return lastProjectLocation;
    file = new File(HFileUtils.convertFromURL(val));
    if (!file.exists() || !file.isDirectory() || !file.canRead())
    {
      UserPreferences.sharedInstance().setPreference("DEFAULT_IP_EXAMPLE_LOCATION", SettingsIPPage.EXAMPLE_IP_PROJECT_LOCATION_ROOT);
      // On Linux the fallback is the working directory even when lastProjectLocation is valid.
      // Elsewhere it is lastProjectLocation after the substitution above.
      return HSystem.isLinux()? HSystem.getWorkingDir() : lastProjectLocation;
    } else
      return HFileUtils.getCanonicalPath(file, false);
  }
}
