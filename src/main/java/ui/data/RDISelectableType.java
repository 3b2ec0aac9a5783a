/*
 * Lists the kinds of host design objects, each with a display name, an optional icon and an
 * optional localized resource, which the three getters return as stored. getSelectable turns a
 * native address plus one of these kinds into the Java proxy for that kind, and passes the
 * ownership flag on only to proxies whose constructors take it. Several constants share a display
 * name, icon or resource, and many have no proxy case. So neither a name nor a resource identifies
 * a constant, and getSelectable can return null for a valid kind.
 */
package ui.data;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.resource.RDIResource;

/**
 * The kinds of the design objects that live in the host (cells, nets, ports, sites, IP, hardware
 * objects, report objects, ...), each with a display name, an optional icon and, where one
 * exists, its localized resource. The outline views order objects by the ordinal of their type
 * (see SelectableUtils.compareTo), so the order of the constants matters.
 */
public enum RDISelectableType implements SelectableType, iResourceComponent
{
   /**
    * Declared first, so its ordinal is 0 and it sorts ahead of every other kind wherever ordinals
    * are compared; getSelectable has no case for it and returns null.
    */
   NONE                                    ( "None", null, RDIResource.RDISelectableType_NONE ),
   /**
    * Has an icon but no resource, so getResource returns null. getSelectable builds an ArcInstance
    * and, unlike many proxies, passes on the caller's ownership flag.
    */
   ARC                                     ( "Arc", HIcon.ARC, null ),
   /**
    * Neither icon nor resource, and no proxy case; getName is the only non-null data it carries.
    */
   ARC_NODE                                ( "Arc Node", null, null ),
   /**
    * Shares display name, icon and resource with PLACE_LOC, so only the constant itself tells them
    * apart; BEL maps to BelElement while PLACE_LOC has no proxy.
    */
   BEL                                     ( "BEL", HIcon.BEL, RDIResource.RDISelectableType_BEL ),
   /**
    * Shares display name and resource with PLACE_LOC_PIN, yet the two map to different proxies:
    * BelElementPinInstance here, PlaceLocPin there.
    */
   BEL_PIN                                 ( "BEL Pin", null, RDIResource.RDISelectableType_BEL_PIN ),
   BLOCK_CONTAINER_INST                    ( "Block Container Inst", null, null ),
   BOARD                                   ( "Board", null, RDIResource.RDISelectableType_BOARD ),
   BOARD_COMPONENT                         ( "Board Component", null, RDIResource.RDISelectableType_BOARD_COMPONENT ),
   BUNDLE_NET                              ( "Bundle Net", null, RDIResource.RDISelectableType_BUNDLE_NET ),
   /**
    * Same display name and resource as IP_BUS_DEFINITION, but getSelectable builds a RepoBusDef
    * here and a BusDefinition there.
    */
   BUS_DEF                                 ( "Bus Definition", null, RDIResource.RDISelectableType_BUS_DEFINITION ),
   BUS_NET                                 ( "Bus Net", HIcon.BUSNET, RDIResource.RDISelectableType_BUS_NET ),
   BUS_PATHS                               ( "Bus Paths", null, RDIResource.RDISelectableType_BUS_PATHS ),
   BUS_PIN                                 ( "Bus Pin", null, RDIResource.RDISelectableType_BUS_PIN ),
   BUS_PORT                                ( "Bus Port", null, RDIResource.RDISelectableType_BUS_PORT ),
   BYTE_GROUP                              ( "Byte Group", null, RDIResource.RDISelectableType_BYTE_GROUP ),
   /**
    * Has an icon and a resource but no proxy case.
    */
   CELLVIEW                                ( "Cellview", HIcon.CELLVIEW, RDIResource.RDISelectableType_CELLVIEW ),
   CHECK_TIMING_WARNING_MESSAGE            ( "Check Timing Warning Message", null, RDIResource.RDISelectableType_CHECK_TIMING_WARNING_MESSAGE ),
   /**
    * Its display name differs from the constant: it shows as Device, uses the DEVICE resource and
    * maps to Chip.
    */
   CHIP                                    ( "Device", HIcon.DEVICE, RDIResource.RDISelectableType_DEVICE ),
   CLOCK_DISTRIBUTION                      ( "Clock Distribution", null, RDIResource.RDISelectableType_CLOCK_DISTRIBUTION ),
   CLOCK_NETWORK                           ( "Clock Network", HIcon.CLOCK_NETWORK, RDIResource.RDISelectableType_CLOCK_NETWORK ),
   CLOCK_NET_BUCKET                        ( "Clock Net Bucket", null, RDIResource.RDISelectableType_CLOCK_NET_BUCKET ),
   CLOCK_REGION                            ( "Clock Region", HIcon.CLOCK_REGION, RDIResource.RDISelectableType_CLOCK_REGION ),
   COMPONENT_SWITCHING_LIMIT               ( "Component Switching Limit", null, RDIResource.RDISelectableType_COMPONENT_SWITCHING_LIMIT ),
   CONGESTION_REGION                       ( "Congestion Region", null, RDIResource.RDISelectableType_CONGESTION_REGION ),
   CONNBOX                                 ( "Connbox", HIcon.CONNBOX, RDIResource.RDISelectableType_CONNBOX ),
   CONNBOX_PORT                            ( "Connbox Port", HIcon.CONNBOX_PORT, RDIResource.RDISelectableType_CONNBOX_PORT ),
   CONTROLLER                              ( "Controller", null, RDIResource.RDISelectableType_CONTROLLER ),
   /**
    * Shows as IP. CORE, CORE_INST and CORE_IP_REPOSITORY all pass the ownership flag on to their
    * proxies, while CORE_FOLDER has no proxy.
    */
   CORE                                    ( "IP", HIcon.IP, RDIResource.RDISelectableType_IP ),
   CORE_FOLDER                             ( "IP Folder", null, RDIResource.RDISelectableType_IP_FOLDER ),
   CORE_INST                               ( "IP Instance", HIcon.IP_CUSTOMIZED, RDIResource.RDISelectableType_IP_INSTANCE ),
   CORE_IP_REPOSITORY                      ( "Repository", null, RDIResource.RDISelectableType_REPOSITORY ),
   DATAFLOW_PATH                           ( "Dataflow Path", null, RDIResource.RDISelectableType_DATAFLOW_PATH ),
   /**
    * No resource and no proxy case.
    */
   DEBUG_BUS_INTERFACE                     ( "Debug Bus Interface", null, null ),
   DEBUG_CHANNEL                           ( "Debug Channel", null, RDIResource.RDISelectableType_DEBUG_CHANNEL ),
   DEBUG_CORE                              ( "Debug Core", null, RDIResource.RDISelectableType_DEBUG_CORE ),
   DEBUG_GRAPH                             ( "Debug Graph", null, RDIResource.RDISelectableType_DEBUG_GRAPH ),
   DEBUG_NODE                              ( "Debug Node", null, RDIResource.RDISelectableType_DEBUG_NODE ),
   DEBUG_PORT                              ( "Debug Port", null, RDIResource.RDISelectableType_DEBUG_PORT ),
   DEBUG_PROBE                             ( "Debug Probe", null, RDIResource.RDISelectableType_DEBUG_PROBE ),
   DEBUG_PROBE_COMPARE_VALUE               ( "Debug Probe Compare Value", null, null ),
   DEBUG_PROBE_SET                         ( "Debug Probe Set", null, RDIResource.RDISelectableType_DEBUG_PROBE_SET ),
   /**
    * Shows as Source Node with the SOURCE_NODE resource and maps to DesignGraphNode.
    */
   DESIGN_GRAPH_NODE                       ( "Source Node", null, RDIResource.RDISelectableType_SOURCE_NODE ),
   DYNAMIC                                 ( "Dynamic", null, RDIResource.RDISelectableType_DYNAMIC ),
   /**
    * Every EXP_ constant but EXP_REPORT_CONFIG shows a name with Run in it. EXP_GRAPH, EXP_NODE,
    * EXP_REPORT_CONFIG and EXP_RUN have proxies; EXP_REPORT has none.
    */
   EXP_GRAPH                               ( "Run Graph", null, RDIResource.RDISelectableType_RUN_GRAPH ),
   EXP_NODE                                ( "Run Node", null, RDIResource.RDISelectableType_RUN_NODE ),
   EXP_REPORT                              ( "Run Report", null, RDIResource.RDISelectableType_RUN_REPORT ),
   /**
    * Has a proxy, ExpReportConfig, but no resource, so getResource is null for a kind that
    * getSelectable can still wrap.
    */
   EXP_REPORT_CONFIG                       ( "Exp Report Config", null, null ),
   EXP_RUN                                 ( "Run", HIcon.RUN, RDIResource.RDISelectableType_RUN ),
   FILE_SET                                ( "File Set", null, RDIResource.RDISelectableType_FILE_SET ),
   FLOORPLAN                               ( "Floorplan", HIcon.FLOORPLAN, RDIResource.RDISelectableType_FLOORPLAN ),
   /**
    * No FRANK_ constant has a case in getSelectable, so each yields null there; they still supply
    * names and resources, and a few supply icons.
    */
   FRANK_AI_ENGINE_ARRAY_REPORT            ( "AI Engine Array Report", null, RDIResource.RDISelectableType_AI_ENGINE_ARRAY_REPORT ),
   /**
    * FRANK_AI_ENGINE_COMPILE and FRANK_AI_ENGINE_KERNEL carry icons; the report constants around
    * them carry none.
    */
   FRANK_AI_ENGINE_COMPILE                 ( "AI Engine Compile", HIcon.FRANK_AIE_COMPILE_SUMMARY, RDIResource.RDISelectableType_AI_ENGINE_COMPILE ),
   FRANK_AI_ENGINE_COMPILE_SUMMARY_REPORT  ( "AI Engine Compile Summary Report", null, RDIResource.RDISelectableType_AI_ENGINE_COMPILE_SUMMARY_REPORT ),
   /**
    * The only FRANK_ constant with neither icon nor resource, so both getIcon and getResource
    * return null.
    */
   FRANK_AI_ENGINE_CONSTRAINTS_REPORT      ( "AI Engine Constraints Report", null, null ),
   FRANK_AI_ENGINE_DMA_ANALYSIS_REPORT     ( "AI Engine DMA Analysis Report", null, RDIResource.RDISelectableType_AI_ENGINE_DMA_ANALYSIS_REPORT ),
   FRANK_AI_ENGINE_DMA_LOCK_REPORT         ( "AI Engine DMA Lock Report", null, RDIResource.RDISelectableType_AI_ENGINE_DMA_LOCK_REPORT ),
   FRANK_AI_ENGINE_GRAPH_REPORT            ( "AI Engine Graph Report", null, RDIResource.RDISelectableType_AI_ENGINE_GRAPH_REPORT ),
   FRANK_AI_ENGINE_KERNEL                  ( "AI Engine Kernel", HIcon.FRANK_AIE_RUN_SUMMARY, RDIResource.RDISelectableType_AI_ENGINE_KERNEL ),
   FRANK_AI_ENGINE_MAPPING_ANALYSIS_REPORT ( "AI Engine Mapping Analysis Report", null, RDIResource.RDISelectableType_AI_ENGINE_MAPPING_ANALYSIS_REPORT ),
   FRANK_AI_ENGINE_METRICS_REPORT          ( "AI Engine Metrics Report", null, RDIResource.RDISelectableType_AI_ENGINE_METRICS_REPORT ),
   FRANK_AI_ENGINE_PACKET_SWITCHING_REPORT ( "AI Engine Packet Switching Report", null, RDIResource.RDISelectableType_AI_ENGINE_PACKET_SWITCHING_REPORT ),
   /**
    * Its display name and resource use different words from the constant name; use getName for the
    * text that is shown.
    */
   FRANK_AI_ENGINE_PLDEADLOCK_REPORT       ( "System Emulation Pl Deadlock Analysis Report", null, RDIResource.RDISelectableType_SYSTEM_EMULATION_PL_DEADLOCK_ANALYSIS_REPORT ),
   FRANK_AI_ENGINE_PROFILE_REPORT          ( "AI Engine Profile Report", null, RDIResource.RDISelectableType_AI_ENGINE_PROFILE_REPORT ),
   FRANK_AI_ENGINE_RUN_SUMMARY_REPORT      ( "AI Engine Run Summary Report", null, RDIResource.RDISelectableType_AI_ENGINE_RUN_SUMMARY_REPORT ),
   FRANK_AI_ENGINE_SIMULATOR_OUTPUT_REPORT ( "AI Engine Simulator Output", null, RDIResource.RDISelectableType_AI_ENGINE_SIMULATOR_OUTPUT ),
   FRANK_AI_ENGINE_STATE_DUMP_REPORT       ( "AI Engine State Dump Report", null, RDIResource.RDISelectableType_AI_ENGINE_STATE_DUMP_REPORT ),
   FRANK_AI_ENGINE_TRACE_REPORT            ( "AI Engine Trace Report", null, RDIResource.RDISelectableType_AI_ENGINE_TRACE_REPORT ),
   FRANK_AI_ENGINE_X86SIM_DEADLOCK_REPORT  ( "AI Engine x86 Simulator Deadlock Analysis Report", null, RDIResource.RDISelectableType_AI_ENGINE_X86_SIMULATOR_DEADLOCK_ANALYSIS_REPORT ),
   FRANK_APPLICATION_TIMELINE_REPORT       ( "Application Timeline Report", null, RDIResource.RDISelectableType_APPLICATION_TIMELINE_REPORT ),
   FRANK_AUTOMATION_SUMMARY_REPORT         ( "Vivado Automation Summary Report", null, RDIResource.RDISelectableType_VIVADO_AUTOMATION_SUMMARY_REPORT ),
   FRANK_BINARY_CONTAINER                  ( "Binary Container", HIcon.FRANK_BINARY_CONTAINER, RDIResource.RDISelectableType_BINARY_CONTAINER ),
   /**
    * Shows as CFG Report, a name that does not follow the constant.
    */
   FRANK_CHESS_REPORT                      ( "CFG Report", null, RDIResource.RDISelectableType_CFG_REPORT ),
   FRANK_COMPILE_SUMMARY_REPORT            ( "Compile Summary Report", null, RDIResource.RDISelectableType_COMPILE_SUMMARY_REPORT ),
   FRANK_DEVICE_MAP_REPORT                 ( "Device Map Report", null, RDIResource.RDISelectableType_DEVICE_MAP_REPORT ),
   FRANK_FLEXML                            ( "Flexml", HIcon.FRANK_FLEXML_SUMMARY, RDIResource.RDISelectableType_FLEXML ),
   FRANK_FLEXML_FUSED_GRAPH_REPORT         ( "Flexml Fused Graph Report", null, RDIResource.RDISelectableType_FLEXML_FUSED_GRAPH_REPORT ),
   FRANK_FLEXML_MAPPED_GRAPH_REPORT        ( "Flexml Mapped Graph Report", null, RDIResource.RDISelectableType_FLEXML_MAPPED_GRAPH_REPORT ),
   FRANK_FLEXML_ORG_GRAPH_REPORT           ( "Flexml Original Graph Report", null, RDIResource.RDISelectableType_FLEXML_ORIGINAL_GRAPH_REPORT ),
   FRANK_FLEXML_SCHEDULE_REPORT            ( "Flexml Schedule Report", null, RDIResource.RDISelectableType_FLEXML_SCHEDULE_REPORT ),
   FRANK_FLEXML_SUMMARY_REPORT             ( "Flexml Summary Report", null, RDIResource.RDISelectableType_FLEXML_SUMMARY_REPORT ),
   FRANK_GUIDANCE_MET                      ( "Guidance Met", null, RDIResource.RDISelectableType_GUIDANCE_MET ),
   FRANK_GUIDANCE_VIOLATION                ( "Guidance Violation", null, RDIResource.RDISelectableType_GUIDANCE_VIOLATION ),
   FRANK_HLS_REPORT                        ( "HLS Synthesis Report", null, RDIResource.RDISelectableType_HLS_SYNTHESIS_REPORT ),
   FRANK_HTML_FILE                         ( "HTML File", null, RDIResource.RDISelectableType_HTML_FILE ),
   /**
    * Has an icon but no resource, the reverse of most FRANK_ constants.
    */
   FRANK_KERNEL                            ( "Kernel", HIcon.FRANK_KERNEL, null ),
   FRANK_KERNEL_ESTIMATE_REPORT            ( "Kernel Estimate Report", null, RDIResource.RDISelectableType_KERNEL_ESTIMATE_REPORT ),
   FRANK_KERNEL_GUIDANCE_REPORT            ( "Kernel Guidance Report", null, RDIResource.RDISelectableType_KERNEL_GUIDANCE_REPORT ),
   FRANK_LINK_STRATEGY                     ( "Strategy", HIcon.FACTORY_STRATEGY, RDIResource.RDISelectableType_STRATEGY ),
   FRANK_LINK_STRATEGY_SUMMARY_REPORT      ( "Link Strategy Summary Report", null, RDIResource.RDISelectableType_LINK_STRATEGY_SUMMARY_REPORT ),
   FRANK_LINK_SUMMARY_REPORT               ( "Link Summary Report", null, RDIResource.RDISelectableType_LINK_SUMMARY_REPORT ),
   FRANK_LOG_REPORT                        ( "Log Report", null, RDIResource.RDISelectableType_LOG_REPORT ),
   FRANK_OPERATION_TRACE_REPORT            ( "Operation Trace Report", null, RDIResource.RDISelectableType_OPERATION_TRACE_REPORT ),
   FRANK_PACKAGE                           ( "Package", HIcon.SIM_VHDL_PACKAGE, RDIResource.RDISelectableType_PACKAGE ),
   FRANK_PLATFORM_DIAGRAM_REPORT           ( "Platform Diagram Report", null, RDIResource.RDISelectableType_PLATFORM_DIAGRAM_REPORT ),
   FRANK_PROFILE_SUMMARY_REPORT            ( "Profile Summary Report", null, RDIResource.RDISelectableType_PROFILE_SUMMARY_REPORT ),
   FRANK_RUN_GUIDANCE_REPORT               ( "Run Guidance Report", null, RDIResource.RDISelectableType_RUN_GUIDANCE_REPORT ),
   FRANK_RUN_RESULTS                       ( "Run Results", HIcon.FRANK_RUN, RDIResource.RDISelectableType_RUN_RESULTS ),
   /**
    * Same display name and resource as SRC_FILE, but only SRC_FILE has a proxy case.
    */
   FRANK_SOURCE_FILE                       ( "Source File", null, RDIResource.RDISelectableType_SOURCE_FILE ),
   FRANK_SYSTEM_DIAGRAM_REPORT             ( "System Diagram Report", null, RDIResource.RDISelectableType_SYSTEM_DIAGRAM_REPORT ),
   FRANK_SYSTEM_ESTIMATE_REPORT            ( "System Estimate Report", null, RDIResource.RDISelectableType_SYSTEM_ESTIMATE_REPORT ),
   FRANK_SYSTEM_GUIDANCE_REPORT            ( "System Guidance Report", null, RDIResource.RDISelectableType_SYSTEM_GUIDANCE_REPORT ),
   FRANK_TEXT_FILE                         ( "Text File", null, RDIResource.RDISelectableType_TEXT_FILE ),
   FRANK_TIMING_SUMMARY_FAIL_REPORT        ( "Slack Timing Summary Report", null, RDIResource.RDISelectableType_SLACK_TIMING_SUMMARY_REPORT ),
   FRANK_TIMING_SUMMARY_REPORT             ( "Timing Summary Report", null, RDIResource.RDISelectableType_TIMING_SUMMARY_REPORT ),
   FRANK_UTILIZATION_REPORT                ( "Utilization Report", null, RDIResource.RDISelectableType_UTILIZATION_REPORT ),
   FRANK_VP_TRACE_REPORT                   ( "VP Trace Report", null, RDIResource.RDISelectableType_VP_TRACE_REPORT ),
   FRANK_WAVEFORM_REPORT                   ( "Waveform Report", null, RDIResource.RDISelectableType_WAVEFORM_REPORT ),
   /**
    * Reuses the FRANK_BINARY_CONTAINER icon, so the two kinds draw alike wherever icons are shown.
    */
   FRANK_XCLBIN                            ( "XCLBIN", HIcon.FRANK_BINARY_CONTAINER, RDIResource.RDISelectableType_XCLBIN ),
   /**
    * HW_ constants with no case below, such as HW_AXI, HW_DDRMC and HW_HBM, make getSelectable
    * return null even though they have resources.
    */
   HW_AXI                                  ( "AXI Core", null, RDIResource.RDISelectableType_AXI_CORE ),
   HW_BITSTREAM                            ( "Hardware Bitstream", null, RDIResource.RDISelectableType_HARDWARE_BITSTREAM ),
   HW_CONFIG_MEMORY                        ( "Configuration Memory Device", null, RDIResource.RDISelectableType_CONFIGURATION_MEMORY_DEVICE ),
   HW_CONFIG_MEMORY_PART                   ( "Configuration Memory Part", null, RDIResource.RDISelectableType_CONFIGURATION_MEMORY_PART ),
   HW_DDRMC                                ( "DDRMC Core", null, RDIResource.RDISelectableType_DDRMC_CORE ),
   HW_DEVICE                               ( "Hardware Device", null, RDIResource.RDISelectableType_HARDWARE_DEVICE ),
   HW_DEVICE_CHAIN_CONN                    ( "Device Chain Connection", null, RDIResource.RDISelectableType_DEVICE_CHAIN_CONNECTION ),
   HW_DEVICE_CHAIN_TDI                     ( "TDI Port", null, RDIResource.RDISelectableType_TDI_PORT ),
   HW_DEVICE_CHAIN_TDO                     ( "TDO Port", null, RDIResource.RDISelectableType_TDO_PORT ),
   HW_HBM                                  ( "HBM Core", null, RDIResource.RDISelectableType_HBM_CORE ),
   /**
    * Of the three HBM kinds, only HW_HBM_MC has a proxy.
    */
   HW_HBM_MC                               ( "HBM MC", null, RDIResource.RDISelectableType_HBM_MC ),
   HW_HBM_SELECTOR                         ( "HBM Selector", null, RDIResource.RDISelectableType_HBM_SELECTOR ),
   HW_IBERT                                ( "IBERT Core", null, RDIResource.RDISelectableType_IBERT_CORE ),
   HW_ILA                                  ( "ILA Core", null, RDIResource.RDISelectableType_ILA_CORE ),
   HW_ILA_BUS_PLOT_LEGEND                  ( "Hardware ILA Bus Plot Legend", null, RDIResource.RDISelectableType_HARDWARE_ILA_BUS_PLOT_LEGEND ),
   HW_MIG                                  ( "MIG Core", null, RDIResource.RDISelectableType_MIG_CORE ),
   /**
    * Maps to HardwarePCIe; the state and substate kinds that follow have no proxy.
    */
   HW_PCIE                                 ( "PCIe Debug Core", null, RDIResource.RDISelectableType_PCIE_DEBUG_CORE ),
   HW_PCIE_STATE                           ( "PCIe State", null, RDIResource.RDISelectableType_PCIE_STATE ),
   HW_PCIE_SUBSTATE                        ( "PCIe Substate", null, RDIResource.RDISelectableType_PCIE_SUBSTATE ),
   HW_PROBED_NET                           ( "Probed Net", null, RDIResource.RDISelectableType_PROBED_NET ),
   HW_SERVER                               ( "Hardware Server", null, RDIResource.RDISelectableType_HARDWARE_SERVER ),
   HW_SIO_GT                               ( "GT", null, RDIResource.RDISelectableType_GT ),
   HW_SIO_GT_COMMON                        ( "GT Common", null, RDIResource.RDISelectableType_GT_COMMON ),
   HW_SIO_GT_GROUP                         ( "GT Group", null, RDIResource.RDISelectableType_GT_GROUP ),
   /**
    * Every HW_SIO_ constant has a proxy from the serial package; LINK, SCAN and SWEEP also carry
    * icons.
    */
   HW_SIO_LINK                             ( "Link", HIcon.HARDWARE_SIO_LINK, RDIResource.RDISelectableType_LINK ),
   HW_SIO_LINK_GROUP                       ( "Link Group", null, RDIResource.RDISelectableType_LINK_GROUP ),
   HW_SIO_PLL                              ( "SIO PLL", null, RDIResource.RDISelectableType_SIO_PLL ),
   HW_SIO_RX                               ( "SIO RX", null, RDIResource.RDISelectableType_SIO_RX ),
   HW_SIO_SCAN                             ( "Scan", HIcon.HARDWARE_SIO_SCAN, RDIResource.RDISelectableType_SCAN ),
   HW_SIO_SWEEP                            ( "Sweep", HIcon.HARDWARE_SIO_SWEEP, RDIResource.RDISelectableType_SWEEP ),
   HW_SIO_TX                               ( "SIO TX", null, RDIResource.RDISelectableType_SIO_TX ),
   HW_SOFTMC                               ( "Soft MC Core", null, RDIResource.RDISelectableType_SOFT_MC_CORE ),
   HW_SYSMON                               ( "System Monitor Core", null, RDIResource.RDISelectableType_SYSTEM_MONITOR_CORE ),
   HW_SYSMON_SENSOR                        ( "System Monitor Sensor", null, RDIResource.RDISelectableType_SYSTEM_MONITOR_SENSOR ),
   /**
    * HW_TARGET and HW_TARGET_XVC keep separate names, icons and resources but share one case in
    * getSelectable, so both wrap as HardwareTarget.
    */
   HW_TARGET                               ( "Hardware Target", HIcon.HARDWARE_TARGET, RDIResource.RDISelectableType_HARDWARE_TARGET ),
   HW_TARGET_XVC                           ( "Hardware XVC Target", HIcon.HARDWARE_TARGET_XVC, RDIResource.RDISelectableType_HARDWARE_XVC_TARGET ),
   HW_VIO                                  ( "VIO Core", null, RDIResource.RDISelectableType_VIO_CORE ),
   HW_XSDB_CORE                            ( "XSDB Core", null, RDIResource.RDISelectableType_XSDB_CORE ),
   /**
    * Shows as Cell and maps to Instance; INST_TERM, shown as Cell Pin, maps to InstTerm.
    */
   INSTANCE                                ( "Cell", HIcon.INST_PRIM, RDIResource.RDISelectableType_CELL ),
   INST_TERM                               ( "Cell Pin", null, RDIResource.RDISelectableType_CELL_PIN ),
   /**
    * Has a proxy, MiscConstrWrapper, while XDC_COMMAND and XDC_COMMANDS have none.
    */
   INVALID_XDC_COMMAND                     ( "Invalid XDC Command", null, RDIResource.RDISelectableType_INVALID_XDC_COMMAND ),
   IOBANK                                  ( "I/O Bank", HIcon.IOBANK, RDIResource.RDISelectableType_IO_BANK ),
   /**
    * Every IP_ constant has a case in getSelectable, and each of those proxies receives the
    * caller's ownership flag.
    */
   IP_ABSTRACTION_DEFINITION               ( "Abstraction Definition", null, RDIResource.RDISelectableType_ABSTRACTION_DEFINITION ),
   IP_ABSTRACTION_DEFINITION_PORT          ( "Abstraction Definition Port", null, RDIResource.RDISelectableType_ABSTRACTION_DEFINITION_PORT ),
   IP_ADDRESS_BLOCK                        ( "IP Address Block", null, RDIResource.RDISelectableType_IP_ADDRESS_BLOCK ),
   IP_ADDRESS_SPACE                        ( "IP Address Space", null, RDIResource.RDISelectableType_IP_ADDRESS_SPACE ),
   IP_BUS_DEFINITION                       ( "Bus Definition", null, RDIResource.RDISelectableType_BUS_DEFINITION ),
   IP_BUS_INTERFACE                        ( "IP Bus Interface", null, RDIResource.RDISelectableType_IP_BUS_INTERFACE ),
   IP_COMPONENT                            ( "IP Component", null, RDIResource.RDISelectableType_IP_COMPONENT ),
   IP_FAMILY                               ( "IP Family", null, RDIResource.RDISelectableType_IP_FAMILY ),
   IP_FILE                                 ( "IP File", null, RDIResource.RDISelectableType_IP_FILE ),
   IP_FILE_GROUP                           ( "IP File Group", null, RDIResource.RDISelectableType_IP_FILE_GROUP ),
   /**
    * Its proxy, HACGCGuiCommon, comes from the customizerjni package rather than the coregen data
    * classes that the other IP_ kinds use.
    */
   IP_GUI_ELEM                             ( "IP Gui Element", null, RDIResource.RDISelectableType_IP_GUI_ELEMENT ),
   IP_MEMORY_MAP                           ( "IP Memory Map", null, RDIResource.RDISelectableType_IP_MEMORY_MAP ),
   IP_PARAMETER                            ( "IP Parameter", null, RDIResource.RDISelectableType_IP_PARAMETER ),
   IP_PARAMETER_ABSTRACTION                ( "Parameter Abstraction", null, RDIResource.RDISelectableType_PARAMETER_ABSTRACTION ),
   IP_PARAMETER_DEFINITION                 ( "Parameter Definition", null, RDIResource.RDISelectableType_PARAMETER_DEFINITION ),
   IP_PORT                                 ( "IP Port", null, RDIResource.RDISelectableType_IP_PORT ),
   IP_PORT_MAP                             ( "IP Port Map", null, RDIResource.RDISelectableType_IP_PORT_MAP ),
   IP_REGISTER                             ( "IP Register", null, RDIResource.RDISelectableType_IP_REGISTER ),
   IP_SEGMENT                              ( "IP Segment", null, RDIResource.RDISelectableType_IP_SEGMENT ),
   IP_SUBSPACE_MAP                         ( "IP Subspace Map", null, RDIResource.RDISelectableType_IP_SUBSPACE_MAP ),
   LIBRARY                                 ( "Library", null, RDIResource.RDISelectableType_LIBRARY ),
   LINT_RULE                               ( "Lint Rule", null, RDIResource.RDISelectableType_LINT_RULE ),
   LOCAL_LINE                              ( "Local Line", HIcon.LOCAL_LINE, RDIResource.RDISelectableType_LOCAL_LINE ),
   LONG_LINE                               ( "Long Line", HIcon.LONG_LINE, RDIResource.RDISelectableType_LONG_LINE ),
   MACRO                                   ( "Macro", HIcon.MACRO, RDIResource.RDISelectableType_MACRO ),
   /**
    * METRIC maps to MetricSpec; the plural METRICS has no proxy.
    */
   METRIC                                  ( "Metric", HIcon.METRIC, RDIResource.RDISelectableType_METRIC ),
   METRICS                                 ( "Metrics", null, RDIResource.RDISelectableType_METRICS ),
   /**
    * None of the ME_ constants before ME_SOLUTION_INST has a proxy; ME_SOLUTION_INST has one but
    * no resource.
    */
   ME_BUFFERDATA                           ( "Memory Buffer", null, RDIResource.RDISelectableType_MEMORY_BUFFER ),
   ME_CHANNEL                              ( "Math Engine Channel", null, RDIResource.RDISelectableType_MATH_ENGINE_CHANNEL ),
   ME_CONNECTION                           ( "Math Engine Connection", null, RDIResource.RDISelectableType_MATH_ENGINE_CONNECTION ),
   ME_CORE                                 ( "Math Engine Core", null, RDIResource.RDISelectableType_MATH_ENGINE_CORE ),
   ME_EDGE                                 ( "Math Engine Edge", null, RDIResource.RDISelectableType_MATH_ENGINE_EDGE ),
   ME_KERNEL                               ( "Math Engine Kernel", null, RDIResource.RDISelectableType_MATH_ENGINE_KERNEL ),
   ME_MEMORY_BANK                          ( "Math Engine Memory Bank", null, RDIResource.RDISelectableType_MATH_ENGINE_MEMORY_BANK ),
   ME_PORT                                 ( "Math Engine Port", null, RDIResource.RDISelectableType_MATH_ENGINE_PORT ),
   ME_ROUTE                                ( "Math Engine Route", null, RDIResource.RDISelectableType_MATH_ENGINE_ROUTE ),
   ME_SOLUTION_INST                        ( "ME Solution Inst", null, null ),
   /**
    * NET maps to Net; NETPATH and NETS have none, and NET_PROXY, shown as Physical Net, passes the
    * ownership flag on.
    */
   NET                                     ( "Net", HIcon.NET, RDIResource.RDISelectableType_NET ),
   NETLIST                                 ( "Netlist", null, RDIResource.RDISelectableType_NETLIST ),
   NETPATH                                 ( "Net Path", null, RDIResource.RDISelectableType_NET_PATH ),
   NETS                                    ( "Nets", null, RDIResource.RDISelectableType_NETS ),
   NET_PROXY                               ( "Physical Net", null, RDIResource.RDISelectableType_PHYSICAL_NET ),
   NET_SEGMENT                             ( "Net Segment", null, RDIResource.RDISelectableType_NET_SEGMENT ),
   NIBBLE_GROUP                            ( "Nibble Group", null, RDIResource.RDISelectableType_NIBBLE_GROUP ),
   /**
    * Among the NOC_ kinds, NOC_COMPONENTS, NOC_PORT and NOC_TRAFFIC_NETS have no proxy, while
    * NOC_TRAFFICNET and NOC_TRAFFIC_PATH have a proxy but no resource.
    */
   NOC_CHANNEL                             ( "NoC Channel", null, RDIResource.RDISelectableType_NOC_CHANNEL ),
   NOC_COMPONENT                           ( "NoC Cell", null, RDIResource.RDISelectableType_NOC_CELL ),
   NOC_COMPONENTS                          ( "NoC Components", null, null ),
   NOC_PORT                                ( "NoC Port", null, RDIResource.RDISelectableType_NOC_PORT ),
   NOC_TRAFFICNET                          ( "NoC Trafficnet", null, null ),
   NOC_TRAFFIC_INST                        ( "NoC Traffic", null, RDIResource.RDISelectableType_NOC_TRAFFIC ),
   NOC_TRAFFIC_NETS                        ( "NoC Traffic Nets", null, null ),
   NOC_TRAFFIC_PATH                        ( "NoC Traffic Path", null, null ),
   /**
    * Same name, icon and resource as ROUTE_NODE; only ROUTE_NODE has a proxy, RouteNode.
    */
   NODE                                    ( "Node", HIcon.NODE, RDIResource.RDISelectableType_NODE ),
   /**
    * PHY_PIN repeats this name and resource, but only PACKAGE_PIN maps to a proxy.
    */
   PACKAGE_PIN                             ( "Package Pin", null, RDIResource.RDISelectableType_PACKAGE_PIN ),
   PACKAGE_PINS                            ( "Package Pins", null, RDIResource.RDISelectableType_PACKAGE_PINS ),
   /**
    * Neither icon nor resource, and no proxy.
    */
   PART                                    ( "Part", null, null ),
   PARTITION                               ( "Partition", null, RDIResource.RDISelectableType_PARTITION ),
   PARTITION_CONFIGURATION                 ( "Partition Configuration", null, RDIResource.RDISelectableType_PARTITION_CONFIGURATION ),
   PARTITION_DEF                           ( "Partition Definition", null, RDIResource.RDISelectableType_PARTITION_DEFINITION ),
   PATH                                    ( "Path", HIcon.PATH, RDIResource.RDISelectableType_PATH ),
   PATHS                                   ( "Paths", null, RDIResource.RDISelectableType_PATHS ),
   /**
    * PBLOCK maps to Pblock; PBLOCKS, PBLOCK_HANDLE and PBLOCK_RECT have no proxy.
    */
   PBLOCK                                  ( "Pblock", null, RDIResource.RDISelectableType_PBLOCK ),
   PBLOCKS                                 ( "Pblocks", null, RDIResource.RDISelectableType_PBLOCKS ),
   PBLOCK_HANDLE                           ( "Pblock Handle", null, null ),
   PBLOCK_RECT                             ( "Rectangle", HIcon.PBLOCK_RECT, RDIResource.RDISelectableType_RECTANGLE ),
   PHY_BLOCK_PIN                           ( "Pblock Pin", null, null ),
   PHY_PIN                                 ( "Package Pin", null, RDIResource.RDISelectableType_PACKAGE_PIN ),
   /**
    * Shows as Port with the PORT resource, like PORT, but only PORT has a proxy.
    */
   PHY_PORT                                ( "Port", null, RDIResource.RDISelectableType_PORT ),
   PIN                                     ( "Pin", null, RDIResource.RDISelectableType_PIN ),
   PIN_WIRE                                ( "Pin Wire", HIcon.PIN_WIRE, RDIResource.RDISelectableType_PIN_WIRE ),
   PIP                                     ( "PIP", HIcon.PIP, RDIResource.RDISelectableType_PIP ),
   PIP_JUNCTION                            ( "PIP Junction", HIcon.PIP_JUNCTION, RDIResource.RDISelectableType_PIP_JUNCTION ),
   PLACE_LOC                               ( "BEL", HIcon.BEL, RDIResource.RDISelectableType_BEL ),
   /**
    * Maps to PlaceLocPin with the ownership flag, whereas BEL_PIN's proxy takes the address alone.
    */
   PLACE_LOC_PIN                           ( "BEL Pin", null, RDIResource.RDISelectableType_BEL_PIN ),
   /**
    * Maps to Signal, and PORT_BUS and PORT_INTERFACE map to SignalBus and SignalInterface; PORTS,
    * shown as I/O Ports, has none.
    */
   PORT                                    ( "Port", HIcon.PORT_INPUT, RDIResource.RDISelectableType_PORT ),
   PORTS                                   ( "I/O Ports", null, RDIResource.RDISelectableType_IO_PORTS ),
   PORT_BUS                                ( "I/O Port Bus", HIcon.BUSPORT_INPUT, RDIResource.RDISelectableType_IO_PORT_BUS ),
   PORT_INTERFACE                          ( "I/O Port Interface", HIcon.PORT_INTERFACE, RDIResource.RDISelectableType_IO_PORT_INTERFACE ),
   PRIMITIVES                              ( "Leaf Cells", null, RDIResource.RDISelectableType_LEAF_CELLS ),
   PROJECT                                 ( "Project", HIcon.PROJECT, RDIResource.RDISelectableType_PROJECT ),
   QOR_SUGGESTION                          ( "Qor Suggestion", null, RDIResource.RDISelectableType_QOR_SUGGESTION ),
   RATSNETS                                ( "Ratsnets", HIcon.RATSNETS, RDIResource.RDISelectableType_RATSNETS ),
   RECONFIG_MODULE                         ( "Reconfig Module", null, RDIResource.RDISelectableType_RECONFIG_MODULE ),
   ROUTED_NET                              ( "Routed Net", null, RDIResource.RDISelectableType_ROUTED_NET ),
   ROUTE_NODE                              ( "Node", HIcon.NODE, RDIResource.RDISelectableType_NODE ),
   /**
    * Has a proxy but no resource.
    */
   ROUTE_SOLDER                            ( "Route Solder", null, null ),
   /**
    * RPM, RPMS and RPM_GROUP all show as RPM Group with the same resource, and RPMS and RPM_GROUP
    * also share an icon. getSelectable wraps RPM as RPM and RPM_GROUP as RPMGroup but has no case
    * for RPMS.
    */
   RPM                                     ( "RPM Group", HIcon.RPM, RDIResource.RDISelectableType_RPM_GROUP ),
   RPMS                                    ( "RPM Group", HIcon.RPM_GROUP, RDIResource.RDISelectableType_RPM_GROUP ),
   RPM_GROUP                               ( "RPM Group", HIcon.RPM_GROUP, RDIResource.RDISelectableType_RPM_GROUP ),
   RPM_SUBGROUP                            ( "RPM Subgroup", HIcon.RPM_SUBGROUP, RDIResource.RDISelectableType_RPM_SUBGROUP ),
   SIGNAL_GROUP                            ( "Signal Group", null, RDIResource.RDISelectableType_SIGNAL_GROUP ),
   /**
    * No SIMULATION_ constant has a proxy case.
    */
   SIMULATION_CALL_STACK                   ( "Simulation Call Stack", null, RDIResource.RDISelectableType_SIMULATION_CALL_STACK ),
   SIMULATION_LOCAL                        ( "Simulation Local", null, RDIResource.RDISelectableType_SIMULATION_LOCAL ),
   SIMULATION_OBJECT                       ( "Simulation Object", null, RDIResource.RDISelectableType_SIMULATION_OBJECT ),
   SIMULATION_SCOPE                        ( "Simulation Scope", null, RDIResource.RDISelectableType_SIMULATION_SCOPE ),
   SIMULATION_STACK_FRAME                  ( "Simulation Stack Frame", null, RDIResource.RDISelectableType_SIMULATION_STACK_FRAME ),
   SITE                                    ( "Site", HIcon.SITE, RDIResource.RDISelectableType_SITE ),
   /**
    * SITE_PIN and SITE_PIN_DEF share name and resource but map to SitePin, with the ownership
    * flag, and to SitePinDef, without it.
    */
   SITE_PIN                                ( "Site Pin", null, RDIResource.RDISelectableType_SITE_PIN ),
   SITE_PIN_DEF                            ( "Site Pin", null, RDIResource.RDISelectableType_SITE_PIN ),
   SITE_TYPE                               ( "Site Type", null, RDIResource.RDISelectableType_SITE_TYPE ),
   /**
    * SITE_TYPE_CONN and SITE_TYPE_NET have no resource; only SITE_TYPE_NET has a proxy.
    */
   SITE_TYPE_CONN                          ( "Site Type Conn", null, null ),
   SITE_TYPE_NET                           ( "Site Type Net", null, null ),
   SITE_WIRE                               ( "Site Wire", null, RDIResource.RDISelectableType_SITE_WIRE ),
   SLR_CONNECTIVITY                        ( "SLR Connectivity", null, RDIResource.RDISelectableType_SLR_CONNECTIVITY ),
   /**
    * Uses the netlist file icon and maps to SrcFile with the ownership flag.
    */
   SRC_FILE                                ( "Source File", HIcon.NETLIST_FILE, RDIResource.RDISelectableType_SOURCE_FILE ),
   SWITCHBOX                               ( "Switchbox", HIcon.SWITCHBOX, RDIResource.RDISelectableType_SWITCHBOX ),
   TERMINAL                                ( "Terminal", null, RDIResource.RDISelectableType_TERMINAL ),
   /**
    * TILE_GROUP repeats this name, icon and resource, and only TILE maps to a proxy.
    */
   TILE                                    ( "Tile", HIcon.TILE, RDIResource.RDISelectableType_TILE ),
   TILE_GROUP                              ( "Tile", HIcon.TILE, RDIResource.RDISelectableType_TILE ),
   TIMING_CLOCK                            ( "Clock", HIcon.CLOCK, RDIResource.RDISelectableType_CLOCK ),
   TIMING_CLOCKS                           ( "Clocks", null, RDIResource.RDISelectableType_CLOCKS ),
   TIMING_CONSTRAINTS                      ( "Constraints", null, RDIResource.RDISelectableType_CONSTRAINTS ),
   UCF_TIMING_CONSTRAINT                   ( "Constraint", null, RDIResource.RDISelectableType_CONSTRAINT ),
   UNROUTED_NET                            ( "Unrouted Net", null, RDIResource.RDISelectableType_UNROUTED_NET ),
   /**
    * VIO and VIOSPEC_CATEGORY carry no resource. VIOSPEC shares the VIO Core name and resource
    * with HW_VIO, but only HW_VIO has a proxy.
    */
   VIO                                     ( "VIO", null, null ),
   VIOSPEC                                 ( "VIO Core", null, RDIResource.RDISelectableType_VIO_CORE ),
   VIOSPEC_CATEGORY                        ( "VIO Spec Category", null, null ),
   /**
    * No VORPLEX_ constant has a proxy case, though each has its own resource.
    */
   VORPLEX_BEL_INSTANCE                    ( "BEL Instance", null, RDIResource.RDISelectableType_VORPLEX_BEL_INSTANCE ),
   VORPLEX_BEL_PIN                         ( "BEL Pin", null, RDIResource.RDISelectableType_VORPLEX_BEL_PIN ),
   VORPLEX_HIER_INSTANCE                   ( "Hier Instance", null, RDIResource.RDISelectableType_VORPLEX_HIER_INSTANCE ),
   VORPLEX_HIER_PIN                        ( "Hier Pin", null, RDIResource.RDISelectableType_VORPLEX_HIER_PIN ),
   VORPLEX_MEGATILE_INSTANCE               ( "Megatile Instance", null, RDIResource.RDISelectableType_VORPLEX_MEGATILE_INSTANCE ),
   VORPLEX_MEGATILE_PIN                    ( "Megatile Pin", null, RDIResource.RDISelectableType_VORPLEX_MEGATILE_PIN ),
   VORPLEX_MUX_INSTANCE                    ( "Mux Instance", null, RDIResource.RDISelectableType_VORPLEX_MUX_INSTANCE ),
   VORPLEX_SITE_INSTANCE                   ( "Site Instance", null, RDIResource.RDISelectableType_VORPLEX_SITE_INSTANCE ),
   VORPLEX_SITE_PIN                        ( "Site Pin", null, RDIResource.RDISelectableType_VORPLEX_SITE_PIN ),
   VORPLEX_TILE_INSTANCE                   ( "Tile Instance", null, RDIResource.RDISelectableType_VORPLEX_TILE_INSTANCE ),
   VORPLEX_TILE_PIN                        ( "Tile Pin", null, RDIResource.RDISelectableType_VORPLEX_TILE_PIN ),
   WAIVER_COMMANDS                         ( "Waiver Commands", null, RDIResource.RDISelectableType_WAIVER_COMMANDS ),
   WIRE                                    ( "Wire", HIcon.WIRE, RDIResource.RDISelectableType_WIRE ),
   XDC_COMMAND                             ( "XDC Command", null, RDIResource.RDISelectableType_XDC_COMMAND ),
   XDC_COMMANDS                            ( "XDC Commands", null, RDIResource.RDISelectableType_XDC_COMMANDS ),
   /**
    * Ends the list. Ordinals follow declaration order, so inserting a constant anywhere above
    * raises the ordinal of each constant after it (one inserted before ARC moves ARC from 1 to 2),
    * while one added after this line changes none.
    */
   XILINX_CLOCK                            ( "Xilinx Clock", null, null );

