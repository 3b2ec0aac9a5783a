/*
 * Supplies a Swing tree model over a clock network's load hierarchy, where each node is a
 * ClockNetNode that pairs a display Selectable with the ClockNWLoadObj it came from.
 * getFilteredChildren computes children on demand: a load whose type or endpoint reach is filtered
 * is dropped and its own visible descendants are spliced into its parent, and some pins instead
 * get a single synthetic instance or net child. Results are kept per node in m_childCache, which
 * each filter change clears; the filter methods fire no event, so callers follow them with reload
 * to refresh the view. getPathToNode rebuilds the same splicing upward to form a TreePath, and
 * getPathsToObjects walks the loads depth-first to find paths for selected objects.
 */
package ui.views.clock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBusBit;
import ui.data.timing.ClockNWLoadObj;
import ui.data.timing.ClockNWLoadObjVector;
import ui.data.timing.ClockNetNode;
import ui.data.timing.ClockNetwork;
import ui.data.timing.ClockNetworksResults;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

/* 
 *  class that vends data for the Clock Networks report tree
 *  each tree node is a ClockNetNode object, which consist of the following:
 *  1) a Selectable object, used for displaying data in the tree
 *  2) a ClockNWLoadObj object, used for generating the model tree structure
 *
 */
public class ClockNetworkModel implements TreeModel
{    
    /**
     * Each constant pairs a display name with an icon; a constant in m_filterTypes hides matching
     * nodes. ClockEndpoints and NonClockEndpoints are not node kinds but are applied by endpoint
     * reach in shouldFilterEndPoints.
     */
    public enum FilterTypes
    {
        ClockNetwork("Clock Networks", HIcon.CLOCK_NETWORK_OBJECT), 
        Bucket("Buckets",              HIcon.CLOSED_FOLDER), 
        Port("Ports",                  HIcon.PORT_INPUT), 
        InputPin("Input Pins",         HIcon.PIN_INPUT), 
        OutputPin("Output Pins",       HIcon.PIN_OUTPUT), // combine this and InputPin?
        Instance("Cells",              HIcon.INST_PRIM), 
        Net("Nets",                    HIcon.NET), 
        ClockEndpoints("Clock Endpoints",       HIcon.CLOCK_ENDPOINTS),
        NonClockEndpoints("Non-Clock Endpoints", HIcon.NONCLOCK_ENDPOINTS);
        
        private String m_name;
        private HIcon m_icon;

        FilterTypes(String name, HIcon icon)
        {
            m_name = name;
            m_icon = icon;
        }

        // Return the name of the enum
        public String getName()
        {
            return m_name;
        }

        // Return an icon for the enum
        public Icon getIcon()
        {
            // Returns null when the constant was built without an HIcon.
            return m_icon != null ? m_icon.getSmallIcon() : null;
        }
        
        // Return an icon for the enum
        public HIcon getHIcon()
        {
            return m_icon;
        }
    }

    /** TreeModelListener firer. */
    protected EventListenerList listenerList = new EventListenerList();

    /** cached copy of loads, used between iterations */
    private ClockNWLoadObjVector m_loads = new ClockNWLoadObjVector();

    /**
     * Source of the root node; every other node is reached from the root's load object.
     */
    private ClockNetworksResults m_results;
    /**
     * Types currently hidden; being a set, adding a type twice has no extra effect.
     */
    private Collection<FilterTypes> m_filterTypes = new HashSet<>();

    /**
     * Filtered, sorted child lists keyed by parent node, including empty lists for leaves; a
     * lookup with a newly built ClockNetNode only hits when ClockNetNode equality treats it as the
     * same node.
     */
    private Map<Object, List<Object>> m_childCache = new HashMap<>();

    public ClockNetworkModel(ClockNetworksResults results)
    {
        m_results = results;
    }

    @Override
    public Object getRoot()
    {
        return m_results.getRoot();
    }

    @Override
    public Object getChild(Object parent, int index)
    {
        List filteredChildren = getFilteredChildren(parent);

        // An out-of-range index yields null rather than an exception.
        return index < 0 || index >= filteredChildren.size() ? null : filteredChildren.get(index);
    }

    @Override
    public int getChildCount(Object parent)
    {
        List filteredChildren = getFilteredChildren(parent);
        return filteredChildren.size();
    }

