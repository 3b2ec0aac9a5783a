/*
 * Lays out and annotates a folded block graph whose nodes are blocks, matrix blocks and data
 * transfer nodes. The constructor and each collapse hide the ports whose view edge count no longer
 * matches their master port, and each expand puts them back; m_foldingPortMap holds what is needed
 * to restore them. Expanding or collapsing a single group records the affected nodes and edges in
 * the inherited incremental sets, then starts a synchronous incremental layout that keeps that
 * group's upper-right corner fixed. Full layouts combine a recursive group layout with an
 * inter-group edge router and edge labeling, and matrix groups get a tabular layout on a partition
 * grid. A nested folding edge converter merges the edges between a data transfer node and a
 * collapsed group.
 */
package ui.frank.report.flexml.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.DefaultFolderNodeConverter;
import com.yworks.yfiles.graph.DefaultFoldingEdgeConverter;
import com.yworks.yfiles.graph.FolderNodeState;
import com.yworks.yfiles.graph.FoldingEdgeState;
import com.yworks.yfiles.graph.FoldingManager;
import com.yworks.yfiles.graph.GroupingSupport;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IFoldingEdgeFactory;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.layout.ColumnDescriptor;
import com.yworks.yfiles.layout.CompositeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutStage;
import com.yworks.yfiles.layout.FixPointPolicy;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LabelPlacements;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.LayoutEventArgs;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.PartitionCellId;
import com.yworks.yfiles.layout.PartitionGrid;
import com.yworks.yfiles.layout.PartitionGridData;
import com.yworks.yfiles.layout.PreferredPlacementDescriptor;
import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
import com.yworks.yfiles.layout.RowDescriptor;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayoutData;
import com.yworks.yfiles.layout.hierarchic.LayoutMode;
import com.yworks.yfiles.layout.hierarchic.SimplexNodePlacer;
import com.yworks.yfiles.layout.labeling.GenericLabeling;
import com.yworks.yfiles.layout.labeling.LabelingData;
import com.yworks.yfiles.layout.router.MonotonicPathRestriction;
import com.yworks.yfiles.layout.router.Scope;
import com.yworks.yfiles.layout.router.polyline.EdgeRouter;
import com.yworks.yfiles.layout.tabular.LayoutPolicy;
import com.yworks.yfiles.layout.tabular.TabularLayout;
import com.yworks.yfiles.utils.CollectionExtensions;
import com.yworks.yfiles.utils.IEnumerator;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import ui.frank.report.flexml.graph.model.FlexmlGraphBlockNode;
import ui.frank.report.flexml.graph.model.FlexmlGraphDataTransferNode;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;

public class FlexmlMappedGraph extends FlexmlGraph {
	/**
	 * Keyed by master port; each value holds the master port's style and a copy of its label list
	 * from just before its view port was first hidden. An entry is added on hide and removed on
	 * restore, so it exists only while the port is hidden.
	 */
	private HashMap<IPort, Pair<IPortStyle, ArrayList<ILabel>>> m_foldingPortMap = new HashMap<IPort, Pair<IPortStyle, ArrayList<ILabel>>>();

	FlexmlMappedGraph(FlexmlGraphData data, FlexmlGraphComponent gc, FlexmlGraphContainer graphContainer) {
		super(data, gc, graphContainer);
		// Runs after the super constructor because it reads the folding view set up there.
		hideAllPorts();
	}

	/**
	 * Annotations are hidden only on an edge with exactly one data transfer end, when that end's
	 * port has two or more edges whose far-end nodes all share the same topmost ancestor group.
	 */
	@Override
	protected boolean canShowEdgeAnnotation(IEdge edge) {
		boolean isSrcDT = isDataTransferNode(edge.getSourceNode());
		boolean isTargetDT = isDataTransferNode(edge.getTargetNode());
		if( (isSrcDT && isTargetDT)  || (!isSrcDT && !isTargetDT) )
			return true;
		// The port on the data transfer end; the block side is then the opposite end, so isSrc is
		// passed as !isSrcDT.
		IPort dtPort = isSrcDT ? edge.getSourcePort() : edge.getTargetPort();
		if( dtPort != null ) {
			IListEnumerable<IEdge> dtPortEdges = getMasterGraph().edgesAt(dtPort);
			// Example: data transfer node D is the source and its port has edges to X and Y, both
			// nested in topmost group B, so this returns false; with only one edge at the port it
			// returns true.
			return !matchingBlockNode(dtPortEdges, !isSrcDT);
		}
		return true;
	}
	
