package ui.data.timing.constr.sdc;

import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * Common interface of SDC constraints with "-from", "-thru", and "-to" arguments.
 * @see ui.data.timing.constr.sdc.wrapper.SdcFromThruToWrapperConstr
 * @see SdcGuiConstrBase
 */
public interface SdcFromThruToConstrI {
	/**
	 * Get SDC constraint name.
	 * @return SDC constraint name.
	 */
	public String getCmdName();
	
	/**
	 * Get "-from" target specifier.
	 * @return from TargetSpecifier object
	 */
	public TargetSpecifier getFromTargetSpecifier();
	
	/**
	 * Get "-thru" target specifier.
	 * @return thru TargetSpecifier object vector
	 */
	public TargetSpecifier[] getThruTargetSpecifiers();
	
	/**
	 * Get "-to" target specifier.
	 * @return to TargetSpecifier object
	 */
	public TargetSpecifier getToTargetSpecifier();
	
	/**
	 * Get "-from" target.
	 * @return from target name
	 */
	public String getFromTarget();
	
	/**
	 * Get "-from" target (behaves like <b>getFromTarget</b> except that null is replaced by an empty string "").
	 * Use this function when an empty string is more convenient than a null pointer (for example, when
	 * emitting an SDC command line) to represent a null "-from" target.
	 * @return from target name
	 */
	public String getNonNullFromTarget();
	
	/**
	 * Get "-from" target transition.
	 * @return target's transition
	 */
	public RiseFall getFromTransition();
	
	/**
	 * Get "-to" target.
	 * @return to target name
	 */
	public String getToTarget();
	
	/**
	 * Get "-to" target (behaves like <b>getToTarget</b> except that null is replaced by an empty string "").
	 * Use this function when an empty string is more convenient than a null pointer (for example, when
	 * emitting an SDC command line) to represent a null "-to" target.
	 * @return to target name
	 */
	public String getNonNullToTarget();
	
	/**
	 * Get "-to" target transition.
	 * @return target's transition
	 */
	public RiseFall getToTransition();
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is RISE or FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is rise or fall.
	 */
	public String getFromAsString();
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is not RISE return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is not rise.
	 */
	public String getRiseFromAsString();
	
	/**
	 * Get "-from" target specifier as a string.
	 * If this target's transition is not FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return from target name or the empty string if target's transition is not fall.
	 */
	public String getFallFromAsString();
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is RISE or FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is rise or fall.
	 */
	public String getToAsString();
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is not RISE return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is not rise.
	 */
	public String getRiseToAsString();
	
	/**
	 * Get "-to" target specifier as a string.
	 * If this target's transition is not FALL return the empty string (this approximates
	 * the absence of an argument).
	 * @return to target name or the empty string if target's transition is not fall.
	 */
	public String getFallToAsString();
}
