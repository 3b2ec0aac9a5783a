/*
 * Builds the last page of the New Project wizard: a text summary of what will be created, plus the
 * Finish handler that creates the project. The summary is drawn from the other wizard pages, which
 * are reached through getters that delegate to m_wizardDialog. On Finish, createProject asks
 * whether an already open project should be closed, then runs one long task through a
 * ProgressDialog. The task's runTask creates the project, stores it on the wizard, and fills it
 * according to the design mode; its endTask either reports a failure or starts follow-up imports
 * before finishing the wizard. Failures inside runTask are kept in the task's m_exception instead
 * of being thrown, so endTask alone decides between cancel and finish.
 */
package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.cmd.LabtoolsCommands;
import ui.cmd.ProjectCommands;
import ui.cmd.RSBCommands;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Board;
import ui.data.BoardConnectionPair;
import ui.data.BoardConnectionPairVector;
import ui.data.XBB;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.device.arch.Arch;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.constraints.ConstraintUtils;
import ui.dlg.design.source.SourceUtils;
import ui.dlg.design.source.SrcChooserPanel;
import ui.dlg.design.source.SrcChooserTable;
import ui.dlg.project.ImportSynthProject;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.HCEDCommands;
import ui.frmwork.HCEDPairStrStr;
import ui.frmwork.HCEDVectorPairStrStr;
import ui.frmwork.HCEDVectorPairStrStrItr;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.HAPUFSimMgr;
import ui.project.HAPUFSimulator;
import ui.project.Project;
import ui.project.SimulatorIter;
import ui.resource.PAResourceAtoD;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.pinplan.InferPorts;
import ui.views.task.SaveProjectUtils;

/**
 * Completion Page of New Project Wizard
 */
public class CompletionPage extends HCompletionWizardPage {

  /**
   * Serves as the page title passed to the superclass, and again as the heading added by
   * initCompletionPage when the upgraded look-and-feel is off.
   */
  protected static final String TITLE = "New Project Summary";

  /**
   * The owning wizard, set once in the constructor. Every page getter reads from it, and the
   * project created in runTask is stored on it and read back by getProject.
   */
  private NewProjectWizard m_wizardDialog;
  /**
   * Shared preference store, read only by updateSimulationCompiledLibraries to find per-simulator
   * compiled library directories.
   */
  private UserPreferences m_prefs = UserPreferences.sharedInstance();

  public CompletionPage(NewProjectWizard wiz) {
    super(TITLE);

    m_wizardDialog = wiz;
  }
  

  /**
   * Runs the base button setup, fires extra button events on the older look-and-feel, and then
   * replaces the wizard's Finish action. createProject calls it again when the user cancels, to
   * put the buttons back into their normal state.
   */
  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    if (!HSystem.upgradeLookAndFeel()) {
      fireButtonEvent(3299, "FINISH");
      fireButtonEvent(3302, "NEXT");
      fireButtonEvent(3307, "FINISH");
    }

