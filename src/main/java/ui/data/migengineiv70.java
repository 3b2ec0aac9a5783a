/*
 * Declares static native entry points, with no Java bodies, for vectors, iterators and bank, byte,
 * pin, package, memory, message, instance and IP objects. Every native object crosses into Java
 * only as a long handle. Vector handles come from the new_ functions and are released by the
 * matching delete_, and each createIter call returns a separate iterator handle with its own
 * hasNext, next and delete_ functions. Each declaration needs a linked native implementation whose
 * symbol matches its exact name, or the first call throws UnsatisfiedLinkError.
 */
package ui.data;

public class migengineiv70 {
   /**
    * The Java garbage collector does not track a long handle, so a vector from new_HIPBankVector
    * is released only by an explicit delete_HIPBankVector call.
    */
   public final static native long new_HIPBankVector();
   public final static native void delete_HIPBankVector(long jarg1);
   public final static native void HIPBankVector_push_back(long jarg1, long jarg2);
   public final static native int HIPBankVector_size(long jarg1);
   public final static native void HIPBankVector_clear(long jarg1);
   /**
    * Returns a separate iterator handle. It is stepped with HIPBankIter_hasNext and
    * HIPBankIter_next and released on its own by delete_HIPBankIter, apart from the vector.
    */
   public final static native long HIPBankVector_createIter(long jarg1);
   public final static native long HIPBankIter_next(long jarg1);
   public final static native boolean HIPBankIter_hasNext(long jarg1);
   public final static native void delete_HIPBankIter(long jarg1);

   /**
    * Byte vectors and their iterators follow the same new, push_back, size, clear, createIter and
    * delete shape as the bank set.
    */
   public final static native long new_HIPByteVector();
   public final static native void delete_HIPByteVector(long jarg1);
   public final static native void HIPByteVector_push_back(long jarg1, long jarg2);
   public final static native int HIPByteVector_size(long jarg1);
   public final static native void HIPByteVector_clear(long jarg1);
   public final static native long HIPByteVector_createIter(long jarg1);
   public final static native long HIPByteIter_next(long jarg1);
   public final static native boolean HIPByteIter_hasNext(long jarg1);
   public final static native void delete_HIPByteIter(long jarg1);

   /**
    * Pin vectors and their iterators have the same shape again, with their own iterator functions.
    */
   public final static native long new_HIPPinVector();
   public final static native void delete_HIPPinVector(long jarg1);
   public final static native void HIPPinVector_push_back(long jarg1, long jarg2);
   public final static native int HIPPinVector_size(long jarg1);
   public final static native void HIPPinVector_clear(long jarg1);
   public final static native long HIPPinVector_createIter(long jarg1);
   public final static native long HIPPinIter_next(long jarg1);
   public final static native boolean HIPPinIter_hasNext(long jarg1);
   public final static native void delete_HIPPinIter(long jarg1);
   
   /**
    * Each of the three calculations takes a manager handle plus a bank name, an I/O voltage and
    * use strings, and returns a long handle. calculateDataBytes is the only one without an
    * addressUses argument.
    */
   public final static native long HIPMigMemoryMgr_calculateByteGroups(long jarg1,
	   String bankName, String ioVoltage, String addressUses, String dataUses, String writeReadUses);
   public final static native long HIPMigMemoryMgr_calculateDataBytes(long jarg1,
	   String bankName, String ioVoltage, String dataUses, String writeReadUses);
   public final static native long HIPMigMemoryMgr_calculateAddressBytes(long jarg1,
	   String bankName, String ioVoltage, String addressUses, String dataUses,String writeReadUses);
   

