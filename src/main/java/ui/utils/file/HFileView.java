package ui.utils.file;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

import ui.frank.target.SummaryFile;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

/**
 * File view that supplies icons and type descriptions for design files. Also holds the known file extensions and
 * creates the matching file filters.
 */
public class HFileView extends FileView {

  /**
   * frank aie profile report file name
   */
  public static final String FRANK_AIE_PROFILE_REPORT_FILE_NAME = "aieprofiling";
  /**
   * frank aie trace report partial file name
   */
  public static final String FRANK_AIE_TRACE_SYSTEM_REPORT_FILE_NAME = "system";
  /**
   * frank aie trace report partial file name
   */
  public static final String FRANK_AIE_TRACE_HARDWARE_REPORT_FILE_NAME = "hardware";
  /**
   * frank aie compile summary file extension
   */
  public static final String FRANK_AIECOMPILE_SUMMARY = "aiecompile_summary";
  /**
   * frank aie run summary file extension
   */
  public static final String FRANK_AIERUN_SUMMARY = "aierun_summary";
  /**
   * frank application timeline report file name
   */
  public static final String FRANK_APPLICATION_TIMELINE_REPORT_FILE_NAME = "timeline_trace";
  /**
   * frank summary file archive file extension
   */
  public static final String FRANK_ARCHIVE = "archive";
  /**
   * frank xclbin file extension
   */
  public static final String FRANK_XCLBIN = "xclbin";
  /**
   * frank xclbin file extension
   */
  public static final String FRANK_BINARY_CONTAINER = "xclbin";
  /**
   * frank compile summary file extension
   */
  public static final String FRANK_COMPILE_SUMMARY = "compile_summary";
  /**
   * frank package summary file extension
   */
  public static final String FRANK_PACKAGE_SUMMARY = "package_summary";
  /**
   * frank flexml summary file extension
   */
  public static final String FRANK_FLEXML_SUMMARY = "flexml_summary";
  /**
   * frank guidance report file name
   */
  public static final String FRANK_GUIDANCE_REPORT_FILE_NAME = "profile_guidance";
  /**
   * frank guidance report file name pattern
   */
  public static final String FRANK_GUIDANCE_REPORT_REGEX = "guidance";
  /**
   * frank link summary file extension
   */
  public static final String FRANK_LINK_SUMMARY = "link_summary";
  /**
   * frank operation trace report file name
   */
  public static final String FRANK_OPERATION_TRACE_FILE_NAME = "optraceViewer";
  /**
   * frank profile summary report file name
   */
  public static final String FRANK_PROFILE_SUMMARY_REPORT_FILE_NAME = "profile_summary";
  /**
   * frank OpenCL profile summary report file name
   */
  public static final String FRANK_PROFILE_SUMMARY_OCL_REPORT_FILE_NAME = "opencl_summary";
  /**
   * frank run summary file extension
   */
  public static final String FRANK_RUN_SUMMARY = "run_summary";
  /**
   * frank system diagram report file name
   */
  public static final String FRANK_SYSTEM_DIAGRAM_REPORT_FILE_NAME = "systemDiagram";
  /**
   * frank system estimate report file name
   */
  public static final String FRANK_SYSTEM_ESTIMATE_REPORT_FILE_NAME = "system_estimate";
  /**
   * frank timing summary report file name
   */
  public static final String FRANK_TIMINGE_SUMMARY_REPORT_FILE_NAME = "timing_summary";
  /**
   * frank temporary run summary file extension
   */
  public static final String FRANK_TMP_RUN_SUMMARY_FILE_NAME = "tmp.run_summary";
  /**
   * frank run summary file extension
   */
  public static final String FRANK_XCLBIN_RUN_SUMMARY_FILE_NAME = "xclbin.run_summary";
  /**
   * frank kernel utilization report file prefix
   */
  public static final String FRANK_UTILIZATION_KERNEL_FILE_NAME = "kernel_util_";
  /**
   * frank utilization report file name part
   */
  public static final String FRANK_UTILIZATION_FILE_NAME = "util";
  /**
   * frank vp trace report file name
   */
  public static final String FRANK_VP_TRACE_REPORT_FILE_NAME = "vp_trace";
  /**
   * frank device map file name
   */
  public static final String FRANK_DEVICE_MAP_FILE_NAME = "kernel_service";
  /**
   * batch utility extension
   */
  public static final String BAT = "bat";
  /**
   * IP Integrator block design file extension
   */
  public static final String BD = "bd";
  /**
   * spreadsheet database file extension
   */
  public static final String BDJ = "bdj";
  /**
   * binary file extension
   */
  public static final String BIN = "bin";
  /**
   * bitstream file extension
   */
  public static final String BIT = "bit";
  /**
   * block RAM memory map file extension
   */
  public static final String BMM = "bmm";
  /**
   * comma separated value file extension
   */
  public static final String CSV = "csv";
  /**
   * simulation data file (mainly VHDL)
   */
  public static final String DAT = "dat";
  /**
   * checkpoint file extension
   */
  public static final String DCP = "dcp";
  /**
   * debug file suffix
   */
  public static final String DEBUG_FILE_SUFFIX = "debug";
  /**
   * device specification file extension
   */
  public static final String DSA = "dsa";
  /**
   * estimated design file format file extension
   */
  public static final String EDF = "edf";
  /**
   * electronic design interchange file extension
   */
  public static final String EDIF = "edif";
  /**
   * electronic design netlist file extension
   */
  public static final String EDN = "edn";
  /**
   * executable linked file extension
   */
  public static final String ELF = "elf";
  /**
   * <code>EXE</code> - executable extension
   */
  public static final String EXE = "exe";
  /**
   * executable object extension
   */
  public static final String EXO = "exo";
  /**
   * floorplan database file extension
   */
  public static final String FDB = "fdb";
  /**
   * <code>GIF</code> - GIF extension
   */
  public static final String GIF = "gif";
  /**
   * <code>HDF</code> - Hardware Definition File extension
   */
  public static final String HDF = "hdf";
  /**
   * Intel HEX file extension
   */
  public static final String HEX = "hex";
  /**
   * hypertext file extension (shortened form)
   */
  public static final String HTM = "htm";
  /**
   * hypertext file extension (long form)
   */
  public static final String HTML = "html";
  /**
   * hardware system settings file extension
   */
  public static final String HWX = "hwx";
  /**
   * internal logic analyzer file extension
   */
  public static final String ILA = "ila";
  /**
   * IN file extension
   */
  public static final String IN = "in";
  /**
   * misc setup file extension
   */
  public static final String INI = "ini";
  /**
   * ISE xise project file extension
   */
  public static final String ISE = "ise";
  /**
   * java archive file extension
   */
  public static final String JAR = "jar";
  /**
   * java file extension
   */
  public static final String JAVA = "java";
  /**
   * JTAG device configuration file extension
   */
  public static final String JED = "jed";
  /**
   * journal file extension
   */
  public static final String JOU = "jou";
  /**
   * <code>JPG</code> - JPG extension
   */
  public static final String JPG = "jpg";
  /**
   * JSON file extension
   */
  public static final String JSON = "json";
  /**
   * file name prefix for vivado lab tools files
   */
  public static final String LABTOOLS_FILE_NAME_PREFIX = "vivado_lab";
  /**
   * device layout file extension
   */
  public static final String LAYOUT = "layout";
  /**
   * Xilinx library file extension
   */
  public static final String LIB = "lib";
  /**
   * ISE syntax checking log file extension
   */
  public static final String LOG = "log";
  /**
   * Vivado Lab Edition project file extension
   */
  public static final String LPR = "lpr";
  /**
   * debug specification file extension
   */
  public static final String LTX = "ltx";
  /**
   * MultiPRom format file extension
   */
  public static final String MCS = "mcs";
  /**
   * memory initialization file extension
   */
  public static final String MEM = "mem";
  /**
   * memory initialization file extension
   */
  public static final String MIF = "mif";
  /**
   * BBRAM key file extension
   */
  public static final String MSK = "msk";
  /**
   * placed and routed design file extension
   */
  public static final String NCD = "ncd";
  /**
   * physical constraints file extension
   */
  public static final String NCF = "ncf";
  /**
   * physical constraints file extension
   */
  public static final String NCR = "ncr";
  /**
   * native Xilinx generic/VHDL file extension
   */
  public static final String NGA = "nga";
  /**
   * native Xilinx EDIF file extension
   */
  public static final String NGC = "ngc";
  /**
   * native Xilinx generic-netlist-description file extension
   */
  public static final String NGD = "ngd";
  /**
   * Xilinx netlist macro file extension
   */
  public static final String NGM = "ngm";
  /**
   * Xilinx EDIF netlist design file extension
   */
  public static final String NGO = "ngo";
  /**
   * eFuse 256 binary key file
   */
  public static final String NKY = "nky";
  /**
   * eFuse 128 binary key file
   */
  public static final String NKZ = "nkz";
  /**
   * DSP metrics file extension
   */
  public static final String NMC = "nmc";
  /**
   * OpenCL kernel file extension
   */
  public static final String OPEN_CL = "cl";
  /**
   * <code>PDF</code> - PDF extension
   */
  public static final String PDF = "pdf";
  /**
   * PDI file extension
   */
  public static final String PDI = "pdi";
  /**
   * <code>PNG</code> - PNG extension
   */
  public static final String PNG = "png";
  /**
   * Synplify Pro project file extension
   */
  public static final String PRJ = "prj";
  /**
   * AIM program file extension
   */
  public static final String AIM = "aim";
  /**
   * PROM device variable to program file extension
   */
  public static final String PRM = "prm";
  /**
   * protobuf file extension
   */
  public static final String PROTOBUF = "pb";
  /**
   * protobuf-3 file extension
   */
  public static final String PROTOBUF3 = "pb3";
  /**
   * Xilinx power analyzer file extension
   */
  public static final String PWR = "pwr";
  /**
   * bitstream file extension
   */
  public static final String RBT = "rbt";
  /**
   * assorted report file formats
   */
  public static final String RPT = "rpt";
  /**
   * Xilinx Resource Viewer report file extension
   */
  public static final String RPV = "rpv";
  /**
   * interactive report extension
   */
  public static final String RPX = "rpx";
  /**
   * Release Qualification repository
   */
  public static final String RQS = "rqs";
  /**
   * switching property file extension
   */
  public static final String SAIF = "saif";
  /**
   * Synopsys design constraint file extension
   */
  public static final String SDC = "sdc";
  /**
   * Set-up file extension
   */
  public static final String SETUP = "setup";
  /**
   * Shell executable script extension
   */
  public static final String SH = "sh";
  /**
   * STeps to Reproduce file extension
   */
  public static final String STR = "str";
  /**
   * JTAG interface file extension
   */
  public static final String SVF = "svf";
  /**
   * JTAG device configuration file extension
   */
  public static final String DEVICE_CHAIN = "chain";
  /**
   * Scalable Vector Graphics file extension
   */
  public static final String SVG = "svg";
  /**
   * SystemVerilog file extension
   */
  public static final String SV = "sv";
  /**
   * SystemVerilog package extension
   */
  public static final String SVP = "svp";
  /**
   * System Verilog file extension
   */
  public static final String SYSTEM_VERILOG = "sv";
  /**
   * Tcl file extension
   */
  public static final String TCL = "tcl";
  /**
   * <code>TEK</code> - tekhex extension
   */
  public static final String TEK = "tek";
  /**
   * Trigger State Machine file extension
   */
  public static final String TSM = "tsm";
  /**
   * timing report extension
   */
  public static final String TWR = "twr";
  /**
   * timing database extension
   */
  public static final String TWX = "twx";
  /**
   * text file extension
   */
  public static final String TXT = "txt";
  /**
   * plain text file extension
   */
  public static final String TEXT = "text";
  /**
   * user constraint file extension
   */
  public static final String UCF = "ucf";
  /**
   * Verilog file extension
   */
  public static final String V = "v";
  /**
   * value change dump file extension
   */
  public static final String VCD = "vcd";
  /**
   * Verilog template file extension
   */
  public static final String VEO = "veo";
  /**
   * Verilog file extension
   */
  public static final String VERILOG = "verilog";
  /**
   * Verilog file extension
   */
  public static final String VF = "vf";
  /**
   * Verilog header file extension
   */
  public static final String VH = "vh";
  /**
   * VHDL file extension
   */
  public static final String VHD = "vhd";
  /**
   * VHDL file extension
   */
  public static final String VHDL = "vhdl";
  /**
   * Verilog header file extension
   */
  public static final String VHEADER = "h";
  /**
   * VHDL template file extension
   */
  public static final String VHO = "vho";
  /**
   * file name prefix for vitis analyzer files
   */
  public static final String VITIS_ANALYZER_FILE_NAME_PREFIX = "vitis_analyzer";
  /**
   * vitis IDE file name
   */
  public static final String VITIS_IDE_FILE_NAME = "vitis";
  /**
   * file name prefix for vivado files
   */
  public static final String VIVADO_FILE_NAME_PREFIX = "vivado";
  /**
   * file name prefix for pdm files
   */
  public static final String PDM_FILE_NAME_PREFIX = "pdm";
  /**
   * structural Verilog file extension
   */
  public static final String VM = "vm";
  /**
   * Verilog xilinx 6 metadata file extension
   */
  public static final String VM6 = "vm6";
  /**
   * iSim waveform configuration file extension
   */
  public static final String WCFG = "wcfg";
  /**
   * iSim waveform database file extension
   */
  public static final String WDB = "wdb";
  /**
   * XCF file extension
   */
  public static final String XCF = "xcf";
  /**
   * XML IP configuration file extension
   */
  public static final String XCI = "xci";
  /**
   * encrypted XML IP configuration file extension
   */
  public static final String XCIX = "xcix";
  /**
   * xclbin shell script file extension
   */
  public static final String XCLBIN_SH = String.format("%s.%s", "xclbin", SH);
  /**
   * XCO IP generator file extension
   */
  public static final String XCO = "xco";
  /**
   * extensible design constraint file extension
   */
  public static final String XDC = "xdc";
  /**
   * graphics data file extension
   */
  public static final String XGD = "xgd";
  /**
   * High level synthesis file extension in the current IP-XACT specification
   */
  public static final String XHLS = "xhls";
  /**
   * bogus Xilinx file extension
   */
  public static final String XILINX = "xlnx";
  /**
   * ISE project file extension
   */
  public static final String XISE = "xise";
  /**
   * XML file extension
   */
  public static final String XML = "xml";
  /**
   * Native Constraints File (NCF) binary version
   */
  public static final String XNCF = "xncf";
  /**
   * RTL kernel file extension
   */
  public static final String XO = "xo";
  /**
   * power estimator spreadsheet file extension
   */
  public static final String XPE = "xpe";
  /**
   * Embedded Development Target File Format (XPFM) file extension
   */
  public static final String XPFM = "xpfm";
  /**
   * partial reconfiguration module extension. This extension is not official.
   */
  public static final String PDM_PROJECT_FILE_EXTENSION = "pdm";
  /**
   * Vivado project file extension
   */
  public static final String XPR = "xpr";
  /**
   * XPRF report file extension
   */
  public static final String XPRF = "xprf";
  /**
   * Xilinx support archive file extension
   */
  public static final String XSA = "xsa";
  /**
   * XST project file extension
   */
  public static final String XST = "xst";
  /**
   * JTAG interface file extension
   */
  public static final String XSVF = "xsvf";
  /**
   * text file extension
   */
  public static final String XTXT = "xtxt";
  /**
   * kernel utilization report file extension
   */
  public static final String XUTIL = "xutil";
  /**
   * protobuf file extension
   */
  public static final String PB = "pb";
  /**
   * Excel workbook file extension
   */
  public static final String XLSX = "xlsx";
  /**
   * Excel spreadsheet file extension
   */
  public static final String XLS = "xls";
  /**
   * YAML file extension
   */
  public static final String YML = "yml";
  /**
   * zip archive extension
   */
  public static final String ZIP = "zip";
  /**
   * all extensions wildcard (not an actual extension)
   */
  public static final String ALL_EXTENSIONS = "*";
  private static String[] ms_waveformExtensions = { WDB, WCFG };
  private static String[] ms_aieCompileSummaryReportExtensions = { FRANK_AIECOMPILE_SUMMARY };
  /**
   * This field shares the waveform array itself, not a copy. The application timeline field and
   * the low overhead getter use it too.
   */
  private static String[] ms_aieTraceReportExtensions = ms_waveformExtensions;
  private static String[] ms_aieProfilingReportExtensions = { ZIP };
  private static String[] ms_aieRunSummaryReportExtensions = { FRANK_AIERUN_SUMMARY };
  private static String[] ms_applicationTimelineReportExtensions = ms_waveformExtensions;
  private static String[] ms_bbrExtensions = { NKY };
  /**
   * Empty until setBdExtensions is called, so block design checks fail until then.
   */
  private static String[] ms_bdExtensions = new String[] { };
  private static String[] ms_binaryExtensions = new String[] { BIT, DCP, ELF, EXE, EXO, HEX, ISE, JED, MCS, MSK, NCD,
                                                              NGA, NGC, NGD, NGM, NMC, TEK, VM6, WDB, ZIP };
  private static String[] ms_bitstreamExtensions = new String[] { BIT, BIN, RBT };
  private static String[] ms_bitstreamExtensions2 = new String[] { PDI, BIT, BIN, RBT };
  private static String[] ms_bmmExtensions = new String[] { BMM };
  private static String[] ms_buildSummaryReportExtensions = new String[] { FRANK_COMPILE_SUMMARY, FRANK_LINK_SUMMARY };
  private static String[] ms_cExtensions = new String[] { "c", "cc", "cp", "cxx", "cpp", "c++" };
  private static String[] ms_csvExtensions = new String[] { CSV };
  private static String[] ms_cxxExtensions = new String[] { "cxx", "c++" };
  private static String[] ms_dsaExtensions = new String[] { DSA };
  private static String[] ms_edifExtensions = new String[] { EDN, EDF, EDIF };
  private static String[] ms_eFuseExtensions = new String[] { NKY, NKZ };
  private static String[] ms_elfExtensions = new String[] { ELF };
  private static String[] ms_estimateReportExtensions = new String[] { XTXT };
  private static String[] ms_frankReportHolderExtensions = new String[] { FRANK_RUN_SUMMARY, FRANK_COMPILE_SUMMARY,
                                                                         FRANK_LINK_SUMMARY, FRANK_XCLBIN,
                                                                         FRANK_AIERUN_SUMMARY, FRANK_AIECOMPILE_SUMMARY };
  private static String[] ms_frankReportsExtensions = new String[] { CSV, PB, JSON, RPT, TXT, TEXT, XTXT, XPRF, XUTIL,
                                                                     XHLS, WDB, WCFG, HTML, LOG };
  private static String[] ms_frankResultsExtensions = new String[] { FRANK_XCLBIN, FRANK_RUN_SUMMARY,
                                                                    FRANK_COMPILE_SUMMARY, FRANK_LINK_SUMMARY };
  private static String[] ms_frankSummaryExtensions = new String[] { FRANK_RUN_SUMMARY, FRANK_COMPILE_SUMMARY,
                                                                    FRANK_LINK_SUMMARY, FRANK_AIERUN_SUMMARY,
                                                                    FRANK_AIECOMPILE_SUMMARY };
  private static String[] ms_guidanceReportExtensions = new String[] { PROTOBUF };
  private static String[] ms_hExtensions = new String[] { "h", "hh", "hp", "hxx", "hpp", "h++" };
  private static String[] ms_hlsSynthesisReportExtensions = new String[] { RPT };
  private static String[] ms_htmlExtensions = new String[] { "html", "htm", "dhtml", "phtml", "jhtml", "mhtml", "rhtml",
                                                            "shtml", "zhtml" };
  private static String[] ms_hwxExtension = new String[] { HWX };
  private static String[] ms_hxxExtensions = new String[] { "hxx", "h++" };
  private static String[] ms_ilaBusPlotExtensions = new String[] { ILA, CSV };
  private static String[] ms_ilaExtension = new String[] { ILA };
  private static String[] ms_journalExtensions = new String[] { JOU };
  private static String[] ms_labEditionSrcExtensions = new String[] { HWX, MCS };
  private static String[] ms_ltxExtensions = new String[] { LTX };
  private static String[] ms_mskExtensions = new String[] { MSK };
  private static String[] ms_ncfExtensions = new String[] { NCF, XNCF };
  private static String[] ms_ngcExtensions = new String[] { NGC, NGO };
  private static String[] ms_ngoExtensions = new String[] { NGC, NGO };
  private static String[] ms_nkzExtensions = new String[] { NKZ };
  private static String[] ms_openclExtensions = new String[] { OPEN_CL };
  /**
   * This field shares the HTML extension array.
   */
  private static String[] ms_operationTraceReportExtensions = ms_htmlExtensions;
  private static String[] ms_pdiExtensions = new String[] { PDI };
  private static String[] ms_prmExtensions = new String[] { PRM };
  private static String[] ms_profileSummaryReportExtensions = new String[] { XPRF, PROTOBUF };
  private static String[] ms_protobufExtensions = new String[] { PROTOBUF };
  private static String[] ms_reportExtensions = new String[] { RPT, LOG, JOU, TXT, TEXT };
  private static String[] ms_rpxExtensions = new String[] { RPX };
  private static String[] ms_rqsExtensions = new String[] { RQS };
  private static String[] ms_rtlKernelExtensions = new String[] { XO };
  private static String[] ms_runSummaryReportExtensions = new String[] { FRANK_RUN_SUMMARY };
  private static String[] ms_scriptLinuxExtensions = new String[] { TCL, SDC, XDC, SH };
  private static String[] ms_scriptWindowsExtensions = new String[] { TCL, SDC, XDC, SH, BAT };
  private static String[] ms_sdcExtensions = new String[] { SDC };
  private static String[] ms_sdkPlatformExtensions = new String[] { DSA, HDF };
  private static String[] ms_simulationExtensions = new String[] { DAT, PRJ, LIB, SETUP, INI, LOG };
  private static String[] ms_structuralVerilogExtensions = new String[] { VM };
  /**
   * list of archive file endings
   */
  private static String[] ms_summaryFileArchiveExtensions = new String[] { String.format("%s.%s", FRANK_COMPILE_SUMMARY,
                                                                                        FRANK_ARCHIVE),
      String.format("%s.%s", FRANK_LINK_SUMMARY, FRANK_ARCHIVE), String.format("%s.%s", FRANK_RUN_SUMMARY, FRANK_ARCHIVE),
      String.format("%s.%s", FRANK_AIECOMPILE_SUMMARY, FRANK_ARCHIVE), String.format("%s.%s", FRANK_AIERUN_SUMMARY,
                                                                                     FRANK_ARCHIVE) };
  private static String[] ms_svfExtensions = new String[] { SVF, XSVF };
  /**
   * Empty until setSysgenExtensions is called.
   */
  private static String[] ms_sysgenExtensions = new String[] { };
  private static String[] ms_systemDiagramReportExtensions = new String[] { JSON };
  /**
   * Empty until setSystemVerilogExtensions is called. The "sv" constant is not included by
   * default.
   */
  private static String[] ms_systemVerilogExtensions = new String[] { };
  private static String[] ms_tclExtensions = new String[] { TCL };
  private static String[] ms_textExtensions = new String[] { TXT, TEXT };
  private static String[] ms_timingSummaryReportExtensions = new String[] { RPT };
  private static String[] ms_tsmExtensions = new String[] { TSM };
  private static String[] ms_ucfExtensions = new String[] { UCF };
  private static String[] ms_deviceUtilizationTableReportExtensions = new String[] { PROTOBUF };
  private static String[] ms_deviceUtilizationTextReportExtensions = new String[] { RPT };
  private static String[] ms_accelUtilizationTableReportExtensions = new String[] { XUTIL };
  private static String[] ms_accelUtilizationTextReportExtensions = new String[] { RPT };
  private static String[] ms_vdpExtensions = new String[] { MCS, BIN };
  private static String[] ms_vdpVersalExtensions = new String[] { MCS, BIN, PDI };
  private static String[] ms_verilogExtensions = new String[] { V, VERILOG, VF };
  private static String[] ms_verilogHeaderExtensions = new String[] { VHEADER, VH };
  private static String[] ms_verilogTemplateExtensions = new String[] { VEO };
  private static String[] ms_vhdlExtensions = new String[] { VHDL, VHD };
  private static String[] ms_vhdlTemplateExtensions = new String[] { VHO };
  /**
   * Two entries keep a leading dot, so they only match an extension string that itself starts with
   * a dot.
   */
  private static String[] ms_vitisIdeProjectExtensions = new String[] { "prj", ".project", ".cproject" };
  private static String[] ms_vitisIdeReportsExtensions = new String[] { XTXT, XPRF, XUTIL, XHLS, WDB, WCFG };
  private static String[] ms_xcfExtensions = new String[] { XCF };
  private static String[] ms_xclBinSummaryReportExtensions = new String[] { FRANK_XCLBIN };
  private static String[] ms_xdcExtensions = new String[] { XDC };
  private static String[] ms_xpfmExtensions = new String[] { XPFM };
  /**
   * list of extensions of files that can be previewed in the file chooser
   */
  public static String[] FILE_CHOOSER_PREVIEWABLE_EXTENSIONS =
                                                             new String[] { UCF, NCF, OPEN_CL, BMM, XST, XCF, XDC, SDC,
      TWR, TWX, TCL, TSM, VERILOG, VM, VHEADER, NCF, VHDL, VHD, V, VEO, VHO, EDIF, XTXT, TXT, TEXT, PWR, TCL, VF, VH, SV,
      EDN, EDF, LOG, JOU, XPE, RPT, SH, BAT, INI, NKY, NKZ, "c", "cc", "cp", "cxx", "cpp", "c++", OPEN_CL, VHEADER, "hh",
      "hp", "hxx", "hpp", "h++", JAVA, DAT, "vhf", "vb", "vr", "vg", "svh", "tf" };

