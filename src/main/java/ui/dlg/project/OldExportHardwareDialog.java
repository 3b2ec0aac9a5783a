/*
 * Builds and handles a dialog that exports a hardware platform for a chosen source file.
 * createActionContent fills the source combo from the project's hardware exportables and the
 * export and workspace combos from a base list, placing the last used paths first. onOK resolves
 * the combo choices into plain path strings, rejects non-file sources and asks before overwriting
 * an existing export. It then closes the dialog, asks to save the project, and runs
 * DesignCommands.exportHardware in a progress dialog. The two static path fields carry the last
 * choices from one instance to the next.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.design.FileMgr;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.task.SaveProjectUtils;

/**
 * This is the dialog to export Hardware for SDK.
 */
@Deprecated
public class OldExportHardwareDialog extends BaseMsgDialog
{
  /**
   * Used both as the dialog title and as the title of the long task started from onOK.
   */
  private static String TITLE = "Export Hardware for SDK";
  /**
   * Sentinel entry in both directory combos: onOK turns it into "" for the export directory and
   * "default" for the workspace, and _generateFileResult turns it into "".
   */
  private static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
  private static final String CHOOSE_LOCATION = "Choose Location...";

  private ProjectTab m_projTab;
  private HCheckBox m_exportBitStream;
  private HCheckBox m_launchSDK;
  private HCheckBox m_exportHw;
  private HComboBox m_dirChooserCB;
  private HComboBox m_sourceChooserCB;
  private HComboBox m_workspaceCB;
  /**
   * Static, so these survive across dialog instances: onOK sets them and createActionContent puts
   * them at the top of the combos.
   */
  private static String m_lastExportPath;
  private static String m_lastWorkspacePath;

  public OldExportHardwareDialog(ProjectTab tab)
  {
    // The panel-building overrides below dereference m_projTab, so the field is assigned before
    // createPanels runs.
    super(tab.getTopLevelFrame(), TITLE);
    m_projTab = tab;
    createPanels();

  }

  @Override
  protected String getInfoText()
  {
    return "Export hardware platform for SDK.";
  }

  @Override
  protected Component createActionContent()
  {
    GridPanel gp = getBorderedPanel("Options");
    int gridy = 0;

    // Base entries shared by both directory combos; each combo gets its own copy, so adding a
    // saved path to one does not change the other.
    ArrayList<String> list = new ArrayList<String>(3)
    {{
        add(PROJECT_SOURCES_DIRECTORY_TAG);
        add(CHOOSE_LOCATION);
      }};

    GridPanel dirPanel = new GridPanel(false, new Insets(0, 3, 0, 3));

    FileMgr fileMgr = m_projTab.getProject().getFileMgr();
    Collection<SrcFile> exportables = fileMgr.getHardwareExportables();
    // Pre-selection taken from the project selection; null leaves the combo's default item.
    SrcFile src = getSelectedFile();

    // source chooser
    m_sourceChooserCB = dirPanel.createComboBox(0,
                                                gridy++, "Source:",
                                                PAResourceOtoP.OldExportHardwareDialog_SOURCE,
                                                exportables.iterator(),
                                                false, true);
    // Adds the project's icon to Selectable items; any other value is drawn as plain text by the
    // default renderer.
    m_sourceChooserCB.setRenderer(new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent(JList jList, Object value, int index,
                                     boolean isSelected, boolean cellHasFocus)
      {
        Component c = super.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
        if (c instanceof JLabel && value instanceof Selectable)
        {
          ((JLabel) c).setIcon(m_projTab.getIconForObject((Selectable) value, false));
        }
        return c;
      }
    });

    if (src != null)
    { m_sourceChooserCB.setSelectedItem(src); }

