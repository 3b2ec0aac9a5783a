package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.FolderNodeState;
import com.yworks.yfiles.graph.FoldingManager;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.MergingFoldingEdgeConverter;
import com.yworks.yfiles.utils.ItemEventArgs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import ui.data.systembuilder.RSBAddrLink;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBridge;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBTunnel;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrpath.model.Tunnel;
import ui.views.systembuilder.addrpath.node.BlockIPNode;
import ui.views.systembuilder.addrpath.node.BlockMasterInterfaceNode;
import ui.views.systembuilder.addrpath.node.BlockSlaveInterfaceNode;
import ui.views.systembuilder.addrpath.node.ExternalMasterInterfaceNode;
import ui.views.systembuilder.addrpath.node.ExternalSlaveInterfaceNode;
import ui.views.systembuilder.addrpath.node.HierarchicalBlockNode;
import ui.views.systembuilder.addrpath.style.SquareNodeStyle;
import ui.views.systembuilder.addrpath.style.TriangleNodeStyle;

/**
 * Builds a left-to-right address path diagram. Nodes go into the master graph, and the folding
 * view's graph is what the component shows, so hierarchical blocks can be collapsed and expanded.
 */
public class RSBAddrPathGraphBuilder {
    private final HGraphComponent m_graphComponent;
    private HDefaultGraph m_masterGraph;
    private IGraph m_viewGraph;
    private IFoldingView m_foldingView;
    private boolean m_aliasEdgeFound;

    private Set<INode> m_incrementalNodes = new HashSet<>();
    private Set<IEdge> m_incrementalEdges = new HashSet<>();

    public RSBAddrPathGraphBuilder(HGraphComponent graphComponent) {
        m_graphComponent = graphComponent;
        m_masterGraph = new HDefaultGraph();

        FoldingManager manager = new FoldingManager(m_masterGraph);
        m_foldingView = manager.createFoldingView();
        m_viewGraph = m_foldingView.getGraph();
        m_graphComponent.setHGraph(m_masterGraph, m_viewGraph);
        // The converter merges edges that collapse onto the same folder node into one edge in the
        // view.
        manager.setFoldingEdgeConverter(new MergingFoldingEdgeConverter());
    }

    /**
     * This method iterates through the given addr path and generates
     * corresponding node and edge entities and then renders them on
     * the main canvas.
     *
     * @param addrPath address path from which to derieve the nodes and edges
     */
    public void buildGraphObjects(RSBAddrPath addrPath) {
        // With a null path no nodes are created, but alignment and edge drawing still run on
        // whatever the master graph already holds.
        List<HYNode> hyNodes = null;
        if (null != addrPath)
            hyNodes = buildGraphNodes(addrPath);
        drawGraphNodes(hyNodes);
        // Must come before drawEdges. Only Y changes here, and edges are paired by X order.
        centerAlignAllNodes();
        drawEdges();
    }