  /**
   * Creates a file filter for all design source files.
   * 
   * @param isRTLMode denotes RTL mode is active
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createAllDesignSrcFileFilter(boolean isRTLMode) {
    return new HFileFilter(getAllDesignSrcExtensions(isRTLMode), "Design Source Files");
  }

  /**
   * Creates a file filter for all Vivado project files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createAllVivadoProjectFilesFilter() {
    ArrayList<String> all = new ArrayList<String>();
    Collections.addAll(all, getAllDesignSrcExtensions(true));
    // The script extensions depend on the current OS: Windows adds "bat".
    Collections.addAll(all,
                       HSystem.isLinux() ? getScriptLinuxExtensions()
                                      : getScriptWindowsExtensions());
    Collections.addAll(all,getBmmExtensions());
    Collections.addAll(all,getElfExtensions());
    Collections.addAll(all,getTsmExtensions());
    Collections.addAll(all,getEfuseExtensions());
    // RPT and TXT are added here directly, not through the report extension list.
    Collections.addAll(all, new String[] { RPT, TXT });
    Collections.addAll(all, getRqsExtensions());

    return new HFileFilter(all.toArray(new String[all.size()]),
                              "Project Files");
  }

  /**
   * Creates a file filter for all Report files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createAllReportFilesFilter() {
    ArrayList<String> all = new ArrayList<String>();
    Collections.addAll(all, getReportExtensions());

    return new HFileFilter(all.toArray(new String[all.size()]),
                              "Report Files");
  }

  /**
   * Creates a file filter for all RTL source file types.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createAllRTLFileFilter() {
    return new HFileFilter(getAllRTLFileExtensions(), "HDL Files");
  }

  /**
   * Creates an array of file filters for source file types. The last file filter contains all design source
   * extensions. The file filters are typically used to configure a swing <code>JFileChooser</code> component.
   * 
   * @param isRTLMode controls whether this file filter applies to source extensions used in RTL or non-RTL mode
   * @param isTextOnly when true only returns all extensions that are allowed to be manipulated by a text only editor.
   * @return array of <code>FileFilter</code> instances
   */
  public static ArrayList<HFileFilter> createAllSourcesFileFilters(boolean isRTLMode,
                                                                      boolean isTextOnly) {
    // All filters are created up front, although the text-only and non-RTL branches leave some of
    // them unused.
    HFileFilter netlistFilter = createNetlistFileFilter(isRTLMode);
    HFileFilter bmmFilter = createBmmFileFilter();
    HFileFilter elfFilter = createElfFileFilter();
    HFileFilter mifFilter = createMifFileFilter();
    HFileFilter tsmFilter = createTsmFileFilter();
    HFileFilter nkyFilter = createNkyFileFilter();
    HFileFilter dcpFilter = createVivadoCheckpointFileFilter();
    HFileFilter wcfgFilter = createWaveformConfigurationFileFilter();
    HFileFilter xciFilter = createIPCoreXCIFileFilter();
    HFileFilter allDesignSrcFilter = createAllDesignSrcFileFilter(isRTLMode);

    ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>();

    // The list order is the order the chooser shows. The combined "Design Source Files" filter is
    // always added last.
    if (isRTLMode) {
      HFileFilter vhdlFilter = createVhdlFileFilter();
      HFileFilter verilogFilter = createVerilogFileFilter();
      HFileFilter vheaderFilter = createVHeaderFileFilter();
      HFileFilter allRTLFilter = createAllRTLFileFilter();

      filters.add(wcfgFilter);
      filters.add(mifFilter);
      filters.add(bmmFilter);
      // In text-only mode, ELF and checkpoint filters are left out because those files are binary.
      if (!isTextOnly) {
        filters.add(elfFilter);
      }

      filters.add(tsmFilter);
      filters.add(nkyFilter);
      if (!isTextOnly) {
        filters.add(dcpFilter);
      }
      filters.add(vhdlFilter);
      filters.add(verilogFilter);
      filters.add(vheaderFilter);
      filters.add(netlistFilter);
      filters.add(allRTLFilter);
      filters.add(allDesignSrcFilter);
    } else {
      // The non-RTL list has no ELF, MIF, HDL or all-RTL filter, but adds the XCI/XCIX filter.
      filters.add(wcfgFilter);
      filters.add(xciFilter);
      filters.add(bmmFilter);
      filters.add(tsmFilter);
      filters.add(nkyFilter);
      if (!isTextOnly) {
        filters.add(dcpFilter);
      }
      filters.add(netlistFilter);
      filters.add(allDesignSrcFilter);
    }

    return filters;
  }

  /**
   * Creates a file filter for archive file types.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createArchiveFileFilter() {
    return new HFileFilter(getArchiveExtensions(), "Archive Files");
  }

  /**
   * Creates a file filter for Block Diagram files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createBlockDiagramFileFilter() {
    return new HFileFilter(getBdExtensions(), "Block Design Files");
  }

  /**
   * Creates a file filter for BMM files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createBmmFileFilter() {
    return new HFileFilter(getBmmExtensions(), "BMM Files");
  }

  /**
   * Creates a file filter for C files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createCFileFilter() {
    return new HFileFilter(getCExtensions(), "C Files");
  }

  /**
   * Creates an array of file filters for design constraint file types. The file filters are typically used to
   * configure a swing <code>JFileChooser</code> component.
   * 
   * @return array of <code>FileFilter</code> instances
   */
  public static Collection<HFileFilter> createConstraintFileFilters() {
    HFileFilter sdcxdc = createSdcXdcConstraintsFileFilter();
    HFileFilter ucfncfxcf = createUcfNcfXcfConstraintsFileFilter();

    ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>();
    filters.add(sdcxdc);
    filters.add(ucfncfxcf);

    return filters;
  }