    // export location
    dirPanel.addComponent(0, gridy++, Box.createVerticalStrut(3), true);
    // Add any saved last selected location
    ArrayList<String> dirList = new ArrayList<String>(list);
    // The saved path goes first, e.g. dirList becomes [lastPath, PROJECT_SOURCES_DIRECTORY_TAG,
    // CHOOSE_LOCATION].
    if (Strings.isValid(m_lastExportPath))
    {
      dirList.add(0, m_lastExportPath);
    }
    m_dirChooserCB = dirPanel.createDirectoryChooserComboBox(0,
                                                             gridy++, "Export to:",
                                                             PAResourceOtoP.OldExportHardwareDialog_EXPORT_TO,
                                                             dirList.iterator(),
                                                             PROJECT_SOURCES_DIRECTORY_TAG,
                                                             this, true);
    dirPanel.getLastLabel().setDisplayedMnemonic('E');

    // workspace location
    dirPanel.addComponent(0, gridy++, Box.createVerticalStrut(3), true);
    // Add any saved last selected location
    ArrayList<String> workspaceList = new ArrayList<String>(list);
    if (Strings.isValid(m_lastWorkspacePath))
    {
      workspaceList.add(0, m_lastWorkspacePath);
    }
    // gridy is not advanced here and is shared with gp below: rows 0–4 go to dirPanel, dirPanel
    // itself sits at gp row 4, and the check boxes take rows 5, 6 and 7.
    m_workspaceCB = dirPanel.createDirectoryChooserComboBox(0,
                                                             gridy, "Workspace:",
                                                             PAResourceOtoP.OldExportHardwareDialog_WORKSPACE,
                                                             workspaceList.iterator(),
                                                             PROJECT_SOURCES_DIRECTORY_TAG,
                                                             this, true);
    // Appended last; onOK matches it case-insensitively and turns it into an empty workspace
    // string.
    m_workspaceCB.addItem("None");
    dirPanel.getLastLabel().setDisplayedMnemonic('W');

    gp.addComponent(0, gridy++, dirPanel, true);
    // export hw or write file
    m_exportHw = gp.createCheckBox(0,
                                   gridy++, "Export Hardware", true,
                                   PAResourceOtoP.OldExportHardwareDialog_EXPORT_HARDWARE, true, false);
    // bitstream
    boolean hasBitStream =  m_projTab.getProject().getCurrImplRun().hasBitgenCompleted()
                            && !(m_projTab.getProject().getCurrentDesign().isEmpty());
    m_exportBitStream = gp.createCheckBox(0,
                                          gridy++, "Include bitstream (Note: an implemented design must be loaded)", hasBitStream,
                                          PAResourceOtoP.OldExportHardwareDialog_INCLUDE_BITSTREAM, true, false);
    // Enabled only when both a bitstream exists and hardware export is checked; runTask ignores
    // the box while it is disabled.
    m_exportBitStream.setEnabled(hasBitStream && m_exportHw.isSelected());

    // Launch SDK
    m_launchSDK = gp.createCheckBox(0, gridy, "Launch SDK",  false, PAResourceOtoP.OldExportHardwareDialog_LAUNCH_SDK, true, false);

