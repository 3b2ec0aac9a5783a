package ui.frank.report.build.aie.aiegraph.data;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.report.build.aie.aiegraph.model.AieGraphBuffer;
import ui.frank.report.build.aie.aiegraph.model.AieGraphFifo;
import ui.frank.report.build.aie.aiegraph.model.AieGraphIO;
import ui.frank.report.build.aie.aiegraph.model.AieGraphInst;
import ui.frank.report.build.aie.aiegraph.model.AieGraphKernel;
import ui.frank.report.build.aie.aiegraph.model.AieGraphPLGroup;
import ui.frank.report.build.aie.aiegraph.model.AieGraphPLKernel;
import ui.frmwork.UserPreferences;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYImageNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.data.PortOwner;

/**
 * Builds the node, buffer and fifo objects for the graph view of one compiler solution. Everything
 * is built once, from the constructor, and held until cleanup() clears and nulls the collections;
 * after cleanup the getters return null or fail.
 */
public class AieGraphData {
    private AieCompilerSolution m_compileSol;

    private Map<AieBlock.Fabric, ArrayList<HYNode>> m_mapFunction;
    private ArrayList<HYNode> m_otherNodes;

    private ArrayList<AieGraphBuffer> m_mapNetBuffer; // keep track of the graphical buffers created for a net
    private HashMap<AieMemoryBuffer, AieGraphBuffer> m_mapPortBuffer; // keep track of graphical buffers created for a port

    private HashMap<AieFifoSite, AieGraphFifo> m_mapNetFifo; // keep track of the graphical fifos created for a net

    private Map<Selectable, HYObject> m_mapNodesAndPorts; //map Nodes & Ports to their HY counterpart

    private Map<Integer, AieGraphPLGroup> m_mapPLGroupNode; // keep track of the graphical PL group created for a set of PL nodes
    private boolean m_hasPLKernel;

    // Use these methods to create the data for the Graph
    public AieGraphData(AieCompilerSolution compilerSolution)
    {
        // aie functions
        m_mapFunction = new HashMap<>();
        m_otherNodes = new ArrayList<>();

        // nets
        m_mapNetBuffer = new ArrayList<>();
        m_mapPortBuffer = new HashMap<>();
        m_mapNetFifo = new HashMap<>();

        // pl funcs
        m_mapNodesAndPorts = new HashMap<>();
        m_mapPLGroupNode = new HashMap<>();
        m_hasPLKernel = false;

        m_compileSol = compilerSolution;
        // init() is called from the constructor, so a subclass override runs before the subclass's
        // own field initializers and constructor body. Subclasses must create their own
        // collections inside init() and not where they are declared.
        init();
    }

    // Initialize will create and place the data objects in the right data structures
    protected void init()
    {
        // Nodes
        initGraphInstances();

        // Fifos
        initNetFifos();
    }

    protected void initGraphInstances()
    {
        if(m_compileSol != null)
        {
            // With no compiler solution nothing is built, and every collection stays empty.
            initInstances(null, m_compileSol.getAllInstances().values());
        }
    }

    void initInstances(HYGroupNode parent, Collection<AieBlockInstance> instances)
    {
        if(m_compileSol != null) {
            instances.forEach(bi ->
            {
                // The order of the tests matters. A function block always becomes a kernel node,
                // an IO block becomes an IO node only when it has exactly one port, and PLIO
                // blocks are not drawn at all. Everything else becomes a generic instance node.
                if (bi.getBlock().getType().equals(AieBlock.Type.FUNCTION))
                    initFunctionNode(parent, bi);
                else if (bi.isIO() && bi.getPorts().size() == 1)
                    initIONode(parent, bi);
                else if (!bi.getBlock().getType().equals(AieBlock.Type.PLIO))
                    initInstNode(parent, bi);
                //todo: handles pl plio if ever decide to draw them
            });
        }
    }

    /**
     * Add the selectables for a HY obj to the map
     */
    private void addToMap(HYObject object)
    {
        // Each selectable maps to the graph object drawn for it, so nets can later be routed to
        // nodes and ports. Ports are added after the owner, so a selectable that both return is
        // mapped to the port.
        List<Selectable> selectables = object.getSelectables();
        selectables.forEach(sel -> {m_mapNodesAndPorts.put(sel, object);});
        if(object instanceof PortOwner)
        {
            List<HYPort> ports = ((PortOwner) object).getPorts();
            ports.forEach(port -> {
                List<Selectable> portSels = port.getSelectables();
                portSels.forEach(ps -> {m_mapNodesAndPorts.put(ps, port);});
            });
        }
    }

