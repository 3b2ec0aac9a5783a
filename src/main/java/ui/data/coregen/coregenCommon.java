/*
 * Declares the Java half of a JNI bridge: every member is a public static native method whose body
 * lives in a native library, and the class keeps no fields or state of its own. Native objects
 * cross the boundary only as long values, so new_ methods return a long, most other methods take
 * that long as their first argument, and delete_ methods take it back. Containers and iterators
 * chain the same way: a createIter call turns a vector's long into an iterator's long, which
 * hasNext, next and delete then take. Constants, fixed enum values and shared slots are reached
 * through getters that take no handle, so their values stay on the native side and are read on
 * each call.
 */
package ui.data.coregen;

/**
 * With no constructor declared, Java supplies a public no-argument one, but an instance carries
 * nothing, so every call goes through the class. JNI binds each method to a symbol built from the
 * package, this lowercase class name and the method name, with each underscore escaped as _1:
 * GeneratedFileVector_size becomes Java_ui_data_coregen_coregenCommon_GeneratedFileVector_1size.
 * Renaming a method, the class or the package therefore compiles cleanly but makes the first call
 * throw UnsatisfiedLinkError, which is also what happens if the native library is not loaded
 * before that call.
 */
public class coregenCommon {
  /**
   * Each of the six StringEnumContainer groups offers the same three calls: get with a long index,
   * find with a String and a boolean, and size with no argument, all returning long. Because none
   * of them takes a handle, the values they reach are not tied to any object a caller creates; the
   * index type of get matches the long returned by size, so a Java loop can count with a long and
   * pass the counter straight in.
   */
  public final static native long OutputCategoryStringEnumContainer_get(long jarg1);
  /**
   * Only the types are fixed here: a String key and a boolean go in and a long comes back, of the
   * same type as get returns. What the boolean selects and what comes back for a key with no match
   * are decided in native code, so callers must not assume a particular sentinel long.
   */
  public final static native long OutputCategoryStringEnumContainer_find(String jarg1, boolean jarg2);
  /**
   * The container sizes are long, while every vector size further down returns int; adding one to
   * the other widens the int, and narrowing a container size to int needs an explicit cast that
   * silently drops high bits.
   */
  public final static native long OutputCategoryStringEnumContainer_size();
  public final static native long OutputLanguageStringEnumContainer_get(long jarg1);
  public final static native long OutputLanguageStringEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long OutputLanguageStringEnumContainer_size();
  public final static native long FileTypeStringEnumContainer_get(long jarg1);
  public final static native long FileTypeStringEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long FileTypeStringEnumContainer_size();
  public final static native long FileGroupTypeStringEnumContainer_get(long jarg1);
  public final static native long FileGroupTypeStringEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long FileGroupTypeStringEnumContainer_size();
  public final static native long SynthesisFlowTypeStringEnumContainer_get(long jarg1);
  public final static native long SynthesisFlowTypeStringEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long SynthesisFlowTypeStringEnumContainer_size();
  public final static native long GenerationTargetGroupStringEnumContainer_get(long jarg1);
  public final static native long GenerationTargetGroupStringEnumContainer_find(String jarg1, boolean jarg2);
  public final static native long GenerationTargetGroupStringEnumContainer_size();
  /**
   * Iterator longs follow the order the signatures line up for: it =
   * GeneratedFileVector_createIter(v); while (GeneratedFileIter_hasNext(it))
   * use(GeneratedFileIter_next(it)); then delete_GeneratedFileIter(it). Nothing in Java enforces
   * that order, so calling next without checking hasNext, or after delete, reaches native code
   * unchecked.
   */
  public final static native long GeneratedFileIter_next(long jarg1);
  public final static native boolean GeneratedFileIter_hasNext(long jarg1);
  /**
   * The Java side keeps no record of which longs have already been passed to a delete_ method, so
   * a double delete or a use after delete is not caught here; the caller alone must keep each
   * handle's lifetime straight.
   */
  public final static native void delete_GeneratedFileIter(long jarg1);
  /**
   * No Java object wraps the returned long in this class, so there is no finalizer or Cleaner that
   * would ever call delete_GeneratedFileVector; a long dropped without that call is never released
   * from the Java side.
   */
  public final static native long new_GeneratedFileVector();
  public final static native void delete_GeneratedFileVector(long jarg1);
  /**
   * Both arguments are plain longs, the vector first and the element second; because they share a
   * type, swapping them still compiles and is only noticed, if at all, in native code.
   */
  public final static native void GeneratedFileVector_push_back(long jarg1, long jarg2);
  /**
   * Vector sizes come back as a 32-bit int, so an ordinary int loop counter fits them; compare
   * this with the long sizes of the enum containers above.
   */
  public final static native int GeneratedFileVector_size(long jarg1);
  public final static native void GeneratedFileVector_clear(long jarg1);
  /**
   * Takes the vector's long and returns a new iterator long; every iterator created this way has
   * its own delete_GeneratedFileIter call, separate from the vector's delete.
   */
  public final static native long GeneratedFileVector_createIter(long jarg1);
  /**
   * Same iterator protocol as the GeneratedFile iterator, for FileType elements: createIter on a
   * FileTypeVector, hasNext and next in a loop, then delete_FileTypeIter once.
   */
  public final static native long FileTypeIter_next(long jarg1);
  public final static native boolean FileTypeIter_hasNext(long jarg1);
  public final static native void delete_FileTypeIter(long jarg1);
  /**
   * Same vector shape as GeneratedFileVector: new_ returns the long that push_back, size, clear,
   * createIter and delete_FileTypeVector take, and push_back's second long is the element.
   */
  public final static native long new_FileTypeVector();
  public final static native void delete_FileTypeVector(long jarg1);
  public final static native void FileTypeVector_push_back(long jarg1, long jarg2);
  public final static native int FileTypeVector_size(long jarg1);
  public final static native void FileTypeVector_clear(long jarg1);
  public final static native long FileTypeVector_createIter(long jarg1);
  /**
   * Iterator over OutputProduct elements, used with OutputProductVector_createIter in the same
   * hasNext, next, delete order as the other iterators.
   */
  public final static native long OutputProductIter_next(long jarg1);
  public final static native boolean OutputProductIter_hasNext(long jarg1);
  public final static native void delete_OutputProductIter(long jarg1);
  /**
   * OutputProduct vectors follow the shared vector shape; OutputProduct_isLessThan further down
   * gives the ordering a caller needs if it sorts elements read back through the iterator.
   */
  public final static native long new_OutputProductVector();
  public final static native void delete_OutputProductVector(long jarg1);
  public final static native void OutputProductVector_push_back(long jarg1, long jarg2);
  public final static native int OutputProductVector_size(long jarg1);
  public final static native void OutputProductVector_clear(long jarg1);
  public final static native long OutputProductVector_createIter(long jarg1);
  /**
   * Iterator over VersionedIdentifier elements, with the same hasNext, next, delete order.
   */
  public final static native long VersionedIdentifierIter_next(long jarg1);
  public final static native boolean VersionedIdentifierIter_hasNext(long jarg1);
  public final static native void delete_VersionedIdentifierIter(long jarg1);
  /**
   * VersionedIdentifier vectors follow the shared vector shape, with new_ and delete_ as the only
   * calls that begin and end a vector's life from Java.
   */
  public final static native long new_VersionedIdentifierVector();
  public final static native void delete_VersionedIdentifierVector(long jarg1);
  public final static native void VersionedIdentifierVector_push_back(long jarg1, long jarg2);
  public final static native int VersionedIdentifierVector_size(long jarg1);
  public final static native void VersionedIdentifierVector_clear(long jarg1);
  public final static native long VersionedIdentifierVector_createIter(long jarg1);
  /**
   * Iterator over GenerationTargetGroup elements, created by
   * GenerationTargetGroupVector_createIter.
   */
  public final static native long GenerationTargetGroupIter_next(long jarg1);
  public final static native boolean GenerationTargetGroupIter_hasNext(long jarg1);
  public final static native void delete_GenerationTargetGroupIter(long jarg1);
  /**
   * GenerationTargetGroup vectors follow the shared vector shape; GenerationTargetGroup_order,
   * further down, gives an int per element for sorting what the iterator yields.
   */
  public final static native long new_GenerationTargetGroupVector();
  public final static native void delete_GenerationTargetGroupVector(long jarg1);
  public final static native void GenerationTargetGroupVector_push_back(long jarg1, long jarg2);
  public final static native int GenerationTargetGroupVector_size(long jarg1);
  public final static native void GenerationTargetGroupVector_clear(long jarg1);
  public final static native long GenerationTargetGroupVector_createIter(long jarg1);
  /**
   * A pair whose first member is a String and whose second is a long; every accessor takes the
   * pair's long first, so a pair from new_ConnParamsPair must exist before set_ or get_ is called.
   * The second member has the same long type that HACGNocConnections_getQosParams returns, and
   * addOrUpdateConnection takes a String then a long in the same order as the pair's members.
   */
  public final static native void set_ConnParamsPair_first(long jarg1, String jarg2);
  public final static native String get_ConnParamsPair_first(long jarg1);
  public final static native void set_ConnParamsPair_second(long jarg1, long jarg2);
  public final static native long get_ConnParamsPair_second(long jarg1);
  public final static native long new_ConnParamsPair();
  public final static native void delete_ConnParamsPair(long jarg1);
  /**
   * A vector of pairs with the usual new_, push_back, size, clear, createIter and delete_ calls;
   * its iterator calls are named ConnParamsVecIter_ rather than following the Vector/Iter split of
   * the other containers, so they must be looked up by that name.
   */
  public final static native long new_ConnParamsVec();
  public final static native void delete_ConnParamsVec(long jarg1);
  public final static native void ConnParamsVec_push_back(long jarg1, long jarg2);
  public final static native int ConnParamsVec_size(long jarg1);
  public final static native void ConnParamsVec_clear(long jarg1);
  public final static native long ConnParamsVec_createIter(long jarg1);
  /**
   * next returns a long pair handle whose two members are read with get_ConnParamsPair_first and
   * get_ConnParamsPair_second.
   */
  public final static native long ConnParamsVecIter_next(long jarg1);
  public final static native boolean ConnParamsVecIter_hasNext(long jarg1);
  public final static native void delete_ConnParamsVecIter(long jarg1);
  /**
   * Each get_HACGPTypes_ method takes nothing and returns an int, so every value exists only in
   * the native library and is fetched per call. A Java switch needs compile-time constant labels,
   * which these are not, so code that branches on them must use if-else chains or a lookup map
   * filled at run time, and hot loops may read the ones they need into locals once.
   */
  public final static native int get_HACGPTypes_FORMAT_TYPE_STRING();
  public final static native int get_HACGPTypes_FORMAT_TYPE_BOOL();
  public final static native int get_HACGPTypes_FORMAT_TYPE_LONG();
  public final static native int get_HACGPTypes_FORMAT_TYPE_FLOAT();
  public final static native int get_HACGPTypes_FORMAT_TYPE_BITSTRING();
  public final static native int get_HACGPTypes_FORMAT_TYPE_UNKNOWN();
  /**
   * Resolve types are ints just like the format types above; nothing in Java stops a value from
   * one group, such as a format type, being passed where another group, such as a resolve type, is
   * expected.
   */
  public final static native int get_HACGPTypes_RESOLVE_TYPE_IMMEDIATE();
  public final static native int get_HACGPTypes_RESOLVE_TYPE_DEPENDENT();
  public final static native int get_HACGPTypes_RESOLVE_TYPE_GENERATED();
  public final static native int get_HACGPTypes_RESOLVE_TYPE_USER();
  public final static native int get_HACGPTypes_RESOLVE_TYPE_UNKNOWN();
  /**
   * Presence types, again as ints read from native code; compare results against these getters
   * rather than against literal numbers, since the numbers are unknown to Java.
   */
  public final static native int get_HACGPTypes_PRESENCE_TYPE_OPTIONAL();
  public final static native int get_HACGPTypes_PRESENCE_TYPE_REQUIRED();
  public final static native int get_HACGPTypes_PRESENCE_TYPE_ILLEGAL();
  public final static native int get_HACGPTypes_PRESENCE_TYPE_UNKNOWN();
  /**
   * Validation types; whether two groups share numeric values is not visible from Java, so an int
   * alone cannot tell which group it came from.
   */
  public final static native int get_HACGPTypes_VALIDATION_TYPE_NONE();
  public final static native int get_HACGPTypes_VALIDATION_TYPE_CHOICE_LIST();
  public final static native int get_HACGPTypes_VALIDATION_TYPE_CHOICE_PAIRS();
  public final static native int get_HACGPTypes_VALIDATION_TYPE_RANGE_LONG();
  public final static native int get_HACGPTypes_VALIDATION_TYPE_RANGE_FLOAT();
  public final static native int get_HACGPTypes_VALIDATION_TYPE_UNKNOWN();
  /**
   * License key types as ints.
   */
  public final static native int get_HACGPTypes_LICENSE_KEY_TYPE_MANDATORY();
  public final static native int get_HACGPTypes_LICENSE_KEY_TYPE_FEATURE();
  public final static native int get_HACGPTypes_LICENSE_KEY_TYPE_UNKNOWN();
  /**
   * Driver modes as ints.
   */
  public final static native int get_HACGPTypes_DRIVER_MODE_UNKNOWN();
  public final static native int get_HACGPTypes_DRIVER_MODE_CORE();
  public final static native int get_HACGPTypes_DRIVER_MODE_SUBCORE();
  public final static native int get_HACGPTypes_DRIVER_MODE_MIXED();
  /**
   * Direction types as ints; like every int group here, the Java side has no way to check that a
   * value passed to native code belongs to this group.
   */
  public final static native int get_HACGPTypes_DIRECTION_TYPE_IN();
  public final static native int get_HACGPTypes_DIRECTION_TYPE_OUT();
  public final static native int get_HACGPTypes_DIRECTION_TYPE_INOUT();
  public final static native int get_HACGPTypes_DIRECTION_TYPE_PHANTOM();
  public final static native int get_HACGPTypes_DIRECTION_TYPE_UNKNOWN();
  /**
   * Port kinds as two small groups of ints, each with its own UNKNOWN_ getter; keep values from
   * the two groups apart, since Java cannot check which group an int came from.
   */
  public final static native int get_HACGPTypes_AXI_WRITE_PORT();
  public final static native int get_HACGPTypes_AXI_READ_PORT();
  public final static native int get_HACGPTypes_UNKNOWN_PORT_LITERACY();
  public final static native int get_HACGPTypes_AXI_ADDRESS_PORT();
  public final static native int get_HACGPTypes_AXI_DATA_PORT();
  public final static native int get_HACGPTypes_AXI_RESP_PORT();
  public final static native int get_HACGPTypes_UNKNOWN_PORT_USAGE();
  /**
   * Definition sources as ints, each fetched by its own native call.
   */
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_UNKNOWN();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_IPI();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_HLS();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_SYSGEN();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_PACKAGE_PROJECT();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_BOM();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_MODULE_REF();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_CHECKPOINT();
  public final static native int get_HACGPTypes_DEFINITION_SOURCE_BLOCK_DESIGN();
  /**
   * Three language values as ints; like the other int getters they are read at run time, not
   * folded in at compile time.
   */
  public final static native int get_CGI_SYSTEM_VERILOG();
  public final static native int get_CGI_VERILOG();
  public final static native int get_CGI_VHDL();
  /**
   * File kinds as ints, together with IP_FILE_TYPE_SIZE, whose value is fetched like the others.
   */
  public final static native int get_IP_BUS_DEF();
  public final static native int get_IP_BUS_ABS();
  public final static native int get_IP_PARAM_DEF();
  public final static native int get_IP_COMP_DEF();
  public final static native int get_IP_INST_DEF();
  public final static native int get_IP_FILE_TYPE_SIZE();
  /**
   * Context values as ints; getIPContextAsString and getIPContextFromString below convert between
   * these and text.
   */
  public final static native int get_IP_CONTEXT_PERM_TOP_IP();
  public final static native int get_IP_CONTEXT_TEMP_TOP_IP();
  public final static native int get_IP_CONTEXT_PERM_SUBCORE_IP();
  public final static native int get_IP_CONTEXT_TEMP_SUBCORE_IP();
  public final static native int get_IP_CONTEXT_GUI_SUBCORE_IP();
  public final static native int get_IP_CONTEXT_UNKNOWN();
  /**
   * Converts in both directions between context ints and Strings: AsString takes the same int type
   * the IP_CONTEXT_ getters return and FromString returns it. How an int or String outside the
   * known set is handled is decided natively, so callers should compare the result with the
   * IP_CONTEXT_ getters rather than assume a fixed error value.
   */
  public final static native String getIPContextAsString(int jarg1);
  public final static native int getIPContextFromString(String jarg1);
  /**
   * Lifecycle states as ints read from native code; a less-than test between two of them is only
   * meaningful if the native values are ordered, which nothing on the Java side shows.
   */
  public final static native int get_LIFECYCLE_UNSET();
  public final static native int get_LIFECYCLE_BETA();
  public final static native int get_LIFECYCLE_PREPRODUCTION();
  public final static native int get_LIFECYCLE_PRODUCTION();
  public final static native int get_LIFECYCLE_SUPERSEDED();
  public final static native int get_LIFECYCLE_DISCONTINUED();
  public final static native int get_LIFECYCLE_HIDDEN();
  public final static native int get_LIFECYCLE_REMOVED();
  public final static native int get_LIFECYCLE_NOTSUPPORTED();
  public final static native int get_LIFECYCLE_END();
  /**
   * Reasons for hiding, each as an int fetched natively; compare with these getters rather than
   * with numbers.
   */
  public final static native int get_WHYHIDE_NOT_HIDDEN();
  public final static native int get_WHYHIDE_CURR_PART_NOT_SUPPORTED();
  public final static native int get_WHYHIDE_EXPLICITLY_HIDDEN();
  public final static native int get_WHYHIDE_NOT_LATEST_VERSION();
  public final static native int get_WHYHIDE_DUPLICATE();
  public final static native int get_WHYHIDE_IP_NOT_VALID();
  public final static native int get_WHYHIDE_ONLY_IN_GUI();
  public final static native int get_WHYHIDE_AD_IP();
  public final static native int get_WHYHIDE_MANUALLY_DISABLED();
  /**
   * Level values as ints, read the same way as the other constant groups.
   */
  public final static native int get_LEVEL_0();
  public final static native int get_LEVEL_1();
  public final static native int get_LEVEL_2();
  public final static native int get_LEVEL_BETA();
  public final static native int get_LEVEL_DISCONTINUED();
  /**
   * StringEnum methods take the long of any enum value, such as one returned by the container get
   * and find calls; getOrdinal returns long, the same type the container get methods take as an
   * index.
   */
  public final static native void delete_StringEnum(long jarg1);
  public final static native String StringEnum_getKey(long jarg1);
  public final static native long StringEnum_getOrdinal(long jarg1);
  /**
   * equals and equal share one signature, two longs in and a boolean out; which relation each
   * tests is fixed natively, so code should pick one and use it consistently rather than mixing
   * them.
   */
  public final static native boolean StringEnum_equals(long jarg1, long jarg2);
  public final static native boolean StringEnum_equal(long jarg1, long jarg2);
  public final static native boolean StringEnum_notEqual(long jarg1, long jarg2);
  /**
   * The four ordering tests plus equal and notEqual give all six relations. A Java Comparator can
   * be built as isLessThan(a, b) ? -1 : isGreaterThan(a, b) ? 1 : 0, costing at most two native
   * calls per comparison.
   */
  public final static native boolean StringEnum_isLessThan(long jarg1, long jarg2);
  public final static native boolean StringEnum_isGreaterThan(long jarg1, long jarg2);
  public final static native boolean StringEnum_isLessThanOrEqual(long jarg1, long jarg2);
  public final static native boolean StringEnum_isGreaterThanOrEqual(long jarg1, long jarg2);
  /**
   * Three constructors told apart by their suffix: no arguments, two Strings, or an existing
   * GeneratedFile's long. The copy form returns a long of its own, which should get its own
   * delete_GeneratedFile call apart from the source's.
   */
  public final static native long new_GeneratedFile__SWIG_0();
  public final static native long new_GeneratedFile__SWIG_1(String jarg1, String jarg2);
  public final static native void delete_GeneratedFile(long jarg1);
  public final static native long new_GeneratedFile__SWIG_2(long jarg1);
  /**
   * assign takes the target long first and the source second and returns a long; swapping the two
   * still compiles, since both are plain longs.
   */
  public final static native long GeneratedFile_assign(long jarg1, long jarg2);
  public final static native boolean GeneratedFile_equal(long jarg1, long jarg2);
  public final static native boolean GeneratedFile_notEqual(long jarg1, long jarg2);
  /**
   * The boolean picks between two forms of the path natively; Java only sees a String back.
   */
  public final static native String GeneratedFile_getFilePath(long jarg1, boolean jarg2);
  public final static native long GeneratedFile_getFileType(long jarg1);
  public final static native String GeneratedFile_getDisplayName(long jarg1);
  /**
   * Read-only queries on one file group type, each taking the group's long; such longs come from
   * the FileGroupTypes lookups and the fixed-value getters further down.
   */
  public final static native String FileGroupType_getTypeName(long jarg1);
  public final static native long FileGroupType_getCategory(long jarg1);
  public final static native long FileGroupType_getLanguage(long jarg1);
  public final static native String FileGroupType_getViewName(long jarg1);
  public final static native String FileGroupType_getDisplayName(long jarg1);
  public final static native String FileGroupType_getDefaultViewLanguage(long jarg1);
  public final static native boolean FileGroupType_isKnown(long jarg1);
  /**
   * Returns a long for the group's file types; the element type expected by FileType_ methods is
   * also a plain long, so mixing up a container long and an element long is not caught by the
   * compiler.
   */
  public final static native long FileGroupType_getFileTypes(long jarg1);
  public final static native boolean FileGroupType_equal(long jarg1, long jarg2);
  public final static native boolean FileGroupType_notEqual(long jarg1, long jarg2);
  public final static native boolean FileGroupType_isCoreGenOnly(long jarg1);
  public final static native boolean FileGroupType_isNativeOnly(long jarg1);
  /**
   * Returns void, so whatever it produces does not come back as a return value; the second long is
   * the only argument that can refer to a native object for it to fill.
   */
  public final static native void FileGroupType_getFileGroupTypeEnvIds(long jarg1, long jarg2);
  public final static native boolean FileGroupType_isDeprecated(long jarg1);
  public final static native boolean FileGroupType_isGuiBasic(long jarg1);
  public final static native boolean FileGroupType_isGuiRecommended(long jarg1);
  public final static native boolean FileGroupType_isGuiVisible(long jarg1);
  public final static native boolean FileGroupType_isLanguageHdl(long jarg1);
  public final static native String FileGroupType_getDescription(long jarg1);
  /**
   * Three separate booleans for the default reference mode; Java does not guarantee that exactly
   * one is true, so code that branches on them should handle the case where none or several are.
   */
  public final static native boolean FileGroupType_isDefaultSubcoreRefModeRead(long jarg1);
  public final static native boolean FileGroupType_isDefaultSubcoreRefModeCopy(long jarg1);
  public final static native boolean FileGroupType_isDefaultSubcoreRefModeCreate(long jarg1);
  /**
   * The lookups and fixed-value getters below take no FileGroupTypes long, so creating an instance
   * with new_FileGroupTypes is not needed to call them.
   */
  public final static native long new_FileGroupTypes();
  public final static native void delete_FileGroupTypes(long jarg1);
  /**
   * Each lookup maps a key to a group type long without a handle; what comes back when nothing
   * matches is decided natively, and FileGroupTypes_UNKNOWN is available as a value to compare
   * against.
   */
  public final static native long FileGroupTypes_getFileGroupTypeForViewName(String jarg1);
  public final static native long FileGroupTypes_getFileGroupTypeForTypeName(String jarg1);
  public final static native long FileGroupTypes_getFileGroupTypeForEnvId(String jarg1);
  public final static native long FileGroupTypes_getFileGroupTypeForEnvIds(long jarg1);
  /**
   * Takes two longs, a category and a second value, both of plain long type, so argument order is
   * checked only by the caller.
   */
  public final static native long FileGroupTypes_getFileGroupTypeForCategory(long jarg1, long jarg2);
  /**
   * Each no-argument getter from here down to FileGroupTypes_UNKNOWN returns a long for one fixed
   * group type. This class declares no delete_FileGroupType, so these longs are only read, never
   * released, from Java, and they can be passed directly to the FileGroupType_ queries above.
   */
  public final static native long FileGroupTypes_ELABORATEPORTS();
  public final static native long FileGroupTypes_ELABORATEPRECONTENTS();
  public final static native long FileGroupTypes_ELABORATESUBCORES();
  public final static native long FileGroupTypes_ELABORATEBD();
  public final static native long FileGroupTypes_ELABORATEPOSTCONTENTS();
  public final static native long FileGroupTypes_ALLHLSINPUTS();
  public final static native long FileGroupTypes_VHDLSYNTHHLS();
  public final static native long FileGroupTypes_VERILOGSYNTHHLS();
  public final static native long FileGroupTypes_ALLSYNTHHLS();
  public final static native long FileGroupTypes_VHDLSIMHLS();
  public final static native long FileGroupTypes_VERILOGSIMHLS();
  public final static native long FileGroupTypes_ALLSIMHLS();
  public final static native long FileGroupTypes_VHDLINSTTEMPLATE();
  public final static native long FileGroupTypes_VERILOGINSTTEMPLATE();
  public final static native long FileGroupTypes_SYSTEMVERILOGINSTTEMPLATE();
  public final static native long FileGroupTypes_ALLINSTTEMPLATE();
  public final static native long FileGroupTypes_VHDLSYNTH();
  public final static native long FileGroupTypes_VERILOGSYNTH();
  public final static native long FileGroupTypes_SYSTEMVERILOGSYNTH();
  public final static native long FileGroupTypes_ALLSYNTH();
  public final static native long FileGroupTypes_VHDLSYNTHSRC();
  public final static native long FileGroupTypes_VERILOGSYNTHSRC();
  public final static native long FileGroupTypes_ALLSYNTHSRC();
  public final static native long FileGroupTypes_SYNTHNETLIST();
  public final static native long FileGroupTypes_SYNTHCONSTRAINTS();
  public final static native long FileGroupTypes_SYNTHMEMARCHIVE();
  public final static native long FileGroupTypes_SYNTHCHECKPOINT();
  public final static native long FileGroupTypes_VHDLSYNTHWRAPPER();
  public final static native long FileGroupTypes_VERILOGSYNTHWRAPPER();
  public final static native long FileGroupTypes_SYSTEMVERILOGSYNTHWRAPPER();
  public final static native long FileGroupTypes_ALLSYNTHWRAPPER();
  public final static native long FileGroupTypes_IMPLEMENTATION();
  public final static native long FileGroupTypes_VHDLSIM();
  public final static native long FileGroupTypes_VERILOGSIM();
  public final static native long FileGroupTypes_SYSTEMVERILOGSIM();
  public final static native long FileGroupTypes_HYBRIDSIM();
  public final static native long FileGroupTypes_SYSTEMCSIM();
  public final static native long FileGroupTypes_ALLSIM();
  public final static native long FileGroupTypes_SIMMEMARCHIVE();
  public final static native long FileGroupTypes_SIMCHECKPOINT();
  public final static native long FileGroupTypes_VHDLSIMWRAPPER();
  public final static native long FileGroupTypes_VERILOGSIMWRAPPER();
  public final static native long FileGroupTypes_SYSTEMVERILOGSIMWRAPPER();
  public final static native long FileGroupTypes_HYBRIDSIMWRAPPER();
  public final static native long FileGroupTypes_SYSTEMCSIMWRAPPER();
  public final static native long FileGroupTypes_ALLSIMWRAPPER();
  public final static native long FileGroupTypes_VHDLTESTBENCH();
  public final static native long FileGroupTypes_VERILOGTESTBENCH();
  public final static native long FileGroupTypes_ALLTESTBENCH();
  public final static native long FileGroupTypes_MISCFILES();
  public final static native long FileGroupTypes_EXPORTTOSDK();
  public final static native long FileGroupTypes_CSIM();
  public final static native long FileGroupTypes_CATALOGICON();
  public final static native long FileGroupTypes_CATALOGDISABLEDICON();
  public final static native long FileGroupTypes_GUIICON();
  public final static native long FileGroupTypes_GUILAYOUT();
  public final static native long FileGroupTypes_GUICUSTOM();
  public final static native long FileGroupTypes_GUIMODEL();
  public final static native long FileGroupTypes_MIFFILES();
  public final static native long FileGroupTypes_DATASHEET();
  public final static native long FileGroupTypes_ENCRYPTEDDATASHEET();
  public final static native long FileGroupTypes_GETTINGSTARTEDGUIDE();
  public final static native long FileGroupTypes_PRODUCTGUIDE();
  public final static native long FileGroupTypes_VERSIONINFO();
  public final static native long FileGroupTypes_README();
  public final static native long FileGroupTypes_DOCS();
  public final static native long FileGroupTypes_VHDLEXAMPLES();
  public final static native long FileGroupTypes_VERILOGEXAMPLES();
  public final static native long FileGroupTypes_EXAMPLES();
  public final static native long FileGroupTypes_EXAMPLESSYNTHESIS();
  public final static native long FileGroupTypes_EXAMPLESSIMULATION();
  public final static native long FileGroupTypes_EXAMPLESIMPLEMENTATION();
  public final static native long FileGroupTypes_EXAMPLESSCRIPTEXT();
  public final static native long FileGroupTypes_EXAMPLESSCRIPT();
  public final static native long FileGroupTypes_REFERENCEDESIGN();
  public final static native long FileGroupTypes_MATLABMODELS();
  public final static native long FileGroupTypes_SYSGENMODELS();
  public final static native long FileGroupTypes_RSBSYSTEMFILES();
  public final static native long FileGroupTypes_UTILXIT();
  public final static native long FileGroupTypes_XILINXUPGRADE();
  public final static native long FileGroupTypes_SWDRIVER();
  public final static native long FileGroupTypes_EXTERNALFILES();
  public final static native long FileGroupTypes_SHAREDLOGIC();
  public final static native long FileGroupTypes_HWHANDOFF();
  public final static native long FileGroupTypes_POWERDATA();
  public final static native long FileGroupTypes_IODATA();
  public final static native long FileGroupTypes_BLOCKMODEL();
  /**
   * The CG_ getters are further fixed values of the same long type; nothing in Java sets them
   * apart from the unprefixed ones, so code sorting groups must ask natively through the
   * FileGroupType_ predicates.
   */
  public final static native long FileGroupTypes_CG_VHDLSYNTH();
  public final static native long FileGroupTypes_CG_VERILOGSYNTH();
  public final static native long FileGroupTypes_CG_ALLSYNTH();
  public final static native long FileGroupTypes_CG_VHDLSYNTHSRC();
  public final static native long FileGroupTypes_CG_VERILOGSYNTHSRC();
  public final static native long FileGroupTypes_CG_ALLSYNTHSRC();
  public final static native long FileGroupTypes_CG_SYNTHNETLIST();
  public final static native long FileGroupTypes_CG_IMPLEMENTATION();
  public final static native long FileGroupTypes_CG_VHDLSIM();
  public final static native long FileGroupTypes_CG_VERILOGSIM();
  public final static native long FileGroupTypes_CG_ALLSIM();
  public final static native long FileGroupTypes_CG_VHDLTESTBENCH();
  public final static native long FileGroupTypes_CG_VERILOGTESTBENCH();
  public final static native long FileGroupTypes_CG_ALLTESTBENCH();
  public final static native long FileGroupTypes_CG_MISCFILES();
  public final static native long FileGroupTypes_CG_VHDLINSTTEMPLATE();
  public final static native long FileGroupTypes_CG_VERILOGINSTTEMPLATE();
  public final static native long FileGroupTypes_CG_VHDLSYNTHWRAPPER();
  public final static native long FileGroupTypes_CG_VERILOGSYNTHWRAPPER();
  public final static native long FileGroupTypes_CG_VHDLSIMWRAPPER();
  public final static native long FileGroupTypes_CG_VERILOGSIMWRAPPER();
  public final static native long FileGroupTypes_CG_CSIM();
  public final static native long FileGroupTypes_CG_CATALOGICON();
  public final static native long FileGroupTypes_CG_CATALOGDISABLEDICON();
  public final static native long FileGroupTypes_CG_GUIICON();
  public final static native long FileGroupTypes_CG_MIFFILES();
  public final static native long FileGroupTypes_CG_DATASHEET();
  public final static native long FileGroupTypes_CG_ENCRYPTEDDATASHEET();
  public final static native long FileGroupTypes_CG_GETTINGSTARTEDGUIDE();
  public final static native long FileGroupTypes_CG_VERSIONINFO();
  public final static native long FileGroupTypes_CG_README();
  public final static native long FileGroupTypes_CG_DOCS();
  public final static native long FileGroupTypes_CG_EXAMPLES();
  public final static native long FileGroupTypes_CG_EXAMPLESSYNTHESIS();
  public final static native long FileGroupTypes_CG_EXAMPLESSIMULATION();
  public final static native long FileGroupTypes_CG_EXAMPLESIMPLEMENTATION();
  public final static native long FileGroupTypes_CG_REFERENCEDESIGN();
  public final static native long FileGroupTypes_CG_MATLABMODELS();
  public final static native long FileGroupTypes_CG_SYSGENMODELS();
  public final static native long FileGroupTypes_CG_ALLVIEWS();
  public final static native long FileGroupTypes_CG_ALLEJAVA();
  public final static native long FileGroupTypes_CG_ASSOCIATED_FILES();
  public final static native long FileGroupTypes_CG_LEGACY();
  public final static native long FileGroupTypes_CG_UTILITY();
  public final static native long FileGroupTypes_CG_GENERATORFILES();
  public final static native long FileGroupTypes_CG_SYNTHCONSTRAINTS();
  public final static native long FileGroupTypes_CG_IMPLCONSTRAINTS();
  public final static native long FileGroupTypes_CG_LICENSEDSOURCES();
  public final static native long FileGroupTypes_CG_INSTTEMPLATES();
  public final static native long FileGroupTypes_CG_VIEWLOGICSYMBOLS();
  public final static native long FileGroupTypes_CG_SCHEMATICSYMBOLS();
  public final static native long FileGroupTypes_CG_FOUNDATIONSYMBOLS();
  public final static native long FileGroupTypes_CG_CORESYMBOL();
  public final static native long FileGroupTypes_CG_VHDLMISCFILES();
  public final static native long FileGroupTypes_CG_VERILOGMISCFILES();
  public final static native long FileGroupTypes_CG_VHDLXILINXCORELIB();
  public final static native long FileGroupTypes_CG_VERILOGXILINXCORELIB();
  public final static native long FileGroupTypes_CG_ALLXILINXCORELIB();
  public final static native long FileGroupTypes_CG_GUILAYOUT();
  public final static native long FileGroupTypes_CG_GUIMODEL();
  /**
   * The last two fixed group types; FileGroupTypes_UNKNOWN is the value to compare lookup results
   * against.
   */
  public final static native long FileGroupTypes_PROJECT_ARCHIVE();
  public final static native long FileGroupTypes_UNKNOWN();
  /**
   * Queries on one file type long, giving its primary type, display name, extension list,
   * extension test and output language.
   */
  public final static native String FileType_getPrimaryType(long jarg1);
  public final static native String FileType_getDisplayName(long jarg1);
  public final static native long FileType_getFileExts(long jarg1);
  /**
   * Tests one extension String against the file type natively; how case and a leading dot are
   * treated is not visible from Java.
   */
  public final static native boolean FileType_hasFileExt(long jarg1, String jarg2);
  public final static native long FileType_getOutputLanguage(long jarg1);
  /**
   * The two find methods take no instance, so they work without new_FileTypes; both return a long
   * whose no-match value is set natively.
   */
  public final static native long new_FileTypes();
  public final static native void delete_FileTypes(long jarg1);
  public final static native long FileTypes_findByPrimaryType(String jarg1);
  public final static native long FileTypes_findByFileExtension(String jarg1);
  /**
   * Each FileTypes_ value has a setter and a getter with no handle; a setter that takes no handle
   * can only act on state shared by every caller, so a set_ call here affects what all code in the
   * process reads back, and nothing in Java serialises such calls across threads.
   */
  public final static native void set_FileTypes_UNKNOWN(long jarg1);
  public final static native long get_FileTypes_UNKNOWN();
  public final static native void set_FileTypes_VHDL(long jarg1);
  public final static native long get_FileTypes_VHDL();
  public final static native void set_FileTypes_VERILOG(long jarg1);
  public final static native long get_FileTypes_VERILOG();
  public final static native void set_FileTypes_SYSTEMVERILOG(long jarg1);
  public final static native long get_FileTypes_SYSTEMVERILOG();
  public final static native void set_FileTypes_SYSTEMVERILOGSOURCE(long jarg1);
  public final static native long get_FileTypes_SYSTEMVERILOGSOURCE();
  public final static native void set_FileTypes_SYSTEMCSOURCE(long jarg1);
  public final static native long get_FileTypes_SYSTEMCSOURCE();
  public final static native void set_FileTypes_SDC(long jarg1);
  public final static native long get_FileTypes_SDC();
  public final static native void set_FileTypes_HTML(long jarg1);
  public final static native long get_FileTypes_HTML();
  public final static native void set_FileTypes_IMAGE(long jarg1);
  public final static native long get_FileTypes_IMAGE();
  public final static native void set_FileTypes_PDF(long jarg1);
  public final static native long get_FileTypes_PDF();
  public final static native void set_FileTypes_PS(long jarg1);
  public final static native long get_FileTypes_PS();
  public final static native void set_FileTypes_TEXT(long jarg1);
  public final static native long get_FileTypes_TEXT();
  public final static native void set_FileTypes_TPR(long jarg1);
  public final static native long get_FileTypes_TPR();
  public final static native void set_FileTypes_UCF(long jarg1);
  public final static native long get_FileTypes_UCF();
  public final static native void set_FileTypes_XDC(long jarg1);
  public final static native long get_FileTypes_XDC();
  public final static native void set_FileTypes_XML(long jarg1);
  public final static native long get_FileTypes_XML();
  public final static native void set_FileTypes_LOG(long jarg1);
  public final static native long get_FileTypes_LOG();
  public final static native void set_FileTypes_CSV(long jarg1);
  public final static native long get_FileTypes_CSV();
  public final static native void set_FileTypes_TXT(long jarg1);
  public final static native long get_FileTypes_TXT();
  public final static native void set_FileTypes_DO(long jarg1);
  public final static native long get_FileTypes_DO();
  public final static native void set_FileTypes_DATA(long jarg1);
  public final static native long get_FileTypes_DATA();
  /**
   * Boolean predicates on one category long; they are separate native calls, so Java cannot assume
   * any two are mutually exclusive.
   */
  public final static native boolean OutputCategory_isSelectable(long jarg1);
  public final static native boolean OutputCategory_isDocumentation(long jarg1);
  public final static native boolean OutputCategory_isWrapper(long jarg1);
  public final static native boolean OutputCategory_isConstraint(long jarg1);
  public final static native boolean OutputCategory_isCheckpoint(long jarg1);
  public final static native boolean OutputCategory_isSynthesis(long jarg1);
  public final static native boolean OutputCategory_isSimulation(long jarg1);
  public final static native boolean OutputCategory_isCustomization(long jarg1);
  public final static native boolean OutputCategory_isElaboration(long jarg1);
  public final static native boolean OutputCategory_isGeneration(long jarg1);
  public final static native boolean OutputCategory_isLanguageDependent(long jarg1);
  public final static native boolean OutputCategory_isKnown(long jarg1);
  public final static native boolean OutputCategory_isExamples(long jarg1);
  public final static native boolean OutputCategory_isMisc(long jarg1);
  public final static native String OutputCategory_getDisplayName(long jarg1);
  /**
   * Fixed category values, each a no-argument getter returning a long that the OutputCategory_
   * predicates accept.
   */
  public final static native long OutputCategories_UNKNOWN_CATEGORY();
  public final static native long OutputCategories_HLS();
  public final static native long OutputCategories_SYNTHESIS_HLS();
  public final static native long OutputCategories_SIMULATION_HLS();
  public final static native long OutputCategories_INSTANTIATION_TEMPLATE();
  public final static native long OutputCategories_SYNTHESIS();
  public final static native long OutputCategories_SYNTHESIS_SRC();
  public final static native long OutputCategories_SYNTHESIS_NETLIST();
  public final static native long OutputCategories_SYNTHESIS_CONSTRAINTS();
  public final static native long OutputCategories_SYNTHESIS_MEMARCHIVE();
  public final static native long OutputCategories_SYNTHESIS_CHECKPOINT();
  public final static native long OutputCategories_SYNTHESIS_WRAPPER();
  public final static native long OutputCategories_MIF_FILES();
  public final static native long OutputCategories_IMPLEMENTATION();
  public final static native long OutputCategories_SIMULATION();
  public final static native long OutputCategories_SIMULATION_MEMARCHIVE();
  public final static native long OutputCategories_SIMULATION_CHECKPOINT();
  public final static native long OutputCategories_SIMULATION_WRAPPER();
  public final static native long OutputCategories_TESTBENCH();
  public final static native long OutputCategories_C_SIM();
  public final static native long OutputCategories_MATLAB_MODELS();
  public final static native long OutputCategories_SYSGEN_MODELS();
  public final static native long OutputCategories_UI_LAYOUT();
  public final static native long OutputCategories_UI_CUSTOM_LAYOUT();
  public final static native long OutputCategories_UI_MODEL();
  public final static native long OutputCategories_UI_LAYOUT_DEPRECATED();
  public final static native long OutputCategories_UI_MODEL_DEPRECATED();
  public final static native long OutputCategories_UI_ICON();
  public final static native long OutputCategories_CATALOG_ICON();
  public final static native long OutputCategories_CATALOG_DISABLED_ICON();
  public final static native long OutputCategories_IP_INTEGRATOR_ICON();
  public final static native long OutputCategories_TCL_UTIL_FILES();
  public final static native long OutputCategories_DATASHEET();
  public final static native long OutputCategories_ENCRYPTED_DATASHEET();
  public final static native long OutputCategories_GETTING_STARTED_GUIDE();
  public final static native long OutputCategories_PRODUCT_GUIDE();
  public final static native long OutputCategories_VERSION_INFO();
  public final static native long OutputCategories_README();
  public final static native long OutputCategories_ALLDOCS();
  public final static native long OutputCategories_SYSTEM_BUILDER_FILES();
  public final static native long OutputCategories_MISC_FILES();
  public final static native long OutputCategories_EXPORT_TO_SDK();
  public final static native long OutputCategories_ELABORATE_PORTS();
  public final static native long OutputCategories_ELABORATE_PRECONTENTS();
  public final static native long OutputCategories_ELABORATE_SUBCORES();
  public final static native long OutputCategories_ELABORATE_BD();
  public final static native long OutputCategories_ELABORATE_POSTCONTENTS();
  public final static native long OutputCategories_EXAMPLES();
  public final static native long OutputCategories_EXAMPLES_SYNTHESIS();
  public final static native long OutputCategories_EXAMPLES_SIMULATION();
  public final static native long OutputCategories_EXAMPLES_IMPLEMENTATION();
  public final static native long OutputCategories_EXAMPLES_SCRIPTEXT();
  public final static native long OutputCategories_EXAMPLES_SCRIPT();
  public final static native long OutputCategories_REFERENCE_DESIGN();
  public final static native long OutputCategories_XILINXUPGRADE();
  public final static native long OutputCategories_SW_DRIVER();
  public final static native long OutputCategories_EXTERNAL_FILES();
  public final static native long OutputCategories_SHARED_LOGIC();
  public final static native long OutputCategories_HW_HANDOFF();
  public final static native long OutputCategories_POWER_DATA();
  public final static native long OutputCategories_IO_DATA();
  public final static native long OutputCategories_BLOCK_MODEL();
  public final static native long OutputCategories_UTILXIT();
  public final static native long OutputCategories_ALLXIT();
  public final static native long OutputCategories_CG_EJAVA();
  public final static native long OutputCategories_CG_ASSOCIATED_FILES();
  public final static native long OutputCategories_CG_MISC_LANG_FILES();
  public final static native long OutputCategories_CG_LEGACY();
  public final static native long OutputCategories_CG_UTILITY();
  public final static native long OutputCategories_CG_GENERATOR_FILES();
  public final static native long OutputCategories_CG_SYNTH_CONSTRAINTS();
  public final static native long OutputCategories_CG_IMPL_CONSTRAINTS();
  public final static native long OutputCategories_CG_IMPLEMENTATION();
  public final static native long OutputCategories_CG_LICENSED_SOURCES();
  public final static native long OutputCategories_CG_INST_TEMPLATES();
  public final static native long OutputCategories_CG_VIEWLOGIC_SYMBOLS();
  public final static native long OutputCategories_CG_SCHEMATIC_SYMBOLS();
  public final static native long OutputCategories_CG_FOUNDATION_SYMBOLS();
  public final static native long OutputCategories_CG_CORE_SYMBOL();
  public final static native long OutputCategories_CG_XILINXCORELIB();
  public final static native long OutputCategories_CG_UI_LAYOUT();
  public final static native long OutputCategories_CG_UI_MODEL();
  public final static native long OutputCategories_CG_MATLAB_MODELS();
  /**
   * new_ and delete_ for OutputCategories take or return one long; the fixed-value getters above
   * take no instance, so they do not need one.
   */
  public final static native long new_OutputCategories();
  public final static native void delete_OutputCategories(long jarg1);
  /**
   * Queries on one language long: display name and three language-kind predicates.
   */
  public final static native String OutputLanguage_getDisplayName(long jarg1);
  public final static native boolean OutputLanguage_isHDL(long jarg1);
  public final static native boolean OutputLanguage_isSystemC(long jarg1);
  public final static native boolean OutputLanguage_isHybrid(long jarg1);
  /**
   * new_OutputLanguages and its delete_ are the only calls here that take an OutputLanguages
   * instance; the fixed-value getters below take none.
   */
  public final static native long new_OutputLanguages();
  public final static native void delete_OutputLanguages(long jarg1);
  /**
   * Fixed language values, each a long that the OutputLanguage_ queries accept.
   */
  public final static native long OutputLanguages_ANY_LANGUAGE();
  public final static native long OutputLanguages_VHDL();
  public final static native long OutputLanguages_VHDL2008();
  public final static native long OutputLanguages_VHDL2019();
  public final static native long OutputLanguages_VERILOG();
  public final static native long OutputLanguages_HYBRID();
  public final static native long OutputLanguages_SYSTEMVERILOG();
  public final static native long OutputLanguages_SYSTEMC();
  public final static native long OutputLanguages_C();
  public final static native long OutputLanguages_MATLAB();
  public final static native long OutputLanguages_SYSGEN();
  public final static native long OutputLanguages_UNKNOWN_LANGUAGE();
  /**
   * Two constructors, empty and copy from an existing product's long, each returning a long that
   * needs its own delete_OutputProduct.
   */
  public final static native long new_OutputProduct__SWIG_0();
  public final static native void delete_OutputProduct(long jarg1);
  public final static native long new_OutputProduct__SWIG_1(long jarg1);
  public final static native long OutputProduct_assign(long jarg1, long jarg2);
  public final static native boolean OutputProduct_equal(long jarg1, long jarg2);
  public final static native boolean OutputProduct_notEqual(long jarg1, long jarg2);
  /**
   * Only less-than is offered, so a Comparator needs it in both directions: isLessThan(a, b) ? -1
   * : isLessThan(b, a) ? 1 : 0, treating a pair where neither is less as equal.
   */
  public final static native boolean OutputProduct_isLessThan(long jarg1, long jarg2);
  public final static native long OutputProduct_getCategory(long jarg1);
  public final static native long OutputProduct_getLanguage(long jarg1);
  /**
   * getIndex returns a long; getCategory and getLanguage return longs that the OutputCategory_ and
   * OutputLanguage_ queries take.
   */
  public final static native long OutputProduct_getIndex(long jarg1);
  public final static native String OutputProduct_getDisplayName(long jarg1);
  public final static native String OutputProduct_getOutputProductIdStr(long jarg1);
  public final static native boolean OutputProduct_isKnown(long jarg1);
  /**
   * The match test takes two object longs then two booleans; both pairs share a type, so swapping
   * either pair still compiles and changes the result only natively.
   */
  public final static native long new_ProjectOptions();
  public final static native boolean ProjectOptions_isCustomizationMatch(long jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Synthesis flow values as shared slots, each with a no-handle setter and getter, so a set_ call
   * changes state seen by every caller.
   */
  public final static native void set_SynthesisFlowTypes_UNKNOWN(long jarg1);
  public final static native long get_SynthesisFlowTypes_UNKNOWN();
  public final static native void set_SynthesisFlowTypes_GLOBAL(long jarg1);
  public final static native long get_SynthesisFlowTypes_GLOBAL();
  public final static native void set_SynthesisFlowTypes_OUT_OF_CONTEXT(long jarg1);
  public final static native long get_SynthesisFlowTypes_OUT_OF_CONTEXT();
  public final static native void set_SynthesisFlowTypes_OOC_HIERARCHICAL(long jarg1);
  public final static native long get_SynthesisFlowTypes_OOC_HIERARCHICAL();
  /**
   * Three int constants whose type matches the int taken by IPPart_getPart and IPPart_getFamily.
   */
  public final static native int get_IPPart_PLANAHEAD();
  public final static native int get_IPPart_ISE();
  public final static native int get_IPPart_NONGENERIC();
  /**
   * IPPart_HasNoc2 takes a part String while IPPart_hasNoc2 takes an IPPart long; Java names are
   * case-sensitive, so these are two methods bound to two native symbols.
   */
  public final static native boolean IPPart_HasNoc2(String jarg1);
  /**
   * Six constructors told apart only by suffix: none, four Strings, seven Strings, one String, and
   * two that each take a single long. Since __SWIG_4 and __SWIG_5 share a signature, the suffix
   * alone decides which native constructor runs.
   */
  public final static native long new_IPPart__SWIG_0();
  public final static native long new_IPPart__SWIG_1(String jarg1, String jarg2, String jarg3, String jarg4);
  public final static native long new_IPPart__SWIG_2(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, String jarg7);
  public final static native long new_IPPart__SWIG_3(String jarg1);
  public final static native long new_IPPart__SWIG_4(long jarg1);
  public final static native void delete_IPPart(long jarg1);
  public final static native long new_IPPart__SWIG_5(long jarg1);
  /**
   * assign takes the target first and the source second and returns a long, as with
   * GeneratedFile_assign.
   */
  public final static native long IPPart_assign(long jarg1, long jarg2);
  public final static native boolean IPPart_equal(long jarg1, long jarg2);
  public final static native boolean IPPart_notEqual(long jarg1, long jarg2);
  public final static native boolean IPPart_hasNoc2(long jarg1);
  public final static native boolean IPPart_isSSITDevice(long jarg1);
  /**
   * Returns a long count from native code; it is a 64-bit value even though the other counts in
   * this class are int.
   */
  public final static native long IPPart_getSLRCount(long jarg1);
  /**
   * isValid exists as a String form and an IPPart-long form, separate names so the caller chooses
   * the form explicitly.
   */
  public final static native boolean IPPart_isValid__SWIG_0(String jarg1);
  public final static native boolean IPPart_isValid__SWIG_1(long jarg1);
  public final static native boolean IPPart_isKnown(long jarg1);
  public final static native boolean IPPart_isExtendedPart(long jarg1);
  public final static native boolean IPPart_isInternal(long jarg1);
  /**
   * Returns a String describing why a part is not valid, as decided natively; its content for a
   * valid part is not fixed by Java.
   */
  public final static native String IPPart_getInvalidMessage(long jarg1);
  public final static native boolean IPPart_is7Series(long jarg1);
  public final static native boolean IPPart_isUltrascale__SWIG_0(long jarg1);
  public final static native boolean IPPart_isUltrascalePlus(long jarg1);
  public final static native boolean IPPart_isUltrascale__SWIG_1(String jarg1);
  public final static native boolean IPPart_isVersal(long jarg1);
  public final static native boolean IPPart_isVersalP80(long jarg1);
  public final static native String IPPart_getArchitecture(long jarg1);
  public final static native String IPPart_getDevice(long jarg1);
  public final static native String IPPart_getPackage(long jarg1);
  public final static native String IPPart_getSpeedGrade(long jarg1);
  public final static native String IPPart_getStaticPower(long jarg1);
  /**
   * getSpeedStep is an int while most other part properties are Strings, so callers needing a
   * number here need no parsing.
   */
  public final static native int IPPart_getSpeedStep(long jarg1);
  public final static native String IPPart_getSpeedRange(long jarg1);
  public final static native String IPPart_getTemperatureGrade(long jarg1);
  public final static native String IPPart_getTemperatureGradeDisplayName(long jarg1);
  public final static native String IPPart_getSiliconRevision(long jarg1);
  /**
   * The int argument has the same type as the get_IPPart_ constants; any int compiles, so the
   * caller must pass one of those.
   */
  public final static native String IPPart_getPart(long jarg1, int jarg2);
  public final static native String IPPart_getFamily(long jarg1, int jarg2);
  public final static native String IPPart_getIOStandards(long jarg1);
  public final static native int IPPart_getStatusUsingSpeedData(long jarg1);
  public final static native long IPPart_expandISEFamily(String jarg1);
  /**
   * Three constructors: empty, from two Strings, or copying an existing parameters long; each
   * result pairs with its own delete_HACGNocQosParams.
   */
  public final static native long new_HACGNocQosParams__SWIG_0();
  public final static native long new_HACGNocQosParams__SWIG_1(String jarg1, String jarg2);
  public final static native void delete_HACGNocQosParams(long jarg1);
  public final static native long new_HACGNocQosParams__SWIG_2(long jarg1);
  public final static native long HACGNocQosParams_assign(long jarg1, long jarg2);
  /**
   * Checks a name and value pair of Strings against the object natively and returns only a
   * boolean, so no detail about a rejected value reaches Java.
   */
  public final static native boolean HACGNocQosParams_isValidParamValue(long jarg1, String jarg2, String jarg3);
  /**
   * Each getter returns the parameter as a String; the four int forms below expose the same read
   * and write bandwidth and burst values as numbers.
   */
  public final static native String HACGNocQosParams_getReadBandWidth(long jarg1);
  public final static native String HACGNocQosParams_getWriteBandWidth(long jarg1);
  public final static native String HACGNocQosParams_getPhases(long jarg1);
  public final static native String HACGNocQosParams_getReadAvgBurst(long jarg1);
  public final static native String HACGNocQosParams_getWriteAvgBurst(long jarg1);
  public final static native String HACGNocQosParams_getExclusiveGroup(long jarg1);
  public final static native String HACGNocQosParams_getSeparateRoutingGroup(long jarg1);
  public final static native String HACGNocQosParams_getHighPriorityRouting(long jarg1);
  public final static native String HACGNocQosParams_getSocBoot(long jarg1);
  public final static native String HACGNocQosParams_getMultiPhase(long jarg1);
  public final static native String HACGNocQosParams_getWriteOrderControl(long jarg1);
  /**
   * The int forms save callers from parsing, but a Java int holds at most 2147483647, and how a
   * non-numeric or larger stored value is turned into an int is decided natively.
   */
  public final static native int HACGNocQosParams_intReadBandWidth(long jarg1);
  public final static native int HACGNocQosParams_intWriteBandWidth(long jarg1);
  public final static native int HACGNocQosParams_intReadAvgBurst(long jarg1);
  public final static native int HACGNocQosParams_intWriteAvgBurst(long jarg1);
  /**
   * setPhases is the only setter here, taking a String like getPhases returns.
   */
  public final static native void HACGNocQosParams_setPhases(long jarg1, String jarg2);
  /**
   * serialize and deserialize each take a String and return a boolean; a Java String cannot be
   * changed by native code, so the boolean is the only outcome Java sees and callers should check
   * it.
   */
  public final static native boolean HACGNocQosParams_serialize(long jarg1, String jarg2);
  public final static native boolean HACGNocQosParams_deserialize(long jarg1, String jarg2);
  /**
   * A connection set addressed by String names: hasConnection, getQosParams, add, addOrUpdate and
   * remove each take the set's long and a name.
   */
  public final static native long new_HACGNocConnections();
  public final static native void delete_HACGNocConnections(long jarg1);
  public final static native boolean HACGNocConnections_hasConnection(long jarg1, String jarg2);
  public final static native long HACGNocConnections_getQosParams(long jarg1, String jarg2);
  public final static native int HACGNocConnections_getNumConnections(long jarg1);
  /**
   * Returns the long that the ConnParamsVecIter_ calls take; each element is a pair of a name
   * String and a parameters long.
   */
  public final static native long HACGNocConnections_createConnParamsIter(long jarg1);
  public final static native void HACGNocConnections_addConnection(long jarg1, String jarg2);
  /**
   * Takes the set, a name and a parameters long, in the same order as a ConnParamsPair's first and
   * second members.
   */
  public final static native void HACGNocConnections_addOrUpdateConnection(long jarg1, String jarg2, long jarg3);
  public final static native void HACGNocConnections_removeConnection(long jarg1, String jarg2);
  public final static native void HACGNocConnections_getTclString(long jarg1, String jarg2);
  public final static native boolean HACGNocConnections_serialize(long jarg1, String jarg2);
  public final static native boolean HACGNocConnections_deserialize(long jarg1, String jarg2);
  /**
   * Three constructors: empty, from four Strings and a long, or from one String; the long's type
   * matches the long VersionedIdentifier_getVersion returns.
   */
  public final static native long new_VersionedIdentifier__SWIG_0();
  public final static native long new_VersionedIdentifier__SWIG_1(String jarg1, String jarg2, String jarg3, String jarg4, long jarg5);
  public final static native long new_VersionedIdentifier__SWIG_2(String jarg1);
  public final static native boolean VersionedIdentifier_equal(long jarg1, long jarg2);
  public final static native boolean VersionedIdentifier_notEqual(long jarg1, long jarg2);
  public final static native boolean VersionedIdentifier_isLessThan(long jarg1, long jarg2);
  /**
   * Unlike equal, isEqual takes an extra boolean that changes the comparison natively; code
   * needing plain equality can use equal instead.
   */
  public final static native boolean VersionedIdentifier_isEqual(long jarg1, long jarg2, boolean jarg3);
  /**
   * The __SWIG_0 forms mostly take a String and the __SWIG_1 forms an identifier long, but
   * isValidVersion__SWIG_0 takes a long as well, so for that pair only the suffix separates them.
   */
  public final static native boolean VersionedIdentifier_isValidVendor__SWIG_0(String jarg1);
  public final static native boolean VersionedIdentifier_isValidLibrary__SWIG_0(String jarg1);
  public final static native boolean VersionedIdentifier_isValidName__SWIG_0(String jarg1);
  public final static native boolean VersionedIdentifier_isValidVersion__SWIG_0(long jarg1);
  public final static native boolean VersionedIdentifier_isValid__SWIG_0(String jarg1);
  public final static native boolean VersionedIdentifier_isValidVendor__SWIG_1(long jarg1);
  public final static native boolean VersionedIdentifier_isValidLibrary__SWIG_1(long jarg1);
  public final static native boolean VersionedIdentifier_isValidName__SWIG_1(long jarg1);
  public final static native boolean VersionedIdentifier_isValidVersion__SWIG_1(long jarg1);
  public final static native boolean VersionedIdentifier_isValid__SWIG_1(long jarg1);
  /**
   * empty tests and clear resets the identifier natively; setVendor, setLibrary and setName
   * further down change single parts afterwards.
   */
  public final static native boolean VersionedIdentifier_empty(long jarg1);
  public final static native void VersionedIdentifier_clear(long jarg1);
  public final static native String VersionedIdentifier_getVendor(long jarg1);
  public final static native String VersionedIdentifier_getLibrary(long jarg1);
  public final static native String VersionedIdentifier_getName(long jarg1);
  public final static native long VersionedIdentifier_getVersion(long jarg1);
  public final static native boolean VersionedIdentifier_isVendorXilinx__SWIG_0(String jarg1);
  public final static native boolean VersionedIdentifier_isVendorXilinx__SWIG_1(long jarg1);
  /**
   * Each identity predicate from here down takes one identifier long and returns a boolean
   * computed natively; Java cannot derive one from another, such as a broad form from its narrower
   * siblings, so each must be called for itself.
   */
  public final static native boolean VersionedIdentifier_isAnyXilinxAXINOC(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxNSAXINOC(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxDDR5(long jarg1);
  public final static native boolean VersionedIdentifier_isAnyXilinxMIG(long jarg1);
  public final static native boolean VersionedIdentifier_isAnyXilinxMonitorIP(long jarg1);
  public final static native boolean VersionedIdentifier_isAddressable(long jarg1);
  public final static native boolean VersionedIdentifier_isAnyModuleReferenceable(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxZynqPS(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPS7(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPSX(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPSXL(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPSWiz(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPSPMC(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxPSXWiz(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxGTWizUltra(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxGTWizVersal(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxCIPS(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxCIPS3(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxVersalPS(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAiEngine(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxSDxMS(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxMicroBlaze(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxMicroBlazeMCS(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxRISCV(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXIInterconnect(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXISInterconnect(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXICrossBar(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxSmartConnect(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXINOC(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXINOC2(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXISNOC(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxMIG7(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxMIG8(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxBlkMemGen(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxEmbMemGen(long jarg1);
  public final static native boolean VersionedIdentifier_isAnyXilinxMemGen(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAxiBramIfCntlr(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxLmbBramIfCntlr(long jarg1);
  public final static native boolean VersionedIdentifier_isAnyXilinxBramIfCntlr(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxRegSlice(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAPBBridge(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAurora8b(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxGTQuadBase(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxInLineHdl(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAxiProtocolConverter(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxBRAM(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxNPP(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXI(long jarg1);
  public final static native boolean VersionedIdentifier_isXilinxAXIS(long jarg1);
  /**
   * Wildcard and version checks on the identifier, each a boolean computed natively.
   */
  public final static native boolean VersionedIdentifier_hasVersionWildcard(long jarg1);
  public final static native boolean VersionedIdentifier_hasInlineHdlVersion(long jarg1);
  /**
   * Returns a long of identifier type, computed natively from the argument; it needs no handle
   * other than that one.
   */
  public final static native long VersionedIdentifier_getEqvXlUtilVLNV(long jarg1);
  /**
   * getKey and setKey read and replace the identifier's key String; getModelName returns another
   * String form.
   */
  public final static native String VersionedIdentifier_getKey(long jarg1);
  public final static native void VersionedIdentifier_setKey(long jarg1, String jarg2);
  public final static native String VersionedIdentifier_getModelName(long jarg1);
  public final static native void VersionedIdentifier_setVendor(long jarg1, String jarg2);
  public final static native void VersionedIdentifier_setLibrary(long jarg1, String jarg2);
  public final static native void VersionedIdentifier_setName(long jarg1, String jarg2);
  /**
   * Two constructors, empty or from a String, each returning a long that the comparisons and
   * queries below take.
   */
  public final static native long new_Version__SWIG_0();
  public final static native long new_Version__SWIG_1(String jarg1);
  /**
   * All six relations are available, so a Comparator can be isLessThan(a, b) ? -1 :
   * isGreaterThan(a, b) ? 1 : 0.
   */
  public final static native boolean Version_isLessThan(long jarg1, long jarg2);
  public final static native boolean Version_isGreaterThan(long jarg1, long jarg2);
  public final static native boolean Version_equal(long jarg1, long jarg2);
  public final static native boolean Version_notEqual(long jarg1, long jarg2);
  public final static native boolean Version_isLessThanOrEqual(long jarg1, long jarg2);
  public final static native boolean Version_isGreaterThanOrEqual(long jarg1, long jarg2);
  /**
   * isValid comes as a String form, for checking text before building an object, and a long form
   * for an existing object.
   */
  public final static native boolean Version_isValid__SWIG_0(String jarg1);
  public final static native boolean Version_isValid__SWIG_1(long jarg1);
  public final static native boolean Version_empty(long jarg1);
  public final static native String Version_getVersion(long jarg1);
  /**
   * Display name, command name and description Strings plus an int order for one target group
   * long.
   */
  public final static native String GenerationTargetGroup_getDisplayName(long jarg1);
  public final static native String GenerationTargetGroup_getTclName(long jarg1);
  public final static native String GenerationTargetGroup_getDescription(long jarg1);
  /**
   * order returns an int, so groups can be sorted with Integer.compare(order(a), order(b)); orders
   * 2 and 5 give -1, putting the first group ahead.
   */
  public final static native int GenerationTargetGroup_order(long jarg1);
  /**
   * Target group values as shared slots, each with a no-handle setter and getter, so a set_ call
   * is seen by every caller.
   */
  public final static native void set_GenerationTargetGroups_UNKNOWN(long jarg1);
  public final static native long get_GenerationTargetGroups_UNKNOWN();
  public final static native void set_GenerationTargetGroups_ALL(long jarg1);
  public final static native long get_GenerationTargetGroups_ALL();
  public final static native void set_GenerationTargetGroups_NONE(long jarg1);
  public final static native long get_GenerationTargetGroups_NONE();
  public final static native void set_GenerationTargetGroups_INSTANTIATION_TEMPLATE(long jarg1);
  public final static native long get_GenerationTargetGroups_INSTANTIATION_TEMPLATE();
  public final static native void set_GenerationTargetGroups_SYNTHESIS(long jarg1);
  public final static native long get_GenerationTargetGroups_SYNTHESIS();
  public final static native void set_GenerationTargetGroups_SIMULATION(long jarg1);
  public final static native long get_GenerationTargetGroups_SIMULATION();
  public final static native void set_GenerationTargetGroups_IMPLEMENTATION(long jarg1);
  public final static native long get_GenerationTargetGroups_IMPLEMENTATION();
  public final static native void set_GenerationTargetGroups_C_SIMULATION(long jarg1);
  public final static native long get_GenerationTargetGroups_C_SIMULATION();
  public final static native void set_GenerationTargetGroups_EXAMPLES(long jarg1);
  public final static native long get_GenerationTargetGroups_EXAMPLES();
  public final static native void set_GenerationTargetGroups_TESTBENCH(long jarg1);
  public final static native long get_GenerationTargetGroups_TESTBENCH();
  public final static native void delete_GenerationTargetGroups(long jarg1);
  /**
   * Twelve methods, each taking one long and returning one long; the returned long, not the
   * argument, is what should be passed on where the converted form is expected, since the two
   * numbers can differ.
   */
  public final static native long FileGroupType_SWIGUpcast(long jarg1);
  public final static native long FileGroupTypes_SWIGUpcast(long jarg1);
  public final static native long FileType_SWIGUpcast(long jarg1);
  public final static native long FileTypes_SWIGUpcast(long jarg1);
  public final static native long OutputCategory_SWIGUpcast(long jarg1);
  public final static native long OutputCategories_SWIGUpcast(long jarg1);
  public final static native long OutputLanguage_SWIGUpcast(long jarg1);
  public final static native long OutputLanguages_SWIGUpcast(long jarg1);
  public final static native long SynthesisFlowType_SWIGUpcast(long jarg1);
  public final static native long SynthesisFlowTypes_SWIGUpcast(long jarg1);
  public final static native long GenerationTargetGroup_SWIGUpcast(long jarg1);
  public final static native long GenerationTargetGroups_SWIGUpcast(long jarg1);
}
