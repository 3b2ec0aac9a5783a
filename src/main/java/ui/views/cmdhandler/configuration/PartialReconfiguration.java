/*
 * Opens the Dynamic Function eXchange wizard after checking that the project can use it. run()
 * rejects read-only projects, and in IPI or block-container flows it requires a generated top
 * block design. It also requires at least one partition definition. When a start page other than
 * the welcome page is requested, at least one partition definition must have instances in the
 * design. The start page is a static field that setGoToPage sets before the command runs. run()
 * resets it to the welcome page after the wizard dialog returns, so a request lasts for one launch
 * only.
 */
package ui.views.cmdhandler.configuration;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRunMgr;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionDefIter;
import ui.data.partition.PartitionDefVector;
import ui.dlg.configuration.PRCommands;
import ui.dlg.configuration.PartialReconfigurationWizard;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.partitioncmdi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class PartialReconfiguration extends ProjectCommandHandler
{
  public PartialReconfiguration( ProjectTab projectTab)
  {
    super(projectTab);
  }

  /**
   * Static, so it is shared by every handler instance and project; the welcome page is the
   * default.
   */
  private static PartialReconfigurationWizard.PRWizardPage goToPage = PartialReconfigurationWizard.PRWizardPage.WELCOME_PAGE; //Welcome page is default
  @Override
  protected void run()
  {
    if (!m_projTab.checkReadOnlyProject())
      return;

    // Becomes true as soon as any partition definition yields at least one instance path.
    boolean containsPartitionInsts = false;
    // If is IPI Flow or if designs are enabled with BD, then checking if there are generated block diagrams or not
    if ((ParamMgr.isPRFlowIPI() || ParamMgr.isBlockContainerEnabled()) && !PRCommands.isTopBDGenerated(m_project))
    {
      // Reached in IPI or block-container flows when PRCommands reports that no top block design
      // has been generated.
      String msg = "Generate Block Design and set top module before using the Dynamic Function eXchange Wizard.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Filled by the project's partition manager; an empty vector stops the wizard with an error
    // dialog.
    PartitionDefVector pDefVector = new PartitionDefVector();
    m_projTab.getProject().getPartitionMgr().getPartitionDefs(pDefVector);
    if (pDefVector.size() == 0)
    {
      String msg = "There are no partition definitions in this project. " +
                   "Right click on Sources and create partition definition before using the wizard.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                    msg,
                                    PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    } else {
          // The instance check runs only for a non-welcome start page, so the welcome page opens
          // even when no definition has instances.
          if(goToPage!=PartialReconfigurationWizard.PRWizardPage.WELCOME_PAGE) {
              PartitionDefIter pDefIter = pDefVector.createIter();
              // The loop stops at the first definition that has any instance path.
              while (!containsPartitionInsts && pDefIter.hasNext()) {
                  PartitionDef actualPDef = pDefIter.next();
                  StringVector pCellInsts = new StringVector();
                  TaskStatus status = CommandsProcessor.getTaskStatus();
                  // The native call fills pCellInsts with the definition's instance paths, and the
                  // shared task status is marked DONE afterwards.
                  partitioncmdi.HTCPRUtils_getPartitionDefInstancePaths(m_project.getCPtr(), PartitionDef.getCPtr(actualPDef), pCellInsts.getCPtr(), status.getCPtr());
                  status.setState(TaskStatus.DONE);
                  StringIter pCellInstIter = pCellInsts.createIter();
                  // Only the presence of one path matters, so the iterator is checked once instead
                  // of being walked.
                  if (pCellInstIter.hasNext()) {
                      containsPartitionInsts = true;
                  }
              }

              if (!containsPartitionInsts) {
                  String msg = "There are no instances associated with the partition_def in the design. \n" +
                          "So can not create configurations.";
                  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "No Instances", JOptionPane.ERROR_MESSAGE);
                  return;
              }
          }
      }

    PartialReconfigurationWizard wizard = new PartialReconfigurationWizard(m_projTab);
    // The page is chosen by its title string.
    wizard.setCurrentPage(goToPage.getTitle());
    HWizardDialog.showDialog(wizard);
    // Reset after the dialog returns, so the next launch without setGoToPage starts at the welcome
    // page.
    setGoToPage(PartialReconfigurationWizard.PRWizardPage.WELCOME_PAGE);
  }

  public void setGoToPage(PartialReconfigurationWizard.PRWizardPage page){
    goToPage = page;
  }

  @Override
  public boolean canShow()
  {
    return ParamMgr.isPRFlow() && m_projTab.getProject().isPRFlow() && !isSimulationStandaloneMode() && !HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode();
  }

  @Override
  protected boolean canRun()
  {
    // Returns false when the tab, project or run manager is missing; otherwise it also needs no
    // runs in progress and no graph update underway.
    Project p = (m_projTab == null) ? null : m_projTab.getProject();
    if (p != null) {
        ExpRunMgr runMgr = p.getRunMgr();
        if (runMgr != null) {
            int runningCount = runMgr.getRunningRunsCount();
            return canShowCommand() && runningCount == 0 && !m_project.getFileMgr().isUpdatingGraph();
        }
    }
    return false;
  }

  @Override
  public boolean canShowInTask(DesignTask task)
  {
    return true;
  }

  public void runInTask(CommandName cmd, DesignTask task)
  {
    if (canRun())
      runCommand();
  }

  public boolean canRunInTask(DesignTask task)
  {
    // During a long task the wizard is allowed only if the command does not require Tcl.
    return (!HSystem.isLongTaskRunning() || !this.requiresTcl()) && canShowInTask(task) && canRun();
  }

  public String getHandlerName() {
    return "Dynamic Function eXchange Wizard";
  }
}
