/*
 * Exposes seven static facet slots, EXISTENCE, LIBRARY, NAME, VLNV, DESCRIPTION, DISPLAY_NAME and
 * CLASS, each read and written through a pair of packagerEngine calls, on top of the facet
 * container chain. Unlike its parent levels, this class can free an owned instance. Its delete
 * clears the shared ownership flag before calling up, so the parent deletes reset their addresses
 * instead of throwing.
 */
package ui.data.coregen;

public class AbstractionDefinitionFacets extends AbstractionDefinitionFacetContainer {
  /**
   * This level's raw address; each parent level keeps its own upcast copy.
   */
  private transient long swigCPtr;

  public AbstractionDefinitionFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.AbstractionDefinitionFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Because this class's delete clears ownership first, collecting an owned instance never
    // reaches the throwing branch in the parents.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag was cleared just above, so super.delete finds it false and only zeroes its own
        // address.
        packagerEngine.delete_AbstractionDefinitionFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public AbstractionDefinitionFacets() {
    // Owned, so delete or finalize frees the native object.
    this(packagerEngine.new_AbstractionDefinitionFacets(), true);
  }

  public static void setEXISTENCE(AbstractionDefinitionFacet value) {
    // A null value sends address zero to the native slot.
    packagerEngine.set_AbstractionDefinitionFacets_EXISTENCE(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_EXISTENCE();
    // Each call builds a new non-owning wrapper, so two calls return distinct Java objects; a zero
    // slot gives null.
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setLIBRARY(AbstractionDefinitionFacet value) {
    // Same pattern as the other setters: only the facet's address is stored, not the Java wrapper.
    packagerEngine.set_AbstractionDefinitionFacets_LIBRARY(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getLIBRARY() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_LIBRARY();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setNAME(AbstractionDefinitionFacet value) {
    packagerEngine.set_AbstractionDefinitionFacets_NAME(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getNAME() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_NAME();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setVLNV(AbstractionDefinitionFacet value) {
    packagerEngine.set_AbstractionDefinitionFacets_VLNV(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getVLNV() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_VLNV();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setDESCRIPTION(AbstractionDefinitionFacet value) {
    packagerEngine.set_AbstractionDefinitionFacets_DESCRIPTION(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(AbstractionDefinitionFacet value) {
    packagerEngine.set_AbstractionDefinitionFacets_DISPLAY_NAME(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static void setCLASS(AbstractionDefinitionFacet value) {
    packagerEngine.set_AbstractionDefinitionFacets_CLASS(AbstractionDefinitionFacet.getCPtr(value));
  }

  public static AbstractionDefinitionFacet getCLASS() {
    // Like every getter here, the returned wrapper does not own the facet, so deleting it frees
    // nothing.
    long cPtr = packagerEngine.get_AbstractionDefinitionFacets_CLASS();
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

}
