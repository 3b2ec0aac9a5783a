/*
 * Java-side handle over a native design graph: every method passes the wrapped pointer m_cPtr to a
 * designgraphi call and wraps any pointer that comes back in a Java object. Node iterators walk
 * the hierarchy from its roots down through parent IDs, and source-file iterators cover include
 * and usage sets. The static helpers need no graph instance: they fill freshly allocated native
 * vectors and copy the results into Java lists or a message. findNodeForReferenceFile builds on
 * findAddModules to pick one candidate.
 */
package ui.data.design;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.designgraph.designgraphi;
import ui.frmwork.message.MsgMgrHandle;

public class DesignGraph extends ThinWrapper {
  public DesignGraph(long cPtr) {
    super(cPtr);
  }

  public void addFileSet(FileSet fileset) {
    designgraphi.DesignGraph_addFileSet(m_cPtr, fileset.getCPtr());
  }

  public boolean isGraphStale() {
    return designgraphi.DesignGraph_isGraphStale(m_cPtr);
  }
  
  public String getName() {
    return designgraphi.DesignGraph_getGraphName(m_cPtr);
  }
  
  /**
   * A zero pointer from the native side means there is no primary file set, so callers must handle
   * null.
   */
  public FileSet getPrimaryFileset() {
    long cPtr = designgraphi.DesignGraph_getPrimaryFileset(m_cPtr);
    if (cPtr != 0) {
      return new FileSet(cPtr);
    }
    return null;
  }
    
  public MsgMgrHandle getMessageHandle() {
    return new MsgMgrHandle(designgraphi.DesignGraph_getMessageHandle(m_cPtr));
  }
  
  public DesignGraphNodeIter createRootNodesIter() {
    return new DesignGraphNodeIter(designgraphi.DesignGraph_createRootNodesIter(m_cPtr));
  }
  
  /**
   * parentID is a node ID such as DesignGraphNode.getNodeID returns, so a tree walk starts with
   * createRootNodesIter and then calls this for each node.
   */
  public DesignGraphNodeIter createChildrenNodesIter(String parentID) {
    return new DesignGraphNodeIter(designgraphi.DesignGraph_createChildrenNodesIter(m_cPtr, parentID));
  }
  
  /**
   * Iterators built here get no parent wrapper, unlike iterators made from a vector, which pass
   * the vector itself.
   */
  public SrcFileIter createGlobalIncludeFileIter() {
    return new SrcFileIter(designgraphi.DesignGraph_createGlobalIncludeFileIter(m_cPtr), null);
  }
  
  public SrcFileIter createReferencedIncludeFileIter() {
    return new SrcFileIter(designgraphi.DesignGraph_createReferencedIncludeFileIter(m_cPtr), null);
  }
    
  public SrcFileIter createIncludedFilesIter(SrcFile file) {
    return new SrcFileIter(designgraphi.DesignGraph_createIncludedFilesIter(m_cPtr, file.getCPtr()), null);
  }
  
  public SrcFileIter createSourcesUsedByIter(SrcFile file) {
    return new SrcFileIter(designgraphi.DesignGraph_createSourcesUsedByIter(m_cPtr, file.getCPtr()), null);
  }
  
  public SrcFileIter createSourcesNotUsedInGraphIter() {
    return new SrcFileIter(designgraphi.DesignGraph_createSourcesNotUsedInGraphIter(m_cPtr), null);
  }
  
  public SrcFileIter createSourcesUnreferencedInGraphIter() {
    return new SrcFileIter(designgraphi.DesignGraph_createSourcesUnreferencedInGraphIter(m_cPtr), null);
  }
  
  public SrcFileIter createSourcesSyntaxErrorInGraphIter() {
    return new SrcFileIter(designgraphi.DesignGraph_createSourcesWithErrorsIter(m_cPtr), null);
  }
  
  /**
   * The native call fills a new Java-allocated vector, and the returned iterator walks that vector
   * in the order the native side filled it.
   */
  public SrcFileIter getCompileOrder() {
    SrcFileVector vStorage = new SrcFileVector();
    designgraphi.DesignGraph_getCompileOrder(m_cPtr, "", vStorage.getCPtr());
    return vStorage.createIter();
  }
  
