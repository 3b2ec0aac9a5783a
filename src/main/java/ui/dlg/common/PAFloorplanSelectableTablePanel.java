/*
 * Selectable table panel that loads its rows, then sizes columns with the inherited sizing.
 * Subclasses get the project tab's DeviceModel, DeviceInfo, PlaceApi and RouteApi through getters.
 */
package ui.dlg.common;

import java.util.Iterator;

import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.view.fed.RouteApi;
import ui.data.place.PlaceApi;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

/**
 * Adds floorplan facilities to selectable table panel
 */
public abstract class PAFloorplanSelectableTablePanel extends PASelectableTablePanel {
    protected PAFloorplanSelectableTablePanel(ProjectTab tab, boolean implementSelection, HResource resource) {
        super(tab, implementSelection, resource);
    }

    /**
     * Defaults implementSelection to true.
     */
    protected PAFloorplanSelectableTablePanel(ProjectTab tab, HResource resource) {
        this(tab, true, resource);
    }

    @Override
    public void sizeAllColumns() {
        // Keeps the inherited column sizing unchanged.
        super.sizeAllColumns();
    }

    @Override
    public void initTable(Iterator objIter) {
        initSelectableTable(objIter);
        sizeAllColumns();
    }

    /**
     * Each getter asks m_projTab on every call, so it returns whatever the tab holds at that
     * moment rather than a stored value.
     */
    public DeviceModel getDeviceModel() {
        return m_projTab.getDeviceModel();
    }

    public DeviceInfo getDeviceInfo() {
        return m_projTab.getDeviceInfo();
    }

    public PlaceApi getPlaceApi() {
        return m_projTab.getPlaceApi();
    }

    public RouteApi getRouteApi() {
        return m_projTab.getRouteApi();
    }
}
