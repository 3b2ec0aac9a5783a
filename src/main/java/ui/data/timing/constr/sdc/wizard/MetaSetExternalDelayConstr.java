/*
 * Represents a set_external_delay entry as a pair of child constraints, one for the min delay and
 * one for the max, which share an output port name and an input port name. setValues creates both
 * children and then copies the port names from the source constraint, so it must run before any
 * setter or engine-object call that touches the children. The setters parse and store user input
 * and push it to the matching child. When updateCmdState is set, they also move the command state
 * between committed-unmodified and uncommitted-modified, and some of them compare against the
 * wrapper constraint to allow a revert. getCmdStrs and getConstrs always list the min child first,
 * then the max.
 */
package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcCompare;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstr;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wrapper.SdcSetExternalDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

public class MetaSetExternalDelayConstr extends MetaGuiBaseConstr implements SdcSetExternalDelayConstrI {

	/**
	 * These hold the raw names as last set; the getters substitute an empty string for names that
	 * Strings.isValid rejects.
	 */
	private String m_outputPortName;
	private String m_inputPortName;

	/**
	 * Selectable port objects are stored separately from the name strings, and setting one never
	 * updates the other.
	 */
	private Selectable m_outputPort;
	private Selectable m_inputPort;

	/**
	 * m_minDelay and m_maxDelay hold parsed user values and are null when unset or unparsable,
	 * while the children start at 0. m_delayMinMax changes only through setDelayMinMax and is not
	 * passed to the children.
	 */
	private Double m_minDelay;
	private Double m_maxDelay;
	private MinMax m_delayMinMax;

	private SdcSetExternalDelayConstr m_minConstr;
	private SdcSetExternalDelayConstr m_maxConstr;

	public MetaSetExternalDelayConstr() { }

