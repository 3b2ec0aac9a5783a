/*
 * Holds the values the simulation views share: a plain mode enum, three enums whose int ids come
 * from the native bridge in simulationi, and a read-only map from node-type strings to icons. The
 * three id-carrying enums call one native getter per constant while the enum class initializes, so
 * each m_id is fixed from then on and later reads cost no native call. That initialization needs
 * the native library already loaded; otherwise the first use of such an enum throws an error and
 * the enum cannot be used for the rest of the run.
 */
package ui.views.simulation.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ui.icon.HIcon;
import ui.views.simulator.executive.simulationi;

/**
 * SimulationConstants is a class that defines the constants used by the simulation manager.
 */
public class SimulationConstants {

    /**
     * SIMULATION_MODE defines the mode to run simulations in.
     */
    public enum SIMULATION_MODE {
        BEHAVIORAL,
        POST_SYNTHESIS_FUNCTIONAL,
        POST_SYNTHESIS_TIMING,
        POST_IMPLEMENTATION_FUNCTIONAL,
        POST_IMPLEMENTATION_TIMING,
        /**
         * Unlike the enums below, these constants carry no native id, so their only numbers are
         * ordinal() values, which shift if the order here changes.
         */
        UNKNOWN
    }

    /**
     * TreeWindowType defines the possible tree windows contributed by the simulator.
     */
    public enum TreeWindowType {
        /**
         * Each id is read once, at class initialization, and need not equal ordinal(), so code
         * that trades window values with native calls should use m_id.
         */
        ScopeTree(simulationi.get_SimulationExecutive_ScopeTree()),
        ObjectTree(simulationi.get_SimulationExecutive_ObjectTree()),
        ProtoInstTree(simulationi.get_SimulationExecutive_ProtoInstTree());

        public int m_id;

        TreeWindowType(int id) {
            m_id = id;
        }
    }

    /**
     * ObjectFilterType defines the possible object types that can appear in the object tree.
     */
    public enum ObjectFilterType {
        /**
         * One native getter per constant, read once when the enum initializes, giving six object
         * kinds in all.
         */
        InputObject(simulationi.get_SimulationExecutive_InputObject()),
        OutputObject(simulationi.get_SimulationExecutive_OutputObject()),
        InOutObject(simulationi.get_SimulationExecutive_InOutObject()),
        InternalObject(simulationi.get_SimulationExecutive_InternalObject()),
        ConstantObject(simulationi.get_SimulationExecutive_ConstantObject()),
        VariableObject(simulationi.get_SimulationExecutive_VariableObject());

        public int m_id;

        ObjectFilterType(int id) {
            m_id = id;
        }
    }

    /**
     * SimulationSortOrder defines the sort order that can be associated with a sorted tree column.
     */
    public enum SimulationSortOrder {
        /**
         * The ids come from the native side rather than from ordinal(), so Unsorted is not
         * guaranteed to be 0.
         */
        Unsorted(simulationi.get_SimulationExecutive_Unsorted()),
        Ascending(simulationi.get_SimulationExecutive_Ascending()),
        Descending(simulationi.get_SimulationExecutive_Descending());

        public int m_id;

        SimulationSortOrder(int id) {
            m_id = id;
        }
    }

