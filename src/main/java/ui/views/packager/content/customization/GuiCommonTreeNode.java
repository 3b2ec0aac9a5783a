/*
 * Base tree node for a GUI element: it passes the element's display name and the element itself to
 * RootNode, keeps the element and a board-part flag for subclasses, and calls setIcon only after
 * the flag is set, so overrides can read it.
 */
package ui.views.packager.content.customization;

import ui.customizerjni.HACGCGuiCommon;
import ui.views.packager.content.GUICustomizationTreePanel;

public class GuiCommonTreeNode extends RootNode {


    protected HACGCGuiCommon m_guiObj;

    protected boolean m_partOfBoard = false;

    public GuiCommonTreeNode(GUICustomizationTreePanel guiCustomizationTreePanel, HACGCGuiCommon hacgcGuiCommon, boolean partOfBoard) {
        super(guiCustomizationTreePanel, hacgcGuiCommon.getDisplayName(), hacgcGuiCommon);
        m_guiObj = hacgcGuiCommon;
        m_partOfBoard = partOfBoard;
        setIcon();
    }
}