    private void initInstNode(HYGroupNode parent, AieBlockInstance inst)
    {
        if(inst != null) {
            // add a node for the instance
            HYImageNode hyNode = new AieGraphInst(inst);
            m_otherNodes.add(hyNode);
            // for easy retrieval when building global nets
            addToMap(hyNode);

            // add the appropriate parent info if needed
            initGroupNode(hyNode, Arrays.asList(inst));
            if (parent != null)
                parent.addChild(hyNode);

            // init buffer nodes and edges
            initBuffers(parent, inst);
        }
    }

    private void initFunctionNode(HYGroupNode parent, AieBlockInstance inst)
    {
        if(inst != null) {
            // add a field for holding the function node
            HYImageNode hyNode = null;
            // add a node for the instance
            AieBlock.Fabric fabric = inst.getFabric();
            ArrayList<AieBlockInstancePort> ports = inst.getPorts();

            // An instance with no fabric gets no node and no buffers. A fabric other than AIE or
            // PL still gets its buffers, but no node.
            if (fabric != null) {
                if (fabric.equals(AieBlock.Fabric.AIE)) {
                    hyNode = new AieGraphKernel(inst, ports);
                    // for easy retrieval when building nets
                    addToMap(hyNode);
                    addFuncHYNode2Map(fabric, hyNode);

                    // add the appropriate parent info if needed
                    initGroupNode(hyNode, Arrays.asList(inst));
                    if (parent != null)
                        parent.addChild(hyNode);
                } else if (fabric.equals(AieBlock.Fabric.PL)) {
                    // A PL kernel with no ports is built with the single-argument constructor.
                    if (ports.size() > 0)
                        hyNode = new AieGraphPLKernel(inst, ports);
                    else // not normally drawn but the option is there
                        hyNode = new AieGraphPLKernel(inst);
                    m_hasPLKernel = true;

                    // for easy retrieval when building nets
                    addToMap(hyNode);
                    addFuncHYNode2Map(fabric, hyNode);

                    // add the appropriate parent info if needed
                    initPLGroupNode(hyNode, inst);
                    if (parent != null)
                        parent.addChild(hyNode);
                }

                // init buffer nodes and edges
                initBuffers(parent, inst);
            }
        }
    }

    /**
     * If groups need to be added, this is the place to add them
     */
    protected HYGroupNode initGroupNode(HYImageNode node, List<Selectable> selectableList) {
        return null;
    }

    private void addFuncHYNode2Map(AieBlock.Fabric fabric, HYNode hyNode) {
        // This groups function nodes by fabric, creating each list on first use. The put is still
        // made when the list already exists, which does no harm.
        ArrayList<HYNode> listSels = m_mapFunction.get(fabric);
        if(listSels == null)
            listSels = new ArrayList<>();
        listSels.add(hyNode);
        m_mapFunction.put(fabric, listSels);
    }

