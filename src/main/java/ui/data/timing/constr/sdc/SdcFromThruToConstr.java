package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.timing.constr.sdc.wrapper.SdcFromThruToWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * GUI constraint base class for SDC constraints with "-from", "-thru", and "-to" arguments.
 * @see SdcWrapperConstrBase
 */
public abstract class SdcFromThruToConstr extends SdcGuiConstrBase
										  implements SdcFromThruToConstrI {
	/** Source target specifier */
	protected TargetSpecifier m_from;
	
	/** Sink target specifier */
	protected TargetSpecifier m_to;
	
	/** Thru target specifier vector */
	protected TargetSpecifier[] m_thrus;
	
	/**
	 * Default constructor.
	 * @see #setWrapperConstr(SdcWrapperConstrBase, boolean)
	 */
	public SdcFromThruToConstr() {
		super();
	}
	
	/**
	 * Initializing constructor.
	 * Initialize this GUI constraint from a SDC constraint of the same type.
	 * @param constr SDC from/thru/to constraint
	 * @see #setWrapperConstr(SdcWrapperConstrBase, boolean)
	 */
	public SdcFromThruToConstr(SdcFromThruToWrapperConstr constr) {
		super(constr);
	}
			
	/**
	 * Get the values of the "-thru" targets and transitions and return the results in parallel string vectors.
	 * @param thrus vector of "-thru" targets
	 * @param args vector of values to be used as arguments for the "-thru" options
	 */
	protected void getThruAndThruArgsVector(StringVector thrus, StringVector args) {
		// A null thru array adds nothing, and null entries inside it are skipped, so both vectors
		// stay the same length and index i of one matches index i of the other.
		if (m_thrus != null) {
			for (TargetSpecifier spec : m_thrus) {
				if (spec != null) {
					String target = spec.getTarget();
					RiseFall trans = spec.getTransition();
					// UNSPECIFIED and null both become BOTH, so every thru target gets an argument
					// that covers both edges rather than no argument at all.
					if (trans == null || trans == RiseFall.UNSPECIFIED) { trans = RiseFall.BOTH; }
					// A null target is pushed as the empty string instead of being dropped, which
					// keeps the pair of vectors aligned with the transition pushed next.
					if (target == null) { target = ""; }
					thrus.pushBack(target);
					args.pushBack(trans.toCommandThruArg(false));
				}
			}
		}
	}
		
	/**
	 * Set corresponding SDC wrapper constraint.
	 * A wrapper constraint that is not a from/thru/to constraint is replaced by null.
	 * @param wrapperConstr corresponding SDC wrapper constraint
	 * @param updateValues passed on to the base class
	 */
	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapperConstr, boolean updateValues) {
		// Only wrappers that implement the from/thru/to interface get through; the setters later
		// cast m_wrapperConstr to SdcFromThruToConstrI, so anything else must arrive as null.
		super.setWrapperConstr(wrapperConstr instanceof SdcFromThruToConstrI ? wrapperConstr : null,
							   updateValues);
	}
   	
	/**
	 * Set values of this GUI constraint from a corresponding SDC constraint.
	 * @param constr corresponding SDC wrapper constraint
	 */
	@Override
	protected void setValues(SdcConstrI constr) {
		super.setValues(constr);

		// All three begin as null so that a constraint of another type, or null, clears any from,
		// thru and to values left over from an earlier wrapper.
		TargetSpecifier from = null;
		TargetSpecifier[] thrus = null;
		TargetSpecifier to = null;
		
		// Set from, thru, and to.
		if (constr != null && constr instanceof SdcFromThruToConstrI) {
			SdcFromThruToConstrI sdcConstr = (SdcFromThruToConstrI) constr;
			from = sdcConstr.getFromTargetSpecifier();
			thrus = sdcConstr.getThruTargetSpecifiers();
			to = sdcConstr.getToTargetSpecifier();
		}
		
		// These calls use the single-argument setters, so loading values from a wrapper never
		// changes the command state.
		setFromTargetSpecifier(from);
		setToTargetSpecifier(to);
		setThruTargetSpecifiers(thrus);
	}      

	/**
	 * Get "-from" target specifier.
	 * @return from TargetSpecifier object
	 */
	@Override
	public TargetSpecifier getFromTargetSpecifier() { return m_from; }
	
	/**
	 * Get "-thru" target specifiers.
	 * @return thru TargetSpecifier object vector
	 */
	@Override
	public TargetSpecifier[] getThruTargetSpecifiers() { return m_thrus; }
	
	/**
	 * Get "-to" target specifier.
	 * @return to TargetSpecifier object
	 */
	@Override
	public TargetSpecifier getToTargetSpecifier() { return m_to; }
	
	/**
	 * Get "-from" target.
	 * @return from target name
	 */
	@Override
	public String getFromTarget() { return m_from == null ? null : m_from.getTarget(); }
	
	/**
	 * Get "-from" target (behaves like <b>getFromTarget</b> except that null is replaced by an empty string "").
	 * Use this function when an empty string is more convenient than a null pointer (for example, when
	 * emitting an SDC command line) to represent a null "-from" target.
	 * @return from target name
	 */
	@Override
	public String getNonNullFromTarget() {
		String target = null;
		if (m_from != null) { target = m_from.getTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-from" target transition.
	 * @return target's transition
	 */
	@Override
	public RiseFall getFromTransition() {
		// With no specifier the result is UNSPECIFIED; with a specifier it is whatever the
		// specifier holds, which may be null.
		return m_from == null ? RiseFall.UNSPECIFIED : m_from.getTransition();
	}
	
	/**
	 * Get "-to" target.
	 * @return to target name
	 */
	@Override
	public String getToTarget() { return m_to == null ? null : m_to.getTarget(); }
	
	/**
	 * Get "-to" target (behaves like <b>getToTarget</b> except that null is replaced by an empty string "").
	 * Use this function when an empty string is more convenient than a null pointer (for example, when
	 * emitting an SDC command line) to represent a null "-to" target.
	 * @return to target name
	 */
	@Override
	public String getNonNullToTarget() {
		String target = null;
		if (m_to != null) { target = m_to.getTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-to" target transition.
	 * @return target's transition
	 */
	@Override
	public RiseFall getToTransition() {
		return m_to == null ? RiseFall.UNSPECIFIED : m_to.getTransition();
	}
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is RISE or FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is rise or fall.
	 */
	@Override
	public String getFromAsString() {
		String target = null;
		RiseFall transition = getFromTransition();
		// Only a target with BOTH or UNSPECIFIED goes into the plain "-from" slot; a RISE or FALL
		// target goes to the rise or fall variant, so exactly one of the three strings holds the
		// name.
		if (transition == RiseFall.BOTH || transition == RiseFall.UNSPECIFIED) { target = getFromTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is not RISE return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is not rise.
	 */
	@Override
	public String getRiseFromAsString() {
		String target = null;
		// Together with getFromAsString and getFallFromAsString this splits one target over three
		// slots, e.g. transition FALL on "a" gives "", "", "a".
		if (getFromTransition() == RiseFall.RISE) { target = getFromTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is not FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is not fall.
	 */
	@Override
	public String getFallFromAsString() {
		String target = null;
		if (getFromTransition() == RiseFall.FALL) { target = getFromTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is RISE or FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is rise or fall.
	 */
	@Override
	public String getToAsString() {
		String target = null;
		RiseFall transition = getToTransition();
		// This mirrors getFromAsString: only BOTH or UNSPECIFIED put the name in the plain "-to"
		// slot.
		if (transition == RiseFall.BOTH || transition == RiseFall.UNSPECIFIED) { target = getToTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is not RISE return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is not rise.
	 */
	@Override
	public String getRiseToAsString() {
		String target = null;
		if (getToTransition() == RiseFall.RISE) { target = getToTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is not FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is not fall.
	 */
	@Override
	public String getFallToAsString() {
		String target = null;
		if (getToTransition() == RiseFall.FALL) { target = getToTarget(); }
		if (target == null) { target = ""; }
		
		return target;
	}
		
	/**
	 * Set source "-from " target specifier.
	 * @return true if the new "-from" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param fromObj TargetSpecifier, object whose string is converted to a TargetSpecifier, or null
	 */
	public boolean setFromTargetSpecifier(Object fromObj) {
		return setFromTargetSpecifier(fromObj, false);
	}
	
	/**
 	 * Set source "-from " target specifier.
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the new "-from" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param fromObj TargetSpecifier, object whose string is converted to a TargetSpecifier, or null
	 */
	public boolean setFromTargetSpecifier(Object fromObj, boolean bUpdateCmdState) {
		// Attempt to convert fromObj to a TargetSpecifier.
		TargetSpecifier from = null;
		if (fromObj instanceof TargetSpecifier) {
			from = (TargetSpecifier) fromObj;
		} else {
			// Any object that is not a TargetSpecifier is parsed from its string form, so the GUI
			// can pass raw cell text here.
			from = fromObj == null ? null : TargetSpecifier.fromString(fromObj.toString());
		}
		// An equal value returns before the state logic runs, so setting the same value twice
		// never marks the command modified.
		if (TargetSpecifier.isEqual(m_from, from)) { return false; }
		m_from = from;
		
		if (bUpdateCmdState) {
			// The first edit of a committed command marks it modified. A later edit that brings
			// this field back to the wrapper's value marks it committed again, but only when
			// reverting is allowed and a wrapper exists.
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 TargetSpecifier.isEqual(m_from, ((SdcFromThruToConstrI) m_wrapperConstr).getFromTargetSpecifier())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set sink "-to " target specifier.
	 * @return true if the new "-to" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param toObj TargetSpecifier, object whose string is converted to a TargetSpecifier, or null
	 */
	public boolean setToTargetSpecifier(Object toObj) {
		return setToTargetSpecifier(toObj, false);
	}
	
	/**
	 * Set sink "-to " target specifier.
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the new "-to" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param toObj TargetSpecifier, object whose string is converted to a TargetSpecifier, or null
	 */
	public boolean setToTargetSpecifier(Object toObj, boolean bUpdateCmdState) {
		// Attempt to convert toObj to a TargetSpecifier.
		TargetSpecifier to = null;
		if (toObj instanceof TargetSpecifier) {
			to = (TargetSpecifier) toObj;
		} else {
			// As with "-from", a non-specifier is parsed from its string form.
			to = toObj == null ? null : TargetSpecifier.fromString(toObj.toString());
		}
		if (TargetSpecifier.isEqual(m_to, to)) { return false; }
		m_to = to;

		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 TargetSpecifier.isEqual(m_to, ((SdcFromThruToConstrI) m_wrapperConstr).getToTargetSpecifier())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set intermediate "-thru " target specifier list.
	 * @return true if the new "-thru" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param thruObj array of TargetSpecifier objects; anything else clears the list
	 */
	public boolean setThruTargetSpecifiers(Object thruObj) {
		return setThruTargetSpecifiers(thruObj, false);
	}
	
	/**
	 * Set intermediate "-thru " target specifier list.
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the new "-thru" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 * @param thrusObj array of TargetSpecifier objects; anything else clears the list
	 */
	public boolean setThruTargetSpecifiers(Object thrusObj, boolean bUpdateCmdState) {
		// Attempt to convert thrusObj to a TargetSpecifier array.
		TargetSpecifier[] thrus = null;
		// Anything other than a TargetSpecifier array, a List included, becomes null and clears
		// the thru list.
		if (thrusObj != null && thrusObj instanceof TargetSpecifier[]) {
			thrus = (TargetSpecifier[]) thrusObj;
		}
		if (TargetSpecifier.isEqual(m_thrus, thrus)) { return false; }
		// The caller's array is stored by reference, so later changes to that array also change
		// this constraint without any state update.
		m_thrus = thrus;

		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 TargetSpecifier.isEqual(m_thrus, ((SdcFromThruToConstrI) m_wrapperConstr).getThruTargetSpecifiers())) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set source -from target.
	 * @param fromObj object whose string becomes the "-from" target; if no "-from" target specifier exists,
	 *                a new one with transition UNSPECIFIED is created
	 * @return true if the new "-from" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 */
	public boolean setFromTarget(Object fromObj) {
		return setFromTarget(fromObj, false);
	}
	
	/**
	 * Set source -from target.
	 * @param fromObj object whose string becomes the "-from" target; if no "-from" target specifier exists,
	 *                a new one with transition UNSPECIFIED is created
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the new "-from" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 */
	public boolean setFromTarget(Object fromObj, boolean bUpdateCmdState) {
		String from = fromObj == null ? null : fromObj.toString();
		// When m_from is null, even a null target goes on to create a new specifier, so after this
		// call m_from is never null.
		if (m_from != null && Strings.isEqual(m_from.getTarget(), from)) { return false; }
		if (m_from == null) {
			// from is currently null. Add it.
			m_from = new TargetSpecifier(from, RiseFall.UNSPECIFIED);				
		} else {
			// from is currently non null. Change its target.
			m_from.setTarget(from);	
		}
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 Strings.isEqual(m_from.getTarget(), ((SdcFromThruToConstrI) m_wrapperConstr).getFromTarget(), true)) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set sink -to target.
	 * @param toObj object whose string becomes the "-to" target; if no "-to" target specifier exists,
	 *              a new one with transition UNSPECIFIED is created
	 * @return true if the new "-to" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 */
	public boolean setToTarget(Object toObj) {
		return setToTarget(toObj, false);
	}
	
	/**
	 * Set sink -to target.
	 * @param toObj object whose string becomes the "-to" target; if no "-to" target specifier exists,
	 *              a new one with transition UNSPECIFIED is created
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 * @return true if the new "-to" target's value differs from this GUI constraint's own,
	 *         false otherwise
	 */
	public boolean setToTarget(Object toObj, boolean bUpdateCmdState) {
		String to = toObj == null ? null : toObj.toString();
		// When m_to is null, even a null target goes on to create a new specifier, so after this
		// call m_to is never null.
		if (m_to != null && Strings.isEqual(m_to.getTarget(), to)) { return false; }
		if (m_to == null) {
			// to is currently null. Add it.
			m_to = new TargetSpecifier(to, RiseFall.UNSPECIFIED);							
		} else {
			// to is currently non null. Change its target.
			m_to.setTarget(to);	
		}
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 Strings.isEqual(m_to.getTarget(), ((SdcFromThruToConstrI) m_wrapperConstr).getToTarget(), true)) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set -from transition.
	 * If "from" target specifier is null, a new one with a null target is created.
	 * @return true if the new "-from" target transition's value differs from this GUI 
	 *         constraint's own, false otherwise
	 * @param transObj transition object (can be a RiseFall, String, or anything that can be
	 *        turned into a string representing a RiseFall value such as "RISE")
	 */
	public boolean setFromTransition(Object transObj) {
		return setFromTransition(transObj, false);
	}
	
	/**
	 * Set -from transition.
	 * If "from" target specifier is null, a new one with a null target is created.
	 * @return true if the new "-from" target transition's value differs from this GUI 
	 *         constraint's own, false otherwise
	 * @param transObj transition object (can be a RiseFall, String, or anything that can be
	 *        turned into a string representing a RiseFall value such as "RISE")
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 */
	public boolean setFromTransition(Object transObj, boolean bUpdateCmdState) {
		// Attempt to convert transObj to a (valid) RiseFall value.
		RiseFall trans = RiseFall.UNSPECIFIED;
		// Null means UNSPECIFIED; other values go through RiseFall.fromString unless they are
		// already a RiseFall.
		if (transObj != null) {
			if (transObj instanceof RiseFall) {
				trans = (RiseFall) transObj;
			} else {
				trans = RiseFall.fromString(transObj.toString());
			}
		}
		// When m_from is null this check is skipped, so even UNSPECIFIED creates a specifier with
		// a null target and the call returns true.
		if (m_from != null && m_from.getTransition() == trans) { return false; }
		if (m_from == null) {
			// from is currently null. Add it.
			m_from = new TargetSpecifier(null, trans);				
		} else {
			// from is currently non null. Change its transition.
			m_from.setTransition(trans);	
		}
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 m_from.getTransition() == ((SdcFromThruToConstrI) m_wrapperConstr).getFromTransition()) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
	
	/**
	 * Set -to transition.
	 * If "to" target specifier is null, a new one with a null target is created.
	 * @return true if the new "-to" target transition's value differs from this GUI 
	 *         constraint's own, false otherwise
	 * @param transObj transition object (can be a RiseFall, String, or anything that can be
	 *        turned into a string representing a RiseFall value such as "RISE")
	 */
	public boolean setToTransition(Object transObj) {
		return setToTransition(transObj, false);
	}
	
	/**
	 * Set -to transition.
	 * If "to" target specifier is null, a new one with a null target is created.
	 * @return true if the new "-to" target transition's value differs from this GUI 
	 *         constraint's own, false otherwise
	 * @param transObj transition object (can be a RiseFall, String, or anything that can be
	 *        turned into a string representing a RiseFall value such as "RISE")
	 * @param bUpdateCmdState if true mark a committed command as modified, or revert a modified command to
	 *                        committed when its value matches the wrapper constraint's again
	 */
	public boolean setToTransition(Object transObj, boolean bUpdateCmdState) {
		// Attempt to convert transObj to a (valid) RiseFall value.
		RiseFall trans = RiseFall.UNSPECIFIED;
		if (transObj != null) {
			if (transObj instanceof RiseFall) {
				trans = (RiseFall) transObj;
			} else {
				trans = RiseFall.fromString(transObj.toString());
			}
		}
		// When m_to is null this check is skipped, so even UNSPECIFIED creates a specifier with a
		// null target and the call returns true.
		if (m_to != null && m_to.getTransition() == trans) { return false; }
		if (m_to == null) {
			// to is currently null. Add it.
			m_to = new TargetSpecifier(null, trans);							
		} else {
			// to is currently non null. Change its transition.
			m_to.setTransition(trans);	
		}
		
		if (bUpdateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			}
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null &&
					 m_to.getTransition() == ((SdcFromThruToConstrI) m_wrapperConstr).getToTransition()) {
				setState(SdcCmdState.COMMITTED_UNMODIFIED);				
			}
		}
		
		return true;
	}
}
