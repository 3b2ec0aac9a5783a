/*
 * Read-only view of a clock-creation constraint, exposing its name, period, waveform rise and fall
 * points, additive flag and source objects, several both as numbers and as strings.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.FloatVector;

public interface SdcCreateClockConstrI extends SdcConstrI {
	public String getClockName();
	public Float getPeriod();
	public String getPeriodAsString();
	public FloatVector getWaveform();
	public Float getRiseAt();
	public String getRiseAtAsString();
	public Float getFallAt();
	public String getFallAtAsString();
	public boolean isAdditive();
	public String getSrcObjsAsString();
}
