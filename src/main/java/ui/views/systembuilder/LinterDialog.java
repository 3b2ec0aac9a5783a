/*
 * Dialog for RTL linter options with a single text field for the top module, prefilled from the
 * current source set's top module name. The constructor stores the tab and project and then builds
 * the content through init, and OK handling is left entirely to the base dialog.
 */
package ui.views.systembuilder;

import java.awt.Component;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.task.PlanAheadTab;

/**
 * Dialog for RTL Linter options
 */
public class LinterDialog extends BaseMsgDialog {
  private HTextField    m_nameTF;
  private PlanAheadTab  m_planAheadTab;
  private Project       m_project;

  public LinterDialog(Component parent, PlanAheadTab planAheadTab) {
    super(parent, "RTL Linter");

    m_planAheadTab = planAheadTab;
    // Must be set before init, because createActionContent reads the file manager through it.
    m_project = planAheadTab.getProject();

    init();
  }

  @Override
  protected String getInfoText() {
    return "RTL Linter";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    int gridy = 0;

    // The gridy++ moves the row index past this field, so any added field would go on the next
    // row.
    m_nameTF = gp.createTextField(0, gridy++, "Top:", m_project.getFileMgr().getCurrSrcSet().getTopModuleName(),
        PAResourceItoN.LinterDialog_TOP, true, true);

    return gp;
  }

  @Override
  public void onOK() {
    super.onOK();
  }
}
