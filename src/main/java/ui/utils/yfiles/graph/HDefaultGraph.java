/*
 * Keeps lookup tables between application Selectable objects and the yFiles items of this graph,
 * on top of the default graph model. Items come in through two paths. HYObject wrappers create
 * their own nodes, edges or ports and are then indexed by addToMap, and getIModelItem reads that
 * index. The createNode(Selectable...) overloads instead tag a plain node with the selectable and
 * record it for getNode. The graph also holds a list of marked edges, node halos and the nodes in
 * creation order. clear() empties all of these and asks each indexed wrapper to removeAll before
 * the base graph is cleared.
 */
package ui.utils.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.DefaultGraph;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.ILabelOwner;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.layout.NodeHalo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.Selectable;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.utils.html.HtmlUtils;
import ui.utils.yfiles.data.HYEdge;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.data.HYPort;
import ui.views.systembuilder.addrpath.node.HierarchicalBlockNode;

public class HDefaultGraph extends DefaultGraph implements iResourceComponent, iSTRComponent {

    /**
     * Filled only by the createNode(Selectable...) overloads and read by getNode; creating a
     * second node for the same selectable replaces the earlier entry.
     */
    private Map<Selectable, INode> m_mapSelectablesMap = new HashMap<>();
    /**
     * A list of edges registered through addPlEdge; it is only tested for membership and cleared.
     */
    private ArrayList<IEdge> m_plKernelEdgesList = new ArrayList<>();
    // values are either a single HYObject or an ArrayList of HYObjects
    private HashMap<Selectable, Object> m_mapSelToHYObject = new HashMap<>();
    /**
     * Halo per node, stored by addNodeHalo; getNodeHaloMap hands out this live map, so callers see
     * and can change later entries.
     */
    private HashMap<INode, NodeHalo> m_nodeHaloMap = new HashMap<>();
    /**
     * Filled by createNode(HYNode) and addToList only, in call order, so getLastAddedNode returns
     * the most recent of those; nodes made by createNodes are not included.
     */
    private List<INode> m_nodesInGraph = new ArrayList<>();


    /**
     * Returns the yFiles items for a selectable, whether it maps to one wrapper or a list,
     * skipping wrappers whose getIObject is still null; an unknown selectable yields an empty list
     * rather than null.
     */
    public ArrayList<IModelItem> getIModelItem(Selectable sel) {
        ArrayList<IModelItem> items = new ArrayList<>();
        Object object = m_mapSelToHYObject.get(sel);
        if (object instanceof HYObject && ((HYObject)object).getIObject() != null)
            items.add(((HYObject)object).getIObject());
        else if (object instanceof ArrayList)
            ((ArrayList<HYObject>) object).forEach(o -> {
                if (o instanceof HYObject && ((HYObject) o).getIObject() != null)
                    items.add(((HYObject)o).getIObject());
            });

        return items;
    }

    public void createNodes(Collection<HYGroupNode> nodeList) {

        // First pass creates and indexes every node before any children are attached, so
        // setGraphChildren in the second pass can find all nodes of the collection in the graph.
        nodeList.forEach(object -> {

            object.createINode(this);

            addToMap(object);

        });

        nodeList.forEach(object -> object.setGraphChildren(this));

    }

    /**
     * Creates, indexes and records the node in order; a group node then gets its children attached
     * right away, unlike createNodes which defers this until all nodes exist.
     */
    public INode createNode(HYNode object) {

        INode node = object.createINode(this);

        addToMap(object);

        m_nodesInGraph.add(node);

        if (object.isGroupNode())
            ((HYGroupNode)object).setGraphChildren(this);

        return node;
    }

    public IEdge createEdge(HYEdge object, IPort srcPort, IPort dstPort) {

       IEdge edge = object.createIEdge(this, srcPort, dstPort);

        addToMap(object);

        return edge;
    }

    public void createPort(HYPort object) {

        object.createIPort(this);

        addToMap(object);
    }

    /**
     * Group nodes whose selectChildren() is true are not indexed, so selecting their selectables
     * reaches the children instead.
     */
    public void addToMap(HYObject object) {

        if (object instanceof HYGroupNode && ((HYGroupNode)object).selectChildren())
            return;

        for (Selectable s : object.getSelectables()) {
            // A selectable's entry grows with each wrapper: the first is stored alone, the second
            // turns it into a list. For example, registering A, B and C for s gives A, then [A,
            // B], then [A, B, C]; the same wrapper registered twice appears twice.
            Object value = m_mapSelToHYObject.get(s);

            if (value == null)
                m_mapSelToHYObject.put(s, object);
            else if (value instanceof ArrayList)
                ((ArrayList<HYObject>)value).add(object);
            else if (value instanceof HYObject) {
                ArrayList<HYObject> list = new ArrayList<>();
                list.add((HYObject)value);
                list.add(object);
                m_mapSelToHYObject.put(s, list);
            }

        }
    }

    public void addNodeHalo(INode node, NodeHalo nodeHalo) {

        m_nodeHaloMap.put(node, nodeHalo);
    }

