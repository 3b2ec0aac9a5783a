/*
 * Tree node for a user parameter, labelled with the parameter's display name or, when that is
 * empty, with its plain name. Its menu setup leaves only Edit Parameter visible. Editing works on
 * the project's active selection, not on the node's own parameter, and it opens an
 * EditParameterDialog. After the dialog returns, the tree is redrawn and the toolbar is updated.
 */
package ui.views.packager.content.customization;

import ui.data.Selectable;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.dialog.EditParameterDialog;
import ui.icon.HIcon;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.GUICustomizationTreePanel;

public class UserParamTreeNode extends RootNode {
  /**
   * constructor
   *
   * @param guiCustomizationTreePanel
   * @param userParameter
   */
  public UserParamTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, UserParameter userParameter) {

    // An empty display name falls back to getName(), so a parameter with display name "" and name
    // "WIDTH" is labelled "WIDTH".
    super(guiCustomizationTreePanel,userParameter.getDisplayName().equals("") ? userParameter.getName() : userParameter.getDisplayName(),
      userParameter);
  }

  @Override
  protected void setIcon() {

    m_icon = HIcon.PACKAGER_PARAMETER.getSmallIcon();
  }

  @Override
  public void updateMenuItems() {

    // Of the twelve menu items, only Edit Parameter stays visible, and both control toolbar
    // buttons are disabled.
    m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(true);
    m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getRemoveTextMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getEditTextMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getAddTextMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getRemoveGroupMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getEditGroupMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getAddGroupMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getRemovePageMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getEditPageMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getAddPageMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getAddControlsToolBarButton().setEnabled(false);
    m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(false);
  }
  
  
  @Override
  public void editAction() {

    // The parameter to edit is taken from the project tab's active selection. The method returns
    // without action when nothing is selected or the selection is not a UserParameter.
    final Selectable selectable = m_guiCustomizationTreePanel.getProjectTab().getSelection().getActiveSelectedObject(); 
    if ((selectable == null) || !(selectable instanceof UserParameter)) {
      return;
    }
    final UserParameter selObj = (UserParameter) selectable;
    openEditParameterDialog(selObj, m_guiCustomizationTreePanel.getIpPackagerView());
  }
  
  private void openEditParameterDialog(final UserParameter userParameter, final IpPackagerView m_parent) {

    if (userParameter == null) {
      return;
    }
    final EditParameterDialog dialog = new EditParameterDialog(m_parent, userParameter);
    dialog.showDialog();

    // The redraw and the toolbar update run only after showDialog returns, so both reflect the
    // state after the dialog has been used.
    m_guiCustomizationTreePanel.reDrawTree();
    m_guiCustomizationTreePanel.updateToolBar();
  }
}
