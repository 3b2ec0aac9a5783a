/*
 * Maps output termination types to native integer ids, read once when the enum initializes, and
 * converts between id, name and constant through native pkg calls; an id that matches no constant
 * resolves to NONE.
 */
package ui.data.device.pkge;

import ui.data.device.pkg;

/**
 * Enumeration of output termination types
 *
 */
public enum OutTermType  {
  
  UNTUNED_25 (pkg.get_PackageTypes_OTT_UNTUNED_25()),
  UNTUNED_50 (pkg.get_PackageTypes_OTT_UNTUNED_50()),
  UNTUNED_75 (pkg.get_PackageTypes_OTT_UNTUNED_75()),
  NONE        (pkg.get_PackageTypes_OTT_NONE()); 
  
  public int m_id;

  
  private OutTermType(int id) {
    m_id = id;
  }

  /**
   * Searches values() in order, and an unmatched id returns NONE rather than null.
   */
  public static OutTermType getOutTermType(int id) {
    for (OutTermType infoType : values()) {
      if (infoType.m_id == id) {
        return infoType;
      }
    }
    return OutTermType.NONE;
  }
  
  public String getName() {
    return pkg.PackageTypes_getOutTermTypeAsStr(m_id);
  }
  
  public static OutTermType getOutTermType(String name) {
    int id = pkg.PackageTypes_getOutTermType(name);
    return getOutTermType(id);
  }
}
