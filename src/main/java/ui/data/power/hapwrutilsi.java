/*
 * Declares the Java half of a JNI bridge to a native power-analysis library. Every member is a
 * static native method, and the only state is the set of native objects that long handles refer
 * to. Handles move through the signatures in one direction: a new_, create or createIter call
 * returns a long, later calls take that long as their first argument, and a matching delete_ call
 * takes it back. Vectors and iterators carry lists between Java and the analysis calls. Several of
 * those calls return void and take a second handle, so their output can only come back through it.
 */
package ui.data.power;

/**
 * All members are static, so callers use them through the class name. If the native library relies
 * on JNI's default name lookup rather than RegisterNatives, each method binds to a symbol built
 * from the package, class and method names, for example
 * Java_ui_data_power_hapwrutilsi_new_1TypeCmdsTuple, where JNI escapes each underscore in a Java
 * name as _1. Renaming the package, the class or a method then gives UnsatisfiedLinkError on first
 * call until the native side matches. The same error comes from calling any method before a
 * library exporting these symbols has been loaded.
 */
public class hapwrutilsi {

  /**
   * Builds a native three-part record from a String and two floats and returns its handle, which
   * the three TypeCmdsTuple_ readers below take to give each part back. A double must be cast
   * before it is passed, so 0.1 arrives as the nearest float, 0.100000001490116..., and that
   * narrowed value is what the reader returns.
   */
  public static final native long new_TypeCmdsTuple(String first, float second,float third);
  public static final native String TypeCmdsTuple_first(long tuple);
  public static final native float TypeCmdsTuple_second(long tuple);
  public static final native float TypeCmdsTuple_third(long tuple);

  /**
   * Creates a native list of tuple handles. push_back appends a handle made by new_TypeCmdsTuple,
   * size reports the count as a Java int, clear empties the list, and delete_VectorTypeCmdsTuple
   * is the list's own disposal call. The Item, Type, SourceType, IOBitInfo, BramInfo, Net,
   * ControlType and DeassertSrpcNet vectors below repeat this five-call shape.
   */
  public static final native long new_VectorTypeCmdsTuple();
  public static final native void delete_VectorTypeCmdsTuple(long vector);
  public static final native void VectorTypeCmdsTuple_push_back(long vector, long tuple);
  public static final native int VectorTypeCmdsTuple_size(long vector);
  public static final native void VectorTypeCmdsTuple_clear(long vector);
  /**
   * Returns an iterator handle that is separate from the list handle. The walk is: while
   * TypeCmdsTupleIter_hasNext(it) is true, take TypeCmdsTupleIter_next(it), then pass it to
   * delete_TypeCmdsTupleIter. Java cannot see whether a later push_back or clear on the same list
   * affects an open iterator, because that is decided natively.
   */
  public static final native long VectorTypeCmdsTuple_createIter(long vector);

  /**
   * Each call returns an element handle rather than an index, so the result can go straight to
   * TypeCmdsTuple_first, _second and _third.
   */
  public static final native long TypeCmdsTupleIter_next(long iter);
  public static final native boolean TypeCmdsTupleIter_hasNext(long iter);
  /**
   * The iterator has its own disposal call, apart from delete_VectorTypeCmdsTuple, so the list
   * handle and the iterator handle are released independently.
   */
  public static final native void delete_TypeCmdsTupleIter(long iter);
  
  /**
   * Unlike the tuple, the float pair is filled through setters after it is created. Each side is a
   * 32-bit float on the way in and on the way out.
   */
  public static final native void set_pairfloatfloat_first(long pair, float value);
  public static final native float get_pairfloatfloat_first(long pair);
  public static final native void set_pairfloatfloat_second(long pair, float value);
  public static final native float get_pairfloatfloat_second(long pair);
  /**
   * Because the constructor takes no values, the order is new_pairfloatfloat, then
   * set_pairfloatfloat_first and set_pairfloatfloat_second, then reads, then
   * delete_pairfloatfloat. Reading a side before it is set returns whatever the native constructor
   * left there.
   */
  public static final native long new_pairfloatfloat();
  public static final native void delete_pairfloatfloat(long pair);
  
  /**
   * These map iterators differ from the vector iterators: next returns nothing, so the current
   * entry is read through getKey, which gives a long handle, and getVal, which gives a float. The
   * IOBit and IOBus map iterators below have the same five signatures.
   */
  public static final native void ClockPowerMapIter_next(long iter);
  public static final native boolean ClockPowerMapIter_hasNext(long iter);
  public static final native long ClockPowerMapIter_getKey(long iter);
  public static final native float ClockPowerMapIter_getVal(long iter);
  public static final native void delete_ClockPowerMapIter(long iter);

  public static final native void IOBitPowerMapIter_next(long iter);
  public static final native boolean IOBitPowerMapIter_hasNext(long iter);
  public static final native long IOBitPowerMapIter_getKey(long iter);
  public static final native float IOBitPowerMapIter_getVal(long iter);
  public static final native void delete_IOBitPowerMapIter(long iter);

  public static final native void IOBusPowerMapIter_next(long iter);
  public static final native boolean IOBusPowerMapIter_hasNext(long iter);
  public static final native long IOBusPowerMapIter_getKey(long iter);
  public static final native float IOBusPowerMapIter_getVal(long iter);
  public static final native void delete_IOBusPowerMapIter(long iter);

  /**
   * ItemVector holds long elements, the same type new_HAPWRAnalysisItem returns. ItemIter_next
   * hands back a long of that kind, which the HAPWRAnalysisItem_ readers can take.
   */
  public static final native long new_ItemVector();
  public static final native void delete_ItemVector(long vector);
  public static final native void ItemVector_push_back(long vector, long item);
  public static final native int ItemVector_size(long vector);
  public static final native void ItemVector_clear(long vector);
  public static final native long ItemVector_createIter(long vector);

  public static final native long ItemIter_next(long iter);
  public static final native boolean ItemIter_hasNext(long iter);
  public static final native void delete_ItemIter(long iter);

  /**
   * TypeVector stores plain ints, and TypeIter_next returns an int, so its elements are values
   * rather than native objects and have no delete call of their own. Only the vector and its
   * iterator need disposal.
   */
  public static final native long new_TypeVector();
  public static final native void delete_TypeVector(long vector);
  public static final native void TypeVector_push_back(long vector, int type);
  public static final native int TypeVector_size(long vector);
  public static final native void TypeVector_clear(long vector);
  public static final native long TypeVector_createIter(long vector);

  public static final native int TypeIter_next(long iter);
  public static final native boolean TypeIter_hasNext(long iter);
  public static final native void delete_TypeIter(long iter);

