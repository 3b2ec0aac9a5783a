/*
 * Builds the options side panel of the AI Engine array report view, with three tabs: a checkbox
 * tree of drawable layers, a table of editable colors, and a general settings panel. The layer
 * tree is filled from the view's compiler solution, so design layers appear only for the instance,
 * buffer and net kinds that the solution contains. Checkbox changes in the tree, color edits in
 * the table and the general checkbox are each written to the shared UserPreferences instance,
 * followed by a repaint of the diagram editor. A reset action asks which of the three groups to
 * restore, then writes the default values back through the same paths.
 */
package ui.frank.report.build.aie.aiearray;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import ui.PlanAhead;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.FrankUserPreference;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockPort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.MetricBinDisplayProps;
import ui.frmwork.UserPreferences.Type;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.HMathUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.BaseTab;

/**
 * Options panel tied to one AieArrayReportView, whose compiler solution defines the design layers
 * and whose diagram editor is repainted after each change.
 */
public class AieArrayOptionsView extends OptionsView {
    private AieArrayReportView m_view;
    private HTabbedPane m_tabbedPane;
    private HTreeModel m_layerTreeModel;
    private LayerTree m_layerTree;
    /**
     * Folder that holds the Unused and Used device layer folders; the reset action re-checks its
     * whole subtree.
     */
    private ArrayLayerNode m_deviceLayerNode;
    private ArrayLayerNode m_unusedLayerNode;
    private ArrayLayerNode m_usedLayerNode;
    /**
     * Parent of the Graph Instance, Bank Buffers and Nets folders; a folder is attached only if
     * the solution yields at least one layer type for it.
     */
    private ArrayLayerNode m_designLayerNode;
    private ArrayLayerNode m_instanceNode;
    private ArrayLayerNode m_memNode;
    private ArrayLayerNode m_netNode;

    /**
     * General tab checkbox backed by the FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION preference.
     */
    private HCheckBox m_showPortToBufferConnCB;
    /**
     * Backing model of the Colors tab; rows are fixed when it is built.
     */
    private ColorPreferenceModel m_colorTableModel;
    /**
     * Reset checkboxes are created by ChooseOptionsToResetDialog each time it builds its content,
     * and the reset action reads them once the dialog closes with OK.
     */
    private HCheckBox  m_resetLayersCB;
    private HCheckBox  m_resetColorsCB;
    private HCheckBox  m_resetGeneralCB;

    /**
     * m_view has to be set before installOptionsPanels, because building the layer tree model
     * reads the compiler solution from it; the sync step comes last since it needs both the tree
     * and its layer nodes.
     */
    public AieArrayOptionsView(OptionsViewSplitPane parent, BaseTab tab, AieArrayReportView view) {
        super(parent, tab, "Options");
        m_view = view;
        installOptionsPanels();
        syncOptionsViewFromUserPreferences();
        setPreferredSize(SwingUtils.scaleSize(300, 150));
    }

    /**
     * Builds the three tabs in a fixed order (Layers, Colors, General), then adds the options
     * button panel as the tab strip's trailing component.
     */
    private void installOptionsPanels() {
        String tip = "Tabbed Pane";
        m_tabbedPane=
            new HTabbedPane(JTabbedPane.TOP,FrankResource.AieArrayOptionsView_TABBED_PANE);

        // The tabbed pane becomes the whole content and the inherited title bar is hidden.
        showTitlePane(false);
        setContent(m_tabbedPane);
        // Layers Options
        m_tabbedPane.addTab("Layers", createLayerOptionsPanel(), FrankResource.AieArrayOptionsView_LAYERS);
        
        // Colors Options
        GridPanel colorGrid = createColorOptionsGridPanel();
        m_tabbedPane.addTab("Colors", colorGrid, FrankResource.AieArrayOptionsView_COLORS);

        // General Options
        Component genPnl = createGeneralPanel();
        JScrollPane jScrollPane = new HScrollPane(genPnl);
        m_tabbedPane.addTab("General", jScrollPane, FrankResource.AieArrayOptionsView_GENERAL);
        // Runs updateGeneralOptionView on every tab switch, whichever tab is selected.
        m_tabbedPane.addChangeListener( new ChangeListener() {
           public  void stateChanged( ChangeEvent e ) {
               updateGeneralOptionView();
           }
        } );
        m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
    }

