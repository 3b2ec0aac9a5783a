/*
 * Wraps an identifier built from vendor, library, name, version and revision fields that sits
 * behind a long handle. Each operation goes to a static method of coregenCommon, with that handle
 * as the first argument. The three public constructors get a fresh handle and mark it owned, and
 * the (cPtr, cMemoryOwn) constructor wraps a handle made elsewhere. Comparisons, validity checks,
 * getters, setters and the kind predicates all read or change the state behind the handle, not
 * Java fields. The static overloads check a raw string or Version instead of an instance.
 */
package ui.data.coregen;

public class VersionedIdentifier {
  /**
   * Handle passed to every coregenCommon call; 0 means no object, and delete can set it to 0.
   * Being transient, it is skipped by Java serialization.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for the object behind swigCPtr; the public constructors
   * set it to true.
   */
  protected transient boolean swigCMemOwn;
  
  
  
  /**
   * Stores the handle and flag exactly as given, with no checks; pass false for a handle this
   * wrapper must not claim.
   */
  public VersionedIdentifier(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  
  
  /**
   * Null maps to handle 0, so equal, notEqual, isLessThan and isEqual send 0 when right is null.
   */
  public static long getCPtr(VersionedIdentifier obj)
  {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so the two fields are read and changed together. A non-owned handle is simply
   * zeroed. The class has no finalizer, so nothing calls this automatically.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        // Cleared before the throw, so a second delete takes the non-owned path and resets
        // swigCPtr to 0 instead of throwing again.
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0L;
    }
  }
  
  /**
   * Default identifier; the new handle is owned by this wrapper.
   */
  public VersionedIdentifier() {
    this(coregenCommon.new_VersionedIdentifier__SWIG_0(), true);
  }
  
  /**
   * Builds from the separate fields; revision goes through as a long and the strings unchanged.
   */
  public VersionedIdentifier(String vendor, String library, String name, String version, long revision) {
    this(coregenCommon.new_VersionedIdentifier__SWIG_1(vendor, library, name, version, revision), true);
  }
  
  /**
   * Builds from one combined string; how it is read is decided by coregenCommon.
   */
  public VersionedIdentifier(String id) {
    this(coregenCommon.new_VersionedIdentifier__SWIG_2(id), true);
  }
  
  /**
   * equal and notEqual are separate coregenCommon calls, not one negating the other, so each
   * result comes straight from the wrapped object.
   */
  public boolean equal(VersionedIdentifier right)
  {
    return coregenCommon.VersionedIdentifier_equal(swigCPtr, getCPtr(right));
  }
  
  public boolean notEqual(VersionedIdentifier right)
  {
    return coregenCommon.VersionedIdentifier_notEqual(swigCPtr, getCPtr(right));
  }
  
  /**
   * A comparator can be built from it: a sorts before b when a.isLessThan(b), after when
   * b.isLessThan(a), and equal otherwise.
   */
  public boolean isLessThan(VersionedIdentifier right)
  {
    return coregenCommon.VersionedIdentifier_isLessThan(swigCPtr, getCPtr(right));
  }
  
  /**
   * ignoreVersion is forwarded unchanged; coregenCommon decides how it changes the comparison.
   */
  public boolean isEqual(VersionedIdentifier right, boolean ignoreVersion)
  {
    return coregenCommon.VersionedIdentifier_isEqual(swigCPtr, getCPtr(right), ignoreVersion);
  }
  
  /**
   * The static checks take raw strings or a Version, so input can be checked before an identifier
   * is built. The instance overloads further down test this object's own stored fields.
   */
  public static boolean isValidVendor(String vendor)
  {
    return coregenCommon.VersionedIdentifier_isValidVendor__SWIG_0(vendor);
  }
  
  public static boolean isValidLibrary(String library) {
    return coregenCommon.VersionedIdentifier_isValidLibrary__SWIG_0(library);
  }
  
  public static boolean isValidName(String name) {
    return coregenCommon.VersionedIdentifier_isValidName__SWIG_0(name);
  }
  
