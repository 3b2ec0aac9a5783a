/*
 * Tree node for a parameter in the GUI customization tree. It uses a lock icon when the parameter
 * belongs to a board and a parameter icon otherwise. On selection it shows the edit and remove
 * parameter menu items and enables the remove toolbar button only for editable parameters, and it
 * hides every page, group, text and add-parameter item. Editing looks up the user parameter with
 * the same name on the current component, opens the parameter edit dialog for it, and then
 * refreshes the tree and toolbar.
 */
package ui.views.packager.content.customization;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGPGuiParam;
import ui.data.Selectable;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.dialog.EditParameterDialog;
import ui.icon.HIcon;
import ui.utils.swing.HOptionPane;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.GUICustomizationTreePanel;

public class GuiParamTreeNode extends GuiCommonTreeNode
{
    public GuiParamTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGPGuiParam guiParam, boolean partOfBoard)
    {
        super(guiCustomizationTreePanel, guiParam, partOfBoard);
    }
    @Override
    protected void setIcon()
    {
        if (m_partOfBoard)
        {
            m_icon = HIcon.LOCK.getSmallIcon();
        }
        else
        {
            m_icon = HIcon.PACKAGER_PARAMETER.getSmallIcon();
        }
    }

    @Override
    public void updateMenuItems()
    {
        // The node whose name equals the panel's component name string, and any board-owned node,
        // cannot be edited or removed, so their items are hidden and the remove button is
        // disabled.
        if (!m_name.equals(m_guiCustomizationTreePanel.getComponentNameString()) && !m_partOfBoard)
        {
            m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(true);
            m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(true);
            m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(true);
        }
        else
        {
            m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
            m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);            
            m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(false);
        }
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
    }

    @Override
    public void editAction()
    {
        // Acts on the project's active selection rather than on this node; nothing happens when
        // the selection is null or is not a GUI element.
        Selectable selectable = m_guiCustomizationTreePanel.getProjectTab().getSelection().getActiveSelectedObject();
        if (selectable == null)
        {
            return;
        }
        if (!(selectable instanceof HACGCGuiCommon))
        {
            return;
        }
        if (m_partOfBoard)
        {
            HOptionPane.showMessageDialog(m_guiCustomizationTreePanel, "Editing the properties of BoardComponents is not allowed", "Non-editable component", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        HACGCGuiCommon selObj = (HACGCGuiCommon)selectable;
        // The element displayed as "Component Name" is blocked by its display name, separately
        // from the name check used for the menu items.
        if(selObj.getDisplayName().equals("Component Name"))
        {
            HOptionPane.showMessageDialog(m_guiCustomizationTreePanel, "Editing the properties of 'Component Name' is not allowed", "Non-editable parameter", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        openEditParameterDialog(selObj, m_guiCustomizationTreePanel.getIpPackagerView());
    }
    private void openEditParameterDialog(HACGCGuiCommon selectable, IpPackagerView m_parent)
    {   
        UserParameter userParameter = null;
        // The selected element is wrapped as a parameter through its native pointer only to read
        // its name, which keys the user parameter lookup.
        HACGPGuiParam node = new HACGPGuiParam(HACGPGuiParam.getCPtr(selectable), false);
        IPComponentDefinition ipComponent = m_parent.getCurrentComponent();
        userParameter =ipComponent.getUserParameter(node.getName());
        // When no user parameter has that name, the method returns without showing a dialog or
        // refreshing anything.
        if (userParameter == null)
        {
            return;
        }
        EditParameterDialog dialog = new EditParameterDialog(m_parent, userParameter);
        dialog.showDialog();
        // The tree and toolbar are refreshed after the dialog closes, whether it was confirmed or
        // cancelled.
        m_guiCustomizationTreePanel.reDrawTree();
        m_guiCustomizationTreePanel.updateToolBar();
    }
}
