/*
 * Builds and holds the Swing tree behind the flow navigator: a root, one environment node per
 * design task and, under each, command nodes for that task's steps. createModel lays the tree out
 * in a fixed order, and every node goes through addToParent, which keeps it only if its command
 * handler says it can be shown. Nodes find their command handler through the shared PlanAheadTab,
 * first in the active project tab and then in the PlanAheadTab itself, and use it to decide
 * visibility, enablement and what running them does. update discards and rebuilds the whole tree,
 * and it records which environment node matches the tab's current task.
 */
package ui.views.task.flownavigator;

import java.util.Collection;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.cmdhandler.FlipToViewTask;
import ui.views.project.RunImplementation;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProgramDebugTaskView;
import ui.views.task.ProjectTaskView;

/**
 * Tree model whose nodes are all FlowBaseNode subclasses; getRoot, findNode and findTaskNode cast
 * on that basis.
 */
public class FlowNavigatorTreeModel extends DefaultTreeModel {
  /**
   * Source of the project, the current task, task views and command lookup for this model and
   * every node it creates.
   */
  private PlanAheadTab m_paTab;
  /**
   * Environment node for the tab's current task; null until update finds one, and reset on every
   * rebuild.
   */
  private FlowBaseNode m_selectedTaskNode;
  
  public FlowNavigatorTreeModel (PlanAheadTab paTab) {
    // The root has to be handed to the superclass constructor, so it comes from a static factory,
    // because no instance fields exist yet.
    super(createRoot());
    // Must be set before update, since createModel and every add helper read m_paTab.
    m_paTab = paTab;
    // Create the model
    update();
  }
  
  /**
   * The root gets a null tab; that does no harm because FlowRootNode overrides canShow and canRun
   * to return true without looking up a handler.
   */
  private static FlowBaseNode createRoot() {
    FlowBaseNode rootNode = new FlowRootNode(null);
    return rootNode;
  }

  /**
   * Rebuild order matters: the old selection is cleared first, because its node is about to be
   * detached, and addEnvNode sets it again while the tree is rebuilt.
   */
  void update() {
    // Clear and refresh the model...
    m_selectedTaskNode = null;
    getRoot().removeAllChildren();
    createModel();
    // Tells listeners, such as the JTree, that everything under the root changed, so they reload
    // it instead of keeping stale paths.
    nodeStructureChanged(getRoot());
  }
  
  /**
   * Narrows the return type; after cleanup the root is null, so update and findTaskNode must not
   * be called then.
   */
  @Override
  public FlowBaseNode getRoot() {
    return (FlowBaseNode)super.getRoot();
  }
  
  /**
   * Whether to nest design items under their design node.
   *
   * @return true always.
   */
  private boolean showFolder() {
    return true;
  }

