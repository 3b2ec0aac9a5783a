/*
 * Lets the user pick one source file type from a combo box preselected with the type given by the
 * caller; after OK, getSrcFileType returns the text of the chosen item.
 */
package ui.dlg.design;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.source.SrcFileTypeComboBox;
import ui.views.ProjectTab;

public class SetFileTypeDialog extends BaseMsgDialog {
  private static final String TITLE = "Set Type";
  private SrcFileTypeComboBox m_typeCB;
  private String m_initType;
  private ProjectTab m_projTab;

  public SetFileTypeDialog(ProjectTab tab, String initType) {
    super(tab.getTopLevelFrame(), TITLE);
    m_projTab = tab;
    m_initType = initType;
    init();
  }

  protected String getInfoText() {
    return "Set the type of the selected sources.";
  }

  protected Component createActionContent() {
    GridPanel panel = getGridPanel();

    // row 1
    panel.createLabel(0, 0, "File type: ");
    m_typeCB = new SrcFileTypeComboBox(m_projTab.getProject());
    // The caller's initial type becomes the starting selection.
    m_typeCB.setSelectedItem(m_initType);
    panel.addComponent(1, 0, m_typeCB, true);

    return panel;
  }

  @Override
  public void onOK() {
    super.onOK();
  }

  @Override
  public void showDialog() {
    // Queued before showDialog so the focus request runs once the dialog is showing.
    SwingUtilities.invokeLater( () -> m_typeCB.requestFocus() );
    super.showDialog();
  }

  public String getSrcFileType() {
    return m_typeCB.getSelectedItem().toString();
  }

}
