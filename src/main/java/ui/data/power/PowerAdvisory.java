/*
 * Wraps a native power advisory object, reached through the pointer kept by ThinWrapper, and turns
 * its integer codes into display text and AWT colors for each net. The nested enums map native
 * ids, read once when each enum class loads, to names, and their lookups fall back to UNKNOWN,
 * except Polarity, which falls back to BOTH. The advisory net list and the deassert
 * static-probability map are built on their first request and cached for the object's lifetime.
 * Static probability and toggle rate are read through the PowerApi given at construction, not
 * through the advisory pointer.
 */
package ui.data.power;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Net;

public class PowerAdvisory extends ThinWrapper {
    public enum Polarity {
        /**
         * Each id comes from a native getter that runs once, when the enum class is first used, so
         * every constant holds that code from then on.
         */
        ACTIVE_HIGH(hapwrutilsi.get_HAPWRAdvisory_Active_High(),"Active High"),
        ACTIVE_LOW(hapwrutilsi.get_HAPWRAdvisory_Active_Low(), "Active Low"),
        BOTH(hapwrutilsi.get_HAPWRAdvisory_Both(), "Both"),
        UNKNOWN(-1, "Unknown");

        /**
         * Scans the constants in declaration order and returns the first id match. An unmatched
         * code gives BOTH, not UNKNOWN, so an unrecognized polarity is shown as "Both".
         */
        static Polarity get(int id) {
            for (Polarity v : Polarity.values()) {
                if (v.m_id == id) return v;
            }
            return Polarity.BOTH;
        }

        public String getName() { return(m_name); }

        private int m_id;
        private String m_name;

        Polarity(int id, String name) {
            m_id = id;
            m_name = name;
        }
    }

    public enum ControlType {
        SET(hapwrutilsi.get_HAPWRAdvisory_Set(),"Set"),
        RESET(hapwrutilsi.get_HAPWRAdvisory_Reset(), "Reset"),
        PRESET(hapwrutilsi.get_HAPWRAdvisory_Preset(),"Preset"),
        CLEAR(hapwrutilsi.get_HAPWRAdvisory_Clear(), "Clear"),
        BRAM_ENABLE(hapwrutilsi.get_HAPWRAdvisory_Bram_Enable(),"Bram Enable"),
        BRAM_WRENABLE(hapwrutilsi.get_HAPWRAdvisory_Bram_WrEnable(),"Bram Write Enable"),
        FLOP_ENABLE(hapwrutilsi.get_HAPWRAdvisory_Flop_Enable(),"Reg Enable"),
        UNKNOWN(-1, "Unknown");

        /**
         * Linear scan with first match winning; any unmatched code gives UNKNOWN, whose name is
         * "Unknown".
         */
        static ControlType get(int id) {
            for (ControlType v : ControlType.values()) {
                if (v.m_id == id) return v;
            }
            return ControlType.UNKNOWN;
        }

        public String getName() { return(m_name); }

        private int m_id;
        private String m_name;

        ControlType(int id, String name) {
            m_id = id;
            m_name = name;
        }
    }

    public enum Color {
        GREEN(hapwrutilsi.get_HAPWRAdvisory_Green(),"Green"),
        YELLOW(hapwrutilsi.get_HAPWRAdvisory_Yellow(), "Yellow"),
        RED(hapwrutilsi.get_HAPWRAdvisory_Red(),"Red"),
        UNKNOWN(-1, "Unknown");

        static Color get(int id) {
            for (Color v : Color.values()) {
                if (v.m_id == id) return v;
            }
            return Color.UNKNOWN;
        }

        public String getName() { return(m_name); }

        private int m_id;
        private String m_name;

        Color(int id, String name) {
            m_id = id;
            m_name = name;
        }
    }

    public enum Confidence {
        LOW(hapwrutilsi.get_HAPWRAdvisory_Low(),"Low"),
        MEDIUM(hapwrutilsi.get_HAPWRAdvisory_Medium(), "Medium"),
        HIGH(hapwrutilsi.get_HAPWRAdvisory_High(),"High"),
        UNKNOWN(-1, "Unknown");