	private IGraph getMasterGraph() {
		return getFoldingView().getManager().getMasterGraph();
	}

	/**
	 * True only for two or more edges whose chosen end nodes share one non-null topmost ancestor;
	 * isSrc picks source ends, otherwise target ends.
	 */
	private boolean matchingBlockNode( IListEnumerable<IEdge> edges, boolean isSrc) {
		if( edges.size() < 2 )
			return false;
		// The first edge sets the reference block; the loop below checks it again, which is
		// harmless.
		INode block = isSrc ? getBlockParent(((IEdge)edges.first()).getSourceNode()) : getBlockParent(((IEdge)edges.first()).getTargetNode());
		if( block == null )
			return false;
		for( IEdge edge : edges ) {
			if( !block.equals(isSrc ? getBlockParent(edge.getSourceNode()) : getBlockParent(edge.getTargetNode())))
				return false;
		}
		return true;
	}
	
	private INode getBlockParent(INode node) {
		// Walks up to the topmost group. A node that has no parent gives null here, which
		// matchingBlockNode treats as not matching.
		INode parent = getMasterGraph().getParent(node);
		while(getMasterGraph().getParent(parent) != null)
			parent = getMasterGraph().getParent(parent);
		return parent;
	}
	
	private boolean isDataTransferNode(INode node) {
		return node.getTag() != null && node.getTag() instanceof FlexmlGraphDataTransferNode;
	}


	/**
	 * Ports on collapsed folder nodes get a green style.
	 */
	protected DefaultFolderNodeConverter createFolderNodeConverter() {
		DefaultFolderNodeConverter nodeConverter = super.createFolderNodeConverter();
		nodeConverter.setPortStyle(getFoldedBlockPortStyle(Color.green));
		return nodeConverter;
	}

	/**
	 * Installs the nested converter so that data transfer edges into collapsed groups are merged,
	 * while the other folding edges keep the default behaviour configured here.
	 */
	protected void initFoldingEdgeConverter(FoldingManager manager) {
		// Configure how folding edges are created
		MappedGraphFoldingEdgeConverter edgeConverter = new MappedGraphFoldingEdgeConverter();
		edgeConverter.setReusingMasterPortsEnabled(true);
		edgeConverter.setReusingFolderNodePortsEnabled(true);
		edgeConverter.setBendsResettingEnabled(true);
		edgeConverter.setCopyingFirstLabelEnabled(true);
		edgeConverter.setLabelStyleCloningEnabled(true);
		edgeConverter.setLabelLayoutParameterCloningEnabled(true);
		edgeConverter.setSourcePortLocationParameterCloningEnabled(true);
		// With cloning off, the blue source and red target styles given here are used instead of
		// copies of the master port styles.
		edgeConverter.setSourcePortStyleCloningEnabled(false);
		edgeConverter.setSourcePortStyle(getFoldedBlockPortStyle(Color.blue));
		edgeConverter.setTargetPortLocationParameterCloningEnabled(true);
		edgeConverter.setTargetPortStyleCloningEnabled(false);
		edgeConverter.setTargetPortStyle(getFoldedBlockPortStyle(Color.red));
		   
		manager.setFoldingEdgeConverter(edgeConverter);
	}

	/**
	 * Each call builds a new ellipse port style whose pen width and render size come from
	 * SwingUtils.scaleSize(0), so hidden and folded ports never share one style instance.
	 */
	protected NodeStylePortStyleAdapter getFoldedBlockPortStyle(Color c) {
		int size = 0;
		ShapeNodeStyle nodeStyle = new ShapeNodeStyle();
	    nodeStyle.setPaint(c); 
	    nodeStyle.setPen(new Pen(c, SwingUtils.scaleSize(size))); 
	    nodeStyle.setShape(ShapeNodeShape.ELLIPSE);
	    NodeStylePortStyleAdapter portStyle = new NodeStylePortStyleAdapter(nodeStyle); 
	    int width = SwingUtils.scaleSize(size);
	    int height = SwingUtils.scaleSize(size);
	    portStyle.setRenderSize(new SizeD(width, height)); 
	    return portStyle; 
	}
	
