package ui.dlg.project;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.PABaseTab;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.task.SaveProjectUtils;

/**
 * Asks for a new project name and location and saves a copy of the tab's project there; the saved
 * copy becomes the open project.
 */
@SuppressWarnings("serial")
public class SaveProjectAsDialog extends BaseMsgDialog {
  /**
   * Protected so subclasses show the same title.
   */
  protected static final String TITLE = "Save Project As";

  private PABaseTab m_baseTab;
  private ProjectNameChooser m_projectNameChooser;
  private HCheckBox m_includeRunResultsCB;

  public SaveProjectAsDialog(Component parent, PABaseTab baseTab) {
    super(parent, TITLE);
    m_baseTab = baseTab;
    // Created before createPanels, which adds it to the grid.
    m_projectNameChooser = new ProjectNameChooser(parent, TITLE, true);
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(550.0F));
  }

  @Override
  protected String getInfoText() {
    return "Save this project to a new name and location.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    // addToGridPanel returns the next free row, and the check box is placed on that row.
    int gridy = m_projectNameChooser.addToGridPanel(gp, 0, 0);
    Project project = m_baseTab.getProject();
    // Suggest the current name, made unique in the chosen location.
    if (project != null) {
      // With no project, the name field keeps the chooser's own default.
      m_projectNameChooser.setProjectName(project.getName());
    }
    // Checked by default, so run results are copied unless the user clears it.
    m_includeRunResultsCB = gp.createCheckBox(0, gridy, "Include run results", true, null, true, true);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(gp, BorderLayout.CENTER);
    return panel;
  }

  @Override
  public void onOK() {
    // Each check returns before super.onOK, so a rejected name or directory keeps the dialog open.
    if (!m_projectNameChooser.checkExistingProjectFile(true)) {
      return;
    }
    if (!m_projectNameChooser.checkProjectDirectory()) {
      return;
    }
    // The name, directory and check box are all read before super.onOK closes the dialog.
    String name = m_projectNameChooser.getProjectName();
    String dir = m_projectNameChooser.getProjectDirectory(true);
    boolean includeRunResults = m_includeRunResultsCB.isSelected();
    super.onOK();
    new SaveProjectUtils(m_baseTab.getPlanAheadTab()).saveProjectAs(name, dir, null, includeRunResults, false);
  }
}
