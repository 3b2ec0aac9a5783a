/*
 * Declares the Java side of a native bridge: every member is a static native method whose body
 * lives in the xv_platform library, which the static block loads once when the class initializes.
 * Native objects never appear here as Java objects; they travel as long handles, and a method
 * acting on an object takes that object's handle as its first argument, followed by further
 * handles or plain Strings, booleans and ints. Callers chain calls: they get a handle from a new_,
 * getGlobal, lookup, create or add call and pass it on to getters, setters or fillers. Where a
 * delete_ entry exists, they release what they built through it. The class holds no Java state of
 * its own, so the native library owns all object lifetimes.
 */
package ui.data.platform;

/**
 * Holds only static members and declares no constructor, so the implicit public one exists but an
 * instance carries nothing. Callers reach every entry point through the class name, and the first
 * such call triggers class initialization and with it the library load below.
 */
public class platform {
  static {
    // The load is wrapped so that a missing or unloadable library does not abort class
    // initialization. The class then initializes normally, and the failure surfaces later: each
    // native method is linked on its first call, and that call throws UnsatisfiedLinkError
    // instead.
    try {
      // The short name is mapped to a platform file name through System.mapLibraryName and
      // searched on java.library.path. For example, it becomes libxv_platform.so on Linux,
      // xv_platform.dll on Windows and libxv_platform.dylib on macOS. A library can be bound to
      // only one class loader at a time, so loading this class through a second loader in the same
      // JVM fails with the same error type and lands in the catch below. Exceptions other than
      // UnsatisfiedLinkError, such as SecurityException, are not caught, propagate as
      // ExceptionInInitializerError and leave the class unusable.
      System.loadLibrary("xv_platform");
    } catch (UnsatisfiedLinkError e) {
      // The error text goes to standard output with the exception's own message appended, so
      // console logs show why linking failed. Nothing is rethrown, so execution continues past the
      // static block.
      System.out.println(
          "Native code library failed to load. \n" + e);
      // The same text is written again to standard error, this time with a leading blank line.
      // Output and error streams therefore each carry one copy, and a tool that captures only one
      // stream still sees the failure.
      System.err.println(
          "\nNative code library failed to load. \n" + e);
    }
  }

  /**
   * Starts a block of entry points for one native vector of platform objects. The returned long is
   * the only reference Java holds to the container, so it must be kept and passed to every later
   * call on it, and the caller releases it with the matching delete_ call.
   */
  public static final native long new_SDXPlatformVector();

  /**
   * Releases the vector behind the handle. After this call the long still holds its old number,
   * but nothing in Java marks it as stale, so the caller must drop it and never pass it again.
   */
  public static final native void delete_SDXPlatformVector(long jarg1);

  /**
   * Takes two handles: the vector first, the element to add second. Both are untyped longs, so the
   * Java compiler cannot catch a swapped order or a handle of the wrong element type; keeping the
   * vector handle first is the only guard.
   */
  public static final native void SDXPlatformVector_push_back(long jarg1, long jarg2);

  /**
   * Reports the count as a Java int, a signed 32-bit value.
   */
  public static final native int SDXPlatformVector_size(long jarg1);

  /**
   * Acts on the vector only; the handle itself stays valid and the container can be refilled
   * afterwards through push_back.
   */
  public static final native void SDXPlatformVector_clear(long jarg1);

  /**
   * Hands back a second handle for walking the vector. It has its own delete_ entry, so iterator
   * and vector are released separately, and a caller that walks the vector holds two handles until
   * both are freed.
   */
  public static final native long SDXPlatformVector_createIter(long jarg1);

  /**
   * Returns the next element as a handle. Call hasNext first on the same iterator handle, because
   * this signature has no way to signal the end of the sequence except through the long it
   * returns.
   */
  public static final native long SDXPlatformIter_next(long jarg1);

  /**
   * Guards next: a loop reads hasNext, then next, on the same iterator handle until this returns
   * false.
   */
  public static final native boolean SDXPlatformIter_hasNext(long jarg1);

  /**
   * Frees only the iterator; the vector it walked stays alive under its own handle.
   */
  public static final native void delete_SDXPlatformIter(long jarg1);

  /**
   * Same nine-call shape as the block above, for hardware platform elements: create, delete,
   * push_back, size, clear, createIter, and the iterator's next, hasNext and delete. Handles from
   * this block must stay within it, since nothing on the Java side tells one vector type from
   * another.
   */
  public static final native long new_SDXHardwarePlatformVector();

  public static final native void delete_SDXHardwarePlatformVector(long jarg1);

  public static final native void SDXHardwarePlatformVector_push_back(long jarg1, long jarg2);

  public static final native int SDXHardwarePlatformVector_size(long jarg1);

  public static final native void SDXHardwarePlatformVector_clear(long jarg1);

  public static final native long SDXHardwarePlatformVector_createIter(long jarg1);

  public static final native long SDXHardwarePlatformIter_next(long jarg1);

  public static final native boolean SDXHardwarePlatformIter_hasNext(long jarg1);

  public static final native void delete_SDXHardwarePlatformIter(long jarg1);

  /**
   * Repeats the vector and iterator shape for software platform elements, with the same rule: keep
   * the container handle and its iterator handle apart and free each through its own delete_ call.
   */
  public static final native long new_SDXSoftwarePlatformVector();

  public static final native void delete_SDXSoftwarePlatformVector(long jarg1);

  public static final native void SDXSoftwarePlatformVector_push_back(long jarg1, long jarg2);

  public static final native int SDXSoftwarePlatformVector_size(long jarg1);

  public static final native void SDXSoftwarePlatformVector_clear(long jarg1);

  public static final native long SDXSoftwarePlatformVector_createIter(long jarg1);

  public static final native long SDXSoftwarePlatformIter_next(long jarg1);

  public static final native boolean SDXSoftwarePlatformIter_hasNext(long jarg1);

  public static final native void delete_SDXSoftwarePlatformIter(long jarg1);

  /**
   * Vector and iterator entry points for system configuration elements, named Vec rather than
   * Vector but laid out in the same nine calls as the blocks above.
   */
  public static final native long new_SDXSystemConfigVec();

  public static final native void delete_SDXSystemConfigVec(long jarg1);

  public static final native void SDXSystemConfigVec_push_back(long jarg1, long jarg2);

  public static final native int SDXSystemConfigVec_size(long jarg1);

  public static final native void SDXSystemConfigVec_clear(long jarg1);

  public static final native long SDXSystemConfigVec_createIter(long jarg1);

  public static final native long SDXSystemConfigIter_next(long jarg1);

  public static final native boolean SDXSystemConfigIter_hasNext(long jarg1);

  public static final native void delete_SDXSystemConfigIter(long jarg1);

  /**
   * Vector and iterator entry points for system clock elements, using the same create, fill, size,
   * clear, iterate and delete sequence.
   */
  public static final native long new_SDXSystemClockVec();

  public static final native void delete_SDXSystemClockVec(long jarg1);

  public static final native void SDXSystemClockVec_push_back(long jarg1, long jarg2);

  public static final native int SDXSystemClockVec_size(long jarg1);

  public static final native void SDXSystemClockVec_clear(long jarg1);

  public static final native long SDXSystemClockVec_createIter(long jarg1);

  public static final native long SDXSystemClockIter_next(long jarg1);

  public static final native boolean SDXSystemClockIter_hasNext(long jarg1);

  public static final native void delete_SDXSystemClockIter(long jarg1);

  /**
   * Vector and iterator entry points for processor group elements, in the same shape as the other
   * element vectors.
   */
  public static final native long new_SDXProcessorGroupVec();

  public static final native void delete_SDXProcessorGroupVec(long jarg1);

  public static final native void SDXProcessorGroupVec_push_back(long jarg1, long jarg2);

  public static final native int SDXProcessorGroupVec_size(long jarg1);

  public static final native void SDXProcessorGroupVec_clear(long jarg1);

  public static final native long SDXProcessorGroupVec_createIter(long jarg1);

  public static final native long SDXProcessorGroupIter_next(long jarg1);

  public static final native boolean SDXProcessorGroupIter_hasNext(long jarg1);

  public static final native void delete_SDXProcessorGroupIter(long jarg1);

  /**
   * Vector and iterator entry points for boot image elements, again in the nine-call shape.
   */
  public static final native long new_SDXBootImgVec();

  public static final native void delete_SDXBootImgVec(long jarg1);

  public static final native void SDXBootImgVec_push_back(long jarg1, long jarg2);

  public static final native int SDXBootImgVec_size(long jarg1);

  public static final native void SDXBootImgVec_clear(long jarg1);

  public static final native long SDXBootImgVec_createIter(long jarg1);

  public static final native long SDXBootImgIter_next(long jarg1);

  public static final native boolean SDXBootImgIter_hasNext(long jarg1);

  public static final native void delete_SDXBootImgIter(long jarg1);

  /**
   * Vector and iterator entry points for reconfigurable partition elements; push_back is only
   * wrapped across two lines, and the arguments are the same vector handle and element handle as
   * elsewhere.
   */
  public static final native long new_SDXReconfigurablePartitionVec();

  public static final native void delete_SDXReconfigurablePartitionVec(long jarg1);

  public static final native void SDXReconfigurablePartitionVec_push_back(long jarg1,
      long jarg2);

  public static final native int SDXReconfigurablePartitionVec_size(long jarg1);

  public static final native void SDXReconfigurablePartitionVec_clear(long jarg1);

  public static final native long SDXReconfigurablePartitionVec_createIter(long jarg1);

  public static final native long SDXReconfigurablePartitionIter_next(long jarg1);

  public static final native boolean SDXReconfigurablePartitionIter_hasNext(long jarg1);

  public static final native void delete_SDXReconfigurablePartitionIter(long jarg1);

  /**
   * A vector whose elements are text rather than native objects; the container itself is still
   * referred to by a long handle.
   */
  public static final native long new_StringVector();

  public static final native void delete_StringVector(long jarg1);

  /**
   * The element crosses as a Java String and is converted at the JNI boundary, so no element
   * handle is needed here, unlike push_back in the object vectors.
   */
  public static final native void StringVector_push_back(long jarg1, String jarg2);

  public static final native int StringVector_size(long jarg1);

  public static final native void StringVector_clear(long jarg1);

  public static final native long StringVector_createIter(long jarg1);

  /**
   * Unlike the object iterators, this returns a Java String directly, so a caller gets the text
   * itself and has no element handle to manage.
   */
  public static final native String StringIter_next(long jarg1);

  public static final native boolean StringIter_hasNext(long jarg1);

  /**
   * The string iterator still needs its own release, separate from delete_StringVector.
   */
  public static final native void delete_StringIter(long jarg1);

  /**
   * Creates a platform object and returns its handle. No delete_SDXPlatform entry is declared in
   * this class, so Java cannot release such an object through this bridge.
   */
  public static final native long new_SDXPlatform();

  /**
   * Both arguments are handles: the platform first, the hardware platform to attach second. The
   * same two-handle shape holds for the setters and adders that follow, up to setDefaultRPId.
   */
  public static final native void SDXPlatform_setHardwarePlatform(long jarg1, long jarg2);

  public static final native void SDXPlatform_setDefaultRPHardwarePlatform(long jarg1, long jarg2);

  /**
   * Named add rather than set, with the same two-handle signature, so it can be called repeatedly
   * with different partition handles on one platform.
   */
  public static final native void SDXPlatform_addReconfigurablePartition(long jarg1, long jarg2);

