package ui.data.timing.constr.sdc.wrapper;

import java.util.Vector;

import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcCreateClockConstrI;

/**
 * Wrapper for a native create_clock constraint.
 */
public class SdcCreateClockWrapperConstr extends SdcWrapperConstrBase
    implements SdcCreateClockConstrI
{

  /**
   * the list of edges, contains [rise_at:fall_at]
   */
  protected Vector<Float> m_edges;

  /**
   * Creates a wrapper around the given native constraint.
   * @param cPtr the native pointer that is stored in this object
   */
  protected SdcCreateClockWrapperConstr( long cPtr )
  {
    super( cPtr );
    // The edges are copied once when the object is built, so the rise and fall getters do not see
    // later native changes.
    initEdges();
  }

  @Override
  public String getCmdName()
  {
    return sconstr_i.SdcCreateClock_getTypeAsStr( m_cPtr );
  }

  /**
   * A helper method to initialize all the edges (rise_at and fall_at)
   */
  protected void initEdges()
  {
    FloatVector edges = getWaveform();
    // Fewer than two waveform values leave m_edges null, so both edge getters return null. Extra
    // values are copied too, but only the first two are used.
    if ( edges != null && edges.size() >= 2 )
    {
      // rise edge, fall edge
      m_edges = new Vector<Float>( 2 );
      FloatIter itr = edges.createIter();

      while ( itr.hasNext() )
      {
        m_edges.add( itr.next() );
      }
    }
    else
    {
      m_edges = null;
    }
  }

  @Override
  public String getClockName()
  {
    return sconstr_i.SdcCreateClock_getClockName( m_cPtr );
  }

  @Override
  public Float getPeriod()
  {
    Float period = sconstr_i.SdcCreateClock_getPeriod( m_cPtr );
    // Float.MIN_VALUE marks an unset period
    if ( period.equals( Float.valueOf( Float.MIN_VALUE ) ) )
    {
      return null;
    }
    else
    {
      return period;
    }
  }

  @Override
  public FloatVector getWaveform()
  {
    long cPtr = sconstr_i.SdcCreateClock_getWaveform( m_cPtr );
    return cPtr != 0 ? new FloatVector( cPtr, false ) : null;
  }

  @Override
  public Float getRiseAt()
  {
    // Index 0 holds the rise edge and index 1 the fall edge; a waveform {0.0, 5.0} gives rise 0.0
    // and fall 5.0.
    return m_edges != null ? ( m_edges.elementAt( 0 ) ) : null;
  }

  @Override
  public Float getFallAt()
  {
    return m_edges != null ? ( m_edges.elementAt( 1 ) ) : null;
  }

  @Override
  public String getPeriodAsString()
  {
    Float period = getPeriod();
    // Returns null rather than an empty string when the value is unset, and the fall and rise
    // string getters do the same.
    return period != null ? String.valueOf( period ) : null;
  }

  @Override
  public String getRiseAtAsString()
  {
    Float riseValue = getRiseAt();
    return riseValue != null ? String.valueOf( riseValue ) : null;
  }

  @Override
  public String getFallAtAsString()
  {
    Float fallValue = getFallAt();
    return fallValue != null ? String.valueOf( fallValue ) : null;
  }

  @Override
  public boolean isAdditive()
  {
    return sconstr_i.SdcCreateClock_isAdd( m_cPtr );
  }

  @Override
  public String getSrcObjsAsString()
  {
    return sconstr_i.SdcCreateClock_getSrcObjStr( m_cPtr );
  }

}
