/*
 * Holds one static facet slot, DISPLAY_NAME, which is read and written through packagerEngine.
 * Instances carry an address and an ownership flag, but an owned instance cannot be freed from
 * Java.
 */
package ui.data.coregen;

public class AbstractionDefinitionPortsPortFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AbstractionDefinitionPortsPortFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionPortsPortFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The throw comes after ownership is cleared, so a repeated delete zeroes swigCPtr instead
        // of throwing again.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setDISPLAY_NAME(AbstractionDefinitionPortsPortFacet value) {
    // Only the facet's address is stored; a null value sends zero.
    packagerEngine.set_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME(AbstractionDefinitionPortsPortFacet.getCPtr(value));
  }

  public static AbstractionDefinitionPortsPortFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME();
    // Each call returns a new non-owning wrapper, or null when the slot's address is zero.
    return (cPtr == 0) ? null : new AbstractionDefinitionPortsPortFacet(cPtr, false);
  }

}