        static Confidence get(int id) {
            for (Confidence v : Confidence.values()) {
                if (v.m_id == id) return v;
            }
            return Confidence.UNKNOWN;
        }

        public String getName() { return(m_name); }

        private int m_id;
        private String m_name;

        Confidence(int id, String name) {
            m_id = id;
            m_name = name;
        }
    }

    public enum Status {
        EXCESSIVE_RESET(hapwrutilsi.get_HAPWRAdvisory_ExcessiveReset(),"Excessive Reset"),
        LOW_ENABLE_RATE(hapwrutilsi.get_HAPWRAdvisory_LowEnableRate(), "Low Enable Rate"),
        LOOKS_OK(hapwrutilsi.get_HAPWRAdvisory_LooksOK(),"Looks OK"),
        UNKNOWN(-1, "Unknown");

        static Status get(int id) {
            for (Status v : Status.values()) {
                if (v.m_id == id) return v;
            }
            return Status.UNKNOWN;
        }

        public String getName() { return(m_name); }

        private int m_id;
        private String m_name;

        Status(int id, String name) {
            m_id = id;
            m_name = name;
        }
    }

    /**
     * Null until getAdvisoryNets first runs; after that it holds the cached list.
     */
    private ArrayList<Net> m_nets;
    private PowerApi m_powerApi;
    /**
     * Null until getDeassertStaticProbability first runs. Lookups go through HashMap, so they
     * depend on Net's equals and hashCode.
     */
    private HashMap<Net, Double> m_deassetStaticProb;

    public PowerAdvisory(long cPtr, PowerApi powerApi) {
        super(cPtr);
        m_powerApi = powerApi;
    }

    /**
     * After the first call the same list instance is returned, so a caller that edits it changes
     * what every later caller sees.
     */
    public ArrayList<Net> getAdvisoryNets() {
        if (m_nets != null) return(m_nets);

        m_nets = new ArrayList<Net>();
        NetVector vector = new NetVector();
        hapwrutilsi.HAPWRAdvisory_getNets(m_cPtr, NetVector.getCPtr(vector));
        NetIter iter = vector.createIter();
        while (iter.hasNext()) {
            // The native iterator yields a typed handle; only its raw pointer is taken to build
            // the UI-side Net.
            long netCPtr = SWIGTYPE_p_HDLHNet.getCPtr(iter.next());
            m_nets.add(new Net(netCPtr));
        }
        return(m_nets);
    }

    /**
     * Joins the names of the net's control types with ", ". For example, codes for RESET then
     * CLEAR give "Reset, Clear", and an empty native vector gives "".
     */
    public String getControlTypes(Net net) {
        StringBuffer controlTypes = new StringBuffer();

        ControlTypeVector vector = new ControlTypeVector();
        hapwrutilsi.HAPWRAdvisory_getControlTypes(m_cPtr, net.getCPtr(), ControlTypeVector.getCPtr(vector));
        ControlTypeIter iter = vector.createIter();
        while (iter.hasNext()) {
            controlTypes = controlTypes.append(PowerAdvisory.ControlType.get(iter.next()).getName());
            // The separator is added only while more items remain, so the result has no trailing
            // comma.
            if (iter.hasNext()) controlTypes = controlTypes.append(", ");
        }
        return ( controlTypes.toString() );
    }

    public String getPolarity(Net net) {
        int polarity =  hapwrutilsi.HAPWRAdvisory_getPolarity(m_cPtr, net.getCPtr());
        return (PowerAdvisory.Polarity.get(polarity).getName());
    }

    public int getFanouts(Net net) {
        int fanouts = hapwrutilsi.HAPWRAdvisory_getNumControlFanouts(m_cPtr, net.getCPtr());
        return(fanouts);
    }

    /**
     * Reads the value from the analysis API held in m_powerApi rather than from the advisory
     * pointer. getToggleRate below works the same way.
     */
    public float getStaticProbability(Net net) {
        return ( hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForNet(m_powerApi.getCPtr(), net.getCPtr()) );
    }

    public float getToggleRate(Net net) {
        return ( hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForNet(m_powerApi.getCPtr(), net.getCPtr()) );
    }

