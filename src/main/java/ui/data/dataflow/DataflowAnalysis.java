package ui.data.dataflow;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.common.ThinWrapper;
import ui.data.reports.dataflow_analysisi;

/**
 * A class representing the dataflow analysis for a design. The Java class acts as a wrapper for the C++ class DataflowAnalysis
 * object.
 * 
 * Dataflow analysis object is a property of a design. The programmer must pass a pointer to the design to this object
 * for it to make sense.
 *
 */
public class DataflowAnalysis extends ThinWrapper {

    /**
     * Cached across all callers once created; only sharedInstance assigns it, and it is never
     * reset here.
     */
    private static DataflowAnalysis ms_dataflowAnalysis;

    public DataflowAnalysis(long cPtr)
    {
        super(cPtr);
    }

    /**
     * Returns a shared instance of this class.
     * @return The shared dataflow analysis instance
     */
    public static DataflowAnalysis sharedInstance()
    {
        // Lazy and unsynchronized, so two threads racing on first use can each wrap a native
        // object and the last write wins.
        if (ms_dataflowAnalysis == null)
        {
            ms_dataflowAnalysis = new DataflowAnalysis(dataflow_analysisi.dataflowAnalyzeDesign_getDataflowAnalysisObject());
        }

        return ms_dataflowAnalysis;
    }

    /**
     * Given a bus, get the name of the net that is the clock of the bus
     * @param busName The name of the bus
     * @param netlist The netlist of the design
     * @param floorplan The floorplan associated with the netlist
     * @return The name of the net that is the clock of the bus
     */
    public String getBusClockname(String busName, Netlist netlist, Floorplan floorplan)
    {
        // The netlist and floorplan must be non-null, since their pointers are read before the
        // native call.
        return dataflow_analysisi.dataflowAnalyzeDesign_getBusClockname(getCPtr(), busName, netlist.getCPtr(), floorplan.getCPtr());
    }

    /**
     * Given a bus, get the frequency of the clock for that bus
     * @param busName The name of the bus
     * @param netlist The netlist of the design
     * @param floorplan The floorplan associated with the netlist
     * @return The frequency of the clock
     */
    public String getBusFrequency(String busName, Netlist netlist, Floorplan floorplan)
    {
        // The frequency comes back as a string produced natively, not as a number.
        return dataflow_analysisi.dataflowAnalyzeDesign_getBusFrequency(getCPtr(), busName, netlist.getCPtr(), floorplan.getCPtr());
    }

    /**
     * Given a bus, get the bandwidth of that bus
     * @param busName The name of the bus
     * @param netlist The netlist of the design
     * @param floorplan The floorplan associated with the netlist
     * @return The bandwidth of the bus
     */
    public String getBusBandwidth(String busName, Netlist netlist, Floorplan floorplan)
    {
        return dataflow_analysisi.dataflowAnalyzeDesign_getBusBandwidth(getCPtr(), busName, netlist.getCPtr(), floorplan.getCPtr());
    }
}
