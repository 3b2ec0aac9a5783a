/*
 * Binds a tree-table panel to a project tab, either sharing the tab's selection manager and
 * highlight or, when implementSelection is false, keeping private ones. Each constructor first
 * copies the tab's selection and highlight, then initSelection decides whether to replace them,
 * runs the superclass setup and attaches a mouse listener. The listener routes single left presses
 * and double clicks to hooks that subclasses override. resetActiveProjectTab rebinds the panel to
 * another tab, and cleanup unregisters the panel and drops every reference.
 */
package ui.dlg.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public abstract class PASelectableTreeTablePanel extends SelectableTreeTablePanel {   
    /**
     * When false, the panel works on its own selection manager and highlight, and
     * resetActiveProjectTab leaves them alone.
     */
    private boolean m_implementSelection;
    protected ProjectTab m_projTab;

    /**
     * Both constructors fill the selection and highlight from the tab before initSelection runs,
     * so initSelection only has to swap them when the panel must not share the tab's.
     */
    public PASelectableTreeTablePanel(ProjectTab projTab, boolean implementSelection, HResource resource) {
        super(projTab.getMainWindow(), resource);
        m_projTab = projTab;
        m_selection = projTab.getSelection();
        m_highlight = projTab.getHighlight();
        m_implementSelection = implementSelection;
        initSelection();
    }
    
    public PASelectableTreeTablePanel(ProjectTab projTab, boolean implementSelection,
                                      boolean hasScrollPane, boolean hasPreviewGadget, HResource resource) {
        super(projTab.getMainWindow(), hasScrollPane, hasPreviewGadget, resource);
        m_projTab = projTab;
        m_selection = projTab.getSelection();
        m_highlight = projTab.getHighlight();
        m_implementSelection = implementSelection;
        initSelection();
    }
    
    
    public ProjectTab getProjectTab() {
        return m_projTab;
    }
    
    @Override
    protected void initSelection() {
        // Fresh objects here keep selections made in this panel apart from the tab's selection and
        // highlight.
        if (!m_implementSelection) {
            m_selection = new PASelectionMgr();
            m_highlight = new PAHighlight();
        }
        // Runs after the choice above, so the fields already hold the final selection manager and
        // highlight when the superclass setup is called.
        super.initSelection();  
        listenForDoubleClick();
    }
    
    private void listenForDoubleClick() {
        // Single clicks are detected in mousePressed and double clicks in mouseClicked; both route
        // to hooks that are empty here and meant to be overridden.
        m_treeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtils.isLeftMouseSingleClick(e)) {
                    singleClick();
                }
            }
            
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtils.isDoubleClick(e)) {
                    doubleClick();
                }
            }
        });        
    }
    
    protected void singleClick() {
        // Do nothing
    }
    
    protected void doubleClick() {
        // Do nothing
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        // The panel is unregistered from the selection manager before the reference is dropped;
        // afterwards getFloorplan and getIconForObject throw NullPointerException because the tab
        // reference is null.
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = null;
        m_highlight = null;
        m_projTab = null;
    }
    
    @Override
    public SelectionMgr getSelection() {
        return m_selection;
    }

    public PAFloorplan getFloorplan() {
        return m_projTab.getFloorplan();
    }

    @Override
    public PAHighlight getHighlight() {
        // The cast needs the highlight, whether taken from the tab or created privately, to be a
        // PAHighlight, or it throws ClassCastException.
        return (PAHighlight) m_highlight;
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return getProjectTab().getIconForObject(obj, true);
    }
    
    /**
     * The tab reference is always replaced, but listener wiring moves only when the panel shares
     * the tab's selection; with a null tab the old listener is removed while the old manager and
     * highlight stay in the fields.
     */
    public void resetActiveProjectTab(ProjectTab projTab) {
        m_projTab = projTab;
        if (!m_implementSelection) {
            return;
        }
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        
        if (projTab != null) {
            m_selection = projTab.getSelection();
            m_selection.addEventListener(this);
            m_highlight = projTab.getHighlight();
        }
    }
    
    /**
     * Returns the count of the table items
     * Default returns 0
     */
    public int getNumItems() { return 0; }
    
    /**
     * Gets the i-th row item
     * Default returns null
     */
    public Selectable getItemAt(int i) { return null; }    
}
