/*
 * Wraps a native IP object whose superclass receives an upcast of the same pointer. The Java side
 * adds only selection and sorting behaviour; nearly all queries about licensing, documentation
 * paths, part support, visibility, customization and caching go straight to packagerEngine with
 * the stored pointer. Several queries take a caller-owned StringVector or IPDataVector and return
 * nothing or only a flag, so their results arrive through that container. toString joins the
 * display name with the VLNV key, and compareTo orders by that text.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;

public class IPData extends RepoComponent implements Selectable, Comparable {
  /**
   * Raw native address kept at this level; the superclass holds its own upcast value.
   */
  private transient long swigCPtr;

  public IPData(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.IPData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * There is no finalize here, so cleanup happens only on an explicit delete. An owning wrapper
   * gets UnsupportedOperationException after its ownership flag is cleared, keeping its pointer
   * and skipping super.delete(). A non-owning one, as IPDataIter.next hands out, zeroes the
   * pointer and then releases the superclass side.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  //////////////////////////////////////////////////////////////////////////
  ///////////// Selectable interface methods
  //////////////////////////////////////////////////////////////////////////
  public String getSelectableName(Object contextObj) {
    return getName();
  }

  public RDISelectableType getObjectType() {
    return RDISelectableType.CORE;
  }

  public String getTypeName() {
    return "IP";
  }

  /**
   * The html flag is ignored, so callers asking for HTML receive the bare name.
   */
  public String getInfo(boolean html) {
    return getName();
  }

  /**
   * Against an IPInst the names are compared. Against anything else, including another IPData,
   * both toString results are compared: "Adder (K1)" sorts before "Buffer (K2)" because 'A' < 'B',
   * and equal display names fall back to the key text. A null o throws NullPointerException from
   * o.toString().
   */
  public int compareTo(Object o) {
    if (o instanceof IPInst) {
      return getName().compareTo(((IPInst) o).getName());
    }
    return toString().compareTo(o.toString());
  }

  /**
   * Display name, then key in parentheses: display name "Adder" with key "K1" gives "Adder (K1)".
   * getVLNV must not return null, since getKey is called on it.
   */
  public String toString() {
    return String.format("%s (%s)", getDisplayName(), getVLNV().getKey());
  }

  public boolean isRepositoryBackbone() {
    return packagerEngine.IPData_isRepositoryBackbone(swigCPtr);
  }

  public boolean isRepositoryLegacyIP() {
    return packagerEngine.IPData_isRepositoryLegacyIP(swigCPtr);
  }

  public boolean isAdvertisementIP() {
    return packagerEngine.IPData_isAdvertisementIP(swigCPtr);
  }

  public boolean isAddDontTouch() {
    return packagerEngine.IPData_isAddDontTouch(swigCPtr);
  }

  public boolean isDebugCoreInfo() {
    return packagerEngine.IPData_isDebugCoreInfo(swigCPtr);
  }

  public boolean isModuleRef() {
    return packagerEngine.IPData_isModuleRef(swigCPtr);
  }

  /**
   * part crosses as its native pointer, 0 when null; allowHidden is passed through unchanged.
   */
  public boolean supportsCustomize(IPPart part, boolean allowHidden) {
    return packagerEngine.IPData_supportsCustomize(swigCPtr, IPPart.getCPtr(part), allowHidden);
  }

  public boolean hasIPGUI() {
    return packagerEngine.IPData_hasIPGUI(swigCPtr);
  }

  /**
   * oocMode goes straight to native code with no range check on the Java side.
   */
  public boolean supportsOutOfContextSynthesis(int oocMode) {
    return packagerEngine.IPData_supportsOutOfContextSynthesis(swigCPtr, oocMode);
  }

  public boolean supportsEditing() {
    return packagerEngine.IPData_supportsEditing(swigCPtr);
  }

  public String getModelName() {
    return packagerEngine.IPData_getModelName(swigCPtr);
  }

  public String getDisplayName() {
    return packagerEngine.IPData_getDisplayName(swigCPtr);
  }

  public String getDisplayVendor() {
    return packagerEngine.IPData_getDisplayVendor(swigCPtr);
  }

  public String getVendorDisplayName() {
    return packagerEngine.IPData_getVendorDisplayName(swigCPtr);
  }

  public String getVlnvVendor() {
    return packagerEngine.IPData_getVlnvVendor(swigCPtr);
  }

  public long getCoreRevision() {
    return packagerEngine.IPData_getCoreRevision(swigCPtr);
  }

  public boolean hasExamplePrecheckFile() {
    return packagerEngine.IPData_hasExamplePrecheckFile(swigCPtr);
  }

  public String getExamplePrecheckFile() {
    return packagerEngine.IPData_getExamplePrecheckFile(swigCPtr);
  }

  /**
   * The getter and setter below act on native state, so a value set through one wrapper is seen by
   * any wrapper of the same native object.
   */
  public boolean getRetainComponentIntegerPortType() {
    return packagerEngine.IPData_getRetainComponentIntegerPortType(swigCPtr);
  }

  public void setRetainComponentIntegerPortType(boolean value) {
    packagerEngine.IPData_setRetainComponentIntegerPortType(swigCPtr, value);
  }

  public boolean hasProductWebPage() {
    return packagerEngine.IPData_hasProductWebPage(swigCPtr);
  }

  public String getProductWebpagePath() {
    return packagerEngine.IPData_getProductWebpagePath(swigCPtr);
  }

  public boolean hasAnswerRecord() {
    return packagerEngine.IPData_hasAnswerRecord(swigCPtr);
  }

  public String getAnswerRecordPath() {
    return packagerEngine.IPData_getAnswerRecordPath(swigCPtr);
  }

  public boolean hasReadmeFile() {
    return packagerEngine.IPData_hasReadmeFile(swigCPtr);
  }

  public String getReadmeFilePath() {
    return packagerEngine.IPData_getReadmeFilePath(swigCPtr);
  }

  public boolean hasDataSheet() {
    return packagerEngine.IPData_hasDataSheet(swigCPtr);
  }

  public String getDatasheetPath() {
    return packagerEngine.IPData_getDatasheetPath(swigCPtr);
  }

  public boolean hasVersionInfo() {
    return packagerEngine.IPData_hasVersionInfo(swigCPtr);
  }

  public String getVersionInfoPath() {
    return packagerEngine.IPData_getVersionInfoPath(swigCPtr);
  }

  public boolean hasProductGuide() {
    return packagerEngine.IPData_hasProductGuide(swigCPtr);
  }

  public String getProductGuide() {
    return packagerEngine.IPData_getProductGuide(swigCPtr);
  }

  public boolean hasCatalogIcon() {
    return packagerEngine.IPData_hasCatalogIcon(swigCPtr);
  }

  public String getCatalogIconPath() {
    return packagerEngine.IPData_getCatalogIconPath(swigCPtr);
  }

  public boolean isLicensed() {
    return packagerEngine.IPData_isLicensed(swigCPtr);
  }

  /**
   * The caller creates and owns keys; nothing is returned, so the native result lands in that
   * vector. A deleted vector yields pointer 0.
   */
  public void getRequiredLicenseKeys(StringVector keys) {
    packagerEngine.IPData_getRequiredLicenseKeys(swigCPtr, StringVector.getCPtr(keys));
  }

  /**
   * Same output-vector contract as getRequiredLicenseKeys but a separate native call, so the two
   * lists can differ.
   */
  public void getAllLicenseKeys(StringVector keys) {
    packagerEngine.IPData_getAllLicenseKeys(swigCPtr, StringVector.getCPtr(keys));
  }

  public String getMaxRequiredLicenseLevel() {
    return packagerEngine.IPData_getMaxRequiredLicenseLevel(swigCPtr);
  }

  public boolean paymentRequired() {
    return packagerEngine.IPData_paymentRequired(swigCPtr);
  }

  public boolean paymentRequiredAll() {
    return packagerEngine.IPData_paymentRequiredAll(swigCPtr);
  }

  public boolean requiresLicense() {
    return packagerEngine.IPData_requiresLicense(swigCPtr);
  }

  public boolean isManuallyDisabled() {
    return packagerEngine.IPData_isManuallyDisabled(swigCPtr);
  }

  public boolean isActiveDuplicate() {
    return packagerEngine.IPData_isActiveDuplicate(swigCPtr);
  }

  /**
   * Returns a flag and also writes into the caller-supplied dupList; both come from one native
   * call.
   */
  public boolean getMyDuplicates(IPDataVector dupList) {
    return packagerEngine.IPData_getMyDuplicates(swigCPtr, IPDataVector.getCPtr(dupList));
  }

  public boolean isDuplicate() {
    return packagerEngine.IPData_isDuplicate(swigCPtr);
  }

  /**
   * The reason text comes from native code; bWhyDisabled is only forwarded with part.
   */
  public String getHiddenReason(IPPart part, boolean bWhyDisabled) {
    return packagerEngine.IPData_getHiddenReason(swigCPtr, IPPart.getCPtr(part), bWhyDisabled);
  }

  public boolean isNotValid() {
    return packagerEngine.IPData_isNotValid(swigCPtr);
  }

  public String getRepoPath() {
    return packagerEngine.IPData_getRepoPath(swigCPtr);
  }

  public void getTaxonomy(StringVector taxonomy) {
    packagerEngine.IPData_getTaxonomy(swigCPtr, StringVector.getCPtr(taxonomy));
  }

  /**
   * Despite the is- prefix this returns a String, so it cannot be used directly as a condition.
   */
  public String isHiddenWrtGui(IPPart part) {
    return packagerEngine.IPData_isHiddenWrtGui(swigCPtr, IPPart.getCPtr(part));
  }

  public boolean isHiddenNotLatestVersion(IPPart part) {
    return packagerEngine.IPData_isHiddenNotLatestVersion(swigCPtr, IPPart.getCPtr(part));
  }

  public boolean isHiddenAdvertisementIP() {
    return packagerEngine.IPData_isHiddenAdvertisementIP(swigCPtr);
  }

  public boolean isHiddenHelperIP() {
    return packagerEngine.IPData_isHiddenHelperIP(swigCPtr);
  }

  public boolean supportsPartAndNotHidden(IPPart part) {
    return packagerEngine.IPData_supportsPartAndNotHidden(swigCPtr, IPPart.getCPtr(part));
  }

  /**
   * Takes no part argument, unlike supportsPartAndNotHidden, so it reports on the entry alone.
   */
  public boolean supportsNoParts() {
    return packagerEngine.IPData_supportsNoParts(swigCPtr);
  }

  public boolean supportsCurrentPlatform() {
    return packagerEngine.IPData_supportsCurrentPlatform(swigCPtr);
  }

  public void getSupportedFamiliesForGUI(StringVector familyList) {
    packagerEngine.IPData_getSupportedFamiliesForGUI(swigCPtr, StringVector.getCPtr(familyList));
  }

  /**
   * bCondense is forwarded unchanged; partlist is the output container.
   */
  public void getSupportedPartNames(StringVector partlist, boolean bCondense) {
    packagerEngine.IPData_getSupportedPartNames(swigCPtr, StringVector.getCPtr(partlist), bCondense);
  }

  public void getSupportedSimulators(StringVector simulatorsList) {
    packagerEngine.IPData_getSupportedSimulators(swigCPtr, StringVector.getCPtr(simulatorsList));
  }

  public String getStatusForPart(IPPart part) {
    return packagerEngine.IPData_getStatusForPart(swigCPtr, IPPart.getCPtr(part));
  }

  public boolean isAxiIP() {
    return packagerEngine.IPData_isAxiIP(swigCPtr);
  }

  public void getInterfaces(StringVector interfaces) {
    packagerEngine.IPData_getInterfaces(swigCPtr, StringVector.getCPtr(interfaces));
  }

  public boolean supportsRdiScriptCustomization() {
    return packagerEngine.IPData_supportsRdiScriptCustomization(swigCPtr);
  }

  public boolean supportsRdiXSpiceCustomization() {
    return packagerEngine.IPData_supportsRdiXSpiceCustomization(swigCPtr);
  }

  public boolean supportsRdiCustomization() {
    return packagerEngine.IPData_supportsRdiCustomization(swigCPtr);
  }

  public boolean supportsRdiGeneration() {
    return packagerEngine.IPData_supportsRdiGeneration(swigCPtr);
  }

  /**
   * An int code; getSupportsIPCacheAsString gives text through a separate native call on the same
   * object.
   */
  public int getSupportsIPCache() {
    return packagerEngine.IPData_getSupportsIPCache(swigCPtr);
  }

  public String getSupportsIPCacheAsString() {
    return packagerEngine.IPData_getSupportsIPCacheAsString(swigCPtr);
  }

  public int getSupportsAutoXDC() {
    return packagerEngine.IPData_getSupportsAutoXDC(swigCPtr);
  }

  public String getSupportsAutoXDCAsString() {
    return packagerEngine.IPData_getSupportsAutoXDCAsString(swigCPtr);
  }

  public boolean supportsAutoSLRs() {
    return packagerEngine.IPData_supportsAutoSLRs(swigCPtr);
  }

  public boolean getDeviceIndependentSynth() {
    return packagerEngine.IPData_getDeviceIndependentSynth(swigCPtr);
  }

  public String getAdvertisementURL() {
    return packagerEngine.IPData_getAdvertisementURL(swigCPtr);
  }

  public boolean hasExampleDesignNoIpImport() {
    return packagerEngine.IPData_hasExampleDesignNoIpImport(swigCPtr);
  }

  public boolean hasUseVivadoHLS() {
    return packagerEngine.IPData_hasUseVivadoHLS(swigCPtr);
  }

  public String getComponentXMLPath() {
    return packagerEngine.IPData_getComponentXMLPath(swigCPtr);
  }

  public boolean hasVivadoToolContext() {
    return packagerEngine.IPData_hasVivadoToolContext(swigCPtr);
  }

  public boolean hasAppcoreSubcoreToolContext() {
    return packagerEngine.IPData_hasAppcoreSubcoreToolContext(swigCPtr);
  }

  public boolean hasSysgenToolContext() {
    return packagerEngine.IPData_hasSysgenToolContext(swigCPtr);
  }

  public boolean hasIPIToolContext() {
    return packagerEngine.IPData_hasIPIToolContext(swigCPtr);
  }

  public boolean supportsAppCore() {
    return packagerEngine.IPData_supportsAppCore(swigCPtr);
  }

  public boolean supportsIPIonly() {
    return packagerEngine.IPData_supportsIPIonly(swigCPtr);
  }

  public boolean isSuperseded(IPPart part) {
    return packagerEngine.IPData_isSuperseded(swigCPtr, IPPart.getCPtr(part));
  }

  public boolean isSuppressedInGui(IPPart part) {
    return packagerEngine.IPData_isSuppressedInGui(swigCPtr, IPPart.getCPtr(part));
  }

  /**
   * These ids are fetched from packagerEngine at class initialization, six calls in all, so they
   * are not compile-time constants and cannot be switch case labels.
   */
  public final static int IPDATA_DCP_CACHE_OFF = packagerEngine.get_IPData_IPDATA_DCP_CACHE_OFF();
  public final static int IPDATA_DCP_CACHE_PER_INSTNAME = packagerEngine.get_IPData_IPDATA_DCP_CACHE_PER_INSTNAME();
  public final static int IPDATA_DCP_CACHE_PER_CONFIG = packagerEngine.get_IPData_IPDATA_DCP_CACHE_PER_CONFIG();
  public final static int IPDATA_AUTO_XDC_OFF = packagerEngine.get_IPData_IPDATA_AUTO_XDC_OFF();
  public final static int IPDATA_AUTO_XDC_STATIC_PARAMS = packagerEngine.get_IPData_IPDATA_AUTO_XDC_STATIC_PARAMS();
  public final static int IPDATA_AUTO_XDC_DYN_PARAMS = packagerEngine.get_IPData_IPDATA_AUTO_XDC_DYN_PARAMS();
}