    // This will iterate through the buffers of each instance and add corresponding
    // nodes for each
    protected void initBuffers(HYGroupNode parent, AieBlockInstance inst)
    {
        // Find the corresponding buffers for the drawn instance

        //find the nets
        ArrayList<AieBlockInstancePort> ports = inst.getPorts();
        for (AieBlockInstancePort port : ports)
        {
            Collection<AieNet> nets = port.getNets();
            if(nets != null)
            {
                for(AieNet net: nets)
                {
                    ArrayList<Selectable> connections = net.getFifoConnectivityWithWindowBuffers();
                    // if its a fifo connection just get the fifos for that instance to draw it accordingly
                    // instead of drawing each individual range of memory buffers

                    // find the graphical buffer for the port
                    connections.stream()
                            .filter(s -> s instanceof AieMemoryBuffer)
                            .forEach(f1 -> {
                                AieGraphBuffer aieBuffer1 = new AieGraphBuffer((AieMemoryBuffer) f1);
                                if (!m_mapNetBuffer.contains(aieBuffer1)) {
                                    if (parent != null)
                                        parent.addChild(aieBuffer1);
                                    m_mapNetBuffer.add(aieBuffer1);
                                }
                            });

                    // Only the first and last entries of the connectivity list are checked for
                    // buffer groups; any groups in the middle are skipped. With a single entry,
                    // the first and last are the same element, so it is added once.
                    if(connections.size() > 0)
                    {
                        // get the first and last elems to see where to draw the bufs
                        ArrayList<AieNet.BufferGroup> windowBufs = new ArrayList<AieNet.BufferGroup>();
                        if (connections.get(0) instanceof AieNet.BufferGroup)
                            windowBufs.add((AieNet.BufferGroup) connections.get(0));
                        if(connections.size() > 1 && connections.get(connections.size() - 1) instanceof AieNet.BufferGroup)
                            windowBufs.add((AieNet.BufferGroup) connections.get(connections.size() - 1));

                        // find the graphical buffer for the port
                        for(AieNet.BufferGroup f: windowBufs)
                        {
                            // create a buffer group node
                            ArrayList<AieMemoryBuffer> bufs = new ArrayList<AieMemoryBuffer>();
                            for(Selectable sel: f.getBuffers())
                            {
                                if(sel instanceof AieMemoryBuffer)
                                    bufs.add((AieMemoryBuffer) sel);
                            }

                            // A buffer group that holds no AieMemoryBuffer produces no node.
                            if(bufs.size() > 0) {
                                AieGraphBuffer aieBuffer = new AieGraphBuffer(Lists.newArrayList(bufs));
                                if (!m_mapNetBuffer.contains(aieBuffer)) {
                                    if (parent != null)
                                        parent.addChild(aieBuffer);
                                    m_mapNetBuffer.add(aieBuffer);
                                }
                            }
                        }

                    }

                    // if its not a fifo connection, use the net buffers to draw
                    if(connections.size() == 0) {
                        Collection<AieMemoryBuffer> buffers = net.getBuffers();
                        if(buffers != null && buffers.size() > 0 ) {
                            AieGraphBuffer aieBuffer = new AieGraphBuffer(Lists.newArrayList(buffers));
                            if (!m_mapNetBuffer.contains(aieBuffer)) {
                                if (parent != null)
                                    parent.addChild(aieBuffer);
                                m_mapNetBuffer.add(aieBuffer);
                            }
                        }
                    }

                }
            }

            // find the ones that ain't in the nets
            ArrayList<AieMemoryBuffer> buffers = port.getBuffersAndSelectors();
            if(buffers != null && buffers.size() > 0)
            {
                HashSet<AieMemoryBuffer> noNetBuffers = new HashSet<>();
                for(AieMemoryBuffer buffer: buffers)
                {
                    if(buffer.getNet() == null)
                        noNetBuffers.add(buffer);
                }
                if(noNetBuffers.size() > 0)
                {
                    AieGraphBuffer aieBuffer = new AieGraphBuffer(Lists.newArrayList(noNetBuffers));
                    // This lookup scans every value in the map, so its cost grows with the number
                    // of port buffers. A group equal to an existing one is not re-added, and its
                    // buffers are not remapped.
                    if(!m_mapPortBuffer.values().contains(aieBuffer)) {
                        if (parent != null)
                            parent.addChild(aieBuffer);
                        noNetBuffers.forEach(b -> {
                            m_mapPortBuffer.put(b, aieBuffer);
                        });
                    }
                }
            }
        }

    }

    // If PL groups need to be placed, this is the place to do it right
    private void initPLGroupNode(HYImageNode node, AieBlockInstance inst)
    {

    }

    // This will search for nets with fifos and add nodes for each
    protected void initNetFifos()
    {
        // This is controlled by the AIE_GRAPH_SHOW_FIFOS preference, which defaults to true. When
        // it is off, hasFifos() stays false.
        if(!showFifos() || m_compileSol == null)
            return;

        // get the nets and find the fifos
        HashMap<String, AieNet> nets = m_compileSol.getNets();
        if(nets == null) return;

        for(Map.Entry<String, AieNet> entry: nets.entrySet())
        {
            AieNet n = entry.getValue();
            // Trace nets are excluded. A fifo site reached from several nets keeps only the
            // graphical fifo from the last net that sees it.
            if (n != null && !n.isTraceNet()) {
                ArrayList<Selectable> connections = n.getFifoConnectivity();
                if(connections.size() == 0) continue;
                connections.stream().filter(s -> s instanceof AieFifoSite).forEach(f -> {
                    AieGraphFifo aieFifo = new AieGraphFifo((AieFifoSite)f);
                    m_mapNetFifo.put((AieFifoSite) f, aieFifo);
                });
            }
        }
    }

    private void initIONode(HYGroupNode parent, AieBlockInstance inst)
    {
        if(inst != null) {
            // add a field for holding the function node
            HYNode hyNode = null;
            // add a node for the instance
            ArrayList<AieBlockInstancePort> ports = inst.getPorts();

            hyNode = new AieGraphIO(inst, ports);
            if (parent != null)
                parent.addChild(hyNode);
            m_otherNodes.add(hyNode);
            // for easy retrieval when building nets
            addToMap(hyNode);
        }
    }

