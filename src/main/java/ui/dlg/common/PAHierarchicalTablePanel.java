/*
 * Adapts the generic hierarchical table panel to a project tab. Selection and highlight come from
 * the tab, or are private to the panel when it does not implement selection. A double-click on a
 * selected row runs the tab's properties command. The constructor stores the tab and flag before
 * calling initSelection, because that override and the listener it installs read them.
 * resetActiveProjectTab moves the panel's event listener from one tab's selection to another, and
 * cleanup drops the tab, selection and highlight references.
 */
package ui.dlg.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.HierarchicalTablePanel;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public abstract class PAHierarchicalTablePanel extends HierarchicalTablePanel {

    /**
     * Properties command found on the tab when the double-click listener is installed; doubleClick
     * runs it later.
     */
    private CommandHandler m_propertiesCmd;
    private boolean m_implementSelection;

    /** View where panel appears */
    protected ProjectTab m_projTab;

    /** Current selection manager */
    protected PASelectionMgr m_selection;
    protected PAHighlight m_highlight;

    public PAHierarchicalTablePanel(ProjectTab projTab,
                                    boolean implementSelection,
                                    HResource resource) {
        super(projTab.getMainWindow(), resource);
        m_projTab = projTab;
        m_implementSelection = implementSelection;
        m_selection = projTab.getSelection();
        m_highlight = projTab.getHighlight();
        initSelection();
    }

    @Override
    protected void initSelection() {
        // Without selection support, the panel gets a fresh selection manager and highlight of its
        // own, so rows picked here do not reach the tab's selection.
        if (!m_implementSelection) {
            m_selection = new PASelectionMgr();
            m_highlight = new PAHighlight();
        }
        super.initSelection();
        // Needs m_projTab already set, since the command lookup goes through the tab.
        listenForDoubleClick();
    }

    private void listenForDoubleClick() {
        m_propertiesCmd = m_projTab.findCommand(RDICommands.PROPERTIES);
        m_hierarchicalTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    PAHierarchicalTablePanel.this.doubleClick();
                }
            }
        });
    }

    protected void doubleClick() {
        Selectable obj = getSelectedObject();
        // Nothing happens when no row is selected or the properties command cannot run at the
        // moment.
        if (obj != null && m_propertiesCmd.canRunCommand()) {
            // The active selection is first pointed at this panel and the object's type, so the
            // command that follows acts on this table's pick.
            m_selection.adjustActiveSelection(obj.getObjectType(), this);
            m_propertiesCmd.runCommand();
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        m_selection = null;
        m_highlight = null;
        m_projTab = null;
    }

    @Override
    public SelectionMgr getSelection() {
        return m_selection;
    }

    @Override
    public PAHighlight getHighlight() {
        return m_highlight;
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return m_projTab.getIconForObject(obj, true);
    }

    /**
     * Takes the panel off the old selection's listeners, if there was one, before adding it to the
     * new tab's selection, so events arrive from only one tab. projTab must not be null.
     */
    public void resetActiveProjectTab(ProjectTab projTab) {
        m_projTab = projTab;
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = projTab.getSelection();
        m_selection.addEventListener(this);
        m_highlight = projTab.getHighlight();
    }

}
