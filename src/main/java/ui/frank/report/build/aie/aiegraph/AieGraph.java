/*
 * Builds a yFiles graph of AIE graph data and lays it out. Function, buffer and FIFO nodes come
 * first, then tile, subgraph, partition and PL group nodes. Edges follow each net, and in table
 * mode everything is placed into a grid. updateGraph creates the master graph and its folding view
 * once, clears it on later calls, rebuilds every item in a fixed order, then starts an
 * asynchronous hierarchic layout. The expand and collapse handlers fill the shared incremental
 * node and edge sets before rerunning layout. The zoom and fit methods forward to the component
 * until cleanup drops it.
 */
package ui.frank.report.build.aie.aiegraph;

import com.google.common.collect.Lists;
import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.DefaultFolderNodeConverter;
import com.yworks.yfiles.graph.FolderNodeState;
import com.yworks.yfiles.graph.FoldingManager;
import com.yworks.yfiles.graph.GroupingSupport;
import com.yworks.yfiles.graph.IColumn;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.IPortOwner;
import com.yworks.yfiles.graph.IRow;
import com.yworks.yfiles.graph.IStripe;
import com.yworks.yfiles.graph.ITable;
import com.yworks.yfiles.graph.Table;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.AbstractJComponentStripeStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.graph.styles.TableNodeStyle;
import com.yworks.yfiles.layout.CompositeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutStage;
import com.yworks.yfiles.layout.FixPointPolicy;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.LayoutEventArgs;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.PortConstraint;
import com.yworks.yfiles.layout.PortSide;
import com.yworks.yfiles.layout.hierarchic.GroupAlignmentPolicy;
import com.yworks.yfiles.layout.hierarchic.GroupCompactionPolicy;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayoutData;
import com.yworks.yfiles.layout.hierarchic.LayoutMode;
import com.yworks.yfiles.layout.hierarchic.SimplexNodePlacer;
import com.yworks.yfiles.layout.router.polyline.PolylineEdgeRouterData;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.Pen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieBlockPort;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieUtils;
import ui.frank.report.build.aie.aiegraph.data.AieGraphData;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataSubGraph;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataTableTiles;
import ui.frank.report.build.aie.aiegraph.data.AieGraphDataTiles;
import ui.frank.report.build.aie.aiegraph.model.AieGraphBuffer;
import ui.frank.report.build.aie.aiegraph.model.AieGraphEdge;
import ui.frank.report.build.aie.aiegraph.model.AieGraphFifo;
import ui.frank.report.build.aie.aiegraph.model.AieGraphSubGroup;
import ui.frank.report.build.aie.aiegraph.model.AieGraphTileGroup;
import ui.frmwork.ZoomSupport;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYImageNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleDecorator;
import ui.utils.yfiles.graph.styles.HSimpleGroupNodeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

/**
 * Holds one master graph per report component and rebuilds its contents from whatever AieGraphData
 * is passed in; the component shows the folding view's graph, never the master graph directly.
 */
public class AieGraph implements ZoomSupport, ISelectionFitter {
    /**
     * Container that is asked to show the overlay while a full layout runs and to hide it once the
     * layout finishes.
     */
    private AieGraphReportContainer m_owner;

    /**
     * Displaying component; it is null after cleanup, and every public method checks it so that
     * calls made after cleanup do nothing.
     */
    private AieGraphComponent m_graphComp;
    /**
     * Receives every node, port, label and edge this class creates; it is reused across
     * updateGraph calls and cleared rather than replaced, so the folding manager built on it stays
     * valid.
     */
    private HDefaultGraph m_masterGraph;
    /**
     * Graph of the folding view, in which collapsed groups appear as folder nodes; layouts and
     * group events work on this graph.
     */
    private IGraph m_viewGraph;
    private IFoldingView m_foldingView;

    /**
     * Current data model; all create methods read it, so it must be set before createGraphObjects
     * runs.
     */
    private AieGraphData m_data;

    /**
     * View-graph nodes that the next incremental layout may re-layer; cleared and refilled by each
     * single expand or collapse.
     */
    private Set<INode> m_incrementalNodes = new HashSet<>();
    /**
     * Items given incremental sequencing hints; only a single collapse adds to it (the edges at
     * the folder node), while a single expand leaves it empty.
     */
    private Set<IModelItem> m_incrementalEdges = new HashSet<>();

    /**
     * The component is stored first because updateGraph returns at once when it is null.
     */
    AieGraph(AieGraphData data, AieGraphComponent graphComp, AieGraphReportContainer owner) {
        m_graphComp = graphComp;
        m_owner = owner;

        updateGraph(data);
    }

    /**
     * Call after construction whenever the data changes; the graph is rebuilt from scratch each
     * time, so earlier nodes, ports and layouts are discarded.
     */
    public void updateGraph(AieGraphData data) {
        // After cleanup the component is null and nothing is rebuilt.
        if (m_graphComp == null) {
            return;
        }

        // Stored before any node is created because every create method and the layout choice read
        // m_data.
        m_data = data;
        
        // Create or initialize the master graph
        if (m_masterGraph == null) {
            // The component's own graph is reused when it is an HDefaultGraph, so items created
            // here land in the graph the component already holds; otherwise a new one is made.
            if (m_graphComp != null && m_graphComp.getGraph() instanceof HDefaultGraph) {
                m_masterGraph = (HDefaultGraph) m_graphComp.getGraph();
            }
            if (m_masterGraph == null) {
                m_masterGraph = new HDefaultGraph();
            }

            // The manager and view are made only on the first call; later calls keep the same view
            // so that the component's references stay valid.
            FoldingManager manager = new FoldingManager(m_masterGraph);
            m_foldingView = manager.createFoldingView();
            m_viewGraph = m_foldingView.getGraph();

            // Handle Folder Node Conversion
            DefaultFolderNodeConverter converter = new DefaultFolderNodeConverter();
            // Folder nodes that stand in for collapsed groups copy the first label and clone node,
            // label and port styles and parameters, so a collapsed group looks like its expanded
            // master; folder size is 60 by 60 after Swing scaling.
            converter.setCopyingFirstLabelEnabled(true);
            converter.setNodeStyleCloningEnabled(true);
            converter.setLabelStyleCloningEnabled(true);
            converter.setLabelLayoutParameterCloningEnabled(true);
            converter.setPortLocationParameterCloningEnabled(true);
            converter.setPortStyleCloningEnabled(true);
            converter.setFolderNodeSize(new SizeD(SwingUtils.scaleSize(60.0f), SwingUtils.scaleSize(60.0f)));
            manager.setFolderNodeConverter(converter);
        } else {
            // Clearing keeps the folding manager bound to this same graph instance.
            m_masterGraph.clear();
        }

        // Both graphs are handed over before creation so the component is already bound when items
        // appear.
        m_graphComp.setHGraph(m_masterGraph, m_viewGraph);
        // Create the data model from scratch into the master graph
        createGraphObjects();
        // Bounds are fitted before the layout starts; the layout runs through a LayoutExecutor and
        // ends in the finish listener set up in applyLayout.
        m_graphComp.fitGraphBounds();
        applyLayout();
    }