	private boolean isMatrix(INode node) {
		return node.getTag() != null && node.getTag() instanceof FlexmlGraphBlockNode && ((FlexmlGraphBlockNode)node.getTag()).isMatrix();
	}

	/**
	 * Row and column counts fall back to 0 when the tag is not a block node.
	 */
	private int getMatrixRow(INode node) {
		return node.getTag() != null && node.getTag() instanceof FlexmlGraphBlockNode ? ((FlexmlGraphBlockNode)node.getTag()).getRow() : 0;
	}

	private int getMatrixColumn(INode node) {
		return node.getTag() != null && node.getTag() instanceof FlexmlGraphBlockNode ? ((FlexmlGraphBlockNode)node.getTag()).getColumn() : 0;
	}

	/**
	 * Adds insetOffset to all four insets of every row and column; for example, a left inset of 5
	 * with an offset of 20 becomes 25.
	 */
	private void changeGridInsets(PartitionGrid grid, double insetOffset) {
		for(ColumnDescriptor columnDescriptor : grid.getColumns()) {
			columnDescriptor.setLeftInset(columnDescriptor.getLeftInset() + insetOffset);
			columnDescriptor.setRightInset(columnDescriptor.getRightInset() + insetOffset);
		}
		for(RowDescriptor rowDescriptor : grid.getRows()) {
			rowDescriptor.setBottomInset(rowDescriptor.getBottomInset() + insetOffset);
			rowDescriptor.setTopInset(rowDescriptor.getTopInset() + insetOffset);
		}
	}

