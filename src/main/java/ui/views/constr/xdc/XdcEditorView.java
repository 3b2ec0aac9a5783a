/*
 * Hosts the XDC timing-constraint editor in a card panel that shows either a "constraints too
 * large" message or the editor. The editor is a split pane holding an editing panel and an "All
 * Constraints" viewing panel, with apply and discard buttons underneath. Both panels listen for
 * changes on the floorplan's XdcConstrRegister, while this view listens for its validation and
 * execution tasks. Reload and bulk delete detach the panels, change the register, then reattach
 * and reload them. Static helpers map an XdcType to a wizard command and run it, and the close and
 * save checks prompt about uncommitted constraints.
 */
package ui.views.constr.xdc;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.PAFloorplan;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.PAUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditXdcSelectableTablePanel;
import ui.views.constr.xdc.editing.XdcEditorPanel;
import ui.views.constr.xdc.tasks.XdcTaskSupport;
import ui.views.constr.xdc.viewing.XdcEditorViewerPanel;

/**
 * XDC Editor View
 */
public class XdcEditorView extends HInternalFrame implements XdcTaskSupport.XdcTaskListener {

  /**
   * Set once in the constructor. Every register operation in this view goes through it.
   */
  private PAFloorplan m_floorplan;
  private XdcEditorPanel m_editingPanel;
  private XdcEditorViewerPanel m_viewingPanel;
  private JPanel m_horzButtonPanel;
  private JPanel m_cardsPanel;

  /**
   * These strings are the CardLayout keys and must match between add and show.
   */
  private static String CONSTRAINTS_EDITOR      = "CONSTRAINTS_EDITOR";
  private static String CONSTRAINTS_TOO_LARGE   = "CONSTRAINTS_TOO_LARGE";

  public XdcEditorView(ProjectTab projTab) {
    super(PAViews.XDC_EDITOR, projTab);

    m_floorplan = projTab.getFloorplan();
    // When assertions are disabled, a null floorplan instead fails with a NullPointerException at
    // the register lookup in setupUI.
    assert(m_floorplan != null);
    setupUI();
    XdcConstrRegister register = m_floorplan.getXdcConstrRegister();
    // Lets failed validation or execution tasks bring the first failing constraint into view.
    // Cleanup removes this listener.
    register.addTaskListener(this);
  }

  /**
   * This getter and getProjectTab cast the same base tab, so each throws ClassCastException if the
   * tab is not of that type.
   */
  public FloorplanTab getFloorplanTab() {
    return (FloorplanTab) m_baseTab;
  }

  public ProjectTab getProjectTab() {
    return (ProjectTab) m_baseTab;
  }

  public XdcEditorViewerPanel getViewingPanel() {
    return m_viewingPanel;
  }

  public XdcEditorPanel getEditingPanel() {
    return m_editingPanel;
  }

  public PAFloorplan getFloorplan() {
    return m_floorplan;
  }

  private void setupUI() {
    m_cardsPanel = new JPanel(new CardLayout());

    // CardLayout shows the first card added, but the card actually shown is set explicitly at the
    // end of setupUI.
    m_cardsPanel.add(createConstraintsTooLargePanel(getProjectTab().getProject()), CONSTRAINTS_TOO_LARGE);

    m_viewingPanel = new XdcEditorViewerPanel(this, false);
    // The editing panel must exist before createHorizontalButtonPanel, because the apply and
    // discard buttons use its actions.
    m_editingPanel = new XdcEditorPanel(this);

    JideSplitPane splitPane = new HSplitPane(0);
    splitPane.setShowGripper(true);
    splitPane.setProportionalLayout(true);
    splitPane.add(m_editingPanel);

    splitPane.add(new HTitledPanel("All Constraints", m_viewingPanel));

    // With proportional layout and two panes, the single proportion 0.6 gives the editing panel
    // 60% of the space and the viewing panel the remaining 40%.
    splitPane.setProportions(new double[] {0.6});

    JPanel mainPanel = new JPanel(new BorderLayout());

    m_horzButtonPanel = createHorizontalButtonPanel();
    mainPanel.add(m_horzButtonPanel, BorderLayout.SOUTH);

    mainPanel.add(splitPane, BorderLayout.CENTER);

    m_cardsPanel.add(mainPanel, CONSTRAINTS_EDITOR);

    setLayout(new BorderLayout());
    add(m_cardsPanel, BorderLayout.CENTER);

    // Shows the card that matches the register's current too-large flag.
    showConstraintsTooLargePanel(getFloorplan().getXdcConstrRegister().getConstraintsTooLarge());
  }