  public boolean isTopSet() {
    return designgraphi.DesignGraph_isTopSet(m_cPtr);
  }
  
  public boolean isTopAutoSet() {
    return designgraphi.DesignGraph_isTopAutoSet(m_cPtr);
  }
  
  public boolean isTopValid() {
    return designgraphi.DesignGraph_isTopValid(m_cPtr);
  }
 
  public boolean isUniqueModule(String module) {
    return designgraphi.DesignGraph_isUniqueModule(m_cPtr, module);
  }

  public boolean isDraftGraph() {
    return designgraphi.DesignGraph_isDraftGraph(m_cPtr);
  }
  
  public static void getBdSupportedModuleTypes(IntVector vStorage) {
    designgraphi.HADGUtils_getBdSupportedModuleTypes(vStorage.getCPtr());
  }

  /**
   * A null file becomes pointer 0 before the native call, so a lookup with no open file is
   * allowed. The caller gets the new vector.
   */
  public static DesignGraphNodeVector findAddModules(SrcFile currentlyOpenFile, int moduleType) {
    DesignGraphNodeVector vStorage = new DesignGraphNodeVector();
    long currCPtr =  currentlyOpenFile != null ? currentlyOpenFile.getCPtr() : 0;
    
    designgraphi.HADGUtils_findAddModules(currCPtr, moduleType, vStorage.getCPtr());
    return vStorage;
  }

  /**
   * One native call fills both vectors, and their nodes are then appended to list1 and list2, so
   * anything already in the lists stays.
   */
  public static void findAllAddModules(SrcFile currentlyOpenFile, int moduleType,
      ArrayList<DesignGraphNode> list1, ArrayList<DesignGraphNode> list2) {
    DesignGraphNodeVector vStorage1 = new DesignGraphNodeVector();
    DesignGraphNodeVector vStorage2 = new DesignGraphNodeVector();
    long currCPtr =  currentlyOpenFile != null ? currentlyOpenFile.getCPtr() : 0;
    
    designgraphi.HADGUtils_findAllAddModules(currCPtr, moduleType, vStorage1.getCPtr(), vStorage2.getCPtr());
    
    list1.addAll(vStorage1.getNodes());
    list2.addAll(vStorage2.getNodes());
  }
  
  /**
   * Unlike the lookups above, currSrcFile and node are dereferenced directly, so neither may be
   * null. msg is appended to only when the check fails and the native side returned at least one
   * string, and then only the first one, trimmed.
   */
  public static boolean canAddModule(SrcFile currSrcFile, int moduleType, DesignGraphNode node,
                                     StringBuilder msg) {
    StringVector sStorage = new StringVector();
    boolean bRetVal = designgraphi.HADGUtils_canAddModule(currSrcFile.getCPtr(), moduleType, node.getCPtr(), false, sStorage.getCPtr());
    if (!bRetVal && sStorage.size() > 0) {
      msg.append(sStorage.getFirstString().trim());
    }
    return bRetVal;
  }
  
  /**
   * Returns the first node whose source path and primary name both match exactly, or null if none
   * does. node.getSrcFile() may return null, in which case that node is skipped.
   */
  public static DesignGraphNode findNodeForReferenceFile(SrcFile currentlyOpenFile, int moduleType,
      String referenceFilePath, String addModuleName) {
    DesignGraphNodeVector vStorage = findAddModules(currentlyOpenFile, moduleType);
    
    for (DesignGraphNode node : vStorage) {
      // Both comparisons use equals, so the path and the name must match character for character,
      // case included.
      if (node.getSrcFile() != null && node.getSrcFile().getFullPath().equals(referenceFilePath)) {
        if (node.getElementPrimaryName().equals(addModuleName)) {
          return node;
        }
      }
    }
    return null;
  }
  
  @Override
  public String toString() {
    return getName();
  }
}