    /**
     * This method iterates through the given addr path, using a stack empties
     * out all the data based on the tunnel hierarchy, and returns a list of hierarchical
     * and non-hierarchical nodes so that they can be easily painted on the canvas.
     *
     * @param addrPath address path from which the elements will be read
     * @return list of hierarchical and non-hierarchical nodes
     */
    private List<HYNode> buildGraphNodes(RSBAddrPath addrPath) {

        Stack stack = new Stack();
        // The master interface sits at the bottom of the stack, so it ends up first, at the far
        // left, in the top-level list.
        addMasterInterfaceNodeToStack(stack, addrPath);

        List<RSBAddrLink> addrLinks = addrPath.getAddrLinks();
        /*
         * Phase 1: We dump all objects of RSBAddrLink into a stack.
         * We dont dump AddrLink of type Bridge.
         * Rather, we build the BlockIPNodes in one step and
         * the above step dictates that we dont dump the item into stack.
         * However when it comes to towers, we dump them into stack.
         * It's possible that before we encounter a towers,
         * the stack may have N number of leaf nodes but still they
         * are not combined in to a clump. This is because
         * we dont know until when a clump ends. An end to a clump is only possible
         * when we find an end to the tower it is resting inside.
         *
         * Therefore during this phase of dumping items we dont do
         * any clumping of N number of leaf nodes and package it to
         * a clump.
         *
         * However when we find an end to tower, then in one step
         * we could resolve all problem of detecting the tower
         * its resting in and bunching all leaf nodes in a clump and
         * assigning it to a tower.
         */
        for (RSBAddrLink addrLink: addrLinks){
            // A bridge becomes a leaf node straight away, so only leaves and unmatched tunnels
            // ever sit on the stack.
            if (addrLink instanceof RSBBridge){
                BlockIPNode node = new BlockIPNode(addrLink.getParent(),
                                                    addrLink.getMasterBif(),
                                                    addrLink.getSlaveBif(),
                                                    ((RSBBridge)addrLink).isReMapped(),
                                                    addrPath);
                stack.push(node);
            }
            else if (addrLink instanceof RSBTunnel ){
                // Only a step-out tunnel closes a block. Every other tunnel is pushed as is and
                // acts as the marker the pops stop at.
                if (((RSBTunnel)addrLink).isStepOutTunnel() ){

                    LinkedList<HYNode> childNodes = new LinkedList<HYNode>();

                    /* Unroll the objects from stack, until
                       we find a tunnel */
                    while ( ! stack.isEmpty()  &&
                            ! (stack.peek() instanceof RSBTunnel) &&
                            ! ((RSBTunnel) addrLink).isStepInTunnel()) {
                        Object object = stack.pop();

                        if (object instanceof HYNode)
                            childNodes.addFirst((HYNode) object);
                    }

                    // A tunnel is left on top, so it is paired with this step-out tunnel as that
                    // block's entry.
                    if ( ! stack.isEmpty()) {

                        RSBTunnel stepInTunnel = (RSBTunnel) stack.pop();
                        RSBTunnel stepOutTunnel = (RSBTunnel) addrLink;

                        HYNode hyNode = buildHierarchicalNode(stepInTunnel, stepOutTunnel, childNodes,
                                addrPath);
                        // A null result means the block had no children, so nothing is pushed and
                        // the tunnel pair disappears from the diagram.
                        if (null != hyNode)
                            stack.push(hyNode);
                    }
                    else {
                        // No tunnel remains, so the block is built with only its exit tunnel, and
                        // the nodes popped above become its children.
                        HYNode hyNode = buildHierarchicalNode(null, (RSBTunnel) addrLink,
                                childNodes, addrPath);
                        if (null != hyNode)
                            stack.push(hyNode);
                    }
                }
                else {
                    stack.push(addrLink);
                }
            }
        }//Phase-1 -- end

        // Pushed after all links, so the slave interface ends up last in the top-level row.
        addSlaveInterfaceNodeToStack(stack, addrPath);

        /*
         * Phase 2: Now we will unroll all the object remaining into the stack.
         * If we find elements that are non-tunnel, then we address them as a
         * clump and form a tower of clumps till we reach the first stepIn tunnel.
         *
         * From here onwards, any non-tunnel objects will be resting under
         * a tunnel.
         */
        LinkedList<HYNode> childNodes = null;
        // Each pass collects the nodes above the nearest remaining tunnel and wraps them in a
        // block that has only a step-in tunnel. That block is pushed back, so it becomes a child
        // of the next tunnel down. Step-in tunnels that were never closed in phase 1 end up here.
        while( ! stack.isEmpty()) {
            /*
             * This data structure is used to store all the leaf nodes (or clumps)
             * that are resting under a hierarchical block.
             */
             childNodes = new LinkedList<HYNode>();

             // addFirst on popped items puts children back in path order. Anything that is not an
             // HYNode is dropped.
             while( ! stack.isEmpty()  &&
                    ! (stack.peek() instanceof RSBTunnel)) {
                 Object object = stack.pop();

                 if (object instanceof HYNode)
                     childNodes.addFirst((HYNode)object);
             }

             /*
              * This is another sanity check required in the event,
              * if there isnt a tunnel beneath these clumps of leaf nodes
              * rather they are orphan clumps.
              */
             if ( ! stack.isEmpty()) {

                 HYNode hyNode = buildHierarchicalNode((RSBTunnel)stack.pop(),
                                                        null, childNodes, addrPath);
                 if (null != hyNode)
                     stack.push(hyNode);
             }
        }
        // The value returned is the child list from the last outer pass, so it holds the top-level
        // row of nodes. Tunnels are only ever popped and never added to it.
        return childNodes;
    }

    /**
     * Pushes the master interface node onto the stack.
     * @param stack for adding entities
     * @param addrPath address path from where root entity will derived from
     */
    private void addMasterInterfaceNodeToStack(Stack stack, RSBAddrPath addrPath) {
        if (null != addrPath) {
            RSBBaseInterface masterBif = addrPath.getMasterInterface();
            if (masterBif instanceof RSBBlockInterface) {
                RSBBlockInterface blockInterface = (RSBBlockInterface) masterBif;
                BlockMasterInterfaceNode blockMasterInterfaceNode =
                        new BlockMasterInterfaceNode(blockInterface.getParent(), blockInterface, addrPath);
                stack.push(blockMasterInterfaceNode);
            }
            else if (masterBif instanceof RSBExternalInterface) {
                RSBExternalInterface externalInterface = (RSBExternalInterface) masterBif;
                ExternalMasterInterfaceNode externalInterfaceNode =
                        new ExternalMasterInterfaceNode(externalInterface, addrPath);
                stack.push(externalInterfaceNode);
            }
        }
    }

