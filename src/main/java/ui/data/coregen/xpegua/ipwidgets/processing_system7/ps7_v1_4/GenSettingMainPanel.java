/*
 * A settings page that builds its content lazily. The first setVisible(true) creates a
 * GenSettingDisplayPanel and installs it as the main page. The display panel holds a toolbar and a
 * GenSettingTreeTablePanel in a split pane. It forwards expand, reset and listener calls to that
 * tree table. expandNode translates group identifiers into tree node captions before expanding.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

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

public class GenSettingMainPanel extends ZynqPagePanel {

    /**
     * Stays null until setVisible(true) is first called.
     */
    private GenSettingDisplayPanel mainPanel = null;
    HButton ok;
    HACGCJModel m_model;

    public GenSettingMainPanel(HACGCJModel model, String title) {
        super(title);
        m_model = model;
    }

    private void createLayout() {
        initComponents();
        setMainPage(mainPanel);
    }

    /**
     * Identifiers with no caption mapping are ignored.
     */
    public void expandNode(final String nodeName) {
        if (getTreeNodeName(nodeName) != null) {
            mainPanel.expandTreeNode(getTreeNodeName(nodeName));
        }
    }

    /**
     * Hiding the page before it is first shown builds nothing. The content is created before
     * super.setVisible so the page is already set when it appears.
     */
    public void setVisible(boolean aFlag) {
        if (mainPanel == null && aFlag) {
            mainPanel = new GenSettingDisplayPanel(m_model);
            createLayout();
        }
        super.setVisible(aFlag);
    }

    /**
     * Maps fixed group identifiers to captions, for example "AxiACP" to "ACP Slave AXI Interface".
     * Any other identifier gives null.
     */
    private String getTreeNodeName(String nodeName) {
        if (nodeName.equals("DMAGrp")) {
            return "DMA Controller";
        } else if (nodeName.equals("GeneralSettingsGrp")){
            return "General";
        } else if (nodeName.equals("AxiACP")) {
            return "ACP Slave AXI Interface";
        } else if (nodeName.equals("HPAxiSlave")) {
            return "HP Slave AXI Interface";
        } else if (nodeName.equals("AxiGpGrpSlave")) {
            return "GP Slave AXI Interface";
        } else if (nodeName.equals("AxiGpGrpMaster")) {
            return "GP Master AXI Interface";
        } else {
            return null;
        }
    }

    class GenSettingDisplayPanel extends HInternalFrame implements
            HEventListener, HTclEventListener {

        GenSettingTreeTablePanel m_treeTablePanel;
        /**
         * Passed with every shortcut and search button created on this toolbar.
         */
        private static final String SHORTCUT_SUFFIX =
                "_general_setting_browser_view";
        private static final String GROUP_VIEW = "groupView";
        private JComponent m_searchPanel;

        /**
         * The tree table panel is built before buildToolBar because the search button is attached
         * to it.
         */
        public GenSettingDisplayPanel(HACGCJModel model) {
            super(PAViews.CORE_VIEW, null);
            m_treeTablePanel = new GenSettingTreeTablePanel(model, true);

            buildToolBar();
            add(m_toolBar, BorderLayout.NORTH);
            JPanel content = new JPanel(new BorderLayout());
            JideSplitPane split = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
            split.add(m_treeTablePanel);
            split.setShowGripper(true);
            split.setProportionalLayout(true);
            content.add(split);
            add(content);
        }

        /**
         * Creates the toolbar and its buttons: back to the block design page, search, collapse all
         * and expand all. updateToolbar then sets the initial enabled states.
         */
        private void buildToolBar() {
            m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
            m_toolBar.setOrientation(JToolBar.HORIZONTAL);

            m_toolBar.createShortcutButton("previousview",
                    "Switch to block design page", PAResourceEtoH.GenSettingMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE,
                    this, new GoToHomeAction(), SHORTCUT_SUFFIX);

            AbstractSearchablePanel.createSearchButton(m_treeTablePanel,
                    m_toolBar, this, SHORTCUT_SUFFIX, true);

            // One action instance serves both buttons. It expands only when the action command
            // equals "expand_all"; any other command collapses.
            ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
            m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.GenSettingMainPanel_COLLAPSE_ALL,
                    this, expandCollapse, SHORTCUT_SUFFIX);
            m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.GenSettingMainPanel_EXPAND_ALL,
                    this, expandCollapse, SHORTCUT_SUFFIX);
            m_toolBar.addSeparator();

            // initialize enable/disable states
            updateToolbar();
        }

        /**
         * Both expand and collapse buttons are always enabled here before the toolbar refreshes.
         */
        public void updateToolbar() {
            m_toolBar.enableButton("collapse_all", true);
            m_toolBar.enableButton("expand_all", true);
            m_toolBar.updateToolbar();
        }

        private class ExpandCollapseAction extends AbstractAction {

            public void actionPerformed(ActionEvent e) {
                boolean expandAll = "expand_all".equals(e.getActionCommand());
                if (expandAll)
                    m_treeTablePanel.expandAll();
                else
                    m_treeTablePanel.collapseAll();
            }
        }

        /**
         * Only events of type 7 refresh the toolbar; all other events are ignored.
         */
        public void handleEvent(HEvent event) {
            int eventType = event.getType();
            if (eventType == 7) {
                updateToolbar();
            }
        }

        public void handleTclEvent(HTclEvent event) {
        }

        public void resetAllParamValue() {
            m_treeTablePanel.resetAllParamValue();
        }

        public void addListener(ZynqModelListener listener) {
            m_treeTablePanel.addListener(listener);
        }

        public void expandTreeNode(String nodeName) {
            m_treeTablePanel.expandNode(nodeName);
        }
    }
}
