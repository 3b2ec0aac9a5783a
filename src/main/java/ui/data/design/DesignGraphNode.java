/*
 * Java view of one node in a native design graph, usable as a selectable UI item. Most methods
 * pass m_cPtr to designgraphi, and the rest combine those calls. getSrcFile prefers the node's own
 * file-set file and falls back to its element's file. The type getters read through getElement and
 * default to UNKNOWN, and getName and isMissing build on these results. Several checks fill a
 * caller-supplied StringVector with error text.
 */
package ui.data.design;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.designgraph.designgraphi;
import ui.data.partition.PartitionDef;
import ui.utils.Strings;

public class DesignGraphNode extends ThinWrapper implements Selectable {
  public DesignGraphNode(long cPtr) {
    super(cPtr);
  }

  public String getNodeID() {
    return designgraphi.Node_getNodeID(m_cPtr);
  }

  public String getInstanceName() {
    return designgraphi.Node_getInstanceName(m_cPtr);
  }
  
  public String getElementPrimaryName() {
    return designgraphi.Node_getElementPrimaryName(m_cPtr);
  }
  
  public String getElementSecondaryName() {
    return designgraphi.Node_getElementSecondaryName(m_cPtr);
  }
  
  /**
   * A non-positive pointer means the node has no element. getType, getPrimaryType,
   * getSecondaryType and getSrcFile all rely on this null.
   */
  public DesignGraphElement getElement() {
    long cPtr = designgraphi.Node_getElement(m_cPtr);
    if (cPtr > 0) {
      return new DesignGraphElement(cPtr);
    }
    return null;
  }
  
  public SrcFile getInstantiationFile() {
    long cPtr = designgraphi.Node_getInstantiationFile(m_cPtr);
    if (cPtr > 0) {
      return new SrcFile(cPtr);
    }
    return null;
  }
  
  public long getInstantiationLine() {
    return designgraphi.Node_getInstantiationLine(m_cPtr);
  }
  
  public long getChildrenCount() {
    return designgraphi.Node_getChildrenCount(m_cPtr);
  }
  
  public boolean isTop() {
    return designgraphi.Node_isTop(m_cPtr);
  }
  
  public boolean isNodeInActiveTop() {
    return designgraphi.Node_isNodeInActiveTop(m_cPtr);
  }
  
  public boolean isBlockSetRoot() {
    return designgraphi.Node_isBlockRoot(m_cPtr);
  }
  
  public boolean canBeSetAsTop() {
    return designgraphi.Node_canBeSetAsTop(m_cPtr);
  }
  
  public boolean isChildGraphDisplayed() {
    return designgraphi.Node_isChildGraphDisplayed(m_cPtr);
  }
  
  public void setChildGraphDisplay(boolean display) {
    designgraphi.Node_setChildGraphDisplay(m_cPtr, display);
  }
  
  public boolean canSetChildGraphDisplay() {
    return designgraphi.Node_canSetChildGraphDisplay(m_cPtr);
  }
  
  public boolean canBeMadeIntoBlock() {
    return designgraphi.Node_canBeMadeIntoBlock(m_cPtr);
  }
  
  /**
   * The native side fills error, so the caller reads it after a false result.
   */
  public boolean canBeMadeIntoPartition(StringVector error) {
    return designgraphi.Node_canBeMadeIntoPartition(m_cPtr, error.getCPtr());
  }
  
  public boolean canBeMadeIntoReconfigModule(StringVector error) {
    return designgraphi.Node_canBeMadeIntoReconfigModule(m_cPtr, error.getCPtr());
  }

  public boolean isValidReconfigModule(StringVector error) {
    return designgraphi.Node_isValidReconfigModule(m_cPtr, error.getCPtr());
  }

  public boolean isReferenceRoot() {
    return designgraphi.Node_isReferenceRoot(m_cPtr);
  }
  
  public FileSet getBlockFileSet() {
    long cPtr = designgraphi.Node_getBlockFileSet(m_cPtr);
    if (cPtr != 0) {
      return new FileSet(cPtr);
    }
    return null;
  }

  public PartitionDef getPartitionDef() {
    long cPtr = designgraphi.Node_getPartitionDef(m_cPtr);
    if (cPtr != 0) {
      return new PartitionDef(cPtr, false);
    }
    return null;
  }
  
  @Override
  public String getName() {
    return getName(false);
  }
  
