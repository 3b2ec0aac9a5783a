package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * Wrapper for RSBPortMap
 */
public class RSBPortMap extends ThinWrapper
{
  public RSBPortMap(long cPtr)
  {
    super(cPtr);
  }

  /**
   * Returns a vector of the ports in the physical side of the port map.
   * @return Physical ports
   */
  public RSBPortVec getPhysical()
  {
    // A new wrapper is built on each call, with no zero check on the native pointer.
    return new RSBPortVec(rsbi.RSBPortMap_getPhysical(m_cPtr));
  }

  /**
   * Returns a vector of the names in the logical side of the port map.
   * @return Logical names
   */
  public RSBNameVec getLogical()
  {
    // The logical side holds names only, not port objects.
    return new RSBNameVec(rsbi.RSBPortMap_getLogical(m_cPtr));
  }
}
