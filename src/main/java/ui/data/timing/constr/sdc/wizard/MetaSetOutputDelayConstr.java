/*
 * Builds the output-side counterpart of the input-delay wizard entry: four set_output_delay
 * children, one for each MIN/MAX and RISE/FALL pairing. setValues(SdcConstrI) runs the superclass
 * step first, then creates each child from this object's clock, objects and create flag. The four
 * getters hand the children to the superclass. Unlike the input variant, this class does not
 * forward the engine object or index to its children.
 */
package ui.data.timing.constr.sdc.wizard;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcSetOutputDelayConstr;
import ui.data.timing.constr.sdc.XdcType;

/**
 * Wizard set_output_delay constraint, holding one set_output_delay constraint
 * for each combination of min/max and rise/fall.
 */
public class MetaSetOutputDelayConstr extends MetaIODelayConstr
{
  /**
   * min/max and rise/fall constraints
   */
  private SdcSetOutputDelayConstr m_riseMinConstr;
  private SdcSetOutputDelayConstr m_riseMaxConstr;
  private SdcSetOutputDelayConstr m_fallMinConstr;
  private SdcSetOutputDelayConstr m_fallMaxConstr;

  @Override
  protected void setValues( SdcConstrI constr )
  {
    // The superclass call comes before the children are built, so any clock or objects it sets are
    // copied into all four.
    super.setValues( constr );
    //
    // rise_min
    //
    m_riseMinConstr = setValues();
    // This wizard object is set as the selectable of every child, linking all four back to one
    // entry.
    m_riseMinConstr.setSelectable( this );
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
   * Creates a set_output_delay constraint filled with this constraint's clock
   * and objects.
   */
  protected SdcSetOutputDelayConstr setValues()
  {
    SdcSetOutputDelayConstr constr = new SdcSetOutputDelayConstr();
    constr.setClock( getClockAsString() );
    constr.setObjects( getObjsAsString() );

    // Every child starts with add-delay on and a null delay value. Only the MIN/MAX and edge
    // settings applied afterwards tell the four apart.
    constr.setAddDelay( Boolean.valueOf( true ) );
    constr.setDelayValue( null );
    constr.setCreate( getCreate() );
    return constr;
  }

  @Override
  public int getConstrType()
  {
    // Reports the set_output_delay type id for the whole four-child entry.
    return XdcType.SET_OUTPUT_DELAY.getId();
  }

  @Override
  public boolean isInput()
  {
    // Returning false marks this as the output side of the shared I/O delay base.
    return false;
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