    // Tie Finish button action to one callback in wizard code
    m_wizardDialog.setFinishAction(
        new AbstractAction("Finish") {
        // Runs on the Swing event thread when Finish is clicked. createProject returns once it has
        // started the progress dialog or scheduled the save-and-close step, and the template pages
        // are cleaned up after that.
        public void actionPerformed(ActionEvent e) {
        
          // this code is run when the finish button is clicked
          createProject();
          
          // Each template page is checked for null because the wizard may hold no such page, and
          // cleanup is then skipped for it.
          if(null != m_wizardDialog.getTemplateProjectPage())
            m_wizardDialog.getTemplateProjectPage().cleanup();
        
          if(null != m_wizardDialog.getTemplateOptionsPage())
            m_wizardDialog.getTemplateOptionsPage().cleanup();
          
        }
      });
  }

  /**
   * The main work of the wizard is done by this callback.  It is invoked when
   * the user clicks Finish on the completion page.
   *
   */
  public void createProject() {
     // Re-enables Finish through invokeLater, so it runs after the current event has been handled.
     // It is used after a cancel and after the save-and-close path has been scheduled.
     final Runnable enableFinish = new Runnable() {
      public void run() {
          fireButtonEvent(3301, "FINISH");
      }
    };

    // NO_OPTION means nothing is open (or the user chose not to close); OK/YES means close the
    // open project first; CANCEL means abort. Any other value falls through to the direct-creation
    // branch further down.
    final int closePRoj = checkForOpenProject();
    // On cancel the wizard stays visible and nothing is created. The buttons are rebuilt, and
    // Finish is re-enabled later on the event queue.
    if (closePRoj == JOptionPane.CANCEL_OPTION) {
      setupWizardButtons();
      SwingUtilities.invokeLater(enableFinish);
      return;
    }

    // Built before the branch below, so that the close-first path and the direct path run exactly
    // the same task.
    final LongTask createProjectTask =
        new OpenDesignMsgLongTask() {

          // Holds the failure that endTask reports. It is set by the catch at the end of runTask,
          // and also by importIP's return value, which lets a failed IP import be reported while
          // runTask keeps going.
          public CommandFailedException m_exception;

          @Override
          public String getTaskTitle() {
            return "Create Project";
          }

          @Override
          public String getTaskInitialMessage() {
            return "Creating project...";
          }

          // Creation cannot be cancelled once started, so the progress dialog offers no cancel.
          @Override
          public boolean canCancelTask() {
            return false;
          }
          
          @Override
          public String getUserPreference() {
	    	//Add user preference for this dialog.
            return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
          }

          // Creates the project and then fills it by mode. Any CommandFailedException thrown
          // inside ends the remaining steps and is stored in m_exception. Exceptions of other
          // types are not caught here.
          @Override
          public void runTask() throws CommandFailedException {
            try {
              // Part, board and connection pairs stay null in standalone mode and for imported
              // projects, so newProject then receives no part or board.
              DeviceInfo part = null;
              Board board = null;
              BoardConnectionPairVector vec = null;
              if (!HSystem.isLabtoolsStandaloneMode()) {
                if (!getProjectTypePage().isImportedProject()) {
                  part = getProjectTypePage().getSelectedPart();
                  board = getProjectTypePage().getSelectedBoard();
                  vec = getProjectTypePage().getConnectionPairs();
                }
              }
              // The board's part is refreshed before newProject reads the board.
              if (board != null) {
                 board.updateBoardPart();                  
               }


              // create project from CED project
              if (getProjectTypePage().isTemplateProject() &&
                  getTemplateProjectPage().getCEDObject() != null) {
                    
                // A template generated from WPT instantiates the whole project from the template
                // and returns early. newProject and every mode-specific step below are then
                // skipped; endTask still runs.
                if ( getTemplateProjectPage().getCEDObject().isGeneratedFromWPT() ) {

                // The changed user parameters are flattened into one list of alternating names and
                // values. For example, the pairs (A,1) and (B,2) become [A, 1, B, 2].
                HCEDVectorPairStrStr changes =  new HCEDVectorPairStrStr();
              	getTemplateProjectPage().getCEDObject().getChangedUserParamList(changes);
                
                StdStringVector changesList = new StdStringVector();
                HCEDVectorPairStrStrItr choiceIter = changes.createIter();
                while ( choiceIter.hasNext())
                {
		              HCEDPairStrStr choiceItem =  choiceIter.next();
		              changesList.pushBack(choiceItem.getFirst());
                  changesList.pushBack(choiceItem.getSecond());
                }// while
                HCEDCommands.instantiateProject(getTemplateProjectPage().getCEDObject(), getNamePage().getProjectName(), getNamePage().getProjectDirectory(true), changesList);
                return;

                } // if ( getTemplateProjectPage().getCEDObject().isGeneratedFromWPT() )

              } // if (getProjectTypePage().isTemplateProject() &&
              
              
              // The new project is stored on the wizard first, so every later getProject() call in
              // this task, in endTask and in the helpers returns it.
              m_wizardDialog.setProject(
                  ProjectCommands.newProject(
                      getNamePage().getProjectName(),
                      getNamePage().getProjectDirectory(true),
                      part,
                      board,
                      false,
                      vec
                      )
                  );
              // A null project becomes a failure with a null message. endTask then shows the
              // generic "Failed to create project" text, because that message is not valid.
              if (getProject() == null) {
                throw new CommandFailedException(null);
              }

              // Standalone mode only adds the files chosen on the hardware sources page. No design
              // mode, constraints or IP are set.
              if (HSystem.isLabtoolsStandaloneMode()) {
                getHardwareSourcesPage()
                    .getSourceChooser()
                    .getAddSourcesTask(getProject())
                    .runTask();
              } else {
                // handle files for specific types
                FileSet.Mode designMode = getProjectTypePage().getDesignMode();
                // The design mode is stored on the project before any sources are added. The
                // switch below acts only on GATE, RTL and PIN_PLANNING; other modes get no further
                // setup.
                ProjectCommands.setDesignMode(getProject(), designMode);
                switch (designMode) {
                  case GATE:
                    // When sources are skipped, neither netlist files nor constraints are added.
                    // addConstraints runs only after the netlist sources are in place.
                    if (!getProjectTypePage().isSkippingSources()) {
                      SrcChooserPanel.AddSourcesTask task =
                          getNetlistPage()
                              .getSourceChooser()
                              .getAddSourcesTask(getProject());
                      task.runTask();
                      addConstraints();
                    }
                    break;
                  case RTL:
                    // The user's IP repositories are copied into the project, and the repository
                    // configuration's user scope is then updated from a fresh read of the same
                    // list.
                    final ArrayList<String> ipRepos = IPRepositoryUtils.getUserIPRepositories();
                    final StringVector repoList = new StringVector(ipRepos);
                    DesignCommands.setIPRepoPaths( getProject(), repoList);
                    final IPRepositoryConfiguration repositoryConfiguration = getProject().getRepositoryConfiguration();
                    if (null != repositoryConfiguration) {
                      repositoryConfiguration.updateRepoScope(new StringVector(IPRepositoryUtils.getUserIPRepositories()), IPRepositoryUtils.RepositoryScope.USER.getID());
                    }
                    // The IP catalog is updated only when at least one repository exists, and
                    // without a forced rescan.
                    if (repoList.size() > 0) {
                      DesignCommands.updateIPCatalog(getProject(), repoList, false /* isForceRescan */);
                    }
                    
                    // This template path handles templates not generated from WPT, since those
                    // returned earlier. Parameter changes are flattened the same way as above.
                    if (getProjectTypePage().isTemplateProject() &&
                        getTemplateProjectPage().getCEDObject() != null) {
                      // another CED path
                      HCEDVectorPairStrStr changes =  new HCEDVectorPairStrStr();
                      getTemplateProjectPage().getCEDObject().getChangedUserParamList(changes);
                      
                      StdStringVector changesList = new StdStringVector();
                      HCEDVectorPairStrStrItr choiceIter = changes.createIter();
                      while ( choiceIter.hasNext()) {
                        HCEDPairStrStr choiceItem =  choiceIter.next();
                        changesList.pushBack(choiceItem.getFirst());
                        changesList.pushBack(choiceItem.getSecond());
                      }// while()

                      // A non-IPI template is instantiated with an empty design name. An IPI
                      // template first gets a block diagram in the current source set, named after
                      // its VLNV name, and is then instantiated into it.
                      if (!getTemplateProjectPage().getCEDObject().isIPIDesign()) {
                        HCEDCommands.instantiateTemplateExampleDesign(getTemplateProjectPage().getCEDObject(), "", changesList);
                      } else {
                        String designName = getTemplateProjectPage().getCEDObject().getVLNV().getName();
                        RSBCommands.createDiagram(getProject(), designName, "", getProject().getFileMgr().getCurrSrcSet(),
                            true);
                        HCEDCommands.instantiateTemplateExampleDesign(getTemplateProjectPage().getCEDObject(), designName, changesList);
                      }
                    } else {
                      // For plain RTL projects that neither skip sources nor are imported, the
                      // order is: add sources, create I/O ports from them, import IP, then add
                      // constraints.
                      if (!getProjectTypePage().isSkippingSources() &&
                          !getProjectTypePage().isImportedProject()) {
                        SrcChooserPanel.AddSourcesTask task =
                            getRtlSourcesPage()
                                .getSourceChooser()
                                .getAddSourcesTask(getProject());
                        task.runTask();
                        task.createIOPorts();
                        // A failure here does not stop the task. It is only recorded, so
                        // constraints are still added.
                        m_exception = importIP();
                        addConstraints();
                      }
                      // The top module from the import settings page is applied only when that
                      // page's "none" choice is selected and a name was given. It is written into
                      // the current source set's elaboration options.
                      if (getProjectTypePage().isImportSettings()) {
                        if (getImportSettingsPage().isNone()) {
                          if (getImportSettingsPage().getTopModuleName() != null) {
                            ElaborateOptions opts =
                                getProject().getFileMgr().getCurrSrcSet()
                                    .getOptions();
                            opts.setTopModule(
                                getImportSettingsPage().getTopModuleName());
                            DesignCommands.setOptions(
                                getProject(), opts, false);
                          }
                        }
                      }
                    }
                    // mark the project as an extensible platform
                    if (getProjectTypePage().isExtensiblePlatformProject()) {
                    	// Marks the current project as an extensible platform through a Tcl
                    	// property command.
                    	CommandsProcessor cmd = CommandsProcessor.sharedInstance();
                    	cmd.execTclCommand("set_property platform.extensible true [current_project]");
                    }

                    // Runs for every RTL project, including template-based ones.
                    updateSimulationCompiledLibraries();
                  break;
                  case PIN_PLANNING:
                    // Opens the I/O planning results and registers a message listener. endTask
                    // removes that listener and shows the collected messages.
                    ExpRunCommands.openIOPlanningResults(getProject());

                    addMsgListener(true);

                    // Without an IO_RESULTS design there is nowhere to import ports, so the import
                    // step is skipped.
                    Collection<Design> designs = getProject().getDesign(Design.Type.IO_RESULTS);
                    if (designs.isEmpty()) {
                      break;
                    }

                    // Only the first IO_RESULTS design receives the imported ports.
                    Design d = designs.iterator().next();
                    TaskStatus ts = new TaskStatus("Import Ports");
                    // An XDC file or a CSV file is imported into the design's floorplan,
                    // differential pairs are inferred, and the constraints are saved. When neither
                    // format is chosen, nothing is imported.
                    if (getImportPortsPage().isXDC()) {
                      String fileName =
                          getImportPortsPage().getXDCFileName();
                      ts.changeStatus("Importing ports from " + fileName);
                      PconstSwigCommands pc = new PconstSwigCommands();
                      pc.importXdc(d.getFloorplan(), fileName);
                      inferDiffPairs(fileName);
                      ConstraintUtils.saveConstraintsCommand(d);
                    } else if (getImportPortsPage().isCSV()) {
                      PortSwigCommands pc = new PortSwigCommands();
                      String fileName = getImportPortsPage().getCSVFileName();
                      ts.changeStatus("Importing ports from " + fileName);
                      pc.importCSV(d.getFloorplan(), fileName);
                      inferDiffPairs(fileName);
                      ConstraintUtils.saveConstraintsCommand(d);
                    }
                    break;
                }
              }
    
            } catch (CommandFailedException e) {
              m_exception = e;
            }
          }

          // Needs the active main window's tab to be a FloorplanTab; otherwise it reports the
          // problem through HDebugUtils and returns. A null fileName is passed on to InferPorts as
          // a null File. Inference runs only when the command says it can run, and a failure to
          // save the constraints afterwards is ignored.
          private void inferDiffPairs(String fileName) {
            final BaseTab tab = PAUtils.getActiveMainWindow().getActiveTab();
            if (!(tab instanceof FloorplanTab)) {
              HDebugUtils.throwIllegalArgumentException(
                  "cannot call inferDiffPairs without a FloorplanTab", true);
              return;
            }
            File file = (fileName != null) ? new File(fileName) : null;
            InferPorts cmd = new InferPorts((FloorplanTab) tab, file);
            if (cmd.canRunCommand()) {
              cmd.runCommand();
              try {
                ConstraintUtils.saveConstraintsCommand(
                    ((FloorplanTab) tab).getDesign());
              } catch (CommandFailedException exception) {
                // nothing to do
              }
            }
          }

          // On failure it shows an error dialog and cancels the wizard. On success it runs at most
          // one follow-up, chosen by the first matching project type, and then finishes the
          // wizard.
          @Override
          public void endTask(int state) {
            if (m_exception != null) {
              // A missing or invalid message gets generic advice. Otherwise the exception's
              // message is shown with its line breaks replaced by spaces.
              if (!Strings.isValid(m_exception.getMessage())) {
                HOptionPane.showMessageDialog(
                    getMainWindow(),
                    "Failed to create project.  Please verify the project name, location, product family and project sources.  Also, try restarting "
                        + HSystem.getAppName() + ".",
                    "New Project",
                    JOptionPane.ERROR_MESSAGE);
              } else {
                HOptionPane.showMessageDialog(
                    getMainWindow(),
                    "Error encountered during project creation: "
                        + Strings.stripNewLines(m_exception.getMessage(), " "),
                    "Project Error",
                    JOptionPane.ERROR_MESSAGE);
              }
              m_wizardDialog.onCancel();
            } else {
              // Standalone projects need no follow-up, so they go straight to onFinish.
              if (!HSystem.isLabtoolsStandaloneMode()) {
                if (getProjectTypePage().getDesignMode() ==
                    FileSet.Mode.PIN_PLANNING) {
                  // Removes the listener registered in runTask before the collected messages are
                  // shown in the main tab.
                  removeMsgListener();
                  showMessages(getMainWindow().getPlanAheadTab());
                  String fileName = null;
                  if (getImportPortsPage().isXDC()) {
                    fileName = getImportPortsPage().getXDCFileName();
                  } else if (getImportPortsPage().isCSV()) {
                    fileName = getImportPortsPage().getCSVFileName();
                  }

                  // fileName stays null when neither XDC nor CSV was chosen, and inferDiffPairs
                  // then receives a null file.
                  inferDiffPairs(fileName);
                } else if (getProjectTypePage().isImportedProject()) {
                  // For imported projects, only the alternate synthesis-tool import has a
                  // follow-up here.
                  if (getImportedProjectPage().isImportingSynplify()) {
                    ImportSynthProject.importSynthProject(
                        ImportSynthProject.SynthType.Synplicity,
                        getProject(),
                        getImportedProjectPage().getImportedFileName(),
                        getImportedProjectPage().getCopyFilesSetting());
                  }
                } else if (getProjectTypePage().isRTLImport()) {
                  // import Synthesis project information
                  String fileName =
                      getImportSettingsPage().getXSTFileName();
                  // The default synthesis type is paired with the getXSTFileName file. Choosing
                  // the other type switches both the type and the file name.
                  boolean isCopySources =
                      getImportSettingsPage().isCopySources();
                  ImportSynthProject.SynthType type = ImportSynthProject.SynthType.XST;
                  if (getImportSettingsPage().isSynplify()) {
                    type = ImportSynthProject.SynthType.Synplicity;
                    fileName =
                        getImportSettingsPage().getSynplifyFileName();
                    isCopySources =
                        getImportSettingsPage().isCopySources();
                  }
                  ImportSynthProject.importSynthProject(
                      type, getProject(), fileName, isCopySources);
                } else if (getProjectTypePage().isISEResults()) {
                  handleISEResults();
                } else {
                  // Handle gate-level netlist top file/module setting
                  if (getProjectTypePage().isEdif() &&
                      !getProjectTypePage().isSkippingSources()) {
                    // Only netlist projects that did not skip their sources get a top file and top
                    // module.
                    handleGatelevelTopModule();
                  }
                }
              }
              m_wizardDialog.onFinish();
            }
          }

          @Override
          public boolean isIndeterminate() {
            return true;
          }

          @Override
          public boolean showProgressBarImmediately() {
            return true;
          }

        };

    // Hide wizard before saving and closing the open project
    m_wizardDialog.setVisible(false);
    // JOptionPane.OK_OPTION and YES_OPTION are both 0, so either answer from checkForOpenProject
    // takes this close-first path.
    if (closePRoj == JOptionPane.OK_OPTION) {

      // Show a standard save dialog plus a close action
      Runnable close =
          new Runnable() {
            // Runs after the save prompt. If any waveform cannot be saved and closed, it returns
            // and no project is created.
            public void run() {
              // close waveform dialogs
              if (!getMainWindow().saveAndCloseAllWaveforms()) {
                return;
              }

              // In standalone mode only the lab project is closed. Otherwise the simulation and
              // program/debug tasks are closed without prompting before the project itself is
              // closed.
              if (HSystem.isLabtoolsStandaloneMode()) {
                LabtoolsCommands.closeProject();
              } else {
                // close simulation and program/debug tasks without checking
                getMainWindow()
                    .closeSimulationTask(false /*check*/, false /*startPage*/, false /*checkAlways*/);
                getMainWindow().closeProgramDebugTask();
                // close the project without saving it again
                ProjectCommands.closeProject(getMainWindow().getProject(), false /* shutdown */);
              }

              // create new project
              ProgressDialog dlg =
                  new ProgressDialog(
                      PlanAhead.sharedInstance().getActiveMainWindow(),
                      createProjectTask,
                      true /* isAppModal */,
                      false /* isRunTaskInCurrThread */  );
              // The task is run app-modal and not in the calling thread.
              dlg.startLongTask();
            }
          };
      // checkSaveProject offers to save the open project and then runs close. Saving happens
      // before close, which is why close then shuts the project without saving it again.
      SaveProjectUtils dlg = new SaveProjectUtils(getMainWindow().getPlanAheadTab());
      dlg.checkSaveProject(
          "closing ", getMainWindow().getProject().getPreCloseAction(), close);
      // Finish is re-enabled on the event queue whether or not the save prompt leads to creation.
      SwingUtilities.invokeLater(enableFinish);
    } else {
      // Reached when no project is open or the user chose not to close it. Any open project stays
      // open here while the new one is created.
      ProgressDialog dlg =
          new ProgressDialog(
              PlanAhead.sharedInstance().getActiveMainWindow(),
              createProjectTask);
      dlg.startLongTask();
    }
  }
  /**
   * Needs a project and a top module. If ensureTopModule does not succeed, nothing is imported and
   * this method does not call onFinish.
   */
  private void handleISEResults() {
    if (getProject() == null) {
      return;
    }
    String tip =
        "If you don't specify a top module, your placement and timing results will not be imported. Are you sure you want to cancel?";
    if (!SetTopModule.ensureTopModule(
        getMainWindow(),
        getProject(),
        tip,
        PAResourceAtoD.CompletionPage_IF_YOU_DONT_SPECIFY_TOP_MODULE_YOUR)) {
      return;
    }

    LongTask task =
        new LongTask() {
          @Override
          public String getTaskTitle() {
            return "Importing ISE Results";
          }

          @Override
          public String getTaskInitialMessage() {
            return "Importing ISE results...";
          }

          @Override
          public boolean canCancelTask() {
            return true;
          }

          @Override
          public void runTask() throws CommandFailedException {
            // If the current implementation run is not an ISE run, it is first switched to the
            // strategy returned by ExpMgr, but only when that strategy exists.
            ExpRun run = getProject().getCurrImplRun();
            if (!run.isISE()) {
              ExpStrategy iseStrat =
                  ExpMgr.sharedInstance().getISEStrategy();
              if (iseStrat != null) {
                ExpRunCommands.setRun(
                    getProject(),
                    run,
                    null,
                    null,
                    iseStrat.getFlow(),
                    iseStrat,
                    null,
                    null);
              }
            }
            // Placement and timing files from the results page are imported into the run, either
            // as it was or as it was switched above.
            ExpRunCommands.importAsRun(
                run,
                getIseResultsPage().getPlacementFile(),
                getIseResultsPage().getTimingFile());
          }

          @Override
          public void endTask(int state) {
            // onFinish is called whatever end state the cancellable task reports.
            m_wizardDialog.onFinish();
          }

          @Override
          public boolean isIndeterminate() {
            return true;
          }

          @Override
          public boolean showProgressBarImmediately() {
            return false;
          }
        };
    ProgressDialog dlg = new ProgressDialog(getMainWindow(), task);
    dlg.startLongTask();
  }

  /**
   * Returns early when there is no project, no netlist page, or no chosen files. Otherwise it sets
   * the top file on the current source set.
   */
  private void handleGatelevelTopModule() {
    // Handle top module setting
    if ((getProject() == null) ||
        (getNetlistPage() == null) ||
        (getNetlistPage().getSourceChooser().getFileCount() == 0)) {
      return;
    }
    File file = getNetlistPage().getSourceChooser().getTopFileGatelevel();
    
    FileSet srcSet = getProject().getFileMgr().getCurrSrcSet();
    if (srcSet != null) {
      if (file != null) {
        DesignCommands.setTopFile(getProject(), srcSet, file);
      }
      // The user is prompted only if setting the top file produced no valid top module name. The
      // prompt's result is not used.
      if (!Strings.isValid(srcSet.getTopModuleName())) {
        String tip =
            "If you don't specify a top module, Vivado will choose the first file found in the directory. Are you sure you want to cancel?";
        String msg =
            "If you don't specify a top module, " +
            HSystem.getAppName() +
            " will choose the first file found in the directory. Are you sure you want to cancel?";
        SetTopModule.ensureTopModule(
            getMainWindow(),
            getProject(),
            msg,
            PAResourceAtoD.CompletionPage_IF_YOU_DONT_SPECIFY_TOP_MODULE_VIVADO);
      }
    }
  }

  /**
   * Works only when the IP page has files and checkAll passes. It returns the last
   * CommandFailedException seen, or null. Rows with an invalid name or a non-IP extension are
   * skipped. Each IP file is imported or added depending on the chooser's mode. A failure does not
   * stop the loop: if row 2 of 3 fails and row 3 succeeds, row 2's exception is returned.
   */
  private CommandFailedException importIP() {
    CommandFailedException exception = null;
    if (getIpPage().getFileCount() > 0) {
      if (getIpPage().checkAll(getProject())) {
        // skip entries without a name
        FileSet srcSet = getProject().getFileMgr().getCurrSrcSet();
        SrcChooserTable table =
            getIpPage().getSourceChooser().getTable();
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
          String name = table.getName(rowIndex);
          if (Strings.isValid(name)) {
            File file = table.getFile(rowIndex);
            String ext = HFileUtils.getExtension(file);
            try {
              if (HFileView.isIPExtension(ext)) {
                if (getIpPage().getSourceChooser().isImport()) {
                  DesignCommands.importIP(
                      getProject(),
                      srcSet,
                      HFileUtils.getAbsolutePath(file),
                      name);
                } else {
                  DesignCommands.addSource(
                      getProject(),
                      srcSet,
                      Collections.singleton(file),
                      false,
                      false);
                }
              }
            } catch (CommandFailedException e) {
              exception = e;
            }
          }
        }
      }
    }
    return exception;
  }

  /**
   * Adds the constraint page's files to the current constraint set. Paths starting with "<Local to
   * Project>" are rewritten under the set's default source directory; for example, location L and
   * "<Local to Project>/a/b.c" become L + "/a/b.c". A directory that cannot be created shows an
   * error and returns before any file is added.
   */
  private void addConstraints() {
    ArrayList<File> constrFiles = new ArrayList<File>();

    // Looks the current constraint set up by its string name, to read its default source directory
    // and later whether it is empty.
    FileSet fileSet = getProject().getFileMgr().findFileSet(getProject().getFileMgr().getCurrConstrSet().toString());
    String location = fileSet.getDefaultSourceDir();

    for (String fileName : getConstraintsPage().getFileNames()) {
      if (fileName.startsWith("<Local to Project>")) {
        fileName = location + fileName.substring("<Local to Project>".length());
        // create any missing directories
        File file = new File(fileName);
        File pathFile = file.getParentFile();
        if (!pathFile.exists()) {
          try {
            HFileUtils.makeDirectories(pathFile);
          } catch (Exception e) {
            HOptionPane.showMessageDialog(
                this,
                "Can't create: " + HFileUtils.getAbsolutePath(pathFile),
                "Can't Create Directory",
                JOptionPane.ERROR_MESSAGE);
            // Returning here abandons the files already collected as well, so no constraints are
            // added at all.
            return;
          }
        }
      }
      constrFiles.add(new File(fileName));
    }
    // quick exit if no constraints files
    if (constrFiles.isEmpty()) {
      // With no constraint files, only the constraint set type from the page is applied, and only
      // when the set holds no files yet.
      if (fileSet.isEmpty()) {
        int constrSetType = getConstraintsPage().getConstrSetType().getID();
        DesignCommands.setConstraintSetType(getProject(), fileSet, constrSetType);
      }
      return;
    }

    // Split out existing files from new ones
    ArrayList<File> existingFiles = HFileUtils.getExistingFiles(constrFiles);
    ArrayList<File> nonExistingFiles = HFileUtils.getNonExistingFiles(constrFiles);

    // From here on, the current constraint set object is used directly for adding, importing and
    // creating files.
    fileSet = getProject().getFileMgr().getCurrConstrSet();
    if (!existingFiles.isEmpty()) {
      // Non-import mode adds every existing file by reference. Import mode splits the files: those
      // already under the project's default source directory are added, the rest are copied in
      // through importSource.
      if (!getConstraintsPage().isImport()) {
        // add files
        DesignCommands.addSource(getProject(), fileSet, existingFiles, false, false);
      } else {
        // import files
        ArrayList<File> addFiles = null;
        // The loop runs backwards because matched files are removed from existingFiles, so the
        // entries still to be visited keep their positions.
        for (int ii = (existingFiles.size() - 1); ii >= 0; --ii) {
          // if any file paths are local to the project defauls then use addSource instead
          File f = existingFiles.get(ii);
          // A plain string-prefix test on the absolute path decides whether a file already lies
          // under the default source directory.
          if (f.getAbsolutePath().startsWith(location)) {
            if (addFiles == null) {
              addFiles = new ArrayList<File>(2);
            }
            addFiles.add(f);
            existingFiles.remove(f);
          }
        }
        if (addFiles != null && !addFiles.isEmpty()) {
          DesignCommands.addSource(getProject(), fileSet, addFiles, false, false);
        }
        if (!existingFiles.isEmpty()) {
          DesignCommands.importSource(getProject(), fileSet, existingFiles, false);
        }
      }
    }

    // create non-existing files
    for (File f : nonExistingFiles) {
      // create any missing directories
      File pathFile = f.getParentFile();
      if (pathFile != null && !pathFile.exists()) {
        try {
          HFileUtils.makeDirectories(pathFile);
        } catch (Exception e) {
          HOptionPane.showMessageDialog(
              this,
              "Can't create: " + HFileUtils.getAbsolutePath(pathFile),
              "Can't Create Directory",
              JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      // A new file counts as local to the project when its parent directory matches the constraint
      // set's default source directory. Files with no parent are never local.
      boolean isLocalToProject = (pathFile != null) && HFileUtils.compareFiles(fileSet.getDefaultSourceDir(), pathFile.getAbsolutePath());
      DesignCommands.createConstraintFile(getProject(), fileSet, f, getConstraintsPage().isImport(), isLocalToProject);
    }
  }


  /**
   * For each simulator in the project's simulation manager, its lowercased name is matched against
   * seven fixed names. The matching preference directory is applied when it is non-empty. Unknown
   * names and empty preferences are skipped, so a mixed-case simulator name still matches its
   * lowercase entry.
   */
  private void updateSimulationCompiledLibraries() {
    HAPUFSimMgr mgr = getProject().getSimMgr();
    SimulatorIter itr = mgr.getSimulators();
    while (itr.hasNext()) {
      HAPUFSimulator obj = itr.next();
      String sName = obj.getName().toLowerCase();
      if (sName.equals("modelsim")
          && Strings.isValid(
              m_prefs.getPreference("MODELSIM_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "MODELSIM_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("questa")
          && Strings.isValid(
              m_prefs.getPreference("QUESTA_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "QUESTA_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("ies")
          && Strings.isValid(
              m_prefs.getPreference("IES_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "IES_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("xcelium")
          && Strings.isValid(
              m_prefs.getPreference("XCELIUM_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "XCELIUM_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("vcs")
          && Strings.isValid(
              m_prefs.getPreference("VCS_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "VCS_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("riviera")
          && Strings.isValid(
              m_prefs.getPreference("RIVIERA_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "RIVIERA_COMPILED_LIBRARY_DIR",""),
                sName);
      } else if (sName.equals("activehdl")
          && Strings.isValid(
              m_prefs.getPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR",""))) {
        ProjectCommands.setCompiledLibDirPath(
            getProject(),
            m_prefs.getPreference(
                "ACTIVEHDL_COMPILED_LIBRARY_DIR",""),
                sName);
      }
    }
  }

  /**
   * Clears and rebuilds the summary each time it is called. Sections are added in this order:
   * project line, sources or I/O planning or netlist, constraints, results or import info, part
   * and board, board connections, template notice, closing text. Standalone mode stops after the
   * hardware files section.
   */
  @Override
  protected void initCompletionPage() {
    clearCompletionPage();
    if(!HSystem.upgradeLookAndFeel())
    {
      addTitle(TITLE);
      addGap();
      addGap();
    }
    addMessages();
    addGap();
    addGap();
    if (HSystem.isLabtoolsStandaloneMode()) {
      addHardwareFilesPage();
      addSpace();
      addText("To create the project, click Finish");
      return;
    } else if (getProjectTypePage().isRTL() &&
                   !getProjectTypePage().isSkippingSources()) {
      // RTL projects that keep their sources show the RTL source counts. Netlist projects that
      // skip sources, and projects that are not post-synthesis, show port-import text only when
      // they are I/O planning. All other projects show netlist counts.
      addRTLMessages();
    } else if ((getProjectTypePage().isEdif() &&
                   getProjectTypePage().isSkippingSources()) ||
                   !getProjectTypePage().isPostSynth()) {
      if (getProjectTypePage().isIOPlanning()) {
        addIOPlanningMessages();
      }
    } else {
      addNetlistMessages();
    }
    // The constraints summary is omitted when a netlist or RTL project skips its sources, or when
    // the project is neither of those types nor an ISE results project.
    boolean isEdifOrRtl =
        getProjectTypePage().isEdif() || getProjectTypePage().isRTL();
    if ((isEdifOrRtl && getProjectTypePage().isSkippingSources()) ||
        (!isEdifOrRtl && !getProjectTypePage().isISEResults())) {
      // no constraints summary
    } else {
      addConstraintsMessages();
      addGap();
      addGap();
    }
    // The timing line appears only when the results page reports timing results.
    if (getProjectTypePage().isISEResults()) {
      String msg =
          "ISE Placement results will be imported from '" +
              getIseResultsPage().getPlacementFileName() +
              "'";
      addInfo(msg);
      addGap();
      addGap();
      if (getIseResultsPage().isTiming()) {
        msg =
            "ISE Timing results will be imported from '" +
                getIseResultsPage().getTimingFileName() +
                "'";
        addInfo(msg);
        addGap();
        addGap();
      }
    } else if (getProjectTypePage().isImportedProject()) {
      // Without the alternate synthesis tool, fileType is empty and the line starts with "
      // settings".
      String fileType =
          (getImportedProjectPage().isImportingSynplify()) ? "Synplify" : "";
      String msg =
          fileType +
              " settings will be imported from '" +
              getImportedProjectPage().getImportedFileName() +
              "'";
      addInfo(msg);
      addGap();
      addGap();
      msg = "Imported sources will ";
      if (!getImportedProjectPage().getCopyFilesSetting()) {
        msg = msg + "not ";
      }
      msg = msg + "be imported to the project directory.";
      addInfo(msg);
      addGap();
      addGap();
    } else if (getProjectTypePage().isRTLImport()) {
      if (!getImportSettingsPage().isNone()) {
        String importFileName;
        if (getImportSettingsPage().isSynplify()) {
          importFileName = getImportSettingsPage().getSynplifyFileName();
        } else {
          importFileName = getImportSettingsPage().getXSTFileName();
        }
        String msg =
            "Project information will be imported from '" +
                importFileName +
                "'";
        addInfo(msg);
        addGap();
        addGap();
      }
    }

    // Part and board are summarized only for projects that are not imported and not RTL imports,
    // unless the import settings page chose "none". runTask likewise passes no part for imported
    // projects.
    if (!getProjectTypePage().isImportedProject() &&
        (!getProjectTypePage().isRTLImport() ||
         getImportSettingsPage().isNone())) {
      DeviceInfo device = getProjectTypePage().getSelectedPart();
      Board board = getProjectTypePage().getSelectedBoard();
      // When no part is selected, the board's part is used instead; the board is then dereferenced
      // directly.
      if (device == null) {
        device = board.getPart();
      }
      Arch arch = device.getArch();
      DeviceFamily deviceFamily = DeviceFamily.valueOf(device.getFamily());

      String msg;
      // The board-only line is used when XBB.hideXBB() is true and the board is an XBB board.
      // Otherwise all lines are shown, with the board and family lines omitted when those are
      // null.
      if (XBB.hideXBB() && XBB.isXBB(board)) {
        msg = "Board: " + board.getDisplayName();
      } else {
        msg =
            "The default part and product family for the new project:" +
                ((board != null)
                    ? "\nDefault Board: " + board.getDisplayName()
                    : "") +
                "\nDefault Part: " +
                device.getName() +
                ((deviceFamily != null) ? "\nFamily: " + deviceFamily : "") +
                "\nPackage: " +
                device.getPackageName() +
                "\nSpeed Grade: " +
                device.getSpeed();
      }

      addInfo(msg);

      // Only architectures for which isEverestAll() is true get the documentation hyperlink label.
      if (arch.isEverestAll()) {
      addGap();
      String text =
          ("<html>" +
              "Refer to the Acme documentation organized to a set of user design processes <br/>" +
              "to help you find relevant content for your design needs: " +
              "<a href>" + "Versal ACAP Design Process" + "</a>"
          + "</html>");
      AbstractAction action =
          new AbstractAction() {
            // Opens one of three documentation pages, chosen by locale: Chinese, Japanese, or
            // otherwise the default page.
            public void actionPerformed(ActionEvent e) {
              if(HLocaleUtils.isChineseLocale()) {
                HSystem.getEnvUtils().openHTML(
                  m_wizardDialog, "https://cn.vendor-docs.example/support/documentation-navigation/design-process/hardware-ip-and-platform-development.html");
              }
              else if(HLocaleUtils.isJapaneseLocale()) {
                HSystem.getEnvUtils().openHTML(
                m_wizardDialog, "https://jp.vendor-docs.example/support/documentation-navigation/design-process/hardware-ip-and-platform-development.html");
              }
              else {
              HSystem.getEnvUtils().openHTML(
                m_wizardDialog, "https://www.vendor-docs.example/support/documentation-navigation/design-process/hardware-ip-and-platform-development.html");
            }
          }
          };
      String tip =  "HyperLink Label";
      HHyperlinkLabel hyperlinkLabel =
          new HHyperlinkLabel(text,PAResourceAtoD.CompletionPage_HYPERLINK_LABEL, action);
      addInfo(hyperlinkLabel);
      }

      BoardConnectionPairVector vec = getProjectTypePage().getConnectionPairs();
      // Board connections are listed only when a board is chosen and the pair vector is not empty.
      // Each pair becomes one row: first name, gray arrow, second name.
      if ((board != null) && !vec.isEmpty()) {
        JPanel connPanel = new JPanel();
        connPanel.setLayout(new BoxLayout(connPanel, BoxLayout.Y_AXIS));
        connPanel.setBorder(SwingUtils.createEmptyBorder(0, 3, 0, 0));
        HLabel l = new HLabel("Board connections will be created:");
        connPanel.add(l);
        for (Iterator iterator = vec.iterator(); iterator.hasNext(); ) {
          BoardConnectionPair conn = (BoardConnectionPair) iterator.next();
          // Every listed connection is expected to start on the chosen board. This is checked only
          // when assertions are enabled.
          assert (board.equals(conn.getFirst().getBoard()));
          JPanel row = new JPanel();
          row.setAlignmentX(0);
          row.setBorder(SwingUtils.createEmptyBorder(0, 2, 0, 0));
          row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
          JLabel left = new JLabel(conn.getFirst().getName());
          row.add(left);
          JLabel middle = new JLabel(HIcon.ARROW_GRAY.getIcon());
          middle.setBorder(SwingUtils.createEmptyBorder(1, 6, 1, 6));
          row.add(middle);
          assert (conn.getSecond() != null) :
              "2nd in conn pair can be null when removing existing connection but that should never happen in NPW";
          JLabel right = new JLabel(conn.getSecond().getName());
          row.add(right);
          connPanel.add(row);
        }
        addGap();
        addGap();
        addInfo(connPanel);
      } // if board connections exist
    } // if not import project
    // Adds a notice that a block design will be created from the IPI template, using the
    // template's display name.
    if(getProjectTypePage().isTemplateProject() &&
        getTemplateProjectPage().isIPIExampleDesign()) {
        	addGap();
        	addGap();
        	String msg = "A new block design will be created based on the \"" +
        			getTemplateProjectPage().getCEDObject().getDisplayName() +
        			"\" IP Integrator template.";
        	addInfo(msg);
        }
    addSpace();
    addText("To create the project, click Finish.");
  }

  /**
   * Shows the RTL source counts, then the top module name when the import settings page supplies
   * one.
   */
  private void addRTLMessages() {
    addBdIpRtlSourceMessage(FileSet.Mode.RTL, getRtlSourcesPage().getSourceFiles(true), getRtlSourcesPage().getSourceChooser().isRecurse());
    if (getProjectTypePage().isImportSettings()) {
      if (getImportSettingsPage().getTopModuleName() != null) {
        addGap();
        addGap();
        addInfo(
            "The top module name will be set to '" +
                getImportSettingsPage().getTopModuleName() +
                "'");
      }
    }
    addGap();
    addGap();
  }

  /**
   * Counts the hardware sources page's files and directories separately and reports both.
   */
  private void addHardwareFilesPage() {
    addSourceMessages(getHardwareSourcesPage().getSourceFiles(false).size(),
                      getHardwareSourcesPage().getSourceDirs().size());
    addGap();
    addGap();
  }

  /**
   * Expands directories, recursing when the chooser says so. It then counts three categories and
   * reports each non-zero one with pluralization and gaps between lines. For example, 2 block
   * design files and 1 other file give "2 Block Design files will be added." and then "1 other
   * source file will be added." A warning is shown when the expanded list is empty.
   */
  private void addBdIpRtlSourceMessage(FileSet.Mode fsType, List<File> files, boolean recurse) {
    final Collection<File> flattened = SourceUtils.flattenDirs(fsType, files, recurse);
    String msg;
    long bdFileCount = flattened.stream().filter(SourceUtils.isBD).count();
    if (bdFileCount > 0) {
      msg = bdFileCount + " Block Design file";
      if (bdFileCount > 1) {
        msg = msg + "s";
      }
      msg = msg + " will be added.";
      addInfo(msg);
    }

    long ipFileCount = flattened.stream().filter(SourceUtils.isIP).count();
    if (ipFileCount > 0) {
      if (bdFileCount > 0) {
        addGap();
        addGap();
      }
      msg = ipFileCount + " Configurable IP file";
      if (ipFileCount > 1) {
        msg = msg + "s";
      }
      msg = msg + " will be added.";
      addInfo(msg);

    }
    long nonBdIpFileCount = flattened.stream().filter(SourceUtils.notBdIp).count();
    if (nonBdIpFileCount > 0) {
      msg = Long.toString(nonBdIpFileCount);
      // "other" is added only when a block design or IP line was already shown.
      if ((ipFileCount > 0) || (bdFileCount > 0)) {
        addGap();
        addGap();
        msg = msg + " other";
      }
      msg = msg + " source file";
      if (nonBdIpFileCount > 1) {
        msg = msg + "s";
      }
      msg = msg + " will be added.";
      addInfo(msg);
    }
    if (flattened.isEmpty()) {
      String txt = "No source files or directories will be added. Use Add Sources to add them later.";
      addWarning(txt);
    }
  }

  /**
   * For example, 0 files and 1 directory give "1 source directory will be added."; any count other
   * than 1 takes "directories". Both counts at zero produce the warning instead.
   */
  private void addSourceMessages(int fileCount, int dirCount) {
    if (fileCount > 0) {
      String msg = fileCount + " source file";
      if (fileCount > 1) {
        msg = msg + "s";
      }
      msg = msg + " will be added.";
      addInfo(msg);
    }
    if (dirCount > 0) {
      if (fileCount > 0) {
        addGap();
        addGap();
      }
      String msg = dirCount + " source director";
      if (dirCount != 1) {
        msg = msg + "ies";
      } else {
        msg = msg + "y";
      }
      msg = msg + " will be added.";
      addInfo(msg);
    }
    if (fileCount + dirCount == 0) {
      String txt = "No source files or directories will be added. Use Add Sources to add them later.";
      addWarning(txt);
    }
  }

  private void addNetlistMessages() {
    addBdIpRtlSourceMessage(FileSet.Mode.GATE, getNetlistPage().getSourceFiles(true), getNetlistPage().getSourceChooser().isRecurse());
    addGap();
    addGap();
  }

  /**
   * Reports the number of constraint file names on the constraints page, or a warning when there
   * are none.
   */
  private void addConstraintsMessages() {
    String msg;
    Collection<String> files = getConstraintsPage().getFileNames();
    int fileCount = files.size();
    if (fileCount > 0) {
      msg = fileCount + " constraints file";
      if (fileCount > 1) {
        msg = msg + "s";
      }
      msg = msg + " will be added.";
      addInfo(msg);
    }
    if (fileCount == 0) {
      String txt = "No constraints files will be added. Use Add Sources to add them later.";
      addWarning(txt);
    }
  }

  /**
   * Names only the file part of the chosen XDC or CSV path. With neither chosen, it shows a
   * warning that no ports will be imported.
   */
  private void addIOPlanningMessages() {
    if (getImportPortsPage().isXDC()) {
      File f = new File(getImportPortsPage().getXDCFileName());
      String msg = "Ports will be imported from the XDC File '" + f.getName() + "'.";
      addInfo(msg);
    } else if ((getImportPortsPage().isCSV())) {
      File f = new File(getImportPortsPage().getCSVFileName());
      String msg = "Ports will be imported from the CSV File '" + f.getName() + "'.";
      addInfo(msg);
    } else {
      String tip = "No ports will be imported.";
      String msg = "No ports will be imported.";
      addWarning(msg);
    }
    addGap();
    addGap();
  }

  /**
   * The first matching case wins, checked in this order: standalone, post-synthesis, I/O planning,
   * imported, template, and otherwise RTL.
   */
  protected void addMessages () {
    String projName = getNamePage().getProjectName();
    if (HSystem.isLabtoolsStandaloneMode()) {
      String msg = "A new Lab Edition project named '" + projName + "' will be created.";
      addInfo(msg);
    } else if (getProjectTypePage().isPostSynth()) {
      String msg = "A new post-synthesis project named '" + projName + "' will be created.";
      addInfo(msg);
    } else if (getProjectTypePage().isIOPlanning()) {
      String msg = "A new I/O Planning project named '" + projName + "' will be created.";
      addInfo(msg);
    } else if (getProjectTypePage().isImportedProject()) {
      String msg = "A new project named '" + projName + "' will be created.";
      addInfo(msg);
    }  else if (getProjectTypePage().isTemplateProject()){
    	String msg = "A new project named '" + projName + "' will be created from the '" + getTemplateProjectPage().getCEDObject().getDisplayName() + "' template.";
    	addInfo(msg);
    } else {
      String msg = "A new RTL project named '" + projName + "' will be created.";
      addInfo(msg);
    }
  }

  /**
   * This method checks for an open project in the
   * application, if exists, asks the user to close
   * the open project or not.
   *
   * @return the option chosen by the user, or NO_OPTION if no project is open
   */
  protected int checkForOpenProject() {
    //check if any project exists
    Project project = (getMainWindow() != null) ? getMainWindow().getProject() : null;
    // Standalone mode uses an OK/Cancel dialog. OK is returned as YES_OPTION, which has the same
    // value as OK_OPTION; any other answer, including closing the dialog, becomes CANCEL_OPTION.
    if (HSystem.isLabtoolsStandaloneMode() && project != null) {
      String msg;
      msg = project.isDiskless() ? "A project is open. " : "Project '" + project.getName() + "' is open. ";
      msg = msg + "OK to close it?";
      if (HOptionPane.showConfirmDialog(m_wizardDialog, msg,
          PACommandNames.NEW_PROJECT.getCaption(true),
          JOptionPane.OK_CANCEL_OPTION)
          == JOptionPane.YES_OPTION) {
        return JOptionPane.YES_OPTION;
      } else {
        return JOptionPane.CANCEL_OPTION;
      }
    } else if (project != null) {

      // The checkpoint file is read only for checkpoint projects, and its name leads the message.
      final File cpFile =
          project.isCheckpoint()
          ? new File(project.getCheckpointDesign().getCheckpointFile())
          : null;
          String tip =  "Would you like to close the currently running task";
          // The message names a checkpoint first, then a diskless design, then the project by
          // name.
          String msg =
              (project.isCheckpoint())
              ? "Checkpoint '" + cpFile.getName() + "' is open. "
                  : (project.isDiskless())
                  ? "A design is open. "
                      : "Project '" + project.getName() + "' is open. ";
                      msg = msg + "Would you like to close it?";
                      // These flags come from the wizard's project through getProject, not from
                      // the open project found above.
                      boolean isSynthesisRunning =
                          (getProject() != null &&
                          getProject().isSynthesisRunning());
                      boolean isImplementationRunning =
                          (getProject() != null &&
                          getProject().isImplementationRunning());
                      if (isSynthesisRunning || isImplementationRunning) {
        msg = msg + " Note that a task is currently running.";
      }

      // Also checks the global command task status.
      if (CommandsProcessor.getTaskStatus().getState() == TaskStatus.RUNNING) {
        msg = msg + " Note that a task is currently running.";
      }

      // Returns whatever the Yes/No/Cancel dialog returns.
      return HOptionPane.showConfirmDialog(m_wizardDialog, msg, "New Project",
          JOptionPane.YES_NO_CANCEL_OPTION);
    } else {
      // With no open project, NO_OPTION sends createProject straight to creation.
      return JOptionPane.NO_OPTION;
    }
  }

  //-------------------------------------------------------------------------
  // PRIVATE HELPERS
  //-------------------------------------------------------------------------

  private MainWindow getMainWindow() {
    // Looked up again on every call, so it follows whichever main window is active at that moment.
    return PAUtils.getActiveMainWindow();
  }

  private ProjectTypePage getProjectTypePage() {
    return m_wizardDialog.getProjectTypePage();
  }

  /**
   * The project stored on the wizard. runTask sets it through m_wizardDialog.setProject.
   */
  private Project getProject() {
    return m_wizardDialog.getProject();
  }

  // ------------------------------------------------------------------------
  // HELPERS for getting pages from the wizard
  // ------------------------------------------------------------------------

  protected NamePage getNamePage() {
    // This getter and those below simply return the wizard's page. Callers such as the Finish
    // action and handleGatelevelTopModule check some of them for null before use.
    return m_wizardDialog.getNamePage();
  }

  protected RTLSourcesPage getRtlSourcesPage() {
    return m_wizardDialog.getRtlSourcesPage();
  }

  protected NetlistPage getNetlistPage() {
    return m_wizardDialog.getNetlistPage();
  }

  protected HardwareFilesChooserPage getHardwareSourcesPage() {
    return m_wizardDialog.getHardwareSourcesPage();
  }

  protected CompletionPage getCompletionPage() {
    return m_wizardDialog.getCompletionPage();
  }

  protected ISEResultsPage getIseResultsPage() {
    return m_wizardDialog.getIseResultsPage();
  }

  protected ImportedProjectPage getImportedProjectPage() {
    return m_wizardDialog.getImportedProjectPage();
  }
  
  protected TemplateProjectPage getTemplateProjectPage() {
    return m_wizardDialog.getTemplateProjectPage();
  }
  
  protected TemplateOptionsPage getTemplateOptionsPage() {
    return m_wizardDialog.getTemplateOptionsPage();
  }

  public ImportPortsPage getImportPortsPage() {
    return m_wizardDialog.getImportPortsPage();
  }

  protected IPPage getIpPage() {
    return m_wizardDialog.getIpPage();
  }

  protected ConstraintsPage getConstraintsPage() {
    return m_wizardDialog.getConstraintsPage();
  }

  protected ImportSettingsPage getImportSettingsPage() {
    return m_wizardDialog.getImportSettingsPage();
  }

  protected PartChooserPage getPartChooserPage() {
    return m_wizardDialog.getPartChooserPage();
  }

  protected PartChooserPage getExamplePartChooserPage() {
    return m_wizardDialog.getExamplePartChooserPage();
  }

}
