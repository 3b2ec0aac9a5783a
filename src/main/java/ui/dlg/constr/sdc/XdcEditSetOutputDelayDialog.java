package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to display the properties of an SET_OUTPUT_DELAY constraint object.
 * 
 * 
 */
public class XdcEditSetOutputDelayDialog extends XdcEditSetIODelayDialog {

  /**
   * The SET_OUTPUT_DELAY type given to the parent matches the output-delay panel built in
   * createCreationPanel.
   */
  public XdcEditSetOutputDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_OUTPUT_DELAY);
  }

  /**
   * Reuses the creation panel for editing, so editing shows the same fields as creating.
   */
  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new OutputDelayCreationPanel(m_fpTab, this, false);
  }

}
