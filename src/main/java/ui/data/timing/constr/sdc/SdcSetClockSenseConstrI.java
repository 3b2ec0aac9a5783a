/*
 * Read access to a clock-sense constraint's command name, clocks, objects and unateness.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetClockSenseConstrI {

  public String getCmdName();
  
  public String getClocksAsString();

  public Unateness getUnateness();

  public String getObjsAsString();

}