    /**
     * initLayerTreeModel must run first, since the LayerTree constructor is handed
     * m_layerTreeModel and would otherwise get null.
     */
    private Component createLayerOptionsPanel() {
        initLayerTreeModel();  
        String tip = "Layer Tree";
        m_layerTree = new LayerTree (FrankResource.AieArrayOptionsView_LAYER_TREE, m_layerTreeModel);
        m_layerTree.setCellRenderer(new ArrayLayerRenderer(m_layerTree));
        m_layerTree.setGroupingParent(m_tabbedPane, "Layers");
        HScrollPane scrollPane = new HScrollPane(m_layerTree);
        // Each STATE_CHANGE event carries the toggled node's TreePath as its propagation id. That
        // path is pushed onto the stack, and its last node is matched against the three leaf node
        // kinds. Folder nodes match none of them and change no preference.
        m_layerTree.addStateChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
                    Deque<TreePath> stack = new ArrayDeque<>();
                    stack.push((TreePath)evt.getPropagationId());
                    while (!stack.isEmpty()) {
                        TreePath path = stack.pop();
                        Object node = path.getLastPathComponent();
                        if (node instanceof ArrayDeviceLayerNode) {
                            TriState visibility = m_layerTree.getState(path);
                            // Only a fully checked state counts as visible; both False and a mixed
                            // state hide the layer type.
                            UserPreferences.sharedInstance().setShow(((ArrayDeviceLayerNode)node).getType(), (visibility == TriState.True), false);
                        } else if (node instanceof ArrayDesignLayerNode) {
                            TriState visibility = m_layerTree.getState(path);
                            ((ArrayDesignLayerNode)node).setVisibility((visibility == TriState.True));
                        } else if (node  instanceof DMAUsageHeapmap) {
                            // Heat map bins keep their visibility on their own
                            // MetricBinDisplayProps, not in a UserPreferences layer flag.
                            TriState visibility = m_layerTree.getState(path);
                            ((DMAUsageHeapmap) node).setVisibility((visibility == TriState.True));
                        }
                    }
                }
                
