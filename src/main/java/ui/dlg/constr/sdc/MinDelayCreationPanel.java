/*
 * Specializes the shared min/max delay panel with a creator whose type is set-min-delay, which the
 * shared creator code checks to build a min-delay constraint and to hide the datapath-only option.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.ProjectTab;

public class MinDelayCreationPanel extends MinMaxDelayCreationPanel {
  public MinDelayCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean hasInfoPanel) {
    super(projTab, dialog, hasInfoPanel);
  }

  @Override
  protected AbstractSdcCreator createSdcCreator() {
    return new SetMinMaxDelayCreator() {
      @Override
      public XdcType getXdcType() {
        return XdcType.SET_MIN_DELAY;
      }
    };
  }
}