   /**
    * The name is a literal for every constant and so never null; icon and resource are null for
    * many constants, as the table shows.
    */
   private final String    m_name;
   private final HIcon     m_icon;
   private final HResource m_resource;

   private RDISelectableType(String name, HIcon icon, HResource resource)
   {
      m_name = name;
      m_icon = icon;
      m_resource = resource;
   }

   @Override
   public String getName()   { return m_name; }

   @Override
   public HIcon getIcon()    { return m_icon; }

   @Override
   public HResource getResource() { return m_resource; }

   /**
    * Wraps the host object at {@code cPtr} in the Java proxy class of the given type. Returns null
    * for a null pointer and for a type that has no proxy built from a bare pointer.
    */
   public static Selectable getSelectable(long cPtr, boolean cMemoryOwn, RDISelectableType type)
   {
      // Checked before the switch because switching on a null enum throws NullPointerException; a
      // zero address also returns null without creating a proxy.
      if (cPtr == 0 || type == null)
      {
         return null;
      }
      // Proxies built from the address alone ignore cMemoryOwn; those given it, such as
      // ArcInstance, IPData or Project, receive the caller's choice of ownership.
      switch (type)
      {
         case ARC:
            return new ui.data.device.arc.ArcInstance(cPtr, cMemoryOwn);
         case BEL:
            return new ui.data.device.bel.BelElement(cPtr);
         case BEL_PIN:
            return new ui.data.device.bel.BelElementPinInstance(cPtr);
         case BOARD:
            return new ui.data.Board(cPtr);
         case BOARD_COMPONENT:
            return new ui.data.BoardComponent(cPtr);
         case BUS_DEF:
            return new ui.data.coregen.RepoBusDef(cPtr, cMemoryOwn);
         case BUS_NET:
            return new ui.data.ahier.AHBus(cPtr);
         case BUS_PIN:
            return new ui.data.ahier.AHBusInstTerm(cPtr);
         case BUS_PORT:
            return new ui.data.ahier.AHBusTerminal(cPtr);
         case BYTE_GROUP:
            return new ui.data.device.pkge.ByteGroup(cPtr);
         case CHIP:
            return new ui.data.device.chip.Chip(cPtr);
         case CLOCK_REGION:
            return new ui.data.device.clock.ClockRegion(cPtr);
         case CONTROLLER:
            return new ui.data.signal.SignalController(cPtr);
         case CORE:
            return new ui.data.coregen.IPData(cPtr, cMemoryOwn);
         case CORE_INST:
            return new ui.data.coregen.IPInst(cPtr, cMemoryOwn);
         case CORE_IP_REPOSITORY:
            return new ui.data.coregen.IPRepository(cPtr, cMemoryOwn);
         case DATAFLOW_PATH:
            return new ui.data.dataflow.DataflowPath(cPtr);
         case DEBUG_CHANNEL:
            return new ui.data.chipscope.DebugChannel(cPtr);
         case DEBUG_CORE:
            return new ui.data.chipscope.DebugCore(cPtr);
         case DEBUG_GRAPH:
            return new ui.data.chipscope.DebugGraph(cPtr);
         case DEBUG_NODE:
            return new ui.data.chipscope.DebugNode(cPtr);
         case DEBUG_PORT:
            return new ui.data.chipscope.DebugPort(cPtr);
         case DEBUG_PROBE:
            return new ui.data.chipscope.DebugProbe(cPtr);
         case DEBUG_PROBE_SET:
            return new ui.data.chipscope.DebugProbeSet(cPtr);
         case DESIGN_GRAPH_NODE:
            return new ui.data.design.DesignGraphNode(cPtr);
         case EXP_GRAPH:
            return new ui.data.experiment.ExpGraph(cPtr);
         case EXP_NODE:
            return new ui.data.experiment.ExpNode(cPtr);
         case EXP_REPORT_CONFIG:
            return new ui.data.experiment.ExpReportConfig(cPtr);
         case EXP_RUN:
            return new ui.data.experiment.ExpRun(cPtr);
         case FILE_SET:
            return new ui.data.design.FileSet(cPtr, cMemoryOwn);
         case FLOORPLAN:
            return new ui.data.Floorplan(cPtr);
         case HW_BITSTREAM:
            return new ui.data.labtools.HardwareBitstream(cPtr);
         case HW_CONFIG_MEMORY:
            return new ui.data.labtools.vdp.HardwareCfgMem(cPtr);
         case HW_CONFIG_MEMORY_PART:
            return new ui.data.labtools.vdp.HardwareCfgMemPart(cPtr);
         case HW_DEVICE:
            return new ui.data.labtools.HardwareDevice(cPtr);
         case HW_HBM_MC:
            return new ui.data.labtools.hbm.HardwareHbmMc(cPtr);
         case HW_IBERT:
            return new ui.data.labtools.serial.HardwareIbert(cPtr);
         case HW_ILA:
            return new ui.data.labtools.HardwareIla(cPtr);
         case HW_MIG:
            return new ui.data.labtools.mig.HardwareMig(cPtr);
         case HW_PCIE:
            return new ui.data.labtools.pcie.HardwarePCIe(cPtr);
         case HW_SERVER:
            return new ui.data.labtools.HardwareServer(cPtr);
         case HW_SIO_GT:
            return new ui.data.labtools.serial.HardwareSioGt(cPtr);
         case HW_SIO_GT_COMMON:
            return new ui.data.labtools.serial.HardwareSioGtCommon(cPtr);
         case HW_SIO_GT_GROUP:
            return new ui.data.labtools.serial.HardwareSioGtGroup(cPtr);
         case HW_SIO_LINK:
            return new ui.data.labtools.serial.HardwareSioLink(cPtr);
         case HW_SIO_LINK_GROUP:
            return new ui.data.labtools.serial.HardwareSioLinkGroup(cPtr);
         case HW_SIO_PLL:
            return new ui.data.labtools.serial.HardwareSioPll(cPtr);
         case HW_SIO_RX:
            return new ui.data.labtools.serial.HardwareSioRx(cPtr);
         case HW_SIO_SCAN:
            return new ui.data.labtools.serial.HardwareSioScan(cPtr);
         case HW_SIO_SWEEP:
            return new ui.data.labtools.serial.HardwareSioSweep(cPtr);
         case HW_SIO_TX:
            return new ui.data.labtools.serial.HardwareSioTx(cPtr);
         case HW_SOFTMC:
            return new ui.data.labtools.softmc.HardwareSoftMc(cPtr);
         case HW_SYSMON:
            return new ui.data.labtools.sysmon.HardwareSysMon(cPtr);
         case HW_SYSMON_SENSOR:
            return new ui.data.labtools.sysmon.HardwareSysMonSensor(cPtr);
         // The only stacked labels in the switch. Only the address reaches HardwareTarget, so the
         // proxy receives no sign of which of the two kinds was asked for.
         case HW_TARGET:
         case HW_TARGET_XVC:
            return new ui.data.labtools.HardwareTarget(cPtr);
         case HW_VIO:
            return new ui.data.labtools.vio.HardwareVio(cPtr);
         case HW_XSDB_CORE:
            return new ui.data.labtools.HardwareXsdbCore(cPtr);
         case INSTANCE:
            return new ui.data.Instance(cPtr);
         case INST_TERM:
            return new ui.data.netlist.InstTerm(cPtr);
         case INVALID_XDC_COMMAND:
            return new ui.data.mconstr.MiscConstrWrapper(cPtr);
         case IOBANK:
            return new ui.data.device.io.IOBank(cPtr);
         case IP_ABSTRACTION_DEFINITION:
            return new ui.data.coregen.AbstractionDefinition(cPtr, cMemoryOwn);
         case IP_ABSTRACTION_DEFINITION_PORT:
            return new ui.data.coregen.AbstractionDefinitionPortsPort(cPtr, cMemoryOwn);
         case IP_ADDRESS_BLOCK:
            return new ui.data.coregen.AddressBlock(cPtr, cMemoryOwn);
         case IP_ADDRESS_SPACE:
            return new ui.data.coregen.AddressSpace(cPtr, cMemoryOwn);
         case IP_BUS_DEFINITION:
            return new ui.data.coregen.BusDefinition(cPtr, cMemoryOwn);
         case IP_BUS_INTERFACE:
            return new ui.data.coregen.BusInterface(cPtr, cMemoryOwn);
         case IP_COMPONENT:
            return new ui.data.coregen.IPComponent(cPtr, cMemoryOwn);
         case IP_FAMILY:
            return new ui.data.coregen.Family(cPtr, cMemoryOwn);
         case IP_FILE:
            return new ui.data.coregen.IPFile(cPtr, cMemoryOwn);
         case IP_FILE_GROUP:
            return new ui.data.coregen.FileGroup(cPtr, cMemoryOwn);
         case IP_GUI_ELEM:
            // The only case that builds a customizerjni proxy.
            return new ui.customizerjni.HACGCGuiCommon(cPtr, cMemoryOwn);
         case IP_MEMORY_MAP:
            return new ui.data.coregen.MemoryMap(cPtr, cMemoryOwn);
         case IP_PARAMETER:
            return new ui.data.coregen.Parameter(cPtr, cMemoryOwn);
         case IP_PARAMETER_ABSTRACTION:
            return new ui.data.coregen.ParameterAbstraction(cPtr, cMemoryOwn);
         case IP_PARAMETER_DEFINITION:
            return new ui.data.coregen.ParameterDefinition(cPtr, cMemoryOwn);
         case IP_PORT:
            return new ui.data.coregen.IPPort(cPtr, cMemoryOwn);
         case IP_PORT_MAP:
            return new ui.data.coregen.PortMap(cPtr, cMemoryOwn);
         case IP_REGISTER:
            return new ui.data.coregen.Register(cPtr, cMemoryOwn);
         case IP_SEGMENT:
            return new ui.data.coregen.Segment(cPtr, cMemoryOwn);
         case IP_SUBSPACE_MAP:
            return new ui.data.coregen.SubspaceMap(cPtr, cMemoryOwn);
         case LIBRARY:
            return new ui.data.netlist.Library(cPtr);
         case MACRO:
            return new ui.data.pconstr.MacroConstrain(cPtr);
         case METRIC:
            return new ui.data.metrics.MetricSpec(cPtr);
         case ME_SOLUTION_INST:
            return new ui.data.netlist.mesol.MathEngineSolInstance(cPtr);
         case NET:
            return new ui.data.netlist.Net(cPtr);
         case NETLIST:
            return new ui.data.Netlist(cPtr);
         case NET_PROXY:
            return new ui.data.physdb.NetProxy(cPtr, cMemoryOwn);
         case NET_SEGMENT:
            // Builds a class from the floorplan views package rather than from ui.data.
            return new ui.views.floorplan.NetSegment(cPtr);
         case NOC_CHANNEL:
            return new ui.data.noc.NocChannel(cPtr);
         case NOC_COMPONENT:
            return new ui.data.noc.NocComponent(cPtr);
         case NOC_TRAFFICNET:
            return new ui.data.noc.NocTrafficNet(cPtr);
         case NOC_TRAFFIC_INST:
            return new ui.data.noc.NocTrafficInst(cPtr);
         case NOC_TRAFFIC_PATH:
            return new ui.data.noc.NocTrafficPath(cPtr);
         case PACKAGE_PIN:
            return new ui.data.device.pkge.PackagePin(cPtr);
         case PARTITION_CONFIGURATION:
            return new ui.data.partition.PartitionConfig(cPtr, cMemoryOwn);
         case PARTITION_DEF:
            return new ui.data.partition.PartitionDef(cPtr, cMemoryOwn);
         case PBLOCK:
            return new ui.data.device.view.floorplan.pblock.Pblock(cPtr);
         case PLACE_LOC_PIN:
            return new ui.data.device.bel.PlaceLocPin(cPtr, cMemoryOwn);
         case PORT:
            return new ui.data.signal.Signal(cPtr);
         case PORT_BUS:
            return new ui.data.signal.SignalBus(cPtr);
         case PORT_INTERFACE:
            return new ui.data.signal.SignalInterface(cPtr);
         case PROJECT:
            // The Project proxy comes from ui.project and receives the ownership flag.
            return new ui.project.Project(cPtr, cMemoryOwn);
         case QOR_SUGGESTION:
            return new ui.data.rqs.QoRSuggestion(cPtr);
         case RECONFIG_MODULE:
            return new ui.data.partition.PReconfigModule(cPtr, cMemoryOwn);
         case ROUTE_NODE:
            return new ui.data.physdb.RouteNode(cPtr);
         case ROUTE_SOLDER:
            return new ui.data.physdb.RouteSolder(cPtr);
         case RPM:
            return new ui.data.rpm.RPM(cPtr);
         case RPM_GROUP:
            return new ui.data.rpm.RPMGroup(cPtr);
         case SIGNAL_GROUP:
            return new ui.data.signal.SignalGroup(cPtr);
         case SITE:
            return new ui.data.device.site.Site(cPtr);
         case SITE_PIN:
            return new ui.data.device.site.SitePin(cPtr, cMemoryOwn);
         case SITE_PIN_DEF:
            return new ui.data.device.site.SitePinDef(cPtr);
         case SITE_TYPE_NET:
            return new ui.data.device.site.SiteTypeNetInstance(cPtr, cMemoryOwn);
         case SITE_WIRE:
            return new ui.data.device.site.SiteWire(cPtr);
         case SRC_FILE:
            return new ui.data.design.SrcFile(cPtr, cMemoryOwn);
         case TERMINAL:
            return new ui.data.netlist.Terminal(cPtr);
         case TILE:
            return new ui.data.device.tile.Tile(cPtr);
         case WIRE:
            return new ui.data.device.node.WireInstance(cPtr, cMemoryOwn);
         // Reached by every constant with no case above, including NONE and all FRANK_ constants,
         // so callers must handle null for those kinds.
         default:
            return null;
      }
   }
}
