/*
 * Hosts the address map view: a toolbar with zoom buttons, an address-order toggle and a network
 * combo box, above a panel that holds one AddressMapGraphComponent at a time. Choosing a network,
 * flipping the order toggle or calling refreshGraph all lead to buildAddressMap. That method
 * discards the graph component, builds a new one with hover, click and double-click handlers, and
 * fills it through AddressMapGraph. Hovering a node highlights the linked master segments or slave
 * interfaces in the same grid row, and double-clicking a master segment opens its address path in
 * the workspace. The order choice is stored in user preferences.
 */
package ui.views.systembuilder.addressmap;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.HighlightIndicatorManager;
import com.yworks.yfiles.view.ItemSelectionChangedEventArgs;
import com.yworks.yfiles.view.input.ClickEventArgs;
import com.yworks.yfiles.view.input.HoveredItemChangedEventArgs;
import com.yworks.yfiles.view.input.ItemClickedEventArgs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;

import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.systembuilder.RSBAddrPathGraphView;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.addrMap.AddressMapGraphComponent;
import ui.views.systembuilder.addressmap.node.MasterSegmentNode;
import ui.views.systembuilder.addressmap.node.SlaveInterfaceNode;

public class AddressMapPanel extends HInternalFrame implements ActionListener {

    /**
     * Preference key for the address order, where true means addresses increase downwards.
     */
    private static final String ADDRESS_MAP_SORT_INCREASING_ORDER = "ADDRESS_MAP_SORT_INCREASING_ORDER";
    private SystemTab m_systemTab;
    private HPanel m_mapPanel;
    private AddressMapGraphComponent m_graphComponent;
    private AddressMapGraph m_addressMapGraph;
    private HComboBox m_networkComboBox;

    /**
     * Stays false until createPanel has filled the combo box for the first time, so the combo box
     * listener builds no maps during construction. refreshGraph builds the first network's map
     * itself.
     */
    private boolean m_buildAddrMapOnComboBoxUpdate = false;

    /**
     * The toolbar must be built before the panel. createPanel calls refreshGraph, which uses
     * m_networkComboBox, and that combo box is only created by getComboBoxPanel inside
     * createToolbar.
     */
    public AddressMapPanel(SystemTab systemTab) {
        super(PAViews.ADDRESS_MAP, systemTab);
        m_systemTab = systemTab;
        add(createToolbar(), BorderLayout.NORTH);
        m_mapPanel = createPanel();
        add(m_mapPanel, BorderLayout.CENTER);
    }

    /**
     * Creates a new map panel and fills it through refreshGraph. Only after that does it allow
     * combo box changes to trigger rebuilds.
     */
    public HPanel createPanel() {
        m_mapPanel = new HPanel(new BorderLayout());
        refreshGraph();
        m_buildAddrMapOnComboBoxUpdate = true;
        return m_mapPanel;
    }

    /**
     * Reloads the network list into the combo box and builds the map for the first network in the
     * saved order. With no networks, nothing is built and the map panel keeps whatever it holds.
     */
    public void refreshGraph() {
        ArrayList<RSBAddrNetwork> networks = getNetworks();
        m_networkComboBox.clear();
        m_networkComboBox.setItems(networks.iterator());

        if (!CollectionUtils.isEmpty(networks)) {
            buildAddressMap(networks.get(0), isUserPreferenceIncreasingOrder());
        }

    }

    /**
     * Each call replaces the graph component outright instead of updating it. Zoom and selection
     * start afresh, and the listeners are registered again on the new component. asc true means
     * addresses increase downwards.
     */
    public void buildAddressMap(RSBAddrNetwork network, boolean asc) {
        m_mapPanel.removeAll();
        initializeGraphComponent();
        m_addressMapGraph = new AddressMapGraph(m_graphComponent);
        m_addressMapGraph.createNodes(network, asc);
        m_mapPanel.add(m_graphComponent, BorderLayout.CENTER);
        m_mapPanel.revalidate();
        m_mapPanel.repaint();
    }

