/*
 * Holds the editable options of a set_input_delay or set_output_delay command, and keeps each in a
 * normalized form: strings, enums, a boolean pair and a nullable Float. setValues copies every
 * option from a constraint that implements SdcIODelayConstrI, or resets all of them to defaults
 * when there is none. Each setter takes any Object, turns null or text into the stored form and
 * returns false when nothing changed. With updateCmdState it also moves the inherited m_state
 * between COMMITTED_UNMODIFIED and UNCOMMITTED_MODIFIED. The clock period and the command name are
 * kept apart from that copy.
 */
package ui.data.timing.constr.sdc;

import ui.data.timing.constr.sdc.wrapper.SdcIODelayWrapperConstr;
import ui.utils.Strings;

/**
 * The object representing the SDC input/output delay constraint:
 * <br/>{@code set_(input|output)_delay }
 * <br/>
 *
 */

public abstract class SdcIODelayConstr extends SdcGuiConstrBase implements SdcIODelayConstrI {
	protected String m_cmdName;
	protected String m_clockStr;
	protected Float m_clockPeriod;
	protected String m_refPinStr;
	protected RiseFall m_clockEdge;		// Clock edge that will be used to capture data into this input pin. Valid values are [-clock_fall, -clock_rise]
	protected boolean m_isLevelSensitive;
	protected RiseFall m_delayTrans;
	protected MinMax m_delayMinMax;		// default: not specified
	protected boolean m_isAddDelay;
	protected NetworkSourceLatency m_latenciesIncluded;
	protected Float m_delayValue;
	protected String m_objsStr;
	
    /**
     * Sets every option through its one-argument setter, so no command state changes; m_cmdName
     * and m_clockPeriod stay null here.
     */
    public SdcIODelayConstr() {
    	setClock(null); // make sure that the value is initialized by a blank string
    	setRefPin(null); // make sure that the value is initialized by a blank string
    	setClockEdge(RiseFall.RISE);
    	setLevelSensitive(false);
    	setDelayTransition(RiseFall.UNSPECIFIED);
    	setPathDelayMinMax(MinMax.DEFAULT);
    	setAddDelay(false);
    	setLatenciesIncluded(NetworkSourceLatency.NONE);
    	setDelayValue(null);
    	setObjects(null); // make sure that the value is initialized by a blank string
    }
    
    /**
     * Unlike the no-argument constructor, this one calls none of the option setters itself.
     */
    public SdcIODelayConstr(SdcIODelayWrapperConstr wrapper) {
    	super(wrapper);
	}
	
    @Override
	protected void setValues(SdcConstrI constr) {
		// The base class fills its own fields first, then this level overwrites only the I/O delay
		// options.
		super.setValues(constr);
		//== Value to be set
		String clock = null;
		String cmdName = null;
		String refPin = null;
    	RiseFall edge = RiseFall.RISE;
    	boolean levelSensitive = false;
    	RiseFall transition = RiseFall.UNSPECIFIED;
    	MinMax minmax = MinMax.DEFAULT;
    	boolean addDelay = false;
    	NetworkSourceLatency sourceLatency = NetworkSourceLatency.NONE;
    	Float delayVal = null;
    	String objs = null;
		//== get the value from the related wrapper constraint if any
		SdcIODelayConstrI wrapper = null;
		// A constraint that is not an SdcIODelayConstrI leaves wrapper null, and the defaults
		// above are applied unchanged.
		if (constr != null && constr instanceof SdcIODelayConstrI) {
			wrapper = (SdcIODelayConstrI) constr;
		}
		if (wrapper != null) {
			cmdName = wrapper.getCmdName();
			clock = wrapper.getClockAsString();
			refPin = wrapper.getRefPinAsString();
	    	edge = wrapper.getClockEdge();
	    	levelSensitive = wrapper.isLevelSensitive();
	    	transition = wrapper.getDelayTransition();
	    	minmax = wrapper.getPathDelayMinMax();
	    	addDelay = wrapper.isAddDelay();
	    	sourceLatency = wrapper.getLatenciesIncluded();
	    	delayVal = wrapper.getDelayValue();
	    	objs = wrapper.getObjsAsString();
		}
		//== Now update the values
		setClock(clock); // make sure that the value is initialized by a blank string
		// setCmdName is abstract, so each subclass decides whether to store or ignore a null name.
		setCmdName(cmdName);
		setRefPin(refPin); // make sure that the value is initialized by a blank string
    	// Going through the setters normalizes the wrapper's values too; for example, a BOTH edge
    	// is stored as RISE.
    	setClockEdge(edge);
    	setLevelSensitive(levelSensitive);
    	setDelayTransition(transition);
    	setPathDelayMinMax(minmax);
    	setAddDelay(addDelay);
    	setLatenciesIncluded(sourceLatency);
    	setDelayValue(delayVal);
    	setObjects(objs); // make sure that the value is initialized by a blank string
	}
	
