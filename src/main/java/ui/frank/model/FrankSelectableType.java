/*
 * Lists every kind of object in the report analyzer's models as one enum constant, each with the
 * display text given in parentheses. getName returns that text, and getIcon returns null for every
 * constant.
 */
package ui.frank.model;

import ui.data.SelectableType;
import ui.icon.HIcon;

/**
 * The kinds of the report analyzer's objects (engine-array, system-diagram, device-map, ML-graph
 * and HLS objects), each with a display name. The views pick the icon of an object from its kind
 * (see FrankTab.getHIconForObject), so the kinds themselves carry none.
 */
public enum FrankSelectableType implements SelectableType
{
   /**
    * The constants fall into groups by prefix: AIE_ for engine-array objects, FLEXML_ for ML-graph
    * objects, HLS_ for HLS objects, and the rest for system and device objects. Declaration order
    * fixes ordinal() and the natural enum order, so inserting a constant moves every later one.
    */
   FRANK_AIE_AREA_CONSTRAINT        ( "AIE Area Constraint" ),
   FRANK_AIE_ARRAY_TILE             ( "AIE Array Tile" ),
   FRANK_AIE_BLOCK_INSTANCE         ( "AIE Block Instance" ),
   FRANK_AIE_BLOCK_INSTANCE_PORT    ( "AIE Block Instance Port" ),
   FRANK_AIE_BUFFER_INSTANCE        ( "AIE Buffer Instance" ),
   FRANK_AIE_BUFFER_PORT_CONNECTION ( "AIE Buffer Port Connection" ),
   FRANK_AIE_CASCADE_STALL          ( "AIE Cascade Stall" ),
   FRANK_AIE_EVENT_TRACE_PORT       ( "AIE Event Trace Port" ),
   FRANK_AIE_GRAPH_INSTANCE         ( "AIE Graph Instance" ),
   FRANK_AIE_ISOMORPHIC_CONSTRAINT  ( "AIE Isomorphic Constraint" ),
   FRANK_AIE_LATENCY_TABLE_ROW      ( "AIE Latency Table Row" ),
   FRANK_AIE_LOCK_STALL             ( "AIE Lock Stall" ),
   FRANK_AIE_MEM_STALL              ( "AIE Memory Stall" ),
   FRANK_AIE_MEM_TILE               ( "AIE Memory Tile" ),
   FRANK_AIE_MEMORY_VIOLATION       ( "AIE Memory Violation" ),
   FRANK_AIE_METRICS_BAR            ( "AIE Metrics Bar" ),
   FRANK_AIE_NET                    ( "AIE Net" ),
   FRANK_AIE_NODE_CONSTRAINT        ( "AIE Node Constraint" ),
   FRANK_AIE_PARTITION              ( "AIE Partition" ),
   FRANK_AIE_PORT_CONSTRAINT        ( "AIE Port Constraint" ),
   FRANK_AIE_PROFILE_INSTANCE       ( "AIE Profile Instance" ),
   FRANK_AIE_SHIM_TILE              ( "AIE Shim Tile" ),
   FRANK_AIE_SITE_CONNECTION        ( "AIE Site Connection" ),
   FRANK_AIE_STREAM_STALL           ( "AIE Stream Stall" ),
   FRANK_AIE_TILE_RANGE             ( "AIE Tile Range" ),
   FRANK_ARGUMENT                   ( "Argument" ),
   FRANK_CLOCK                      ( "Clock" ),
   FRANK_COMPUTE_UNIT               ( "Compute Unit" ),
   FRANK_COMPUTE_UNIT_ARG           ( "Compute Unit Argument" ),
   FRANK_COMPUTE_UNIT_PORT          ( "Compute Unit Port" ),
   FRANK_DEVICE                     ( "Device" ),
   FRANK_DEVICE_DYNAMIC_REGION      ( "Device Dynamic Region" ),
   FRANK_DEVICE_SLR                 ( "Device SLR" ),
   FRANK_DEVICE_STATIC_REGION       ( "Device Static Region" ),
   FRANK_DEVICE_TILE                ( "Device Tile" ),
   /**
    * The FlexML kinds cover the objects of the ML graph: the design, its layers, operators,
    * blocks, ports, connections and data transfers.
    */
   FRANK_FLEXML_BLOCK               ( "FlexML Block" ),
   FRANK_FLEXML_BLOCK_PORT          ( "FlexML Block Port" ),
   FRANK_FLEXML_CONNECTION          ( "FlexML Connection" ),
   FRANK_FLEXML_DATA_TRANSFER       ( "FlexML Data Transfer" ),
   FRANK_FLEXML_DESIGN              ( "FlexML Design" ),
   FRANK_FLEXML_LAYER               ( "FlexML Layer" ),
   FRANK_FLEXML_OPERATOR            ( "FlexML Operator" ),
   FRANK_FLEXML_PORT                ( "FlexML Port" ),
   FRANK_HLS_LOOP                   ( "HLS Loop" ),
   FRANK_HLS_LOOP_GROUP             ( "HLS Loop Group" ),
   FRANK_HLS_MODULE                 ( "HLS Module" ),
   FRANK_HLS_PRAGMA_FUNCTION        ( "HLS Pragma Function" ),
   FRANK_HLS_PRAGMA_LOOP            ( "HLS Pragma Loop" ),
   FRANK_HLS_PRAGMA_OP_TYPE         ( "HLS Pragma Op Type" ),
   FRANK_HLS_PRAGMA_STORAGE_TYPE    ( "HLS Pragma Storage Type" ),
   FRANK_KERNEL                     ( "Kernel" ),
   FRANK_KERNEL_PORT                ( "Kernel Port" ),
   FRANK_MEMORY                     ( "Memory" ),
   FRANK_NOC_PORT                   ( "NoC Port" ),
   FRANK_SYSTEM_CONNECTION          ( "System Connection" ),
   /**
    * The semicolon after this constant ends the constant list; fields and methods follow.
    */
   FRANK_TRACE_AIE_EVENTS_TABLE_ROW ( "Trace AIE Events Table Row" );

   /**
    * Holds the display string, which differs from the enum's own name(): FRANK_AIE_NET.name()
    * gives "FRANK_AIE_NET", while getName() gives "AIE Net".
    */
   private final String m_name;

   /**
    * Enum constructors run only while the constants above are created, once per constant.
    */
   private FrankSelectableType(String name)
   {
      m_name = name;
   }

   @Override
   public String getName()   { return m_name; }

   /**
    * Code that asks a kind for its icon directly always gets null back, so it has to handle the
    * null itself.
    */
   @Override
   public HIcon getIcon()    { return null; }
}
