/*
 * Device view bound to one chip layer of the floorplan tab, passing construction straight to
 * DeviceView and naming its document from the view type plus that layer's layered name.
 */
package ui.views.device.view.fed.view;

import java.io.File;

import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.View;
import ui.views.device.view.fed.helper.FedCoordHolder;

public final class FedView extends DeviceView {

    public FedView(FloorplanTab fpTab, FedCoordHolder coordHolder,
                   int chipLayerIndex, File xgdFile) {

        super(fpTab, coordHolder, chipLayerIndex, xgdFile);
    }

    @Override
    public String getUniqueDocumentName() {
        // A layer index of -1 gives no document name, so the layered-name lookup is never reached
        // for it.
        if (getChipLayerIndex() == -1) {
            return null;
        }

        String docName = getViewType().getName();
        // The name takes the form "<view type name> (<layered name>)".
        return docName + " (" +
            getFloorplanTab().getXgdModel().getLayeredName(getChipLayerIndex()) + ")";
    }

    @Override
    public View getViewType() {
        return PAViews.DEVICE;
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    /**
     * Enable toolbar objects based upon current state.
     */
    @Override
    public void updateToolbar() {
        super.updateToolbar();

    }

}
