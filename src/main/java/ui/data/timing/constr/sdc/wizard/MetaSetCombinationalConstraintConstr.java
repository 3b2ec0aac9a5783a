/*
 * Builds a combinational-path constraint out of four child constraints and a virtual clock
 * constraint: a min and a max set_input_delay on one input port, and a min and a max
 * set_output_delay on one output port. setValues creates all of them, so it must run before any
 * setter or engine-object call that reaches a child. After that, the port, delay, clock, state and
 * engine-object setters push each change down to the matching children. The inherited fall/rise
 * accessors are mapped onto the input (fall) and output (rise) children, so getCmdStrs, getConstrs
 * and any base-class logic see them in the order input min, input max, output min, output max.
 */
package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcCompare;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcSetInputDelayConstr;
import ui.data.timing.constr.sdc.SdcSetOutputDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.utils.collection.HCollectionUtils;

public class MetaSetCombinationalConstraintConstr extends MetaIODelayConstr {

	/**
	 * These four children are null until setValues runs, and every method below that dereferences
	 * them depends on that call having happened first.
	 */
	private SdcSetInputDelayConstr m_inputMinConstr;
	private SdcSetInputDelayConstr m_inputMaxConstr;
	private SdcSetOutputDelayConstr m_outputMinConstr;
	private SdcSetOutputDelayConstr m_outputMaxConstr;

	//input
	private String m_inputPort;
	//output
	private String m_outputPort;
	/**
	 * Plain display names are kept apart from the get_ports expressions above; setting one does
	 * not change the other.
	 */
	private String m_inputPortName;
	private String m_outputPortName;

	//input
	private Float m_inputMinValue = null;
	/**
	 * These four delay fields hold the user-entered input and output min and max values. They are
	 * null when unset or unparsable, while setValues starts the child constraints themselves at a
	 * delay of 0.
	 */
	private Float m_inputMaxValue = null;
	//output
	private Float m_outputMinValue = null;
	private Float m_outputMaxValue = null;

	@Override
	protected void setValues(SdcConstrI constr) {
		super.setValues(constr);
		// A fresh virtual clock is built on every call, replacing any earlier one, and is marked
		// as a new uncommitted create command.
		m_virtualClockConstr = new SdcCreateClockConstr();
		m_virtualClockConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
		m_virtualClockConstr.setCreate(true);

		// Each child copies the clock and create flag as they stand at this moment; later clock
		// changes reach the children only through setClock. Delays start at 0 and each child
		// points back to this object as its selectable.
		m_inputMinConstr = setInputDelayValues();
		m_inputMinConstr.setPathDelayMinMax(MinMax.MIN);
		m_inputMinConstr.setDelayValue(0D);
        m_inputMinConstr.setSelectable(this);

		m_inputMaxConstr = setInputDelayValues();
		m_inputMaxConstr.setPathDelayMinMax(MinMax.MAX);
		m_inputMaxConstr.setDelayValue(0D);
        m_inputMaxConstr.setSelectable(this);

		// Output children also receive the current output port expression, which is null unless
		// setOutputPort ran before setValues.
		m_outputMinConstr = setOutputDelayValues();
		m_outputMinConstr.setPathDelayMinMax(MinMax.MIN);
		m_outputMinConstr.setDelayValue(0D);
        m_outputMinConstr.setSelectable(this);

		m_outputMaxConstr = setOutputDelayValues();
		m_outputMaxConstr.setPathDelayMinMax(MinMax.MAX);
		m_outputMaxConstr.setDelayValue(0D);
        m_outputMaxConstr.setSelectable(this);
	}

	/**
	 * Input children get no objects here; setInputPort supplies them later, after setValues.
	 */
	protected SdcSetInputDelayConstr setInputDelayValues() {
        SdcSetInputDelayConstr sdcSetInputDelayConstr = new SdcSetInputDelayConstr();
        sdcSetInputDelayConstr.setClock(getClockAsString());
        sdcSetInputDelayConstr.setCreate(getCreate());
        sdcSetInputDelayConstr.setAddDelay(true);
        return sdcSetInputDelayConstr;
    }

	protected SdcSetOutputDelayConstr setOutputDelayValues() {
		SdcSetOutputDelayConstr sdcSetOutputDelayConstr = new SdcSetOutputDelayConstr();
		sdcSetOutputDelayConstr.setClock(getClockAsString());
		sdcSetOutputDelayConstr.setObjects(getOutputPort());
		sdcSetOutputDelayConstr.setCreate(getCreate());
		sdcSetOutputDelayConstr.setAddDelay(true);
		return sdcSetOutputDelayConstr;
	}