  /**
   * Unwrapped with Version.getCPtr, so a null version is sent as handle 0.
   */
  public static boolean isValidVersion(Version version) {
    return coregenCommon.VersionedIdentifier_isValidVersion__SWIG_0(Version.getCPtr(version));
  }
  
  /**
   * Checks a whole identifier string in one call, as opposed to the per-field checks above.
   */
  public static boolean isValid(String vlnv) {
    return coregenCommon.VersionedIdentifier_isValid__SWIG_0(vlnv);
  }
  
  /**
   * Instance overloads run the same kinds of checks on the fields stored behind swigCPtr.
   */
  public boolean isValidVendor() {
    return coregenCommon.VersionedIdentifier_isValidVendor__SWIG_1(swigCPtr);
  }
  
  public boolean isValidLibrary() {
    return coregenCommon.VersionedIdentifier_isValidLibrary__SWIG_1(swigCPtr);
  }
  
  public boolean isValidName() {
    return coregenCommon.VersionedIdentifier_isValidName__SWIG_1(swigCPtr);
  }
  
  public boolean isValidVersion() {
    return coregenCommon.VersionedIdentifier_isValidVersion__SWIG_1(swigCPtr);
  }
  
  public boolean isValid() {
    return coregenCommon.VersionedIdentifier_isValid__SWIG_1(swigCPtr);
  }
  
  public boolean empty() {
    return coregenCommon.VersionedIdentifier_empty(swigCPtr);
  }
  
  /**
   * Changes the wrapped object in place, so every wrapper holding the same handle sees the cleared
   * state.
   */
  public void clear() {
    coregenCommon.VersionedIdentifier_clear(swigCPtr);
  }
  
  public String getVendor() {
    return coregenCommon.VersionedIdentifier_getVendor(swigCPtr);
  }
  
  public String getLibrary() {
    return coregenCommon.VersionedIdentifier_getLibrary(swigCPtr);
  }
  
  public String getName() {
    return coregenCommon.VersionedIdentifier_getName(swigCPtr);
  }
  
  /**
   * The returned Version is built with cMemoryOwn false, so it is marked as not owning its handle.
   */
  public Version getVersion() {
    return new Version(coregenCommon.VersionedIdentifier_getVersion(swigCPtr), false);
  }
  
  /**
   * Static vendor test on a string; the instance form below applies it to this object's stored
   * vendor.
   */
  public static boolean isVendorXilinx(String vendor) {
    return coregenCommon.VersionedIdentifier_isVendorXilinx__SWIG_0(vendor);
  }
  
  public boolean isVendorXilinx() {
    return coregenCommon.VersionedIdentifier_isVendorXilinx__SWIG_1(swigCPtr);
  }
  
  /**
   * Each kind predicate from here down makes one coregenCommon call on swigCPtr and returns its
   * boolean unchanged.
   */
  public boolean isAnyXilinxAXINOC() {
    return coregenCommon.VersionedIdentifier_isAnyXilinxAXINOC(swigCPtr);
  }
  
  public boolean isXilinxNSAXINOC() {
    return coregenCommon.VersionedIdentifier_isXilinxNSAXINOC(swigCPtr);
  }
  
  public boolean isXilinxDDR5() {
    return coregenCommon.VersionedIdentifier_isXilinxDDR5(swigCPtr);
  }
  
  public boolean isAnyXilinxMIG() {
    return coregenCommon.VersionedIdentifier_isAnyXilinxMIG(swigCPtr);
  }
  
  public boolean isAnyXilinxMonitorIP() {
    return coregenCommon.VersionedIdentifier_isAnyXilinxMonitorIP(swigCPtr);
  }
  
  public boolean isAddressable() {
    return coregenCommon.VersionedIdentifier_isAddressable(swigCPtr);
  }
  
  public boolean isAnyModuleReferenceable() {
    return coregenCommon.VersionedIdentifier_isAnyModuleReferenceable(swigCPtr);
  }
  
  public boolean isXilinxZynqPS() {
    return coregenCommon.VersionedIdentifier_isXilinxZynqPS(swigCPtr);
  }
  