  public void showConstraintsTooLargePanel(boolean val) {
    CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();
    cardLayout.show(m_cardsPanel, val ? CONSTRAINTS_TOO_LARGE : CONSTRAINTS_EDITOR);
  }

  public static JPanel createConstraintsTooLargePanel(Project project) {
    JPanel panel = new JPanel(new BorderLayout());
    String tip = null;
    HLabel label;

    // Checkpoint, diskless or no-XDC projects get the short message, and all other projects are
    // also told to use a text editor.
    if (project.isCheckpoint() || project.isDiskless() || !project.extantXDC()) {
      tip = "Timing constraints are too large in this design.";
      label = new HLabel(tip);
    } else {
      tip = "Timing constraints are too large in this design. Please use a text editor to view them.";
      label = new HLabel(tip);
    }

    label.setHorizontalAlignment(SwingConstants.CENTER);
    panel.add(label, BorderLayout.CENTER);

    return panel;
  }

  private JPanel createHorizontalButtonPanel() {
    // Assigns the field itself and also returns it, so the assignment in setupUI stores the same
    // panel again.
    m_horzButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,4,4));
    m_horzButtonPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());

    String tip = "Apply all changes to XDC constraints";
    m_horzButtonPanel.add(new HButton(m_editingPanel.getExecAllAction(), PAResourceTtoZ.XdcEditorView_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS));

    tip = "Discard all changes to XDC constraints";
    m_horzButtonPanel.add(new HButton(m_editingPanel.getDiscardAllAction(), PAResourceTtoZ.XdcEditorView_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS));

    return m_horzButtonPanel;
  }

  public void showConstr(SdcConstrI constr, boolean select) {
    m_editingPanel.showConstr(constr, select);
  }

  public void showEditor(XdcCategory category) {
    m_editingPanel.showEditor(category);
  }

  /**
   * The panels are emptied first and detached before clear and load, so those register changes
   * reach no panel listener. If reregister is false, the panels stay detached and empty until
   * reregisterAndReload is called.
   */
  public void reloadRegister(boolean reregister) {
    m_viewingPanel.clearConstrs();
    m_editingPanel.constrsCleared();

    unregister();
    XdcConstrRegister register = getFloorplan().getXdcConstrRegister();
    register.clear();
    register.load();

    if (reregister) {
      reregisterAndReload();
    }
  }

  public void unregister() {
    XdcConstrRegister register = getFloorplan().getXdcConstrRegister();
    register.removeChangeListener(m_editingPanel);
    register.removeChangeListener(m_viewingPanel.getConstrViewer());
  }

  /**
   * Reattaches both panels as change listeners and then loads each of them in full from the
   * register before refreshing the actions.
   */
  public void reregisterAndReload() {
    XdcConstrRegister register = getFloorplan().getXdcConstrRegister();
    register.addChangeListener(m_editingPanel);
    register.addChangeListener(m_viewingPanel.getConstrViewer());
    m_viewingPanel.getConstrViewer().loadConstrs();
    m_editingPanel.loadConstrs();
    updateActions();
  }

  /**
   * Uses the same detach, change, reattach pattern as reloadRegister, removing all the given ids
   * in one register call.
   */
  public void fastDelete(Collection<Integer> ids) {
    m_viewingPanel.clearConstrs();
    m_editingPanel.constrsCleared();

    unregister();
    XdcConstrRegister register = getFloorplan().getXdcConstrRegister();
    register.removeConstrs(ids);
    reregisterAndReload();
  }

  /**
   * Launches the given constraint wizard.
   *
   * @param tab the project tab to run the command in
   * @param xdcType the type of constraint to create; nothing happens if null
   */
  public static void createConstr(ProjectTab tab, XdcType xdcType)
  {
    // A null type is a no-op, which also keeps the switch in getPACommandName from receiving null.
    if (xdcType != null)
    {
      runPACommand(tab, getPACommandName(xdcType));
    }
  }

  /**
   * Returns the wizard command for a constraint type. Any type not listed maps to null, which
   * runPACommand ignores.
   */
  public static PACommandNames getPACommandName(XdcType xdcType) {
    switch (xdcType)
    {
      case CREATE_CLOCK:            return PACommandNames.XDC_CREATE_CLOCK;
      case CREATE_GENERATED_CLOCK:  return PACommandNames.XDC_CREATE_GENERATED_CLOCK;
      case RENAME_AUTO_DERIVED_CLOCK:  return PACommandNames.XDC_CREATE_GENERATED_CLOCK_RENAME;
      case SET_CLOCK_LATENCY:       return PACommandNames.XDC_SET_CLOCK_LATENCY;
      case SET_CLOCK_UNCERTAINTY:   return PACommandNames.XDC_SET_CLOCK_UNCERTAINTY;
      case SET_CLOCK_SENSE:         return PACommandNames.XDC_SET_CLOCK_SENSE;
      case SET_CLOCK_GROUPS:        return PACommandNames.XDC_SET_CLOCK_GROUPS;
      case SET_INPUT_DELAY:         return PACommandNames.XDC_SET_INPUT_DELAY;
      case SET_OUTPUT_DELAY:        return PACommandNames.XDC_SET_OUTPUT_DELAY;
      case SET_DATA_CHECK:          return PACommandNames.XDC_SET_DATA_CHECK;
      case SET_CASE_ANALYSIS:       return PACommandNames.XDC_SET_CASE_ANALYSIS;
      case SET_FALSE_PATH:          return PACommandNames.XDC_SET_FALSE_PATH;
      case SET_MULTICYCLE_PATH:     return PACommandNames.XDC_SET_MULTICYCLE_PATH;
      case SET_MAX_DELAY:           return PACommandNames.XDC_SET_MAXIMUM_DELAY;
      case SET_MIN_DELAY:           return PACommandNames.XDC_SET_MINIMUM_DELAY;
      case GROUP_PATH:              return PACommandNames.XDC_GROUP_PATH;
      case SET_MAX_FANOUT:          return PACommandNames.XDC_SET_MAX_FANOUT;
      case SET_INPUT_JITTER:        return PACommandNames.XDC_SET_INPUT_JITTER;
      case SET_SYSTEM_JITTER:       return PACommandNames.XDC_SET_SYSTEM_JITTER;
      case SET_EXTERNAL_DELAY:      return PACommandNames.XDC_SET_EXTERNAL_DELAY;
      case SET_DISABLE_TIMING:      return PACommandNames.XDC_SET_DISABLE_TIMING;
      case SET_BUS_SKEW:            return PACommandNames.XDC_SET_BUS_SKEW;
      case SET_MAX_TIME_BORROW:     return PACommandNames.XDC_SET_MAX_TIME_BORROW;
      default: break;
    }
    return null;
  }

  public static void runPACommand(ProjectTab tab, PACommandNames cmdName)
  {
    // When the tab's background-progress check returns true, nothing runs.
    if (tab.checkBackgroundProgressBar()) {
      return;
    }

    if (cmdName != null)
    {
      CommandHandler cmdHandler = tab.findCommand(cmdName);
      // The command runs only if the tab has it and it can run now; otherwise the call silently
      // does nothing.
      if (cmdHandler != null) {
        if (cmdHandler.canRunCommand()) {
          cmdHandler.runCommand();
        }
      }
    }
  }

  /**
   * Returns 0 for a null type or for a type that has no editor table panel.
   */
  public int getConstrCount(XdcType type) {
    int count = 0;

    if (type != null) {
      EditXdcSelectableTablePanel tablePanel = m_editingPanel.getEditorTablePanel(type);
      if (tablePanel != null) {
        count = tablePanel.getConstrCount();
      }
    }

    return count;
  }

  public void updateActions() {
    if (m_viewingPanel != null) {
      m_viewingPanel.updateActions();
    }
    if (m_editingPanel != null) {
      m_editingPanel.updateActions();
    }
  }

  public void updateToolbar() {
    // The superclass toolbar is updated first, then the editing panel's toolbar.
    super.updateToolbar();
    if (m_editingPanel != null) {
      m_editingPanel.updateToolbar();
    }
  }

  /**
   * Adds an asterisk to the title when there are uncommitted changes.
   */
  public void updateWorkspaceTitle()
  {
    // For example, with uncommitted edits the title becomes the view name followed by " *";
    // otherwise it is the name alone.
    String title = PAViews.XDC_EDITOR.getName();

    if (hasUncommittedChanges()) {
      title += " *";
    }

    setWorkspaceTitle(title);

    // Also update the title of the document tab, so that close and save
    // dialogs recognize the document changes.
    if (m_baseTab != null) {  // possible to be null
      CodeEditorDocumentPane docPane = m_baseTab.getWorkspace().getDocumentPane();
      if (docPane != null) {
        // The document is looked up by workspace name, and a missing pane or document leaves only
        // the frame title changed.
        DocumentComponent dc = docPane.getDocument(getWorkspaceName());
        if (dc != null) {
          dc.setTitle(getWorkspaceTitle());
          docPane.updateDocument(getWorkspaceName());
        }
      }
      
    }
  }
  /**
   * @return true if the editing panel has uncommitted constraints.
   */
  public boolean hasUncommittedChanges() {
    // Returns false until the editing panel has been created.
    return m_editingPanel != null && m_editingPanel.hasUncommittedChanges();
  }

  /**
   * Without uncommitted edits, closing is allowed. With edits, Yes executes all commands and keeps
   * the view open. No reloads the register from scratch, discarding the edits, and closes. Cancel,
   * or a background-progress check that returns true, keeps the view open.
   */
  public boolean okToCloseView() {
    boolean isModified = m_editingPanel.hasUncommittedChanges();

    if (isModified)
    {
      if( m_baseTab.checkBackgroundProgressBar() )  return false;

      String question = "There are uncommitted timing constraints.\n     \nDo you want to apply the constraints before closing?";
      int reply = HOptionPane.showConfirmDialog(PAUtils.getActiveMainWindow(), question, "Timing Constraints", JOptionPane.YES_NO_CANCEL_OPTION);
      if (reply == JOptionPane.YES_OPTION)
      {
        XdcConstrRegister register = getFloorplan().getXdcConstrRegister();
        register.clearAndExecAllCommands(true);
        return false;
      } else if (reply == JOptionPane.NO_OPTION) {
        XdcConstrRegister xdcRegister = getFloorplan().getXdcConstrRegister();
        xdcRegister.clear();
        xdcRegister.load();
        return true;
      }
      return false;
    }

    return true;
  }

  public boolean isInvalid() {
    return false;
  }

  /**
   * Returns the dialog reply so the caller can tell cancel from the other answers. Yes runs the
   * apply-all action with a null event before returning, and no uncommitted edits yields NO_OPTION
   * without a prompt.
   */
  public int checkAndSaveModified() {

    if (m_editingPanel.hasUncommittedChanges())
    {
      String msg = "There are uncommitted timing constraints.\n" +
                   "Do you want to apply the constraints before saving?";

      int reply = HOptionPane.showConfirmDialog(m_baseTab.getTopLevelFrame(), msg, "Apply Timing Constraints", JOptionPane.YES_NO_CANCEL_OPTION);

      if (reply == JOptionPane.YES_OPTION)
      {
        m_editingPanel.getExecAllAction().actionPerformed(null);
      }
      return reply;
    }

    return JOptionPane.NO_OPTION;
  }

  /**
   * Removes the task listener registered in the constructor before the panels and the frame are
   * cleaned up.
   */
  public void cleanup()
  {
    getFloorplan().getXdcConstrRegister().removeTaskListener(this);
    m_viewingPanel.cleanup();
    m_editingPanel.cleanup();
    super.cleanup();
  }

  //
  //  XdcTaskListener methods
  //

  @Override
  public void validationTaskFinished() {
  }

  /**
   * A validation failure selects the first invalid constraint in the editing panel.
   */
  @Override
  public void validationTaskFailed(SdcConstrI firstErrorConstr) {
    m_editingPanel.showConstr(firstErrorConstr, true);
  }

  /**
   * Task completion notifications leave the view unchanged.
   */
  @Override
  public void executionTaskFinished(boolean commandIssued, boolean isXdcEditorTask) {
  }

  @Override
  public void executeInvalidTaskFinished(boolean commandIssued) {
  }

  @Override
  public void executionTaskFailed(SdcConstrI firstErrorConstr, boolean taskInvokedFromXdcEditor) {
    // Show the first failing constraint in the editor
    m_editingPanel.showConstr(firstErrorConstr, true);
  }
}