	@Override
	public void setTCWEngineObject(long tcwEngineObject) {
		// The superclass stores the value first, and each child then reads it back through the
		// getter, so all five objects share one engine object.
		super.setTCWEngineObject(tcwEngineObject);
		m_inputMinConstr.setTCWEngineObject(getTCWEngineObject());
		m_inputMaxConstr.setTCWEngineObject(getTCWEngineObject());
		m_outputMinConstr.setTCWEngineObject(getTCWEngineObject());
		m_outputMaxConstr.setTCWEngineObject(getTCWEngineObject());
	}

	@Override
	public void setTCWEngineObjectIndex(int index) {
		super.setTCWEngineObjectIndex(index);
		m_inputMinConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
		m_inputMaxConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
		m_outputMinConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
		m_outputMaxConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
	}

	@Override
	public void setState(SdcCmdState state) {
		// Only the four children receive the new state here; the call is not passed on to the
		// superclass.
		m_inputMinConstr.setState(state);
		m_inputMaxConstr.setState(state);
		m_outputMinConstr.setState(state);
		m_outputMaxConstr.setState(state);
	}

	public void setInputPortName(String port) {
		m_inputPortName = port;
	}

	public String getInputPortName() {
		return m_inputPortName;
	}

	public void setInputPort(String port) {
		// Wraps the raw port in a get_ports expression, so "a" becomes "[get_ports {a}]", and
		// hands that string to both input children. A null port yields "[get_ports {null}]"
		// through string concatenation.
		m_inputPort = "[get_ports {" + port + "}]";
		m_inputMinConstr.setObjects(getInputPort());
		m_inputMaxConstr.setObjects(getInputPort());
	}

	public String getInputPort() {
		return m_inputPort;
	}

	public Float getInputMinValue() {
		return m_inputMinValue;
	}

	public String getInputMinValueAsString() {
		Float delayValue = getInputMinValue();
		return (delayValue == null) ? null : String.valueOf(delayValue);
	}

	public boolean setInputMinValue(Object value) {
		return setInputMinValue(value, false);
	}

