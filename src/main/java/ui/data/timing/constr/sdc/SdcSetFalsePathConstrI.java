/*
 * Adds setup/hold and rise/fall selections to the path constraint view.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetFalsePathConstrI extends SdcPathConstrI {
	SetupHold getSetupHold();
	RiseFall getRiseFall();
}