	@Override
	public abstract String getCmdName();
	
	public abstract void setCmdName(String cmdName);
	
	@Override
	public String getClockAsString() {
		// Substitutes an empty string whenever Strings.isValid rejects the stored value; the same
		// rule is used by getRefPinAsString and getObjsAsString.
		return Strings.isValid(m_clockStr) ? m_clockStr : "";
	}
	
	@Override
	public String getRefPinAsString() {
		return Strings.isValid(m_refPinStr) ? m_refPinStr : "";
	}
	
	@Override
	public RiseFall getClockEdge() {
		return m_clockEdge;
	}
	
	@Override
	public boolean isLevelSensitive() {
		return m_isLevelSensitive;
	}
	
	@Override
	public RiseFall getDelayTransition() {
		return m_delayTrans;
	}
	
	@Override
	public MinMax getPathDelayMinMax() {
		return m_delayMinMax;
	}
	
	@Override
	public boolean isAddDelay() {
		return m_isAddDelay;
	}
	
	@Override
	public NetworkSourceLatency getLatenciesIncluded() {
		return m_latenciesIncluded;
	}
	
	@Override
	public Float getDelayValue() {
		return m_delayValue;
	}
	
	@Override
	public String getObjsAsString() {
		return Strings.isValid(m_objsStr) ? m_objsStr : "";
	}
	
	/**
	 * Each one-argument setter passes false, so values loaded by the constructor or setValues
	 * never mark the command modified.
	 */
	public boolean setClock (Object value) {
		return setClock(value, false);
	}
	
