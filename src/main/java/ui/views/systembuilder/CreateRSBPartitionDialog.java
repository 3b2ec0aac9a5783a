/*
 * Asks for a new partition definition name and a default reconfigurable module name for the block
 * selected in a system tab, then creates the partition in a background task that cannot be
 * cancelled. The constructor records the project, the selected block and every reconfigurable
 * module name in the project, and it does this before createPanels is called. The field
 * suggestions come from generatePartitionDefName and generateDefaultRMName, which count up from 1
 * until a name is free. onOK runs checkName first and does nothing more if a check fails. On
 * success it hands RSBCommands.createPartitionBlock to a progress dialog, wrapped in a
 * start/finish source command pair, and then brings the IP integrator task view to this tab.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.data.partition.PartitionMgr;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBSystem;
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
import ui.views.task.DesignTask;

public class CreateRSBPartitionDialog extends BaseMsgDialog {
  private static final String TITLE = "Create Partition Definition";
  private HTextField          m_partitionDefTF;
  private HTextField          m_defaultRMTF;
  private SystemTab           m_sysTab;
  private Project             m_project;
  private RSBBlock            m_blk;
  /**
   * Holds the module names from every partition definition, collected once in the constructor.
   * Both the default module name suggestion and the duplicate check in checkName read this list,
   * so modules created after the dialog opens are not in it.
   */
  private ArrayList<String>   m_allRMs = new ArrayList<>();
  
  public CreateRSBPartitionDialog(Component parent, SystemTab sysTab) {
    super(parent, TITLE);
    m_sysTab = sysTab;
    m_project = sysTab.getProject();
    // The cast requires the active selection to be an RSBBlock. Any other selected object throws
    // ClassCastException here, before the dialog is built.
    m_blk = (RSBBlock) sysTab.getSelection().getActiveSelectedObject();
    m_allRMs = getAllRMNames(m_sysTab.getProject());

    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(400.f));
  }

  @Override
  protected String getInfoText() {
    // The block's relative name is quoted inside the prompt, so the user can see which block will
    // become the default module.
    String msg = "Please specify a name for the new partition definition. '";
    msg += RSBSystem.getRelativeName(m_blk);
    msg += "' block will be used to create the default reconfigurable module for the new partition definition.";
    return msg;
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
    // 1st column
    int gridy = 0;
    m_partitionDefTF = gp.createTextField(0, gridy++, "Partition Definition:", 
      generatePartitionDefName(m_project, "partitiondef_"),
      PAResourceAtoD.CreateRSBPartitionDialog_PARTITION_DEFINITION, true, true);
    m_defaultRMTF = gp.createTextField(0, gridy, "Reconfigurable Module::", 
        generateDefaultRMName(m_project, "default_rm_", m_allRMs),
        PAResourceAtoD.CreateRSBPartitionDialog_RECONFIGURABLE_MODULE, true, true);

    return gp;
  }

  /**
   * Fills a fresh PartitionDefVector from the manager, then fills a fresh module vector for each
   * definition and appends each module's name. Names that occur in more than one definition are
   * kept more than once. A project with no definitions gives an empty list.
   */
  public static ArrayList<String> getAllRMNames(Project p) {
    PartitionMgr mgr = p.getPartitionMgr();
    ArrayList<String> arr = new ArrayList<>();
    PartitionDefVector vec = new PartitionDefVector();
    mgr.getPartitionDefs(vec);
    PartitionDefIter iter = vec.createIter();
    while (iter.hasNext()) {
      PartitionDef def = iter.next();
      PReconfigModuleVector rmVec = new PReconfigModuleVector();
      def.getReconfigModules(rmVec);
      PReconfigModuleIter rmIter = rmVec.createIter();
      while (rmIter.hasNext()) {
        arr.add(rmIter.next().getName());
      }
    }
    
    return arr;
  }

  /**
   * Tries prefix + i for i from 1 upward and returns the first candidate that is not in rmNames.
   * For example, with {default_rm_1, default_rm_2} taken, it returns default_rm_3. If 1 through
   * 9999 are all taken, it returns the last candidate tried, prefix + "9999".
   */
  public static String generateDefaultRMName(Project p, String prefix, ArrayList<String> rmNames) {
    String rmName = prefix + "1";
    for (int i = 1; i < 10000; i++) {
      rmName = prefix + i;
      if (!rmNames.contains(rmName)) {
        break;
      }
    }
    return rmName;
  }

  /**
   * Works like generateDefaultRMName, but a name counts as free when the partition manager returns
   * null for it. With partitiondef_1 defined, the result is partitiondef_2.
   */
  public static String generatePartitionDefName(Project p, String prefix) {
    String partitionDefName = prefix + "1";
    for (int i = 1; i < 10000; i++) {
      partitionDefName = prefix + i;
      if (p.getPartitionMgr().getPartitionDef(partitionDefName) == null) {
        break;
      }
    }
    return partitionDefName;
  }

  @Override
  public void onOK() {
    // The texts are copied into final locals so the anonymous task can use them after the dialog
    // has handled OK.
    final String name = m_partitionDefTF.getText();
    final String defaultRM = m_defaultRMTF.getText();
    if (!checkName()) {
      return;
    }
    // This is reached only when every check in checkName has passed. A failed check returns above,
    // leaving the dialog as it is and starting no task.
    super.onOK();

    LongTask task = new MsgLongTask(m_sysTab) {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Creating partition ...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        // startSourceCommand here is matched by finishSourceCommand in endTask, so the partition
        // creation sits between the two calls.
        CommandsProcessor.sharedInstance().startSourceCommand();
        RSBCommands.createPartitionBlock(m_project, m_sysTab.getSystem(), m_blk, name, defaultRM);
      }

      @Override
      public void endTask(int state) {
        CommandsProcessor.sharedInstance().finishSourceCommand();
        // Makes this system tab the active tab of the IP integrator task view, then shows that
        // task view, so the new partition is shown after the command.
        m_sysTab.getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR).setActiveProjectTab(m_sysTab);
        m_sysTab.getPlanAheadTab().viewTask(DesignTask.IP_INTEGRATOR);
        super.endTask(state);
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  /**
   * Checks the partition definition name, then the module name. Each is tested in order for being
   * a valid string, ASCII text, alphanumeric under Strings.isAlphaNumeric(name, true), and not
   * already in use. The first failure shows a warning and returns false.
   */
  private boolean checkName() {
    String appName = HSystem.getAppName();
    String name = m_partitionDefTF.getText();
    if (!Strings.isValid(name)) {
      String msg = "Please enter a partition definition name.";
      HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (!Strings.isStringEnglishLanguage(name)) {
      SwingUtils.issueUseASCIIMessage(this, appName, "for the partition definition.");
      return false;
    }
    if (!Strings.isAlphaNumeric(name, true)) {
      String msg = "Invalid name for partition definition";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // A name is taken when the partition manager already returns a definition for it.
    if (m_project.getPartitionMgr().getPartitionDef(name) != null) {
      String msg = " '" + name + "' already exists. Please enter another partition definition name.";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // The local variable is reused, so from here on the checks apply to the module name.
    name = m_defaultRMTF.getText();
    if (!Strings.isValid(name)) {
      String msg = "Please enter a default reconfigurable module name.";
      HOptionPane.showMessageDialog(this, msg, appName, JOptionPane.WARNING_MESSAGE);
      return false;
    }
    if (!Strings.isStringEnglishLanguage(name)) {
      SwingUtils.issueUseASCIIMessage(this, appName, "for the default reconfigurable module.");
      return false;
    }
    if (!Strings.isAlphaNumeric(name, true)) {
      String msg = "Invalid name for default reconfigurable module";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
      return false;
    }

    
    // Duplicates are detected against the list taken at construction time, not against a new query
    // of the partition manager.
    if (m_allRMs.contains(name)) {
      String msg = " '";
      msg += name +
        "' already exists. Please enter another reconfigurable module name.";
      HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

}