  public boolean isXilinxPS7() {
    return coregenCommon.VersionedIdentifier_isXilinxPS7(swigCPtr);
  }
  
  public boolean isXilinxPSX() {
    return coregenCommon.VersionedIdentifier_isXilinxPSX(swigCPtr);
  }
  
  public boolean isXilinxPSXL() {
    return coregenCommon.VersionedIdentifier_isXilinxPSXL(swigCPtr);
  }
  
  public boolean isXilinxPSWiz() {
    return coregenCommon.VersionedIdentifier_isXilinxPSWiz(swigCPtr);
  }
  
  public boolean isXilinxPSPMC() {
    return coregenCommon.VersionedIdentifier_isXilinxPSPMC(swigCPtr);
  }
  
  public boolean isXilinxPSXWiz() {
    return coregenCommon.VersionedIdentifier_isXilinxPSXWiz(swigCPtr);
  }
  
  public boolean isXilinxGTWizUltra() {
    return coregenCommon.VersionedIdentifier_isXilinxGTWizUltra(swigCPtr);
  }
  
  public boolean isXilinxGTWizVersal() {
    return coregenCommon.VersionedIdentifier_isXilinxGTWizVersal(swigCPtr);
  }
  
  public boolean isXilinxCIPS() {
    return coregenCommon.VersionedIdentifier_isXilinxCIPS(swigCPtr);
  }
  
  public boolean isXilinxCIPS3() {
    return coregenCommon.VersionedIdentifier_isXilinxCIPS3(swigCPtr);
  }
  
  public boolean isXilinxVersalPS() {
    return coregenCommon.VersionedIdentifier_isXilinxVersalPS(swigCPtr);
  }
  
  public boolean isXilinxAiEngine() {
    return coregenCommon.VersionedIdentifier_isXilinxAiEngine(swigCPtr);
  }
  
  public boolean isXilinxSDxMS() {
    return coregenCommon.VersionedIdentifier_isXilinxSDxMS(swigCPtr);
  }
  
  public boolean isXilinxMicroBlaze() {
    return coregenCommon.VersionedIdentifier_isXilinxMicroBlaze(swigCPtr);
  }
  
  public boolean isXilinxMicroBlazeMCS() {
    return coregenCommon.VersionedIdentifier_isXilinxMicroBlazeMCS(swigCPtr);
  }
  
  public boolean isXilinxRISCV() {
    return coregenCommon.VersionedIdentifier_isXilinxRISCV(swigCPtr);
  }
  
  public boolean isXilinxAXIInterconnect() {
    return coregenCommon.VersionedIdentifier_isXilinxAXIInterconnect(swigCPtr);
  }
  
  public boolean isXilinxAXISInterconnect() {
    return coregenCommon.VersionedIdentifier_isXilinxAXISInterconnect(swigCPtr);
  }
  
  public boolean isXilinxAXICrossBar() {
    return coregenCommon.VersionedIdentifier_isXilinxAXICrossBar(swigCPtr);
  }
  
  public boolean isXilinxSmartConnect() {
    return coregenCommon.VersionedIdentifier_isXilinxSmartConnect(swigCPtr);
  }
  
  public boolean isXilinxAXINOC() {
    return coregenCommon.VersionedIdentifier_isXilinxAXINOC(swigCPtr);
  }
  
  public boolean isXilinxAXINOC2() {
    return coregenCommon.VersionedIdentifier_isXilinxAXINOC2(swigCPtr);
  }
  
  public boolean isXilinxAXISNOC() {
    return coregenCommon.VersionedIdentifier_isXilinxAXISNOC(swigCPtr);
  }
  
  public boolean isXilinxMIG7() {
    return coregenCommon.VersionedIdentifier_isXilinxMIG7(swigCPtr);
  }
  
  public boolean isXilinxMIG8() {
    return coregenCommon.VersionedIdentifier_isXilinxMIG8(swigCPtr);
  }
  
  public boolean isXilinxBlkMemGen() {
    return coregenCommon.VersionedIdentifier_isXilinxBlkMemGen(swigCPtr);
  }
  
