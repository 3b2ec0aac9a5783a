/*
 * Maps native CTLE equalization level codes to Java enum constants, reading each constant's int id
 * from native code when the enum initializes. Lookups by id scan values(), and lookups by name go
 * through a native optional. Both yield null when nothing matches.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum CtleEqType {

  CTLE_EQ_LEVEL0(pkg.get_PackageTypes_CTLE_EQ_LEVEL0()),
  CTLE_EQ_LEVEL1(pkg.get_PackageTypes_CTLE_EQ_LEVEL1()),
  CTLE_EQ_LEVEL2(pkg.get_PackageTypes_CTLE_EQ_LEVEL2()),
  CTLE_EQ_LEVEL3(pkg.get_PackageTypes_CTLE_EQ_LEVEL3()),
  CTLE_EQ_LEVEL4(pkg.get_PackageTypes_CTLE_EQ_LEVEL4()),
  CTLE_EQ_LEVEL5(pkg.get_PackageTypes_CTLE_EQ_LEVEL5()),
  CTLE_EQ_LEVEL6(pkg.get_PackageTypes_CTLE_EQ_LEVEL6()),
  CTLE_EQ_LEVEL7(pkg.get_PackageTypes_CTLE_EQ_LEVEL7()),
  CTLE_EQ_LEVEL8(pkg.get_PackageTypes_CTLE_EQ_LEVEL8()),
  CTLE_EQ_NONE(pkg.get_PackageTypes_CTLE_EQ_NONE());
  
  /**
   * Public and mutable. getCtleEqType(int) and the iterator rely on it still holding the native
   * id.
   */
  public int m_id;
  
  CtleEqType(int id) { m_id = id; }

  /**
   * Converts an id to an CtleEqType object
   * 
   * @param id  the id of the CtleEqType
   * @return the CtleEqType object with the specified id, otherwise null
   */
  public static CtleEqType getCtleEqType(int id) {
    // The scan runs in declaration order, so if two native codes were equal, the constant listed
    // first would be returned.
    for (CtleEqType infoType : values()) {
      if (infoType.m_id == id) {
        return infoType;
      }
    }
    return null;
  }

  /**
   * Gets a string associated with the CtleEqType
   * 
   * @return a string associated with the CtleEqType
   */
  public String getName() { return pkg.PackageTypes_getCtleEqTypeAsStr(m_id); }

  public static CtleEqType getCtleEqType(String name) {
    // If the native optional is empty, get returns null, so that case produces null rather than an
    // exception.
    OptionalWrapper wrapper = new OptionalWrapper(pkg.PackageTypes_getCtleEqType(name));
    return wrapper.get();
  }

  public static class OptionalWrapper extends Wrapper {

    public OptionalWrapper(long cPtr) {
      super(cPtr, false);
    }

    public CtleEqType get() {
      if (pkg.OptionalCtleEq_get_ptr(m_cPtr) == 0) {
        return null;
      }

      int id = pkg.OptionalCtleEq_get(m_cPtr);

      return CtleEqType.getCtleEqType(id);
    }

    @Override
    public void deleteCObject() {
      pkg.delete_OptionalCtleEq(m_cPtr);
    }

  }

  public static class Iterator extends Wrapper {

    public Iterator(long cPtr) {
      super(cPtr, false);
    }

    @Override
    public void deleteCObject() {
      pkg.delete_CtleEqTypeIter(m_cPtr);
    }

    /**
     * An id that matches no constant makes next return null rather than throw.
     */
    public CtleEqType next() {
      int id = pkg.CtleEqTypeIter_next(m_cPtr);

      return getCtleEqType(id);
    }

    public boolean hasNext() {
      return pkg.CtleEqTypeIter_hasNext(m_cPtr);
    }

  }

}
