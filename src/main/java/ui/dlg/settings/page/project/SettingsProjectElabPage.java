/*
 * Edits the elaboration options of the current source set: two exclusive radio buttons choose
 * between linking IP as a blackbox stub or as a netlist, and a checkbox chooses whether netlist
 * elaboration loads constraints. The widgets are seeded from the source set's ElaborateOptions,
 * and one shared listener compares them with those stored options after each click to set the
 * modified flag. Apply writes both choices through DesignCommands, and cancel reseeds the widgets
 * from the stored options. The Apply button reflects both its state when the page was shown and
 * this page's own flag.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.task.PlanAheadTab;

public class SettingsProjectElabPage extends SettingsProjectPage {

  public static final String TITLE = "Elaboration";
  private HCheckBox m_loadTimingConstrCB;
  private HRadioButton m_blackboxModelRB;
  private HRadioButton m_netlistModelRB;

  private boolean m_isElabFlowModified = false;
  private boolean m_defaultApplyButtonState = false;

  public SettingsProjectElabPage(SettingsDialog dialog, Project project) {
    super(dialog, project, TITLE);

    addAncestorListener(new AncestorListener() {
      @Override
      public void ancestorAdded(AncestorEvent event) {
        // Snapshot the dialog's Apply state on each showing, but only while no change is pending
        // here, so that enabling caused by this page is not taken as the default.
        if (!m_isElabFlowModified)
          m_defaultApplyButtonState = m_parent.getApplyButton().isEnabled();

        updateApplyButton();
      }

      public void ancestorRemoved(AncestorEvent event) {
      }

      public void ancestorMoved(AncestorEvent event) {
      }
    });
  }

  /**
   * Places the widgets in one row or column; any other orientation is rejected through
   * HDebugUtils, and a row gets trailing horizontal glue to keep its widgets at the left.
   */
  private JPanel createPanel(Component widgets[], int orientation) {
    if ((orientation != BoxLayout.X_AXIS) && (orientation != BoxLayout.Y_AXIS))
      HDebugUtils.throwIllegalArgumentException("need x_axis or y_axis", true);
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, orientation));
    for (Component comp : widgets) {
      p.add(comp);
    }
    if (orientation == BoxLayout.X_AXIS)
      p.add(Box.createHorizontalGlue());
    return p;
  }

  @Override
  protected void buildSettingsPanel() {
    // The listener and onCancel fetch the options again instead of reusing this reference, so they
    // use whatever is stored at that moment.
    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    ElaborateOptions elabOpts = srcSet.getOptions();

    GridPanel gp = new GridPanel();

    GridPanel dcpLinkOptionsPanel = new GridPanel(true);
    dcpLinkOptionsPanel.setBorder(SwingUtils.createEmptyBorder());

    // Select the netlist model if DCPs are linked, the blackbox model otherwise
    ButtonGroup buttonGroup = new ButtonGroup();
    // Exactly one radio button starts selected: linkDCPs true selects the netlist button, false
    // selects the blackbox button, and the shared ButtonGroup keeps them exclusive after that.
    boolean linkDCPs = elabOpts.linkDCPs();
    String tip = "Blackbox model (stub file)";
    m_blackboxModelRB = dcpLinkOptionsPanel.createRadioButton(1,
                                                              0,
                                                              tip,
                                                              PAResourceQtoS.SettingsProjectElabPage_BLACKBOX_MODEL,
                                                              buttonGroup,
                                                              true,
                                                              !linkDCPs,
                                                              true);

    tip = "Netlist model";
    m_netlistModelRB = dcpLinkOptionsPanel.createRadioButton(1,
                                                             1,
                                                             tip,
                                                             PAResourceQtoS.SettingsProjectElabPage_NETLIST_MODEL,
                                                             buttonGroup,
                                                             true,
                                                             linkDCPs,
                                                             true);

    TitledHPanel dcpLinkTitlePanel = new TitledHPanel("Link IP Model Settings", new BorderLayout(0, 0));
    dcpLinkTitlePanel.add(dcpLinkOptionsPanel, BorderLayout.CENTER);

    gp.addComponent(0, 0, dcpLinkTitlePanel, true);

    GridPanel timingOptionsPanel = new GridPanel(true, new Insets(6, 4, 4, 4));
    timingOptionsPanel.setBorder(SwingUtils.createEmptyBorder());
    tip = "Netlist elaboration will load constraints.";
    m_loadTimingConstrCB = timingOptionsPanel.createCheckBox(0,
                                                             0,
                                                             "Load constraints",
                                                             elabOpts.loadTimingConstrs(),
                                                             PAResourceQtoS.SettingsProjectElabPage_NETLIST_ELABORATION_WILL_LOAD_CONSTRAINTS,
                                                             true,
                                                             true);

    TitledHPanel timingTitlePane = new TitledHPanel("Constraints Settings", new BorderLayout(0, 0));
    timingTitlePane.add(timingOptionsPanel, BorderLayout.CENTER);

    gp.addComponent(0, 1, timingTitlePane, true);

    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
        ElaborateOptions elabOpts = srcSet.getOptions();
        // The flag is recomputed, not just set, so undoing a change clears it: with stored
        // linkDCPs true and loadTimingConstrs false, clicking blackbox makes it true, and clicking
        // netlist again with the checkbox still clear makes it false. Only the netlist button is
        // compared, because the group makes the blackbox button its inverse.
        m_isElabFlowModified = elabOpts.linkDCPs() != m_netlistModelRB.isSelected() || elabOpts.loadTimingConstrs() != m_loadTimingConstrCB.isSelected(); 
        updateApplyButton();
      }
    };
    // All three widgets share this listener, so a click on any of them reruns the full comparison.
    m_blackboxModelRB.addActionListener(l);
    m_netlistModelRB.addActionListener(l);
    m_loadTimingConstrCB.addActionListener(l);

    m_settingsPanel = gp;
  }

  @Override
  protected String getPageInfoText() {
    return "Specify various settings associated to Elaboration";
  }

  @Override
  public void refresh(SettingsDialog dialog, Project project, PlanAheadTab planAheadTab) {

  }

  public void reset() {
    onCancel();
  }

  @Override
  protected boolean onApply() {
    // The netlist selection is written as the link-DCPs value, so choosing blackbox writes false.
    DesignCommands.setLinkDCPsForElaboration(m_project, m_netlistModelRB.isSelected());
    DesignCommands.setLoadTimingConstraintsForElaboration(m_project, m_loadTimingConstrCB.isSelected());

    // The flag is cleared once both values are written, and the button falls back to the snapshot
    // state.
    m_isElabFlowModified = false;
    updateApplyButton();
    return true;
  }

  @Override
  protected void onCancel() {
    // Cancel drops the pending flag and sets the netlist button and checkbox from the stored
    // options, read fresh from the current source set.
    m_isElabFlowModified = false;
    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    ElaborateOptions elabOpts = srcSet.getOptions();
    m_netlistModelRB.setSelected(elabOpts.linkDCPs());
    m_loadTimingConstrCB.setSelected(elabOpts.loadTimingConstrs());
    updateApplyButton();
  }

  private void updateApplyButton() {
    // Apply is disabled only when it was off when the page was shown and no change is pending
    // here.
    if (!m_defaultApplyButtonState && !m_isElabFlowModified)
      disableApplyButton();
    else
      enableApplyButton();
  }
}