  /**
   * Builds "instance : primary(secondary) (file)", leaving out any part that Strings.isValid
   * rejects. For instance u1, primary top, secondary rtl and file top.v this gives "u1 : top(rtl)
   * (top.v)"; with no instance it gives "top(rtl) (top.v)". The suffix comes from the first case
   * that matches. A composite file with references and no block container adds " (Module Reference
   * Wrapper)". A composite with an original BD file shows that file. Otherwise the node's own file
   * is shown, and isFullPath chooses the full path over the short name.
   */
  public String getName(boolean isFullPath) {
    String nodeName = "";
    boolean instName = Strings.isValid(getInstanceName());
    boolean primName = Strings.isValid(getElementPrimaryName());
    boolean secName = Strings.isValid(getElementSecondaryName());
    nodeName = (instName) ? nodeName + getInstanceName() : nodeName;
    String dash = (instName) ? " : " : "";
    nodeName = (primName) ? nodeName + dash + getElementPrimaryName() : nodeName;
    dash = (instName || primName) ? " - " : "";
    nodeName = (secName) ? (nodeName + "(" + getElementSecondaryName() + ")") : nodeName;
    SrcFile file = getSrcFile();
    if (file != null && file.getCompositeFile() != null && file.getCompositeFile().hasReferences()
        && !file.getCompositeFile().hasBlockContainer()) {
      nodeName +=  " (Module Reference Wrapper)";
    } else if (file != null && file.getCompositeFile() != null && (file.getCompositeFile().getOriginalBDFile() != null)) {
      CompositeExt ext = file.getCompositeFile();
      SrcFile origFile = ext.getOriginalBDFile();
      String path =  isFullPath ? origFile.getFullPath() : origFile.getName();
      nodeName +=  " (" + path + ")";
      
    } else {
      if (file != null) {
        String path =  isFullPath ? file.getFullPath() : file.getName();
        nodeName +=  " (" + path + ")";
      }
    }
    
    return nodeName;
  }
  
  /**
   * The file-set file is returned without an availability check, while the element fallback is
   * already null for unavailable files. When neither exists the result is null.
   */
  public SrcFile getSrcFile() {
    // File Set can be uninstatiated compositeExt
    SrcFile file = getFileSetSrcFile();
    if (file != null) {
      return file;
    } 
    // Or it could be architecture etc
    DesignGraphElement element = getElement();
    if (element != null) {
      SrcFile srcFile = element.getSrcFile();
      if (srcFile != null) {
        file = srcFile;
      }
    } 
    return file;
  }

  public SrcFile getFileSetSrcFile() {
    long cPtr = designgraphi.Node_getSrcFile(m_cPtr);
    if ( cPtr > 0) {
      return new SrcFile(cPtr);
    } 
    return null;
  }
  
  public DesignGraphElement.Type getType() {
    DesignGraphElement element = getElement();
    if (element != null) {
      return element.getType();
    }
    return DesignGraphElement.Type.UNKNOWN;
  }
  
  public DesignGraphElement.Type getPrimaryType() {
    DesignGraphElement element = getElement();
    if (element != null) {
      return element.getPrimaryType();
    }
    return DesignGraphElement.Type.UNKNOWN;
  }
  
  public DesignGraphElement.Type getSecondaryType() {
    DesignGraphElement element = getElement();
    if (element != null) {
      return element.getSecondaryType();
    }
    return DesignGraphElement.Type.UNKNOWN;
  }
  
  /**
   * A node with no available file is missing unless it is a hidden instantiation. An UNKNOWN or
   * MISSING_INSTANTIATION node counts as missing even when its file is available. getSrcFile and
   * getType are called more than once here, and each call goes back to the native side.
   */
  public boolean isMissing() {
    boolean missing = getSrcFile() == null || !getSrcFile().isAvailable();
    
    return (missing && getType() != DesignGraphElement.Type.HIDDEN_INSTANTIATION) ||
           getType() == DesignGraphElement.Type.UNKNOWN || 
           getType() == DesignGraphElement.Type.MISSING_INSTANTIATION;
  }
  
  /**
   * True for a BLOCK-typed element, and also for any node the native side marks as a block-set
   * root, whatever its element type.
   */
  public boolean isBlock() {
    return getType().equals(DesignGraphElement.Type.BLOCK) || isBlockSetRoot();
  }

  public String getSelectableName(Object context) {
    return getName();
  }
  
  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.DESIGN_GRAPH_NODE;
  }

  @Override
  public String getTypeName() {
    return "Source Node";
  }

  /**
   * Returns null, so this node supplies no extra info text.
   */
  @Override
  public String getInfo(boolean isPlatformFont) {
    return null;
  }

  public boolean isInactiveInstance() {
    return designgraphi.Node_isInactiveInstance(m_cPtr);
  }

  public boolean isInstantiatedPdef() {
    return designgraphi.Node_isInstantiatedPdef(m_cPtr);
  }

  public boolean isPartitionDefRoot() {
    return designgraphi.Node_isPartitionDefRoot(m_cPtr);
  }

  public boolean isEncrypted() {
    // Always passes true to the native check.
    return designgraphi.Node_isEncrypted(m_cPtr, true);
  }

  @Override
  public String toString() {
    return getName();
  }
}