    @Override
    public boolean isLeaf(Object node)
    {
        // Builds and caches the full child list, so a node whose loads are all hidden with no
        // visible descendants shows as a leaf.
        List filteredChildren = getFilteredChildren(node);
        return filteredChildren.isEmpty();
    }
    
    /**
     * Edits from the view are ignored.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        List filteredChildren = getFilteredChildren(parent);
        // Relies on equals, so a newly built node equal to a cached one is found; an absent child
        // gives -1.
        return filteredChildren.indexOf(child);
    }
    
    public void reload()
    {
        // Does not touch the cache; filter changes are already reflected because the filter
        // methods cleared it.
        fireTreeStructureChanged(this, new Object[]{getRoot()}, null, null);
    }
    
    public void addFilter(FilterTypes type)
    {
        m_filterTypes.add(type);
        // Every cached list depends on the whole filter set, since hidden nodes are spliced
        // through, so any change drops all of them.
        m_childCache.clear();
    }
    
    public void removeFilter(FilterTypes type)
    {
        m_filterTypes.remove(type);
        m_childCache.clear();
    }
    
    public void clearFilters()
    {
        m_filterTypes.clear();
        m_childCache.clear();
    }
    
    // should the node be filtered?
    public boolean shouldFilter(Object node)
    {
        // A node is hidden when the type of its display object is filtered, or when its load's
        // endpoint reach is filtered.
        assert node instanceof ClockNetNode;
        ClockNetNode cn = (ClockNetNode) node;
        Selectable s = cn.getObject();
        assert s != null;
        if (shouldFilterType(getType(s)))
        {
            return true;
        }
        ClockNWLoadObj o = cn.getLoadObject();
        return shouldFilterEndPoints(o);
    }
    
    public boolean shouldFilterType(FilterTypes type)
    {
        return m_filterTypes.contains(type);
    }
    
    /**
     * Both endpoint filters on hides any load reaching either kind; neither on hides nothing. With
     * only ClockEndpoints on, a load reaching just clock endpoints is hidden, but one reaching
     * both kinds is kept, and NonClockEndpoints alone works the same way the other round.
     */
    public boolean shouldFilterEndPoints(ClockNWLoadObj o)
    {
        boolean shouldFilterClockEndpoints = shouldFilterType(FilterTypes.ClockEndpoints);
        boolean shouldFilterNonClockEndpoints = shouldFilterType(FilterTypes.NonClockEndpoints);

        boolean toClock = o.reachesClockEndPoint();
        boolean toNonClock = o.reachesNonClockEndPoint();

        if (shouldFilterClockEndpoints && shouldFilterNonClockEndpoints)
        {
            return toClock || toNonClock;
        }
        if (!shouldFilterClockEndpoints && !shouldFilterNonClockEndpoints)
        {
            return false;
        }
        if (shouldFilterClockEndpoints)
        {
            return toClock && !toNonClock;
        }
        return toNonClock && !toClock;
    }


    /**
     * Checks run in this order, so an object matching several tests gets the first matching type.
     */
    private FilterTypes getType(Selectable s)
    {
        FilterTypes type;
        if (s instanceof ClockNetwork)
        {
            type = FilterTypes.ClockNetwork;
        }
        else if (s instanceof HFolder)
        {
            type = FilterTypes.Bucket;
        }
        else if (s instanceof Net)
        {
            type = FilterTypes.Net;
        }
        else if (s instanceof Instance)
        {
            type = FilterTypes.Instance;
        }
        else if ((s instanceof Signal) || (s instanceof SignalBusBit) || (s instanceof Terminal))
        {
            type = FilterTypes.Port;
        }
        else if (s instanceof InstTerm)
        {
            InstTerm instTerm = (InstTerm) s;

            // A pin that reports output is an OutputPin even if it also reports input; every other
            // pin counts as an InputPin.
            if (instTerm.isOutput())
            {
                type = FilterTypes.OutputPin;
            }
            else
            {
                type = FilterTypes.InputPin;
            }
        }
        else
        {
            type = null;
            // Any other Selectable is reported through HDebugUtils; s is checked for null only to
            // build the message.
            HDebugUtils.throwIllegalArgumentException("cannot find filter type \"" + (s != null ? s.getTypeName() : "") + "\"", true);
        }

        return type;
    }