   public final static native long HIPMigPkgMgr_getBankList(long jarg1);
   /**
    * setSignals takes three ints and a string, while setSignal and getSignalName both take four
    * ints after the handle.
    */
   public final static native void HIPMigPkgMgr_setSignals(long jarg1, int jarg2, int jarg3, int jarg4, String jarg5);
   public final static native void HIPMigPkgMgr_setSignal(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5, String jarg6);
   public final static native String HIPMigPkgMgr_getSignalName(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
   /**
    * getPadNameForSignal and getSignalForPad each take a single string key and return a string.
    */
   public final static native String HIPMigPkgMgr_getPadNameForSignal(long jarg1, String jarg2);
   public final static native String HIPMigPkgMgr_getSignalForPad(long jarg1, String jarg2);
   /**
    * getSignalDetails and getPadDetails share one signature: a handle, two strings, two long
    * handles and a string, returning a string.
    */
   public final static native String HIPMigPkgMgr_getSignalDetails(long jarg1, String jarg2, String jarg3, long jarg4, long jarg5, String jarg6);
   public final static native String HIPMigPkgMgr_getPadDetails(long jarg1, String jarg2, String jarg3, long jarg4, long jarg5, String jarg6);

   /**
    * The bank functions read and write per-bank values on a bank handle. getIoVolatage and
    * setIoVolatage keep that spelling because it must match the native symbol names exactly.
    */
   public final static native String HIPMigPkgBank_getBankName(long jarg1);
   public final static native int HIPMigPkgBank_getTotalBytes(long jarg1);
   /**
    * Two ways to reach bytes: one by int index, returning a single handle, and whole collections
    * returned as handles by getBytes and getReverseBytes.
    */
   public final static native long HIPMigPkgBank_getsbytefromIndex(long jarg1, int jarg2);
   public final static native long HIPMigPkgBank_getBytes(long jarg1);
   public final static native long HIPMigPkgBank_getReverseBytes(long jarg1);
   public final static native long HIPMigPkgBank_getPinObjects(long jarg1);   
   public final static native long HIPMigPkgBank_getByteDetails(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getIoVolatage(long jarg1);
   public final static native void HIPMigPkgBank_setIoVolatage(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getAddressUses(long jarg1);
   public final static native void HIPMigPkgBank_setAddressUses(long jarg1, String jarg2);
   /**
    * getDataUses__SWIG_0 returns the value, while getDataUses__SWIG_1 takes a string and returns
    * void, unlike the get/set naming of the other pairs here.
    */
   public final static native String HIPMigPkgBank_getDataUses__SWIG_0(long jarg1);
   public final static native void HIPMigPkgBank_getDataUses__SWIG_1(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getWriteReadUses(long jarg1);
   public final static native void HIPMigPkgBank_setWriteReadUses(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getDataReadUses(long jarg1);
   public final static native void HIPMigPkgBank_setDataReadUses(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getSystemClockUses(long jarg1);
   public final static native void HIPMigPkgBank_setSystemClockUses(long jarg1, String jarg2);
   public final static native String HIPMigPkgBank_getBankUses(long jarg1);
   public final static native void HIPMigPkgBank_setBankUses(long jarg1, String jarg2);
   /**
    * No setter for this flag is declared in this class.
    */
   public final static native boolean HIPMigPkgBank_getInternalVref(long jarg1);
   /**
    * Controller numbers are added and removed one int at a time, and getControllersNums returns
    * the whole set as a handle.
    */
   public final static native void HIPMigPkgBank_addControllerNum(long jarg1, int jarg2);
   public final static native void HIPMigPkgBank_removeControllerNum(long jarg1, int jarg2);
   public final static native long HIPMigPkgBank_getControllersNums(long jarg1);
   public final static native void HIPMigPkgBank_setSignalGroupInByte(long jarg1, int jarg2, int jarg3, String jarg4);
   public final static native String HIPMigPkgBank_getslrRegion(long jarg1);
   public final static native String HIPMigPkgBank_getvccAux(long jarg1);
   public final static native String HIPMigPkgBank_getPerformanceInfo(long jarg1);
   
   /**
    * The byte functions take a byte handle. getspinfromIndex returns a pin handle by int index,
    * and getpinObjectIndex maps a pin handle back to an int.
    */
   public final static native long HIPMigPkgByte_getBytePins(long jarg1);
   public final static native int HIPMigPkgByte_getByteNo(long jarg1);
   public final static native int HIPMigPkgByte_getpinObjectIndex(long jarg1, long jarg2);
   public final static native long HIPMigPkgByte_getspinfromIndex(long jarg1, int jarg2);
   public final static native long HIPMigPkgByte_getPinDetails(long jarg1, String jarg2);
   public final static native long HIPMigPkgByte_getPinOfSignal(long jarg1, String jarg2);
   public final static native long HIPMigPkgByte_getSignalsAllocated(long jarg1);
   public final static native void HIPMigPkgByte_setControllerNumber(long jarg1, int jarg2);
   public final static native int HIPMigPkgByte_getControllerNumber(long jarg1);
   public final static native String HIPMigPkgByte_getAssignedGroup(long jarg1);
   public final static native String HIPMigPkgByte_getSelectedGroup(long jarg1);
   
   /**
    * The pin functions only read from a pin handle. getStatus is the one that returns a boolean.
    */
   public final static native String HIPMigPkgPin_getPadName(long jarg1);
   public final static native String HIPMigPkgPin_getIOType(long jarg1);
   public final static native String HIPMigPkgPin_getSignal(long jarg1);
   public final static native String HIPMigPkgPin_getIOStandard(long jarg1);
   public final static native String HIPMigPkgPin_getBankMember(long jarg1);
   public final static native boolean HIPMigPkgPin_getStatus(long jarg1);
   public final static native String HIPMigPkgPin_getNIndex(long jarg1);
   
   /**
    * These message getters take no handle argument and each returns a long handle.
    */
   public final static native long HIPMigMsgMgr_getErrorMessages();
   public final static native long HIPMigMsgMgr_getWarningMessages();
   public final static native long HIPMigMsgMgr_getInfoMessages();
   public final static native long HIPMigMsgMgr_getCricticalWarningMessages();
   public final static native long HIPMigMsgMgr_getBytesTobeCorrected();

   /**
    * setSelectedBytesVector takes the instance handle and two more long handles.
    */
   public final static native void HIPMigInstance_setSelectedBytesVector(long jarg1, long jarg2, long jarg3);
   public final static native int HIPMigInstance_getTotalPortCnt(long jarg1, long jarg2);
   public final static native int HIPMigInstance_getAsssignedPinCount(long jarg1);
   public final static native String HIPMigInstance_getMasterBank(long jarg1);
   public final static native String HIPMigInstance_getDeviceWidth(long jarg1, long jarg2);
   public final static native long HIPMigInstance_getSlaveBanks(long jarg1);
   public final static native long HIPMigInstance_getPkgMgr(long jarg1);
   public final static native long HIPMigInstance_getMemoryMgr(long jarg1);
   /**
    * getBanksToBeListed filters by two strings and returns a handle.
    */
   public final static native long HIPMigInstance_getBanksToBeListed(long jarg1, String jarg2, String jarg3);
   public final static native void HIPMigInstance_setSignal(long jarg1, String jarg2, String jarg3);
   public final static native void HIPMigInstance_updateBankBytePropertiesAsPerPins(long jarg1, int jarg2, String jarg3);
   public final static native long HIPMigInstance_getSelectedByteDetails(long jarg1, int jarg2);

   /**
    * runMigDRCs takes a string and returns nothing, checkMigDRCs takes a handle and returns a
    * boolean, and getIPInstance turns a string into an instance handle.
    */
   public final static native void HIPMigIPMgr_runMigDRCs(String jarg1);
   public final static native boolean HIPMigIPMgr_checkMigDRCs(long jarg1);
   public final static native long HIPMigIPMgr_getIPInstance(String jarg1);

}
