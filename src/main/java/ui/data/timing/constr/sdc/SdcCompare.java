/*
 * Decides whether two SDC timing constraints are equal and orders constraints by priority. The
 * generic equals first tries identity and null checks, then compares native pointers when either
 * side is backed by a wrapper. Otherwise it requires matching constraint type codes and dispatches
 * through XdcType to a per-kind overload. Many overloads chain through shared comparators: path
 * kinds delegate to the SdcPathConstrI check, which delegates to the from/through/to check, and
 * output delay delegates to the input/output delay check. Numeric fields go through the tolerant
 * Double, Float and Integer overloads, and text fields go through Strings.isEqual.
 */
package ui.data.timing.constr.sdc;

import java.util.Comparator;

import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntVector;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * Stateless utility holding static overloads only; the overload a caller reaches is picked at
 * compile time from the declared argument types, so the generic dispatcher casts before each call.
 */
public class SdcCompare {
	////////////////////////////////
	//  Tolerance delta for float //
	////////////////////////////////
	private static double DELTA = 0.0000001;

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	// Input        :
	//   s1         : Sdc constraint 1
	//   s2          : Sdc constraint 2
	// Output       :
	//   True       : Equal Constraint
	//   False      : Non Equal Constraint
	// Overview     :
	//   Compare two generic constraints by their type.
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcConstrI s1, SdcConstrI s2) {
		// The same reference, including two nulls, is always equal.
		if (s1 == s2) {
			return true;
		}

		// Exactly one null is never equal to anything.
		if (s1 == null || s2 == null) {
			return false;
		}
		
		// If C++ Constraint only compare the Pointer Address 
		// This is the Fastest Compare. For Wrapper Data Structure
		if ((s1 instanceof SdcWrapperConstrBase) && (s2 instanceof SdcWrapperConstrBase)) {
			// When both sides are wrappers, only the value from getAbstrCPtr decides the result,
			// and no field is compared. Two wrappers with equal fields but different native
			// objects are therefore unequal.
			return ((SdcWrapperConstrBase)s1).getAbstrCPtr() == ((SdcWrapperConstrBase)s2).getAbstrCPtr();
		}
		// A GUI constraint with a wrapper is matched against the other wrapper by getCPtr, not
		// getAbstrCPtr. If the GUI constraint has no wrapper, control falls through to the type
		// and field comparison below.
		if ((s1 instanceof SdcGuiConstrBase) && (s2 instanceof SdcWrapperConstrBase)) {
			if (((SdcGuiConstrBase)s1).getWrapperConstr() != null) { 
				SdcGuiConstrBase gui = (SdcGuiConstrBase) s1;
				SdcWrapperConstrBase wrap = gui.getWrapperConstr();
				// The GUI side's wrapper and the other wrapper are compared by native pointer
				// value only.
				return wrap.getCPtr() == ((SdcWrapperConstrBase)s2).getCPtr();
			}
		}
		// Mirror of the previous case with the arguments swapped, so the result does not depend on
		// argument order.
		if ((s1 instanceof SdcWrapperConstrBase) && (s2 instanceof SdcGuiConstrBase)) {
			if (((SdcGuiConstrBase)s2).getWrapperConstr() != null) {
				SdcGuiConstrBase gui = (SdcGuiConstrBase) s2;
				SdcWrapperConstrBase wrap = gui.getWrapperConstr();
				return wrap.getCPtr() == ((SdcWrapperConstrBase)s1).getCPtr();
			}
		}
		
		// Is Not same C++ based data structure 
		int type1 = s1.getConstrType();
		// Type codes are compared as raw ints before any mapping, so two codes that mapped to the
		// same XdcType would still be unequal.
		int type2 = s2.getConstrType();

		// A type mismatch ends the comparison early, so the per-kind overloads only see
		// constraints of one kind.
		if (type1 != type2) {
			return false;
		}

		// Each case checks that both objects implement the expected interface before casting. A
		// type code that disagrees with the object's real interface gives false instead of a
		// ClassCastException.
		switch (XdcType.getXdcType(type1)) {
		case CREATE_CLOCK:
			if (!(s1 instanceof SdcCreateClockConstrI) ||
					!(s2 instanceof SdcCreateClockConstrI)) {
				return false;
			}

			// The cast selects the specific overload at compile time, so this call does not
			// recurse back into the generic method.
			return equals((SdcCreateClockConstrI)s1, (SdcCreateClockConstrI)s2);

		case CREATE_GENERATED_CLOCK:
			if (!(s1 instanceof SdcCreateGeneratedClockConstrI) ||
					!(s2 instanceof SdcCreateGeneratedClockConstrI)) {
				return false;
			}

			return equals((SdcCreateGeneratedClockConstrI)s1, (SdcCreateGeneratedClockConstrI)s2);

		case RENAME_AUTO_DERIVED_CLOCK:
			if (!(s1 instanceof SdcCreateGeneratedClockRenameConstrI) ||
					!(s2 instanceof SdcCreateGeneratedClockRenameConstrI)) {
				return false;
			}

			return equals((SdcCreateGeneratedClockRenameConstrI)s1, (SdcCreateGeneratedClockRenameConstrI)s2);

		case SET_CLOCK_LATENCY:
			if (!(s1 instanceof SdcSetClockLatencyConstrI) ||
					!(s2 instanceof SdcSetClockLatencyConstrI)) {
				return false;
			}

			return equals((SdcSetClockLatencyConstrI)s1, (SdcSetClockLatencyConstrI)s2);

		case SET_CLOCK_UNCERTAINTY:
			if (!(s1 instanceof SdcSetClockUncertaintyConstrI) ||
					!(s2 instanceof SdcSetClockUncertaintyConstrI)) {
				return false;
			}

			return equals((SdcSetClockUncertaintyConstrI)s1, (SdcSetClockUncertaintyConstrI)s2);

		case SET_CLOCK_SENSE:
			if (!(s1 instanceof SdcSetClockSenseConstrI) ||
					!(s2 instanceof SdcSetClockSenseConstrI)) {
				return false;
			}

			return equals((SdcSetClockSenseConstrI)s1, (SdcSetClockSenseConstrI)s2);

		case SET_INPUT_DELAY:
			if (!(s1 instanceof SdcIODelayConstrI) ||
					!(s2 instanceof SdcIODelayConstrI)) {
				return false;
			}

			return equals((SdcIODelayConstrI)s1, (SdcIODelayConstrI)s2);

		case SET_OUTPUT_DELAY:
			if (!(s1 instanceof SdcSetOutputDelayConstrI) ||
					!(s2 instanceof SdcSetOutputDelayConstrI)) {
				return false;
			}

			return equals((SdcSetOutputDelayConstrI)s1, (SdcSetOutputDelayConstrI)s2);

		case SET_FALSE_PATH:
			if (!(s1 instanceof SdcSetFalsePathConstrI) ||
					!(s2 instanceof SdcSetFalsePathConstrI)) {
				return false;
			}

			return equals((SdcSetFalsePathConstrI)s1, (SdcSetFalsePathConstrI)s2);

		case SET_MULTICYCLE_PATH:
			if (!(s1 instanceof SdcSetMulticyclePathConstrI) ||
					!(s2 instanceof SdcSetMulticyclePathConstrI)) {
				return false;
			}

			return equals((SdcSetMulticyclePathConstrI)s1, (SdcSetMulticyclePathConstrI)s2);

		case SET_MAX_DELAY:
		// Max and min delay share one comparator; the isMin flag compared there keeps a max
		// constraint from matching a min constraint.
		case SET_MIN_DELAY:
			if (!(s1 instanceof SdcMinMaxDelayConstrI) ||
					!(s2 instanceof SdcMinMaxDelayConstrI)) {
				return false;
			}

			return equals((SdcMinMaxDelayConstrI)s1, (SdcMinMaxDelayConstrI)s2);

		case SET_DATA_CHECK:
			if (!(s1 instanceof SdcSetDataCheckConstrI) ||
					!(s2 instanceof SdcSetDataCheckConstrI)) {
				return false;
			}

			return equals((SdcSetDataCheckConstrI)s1, (SdcSetDataCheckConstrI)s2);

		case GROUP_PATH:
			if (!(s1 instanceof SdcGroupPathConstrI) ||
					!(s2 instanceof SdcGroupPathConstrI)) {
				return false;
			}

			return equals((SdcGroupPathConstrI)s1, (SdcGroupPathConstrI)s2);
			
		case SET_CLOCK_GROUPS:
			if (!(s1 instanceof SdcSetClockGroupsConstrI) ||
					!(s2 instanceof SdcSetClockGroupsConstrI)) {
				return false;
			}

			return equals((SdcSetClockGroupsConstrI)s1, (SdcSetClockGroupsConstrI)s2);
			
		case SET_MAX_FANOUT:
			if (!(s1 instanceof SdcSetMaxFanoutConstrI) ||
					!(s2 instanceof SdcSetMaxFanoutConstrI)) {
				return false;
			}

			return equals((SdcSetMaxFanoutConstrI)s1, (SdcSetMaxFanoutConstrI)s2);
			
		case SET_CASE_ANALYSIS:
			if (!(s1 instanceof SdcSetCaseAnalysisConstrI) ||
					!(s2 instanceof SdcSetCaseAnalysisConstrI)) {
				return false;
			}

			return equals((SdcSetCaseAnalysisConstrI)s1, (SdcSetCaseAnalysisConstrI)s2);
			
		case SET_INPUT_JITTER:
			if (!(s1 instanceof SdcSetInputJitterConstrI) ||
					!(s2 instanceof SdcSetInputJitterConstrI)) {
				return false;
			}

			return equals((SdcSetInputJitterConstrI)s1, (SdcSetInputJitterConstrI)s2);
			
		case SET_SYSTEM_JITTER:
			if (!(s1 instanceof SdcSetSystemJitterConstrI) ||
					!(s2 instanceof SdcSetSystemJitterConstrI)) {
				return false;
			}

			return equals((SdcSetSystemJitterConstrI)s1, (SdcSetSystemJitterConstrI)s2);
			
		case SET_EXTERNAL_DELAY:
			if (!(s1 instanceof SdcSetExternalDelayConstrI) ||
					!(s2 instanceof SdcSetExternalDelayConstrI)) {
				return false;
			}

			return equals((SdcSetExternalDelayConstrI)s1, (SdcSetExternalDelayConstrI)s2);
			
		case SET_DISABLE_TIMING:
			if (!(s1 instanceof SdcSetDisableTimingConstrI) ||
					!(s2 instanceof SdcSetDisableTimingConstrI)) {
				return false;
			}

			return equals((SdcSetDisableTimingConstrI)s1, (SdcSetDisableTimingConstrI)s2);
			
		case SET_BUS_SKEW:
			if (!(s1 instanceof SdcSetBusSkewConstrI) ||
					!(s2 instanceof SdcSetBusSkewConstrI)) {
				return false;
			}

			return equals((SdcSetBusSkewConstrI)s1, (SdcSetBusSkewConstrI)s2);
			
		case SET_MAX_TIME_BORROW:
			if (!(s1 instanceof SdcSetMaxTimeBorrowConstrI) ||
					!(s2 instanceof SdcSetMaxTimeBorrowConstrI)) {
				return false;
			}

			return equals((SdcSetMaxTimeBorrowConstrI)s1, (SdcSetMaxTimeBorrowConstrI)s2);
			
		case UNSUPPORTED:
			if (!(s1 instanceof SdcUnsupportedConstrI) ||
					!(s2 instanceof SdcUnsupportedConstrI)) {
				return false;
			}

			// Unsupported constraints are compared only by their raw command text.
			return equals((SdcUnsupportedConstrI)s1, (SdcUnsupportedConstrI)s2);
		// Any kind not listed here, whatever XdcType maps it to, compares unequal even when the
		// type codes match.
		default:
			break;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcCreateClockConstrI s1, SdcCreateClockConstrI s2) {
		// Clock name and source objects are compared as text, and period and edges go through the
		// numeric overloads. For example, periods 10.0 and 10.00000005 differ by 5e-8, which is
		// within DELTA, so they match.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getClockName(), s2.getClockName()) &&
				equals(s1.getPeriod(), s2.getPeriod()) &&
				equals(s1.getRiseAt(), s2.getRiseAt()) &&
				equals(s1.getFallAt(), s2.getFallAt()) &&
				s1.isAdditive()==s2.isAdditive() &&
				Strings.isEqual(s1.getSrcObjsAsString(), s2.getSrcObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcCreateGeneratedClockConstrI s1, SdcCreateGeneratedClockConstrI s2) {
		// Edge and edge-shift lists are compared element by element through the vector helpers.
		// The master pin, master clock and source objects are compared as their text forms.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getClockName(), s2.getClockName()) &&
				Strings.isEqual(s1.getMasterPinAsString(), s2.getMasterPinAsString()) &&
				equals(s1.getMultiplyFactor(), s2.getMultiplyFactor()) &&
				equals(s1.getDivideFactor(), s2.getDivideFactor()) &&
				equals(s1.getDutyCyclePercent(), s2.getDutyCyclePercent()) &&
				IntVector.contentEquals(s1.getEdgeVector(), s2.getEdgeVector()) &&
				FloatVector.contentEquals(s1.getEdgeShiftVector(), s2.getEdgeShiftVector()) &&
				s1.isCombinational()==s2.isCombinational() &&
				s1.isInvert()==s2.isInvert() &&
				s1.isAdditive()==s2.isAdditive() &&
				Strings.isEqual(s1.getMasterClockAsString(), s2.getMasterClockAsString()) &&
				Strings.isEqual(s1.getSrcObjsAsString(), s2.getSrcObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcCreateGeneratedClockRenameConstrI s1, SdcCreateGeneratedClockRenameConstrI s2) {
		// Renamed derived clocks are compared on name, master pin, master clock and source objects
		// only; no numeric field takes part.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getClockName(), s2.getClockName()) &&
				Strings.isEqual(s1.getMasterPinAsString(), s2.getMasterPinAsString()) &&
				Strings.isEqual(s1.getMasterClockAsString(), s2.getMasterClockAsString()) &&
				Strings.isEqual(s1.getSrcObjsAsString(), s2.getSrcObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetClockLatencyConstrI s1, SdcSetClockLatencyConstrI s2) {
		// Clock edge, operating condition and source latency variation use ==, so they are
		// compared as the getters' values, and only the latency value uses the tolerant overload.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getClocksAsString(), s2.getClocksAsString())&&
				s1.getClockEdge()==s2.getClockEdge() &&
				s1.getOperatingCondition()==s2.getOperatingCondition() &&
				s1.isSourceLatency()==s2.isSourceLatency() &&
				s1.getSourceLatencyVariation()==s2.getSourceLatencyVariation() &&
				equals(s1.getLatencyValue(), s2.getLatencyValue())&&
				Strings.isEqual(s1.getObjsAsString(), s2.getObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetClockGroupsConstrI s1, SdcSetClockGroupsConstrI s2) {
		// The clock list is compared through its string form, so the same clocks listed in a
		// different order or formatting would compare unequal.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getGroupName(), s2.getGroupName())&&
				s1.isLogicallyExclusive()==s2.isLogicallyExclusive() &&
				s1.isPhysicallyExclusive()==s2.isPhysicallyExclusive() &&
				s1.isAsynchronous()==s2.isAsynchronous() &&
				s1.isAllowPaths()==s2.isAllowPaths() &&
				Strings.isEqual(s1.getClocksStrings(), s2.getClocksStrings()));
	}
	
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetMaxTimeBorrowConstrI s1, SdcSetMaxTimeBorrowConstrI s2) {
		// getLimit is compared with ==, while the command name and objects text use
		// Strings.isEqual.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getCmdName(), s2.getCmdName())&&
				(s1.getLimit()==s2.getLimit()) &&
				Strings.isEqual(s1.getObjsStr(), s2.getObjsStr()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetMaxFanoutConstrI s1, SdcSetMaxFanoutConstrI s2) {
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getFanoutAsString(), s2.getFanoutAsString()) &&
				Strings.isEqual(s1.getObjectsAsString(), s2.getObjectsAsString()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetCaseAnalysisConstrI s1, SdcSetCaseAnalysisConstrI s2) {
		// Both the case value and the objects are compared as text, so equal values written
		// differently do not match.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getValueAsString(), s2.getValueAsString()) &&
				Strings.isEqual(s1.getObjectsAsString(), s2.getObjectsAsString()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetInputJitterConstrI s1, SdcSetInputJitterConstrI s2) {
		// A null jitter on both sides counts as equal through the numeric overload.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getClockName(), s2.getClockName()) &&
				equals(s1.getJitter(), s2.getJitter()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetSystemJitterConstrI s1, SdcSetSystemJitterConstrI s2) {
		// System jitter has only one field, so two constraints with the same jitter value within
		// DELTA are equal.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				equals(s1.getJitter(), s2.getJitter()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetClockUncertaintyConstrI s1, SdcSetClockUncertaintyConstrI s2) {
		// Shared from/through/to fields are checked first through the base comparator. Two nulls
		// give false here, because the non-null check follows the delegated comparison.
		return equals((SdcFromThruToConstrI)s1, (SdcFromThruToConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.getTimingCheck()==s2.getTimingCheck() &&
				equals(s1.getUncertainty(), s2.getUncertainty()) &&
				Strings.isEqual(s1.getObjsAsString(), s2.getObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetClockSenseConstrI s1, SdcSetClockSenseConstrI s2) {
		// Both arguments must be non-null, so two nulls compare unequal, and the same instance
		// still runs through every field check.
		return (s1 != null && s2 != null &&
				s1.getUnateness()==s2.getUnateness() &&
				Strings.isEqual(s1.getClocksAsString(), s2.getClocksAsString())&&
				Strings.isEqual(s1.getObjsAsString(), s2.getObjsAsString()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetExternalDelayConstrI s1, SdcSetExternalDelayConstrI s2) {
		// Delay uses the tolerance check, and the min/max selector and both port names must match
		// exactly.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				equals(s1.getDelay(), s2.getDelay()) &&
				s1.getDelayMinMax()==s2.getDelayMinMax() &&
				Strings.isEqual(s1.getInputPortName(), s2.getInputPortName())&&
				Strings.isEqual(s1.getOutputPortName(), s2.getOutputPortName()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetDisableTimingConstrI s1, SdcSetDisableTimingConstrI s2) {
		// Source pin, destination pin and objects are all compared as text, so a pin-to-pin arc
		// and an object-level disable only match when all three agree.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getSourcePinName(), s2.getSourcePinName())&&
				Strings.isEqual(s1.getDestPinName(), s2.getDestPinName())&&
				Strings.isEqual(s1.getObjects(), s2.getObjects()));
	}
	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcIODelayConstrI s1, SdcIODelayConstrI s2) {
		// Input and output delays share this comparator, and isInput keeps an input delay from
		// matching an output delay with the same values. Every flag and selector must match, and
		// only the delay value is tolerant.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				s1.isInput()==s2.isInput() &&
				Strings.isEqual(s1.getClockAsString(), s2.getClockAsString()) &&
				Strings.isEqual(s1.getRefPinAsString(), s2.getRefPinAsString()) &&
				s1.getClockEdge()==s2.getClockEdge() &&
				s1.isLevelSensitive()==s2.isLevelSensitive() &&
				s1.getDelayTransition()==s2.getDelayTransition() &&
				s1.getPathDelayMinMax()==s2.getPathDelayMinMax() &&
				s1.isAddDelay()==s2.isAddDelay() &&
				s1.getLatenciesIncluded()==s2.getLatenciesIncluded() &&
				equals(s1.getDelayValue(), s2.getDelayValue()) &&
				Strings.isEqual(s1.getObjsAsString(), s2.getObjsAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetOutputDelayConstrI s1, SdcSetOutputDelayConstrI s2) {
		// Output delay adds the group path text on top of every input/output delay field. Two
		// nulls give false because of the trailing non-null check.
		return equals((SdcIODelayConstrI)s1, (SdcIODelayConstrI)s2) &&
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getGroupPathAsString(), s2.getGroupPathAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetFalsePathConstrI s1, SdcSetFalsePathConstrI s2) {
		// False paths need the path base fields, including the reset-path flag and
		// from/through/to, plus equal setup/hold and rise/fall selectors.
		return equals((SdcPathConstrI)s1, (SdcPathConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.getSetupHold()==s2.getSetupHold() &&
				s1.getRiseFall()==s2.getRiseFall());
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetMulticyclePathConstrI s1, SdcSetMulticyclePathConstrI s2) {
		// The path multiplier uses the numeric overloads, so an Integer multiplier needs exact
		// equality while a floating value is tolerant.
		return equals((SdcPathConstrI)s1, (SdcPathConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.getSetupHold()==s2.getSetupHold() &&
				s1.getRiseFall()==s2.getRiseFall() &&
				s1.getStartEnd()==s2.getStartEnd() &&
				equals(s1.getPathMultiplier(), s2.getPathMultiplier()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcMinMaxDelayConstrI s1, SdcMinMaxDelayConstrI s2) {
		// Path base fields plus the min flag, rise/fall selector and tolerant delay value all have
		// to match.
		return equals((SdcPathConstrI)s1, (SdcPathConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.isMin()==s2.isMin() &&
				s1.getRiseFall()==s2.getRiseFall() &&
				equals(s1.getDelayValue(), s2.getDelayValue()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetDataCheckConstrI s1, SdcSetDataCheckConstrI s2) {
		// The check value is compared as text, not numerically, so two values written differently
		// do not match even when they are numerically equal.
		return equals((SdcFromThruToConstrI)s1, (SdcFromThruToConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.getTimingCheck()==s2.getTimingCheck() &&
				Strings.isEqual(s1.getCheckValueAsString(), s2.getCheckValueAsString())&&
				Strings.isEqual(s1.getClockAsString(), s2.getClockAsString()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcGroupPathConstrI s1, SdcGroupPathConstrI s2) {
		// Weight is compared as text, and the default-group flag must also agree.
		return equals((SdcFromThruToConstrI)s1, (SdcFromThruToConstrI)s2) &&
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getGroupName(), s2.getGroupName()) &&
				Strings.isEqual(s1.getWeightAsString(), s2.getWeightAsString())&&
				s1.isDefaultGroup()==s2.isDefaultGroup());
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcSetBusSkewConstrI s1, SdcSetBusSkewConstrI s2) {
		// Bus skew adds the rise/fall selector and a tolerant skew value to the path base fields.
		return equals((SdcPathConstrI)s1, (SdcPathConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.getRiseFall()==s2.getRiseFall() &&
				equals(s1.getSkew(), s2.getSkew()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcPathConstrI s1, SdcPathConstrI s2) {
		// Sits between the path kinds and the from/through/to comparator: it adds only the
		// reset-path flag. Two nulls give false here, unlike in the from/through/to check it
		// calls.
		return equals((SdcFromThruToConstrI)s1, (SdcFromThruToConstrI)s2) &&
				(s1 != null && s2 != null &&
				s1.isResetPath()==s2.isResetPath());
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcFromThruToConstrI s1, SdcFromThruToConstrI s2) {
		// Plain, rise and fall variants of both the from and to lists are compared as text. The
		// through list is compared through TargetSpecifier.isEqual, so its ordering rules are set
		// there.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getFromAsString(), s2.getFromAsString()) &&
				Strings.isEqual(s1.getRiseFromAsString(), s2.getRiseFromAsString())&&
				Strings.isEqual(s1.getFallFromAsString(), s2.getFallFromAsString()) &&
				Strings.isEqual(s1.getToAsString(), s2.getToAsString()) &&
				Strings.isEqual(s1.getRiseToAsString(), s2.getRiseToAsString())&&
				Strings.isEqual(s1.getFallToAsString(), s2.getFallToAsString()) &&
				TargetSpecifier.isEqual(s1.getThruTargetSpecifiers(), s2.getThruTargetSpecifiers()));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(Double f1, Double f2) {
		// Two nulls are equal, and one null is not. Otherwise the absolute difference must be at
		// most DELTA: 0.5 and 0.50000009 match, while 0.5 and 0.5000002 do not.
		return (f1 == null && f2 == null) ||
				(f1 != null && f2 != null && (Math.abs(f2 - f1) <= DELTA));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(Float f1, Float f2) {
		// The subtraction runs in float precision before being widened for the DELTA test.
		// Adjacent floats of magnitude 1 or more already differ by about 1.19e-7, which exceeds
		// DELTA, so in that range only identical values match.
		return (f1 == null && f2 == null) ||
				(f1 != null && f2 != null && (Math.abs(f2 - f1) <= DELTA));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(Integer i1, Integer i2) {
		// Integers need exact equality through Integer.equals; no tolerance applies.
		return (i1 == null && i2 == null) ||
				(i1 != null && i2 != null && (i1.equals(i2)));
	}

	///////////////////////////////////////////////////////////////////
	// Function Name: equals
	///////////////////////////////////////////////////////////////////
	public static boolean equals(SdcUnsupportedConstrI s1, SdcUnsupportedConstrI s2) {
		// Unsupported commands match only when their command strings are equal under
		// Strings.isEqual.
		return (s1 == s2) ||
				(s1 != null && s2 != null &&
				Strings.isEqual(s1.getCmdStr(), s2.getCmdStr()));
	}

	////////////////////////////////
	//  Default sort comparators  //
	////////////////////////////////
	public static Comparator<SdcConstrI> PRIORITY_COMPARATOR = new Comparator<SdcConstrI>() {
		// Null constraints sort before all non-null ones, and two nulls are tied.
		public int compare(SdcConstrI o1, SdcConstrI o2) {
			if (o1 == null && o2 == null) {
				return 0;
			} else if (o1 == null) {
				return -1;
			} else if (o2 == null) {
				return 1;
			} 

			// Sorts by ascending priority through subtraction: for priorities 5 and 3 it returns
			// 2, so the constraint with priority 3 comes first.
			return o1.getPriority() - o2.getPriority();
		}
	};
}