  /**
   * Sections are added in a fixed top-to-bottom order. Because every helper returns null for a
   * null parent, a hidden section or design node silently drops all the children added under it.
   * For example, if GOTO_RTL_DESIGN cannot show, node is null, parent becomes null through
   * showFolder, and the six RTL commands that follow are all skipped.
   */
  private void createModel() {

    FlowBaseNode parent = null;
    FlowBaseNode node = null;
    
    DesignTask task = DesignTask.PROJECT_MANAGER;
    Project project = m_paTab.getProject();
    // This project-manager environment node stays in parent until the simulation block, so
    // GENERATE_RTL_KERNEL below is also placed under it.
    parent = addEnvNode(task);
    CommandName caption = RDICommands.SETTINGS;
    addNode(caption, parent, task, true);
    
    addNode(PACommandNames.ADD_SOURCES, parent, task, false);
    
    // Pin Planning doesn't have Language templates
    if (((project != null) && !project.isPinPlanningMode())) {
      caption = PACommandNames.LANGUAGE_TEMPLATES;
      addNode(caption, parent, task, false);
    }
    
    addNode(PACommandNames.CORE_GEN, parent, task, true);
    if ((project != null) && !project.isRTLKernelOnly())
      addNode(PACommandNames.IP_PACKAGER, parent, task, false);
    
    if (ParamMgr.isPRFlow() && (project != null) && project.isPRFlow())
      addNode(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD, parent, task, true);
    
    if ((project != null) && project.isRTLMode()) {
      task = DesignTask.IP_INTEGRATOR;
      FlowBaseNode ipiNode = addEnvNode(task);
      // These block-design commands are added with no task, so their visibility comes from the
      // handler's task-independent canShow.
      addNode(PACommandNames.CREATE_BLOCK_DESIGN, ipiNode, false);
      addNode(PACommandNames.OPEN_BLOCK_DESIGN, ipiNode, false);
      addNode(PACommandNames.GENERATE_RSB_DESIGN, ipiNode, false);

      addNode(PACommandNames.EXPORT_PLATFORM_PRE_SYNTH, ipiNode, false);
    }
    
    if ((project != null) && project.isRTLKernelOnly()) {
      addNode(PACommandNames.GENERATE_RTL_KERNEL, parent, true);
    }
    
    // Simulation
    if (((project != null) && (project.isRTLMode() || project.isGateLevelMode()))) {
      task = DesignTask.SIMULATION;
      parent = addEnvNode(task);
      if (!showSimplified())
        addNode(PACommandNames.SIMULATION_SETTINGS, parent, false);
      addSimNode(PACommandNames.SIMULATION_RUN, parent, task, false);
    }
    
    // RTL Planning
    task = DesignTask.RTL_PLANNING;
    parent = addEnvNode(task);
    if (!showSimplified())
      addNode(PACommandNames.ELABORATION_SETTINGS, parent, true);
    if (HSystem.enableLinter())
      addNode(PACommandNames.GOTO_LINTER, parent, true);
    node = addDesignNode(PACommandNames.GOTO_RTL_DESIGN, parent, task);
    // Because showFolder returns true, the design node becomes the parent, and the analysis
    // commands below nest under it.
    parent = showFolder() ? node : parent;

    addNode(PACommandNames.TIMING_CONSTRAINTS_WIZARD, parent, task, false);
    addNode(PACommandNames.EDIT_TIMING_CONSTRAINTS, parent, task, false);
    addNode(PACommandNames.REPORT_METHODOLOGY, parent, task, true);
    addNode(PACommandNames.REPORT_DRC, parent, task, false);
    addNode(PACommandNames.RUN_NOISE, parent, task, false);
    addNode(PACommandNames.SCHEMATIC, parent, task, true);
    
    // Netlist Planning
    task = DesignTask.NETLIST_PLANNING;
    parent = addEnvNode(task);
    if (!showSimplified())
      addNode(PACommandNames.SYNTH_SETTINGS, parent, true);
    addRunNode(PACommandNames.RUN_SYNTHESIS, parent, task);
    node = addDesignNode(PACommandNames.GOTO_NETLIST_DESIGN, parent, task);
    parent = showFolder() ? node : parent;
    addNode(PACommandNames.TIMING_CONSTRAINTS_WIZARD, parent, task, false);
    addNode(PACommandNames.EDIT_TIMING_CONSTRAINTS, parent, task, false);
    addNode(PACommandNames.DEBUG_WIZARD, parent, task, true);
    addDataflowNode(PACommandNames.OPEN_DATAFLOW_SYNTH, parent, task, true, false);
    addNode(PACommandNames.REPORT_TIMING_SUMMARY, parent, task, true);
    addNode(PACommandNames.REPORT_CLOCK_NETWORKS, parent, task, false);
    addNode(PACommandNames.REPORT_CLOCK_INTERACTION, parent, task, false);
    addNode(PACommandNames.REPORT_METHODOLOGY, parent, task, true);
    addNode(PACommandNames.REPORT_DRC, parent, task, false);
    addNode(PACommandNames.RUN_NOISE, parent, task, false);
    addNode(PACommandNames.RESOURCE_UTILIZATION, parent, task, false);
    addNode(PACommandNames.POWER_ESTIMATION, parent, task, true);
    addNode(PACommandNames.SCHEMATIC, parent, task, true);
    
    // Implemented Design
    task = DesignTask.RESULTS_ANALYSIS;
    parent = addEnvNode(task);
    if (!showSimplified()) {
      addNode(PACommandNames.IMPL_SETTINGS, parent, true);
    }
    addRunNode(PACommandNames.RUN_IMPLEMENTATION, parent, task);
    node = addDesignNode(PACommandNames.GOTO_IMPLEMENTED_DESIGN, parent, task);
    parent = showFolder() ? node : parent;
    addNode(PACommandNames.TIMING_CONSTRAINTS_WIZARD, parent, task, false);
    addDataflowNode(PACommandNames.OPEN_DATAFLOW_IMPL, parent, task, false, false);
    addNode(PACommandNames.EDIT_TIMING_CONSTRAINTS, parent, task, false);
    addNode(PACommandNames.REPORT_TIMING_SUMMARY, parent, task, true);
    addNode(PACommandNames.REPORT_CLOCK_NETWORKS, parent, task, false);
    addNode(PACommandNames.REPORT_CLOCK_INTERACTION, parent, task, false);
    addNode(PACommandNames.REPORT_METHODOLOGY, parent, task, true);
    addNode(PACommandNames.REPORT_DRC, parent, task, false);
    addNode(PACommandNames.RUN_NOISE, parent, false);
    addNode(PACommandNames.RESOURCE_UTILIZATION, parent, task, false);
    addNode(PACommandNames.POWER_ESTIMATION, parent, task, true);
    addNode(PACommandNames.SCHEMATIC, parent, task, true);
    addNode(PACommandNames.EXPORT_PLATFORM_POST_IMPL, parent, task, false);
    
    // IO Empty Planning
    task = DesignTask.IO_EMPTY_PLANNING;
    parent = addEnvNode(task);
    // IO planning always nests under its design node, with no showFolder check; a hidden design
    // node hides every IO command.
    node = addDesignNode(PACommandNames.GOTO_IO_DESIGN, parent, task);
    addNode(PACommandNames.IMPORT_PORTS, node, task, false);
    addNode(PACommandNames.CREATE_PORTS, node, task, false);
    addNode(PACommandNames.REPORT_DRC, node, task, false);
    addNode(PACommandNames.RUN_NOISE, node, task, false);
    addNode(PACommandNames.EXPORT_PINOUT, node, task, false);
    addNode(PACommandNames.PIN_PLANNING_2_RTL, node, task, false);
    
    // The early return makes Program and Debug the last section, and only projects that are not
    // RTL-kernel-only get it.
    if ((project != null) && project.isRTLKernelOnly()) {
      // RTL kernel projects get no Program and Debug section
      return;
    }
    
    //Program and Debug Planning
    task = DesignTask.PROGRAM_DEBUG;
    parent = addEnvNode(task);
    if (!showSimplified()) {
      addNode(PACommandNames.BITSTREAM_SETTINGS, parent, true);
      addNode(PACommandNames.GENERATE_DEVICE_IMAGE_SETTINGS, parent, true);
    }
    addRunNode(PACommandNames.RUN_BITGEN, parent, task);
    addRunNode(PACommandNames.GENERATE_DEVICE_IMAGE, parent, task);
    // The hardware-manager node replaces parent, so the three hardware commands nest under it and
    // vanish with it if it is hidden.
    parent = addHardwareDesignNode(PACommandNames.OPEN_HARDWARE_MANAGER, parent, task);
    addNode(PACommandNames.OPEN_HW_TARGET, parent, task, false);
    addNode(PACommandNames.PROGRAM_DEVICE, parent, task, false);
    addNode(PACommandNames.ADD_CONFIG_MEMORY_FR_NAV, parent, task, false);
  }
  