  /**
   * Creates a file filter for design constraint files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createConstraintsFileFilter() {
    return new HFileFilter(getConstraintsExtensions(), "Constraint Files");
  }

  /**
   * Creates a file filter for comma separated value files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createCsvFileFilter() {
    return new HFileFilter(getCsvExtensions(), "CSV Files");
  }

  /**
   * Creates a file filter for device specification file types.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createDsaFileFilter() {
    return new HFileFilter(getDsaExtensions(), "DSA Files");
  }

  /**
   * Creates a file filter for EDIF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createEdifFileFilter() {
    return new HFileFilter(getEdifExtensions(), "EDIF Files");
  }

  /**
   * Creates a file filter for ELF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createElfFileFilter() {
    return new HFileFilter(getElfExtensions(), "ELF Files");
  }

  /**
   * Creates a file filter for Xilinx Graphics Data files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createGraphicsDataFileFilter() {
    return createXgdFileFilter();
  }

  /**
   * Creates a file filter for HLS synthesis report files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createHlsSynthesisReportFileFilter() {
    return new HFileFilter(getHlsSynthesisReportExtensions(), "HLS Synthesis Report Files");
  }

  /**
   * Creates a file filter for HSF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createHsfFileFilter() {
    // The HSF filter uses the DSA extension list.
    return new HFileFilter(getDsaExtensions(), "HSF Files");
  }

  /**
   * Creates a file filter for configurable IP files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createIPCoreFileFilter() {
    return new HFileFilter(getIPCoreExtensions(), "Configurable IP Files");
  }

  /**
   * Creates a file filter for XCI and XCIX configurable IP files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createIPCoreXCIFileFilter() {
    return new HFileFilter(getIPCoreXCIExtensions(), "Configurable IP Files");
  }

  /**
   * Creates a file filter for IP definition files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createIPDefinitionFilter() {
    // This filter accepts only "xml".
    return new HFileFilter("xml", "IP-XACT IP Definition Files");
  }

  /**
   * Creates a file filter for core generator files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createIPFileFilter() {
    return new HFileFilter(getIPExtensions(),
                              "Configurable IP (including DSP sub-designs)");
  }

  /**
   * Creates a file filter for Lab Edition files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createLabEditionFilter() {
    return new HFileFilter(getLabEditionSrcExtensions(), "Lab Edition Source Files");
  }

  /**
   * Creates a file filter for memory initialization files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createMifFileFilter() {
    return new HFileFilter(getMifExtensions(), "Memory Initialization Files");
  }

  /**
   * Creates a file filter for NCF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createNcfFileFilter() {
    return new HFileFilter(getNcfExtensions(), "NCF Files");
  }

  /**
   * Creates a file filter for netlist files (EDIF, NGC, System Verilog and, outside RTL mode, structural Verilog).
   * 
   * @param isRTLMode denotes RTL mode is active
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createNetlistFileFilter(boolean isRTLMode) {
    return new HFileFilter(getNetlistExtensions(isRTLMode),
                              "Netlist Files");
  }

  /**
   * Creates a file filter for NGC files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createNgcFileFilter() {
    // The NGC filter is built from the NGC list, which is empty unless NGC is enabled.
    return new HFileFilter(getNgcExtensions(), "NGC Files");
  }

  /**
   * Creates a file filter for eFUSE files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createNkyFileFilter() {
    return new HFileFilter(getEfuseExtensions(), "AES Key Files");
  }

  /**
   * Creates a file filter for OpenCL files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createOpenCLFileFilter() {
    return new HFileFilter(getOpenCLExtensions(), "OpenCL Files");
  }

  /**
   * Creates a file filter for PNG files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createPngFileFilter() {
    return new HFileFilter(getPngExtensions(), "PNG Files");
  }

  /**
   * Creates a file filter for PROM files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createPrmFileFilter() {
    return new HFileFilter(getPrmExtensions(), "PRM Files");
  }

  /**
   * Creates a file filter for Protobuf files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createProtobufFileFilter() {
    return new HFileFilter(getProtobufExtensions(), "Protobuf Files");
  }

  /**
   * Creates a file filter for rpx files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createRpxFileFilter() {
    return new HFileFilter(getRpxExtensions(), "Interactive Reports");
  }

  /**
   * Creates a file filter for RQS files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createRQSFileFilter() {
    return new HFileFilter(getRqsExtensions(), "RQS Files");
  }

  /**
   * Creates a file filter for RTL kernel files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createRTLKernelFileFilter() {
    return new HFileFilter(getRTLKernelExtensions(), "RTL Kernel Files");
  }

  /**
   * Creates a file filter for script files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createScriptFileFilter() {
    // The extension set is chosen when the filter is created, based on the OS it runs on.
    return new HFileFilter(HSystem.isLinux() ? getScriptLinuxExtensions()
                                                : getScriptWindowsExtensions(),
                              "Script Files");
  }

  /**
   * Creates a file filter for NCR files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createNcrFileFilter() {
    return new HFileFilter("ncr", "NCR Files");
  }

  /**
   * Creates a file filter for SDC files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createSdcFileFilter() {
    return new HFileFilter(getSdcExtensions(), "SDC Files");
  }

  /**
   * Creates a file filter for SDC and XDC files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createSdcXdcConstraintsFileFilter() {
    return new HFileFilter(getConstraintsExtensions(false, true),
                              "Design Constraint Files");
  }

  /**
   * Creates a file filter for SDK platform files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createSDKPlatformFileFilter() {
    return new HFileFilter(getSDKPlatformExtensions(), "SDK Platform Files");
  }

  /**
   * Creates a file filter for simulation files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createSimFileFilter() {
    return new HFileFilter(getSimExtensions(), "Simulation Files");
  }

  /**
   * Creates a file filter for STR files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createStrFileFilter() {
    return new HFileFilter(getStrExtensions(), "STR Files");
  }

  /**
   * Creates a file filter for robot (java and jar) files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createRobotFileFilter() {
    return new HFileFilter(getRobotExtensions(), "Robot Files");
  }

  /**
   * Creates a file filter for Synplify project files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createSynplifyFileFilter() {
    return new HFileFilter(getSynplifyExtensions(), "Synplify Project Files");
  }

  /**
   * Creates a file filter for Tcl files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createTclFileFilter() {
    return new HFileFilter(getTclExtensions(), "Tcl Files");
  }

  /**
   * Creates a file filter for Trigger State Machine files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createTsmFileFilter() {
    return new HFileFilter(getTsmExtensions(), "Trigger State Machine Files");
  }

  /**
   * Creates a file filter for text files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createTextFileFilter() {
    return new HFileFilter(getTextExtensions(), "Text Files");
  }

  /**
   * Creates a file filter for UCF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createUcfFileFilter() {
    return new HFileFilter(getUcfExtensions(), "UCF Files");
  }

  /**
   * Creates a file filter for UCF, NCF, and XCF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createUcfNcfXcfConstraintsFileFilter() {
    return new HFileFilter(getConstraintsExtensions(true, false),
                              "Constraint Files");
  }

  /**
   * Creates a file filter for Verilog files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createVerilogFileFilter() {
    String[] systemVerilog = getSystemVerilogExtensions();
    String[] verilogTemplate = getVerilogTemplateExtensions();
    String[] verilog = getVerilogExtensions();
    // The exact total is used both as the list capacity and as the size of the target array passed
    // to toArray.
    int count = systemVerilog.length + verilog.length + verilogTemplate.length;

    ArrayList<String> combinedList = new ArrayList<String>(count);
    // Order of the combined filter: System Verilog, then Verilog templates, then plain Verilog.
    combinedList.addAll(Arrays.asList(systemVerilog));
    combinedList.addAll(Arrays.asList(verilogTemplate));
    combinedList.addAll(Arrays.asList(verilog));
    String[] combinedArray = combinedList.toArray(new String[count]);

    return new HFileFilter(combinedArray, "Verilog Files");
  }

  /**
   * Creates a file filter for VHDL files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createVhdlFileFilter() {
    String[] vhdlTemplate = getVhdlTemplateExtensions();
    String[] vhdl = getVhdlExtensions();

    int count = vhdl.length + vhdlTemplate.length;

    // -- combine extensions
    ArrayList<String> combinedList = new ArrayList<String>(count);
    // The template extension (vho) is placed before the VHDL extensions.
    combinedList.addAll(Arrays.asList(vhdlTemplate));
    combinedList.addAll(Arrays.asList(vhdl));
    String[] combinedArray = combinedList.toArray(new String[count]);

    return new HFileFilter(combinedArray, "VHDL Files");
  }

  /**
   * Creates a file filter for Verilog header files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createVHeaderFileFilter() {
    return new HFileFilter(getVHeaderExtensions(), "Verilog Header Files");
  }

  /**
   * Creates a file filter for Vivado checkpoint files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createVivadoCheckpointFileFilter() {
    return new HFileFilter(getVivadoCheckpointExtensions(), "Vivado Checkpoint Files");
  }

  /**
   * Creates a file filter for Vivado waveform configuration files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createWaveformConfigurationFileFilter() {
    return new HFileFilter(getWaveformConfigurationExtensions(), "Waveform Configuration Files");
  }

  /**
   * Creates a file filter for Vivado waveform database files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createWaveformDatabaseFileFilter() {
    return new HFileFilter(getWaveformDatabaseExtensions(), "Waveform Database Files");
  }

  /**
   * Creates a file filter for Vivado waveform files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createWaveformFileFilter() {
    return new HFileFilter(getWaveformExtensions(), "Waveform Viewer Files");
  }

  /**
   * Creates a file filter for XCF files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createXcfFileFilter() {
    return new HFileFilter(getXcfExtensions(), "XCF Files");
  }

  /**
   * Creates a file filter for XDC files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createXdcFileFilter() {
    return new HFileFilter(getXdcExtensions(), "XDC Files");
  }

  /**
   * Creates a file filter for Xilinx Graphics Data files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createXgdFileFilter() {
    return new HFileFilter(getXgdExtensions(), "Xilinx Graphics Data Files");
  }

  /**
   * Creates a file filter for XPFM files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createXpfmFileFilter() {
    return new HFileFilter(getXpfmExtensions(), "XPFM Files");
  }

  /**
   * Creates a file filter for XST project files.
   * 
   * @return <code>FileFilter</code> instance
   */
  public static HFileFilter createXstFileFilter() {
    return new HFileFilter(getXstExtensions(), "XST Project Files");
  }

  /**
   * Gets the extensions of the aie compile summary files.
   * 
   * @return extensions of the aie compile summary files
   */
  public static String[] getAieCompileSummaryReportExtensions() {
    // Most getters return the shared static array itself. A caller that writes into it changes the
    // result for every later lookup.
    return ms_aieCompileSummaryReportExtensions;
  }

  /**
   * Gets the extensions of the aie trace report files.
   * 
   * @return extensions of the aie trace report files
   */
  public static String[] getAieTraceReportExtensions() {
    return ms_aieTraceReportExtensions;
  }

  /**
   * Gets the extensions of the aie profile report files.
   * 
   * @return extensions of the aie profile report files
   */
  public static String[] getAieProfileReportExtensions() {
    return ms_aieProfilingReportExtensions;
  }

  /**
   * Gets the extensions of the aie run summary files.
   * 
   * @return extensions of the aie run summary files
   */
  public static String[] getAieRunSummaryReportExtensions() {
    return ms_aieRunSummaryReportExtensions;
  }

  /**
   * Gets all (.h, .hpp, .c, .cpp, .cxx or .cc and .cl) source file extensions.
   * 
   * @return cl and h, c and cpp extensions
   */
  public static String[] getAllCExtensions() {
    return getCSourceFileExtensions(true, true);
  }

  /**
   * Gets extensions of all design source file types.
   * 
   * @param isRTLMode denotes true if RTL mode is active
   * @return array of all design source file extensions
   */
  public static String[] getAllDesignSrcExtensions(boolean isRTLMode) {
    if (isRTLMode) {
      return HCollectionUtils.addAll(new String[] { },
                                     getVhdlExtensions(), getVhdlTemplateExtensions(), getVerilogExtensions(),
                                     getVerilogTemplateExtensions(), getVHeaderExtensions(), getNetlistExtensions(true),
                                     getBmmExtensions(), getMifExtensions(), getElfExtensions(),
                                     getVivadoCheckpointExtensions(), getBdExtensions(),
                                     getWaveformConfigurationExtensions());
    }

    return HCollectionUtils.addAll(new String[] { }, getNetlistExtensions(false),
                                   getTsmExtensions(), getBmmExtensions(), getMifExtensions(),
                                   getVivadoCheckpointExtensions(), getBdExtensions(), getIPCoreXCIExtensions(),
                                   getWaveformConfigurationExtensions());
  }

  /**
   * Gets extensions of all legal HDL source file types.
   * 
   * @return array of all considered HDL source file extensions
   */
  public static String[] getAllHdlExtensions() {
    return getHdlSourceFileExtensions();
  }

  /**
   * Gets extensions of all RTL file types.
   * 
   * @return array of all RTL file extensions
   */
  public static String[] getAllRTLFileExtensions() {
    ArrayList<String[]> strings = new ArrayList<String[]>();
    strings.add(getVhdlExtensions());
    strings.add(getVhdlTemplateExtensions());
    strings.add(getVerilogExtensions());
    strings.add(getVerilogTemplateExtensions());
    strings.add(getVHeaderExtensions());
    strings.add(getSystemVerilogExtensions());

    // First pass: sum the lengths so that the result array can be allocated at its final size.
    int i = 0;
    for (String[] stringsArray : strings) {
      i += stringsArray.length;
    }
    String[] extensions = new String[i];

    // -- fill contents of combine array
    i = 0;
    for (String[] stringsArray : strings) {
      for (String s : stringsArray) {
        extensions[i++] = s;
      }
    }

    return extensions;
  }

  /**
   * Gets the extensions of the application timeline report files.
   * 
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return extensions of the application timeline report files
   */
  public static String[] getApplicationTimelineReportExtensions(boolean isIncludeCsvExtension) {
    // The csv extension is added only when requested. Otherwise the shared waveform array is
    // returned.
    return isIncludeCsvExtension ? HCollectionUtils.append(ms_applicationTimelineReportExtensions, CSV)
                                    : ms_applicationTimelineReportExtensions;
  }

  /**
   * Gets the extensions of the low overhead profile report files.
   * 
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return extensions of the low overhead profile report files
   */
  public static String[] getLowOverheadProfileReportExtensions(boolean isIncludeCsvExtension) {
    // This getter returns the same extensions as the application timeline getter.
    return isIncludeCsvExtension ? HCollectionUtils.append(ms_applicationTimelineReportExtensions, CSV)
                                    : ms_applicationTimelineReportExtensions;
  }

  /**
   * Gets the extension of the summary file archives.
   * 
   * @return extension of the summary file archives
   */
  public static String[] getArchiveExtensions() {
    return new String[] { "archive" };
  }

  /**
   * Gets extensions of IP Integrator block design files.
   * 
   * @return array of IP Integrator block design file extensions
   */
  public static String[] getBdExtensions() {
    return ms_bdExtensions;
  }

  /**
   * Gets extensions of all considered binary files.
   * 
   * @return array of binary file extensions
   */
  public static String[] getBinaryExtensions() {
    // NGC is removed from a copy, so the shared ms_binaryExtensions array keeps NGC for later
    // calls once NGC is enabled.
    if (!HSystem.isNgcEnabled()) {
      List<String> l = new ArrayList<String>(Arrays.asList(ms_binaryExtensions));
      // Removes the first "ngc" entry only. The array holds it once.
      l.remove(NGC);
      return l.toArray(new String[l.size()]);
    }
    return ms_binaryExtensions;
  }

  /**
   * Gets extensions of device bitstream file types.
   * 
   * @return array of bitstream extensions
   */
  public static String[] getBitstreamExtensions() {
    return ms_bitstreamExtensions;
  }

  /**
   * Gets extensions of device bitstream file types, including PDI.
   * 
   * @return array of bitstream extensions
   */
  public static String[] getBitstreamExtensions2() {
    return ms_bitstreamExtensions2;
  }

  /**
   * Gets the extensions of block RAM memory map files.
   * 
   * @return extension BMM files
   */
  public static String[] getBmmExtensions() {
    return ms_bmmExtensions;
  }

  /**
   * Gets the extensions of the build summary files.
   * 
   * @return extensions of the build summary files
   */
  public static String[] getBuildSummaryReportExtensions() {
    return ms_buildSummaryReportExtensions;
  }

  /**
   * Gets extensions of C file types.
   * 
   * @return array of C file extensions
   */
  public static String[] getCExtensions() {
    return ms_cExtensions;
  }

  /**
   * Gets the extensions of design constraint files.
   * 
   * @return extensions of design constraint files
   */
  public static String[] getConstraintsExtensions() {
    // NCF is passed as a single string rather than through getNcfExtensions, so XNCF is not part
    // of this set.
    return HCollectionUtils.addAll(new String[] { }, getUcfExtensions(), NCF, getXcfExtensions(),
                                   getSdcExtensions(), getXdcExtensions());
  }

  /**
   * Gets extensions of design constraint file types. Includes UCF, NCF, XCF, SDC and XDC.
   * 
   * @param isIncludeUCF_NCF_XCF denotes UCF, NCF, and XCF file extensions are to be included
   * @param isIncludeSDC_XDC denotes SDC and XDC file extensions are to be included
   * @return array of design constraint extensions
   */
  public static String[] getConstraintsExtensions(boolean isIncludeUCF_NCF_XCF,
      boolean isIncludeSDC_XDC) {
    String[] extensions = new String[] { };

    // -- add synthesis/UCF, NCF and XCF extensions as appropriate
    if (isIncludeUCF_NCF_XCF) {
      // The UCF/NCF/XCF group comes before SDC/XDC when both are requested. If neither is
      // requested, the result is an empty array.
      extensions = HCollectionUtils.addAll(extensions, getUcfExtensions(), NCF, getXcfExtensions());
    }

    // -- add SDC/XDC extensions as appropriate
    if (isIncludeSDC_XDC) {
      extensions = HCollectionUtils.addAll(extensions, getSdcExtensions(), getXdcExtensions());
    }

    return extensions;
  }

  /**
   * Gets extensions of C source file types.
   * 
   * @param isIncludeHeaderFileExtensions true if header file extensions should be included
   * @param isIncludeOpenCLFileExtensions true if cl extensions should be included
   * @return array of C source file extensions
   */
  public static String[] getCSourceFileExtensions(boolean isIncludeHeaderFileExtensions,
      boolean isIncludeOpenCLFileExtensions) {
    // The order is C, then headers, then OpenCL. All four flag combinations always include the C
    // extensions.
    if (isIncludeHeaderFileExtensions && isIncludeOpenCLFileExtensions) {
      return HCollectionUtils.concatenateStringArrays(getCExtensions(), getHExtensions(),
                                                      getOpenCLExtensions());
    } else if (isIncludeOpenCLFileExtensions) {
      return HCollectionUtils.concatenateStringArrays(getCExtensions(), getOpenCLExtensions());
    } else if (isIncludeHeaderFileExtensions) {
      return HCollectionUtils.concatenateStringArrays(getCExtensions(), getHExtensions());
    } else {
      return getCExtensions();
    }
  }

  /**
   * Gets the extensions for a comma separated value file.
   * 
   * @return extension comma separated value file
   */
  public static String[] getCsvExtensions() {
    return ms_csvExtensions;
  }

  /**
   * Gets extensions of C++ file types.
   * 
   * @return array of C++ file extensions
   */
  public static String[] getCxxExtensions() {
    return ms_cxxExtensions;
  }

  public static String[] getDebugProbesExtensions() {
    return ms_ltxExtensions;
  }

  /**
   * Gets extensions of device specification file types.
   * 
   * @return array of DSA file extensions
   */
  public static String[] getDsaExtensions() {
    return ms_dsaExtensions;
  }

  /**
   * Gets extensions of EDIF file types.
   * 
   * @return array of EDIF file extensions
   */
  public static String[] getEdifExtensions() {
    return ms_edifExtensions;
  }

  /**
   * Gets extensions of eFUSE programming file types.
   * 
   * @return array of eFUSE programming file extensions
   */
  public static String[] getEfuseExtensions() {
    return ms_eFuseExtensions;
  }

  /**
   * Gets extensions of ELF file types.
   * 
   * @return array of ELF extensions
   */
  public static String[] getElfExtensions() {
    return ms_elfExtensions;
  }

  /**
   * Gets the extensions of the estimate report files.
   * 
   * @return extensions of the estimate report files
   */
  public static String[] getEstimateReportExtensions() {
    return ms_estimateReportExtensions;
  }

  /**
   * Gets the extensions of frank results holder files.
   * 
   * @return extensions of the frank results holder files
   */
  public static String[] getFrankReportHolderExtensions() {
    return ms_frankReportHolderExtensions;
  }

  /**
   * Gets the extensions of frank report files.
   * 
   * @return extensions of the frank report files
   */
  public static String[] getFrankReportsExtensions() {
    return ms_frankReportsExtensions;
  }

  /**
   * Gets the extensions of frank results files.
   * 
   * @return extensions of the frank results files
   */
  public static String[] getFrankResultsExtensions() {
    return ms_frankResultsExtensions;
  }

  /**
   * Gets extensions of Graphics Data files.
   * 
   * @return array of graphics data file extensions
   */
  public static String[] getGraphicsDataExtensions() {
    return getXgdExtensions();
  }

  /**
   * Gets the extensions of the guidance report files.
   * 
   * @return extensions of the guidance report files
   */
  public static String[] getGuidanceReportExtensions() {
    return ms_guidanceReportExtensions;
  }

  /**
   * Gets extensions of all possible HDL source files.
   * 
   * @return array of HDL source file extensions
   */
  public static String[] getHdlSourceFileExtensions() {
    String[] allExtensions =
                           HCollectionUtils.concatenateStringArrays(getVerilogExtensions(),
                                                                    getSystemVerilogExtensions());
    allExtensions = HCollectionUtils.concatenateStringArrays(allExtensions, getVhdlExtensions());
    allExtensions =
        HCollectionUtils.concatenateStringArrays(allExtensions, getVhdlTemplateExtensions());
    allExtensions =
        HCollectionUtils.concatenateStringArrays(allExtensions, getVHeaderExtensions());

    return allExtensions;
  }

  /**
   * Gets extensions of C header file types.
   * 
   * @return array of C header file extensions
   */
  public static String[] getHExtensions() {
    return ms_hExtensions;
  }

  /**
   * Gets the extensions of the hls synthesis report files.
   * 
   * @return extensions of the hls synthesis report files
   */
  public static String[] getHlsSynthesisReportExtensions() {
    return ms_hlsSynthesisReportExtensions;
  }

  /**
   * Gets extensions of hypertext file types.
   * 
   * @return array of hypertext file extensions
   */
  public static String[] getHtmlExtensions() {
    return ms_htmlExtensions;
  }

  /**
   * Gets extensions of HWX files.
   * 
   * @return array of HWX extensions
   */
  public static String[] getHwxExtension() {
    return ms_hwxExtension;
  }

  /**
   * Gets extensions of extended C file types.
   * 
   * @return array of extended C file extensions
   */
  public static String[] getHxxExtensions() {
    return ms_hxxExtensions;
  }

  /**
   * Gets extensions of ILA plot data.
   * 
   * @return array of ILA bus plot extensions
   */
  public static String[] getIlaBusPlotDataExtension() {
    return ms_ilaBusPlotExtensions;
  }