  /**
   * Same int-valued shape as TypeVector. Its elements are compared at runtime with codes obtained
   * from the get_SRC_ methods, because those codes are not Java compile-time constants.
   */
  public static final native long new_SourceTypeVector();
  public static final native void delete_SourceTypeVector(long vector);
  public static final native void SourceTypeVector_push_back(long vector, int srcType);
  public static final native int SourceTypeVector_size(long vector);
  public static final native void SourceTypeVector_clear(long vector);
  public static final native long SourceTypeVector_createIter(long vector);

  public static final native int SourceTypeIter_next(long iter);
  public static final native boolean SourceTypeIter_hasNext(long iter);
  public static final native void delete_SourceTypeIter(long iter);

  /**
   * Elements are long handles. The HAPWRAnalysisIOBitInfo_ readers further down take a handle of
   * this type and return a name String and a net handle.
   */
  public static final native long new_IOBitInfoVector();
  public static final native void delete_IOBitInfoVector(long vector);
  public static final native void IOBitInfoVector_push_back(long vector, long info);
  public static final native int IOBitInfoVector_size(long vector);
  public static final native void IOBitInfoVector_clear(long vector);
  public static final native long IOBitInfoVector_createIter(long vector);

  public static final native long IOBitInfoIter_next(long iter);
  public static final native boolean IOBitInfoIter_hasNext(long iter);
  public static final native void delete_IOBitInfoIter(long iter);

  /**
   * Mirrors IOBitInfoVector for the BramInfo records. HAPWRAnalysisBramInfo_getName and _getNet
   * read the handles that BramInfoIter_next returns.
   */
  public static final native long new_BramInfoVector();
  public static final native void delete_BramInfoVector(long vector);
  public static final native void BramInfoVector_push_back(long vector, long info);
  public static final native int BramInfoVector_size(long vector);
  public static final native void BramInfoVector_clear(long vector);
  public static final native long BramInfoVector_createIter(long vector);

  public static final native long BramInfoIter_next(long iter);
  public static final native boolean BramInfoIter_hasNext(long iter);
  public static final native void delete_BramInfoIter(long iter);

  /**
   * Creates a record read by thirteen int getters. No method here sets those counts directly. The
   * methods that take a handle in a parameter named retBelCount are getNetlistResourceCount and
   * getInstResourceCount, and both return void, so those calls are how counts reach this record.
   * Because the getters return Java int, a count above 2147483647 cannot be represented.
   */
  public static final native long new_HAPWRBelCount();
  public static final native void delete_HAPWRBelCount(long count);
  public static final native int HAPWRBelCount_getLUTs(long count);
  public static final native int HAPWRBelCount_getFFs(long count);
  public static final native int HAPWRBelCount_getSRLs(long count);
  public static final native int HAPWRBelCount_getRAMs(long count);
  public static final native int HAPWRBelCount_getROMs(long count);
  public static final native int HAPWRBelCount_getBRAMs(long count);
  public static final native int HAPWRBelCount_getDSPs(long count);
  public static final native int HAPWRBelCount_getGTs(long count);
  public static final native int HAPWRBelCount_getCARRY4s(long count);
  public static final native int HAPWRBelCount_getSMUXs(long count);
  public static final native int HAPWRBelCount_getMCBs(long count);
  public static final native int HAPWRBelCount_getPCIEs(long count);
  public static final native int HAPWRBelCount_getTEMACs(long count);

  // SRC_* constants
  public static final native int get_SRC_ENGINE();
  /**
   * These getters return ints fixed by the native library, not Java compile-time constants. They
   * therefore cannot be used as case labels in a switch. Compare them with if/else, or copy them
   * into static fields once the library is loaded. The analysis methods whose names end in Src,
   * such as getEnvironSrc and getSignalRateSrcForNet, also return plain ints, which can be
   * compared with these.
   */
  public static final native int get_SRC_USER();	
  public static final native int get_SRC_SIMULATION();
  public static final native int get_SRC_CONSTRAINT();
  public static final native int get_SRC_ATTRIBUTE();
  public static final native int get_SRC_ESTIMATED();
  public static final native int get_SRC_USER_GROUP();
  public static final native int get_SRC_USER_DEFAULT();
  public static final native int get_SRC_ENGINE_DEFAULT();
  public static final native int get_SRC_CALCULATED();

