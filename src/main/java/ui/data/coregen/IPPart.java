/*
 * Wraps a part object held as a long handle and forwards every instance query to a static
 * coregenCommon call, passing that handle first. Each public constructor asks coregenCommon for a
 * new object and marks it owned, while the (long, boolean) constructor adopts an existing handle
 * with whatever ownership the caller states. delete, or finalize if delete was never called,
 * releases an owned handle once and then zeroes it. The static helpers HasNoc2, isValid(String),
 * isUltrascale(String) and expandISEFamily work on plain strings and need no instance.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;

public class IPPart {
  /**
   * Zero once delete has run; after that every instance method passes 0 to coregenCommon.
   */
  private transient long swigCPtr;
  /**
   * True only when delete must hand the handle to delete_IPPart; wrappers returned by assign are
   * built with false.
   */
  protected transient boolean swigCMemOwn;

  public IPPart(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to 0, so the copy constructor, equal and notEqual can pass a possibly null
   * argument straight through.
   */
  public static long getCPtr(IPPart obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Releases an owned handle when the collector reclaims a wrapper that was never deleted;
    // delete's checks turn a second call into a no-op.
    delete();
  }

  /**
   * Synchronized so that finalize and an explicit call from another thread cannot both release the
   * same handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the release call, so even if delete_IPPart throws, a later delete skips
        // the release and only zeroes the handle.
        swigCMemOwn = false;
        coregenCommon.delete_IPPart(swigCPtr);
      }
      // Zeroed for borrowed wrappers too, so they stop referring to the object as well.
      swigCPtr = 0;
    }
  }

  /**
   * Static form that takes a part string; the instance hasNoc2 queries this wrapper's handle
   * instead.
   */
  public static boolean HasNoc2(String sPart) {
    return coregenCommon.IPPart_HasNoc2(sPart);
  }

  public IPPart() {
    this(coregenCommon.new_IPPart__SWIG_0(), true);
  }

  public IPPart(String deviceFamily, String device, String _package, String speedgrade) {
    this(coregenCommon.new_IPPart__SWIG_1(deviceFamily, device, _package, speedgrade), true);
  }

  public IPPart(String architecture, String device, String _package, String speedgrade, String temperature, String revision, String staticPower) {
    this(coregenCommon.new_IPPart__SWIG_2(architecture, device, _package, speedgrade, temperature, revision, staticPower), true);
  }

  public IPPart(String part) {
    this(coregenCommon.new_IPPart__SWIG_3(part), true);
  }

  public IPPart(DeviceInfo part) {
    this(coregenCommon.new_IPPart__SWIG_4(DeviceInfo.getCPtr(part)), true);
  }

  /**
   * coregenCommon builds a new object from obj's handle, and this wrapper owns it; a null obj
   * passes handle 0.
   */
  public IPPart(IPPart obj) {
    this(coregenCommon.new_IPPart__SWIG_5(IPPart.getCPtr(obj)), true);
  }

  public IPPart assign(IPPart obj) {
    // The result is built with ownership false, so deleting or collecting it never calls
    // delete_IPPart.
    return new IPPart(coregenCommon.IPPart_assign(swigCPtr, IPPart.getCPtr(obj)), false);
  }

  public boolean equal(IPPart rhs) {
    return coregenCommon.IPPart_equal(swigCPtr, IPPart.getCPtr(rhs));
  }

  public boolean notEqual(IPPart obj) {
    return coregenCommon.IPPart_notEqual(swigCPtr, IPPart.getCPtr(obj));
  }

  public boolean hasNoc2() {
    return coregenCommon.IPPart_hasNoc2(swigCPtr);
  }

  public boolean isSSITDevice() {
    return coregenCommon.IPPart_isSSITDevice(swigCPtr);
  }

  public long getSLRCount() {
    return coregenCommon.IPPart_getSLRCount(swigCPtr);
  }

  /**
   * Static overload that checks a part string without building a wrapper; the instance overload
   * checks this wrapper's handle.
   */
  public static boolean isValid(String part) {
    return coregenCommon.IPPart_isValid__SWIG_0(part);
  }

  public boolean isValid() {
    return coregenCommon.IPPart_isValid__SWIG_1(swigCPtr);
  }

  public boolean isKnown() {
    return coregenCommon.IPPart_isKnown(swigCPtr);
  }

  public boolean isExtendedPart() {
    return coregenCommon.IPPart_isExtendedPart(swigCPtr);
  }

  public boolean isInternal() {
    return coregenCommon.IPPart_isInternal(swigCPtr);
  }

  public String getInvalidMessage() {
    return coregenCommon.IPPart_getInvalidMessage(swigCPtr);
  }

  public boolean is7Series() {
    return coregenCommon.IPPart_is7Series(swigCPtr);
  }

  public boolean isUltrascale() {
    return coregenCommon.IPPart_isUltrascale__SWIG_0(swigCPtr);
  }

  public boolean isUltrascalePlus() {
    return coregenCommon.IPPart_isUltrascalePlus(swigCPtr);
  }

  public static boolean isUltrascale(String familyName) {
    return coregenCommon.IPPart_isUltrascale__SWIG_1(familyName);
  }

  public boolean isVersal() {
    return coregenCommon.IPPart_isVersal(swigCPtr);
  }

  public boolean isVersalP80() {
    return coregenCommon.IPPart_isVersalP80(swigCPtr);
  }

  public String getArchitecture() {
    return coregenCommon.IPPart_getArchitecture(swigCPtr);
  }

  public String getDevice() {
    return coregenCommon.IPPart_getDevice(swigCPtr);
  }

  public String getPackage() {
    return coregenCommon.IPPart_getPackage(swigCPtr);
  }

  public String getSpeedGrade() {
    return coregenCommon.IPPart_getSpeedGrade(swigCPtr);
  }

  public String getStaticPower() {
    return coregenCommon.IPPart_getStaticPower(swigCPtr);
  }

  public int getSpeedStep() {
    return coregenCommon.IPPart_getSpeedStep(swigCPtr);
  }

  public String getSpeedRange() {
    return coregenCommon.IPPart_getSpeedRange(swigCPtr);
  }

  public String getTemperatureGrade() {
    return coregenCommon.IPPart_getTemperatureGrade(swigCPtr);
  }

  public String getTemperatureGradeDisplayName() {
    return coregenCommon.IPPart_getTemperatureGradeDisplayName(swigCPtr);
  }

  public String getSiliconRevision() {
    return coregenCommon.IPPart_getSiliconRevision(swigCPtr);
  }

  public String getPart(int outputStyle) {
    return coregenCommon.IPPart_getPart(swigCPtr, outputStyle);
  }

  public String getFamily(int outputStyle) {
    return coregenCommon.IPPart_getFamily(swigCPtr, outputStyle);
  }

  public String getIOStandards() {
    return coregenCommon.IPPart_getIOStandards(swigCPtr);
  }

  public int getStatusUsingSpeedData() {
    return coregenCommon.IPPart_getStatusUsingSpeedData(swigCPtr);
  }

  public static StringVector expandISEFamily(String iseDeviceFamily) {
    // Built with ownership true, so the returned StringVector is responsible for the list
    // coregenCommon allocated.
    return new StringVector(coregenCommon.IPPart_expandISEFamily(iseDeviceFamily), true);
  }

  /**
   * All three are read from coregenCommon once, when the class initializes, and stay fixed for the
   * rest of the run.
   */
  public final static int PLANAHEAD = coregenCommon.get_IPPart_PLANAHEAD();
  public final static int ISE = coregenCommon.get_IPPart_ISE();
  public final static int NONGENERIC = coregenCommon.get_IPPart_NONGENERIC();

}
