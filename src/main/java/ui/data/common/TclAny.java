/*
 * Wraps a native Tcl value, either created and owned by the no-argument constructor or borrowed by
 * pointer; getTclAny returns itself.
 */
package ui.data.common;

import ui.frmwork.tcltasksi;

public class TclAny extends Wrapper implements TclObject {
  
  public TclAny() {
    super(tcltasksi.new_tclany(),true);
  }
  
  public TclAny(long cPtr) {
    super(cPtr,false);
  }
  
  @Override
  public void deleteCObject() {
    tcltasksi.delete_tclany(m_cPtr);
  }

  @Override
  public TclAny getTclAny() {
    return this;
  }

}