    /**
     * Pushes the slave interface node onto the stack.
     * @param stack for adding entities
     * @param addrPath address path from where root entity will derived from
     */
    private void addSlaveInterfaceNodeToStack(Stack stack, RSBAddrPath addrPath) {
        /*
        * Our final step is to dump the slave interface
        * node into the stack. This enables the entire
        * protcol tower bunch to be unrolled correctly.
        */
        RSBBaseInterface slaveBif = addrPath.getSlaveInterface();

        if (slaveBif instanceof RSBBlockInterface) {
            RSBBlockInterface blockInterface = (RSBBlockInterface) slaveBif;
            BlockSlaveInterfaceNode node = new BlockSlaveInterfaceNode(blockInterface.getParent(),
                    blockInterface, addrPath);
            stack.add(node);
        }
        else if (slaveBif instanceof RSBExternalInterface) {
            RSBExternalInterface externalInterface = (RSBExternalInterface) slaveBif;
            ExternalSlaveInterfaceNode node = new ExternalSlaveInterfaceNode(externalInterface, addrPath);
            stack.add(node);
        }
    }

    /**
     * Builds a hierarchical node that houses all the leaf nodes
     * that is organized into a stack.
     *
     * @param stepInTunnel the step in tunnel into the hierarchical block
     * @param stepOutTunnel the step out tunnel that exits from the
     *                      hierarchical block
     * @param childNodes the leaf nodes that houses all the data into the
     *                   hierarchical block
     * @param addrPath ADDR Path for which the hierarchical block is getting built
     *
     * @return hierarchical block node, or null if there are no child nodes
     */
    private HierarchicalBlockNode buildHierarchicalNode(RSBTunnel stepInTunnel,
                                                        RSBTunnel stepOutTunnel,
                                                        List<HYNode> childNodes,
                                                        RSBAddrPath addrPath) {

        // An empty list gives null so no empty block is drawn. A null list is let through to the
        // node.
        if (null != childNodes && childNodes.size() == 0)
            return null;

        List<Tunnel> tunnels = new ArrayList<Tunnel>();
        // The flag pair is true,false for the entry tunnel and false,true for the exit tunnel. The
        // slave interface is passed before the master.
        if (null != stepInTunnel)
            tunnels.add(new Tunnel(stepInTunnel.getSlaveBif(),
                                   stepInTunnel.getMasterBif(), true, false,
                                   stepInTunnel.isBdcTunnel(), stepInTunnel.isDfxTunnel()));
        if (null != stepOutTunnel)
            tunnels.add(new Tunnel(stepOutTunnel.getSlaveBif(),
                                   stepOutTunnel.getMasterBif(), false, true,
                                   stepOutTunnel.isBdcTunnel(), stepOutTunnel.isDfxTunnel()));

        String hierarchicalBlockName = null;
        // The block name comes from the step-in tunnel's parent when there is one, otherwise from
        // the step-out tunnel's parent. It stays null if neither has a parent.
        if (null != stepInTunnel && null != stepInTunnel.getParent())
            hierarchicalBlockName = stepInTunnel.getParent().getName();
        else if (null != stepOutTunnel && null != stepOutTunnel.getParent())
            hierarchicalBlockName = stepOutTunnel.getParent().getName();

        HierarchicalBlockNode hierarchicalBlockNode =
                new HierarchicalBlockNode(childNodes, hierarchicalBlockName,
                        tunnels, addrPath);
        return hierarchicalBlockNode;
    }

    /**
     * This method takes in a list of nodes which includes both hierarchical
     * and non-hierarchical blocks and renders it on the canvas.
     *
     * @param hyNodes nodes that needs to be rendered on the canvas.
     */
    private void drawGraphNodes(List<HYNode> hyNodes) {
        if ( ! HCollectionUtils.isValid(hyNodes))
            return;

        for(int i=0; i<hyNodes.size(); i++) {
            if (hyNodes.get(i) != null)
                m_masterGraph.createNode(hyNodes.get(i));
        }
    }

