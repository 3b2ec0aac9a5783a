/*
 * Builds the context-menu items for design runs, whether the selection holds ExpRun objects from a
 * run list or ExpNode objects from a run graph. Most public get...Item methods create an item,
 * wire its listener to a private action method, and set its enabled or visible state once, when
 * the item is built, through a matching enable... or isEnable... check. Actions and checks find
 * their runs through getFirstSelectedRun and getAllSelectedRuns. These turn a node into its run
 * and skip block-design and IP nodes unless they are RM block runs. Most checks also turn the item
 * off while HSystem reports a long task running, and several project-changing actions first pass
 * checkReadOnlyProject.
 */
package ui.menu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.ExpStrategyIter;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionConfigIter;
import ui.data.partition.PartitionConfigVector;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.PropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.CopyRunDialog;
import ui.dlg.design.CreateSinglePassImplRunDialog;
import ui.dlg.design.OpenDesignDialog;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.dlg.design.options.ProgramOptionsDialog;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.dlg.design.options.ProgramOptionsPanelImpl;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.experiment.ExpOptionsDialog;
import ui.dlg.experiment.ExpReportDialog;
import ui.dlg.experiment.ExpRunPropPanels;
import ui.dlg.experiment.GenerateMLStrategiesDialog;
import ui.dlg.experiment.IncrementalCompilePanel;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.experiment.ResetToPrevStepTask;
import ui.dlg.experiment.RunBitgenDialog;
import ui.dlg.experiment.SaveReportStrategyAsDialog;
import ui.dlg.experiment.SaveStrategyAsDialog;
import ui.dlg.experiment.SetIncrementalCompileDialog;
import ui.dlg.experiment.SetQoRSuggestionsDialog;
import ui.dlg.experiment.StaleRunDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.cmdhandler.RunBitgen;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.export.ExportBitstreamFile;
import ui.views.genericreports.ReportUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

/**
 * The selection comes from SelectMenu through getObjects(). Nothing here modifies it, so each
 * enable check and each later action reads the same collection.
 */
public class ExpRunMenu extends SelectMenu {

  /**
   * Shared experiment manager, assigned in createSelectMenus. Import checks and strategy lookups
   * go through it, so those paths need createSelectMenus to have run first.
   */
  private ExpMgr	  m_mgr;
  private boolean m_isPromoted = false;
  /**
   * True when the selection is treated as run-graph nodes. Several checks then cast every selected
   * object to ExpNode, and otherwise to ExpRun, so the flag must match the element type of the
   * selection.
   */
  private boolean	m_frGraph	= false;

  public ExpRunMenu(ProjectTab projTab, Collection<ExpRun> runs) {
    super(projTab, runs);
  }

  /**
   * Wraps the single run in a one-element collection, so every selection-walking method works the
   * same as for a multi-run selection.
   */
  public ExpRunMenu(ProjectTab projTab, ExpRun m_run) {
    super(projTab, Collections.singleton(m_run));
  }

  /**
   * Graph constructor: the node collection becomes the selection and the flag is set. The runs
   * argument is not stored.
   */
  public ExpRunMenu(ProjectTab projTab, Collection<ExpNode> expNodes, Collection<ExpRun> runs) {
    super(projTab, expNodes);
    m_frGraph = true;
  }

  /**
   * Counts selected nodes that are OOC roots and reports whether there is at least one. ExpRun
   * entries are ignored, so a pure run-list selection yields false.
   */
  private boolean hasOOCRootNodes() {
    int nodeCount = 0;
    for (Selectable sel : getObjects()) {
      if (sel instanceof ExpNode) {
        if (((ExpNode) sel).isOOCRoot()) {
          nodeCount++;
        }
      }
    }
    return nodeCount > 0;
  }

  /**
   * Starts from the base Properties item. It is disabled with the plain caption when nothing is
   * selected, or when the first selected node is not a run node or has no run. A first entry that
   * is an ExpRun leaves the base item as it came.
   */
  @Override
  public HMenuItem getProperties() {
    HMenuItem menu = super.getProperties();
    if (getObjects().size() > 0) {
      Object obj = getObjects().iterator().next();
      ExpNode node = null;
      ExpRun run = null;
      if (obj instanceof ExpNode) {
        node = (ExpNode) obj;
      }
      if (node != null) {
        if (node.isRunNode()) {
          run = node.getRun();
        }
        if (run == null) {
          menu.setText(RDICommands.PROPERTIES.getCaption());
          menu.setEnabled(false);
        }
      }
    } else {
      menu.setText(RDICommands.PROPERTIES.getCaption());
      menu.setEnabled(false);
    }
    return menu;
  }

  @Override
  protected void createSelectMenus() {
    // Sets the graph flag only when some selected node is an OOC root, replacing whatever the
    // constructor set. It also fetches the shared manager that later import and strategy checks
    // depend on.
    m_frGraph = hasOOCRootNodes();
    m_mgr = ExpMgr.sharedInstance();
  }

  public Project getProject() {
    return m_projTab.getProject();
  }

  /**
   * Collects the source files behind selected block-design or IP nodes, skipping RM block runs and
   * nodes with no source file. A non-empty result makes launchRuns and resetRuns go to
   * output-product regeneration instead of their normal path.
   */
  private ArrayList<SrcFile> getSelectedSrcFile() {
    ArrayList<SrcFile> srcFiles = new ArrayList<>();
    for (Object obj : getObjects()) {
      if (obj instanceof ExpNode) {
        ExpNode node = (ExpNode) obj;
        // Check for SynthRun from Block Design and IP Design
        if (node.isRMBlockRun()) {
          continue;
        }
        if (node.isBD() || node.isIP()) {
					SrcFile sf = node.getSrcFile();
          if (sf != null) {
            srcFiles.add(sf);
          }
        }
      }
    }

    return srcFiles;
  }

