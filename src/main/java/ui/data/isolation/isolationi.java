/*
 * Static native entry points over native isolation objects, each needing its native library loaded
 * first or failing with UnsatisfiedLinkError. Objects cross the boundary as long handles: a getter
 * returns one, and later calls take it as their first argument. Domain, physical-site and master
 * collections come back as vector handles; createIter turns a vector into an iterator that is
 * walked with hasNext and next and then released with the matching delete. Cell-type codes are
 * fetched at runtime rather than fixed in Java, so callers compare IsoCell_getCellType against the
 * get_IsoCell_ct values.
 */
package ui.data.isolation;

public class isolationi {
  /**
   * Each vector type has a paired new and delete; a handle from new stays allocated until delete
   * is called with it, and clear only empties it.
   */
  public final static native long new_IsoDomainVector();
  public final static native void delete_IsoDomainVector(long jarg1);
  public final static native void IsoDomainVector_push_back(long jarg1, long jarg2);
  public final static native int IsoDomainVector_size(long jarg1);
  public final static native void IsoDomainVector_clear(long jarg1);
  /**
   * Returns an iterator handle over the vector, consumed by the matching Iter_hasNext and
   * Iter_next below and freed by its own delete.
   */
  public final static native long IsoDomainVector_createIter(long jarg1);
  public final static native long new_IsoPhysicalSiteVector();
  public final static native void delete_IsoPhysicalSiteVector(long jarg1);
  public final static native void IsoPhysicalSiteVector_push_back(long jarg1, long jarg2);
  public final static native int IsoPhysicalSiteVector_size(long jarg1);
  public final static native void IsoPhysicalSiteVector_clear(long jarg1);
  public final static native long IsoPhysicalSiteVector_createIter(long jarg1);
  public final static native long new_IsoMasterVector();
  public final static native void delete_IsoMasterVector(long jarg1);
  public final static native void IsoMasterVector_push_back(long jarg1, long jarg2);
  public final static native int IsoMasterVector_size(long jarg1);
  public final static native void IsoMasterVector_clear(long jarg1);
  public final static native long IsoMasterVector_createIter(long jarg1);
  /**
   * Check hasNext before each next. Each next returns an element handle, not a Java object.
   */
  public final static native long IsoDomainIter_next(long jarg1);
  public final static native boolean IsoDomainIter_hasNext(long jarg1);
  public final static native void delete_IsoDomainIter(long jarg1);
  public final static native long IsoPhysicalSiteIter_next(long jarg1);
  public final static native boolean IsoPhysicalSiteIter_hasNext(long jarg1);
  public final static native void delete_IsoPhysicalSiteIter(long jarg1);
  public final static native long IsoMasterIter_next(long jarg1);
  public final static native boolean IsoMasterIter_hasNext(long jarg1);
  public final static native void delete_IsoMasterIter(long jarg1);
  public final static native String IsoNamed_getName(long jarg1);
  public final static native boolean IsolationSpec_enabled(long jarg1);
  /**
   * These codes come from the native library, so never hard-code their numbers in Java; read them
   * once and compare getCellType results against them.
   */
  public final static native int get_IsoCell_ctDESIGN();
  public final static native int get_IsoCell_ctHIER();
  public final static native int get_IsoCell_ctPS();
  public final static native int get_IsoCell_ctNOC();
  public final static native int get_IsoCell_ctBDC();
  public final static native int get_IsoCell_ctDFX();
  public final static native int get_IsoCell_ctOTHER();
  public final static native int get_IsoCell_ctERROR();
  public final static native int IsoCell_getCellType(long jarg1);
  public final static native long IsoCell_getParentCell(long jarg1);
  public final static native long IsoCell_getParentDesign(long jarg1);
  public final static native String IsoDesign_getCellPath(long jarg1);
  public final static native long IsoDesign_getBaseDomain(long jarg1);
  public final static native long IsoDesign_getSubsystems(long jarg1);
  public final static native String IsoDomain_getDomainPath(long jarg1);
  /**
   * Looks up a domain below the given domain handle by the String argument and returns its handle.
   */
  public final static native long IsoDomain_getDomain(long jarg1, String jarg2);
  public final static native long IsoDomain_getDomains(long jarg1);
  public final static native boolean IsoDomain_canRemove(long jarg1);
  public final static native boolean IsoDomain_isBaseProtection(long jarg1);
  public final static native boolean IsoDomain_isSubsystem(long jarg1);
  public final static native boolean IsoDomain_isSwDomain(long jarg1);
  public final static native boolean IsoDomain_isSubsystemOrSwDomain(long jarg1);
  public final static native String IsoMaster_getSmidStr(long jarg1);
  public final static native String IsoMaster_getMaskBarStr(long jarg1);
  public final static native boolean IsoMaster_isCpu(long jarg1);
  public final static native boolean IsoMaster_isNMU(long jarg1);
  public final static native boolean IsoPhysicalSite_hasAddr(long jarg1);
  public final static native String IsoPhysicalSite_getSiteName(long jarg1);
  public final static native String IsoPhysicalSite_getMarkerName(long jarg1);
  public final static native long IsoAccess_getDomain(long jarg1);
  public final static native long IsoAccess_getMasters(long jarg1);
  public final static native String IsoAccess_getMastersString(long jarg1);
  public final static native boolean IsoAccess_isSecure(long jarg1);
  public final static native boolean IsoAccess_isReadOnly(long jarg1);
  public final static native boolean IsoAccess_isBlocked(long jarg1);
  public final static native boolean IsoAccess_isStrictNonSecure(long jarg1);
  public final static native long IsoSlave_getParent(long jarg1);
  public final static native boolean IsoSlave_isMem(long jarg1);
  /**
   * Each getTclAny call writes into the object whose handle is the second argument, so the caller
   * must create that target first.
   */
  public final static native void getTclAnyIsoCell(long jarg1, long jarg2);
  public final static native void getTclAnyIsoMaster(long jarg1, long jarg2);
  public final static native void getTclAnyIsoAccess(long jarg1, long jarg2);
  public final static native void getTclAnyIsoDomain(long jarg1, long jarg2);
  public final static native void getTclAnyIsoSlave(long jarg1, long jarg2);
  public final static native void getTclAnyIsoUnit(long jarg1, long jarg2);
  /**
   * Takes only a device name, so it can be called without any isolation handle.
   */
  public final static native boolean IsoIsDeviceSupported(String jarg1);
  /**
   * Going by their names, these map a handle of each type to its base-type handle, which is needed
   * before passing it to a base-type call such as IsoNamed_getName.
   */
  public final static native long IsolationSpec_SWIGUpcast(long jarg1);
  public final static native long IsoCell_SWIGUpcast(long jarg1);
  public final static native long IsoDesign_SWIGUpcast(long jarg1);
  public final static native long IsoDomain_SWIGUpcast(long jarg1);
  public final static native long IsoMaster_SWIGUpcast(long jarg1);
  public final static native long IsoAccess_SWIGUpcast(long jarg1);
  public final static native long IsoSlave_SWIGUpcast(long jarg1);
  public final static native long IsoUnit_SWIGUpcast(long jarg1);
}