    public HashMap<INode, NodeHalo> getNodeHaloMap() {

        return m_nodeHaloMap;
    }


    /**
     * These overloads tag the node with the selectable itself, not an HYObject, so getSelectable
     * returns null for such nodes and they are not part of the wrapper index or the creation-order
     * list.
     */
    public INode createNode(Selectable selectable)
    {
        INode node = super.createNode();
        node.setTag(selectable);
        m_mapSelectablesMap.put(selectable, node);
        return node;
    }

    public INode createNode(Selectable selectable, PointD point)
    {
        INode node = super.createNode(point);
        node.setTag(selectable);
        m_mapSelectablesMap.put(selectable, node);
        return node;
    }

    public INode createNode(Selectable selectable, RectD rectD, INodeStyle iNodeStyle, Object userData)
    {
        INode node = super.createNode(rectD, iNodeStyle, userData);
        node.setTag(selectable);
        m_mapSelectablesMap.put(selectable, node);
        return node;
    }

    /**
     * Returns null when either end is missing. For an incoming edge a new source port is made on
     * theOtherEnd and the edge runs from it to port; otherwise it runs from port to a new target
     * port on theOtherEnd.
     */
    public IEdge createEdge(boolean isIn, IPort port, INode theOtherEnd) {
        if (port == null || theOtherEnd == null)
            return null;

        IPort otherPort = isIn ? getNewSourcePort(theOtherEnd) : getNewTargetPort(theOtherEnd);

        if (isIn) {
            IEdge edge = super.createEdge(otherPort, port);
            return edge;
        }
        else {
            IEdge edge = super.createEdge(port, otherPort);
            return edge;
        }
    }

    /**
     * Only HYObject tags yield selectables; a null node or any other tag gives null.
     */
    public List<Selectable> getSelectable(INode node) {
        if (node == null)
            return null;

        Object obj = node.getTag();

        if (obj instanceof HYObject)
            return ((HYObject)obj).getSelectables();

        return null;
    }

    public INode getNode(Selectable sel) {

        return m_mapSelectablesMap.get(sel);
    }

    /**
     * When isHtml is set the text is wrapped by HtmlUtils.wrapWithHTMLRootTags before the base
     * call; the other two overloads do the same with a layout parameter and a style.
     */
    public ILabel addLabel(ILabelOwner owner, String text, boolean isHtml)
    {
        String str = isHtml ? HtmlUtils.wrapWithHTMLRootTags(text) : text;
        return super.addLabel(owner, str);
    }

    public ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter param, boolean isHtml)
    {
        String str = isHtml ? HtmlUtils.wrapWithHTMLRootTags(text) : text;
        return super.addLabel(owner, str, param);
    }

    public ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter param, ILabelStyle style, boolean isHtml)
    {
        String str = isHtml ? HtmlUtils.wrapWithHTMLRootTags(text) : text;
        return super.addLabel(owner, str, param, style);
    }

    public boolean containsPlEdge(IEdge edge) {
        return m_plKernelEdgesList.contains(edge);
    }

    public void clearPlEdgesMap() {
        m_plKernelEdgesList.clear();
    }

    public void addPlEdge(IEdge edge) {
        m_plKernelEdgesList.add(edge);
    }

    /**
     * The resource and STR hooks do nothing here: getResource and getRobotCommand return null and
     * the setters ignore their arguments.
     */
    @Override
    public HResource getResource()
    {
        return null;
    }

    public void setResource(HResource resource)
    {

    }

    @Override
    public void initSTRComponentListener(Runnable mouseListener) {

    }

    @Override
    public String getRobotCommand() {
        return null;
    }


    @Override
    public void clear() {

        if (m_mapSelectablesMap != null)
            m_mapSelectablesMap.clear();

        if (m_plKernelEdgesList != null)
            m_plKernelEdgesList.clear();

        if (m_mapSelToHYObject != null) {

            for (Object o : m_mapSelToHYObject.values()) {
                if (o instanceof HYObject)
                    ((HYObject)o).removeAll();
                else if (o instanceof ArrayList) {
                    for (Object obj : (ArrayList)o) {
                        if (obj instanceof HYObject)
                            ((HYObject)obj).removeAll();
                    }
                }
            }

            m_mapSelToHYObject.clear();
        }

        if (m_nodeHaloMap != null) m_nodeHaloMap.clear();

        if (m_nodesInGraph != null) m_nodesInGraph.clear();


        // Any exception from the base clear is caught and dropped, so callers always return with
        // the local tables already empty.
        try {
            super.clear();
        } catch (Exception ex) {
        }

    }

    public void addToList(INode node) {

        m_nodesInGraph.add(node);
    }

    public INode getLastAddedNode() {

        // Null when no node has been recorded, otherwise the last one appended.
        return m_nodesInGraph.size() == 0 ? null : m_nodesInGraph.get(m_nodesInGraph.size()-1);
    }

    public boolean isHierarchicalNode(INode node) {

        // The node itself must not be null; only a HierarchicalBlockNode tag counts.
        return (node.getTag() != null && node.getTag() instanceof HierarchicalBlockNode);

    }

}