  // HAPWRAnalysisAPI PX_* and PT_* constants
  public static final native int get_HAPWRAnalysisAPI_PX_BUS_TERMINAL();
  /**
   * The PX_ group comes from the same native enum holder as the PT_ group below. Neither group's
   * numeric values, nor how the two relate, is visible from Java.
   */
  public static final native int get_HAPWRAnalysisAPI_PX_TERMINAL();
  public static final native int get_HAPWRAnalysisAPI_PX_NET();
  public static final native int get_HAPWRAnalysisAPI_PX_INSTANCE();
  public static final native int get_HAPWRAnalysisAPI_PX_NOC_DATAPATH();
  /**
   * The PT_ values are ints, matching the int powerType parameter of getNetlistPower,
   * getInstPower, getHierNamePower and getPowerName. They are fetched by a separate JNI call each,
   * so code that uses several of them in a loop can read them once into locals rather than
   * crossing JNI on every pass.
   */
  public static final native int get_HAPWRAnalysisAPI_PT_CLOCK();
  public static final native int get_HAPWRAnalysisAPI_PT_CLOCK_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_SIGNAL();
  public static final native int get_HAPWRAnalysisAPI_PT_SIGNAL_DATA();
  public static final native int get_HAPWRAnalysisAPI_PT_SIGNAL_CE();
  public static final native int get_HAPWRAnalysisAPI_PT_SIGNAL_SR();
  public static final native int get_HAPWRAnalysisAPI_PT_LOGIC();
  public static final native int get_HAPWRAnalysisAPI_PT_BRAMS();
  public static final native int get_HAPWRAnalysisAPI_PT_URAM();
  public static final native int get_HAPWRAnalysisAPI_PT_GTM();
  public static final native int get_HAPWRAnalysisAPI_PT_HSADC();
  public static final native int get_HAPWRAnalysisAPI_PT_HSDAC();
  public static final native int get_HAPWRAnalysisAPI_PT_HSAMS();
  public static final native int get_HAPWRAnalysisAPI_PT_RFADC();
  public static final native int get_HAPWRAnalysisAPI_PT_RFDAC();
  public static final native int get_HAPWRAnalysisAPI_PT_RFAMS();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_FIR();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_CFR();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_DUC_DDC();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_FFT();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_MATRIX_FIR();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_NLF();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_PQ_DECIM();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_PQ_INTERP();
  public static final native int get_HAPWRAnalysisAPI_PT_DFE_PRACH();
  public static final native int get_HAPWRAnalysisAPI_PT_VDU();
  public static final native int get_HAPWRAnalysisAPI_PT_CPM();
  public static final native int get_HAPWRAnalysisAPI_PT_CPM5();
  public static final native int get_HAPWRAnalysisAPI_PT_CPM5N();
  public static final native int get_HAPWRAnalysisAPI_PT_MRMAC();
  public static final native int get_HAPWRAnalysisAPI_PT_DCMAC();
  public static final native int get_HAPWRAnalysisAPI_PT_HSC();
  public static final native int get_HAPWRAnalysisAPI_PT_MPRAM();
  public static final native int get_HAPWRAnalysisAPI_PT_XPIPE();
  public static final native int get_HAPWRAnalysisAPI_PT_XRAM();
  public static final native int get_HAPWRAnalysisAPI_PT_DSPS();
  public static final native int get_HAPWRAnalysisAPI_PT_CLKMGR();
  public static final native int get_HAPWRAnalysisAPI_PT_PLL();
  public static final native int get_HAPWRAnalysisAPI_PT_XPLL();
  public static final native int get_HAPWRAnalysisAPI_PT_X5PLL();
  public static final native int get_HAPWRAnalysisAPI_PT_DPLL();
  public static final native int get_HAPWRAnalysisAPI_PT_MMCM();
  public static final native int get_HAPWRAnalysisAPI_PT_PHASER();
  public static final native int get_HAPWRAnalysisAPI_PT_PHASERREF();
  public static final native int get_HAPWRAnalysisAPI_PT_PHASERCTRL();
  public static final native int get_HAPWRAnalysisAPI_PT_INFIFO();
  public static final native int get_HAPWRAnalysisAPI_PT_OUTFIFO();
  public static final native int get_HAPWRAnalysisAPI_PT_PHASERIN();
  public static final native int get_HAPWRAnalysisAPI_PT_PHASEROUT();
  public static final native int get_HAPWRAnalysisAPI_PT_PCIE_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_IO();
  public static final native int get_HAPWRAnalysisAPI_PT_GT_IP_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTXE2_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTPE2_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE2_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE3_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYE3_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE4_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYE4_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GTZE2_PCIE();
  public static final native int get_HAPWRAnalysisAPI_PT_GT_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_GTXE2();
  public static final native int get_HAPWRAnalysisAPI_PT_GTPE2();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE2();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE3();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYE3();
  public static final native int get_HAPWRAnalysisAPI_PT_GTHE4();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYE4();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYE5();
  public static final native int get_HAPWRAnalysisAPI_PT_GTYP();
  public static final native int get_HAPWRAnalysisAPI_PT_GTF();
  public static final native int get_HAPWRAnalysisAPI_PT_GTZE2();
  public static final native int get_HAPWRAnalysisAPI_PT_MCB_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_PPC_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_TEMAC_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_SYSMON();
  public static final native int get_HAPWRAnalysisAPI_PT_XADC();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7_PROCESSOR();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7_MEMORY();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7_IO();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7_PLL();
  public static final native int get_HAPWRAnalysisAPI_PT_PS7_AXI();
  public static final native int get_HAPWRAnalysisAPI_PT_PS8();
  public static final native int get_HAPWRAnalysisAPI_PT_CMAC();
  public static final native int get_HAPWRAnalysisAPI_PT_ILKN();
  public static final native int get_HAPWRAnalysisAPI_PT_VCU();
  public static final native int get_HAPWRAnalysisAPI_PT_HARD_IP();
  public static final native int get_HAPWRAnalysisAPI_PT_FE();
  public static final native int get_HAPWRAnalysisAPI_PT_HBM();
  public static final native int get_HAPWRAnalysisAPI_PT_NOC();
  public static final native int get_HAPWRAnalysisAPI_PT_AIE();
  public static final native int get_HAPWRAnalysisAPI_PT_AIE2();
  public static final native int get_HAPWRAnalysisAPI_PT_DDRMC();
  public static final native int get_HAPWRAnalysisAPI_PT_DDRMC5();
  public static final native int get_HAPWRAnalysisAPI_PT_NOC_DDRMC();
  public static final native int get_HAPWRAnalysisAPI_PT_PS9();
  public static final native int get_HAPWRAnalysisAPI_PT_PSXL();
  public static final native int get_HAPWRAnalysisAPI_PT_HNICX();
  public static final native int get_HAPWRAnalysisAPI_PT_TOTAL();
  public static final native int get_HAPWRAnalysisAPI_PT_QUIESCENT_PL();
  public static final native int get_HAPWRAnalysisAPI_PT_QUIESCENT_PS();
  public static final native int get_HAPWRAnalysisAPI_PT_QUIESCENT_HBM();
  public static final native int get_HAPWRAnalysisAPI_PT_QUIESCENT();
  /**
   * The ordering of PT_ values is set natively. Any Java loop that runs from one PT_ value up to
   * PT_MAX therefore depends on native numbering that this class does not show.
   */
  public static final native int get_HAPWRAnalysisAPI_PT_MAX();

  // HAPWRAnalysisAPI PS_* constants
  public static final native int get_HAPWRAnalysisAPI_PS_LOAD();
  /**
   * PS_ values are ints, the same type as the pwrSetting parameter of getPowerSettingName,
   * getPowerSettingUnits, getPowerSettingMin, getPowerSettingMax, getXPEDefault,
   * getPowerSettingDefault and getPowerSettingDefaultSrc.
   */
  public static final native int get_HAPWRAnalysisAPI_PS_IO_SIGNAL_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_IO_ENABLE_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_FF_SIGNAL_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_DSP_SIGNAL_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_BRAM_WRITE_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_BRAM_ENABLE_RATE();
  public static final native int get_HAPWRAnalysisAPI_PS_SET_PROB();
  public static final native int get_HAPWRAnalysisAPI_PS_RESET_PROB();
  public static final native int get_HAPWRAnalysisAPI_PS_ENABLE_PROB();
  public static final native int get_HAPWRAnalysisAPI_PS_CLK_FREQ();
  public static final native int get_HAPWRAnalysisAPI_PS_MAX();

  // HAPWRAnalysisAPI PE_* constants
  public static final native int get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP();
  /**
   * PE_ values are ints, the same type as the environ parameter of isRangeType, isListType, the
   * getEnvRange calls and getEnvList, and the pwrEnvironType parameter of getEnvironSrc.
   */
  public static final native int get_HAPWRAnalysisAPI_PE_THETA_JA();
  public static final native int get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP();
  public static final native int get_HAPWRAnalysisAPI_PE_THETA_SA();
  public static final native int get_HAPWRAnalysisAPI_PE_THETA_JB();
  public static final native int get_HAPWRAnalysisAPI_PE_BOARD_TEMP();
  public static final native int get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ();
  public static final native int get_HAPWRAnalysisAPI_PE_PROCESS_TYPE();
  public static final native int get_HAPWRAnalysisAPI_PE_DEVICE_GRADE();
  public static final native int get_HAPWRAnalysisAPI_PE_AIRFLOW();
  public static final native int get_HAPWRAnalysisAPI_PE_BOARD_LAYERS();
  public static final native int get_HAPWRAnalysisAPI_PE_BOARD_TYPE();
  public static final native int get_HAPWRAnalysisAPI_PE_HEAT_SINK();
  public static final native int get_HAPWRAnalysisAPI_PE_MAX();

