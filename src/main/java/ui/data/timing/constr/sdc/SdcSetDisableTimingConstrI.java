/*
 * Getters for a disable-timing constraint's source pin, destination pin and objects.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetDisableTimingConstrI {

  String getSourcePinName();

  String getDestPinName();

  String getObjects();

}