    /**
     * Draws an edge from each triangle node to the next square node to its right.
     * If the source interface has more address bits than the target interface,
     * the edge is turned into an aliasing edge.
     */
    private void drawEdges() {
        // Sorting a separate list leaves the graph's own node order untouched. Nodes with equal X
        // keep their relative order, because the sort is stable.
        List<INode> allNodes = m_masterGraph.getNodes().toList();
        List<INode> copy = new ArrayList<INode>();
        for(INode node: allNodes)
            copy.add(node);

        Collections.sort(copy, new Comparator<INode>(){
            public int compare(INode o1, INode o2){

                if (o1.getLayout().getX() > o2.getLayout().getX()) {
                    return 1;
                }
                else if (o1.getLayout().getX() < o2.getLayout().getX()) {
                    return -1;
                }

                return 0;
            }
        });

        for(int i=0; i<copy.size()-1; i++) {
            INode node = copy.get(i);
            if (null != node && null != node.getStyle() &&
                    node.getStyle() instanceof TriangleNodeStyle) {

                INode next = null;
                // This advances the outer index itself. Nodes skipped on the way to the square are
                // never tested as sources, and the matched square is stepped past, so each square
                // is a target at most once.
                while(++i < copy.size()) {
                    INode temp = copy.get(i);
                    if (null != temp && temp.getStyle() instanceof SquareNodeStyle) {
                        next = temp;
                        break;
                    }
                }

                if (null != next) {

                    IEdge edge = m_masterGraph.createEdge(node, next);

                    if (null != node.getTag() && (node.getTag() instanceof Pair) &&
                            null != next.getTag() && next.getTag() instanceof Pair) {

                        Object o1 = ((Pair) node.getTag()).getFirst();
                        Object o2 = ((Pair) next.getTag()).getFirst();

                        if (o1 instanceof RSBBaseInterface &&
                                o2 instanceof RSBBaseInterface) {

                            // A source with more address bits than its target turns the edge into
                            // an aliasing edge and raises the alias flag.
                            if (((RSBBaseInterface) o1).getBifNumAddrBits() >
                                    ((RSBBaseInterface) o2).getBifNumAddrBits()) {
                                // Nothing in this class clears the flag, so it stays true across
                                // later builds.
                                m_aliasEdgeFound = true;
                                GraphUtils.createAliasingEdge(node, next, m_masterGraph, edge);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Vertically centers all nodes on a common center line.
     */
    private void centerAlignAllNodes() {
        List<INode> allNodes = m_masterGraph.getNodes().toList();
        // With no nodes the bounds keep their extreme values, but the layout loop below then does
        // nothing.
        double minY = Double.MAX_VALUE, maxY= -Double.MAX_VALUE;

        for(INode node: allNodes) {
            minY = Math.min(minY, node.getLayout().getTopLeft().getY());
            maxY = Math.max(maxY, node.getLayout().getBottomLeft().getY());
        }

        // Example: tops from 10 and bottoms to 90 give centerY 50. A node of height 20 then gets
        // top 40.
        double centerY = minY + (maxY - minY) * 0.5;

        for(INode node: allNodes) {
            m_masterGraph.setNodeLayout(node,
                    new RectD((int)node.getLayout().getX(),
                              (int)(centerY - node.getLayout().getHeight() * 0.5),
                             (int)node.getLayout().getWidth(),
                             (int)node.getLayout().getHeight()));
        }
    }

    public boolean hasAliasEdge() {
        return m_aliasEdgeFound;
    }

    /**
     * A group node has been expanded. Places it at the top-left corner stored
     * in its folder node state and re-aligns all nodes.
     */
    public void onGroupExpanded(ItemEventArgs<INode> evt) {
        INode groupNode = evt.getItem();
        // get the master node of the expanded group node
        INode master = (INode) m_foldingView.getMasterItem(groupNode);
        // get the fold state of the expanded node
        FolderNodeState state = m_foldingView.getManager().getFolderNodeState(master);

        // restore the position stored in the folder node state
        m_graphComponent.getGraph().setNodeLayout(
                groupNode, createRectFromTopLeft(state.getLayout().getTopLeft(), groupNode.getLayout()));
        // Expanding changes the node's height, so every node is re-centred on a new common line.
        centerAlignAllNodes();
    }

    private RectD createRectFromTopLeft(PointD topLeft, ISize size) {
        RectD rectD = new RectD(
                topLeft.getX(),
                topLeft.getY(),
                size.getWidth(),
                size.getHeight());
        return rectD;
    }

    public void onGroupCollapsed(ItemEventArgs<INode> evt) {
        INode groupNode = evt.getItem();
        // get the master node of the collapsed group node
        INode master = (INode) m_foldingView.getMasterItem(groupNode);
        // place the collapsed node at the master's position with half its width
        m_graphComponent.getGraph().setNodeLayout(
                groupNode, createRectFromTopRight(master.getLayout().getTopLeft(), master.getLayout()));
        centerAlignAllNodes();
    }

    private RectD createRectFromTopRight(PointD topRight, ISize size) {
        RectD rectD = new RectD(
                topRight.getX(),
                topRight.getY(),
                size.getWidth() / 2.0d,
                size.getHeight());
        return rectD;
    }


}
