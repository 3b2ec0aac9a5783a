package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsb.rsbenginei;
import ui.data.rsbi;
import ui.utils.nlview.helper.iNlviewRsbComponent;

/**
 * The Class RSBBase.
 */
public abstract class RSBBase extends ThinWrapper implements iNlviewRsbComponent
{

  /**
   * Instantiates a new RSB base.
   *
   * @param cptr
   *            the cptr
   */
  protected RSBBase(long cptr)
  {
    super (cptr);
  }

  /**
   * Gets the base ptr.
   *
   * @return the base ptr
   */
  public abstract long getBasePtr();

  /**
   * Gets the name.
   *
   * @return the name
   */
  public String getName()
  {
    // Goes through getBasePtr so each subclass supplies its own upcast pointer to the base object.
    return rsbi.RSBBase_getName(getBasePtr());
  }

  /**
   * Gets the full name.
   *
   * @return the full name
   */
  public abstract String getFullName();

  /**
   * Gets the parameter value.
   *
   * @param param
   *            the parameter name
   * @return the parameter value
   */
  public String getParameterValue(String param)
  {
    // Unlike getName, this passes the derived pointer m_cPtr, not the upcast base pointer.
    return rsbi.getParameterValue(m_cPtr, param);
  }

  /**
   * Gets the misc parameter value.
   *
   * @param param
   *            the parameter name
   * @return the misc parameter value
   */
  public String getMiscParam(String param)
  {
    return rsbi.getMiscParamValue(m_cPtr, param);
  }

  /**
   * Gets the property value.
   *
   * @param property
   *            the property name
   * @param mgr
   *            the engine manager
   * @return the property value
   */
  public String getPropertyValue(String property, RSBEngineMgr mgr)
  {
    // mgr must not be null; its pointer is handed to the native searcher.
    return rsbenginei.HRSBEnSearcher_getPropertyValue(m_cPtr, property, mgr.getCPtr());
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.utils.nlview.helper.iNlviewRsbComponent#getTclCommand()
   */
  @Override
  public String getTclCommand()
  {
    // Base objects supply no Tcl command; subclasses override this when they have one.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.utils.nlview.helper.iNlviewRsbComponent#getTclObjectName()
   */
  @Override
  public String getTclObjectName()
  {
    // The Tcl object name is the full, hierarchical name, not the short getName value.
    return (getFullName());
  }

  /**
   * Checks if is debug logic.
   *
   * @return true, if is debug logic
   */
  public boolean isDebugLogic()
  {
    return (rsbi.isDebugOnly(m_cPtr));
  }

  /**
   * Debug logic.
   *
   * @param sb
   *            the sb
   * @return true, if successful
   */
  public boolean canDebug(StringBuilder sb)
  {
    StringVector vec = new StringVector();
    // A false result fills vec with the reasons, which are then copied into sb; on true sb is left
    // unchanged.
    if (!rsbi.canDebugGui(getCPtr(), vec.getCPtr()))
    {
      vec.fillStringBuilder(sb);
      return (false);
    }
    return (true);
  }

  /**
   * Mark Logic for simulation.
   *
   * @param sb
   *            receives the reasons when mark sim is not possible
   * @return true, if we can set mark sim
   */
  public boolean canMarkSim(StringBuilder sb)
  {
    StringVector vec = new StringVector();
    // Same contract as canDebug: reasons are appended to sb only when marking is refused.
    if (!rsbi.canMarkSim(getCPtr(), vec.getCPtr()))
    {
      vec.fillStringBuilder(sb);
      return (false);
    }
    return (true);
  }
}