  /**
   * Whether to show the simplified flow navigator; always enabled.
   */
  private static boolean showSimplified() {
    return true;
  }

  /**
   * The design count comes from how many designs the project has loaded for this task, measured
   * once per rebuild.
   */
  private FlowBaseNode addEnvNode(DesignTask task) {
    FlowBaseNode node = new FlowEnvNode(task, m_paTab.getProject().getDesignLoaded(task).size(),
        m_paTab.getProject(), m_paTab);
    node = addToParent(getRoot(), node);
    // node is null when the environment is hidden, so a hidden task can never become the selected
    // task node.
    if (node != null && node.m_task.equals(m_paTab.getTask()))
      m_selectedTaskNode = node;
    return node;
  }
  
  @SuppressWarnings("unused")
  private FlowBaseNode addGroupNode(String caption, FlowBaseNode parent, 
                                    HIcon icon, HResource resource) {
    if (parent == null)
      return null;
    FlowGroupNode node = new FlowGroupNode(caption, resource);
    node.setIcon(icon);
    return addToParent(parent, node);
  }
  
  @SuppressWarnings("unused")
  private void updateGroupNode(FlowBaseNode node) {
    TreeNode parent = node.getParent();
    if (parent == null)
      return;
    if (node.getChildCount() == 0)
      ((FlowBaseNode)parent).remove(node);
  }
  
