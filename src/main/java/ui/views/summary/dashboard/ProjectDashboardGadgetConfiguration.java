package ui.views.summary.dashboard;

import com.jidesoft.chart.Orientation;

import java.util.ArrayList;
import java.util.List;

import ui.data.experiment.ExpRun;
import ui.dlg.summary.ProjectDashboardGadgetConfigureDialog;
import ui.project.Project;
import ui.utils.Strings;

/**
 * What a dashboard gadget shows: its type, view, run, step, chosen statistics, chart orientation
 * and hide-unused flag.
 */
public class ProjectDashboardGadgetConfiguration {
    
    private Project m_project;
    private ProjectDashboard.GadgetType m_gadgetType;
    private ProjectDashboard.ViewType m_viewType;
    private RunInfo m_runInfo;
    private String m_stepInfo;
    private List<String> m_statistics;  
    private Orientation m_orientation;
    private boolean m_isHideUnused;
    
    public ProjectDashboardGadgetConfiguration(
        Project project,
        ProjectDashboard.GadgetType gadgetType,
        ProjectDashboard.ViewType viewType, 
        RunInfo runInfo, 
        String stepInfo, 
        List<String> statistics,
        Orientation orientation,
        boolean isHideUnused
    ) {
        m_project = project;
        m_gadgetType = gadgetType;
        m_viewType = viewType;
        m_runInfo = runInfo;
        m_stepInfo = stepInfo;
        m_statistics = statistics;
        m_orientation = orientation;
        m_isHideUnused = isHideUnused;
    }
    
    /**
     * Method getOrientation
     * @return <T> Orientation
     */
    public Orientation getOrientation() {
        return m_orientation;
    }
    
    /**
     * Method isHideUnused
     * @return <T> A boolean flag to denote to hide unused branches
     */
    public boolean isHideUnused() {
        return m_isHideUnused;
    }
    
    /**
     * Method getGadgetType
     * @return <T> GadgetType type 
     */
    public ProjectDashboard.GadgetType getGadgetType() {
        return m_gadgetType;
    }
    
    /**
     * Method setGadgetType
     * @param gadgetType  <T> GadgetType type 
     */
    public void setGadgetType(ProjectDashboard.GadgetType gadgetType) {
        m_gadgetType = gadgetType;
    }
    
    /**
     * Method getViewType
     * @return <T> A ViewType enum
     */
    public ProjectDashboard.ViewType getViewType() {
        return m_viewType;
    }
    
    /**
     * Method setViewType
     * @param viewType <T> A ViewType enum to be set
     */
    public void setViewType(ProjectDashboard.ViewType viewType) {
        m_viewType = viewType;
    }

    /**
     * Method getRunInfo
     * @return <T> A RunInfo object
     */
    public RunInfo getRunInfo() {
        return m_runInfo;
    }

    /**
     * Method getStepInfo
     * @return <T> Step information 
     */
    public String getStepInfo() {
        return m_stepInfo;
    }
    
    /**
     * Method getReportConfigList
     * @return <T> A list of report configurations
     */
    public List<String> getReportConfigList() {
        return m_runInfo.getReportConfigList();
    }
    
