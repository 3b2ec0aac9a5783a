/*
 * Declares native functions over base projects: a project iterator, project getters and setters,
 * the manager's count, lookup and current-project calls, a global manager accessor, and
 * lightweight project data. Every instance function takes the native object pointer first, and
 * long results are native pointers for Java wrappers to hold. ProjectMgr in base mode relies on
 * IMgr_createIProjectIter, IMgr_projectCount and IMgr_getCurrentIProject.
 */
package ui.projectbase;

public class projectbasei {

  public final static native long IProjIter_next(long jarg1);
  public final static native boolean IProjIter_hasNext(long jarg1);
  public final static native void delete_IProjIter(long jarg1);
  public final static native String IProject_getAlias(long jarg1);
  public final static native String IProject_getProjectID(long jarg1);
  public final static native String IProject_getProjectFile(long jarg1);
  public final static native long IProject_getMessageHandle(long jarg1);
  public final static native boolean IProject_isReadOnly(long jarg1);
  public final static native boolean IProject_isDiskless(long jarg1);
  public final static native void IProject_saveProject(long jarg1);
  public final static native void IProject_setAlias(long jarg1, String jarg2);
  public final static native void IProject_setProjectID(long jarg1, String jarg2, boolean jarg3);
  public final static native boolean IProject_deleteFromDisk(long jarg1);
  public final static native void IProject_setReadOnly(long jarg1, boolean jarg2);
  public final static native long IProject_getHWSessionMgr(long jarg1);
  public final static native long IProject_getInitialPart(long jarg1);
  public final static native void IProject_setInitialPart(long jarg1, long jarg2);
  public final static native long IProject_getPart(long jarg1);
  public final static native void IProject_setPart(long jarg1, long jarg2, boolean jarg3);
  public final static native int IMgr_projectCount(long jarg1);
  public final static native long IMgr_createIProjectIter(long jarg1);
  public final static native long IMgr_getIProject(long jarg1, String jarg2);
  public final static native long IMgr_getCurrentIProject(long jarg1);
  public final static native long IMgr_getCurrentIProjectOrError(long jarg1);
  public final static native long IMgr_getDisklessIProjIfNoCurrProj(long jarg1);
  public final static native long IMgr_getCurrentNetlistOrError(long jarg1);
  /**
   * Takes no pointer, so it gives a way to reach a manager without already holding one.
   */
  public final static native long ProjectMgrMgr_getGlobalMgr();
  /**
   * Allocates native data that delete_ProjectLiteData frees. The version, minor and part getters
   * below read from that pointer.
   */
  public final static native long new_ProjectLiteData();
  public final static native void delete_ProjectLiteData(long jarg1);
  public final static native int ProjectLiteData_getVersion(long jarg1);
  public final static native int ProjectLiteData_getMinor(long jarg1);
  public final static native String ProjectLiteData_getPart(long jarg1);
}
