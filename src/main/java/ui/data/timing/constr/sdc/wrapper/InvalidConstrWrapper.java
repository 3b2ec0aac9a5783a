/*
 * Presents a native invalid-XDC-command record through the base constraint API. Every query
 * forwards m_cPtr to a native accessor in constri or sconstr_i. Command text falls back to "" when
 * the native side holds no original string, and the current cell name falls back to "" without a
 * single-scope collection. File name, line number and source type each build a fresh SrcInfo from
 * the native source info. The persistent id is the only state kept on the Java side.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.RDISelectableType;
import ui.data.common.SrcInfo;
import ui.data.constr.constri;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.BaseConstrI;

/**
 * Wrapper for the "invalid xdc commands" type that has no builtin
 * constraint type.
 *
 */
public class InvalidConstrWrapper extends SdcWrapperConstrBase
implements BaseConstrI
{

  /**
   * Persistent id for referencing this object.
   */
  private int m_id;

  /**
   * Creates a wrapper around the given native constraint.
   * 
   * @param cPtr
   *          the native pointer that is stored in this object
   */
  public InvalidConstrWrapper( long cPtr )
  {
    super( cPtr );
  }


  @Override
  public boolean isReadOnly()
  {
    return constri.BaseConstr_isReadOnlyConstr( m_cPtr );
  }

  @Override
  public ui.data.common.SrcInfo getSrcInfo()
  {
    long cPtr = constri.BaseConstr_getSrcInfo( m_cPtr );
    // A new SrcInfo wrapper, with flag false, is created on every call. getFileName, getLineNo and
    // getSrcType each trigger their own native lookup.
    SrcInfo si = new SrcInfo( cPtr, false );
    return si;
  }

  @Override
  public int getSrcType()
  {
    SrcInfo si = getSrcInfo();
    return si != null ? si.getSrcType() : -1;
  }

  @Override
  public String getCmdName()
  {
    return sconstr_i.HASCInvalidTiming_getTypeAsStr( m_cPtr );
  }

  @Override
  public String getCmdStr()
  {
    // The original string is fetched only after the native side confirms it exists; otherwise the
    // command text is "".
    if ( hasConstraintOriginalString())
    {
      return getConstraintOriginalString();
    }

    return "";
  }

  @Override
  public String getFileName()
  {
    // The result of getSrcInfo is used directly; it is always a newly built object here.
    String file = getSrcInfo().getFileName();
    return file;
  }

  @Override
  public String getScopedCellName()
  {
    return constri.BaseConstr_getScopedInstanceName( m_cPtr );
  }

  @Override
  public String getCurrentCellName()
  {
    // The single-scope collection string is read only when the native side reports one; otherwise
    // the cell name is "".
    if ( hasSingleScopeCollections() )
    {
      return getCollectionsSingleScope();
    }

    return "";
  }

  /**
   * HASCInvalidTiming specific API's
   */
  public boolean hasSingleScopeCollections()
  {
    return sconstr_i.HASCInvalidTiming_getConstraintHasSingleScopeCollections( m_cPtr );
  }

  public String getCollectionsSingleScope()
  {
    return sconstr_i.HASCInvalidTiming_getConstraintCollectionsSingleScope( m_cPtr );
  }

  public String getConstraintOriginalString()
  {
    return sconstr_i.HASCInvalidTiming_getConstraintOriginalString( m_cPtr );
  }

  public boolean hasConstraintOriginalString()
  {
    return sconstr_i.HASCInvalidTiming_hasConstraintOriginalString( m_cPtr );
  }

  @Override
  public int getLineNo()
  {
    int lineNo = getSrcInfo().getLineNo();
    return lineNo;
  }

  @Override
  public RDISelectableType getObjectType()
  {
    return RDISelectableType.INVALID_XDC_COMMAND;
  }

  @Override
  public String toString()
  {
    return getName();
  }

  @Override
  public int getInternalId()
  {
    return m_id;
  }

  @Override
  public void setPersistentId( int id )
  {
    // The id is kept only in this Java object and is never passed to the native constraint.
    m_id = id;
  }

}
