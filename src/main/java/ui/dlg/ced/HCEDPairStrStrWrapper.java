/*
 * Wraps a string pair so its text form is the pair's second string; getPair returns the pair
 * itself.
 */
package ui.dlg.ced;

import ui.frmwork.HCEDPairStrStr;

public class HCEDPairStrStrWrapper
{
  HCEDPairStrStr _pair;

  public HCEDPairStrStrWrapper(HCEDPairStrStr pair) {
    _pair = pair;
  }
  
  /** 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return _pair.getSecond();
  }
  
  public HCEDPairStrStr getPair() {
    return _pair;
  }

}