  public static final native void SDXPlatform_addSoftwarePlatform(long jarg1, long jarg2);

  public static final native void SDXPlatform_setHardwareEmulationPlatform(long jarg1, long jarg2);

  public static final native void SDXPlatform_setDefaultRPHardwareEmulationPlatform(long jarg1,
      long jarg2);

  /**
   * The second long is whatever getDefaultRPId returns and getReconfigurablePartition accepts;
   * this value and an object handle look identical in Java, so care is needed not to pass one for
   * the other.
   */
  public static final native void SDXPlatform_setDefaultRPId(long jarg1, long jarg2);

  /**
   * Begins a run of text setters; each takes the platform handle and a Java String converted at
   * the JNI boundary.
   */
  public static final native void SDXPlatform_setVendor(long jarg1, String jarg2);

  public static final native void SDXPlatform_setLibrary(long jarg1, String jarg2);

  public static final native void SDXPlatform_setName(long jarg1, String jarg2);

  public static final native void SDXPlatform_setVersion(long jarg1, String jarg2);

  public static final native void SDXPlatform_setDescription(long jarg1, String jarg2);

  /**
   * These file setters store paths as plain Strings; nothing on the Java side checks that the path
   * exists or is well formed before it crosses.
   */
  public static final native void SDXPlatform_setPlatformFile(long jarg1, String jarg2);

  public static final native void SDXPlatform_setHardwarePlatformFile(long jarg1, String jarg2);

  public static final native void SDXPlatform_setHardwareEmuPlatformFile(long jarg1, String jarg2);

  public static final native void SDXPlatform_setSoftwarePlatformFile(long jarg1, String jarg2);

  /**
   * Begins a run of flag setters; each Java boolean crosses as a JNI jboolean.
   */
  public static final native void SDXPlatform_setXpfm(long jarg1, boolean jarg2);

  public static final native void SDXPlatform_setPartial(long jarg1, boolean jarg2);

  public static final native void SDXPlatform_setBad(long jarg1, boolean jarg2);

  /**
   * A text reason paired with the flag set through setBad; the two are written through separate
   * calls, so a caller that sets one and not the other leaves them out of step.
   */
  public static final native void SDXPlatform_setBadReason(long jarg1, String jarg2);

  /**
   * Begins the text getters matching the setters above, plus derived names such as getUniqueName,
   * getPlatformBaseName, getPlatformDir and getDeviceName, which have no setters here.
   */
  public static final native String SDXPlatform_getVendor(long jarg1);

  public static final native String SDXPlatform_getLibrary(long jarg1);

  public static final native String SDXPlatform_getName(long jarg1);

  public static final native String SDXPlatform_getVersion(long jarg1);

  public static final native String SDXPlatform_getDescription(long jarg1);

  public static final native String SDXPlatform_getUniqueName(long jarg1);

  public static final native String SDXPlatform_getPlatformFile(long jarg1);

  public static final native String SDXPlatform_getHardwarePlatformFile(long jarg1);

  public static final native String SDXPlatform_getHardwareEmuPlatformFile(long jarg1);

  public static final native String SDXPlatform_getSoftwarePlatformFile(long jarg1);

  public static final native String SDXPlatform_getPlatformBaseName(long jarg1);

  public static final native String SDXPlatform_getPlatformDir(long jarg1);

  public static final native String SDXPlatform_getDeviceName(long jarg1);

  /**
   * Returns void and takes a second handle, so whatever it produces reaches Java only through the
   * native object behind that handle, typically a StringVector made by new_StringVector. The same
   * out-parameter shape recurs throughout the class wherever a void method takes a trailing long.
   */
  public static final native void SDXPlatform_getTargetCategories(long jarg1, long jarg2);

  /**
   * Two text forms of one property: a plain string and a display string.
   */
  public static final native String SDXPlatform_getTypeString(long jarg1);

  public static final native String SDXPlatform_getTypePrettyString(long jarg1);

  /**
   * The __SWIG_0 suffix is the overload number that SWIG appends when a native method has several
   * overloads. Only the zero overload is reachable through this class, so Java has just this
   * signature to call.
   */
  public static final native long SDXPlatform_getHardwarePlatform__SWIG_0(long jarg1);

  public static final native long SDXPlatform_getSoftwarePlatform__SWIG_0(long jarg1);

  public static final native long SDXPlatform_getHardwareEmulationPlatform__SWIG_0(long jarg1);

  /**
   * Fills the second handle instead of returning a value. That handle should be a reconfigurable
   * partition vector made with new_SDXReconfigurablePartitionVec, walked afterwards through its
   * iterator entries.
   */
  public static final native void SDXPlatform_getReconfigurablePartitions(long jarg1, long jarg2);

  /**
   * Looks up one partition by the long id that getDefaultRPId returns, and hands back a handle.
   */
  public static final native long SDXPlatform_getReconfigurablePartition(long jarg1, long jarg2);

  public static final native long SDXPlatform_getDefaultRPId(long jarg1);

  /**
   * Two getters return handles for the default partition, and two more further down take an id as
   * the second long and return the same kinds of handle.
   */
  public static final native long SDXPlatform_getDefaultRPHardwarePlatform(long jarg1);

  public static final native long SDXPlatform_getDefaultRPHardwareEmulationPlatform(long jarg1);

  public static final native long SDXPlatform_getRPHardwarePlatform(long jarg1, long jarg2);

  public static final native long SDXPlatform_getRPHardwareEmulationPlatform(long jarg1, long jarg2);

  /**
   * Another out-parameter filler; the natural container is one made with
   * new_SDXSoftwarePlatformVector.
   */
  public static final native void SDXPlatform_getSoftwarePlatforms(long jarg1, long jarg2);

  /**
   * Four independent boolean reads; each crosses separately, so reading all four costs four JNI
   * calls.
   */
  public static final native boolean SDXPlatform_getDesignIntentDataCenter(long jarg1);

  public static final native boolean SDXPlatform_getDesignIntentEmbedded(long jarg1);

  public static final native boolean SDXPlatform_getDesignIntentExternalHost(long jarg1);

  public static final native boolean SDXPlatform_getDesignIntentServerManaged(long jarg1);

  /**
   * Begins a run of boolean queries on the platform; each takes only the platform handle and
   * returns a jboolean.
   */
  public static final native boolean SDXPlatform_isUnified(long jarg1);

  public static final native boolean SDXPlatform_isExpandable(long jarg1);

  public static final native boolean SDXPlatform_isFixed(long jarg1);

  public static final native boolean SDXPlatform_isXpfm(long jarg1);

  public static final native boolean SDXPlatform_isPartial(long jarg1);

  public static final native boolean SDXPlatform_isComplete(long jarg1);

  public static final native boolean SDXPlatform_isHidden(long jarg1);

  public static final native boolean SDXPlatform_hasDimmConnectors(long jarg1);

  /**
   * Paired with hasDimmConnectors above. The filler needs a container handle, so a caller can test
   * with the boolean first and create the container only when it is needed.
   */
  public static final native void SDXPlatform_getDimmConnectors(long jarg1, long jarg2);

  public static final native boolean SDXPlatform_supportsHardware(long jarg1);

  public static final native boolean SDXPlatform_supportsSWEmulation(long jarg1);

  public static final native boolean SDXPlatform_supportsHWEmulation(long jarg1);

  public static final native boolean SDXPlatform_isHWEmuPlatform(long jarg1);

  public static final native boolean SDXPlatform_hasHWEmulationPlatform(long jarg1);

  public static final native boolean SDXPlatform_supportsTwoHwEmuBd(long jarg1);

  public static final native boolean SDXPlatform_hasSimContent(long jarg1);

  /**
   * Paired with getBadReason below. Both read state that setBad and setBadReason write, through
   * separate calls.
   */
  public static final native boolean SDXPlatform_isBad(long jarg1);

  public static final native String SDXPlatform_getBadReason(long jarg1);

  public static final native boolean SDXPlatform_hasReconfigurablePartitions(long jarg1);

  public static final native boolean SDXPlatform_hasRPHardwareEmulationPlatform(long jarg1);

  /**
   * Both arguments are handles; the second is the writer that receives the output, so Java gets no
   * string back here. To get text directly, JSONSerializable_toJSONString further down returns a
   * Java String.
   */
  public static final native void SDXPlatform_toJSON(long jarg1, long jarg2);

  /**
   * Both return a handle to a shared manager without taking one. The NoInit variant differs only
   * in name from getGlobal, so which of the two a caller uses decides whether the manager is set
   * up before the handle is returned.
   */
  public static final native long SDXPlatformMgr_getGlobal();

  public static final native long SDXPlatformMgr_getGlobalNoInit();

  /**
   * A static filler with no manager handle: its only argument is the container to fill.
   */
  public static final native void SDXPlatformMgr_getDefaultSdxPlatformDirs(long jarg1);

  /**
   * Releases a manager handle. Because getGlobal hands out a shared manager, deleting it affects
   * every holder of that same long.
   */
  public static final native void delete_SDXPlatformMgr(long jarg1);

  /**
   * Paired with getBoardRepoPaths further down; both take the manager handle and a container
   * handle, one to supply paths and one to receive them.
   */
  public static final native void SDXPlatformMgr_setBoardRepoPaths(long jarg1, long jarg2);

  /**
   * The project type crosses as a plain int with no Java-side range check; getProjectTypeAsEnumVal
   * and getProjectTypeAsStr read it back as an int or as text.
   */
  public static final native void SDXPlatformMgr_setProjectType(long jarg1, int jarg2);

  /**
   * Two overloads, told apart by the SWIG suffix: _0 takes only a directory container handle,
   * while _1 takes a String before that handle. Both report their outcome as a boolean.
   */
  public static final native boolean SDXPlatformMgr_addPlatformsFromDirs__SWIG_0(long jarg1,
      long jarg2);

  public static final native boolean SDXPlatformMgr_addPlatformsFromDirs__SWIG_1(long jarg1,
      String jarg2,
      long jarg3);

  /**
   * Takes the same manager-plus-container shape as addPlatformsFromDirs__SWIG_0, so one directory
   * container can be reused to add and later remove.
   */
  public static final native void SDXPlatformMgr_removePlatformsFromDirs(long jarg1, long jarg2);

  /**
   * Takes three handles with no return value; the second and third are both containers, and their
   * order is the only thing that tells them apart.
   */
  public static final native void
  SDXPlatformMgr_removeHardwareHandoffFromDirs(long jarg1, long jarg2, long jarg3);

  /**
   * Resets the manager's platform set as a whole; any platform handles obtained earlier refer to
   * native objects whose fate this bridge does not show, so callers should fetch fresh handles
   * after calling it.
   */
  public static final native void SDXPlatformMgr_clearAllPlatforms(long jarg1);

  /**
   * Clear and get form a pair: clearing before an add and reading afterwards limits the messages
   * to that one operation.
   */
  public static final native void SDXPlatformMgr_clearParsingErrorMsgs(long jarg1);

  public static final native void SDXPlatformMgr_getParsingErrorMsgs(long jarg1, long jarg2);

  /**
   * Returns an iterator handle instead of filling a container.
   */
  public static final native long SDXPlatformMgr_createPlatformIter(long jarg1);

  /**
   * Looks a platform up by a String key and returns its handle.
   */
  public static final native long SDXPlatformMgr_getPlatform(long jarg1, String jarg2);