                // The repaint runs for every vetoable change the tree reports, not only
                // STATE_CHANGE, and is skipped while the diagram has no editor yet.
                if ( m_view.getDiagramView().getEditor()!=null) {
                    m_view.getDiagramView().getEditor().repaintAll();
                }
            }
        });
        return scrollPane;

    }
    /**
     * Sets each leaf's initial checkbox state. Design leaves sit two levels under the Design
     * folder (folder, then leaf) and take their stored show preference. Device leaves take
     * isShowingDef, which always returns true, so they always start checked.
     */
    private void syncOptionsViewFromUserPreferences() {
        for (int i = 0; i < m_designLayerNode.getChildCount(); i++) {
            ArrayLayerNode layerNode = (ArrayLayerNode)m_designLayerNode.getChildAt(i);
            for (int j = 0; j < layerNode.getChildCount(); j++) {
                ArrayDesignLayerNode node = (ArrayDesignLayerNode)layerNode.getChildAt(j);
                m_layerTree.setState(node.getTreePath(), node.isShowPref() ? TriState.True : TriState.False);
            }
        }
        
        for (int i = 0; i < m_unusedLayerNode.getChildCount(); i++) {
            ArrayDeviceLayerNode node = (ArrayDeviceLayerNode)m_unusedLayerNode.getChildAt(i);
            m_layerTree.setState(node.getTreePath(), node.isShowingDef() ? TriState.True : TriState.False);
        }
        for (int i = 0;i < m_usedLayerNode.getChildCount(); i++) {
            ArrayDeviceLayerNode node = (ArrayDeviceLayerNode)m_usedLayerNode.getChildAt(i);
            m_layerTree.setState(node.getTreePath(), node.isShowingDef() ? TriState.True : TriState.False);
        }

    }
    /**
     * Builds the tree as a hidden root with Device (Unused, Used) and then Design (Graph Instance,
     * Bank Buffers, Nets). Device leaves are fixed, and design leaves come from scanning the
     * compiler solution.
     */
    @SuppressWarnings("unchecked")
    private void initLayerTreeModel() {
        ArrayLayerNode rootNode = new ArrayLayerNode("Device", null);
        // The unused and used arrays list the same eight resource kinds in the same order, so the
        // two folders show matching rows.
        Type[] unusedtypes = new Type[] {
                Type.AIE_ARRAY_CORE,
                Type.AIE_ARRAY_MEMORY,
                Type.AIE_ARRAY_DMA,
                Type.AIE_ARRAY_CTRL,
                Type.AIE_ARRAY_TRACE,
                Type.AIE_ARRAY_STREAM_SWITCH,
                Type.AIE_ARRAY_FIFO,
                Type.AIE_ARRAY_PL
        };
        Type[] usedtypes = new Type[] {
                Type.AIE_ARRAY_USED_CORE,
                Type.AIE_ARRAY_USED_MEMORY,
                Type.AIE_ARRAY_USED_DMA, 
                Type.AIE_ARRAY_USED_CTRL   ,
                Type.AIE_ARRAY_USED_TRACE  ,
                Type.AIE_ARRAY_USED_STREAM_SWITCH,
                Type.AIE_ARRAY_USED_FIFO,
                Type.AIE_ARRAY_USED_PL};
        
        m_deviceLayerNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Device"), null);
        rootNode.add(m_deviceLayerNode);
        m_unusedLayerNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Unused"), null);
        m_usedLayerNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Used"), null);
        m_deviceLayerNode.add(m_unusedLayerNode);
        m_deviceLayerNode.add(m_usedLayerNode);
        m_layerTreeModel = new HTreeModel(rootNode);
        for (Type typ : unusedtypes) {
            m_unusedLayerNode.add(new ArrayDeviceLayerNode(typ));
        }
        for (Type typ : usedtypes) {
            m_usedLayerNode.add(new ArrayDeviceLayerNode(typ));
        }
        m_designLayerNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Design"), null);
        
        // INSTANCES
        m_instanceNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Graph Instance"), null);
        ArrayList<Type> graphTypes = new ArrayList<Type>();
        // The solution is read without a null check; a view with no compiler solution would fail
        // here.
        AieCompilerSolution sol = m_view.getCompilerSolution();
        boolean isPLFunc = false;
        boolean isPLIO = false;
        // Classifies PL-assigned instances: a FUNCTION block type marks a PL kernel, and any other
        // block type marks PL I/O. Both loops stop as soon as both kinds have been seen.
        for (Entry<Integer, ArrayList<AieBlockInstance>> entry : sol.getPLAssignedInstances().entrySet()) {
            for (AieBlockInstance inst : entry.getValue()) {
                if (inst.getBlockType().equals(AieBlock.Type.FUNCTION)) {
                    isPLFunc = true;
                } else {
                    isPLIO = true;
                }
                if (isPLFunc && isPLIO) {
                    break;
                }
            }                
            if (isPLFunc && isPLIO) {
                break;
            }
        }
        
        // Adding types in this order fixes the child order: kernels, PL kernels, PL I/O, DMA,
        // control.
        if (sol.getAssignedCoreInstances().size() > 0) {
            graphTypes.add(Type.AIE_ARRAY_FUNCTION);
        }
        if (isPLFunc) {
            graphTypes.add(Type.AIE_ARRAY_PL_FUNCTION);
        }
        if (isPLIO) {
            graphTypes.add(Type.AIE_ARRAY_PL_IO);
        }
        if (sol.getAssignedDmaInstances().size() > 0) {
            graphTypes.add(Type.AIE_ARRAY_DMA_INSTANCE);
        }
        if (sol.getAssignedCtrlInstances().size() > 0) {
            graphTypes.add(Type.AIE_ARRAY_CTRL_INSTANCE);
        }
        // The Graph Instance folder is attached only when at least one instance kind is present,
        // so an empty solution shows no such folder.
        if (graphTypes.size() > 0) {
            m_designLayerNode.add(m_instanceNode);
            for (Type typ : graphTypes) {
                m_instanceNode.add(new ArrayDesignLayerNode(typ));
            }
        }
        HashSet<Type> memTypes = new HashSet<Type>();
        // Classifies each bank buffer into one of five kinds. RTP and LUT port types come first,
        // then a reserved access core, then DMA FIFO, and the rest count as plain buffers.
        for (Entry<AieMemoryBankColSite, ArrayList<AieMemoryBuffer>> entry : sol.getAssignedBuffers().entrySet()) {
            for (AieMemoryBuffer buf : entry.getValue()) {
                // A buffer with no row ends the scan of the current site's list; the outer loop
                // continues with the next site.
                if (buf.getRow() == null) {
                    break;
                }
                if (buf.getType().equals(AieBlockPort.PortType.RTP)) {
                    memTypes.add(Type.AIE_ARRAY_RTP_BUFFER);
                } else if (buf.getType().equals(AieBlockPort.PortType.LUT)) {
                    memTypes.add(Type.AIE_ARRAY_LUT_BUFFER);
                } else if (buf.getReservedMemAccessCore() != null ) {
                    memTypes.add(Type.AIE_ARRAY_RESERVED_BUFFER);
                } else if (buf.isDmaFifo()) {
                    memTypes.add(Type.AIE_ARRAY_FIFO_BUFFER);
                } else {
                    memTypes.add(Type.AIE_ARRAY_BUFFER);
                }
                // stop once every buffer kind has been found
                if (memTypes.size() == 5) {
                    break;
                }
            }
            // Five is the number of buffer kinds the chain above can produce, so once all five are
            // found, no further site can add another.
            if (memTypes.size() == 5) {
                break;
            }
        }
        m_memNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Bank Buffers"), null);
        if (memTypes.size() > 0) {
            m_designLayerNode.add(m_memNode);
            // Children follow this fixed order, not the order in which the kinds were found.
            Type[] memTyp = new Type[] {Type.AIE_ARRAY_BUFFER, Type.AIE_ARRAY_RTP_BUFFER, Type.AIE_ARRAY_LUT_BUFFER,
                    Type.AIE_ARRAY_RESERVED_BUFFER, Type.AIE_ARRAY_FIFO_BUFFER};
            for (Type typ : memTyp) {
                if (memTypes.contains(typ)) {
                    m_memNode.add(new ArrayDesignLayerNode(typ));
                }
            }
        }
        HashSet<Type> netTypes = new HashSet<Type>();
        // The else-if chain gives each net one kind, by priority: trace, cascade, packet,
        // broadcast, memory window, plain. For example, a trace net with cascade type counts only
        // as trace. Packet and plain routed nets appear only when the solution has routing.
        for (Entry<String, AieNet> entry : sol.getNets().entrySet()) {
            AieNet net = entry.getValue();
            if (net.isTraceNet()) {
                netTypes.add(Type.AIE_ARRAY_TRACE_NET);
            } else if (net.getNetType().equals(AieBlockPort.PortType.CASCADE)) {
                netTypes.add(Type.AIE_ARRAY_CASCADE_NET);
            } else if (sol.hasRouting() && net.getNetType().equals(AieBlockPort.PortType.PKTSTREAM)) {
                netTypes.add(Type.AIE_ARRAY_PACKET_NET);
            } else if (sol.hasRouting() && 
                    net.getRelatedNetWithConn() != null ||
                     net.getMasterEndpoints().size() > 1) {
                netTypes.add(Type.AIE_ARRAY_BROADCAST_NET);
            } else if (net.getSiteConnections().size() == 0 &&
                    net.getBuffers().size() > 0) {
                netTypes.add(Type.AIE_ARRAY_WINDOW_NET);
            } else if (sol.hasRouting() &&
                    net.getSiteConnections().size() > 0) {
                netTypes.add(Type.AIE_ARRAY_NET);
            }
            // stop once every net kind has been found
            if (netTypes.size() == 6) {
                break;
            }
        }
        m_netNode = new ArrayLayerNode(new HFolder(RDISelectableType.NONE,"Nets"), null);
        Type[] netTyp = new Type[] {Type.AIE_ARRAY_NET, Type.AIE_ARRAY_CASCADE_NET,
                                    Type.AIE_ARRAY_BROADCAST_NET,
                                    Type.AIE_ARRAY_PACKET_NET,
                                    Type.AIE_ARRAY_WINDOW_NET,
                                    Type.AIE_ARRAY_TRACE_NET};
        // The Nets folder is attached only when some kind was found, and its children follow the
        // fixed netTyp order.
        if (netTypes.size() > 0) {
            for (Type typ : netTyp) {
                if (netTypes.contains(typ)) {
                    m_netNode.add(new ArrayDesignLayerNode(typ));
                }
            }
            m_designLayerNode.add(m_netNode);
        }
        
        
        // Added after the Device folder, so Design is listed second.
        rootNode.add(m_designLayerNode);
    }
   
    /**
     * The checkbox starts from the stored preference, which defaults to true if unset. Clicking it
     * writes the preference at once and repaints the diagram.
     */
    private Component createGeneralPanel() {

        GridPanel gridPanel = new GridPanel(false);
        int gridy = 0;
        
        boolean isShowPortToBuffer = UserPreferences.sharedInstance().getPreference("FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION", true);
        m_showPortToBufferConnCB = gridPanel.createCheckBox(0, gridy++, "Show port to buffer connections", 
                isShowPortToBuffer, FrankResource.AieArrayOptionsView_SHOW_PORT_TO_BUFFER_CONNECTIONS, true, true);
        m_showPortToBufferConnCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UserPreferences.sharedInstance().setPreference("FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION", m_showPortToBufferConnCB.isSelected());
                m_view.getDiagramView().getEditor().repaintAll();
            }
        });
           
        return gridPanel;
    }

    private void updateGeneralOptionView() {
    }
    
    /**
     * Wraps the color table in a grid panel for the Colors tab.
     */
    private GridPanel createColorOptionsGridPanel() {
        GridPanel gridPanel = new GridPanel(false);
        m_colorTableModel = new ColorPreferenceModel();
        String tip = "Table";
        HTable table = new HTable(m_colorTableModel, FrankResource.AieArrayOptionsView_TABLE);
        table.setGroupingParent(m_tabbedPane, "Colors");
        // Automatic column sizing is skipped in incognito mode, while the color column's preferred
        // width is set in either case.
        if ( !m_view.isIncognitoMode())  {
            table.sizeAllColumns(); // Size columns to data
        }
        HTableUtils.setPreferredColumnWidth(table, ColorPreferenceModel.COLOR_COL, 
                SwingUtils.scaleSize(125.0f));
        JPanel colorOptionsPanel = createColorOptionsPanel(table);
        gridPanel.addToCenter(colorOptionsPanel);
        return gridPanel;
    }
    
    /**
     * A 1x1 GridLayout makes the scroll pane fill the panel. Giving the viewport the table's
     * background keeps the space below the last row the same color as the rows.
     */
    private JPanel createColorOptionsPanel(JTable table) {
        JPanel objectsDisplayPanel = new JPanel();
        objectsDisplayPanel.setLayout( new GridLayout(1,1,5,5) );

        JScrollPane tableScrollPane = new HScrollPane(table);
        tableScrollPane.getViewport().setBackground(table.getBackground());
        objectsDisplayPanel.add(tableScrollPane);
        // Single selection on both the row model and the column model, together with cell
        // selection, limits the table to one selected cell.
        table.setCellSelectionEnabled(true);

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         
        TableColumnModel columnModel = table.getColumnModel();
        selectionModel = columnModel.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Integer cells managed by a DefaultCellEditor start editing on one click instead of the
        // usual two.
        TableCellEditor cellEditor = table.getDefaultEditor(Integer.class);
        if (cellEditor != null && cellEditor instanceof DefaultCellEditor) {
            DefaultCellEditor defaultCellEditor = (DefaultCellEditor) cellEditor;
            defaultCellEditor.setClickCountToStart(1);
        }
        
        return objectsDisplayPanel;
    }
    
    // Reset Button Panel Methods

    protected JButton createResetButton() {
        // The base class builds the button around this action.
        ResetToDefaultsAction resetToDefaultsAction = new ResetToDefaultsAction();
        return super.createResetButton(resetToDefaultsAction);
    }
    
    /**
     * Shows the reset dialog and, if confirmed, resets each chosen group: layer checkboxes,
     * colors, and the general option. It then repaints once.
     */
    private class ResetToDefaultsAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {

            // The dialog's content creates the three m_reset checkboxes, so they can only be read
            // after showDialog returns.
            ChooseOptionsToResetDialog dlg =
                    new ChooseOptionsToResetDialog(SwingUtils.getTopLevelFrame(m_view));
            dlg.showDialog();
            // Cancelling leaves every preference unchanged.
            if (!dlg.isOK()) return;
            
            // The cast assumes the shared preferences object is a FrankUserPreference; any other
            // subclass would throw ClassCastException here.
            FrankUserPreference prefs = (FrankUserPreference) UserPreferences.sharedInstance();
            if (m_resetLayersCB.isSelected()) {
                // Sets the Design and Device folder paths back to fully checked.
                m_layerTree.setState(m_designLayerNode.getTreePath(), TriState.True);
                m_layerTree.setState(m_deviceLayerNode.getTreePath(), TriState.True);
            }
            if (m_resetColorsCB.isSelected()) {
                prefs.initAieArrayViewPref();
            }
            if (m_resetGeneralCB.isSelected()) {
                // The preference is written directly instead of through the checkbox's action
                // listener, because changing the selection in code does not pass through that
                // listener.
                m_showPortToBufferConnCB.setSelected(true);
                UserPreferences.sharedInstance().setPreference("FRANK_AIE_SHOW_PORT_TO_BUFFER_CONNECTION", m_showPortToBufferConnCB.isSelected());
            }
            
            m_view.getDiagramView().getEditor().repaintAll();
            
        }
    }
    
    /**
     * Modal prompt with three checkboxes, all selected by default, that choose which option groups
     * the reset action restores.
     */
    private class ChooseOptionsToResetDialog extends BaseMsgDialog {

        private ChooseOptionsToResetDialog(Component toplevelWindow) {
            super(toplevelWindow, "Reset Options");
            init();
            setPreferredWidth(SwingUtils.scaleSize(250.0f));
        }

        @Override
        protected String getInfoText() {
            return "Choose options to reset.";
        }

        @Override
        protected Component createActionContent() {
            // Each call replaces the outer class's three reset checkbox fields with new, selected
            // checkboxes.
            GridPanel gp = new GridPanel();
            gp.setBorder(new HTitledBorder("Options"));

            int gridy = 0;
            m_resetLayersCB = gp.createCheckBox(0, gridy++, "Layers", true,
                                        FrankResource.AieArrayOptionsView_LAYERS, true, true);
            m_resetColorsCB = gp.createCheckBox(0, gridy++, "Colors", true,
                                        FrankResource.AieArrayOptionsView_COLORS, true, true);
            m_resetGeneralCB = gp.createCheckBox(0, gridy++, "General", true,
                                        FrankResource.AieArrayOptionsView_GENERAL, true, true);
            return gp;
        }
    }
       
    // Inner Class - ArrayLayerNode
    
    public class ArrayLayerNode extends HTreeNode {

    	/**
    	 * May be null; the renderer then falls back to its default icon, which is what folder
    	 * nodes get.
    	 */
    	protected Icon m_icon;
    	
        public ArrayLayerNode(Object userObject, Icon icon) {
            super(userObject);
            
            m_icon = icon;
        }
        
        public Icon getIcon() {
        	return m_icon;
        }
        
        /**
         * Folder nodes carry an HFolder as user object, so their label is that object's toString.
         */
        public String getText() {
            return getUserObject().toString();
        }

		/**
		 * Base hook for collecting selectables under a node; this class adds nothing to the set.
		 */
		public void getSelectables(HashSet<Selectable> col) {
		}
        
        
    }
    
    /**
     * Tree leaf for a design layer type. Its checkbox maps onto the type's show flag in
     * UserPreferences.
     */
    public class ArrayDesignLayerNode extends ArrayLayerNode {
        UserPreferences.Type m_type;
        public ArrayDesignLayerNode(Type type) {
            // The stored icon is a fill color swatch, but getIcon below ignores it and draws from
            // the line color instead.
            super(type.getName(),
                  LayerImageFactory.getColorSwatch(
                          UserPreferences.sharedInstance().getFillColor(type)));
            m_type = type;
        }
        
        @Override
        public Icon getIcon() {
            // Builds a new swatch from the current line color on each call, so color table edits
            // show at the next tree repaint.
            return LayerImageFactory.getColorSwatch(
                    UserPreferences.sharedInstance().getLineColor(m_type));
        }

        @Override
        public String getText() {
            return m_type.getName();
        }        
        
        public void setVisibility(boolean isShow) {
            UserPreferences.sharedInstance().setShow(m_type, isShow, false);
        }
        
        public Type getPrefType() {
            return m_type;
        }
        
        /**
         * Reads the stored show flag; the sync step uses it to set this leaf's initial checkbox.
         */
        public boolean isShowPref() {
            return UserPreferences.sharedInstance().isShow(m_type);
        }
        
    }
    /**
     * Tree leaf for a device resource type; the Type itself is the user object, and the label
     * comes from its name.
     */
    public class ArrayDeviceLayerNode extends ArrayLayerNode {
        UserPreferences.Type m_typ;
        public ArrayDeviceLayerNode(Type typ) {
            super(typ,             LayerImageFactory.getColorSwatch(
                    UserPreferences.sharedInstance().getLineColor(typ)));
            m_typ = typ;
        }
        @Override
        public Icon getIcon() {
            return LayerImageFactory.getColorSwatch(
                    UserPreferences.sharedInstance().getLineColor(m_typ));
        }

        @Override
        public String getText() {
            return m_typ.getName();
        }
        
        public UserPreferences.Type getType() {
            return m_typ;
        }
        
        /**
         * Always true, so device layers start checked no matter what show flag is stored.
         */
        public boolean isShowingDef() {
            return true;
        }
        
        
    }
    /**
     * Tree leaf for one bin of a metric display, labelled by its range. From 0 to 16 gives "0 -
     * 16", and from 64 to infinity gives "> 64". The (int) casts truncate, so a bound of 12.7
     * displays as 12.
     */
    public class DMAUsageHeapmap extends ArrayLayerNode {
        String m_name;
        /**
         * This field hides the inherited m_icon, which the super call leaves null; getIcon returns
         * this one.
         */
        Icon m_icon;
        public DMAUsageHeapmap(MetricBinDisplayProps bin) {
            super(bin, null);
            m_name = Integer.toString((int)bin.getFrom());
            if (HMathUtils.isInfinity(bin.getTo())) {
                m_name = "> " + Integer.toString((int)bin.getFrom());
            } else {
                m_name = m_name + " - " + Integer.toString((int)bin.getTo());
            }
            m_icon =  LayerImageFactory.getColorSwatch(bin.getColor());
        }
        
        @Override
        public Icon getIcon() {
            return m_icon;
        }

        @Override
        public String getText() {
            return m_name;
        }
        
        public MetricBinDisplayProps getBinProps() {
            return (MetricBinDisplayProps)getUserObject();
        }
        public boolean isShow() {
            return getBinProps().getShow();
        }
        
        public void setVisibility(boolean isShow) {
            getBinProps().setShow(isShow);
        }
        
    }

    /**
     * Checkbox tree whose per-path states live in a local HashMap keyed by TreePath, with new
     * paths reported as checked by default.
     */
    private class LayerTree extends HCheckBoxTree {
        private Map<TreePath, Object> m_states = new HashMap<TreePath, Object>();

        
        private LayerTree(HResource resource, HTreeModel model) {
            super(resource);
            setDefaultState(TriState.True);
            setStateModel(new HTree.IStateModel() {
                public Object get(TreePath path) {
                    return m_states.get(path);
                }

                public Object put(TreePath path, Object state) {
                    if (state == null) {
                        // Null states are rejected so the map never holds a null that get() could
                        // not tell apart from a missing entry.
                        throw new NullPointerException("state is null");
                    }
                    return m_states.put(path, state);
                }

                public void clear() {
                    m_states.clear();
                }
            });

            // The state model is installed before the model, so states set later go into m_states.
            this.setModel(model);

            // All folders start expanded. The root is hidden and its children get expand handles.
            expandAll();
            
            setRootVisible(false);
            setShowsRootHandles(true);
            
            
        }

        /**
         * Right-click gives an empty popup menu.
         */
        @Override
        protected JPopupMenu createPopupMenu() {
            JPopupMenu popupMenu = new HPopupMenu();

            return popupMenu;
        }
        /**
         * Collects selectables from each selected layer node; with no selection the result is an
         * empty set, never null.
         */
        private Collection<Selectable> convertTreeSelectionToSelectables() {
            HashSet<Selectable> selectables = new HashSet<Selectable>();
                
            TreePath[] selectionPaths = getSelectionPaths();
            if (selectionPaths != null) {
                for (TreePath path : selectionPaths) {
                        Object node = path.getLastPathComponent();
                        if( node instanceof ArrayLayerNode ) {
                            ((ArrayLayerNode) node).getSelectables(selectables);
                        }
                }
            }
            return selectables;
        }
    }
    
    /**
     * Draws each tree row from its ArrayLayerNode's icon and text.
     */
    private class ArrayLayerRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {
        
        public ArrayLayerRenderer(LayerTree tree) {
            super(tree);
        }
        
        @Override
        public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
            // The cast holds because every node in the model, the root included, is an
            // ArrayLayerNode.
            Icon icon = ((ArrayLayerNode) value).getIcon();
            
            return icon != null ? icon : super.getIcon(value, expanded, leaf, row);
        }
        
        @Override
        public String getText(Object value, boolean expanded, boolean leaf, int row) {
            return ((ArrayLayerNode) value).getText();
        }
    }


    /**
     * Table of color preferences. Each row is a triplet of (fill flag, label, layer type). The
     * color column reads and writes the fill or line color of types that UserPreferences has
     * properties for, and the general color of all other types.
     */
    private class ColorPreferenceModel extends AbstractTableModel {

        /** column models */
        static final int NAME_COL = 0;
        static final int COLOR_COL = 1;

        /** column count */
        static final int COLUMN_COUNT = 2;

        /** column names */
        private final String[] columnNames = {
            "Item", "Color"
        };


        /**
         * Row order equals insertion order in the constructor. A line row and a Fill row can share
         * one type, told apart only by the Boolean flag.
         */
        private ArrayList<Triplet<Boolean,String, Type>> m_arrayViewPrefs = new ArrayList<Triplet<Boolean,String, Type>>();

        /**
         * The raw Triplet constructor is why the unchecked warning is suppressed; each row's first
         * element says whether it edits the fill color.
         */
        public ColorPreferenceModel() {
              m_arrayViewPrefs.add(new Triplet(false, "Foreground", Type.AIE_ARRAY_FOREGROUND));
              m_arrayViewPrefs.add(new Triplet(false, "Background", Type.AIE_ARRAY_BACKGROUND));
              m_arrayViewPrefs.add(new Triplet(false, "Selection", Type.AIE_ARRAY_SELECTION));
              
              m_arrayViewPrefs.add(new Triplet(false, "Stalled AI Engine Kernel", Type.AIE_ARRAY_STALLED_FUNCTION));
              m_arrayViewPrefs.add(new Triplet(false, "Stalled AI Engine", Type.AIE_ARRAY_STALLED_CORE));
              m_arrayViewPrefs.add(new Triplet(false, "Stalled Net", Type.AIE_ARRAY_STALLED_NET));
              m_arrayViewPrefs.add(new Triplet(false, "Stalled AI Engine Kernel Port", Type.AIE_ARRAY_STALLED_PORT));
              m_arrayViewPrefs.add(new Triplet(false, "Stalled Lock Request", Type.AIE_ARRAY_STALLED_LOCK_REQUEST));

              m_arrayViewPrefs.add(new Triplet(false, "Control Instance", Type.AIE_ARRAY_CTRL_INSTANCE));
              
              m_arrayViewPrefs.add(new Triplet(false, "AI Engine Kernel", Type.AIE_ARRAY_FUNCTION));              
              m_arrayViewPrefs.add(new Triplet(true, "AI Engine Kernel Fill", Type.AIE_ARRAY_FUNCTION));              
              m_arrayViewPrefs.add(new Triplet(false, "PL Kernel", Type.AIE_ARRAY_PL_FUNCTION));              
              m_arrayViewPrefs.add(new Triplet(true, "PL Kernel Fill", Type.AIE_ARRAY_PL_FUNCTION));              
              
              m_arrayViewPrefs.add(new Triplet(false, "Control Instance", Type.AIE_ARRAY_CTRL_INSTANCE));
              m_arrayViewPrefs.add(new Triplet(true, "Control Instance Fill", Type.AIE_ARRAY_CTRL_INSTANCE));
              
              m_arrayViewPrefs.add(new Triplet(false, "DMA Instance", Type.AIE_ARRAY_DMA_INSTANCE));
              m_arrayViewPrefs.add(new Triplet(true, "DMA Instance Fill", Type.AIE_ARRAY_DMA_INSTANCE));
              
              m_arrayViewPrefs.add(new Triplet(false, "PL I/O Instance", Type.AIE_ARRAY_PL_IO));
              m_arrayViewPrefs.add(new Triplet(true, "PL I/O Instance Fill", Type.AIE_ARRAY_PL_IO));
              
              m_arrayViewPrefs.add(new Triplet(false, "Buffer", Type.AIE_ARRAY_BUFFER));
              m_arrayViewPrefs.add(new Triplet(true, "Buffer Fill", Type.AIE_ARRAY_BUFFER));
              
              m_arrayViewPrefs.add(new Triplet(false, "Lookup Table Buffer", Type.AIE_ARRAY_LUT_BUFFER));
              m_arrayViewPrefs.add(new Triplet(true, "Lookup Table Buffer Fill", Type.AIE_ARRAY_LUT_BUFFER));
              
              m_arrayViewPrefs.add(new Triplet(false, "Reserved Buffer", Type.AIE_ARRAY_RESERVED_BUFFER));
              m_arrayViewPrefs.add(new Triplet(false, "Dma Fifo Buffer", Type.AIE_ARRAY_FIFO_BUFFER));
              m_arrayViewPrefs.add(new Triplet(true, "Reserved Buffer Fill", Type.AIE_ARRAY_RESERVED_BUFFER));
              m_arrayViewPrefs.add(new Triplet(true, "Dma Fifo Buffer Fill", Type.AIE_ARRAY_FIFO_BUFFER));
              
              m_arrayViewPrefs.add(new Triplet(false, "Runtime Buffer", Type.AIE_ARRAY_RTP_BUFFER));
              m_arrayViewPrefs.add(new Triplet(true, "Runtime Buffer Fill", Type.AIE_ARRAY_RTP_BUFFER));
              
              m_arrayViewPrefs.add(new Triplet(false, "Memory Net", Type.AIE_ARRAY_WINDOW_NET));
              m_arrayViewPrefs.add(new Triplet(false, "Packet Net", Type.AIE_ARRAY_PACKET_NET));
              m_arrayViewPrefs.add(new Triplet(false, "Broadcast Net", Type.AIE_ARRAY_BROADCAST_NET));
              m_arrayViewPrefs.add(new Triplet(false, "Cascade Net", Type.AIE_ARRAY_CASCADE_NET));
              m_arrayViewPrefs.add(new Triplet(false, "Trace Net", Type.AIE_ARRAY_TRACE_NET));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused AI Engine", Type.AIE_ARRAY_CORE));
              m_arrayViewPrefs.add(new Triplet(false, "Used AI Engine", Type.AIE_ARRAY_USED_CORE));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused Control", Type.AIE_ARRAY_CTRL));
              m_arrayViewPrefs.add(new Triplet(false, "Used Control", Type.AIE_ARRAY_USED_CTRL));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused Trace", Type.AIE_ARRAY_TRACE));
              m_arrayViewPrefs.add(new Triplet(false, "Used Trace", Type.AIE_ARRAY_USED_TRACE));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused DMA", Type.AIE_ARRAY_DMA));
              m_arrayViewPrefs.add(new Triplet(false, "Used DMA", Type.AIE_ARRAY_USED_DMA));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused Memory", Type.AIE_ARRAY_MEMORY));
              m_arrayViewPrefs.add(new Triplet(false, "Used Memory", Type.AIE_ARRAY_USED_MEMORY));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused Stream Switch", Type.AIE_ARRAY_STREAM_SWITCH));
              m_arrayViewPrefs.add(new Triplet(false, "Used Stream Switch", Type.AIE_ARRAY_USED_STREAM_SWITCH));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused FIFO", Type.AIE_ARRAY_FIFO));
              m_arrayViewPrefs.add(new Triplet(false, "Used FIFO", Type.AIE_ARRAY_USED_FIFO));
              
              m_arrayViewPrefs.add(new Triplet(false, "Unused PL", Type.AIE_ARRAY_PL));
              m_arrayViewPrefs.add(new Triplet(false, "Used PL", Type.AIE_ARRAY_USED_PL));
              
        }
        /**
         * Returns the live row list, so changes made by a caller change the table's rows.
         */
        public ArrayList<Triplet<Boolean, String, Type>> getSchPrefs() {
            return m_arrayViewPrefs;
        }

        public int getRowCount() {
            return m_arrayViewPrefs.size();
        }

        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        public String getColumnName(int col) {
            // Columns out of range get an empty name instead of an exception.
            if (col < 0 || col >= COLUMN_COUNT) return "";
            return columnNames[col];
        }

        /**
         * Example: the "Buffer Fill" row is (true, "Buffer Fill", AIE_ARRAY_BUFFER). It shows the
         * fill color if the type has properties, or the general color if not, in which case its
         * "Buffer" line row shows that same color.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Triplet<Boolean, String, Type> pref = m_arrayViewPrefs.get(rowIndex);
            if (columnIndex == NAME_COL)  {
                return pref.getObj2();
            } else if (columnIndex == COLOR_COL) {
                UserPreferences prefs = UserPreferences.sharedInstance();
                if (prefs.hasProperties(pref.getObj3())) {
                    return (pref.getObj1()) ? prefs.getFillColor(pref.getObj3()) :
                        prefs.getLineColor(pref.getObj3());                    
                }
                return prefs.getGeneralColor(pref.getObj3());
            }
            // should never happen
            return "";
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            Triplet<Boolean, String, Type> pref = m_arrayViewPrefs.get(row);
            // Edits that are not a Color, or that target the name column, are ignored.
            if (col == COLOR_COL && value instanceof Color) {
                UserPreferences prefs = UserPreferences.sharedInstance();
                if (prefs.hasProperties(pref.getObj3())) {
                    if (pref.getObj1()) {
                        prefs.setFillColor(pref.getObj3(), (Color)value);                         
                    } else {
                        prefs.setLineColor(pref.getObj3(), (Color)value);                         
                    }
                } else {
                    prefs.setGeneralColor(pref.getObj3(), (Color)value);                         
                    
                }
                // Repaints the diagram and refreshes the wider GUI so other views pick up the new
                // color.
                m_view.getDiagramView().getEditor().repaintAll();
                PlanAhead.sharedInstance().updateGUI();
            }
        }
        /**
         * JTable chooses the renderer and editor for a column from this class; unknown columns
         * return null.
         */
        public Class getColumnClass(int col) {

            switch (col) {
            case NAME_COL:
                return String.class;
            case COLOR_COL:
                return Color.class;
            default:
                return null;
            }
        }

        /**
         * Only the color column can be edited; labels are fixed.
         */
        public boolean isCellEditable(int row, int col) {
            return (col == COLOR_COL);
        }

    }
}
