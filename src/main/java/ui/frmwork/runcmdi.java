/*
 * Declares static native entry points for run operations: adding, setting, resetting, deleting,
 * launching, terminating and importing runs, plus reading and writing their simulation,
 * compilation, elaboration and netlist options. Nothing here is implemented in Java and no state
 * is kept, so every call goes straight to native code. That native code must be registered, for
 * example by loading its library, before the first call, or the JVM throws UnsatisfiedLinkError.
 * Most methods take a long first argument that Java passes through without checking or
 * interpreting it.
 */
package ui.frmwork;

public class runcmdi {

	public final static native void HTCRunCommands_currentRun(long argh0);
	/**
	 * Both add variants take the run name first and three trailing Strings; addRun1 differs only
	 * by one extra long, so the second long-to-String block is six values here and seven there.
	 */
	public final static native void HTCRunCommands_addRun(String arg0, long arg1, long arg2, long arg3, long arg4, long arg5, String arg6, String arg7, String arg8);
	public final static native void HTCRunCommands_addRun1(String arg0, long arg1, long arg2, long arg3, long arg4, long arg5, long arg6, String arg7, String arg8, String arg9);
	/**
	 * setRun and setRun1 follow the same pattern as the add pair: setRun1 has one more long before
	 * the three trailing Strings, and both take two Strings right after the leading long.
	 */
	public final static native void HTCRunCommands_setRun(long arg0, String arg1, String arg2, long arg3, long arg4, long arg5, long arg6, long arg7, String arg8, String arg9, String arg10);
	public final static native void HTCRunCommands_setRun1(long arg0, String arg1, String arg2, long arg3, long arg4, long arg5, long arg6, long arg7, long arg8, String arg9, String arg10, String arg11);
	public final static native void HTCRunCommands_enableRouteDesignReportMethodology(long arg0, boolean arg1);
	public final static native void HTCRunCommands_deleteRun(long arg0, boolean arg1);
	public final static native void HTCRunCommands_deleteRunGroup(long arg0, boolean arg1);
	/**
	 * The leading long picks the target and the two booleans travel separately, around a String;
	 * Java does not tie their meaning together.
	 */
	public final static native void HTCRunCommands_resetRun(long arg0, boolean arg1, String arg2, boolean arg3);
	public final static native void HTCRunCommands_importAsRun(long arg0, String arg1, String arg2, String arg3);
	
	public final static native void HTCRunCommands_launchNextStep(long arg0);
	/**
	 * This declaration has fifteen positional parameters of mixed types with nothing to name them,
	 * so callers must match the native order exactly; a swapped String or long still compiles but
	 * reaches native code in the wrong slot.
	 */
	public final static native void HTCRunCommands_launchRuns(long arg0, boolean arg1, String arg2, int arg3, boolean arg4, boolean arg5, String arg6, long arg7, String arg8, long arg9, String arg10, String arg11, String arg12, boolean arg13, boolean arg14);
	public final static native void HTCRunCommands_configRun(long arg0, String arg1, String arg2, String arg3);
	public final static native void HTCRunCommands_launchSimulator(long arg0, String arg1, String arg2, boolean arg3, boolean arg4, boolean arg5, long arg6, String arg7, String arg8, String arg9);
	/**
	 * Each setter here takes two longs, while the matching getters below return one long. For
	 * simulation, compilation and elaboration the getter also takes a String, but
	 * getNetlistOptions takes only the leading long.
	 */
	public final static native void HTCRunCommands_setSimulationOptions(long arg0, long arg1);
	public final static native void HTCRunCommands_setCompilationOptions(long arg0, long arg1);
	public final static native void HTCRunCommands_setElaborationOptions(long arg0, long arg1);
	public final static native void HTCRunCommands_setNetlistOptions(long arg0, long arg1);
	public final static native long HTCRunCommands_getSimulationOptions(long arg0, String arg1);
	public final static native long HTCRunCommands_getCompilationOptions(long arg0, String arg1);
	public final static native long HTCRunCommands_getElaborationOptions(long arg0, String arg1);
	public final static native long HTCRunCommands_getNetlistOptions(long arg0);
	
