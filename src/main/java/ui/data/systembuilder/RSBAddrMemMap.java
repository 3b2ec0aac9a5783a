/*
 * Wraps a native memory map so it can be selected in the UI. The base class is given the upcast
 * pointer, while this class keeps the original pointer and returns it from getCPtr.
 */
package ui.data.systembuilder;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.rsbi;

/**
 * Wrapper for RSBMemMap
 *
 */
public class RSBAddrMemMap extends RSBAddrElmHolder implements Selectable {
  /**
   * Holds the pointer before upcast. The base class holds the upcast one.
   */
  long m_cPtr;

  public RSBAddrMemMap (long cPtr) {
    super(rsbi.RSBAddrMemMap_SWIGUpcast(cPtr));
    m_cPtr = cPtr;
  }

  /**
   * Get the pointer of the RSBAddrMemMap
   */
  @Override
  public long getCPtr() {
    return m_cPtr;
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return PASelectableType.RSB_ADDR_MEMMAP;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    // No extra info is given, whether or not html is requested.
    return "";
  }
}
