package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstrI;

/**
 * Wrapper for a native generated clock rename constraint.
 */
public class SdcCreateGeneratedClockRenameWrapperConstr extends
    SdcWrapperConstrBase implements SdcCreateGeneratedClockRenameConstrI
{
  /**
   * Creates a wrapper around the given native constraint.
   * @param cPtr the native pointer that is stored in this object
   */
  protected SdcCreateGeneratedClockRenameWrapperConstr( long cPtr )
  {
    // Unlike create_clock, this wrapper copies nothing in the constructor, so every getter reads
    // the native object directly.
    super( cPtr );
  }

  @Override
  public String getCmdName()
  {
    return sconstr_i.SdcCreateGeneratedClockRename_getTypeAsStr( m_cPtr );
  }

  /**
   * Returns the clock name of the generated clock
   */
  @Override
  public String getClockName()
  {
    // The name is read from the native constraint on every call and is not cached.
    return sconstr_i.SdcCreateGeneratedClockRename_getClockName( m_cPtr );
  }

  /**
   * Returns the specified master pin name
   */
  @Override
  public String getMasterPinAsString()
  {
    return sconstr_i.SdcCreateGeneratedClockRename_getMasterPinStr( m_cPtr );
  }

  /**
   * Returns the specified master clock name
   */
  @Override
  public String getMasterClockAsString()
  {
    return sconstr_i.SdcCreateGeneratedClockRename_getMasterClockName( m_cPtr );
  }

  /**
   * Returns the specified source objects for this generated clock
   */
  @Override
  public String getSrcObjsAsString()
  {
    return sconstr_i.SdcCreateGeneratedClockRename_getSrcObjStr( m_cPtr );
  }

  /**
   * Indicates whether to uniquify the constraint
   */
  @Override
  public boolean getUniquify()
  {
    // This is a plain boolean from native code, so it cannot tell an unset flag from false.
    return sconstr_i.SdcCreateGeneratedClockRename_getUniquify( m_cPtr );
  }

}