  public void editOptions() {
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      // Only the first resolvable run is edited, even when several are selected.
      ExpOptionsDialog dlg = new ExpOptionsDialog(m_projTab, Collections.singletonList(run));
      dlg.showDialog();
    }
  }

  public boolean isEnableEditOptions() {
    // Enabled whenever the first entry resolves to a run and no long task is running; the rest of
    // the selection is not consulted.
    return getFirstSelectedRun() != null && !HSystem.isLongTaskRunning();
  }

  public void monitorRun() {
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      // A null log path becomes an empty File. The monitor view still opens, titled "Monitor - "
      // plus the run name, instead of failing here.
      String fileName = run.getLogFile();
      if (fileName == null) {
        fileName = "";
      }
      File f = new File(fileName);
      m_projTab.getWorkspace().addUICodeView(f, true, false, true, "Monitor - " + run.getName(), null, 0, true);
    }
  }

  private void enableMonitorRun(HMenuItem menu) {
    // Same resolution as monitorRun, so the item is clickable exactly when the action has a run to
    // open.
    boolean enabled = getFirstSelectedRun() != null;
    menu.setEnabled(enabled);
  }

  public void viewReports() {
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      ExpReportDialog dlg = new ExpReportDialog(m_projTab, run);
      dlg.showDialog();
    }
  }

  public boolean isEnableViewReports() {
    return getFirstSelectedRun() != null;
  }

  /**
   * Enabled as soon as one entry qualifies. A qualifying entry is a node that is an RM block run
   * or OOC root, a synthesis run, or any other non-block run while the project is in gate-level or
   * RTL mode. Block runs are skipped. Example: block run then synthesis run, so the first is
   * skipped and the second enables it.
   */
  public boolean isEnableLaunchRuns() {
    boolean enabled = false;
    for (Selectable obj : getObjects()) {
      if (obj instanceof ExpNode) {
        ExpNode node = (ExpNode) obj;
        if (node.isRMBlockRun() || node.isOOCRoot()) {
          enabled = true;
        }
      } else {
        // Every entry that is not a node is cast to ExpRun here.
        ExpRun run = (ExpRun) obj;
        if (run.isBlockRun()) {
          continue;
        }
        if (run.isSynthesis()) {
          enabled = true;
        } else if (getProject().isGateLevelMode() || getProject().isRTLMode()) {
          enabled = true;
        }
      }
      if (enabled) {
        break;
      }
    }

    return enabled && !HSystem.isLongTaskRunning();
  }
  
  /**
   * Only ExpRun entries count; a single I2 flow run anywhere in the selection is enough, and nodes
   * are passed over.
   */
  public boolean isEnableLaunchParentRuns() {
    boolean enabled = false;
    for (Selectable obj : getObjects()) {
      if (obj instanceof ExpRun) {
        ExpRun node = (ExpRun) obj;
        if (node.isI2FlowRun()) {
          enabled = true;
        }
      } 
      if (enabled) {
        break;
      }
    }
    return enabled && !HSystem.isLongTaskRunning();
  }

  /**
   * Needs exactly one entry, not an IP or BD node, a resolvable run, and a run directory that
   * exists and has at least one entry. dir.list() returns null for a path that is not a directory,
   * which also leaves the item off.
   */
  private void enableOpenRunDirItem(HMenuItem menu) {
    menu.setEnabled(false);
    if (getObjects().size() != 1) {
      return; // if more then one select, will disable it
    }
    // get selected object to see what type it is
    Object obj = getObjects().iterator().next();
    if (obj instanceof ExpNode) {
      if (((ExpNode) obj).isIP() || ((ExpNode) obj).isBD()) {
        return;
      }
    }
    ExpRun run = getFirstSelectedRun();
    if (run == null) {
      return; // if not exsits, return
    }
    File dir = new File(run.getRunDir());
    String[] files = dir.exists() ? dir.list() : null;
    if (files == null || files.length == 0) {
      return; // if not directory, or no files under this directory, return
    }
    menu.setEnabled(true);
  }

  /**
   * A run, given directly or behind a node, can be copied unless it is a block run or a child
   * implementation run. Nodes without a run, and any other object, are rejected.
   */
  private boolean isLegitRunTobeCopied(Object o) {
    if (o instanceof ExpRun) {
      return !((ExpRun) o).isBlockRun() && !((ExpRun) o).isChildImplRun();
    }
    if (o instanceof ExpNode) {
      ExpRun run = ((ExpNode) o).getRun();
      if (run != null) {
        return !run.isBlockRun() && !run.isChildImplRun();
      }
    }
    return false;
  }

  private void enableCopyRunItem(HMenuItem menu) {
    // disabled if (1) multiple objects selected (2) long task is running
    // (3) the selection is not a copyable run
    menu.setEnabled(getObjects().size() == 1 && !HSystem.isLongTaskRunning() && isLegitRunTobeCopied(getObjects().iterator().next()));
  }

  /**
   * Depth-first search over child nodes: nested group nodes recurse, leaf nodes ask their run's
   * canReset, and the first resettable run ends the search with true. Null children are skipped,
   * and an empty group gives false.
   */
  private boolean canResetGroupNode(ExpNode node) {
    ExpNodeIter iter = node.createChildNodeIter();
    while (iter.hasNext()) {
      ExpNode childNode = (ExpNode) iter.next();
      if (childNode != null) {
        if (childNode.isGroupNode()) {
          if (canResetGroupNode(childNode)) {
            return true;
          }
        } else {
          ExpRun childRun = childNode.getRun();
          if (childRun != null && childRun.canReset()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * In graph mode, true when any selected OOC node that is not an RM block run has something to
   * reset, looking into group nodes through canResetGroupNode. In list mode the loop body never
   * runs, so the result is false.
   */
  private boolean selectedOOCNeedRootReset() {
    for (Selectable obj : getObjects()) {
      if (m_frGraph) {
        ExpNode node = (ExpNode) obj;
        if (node.isOOC() && !node.isRMBlockRun()) {
          ExpRun oocRun = node.getRun();
          if (node.isGroupNode()) {
            if (canResetGroupNode(node)) {
              return true;
            }
          } else {
            if (oocRun != null && oocRun.canReset()) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Two exclusive paths. If the selection holds BD or IP nodes, they are regenerated through
   * output-product dialogs and the normal launch is skipped entirely. Otherwise, once the
   * read-only check passes, launchIt runs.
   */
  public void launchRuns(boolean isNextStep) {
    boolean bSkip = false;
    final ArrayList<SrcFile> srcFiles = getSelectedSrcFile();
    if (srcFiles.size() > 0) {
      bSkip = true;
      // A selection mixing block designs and IP is refused with a message before any dialog opens.
      if (SrcFileType.containsType(srcFiles , SrcFileType.getBD()) && SrcFileType.containsType(srcFiles , SrcFileType.getIP())) {
        String msg = "Selection contains mixed run types. Please select either Block Designs or IP for regeneration.";
        HOptionPane.showMessageDialog(m_mainWindow.getFrame(), msg, "Regenerate Output products", JOptionPane.INFORMATION_MESSAGE);
        return;
      }

			// Handed to the first dialog through setRunAfter. It opens a second
			// SimpleOutputProductDialog on the same files with both boolean flags set, whereas the
			// first dialog gets both flags false.
			Runnable runAfter = new Runnable() {
				@Override
				public void run() {
					SimpleOutputProductDialog dialogGO = new SimpleOutputProductDialog(m_projTab, srcFiles, true, true);
					dialogGO.showDialog();
				};

			};

      SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projTab, srcFiles, false, false);
			dialog.setRunAfter(runAfter);
			dialog.showDialog();
    }
    
    // bSkip keeps a BD/IP selection from also reaching the normal launch after its dialogs.
    if (!bSkip && m_projTab.checkReadOnlyProject()) {
      launchIt(isNextStep);
    }
  }

  /**
   * The partition configuration check comes first. Next-step mode launches only the first selected
   * run. Otherwise every selected run goes to one LaunchRunsDialog, after synthesis runs have
   * their RTL sources validated and, if any synthesis run is not a block run, a top module is
   * ensured.
   */
  private void launchIt(boolean isNextStep) {
    if (!checkPartitionConfiguration()) {
      return;
    }

    if (isNextStep) {
      ExpRun run = getFirstSelectedRun();
      LaunchRunsDialog dlg = new LaunchRunsDialog(m_projTab, run, true);
      dlg.showDialog();
    } else {
      boolean isSynthesis = false;
      ArrayList<ExpRun> runs = new ArrayList<>();
      boolean checkTopModule = false;
      for (ExpRun run : getAllSelectedRuns()) {
        if (run.isSynthesis()) {
          isSynthesis = true;
          if (!run.isBlockRun()) {
            checkTopModule = true;
          }
          // Any failed source check aborts the whole launch, before the top-module check and
          // before the dialog opens.
          if (!m_projTab.checkRTLSourceFiles("Launch Runs", run.getInfo().getSrcSet())) {
            return;
          }
        }
        runs.add(run);
      }
      // The top-module check runs once for the whole selection, and only when at least one
      // non-block synthesis run was seen.
      if (checkTopModule && !SetTopModule.ensureTopModule(m_projTab)) {
        return;
      }

      LaunchRunsDialog dlg = new LaunchRunsDialog(m_projTab, runs);

      dlg.showDialog();
    }
  }

  public boolean canShow(PACommandNames cmd) {
    // True only when a handler is registered for the command and that handler agrees to be shown.
    CommandHandler ch = m_projTab.findCommand(cmd);
    return (ch != null && ch.canShowCommand());
  }

  /**
   * Needs one entry in a project that is not IP-only. It must not be a BD or IP node, and must
   * resolve to an OOC run whose source set holds at least one file. No long task may be running.
   */
  private void enableOpenRTLDesign(HMenuItem item) {
    item.setEnabled(false);
    if (getNumSelected() == 1 && !getProject().isIPOnly()) {
      // get selected object to see what type it is
      Object obj = getObjects().iterator().next();
      if (obj instanceof ExpNode) {
        if (((ExpNode) obj).isIP() || ((ExpNode) obj).isBD()) {
          return;
        }
      }

      ExpRun run = getFirstSelectedRun();
      item.setEnabled(!HSystem.isLongTaskRunning() && run != null && run.isOOCRun() && run.getInfo().getSrcSet().getSrcFileCount() > 0);
    }
  }

  /**
   * Only list-mode single selections qualify, and the manager decides whether that run's results
   * can be imported. Graph selections are always off.
   */
  public boolean isEnableImportRun() {
    if (!m_frGraph && getNumSelected() == 1 && !HSystem.isLongTaskRunning()) {
      ExpRun run = getFirstSelectedRun();
      return run != null ? m_mgr.canImport(getProject(), run) : false;
    }
    return false;
  }

  /**
   * Synthesis runs open once they are done. Other runs follow the manager's import check, matching
   * the action, which opens a netlist design for synthesis and imports results otherwise.
   */
  private void enableOpenRun(HMenuItem menu) {
    menu.setEnabled(false);
    if (HSystem.isLongTaskRunning() || getNumSelected() != 1) {
      return;
    }
    // get selected object to see what type it is
    Object obj = getObjects().iterator().next();
    if (obj instanceof ExpNode) {
      if (((ExpNode) obj).isIP() || ((ExpNode) obj).isBD()) {
        return;
      }
    }

    ExpRun run = getFirstSelectedRun();
    if (run == null) {
      return;
    }
    if (run.isSynthesis()) {
      menu.setEnabled(run.isDone());
    } else {
      menu.setEnabled(m_mgr.canImport(getProject(), run));
    }
  }

  private int getNumSelected() {
    return getObjects().size();
  }

  /**
   * Looks only at the first element of the selection. A bare ExpRun is returned as-is, and any
   * non-node object is cast to ExpRun. A node yields its run only if it is a run node and either
   * an RM block run or neither IP nor BD. Every other case gives null, which callers treat as
   * nothing to act on.
   */
  private ExpRun getFirstSelectedRun() {
    if (getObjects().size() > 0) {
      Object obj = getObjects().iterator().next();
      if (!(obj instanceof ExpNode)) {
        return (ExpRun) obj;
      }
      ExpNode node = (ExpNode) obj;
      if (node.isRunNode()) {
        if (node.isRMBlockRun() || (!node.isIP() && !node.isBD())) {
          return node.getRun();
        }
      }
    }
    return null;
  }

  /**
   * Applies the getFirstSelectedRun filter to every element, in selection iteration order. BD and
   * IP nodes that are not RM block runs are dropped, and non-node objects are cast to ExpRun.
   */
  private ArrayList<ExpRun> getAllSelectedRuns() {
    ArrayList<ExpRun> runs = new ArrayList<>();
    for (Selectable s : getObjects()) {
      if (s instanceof ExpNode) {
        ExpNode node = (ExpNode) s;
        if (node.isRunNode()) {
          if (node.isRMBlockRun() || (!node.isBD() && !node.isIP())) {
            runs.add(node.getRun());
          }
        }
      } else {
        runs.add((ExpRun) s);
      }
    }
    return runs;
  }

  /**
   * Keeps only implementation runs. Unlike getAllSelectedRuns, it takes the run of any run node,
   * BD and IP included, skips null runs, and ignores objects that are neither nodes nor runs.
   */
  private ArrayList<ExpRun> getAllSelectedImplRuns() {
    ArrayList<ExpRun> runs = new ArrayList<>();
    for (Selectable s : getObjects()) {
      if (s instanceof ExpNode) {
        ExpNode node = (ExpNode) s;
        if (node.isRunNode()) {
          ExpRun run = node.getRun();
          if (run != null && run.isImplementation()) {
            runs.add(run);
          }
        }
      } else if (s instanceof ExpRun) {
        if (((ExpRun) s).isImplementation()) {
          runs.add((ExpRun) s);
        }
      }
    }
    return runs;
  }
  
  
  /**
   * The result depends only on whether any run in the project's run manager is a completed
   * implementation. The list built from the selection plays no part in it.
   */
  private boolean hasRunsForPromotions() {
    Project project = getProject();
    ArrayList<ExpRun> runs = new ArrayList<>();
    for (Selectable obj : getObjects()) {
      ExpRun run = (ExpRun) obj;
      runs.add(run);
    }

    Iterator<ExpRun> iter = project.getRunMgr().createRunIter();
    boolean isDone = false;
    while (iter.hasNext()) {
      ExpRun run = (ExpRun) iter.next();
      
      if (run.isImplementation() && run.isDone() ) {
        isDone = true;
        break;
      }
    }
    
    return isDone;
  }

  /**
   * Three-way question dialog: promote partitions, launch the run, or cancel. After it closes,
   * showPromoteDialog returns true only if the promote button was pressed; "no" and cancel both
   * leave it false.
   */
  private class ConfirmPromoteDialog extends BaseDialog {
    private HButton	m_yesButton;
    private HButton	m_noButton;
    
    private boolean	m_isYes	= false;

    public ConfirmPromoteDialog(Component parent) {
      super(parent, "Promote Partitions");

      GridPanel gp = new GridPanel();
      gp.setBorder(SwingUtils.createEmptyBorder(15, 15, 15, 15));

      Icon icon = UIManager.getIcon("OptionPane.questionIcon");
      String msg = "There are Partitions ready to be promoted. Would you like to promote Partitions?";
      JLabel imlp = new HLabel(msg, icon, SwingConstants.LEADING);
      int gridy = 0;
      gp.addComponent(0, gridy, imlp, true);

      JPanel rp = createReplyPanel();
      // Overrides the preferred width with 528 scaled by SwingUtils and keeps the computed height,
      // so the dialog width does not follow its content's natural width.
      JPanel contentPane = new JPanel(new BorderLayout()) {
        @Override
        public Dimension getPreferredSize() {
          Dimension sz = super.getPreferredSize();
          return new Dimension(SwingUtils.scaleSize(528.0F), sz.height);
        }
      };
      contentPane.add(gp, BorderLayout.CENTER);
      contentPane.add(rp, BorderLayout.SOUTH);
      setContentPane(contentPane);
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
      JPanel gridPanel = new JPanel();
      gridPanel.setLayout(new GridLayout(1, 0));
      replyPanel.add(gridPanel);

      m_yesButton = new HButton("Promote Partitions...", PAResourceEtoH.ExpRunMenu_PROMOTE_PARTITIONS);
      m_yesButton.setActionCommand("yes");
      m_yesButton.addActionListener(this);
      m_yesButton.setDefaultCapable(true);
      gridPanel.add(m_yesButton);
      getRootPane().setDefaultButton(m_yesButton);
      
      m_noButton = new HButton("Launch Run", PAResourceEtoH.ExpRunMenu_LAUNCH_RUN);
      m_noButton.setActionCommand("no");
      m_noButton.addActionListener(this);
      gridPanel.add(m_noButton);

      m_cancelButton = new HButton(" Cancel ", PAResourceEtoH.ExpRunMenu_CANCEL);
      m_cancelButton.setActionCommand("cancel");
      m_cancelButton.addActionListener(this);
      gridPanel.add(m_cancelButton);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("yes")) {
        onYes();
      } else if (event.getActionCommand().equals("no")) {
        onNo();
      } else if (event.getActionCommand().equals("cancel")) {
        onCancel();
      }
    }

    /**
     * Records the choice before delegating to the base handler, so the flag is already set
     * whatever the base handler does next.
     */
    @Override
    public void onYes() {
      m_isYes	= true;
      super.onYes();
    }
    
    @Override
    public void onNo() {
      m_isYes	= false;
      super.onNo();
    }

    public boolean showPromoteDialog() {
      return m_isYes;
    }
  }
  
  /**
   * Builds a long task that imports each selected run the manager can import. Before starting it,
   * stale importable runs are shown in StaleRunDialog, and declining there abandons the import.
   * The task then runs in a ProgressDialog and reports itself as not cancellable.
   */
  public void importRun() {
    LongTask task = new OpenDesignMsgLongTask() {
      @Override
      public String getTaskTitle() {
        return "Open " + DesignTask.RESULTS_ANALYSIS.getDesignName();
      }

      @Override
      public String getTaskInitialMessage() {
        return "Importing implementation results...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The message listener attached here is removed in endTask whatever the end state, and the
        // collected messages are then shown in the PlanAhead tab.
        addMsgListener(true);
        Project p = ExpRunMenu.this.getProject();
        for (ExpRun run : getAllSelectedRuns()) {
          // The import check is repeated inside the task because the task walks all selected runs,
          // not only those that enabled the menu item.
          if (m_mgr.canImport(p, run)) {
            new TaskStatus("").changeStatus("Importing " + run.getName() + "...");
            ExpRunCommands.openImplResult(p, run);
            // Default reports are opened after each imported run, not once at the end.
            ReportUtils.openDefaultReportsForImplRun(p);
          }
        }
      }

      @Override
      public void endTask(int state) {
        // Only a completed task brings placed instances into view; a failed task still reaches the
        // message display below.
        if (state == TaskStatus.DONE) {
          m_projTab.getMainWindow().showObject(UserPreferences.Type.PLACED_INSTANCE);
        }

        removeMsgListener();
        showMessages(m_projTab.getPlanAheadTab());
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

    // The stale check uses the same canImport filter as the task, so only runs that would really
    // be imported are listed.
    Project project = getProject();
    ArrayList<ExpRun> staleRuns = new ArrayList<>();
    for (ExpRun run : getAllSelectedRuns()) {
      if (m_mgr.canImport(project, run)) {
        if (run.isStale()) {
          staleRuns.add(run);
        }
      }
    }
    if (staleRuns.size() > 0) {
      StaleRunDialog dlg = new StaleRunDialog(getProject(), staleRuns);
      dlg.showDialog();
      if (!dlg.isOK()) {
        return;
      }
    }

    ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
    dlg.startLongTask();
    
  }

  /**
   * Same split as launchRuns: BD/IP selections go to output-product regeneration and skip the
   * reset. Otherwise, after the read-only check, a reset dialog receives every selected run.
   */
  private void resetRuns() {
    boolean bSkip = false;
    ArrayList<SrcFile> srcFiles = getSelectedSrcFile();
    if (srcFiles.size() > 0) {
      bSkip = true;
      SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projTab, srcFiles, false, false);
      dialog.showDialog();
    }
    if (!bSkip && m_projTab.checkReadOnlyProject()) {
      DeleteRunsDialog dlg = new DeleteRunsDialog(m_projTab, DeleteRunsDialog.Action.RESET, getAllSelectedRuns());
      dlg.showDialog();
    }
  }

  /**
   * List mode only. It is enabled by an I2 flow run with canReset true whose run directory holds
   * idrFlowSummaryReport.json, the same file viewRunStats opens.
   */
  public boolean isEnableViewI2Reports() {
    boolean enabled = false;
    for (Selectable obj : getObjects()) {
      if (!m_frGraph) {
        ExpRun run = (ExpRun) obj;
        if (run.isI2FlowRun() && run.canReset()) {
          String runPath = run.getRunDir();
          runPath = runPath + "/idrFlowSummaryReport.json";
          if (Strings.isValid(runPath) && HFileUtils.exists(runPath)) {
            enabled = true;
          }
        }
      }
      if (enabled) {
        break;
      }
    }
    return enabled && !HSystem.isLongTaskRunning();
  }

  /**
   * In graph mode, RM block runs and non-OOC nodes count if their run can reset; other OOC nodes
   * do not enable it. In list mode any non-block run that can reset enables it. The loop stops at
   * the first qualifying entry.
   */
  public boolean isEnableResetRuns() {
    boolean enabled = false;
    for (Selectable obj : getObjects()) {
      if (m_frGraph) {
        ExpNode node = (ExpNode) obj;
        if (node.isRMBlockRun()) {
          ExpRun rmRun = node.getRun();
          if (rmRun != null && rmRun.canReset()) {
            enabled = true;
          }
        } else if (!node.isOOC()) {
          ExpRun run = node.getRun();
          if (run != null && run.canReset()) {
            enabled = true;
          }
        }
      } else {
        ExpRun run = (ExpRun) obj;
        if (!run.isBlockRun() && run.canReset()) {
          enabled = true;
        }
      }
      if (enabled) {
        break;
      }
    }
    return enabled && !HSystem.isLongTaskRunning();
  }

  /**
   * Needs list mode and exactly one entry, and a resolved run must be a non-block run of the
   * current flow. If the entry resolves to no run, the first condition alone decides.
   */
  private void enableSaveAsStrategy(HMenuItem menu) {
    boolean enabled = !m_frGraph && getObjects().size() == 1;
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      if (!run.isBlockRun() && run.isCurrentFlow()) {
      } else {
        enabled = false;
      }
    }
    menu.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  /**
   * Builds one submenu from the strategies of the distinct scheduled flows of the selected runs,
   * user-defined names first, then factory names, each name listed once per kind. The submenu is
   * enabled only when every selected run is editable. Each item is enabled only if every run's
   * flow has that strategy. Example: runs on flows A and B, strategy S only on A, so S is listed
   * but disabled.
   */
  public void addApplyStrategyMenus(JPopupMenu p) {
    HMenu menu = new HMenu("Apply Strategy", PAResourceEtoH.ExpRunMenu_APPLY_STRATEGY);

    // create a list of all unique flows for the selected runs
    ArrayList<ExpFlow> flows = new ArrayList<>();
    ArrayList<String> userStratNames = new ArrayList<>();
    ArrayList<String> factoryStratNames = new ArrayList<>();

    int uneditable = 0;
    int editable = 0;
    for (Selectable obj : getObjects()) {
      // Every entry is cast to ExpRun, so this submenu expects a run-list selection.
      ExpRun run = (ExpRun) obj;

      if (!run.canEdit()) {
        uneditable++;
      } else {
        editable++;
      }

      ExpFlow flow = run.getScheduledFlow();

      // Deduplication uses ExpFlow.equals, so runs sharing a flow contribute its strategies once.
      if (!flows.contains(flow)) {
        flows.add(flow);
      }
    }

    // get strategy list for each run flow and take the union of the two lists
    for (ExpFlow flow : flows) {
      ExpStrategyIter stratIt = m_mgr.createStrategyIter(flow);

      while (stratIt.hasNext()) {
        ExpStrategy strat = stratIt.next();

        String stratName = strat.getName();
        if (strat.isUserDefined()) {
          if (!userStratNames.contains(stratName)) {
            userStratNames.add(stratName);
          }
        } else {
          if (!factoryStratNames.contains(stratName)) {
            factoryStratNames.add(stratName);
          }
        }
      }
    }

    // add menu items for user defined strategies
    for (final String stratName : userStratNames) {
      HMenuItem item = new HMenuItem(stratName, HIcon.USER_STRATEGY, (HResource)null);
      HToolTipUtils.setToolTipText(item, stratName);
      item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          applyStrategy(stratName, true);
        }
      });
      menu.add(item);
      enableStrategyItem(item, stratName, true);
    }

    // The separator appears only when both groups have entries, so a single-kind list has no stray
    // divider.
    if (userStratNames.size() > 0 && factoryStratNames.size() > 0) {
      menu.addSeparator();
    }

    // add menu items for factory strategies
    for (final String stratName : factoryStratNames) {
      HMenuItem item = new HMenuItem(stratName, HIcon.FACTORY_STRATEGY, (HResource)null);
      HToolTipUtils.setToolTipText(item, stratName);
      item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          applyStrategy(stratName, false);
        }
      });
      menu.add(item);
      enableStrategyItem(item, stratName, false);
    }

    menu.setEnabled(uneditable == 0 && editable > 0);
    p.add(menu);
  }

  /**
   * Skips nodes that are not run nodes or are BD/IP. It disables the item as soon as one run's
   * scheduled flow has no strategy of this name and kind.
   */
  private void enableStrategyItem(HMenuItem item, String stratName, boolean userDefined) {
    boolean enabled = true;
    for (Selectable obj : getObjects()) {
      ExpRun run;

      if (obj instanceof ExpNode) {
        ExpNode node = (ExpNode) obj;

        if (!node.isRunNode() || node.isBD() || node.isIP()) {
          continue;
        }

        run = node.getRun();
      } else {
        run = (ExpRun) obj;
      }

      ExpStrategy strat = m_mgr.getStrategy(run.getScheduledFlow(), stratName, userDefined);
      if (strat == null) {
        enabled = false;
        break;
      }
    }

    item.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  /**
   * After a strategy is saved, the Properties option panel is refreshed with the run and the new
   * strategy. This happens only when that view currently holds run property panels; a cancelled
   * dialog returns null and changes nothing.
   */
  public HMenuItem getSaveAsRunStrategyItem() {
    HMenuItem menu = new HMenuItem("Save As Run Strategy...", PAResourceEtoH.ExpRunMenu_SAVE_AS_RUN_STRATEGY);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ExpRun run = getFirstSelectedRun();
        if (run != null) {
          SaveStrategyAsDialog dlg = new SaveStrategyAsDialog(m_projTab, run);
          dlg.showDialog();
          ExpStrategy strat = dlg.getStrategy();
          if (strat != null) {
            PropertiesView view = m_projTab.getPropertiesView();
            if (view != null) {
							PropertyPanels propertyPanels = view.getPropertyPanels();
              if (propertyPanels != null && propertyPanels instanceof ExpRunPropPanels) {
                // Queued to run later on the event dispatch thread rather than inside this
                // listener call. Both option components must still be present when it runs.
                SwingUtilities.invokeLater(() -> {
									ProgramOptionsPanel optionPanel = ((ExpRunPropPanels)propertyPanels).getOptionPanel();
									ProgramOptionsPanelImpl optionView = ((ExpRunPropPanels)propertyPanels).getOptionView();
                  if (optionPanel != null && optionView != null) {
                    optionView.refresh(m_projTab.getPlanAheadTab(), run, strat);
                    optionPanel.strategyOrOptionsModified();
                  }
                });
              }
            }
          }
        }
      }
    });
    // Shares the Save As enable rule with the report strategy item below.
    enableSaveAsStrategy(menu);
    return menu;
  }

  /**
   * A saved report strategy is assigned to the run through ExpRunCommands.set. Only the report
   * strategy slot is filled; the other slots are passed null and the flags false.
   */
  public HMenuItem getSaveAsReportStrategyItem() {
    HMenuItem menu = new HMenuItem("Save As Report Strategy...", PAResourceEtoH.ExpRunMenu_SAVE_AS_REPORT_STRATEGY);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        final ExpRun run = getFirstSelectedRun();
        if (run != null) {
          SaveReportStrategyAsDialog dlg = new SaveReportStrategyAsDialog(m_projTab, run, run.getReportStrategy());
          dlg.showDialog();
          final ExpReportStrategy strat = dlg.getReportStrategy();
          if (strat != null) {
            SwingUtilities.invokeLater(() -> {
							if (run != null && strat != null) {
								ExpRunCommands.set(getProject(), run, null, null, null, strat, null, null, null, null, false, false);
							}
						});
          }
        }
      }
    });
    enableSaveAsStrategy(menu);
    return menu;
  }

  /**
   * Confirms with the user, naming the run or counting them: three runs give "the 3 selected
   * runs". The strategy is then looked up per run by that run's scheduled flow, because
   * getStrategy is keyed on flow, name and kind.
   */
  private void applyStrategy(String stratName, boolean isUserDefined) {
    ArrayList<ExpRun> selectedRuns = getAllSelectedRuns();

    String runs;
    if (selectedRuns.size() == 1) {
      ExpRun run = selectedRuns.get(0);
      runs = run.getName();
    } else {
      runs = "the " + selectedRuns.size() + " selected runs";
    }

    String msg = "OK to apply strategy '" + stratName + "' to " + runs;
    int reply = HOptionPane.showConfirmDialog(m_mainWindow.getFrame(), msg, "Apply Strategy", JOptionPane.OK_CANCEL_OPTION);
    // The OK/Cancel reply is compared with JFileChooser.APPROVE_OPTION, which has the same value,
    // 0, as JOptionPane.OK_OPTION.
    if (reply != JFileChooser.APPROVE_OPTION) {
      return;
    }

    for (ExpRun run : selectedRuns) {
      ExpStrategy strat = m_mgr.getStrategy(run.getScheduledFlow(), stratName, isUserDefined);
      ExpRunCommands.setRun(getProject(), run, null, null, null, strat, null, null);
    }
  }

  /**
   * Opens the settings dialog for the first selected run only. The incremental synthesis panel's
   * visibility is set only for synthesis runs.
   */
  private void setProgramOptions() {
    if (m_projTab.checkReadOnlyProject()) {
      ExpRun run = getAllSelectedRuns().get(0);
      ProgramOptionsDialog dlg = new ProgramOptionsDialog(m_projTab.getPlanAheadTab(), run, true, ParamMgr.isEnableReportConfig());
      if (run.isSynthesis()) {
        dlg.setIncrementalPanelVisible(ParamMgr.isEnableIncrSynth());
      }
      dlg.showDialog();
    }
  }

  /**
   * The first selected run picks the UI. Implementation runs get the full dialog when automatic
   * incremental options are shown, else a simple file panel. Others get the full dialog only when
   * incremental synthesis and auto options are both on. All selected runs are passed in, seeded
   * with the first run's checkpoint and auto flag.
   */
  private void setIncrementalCompile() {
    if (m_projTab.checkReadOnlyProject()) {
      ArrayList<ExpRun> allSelectedRuns = getAllSelectedRuns();
      if (allSelectedRuns.get(0).isImplementation()) {
    	if (HSystem.showAutoIncrementalOptions()) {
    	  String currentValue = allSelectedRuns.get(0).getIncrementalDcp();
    	  SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(m_mainWindow.getFrame(), m_projTab.getProject(), currentValue, allSelectedRuns);
    	  boolean isAutoIncremental = allSelectedRuns.get(0).isAutoIncrementalCheckpoint();
          dialog.selectAutoIncrementalOption(isAutoIncremental);
          dialog.showDialog();
        } else {
          IncrementalCompilePanel incrementalCompilePanel = new IncrementalCompilePanel(allSelectedRuns.get(0));
          incrementalCompilePanel.setFileSimpleDialog(allSelectedRuns, m_mainWindow.getFrame());
        }
      } else if (ParamMgr.isEnableIncrSynth() && HSystem.showAutoIncrementalOptions()) {
        String currentValue = allSelectedRuns.get(0).getIncrementalDcp();
        SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(m_mainWindow.getFrame(), m_projTab.getProject(), currentValue, allSelectedRuns);
        boolean isAutoIncremental = allSelectedRuns.get(0).isAutoIncrementalCheckpoint();
        dialog.selectAutoIncrementalOption(isAutoIncremental);
        dialog.showDialog();
      } else {
        IncrementalSynthesisPanel incrementalSynthPanel = new IncrementalSynthesisPanel(allSelectedRuns.get(0));
        incrementalSynthPanel.setFileSimpleDialog(allSelectedRuns, m_mainWindow.getFrame());
      }
    }
  }
  
  /**
   * Seeds the dialog with the first run's RQS file while the setting applies to every selected
   * run.
   */
  private void setQoRSuggestions() {
    if (m_projTab.checkReadOnlyProject()) {
      ArrayList<ExpRun> allSelectedRuns = getAllSelectedRuns();
      String currentValue = allSelectedRuns.get(0).getRQSFile();
      SetQoRSuggestionsDialog dialog = new SetQoRSuggestionsDialog(m_mainWindow.getFrame(), m_projTab.getProject(), currentValue, allSelectedRuns);
      dialog.showDialog();
    }
  }
  
  /**
   * Only the first resolvable run is used; the menu enables this only for a single selection.
   */
  private void generateMLStrategies() {
    if (m_projTab.checkReadOnlyProject()) {
      ExpRun selectedRun = getFirstSelectedRun();
      if (selectedRun != null) {
        GenerateMLStrategiesDialog dialog = new GenerateMLStrategiesDialog(m_mainWindow.getFrame(), selectedRun);
        dialog.showDialog();
      }
    }
  } 
  
  private void createMLStrategyRuns() {
    if (m_projTab.checkReadOnlyProject()) {
      final ExpRun selectedRun = getFirstSelectedRun();
      if (selectedRun != null) {
        // Creation runs inside a progress task so the work is reported through the message
        // framework that super.runTask sets up.
        MsgLongTask task = new MsgLongTask() {
          @Override
          public String getTaskTitle() {
            return "Create ML Strategy Runs";
          }

          @Override
          public String getTaskInitialMessage() {
            return "Creating ML Strategy Runs...";
          }

          @Override
          public void runTask() throws CommandFailedException {
            super.runTask();
            ReportQorSuggestionsApi.createMLStrategyRuns(selectedRun);
          }
        };
        ProgressDialog dialog = new ProgressDialog(task);
        dialog.startLongTask();
      }
    }
  }

  /**
   * Applies only when the first run is synthesis and incremental synthesis is enabled; then every
   * selected run gets the flag. The enable check shows the item only for all-synthesis selections.
   */
  private void setWriteIncrementalSynthCheck(boolean isWriteSynthCheck) {
    if (m_projTab.checkReadOnlyProject()) {
      ArrayList<ExpRun> allSelectedRuns = getAllSelectedRuns();
      if (allSelectedRuns.get(0).isSynthesis() && ParamMgr.isEnableIncrSynth()) {
        for (ExpRun run : allSelectedRuns) {
          run.setWriteIncrSynthDcp(isWriteSynthCheck);
        }
      }
    }
  }

  /**
   * A single current synthesis run hands off to the project's generate command, which is device
   * image when isEverest is true and bitstream otherwise, queued on the event thread. Any other
   * selection opens RunBitgenDialog on the selected implementation runs, and does nothing if there
   * are none.
   */
  private void runBitgen() {
    if (m_projTab.checkReadOnlyProject()) {
      ExpRun run = getFirstSelectedRun();
      if (getObjects().size() == 1 && run != null && getProject().isCurrentRun(run) && run.isSynthesis()) {
        if (m_projTab.getProject().isEverest()) {
          if (m_projTab.findCommand(PACommandNames.GENERATE_DEVICE_IMAGE) != null) {
            SwingUtilities.invokeLater(() -> m_projTab.findCommand(PACommandNames.GENERATE_DEVICE_IMAGE).runCommand());
          }
        } else {
          if (m_projTab.findCommand(PACommandNames.RUN_BITGEN) != null) {
            SwingUtilities.invokeLater(() -> m_projTab.findCommand(PACommandNames.RUN_BITGEN).runCommand());
          }
        }
      } else {
        ArrayList<ExpRun> selectedImplRuns = getAllSelectedImplRuns();
        if (selectedImplRuns != null && selectedImplRuns.size() > 0) {
          boolean isEverest = m_projTab.getProject().isEverest();
          // The dialog title follows the same isEverest switch as the command choice above.
          String title = isEverest ? "Generate Device Image" : "Bitstream";
          RunBitgenDialog dlg = new RunBitgenDialog(m_projTab, selectedImplRuns, title);
          dlg.showDialog();
        }
      }
    }
  }

  /**
   * Preselects the run's constraint set and part, then confirms through ok() without a showDialog
   * call, so the dialog drives the open with the run's own settings.
   */
  private void openRTLDesign() {
    ExpRun run = getFirstSelectedRun();
    if (run == null) {
      return;
    }
    OpenDesignDialog dlg = new OpenDesignDialog(m_projTab.getPlanAheadTab(), DesignTask.RTL_PLANNING, run.getInfo().getSrcSet(), run.getInfo().getConstrSet());
    dlg.m_constrSetCB.setSelectedItem(run.getInfo().getConstrSet());
    dlg.m_partChooser.setSelectedPart(run.getPart());
    dlg.ok();
  }

  /**
   * An implementation run is replaced by its synthesis run when it has one, so the netlist design
   * comes from synthesis results; otherwise the run itself is used.
   */
  private void openNetlistDesign() {
    ExpRun run = getFirstSelectedRun();
    if (run == null) {
      return;
    }
    if (run.isImplementation()) {
      run = run.getSynthRun() != null ? run.getSynthRun() : run;
    }

    OpenDesignDialog dlg = new OpenDesignDialog(m_projTab.getPlanAheadTab(), DesignTask.NETLIST_PLANNING, run.getInfo().getSrcSet(), run.getInfo().getConstrSet());
    dlg.updateRunInfo(m_projTab.getProject(), run);
    dlg.ok();
  }

  private void enableApplyStrategy() {
    boolean enabled = false;
    ExpFlow flow = null;
    for (ExpRun run : getAllSelectedRuns()) {
      if (flow == null) {
        flow = run.getScheduledFlow();
        enabled = true;
      } else {
        if (!flow.equals(run.getScheduledFlow())) {
          enabled = false;
        }
      }
      if (!run.canEdit()) {
        enabled = false;
      }
      if (!enabled) {
				break;
			}
    }
  }

  /**
   * Off in graph mode. In list mode, non-OOC runs must all share one scheduled flow and be
   * editable. The loop stops at the first entry that leaves it disabled, so an OOC run before any
   * non-OOC run ends it off. Example: two editable runs on one flow enable it; a third on another
   * flow disables it.
   */
  private void enableSetProgramOptions(HMenuItem menu) {
    boolean enabled = false;
    if (m_frGraph) {
      enabled = false;
    } else {
      ExpFlow flow = null;
      for (ExpRun run : getAllSelectedRuns()) {
        if (!run.isOOCRun()) {
          if (flow == null) {
            flow = run.getScheduledFlow();
            enabled = true;
          } else {
            if (!flow.equals(run.getScheduledFlow())) {
              enabled = false;
            }
          }
          if (!run.canEdit()) {
            enabled = false;
          }
        }
        if (!enabled) {
					break;
				}
      }
    }
    menu.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  /**
   * Counts non-OOC implementation runs and, when incremental synthesis is enabled, other non-OOC
   * runs. The item shows only when at least one is counted and all are of one kind. Example: 2
   * impl and 0 synth shows it; 1 and 1 hides it. A synthesis-only selection relabels it.
   */
  private void enableIncrementalCompile(HMenuItem menu) {
    Collection<ExpRun> runs = SelectionMgr.findObjects(getObjects(), ExpRun.class);
    int synthCount = 0;
    int implCount = 0;
    boolean enableSynth = ParamMgr.isEnableIncrSynth();
    for (final ExpRun r : runs) {
      if (r.isImplementation() && !r.isOOCRun()) {
        implCount++;
      } else if (enableSynth && !r.isOOCRun()) {
        synthCount++;
      }

    }

    // Enablement depends only on long tasks; visibility carries the selection rule.
    menu.setEnabled(!HSystem.isLongTaskRunning());
    boolean isVisible = (synthCount + implCount > 0 && (synthCount == 0 || implCount == 0));
    menu.setVisible(isVisible);

    if (isVisible && synthCount > 0) {
      menu.setText("Set Incremental Synthesis...");
    }

  }
  
  /**
   * Same counting and visibility rule as enableIncrementalCompile, without the caption change.
   */
  private void enableQoRSuggestions(HMenuItem menu) {
    Collection<ExpRun> runs = SelectionMgr.findObjects(getObjects(), ExpRun.class);
    int synthCount = 0;
    int implCount = 0;
    boolean enableSynth = ParamMgr.isEnableIncrSynth();
    for (final ExpRun r : runs) {
      if (r.isImplementation() && !r.isOOCRun()) {
        implCount++;
      } else if (enableSynth && !r.isOOCRun()) {
        synthCount++;
      }

    }

    menu.setEnabled(!HSystem.isLongTaskRunning());
    boolean isVisible = (synthCount + implCount > 0 && (synthCount == 0 || implCount == 0));
    menu.setVisible(isVisible);
  }

  /**
   * Visible only for an all-synthesis selection, with incremental synthesis enabled, in which
   * every run's current write flag equals include. OOC runs count here, unlike the two checks
   * above. Callers pass the opposite of what their item sets, so Include shows only when all runs
   * currently exclude, and the reverse.
   */
  private void enableWriteIncrementalSynthCheck(HMenuItem menu, boolean include) {
    Collection<ExpRun> runs = SelectionMgr.findObjects(getObjects(), ExpRun.class);
    int synthCount = 0;
    int implCount = 0;
    int synthWriteIncCount = 0;
    boolean enableSynth = ParamMgr.isEnableIncrSynth();
    for (final ExpRun r : runs) {
      if (r.isImplementation()) {
        implCount++;
      } else if (enableSynth) {
        synthCount++;
        if (r.getWriteIncrSynthDcp() == include) {
          synthWriteIncCount++;
        }
      }
    }

    menu.setEnabled(!HSystem.isLongTaskRunning());
    boolean isVisible = (synthCount > 0 && implCount == 0 && synthWriteIncCount == synthCount);
    menu.setVisible(isVisible);
  }

  /**
   * The command enum supplies the caption: device image when isEverest is true, bitstream
   * otherwise. The item is hidden in graph mode, for IP-only projects, for an empty selection, or
   * if any block run or folder is selected. Otherwise it is wired and enabled through
   * enableRunBitgen.
   */
  public HMenuItem getRunBitgenItem() {
    PACommandNames generateCmd = m_projTab.getProject().isEverest() ? PACommandNames.GENERATE_DEVICE_IMAGE : PACommandNames.RUN_BITGEN;

    final HMenuItem menu = new HMenuItem(generateCmd);

    if (m_frGraph || m_projTab.getProject().isIPOnly() || getObjects().size() == 0) {
      menu.setVisible(false);
      return menu;
    }

    for (Selectable sel : getObjects()) {
      if (sel instanceof ExpRun) {
        ExpRun run = (ExpRun) sel;
        if (run.isBlockRun()) {
          menu.setVisible(false);
          return menu;
        }

      } else if (sel instanceof HFolder) {
        menu.setVisible(false);
        return menu;
      }
    }

    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        runBitgen();
      }
    });

    enableRunBitgen(menu);

    return menu;
  }

  /**
   * A single current run defers to the project-wide RunBitgen check. Otherwise every ExpRun entry
   * must share one launched flow and each must allow bitstream generation. Non-run entries are
   * ignored, and a selection with no runs stays off.
   */
  private void enableRunBitgen(HMenuItem menu) {
    boolean enabled = false;
    ExpRun run1 = getFirstSelectedRun();
    if (getObjects().size() == 1 && run1 != null && getProject().isCurrentRun(run1)) {
      enabled = RunBitgen.canRunBitgen(getProject()) && !HSystem.isLongTaskRunning();
    } else {
      ExpFlow flow = null;
      for (Selectable obj : getObjects()) {
        if (obj instanceof ExpRun) {
          ExpRun run = (ExpRun) obj;
          if (flow == null) {
            flow = run.getLaunchedFlow();
            enabled = true;
          } else if (!flow.equals(run.getLaunchedFlow())) {
            enabled = false;
          }
          if (!run.canRunBitgen()) {
            enabled = false;
          }
          if (!enabled) {
						break;
					}
        }
      }
    }

    menu.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  /**
   * Only for a single run that is not already current: an implementation run that is neither a
   * block nor a child run, or a non-block synthesis run while a current synthesis run exists.
   */
  private void enableSetActiveRun(HMenuItem menu) {
    boolean enabled = false;
    if (getObjects().size() == 1) {
      ExpRun run = getFirstSelectedRun();
      if (run != null && run.isImplementation() &&
          !run.isBlockRun() && !run.isChildImplRun()
          && !getProject().getCurrImplRun().equals(run)) {
        enabled = true;
      }
      if (run != null && run.isSynthesis() && !run.isBlockRun() &&
          getProject().getCurrSynthRun() != null &&
          !getProject().getCurrSynthRun().equals(run)) {
				enabled = true;
			}
    }
    menu.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  private void setActiveRun() {
    // Resolves the run from either an ExpRun or a graph node selection.
    ExpRun run = getFirstSelectedRun();
    if (run == null) {
      return;
    }
    ExpRunCommands.makeActiveRun(getProject(), run);
  }

  /**
   * Enabled when any selected run, direct or behind a run node, is stale and not a block run;
   * forceRunUpToDate applies the same filter.
   */
  private void enableForceUpToDate(HMenuItem menu) {
    boolean enabled = false;
    for (Selectable obj : getObjects()) {
      ExpRun run = null;
      if (obj instanceof ExpNode) {
        if (((ExpNode) obj).isRunNode()) {
          run = ((ExpNode) obj).getRun();
        }
      } else if (obj instanceof ExpRun) {
        run = (ExpRun) obj;
      }
      if (run != null) {
        if (!run.isBlockRun() && run.isStale()) {
          enabled = true;
          break;
        }
      }
    }
    menu.setEnabled(enabled && !HSystem.isLongTaskRunning());
  }

  /**
   * Refuses to start while another long task runs. In a progress task it then forces each stale
   * non-block run up to date and refreshes the project state summary. When the task ends, it
   * updates the status monitor.
   */
  private void forceRunUpToDate() {
    if (HSystem.checkLongTaskRunning(m_projTab.getMainWindow())) {
      return;
    }
    MsgLongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
      @Override
      public String getTaskTitle() {
        return "Force Up-to-Date";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Setting runs up-to-date...";
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        // The selection is re-read inside the task, filtered exactly as enableForceUpToDate does,
        // so runs that are no longer stale are left alone.
        for (Selectable obj : ExpRunMenu.this.getObjects()) {
          ExpRun run = null;
          if (obj instanceof ExpNode) {
            if (((ExpNode) obj).isRunNode()) {
              run = ((ExpNode) obj).getRun();
            }
          } else if (obj instanceof ExpRun) {
            run = (ExpRun) obj;
          }

          if (run != null) {
            if (!run.isBlockRun() && run.isStale()) {
              ExpRunCommands.forceUpToDate(ExpRunMenu.this.getProject(), run);
            }
          }
        }
        new TaskStatus("Updating run status ..."); // dummy call to switch task.

        // Update the status bling even if none of the runs changed
        m_projTab.getProject().getRunMgr().getProjStateHelper().updateBlingString();
      }

      @Override
      public void endTask(int state) {
        // The base endTask runs first, then the status monitor picks up the new run states.
        super.endTask(state);

        m_projTab.getMainWindow().getStatusMonitor().updateStatus();
      }
    };
    ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
    dlg.startLongTask();
  }
  
  /**
   * Needs exactly one non-block run that reports it can step back.
   */
  public boolean isEnableResetToPrevStep() {
    boolean enabled = false;
    ExpRun run = null;
    if (getObjects().size() == 1) {
      run = getFirstSelectedRun();
      if (run != null && !run.isBlockRun() && run.canResetToPrevStep()) {
        enabled = true;
      }
    }
    return enabled && !HSystem.isLongTaskRunning();
  }

  public void resetToPrevStep() {
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      // Passes a one-run list; the false flag and null argument go to ResetToPrevStepTask as
      // given.
      ResetToPrevStepTask.resetPrevStepAndRun(m_projTab.getTopLevelFrame(), getProject(), Collections.singletonList(run), false, null);
    }
  }

  public HMenuItem getResetRunsItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.RESET_RUNS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        resetRuns();
      }
    });
    // Enablement reuses isEnableResetRuns, while the action may instead route BD/IP selections to
    // regeneration.
    menu.setEnabled(isEnableResetRuns());
    return menu;
  }

  /**
   * The run is captured when the menu is built. The item is shown only for a single I2 flow run,
   * enabled if ExpRunCommands allows termination, and hidden otherwise.
   */
  public HMenuItem getTerminateRunsItem() {
    final ExpRun run = getFirstSelectedRun();
    final HMenuItem menu = new HMenuItem(PACommandNames.TERMINATE_RUNS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        terminateRuns(run);
      }
    });
    if (run != null && getObjects().size() <= 1 && run.isI2FlowRun()) {
      boolean enable = ExpRunCommands.canTerminateRun(run);
      menu.setEnabled(enable);
      return menu;
    }
    menu.setVisible(false);
    return menu;
  }

  private void terminateRuns(ExpRun run) {
    ExpRunCommands.terminateRun(run);
  }

  /**
   * Same capture and visibility rule as the terminate item. The command enum gives a device-image
   * caption when isEverest is true.
   */
  public HMenuItem getGenerateBitStreamForIDRItem() {
    final ExpRun run = getFirstSelectedRun();
    PACommandNames generateCmd = m_projTab.getProject().isEverest() ? PACommandNames.GENERATE_DEVICE_IMAGE_IDR : PACommandNames.GENERATE_BITSTREAM_IDR;
    final HMenuItem menu = new HMenuItem(generateCmd);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        generateBitStreamForIDR(run);
      }
    });

    if (run != null && getObjects().size() <= 1 && run.isI2FlowRun()) {
      boolean enable = ExpRunCommands.canGenerateBitStreamForIDR(run);
      menu.setEnabled(enable);
      return menu;
    }
    menu.setVisible(false);
    return menu;
  }

  private void generateBitStreamForIDR(ExpRun run) {
    ExpRunCommands.generateBitStreamForIDR(run);
  }

  public HMenuItem getViewRunStatsItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.VIEW_RUN_STATS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        viewRunStats();
      }
    });
    // Enablement reuses isEnableViewI2Reports, so the item is active only when the summary file
    // exists.
    menu.setEnabled(isEnableViewI2Reports());
    return menu;
  }

  /**
   * Opens the same idrFlowSummaryReport.json under the run directory that isEnableViewI2Reports
   * checked, titled with the run name.
   */
  private void viewRunStats() {
    ExpRun run = getFirstSelectedRun();
    if (!run.isI2FlowRun()) {
      return;
    }
    String runPath = run.getRunDir();
    runPath = runPath + "/idrFlowSummaryReport.json";
    m_projTab.getWorkspace().openIterativeImplReportsView(run.getName(), runPath);
  }

  /**
   * Needs exactly one non-block run that the project says can launch its next step.
   */
  public boolean isEnableLaunchNextStep() {
    boolean enabled = false;
    ExpRun run = null;
    if (getObjects().size() == 1) {
      run = getFirstSelectedRun();
      if (run != null && !run.isBlockRun() && run.canLaunchNextStep(getProject())) {
        enabled = true;
      }
    }
    return enabled && !HSystem.isLongTaskRunning();
  }

  /**
   * After the partition check, it warns when constraints changed since launch and continues only
   * on OK. The run manager then resumes from the run's reset-from step.
   */
  public void launchNextStep() {
    if (!checkPartitionConfiguration()) {
      return;
    }
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      if (run.isConstrModified(getProject())) {
        String msg = "Your constraints have been modified since this run was launched. If you continue from this step " + "the new files will not be applied. OK to run with " + "the out of date constraints?";

        int reply = HOptionPane.showConfirmDialog(m_mainWindow.getFrame(), msg, "Reset and Re-run", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (reply != JFileChooser.APPROVE_OPTION) {
          return;
        }
      }
      ExpRunStep incompleteStep = run.getResetFromStep();

      getProject().getRunMgr().launchNextStep(m_mainWindow.getFrame(), run, incompleteStep);
    }
  }

  /**
   * Outside the PR flow nothing is checked. Otherwise each child implementation run with run info
   * needs a valid configuration, unless abstract shell is supported and its parent implementation
   * run is in abstract-shell mode. The first failing run is named in a message and the caller
   * stops.
   */
  private boolean checkPartitionConfiguration() {
    if (!getProject().isPRFlow()) {
      return true;
    }

    for (ExpRun run : getAllSelectedRuns()) {
      boolean abstractShellMode = false;
      if (getProject().isAbstractShellSupported()) {
        ExpRun parentImpl = run.getParentImplRun();
        if (parentImpl != null) {
          if (parentImpl.isAbstractShellMode()) {
            abstractShellMode = true;
          }
        }
      }
      if (!abstractShellMode && run.isChildImplRun() && run.getInfo() != null && !Strings.isValid(run.getInfo().getConfiguration())) {
        String msg = "Configuration is not set to implementation run " + run.getName() + ". Use " + PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true) + " to attach configurations.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Invalid Partition Configuration", JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
    }
    return true;
  }

  /**
   * Same partition check and constraint warning as launchNextStep. It then launches the run up to
   * the named step, described as "Step To: " plus that step.
   */
  public void launchNextStepTo(String toStep) {
    if (!checkPartitionConfiguration()) {
      return;
    }
    ExpRun run = getFirstSelectedRun();
    if (run != null) {
      if (run.isConstrModified(getProject())) {
        String msg = "Your constraints have been modified since this run was launched. If you continue from this step " + "the new files will not be applied. OK to run with " + "the out of date constraints?";

        int reply = HOptionPane.showConfirmDialog(m_mainWindow.getFrame(), msg, "Reset and Re-run", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (reply != JFileChooser.APPROVE_OPTION) {
          return;
        }
      }

      getProject().getRunMgr().launchRun(m_projTab, m_mainWindow.getFrame(), run, "Step To: " + toStep, false, toStep, false, false, false, null);
    }
  }

  /**
   * Controls visibility, not enablement: shown only for one entry whose run says its bitstream
   * file can be exported.
   */
  private void showExportBitstreamFile(HMenuItem menu) {
    boolean show = false;
    ExpRun run = null;
    if (getObjects().size() == 1) {
      run = getFirstSelectedRun();
      if (run != null && run.canExportBitstreamFile()) {
        show = true;
      }
    }
    menu.setVisible(show);
  }

  public void exportBitstreamFile() {
    ExpRun run = getFirstSelectedRun();
    CommandHandler cmdHandler = m_projTab.findCommand(PACommandNames.EXPORT_BITSTREAM_FILE);
    // The cast assumes the handler registered for EXPORT_BITSTREAM_FILE is an ExportBitstreamFile;
    // nothing happens without a handler or a run.
    if (cmdHandler != null && run != null) {
      ((ExportBitstreamFile) cmdHandler).run(getProject(), run);
    }
  }

  public void displayRunLog() {
    // The three display methods show the first selected run in the Properties view, each opening a
    // different panel: log, reports or messages.
    m_projTab.getPropertiesView().showObjectProperties(getFirstSelectedRun(), ExpRunPropPanels.getMonitorPanel());
  }

  public void displayRunReports() {
    m_projTab.getPropertiesView().showObjectProperties(getFirstSelectedRun(), ExpRunPropPanels.getReportsPanel());
  }
  
  public void displayRunMessages() {
    m_projTab.getPropertiesView().showObjectProperties(getFirstSelectedRun(), ExpRunPropPanels.getMessagePanel());
  }

 /**
  * Enabled for a single entry that resolves to a run; the same rule is repeated inline for the
  * reports and messages items.
  */
 public void enableRunLogsItems(HMenuItem menu) {
    boolean show = false;
    if (getObjects().size() == 1) {
      show = getFirstSelectedRun() != null;
    }
    menu.setEnabled(show);
  }

  public HMenuItem getOpenRTLDesignItem() {
    HMenuItem menu = new HMenuItem("Open " + DesignTask.RTL_PLANNING.getDesignName(), PAResourceCommand.PACommandNames_OPEN_RTL_DESIGN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        openRTLDesign();
      }
    });
    enableOpenRTLDesign(menu);
    return menu;
  }

  public HMenuItem getImportResultsItem() {
    HMenuItem menu = new HMenuItem("Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(), HIcon.OPEN, PAResourceCommand.PACommandNames_OPEN_IMPLEMENTED_DESIGN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        importRun();
      }
    });
    // Enablement comes from isEnableImportRun, so only single list-mode selections qualify.
    menu.setEnabled(isEnableImportRun());
    return menu;
  }

  public HMenuItem getOpenDesignItem() {
    HMenuItem menu = new HMenuItem("Open Run", PAResourceEtoH.ExpRunMenu_OPEN_RUN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Synthesis runs open their netlist design; every other run goes through the import path,
        // matching enableOpenRun.
        ExpRun run = getFirstSelectedRun();
        if (run != null) {
          if (run.isSynthesis()) {
            openNetlistDesign();
          } else {
            importRun();
          }
        }
      }
    });
    enableOpenRun(menu);
    return menu;
  }

  /**
   * Returns null unless the first run is a completed non-OOC synthesis run, so callers must handle
   * null. Otherwise it holds one item per partition configuration, possibly none.
   */
  public HMenu getOpenDFXConfigMenu() {
    ExpRun expRun = getFirstSelectedRun();
    if (expRun != null && expRun.isSynthesis() && expRun.isDone() && !expRun.isOOCRun()) {
      HMenu menu = new HMenu("Open DFX Configuration", PAResourceEtoH.ExpRunMenu_OPEN_DFX_CONFIGURATION);
      ArrayList<HMenuItem> items = getOpenDFXConfigMenuItems(m_projTab.getPlanAheadTab(), expRun);
      if (!items.isEmpty()) {
        for (int item = 0; item < items.size(); item++) {
          menu.add(items.get(item));
        }
      }
      return menu;
    } else {
      return null;
    }
  }

  /**
   * Builds one item per partition configuration, each enabled only while no long task runs. An
   * empty list comes back when the tab has no project or active project tab, the run is OOC, or
   * there is no partition manager.
   */
  public static ArrayList<HMenuItem> getOpenDFXConfigMenuItems(PlanAheadTab tab, ExpRun r) {
    ArrayList<HMenuItem> items = new ArrayList<>();
    if (tab.getProject() != null && tab.getActiveProjectTab() != null && !r.isOOCRun()) {
      List<PartitionConfig> partitionConfigList = new ArrayList<>();
      if (tab.getProject().getPartitionMgr() != null) {
        PartitionConfigVector partitionConfigVector = new PartitionConfigVector();
        tab.getProject().getPartitionMgr().getConfigurations(partitionConfigVector);
        PartitionConfigIter partitionConfigIter = partitionConfigVector.createIter();
        if (partitionConfigIter != null) {
          while (partitionConfigIter.hasNext()) {
            PartitionConfig pConfig = (PartitionConfig) partitionConfigIter.next();
            partitionConfigList.add(pConfig);
            HMenuItem mi = new HMenuItem(pConfig.getName(), null, (HResource)null);
            mi.setEnabled(!HSystem.isLongTaskRunning());
            mi.addActionListener(getOpenConfigActionListener(tab, r, pConfig.getName()));
            items.add(mi);
          }
        }
      }

      return items;
    }
    return items;
  }

  /**
   * Each listener captures the tab, run and configuration name when the menu is built. A click
   * opens the synthesized design for that configuration inside a progress task.
   */
  private static ActionListener getOpenConfigActionListener(final PlanAheadTab tab, final ExpRun r, final String config) {
    return new ActionListener() {
      String TITLE = "Open Synthesized Design";

      @Override
      public void actionPerformed(ActionEvent e) {
        MsgLongTask longTask = new MsgLongTask() {
          @Override
          public String getTaskInitialMessage() {
            return "Opening synthesized design...";
          }

          @Override
          public String getTaskTitle() {
            return TITLE;
          }

          @Override
          public void runTask() throws CommandFailedException {
            super.runTask();
            if (r != null) {
              ExpRunCommands.openDFXSynthDesignConfig(tab.getProject(), r, tab.getProject().generateDesignName(r), config);
            }
          }
        };
        ProgressDialog dlg = new ProgressDialog(PAUtils.getMainWindow(), longTask);
        dlg.startLongTask(true);

      }
    };
  }

  public HMenuItem getSetProgramOptionsItem() {
    HMenuItem menu = new HMenuItem("Change Run Settings...", PAResourceEtoH.ExpRunMenu_CHANGE_RUN_SETTINGS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setProgramOptions();
      }
    });
    // Enablement comes from enableSetProgramOptions, which is always off in graph mode.
    enableSetProgramOptions(menu);
    return menu;
  }

  public HMenuItem getEditIncrementalCompileItem() {
    HMenuItem menu = new HMenuItem("Set Incremental Implementation...", PAResourceEtoH.ExpRunMenu_SET_INCREMENTAL_IMPLEMENTATION);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setIncrementalCompile();
      }
    });
    // The run is resolved before the generic check so an advanced-flow implementation run can be
    // disabled afterwards, overriding enableIncrementalCompile.
    ExpRun run = getFirstSelectedRun();
    enableIncrementalCompile(menu);
    if (run != null && run.isImplementation() && isAdvFlow(run)) {
      menu.setEnabled(false);
    }
    return menu;
  }
  
  public HMenuItem getEditQoRSuggestionsItem() {
    HMenuItem menu = new HMenuItem("Set QoR Suggestions...", PAResourceEtoH.ExpRunMenu_SET_QOR_SUGGESTIONS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setQoRSuggestions();
      }
    });
    enableQoRSuggestions(menu);
    return menu;
  }
  
  public HMenuItem getGenerateMLStrategiesItem() {
    HMenuItem menu = new HMenuItem("Generate ML strategies...", PAResourceEtoH.ExpRunMenu_GENERATE_ML_STRATEGIES);
    menu.addActionListener(new ActionListener() {
    
      @Override
      public void actionPerformed(ActionEvent e) {
        generateMLStrategies();
      }
    });
    
    // Enabled for exactly one implementation run outside the advanced flow that the suggestions
    // API reports as ready; the item is always visible.
    boolean enabled = false; 
    ExpRun run = getFirstSelectedRun();
    if ((run != null) && 
        run.isImplementation() && 
        ReportQorSuggestionsApi.canGenerateMLStrategies(run) && 
        !isAdvFlow(run)) {
          enabled = (getObjects().size() == 1);
    }
    menu.setEnabled(enabled);
    menu.setVisible(true);
    return menu;
  }  
  
  public HMenuItem createMLStrategiesRunsItem() {
    HMenuItem menu = new HMenuItem("Create ML Strategy Runs", PAResourceEtoH.ExpRunMenu_CREATE_ML_STRATEGY_RUNS);
    menu.addActionListener(new ActionListener() {
    
      @Override
      public void actionPerformed(ActionEvent e) {
        createMLStrategyRuns();        
      }
    });
    
    // Like the generate item, but with no single-selection requirement; ExpRunCommands decides
    // readiness.
    boolean enabled = false; 
    ExpRun run = getFirstSelectedRun();
    if ((run != null) && 
        run.isImplementation() && 
        ExpRunCommands.canCreateMLStrategyRuns(run) && 
        !isAdvFlow(run)) {
          enabled = true;
    }
    menu.setEnabled(enabled);
    menu.setVisible(true);
    return menu;
  }  

  public HMenuItem getIncludeWriteIncrementalSynthCheckItem() {
    HMenuItem menu = new HMenuItem("Include Incremental Synthesis Information in DCP...", PAResourceEtoH.ExpRunMenu_INCLUDE_INCREMENTAL_SYNTHESIS_INFORMATION);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setWriteIncrementalSynthCheck(true);
      }
    });
    // Passing false shows this item only when every synthesis run currently excludes the
    // information, since the action turns it on.
    enableWriteIncrementalSynthCheck(menu, false);
    return menu;
  }

  public HMenuItem getExcludeWriteIncrementalSynthCheckItem() {
    HMenuItem menu = new HMenuItem("Exclude Incremental Synthesis Information in DCP...", PAResourceEtoH.ExpRunMenu_EXCLUDE_INCREMENTAL_SYNTHESIS_INFORMATION);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setWriteIncrementalSynthCheck(false);
      }
    });
    // Passing true shows this item only when every synthesis run currently includes the
    // information, since the action turns it off.
    enableWriteIncrementalSynthCheck(menu, true);
    return menu;
  }

  // Create an option for Iterative Implementation from synthesis or implementation.
  public HMenuItem getCreateI2FlowItem(final ExpRun run) {
    HMenuItem menu = new HMenuItem("Close Timing using Intelligent Design Runs", PAResourceEtoH.ExpRunMenu_CLOSE_TIMING_USING_INTELLIGENT_DESIGN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        MsgLongTask task = new MsgLongTask() {
          @Override
          public String getTaskTitle() {
            return "Create Intelligent Design Run";
          }

          @Override
          public String getTaskInitialMessage() {
            return "Creating Intelligent Design Run...";
          }

          @Override
          public void runTask() throws CommandFailedException {
            super.runTask();
            // The new run name is the source name prefixed with "i_": impl_1 gives i_impl_1.
            String runName = "i_" + run.getName();
            run.createI2FlowRun(runName);
          }
        };
        ProgressDialog dialog = new ProgressDialog(task);
        dialog.startLongTask();
      }
    });

    boolean canShow = false;
    // Visible for implementation or child implementation runs when the project supports the
    // iterative flow; enablement is decided separately below.
    if (((run.isChildImplRun() || run.isImplementation())) && m_projTab.getProject().canSupportIterativeImplFlow()) {
      canShow = true;
    }

    menu.setVisible(canShow);
    menu.setEnabled(canCreateI2FlowRun(run));

    // Advanced-flow implementation runs stay disabled whatever canCreateI2FlowRun returned.
    if (run != null && run.isImplementation() && isAdvFlow(run)) {
      menu.setEnabled(false);
    }

    return menu;
  }

  private boolean canCreateI2FlowRun(ExpRun run) {
    // Requires no long task, the iterative flow parameter, and the run's own permission.
    return !HSystem.isLongTaskRunning() && ParamMgr.isIterativeImplFlow() && run.canCreateI2FlowRun();
  }

  /**
   * The advanced flow needs its parameter enabled and the run's part to report canUseRubikFlow; a
   * run with no part never counts.
   */
  private boolean isAdvFlow(ExpRun run) {
    return ParamMgr.isAdvancedImplementationEnabled() && run.getPart() != null && run.getPart().canUseRubikFlow();
  }

  public HMenuItem getLaunchRunsItem() {
    HMenuItem menu = new HMenuItem("Launch Runs...", HIcon.LAUNCH_RUNS, PAResourceEtoH.ExpRunMenu_LAUNCH_RUNS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        launchRuns(false);
      }
    });

    boolean isEnable = isEnableLaunchRuns();
    // When enabled and any selected node is an OOC root but not an RM block run, the item is
    // relabelled and given the regenerate resource, matching launchRuns sending such selections to
    // regeneration.
    if (isEnable) {
      for (Selectable obj : getObjects()) {
        if (obj instanceof ExpNode) {
          ExpNode node = (ExpNode) obj;
          if (!node.isRMBlockRun() && node.isOOCRoot()) {
            String tip = "Reset and Generate Output Products";
            menu.setText("Regenerate Output Products");
						menu.setResource(PAResourceEtoH.ExpRunMenu_RESET_AND_GENERATE_OUTPUT_PRODUCTS);
          }
        }
      }
    }
    menu.setEnabled(isEnable);

    return menu;
  }

  public HMenuItem getOpenRunDirItem() {
    HMenuItem menu = new HMenuItem("Open Run Directory...", PAResourceEtoH.ExpRunMenu_OPEN_RUN_DIRECTORY);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ExpRun run = getFirstSelectedRun();
        if (run != null) {
          // Existence is checked again at click time; a missing directory gets an error message
          // instead of an explorer window.
          File dir = new File(run.getRunDir());
          if (!dir.exists()) {
            HOptionPane.showMessageDialog(m_mainWindow.getFrame(), "Directory: " + HFileUtils.getPath(dir) + " does not exist.", "Run Directory Does Not Exist", JOptionPane.ERROR_MESSAGE);
            return;
          }
          HUtils.openExplorer(m_mainWindow.getFrame(), dir);
        }
      }
    });
    enableOpenRunDirItem(menu);
    return menu;
  }

  public HMenuItem getCopyRunItem() {
    HMenuItem menu = new HMenuItem("Copy Run...", HIcon.COPY, PAResourceEtoH.ExpRunMenu_COPY_RUN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // A node yields its run, matching what enableCopyRunItem accepts.
        Object obj = getObjects().iterator().next();
        ExpRun run = obj instanceof ExpNode ? ((ExpNode) obj).getRun() : (ExpRun) obj;
        new CopyRunDialog(m_projTab, run).showDialog();
      }
    });
    // Enablement from enableCopyRunItem guarantees exactly one copyable entry, so the action reads
    // just the first.
    enableCopyRunItem(menu);
    return menu;
  }

  public HMenuItem getViewReportsItem() {
    HMenuItem menu = new HMenuItem("View Reports...", HIcon.REPORT, PAResourceEtoH.ExpRunMenu_VIEW_REPORTS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        viewReports();
      }
    });
    // Enabled whenever the first entry resolves to a run.
    menu.setEnabled(isEnableViewReports());
    return menu;
  }

  public HMenuItem getMonitorItem() {
    HMenuItem menu = new HMenuItem("Monitor Run", PAResourceEtoH.ExpRunMenu_MONITOR_RUN);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        monitorRun();
      }
    });
    enableMonitorRun(menu);
    return menu;
  }

  public HMenuItem getEditOptionsItem() {
    HMenuItem menu = new HMenuItem("Edit Options...", PAResourceEtoH.ExpRunMenu_EDIT_OPTIONS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        editOptions();
      }
    });
    menu.setEnabled(isEnableEditOptions());
    return menu;
  }

  public HMenuItem getMakeActiveItem() {
    HMenuItem menu = new HMenuItem("Make Active", PAResourceEtoH.ExpRunMenu_MAKE_ACTIVE);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setActiveRun();
      }
    });
    // Single, non-current, non-block runs only; see enableSetActiveRun.
    enableSetActiveRun(menu);
    return menu;
  }

  public HMenuItem getForceUpToDateItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.FORCE_RUN_UP_TO_DATE);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        forceRunUpToDate();
      }
    });
    enableForceUpToDate(menu);
    return menu;
  }

  /**
   * The caption gets the abbreviation of the run's effective previous step, and the confirmation
   * quotes the whole caption, so the user sees which step the reset returns to.
   */
  public HMenuItem getResetToPrevStepItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.RESET_RUN_TO_PREVIOUS_STEP);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        String msg = "OK to '" + menu.getText() + "'?";
        int reply = HOptionPane.showConfirmDialog(m_mainWindow.getFrame(), msg, "Reset to Previous Step", JOptionPane.OK_CANCEL_OPTION);
        if (reply != JFileChooser.APPROVE_OPTION) {
          return;
        }
        resetToPrevStep();
      }
    });
    boolean isEnabled = isEnableResetToPrevStep();
    if (isEnabled) {
      ExpRun run = getFirstSelectedRun();
      if (run != null && !run.isBlockRun()) {
        menu.setText(menu.getText() + ": " + run.getEffectivePrevStep().getFlowStep().getAbbrev());
      }
    }
    menu.setEnabled(isEnabled);
    return menu;
  }

  /**
   * The caption is extended with the run's effective next-step string only when the item is
   * enabled.
   */
  public HMenuItem getLaunchNextStepItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.LAUNCH_RUN_NEXT_STEP);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        launchNextStep();
      }
    });
    boolean isEnable = isEnableLaunchNextStep();
    if (isEnable) {
      ExpRun run = getFirstSelectedRun();
      if (run != null && !run.isBlockRun()) {
        menu.setText(menu.getText() + ": " + run.getEffectiveNextStepString());
      }
    }
    menu.setEnabled(isEnable);
    return menu;
  }

  public HMenuItem getExportBitstreamFileItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.EXPORT_BITSTREAM_FILE);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        exportBitstreamFile();
      }
    });
    showExportBitstreamFile(menu);
    return menu;
  }

  public HMenuItem getRunLogItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.VIEW_RUN_LOG);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        displayRunLog();
      }
    });
    enableRunLogsItems(menu);
    return menu;
  }

  public HMenuItem getRunReportsItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.VIEW_RUN_REPORTS);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        displayRunReports();
      }
    });
    // Same single-run rule as enableRunLogsItems, written inline.
    boolean show = false;
    if (getObjects().size() == 1) {
      show = getFirstSelectedRun() != null;
    }
    menu.setEnabled(show);
    return menu;
  }
  
  public HMenuItem getRunMessagesItem() {
    HMenuItem menu = new HMenuItem(PACommandNames.VIEW_RUN_MESSAGES);
    menu.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        displayRunMessages();
      }
    });
    boolean show = false;
    if (getObjects().size() == 1) {
      show = getFirstSelectedRun() != null;
    }
    menu.setEnabled(show);
    return menu;
  }


  /**
   * For a single non-synthesis run that can launch its next step, each next step gets an item. The
   * clicked item's caption is passed to launchNextStepTo, so captions must be step names. With no
   * next steps the menu stays visible but empty. Other selections hide it.
   */
  public HMenu getLaunchStepToMenu() {
    HMenu menu = new HMenu("Launch Step To", PAResourceEtoH.ExpRunMenu_LAUNCH_STEP);

    ExpRun run = getFirstSelectedRun();
    if (run != null && getObjects().size() <= 1) {
      if (run.isSynthesis() || !run.canLaunchNextStep(getProject())) {
        menu.setVisible(false);
        return menu;
      }
      ArrayList<String> nextSteps = run.getNextSteps();
      if (nextSteps.isEmpty()) {
        return menu;
      }
      for (String nextStep : nextSteps) {
        HMenuItem menuItem;
        menu.add(menuItem = new HMenuItem(nextStep, PAResourceEtoH.ExpRunMenu_LAUNCH_STEP));
        menuItem.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            launchNextStepTo(((HMenuItem) e.getSource()).getText());
          }
        });
        menuItem.setEnabled(!HSystem.isLongTaskRunning());
      }
      return menu;
    }
    menu.setVisible(false);
    return menu;
  }

  /**
   * Shown only for a single resolvable run and enabled if ExpRunCommands says the single-pass
   * script can run; otherwise hidden, with no listener attached.
   */
  public HMenuItem getSetupSingleImplementationRun() {
    final HMenuItem menu = new HMenuItem("Generate Single Pass Implementation Run", null);
    final ExpRun run = getFirstSelectedRun();
    if (run != null && getObjects().size() <= 1) {
      menu.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          CreateSinglePassImplRunDialog dialog = new CreateSinglePassImplRunDialog(m_projTab, run);
          dialog.showDialog();
        }
      });
      boolean show = ExpRunCommands.canExecuteSinglePassRunScript(run);
      menu.setEnabled(show);
      return menu;
    }
    menu.setVisible(false);
    return menu;
  }

}
