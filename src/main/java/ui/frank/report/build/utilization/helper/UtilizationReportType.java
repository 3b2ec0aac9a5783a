/*
 * Defines the five utilization report stages, each with a display label. The constructor stores
 * the label, and both getName and toString return it, so a constant prints as that label.
 */
package ui.frank.report.build.utilization.helper;

import ui.frmwork.resource.HResource;

public enum UtilizationReportType {
    POST_ROUTE_REPORT ("Post-Route"),
    POST_PLACEMENT_REPORT ("Post-Placement"),
    POST_SYNTHESIS_REPORT ("Post-Synthesis"),
    POST_ROUTE_SLR_REPORT ("Post-Route SLR"),
    POST_PLACEMENT_SLR_REPORT ("Post-Placement SLR");

    private final String m_name;

    UtilizationReportType(String name){
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public HResource getResource() {
        return null;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
