package ui.data.systembuilder;

import ui.data.Board;
import ui.data.common.ThinWrapper;
import ui.data.rsb.rsbenginei;

/**
 * The Class RSBBITabMgr.
 */
public class RSBBITabMgr extends ThinWrapper
{

  /**
   * Instantiates a new RSB BITab mgr.
   *
   * @param _cptr
   *            the _cptr
   */
  public RSBBITabMgr(long _cptr)
  {
    super (_cptr);
  }

  /**
   * get global Interface Tool Manager.
   *
   * @param owner
   *            the owner
   * @return RSBBITabMgr instance
   */
  public static RSBBITabMgr getGlobal(Board owner)
  {
    // Returns null when the native side has no manager for this board; owner must not be null.
    long _cptr = rsbenginei.RSBBITabMgr_getGlobal(owner.getCPtr());
    return (_cptr == 0 ? null : (new RSBBITabMgr(_cptr)));
  }

  /**
   * Creates and Returns the Interface BITab for a BD system
   * 
   * @param system
   *            the BD system
   * @return RSBBITab instance
   */
  public RSBBITab getCreateBITab(RSBSystem system)
  {
    // Gets the tab for the system if one exists, otherwise creates it; null only when the native
    // call returns zero.
    long _cptr = rsbenginei.RSBBITabMgr_getCreateBITab(m_cPtr, system.getCPtr());
    return (_cptr == 0 ? null : (new RSBBITab(_cptr)));
  }

  /**
   * reload attributes into BI from Board Design.
   *
   * @param bd_diagram
   *            the bd_diagram
   * @return true, if successful
   */
  public boolean reload_bd(RSBSystem bd_diagram)
  {
    // The result is the native success flag; nothing is cached on the Java side.
    return (rsbenginei.RSBBITabMgr_reload_bd(m_cPtr, bd_diagram.getCPtr()));
  }

  /**
   * remove bi.
   *
   * @param bd_diagram
   *            the bd_diagram
   * @return true, if successful
   */
  public boolean removeBITab(RSBSystem bd_diagram)
  {
    // After a true result, earlier RSBBITab wrappers for this system should not be reused.
    return (rsbenginei.RSBBITabMgr_removeBITab(m_cPtr, bd_diagram.getCPtr()));
  }
}