	public boolean setInputMinValue(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Float delay;
		try {
			delay = value == null ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		// SdcCompare decides equality, so re-entering the same value returns false and leaves the
		// child untouched.
		if (SdcCompare.equals(m_inputMinValue, delay)) {
			return false;
		}

        m_inputMinValue = delay;
		m_inputMinConstr.setDelayValue(m_inputMinValue);
		return true;
	}

	public Float getInputMaxValue() {
		return m_inputMaxValue;
	}

	public String getInputMaxValueAsString() {
		Float delayValue = getInputMaxValue();
		return (delayValue == null) ? null : String.valueOf(delayValue);
	}

	public boolean setInputMaxValue(Object value) {
		return setInputMaxValue(value, false);
	}

	/**
	 * Follows the same parse, compare and store steps as setInputMinValue, applied to the input
	 * max child.
	 */
	public boolean setInputMaxValue(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Float delay;
		try {
			delay = (value == null) ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		if (SdcCompare.equals(m_inputMaxValue, delay)) {
			return false;
		}

		m_inputMaxValue = delay;

		m_inputMaxConstr.setDelayValue(m_inputMaxValue);

		return true;
	}

	public void setOutputPortName(String port) {
		m_outputPortName = port;
	}

	public String getOutputPortName() {
		return m_outputPortName;
	}

	/**
	 * Uses the same get_ports wrapping as setInputPort and pushes the result to both output
	 * children.
	 */
	public void setOutputPort(String port) {
		m_outputPort = "[get_ports {" + port + "}]";
		m_outputMinConstr.setObjects(getOutputPort());
		m_outputMaxConstr.setObjects(getOutputPort());
	}

	public String getOutputPort() {
		return m_outputPort;
	}

	public Float getOutputMinValue() {
		return m_outputMinValue;
	}

	public String getOutputMinValueAsString() {
		Float delayValue = getOutputMinValue();
		return (delayValue == null) ? null : String.valueOf(delayValue);
	}

	public boolean setOutputMinValue(Object value) {
		return setOutputMinValue(value, false);
	}

	/**
	 * Follows the same parse, compare and store steps as setInputMinValue, applied to the output
	 * min child.
	 */
	public boolean setOutputMinValue(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Float delay;
		try {
			delay = value == null ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		if (SdcCompare.equals(m_outputMinValue, delay)) {
			return false;
		}

		m_outputMinValue = delay;
		m_outputMinConstr.setDelayValue(m_outputMinValue);

		return true;
	}

	public Float getOutputMaxValue() {
		return m_outputMaxValue;
	}

	public String getOutputMaxValueAsString() {
		Float delayValue = getOutputMaxValue();
		return (delayValue == null) ? null : String.valueOf(delayValue);
	}

	public boolean setOutputMaxValue(Object value) {
		return setOutputMaxValue(value, false);
	}

	/**
	 * Follows the same parse, compare and store steps as setInputMinValue, applied to the output
	 * max child.
	 */
	public boolean setOutputMaxValue(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Float delay;
		try {
			delay = (value == null) ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		if (SdcCompare.equals(m_outputMaxValue, delay)) {
			return false;
		}

		m_outputMaxValue = delay;

		m_outputMaxConstr.setDelayValue(m_outputMaxValue);

		return true;
	}

	/**
	 * Returns the inherited clock string field directly, while getClockAsString goes through the
	 * superclass method.
	 */
	public String getVirtualClockAsString() {
		return m_clockStr;
	}

	@Override
	public String getClockAsString() {
		return super.getClockAsString();
	}

	/**
	 * Both methods act on the virtual clock created in setValues; setVirtualClockPeriod returns
	 * whatever that clock's setPeriod reports.
	 */
	public float getVirtualClockPeriod() {
		return m_virtualClockConstr.getPeriod();
	}

	public boolean setVirtualClockPeriod(Object value) {
		return m_virtualClockConstr.setPeriod(value);
	}

	@Override
	public boolean setClock(Object value) {
		// The two-argument overload updates the clock first. The name is then copied to the
		// virtual clock and re-pushed to all four children, even when clockSet is false, so they
		// stay aligned with getClockAsString.
		boolean clockSet = setClock(value, false);
		m_virtualClockConstr.setClockName(getVirtualClockAsString());
		getFallMinConstraint().setClock(getClockAsString());
		getFallMaxConstraint().setClock(getClockAsString());
		getRiseMinConstraint().setClock(getClockAsString());
		getRiseMaxConstraint().setClock(getClockAsString());
		return clockSet;
	}

	@Override
	public String[] getCmdStrs() {
		// Through the fall/rise mapping below, the order is input min, input max, output min,
		// output max.
		ArrayList<String> cmdStrs = new ArrayList<>();
		cmdStrs.add(getFallMinConstraint().getCmdStr());
		cmdStrs.add(getFallMaxConstraint().getCmdStr());
		cmdStrs.add(getRiseMinConstraint().getCmdStr());
		cmdStrs.add(getRiseMaxConstraint().getCmdStr());

		return HCollectionUtils.toStringArray(cmdStrs);
	}

	public SdcConstrI getVirtualClockConstr() {
		return m_virtualClockConstr;
	}

	@Override
	public SdcConstrI[] getConstrs() {
		// Returns four entries in the same order as getCmdStrs; the virtual clock constraint is
		// left out and is reachable only through getVirtualClockConstr.
		ArrayList<SdcConstrI> sdcConstrIs = new ArrayList<>();
		sdcConstrIs.add(getFallMinConstraint());
		sdcConstrIs.add(getFallMaxConstraint());
		sdcConstrIs.add(getRiseMinConstraint());
		sdcConstrIs.add(getRiseMaxConstraint());
		sdcConstrIs.trimToSize();
		SdcConstrI[] constrIs = sdcConstrIs.toArray(new SdcConstrI[sdcConstrIs.size()]);
		return constrIs;
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_INPUT_DELAY.getId();
	}

	/**
	 * Fall accessors return the input children and rise accessors return the output children, so
	 * inherited code written for fall/rise slots operates on these four.
	 */
	@Override
	protected SdcIODelayConstr getFallMaxConstraint() {
		return m_inputMaxConstr;
	}

	@Override
	protected SdcIODelayConstr getFallMinConstraint() {
		return m_inputMinConstr;
	}

	@Override
	protected SdcIODelayConstr getRiseMaxConstraint() {
		return m_outputMaxConstr;
	}

	@Override
	protected SdcIODelayConstr getRiseMinConstraint() {
		return m_outputMinConstr;
	}

	/**
	 * Concatenates the two port expressions, for example "[get_ports {a}][get_ports {b}]"; an
	 * unset port contributes "null". getObjsAsString returns the same string.
	 */
	@Override
	public String getName() {
		return getInputPort() + getOutputPort();
	}

	@Override
	public String getObjsAsString() {
		return getName();
	}
}
