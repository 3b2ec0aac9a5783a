/*
 * Opens the dialog for creating a new Pblock on the floorplan tab's floorplan; the command is
 * always enabled but aborts when the tab's stale-design check returns false.
 */
package ui.views.cmdhandler;

import ui.views.FloorplanTab;
import ui.views.device.view.floorplan.pblock.NewPblockDialog;

public class NewPblockHandler extends FloorplanCommandHandler {

    public NewPblockHandler(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    public boolean canRun() {
        return true;
    }

    public void run() {
        if (!m_projTab.checkStaleDesign()) {
            return;
        }

        NewPblockDialog dialog = new NewPblockDialog(m_fpTab);
        // The panel is built for the current floorplan before the dialog is shown.
        dialog.createNewPblockPanel(getFloorplan());
        dialog.showDialog();
    }

    public String getHandlerName() {
        return "NewPblockHandler";
    }

}