	public MetaSetExternalDelayConstr(SdcSetExternalDelayWrapperConstr wrapper) {
		super(wrapper);
	}

	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
		// Any wrapper that does not implement SdcSetExternalDelayConstrI is replaced by null. As a
		// result, the setters' casts of m_wrapperConstr to that interface only ever see matching
		// wrappers.
		super.setWrapperConstr(wrapper instanceof SdcSetExternalDelayConstrI? wrapper : null, updateValues);
	}

	@Override
	protected void setValues(SdcConstrI constr) {
		super.setValues(constr);

		// Both children are rebuilt on every call as new uncommitted commands. Each copies the
		// current names, create flag and engine object and index, and points back to this object
		// as its selectable.
		m_minConstr = new SdcSetExternalDelayConstr();
		m_minConstr.setDelayValue(0);
		m_minConstr.setDelayMinMax(MinMax.MIN);

		m_minConstr.setOutputPortName(getOutputPortName());
		m_minConstr.setInputPortName(getInputPortName());

		m_minConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
		m_minConstr.setCreate(getCreate());

		m_minConstr.setSelectable(this);
		m_minConstr.setTCWEngineObject(getTCWEngineObject());
		m_minConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());

		m_maxConstr = new SdcSetExternalDelayConstr();
		m_maxConstr.setDelayValue(0);
		m_maxConstr.setDelayMinMax(MinMax.MAX);

		m_maxConstr.setOutputPortName(getOutputPortName());
		m_maxConstr.setInputPortName(getInputPortName());

		m_maxConstr.setState(SdcCmdState.UNCOMMITTED_NEW);
		m_maxConstr.setCreate(getCreate());

		m_maxConstr.setSelectable(this);
		m_maxConstr.setTCWEngineObject(getTCWEngineObject());
		m_maxConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());

		String outputPortName = "";
		String inputPortName = "";
		if (constr != null && constr instanceof SdcSetExternalDelayConstrI) {
			SdcSetExternalDelayConstrI fromConstr = (SdcSetExternalDelayConstrI) constr;
			outputPortName = fromConstr.getOutputPortName();
			inputPortName = fromConstr.getInputPortName();
		}

		setOutputPortName(outputPortName);
		setInputPortName(inputPortName);
	}

	@Override
	public void setTCWEngineObject(long tcwEngineObject) {
		super.setTCWEngineObject(tcwEngineObject);
		m_minConstr.setTCWEngineObject(getTCWEngineObject());
		m_maxConstr.setTCWEngineObject(getTCWEngineObject());
	}

	@Override
	public void setTCWEngineObjectIndex(int index) {
		super.setTCWEngineObjectIndex(index);
		m_minConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
		m_maxConstr.setTCWEngineObjectIndex(getTCWEngineObjectIndex());
	}

	@Override
	public String getCmdStr() {
		// Joins the child commands with newlines and trims the trailing one, so a min command "A"
		// and a max command "B" give "A\nB".
		String[] cmdStrs = getCmdStrs();

		StringBuilder sb = new StringBuilder();
		for (String cmdStr : cmdStrs) {
			sb.append(cmdStr).append("\n");
		}

		return sb.toString().trim();
	}

	@Override
	public String[] getCmdStrs() {
		ArrayList<String> cmdStrs = new ArrayList<>();
		cmdStrs.add(m_minConstr.getCmdStr());
		cmdStrs.add(m_maxConstr.getCmdStr());
		return HCollectionUtils.toStringArray(cmdStrs);
	}

	@Override
	public SdcConstrI[] getConstrs() {
		// Always two entries, min then max, copied one by one into the array.
		ArrayList<SdcConstrI> constrIs = new ArrayList<>();
		constrIs.add(m_minConstr);
		constrIs.add(m_maxConstr);

		int index = 0;
		SdcConstrI[] sdcConstrIs = new SdcConstrI[constrIs.size()];
		for (SdcConstrI sdcConstrI : constrIs) {
			sdcConstrIs[index++] = sdcConstrI;
		}

		return sdcConstrIs;
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_EXTERNAL_DELAY.getId();
	}

	@Override
	public boolean setCreate(Object value) {
	    // The parent decides and stores the create flag, and both children then read it back so
	    // all three agree; the return value is the parent's.
	    boolean create = super.setCreate(value);
        m_minConstr.setCreate(getCreate());
        m_maxConstr.setCreate(getCreate());
        return create;
    }

	@Override
	public MinMax getDelayMinMax() {
		return m_delayMinMax;
	}

	/**
	 * Always false for this combined entry.
	 */
	@Override
	public boolean getAddDelay() {
		return false;
	}

	public Double getMinDelay() {
		return m_minDelay;
	}

	public String getMinDelayAsString() {
		Double minDelay = getMinDelay();
		return (minDelay == null) ? null : String.valueOf(minDelay);
	}

	public Double getMaxDelay() {
		return m_maxDelay;
	}

	public String getMaxDelayAsString() {
		Double maxDelay = getMaxDelay();
		return (maxDelay == null) ? null : String.valueOf(maxDelay);
	}

	public Selectable getSelectableOutputPort() {
		return m_outputPort;
	}

	@Override
	public String getOutputPortName() {
		// Returns the stored name only when Strings.isValid accepts it and an empty string
		// otherwise, so this getter never returns null.
		return Strings.isValid(m_outputPortName)? m_outputPortName : "";
	}

	public Selectable getSelectableInputPort() {
		return m_inputPort;
	}

	@Override
	public String getInputPortName() {
		return Strings.isValid(m_inputPortName)? m_inputPortName : "";
	}

	/**
	 * No single delay is kept here; the values live in the separate min and max delay fields.
	 */
	@Override
	public Double getDelay() {
		return null;
	}

	public void setSelectableOutputPort(Selectable selectable) {
		m_outputPort = selectable;
	}

	public boolean setOutputPortName(Object value) {
		return setOutputPortName(value, false);
	}

	/**
	 * Returns true only when the name changes; the new name is compared with Strings.isEqual and
	 * then pushed to both children. With updateCmdState, a committed-unmodified command becomes
	 * uncommitted-modified. An uncommitted-modified command goes back to committed-unmodified only
	 * when reverting is allowed, a wrapper exists and this name again equals the wrapper's output
	 * port name; no other field is checked. For example, committed "a" set to "b" becomes
	 * modified, and setting it back to "a" restores the committed state.
	 */
	public boolean setOutputPortName(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		String outputPortName = value == null ? null : value.toString();
		if (Strings.isEqual(m_outputPortName, outputPortName, true)) {
			return false;
		}

		m_outputPortName = outputPortName;

		m_minConstr.setOutputPortName(m_outputPortName);
		m_maxConstr.setOutputPortName(m_outputPortName);

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null
					&& Strings.isEqual(m_outputPortName, ((SdcSetExternalDelayConstrI) m_wrapperConstr).getOutputPortName())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
        }

		return true;
	}

	public void setSelectableInputPort(Selectable selectable) {
		m_inputPort = selectable;
	}

	public boolean setInputPortName(Object value) {
		return setInputPortName(value, false);
	}

	/**
	 * Follows the same flow as setOutputPortName, applied to the input port name and checked
	 * against the wrapper's input port name.
	 */
	public boolean setInputPortName(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		String inputPortName = value == null ? null : value.toString();
		if (Strings.isEqual(m_inputPortName, inputPortName, true)) {
			return false;
		}

		m_inputPortName = inputPortName;

		m_minConstr.setInputPortName(m_inputPortName);
		m_maxConstr.setInputPortName(m_inputPortName);

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null
					&& Strings.isEqual(m_inputPortName, ((SdcSetExternalDelayConstrI) m_wrapperConstr).getInputPortName())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}

		return true;
	}

	public boolean setMinDelayValue(Object value) {
		return setMinDelay(value, false);
	}

	/**
	 * Parses the value's toString as a Double, so "2.5" gives 2.5 while "x" gives null and clears
	 * the delay; an unchanged value returns false. Only the min child is updated. With
	 * updateCmdState, a committed-unmodified command becomes uncommitted-modified, but unlike the
	 * port setters there is no revert path.
	 */
	public boolean setMinDelay(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Double delay;
		try {
			delay = value == null ? null : Double.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		if (SdcCompare.equals(m_minDelay, delay)) {
			return false;
		}

		m_minDelay = delay;

		m_minConstr.setDelayValue(m_minDelay);

		if (updateCmdState && m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
			setState(SdcCmdState.UNCOMMITTED_MODIFIED);
		}

		return true;
	}

	public boolean setMaxDelayValue(Object value) {
		return setMaxDelay(value, false);
	}

	/**
	 * Same as setMinDelay, applied to the max delay and the max child.
	 */
	public boolean setMaxDelay(Object value, boolean updateCmdState) {
		if (isTimerAutoGenerated()) {
			return false;
		}

		Double delay;
		try {
			delay = value == null ? null : Double.valueOf(value.toString());
		} catch (NumberFormatException e) {
			delay = null;
		}

		if (SdcCompare.equals(m_maxDelay, delay)) {
			return false;
		}

		m_maxDelay = delay;

		m_maxConstr.setDelayValue(m_maxDelay);

		if (updateCmdState && m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
			setState(SdcCmdState.UNCOMMITTED_MODIFIED);
		}

		return true;
	}

	public boolean setDelayMinMax(Object value) {
		return setDelayMinMax(value, false);
	}

	public boolean setDelayMinMax(Object value, boolean updateCmdState) {
		// A null value maps to MinMax.DEFAULT, and anything else goes through MinMax.get on its
		// string form. Unlike the other setters, this one is not gated by isTimerAutoGenerated.
		// Its revert compares against the wrapper's getDelayMinMax.
		MinMax delayMinMax = value == null ? MinMax.DEFAULT : MinMax.get(value.toString());
		if (m_delayMinMax == delayMinMax) {
			return false;
		}
		m_delayMinMax = delayMinMax;

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null
					&& m_delayMinMax == ((SdcSetExternalDelayConstrI) m_wrapperConstr).getDelayMinMax()) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
		}

		return true;
	}

	/**
	 * Maps a MinMax to the engine's delay-type code: MIN and MAX get their own codes, while null
	 * or any other value falls back to the combined min-max code.
	 */
	public static int minMax2DelayType(MinMax minMax) {
		int retval = sconstr_i.get_SdcSetExternalDelay_DELAY_MIN_MAX();
		if (minMax != null) {
			if (minMax == MinMax.MIN) {
				retval = sconstr_i.get_SdcSetExternalDelay_DELAY_MIN();
			} else if (minMax == MinMax.MAX) {
				retval = sconstr_i.get_SdcSetExternalDelay_DELAY_MAX();
			}
		}
		return retval;
	}

}
