package ui.data.coregen;

// Native entry points of the packager engine, grouped by the object they act on: abstraction
// port properties, XPath helpers, event gating, active object handling, and the address,
// register, parameter, and facet types along with their upcast helpers.
public class packagerEngine {
    /**
     * Each long argument here is the raw native address of the C++ object being acted on, as in
     * the usual SWIG JNI convention. The native side cannot tell a stale or zero address from a
     * live one. Callers must pass only addresses still owned by a live wrapper.
     */
    public static final native void AbstractionDefinitionPortsPort_setMasterPresence(long jarg1, String jarg2);
    public static final native int AbstractionDefinitionPortsPort_getMasterWidth(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setMasterWidth(long jarg1, int jarg2);
    public static final native String AbstractionDefinitionPortsPort_getMasterDirection(long jarg1);
    public static final native void AbstractionDefinitionPortsPort_setMasterDirection(long jarg1, String jarg2);
    /**
     * Slave getters and setters mirror the master ones field for field. A change to one side's
     * signature should be made to the other too.
     */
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
    /**
     * Monitor direction and presence have getters only here, so Java code can read them but has no
     * entry point to change them.
     */
    public static final native String AbstractionDefinitionPortsPort_getMonitorDirection(long jarg1);
    public static final native String AbstractionDefinitionPortsPort_getMonitorPresence(long jarg1);
    /**
     * The long argument is a native object address, passed together with an expression string and
     * a flag. The same triple shape is used by getBasicExpression below, so the two should change
     * together.
     */
    public static final native String XPathUtils_getXPathExpression(String jarg1, long jarg2, boolean jarg3);
    public static final native String XPathUtils_getBasicExpression(String jarg1, long jarg2, boolean jarg3);
    /**
     * The two long arguments are native addresses, paired with the strings before them. The int is
     * passed through unchanged. The boolean result is the only outcome Java sees.
     */
    public static final native boolean XPathUtils_validateXPathExpression(String jarg1, long jarg2, String jarg3, long jarg4, int jarg5);
    /**
     * prevent and allow take no object, so the gate is one shared native state rather than a
     * per-object one. Every prevent should be matched by an allow, or okToSend may stay false for
     * all later callers.
     */
    public static final native void EventGate_prevent();
    public static final native void EventGate_allow();
    public static final native boolean EventGate_okToSend();
    /**
     * The four unload methods share one shape: the ActiveObjs address, a name string and a flag.
     * The boolean result reports the outcome, and nothing is thrown, so callers must check it.
     */
    public static final native boolean ActiveObjs_unloadComponent(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadBusDef(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadAbsDef(long jobj, String jarg2, boolean jarg3);
    public static final native boolean ActiveObjs_unloadParamDef(long jobj, String jarg2, boolean jarg3);
    /**
     * Returns a native address. A zero result would have to be checked by the caller before
     * wrapping, because every other entry point dereferences what it is given.
     */
    public static final native long ActiveObjs_findComponent(long jobj, String jarg2);
    public static final native long ActiveObjs_getCurrentComponent(long jobj);
    public static final native long ActiveObjs_getCurrentBusDef(long jobj);
    public static final native long ActiveObjs_getCurrentAbsDef(long jobj);
    /**
     * The numbered suffixes mark native constructor overloads: no arguments, a name string, or a
     * long taken as the address of an existing object. Java cannot overload on these shapes once
     * they collapse to long and String, so each gets its own name.
     */
    public static final native long new_AddressSpace__SWIG_0();
    public static final native long new_AddressSpace__SWIG_1(String jarg1);
    /**
     * Frees the native object at that address. After this call the address must not be passed to
     * any other method, including a second delete.
     */
    public static final native void delete_AddressSpace(long jarg1);
    /**
     * The single long is the address of another AddressSpace. The new native object is separate
     * and needs its own delete.
     */
    public static final native long new_AddressSpace__SWIG_2(long jarg1);
    /**
     * The result is a native address, so assign has reference-returning assignment semantics. That
     * address belongs to the jobj object, and the caller must not delete it separately.
     */
    public static final native long AddressSpace_assign(long jobj, long jarg2);
    /**
     * getParentObj returns the parent's native address. The child does not own it, so deleting
     * through it would free the parent.
     */
    public static final native long AddressSpace_getParentObj(long jobj);
    public static final native String AddressSpace_getName(long jobj);
    public static final native void AddressSpace_setName(long jobj, String jarg2);
    public static final native String AddressSpace_getDisplayName(long jobj);
    public static final native void AddressSpace_setDisplayName(long jobj, String jarg2);
    public static final native String AddressSpace_getDescription(long jobj);
    public static final native void AddressSpace_setDescription(long jobj, String jarg2);
    /**
     * Width is a string here, while IPPort width is a long and register size an int. Widths may
     * therefore hold expressions, not only numbers.
     */
    public static final native String AddressSpace_getWidth(long jobj);
    public static final native void AddressSpace_setWidth(long jobj, String jarg2);
    /**
     * Evaluates the object's XPath-based fields on the native side. String getters called before
     * this may still hold the unevaluated form.
     */
    public static final native void AddressSpace_evaluateXPathExpressions(long jobj);
    /**
     * Returns the address of a native collection. It is valid only while its owning AddressSpace
     * is alive.
     */
    public static final native long AddressSpace_getAllSegment(long jobj);
    public static final native long AddressSpace_getAllAddressSpaceParameter(long jobj);
    public static final native long new_IPPort__SWIG_0();
    public static final native long new_IPPort__SWIG_1(String jarg1);
    public static final native void delete_IPPort(long jarg1);
    public static final native long new_IPPort__SWIG_2(long jarg1);
    public static final native long IPPort_assign(long jobj, long jarg2);
    /**
     * equal and notEqual are separate native calls. Callers should not assume one is the negation
     * of the other without checking both.
     */
    public static final native boolean IPPort_equal(long jobj, long jarg2);
    public static final native boolean IPPort_notEqual(long jobj, long jarg2);
    public static final native long IPPort_getParentObj(long jobj);
    public static final native void IPPort_evaluateXPathExpressions(long jobj);
    public static final native boolean IPPort_isEnabled(long jobj);
    public static final native String IPPort_getName(long jobj);
    public static final native void IPPort_setName(long jobj, String jarg2);
    /**
     * rename is a separate entry point from setName, so the two may differ natively in what else
     * they update. Code that only needs the stored name should not switch between them blindly.
     */
    public static final native void IPPort_rename(long jobj, String jarg2);
    public static final native String IPPort_getDescription(long jobj);
    public static final native void IPPort_setDescription(long jobj, String jarg2);
    public static final native boolean IPPort_isInput(long jobj);
    public static final native boolean IPPort_isOutput(long jobj);
    public static final native boolean IPPort_isInout(long jobj);
    /**
     * Overload 0 reads the port's own direction. Overload 1 takes an extra native address as
     * context, so the two can return different directions for the same port.
     */
    public static final native String IPPort_getDirection__SWIG_0(long jobj);
    public static final native void IPPort_setDirection(long jobj, String jarg2);
    public static final native String IPPort_getDirection__SWIG_1(long jobj, long jarg2);
    public static final native String IPPort_getDisplayName(long jobj);
    public static final native void IPPort_setDisplayName(long jobj, String jarg2);
    public static final native int IPPort_getLatency(long jobj);
    public static final native void IPPort_setLatency(long jobj, int jarg2);
    public static final native String IPPort_getDriverValue(long jobj);
    /**
     * Width comes back as a long, unlike the int sizes below. Wrappers that narrow it to int could
     * overflow.
     */
    public static final native long IPPort_getWidth(long jobj);
    public static final native boolean IPPort_getIsVector(long jobj);
    /**
     * Left and right sizes are the two vector bounds. The Dependency and BasicExpr strings below
     * are their expression forms, so a vector's width can change when those expressions are
     * re-evaluated.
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
    public static final native long AddressBlock_getAllAddressBlockParameter(long jobj);
    public static final native long AddressBlock_getAllRegister(long jobj);
    /**
     * Cpu and ParameterDefinition have a delete but no constructor here. Their native objects are
     * created and owned elsewhere, and only wrappers given ownership should delete them.
     */
    public static final native void delete_Cpu(long jarg1);
    public static final native long Cpu_assign(long jobj, long jarg2);
    /**
     * The int object type tags the native class. Its values are defined natively, so Java code
     * should compare them only against constants from the same native source.
     */
    public static final native int Cpu_getPackagerObjectType(long jobj);
    public static final native long Cpu_getParentObj(long jobj);
    public static final native String Cpu_getName(long jobj);
    public static final native void Cpu_setName(long jobj, String jarg2);
    public static final native String Cpu_getDisplayName(long jobj);
    public static final native void Cpu_setDisplayName(long jobj, String jarg2);
    public static final native String Cpu_getDescription(long jobj);
    public static final native void Cpu_setDescription(long jobj, String jarg2);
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
    /**
     * Order is a double, so entries can be placed between existing ones without renumbering. For
     * example, 1.5 falls between 1 and 2.
     */
    public static final native double ParameterAbstraction_getOrder(long jobj);
    public static final native void ParameterAbstraction_setOrder(long jobj, double jarg2);
    /**
     * The value settings have setters only. Java can write format, resolve type, dependency and
     * validation, but cannot read them back through this class.
     */
    public static final native void ParameterAbstraction_setValueFormat(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueResolveType(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueDependency(long jobj, String jarg2);
    public static final native void ParameterAbstraction_setValueBitStringLength(long jobj, String jarg2);
    /**
     * The list and pairs setters take native container addresses. The container must stay alive
     * for as long as the native side may still refer to it.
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
    /**
     * Dimension is a long, while size is an int. Both are widened or narrowed only at the JNI
     * boundary, so no range check happens on the Java side.
     */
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
    /**
     * The VLNV is exchanged as a native object address. setVLNV takes another object, not the four
     * strings set one by one above.
     */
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
     * Each upcast turns a derived-type address into the address of its base part. With multiple
     * inheritance these two can differ, so a derived address must never be reused as a base one
     * without this call.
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
    /**
     * Upcasts must be applied one level at a time along the native hierarchy. Skipping the call
     * and casting the long in Java gives a wrong address without any error.
     */
    public static final native long ConfiguredObject_SWIGUpcast(long jarg1);
    public static final native long EnabledObject_SWIGUpcast(long jarg1);
    public static final native long TopFileObject_SWIGUpcast(long jarg1);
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
    /**
     * The upcasts for the types declared above close the list. Adding a native class with a base
     * class needs a matching upcast here, or its wrapper cannot be passed where the base is
     * expected.
     */
    public static final native long AbstractionDefinitionPortsPort_SWIGUpcast(long jarg1);
    public static final native long AddressSpace_SWIGUpcast(long jarg1);
    public static final native long IPPort_SWIGUpcast(long jarg1);
    public static final native long AddressBlock_SWIGUpcast(long jarg1);
    public static final native long Cpu_SWIGUpcast(long jarg1);
    public static final native long ParameterAbstraction_SWIGUpcast(long jarg1);
    public static final native long Register_SWIGUpcast(long jarg1);
    public static final native long ParameterDefinition_SWIGUpcast(long jarg1);
    public static final native long SubspaceMap_SWIGUpcast(long jarg1);
}
