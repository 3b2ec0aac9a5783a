package ui.data.rtl;

/**
 * The Class rtlini.
 */
public class rtlini {

	/**
	 * NVIter_next.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long NVIter_next(long jarg1);

	/**
	 * NVIter_hasNext.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean NVIter_hasNext(long jarg1);

	/**
	 * delete_NVIter.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_NVIter(long jarg1);

	/**
	 * new_NameValueVector.
	 *
	 * @return the long
	 */
	public static final native long new_NameValueVector();

	/**
	 * delete_NameValueVector.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_NameValueVector(long jarg1);

	/**
	 * NameValueVector_push_back.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void NameValueVector_push_back(long jarg1, long jarg2);

	/**
	 * NameValueVector_size.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int NameValueVector_size(long jarg1);

	/**
	 * NameValueVector_clear.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void NameValueVector_clear(long jarg1);

	/**
	 * NameValueVector_createIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long NameValueVector_createIter(long jarg1);

	/**
	 * new_HRINameValue.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 * @return the long
	 */
	public static final native long new_HRINameValue__SWIG_0(String jarg1, String jarg2);

	/**
	 * new_HRINameValue.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long new_HRINameValue__SWIG_1(String jarg1);

	/**
	 * delete_HRINameValue.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_HRINameValue(long jarg1);

	/**
	 * HRINameValue_getName.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HRINameValue_getName(long jarg1);

	/**
	 * HRINameValue_getValue.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HRINameValue_getValue(long jarg1);

	/**
	 * HRINameValue_setName.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void HRINameValue_setName(long jarg1, String jarg2);

	/**
	 * HRINameValue_setValue.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void HRINameValue_setValue(long jarg1, String jarg2);

	/**
	 * get_AnalyzeOptions_VERILOG_95.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VERILOG_95();

	/**
	 * get_AnalyzeOptions_VERILOG_2001.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VERILOG_2001();

	/**
	 * get_AnalyzeOptions_SYSTEM_VERILOG.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_SYSTEM_VERILOG();

	/**
	 * get_AnalyzeOptions_VERILOG_UNKNOWN.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VERILOG_UNKNOWN();

	/**
	 * get_AnalyzeOptions_VHDL_87.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_87();

	/**
	 * get_AnalyzeOptions_VHDL_93.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_93();

	/**
	 * get_AnalyzeOptions_VHDL_2K.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_2K();

	/**
	 * get_AnalyzeOptions_VHDL_2008.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_2008();

	/**
	 * get_AnalyzeOptions_VHDL_2019.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_2019();

	/**
	 * get_AnalyzeOptions_VHDL_UNKNOWN.
	 *
	 * @return the int
	 */
	public static final native int get_AnalyzeOptions_VHDL_UNKNOWN();

	/**
	 * new_AnalyzeOptions.
	 *
	 * @return the long
	 */
	public static final native long new_AnalyzeOptions();

	/**
	 * delete_AnalyzeOptions.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_AnalyzeOptions(long jarg1);

	/**
	 * AnalyzeOptions_getTopModule.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String AnalyzeOptions_getTopModule(long jarg1);

	/**
	 * AnalyzeOptions_getTopLibName.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String AnalyzeOptions_getTopLibName(long jarg1);

	/**
	 * AnalyzeOptions_getTopArchitecture.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String AnalyzeOptions_getTopArchitecture(long jarg1);

	/**
	 * AnalyzeOptions_getTopFile.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String AnalyzeOptions_getTopFile(long jarg1);

	/**
	 * AnalyzeOptions_getTopAutoSet.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean AnalyzeOptions_getTopAutoSet(long jarg1);

	/**
	 * AnalyzeOptions_createVerilogDirIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long AnalyzeOptions_createVerilogDirIter(long jarg1);

	/**
	 * AnalyzeOptions_createDefineIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long AnalyzeOptions_createDefineIter(long jarg1);

	/**
	 * AnalyzeOptions_createVhdlDefineIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long AnalyzeOptions_createVhdlDefineIter(long jarg1);

	/**
	 * AnalyzeOptions_createVerilogDefineIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long AnalyzeOptions_createVerilogDefineIter(long jarg1);

	/**
	 * AnalyzeOptions_numVerilogDefines.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int AnalyzeOptions_numVerilogDefines(long jarg1);

	/**
	 * AnalyzeOptions_numVhdlDefines.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int AnalyzeOptions_numVhdlDefines(long jarg1);

	/**
	 * AnalyzeOptions_createGenericIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long AnalyzeOptions_createGenericIter(long jarg1);

	/**
	 * AnalyzeOptions_isUpperCase.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean AnalyzeOptions_isUpperCase(long jarg1);

	/**
	 * AnalyzeOptions_getVerilogVersion.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int AnalyzeOptions_getVerilogVersion(long jarg1);

	/**
	 * AnalyzeOptions_getVHDLVersion.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int AnalyzeOptions_getVHDLVersion(long jarg1);

	/**
	 * AnalyzeOptions_getUserLibFile.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String AnalyzeOptions_getUserLibFile(long jarg1);

	/**
	 * AnalyzeOptions_getLoopCount.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int AnalyzeOptions_getLoopCount(long jarg1);

	/**
	 * AnalyzeOptions_linkDCPsForElaboration.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean AnalyzeOptions_linkDCPsForElaboration(long jarg1);

	/**
	 * AnalyzeOptions_loadTimingConstraintsForElaboration.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean AnalyzeOptions_loadTimingConstraintsForElaboration(long jarg1);

	/**
	 * AnalyzeOptions_setTopModule.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setTopModule(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_setTopLibName.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setTopLibName(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_setVerilogDirs.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setVerilogDirs(long jarg1, long jarg2);

	/**
	 * AnalyzeOptions_addVerilogDir.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_addVerilogDir(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_addDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 * @param jarg3            the jarg3
	 */
	public static final native void AnalyzeOptions_addDefine__SWIG_0(long jarg1, String jarg2, String jarg3);