  // HAPWRAnalysisAPI PC_* constants
  public static final native int get_HAPWRAnalysisAPI_PC_OVERALL();
  /**
   * The PC_ group is another runtime-fetched int set. Like the others, its members are only
   * comparable with ints returned from native calls, not with literals.
   */
  public static final native int get_HAPWRAnalysisAPI_PC_STATE();
  public static final native int get_HAPWRAnalysisAPI_PC_CLOCK();
  public static final native int get_HAPWRAnalysisAPI_PC_IO();
  public static final native int get_HAPWRAnalysisAPI_PC_INTERNAL();
  public static final native int get_HAPWRAnalysisAPI_PC_MODEL();
  public static final native int get_HAPWRAnalysisAPI_PC_MAX();

  // HAPWRAnalysisAPI TT_* constants
  public static final native int get_HAPWRAnalysisAPI_TT_IO_OUT();
  /**
   * TT_ codes are fetched one JNI call at a time, like the groups above. getToggleRateName takes
   * an int index, which is the type these codes have.
   */
  public static final native int get_HAPWRAnalysisAPI_TT_IO_BIDIREN();
  public static final native int get_HAPWRAnalysisAPI_TT_REGISTER();
  public static final native int get_HAPWRAnalysisAPI_TT_SHIFTREG();
  public static final native int get_HAPWRAnalysisAPI_TT_LUTRAM();
  public static final native int get_HAPWRAnalysisAPI_TT_LUT();
  public static final native int get_HAPWRAnalysisAPI_TT_DSP();
  public static final native int get_HAPWRAnalysisAPI_TT_BRAM_EN();
  public static final native int get_HAPWRAnalysisAPI_TT_BRAM_WREN();
  public static final native int get_HAPWRAnalysisAPI_TT_BRAM();
  public static final native int get_HAPWRAnalysisAPI_TT_GT_TX();
  public static final native int get_HAPWRAnalysisAPI_TT_GT_RX();

  // HAPWRAnalysisAPI ET_* constants
  public static final native int get_HAPWRAnalysisAPI_ET_BRAM();
  /**
   * ET_ codes are ints. getEnableRateName takes an int index of the same type.
   */
  public static final native int get_HAPWRAnalysisAPI_ET_BRAMWRITE();
  public static final native int get_HAPWRAnalysisAPI_ET_BIDI();
  public static final native int get_HAPWRAnalysisAPI_ET_OUTPUT();
  public static final native int get_HAPWRAnalysisAPI_ET_MAX();

  // HAPWRAnalysisAPI HS_* constants
  public static final native int get_HAPWRAnalysisAPI_HS_NONE();
  /**
   * HS_ codes are ints, while getHeatSink returns a String. Any mapping between the two is not
   * made in this class.
   */
  public static final native int get_HAPWRAnalysisAPI_HS_LOW();
  public static final native int get_HAPWRAnalysisAPI_HS_MEDIUM();
  public static final native int get_HAPWRAnalysisAPI_HS_HIGH();
  public static final native int get_HAPWRAnalysisAPI_HS_CUSTOM();