  /**
   * Four fillers share one shape, manager handle then container handle, and differ only in which
   * platforms they select.
   */
  public static final native void SDXPlatformMgr_getPlatforms(long jarg1, long jarg2);

  public static final native void SDXPlatformMgr_getUnifiedPlatforms(long jarg1, long jarg2);

  public static final native void SDXPlatformMgr_getSDXPlatforms(long jarg1, long jarg2);

  public static final native void SDXPlatformMgr_getDSAPlatforms(long jarg1, long jarg2);

  /**
   * Manager handle, two container handles and a boolean flag; the two longs are indistinguishable
   * in Java, so their order must match the native side exactly.
   */
  public static final native void SDXPlatformMgr_getHardwarePlatformsFromDirs(long jarg1, long jarg2,
      long jarg3,
      boolean jarg4);

  /**
   * Both counts cross as 32-bit Java ints.
   */
  public static final native int SDXPlatformMgr_getNumPlatforms(long jarg1);

  public static final native int SDXPlatformMgr_getNumOrphanedHandoffs(long jarg1);

  public static final native String SDXPlatformMgr_getProjectTypeAsStr(long jarg1);

  public static final native int SDXPlatformMgr_getProjectTypeAsEnumVal(long jarg1);

  /**
   * Reads back what setBoardRepoPaths stored, into a caller-supplied container.
   */
  public static final native void SDXPlatformMgr_getBoardRepoPaths(long jarg1, long jarg2);

  /**
   * Returns a handle to an object none of whose methods are declared in this class.
   */
  public static final native long SDXPlatformMgr_getBoardDataMgr(long jarg1);

  /**
   * SDXPlatformUtils entries are static on the native side too: they take no object handle, and
   * most take a String key instead.
   */
  public static final native boolean SDXPlatformUtils_isSDAPlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_isSDSPlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_isUnifiedPlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_isExpandablePlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_isFixedPlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_isUserPlatform(String jarg1);

  public static final native boolean SDXPlatformUtils_supportsMultipleRuntimes(String jarg1);

  /**
   * Two overloads: _0 compares using two handles, _1 uses one. Both return a boolean and differ
   * only in arity.
   */
  public static final native boolean SDXPlatformUtils_isLatestVersion__SWIG_0(long jarg1,
      long jarg2);

  public static final native boolean SDXPlatformUtils_isLatestVersion__SWIG_1(long jarg1);

  /**
   * Static fillers whose only argument is the container to receive directory strings.
   */
  public static final native void SDXPlatformUtils_getAllFactoryPlatformDirs(long jarg1);

  public static final native void SDXPlatformUtils_getUnifiedPlatformDirs(long jarg1);

  public static final native void SDXPlatformUtils_getAllUserPlatformDirs(long jarg1);

  /**
   * Takes a container handle and returns a String, the reverse of the filler shape above, so the
   * caller gets text back rather than having a container filled.
   */
  public static final native String SDXPlatformUtils_setUserPlatformDirs(long jarg1);

  /**
   * Turns a single String into a handle, so the caller receives a native object to walk or release
   * rather than a Java array.
   */
  public static final native long SDXPlatformUtils_splitToFullDirs(String jarg1);

  public static final native void SDXPlatformUtils_getRootInstallPlatformDirs(long jarg1);

  /**
   * A String-in, boolean-out check with no handle involved.
   */
  public static final native boolean SDXPlatformUtils_isInstallPlatformDir(String jarg1);

  public static final native void SDXPlatformUtils_getAllLibraryTypes(long jarg1);

  /**
   * Two String-to-String lookups; the caller passes a type string and receives its display text.
   */
  public static final native String SDXPlatformUtils_getPrettyNameForLibType(String jarg1);

  public static final native String SDXPlatformUtils_getPrettyNameForProductType(String jarg1);

  public static final native void SDXPlatformUtils_getSupportedFpgaParts(long jarg1);

  /**
   * Two String keys then the container to fill; the key order matches the method name.
   */
  public static final native void
  SDXPlatformUtils_getBoardsByPartAndVendor(String jarg1, String jarg2, long jarg3);

  /**
   * Three String keys then the output container, in the order the name lists them.
   */
  public static final native void SDXPlatformUtils_getBoardsByCategoryFamilyAndVendor(String jarg1,
      String jarg2,
      String jarg3,
      long jarg4);

  public static final native void SDXPlatformUtils_getPlatformsByPart(String jarg1, long jarg2);

  /**
   * Four String keys then the output container. The latest-only variant below takes exactly the
   * same arguments, so switching between the two needs no other change.
   */
  public static final native void
  SDXPlatformUtils_getPlatformsByVBNV(String jarg1, String jarg2, String jarg3, String jarg4,
      long jarg5);

  /**
   * Looks a platform up by file path and returns its handle.
   */
  public static final native long SDXPlatformUtils_getPlatformByFilePath(String jarg1);

  public static final native void SDXPlatformUtils_getLatestPlatformsByVBNV(String jarg1,
      String jarg2,
      String jarg3,
      String jarg4,
      long jarg5);

  /**
   * Four String filters, a boolean flag, then the output container as the last long.
   */
  public static final native void
  SDXPlatformUtils_getPlatformsByCategoryFamilyVendorAndBoard(String jarg1, String jarg2,
      String jarg3, String jarg4,
      boolean jarg5, long jarg6);

  /**
   * The design intent arrives as an int ahead of the String filters; as elsewhere, no Java-side
   * range check applies.
   */
  public static final native void
  SDXPlatformUtils_getPlatformsByDesignIntent(int jarg1, String jarg2, String jarg3, String jarg4,
      boolean jarg5, long jarg6);

  /**
   * Three static lookups each map one String to a platform handle.
   */
  public static final native long SDXPlatformUtils_getPlatform(String jarg1);

  public static final native long SDXPlatformUtils_getPlatformByXpfmFileBaseName(String jarg1);

  public static final native long SDXPlatformUtils_getPlatformByUniqueName(String jarg1);

  /**
   * The plural form fills a container instead of returning one handle.
   */
  public static final native void SDXPlatformUtils_getPlatformsByUniqueName(String jarg1, long jarg2);

  public static final native long SDXPlatformUtils_getDevice(String jarg1);

  /**
   * The same String input yields the part either as one string or in field form.
   */
  public static final native String SDXPlatformUtils_getFpgaPart(String jarg1);

  public static final native String SDXPlatformUtils_getFpgaPartAsFields(String jarg1);

  /**
   * Takes only the container handle and returns nothing, so it reworks the contents of that
   * container in place.
   */
  public static final native void SDXPlatformUtils_filterOutOldPlatforms(long jarg1);

  /**
   * Two String keys plus a container for the runtimes. The ByPrettyName variant takes the same
   * arguments, and getNumRuntimes takes the same two keys without the container.
   */
  public static final native void SDXPlatformUtils_getRuntimes(String jarg1, String jarg2, long jarg3);

  public static final native void
  SDXPlatformUtils_getRuntimesByPrettyName(String jarg1, String jarg2, long jarg3);

  public static final native int SDXPlatformUtils_getNumRuntimes(String jarg1, String jarg2);

  /**
   * Two String-in, boolean-out queries; the engine helper further down has matching forms that
   * take a helper handle instead.
   */
  public static final native boolean SDXPlatformUtils_isProcessorGroupRelevant(String jarg1);

  public static final native boolean SDXPlatformUtils_isLinuxRootFSPathRelevant(String jarg1);

  /**
   * Two constructors, told apart by the SWIG suffix: _0 takes a String and two handles, _1 takes
   * one handle. Each returns a new helper handle that is released through
   * delete_SDXPlatformEngineHelper.
   */
  public static final native long new_SDXPlatformEngineHelper__SWIG_0(String jarg1, long jarg2,
      long jarg3);

  public static final native long new_SDXPlatformEngineHelper__SWIG_1(long jarg1);

  public static final native void delete_SDXPlatformEngineHelper(long jarg1);

  /**
   * Exposes the platform handle behind a helper. The helper and platform are separate handles, so
   * releasing the helper through its delete_ entry does not hand the caller a platform to free.
   */
  public static final native long SDXPlatformEngineHelper_getPlatform(long jarg1);

  /**
   * Readers can test this before issuing the other helper queries.
   */
  public static final native boolean SDXPlatformEngineHelper_isValid(long jarg1);

