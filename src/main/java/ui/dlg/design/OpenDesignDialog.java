/*
 * Collects a design name, an optional top module, a synthesis run, a constraint set and a part,
 * then opens an RTL, netlist or I/O planning design for the chosen task. The constructor stores
 * the tab, task and file sets before building the panel, and initPanel then selects defaults. The
 * run combo, constraint set combo and part chooser re-evaluate the "Make active" checkbox through
 * isActiveSelected whenever their selection changes. onOK validates the input, may divert to the
 * partial reconfiguration wizard or a stale-run relaunch, warns about an identical open design,
 * and finally runs openDesign as a progress-dialog task after the project save check.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.design.TopModuleChooser;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.configuration.PartialReconfigurationWizard;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.device.DeviceChooserPanel;
import ui.dlg.experiment.ExpRunChooserCombo;
import ui.dlg.experiment.StaleRunDialog;
import ui.dlg.pr.PartCompatibilityCheck;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.configuration.PartialReconfiguration;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

public class OpenDesignDialog extends BaseMsgDialog {
  /**
   * Decides every branch below: RTL planning, netlist planning or I/O planning; any other task
   * opens nothing but still runs the task's end handling.
   */
  public DesignTask m_task;
  public JLabel m_synthLabel;
  /**
   * Created only for a netlist task in RTL mode or a partial reconfiguration flow, so every use
   * checks it for null.
   */
  public HComboBox m_synthRunCB;
  public HComboBox m_constrSetCB;
  public DeviceChooserPanel m_partChooser;
  /**
   * Null for the I/O task, where no "Make active" option is offered.
   */
  private HCheckBox m_makeActiveCB;
  private PlanAheadTab m_paTab;
  private FileSet m_cnsSet, m_srcSet;

  public HTextField m_designName;
  private Project m_project;
  /**
   * Non-null only when an RTL task in RTL mode has a source set without a valid top module; onOK
   * and openDesign use that as the signal to require and apply a top module.
   */
  private TopModuleChooser m_topModuleChooser;

  public OpenDesignDialog(PlanAheadTab paTab, DesignTask task,
      FileSet srcSet, FileSet cnsSet) {
    // getTitle is static because it is needed in the super constructor call, before any field is
    // assigned.
    super(paTab.getTopLevelFrame(), getTitle(task));
    m_paTab = paTab;
    m_task = task;
    m_srcSet = srcSet;
    m_cnsSet = cnsSet;
    m_project = paTab.getProject();
    init();
    initPanel();
  }
  
  /**
   * For a task whose design name is "Netlist Analysis", getTaskName yields "Netlist" and the title
   * becomes "Open Netlist Design".
   */
  private static String getTitle(DesignTask task) {
    return "Open " + getTaskName(task) + " Design";
  }

  @Override
  protected String getInfoText() {
    String str = "Open ";
    
    Project p = m_paTab.getProject();
    
    String taskName = getTaskName(m_task).toLowerCase();
    
    // "a" is used only when the project has more than one synthesis run, since only then is there
    // a run to choose.
    if (isNetlistTask(m_task) && p.isRTLMode()) {
      str += ExpMgr.sharedInstance().getSynthRuns(p).size() > 1 ? "a " + taskName : "the " + taskName;
    } else {
      str += "the " + taskName;
    }
    
    // In pin planning mode the constraint set row is hidden, so the sentence mentions only the
    // part.
    str += " design with a " + (m_project.isPinPlanningMode() ? "" : "particular constraint set and ") + "part.";

    return str;
  }

  @Override
  protected Component createActionContent() {
    String tip;
    GridPanel gp = getGridPanel();

    int gridy = 0;

    if (isRTLTask(m_task) && m_project.isRTLMode()) {
      // topmodule name
      ElaborateOptions opts = m_srcSet.getOptions();
      String name = opts.getTopModule();

      // The top module row appears only when the source set's elaboration options lack a valid top
      // module name.
      if (!Strings.isValid(name)) {
        gp.createLabel( 0, gridy, "Top module name: ", false);
        tip = "Select the top module of your design.";
        m_topModuleChooser = new TopModuleChooser(m_project, this, null, null, opts.getTopModule(), PAResourceOtoP.OpenDesignDialog_SELECT_TOP_MODULE_OF_YOUR_DESIGN);
        gp.addComponent(1, gridy++, m_topModuleChooser, true);
      }
    }

    String defDesignName = m_project.generateDesignName(getDesignType());
    // For a netlist task, a name based on the current synthesis run replaces the name based on the
    // design type.
    if (isNetlistTask(m_task) && (m_project.getCurrSynthRun() != null)) {
      defDesignName = m_project.generateDesignName(m_project.getCurrSynthRun()); 
    }
    m_designName = gp.createTextField(0, gridy++, "Design name:", defDesignName, PAResourceOtoP.OpenDesignDialog_DESIGN_NAME, true, true);

    if (isNetlistTask(m_task) && (m_project.isRTLMode() || m_project.isPRFlow())) {
      tip = "Synthesis run";
      // Lists only synthesis runs in the DONE state.
      m_synthRunCB = new ExpRunChooserCombo(m_project,
          ExpRunChooserCombo.Type.SYNTHESIS, TaskStatus.DONE, PAResourceOtoP.OpenDesignDialog_SYNTHESIS_RUN);
      m_synthLabel = gp.createLabel(0, gridy, "Synthesis run: ", m_synthRunCB, null);
      // follow the selected run with its constraint set and part
      m_synthRunCB.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          ExpRun run = (ExpRun) m_synthRunCB.getSelectedItem();
          FileSet cnsSet = m_project.getCnsSet(run);
          m_constrSetCB.setSelectedItem(cnsSet);
          DeviceInfo part = m_project.getPart(run);
          m_partChooser.setSelectedPart(part);
          if (m_makeActiveCB != null) {
            m_makeActiveCB.setEnabled(!isActiveSelected());
          }
        }
      });
      gp.addComponent(1, gridy++, m_synthRunCB, true);
    }

    tip = "Constraint set";
    // Initial constraint set: the active set for RTL, the current synthesis run's set for netlist,
    // otherwise the current implementation run's set.
    m_constrSetCB = new ConstraintSetChooser(m_project, (isRTLTask(m_task) ? m_project.getActiveCnsSet() : 
                                                (isNetlistTask(m_task) ? m_project.getCnsSet(m_project.getCurrSynthRun()): 
                                                    m_project.getCnsSet(m_project.getCurrImplRun()))), PAResourceOtoP.OpenDesignDialog_CONSTRAINT_SET);
    JLabel cnstrSetLabel = gp.createLabel(0, gridy, "Constraint set: ", m_constrSetCB, null);
    m_constrSetCB.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (m_makeActiveCB != null) {
          m_makeActiveCB.setEnabled(!isActiveSelected());
        }
      }
    });
    // The combo is hidden rather than omitted in pin planning mode because initPanel,
    // isActiveSelected and onOK all read it without a null check.
    cnstrSetLabel.setVisible(!m_project.isPinPlanningMode());
    m_constrSetCB.setVisible(!m_project.isPinPlanningMode());
    cnstrSetLabel.setLabelFor(m_constrSetCB);
    gp.addComponent(1, gridy++, m_constrSetCB, true);

    tip = "Select Part:";
    m_partChooser = new DeviceChooserPanel(m_project, this, m_project.getPart(), PAResourceOtoP.OpenDesignDialog_SELECT_PART, m_project.getArch(), 
        (isRTLTask(m_task) ? m_project.getPart(m_project.getCurrSynthRun()) : m_project.getPart(m_project.getCurrImplRun())), false);
    // Attaches a PartCompatibilityCheck to validate part selections against the project.
    m_partChooser.setValidate(new PartCompatibilityCheck(m_partChooser, m_project));
    m_partChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      @Override
      public void itemSelected(ChooserPanel panel) {
        if (m_makeActiveCB != null) {
          m_makeActiveCB.setEnabled(!isActiveSelected());
        }
      }
      @Override
      public void itemSelectionRequested(ChooserPanel panel) {      }
    });
    JLabel label = gp.createLabel(0, gridy, "Part: ", m_partChooser
        .getOpenButton(), null);
    gp.addComponent(1, gridy, m_partChooser, true);
    label.setDisplayedMnemonic('P');

    // Wraps the grid in an outer panel with a 3-pixel top inset so the "Make active" checkbox can
    // sit below it.
    GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
    panel.addComponent(0, 0, gp, true);
    if (!isIOTask(m_task)) {
      m_makeActiveCB = 
        panel.createCheckBox(0, 1, "Make active", false, PAResourceOtoP.OpenDesignDialog_MAKE_ACTIVE, true, false);
    }
    return panel;
  }

  private void initPanel() {
    // set synthesis run if applicable
    ExpRun synthRun = m_project.getCurrSynthRun();
    
    ExpMgr mgr = ExpMgr.sharedInstance();
    
    ArrayList<ExpRun> finishedRuns = mgr.getFinishedSynthRuns(m_project);
    // A current synthesis run that is not done is replaced by the first finished run, if any, so
    // the default points at usable results.
    if (synthRun != null && !synthRun.isDone() && finishedRuns.size() > 0) {
      synthRun = finishedRuns.get(0);
    }
    if (m_synthRunCB != null && synthRun != null) {
      m_synthRunCB.setSelectedItem(synthRun);
    }
    
    // hide selection of synthesis run if there is at most one finished synthesis run
    // and at most one synthesis run in total
    if (m_synthRunCB != null && (m_synthRunCB.getItemCount() <= 1)) {
      boolean show = (mgr.getSynthRuns(m_project).size() > 1);
      m_synthLabel.setVisible(show);
      m_synthRunCB.setVisible(show);
    }
    
    // set constraint set
    if (m_cnsSet != null && m_cnsSet.getType().isConstraintSetType()) {
      m_constrSetCB.setSelectedItem(m_cnsSet);
    } else {
      m_constrSetCB.setSelectedItem((isRTLTask(m_task) ? m_project.getActiveCnsSet() : 
        (isNetlistTask(m_task) ? m_project.getCnsSet(synthRun) : m_project.getCnsSet(m_project.getCurrImplRun()))));
    }

    // A visible run combo supplies the part from its selected run; otherwise the part comes from
    // the task-based default run.
    if (m_synthRunCB != null && m_synthRunCB.isVisible()) {
      m_partChooser.setSelectedPart(m_project.getPart((ExpRun) m_synthRunCB.getSelectedItem()));
    } else {
      // set part
      m_partChooser.setSelectedPart((isRTLTask(m_task) ? m_project.getPart(synthRun) : m_project.getPart(m_project.getCurrImplRun())));
    }
    
    if (m_makeActiveCB != null) {
      m_makeActiveCB.setEnabled(!isActiveSelected());
    }
  }
  
  /**
   * Returns true only when run, constraint set and part all match what is already active, in which
   * case "Make active" is disabled. With a visible, selected run combo it compares against that
   * run's own part and set and against the current synthesis run; otherwise it treats the run as
   * matching and compares against the project's active set and part.
   */
  private boolean isActiveSelected() {
    boolean activeRun, activePart, activeCns;
    if ((m_synthRunCB != null) && (m_synthRunCB.isVisible()) && (m_synthRunCB.getSelectedItem() != null)) {
      ExpRun run = (ExpRun) m_synthRunCB.getSelectedItem();
      activeRun = run.equals(m_project.getCurrSynthRun());
      activePart = m_project.getPart(run).equals(m_partChooser.getSelectedPart());
      activeCns = m_project.getCnsSet(run).equals(m_constrSetCB.getSelectedItem());
    } else {
      activeRun = true;
      activeCns = m_project.getActiveCnsSet().equals(m_constrSetCB.getSelectedItem());
      activePart = m_project.getPart().equals(m_partChooser.getSelectedPart());
    }
    return activeRun && activeCns && activePart;
  }

  /**
   * Returns the text before the first space, for example "Netlist" from "Netlist Analysis"; with
   * no space, or a space at the start, the whole name is returned.
   */
  private static String getTaskName(DesignTask task) {
    String designName = task.getDesignName();
    int i = designName.indexOf(" ");
    if (i > 0) {
      return designName.substring(0, i);
    } else {
      return designName;
    }
  }

  private static boolean isRTLTask(DesignTask task) {
    return task == DesignTask.RTL_PLANNING;
  }

  private static boolean isNetlistTask(DesignTask task) {
    return task == DesignTask.NETLIST_PLANNING;
  }
  
  private static boolean isIOTask(DesignTask task) {
    return task == DesignTask.IO_EMPTY_PLANNING;
  }

  /**
   * Any task other than RTL or netlist maps to the I/O result type.
   */
  private Design.Type getDesignType() {
    if (isRTLTask(m_task)) {
      return Design.Type.ELAB_RESULTS;
    } else if (isNetlistTask(m_task)) {
      return Design.Type.SYNTH_RESULTS;
    } else {
      return Design.Type.IO_RESULTS;
    }
  }

  /**
   * Points the dialog at the given run: it sets the combo, regenerates the design name and copies
   * the run's part. The constraint set is copied only when the run has info. The run must be
   * non-null, and m_designName must already exist.
   */
  public void updateRunInfo(Project proj, ExpRun run) {
    if (m_synthRunCB != null) {
      m_synthRunCB.setSelectedItem(run);
    }
    m_designName.setText(proj.generateDesignName(run));
    if (run.getInfo() != null && m_constrSetCB != null) {
      m_constrSetCB.setSelectedItem(run.getInfo().getConstrSet());
    }
    if (m_partChooser != null) {
      m_partChooser.setSelectedPart(run.getPart());
    }
  }

  @Override
  public void onOK() {
    
    // Checks run in order, and each failure shows an error and returns, leaving the dialog open.
    if ((m_topModuleChooser != null) && (!Strings.isValid(m_topModuleChooser.getSelectedTop()))) {
      String msg = "Please enter a name for the top module of your design.";
      HOptionPane.showMessageDialog(this, msg, getTitle(m_task), JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    if(!Strings.isValid(m_designName.getText())) {
      String msg = "Please specify the design name.";
      HOptionPane.showMessageDialog(this, msg, getTitle(m_task), JOptionPane.ERROR_MESSAGE);
      return;
    }

    final FileSet constr = (FileSet) m_constrSetCB.getSelectedItem();
    // Null when there is no run combo or it is empty, as for RTL and I/O tasks.
    final ExpRun synthRun = (m_synthRunCB != null && m_synthRunCB.getItemCount() > 0) ? (ExpRun) m_synthRunCB.getSelectedItem() : null;
    final DeviceInfo part = m_partChooser.getSelectedPart();
    // Show the PR Wizard if no configurations are defined and the user is opening a netlist 
    if (synthRun != null && !synthRun.isBlockRun() && isNetlistTask(m_task) && m_project.isPRFlow() && (m_project.getPartitionMgr().getPartitionDefsSize() > 0) && (m_project.getPartitionMgr().getCurrentPRconfig() == null)) {
      String title = "No Active Configuration Defined";
      String tip = "You do not have any active configuration setup for this project. Use the Dynamic Function eXchange Wizard to create configurations";
      String msg = "You do not have any active configuration setup for this project. Use the Dynamic Function eXchange Wizard to create configurations";
      String[] options = {"Start Wizard", "Cancel"};
  
      int reply = HOptionPane.showConfirmDialog(m_paTab.getActiveProjectTab().getTopLevelFrame(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
  
      // Closing the prompt counts as "Start Wizard"; only the "Cancel" button skips the wizard.
      if (reply == JOptionPane.YES_OPTION || reply == JOptionPane.CLOSED_OPTION) {
        PartialReconfiguration prWizard = (PartialReconfiguration) m_paTab.getActiveProjectTab().findCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD);
        prWizard.setGoToPage(PartialReconfigurationWizard.PRWizardPage.CONFIGS_PAGE);
         prWizard.runCommand();
      }
      return;
    }
    // If an identical design is already open, the user must confirm with OK to open another copy.
    Design openDesign = getOpenDesign(constr, synthRun, part);
    if (openDesign != null) {
      int reply;
      if (openDesign.isIO()) {
        reply = HOptionPane.showConfirmDialog(this, "Design " + openDesign.getName() + " is already open with part " + part.getName() + ". Open new design anyway?", getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      } else {
        String designAlreadyOpenMessage = "Design " + openDesign.getName() + " is already open with constraint set " + constr.getName() + " and part " + part.getName() + ". Open new design anyway?";
        reply = HOptionPane.showConfirmDialog(this, designAlreadyOpenMessage, getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      }
      if (reply != JOptionPane.OK_OPTION) {
        return;
      }
    }
    // Single-element list for launchRuns; it can hold null when no run was chosen.
    final ArrayList<ExpRun> synthRuns = new ArrayList<ExpRun>(1);
    synthRuns.add(synthRun);
    final Runnable afterTask = new Runnable() {
      @Override
      public void run() {
        openDesign(synthRun, part, constr);
      }
    };
    // Reached only after every validation and confirmation that returns early has passed.
    super.onOK();
    
    // For a stale run, cancelling stops everything, and applying relaunches the run instead of
    // opening the design. Any other confirmed choice opens the existing results.
    if (synthRun != null && synthRun.isStale()) {
      StaleRunDialog dlg = new StaleRunDialog(m_project, synthRun);
      dlg.showDialog();
      if (!dlg.isOK()) {
        return;
      }
      
      if (dlg.isApply()) {
        ProjectTab tab = m_paTab.getActiveProjectTab();
        m_project.getRunMgr().launchRuns(tab, this, synthRuns, "Run", false, "", true, true, false, true, false, false, null);
        return;
      }
    }
    
    SaveProjectUtils utils = new SaveProjectUtils(m_paTab);
    // The design is opened via afterTask once the project save check is handled.
    utils.checkSaveProject("opening design", afterTask);
  }
  
  private void openDesign(final ExpRun synthRun, final DeviceInfo part, final FileSet constr) {
    // The chosen top module is written into the elaboration options before the long task starts,
    // so the RTL open sees it.
    if (m_topModuleChooser != null) {
      ElaborateOptions opts = new ElaborateOptions();
      opts.setTopModule(m_topModuleChooser.getSelectedTop());
      DesignCommands.setOptions(m_project, opts, false);
    }

    LongTask task = new OpenDesignMsgLongTask() {
      @Override
      public String getTaskTitle() {
        return "Open " + getTaskName(m_task) + " Design";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Opening design...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        Project p = m_paTab.getProject();
        // The constraint set is looked up again by name in the project's file manager when the
        // task runs.
        FileSet constrSet = p.getFileMgr().findFileSet(constr.getName());
        // The message listener is removed in endTask. For an unrecognised task it is removed here
        // right away, since no command runs.
        addMsgListener(true);
        if (isRTLTask(m_task)) {
          DesignCommands.openRtlDesign(p, m_srcSet, constrSet, part, m_designName.getText());
        } else if (isNetlistTask(m_task)) {
          ExpRunCommands.openSynthResults(p, synthRun, constrSet, part, m_designName.getText());
        } else if (isIOTask(m_task)) {
          ExpRunCommands.openIOPlanningResults(p, constrSet, part, m_designName.getText());
        } else {
          removeMsgListener();
        }
      }

      @Override
      public void endTask(int state) {
        removeMsgListener();
        if (state == TaskStatus.DONE) {
          // Activation is applied only on success and only if the checkbox is both enabled and
          // ticked.
          if (m_makeActiveCB != null && m_makeActiveCB.isEnabled() && m_makeActiveCB.isSelected()) {
            if (synthRun != null) {
              // The first implementation run derived from the synthesis run is activated alongside
              // it; iRun stays null when that run has none.
              Collection<ExpRun> runs = ExpMgr.sharedInstance().getImplRuns(m_project, synthRun);
              ExpRun iRun = null;
              if (runs.size() > 0) {
                iRun = runs.iterator().next();
              }
              ExpRunCommands.makeActiveRun(m_project, synthRun);
              ExpRunCommands.makeActiveRun(m_project, iRun);
              ExpRunCommands.set(m_project, synthRun, null, null, null, part, constr, null, true, false);
              ExpRunCommands.set(m_project, iRun, null, null, null, part, constr, null, true, false);
            } else {
              ExpRunCommands.set(m_project, null, null, null, part, constr, null, true, false);
            }
          }
          // The task view is shown only on success, while collected messages are shown in every
          // end state.
          m_paTab.viewTask(m_task);
        }
        showMessages(m_paTab);
      }

      @Override
      public boolean isIndeterminate() {
        return false;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

      };
    // The progress dialog drives the task; cancelling is disabled and the progress bar shows
    // immediately.
    ProgressDialog dlg = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
    dlg.startLongTask();   
  }
  
  /**
   * Returns the first open design that matches the selection, or null. Netlist tasks match
   * synthesized designs by run name (a null run matches any), constraint set name and part. RTL
   * tasks match elaborated designs by set name, part and, unless m_srcSet is null, source set
   * name. An I/O design with the same part matches for any task, so a netlist open with that part
   * also triggers the warning.
   */
  private Design getOpenDesign(final FileSet constr, final ExpRun synthRun, final DeviceInfo part) {
    ParamMgr.isDataflowViewerEnabled();
    
    Project project = m_paTab.getProject();
    Design openDesign = null;
    for (Design d : project.getDesigns()) {
      if (d.isSynthesized() && isNetlistTask(m_task)) {
        FileSet cnsSet = d.getSpec().getConstrSet();
        
        boolean synthMatch = (synthRun == null);
        ExpRun sRun = d.getSpec().getSynthNetlistSpec().getSynthRun();
        if (!synthMatch && (sRun != null)) {
          synthMatch = sRun.getName().equals(synthRun.getName());
        }
        
        if (synthMatch && (cnsSet != null) && 
            (cnsSet.getName().equals(constr.getName())) &&
            (d.getPart().equals(part))) {
          openDesign = d;
          break;
        }

      } else if (d.isElaborated() && isRTLTask(m_task)) {
        String d_name = (d == null) ?  "null" : d.getName();
        FileSet cnsSet = d.getSpec().getConstrSet();
        FileSet srcSet = d.getSpec().getSrcSet();
        d.getSpec().getSynthNetlistSpec().getSynthRun();
      
        if ((cnsSet != null) && 
            (cnsSet.getName().equals(constr.getName())) &&
            (d.getPart().equals(part))) {
          if ((m_srcSet == null) || 
              ((srcSet != null) && (srcSet.getName().equals(m_srcSet.getName())))) {
            openDesign = d;
            break;
          }
        }
      } else if (d.isIO()) {
        if (d.getPart().equals(part)) {
          openDesign = d;
          break;
        }
      }
    }
    return openDesign;
  }
}
