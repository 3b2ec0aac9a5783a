/*
 * Builds the ports and interfaces step of the packager view. When the current component has ports,
 * it shows a split options view that pairs an IP symbol preview with a port and interface facet
 * table under a toolbar; otherwise it shows an overlay linking to the port import dialog.
 * initContentPanel rebuilds everything from scratch and is called again from the Tcl and framework
 * event handlers. Other added or changed objects only reload the symbol preview. The symbol view
 * and the tables held in m_tablesToCleanup are disposed before each rebuild and in cleanup.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.dialog.ImportPortsDialog;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.wizards.PeripheralIPSymbol;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.PortAndInterfaceFacetTable;

/**
 * The content panel for the ports and interfaces step within the packager view.
 */
public class PortAndInterfaceContentPanel extends PackagerStepContentPanel {

    /**
     * Options panel for editing IP symbol options.
     */
    protected IPSymbolOptionsView m_symbolOptionsView;

    /**
     * The parent options panel that contains the ip symbol panel and ports and interfaces table.
     */
    protected OptionsViewSplitPane m_optionsView;

    /**
     * The tool bar.
     */
    private HToolBar m_toolBar;

    /**
     * Button to control the ip settings options panel.
     */
    private AbstractButton m_optionsBtn;

    /**
     * Default constructor.
     *
     * @param packagerView The panel view.
     */
    public PortAndInterfaceContentPanel(IpPackagerView packagerView) {
        super(packagerView, WizardView.PORTS);
    }

