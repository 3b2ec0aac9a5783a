/*
 * Input delay editor. It fixes XdcType.SET_INPUT_DELAY, supplies an InputDelayCreationPanel and
 * inherits the IO delay commit from XdcEditSetIODelayDialog.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

public class XdcEditSetInputDelayDialog extends XdcEditSetIODelayDialog {

  public XdcEditSetInputDelayDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_INPUT_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new InputDelayCreationPanel(m_fpTab, this, false);
  }

}