    /**
     * Method equals
     * Checks for equality w.r.t to the current configuration
     * @param configuration <T> The configuration to be compared with
     * @return <T> A boolean indicating equality/inequality  
     */
    public boolean equals(ProjectDashboardGadgetConfiguration configuration) {
        // Types and views are compared by name, not identity. Statistics are compared as sets with
        // equal sizes. So lists with the same items in a different order count as equal, but
        // duplicates can make unequal lists match. This overload does not override Object.equals,
        // so hash collections do not use it.
        if (!m_gadgetType.getName().equals(configuration.getGadgetType().getName())) {
            return false;
        }
        if (!m_viewType.getName().equals(configuration.getViewType().getName())) {
            return false;
        }
        if (!m_runInfo.equals(configuration.getRunInfo())) {
            return false;
        }
        if (!m_stepInfo.equals(configuration.getStepInfo())) {
            return false;
        }
        if (m_statistics.size() != configuration.getStatistics().size()) {
            return false;
        }
        if (m_isHideUnused != configuration.isHideUnused()) {
            return false;
        }
        if (m_orientation != configuration.getOrientation()) {
            return false;
        }
        for (int i = 0; i < m_statistics.size(); i++) {
            if (!configuration.getStatistics().contains(m_statistics.get(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Method getSteps
     * @return A list of steps 
     */
    private List<String> getSteps() {
        List<String> steps = new ArrayList<>();
        // ALL_STEPS expands to a fixed list of five step names in the order listed. Any other
        // value is used as one step as given.
        if (m_stepInfo.equals(ProjectDashboard.RunStep.ALL_STEPS.getName())) {
            steps.add(ProjectDashboard.RunStep.OPT_DESIGN.getName());
            steps.add(ProjectDashboard.RunStep.PLACE_DESIGN.getName());
            steps.add(ProjectDashboard.RunStep.PHYS_OPT_DESIGN.getName());
            steps.add(ProjectDashboard.RunStep.POST_ROUTE_PHYS_OPT_DESIGN.getName());
            steps.add(ProjectDashboard.RunStep.ROUTE_DESIGN.getName());
        } else {
            steps.add(m_stepInfo);
        }
        return steps;
    }
    
    /**
     * Method getStatistics
     * @return <T> A list of statistics names in final display preference order
     */
    public List<String> getStatistics() {
        return m_statistics;
    } 
   
    /**
     * Method canSwitchView
     * @return <T> A boolean indicating whether the gadget can switch between table and graph
     */
    public boolean canSwitchView() {
        return true;
    }
    
    /**
     * @class RunInfo
     * Describes the run for the gadget
     */
    public static class RunInfo {
        
        private Project m_project;
        private boolean m_isActiveRun;
        private ProjectDashboard.RunType m_runType;
        private String m_reportsProperty;
        private String m_activeReportsProperty;
        private boolean m_includeNewReports;
        
        /**
         * Constructor
         */
        public RunInfo(Project project, ProjectDashboard.RunType runType) {
            this(project, runType, "");
        }
        
        /**
         * Constructor
         * @param project
         * @param runType
         * @param reportsProperty
         */
        public RunInfo(Project project, ProjectDashboard.RunType runType, String reportsProperty) {
            this(project, runType, reportsProperty, false);
        }
        
        /**
         * Constructor
         */
        public RunInfo(Project project, ProjectDashboard.RunType runType, String reportsProperty, boolean isActiveRun) {
            // This is set before fillActiveReports runs, so it stays "" when no report matches the
            // current run.
            m_activeReportsProperty = "";
            m_project = project;
            m_runType = runType;
            m_reportsProperty = reportsProperty;
            m_isActiveRun = isActiveRun;
            if (m_isActiveRun) {
                fillActiveReports(); //Populate the active report property, if this is a active run.
            }
        }
        
        /**
         * Method fillActiveReports
         * Splits the report property into the active report property (reports
         * of the current synth/impl run) and the non active report property
         */
        private void fillActiveReports() {
            String activeReports = "";
            String nonActiveReports = "";
            ExpRun currentRun;
            if (m_runType.equals(ProjectDashboard.RunType.IMPL)) {
                // Any run type other than IMPL takes the current synth run. A null current run
                // makes getName() throw.
                currentRun = m_project.getCurrImplRun();
            } else {
                currentRun = m_project.getCurrSynthRun();
            }
            String runName = currentRun.getName();
            if (Strings.isValid(m_reportsProperty)) {
                String report = m_reportsProperty;
                report = report.replace("{", "");
                report = report.replace("}", "");
                report = report.trim();
                String[] reports = report.split(" ");
                for (String str : reports) {
                    // Each token's text before the delimiter is taken as its run name. A token
                    // without the delimiter is compared whole.
                    String[] name = str.split(ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
                    if (runName.equals(name[0])) {
                        activeReports += " " + str;
                    } else {
                        nonActiveReports += " " + str;
                    }
                }
                activeReports = activeReports.trim();
                nonActiveReports = nonActiveReports.trim();
            }
            //Update the properties
            if (Strings.isValid(activeReports)) {
                m_activeReportsProperty = "{" + activeReports + "}";
            }
            if (Strings.isValid(nonActiveReports)) {
                // For an active run, the reports property keeps only other runs' configs after
                // construction. getReportsUnion() joins both parts again.
                m_reportsProperty =  "{" + nonActiveReports + "}";
            } else {
                //If no reports left, set report property to an empty string
                m_reportsProperty = "";
            }
        }
        
        /**
         * Method getRunType
         * @return <T> RunType 
         */
        public ProjectDashboard.RunType getRunType() {
            return m_runType;
        }
        
        /**
         * Method setRunType
         * @param runType <T> RunType to be set
         */
        public void setRunType(ProjectDashboard.RunType runType) {
            m_runType = runType;
        }

        /**
         * Method getReportsUnion
         * Returns the union of reports and active reports
         * -- Active reports are added only if this is the active run
         * @return <T> Union of non active reports and active reports if any
         */
        public String getReportsUnion() {
            String activeReports = "";
            String reportsProperty = "";
            if (Strings.isValid(m_reportsProperty)) {
                reportsProperty = m_reportsProperty.replace("{", "");
                reportsProperty = reportsProperty.replace("}", "");
                reportsProperty = reportsProperty.trim();
            }
            if (m_isActiveRun && Strings.isValid(m_activeReportsProperty)) {
                activeReports = m_activeReportsProperty.replace("{", "");
                activeReports = activeReports.replace("}", "");
                activeReports = activeReports.trim();
                String[] reports = activeReports.split(" ");
                for (String str : reports) {
                    // Duplicates are found by substring containment, not exact token match. A
                    // report that is a substring of a token already present is therefore left out.
                    if (!reportsProperty.contains(str)) {
                        reportsProperty += " " + str;
                    }
                }
            }
            reportsProperty = reportsProperty.trim();
            if (Strings.isValid(reportsProperty)) {
                return "{" + reportsProperty + "}";
            }
            // An empty union gives "", not "{}".
            return "";
        }
        
        /**
         * Method getReportsProperty
         * @return <T> A String containing the report property
         */
        public String getReportsProperty() {
            return m_reportsProperty;
        }  
        
        /**
         * Method getActiveReportsProperty
         * @return <T> A String containing the active report property
         */
        public String getActiveReportsProperty() {
            return m_activeReportsProperty;
        }  
        
        /**
         * Method setReportsProperty
         * @param reportPropert <T> The report property string to be set
         */
        public void setReportsProperty(String reportPropert) {
            m_reportsProperty = reportPropert;
        }
        
        /**
         * Method setActiveReportsProperty
         * @param reportPropert <T> The active report property string to be set
         */
        public void setActiveReportsProperty(String reportPropert) {
            m_activeReportsProperty = reportPropert;
        }
        
        /**
         * Method getReportConfigList
         * @return <T> A list of report configurations
         */
        public List<String> getReportConfigList() {
            ArrayList<String> reportConfigs = new ArrayList<>();
            String reports = getReportsUnion();
            if (Strings.isValid(reports)) {
                String reportsProperty = reports.replace("{", "");
                reportsProperty = reportsProperty.replace("}", "");
                reportsProperty = reportsProperty.trim();
                String[] values = reportsProperty.split(" ");
                for (String value : values) {
                    // The validity check skips empty tokens that come from repeated spaces.
                    if (Strings.isValid(value)) {
                        reportConfigs.add(value);
                    }
                }
            }
            return reportConfigs;
        }
        
        /**
         * Method equals
         * Checks whether two Run info objects are equal
         * @param runInfo <T> The runInfo object to check with
         * @return
         */
        public boolean equals(RunInfo runInfo) {
            // Active report configs are not compared, so two infos that differ only in active
            // reports count as equal.
            if (m_runType.equals(runInfo.getRunType()) &&
                getReportsProperty().equals(runInfo.getReportsProperty()) &&
                m_includeNewReports == runInfo.includeNewReports() &&
                m_isActiveRun == runInfo.m_isActiveRun) {
                    return true;
            }
            return false;
        }
        
        @Override
        public String toString() {
            String str = m_runType.toString() + " " + m_reportsProperty;
            return str;
        }

        /**
         * Tells if this is the active run
         * @return 
         */
        public boolean isActiveRun() {
            return m_isActiveRun;
        }

        /**
         * Set whether this is the active run or not
         * @param m_isActiveRun
         */
        public void setActiveRun(boolean m_isActiveRun) {
            this.m_isActiveRun = m_isActiveRun;
        }

        /**
         * @return whether new reports are included
         */
        public boolean includeNewReports() {
            return m_includeNewReports;
        }

        /**
         * @param includeNewReports whether new reports are included
         */
        public void setIncludeNewReports(boolean includeNewReports) {
            this.m_includeNewReports = includeNewReports;
        }

    }
    
    /**
     * @class ReportConfig
     * Describes a report in a RunInfo i.e gadget set
     */
    public static class ReportConfig {
        private ProjectDashboard.GadgetType m_reportType;
        private String m_runName;
        private String m_stageName;
        private String m_reportName;
        private String m_reportDisplayName; //e.g. Design Timing Summary

        /**
         * Default constructor
         */
        public ReportConfig() {
            
        }
        
        /**
         * Constructor 
         * @param reportType <T> Report type
         * @param runName <T> Run name
         * @param stageName <T> Stage name
         * @param reportName <T> Report name
         * @param reportDisplayName <T> Display name
         */
        public ReportConfig(ProjectDashboard.GadgetType reportType, String runName, String stageName, String reportName, String reportDisplayName) {
            m_reportType = reportType;
            m_runName = runName;
            m_stageName = stageName;
            m_reportName = reportName;
            m_reportDisplayName = reportDisplayName;
        }
        
        /**
         * Method equals
         * Checks whether two report configurations are equal
         * @param config <T> A ReportConfig object
         * @return <T> A boolean indicating the equality
         */
        public boolean equals(ReportConfig config) {
            // Every field is dereferenced, so a ReportConfig built with the no-argument
            // constructor throws NullPointerException here until all fields are set. Like the
            // other equals methods, this one overloads and does not override Object.equals.
            return m_reportType.equals(config.getGadgetType()) &&
                   m_runName.equals(config.getRunName()) &&
                   m_stageName.equals(config.getStageName()) &&
                   m_reportName.equals(config.m_reportName) &&
                   m_reportDisplayName.equals(config.m_reportDisplayName);
        }

        /**
         * Method getGadgetType
         * @return <T> GadgetType type 
         */
        public ProjectDashboard.GadgetType getGadgetType() {
            return m_reportType;
        }
        
        /**
         * Method getReportType
         * @return <T> Report type as a String
         */
        public String getReportType() {
            return m_reportType.getName();
        }

        /**
         * Method getRunName
         * @return <T> Run name associated 
         */
        public String getRunName() {
            return m_runName;
        }

        /**
         * Method getStageName
         * @return <T> Stage name associated
         */
        public String getStageName() {
            return m_stageName;
        }

        /**
         * Method getStagePrettyName
         * @return <T> Pretty name of stage
         */
        public String getStagePrettyName() {
            return ProjectDashboard.RunStep.getPrettyName(m_stageName);
        }
        /**
         * Method getReportName
         * @return <T> Report name
         */
        public String getReportName() {
            return m_reportName;
        }

        /**
         * Method getReportDisplayName
         * @return <T> Report display name
         */
        public String getReportDisplayName() {
            return m_reportDisplayName;
        }

        /**
         * Method setReportType
         * @param reportType <T> GadgetType type to be set
         */
        public void setReportType(ProjectDashboard.GadgetType reportType) {
            m_reportType = reportType;
        }

        /**
         * Method setRunName
         * @param runName <T> Run name to be set
         */
        public void setRunName(String runName) {
            m_runName = runName;
        }

        /**
         * Method setStageName
         * @param stageName <T> Stage name to be set
         */
        public void setStageName(String stageName) {
            m_stageName = stageName;
        }

        /**
         * Method setReportName
         * @param reportName <T> Report name to be set
         */
        public void setReportName(String reportName) {
            m_reportName = reportName;
        }

        /**
         * Method setReportDisplayName
         * @param reportDisplayName <T> Report display name to be set
         */
        public void setReportDisplayName(String reportDisplayName) {
            m_reportDisplayName = reportDisplayName;
        }
    }
}
