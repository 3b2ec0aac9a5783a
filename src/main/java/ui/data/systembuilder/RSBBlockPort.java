/*
 * Wraps a native block port and keeps the derived pointer in m_cPtr beside the upcast one given to
 * the base class. Parent, name and parameter queries use the derived pointer. getInferredPortType
 * follows a hierarchical block's net back to its source port.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;

public class RSBBlockPort extends RSBBasePort  implements Selectable, TclObject {

  public RSBBlockPort(long cPtr) {
    super(rsbi.RSBBlockPort_SWIGUpcast(cPtr));
    m_cPtr = cPtr;
  }

  @Override
  public long getCPtr() {
    return m_cPtr;
  }

  /**
   * Holds the derived native pointer. It is assigned after super because the base constructor
   * takes the upcast value, and getCPtr returns it.
   */
  private long m_cPtr;

  /**
   * Resolves the owning block through RSBTypeFactory and returns null when the native parent
   * pointer is zero.
   */
  public RSBBlock getParent() {
    long cPtr = rsbi.RSBBlockPort_getParent(m_cPtr);

    if (cPtr != 0) {
      return RSBTypeFactory.getBlock(cPtr);
    }

    return null;
  }

  @Override
  public String getFullName() {
    return rsbi.RSBBlockPort_getFullName(m_cPtr);
  }
  public String getDriverDefaultValue() {
    return rsbi.RSBBlockPort_getDriverDefaultValue(m_cPtr);
  }
  
  @Override
  public TclAny getTclAny() {
    TclAny any = new TclAny();
    rsbi.getTclAnyForBlkPort(this.getCPtr(), any.getCPtr());
    return any;
  }

  @Override
  public PortType getInferredPortType() {
    RSBNet net = getFirstNet();
    // A port on a hierarchical block takes its type from the source port of its first net when
    // that source is another port. This repeats through nested hierarchy levels. If the port has
    // no net, has no source, is its own source, or sits on a non-hierarchical block, its declared
    // type is used.
    if (getParent() instanceof RSBHierarchicalBlock && net != null) {
      RSBPortVec vec = net.getSrcPortVec();
      if (vec != null && !vec.getPort().equals(this)) {
        return vec.getPort().getInferredPortType();
      }
      return getPortType();
    }
    return getPortType();
  }

  public RSBExternalPort getAssociatedExternalPort() {
    long _cPtr = rsbi.RSBBlockPort_getAssociatedExtPort(m_cPtr);
    if (_cPtr != 0) {
      return new RSBExternalPort(_cPtr);
    }
    return null;
  }
  public boolean supportsPropagation() {
    return rsbi.doesSupportPortPropagation(m_cPtr);
  }
  public boolean hasUserParameter() {
    return rsbi.hasUserPortParameter(m_cPtr);
  }
  public boolean hasUserSettableParameter() {
    return rsbi.hasUserSettablePortParameter(m_cPtr);
  }
  public ArrayList<String> getParamtersToCopy() {
    StringVector col = new StringVector();
    rsbi.getBlkPortParamToCopy(m_cPtr, col.getCPtr());
    return col.getAllStrings();
  }
  
  public String getSelectableName(Object obj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() { return PASelectableType.RSB_BLOCK_PORT; }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean uppercase) {
    return "";
  }
  
  @Override
  public String getTclCommand() {
    return "get_bd_pins";
  }

  @Override
  public String getName() {
    return rsbi.RSBBlockPort_getName(m_cPtr);
  }
}