    /**
     * Leaf nodes are created first, then group nodes, then edges. Edges need the ports of nodes
     * that already exist, since getIPort reads them from the data's HYPort objects. Table
     * placement runs last because it walks every node in the master graph.
     */
    private void createGraphObjects() {
        // create any function children + primitives
        createGraphForFunctions(AieBlock.Fabric.AIE);
        // AIE function nodes are created before PL ones because this call comes second.
        createGraphForFunctions(AieBlock.Fabric.PL);
        // create group nodes for functions that don't have children
        createGraphForOtherNodes();
        // create Buffer nodes hosted by cores within coreregion
        createGraphForBuffersNodes();
        // create fifo nodes hosted by cores within coreregion
        createGraphForFifoNodes();

        // PL group nodes are created only when the data asks for PL functions to be grouped.
        createGraphForPLGroupNode();
        // create AIE tiles group nodes containing core functions, buffers and fifos
        createGraphForCRGroupNodes();
        // create SubGraph group nodes
        createGraphForSubgroupNodes();
        // create AIE Partition group nodes
        createGraphForPartitionNodes();

        createEdges();
        createEdgesNoNets();

        // add nodes into a table
        createTableGraph();
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // create primitive YFiles objects for the creating graph data model
    //

    private void createGraphForFunctions(AieBlock.Fabric f) {
        // A null fabric or missing data adds nothing.
        if (f == null || m_data == null) {
            return;
        }

        m_data.getFunctions().forEach((fabric, listHyNodes) -> {
            // The whole map is walked on each call, and only the entry whose key equals the
            // requested fabric is used.
            if (f == fabric)
                listHyNodes.forEach((HYNode hyNode) -> {
                    if (hyNode instanceof HYImageNode) {
                        m_masterGraph.createNode(hyNode);
                    }
                });
        });
    }


    /**
     * Every graph buffer is added as a node whether or not FIFOs are shown; edges to them are
     * drawn later by the connect methods.
     */
    private void createGraphForBuffersNodes() {
        if (m_data == null) {
            return;
        }

        m_data.getGraphBuffers().forEach(bufferNode -> {
            m_masterGraph.createNode(bufferNode);
        });
    }


    /**
     * FIFO nodes exist only when the data has FIFOs switched on, and createFifoConnectivity relies
     * on this, creating a FIFO node later if it is still missing.
     */
    private void createGraphForFifoNodes() {
        if (m_data == null || !m_data.showFifos()) {
            return;
        }
        m_data.getFifos().forEach(node -> {
            m_masterGraph.createNode(node);
        });
    }


    /**
     * Tile group nodes are created only when the data is an AieGraphDataTiles.
     */
    private void createGraphForCRGroupNodes() {
        if (m_data instanceof AieGraphDataTiles)
            m_masterGraph.createNodes(Lists.newArrayList(((AieGraphDataTiles) m_data).getTileGroups()));
    }


    /**
     * Subgraph group nodes are created only for AieGraphDataSubGraph data.
     */
    private void createGraphForSubgroupNodes() {
        if (m_data instanceof AieGraphDataSubGraph)
            m_masterGraph.createNodes(Lists.newArrayList(((AieGraphDataSubGraph) m_data).getSubGraphGroups()));
    }


    /**
     * Partition groups are used for tile data that can be grouped by partition; isCollectByTile
     * covers the opposite case of the same data type.
     */
    private void createGraphForPartitionNodes() {
        if (m_data instanceof AieGraphDataTiles && ((AieGraphDataTiles) m_data).canGroupByPartition()) {
            m_masterGraph.createNodes(Lists.newArrayList(((AieGraphDataTiles) m_data).getPartitionGroups()));
        }
    }


    private void createGraphForPLGroupNode() {
        if (m_data == null || !m_data.isGroupPLFunctions()) {
            return;
        }
        m_masterGraph.createNodes(Lists.newArrayList(m_data.getPLGroups()));
    }


    /**
     * Creates nodes for the data's non-function entries.
     */
    private void createGraphForOtherNodes() {        // create group nodes for all non PL functions that have no children

        if (m_data == null) {
            return;
        }

        m_data.getNonFunctions().forEach(hyNode -> {
            m_masterGraph.createNode(hyNode);
        });
    }


    /**
     * For each net this finds the yFiles ports at both ends, substituting PLIO neighbours where
     * needed. It then routes the net through buffer nodes, a FIFO chain, or a single direct edge.
     */
    private void createEdges() {

        if (m_data == null) {
            return;
        }

        HashMap<String, AieNet> nets = m_data.getNets();
        if (nets == null) {
            return;
        }

        for (Map.Entry<String, AieNet> entry : nets.entrySet()) {
            AieNet n = entry.getValue();
            // Hidden PLIO nets get no edge at all.
            if (n == null || n.isHiddenPlioNet()) {  // skip toggled plio nets
                continue;
            }
            AieBlockInstancePort srcPort = n.getSrcPort();
            if (srcPort == null) {
                continue;
            }
            // The source port's buffers and selectors are the first candidates for the nodes that
            // this net passes through.
            List<AieMemoryBuffer> buffers = srcPort.getBuffersAndSelectors();

            // -srcPort
            IPort yfileSrcPort = getIPort(srcPort);
            // When the source port has no yFiles port, findSrcPort replaces it with the source of
            // a net on a PLIO instance; if that also has no yFiles port, the net is dropped.
            if (yfileSrcPort == null) {
                srcPort = findSrcPort(srcPort);
                yfileSrcPort = getIPort(srcPort);
            }
            if (yfileSrcPort == null) {
                continue;
            }

            // - dstPort
            AieBlockInstancePort dstPort = n.getDstPort();
            if (dstPort == null) {
                continue;
            }

            // Same fallback for the destination via findDstPort, which gives null when the
            // replacement net carries buffers, and the net is then dropped.
            IPort yfileDstPort = getIPort(dstPort);
            if (yfileDstPort == null) {
                dstPort = findDstPort(dstPort);
                yfileDstPort = getIPort(dstPort);
            }
            if (yfileDstPort == null) {
                continue;
            }
            // When the source port lists no buffers but the net has some, the net's buffers are
            // used instead.
            if (buffers != null && buffers.size() == 0 && n.getBuffers().size() > 0) {
                buffers.addAll(n.getBuffers());
            }
            if (buffers != null && buffers.size() > 0) {
                // Only buffers tied to this net are kept; for example, a port with buffers of nets
                // A and B keeps only A's buffers while net A is processed.
                buffers = buffers.stream().filter(b -> (b.getNet() != null && b.getNet().equals(n))).collect(Collectors.toList());
            }
            if (buffers != null && buffers.size() > 0) {
                // True when the net reports more buffers through getBuffers(true) than are left
                // after filtering; for example, 4 against 2 gives true, and the extra buffers are
                // treated as lying on the destination side.
                boolean bufferToBuffer = (n.getBuffers(true).size() > buffers.size());
                // Tile mode draws one buffer node per tile; otherwise each net gets a single
                // combined buffer node.
                if (isCollectByTile()) {
                    connectTileBuffers(n, yfileSrcPort, yfileDstPort, dstPort, buffers, bufferToBuffer);
                } else {
                    if (bufferToBuffer) {
                        // In net mode the lookup key must match the combined node built from all
                        // the net's buffers, so the filtered list is replaced.
                        buffers = Lists.newArrayList(n.getBuffers());
                    }
                    connectNetBuffers(n, yfileSrcPort, yfileDstPort, buffers);
                    
                    // Here isCollectByTile() is false, so the FIFO chain is always built with
                    // groupParent true.
                    if (m_data.showFifos()) {
                    	createFifoConnectivity(n, yfileSrcPort, yfileDstPort, !isCollectByTile());
                    }
                }
            } else {
                // No buffers: a FIFO chain when FIFOs are shown and the net has FIFO sites,
                // otherwise one direct edge from source to destination.
                ArrayList<AieFifoSite> fifos = n.getFifoSites();

                if (m_data.showFifos() && fifos.size() > 0) {
                    createFifoConnectivity(n, yfileSrcPort, yfileDstPort, !isCollectByTile());
                } else {
                    createEdge(n, yfileSrcPort, yfileDstPort);
                }
            }
        }
    }

    /**
     * Draws, for each tile, source port → buffer node left port and buffer right port →
     * destination port, or buffer → destination buffers when bufferToBuffer is true. Returns at
     * once on any null argument or an empty buffer list.
     */
    private void connectTileBuffers(AieNet n, IPort yfileSrcPort, IPort yfileDstPort, AieBlockInstancePort dstPort,
                                    List<AieMemoryBuffer> buffers, boolean bufferToBuffer) {
        if (n == null || yfileDstPort == null || yfileSrcPort == null || buffers == null || buffers.size() == 0 || dstPort == null || m_data == null) {
            return;
        }

        ArrayList<AieMemoryBuffer> filteredList = new ArrayList<>();
        // FIFOs are drawn only when the data shows them and this net actually has FIFO
        // connectivity.
        boolean showFifo = m_data.showFifos() && n.getFifoConnectivity().size() > 0;
        if (showFifo) {
            // With FIFOs drawn, DMA FIFO buffers are left out of the direct buffer edges.
            filteredList.addAll(buffers.stream().filter(b -> !b.isDmaFifo()).collect(Collectors.toList()));
        } else {
            filteredList.addAll(buffers);
        }
        if (filteredList.size() > 0) {
            // tileSet allows at most one buffer node per tile coordinate, so two buffers of this
            // net in the same tile get edges only through the first; nodes collects the
            // source-side buffer nodes that have edges.
            HashSet<AieCoordInfo> tileSet = new HashSet<>();
            Set<INode> nodes = new HashSet<>();
            for (AieMemoryBuffer buffer : filteredList) {
                // Buffers of another net are skipped, while buffers with no net pass this check.
                if (buffer.getNet() != null && !buffer.getNet().equals(n)) {
                    continue;
                }

                // for each buffer create an edge from srcPort -> bufferPort then bufferPort -> dstPort
                AieGraphBuffer bufferNode = m_data.getBuffer(buffer);
                if (bufferNode == null) {
                    continue;
                }
                AieCoordInfo tile = m_data.getCoordInfo(buffer.getColumn(), buffer.getRow());
                if (tileSet.contains(tile)) {
                    continue;
                }

                INode node = bufferNode.getINode();
                if (node == null) {
                    continue;
                }
                nodes.add(node);

                // Inputs use the left-anchored port and outputs the right-anchored port;
                // getOrCreatePort reuses an existing port, so several nets through one buffer
                // share these two ports.
                IPort bufDstPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
                createEdge(n, yfileSrcPort, bufDstPort);
                // The label is set only if the port has none, so the first net to reach a buffer
                // port decides its text.
                addLabelToPort(bufDstPort, buffer.getSourceConnectionType(), true);

                // With bufferToBuffer set, source-side buffers do not connect to the destination
                // directly; the loop below links them to the destination buffers instead.
                if (!bufferToBuffer) {
                    IPort bufSrcPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);
                    if (showFifo) {
                    	createFifoConnectivity(n, bufSrcPort, yfileDstPort, false);
                    } else {
                        createEdge(n, bufSrcPort, yfileDstPort);
                    }
                    addLabelToPort(bufSrcPort, buffer.getDestinationConnectionType(), false);
                }
                // A tile is marked only after its edges exist, so a buffer skipped for a missing
                // node does not block the same tile.
                tileSet.add(tile);
            }

            if (bufferToBuffer) {
                // The destination side's buffers come from the destination block port, not from
                // the net.
                ArrayList<AieMemoryBuffer> dstBuffers = dstPort.getBuffersAndSelectors();
                if (dstBuffers != null && dstBuffers.size() > 0) {
                    for (AieMemoryBuffer buffer : dstBuffers) {
                        // connect every source buffer node to this buffer, then this buffer -> dstPort
                        AieGraphBuffer bufferNode = m_data.getBuffer(buffer);
                        if (bufferNode == null) {
                            continue;
                        }
                        AieCoordInfo tile = m_data.getCoordInfo(buffer.getColumn(), buffer.getRow());
                        // A destination buffer in a tile already used on the source side gets no
                        // edges.
                        if (tileSet.contains(tile)) {
                            continue;
                        }

                        INode node = bufferNode.getINode();
                        if (node == null) {
                            continue;
                        }

                        // Every collected source buffer node is linked to this destination buffer;
                        // 2 source nodes and 3 destination tiles give 6 buffer-to-buffer edges.
                        nodes.forEach(bn -> {
                            IPort bufSrcPort = getOrCreatePort(bn, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);
                            IPort bufDstPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
                            createEdge(n, bufSrcPort, bufDstPort);
                            addLabelToPort(bufDstPort, buffer.getSourceConnectionType(), true);
                            addLabelToPort(bufSrcPort, buffer.getSourceConnectionType(), false);
                        });

                        IPort bufSrcPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);
                        if (showFifo) {
                        	createFifoConnectivity(n, bufSrcPort, yfileDstPort, false);
                        } else {
                            createEdge(n, bufSrcPort, yfileDstPort);
                        }
    
                        addLabelToPort(bufSrcPort, buffer.getDestinationConnectionType(), false);
                        tileSet.add(tile);
                    }
                }
            }
        } else if (showFifo) {
        	createFifoConnectivity(n, yfileSrcPort, yfileDstPort, false);
        }
    }

    /**
     * Net mode: the net's buffers map to one combined AieGraphBuffer, which is found in the data's
     * buffer list by equality on a key built from those buffers.
     */
    private void connectNetBuffers(AieNet n, IPort yfileSrcPort, IPort yfileDstPort, List<AieMemoryBuffer> buffers) {
        if (n == null || yfileDstPort == null || yfileSrcPort == null || buffers == null || buffers.size() == 0 || m_data == null) {
            return;
        }

        ArrayList<Selectable> fifoConnectivity = n.getFifoConnectivity();
        ArrayList<AieMemoryBuffer> filteredList = new ArrayList<>();
        
        boolean showFifo = m_data.showFifos() && fifoConnectivity.size() > 0;
        if (showFifo) {
            filteredList.addAll(buffers.stream().filter(b -> !b.isDmaFifo()).collect(Collectors.toList()));
        } else {
            // Without FIFOs, only buffers whose net is this net are kept; a buffer with no net is
            // dropped here, unlike in tile mode.
            filteredList.addAll(buffers.stream().filter(b -> b.getNet() != null && b.getNet().equals(n)).collect(Collectors.toList()));
        }

        if (filteredList.size() > 0) {
            // tmp is only a lookup key; when no equal buffer entry exists, the net gets no edges
            // from this method.
            AieGraphBuffer tmp = new AieGraphBuffer(Lists.newArrayList(filteredList));
            int idx = m_data.getBuffers().indexOf(tmp);
            if (idx < 0) {
                return;
            }

            AieGraphBuffer aieGraphBuffer = (AieGraphBuffer) m_data.getBuffers().get(idx);
            if (aieGraphBuffer == null) {
                return;
            }

            // create node
            INode node = aieGraphBuffer.getINode();
            // The node is created on demand when the combined buffer is not yet in the graph.
            if (node == null) {
                node = m_masterGraph.createNode(aieGraphBuffer);
            }

            //create edge from yfileSrcPort to dstPort
            IPort bufDstPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
            IPort bufSrcPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);

            // With FIFOs drawn, no edges are made here; createEdges then builds the FIFO chain,
            // which passes through window buffers.
            if (!showFifo) {
                createEdge(n, yfileSrcPort, bufDstPort);
                createEdge(n, bufSrcPort, yfileDstPort);
            }

            // Port labels come from the first filtered buffer, and existing labels are kept.
            if (filteredList.size() > 0) {
                addLabelToPort(bufSrcPort, filteredList.get(0).getDestinationConnectionType(), false);
                addLabelToPort(bufDstPort, filteredList.get(0).getSourceConnectionType(), true);
            }
        } else if (showFifo) {
        	createFifoConnectivity(n, yfileSrcPort, yfileDstPort, true);
        }
    }

    /**
     * Walks the net's FIFO and window-buffer chain in order, linking each element's left port from
     * the previous right port and ending at the destination. For example, [fifo A, buffer B] gives
     * src → A, A → B, B → dst. groupParent moves FIFO nodes into the destination owner's group.
     */
    private void createFifoConnectivity(AieNet n, IPort yfileSrcPort, IPort yfileDstPort, boolean groupParent) {
        if (n == null || yfileDstPort == null || yfileSrcPort == null || m_data == null) {
            return;
        }

        // Nothing is drawn when FIFOs are hidden or the net's chain is empty.
        if (!m_data.showFifos() || n.getFifoConnectivityWithWindowBuffers().size() == 0) {
            return;
        }

        IPort lastPort = yfileSrcPort;
        for (Selectable selectable : n.getFifoConnectivityWithWindowBuffers()) {
            INode node = null;
            if (selectable instanceof AieFifoSite) {
                AieGraphFifo aieGraphFifo = m_data.getFifo((AieFifoSite) selectable);
                if (aieGraphFifo == null) {
                    // A failed lookup returns at once: edges already made stay, and no final edge
                    // to the destination is drawn.
                    return;
                }
                
                // The FIFO node is made a child of the group that holds the destination port's
                // owner, so it folds with that group.
                if (groupParent) {
                	HYGroupNode parent = getParentGroupNode(yfileDstPort);
                	if (parent != null) {
                		parent.addChild(aieGraphFifo);
                		parent.updateChildNode(m_masterGraph, aieGraphFifo.getINode());
                	}
                }

                node = aieGraphFifo.getINode();
                if (node == null) {
                    node = m_masterGraph.createNode(aieGraphFifo);
                }
            } else if (selectable instanceof AieMemoryBuffer) {
                // Looks up the graph buffer equal to a key built from this single memory buffer.
                AieGraphBuffer tmp = new AieGraphBuffer((AieMemoryBuffer) selectable);
                int idx = m_data.getBuffers().indexOf(tmp);
                if (idx < 0) {
                    return;
                }

                AieGraphBuffer aieGraphBuffer = (AieGraphBuffer) m_data.getBuffers().get(idx);
                if (aieGraphBuffer == null) {
                    return;
                }

                // create node
                node = aieGraphBuffer.getINode();
                if (node == null) {
                    node = m_masterGraph.createNode(aieGraphBuffer);
                }

            } else if (selectable instanceof AieNet.BufferGroup) {
                // A buffer group maps to the graph buffer keyed by its memory buffers; members of
                // other types are ignored, and an empty result adds no node.
                ArrayList<AieMemoryBuffer> bufs = new ArrayList<AieMemoryBuffer>();
                for (Selectable sel : ((AieNet.BufferGroup) selectable).getBuffers()) {
                    if (sel instanceof AieMemoryBuffer) {
                        bufs.add((AieMemoryBuffer) sel);
                    }
                }
                if (bufs.size() > 0) {
                    AieGraphBuffer tmp = new AieGraphBuffer(Lists.newArrayList(bufs));
                    int idx = m_data.getBuffers().indexOf(tmp);
                    if (idx < 0) {
                        return;
                    }

                    AieGraphBuffer aieGraphBuffer = (AieGraphBuffer) m_data.getBuffers().get(idx);
                    if (aieGraphBuffer == null) {
                        return;
                    }

                    // create node
                    node = aieGraphBuffer.getINode();
                    if (node == null) {
                        node = m_masterGraph.createNode(aieGraphBuffer);
                    }
                }

            }

            // Elements of other types, or groups with no buffers, leave node null and are skipped
            // without breaking the chain.
            if (node != null) {
                IPort dstPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
                createEdge(n, lastPort, dstPort);
                lastPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);

                // Only single memory buffers label their ports; FIFOs and buffer groups get no
                // port labels here.
                if (selectable instanceof AieMemoryBuffer) {
                    addLabelToPort(lastPort, ((AieMemoryBuffer) selectable).getDestinationConnectionType(), false);
                    addLabelToPort(dstPort, ((AieMemoryBuffer) selectable).getSourceConnectionType(), true);
                }
            }
        }

        // If no element produced a node, lastPort is still the source and no direct edge is made.
        if (lastPort != yfileSrcPort) {
            createEdge(n, lastPort, yfileDstPort);
        }
    }


    /**
     * Gives the HYGroupNode tag of the master-graph group that holds the port's owner node. It
     * gives null when the port belongs to an edge, the node has no group parent, or the tag is
     * another type.
     */
    private HYGroupNode getParentGroupNode(IPort port) {
    	IPortOwner owner = port.getOwner(); 
    	if (owner instanceof INode) {
        	INode parentNode = m_masterGraph.getParent((INode) owner);
        	if (parentNode != null && m_masterGraph.isGroupNode(parentNode)) {
        		Object tag = parentNode.getTag();
        		if (tag instanceof HYGroupNode) {
        			return (HYGroupNode) tag;
        		}
        	}
    	}
    	
		return null;
    } 


    /**
     * Draws edges for buffers that belong to no net, linking each block port with its net-less
     * buffers: buffer left port → block port for input ports, block port → buffer right port for
     * others. These edges use createEdge on the master graph directly, so they carry no
     * AieGraphEdge tag.
     */
    private void createEdgesNoNets() {

        // A port with no yFiles port is skipped, and later ports still get their
        // net-less edges.
        for (AieBlockInstancePort port : m_data.getPorts()) {
            IPort iPort = getIPort(port);
            if (iPort == null) {
                continue;
            }

            // These sets keep one edge per buffer node per block port; two net-less buffers mapped
            // to the same node give one edge.
            Set<INode> inNodes = new HashSet<>();
            Set<INode> outNodes = new HashSet<>();
            for (AieMemoryBuffer buffer : port.getBuffersAndSelectors()) {
                if (buffer.getNet() == null) {
                    AieGraphBuffer bufferNode = m_data.getBuffer(buffer);
                    if (bufferNode == null) {
                        continue;
                    }

                    INode node = bufferNode.getINode();
                    if (node == null) {
                        continue;
                    }

                    if (port.isIn()) {
                        if (inNodes.contains(node)) {
                            continue;
                        }
                        IPort bufDstPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
                        m_masterGraph.createEdge(bufDstPort, iPort);
                        addLabelToPort(bufDstPort, buffer.getSourceConnectionType(), true);
                        inNodes.add(node);
                    } else {
                        if (outNodes.contains(node)) {
                            continue;
                        }
                        IPort bufSrcPort = getOrCreatePort(node, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);
                        m_masterGraph.createEdge(iPort, bufSrcPort);
                        addLabelToPort(bufSrcPort, buffer.getDestinationConnectionType(), false);
                        outNodes.add(node);
                    }
                }
            }
        }
    }


    /**
     * This method is used to see if a port already exists on a location
     * model parameter.
     *
     * @param node The node for which a port is to be found.
     * @param locParam The IPortLocationModelParameter to look at.
     *
     * @return IPort if port exists or null otherwise.
     */

    private IPort getNodePort(INode node, IPortLocationModelParameter locParam) {
        IListEnumerable<IPort> ports = node.getPorts();

        for (IPort port : ports) {
            // Ports are matched by equals on their location parameter, so the shared
            // FreeNodePortLocationModel anchors find the port made earlier; the first match wins.
            if (port.getLocationParameter().equals(locParam)) {
                return port;
            }
        }

        return null;
    }

    /**
     * Gives each node at most one port per parameter through this path, so repeated calls for the
     * same anchor return the same port and many edges share it.
     */
    private IPort getOrCreatePort(INode node, IPortLocationModelParameter param) {
        IPort port = getNodePort(node, param);
        if (port == null) {
            port = m_masterGraph.addPort(node, param);
        }
        return port;
    }

    private void addLabelToPort(IPort port, String text, boolean isLeft) {
        // The first label on a port wins, and text that fails Strings.isValid is ignored; isLeft
        // is passed to HYPort.getLabelParameter to choose the placement.
        if (port.getLabels().size() == 0 && Strings.isValid(text)) {
            m_masterGraph.addLabel(port, text, HYPort.getLabelParameter(port, false, isLeft));
        }
    }

    /**
     * Tags the new edge with an AieGraphEdge wrapping the net, so the edge can be traced back to
     * its net.
     */
    private AieGraphEdge createEdge(AieNet n, IPort srcPort, IPort dstPort) {
        AieGraphEdge edge = new AieGraphEdge(n);
        m_masterGraph.createEdge(edge, srcPort, dstPort);
        return edge;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Actions taken on group expand or collapse
    //

    void onGroupExpanded(Object source, ItemEventArgs<INode> evt, boolean expandAll) {
        IFoldingView foldingView = getFoldingView();
        INode groupNode = evt.getItem();
        // Style and tag live on the master node, so the view item is mapped back through the
        // folding view.
        INode master = (INode) foldingView.getMasterItem(groupNode);
        INodeStyle style = master.getStyle();
        if (style instanceof HCollapsibleNodeStyleDecorator &&
                master.getTag() instanceof AieGraphSubGroup) {

            INodeStyle wrapped = ((HCollapsibleNodeStyleDecorator) style).getWrapped();
            if (wrapped instanceof HSimpleGroupNodeStyle) {
                ((HSimpleGroupNodeStyle) wrapped).setPen(((AieGraphSubGroup) master.getTag()).getBorderPen());
            }
        }

        // During expand-all only the pen is updated here.
        if (!expandAll) {
            IGraph graph = (IGraph) m_graphComp.getGraph();
            GroupingSupport groupingSupport = graph.getGroupingSupport();
            // get all the nodes in the group node.
            m_incrementalNodes.clear();
            m_incrementalEdges.clear();
            m_incrementalNodes.add(groupNode);
            Iterable<INode> descendants = groupingSupport.getDescendants(groupNode);
            descendants.forEach(m_incrementalNodes::add);
            // set the location of the expanded group node to its collapsed layout
            FolderNodeState state = foldingView.getManager().getFolderNodeState(master);
            // The expanded group keeps its own size, and its top-left moves to the folder node's
            // stored layout, so it grows out from the spot where it was collapsed.
            graph.setNodeLayout(groupNode, createRectFromTopLeft(state.getLayout().getTopLeft(), groupNode.getLayout()));
            // set the location of the hidden child nodes to the center of the expanded group node
            descendants.forEach(descendant -> {
            	// clear all edge bends
            	graph.edgesAt(descendant).forEach(graph::clearBends);
            	// All children start at the group's center, with old bends cleared, so the
            	// incremental layout spreads them out from there instead of from stale positions.
            	graph.setNodeCenter(descendant, groupNode.getLayout().getCenter());
            });
            // clear all edge bends
            graph.edgesAt(groupNode).forEach(graph::clearBends);
            applyIncrementalLayout(groupNode);
        }
    }

    /**
     * Subgraph groups get the collapsed border pen. For a single collapse, the folder node and its
     * edges are marked incremental. The folder node is placed at the expanded master's top-left,
     * its bends are cleared, and layout runs with it fixed.
     */
    void onGroupCollapsed(Object source, ItemEventArgs<INode> evt, boolean collapseAll) {
        INode groupNode = evt.getItem();
        INode master = (INode) getFoldingView().getMasterItem(groupNode);
        INodeStyle style = master.getStyle();
        if (style instanceof HCollapsibleNodeStyleDecorator &&
                master.getTag() instanceof AieGraphSubGroup) {

            INodeStyle wrapped = ((HCollapsibleNodeStyleDecorator) style).getWrapped();
            if (wrapped instanceof HSimpleGroupNodeStyle) {
                ((HSimpleGroupNodeStyle) wrapped).setPen(((AieGraphSubGroup) master.getTag()).getCollapsedBorderPen());
            }
        }

        if (!collapseAll) {
            m_incrementalNodes.clear();
            m_incrementalEdges.clear();
            IGraph graph = (IGraph) m_graphComp.getGraph();
            // mark the collapsed group node and its edges for incremental layout
            m_incrementalNodes.add(groupNode);
            graph.edgesAt(groupNode).forEach(m_incrementalEdges::add);
            // place the collapsed group node at the top left of the master node
            graph.setNodeLayout(groupNode, createRectFromTopLeft(master.getLayout().getTopLeft(), groupNode.getLayout()));
            graph.edgesAt(groupNode).forEach(graph::clearBends);
            applyIncrementalLayout(groupNode);
        }
    }


    /**
     * For example, top-left (100, 50) and size 60 × 60 give a rectangle at x 100, y 50, 60 wide
     * and 60 high.
     */
    private RectD createRectFromTopLeft(PointD topLeft, ISize size) {
        return new RectD(topLeft.getX(), topLeft.getY(), size.getWidth(), size.getHeight());
    }

    /**
     * In subgraph mode the layout is incremental: the marked nodes and edges are re-placed and the
     * given group's upper-left corner is held fixed, with eased animation. Other modes lay out
     * from scratch and then pan so the group keeps its place on screen.
     */
    private void applyIncrementalLayout(INode fixGroupNode) {
        HierarchicLayout ihl = createLayoutAlgorithm();
        HierarchicLayoutData ihlData = createLayoutData();

        if (isGroupBySubgraph()) {
            // in this case use incremental layout with fixed group node
            ihl.setLayoutMode(LayoutMode.INCREMENTAL);

            // mark the nodes to be laid out incrementally
            ihlData.getIncrementalHints().setIncrementalLayeringNodes(m_incrementalNodes);
            ihlData.getIncrementalHints().setIncrementalSequencingItems(m_incrementalEdges);

            // ensure that the group node stays fixed during layout
            FixNodeLayoutStage fixNodeLayoutStage = new FixNodeLayoutStage();
            fixNodeLayoutStage.setFixPointPolicy(FixPointPolicy.UPPER_LEFT);
            ihl.appendStage(fixNodeLayoutStage);

            FixNodeLayoutData fixNodeLayoutData = new FixNodeLayoutData();
            // A null group is tolerated only in this branch; the other branch reads the group's
            // layout and needs it non-null.
            if (fixGroupNode != null)
                fixNodeLayoutData.setFixedNodes(fixGroupNode);

            // do the actual layout
            LayoutExecutor executor = new LayoutExecutor(m_graphComp, ihl);
            executor.setViewportAnimationEnabled(false);
            executor.setEasedAnimationEnabled(true);
            executor.setRunningInThread(true);
            executor.setContentRectUpdatingEnabled(true);
            executor.setDuration(Duration.ofMillis(500));
            executor.setLayoutData(new CompositeLayoutData(ihlData, fixNodeLayoutData));
            executor.start();
        } else {
            // This case is for group by core region, using incremental layout will keep
            // the nodes in the same layers
            // In this case using from scratch layout
            ihl.setLayoutMode(LayoutMode.FROM_SCRATCH);

            // do the actual layout
            LayoutExecutor executor = new LayoutExecutor(m_graphComp, ihl);
            executor.setViewportAnimationEnabled(false);
            executor.setEasedAnimationEnabled(false);
            executor.setRunningInThread(true);
            executor.setContentRectUpdatingEnabled(true);
            executor.setDuration(Duration.ofMillis(500));
            executor.setLayoutData(ihlData);

            final PointD topLeft = fixGroupNode.getLayout().getTopLeft();
            final RectD viewport = m_graphComp.getViewport();
            // Captured before the layout moves anything: for example, a group at (500, 300) with
            // the viewport at (400, 200) gives a shift of (100, 100), which is passed to panToNode
            // once the layout finishes.
            final PointD shift = new PointD(topLeft.x - viewport.x, topLeft.y - viewport.y);
            executor.addLayoutFinishedListener(new IEventListener<LayoutEventArgs>() {
                @Override
                public void onEvent(Object source, LayoutEventArgs args) {
                    // The layout runs in a thread, and cleanup may have dropped the component
                    // before this listener fires.
                    if (m_graphComp != null) {
                        m_graphComp.panToNode(shift, fixGroupNode);
                    }
                }
            });

            executor.start();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // YFiles Layout Management
    //

    private void applyLayout() {
        applyLayout(true);
    }

    /**
     * Shows the overlay while layout runs; the finish listener hides it and then reapplies runtime
     * status, zoom fit, highlight and selection, in that order.
     */
    void applyLayout(boolean showOverlay) {
        m_owner.setShowOverlay(showOverlay);

        HierarchicLayout algorithm = createLayoutAlgorithm();
        HierarchicLayoutData hlData = createLayoutData();
        LayoutExecutor executor = createLayoutExecutor(algorithm, hlData);

        long start = System.nanoTime();

        // once the layout is done, hide the overlay and refresh status, zoom, highlight and selection
        executor.addLayoutFinishedListener(new IEventListener<LayoutEventArgs>() {
            @Override
            public void onEvent(Object source, LayoutEventArgs args) {
                if (m_graphComp != null) {
                    // The start time is captured before the executor starts, so the debug dump
                    // reports the time until layout finished.
                    dumpData("Layout - " + m_data.getDebugName(), start);
                    m_owner.setShowOverlay(false);
                    m_graphComp.applyRuntimeStatus();
                    m_graphComp.zoomFit();
                    m_graphComp.applyHighlight();
                    m_graphComp.applySelection(true);
                }
            }
        });
        executor.start();
    }

    /**
     * Table mode wraps the algorithm in GroupSpanAssignmentStage and turns on the table layout
     * configurator with compaction off, so that columns and rows are not shrunk. Other modes only
     * set layout data and a 500 ms duration.
     */
    private LayoutExecutor createLayoutExecutor(HierarchicLayout algorithm, HierarchicLayoutData hlData) {
        if (isGroupByTable()) {
            LayoutExecutor executor = new LayoutExecutor(m_graphComp, new GroupSpanAssignmentStage(algorithm));
            executor.setLayoutData(hlData);
            executor.setDuration(Duration.ofMillis(500));
            executor.setContentRectUpdatingEnabled(true);
            executor.setTableLayoutConfiguratorEnabled(true);
            executor.getTableLayoutConfigurator().setCompactionEnabled(false);
            return executor;
        }

        else {
            LayoutExecutor executor = new LayoutExecutor(m_graphComp, algorithm);
            executor.setLayoutData(hlData);
            executor.setDuration(Duration.ofMillis(500));
            return executor;
        }
    }

    /**
     * Halos and port constraints are taken from the view graph because the executor lays out the
     * graph the component shows.
     */
    private HierarchicLayoutData createLayoutData() {
        HierarchicLayoutData hlData = new HierarchicLayoutData();
        hlData.setNodeHalos(m_graphComp.getViewGraphNodeHalos());
        configurePortConstraints(m_graphComp.getViewGraph(), hlData);

        return hlData;
    }

    /**
     * Always left to right with a 100000 ms time limit. Table mode turns off component layout and
     * recursive group layering and turns on orthogonal routing. Subgraph folding changes only
     * label and layering settings. Every other mode uses component layout, top group alignment and
     * a fresh compacting SimplexNodePlacer.
     */
    private HierarchicLayout createLayoutAlgorithm() {
        HierarchicLayout algorithm = new HierarchicLayout();
        algorithm.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);
        algorithm.setMaximumDuration(100000);

        if (isGroupByTable()) {
            algorithm.setComponentLayoutEnabled(false);
            algorithm.setOrthogonalRoutingEnabled(true);
            algorithm.setNodeLabelConsiderationEnabled(true);
            algorithm.setRecursiveGroupLayeringEnabled(false);
            algorithm.setGroupCompactionEnabled(true);
            algorithm.setGroupAlignmentPolicy(GroupAlignmentPolicy.TOP);
            ((SimplexNodePlacer) algorithm.getNodePlacer()).setBarycenterModeEnabled(false);
            ((SimplexNodePlacer) algorithm.getNodePlacer()).setHorizontalCompactionEnabled(true);
            ((SimplexNodePlacer) algorithm.getNodePlacer()).setGroupCompactionStrategy(GroupCompactionPolicy.MAXIMAL);
        } else if (canFold()) {
            // Subgraph mode keeps the algorithm's own node placer and turns off recursive group
            // layering.
            if (isGroupBySubgraph()) {
                algorithm.setNodeLabelConsiderationEnabled(true);
                algorithm.setRecursiveGroupLayeringEnabled(false);
            } else {
                algorithm.setComponentLayoutEnabled(true);
                algorithm.setNodeLabelConsiderationEnabled(true);
                algorithm.setGroupCompactionEnabled(true);
                algorithm.setGroupAlignmentPolicy(GroupAlignmentPolicy.TOP);
                SimplexNodePlacer nodePlacer = new SimplexNodePlacer();
                nodePlacer.setHorizontalCompactionEnabled(true);
                nodePlacer.setNodeCompactionEnabled(true);
                nodePlacer.setGroupCompactionStrategy(GroupCompactionPolicy.MAXIMAL);
                algorithm.setNodePlacer(nodePlacer);
            }
        } else {
            algorithm.setComponentLayoutEnabled(true);
            algorithm.setNodeLabelConsiderationEnabled(true);
            algorithm.setGroupCompactionEnabled(true);
            algorithm.setGroupAlignmentPolicy(GroupAlignmentPolicy.TOP);
            SimplexNodePlacer nodePlacer = new SimplexNodePlacer();
            nodePlacer.setHorizontalCompactionEnabled(true);
            nodePlacer.setNodeCompactionEnabled(true);
            nodePlacer.setGroupCompactionStrategy(GroupCompactionPolicy.MAXIMAL);
            algorithm.setNodePlacer(nodePlacer);
        }

        return algorithm;
    }

    /**
     * Gives each edge strong port-side constraints: WEST when AieUtils.isLeftSide says that end is
     * on the left, EAST otherwise, with true for the source end and false for the target. Layout
     * data of other types gets no constraints.
     */
    private void configurePortConstraints(IGraph graph, LayoutData lData) {
        if ((lData instanceof HierarchicLayoutData)) {
            HierarchicLayoutData hlData = (HierarchicLayoutData) lData;
            graph.getEdges().forEach(edge -> {
                hlData.getSourcePortConstraints().getMapper().setValue(edge,
                        PortConstraint.create(AieUtils.isLeftSide(edge, true) ? PortSide.WEST : PortSide.EAST, true));
                hlData.getTargetPortConstraints().getMapper().setValue(edge,
                        PortConstraint.create(AieUtils.isLeftSide(edge, false) ? PortSide.WEST : PortSide.EAST, true));
            });
        } else if (lData instanceof PolylineEdgeRouterData) {
            PolylineEdgeRouterData erData = (PolylineEdgeRouterData) lData;
            graph.getEdges().forEach(edge -> {
                erData.getSourcePortConstraints().getMapper().setValue(edge,
                        PortConstraint.create(AieUtils.isLeftSide(edge, true) ? PortSide.WEST : PortSide.EAST, true));
                erData.getTargetPortConstraints().getMapper().setValue(edge,
                        PortConstraint.create(AieUtils.isLeftSide(edge, false) ? PortSide.WEST : PortSide.EAST, true));
            });
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Table graph
    //

    private void createTableGraph() {
        if (!isGroupByTable()) {
            return;
        }

        ITable table = createTable();
        boolean hasShimTiles = m_data.hasShimTiles();
        int memRowCount = m_data.getMemRowCount();
        int extraRows = hasShimTiles ? 3 : 2;
        int rowCount = m_data.getArrayRowCount() + memRowCount + extraRows;
        table.createGrid(m_data.getColumnCount() + 1, rowCount);

        boolean hasPL = m_data.hasPLKernels();
        Color plbg = hasPL ? HyFilesUtils.DEFAULT_TABLE_PL_BG_COLOR : HyFilesUtils.DEFAULT_TABLE_BG_COLOR;

        StripeStyle rowPLStyle = new StripeStyle("PL Region", plbg, HyFilesUtils.DEFAULT_TABLE_PL_BORDER_COLOR);
        // Only the last row is restyled; the index relies on createGrid having made exactly
        // rowCount rows, and the PL background is used only when the design has PL kernels.
        table.setStyle((IRow) table.getRootRow().getChildRows().toArray()[rowCount - 1], rowPLStyle);

        TableNodeStyle tableStyle = new TableNodeStyle(table);
        ShapeNodeStyle backgroundStyle = new ShapeNodeStyle();
        backgroundStyle.setPaint(HyFilesUtils.DEFAULT_TABLE_BG_COLOR);
        backgroundStyle.setPen(new Pen(HyFilesUtils.DEFAULT_TABLE_BG_COLOR));
        tableStyle.setBackgroundStyle(backgroundStyle);

        // A group node with a null tag holds the whole table; placeNodeInCell later makes it the
        // parent of the placed nodes.
        INode root = m_masterGraph.createGroupNode(null, table.getLayout().toRectD(), tableStyle);

        Object[] columns = table.getRootColumn().getChildColumns().toArray();
        Object[] rows = table.getRootRow().getChildRows().toArray();
        // rSize is the highest row index used by coordinate mapping; with 12 rows and 3 extra it
        // is 9.
        int rSize = rowCount - extraRows;

        // Tile group nodes are placed first, then image nodes that carry their own coordinates,
        // then image nodes that get a tile from the data.
        for (INode node : m_masterGraph.getNodes()) {
            if (m_masterGraph.isGroupNode(node) && node.getTag() instanceof AieGraphTileGroup) {
                AieGraphTileGroup tile = (AieGraphTileGroup) node.getTag();
                // Array rows are counted above the memory rows and flipped: with rSize 9 and 1
                // memory row, array row 0 goes to index 8 and array row 7 to index 1, while a
                // non-array tile at row 0 goes to index 9.
                int row = tile.isArrayTile() ? (rSize - (tile.getRow() + memRowCount)) : rSize - tile.getRow();
                ITable.placeNodeInCell(m_masterGraph, node, root,
                        (IColumn) columns[tile.getColumn()], (IRow) rows[row], true, true);
            }
        }

        for (INode node : m_masterGraph.getNodes()) {
            if (!m_masterGraph.isGroupNode(node) && node.getTag() instanceof HYImageNode) {
                HYImageNode obj = (HYImageNode) node.getTag();
                if (obj.hasCoordInfo()) {
                    int row = obj.isArrayTileCoord() ? (rSize - (obj.getRow() + memRowCount)) : rSize - obj.getRow();
                    ITable.placeNodeInCell(m_masterGraph, node, root,
                            (IColumn) columns[obj.getColumn()], (IRow) rows[row], true, true);
                }
            }
        }

        for (INode node : m_masterGraph.getNodes()) {
            if (!m_masterGraph.isGroupNode(node) && node.getTag() instanceof HYImageNode) {
                HYImageNode obj = (HYImageNode) node.getTag();
                if (!obj.hasCoordInfo()) {
                    AieCoordInfo coordInfo = m_data.getAssignedCoordInfo(obj);
                    if (coordInfo == null) {
                        continue;
                    }
                    // The node is first made a child of its assigned tile's group, so it then lies
                    // in that tile's cell.
                    setParent(node, coordInfo);
                    // A negative column falls back to the first column and a negative row to the
                    // last row, the PL region.
                    int destColumn = coordInfo.getCol() < 0 ? 0 : coordInfo.getCol();
                    int destRow = coordInfo.getRow() < 0 ? (rows.length - 1) : (rSize - (coordInfo.getRow() + memRowCount));
                    ITable.placeNodeInCell(m_masterGraph, node, root,
                            (IColumn) columns[destColumn], (IRow) rows[destRow], true, true);
                }
            }
        }
    }

    /**
     * Finds the master-graph item for an array, shim or memory tile and makes the first match the
     * node's parent. Other coordinate types or no match leave the parent unchanged, and the match
     * is cast to INode.
     */
    private void setParent(INode node, AieCoordInfo coordInfo) {
        ArrayList<IModelItem> iModelItem = null;
        if (coordInfo instanceof AieArrayTile) {
            iModelItem = m_masterGraph.getIModelItem((AieArrayTile) coordInfo);
        } else if (coordInfo instanceof AieShimTile) {
            iModelItem = m_masterGraph.getIModelItem((AieShimTile) coordInfo);
        } else if (coordInfo instanceof AieMemTile) {
            iModelItem = m_masterGraph.getIModelItem((AieMemTile) coordInfo);
        }

        if (iModelItem != null && iModelItem.size() > 0) {
            IModelItem item = iModelItem.get(0);
            m_masterGraph.setParent(node, (INode) item);
        }
    }

    /**
     * Every row and column defaults to size 200 with minimum 200. Columns get 20 in the second and
     * fourth inset values, rows in the first and third. The default StripeStyle has no colors or
     * title, so plain stripes draw as empty transparent panels.
     */
    private ITable createTable() {
        Table table = new Table();
        StripeStyle rowStyle = new StripeStyle();
        table.getRowDefaults().setStyle(rowStyle);
        StripeStyle columnStyle = new StripeStyle();
        table.getColumnDefaults().setStyle(columnStyle);
        table.getColumnDefaults().setInsets(new InsetsD(0.0D, 20.0D, 0.0D, 20.0D));
        table.getRowDefaults().setInsets(new InsetsD(20.0D, 0.0D, 20.0D, 0.0D));
        table.getColumnDefaults().setMinimumSize(200.0D);
        table.getColumnDefaults().setSize(200.0D);
        table.getRowDefaults().setMinimumSize(200.0D);
        table.getRowDefaults().setSize(200.0D);
        return table;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Data model/State access and queries
    //

    private boolean canFold() {
        return m_data.canFold();
    }

    private IFoldingView getFoldingView() {
        return m_foldingView;
    }

    /**
     * Only a data entry that is an HYPort gives a yFiles port; block nodes, unknown ports, and
     * calls after cleanup give null.
     */
    private IPort getIPort(AieBlockInstancePort port) {
        if (port == null || m_masterGraph == null || m_data == null) {
            return null;
        }

        HYObject obj = m_data.getNodeOrPort(port);

        if (obj instanceof HYPort) {
            return ((HYPort) obj).getIPort();
        } else {
            return null;
        }
    }

    /**
     * For a PLIO instance, gives the destination of the first net on the first OUT or INOUT port
     * whose net collection is non-null. It gives null when that net has buffers, or when the
     * instance is not PLIO.
     */
    private AieBlockInstancePort findDstPort(AieBlockInstancePort bip) {
        if (bip == null) {
            return null;
        }

        AieBlockInstance inst = bip.getInstance();
        if (inst != null) {
            if (inst.getBlockType().equals(AieBlock.Type.PLIO)) {
                ArrayList<AieBlockInstancePort> ports = inst.getPorts();
                for (AieBlockInstancePort p : ports) {
                    AieBlockPort.PortDirection d = p.getBlockPort().getDirection();
                    if (d == AieBlockPort.PortDirection.OUT || d == AieBlockPort.PortDirection.INOUT) {
                        Collection<AieNet> nets = p.getNets();
                        if (nets != null) {
                            AieNet n = nets.iterator().next();
                            return n.getBuffers().size() > 0 ? null : n.getDstPort();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * For a PLIO instance, gives the source of the first net on the first IN port whose net
     * collection is non-null; otherwise null.
     */
    private AieBlockInstancePort findSrcPort(AieBlockInstancePort bip) {
        if (bip == null) {
            return null;
        }

        AieBlockInstance inst = bip.getInstance();
        if (inst != null) {
            if (inst.getBlockType().equals(AieBlock.Type.PLIO)) {
                ArrayList<AieBlockInstancePort> ports = inst.getPorts();
                for (AieBlockInstancePort p : ports) {
                    AieBlockPort.PortDirection d = p.getBlockPort().getDirection();
                    if (d == AieBlockPort.PortDirection.IN) {
                        Collection<AieNet> nets = p.getNets();
                        if (nets != null) {
                            AieNet n = nets.iterator().next();
                            return n.getSrcPort();
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Tile data that is not grouped by partition selects per-tile buffer edges in createEdges.
     */
    private boolean isCollectByTile() {
        return m_data instanceof AieGraphDataTiles && !((AieGraphDataTiles) m_data).canGroupByPartition();
    }

    private boolean isGroupBySubgraph() {
        return m_data instanceof AieGraphDataSubGraph;
    }

    private boolean isGroupByTable() {
        return m_data instanceof AieGraphDataTableTiles;
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Methods delegated to YFiles workspace
    //

    public void expandAll() {
        if (m_graphComp != null) {
            m_graphComp.expandAll();
        }
    }

    public void collapseAll() {
        if (m_graphComp != null) {
            m_graphComp.collapseAll();
        }
    }

    public void fitGraphBounds() {
        if (m_graphComp != null) {
            m_graphComp.fitGraphBounds();
        }
    }

    @Override
    public boolean canZoomIn() {
        return m_graphComp != null && m_graphComp.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return m_graphComp != null && m_graphComp.canZoomOut();
    }

    @Override
    public boolean canZoom() {
        return m_graphComp != null && m_graphComp.canZoom();
    }

    @Override
    public void zoomIn() {
        if (m_graphComp != null) {
            m_graphComp.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (m_graphComp != null) {
            m_graphComp.zoomOut();
        }
    }

    @Override
    public void zoomFit() {
        if (m_graphComp != null) {
            m_graphComp.zoomFit();
        }
    }

    @Override
    public void zoomArea() {
        if (m_graphComp != null) {
            m_graphComp.zoomArea();
        }
    }

    public boolean canFitSelection() {
        return m_graphComp != null && m_graphComp.canFitSelection();
    }

    public void fitSelection() {
        if (m_graphComp != null) {
            m_graphComp.fitSelection();
        }
    }

    @Override
    public void processAutoFitSelection() {
        if (m_graphComp != null) {
            m_graphComp.processAutoFitSelection();
        }
    }

    public boolean canFitHighlight() {
        return m_graphComp != null && m_graphComp.canFitHighlight();
    }

    public void fitHighlight() {
        if (m_graphComp != null) {
            m_graphComp.fitHighlight();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Miscellaneous
    //

    public void cleanup() {
        if (m_masterGraph != null) {
            m_masterGraph.clear();
        }
        if (m_viewGraph != null) {
            m_viewGraph.clear();
        }
        m_graphComp = null;
        m_owner = null;
        m_viewGraph = null;
        m_masterGraph = null;
        m_foldingView = null;
    }

    /**
     * Prints only when both HSystem checks pass; elapsed time is truncated to whole milliseconds,
     * so 1,999,999 ns prints as 1 ms, and item counts come from the master graph.
     */
    private void dumpData(String msg, long startTime) {
        if (HSystem.judit() && HSystem.isDebugLicensed()) {
            HSystem.out("");
            HSystem.out(msg);
            long finish = System.nanoTime();
            long timeElapsed = finish - startTime;
            HSystem.out("Time: " + TimeUnit.MILLISECONDS.convert(timeElapsed, TimeUnit.NANOSECONDS) + " ms");
            if (m_masterGraph != null) {
                int nodeCount = m_masterGraph.getNodes().size();
                int labelCount = m_masterGraph.getLabels().size();
                int portCount = m_masterGraph.getPorts().size();
                int edgeCount = m_masterGraph.getEdges().size();
                HSystem.out("Nodes = " + nodeCount + " Labels = " + labelCount + " Ports = " + portCount + " Edges = " + edgeCount);
            }
        }
    }


    /**
     * Draws each table stripe as a Swing panel. The background is opaque only when a color is
     * given. A line color adds a 2-pixel line inside a 25-pixel white border, and a title adds a
     * 20-point label at the bottom.
     */
    private static class StripeStyle extends AbstractJComponentStripeStyle {
        private final Color m_background;
        private final Color m_line;
        private String m_title;
        private JLabel m_label;

        /**
         * Every constructor passes through to the three-argument form, with null for whatever is
         * not given.
         */
        public StripeStyle() {
            this(null, null, null);
        }

        public StripeStyle(Color line) {
            this(null, null, line);
        }

        public StripeStyle(String title, Color line) {
            this(title, null, line);
        }

        public StripeStyle(String title, Color background, Color line) {
            m_title = title;
            m_background = background;
            m_line = line;
        }

        /**
         * A new panel is built on each call; m_label keeps only the label from the most recent
         * call.
         */
        @Override
        public JComponent createComponent(IRenderContext context, IStripe stripe) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setOpaque(m_background != null);
            if (m_background != null) {
                panel.setBackground(m_background);
            }
            if (m_line != null) {
                panel.setBorder(BorderFactory.createCompoundBorder(
                        SwingUtils.createLineBorder(Color.white, 25),
                        SwingUtils.createLineBorder(m_line, 2)));
            }
            if (m_title != null) {
                m_label = new JLabel(m_title);
                m_label.setFont(m_label.getFont().deriveFont(20.0f));
                panel.add(m_label, BorderLayout.SOUTH);
            }
            return panel;
        }


        /**
         * Changes the title used by later components and updates only the most recently created
         * label, if there is one.
         */
        public void setTitle(String text) {
            m_title = text;
            if (m_label != null) {
                m_label.setText(text);
            }
        }

    }
}