  /**
   * Boolean queries on the helper; most mirror static SDXPlatformUtils checks that take a String
   * key instead.
   */
  public static final native boolean SDXPlatformEngineHelper_isUnifiedPlatform(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isExpandablePlatform(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isFixedPlatform(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isPartialPlatform(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isProcessorGroupRelevant(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isLinuxRootFSPathRelevant(long jarg1);

  /**
   * Unlike the other flag queries, this one needs a String argument as well as the helper handle.
   */
  public static final native boolean SDXPlatformEngineHelper_isQemuSupported(long jarg1,
      String jarg2);

  public static final native boolean SDXPlatformEngineHelper_hasBootImg(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_supportsMultipleRuntimes(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_hasSimContent(long jarg1);

  /**
   * Two text forms of the FPGA part, as with the static utils.
   */
  public static final native String SDXPlatformEngineHelper_getFpgaPart(long jarg1);

  public static final native String SDXPlatformEngineHelper_getFpgaPartAsFields(long jarg1);

  /**
   * Runtime queries on the helper take one String key instead of the two the static utils need,
   * plus the output container.
   */
  public static final native void
  SDXPlatformEngineHelper_getRuntimes(long jarg1, String jarg2, long jarg3);

  public static final native void
  SDXPlatformEngineHelper_getRuntimesByPrettyName(long jarg1, String jarg2, long jarg3);

  public static final native int SDXPlatformEngineHelper_getNumRuntimes(long jarg1, String jarg2);

  /**
   * Helper handle and three String arguments, returning the combined paths as one String;
   * getLibraryPaths takes the same arguments.
   */
  public static final native String SDXPlatformEngineHelper_getIncludePaths(long jarg1,
      String jarg2,
      String jarg3,
      String jarg4);

  public static final native String SDXPlatformEngineHelper_getLibraryPaths(long jarg1, String jarg2,
      String jarg3,
      String jarg4);

  /**
   * Returns a configuration handle either as the default or by name; both can then be used with
   * the SDXSystemConfig entries.
   */
  public static final native long SDXPlatformEngineHelper_getDefaultSystemConfig(long jarg1);

  public static final native long SDXPlatformEngineHelper_getSystemConfigByName(long jarg1,
      String jarg2);

  public static final native String SDXPlatformEngineHelper_getVendor(long jarg1);

  public static final native String SDXPlatformEngineHelper_getLibrary(long jarg1);

  public static final native String SDXPlatformEngineHelper_getName(long jarg1);

  public static final native String SDXPlatformEngineHelper_getVersion(long jarg1);

  public static final native String SDXPlatformEngineHelper_getDeviceName(long jarg1);

  public static final native String SDXPlatformEngineHelper_getPlatformDir(long jarg1);

  public static final native String SDXPlatformEngineHelper_getPlatformFile(long jarg1);

  public static final native void SDXPlatformEngineHelper_getTargetCategories(long jarg1, long jarg2);

  /**
   * Three handles with no return: the helper and two output containers, filled together.
   */
  public static final native void
  SDXPlatformEngineHelper_getAllClockFrequencies(long jarg1, long jarg2,
      long jarg3);

  public static final native void SDXPlatformEngineHelper_getCpuClockNames(long jarg1, long jarg2);

  /**
   * Same three-handle shape as getAllClockFrequencies.
   */
  public static final native void SDXPlatformEngineHelper_getAllResources(long jarg1, long jarg2,
      long jarg3);

  public static final native void SDXPlatformEngineHelper_getSystemClockNames(long jarg1, long jarg2);

  public static final native String SDXPlatformEngineHelper_getBoardId(long jarg1);

  /**
   * Resource counts cross as 32-bit Java ints.
   */
  public static final native int SDXPlatformEngineHelper_getBRAMCount(long jarg1);

  public static final native int SDXPlatformEngineHelper_getDSPCount(long jarg1);

  public static final native int SDXPlatformEngineHelper_getFFCount(long jarg1);

  public static final native int SDXPlatformEngineHelper_getLUTCount(long jarg1);

  public static final native int SDXPlatformEngineHelper_getURAMCount(long jarg1);

  public static final native int SDXPlatformEngineHelper_getNumDDRs(long jarg1);

  public static final native int SDXPlatformEngineHelper_getNumComputeUnits(long jarg1);

  /**
   * Memory type and size both come back as text rather than numbers.
   */
  public static final native String SDXPlatformEngineHelper_getMemType(long jarg1);

  public static final native String SDXPlatformEngineHelper_getMemSize(long jarg1);

  /**
   * Looks up a frequency by a String key; getPlatformFrequency below takes an int instead.
   */
  public static final native String
  SDXPlatformEngineHelper_getClockFrequency(long jarg1, String jarg2);

  public static final native String SDXPlatformEngineHelper_getDefaultClockFrequency(long jarg1);

  public static final native String SDXPlatformEngineHelper_getDefaultClockId(long jarg1);

  public static final native String SDXPlatformEngineHelper_getFpgaDevice(long jarg1);

  /**
   * The int argument selects which frequency is returned; the result is text, not a number.
   */
  public static final native String
  SDXPlatformEngineHelper_getPlatformFrequency(long jarg1, int jarg2);

  public static final native String SDXPlatformEngineHelper_getClockId(long jarg1, String jarg2);

  /**
   * Another filler shape: helper handle, then container handle.
   */
  public static final native void SDXPlatformEngineHelper_getBoardImgZipEntries(long jarg1, long jarg2);

  public static final native boolean SDXPlatformEngineHelper_hasDimmConnectors(long jarg1);

  public static final native void SDXPlatformEngineHelper_getDimmConnectors(long jarg1, long jarg2);

  /**
   * The second and third longs are both containers. Locked connectors have their own filler below,
   * which takes the helper and one container.
   */
  public static final native void
  SDXPlatformEngineHelper_getConnectedDimmConnectors(long jarg1, long jarg2, long jarg3);

  public static final native String
  SDXPlatformEngineHelper_getConnectorDisplayName(long jarg1, String jarg2);

  public static final native String SDXPlatformEngineHelper_getPlatformBoardRepo(long jarg1);

  /**
   * Set, get and clear for board repository paths on the helper. Set and get take the helper and a
   * container handle, and clear takes the helper alone.
   */
  public static final native void SDXPlatformEngineHelper_setBoardRepoPaths(long jarg1, long jarg2);

  public static final native void SDXPlatformEngineHelper_getBoardRepoPaths(long jarg1, long jarg2);

  public static final native void SDXPlatformEngineHelper_clearBoardRepoPaths(long jarg1);

  /**
   * Three text views of board connections: all of them, locked only and unlocked only.
   */
  public static final native String SDXPlatformEngineHelper_getBoardConnectionsString(long jarg1);

  public static final native String SDXPlatformEngineHelper_getLockedBoardConnectionsString(long jarg1);

  public static final native String SDXPlatformEngineHelper_getUnlockedBoardConnectionsString(
      long jarg1);

  public static final native void SDXPlatformEngineHelper_getLockedDimmConnectors(long jarg1,
      long jarg2);

  /**
   * A String key selects which connectors are returned into the container.
   */
  public static final native void
  SDXPlatformEngineHelper_getCompatibleConnectors(long jarg1, String jarg2, long jarg3);

  public static final native void SDXPlatformEngineHelper_getValidSLRNames(long jarg1, long jarg2);

  public static final native String SDXPlatformEngineHelper_getInterfaceDesc(long jarg1);

  public static final native String SDXPlatformEngineHelper_getDescription(long jarg1);

  public static final native String SDXPlatformEngineHelper_getSoftwarePlatformFile(long jarg1);

  public static final native String SDXPlatformEngineHelper_getUniqueName(long jarg1);

  public static final native String SDXPlatformEngineHelper_getPlatformBaseName(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isUnified(long jarg1);

  public static final native String SDXPlatformEngineHelper_getHostArch(long jarg1);

  public static final native boolean SDXPlatformEngineHelper_isSystemConfigSupported(long jarg1,
      String jarg2);

  public static final native boolean SDXPlatformEngineHelper_isRuntimeSupported(long jarg1,
      String jarg2);

  /**
   * Takes the helper, a container handle and a String, and still returns a long, so the caller
   * gets a handle back in addition to the container it supplied.
   */
  public static final native long
  SDXPlatformEngineHelper_getSysConfigNames(long jarg1, long jarg2, String jarg3);

  /**
   * Memory queries on the helper: the count of unique types as a long, the type strings into a
   * container, then per-type count, index, size and SLR keyed by a type String.
   */
  public static final native boolean SDXPlatformEngineHelper_isMemoryResourceIndexed(long jarg1);

  public static final native long SDXPlatformEngineHelper_getUniqueMemoryTypeCount(long jarg1);

  public static final native long
  SDXPlatformEngineHelper_getUniqueMemoryTypeStrings(long jarg1, long jarg2);

  public static final native long SDXPlatformEngineHelper_getMemoryTypeCount(long jarg1,
      String jarg2);

  /**
   * Takes the same String key as getMemoryTypeCount plus a long; both are Java long values, so no
   * narrowing happens between them.
   */
  public static final native long SDXPlatformEngineHelper_getMemoryIndex(long jarg1, String jarg2,
      long jarg3);

  public static final native String SDXPlatformEngineHelper_getMemorySize(long jarg1, String jarg2,
      long jarg3);

  public static final native String SDXPlatformEngineHelper_getMemorySLR(long jarg1, String jarg2,
      long jarg3);

  /**
   * Static software platform helpers: the first two map a handle or two Strings to a configuration
   * handle, and the next two build path text from four Strings.
   */
  public static final native long
  SDXSoftwarePlatformUtils_getSystemConfigByPrettyName(long jarg1, String jarg2);

  public static final native long
  SDXSoftwarePlatformUtils_getSystemConfigurationByUniqueName(String jarg1, String jarg2);

  public static final native String SDXSoftwarePlatformUtils_getIncludePaths(String jarg1,
      String jarg2,
      String jarg3,
      String jarg4);

  public static final native String SDXSoftwarePlatformUtils_getLibraryPaths(String jarg1,
      String jarg2,
      String jarg3,
      String jarg4);

  /**
   * A configuration-level QEMU check that takes a handle and a String.
   */
  public static final native boolean SDXSoftwarePlatformUtils_isQemuSupported(long jarg1,
      String jarg2);

  /**
   * Begins the hardware platform entries. Each takes the hardware platform handle, obtained for
   * example from SDXPlatform_getHardwarePlatform__SWIG_0, as its first argument.
   */
  public static final native String SDXHardwarePlatform_getName(long jarg1);

  public static final native String SDXHardwarePlatform_getVendor(long jarg1);

  public static final native String SDXHardwarePlatform_getBoardPart(long jarg1);

  public static final native String SDXHardwarePlatform_getBoardRepo(long jarg1);

  /**
   * Same three connection views as on the engine helper, read directly from the hardware platform.
   */
  public static final native String SDXHardwarePlatform_getBoardConnectionsString(long jarg1);

  public static final native String SDXHardwarePlatform_getLockedBoardConnectionsString(long jarg1);

  public static final native String SDXHardwarePlatform_getUnlockedBoardConnectionsString(long jarg1);

  public static final native String SDXHardwarePlatform_getBoardId(long jarg1);

  public static final native String SDXHardwarePlatform_getVersion(long jarg1);

  public static final native String SDXHardwarePlatform_getDescription(long jarg1);

  public static final native String SDXHardwarePlatform_getDetailedDescription(long jarg1);

  public static final native String SDXHardwarePlatform_getUniqueName(long jarg1);

  public static final native String SDXHardwarePlatform_getPrettyName(long jarg1);

  public static final native String SDXHardwarePlatform_getPartName(long jarg1);

  public static final native String SDXHardwarePlatform_getFpgaPart(long jarg1);

  public static final native String SDXHardwarePlatform_getFpgaDevice(long jarg1);

  public static final native String SDXHardwarePlatform_getDeviceName(long jarg1);

  /**
   * DDR count crosses as an int, while getUniqueMemoryTypeCount below crosses as a long.
   */
  public static final native int SDXHardwarePlatform_getNumDDRs(long jarg1);

  public static final native String SDXHardwarePlatform_getMemType(long jarg1);

  public static final native String SDXHardwarePlatform_getMemSize(long jarg1);

  public static final native boolean SDXHardwarePlatform_isMemoryResourceIndexed(long jarg1);

  public static final native long SDXHardwarePlatform_getUniqueMemoryTypeCount(long jarg1);

  /**
   * Takes the hardware handle and a container handle and returns a long as well, the same shape as
   * the engine helper's version.
   */
  public static final native long
  SDXHardwarePlatform_getUniqueMemoryTypeStrings(long jarg1, long jarg2);

  public static final native long SDXHardwarePlatform_getMemoryTypeCount(long jarg1, String jarg2);

  public static final native long SDXHardwarePlatform_getMemoryIndex(long jarg1, String jarg2,
      long jarg3);

  public static final native String SDXHardwarePlatform_getMemorySize(long jarg1, String jarg2,
      long jarg3);

  public static final native String SDXHardwarePlatform_getMemorySLR(long jarg1, String jarg2,
      long jarg3);

  public static final native String SDXHardwarePlatform_getInterfaceDesc(long jarg1);

  public static final native String SDXHardwarePlatform_getPlatformFile(long jarg1);

  /**
   * Fillers keyed only by the hardware handle and an output container.
   */
  public static final native void SDXHardwarePlatform_getBoardImgZipEntries(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_getTargetCategories(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_getDevices(long jarg1, long jarg2);

  /**
   * Looks one device up by String and returns its handle; getDevices fills a container with all of
   * them.
   */
  public static final native long SDXHardwarePlatform_getDevice(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_getSystemClockNames(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_getCpuClockNames(long jarg1, long jarg2);

  /**
   * Clock lookups by String key return text; getAllClockFrequencies and getAllResources fill two
   * containers at once.
   */
  public static final native String SDXHardwarePlatform_getClockFrequency(long jarg1, String jarg2);

  public static final native void
  SDXHardwarePlatform_getAllClockFrequencies(long jarg1, long jarg2, long jarg3);

  public static final native void SDXHardwarePlatform_getAllResources(long jarg1, long jarg2,
      long jarg3);

  public static final native String SDXHardwarePlatform_getClockId(long jarg1, String jarg2);

  public static final native String SDXHardwarePlatform_getPlatformFrequency(long jarg1, int jarg2);

  /**
   * Returns a clock handle that works with the SDXSystemClock entries further down; the three
   * getters after it return single fields as text.
   */
  public static final native long SDXHardwarePlatform_getDefaultClock(long jarg1);

  public static final native String SDXHardwarePlatform_getDefaultClockFrequency(long jarg1);

  public static final native String SDXHardwarePlatform_getDefaultClockId(long jarg1);

  public static final native String SDXHardwarePlatform_getDefaultClockName(long jarg1);

  /**
   * Resource counts cross as 32-bit ints; the matching setters further down take ints as well.
   */
  public static final native int SDXHardwarePlatform_getBRAMCount(long jarg1);

  public static final native int SDXHardwarePlatform_getDSPCount(long jarg1);

  public static final native int SDXHardwarePlatform_getLUTCount(long jarg1);

  public static final native int SDXHardwarePlatform_getFFCount(long jarg1);

  public static final native int SDXHardwarePlatform_getURAMCount(long jarg1);

  /**
   * Register count and the AXI limits also cross as ints.
   */
  public static final native int SDXHardwarePlatform_getRegisterCount(long jarg1);

  public static final native int SDXHardwarePlatform_getMaxAXIMMManagers(long jarg1);

  public static final native int SDXHardwarePlatform_getMaxAXIMMSubordinates(long jarg1);

  public static final native int SDXHardwarePlatform_getMaxInterrupts(long jarg1);

  /**
   * Returns the module name as a String.
   */
  public static final native String SDXHardwarePlatform_getReconfigModuleName(long jarg1);

  /**
   * Two flag setters; isStatic and isRM read the flags back.
   */
  public static final native void SDXHardwarePlatform_setStatic(long jarg1, boolean jarg2);

  public static final native void SDXHardwarePlatform_setRM(long jarg1, boolean jarg2);

  /**
   * Stored and read back as a String through getDrBdInstName.
   */
  public static final native void SDXHardwarePlatform_setDrBdInstName(long jarg1, String jarg2);

  public static final native boolean SDXHardwarePlatform_isStatic(long jarg1);

  public static final native boolean SDXHardwarePlatform_isRM(long jarg1);

  public static final native String SDXHardwarePlatform_getDrBdInstName(long jarg1);

  /**
   * The four ids are set and read as Java long, a signed 64-bit value.
   */
  public static final native void SDXHardwarePlatform_setDesignID(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setParentID(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setNodeID(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setFunctionID(long jarg1, long jarg2);

  public static final native long SDXHardwarePlatform_getDesignID(long jarg1);

  public static final native long SDXHardwarePlatform_getParentID(long jarg1);

  public static final native long SDXHardwarePlatform_getNodeID(long jarg1);

  public static final native long SDXHardwarePlatform_getFunctionID(long jarg1);

  /**
   * AIE id setters take a long; the getters return long. getAIEPlInterfaceIDAsString returns text
   * rather than a number.
   */
  public static final native void SDXHardwarePlatform_setAIENodeID(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setAIEUniqueID(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setAIEPuID(long jarg1, long jarg2);

  public static final native String SDXHardwarePlatform_getAIEPlInterfaceIDAsString(long jarg1);

  public static final native long SDXHardwarePlatform_getAIENodeID(long jarg1);

  public static final native long SDXHardwarePlatform_getAIEUniqueID(long jarg1);

  public static final native long SDXHardwarePlatform_getAIEPuID(long jarg1);

  /**
   * Takes only the hardware handle and returns a long, so the partition it refers to is reached
   * through the returned handle, not through a caller-built object.
   */
  public static final native long SDXHardwarePlatform_addReconfigPartition(long jarg1);

  /**
   * Returns the partitions as one long handle rather than filling a caller container.
   */
  public static final native long SDXHardwarePlatform_getReconfigPartitions(long jarg1);

  /**
   * Four design intent reads; on this type they are set through setComputedDesignIntent and
   * setExplicitDesignIntent further down.
   */
  public static final native boolean SDXHardwarePlatform_getDesignIntentDataCenter(long jarg1);

  public static final native boolean SDXHardwarePlatform_getDesignIntentEmbedded(long jarg1);

  public static final native boolean SDXHardwarePlatform_getDesignIntentExternalHost(long jarg1);

  public static final native boolean SDXHardwarePlatform_getDesignIntentServerManaged(long jarg1);

  /**
   * Paired with setUsesPR further down.
   */
  public static final native boolean SDXHardwarePlatform_usesPR(long jarg1);

  /**
   * State comes in two forms: an int through getState and setState, and text through
   * getPlatformState and setPlatformState, each with its own setter.
   */
  public static final native int SDXHardwarePlatform_getState(long jarg1);

  public static final native String SDXHardwarePlatform_getPlatformState(long jarg1);

  public static final native void SDXHardwarePlatform_setUsesPR(long jarg1, boolean jarg2);

  public static final native void SDXHardwarePlatform_setState(long jarg1, int jarg2);

  public static final native void SDXHardwarePlatform_setPlatformState(long jarg1, String jarg2);

  /**
   * Boolean shape queries on the hardware platform; the expandable and unified flags have setters
   * further down.
   */
  public static final native boolean SDXHardwarePlatform_isUnifiedPlatform(long jarg1);

  public static final native boolean SDXHardwarePlatform_isExpandable(long jarg1);

  public static final native boolean SDXHardwarePlatform_isFlatShell(long jarg1);

  public static final native boolean SDXHardwarePlatform_isPreSynthFlatShell(long jarg1);

  public static final native boolean SDXHardwarePlatform_isSynthFlatShell(long jarg1);

  /**
   * The count crosses as an int; getHostArch returns text.
   */
  public static final native int SDXHardwarePlatform_getNumComputeUnits(long jarg1);

  public static final native String SDXHardwarePlatform_getHostArch(long jarg1);

  /**
   * Iterator creators return a handle, and the matching get* fillers write into a caller container
   * instead, so a caller can choose either form.
   */
  public static final native long SDXHardwarePlatform_createSystemClockIter(long jarg1);

  public static final native void SDXHardwarePlatform_getSystemClocks(long jarg1, long jarg2);

  public static final native long SDXHardwarePlatform_createIPParamIter(long jarg1);

  public static final native void SDXHardwarePlatform_getHardwareIPParams(long jarg1, long jarg2);

  public static final native long SDXHardwarePlatform_createNocConnectivityIter(long jarg1);

  public static final native long SDXHardwarePlatform_createBusInterfaceIter(long jarg1);

  public static final native void SDXHardwarePlatform_getNocConnectivity(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_getBusInterfaces(long jarg1, long jarg2);

  /**
   * Looks a bus interface up by String name and returns its handle.
   */
  public static final native long SDXHardwarePlatform_getBusInterfaceByName(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_getMemoryBusInterfaces(long jarg1, long jarg2);

  /**
   * Returns the width as a long.
   */
  public static final native long SDXHardwarePlatform_getBusInterfaceMaxDataWidth(long jarg1);

  /**
   * Text accessors for the HPFM string and the hardware database name.
   */
  public static final native String SDXHardwarePlatform_getHpfmString(long jarg1);

  public static final native String SDXHardwarePlatform_getHwDbName(long jarg1);

  /**
   * Two overloads: _0 takes only the hardware handle, _1 adds a String. Both return a handle.
   */
  public static final native long SDXHardwarePlatform_getHwDb__SWIG_0(long jarg1);

  public static final native long SDXHardwarePlatform_getHwDb__SWIG_1(long jarg1, String jarg2);

  /**
   * Feature ROMs, like the other collections, come either as a filled container or as an iterator
   * handle.
   */
  public static final native void SDXHardwarePlatform_getFeatureRoms(long jarg1, long jarg2);

  public static final native long SDXHardwarePlatform_createFeatureRomIter(long jarg1);

  /**
   * Connector queries on the hardware platform use the same shapes as the engine helper's.
   */
  public static final native boolean SDXHardwarePlatform_hasDimmConnectors(long jarg1);

  public static final native void SDXHardwarePlatform_getDimmConnectors(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_getLockedDimmConnectors(long jarg1, long jarg2);

  public static final native void
  SDXHardwarePlatform_getConnectedDimmConnectors(long jarg1, long jarg2, long jarg3);

  public static final native String
  SDXHardwarePlatform_getConnectorDisplayName(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_getValidSLRNames(long jarg1, long jarg2);

  /**
   * Generated metadata: most fields are text, but the change list is a long, and its setter
   * further down takes a long as well.
   */
  public static final native String SDXHardwarePlatform_getGeneratedName(long jarg1);

  public static final native String SDXHardwarePlatform_getGeneratedVersion(long jarg1);

  public static final native long SDXHardwarePlatform_getGeneratedChangeList(long jarg1);

  public static final native String SDXHardwarePlatform_getGeneratedIpChangeList(long jarg1);

  public static final native String SDXHardwarePlatform_getGeneratedSharedDataChangeList(long jarg1);

  public static final native String SDXHardwarePlatform_getGeneratedTimestamp(long jarg1);

  /**
   * Boolean provenance flags; each has a setter further down.
   */
  public static final native boolean SDXHardwarePlatform_isGeneratedByLink(long jarg1);

  public static final native boolean SDXHardwarePlatform_isGeneratedBySwEmuLink(long jarg1);

  public static final native boolean SDXHardwarePlatform_hasExternalSources(long jarg1);

  public static final native boolean SDXHardwarePlatform_hasVMAContent(long jarg1);

  /**
   * Two id code strings, each with a matching setter.
   */
  public static final native String SDXHardwarePlatform_getIdCode(long jarg1);

  public static final native String SDXHardwarePlatform_getExtendedIdCode(long jarg1);

  /**
   * Two overloads: _0 selects the file by String, _1 by a long. Both return text, and hasFile has
   * the same pair of overloads.
   */
  public static final native String SDXHardwarePlatform_getFile__SWIG_0(long jarg1, String jarg2);

  public static final native String SDXHardwarePlatform_getFile__SWIG_1(long jarg1, long jarg2);

  public static final native boolean SDXHardwarePlatform_hasFile__SWIG_0(long jarg1, String jarg2);

  public static final native boolean SDXHardwarePlatform_hasFile__SWIG_1(long jarg1, long jarg2);

  /**
   * Returns the extended metadata as a JSON String.
   */
  public static final native String SDXHardwarePlatform_getExtMetaJsonAsString(long jarg1);

  /**
   * Capability flags read from the hardware platform, each with a matching setter further down,
   * except supportsMemoryResourceIndex and supportsDynamicReload.
   */
  public static final native boolean SDXHardwarePlatform_supportsHardware(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsSWEmulation(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsHWEmulation(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsTwoHwEmuBd(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsMemoryResourceIndex(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsSegmentedConfiguration(long jarg1);

  public static final native boolean SDXHardwarePlatform_supportsDynamicReload(long jarg1);

  /**
   * Read-only here; no setter for it appears in this class.
   */
  public static final native boolean SDXHardwarePlatform_isSegmentedxsa(long jarg1);

  /**
   * Setter and getter pair for the NIFD flag.
   */
  public static final native void SDXHardwarePlatform_setUsesNIFD(long jarg1, boolean jarg2);

  public static final native boolean SDXHardwarePlatform_usesNIFD(long jarg1);

  /**
   * Setters for flags read earlier through isExpandable and isUnifiedPlatform.
   */
  public static final native void SDXHardwarePlatform_setExpandable(long jarg1, boolean jarg2);

  public static final native void SDXHardwarePlatform_setUnifiedPlatform(long jarg1, boolean jarg2);

  /**
   * Text setters for descriptive fields read earlier through the matching getters.
   */
  public static final native void SDXHardwarePlatform_setName(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setDescription(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setDetailedDescription(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setVendor(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setBoardId(long jarg1, String jarg2);

  /**
   * Two setters with the same shape: hardware handle, a long selecting the intent, and a boolean
   * value. Computed and explicit intent are written through separate entry points.
   */
  public static final native void
  SDXHardwarePlatform_setComputedDesignIntent(long jarg1, long jarg2, boolean jarg3);

  public static final native void
  SDXHardwarePlatform_setExplicitDesignIntent(long jarg1, long jarg2, boolean jarg3);

  public static final native void SDXHardwarePlatform_setPlatformFile(long jarg1, String jarg2);

  /**
   * File name accessors return text only; none takes a container.
   */
  public static final native String SDXHardwarePlatform_getPlatformExt(long jarg1);

  public static final native String SDXHardwarePlatform_getJsonFileName(long jarg1);

  public static final native String SDXHardwarePlatform_getAltJsonFileName(long jarg1);

  public static final native String SDXHardwarePlatform_getXmlFileName(long jarg1);

  public static final native String SDXHardwarePlatform_getHwEmuDir(long jarg1);

  public static final native String SDXHardwarePlatform_getHwEmuJsonFileName(long jarg1);

  public static final native String SDXHardwarePlatform_getAltHwEmuJsonFileName(long jarg1);

  public static final native String SDXHardwarePlatform_getHwEmuXmlFileName(long jarg1);

  /**
   * Setter and getter pair, plus two queries about a child emulation platform.
   */
  public static final native boolean SDXHardwarePlatform_isHWEmuPlatform(long jarg1);

  public static final native void SDXHardwarePlatform_setIsHWEmuPlatform(long jarg1, boolean jarg2);

  public static final native boolean SDXHardwarePlatform_containsChildHardwareEmuPlatform(long jarg1);

  public static final native boolean SDXHardwarePlatform_isChildHardwareEmuPlatform(long jarg1);

  public static final native void
  SDXHardwarePlatform_setIsChildHardwareEmuPlatform(long jarg1, boolean jarg2);

  /**
   * Static on the hardware type: no receiver handle, and it returns a handle to a collection.
   * isValidPlatformExt checks one String instead.
   */
  public static final native long SDXHardwarePlatform_getValidPlatformExts();

  public static final native boolean SDXHardwarePlatform_isValidPlatformExt(String jarg1);

  /**
   * Four add* entry points, each taking only the owner handle and returning the handle of the
   * element to populate.
   */
  public static final native long SDXHardwarePlatform_addHardwareIPParam(long jarg1);

  public static final native long SDXHardwarePlatform_addNocConnectivity(long jarg1);

  public static final native long SDXHardwarePlatform_addBusInterface(long jarg1);

  public static final native long SDXHardwarePlatform_addSystemClock(long jarg1);

  /**
   * Clock and content flags on the hardware platform.
   */
  public static final native boolean SDXHardwarePlatform_hasScalableClocks(long jarg1);

  public static final native boolean SDXHardwarePlatform_hasFixedClocks(long jarg1);

  public static final native boolean SDXHardwarePlatform_hasSimContent(long jarg1);

  /**
   * Int setters for the resource counts read earlier.
   */
  public static final native void SDXHardwarePlatform_setBRAMCount(long jarg1, int jarg2);

  public static final native void SDXHardwarePlatform_setDSPCount(long jarg1, int jarg2);

  public static final native void SDXHardwarePlatform_setFFCount(long jarg1, int jarg2);

  public static final native void SDXHardwarePlatform_setLUTCount(long jarg1, int jarg2);

  public static final native void SDXHardwarePlatform_setURAMCount(long jarg1, int jarg2);

  /**
   * The default clock id crosses as an int.
   */
  public static final native void SDXHardwarePlatform_setDefaultClkId(long jarg1, int jarg2);

  /**
   * Takes a String and reports validity as a boolean.
   */
  public static final native boolean SDXHardwarePlatform_isValidRmXsa(long jarg1, String jarg2);

  /**
   * Four createHwDb overloads, told apart by SWIG suffix: String; none; String plus a long; and
   * one long. Each returns a handle, so the caller picks the overload by the arguments it has.
   */
  public static final native long SDXHardwarePlatform_createHwDb__SWIG_0(long jarg1, String jarg2);

  public static final native long SDXHardwarePlatform_createHwDb__SWIG_1(long jarg1);

  public static final native long
  SDXHardwarePlatform_createHwDb__SWIG_2(long jarg1, String jarg2, long jarg3);

  public static final native long
  SDXHardwarePlatform_createHwDb__SWIG_3(long jarg1, long jarg2);

  /**
   * Returns the handle of the added feature ROM.
   */
  public static final native long SDXHardwarePlatform_addFeatureRom(long jarg1);

  /**
   * Generated-metadata setters mirroring the getters above. The change list takes a long, the
   * other two change lists take Strings.
   */
  public static final native void SDXHardwarePlatform_setGeneratedName(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setGeneratedVersion(long jarg1, String jarg2);

  public static final native void
  SDXHardwarePlatform_setGeneratedChangeList(long jarg1, long jarg2);

  public static final native void SDXHardwarePlatform_setGeneratedIpChangeList(long jarg1,
      String jarg2);

  public static final native void
  SDXHardwarePlatform_setGeneratedSharedDataChangeList(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setGeneratedTimestamp(long jarg1,
      String jarg2);

  /**
   * Boolean setters for provenance and capability flags.
   */
  public static final native void
  SDXHardwarePlatform_setGeneratedByLink(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setGeneratedBySwEmuLink(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setHasExternalSources(long jarg1, boolean jarg2);

  public static final native void SDXHardwarePlatform_setHasVMAContent(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setSupportsHardware(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setSupportsSWEmulation(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setSupportsHWEmulation(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setSupportsTwoHwEmuBd(long jarg1, boolean jarg2);

  public static final native void
  SDXHardwarePlatform_setSupportsSegmentedConfiguration(long jarg1, boolean jarg2);

  /**
   * Enable calls for segmented configuration and dynamic reload. Each takes a boolean, so one
   * entry point both turns the feature on and off.
   */
  public static final native void
  SDXHardwarePlatform_enableSegmentedConfiguration(long jarg1, boolean jarg2);

  public static final native void SDXHardwarePlatform_enableDynamicReload(long jarg1, boolean jarg2);

  /**
   * Flash settings are kept as text, including the offset address and size.
   */
  public static final native String SDXHardwarePlatform_getFlashInterfaceType(long jarg1);

  public static final native String SDXHardwarePlatform_getFlashOffsetAddress(long jarg1);

  public static final native String SDXHardwarePlatform_getFlashSize(long jarg1);

  public static final native void SDXHardwarePlatform_setFlashInterfaceType(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setFlashOffsetAddress(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setFlashSize(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setIdCode(long jarg1, String jarg2);

  public static final native void SDXHardwarePlatform_setExtendedIdCode(long jarg1, String jarg2);

  /**
   * Returns a handle usable with the HSDXAieHardware entries further down.
   */
  public static final native long SDXHardwarePlatform_getAieHardware__SWIG_0(long jarg1);

  public static final native boolean SDXHardwarePlatform_hasAiePartitions(long jarg1);

  /**
   * Returns the partitions as one handle; hasAiePartitions checks for them first.
   */
  public static final native long SDXHardwarePlatform_getAiePartitions__SWIG_0(long jarg1);

  /**
   * Two overloads: _0 takes two ints, _1 takes none. Both return the new partition's handle.
   */
  public static final native long SDXHardwarePlatform_addAiePartition__SWIG_0(long jarg1, int jarg2,
      int jarg3);

  public static final native long SDXHardwarePlatform_addAiePartition__SWIG_1(long jarg1);

  /**
   * Looks a partition up by String and returns its handle; hasAiePartition answers the same
   * question as a boolean.
   */
  public static final native long
  SDXHardwarePlatform_findAiePartition__SWIG_0(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_hasAiePartition(long jarg1, String jarg2);

  /**
   * Begins the extract entry points. Each takes the hardware handle and a String, and returns a
   * boolean the caller can check for success.
   */
  public static final native boolean
  SDXHardwarePlatform_extractNTSFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractNCRFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractLARCHFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractINTFCSTFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractINTFSOLFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractAIECSTFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractAIEMetadataFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractAIEPRJFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractDrBdFile(long jarg1, String jarg2);

  /**
   * Sets a flag rather than extracting; issueNormalizeMemoryBanksMessage further down is related.
   */
  public static final native void
  SDXHardwarePlatform_setNormalizeMemoryBanks(long jarg1, boolean jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractHPFMFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractEmuXmlFile(long jarg1, String jarg2);

  public static final native boolean
  SDXHardwarePlatform_extractEmuJsonFile(long jarg1, String jarg2);

  /**
   * These two take two Strings, the source and the destination, and return a boolean.
   */
  public static final native boolean
  SDXHardwarePlatform_extractFileFromPlatform(long jarg1, String jarg2, String jarg3);

  public static final native boolean
  SDXHardwarePlatform_extractFile(long jarg1, String jarg2, String jarg3);

  /**
   * Design IP instances follow the add, create-iterator and get shapes; the getter returns a
   * handle rather than filling a container.
   */
  public static final native long SDXHardwarePlatform_addDesignIPInstance(long jarg1);

  public static final native long SDXHardwarePlatform_createDesignIPInstanceIter(long jarg1);

  public static final native long
  SDXHardwarePlatform_getDesignIPInstances(long jarg1);

  /**
   * Writes into the writer behind the second handle, as the other toJSON entries do.
   */
  public static final native void SDXHardwarePlatform_toJSON(long jarg1, long jarg2);

  /**
   * Two handles with no return value.
   */
  public static final native void SDXHardwarePlatform_addDesignIDs(long jarg1, long jarg2);

  /**
   * Takes three Strings and returns nothing, so this call cannot report a failure through its
   * result.
   */
  public static final native void
  SDXHardwarePlatform_archiveFile(long jarg1, String jarg2, String jarg3, String jarg4);

  /**
   * Takes a second handle as its input and reports the outcome as a boolean.
   */
  public static final native boolean
  SDXHardwarePlatform_validateRmXsaFiles(long jarg1, long jarg2);

  /**
   * Takes no value, only the hardware handle; isHBMPresent reads the result back.
   */
  public static final native void SDXHardwarePlatform_setHBMPresent(long jarg1);

  /**
   * Takes a String and a boolean alongside the handle, with no return value.
   */
  public static final native void
  SDXHardwarePlatform_updateHBMBankInfo(long jarg1, String jarg2, boolean jarg3);

  public static final native void
  SDXHardwarePlatform_issueNormalizeMemoryBanksMessage(long jarg1, long jarg2);

  public static final native boolean SDXHardwarePlatform_isHBMPresent(long jarg1);

  /**
   * Parses from a String argument with no return value, so failure cannot be seen through the
   * result.
   */
  public static final native void
  SDXHardwarePlatform_parseAIEPartitions(long jarg1, String jarg2);

  /**
   * JSON writer entries. write takes the writer and a target handle, and empty reports whether
   * anything has been written.
   */
  public static final native void JSONWriter_write(long jarg1, long jarg2);

  public static final native boolean JSONWriter_empty(long jarg1);

  /**
   * Four addItem overloads distinguished only by SWIG suffix. _1 takes a String and _2 a boolean,
   * but _0 and _3 share the Java signature (long, long) and differ only in how the native side
   * reads the second long. Picking the suffix is therefore the caller's only way to choose the
   * meaning of that value.
   */
  public static final native void JSONListWriter_addItem__SWIG_0(long jarg1, long jarg2);

  public static final native void JSONListWriter_addItem__SWIG_1(long jarg1, String jarg2);

  public static final native void JSONListWriter_addItem__SWIG_2(long jarg1, boolean jarg2);

  public static final native void JSONListWriter_addItem__SWIG_3(long jarg1, long jarg2);

  /**
   * Writes a nested object given by the second handle.
   */
  public static final native void JSONObjectWriter_writeObject__SWIG_0(long jarg1, long jarg2);

  /**
   * Five addKey overloads. _0 takes a String value and _1 a boolean, while _2, _3 and _4 all share
   * (long, String, long). For those three, the suffix alone decides how the native side reads the
   * third long.
   */
  public static final native void
  JSONObjectWriter_addKey__SWIG_0(long jarg1, String jarg2, String jarg3);

  public static final native void
  JSONObjectWriter_addKey__SWIG_1(long jarg1, String jarg2, boolean jarg3);

  public static final native void
  JSONObjectWriter_addKey__SWIG_2(long jarg1, String jarg2, long jarg3);

  public static final native void
  JSONObjectWriter_addKey__SWIG_3(long jarg1, String jarg2, long jarg3);

  public static final native void
  JSONObjectWriter_addKey__SWIG_4(long jarg1, String jarg2, long jarg3);

  /**
   * Serializes through a writer handle, while toJSONString returns the text directly as a Java
   * String.
   */
  public static final native void JSONSerializable_toJSON(long jarg1, long jarg2);

  public static final native String JSONSerializable_toJSONString(long jarg1);

  /**
   * Creates a software platform handle; there is no delete_ entry for this type in this class.
   */
  public static final native long new_SDXSoftwarePlatform();

  /**
   * Configuration lookups return handles: one by the software platform alone, then by name, by
   * display name, and the default.
   */
  public static final native long SDXSoftwarePlatform_getSystemConfig(long jarg1);

  public static final native long
  SDXSoftwarePlatform_getSystemConfigByName(long jarg1, String jarg2);

  public static final native long
  SDXSoftwarePlatform_getSystemConfigByPrettyName(long jarg1, String jarg2);

  public static final native long
  SDXSoftwarePlatform_getDefaultSystemConfig(long jarg1);

  /**
   * Fills a container, typically one from new_SDXSystemConfigVec.
   */
  public static final native void SDXSoftwarePlatform_getSystemConfigs(long jarg1, long jarg2);

  /**
   * Same shape as the engine helper's getSysConfigNames: handle, container and String in, long
   * out.
   */
  public static final native long
  SDXSoftwarePlatform_getSystemConfigNames(long jarg1, long jarg2, String jarg3);

  public static final native String SDXSoftwarePlatform_getLinuxRootFileSystemPath(long jarg1);

  public static final native String SDXSoftwarePlatform_getDefaultConfigName(long jarg1);

  /**
   * Runtime queries mirror those on the engine helper but need only the software platform handle.
   */
  public static final native void SDXSoftwarePlatform_getSupportedRuntimes(long jarg1, long jarg2);

  public static final native void
  SDXSoftwarePlatform_getSupportedRuntimesByPrettyName(long jarg1, long jarg2);

  /**
   * The count crosses as an int.
   */
  public static final native int SDXSoftwarePlatform_getNumRuntimes(long jarg1);

  public static final native boolean
  SDXSoftwarePlatform_isRuntimeSupported(long jarg1, String jarg2);

  public static final native boolean
  SDXSoftwarePlatform_isSystemConfigSupported(long jarg1, String jarg2);

  /**
   * Setters for the root file system path and the default configuration name.
   */
  public static final native void
  SDXSoftwarePlatform_setLinuxRootFileSystemPath(long jarg1, String jarg2);

  public static final native void
  SDXSoftwarePlatform_setDefaultConfigName(long jarg1, String jarg2);

  /**
   * Returns the handle of the added configuration.
   */
  public static final native long SDXSoftwarePlatform_addSystemConfig(long jarg1);

  public static final native void SDXSoftwarePlatform_toJSON(long jarg1, long jarg2);

  /**
   * System configuration entries: creation, text getters and setters, and collection access for
   * processor groups, runtimes and boot images.
   */
  public static final native long new_SDXSystemConfig();

  public static final native String SDXSystemConfig_getName(long jarg1);

  public static final native String SDXSystemConfig_getDesc(long jarg1);

  public static final native String SDXSystemConfig_getPrettyName(long jarg1);

  public static final native String SDXSystemConfig_getDefaultProcGrpName(long jarg1);

  public static final native String SDXSystemConfig_getPrebuiltData(long jarg1);

  /**
   * Two overloads with identical Java signatures; only the SWIG suffix chooses which native
   * variant fills the container.
   */
  public static final native void SDXSystemConfig_getProcessorGroups__SWIG_0(long jarg1, long jarg2);

  public static final native void SDXSystemConfig_getProcessorGroups__SWIG_1(long jarg1, long jarg2);

  public static final native void SDXSystemConfig_getRuntimes(long jarg1, long jarg2);

  public static final native void SDXSystemConfig_getRuntimesByPrettyName(long jarg1, long jarg2);

  /**
   * Lookups by String name return handles.
   */
  public static final native long
  SDXSystemConfig_getProcGrpByName(long jarg1, String jarg2);

  public static final native String SDXSystemConfig_getDefaultBootImgName(long jarg1);

  /**
   * Fills a container, typically one from new_SDXBootImgVec.
   */
  public static final native void SDXSystemConfig_getBootImgs(long jarg1, long jarg2);

  public static final native long
  SDXSystemConfig_getBootImgByName(long jarg1, String jarg2);

  /**
   * Read-only here; setSupportsQemu writes it.
   */
  public static final native boolean SDXSystemConfig_isQemuSupported(long jarg1);

  public static final native void SDXSystemConfig_setName(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_setDesc(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_setPrettyName(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_setDefaultProcGrpName(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_setDefaultBootImgName(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_setPrebuiltData(long jarg1, String jarg2);

  /**
   * Returns the handle of the added boot image.
   */
  public static final native long SDXSystemConfig_addBootImg(long jarg1);

  /**
   * Two overloads: _0 takes a String and returns nothing, _1 takes only the handle and returns the
   * new group's handle for further setup.
   */
  public static final native void
  SDXSystemConfig_addProcessorGroup__SWIG_0(long jarg1, String jarg2);

  public static final native long SDXSystemConfig_addProcessorGroup__SWIG_1(long jarg1);

  public static final native void SDXSystemConfig_setSupportsQemu(long jarg1, boolean jarg2);

  /**
   * Adds by String; getRuntimes reads the entries back into a container.
   */
  public static final native void SDXSystemConfig_addRuntime(long jarg1, String jarg2);

  public static final native void SDXSystemConfig_toJSON(long jarg1, long jarg2);

  /**
   * System clock entries. Frequency, period and normalized period are all stored and returned as
   * text, while the id is an int.
   */
  public static final native long new_SDXSystemClock();

  public static final native void SDXSystemClock_setName(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setOrigName(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setStatus(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setCompRef(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setInstRef(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setFrequency(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setPeriod(long jarg1, String jarg2);

  public static final native void SDXSystemClock_setNormalizedPeriod(long jarg1, String jarg2);

  /**
   * The id crosses as an int.
   */
  public static final native void SDXSystemClock_setId(long jarg1, int jarg2);

  public static final native String SDXSystemClock_getName(long jarg1);

  public static final native String SDXSystemClock_getOrigName(long jarg1);

  public static final native String SDXSystemClock_getStatus(long jarg1);

  public static final native String SDXSystemClock_getCompRef(long jarg1);

  public static final native String SDXSystemClock_getInstRef(long jarg1);

  public static final native String SDXSystemClock_getFrequency(long jarg1);

  public static final native String SDXSystemClock_getPeriod(long jarg1);

  public static final native String SDXSystemClock_getNormalizedPeriod(long jarg1);

  public static final native int SDXSystemClock_getId(long jarg1);

  /**
   * Three flags read from the clock; no setters for them are declared.
   */
  public static final native boolean SDXSystemClock_isScalable(long jarg1);

  public static final native boolean SDXSystemClock_isFixed(long jarg1);

  public static final native boolean SDXSystemClock_isReserved(long jarg1);

  public static final native void SDXSystemClock_toJSON(long jarg1, long jarg2);

  /**
   * Processor group entries: text getters, their setters, and one boolean for the hypervisor flag.
   */
  public static final native long new_SDXProcessorGroup();

  public static final native String SDXProcessorGroup_getName(long jarg1);

  public static final native String SDXProcessorGroup_getPrettyName(long jarg1);

  public static final native String SDXProcessorGroup_getCpuType(long jarg1);

  public static final native String SDXProcessorGroup_getArch(long jarg1);

  public static final native String SDXProcessorGroup_getCpuInstance(long jarg1);

  public static final native String SDXProcessorGroup_getOSName(long jarg1);

  public static final native boolean SDXProcessorGroup_IsHypervisorGuest(long jarg1);

  public static final native String SDXProcessorGroup_getOSPrettyName(long jarg1);

  /**
   * Path and option fields come back as single Strings.
   */
  public static final native String SDXProcessorGroup_getIncludePaths(long jarg1);

  public static final native String SDXProcessorGroup_getLibraryPaths(long jarg1);

  public static final native String SDXProcessorGroup_getBSPIncludePaths(long jarg1);

  public static final native String SDXProcessorGroup_getBSPLibraryPaths(long jarg1);

  public static final native String SDXProcessorGroup_getCompilerOptions(long jarg1);

  public static final native String SDXProcessorGroup_getLinkerOptions(long jarg1);

  public static final native String SDXProcessorGroup_getSysRoot(long jarg1);

  public static final native void SDXProcessorGroup_setName(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setPrettyName(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setCpuInstance(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setCpuType(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setArch(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setOSName(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setOSPrettyName(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setIncludePaths(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setLibraryPaths(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setBSPIncludePaths(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setBSPLibraryPaths(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setCompilerOptions(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setLinkerOptions(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setSysRoot(long jarg1, String jarg2);

  public static final native void SDXProcessorGroup_setHypervisorGuest(long jarg1, boolean jarg2);

  public static final native void SDXProcessorGroup_toJSON(long jarg1, long jarg2);

  /**
   * Boot image entries: every field is stored and returned as a String.
   */
  public static final native long new_SDXBootImg();

  public static final native String SDXBootImg_getName(long jarg1);

  public static final native String SDXBootImg_getType(long jarg1);

  public static final native String SDXBootImg_getBif(long jarg1);

  public static final native String SDXBootImg_getImgData(long jarg1);

  public static final native String SDXBootImg_getBootMode(long jarg1);

  public static final native String SDXBootImg_getRootFS(long jarg1);

  public static final native String SDXBootImg_getMountPath(long jarg1);

  public static final native String SDXBootImg_getReadMe(long jarg1);

  public static final native String SDXBootImg_getQemuArgs(long jarg1);

  public static final native String SDXBootImg_getQemuBoot(long jarg1);

  public static final native String SDXBootImg_getQemuDevTree(long jarg1);

  public static final native String SDXBootImg_getHwBootBin(long jarg1);

  public static final native void SDXBootImg_setName(long jarg1, String jarg2);

  public static final native void SDXBootImg_setType(long jarg1, String jarg2);

  public static final native void SDXBootImg_setBif(long jarg1, String jarg2);

  public static final native void SDXBootImg_setImgData(long jarg1, String jarg2);

  public static final native void SDXBootImg_setBootMode(long jarg1, String jarg2);

  public static final native void SDXBootImg_setRootFS(long jarg1, String jarg2);

  public static final native void SDXBootImg_setMountPath(long jarg1, String jarg2);

  public static final native void SDXBootImg_setReadMe(long jarg1, String jarg2);

  public static final native void SDXBootImg_setQemuArgs(long jarg1, String jarg2);

  public static final native void SDXBootImg_setQemuBoot(long jarg1, String jarg2);

  public static final native void SDXBootImg_setQemuDevTree(long jarg1, String jarg2);

  public static final native void SDXBootImg_setHwBootBin(long jarg1, String jarg2);

  public static final native void SDXBootImg_toJSON(long jarg1, long jarg2);

  /**
   * Takes three Strings and returns a converter handle, released through delete_HDFToDSAConverter.
   */
  public static final native long new_HDFToDSAConverter(String jarg1, String jarg2,
      String jarg3);

  public static final native void delete_HDFToDSAConverter(long jarg1);

  /**
   * Three path getters for the hardware platform output, plus the staging directory.
   */
  public static final native String HDFToDSAConverter_getHwPfmDir(long jarg1);

  public static final native String HDFToDSAConverter_getHwPfmFileName(long jarg1);

  public static final native String HDFToDSAConverter_getHwPfmFile(long jarg1);

  public static final native String HDFToDSAConverter_getStagingDir(long jarg1);

  /**
   * createStagingDir and writeDsaArchive return void, so their failures cannot be seen through a
   * result, unlike the boolean write methods around them.
   */
  public static final native void HDFToDSAConverter_createStagingDir(long jarg1);

  public static final native boolean HDFToDSAConverter_writeHDF(long jarg1);

  public static final native boolean HDFToDSAConverter_writeDsaXml(long jarg1);

  public static final native void HDFToDSAConverter_writeDsaArchive(long jarg1);

  public static final native boolean HDFToDSAConverter_writeDSA(long jarg1);

  /**
   * Only a delete entry exists for this type; its handles must come from elsewhere, since no
   * constructor is declared.
   */
  public static final native void delete_CatalogService(long jarg1);

  /**
   * Queries take the service handle, a String and two booleans; getValue takes two Strings.
   */
  public static final native String
  CatalogService_getAllAsJsonStr(long jarg1, String jarg2, boolean jarg3, boolean jarg4);

  public static final native String CatalogService_getAsJsonStr(long jarg1, String jarg2,
      boolean jarg3,
      boolean jarg4);

  public static final native String CatalogService_getValue(long jarg1, String jarg2, String jarg3);

  /**
   * Native catalog entries repeat the catalog query shapes and add a warranty check.
   * NativeCatalogService_SWIGUpcast below yields a handle usable with the CatalogService entries.
   */
  public static final native long new_NativeCatalogService();

  public static final native void delete_NativeCatalogService(long jarg1);

  public static final native String
  NativeCatalogService_getAllAsJsonStr(long jarg1, String jarg2, boolean jarg3, boolean jarg4);

  public static final native String
  NativeCatalogService_getAsJsonStr(long jarg1, String jarg2, boolean jarg3, boolean jarg4);

  public static final native String
  NativeCatalogService_getValue(long jarg1, String jarg2, String jarg3);

  /**
   * Takes a String, a long and another String after the service handle.
   */
  public static final native boolean NativeCatalogService_isUnderWarranty(long jarg1, String jarg2,
      long jarg3,
      String jarg4);

  /**
   * Two constructors: _0 takes nothing, _1 takes one handle.
   */
  public static final native long new_NativeObjectService__SWIG_0();

  public static final native long new_NativeObjectService__SWIG_1(long jarg1);

  public static final native void delete_NativeObjectService(long jarg1);

  public static final native String NativeObjectService_getAsJsonStr(long jarg1, String jarg2);

  /**
   * Returns a handle rather than text; getNodeByPath further down also works with handles.
   */
  public static final native long NativeObjectService_getAsPropertyTree(long jarg1, String jarg2);

  /**
   * Two Strings and a handle after the service handle, returning a node handle.
   */
  public static final native long NativeObjectService_getNodeByPath(long jarg1, String jarg2,
      String jarg3,
      long jarg4);

  public static final native String NativeObjectService_getObjectsByPath(long jarg1, String jarg2,
      String jarg3);

  /**
   * Two overloads: _0 takes a String, _1 takes a long.
   */
  public static final native String
  NativeObjectService_getHwPlatformRootPath__SWIG_0(long jarg1, String jarg2);

  public static final native String
  NativeObjectService_getHwPlatformRootPath__SWIG_1(long jarg1, long jarg2);

  /**
   * Both take a parent handle and a String key and return a handle; the Optional variant is the
   * one to use when the child may be absent.
   */
  public static final native long
  NativeObjectService_getChild(long jarg1, long jarg2, String jarg3);

  public static final native long
  NativeObjectService_getChildOptional(long jarg1, long jarg2, String jarg3);

  /**
   * Reads a String value under a key from the node handle.
   */
  public static final native String
  NativeObjectService_getStringValue(long jarg1, long jarg2, String jarg3);

  /**
   * Two overloads: _1 adds a trailing boolean, _0 does not.
   */
  public static final native boolean
  NativeObjectService_getBoolValue__SWIG_0(long jarg1, long jarg2, String jarg3);

  public static final native boolean
  NativeObjectService_getBoolValue__SWIG_1(long jarg1, long jarg2, String jarg3,
      boolean jarg4);

  /**
   * Built from one handle; released through delete_HSDXReconfigurablePartition.
   */
  public static final native long new_HSDXReconfigurablePartition(long jarg1);

  public static final native void delete_HSDXReconfigurablePartition(long jarg1);

  /**
   * The id returns as a long, and the hardware and emulation platform getters return handles.
   */
  public static final native long HSDXReconfigurablePartition_getID(long jarg1);

  public static final native long HSDXReconfigurablePartition_getHardwarePlatform(long jarg1);

  public static final native long
  HSDXReconfigurablePartition_getHardwareEmulationPlatform(long jarg1);

  public static final native String
  HSDXReconfigurablePartition_getHardwarePlatformFile(long jarg1);

  public static final native String
  HSDXReconfigurablePartition_getHardwareEmulationPlatformFile(long jarg1);

  /**
   * Setters for the platform handles and file strings, plus a JSON writer.
   */
  public static final native boolean
  HSDXReconfigurablePartition_hasHardwareEmulationPlatform(long jarg1);

  public static final native void
  HSDXReconfigurablePartition_setHardwarePlatform(long jarg1, long jarg2);

  public static final native void
  HSDXReconfigurablePartition_setHardwareEmulationPlatform(long jarg1, long jarg2);

  public static final native void HSDXReconfigurablePartition_setHardwarePlatformFile(long jarg1,
      String jarg2);

  public static final native void
  HSDXReconfigurablePartition_setHardwareEmuPlatformFile(long jarg1, String jarg2);

  public static final native void HSDXReconfigurablePartition_toJSON(long jarg1, long jarg2);

  /**
   * AIE hardware entries; objects come from new_HSDXAieHardware and are released through
   * delete_HSDXAieHardware.
   */
  public static final native long new_HSDXAieHardware();

  public static final native void delete_HSDXAieHardware(long jarg1);

  /**
   * The arch reads back as an int or as text.
   */
  public static final native int HSDXAieHardware_getArch(long jarg1);

  public static final native String HSDXAieHardware_getArchAsString(long jarg1);

  /**
   * Two overloads: _0 sets the arch from an int, _1 from a String.
   */
  public static final native void HSDXAieHardware_setArch__SWIG_0(long jarg1, int jarg2);

  public static final native void HSDXAieHardware_setArch__SWIG_1(long jarg1, String jarg2);

  public static final native void HSDXAieHardware_setColDict(long jarg1, String jarg2);

  public static final native String HSDXAieHardware_getColDict(long jarg1);

  /**
   * Row layout values all cross as ints, each with a setter and a getter.
   */
  public static final native void HSDXAieHardware_setStartShimRow(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getStartShimRow(long jarg1);

  public static final native void HSDXAieHardware_setNumShimRows(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getNumShimRows(long jarg1);

  public static final native void HSDXAieHardware_setStartCoreRow(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getStartCoreRow(long jarg1);

  public static final native void HSDXAieHardware_setNumCoreRows(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getNumCoreRows(long jarg1);

  public static final native void HSDXAieHardware_setStartMemRow(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getStartMemRow(long jarg1);

  public static final native void HSDXAieHardware_setNumMemRows(long jarg1, int jarg2);

  public static final native int HSDXAieHardware_getNumMemRows(long jarg1);

  /**
   * The NPI base address is a long, with a text form available, while the AXI base and high
   * addresses are stored as Strings.
   */
  public static final native void HSDXAieHardware_setNpiBaseAddress(long jarg1, long jarg2);

  public static final native long HSDXAieHardware_getNpiBaseAddress(long jarg1);

  public static final native String HSDXAieHardware_getNpiBaseAddressAsHex(long jarg1);

  public static final native void HSDXAieHardware_setAxiBaseAddress(long jarg1, String jarg2);

  public static final native String HSDXAieHardware_getAxiBaseAddress(long jarg1);

  public static final native void HSDXAieHardware_setAxiHighAddress(long jarg1, String jarg2);

  public static final native String HSDXAieHardware_getAxiHighAddress(long jarg1);

  public static final native void HSDXAieHardware_toJSON(long jarg1, long jarg2);

  /**
   * SWIGUpcast entries each take a handle to a derived type and return the handle to use where its
   * base type is expected. Under SWIG the two values can differ, so the returned long, not the
   * original, must be passed to base-type entry points.
   */
  public static final native long JSONListWriter_SWIGUpcast(long jarg1);

  public static final native long JSONObjectWriter_SWIGUpcast(long jarg1);

  public static final native long SDXSoftwarePlatform_SWIGUpcast(long jarg1);

  public static final native long SDXSystemConfig_SWIGUpcast(long jarg1);

  public static final native long SDXSystemClock_SWIGUpcast(long jarg1);

  public static final native long SDXProcessorGroup_SWIGUpcast(long jarg1);

  public static final native long SDXBootImg_SWIGUpcast(long jarg1);

  public static final native long NativeCatalogService_SWIGUpcast(long jarg1);

  public static final native long HSDXReconfigurablePartition_SWIGUpcast(long jarg1);

  /**
   * The last upcast, for AIE hardware handles; it follows the same rule as the other upcasts.
   */
  public static final native long HSDXAieHardware_SWIGUpcast(long jarg1);
}