	public final static native void HTCRunCommands_setPart(long run, long part);	
	/**
	 * Unlike most of this class, launchSdk takes no leading long and only four Strings, so it is
	 * not addressed to any one run value from Java.
	 */
	public final static native void HTCRunCommands_launchSdk(String arg0, String arg1, String arg2, String arg3);
	public final static native void HTCRunCommands_forceUpToDate(long arg0);
	public final static native void HTCRunCommands_setIncrementalDcp(long arg0, String arg1);
	public final static native String HTCRunCommands_getIncrementalDcp(long arg0);
	public final static native void HTCRunCommands_setDirective(long argh0, String argh1);
	public final static native String HTCRunCommands_getDirective(long argh0);
	public final static native void HTCRunCommands_setWriteIncrSynthDcp(long argh0, String argh1);
	public final static native long HTCRunCommands_getRQSFiles(long argh0);
	public final static native void HTCRunCommands_setRQSFiles(long argh0, long argh1);
	public final static native String HTCRunCommands_getRunningSnapshotName(long argh0, String argh1, String argh2, String argh3);
	public final static native String HTCRunCommands_getCompilationLogFile(long argh0, String argh1);
	/**
	 * exportBitFile is one of the few actions that reports back, through its boolean result; most
	 * other actions here are void.
	 */
	public final static native boolean HTCRunCommands_exportBitFile(long argh0, String argh1_file);
	public final static native void HTCRunCommands_resetSimulation(long argh0, String argh1, String argh2);
	public final static native long HTCRunCommands_getWcfgFiles(long argh0, long argh1);
	public final static native String HTCRunCommands_getIncrementalCompileOptions(long argh0);
	public final static native void HTCRunCommands_createI2FlowRun(long argh0, String argh1);
	/**
	 * Several actions pair with a boolean query of the same stem: canCreateI2FlowRun,
	 * canExecuteSinglePassRunScript, canTerminateRun, canGenerateBitStreamForIDR and
	 * canCreateMLStrategyRuns. Nothing on the Java side makes a caller run the query before its
	 * action.
	 */
	public final static native boolean HTCRunCommands_canCreateI2FlowRun(long argh0);
	public final static native void HTCRunCommands_executeSinglePassRunScript(long argh0, String argh1_message);
	public final static native boolean HTCRunCommands_canExecuteSinglePassRunScript(long argh0);
	public final static native boolean HTCRunCommands_canTerminateRun(long argh0);
	public final static native void HTCRunCommands_terminateRun(long argh0);
	public final static native boolean HTCRunCommands_canGenerateBitStreamForIDR(long argh0);
	/**
	 * Pairs with canGenerateBitStreamForIDR above despite the different verb form of its name.
	 */
	public final static native void HTCRunCommands_generatedBitStreamForIDR(long argh0);
	/**
	 * The generate-scripts-only flag setter and getter take no leading long, so the value is not
	 * bound to any run handle passed from Java.
	 */
	public final static native void HTCRunCommands_setGenerateScriptsOnly(boolean argh0);
	public final static native boolean HTCRunCommands_getGenerateScriptsOnly();
	public final static native long HTCRunCommands_getCompileSimLibOptions(long argh0);
	/**
	 * Pure String-to-String call with no handle argument.
	 */
	public final static native String HTCRunCommands_resolveRunRelPath(String argh0_in);
	public final static native void HTCRunCommands_generateMLStrategies(long argh0, boolean argh1, boolean argh2);
	public final static native boolean HTCRunCommands_canCreateMLStrategyRuns(long argh0);
	public final static native void HTCRunCommands_setIDRFlowOptions(long argh0, boolean argh1, boolean argh2, long argh3);
	
}
