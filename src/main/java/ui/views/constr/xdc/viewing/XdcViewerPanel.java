/*
 * Shows the XDC timing constraints held in the floorplan's constraint register, in a card-layout
 * panel with a tree-table view and a table view. The tree view is left out when the editor asks
 * for table-only viewing. Constraints flow from the register into both child panels through
 * addConstr, filtered by the editor's show-valid and show-invalid flags. A fresh load runs inside
 * a progress-dialog long task, or directly when another long task is already running. The panel
 * registers itself as a register change listener and mirrors adds, removals, clears and
 * source-file changes into both child panels until cleanup unregisters it.
 */
package ui.views.constr.xdc.viewing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcFromThruToConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetInputDelayConstr;
import ui.data.timing.constr.sdc.SdcSetOutputDelayConstr;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.constr.TimingConstrViewerI;
import ui.views.message.cmd.MsgLongTask;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * Answers two contracts: register change callbacks, and the viewer checks and actions the editor
 * panel calls, most of which read the current selection.
 */
public class XdcViewerPanel extends HPanel implements XdcConstrRegister.ChangeListener, 
  TimingConstrViewerI {
  
  /**
   * Card names used both when adding the child panels and when switching between them, so the add
   * and show calls must use the same strings.
   */
  private static String TREE_PANEL = "tree";
  private static String TABLE_PANEL = "table";
  private XdcEditorViewerPanel m_viewingPanel;
  private ProjectTab m_projTab;
  private JPanel m_cardPanel;
  private XdcViewerTablePanel m_tablePanel;
  private XdcViewerTreeTablePanel m_treeTablePanel;
  
  /**
   * Requires the project tab to already have a floorplan, since the constructor asserts it and
   * later dereferences it to register as a listener.
   */
  public XdcViewerPanel(XdcEditorViewerPanel viewPanel) {
    m_projTab = viewPanel.getProjectTab();
    assert(m_projTab.getFloorplan() != null);
    m_viewingPanel = viewPanel;
    
    // add tree panel first, as it will be on top of the card layout
    m_treeTablePanel = createTreeTablePanel();
    // As written this never returns null, so the null checks on m_tablePanel only matter if an
    // override of createTablePanel returns null.
    m_tablePanel = createTablePanel();
    m_cardPanel = new JPanel(new CardLayout());
    if (m_treeTablePanel != null) { 
      m_cardPanel.add(m_treeTablePanel, TREE_PANEL); 
    }
    if (m_tablePanel != null) { 
      m_cardPanel.add(m_tablePanel, TABLE_PANEL); 
    }
    setLayout(new BorderLayout());
    add(m_cardPanel, BorderLayout.CENTER);
    
    // With no tree panel, CardLayout already shows the first card added, which is the table.
    if (m_treeTablePanel != null) {
      // default is tree panel
      CardLayout cl = (CardLayout)(m_cardPanel.getLayout());
      cl.show(m_cardPanel, TREE_PANEL);
    }
    
    // setup the change listeners
    m_projTab.getFloorplan().getXdcConstrRegister().addChangeListener(this);
    // Runs after listener registration, so the initial clear and load happen with the panel
    // already tracking register changes.
    initialize();
  }
  
  protected void setupUI() { 
  }
  
  /**
   * If there is no tree panel, CardLayout finds no card named TREE_PANEL and leaves the table
   * showing. Actions are refreshed afterwards because the selection source changes with the
   * visible card.
   */
  public void showPanel(boolean showTree) {
    CardLayout cl = (CardLayout)(m_cardPanel.getLayout());
    cl.show(m_cardPanel, showTree ? TREE_PANEL : TABLE_PANEL);    
    m_viewingPanel.updateActions();
  }
  
  public XdcViewerTreeTablePanel getTreeTablePanel() {
    return m_treeTablePanel;
  }
  
  public XdcViewerTablePanel getTablePanel() {
    return m_tablePanel;
  }
 
  protected void initialize() {
    clearConstrs();
    loadConstrs(); 
  }
  
  protected XdcViewerTreeTablePanel createTreeTablePanel() {
    if (!m_viewingPanel.isTableViewOnly()) {
      XdcViewerTreeTablePanel tblPanel = new XdcViewerTreeTablePanel(m_projTab, m_viewingPanel);
      return tblPanel;
    }
    return null;
  }
  
  protected XdcViewerTablePanel createTablePanel() {
    XdcViewerTablePanel tblPanel = new XdcViewerTablePanel(m_projTab, m_viewingPanel);
    return tblPanel;    
  }
  
  public PACommandNames getCreateConstrCmdName() {
    return PACommandNames.CREATE_TIMING_CONSTRAINT;
  }
  
  public String getCreateConstrActionName() {
    return PACommandNames.CREATE_TIMING_CONSTRAINT.getKey(); 
  }

  public boolean okToMoveUp() {
    // xdc constraints do not have a priority
    return false;
  }

  public boolean okToMoveDown() {
    // xdc constraints do not have a priority
    return false;
  }
  
  /**
   * True when at least one selected constraint is deletable. removeSelection then skips the ones
   * that are not.
   */
  public boolean okToRemove() {
    Collection<Selectable> selected = getSelectedObjects();
    for (Selectable obj : selected) {
      if ((obj instanceof SdcConstrI) && ((SdcConstrI)obj).canDelete()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Editing needs exactly one selected object, and that object must be an editable constraint.
   */
  public boolean okToEdit() {
    Collection<Selectable> selected = getSelectedObjects();
    if (selected.size() != 1) {
      return false;
    }
    for (Selectable obj : selected) {
      if ((obj instanceof SdcConstrI) && ((SdcConstrI)obj).canEdit()) {
        return true;
      }
    }
    return false;
  }  
  
  /**
   * Depends on the active selected object being a constraint that the table panel holds, not on
   * the visible panel's selection.
   */
  public boolean okToCopy() {
    // if there is a selection, it is always ok
    return getActiveConstraint() != null;
  }
  
  /**
   * The gate passes when at least one of the scoped cell name or current cell name is null or
   * empty. The type must then be one of the six path and delay types. A non-null result from
   * getActiveConstraint is required either way.
   */
  public boolean okToReportTiming() {
    SdcConstrI wconstr = getActiveConstraint();
    // only constraints without a scoped or current cell can be reported
    if (wconstr != null && (wconstr.getScopedCellName() == null || wconstr.getScopedCellName().isEmpty() ||
        wconstr.getCurrentCellName() == null || wconstr.getCurrentCellName().isEmpty())) {
      XdcType type = wconstr.getXdcType();
      return type == XdcType.SET_FALSE_PATH ||
             type == XdcType.SET_INPUT_DELAY ||
             type == XdcType.SET_OUTPUT_DELAY ||
             type == XdcType.SET_MULTICYCLE_PATH ||
             type == XdcType.SET_MAX_DELAY ||
             type == XdcType.SET_MIN_DELAY;
    }
    return false;
  }
    
  /**
   * Always checks the table panel, even when the tree view is showing, so a constraint counts only
   * if the table also holds it.
   */
  private SdcConstrI getActiveConstraint() {
    PASelectionMgr selMgr = m_projTab.getSelection();
    Selectable selObject = selMgr.getActiveSelectedObject();
    if (selObject instanceof SdcConstrI && 
      m_tablePanel.hasConstr((SdcConstrI)selObject)) {
      return (SdcConstrI)selObject;
    }
    return null;
  }
   
  /**
   * The tree panel is checked first. With neither panel visible, the empty list makes the ok
   * checks false and removal a no-op.
   */
  private Collection<Selectable> getSelectedObjects() {
    if (m_treeTablePanel != null && m_treeTablePanel.isVisible()) {
      return m_treeTablePanel.getSelectedObjects();
    } else if (m_tablePanel != null && m_tablePanel.isVisible()) {
        return m_tablePanel.getSelectedObjects();
    } else {
      return new ArrayList<>();
    }
  }
  
  /**
   * Deletable constraints leave the selection manager first, with this panel as the source, and
   * then the register. Up to 50 ids go through the register's removeConstrs. From 51 upward, for
   * example 51 ids, they go through the editor view's fastDelete instead. An empty selection still
   * calls removeConstrs with an empty list.
   */
  public void removeSelection() {
    ArrayList<Integer> constrIds = new ArrayList<>();
    ArrayList<SdcConstrI> constrs = new ArrayList<>();
    Collection<Selectable> selected = getSelectedObjects();
    for (Selectable obj : selected) {
      if ((obj instanceof SdcConstrI) && ((SdcConstrI)obj).canDelete()) {
        SdcConstrI constr = (SdcConstrI)obj;
        constrs.add(constr);
        constrIds.add(constr.getInternalId());
      }
    }
    if (constrs.size() > 0) {
      PASelectionMgr selMgr = m_projTab.getSelection();
      selMgr.removeAll(constrs.iterator(), this);
    }
    if (constrIds.size() <= 50) {
      m_viewingPanel.getFloorplan().getXdcConstrRegister().removeConstrs(constrIds);
    } else {
      m_viewingPanel.getEditorView().fastDelete(constrIds);
    }
  }

  
  public void reportTiming() {
    SdcConstrI currentConstr = getActiveConstraint();
    // When this check passes, the active constraint is non-null, so the name built below can
    // dereference it safely.
    if (!okToReportTiming()) {
      // In theory this shouldn't happen, but we will check here still
      String msg = currentConstr != null ? 
        "Report timing is not supported for " + currentConstr.getXdcType() :
        "Report timing is not supported for this constraint type";
      HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg,
        "Cannot Report Timing", JOptionPane.WARNING_MESSAGE);
      return;
    }
    
    // Nothing happens, and no message is shown, unless the report timing command resolves to a
    // ReportTiming handler.
    CommandHandler reportTimingCmd = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
    if (reportTimingCmd != null && reportTimingCmd instanceof ReportTiming) {
      TargetSpecifier fromTarget = null;
      TargetSpecifier toTarget = null;
      ArrayList<TargetSpecifier> thruTargets = new ArrayList<>();
      // get the targets from the current active constraint
      if (currentConstr instanceof SdcFromThruToConstrI) {
        fromTarget = ((SdcFromThruToConstrI)currentConstr).getFromTargetSpecifier();
        toTarget = ((SdcFromThruToConstrI)currentConstr).getToTargetSpecifier();
        TargetSpecifier[] thrus = ((SdcFromThruToConstrI)currentConstr).getThruTargetSpecifiers();
        if (thrus != null) {
          thruTargets.addAll(Arrays.asList(thrus));
        }
      } else if (currentConstr instanceof SdcSetInputDelayConstr) {
        fromTarget = new TargetSpecifier();
        fromTarget.setTarget(((SdcSetInputDelayConstr)currentConstr).getObjsAsString());
      } else if (currentConstr instanceof SdcSetOutputDelayConstr) {
        toTarget = new TargetSpecifier();
        toTarget.setTarget(((SdcSetOutputDelayConstr)currentConstr).getObjsAsString());
      }
      
      // The report name is the type's command string, an underscore and the constraint ID.
      String name = currentConstr.getXdcType().getCmdStr() + "_" + currentConstr.getConstrID(); 
      ((ReportTiming)reportTimingCmd).reportTimingFromThruTo(
        name, fromTarget, thruTargets, toTarget);
    }

  }
  
  @Override
  public void createConstr() {
  }
  
  public void clearConstrs() {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.clearTable();
    }
    if (m_tablePanel != null) {
      m_tablePanel.clearTable();
    }
  }
  
  public void clearInvalidConstrs() {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.clearInvalidConstraints();
    }
    if (m_tablePanel != null) {
      m_tablePanel.clearInvalidConstraints();
    }
  }
  
   
  /**
   * Does not clear first; initialize and reload do that. It exits early with no child panels, no
   * floorplan, or no constraint list. Starting a progress dialog while another long task runs is
   * avoided by loading directly on the current thread.
   */
  public void loadConstrs() {
    if (m_treeTablePanel == null && m_tablePanel == null) {
      return;
    }
    PAFloorplan floorplan = m_projTab.getFloorplan();
    if (floorplan == null) {
      return;
    }
    XdcConstrRegister constrRegister = floorplan.getXdcConstrRegister();
    if (constrRegister.getConstrs() == null) {
      return;
    }

    if (!HSystem.isLongTaskRunning()) {
      LongTask loadTask = new LoadConstraintsTask();
      ProgressDialog dlg = new ProgressDialog(this, loadTask);
      dlg.startLongTask();
    } else {
      loadConstraints();
    }
  }
  
  /**
   * Synchronous load, used from loadConstrs and reload. The two tests are complementary, so each
   * constraint is added at most once.
   */
  private void loadConstraints() {
    boolean showValid = m_viewingPanel.showValidConstraints();
    boolean showInvalid = m_viewingPanel.showInvalidConstraints();
    
    XdcConstrRegister constrRegister = m_projTab.getFloorplan().getXdcConstrRegister();
    ArrayList<SdcConstrI> constrs = constrRegister.getConstrs();
     
    if (constrs == null) {
      return;
    }
    
    for (SdcConstrI constr : constrs) {
      if (showValid && constr.getConstrType() != XdcType.SC_INVALID_TIMING.getId()) { 
        addConstr(constr);
      }
      if (showInvalid && constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId()) {
        addConstr(constr);
      }
    }
     
    if (showInvalid) {
      loadInvalidConstraints();
    }
     
    // Passes false because this path is not the end of a long task, unlike
    // LoadConstraintsTask.endTask.
    finishedLoading(false);
  } 
  
  private void finishedLoading(boolean fromEndTask) {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.finishedLoading(fromEndTask);
    }
    if (m_tablePanel != null) {
      m_tablePanel.finishedLoading(fromEndTask);
    }
    m_viewingPanel.getEditorView().updateActions();
  }
  
  /**
   * Adds the register's currently invalid constraints, using the shared task status for progress.
   * Only MiscConstrWrapper entries are counted and added, but the percentage divides by the whole
   * list size. With 4 entries of which 2 are wrappers, for example, progress stops at 50 percent.
   */
  private void loadInvalidConstraints() {
    XdcConstrRegister constrRegister = m_projTab.getFloorplan().getXdcConstrRegister();
    ArrayList<BaseConstrI> mconstrList = constrRegister.getCurrentlyInvalidConstrs();
    if (mconstrList == null || mconstrList.size() == 0) {
      return;
    }
    TaskStatus taskStatus = CommandsProcessor.getTaskStatus();
    int totalConstraints = mconstrList.size();
    // A single-item list is reported as indeterminate progress.
    taskStatus.setDeterminate(totalConstraints > 1);
    taskStatus.setState(TaskStatus.RUNNING); 
    int num = 0;
    for (BaseConstrI constr : mconstrList) {
      if (constr instanceof MiscConstrWrapper) {
        num++;
        taskStatus.changePercentComplete((100 * num)/(double)totalConstraints);
        taskStatus.changeStatus("Loading invalid constraint " + num + " of " + totalConstraints);
        addInvalidConstr((MiscConstrWrapper)constr);
      } 
    }
  }
  
  
  /**
   * Add the Sdc constraint to a table or tree table. An SdcWrapperConstrBase is
   * first converted to a GUI constraint.
   */
  public void addConstr(SdcConstrI constr) {    
    // Converting before adding means both panels receive the same GUI constraint object instead of
    // the wrapper.
    if (constr instanceof SdcWrapperConstrBase) {
      constr = SdcGuiConstrBase.createConstr((SdcWrapperConstrBase)constr);
    }
    if (m_treeTablePanel != null) {
      int count = m_treeTablePanel.getTableSize();
      m_treeTablePanel.addConstr(constr);
      // Columns are sized only when this is the first row added, and only on the event dispatch
      // thread. Rows added from the long task's worker thread therefore skip sizing here.
      if (count == 0) { 
        if (SwingUtilities.isEventDispatchThread()) {
          m_treeTablePanel.sizeAllColumns();
        } 
      }
    }
    if (m_tablePanel != null) {
      int count = m_tablePanel.getTableSize();
      m_tablePanel.addConstr(constr);
      if (count == 0) {
        if (SwingUtilities.isEventDispatchThread()) {
          m_tablePanel.resizeAllColumns();
        }
      }      
    }
  }
  
  /**
   * Invalid constraints are added as they are, with no wrapper conversion and no column sizing.
   */
  private void addInvalidConstr(SdcConstrI constr) {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.addConstr(constr);
    }
    if (m_tablePanel != null) {
      m_tablePanel.addConstr(constr);
    }
  }
  
  private void addInvalidConstr(MiscConstrWrapper mconstr) {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.addConstr(mconstr);
    }
    if (m_tablePanel != null) {
      m_tablePanel.addConstr(mconstr);
    }
  }
    
  public void removeConstr(SdcConstrI constr) {
    if (m_treeTablePanel != null) {
      m_treeTablePanel.removeConstr(constr);
    }
    if (m_tablePanel != null) {
      m_tablePanel.removeConstr(constr);
    }
  }
  
  public void updateConstr(SdcConstrI constr) {
  }
  
  public int getConstrCount(XdcCategory category) {
    // not applicable
    return 0;
  }  
  
  /**
   * Copies the command string of each selected XDC command in the visible panel, one per line.
   * With nothing visible or selected, the clipboard gets an empty string.
   */
  public void copyTextFromSelection() {
    StringBuilder bldr = new StringBuilder();
    Collection<Selectable> selectables = null;
    if (m_treeTablePanel != null && m_treeTablePanel.isVisible()) {
      selectables = m_treeTablePanel.getSelectedObjectsOfType(RDISelectableType.XDC_COMMAND);
    } else if (m_tablePanel != null && m_tablePanel.isVisible()) {
      selectables = m_tablePanel.getSelectedObjectsOfType(RDISelectableType.XDC_COMMAND);
    }
    if (selectables != null) {
      for (Selectable selectable : selectables) {
        if (selectable != null && selectable instanceof SdcConstrI) {
          SdcConstrI constr = (SdcConstrI)selectable;
          bldr.append(constr.getCmdStr()).append("\n");
        }
      }
    }
    HUtils.copyToClipboard(bldr.toString());
  }
  
  @Override
  public void constrAdded(SdcConstrI constr) {    
    // Only the show-valid flag is checked here. The constraint's type is not tested, unlike in the
    // bulk load.
    if ((constr != null) && m_viewingPanel.showValidConstraints()) {
      addConstr(constr);
    }
  }
  
  @Override
  public void constrsUpdated(Collection<SdcConstrI> constrs) {
    if (constrs != null) {
      for (SdcConstrI constr : constrs) {
        updateConstr(constr);
      }
    }
  } 
  
  /**
   * Sizes must match, checked only when assertions are enabled. The only visible effect is
   * refreshing the editor actions.
   */
  @Override
  public void constrPrioritiesChanged(ArrayList<SdcConstrI> constrs,
    ArrayList<Integer> oldPriorities) {
    int count = constrs.size();
    assert count == oldPriorities.size();
    for (SdcConstrI constr : constrs) {
    }
    m_viewingPanel.updateActions();
  } 
  
  @Override
  public void constrsRemoved(Collection<SdcConstrI> constrs) {
    for (SdcConstrI constr : constrs) {
      removeConstr(constr);
    } 
  } 
  
  @Override
  public void constrsCleared() {
    clearConstrs();
  }
  
  @Override
  public void invalidConstrsCleared() {
    clearInvalidConstrs();
  }
  
  @Override
  public void constrsLoaded() {
     finishedLoading(false); 
  }
  
  @Override
  public void invalidConstrAdded(SdcConstrI constr) {
    // The register must also confirm the constraint is invalid, so entries it has already cleared
    // are not shown.
    if ((constr != null) && m_viewingPanel.showInvalidConstraints() 
      && m_projTab.getFloorplan().getXdcConstrRegister().isInvalid(constr)) {
      addInvalidConstr(constr);
    }
  }
  
  @Override
  public void invalidConstrAdded(MiscConstrWrapper mconstr) {
    if ((mconstr != null) && m_viewingPanel.showInvalidConstraints() &&
      m_projTab.getFloorplan().getXdcConstrRegister().isInvalid(mconstr)) {
      addInvalidConstr(mconstr);
    }
  }
  
  @Override
  public void constrsTooLargeChanged(boolean val) {
    // nothing to do
  }
  
  /**
   * A source-file change rebuilds both panels through reload, synchronously and without a progress
   * dialog.
   */
  @Override
  public void constrsSrcFileChanged() {
    reload();
  }
  
  /**
   * Clears first, because loadConstraints only appends.
   */
  public void reload() {
    clearConstrs();
    loadConstraints();
  }
  
  /**
   * Unregisters only while the floorplan still exists, then cleans up the child panels before the
   * base class.
   */
  @Override
  public void cleanup() {
    if (m_projTab.getFloorplan() != null) { 
      m_projTab.getFloorplan().getXdcConstrRegister().removeChangeListener(this);
    }
    if (m_treeTablePanel != null) {
      m_treeTablePanel.cleanup();
    }
    if (m_tablePanel != null) {
      m_tablePanel.cleanup();
    }
    super.cleanup();
  }
  
  /**
   * Long task run through ProgressDialog. runTask fills the panels, and endTask then finalizes
   * them with finishedLoading(true).
   */
  private class LoadConstraintsTask extends MsgLongTask {
    
    public LoadConstraintsTask() {
      super();
    }
    
    @Override
    public String getTaskTitle() {
      return "Load Constraints";
    }
    
    @Override
    public String getTaskInitialMessage() {
      return "Loading constraints...";
    }
    
    @Override
    public boolean canCancelTask() {
      // The load cannot be cancelled, so endTask always follows a complete pass over the list.
      return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException {
      boolean showValid = m_viewingPanel.showValidConstraints();
      boolean showInvalid = m_viewingPanel.showInvalidConstraints();
      if (showValid || showInvalid) {      
        XdcConstrRegister constrRegister = m_projTab.getFloorplan().getXdcConstrRegister();
        ArrayList<SdcConstrI> constrs = constrRegister.getConstrs();
        if (constrs == null) {
          return;
        }
        TaskStatus taskStatus = CommandsProcessor.getTaskStatus();
        int totalConstraints = constrs.size();
        taskStatus.setDeterminate(totalConstraints > 1);
        taskStatus.setState(TaskStatus.RUNNING); 
        int num = 0;
        for (SdcConstrI constr : constrs) {
          num++;
          // Progress counts every constraint, including filtered ones. For 200 constraints, the
          // 50th gives 25.0 percent.
          taskStatus.changePercentComplete((100 * num)/(double)totalConstraints);
          taskStatus.changeStatus("Loading constraint " + num + " of " + totalConstraints);
          // Same valid or invalid split as loadConstraints, written as a single choice per
          // constraint.
          boolean invalidType = constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId();
          if (invalidType ? showInvalid : showValid) {
            addConstr(constr);
          }
        }
      }
      
      // Runs after the main list, so invalid register entries appear after the regular
      // constraints.
      if (m_viewingPanel.showInvalidConstraints()) {
        loadInvalidConstraints();
      }
    }  
    
    @Override
    public void endTask(int endCondition) {
      finishedLoading(true);
    }
    
    @Override
    public boolean isIndeterminate() {
      return true;
    }
    
    @Override
    public boolean showProgressBarImmediately() {
      // The bar appears at once only in robot mode; otherwise the dialog decides when to show it.
      return HSystem.isRobotRunningMode();
    } 
  }
}