	/**
	 * AnalyzeOptions_addDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_addDefine__SWIG_1(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_addVerilogDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 * @param jarg3            the jarg3
	 */
	public static final native void AnalyzeOptions_addVerilogDefine__SWIG_0(long jarg1, String jarg2, String jarg3);

	/**
	 * AnalyzeOptions_addVerilogDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_addVerilogDefine__SWIG_1(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_addVhdlDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 * @param jarg3            the jarg3
	 */
	public static final native void AnalyzeOptions_addVhdlDefine__SWIG_0(long jarg1, String jarg2, String jarg3);

	/**
	 * AnalyzeOptions_addVhdlDefine.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_addVhdlDefine__SWIG_1(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_addGeneric.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 * @param jarg3            the jarg3
	 */
	public static final native void AnalyzeOptions_addGeneric__SWIG_0(long jarg1, String jarg2, String jarg3);

	/**
	 * AnalyzeOptions_addGeneric.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_addGeneric__SWIG_1(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_setUpperCase.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setUpperCase(long jarg1, boolean jarg2);

	/**
	 * AnalyzeOptions_setVerilogVersion.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setVerilogVersion(long jarg1, int jarg2);

	/**
	 * AnalyzeOptions_setVHDLVersion.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setVHDLVersion(long jarg1, int jarg2);

	/**
	 * AnalyzeOptions_setUserLibFile.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setUserLibFile(long jarg1, String jarg2);

	/**
	 * AnalyzeOptions_setLoopCount.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setLoopCount(long jarg1, int jarg2);

	/**
	 * AnalyzeOptions_setLinkDCPsForElaboration.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setLinkDCPsForElaboration(long jarg1, boolean jarg2);

	/**
	 * AnalyzeOptions_setLoadTimingConstraintsForElaboration.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void AnalyzeOptions_setLoadTimingConstraintsForElaboration(long jarg1, boolean jarg2);

	/**
	 * AnalyzeOptions_removeVerilogDirs.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void AnalyzeOptions_removeVerilogDirs(long jarg1);

	/**
	 * AnalyzeOptions_removeDefines.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void AnalyzeOptions_removeDefines(long jarg1);

	/**
	 * AnalyzeOptions_removeVerilogDefines.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void AnalyzeOptions_removeVerilogDefines(long jarg1);

	/**
	 * AnalyzeOptions_removeVhdlDefines.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void AnalyzeOptions_removeVhdlDefines(long jarg1);

	/**
	 * AnalyzeOptions_removeGenerics.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void AnalyzeOptions_removeGenerics(long jarg1);

	/**
	 * get_SimOptions_SIM_MODE_BEHAVIORAL.
	 *
	 * @return the int
	 */
	public static final native int get_SimOptions_SIM_MODE_BEHAVIORAL();

	/**
	 * get_SimOptions_SIM_MODE_POST_SYNTH.
	 *
	 * @return the int
	 */
	public static final native int get_SimOptions_SIM_MODE_POST_SYNTH();

	/**
	 * get_SimOptions_SIM_MODE_POST_IMPL.
	 *
	 * @return the int
	 */
	public static final native int get_SimOptions_SIM_MODE_POST_IMPL();

	/**
	 * get_SimOptions_SIM_MODE_UNKNOWN.
	 *
	 * @return the int
	 */
	public static final native int get_SimOptions_SIM_MODE_UNKNOWN();

	/**
	 * new_SimOptions.
	 *
	 * @return the long
	 */
	public static final native long new_SimOptions();

	/**
	 * delete_SimOptions.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_SimOptions(long jarg1);

	/**
	 * SimOptions_getSimulationRunTime.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String SimOptions_getSimulationRunTime(long jarg1);

	/**
	 * SimOptions_getUUT.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String SimOptions_getUUT(long jarg1);

	/**
	 * SimOptions_getSimMode.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int SimOptions_getSimMode(long jarg1);

	/**
	 * SimOptions_getSrcSet.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String SimOptions_getSrcSet(long jarg1);

	/**
	 * SimOptions_setSimSimulationRunTime.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void SimOptions_setSimSimulationRunTime(long jarg1, String jarg2);

	/**
	 * SimOptions_setSimUUT.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void SimOptions_setSimUUT(long jarg1, String jarg2);

	/**
	 * SimOptions_setSimMode.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void SimOptions_setSimMode(long jarg1, int jarg2);

	/**
	 * SimOptions_setSrcSet.
	 *
	 * @param jarg1            the jarg1
	 * @param jarg2            the jarg2
	 */
	public static final native void SimOptions_setSrcSet(long jarg1, String jarg2);

}
