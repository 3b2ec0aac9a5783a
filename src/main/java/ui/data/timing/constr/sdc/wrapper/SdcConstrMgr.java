/*
 * Java handle over a native SDC constraint manager. Every method passes m_cPtr, plus the clock's
 * pointer where one is involved, to an sconstr_i call. Native lookups that yield pointer 0 come
 * back as null: no clock for a net path, no waveform, no source pin or terminal. Clock sources are
 * collected by index, and each index prefers an instance terminal, falling back to a terminal.
 */
package ui.data.timing.constr.sdc.wrapper;

import java.util.Vector;

import ui.data.ahier.AHElement;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.FloatVector;
import ui.data.constr.sconstr_i;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.ConstrIter;
import ui.utils.Strings;

public class SdcConstrMgr extends ThinWrapper
{

  public SdcConstrMgr( long cPtr )
  {
    super( cPtr );
  }

  public ConstrIter createConstrIter()
  {
    long iterCPtr = sconstr_i.SdcMgr_createConstrIter( m_cPtr );
    return new ConstrIter( iterCPtr, ConstrIter.Type.SDC );
  }

  public boolean isEmpty()
  {
    return sconstr_i.SdcMgr_isEmpty( m_cPtr );
  }

  public int size()
  {
    return sconstr_i.SdcMgr_size( m_cPtr );
  }

  public void clear()
  {
    sconstr_i.SdcMgr_clear( m_cPtr );
  }

  // ///////////////////////////////////////////////////////////
  // XilinxClock related
  // ///////////////////////////////////////////////////////////
  public XilinxClock getClock( String netPath )
  {
    long cCPtr = sconstr_i.SdcMgr_getClock( m_cPtr, netPath );
    // A native pointer of 0 means no clock is bound to netPath, so null is returned instead of a
    // wrapper.
    return cCPtr != 0 ? new XilinxClock( cCPtr ) : null;
  }

  public boolean isUserGeneratedClock( String name )
  {
    return sconstr_i.SdcMgr_isUserGeneratedClock( m_cPtr, name );
  }

  public double getPeriod( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_getPeriod( m_cPtr, clk.getCPtr() );
  }

  public FloatVector getWaveform( XilinxClock clk )
  {
    long cPtr = sconstr_i.SdcMgr_getWaveForm( m_cPtr, clk.getCPtr() );
    // The waveform wrapper is built with flag false, the same way the create_clock wrapper builds
    // its waveform.
    return cPtr == 0 ? null : new FloatVector( cPtr, false );
  }

  public boolean isGenerated( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_isGenerated( m_cPtr, clk.getCPtr() );
  }

  public boolean hasMasterClock( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_hasMasterClock( m_cPtr, clk.getCPtr() );
  }

  public String getMasterClockName( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_getMasterClockName( m_cPtr, clk.getCPtr() );
  }

  public String getAttrString( XilinxClock clk )
  {
    String attrStr = null;

    // The label is built in two steps: "Generated", "Propagated", "Generated, Propagated", or null
    // when neither applies.
    if ( isGenerated( clk ) )
    {
      attrStr = "Generated";
    }

    if ( isPropagated( clk ) )
    {
      // The comma is added only when the generated step already set a label.
      if ( Strings.isValid( attrStr ) )
      {
        attrStr += ", Propagated";
      }
      else
      {
        attrStr = "Propagated";
      }
    }

    return attrStr;
  }

  public Vector<AHElement> getSources( XilinxClock clk )
  {
    // A count of zero or less returns null rather than an empty vector, so callers must check for
    // null.
    int count = getSourceCount( clk );
    if ( count > 0 )
    {
      // The capacity comes from a second native count call, separate from the count already held
      // in the loop bound.
      Vector<AHElement> vec = new Vector<AHElement>( getSourceCount( clk ) );
      for ( int i = 0; i < count; i++ )
      {
        // An entry can be null when neither an instance terminal nor a terminal exists at that
        // index.
        vec.add( getSourceAHElement( clk, i ) );
      }
      return vec;
    }
    return null;
  }

  public InstTerm getSourceInstTerm( XilinxClock clk, int index )
  {
    long objCPtr = sconstr_i.SdcMgr_getSourceLHInstTerm( m_cPtr, clk.getCPtr(), index );

    return objCPtr == 0 ? null : new InstTerm( objCPtr );
  }

  protected boolean isPropagated( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_isPropagated( m_cPtr, clk.getCPtr() );
  }

  protected int getSourceCount( XilinxClock clk )
  {
    return sconstr_i.SdcMgr_sourceCount( m_cPtr, clk.getCPtr() );
  }

  protected Terminal getSourceTerminal( XilinxClock clk, int index )
  {
    long objCPtr = sconstr_i.SdcMgr_getSourceLHTerminal( m_cPtr, clk.getCPtr(), index );

    return objCPtr == 0 ? null : new Terminal( objCPtr );
  }

  public AHElement getSourceAHElement( XilinxClock clk, int index )
  {
    // The instance terminal is tried first. Only when it is null does the terminal lookup run, and
    // that lookup may also return null.
    InstTerm pin = getSourceInstTerm( clk, index );

    if ( pin != null )
    {
      return pin;
    }
    return getSourceTerminal( clk, index );
  }

}
