package ui.views.systembuilder;

import java.awt.Component;

import ui.cmd.RSBCommands;
import ui.data.common.OptGroup;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.OptGroupDialog;
import ui.project.Project;

/**
 * Shows the options of one block or connection automation rule for one object and, on OK, runs
 * the rule on the object with the chosen options.
 */
public class ApplyRSBAutomationDialog extends OptGroupDialog {

  private final Project m_project;
  private final RSBSystem m_system;
  private final String m_ruleId;
  private final RSBBase m_base;
  /** Runs after the rule has been applied (e.g. to restore the selection); may be null. */
  private final Runnable m_postRun;

  /** The options are those the rule offers for the object. */
  public ApplyRSBAutomationDialog(Component parent, Project p, String title, RSBSystem sys, String ruleId, RSBBase base) {
    // The rule manager supplies the options the rule offers for this object, and no follow-up task
    // is set.
    this(parent, p, title, sys, ruleId, base, sys.getRuleMgr().getRuleOptions(base, ruleId), null);
  }

  public ApplyRSBAutomationDialog(Component parent, Project p, String title, RSBSystem sys, String ruleId, RSBBase base,
      OptGroup options, Runnable postRun) {
    super(parent, ruleId, title, options);
    m_project = p;
    m_system = sys;
    m_ruleId = ruleId;
    m_base = base;
    m_postRun = postRun;
  }

  @Override
  public void onOK() {
    // If any value is invalid, the dialog stays open and the rule is not run.
    if (!checkValues()) return;
    // writes the values of the components into the option group and closes the dialog
    super.onOK();
    // m_optGroup holds the values that super.onOK has just written.
    RSBCommands.appyBdAutomation(m_project, m_system, m_base, m_ruleId, m_optGroup);
    if (m_postRun != null) m_postRun.run();
  }

  @Override
  public void onCancel() {
    super.onCancel();
    // The follow-up task runs on cancel as well as after the rule is applied.
    if (m_postRun != null) m_postRun.run();
  }
}
