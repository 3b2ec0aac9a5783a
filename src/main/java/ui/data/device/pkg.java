/*
 * Exposes a native device-package model to Java as static calls covering pins, banks, pin groups
 * and nibbles, I/O standards, configuration modes, off-chip terminations, a pin matrix and many
 * int-coded setting kinds. Native objects travel as long handles, and most calls are named
 * Type_method and take the object's handle as their first argument. Handles from new_ or
 * create...Iter calls are released through a delete_ call, because no Java object here owns them.
 * Lists are read by creating an iterator, looping hasNext then next, and deleting it. Setting
 * kinds arrive as int codes from get_ getters and are turned to and from text by paired
 * converters.
 */
package ui.data.device;

/**
 * Holds no fields or state: every member is public, static and native, so each call crosses JNI
 * into a library that has to be loaded, for example with System.loadLibrary, before the first
 * call, or the JVM throws UnsatisfiedLinkError. Nothing on the Java side checks a handle or
 * argument before it crosses over, so a zero, stale or already deleted handle reaches native code
 * unchanged and its outcome is decided there.
 */
public class pkg {
  /**
   * Each Iter family works on one iterator handle: hasNext says whether another element is left,
   * next returns it as a long handle, and delete_ frees the iterator. A loop asks hasNext before
   * every next and calls delete_ once when done, also when it leaves early; what next does past
   * the end is left to native code, and any call after delete_ hands native code a freed handle.
   */
  public final static native long BankIter_next(long jarg1);
  public final static native boolean BankIter_hasNext(long jarg1);
  public final static native void delete_BankIter(long jarg1);
  public final static native long GroupIter_next(long jarg1);
  public final static native boolean GroupIter_hasNext(long jarg1);
  public final static native void delete_GroupIter(long jarg1);
  public final static native long NibbleIter_next(long jarg1);
  public final static native boolean NibbleIter_hasNext(long jarg1);
  public final static native void delete_NibbleIter(long jarg1);
  public final static native long PackagePinIter_next(long jarg1);
  public final static native boolean PackagePinIter_hasNext(long jarg1);
  public final static native void delete_PackagePinIter(long jarg1);
  public final static native long IOStandardIter_next(long jarg1);
  public final static native boolean IOStandardIter_hasNext(long jarg1);
  public final static native void delete_IOStandardIter(long jarg1);
  public final static native long ConfigModeIter_next(long jarg1);
  public final static native boolean ConfigModeIter_hasNext(long jarg1);
  public final static native void delete_ConfigModeIter(long jarg1);
  public final static native long PackagePinFunctionIter_next(long jarg1);
  public final static native boolean PackagePinFunctionIter_hasNext(long jarg1);
  public final static native void delete_PackagePinFunctionIter(long jarg1);
  public final static native long OffChipTermIter_next(long jarg1);
  public final static native boolean OffChipTermIter_hasNext(long jarg1);
  public final static native void delete_OffChipTermIter(long jarg1);
  /**
   * Each Vector family is a native list filled from Java: new_ returns its handle, push_back
   * appends the element handle given as the second argument, size gives an int count, clear
   * empties it, and createIter returns a separate iterator handle walked with an Iter family's
   * hasNext and next. The list itself is released only through its own delete_, and the iterator
   * needs its own release as well.
   */
  public final static native long new_PackagePinVector();
  public final static native void delete_PackagePinVector(long jarg1);
  public final static native void PackagePinVector_push_back(long jarg1, long jarg2);
  public final static native int PackagePinVector_size(long jarg1);
  public final static native void PackagePinVector_clear(long jarg1);
  public final static native long PackagePinVector_createIter(long jarg1);
  public final static native long new_IOStandardVector();
  public final static native void delete_IOStandardVector(long jarg1);
  public final static native void IOStandardVector_push_back(long jarg1, long jarg2);
  public final static native int IOStandardVector_size(long jarg1);
  public final static native void IOStandardVector_clear(long jarg1);
  public final static native long IOStandardVector_createIter(long jarg1);
  public final static native long new_ConfigModeVector();
  public final static native void delete_ConfigModeVector(long jarg1);
  public final static native void ConfigModeVector_push_back(long jarg1, long jarg2);
  public final static native int ConfigModeVector_size(long jarg1);
  public final static native void ConfigModeVector_clear(long jarg1);
  public final static native long ConfigModeVector_createIter(long jarg1);
  public final static native long new_OffChipTermVector();
  public final static native void delete_OffChipTermVector(long jarg1);
  public final static native void OffChipTermVector_push_back(long jarg1, long jarg2);
  public final static native int OffChipTermVector_size(long jarg1);
  public final static native void OffChipTermVector_clear(long jarg1);
  public final static native long OffChipTermVector_createIter(long jarg1);
  /**
   * The HDAR vector families keep the same new_, push_back, size, clear, createIter and delete_
   * shape as the vectors above, only with the element kinds their names give.
   */
  public final static native long new_HDARPkgBankVec();
  public final static native void delete_HDARPkgBankVec(long jarg1);
  public final static native void HDARPkgBankVec_push_back(long jarg1, long jarg2);
  public final static native int HDARPkgBankVec_size(long jarg1);
  public final static native void HDARPkgBankVec_clear(long jarg1);
  public final static native long HDARPkgBankVec_createIter(long jarg1);
  public final static native long new_HDARPinGroupVec();
  public final static native void delete_HDARPinGroupVec(long jarg1);
  public final static native void HDARPinGroupVec_push_back(long jarg1, long jarg2);
  public final static native int HDARPinGroupVec_size(long jarg1);
  public final static native void HDARPinGroupVec_clear(long jarg1);
  public final static native long HDARPinGroupVec_createIter(long jarg1);
  public final static native long new_HDARPinNibbleVec();
  public final static native void delete_HDARPinNibbleVec(long jarg1);
  public final static native void HDARPinNibbleVec_push_back(long jarg1, long jarg2);
  public final static native int HDARPinNibbleVec_size(long jarg1);
  public final static native void HDARPinNibbleVec_clear(long jarg1);
  public final static native long HDARPinNibbleVec_createIter(long jarg1);
  /**
   * A pin group gives its bank two ways, getBank as a handle and getBankId as an int, and
   * getIndexInBank gives the group's int position in that bank. containsPin takes the group handle
   * first and a pin handle second. createPinIter and createNibbleIter each return a new iterator
   * handle that is released like any other.
   */
  public final static native long HDARPinGroup_getBank(long jarg1);
  public final static native int HDARPinGroup_getBankId(long jarg1);
  public final static native int HDARPinGroup_getIndexInBank(long jarg1);
  public final static native String HDARPinGroup_getName(long jarg1);
  public final static native int HDARPinGroup_pinCount(long jarg1);
  public final static native boolean HDARPinGroup_containsPin(long jarg1, long jarg2);
  public final static native long HDARPinGroup_createPinIter(long jarg1);
  public final static native long HDARPinGroup_createNibbleIter(long jarg1);
  /**
   * A nibble reports its byte group in two separate forms: getByteGroup returns a handle, while
   * pkgpinByteGroup returns a string, and the two are separate native reads.
   */
  public final static native long HDARPinNibble_getByteGroup(long jarg1);
  /**
   * Takes the nibble handle first and the byte-group handle second, and is the only call among the
   * group and nibble bindings that changes native state; nothing is cached in Java, so a later
   * getByteGroup on the same nibble reads the current native value.
   */
  public final static native void HDARPinNibble_setByteGroup(long jarg1, long jarg2);
  public final static native long HDARPinNibble_getBank(long jarg1);
  public final static native int HDARPinNibble_getBankId(long jarg1);
  public final static native String HDARPinNibble_getBankName(long jarg1);
  public final static native int HDARPinNibble_getIndexInBank(long jarg1);
  public final static native String HDARPinNibble_getName(long jarg1);
  public final static native String HDARPinNibble_getNibbleName(long jarg1);
  public final static native int HDARPinNibble_pinCount(long jarg1);
  public final static native String HDARPinNibble_type(long jarg1);
  public final static native String HDARPinNibble_pkgpinByteGroup(long jarg1);
  public final static native boolean HDARPinNibble_containsPin(long jarg1, long jarg2);
  public final static native long HDARPinNibble_createPinIter(long jarg1);
  /**
   * Unlike the other vectors, PinTypeVector stores plain int values: push_back takes an int, and
   * PinTypeIter_next returns that int directly rather than a handle that needs another lookup.
   */
  public final static native long new_PinTypeVector();
  public final static native void delete_PinTypeVector(long jarg1);
  public final static native void PinTypeVector_push_back(long jarg1, int jarg2);
  public final static native int PinTypeVector_size(long jarg1);
  public final static native void PinTypeVector_clear(long jarg1);
  public final static native long PinTypeVector_createIter(long jarg1);
  public final static native int PinTypeIter_next(long jarg1);
  public final static native boolean PinTypeIter_hasNext(long jarg1);
  public final static native void delete_PinTypeIter(long jarg1);
  /**
   * DevicePackage calls all take the package handle first; this class has no new_ or delete_ for
   * it, so that handle is obtained elsewhere and is not released here. pinCount and createPinIter
   * give the size of the whole pin list and an iterator over it.
   */
  public final static native int DevicePackage_pinCount(long jarg1);
  public final static native long DevicePackage_createPinIter(long jarg1);
  /**
   * The three single-pin lookups take the package handle and one key, a site handle, a name string
   * or a bel handle, and return a pin handle; what comes back for a key with no pin is decided
   * natively.
   */
  public final static native long DevicePackage_getPinBySite(long jarg1, long jarg2);
  public final static native long DevicePackage_getPinByName(long jarg1, String jarg2);
  public final static native long DevicePackage_getPinByBel(long jarg1, long jarg2);
  /**
   * Differs from the single lookups by taking a second handle and returning an int, so any pins it
   * finds can reach Java only through the object behind that extra handle.
   */
  public final static native int DevicePackage_getPinsBySite(long jarg1, long jarg2, long jarg3);
  /**
   * Banks come in several sets, and each set has the same trio: an int count, a create...Iter that
   * returns an iterator handle, and a getter that takes an int key and returns one bank handle.
   * The sets are plain banks, MGT banks, bankAndMgtBank, PSS banks and anyBank, and which banks
   * each one holds is decided natively.
   */
  public final static native int DevicePackage_bankCount(long jarg1);
  public final static native long DevicePackage_createBankIter(long jarg1);
  public final static native long DevicePackage_getBank(long jarg1, int jarg2);
  /**
   * Pins without a bank come from createBanklessPinIter, which has no count call of its own;
   * anyBanklessPinCount pairs with createAnyBanklessPinIter instead.
   */
  public final static native long DevicePackage_createBanklessPinIter(long jarg1);
  public final static native int DevicePackage_mgtBankCount(long jarg1);
  public final static native long DevicePackage_createMgtBankIter(long jarg1);
  public final static native long DevicePackage_getMgtBank(long jarg1, int jarg2);
  public final static native int DevicePackage_bankAndMgtBankCount(long jarg1);
  public final static native long DevicePackage_createBankAndMgtBankIter(long jarg1);
  public final static native long DevicePackage_getBankOrMgtBank(long jarg1, int jarg2);
  public final static native int DevicePackage_pssBankCount(long jarg1);
  public final static native long DevicePackage_createPssBankIter(long jarg1);
  public final static native long DevicePackage_getPssBank(long jarg1, int jarg2);
  public final static native int DevicePackage_anyBanklessPinCount(long jarg1);
  public final static native long DevicePackage_createAnyBanklessPinIter(long jarg1);
  public final static native int DevicePackage_anyBankCount(long jarg1);
  public final static native long DevicePackage_createAnyBankIter(long jarg1);
  public final static native long DevicePackage_getAnyBank(long jarg1, int jarg2);
  /**
   * I/O standards are counted and walked like banks, while getIOStd looks one up by a name string.
   * getAllAttrValues and getIntAttrValues take an attribute name and return a long handle rather
   * than a Java array, so their values are read through further native calls.
   */
  public final static native int DevicePackage_ioStdCount(long jarg1);
  public final static native long DevicePackage_createIOStdIter(long jarg1);
  public final static native long DevicePackage_getIOStd(long jarg1, String jarg2);
  public final static native long DevicePackage_getAllAttrValues(long jarg1, String jarg2);
  public final static native long DevicePackage_getIntAttrValues(long jarg1, String jarg2);
  public final static native long DevicePackage_getDefaultIOStd(long jarg1, int jarg2);
  /**
   * The flight-factor getters return plain ints, and the has and supports checks that follow
   * compute their booleans natively on each call; nothing is cached on the Java side.
   */
  public final static native int DevicePackage_getMinTimeFlightFactor(long jarg1);
  public final static native int DevicePackage_getMaxTimeFlightFactor(long jarg1);
  public final static native boolean DevicePackage_hasTraceLen(long jarg1);
  public final static native boolean DevicePackage_hasLowCap(long jarg1);
  public final static native boolean DevicePackage_hasInTerm(long jarg1);
  public final static native boolean DevicePackage_hasOutTerm(long jarg1);
  /**
   * The ForPkg forms take only the package handle, supportsInTerm and supportsOutTerm take a
   * second handle, and the ...Value forms take an int, so one question is asked at three levels of
   * detail.
   */
  public final static native boolean DevicePackage_supportsInTermForPkg(long jarg1);
  public final static native boolean DevicePackage_supportsInTerm(long jarg1, long jarg2);
  public final static native boolean DevicePackage_supportsPhase(long jarg1);
  public final static native boolean DevicePackage_supportsOutTermForPkg(long jarg1);
  public final static native boolean DevicePackage_supportsOutTerm(long jarg1, long jarg2);
  public final static native boolean DevicePackage_supportsInTermValue(long jarg1, int jarg2);
  public final static native boolean DevicePackage_supportsOutTermValue(long jarg1, int jarg2);
  /**
   * isSupported takes two more handles after the package handle; isDriveSupported takes a handle,
   * an int and another handle, in that order, and both answer with a boolean.
   */
  public final static native boolean DevicePackage_isSupported(long jarg1, long jarg2, long jarg3);
  public final static native boolean DevicePackage_isDriveSupported(long jarg1, long jarg2, int jarg3, long jarg4);
  /**
   * Both return a long handle rather than Java values, so their contents are read through further
   * native calls.
   */
  public final static native long DevicePackage_getVccauxIoGroups(long jarg1);
  public final static native long DevicePackage_getVRefs(long jarg1);
  public final static native boolean DevicePackage_isShadowed(long jarg1);
  /**
   * Returns nothing, so any pin types it gathers reach Java only through native state, such as the
   * object behind its second handle.
   */
  public final static native void DevicePackage_getArchSpecificPinTypes(long jarg1, long jarg2);
  /**
   * ColMapIter walks pairs of int key and int value. Unlike the element iterators, next returns
   * nothing and only moves the position, while getKey and getVal read the entry at that position;
   * delete_ frees the iterator.
   */
  public final static native void ColMapIter_next(long jarg1);
  public final static native boolean ColMapIter_hasNext(long jarg1);
  public final static native int ColMapIter_getKey(long jarg1);
  public final static native int ColMapIter_getVal(long jarg1);
  public final static native void delete_ColMapIter(long jarg1);
  /**
   * A PackageMatrix is built from the one handle passed to new_PackageMatrix and is released by
   * delete_PackageMatrix, which makes it one of the few objects that Java both creates and frees
   * here. buildView returns nothing, so its work shows only through later calls on the same matrix
   * handle.
   */
  public final static native long new_PackageMatrix(long jarg1);
  public final static native void delete_PackageMatrix(long jarg1);
  public final static native void PackageMatrix_buildView(long jarg1);
  public final static native int PackageMatrix_getNumRows(long jarg1);
  public final static native int PackageMatrix_getNumColumns(long jarg1);
  /**
   * Takes two ints after the matrix handle and returns a pin handle; getNumRows and getNumColumns
   * report the matrix extent, and no range check happens in Java.
   */
  public final static native long PackageMatrix_getPkgPin(long jarg1, int jarg2, int jarg3);
  /**
   * getElementRow and getElementColumn map a name string to an int, and getRowName maps a row int
   * back to text.
   */
  public final static native int PackageMatrix_getElementRow(long jarg1, String jarg2);
  public final static native int PackageMatrix_getElementColumn(long jarg1, String jarg2);
  public final static native String PackageMatrix_getRowName(long jarg1, int jarg2);
  public final static native boolean PackageMatrix_canDisplayRowAndColNames(long jarg1);
  public final static native long PackageMatrix_createColumnNumIter(long jarg1);
  /**
   * Each get_PackageTypes_ call returns one int code of an enumeration held natively and reads it
   * anew on every call. A method result is not a compile-time constant, so these codes can never
   * be case labels in a Java switch, not even after they are stored in a static final field;
   * callers compare them with == instead.
   */
  public final static native int get_PackageTypes_PPT_GND();
  public final static native int get_PackageTypes_PPT_VCCO();
  public final static native int get_PackageTypes_PPT_VCCINT();
  public final static native int get_PackageTypes_PPT_VCCAUX();
  public final static native int get_PackageTypes_PPT_VCCBRAM();
  public final static native int get_PackageTypes_PPT_VCC_HBM();
  public final static native int get_PackageTypes_PPT_CONFIG();
  public final static native int get_PackageTypes_PPT_JTAG();
  public final static native int get_PackageTypes_PPT_POWER_MANAGEMENT();
  public final static native int get_PackageTypes_PPT_VBATT();
  public final static native int get_PackageTypes_PPT_TEMP_SENSOR();
  public final static native int get_PackageTypes_PPT_USER_IO();
  public final static native int get_PackageTypes_PPT_USER_INPUT();
  public final static native int get_PackageTypes_PPT_SYS_MON();
  public final static native int get_PackageTypes_PPT_XADC();
  public final static native int get_PackageTypes_PPT_GCLK();
  public final static native int get_PackageTypes_PPT_GIGABIT_IO();
  public final static native int get_PackageTypes_PPT_GIGABIT_VCC();
  public final static native int get_PackageTypes_PPT_CLOCK();
  public final static native int get_PackageTypes_PPT_BYTE_CLOCK();
  public final static native int get_PackageTypes_PPT_MRCC();
  public final static native int get_PackageTypes_PPT_SRCC();
  public final static native int get_PackageTypes_PPT_VOLTAGE();
  public final static native int get_PackageTypes_PPT_MCB();
  public final static native int get_PackageTypes_PPT_PCI();
  public final static native int get_PackageTypes_PPT_RESERVED();
  public final static native int get_PackageTypes_PPT_PSS_IO();
  public final static native int get_PackageTypes_PPT_PSS_VCCINT();
  public final static native int get_PackageTypes_PPT_PSS_VCCAUX();
  public final static native int get_PackageTypes_PPT_PSS_VCCPLL();
  public final static native int get_PackageTypes_PPT_PSS_CLOCK();
  public final static native int get_PackageTypes_PPT_ADC();
  public final static native int get_PackageTypes_PPT_DAC();
  public final static native int get_PackageTypes_PPT_HMC();
  public final static native int get_PackageTypes_PPT_VOLTAGE_SENSE();
  public final static native int get_PackageTypes_PPT_CC_IO();
  public final static native int get_PackageTypes_PPT_NOT_CONNECTED();
  public final static native int get_PackageTypes_PPT_UNKNOWN();
  public final static native int get_PackageTypes_ST_SLOW();
  public final static native int get_PackageTypes_ST_MEDIUM();
  public final static native int get_PackageTypes_ST_FAST();
  public final static native int get_PackageTypes_ST_QUIETIO();
  public final static native int get_PackageTypes_ST_NONE();
  /**
   * getSlewType turns a slew name into its int code and getSlewTypeAsStr turns a code back into
   * text; what an unknown name maps to is decided natively.
   */
  public final static native int PackageTypes_getSlewType(String jarg1);
  public final static native String PackageTypes_getSlewTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_OI_RDRV_30_30();
  public final static native int get_PackageTypes_OI_RDRV_34_34();
  public final static native int get_PackageTypes_OI_RDRV_40_40();
  public final static native int get_PackageTypes_OI_RDRV_48_48();
  public final static native int get_PackageTypes_OI_RDRV_60_60();
  public final static native int get_PackageTypes_OI_RDRV_NONE_NONE();
  /**
   * From here on, each setting kind pairs a group of get_ codes with a parser from text and an
   * ...AsStr formatter. These parsers return a long, while the formatters take an int, so a parsed
   * value needs an explicit cast to int before it can be passed back to a formatter.
   */
  public final static native long PackageTypes_getOutputImpedanceType(String jarg1);
  public final static native String PackageTypes_getOutputImpedanceTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_ODT_RTT_40();
  public final static native int get_PackageTypes_ODT_RTT_48();
  public final static native int get_PackageTypes_ODT_RTT_60();
  public final static native int get_PackageTypes_ODT_RTT_120();
  public final static native int get_PackageTypes_ODT_RTT_240();
  public final static native int get_PackageTypes_ODT_RTT_NONE();
  public final static native long PackageTypes_getOdtType(String jarg1);
  public final static native String PackageTypes_getOdtTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_OC_FABRIC();
  public final static native int get_PackageTypes_OC_MEM_CNTRL();
  public final static native int get_PackageTypes_OC_INTERNAL_CAL();
  public final static native int get_PackageTypes_OC_RIU_CNTRL();
  public final static native int get_PackageTypes_OC_CNTRL_NONE();
  public final static native long PackageTypes_getOffsetCntrlType(String jarg1);
  public final static native String PackageTypes_getOffsetCntrlTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_PE_RDRV_240();
  public final static native int get_PackageTypes_PE_RDRV_480();
  public final static native int get_PackageTypes_PE_RDRV_NONE();
  public final static native long PackageTypes_getPreEmphasisType(String jarg1);
  public final static native String PackageTypes_getPreEmphasisTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_EQU_EQ_LEVEL0();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL1();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL2();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL3();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL4();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL5();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL6();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL7();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL8();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL0_DC_BIAS();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL1_DC_BIAS();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL2_DC_BIAS();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL3_DC_BIAS();
  public final static native int get_PackageTypes_EQU_EQ_LEVEL4_DC_BIAS();
  public final static native int get_PackageTypes_EQU_EQ_NONE();
  public final static native long PackageTypes_getEqualizationType(String jarg1);
  public final static native String PackageTypes_getEqualizationTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_DFE_1TAP_AUTO();
  public final static native int get_PackageTypes_DFE_1TAP_MANUAL();
  public final static native int get_PackageTypes_DFE_2TAP_AUTO();
  public final static native int get_PackageTypes_DFE_2TAP_MANUAL();
  public final static native int get_PackageTypes_DFE_3TAP_AUTO();
  public final static native int get_PackageTypes_DFE_3TAP_MANUAL();
  public final static native int get_PackageTypes_DFE_4TAP_AUTO();
  public final static native int get_PackageTypes_DFE_4TAP_MANUAL();
  public final static native int get_PackageTypes_DFE_NONE();
  public final static native long PackageTypes_getDfeEqType(String jarg1);
  public final static native String PackageTypes_getDfeEqTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL0();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL1();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL2();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL3();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL4();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL5();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL6();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL7();
  public final static native int get_PackageTypes_CTLE_EQ_LEVEL8();
  public final static native int get_PackageTypes_CTLE_EQ_NONE();
  public final static native long PackageTypes_getCtleEqType(String jarg1);
  public final static native String PackageTypes_getCtleEqTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_DTA_TERM_100();
  public final static native int get_PackageTypes_DTA_TERM_NONE();
  public final static native long PackageTypes_getDiffTermAdvType(String jarg1);
  public final static native String PackageTypes_getDiffTermAdvTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_LPE_TRUE();
  public final static native int get_PackageTypes_LPE_FALSE();
  public final static native long PackageTypes_getLvdsPreEmphasisType(String jarg1);
  public final static native String PackageTypes_getLvdsPreEmphasisTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_DR_SDR();
  public final static native int get_PackageTypes_DR_DDR();
  public final static native long PackageTypes_getDataRateType(String jarg1);
  public final static native String PackageTypes_getDataRateTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_DB_TRUE();
  public final static native int get_PackageTypes_DB_FALSE();
  public final static native long PackageTypes_getDqsBiasType(String jarg1);
  public final static native String PackageTypes_getDqsBiasTypeAsStr(int jarg1);
  public final static native int get_PackageTypes_DC_BIAS_0();
  public final static native int get_PackageTypes_DC_BIAS_1();
  public final static native int get_PackageTypes_DC_BIAS_2();
  public final static native int get_PackageTypes_DC_BIAS_3();
  public final static native long PackageTypes_getDcBiasType(String jarg1);
  public final static native String PackageTypes_getDcBiasTypeAsStr(int jarg1);
  /**
   * The PT_, ITT_, OTT_, TT_, DPT_ and IOST_ code groups follow. Unlike the long-returning parsers
   * above, getPullType, getInTermType, getOutTermType and getDiffPairType return an int, so their
   * results go straight to the matching AsStr formatter.
   */
  public final static native int get_PackageTypes_PT_PULLUP();
  public final static native int get_PackageTypes_PT_PULLDOWN();
  public final static native int get_PackageTypes_PT_KEEPER();
  public final static native int get_PackageTypes_PT_OFF();
  public final static native int get_PackageTypes_PT_NONE();
  public final static native int get_PackageTypes_ITT_NONE();
  public final static native int get_PackageTypes_ITT_UNTUNED_SPLIT_25();
  public final static native int get_PackageTypes_ITT_UNTUNED_SPLIT_40();
  public final static native int get_PackageTypes_ITT_UNTUNED_SPLIT_50();
  public final static native int get_PackageTypes_ITT_UNTUNED_SPLIT_60();
  public final static native int get_PackageTypes_ITT_UNTUNED_SPLIT_75();
  public final static native int get_PackageTypes_ITT_UNKNOWN();
  public final static native int get_PackageTypes_OTT_NONE();
  public final static native int get_PackageTypes_OTT_UNTUNED_25();
  public final static native int get_PackageTypes_OTT_UNTUNED_50();
  public final static native int get_PackageTypes_OTT_UNTUNED_75();
  public final static native int get_PackageTypes_TT_INPUT();
  public final static native int get_PackageTypes_TT_OUTPUT();
  public final static native int get_PackageTypes_TT_INOUT();
  public final static native int get_PackageTypes_TT_MIXED_BUS();
  public final static native int get_PackageTypes_TT_INTERNAL();
  public final static native int get_PackageTypes_TT_UNKNOWN_TERM_TYPE();
  public final static native int get_PackageTypes_DPT_POS();
  public final static native int get_PackageTypes_DPT_NEG();
  public final static native int get_PackageTypes_DPT_NONE();
  public final static native int get_PackageTypes_IOST_SINGLE();
  public final static native int get_PackageTypes_IOST_DIFFERENTIAL();
  public final static native int get_PackageTypes_IOST_UNKNOWN();
  /**
   * Formats an int pin type code, such as one from PackagePin_getPinType, as text; this class has
   * no parser going from that text back to the code.
   */
  public final static native String PackageTypes_getPinTypeAsStr(int jarg1);
  public final static native int PackageTypes_getPullType(String jarg1);
  public final static native String PackageTypes_getPullTypeAsStr(int jarg1);
  public final static native int PackageTypes_getInTermType(String jarg1);
  public final static native String PackageTypes_getInTermTypeAsStr(int jarg1);
  public final static native int PackageTypes_getOutTermType(String jarg1);
  public final static native String PackageTypes_getOutTermTypeAsStr(int jarg1);
  public final static native int PackageTypes_getDiffPairType(String jarg1);
  public final static native String PackageTypes_getDiffPairTypeAsStr(int jarg1);
  /**
   * PackagePin calls take a pin handle; no new_ or delete_ exists for pins, so pin handles come
   * from lookups and iterators and are never released through this class.
   */
  public final static native boolean PackagePin_supportsMultiFunctionPins(long jarg1);
  public final static native boolean PackagePin_supportBufio2Region(long jarg1);
  public final static native String PackagePin_getName(long jarg1);
  public final static native String PackagePin_getSiteType(long jarg1);
  public final static native String PackagePin_getIOBAlias(long jarg1);
  /**
   * getPinType returns an int code to compare with the PPT_ codes, while getPinPerf returns a long
   * handle instead of a value.
   */
  public final static native int PackagePin_getPinType(long jarg1);
  public final static native long PackagePin_getPinPerf(long jarg1);
  public final static native boolean PackagePin_isGeneralPurpose(long jarg1);
  public final static native String PackagePin_getAnno1(long jarg1);
  public final static native String PackagePin_getAnno2(long jarg1);
  public final static native boolean PackagePin_isLowCap(long jarg1);
  public final static native String PackagePin_getClkStr(long jarg1);
  public final static native String PackagePin_getVStr(long jarg1);
  /**
   * getTraceLen returns a bare int with no presence flag, so hasTraceLen is asked first wherever a
   * missing length has to be told apart from a real one.
   */
  public final static native boolean PackagePin_hasTraceLen(long jarg1);
  public final static native int PackagePin_getTraceLen(long jarg1);
  public final static native boolean PackagePin_hasMinDelay(long jarg1);
  public final static native boolean PackagePin_hasMaxDelay(long jarg1);
  /**
   * The diff pair is given three ways: getDiffPairType as an int code to compare with the DPT_
   * codes or format with getDiffPairTypeAsStr, getDiffPairPin as a pin handle, and getDiffPairStr
   * as text.
   */
  public final static native int PackagePin_getDiffPairType(long jarg1);
  public final static native long PackagePin_getDiffPairPin(long jarg1);
  public final static native String PackagePin_getDiffPairStr(long jarg1);
  public final static native long PackagePin_getChip(long jarg1);
  public final static native long PackagePin_getSite(long jarg1);
  public final static native long PackagePin_getBel(long jarg1);
  /**
   * Each of these four returns a bank handle for the pin from a different bank set, matching the
   * sets that DevicePackage counts and walks; what a pin outside a set gets is decided natively.
   */
  public final static native long PackagePin_getBank(long jarg1);
  public final static native long PackagePin_getMgtBank(long jarg1);
  public final static native long PackagePin_getAnyBank(long jarg1);
  public final static native long PackagePin_getBankOrMgtBank(long jarg1);
  public final static native boolean PackagePin_isDDRMC(long jarg1);
  public final static native String PackagePin_getBufio2Region(long jarg1);
  /**
   * A pin's functions come as an int count, an iterator handle, and a lookup by name that returns
   * one function handle.
   */
  public final static native int PackagePin_getPinFuncCount(long jarg1);
  public final static native long PackagePin_createPinFuncIter(long jarg1);
  public final static native long PackagePin_findPinFunc(long jarg1, String jarg2);
  public final static native boolean PackagePin_isGlobalClk(long jarg1);
  public final static native boolean PackagePin_isClkCapable(long jarg1);
  public final static native boolean PackagePin_isReadOnly(long jarg1);
  /**
   * The BT_ codes are ints to compare with the result of PackageBank_getBankType, read afresh on
   * each call like the PackageTypes codes.
   */
  public final static native int get_PackageBank_BT_HIGH_PERFORMANCE();
  public final static native int get_PackageBank_BT_HIGH_RANGE();
  public final static native int get_PackageBank_BT_HIGH_DENSITY();
  public final static native int get_PackageBank_BT_XP();
  public final static native int get_PackageBank_BT_X5IO();
  public final static native int get_PackageBank_BT_NO_USER_IO();
  public final static native int get_PackageBank_BT_OTHER();
  public final static native int get_PackageBank_BT_MGT();
  public final static native int get_PackageBank_BT_PSS();
  public final static native int get_PackageBank_BT_ADC();
  public final static native int get_PackageBank_BT_DAC();
  public final static native int get_PackageBank_BT_NONE();
  /**
   * PackageBank calls take a bank handle and give its int id, its int bank-type code, a pin count,
   * and iterator handles over its pins and groups.
   */
  public final static native int PackageBank_getId(long jarg1);
  public final static native int PackageBank_getBankType(long jarg1);
  public final static native int PackageBank_pinCount(long jarg1);
  public final static native long PackageBank_createPinIter(long jarg1);
  public final static native long PackageBank_createGroupIter(long jarg1);
  /**
   * DriveStrengthIter and SlewTypeIter return int values from next instead of handles, so the loop
   * body uses each value directly and deletes only the iterator.
   */
  public final static native int DriveStrengthIter_next(long jarg1);
  public final static native boolean DriveStrengthIter_hasNext(long jarg1);
  public final static native void delete_DriveStrengthIter(long jarg1);
  public final static native int SlewTypeIter_next(long jarg1);
  public final static native boolean SlewTypeIter_hasNext(long jarg1);
  public final static native void delete_SlewTypeIter(long jarg1);
  /**
   * Each Optional family wraps one int in a native object: the __SWIG_0 constructor takes nothing,
   * the __SWIG_1 constructor takes the int, and delete_ frees either. get reads the int back,
   * get_ptr returns a long instead, and what get yields for an object built without a value is
   * decided natively.
   */
  public final static native long new_OptionalDrive__SWIG_0();
  public final static native long new_OptionalDrive__SWIG_1(int jarg1);
  public final static native void delete_OptionalDrive(long jarg1);
  public final static native int OptionalDrive_get(long jarg1);
  public final static native long OptionalDrive_get_ptr(long jarg1);
  /**
   * Each VohIter, DelayValueIter and ...TypeIter family yields ints from next and sits beside an
   * Optional family that holds the same int kind, so values walked from one can be wrapped with
   * the other's __SWIG_1 constructor.
   */
  public final static native int VohIter_next(long jarg1);
  public final static native boolean VohIter_hasNext(long jarg1);
  public final static native void delete_VohIter(long jarg1);
  public final static native long new_OptionalVoh__SWIG_0();
  public final static native long new_OptionalVoh__SWIG_1(int jarg1);
  public final static native void delete_OptionalVoh(long jarg1);
  public final static native int OptionalVoh_get(long jarg1);
  public final static native long OptionalVoh_get_ptr(long jarg1);
  public final static native int DelayValueIter_next(long jarg1);
  public final static native boolean DelayValueIter_hasNext(long jarg1);
  public final static native void delete_DelayValueIter(long jarg1);
  public final static native long new_OptionalDelayValue__SWIG_0();
  public final static native long new_OptionalDelayValue__SWIG_1(int jarg1);
  public final static native void delete_OptionalDelayValue(long jarg1);
  public final static native int OptionalDelayValue_get(long jarg1);
  public final static native long OptionalDelayValue_get_ptr(long jarg1);
  public final static native int OutputImpedanceTypeIter_next(long jarg1);
  public final static native boolean OutputImpedanceTypeIter_hasNext(long jarg1);
  public final static native void delete_OutputImpedanceTypeIter(long jarg1);
  public final static native long new_OptionalOutputImpedance__SWIG_0();
  public final static native long new_OptionalOutputImpedance__SWIG_1(int jarg1);
  public final static native void delete_OptionalOutputImpedance(long jarg1);
  public final static native int OptionalOutputImpedance_get(long jarg1);
  public final static native long OptionalOutputImpedance_get_ptr(long jarg1);
  public final static native int OdtTypeIter_next(long jarg1);
  public final static native boolean OdtTypeIter_hasNext(long jarg1);
  public final static native void delete_OdtTypeIter(long jarg1);
  public final static native long new_OptionalOdt__SWIG_0();
  public final static native long new_OptionalOdt__SWIG_1(int jarg1);
  public final static native void delete_OptionalOdt(long jarg1);
  public final static native int OptionalOdt_get(long jarg1);
  public final static native long OptionalOdt_get_ptr(long jarg1);
  public final static native int OffsetCntrlTypeIter_next(long jarg1);
  public final static native boolean OffsetCntrlTypeIter_hasNext(long jarg1);
  public final static native void delete_OffsetCntrlTypeIter(long jarg1);
  public final static native long new_OptionalOffsetCntrl__SWIG_0();
  public final static native long new_OptionalOffsetCntrl__SWIG_1(int jarg1);
  public final static native void delete_OptionalOffsetCntrl(long jarg1);
  public final static native int OptionalOffsetCntrl_get(long jarg1);
  public final static native long OptionalOffsetCntrl_get_ptr(long jarg1);
  public final static native int PreEmphasisTypeIter_next(long jarg1);
  public final static native boolean PreEmphasisTypeIter_hasNext(long jarg1);
  public final static native void delete_PreEmphasisTypeIter(long jarg1);
  public final static native long new_OptionalPreEmphasis__SWIG_0();
  public final static native long new_OptionalPreEmphasis__SWIG_1(int jarg1);
  public final static native void delete_OptionalPreEmphasis(long jarg1);
  public final static native int OptionalPreEmphasis_get(long jarg1);
  public final static native long OptionalPreEmphasis_get_ptr(long jarg1);
  public final static native int EqualizationTypeIter_next(long jarg1);
  public final static native boolean EqualizationTypeIter_hasNext(long jarg1);
  public final static native void delete_EqualizationTypeIter(long jarg1);
  public final static native long new_OptionalEqualization__SWIG_0();
  public final static native long new_OptionalEqualization__SWIG_1(int jarg1);
  public final static native void delete_OptionalEqualization(long jarg1);
  public final static native int OptionalEqualization_get(long jarg1);
  public final static native long OptionalEqualization_get_ptr(long jarg1);
  public final static native int DfeEqTypeIter_next(long jarg1);
  public final static native boolean DfeEqTypeIter_hasNext(long jarg1);
  public final static native void delete_DfeEqTypeIter(long jarg1);
  public final static native long new_OptionalDfeEq__SWIG_0();
  public final static native long new_OptionalDfeEq__SWIG_1(int jarg1);
  public final static native void delete_OptionalDfeEq(long jarg1);
  public final static native int OptionalDfeEq_get(long jarg1);
  public final static native long OptionalDfeEq_get_ptr(long jarg1);
  public final static native int CtleEqTypeIter_next(long jarg1);
  public final static native boolean CtleEqTypeIter_hasNext(long jarg1);
  public final static native void delete_CtleEqTypeIter(long jarg1);
  public final static native long new_OptionalCtleEq__SWIG_0();
  public final static native long new_OptionalCtleEq__SWIG_1(int jarg1);
  public final static native void delete_OptionalCtleEq(long jarg1);
  public final static native int OptionalCtleEq_get(long jarg1);
  public final static native long OptionalCtleEq_get_ptr(long jarg1);
  public final static native int DcBiasTypeIter_next(long jarg1);
  public final static native boolean DcBiasTypeIter_hasNext(long jarg1);
  public final static native void delete_DcBiasTypeIter(long jarg1);
  public final static native long new_OptionalDcBias__SWIG_0();
  public final static native long new_OptionalDcBias__SWIG_1(int jarg1);
  public final static native void delete_OptionalDcBias(long jarg1);
  public final static native int OptionalDcBias_get(long jarg1);
  public final static native long OptionalDcBias_get_ptr(long jarg1);
  public final static native int DiffTermAdvTypeIter_next(long jarg1);
  public final static native boolean DiffTermAdvTypeIter_hasNext(long jarg1);
  public final static native void delete_DiffTermAdvTypeIter(long jarg1);
  public final static native long new_OptionalDiffTermAdv__SWIG_0();
  public final static native long new_OptionalDiffTermAdv__SWIG_1(int jarg1);
  public final static native void delete_OptionalDiffTermAdv(long jarg1);
  public final static native int OptionalDiffTermAdv_get(long jarg1);
  public final static native long OptionalDiffTermAdv_get_ptr(long jarg1);
  public final static native int LvdsPreEmphasisTypeIter_next(long jarg1);
  public final static native boolean LvdsPreEmphasisTypeIter_hasNext(long jarg1);
  public final static native void delete_LvdsPreEmphasisTypeIter(long jarg1);
  public final static native long new_OptionalLvdsPreEmphasis__SWIG_0();
  public final static native long new_OptionalLvdsPreEmphasis__SWIG_1(int jarg1);
  public final static native void delete_OptionalLvdsPreEmphasis(long jarg1);
  public final static native int OptionalLvdsPreEmphasis_get(long jarg1);
  public final static native long OptionalLvdsPreEmphasis_get_ptr(long jarg1);
  public final static native int DataRateTypeIter_next(long jarg1);
  public final static native boolean DataRateTypeIter_hasNext(long jarg1);
  public final static native void delete_DataRateTypeIter(long jarg1);
  public final static native long new_OptionalDataRate__SWIG_0();
  public final static native long new_OptionalDataRate__SWIG_1(int jarg1);
  public final static native void delete_OptionalDataRate(long jarg1);
  public final static native int OptionalDataRate_get(long jarg1);
  public final static native long OptionalDataRate_get_ptr(long jarg1);
  public final static native int DqsBiasTypeIter_next(long jarg1);
  public final static native boolean DqsBiasTypeIter_hasNext(long jarg1);
  public final static native void delete_DqsBiasTypeIter(long jarg1);
  public final static native long new_OptionalDqsBias__SWIG_0();
  public final static native long new_OptionalDqsBias__SWIG_1(int jarg1);
  public final static native void delete_OptionalDqsBias(long jarg1);
  public final static native int OptionalDqsBias_get(long jarg1);
  public final static native long OptionalDqsBias_get_ptr(long jarg1);
  /**
   * BankPerformance follows the Optional pattern but holds a String: the __SWIG_1 constructor
   * takes text, and get returns text.
   */
  public final static native long new_BankPerformance__SWIG_0();
  public final static native long new_BankPerformance__SWIG_1(String jarg1);
  public final static native void delete_BankPerformance(long jarg1);
  public final static native String BankPerformance_get(long jarg1);
  public final static native long BankPerformance_get_ptr(long jarg1);
  /**
   * IOStandard calls take a standard's handle, and there is no delete_ for it here, so a standard
   * from DevicePackage or an iterator is never released through this class.
   */
  public final static native String IOStandard_getName(long jarg1);
  /**
   * hasVcc and getVcc take the same int selector, and getVcc returns a bare float, so hasVcc is
   * asked first with that selector; hasVRef and getVRef, and hasVccAux and getVccAux, follow the
   * same check-then-read order without a selector.
   */
  public final static native boolean IOStandard_hasVcc(long jarg1, int jarg2);
  public final static native float IOStandard_getVcc(long jarg1, int jarg2);
  public final static native boolean IOStandard_hasVRef(long jarg1);
  public final static native float IOStandard_getVRef(long jarg1);
  public final static native boolean IOStandard_hasVccAux(long jarg1);
  public final static native float IOStandard_getVccAux(long jarg1);
  /**
   * Slew support is given as a flag, an int count, an iterator, an int membership test and an int
   * default, so both the default and the walked values are int codes of the ST_ kind.
   */
  public final static native boolean IOStandard_supportsSlewType(long jarg1);
  public final static native int IOStandard_slewTypeCount(long jarg1);
  public final static native long IOStandard_createSlewTypeIter(long jarg1);
  public final static native boolean IOStandard_hasSlewType(long jarg1, int jarg2);
  public final static native int IOStandard_drvStrengthCount(long jarg1);
  /**
   * createDrvStrengthIter has two forms: __SWIG_0 takes only the standard, while __SWIG_1 adds a
   * second handle, and both return an iterator handle to release after use.
   */
  public final static native long IOStandard_createDrvStrengthIter__SWIG_0(long jarg1);
  public final static native long IOStandard_createDrvStrengthIter__SWIG_1(long jarg1, long jarg2);
  public final static native boolean IOStandard_hasDrvStrength(long jarg1, int jarg2);
  public final static native int IOStandard_getDefaultSlewType(long jarg1);
  /**
   * hasDefaultDrvStrength says whether a default exists, and getDefaultDrvStrength returns it as a
   * long handle rather than an int.
   */
  public final static native boolean IOStandard_hasDefaultDrvStrength(long jarg1);
  public final static native long IOStandard_getDefaultDrvStrength(long jarg1);
  public final static native boolean IOStandard_isCompatible(long jarg1, int jarg2, int jarg3);
  public final static native boolean IOStandard_isDiff(long jarg1);
  public final static native boolean IOStandard_isPseudoDiff(long jarg1);
  public final static native boolean IOStandard_isHidden(long jarg1);
  /**
   * getAttrDefault and getAttrVals both take an attribute name and two ints; getAttrDefault
   * returns text, while getAttrVals returns a boolean and can hand values back only through the
   * object behind its long third argument.
   */
  public final static native String IOStandard_getAttrDefault(long jarg1, String jarg2, int jarg3, int jarg4);
  public final static native boolean IOStandard_getAttrVals(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5);
  /**
   * ConfigMode calls read one mode's architecture as a handle and its text fields as strings;
   * findUsedPinFunc takes a second handle and returns a handle.
   */
  public final static native long ConfigMode_getArch(long jarg1);
  public final static native String ConfigMode_getName(long jarg1);
  public final static native String ConfigMode_getPrettyName(long jarg1);
  public final static native String ConfigMode_getAttrName(long jarg1);
  public final static native String ConfigMode_getImageName(long jarg1);
  public final static native String ConfigMode_getDescription(long jarg1);
  public final static native boolean ConfigMode_isJtag(long jarg1);
  public final static native long ConfigMode_findUsedPinFunc(long jarg1, long jarg2);
  /**
   * getGlobal takes no argument and returns a handle that has no delete_ here; findMode,
   * getModeCount and createModeIter each take two handles, and findMode also takes a name string.
   */
  public final static native long ConfigModeMgr_getGlobal();
  public final static native boolean ConfigModeMgr_supportsArch(long jarg1);
  public final static native long ConfigModeMgr_findMode(long jarg1, long jarg2, String jarg3);
  public final static native int ConfigModeMgr_getModeCount(long jarg1, long jarg2);
  public final static native long ConfigModeMgr_createModeIter(long jarg1, long jarg2);
  /**
   * Takes a handle, a name and an int, and returns one of the few handles released through a
   * delete_ of its own; getPin, getName and getPinType read from it.
   */
  public final static native long new_PackagePinFunction(long jarg1, String jarg2, int jarg3);
  public final static native void delete_PackagePinFunction(long jarg1);
  public final static native long PackagePinFunction_getPin(long jarg1);
  public final static native String PackagePinFunction_getName(long jarg1);
  public final static native int PackagePinFunction_getPinType(long jarg1);
  /**
   * new_DriveSpec takes two handles, and its result is released by delete_DriveSpec. setIOStd and
   * setDrive each return a long rather than nothing, and isValid reports the spec's state as a
   * boolean.
   */
  public final static native long new_DriveSpec(long jarg1, long jarg2);
  public final static native void delete_DriveSpec(long jarg1);
  public final static native long DriveSpec_getDrive(long jarg1);
  public final static native boolean DriveSpec_isValid(long jarg1);
  /**
   * Takes no argument and returns a long handle that is read from native code on each call.
   */
  public final static native long get_DriveSpec_NO_DRIVE();
  public final static native long DriveSpec_setIOStd(long jarg1, long jarg2);
  public final static native long DriveSpec_setDrive(long jarg1, long jarg2);
  /**
   * equals compares two handles natively, so it is a different test from comparing the two long
   * values with ==.
   */
  public final static native boolean OffChipTerm_isNull(long jarg1);
  public final static native String OffChipTerm_getName(long jarg1);
  public final static native String OffChipTerm_getTip(long jarg1);
  public final static native String OffChipTerm_getImageName(long jarg1);
  public final static native boolean OffChipTerm_equals(long jarg1, long jarg2);
  /**
   * Returns a long, so a Java wrapper that overrides Object.hashCode has to narrow it to int, for
   * example with Long.hashCode, which folds the high and low 32 bits together.
   */
  public final static native long OffChipTerm_hashCode(long jarg1);
  /**
   * getGlobal takes no argument and returns a handle that has no delete_ here, just like
   * ConfigModeMgr_getGlobal.
   */
  public final static native long OffChipTermMgr_getGlobal();
  public final static native boolean OffChipTermMgr_supportsArch(long jarg1);
  /**
   * getOCTerm looks up one term by two handles and a name; getOCTerms returns nothing, so the
   * terms it gathers reach Java only through the object behind one of its handles.
   */
  public final static native long OffChipTermMgr_getOCTerm(long jarg1, long jarg2, String jarg3);
  public final static native void OffChipTermMgr_getOCTerms(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native long OffChipTermMgr_getDefaultOCTerm(long jarg1, long jarg2, long jarg3);
  /**
   * Each of these two takes one handle and reads a single value, a handle in the first case and
   * text in the second.
   */
  public final static native long get_OffChipTermMgr_noneOCTerm(long jarg1);
  public final static native String get_OffChipTermMgr_ocTermLabel(long jarg1);
  /**
   * These two are free functions with no type prefix; each takes two handles and returns nothing,
   * so the result reaches Java only through native state, such as the object behind one of the
   * handles.
   */
  public final static native void getTclAnyForPackagePin(long jarg1, long jarg2);
  public final static native void getTclAnyForPackageBank(long jarg1, long jarg2);
}
