/*
 * Dialog for adding a CREATE_GENERATED_CLOCK constraint. It works like the create-clock dialog,
 * but it uses a wider GeneratedClockCreationPanel and can preset the clock name and source pin or
 * port on that panel.
 */
package ui.dlg.constr.sdc;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.XdcType;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class XdcCreateGeneratedClockDialog
    extends XdcCreationDialog
{
    public XdcCreateGeneratedClockDialog(FloorplanTab fpTab) {
        super(fpTab, XdcType.CREATE_GENERATED_CLOCK);
        // Widened beyond the base size, scaled for the display by SwingUtils.
        setPreferredWidth(SwingUtils.scaleSize(700f));
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        return new GeneratedClockCreationPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    public void setClockAndPortOrPin(String clkName, Selectable pinOrPort) {
        // The cast holds only because createCreationPanel below always returns a
        // GeneratedClockCreationPanel.
        GeneratedClockCreationPanel clkCreationPanel = (GeneratedClockCreationPanel)m_creationPanel;
        clkCreationPanel.setClockAndPortOrPin(clkName, pinOrPort);
    }
}
