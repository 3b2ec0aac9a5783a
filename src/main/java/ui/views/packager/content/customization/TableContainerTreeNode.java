/*
 * Tree node for a table in the customization tree. It cannot be selected, hides all twelve
 * parameter, text, group and page menu items, and disables the toolbar buttons for adding and
 * removing controls, so the table offers no editing from the tree.
 */
package ui.views.packager.content.customization;

import ui.customizerjni.HACGCGuiCommon;
import ui.icon.HIcon;
import ui.views.packager.content.GUICustomizationTreePanel;

/**
 * This node represents a table inside the Packager customization tree, and is not editable.
 */
public class TableContainerTreeNode extends GuiCommonTreeNode {

  public TableContainerTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGCGuiCommon table) {
    super(guiCustomizationTreePanel, table, true);


  }

  @Override
  public boolean isSelectableNode() {
    // Returning false keeps this node out of selection, even though it is still drawn in the tree.
    return false;
  }

  @Override
  protected void setIcon() {

    // When m_partOfBoard is set, the node shows the lock icon and returns early; otherwise it
    // shows the report-object icon.
    if (m_partOfBoard) {
      m_icon = HIcon.LOCK.getSmallIcon();
      return;
    }
    m_icon = HIcon.REPORT_OBJECT.getSmallIcon();
  }

  @Override
  public void updateMenuItems() {

    m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
    m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(false);
    // The add-parameter item is disabled as well as hidden, while every other item here is only
    // hidden.
    m_guiCustomizationTreePanel.getAddParamMenuItem().setEnabled(false);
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


  }

}