    private FilterTypes getType(ClockNWLoadObj o)
    {
        FilterTypes type = null;
        // Clock reach wins: a load reaching both kinds maps to ClockEndpoints, and one reaching
        // neither maps to null.
        if (o.reachesClockEndPoint())
        {
            type = FilterTypes.ClockEndpoints;
        }
        else if (o.reachesNonClockEndPoint())
        {
            type = FilterTypes.NonClockEndpoints;
        }

        return type;
    }

    /**
     * get all non-filtered children for the given parent, including indirect children
     */
    private List getFilteredChildren(Object parent)
    {
        assert parent instanceof ClockNetNode;

        ClockNetNode cn = (ClockNetNode) parent;
        List children = m_childCache.get(cn);
        if (children != null)
        {
            // already walked, return assembled children
            return children;
        }
        // A pin with a synthetic child gets only that child, which is not cached. The synthetic
        // node keeps the pin's load object but shows an Instance or Net, so getIntermediateNode
        // returns null for it and its own children are the pin's loads.
        ClockNetNode intermediateNode = getIntermediateNode(cn);
        if (intermediateNode != null)
        {
            return Collections.singletonList(intermediateNode);
        }
        // A set drops a child reached twice through hidden loads, keeping the first occurrence.
        LinkedHashSet filteredChildren = new LinkedHashSet();
        // Loads are written into the shared m_loads buffer, which the recursive call below also
        // fills.
        cn.getLoadObject().getLoads(m_loads);

        if (m_loads.size() != 0)
        {
            HSystem.yak("iterate over " + m_loads.size() + " children of " + cn);
            // iterate over a copy, since the recursion refills m_loads
            for (ClockNWLoadObj o : m_loads.toArray())
            {
                ClockNetNode load = new ClockNetNode(o.getSelectable(), o);
                // A hidden load is replaced by its own visible children, found recursively, so
                // visible grandchildren move up a level; the hidden node's list is cached too.
                if (shouldFilter(load))
                {
                    filteredChildren.addAll(getFilteredChildren(load));
                }
                else
                {
                    filteredChildren.add(load);
                }
            }
        }

        children = new ArrayList(filteredChildren);
        // The shown order comes from the natural comparator, not from load order.
        Collections.sort(children, Strings.getNaturalComparator());

        // Empty lists are cached as well, so leaves are not walked again until a filter changes.
        m_childCache.put(cn, children);

        return children;
    }

    /**
     * Gives a pin node a single synthetic child when its endpoint reach is not filtered: a pin
     * that is not an output gets its instance, and a pin that is an output but not an input gets
     * its net. Pins that are both, and pins whose instance or net is missing or of a filtered
     * type, get none and return null.
     */
    private ClockNetNode getIntermediateNode(ClockNetNode parent)
    {
        if (parent != null)
        {
            assert parent.getLoadObject() != null;
            if ((parent.getLoadObject().getType() == ClockNWLoadObj.Type.InstTerm) && (parent.getObject() instanceof InstTerm))
            {
                if (!shouldFilterEndPoints(parent.getLoadObject()))
                {
                    InstTerm instTerm = (InstTerm) parent.getObject();
                    if (!instTerm.isOutput())
                    {
                        Instance instance = instTerm.getInstance();
                        if ((instance != null) && !shouldFilterType(getType(instance)))
                        {
                            return new ClockNetNode(instance, parent.getLoadObject());
                        }
                    }
                    else if (!instTerm.isInput())
                    {
                        Net net = instTerm.getNet();
                        if ((net != null) && !shouldFilterType(getType(net)))
                        {
                            return new ClockNetNode(net, parent.getLoadObject());
                        }
                    }
                }
            }
        }

        return null;
    }