  /**
   * Creates the analysis object for one top cell view handle and returns the obj handle used by
   * the HAPWRAnalysisAPI_ methods that take one. delete_HAPWRAnalysisAPI is its disposal call. The
   * views and advisories it creates come back as separate longs, and the view has its own
   * delete_HAPWRAnalysisView.
   */
  public static final native long new_HAPWRAnalysisAPI(long topCellView);
  public static final native void delete_HAPWRAnalysisAPI(long obj);
  /**
   * setResult and deleteResult select a result by name and report their outcome only as a boolean.
   * getResult returns one String, and getResultsList returns void, so the list it produces has to
   * come back through the results handle.
   */
  public static final native boolean HAPWRAnalysisAPI_setResult(long obj, String name);
  public static final native String HAPWRAnalysisAPI_getResult(long obj);
  public static final native void HAPWRAnalysisAPI_getResultsList(long obj, long results);
  public static final native boolean HAPWRAnalysisAPI_deleteResult(long obj, String name);
  /**
   * Returns void. A failure to write filePath can reach Java only if the native side raises a Java
   * exception.
   */
  public static final native void HAPWRAnalysisAPI_saveResult(long obj, String filePath);
  public static final native long HAPWRAnalysisAPI_getTopCellView(long obj);
  public static final native String HAPWRAnalysisAPI_getTopCellViewName(long obj);
  /**
   * Boolean status queries on the analysis object. isPowerUpCurrent takes an int named part, while
   * isSupportedPart takes a long, so the two are not given the same kind of argument.
   */
  public static final native boolean HAPWRAnalysisAPI_isProtobuf(long obj);
  public static final native boolean HAPWRAnalysisAPI_isUserJunctionTemp(long obj);
  public static final native boolean HAPWRAnalysisAPI_isUserThetaJA(long obj);
  public static final native boolean HAPWRAnalysisAPI_isSupportedPart(long obj, long part);
  public static final native boolean HAPWRAnalysisAPI_isSupportedForPowerInst(long obj, long inst);
  public static final native boolean HAPWRAnalysisAPI_isSupportedForPowerNet(long obj, long net);
  public static final native boolean HAPWRAnalysisAPI_isMaxCurrentExceeded(long obj);
  public static final native boolean HAPWRAnalysisAPI_isPowerUpCurrent(long obj, int part);
  /**
   * The boolean flag is passed unchanged to native code, which decides what it selects. The same
   * (obj, flag) shape runs through the environment getters below and the unit and supply-voltage
   * getters further on. The same getter can return different values for true and false.
   */
  public static final native int HAPWRAnalysisAPI_getAirflow(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getLoad(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getAmbientTemp(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getJunctionTemp(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getThetaJB(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getBoardTemp(long obj, boolean flag);
  /**
   * The three thermal-margin readers take no flag, unlike the temperature getters around them.
   * getThermalMarginSrc and getThermalMarginInWattsSrc give their matching source codes.
   */
  public static final native float HAPWRAnalysisAPI_getThermalMargin(long obj);
  public static final native float HAPWRAnalysisAPI_getThermalMarginInWatts(long obj);
  public static final native float HAPWRAnalysisAPI_getThermalMarginMax(long obj);
  public static final native float HAPWRAnalysisAPI_getThetaJA(long obj, boolean flag);
  public static final native float HAPWRAnalysisAPI_getThetaSA(long obj, boolean flag);
  /**
   * Heat sink, board type, board layers, grade and process come back as Strings, not codes. A
   * caller comparing them must use String.equals, not ==.
   */
  public static final native String HAPWRAnalysisAPI_getHeatSink(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getBoardType(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getBoardLayers(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getDeviceGrade(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getProcessType(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getCharacterizationStatus(long obj);
  public static final native String HAPWRAnalysisAPI_getCharacterizationVersion(long obj);
  public static final native String HAPWRAnalysisAPI_getCharacterizationDate(long obj);
  /**
   * Power for one powerType can be asked for in three ways: by netlist handle, by instance handle,
   * or by hierarchical name String. The first two need a native handle, and the third needs only
   * text.
   */
  public static final native float HAPWRAnalysisAPI_getNetlistPower(long obj, long netlist, int powerType);
  public static final native float HAPWRAnalysisAPI_getInstPower(long obj, long inst, int powerType);
  public static final native float HAPWRAnalysisAPI_getHierNamePower(long obj, String hierName, int powerType);
  /**
   * Returns void, so the hierarchy names have to come back through the hierList handle the caller
   * passes in.
   */
  public static final native void HAPWRAnalysisAPI_getHierList(long obj, long hierList);
  public static final native String HAPWRAnalysisAPI_getPowerName(long obj, int powerType);
  /**
   * Takes only obj and returns nothing, so its effect can only be seen through later reads on the
   * same analysis object.
   */
  public static final native void HAPWRAnalysisAPI_calculateHierarchyPower(long obj);
  /**
   * Fills the caller's typeCmds handle. VectorTypeCmdsTuple is the list type here whose name
   * matches; its items read back as one String and two floats through the TypeCmdsTuple_ readers.
   */
  public static final native void HAPWRAnalysisAPI_getTypeCmds(long obj, long typeCmds);
  public static final native int HAPWRAnalysisAPI_getResetConstraint(long obj);
  /**
   * Returns an int source code for one environment setting. useFlag is passed through like the
   * flag in the getters above.
   */
  public static final native int HAPWRAnalysisAPI_getEnvironSrc(long obj, int pwrEnvironType, boolean useFlag);
  public static final native int HAPWRAnalysisAPI_getThermalMarginSrc(long obj);
  public static final native int HAPWRAnalysisAPI_getThermalMarginInWattsSrc(long obj);
  public static final native int HAPWRAnalysisAPI_getSupplyVoltageSrc(long obj, int se, boolean flag);
  public static final native int HAPWRAnalysisAPI_getPowerSettingDefaultSrc(long obj, int pwrSetting);
  /**
   * Unit names come back as Strings per call. They can be paired with the float values from the
   * matching getters when a number is shown.
   */
  public static final native String HAPWRAnalysisAPI_getPowerUnit(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getVoltageUnit(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getCurrentUnit(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getCapUnit(long obj, boolean flag);
  /**
   * An environment setting's allowed values can be read in two ways: a float min and max pair, or
   * a list written into the caller's envList handle. isRangeType and isListType report which
   * answer applies to a given environ int.
   */
  public static final native boolean HAPWRAnalysisAPI_isRangeType(long obj, int environ);
  public static final native boolean HAPWRAnalysisAPI_isListType(long obj, int environ);
  public static final native float HAPWRAnalysisAPI_getEnvRangeMin(long obj,int environ);
  public static final native float HAPWRAnalysisAPI_getEnvRangeMax(long obj, int environ);
  /**
   * Variants of the range bounds keyed additionally by a grade String. getDeviceGrade returns a
   * String of that type.
   */
  public static final native float HAPWRAnalysisAPI_getEnvRangeMinByGrade(long obj, int environ, String grade);
  public static final native float HAPWRAnalysisAPI_getEnvRangeMaxByGrade(long obj, int environ, String grade);
  /**
   * getEnvList and getAirflowList report an outcome boolean, and their values come back through
   * the list handle passed in. getAirflowList is keyed by a power setting int rather than an
   * environ int.
   */
  public static final native boolean HAPWRAnalysisAPI_getEnvList(long obj, long envList, int environ);
  public static final native boolean HAPWRAnalysisAPI_getAirflowList(long obj, long airflowList, int powerSetting);
  public static final native float HAPWRAnalysisAPI_getDefaultToggleRate(long obj);
  public static final native float HAPWRAnalysisAPI_getDefaultStaticProbability(long obj);
  /**
   * Returns a long handle with no typed reader in this class. It is only an opaque value here.
   */
  public static final native long HAPWRAnalysisAPI_getDefaults(long obj);
  public static final native boolean HAPWRAnalysisAPI_isVoltageIdSupported(long obj);
  public static final native boolean HAPWRAnalysisAPI_isVoltageIdSupportedForPart(long obj);
  public static final native boolean HAPWRAnalysisAPI_isVoltageIdUsed(long obj);
  /**
   * Clock queries take a clock handle. getClockFanout's parameter is named clockNet, so its handle
   * may differ from the one the other two take.
   */
  public static final native float HAPWRAnalysisAPI_getClockFrequency(long obj, long clock);
  public static final native String HAPWRAnalysisAPI_getClockType(long obj, long clock);
  public static final native int HAPWRAnalysisAPI_getClockFanout(long obj, long clockNet);
  /**
   * Each IO quantity has a Bit form and a Bus form taking different handles. The pairs run through
   * standard, clock frequency, input, output and bidirectional pins, signal rate and enable rate.
   */
  public static final native String HAPWRAnalysisAPI_getIOBitStd(long obj, long ioBit);
  public static final native String HAPWRAnalysisAPI_getIOBusStd(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getIOBitClockFreq(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getIOBusClockFreq(long obj, long ioBus);
  public static final native int HAPWRAnalysisAPI_getIOBitInputPins(long obj, long ioBit);
  public static final native int HAPWRAnalysisAPI_getIOBusInputPins(long obj, long ioBus);
  public static final native int HAPWRAnalysisAPI_getIOBitOutputPins(long obj, long ioBit);
  public static final native int HAPWRAnalysisAPI_getIOBusOutputPins(long obj, long ioBus);
  public static final native int HAPWRAnalysisAPI_getIOBitBidirPins(long obj, long ioBit);
  public static final native int HAPWRAnalysisAPI_getIOBusBidirPins(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getIOBitSignalRate(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getIOBusSignalRate(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getIOBitEnableRate(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getIOBusEnableRate(long obj, long ioBus);
  /**
   * Returns a handle for the HAPWRAnalysisIOBitInfo_ readers. getBramInfo does the same for the
   * HAPWRAnalysisBramInfo_ readers.
   */
  public static final native long HAPWRAnalysisAPI_getIOBitInfo(long obj, long name);
  public static final native long HAPWRAnalysisAPI_getBramInfo(long obj, long bram);
  /**
   * getNumSupplies gives the count that bounds the int index taken by the getSupply calls below.
   * Where indexing starts is set natively.
   */
  public static final native int HAPWRAnalysisAPI_getNumSupplies(long obj);
  public static final native String HAPWRAnalysisAPI_getSupplyName(long obj, int i);
  public static final native float HAPWRAnalysisAPI_getSupplyVoltage(long obj, int i, boolean flag);
  public static final native float HAPWRAnalysisAPI_getSupplyVoltageMin(long obj, int i);
  public static final native float HAPWRAnalysisAPI_getSupplyVoltageMax(long obj, int i);
  public static final native float HAPWRAnalysisAPI_getSupplyDynamicCurrent(long obj, int i);
  public static final native float HAPWRAnalysisAPI_getSupplyStaticCurrent(long obj, int i);
  public static final native float HAPWRAnalysisAPI_getSupplyCurrentBudget(long obj, int i);
  /**
   * Takes a boolean and returns nothing. Its effect can only be seen in later calls on the same
   * object, such as the supply reads and getSupplyTableInfoFootnote.
   */
  public static final native void HAPWRAnalysisAPI_setIncludeInfoSupplies(long obj, boolean addInfo);
  public static final native String HAPWRAnalysisAPI_getSupplyTableInfoFootnote(long obj);
  public static final native String HAPWRAnalysisAPI_getPowerSettingUnits(long obj, int pwrSetting);
  /**
   * These five take no obj handle, so they can be called without creating an analysis object.
   * getPowerSettingDefault below does take obj, so it can answer per design where getXPEDefault
   * cannot.
   */
  public static final native String HAPWRAnalysisAPI_getPowerSettingName(int pwrSetting);
  public static final native String HAPWRAnalysisAPI_getPowerSettingType(int pwrSetting);
  public static final native float HAPWRAnalysisAPI_getPowerSettingMin(int pwrSetting);
  public static final native float HAPWRAnalysisAPI_getPowerSettingMax(int pwrSetting);
  public static final native float HAPWRAnalysisAPI_getXPEDefault(int pwrSetting);
  public static final native float HAPWRAnalysisAPI_getPowerSettingDefault(long obj, int pwrSetting);
  /**
   * Confidence rows are addressed by an int position and read as three Strings: name, level and
   * detail.
   */
  public static final native String HAPWRAnalysisAPI_getPowerConfidenceName(long obj, int i);
  public static final native String HAPWRAnalysisAPI_getPowerConfidenceLevel(long obj, int i);
  public static final native String HAPWRAnalysisAPI_getPowerConfidenceDetail(long obj, int i);
  /**
   * Both resource counters return void. Their counts come back through retBelCount, which is then
   * read with the HAPWRBelCount_ getters. namelist and inst choose the scope.
   */
  public static final native void HAPWRAnalysisAPI_getNetlistResourceCount(long obj, long namelist, long retBelCount);
  public static final native void HAPWRAnalysisAPI_getInstResourceCount(long obj, long inst, long retBelCount);
  /**
   * Toggle rate and static probability for an instance are keyed by a port name String as well as
   * the instance handle.
   */
  public static final native float HAPWRAnalysisAPI_getToggleRateForInst(long obj, long inst, String portName);
  public static final native float HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(long obj, long inst, String portName);
  /**
   * Signal rate, toggle rate and probability are offered per IOBus, IOBit, net and instance.
   * getToggleRateForInst is the exception: it sits above and takes a port name.
   */
  public static final native float HAPWRAnalysisAPI_getSignalRateForIOBus(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getSignalRateForIOBit(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getSignalRateForNet(long obj, long net);
  public static final native float HAPWRAnalysisAPI_getSignalRateForInst(long obj, long inst);
  public static final native float HAPWRAnalysisAPI_getToggleRateForIOBus(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getToggleRateForIOBit(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getToggleRateForNet(long obj, long net);
  public static final native float HAPWRAnalysisAPI_getProbabilityForIOBus(long obj, long ioBus);
  public static final native float HAPWRAnalysisAPI_getProbabilityForIOBit(long obj, long ioBit);
  public static final native float HAPWRAnalysisAPI_getProbabilityForNet(long obj, long net);
  public static final native float HAPWRAnalysisAPI_getProbabilityForInst(long obj, long inst);
  /**
   * Each Src method returns the int source code for the matching rate or probability call above.
   * These codes can be compared with the get_SRC_ values.
   */
  public static final native int HAPWRAnalysisAPI_getSignalRateSrcForIOBus(long obj, long ioBus);
  public static final native int HAPWRAnalysisAPI_getSignalRateSrcForIOBit(long obj, long ioBit);
  public static final native int HAPWRAnalysisAPI_getSignalRateSrcForNet(long obj, long net);
  public static final native int HAPWRAnalysisAPI_getSignalRateSrcForInst(long obj, long inst);
  public static final native int HAPWRAnalysisAPI_getProbabilitySrcForIOBus(long obj, long ioBus);
  public static final native int HAPWRAnalysisAPI_getProbabilitySrcForIOBit(long obj, long ioBit);
  public static final native int HAPWRAnalysisAPI_getProbabilitySrcForNet(long obj, long net);
  public static final native int HAPWRAnalysisAPI_getProbabilitySrcForInst(long obj, long inst);
  /**
   * getTotalPower takes a pwrItem handle, while the other totals take only obj. The totals are
   * float watts or whatever getPowerUnit reports.
   */
  public static final native float HAPWRAnalysisAPI_getTotalPower(long obj, long pwrItem);
  public static final native float HAPWRAnalysisAPI_getTotalOnChipPower(long obj);
  public static final native float HAPWRAnalysisAPI_getTotalHbmChipPower(long obj);
  public static final native float HAPWRAnalysisAPI_getTotalFpgaChipPower(long obj);
  public static final native float HAPWRAnalysisAPI_getTotalPowerBudget(long obj);
  public static final native float HAPWRAnalysisAPI_getTotalOffChipPower(long obj);
  /**
   * Counts are ints and the matching power readers are floats. The IDELAYCTRL and internal VREF
   * figures are read separately from the totals above.
   */
  public static final native int HAPWRAnalysisAPI_getNumIdelayCtrl(long obj);
  public static final native int HAPWRAnalysisAPI_getNumInternalVref(long obj);
  public static final native float HAPWRAnalysisAPI_getIdelayCtrlPower(long obj);
  public static final native float HAPWRAnalysisAPI_getInternalVrefPower(long obj);
  /**
   * Returns a view handle for the HAPWRAnalysisView_ getters. The int viewIndex chooses which view
   * is built, and delete_HAPWRAnalysisView is the view's disposal call.
   */
  public static final native long HAPWRAnalysisAPI_createView(long obj, int viewIndex);
  /**
   * Writes to the file name given and returns void. As with saveResult, no status value comes back
   * to Java.
   */
  public static final native void HAPWRAnalysisAPI_generatePowerSummary(long obj, String fileName);
  /**
   * Both create calls return a handle for the HAPWRAdvisory_ methods. The second one also takes a
   * stream handle, and HAPWRAdvisory_initialize is the advisory's separate setup call.
   */
  public static final native long HAPWRAnalysisAPI_createPwrAdvisory(long obj);
  public static final native long HAPWRAnalysisAPI_createPwrAdvisory2(long obj, long stream);
  /**
   * Takes no obj handle and works from a base name and a mode String alone, so it can be called
   * without an analysis object.
   */
  public static final native String HAPWRAnalysisAPI_getPowerSummaryProtobuf(String baseName, String mode);
  /**
   * getNeedRefreshDesign returns an int rather than a boolean, and refreshDesign returns nothing.
   * A caller can read the first before deciding on the second.
   */
  public static final native int HAPWRAnalysisAPI_getNeedRefreshDesign(long obj);
  public static final native void HAPWRAnalysisAPI_refreshDesign(long obj);
  /**
   * getNetInfoLeft is keyed by a net handle, and getNetInfoRight by a long named idx. Both return
   * handles with no typed reader here.
   */
  public static final native long HAPWRAnalysisAPI_getNetInfoLeft(long obj, long net);
  public static final native long HAPWRAnalysisAPI_getNetInfoRight(long obj, long idx);
  public static final native boolean HAPWRAnalysisAPI_getJunctionTempOutRange(long obj, boolean flag);
  public static final native String HAPWRAnalysisAPI_getToggleRateName(long obj, int idx);
  public static final native String HAPWRAnalysisAPI_getEnableRateName(long obj, int idx);
  /**
   * Builds a Tcl command line String for the named command. allOptions is passed through to native
   * code.
   */
  public static final native String HAPWRAnalysisAPI_getTclCmdLine(long obj, String command, boolean allOptions);
  /**
   * These three take an invertedDatabaseObj handle. The first two also take a leaf cell name
   * String, and getTypeSrc adds a toggle-pin flag.
   */
  public static final native int HAPWRAnalysisAPI_getTypeSrc(long obj, long invertedDatabaseObj, String LEAFCELL_NAME, boolean isTogglePin);
  public static final native boolean HAPWRAnalysisAPI_isConstantType(long obj, long invertedDatabaseObj, String LEAFCELL_NAME);
  public static final native boolean HAPWRAnalysisAPI_isClockNet(long obj, long invertedDatabaseObj);

    // HAPWRAnalysisItem
  public static final native long new_HAPWRAnalysisItem();
  public static final native void delete_HAPWRAnalysisItem(long HAPWRAnalysisItem);
  /**
   * Row, column and source-type data come back as long handles, not Java arrays, so their contents
   * have to be read through native containers. Object and cast types are ints, and getObj returns
   * the underlying handle.
   */
  public static final native long HAPWRAnalysisItem_getColValues(long HAPWRAnalysisItem);
  public static final native long HAPWRAnalysisItem_getRowValues(long HAPWRAnalysisItem);
  public static final native long HAPWRAnalysisItem_getSourceTypes(long HAPWRAnalysisItem);
  public static final native int HAPWRAnalysisItem_getObjType(long HAPWRAnalysisItem);
  public static final native int HAPWRAnalysisItem_getCastType(long HAPWRAnalysisItem);
  public static final native long HAPWRAnalysisItem_getObj(long HAPWRAnalysisItem);
  public static final native String HAPWRAnalysisItem_getName(long HAPWRAnalysisItem);
  public static final native float HAPWRAnalysisItem_getPower(long HAPWRAnalysisItem);
  /**
   * A group item is recognised through isGroupItem, and getGroupName gives its label.
   */
  public static final native boolean HAPWRAnalysisItem_isGroupItem(long HAPWRAnalysisItem);
  public static final native String HAPWRAnalysisItem_getGroupName(long HAPWRAnalysisItem);

  // HAPWRAnalysisView
  public static final native int get_HAPWRAnalysisView_DT_STRING();
  /**
   * Int codes for string, integer and float columns. getColDataTypes returns a handle rather than
   * an int array, so per-column codes have to be read through that handle before comparing them
   * with these.
   */
  public static final native int get_HAPWRAnalysisView_DT_INTEGER();
  public static final native int get_HAPWRAnalysisView_DT_FLOAT();
  public static final native long new_HAPWRAnalysisView();
  public static final native void delete_HAPWRAnalysisView(long HAPWRAnalysisView);
  /**
   * Headings, rows, editability and data types each come back as a separate long handle.
   */
  public static final native long HAPWRAnalysisView_getColHeadings(long HAPWRAnalysisView);
  public static final native long HAPWRAnalysisView_getRowValues(long HAPWRAnalysisView);
  public static final native long HAPWRAnalysisView_getColEdit(long HAPWRAnalysisView);
  public static final native long HAPWRAnalysisView_getColDataTypes(long HAPWRAnalysisView);

  //HAPWRAnalysisIOBitInfo
  public static final native long new_HAPWRAnalysisIOBitInfo();
  /**
   * Holds a name and a net handle for one IO bit. Its disposal call is
   * delete_HAPWRAnalysisIOBitInfo, apart from any vector it sits in.
   */
  public static final native void delete_HAPWRAnalysisIOBitInfo(long HAPWRAnalysisIOBitInfo);
  public static final native String HAPWRAnalysisIOBitInfo_getName(long HAPWRAnalysisIOBitInfo);
  public static final native long HAPWRAnalysisIOBitInfo_getNet(long HAPWRAnalysisIOBitInfo);

  // HAPWRAnalysisBramInfo
  public static final native long new_HAPWRAnalysisBramInfo();
  /**
   * Same shape as the IO bit record, for a BRAM: a name String and a net handle.
   */
  public static final native void delete_HAPWRAnalysisBramInfo(long HAPWRAnalysisBramInfo);
  public static final native String HAPWRAnalysisBramInfo_getName(long HAPWRAnalysisBramInfo);
  public static final native long HAPWRAnalysisBramInfo_getNet(long HAPWRAnalysisBramInfo);

  // HAPWRConstrData constants
  public static final native int get_HAPWRConstrData_NONE();
  /**
   * Three ints that can be compared with the int returned by HAPWRAnalysisAPI_getResetConstraint.
   */
  public static final native int get_HAPWRConstrData_Deassert();
  public static final native int get_HAPWRConstrData_DoNotDeassert();

  // HAPWRAdvisory polarity constants
  public static final native int get_HAPWRAdvisory_Active_High();
  /**
   * Ints that can be compared with the value from HAPWRAdvisory_getPolarity for a net.
   */
  public static final native int get_HAPWRAdvisory_Active_Low();
  public static final native int get_HAPWRAdvisory_Both();

  // HAPWRAdvisory set/reset/preset/clear constants
  public static final native int get_HAPWRAdvisory_Set();
  /**
   * Set, Reset, Preset and Clear codes fetched at runtime like the other groups.
   */
  public static final native int get_HAPWRAdvisory_Reset();
  public static final native int get_HAPWRAdvisory_Preset();
  public static final native int get_HAPWRAdvisory_Clear();

  // HAPWRAdvisory control type constants
  public static final native int get_HAPWRAdvisory_Bram_Enable();
  /**
   * Control-type ints, the element type of ControlTypeVector that HAPWRAdvisory_getControlTypes
   * takes as retCtrlTypes.
   */
  public static final native int get_HAPWRAdvisory_Bram_WrEnable();
  public static final native int get_HAPWRAdvisory_Flop_Enable();

  // HAPWRAdvisory confidence constants
  public static final native int get_HAPWRAdvisory_Low();
  /**
   * Ints that can be compared with the value from HAPWRAdvisory_getConfidence.
   */
  public static final native int get_HAPWRAdvisory_Medium();
  public static final native int get_HAPWRAdvisory_High();

  // HAPWRAdvisory status constants
  public static final native int get_HAPWRAdvisory_ExcessiveReset();
  /**
   * Ints that can be compared with the value from HAPWRAdvisory_getStatus.
   */
  public static final native int get_HAPWRAdvisory_LowEnableRate();
  public static final native int get_HAPWRAdvisory_LooksOK();

  // HAPWRAdvisory legend constants
  public static final native int get_HAPWRAdvisory_Green();
  /**
   * Legend codes. The matching legend labels come from the getRedLegendName, getYellowLegendName
   * and getGreenLegendName Strings.
   */
  public static final native int get_HAPWRAdvisory_Yellow();
  public static final native int get_HAPWRAdvisory_Red();

  // HAPWRAdvisory
  public static final native int HAPWRAdvisory_getPolarity(long HAPWRAdvisory, long net);
  /**
   * Per-net queries take the advisory handle and a net handle. getNets and getControlTypes return
   * void, so their results come back through the caller's retNets and retCtrlTypes handles.
   */
  public static final native int HAPWRAdvisory_getNumControlFanouts(long HAPWRAdvisory, long net);
  public static final native void HAPWRAdvisory_getNets(long HAPWRAdvisory, long retNets);
  public static final native void HAPWRAdvisory_getControlTypes(long HAPWRAdvisory, long net, long retCtrlTypes);
  public static final native int HAPWRAdvisory_getConfidence(long HAPWRAdvisory, long net);
  public static final native int HAPWRAdvisory_getStatus(long HAPWRAdvisory, long net);
  public static final native String HAPWRAdvisory_getRedLegendName(long HAPWRAdvisory);
  public static final native String HAPWRAdvisory_getYellowLegendName(long HAPWRAdvisory);
  public static final native String HAPWRAdvisory_getGreenLegendName(long HAPWRAdvisory);
  /**
   * Returns void and fills retNetPropVals. DeassertSrpcNetVector holds pairs of a net handle and a
   * double, the type this list is read as.
   */
  public static final native void HAPWRAdvisory_getSRPCToDeassert(long HAPWRAdvisory, long retNetPropVals);
  /**
   * Builds a command String for one net from a rate and a static probability. Both are doubles, so
   * no float narrowing happens on the way in.
   */
  public static final native String HAPWRAdvisory_getPowerCmd(long HAPWRAdvisory, long net, double rate, double staticProbability);
  /**
   * The advisory's setup call. It takes only the advisory handle and returns nothing.
   */
  public static final native void HAPWRAdvisory_initialize(long HAPWRAdvisory);

  // NetVector
  public static final native long new_NetVector();
  /**
   * Holds net handles, the type that HAPWRAdvisory_getNets fills and that the per-net advisory
   * calls take.
   */
  public static final native void delete_NetVector(long NetVector);
  public static final native void NetVector_push_back(long NetVector, long net);
  public static final native int NetVector_size(long NetVector);
  public static final native void NetVector_clear(long NetVector);
  public static final native long NetVector_createIter(long NetVector);

  // NetIter
  public static final native long NetIter_next(long NetIter);
  /**
   * NetIter_next returns a net handle that can go straight to the per-net HAPWRAdvisory_ calls.
   */
  public static final native boolean NetIter_hasNext(long NetIter);
  public static final native void delete_NetIter(long NetIter);

  // ControlTypeVector
  public static final native long new_ControlTypeVector();
  /**
   * Int-valued list, so iteration returns codes, not handles, and the codes have no delete call.
   */
  public static final native void delete_ControlTypeVector(long ControlTypeVector);
  public static final native void ControlTypeVector_push_back(long ControlTypeVector, int ctrlType);
  public static final native int ControlTypeVector_size(long ControlTypeVector);
  public static final native void ControlTypeVector_clear(long ControlTypeVector);
  public static final native long ControlTypeVector_createIter(long ControlTypeVector);

  // ControlTypeIter
  public static final native int ControlTypeIter_next(long ControlTypeIter);
  public static final native boolean ControlTypeIter_hasNext(long ControlTypeIter);
  public static final native void delete_ControlTypeIter(long ControlTypeIter);

  // DeassertSrpcNetPair
  public static final native void set_DeassertSrpcNetPair_first(long DeassertSrpcNetPair, long first);
  /**
   * Pairs a net handle with a double, unlike the float pair above. A value such as 0.1 keeps about
   * 16 significant digits rather than 7.
   */
  public static final native long get_DeassertSrpcNetPair_first(long DeassertSrpcNetPair);
  public static final native void set_DeassertSrpcNetPair_second(long DeassertSrpcNetPair, double second);
  public static final native double get_DeassertSrpcNetPair_second(long DeassertSrpcNetPair);
  public static final native long new_DeassertSrpcNetPair();
  public static final native void delete_DeassertSrpcNetPair(long DeassertSrpcNetPair);

  // DeassertSrpcNetVector
  public static final native long DeassertSrpcNetVector_createIter(long DeassertSrpcNetVector);
  /**
   * The usual order is new, then push_back of pairs made by new_DeassertSrpcNetPair, then
   * createIter to read them back. The vector, the iterator and each pair have separate delete
   * calls.
   */
  public static final native long new_DeassertSrpcNetVector();
  public static final native void delete_DeassertSrpcNetVector(long DeassertSrpcNetVector);
  public static final native void DeassertSrpcNetVector_push_back(long DeassertSrpcNetVector, long DeassertSrpcNetPair);
  public static final native int DeassertSrpcNetVector_size(long DeassertSrpcNetVector);
  public static final native void DeassertSrpcNetVector_clear(long DeassertSrpcNetVector);

  // DeassertSrpcNetIter
  public static final native long DeassertSrpcNetIter_next(long DeassertSrpcNetIter);
  /**
   * Returns a pair handle per step, which get_DeassertSrpcNetPair_first and _second then read.
   */
  public static final native boolean DeassertSrpcNetIter_hasNext(long DeassertSrpcNetIter);
  public static final native void delete_DeassertSrpcNetIter(long DeassertSrpcNetIter);

}
