/*
 * Creation dialog for SET_MAX_DELAY constraints with From, Through and To target panels, backed by
 * a MaxDelayCreationPanel. setDataPathCheck switches on the data-path check of that panel's
 * creator.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a Maximum delay constraint
 *
 *
 */
public class XdcSetMaximumDelayDialog extends XdcFromThruToCreationDialog {

  public XdcSetMaximumDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_MAX_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxDelayCreationPanel(m_fpTab, this, false);
  }

  public void setDataPathCheck() {
    // Only a SetMinMaxDelayCreator carries the data-path flag. With any other creator the call has
    // no effect.
    if (m_creationPanel.getSdcCreator() instanceof MinMaxDelayCreationPanel.SetMinMaxDelayCreator) {
      ((MinMaxDelayCreationPanel.SetMinMaxDelayCreator) m_creationPanel.getSdcCreator()).setDataPathCheck(true);
    }
  }

}
