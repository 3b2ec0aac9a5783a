/*
 * Wraps a repository handle, forwarding scope, path, validity, IP lookup and bus-definition calls
 * to packagerEngine, and presents the repository to selection code. Display text comes from two
 * sources. getName, getSelectableName and getInfo give a fixed label chosen by scope, while
 * toString returns the repository path. compareTo orders by toString, so sorting is by path text.
 * Lookups return IPData or iterator wrappers built with ownership false, or null for a zero
 * handle.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;

public class IPRepository extends IPCatalogInterface implements Selectable, Comparable {
  private transient long swigCPtr;

  public IPRepository(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.IPRepository_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPRepository obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPRepository(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }


  public String getSelectableName( Object contextObj )
  {
      return getName();
  }
  
  public RDISelectableType getObjectType() 
  {
     // The same constant for every repository, unlike getName, which varies with scope.
     return RDISelectableType.CORE_IP_REPOSITORY; 
  }
  
  public String getTypeName()
  {
      return "Repository";
  }

  public String getInfo( boolean html )
  {
      return getName();
  }

  public String toString()
  {

      // Paths drive both compareTo and any string display that uses toString.
      return getRepositoryPath();
  }

  public String getName()
  {
      // getScope makes a packagerEngine call each time. Only this one scope gets the first label;
      // every other scope, including REPO_USER and REPO_PROJECT, gets the user label.
      if ( getScope() == REPO_XILINX )
      {
          return "Vivado Repository";
      }
      return "User Repository";
  }

    @Override
    public int compareTo(Object o) {
        // Both sides go through toString, so o may be any object and a null o throws
        // NullPointerException. For example, paths "/r/a" and "/r/b" sort a first, and two
        // repositories with equal paths compare as 0.
        return toString().compareTo(o.toString());
    }

  /**
   * Read from packagerEngine once, at class initialization; getScope returns an int that is
   * compared against these.
   */
  public static final int REPO_USER = packagerEngine.get_IPRepository_REPO_USER();
  public static final int REPO_PROJECT = packagerEngine.get_IPRepository_REPO_PROJECT();
  public static final int REPO_OUTPUTREPO = packagerEngine.get_IPRepository_REPO_OUTPUTREPO();
  public static final int REPO_XILINX = packagerEngine.get_IPRepository_REPO_XILINX();
  public static final int REPO_SINGLEBACKBONE = packagerEngine.get_IPRepository_REPO_SINGLEBACKBONE();
  public static final int REPO_MODULE_REF = packagerEngine.get_IPRepository_REPO_MODULE_REF();
  public static final int REPO_LEGACY_IP = packagerEngine.get_IPRepository_REPO_LEGACY_IP();
  public static final int REPO_UNKNOWN = packagerEngine.get_IPRepository_REPO_UNKNOWN();

  public int getScope() {
    return packagerEngine.IPRepository_getScope(swigCPtr);
  }

  public boolean isModuleRefRepo() {
    return packagerEngine.IPRepository_isModuleRefRepo(swigCPtr);
  }

  public String getRepositoryPath() {
    return packagerEngine.IPRepository_getRepositoryPath(swigCPtr);
  }

  public IPDataIter createIPDataIterator() {
    long cPtr = packagerEngine.IPRepository_createIPDataIterator(swigCPtr);
    return (cPtr == 0) ? null : new IPDataIter(cPtr, false);
  }

  public void getAllIP(IPDataVector ipList) {
    // Fills the caller's ipList rather than returning a new list.
    packagerEngine.IPRepository_getAllIP(swigCPtr, IPDataVector.getCPtr(ipList));
  }

  public IPData findIP(VersionedIdentifier vid, String compFile, boolean bMatchRevision) {
    // bMatchRevision is passed through unchanged; a found entry is wrapped with ownership false.
    long cPtr = packagerEngine.IPRepository_findIP(swigCPtr, VersionedIdentifier.getCPtr(vid), compFile, bMatchRevision);
    return (cPtr == 0) ? null : new IPData(cPtr, false);
  }

  public boolean contains(IPData ipData) {
    return packagerEngine.IPRepository_contains__SWIG_0(swigCPtr, IPData.getCPtr(ipData));
  }

  public boolean contains(RepoItem p_repoItem) {
    // Overload that takes a RepoItem instead of an IPData; a null argument passes handle 0 in
    // either overload.
    return packagerEngine.IPRepository_contains__SWIG_1(swigCPtr, RepoItem.getCPtr(p_repoItem));
  }

  public boolean isValid() {
    return packagerEngine.IPRepository_isValid(swigCPtr);
  }

  public String getNotValidReason() {
    return packagerEngine.IPRepository_getNotValidReason(swigCPtr);
  }

  public void setAutoGenerateIndex(boolean bAutoGen) {
    packagerEngine.IPRepository_setAutoGenerateIndex(swigCPtr, bAutoGen);
  }

  public boolean addIPDataToList(IPData p_ip) {
    return packagerEngine.IPRepository_addIPDataToList(swigCPtr, IPData.getCPtr(p_ip));
  }

  public boolean addBusDefToList(RepoBusDef p_busDef) {
    return packagerEngine.IPRepository_addBusDefToList(swigCPtr, RepoBusDef.getCPtr(p_busDef));
  }

  public boolean copyBusDefList(IPRepository destRepo) {
    return packagerEngine.IPRepository_copyBusDefList(swigCPtr, IPRepository.getCPtr(destRepo));
  }

}
