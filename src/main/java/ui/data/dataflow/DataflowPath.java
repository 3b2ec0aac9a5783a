package ui.data.dataflow;

import java.util.ArrayList;
import java.util.List;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetVector;
import ui.data.reports.dataflow_pathi;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;

/**
 * A class representing a path between two buses as returned by the dataflow analysis
 */
public class DataflowPath extends ThinWrapper implements Selectable, TclObject {

    /**
     * The path index
     */
    private int m_id;

    /**
     * Constructs a java DataflowPath object
     * @param cPtr The C pointer to the cpp class that this wraps
     */
    public DataflowPath(long cPtr)
    {
        // Wraps the native path; the index stays 0 until setIndex is called, so getName reads
        // "Path 0" by default.
        super(cPtr);
    }

    /**
     * Returns the ID of that path
     * @return The ID
     */
    public int getIndex()
    {
        return m_id;
    }

    /**
     * Sets the ID of that path
     * @param id The id to set
     */
    public void setIndex(int id)
    {
        m_id = id;
    }

    /**
     * Returns the minimum latency of the path
     * @return The minimum latency
     */
    public String getMinLatency()
    {
        // Always "0" here, with no native query behind it; the same holds for getMaxLatency and
        // getBandwidth.
        return "0";
    }

    /**
     * Returns the maximum latency of the path
     * @return The maximun latency
     */
    public String getMaxLatency()
    {
        return "0";
    }

    /**
     * Returns the bandwidth of the path
     * @return The bandwidth of the path
     */
    public String getBandwidth()
    {
        return "0";
    }

    /**
     * Returns all the instances that belong to this path
     * @return The instances that belong to this path
     */
    public ArrayList<Instance> getAllInstances()
    {
        InstanceVector iv = new InstanceVector();

        // The native call fills the freshly allocated vector in place, so the vector must exist
        // before the call.
        dataflow_pathi.dataflowPath_getDataflowPathInstanceList(m_cPtr, iv.getCPtr());

        return iv.getAllInstances();
    }

    /**
     * Returns all the nets that belong to this path
     * @return The nets that belong to this path
     */
    public ArrayList<AHNet> getAllNets()
    {
        NetVector nv = new NetVector();
        dataflow_pathi.dataflowPath_getDataflowPathNetsList(m_cPtr, nv.getCPtr());
        return nv.getAllNets();
    }

    /**
     * Given a constraints handler, returns a list of all the instances belonging to the path that have a location.
     * An instance without a location is replaced by a child instance that has one, or skipped if there is none.
     * @param ch The constraints handler, used to get placement locations for each instance
     * @return The list of instances belonging to this path, or an empty list if there are none
     */
    public List<Instance> getAllInstances(ConstraintsHandler ch)
    {
        ArrayList<Instance> instances = getAllInstances();

        // A null handler or an empty instance list gives an empty list rather than null.
        if (HCollectionUtils.isValid(instances) && ch != null)
        {
            ArrayList<Instance> instancesWithSites = new ArrayList<Instance>(instances.size());

            for (Instance inst : instances)
            {
                PlaceLoc loc = ch.getPlaceLoc(inst);
                // Assumes getPlaceLoc never returns null; only the site inside the location is
                // checked.
                if (loc.getSite() == null)
                {//ok inst doesn't have location, can we find a child that has one?
                    // The substitute child is taken in place of the parent, so the result can hold
                    // instances that are not direct path members.
                    Pair<Instance, PlaceLoc> instLocPair = ch.getOneLocInstance(inst);
                    if (instLocPair != null)
                    {
                        instancesWithSites.add(instLocPair.getObj1());
                    }
                    // An unplaced instance with no placed child is dropped, so the result can be
                    // shorter than the path.
                    continue;
                }
                instancesWithSites.add(inst);
            }
            return instancesWithSites;
        }
        return new ArrayList<Instance>();
    }

    /**
     * Gets the first instance that is the source of the path.
     * If an instance has no placement location, traverses the hierarchy under that instance to find the first
     * lowest level instance that has a location, then returns that isntance. For example, for a dataflow path source:
     * [immexinst0_out0[0] / nlb_wr.affu.SEP_afu.nlb2a-v0001.tx_wr_wrapper_wr.Cr_mem_ctrl.wr_ctrl.nalaf.naff.sipo[0].fifo / nalaf_emaf.memory[0].SFIFO]
     * The path's source is the SFIFO instance, which has a placement location
     * In more complex scenarios, you might get an instance that has a location set in a parent hierarchical instance
     * @param ch The constraints handler
     * @return The first instance in the dataflow path that has a location, or null if there is some error
     */
    public Instance getFirstSourceInstance(ConstraintsHandler ch)
    {
        InstanceVector iv = new InstanceVector();

        dataflow_pathi.dataflowPath_getDataflowPathInstanceList(m_cPtr, iv.getCPtr());

        // An empty path yields null rather than an empty result.
        if (iv.isEmpty())
        {
            return null;
        }

        InstanceIter iter = iv.createIter();

        if (iter == null)
        {
            return null;
        }

        Instance inst = iter.next();

        // With no handler, the first instance is returned as is, with no location check.
        if (inst != null && ch != null)
        {
            PlaceLoc loc = ch.getPlaceLoc(inst);
            if (loc.getSite() == null)
            {//ok inst doesn't have location, can we find a child that has one?
                Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance(inst);
                if (instLoc != null)
                {
                    return instLoc.getObj1();
                }
            }
            // Falls back to the unplaced instance itself when no placed child exists, so the
            // result may have no location.
            return inst;
        }
        return inst;
    }

