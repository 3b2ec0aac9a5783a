/*
 * Gives static access to named BusDefinitionFacet values kept by packagerEngine, with accessors
 * for each facet. Each getter asks the engine for the current pointer and returns null for 0,
 * otherwise a new non-owning wrapper. Each setter passes the pointer of the given wrapper, with
 * null passed as 0. Only the six facets from LIBRARY to CLASS have setters; the rest are
 * read-only. The static accessors do not need an instance, which carries only a pointer and an
 * ownership flag.
 */
package ui.data.coregen;

public class BusDefinitionFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public BusDefinitionFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BusDefinitionFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Owned instances cannot be destroyed from Java: the flag is cleared and the exception thrown,
   * leaving the pointer set. Non-owned instances just have their pointer zeroed.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Hands val's pointer to the engine for the LIBRARY facet; setLIBRARY(null) sends pointer 0.
   */
  public static void setLIBRARY(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_LIBRARY(BusDefinitionFacet.getCPtr(val));
  }
  /**
   * Builds a new wrapper on every call, so two calls return distinct Java objects; compare facets
   * with getCPtr, not ==.
   */
  public static BusDefinitionFacet getLIBRARY() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_LIBRARY();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static void setNAME(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_NAME(BusDefinitionFacet.getCPtr(val));
  }
  public static BusDefinitionFacet getNAME() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_NAME();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  /**
   * Sets the combined VLNV facet; the separate VENDOR and VERSION facets below have no setters
   * here.
   */
  public static void setVLNV(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_VLNV(BusDefinitionFacet.getCPtr(val));
  }
  public static BusDefinitionFacet getVLNV() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_VLNV();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static void setDESCRIPTION(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_DESCRIPTION(BusDefinitionFacet.getCPtr(val));
  }
  public static BusDefinitionFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static void setDISPLAY_NAME(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_DISPLAY_NAME(BusDefinitionFacet.getCPtr(val));
  }
  public static BusDefinitionFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static void setCLASS(BusDefinitionFacet val) {
    packagerEngine.set_BusDefinitionFacets_CLASS(BusDefinitionFacet.getCPtr(val));
  }
  public static BusDefinitionFacet getCLASS() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_CLASS();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  /**
   * From VENDOR onward there are only getters, so these facets cannot be replaced through this
   * class.
   */
  public static BusDefinitionFacet getVENDOR() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_VENDOR();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getVERSION() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_VERSION();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getEXTENDS_VENDOR() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_EXTENDS_VENDOR();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getEXTENDS_LIBRARY() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_EXTENDS_LIBRARY();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getEXTENDS_NAME() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_EXTENDS_NAME();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getEXTENDS_VERSION() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_EXTENDS_VERSION();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  /**
   * Facet for the extended definition's VLNV, alongside the four EXTENDS part facets above it.
   */
  public static BusDefinitionFacet getEXTENDS_VLNV() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_EXTENDS_VLNV();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getMAX_MASTERS() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_MAX_MASTERS();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getMAX_SLAVES() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_MAX_SLAVES();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getDIRECT_CONNECTION() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_DIRECT_CONNECTION();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getIS_ADDRESSABLE() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_IS_ADDRESSABLE();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  public static BusDefinitionFacet getSYSTEM_GROUP_NAMES() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_SYSTEM_GROUP_NAMES();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
  /**
   * Follows the same pattern as every getter here: 0 from the engine gives null, anything else
   * gives a wrapper whose delete frees nothing.
   */
  public static BusDefinitionFacet getXML_FILE_NAME() {
    long cPtr = packagerEngine.get_BusDefinitionFacets_XML_FILE_NAME();
    return (cPtr == 0) ? null : new BusDefinitionFacet(cPtr, false);
  }
}
