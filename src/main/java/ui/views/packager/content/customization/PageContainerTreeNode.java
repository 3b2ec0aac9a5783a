/*
 * Tree node for a page in the GUI customization tree. Board-owned pages get a lock icon and have
 * every add, edit and remove action hidden or disabled. Other pages offer adding parameters, text
 * and groups, editing and removing the page, and the add and remove toolbar buttons. Editing opens
 * GuiControlsBaseDialog prefilled from the selected element and validates each changed property
 * value. The values are applied in one setProperty call, and only when all of them pass.
 */
package ui.views.packager.content.customization;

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

public class PageContainerTreeNode extends GuiCommonTreeNode
{
    public PageContainerTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGCGuiCommon page, boolean partOfBoard)
    {
        super(guiCustomizationTreePanel, page, partOfBoard);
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
            m_icon = HIcon.REPORT_OBJECT.getSmallIcon();
        }
    }
    
    @Override
    public void updateMenuItems()
    {
        m_guiCustomizationTreePanel.getEditParamMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getRemoveParamMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddParamMenuItem().setVisible(!m_partOfBoard);
        // Visibility depends only on board ownership, while enablement is left to the panel's own
        // check.
        m_guiCustomizationTreePanel.getAddParamMenuItem().setEnabled(m_guiCustomizationTreePanel.enableAddParamOption());
        m_guiCustomizationTreePanel.getRemoveTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditTextMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddTextMenuItem().setVisible(!m_partOfBoard);        
        m_guiCustomizationTreePanel.getRemoveGroupMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getEditGroupMenuItem().setVisible(false);
        m_guiCustomizationTreePanel.getAddGroupMenuItem().setVisible(!m_partOfBoard);
        m_guiCustomizationTreePanel.getRemovePageMenuItem().setVisible(!m_partOfBoard);
        m_guiCustomizationTreePanel.getEditPageMenuItem().setVisible(!m_partOfBoard);
        m_guiCustomizationTreePanel.getAddPageMenuItem().setVisible(false);
        
        m_guiCustomizationTreePanel.getAddControlsToolBarButton().setEnabled(!m_partOfBoard);
        m_guiCustomizationTreePanel.getRemoveControlToolBarButton().setEnabled(!m_partOfBoard);
    }
    @Override
    public void editAction()
    {
        // Like the parameter node, this acts on the project's active selection, not on this node.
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
        HACGCGuiCommon guiCommon = (HACGCGuiCommon)selectable;
        // The page flag comes from the element's type, so a selection that is not a page still
        // gets the layout row.
        boolean isPage = guiCommon.getType() == HACGC_GuiElemType.HACGC_GUI_PAGE;
        String title = "Edit Page";
        GuiControlsBaseDialog dialog = new GuiControlsBaseDialog(m_guiCustomizationTreePanel, title);
        dialog.setIsPage(isPage);
        String infoContent = "Edit properties of page ";
        infoContent +="'"+guiCommon.getName()+"'";
        dialog.setInfoContent(infoContent);
        dialog.setInputName(guiCommon.getDisplayName());
        dialog.setTooltipField(guiCommon.getTooltip());
        dialog.setLayoutComboItem(guiCommon.getLayout());
        dialog.showDialog();
        // On cancel nothing is read back from the dialog and no property is changed.
        if (dialog.isCancel())
        {
            dialog.onCancel();
        }
        else
        {
            HACGCVectorPairStrStr vector = dialog.getKeyValueVectorForEditDialog(guiCommon);
            HACGCVectorPairStrStrItr iter = vector.createIter();
            while (iter.hasNext())
            {
                HACGCPairStrStr keyValue = iter.next();
                // Values for the description, display name and tooltip keys, matched
                // case-insensitively, are checked with spaces allowed. All other values are
                // checked with spaces not allowed.
                boolean ignoreSpaces = false;
                if (keyValue.getFirst().equalsIgnoreCase("description") || 
                        keyValue.getFirst().equalsIgnoreCase("display_name") ||
                        keyValue.getFirst().equalsIgnoreCase("tooltip"))
                {
                    ignoreSpaces = true;
                }
                // The first invalid value shows an error and returns before setProperty or onOK,
                // so no property in the list is applied.
                if (!MiscUtils.isLegalIPCompName(keyValue.getSecond(), ignoreSpaces))
                {
                    HOptionPane.showMessageDialog(m_guiCustomizationTreePanel.getTree(), "Invalid value specified for " + keyValue.getFirst() + " on GUI Page", "Error",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // An empty list means nothing changed, so setProperty is skipped, but the dialog still
            // completes with onOK.
            if (vector.size() > 0)
            {
                MiscCommands.setProperty(guiCommon, vector);
            }
            dialog.onOK();
        }
    }
    
}