    /**
     * Initialize table
     */
    @Override
    public void initContentPanel() {

        // Clearing the top panel and hiding the previous overlay first lets repeated rebuilds
        // avoid stacking old content or leaving the no-ports message over a new table.
        m_topPanel.removeAll();
        m_overlay.setOverlayVisible(false);

        // The list is created on the first call; on later calls the previous build's tables are
        // cleaned up first, so the list only holds tables from the current build.
        if (m_tablesToCleanup == null) {
            m_tablesToCleanup = new ArrayList<>();
        } else {
            cleanupTables();
        }

        // The old symbol view is disposed and nulled before branching, so in the no-ports branch
        // it stays null and the event handlers' symbol refreshes become no-ops.
        if (m_symbolOptionsView != null) {
            m_symbolOptionsView.cleanup();
            m_symbolOptionsView = null;
        }

        // if there are no ports then we will display a message and a link to the port dialog and not show the tables
        if (getCurrentComponent().getAllPort().size() > 0) {

            // The split pane must exist before the symbol view, whose constructor takes it as its
            // parent container.
            m_optionsView = new OptionsViewSplitPane(m_parent.getProjectTab());
            PortAndInterfaceFacetTable portInterfaceTable = new PortAndInterfaceFacetTable(m_parent.getProjectTab(), m_parent);
            m_symbolOptionsView = new IPSymbolOptionsView(m_optionsView);

            m_tablesToCleanup.add(portInterfaceTable);
            m_optionsView.setOptionViewPanels(m_symbolOptionsView, portInterfaceTable);
            // buildToolbar assigns m_toolBar, so it must run before the toolbar is wrapped into
            // the panel on the next line.
            buildToolbar(m_optionsView, portInterfaceTable);
            // wrap the port and interface table within a panel with a tool bar for search, expand/collapse, and options toggle
            m_topPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_optionsView, false));
            // The symbol preview starts hidden; the settings toggle button built in buildToolbar
            // flips it open and closed.
            m_optionsView.setOpened(false);

        } else {
            // The label, link and label are added in order to read as one sentence, with the
            // link's listener coming from the base class for the PORTS step.
            JPanel overlayContainer = HDefaultOverlayable.createContainer();
            overlayContainer.add(HDefaultOverlayable.createLabel("Use the "));

            String tip = "Use the wizardLink to import ports from an HDL file.";
            overlayContainer.add(HDefaultOverlayable.createLink("Port Import Dialog",
                    PAResourceOtoP.PortAndInterfaceContentPanel_USE_WIZARDLINK_TO_IMPORT_PORTS, createActionListener(WizardView.PORTS.name())));
            overlayContainer.add(HDefaultOverlayable.createLabel(" to import ports from an HDL file."));

            m_overlay.setOverlayComponent(overlayContainer);
            m_overlay.setOverlayVisible(true);
        }

        // Only a floated frame is explicitly revalidated here; when the frame is docked this
        // method requests no revalidation.
        if (m_parent.getDockableFrame() != null && m_parent.getDockableFrame().isFloated()) {
            revalidate();
        }
    }

    /**
     * Builds the tool bar for the ports and interfaces step.
     */
    private void buildToolbar(OptionsViewSplitPane optionsView, PortAndInterfaceFacetTable table) {

        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_parent.getProjectTab());
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        // add a search button
        AbstractSearchablePanel.createSearchButton(table, m_toolBar, this, "_portAndInterfaceFacetTable");

        // add expand/collapse buttons
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PortAndInterfaceContentPanel_COLLAPSE_ALL, this,
                new ExpandCollapseAction(table), "_portAndInterfaceFacetTable");

        // Both shortcut buttons use ExpandCollapseAction, which expands only when the event's
        // action command is "expand_all" and collapses otherwise, so the command each button fires
        // decides its effect.
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PortAndInterfaceContentPanel_EXPAND_ALL, this,
                new ExpandCollapseAction(table), "_portAndInterfaceFacetTable");

        m_toolBar.addSeparator();

        m_toolBar.createCommandButton(PACommandNames.PACKAGER_ADD_BUS_INTERFACE, this, "_portAndInterfaceFacetTable");
        m_toolBar.createCommandButton(PACommandNames.PACKAGER_AUTO_INFER_INTERFACE, this, "_portAndInterfaceFacetTable");

        m_toolBar.addSeparator();

        String tip = "Refresh";
        m_toolBar.createButton(RefreshPackagerTableAction.createAction(m_parent.getProjectTab(), table),
                PAResourceOtoP.PortAndInterfaceContentPanel_REFRESH);

        // The toolbar is only built in the ports branch, where m_optionsView is set, but the
        // listener still checks for null before toggling the opened state.
        m_optionsBtn = m_toolBar.createSettingsToggleButton();
        m_optionsBtn.setIcon(HIcon.IP_CATALOG.getIcon());
        m_optionsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_optionsView != null) {
                    m_optionsView.setOpened(!m_optionsView.isOpened());
                }
            }
        });
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // The wrapper is built once so every case can test whether the event targets the current
        // component and which object type it concerns.
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

        switch ((RDITclEventType) event.getType()) {
            case PACKAGER_OBJECT_ADD:
                // Additions are handled only on the after-event for the current component: a port,
                // port map or bus interface triggers a full rebuild, while any other object type
                // only reloads the symbol preview.
                if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                    if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE) {
                        // build children nodes and refresh table
                        initContentPanel();
                    } else {
                        if (m_symbolOptionsView != null) {
                            m_symbolOptionsView.refreshIPSymbol();
                        }
                    }
                }
                break;
            case PACKAGER_OBJECT_CHANGE:
                if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                    // A COMPONENT change rebuilds only while ports exist; with zero ports it falls
                    // to the symbol branch, where the symbol view is null, so the no-ports overlay
                    // stays and nothing happens.
                    if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT ||
                        (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT && getCurrentComponent().getAllPort().size() > 0) ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER) {
                        // build children nodes and refresh table
                        initContentPanel();
                    } else {
                        if (m_symbolOptionsView != null) {
                            m_symbolOptionsView.refreshIPSymbol();
                        }
                    }
                }
                break;
            case PACKAGER_OBJECT_DELETE:
                // Deletions are caught on the before-event; the rebuild and symbol refresh are
                // queued with invokeLater so they run on the event thread after the current
                // dispatch returns, not inside it.
                if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isBefore()) {
                    if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP ||
                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE) {
                        // delete tree nodes and refresh the table model
                        SwingUtilities.invokeLater(() -> {
                            initContentPanel();
                            if (m_symbolOptionsView != null) {
                                m_symbolOptionsView.refreshIPSymbol();
                            }
                        });
                    }
                }
                break;
        }

        // Every Tcl event reaches the superclass, including types and components this panel
        // ignored.
        super.handleTclEvent(event);
    }

    @Override
    public void handleEvent(HEvent event) {

        switch (event.getType()) {

            // Only event type 285 from an ImportPortsDialog causes a rebuild; other sources and
            // types are ignored and, unlike Tcl events, not forwarded to the superclass.
            case 285:
                if (event.getSource() instanceof ImportPortsDialog) {
                    initContentPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup() {

        // The symbol view is released before the superclass cleanup, and the field is nulled even
        // when it was already null.
        if (m_symbolOptionsView != null) {
            m_symbolOptionsView.cleanup();
        }
        m_symbolOptionsView = null;
        super.cleanup();
    }

    /**
     * An action listener for expanding or collapsing nodes in the table tree.
     */
    public static class ExpandCollapseAction extends AbstractAction {
        /**
         * Reference to the table.
         */
        private PortAndInterfaceFacetTable m_table;

        /**
         * Default constructor.
         *
         * @param table The table to use.
         */
        public ExpandCollapseAction(PortAndInterfaceFacetTable table) {
            m_table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // A null action command fails the equals test, so any event without "expand_all"
            // collapses the tree.
            boolean expandAll = "expand_all".equals(e.getActionCommand());

            if (expandAll) {
                m_table.expandAll();
            } else {
                m_table.collapseAll();
            }
        }
    }

    /**
     * A more fixed form of options view.
     */
    private class IPSymbolOptionsView extends OptionsView {

        /**
         * An ip symbol displayed within the options view.
         */
        private PeripheralIPSymbol m_IPSymbol;

        /**
         * Private constructor.
         *
         * @param parent The parent options view container.
         */
        private IPSymbolOptionsView(OptionsViewSplitPane parent) {

            // The outer panel's parent view supplies both the project tab and the current
            // component; the symbol is loaded once here and reloaded later only through
            // refreshIPSymbol.
            super(parent, PortAndInterfaceContentPanel.this.m_parent.getProjectTab(), "IP Symbol Preview");

            m_IPSymbol = new PeripheralIPSymbol(PortAndInterfaceContentPanel.this.m_parent.getCurrentComponent(),
                    PortAndInterfaceContentPanel.this.m_parent.getProjectTab());
            m_IPSymbol.loadIPSymbol();

            // The default title pane is hidden and replaced by a dashed title bar carrying
            // right-aligned reset and close buttons with four pixels of vertical padding.
            showTitlePane(false);

            JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            rightPanel.setOpaque(false);
            rightPanel.add(createResetButton());
            rightPanel.add(createFrameCloseButton());

            HDashTitle titlePanel = new HDashTitle(getOptionsTitle());
            rightPanel.setBorder(SwingUtils.createEmptyBorder(4, 0, 4, 0));
            titlePanel.addRightComponent(rightPanel);

            JPanel basePanel = new JPanel(new BorderLayout());
            basePanel.add(titlePanel, BorderLayout.NORTH);
            basePanel.add(m_IPSymbol);

            // add a padding to the total size for right border
            Dimension prefSize = basePanel.getPreferredSize();
            // One pixel is added to the width for the right border, e.g. a preferred size of 200
            // by 150 becomes 201 by 150; the height is unchanged.
            basePanel.setPreferredSize(new Dimension(prefSize.width + 1, prefSize.height));
            add(basePanel, BorderLayout.CENTER);
        }

        @Override
        protected void reset() {
            // Resetting discards nothing else; it just reloads the symbol from the current
            // component's data.
            refreshIPSymbol();
        }

        /**
         * Refresh the ip symbol.
         */
        protected void refreshIPSymbol() {
            // The null check makes a refresh after cleanup a no-op; updateUI reinstalls the UI
            // delegates so the reloaded symbol is drawn again.
            if (m_IPSymbol != null) {
                m_IPSymbol.loadIPSymbol();
                updateUI();
            }
        }

        /**
         * Cleanup the ip symbol.
         */
        public void cleanup() {
            // Nulling the symbol after cleanup makes repeated cleanup calls harmless and stops
            // later refreshes from touching a disposed symbol.
            if (m_IPSymbol != null) {
                m_IPSymbol.cleanup();
                m_IPSymbol = null;
            }
        }
    }
}
