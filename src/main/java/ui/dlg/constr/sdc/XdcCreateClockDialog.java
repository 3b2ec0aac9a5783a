/*
 * Dialog for adding a CREATE_CLOCK constraint. The base dialog builds its panel through
 * createCreationPanel, and setClockAndPortOrPin lets a caller preset the clock name and source pin
 * or port on that panel.
 */
package ui.dlg.constr.sdc;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

public class XdcCreateClockDialog
    extends XdcCreationDialog
{
    public XdcCreateClockDialog(FloorplanTab fpTab) {
        super(fpTab, XdcType.CREATE_CLOCK);
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        return new ClockCreationPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    public void setClockAndPortOrPin(String clkName, Selectable pinOrPort) {
        // The cast relies on m_creationPanel having come from createCreationPanel above, which
        // only builds a ClockCreationPanel.
        ClockCreationPanel clkCreationPanel = (ClockCreationPanel)m_creationPanel;
        clkCreationPanel.setClockAndPortOrPin(clkName, pinOrPort);
    }
}
