/*
 * Declares JNI entry points only: every member is a static native setter with no Java body, so
 * each call crosses directly into a native library, and the JVM throws UnsatisfiedLinkError if no
 * loaded library supplies the matching symbol. The first argument is always a long handle, and the
 * second is the new value as a String, long, int, boolean or double. The methods share no Java
 * state and never call one another, so nothing in Java checks a handle or enforces an order of
 * calls.
 */
package ui.data.coregen;

/**
 * This class encapsulates calls to native C++ functions through JNI.<br>
 * Each method sets one property on the native object at the given address.
 */
public class packagerProperties {
	/**
	 * No name in this class is overloaded, so the JVM links each method by its short JNI name.
	 * That name joins the package, the class and the method with underscores and writes each
	 * underscore inside the method name as _1, so this method binds to
	 * Java_ui_data_coregen_packagerProperties_HACGPComponentCommands_1setName. Renaming the
	 * package, the class or any method changes that symbol, and the call then fails with
	 * UnsatisfiedLinkError.
	 */
	public final static native void  HACGPComponentCommands_setName(long address, String value);
	public final static native void  HACGPComponentCommands_setVendor(long address, String value);
	public final static native void  HACGPComponentCommands_setLibrary(long address, String value);
	public final static native void  HACGPComponentCommands_setVersion(long address, String value);
	public final static native void  HACGPComponentCommands_setDescription(long address, String value);
	public final static native void  HACGPComponentCommands_setDisplayName(long address, String value);
	/**
	 * The taxonomy value is a long, not a String. A jlong is 64 bits, so any Java long, negatives
	 * included, reaches native code bit for bit. Because both arguments share the type long,
	 * swapping the handle and the value still compiles.
	 */
	public final static native void  HACGPComponentCommands_setTaxonomy(long address, long value);
	/**
	 * A Java boolean crosses as a JNI jboolean, 1 for true and 0 for false, with no conversion on
	 * the Java side.
	 */
	public final static native void  HACGPComponentCommands_setSecurityChecked(long address, boolean value);
	public final static native void  HACGPComponentCommands_setDefaultUserParameterAdded(long address, boolean value);
	public final static native void  HACGPComponentCommands_setXmlFileName(long address, String value);
	/**
	 * Like taxonomy, the supported families, unsupported simulators, tags and both DRC setters
	 * below take a long value. A caller must therefore pass a 64-bit value it already holds,
	 * because text cannot be given here.
	 */
	public final static native void  HACGPComponentCommands_setSupportedFamilies(long address, long value);
	public final static native void  HACGPComponentCommands_setUnsupportedSimulators(long address, long value);
	public final static native void  HACGPComponentCommands_setTags(long address, long value);
	public final static native void  HACGPComponentCommands_setSdxKernel(long address, boolean value);
	public final static native void  HACGPComponentCommands_setSdxKernelType(long address, String value);
	public final static native void  HACGPComponentCommands_setVitisDRCs(long address, long value);
	public final static native void  HACGPComponentCommands_setVitisCtrlProtocol(long address, String value);
	public final static native void  HACGPComponentCommands_setIpiDRCs(long address, long value);
	public final static native void  HACGPComponentCommands_setIpiIgnoreFreqHz(long address, boolean value);
	/**
	 * File setters use the same two-argument form. setType takes a long while setDescription takes
	 * a String, so giving a value to the wrong one of them is a compile error, but passing a file
	 * handle where another kind of handle is meant is not.
	 */
	public final static native void  HACGPFileCommands_setLibraryName(long address, String value);
	public final static native void  HACGPFileCommands_setType(long address, long value);
	public final static native void  HACGPFileCommands_setDescription(long address, String value);
	public final static native void  HACGPFileCommands_setIsInclude(long address, boolean value);
	public final static native void  HACGPFileGroupCommands_setModelName(long address, String value);
	public final static native void  HACGPFileGroupCommands_setComponentSubcores(long address, long value);
	/**
	 * Even the bit-string length is typed as String here, so a length of 8 has to be passed as the
	 * text "8". Java does no parsing or range check before the call.
	 */
	public final static native void  HACGPHdlParameterCommands_setValue(long address, String value);
	public final static native void  HACGPHdlParameterCommands_setValueBitStringLength(long address, String value);
	public final static native void  HACGPHdlParameterCommands_setValueFormat(long address, String value);
	public final static native void  HACGPPortCommands_setDriverValue(long address, String value);
	public final static native void  HACGPPortCommands_setEnablementDependency(long address, String value);
	public final static native void  HACGPPortCommands_setEnablementResolveType(long address, String value);
	/**
	 * Sizes cross as jint, a signed 32-bit value, and Java forwards the int unchanged. For
	 * example, -1 arrives in native code as -1 with no range check on this side.
	 */
	public final static native void  HACGPPortCommands_setSizeLeft(long address, int value);
	/**
	 * Each numeric size has its own String dependency setter. They are separate native calls, so
	 * setting the size does not touch its dependency text in Java, and setting the dependency does
	 * not touch the size.
	 */
	public final static native void  HACGPPortCommands_setSizeLeftDependency(long address, String value);
	public final static native void  HACGPPortCommands_setSizeRight(long address, int value);
	public final static native void  HACGPPortCommands_setSizeRightDependency(long address, String value);
	public final static native void  HACGPUserParameterCommands_setEnablementValue(long address, boolean value);
	/**
	 * Order is the only double parameter in this class. It crosses as a 64-bit jdouble, so a
	 * fractional value such as 2.5 arrives as 2.5, with no rounding to an integer at the boundary.
	 */
	public final static native void  HACGPUserParameterCommands_setOrder(long address, double value);
	public final static native void  HACGPUserParameterCommands_setValue(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueBitStringLength(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueDependency(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueFormat(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueResolveType(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueSource(long address, String value);
	/**
	 * The validation list and pairs take a long value, while the range minimum and maximum below
	 * take Strings. The compiler therefore rejects a String list here, and it also rejects a
	 * numeric minimum that was not turned into text first.
	 */
	public final static native void  HACGPUserParameterCommands_setValueValidationList(long address, long value);
	public final static native void  HACGPUserParameterCommands_setValueValidationPairs(long address, long value);
	public final static native void  HACGPUserParameterCommands_setValueValidationRangeMaximum(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueValidationRangeMinimum(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueValidationType(long address, String value);
	/**
	 * Tcl expressions are stored as plain Strings. Java does not check their syntax before the
	 * call, and packagerTasks declares a separate isTclExprValid entry point that takes a
	 * component handle and an expression.
	 */
	public final static native void  HACGPUserParameterCommands_setEnablementTclExpr(long address, String value);
	public final static native void  HACGPUserParameterCommands_setValueTclExpr(long address, String value);
	public final static native void  HACGPLicenseKeyCommands_setDescription(long address, String value);
	/**
	 * Bus interface setters take a String for every field except setConnectionRequired, which
	 * takes a boolean. All of them are independent calls on the same handle, so their relative
	 * order is not constrained on the Java side.
	 */
	public final static native void  HACGPBusInterfaceCommands_setName(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setDisplayName(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setDescription(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setBusTypeVlnv(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setAbstractionTypeVlnv(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setInterfaceMode(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setMasterAddressSpaceRef(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setSlaveMemoryMapRef(long address, String value);
	public final static native void  HACGPBusInterfaceCommands_setConnectionRequired(long address, boolean value);
	public final static native void  HACGPBusInterfaceCommands_setEnablementDependency(long address, String value);
	public final static native void  HACGPBusParameterCommands_setDescription(long address, String value);
	public final static native void  HACGPBusParameterCommands_setName(long address, String value);
	public final static native void  HACGPPortMapCommands_setPhysicalName(long address, String value);
	/**
	 * Parameter, bus and abstraction definition setters pass VLNV and XML file name values only as
	 * Strings, so Java does no format check on them.
	 */
	public final static native void  HACGPParameterDefinitionCommands_setScopeBusTypeVlnv(long address, String value);
	public final static native void  HACGPParameterDefinitionCommands_setXmlFileName(long address, String value);
	public final static native void  HACGPParameterDefinitionCommands_setExtendsVlnv(long address, String value);
	public final static native void  HACGPBusDefinitionCommands_setExtendsVlnv(long address, String value);
	public final static native void  HACGPBusDefinitionCommands_setXmlFileName(long address, String value);
	public final static native void  HACGPAbstractionDefinitionCommands_setBusTypeVlnv(long address, String value);
	public final static native void  HACGPAbstractionDefinitionCommands_setXmlFileName(long address, String value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setMasterPresence(long address, String value);
	/**
	 * Master and slave widths cross as signed 32-bit jint values. Presence and direction cross as
	 * Strings, so mixing up width and presence is a compile error, but mixing up master and slave
	 * is not.
	 */
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setMasterWidth(long address, int value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setMasterDirection(long address, String value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setSlavePresence(long address, String value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setSlaveWidth(long address, int value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setSlaveDirection(long address, String value);
	/**
	 * The four role flags are separate boolean setters. Setting one flag sends nothing about the
	 * others across the boundary.
	 */
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setIsAddress(long address, boolean value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setIsData(long address, boolean value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setIsClock(long address, boolean value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setIsReset(long address, boolean value);
	public final static native void  HACGPAbstractionDefinitionPortsPortCommands_setDefaultValue(long address, String value);

}
