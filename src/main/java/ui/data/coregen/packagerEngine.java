/*
 * Binds Java code to a native packager library through static native methods only. The class
 * declares no fields, so all state lives on the native side and is reached anew on each call:
 * repositories, catalog entries, components, facet values and the shared flags behind EventGate.
 * The signatures form a lifecycle. A constructor-style call or a lookup returns a handle, later
 * accessor, iterator, upcast and delete_ calls take that handle first, and collections are walked
 * through a separate iterator handle. Parameterless get_ methods supply int codes defined
 * natively. Most codes have a matching int parameter or result elsewhere, such as an object type,
 * a repository scope or a check kind.
 */
package ui.data.coregen;

/**
 * Declares the native bindings for type constants, facet and container
 * lookups, repository file objects, and the iterator and vector types.
 *
 * Native JNI bindings for the packager's vector, iterator, repository, IP data
 * and base object wrappers.
 *
 * Native bridge methods that check and query top file objects, facets and
 * the facet groups for components, subcores, files, file groups,
 * parameters, ports and user parameters. Native objects are passed around
 * as opaque handles.
 *
 * Native accessor and lifecycle methods for the facet structures used by the
 * packager engine, covering user, license key, bus interface, bus parameter,
 * port map, generator, register, HACGP service and address block parameter facets.
 *
 * Every method here is native, so the shared library that implements them must be loaded before
 * the first call. Otherwise the JVM throws UnsatisfiedLinkError at that call, not when the class
 * loads. Renaming the class, its package or any method changes the native symbol the JVM looks up,
 * so each change must be matched on the native side.
 *
 * Every member here is a native entry point bound by name and signature to a loaded native
 * library. Renaming a method, changing a parameter type or reordering parameters breaks that
 * binding, and the failure surfaces as an UnsatisfiedLinkError on the first call rather than at
 * compile time. Every long argument or result is an opaque handle to a native object, not a Java
 * value.
 *
 * Static JNI entry points for native packager objects; every Java-side object is represented only
 * by the long native handle passed as the first argument, and each call forwards straight to
 * native code with no checks on the Java side.
 *
 * Native entry points of the packager engine, grouped by the object they act on: abstraction
 * port properties, XPath helpers, event gating, active object handling, and the address,
 * register, parameter, and facet types along with their upcast helpers.
 */
