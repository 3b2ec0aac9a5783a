/*
 * Declares static native entry points for processor nodes, ELF file associations and their
 * containers, each addressing a native object through a long handle. Functions named new_ return a
 * handle and delete_ functions release it, while every other function takes the object's handle as
 * its first argument. Lists come back by filling a vector whose handle the caller passes in.
 * Iteration goes through a separately created iterator handle that is checked with hasNext,
 * advanced with next and released with its own delete function.
 */
package ui.data.memdata;

public class memtrani {

  /**
   * Returns the handle of the next processor node; nothing on the Java side checks that hasNext
   * returned true before this call.
   */
  public static final native long ProcessortNodeIter_next(long self);
  public static final native boolean ProcessortNodeIter_hasNext(long self);
  public static final native void delete_ProcessortNodeIter(long self);
  public static final native long new_ProcessorNodeVector();
  public static final native void delete_ProcessorNodeVector(long self);
  public static final native void ProcessorNodeVector_push_back(long self, long x);
  public static final native int ProcessorNodeVector_size(long self);
  public static final native void ProcessorNodeVector_clear(long self);
  public static final native long ProcessorNodeVector_createIter(long self);
  /**
   * Unlike ElfAssocIter_next, this next returns nothing, so each entry's string key and handle
   * value are read through getKey and getVal instead.
   */
  public static final native void ElfAssociationsIter_next(long self);
  public static final native boolean ElfAssociationsIter_hasNext(long self);
  public static final native String ElfAssociationsIter_getKey(long self);
  public static final native long ElfAssociationsIter_getVal(long self);
  public static final native void delete_ElfAssociationsIter(long self);
  public static final native long ElfAssocIter_next(long self);
  public static final native boolean ElfAssocIter_hasNext(long self);
  public static final native void delete_ElfAssocIter(long self);
  public static final native long new_HMTProcessorMgr(long self, boolean swigOwnCObject, long status);
  public static final native void delete_HMTProcessorMgr(long self);
  /**
   * The getAll and get...ForProcessor functions return void and write their results into the
   * vector whose handle is passed last, so the caller must allocate that vector first.
   */
  public static final native void HMTProcessorMgr_getAllUserElfFiles(long self, long retStringVec);
  public static final native void HMTProcessorMgr_getAllDefaultElfFiles(long self, long retStringVec);
  public static final native void HMTProcessorMgr_getAllDesignProcessorNodes(long self, long retProcNodeVec);
  public static final native void HMTProcessorMgr_getAllSimulationProcessorNodes(long self, long retProcNodeVec);
  public static final native void HMTProcessorMgr_getDefaultElfFilesForProcessor(long self, long processor, long retStringVec);
  public static final native void HMTProcessorMgr_getAllElfFilesForProcessor(long self, long processor, long retStringVec);
  public static final native void HMTProcessorMgr_addUserElfFile(long self, long elfFile);
  /**
   * Reports its outcome as a boolean, whereas addUserElfFile and commitElfAssociationChanges
   * return nothing.
   */
  public static final native boolean HMTProcessorMgr_updateElfAssociation(long self, long pni, long elfFile);
  public static final native void HMTProcessorMgr_commitElfAssociationChanges(long self);
  public static final native String HMTProcessorMgr_getTopModuleName(long self);
  public static final native String HMTProcessorMgr_getInstanceHierarchy(long self, long instancePath);
  public static final native long new_HMTProcessorNode__SWIG_0(long instanceHierarchy, long processorName, long assocElfFile);
  public static final native void delete_HMTProcessorNode(long self);
  /**
   * The copy constructor and assign both take another node's handle, and assign returns a handle
   * rather than updating a Java object.
   */
  public static final native long new_HMTProcessorNode__SWIG_1(long other);
  public static final native long HMTProcessorNode_assign(long self, long other);
  public static final native String HMTProcessorNode_getInstanceHierarchy(long self);
  public static final native String HMTProcessorNode_getProcessorName(long self);
  public static final native long HMTProcessorNode_getAssociatedElfFile(long self);
  public static final native long HMTProcessorNode_getFileSet(long self);
  /**
   * Takes Java strings directly, unlike most constructors here, which take handles.
   */
  public static final native long new_HMTMemElfAssocInfo(String projectName, String autoSlashPathName);
  public static final native void delete_HMTMemElfAssocInfo(long self);
  public static final native String HMTMemElfAssocInfo_getName(long self);
  public static final native String HMTMemElfAssocInfo_getPath(long self);
  public static final native long HMTMemElfAssocInfo_createSrcFilesIter(long self);
  public static final native void HMTMemElfAssocInfo_addFile(long self, long pniInfo);
  public static final native void HMTMemElfAssocInfo_clearFiles(long self);
  public static final native long new_HMTMemElfAssoc(String iPath, long pAssigned, long type);
  public static final native void delete_HMTMemElfAssoc(long self);
  public static final native long HMTMemElfAssoc_getAssociations(long self);
  public static final native long HMTMemElfAssoc_getSrcFileType(long self);
  public static final native long new_HMTMemElfAssocMap();
  public static final native void delete_HMTMemElfAssocMap(long self);
  public static final native void HMTMemElfAssocMap_init_assoc(long self, long assoc, String path, long type);
  /**
   * Fills the map from a manager handle and two vector handles, one for default files and one for
   * user files.
   */
  public static final native void HMTMemElfAssocMap_init(long self, long pMgr, long defFileVec, long userFileVec);
  public static final native long HMTMemElfAssocMap_getElfAssociations(long self);
  public static final native void HMTMemElfAssocMap_setElfProperties(long self, boolean set);
}