  /**
   * Gets extensions of ILA files.
   * 
   * @return array of ILA extensions
   */
  public static String[] getIlaExtension() {
    return ms_ilaExtension;
  }

  /**
   * Gets the extension of implementation constraint files.
   * 
   * @return extension of implementation constraint files
   */
  public static String[] getImplConstraintsExtensions() {
    return HCollectionUtils.addAll(new String[] { }, getUcfExtensions(), NCF, getXcfExtensions(),
                                   getSdcExtensions(), getXdcExtensions());
  }

  /**
   * Gets extensions of IP Core Generator files.
   * 
   * @return array of IP Core Generator file extensions
   */
  public static String[] getIPCoreExtensions() {
    return new String[] { XCO, XCI, XCIX };
  }

  /**
   * Gets extensions of XCI and XCIX IP files.
   * 
   * @return array of XCI and XCIX file extensions
   */
  public static String[] getIPCoreXCIExtensions() {
    return new String[] { XCI, XCIX };
  }

  /**
   * Gets extensions of encrypted XCIX IP files.
   * 
   * @return array of XCIX file extensions
   */
  public static String[] getIPCoreXCIXExtensions() {
    return new String[] { XCIX };
  }

  /**
   * Gets extensions of composite IP files, such as Core Generator and Sysgen.
   * 
   * @return array of core generator file extensions
   */
  public static String[] getIPExtensions() {
    return HCollectionUtils.addAll(new String[] { }, getIPCoreExtensions(), getSysgenExtensions(),
                                   getBdExtensions());
  }

  /**
   * Gets the extensions of the journal files.
   * 
   * @return extensions of the journal files
   */
  public static String[] getJournalExtensions() {
    return ms_journalExtensions;
  }

  public static String[] getLabEditionExtensions() {
    return new String[] { LPR };
  }

  /**
   * Gets extensions of Lab Edition source files.
   * 
   * @return array of extensions for Lab Edition source files
   */
  public static String[] getLabEditionSrcExtensions() {
    return ms_labEditionSrcExtensions;
  }

  /**
   * Gets the extensions of log report files.
   * 
   * @return extensions of the log report files
   */
  public static String[] getLogReportExtensions() {
    return new String[] { LOG };
  }

  /**
   * Gets extensions of BBRAM mask files.
   * 
   * @return array of BBRAM mask extensions
   */
  public static String[] getMaskExtensions() {
    return ms_mskExtensions;
  }

  /**
   * Gets extensions of memory files.
   * 
   * @return array of extensions for a memory file
   */
  public static String[] getMemoryExtensions() {
    return new String[] { MEM };
  }

  /**
   * Gets extensions of memory initialization files.
   * 
   * @return array of extensions for a memory initialization file
   */
  public static String[] getMifExtensions() {
    return new String[] { MIF, MEM };
  }

  /**
   * Gets extensions of NCF constraint files.
   * 
   * @return array of NCF constraint file extensions
   */
  public static String[] getNcfExtensions() {
    return ms_ncfExtensions;
  }

  /**
   * Gets extensions of netlist files (EDIF, NGC, System Verilog and, outside RTL mode, structural Verilog).
   * 
   * @param isRTLMode denotes true if RTL mode is active
   * @return array of netlist file extensions
   */
  public static String[] getNetlistExtensions(boolean isRTLMode) {
    String[] e1 = getEdifExtensions();
    String[] e2 = getNgcExtensions(); // empty unless NGC is enabled
    String[] e3 = getSystemVerilogExtensions();
    // In RTL mode, structural Verilog ("vm") is left out of the netlist set.
    String[] e4 = isRTLMode ? new String[0] : getStructuralVerilogExtensions();

    // The array is sized to the exact sum of the four parts, so each loop below fills the next
    // slice without gaps.
    String[] extensions = new String[e1.length + e2.length + e3.length + e4.length];

    // -- fill contents of combine array
    int i = 0;

    for (String s : e1) {
      extensions[i++] = s;
    }
    for (String s : e2) {
      extensions[i++] = s;
    }
    for (String s : e3) {
      extensions[i++] = s;
    }
    for (String s : e4) {
      extensions[i++] = s;
    }

    return extensions;
  }

  /**
   * Gets extensions of NGC files. Only returns values if NGC extensions are enabled.
   * 
   * @return array of NGC file extensions
   */
  public static String[] getNgcExtensions() {
    // When NGC is disabled, a new empty array is returned. The NGC entries then match nothing, and
    // getTypeDescription skips them.
    return HSystem.isNgcEnabled() ? ms_ngcExtensions : new String[0];
  }

  /**
   * Gets extensions of NGO files. Only returns values if NGC extensions are enabled.
   * 
   * @return array of NGO file extensions
   */
  public static String[] getNgoExtensions() {
    return HSystem.isNgcEnabled() ? ms_ngoExtensions : new String[0];
  }

  /**
   * Gets extensions of eFUSE 128 binary key file types.
   * 
   * @return array of eFUSE 128 binary key file extensions
   */
  public static String[] getNkzExtensions() {
    return ms_nkzExtensions;
  }

  /**
   * Gets extensions of OpenCL file types.
   * 
   * @return array of OpenCL file extensions
   */
  public static String[] getOpenCLExtensions() {
    return ms_openclExtensions;
  }

  /**
   * Gets the extensions of the operation trace report files.
   * 
   * @return extensions of the operation trace report files
   */
  public static String[] getOperationTraceReportExtensions() {
    return ms_operationTraceReportExtensions;
  }

  /**
   * Gets extensions of PDI files.
   * 
   * @return array of extensions for a PDI file
   */
  public static String[] getPdiExtensions() {
    return ms_pdiExtensions;
  }

  /**
   * Gets extensions of placed and routed designs.
   * 
   * @return array of extensions for a placed and routed design file
   */
  public static String[] getPlacementExtensions() {
    return new String[] { NCD };
  }

  /**
   * Gets extensions of PNG files.
   * 
   * @return array of PNG file extensions
   */
  public static String[] getPngExtensions() {
    return new String[] { PNG };
  }

  /**
   * Gets extensions of Xilinx Power Analyzer files.
   * 
   * @return array of power file extensions
   */
  public static String[] getPowerExtensions() {
    return new String[] { PWR };
  }

  /**
   * Gets extensions of native PROM files.
   * 
   * @return array of native PROM file extensions
   */
  public static String[] getPrmExtensions() {
    return ms_prmExtensions;
  }

  /**
   * Gets the extensions of the profile summary report files.
   * 
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return extensions of the profile summary report files
   */
  public static String[] getProfileSummaryReportExtensions(boolean isIncludeCsvExtension) {
    return isIncludeCsvExtension ? HCollectionUtils.append(ms_profileSummaryReportExtensions, CSV)
                                    : ms_profileSummaryReportExtensions;
  }

  /**
   * Gets extensions of Protobuf file types.
   * 
   * @return array of Protobuf file extensions
   */
  public static String[] getProtobufExtensions() {
    return ms_protobufExtensions;
  }

  /**
   * Gets extensions of report file types.
   * 
   * @return array of report file extensions
   */
  public static String[] getReportExtensions() {
    return ms_reportExtensions;
  }

  /**
   * Gets extensions of Interactive report file types.
   * 
   * @return array of interactive report file extensions
   */
  public static String[] getRpxExtensions() {
    return ms_rpxExtensions;
  }

  /**
   * Gets extensions of RQS repository file types.
   * 
   * @return array of RQS repository file extensions
   */
  public static String[] getRqsExtensions() {
    return ms_rqsExtensions;
  }

  /**
   * Gets extensions of RTL kernel files.
   * 
   * @return array of RTL kernel extensions
   */
  public static String[] getRTLKernelExtensions() {
    return ms_rtlKernelExtensions;
  }

  /**
   * Gets the extensions of the run summary files.
   * 
   * @return extensions of the run summary files
   */
  public static String[] getRunSummaryReportExtensions() {
    return ms_runSummaryReportExtensions;
  }

  /**
   * Gets the file ending of the summary file archives.
   * 
   * @return file ending of the summary file archives
   */
  public static String[] getSummaryFileArchiveExtensions() {
    return ms_summaryFileArchiveExtensions;
  }

  /**
   * Gets extensions of SAIF switching files.
   * 
   * @return array of switching file extensions
   */
  public static String[] getSaifExtensions() {
    return new String[] { SAIF };
  }

  /**
   * Gets extensions of script file types used on the current operating system.
   * 
   * @return array of operating system-specific script file extensions
   */
  public static String[] getScriptExtensions() {
    return HSystem.isLinux() ? ms_scriptLinuxExtensions : ms_scriptWindowsExtensions;
  }

  /**
   * Gets extensions of Linux shell script file types.
   * 
   * @return array of Linux shell script file extensions
   */
  public static String[] getScriptLinuxExtensions() {
    return ms_scriptLinuxExtensions;
  }

  /**
   * Gets extensions of Windows shell script file types.
   * 
   * @return array of Windows shell script file extensions
   */
  public static String[] getScriptWindowsExtensions() {
    return ms_scriptWindowsExtensions;
  }

  /**
   * Gets extensions of SDC file types.
   * 
   * @return array of SDC file extensions
   */
  public static String[] getSdcExtensions() {
    return ms_sdcExtensions;
  }

  /**
   * Gets extensions of SDK Platform file types.
   * 
   * @return array of SDK platform extensions
   */
  public static String[] getSDKPlatformExtensions() {
    return ms_sdkPlatformExtensions;
  }

  /**
   * Gets the extensions of simulation files.
   * 
   * @return extensions of the simulation files
   */
  public static String[] getSimExtensions() {
    return ms_simulationExtensions;
  }

  public static String[] getStrExtensions() {
    return new String[] { STR };
  }

  public static String[] getRobotExtensions() {
    return new String[] { JAVA, JAR };
  }

  /**
   * Gets extensions of structural verilog files.
   * 
   * @return array of structural verilog file extensions
   */
  public static String[] getStructuralVerilogExtensions() {
    return ms_structuralVerilogExtensions;
  }

  /**
   * Builds the reconfigurable-module filters. In gate-level mode only the "Synthesized sources"
   * filter is returned.
   */
  public static ArrayList<HFileFilter> getSupportedRMFileFilters(boolean isGateLevel) {
    ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>();

    HFileFilter gateLvlFilters =
                                  new HFileFilter(HCollectionUtils.addAll(new String[] { },
                                                                          getAllRTLFileExtensions(),
                                                                          getXdcExtensions(),
                                                                          getSdcExtensions(),
                                                                          getEdifExtensions(),
                                                                          getVivadoCheckpointExtensions()),
                                                     "Synthesized sources");
    // This filter combines RTL, XDC, SDC, EDIF and checkpoint extensions, regardless of mode.
    filters.add(gateLvlFilters);
    if (isGateLevel) {
      return filters;
    }
    filters.add(createBlockDiagramFileFilter());
    filters.add(createIPFileFilter());
    filters.addAll(createConstraintFileFilters());
    filters.addAll(createAllSourcesFileFilters(true, false));
    // rm Design Source Files
    Iterator<HFileFilter> iter = filters.iterator();
    while (iter.hasNext()) {
      if (iter.next().getDescription()
          .equals(createAllDesignSrcFileFilter(true).getDescription())) {
        iter.remove();
        // Only one match is removed, and the loop stops there.
        break;
      }
    }
    // re-add
    HFileFilter allDesignSrcFilter =
                                   new HFileFilter(HCollectionUtils.addAll(new String[] { },
                                                                           getVhdlExtensions(),
                                                                           getVhdlTemplateExtensions(),
                                                                           getVerilogExtensions(),
                                                                           getVerilogTemplateExtensions(),
                                                                           getVHeaderExtensions(),
                                                                           getSystemVerilogExtensions(),
                                                                           getBmmExtensions(),
                                                                           getMifExtensions(),
                                                                           getElfExtensions(),
                                                                           getWaveformConfigurationExtensions(),
                                                                           getIPExtensions()),
                                                      "Design Source Files");
    filters.add(allDesignSrcFilter);
    return filters;
  }

  /**
   * Gets extensions of SVF files.
   * 
   * @return array of SVF file extensions
   */
  public static String[] getSvfExtensions() {
    return ms_svfExtensions;
  }

  /**
   * Gets extensions of Synplify project files.
   * 
   * @return array of Synplify project file extensions
   */
  public static String[] getSynplifyExtensions() {
    return new String[] { PRJ };
  }

  /**
   * Gets extensions of System Generator files.
   * 
   * @return array of System Generator file extensions
   */
  public static String[] getSysgenExtensions() {
    return ms_sysgenExtensions;
  }

  /**
   * Gets the extensions of the system diagram report files.
   * 
   * @return extensions of the system diagram report files
   */
  public static String[] getSystemDiagramReportExtensions() {
    return ms_systemDiagramReportExtensions;
  }

  /**
   * Gets extensions of System Verilog files.
   * 
   * @return array of System Verilog extensions
   */
  public static String[] getSystemVerilogExtensions() {
    return ms_systemVerilogExtensions;
  }

  /**
   * Gets extensions of Tcl file types.
   * 
   * @return array of Tcl file extensions
   */
  public static String[] getTclExtensions() {
    return ms_tclExtensions;
  }

  /**
   * Gets extensions of plain text file types.
   * 
   * @return array of plain text file extensions
   */
  public static String[] getTextExtensions() {
    return ms_textExtensions;
  }

  /**
   * Gets extensions of timing database files.
   * 
   * @return array of extensions for a timing database file
   */
  public static String[] getTimingExtensions() {
    return new String[] { TWX };
  }

  /**
   * Gets the extensions of the timing summary files.
   * 
   * @return extensions of the timing summary files
   */
  public static String[] getTimingSummaryExtensions() {
    return ms_timingSummaryReportExtensions;
  }

  /**
   * Gets extensions of Trigger State Machine file types.
   * 
   * @return array of Trigger State Machine extensions
   */
  public static String[] getTsmExtensions() {
    return ms_tsmExtensions;
  }

  /**
   * Gets a description of the specified file extension.
   * 
   * @param ext file extension
   * @return string description of the specified extension, or <code>null</code> if there are no mappings.
   */
  public static String getTypeDescription(String ext) {
    // An invalid extension gives null. Otherwise the first matching branch wins, so the order of
    // the tests decides the description for extensions that belong to several groups. For example,
    // "sv", if configured, is described as a netlist before the SystemVerilog branch is reached.
    if (!Strings.isValid(ext)) {
      return null;
    }
    String type = null;

    if (isBlockDesignExtension(ext)) {
      type = "Block Designs";
    } else if (isNetlistExtension(ext)) {
      type = "Netlist description";
    } else if (isUcfExtension(ext)) {
      type = "UCF constraints";
    } else if (isProtobufExtension(ext)) {
      type = "Probotbuf file";
    } else if (isNcfExtension(ext)) {
      type = "NCF constraints";
    } else if (isXcfExtension(ext)) {
      type = "XST constraint file";
    } else if (isBmmExtension(ext)) {
      type = "Block RAM memory map file";
    } else if (ext.equals(PRJ)) {
      type = "Synplify project file";
    } else if (ext.equals(XGD)) {
      type = "Xilinx graphics data file";
    } else if (ext.equals(WDB)) {
      type = "Waveform database file";
    } else if (ext.equals(WCFG)) {
      type = "Waveform configuration file";
    } else if (isIPCoreExtension(ext)) {
      type = "Configurable IP file";
    } else if (ext.equals(SDC)) {
      type = "Synplify Design Constraints";
    } else if (ext.equals(XDC)) {
      type = "Xilinx design constraints";
    } else if (ext.equals(FDB)) {
      // The description includes the application name reported by HSystem.
      type = HSystem.getAppName() + " floorplan database";
    } else if (ext.equals(TCL)) {
      type = "Tcl command file";
    } else if (ext.equals(OPEN_CL)) {
      type = "OpenCL file";
    } else if (isRTLKernelExtension(ext)) {
      type = "RTL Kernel file";
    } else if (ext.equals(SH)) {
      type = "Shell script file";
    } else if (ext.equals(XCLBIN_SH)) {
      type = "Binary Container Shell script file";
    } else if (ext.equals(BAT)) {
      type = "Shell script file";
    } else if (ext.equals(XST)) {
      type = "XST project file";
    } else if (isPlacementExtension(ext)) {
      type = "Placement results";
    } else if (ext.equals(XPR)) {
      type = "Vivado project";
    } else if (ext.equals(PDM_PROJECT_FILE_EXTENSION)) {
      type = "PDM project";
    } else if (ext.equals(INI)) {
      type = HSystem.getAppName() + " settings file";
    } else if (ext.equals(DCP)) {
      type = "Checkpoint design";
    } else if (ext.equals(ZIP)) {
      type = "Archive project file";
    } else if (ext.equals(PWR)) {
      type = "Power file";
    } else if (ext.equals(XPE)) {
      type = "Power estimator spreadsheet";
    } else if (ext.equals(VCD) || ext.equals(SAIF) || ext.equals(SETUP) || ext.equals(LIB)
               || ext.equals(DAT)) {
      type = "Simulation file";
    } else if (ext.equals(TXT) || ext.equals(TEXT)) {
      type = "Text file";
    } else if (ext.equals(PNG)) {
      type = "PNG file";
    } else if (isBitstreamExtension(ext)) {
      type = "Bitstream file";
    } else if (isPdiExtension(ext)) {
      type = "PDI file";
    } else if (ext.equals(STR)) {
      type = "Steps to reproduce file";
    } else if (ext.equals(RPX)) {
      type = "Interactive report file";
    } else if (ext.equals(LPR)) {
      type = "Vivado Lab Edition project";
    } else if (isCsvExtension(ext)) {
      type = "Comma separated value";
    } else if (isVhdlExtension(ext)) {
      type = "VHDL source file";
    } else if (isVerilogExtension(ext)) {
      type = "Verilog source file";
    } else if (isSystemVerilogExtension(ext)) {
      type = "SystemVerilog source file";
    } else if (isVHeaderExtension(ext)) {
      type = "Verilog header file";
    } else if (isMifExtension(ext)) {
      type = "Memory Initialization file";
    } else if (isEdifExtension(ext)) {
      type = "EDIF source file";
    } else if (isNgoExtension(ext)) {
      type = "NGO binary file";
    } else if (isNgcExtension(ext)) {
      type = "NGC source file";
    } else if (isXmlExtension(ext)) {
      type = "IP-XACT IP definition file";
    } else if (isStrExtension(ext)) {
      type = "Comma separated value";
    } else if (isExtension(ext, getCExtensions())) {
      type = "C/C++ language file";
    } else if (isExtension(ext, getHExtensions())) {
      type = "C/C++ header file";
    } else if (isExtension(ext, getCxxExtensions())) {
      type = "C++ language file";
    } else if (isExtension(ext, getHxxExtensions())) {
      type = "C++ header file";
    } else if (isCompileSummaryExtension(ext)) {
      type = "Compile summary file";
    } else if (isAieCompileSummaryExtension(ext)) {
      type = "AIE Compile summary file";
    } else if (isLinkSummaryExtension(ext)) {
      type = "Link summary file";
    } else if (isRunSummaryExtension(ext)) {
      type = "Run summary file";
    } else if (isAieRunSummaryExtension(ext)) {
      type = "AIE Run summary file";
    }

    return type;
  }

