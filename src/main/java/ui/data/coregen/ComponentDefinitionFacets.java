/*
 * Wraps a native component-definition-facets object, held as a long handle, and offers static
 * accessors for named facets that read and write shared slots through packagerEngine. Each static
 * getter turns a non-zero handle into a new non-owning ComponentDefinitionFacet and turns zero
 * into null. The instance side keeps two handles: the superclass stores the upcast one, and this
 * class keeps its own for its own native delete. delete frees owned native memory at most once and
 * then chains to the superclass, and finalize calls delete when the object is collected. Only
 * EXISTENCE through CLASS have setters; VENDOR onward can only be read here.
 */
package ui.data.coregen;

public class ComponentDefinitionFacets extends ComponentDefinitionFacetContainer {
  /**
   * Native address of this object seen as this type; 0 means it was released or never set, and
   * every later delete call then skips the native free.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn true makes this wrapper responsible for freeing the native object in delete; false
   * leaves that to whoever owns it.
   */
  public ComponentDefinitionFacets(long cPtr, boolean cMemoryOwn) {
    // The upcast handle is what the superclass stores, while the unconverted cPtr stays here,
    // because the two views of one native object may have different addresses.
    super(packagerEngine.ComponentDefinitionFacets_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so passing null to any setter below stores a zero handle in the native slot.
   */
  public static long getCPtr(ComponentDefinitionFacets obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  /**
   * Frees owned native memory if the caller never called delete; a delete that already ran leaves
   * swigCPtr at 0, so this second call does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is the inherited flag, so clearing it before the native free means super.delete
   * finds it false and does not free the same object again; synchronized keeps two threads from
   * both passing the ownership check.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ComponentDefinitionFacets(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  public ComponentDefinitionFacets() {
    // Creates a fresh native object and takes ownership, so delete or finalize will free it.
    this(packagerEngine.new_ComponentDefinitionFacets(), true);
  }

  /**
   * Stores the handle of value, or 0 for null, into a static native slot shared by all instances.
   */
  public static void setEXISTENCE(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_EXISTENCE(ComponentDefinitionFacet.getCPtr(value));
  }

  /**
   * Ownership false means deleting or dropping the returned wrapper never frees the shared facet;
   * each call builds a new wrapper, so compare results with getCPtr, not ==.
   */
  public static ComponentDefinitionFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_EXISTENCE();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setNAME(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_NAME(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getNAME() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_NAME();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setLIBRARY(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_LIBRARY(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getLIBRARY() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_LIBRARY();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setVLNV(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_VLNV(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getVLNV() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_VLNV();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setDESCRIPTION(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_DESCRIPTION(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_DESCRIPTION();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_DISPLAY_NAME(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_DISPLAY_NAME();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static void setCLASS(ComponentDefinitionFacet value) {
    packagerEngine.set_ComponentDefinitionFacets_CLASS(ComponentDefinitionFacet.getCPtr(value));
  }

  public static ComponentDefinitionFacet getCLASS() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_CLASS();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getVENDOR() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_VENDOR();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getVERSION() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_VERSION();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getCORE_REVISION() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_CORE_REVISION();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getXILINX_VERSION() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_XILINX_VERSION();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getROOT_DIRECTORY() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_ROOT_DIRECTORY();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getXML_FILE_NAME() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_XML_FILE_NAME();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getCREATION_DATE_TIME() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_CREATION_DATE_TIME();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getPAYMENT_REQUIRED() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_PAYMENT_REQUIRED();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getVENDOR_DISPLAY_NAME() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_VENDOR_DISPLAY_NAME();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  public static ComponentDefinitionFacet getCOMPANY_URL() {
    long cPtr = packagerEngine.get_ComponentDefinitionFacets_COMPANY_URL();
    return (cPtr == 0L) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

}