  public boolean isXilinxEmbMemGen() {
    return coregenCommon.VersionedIdentifier_isXilinxEmbMemGen(swigCPtr);
  }
  
  public boolean isAnyXilinxMemGen() {
    return coregenCommon.VersionedIdentifier_isAnyXilinxMemGen(swigCPtr);
  }
  
  public boolean isXilinxAxiBramIfCntlr() {
    return coregenCommon.VersionedIdentifier_isXilinxAxiBramIfCntlr(swigCPtr);
  }
  
  public boolean isXilinxLmbBramIfCntlr() {
    return coregenCommon.VersionedIdentifier_isXilinxLmbBramIfCntlr(swigCPtr);
  }
  
  public boolean isAnyXilinxBramIfCntlr() {
    return coregenCommon.VersionedIdentifier_isAnyXilinxBramIfCntlr(swigCPtr);
  }
  
  public boolean isXilinxRegSlice() {
    return coregenCommon.VersionedIdentifier_isXilinxRegSlice(swigCPtr);
  }
  
  public boolean isXilinxAPBBridge() {
    return coregenCommon.VersionedIdentifier_isXilinxAPBBridge(swigCPtr);
  }
  
  public boolean isXilinxAurora8b() {
    return coregenCommon.VersionedIdentifier_isXilinxAurora8b(swigCPtr);
  }
  
  public boolean isXilinxGTQuadBase() {
    return coregenCommon.VersionedIdentifier_isXilinxGTQuadBase(swigCPtr);
  }
  
  public boolean isXilinxInLineHdl() {
    return coregenCommon.VersionedIdentifier_isXilinxInLineHdl(swigCPtr);
  }
  
  public boolean isXilinxAxiProtocolConverter() {
    return coregenCommon.VersionedIdentifier_isXilinxAxiProtocolConverter(swigCPtr);
  }
  
  public boolean isXilinxBRAM() {
    return coregenCommon.VersionedIdentifier_isXilinxBRAM(swigCPtr);
  }
  
  public boolean isXilinxNPP() {
    return coregenCommon.VersionedIdentifier_isXilinxNPP(swigCPtr);
  }
  
  public boolean isXilinxAXI() {
    return coregenCommon.VersionedIdentifier_isXilinxAXI(swigCPtr);
  }
  
  public boolean isXilinxAXIS() {
    return coregenCommon.VersionedIdentifier_isXilinxAXIS(swigCPtr);
  }
  
  /**
   * Wildcard test on the stored version, computed by coregenCommon.
   */
  public boolean hasVersionWildcard() {
    return coregenCommon.VersionedIdentifier_hasVersionWildcard(swigCPtr);
  }
  
  public boolean hasInlineHdlVersion() {
    return coregenCommon.VersionedIdentifier_hasInlineHdlVersion(swigCPtr);
  }
  
  /**
   * Returns a new wrapper marked as owning its handle, whatever this wrapper's own flag says.
   */
  public VersionedIdentifier getEqvXlUtilVLNV() {
    return new VersionedIdentifier(coregenCommon.VersionedIdentifier_getEqvXlUtilVLNV(swigCPtr), true);
  }
  
  /**
   * getKey and setKey read and replace the whole identifier as one vlnv string, while the setters
   * below change single fields.
   */
  public String getKey() {
    return coregenCommon.VersionedIdentifier_getKey(swigCPtr);
  }
  
  public void setKey(String vlnv) {
    coregenCommon.VersionedIdentifier_setKey(swigCPtr, vlnv);
  }
  
  public String getModelName() {
    return coregenCommon.VersionedIdentifier_getModelName(swigCPtr);
  }
  
  /**
   * The setters do no Java-side checks; call isValidVendor, isValidLibrary or isValidName first if
   * the value must be valid.
   */
  public void setVendor(String val) {
    coregenCommon.VersionedIdentifier_setVendor(swigCPtr, val);
  }
  
  public void setLibrary(String val) {
    coregenCommon.VersionedIdentifier_setLibrary(swigCPtr, val);
  }
  
  public void setName(String val) {
    coregenCommon.VersionedIdentifier_setName(swigCPtr, val);
  }
}