	/**
	 * Returns the first view node, in enumeration order, whose HYObject label text contains name
	 * as a substring, so "A" also matches "AB"; it returns null when nothing matches.
	 */
	private INode getNode(String name) {
		IListEnumerable<INode> nodes = getFoldingView().getGraph().getNodes();
		for (INode n : nodes) {
			if( n.getTag() != null && n.getTag() instanceof HYObject && ((HYObject)n.getTag()).getLabelText().contains(name)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Ports are restored after the super call so the restore runs on the view nodes that exist
	 * after expansion.
	 */
	public void expandAll() {
		super.expandAll();
		restoreAllPorts();
	}

	public void collapseAll() {
		super.collapseAll();
		hideAllPorts();
	}

	/**
	 * For a single expand, records the group and all its descendants as incremental nodes, resets
	 * their geometry, restores their ports and lays them out around the fixed group; on expandAll
	 * this handler does nothing and expandAll restores the ports instead.
	 */
	protected void onGroupExpanded(Object source, ItemEventArgs<INode> evt, boolean expandAll) {
		IFoldingView foldingView = getFoldingView();
		INode groupNode = evt.getItem();
		INode master = (INode) foldingView.getMasterItem(groupNode);
		if (!expandAll) {
			IGraph graph = getGraphComponent().getGraph();
			GroupingSupport groupingSupport = graph.getGroupingSupport();

			// Store which nodes were expanded
			m_incrementalNodes.clear();
			m_incrementalEdges.clear();
			m_incrementalNodes.add(groupNode);
			Iterable<INode> descendants = groupingSupport.getDescendants(groupNode);
			descendants.forEach(m_incrementalNodes::add);

			// Reset the size of the expanding group node and the location of its descendants
			FolderNodeState state = foldingView.getManager().getFolderNodeState(master);
			// Builds the new group rectangle from the top-right corner of the layout stored in the
			// folder state, which is the collapsed position, so the group grows from where its
			// folder node was.
			graph.setNodeLayout(groupNode, createRect(state.getLayout().getTopRight(), groupNode.getLayout()));
			descendants.forEach(descendant -> {
				graph.edgesAt(descendant).forEach(graph::clearBends);
				// Stacking the descendants at the group centre with cleared bends leaves their
				// placement to the incremental layout.
				graph.setNodeCenter(descendant, groupNode.getLayout().getCenter());
			});
			graph.edgesAt(groupNode).forEach(graph::clearBends);

			// Restore the ports of the newly expanded nodes
			restoreViewPorts(m_incrementalNodes);
			// Ports are restored before the layout runs, and the layout fixes groupNode in place.
			applyIncrementalLayout(groupNode);
		}
	}

	/**
	 * For a single collapse, records the group node and its current view edges, anchors it, hides
	 * the ports left with fewer edges, and runs the incremental layout; on collapseAll,
	 * collapseAll hides the ports instead.
	 */
	protected void onGroupCollapsed(Object source, ItemEventArgs<INode> evt, boolean collapseAll) {
		INode groupNode = evt.getItem();
		INode master = (INode) getFoldingView().getMasterItem(groupNode);
		if (!collapseAll) {
			m_incrementalNodes.clear();
			m_incrementalEdges.clear();
			IGraph graph = getGraphComponent().getGraph();
			// Store which nodes were collapsed
			m_incrementalNodes.add(groupNode);
			// These edges become the incremental sequencing items and the set whose end nodes get
			// their ports checked.
			graph.edgesAt(groupNode).forEach(m_incrementalEdges::add);

			// Anchor the collapsed group node at the top right corner of its master node
			graph.setNodeLayout(groupNode, createRect(master.getLayout().getTopRight(), groupNode.getLayout()));
			graph.edgesAt(groupNode).forEach(graph::clearBends);
			// Must run after the collapse, so that the view edge counts used by shouldHidePort
			// already reflect the merged folding edges.
			clearUnconnectedPorts(m_incrementalEdges);
			applyIncrementalLayout(groupNode);
		}
	}

	/**
	 * Checks both end nodes of each edge; the collapsed group is in folding state and is therefore
	 * skipped by hideViewPorts.
	 */
	private void clearUnconnectedPorts(Set<IModelItem> viewEdges) {
		viewEdges.forEach(viewItem -> {
			IEdge viewEdge = (IEdge) viewItem;
			hideViewPorts(viewEdge.getSourceNode());
			hideViewPorts(viewEdge.getTargetNode());
		});
	}

	/**
	 * Hides each port of an expanded node that shouldHidePort selects: it saves the master style
	 * and labels once, sets an orange style and removes the view labels.
	 */
	private void hideViewPorts(INode viewNode) {
		// Collapsed folder nodes are skipped; their ports take the converter's folder port style.
		if (!getFoldingView().isInFoldingState(viewNode)) {
			// Every port is tested before any port's style or labels change.
			ArrayList<IPort> toBeHidden = new ArrayList<IPort>();
            viewNode.getPorts().forEach(viewPort -> {
				if( shouldHidePort(viewPort) ) {
					toBeHidden.add(viewPort);
				}
			});
			toBeHidden.forEach(viewPort -> {
				IPort masterPort = (IPort) getFoldingView().getMasterItem(viewPort);
				// Saved only the first time, so hiding the same port again never overwrites the
				// original style with the orange one.
				if( !m_foldingPortMap.containsKey(masterPort)){
					m_foldingPortMap.put(masterPort, new Pair<>(masterPort.getStyle(), new ArrayList<ILabel>((Collection<? extends ILabel>) masterPort.getLabels().toList())));
				}
				getFoldingView().getGraph().setStyle(viewPort, getFoldedBlockPortStyle(Color.orange));
				ArrayList<ILabel> labels = new ArrayList<ILabel>((Collection<? extends ILabel>) viewPort.getLabels().toList());
				// The labels are copied into a new list before removal, so the loop does not read
				// the port's live label list while it changes.
				labels.stream().forEach(label -> getFoldingView().getGraph().remove(label)); 
			});
		}
	}
	
	/**
	 * True when the view port has a different number of edges than its master port; for example,
	 * three master edges shown as one folding edge gives 1 versus 3, so the port is hidden.
	 */
	private boolean shouldHidePort(IPort viewPort) {
		return getFoldingView().getGraph().edgesAt(viewPort).size() != getMasterGraph().edgesAt((IPort) getFoldingView().getMasterItem(viewPort)).size();
	}
	
	/**
	 * Restores saved ports reached through the edges at each given view node, and removes each
	 * entry once it is restored.
	 */
	private void restoreViewPorts(Collection<INode> viewNodes) {
		viewNodes.forEach(viewNode -> {
			IListEnumerable<IEdge> viewEdges = getFoldingView().getGraph().edgesAt(viewNode);
			viewEdges.forEach(viewEdge -> {
				// Takes the port at the opposite end of the edge from viewNode; for a self-loop
				// this is the target port.
				IPort viewPort = viewEdge.getSourceNode() == viewNode ? viewEdge.getTargetPort() : viewEdge.getSourcePort();
				IPort masterPort = (IPort) getFoldingView().getMasterItem(viewPort);
				if( m_foldingPortMap.containsKey(masterPort)) {
					Pair<IPortStyle, ArrayList<ILabel>> pair = m_foldingPortMap.get(masterPort);
					getFoldingView().getGraph().setStyle(viewPort, pair.getFirst());
					pair.getSecond().forEach(label -> { getFoldingView().getGraph().addLabel(viewPort, label.getText(), label.getLayoutParameter(),label.getStyle());});
					// Removing the entry stops a later call from adding the same labels a second
					// time.
					m_foldingPortMap.remove(masterPort);
				}
			});
		});
	}
	
	/**
	 * Runs hideViewPorts on every node in the view graph.
	 */
	private void hideAllPorts() {
		getFoldingView().getGraph().getNodes().forEach(viewNode -> hideViewPorts(viewNode));
	}
	
	/**
	 * toList takes a snapshot of the view nodes before restoreViewPorts changes any port.
	 */
	private void restoreAllPorts() {
		restoreViewPorts(getFoldingView().getGraph().getNodes().toList());
	}
	
	/**
	 * Combines recursive group data, hierarchic data and labeling data; applyIncrementalLayout
	 * depends on a HierarchicLayoutData being among these items.
	 */
	protected LayoutData createLayoutData(boolean incremental) {
		HierarchicLayoutData hierData = new HierarchicLayoutData();
		hierData.setNodeHalos(getGraphComponent().getViewGraphNodeHalos());
		setEdgeLabelPlacement(hierData);
		RecursiveGroupLayoutData recData = new RecursiveGroupLayoutData();
		// Matrix groups are arranged by a fixed-size tabular layout, and every other group by a
		// hierarchical layout in the requested mode.
		recData.setGroupNodeLayouts(node -> {
			TabularLayout tabLayout = new TabularLayout();
			tabLayout.setLayoutPolicy(LayoutPolicy.FIXED_SIZE);
			return isMatrix(node) ? tabLayout : createHierarchicalLayout(incremental);
		});
        // Non-matrix groups get null here, meaning no partition grid.
        recData.setGroupNodePartitionGrids(node -> createPartitionGrid(node));
		LabelingData labelingData = getLabelingData();
		configurePortConstraints(getGraphComponent().getViewGraph(), recData, true);
		
		// The item order is recData, hierData and then labelingData.
		CompositeLayoutData cld = new CompositeLayoutData(new LayoutData[] { recData, hierData, labelingData });
		return cld;
	}

	/**
	 * For a matrix group, builds a grid with the block's row and column counts and 20 scaled units
	 * of extra inset, and assigns the children to cells in row-major order.
	 */
	private PartitionGridData createPartitionGrid(INode node) {
		if(isMatrix(node)) {
			Map<INode, PartitionCellId> map = new HashMap<>();
			PartitionGridData partitionGridData = new PartitionGridData();

			IListEnumerable<INode> children = getFoldingView().getGraph().getChildren(node);
			int matrixRow = getMatrixRow(node);
			int matrixColumn = getMatrixColumn(node);
			// The grid is created with the row count first and the column count second.
			PartitionGrid grid = new PartitionGrid(matrixRow,matrixColumn);
			changeGridInsets(grid, SwingUtils.scaleSize(20.0f));
			partitionGridData.setGrid(grid);
			int row = 0;
			int column = 0;
			@SuppressWarnings("unused")
			INode refNode = null;
			List<String> childList = getChildList(node);
			// Order the children as listed by the matrix block
			List<INode> sortedChildren = children.stream().sorted((o1,o2) -> {
						String o1Name = o1.getTag() instanceof HYNode ? ((HYNode)o1.getTag()).getLabelText() : ""; 
						String o2Name = o2.getTag() instanceof HYNode ? ((HYNode)o2.getTag()).getLabelText() : "";
						// A name missing from the child list gives -1, so unlisted children sort
						// before the listed ones; Stream.sorted is stable, so ties keep their view
						// order.
						int o1Idx = childList.indexOf(o1Name); 
						int o2Idx = childList.indexOf(o2Name);
						return o1Idx - o2Idx;
					}).collect(Collectors.toList());	
			// Fills the cells row by row: with matrixColumn = 3 and five children, they go to
			// (0,0), (0,1), (0,2), (1,0) and (1,1).
			for (INode c : sortedChildren) {
				if (refNode == null) {
					refNode = c;
				}
				PartitionCellId cellId = grid.createCellId(row, column);
				map.put(c, cellId);

				if (++column == matrixColumn) {
					row++;
					column = 0;
					refNode = null;
				}
			}
			partitionGridData.setCellIds(map);
			return partitionGridData;
		}
		return null;
	}

	/**
	 * Returns an empty list for non-block tags, so the sort then leaves every child in view order.
	 */
	private List<String> getChildList(INode node) {
		if( node.getTag() instanceof FlexmlGraphBlockNode )
			return ((FlexmlGraphBlockNode)node.getTag()).getChildList();
		return new ArrayList<String>();
	}
	
	/**
	 * The orientation follows isVerticalLayout; when incremental is true, INCREMENTAL mode lets
	 * the hints set in applyIncrementalLayout take effect.
	 */
	protected HierarchicLayout createHierarchicalLayout(boolean incremental) {
		HierarchicLayout layout = new HierarchicLayout();
		LayoutOrientation orientation = this.isVerticalLayout() ? LayoutOrientation.TOP_TO_BOTTOM : LayoutOrientation.LEFT_TO_RIGHT;
		layout.setLayoutOrientation(orientation);
		layout.setMaximumDuration(100000);
		if(incremental) {
			layout.setLayoutMode(LayoutMode.INCREMENTAL);
		}
		layout.setIntegratedEdgeLabelingEnabled(true);
		layout.setNodeLabelConsiderationEnabled(true);
		layout.setOrthogonalRoutingEnabled(true);
		SimplexNodePlacer nodePlacer = new SimplexNodePlacer();
		nodePlacer.setBarycenterModeEnabled(true);
		nodePlacer.setEdgeStraighteningEnabled(true);
		layout.setNodePlacer(nodePlacer);
		return layout;
	}

	/**
	 * Wraps coreLayout in a from-sketch RecursiveGroupLayout inside GenericLabeling; the
	 * incremental flag is not read here.
	 */
	private ILayoutAlgorithm createLayout(HierarchicLayout coreLayout, boolean incremental) {
		EdgeRouter edgeRouter = new EdgeRouter();
		edgeRouter.getDefaultEdgeLayoutDescriptor().setMonotonicPathRestriction(MonotonicPathRestriction.BOTH);
		edgeRouter.getDefaultEdgeLayoutDescriptor().setMinimumEdgeToEdgeDistance(0);
		// The router handles only the edges flagged through the DP key set below, which are the
		// inter-group edges that RecursiveGroupLayout passes on.
		edgeRouter.setScope(Scope.ROUTE_AFFECTED_EDGES);
		edgeRouter.setMaximumDuration(1000);

		// Utilize a RecursiveGroupLayout to apply the HierarchicLayout separately to each sub-graph
		RecursiveGroupLayout recLayout = new RecursiveGroupLayout(coreLayout);
		recLayout.setFromSketchModeEnabled(true);
		recLayout.setInterEdgeRouter(edgeRouter);
		recLayout.setInterEdgesDpKey(edgeRouter.getAffectedEdgesDpKey());
		GenericLabeling labeling = getLabelingAlgorithm(); 
		labeling.setCoreLayout(recLayout);
		return labeling;
	}

	/**
	 * Runs a full, non-incremental layout through the inherited executor; the finish listener
	 * passes the captured nanoTime start to applyAfterLayout.
	 */
	protected void applyLayout(boolean showOverlay) {
		setShowOverlay(showOverlay);

		// Perform standard graph layout
		ILayoutAlgorithm algorithm = this.createLayout(this.createHierarchicalLayout(false), false);
		LayoutData hlData = this.createLayoutData(false);
		LayoutExecutor executor = createLayoutExecutor(algorithm, hlData);
		long start = System.nanoTime();
		executor.addLayoutFinishedListener(new IEventListener<LayoutEventArgs>() {
			public void onEvent(Object source, LayoutEventArgs args) {
				applyAfterLayout(start);
			}
		});
		executor.start();
	}
	
	/**
	 * Lays out again after a single expand or collapse, layering the recorded nodes and sequencing
	 * the recorded edges incrementally while fixNodeLayoutStage keeps fixGroupNode's upper-right
	 * corner in place.
	 */
	protected void applyIncrementalLayout(INode fixGroupNode) {
		// The core layout is built incrementally so that it uses the hints set on the layout
		// data below.
		HierarchicLayout hl = this.createHierarchicalLayout(true);
		ILayoutAlgorithm ihl = this.createLayout(hl, true);

		LayoutData ihlData = createLayoutData(true);
		// Finds the hierarchic data either directly or as the first matching item of a composite;
		// a composite without one would make get() throw.
		HierarchicLayoutData hld = ihlData instanceof HierarchicLayoutData ? (HierarchicLayoutData) ihlData
				: ((ihlData instanceof CompositeLayoutData)
						? (HierarchicLayoutData) ((CompositeLayoutData) ihlData).getItems().stream()
								.filter(d -> d instanceof HierarchicLayoutData).findFirst().get()
						: null);
		if (hld != null) {
			hld.getIncrementalHints().setIncrementalLayeringNodes(getIncrementalNodes());
			hld.getIncrementalHints().setIncrementalSequencingItems(getIncrementalEdges());
		}

		// Add a fix node layout stage that treats the fix node as a fix point
		FixNodeLayoutStage fixNodeLayoutStage = new FixNodeLayoutStage();
		// UPPER_RIGHT matches the top-right corner anchoring done in onGroupExpanded and
		// onGroupCollapsed.
		fixNodeLayoutStage.setFixPointPolicy(FixPointPolicy.UPPER_RIGHT);
		hl.prependStage(fixNodeLayoutStage);

		// Apply the fix node layout stage to the actual expanded or collapsed group node
		FixNodeLayoutData fixNodeLayoutData = new FixNodeLayoutData();
		if (fixGroupNode != null) {
			fixNodeLayoutData.setFixedNodes(fixGroupNode);
		}

		GenericLabeling labeling = getLabelingAlgorithm();
		labeling.setCoreLayout(ihl);
		LabelingData labelingData = getLabelingData();
		// This second labeling stage wraps ihl, which already ends in its own GenericLabeling.
		LayoutExecutor executor = new LayoutExecutor(getGraphComponent(), labeling);
		executor.setViewportAnimationEnabled(false);
		executor.setEasedAnimationEnabled(true);
		// The layout runs on the calling thread, with a 500 ms eased animation and no viewport
		// animation.
		executor.setRunningInThread(false);
		executor.setContentRectUpdatingEnabled(true);
		executor.setDuration(Duration.ofMillis(500));
		executor.setLayoutData(new CompositeLayoutData(new LayoutData[] { ihlData, fixNodeLayoutData, labelingData }));
		executor.start();
	}

	
	/**
	 * Each edge label is placed on the edge; its position along the edge comes from the label
	 * tag's string form, for example the AT_SOURCE or AT_TARGET tag set by setLabelPlacement, and
	 * defaults to AT_CENTER without a tag.
	 */
	private LabelingData getLabelingData() {
		LabelingData labelingData = new LabelingData();
		labelingData.setEdgeLabelPreferredPlacement(label -> {
			PreferredPlacementDescriptor preferredPlacementDescriptor = new PreferredPlacementDescriptor();
			preferredPlacementDescriptor.setSideOfEdge(LabelPlacements.ON_EDGE);
			LabelPlacements placement = label.getTag() != null ? LabelPlacements.fromName(label.getTag().toString()) : LabelPlacements.AT_CENTER;
			preferredPlacementDescriptor.setPlaceAlongEdge(placement);
			return preferredPlacementDescriptor;
		});
		return labelingData;
	}
	
	/**
	 * Places only edge labels, and does so deterministically.
	 */
	private GenericLabeling getLabelingAlgorithm() {
		GenericLabeling labeling = new GenericLabeling();
		labeling.setEdgeLabelPlacementEnabled(true);
		labeling.setNodeLabelPlacementEnabled(false);
		labeling.setDeterministicModeEnabled(true);
		return labeling;
	}

	/**
	 * A data transfer source gives AT_SOURCE, which also wins when both ends are data transfer
	 * nodes; otherwise a data transfer target gives AT_TARGET; when neither end qualifies, the tag
	 * stays unchanged.
	 */
	protected void setLabelPlacement(ILabel label, IEdge edge) {
		if( isDataTransferNode(edge.getSourceNode() )) {
			label.setTag(LabelPlacements.AT_SOURCE);
		} else if( isDataTransferNode(edge.getTargetNode())) {
			label.setTag(LabelPlacements.AT_TARGET);
		}
	}

	
	/**
	 * Merges the master edges between a data transfer node and a collapsed group into one folding
	 * edge, and copies the tag and label onto folding edges.
	 */
	private static class MappedGraphFoldingEdgeConverter extends DefaultFoldingEdgeConverter {
		public IEdge addFoldingEdge(IFoldingEdgeFactory factory, IFoldingView foldingView, IEdge masterEdge,
				INode source, boolean sourceIsCollapsed, INode target, boolean targetIsCollapsed) {

			Iterable<IEdge> foldingEdges = factory.getExistingFoldingEdges(false);
			@SuppressWarnings("unchecked")
			IEnumerator<IEdge> enumerator = (IEnumerator<IEdge>) CollectionExtensions.getEnumerator(foldingEdges);
	
			// Applies when one end is a data transfer view node and the other end is collapsed:
			// the first folding edge the factory already reports absorbs this master edge, and a
			// separate edge is created only when none is reported.
			if( (isDataTransferNode(source) && targetIsCollapsed ) || ( sourceIsCollapsed && isDataTransferNode(target)) ) {
				if( enumerator.moveNext()) {
					return factory.addToExistingFoldingEdge(enumerator.current());
				} else {
					return addFirstSeparateEdge(factory, foldingView, masterEdge, source, sourceIsCollapsed, target, targetIsCollapsed);
				}
			}
			// Use default behavior for all other edges
			return super.addFoldingEdge(factory, foldingView, masterEdge, source, sourceIsCollapsed, target, targetIsCollapsed);
		}

		private boolean isDataTransferNode(INode node) {
			return node.getTag() != null && node.getTag() instanceof FlexmlGraphDataTransferNode;
		}

		/**
		 * Each end that is not collapsed uses the view port of the master port; a collapsed end
		 * passes null to addAsSeparateEdge.
		 */
		protected IEdge addFirstSeparateEdge(IFoldingEdgeFactory factory, IFoldingView foldingView, IEdge masterEdge,
				INode viewSourceNode, boolean sourceIsCollapsed, INode targetSourceNode, boolean targetIsCollapsed) {
			IPort sourcePort = null;
			IPort targetPort = null;
		
			// Use the view port of the master's source port if the source node is not collapsed
			if (!sourceIsCollapsed) {
				sourcePort = (IPort) foldingView.getViewItem(masterEdge.getSourcePort());
			}
		
			// Use the view port of the master's target port if the target node is not collapsed
			if (!targetIsCollapsed) {
				targetPort = (IPort) foldingView.getViewItem(masterEdge.getTargetPort());
			}
		
			return factory.addAsSeparateEdge(sourcePort, targetPort);
		}

		public void updateFoldingEdgeState(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
			super.updateFoldingEdgeState(state, foldingView, foldingEdge, masterEdges);
			// Take over the tag of the first master edge every time the edge gets updated
			if( foldingEdge.getTag() == null && masterEdges.size() > 0 ) {
				foldingEdge.setTag(masterEdges.get(0).getTag());
			}
		}
		
	    /**
	     * Acts only when first-label copying is on and there is exactly one master edge; it syncs
	     * the labels when both the master edge and the state have labels and reinitializes them
	     * otherwise, while folding edges with zero or several master edges keep their labels
	     * unchanged.
	     */
	    protected void synchronizeLabels(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
		    if (isCopyingFirstLabelEnabled() && masterEdges.size() == 1) {
		      IListEnumerable<ILabel> labels = masterEdges.get(0).getLabels();
		      if (labels.size() > 0 && state.getLabels().size() > 0) {
		        super.synchronizeLabels(state, foldingView, foldingEdge, masterEdges);
		      } else {
		        this.initializeFoldingEdgeLabels(state, foldingView, foldingEdge, masterEdges);
		      }
		    }
		  }
		
	}
	
	
}
