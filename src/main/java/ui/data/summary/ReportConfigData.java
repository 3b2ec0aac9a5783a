/*
 * Holds one dashboard report's gadget type, run name, step name, report name, display name and
 * statistics. All of these are set once in the constructor, and no setters exist. getReportConfig
 * turns the five naming fields into a gadget ReportConfig. getRunNameComparator orders instances
 * by run name.
 */
package ui.data.summary;

import java.util.Comparator;

import ui.views.summary.dashboard.ProjectDashboard;
import ui.views.summary.dashboard.ProjectDashboardGadgetConfiguration;

public class ReportConfigData {
    private ProjectDashboard.GadgetType m_gadgetType;
    private String m_runName;
    private String m_stepName;
    private String m_reportName;
    private String m_reportDisplayName;
    private ReportStatistics m_reportStatistics;

    public ReportConfigData(ProjectDashboard.GadgetType gadgetType, String runName, String stepName, String reportName, String reportDisplayName, ReportStatistics reportStatistics){
        m_gadgetType = gadgetType;
        m_runName = runName;
        m_stepName = stepName;
        m_reportName = reportName;
        m_reportDisplayName = reportDisplayName;
        m_reportStatistics = reportStatistics;
    }

    public ProjectDashboard.GadgetType getGadgetType(){
        return m_gadgetType;
    }

    public String getRunName() {
        return m_runName;
    }

    public String getStepName(){
        return m_stepName;
    }

    public String getReportName() {
        return m_reportName;
    }

    public String getReportDisplayName() {
        return m_reportDisplayName;
    }

    public ProjectDashboardGadgetConfiguration.ReportConfig getReportConfig() {
        // Builds a new ReportConfig on every call. The statistics are not passed into it.
        ProjectDashboardGadgetConfiguration.ReportConfig reportConfig = new ProjectDashboardGadgetConfiguration.ReportConfig(m_gadgetType, m_runName, m_stepName, m_reportName, m_reportDisplayName);
        return reportConfig;
    }

    public ReportStatistics getReportStatistics() {
        return m_reportStatistics;
    }

    public static Comparator<ReportConfigData> getRunNameComparator(){
        return new Comparator<ReportConfigData>() {
            @Override
            public int compare(ReportConfigData o1, ReportConfigData o2) {
                // Uses String.compareTo, so the order is case-sensitive: "Run_B" sorts before
                // "run_a". A null run name on either side throws NullPointerException.
                return o1.m_runName.compareTo(o2.m_runName);
            }
        };
    }
}