    public TreePath getPathToNode(Object node)
    {
        List<ClockNetNode> path = new ArrayList<ClockNetNode>();
        Object intermediateNode;
        ClockNetNode cn = (ClockNetNode) node;
        path.add(cn);
        // The node itself is synthetic, so its pin node is added above it, but only when that pin
        // is not hidden and really shows it as its only child.
        if (!cn.getLoadObject().getSelectable().equals(cn.getObject()))
        {
            // Rebuilds the pin node that may own this synthetic node, using the shared load
            // object.
            cn = new ClockNetNode(cn.getLoadObject().getSelectable(), cn.getLoadObject());
            if (!shouldFilter(cn) && (getChildCount(cn) == 1) && getChild(cn, 0).equals(path.get(0)))
            {
                path.add(0, cn);
            }
        }
        // Walks the load parents up to the root, prepending each visible ancestor.
        ClockNWLoadObj o = cn.getLoadObject().getParent();
        while (o != null)
        {
            cn = new ClockNetNode(o.getSelectable(), o);
            // A hidden parent is left out of the path, since the tree splices its children into
            // its own parent. Any synthetic node it contributes is still inserted.
            if ((o.getParent() != null) && shouldFilter(cn))
            {
                // The synthetic node is only inserted when it is not already the head, so it never
                // appears twice.
                if (((intermediateNode = getIntermediateNode(cn)) != null) && !intermediateNode.equals(path.get(0)))
                {
                    path.add(0, (ClockNetNode) intermediateNode);
                }
                o = o.getParent();
                continue;
            }
            // A parent with exactly one child that is not the path's current head must have a
            // synthetic node in between, which is inserted.
            if ((getChildCount(cn) == 1) && !(intermediateNode = getChild(cn, 0)).equals(path.get(0)))
            {
                path.add(0, (ClockNetNode) intermediateNode);
            }
            path.add(0, cn);
            o = o.getParent();
        }
        // For the root alone the path has one element, which PreorderTraversal uses as its default
        // start.
        return new TreePath(path.toArray());
    }
    
    public Enumeration<TreePath> getRootTreePathEnumaration()
    {
        return new PreorderTraversal(null);
    }
    
    public Enumeration<TreePath> getPreorderTraversal(TreePath startPath)
    {
        return new PreorderTraversal(startPath);
    }
    
    /**
     * convenience class for preorder traversal of this model,
     */
    private class PreorderTraversal implements Enumeration<TreePath>
    {
        /**
         * Used as a stack whose top is index 0.
         */
        private LinkedList<TreePath> m_stack = new LinkedList<TreePath>();

        public PreorderTraversal(TreePath startPath)
        {
            m_stack.add(startPath != null ? startPath : getPathToNode(getRoot()));
        }

        @Override
        public boolean hasMoreElements()
        {
            return !m_stack.isEmpty();
        }

        @Override
        public TreePath nextElement()
        {
            assert !m_stack.isEmpty(): "stack should never be empty";
            TreePath parentPath = m_stack.pop();

            // add the children to the top of the stack in LIFO order
            // since we are traversing children in reverse order anyway, we will reverse them again
            // but not reverse them into the stack. this will guarantee consistent
            // left-to-right ordering.
            Object lastPathComponent = parentPath.getLastPathComponent();
            List children = getFilteredChildren(lastPathComponent);
            if (!children.isEmpty())
            {
                // Inserting children from last to first at index 0 leaves the first child on top.
                // For children a, b, c: c goes in, then b before it, then a, giving a, b, c, so
                // traversal is depth-first and left to right.
                for (int ii = children.size() - 1; ii >= 0; ii--)
                {
                    m_stack.add(0, parentPath.pathByAddingChild(children.get(ii)));
                }
            }
            return parentPath;
        }
    };