    /**
     * Gets the last instance that is the destination of the path.
     * If an instance has no placement location, traverses the hierarchy under that instance to find the first
     * lowest level instance that has a location, then returns that isntance. For example, for a dataflow path destination:
     * [immexinst0_out0[0] / nlb_wr.affu.SEP_afu.nlb2a-v0001.tx_wr_wrapper_wr.Cr_mem_ctrl.wr_ctrl.nalaf.naff.sipo[0].fifo / nalaf_emaf.memory[0].SFIFO]
     * The path's destination is the SFIFO instance, which has a placement location
     * In more complex scenarios, you might get an instance that has a location set in a parent hierarchical instance
     * @param ch The constraints handler
     * @return The last instance in the dataflow path that has a location, or null if the path has fewer than two instances
     */
    public Instance getLastDestinationInstance(ConstraintsHandler ch)
    {
        ArrayList<Instance> instances = getAllInstances();

        // A single-instance path gives null here, even though getFirstSourceInstance would return
        // that instance.
        Instance inst = HCollectionUtils.isValid(instances) && instances.size() > 1 ? instances.get(instances.size() - 1) : null;

        if (inst != null && ch != null)
        {
            PlaceLoc loc = ch.getPlaceLoc(inst);
            if (loc.getSite() == null)
            {//ok inst doesn't have location, can we find a child that has one?
                Pair<Instance, PlaceLoc> instLoc = ch.getOneLocInstance(inst);
                if (instLoc != null)
                {
                    return instLoc.getObj1();
                }
            }
            // As with the source, an unplaced instance is returned when no placed child is found.
            return inst;
        }
        return inst;
    }

    @Override
    public String getName() {
        // The display name depends only on the index set by setIndex, so two paths with the same
        // index share a name.
        return "Path " + getIndex();
    }

    /**
     * Returns the source of this path (the bus' name in the database)
     * 
     * @return The source of the dataflow path, as returned by the dataflow analysis
     */
    public String getSourceName()
    {
        return dataflow_pathi.dataflowPath_getSource(m_cPtr);
    }

    /**
     * Returns the destination of this path (the bus' name in the database)
     *
     * @return The name of the destination of the dataflow path, as returned by the dataflow analysis
     */
    public String getDestinationName()
    {
        return dataflow_pathi.dataflowPath_getDestination(m_cPtr);
    }

    /**
     * Returns the reference name of the source of this path
     * 
     * @return The source of the dataflow path, as returned by the dataflow analysis
     */
    public String getSourceRefName()
    {
        return dataflow_pathi.dataflowPath_getSourceRefName(m_cPtr);
    }

    /**
     * Returns the reference name of the destination of this path
     * 
     * @return The destination of the dataflow path, as returned by the dataflow analysis
     */
    public String getDestinationRefName()
    {
        return dataflow_pathi.dataflowPath_getDestinationRefName(m_cPtr);
    }

    /**
     * Returns the string describing this path
     *
     * @return The path string, as returned by the dataflow analysis
     */
    public String getPathString()
    {
        return dataflow_pathi.dataflowPath_getPathString(m_cPtr);
    }

    /**
     * Returns the string describing this path using reference names
     * 
     * @return The path reference string, as returned by the dataflow analysis
     */
    public String getPathRefString()
    {
        return dataflow_pathi.dataflowPath_getPathRefString(m_cPtr);
    }

    /**
     * Returns the number of hops of this path
     *
     * @return The number of hops
     */
    public int getNumHops()
    {
        return dataflow_pathi.dataflowPath_getNumHops(m_cPtr);
    }

    /**
     * Returns the width of the path
     *
     * @return The width of the path
     */
    public int getWidth()
    {
        return dataflow_pathi.dataflowPath_getWidth(m_cPtr);
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.DATAFLOW_PATH;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public String getInfo(boolean html) {
        String name = getName();
        String info = "Dataflow Path: " + name;
        if(html) {
            // Only the plain text is wrapped; the name itself is passed to the HTML helper
            // unchanged.
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    }

    /**
     * Returns the TCLAny representation of this Selectable
     * @return The TCLAny for this Selectable
     */
    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // The native side fills the newly allocated TclAny in place.
        dataflow_pathi.getTclAnyForDataflowPath(getCPtr(), any.getCPtr());
        return any;
    }
}
