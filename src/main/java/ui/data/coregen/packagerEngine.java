package ui.data.coregen;

// Declares the native bindings for type constants, facet and container
// lookups, repository file objects, and the iterator and vector types.
public class packagerEngine {
  /**
   * The type constants are fetched from the native side through calls rather than stored as Java
   * constants. Code that compares type codes should read them from these getters instead of
   * hard-coding numbers, so both sides stay in step.
   */
  public final static native int get_TYPE_BOOL();
  public final static native int get_TYPE_INT();
  public final static native int get_TYPE_DOUBLE();
  public final static native int get_TYPE_STRING();
  public final static native int get_TYPE_STRING_VECTOR();
  public final static native int get_TYPE_LONG();
  public final static native int get_TYPE_EXISTENCE();
  public final static native int get_TYPE_OTHER();
  public final static native long ComponentDefinitionFacetEnumContainer_get(long jarg1);
  /**
   * The find methods take a name and a boolean flag and return a long, while the matching get
   * takes a long index. Callers should use size to bound the index passed to get, since the shown
   * signatures do no range check on the Java side.
   */
  public final static native long ComponentDefinitionFacetEnumContainer_find(String jarg1, boolean jarg2);
  /**
   * size takes no handle, so these facet enum containers are looked up statically rather than
   * through an instance. Valid indexes for the matching get are zero up to size minus one.
   */
  public final static native long ComponentDefinitionFacetEnumContainer_size();
  /**
   * Unlike the enum lookups above, new_ returns a handle to a fresh native container that the
   * caller owns. No matching delete is declared in this class for the facet containers.
   */
  public final static native long new_ComponentDefinitionFacetContainer();
  public final static native long ComponentInstanceFacetEnumContainer_get(long jarg1);
  public final static native long ComponentInstanceFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long ComponentInstanceFacetEnumContainer_size();
  public final static native long new_ComponentInstanceFacetContainer();
  public final static native long FileFacetEnumContainer_get(long jarg1);
  public final static native long FileFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long FileFacetEnumContainer_size();
  public final static native long new_FileFacetContainer();
  public final static native long SubcoreFacetEnumContainer_get(long jarg1);
  public final static native long SubcoreFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long SubcoreFacetEnumContainer_size();
  public final static native long new_SubcoreFacetContainer();
  public final static native long FileGroupParameterFacetEnumContainer_get(long jarg1);
  public final static native long FileGroupParameterFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long FileGroupParameterFacetEnumContainer_size();
  public final static native long new_FileGroupParameterFacetContainer();
  public final static native long HdlParameterFacetEnumContainer_get(long jarg1);
  public final static native long HdlParameterFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long HdlParameterFacetEnumContainer_size();
  public final static native long new_HdlParameterFacetContainer();
  public final static native long LicenseKeyFacetEnumContainer_get(long jarg1);
  public final static native long LicenseKeyFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long LicenseKeyFacetEnumContainer_size();
  public final static native long new_LicenseKeyFacetContainer();
  public final static native long BusInterfaceFacetEnumContainer_get(long jarg1);
  public final static native long BusInterfaceFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long BusInterfaceFacetEnumContainer_size();
  public final static native long new_BusInterfaceFacetContainer();
  public final static native long PortMapFacetEnumContainer_get(long jarg1);
  public final static native long PortMapFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long PortMapFacetEnumContainer_size();
  public final static native long new_PortMapFacetContainer();
  public final static native long GeneratorParameterFacetEnumContainer_get(long jarg1);
  public final static native long GeneratorParameterFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long GeneratorParameterFacetEnumContainer_size();
  public final static native long new_GeneratorParameterFacetContainer();
  public final static native long RegisterParameterFacetEnumContainer_get(long jarg1);
  public final static native long RegisterParameterFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long RegisterParameterFacetEnumContainer_size();
  public final static native long new_RegisterParameterFacetContainer();
  public final static native long ParameterAbstractionMapFacetEnumContainer_get(long jarg1);
  public final static native long ParameterAbstractionMapFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long ParameterAbstractionMapFacetEnumContainer_size();
  public final static native long new_ParameterAbstractionMapFacetContainer();
  public final static native long ParameterMapFacetEnumContainer_get(long jarg1);
  public final static native long ParameterMapFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long ParameterMapFacetEnumContainer_size();
  public final static native long new_ParameterMapFacetContainer();
  public final static native long GeneratorFacetEnumContainer_get(long jarg1);
  public final static native long GeneratorFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long GeneratorFacetEnumContainer_size();
  public final static native long new_GeneratorFacetContainer();
  public final static native long AbstractionDefinitionFacetEnumContainer_get(long jarg1);
  public final static native long AbstractionDefinitionFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long AbstractionDefinitionFacetEnumContainer_size();
  public final static native long new_AbstractionDefinitionFacetContainer();
  /**
   * The __SWIG_0 and __SWIG_1 suffixes separate overloads that Java cannot tell apart by name
   * alone. This one takes an int and its sibling takes a long handle, so choosing the wrong one
   * passes a number where a handle is expected, or the reverse.
   */
  public final static native long new_RepoItem__SWIG_0(int jarg1);
  public final static native long new_RepoItem__SWIG_1(long jarg1);
  /**
   * Every long argument or result in this class is a handle to a native object, not a Java value,
   * and is only meaningful when passed back to these methods. Each handle from a new_RepoItem call
   * should reach delete_RepoItem exactly once; deleting twice or using the handle afterwards acts
   * on released native memory, and never deleting it leaks that memory.
   */
  public final static native void delete_RepoItem(long jarg1);
  public final static native boolean RepoItem_equal(long jarg1, long jarg2);
  public final static native boolean RepoItem_notEqual(long jarg1, long jarg2);
  public final static native long RepoItem_getVLNV(long jarg1);
  public final static native String RepoItem_getXmlDirPath(long jarg1);
  public final static native String RepoItem_getName(long jarg1);
  public final static native String RepoItem_getVendor(long jarg1);
  public final static native String RepoItem_getLibrary(long jarg1);
  public final static native String RepoItem_getVersion(long jarg1);
  public final static native String RepoItem_getDescription(long jarg1);
  public final static native int RepoItem_getFileType(long jarg1);
  /**
   * setVLNV takes a second handle rather than a value. The VLNV handle must be live for the
   * duration of the call, and ownership after the call is decided on the native side.
   */
  public final static native void RepoItem_setVLNV(long jarg1, long jarg2);
  public final static native void RepoItem_setDescription(long jarg1, String jarg2);
  public final static native long new_RepoBusDefFile(long jarg1);
  public final static native void delete_RepoBusDefFile(long jarg1);
  public final static native boolean RepoBusDefFile_isXmlLoaded(long jarg1);
  /**
   * The String overload and the long-handle overload of initNewFile both return a new handle. The
   * file handle passed as jarg1 must still be live when either overload is called.
   */
  public final static native long RepoBusDefFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoBusDefFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  /**
   * getFileObj returns a handle into an object held by the file handle. Use it only while the
   * owning Repo file handle has not yet been deleted.
   */
  public final static native long RepoBusDefFile_getFileObj(long jarg1);
  public final static native void RepoBusDefFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoBusDefFile_setVLNV(long jarg1, long jarg2);
  /**
   * loadFromXml takes three boolean switches whose order is fixed by position only. Swapping two
   * of them still compiles but changes the load behaviour silently, so check the call against the
   * native signature when editing it.
   */
  public final static native boolean RepoBusDefFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native long new_RepoBusAbsFile(long jarg1);
  public final static native void delete_RepoBusAbsFile(long jarg1);
  public final static native boolean RepoBusAbsFile_isXmlLoaded(long jarg1);
  public final static native long RepoBusAbsFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoBusAbsFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  public final static native long RepoBusAbsFile_getFileObj(long jarg1);
  public final static native void RepoBusAbsFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoBusAbsFile_setVLNV(long jarg1, long jarg2);
  public final static native boolean RepoBusAbsFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native long new_RepoParamDefFile(long jarg1);
  public final static native void delete_RepoParamDefFile(long jarg1);
  public final static native boolean RepoParamDefFile_isXmlLoaded(long jarg1);
  public final static native long RepoParamDefFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoParamDefFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  public final static native long RepoParamDefFile_getFileObj(long jarg1);
  public final static native void RepoParamDefFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoParamDefFile_setVLNV(long jarg1, long jarg2);
  public final static native boolean RepoParamDefFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native long new_RepoComponentFile(long jarg1);
  public final static native void delete_RepoComponentFile(long jarg1);
  public final static native boolean RepoComponentFile_isXmlLoaded(long jarg1);
  public final static native long RepoComponentFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoComponentFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  public final static native long RepoComponentFile_getFileObj(long jarg1);
  public final static native void RepoComponentFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoComponentFile_setVLNV(long jarg1, long jarg2);
  public final static native boolean RepoComponentFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native long new_RepoIPInstFile(long jarg1);
  public final static native void delete_RepoIPInstFile(long jarg1);
  public final static native boolean RepoIPInstFile_isXmlLoaded(long jarg1);
  public final static native long RepoIPInstFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoIPInstFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  public final static native long RepoIPInstFile_getFileObj(long jarg1);
  public final static native void RepoIPInstFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoIPInstFile_setVLNV(long jarg1, long jarg2);
  public final static native boolean RepoIPInstFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native long new_IntegrityWizardSet();
  public final static native void delete_IntegrityWizardSet(long jarg1);
  /**
   * insert and erase take plain ints rather than handles. Inserting a value that is already
   * present, or erasing one that is absent, is handled entirely by the native set.
   */
  public final static native void IntegrityWizardSet_insert(long jarg1, int jarg2);
  /**
   * createIter returns a separate native iterator that must be released with
   * delete_IntegrityWizardSetIter, not with the set's delete. Changing the set through insert or
   * erase while an iterator is open may leave that iterator inconsistent.
   */
  public final static native long IntegrityWizardSet_createIter(long jarg1);
  public final static native int IntegrityWizardSet_size(long jarg1);
  public final static native void IntegrityWizardSet_erase(long jarg1, int jarg2);
  /**
   * Call hasNext before every next. The shown code gives next no way to signal that it has run
   * past the end.
   */
  public final static native int IntegrityWizardSetIter_next(long jarg1);
  public final static native boolean IntegrityWizardSetIter_hasNext(long jarg1);
  public final static native void delete_IntegrityWizardSetIter(long jarg1);
  public final static native long new_FacetVector();
  public final static native void delete_FacetVector(long jarg1);
  /**
   * push_back takes an element handle. Whether the vector copies the element or takes ownership of
   * it is not visible here, so keep the element handle alive, and delete it yourself, according to
   * the native rules.
   */
  public final static native void FacetVector_push_back(long jarg1, long jarg2);
  /**
   * size returns an int even though the facet enum container sizes above return a long. Keep the
   * narrower type in mind when comparing the two kinds of count.
   */
  public final static native int FacetVector_size(long jarg1);
  /**
   * clear empties the vector but leaves the vector handle live. It still needs its own delete call
   * afterwards.
   */
  public final static native void FacetVector_clear(long jarg1);
  /**
   * Each vector type pairs with an iterator type of the same stem, for example FacetVector with
   * FacetIter. Every iterator from createIter needs its own delete call and should not outlive the
   * vector it walks.
   */
  public final static native long FacetVector_createIter(long jarg1);
  /**
   * next returns an element handle. Check hasNext first; the element it refers to belongs to the
   * vector.
   */
  public final static native long FacetIter_next(long jarg1);
  public final static native boolean FacetIter_hasNext(long jarg1);
  public final static native void delete_FacetIter(long jarg1);
  /**
   * Here the iterator bindings come before the vector bindings. The same pairing and lifetime
   * rules as for FacetVector and FacetIter still hold for every Vector and Iter pair below.
   */
  public final static native long IPPortIter_next(long jarg1);
  public final static native boolean IPPortIter_hasNext(long jarg1);
  public final static native void delete_IPPortIter(long jarg1);
  public final static native long new_IPPortVector();
  public final static native void delete_IPPortVector(long jarg1);
  public final static native void IPPortVector_push_back(long jarg1, long jarg2);
  public final static native int IPPortVector_size(long jarg1);
  public final static native void IPPortVector_clear(long jarg1);
  public final static native long IPPortVector_createIter(long jarg1);
  public final static native long CompInstIter_next(long jarg1);
  public final static native boolean CompInstIter_hasNext(long jarg1);
  public final static native void delete_CompInstIter(long jarg1);
  public final static native long new_CompInstVector();
  public final static native void delete_CompInstVector(long jarg1);
  public final static native void CompInstVector_push_back(long jarg1, long jarg2);
  public final static native int CompInstVector_size(long jarg1);
  public final static native void CompInstVector_clear(long jarg1);
  public final static native long CompInstVector_createIter(long jarg1);
  public final static native long UserParameterIter_next(long jarg1);
  public final static native boolean UserParameterIter_hasNext(long jarg1);
  public final static native void delete_UserParameterIter(long jarg1);
  public final static native long new_UserParameterVector();
  public final static native void delete_UserParameterVector(long jarg1);
  public final static native void UserParameterVector_push_back(long jarg1, long jarg2);
  public final static native int UserParameterVector_size(long jarg1);
  public final static native void UserParameterVector_clear(long jarg1);
  public final static native long UserParameterVector_createIter(long jarg1);
  public final static native long HdlParameterIter_next(long jarg1);
  public final static native boolean HdlParameterIter_hasNext(long jarg1);
  public final static native void delete_HdlParameterIter(long jarg1);
  public final static native long new_HdlParameterVector();
  public final static native void delete_HdlParameterVector(long jarg1);
  public final static native void HdlParameterVector_push_back(long jarg1, long jarg2);
  public final static native int HdlParameterVector_size(long jarg1);
  public final static native void HdlParameterVector_clear(long jarg1);
  public final static native long HdlParameterVector_createIter(long jarg1);
  public final static native long BusParameterIter_next(long jarg1);
  public final static native boolean BusParameterIter_hasNext(long jarg1);
  public final static native void delete_BusParameterIter(long jarg1);
  public final static native long new_BusParameterVector();
  public final static native void delete_BusParameterVector(long jarg1);
  public final static native void BusParameterVector_push_back(long jarg1, long jarg2);
  public final static native int BusParameterVector_size(long jarg1);
  public final static native void BusParameterVector_clear(long jarg1);
  public final static native long BusParameterVector_createIter(long jarg1);
  public final static native long RegisterParameterIter_next(long jarg1);
  public final static native boolean RegisterParameterIter_hasNext(long jarg1);
  public final static native void delete_RegisterParameterIter(long jarg1);
  public final static native long new_RegisterParameterVector();
  public final static native void delete_RegisterParameterVector(long jarg1);
  public final static native void RegisterParameterVector_push_back(long jarg1, long jarg2);
  public final static native int RegisterParameterVector_size(long jarg1);
  public final static native void RegisterParameterVector_clear(long jarg1);
  public final static native long RegisterParameterVector_createIter(long jarg1);
  public final static native long AddressBlockParameterIter_next(long jarg1);
  public final static native boolean AddressBlockParameterIter_hasNext(long jarg1);
  public final static native void delete_AddressBlockParameterIter(long jarg1);
  public final static native long new_AddressBlockParameterVector();
  public final static native void delete_AddressBlockParameterVector(long jarg1);
  public final static native void AddressBlockParameterVector_push_back(long jarg1, long jarg2);
  public final static native int AddressBlockParameterVector_size(long jarg1);
  public final static native void AddressBlockParameterVector_clear(long jarg1);
  public final static native long AddressBlockParameterVector_createIter(long jarg1);
  public final static native long AddressSpaceParameterIter_next(long jarg1);
  public final static native boolean AddressSpaceParameterIter_hasNext(long jarg1);
  public final static native void delete_AddressSpaceParameterIter(long jarg1);
  public final static native long new_AddressSpaceParameterVector();
  public final static native void delete_AddressSpaceParameterVector(long jarg1);
  public final static native void AddressSpaceParameterVector_push_back(long jarg1, long jarg2);
  public final static native int AddressSpaceParameterVector_size(long jarg1);
  public final static native void AddressSpaceParameterVector_clear(long jarg1);
  public final static native long AddressSpaceParameterVector_createIter(long jarg1);
  public final static native long CpuParameterIter_next(long jarg1);
  public final static native boolean CpuParameterIter_hasNext(long jarg1);
  public final static native void delete_CpuParameterIter(long jarg1);
  public final static native long new_CpuParameterVector();
  public final static native void delete_CpuParameterVector(long jarg1);
  public final static native void CpuParameterVector_push_back(long jarg1, long jarg2);
  public final static native int CpuParameterVector_size(long jarg1);
  public final static native void CpuParameterVector_clear(long jarg1);
  public final static native long CpuParameterVector_createIter(long jarg1);
  public final static native long IPFileIter_next(long jarg1);
  public final static native boolean IPFileIter_hasNext(long jarg1);
  public final static native void delete_IPFileIter(long jarg1);
  public final static native long new_IPFileVector();
  public final static native void delete_IPFileVector(long jarg1);
  public final static native void IPFileVector_push_back(long jarg1, long jarg2);
  public final static native int IPFileVector_size(long jarg1);
  public final static native void IPFileVector_clear(long jarg1);
  public final static native long IPFileVector_createIter(long jarg1);
  public final static native long SubcoreIter_next(long jarg1);
  public final static native boolean SubcoreIter_hasNext(long jarg1);
  public final static native void delete_SubcoreIter(long jarg1);
  public final static native long new_SubcoreVector();
  public final static native void delete_SubcoreVector(long jarg1);
  public final static native void SubcoreVector_push_back(long jarg1, long jarg2);
  public final static native int SubcoreVector_size(long jarg1);
  public final static native void SubcoreVector_clear(long jarg1);
  public final static native long SubcoreVector_createIter(long jarg1);
  public final static native long FileGroupIter_next(long jarg1);
  public final static native boolean FileGroupIter_hasNext(long jarg1);
  public final static native void delete_FileGroupIter(long jarg1);
  public final static native long new_FileGroupVector();
  public final static native void delete_FileGroupVector(long jarg1);
  public final static native void FileGroupVector_push_back(long jarg1, long jarg2);
  public final static native int FileGroupVector_size(long jarg1);
  public final static native void FileGroupVector_clear(long jarg1);
  public final static native long FileGroupVector_createIter(long jarg1);
  public final static native long BusInterfaceIter_next(long jarg1);
  public final static native boolean BusInterfaceIter_hasNext(long jarg1);
  public final static native void delete_BusInterfaceIter(long jarg1);
  public final static native long new_BusInterfaceVector();
  public final static native void delete_BusInterfaceVector(long jarg1);
  public final static native void BusInterfaceVector_push_back(long jarg1, long jarg2);
  public final static native int BusInterfaceVector_size(long jarg1);
  public final static native void BusInterfaceVector_clear(long jarg1);
  public final static native long BusInterfaceVector_createIter(long jarg1);
  public final static native long AddressSpaceIter_next(long jarg1);
  public final static native boolean AddressSpaceIter_hasNext(long jarg1);
  public final static native void delete_AddressSpaceIter(long jarg1);
  public final static native long new_AddressSpaceVector();
  public final static native void delete_AddressSpaceVector(long jarg1);
  public final static native void AddressSpaceVector_push_back(long jarg1, long jarg2);
  public final static native int AddressSpaceVector_size(long jarg1);
  public final static native void AddressSpaceVector_clear(long jarg1);
  public final static native long AddressSpaceVector_createIter(long jarg1);
  public final static native long SegmentIter_next(long jarg1);
  public final static native boolean SegmentIter_hasNext(long jarg1);
  public final static native void delete_SegmentIter(long jarg1);
  public final static native long new_SegmentVector();
  public final static native void delete_SegmentVector(long jarg1);
  public final static native void SegmentVector_push_back(long jarg1, long jarg2);
  public final static native int SegmentVector_size(long jarg1);
  public final static native void SegmentVector_clear(long jarg1);
  public final static native long SegmentVector_createIter(long jarg1);
  public final static native long CpuIter_next(long jarg1);
  public final static native boolean CpuIter_hasNext(long jarg1);
  public final static native void delete_CpuIter(long jarg1);
  public final static native long new_CpuVector();
  public final static native void delete_CpuVector(long jarg1);
  public final static native void CpuVector_push_back(long jarg1, long jarg2);
  public final static native int CpuVector_size(long jarg1);
  public final static native void CpuVector_clear(long jarg1);
  public final static native long CpuVector_createIter(long jarg1);
  public final static native long AddressBlockIter_next(long jarg1);
  public final static native boolean AddressBlockIter_hasNext(long jarg1);
  public final static native void delete_AddressBlockIter(long jarg1);
  public final static native long new_AddressBlockVector();
  public final static native void delete_AddressBlockVector(long jarg1);
  public final static native void AddressBlockVector_push_back(long jarg1, long jarg2);
  public final static native int AddressBlockVector_size(long jarg1);
  public final static native void AddressBlockVector_clear(long jarg1);
  public final static native long AddressBlockVector_createIter(long jarg1);
  public final static native long RegisterIter_next(long jarg1);
  public final static native boolean RegisterIter_hasNext(long jarg1);
  public final static native void delete_RegisterIter(long jarg1);
  public final static native long new_RegisterVector();
  public final static native void delete_RegisterVector(long jarg1);
  public final static native void RegisterVector_push_back(long jarg1, long jarg2);
  public final static native int RegisterVector_size(long jarg1);
  public final static native void RegisterVector_clear(long jarg1);
  public final static native long RegisterVector_createIter(long jarg1);
  public final static native long FieldIter_next(long jarg1);
  public final static native boolean FieldIter_hasNext(long jarg1);
  public final static native void delete_FieldIter(long jarg1);
  public final static native long new_FieldVector();
  public final static native void delete_FieldVector(long jarg1);
  public final static native void FieldVector_push_back(long jarg1, long jarg2);
  public final static native int FieldVector_size(long jarg1);
  public final static native void FieldVector_clear(long jarg1);
  public final static native long FieldVector_createIter(long jarg1);
  public final static native long SubspaceMapIter_next(long jarg1);
  public final static native boolean SubspaceMapIter_hasNext(long jarg1);
  public final static native void delete_SubspaceMapIter(long jarg1);
  public final static native long new_SubspaceMapVector();
  public final static native void delete_SubspaceMapVector(long jarg1);
  public final static native void SubspaceMapVector_push_back(long jarg1, long jarg2);
  public final static native int SubspaceMapVector_size(long jarg1);
  public final static native void SubspaceMapVector_clear(long jarg1);
  public final static native long SubspaceMapVector_createIter(long jarg1);
  public final static native long MemoryMapIter_next(long jarg1);
  public final static native boolean MemoryMapIter_hasNext(long jarg1);
  public final static native void delete_MemoryMapIter(long jarg1);
  public final static native long new_MemoryMapVector();
  public final static native void delete_MemoryMapVector(long jarg1);
  public final static native void MemoryMapVector_push_back(long jarg1, long jarg2);
  public final static native int MemoryMapVector_size(long jarg1);
  public final static native void MemoryMapVector_clear(long jarg1);
  public final static native long MemoryMapVector_createIter(long jarg1);
  public final static native long PortMapIter_next(long jarg1);
  public final static native boolean PortMapIter_hasNext(long jarg1);
  public final static native void delete_PortMapIter(long jarg1);
  public final static native long new_PortMapVector();
  public final static native void delete_PortMapVector(long jarg1);
  public final static native void PortMapVector_push_back(long jarg1, long jarg2);
  public final static native int PortMapVector_size(long jarg1);
  public final static native void PortMapVector_clear(long jarg1);
  public final static native long PortMapVector_createIter(long jarg1);
  public final static native long FamilyIter_next(long jarg1);
  public final static native boolean FamilyIter_hasNext(long jarg1);
  public final static native void delete_FamilyIter(long jarg1);
  public final static native long new_FamilyVector();
  public final static native void delete_FamilyVector(long jarg1);
  public final static native void FamilyVector_push_back(long jarg1, long jarg2);
  public final static native int FamilyVector_size(long jarg1);
  public final static native void FamilyVector_clear(long jarg1);
  public final static native long FamilyVector_createIter(long jarg1);
  public final static native long LicenseKeyIter_next(long jarg1);
  public final static native boolean LicenseKeyIter_hasNext(long jarg1);
  public final static native void delete_LicenseKeyIter(long jarg1);
  public final static native long new_LicenseKeyVector();
  public final static native void delete_LicenseKeyVector(long jarg1);
  public final static native void LicenseKeyVector_push_back(long jarg1, long jarg2);
  public final static native int LicenseKeyVector_size(long jarg1);
  public final static native void LicenseKeyVector_clear(long jarg1);
  public final static native long LicenseKeyVector_createIter(long jarg1);
  /**
   * The AbstractionDefinitionPortsPort pair declares an iterator, a constructor and a delete, but
   * no push_back, size, clear or createIter appears here. Code that needs those operations cannot
   * get them through this class.
   */
  public final static native long AbstractionDefinitionPortsPortIter_next(long jarg1);
  public final static native boolean AbstractionDefinitionPortsPortIter_hasNext(long jarg1);
  public final static native void delete_AbstractionDefinitionPortsPortIter(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPortVector();
  public final static native void delete_AbstractionDefinitionPortsPortVector(long jarg1);
}
