/*
 * Declares the Java side of a native interface that exposes a hardware-design project model (file
 * sets, source files, file types, composite files, stale-state reasons and type enumerations) to
 * Java as static native functions. Every object lives on the native side and crosses the boundary
 * only as a long handle. Java code creates or receives a handle, passes it back as the first
 * argument of the functions that act on it, and frees handles it created with the matching delete
 * function. Enumeration values are fetched through int getters rather than declared as Java
 * constants.
 */
package ui.data.design;

/**
 * Holds no fields and no instance behaviour, so the implicit public constructor creates empty
 * objects. Callers use only the static methods. Calling any of them before the JVM has linked a
 * matching native implementation throws UnsatisfiedLinkError.
 */
public class dai
{
	/**
	 * Iterator functions come in triples: next returns the current element as another long handle,
	 * hasNext reports whether an element remains, and delete takes the iterator handle and returns
	 * nothing. A handle passed to delete must not be passed to the other two afterwards.
	 */
	public final static native long SFTIter_next(long jarg1);
	public final static native boolean SFTIter_hasNext(long jarg1);
	public final static native void delete_SFTIter(long jarg1);
	/**
	 * Same triple shape as the iterator above, over a different element kind. next hands back only
	 * a handle, so every element is read through further native calls.
	 */
	public final static native long GFFIter_next(long jarg1);
	public final static native boolean GFFIter_hasNext(long jarg1);
	public final static native void delete_GFFIter(long jarg1);
	/**
	 * Iterates file sets. The handles it yields are the kind taken as the first argument by the
	 * FileSet functions further down.
	 */
	public final static native long FileSetIter_next(long jarg1);
	public final static native boolean FileSetIter_hasNext(long jarg1);
	public final static native void delete_FileSetIter(long jarg1);
	/**
	 * Vector functions show the only lifecycle that Java starts itself: new returns a fresh
	 * handle, push_back, size, clear and createIter all take that handle first, and delete ends
	 * it. A vector created here is released only by delete_FileSetVector, since nothing else in
	 * this class takes that role.
	 */
	public final static native long new_FileSetVector();
	public final static native void delete_FileSetVector(long jarg1);
	/**
	 * The second handle is the element being appended. Both values are opaque longs, so passing a
	 * handle of the wrong kind is not caught by the Java type system.
	 */
	public final static native void FileSetVector_push_back(long jarg1, long jarg2);
	/**
	 * The element count comes back as a Java int, so it is bounded by Integer.MAX_VALUE on this
	 * side.
	 */
	public final static native int FileSetVector_size(long jarg1);
	public final static native void FileSetVector_clear(long jarg1);
	/**
	 * Returns a new iterator handle over the vector. Free it with delete_FileSetIter once walking
	 * ends, in addition to deleting the vector itself.
	 */
	public final static native long FileSetVector_createIter(long jarg1);
	/**
	 * Iterates source files. Each element handle is the receiver for the SrcFile functions below.
	 */
	public final static native long SrcFileIter_next(long jarg1);
	public final static native boolean SrcFileIter_hasNext(long jarg1);
	public final static native void delete_SrcFileIter(long jarg1);
	/**
	 * Source-file vector with the same new, push_back, size, clear, createIter and delete set as
	 * the file-set vector. Its iterator is released through delete_SrcFileIter.
	 */
	public final static native long new_SrcFileVector();
	public final static native void delete_SrcFileVector(long jarg1);
	public final static native void SrcFileVector_push_back(long jarg1, long jarg2);
	public final static native int SrcFileVector_size(long jarg1);
	public final static native void SrcFileVector_clear(long jarg1);
	public final static native long SrcFileVector_createIter(long jarg1);
	/**
	 * Iterator triples for stale options and stale reasons. Their elements are the receivers for
	 * the HADAStaleOption and HADAStaleReason getters near the end of the class.
	 */
	public final static native long StaleOptionsIter_next(long jarg1);
	public final static native boolean StaleOptionsIter_hasNext(long jarg1);
	public final static native void delete_StaleOptionsIter(long jarg1);
	public final static native long StaleReasonIter_next(long jarg1);
	public final static native boolean StaleReasonIter_hasNext(long jarg1);
	public final static native void delete_StaleReasonIter(long jarg1);
	/**
	 * Iterates generation targets, for example those produced by
	 * HDDACompositeFile_createGenerationTargetsIter.
	 */
	public final static native long GenerateTargetIter_next(long jarg1);
	public final static native boolean GenerateTargetIter_hasNext(long jarg1);
	public final static native void delete_GenerateTargetIter(long jarg1);
	/**
	 * Iterator and vector over source file types. The element handles are the receivers for the
	 * HDDASrcFileType queries.
	 */
	public final static native long SrcFileTypeIter_next(long jarg1);
	public final static native boolean SrcFileTypeIter_hasNext(long jarg1);
	public final static native void delete_SrcFileTypeIter(long jarg1);
	public final static native long new_SrcFileTypeVector();
	public final static native void delete_SrcFileTypeVector(long jarg1);
	public final static native void SrcFileTypeVector_push_back(long jarg1, long jarg2);
	public final static native int SrcFileTypeVector_size(long jarg1);
	public final static native void SrcFileTypeVector_clear(long jarg1);
	public final static native long SrcFileTypeVector_createIter(long jarg1);
	/**
	 * Iterator and vector over block containers. Their elements are the receivers for the
	 * HDDABlockContainer functions.
	 */
	public final static native long BlockContainerIter_next(long jarg1);
	public final static native boolean BlockContainerIter_hasNext(long jarg1);
	public final static native void delete_BlockContainerIter(long jarg1);
	public final static native long new_BlockContainerVector();
	public final static native void delete_BlockContainerVector(long jarg1);
	public final static native void BlockContainerVector_push_back(long jarg1, long jarg2);
	public final static native int BlockContainerVector_size(long jarg1);
	public final static native void BlockContainerVector_clear(long jarg1);
	public final static native long BlockContainerVector_createIter(long jarg1);
	/**
	 * Each get_ method returns one enumeration value at run time. Because these are method results
	 * and not Java constant expressions, they cannot appear directly as switch case labels.
	 * Compare them with equality after fetching them, or cache them in static final fields.
	 */
	public final static native int get_HDDATypes_FST_DESIGN_SRCS();
	public final static native int get_HDDATypes_FST_CONSTRS();
	public final static native int get_HDDATypes_FST_RECONFIG();
	public final static native int get_HDDATypes_FST_SIMULATION_SRCS();
	public final static native int get_HDDATypes_FST_BLOCK_SRCS();
	public final static native int get_HDDATypes_FST_UTILITY_SRCS();
	public final static native int get_HDDATypes_FST_UNKNOWN();
	/**
	 * Converts an int file-set type value, as returned by the FST getters above or by
	 * FileSet_getType, into a display name.
	 */
	public final static native String HDDATypes_getFileSetTypeAsPrettyName(int jarg1);
	/**
	 * Values for a second family of file-set-related types, kept apart from the FST group by their
	 * prefix. Each is read through its own native getter, so the two groups' numbers are not tied
	 * together on the Java side.
	 */
	public final static native int get_HDDATypes_FFT_SRCS();
	public final static native int get_HDDATypes_FFT_CONSTRS();
	public final static native int get_HDDATypes_FFT_SIMULATION_SRCS();
	public final static native int get_HDDATypes_FFT_EDIF_SRCS();
	public final static native int get_HDDATypes_FFT_GATELVL_CONSTRS();
	public final static native int get_HDDATypes_FFT_NEW_PROJ_WIZ_SCAN_CONSTRS();
	public final static native int get_HDDATypes_FFT_RECONFIG();
	public final static native int get_HDDATypes_FFT_GATELVL_SRCS();
	public final static native int get_HDDATypes_FFT_UNKNOWN();
	/**
	 * Design-mode values, comparable with the int that FileSet_getDesignMode returns.
	 */
	public final static native int get_HDDATypes_DM_RTL();
	public final static native int get_HDDATypes_DM_GATELVL();
	public final static native int get_HDDATypes_DM_PINAHEAD();
	public final static native int get_HDDATypes_DM_SCRATCH_IOPLANNER();
	public final static native int get_HDDATypes_DM_GATELVL_SUBDESIGN();
	public final static native int get_HDDATypes_DM_UNKNOWN();
	/**
	 * A further enumeration group, fetched one value per native call like the others.
	 */
	public final static native int get_HDDATypes_SMM_NONE();
	public final static native int get_HDDATypes_SMM_DISPLAY_ONLY();
	public final static native int get_HDDATypes_SMM_ALL();
	public final static native int get_HDDATypes_SMM_UNKNOWN();
	/**
	 * Constraint-type values. HDDATypes_getConstrsTypeAsString and HDDATypes_getConstrsType below
	 * convert between this int form and a String in both directions.
	 */
	public final static native int get_HDDATypes_CT_UCF();
	public final static native int get_HDDATypes_CT_SDC();
	public final static native int get_HDDATypes_CT_UNKNOWN();
	/**
	 * Generation-state values. HDDACompositeFile_getGenerationState and getGeneratedStateFor also
	 * return ints.
	 */
	public final static native int get_HDDATypes_GS_RESET();
	public final static native int get_HDDATypes_GS_GENERATED();
	public final static native int get_HDDATypes_GS_STALE();
	public final static native int get_HDDATypes_GS_UNSUPPORTED();
	/**
	 * Element-type values, one native getter per kind. The spellings here are the exact native
	 * symbol names and must match the native library as written.
	 */
	public final static native int get_HDDATypes_ET_ENTITY();
	public final static native int get_HDDATypes_ET_ARCHITECTURE();
	public final static native int get_HDDATypes_ET_CONFIGURATION();
	public final static native int get_HDDATypes_ET_COMPONENT_INSTANTIATION();
	public final static native int get_HDDATypes_ET_ENTITY_INSANTIATION();
	public final static native int get_HDDATypes_ET_CONFIGURATION_INSTANTIATION();
	public final static native int get_HDDATypes_ET_PACKAGE_DECL();
	public final static native int get_HDDATypes_ET_PACKAGE_BODY();
	public final static native int get_HDDATypes_ET_MODULE();
	public final static native int get_HDDATypes_ET_GENERIC();
	public final static native int get_HDDATypes_ET_MISSING_INSTANTIATION();
	public final static native int get_HDDATypes_ET_HIDDEN_INSTANTIATION();
	public final static native int get_HDDATypes_ET_BLOCK();
	public final static native int get_HDDATypes_ET_UNKNOWN();
	/**
	 * Target-language values. getNumLanguageTypes together with getTargetLangAsStr allows a loop
	 * over indices to build a list of language names without listing each constant.
	 */
	public final static native int get_HDDATypes_TL_VHDL();
	public final static native int get_HDDATypes_TL_VERILOG();
	public final static native int get_HDDATypes_TL_UNKNOWN();
	/**
	 * Converts a constraint-type int to its String form, the inverse direction of the next
	 * function.
	 */
	public final static native String HDDATypes_getConstrsTypeAsString(int jarg1);
	/**
	 * Parses a String into a constraint-type int. The result is a plain int, so callers compare it
	 * against the CT getters.
	 */
	public final static native int HDDATypes_getConstrsType(String jarg1);
	public final static native int HDDATypes_getNumLanguageTypes();
	public final static native String HDDATypes_getTargetLangAsStr(int jarg1);
	/**
	 * Simulator-language values, with a count and a to-String function following, like the
	 * target-language group.
	 */
	public final static native int get_HDDATypes_SL_VHDL();
	public final static native int get_HDDATypes_SL_VERILOG();
	public final static native int get_HDDATypes_SL_MIXED();
	public final static native int get_HDDATypes_SL_UNKNOWN();
	public final static native int HDDATypes_getNumSimulatorLanguageTypes();
	public final static native String HDDATypes_getSimulatorLanguageAsStr(int jarg1);
	/**
	 * Target-simulator values. The functions after them give a count, a validity check, a short
	 * string and a display name for an int simulator value.
	 */
	public final static native int get_HDDATypes_TS_XSIM();
	public final static native int get_HDDATypes_TS_MODELSIM();
	public final static native int get_HDDATypes_TS_UNKNOWN();
	public final static native int HDDATypes_getNumSimulatorTypes();
	/**
	 * Reports whether the given simulator int is valid for simulation. This is a separate native
	 * decision, not something derived from the count function.
	 */
	public final static native boolean HDDATypes_isValidForSimulation(int jarg1);
	public final static native String HDDATypes_getTargetSimAsStr(int jarg1);
	public final static native String HDDATypes_getTargetSimAsPrettyName(int jarg1);
	/**
	 * Design-flow values, which can be parsed from a String with HDDATypes_getDesignFlow and
	 * turned back into one with getDesignFlowAsStr.
	 */
	public final static native int get_HDDATypes_DF_IMPLEMENTATION();
	public final static native int get_HDDATypes_DF_BEHAV_SIMULATION();
	public final static native int get_HDDATypes_DF_TIMING_SIMULATION();
	public final static native int get_HDDATypes_DF_UNKNOWN();
	public final static native int HDDATypes_getDesignFlow(String jarg1);
	public final static native int HDDATypes_getNumDesignFlowTypes();
	public final static native String HDDATypes_getDesignFlowAsStr(int jarg1);
	/**
	 * Flags naming where a file is used. HDDASrcAttrs_isUsedIn takes one of these ints as its
	 * second argument to test a single usage.
	 */
	public final static native int get_HDDATypes_USEDIN_SYNTHESIS();
	public final static native int get_HDDATypes_USEDIN_IMPLEMENTATION();
	public final static native int get_HDDATypes_USEDIN_SIMULATION();
	public final static native int get_HDDATypes_USEDIN_OUT_OF_CONTEXT();
	public final static native int get_HDDATypes_USEDIN_OPT_DESIGN();
	public final static native int get_HDDATypes_USEDIN_POWER_OPT_DESIGN();
	public final static native int get_HDDATypes_USEDIN_PLACE_DESIGN();
	public final static native int get_HDDATypes_USEDIN_PHYS_OPT_DESIGN();
	public final static native int get_HDDATypes_USEDIN_ROUTE_DESIGN();
	public final static native int get_HDDATypes_USEDIN_WRITE_BITSTREAM();
	public final static native int get_HDDATypes_USEDIN_POST_WRITE_BITSTREAM();
	public final static native int get_HDDATypes_USEDIN_SYNTH_BLACKBOX_STUB();
	public final static native int get_HDDATypes_USEDIN_TESTBENCH();
	public final static native int get_HDDATypes_USEDIN_BOARD();
	public final static native int get_HDDATypes_USEDIN_SINGLE_LANGUAGE();
	public final static native int get_HDDATypes_USEDIN_IPSHAREDLOGIC();
	public final static native int get_HDDATypes_USEDIN_UNKNOWN();
	/**
	 * Out-of-context modes. They match the int that HDDACompositeFile_getOutOfContextMode returns
	 * and the argument of canSetOutOfContextMode.
	 */
	public final static native int get_HDDATypes_OOC_NONE();
	public final static native int get_HDDATypes_OOC_SINGULAR();
	public final static native int get_HDDATypes_OOC_HIERARCHICAL();
	public final static native int get_HDDATypes_OOC_UNKNOWN();
	/**
	 * One more enumeration group, read value by value through native getters.
	 */
	public final static native int get_HDDATypes_MT_HDL();
	public final static native int get_HDDATypes_MT_BD();
	public final static native int get_HDDATypes_MT_PD();
	public final static native int get_HDDATypes_MT_UNKNOWN();
	/**
	 * Queries on a source-file-type handle, such as one from SFTIter_next or
	 * HDDATypeMgr_getDefaultSFT. Each takes only that handle and returns a display name or a flag.
	 */
	public final static native String HDDASrcFileType_getPrettyName(long jarg1);
	public final static native boolean HDDASrcFileType_isUserSettable(long jarg1);
	public final static native boolean HDDASrcFileType_isUserChangeable(long jarg1);
	public final static native boolean HDDASrcFileType_isViewable(long jarg1);
	public final static native boolean HDDASrcFileType_isEnabled(long jarg1);
	public final static native boolean HDDASrcFileType_isLibAttrRelevant(long jarg1);
	public final static native boolean HDDASrcFileType_isUsedInSynthesisValid(long jarg1);
	public final static native boolean HDDASrcFileType_isUsedInImplemenationValid(long jarg1);
	public final static native boolean HDDASrcFileType_isUsedInSimulationValid(long jarg1);
	/**
	 * These two return nothing, so their results can reach the caller only through the handle
	 * passed as the second argument or through native state. The int argument selects the variant.
	 */
	public final static native void HDDASrcFileType_deriveUsedInSupported(long jarg1, long jarg2, int jarg3);
	public final static native void HDDASrcFileType_deriveUsedInDefault(long jarg1, long jarg2, int jarg3);
	public final static native String HDDASrcFileType_getDefaultTypeExt(long jarg1);
	/**
	 * Extensions can be walked with an iterator handle, and typeExtCount gives how many there are
	 * without walking.
	 */
	public final static native long HDDASrcFileType_createTypeExtIter(long jarg1);
	public final static native int HDDASrcFileType_typeExtCount(long jarg1);
	/**
	 * File filters expose a name plus the same iterator-and-count pair over extensions as source
	 * file types.
	 */
	public final static native String HDDAGUIFileFilter_getPrettyName(long jarg1);
	public final static native long HDDAGUIFileFilter_createTypeExtIter(long jarg1);
	public final static native int HDDAGUIFileFilter_typeExtCount(long jarg1);
	/**
	 * getGlobal takes no argument and returns the manager handle that the other HDDATypeMgr
	 * functions expect first, except isDefaultAddSrcViaDirAdd, which takes only an int and a
	 * String.
	 */
	public final static native long HDDATypeMgr_getGlobal();
	public final static native long HDDATypeMgr_getDefaultSFT(long jarg1, String jarg2);
	public final static native boolean HDDATypeMgr_isDefaultAddSrcViaDirAdd(int jarg1, String jarg2);
	public final static native long HDDATypeMgr_createSFTIter(long jarg1);
	/**
	 * Returns nothing. The second handle is the only channel through which the enabled types can
	 * come back.
	 */
	public final static native void HDDATypeMgr_getEnabledSFTs(long jarg1, long jarg2);
	public final static native int HDDATypeMgr_sftCount(long jarg1);
	/**
	 * Looks up a file type by a String id and returns its handle.
	 */
	public final static native long HDDATypeMgr_getSFTForDbId(long jarg1, String jarg2);
	public final static native String HDDATypeMgr_getDefaultLibrary(long jarg1);
	public final static native long HDDATypeMgr_createGUIFileFilterIter(long jarg1);
	public final static native int HDDATypeMgr_guiFileFilterCount(long jarg1);
	/**
	 * Accessors on a source-file handle: paths, availability and editability flags, container
	 * membership, import details and staleness. Each takes the file handle first.
	 */
	public final static native String SrcFile_getFullPath(long jarg1);
	public final static native String SrcFile_getRelPath(long jarg1);
	public final static native boolean SrcFile_isAvailable(long jarg1);
	public final static native boolean SrcFile_isEditable(long jarg1);
	public final static native boolean SrcFile_isViewable(long jarg1);
	public final static native boolean SrcFile_isEncrypted(long jarg1);
	public final static native boolean SrcFile_isZip(long jarg1);
	public final static native boolean SrcFile_isLocal(long jarg1);
	public final static native boolean SrcFile_isCoreContainer(long jarg1);
	public final static native boolean SrcFile_checkIfSrcExists(long jarg1);
	/**
	 * The boolean argument changes how container residence is tested. Callers must pass it
	 * explicitly because there is no overload without it.
	 */
	public final static native boolean SrcFile_residesInCoreContainer(long jarg1, boolean jarg2);
	public final static native String SrcFile_getPathNameToCoreContainer(long jarg1);
	public final static native String SrcFile_getInternalRelPathNameInCoreContainer(long jarg1);
	/**
	 * Builds an import target path from the file handle plus two String inputs and returns it as a
	 * String.
	 */
	public final static native String SrcFile_getImportTargetFullPath(long jarg1, String jarg2, String jarg3);
	/**
	 * Modification and import times come back as Java int, limited to the 32-bit signed range on
	 * this side.
	 */
	public final static native int SrcFile_getLastObservedModTime(long jarg1);
	public final static native boolean SrcFile_hasImportedInfo(long jarg1);
	public final static native String SrcFile_getImportedPath(long jarg1);
	public final static native int SrcFile_getImportedTime(long jarg1);
	public final static native boolean SrcFile_isStale(long jarg1);
	/**
	 * These return handles to related native objects, the owning file set, parent composite file,
	 * composite extension and attribute set, for use with the matching function groups.
	 */
	public final static native long SrcFile_getFileSet(long jarg1);
	public final static native long SrcFile_getParentCompFile(long jarg1);
	public final static native long SrcFile_getCompositeExtension(long jarg1);
	public final static native long SrcFile_getAttrs(long jarg1);
	public final static native String SrcFile_getLibrary(long jarg1);
	/**
	 * Operations on a composite file handle: iterators over its sources, generation targets,
	 * message handles and generated-by sources, plus state queries and a few mutators.
	 */
	public final static native long HDDACompositeFile_createSrcFileIter(long jarg1);
	public final static native long HDDACompositeFile_createGenerationStringTargetsIter(long jarg1);
	public final static native String HDDACompositeFile_getGenerationTargetPrettyName(long jarg1, String jarg2);
	/**
	 * Takes a target name and a boolean and returns an int state. Compare the result with the
	 * generation-state getters.
	 */
	public final static native int HDDACompositeFile_getGeneratedStateFor(long jarg1, String jarg2, boolean jarg3);
	/**
	 * Fills the caller-supplied handle given as the second argument, since the function itself
	 * returns nothing.
	 */
	public final static native void HDDACompositeFile_getExternallyAddedSources(long jarg1, long jarg2);
	public final static native long HDDACompositeFile_createGenerationTargetsIter(long jarg1);
	public final static native long HDDACompositeFile_getGenerationTarget(long jarg1, String jarg2);
	/**
	 * Takes a second handle along with the composite file and returns nothing, so it acts only
	 * through native side effects.
	 */
	public final static native void HDDACompositeFile_launchExternalEditor(long jarg1, long jarg2);
	public final static native long HDDACompositeFile_createMsgMgrHandlesIter(long jarg1);
	public final static native String HDDACompositeFile_getSubDesignPart(long jarg1);
	public final static native boolean HDDACompositeFile_isTargetSupported(long jarg1, String jarg2);
	/**
	 * One of the few setters on a composite file. It writes the String passed in on the native
	 * side, and getSubDesignPart reads it back.
	 */
	public final static native void HDDACompositeFile_setSubDesignPart(long jarg1, String jarg2);
	public final static native long HDDACompositeFile_createGUIGeneratedBySrcIter(long jarg1, String jarg2);
	/**
	 * Locked state and synthesis-checkpoint read-only state each come as a flag plus a separate
	 * reason String. The reason is a second native call, not part of the flag result.
	 */
	public final static native boolean HDDACompositeFile_isCompositeFileLocked(long jarg1);
	public final static native String HDDACompositeFile_getCompositeFileLockedReason(long jarg1);
	public final static native boolean HDDACompositeFile_isManaged(long jarg1);
	public final static native boolean HDDACompositeFile_getGenerateSynthCheckpoint(long jarg1);
	public final static native boolean HDDACompositeFile_isGenerateSynthCheckpointReadOnly(long jarg1);
	public final static native String HDDACompositeFile_getGenerateSynthCheckpointReadOnlyReason(long jarg1);
	public final static native int HDDACompositeFile_getOutOfContextMode(long jarg1);
	/**
	 * Checks whether a given out-of-context mode may be applied. The int argument takes the same
	 * values the OOC getters return.
	 */
	public final static native boolean HDDACompositeFile_canSetOutOfContextMode(long jarg1, int jarg2);
	public final static native int HDDACompositeFile_getGenerationState(long jarg1);
	public final static native boolean HDDACompositeFile_behaviorSimulatorLanguageSupported(long jarg1);
	public final static native boolean HDDACompositeFile_hasReferences(long jarg1);
	public final static native boolean HDDACompositeFile_isCopiedBDFile(long jarg1);
	/**
	 * Each of these returns a handle to a related source file, or the original file, associated
	 * with the composite.
	 */
	public final static native long HDDACompositeFile_getModuleReferenceSrcFile(long jarg1);
	public final static native long HDDACompositeFile_getParentSrcFile(long jarg1);
	public final static native long HDDACompositeFile_GuiFindSrcFile(long jarg1, String jarg2);
	public final static native long HDDACompositeFile_getOriginalBDFile(long jarg1);
	public final static native boolean HDDACompositeFile_hasBlockContainer(long jarg1);
	public final static native long HDDACompositeFile_getAssociatedBlkCon(long jarg1);
	/**
	 * Returns nothing, so the containers come back only through the second handle.
	 */
	public final static native void HDDACompositeFile_getBlockContainers(long jarg1, long jarg2);
	/**
	 * Block container functions: getName, a lookup of one variant source by String, and a void
	 * call that fills the second handle with every variant's source files.
	 */
	public final static native String HDDABlockContainer_getName(long jarg1);
	public final static native long HDDABlockContainer_getVariantSource(long jarg1, String jarg2);
	public final static native void HDDABlockContainer_getAllVariantsSrcFiles(long jarg1, long jarg2);
	/**
	 * Values for a constraint-file subtype, comparable with HDDASrcAttrs_getXdcType.
	 */
	public final static native int get_HDDASrcAttrs_XdcType_XDC_UNKNOWN();
	public final static native int get_HDDASrcAttrs_XdcType_XDC_DEBUG();
	/**
	 * Queries on a source-attribute handle, as returned by SrcFile_getAttrs. Disabled state is
	 * split into user-set, automatic and overall flags, each answered by its own native call.
	 */
	public final static native boolean HDDASrcAttrs_isUserDisabled(long jarg1);
	public final static native boolean HDDASrcAttrs_isAutoDisabled(long jarg1);
	public final static native boolean HDDASrcAttrs_isDisabled(long jarg1);
	public final static native boolean HDDASrcAttrs_isVisible(long jarg1);
	public final static native boolean HDDASrcAttrs_isGlobalInclude(long jarg1);
	/**
	 * Returns a source-file-type handle, usable with the HDDASrcFileType functions.
	 */
	public final static native long HDDASrcAttrs_getType(long jarg1);
	public final static native String HDDASrcAttrs_getAddrSpaceCells(long jarg1);
	public final static native String HDDASrcAttrs_getAddrMapCells(long jarg1);
	public final static native boolean HDDASrcAttrs_isUsedInSynthesis(long jarg1);
	public final static native boolean HDDASrcAttrs_isUsedInImplementation(long jarg1);
	public final static native boolean HDDASrcAttrs_isUsedInSimulation(long jarg1);
	/**
	 * General usage test. It takes one of the USEDIN ints, while the three neighbouring functions
	 * are fixed-purpose checks.
	 */
	public final static native boolean HDDASrcAttrs_isUsedIn(long jarg1, int jarg2);
	public final static native boolean HDDASrcAttrs_isEditable(long jarg1);
	public final static native boolean HDDASrcAttrs_isUserDisableable(long jarg1);
	public final static native boolean HDDASrcAttrs_isLocked(long jarg1);
	public final static native boolean HDDASrcAttrs_generateReferenceFiles(long jarg1);
	public final static native int HDDASrcAttrs_getXdcType(long jarg1);
	public final static native String HDDASrcAttrs_getScopedToRef(long jarg1);
	/**
	 * Iterator handles over scoped cells and generated-by entries. They follow the same
	 * walk-then-delete pattern as the other iterators.
	 */
	public final static native long HDDASrcAttrs_createScopedToCellsIter(long jarg1);
	public final static native boolean HDDASrcAttrs_isGenerated(long jarg1);
	public final static native long HDDASrcAttrs_createGeneratedByIter(long jarg1);
	/**
	 * Importer with a Java-owned lifecycle: new returns the handle, addPath accumulates paths by
	 * String, the two create functions yield iterator handles, and delete releases the importer.
	 */
	public final static native long new_HADASrcImporter();
	public final static native void delete_HADASrcImporter(long jarg1);
	public final static native void HADASrcImporter_addPath(long jarg1, String jarg2);
	public final static native long HADASrcImporter_createPathIter(long jarg1);
	public final static native long HADASrcImporter_createConflictedFilesIter(long jarg1);
	/**
	 * File-manager functions take the manager handle first, for example one from
	 * FileSet_getFileMgr, and look up or refresh file sets.
	 */
	public final static native long HADAFileMgr_getFileSet(long jarg1, String jarg2);
	public final static native void HADAFileMgr_getGUIFileSets(long jarg1, long jarg2);
	/**
	 * Takes three handles and returns whether the source file is contained. The meaning of each
	 * handle position follows the native declaration.
	 */
	public final static native boolean HADAFileMgr_containsSrcFile(long jarg1, long jarg2, long jarg3);
	public final static native boolean HADAFileMgr_containsSrcFileType(long jarg1, long jarg2);
	/**
	 * Renames a file set. It takes the manager handle, the file set handle and the new name.
	 */
	public final static native void HADAFileMgr_renameFileSet(long jarg1, long jarg2, String jarg3);
	public final static native void HADAFileMgr_refreshFileSets(long jarg1);
	/**
	 * Constraint options reached through FileSet_getConstrsOptions: a target file String, a target
	 * part handle and an int constraint type.
	 */
	public final static native String HADAConstrsOptions_getTargetFile(long jarg1);
	public final static native long HADAConstrsOptions_getTargetPart(long jarg1);
	public final static native int HADAConstrsOptions_getConstrsType(long jarg1);
	/**
	 * Options object with new and delete, so a handle from new_HDOptions belongs to the Java
	 * caller until deleted. FileSet_getHDOptions returns a handle as well.
	 */
	public final static native long new_HDOptions();
	public final static native void delete_HDOptions(long jarg1);
	public final static native String HDOptions_getPartitionName(long jarg1);
	public final static native String HDOptions_getReconfigModuleName(long jarg1);
	/**
	 * Values for the int mode argument of FileSet_importSrcs.
	 */
	public final static native int get_FileSet_SIA_TEST_RUN_ONLY();
	public final static native int get_FileSet_SIA_YES_TO_ALL();
	public final static native int get_FileSet_SIA_NO_TO_ALL();
	/**
	 * Reordering functions that take the file set handle and then one or two source-file handles.
	 * Before and after take a reference element, while front and back take only the file being
	 * moved.
	 */
	public final static native void FileSet_moveBefore(long jarg1, long jarg2, long jarg3);
	public final static native void FileSet_moveAfter(long jarg1, long jarg2, long jarg3);
	public final static native void FileSet_moveFront(long jarg1, long jarg2);
	public final static native void FileSet_moveBack(long jarg1, long jarg2);
	public final static native String FileSet_getName(long jarg1);
	public final static native String FileSet_getDescription(long jarg1);
	public final static native int FileSet_getType(long jarg1);
	public final static native int FileSet_getDesignMode(long jarg1);
	public final static native boolean FileSet_isStale(long jarg1);
	/**
	 * Reports whether the file set handle still refers to a valid native object. It can be checked
	 * before further FileSet calls on a handle that may have outlived its object.
	 */
	public final static native boolean FileSet_isObjectValid(long jarg1);
	public final static native boolean FileSet_useBlackboxStub(long jarg1);
	/**
	 * A count and an iterator over the file set's GUI-visible source files.
	 */
	public final static native int FileSet_guiSrcFileCount(long jarg1);
	public final static native long FileSet_createGUISrcFileIter(long jarg1);
	public final static native long FileSet_getSrcFile(long jarg1, String jarg2);
	/**
	 * Each options getter returns a separate handle for a different options object attached to the
	 * file set.
	 */
	public final static native long FileSet_getSrcOptions(long jarg1);
	public final static native long FileSet_getEDIFOptions(long jarg1);
	public final static native long FileSet_getConstrsOptions(long jarg1);
	public final static native long FileSet_getSimOptions(long jarg1);
	public final static native long FileSet_getHDOptions(long jarg1);
	public final static native String FileSet_getRelSrcDir(long jarg1);
	public final static native String FileSet_getNewSrcsDir(long jarg1);
	/**
	 * Returns the common root directory found for the file set and the String argument.
	 */
	public final static native String FileSet_findCommonRootDir(long jarg1, String jarg2);
	public final static native long FileSet_getOOCRootCompositeFile(long jarg1);
	/**
	 * Imports sources into the set using a second handle, an int mode (see the SIA getters), a
	 * boolean and a fifth handle, and returns a boolean result.
	 */
	public final static native boolean FileSet_importSrcs(long jarg1, long jarg2, int jarg3, boolean jarg4, long jarg5);
	/**
	 * Per-file setters: the file set handle, a second handle, then the new value. They return
	 * nothing, so success is observable only by reading the attribute again.
	 */
	public final static native void FileSet_setLibrary(long jarg1, long jarg2, String jarg3);
	public final static native void FileSet_setAddrSpaceCells(long jarg1, long jarg2, String jarg3);
	public final static native void FileSet_setAddrMapCells(long jarg1, long jarg2, String jarg3);
	public final static native void FileSet_setUserDisabled(long jarg1, long jarg2, boolean jarg3);
	public final static native void FileSet_setType(long jarg1, long jarg2, long jarg3);
	public final static native void FileSet_setGlobalInclude(long jarg1, long jarg2, boolean jarg3);
	/**
	 * Finds a source file in the set by String and returns its handle. FileSet_getFileMgr returns
	 * the manager handle used by the HADAFileMgr functions.
	 */
	public final static native long FileSet_GuiFindSrcFile(long jarg1, String jarg2);
	public final static native long FileSet_getFileMgr(long jarg1);
	/**
	 * Options object with a Java-owned lifecycle like HDOptions, plus a top-file getter and
	 * setter.
	 */
	public final static native long new_HEIOptions();
	public final static native void delete_HEIOptions(long jarg1);
	public final static native String HEIOptions_getTopFile(long jarg1);
	public final static native void HEIOptions_setTopFile(long jarg1, String jarg2);
	/**
	 * Search paths are passed through handles: the count is an int, and getExtraSearchPaths and
	 * setExtraSearchPaths take a second handle as the container to read into or write from.
	 */
	public final static native int HEIOptions_extraSearchPathCount(long jarg1);
	public final static native void HEIOptions_getExtraSearchPaths(long jarg1, long jarg2);
	public final static native void HEIOptions_setExtraSearchPaths(long jarg1, long jarg2);
	/**
	 * Helper functions that do not belong to one object. Each takes its subject as the first
	 * handle and returns a String, a flag or nothing.
	 */
	public final static native String HADAUtils_getTopModuleGuiHelper(long jarg1);
	public final static native String HADAUtils_getTopFileGuiHelper(long jarg1);
	/**
	 * Takes five handles and returns nothing, so its results can come back only through the
	 * handles passed in.
	 */
	public final static native void HADAUtils_searchForConstrs(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
	/**
	 * Takes a handle, an int, two more handles and two booleans, and returns nothing. The ordered
	 * constraint files are delivered through the passed handles.
	 */
	public final static native void HADAUtils_getOrderedConstraintFiles(long jarg1, int jarg2, long jarg3, long jarg4, boolean jarg5, boolean jarg6);
	public final static native boolean HADAUtils_checkForMissingFiles(long jarg1, long jarg2);
	public final static native long HADAUtils_findSrcFile(long jarg1, String jarg2);
	public final static native boolean HADAUtils_containsEmbeddedSources(long jarg1);
	public final static native boolean HADAUtils_containsIPIBlocks(long jarg1, long jarg2);
	public final static native boolean HADAUtils_containsBMMs(long jarg1);
	public final static native void HADAUtils_setEDIFTopFile(long jarg1, String jarg2, long jarg3);
	/**
	 * Decide whether generation is needed. The boolean form checks one file, while
	 * needsGenerateTarget takes three handles and returns nothing, so it reports only through
	 * them.
	 */
	public final static native boolean HADAUtils_fileNeedsGenerateTarget(long jarg1, long jarg2);
	public final static native boolean HADAUtils_fileNeedsGenerateSynthCheckpoint(long jarg1);
	public final static native void HADAUtils_needsGenerateTarget(long jarg1, long jarg2, long jarg3);
	/**
	 * Further helpers on a single handle. isEquivalent compares two handles and returns whether
	 * the native side considers them equivalent.
	 */
	public final static native boolean HDDAUtils_hasSynthesizableSources(long jarg1);
	public final static native boolean HDDAUtils_isOOCSubdesign(long jarg1);
	public final static native boolean HDDAUtils_isRtlFile(long jarg1);
	public final static native boolean HDDAUtils_canBeRemovedFromProject(long jarg1);
	public final static native boolean HDDAUtils_isEquivalent(long jarg1, long jarg2);
	/**
	 * A stale option's four String fields: the program name, the option name, and the old and new
	 * values.
	 */
	public final static native String HADAStaleOption_getProgName(long jarg1);
	public final static native String HADAStaleOption_getOptionName(long jarg1);
	public final static native String HADAStaleOption_getOldVal(long jarg1);
	public final static native String HADAStaleOption_getNewVal(long jarg1);
	/**
	 * Each call creates a new iterator handle over one category of changed file names. Every one
	 * must be released through the matching iterator's delete function.
	 */
	public final static native long HADAStaleDetails_createNewFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createDeletedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createModifiedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createLibChangedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createTypeChangedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createIsUsedInSynthChangedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createIsUsedInImplChangedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createScopingChangedFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createDisabledFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createEnabledFileNamesIter(long jarg1);
	public final static native long HADAStaleDetails_createStaleFileNamesIter(long jarg1);
	/**
	 * Two plain flags that report changes of order and of properties without iteration.
	 */
	public final static native boolean HADAStaleDetails_fileOrderChanged(long jarg1);
	public final static native boolean HADAStaleDetails_propChanged(long jarg1);
	public final static native long HADAStaleDetails_createModifiedRunNamesIter(long jarg1);
	/**
	 * A count plus an indexed getter that returns a stale-option handle. It offers index access in
	 * addition to the iterator style used elsewhere.
	 */
	public final static native int HADAStaleDetails_getNumStaleOptions(long jarg1);
	public final static native long HADAStaleDetails_getStaleOption(long jarg1, int jarg2);
	/**
	 * Stale-summary values, comparable with the int that HADAStaleReason_getStaleSummary returns.
	 */
	public final static native int get_HADAStaleReason_SUM_NOT_STALE();
	public final static native int get_HADAStaleReason_SUM_SYNTH_SRCS_MODIFIED();
	public final static native int get_HADAStaleReason_SUM_CONSTRS_MODIFIED();
	public final static native int get_HADAStaleReason_SUM_RECONFIG_SRCS_MODIFIED();
	public final static native int get_HADAStaleReason_SUM_PARTITION_CHANGE();
	public final static native int get_HADAStaleReason_SUM_RUN_RESET();
	public final static native int get_HADAStaleReason_SUM_RUN_LAUNCH();
	public final static native int get_HADAStaleReason_SUM_RUN_COMPLETE();
	public final static native int get_HADAStaleReason_SUM_RUN_OPTIONS_MODIFIED();
	public final static native int get_HADAStaleReason_SUM_RUN_IP_MODIFIED();
	public final static native int get_HADAStaleReason_SUM_BLOCK_RUN_MODIFIED();
	/**
	 * A stale reason has an int summary, an optional details handle guarded by hasDetails, and a
	 * summary String.
	 */
	public final static native int HADAStaleReason_getStaleSummary(long jarg1);
	public final static native boolean HADAStaleReason_hasDetails(long jarg1);
	public final static native long HADAStaleReason_getStaleDetails(long jarg1);
	public final static native String HADAStaleReason_getStaleSummaryString(long jarg1);
	/**
	 * Reason collection with a Java-owned lifecycle: new returns the handle, createStaleReasonIter
	 * walks it, and delete releases it.
	 */
	public final static native long new_HADAStaleReasons();
	public final static native void delete_HADAStaleReasons(long jarg1);
	public final static native long HADAStaleReasons_createStaleReasonIter(long jarg1);
	/**
	 * Take a subject handle and a second handle and return nothing. The result is placed in the
	 * second handle.
	 */
	public final static native void getTclAnyForSrcFile(long jarg1, long jarg2);
	public final static native void getTclAnyForFileSet(long jarg1, long jarg2);
	/**
	 * Returns an iterator handle over source files for the given handle. Release it like the other
	 * SrcFile iterators.
	 */
	public final static native long getUnfilteredSrcFileIter(long jarg1);
}