    /**
     * Built by a double-brace initializer, an anonymous HashMap subclass filled in its instance
     * initializer, then wrapped so that put or remove through ms_iconMap throws
     * UnsupportedOperationException. Each key ending in TB maps to the same icon as the key
     * without the suffix, e.g. simScalarInTB and simScalarIn both give SIM_SCALAR_IN, while the
     * bus keys have no TB form, so get("simBusInTB") returns null.
     */
    public static final Map<String, HIcon> ms_iconMap = Collections.unmodifiableMap(new HashMap<String, HIcon>() {{
        put("simProtocolInstance", HIcon.SIM_PROTOCOL_INSTANCE);
        // This is the one variant key with an icon of its own rather than the icon of its base
        // key.
        put("simProtocolInstanceBad", HIcon.SIM_PROTOCOL_INSTANCE_BAD);
        put("simBlock", HIcon.SIM_BLOCK);
        put("simBusParameter", HIcon.SIM_BUS_PARAMETER);
        put("simScalarIn", HIcon.SIM_SCALAR_IN);
        put("simScalarInTB", HIcon.SIM_SCALAR_IN);
        put("simScalarOut", HIcon.SIM_SCALAR_OUT);
        put("simScalarOutTB", HIcon.SIM_SCALAR_OUT);
        put("simVhdlProcess", HIcon.SIM_VHDL_PROCESS);
        put("simVhdlProcessTB", HIcon.SIM_VHDL_PROCESS);
        put("simBusBuffer", HIcon.SIM_BUS_BUFFER);
        put("simBusVariable", HIcon.SIM_BUS_VARIABLE);
        put("simScalarParameter", HIcon.SIM_SCALAR_PARAMETER);
        put("simScalarParameterTB", HIcon.SIM_SCALAR_PARAMETER);
        put("simVlogBlock", HIcon.SIM_VLOG_BLOCK);
        put("simVlogBlockTB", HIcon.SIM_VLOG_BLOCK);
        put("simBusDeclared", HIcon.SIM_BUS_DECLARED);
        put("simScalarVariable", HIcon.SIM_SCALAR_VARIABLE);
        put("simScalarVariableTB", HIcon.SIM_SCALAR_VARIABLE);
        put("simVlogModule", HIcon.SIM_VLOG_MODULE);
        put("simVlogModuleTB", HIcon.SIM_VLOG_MODULE);
        put("simBusIn", HIcon.SIM_BUS_IN);
        put("simScalarBuffer", HIcon.SIM_SCALAR_BUFFER);
        put("simSyncTime", HIcon.SIM_SYNC_TIME);
        put("simSyncTimeTB", HIcon.SIM_SYNC_TIME);
        put("simVlogProcess", HIcon.SIM_VLOG_PROCESS);
        put("simVlogProcessTB", HIcon.SIM_VLOG_PROCESS);
        put("simVlogInterface", HIcon.SIM_VLOG_INTERFACE);
        put("simVlogInterfaceTB", HIcon.SIM_VLOG_INTERFACE);
        put("simVlogModport", HIcon.SIM_VLOG_MODPORT);
        put("simVlogModportTB", HIcon.SIM_VLOG_MODPORT);
        put("simVlogPackage", HIcon.SIM_VLOG_PACKAGE);
        put("simVlogPackageTB", HIcon.SIM_VLOG_PACKAGE);
        put("simBusInout", HIcon.SIM_BUS_INOUT);
        put("simScalarDeclared", HIcon.SIM_SCALAR_DECLARED);
        put("simScalarDeclaredTB", HIcon.SIM_SCALAR_DECLARED);
        put("simVhdlBlock", HIcon.SIM_VHDL_BLOCK);
        put("simVhdlBlockTB", HIcon.SIM_VHDL_BLOCK);
        put("simVlogTask", HIcon.SIM_VLOG_TASK);
        put("simVlogTaskTB", HIcon.SIM_VLOG_TASK);
        put("simBusLinkage", HIcon.SIM_BUS_LINKAGE);
        put("simScalarInout", HIcon.SIM_SCALAR_INOUT);
        put("simScalarInoutTB", HIcon.SIM_SCALAR_INOUT);
        put("simVhdlEntity", HIcon.SIM_VHDL_ENTITY);
        put("simVhdlEntityTB", HIcon.SIM_VHDL_ENTITY);
        put("simBusOut", HIcon.SIM_BUS_OUT);
        put("simScalarLinkage", HIcon.SIM_SCALAR_LINKAGE);
        put("simVhdlPackage", HIcon.SIM_VHDL_PACKAGE);
        put("simVhdlPackageTB", HIcon.SIM_VHDL_PACKAGE);
        // Procedure keys reuse SIM_VHDL_TASK, so VHDL procedures and tasks show the same icon.
        put("simVhdlProcedure", HIcon.SIM_VHDL_TASK);
        put("simVhdlProcedureTB", HIcon.SIM_VHDL_TASK);
        put("simVhdlTask", HIcon.SIM_VHDL_TASK);
        put("simVhdlTaskTB", HIcon.SIM_VHDL_TASK);
    }});
}