    //TODO: Cleanup to use an interface?
    public java.awt.Color getColor(Net net) {
        // Maps confidence to a highlight color: HIGH to green, MEDIUM to yellow, LOW to red.
        // UNKNOWN falls through to white.
        int confidence = hapwrutilsi.HAPWRAdvisory_getConfidence(m_cPtr, net.getCPtr());
        PowerAdvisory.Confidence conf = PowerAdvisory.Confidence.get(confidence);
        if (conf.equals(PowerAdvisory.Confidence.HIGH)) {
            return(java.awt.Color.GREEN);
        } else if (conf.equals(PowerAdvisory.Confidence.MEDIUM)) {
            return(java.awt.Color.YELLOW);
        } else if (conf.equals(PowerAdvisory.Confidence.LOW)) {
            return(java.awt.Color.RED);
        }
        return(java.awt.Color.WHITE);
    }

    /**
     * The color's name is the confidence name, so a green net reads "High".
     */
    public String getColorName(Net net) {
        return(getConfidence(net));
    }

    /**
     * Looks up the native legend text for the net's color. A white net, meaning unknown
     * confidence, gets an empty tooltip.
     */
    public String getColorTooltip(Net net) {
        java.awt.Color color = getColor(net);
        if (color.equals(java.awt.Color.GREEN)) {
            return(getGreenLegendName());
        } else if (color.equals(java.awt.Color.YELLOW)) {
            return(getYellowLegendName());
        } else if (color.equals(java.awt.Color.RED)) {
            return(getRedLegendName());
        }
        return("");
    }

    public String getConfidence(Net net) {
        int confidence = hapwrutilsi.HAPWRAdvisory_getConfidence(m_cPtr, net.getCPtr());
        return PowerAdvisory.Confidence.get(confidence).getName();
    }

    public String getStatus(Net net) {
        int status = hapwrutilsi.HAPWRAdvisory_getStatus(m_cPtr, net.getCPtr());
        return PowerAdvisory.Status.get(status).getName();
    }

    public String getGreenLegendName() {
        return( hapwrutilsi.HAPWRAdvisory_getGreenLegendName(m_cPtr) );
    }

    public String getYellowLegendName() {
        return( hapwrutilsi.HAPWRAdvisory_getYellowLegendName(m_cPtr) );
    }

    public String getRedLegendName() {
        return( hapwrutilsi.HAPWRAdvisory_getRedLegendName(m_cPtr) );
    }

    /**
     * Hands the net and the chosen probability and rate to native code, which builds the command
     * text that is returned.
     */
    public String getConstraintCmd(Net net, double staticProb, double toggleRate) {
        return( hapwrutilsi.HAPWRAdvisory_getPowerCmd(m_cPtr, net.getCPtr(), staticProb, toggleRate) );
    }

    /**
     * On first call, fills the cache from the native list of nets to deassert. If a net appears
     * twice, put overwrites it, so the last pair wins.
     */
    public double getDeassertStaticProbability(Net net) {
        if (m_deassetStaticProb == null) {
            m_deassetStaticProb = new HashMap<Net, Double>();
            DeassertSrpcNetVector vector = new DeassertSrpcNetVector();
            hapwrutilsi.HAPWRAdvisory_getSRPCToDeassert(m_cPtr, DeassertSrpcNetVector.getCPtr(vector));
            DeassertSrpcNetIter iter = vector.createIter();
            while (iter.hasNext()) {
               DeassertSrpcNetPair pair = iter.next();
               long netCPtr = SWIGTYPE_p_HDLHNet.getCPtr(pair.getFirst());
               double staticProb = pair.getSecond();
               m_deassetStaticProb.put(new Net(netCPtr), staticProb);
            }
        }

        // A net missing from the map returns -1, so callers must test for -1 before treating the
        // result as a probability.
        if (m_deassetStaticProb.get(net) != null) {
            return( m_deassetStaticProb.get(net) );
        }
        return(-1);
    }

    public void initialize() {
        hapwrutilsi.HAPWRAdvisory_initialize(m_cPtr);
    }
}
