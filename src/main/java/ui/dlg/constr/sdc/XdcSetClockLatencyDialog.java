/*
 * Creation dialog for a clock latency constraint: the base dialog receives the SET_CLOCK_LATENCY
 * type, and createCreationPanel supplies a ClockLatencyCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create an clock_latency constraint
 *
 *
 */
public class XdcSetClockLatencyDialog extends XdcCreationDialog {

  public XdcSetClockLatencyDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_CLOCK_LATENCY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockLatencyCreationPanel(m_fpTab, this, false);
  }

}
