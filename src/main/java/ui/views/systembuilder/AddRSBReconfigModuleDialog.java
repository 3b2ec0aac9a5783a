/*
 * Asks for a name for a new Reconfigurable Module and then creates it for the target picked in the
 * system tab's active selection. A repository block targets its partition definition, and a
 * hierarchical block targets itself. The constructor sets the target and the list of existing
 * names. The info text, the fields and the validation all read these values. onOK validates the
 * name, closes the dialog, and runs the creation as a non-cancellable long task in a progress
 * dialog, bracketed by source-command start and finish calls on the shared command processor.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.partition.PartitionDef;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBReposBlock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;

public class AddRSBReconfigModuleDialog extends BaseMsgDialog {
  private static final String TITLE = "Create Reconfigurable Module";

  private HTextField           m_newRMTF;

  private SystemTab            m_sysTab;
  private Project              m_project;
  private PartitionDef         m_partitionDef;
  private RSBHierarchicalBlock m_hierBlk;
  /**
   * Existing names, used both to build a default name and to reject duplicates. It starts empty,
   * so the checks still work when the selection is neither block type.
   */
  private ArrayList<String>    m_allRMs = new ArrayList<>();

  public AddRSBReconfigModuleDialog(Component parent, SystemTab sysTab) {
    super(parent, TITLE);

    m_sysTab = sysTab;
    m_project = sysTab.getProject();
    // If the selection is neither type, both targets stay null: the texts show the
    // partition-definition wording with an empty name, and the task creates nothing.
    Selectable activeSel = sysTab.getSelection().getActiveSelectedObject();
    if (activeSel instanceof RSBReposBlock m_blk) {
      // The partition definition is found through the block's reference module, and the duplicate
      // list covers all module names in the project.
      m_partitionDef = m_sysTab.getProject().getPartitionMgr().getPartitionDef(m_blk.getReferenceModule());
      m_allRMs = CreateRSBPartitionDialog.getAllRMNames(m_project);
    } else if (activeSel instanceof RSBHierarchicalBlock) {
      m_hierBlk = (RSBHierarchicalBlock) activeSel;
      m_partitionDef = null;
      // For a block design container, only its own variants count as existing names.
      m_allRMs = m_hierBlk.getListVariants();
    }

    createPanels();

    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(600.0f));
  }

  @Override
  protected String getInfoText() {
    String name = "";
    String instance = "partition definition";
    String rmKey = "Reconfigurable Module";
    if (m_partitionDef != null) {
      name = m_partitionDef.getName();
    } else if (m_hierBlk != null) {
      name = m_hierBlk.getFullName();
      instance = "Block Design Container";
      rmKey = "source";
    }

    // For a container the full name is used and the role reads "source". A partition definition
    // named pd_a gives "...ports matching the partition definition pd_a... added as a
    // Reconfigurable Module to the partition definition."
    String msg =
        "<html>Please specify a name for the new Reconfigurable Module.<br><br>" + "A new block design will be created with ports matching the " + instance + " " + name + ".<br>" +
            "This new block design will be added as a " + rmKey + " to the " + instance + ".</html>";

    return msg;
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

    int gridy = 0;
    String name = "";
    String key = "Partition Definition:";
    String tip = "Partition Definition:";
    if (m_partitionDef != null) {
      name = m_partitionDef.getName();
    } else if (m_hierBlk != null) {
      // The field shows the short name, while the info text uses the full name.
      name = m_hierBlk.getName();
      key = "Block Design Container:";
    }

    gp.createTextField(0, gridy++, key, name, PAResourceAtoD.AddRSBReconfigModuleDialog_PARTITION_DEFINITION, false, true);

    // The suggested name is built from the target name plus "_" and checked against the existing
    // names.
    m_newRMTF = gp.createTextField(0, gridy, "Reconfigurable Module:", CreateRSBPartitionDialog.generateDefaultRMName(m_project, name + "_", m_allRMs), PAResourceAtoD.AddRSBReconfigModuleDialog_RECONFIGURABLE_MODULE, true, true);
    return gp;
  }

  @Override
  public void onOK() {
    // The name is read once here so the task below uses the value that was validated.
    String defaultRM = m_newRMTF.getText();

    if (!checkName()) {
      return;
    }

    // The dialog closes only after validation passes, so a rejected name leaves it open for
    // editing.
    super.onOK();

    LongTask task = new MsgLongTask(m_sysTab) {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Creating new Reconfigurable Module ...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();

        // Balanced by finishSourceCommand in endTask.
        CommandsProcessor.sharedInstance().startSourceCommand();
        if (m_partitionDef != null)
          RSBCommands.createNewReconfigModule(m_project, m_sysTab.getSystem(), m_partitionDef, defaultRM);
        else if (m_hierBlk != null)
          RSBCommands.createNewReconfigModule(m_project, m_sysTab.getSystem(), m_hierBlk, defaultRM);
      }

      @Override
      public void endTask(int state) {
        CommandsProcessor.sharedInstance().finishSourceCommand();
        super.endTask(state);
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  /**
   * Runs the checks in order: empty name, non-ASCII text, non-alphanumeric characters, a duplicate
   * module, an existing block design, and finally length. The first failure shows a message and
   * returns false.
   */
  private boolean checkName() {
    String appName = HSystem.getAppName();
    String name = m_newRMTF.getText();

    // check this is a valid name or not?
    if (!Strings.isValid(name)) {
      String msg = "Please enter a Reconfigurable Module name.";
      HOptionPane.showMessageDialog(this, msg, appName, 2);
      return false;
    }
    if (!Strings.isStringEnglishLanguage(name)) {
      SwingUtils.issueUseASCIIMessage(this, appName, "for the new Reconfigurable Module.");
      return false;
    }
    if (!Strings.isAlphaNumeric(name, true)) {
      String msg = "Invalid name for the new Reconfigurable Module";
      HOptionPane.showMessageDialog(this, msg, TITLE, 2);
      return false;
    }

    // check if the block design already exists or not. If yes prompt for a new name
    if (m_allRMs.contains(name) || m_allRMs.contains(name + ".bd")) {
      String msg = " '" + name + "' already exists. Please enter another Reconfigurable Module name.";
      HOptionPane.showMessageDialog(this, msg, TITLE, 2);
      return false;
    }

    // Does the project contain a reference to the block design.
    if (m_project.getFileMgr().bdDesignExists(name)) {
      String msg = "A block design named '" + name + "' already exists. Please enter another name.";
      HOptionPane.showMessageDialog(this, msg, appName, 0);
      return false;
    }

    // long names: only go on if the user picks "Continue"
    if (name.length() > 25) {
      String msg =
          "The BD name you have specified is long. The Windows operating system has a path length limitation. It is recommended you use shorter names to reduce the likelihood of issues.";
      // Index 1 is "Continue". "Rename" or closing the prompt rejects the name, so a 26-character
      // name passes only if the user chooses Continue.
      if (1 != HOptionPane.showConfirmDialog(this, msg, appName, 0, 3, new Object[] {
        "Rename", "Continue"
      }, "Rename"))
        return false;
    }

    return true;
  }

}
