/*
 * Wraps a repository configuration handle and forwards list, lookup, staleness and dump requests
 * to packagerEngine. Several methods fill a StringVector or IPRepositoryVector supplied by the
 * caller instead of returning a new one. Each lookup returns an IPRepository or IPData built with
 * ownership false, or null for a zero handle. delete throws UnsupportedOperationException for an
 * owning wrapper, so a wrapper built with cMemoryOwn true cannot release its handle through
 * delete.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class IPRepositoryConfiguration extends IPCatalogInterface {
  private transient long swigCPtr;

  public IPRepositoryConfiguration(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.IPRepositoryConfiguration_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPRepositoryConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On an owning wrapper the first call clears the flag and throws, leaving the handle set; a
   * second call then skips the throw, zeroes the handle and reaches super.delete. A non-owning
   * wrapper goes straight to zeroing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void getRepositoryList(StringVector repoList, int scope) {
    // Both repoList methods pass the StringVector handle and the int scope straight through; a
    // null vector passes handle 0.
    packagerEngine.IPRepositoryConfiguration_getRepositoryList(swigCPtr, StringVector.getCPtr(repoList), scope);
  }

  public void updateRepoScope(StringVector repoList, int scope) {
    packagerEngine.IPRepositoryConfiguration_updateRepoScope(swigCPtr, StringVector.getCPtr(repoList), scope);
  }

  public void getRepositories(IPRepositoryVector repositories) {
    // Fills the caller's vector; getBackboneRepositories below works the same way.
    packagerEngine.IPRepositoryConfiguration_getRepositories(swigCPtr, IPRepositoryVector.getCPtr(repositories));
  }

  public boolean loadAndRefreshModuleReferenceRepository() {
    return packagerEngine.IPRepositoryConfiguration_loadAndRefreshModuleReferenceRepository(swigCPtr);
  }

  public void getBackboneRepositories(IPRepositoryVector repositories) {
    packagerEngine.IPRepositoryConfiguration_getBackboneRepositories(swigCPtr, IPRepositoryVector.getCPtr(repositories));
  }

  public IPRepository findRepository(String repoPath) {
    // Lookup by path string; the overload below looks up by RepoItem, and both wrap a hit with
    // ownership false.
    long cPtr = packagerEngine.IPRepositoryConfiguration_findRepository__SWIG_0(swigCPtr, repoPath);
    return (cPtr == 0) ? null : new IPRepository(cPtr, false);
  }

  public IPRepository findRepository(RepoItem p_repoItem) {
    long cPtr = packagerEngine.IPRepositoryConfiguration_findRepository__SWIG_1(swigCPtr, RepoItem.getCPtr(p_repoItem));
    return (cPtr == 0) ? null : new IPRepository(cPtr, false);
  }

  public IPRepository findRepoContainingDir(String dir) {
    // A zero handle, meaning no repository was found for dir, becomes null.
    long cPtr = packagerEngine.IPRepositoryConfiguration_findRepoContainingDir(swigCPtr, dir);
    return (cPtr == 0) ? null : new IPRepository(cPtr, false);
  }

  public boolean contains(IPRepository pRepo) {
    return packagerEngine.IPRepositoryConfiguration_contains(swigCPtr, IPRepository.getCPtr(pRepo));
  }

  public boolean isIPCatalogLoaded() {
    return packagerEngine.IPRepositoryConfiguration_isIPCatalogLoaded(swigCPtr);
  }

  public boolean isStale(boolean bCheckRepoList) {
    return packagerEngine.IPRepositoryConfiguration_isStale(swigCPtr, bCheckRepoList);
  }

  public boolean areLegacyIPReposStale() {
    return packagerEngine.IPRepositoryConfiguration_areLegacyIPReposStale(swigCPtr);
  }

  public void updateLegacyIPRepos() {
    packagerEngine.IPRepositoryConfiguration_updateLegacyIPRepos(swigCPtr);
  }

  public IPData findIPData(VersionedIdentifier ipVLNV, RepoFindOptions pOptions) {
    // A null pOptions passes handle 0 through RepoFindOptions.getCPtr.
    long cPtr = packagerEngine.IPRepositoryConfiguration_findIPData(swigCPtr, VersionedIdentifier.getCPtr(ipVLNV), RepoFindOptions.getCPtr(pOptions));
    return (cPtr == 0) ? null : new IPData(cPtr, false);
  }

  public void dump() {
    packagerEngine.IPRepositoryConfiguration_dump(swigCPtr);
  }

  public void dumpDebugData(IPPart part, boolean bIncludeBackbone) {
    // A null part passes handle 0 through IPPart.getCPtr.
    packagerEngine.IPRepositoryConfiguration_dumpDebugData(swigCPtr, IPPart.getCPtr(part), bIncludeBackbone);
  }

  public void dumpIPRepoList(boolean bIncludeBackbone) {
    packagerEngine.IPRepositoryConfiguration_dumpIPRepoList(swigCPtr, bIncludeBackbone);
  }

}