    /**
     * Besides direct matches, the search also finds nets, instances and ports, each only when its
     * type is not filtered and the selection contains that class.
     */
    public Collection<TreePath> getPathsToObjects(Collection objects, boolean returnFirstMatch)
    {
        boolean matchNets = !shouldFilterType(FilterTypes.Net) && SelectionMgr.containsObjectType(objects, Net.class);
        Collection<Net> netsToFind = matchNets ? SelectionMgr.findObjects(objects, Net.class) : null;

        boolean matchInstances = !shouldFilterType(FilterTypes.Instance) && SelectionMgr.containsObjectType(objects, Instance.class);
        Collection<Instance> instancesToFind = matchInstances ? SelectionMgr.findObjects(objects, Instance.class) : null;

        boolean matchPorts = !shouldFilterType(FilterTypes.Port) && SelectionMgr.containsObjectType(objects, Signal.class);
        Collection<Terminal> portsToFind = null;

        if (matchPorts)
        {
            portsToFind = new HashSet<Terminal>();
            for (Signal port : SelectionMgr.findObjects(objects, Signal.class))
            {
                // Selected ports are held as Signals but the load tree holds Terminals, so each is
                // converted before matching.
                portsToFind.add(port.getTerminal());
            }
        }

        // A set, so the same path found twice is kept once.
        Collection<TreePath> paths = new HashSet<TreePath>();

        Deque<ClockNWLoadObj> stack = new ArrayDeque<ClockNWLoadObj>();
        stack.push(((ClockNetNode) getRoot()).getLoadObject());
        while (!stack.isEmpty())
        {
            ClockNWLoadObj driver = stack.pop();
            // All loads are pushed before any getPathToNode call below, which can refill m_loads
            // through getFilteredChildren without disturbing this loop.
            driver.getLoads(m_loads);

            if (m_loads.size() != 0)
            {
                for (ClockNWLoadObj load : m_loads)
                {
                    stack.push(load);
                }
            }
            // add objects
            Selectable s = driver.getSelectable();
            // A direct match skips the net, instance and port checks for the same load.
            if (objects.contains(s))
            {
                paths.add(getPathToNode(new ClockNetNode(s, driver)));
                if (returnFirstMatch)
                {
                    // Ends the whole search, not just this load.
                    break;
                }
            }
            else if (((netsToFind != null) || (instancesToFind != null)) 
                    && driver.getType() == ClockNWLoadObj.Type.InstTerm)
            {
                // Only output pins that are not inputs are checked, matching the pins for which
                // getIntermediateNode shows a synthetic net.
                if ((netsToFind != null) && driver.getInstTerm().isOutput() && !driver.getInstTerm().isInput())
                {
                    Net net = driver.getInstTerm().getNet();
                    if (netsToFind.contains(net))
                    {
                        paths.add(getPathToNode(new ClockNetNode(net, driver)));
                        if (returnFirstMatch)
                        {
                            break;
                        }
                    }
                }
                // Instances are only looked up through non-output pins, mirroring where
                // getIntermediateNode inserts them.
                if ((instancesToFind == null) || driver.getInstTerm().isOutput())
                {
                    continue;
                }
                Instance instance = driver.getInstTerm().getInstance();
                if (!instancesToFind.contains(instance))
                {
                    continue;
                }
                paths.add(getPathToNode(new ClockNetNode(instance, driver)));
                if (returnFirstMatch)
                {
                    break;
                }
            }
            else if ((portsToFind != null) && (driver.getType() == ClockNWLoadObj.Type.Terminal))
            {
                // Matches the load's own Selectable against the converted Terminal set.
                if (portsToFind.contains(s))
                {
                    paths.add(getPathToNode(new ClockNetNode(s, driver)));
                    if (returnFirstMatch)
                    {
                        break;
                    }
                }
            }
        }

        return paths;
    }
    
    @Override
    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    public TreeModelListener [] getTreeModelListeners() 
    {
    	return listenerList.getListeners(TreeModelListener.class);
    }

    protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children)
    {
        // EventListenerList stores alternating class and listener entries, so the walk steps back
        // by two, notifying the most recently added listener first. The event is built once, only
        // if a listener of this type exists.
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int ii = listeners.length - 2; ii >= 0; ii -= 2)
        {
            if (listeners[ii] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[ii + 1]).treeNodesChanged(e);
            }
        }
    }

    /**
     * Same pair walk as fireTreeNodesChanged, calling treeNodesInserted.
     */
    protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children)
    {
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int ii = listeners.length - 2; ii >= 0; ii -= 2)
        {
            if (listeners[ii] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[ii + 1]).treeNodesInserted(e);
            }
        }
    }

    /**
     * Same pair walk, calling treeNodesRemoved.
     */
    protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children)
    {
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int ii = listeners.length - 2; ii >= 0; ii -= 2)
        {
            if (listeners[ii] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[ii + 1]).treeNodesRemoved(e);
            }
        }
    }
    
    /**
     * Same pair walk, calling treeStructureChanged; reload uses it with the root path.
     */
    protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children)
    {
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int ii = listeners.length - 2; ii >= 0; ii -= 2)
        {
            if (listeners[ii] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source, path, childIndices, children);
                }
                ((TreeModelListener) listeners[ii + 1]).treeStructureChanged(e);
            }
        }
    }
    
    public <T extends EventListener> T[] getListeners(Class<T> listenerType)
    {
        return listenerList.getListeners(listenerType);
    }
}
