/*
 * Creation dialog for SET_BUS_SKEW constraints with the From, Through and To target handling of
 * its parent, backed by a SetBusSkewCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_BUS_SKEW constraint
 * 
 * 
 */
public class XdcSetBusSkewDialog extends XdcFromThruToCreationDialog {

  public XdcSetBusSkewDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_BUS_SKEW);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new SetBusSkewCreationPanel(m_fpTab, this, false);
  }

}