  /**
   * Gets extensions of user constraint files.
   * 
   * @return array of extensions for a user constraint file
   */
  public static String[] getUcfExtensions() {
    return ms_ucfExtensions;
  }

  /**
   * Gets the extensions of the utilization table reports.
   * 
   * @return extensions of the utilization table reports
   */
  public static String[] getDeviceUtilizationTableReportExtensions() {
    return ms_deviceUtilizationTableReportExtensions;
  }

  /**
   * Gets the extensions of the utilization text reports.
   * 
   * @return extensions of the utilization text reports
   */
  public static String[] getDeviceUtilizationTextReportExtensions() {
    return ms_deviceUtilizationTextReportExtensions;
  }

  /**
   * Gets the extensions of the utilization table reports.
   * 
   * @return extensions of the utilization table reports
   */
  public static String[] getAccelUtilizationTableReportExtensions() {
    return ms_accelUtilizationTableReportExtensions;
  }

  /**
   * Gets the extensions of the utilization text reports.
   * 
   * @return extensions of the utilization text reports
   */
  public static String[] getAccelUtilizationTextReportExtensions() {
    return ms_accelUtilizationTextReportExtensions;
  }

  /**
   * Gets extensions of value change dump (VCD) files.
   * 
   * @return array of extensions for a VCD file
   */
  public static String[] getVcdExtensions() {
    return new String[] { VCD };
  }

  /**
   * Gets extensions of VDP file types.
   * 
   * @return array of VDP file extensions
   */
  public static String[] getVdpExtensions() {
    return ms_vdpExtensions;
  }

  /**
   * Gets extensions of BBR file types.
   * 
   * @return array of BBR file extensions
   */
  public static String[] getVdpSecExtensions() {
    return ms_bbrExtensions;
  }

  /**
   * Gets extensions of Verilog file types.
   * 
   * @return array of Verilog file extensions
   */
  public static String[] getVerilogExtensions() {
    return ms_verilogExtensions;
  }

  /**
   * Gets extensions of Verilog template files.
   * 
   * @return array of Verilog template file extensions
   */
  public static String[] getVerilogTemplateExtensions() {
    return ms_verilogTemplateExtensions;
  }

  /**
   * Gets extensions of Versal VDP file types.
   * 
   * @return array of Versal VDP file extensions
   */
  public static String[] getVersalVdpExtensions() {
    return ms_vdpVersalExtensions;
  }

  /**
   * Gets extensions of VHDL file types.
   * 
   * @return array of VHDL file extensions
   */
  public static String[] getVhdlExtensions() {
    return ms_vhdlExtensions;
  }

  /**
   * Gets extensions of VHDL template files.
   * 
   * @return array of VHDL template file extensions
   */
  public static String[] getVhdlTemplateExtensions() {
    return ms_vhdlTemplateExtensions;
  }

  /**
   * Gets extensions of Verilog header file types.
   * 
   * @return array of Verilog header file extensions
   */
  public static String[] getVHeaderExtensions() {
    return ms_verilogHeaderExtensions;
  }

  /**
   * Gets the extensions of the vitis IDE project files.
   * 
   * @return extensions of the vitis IDE project files
   */
  public static String[] getVitisIdeProjectExtensions() {
    return ms_vitisIdeProjectExtensions;
  }

  /**
   * Gets the extensions of the vitis IDE report files.
   * 
   * @return extensions of the vitis IDE report files
   */
  public static String[] getVitisIdeReportsExtensions() {
    return ms_vitisIdeReportsExtensions;
  }

  /**
   * Gets extensions of Vivado checkpoint file types.
   * 
   * @return array of Vivado checkpoint file extensions
   */
  public static String[] getVivadoCheckpointExtensions() {
    return new String[] { DCP };
  }

  public static String[] getVivadoExtensions() {
    return new String[] { XPR };
  }

  /**
   * Gets extensions of Vivado setting files.
   * 
   * @return array of extensions for a Vivado setting file
   */
  public static String[] getVivadoSettingsExtensions() {
    return new String[] { INI };
  }

  /**
   * Gets extensions of Vivado waveform configuration file types.
   * 
   * @return array of Vivado waveform configuration file extensions
   */
  public static String[] getWaveformConfigurationExtensions() {
    return new String[] { WCFG };
  }

  /**
   * Gets extensions of Vivado waveform database file types.
   * 
   * @return array of Vivado waveform database file extensions
   */
  public static String[] getWaveformDatabaseExtensions() {
    return new String[] { WDB };
  }

  /**
   * Gets extensions of Vivado waveform file types.
   * 
   * @return array of Vivado waveform file extensions
   */
  public static String[] getWaveformExtensions() {
    return new String[] { WDB, WCFG };
  }

  /**
   * Gets extensions of XCF files.
   * 
   * @return array of XCF file extensions
   */
  public static String[] getXcfExtensions() {
    return ms_xcfExtensions;
  }

  /**
   * Gets an array of the FRANK XCLBIN binary file extension
   * 
   * @return the frank xclbin binary file extension
   */
  public static String[] getXclBinReportExtensions() {
    return ms_xclBinSummaryReportExtensions;
  }

  /**
   * Gets extensions of XDC file types.
   * 
   * @return array of XDC file extensions
   */
  public static String[] getXdcExtensions() {
    return ms_xdcExtensions;
  }

  /**
   * Gets extensions of Xilinx Graphics Data files.
   * 
   * @return array of XGD file extensions
   */
  public static String[] getXgdExtensions() {
    return new String[] { XGD };
  }

  /**
   * Gets extensions of ISE project files file.
   * 
   * @return array of extensions for a ISE project file
   */
  public static String[] getXiseExtensions() {
    return new String[] { XISE };
  }

  /**
   * Gets extensions of XPE static power estimation file types.
   * 
   * @return array of XPE file extensions
   */
  public static String[] getXpeExtensions() {
    return new String[] { XPE };
  }

  /**
   * Gets extensions of XPFM files.
   * 
   * @return array of XPFM file extensions
   */
  public static String[] getXpfmExtensions() {
    return ms_xpfmExtensions;
  }

  /**
   * Gets extensions of XST project files file.
   * 
   * @return array of extensions for a XST project file
   */
  public static String[] getXstExtensions() {
    return new String[] { XST };
  }

