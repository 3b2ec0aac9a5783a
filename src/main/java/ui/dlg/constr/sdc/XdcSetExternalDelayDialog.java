/*
 * Creation dialog for a SET_EXTERNAL_DELAY constraint: the base dialog receives that type, and
 * createCreationPanel supplies an ExternalDelayCreationPanel for its contents.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_EXTERNAL_DELAY constraint
 *
 *
 */
public class XdcSetExternalDelayDialog extends XdcCreationDialog {

  public XdcSetExternalDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_EXTERNAL_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ExternalDelayCreationPanel(m_fpTab, this, false);
  }

}