public class packagerEngine {
  /**
   * Returns a code defined natively. No Java field mirrors it, so each call enters native code,
   * and a number copied into Java source could drift from the native definition. Under the JNI
   * naming rule, each underscore in a method name is written as _1. This method therefore binds to
   * the symbol Java_ui_data_coregen_packagerEngine_get_1TYPE_1BOOL with the descriptor ()I.
   */
  public final static native int get_TYPE_BOOL();
  public final static native int get_TYPE_INT();
  public final static native int get_TYPE_DOUBLE();
  /**
   * A caller that compares against these TYPE_ codes inside a tight loop can read them once into
   * local variables, because the Java side does no caching of its own. Reading them in a static
   * initializer that runs before the library is loaded would fail at that point, so read them only
   * after loading.
   */
  public final static native int get_TYPE_STRING();
  public final static native int get_TYPE_STRING_VECTOR();
  public final static native int get_TYPE_LONG();
  public final static native int get_TYPE_EXISTENCE();
  public final static native int get_TYPE_OTHER();
  /**
   * Takes no container handle. So get, find and size for this container all act on one native set
   * chosen by the method name alone. The long argument reaches native code exactly as given, and
   * Java does not test it against size() first.
   */
  public final static native long ComponentDefinitionFacetEnumContainer_get(long jarg1);
  /**
   * The descriptor is (Ljava/lang/String;Z)J. A null String reaches native code as a null
   * reference rather than being rejected in Java. The effect of the boolean is decided entirely by
   * the native routine, so two call sites that differ only in that flag can get different handles
   * back for the same name.
   */
  public final static native long ComponentDefinitionFacetEnumContainer_find(String jarg1, boolean jarg2);
  /**
   * Returns long, while the vector size methods further down return int. Casting this result to
   * int would silently wrap once it passes 2147483647, so keep a loop bound taken from here as a
   * long. Widening an int counter to compare against it loses nothing.
   */
  public final static native long ComponentDefinitionFacetEnumContainer_size();
  /**
   * Parameterless. The returned long is the only link from Java to the new native container, so
   * dropping that value loses access to the container from Java.
   * ComponentDefinitionFacetContainer_SWIGUpcast, near the end of the class, gives its base-typed
   * view.
   */
  public final static native long new_ComponentDefinitionFacetContainer();
  /**
   * Has the same four-call shape as the ComponentDefinition set above, but its own native symbol,
   * Java_ui_data_coregen_packagerEngine_ComponentInstanceFacetEnumContainer_1get. Having the same
   * Java argument types does not let one native routine serve both names.
   */
  public final static native long ComponentInstanceFacetEnumContainer_get(long jarg1);
  public final static native long ComponentInstanceFacetEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long ComponentInstanceFacetEnumContainer_size();
  /**
   * Returns a handle whose base-typed form comes from ComponentInstanceFacetContainer_SWIGUpcast.
   * Where the base type is expected, pass the upcast result rather than this value, because Java
   * cannot tell whether the two numbers are equal.
   */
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
  /**
   * Closes a run of fifteen container families, each declaring get, find, size and a parameterless
   * constructor. Each of the fifteen also has a matching ContainerName_SWIGUpcast at the end of
   * the class. Adding a family on the native side therefore takes five new Java declarations to
   * keep both lists in step.
   */
  public final static native long new_AbstractionDefinitionFacetContainer();
  /**
   * Takes an int, while the next constructor takes a long. After the JNI prefix their symbols are
   * new_1RepoItem_1_1SWIG_10 and new_1RepoItem_1_1SWIG_11. Java widens int to long implicitly, so
   * an int passed to the __SWIG_1 form compiles and silently runs the handle-taking routine.
   * Choose the suffix deliberately.
   */
  public final static native long new_RepoItem__SWIG_0(int jarg1);
  public final static native long new_RepoItem__SWIG_1(long jarg1);
  /**
   * Returns void and leaves the caller's long unchanged. Java neither zeroes the value nor records
   * that it was passed here, so a later call that passes the same number again is not blocked on
   * the Java side.
   */
  public final static native void delete_RepoItem(long jarg1);
  /**
   * equal and notEqual are two separate native routines, and Java does not derive one from the
   * other. Code that needs both answers calls each one, and gets no guarantee from the Java side
   * that notEqual(a, b) is the negation of equal(a, b).
   */
  public final static native boolean RepoItem_equal(long jarg1, long jarg2);
  public final static native boolean RepoItem_notEqual(long jarg1, long jarg2);
  /**
   * Returns a handle, whereas getName, getVendor, getLibrary and getVersion below return Strings.
   * setVLNV takes a handle of the same kind as its second argument, so a read-then-write through
   * these two passes handles both ways.
   */
  public final static native long RepoItem_getVLNV(long jarg1);
  public final static native String RepoItem_getXmlDirPath(long jarg1);
  public final static native String RepoItem_getName(long jarg1);
  public final static native String RepoItem_getVendor(long jarg1);
  public final static native String RepoItem_getLibrary(long jarg1);
  public final static native String RepoItem_getVersion(long jarg1);
  public final static native String RepoItem_getDescription(long jarg1);
  public final static native int RepoItem_getFileType(long jarg1);
  /**
   * A void setter has no result, so it can report a rejected value only through a Java exception
   * raised from native code. A caller that needs confirmation reads the value back with the
   * matching getter.
   */
  public final static native void RepoItem_setVLNV(long jarg1, long jarg2);
  public final static native void RepoItem_setDescription(long jarg1, String jarg2);
  /**
   * Constructs from a handle rather than from a path. A String path reaches the object later,
   * through initNewFile__SWIG_0 or setXmlFilePath on the returned handle.
   */
  public final static native long new_RepoBusDefFile(long jarg1);
  public final static native void delete_RepoBusDefFile(long jarg1);
  public final static native boolean RepoBusDefFile_isXmlLoaded(long jarg1);
  /**
   * The two initNewFile forms differ only in their second argument: a String here and a handle in
   * __SWIG_1. Both return a handle. Their descriptors are (JLjava/lang/String;)J and (JJ)J, so the
   * suffix decides which one runs.
   */
  public final static native long RepoBusDefFile_initNewFile__SWIG_0(long jarg1, String jarg2);
  public final static native long RepoBusDefFile_initNewFile__SWIG_1(long jarg1, long jarg2);
  public final static native long RepoBusDefFile_getFileObj(long jarg1);
  public final static native void RepoBusDefFile_setXmlFilePath(long jarg1, String jarg2);
  public final static native void RepoBusDefFile_setVLNV(long jarg1, long jarg2);
  /**
   * The descriptor is (JZZZ)Z. The three booleans are positional and have no names in Java, so
   * swapping two of them still compiles. A wrapper that names each flag keeps call sites readable.
   * The boolean result is the only success signal Java sees.
   */
  public final static native boolean RepoBusDefFile_loadFromXml(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  /**
   * RepoBusAbsFile repeats the nine members of RepoBusDefFile with only the prefix changed, and so
   * do RepoParamDefFile, RepoComponentFile and RepoIPInstFile after it. A signature change on the
   * native side has to be made in each of these five families.
   */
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
  /**
   * Parameterless. Unlike the vector families below, this set holds int elements: insert and erase
   * take an int, and its iterator's next returns an int rather than a handle.
   */
  public final static native long new_IntegrityWizardSet();
  public final static native void delete_IntegrityWizardSet(long jarg1);
  public final static native void IntegrityWizardSet_insert(long jarg1, int jarg2);
  public final static native long IntegrityWizardSet_createIter(long jarg1);
  /**
   * Returns int. Nothing in Java stops the same int from being inserted twice, so whether a
   * repeated insert raises this count is decided by the native set.
   */
  public final static native int IntegrityWizardSet_size(long jarg1);
  public final static native void IntegrityWizardSet_erase(long jarg1, int jarg2);
  /**
   * Returns int. It is the only iterator next in this class whose result is not a handle. Java
   * would widen the value to long without complaint, so take care not to pass it where a handle is
   * expected.
   */
  public final static native int IntegrityWizardSetIter_next(long jarg1);
  /**
   * hasNext and next are separate native calls, and Java keeps no cursor between them. What next
   * returns when it is called without a preceding true hasNext is decided by native code.
   */
  public final static native boolean IntegrityWizardSetIter_hasNext(long jarg1);
  /**
   * Takes the iterator handle, not the set handle. Passing one does not affect the other, and the
   * set has its own delete_IntegrityWizardSet.
   */
  public final static native void delete_IntegrityWizardSetIter(long jarg1);
  /**
   * Opens the first vector family. Each family declares a parameterless new_, delete_,
   * push_back(vector, element), an int size, clear and createIter, plus an Iter trio of next,
   * hasNext and delete_. Some Iter trios come before their vector, as IPPortIter does just below.
   * The order of declarations has no effect on binding.
   */
  public final static native long new_FacetVector();
  public final static native void delete_FacetVector(long jarg1);
  /**
   * Both arguments are long, so Java cannot tell the vector handle from the element handle.
   * Swapping them compiles and passes the vector as the element.
   */
  public final static native void FacetVector_push_back(long jarg1, long jarg2);
  public final static native int FacetVector_size(long jarg1);
  public final static native void FacetVector_clear(long jarg1);
  /**
   * The handle returned here is the one FacetIter_next, FacetIter_hasNext and delete_FacetIter
   * take. The vector handle is not passed to those methods.
   */
  public final static native long FacetVector_createIter(long jarg1);
  /**
   * A walk reads: it = FacetVector_createIter(v); while (FacetIter_hasNext(it)) { h =
   * FacetIter_next(it); ... } delete_FacetIter(it). Putting the delete in a finally block keeps
   * the iterator handle from being dropped when the loop body throws.
   */
  public final static native long FacetIter_next(long jarg1);
  public final static native boolean FacetIter_hasNext(long jarg1);
  public final static native void delete_FacetIter(long jarg1);
  /**
   * IPPortIter is declared before IPPortVector. JNI resolves each method on its own, so placing an
   * iterator's methods before its vector's is harmless.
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
  /**
   * The element is passed as a bare long. A handle of the wrong element kind, such as an IPPort
   * handle, compiles here just as well as a CompInst handle.
   */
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
  /**
   * Returns int, which caps the count Java can see at 2147483647. The enum container sizes above
   * return long instead.
   */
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
  /**
   * Returns void, and Java keeps no copy of the size. A count read before clear must be read again
   * afterwards rather than reused.
   */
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
  /**
   * The iterator handle returned here and the vector handle are separate values. Passing one to
   * its delete_ method clears nothing in the other, and neither value is cleared in Java.
   */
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
  /**
   * IPFileIter has the same three-method shape as the other iterators. The handles its next
   * returns are IPFile handles in kind, and Java does not enforce that.
   */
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
  /**
   * Returns a handle to one element. Whether that handle stays valid after the vector is cleared
   * or released is decided natively, so use handles read through an iterator before changing the
   * vector they came from.
   */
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
  /**
   * RegisterIter follows the same loop shape. Nothing in Java ties its handle to the
   * RegisterVector that created it, so an iterator handle passed to the wrong family's next still
   * compiles.
   */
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
  /**
   * FamilyVector and FamilyIter keep the same member list. Descriptors are (J)J for next, (J)Z for
   * hasNext and (J)V for delete_, as in every other iterator family except IntegrityWizardSetIter.
   */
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
  public final static native long AbstractionDefinitionPortsPortIter_next(long jarg1);
  public final static native boolean AbstractionDefinitionPortsPortIter_hasNext(long jarg1);
  public final static native void delete_AbstractionDefinitionPortsPortIter(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPortVector();
  public final static native void delete_AbstractionDefinitionPortsPortVector(long jarg1);

	/**
	 * From here on, the leading whitespace and the order of the public, final and static modifiers
	 * vary. None of this affects the native symbol or the descriptor, which depend only on the
	 * class, the method name and the parameter and return types.
	 */
	public final static native void AbstractionDefinitionPortsPortVector_push_back(long jarg1, long jarg2);
	public final static native int AbstractionDefinitionPortsPortVector_size(long jarg1);
	public final static native void AbstractionDefinitionPortsPortVector_clear(long jarg1);
	public final static native long AbstractionDefinitionPortsPortVector_createIter(long jarg1);
	public final static native long ParameterAbstractionIter_next(long jarg1);
	public final static native boolean ParameterAbstractionIter_hasNext(long jarg1);
	public final static native void delete_ParameterAbstractionIter(long jarg1);
	public final static native long new_ParameterAbstractionVector();
	public final static native void delete_ParameterAbstractionVector(long jarg1);
	public final static native void ParameterAbstractionVector_push_back(long jarg1, long jarg2);
	public final static native int ParameterAbstractionVector_size(long jarg1);
	public final static native void ParameterAbstractionVector_clear(long jarg1);
	public final static native long ParameterAbstractionVector_createIter(long jarg1);
	/**
	 * IPRepositoryVector starts a group of vectors over repository and catalog types. These
	 * vectors have the same member list as the facet and port vectors above, so the same walking
	 * pattern applies.
	 */
	public final static native long IPRepositoryIter_next(long jarg1);
	public final static native boolean IPRepositoryIter_hasNext(long jarg1);
	public final static native void delete_IPRepositoryIter(long jarg1);
	public final static native long new_IPRepositoryVector();
	public final static native void delete_IPRepositoryVector(long jarg1);
	public final static native void IPRepositoryVector_push_back(long jarg1, long jarg2);
	public final static native int IPRepositoryVector_size(long jarg1);
	public final static native void IPRepositoryVector_clear(long jarg1);
	public final static native long IPRepositoryVector_createIter(long jarg1);
	public final static native long IPDataIter_next(long jarg1);
	public final static native boolean IPDataIter_hasNext(long jarg1);
	public final static native void delete_IPDataIter(long jarg1);
	public final static native long new_IPDataVector();
	public final static native void delete_IPDataVector(long jarg1);
	public final static native void IPDataVector_push_back(long jarg1, long jarg2);
	public final static native int IPDataVector_size(long jarg1);
	public final static native void IPDataVector_clear(long jarg1);
	public final static native long IPDataVector_createIter(long jarg1);
	public final static native long RepoBusDefIter_next(long jarg1);
	public final static native boolean RepoBusDefIter_hasNext(long jarg1);
	public final static native void delete_RepoBusDefIter(long jarg1);
	public final static native long new_RepoBusDefVector();
	public final static native void delete_RepoBusDefVector(long jarg1);
	public final static native void RepoBusDefVector_push_back(long jarg1, long jarg2);
	public final static native int RepoBusDefVector_size(long jarg1);
	public final static native void RepoBusDefVector_clear(long jarg1);
	public final static native long RepoBusDefVector_createIter(long jarg1);
	public final static native long RepoBusAbsIter_next(long jarg1);
	public final static native boolean RepoBusAbsIter_hasNext(long jarg1);
	public final static native void delete_RepoBusAbsIter(long jarg1);
	public final static native long new_RepoBusAbsVector();
	public final static native void delete_RepoBusAbsVector(long jarg1);
	public final static native void RepoBusAbsVector_push_back(long jarg1, long jarg2);
	public final static native int RepoBusAbsVector_size(long jarg1);
	public final static native void RepoBusAbsVector_clear(long jarg1);
	public final static native long RepoBusAbsVector_createIter(long jarg1);
	public final static native long RepoParamDefIter_next(long jarg1);
	public final static native boolean RepoParamDefIter_hasNext(long jarg1);
	public final static native void delete_RepoParamDefIter(long jarg1);
	public final static native long new_RepoParamDefVector();
	public final static native void delete_RepoParamDefVector(long jarg1);
	public final static native void RepoParamDefVector_push_back(long jarg1, long jarg2);
	public final static native int RepoParamDefVector_size(long jarg1);
	public final static native void RepoParamDefVector_clear(long jarg1);
	public final static native long RepoParamDefVector_createIter(long jarg1);
	/**
	 * The last of the vector and iterator families. Every family from FacetVector to
	 * RepoItemVector keeps the same member names, so a new family needs all nine declarations with
	 * matching names.
	 */
	public final static native long RepoItemIter_next(long jarg1);
	public final static native boolean RepoItemIter_hasNext(long jarg1);
	public final static native void delete_RepoItemIter(long jarg1);
	public final static native long new_RepoItemVector();
	public final static native void delete_RepoItemVector(long jarg1);
	public final static native void RepoItemVector_push_back(long jarg1, long jarg2);
	public final static native int RepoItemVector_size(long jarg1);
	public final static native void RepoItemVector_clear(long jarg1);
	public final static native long RepoItemVector_createIter(long jarg1);
	/**
	 * This is the parameterless form, and __SWIG_1 takes a handle instead. Both return a long, so
	 * nothing at the call site records which constructor produced a given handle.
	 */
	public final static native long new_RepoBusDef__SWIG_0();
	public final static native long new_RepoBusDef__SWIG_1(long jarg1);
	public final static native void delete_RepoBusDef(long jarg1);
	public final static native boolean RepoBusDef_isRepositoryBackbone(long jarg1);
	public final static native boolean RepoBusDef_supportsEditing(long jarg1);
	public final static native long new_RepoBusAbs__SWIG_0();
	public final static native long new_RepoBusAbs__SWIG_1(long jarg1);
	public final static native void delete_RepoBusAbs(long jarg1);
	public final static native long new_RepoParamDef__SWIG_0();
	public final static native long new_RepoParamDef__SWIG_1(long jarg1);
	public final static native void delete_RepoParamDef(long jarg1);
	public final static native long new_RepoComponent__SWIG_0();
	public final static native long new_RepoComponent__SWIG_1(long jarg1);
	public final static native void delete_RepoComponent(long jarg1);
	/**
	 * HACGRepoIPInst has the same two constructors and delete_ shape as RepoBusDef, RepoBusAbs,
	 * RepoParamDef and RepoComponent above it. Each has its own upcast near the end of the class.
	 */
	public final static native long new_HACGRepoIPInst__SWIG_0();
	public final static native long new_HACGRepoIPInst__SWIG_1(long jarg1);
	public final static native void delete_HACGRepoIPInst(long jarg1);
	/**
	 * Six int getters carrying the IPData_ scope in their names. Like the other constant getters
	 * they take no handle, so these codes are the same whichever IPData object a caller holds.
	 */
	public final static native int get_IPData_IPDATA_DCP_CACHE_OFF();
	public final static native int get_IPData_IPDATA_DCP_CACHE_PER_INSTNAME();
	public final static native int get_IPData_IPDATA_DCP_CACHE_PER_CONFIG();
	public final static native int get_IPData_IPDATA_AUTO_XDC_OFF();
	public final static native int get_IPData_IPDATA_AUTO_XDC_STATIC_PARAMS();
	public final static native int get_IPData_IPDATA_AUTO_XDC_DYN_PARAMS();
	public final static native boolean IPData_isRepositoryBackbone(long jarg1);
	public final static native boolean IPData_isRepositoryLegacyIP(long jarg1);
	public final static native boolean IPData_isAdvertisementIP(long jarg1);
	public final static native boolean IPData_isAddDontTouch(long jarg1);
	public final static native boolean IPData_isDebugCoreInfo(long jarg1);
	public final static native boolean IPData_isModuleRef(long jarg1);
	/**
	 * Takes a second handle and a flag besides the IPData handle, with descriptor (JJZ)Z. The
	 * boolean result is all Java receives from this call.
	 */
	public final static native boolean IPData_supportsCustomize(long jarg1, long jarg2, boolean jarg3);
	public final static native boolean IPData_hasIPGUI(long jarg1);
	/**
	 * The second argument is an int, not a handle. Passing a handle here compiles only with an
	 * explicit cast to int, which would discard its upper 32 bits.
	 */
	public final static native boolean IPData_supportsOutOfContextSynthesis(long jarg1, int jarg2);
	public final static native boolean IPData_supportsEditing(long jarg1);
	public final static native String IPData_getModelName(long jarg1);
	public final static native String IPData_getDisplayName(long jarg1);
	public final static native String IPData_getDisplayVendor(long jarg1);
	public final static native String IPData_getVendorDisplayName(long jarg1);
	public final static native String IPData_getVlnvVendor(long jarg1);
	public final static native long IPData_getCoreRevision(long jarg1);
	/**
	 * The has and get pairs that follow return a boolean and a String. What a get returns when its
	 * has partner is false, possibly null, is decided natively, and Java does not stop that call.
	 */
	public final static native boolean IPData_hasExamplePrecheckFile(long jarg1);
	public final static native String IPData_getExamplePrecheckFile(long jarg1);
	/**
	 * setRetainComponentIntegerPortType, just below, is the only IPData method with a set prefix.
	 * It writes the value this getter reads, and both take the same handle.
	 */
	public final static native boolean IPData_getRetainComponentIntegerPortType(long jarg1);
	public final static native void IPData_setRetainComponentIntegerPortType(long jarg1, boolean jarg2);
	public final static native boolean IPData_hasProductWebPage(long jarg1);
	public final static native String IPData_getProductWebpagePath(long jarg1);
	public final static native boolean IPData_hasAnswerRecord(long jarg1);
	public final static native String IPData_getAnswerRecordPath(long jarg1);
	public final static native boolean IPData_hasReadmeFile(long jarg1);
	public final static native String IPData_getReadmeFilePath(long jarg1);
	public final static native boolean IPData_hasDataSheet(long jarg1);
	public final static native String IPData_getDatasheetPath(long jarg1);
	public final static native boolean IPData_hasVersionInfo(long jarg1);
	public final static native String IPData_getVersionInfoPath(long jarg1);
	public final static native boolean IPData_hasProductGuide(long jarg1);
	public final static native String IPData_getProductGuide(long jarg1);
	public final static native boolean IPData_hasCatalogIcon(long jarg1);
	public final static native String IPData_getCatalogIconPath(long jarg1);
	public final static native boolean IPData_isLicensed(long jarg1);
	/**
	 * Returns void and takes a second handle. A get that returns nothing can deliver its result
	 * only by changing native state, such as the object behind jarg2, so the caller creates that
	 * object first and reads it afterwards.
	 */
	public final static native void IPData_getRequiredLicenseKeys(long jarg1, long jarg2);
	public final static native void IPData_getAllLicenseKeys(long jarg1, long jarg2);
	public final static native String IPData_getMaxRequiredLicenseLevel(long jarg1);
	public final static native boolean IPData_paymentRequired(long jarg1);
	public final static native boolean IPData_paymentRequiredAll(long jarg1);
	public final static native boolean IPData_requiresLicense(long jarg1);
	public final static native boolean IPData_isManuallyDisabled(long jarg1);
	public final static native boolean IPData_isActiveDuplicate(long jarg1);
	/**
	 * Combines both styles: the boolean comes back directly, while any duplicates can arrive only
	 * through the object behind the second handle.
	 */
	public final static native boolean IPData_getMyDuplicates(long jarg1, long jarg2);
	public final static native boolean IPData_isDuplicate(long jarg1);
	public final static native String IPData_getHiddenReason(long jarg1, long jarg2, boolean jarg3);
	public final static native boolean IPData_isNotValid(long jarg1);
	public final static native String IPData_getRepoPath(long jarg1);
	public final static native void IPData_getTaxonomy(long jarg1, long jarg2);
	/**
	 * Returns a String despite the is prefix, so it cannot be used directly as a Java condition.
	 * Test the returned text instead.
	 */
	public final static native String IPData_isHiddenWrtGui(long jarg1, long jarg2);
	public final static native boolean IPData_isHiddenNotLatestVersion(long jarg1, long jarg2);
	public final static native boolean IPData_isHiddenAdvertisementIP(long jarg1);
	public final static native boolean IPData_isHiddenHelperIP(long jarg1);
	public final static native boolean IPData_supportsPartAndNotHidden(long jarg1, long jarg2);
	public final static native boolean IPData_supportsNoParts(long jarg1);
	public final static native boolean IPData_supportsCurrentPlatform(long jarg1);
	public final static native void IPData_getSupportedFamiliesForGUI(long jarg1, long jarg2);
	/**
	 * Like getSupportedFamiliesForGUI and getSupportedSimulators, this returns void with a second
	 * handle. The extra boolean here can change what is written into that object.
	 */
	public final static native void IPData_getSupportedPartNames(long jarg1, long jarg2, boolean jarg3);
	public final static native void IPData_getSupportedSimulators(long jarg1, long jarg2);
	public final static native String IPData_getStatusForPart(long jarg1, long jarg2);
	public final static native boolean IPData_isAxiIP(long jarg1);
	public final static native void IPData_getInterfaces(long jarg1, long jarg2);
	public final static native boolean IPData_supportsRdiScriptCustomization(long jarg1);
	public final static native boolean IPData_supportsRdiXSpiceCustomization(long jarg1);
	public final static native boolean IPData_supportsRdiCustomization(long jarg1);
	public final static native boolean IPData_supportsRdiGeneration(long jarg1);
	/**
	 * Returns an int. getSupportsIPCacheAsString, just below, returns a String for the same
	 * handle, which makes the int the one to compare and the String the one to show.
	 * getSupportsAutoXDC and its AsString form follow the same split.
	 */
	public final static native int IPData_getSupportsIPCache(long jarg1);
	public final static native String IPData_getSupportsIPCacheAsString(long jarg1);
	public final static native int IPData_getSupportsAutoXDC(long jarg1);
	public final static native String IPData_getSupportsAutoXDCAsString(long jarg1);
	public final static native boolean IPData_supportsAutoSLRs(long jarg1);
	public final static native boolean IPData_getDeviceIndependentSynth(long jarg1);
	public final static native String IPData_getAdvertisementURL(long jarg1);
	public final static native boolean IPData_hasExampleDesignNoIpImport(long jarg1);
	public final static native boolean IPData_hasUseVivadoHLS(long jarg1);
	public final static native String IPData_getComponentXMLPath(long jarg1);
	public final static native boolean IPData_hasVivadoToolContext(long jarg1);
	public final static native boolean IPData_hasAppcoreSubcoreToolContext(long jarg1);
	public final static native boolean IPData_hasSysgenToolContext(long jarg1);
	public final static native boolean IPData_hasIPIToolContext(long jarg1);
	public final static native boolean IPData_supportsAppCore(long jarg1);
	public final static native boolean IPData_supportsIPIonly(long jarg1);
	public final static native boolean IPData_isSuperseded(long jarg1, long jarg2);
	public final static native boolean IPData_isSuppressedInGui(long jarg1, long jarg2);
	public final static native int get_ClientHDL();
	public final static native int get_ClientIPI();
	/**
	 * The three CMP_ codes are ints. That matches the int parameter of
	 * set_RepoFindOptions_compareType and the first parameter of new_RepoFindOptions.
	 */
	public final static native int get_CMP_REGEXP();
	public final static native int get_CMP_GLOB();
	public final static native int get_CMP_STRING();
	/**
	 * A field-style accessor pair that takes the options handle. The set returns void, so read
	 * back with get_RepoFindOptions_compareType to see what was stored.
	 */
	public final static native void set_RepoFindOptions_compareType(long jarg1, int jarg2);
	public final static native int get_RepoFindOptions_compareType(long jarg1);
	public final static native void set_RepoFindOptions_isCaseSensitive(long jarg1, boolean jarg2);
	public final static native boolean get_RepoFindOptions_isCaseSensitive(long jarg1);
	/**
	 * The descriptor is (IZ)J. The constructor takes the same two Java types as the accessor pairs
	 * above, int then boolean, so an options object can be fully built in one call.
	 */
	public final static native long new_RepoFindOptions(int jarg1, boolean jarg2);
	public final static native void delete_IPXCatalogInterface(long jarg1);
	/**
	 * IPXCatalogInterface_getAllBusDef and IPCatalogInterface_getAllBusDef share the descriptor
	 * (JJ)Z. A handle of the wrong catalog type compiles in either one.
	 */
	public final static native boolean IPXCatalogInterface_getAllBusDef(long jarg1, long jarg2);
	public final static native long new_IPCatalogInterface();
	public final static native void delete_IPCatalogInterface(long jarg1);
	public final static native long IPCatalogInterface_createIPDataIterator(long jarg1);
	public final static native boolean IPCatalogInterface_getAllBusDef(long jarg1, long jarg2);
	/**
	 * Eight REPO_ scope codes as ints. IPRepository_getScope returns an int, and
	 * IPRepositoryConfiguration_getRepositoryList and updateRepoScope take an int last. Compare
	 * against values fetched from these getters, not against literals.
	 */
	public final static native int get_IPRepository_REPO_USER();
	public final static native int get_IPRepository_REPO_PROJECT();
	public final static native int get_IPRepository_REPO_OUTPUTREPO();
	public final static native int get_IPRepository_REPO_XILINX();
	public final static native int get_IPRepository_REPO_SINGLEBACKBONE();
	public final static native int get_IPRepository_REPO_MODULE_REF();
	public final static native int get_IPRepository_REPO_LEGACY_IP();
	public final static native int get_IPRepository_REPO_UNKNOWN();
	public final static native int IPRepository_getScope(long jarg1);
	public final static native boolean IPRepository_isModuleRefRepo(long jarg1);
	public final static native String IPRepository_getRepositoryPath(long jarg1);
	public final static native long IPRepository_createIPDataIterator(long jarg1);
	public final static native void IPRepository_getAllIP(long jarg1, long jarg2);
	/**
	 * The descriptor is (JJLjava/lang/String;Z)J: two handles, then a String and a flag. The
	 * returned long is the only result. A long can never be null, so the value meaning "not found"
	 * is a native convention that must be checked before the result is used as a handle.
	 */
	public final static native long IPRepository_findIP(long jarg1, long jarg2, String jarg3, boolean jarg4);
	/**
	 * __SWIG_0 and __SWIG_1 have identical Java parameter lists (long, long) and the same result,
	 * so only the name chosen decides which native routine runs. A handle meant for the other
	 * variant compiles without any warning.
	 */
	public final static native boolean IPRepository_contains__SWIG_0(long jarg1, long jarg2);
	public final static native boolean IPRepository_contains__SWIG_1(long jarg1, long jarg2);
	public final static native boolean IPRepository_isValid(long jarg1);
	public final static native String IPRepository_getNotValidReason(long jarg1);
	public final static native void IPRepository_setAutoGenerateIndex(long jarg1, boolean jarg2);
	public final static native void delete_IPRepository(long jarg1);
	public final static native boolean IPRepository_addIPDataToList(long jarg1, long jarg2);
	public final static native boolean IPRepository_addBusDefToList(long jarg1, long jarg2);
	public final static native boolean IPRepository_copyBusDefList(long jarg1, long jarg2);
	/**
	 * Takes two Strings and no handle, so it works on native state the caller does not select. Its
	 * long result is checked like any other returned handle.
	 */
	public final static native long IPRepositoryManager_findVlnvByName(String jarg1, String jarg2);
	/**
	 * Returns void, so the list can come back only by filling the native object behind the second
	 * handle. The trailing int is passed through unchanged.
	 */
	public final static native void IPRepositoryConfiguration_getRepositoryList(long jarg1, long jarg2, int jarg3);
	public final static native void IPRepositoryConfiguration_updateRepoScope(long jarg1, long jarg2, int jarg3);
	public final static native void IPRepositoryConfiguration_getRepositories(long jarg1, long jarg2);
	public final static native boolean IPRepositoryConfiguration_loadAndRefreshModuleReferenceRepository(long jarg1);
	public final static native void IPRepositoryConfiguration_getBackboneRepositories(long jarg1, long jarg2);
	/**
	 * As with contains, two suffixes split a lookup keyed by String from one keyed by handle. Here
	 * the parameter types differ: (JLjava/lang/String;)J and (JJ)J.
	 */
	public final static native long IPRepositoryConfiguration_findRepository__SWIG_0(long jarg1, String jarg2);
	public final static native long IPRepositoryConfiguration_findRepository__SWIG_1(long jarg1, long jarg2);
	public final static native long IPRepositoryConfiguration_findRepoContainingDir(long jarg1, String jarg2);
	public final static native boolean IPRepositoryConfiguration_contains(long jarg1, long jarg2);
	public final static native boolean IPRepositoryConfiguration_isIPCatalogLoaded(long jarg1);
	public final static native boolean IPRepositoryConfiguration_isStale(long jarg1, boolean jarg2);
	public final static native boolean IPRepositoryConfiguration_areLegacyIPReposStale(long jarg1);
	public final static native void IPRepositoryConfiguration_updateLegacyIPRepos(long jarg1);
	/**
	 * Takes three handles and no String. The result is again a handle, with the native convention
	 * for "no match".
	 */
	public final static native long IPRepositoryConfiguration_findIPData(long jarg1, long jarg2, long jarg3);
	public final static native void IPRepositoryConfiguration_dump(long jarg1);
	public final static native void IPRepositoryConfiguration_dumpDebugData(long jarg1, long jarg2, boolean jarg3);
	public final static native void IPRepositoryConfiguration_dumpIPRepoList(long jarg1, boolean jarg2);
	/**
	 * The first of forty-one OBJTYPE_ codes, which end with OBJTYPE_ENUM_SIZE. Each is a method
	 * result, not a Java constant.
	 */
	public final static native int get_BaseObject_OBJTYPE_COMPONENT();
	public final static native int get_BaseObject_OBJTYPE_COMPONENT_INSTANCE();
	public final static native int get_BaseObject_OBJTYPE_PORT();
	public final static native int get_BaseObject_OBJTYPE_TLMPORT();
	public final static native int get_BaseObject_OBJTYPE_BUSIFC();
	public final static native int get_BaseObject_OBJTYPE_HDLPARAM();
	public final static native int get_BaseObject_OBJTYPE_USERPARAM();
	public final static native int get_BaseObject_OBJTYPE_BUSPARAM();
	public final static native int get_BaseObject_OBJTYPE_REGISTERPARAM();
	public final static native int get_BaseObject_OBJTYPE_SERVICEPARAM();
	public final static native int get_BaseObject_OBJTYPE_ADDRBLOCKPARAM();
	public final static native int get_BaseObject_OBJTYPE_ADDRSPACEPARAM();
	public final static native int get_BaseObject_OBJTYPE_GENERATORPARAM();
	public final static native int get_BaseObject_OBJTYPE_FILEGROUPPARAM();
	public final static native int get_BaseObject_OBJTYPE_CPUPARAM();
	public final static native int get_BaseObject_OBJTYPE_FILEGROUP();
	public final static native int get_BaseObject_OBJTYPE_FILE();
	public final static native int get_BaseObject_OBJTYPE_SUBCORE();
	public final static native int get_BaseObject_OBJTYPE_LIC_KEY();
	public final static native int get_BaseObject_OBJTYPE_FAMILY();
	public final static native int get_BaseObject_OBJTYPE_PORT_MAP();
	public final static native int get_BaseObject_OBJTYPE_PARAM_ABSMAP();
	public final static native int get_BaseObject_OBJTYPE_PARAM_MAP();
	public final static native int get_BaseObject_OBJTYPE_GENERATOR();
	public final static native int get_BaseObject_OBJTYPE_MEMMAP();
	public final static native int get_BaseObject_OBJTYPE_ADDRESSBLOCK();
	public final static native int get_BaseObject_OBJTYPE_SUBSPACEMAP();
	public final static native int get_BaseObject_OBJTYPE_ADDRESSSPACE();
	public final static native int get_BaseObject_OBJTYPE_SEGMENT();
	public final static native int get_BaseObject_OBJTYPE_CHANNEL();
	public final static native int get_BaseObject_OBJTYPE_CPU();
	public final static native int get_BaseObject_OBJTYPE_REGISTER();
	public final static native int get_BaseObject_OBJTYPE_FIELD();
	public final static native int get_BaseObject_OBJTYPE_BUSDEF();
	public final static native int get_BaseObject_OBJTYPE_ABSDEF();
	public final static native int get_BaseObject_OBJTYPE_ABSDEF_PORT();
	public final static native int get_BaseObject_OBJTYPE_PARAMDEF();
	public final static native int get_BaseObject_OBJTYPE_PARAMABS();
	public final static native int get_BaseObject_OBJTYPE_DESIGN();
	public final static native int get_BaseObject_OBJTYPE_COMP_INST();
	public final static native int get_BaseObject_OBJTYPE_ENUM_SIZE();
	public final static native void delete_BaseObject(long jarg1);
	/**
	 * assign takes a target handle, then a source handle, and returns a handle, with descriptor
	 * (JJ)J. Both are plain longs, so swapping them compiles and runs with the roles reversed.
	 */
	public final static native long BaseObject_assign(long jarg1, long jarg2);
	/**
	 * Returns an int. To branch on it, compare it with values read from the
	 * get_BaseObject_OBJTYPE_ getters. Those are method results, not compile-time constants, so a
	 * switch cannot list them as cases. An if-else chain, or a map from code to handler filled
	 * after the library loads, works instead.
	 */
	public final static native int BaseObject_getPackagerObjectType(long jarg1);
	/**
	 * The getTop* calls each take one handle and return another, so results can be chained, as in
	 * getTopFile(getTopParent(h)). Each step is its own native call, and each intermediate long
	 * must be valid before the next step runs.
	 */
	public final static native long BaseObject_getTopParent(long jarg1);
	public final static native long BaseObject_getTopFile(long jarg1);
	public final static native long BaseObject_getTopComponent(long jarg1);
	public final static native long BaseObject_getTopComponentDefinition(long jarg1);
	public final static native long BaseObject_getTopComponentInstance(long jarg1);
	public final static native String BaseObject_getName(long jarg1);
	public final static native String BaseObject_getDisplayName(long jarg1);
	public final static native String BaseObject_getTclIdName(long jarg1);
	public final static native boolean BaseObject_isReadOnly(long jarg1);
	public final static native void delete_ConfiguredObject(long jarg1);
	public final static native long ConfiguredObject_assign(long jarg1, long jarg2);
	public final static native void delete_EnabledObject(long jarg1);
	public final static native long EnabledObject_assign(long jarg1, long jarg2);
	public final static native boolean EnabledObject_equal(long jarg1, long jarg2);
	public final static native boolean EnabledObject_notEqual(long jarg1, long jarg2);
	/**
	 * Enablement settings are String get and set pairs, except the value, which is a boolean. Each
	 * setter returns void, so read back with the getter to confirm what was kept.
	 */
	public final static native String EnabledObject_getEnablementPresence(long jarg1);
	public final static native void EnabledObject_setEnablementPresence(long jarg1, String jarg2);
	public final static native String EnabledObject_getEnablementResolveType(long jarg1);
	public final static native void EnabledObject_setEnablementResolveType(long jarg1, String jarg2);
	public final static native boolean EnabledObject_getEnablementValue(long jarg1);
	public final static native void EnabledObject_setEnablementValue(long jarg1, boolean jarg2);
	public final static native String EnabledObject_getEnablementDependency(long jarg1);
	public final static native void EnabledObject_setEnablementDependency(long jarg1, String jarg2);
	public final static native String EnabledObject_getEnablementTclExpr(long jarg1);
	public final static native void EnabledObject_setEnablementTclExpr(long jarg1, String jarg2);
	public final static native String EnabledObject_getEnablementBasicExpr(long jarg1);
	public final static native void EnabledObject_setEnablementBasicExpr(long jarg1, String jarg2);
	public final static native void delete_TopFileObject(long jarg1);
	public final static native long TopFileObject_assign(long jarg1, long jarg2);
	public final static native long TopFileObject_getVLNV(long jarg1);
	public final static native void TopFileObject_setVLNV(long jarg1, long jarg2);
	public final static native String TopFileObject_getVendor(long jarg1);
	public final static native void TopFileObject_setVendor(long jarg1, String jarg2);
	public final static native String TopFileObject_getLibrary(long jarg1);
	public final static native void TopFileObject_setLibrary(long jarg1, String jarg2);
	public final static native String TopFileObject_getName(long jarg1);
	public final static native void TopFileObject_setName(long jarg1, String jarg2);
	public final static native String TopFileObject_getVersion(long jarg1);
	public final static native void TopFileObject_setVersion(long jarg1, String jarg2);
	public final static native String TopFileObject_getDescription(long jarg1);
	public final static native void TopFileObject_setDescription(long jarg1, String jarg2);
	public final static native String TopFileObject_getXmlDirName(long jarg1);
	public final static native String TopFileObject_getXmlFileName(long jarg1);
	public final static native String TopFileObject_getTclIdName(long jarg1);
	/**
	 * Five read forms. __SWIG_0 to __SWIG_3 take a String and then three, two, one or no booleans,
	 * each dropping the last flag of the form before it. __SWIG_4 takes no String but three
	 * booleans. When fewer flags are passed, the native side decides the ones left out.
	 */
	public final static native boolean TopFileObject_read__SWIG_0(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
	public final static native boolean TopFileObject_read__SWIG_1(long jarg1, String jarg2, boolean jarg3, boolean jarg4);
	public final static native boolean TopFileObject_read__SWIG_2(long jarg1, String jarg2, boolean jarg3);
	public final static native boolean TopFileObject_read__SWIG_3(long jarg1, String jarg2);
	public final static native boolean TopFileObject_read__SWIG_4(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
	/**
	 * Takes two Strings after the handle, in the order the native routine expects. Both are
	 * String, so swapping them compiles.
	 */
	public final static native boolean TopFileObject_readFromZipFile(long jarg1, String jarg2, String jarg3);
	/**
	 * The three write forms take no flag, one flag or three flags, and there is no two-flag form.
	 * A caller that needs to set the second flag must supply all three.
	 */
	public final static native boolean TopFileObject_write__SWIG_0(long jarg1);
	public final static native boolean TopFileObject_write__SWIG_1(long jarg1, boolean jarg2);
	public final static native boolean TopFileObject_write__SWIG_2(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);

  /**
   * Returns void and takes a second handle, so findings can only land in the object behind jarg2.
   * checkIntegrity, two lines down, instead returns its answer as a boolean.
   */
  public static final native void TopFileObject_checkContent(long jarg1, long jarg2);
  public static final native boolean TopFileObject_getDirty(long jarg1);
  public static final native boolean TopFileObject_checkIntegrity(long jarg1);
  /**
   * Pairs an int selector with a handle result. A negative or unexpected int reaches native code
   * as given, and what comes back in that case is decided natively.
   */
  public static final native long TopFileObject_getMessageHandle(long jarg1, int jarg2);

  // Facet
  public static final native void set_Facet_UNKNOWN(long jarg1);    
  /**
   * Paired with set_Facet_UNKNOWN, which takes a long and no owner handle. Both act on a single
   * native value chosen only by name, so a set affects every later get by any caller in the
   * process.
   */
  public static final native long get_Facet_UNKNOWN();    
  /**
   * Facet_equals and Facet_equal share the descriptor (JJ)Z but bind to different symbols,
   * Facet_1equals and Facet_1equal after the prefix. Code must pick one name and should not assume
   * the two give the same answer.
   */
  public static final native boolean Facet_equals(long jarg1, long jarg2);
  public static final native boolean Facet_equal(long jarg1, long jarg2);
  public static final native boolean Facet_notEqual(long jarg1, long jarg2);    
  public static final native String Facet_getName(long jarg1);    
  public static final native String Facet_getDisplayName(long jarg1);    
  public static final native String Facet_getDescription(long jarg1);    
  public static final native int Facet_getType(long jarg1);    
  public static final native boolean Facet_isCoreGenOnly(long jarg1);    
  public static final native boolean Facet_hasSet(long jarg1);    
  public static final native boolean Facet_hasValidValues(long jarg1);    
  /**
   * Test hasDefaultValue before calling getDefaultValue, and hasValidValues before calling
   * getValidValues. What a get returns when its has is false is decided natively.
   */
  public static final native boolean Facet_hasDefaultValue(long jarg1);    
  public static final native String Facet_getDefaultValue(long jarg1);    
  /**
   * Returns a handle, not a String as getDefaultValue does. The values behind it are reached
   * through further native calls on that handle.
   */
  public static final native long Facet_getValidValues(long jarg1);    

  
 // $$ Facets
  public static final native long new_ComponentDefinitionFacets();
  /**
   * The constructor and delete_ pass a handle, yet none of the static accessors below takes one.
   * get_ComponentDefinitionFacets_NAME() cannot depend on which instance
   * new_ComponentDefinitionFacets returned, so these values are shared rather than per instance.
   */
  public static final native void delete_ComponentDefinitionFacets(long jarg1);

  /**
   * Setters in this family take the new value as a long and no owner handle. A write here replaces
   * the value that every later caller of get_ComponentDefinitionFacets_EXISTENCE sees.
   */
  public static final native void set_ComponentDefinitionFacets_EXISTENCE(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_EXISTENCE();    
  public static final native void set_ComponentDefinitionFacets_NAME(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_NAME();    
  public static final native void set_ComponentDefinitionFacets_LIBRARY(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_LIBRARY();    
  public static final native void set_ComponentDefinitionFacets_VLNV(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_VLNV();    
  public static final native void set_ComponentDefinitionFacets_DESCRIPTION(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_DESCRIPTION();    
  public static final native void set_ComponentDefinitionFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_DISPLAY_NAME();    
  public static final native void set_ComponentDefinitionFacets_CLASS(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_CLASS();    
  /**
   * From VENDOR to COMPANY_URL only get_ methods are declared, so these facet values can be read
   * from Java but not replaced from here.
   */
  public static final native long get_ComponentDefinitionFacets_VENDOR();    
  public static final native long get_ComponentDefinitionFacets_VERSION();    
  public static final native long get_ComponentDefinitionFacets_CORE_REVISION();    
  public static final native long get_ComponentDefinitionFacets_XILINX_VERSION();    
  public static final native long get_ComponentDefinitionFacets_ROOT_DIRECTORY();    
  public static final native long get_ComponentDefinitionFacets_XML_FILE_NAME();    
  public static final native long get_ComponentDefinitionFacets_CREATION_DATE_TIME();    
  public static final native long get_ComponentDefinitionFacets_PAYMENT_REQUIRED();    
  public static final native long get_ComponentDefinitionFacets_VENDOR_DISPLAY_NAME();
  public static final native long get_ComponentDefinitionFacets_COMPANY_URL();

  /**
   * ComponentInstanceFacets has the same seven setter and getter pairs as the start of
   * ComponentDefinitionFacets, EXISTENCE through CLASS, and stops there.
   */
  public static final native long new_ComponentInstanceFacets();
  public static final native void delete_ComponentInstanceFacets(long jarg1);

  public static final native void set_ComponentInstanceFacets_EXISTENCE(long jarg1);    
  public static final native long get_ComponentInstanceFacets_EXISTENCE();    
  public static final native void set_ComponentInstanceFacets_NAME(long jarg1);    
  public static final native long get_ComponentInstanceFacets_NAME();    
  public static final native void set_ComponentInstanceFacets_LIBRARY(long jarg1);    
  public static final native long get_ComponentInstanceFacets_LIBRARY();    
  public static final native void set_ComponentInstanceFacets_VLNV(long jarg1);    
  public static final native long get_ComponentInstanceFacets_VLNV();    
  public static final native void set_ComponentInstanceFacets_DESCRIPTION(long jarg1);    
  public static final native long get_ComponentInstanceFacets_DESCRIPTION();    
  public static final native void set_ComponentInstanceFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_ComponentInstanceFacets_DISPLAY_NAME();    
  public static final native void set_ComponentInstanceFacets_CLASS(long jarg1);    
  public static final native long get_ComponentInstanceFacets_CLASS();    

  public static final native long new_FileFacets();
  public static final native void delete_FileFacets(long jarg1);

  /**
   * FileFacets has pairs for EXISTENCE, NAME, TYPE, DESCRIPTION and CLASS. The eleven names after
   * CLASS, IS_INCLUDE through NETLIST_SIMULATION, are get-only.
   */
  public static final native void set_FileFacets_EXISTENCE(long jarg1);    
  public static final native long get_FileFacets_EXISTENCE();    
  public static final native void set_FileFacets_NAME(long jarg1);    
  public static final native long get_FileFacets_NAME();    
  public static final native void set_FileFacets_TYPE(long jarg1);    
  public static final native long get_FileFacets_TYPE();    
  public static final native void set_FileFacets_DESCRIPTION(long jarg1);    
  public static final native long get_FileFacets_DESCRIPTION();    
  public static final native void set_FileFacets_CLASS(long jarg1);    
  public static final native long get_FileFacets_CLASS();    
  public static final native long get_FileFacets_IS_INCLUDE();    
  public static final native long get_FileFacets_DEPENDENCY();    
  public static final native long get_FileFacets_EXPORTED_NAMES();    
  public static final native long get_FileFacets_PROCESSING_ORDER();    
  public static final native long get_FileFacets_USED_IN();    
  public static final native long get_FileFacets_USED_IN_CONSTANT();    
  public static final native long get_FileFacets_SCOPED_TO_REF();    
  public static final native long get_FileFacets_SCOPED_TO_CELLS();    
  public static final native long get_FileFacets_XGUI_VERSION(); 
  public static final native long get_FileFacets_FILE_GROUP_NAME();
  public static final native long get_FileFacets_NETLIST_SIMULATION();

  
  public static final native long new_SubcoreFacets();
  public static final native void delete_SubcoreFacets(long jarg1);

  /**
   * SubcoreFacets has three pairs only: EXISTENCE, NAME and CLASS.
   */
  public static final native void set_SubcoreFacets_EXISTENCE(long jarg1);    
  public static final native long get_SubcoreFacets_EXISTENCE();    
  public static final native void set_SubcoreFacets_NAME(long jarg1);    
  public static final native long get_SubcoreFacets_NAME();    
  public static final native void set_SubcoreFacets_CLASS(long jarg1);    
  public static final native long get_SubcoreFacets_CLASS();    

  /**
   * FileGroupFacets follows the same static pattern. Its first four names have pairs, and the last
   * four, LANGUAGE through COMPONENT_SUBCORES, are get-only.
   */
  public static final native void set_FileGroupFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_FileGroupFacets_DISPLAY_NAME();    
  public static final native void set_FileGroupFacets_DESCRIPTION(long jarg1);    
  public static final native long get_FileGroupFacets_DESCRIPTION();    
  public static final native void set_FileGroupFacets_TYPE(long jarg1);    
  public static final native long get_FileGroupFacets_TYPE();    
  public static final native void set_FileGroupFacets_CLASS(long jarg1);    
  public static final native long get_FileGroupFacets_CLASS();    
  public static final native long get_FileGroupFacets_LANGUAGE();    
  public static final native long get_FileGroupFacets_ENV_IDS();    
  public static final native long get_FileGroupFacets_DEPENDENCY();    
  public static final native long get_FileGroupFacets_COMPONENT_SUBCORES();

  public static final native long new_FileGroupParameterFacets();
  public static final native void delete_FileGroupParameterFacets(long jarg1);
  
  /**
   * FileGroupParameterFacets has a setter for every one of its twenty-four names, so each can be
   * both read and replaced from Java.
   */
  public static final native void set_FileGroupParameterFacets_EXISTENCE(long jarg1);
  public static final native long get_FileGroupParameterFacets_EXISTENCE();
  public static final native void set_FileGroupParameterFacets_CONFIG_GROUPS(long jarg1);
  public static final native long get_FileGroupParameterFacets_CONFIG_GROUPS();
  public static final native void set_FileGroupParameterFacets_DESCRIPTION(long jarg1);
  public static final native long get_FileGroupParameterFacets_DESCRIPTION();
  public static final native void set_FileGroupParameterFacets_DISPLAY_NAME(long jarg1);
  public static final native long get_FileGroupParameterFacets_DISPLAY_NAME();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_PRESENCE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_PRESENCE();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_VALUE();
  public static final native void set_FileGroupParameterFacets_NAME(long jarg1);
  public static final native long get_FileGroupParameterFacets_NAME();
  public static final native void set_FileGroupParameterFacets_IPXACT_ID(long jarg1);
  public static final native long get_FileGroupParameterFacets_IPXACT_ID();
  public static final native void set_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH();
  public static final native void set_FileGroupParameterFacets_VALUE_DEPENDENCY(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_DEPENDENCY();
  public static final native void set_FileGroupParameterFacets_VALUE_FORMAT(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_FORMAT();
  public static final native void set_FileGroupParameterFacets_VALUE_RESOLVE_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_RESOLVE_TYPE();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_LIST(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_LIST();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_TYPE();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR();
  public static final native void set_FileGroupParameterFacets_VALUE_TCL_EXPR(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_TCL_EXPR();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
  public static final native void set_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
  public static final native void set_FileGroupParameterFacets_CLASS(long jarg1);
  public static final native long get_FileGroupParameterFacets_CLASS();
  
  /**
   * HdlParameterFacets repeats the FileGroupParameterFacets list with ORDER added, twenty-five
   * pairs in all.
   */
  public static final native long new_HdlParameterFacets();
  public static final native void delete_HdlParameterFacets(long jarg1);
  
  public static final native void set_HdlParameterFacets_EXISTENCE(long jarg1);
  public static final native long get_HdlParameterFacets_EXISTENCE();
  public static final native void set_HdlParameterFacets_CONFIG_GROUPS(long jarg1);
  public static final native long get_HdlParameterFacets_CONFIG_GROUPS();
  public static final native void set_HdlParameterFacets_DESCRIPTION(long jarg1);
  public static final native long get_HdlParameterFacets_DESCRIPTION();
  public static final native void set_HdlParameterFacets_DISPLAY_NAME(long jarg1);
  public static final native long get_HdlParameterFacets_DISPLAY_NAME();
  public static final native void set_HdlParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_HdlParameterFacets_ENABLEMENT_PRESENCE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_PRESENCE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_VALUE();
  public static final native void set_HdlParameterFacets_NAME(long jarg1);
  public static final native long get_HdlParameterFacets_NAME();
  public static final native void set_HdlParameterFacets_IPXACT_ID(long jarg1);
  public static final native long get_HdlParameterFacets_IPXACT_ID();
  public static final native void set_HdlParameterFacets_ORDER(long jarg1);
  public static final native long get_HdlParameterFacets_ORDER();
  public static final native void set_HdlParameterFacets_VALUE_BIT_STRING_LENGTH(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_BIT_STRING_LENGTH();
  public static final native void set_HdlParameterFacets_VALUE_DEPENDENCY(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_DEPENDENCY();
  public static final native void set_HdlParameterFacets_VALUE_FORMAT(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_FORMAT();
  public static final native void set_HdlParameterFacets_VALUE_RESOLVE_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_RESOLVE_TYPE();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_LIST(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_LIST();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_PAIRS(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_PAIRS();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_TYPE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_TCL_EXPR(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_TCL_EXPR();
  public static final native void set_HdlParameterFacets_VALUE_TCL_EXPR(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_TCL_EXPR();
  public static final native void set_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
  public static final native void set_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
  public static final native void set_HdlParameterFacets_CLASS(long jarg1);
  public static final native long get_HdlParameterFacets_CLASS();

  /**
   * PortFacets declares setters only for DESCRIPTION, DIRECTION, DISPLAY_NAME, the four
   * ENABLEMENT_ names and CLASS. Every other name, from ACCESS_HANDLE to IS_VECTOR, is get-only.
   */
  public static final native void set_PortFacets_DESCRIPTION(long jarg1);    
  public static final native long get_PortFacets_DESCRIPTION();    
  public static final native void set_PortFacets_DIRECTION(long jarg1);    
  public static final native long get_PortFacets_DIRECTION();    
  public static final native void set_PortFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_PortFacets_DISPLAY_NAME();    
  public static final native long get_PortFacets_ACCESS_HANDLE();    
  public static final native long get_PortFacets_ACCESS_TYPE();    
  public static final native long get_PortFacets_BUFFER_TYPE();    
  public static final native long get_PortFacets_DRIVER_VALUE();    
  public static final native long get_PortFacets_DRIVER_VALUE_FORMAT();    
  public static final native long get_PortFacets_DRIVER_VALUE_BIT_STRING_LENGTH();    
  public static final native long get_PortFacets_DRIVER_VALUE_RESOLVE_TYPE();    
  public static final native long get_PortFacets_DRIVER_VALUE_DEPENDENCY();    
  public static final native long get_PortFacets_ENDIANNESS();    
  
  public static final native long get_PortFacets_SAMPLE_RATE();    
  public static final native long get_PortFacets_LATENCY();    

  public static final native long get_PortFacets_SIZE_DESCRIPTION();    
  public static final native long get_PortFacets_SIZE_LEFT_DEPENDENCY();   
  public static final native long get_PortFacets_SIZE_LEFT_RESOLVE_TYPE();   
  public static final native long get_PortFacets_SIZE_LEFT_FORMAT_TYPE();   
  public static final native long get_PortFacets_SIZE_LEFT_BIT_STRING_LENGTH();   
  public static final native long get_PortFacets_SIZE_RIGHT();    
  public static final native long get_PortFacets_SIZE_RIGHT_RESOLVE_TYPE();   
  public static final native long get_PortFacets_SIZE_RIGHT_FORMAT_TYPE();   
  public static final native long get_PortFacets_SIZE_RIGHT_BIT_STRING_LENGTH();   

  public static final native long get_PortFacets_TYPE_DEFINITION();    
  public static final native long get_PortFacets_VIEW_NAME_REFS();    
  public static final native long get_PortFacets_IS_VECTOR();    
  
  public static final native void set_PortFacets_ENABLEMENT_DEPENDENCY(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_DEPENDENCY();    
  public static final native void set_PortFacets_ENABLEMENT_PRESENCE(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_PRESENCE();    
  public static final native void set_PortFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_RESOLVE_TYPE();    
  public static final native void set_PortFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_PortFacets_ENABLEMENT_VALUE();    
  
  public static final native void set_PortFacets_CLASS(long jarg1);    
  public static final native long get_PortFacets_CLASS();    

  /**
   * HACGPTlmPortFacets has new_ and delete_ and pairs all sixteen of its names with setters.
   */
  public static final native long new_HACGPTlmPortFacets();
  public static final native void delete_HACGPTlmPortFacets(long jarg1);
  public static final native void set_HACGPTlmPortFacets_EXISTENCE(long jarg1);            
  public static final native long get_HACGPTlmPortFacets_EXISTENCE();
  public static final native void set_HACGPTlmPortFacets_DESCRIPTION(long jarg1);           
  public static final native long get_HACGPTlmPortFacets_DESCRIPTION();
  public static final native void set_HACGPTlmPortFacets_DISPLAY_NAME(long jarg1);          
  public static final native long get_HACGPTlmPortFacets_DISPLAY_NAME();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY(long jarg1); 
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_PRESENCE(long jarg1);   
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_PRESENCE();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_VALUE(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_VALUE();
  public static final native void set_HACGPTlmPortFacets_NAME(long jarg1);                  
  public static final native long get_HACGPTlmPortFacets_NAME();
  public static final native void set_HACGPTlmPortFacets_MAX_CONNECTIONS(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_MAX_CONNECTIONS();
  public static final native void set_HACGPTlmPortFacets_MIN_CONNECTIONS(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_MIN_CONNECTIONS();
  public static final native void set_HACGPTlmPortFacets_SERVICE_INITIATIVE(long jarg1);    
  public static final native long get_HACGPTlmPortFacets_SERVICE_INITIATIVE();
  public static final native void set_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS(long jarg1);
  public static final native long get_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS();
  public static final native void set_HACGPTlmPortFacets_SERVICE_TYPE_NAME(long jarg1);     
  public static final native long get_HACGPTlmPortFacets_SERVICE_TYPE_NAME();
  public static final native void set_HACGPTlmPortFacets_TYPE_DEFINITIONS(long jarg1);      
  public static final native long get_HACGPTlmPortFacets_TYPE_DEFINITIONS();
  public static final native void set_HACGPTlmPortFacets_TYPE_NAME(long jarg1);             
  public static final native long get_HACGPTlmPortFacets_TYPE_NAME();
  public static final native void set_HACGPTlmPortFacets_CLASS(long jarg1);                 
  public static final native long get_HACGPTlmPortFacets_CLASS();


  /**
   * UserParameterFacets has setters for the four ENABLEMENT_ names and CLASS only. The twelve
   * names after CLASS, VALUE_DEPENDENCY through PARAMETER_TYPES, are read-only here.
   */
  public static final native void set_UserParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_DEPENDENCY();    
  public static final native void set_UserParameterFacets_ENABLEMENT_PRESENCE(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_PRESENCE();    
  public static final native void set_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE();

	/**
	 * The parameter is named value here instead of jarg1. JNI binds by method name and descriptor,
	 * not by parameter names, so the rename leaves linking unchanged and the descriptor is still
	 * (J)V.
	 */
	public final static native void set_UserParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_UserParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_UserParameterFacets_CLASS(long value);
	public final static native long get_UserParameterFacets_CLASS();
	public final static native long get_UserParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_UserParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_UserParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_UserParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_UserParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_UserParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native long get_UserParameterFacets_IPXACT_ID();
	public final static native long get_UserParameterFacets_CONFIG_GROUPS();
	public final static native long get_UserParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_UserParameterFacets_VALUE_VALIDATION_TYPE();
	public final static native long get_UserParameterFacets_ORDER();
	public final static native long get_UserParameterFacets_PARAMETER_TYPES();

	/**
	 * The parameter of delete_ is named handle. As with the other Facets types, the four static
	 * pairs that follow take no such handle.
	 */
	public final static native long new_LicenseKeyFacets();
	public final static native void delete_LicenseKeyFacets(long handle);
	public final static native void set_LicenseKeyFacets_EXISTENCE(long value);
	public final static native long get_LicenseKeyFacets_EXISTENCE();
	public final static native void set_LicenseKeyFacets_NAME(long value);
	public final static native long get_LicenseKeyFacets_NAME();
	public final static native void set_LicenseKeyFacets_DESCRIPTION(long value);
	public final static native long get_LicenseKeyFacets_DESCRIPTION();
	public final static native void set_LicenseKeyFacets_CLASS(long value);
	public final static native long get_LicenseKeyFacets_CLASS();

	/**
	 * BusInterfaceFacets has setters for its first nine names, EXISTENCE through CLASS. All the
	 * later names are get-only.
	 */
	public final static native long new_BusInterfaceFacets();
	public final static native void delete_BusInterfaceFacets(long handle);
	public final static native void set_BusInterfaceFacets_EXISTENCE(long value);
	public final static native long get_BusInterfaceFacets_EXISTENCE();
	public final static native void set_BusInterfaceFacets_NAME(long value);
	public final static native long get_BusInterfaceFacets_NAME();
	public final static native void set_BusInterfaceFacets_DISPLAY_NAME(long value);
	public final static native long get_BusInterfaceFacets_DISPLAY_NAME();
	public final static native void set_BusInterfaceFacets_DESCRIPTION(long value);
	public final static native long get_BusInterfaceFacets_DESCRIPTION();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_PRESENCE();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_VALUE();
	public final static native void set_BusInterfaceFacets_CLASS(long value);
	public final static native long get_BusInterfaceFacets_CLASS();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VENDOR();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_LIBRARY();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_NAME();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VERSION();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VLNV();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VENDOR();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_LIBRARY();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_NAME();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VERSION();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VLNV();
	public final static native long get_BusInterfaceFacets_MASTER_ADDRESS_SPACE_REF();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_FORMAT();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_BIT_STRING_LENGTH();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_RESOLVE_TYPE();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_DEPENDENCY();
	public final static native long get_BusInterfaceFacets_SLAVE_MEMORY_MAP_REF();
	public final static native long get_BusInterfaceFacets_MONITOR_INTERFACE_MODE();
	public final static native long get_BusInterfaceFacets_MONITOR_GROUP();
	public final static native long get_BusInterfaceFacets_SLAVE_BRIDGES();
	public final static native long get_BusInterfaceFacets_CONNECTION_REQUIRED();
	public final static native long get_BusInterfaceFacets_ENDIANNESS();
	public final static native long get_BusInterfaceFacets_IS_DECLARATION();

	/**
	 * BusParameterFacets has nine settable names, EXISTENCE through CLASS, then read-only names
	 * starting at CONFIG_GROUPS. The blank lines between groups mean nothing for binding.
	 */
	public final static native void set_BusParameterFacets_EXISTENCE(long value);
	public final static native long get_BusParameterFacets_EXISTENCE();
	public final static native void set_BusParameterFacets_DESCRIPTION(long value);
	public final static native long get_BusParameterFacets_DESCRIPTION();
	public final static native void set_BusParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_BusParameterFacets_DISPLAY_NAME();
	public final static native void set_BusParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_BusParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_BusParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_BusParameterFacets_NAME(long value);
	public final static native long get_BusParameterFacets_NAME();
	public final static native void set_BusParameterFacets_CLASS(long value);
	public final static native long get_BusParameterFacets_CLASS();
	public final static native long get_BusParameterFacets_CONFIG_GROUPS();

	public final static native long get_BusParameterFacets_IPXACT_ID();
	public final static native long get_BusParameterFacets_USAGE();
	public final static native long get_BusParameterFacets_ORDER();
	public final static native long get_BusParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native long get_BusParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_BusParameterFacets_VALUE_FORMAT();
	public final static native long get_BusParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_BusParameterFacets_VALUE_SOURCE();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_LIST();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_TYPE();

	public final static native long get_BusParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_BusParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_BusParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_BusParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native long get_BusParameterFacets_PARAMETER_TYPES();

	/**
	 * PortMapFacets has only EXISTENCE and CLASS, and both are settable.
	 */
	public final static native long new_PortMapFacets();
	public final static native void delete_PortMapFacets(long handle);
	public final static native void set_PortMapFacets_EXISTENCE(long value);
	public final static native long get_PortMapFacets_EXISTENCE();
	public final static native void set_PortMapFacets_CLASS(long value);
	public final static native long get_PortMapFacets_CLASS();

	/**
	 * GeneratorParameterFacets, like HdlParameterFacets, pairs all twenty-five of its names with
	 * setters, ORDER included.
	 */
	public final static native long new_GeneratorParameterFacets();
	public final static native void delete_GeneratorParameterFacets(long handle);
	public final static native void set_GeneratorParameterFacets_EXISTENCE(long value);
	public final static native long get_GeneratorParameterFacets_EXISTENCE();
	public final static native void set_GeneratorParameterFacets_CONFIG_GROUPS(long value);
	public final static native long get_GeneratorParameterFacets_CONFIG_GROUPS();

	public final static native void set_GeneratorParameterFacets_DESCRIPTION(long value);
	public final static native long get_GeneratorParameterFacets_DESCRIPTION();
	public final static native void set_GeneratorParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_GeneratorParameterFacets_DISPLAY_NAME();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_GeneratorParameterFacets_NAME(long value);
	public final static native long get_GeneratorParameterFacets_NAME();
	public final static native void set_GeneratorParameterFacets_IPXACT_ID(long value);
	public final static native long get_GeneratorParameterFacets_IPXACT_ID();

	public final static native void set_GeneratorParameterFacets_ORDER(long value);
	public final static native long get_GeneratorParameterFacets_ORDER();
	public final static native void set_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native void set_GeneratorParameterFacets_VALUE_DEPENDENCY(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_DEPENDENCY();
	public final static native void set_GeneratorParameterFacets_VALUE_FORMAT(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_FORMAT();
	public final static native void set_GeneratorParameterFacets_VALUE_RESOLVE_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_LIST(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_LIST();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_TYPE();

	public final static native void set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native void set_GeneratorParameterFacets_VALUE_TCL_EXPR(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_TCL_EXPR();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native void set_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native void set_GeneratorParameterFacets_CLASS(long value);
	public final static native long get_GeneratorParameterFacets_CLASS();

	/**
	 * RegisterParameterFacets has nine settable names, EXISTENCE through CLASS, followed by twelve
	 * get-only ones.
	 */
	public final static native long new_RegisterParameterFacets();
	public final static native void delete_RegisterParameterFacets(long handle);
	public final static native void set_RegisterParameterFacets_EXISTENCE(long value);
	public final static native long get_RegisterParameterFacets_EXISTENCE();
	public final static native void set_RegisterParameterFacets_DESCRIPTION(long value);
	public final static native long get_RegisterParameterFacets_DESCRIPTION();
	public final static native void set_RegisterParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_RegisterParameterFacets_DISPLAY_NAME();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_RegisterParameterFacets_NAME(long value);
	public final static native long get_RegisterParameterFacets_NAME();
	public final static native void set_RegisterParameterFacets_CLASS(long value);
	public final static native long get_RegisterParameterFacets_CLASS();
	public final static native long get_RegisterParameterFacets_CONFIG_GROUPS();
	public final static native long get_RegisterParameterFacets_IPXACT_ID();
	public final static native long get_RegisterParameterFacets_ORDER();
	public final static native long get_RegisterParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native long get_RegisterParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_RegisterParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_RegisterParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_RegisterParameterFacets_VALUE_VALIDATION_TYPE();
	public final static native long get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_RegisterParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_RegisterParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();

	/**
	 * HACGPServiceParameterFacets, like GeneratorParameterFacets, has setters for all twenty-five
	 * of its names.
	 */
	public final static native long new_HACGPServiceParameterFacets();
	public final static native void delete_HACGPServiceParameterFacets(long handle);
	public final static native void set_HACGPServiceParameterFacets_EXISTENCE(long value);
	public final static native long get_HACGPServiceParameterFacets_EXISTENCE();
	public final static native void set_HACGPServiceParameterFacets_CONFIG_GROUPS(long value);
	public final static native long get_HACGPServiceParameterFacets_CONFIG_GROUPS();

	public final static native void set_HACGPServiceParameterFacets_DESCRIPTION(long value);
	public final static native long get_HACGPServiceParameterFacets_DESCRIPTION();
	public final static native void set_HACGPServiceParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_HACGPServiceParameterFacets_DISPLAY_NAME();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_HACGPServiceParameterFacets_NAME(long value);
	public final static native long get_HACGPServiceParameterFacets_NAME();
	public final static native void set_HACGPServiceParameterFacets_IPXACT_ID(long value);
	public final static native long get_HACGPServiceParameterFacets_IPXACT_ID();

	public final static native void set_HACGPServiceParameterFacets_ORDER(long value);
	public final static native long get_HACGPServiceParameterFacets_ORDER();
	public final static native void set_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native void set_HACGPServiceParameterFacets_VALUE_DEPENDENCY(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_DEPENDENCY();
	public final static native void set_HACGPServiceParameterFacets_VALUE_FORMAT(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_FORMAT();
	public final static native void set_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE();

	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native void set_HACGPServiceParameterFacets_VALUE_TCL_EXPR(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_TCL_EXPR();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native void set_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native void set_HACGPServiceParameterFacets_CLASS(long value);
	public final static native long get_HACGPServiceParameterFacets_CLASS();

	/**
	 * AddressBlockParameterFacets has five settable names, the four ENABLEMENT_ ones and CLASS.
	 * The names from VALUE_DEPENDENCY to PARAMETER_TYPES are get-only.
	 */
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_AddressBlockParameterFacets_CLASS(long value);
	public final static native long get_AddressBlockParameterFacets_CLASS();
	public final static native long get_AddressBlockParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_AddressBlockParameterFacets_VALUE_FORMAT();

    public static final native long get_AddressBlockParameterFacets_VALUE_RESOLVE_TYPE();
    public static final native long get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR();
    public static final native long get_AddressBlockParameterFacets_VALUE_TCL_EXPR();
    public static final native long get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressBlockParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressBlockParameterFacets_IPXACT_ID();
    public static final native long get_AddressBlockParameterFacets_CONFIG_GROUPS();
    public static final native long get_AddressBlockParameterFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_LIST();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_PAIRS();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_TYPE();
    public static final native long get_AddressBlockParameterFacets_ORDER();
    public static final native long get_AddressBlockParameterFacets_PARAMETER_TYPES();
    /**
     * AddressSpaceParameterFacets follows the same split: the four ENABLEMENT_ names and CLASS are
     * settable, and everything after them is get-only.
     */
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressSpaceParameterFacets_CLASS(long value);
    public static final native long get_AddressSpaceParameterFacets_CLASS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_DEPENDENCY();
    public static final native long get_AddressSpaceParameterFacets_VALUE_RESOLVE_TYPE();
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR();
    public static final native long get_AddressSpaceParameterFacets_VALUE_TCL_EXPR();
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressSpaceParameterFacets_IPXACT_ID();
    public static final native long get_AddressSpaceParameterFacets_CONFIG_GROUPS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceParameterFacets_VALUE_FORMAT();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_LIST();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_PAIRS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_TYPE();
    /**
     * In SegmentFacets only CLASS is settable. The ADDRESS_OFFSET_ and RANGE_ names are read-only.
     */
    public static final native void set_SegmentFacets_CLASS(long value);
    public static final native long get_SegmentFacets_CLASS();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_FORMAT();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_BIT_STRING_LENGTH();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_RESOLVE_TYPE();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_DEPENDENCY();
    public static final native long get_SegmentFacets_RANGE_FORMAT();
    public static final native long get_SegmentFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_SegmentFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_SegmentFacets_RANGE_DEPENDENCY();
    /**
     * ParameterDefinitionFacets exposes one settable name, DESCRIPTION, and two get-only
     * SCOPE_BUS_TYPE_ names.
     */
    public static final native void set_ParameterDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_ParameterDefinitionFacets_DESCRIPTION();
    public static final native long get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_VLNV();
    public static final native long get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_MODE();
    /**
     * In ParameterAbstractionFacets only DISPLAY_NAME is settable. The five names after it, ORDER
     * through VALUE_VALIDATION_PAIRS, are get-only.
     */
    public static final native void set_ParameterAbstractionFacets_DISPLAY_NAME(long value);
    public static final native long get_ParameterAbstractionFacets_DISPLAY_NAME();
    public static final native long get_ParameterAbstractionFacets_ORDER();
    public static final native long get_ParameterAbstractionFacets_IPXACT_ID();
    public static final native long get_ParameterAbstractionFacets_VALUE_DEPENDENCY();
    public static final native long get_ParameterAbstractionFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_ParameterAbstractionFacets_VALUE_VALIDATION_PAIRS();
    /**
     * The delete_ parameter is named obj, which again has no effect on binding.
     * ParameterAbstractionMapFacets has five settable names.
     */
    public static final native long new_ParameterAbstractionMapFacets();
    public static final native void delete_ParameterAbstractionMapFacets(long obj);
    public static final native void set_ParameterAbstractionMapFacets_EXISTENCE(long value);
    public static final native long get_ParameterAbstractionMapFacets_EXISTENCE();
    public static final native void set_ParameterAbstractionMapFacets_LIBRARY(long value);
    public static final native long get_ParameterAbstractionMapFacets_LIBRARY();
    public static final native void set_ParameterAbstractionMapFacets_NAME(long value);
    public static final native long get_ParameterAbstractionMapFacets_NAME();
    public static final native void set_ParameterAbstractionMapFacets_VLNV(long value);
    public static final native long get_ParameterAbstractionMapFacets_VLNV();
    public static final native void set_ParameterAbstractionMapFacets_CLASS(long value);
    public static final native long get_ParameterAbstractionMapFacets_CLASS();
    public static final native long new_ParameterMapFacets();
    public static final native void delete_ParameterMapFacets(long obj);
    public static final native void set_ParameterMapFacets_EXISTENCE(long value);
    public static final native long get_ParameterMapFacets_EXISTENCE();
    public static final native void set_ParameterMapFacets_CLASS(long value);
    public static final native long get_ParameterMapFacets_CLASS();
    /**
     * GeneratorFacets has new_, delete_ and six settable names, GROUP among them.
     */
    public static final native long new_GeneratorFacets();
    public static final native void delete_GeneratorFacets(long obj);
    public static final native void set_GeneratorFacets_EXISTENCE(long value);
    public static final native long get_GeneratorFacets_EXISTENCE();
    public static final native void set_GeneratorFacets_NAME(long value);
    public static final native long get_GeneratorFacets_NAME();
    public static final native void set_GeneratorFacets_DISPLAY_NAME(long value);
    public static final native long get_GeneratorFacets_DISPLAY_NAME();
    public static final native void set_GeneratorFacets_DESCRIPTION(long value);
    public static final native long get_GeneratorFacets_DESCRIPTION();
    public static final native void set_GeneratorFacets_GROUP(long value);
    public static final native long get_GeneratorFacets_GROUP();
    public static final native void set_GeneratorFacets_CLASS(long value);
    public static final native long get_GeneratorFacets_CLASS();
    /**
     * MemoryMapFacets has the four ENABLEMENT_ names and CLASS, all settable, and nothing else.
     */
    public static final native void set_MemoryMapFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_MemoryMapFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_PRESENCE();
    public static final native void set_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_MemoryMapFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_VALUE();
    public static final native void set_MemoryMapFacets_CLASS(long value);
    public static final native long get_MemoryMapFacets_CLASS();
    /**
     * AddressBlockFacets has five settable names, then sixteen get-only ones covering base
     * address, range, width, usage and access.
     */
    public static final native void set_AddressBlockFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressBlockFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressBlockFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressBlockFacets_CLASS(long value);
    public static final native long get_AddressBlockFacets_CLASS();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_FORMAT();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_DEPENDENCY();
    public static final native long get_AddressBlockFacets_RANGE_FORMAT();
    public static final native long get_AddressBlockFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_RANGE_MINIMUM();
    public static final native long get_AddressBlockFacets_RANGE_MAXIMUM();
    public static final native long get_AddressBlockFacets_WIDTH();
    public static final native long get_AddressBlockFacets_WIDTH_FORMAT();
    public static final native long get_AddressBlockFacets_WIDTH_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_WIDTH_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_WIDTH_DEPENDENCY();
    public static final native long get_AddressBlockFacets_USAGE();
    public static final native long get_AddressBlockFacets_ACCESS();
    /**
     * RegisterFacets has five settable names, then eighteen get-only ones from DIM to
     * RESET_MASK_DEPENDENCY.
     */
    public static final native void set_RegisterFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_RegisterFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_PRESENCE();
    public static final native void set_RegisterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_RegisterFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_VALUE();
    public static final native void set_RegisterFacets_CLASS(long value);
    public static final native long get_RegisterFacets_CLASS();
    public static final native long get_RegisterFacets_DIM();
    public static final native long get_RegisterFacets_TYPE_IDENTIFIER();
    public static final native long get_RegisterFacets_SIZE_FORMAT();
    public static final native long get_RegisterFacets_SIZE_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_SIZE_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_SIZE_DEPENDENCY();
    public static final native long get_RegisterFacets_IS_VOLATILE();
    public static final native long get_RegisterFacets_ACCESS();
    public static final native long get_RegisterFacets_RESET_VALUE();
    public static final native long get_RegisterFacets_RESET_VALUE_FORMAT();
    public static final native long get_RegisterFacets_RESET_VALUE_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_RESET_VALUE_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_RESET_VALUE_DEPENDENCY();
    public static final native long get_RegisterFacets_RESET_MASK();
    public static final native long get_RegisterFacets_RESET_MASK_FORMAT();
    public static final native long get_RegisterFacets_RESET_MASK_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_RESET_MASK_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_RESET_MASK_DEPENDENCY();
    /**
     * In SubspaceMapFacets only CLASS is settable, and its four BASE_ADDRESS_ names are get-only.
     */
    public static final native void set_SubspaceMapFacets_CLASS(long value);
    public static final native long get_SubspaceMapFacets_CLASS();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_FORMAT();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_RESOLVE_TYPE();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_DEPENDENCY();
    /**
     * AddressSpaceFacets has five settable names, then thirteen get-only ones from RANGE_FORMAT to
     * LOCAL_MEMORY_MAP_DESCRIPTION.
     */
    public static final native void set_AddressSpaceFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressSpaceFacets_CLASS(long value);
    public static final native long get_AddressSpaceFacets_CLASS();
    public static final native long get_AddressSpaceFacets_RANGE_FORMAT();
    public static final native long get_AddressSpaceFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_AddressSpaceFacets_RANGE_MINIMUM();
    public static final native long get_AddressSpaceFacets_RANGE_MAXIMUM();
    public static final native long get_AddressSpaceFacets_WIDTH_FORMAT();
    public static final native long get_AddressSpaceFacets_WIDTH_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceFacets_WIDTH_RESOLVE_TYPE();
    public static final native long get_AddressSpaceFacets_WIDTH_DEPENDENCY();
    public static final native long get_AddressSpaceFacets_ADDRESS_UNIT_BITS();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_NAME();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DISPLAY_NAME();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DESCRIPTION();
    /**
     * BusDefinitionFacets has six settable names, LIBRARY through CLASS. VENDOR, VERSION and the
     * thirteen get-only names after them cannot be replaced from Java.
     */
    public static final native void set_BusDefinitionFacets_LIBRARY(long value);
    public static final native long get_BusDefinitionFacets_LIBRARY();
    public static final native void set_BusDefinitionFacets_NAME(long value);
    public static final native long get_BusDefinitionFacets_NAME();
    public static final native void set_BusDefinitionFacets_VLNV(long value);
    public static final native long get_BusDefinitionFacets_VLNV();
    public static final native void set_BusDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_BusDefinitionFacets_DESCRIPTION();
    public static final native void set_BusDefinitionFacets_DISPLAY_NAME(long value);
    public static final native long get_BusDefinitionFacets_DISPLAY_NAME();
    public static final native void set_BusDefinitionFacets_CLASS(long value);
    public static final native long get_BusDefinitionFacets_CLASS();
    public static final native long get_BusDefinitionFacets_VENDOR();
    public static final native long get_BusDefinitionFacets_VERSION();
    public static final native long get_BusDefinitionFacets_EXTENDS_VENDOR();
    public static final native long get_BusDefinitionFacets_EXTENDS_LIBRARY();
    public static final native long get_BusDefinitionFacets_EXTENDS_NAME();
    public static final native long get_BusDefinitionFacets_EXTENDS_VERSION();
    public static final native long get_BusDefinitionFacets_EXTENDS_VLNV();
    public static final native long get_BusDefinitionFacets_MAX_MASTERS();
    public static final native long get_BusDefinitionFacets_MAX_SLAVES();
    public static final native long get_BusDefinitionFacets_DIRECT_CONNECTION();
    public static final native long get_BusDefinitionFacets_IS_ADDRESSABLE();
    public static final native long get_BusDefinitionFacets_SYSTEM_GROUP_NAMES();
    public static final native long get_BusDefinitionFacets_XML_FILE_NAME();
    /**
     * AbstractionDefinitionFacets has new_, delete_ and seven settable names, the same seven as
     * ComponentInstanceFacets.
     */
    public static final native long new_AbstractionDefinitionFacets();
    public static final native void delete_AbstractionDefinitionFacets(long obj);
    public static final native void set_AbstractionDefinitionFacets_EXISTENCE(long value);
    public static final native long get_AbstractionDefinitionFacets_EXISTENCE();
    public static final native void set_AbstractionDefinitionFacets_LIBRARY(long value);
    public static final native long get_AbstractionDefinitionFacets_LIBRARY();
    public static final native void set_AbstractionDefinitionFacets_NAME(long value);
    public static final native long get_AbstractionDefinitionFacets_NAME();
    public static final native void set_AbstractionDefinitionFacets_VLNV(long value);
    public static final native long get_AbstractionDefinitionFacets_VLNV();
    public static final native void set_AbstractionDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_AbstractionDefinitionFacets_DESCRIPTION();
    public static final native void set_AbstractionDefinitionFacets_DISPLAY_NAME(long value);
    public static final native long get_AbstractionDefinitionFacets_DISPLAY_NAME();
    public static final native void set_AbstractionDefinitionFacets_CLASS(long value);
    public static final native long get_AbstractionDefinitionFacets_CLASS();
    public static final native void set_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME(long value);
    public static final native long get_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME();
    /**
     * FacetCmds calls take an object handle first, objPtr, and all except getFacet and getFacetRef
     * take a facet handle second, obj1. getObjectFacets returns only a boolean, so the facets it
     * gathers can only land in the object behind obj1.
     */
    public static final native boolean FacetCmds_getObjectFacets(long objPtr, long obj1);
    /**
     * Typed getters and setters exist for boolean, int, double, long and String. The caller must
     * pick the one that matches the facet's type, and a mismatch is dealt with natively rather
     * than caught by the Java compiler.
     */
    public static final native boolean FacetCmds_getBoolValue(long objPtr, long obj1);
    public static final native void FacetCmds_setBoolValue(long objPtr, long obj1, boolean boolValueObj);
    /**
     * Each WithEcho variant shares its plain sibling's descriptor, here (JJZ)V, and differs only
     * in name. Whatever the echo does happens on the native side, so switching between the two
     * changes behaviour with no difference visible in Java.
     */
    public static final native void FacetCmds_setBoolValueWithEcho(long objPtr, long obj1, boolean boolValueObj);
    public static final native int FacetCmds_getIntValue(long objPtr, long obj1);
    public static final native void FacetCmds_setIntValue(long objPtr, long obj1, int intValueObj);
    public static final native void FacetCmds_setIntValueWithEcho(long objPtr, long obj1, int intValueObj);
    public static final native double FacetCmds_getDoubleValue(long objPtr, long obj1);
    public static final native void FacetCmds_setDoubleValue(long objPtr, long obj1, double doubleValueObj);
    public static final native void FacetCmds_setDoubleValueWithEcho(long objPtr, long obj1, double doubleValueObj);
    public static final native long FacetCmds_getLongValue(long objPtr, long obj1);
    public static final native void FacetCmds_setLongValue(long objPtr, long obj1, long longValueObj);
    public static final native void FacetCmds_setLongValueWithEcho(long objPtr, long obj1, long longValueObj);
    public static final native String FacetCmds_getStringValue(long objPtr, long obj1);
    public static final native void FacetCmds_setStringValue(long objPtr, long obj1, String param);
    public static final native void FacetCmds_setStringValueWithEcho(long objPtr, long obj1, String param);
    /**
     * Returns void with a third handle named stringObj, so the value can come back only by filling
     * the native object behind it. getStringValue, by contrast, returns a Java String directly.
     */
    public static final native void FacetCmds_getValue(long objPtr, long obj1, long stringObj);
    public static final native void FacetCmds_setValue(long objPtr, long obj1, long param);
    public static final native void FacetCmds_setValueWithEcho(long objPtr, long obj1, long param);
    /**
     * Returns a single String, and setStringVectorValue takes one. How several values are joined
     * into that String is set natively, and writes must use the same layout that reads return.
     */
    public static final native String FacetCmds_getStringVectorValue(long objPtr, long obj1);
    public static final native void FacetCmds_setStringVectorValue(long objPtr, long obj1, String param);
    /**
     * Looks up a facet on an object by String and returns a handle. getFacetRef has the same
     * descriptor, (JLjava/lang/String;)J, and a different symbol, so only the name decides which
     * one runs.
     */
    public static final native long FacetCmds_getFacet(long objPtr, String param);
    public static final native long FacetCmds_getFacetRef(long objPtr, String param);
    public static final native String FacetCmds_getGenericStringValue(long objPtr, long obj1);
    /**
     * Takes the object, the facet, a String and two positional booleans, and returns text. Java
     * sees only the order of the booleans, so transposing them compiles.
     */
    public static final native String FacetCmds_getSetCmd(long objPtr, long obj1, String param1, boolean boolValueObj, boolean boolValueObj2);
    public static final native int get_IPX_SEVERITY_INFO();
    public static final native int get_IPX_SEVERITY_WARN();
    public static final native int get_IPX_SEVERITY_ERROR();
    public static final native int get_IPX_SEVERITY_ENUM_SIZE();
    /**
     * Fifteen WIZARD_ getters, through WIZARD_ENUM_SIZE. IntegrityWizardSet_insert and erase take
     * ints, the same Java type.
     */
    public static final native int get_WIZARD_CORE_PROPERTIES();
    public static final native int get_WIZARD_COMPATIBILITY();
    public static final native int get_WIZARD_SOURCE_FILES();
    public static final native int get_WIZARD_PORTS();
    public static final native int get_WIZARD_BUSES();
    public static final native int get_WIZARD_HDLPARAMS();
    public static final native int get_WIZARD_USERPARAMS();
    public static final native int get_WIZARD_ADDR_MEMORY();
    public static final native int get_WIZARD_SECURITY();
    public static final native int get_WIZARD_PREPACKAGE();
    public static final native int get_WIZARD_POSTPACKAGE();
    public static final native int get_WIZARD_PACKAGEPROJECT();
    public static final native int get_WIZARD_OPENCORE();
    public static final native int get_WIZARD_UPGRADECORE();
    public static final native int get_WIZARD_ENUM_SIZE();
    /**
     * Twenty-seven CHECK_ getters, through CHECK_ENUM_SIZE, continue below.
     * ContentData_setHasContent and getHasContent take an int key of the same type.
     */
    public static final native int get_CHECK_FLOW_REQS();
    public static final native int get_CHECK_XML_SCHEMA();
    public static final native int get_CHECK_XPATH();
    public static final native int get_CHECK_PORT();
    public static final native int get_CHECK_BUSIFC();
    public static final native int get_CHECK_HDLPARAM();
    public static final native int get_CHECK_USERPARAM();

  public final static native int get_CHECK_BUSPARAM();
  public final static native int get_CHECK_MEMMAP();
  public final static native int get_CHECK_ADDRESSBLOCK();
  public final static native int get_CHECK_REGISTER();
  public final static native int get_CHECK_REGISTERPARAM();
  public final static native int get_CHECK_ADDRBLOCKPARAM();
  public final static native int get_CHECK_ADDRESSSPACE();
  public final static native int get_CHECK_ADDRSPACEPARAM();
  public final static native int get_CHECK_SEGMENT();
  public final static native int get_CHECK_GENERATOR();
  public final static native int get_CHECK_GENERATORPARAM();
  public final static native int get_CHECK_FILEGROUP();
  public final static native int get_CHECK_FILE_EXISTENCE();
  public final static native int get_CHECK_FILE_UNPACKAGED();
  public final static native int get_CHECK_FILE_SYNTHESIZABLE();
  public final static native int get_CHECK_FILE_ENCRYPTION();
  public final static native int get_CHECK_FILE_LICENSED();
  public final static native int get_CHECK_COMPONENT();
  public final static native int get_CHECK_ENUM_SIZE();
  public final static native long new_ContentData();
  public final static native void delete_ContentData(long jarg1);
  /**
   * The descriptor is (JIZ)V. The int selects an entry and the boolean is stored for it;
   * getHasContent reads it back with the same handle and the same int.
   */
  public final static native void ContentData_setHasContent(long jarg1, int jarg2, boolean jarg3);
  public final static native boolean ContentData_getHasContent(long jarg1, int jarg2);
  public final static native void delete_Parameter(long jarg1);
  public final static native long Parameter_assign(long jarg1, long jarg2);
  public final static native boolean Parameter_equal(long jarg1, long jarg2);
  /**
   * Returns one boolean, so a Java Comparator built on it needs two calls: compare(a, b) =
   * isLessThan(a, b) ? -1 : isLessThan(b, a) ? 1 : 0. For handles where neither is less than the
   * other, this gives 0, and the sort treats them as equal.
   */
  public final static native boolean Parameter_isLessThan(long jarg1, long jarg2);
  public final static native int Parameter_getPackagerObjectType(long jarg1);
  public final static native String Parameter_getPageName(long jarg1);
  public final static native void Parameter_setPageName(long jarg1, String jarg2);
  public final static native String Parameter_getGroupName(long jarg1);
  public final static native void Parameter_setGroupName(long jarg1, String jarg2);
  public final static native String Parameter_getWidget(long jarg1);
  public final static native void Parameter_setWidget(long jarg1, String jarg2);
  public final static native String Parameter_getDescription(long jarg1);
  public final static native void Parameter_setDescription(long jarg1, String jarg2);
  public final static native boolean Parameter_getVisibility(long jarg1);
  public final static native void Parameter_setVisibility(long jarg1, boolean jarg2);
  public final static native String Parameter_getDisplayName(long jarg1);
  public final static native void Parameter_setDisplayName(long jarg1, String jarg2);
  public final static native String Parameter_getName(long jarg1);
  public final static native void Parameter_setName(long jarg1, String jarg2);
  /**
   * The order value is a double, as in ParameterAbstraction_getOrder. Sorting on it with
   * Double.compare places NaN and -0.0 consistently, which a plain < comparison does not.
   */
  public final static native double Parameter_getOrder(long jarg1);
  public final static native void Parameter_setOrder(long jarg1, double jarg2);
  public final static native String Parameter_getValue(long jarg1);
  public final static native void Parameter_setValue(long jarg1, String jarg2);
  public final static native String Parameter_getValueBitStringLength(long jarg1);
  public final static native void Parameter_setValueBitStringLength(long jarg1, String jarg2);
  public final static native String Parameter_getValueDependency(long jarg1);
  public final static native void Parameter_setValueDependency(long jarg1, String jarg2);
  public final static native String Parameter_getValueFormat(long jarg1);
  public final static native void Parameter_setValueFormat(long jarg1, String jarg2);
  public final static native String Parameter_getValueResolveType(long jarg1);
  public final static native void Parameter_setValueResolveType(long jarg1, String jarg2);
  public final static native String Parameter_getValueSource(long jarg1);
  /**
   * setValueSource and setValueMode return boolean, unlike the void setters around them, so these
   * two can signal refusal through their result and callers should check it.
   */
  public final static native boolean Parameter_setValueSource(long jarg1, String jarg2);
  public final static native String Parameter_getValueMode(long jarg1);
  public final static native boolean Parameter_setValueMode(long jarg1, String jarg2);
  /**
   * The validation list and pairs move through a second handle, and both the get and the set
   * return void. The get can report only by filling the object behind jarg2.
   */
  public final static native void Parameter_getValueValidationList(long jarg1, long jarg2);
  public final static native void Parameter_setValueValidationList(long jarg1, long jarg2);
  public final static native void Parameter_getValueValidationPairs(long jarg1, long jarg2);
  public final static native void Parameter_setValueValidationPairs(long jarg1, long jarg2);
  public final static native String Parameter_getValueValidationRangeMaximum(long jarg1);
  public final static native void Parameter_setValueValidationRangeMaximum(long jarg1, String jarg2);
  public final static native String Parameter_getValueValidationRangeMinimum(long jarg1);
  public final static native void Parameter_setValueValidationRangeMinimum(long jarg1, String jarg2);
  public final static native String Parameter_getValueValidationType(long jarg1);
  public final static native void Parameter_setValueValidationType(long jarg1, String jarg2);
  public final static native String Parameter_getValueTclExpr(long jarg1);
  public final static native void Parameter_setValueTclExpr(long jarg1, String jarg2);
  public final static native void Parameter_getParameterTypes(long jarg1, long jarg2);
  public final static native void Parameter_setParameterTypes(long jarg1, long jarg2);
  public final static native boolean Parameter_hasInternalParameterType(long jarg1);
  /**
   * Takes a flag besides the handle, unlike hasInternalParameterType. The same handle can give
   * different answers depending on that flag.
   */
  public final static native boolean Parameter_hasDictionaryParameterType(long jarg1, boolean jarg2);
  public final static native void Parameter_evaluateXPathExpressions(long jarg1);
  public final static native String Parameter_getBDDependentValueExpression(long jarg1);
  /**
   * Subcore has three constructors: __SWIG_0 with no arguments, __SWIG_1 with a String and
   * __SWIG_2 with a handle. delete_Subcore sits between the second and third, which does not
   * affect binding.
   */
  public final static native long new_Subcore__SWIG_0();
  public final static native long new_Subcore__SWIG_1(String jarg1);
  public final static native void delete_Subcore(long jarg1);
  public final static native long new_Subcore__SWIG_2(long jarg1);
  public final static native long Subcore_assign(long jarg1, long jarg2);
  public final static native int Subcore_getPackagerObjectType(long jarg1);
  public final static native long Subcore_getParentObj(long jarg1);
  public final static native String Subcore_getName(long jarg1);
  public final static native void Subcore_setName(long jarg1, String jarg2);
  public final static native long Subcore_getRevision(long jarg1);
  public final static native void Subcore_setRevision(long jarg1, long jarg2);
  public final static native boolean Subcore_getIsGenerated(long jarg1);
  public final static native void Subcore_setIsGenerated(long jarg1, boolean jarg2);
  public final static native boolean Subcore_getCreateMode(long jarg1);
  /**
   * Takes a handle for the modes, while getCreateMode returns a boolean. Checking a set therefore
   * cannot be done through a single get and set pair.
   */
  public final static native void Subcore_setModes(long jarg1, long jarg2);
  public final static native long Subcore_getVLNV(long jarg1);
  public final static native void Subcore_setVLNV(long jarg1, long jarg2);
  public final static native long new_IPFile__SWIG_0();
  public final static native long new_IPFile__SWIG_1(String jarg1);
  public final static native void delete_IPFile(long jarg1);
  public final static native long new_IPFile__SWIG_2(long jarg1);
  public final static native long IPFile_assign(long jarg1, long jarg2);
  public final static native boolean IPFile_equal(long jarg1, long jarg2);
  public final static native boolean IPFile_notEqual(long jarg1, long jarg2);
  public final static native int IPFile_getPackagerObjectType(long jarg1);
  public final static native long IPFile_getParentObj(long jarg1);
  public final static native String IPFile_getName(long jarg1);
  public final static native void IPFile_setName(long jarg1, String jarg2);
  public final static native String IPFile_getLibraryName(long jarg1);
  /**
   * There are two getType forms. __SWIG_0 takes an int and returns a String, and __SWIG_1 takes a
   * handle and returns void, so the latter delivers only through the object behind jarg2. setType
   * and getTypeRef work with handles.
   */
  public final static native String IPFile_getType__SWIG_0(long jarg1, int jarg2);
  public final static native long IPFile_getTypeRef(long jarg1);
  public final static native void IPFile_setType(long jarg1, long jarg2);
  public final static native void IPFile_getType__SWIG_1(long jarg1, long jarg2);
  public final static native String IPFile_getDescription(long jarg1);
  public final static native void IPFile_setDescription(long jarg1, String jarg2);
  public final static native boolean IPFile_getIsInclude(long jarg1);
  public final static native boolean IPFile_getNetlistSimulation(long jarg1);
  public final static native String IPFile_getCellName(long jarg1);
  public final static native void IPFile_setCellName(long jarg1, String jarg2);
  public final static native String IPFile_getXguiVersion(long jarg1);
  public final static native long new_FileGroup__SWIG_0();
  public final static native long new_FileGroup__SWIG_1(String jarg1);
  public final static native void delete_FileGroup(long jarg1);
  public final static native long new_FileGroup__SWIG_2(long jarg1);
  public final static native long FileGroup_assign(long jarg1, long jarg2);
  /**
   * A single ordering test, like Parameter_isLessThan, so a three-way comparison again takes two
   * calls with the arguments swapped.
   */
  public final static native boolean FileGroup_isLessThan(long jarg1, long jarg2);
  public final static native int FileGroup_getPackagerObjectType(long jarg1);
  public final static native long FileGroup_getParentObj(long jarg1);
  public final static native String FileGroup_getName(long jarg1);
  public final static native void FileGroup_setName(long jarg1, String jarg2);
  /**
   * getFileGroupType returns a handle and getType returns a String. They are separate native
   * reads, each with its own setter.
   */
  public final static native long FileGroup_getFileGroupType(long jarg1);
  public final static native void FileGroup_setFileGroupType(long jarg1, long jarg2);
  public final static native String FileGroup_getType(long jarg1);
  public final static native void FileGroup_setType(long jarg1, String jarg2);
  public final static native String FileGroup_getDisplayName(long jarg1);
  public final static native void FileGroup_setDisplayName(long jarg1, String jarg2);
  public final static native String FileGroup_getDescription(long jarg1);
  public final static native void FileGroup_setDescription(long jarg1, String jarg2);
  public final static native String FileGroup_getLanguage(long jarg1);
  public final static native void FileGroup_setLanguage(long jarg1, String jarg2);
  public final static native String FileGroup_getModelName(long jarg1);
  /**
   * Takes a flag after the handle, while setCellName takes only a String. The flag can change what
   * is read, and no setter takes a matching flag.
   */
  public final static native String FileGroup_getCellName(long jarg1, boolean jarg2);
  public final static native void FileGroup_setCellName(long jarg1, String jarg2);
  /**
   * Both String arguments are inputs only. Java Strings are immutable and the reference is passed
   * by value, so native code cannot write a found value back through jarg3. Only the boolean
   * reaches the caller.
   */
  public final static native boolean FileGroup_getParameterValue(long jarg1, String jarg2, String jarg3);
  public final static native long FileGroup_getAllFile(long jarg1);
  public final static native long FileGroup_getFile__SWIG_0(long jarg1, String jarg2);
  public final static native long FileGroup_getFirstFile__SWIG_0(long jarg1);
  public final static native long FileGroup_getLastFile__SWIG_0(long jarg1);
  /**
   * There are two addFile forms. __SWIG_0 takes a String and a flag, and __SWIG_1 takes a handle
   * before the String and the flag. Both return the new handle.
   */
  public final static native long FileGroup_addFile__SWIG_0(long jarg1, String jarg2, boolean jarg3);
  public final static native long FileGroup_addFile__SWIG_1(long jarg1, long jarg2, String jarg3, boolean jarg4);
  public final static native long FileGroup_getSubcore__SWIG_0(long jarg1, String jarg2);
  /**
   * The two getComponentSubcores forms share the descriptor (JJ)V, so only the chosen suffix tells
   * them apart. Both deliver through the second handle.
   */
  public final static native void FileGroup_getComponentSubcores__SWIG_0(long jarg1, long jarg2);
  public final static native void FileGroup_getComponentSubcores__SWIG_1(long jarg1, long jarg2);
  public final static native long new_CpuParameter__SWIG_0();
  /**
   * Takes a String and a handle, unlike the single-String constructors of HdlParameter and
   * UserParameter. BusParameter's String constructor has the same two-argument shape.
   */
  public final static native long new_CpuParameter__SWIG_1(String jarg1, long jarg2);
  public final static native void delete_CpuParameter(long jarg1);
  public final static native long new_CpuParameter__SWIG_2(long jarg1);
  public final static native long CpuParameter_assign(long jarg1, long jarg2);
  public final static native int CpuParameter_getPackagerObjectType(long jarg1);
  public final static native long CpuParameter_getParentObj(long jarg1);
  public final static native long new_HdlParameter__SWIG_0();
  public final static native long new_HdlParameter__SWIG_1(String jarg1);
  public final static native void delete_HdlParameter(long jarg1);
  public final static native long new_HdlParameter__SWIG_2(long jarg1);
  public final static native long HdlParameter_assign(long jarg1, long jarg2);
  public final static native int HdlParameter_getPackagerObjectType(long jarg1);
  public final static native long HdlParameter_getParentObj(long jarg1);
  public final static native String HdlParameter_getDataType(long jarg1);
  public final static native void HdlParameter_setDataType(long jarg1, String jarg2);
  public final static native void HdlParameter_evaluateXPathExpressions(long jarg1);
  public final static native long new_UserParameter__SWIG_0();
  public final static native long new_UserParameter__SWIG_1(String jarg1);
  public final static native void delete_UserParameter(long jarg1);
  public final static native long new_UserParameter__SWIG_2(long jarg1);
  public final static native long UserParameter_assign(long jarg1, long jarg2);
  public final static native int UserParameter_getPackagerObjectType(long jarg1);
  public final static native long UserParameter_getParentObj(long jarg1);
  public final static native void UserParameter_setEnablementDependency(long jarg1, String jarg2);
  public final static native void UserParameter_setEnablementTclExpr(long jarg1, String jarg2);
  public final static native void UserParameter_setValueDependency(long jarg1, String jarg2);
  public final static native void UserParameter_setValueTclExpr(long jarg1, String jarg2);
  public final static native void UserParameter_evaluateXPathExpressions(long jarg1);
  public final static native void delete_IPComponent(long jarg1);
  public final static native long IPComponent_assign(long jarg1, long jarg2);
  public final static native int IPComponent_getPackagerObjectType(long jarg1);
  /**
   * Ports, user and HDL parameters, bus interfaces, memory maps, address spaces and license keys
   * each get add, remove, get, getAll and removeAll calls keyed by a name String. add and get
   * return a handle, and the removes return a boolean.
   */
  public final static native long IPComponent_addPort(long jarg1, String jarg2);
  public final static native boolean IPComponent_removePort(long jarg1, String jarg2);
  public final static native long IPComponent_getPort__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllPort(long jarg1);
  public final static native boolean IPComponent_removeAllPort(long jarg1);
  /**
   * Takes the component, a handle, two Strings and two flags. With two pairs of the same type,
   * both the Strings and the flags can be swapped without a compile error. reorderBusInterfaces
   * has the same shape.
   */
  public final static native boolean IPComponent_reorderPorts(long jarg1, long jarg2, String jarg3, String jarg4, boolean jarg5, boolean jarg6);
  public final static native long IPComponent_addUserParameter(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeUserParameter(long jarg1, String jarg2);
  public final static native long IPComponent_getUserParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllUserParameter(long jarg1);
  public final static native boolean IPComponent_removeAllUserParameter(long jarg1);
  public final static native long IPComponent_addHdlParameter(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeHdlParameter(long jarg1, String jarg2);
  public final static native long IPComponent_getHdlParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllHdlParameter(long jarg1);
  /**
   * Unlike the other removeAll calls, this one takes a flag, so its descriptor is (JZ)Z rather
   * than (J)Z.
   */
  public final static native boolean IPComponent_removeAllHdlParameter(long jarg1, boolean jarg2);
  public final static native long IPComponent_addBusInterface(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeBusInterface(long jarg1, String jarg2);
  public final static native long IPComponent_getBusInterface__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllBusInterface(long jarg1);
  public final static native boolean IPComponent_removeAllBusInterface(long jarg1);
  public final static native boolean IPComponent_reorderBusInterfaces(long jarg1, long jarg2, String jarg3, String jarg4, boolean jarg5, boolean jarg6);
  public final static native long IPComponent_addMemoryMap(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeMemoryMap(long jarg1, String jarg2);
  public final static native long IPComponent_getMemoryMap__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllMemoryMap(long jarg1);
  public final static native boolean IPComponent_removeAllMemoryMap(long jarg1);
  public final static native long IPComponent_addAddressSpace(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeAddressSpace(long jarg1, String jarg2);
  public final static native long IPComponent_getAddressSpace__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllAddressSpace(long jarg1);
  public final static native boolean IPComponent_removeAllAddressSpace(long jarg1);
  public final static native long IPComponent_addLicenseKey(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeLicenseKey(long jarg1, String jarg2);
  public final static native long IPComponent_getLicenseKey__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllLicenseKey(long jarg1);
  public final static native boolean IPComponent_removeAllLicenseKey(long jarg1);
  /**
   * Four addFileGroup forms: two Strings, one String, a handle and a String, or a handle alone.
   * getFileGroup and removeFileGroup split the same way, into a String-keyed __SWIG_0 and
   * handle-keyed __SWIG_1 and __SWIG_2.
   */
  public final static native long IPComponent_addFileGroup__SWIG_0(long jarg1, String jarg2, String jarg3);
  public final static native long IPComponent_addFileGroup__SWIG_1(long jarg1, String jarg2);
  public final static native long IPComponent_getFileGroup__SWIG_0(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeFileGroup__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_addFileGroup__SWIG_2(long jarg1, long jarg2, String jarg3);
  public final static native long IPComponent_addFileGroup__SWIG_3(long jarg1, long jarg2);
  /**
   * Takes two handles after the component, while __SWIG_2 takes one. Both return a handle, so
   * choose by the arguments you hold.
   */
  public final static native long IPComponent_getFileGroup__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native long IPComponent_getFileGroup__SWIG_2(long jarg1, long jarg2);
  public final static native boolean IPComponent_removeFileGroup__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native boolean IPComponent_removeFileGroup__SWIG_2(long jarg1, long jarg2);
  public final static native long IPComponent_getAllFileGroup(long jarg1);
  public final static native boolean IPComponent_removeAllFileGroup(long jarg1);
  /**
   * Returns void and takes two handles and two flags, so results can arrive only through native
   * state the call changes.
   */
  public final static native void IPComponent_getAllFileGroupForEnvIds(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);
  public final static native void IPComponent_getAllFileGroupForFile(long jarg1, String jarg2, long jarg3);
  public final static native void IPComponent_reset(long jarg1);
  public final static native void IPComponent_setSupportsVivado(long jarg1, boolean jarg2);
  public final static native boolean IPComponent_getSupportsVivado(long jarg1);
  public final static native void IPComponent_setName(long jarg1, String jarg2);
  public final static native void IPComponent_setVendor(long jarg1, String jarg2);
  public final static native void IPComponent_setLibrary(long jarg1, String jarg2);
  public final static native void IPComponent_setVersion(long jarg1, String jarg2);
  public final static native String IPComponent_getDescription(long jarg1);
  public final static native void IPComponent_setDescription(long jarg1, String jarg2);
  public final static native String IPComponent_getDisplayName(long jarg1);
  public final static native void IPComponent_setDisplayName(long jarg1, String jarg2);
  public final static native String IPComponent_getRootDirectory(long jarg1);
  public final static native void IPComponent_setRootDirectory(long jarg1, String jarg2);
  public final static native long IPComponent_getCoreRevision(long jarg1);
  public final static native void IPComponent_setCoreRevision(long jarg1, long jarg2);
  /**
   * The definition source has an int form and a String form, each with its own setter. Writing one
   * and reading the other is the only way to see from Java how they relate, since Java stores
   * neither.
   */
  public final static native void IPComponent_setDefinitionSourceEnum(long jarg1, int jarg2);
  public final static native int IPComponent_getDefinitionSourceEnum(long jarg1);
  public final static native String IPComponent_getDefinitionSource(long jarg1);
  public final static native void IPComponent_setDefinitionSource(long jarg1, String jarg2);
  /**
   * As with FileGroup_getParameterValue, the third String is input only, so a tag's value cannot
   * come back through it. setTag, just below, also returns a boolean that callers can check.
   */
  public final static native boolean IPComponent_getTag(long jarg1, String jarg2, String jarg3);
  public final static native boolean IPComponent_setTag(long jarg1, String jarg2, String jarg3);
  /**
   * getTags and setTags move the whole tag collection through a second handle, unlike the
   * single-tag String calls around them.
   */
  public final static native void IPComponent_getTags(long jarg1, long jarg2);
  public final static native void IPComponent_setTags(long jarg1, long jarg2);
  public final static native boolean IPComponent_removeTag(long jarg1, String jarg2);
  /**
   * Updating and evaluating XPath expressions are two separate void calls, and Java enforces no
   * order between them. If the native side expects one before the other, callers must keep that
   * order themselves.
   */
  public final static native void IPComponent_updateXPathExpressions(long jarg1);
  public final static native void IPComponent_evaluateXPathExpressions(long jarg1);
  public final static native void IPComponent_getUnsupportedSimulators(long jarg1, long jarg2);
  public final static native boolean IPComponent_getSdxKernel(long jarg1);
  public final static native long new_IPComponentDefinition__SWIG_0();
  public final static native void delete_IPComponentDefinition(long jarg1);
  public final static native long new_IPComponentDefinition__SWIG_1(long jarg1);
  public final static native long IPComponentDefinition_assign(long jarg1, long jarg2);
  public final static native int IPComponentDefinition_getPackagerObjectType(long jarg1);
  public final static native boolean IPComponentDefinition_removeIntermediateXguiFile(long jarg1);
  public final static native boolean IPComponentDefinition_removeIntermediateFiles(long jarg1);
  public final static native boolean IPComponentDefinition_isXguiFileGenerated(long jarg1);
  public final static native boolean IPComponentDefinition_isXguiFileStale(long jarg1);
  public final static native boolean IPComponentDefinition_hasGuiData(long jarg1);
  public final static native void IPComponentDefinition_checkContent(long jarg1, long jarg2);
  /**
   * Four write forms: a String and three flags, three flags, one flag, or none. As with
   * TopFileObject_write, there is no two-flag form.
   */
  public final static native boolean IPComponentDefinition_write__SWIG_0(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
  public final static native boolean IPComponentDefinition_write__SWIG_1(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native boolean IPComponentDefinition_write__SWIG_2(long jarg1, boolean jarg2);
  public final static native boolean IPComponentDefinition_write__SWIG_3(long jarg1);
  /**
   * Returns an int, not a boolean, and the codes it returns are defined natively. It takes the
   * handle, a String, a flag and another String, in that order, and the two Strings can be swapped
   * without a compile error.
   */
  public final static native int IPComponentDefinition_archive(long jarg1, String jarg2, boolean jarg3, String jarg4);
  public final static native String IPComponentDefinition_getArchiveFileName(long jarg1);
  public final static native boolean IPComponentDefinition_hasBoardAwareInterface(long jarg1);
  public final static native boolean IPComponentDefinition_hasBoardFileOnDisk(long jarg1);
  public final static native boolean IPComponentDefinition_getAdvertisementIp(long jarg1);
  public final static native boolean IPComponentDefinition_getAddDontTouch(long jarg1);
  public final static native boolean IPComponentDefinition_getBlockIp(long jarg1);
  public final static native boolean IPComponentDefinition_getRetainComponentIntegerPortType(long jarg1);
  public final static native boolean IPComponentDefinition_getHideInGui(long jarg1);
  public final static native void IPComponentDefinition_getSupportedFamilies(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_getTaxonomy(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_setTaxonomy(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_getXilinxVersionCompatibility(long jarg1, long jarg2);
  public final static native boolean IPComponentDefinition_getSecurityChecked(long jarg1);
  public final static native boolean IPComponentDefinition_getDefaultUserParameterAdded(long jarg1);
  public final static native boolean IPComponentDefinition_isTempComponent(long jarg1);
  public final static native String IPComponentDefinition_getArchivedSourceProject(long jarg1);
  public final static native String IPComponentDefinition_getOriginalLocation(long jarg1);
  public final static native String IPComponentDefinition_getAutoFamilySupportLevel(long jarg1);
  public final static native void IPComponentDefinition_setAutoFamilySupportLevel(long jarg1, String jarg2);
  public final static native void IPComponentDefinition_getVitisDRCs(long jarg1, long jarg2);
  public final static native long IPComponentDefinition_listVitisCtrlProtocolOptions(long jarg1);
  public final static native String IPComponentDefinition_getVitisCtrlProtocolOrDefault(long jarg1);
  public final static native void IPComponentDefinition_getIpiDRCs(long jarg1, long jarg2);
  public final static native boolean IPComponentDefinition_getIpiIgnoreFreqHz(long jarg1);
  public final static native long new_IPComponentInstance__SWIG_0();
  public final static native long new_IPComponentInstance__SWIG_1(long jarg1);
  public final static native void delete_IPComponentInstance(long jarg1);
  public final static native long new_IPComponentInstance__SWIG_2(long jarg1);
  public final static native long IPComponentInstance_assign(long jarg1, long jarg2);
  public final static native int IPComponentInstance_getPackagerObjectType(long jarg1);
  public final static native int get_IPComponentInstance_parameterTypes_user();
  public final static native int get_IPComponentInstance_parameterTypes_model();
  /**
   * The name has a double underscore before interface, so it maps to
   * get_1IPComponentInstance_1parameterTypes_1_1interface in the native symbol. Each underscore
   * becomes _1, including both of the adjacent ones.
   */
  public final static native int get_IPComponentInstance_parameterTypes__interface();
  public final static native int get_IPComponentInstance_parameterTypes_runtime();
  public final static native int get_IPComponentInstance_parameterTypes_project();
  /**
   * There are two updatePortEnablement forms, one with the handle alone and one that also takes a
   * String. Both return a boolean.
   */
  public final static native boolean IPComponentUtilities_updatePortEnablement__SWIG_0(long jarg1);
  public final static native boolean IPComponentUtilities_updatePortEnablement__SWIG_1(long jarg1, String jarg2);
  public final static native boolean IPComponentUtilities_requiresLicense(long jarg1);
  public final static native String IPComponentUtilities_getIPLogo(long jarg1);
  /**
   * These utility calls take only Strings, or nothing, and no handle. Their answers depend on the
   * arguments and native state alone, not on any object the caller holds.
   */
  public final static native boolean IPComponentUtilities_isCoreGenReservedParamName(String jarg1);
  public final static native boolean IPComponentUtilities_isCoreGenSupportedHdlType(String jarg1);
  public final static native String IPComponentUtilities_getCoreGenComponentNameParam();
  public final static native boolean IPComponentUtilities_isValidVendorName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidLibraryName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidVersion(String jarg1);
  public final static native String IPComponentUtilities_getVendorFromDomain();
  public final static native String IPComponentUtilities_getPropertyNameFromTagName(String jarg1);
  public final static native String IPComponentUtilities_getTagNameFromPropertyName(String jarg1);
  public final static native String IPComponentUtilities_getRelBoardFilePath();

  public final static native long new_CompInst__SWIG_0();
  public final static native void delete_CompInst(long jarg1);
  public final static native long new_CompInst__SWIG_1(long jarg1);
  /**
   * The second parameter is named jarg1_ rather than jarg2. Parameter names play no part in
   * binding, so the descriptor stays (JJ)J.
   */
  public final static native long CompInst_assign(long jarg1, long jarg1_);
  public final static native int CompInst_getPackagerObjectType(long jarg1);
  public final static native long CompInst_getParentObj(long jarg1);
  public final static native String CompInst_getName(long jarg1);
  public final static native void CompInst_setName(long jarg1, String jarg2);
  public final static native String CompInst_getDisplayName(long jarg1);
  public final static native void CompInst_setDisplayName(long jarg1, String jarg2);
  public final static native String CompInst_getDescription(long jarg1);
  public final static native void CompInst_setDescription(long jarg1, String jarg2);
  public final static native long new_IPDesign__SWIG_0();
  public final static native void delete_IPDesign(long jarg1);
  public final static native long new_IPDesign__SWIG_1(long jarg1);
  public final static native long IPDesign_assign(long jarg1, long jarg1_);
  public final static native int IPDesign_getPackagerObjectType(long jarg1);
  public final static native void IPDesign_setVendor(long jarg1, String jarg2);
  public final static native void IPDesign_setLibrary(long jarg1, String jarg2);
  public final static native void IPDesign_setName(long jarg1, String jarg2);
  public final static native void IPDesign_setVersion(long jarg1, String jarg2);
  public final static native String IPDesign_getDescription(long jarg1);
  public final static native void IPDesign_setDescription(long jarg1, String jarg2);
  public final static native long new_Field__SWIG_0();
  public final static native long new_Field__SWIG_1(String jarg1);
  public final static native void delete_Field(long jarg1);
  public final static native long new_Field__SWIG_2(long jarg1);
  public final static native long Field_assign(long jarg1, long jarg1_);
  public final static native int Field_getPackagerObjectType(long jarg1);
  public final static native long Field_getParentObj(long jarg1);
  public final static native String Field_getName(long jarg1);
  public final static native void Field_setName(long jarg1, String jarg2);
  public final static native String Field_getDisplayName(long jarg1);
  public final static native void Field_setDisplayName(long jarg1, String jarg2);
  public final static native String Field_getDescription(long jarg1);
  public final static native void Field_setDescription(long jarg1, String jarg2);
  /**
   * Bit offset and bit width are ints, while the width's format, bit string length, resolve type
   * and dependency are Strings. Each has its own setter, so updating all of them takes several
   * native calls.
   */
  public final static native int Field_getBitOffset(long jarg1);
  public final static native void Field_setBitOffset(long jarg1, int jarg2);
  public final static native String Field_getTypeIdentifier(long jarg1);
  public final static native void Field_setTypeIdentifier(long jarg1, String jarg2);
  public final static native int Field_getBitWidth(long jarg1);
  public final static native void Field_setBitWidth(long jarg1, int jarg2);
  public final static native String Field_getBitWidthFormat(long jarg1);
  public final static native void Field_setBitWidthFormat(long jarg1, String jarg2);
  public final static native String Field_getBitWidthBitStringLength(long jarg1);
  public final static native void Field_setBitWidthBitStringLength(long jarg1, String jarg2);
  public final static native String Field_getBitWidthResolveType(long jarg1);
  public final static native void Field_setBitWidthResolveType(long jarg1, String jarg2);
  public final static native String Field_getBitWidthDependency(long jarg1);
  public final static native void Field_setBitWidthDependency(long jarg1, String jarg2);
  public final static native boolean Field_getIsVolatile(long jarg1);
  public final static native void Field_setIsVolatile(long jarg1, boolean jarg2);
  public final static native String Field_getAccess(long jarg1);
  public final static native void Field_setAccess(long jarg1, String jarg2);
  /**
   * Enumerated values move through a second handle for both reading and writing, unlike the scalar
   * Field accessors around them.
   */
  public final static native void Field_getEnumeratedValues(long jarg1, long jarg2);
  public final static native void Field_setEnumeratedValues(long jarg1, long jarg2);
  public final static native String Field_getModifiedWriteValue(long jarg1);
  public final static native void Field_setModifiedWriteValue(long jarg1, String jarg2);
  public final static native boolean Field_getWriteAsRead(long jarg1);
  public final static native void Field_setWriteAsRead(long jarg1, boolean jarg2);
  public final static native boolean Field_getUseEnumeratedValues(long jarg1);
  public final static native void Field_setUseEnumeratedValues(long jarg1, boolean jarg2);
  public final static native String Field_getWriteValueConstraintMinimum(long jarg1);
  public final static native void Field_setWriteValueConstraintMinimum(long jarg1, String jarg2);
  public final static native String Field_getWriteValueConstraintMaximum(long jarg1);
  public final static native void Field_setWriteValueConstraintMaximum(long jarg1, String jarg2);
  public final static native String Field_getReadAction(long jarg1);
  public final static native void Field_setReadAction(long jarg1, String jarg2);
  public final static native String Field_getTestConstraint(long jarg1);
  public final static native void Field_setTestConstraint(long jarg1, String jarg2);
  public final static native boolean Field_getTestable(long jarg1);
  public final static native void Field_setTestable(long jarg1, boolean jarg2);
  public final static native void Field_evaluateXPathExpressions(long jarg1);
  public final static native long new_MemoryMap__SWIG_0();
  public final static native long new_MemoryMap__SWIG_1(String jarg1);
  public final static native void delete_MemoryMap(long jarg1);
  public final static native long new_MemoryMap__SWIG_2(long jarg1);
  public final static native long MemoryMap_assign(long jarg1, long jarg1_);
  public final static native int MemoryMap_getPackagerObjectType(long jarg1);
  public final static native long MemoryMap_getParentObj(long jarg1);
  /**
   * MemoryMap manages address blocks and subspace maps with the same add, remove, get, getAll and
   * removeAll set that IPComponent uses for its children.
   */
  public final static native long MemoryMap_addAddressBlock(long jarg1, String jarg2);
  public final static native boolean MemoryMap_removeAddressBlock(long jarg1, String jarg2);
  public final static native long MemoryMap_getAddressBlock__SWIG_0(long jarg1, String jarg2);
  public final static native long MemoryMap_getAllAddressBlock(long jarg1);
  public final static native boolean MemoryMap_removeAllAddressBlock(long jarg1);
  public final static native long MemoryMap_addSubspaceMap(long jarg1, String jarg2);
  public final static native boolean MemoryMap_removeSubspaceMap(long jarg1, String jarg2);
  public final static native long MemoryMap_getSubspaceMap__SWIG_0(long jarg1, String jarg2);
  public final static native long MemoryMap_getAllSubspaceMap(long jarg1);
  public final static native boolean MemoryMap_removeAllSubspaceMap(long jarg1);
  public final static native String MemoryMap_getName(long jarg1);
  public final static native void MemoryMap_setName(long jarg1, String jarg2);
  public final static native String MemoryMap_getDisplayName(long jarg1);
  public final static native void MemoryMap_setDisplayName(long jarg1, String jarg2);
  public final static native String MemoryMap_getDescription(long jarg1);
  public final static native void MemoryMap_setDescription(long jarg1, String jarg2);
  public final static native void MemoryMap_evaluateXPathExpressions(long jarg1);
  public final static native long new_LicenseKey__SWIG_0();
  public final static native long new_LicenseKey__SWIG_1(String jarg1);
  public final static native void delete_LicenseKey(long jarg1);
  public final static native long new_LicenseKey__SWIG_2(long jarg1);
  public final static native long LicenseKey_assign(long jarg1, long jarg1_);
  public final static native long LicenseKey_getParentObj(long jarg1);
  public final static native int LicenseKey_getPackagerObjectType(long jarg1);
  public final static native String LicenseKey_getName(long jarg1);
  public final static native void LicenseKey_setName(long jarg1, String jarg2);
  public final static native String LicenseKey_getDescription(long jarg1);
  public final static native void LicenseKey_setDescription(long jarg1, String jarg2);
  public final static native String LicenseKey_getKeyType(long jarg1);
  /**
   * The key type can be set as a String through __SWIG_0 or as an int through __SWIG_1, with
   * descriptors (JLjava/lang/String;)V and (JI)V. It is read back through getKeyType and
   * getKeyTypeEnum.
   */
  public final static native void LicenseKey_setKeyType__SWIG_0(long jarg1, String jarg2);
  public final static native int LicenseKey_getKeyTypeEnum(long jarg1);
  public final static native void LicenseKey_setKeyType__SWIG_1(long jarg1, int jarg2);
  /**
   * Family offers only name and life-cycle getters besides its constructors, assign and
   * getParentObj.
   */
  public final static native long new_Family__SWIG_0();
  public final static native long new_Family__SWIG_1(String jarg1);
  public final static native void delete_Family(long jarg1);
  public final static native long new_Family__SWIG_2(long jarg1);
  public final static native long Family_assign(long jarg1, long jarg1_);
  public final static native int Family_getPackagerObjectType(long jarg1);
  public final static native long Family_getParentObj(long jarg1);
  public final static native String Family_getName(long jarg1);
  public final static native String Family_getLifeCycle(long jarg1);
  public final static native long new_Segment__SWIG_0();
  public final static native long new_Segment__SWIG_1(String jarg1);
  public final static native void delete_Segment(long jarg1);
  public final static native long new_Segment__SWIG_2(long jarg1);
  public final static native long Segment_assign(long jarg1, long jarg1_);
  public final static native int Segment_getPackagerObjectType(long jarg1);
  public final static native long Segment_getParentObj(long jarg1);
  public final static native String Segment_getName(long jarg1);
  public final static native void Segment_setName(long jarg1, String jarg2);
  public final static native String Segment_getDisplayName(long jarg1);
  public final static native void Segment_setDisplayName(long jarg1, String jarg2);
  public final static native String Segment_getDescription(long jarg1);
  public final static native void Segment_setDescription(long jarg1, String jarg2);
  /**
   * The range is a String, as it is in AddressBlock, so numeric work on it needs parsing in Java.
   */
  public final static native String Segment_getRange(long jarg1);
  public final static native void Segment_setRange(long jarg1, String jarg2);
  public final static native void Segment_evaluateXPathExpressions(long jarg1);
  /**
   * Interface mode codes are ints. BusInterface_getInterfaceMode and getMonitorInterfaceMode
   * return ints, while setInterfaceMode takes a String.
   */
  public final static native int get_BusInterface_InterfaceMode_MASTER();
  public final static native int get_BusInterface_InterfaceMode_SLAVE();
  public final static native int get_BusInterface_InterfaceMode_SYSTEM();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_MASTER();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_SLAVE();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_SYSTEM();
  public final static native int get_BusInterface_InterfaceMode_MONITOR();
  public final static native int get_BusInterface_InterfaceMode_UNKNOWN();
  public final static native int get_BusInterface_InterfaceLiteracy_READ_WRITE();
  public final static native int get_BusInterface_InterfaceLiteracy_READ_ONLY();
  public final static native int get_BusInterface_InterfaceLiteracy_WRITE_ONLY();
  public final static native int get_BusInterface_InterfaceLiteracy_UNKNOWN();
  public final static native int get_BusInterface_InterfaceMonitorType_MASTER_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_SLAVE_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRMASTER_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRSLAVE_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_SYSTEM_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRSYSTEM_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_UNKNOWN();
  /**
   * The conversions between codes and text take no handle. interfaceModeToString pairs with
   * stringToInterfaceMode, and the literacy and monitor-type conversions pair the same way.
   * Sending a code through both directions shows whether they agree.
   */
  public final static native String BusInterface_interfaceModeToString(int jarg1);
  public final static native String BusInterface_ipiMonitorTypeToString(int jarg1);
  public final static native String BusInterface_interfaceMonitorTypeToString(int jarg1);
  public final static native int BusInterface_stringToInterfaceMode(String jarg1);
  public final static native int BusInterface_stringToInterfaceMonitorType(String jarg1);
  public final static native int BusInterface_stringToIPIMonitorType(String jarg1);
  public final static native String BusInterface_interfaceLiteracyToString(int jarg1);
  public final static native int BusInterface_stringToInterfaceLiteracy(String jarg1);
  /**
   * The only get_ getter in the class that returns a String rather than an int or a handle.
   */
  public final static native String get_BusInterface_BUSPARAM_HIP_CAN_EDIT();
  public final static native long new_BusInterface__SWIG_0();
  public final static native long new_BusInterface__SWIG_1(String jarg1);
  public final static native void delete_BusInterface(long jarg1);
  public final static native long new_BusInterface__SWIG_2(long jarg1);
  public final static native long BusInterface_assign(long jarg1, long jarg1_);
  public final static native int BusInterface_getPackagerObjectType(long jarg1);
  public final static native long BusInterface_getParentObj(long jarg1);
  public final static native String BusInterface_getName(long jarg1);
  public final static native void BusInterface_setName(long jarg1, String jarg2);
  public final static native String BusInterface_getDisplayName(long jarg1);
  public final static native void BusInterface_setDisplayName(long jarg1, String jarg2);
  public final static native String BusInterface_getDescription(long jarg1);
  public final static native void BusInterface_setDescription(long jarg1, String jarg2);
  public final static native long BusInterface_getBusTypeVlnv(long jarg1);
  public final static native void BusInterface_setBusTypeVlnv(long jarg1, long jarg2);
  public final static native String BusInterface_getBusTypeVendor(long jarg1);
  public final static native void BusInterface_setBusTypeVendor(long jarg1, String vendor);
  public final static native String BusInterface_getBusTypeLibrary(long jarg1);
  public final static native void BusInterface_setBusTypeLibrary(long jarg1, String library);
  public final static native String BusInterface_getBusTypeName(long jarg1);
  public final static native void BusInterface_setBusTypeName(long jarg1, String name);
  public final static native String BusInterface_getAxiType(long jarg1);
  public final static native boolean BusInterface_setAxiProtocol(long jarg1, String jarg2);
  public final static native String BusInterface_getAxiProtocol(long jarg1);
  public final static native long BusInterface_getAssociatedClockInterface__SWIG_0(long jarg1);
  public final static native long BusInterface_getAssociatedClockInterface__SWIG_1(long jarg1, boolean jarg2);
  public final static native boolean BusInterface_hasAssociatedClockInterface(long jarg1);
  public final static native String BusInterface_getBusTypeVersion(long jarg1);
  public final static native void BusInterface_setBusTypeVersion(long jarg1, String jarg2);
  public final static native long BusInterface_getAbstractionTypeVlnv(long jarg1);
  public final static native void BusInterface_setInterfaceMode(long jarg1, String jarg2);
  public final static native String BusInterface_getMasterAddressSpaceRef(long jarg1);
  public final static native String BusInterface_getSlaveMemoryMapRef(long jarg1);
  public final static native boolean BusInterface_getConnectionRequired(long jarg1);
  public final static native long BusInterface_getPortMap__SWIG_0(long jarg1, String jarg2);
  public final static native long BusInterface_getAllPortMap(long jarg1);
  public final static native boolean BusInterface_removePortMap(long jarg1, String jarg2);
  /**
   * Removes by physical name, whereas removePortMap takes a String key of the same type. Both have
   * the descriptor (JLjava/lang/String;)Z, so the method name alone picks which key is meant.
   */
  public final static native boolean BusInterface_removePortMapPhysicalName(long jarg1, String jarg2);
  public final static native boolean BusInterface_removeAllPortMap(long jarg1);
  public final static native long BusInterface_addBusParameter(long jarg1, String jarg2);
  public final static native long BusInterface_getBusParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long BusInterface_getAllBusParameter(long jarg1);
  public final static native boolean BusInterface_removeBusParameter(long jarg1, String jarg2);
  public final static native long BusInterface_findParameterDefinition(long jarg1);
  public final static native void BusInterface_evaluateXPathExpressions(long jarg1);
  public final static native String BusInterface_getEnablementPresence(long jarg1);
  public final static native boolean BusInterface_getEnablementValue(long jarg1);
  public final static native boolean BusInterface_isContainerBusInterface(long jarg1);
  public final static native int BusInterface_getInterfaceMode(long jarg1);
  public final static native int BusInterface_getMonitorInterfaceMode(long jarg1);
  public final static native boolean BusInterface_isBoardAware(long jarg1);
  public final static native long new_BusParameter__SWIG_0();
  public final static native long new_BusParameter__SWIG_1(String jarg1, long jarg2);
  public final static native void delete_BusParameter(long jarg1);
  public final static native long new_BusParameter__SWIG_2(long jarg1);
  public final static native long BusParameter_assign(long jarg1, long jarg1_);
  public final static native int BusParameter_getPackagerObjectType(long jarg1);
  public final static native long BusParameter_getParentObj(long jarg1);
  public final static native String BusParameter_getDescription(long jarg1);
  public final static native long new_RegisterParameter__SWIG_0();
  public final static native long new_RegisterParameter__SWIG_1(String jarg1);
  public final static native void delete_RegisterParameter(long jarg1);
  public final static native long new_RegisterParameter__SWIG_2(long jarg1);
  public final static native long RegisterParameter_assign(long jarg1, long jarg1_);
  public final static native int RegisterParameter_getPackagerObjectType(long jarg1);
  public final static native long RegisterParameter_getParentObj(long jarg1);
  public final static native long new_AddressBlockParameter__SWIG_0();
  public final static native long new_AddressBlockParameter__SWIG_1(String jarg1);
  public final static native void delete_AddressBlockParameter(long jarg1);
  public final static native long new_AddressBlockParameter__SWIG_2(long jarg1);
  public final static native long AddressBlockParameter_assign(long jarg1, long jarg1_);
  public final static native int AddressBlockParameter_getPackagerObjectType(long jarg1);
  public final static native long AddressBlockParameter_getParentObj(long jarg1);
  public final static native long new_AddressSpaceParameter__SWIG_0();
  public final static native long new_AddressSpaceParameter__SWIG_1(String jarg1);
  public final static native void delete_AddressSpaceParameter(long jarg1);
  public final static native long new_AddressSpaceParameter__SWIG_2(long jarg1);
  public final static native long AddressSpaceParameter_assign(long jarg1, long jarg1_);
  public final static native int AddressSpaceParameter_getPackagerObjectType(long jarg1);
  public final static native long AddressSpaceParameter_getParentObj(long jarg1);
  public final static native void AddressSpaceParameter_setName(long jarg1, String jarg2);
  public final static native long new_PortMap__SWIG_0();
  public final static native long new_PortMap__SWIG_1(String jarg1);
  public final static native void delete_PortMap(long jarg1);
  public final static native long new_PortMap__SWIG_2(long jarg1);
  public final static native long PortMap_assign(long jarg1, long jarg1_);
  public final static native int PortMap_getPackagerObjectType(long jarg1);
  public final static native long PortMap_getParentObj(long jarg1);
  public final static native String PortMap_getTclIdName(long jarg1);
  public final static native void PortMap_evaluateXPathExpressions(long jarg1);
  public final static native String PortMap_getLogicalName(long jarg1);
  public final static native String PortMap_getPhysicalName(long jarg1);
  public final static native int PortMap_getPhysicalLeft(long jarg1);
  public final static native int PortMap_getPhysicalRight(long jarg1);
  public final static native String PortMap_getName(long jarg1);
  public final static native long new_ParameterAbstractionMap__SWIG_0();
  /**
   * The __SWIG_1 and __SWIG_2 constructors each take one long and have the descriptor (J)J. Only
   * the suffix tells them apart, so a call must name the one it intends.
   */
  public final static native long new_ParameterAbstractionMap__SWIG_1(long jarg1);
  public final static native void delete_ParameterAbstractionMap(long jarg1);
  public final static native long new_ParameterAbstractionMap__SWIG_2(long jarg1);
  public final static native long ParameterAbstractionMap_assign(long jarg1, long jarg1_);
  public final static native int ParameterAbstractionMap_getPackagerObjectType(long jarg1);
  public final static native long ParameterAbstractionMap_getParentObj(long jarg1);
  public final static native String ParameterAbstractionMap_getTclIdName(long jarg1);
  public final static native String ParameterAbstractionMap_getVLNVAsString(long jarg1);
  public final static native long ParameterAbstractionMap_getVLNV(long jarg1);
  public final static native void ParameterAbstractionMap_setVLNV(long jarg1, long jarg2);
  public final static native String ParameterAbstractionMap_getVendor(long jarg1);
  public final static native void ParameterAbstractionMap_setVendor(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getLibrary(long jarg1);
  public final static native void ParameterAbstractionMap_setLibrary(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getName(long jarg1);
  public final static native void ParameterAbstractionMap_setName(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getVersion(long jarg1);
  public final static native void ParameterAbstractionMap_setVersion(long jarg1, String jarg2);
  /**
   * These calls take Strings and no map handle. required, visible, requiresOverride and reserved
   * all have the descriptor (Ljava/lang/String;Ljava/lang/String;)Z, so the order of the two
   * Strings matters and the compiler does not check it.
   */
  public final static native long ParameterAbstractionMap_getParameterNames(String jarg1);
  public final static native boolean ParameterAbstractionMap_required(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_visible(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_requiresOverride(String jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getResolveType(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_reserved(String jarg1, String jarg2);
  public final static native long new_ParameterMap__SWIG_0();
  public final static native long new_ParameterMap__SWIG_1(String jarg1);
  public final static native void delete_ParameterMap(long jarg1);
  public final static native long new_ParameterMap__SWIG_2(long jarg1);
  public final static native long ParameterMap_assign(long jarg1, long jarg1_);
  public final static native int ParameterMap_getPackagerObjectType(long jarg1);
  public final static native long ParameterMap_getParentObj(long jarg1);
  public final static native String ParameterMap_getTclIdName(long jarg1);
  public final static native long new_BusDefinition__SWIG_0();
  public final static native void delete_BusDefinition(long jarg1);
  public final static native long new_BusDefinition__SWIG_1(long jarg1);
  public final static native long BusDefinition_assign(long jarg1, long jarg1_);
  public final static native int BusDefinition_getPackagerObjectType(long jarg1);
  public final static native void BusDefinition_setVendor(long jarg1, String jarg2);
  public final static native void BusDefinition_setLibrary(long jarg1, String jarg2);
  public final static native void BusDefinition_setName(long jarg1, String jarg2);
  public final static native void BusDefinition_setVersion(long jarg1, String jarg2);
  public final static native String BusDefinition_getDescription(long jarg1);
  public final static native void BusDefinition_setDescription(long jarg1, String jarg2);
  public final static native long BusDefinition_getExtendsVlnv(long jarg1);
  public final static native int BusDefinition_getMaxMasters(long jarg1);
  public final static native int BusDefinition_getMaxSlaves(long jarg1);
  public final static native String BusDefinition_getDisplayName(long jarg1);
  public final static native void BusDefinition_setDisplayName(long jarg1, String jarg2);
  public final static native String BusDefinition_getDisplayCategory(long jarg1);
  public final static native long new_AbstractionDefinition__SWIG_0();
  public final static native void delete_AbstractionDefinition(long jarg1);
  public final static native long new_AbstractionDefinition__SWIG_1(long jarg1);
  public final static native long AbstractionDefinition_assign(long jarg1, long jarg1_);
  public final static native int AbstractionDefinition_getPackagerObjectType(long jarg1);
  public final static native void AbstractionDefinition_setVendor(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setLibrary(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setName(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setVersion(long jarg1, String jarg2);
  public final static native String AbstractionDefinition_getDescription(long jarg1);
  public final static native void AbstractionDefinition_setDescription(long jarg1, String jarg2);
  public final static native String AbstractionDefinition_getBusTypeVlnv(long jarg1);
  public final static native String AbstractionDefinition_getDisplayName(long jarg1);
  public final static native void AbstractionDefinition_setDisplayName(long jarg1, String jarg2);
  public final static native long AbstractionDefinition_getPort__SWIG_0(long jarg1, String jarg2);
  public final static native long AbstractionDefinition_getAllPort(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPort__SWIG_0();
  public final static native void delete_AbstractionDefinitionPortsPort(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPort__SWIG_1(long jarg1);
  public final static native long AbstractionDefinitionPortsPort_assign(long jarg1, long jarg1_);
  public final static native int AbstractionDefinitionPortsPort_getPackagerObjectType(long jarg1);
  public final static native long AbstractionDefinitionPortsPort_getParentObj(long jarg1);
  public final static native String AbstractionDefinitionPortsPort_getName(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setName(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getDisplayName(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setDisplayName(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getDescription(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setDescription(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getMasterPresence(long jarg1);

    public static final native void AbstractionDefinitionPortsPort_setMasterPresence(long jarg1, String jarg2);
    /**
     * Master and slave widths are ints with setters, while directions and presences are Strings.
     * Updating a width and a direction together takes two calls.
     */
    public static final native int AbstractionDefinitionPortsPort_getMasterWidth(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setMasterWidth(long jarg1, int jarg2);
    public static final native String AbstractionDefinitionPortsPort_getMasterDirection(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setMasterDirection(long jarg1, String jarg2);
    public static final native String AbstractionDefinitionPortsPort_getSlavePresence(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setSlavePresence(long jarg1, String jarg2);
    public static final native int AbstractionDefinitionPortsPort_getSlaveWidth(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setSlaveWidth(long jarg1, int jarg2);
    public static final native String AbstractionDefinitionPortsPort_getSlaveDirection(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setSlaveDirection(long jarg1, String jarg2);
    public static final native boolean AbstractionDefinitionPortsPort_getIsAddress(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setIsAddress(long jarg1, boolean jarg2);
    public static final native boolean AbstractionDefinitionPortsPort_getIsData(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setIsData(long jarg1, boolean jarg2);
    public static final native boolean AbstractionDefinitionPortsPort_getIsClock(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setIsClock(long jarg1, boolean jarg2);
    public static final native boolean AbstractionDefinitionPortsPort_getIsReset(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setIsReset(long jarg1, boolean jarg2);
    public static final native String AbstractionDefinitionPortsPort_getDefaultValue(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setDefaultValue(long jarg1, String jarg2);
    public static final native String AbstractionDefinitionPortsPort_getGroup(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setGroup(long jarg1, String jarg2);
    public static final native String AbstractionDefinitionPortsPort_getMonitorDirection(long jarg1);
    public static final native String AbstractionDefinitionPortsPort_getMonitorPresence(long jarg1);
    /**
     * XPathUtils calls take a String first, then a handle and a flag. getXPathExpression and
     * getBasicExpression share the descriptor (Ljava/lang/String;JZ)Ljava/lang/String;.
     */
    public static final native String XPathUtils_getXPathExpression(String jarg1, long jarg2, boolean jarg3);
    public static final native String XPathUtils_getBasicExpression(String jarg1, long jarg2, boolean jarg3);
    /**
     * Five arguments alternating String, handle, String, handle and int. Shifting an argument one
     * place fails to compile, but swapping the two Strings or the two handles compiles.
     */
    public static final native boolean XPathUtils_validateXPathExpression(String jarg1, long jarg2, String jarg3, long jarg4, int jarg5);
    /**
     * None of the three EventGate calls takes a handle, so prevent, allow and okToSend share one
     * native state across the process. A prevent that is not followed by allow on every path,
     * exceptions included, leaves that state as prevent left it. Wrapping the guarded work in try
     * and finally keeps the calls paired.
     */
    public static final native void EventGate_prevent();
    public static final native void EventGate_allow();
    public static final native boolean EventGate_okToSend();
    /**
     * ActiveObjs calls take an object handle first, jobj, then a String and a flag. The four
     * unload forms share the descriptor (JLjava/lang/String;Z)Z.
     */
    public static final native boolean ActiveObjs_unloadComponent(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadBusDef(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadAbsDef(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadParamDef(long jobj, String jarg2, boolean jarg3);
    /**
     * findComponent and the three getCurrent calls return handles. A long cannot be null, so any
     * "none" result is a native convention that must be checked before the value is used.
     */
    public static final native long ActiveObjs_findComponent(long jobj, String jarg2);
    public static final native long ActiveObjs_getCurrentComponent(long jobj);
    public static final native long ActiveObjs_getCurrentBusDef(long jobj);
    public static final native long ActiveObjs_getCurrentAbsDef(long jobj);
    public static final native long new_AddressSpace__SWIG_0();
    public static final native long new_AddressSpace__SWIG_1(String jarg1);
    public static final native void delete_AddressSpace(long jarg1);
    public static final native long new_AddressSpace__SWIG_2(long jarg1);
    public static final native long AddressSpace_assign(long jobj, long jarg2);
    public static final native long AddressSpace_getParentObj(long jobj);
    public static final native String AddressSpace_getName(long jobj);
    public static final native void AddressSpace_setName(long jobj, String jarg2);
    public static final native String AddressSpace_getDisplayName(long jobj);
    public static final native void AddressSpace_setDisplayName(long jobj, String jarg2);
    public static final native String AddressSpace_getDescription(long jobj);
    public static final native void AddressSpace_setDescription(long jobj, String jarg2);
    /**
     * The width is a String here and in AddressBlock, but IPPort_getWidth returns a long, so
     * comparing them in Java needs parsing.
     */
    public static final native String AddressSpace_getWidth(long jobj);
    public static final native void AddressSpace_setWidth(long jobj, String jarg2);
    public static final native void AddressSpace_evaluateXPathExpressions(long jobj);
    public static final native long AddressSpace_getAllSegment(long jobj);
    public static final native long AddressSpace_getAllAddressSpaceParameter(long jobj);
    public static final native long new_IPPort__SWIG_0();
    public static final native long new_IPPort__SWIG_1(String jarg1);
    public static final native void delete_IPPort(long jarg1);
    public static final native long new_IPPort__SWIG_2(long jarg1);
    public static final native long IPPort_assign(long jobj, long jarg2);
    public static final native boolean IPPort_equal(long jobj, long jarg2);
    public static final native boolean IPPort_notEqual(long jobj, long jarg2);
    public static final native long IPPort_getParentObj(long jobj);
    public static final native void IPPort_evaluateXPathExpressions(long jobj);
    public static final native boolean IPPort_isEnabled(long jobj);
    public static final native String IPPort_getName(long jobj);
    public static final native void IPPort_setName(long jobj, String jarg2);
    /**
     * rename and setName have the same descriptor, (JLjava/lang/String;)V, but different symbols.
     * What each does beyond storing the name is decided natively, so they are not interchangeable.
     */
    public static final native void IPPort_rename(long jobj, String jarg2);
    public static final native String IPPort_getDescription(long jobj);
    public static final native void IPPort_setDescription(long jobj, String jarg2);
    public static final native boolean IPPort_isInput(long jobj);
    public static final native boolean IPPort_isOutput(long jobj);
    public static final native boolean IPPort_isInout(long jobj);
    /**
     * There are two getDirection forms: __SWIG_0 with the handle alone and __SWIG_1 with a second
     * handle. isInput, isOutput and isInout give boolean tests on the same port.
     */
    public static final native String IPPort_getDirection__SWIG_0(long jobj);
    public static final native void IPPort_setDirection(long jobj, String jarg2);
    public static final native String IPPort_getDirection__SWIG_1(long jobj, long jarg2);
    public static final native String IPPort_getDisplayName(long jobj);
    public static final native void IPPort_setDisplayName(long jobj, String jarg2);
    public static final native int IPPort_getLatency(long jobj);
    public static final native void IPPort_setLatency(long jobj, int jarg2);
    public static final native String IPPort_getDriverValue(long jobj);
    public static final native long IPPort_getWidth(long jobj);
    public static final native boolean IPPort_getIsVector(long jobj);
    /**
     * Size left and right are ints. Their dependencies and basic expressions are read separately
     * as Strings through the four getters that follow.
     */
    public static final native int IPPort_getSizeLeft(long jobj);
    public static final native int IPPort_getSizeRight(long jobj);
    public static final native String IPPort_getSizeLeftDependency(long jobj);
    public static final native String IPPort_getSizeRightDependency(long jobj);
    public static final native String IPPort_getSizeLeftBasicExpr(long jobj);
    public static final native String IPPort_getSizeRightBasicExpr(long jobj);
    public static final native long new_AddressBlock__SWIG_0();
    public static final native long new_AddressBlock__SWIG_1(String jarg1);
    public static final native void delete_AddressBlock(long jarg1);
    public static final native long new_AddressBlock__SWIG_2(long jarg1);
    public static final native long AddressBlock_assign(long jobj, long jarg2);
    public static final native long AddressBlock_getParentObj(long jobj);
    public static final native String AddressBlock_getName(long jobj);
    public static final native void AddressBlock_setName(long jobj, String jarg2);
    public static final native String AddressBlock_getDisplayName(long jobj);
    public static final native void AddressBlock_setDisplayName(long jobj, String jarg2);
    public static final native String AddressBlock_getDescription(long jobj);
    public static final native void AddressBlock_setDescription(long jobj, String jarg2);
    public static final native String AddressBlock_getRange(long jobj);
    public static final native void AddressBlock_setRange(long jobj, String jarg2);
    public static final native String AddressBlock_getWidth(long jobj);
    public static final native void AddressBlock_setWidth(long jobj, String jarg2);
    public static final native String AddressBlock_getUsage(long jobj);
    public static final native void AddressBlock_setUsage(long jobj, String jarg2);
    public static final native String AddressBlock_getAccess(long jobj);
    public static final native void AddressBlock_setAccess(long jobj, String jarg2);
    public static final native void AddressBlock_evaluateXPathExpressions(long jobj);
    /**
     * getAllAddressBlockParameter and getAllRegister each return a single handle. The children are
     * reached through further native calls on that handle.
     */
    public static final native long AddressBlock_getAllAddressBlockParameter(long jobj);
    public static final native long AddressBlock_getAllRegister(long jobj);
    public static final native void delete_Cpu(long jarg1);
    public static final native long Cpu_assign(long jobj, long jarg2);
    public static final native int Cpu_getPackagerObjectType(long jobj);
    public static final native long Cpu_getParentObj(long jobj);
    public static final native String Cpu_getName(long jobj);
    public static final native void Cpu_setName(long jobj, String jarg2);
    public static final native String Cpu_getDisplayName(long jobj);
    public static final native void Cpu_setDisplayName(long jobj, String jarg2);
    public static final native String Cpu_getDescription(long jobj);
    public static final native void Cpu_setDescription(long jobj, String jarg2);
    /**
     * Returns a String even though the name reads like a flag, and setIsVisible likewise takes a
     * String. Test the text rather than treating it as a boolean.
     */
    public static final native String Cpu_getIsVisible(long jobj);
    public static final native void Cpu_setIsVisible(long jobj, String jarg2);
    public static final native long new_ParameterAbstraction__SWIG_0();
    public static final native void delete_ParameterAbstraction(long jarg1);
    public static final native long new_ParameterAbstraction__SWIG_1(long jarg1);
    public static final native long ParameterAbstraction_assign(long jobj, long jarg2);
    public static final native int ParameterAbstraction_getPackagerObjectType(long jobj);
    public static final native long ParameterAbstraction_getParentObj(long jobj);
    public static final native String ParameterAbstraction_getName(long jobj);
    public static final native void ParameterAbstraction_setName(long jobj, String jarg2);
    public static final native String ParameterAbstraction_getDefaultValue(long jobj);
    public static final native void ParameterAbstraction_setDefaultValue(long jobj, String jarg2);
    public static final native boolean ParameterAbstraction_getRequired(long jobj);
    public static final native void ParameterAbstraction_setRequired(long jobj, boolean jarg2);
    public static final native String ParameterAbstraction_getDisplayName(long jobj);
    public static final native void ParameterAbstraction_setDisplayName(long jobj, String jarg2);
    public static final native double ParameterAbstraction_getOrder(long jobj);
    public static final native void ParameterAbstraction_setOrder(long jobj, double jarg2);
    public static final native void ParameterAbstraction_setValueFormat(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueResolveType(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueDependency(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueBitStringLength(long jobj, String jarg2);
    /**
     * Validation list and pairs are set through a second handle, in the same way as the matching
     * Parameter setters.
     */
    public static final native void ParameterAbstraction_setValueValidationList(long jobj, long jarg2);
    public static final native void ParameterAbstraction_setValueValidationPairs(long jobj, long jarg2);
    public static final native void ParameterAbstraction_setValueValidationRangeMaximum(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueValidationRangeMinimum(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueValidationType(long jobj, String jarg2);
    public static final native String ParameterAbstraction_getDescription(long jobj);
    public static final native void ParameterAbstraction_setDescription(long jobj, String jarg2);
    public static final native long new_Register__SWIG_0();
    public static final native long new_Register__SWIG_1(String jarg1);
    public static final native void delete_Register(long jarg1);
    public static final native long new_Register__SWIG_2(long jarg1);
    public static final native long Register_assign(long jobj, long jarg2);
    public static final native int Register_getPackagerObjectType(long jobj);
    public static final native long Register_getParentObj(long jobj);
    public static final native String Register_getName(long jobj);
    public static final native void Register_setName(long jobj, String jarg2);
    public static final native String Register_getDisplayName(long jobj);
    public static final native void Register_setDisplayName(long jobj, String jarg2);
    public static final native String Register_getDescription(long jobj);
    public static final native void Register_setDescription(long jobj, String jarg2);
    public static final native void Register_setDim(long jobj, long jarg2);
    public static final native int Register_getSize(long jobj);
    public static final native void Register_setSize(long jobj, int jarg2);
    public static final native String Register_getAccess(long jobj);
    public static final native void Register_setAccess(long jobj, String jarg2);
    public static final native String Register_getResetValue(long jobj);
    public static final native void Register_setResetValue(long jobj, String jarg2);
    public static final native long Register_getAllRegisterParameter(long jobj);
    public static final native void Register_evaluateXPathExpressions(long jobj);
    public static final native void delete_ParameterDefinition(long jarg1);
    public static final native long ParameterDefinition_assign(long jobj, long jarg2);
    public static final native int ParameterDefinition_getPackagerObjectType(long jobj);
    public static final native long ParameterDefinition_getAllParameterAbstraction(long jobj);
    public static final native String ParameterDefinition_getVendor(long jobj);
    public static final native void ParameterDefinition_setVendor(long jobj, String jarg2);
    public static final native String ParameterDefinition_getLibrary(long jobj);
    public static final native void ParameterDefinition_setLibrary(long jobj, String jarg2);
    public static final native String ParameterDefinition_getName(long jobj);
    public static final native void ParameterDefinition_setName(long jobj, String jarg2);
    public static final native String ParameterDefinition_getVersion(long jobj);
    public static final native void ParameterDefinition_setVersion(long jobj, String jarg2);
    public static final native long ParameterDefinition_getVLNV(long jobj);
    public static final native void ParameterDefinition_setVLNV(long jobj, long jarg2);
    public static final native String ParameterDefinition_getDisplayName(long jobj);
    public static final native void ParameterDefinition_setDisplayName(long jobj, String jarg2);
    public static final native String ParameterDefinition_getDescription(long jobj);
    public static final native void ParameterDefinition_setDescription(long jobj, String jarg2);
    public static final native long new_SubspaceMap__SWIG_0();
    public static final native long new_SubspaceMap__SWIG_1(String jarg1);
    public static final native void delete_SubspaceMap(long jarg1);
    public static final native long new_SubspaceMap__SWIG_2(long jarg1);
    public static final native long SubspaceMap_assign(long jobj, long jarg2);
    public static final native int SubspaceMap_getPackagerObjectType(long jobj);
    public static final native long SubspaceMap_getParentObj(long jobj);
    public static final native String SubspaceMap_getName(long jobj);
    public static final native void SubspaceMap_setName(long jobj, String jarg2);
    public static final native String SubspaceMap_getDisplayName(long jobj);
    public static final native void SubspaceMap_setDisplayName(long jobj, String jarg2);
    public static final native String SubspaceMap_getDescription(long jobj);
    public static final native void SubspaceMap_setDescription(long jobj, String jarg2);
    public static final native void SubspaceMap_evaluateXPathExpressions(long jobj);
    /**
     * Each upcast takes a handle of the named type and returns one for its base type. The result
     * is a separate long that may differ numerically from the input, so pass the returned value
     * wherever the base type is expected rather than reusing the input.
     */
    public static final native long ComponentDefinitionFacetContainer_SWIGUpcast(long jarg1);
    public static final native long ComponentInstanceFacetContainer_SWIGUpcast(long jarg1);
    public static final native long FileFacetContainer_SWIGUpcast(long jarg1);
    public static final native long SubcoreFacetContainer_SWIGUpcast(long jarg1);
    public static final native long FileGroupParameterFacetContainer_SWIGUpcast(long jarg1);
    public static final native long HdlParameterFacetContainer_SWIGUpcast(long jarg1);
    public static final native long LicenseKeyFacetContainer_SWIGUpcast(long jarg1);
    public static final native long BusInterfaceFacetContainer_SWIGUpcast(long jarg1);
    public static final native long PortMapFacetContainer_SWIGUpcast(long jarg1);
    public static final native long GeneratorParameterFacetContainer_SWIGUpcast(long jarg1);
    public static final native long RegisterParameterFacetContainer_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstractionMapFacetContainer_SWIGUpcast(long jarg1);
    public static final native long ParameterMapFacetContainer_SWIGUpcast(long jarg1);
    public static final native long GeneratorFacetContainer_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinitionFacetContainer_SWIGUpcast(long jarg1);
    /**
     * Each of the five Repo*File types, declared near the top with identical member lists, has its
     * own upcast here.
     */
    public static final native long RepoBusDefFile_SWIGUpcast(long jarg1);
    public static final native long RepoBusAbsFile_SWIGUpcast(long jarg1);
    public static final native long RepoParamDefFile_SWIGUpcast(long jarg1);
    public static final native long RepoComponentFile_SWIGUpcast(long jarg1);
    public static final native long RepoIPInstFile_SWIGUpcast(long jarg1);
    public static final native long RepoBusDef_SWIGUpcast(long jarg1);
    public static final native long RepoBusAbs_SWIGUpcast(long jarg1);
    public static final native long RepoParamDef_SWIGUpcast(long jarg1);
    public static final native long RepoComponent_SWIGUpcast(long jarg1);
    public static final native long HACGRepoIPInst_SWIGUpcast(long jarg1);
    public static final native long IPData_SWIGUpcast(long jarg1);
    public static final native long IPCatalogInterface_SWIGUpcast(long jarg1);
    public static final native long IPRepository_SWIGUpcast(long jarg1);
    public static final native long IPRepositoryConfiguration_SWIGUpcast(long jarg1);
    public static final native long ConfiguredObject_SWIGUpcast(long jarg1);
    public static final native long EnabledObject_SWIGUpcast(long jarg1);
    public static final native long TopFileObject_SWIGUpcast(long jarg1);
    /**
     * Upcasts for a facet type and its plural Facets form are separate calls that take handles of
     * different types. For example, FileFacet_SWIGUpcast and FileFacets_SWIGUpcast must not be
     * swapped, even though both have the descriptor (J)J.
     */
    public static final native long Facet_SWIGUpcast(long jarg1);
    public static final native long ComponentDefinitionFacet_SWIGUpcast(long jarg1);
    public static final native long ComponentDefinitionFacets_SWIGUpcast(long jarg1);
    public static final native long ComponentInstanceFacet_SWIGUpcast(long jarg1);
    public static final native long ComponentInstanceFacets_SWIGUpcast(long jarg1);
    public static final native long FileFacet_SWIGUpcast(long jarg1);
    public static final native long FileFacets_SWIGUpcast(long jarg1);
    public static final native long SubcoreFacet_SWIGUpcast(long jarg1);
    public static final native long SubcoreFacets_SWIGUpcast(long jarg1);
    public static final native long FileGroupFacet_SWIGUpcast(long jarg1);
    public static final native long FileGroupParameterFacet_SWIGUpcast(long jarg1);
    public static final native long FileGroupParameterFacets_SWIGUpcast(long jarg1);
    public static final native long HdlParameterFacet_SWIGUpcast(long jarg1);
    public static final native long HdlParameterFacets_SWIGUpcast(long jarg1);
    public static final native long PortFacet_SWIGUpcast(long jarg1);
    public static final native long HACGPTlmPortFacet_SWIGUpcast(long jarg1);
    public static final native long UserParameterFacet_SWIGUpcast(long jarg1);
    public static final native long LicenseKeyFacet_SWIGUpcast(long jarg1);
    public static final native long LicenseKeyFacets_SWIGUpcast(long jarg1);
    public static final native long BusInterfaceFacet_SWIGUpcast(long jarg1);
    public static final native long BusInterfaceFacets_SWIGUpcast(long jarg1);
    public static final native long BusParameterFacet_SWIGUpcast(long jarg1);
    public static final native long PortMapFacet_SWIGUpcast(long jarg1);
    public static final native long PortMapFacets_SWIGUpcast(long jarg1);
    public static final native long GeneratorParameterFacet_SWIGUpcast(long jarg1);
    public static final native long GeneratorParameterFacets_SWIGUpcast(long jarg1);
    public static final native long RegisterParameterFacet_SWIGUpcast(long jarg1);
    public static final native long RegisterParameterFacets_SWIGUpcast(long jarg1);
    public static final native long HACGPServiceParameterFacet_SWIGUpcast(long jarg1);
    public static final native long AddressBlockParameterFacet_SWIGUpcast(long jarg1);
    public static final native long AddressSpaceParameterFacet_SWIGUpcast(long jarg1);
    public static final native long SegmentFacet_SWIGUpcast(long jarg1);
    public static final native long ParameterDefinitionFacet_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstractionFacet_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstractionMapFacet_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstractionMapFacets_SWIGUpcast(long jarg1);
    public static final native long ParameterMapFacet_SWIGUpcast(long jarg1);
    public static final native long ParameterMapFacets_SWIGUpcast(long jarg1);
    public static final native long GeneratorFacet_SWIGUpcast(long jarg1);
    public static final native long GeneratorFacets_SWIGUpcast(long jarg1);
    public static final native long MemoryMapFacet_SWIGUpcast(long jarg1);
    public static final native long AddressBlockFacet_SWIGUpcast(long jarg1);
    public static final native long RegisterFacet_SWIGUpcast(long jarg1);
    public static final native long SubspaceMapFacet_SWIGUpcast(long jarg1);
    public static final native long HACGPCpuFacet_SWIGUpcast(long jarg1);
    public static final native long AddressSpaceFacet_SWIGUpcast(long jarg1);
    public static final native long BusDefinitionFacet_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinitionFacet_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinitionFacets_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinitionPortsPortFacet_SWIGUpcast(long jarg1);
    /**
     * From Parameter onward the upcasts cover the packager object types rather than facets and
     * containers.
     */
    public static final native long Parameter_SWIGUpcast(long jarg1);
    public static final native long Subcore_SWIGUpcast(long jarg1);
    public static final native long IPFile_SWIGUpcast(long jarg1);
    public static final native long FileGroup_SWIGUpcast(long jarg1);
    public static final native long CpuParameter_SWIGUpcast(long jarg1);
    public static final native long HdlParameter_SWIGUpcast(long jarg1);
    public static final native long UserParameter_SWIGUpcast(long jarg1);
    public static final native long IPComponent_SWIGUpcast(long jarg1);
    public static final native long IPComponentDefinition_SWIGUpcast(long jarg1);
    public static final native long IPComponentInstance_SWIGUpcast(long jarg1);
    public static final native long CompInst_SWIGUpcast(long jarg1);
    public static final native long IPDesign_SWIGUpcast(long jarg1);
    public static final native long Field_SWIGUpcast(long jarg1);
    public static final native long MemoryMap_SWIGUpcast(long jarg1);
    public static final native long LicenseKey_SWIGUpcast(long jarg1);
    public static final native long Family_SWIGUpcast(long jarg1);
    public static final native long Segment_SWIGUpcast(long jarg1);
    public static final native long BusInterface_SWIGUpcast(long jarg1);
    public static final native long BusParameter_SWIGUpcast(long jarg1);
    public static final native long RegisterParameter_SWIGUpcast(long jarg1);
    public static final native long AddressBlockParameter_SWIGUpcast(long jarg1);
    public static final native long AddressSpaceParameter_SWIGUpcast(long jarg1);
    public static final native long PortMap_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstractionMap_SWIGUpcast(long jarg1);
    public static final native long ParameterMap_SWIGUpcast(long jarg1);
    public static final native long BusDefinition_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinition_SWIGUpcast(long jarg1);
    public static final native long AbstractionDefinitionPortsPort_SWIGUpcast(long jarg1);
    public static final native long AddressSpace_SWIGUpcast(long jarg1);
    public static final native long IPPort_SWIGUpcast(long jarg1);
    public static final native long AddressBlock_SWIGUpcast(long jarg1);
    public static final native long Cpu_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstraction_SWIGUpcast(long jarg1);
    public static final native long Register_SWIGUpcast(long jarg1);
    public static final native long ParameterDefinition_SWIGUpcast(long jarg1);
    /**
     * The last upcast. A native type added later that has a base type needs its own declaration
     * with the same naming pattern, so its handles can be viewed as the base type from Java.
     */
    public static final native long SubspaceMap_SWIGUpcast(long jarg1);
}
