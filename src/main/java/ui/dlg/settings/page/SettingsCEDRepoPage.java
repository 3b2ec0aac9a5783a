/*
 * A settings page for editing the list of example project repository paths stored under the
 * Vivado_example_project key, with a note naming the download folder for example projects from the
 * store. buildSettingsPanel lays out a RepoPathEditor above the note and loads the stored paths
 * into it. Refresh and cancel reload from the store, and apply writes the editor's list back when
 * it differs. List edits are debounced by a 300 ms one-shot timer, after which the Apply button is
 * enabled or disabled by comparing the editor with the store.
 */
package ui.dlg.settings.page;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.Timer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Xhub;
import ui.utils.file.HFileView;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.panel.HIconMultilinePanel;

public class SettingsCEDRepoPage extends SettingsXhubPage 
{
  private static final String TITLE = "Example Project Repository";

  /**
   * Store key shared by every read and write of paths on this page.
   */
  private static final String STORE = "Vivado_example_project";

  private RepoPathEditor m_repoPathEditor;
  private HIconMultilinePanel m_notePanel ;

  public SettingsCEDRepoPage(SettingsDialog parent)
  {
    super(parent, TITLE);
  }

  @Override
  protected void buildSettingsPanel()
  {
    ScrollableGridPanel panel = new ScrollableGridPanel();
    GridPanel grid = panel.getGridPanel();

    m_repoPathEditor = new RepoPathEditor();
    grid.addComponent(0, 0, m_repoPathEditor, true);
    
    // The note embeds the CED download directory as it is when the panel is built;
    // refreshSettingsPanel rewrites it later.
    String downloadCEDPath = Xhub.getCedDownloadDir();
    m_notePanel =  (HIconMultilinePanel)HJideUtils
            .createInfoLabel("Note: Download location for example projects from "
                + HSystem.getAppName()
                + " Store is \""
                + downloadCEDPath + "\".");
    grid.addComponent(0, 1, m_notePanel, true);

    m_settingsPanel = panel;

    // Loading only works once m_repoPathEditor exists, since loadPathsFromDB skips a null editor.
    loadPathsFromDB();
  }

  @Override
  public void refreshSettingsPanel()
  {
    // The flag limits createActionContent to the first refresh.
    if (!m_isCreatePanel) {
      m_isCreatePanel = true;
      createActionContent();
    }

    loadPathsFromDB();
    
    // The directory is fetched again so the note matches the current download location on every
    // refresh.
    String downloadCEDPath = Xhub.getCedDownloadDir();
    m_notePanel.setText("Note: Download location for example projects from "
            + HSystem.getAppName()
            + " Store is \""
            + downloadCEDPath + "\".");
  }

  @Override
  protected String getPageInfoText()
  {
    return "Specify a list of example projects repository paths.";
  }

  @Override
  protected boolean onApply()
  {
    return storePathsToDB();
  }

  @Override
  protected void onCancel()
  {
    // Cancelling restores the editor from the stored list and drops any pending edits.
    loadPathsFromDB();
  }

  // --------------------------------------------------------------------------
  // - helper methods

  // --------------------------------------------------------------------------
  private boolean storePathsToDB()
  {
    Project project = m_parent.getCurrentProject();
    List<String> pathsFromDB = Xhub.getStoreRepoPaths(STORE, null);

    // The comparison depends on order, so moving a path within the list counts as a change that
    // gets written back.
    if (m_repoPathEditor != null 
    		&& !m_repoPathEditor.getFiles().equals(pathsFromDB)) {
      // A running long task blocks the write and makes the apply return false; when nothing
      // changed, true is returned regardless.
      if (HSystem.isLongTaskRunning()) {
        return false;
      } // else
      Xhub.setStoreRepoPaths(this, project, STORE,
		      											   m_repoPathEditor.getFiles());
    }
    
    return true;
  }

  // --------------------------------------------------------------------------
  public void loadPathsFromDB()
  {
    List<String> pathsFromDB = Xhub.getStoreRepoPaths(STORE, null);

    // Skips setFiles when the editor already matches the store.
    if (m_repoPathEditor != null 
    		&& !m_repoPathEditor.getFiles().equals(pathsFromDB)) {
      m_repoPathEditor.setFiles(pathsFromDB);
    }
  }

  // --------------------------------------------------------------------------
  private void updateDialogButtons()
  {
    List<String> pathsFromDB = Xhub.getStoreRepoPaths(STORE, null);
    // Enables Apply only when the edited list differs from the stored one; e.g. adding a path and
    // then removing it again leaves Apply disabled.
    if (!m_repoPathEditor.getFiles().equals(pathsFromDB)) {
      enableApplyButton();
    }
    else {
      disableApplyButton();
    }
  }

  // --------------------------------------------------------------------------
  // - MultiFileChooser subclass

  private class RepoPathEditor extends MultiFileChooser
  {
    /**
     * Each list change restarts this 300 ms delay, so rapid edits collapse into a single button
     * update after the last one.
     */
    private Timer m_coalesceEvents = new Timer(300,
																				      		new ActionListener()
																				        {
																				          public void actionPerformed(ActionEvent e)
																				          {
																				            updateDialogButtons();
																				          }
																				        })
    {
      // initializer
      {
        // Non-repeating, so the timer fires once per burst of edits.
        setRepeats(false);
      }
    };

    public RepoPathEditor()
    {
      super(SettingsCEDRepoPage.this, null,
      			PAResourceQtoS.SettingsCEDRepoPage_REPO_PATH_EDITOR, null, true);
      
      // Each kind of list-model event restarts the debounce timer rather than updating the buttons
      // directly.
      getListModel().addListDataListener(new ListDataListener()
                                        {
                                          public void intervalAdded(ListDataEvent e)
                                          { m_coalesceEvents.restart(); }

                                          public void intervalRemoved(ListDataEvent e)
                                          { m_coalesceEvents.restart(); }

                                          public void contentsChanged(ListDataEvent e)
                                          { m_coalesceEvents.restart(); }
                                        });
      
      String tip = "Repo Path Editor";

      // Double the height of the path list
      Dimension size = getScrollPane().getPreferredSize();
      // Keeps the width and doubles the preferred height, e.g. 250x120 becomes 250x240.
      getScrollPane().setPreferredSize(new Dimension(size.width, size.height * 2));
    }

    // - Show file icons and paint missing paths in red
    @Override
    protected DefaultListCellRenderer createListCellRenderer()
    {
      DefaultListCellRenderer renderer = new DefaultListCellRenderer()
      {
        // Each renderer instance gets its own file view, which supplies the icon for each path.
        private HFileView m_fileView = new HFileView();

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
          super.getListCellRendererComponent(list, value, index, isSelected,
                                             cellHasFocus);

          // The value is cast to String, so the model must contain path strings.
          File f = new File((String) value);
          // Paths missing on disk are painted red; existing ones keep the superclass colour for
          // the current selection state.
          setForeground(f.exists() ? getForeground() : Color.red);
          Icon i = m_fileView.getIcon(f);
          setIcon(i);
          return this;
        }
      };

      return renderer;
    }

  }; 
  
  // RepoPathEditor class
}
