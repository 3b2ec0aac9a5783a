package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create an ClockGroups constraint
 *
 *
 */
public class XdcSetClockGroupsDialog extends XdcCreationDialog {

  /**
   * SET_CLOCK_GROUPS matches the ClockGroupsCreationPanel built below.
   */
  public XdcSetClockGroupsDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_CLOCK_GROUPS);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    // setClocks casts m_creationPanel to ClockGroupsCreationPanel. Returning another panel type
    // here makes that cast throw ClassCastException.
    return new ClockGroupsCreationPanel(m_fpTab, this, false);
  }

  /**
   * Add the clock names to the exclusive clock group target list.
   * 
   * @param cNames - clock names
   */
  public void setClocks(String[] cNames) {
    ((ClockGroupsCreationPanel) m_creationPanel).setClocks(cNames);
  }

}
