/*
 * Wraps a native node of the debug graph tree. It gives the node's name, display info, parent and
 * children as further DebugNode wrappers, plus the ports, bus interfaces, debug core and instance
 * attached to it. The node kind is a native integer id compared against the DebugNodeInstanceType
 * constants. Every lookup that gets a native pointer returns null when that pointer is zero.
 */
package ui.data.chipscope;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

public class DebugNode extends ThinWrapper implements Selectable
{
  /**
   * Each constant's id is read from native code when the enum is initialized, so ids are not
   * ordinals and must be compared through getId.
   */
  public static enum DebugNodeInstanceType {
    itNONE(chipscopei.get_HACSDGInstanceType_IT_NONE()),
    itXSDBS(chipscopei.get_HACSDGInstanceType_IT_XSDBS()),
    itSystemILA(chipscopei.get_HACSDGInstanceType_IT_SYSTEM_ILA()),
    itXSDBM(chipscopei.get_HACSDGInstanceType_IT_XSDBM()),
    itDebugBridge(chipscopei.get_HACSDGInstanceType_IT_DEBUG_BRIDGE());

    private int m_id;
    DebugNodeInstanceType(int id)
    {
      m_id = id;
    }

    public int getId()
    {
      return m_id;
    }
  }

  public DebugNode(long p_cPtr)
  {
    super(p_cPtr);
  }

  /** Overloaded for helper getName method
   */
  public String getSelectableName(Object p_contextObj)
  {
    return getName();
  }

  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.DEBUG_NODE;
  }

  @Override
  public String getTypeName()
  {
    return "Debug Node";
  }

  @Override
  public String getInfo(boolean p_hyperlink)
  {
    // p_hyperlink is ignored; the text always comes from the native display info.
    return chipscopei.DebugNode_getDisplayInfo(m_cPtr);
  }

  @Override
  public String getName()
  {
    return chipscopei.DebugNode_getName(m_cPtr);
  }

  @Override
  public String toString()
  {
    return getName();
  }

  public String getDisplayName()
  {
    // When the info passes Strings.isValid, the result is name(info); for example, name u_ila with
    // info ILA gives u_ila(ILA). Otherwise only the name is returned.
    String sInfo = getInfo(false);
    if (Strings.isValid(sInfo))
    {
      return getName() + "(" + getInfo(false) + ")";
    }
    return getName();
  }

  public DebugNodeInstanceType getNodeInstanceType()
  {
    // The values are scanned for a matching id, and an id that matches no constant falls back to
    // itNONE.
    int id = chipscopei.DebugNode_getNodeInstanceType(m_cPtr);

    for (DebugNodeInstanceType val : DebugNodeInstanceType.values()) {
      if (id == val.getId()) {
        return val;
      }
    }

    return DebugNodeInstanceType.itNONE;
  }

  /** Convenience function with call to C++
   */
  @Override
  public boolean isValid()
  {
    // This reads the native id directly instead of calling getNodeInstanceType, so an unrecognized
    // id that differs from itNONE's id counts as valid here.
    int id = chipscopei.DebugNode_getNodeInstanceType(m_cPtr);
    return id != DebugNodeInstanceType.itNONE.getId();
  }

  /** Convenience function with call to C++
   */
  public boolean isDebugCore()
  {
    int id = chipscopei.DebugNode_getNodeInstanceType(m_cPtr);
    // Both the XSDBS and XSDBM ids count as debug cores; system ILA and debug bridge nodes do not.
    return id == DebugNodeInstanceType.itXSDBS.getId() || id == DebugNodeInstanceType.itXSDBM.getId();
  }

  /** Convenience function with call to C++
   */
  public boolean isSystemIla()
  {
    int id = chipscopei.DebugNode_getNodeInstanceType(m_cPtr);
    return id == DebugNodeInstanceType.itSystemILA.getId();
  }

  /** Convenience function with call to C++
   */
  public boolean isDebugBridge()
  {
    int id = chipscopei.DebugNode_getNodeInstanceType(m_cPtr);
    return id == DebugNodeInstanceType.itDebugBridge.getId();
  }

  /** Always false.
   */
  public boolean isDebugPort()
  {
    return false;
  }

  public DebugNodeIter createChildNodesIter()
  {
    long cPtr = chipscopei.DebugNode_createChildNodesIter(m_cPtr);
    if (cPtr != 0) {
      // No owner wrapper is passed to the child iterator.
      return new DebugNodeIter(cPtr, null);
    }
    return null;
  }

  public DebugNode getParentNode()
  {
    long cPtr = chipscopei.DebugNode_getParentNode(m_cPtr);
    if (cPtr != 0) {
      return new DebugNode(cPtr);
    }
    return null;
  }

  /** Returns null if not a debug core node. */
  public DebugCore getDebugCore()
  {
    long cPtr = chipscopei.DebugNode_getDebugCore(m_cPtr);
    if (cPtr != 0) {
      return new DebugCore(cPtr);
    }
    return null;
  }

  public Instance getInstance()
  {
    long cPtr = chipscopei.DebugNode_getInstanceLH(m_cPtr);
    if (cPtr != 0) {
      return new Instance(cPtr);
    }
    return null;
  }

  public boolean isPortListingRequired()
  {
    return chipscopei.DebugNode_isPortListingRequired(m_cPtr);
  }

  public boolean isBusInterfaceListingRequired()
  {
    return chipscopei.DebugNode_isBusInterfaceListingRequired(m_cPtr);
  }

  public DebugPortIter createPortIter()
  {
    long cPtr = chipscopei.DebugNode_createPortIter(m_cPtr);
    if (cPtr != 0) {
      return new DebugPortIter(cPtr, null);
    }
    return null;
  }

  public DebugBusInterfaceIter createBusInterfaceIter()
  {
    long cPtr = chipscopei.DebugNode_createBusInterfaceIter(m_cPtr);
    if (cPtr != 0) {
      // The node's own instance is fetched and handed to the bus interface iterator. It is null
      // when the native instance pointer is zero.
      return new DebugBusInterfaceIter(cPtr, getInstance(), null);
    }
    return null;
  }

  /** Whether this node is in a reconfigurable partition.
   */
  public boolean isInRP()
  {
    return chipscopei.DebugNode_isInRP(m_cPtr);
  }

  /** Get the name of the top RP instance containing this node.
   */
  public String getTopRPInstanceName()
  {
    return chipscopei.DebugNode_getTopRPInstanceName(m_cPtr);
  }

  /** Get the name of the top RP module containing this node.
   */
  public String getTopRPModuleName()
  {
    return chipscopei.DebugNode_getTopRPModuleName(m_cPtr);
  }
}
