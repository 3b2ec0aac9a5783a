/*
 * Provides the GIC page, whose content is built lazily the first time setVisible(true) is called.
 * That content is an internal frame with a toolbar placed above a split pane that holds the GIC
 * tree table panel. The toolbar offers a block-design shortcut, a search button bound to the table
 * panel, and collapse-all and expand-all buttons. Those two buttons share one action that chooses
 * its behaviour from the action command. Resetting values and adding model listeners are delegated
 * straight to the table panel.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class GICMainPanel extends ZynqPagePanel
{
    /**
     * Stays null until the page is first made visible, so nothing may assume it exists before
     * then.
     */
    private GICDisplayPanel mainPanel = null;
    HButton ok;
    HACGCJModel m_model;
    
    public GICMainPanel(HACGCJModel model, String title)
    {
        super(title);
        m_model = model;
    }
    
    private void createLayout()
    {
        this.initComponents();
        this.setMainPage(mainPanel);
    }
    
    public void setVisible(boolean aFlag)
    {
        // Builds the display panel only once, on the first request to show the page. Later show
        // and hide calls reuse it, and hiding the page before it was ever shown builds nothing.
        if (mainPanel == null && aFlag)
        {
            mainPanel = new GICDisplayPanel(m_model);
            createLayout();
        }
        super.setVisible(aFlag);
    }
    
    /*
     * HInternalFrame showing the GIC table
     */
    class GICDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener 
    {
        /* GIC table panel */
        GICTreeTablePanel m_treeTablePanel;
        
        private static final String SHORTCUT_SUFFIX = "_GIC_browser_view";
        private static final String GROUP_VIEW = "groupView";
        private JComponent m_searchPanel;
        
        /**
         * Creates a panel with a toolbar and the GIC table.
         * @param model The model for Zynq content
         */
        public GICDisplayPanel(HACGCJModel model)
        {
            super(PAViews.CORE_VIEW, null);
            
            // The table panel must exist before buildToolBar, because the search button is bound
            // to it.
            m_treeTablePanel = new GICTreeTablePanel(model,true);
            buildToolBar();
            // m_toolBar is only assigned inside buildToolBar, so it has to be added after that
            // call.
            add(m_toolBar, BorderLayout.NORTH);
            //Put the table into the main panel, with split layout 
            JPanel content = new JPanel(new BorderLayout());
            // The split pane holds only the table panel; proportional layout keeps its divider
            // sized relative to the pane.
            JideSplitPane split = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
            split.add(m_treeTablePanel);
            split.setShowGripper(true);
            split.setProportionalLayout(true);
            content.add(split);
            add(content);
        }
        
        /** Build the toolbar */
        private void buildToolBar()
        {
            m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
            
            m_toolBar.createShortcutButton("previousview", 
                    "Switch to block design page", PAResourceEtoH.GICMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE,
                this, new GoToHomeAction(), SHORTCUT_SUFFIX);
            
            AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, SHORTCUT_SUFFIX, true);
            
            
            // One action instance serves both buttons, so actionPerformed distinguishes them only
            // by the command string.
            ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
            m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.GICMainPanel_COLLAPSE_ALL, this, expandCollapse,
                SHORTCUT_SUFFIX);
            
            m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.GICMainPanel_EXPAND_ALL, this, expandCollapse,
                    SHORTCUT_SUFFIX);

            m_toolBar.addSeparator();
            // Runs once so both buttons start out enabled.
            updateToolbar();
            
        }
        
        @Override
        public void updateToolbar()
        {
            m_toolBar.enableButton("collapse_all", true);
            m_toolBar.enableButton("expand_all", true);
            m_toolBar.updateToolbar();
        }
        
        private class ExpandCollapseAction extends AbstractAction
        {
            public void actionPerformed(ActionEvent e)
            {
                // Any command other than "expand_all" collapses the tree.
                boolean expandAll = "expand_all".equals(e.getActionCommand());
                
                if (expandAll)
                {
                    m_treeTablePanel.expandAll();
                }
                else
                {
                    m_treeTablePanel.collapseAll();
                }
            }
        }
        
        public void handleEvent(HEvent event)
        {
            int eventType = event.getType();
            // Only events of type 7 refresh the toolbar; all other events are ignored.
            if (eventType == 7)
            {
                updateToolbar();
            }
        }

        @Override
        public void handleTclEvent(HTclEvent event)
        {
        }
        
        /**
         * Reset All Values to Default
         */
        public void resetAllParamValue()
        {
            m_treeTablePanel.resetAllParamValue();
        }
        
        /**
         * Add Data Model Listener for the table panel 
         * @param listener
         */
        public void addListener(ZynqModelListener listener)
        {
            // Registers the listener on the table panel, not on this frame.
            m_treeTablePanel.addListener(listener);
        }
    } //End of GICDisplayPanel class
}