  private FlowBaseNode addDesignNode(String cmdName, HIcon icon, FlowBaseNode parent) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowDesignNode(cmdName, icon);
    return addToParent(parent, node);
  }

  /**
   * Like the environment node, this snapshots the loaded-design count; the node's toString and
   * shouldExpand read that count.
   */
  private FlowBaseNode addDesignNode(PACommandNames cmd, FlowBaseNode parent, DesignTask task) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowDesignNode(cmd, task, m_paTab.getProject().getDesignLoaded(task)
        .size(), m_paTab);
    return addToParent(parent, node);
  }

  private FlowBaseNode addDataflowNode(PACommandNames cmd, FlowBaseNode parent, DesignTask task, boolean isSynthesizedDataflow, boolean showIcon) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowDataflowNode(m_paTab, cmd, task, isSynthesizedDataflow, showIcon);
    return addToParent(parent, node);
  }

  private FlowBaseNode addHardwareDesignNode(PACommandNames cmd, FlowBaseNode parent,
      DesignTask task) {
    if (parent == null) {
      return null;
    }
    FlowBaseNode node = new FlowHardwareDesignNode(cmd, task, m_paTab.getProject().getDesignLoaded(
        task).size(), m_paTab);
    return addToParent(parent, node);
  }
  
  /**
   * The task given here is stored as the node's environment, not as its run task, so running it
   * goes through the handler's task-independent path.
   */
  private FlowBaseNode addRunNode(PACommandNames cmd, FlowBaseNode parent, DesignTask task) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowRunNode(cmd, task, m_paTab);
    return addToParent(parent, node);
  }
  
  private FlowBaseNode addSimNode(PACommandNames cmd, FlowBaseNode parent, DesignTask task, boolean showIcon) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowSimNode(m_paTab, cmd, task, showIcon);
    return addToParent(parent, node);
  }

  /**
   * Base command node; with a non-null task, visibility and running are checked per task,
   * otherwise globally.
   */
  private FlowBaseNode addNode(CommandName cmd, FlowBaseNode parent, DesignTask task, boolean showIcon) {
    if (parent == null)
      return null;
    FlowBaseNode node = new FlowBaseNode(m_paTab, cmd, task, showIcon);
    return addToParent(parent, node);
  }
  
  /**
   * Convenience overload for commands not tied to a task: it passes a null task, so the handler's
   * global canShow and runCommand decide.
   */
  private FlowBaseNode addNode(PACommandNames cmd, FlowBaseNode parent, boolean showIcon) {
    return addNode(cmd, parent, null, showIcon);
  }

  /**
   * Single gate for every insertion: it returns the node only when it was attached, and null
   * either for a null parent or when canShow is false.
   */
  private FlowBaseNode addToParent(FlowBaseNode parent, FlowBaseNode node) {
    if (parent != null && node.canShow(m_paTab)) {
      parent.add(node);
      return node;
    }
    return null;
  }

  public FlowBaseNode getSelectedTaskNode() {
    return m_selectedTaskNode;
  }
  
  /**
   * Only the root's direct children are scanned, and the first FlowEnvNode whose task equals the
   * argument wins; the result is null if there is none.
   */
  public FlowBaseNode findTaskNode(DesignTask task) {
    FlowBaseNode foundNode = null;
    Enumeration<?> children = getRoot().children();
    while (children.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
      if ((node instanceof FlowEnvNode) && ((FlowEnvNode)node).getTask().equals(task)) {
        foundNode = (FlowBaseNode)node;
        break;
      }
    }
    return foundNode;
  }
  
  /**
   * Depth-first pre-order search that compares each node's displayed caption; the first match in
   * tree order is returned, else null.
   */
  public FlowBaseNode findNode(FlowBaseNode parent, String caption) {
    FlowBaseNode foundNode = null;
    Enumeration<?> children = parent.children();
    while (children.hasMoreElements()) {
      FlowBaseNode node = (FlowBaseNode)children.nextElement();
      String name = node.toString();
      if (caption.equals(name)) {
        foundNode = node;
        break;
      }
      // The subtree is searched before moving to the next sibling, so a nested match beats a later
      // sibling with the same caption.
      if (node.getChildCount() > 0) {
        FlowBaseNode childMatch = findNode(node, caption);
        if (childMatch != null)
          return childMatch;
      }
    }
    return foundNode;
  }
  
  /**
   * Detaches the whole tree; afterwards getRoot returns null, so the model must not be updated or
   * searched again.
   */
  void cleanup() {
    setRoot(null);
  }
  
  /**
   * Common node: it holds a command and an optional task, and it defers visibility, enablement and
   * execution to the command's handler.
   */
  public static class FlowBaseNode extends DefaultMutableTreeNode {
    protected final boolean m_showIcon;
    protected CommandName m_cmd;
    protected DesignTask m_task;
    protected PlanAheadTab m_paTab;
    protected String m_cmdName;
    protected HIcon m_icon;
    
    public FlowBaseNode(PlanAheadTab paTab, CommandName cmd, DesignTask task, boolean showIcon) { 
      m_cmdName = "";
      m_paTab = paTab;
      m_cmd = cmd;
      m_task = task;
      // Since showSimplified returns true, this reduces to showIcon, so only callers that pass
      // true get an icon.
      m_showIcon = !showSimplified() || showIcon;
    }
    
    /**
     * Caption-only node with no command; it shows an icon only when one is given, and with no
     * command getCmdHandler returns null, so base canShow is false.
     */
    public FlowBaseNode(String cmdName, HIcon icon) {
      m_cmdName = "";
      m_cmdName = cmdName;
      m_icon = icon;
      m_showIcon = (m_icon != null);
    }
    
    public DesignTask getTask() {
      return m_task;
    }
    
    /**
     * The command caption takes priority; otherwise the plain name is used, and "" when that fails
     * Strings.isValid.
     */
    @Override
    public String toString() {
      if (m_cmd != null)
        return m_cmd.getCaption(true);
      return Strings.isValid(m_cmdName) ? m_cmdName : "";
    }
    
    /**
     * Falls back to the caption when the command has no description that passes Strings.isValid,
     * or when there is no command.
     */
    public String getDescription() {
      String desc = null;
      if (m_cmd != null)
        desc = m_cmd.getDescription();
      return Strings.isValid(desc) ? desc : toString();
    }
    
    /**
     * Nodes without a task are never counted as loaded.
     */
    public boolean isTaskLoaded() {
      return (m_task != null) && m_paTab.isTaskLoaded(m_task);
    }
    
    public String getToolTip() {
      return (m_cmd != null) ? 
          HToolTipUtils.generateDetailedToolTipText(
              m_cmd.getCaption(true), m_cmd.getDescription()) :
            "";
    }
    
    /**
     * The command's icon wins over a stored icon, and both are hidden when m_showIcon is false.
     */
    public HIcon getIcon() {
      if (m_showIcon && m_cmd != null)
        return m_cmd.getHIcon();
      if (m_showIcon && m_icon != null)
        return m_icon;
      return null;
    }
    
    /**
     * A missing handler always hides the node; otherwise a task-bound node asks canShowInTask and
     * a task-free one asks canShow.
     */
    public boolean canShow(PlanAheadTab tab) {
      BaseCommandHandler ch = getCmdHandler(tab);
      if (m_task == null)
        return (ch != null && ch.canShow());
      else
        return (ch != null && ch.canShowInTask(m_task));
    }
    
    public boolean canRun(PlanAheadTab tab) {
      BaseCommandHandler ch = getCmdHandler(tab);
      if (m_task == null)
        return (ch != null && ch.canRunCommand());
      else
        return (ch != null && ch.canRunInTask(m_task));
    }
    
    /**
     * Does nothing when there is no handler or when the matching can-run check fails, so callers
     * need not call canRun first.
     */
    public void run(PlanAheadTab tab) {
      BaseCommandHandler ch = getCmdHandler(tab);
      if (ch == null)
        return;
      if (m_task == null && ch.canRunCommand()) {
        // For a task-free run of RunImplementation, skipEditLaunchOption(false) is set before
        // runCommand, so the launch options are not skipped.
        if (ch instanceof RunImplementation)
          ((RunImplementation)ch).skipEditLaunchOption(false);
        ch.runCommand();
      }
      else if (m_task != null && ch.canRunInTask(m_task)) {
        ch.runInTask(m_cmd, m_task);
      }
    }
    
    /**
     * Returns null when there is no command or no active project tab; the PlanAheadTab is searched
     * only as a fallback after the active project tab fails.
     */
    protected BaseCommandHandler getCmdHandler(PlanAheadTab paTab) {
      BaseCommandHandler ch = null;
      BaseTab tab = paTab.getActiveProjectTab();
      if ((m_cmd != null) && (tab != null)) {
        ch = (BaseCommandHandler)tab.findCommand(m_cmd);
        if (ch == null) {
          tab = paTab;
          ch = (BaseCommandHandler)tab.findCommand(m_cmd);
        }
      }
      return ch;
    }
    
    /**
     * True only for the four commands that launch a flow run: synthesis, implementation, bitstream
     * and device image.
     */
    public boolean isFlowStep() {
      return m_cmd != null && 
          (m_cmd.equals(PACommandNames.RUN_SYNTHESIS) || 
              m_cmd.equals(PACommandNames.RUN_IMPLEMENTATION) || 
              m_cmd.equals(PACommandNames.RUN_BITGEN) || 
              m_cmd.equals(PACommandNames.GENERATE_DEVICE_IMAGE));
    }
    
    /**
     * Default for plain command nodes: not expanded and never flips view; container subclasses
     * override both.
     */
    public boolean shouldExpand() {
      return false;
    }
    
    public boolean willFlip(PlanAheadTab tab) {
      return false;
    }
  }
  
  /**
   * Always visible and runnable, so its null tab is never used for handler lookup.
   */
  private static class FlowRootNode extends FlowBaseNode {
    FlowRootNode (PlanAheadTab tab) {
      super(tab, null, null, false);
    }
 
    @Override
    public boolean canShow(PlanAheadTab tab) {
      return true;
    }

    @Override
    public boolean canRun(PlanAheadTab tab) {
      return true;
    }
  }

  /**
   * Simulation run node that shows no tooltip.
   */
  public static class FlowSimNode extends FlowBaseNode {
    FlowSimNode(PlanAheadTab paTab, CommandName cmd, DesignTask task, boolean showIcon) {
      super(paTab, cmd, task, showIcon);
    }
    
    @Override
    public String getToolTip(){
      return "";
    }
  }
  /**
   * Dataflow command node; the flag only selects the tooltip wording.
   */
  public static class FlowDataflowNode extends FlowBaseNode {
    private boolean m_isSynthesizedDataflow;

    FlowDataflowNode(PlanAheadTab paTab, CommandName cmd, DesignTask task, boolean isSynthesizedDataflow, boolean showIcon) {
      super(paTab, cmd, task, showIcon);
      m_isSynthesizedDataflow = isSynthesizedDataflow;
    }

    @Override
    public String getToolTip(){
      // For example, a synthesized dataflow node gives "Create Dataflow Design for this
      // synthesized design".
      String designState = m_isSynthesizedDataflow ? "synthesized" : "implemented";
      return "Create Dataflow Design for this "+designState+" design";
    }

    public boolean isSynthesizedDataflow(){
      return m_isSynthesizedDataflow;
    }
  }
  /**
   * Flow-run node: its environment is kept apart from the base task, so getTask reports the
   * environment while run and canShow use the task-free handler checks.
   */
  public static class FlowRunNode extends FlowBaseNode {
    private DesignTask m_env;
    private PlanAheadTab m_tab;
    
    FlowRunNode(PACommandNames cmd, DesignTask task, PlanAheadTab tab) {
      // Passing true for showIcon means this node always shows its command's icon.
      super(tab, cmd, null, true);
      m_env = task;
      m_tab = tab;
    }
    
    @Override
    public DesignTask getTask() {
      return m_env;
    }
    
    /**
     * Maps the environment to the project's current run: synthesis for netlist planning,
     * implementation for results analysis, and null for any other environment.
     */
    public ExpRun getRun() {
      ExpRun run = null;
      if (m_env == DesignTask.NETLIST_PLANNING)
        run = m_tab.getProject().getCurrSynthRun();
      else if (m_env == DesignTask.RESULTS_ANALYSIS)
        run = m_tab.getProject().getCurrImplRun();
      return run;
    }

    @Override
    public HIcon getIcon() {
      return (m_showIcon ? super.getIcon() : null);
    }
  }
  /**
   * Design node for a task: like FlowRunNode, it passes a null base task, so handler checks are
   * task-free while getTask returns the environment.
   */
  public static class FlowDesignNode extends FlowBaseNode {
    protected DesignTask m_env;
    protected int m_count;
    /**
     * getIcon reads this field, not the base m_icon, so the command-based constructor never yields
     * an icon.
     */
    protected HIcon m_icon = null;
    
    public FlowDesignNode(PACommandNames cmd, DesignTask task, int count, PlanAheadTab tab) {
      super(tab, cmd, null, false);
      m_env = task;
      m_count = count;
    }
    
    public FlowDesignNode(String cmdName, HIcon icon) {
      super(cmdName, null);
      m_icon = icon;
    }
    
    /**
     * Since showSimplified returns true, the base caption is always used and the design-name
     * branch is not reached.
     */
    @Override
    public String toString() {
      if (showSimplified())
        return super.toString();
      return (m_count > 0) ? m_env.getDesignName() : super.toString();
    }
    
    @Override
    public HIcon getIcon() {
      if (m_icon != null)
        return m_icon;
      return null;
    }
    
    public int getDesignCount() {
      return m_count;
    }
    
    @Override
    public DesignTask getTask() {
      return m_env;
    }
    
    /**
     * With simplified mode on, a design node that cannot run is always expanded; otherwise it
     * expands when designs are loaded and selecting it would not flip view.
     */
    @Override
    public boolean shouldExpand() {
      if (showSimplified() && !canRun(m_paTab))
        return true;
      return getDesignCount() > 0 && !willFlip(m_paTab);
    }
    
    /**
     * Flips when the environment's task view has project tabs and the active project tab is not
     * among them; for example, three tabs, none of them active, gives true.
     */
    @Override
    public boolean willFlip(PlanAheadTab tab) {
      ProjectTaskView taskView = tab.getTaskView(m_env);
      Collection<? extends ProjectTab> tabs = taskView.getProjectTabs();
      ProjectTab activeProjectTab = tab.getActiveProjectTab();
      boolean willFlip = (tabs != null && tabs.size() > 0 && !tabs.contains(activeProjectTab));
      return willFlip;
    }
  }
  
  /**
   * Hardware-manager design node; it never shows an icon.
   */
  public static class FlowHardwareDesignNode extends FlowDesignNode {
    FlowHardwareDesignNode(PACommandNames cmd, DesignTask task, int count, PlanAheadTab tab) {
      super(cmd, task, count, tab);
    }
    
    /**
     * In simplified mode this falls through to the command caption; the open-design name is only
     * used when showSimplified is false.
     */
    @Override
    public String toString() {
      if (showSimplified())
        return super.toString();
      
      return (isOpen() ? m_env.getDesignName() : 
        (m_cmd != null) ? m_cmd.getCaption(true) : "");
    }
    
    @Override
    public HIcon getIcon() {
      return null;
    }
    
    /**
     * Open means the task view is a ProgramDebugTaskView that currently has a program-debug tab.
     */
    private boolean isOpen() {
      ProjectTaskView taskView = m_paTab.getTaskView(m_env);
      return ((taskView instanceof ProgramDebugTaskView) && 
              (((ProgramDebugTaskView)taskView).getProgramDebugTab() != null));
    }
  }
  
  /**
   * Top-level node for one design task, carrying the loaded-design count and the project.
   */
  public static class FlowEnvNode extends FlowBaseNode {
    private int m_designCount;
    private Project m_project;
    
    FlowEnvNode(DesignTask task, int designCount, Project project, PlanAheadTab tab) {
      // The task's own command becomes the node's command, so its caption and handler come from
      // the task.
      super(tab, task.getCommand(), task, false);
      m_designCount = designCount;
      m_project = project;
    }
    
    /**
     * Netlist planning is relabelled for gate-level projects; every other case uses the command
     * caption.
     */
    @Override
    public String toString() {
      if (m_task.equals(DesignTask.NETLIST_PLANNING) && m_project.isGateLevelMode())
        return "Netlist Analysis";
      return super.toString();
    }
    
    /**
     * Ignores the task and asks only canRunCommand, unlike the base class, which would ask
     * canRunInTask.
     */
    @Override
    public boolean canRun(PlanAheadTab tab) {
      BaseCommandHandler ch = getCmdHandler(tab);
      return (ch != null && ch.canRunCommand());
    }
    
    /**
     * Compares against the tab's task at call time, so it can differ from m_selectedTaskNode,
     * which is fixed at the last update.
     */
    public boolean isSelectedTask() {
      return (m_paTab != null && m_paTab.getTask() != null) && m_paTab.getTask().equals(m_task);
    }
    
    public int getDesignCount() {
      return m_designCount;
    }
    
    @Override
    public HIcon getIcon() {
      return null;
    }
    
    /**
     * Expands unless flipping is both allowed and would happen, which reduces to: the task cannot
     * flip, or the active tab already belongs to it.
     */
    @Override
    public boolean shouldExpand() {
      return (!FlipToViewTask.canFlip(m_paTab, m_task) || 
              !willFlip(m_paTab));
    }
    
    /**
     * Same tab test as FlowDesignNode, additionally gated by FlipToViewTask.canFlip.
     */
    @Override
    public boolean willFlip(PlanAheadTab tab) {
      ProjectTaskView taskView = tab.getTaskView(m_task);
      Collection<? extends ProjectTab> tabs = taskView.getProjectTabs();
      ProjectTab activeProjectTab = tab.getActiveProjectTab();
      boolean willFlip = (tabs != null && tabs.size() > 0 && !tabs.contains(activeProjectTab));
      return (FlipToViewTask.canFlip(tab, m_task) && willFlip);
    }
  }
  
  /**
   * Caption-only grouping node with no command; it is always visible, runnable and expanded, and
   * its tooltip is built from its resource.
   */
  public static class FlowGroupNode extends FlowBaseNode {
    private String m_caption;
    private HIcon m_icon;
    private HResource m_resource;
    
    FlowGroupNode(String caption, HResource resource) {
      super(null, null, null, false);
      m_caption = caption;
      m_resource = resource;
    }
    
    @Override
    public String toString() {
      return m_caption;
    }
    
    @Override
    public boolean canShow(PlanAheadTab tab) {
      return true;
    }
    
    @Override
    public boolean canRun(PlanAheadTab tab) {
      return true;
    }
    
    public void setIcon(HIcon icon) {
      m_icon = icon;
    }
    
    @Override
    public HIcon getIcon() {
      if (m_showIcon && m_icon != null)
        return m_icon;
      return super.getIcon();
    }
    
    /**
     * Groups are always expanded so their children stay in view.
     */
    @Override
    public boolean shouldExpand() {
      return true;
    }
    
    @Override
    public String getToolTip() {
      return HToolTipUtils.generateDetailedToolTipText(m_caption, m_resource);
    }
    
    /**
     * Groups carry no task, so they never report a loaded task.
     */
    @Override
    public boolean isTaskLoaded() {
      return false;
    }
  }
  
}
