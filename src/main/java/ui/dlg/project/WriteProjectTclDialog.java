/*
 * Lets the user write a Tcl script that recreates the current project, building a
 * write_project_tcl command line from a file chooser and a set of option checkboxes.
 * createActionContent lays out the chooser, pre-filled with the user directory and project name,
 * and the options. The chooser subclass records overwrite consent when an existing file is picked
 * through it. onOK normalises the file name, reconciles that consent with the name actually
 * entered, asks about overwriting when needed, validates the target and appends one flag per
 * option. The command then runs as a non-cancellable long task, and on success the user is offered
 * to open the generated file.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.ibis.IBISWriter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserHelper;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

/**
 * Dialog for writing a Tcl script that recreates the current project by invoking:
 * write_project_tcl [options] {file.tcl}
 * 
 */
public class WriteProjectTclDialog
  extends BaseMsgDialog
{
  private static final String TITLE = "Write Project to Tcl";
  private HFileChooserPanel m_fileChooser;

  private HCheckBox m_allPropertiesCB;
  private HCheckBox m_blockDesignCB;
  private HCheckBox m_copySourcesCB;
  private HCheckBox m_dumpProjectInfoCB;
  private HCheckBox m_quietCB;
  private HCheckBox m_verboseCB;

  /**
   * True once the user has agreed to replace the target file; it adds -force to the command and is
   * reset after each submit.
   */
  private boolean m_forceOverwrite;
  /**
   * Name picked through the chooser when consent was recorded, so onOK can check that the consent
   * still applies to the final name.
   */
  private String m_chooserFilename;

  private ProjectTab m_projectTab;

  /**
   * Ctor - creates the write project Tcl dialog
   * @param owner Parent component
   * @param projTab Project tab of the project to write
   */
  public WriteProjectTclDialog(Component owner, ProjectTab projTab)
  {
    super(owner, TITLE);
    m_projectTab = projTab;
    createPanels();
  }

  @Override
  protected String getInfoText()
  {
    return "Write a Tcl script which will recreate the current project using the specified options.";
  }

  @Override
  protected Component createActionContent()
  {
    // layout grid position for the dialog labels
    int gridy = -1;
    // Both row counters start at -1 and are incremented before each use, so the first row is 0.
    int opty = -1;

    GridPanel gp = new GridPanel();

    // File chooser panel
    String tip = "Output File";
    gridy++;
    gp.createLabel(0, gridy, IBISWriter.getOutputFileCaption());
    // The static tip caption is assigned just before the component it describes is built.
    HResourceUtils.ms_tipUseCaption = "Output file name. The .tcl extension is optional.";
    m_fileChooser = new HFileChooserPanel(m_projectTab.getTopLevelFrame(), "Project Tcl file",
        "Tcl Files", true, HFileView.getTclExtensions(),
        PAResourceTtoZ.WriteProjectTclDialog_PROJECT_TCL_FILE)
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        super.actionPerformed(event);

        // Only the chooser's "open" action records a selection; a missing or invalid name records
        // nothing.
        if("open".equals(event.getActionCommand())) {
          // remember the chosen file and whether it will be overwritten
          String fileName = getFileNameText();
          File outfile = Strings.isValid(fileName) ? new File(fileName) : null;
          if(outfile != null) {
            if(outfile.exists()) {
              m_forceOverwrite = true;
            }
            m_chooserFilename = fileName;
          }
        }
      }
    };

    String dir = HFileChooser.getUserDir();
    // Default target is the chooser's user directory plus the project name, e.g. directory "d" and
    // project "top" give "d/top.tcl".
    String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_projectTab.getProject().getName() +
      ".tcl";
    m_fileChooser.setPath(defName);

    gp.addComponent(1, gridy, m_fileChooser, true);

    // Options
    GridPanel options = new GridPanel();
    options.setBorder(new HTitledBorder("Options"));

    HResourceUtils.ms_tipUseCaption =
        "Write all properties (default & non-default) for the project object(s).";
    opty++;
    m_allPropertiesCB =
        options.createCheckBox(0, opty, "Write all properties", false,
            PAResourceTtoZ.WriteProjectTclDialog_WRITE_ALL_PROPERTIES, true, true);

    opty++;
    m_copySourcesCB =
        options.createCheckBox(0, opty, "Copy sources to new project", true,
            PAResourceTtoZ.WriteProjectTclDialog_COPY_SOURCES_TO_NEW_PROJECT, true, true);
    m_copySourcesCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Recreating block designs depends on copying sources: unchecking copy sources disables
        // and clears it, and an unchecked box later adds -use_bd_files.
        m_blockDesignCB.setEnabled(m_copySourcesCB.isSelected());
        if(!m_copySourcesCB.isSelected()) {
          m_blockDesignCB.setSelected(false);
        }
      }
    });

    options.createLabel(0, opty, "  ");
    opty++;
    m_blockDesignCB =
        options.createCheckBox(1, opty, "Recreate Block Designs using Tcl", false,
            PAResourceTtoZ.WriteProjectTclDialog_RECREATE_BLOCK_DESIGNS_USING_TCL, false, false);
    // Syncs the initial enabled state, because the listener fires only on later clicks.
    m_blockDesignCB.setEnabled(m_copySourcesCB.isSelected());

    opty++;
    m_dumpProjectInfoCB =
        options.createCheckBox(0, opty, "Write object values", false,
            PAResourceTtoZ.WriteProjectTclDialog_WRITE_OBJECT_VALUES, true, true);

    opty++;
    m_quietCB =
        options.createCheckBox(0, opty, "Ignore command errors", false,
            PAResourceTtoZ.WriteProjectTclDialog_IGNORE_COMMAND_ERRORS, true, true);

    opty++;
    m_verboseCB =
        options.createCheckBox(0, opty, "Suspend message limits during command execution", false,
            PAResourceTtoZ.WriteProjectTclDialog_SUSPEND_MESSAGE_LIMITS_DURING_COMMAND, true, 
            true);

    gridy++;
    gp.addComponent(0, gridy, options, true);

    return gp;
  }

  private void writeProjectCmd(final String cmd, final File file)
  {
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return TITLE;
      }

      public String getTaskInitialMessage()
      {
        return "Writing Tcl file";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public void runTask()
        throws CommandFailedException
      {
        // The current project is set first so the command applies to this tab's project, not to
        // whichever project was current before.
        ProjectCommands.setCurrentProject(m_projectTab.getProject());
        CommandsProcessor.sharedInstance().executeCmdLine(cmd);
      }

      public void endTask(int state)
      {
        // Only a successful run prompts; a failed or other end state returns silently.
        if(state == TaskStatus.DONE) {
          final String msg =
            "Successfully generated '" + file.getName() + "' file. Would you like to open the file now?";

          // The confirm dialog is posted to the Swing event thread because endTask may run
          // elsewhere.
          SwingUtilities.invokeLater(() -> {
              int reply = HOptionPane.showConfirmDialog(m_projectTab.getMainWindow(), msg,
                  TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              if (reply == JOptionPane.YES_OPTION) {
                  // Accepting opens the file in a code view and adds it to the recent files list.
                  m_projectTab.getWorkspace().addUICodeView(file, true, true, false, null, null, 0, true);
                  PlanAhead.sharedInstance().getRecentFilesMgr().addRecentFile(file.getAbsolutePath());
              }
          });
        }
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    // execute with progress dialog
    ProgressDialog dlg = new ProgressDialog(m_projectTab.getMainWindow(), task);
    dlg.startLongTask();
  }

  public void onOK()
  {
    String fileName = m_fileChooser.getFileName(false);

    // ensure .tcl extension
    if(!fileName.toLowerCase(Locale.ENGLISH).endsWith(".tcl") && fileName.length() > 0) {
      fileName = fileName + ".tcl";
    }

    // A name that Strings.isValid rejects leaves outfile null, which later leads to the "No output
    // file" error.
    File outfile = Strings.isValid(fileName) ? new File(fileName) : null;

    // Overwrite consent from the chooser applies only to the file that was chosen there.
    if(m_forceOverwrite && (outfile == null || m_chooserFilename == null
        || !outfile.getAbsoluteFile().equals(new File(m_chooserFilename).getAbsoluteFile()))) {
      m_forceOverwrite = false;
    }

    if(!m_forceOverwrite && (outfile != null) && outfile.exists()) {
      // check for overwrite
      File[] files = new File[1];
      files[0] = outfile;
      // A refusal returns without closing the dialog, so the user can pick another name.
      boolean overwrite = new HFileChooserHelper.FileOverwriteChecker().approveSelection(files);
      if(!overwrite) {
        return;
      }
      m_forceOverwrite = true;
    }

    // Requires a valid name, approval from the create-file check, and for an existing file that it
    // is writable.
    boolean ok =
        (outfile != null)
            && HFileUtils.validateOKToCreateFile(this, "Write Tcl", fileName)
            && (!outfile.exists() || HFileUtils.isWritable(outfile));

    if(ok) {
      // build the write_project_tcl command line
      String cmd = "write_project_tcl ";

      if (m_allPropertiesCB.isSelected()) {
        cmd += "-all_properties ";
      }
      if (!m_copySourcesCB.isSelected()) {
        cmd += "-no_copy_sources ";
      }
      if (!m_blockDesignCB.isSelected()) {
        cmd += "-use_bd_files ";
      }
      if (m_dumpProjectInfoCB.isSelected()) {
        cmd += "-dump_project_info ";
      }
      if (m_quietCB.isSelected()) {
        cmd += "-quiet ";
      }
      if (m_verboseCB.isSelected()) {
        cmd += "-verbose ";
      }
      if (m_forceOverwrite) {
        cmd += "-force ";
      }

      // Braces quote the name for Tcl so a path containing spaces stays a single argument.
      cmd += "{" + fileName + "}";
      writeProjectCmd(cmd, outfile);
      // Consent is cleared so a later submit asks again before overwriting.
      m_forceOverwrite = false;
      super.onOK();
    } else {
      if(outfile == null) {
        String msg = "No output file has been specified.";
        HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      } else if(outfile.exists()) {
        String s = "Cannot write to the specified output file";
        HOptionPane.showMessageDialog(this, s, TITLE, JOptionPane.ERROR_MESSAGE);
      }
      // Focus returns to the name field so the user can correct it directly.
      m_fileChooser.getTextField().requestFocus();
    }
  }
}