    public HToolBar createToolbar() {

        m_toolBar = new HToolBar(PAViews.ADDRESS_MAP, this, m_systemTab);
        // 0 is Swing's horizontal orientation constant.
        m_toolBar.setOrientation(0);

        m_toolBar.createShortcutButton("zoom_in", "Zoom In", PAResourceAtoD.AddressMapPanel_ZOOM_IN, this, this, "_address_path_graph_panel");
        m_toolBar.addSeparator();
        m_toolBar.createShortcutButton("zoom_out", "Zoom Out", PAResourceAtoD.AddressMapPanel_ZOOM_OUT, this, this, "_address_path_graph_panel");

        m_toolBar.addSeparator();
        m_toolBar.createShortcutButton("zoom_fit", "Zoom Fit", PAResourceAtoD.AddressMapPanel_ZOOM_FIT, this, this, "_address_path_graph_panel");

        m_toolBar.addSeparator();
        // The toggle's state is held only in its icon: MOVEDOWN means increasing downwards and
        // MOVEUP means upwards. isAsc and toggleIcon compare icons with ==, so any icon set on
        // this button must come straight from HIcon.
        HToggleButton btn = m_toolBar.createBooleanButton("down", "Address Increasing Downwards", PAResourceAtoD.AddressMapPanel_ADDRESS_INCREASING_DOWNWARDS, true);

        if (isUserPreferenceIncreasingOrder()) {
            btn.setIcon(HIcon.MOVEDOWN.getIcon());
            btn.setToolTipText("Address Increasing Downwards");
        }
        else {
            btn.setIcon(HIcon.MOVEUP.getIcon());
            btn.setToolTipText("Address Increasing Upwards");
        }

        m_toolBar.addSeparator();
        // The combo box panel goes into the toolbar's last command bar, after the toggle.
        m_toolBar.getLastCommandBar().add(getComboBoxPanel());

        return m_toolBar;
    }