  /**
   * Determines whether the specified file is an aie compile summary file.
   * 
   * @param file file to check
   * @return true if the file is an aie compile summary file
   */
  public static boolean isAieCompileSummaryReportFile(
      File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getAieCompileSummaryReportExtensions());
  }

  /**
   * Determines whether the specified file is an aie profile report file.
   * 
   * @param file file to check
   * @return true if the file is an aie profile report file
   */
  public static boolean isAieProfileReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getAieProfileReportExtensions());
  }

  /**
   * Determines whether the specified file is an aie profile report file.
   * 
   * @param file file to check
   * @param isValidateFileName true if the file name should be validated to decide
   * @return true if the file is an aie profile report file
   */
  public static boolean isAieProfileReportFile(File file, boolean isValidateFileName) {
    if (!isValidateFileName) {
      return isAieProfileReportFile(file);
    }
    // The extension check runs first, so the name check is reached only for zip files.
    return isAieProfileReportFile(file)
           && HFileUtils.containsFileName(file, FRANK_AIE_PROFILE_REPORT_FILE_NAME, true);
  }

  /**
   * Determines whether the specified file is an aie run summary file.
   * 
   * @param file file to check
   * @return true if the file is an aie run summary file
   */
  public static boolean isAieRunSummaryReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getAieRunSummaryReportExtensions());
  }

  /**
   * Determines whether the specified file is an aie trace report file.
   * 
   * @param file file to check
   * @return true if the file is an aie trace report file
   */
  public static boolean isAieTraceReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getAieTraceReportExtensions());
  }

  /**
   * Determines whether the specified file is an aie trace report file.
   * 
   * @param file file to check
   * @param isValidateFileName true if the file name should be validated to decide
   * @return true if the file is an aie trace report file
   */
  public static boolean isAieTraceReportFile(File file, boolean isValidateFileName) {
    if (!isValidateFileName) {
      return isAieTraceReportFile(file);
    }
    // The name must contain either the "system" or the "hardware" marker in addition to a waveform
    // extension.
    return isAieTraceReportFile(file)
           && (HFileUtils.containsFileName(file, FRANK_AIE_TRACE_SYSTEM_REPORT_FILE_NAME, true)
               || HFileUtils.containsFileName(file, FRANK_AIE_TRACE_HARDWARE_REPORT_FILE_NAME,
                                              true));
  }

  /**
   * Determines whether the specified file is an application timeline report file.
   * 
   * @param file file to check
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return true if the file is an application timeline report file
   */
  public static boolean isApplicationTimelineReportFile(File file,
      boolean isIncludeCsvExtension) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getApplicationTimelineReportExtensions(isIncludeCsvExtension));
  }

  /**
   * Determines whether the specified file is an low overhead profile report file.
   * 
   * @param file file to check
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return true if the file is an low overhead profile report file
   */
  public static boolean isLowOverheadProfileReportFile(File file,
      boolean isIncludeCsvExtension) {
    String ext = HFileUtils.getExtension(file);
    // This check uses the application timeline extensions, so it gives the same answer as
    // isApplicationTimelineReportFile.
    return isExtension(ext, getApplicationTimelineReportExtensions(isIncludeCsvExtension));
  }

  /**
   * Determines whether the specified file is an application timeline report file.
   * 
   * @param file file to check
   * @param isIncludeCsvExtension true if csv extension should be included
   * @param isValidateFileName true if the file name should be validated to decide
   * @return true if the file is an application timeline report file
   */
  public static boolean isApplicationTimelineReportFile(File file, boolean isIncludeCsvExtension,
      boolean isValidateFileName) {
    if (!isValidateFileName) {
      return isApplicationTimelineReportFile(file, isIncludeCsvExtension);
    }

    return isApplicationTimelineReportFile(file, isIncludeCsvExtension)
           && HFileUtils.containsFileName(file, FRANK_APPLICATION_TIMELINE_REPORT_FILE_NAME, true);
  }

  /**
   * Determines whether the specified file extension is a summary file archive file extension.
   * 
   * @param ext file extension
   * @return true if the file extension is a summary file archive file extension
   */
  public static boolean isArchiveExtension(String ext) {
    return isExtension(ext, getArchiveExtensions());
  }

  /**
   * Determines whether the specified file is considered a binary file.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is considered a binary file
   */
  public static boolean isBinaryExtension(String ext) {
    return isExtension(ext, getBinaryExtensions());
  }

  /**
   * Determines whether the specified file is considered a binary file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file contents are considered binary
   */
  public static boolean isBinaryFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isBinaryExtension(ext);
  }

  /**
   * Determines whether the specified file is a bitstream file.
   * 
   * @return <code>true</code> if the file is a bitstream file
   */
  public static boolean isBitstreamExtension(String ext) {
    // Uses the list that includes PDI, so "pdi" counts as a bitstream here.
    return isExtension(ext, getBitstreamExtensions2());
  }

  /**
   * Determines whether the specified file is a Block Diagram file.
   * 
   * @param ext - extension to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isBlockDesignExtension(String ext) {
    return isExtension(ext, getBdExtensions());
  }

  /**
   * Determines whether the specified extension is a block RAM memory map file extension.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is a BMM file
   */
  public static boolean isBmmExtension(String ext) {
    return isExtension(ext, getBmmExtensions());
  }

  /**
   * Determines whether the specified extension is a build summary report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a build summary report file extension
   */
  public static boolean isBuildSummaryReportExtension(String ext) {
    return isExtension(ext, getBuildSummaryReportExtensions());
  }

  /**
   * Determines whether the specified file is a build summary report file.
   * 
   * @param file file to check
   * @return true if the file is a build summary report file
   */
  public static boolean isBuildSummaryReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isBuildSummaryReportExtension(ext);
  }

  /**
   * Determines whether the specified file is a bus plot zip file.
   * 
   * @param file file to check
   * @return true if the file is a bus plot zip file
   */
  public static boolean isBusPlotZipFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isIlaExtension(ext);
  }

  /**
   * Determines if the specified extension is a C file extension.
   * 
   * @param ext - extension to check
   * @return <code>true</code> if the file extension is a C file extension
   */
  public static boolean isCExtension(String ext) {
    return isExtension(ext, getCExtensions());
  }

  /**
   * Determines if the specified file is a C file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a C file
   */
  public static boolean isCFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isCExtension(ext);
  }

  /**
   * Determines whether the specified file is an IP core file. Includes both configurable IP and IP compositions
   * (including Core Generator and System Generator files).
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isCoreOrCompositeIPFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isIPExtension(ext);
  }

  /**
   * Determines whether the specified file extension is a comma separated value file extension.
   * 
   * @param ext file extension
   * @return true if the file extension is a comma separated value file extension
   */
  public static boolean isCsvExtension(String ext) {
    return isExtension(ext, getCsvExtensions());
  }

  /**
   * Determines whether the specified file has a comma separated value file extension.
   * 
   * @param file input file
   * @return true if the file extension is a comma separated value file extension
   */
  public static boolean isCSVFile(File file) {
    // An exact, case-sensitive comparison: "CSV" is rejected here, while isCsvExtension accepts
    // it.
    return CSV.equals(HFileUtils.getExtension(file));
  }

  /**
   * Determines whether the specified extension is a C++ file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isCxxExtension(String ext) {
    return isExtension(ext, getCxxExtensions());
  }

  /**
   * Determines whether the specified file is a C++ file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isCxxFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isCxxExtension(ext);
  }

  /**
   * Determines whether the specified file is an C source file.
   * 
   * @param file file to check
   * @param isIncludeHeaderFileExtensions true if header file extensions should be included
   * @param isIncludeOpenCLFileExtensions true if cl extensions should be included
   * @return true of the specified file is recognized as a C source file
   */
  public static boolean isCSourceFile(File file, boolean isIncludeHeaderFileExtensions,
      boolean isIncludeOpenCLFileExtensions) {
    String ext = HFileUtils.getExtension(file);
    return isCSourceExtension(ext, isIncludeHeaderFileExtensions, isIncludeOpenCLFileExtensions);
  }

  /**
   * Determines if the specified file extension is an acceptable extension for any file type which also allows C code.
   * 
   * @param ext - extension to check
   * @param isIncludeHeaderFileExtensions true if header file extensions should be included
   * @param isIncludeOpenCLFileExtensions true if cl extensions should be included
   * @return <code>true</code> if the file extension supports the use of C source files
   */
  public static boolean isCSourceExtension(String ext, boolean isIncludeHeaderFileExtensions,
      boolean isIncludeOpenCLFileExtensions) {
    if (!Strings.isValid(ext)) {
      return false;
    }
    String[] extensions =
                        getCSourceFileExtensions(isIncludeHeaderFileExtensions,
                                                 isIncludeOpenCLFileExtensions);
    for (String e : extensions) {
      // The comparison ignores case. An invalid extension was already rejected above.
      if (e.equalsIgnoreCase(ext)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Determines whether the specified file is a device specification file.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isDsaExtension(String ext) {
    return isExtension(ext, getDsaExtensions());
  }

  /**
   * Determines whether the specified file is an EDIF file.
   * 
   * @return <code>true</code> if the file is an EDIF file
   */
  public static boolean isEdifExtension(String ext) {
    return isExtension(ext, getEdifExtensions());
  }

  /**
   * Determines if the specified file is an EDIF file.
   * 
   * @param file file being stated
   * @return <code>true</code> if the file is an EDIF file
   */
  public static boolean isEdifFile(File file) {
    // A null file gives false instead of reaching the extension lookup.
    return file != null && isExtension(file, getEdifExtensions());
  }

  /**
   * Determines if the file corresponds to an executable (*.elf) file.
   * 
   * @return boolean indicating whether the passed file is a executable.
   */
  public static boolean isElfExtension(String ext) {
    return isExtension(ext, getElfExtensions());
  }

  /**
   * Determines whether the specified extension is an estimate report file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isEstimateReportExtension(String ext) {
    return isExtension(ext, getEstimateReportExtensions());
  }

  /**
   * Determines whether the specified file is an estimate report file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isEstimateReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isEstimateReportExtension(ext);
  }

  /**
   * Checks whether a file extension is one of the provided file extensions. The check is done case insensitive.
   * 
   * @param file file to be check
   * @param extensions array of extensions to compare the extension of the file to
   * @return true if the extension of the file is one of the provided extensions
   */
  public static boolean isExtension(File file, String[] extensions) {
    return isExtension(HFileUtils.getExtension(file), extensions);
  }

  /**
   * Checks whether the file extension is one of the provided file extensions. The check is done case insensitive.
   * 
   * @param ext file extension to check
   * @param extensions array of extensions to compare the extension of the file to
   * @return true if the extension of the file is one of the provided extensions
   */
  public static boolean isExtension(String ext, String[] extensions) {
    // A null or invalid extension never matches. The comparison ignores case, so "VHD" matches
    // "vhd".
    if (!Strings.isValid(ext)) {
      return false;
    }
    // An empty extension array always gives false. This is the case for the block design, sysgen
    // and System Verilog lists until their setters are called.
    for (String ex : extensions) {
      if (ext.equalsIgnoreCase(ex)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Determines whether the specified extension is an aie compile summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isAieCompileSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_AIECOMPILE_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a compile summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isCompileSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_COMPILE_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a link summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isLinkSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_LINK_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a package summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isPackageSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_PACKAGE_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a flexml summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isFlexmlSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_FLEXML_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a frank report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a frank report file extension
   */
  public static boolean isFrankReportExtension(String ext) {
    return isExtension(ext, ms_frankReportsExtensions);
  }

  /**
   * Determines whether the specified file is a frank report file.
   * 
   * @param file file to check
   * @return true if the file is a frank report file
   */
  public static boolean isFrankReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    if (!Strings.isValid(ext)) {
      return false;
    }
    // C/C++ and OpenCL sources (including headers) are also accepted as report files
    return isFrankReportExtension(ext) || isCSourceExtension(ext, true, true);
  }

  /**
   * Determines whether the specified file is a frank report files.
   * 
   * @param files list of files to check
   * @return true if each file is a frank report file
   */
  public static boolean isFrankReportFiles(List<File> files) {
    // A null or empty list gives false. Otherwise every file must pass, and the first failure ends
    // the loop.
    if (!HCollectionUtils.isValid(files)) {
      return false;
    }

    for (File file : files) {
      if (!isFrankReportFile(file)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Determines whether the specified file is a frank report files.
   * 
   * @param files files to check
   * @return true if each file is a frank report file
   */
  public static boolean isFrankReportFiles(String[] files) {
    // Each string is treated as a path. A null or empty array gives false.
    if (!HCollectionUtils.isValid(files)) {
      return false;
    }

    for (String file : files) {
      if (!isFrankReportFile(new File(file))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Determines whether the specified extension is a frank report files extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a frank report files extension
   */
  public static boolean isFrankReportHolderExtension(String ext) {
    return isExtension(ext, getFrankReportHolderExtensions());
  }

  /**
   * Determines whether the specified file is a frank report files file.
   * 
   * @param file file to check
   * @return true if the file is a frank report files file
   */
  public static boolean isFrankReportHolderFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isFrankReportHolderExtension(ext);
  }

  /**
   * Determines whether the specified file is a frank report files file.
   * 
   * @param files list of files to check
   * @return true if each file is a frank report files file
   */
  public static boolean isFrankReportHolderFiles(List<File> files) {
    // Same rule as isFrankReportFiles: false for an empty list, and every file must match.
    if (!HCollectionUtils.isValid(files)) {
      return false;
    }

    for (File file : files) {
      if (!isFrankReportHolderFile(file)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Determines whether the specified file is a frank report files file.
   * 
   * @param files files to check
   * @return true if each file is a frank report files file
   */
  public static boolean isFrankReportHolderFiles(String[] files) {
    if (!HCollectionUtils.isValid(files)) {
      return false;
    }

    for (String file : files) {
      if (!isFrankReportHolderFile(new File(file))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Determines whether the specified extension is a run summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isRunSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_RUN_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a aie run summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isAieRunSummaryExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_AIERUN_SUMMARY });
  }

  /**
   * Determines whether the specified extension is a frank summary file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isFrankSummaryExtension(String ext) {
    return isExtension(ext, ms_frankSummaryExtensions);
  }

  /**
   * Determines whether the specified file is a frank summary file.
   * 
   * @param file to check
   * @return boolean indicating whether the passed file is a frank summary file.
   */
  public static boolean isFrankSummaryFile(String file) {
    // An invalid string gives false before a File is built.
    return Strings.isValid(file) && isFrankSummaryFile(new File(file));
  }

  /**
   * Determines whether the specified file is a frank summary file.
   * 
   * @param file file to check
   * @return boolean indicating whether the passed file is a frank summary file.
   */
  public static boolean isFrankSummaryFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isFrankSummaryExtension(ext);
  }

  /**
   * Gets the summary file extension from the summary file archive.
   * 
   * @param fileName name of the summary file archive
   * @return summary file extension from the summary file archive
   */
  public static String getFrankSummaryFileExtFromArchive(String fileName) {
    // Example: "a.compile_summary.archive" gives "compile_summary".
    return HFileUtils.getExtension(removeArchiveExt(fileName));
  }

  /**
   * Determines whether the specified file is an archived summary file.
   * 
   * @param file file to check
   * @return boolean indicating whether the passed file is an archived summary file.
   */
  public static boolean isFrankSummaryFileArchive(String file) {
    return Strings.isValid(file) && isFrankSummaryFileArchive(new File(file));
  }

  /**
   * Determines whether the specified file is an archived summary file.
   * 
   * @param file file to check
   * @return boolean indicating whether the passed file is an archived summary file.
   */
  public static boolean isFrankSummaryFileArchive(File file) {
    // The file must not be null, because its name is read without a check.
    String fileName = file.getName();
    String archiveExt = HFileUtils.getExtension(fileName);
    // This comparison is case-sensitive, unlike isExtension, so a name ending in ".ARCHIVE" is
    // rejected.
    if (!FRANK_ARCHIVE.equals(archiveExt)) {
      return false;
    }

    // -- get summary file extension
    fileName = removeArchiveExt(fileName);
    // After the archive ending is stripped, the inner extension must be one of the five summary
    // kinds. For example, "x.link_summary.archive" returns true, while "x.archive" and
    // "x.txt.archive" return false.
    String summaryExt = HFileUtils.getExtension(fileName);

    // -- ensure summary file is within archive name
    return Arrays.asList(getSummaryFileArchiveExtensions())
                 .contains(String.format("%s.%s", summaryExt, archiveExt));
  }

  /**
   * Removes the archive file ending.
   * 
   * @param fileName file name
   * @return file name without archive file ending
   */
  public static String removeArchiveExt(String fileName) {
    // Only an ending ".archive" is stripped, because of the $ anchor. For example,
    // "a.run_summary.archive" becomes "a.run_summary", and a name without that ending is returned
    // unchanged.
    return fileName.replaceAll(String.format(".%s$", FRANK_ARCHIVE), "");
  }

  /**
   * Determines whether the specified extension is a FRANK XCLBIN file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isFrankXclBinExtension(String ext) {
    return isExtension(ext, new String[] { FRANK_XCLBIN });
  }

  /**
   * Determines whether the specified file is a frank xclbin file.
   * 
   * @param file to check
   * @return boolean indicating whether the passed file is a xclbin.
   */
  public static boolean isFrankXclBinFile(String file) {
    return Strings.isValid(file) && isFrankXclBinFile(new File(file));
  }

  /**
   * Determines whether the specified file is a frank xclbin file.
   * 
   * @param file file to check
   * @return boolean indicating whether the passed file is a xclbin.
   */
  public static boolean isFrankXclBinFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isFrankXclBinExtension(ext);
  }

  /**
   * Determines if the file is a Xilinx Graphics Data file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is a Xilinx Graphics Data file
   */
  public static boolean isGraphicsData(File file) {
    return isXgdFile(file);
  }

  /**
   * Determines if the file extension is a Xilinx Graphics Data file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Xilinx Graphics Data file
   */
  public static boolean isGraphicsDataExtension(String ext) {
    return isXgdExtension(ext);
  }

  /**
   * Determines whether the specified file is a guidance report file.
   * 
   * @param file file to check
   * @return true if the file is a guidance report file
   */
  public static boolean isGuidanceReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getGuidanceReportExtensions());
  }

  /**
   * Determines whether the specified file is a guidance report file.
   * 
   * @param file file to check
   * @param isValidateFileName true if the file name should be validated to decide
   * @return true if the file is a guidance report file
   */
  public static boolean isGuidanceReportFile(File file, boolean isValidateFileName) {
    if (!isValidateFileName) {
      return isGuidanceReportFile(file);
    }
    // Requires both a pb extension and the "profile_guidance" name.
    return isGuidanceReportFile(file)
           && HFileUtils.containsFileName(file, FRANK_GUIDANCE_REPORT_FILE_NAME, true);
  }

  /**
   * Determines whether the specified extension is a C header file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHExtension(String ext) {
    return isExtension(ext, getHExtensions());
  }

  /**
   * Determines whether the specified file is a C header file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isHExtension(ext);
  }

  /**
   * Determines whether the specified extension is a hls synthesis report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a hls synthesis report file extension
   */
  public static boolean isHlsSynthesisReportExtension(String ext) {
    return isExtension(ext, getHlsSynthesisReportExtensions());
  }

  /**
   * Determines whether the specified file is a hls synthesis report file.
   * 
   * @param file file to check
   * @return true if the file is a hls synthesis report file
   */
  public static boolean isHlsSynthesisReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isHlsSynthesisReportExtension(ext);
  }

  /**
   * Determines whether the specified extension is a hypertext file extension.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHtmlExtension(String ext) {
    return isExtension(ext, getHtmlExtensions());
  }

  /**
   * Determines whether the specified file is a hypertext file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHtmlFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isHtmlExtension(ext);
  }

  /**
   * Determines whether the specified extension is a extended C header file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHxxExtension(String ext) {
    return isExtension(ext, getHxxExtensions());
  }

  /**
   * Determines whether the specified file is a extended C header file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isHxxFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isHxxExtension(ext);
  }

  /**
   * Determines whether the specified extension is a json file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a json file extension
   */
  public static boolean isJsonExtension(String ext) {
    return isExtension(ext, new String[] { JSON });
  }

  /**
   * Determines whether the specified file is a json file.
   * 
   * @param file file to check
   * @return true if the file is a json file
   */
  public static boolean isJsonFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isJsonExtension(ext);
  }

  /**
   * Determines whether the specified extension is an ILA bus plot file extension.
   * 
   * @param extentsion file extension to test
   * @return true if the extension is a ILA bus plot file extension
   */
  public static boolean isIlaBusPlotDataExtension(String extentsion) {
    return isExtension(extentsion, getIlaBusPlotDataExtension());
  }

  /**
   * Determines whether the specified extension is an ILA file extension.
   * 
   * @param ext file extension to check
   * @return <code>true</code> if the file is an ILA file
   */
  public static boolean isIlaExtension(String ext) {
    return isExtension(ext, getIlaExtension());
  }

  /**
   * Determines whether the specified file is an IP core file. Does not include composite IP (such as configurable and
   * block design)
   * 
   * @param ext file extension to check
   * @return <code>true</code> if the file is an IP core file
   */
  public static boolean isIPCoreExtension(String ext) {
    return isExtension(ext, getIPCoreExtensions());
  }

  /**
   * Determines whether the specified file is an IP core file. Includes both configurable IP and IP compositions
   * (including Core Generator and System Generator files).
   * 
   * @param ext file extension to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isIPExtension(String ext) {
    return isExtension(ext, getIPExtensions());
  }

  /**
   * Determines whether the specified file is an IP core file. Does not include composite IP (such as configurable and
   * block design)
   * 
   * @param file file to check
   * @return <code>true</code> if the file is an IP core file
   */
  public static boolean isIPFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isIPCoreExtension(ext);
  }

  /**
   * Determines whether the specified extension is a journal file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a journal file extension.
   */
  public static boolean isJournalExtension(String ext) {
    return isExtension(ext, getJournalExtensions());
  }

  /**
   * Determines whether the specified file is a journal file.
   * 
   * @param file file to test
   * @return true if the file is a journal file.
   */
  public static boolean isJournalFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isJournalExtension(ext);
  }

  public static boolean isLabEditionProjectExtension(String ext) {
    return isExtension(ext, getLabEditionExtensions());
  }

  public static boolean isLabEditionProjectFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isLabEditionProjectExtension(ext);
  }

  /**
   * Determines whether the specified file extension is a log report file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file extension is a LOG report file extension
   */
  public static boolean isLogReportExtension(String ext) {
    return isExtension(ext, getLogReportExtensions());
  }

  /**
   * Determines whether the specified file is a log report file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is LOG report file
   */
  public static boolean isLogReportFile(File file) {
    return isLogReportExtension(HFileUtils.getExtension(file));
  }

  /**
   * Determines whether the specified extension is considered a memory file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file extension is a memory file extension
   */
  public static boolean isMemoryExtension(String ext) {
    return isExtension(ext, getMemoryExtensions());
  }

  /**
   * Determines whether the specified extension is considered a memory initialization file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file extension is a memory initialization file extension
   */
  public static boolean isMifExtension(String ext) {
    return isExtension(ext, getMifExtensions());
  }

  /**
   * Determines whether the specified file is a NCF constraint file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isNcfExtension(String ext) {
    return isExtension(ext, getNcfExtensions());
  }

  /**
   * Determines whether the specified file is a NCF constraint file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isNcfFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isNcfExtension(ext);
  }

  /**
   * Determines whether the specified file is a netlist file (EDIF, NGC, System Verilog or structural Verilog).
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is a netlist file
   */
  public static boolean isNetlistExtension(String ext) {
    // Always uses the non-RTL netlist set, which includes structural Verilog.
    return isExtension(ext, getNetlistExtensions(false));
  }

  /**
   * Determines whether the specified extension is considered a NGC file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the extension is considered a NGC extension
   */
  public static boolean isNgcExtension(String ext) {
    return isExtension(ext, getNgcExtensions());
  }

  /**
   * Determines whether the specified file is a NGC file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a NGC file
   */
  public static boolean isNGCFile(File file) {
    // A case-sensitive comparison against "ngc" that does not depend on the NGC-enabled setting.
    return "ngc".equals(HFileUtils.getExtension(file));
  }

  /**
   * Determines whether the specified extension is considered a NGO file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the extension is considered a NGO extension
   */
  public static boolean isNgoExtension(String ext) {
    return isExtension(ext, getNgoExtensions());
  }

  /**
   * Determines whether the specified file is an OpenCL file.
   * 
   * @param ext extension to which to compare
   * @return <code>true</code> if the extension should be considered an OpenCL file
   */
  public static boolean isOpenCLExtension(String ext) {
    return isExtension(ext, getOpenCLExtensions());
  }

  /**
   * Determines if the specified file is an OpenCL file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is an OpenCL file
   */
  public static boolean isOpenCLFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isOpenCLExtension(ext);
  }

  /**
   * Determines whether the specified file is an operation trace report file.
   * 
   * @param file file to test
   * @return true if the file is an operation trace report file
   */
  public static boolean isOperationTraceReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getOperationTraceReportExtensions());
  }

  /**
   * Determines whether the specified file is an operation trace report file. The file name is not validated.
   * 
   * @param file file to check
   * @param isValidateFileName not used
   * @return true if the file is an operation trace report file
   */
  public static boolean isOperationTraceReportFile(File file, boolean isValidateFileName) {
    String ext = HFileUtils.getExtension(file);
    return isExtension(ext, getOperationTraceReportExtensions());
  }

  /**
   * Determines whether the specified extension is a PNG file extension.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isPngExtension(String ext) {
    return isExtension(ext, new String[] { PNG });
  }

  /**
   * Determines whether the specified file is a PNG file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isPngFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isPngExtension(ext);
  }

  /**
   * Determines whether the specified file is a PDF file.
   * 
   * @param file input file
   * @return true if the file extension is a PDF file extension
   */
  public static boolean isPdfFile(File file) {
    // A case-sensitive comparison, as in isCSVFile.
    return PDF.equals(HFileUtils.getExtension(file));
  }

  /**
   * Determines if the specified file extension is a PDI file extension.
   * 
   * @param ext - extension of the file
   * @return <code>true</code> if the file has an PDI file extension
   */
  public static boolean isPdiExtension(String ext) {
    return isExtension(ext, getPdiExtensions());
  }

  /**
   * Determines if the specified file is a placed and routed design file.
   * 
   * @param ext - extension of the file
   * @return <code>true</code> if the file has an NCD file extension
   */
  public static boolean isPlacementExtension(String ext) {
    return isExtension(ext, getPlacementExtensions());
  }

  /**
   * Determines whether the specified file is a post-synthesis device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a post-synthesis device utilization table report file
   */
  public static boolean isPostSynthesisDeviceUtilizationTableReportFile(File file) {
    // Names are lowercased, so the markers match in any case. Device reports must contain "util"
    // and must not contain "kernel_util_", which keeps them separate from the accel reports below.
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTableReportFile(file) && name.contains("util_synthed")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-synthesis device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a post-synthesis device utilization text report file
   */
  public static boolean isPostSynthesisDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTextReportFile(file) && name.contains("util_synthed")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a placed device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a placed device utilization table report file
   */
  public static boolean isPostPlacedDeviceUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTableReportFile(file) && name.contains("util_placed")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a placed device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a placed device utilization text report file
   */
  public static boolean isPostPlacedDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTextReportFile(file) && name.contains("util_placed")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-routing device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a post-routing device utilization table report file
   */
  public static boolean isPostRoutedDeviceUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTableReportFile(file) && name.contains("util_routed")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-routing device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a post-routing device utilization text report file
   */
  public static boolean isPostRoutedDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    // The text variant requires "util_routed_" with a trailing underscore. For example,
    // "x_util_routed_y.rpt" matches and "x_util_routed.rpt" does not.
    return isDeviceUtilizationTextReportFile(file) && name.contains("util_routed_")
           && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-synthesis slr device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a post-synthesis slr device utilization table report file
   */
  public static boolean isPostSynthesisSlrDeviceUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    // SLR reports need both the stage marker and "slr_util". A name with "kernel_util_" is still
    // excluded.
    return isDeviceUtilizationTableReportFile(file) && name.contains("_synthed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-synthesis slr device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a post-synthesis slr device utilization text report file
   */
  public static boolean isPostSynthesisSlrDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTextReportFile(file) && name.contains("_synthed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-placed slr device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a post-placed slr device utilization table report file
   */
  public static boolean isPostPlacedSlrDeviceUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTableReportFile(file) && name.contains("_placed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-placed slr device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a post-placed slr device utilization text report file
   */
  public static boolean isPostPlacedSlrDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTextReportFile(file) && name.contains("_placed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-routed slr device utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a post-routed slr device utilization text report file
   */
  public static boolean isPostRoutedSlrDeviceUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTextReportFile(file) && name.contains("_routed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a post-routed slr device utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a post-routed slr device utilization table report file
   */
  public static boolean isPostRoutedSlrDeviceUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isDeviceUtilizationTableReportFile(file) && name.contains("_routed")
           && name.contains("slr_util") && !name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a placed accel utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a placed accel utilization table report file
   */
  public static boolean isPostPlacedAccelUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    // Accel reports are the inverse of the device reports: the name must contain "kernel_util_".
    return isAccelUtilizationTableReportFile(file) && name.contains("_placed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a placed accel utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a placed accel utilization text report file
   */
  public static boolean isPostPlacedAccelUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isAccelUtilizationTextReportFile(file) && name.contains("_placed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a routed accel utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a routed accel utilization text report file
   */
  public static boolean isPostRoutedAccelUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isAccelUtilizationTextReportFile(file) && name.contains("_routed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a routed accel utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a routed accel utilization table report file
   */
  public static boolean isPostRoutedAccelUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isAccelUtilizationTableReportFile(file) && name.contains("_routed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a synthesized accel utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is a synthesized accel utilization text report file
   */
  public static boolean isPostSynthesisAccelUtilizationTextReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isAccelUtilizationTextReportFile(file) && name.contains("_synthed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a synthesized accel utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is a synthesized accel utilization table report file
   */
  public static boolean isPostSynthesisAccelUtilizationTableReportFile(File file) {
    String name = file.getName().toLowerCase();
    return isAccelUtilizationTableReportFile(file) && file.getName().toLowerCase().contains("_synthed")
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified extension is considered a native PROM file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isPrmExtension(String ext) {
    return isExtension(ext, getPrmExtensions());
  }

  /**
   * Determines whether the specified file is a profile summary report file.
   * 
   * @param file file to test
   * @param isIncludeCsvExtension true if csv extension should be included
   * @return true if the file is a profile summary report file
   */
  public static boolean isProfileSummaryReportFile(File file, boolean isIncludeCsvExtension) {
    String ext = HFileUtils.getExtension(file);

    // Special Case for check .pb and .pb3 file
    if (ext.equals(PB) || PROTOBUF3.equals(ext)) {
      String name = HFileUtils.getNameWithoutExtension(file);

      // We only consider .pb and .pb3 file as Profile Summary File only when it is named "profile_summary" or "opencl_summary"
      return (name.equalsIgnoreCase(FRANK_PROFILE_SUMMARY_REPORT_FILE_NAME)
              || name.equalsIgnoreCase(FRANK_PROFILE_SUMMARY_OCL_REPORT_FILE_NAME));
    }

    // Other files are decided by extension alone: xprf always, and csv only when requested.
    return isExtension(ext, getProfileSummaryReportExtensions(isIncludeCsvExtension));
  }

  /**
   * Determines if the specified extension is considered a protobuf file.
   * 
   * @param ext - extension to check
   * @return <code>true</code> if the extension is considered a protobuf file extension
   */
  public static boolean isProtobufExtension(String ext) {
    return isExtension(ext, getProtobufExtensions());
  }

  /**
   * Determines whether the specified file is a protobuf file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is protobuf file
   */
  public static boolean isProtobufFile(File file) {
    String ext = HFileUtils.getExtension(file);
    // Accepts only the exact lowercase "pb" and "pb3".
    return (PB.equals(ext) || PROTOBUF3.equals(ext));
  }

  /**
   * Determines whether the specified file is a device map protobuf file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is device map protobuf file
   */
  public static boolean isDeviceMapFile(File file) {
    // Example: "my_kernel_service.pb" returns true. The base name is lowercased before the suffix
    // test.
    return isProtobufFile(file) && HFileUtils.getNameWithoutExtension(file).toLowerCase().endsWith(FRANK_DEVICE_MAP_FILE_NAME);
  }

  /**
   * Determines if the specified extension is considered a rtl kernel file.
   * 
   * @param ext - extension to check
   * @return <code>true</code> if the extension is considered a rtl kernel file extension
   */
  public static boolean isRTLKernelExtension(String ext) {
    return isExtension(ext, getRTLKernelExtensions());
  }

  /**
   * Determines whether the specified file is an RTL kernel file.
   * 
   * @param file file to check
   * @return true if the file is an RTL kernel file
   */
  public static boolean isRTLKernelFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isRTLKernelExtension(ext);
  }

  /**
   * Determines whether the specified extension is a run summary report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a run summary report file extension
   */
  public static boolean isRunSummaryReportExtension(String ext) {
    return isExtension(ext, getRunSummaryReportExtensions());
  }

  /**
   * Determines whether the specified file is a run summary report file.
   * 
   * @param file file to check
   * @return true if the file is a run summary report file
   */
  public static boolean isRunSummaryReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isRunSummaryReportExtension(ext);
  }

  /**
   * Determines whether the specified extension is a script extension. Windows batch files are included regardless of
   * the operating system.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is a script file
   */
  public static boolean isScriptExtension(String ext) {
    return isExtension(ext, getScriptWindowsExtensions());
  }

  /**
   * Determines if the specified file is a shell script file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a script file
   */
  public static boolean isScriptFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isScriptExtension(ext);
  }

  /**
   * Determines whether the specified file is a SDC file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isSdcExtension(String ext) {
    return isExtension(ext, getSdcExtensions());
  }

  /**
   * Determines whether the specified file is a SDC file type.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isSdcFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isSdcExtension(ext);
  }

  /**
   * Determines whether the specified file is a SDK platform file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isSDKPlatformExtension(String ext) {
    return isExtension(ext, getSDKPlatformExtensions());
  }

  /**
   * Determines whether the specified file is a SDK platform file type.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isSDKPlatformFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isSDKPlatformExtension(ext);
  }

  public static boolean isStrExtension(String ext) {
    return isExtension(ext, getStrExtensions());
  }

  /**
   * Determines whether the specified extension is a system diagram report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a system diagram report file extension
   */
  public static boolean isSystemDiagramReportExtension(String ext) {
    return isExtension(ext, getSystemDiagramReportExtensions());
  }

  /**
   * Determines whether the specified file is a system diagram report file.
   * 
   * @param file file to check
   * @return true if the file is a system diagram report file
   */
  public static boolean isSystemDiagramReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isSystemDiagramReportExtension(ext);
  }

  /**
   * Determines whether the specified file is a System Verilog file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a System Verilog file
   */
  public static boolean isSystemVerilogExtension(String ext) {
    return isExtension(ext, getSystemVerilogExtensions());
  }

  /**
   * Determines if the specified file is a System Verilog file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a System Verilog file
   */
  public static boolean isSystemVerilogFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isSystemVerilogExtension(ext);
  }

  /**
   * Determines whether the specified file is a System Verilog file.
   * 
   * @param file file to check
   * @param isDefaultExt true to check against the default .sv and .svp extensions only
   * @return <code>true</code> if the file is a System Verilog file
   */
  public static boolean isSystemVerilogFile(File file, boolean isDefaultExt) {
    if (!isDefaultExt) {
      return isSystemVerilogFile(file);
    }
    String ext = HFileUtils.getExtension(file);
    // The default check accepts only "sv" and "svp", whatever System Verilog extensions are
    // configured.
    return Strings.isValid(ext) && (ext.equalsIgnoreCase(SV) || ext.equalsIgnoreCase(SVP));
  }

  /**
   * Determines whether the specified extension is a Tcl file.
   * 
   * @param ext - extension to test
   * @return <code>true</code> if the file has an Tcl extension
   */
  public static boolean isTclExtension(String ext) {
    return isExtension(ext, getTclExtensions());
  }

  /**
   * Determines if the specified file is a TCL file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a TCL file
   */
  public static boolean isTclFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isTclExtension(ext);
  }

  /**
   * Determines whether the specified file is considered a text file.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file contents are considered text
   */
  public static boolean isTextExtension(String ext) {
    return isExtension(ext, getTextExtensions());
  }

  /**
   * Determines if the provided file is a plain text file.
   * 
   * @param file file to be checked
   * @return <code>true</code> if the file is considered a text file
   */
  public static boolean isTextFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isTextExtension(ext);
  }

  /**
   * Determines whether the specified extension is a timing summary report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is a timing summary report file extension
   */
  public static boolean isTimingSummaryReportExtension(String ext) {
    return isExtension(ext, getTimingSummaryExtensions());
  }

  /**
   * Determines whether the specified file is a timing summary report file.
   * 
   * @param file file to check
   * @return true if the file is a timing summary report file
   */
  public static boolean isTimingSummaryReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isTimingSummaryReportExtension(ext);
  }

  /**
   * Determines whether the specified file is a Trigger State Machine file type.
   * 
   * @param file file to check
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isTriggerStateMachineFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isTsmExtension(ext);
  }

  /**
   * Determines whether the specified extension is a Trigger State Machine file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isTsmExtension(String ext) {
    return isExtension(ext, getTsmExtensions());
  }

  /**
   * Determines whether the specified name represents a UCF file.
   * 
   * @param fileName name of the file
   * @return <code>true</code> if the file name ends with .ucf; otherwise <code>false</code>
   */
  public static boolean isUcf(String fileName) {
    // An invalid name gives false before its extension is taken.
    if (!Strings.isValid(fileName)) {
      return false;
    }
    String ext = HFileUtils.getExtension(fileName);
    return Strings.isValid(ext) && isUcfExtension(ext);
  }

  /**
   * Determines whether the specified file is a .ucf file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isUcfExtension(String ext) {
    return isExtension(ext, getUcfExtensions());
  }

  /**
   * Determines whether the specified file is a UCF file.
   * 
   * @param file file to check
   * @return true if the file is a UCF file
   */
  public static boolean isUcfFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isUcfExtension(ext);
  }

  /**
   * Determines whether the specified extension is an utilization table report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is an utilization table report file extension
   */
  public static boolean isAccelUtilizationTableReportExtension(String ext) {
    return isExtension(ext, getAccelUtilizationTableReportExtensions());
  }

  /**
   * Determines whether the specified file is an utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is an utilization table report file
   */
  public static boolean isAccelUtilizationTableReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    String name = file.getName().toLowerCase();
    // The table form requires an xutil extension and "kernel_util_" in the lowercased name.
    return Strings.isValid(ext) && isAccelUtilizationTableReportExtension(ext)
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified extension is an utilization table report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is an utilization table report file extension
   */
  public static boolean isDeviceUtilizationTableReportExtension(String ext) {
    return isExtension(ext, getDeviceUtilizationTableReportExtensions());
  }

  /**
   * Determines whether the specified extension is an utilization text report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is an utilization text report file extension
   */
  public static boolean isDeviceUtilizationTextReportExtension(String ext) {
    return isExtension(ext, getDeviceUtilizationTextReportExtensions());
  }

  /**
   * Determines whether the specified file is an utilization table report file.
   * 
   * @param file file to check
   * @return true if the file is an utilization table report file
   */
  public static boolean isDeviceUtilizationTableReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    String name = file.getName().toLowerCase();
    // Example: "full_util_routed.pb" passes this check, and "summary.pb" does not, because it
    // lacks "util".
    return Strings.isValid(ext) && isDeviceUtilizationTableReportExtension(ext)
           && name.contains(FRANK_UTILIZATION_FILE_NAME);
  }

  /**
   * Determines whether the specified file is an utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is an utilization text report file
   */
  public static boolean isDeviceUtilizationTextReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    String name = file.getName().toLowerCase();
    return Strings.isValid(ext) && isDeviceUtilizationTextReportExtension(ext) && name.contains(FRANK_UTILIZATION_FILE_NAME);
  }

  /**
   * Determines whether the specified extension is an utilization text report file extension.
   * 
   * @param ext extension to test
   * @return true if the extension is an utilization text report file extension
   */
  public static boolean isAccelUtilizationTextReportExtension(String ext) {
    return isExtension(ext, getAccelUtilizationTextReportExtensions());
  }

  /**
   * Determines whether the specified file is an utilization text report file.
   * 
   * @param file file to check
   * @return true if the file is an utilization text report file
   */
  public static boolean isAccelUtilizationTextReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    String name = file.getName().toLowerCase();
    return Strings.isValid(ext) && isAccelUtilizationTextReportExtension(ext)
           && name.contains(FRANK_UTILIZATION_KERNEL_FILE_NAME);
  }

  /**
   * Determines whether the specified file is a Verilog file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Verilog file
   */
  public static boolean isVerilogExtension(String ext) {
    // Verilog templates (veo) count as Verilog here.
    return isExtension(ext, getVerilogExtensions()) || isExtension(ext, getVerilogTemplateExtensions());
  }

  /**
   * Determines if the specified file is a Verilog file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is a Verilog file
   */
  public static boolean isVerilogFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVerilogExtension(ext);
  }

  /**
   * Determines whether the specified file is a VHDL file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file has is a VHDL file
   */
  public static boolean isVhdlExtension(String ext) {
    // VHDL templates (vho) count as VHDL here.
    return isExtension(ext, getVhdlExtensions()) || isExtension(ext, getVhdlTemplateExtensions());
  }

  /**
   * Determines whether the specified file is a VHDL file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file has is a VHDL file
   */
  public static boolean isVhdlFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVhdlExtension(ext);
  }

  /**
   * Determines whether the specified file is a Verilog header file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Verilog header file
   */
  public static boolean isVHeaderExtension(String ext) {
    return isExtension(ext, getVHeaderExtensions());
  }

  /**
   * Determines if a given file is a verilog header file.
   * 
   * @param file file for which to check the extension
   * @return Boolean indicating whether the file is a verilog header one.
   */
  public static boolean isVHeaderFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVHeaderExtension(ext);
  }

  /**
   * Determines whether the specified file extension is a vitis IDE project file extension.
   * 
   * @param ext extension to test
   * @return true if the file extension is a vitis IDE project file extension
   */
  public static boolean isVitisIdeProjectExtension(String ext) {
    return isExtension(ext, getVitisIdeProjectExtensions());
  }

  /**
   * Determines whether the specified file is a vitis IDE project file.
   * 
   * @param file file to check
   * @return true if the file is a vitis IDE project file
   */
  public static boolean isVitisIdeProjectFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVitisIdeProjectExtension(ext);
  }

  /**
   * Determines whether the specified file extension is a vitis IDE report file extension.
   * 
   * @param ext extension to test
   * @return true if the file extension is a vitis IDE report file extension
   */
  public static boolean isVitisIdeReportExtension(String ext) {
    return isExtension(ext, getVitisIdeReportsExtensions());
  }

  /**
   * Determines whether the specified file is a vitis IDE report file.
   * 
   * @param file file to check
   * @return true if the file is a vitis IDE report file
   */
  public static boolean isVitisIdeReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVitisIdeReportExtension(ext);
  }

  /**
   * Determines whether the specified file is a Vivado checkpoint file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Vivado checkpoint file
   */
  public static boolean isVivadoCheckpointExtension(String ext) {
    return isExtension(ext, getVivadoCheckpointExtensions());
  }

  /**
   * Determines if the provided file is a Vivado checkpoint file
   * 
   * @param file file to be checked
   * @return <code>true</code> if the file is considered a Vivado checkpoint file
   */
  public static boolean isVivadoCheckpointFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVivadoCheckpointExtension(ext);
  }

  /**
   * Checks if the input file name is a Vivado project file name.
   * 
   * @param fileName path to the project file
   * @return true if the file name is a Vivado Project file name
   */
  public static boolean isVivadoProject(String fileName) {
    String ext = HFileUtils.getExtension(fileName);
    return Strings.isValid(ext) && isVivadoProjectExtension(ext);
  }

  /**
   * Determines whether the specified file is a Vivado Project file.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is considered a Vivado Project file
   */
  public static boolean isVivadoProjectExtension(String ext) {
    return isExtension(ext, getVivadoExtensions());
  }

  /**
   * Determines whether the specified file is a Vivado Project file.
   * 
   * @param file file to be checked
   * @return <code>true</code> if the file is considered a Vivado Project file
   */
  public static boolean isVivadoProjectFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVivadoProjectExtension(ext);
  }

  /**
   * Determines whether the specified file is a Vivado setting file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Vivado setting file
   */
  public static boolean isVivadoSettingExtension(String ext) {
    return isExtension(ext, getVivadoSettingsExtensions());
  }

  /**
   * Determines if the provided file is a Vivado settings file.
   * 
   * @param file to be checked
   * @return <code>true</code> if the file is considered a Vivado settings file
   */
  public static boolean isVivadoSettingsFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isVivadoSettingExtension(ext);
  }
  
  /**
   * Determines whether the specified file is a Vivado waveform configuration file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Vivado waveform configuration file
   */
  public static boolean isWaveformConfigurationExtension(String ext) {
    return isExtension(ext, getWaveformConfigurationExtensions());
  }

  /**
   * Determines whether the file is a Vivado waveform configuration file.
   * 
   * @param file to be checked
   * @return <code>true</code> if the file isa Vivado waveform configuration file
   */
  public static boolean isWaveformConfigurationFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isWaveformConfigurationExtension(ext);
  }

  /**
   * Determines whether the specified file is a Vivado waveform database file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Vivado waveform database file
   */
  public static boolean isWaveformDatabaseExtension(String ext) {
    return isExtension(ext, getWaveformDatabaseExtensions());
  }

  /**
   * Determines whether the file is a Vivado waveform database file.
   * 
   * @param file to be checked
   * @return <code>true</code> if the file is a Vivado waveform database file
   */
  public static boolean isWaveformDatabaseFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isWaveformDatabaseExtension(ext);
  }

  /**
   * Determines whether the specified file is a Vivado waveform file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is a Vivado waveform file
   */
  public static boolean isWaveformExtension(String ext) {
    return isExtension(ext, getWaveformExtensions());
  }

  /**
   * Determines whether the file is a Vivado waveform file.
   * 
   * @param file to be checked
   * @return <code>true</code> if the file is a Vivado waveform file
   */
  public static boolean isWaveformFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isWaveformExtension(ext);
  }
  /**
   * Determines if the specified file is a Vivado waveform configuration file.
   * 
   * @param ext extension of the file
   * @return <code>true</code> if the specified file is an iSim waveform configuration file
   */
  public static boolean isWcfgbExtension(String ext) {
    return isExtension(ext, new String[] { WCFG });
  }

  /**
   * Determines if the specified file is a Vivado waveform database file.
   * 
   * @param ext extension of the file
   * @return <code>true</code> if the specified file is an iSim waveform database file
   */
  public static boolean isWdbExtension(String ext) {
    return isExtension(ext, new String[] { WDB });
  }

  /**
   * Determines whether the specified file is an XCF file.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is an XCF file file
   */
  public static boolean isXcfExtension(String ext) {
    return isExtension(ext, getXcfExtensions());
  }

  /**
   * Determines whether the specified file is a XCF file.
   * 
   * @param file file to check
   * @return true if the file is a XCF file
   */
  public static boolean isXCFFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXcfExtension(ext);
  }

  /**
   * Determines whether the specified extension is a FRANK XCLBIN summary report file extension.
   * 
   * @param ext extension
   * @return <code>true</code> if the file extension is recognized as such
   */
  public static boolean isXclBinSummaryReportExtension(String ext) {
    return isExtension(ext, getXclBinReportExtensions());
  }

  /**
   * Determines whether the specified file is a FRANK XCLBIN file.
   * 
   * @param file file to check
   * @return true if the file is a FRANK XCLBIN file
   */
  public static boolean isXclBinSummaryReportFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXclBinSummaryReportExtension(ext);
  }

  /**
   * Determines if the specified extension is an XDC constraint file extension.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file is an XDC constraint file
   */
  public static boolean isXdcExtension(String ext) {
    return isExtension(ext, getXdcExtensions());
  }

  /**
   * Determines if the specified file is an XDC constraint file.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is an XDC constraint file
   */
  public static boolean isXdcFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXdcExtension(ext);
  }

  /**
   * Determines if the file extension is a Xilinx Graphics Data file.
   * 
   * @param ext file extension
   * @return <code>true</code> if the file is a Xilinx Graphics Data file
   */
  public static boolean isXgdExtension(String ext) {
    return isExtension(ext, getXgdExtensions());
  }

  /**
   * Determines if the file is a Xilinx Graphics Data file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is a Xilinx Graphics Data file
   */
  public static boolean isXgdFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXgdExtension(ext);
  }

  /**
   * Determines whether the specified extension is an XML file extension.
   * 
   * @param ext - extension to test
   * @return <code>true</code> if the file is an XML file
   */
  public static boolean isXmlExtension(String ext) {
    return isExtension(ext, new String[] { XML });
  }

  /**
   * Determines if the provided file is an XML file.
   * 
   * @param file - file to check
   * @return <code>true</code> if the file is a XML file
   */
  public static boolean isXmlFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXmlExtension(ext);
  }

  /**
   * Determines if the specified file is an XPFM file file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is an XPFM file file
   */
  public static boolean isXpfmExtension(String ext) {
    return isExtension(ext, getXpfmExtensions());
  }

  /**
   * Determines if the specified file is an XPFM file file type.
   * 
   * @param ext - file extension
   * @return <code>true</code> if the file is an XPFM file file
   */
  public static boolean isXPFMExtension(String ext) {
    return isExtension(ext, getXpfmExtensions());
  }

  /**
   * Determines if the specified file is an XPFM file file type.
   * 
   * @param file file to check
   * @return <code>true</code> if the file is an XPFM file file
   */
  public static boolean isXPFMFile(File file) {
    String ext = HFileUtils.getExtension(file);
    return Strings.isValid(ext) && isXPFMExtension(ext);
  }

  /**
   * Determines whether the extension is an XPRF file extension.
   * 
   * @param ext extension to check
   * @return <code>true</code> if the file type is recognized
   */
  public static boolean isXprfExtension(String ext) {
    return isExtension(ext, new String[] { XPRF });
  }

  /**
   * Sets extensions of IP Integrator file types.
   * 
   * @param ext array of IP Integrator file extensions
   */
  public static void setBdExtensions(String[] ext) {
    // Replaces the shared array reference. Filters and lookups built afterwards use the new array,
    // while filters already created keep the extensions they were given.
    ms_bdExtensions = ext;
  }

  /**
   * Sets extensions of binary file types.
   * 
   * @param ext array of binary file extensions
   */
  public static void setBinaryExtensions(String[] ext) {
    // The replacement array is used as given. When NGC is disabled, getBinaryExtensions still
    // removes "ngc" from a copy of it.
    ms_binaryExtensions = ext;
  }

  /**
   * Sets extensions of comma separated value file types.
   * 
   * @param ext array of comma separated value file extensions
   */
  public static void setCsvExtensions(String[] ext) {
    ms_csvExtensions = ext;
  }

  /**
   * Sets extensions of EDIF file types.
   * 
   * @param ext array of EDIF file extensions
   */
  public static void setEdifExtensions(String[] ext) {
    ms_edifExtensions = ext;
  }

  /**
   * Sets extensions of ELF file types.
   * 
   * @param ext array of ELF extensions
   */
  public static void setElfExtensions(String[] ext) {
    ms_elfExtensions = ext;
  }

  /**
   * Sets extensions of NCF constraint file types.
   * 
   * @param ext array of NCF constraint file extensions
   */
  public static void setNcfExtensions(String[] ext) {
    ms_ncfExtensions = ext;
  }

  /**
   * Sets extensions of NGC file types.
   * 
   * @param ext array of NGC file extensions
   */
  public static void setNgcExtensions(String[] ext) {
    ms_ngcExtensions = ext;
  }

  /**
   * Sets extensions of native PROM file types.
   * 
   * @param ext array of native PROM file extensions
   */
  public static void setPrmExtensions(String[] ext) {
    ms_prmExtensions = ext;
  }

  /**
   * Sets extensions of System Generator file types
   * 
   * @param ext array of System Generator file extensions
   */
  public static void setSysgenExtensions(String[] ext) {
    ms_sysgenExtensions = ext;
  }

  /**
   * Sets extensions of System Verilog file types.
   * 
   * @param ext array of System Verilog extensions
   */
  public static void setSystemVerilogExtensions(String[] ext) {
    ms_systemVerilogExtensions = ext;
  }

  /**
   * Sets extensions of plain text file types.
   * 
   * @param ext array of plain text file extensions
   */
  public static void setTextExtensions(String[] ext) {
    ms_textExtensions = ext;
  }

  /**
   * Sets extensions of user constraint file types.
   * 
   * @param ext array of extensions for a user constraint file
   */
  public static void setUcfExtensions(String[] ext) {
    ms_ucfExtensions = ext;
  }

  /**
   * Sets extensions of Verilog file types.
   * 
   * @param ext array of Verilog file extensions
   */
  public static void setVerilogExtensions(String[] ext) {
    ms_verilogExtensions = ext;
  }

  /**
   * Sets extensions of Verilog template types.
   * 
   * @param ext array of Verilog template extensions
   */
  public static void setVerilogTemplateExtensions(String[] ext) {
    ms_verilogTemplateExtensions = ext;
  }

  /**
   * Sets extensions of VHDL file types.
   * 
   * @param ext array of VHDL file extensions
   */
  public static void setVhdlExtensions(String[] ext) {
    ms_vhdlExtensions = ext;
  }

  /**
   * Sets extensions of VHDL template file types.
   * 
   * @param ext array of VHDL template file extensions
   */
  public static void setVhdlTemplateExtensions(String[] ext) {
    ms_vhdlTemplateExtensions = ext;
  }

  /**
   * Sets extensions of Verilog header file types.
   * 
   * @param ext array of Verilog header file extensions
   */
  public static void setVHeaderExtensions(String[] ext) {
    ms_verilogHeaderExtensions = ext;
  }

  /**
   * Sets extensions of XCF file types.
   * 
   * @param ext array of XCF file extensions
   */
  public static void setXcfExtensions(String[] ext) {
    ms_xcfExtensions = ext;
  }

  @Override
  public String getDescription(File file) {
    // Returning null lets the look-and-feel supply its own description, as the FileView contract
    // allows.
    return null;
  }

  private Icon m_systemverilogIcon = HIcon.V_FILE.getIcon();
  private Icon m_vhdlIcon = HIcon.V_FILE.getIcon();
  private Icon m_vheaderIcon = HIcon.V_FILE.getIcon();
  private Icon m_configurableIPIcon;
  private Icon m_xgdIcon;
  private Icon m_netlistIcon = HIcon.NETLIST_FILE.getIcon();
  private Icon m_iseProjectIcon;
  private Icon m_xprProjectIcon = HIcon.XPR_FILE.getIcon();
  private Icon m_zipIcon = HIcon.ZIP_FILE.getIcon();
  private Icon m_pwrIcon = HIcon.POWER_ESTIMATION.getIcon();
  private Icon m_waveformIcon;
  private Icon m_simIcon;
  private Icon m_bitIcon = HIcon.RUN_BITGEN.getIcon();
  private Icon m_tclIcon;
  private Icon m_ucfIcon;
  private Icon m_tsmIcon;
  private Icon m_nkyIcon;
  private Icon m_timingIcon;
  private Icon m_settingsIcon;
  private Icon m_layoutIcon;
  private Icon m_floorplanIcon = HIcon.FLOORPLAN.getIcon();
  private Icon m_verilogIcon = HIcon.V_FILE.getIcon();
  private Icon m_xdlIcon;
  private Icon m_reportIcon;
  private Icon m_projNavIcon;
  private Icon m_kernelIcon;
  private Icon m_xclBinIcon;
  private Icon m_compileSummaryIcon;
  private Icon m_compileSummaryArchiveIcon;
  private Icon m_linkSummaryIcon;
  private Icon m_linkSummaryArchiveIcon;
  private Icon m_runIcon;
  private Icon m_runArchiveIcon;
  private Icon m_aieCompileSummaryIcon;
  private Icon m_aieCompileSummaryArchiveIcon;
  private Icon m_aieRunSummaryIcon;
  private Icon m_aieRunSummaryArchiveIcon;
  private Icon m_pprIcon;
  private Icon m_pdmIcon;

  /**
   * Loads the remaining icons once per view, so getIcon only hands out cached instances except in
   * the package and flexml summary branches.
   */
  public HFileView() {
    m_pdmIcon = HIcon.LOGO16.getIcon();
    m_timingIcon = HIcon.TIMING.getIcon();
    m_tclIcon = HIcon.SCRIPT.getIcon();
    m_ucfIcon = HIcon.CONSTRAINTS_FILE.getIcon();
    m_xdlIcon = HIcon.FLOORPLAN.getIcon();
    m_layoutIcon = HIcon.REPORT_OBJECT.getIcon();
    m_projNavIcon = HIcon.LOGO_FLAT.getIcon();
    m_iseProjectIcon = HIcon.ISE_PROJECT.getIcon();
    m_xgdIcon = HIcon.XILINX.getIcon();
    m_waveformIcon = HIcon.WAVEFORM.getIcon();
    m_configurableIPIcon = HIcon.IP_CUSTOMIZED.getIcon();
    m_reportIcon = HIcon.REPORT_OBJECT.getIcon();
    m_simIcon = HIcon.CLOCK.getIcon();
    m_tsmIcon = HIcon.TSM_FILE.getIcon();
    m_nkyIcon = HIcon.NKY_FILE.getIcon();
    m_settingsIcon = HIcon.PROJECT_SETTINGS.getIcon();
    m_kernelIcon = HIcon.FRANK_KERNEL.getIcon();
    m_xclBinIcon = HIcon.FRANK_BINARY_CONTAINER.getIcon();
    m_compileSummaryIcon = HIcon.FRANK_COMPILE_SUMMARY.getIcon();
    m_compileSummaryArchiveIcon = HIcon.FRANK_COMPILE_SUMMARY_ARCHIVE.getIcon();
    m_linkSummaryIcon = HIcon.FRANK_LINK_SUMMARY.getIcon();
    m_linkSummaryArchiveIcon = HIcon.FRANK_LINK_SUMMARY_ARCHIVE.getIcon();
    m_runIcon = HIcon.FRANK_RUN.getIcon();
    m_runArchiveIcon = HIcon.FRANK_RUN_SUMMARY_ARCHIVE.getIcon();
    m_aieCompileSummaryIcon = HIcon.FRANK_AIE_COMPILE_SUMMARY.getIcon();
    m_aieCompileSummaryArchiveIcon = HIcon.FRANK_AIE_COMPILE_SUMMARY_ARCHIVE.getIcon();
    m_aieRunSummaryIcon = HIcon.FRANK_AIE_RUN_SUMMARY.getIcon();
    m_aieRunSummaryArchiveIcon = HIcon.FRANK_AIE_RUN_SUMMARY_ARCHIVE.getIcon();
  }

  /**
   * Returns the icon for this file or type of file.
   * 
   * @param file file to get icon of
   * @return icon
   */
  @Override
  public Icon getIcon(File file) {
    // Summary files are recognised by what SummaryFile reports rather than by extension, and this
    // check runs before the extension lookup so that archived summaries get their archive icon.
    // Outside frank mode, and for directories or unreadable files, control falls through to the
    // extension lookup below.
    if (HSystem.isFrankMode() && file.isFile() && Files.isReadable(file.toPath())) {
      SummaryFile summaryFile = new SummaryFile(file);
      // A summary file that is not valid, or is valid but matches none of the five kinds, also
      // falls through to the extension lookup.
      if (summaryFile.isValidSummaryFile()) {
        if (summaryFile.isCompileSummary()) {
          return summaryFile.isArchive() ? m_compileSummaryArchiveIcon : m_compileSummaryIcon;
        } else if (summaryFile.isLinkSummary()) {
          return summaryFile.isArchive() ? m_linkSummaryArchiveIcon : m_linkSummaryIcon;
        } else if (summaryFile.isRunSummary()) {
          return summaryFile.isArchive() ? m_runArchiveIcon : m_runIcon;
        } else if (summaryFile.isAieCompileSummary()) {
          return summaryFile.isArchive() ? m_aieCompileSummaryArchiveIcon : m_aieCompileSummaryIcon;
        } else if (summaryFile.isAieRunSummary()) {
          return summaryFile.isArchive() ? m_aieRunSummaryArchiveIcon : m_aieRunSummaryIcon;
        }
      }
    }

    String ext = HFileUtils.getExtension(file);
    Icon icon = null;
    // Directories and files without an extension keep a null icon, so the Swing look-and-feel
    // draws its default icon for them.
    if (Strings.isValid(ext) && file.isFile()) {
      // The first matching branch wins, so the order of these tests decides the icon when an
      // extension belongs to more than one group. isVhdlExtension and isVerilogExtension also
      // accept the template extensions.
      if (isVhdlExtension(ext)) {
        icon = m_vhdlIcon;
      } else if (isVerilogExtension(ext)) {
        icon = m_verilogIcon;
      } else if (isSystemVerilogExtension(ext)) {
        icon = m_systemverilogIcon;
      } else if (isVHeaderExtension(ext)) {
        icon = m_vheaderIcon;
      } else if (isNetlistExtension(ext)) {
        icon = m_netlistIcon;
      } else if (isBmmExtension(ext)) {
        icon = m_reportIcon;
      } else if (ext.equals(FDB)) {
        icon = m_floorplanIcon;
      } else if (ext.equals(TCL)) {
        icon = m_tclIcon;
      } else if (ext.equals(TWR) || ext.equals(TWX)) {
        icon = m_timingIcon;
      } else if (isUcfExtension(ext) || isNcfExtension(ext) || isXcfExtension(ext)
                 || isSdcExtension(ext) || isXdcExtension(ext)) {
        icon = m_ucfIcon;
      } else if (ext.equals(XST)) {
        icon = m_projNavIcon;
      } else if (ext.equals(XISE)) {
        icon = m_iseProjectIcon;
      } else if (ext.equals(PRJ)) {
        icon = m_projNavIcon;
      } else if (ext.equals(XGD)) {
        icon = m_xgdIcon;
      } else if (ext.equals(WDB)) {
        icon = m_waveformIcon;
      } else if (ext.equals(WCFG)) {
        icon = m_waveformIcon;
      } else if (isIPCoreExtension(ext)) {
        icon = m_configurableIPIcon;
      } else if (isPlacementExtension(ext)) {
        icon = m_xdlIcon;
      } else if (ext.equals(LAYOUT)) {
        icon = m_layoutIcon;
      } else if (isBitstreamExtension(ext) || isPdiExtension(ext)) {
        icon = m_bitIcon;
      } else if (ext.equals(XPR)) {
        icon = m_xprProjectIcon;
      } else if (ext.equals(INI)) {
        icon = m_settingsIcon;
      } else if (ext.equals(DCP)) {
        icon = m_xprProjectIcon;
      } else if (ext.equals(ZIP)) {
        icon = m_zipIcon;
      } else if (ext.equals(PWR) || ext.equals(XPE)) {
        icon = m_pwrIcon;
      } else if (ext.equals(PDM_PROJECT_FILE_EXTENSION)) {
        icon = m_pdmIcon;
      } else if (ext.equals(VCD) || ext.equals(SAIF) || ext.equals(SETUP) || ext.equals(LIB)
                 || ext.equals(DAT)) {
        icon = m_simIcon;
      } else if (ext.equals(TSM)) {
        icon = m_tsmIcon;
      } else if (ext.equals(NKY) || ext.equals(NKZ)) {
        icon = m_nkyIcon;
      } else if (ext.equals(LPR)) {
        icon = m_xprProjectIcon;
      } else if (ext.equals(FRANK_COMPILE_SUMMARY)) {
        icon = m_compileSummaryIcon;
      } else if (ext.equals(FRANK_LINK_SUMMARY)) {
        icon = m_linkSummaryIcon;
      } else if (ext.equals(FRANK_RUN_SUMMARY)) {
        icon = m_runIcon;
      } else if (ext.equals(FRANK_AIECOMPILE_SUMMARY)) {
        icon = m_aieCompileSummaryIcon;
      } else if (ext.equals(FRANK_AIERUN_SUMMARY)) {
        icon = m_aieRunSummaryIcon;
      } else if (ext.equals(XO)) {
        icon = m_kernelIcon;
      } else if (ext.equals(FRANK_XCLBIN)) {
        icon = m_xclBinIcon;
      } else if (ext.equals(FRANK_PACKAGE_SUMMARY)) {
        // The icons for these two branches are fetched on every call instead of being cached in a
        // field.
        icon = HIcon.SIM_VHDL_PACKAGE.getIcon();
      } else if (ext.equals(FRANK_FLEXML_SUMMARY)) {
        icon = HIcon.FRANK_FLEXML_SUMMARY.getIcon();
      } else if (HSystem.isFrankMode()) {
        icon = HIcon.FRANK_REPORT_FILE.getIcon();
      }
    }

    return icon;
  }

  @Override
  public String getName(File file) {
    // Returning null makes the chooser show the name from the look-and-feel or file system.
    return null;
  }

  /**
   * Returns a description of the passed-in file.
   * 
   * @param file file to get type description for
   * @return type description
   */
  @Override
  public String getTypeDescription(File file) {
    // Uses the same extension mapping as the static lookup, so a file without a valid extension
    // gets a null description.
    String ext = HFileUtils.getExtension(file);
    return getTypeDescription(ext);
  }

  @Override
  public Boolean isTraversable(File file) {
    // Returning null leaves the traversable decision to the file system view.
    return null;
  }
}