    public AieCoordInfo getCoordInfo(Integer col, Integer row)
    {
        // A column and row of -1 act as sentinels. A row of -1 with a valid column means a shim
        // tile. Any null, or a column of -1, returns null.
        if((row != null && col != null) && (col != -1 && row != -1))
            return new AieArrayTile(col, row);
        else
        if(row != null && col != null && col != -1 && row == -1)
            return new AieShimTile(col);
        else
            return null;
    }

    public AieCoordInfo getCoordInfoMemTile(Integer col, Integer row)
    {
        // Unlike getCoordInfo, a row of -1 gives null here rather than a shim tile.
        if((row != null && col != null) && (col != -1 && row != -1))
            return new AieMemTile(col, row);
        else
            return null;
    }

    public HashSet<AieGraphBuffer> getGraphBuffers(){
        // Buffers from nets and buffers from ports are merged into one set, so equal objects
        // appear only once.
        HashSet<AieGraphBuffer> bufSet = new HashSet<>(m_mapNetBuffer);
        bufSet.addAll(m_mapPortBuffer.values());
        return bufSet;
    }

    /**
     * This returns the live list, not a copy, so callers that change it change this data.
     */
    public ArrayList<AieGraphBuffer> getBuffers(){ return m_mapNetBuffer;}
    public AieGraphBuffer getBuffer(AieMemoryBuffer buffer){ return m_mapPortBuffer.get(buffer);}

    public HashSet<AieGraphFifo> getFifos(){
        return new HashSet<>(m_mapNetFifo.values());
    }
    public AieGraphFifo getFifo(AieFifoSite fifo){
        return m_mapNetFifo.get(fifo);
    }

    protected AieCompilerSolution getCompileSol() { return m_compileSol;}

    public Map<AieBlock.Fabric, ArrayList<HYNode>> getFunctions() {return m_mapFunction;}

    public ArrayList<HYNode> getNonFunctions() {return m_otherNodes;}

    public HYObject getNodeOrPort(Selectable obj)
    {
        return m_mapNodesAndPorts.get(obj);
    }

    public List<AieBlockInstancePort> getPorts()
    {
        // Only ports that were registered through addToMap are returned, and the order is not
        // defined.
        return m_mapNodesAndPorts.keySet().stream().filter(s -> s instanceof AieBlockInstancePort).map(s -> (AieBlockInstancePort) s).collect(Collectors.toList());
    }


    public Collection<AieGraphPLGroup> getPLGroups() {return m_mapPLGroupNode.values();}

    public boolean isGroupPLFunctions() { return false; }

    public boolean showFifos()
    {
        return UserPreferences.sharedInstance().getPreference("AIE_GRAPH_SHOW_FIFOS", true);
    }

    public boolean hasFifos()
    {
        return m_mapNetFifo.size() > 0;
    }

    public HashMap<String, AieNet> getNets() { return m_compileSol.getNets(); }

    // get array dims
    public int getArrayRowCount() { return m_compileSol.getEndRow(); }
    public int getMemRowCount() { return m_compileSol.getMemTileRowCount(); }
    public int getColumnCount() { return m_compileSol.getEndCol(); }

    public boolean hasShimTiles() { return false; }

    public boolean hasMemTiles() { return false; }

    public boolean hasPLKernels() { return m_hasPLKernel; }

    // ###########Node assignments################
    public AieCoordInfo getAssignedCoordInfo(HYImageNode node)
    {
        return null;
    }


    public boolean canFold() {return false;}

    // Debug Name
    public String getDebugName()
    {
        return "No Grouping";
    }

    public void cleanup()
    {
        if(m_mapFunction != null)
            m_mapFunction.clear();

        if(m_otherNodes != null)
            m_otherNodes.clear();

        if(m_mapNetBuffer != null)
            m_mapNetBuffer.clear();

        if(m_mapPortBuffer != null)
            m_mapPortBuffer.clear();

        if(m_mapNetFifo != null)
            m_mapNetFifo.clear();

        if(m_mapNodesAndPorts != null)
            m_mapNodesAndPorts.clear();

        m_mapFunction = null;
        m_otherNodes = null;
        m_mapNetBuffer = null;
        m_mapPortBuffer = null;
        m_mapNetFifo = null;
        m_mapNodesAndPorts = null;
    }
}
