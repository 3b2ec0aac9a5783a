package ui.data.device;

import ui.data.common.Wrapper;

public enum DCBias {
  DC_BIAS_0(pkg.get_PackageTypes_DC_BIAS_0()),
  DC_BIAS_1(pkg.get_PackageTypes_DC_BIAS_1()),
  DC_BIAS_2(pkg.get_PackageTypes_DC_BIAS_2()),
  DC_BIAS_3(pkg.get_PackageTypes_DC_BIAS_3());

  public int m_id;

  DCBias(int id) { m_id = id; }

  /**
   * Converts a native optional DcBiasType to an DCBias object
   *
   * @param cPtr a pointer to the native optional DcBiasType
   * @return the DCBias object representing the native DcBiasType, otherwise null
   */
  public static DCBias getDCBias(long cPtr) {
    // get() returns null when cPtr is 0 or the optional is empty; in that case null is returned.
    Integer id = new OptionalWrapper(cPtr).get();
    if (id == null) {
      return null;
    }
    for (DCBias infoType : values()) {
      if (infoType.m_id == id) {
        return infoType;
      }
    }
    return null;
  }

  /**
   * Gets a string associated with the DCBias
   *
   * @return a string associated with the DCBias
   */
  public String getName() {
    return pkg.PackageTypes_getDcBiasTypeAsStr(m_id);
  }

  public static class OptionalWrapper extends Wrapper {
    public OptionalWrapper(long cPtr) {
      super(cPtr, false);
    }

    public OptionalWrapper(Integer value) {
      // A null value makes an empty native optional; otherwise the optional holds the value.
      super(value == null ? pkg.new_OptionalDcBias__SWIG_0() : pkg.new_OptionalDcBias__SWIG_1(value), false);
    }

    public Integer get() {
      return m_cPtr == 0 || pkg.OptionalDcBias_get_ptr(m_cPtr) == 0 ? null : pkg.OptionalDcBias_get(m_cPtr);
    }

    @Override
    public void deleteCObject() {
      pkg.delete_OptionalDcBias(m_cPtr);
    }
  }
}
