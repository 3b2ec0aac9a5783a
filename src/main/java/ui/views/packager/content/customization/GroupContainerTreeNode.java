/*
 * Tree node for a group element in the customization tree. It picks the group icon, sets which
 * menu items and toolbar buttons apply to a group, and runs the group edit dialog. editAction
 * works on the panel's active selection, blocks edits to board parts, and fills a dialog from the
 * element. It then checks every changed property value and applies the changes in one setProperty
 * call, but only if every value passes.
 */
package ui.views.packager.content.customization;

import com.jidesoft.plaf.UIDefaultsLookup;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HACGC_GuiElemType;
import ui.data.Selectable;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.utils.MiscUtils;
import ui.icon.HIcon;
import ui.utils.swing.HOptionPane;
import ui.views.packager.content.GUICustomizationTreePanel;

public class GroupContainerTreeNode extends GuiCommonTreeNode {

    public GroupContainerTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGCGuiCommon group) {
        // Group nodes are always built with partOfBoard set to false.
        super(guiCustomizationTreePanel,group, false);
    }

    @Override
    protected void setIcon() {
        // Board parts get a lock icon; other groups get the look-and-feel's open-folder tree icon.
        if(m_partOfBoard ) {
            m_icon = HIcon.LOCK.getSmallIcon();
        } else {
            m_icon = UIDefaultsLookup.getIcon("Tree.openIcon"); //NOI18N
        }
    }

    @Override
    public void updateMenuItems() {
        // For a group, the parameter edit and remove items are hidden; adding parameters, text and
        // groups is offered, and the page items are hidden.
        m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);

        m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(true);
        // The panel decides whether adding a parameter is currently possible.
        m_guiCustomizationTreePanel.getAddParamMenuItem().setEnabled(m_guiCustomizationTreePanel.enableAddParamOption());

        m_guiCustomizationTreePanel.getRemoveTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddTextMenuItem().setVisible(true);

        m_guiCustomizationTreePanel.getRemoveGroupMenuItem().setVisible(true);
        m_guiCustomizationTreePanel.getEditGroupMenuItem().setVisible(true);
        m_guiCustomizationTreePanel.getAddGroupMenuItem().setVisible(true);

        m_guiCustomizationTreePanel.getRemovePageMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditPageMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddPageMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddControlsToolBarButton().setEnabled(true);
        m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(true);
    }

    @Override
    public void editAction() {
        Selectable selectable = m_guiCustomizationTreePanel.getProjectTab().getSelection().getActiveSelectedObject();
        // Works on the active selection, which need not be this node's element; any selection that
        // is not a GUI element does nothing.
        if ((selectable == null) || !(selectable instanceof HACGCGuiCommon)) {
            return;
        }
        if (m_partOfBoard) {
            HOptionPane.showMessageDialog(m_guiCustomizationTreePanel, "Editing the properties of BoardComponents is not allowed", "Non-editable component", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        HACGCGuiCommon guiCommon = (HACGCGuiCommon) selectable;
        // The dialog is told whether the element is a page, even though this node is for groups.
        boolean isPage = (guiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_PAGE);
        String title = "Edit Group";
        GuiControlsBaseDialog dialog = new GuiControlsBaseDialog(m_guiCustomizationTreePanel, title);
        dialog.setIsPage(isPage);
        String infoContent = "Edit properties of group ";
        infoContent += "'" + guiCommon.getName() + "'";
        dialog.setInfoContent(infoContent);
        dialog.setInputName(guiCommon.getDisplayName());
        dialog.setTooltipField(guiCommon.getTooltip());
        dialog.setLayoutComboItem(guiCommon.getLayout());
        dialog.showDialog();
        // Cancel makes no changes.
        if (dialog.isCancel()) {
            dialog.onCancel();
        } else {
            // Holds key/value pairs produced from the dialog for this element.
            HACGCVectorPairStrStr vector = dialog.getKeyValueVectorForEditDialog(guiCommon);
            HACGCVectorPairStrStrItr iter = vector.createIter();
            while (iter.hasNext()) {
                HACGCPairStrStr keyValue = iter.next();
                // Spaces are allowed only in description, display_name and tooltip values (matched
                // without regard to case); every other value must be a legal name without spaces.
                boolean ignoreSpaces = false;
                if (keyValue.getFirst().equalsIgnoreCase("description") ||   // NON-NLS
                    keyValue.getFirst().equalsIgnoreCase("display_name") ||  // NON-NLS
                    keyValue.getFirst().equalsIgnoreCase("tooltip")) {   // NON-NLS
                    ignoreSpaces = true;
                }
                if (!MiscUtils.isLegalIPCompName(keyValue.getSecond(), ignoreSpaces)) {
                    HOptionPane.showMessageDialog(m_guiCustomizationTreePanel.getTree(), "Invalid value specified for " + keyValue.getFirst() + " on GUI Group", "Error",  // NON-NLS
                                                         JOptionPane.ERROR_MESSAGE);
                    // The first invalid value stops the edit before any property is set and before
                    // onOK runs.
                    return;
                }
            }//while
            // When there is nothing to change, no command is issued.
            if (vector.size() > 0) {
                MiscCommands.setProperty(guiCommon, vector);
            }
            dialog.onOK();
        }
    }
}