    /**
     * Builds the network combo box. Its listener rebuilds the map for the selected network in the
     * current toggle order, but only after m_buildAddrMapOnComboBoxUpdate is set and only when an
     * item is selected.
     */
    private JPanel getComboBoxPanel() {
        String tip = "Network Combobox Panel";
        m_networkComboBox = new HComboBox(PAResourceAtoD.AddressMapPanel_NETWORK_COMBOBOX_PANEL);
        m_networkComboBox.setItems(getNetworks().iterator());

        m_networkComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RSBAddrNetwork network = null;
                if (m_buildAddrMapOnComboBoxUpdate && (network = (RSBAddrNetwork) m_networkComboBox.getSelectedItem()) != null) {
                    buildAddressMap(network, isAsc());
                }
            }
        });

        JPanel panel = new JPanel();
        panel.add(m_networkComboBox);

        return panel;
    }

    /**
     * Returns an empty list when the tab, its design or the design's system is missing, so callers
     * can iterate without null checks.
     */
    public ArrayList<RSBAddrNetwork> getNetworks() {
        if (m_systemTab != null) {
            if (m_systemTab.getDesign() != null) {
                RSBSystem system = m_systemTab.getDesign().getSystem();
                if (system != null) {
                    return system.getAddrNetworkMgr().getAddrNetworks(false);
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Creates a new component. Only when its input mode is an HGraphViewerInputMode does it route
     * hover, selection, clicks and double clicks to this panel's handlers.
     */
    public void initializeGraphComponent() {
        m_graphComponent = new AddressMapGraphComponent();

        if (m_graphComponent.getInputMode() instanceof HGraphViewerInputMode) {

            HGraphViewerInputMode inputMode = (HGraphViewerInputMode) m_graphComponent.getInputMode();


            // hovered item changed event
            inputMode.getItemHoverInputMode().addHoveredItemChangedListener((sender, args) -> {
                onHoveredItemChanged(sender, args);
            });

            inputMode.getGraphSelection().addItemSelectionChangedListener((sender, args) -> {
                onItemSelectionChanged(sender, args);
            });

            inputMode.addItemLeftClickedListener((sender, args) -> {
                onItemClicked(sender, args);
            });

            inputMode.addItemLeftDoubleClickedListener((sender, args) -> {
                onItemDoubleClicked(sender, args);
            });


            inputMode.getClickInputMode().addClickedListener((sender, args) -> onClickInputModeOnClicked(sender, args));

            // on selection changed
            inputMode.getGraphSelection().addItemSelectionChangedListener((sender, args) -> {
                onItemSelectionChanged(sender, args);
            });

            inputMode.setFocusableItems(GraphItemTypes.NONE);
        }
    }

    private void onItemSelectionChanged(Object sender, ItemSelectionChangedEventArgs<IModelItem> args) {
    }



    /**
     * Clears every highlight first, so only the newly hovered node and its partners stay lit. A
     * null item or a group node just leaves everything cleared. For a master segment node, each
     * slave interface it maps to is highlighted only if its node is in the same grid row; a slave
     * interface node does the same in reverse for its master segments. Interfaces or segments that
     * have no node in the graph are skipped.
     */
    private void onHoveredItemChanged(Object sender, HoveredItemChangedEventArgs hoveredItemChangedEventArgs) {

        HighlightIndicatorManager<IModelItem> manager = m_graphComponent.getHighlightIndicatorManager();
        manager.clearHighlights();

        IModelItem newItem = (IModelItem) hoveredItemChangedEventArgs.getItem();
        if (newItem instanceof INode && !isGroupNode((INode) newItem)) {

            manager.addHighlight(newItem);
            INode node = (INode) newItem;

            if (node.getTag() instanceof MasterSegmentNode) {
                MasterSegmentNode masterSegmentNode = (MasterSegmentNode) node.getTag();
                RSBAddrSegment masterSegment = masterSegmentNode.getMasterSegment();
                Set<RSBBaseInterface> slaveInterfaces = m_addressMapGraph.getSlaveInterfaceForMasterSegment(masterSegment);

                for (RSBBaseInterface slaveInterface : slaveInterfaces) {
                    INode slaveNode = m_addressMapGraph.getINode(slaveInterface);
                    if (slaveNode != null && slaveNode.getTag() instanceof SlaveInterfaceNode) {
                        SlaveInterfaceNode slaveInterfaceNode = (SlaveInterfaceNode) slaveNode.getTag();
                        // Row check: a master node on row 3 lights a linked slave node only when
                        // that node is also on row 3.
                        if (slaveInterfaceNode.getNodeGridData().getRowIndex()==masterSegmentNode.getNodeGridData().getRowIndex()) {
                            manager.addHighlight(slaveNode);
                        }
                    }
                }
            }

            else if (node.getTag() instanceof SlaveInterfaceNode) {

                SlaveInterfaceNode slaveInterfaceNode = (SlaveInterfaceNode) node.getTag();
                RSBBaseInterface slaveInterface = slaveInterfaceNode.getSlaveInterface();
                Set<RSBAddrSegment> masterSegments = m_addressMapGraph.getMasterSegmentsForSlaveInterface(slaveInterface);

                for (RSBAddrSegment master : masterSegments) {
                    INode masterNode = m_addressMapGraph.getINode(master);

                    if (masterNode != null && masterNode.getTag() instanceof MasterSegmentNode) {
                        MasterSegmentNode masterSegmentNode = (MasterSegmentNode) masterNode.getTag();
                        if (masterSegmentNode.getNodeGridData().getRowIndex()==slaveInterfaceNode.getNodeGridData().getRowIndex()) {
                            manager.addHighlight(masterNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * False while no graph component exists.
     */
    private boolean isGroupNode(INode node) {
        return m_graphComponent != null && m_graphComponent.getGraph().isGroupNode(node);
    }


    /**
     * A click that no earlier handler marked as handled clears the selection and the current item.
     * The event is then marked handled in every case.
     */
    private void onClickInputModeOnClicked(Object sender, ClickEventArgs args) {

        if (!args.isHandled()) {
            m_graphComponent.getSelection().clear();
            m_graphComponent.setCurrentItem(null);
        }
        args.setHandled(true);
    }


    private void onItemClicked(Object sender, ItemClickedEventArgs e) {
    }

    /**
     * Only a double click on a node tagged with a MasterSegmentNode does anything: it makes that
     * node current and opens its address path. Any unhandled double click is still marked handled,
     * even when nothing was opened.
     */
    public void onItemDoubleClicked(Object sender, ItemClickedEventArgs e) {

        if (!e.isHandled()) {
            if (e.getItem() instanceof INode) {

                INode node = (INode) e.getItem();

                if (node.getTag() != null) {
                    if (node.getTag() instanceof MasterSegmentNode) {
                        m_graphComponent.setCurrentItem(node);

                        RSBAddrPath addrPath = ((MasterSegmentNode) node.getTag()).getAddressPath();
                        openAddressPathView(addrPath);
                    }
                }
            }
            e.setHandled(true);
        }
    }

    /**
     * Null paths are ignored. Names longer than 10 characters are cut to their first 10 plus an
     * ellipsis, so ProcessorBusPath gives the title Address Path - ProcessorB..., while a name of
     * exactly 10 stays whole. The new view gets this panel as its parent component.
     */
    private void openAddressPathView(RSBAddrPath addrPath) {
        if (addrPath != null) {
            String subTitle = addrPath.getName();

            if (subTitle.length() > 10) {
                subTitle = subTitle.substring(0, 10)+"...";
            }
            String docTitle = "Address Path - "+subTitle;
            RSBAddrPathGraphView view = m_systemTab.getWorkspace().addRSBAddrPathGraph(addrPath, docTitle);
            view.setParentComponent(this);
        }
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        // The command strings are the names given to the toolbar buttons in createToolbar.
        String cmd = e.getActionCommand();

        switch (cmd) {
            case "zoom_in":
                zoomIn();
                break;
            case "zoom_out":
                zoomOut();
                break;
            case "zoom_fit":
                zoomFit();
                break;
            case "down":
                // The icon is flipped before isAsc is read, so the rebuild uses the newly chosen
                // order. toggleIcon also saves the preference. With no network selected, only the
                // icon and the preference change.
                toggleIcon();
                RSBAddrNetwork network = (RSBAddrNetwork)m_networkComboBox.getSelectedItem();

                if (network != null) {
                    buildAddressMap(network, isAsc());
                }
                break;
        }

    }


    /**
     * The zoom methods do nothing until a graph component exists.
     */
    public void zoomFit() {
        if (m_graphComponent != null) {
            m_graphComponent.zoomFit();
        }
    }

    public void zoomIn() {
        if (m_graphComponent != null) {
            m_graphComponent.zoomIn();
        }
    }

    public void zoomOut() {
        if (m_graphComponent != null) {
            m_graphComponent.zoomOut();
        }
    }


    /**
     * True only when the toggle button exists and shows the MOVEDOWN icon, so a missing button
     * reads as upward order.
     */
    public boolean isAsc() {
        AbstractButton btn = m_toolBar.getButton("down");
        return btn != null && btn.getIcon() == HIcon.MOVEDOWN.getIcon();
    }

    /**
     * Flips between the two icons, updates the tooltip and saves the matching preference. A button
     * showing any other icon is left unchanged.
     */
    public void toggleIcon() {

        AbstractButton btn = m_toolBar.getButton("down");

        if (btn != null) {

            if (btn.getIcon()==HIcon.MOVEUP.getIcon()) {
                btn.setIcon(HIcon.MOVEDOWN.getIcon());
                btn.setToolTipText("Address Increasing Downwards");
                setSortOrderForUserPreference(true);
            }
            else if (btn.getIcon()==HIcon.MOVEDOWN.getIcon()) {
                btn.setIcon(HIcon.MOVEUP.getIcon());
                btn.setToolTipText("Address Increasing Upwards");
                setSortOrderForUserPreference(false);
            }
        }

    }


    public boolean isUserPreferenceIncreasingOrder() {
        // Reads true, meaning increasing downwards, when nothing is stored under the key.
        return UserPreferences.sharedInstance().getPreference(ADDRESS_MAP_SORT_INCREASING_ORDER, true);
    }


    public void setSortOrderForUserPreference(boolean b) {
        UserPreferences.sharedInstance().setPreference(ADDRESS_MAP_SORT_INCREASING_ORDER, b);
    }
}
