/*
 * Wraps a native Facet, a StringEnum subtype, whose name, display name, description, type, default
 * and valid values are all read through packagerEngine; this class has no setters for them. The
 * shared UNKNOWN constant lives natively and is reached through a static get and set. Owned
 * instances cannot be deleted from Java.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class Facet extends StringEnum {
  private transient long swigCPtr;

  public Facet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.Facet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Facet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The throw comes after the owner flag is cleared and before super.delete, so the base
        // view is not released on this path.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static void setUNKNOWN(Facet value) {
    packagerEngine.set_Facet_UNKNOWN( getCPtr(value));
  }

  /**
   * Each call builds a new non-owning wrapper, so two results are never the same Java object;
   * compare them with equal.
   */
  public static Facet getUNKNOWN() {
    long cPtr = packagerEngine.get_Facet_UNKNOWN();
    return (cPtr == 0) ? null : new Facet(cPtr, false);
  }

  /**
   * This overloads Object.equals rather than overriding it, so hash-based collections and
   * equals(Object) still compare by identity.
   */
  public boolean equals(Facet obj) {
    return packagerEngine.Facet_equals(swigCPtr, Facet.getCPtr(obj));
  }

  public boolean equal(Facet obj) {
    return packagerEngine.Facet_equal(swigCPtr, Facet.getCPtr(obj));
  }

  public boolean notEqual(Facet obj) {
    return packagerEngine.Facet_notEqual(swigCPtr, Facet.getCPtr(obj));
  }

  public String getName() {
    return packagerEngine.Facet_getName(swigCPtr);
  }

  public String getDisplayName() {
    return packagerEngine.Facet_getDisplayName(swigCPtr);
  }

  public String getDescription() {
    return packagerEngine.Facet_getDescription(swigCPtr);
  }

  public int getType() {
    return packagerEngine.Facet_getType(swigCPtr);
  }

  public boolean isCoreGenOnly() {
    return packagerEngine.Facet_isCoreGenOnly(swigCPtr);
  }

  public boolean hasSet() {
    return packagerEngine.Facet_hasSet(swigCPtr);
  }

  public boolean hasValidValues() {
    return packagerEngine.Facet_hasValidValues(swigCPtr);
  }

  public boolean hasDefaultValue() {
    return packagerEngine.Facet_hasDefaultValue(swigCPtr);
  }

  public String getDefaultValue() {
    return packagerEngine.Facet_getDefaultValue(swigCPtr);
  }

  public StringVector getValidValues() {
    return new StringVector(packagerEngine.Facet_getValidValues(swigCPtr), false);
  }

}