    // Add listeners
    // enable bitstream option if export hardware is selected
    m_exportHw.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Recomputed on each click, so project state that changed after the dialog opened is taken
        // into account.
        boolean hasBitStream =  m_projTab.getProject().getCurrImplRun().hasBitgenCompleted()
                                && !(m_projTab.getProject().getCurrentDesign().isEmpty());
        m_exportBitStream.setEnabled(hasBitStream && m_exportHw.isSelected());
      }
    });

    return gp;
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension sz = super.getPreferredSize();
    // Only the width is fixed (scaled for display density); the height stays whatever the layout
    // asks for.
    sz.width = SwingUtils.scaleSize(450.0f);
    return sz;
  }

  /**
   * Predicts the XML file the export would write, for the overwrite check; returns null when no
   * SrcFile is selected or its path is not valid.
   */
  private File _generateFileResult()
  {
    File exportedFile = null;
    Object o;

    // Find source
    o = m_sourceChooserCB.getSelectedItem();
    SrcFile srcFile = (o instanceof SrcFile) ? (SrcFile) o : null;
    String srcFilePath = (srcFile != null) ? srcFile.getFullPath(): null;
    if (Strings.isValid(srcFilePath))
    {
      // where are we going to store it?
      o = m_dirChooserCB.getSelectedItem();
      String dir = PROJECT_SOURCES_DIRECTORY_TAG.equals(o) ? "" : o.toString();
      // get xml file
      exportedFile = new File(DesignCommands.getExportHardwareXmlFile(srcFilePath, dir));
    }

    return exportedFile;
  }

  /**
   * Callback for OK press on the dialog. Launches the export hardware command.
   */
  @Override
  public void onOK()
  {
    // Clear the pathname values for the export dialog from the last session
    m_lastExportPath = null;
    m_lastWorkspacePath = null;

    String workspace;
    // Example: the sentinel gives "default", "None" or "NONE" gives "", and "/tmp/ws" is used as
    // is and remembered.
    if (m_workspaceCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
      workspace = "default";
    } else if (m_workspaceCB.getSelectedItem().toString().toLowerCase().equals("none")) {
      workspace = "";
    } else {
      workspace = m_workspaceCB.getSelectedItem().toString();
      m_lastWorkspacePath = workspace;
    }

    String dir = "";
    // The sentinel leaves dir empty (local to the project); any other choice is used as the
    // location and remembered.
    if (!m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG))
    {
      dir = m_dirChooserCB.getSelectedItem().toString();
        // Save pathname value - it will be reused in the next invocation of the export dialog
      m_lastExportPath = dir;
    }
    // Final copy so the anonymous task below can capture it.
    final String location = dir;

    Object source = m_sourceChooserCB.getSelectedItem();
    // Anything other than a SrcFile, including an empty combo, shows a warning and leaves the
    // dialog open.
    if (!(source instanceof SrcFile))
    {
      // 2 = warning message
      HOptionPane.showMessageDialog(this,
                                    "Please choose another source",
                                    "Cannot export source",
                                    2);
      return;
    }

    final String sourceFileName = ((SrcFile) source).getFullPath();

    // The overwrite check applies only when hardware export is checked; otherwise no XML file is
    // expected.
    if (m_exportHw.isSelected())
    {
      // now check for overwriting issue
      File exportedFile = _generateFileResult();
      if (exportedFile != null && exportedFile.exists())
      {
        String msg = "An exported file for this module was found at this location. Do you want to overwrite it?";
        String title = "Module Already Exported";

        // yes/no option with a question message; 0 means yes
        int rc = HOptionPane.showOptionDialog(this, msg, title, 0, 3, null, null, null);
        if (rc != 0)
        { return; }
      }
    }

    // Reached only after all checks pass; the export work below is scheduled after this.
    super.onOK();

    // Non-cancellable, indeterminate task that performs the export on the progress dialog's
    // behalf.
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return TITLE;
      }

      public String getTaskInitialMessage()
      {
        return "Exporting hardware data files...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        return false;
      }

      public void endTask(int state)
      {
      }

      public void runTask() throws CommandFailedException
      {
        Project project = m_projTab.getProject();

        // Read when the task runs: a checked but disabled box counts as false.
        boolean bitStream = (m_exportBitStream.isEnabled() && m_exportBitStream.isSelected());
        DesignCommands.exportHardware(project,
                                      project.getCurrImplRun(),
                                      sourceFileName, location, bitStream,
                                      m_exportHw.isSelected(), m_launchSDK.isSelected(), workspace);
      }
    };

    // The progress dialog is started only from afterSave, which is handed to the save check, so
    // exporting follows the save prompt.
    SaveProjectUtils sdlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
    Runnable afterSave = new Runnable()
    {
      public void run()
      {
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
      }
    };
    sdlg.checkSaveProject("exporting", afterSave);
  }

  /*
  * Select the SDK file that's already selected in the source browser tree
  */
  private SrcFile getSelectedFile()
  {
    Collection<SrcFile> exportables = m_projTab.getProject().getFileMgr().getHardwareExportables();
    if (!exportables.isEmpty())
    {
      Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
      if (exportables.contains(sel))
      {
        return (SrcFile) sel;
      }

      for (SrcFile sf : m_projTab.getSelection().findObjects(SrcFile.class))
      {
        if (exportables.contains(sf))
        {
          return sf;
        }
      }
    }
    return null;
  }
}
