/*
 * Saves the design's constraints under a new constraint set name, optionally into a given target
 * file. onOK validates the name in a fixed order (non-empty, ASCII, legal file name, not an
 * existing file set) and stops at the first failure with a warning. When all checks pass it runs
 * the save in a non-cancellable background task shown by a progress dialog. After that task ends
 * without failure, and if Make active is checked, the new set is looked up by name and made active
 * for the project.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;

import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.constraints.ConstraintUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class SaveDesignAsDialog extends BaseMsgDialog {
  private ProjectTab m_projTab;
  private HTextField m_constrSetTF;
  private HCheckBox m_makeActiveCB;
  private File m_targetFile;                  // if not null, save design using this target file
  private boolean m_isTargetLocalToProject;   // if true, no target directory is passed on save

  /**
   * Default form: no target file, and local to the project, so no target directory is used.
   */
  public SaveDesignAsDialog(ProjectTab projTab) {
    this(projTab, null, true);
  }

  public SaveDesignAsDialog(ProjectTab projTab, File targetFile, boolean isTargetLocalToProject) {
    super(projTab.getTopLevelFrame(), "Save Constraints As");

    m_projTab = projTab;
    m_targetFile  = targetFile;
    m_isTargetLocalToProject = isTargetLocalToProject;

    init();
  }

  protected String getInfoText() {
    return "Save constraints as a new Constraint Set.";
  }

  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    int gridy = 0;

    // Prefilled with a name generated by the project's file manager.
    m_constrSetTF = gp.createTextField(0, gridy, // row 1
        "New Constraint set name:",
        m_projTab.getProject().getFileMgr().generateConstrSetName(null),
        PAResourceQtoS.SaveDesignAsDialog_NEW_CONSTRAINT_SET_NAME,
        true, true);
    SwingUtils.setPreferredWidth(m_constrSetTF, SwingUtils.scaleSize(200.0F));

    GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
    panel.addComponent(0, 0, gp, true);

    // The caption is stored in a static field of HResourceUtils right before the checkbox is
    // created, so it is shared state rather than a property of this dialog.
    HResourceUtils.ms_tipUseCaption = "Use the new Constraint Set to synthesize and implement";
    m_makeActiveCB = panel.createCheckBox(0, 1, "Make active", true,
                                          PAResourceQtoS.SaveDesignAsDialog_MAKE_ACTIVE, true, false);
    return panel;
  }

  public void onOK() {
    // The name is trimmed, so surrounding spaces never reach the file set lookup or the save
    // command.
    final String constrSet = m_constrSetTF.getText().trim();
    if (constrSet.isEmpty()) {
      String msg = "Please enter a name for the new Constraint set.";
      HOptionPane.showMessageDialog(this, msg, "Save Constraints As", JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (! Strings.isStringEnglishLanguage(constrSet)) {
      SwingUtils.issueUseASCIIMessage(this, "Save Constraints As", null);
      return;
    }

    StringBuffer msg = new StringBuffer();
    // isLegalFileName may write its reason into msg; the offending name is appended after that
    // reason.
    if (! TclTaskHelpers.isLegalFileName(constrSet, msg)) {
      msg.append(" '" + constrSet + "' is not a legal filename.");
      HOptionPane.showMessageDialog(this, msg, "Save Constraints As", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // A name already used by a file set is refused, since endTask later finds the new set by this
    // same name.
    if (m_projTab.getProject().getFileMgr().findFileSet(constrSet) != null) {
      msg.append("'" + constrSet + "' already exists. Please enter another name.");
      HOptionPane.showMessageDialog(this, msg,"Save Constraints As", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Reached only after every check has passed.
    super.onOK();

    LongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
      @Override
      public String getTaskTitle() {
        return "Save Constraints As";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Saving design...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        // The directory is null for project-local saves; otherwise it is m_targetFile's parent, so
        // that case requires a non-null target file. With m_targetFile null the file name is null
        // as well.
        String targetDir = m_isTargetLocalToProject ? null : m_targetFile.getParent();
        String targetFile = m_targetFile != null ? m_targetFile.getName() : null;
        ConstraintUtils.saveConstraintsAsCommand(m_projTab.getDesign(), constrSet, targetDir, targetFile);
      }

      @Override
      public void endTask(int state) {
        super.endTask(state);
        // Nothing more on failure; activation also requires the Make active box checked and the
        // new set to be found by name.
        if (state == TaskStatus.FAILED) {
          return;
        }

        if ( ! m_makeActiveCB.isSelected()) {
          return;
        }

        Project project = m_projTab.getProject();
        FileSet cnsSet = project.getFileMgr().findFileSet(constrSet);
        if (cnsSet == null) {
          return;
        }
        // In RTL mode the set is passed without a run; otherwise the current implementation run is
        // passed and the set goes in a later argument slot.
        if (project.isRTLMode()) {
          ExpRunCommands.set(project, null, null, null, null, cnsSet, null, true, false);
        }
        else {
          ExpRunCommands.set(project, project.getCurrImplRun(), null, null, null, null, cnsSet, null, true, false);
        }
      }

      // No percentage is reported, so the progress bar runs indeterminate.
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }
    };

    // Created with autoClose set and then started; the save and endTask run through this dialog.
    ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task, true/*autoClose*/, false);
    dlg.startLongTask();
  }

}