	public boolean setClock (Object value, boolean updateCmdState) {
		// Any object is stored by its toString text, and null becomes an empty string, so an
		// unchanged text returns false before the state logic runs.
		String clockStr = (value == null) ? "" : value.toString();
		if (Strings.isEqual(m_clockStr, clockStr))
			return false; // the same clock
		m_clockStr = clockStr;
		// Update command state
		if (updateCmdState) {
			// The first real edit of a committed command marks it modified; if reverting is
			// allowed and the command is already modified, typing back the wrapper's clock returns
			// it to committed. Only this one field is compared with the wrapper, so the other
			// setters follow the same pattern for their own field.
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (Strings.isEqual(m_clockStr, ((SdcIODelayConstrI) m_wrapperConstr).getClockAsString()))
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	public boolean setRefPin (Object value) {
		return setRefPin(value, false);
	}
	
	public boolean setRefPin (Object value, boolean updateCmdState) {
		String refPinStr = (value == null) ? "" : value.toString();
		if (Strings.isEqual(m_refPinStr, refPinStr))
			return false; // the same reference pin
		m_refPinStr = refPinStr;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (Strings.isEqual(m_refPinStr, ((SdcIODelayConstrI) m_wrapperConstr).getRefPinAsString()))
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	public boolean setClockEdge (Object value) {
		return setClockEdge(value, false);
	}
	
	public boolean setClockEdge (Object value, boolean updateCmdState) {
		// Null means RISE. A BOTH result is folded into RISE, so only RISE or FALL (or whatever
		// else fromString returns) is ever stored; for example, text that parses to BOTH is kept
		// as RISE.
		RiseFall clockEdge = (value == null) ? RiseFall.RISE : RiseFall.fromString(value.toString());
		if (clockEdge == RiseFall.BOTH)
			clockEdge = RiseFall.RISE;
		if (m_clockEdge == clockEdge)
			return false; // the same value
		m_clockEdge = clockEdge;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_clockEdge == ((SdcIODelayConstrI) m_wrapperConstr).getClockEdge())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	public boolean setLevelSensitive (Object value) {
		return setLevelSensitive(value, false);
	}
	
	public boolean setLevelSensitive (Object value, boolean updateCmdState) {
		// Boolean.parseBoolean accepts only "true" in any case, so "TRUE" gives true while "yes"
		// or "1" give false, the same as null.
		boolean isLevelSensitive = (value != null) ? Boolean.parseBoolean(value.toString()) : false;
		if (m_isLevelSensitive == isLevelSensitive)
			return false; // the same value
		m_isLevelSensitive = isLevelSensitive;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_isLevelSensitive == ((SdcIODelayConstrI) m_wrapperConstr).isLevelSensitive())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	public boolean setDelayTransition (Object value) {
		return setDelayTransition(value, false);
	}
	
	public boolean setDelayTransition (Object value, boolean updateCmdState) {
		// Null maps to UNSPECIFIED, and unlike the clock edge a BOTH result is kept as it is.
		RiseFall delayTrans = (value == null) ? RiseFall.UNSPECIFIED : RiseFall.fromString(value.toString());
		if (m_delayTrans == delayTrans)
			return false; // the same value
		m_delayTrans = delayTrans;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_delayTrans == ((SdcIODelayConstrI) m_wrapperConstr).getDelayTransition())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	public boolean setPathDelayMinMax (Object value) {
		return setPathDelayMinMax(value, false);
	}
	
	public boolean setPathDelayMinMax (Object value, boolean updateCmdState) {
		// Null gives MinMax.DEFAULT; any other value is looked up by its text through MinMax.get.
		MinMax delayMinMax = (value == null) ? MinMax.DEFAULT : MinMax.get(value.toString());
		if (m_delayMinMax == delayMinMax)
			return false; // the same value
		m_delayMinMax = delayMinMax;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_delayMinMax == ((SdcIODelayConstrI) m_wrapperConstr).getPathDelayMinMax())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	public boolean setAddDelay (Object value) {
		return setAddDelay(value, false);
	}
	
	public boolean setAddDelay (Object value, boolean updateCmdState) {
		boolean isAddDelay = (value != null) ? Boolean.parseBoolean(value.toString()) : false;
		if (m_isAddDelay == isAddDelay)
			return false; // the same value
		m_isAddDelay = isAddDelay;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_isAddDelay == ((SdcIODelayConstrI) m_wrapperConstr).isAddDelay())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	public boolean setLatenciesIncluded (Object value) {
		return setLatenciesIncluded(value, false);
	}
	
	public boolean setLatenciesIncluded (Object value, boolean updateCmdState) {
		// Null gives NONE; any other value is looked up by its text through
		// NetworkSourceLatency.get.
		NetworkSourceLatency latenciesIncluded = (value == null) ? NetworkSourceLatency.NONE : NetworkSourceLatency.get(value.toString());
		if (m_latenciesIncluded == latenciesIncluded)
			return false; // the same value
		m_latenciesIncluded = latenciesIncluded;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_latenciesIncluded == ((SdcIODelayConstrI) m_wrapperConstr).getLatenciesIncluded())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	public boolean setDelayValue (Object value) {
		return setDelayValue(value, false);
	}
	
	public boolean setDelayValue (Object value, boolean updateCmdState) {
		Float delay = null;
		try {
			// The text is parsed as a float, so "1.5" gives 1.5f, while text that cannot be
			// parsed, such as "abc", is treated like null and clears the delay.
			delay = (value == null) ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException ex) {
			delay = null;
		}
		// The Float values are compared through SdcCompare.equals rather than by reference, so a
		// new Float of equal value counts as unchanged.
		if (SdcCompare.equals(m_delayValue, delay))
			return false;
		m_delayValue = delay;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (SdcCompare.equals(m_delayValue, ((SdcIODelayConstrI) m_wrapperConstr).getDelayValue()))
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	public boolean setObjects (Object value) {
		return setObjects(value, false);
	}
	
	public boolean setObjects (Object value, boolean updateCmdState) {
		String objsStr = (value == null) ? "" : value.toString();
		if (Strings.isEqual(m_objsStr, objsStr))
			return false; // the object collection expression is existing and the same
		m_objsStr = objsStr;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				// Unlike the clock and reference pin, the objects text is matched against the
				// wrapper with the three-argument Strings.isEqual, passing true.
				if (Strings.isEqual(m_objsStr, ((SdcIODelayConstrI) m_wrapperConstr).getObjsAsString(), true))
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	/**
	 * Maps the XDC command type to its direction word, so SET_INPUT_DELAY gives "input" and
	 * SET_OUTPUT_DELAY gives "output"; any other type, or null, gives null.
	 */
	public static String getDirectionStr (XdcType xdcType) {
		if (xdcType == XdcType.SET_INPUT_DELAY)
			return "input";
		else if (xdcType == XdcType.SET_OUTPUT_DELAY)
			return "output";
		return null;
	}
	
	/**
	 * Get the base clock period.
	 * The clock period shall be set {@link #setClockPeriod(Float)} before use.
	 * @return the clock period, or null if not set yet.
	 */
	public Float getClockPeriod() {
		// Neither constructor nor setValues assigns this, so it stays null until setClockPeriod is
		// called.
		return m_clockPeriod;
	}
	
	/**
	 * Set the base clock period
	 * @param clockPeriod the clock period
	 */
	public void setClockPeriod(Float clockPeriod) {
		// Stored as given, null included, with no change check and no command state update, unlike
		// the option setters.
		m_clockPeriod = clockPeriod;
	}
	
}
