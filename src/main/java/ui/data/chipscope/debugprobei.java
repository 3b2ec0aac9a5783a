/*
 * Declares native entry points for debug probes, their specs and probe sets, a probe vector, enum
 * maps, and string checks and conversions. DebugProbeManager_getInstance needs no argument and
 * returns a long handle. From that handle, createProbeSetIter and createProbeIter yield iterator
 * handles that the next, hasNext and delete_ triples walk and release. Per-probe calls take the
 * probe's handle first and return strings, ints, flags or further handles such as the param set
 * and spec.
 */
package ui.data.chipscope;

public class debugprobei {
/**
 * Nothing in this class releases an iterator handle except its delete_ call, since a long is
 * invisible to the garbage collector.
 */
public final static native long DebugProbeIter_next(long jarg1);
public final static native boolean DebugProbeIter_hasNext(long jarg1);
public final static native void delete_DebugProbeIter(long jarg1);
public final static native long DebugProbeSpecIter_next(long jarg1);
public final static native boolean DebugProbeSpecIter_hasNext(long jarg1);
public final static native void delete_DebugProbeSpecIter(long jarg1);
public final static native long DebugProbeSetIter_next(long jarg1);
public final static native boolean DebugProbeSetIter_hasNext(long jarg1);
public final static native void delete_DebugProbeSetIter(long jarg1);
/**
 * Takes no argument, and its result is the first long for push_back, size, clear and createIter.
 * It must finally go to delete_DebugProbeVector, or the native vector is never released.
 */
public final static native long new_DebugProbeVector();
public final static native void delete_DebugProbeVector(long jarg1);
public final static native void DebugProbeVector_push_back(long jarg1, long jarg2);
public final static native int DebugProbeVector_size(long jarg1);
public final static native void DebugProbeVector_clear(long jarg1);
public final static native long DebugProbeVector_createIter(long jarg1);
public final static native String DebugProbeSpec_getName(long jarg1);
public final static native String DebugProbeSpec_getDescription(long jarg1);
public final static native String DebugProbeSpec_getVersion(long jarg1);
public final static native long DebugProbeSpec_getParamSpec(long jarg1);
/**
 * These PT, PS, BT and DNT codes come back as runtime ints, not Java compile-time constants, so
 * they cannot serve as switch case labels. Callers can only compare them with if tests, for
 * example against ints from the probe's int getters below.
 */
public final static native int get_DebugProbe_PT_ILA();
public final static native int get_DebugProbe_PT_VIO_INPUT();
public final static native int get_DebugProbe_PT_VIO_OUTPUT();
public final static native int get_DebugProbe_PS_NETLIST();
public final static native int get_DebugProbe_PS_USER();
public final static native int get_DebugProbe_BT_BUS();
public final static native int get_DebugProbe_BT_NET();
public final static native int get_DebugProbe_BT_ENUM();
public final static native int get_DebugProbe_BT_MIXED();
public final static native int get_DebugProbe_DNT_LONG();
public final static native int get_DebugProbe_DNT_SHORT();
public final static native int get_DebugProbe_DNT_CUSTOM();
public final static native String DebugProbe_getName(long jarg1);
public final static native String DebugProbe_getLongName(long jarg1);
public final static native String DebugProbe_getShortName(long jarg1);
public final static native String DebugProbe_getCustomName(long jarg1);
public final static native String DebugProbe_getCustomDisplayName(long jarg1);
public final static native String DebugProbe_getDisplayName(long jarg1);
public final static native int DebugProbe_getDisplayNameType(long jarg1);
public final static native int DebugProbe_getType(long jarg1);
public final static native int DebugProbe_getBusType(long jarg1);
public final static native int DebugProbe_getSource(long jarg1);
/**
 * Void with an immutable String argument, so anything it produces can reach the caller only
 * through the objects behind the two trailing longs.
 */
public final static native void DebugProbe_getBusName(long jarg1, String jarg2, long jarg3, long jarg4);
/**
 * Returns nothing itself; the second long names the native object that receives the result.
 */
public final static native void DebugProbe_getNets(long jarg1, long jarg2);
public final static native int DebugProbe_getWidth(long jarg1);
public final static native int DebugProbe_getLeftIdx(long jarg1);
public final static native int DebugProbe_getRightIdx(long jarg1);
public final static native long DebugProbe_getParamSet(long jarg1);
public final static native long DebugProbe_getProbeSpec(long jarg1);
/**
 * Like getNets, these two pass their result out through the second handle rather than a return
 * value.
 */
public final static native void DebugProbe_getCompareOperators(long jarg1, long jarg2);
public final static native void DebugProbe_getCompareValues(long jarg1, long jarg2);
/**
 * Takes two strings and a boolean on the probe handle and returns nothing, so a caller sees any
 * change only by reading the probe again.
 */
public final static native void DebugProbe_setParam(long jarg1, String jarg2, String jarg3, boolean jarg4);
public final static native String DebugProbe_getVIOInputValue(long jarg1);
public final static native String DebugProbe_getVIOInputValueRadix(long jarg1);
public final static native String DebugProbe_getVIOActivity(long jarg1);
public final static native String DebugProbe_getVIOOutputValue(long jarg1);
public final static native String DebugProbe_getVIOOutputValueRadix(long jarg1);
public final static native String DebugProbe_getVIOActivityPersistence(long jarg1);
public final static native String DebugProbe_getGUIDisplayHint(long jarg1);
/**
 * Setter and getter for the display hint share the probe handle; the same pairing holds for
 * display visibility just below.
 */
public final static native void DebugProbe_setGUIDisplayHint(long jarg1, String jarg2);
public final static native String DebugProbe_getGUIDisplayVisibility(long jarg1);
public final static native void DebugProbe_setGUIDisplayVisibility(long jarg1, String jarg2);
public final static native boolean DebugProbe_isIla(long jarg1);
public final static native boolean DebugProbe_supportsIlaData(long jarg1);
public final static native boolean DebugProbe_supportsIlaTrigger(long jarg1);
public final static native long DebugProbe_getEnumMap(long jarg1);
/**
 * addEnum, removeEnum and removeAllEnums change the probe itself by its handle; the EnumMap handle
 * from getEnumMap is read with the EnumMap_ calls further down.
 */
public final static native void DebugProbe_addEnum(long jarg1, String jarg2, String jarg3, boolean jarg4);
public final static native void DebugProbe_removeEnum(long jarg1, String jarg2);
public final static native void DebugProbe_removeAllEnums(long jarg1);
public final static native String DebugProbeSet_getName(long jarg1);
public final static native long DebugProbeSet_createProbeIter(long jarg1);
public final static native long DebugProbeManager_getInstance();
public final static native long DebugProbeManager_createProbeSetIter(long jarg1);
public final static native long DebugProbeManager_createProbeIter(long jarg1);
/**
 * Returns a long rather than a boolean, so its result is tested as a handle value, not as a Java
 * flag.
 */
public final static native long DebugProbeManager_probeSetExistsForName(long jarg1, String jarg2);
/**
 * Like checkCompareValue and createDontCareString below, it takes no object handle and works only
 * on the values passed in.
 */
public final static native boolean DebugProbeUtils_isValidCustomDisplayName(String jarg1, String jarg2);
public final static native boolean DebugProbeUtils_checkCompareValue(String jarg1);
public final static native String DebugProbeUtils_createDontCareString(int jarg1, int jarg2, char jarg3);
/**
 * Each conversion has the same String, long, String shape and returns a new String, so the input
 * string is left unchanged.
 */
public final static native String HDDCProbeStrUtils_hex2Bin(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_bin2Hex(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_oct2Bin(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_bin2Oct(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_int2Bin(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_bin2Int(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_uInt2Bin(String jarg1, long jarg2, String jarg3);
public final static native String HDDCProbeStrUtils_bin2uInt(String jarg1, long jarg2, String jarg3);
/**
 * Both checks are void, so a failed check can reach the caller only as a thrown Java exception or
 * through the object behind the long.
 */
public final static native void HDDCVIOProbeStrUtils_verifyVIOValue(String jarg1, String jarg2, long jarg3);
public final static native void HDDCVIOProbeStrUtils_verifyLength(String jarg1, String jarg2, long jarg3);
public final static native String HDDCVIOProbeStrUtils_convertRadix(String jarg1, String jarg2, long jarg3, String jarg4, String jarg5);
/**
 * Returns nothing and takes a handle plus a string, so the split parts can appear only in the
 * native object behind the handle.
 */
public final static native void splitIlaCompareValues(long jarg1, String jarg2);
/**
 * Fills the object named by the second long with the map's keys; getProperty and isEnumValid then
 * look up single entries by String.
 */
public final static native void EnumMap_getPropertyKeys(long jarg1, long jarg2);
public final static native String EnumMap_getProperty(long jarg1, String jarg2);
public final static native boolean EnumMap_isEnumValid(long jarg1, String jarg2);
public final static native boolean HDDCProbeLargeNumber_isNumberTooLargeForBitLength(long jarg1, char jarg2, String jarg3);
public final static native void getTclAnyForDebugProbe(long jarg1, long jarg2);
}
