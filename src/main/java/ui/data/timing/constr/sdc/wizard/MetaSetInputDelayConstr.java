/*
 * Expands one wizard input-delay entry into four set_input_delay constraints, one for each pairing
 * of MIN or MAX path delay with RISE or FALL clock edge. setValues(SdcConstrI) passes the source
 * constraint to the superclass first, then builds each child with the no-argument setValues, which
 * copies this object's clock string, object string and create flag. Any clock or objects the
 * superclass call sets are therefore what the children copy. The engine object and index setters
 * push one shared value into all four children, and they need setValues(SdcConstrI) to have run
 * first, because the four fields are assigned only there.
 */
package ui.data.timing.constr.sdc.wizard;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcSetInputDelayConstr;
import ui.data.timing.constr.sdc.XdcType;

/**
 * Wizard set_input_delay constraint, holding one set_input_delay constraint
 * for each combination of min/max and rise/fall.
 */
public class MetaSetInputDelayConstr extends MetaIODelayConstr
{

  /*
   * min/max and rise/fall constraints
   */
  private SdcSetInputDelayConstr m_riseMinConstr;
  private SdcSetInputDelayConstr m_riseMaxConstr;
  private SdcSetInputDelayConstr m_fallMinConstr;
  private SdcSetInputDelayConstr m_fallMaxConstr;

  @Override
  protected void setValues( SdcConstrI constr )
  {
    super.setValues( constr );

    // rise_min
    m_riseMinConstr = setValues();
    // Each child gets this wizard object as its selectable, so all four point back to the same
    // entry.
    m_riseMinConstr.setSelectable( this );
    // getRiseMinConstraint returns m_riseMinConstr, so this configures the object just built,
    // through its SdcIODelayConstr type that carries the min/max and edge setters.
    getRiseMinConstraint().setPathDelayMinMax( MinMax.MIN );
    getRiseMinConstraint().setClockEdge( RiseFall.RISE );

    //
    // rise_max
    //
    m_riseMaxConstr = setValues();
    m_riseMaxConstr.setSelectable( this );
    getRiseMaxConstraint().setPathDelayMinMax( MinMax.MAX );
    getRiseMaxConstraint().setClockEdge( RiseFall.RISE );

    //
    // fall_min
    //
    m_fallMinConstr = setValues();
    m_fallMinConstr.setSelectable( this );
    getFallMinConstraint().setPathDelayMinMax( MinMax.MIN );
    getFallMinConstraint().setClockEdge( RiseFall.FALL );

    //
    // fall_max
    //
    m_fallMaxConstr = setValues();
    m_fallMaxConstr.setSelectable( this );
    getFallMaxConstraint().setPathDelayMinMax( MinMax.MAX );
    getFallMaxConstraint().setClockEdge( RiseFall.FALL );
  }

  /**
   * Creates a set_input_delay constraint filled with this constraint's clock
   * and objects.
   */
  protected SdcSetInputDelayConstr setValues()
  {
    SdcSetInputDelayConstr constr = new SdcSetInputDelayConstr();
    constr.setClock( getClockAsString() );
    constr.setObjects( getObjsAsString() );

    // All four children start alike: add-delay on, no delay value, same clock, objects and create
    // flag. Afterwards they differ only in the MIN/MAX and RISE/FALL settings applied by the
    // caller.
    constr.setAddDelay( Boolean.valueOf( true ) );
    // The delay value starts as null, so a child carries no delay until one is set later.
    constr.setDelayValue( null );
    constr.setCreate( getCreate() );
    return constr;
  }

  @Override
  public void setTCWEngineObject( long tcwEngineObject )
  {
    super.setTCWEngineObject( tcwEngineObject );
    // The children receive getTCWEngineObject() rather than the raw argument, so they hold
    // whatever value the superclass stored.
    m_riseMinConstr.setTCWEngineObject( getTCWEngineObject() );
    m_riseMaxConstr.setTCWEngineObject( getTCWEngineObject() );
    m_fallMinConstr.setTCWEngineObject( getTCWEngineObject() );
    m_fallMaxConstr.setTCWEngineObject( getTCWEngineObject() );
  }

  @Override
  public void setTCWEngineObjectIndex( int index )
  {
    super.setTCWEngineObjectIndex( index );
    // The index is passed the same way, from the superclass getter, to keep all four children in
    // step with this object.
    m_riseMinConstr.setTCWEngineObjectIndex( getTCWEngineObjectIndex() );
    m_riseMaxConstr.setTCWEngineObjectIndex( getTCWEngineObjectIndex() );
    m_fallMinConstr.setTCWEngineObjectIndex( getTCWEngineObjectIndex() );
    m_fallMaxConstr.setTCWEngineObjectIndex( getTCWEngineObjectIndex() );
  }

  @Override
  public int getConstrType()
  {
    // The type id identifies this entry as set_input_delay, even though it holds four child
    // constraints.
    return XdcType.SET_INPUT_DELAY.getId();
  }

  @Override
  public boolean isInput()
  {
    // Returning true marks this as the input-side variant of the shared I/O delay base.
    return true;
  }

  @Override
  protected SdcIODelayConstr getFallMaxConstraint()
  {
    return m_fallMaxConstr;
  }

  @Override
  protected SdcIODelayConstr getFallMinConstraint()
  {
    return m_fallMinConstr;
  }

  @Override
  protected SdcIODelayConstr getRiseMaxConstraint()
  {
    return m_riseMaxConstr;
  }

  @Override
  protected SdcIODelayConstr getRiseMinConstraint()
  {
    return m_riseMinConstr;
  }
}
