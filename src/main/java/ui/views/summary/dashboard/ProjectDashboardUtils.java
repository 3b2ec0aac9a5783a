/*
 * Translates dashboard gadget options held in an OptGroup into ProjectDashboardGadgetConfiguration
 * objects, and writes gadget changes back as Tcl commands run through the shared
 * CommandsProcessor. fetchConfiguration reads a gadget's options into a configuration.
 * setGadgetProperties writes a whole configuration, while updateGadgetProperties writes only the
 * fields that differ between an old and a new configuration. Each public command path first makes
 * the given project current through ProjectCommands, so the command acts on that project. The
 * other helpers resolve stored report strings into ReportConfig objects, order them by the
 * project's runs, and look up runs and report configurations by name.
 */
package ui.views.summary.dashboard;

import com.jidesoft.chart.Orientation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.collection.StringList;
import ui.data.dashboard.DashboardGadget;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.data.summary.ReportConfigData;
import ui.dlg.summary.ProjectDashboardGadgetConfigureDialog;
import ui.project.Project;
import ui.utils.Strings;
import ui.views.summary.dashboard.ProjectDashboard.GadgetType;
import ui.views.summary.dashboard.ProjectDashboard.RunStep;
import ui.views.summary.dashboard.ProjectDashboard.RunType;
import ui.views.summary.dashboard.ProjectDashboard.Statistics;
import ui.views.summary.dashboard.ProjectDashboard.ViewType;
import ui.views.summary.dashboard.ProjectDashboardGadgetConfiguration.ReportConfig;
import ui.views.summary.dashboard.ProjectDashboardGadgetConfiguration.RunInfo;

/**
 * Holds only static helpers and no fields, so each call reads the project or issues commands
 * afresh.
 */
public class ProjectDashboardUtils {


    /*
     * When given a gadget, this method will return formatted configuration options based on
     * the gadgets OptGroup.
     */
    public static ProjectDashboardGadgetConfiguration fetchConfiguration(Project project,
            DashboardGadget dashboardGadget) {
        String gadgetType = dashboardGadget.getType();
        GadgetType dashboardGadgetType = GadgetType.getGadgetType(gadgetType);
        // These are the defaults when the OptGroup has no matching attribute: graph view,
        // implementation run, horizontal orientation, unused data hidden and no active run.
        // setGadgetProperties skips writing most of these same defaults, so the two methods must
        // agree on them.
        ViewType viewType = ViewType.GRAPH;
        RunInfo runInfo = new RunInfo(project, RunType.IMPL);
        String stageInfo = new String();
        List<String> statistics = new ArrayList<String>();
        Orientation orientation = Orientation.horizontal;
        boolean hideUnused = true;
        boolean isActiveRun = false;

        // Set up object containing configuration data for the given gadget
        OptGroup optGroup = dashboardGadget.getOptGroup();

        // Assign the value of each property to an item in our lists.
        // First convert from plugin format to internal format.
        List<AttrSpec> attrSpecs = optGroup.getAttrSpecs();
        for (AttrSpec attrSpec : attrSpecs) {
            // Names are lowercased here and then compared ignoring case, so attribute names match
            // whatever their case in the OptGroup.
            String attrName = attrSpec.getName().toLowerCase();
            int attrType = attrSpec.getAttrType();

            // String List
            if (attrType == Attr.STRING_LIST) {
                StringList value = optGroup.getStringListVal(attrSpec);
                // Each report list is turned into one braced, space-separated string. An empty
                // list leaves the RunInfo property as its constructor set it, because
                // getReportPropertyString would return no braces for it.
                if (attrName.equalsIgnoreCase("reports")) {
                    ArrayList<String> valueList = new ArrayList<String>(Arrays.asList(value.toArray()));
                    if (valueList.size() > 0) {
                        runInfo.setReportsProperty(getReportPropertyString(valueList));
                    }
                }
                if (attrName.equalsIgnoreCase("active_reports")) {
                    ArrayList<String> valueList = new ArrayList<String>(Arrays.asList(value.toArray()));
                    if (valueList.size() > 0) {
                        runInfo.setActiveReportsProperty(getReportPropertyString(valueList));
                    }
                }
                continue;

            // String
            } else if (attrType == Attr.STRING) {
                String value = optGroup.getStringVal(attrSpec);

                // Each matched name ends the iteration with continue, so no later comparison in
                // this branch runs for that attribute.
                if (attrName.equalsIgnoreCase(RunStep.getSpecName())) {
                    stageInfo = RunStep.getRunStep(value, true).getName();
                    continue;
                }

                if (attrName.equalsIgnoreCase(RunType.getSpecName())) {
                    runInfo.setRunType(RunType.getRunType(value));
                    continue;
                }

                if (attrName.equalsIgnoreCase(ViewType.getSpecName())) {
                    viewType = ViewType.getViewType(value);
                    continue;
                }

                // Any value other than horizontal, compared ignoring case, gives vertical, and
                // that includes an unrecognised string.
                if (attrName.equalsIgnoreCase("view.orientation")) {
                    orientation = value.equalsIgnoreCase("horizontal") ? Orientation.horizontal : Orientation.vertical;
                }

            // Boolean
            } else if (attrType == Attr.BOOLEAN) {
                boolean value = optGroup.getBoolVal(attrSpec);

                if (attrName.equalsIgnoreCase(ProjectDashboard.INCLUDE_NEW_REPORTS)) {
                    runInfo.setIncludeNewReports(value);
                    continue;
                }

                if (attrName.equalsIgnoreCase("hide_unused_data")) {
                    hideUnused = value;
                    continue;
                }

                if (attrName.equalsIgnoreCase("active_run")) {
                    isActiveRun = value;
                    continue;
                }

                // A statistic is recorded only when its attribute is one of the known statistic
                // specs and is switched on. False values are dropped, so the list holds just the
                // keys of enabled statistics.
                if (ProjectDashboard.Statistics.getSpecs().contains(attrName) && value) {
                    statistics.add(ProjectDashboard.Statistics.getStat(attrName, true).getKey());
                }
            }
        }
        // The active flag is applied after the loop from a local, so the last active_run attribute
        // seen wins. With none, the run stays inactive.
        runInfo.setActiveRun(isActiveRun);
        ProjectDashboardGadgetConfiguration configuration = new ProjectDashboardGadgetConfiguration(
                project, dashboardGadgetType, viewType, runInfo, stageInfo, statistics, orientation, hideUnused);

        return configuration;
    }

    /*
     * Creates the given gadget of a given name.
     */
    public static void createGadget(Project p, String name, String type) {
        // The name is braced so that a name with spaces stays one Tcl word, while the type is
        // appended bare. For name my gadget and type T the command is create_dashboard_gadget
        // -name {my gadget} -type T.
        StringBuffer buffer = new StringBuffer();
        buffer.append("create_dashboard_gadget -name ");
        buffer.append("{" + name + "}");
        buffer.append(" -type ");
        buffer.append(type);

        ProjectCommands.setCurrentProject(p);
        CommandsProcessor.sharedInstance().execTclCommand(buffer.toString());
    }

    /*
     * Sets the gadget type for a given gadget.
     */
    public static void setGadgetType(Project p, String gadgetName, GadgetType gadgetType) {
        // The property takes the enum's spec value, not its Java name.
        setGadgetProperty(p, gadgetName, "type", gadgetType.getSpecValue());
    }

    /*
     * Whenever a configuration is updated from the UI all properties of / on a gadget are updated.
     * This function keeps track of property changes and only run commands for necessary updates.
     */
    public static void updateGadgetProperties(
            Project p, String gadgetName, ProjectDashboardGadgetConfiguration oldConfiguration,
            ProjectDashboardGadgetConfiguration newConfiguration) {

        // The project is set once here. setGadgetStatistics, called below, runs commands without
        // setting the project itself, so it relies on this call.
        ProjectCommands.setCurrentProject(p);

        // Type
        if (!newConfiguration.getGadgetType().equals(oldConfiguration.getGadgetType())) {
            // A type change rewrites the statistics from scratch through setGadgetStatistics
            // instead of comparing old and new, and the statistics branch below is then skipped.
            setGadgetType(p, gadgetName, newConfiguration.getGadgetType());
            setGadgetStatistics(gadgetName, newConfiguration);

        // Statistics
        } else if (!newConfiguration.getStatistics().equals(oldConfiguration.getStatistics())) {
            // Copies are taken because removeAll changes the list, so the configurations' own
            // lists stay intact. Example: old [a, b] and new [b, c] set a to false and c to true,
            // and b is left untouched.
            ArrayList<String> newStats = new ArrayList(newConfiguration.getStatistics());
            ArrayList<String> oldStats = new ArrayList(oldConfiguration.getStatistics());

            // Statistics selected, but aren't anymore
            oldStats.removeAll(newStats);
            for (String stat : oldStats) {
                ProjectDashboard.Statistics dashboardStat = ProjectDashboard.Statistics.getStat(stat, false);
                setGadgetProperty(p, gadgetName, dashboardStat.getSpecName(), false);
            }

            // Previously unselected statistics
            newStats.removeAll(oldConfiguration.getStatistics());
            for (String stat : newStats) {
                ProjectDashboard.Statistics dashboardStat = ProjectDashboard.Statistics.getStat(stat, false);
                setGadgetProperty(p, gadgetName, dashboardStat.getSpecName(), true);
            }
        }

        // View
        if (!newConfiguration.getViewType().equals(oldConfiguration.getViewType())) {
            // Each remaining field is compared on its own, so one update can run several commands,
            // in this fixed order.
            setGadgetProperty(p, gadgetName, ViewType.getSpecName(), newConfiguration.getViewType().getSpecValue());
        }

        // Orientation
        if (!newConfiguration.getOrientation().equals(oldConfiguration.getOrientation())) {
            setGadgetProperty(p, gadgetName, "view.orientation", newConfiguration.getOrientation().equals(Orientation.horizontal) ? "horizontal" : "vertical");
        }

        // Step
        if (!newConfiguration.getStepInfo().equals(oldConfiguration.getStepInfo())) {
            // The configuration holds the step as the RunStep name that fetchConfiguration
            // produced, and it is converted back to its spec value for the command.
            setGadgetProperty(p, gadgetName, RunStep.getSpecName(), RunStep.getRunStep(newConfiguration.getStepInfo(), false).getSpecValue());
        }

        // Run
        if (!newConfiguration.getRunInfo().getRunType().equals(oldConfiguration.getRunInfo().getRunType())) {
            setGadgetProperty(p, gadgetName, RunType.getSpecName(), newConfiguration.getRunInfo().getRunType().getSpecValue());
        }
        if (newConfiguration.getRunInfo().isActiveRun() != oldConfiguration.getRunInfo().isActiveRun()) {
            setGadgetProperty(p, gadgetName, "active_run", newConfiguration.getRunInfo().isActiveRun());
        }
        // Report properties are compared as whole braced strings, so the same reports in a new
        // order count as a change.
        if (!newConfiguration.getRunInfo().getReportsProperty().equals(oldConfiguration.getRunInfo().getReportsProperty())) {
            setGadgetProperty(p, gadgetName, "reports", newConfiguration.getRunInfo().getReportsProperty());
        }
        if (newConfiguration.getRunInfo().includeNewReports() != oldConfiguration.getRunInfo().includeNewReports()) {
            setGadgetProperty(p, gadgetName, "incl_new_reports", newConfiguration.getRunInfo().includeNewReports());
        }
        if (!newConfiguration.getRunInfo().getActiveReportsProperty().equals(
                oldConfiguration.getRunInfo().getActiveReportsProperty())) {
            setGadgetProperty(p, gadgetName, "active_reports", newConfiguration.getRunInfo().getActiveReportsProperty());
        }

        // Hide unused
        if (newConfiguration.isHideUnused() != oldConfiguration.isHideUnused()) {
            setGadgetProperty(p, gadgetName, "hide_unused_data", newConfiguration.isHideUnused());
        }
    }

    /**
     * The current project is set before every command so that the property lands in p, and
     * formatting is left to getTclCommand. The value may be a String or a Boolean, which
     * StringBuffer.append renders as true or false.
     */
    public static void setGadgetProperty(Project p, String gadgetName,
            String property, Object value) {

        ProjectCommands.setCurrentProject(p);
        CommandsProcessor.sharedInstance().execTclCommand(getTclCommand(gadgetName, property, value));
    }


    /*
     * Deletes the gadget of the given name.
     */
    public static void deleteGadget(Project p, String name) {
        // A name with a space gets two pairs of braces. The outer pair is the -gadgets list and
        // the inner pair keeps the name as one element, so my gadget becomes {{my gadget}} while
        // g1 becomes {g1}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("delete_dashboard_gadgets -gadgets ");
        buffer.append("{");
        if (name.contains(" ")) {
            buffer.append("{");
        }
        buffer.append(name);
        buffer.append("}");
        if (name.contains(" ")) {
            buffer.append("}");
        }
        ProjectCommands.setCurrentProject(p);

        CommandsProcessor.sharedInstance().execTclCommand(buffer.toString());
    }

    /*
     * Moves a gadget to the given row and column.
     */
    public static void moveGadget(Project p, String name, int row, int column) {
        // Row and column are appended as decimal integers with no range check here, and the name
        // is braced as in createGadget.
        StringBuffer buffer = new StringBuffer();
        buffer.append("move_dashboard_gadget -name ");
        buffer.append("{");
        buffer.append(name);
        buffer.append("}");
        buffer.append(" -row ");
        buffer.append(row);
        buffer.append(" -col ");
        buffer.append(column);

        ProjectCommands.setCurrentProject(p);
        CommandsProcessor.sharedInstance().execTclCommand(buffer.toString());
    }

    /*
     * Sets the gadget's properties from the given configuration.
     */
    public static void setGadgetProperties(Project p, String gadgetName,
            ProjectDashboardGadgetConfiguration configuration) {
        // Most run, view and display settings are written only when they differ from the defaults
        // fetchConfiguration assumes. The new-reports flag, the step and the unchecked statistics
        // are written in every case.
        ViewType viewType = configuration.getViewType();
        RunInfo runInfo = configuration.getRunInfo();
        RunType runType = runInfo.getRunType();
        String stageInfo = configuration.getStepInfo();
        Orientation orientation = configuration.getOrientation();

        ProjectCommands.setCurrentProject(p);

        // Set View
        if (!viewType.equals(ViewType.GRAPH) || configuration.getGadgetType().equals(GadgetType.TIMING)) {
            // The view is written when it is not graph, and also for timing gadgets even when it
            // is graph.
            setGadgetProperty(p, gadgetName, ViewType.getSpecName(), viewType.getSpecValue());
        }

        // Set Run
        if (!runType.equals(RunType.IMPL)) {
            ProjectDashboardUtils.setGadgetProperty(p, gadgetName, RunType.getSpecName(), runType.getSpecValue());
        }
        if (runInfo.isActiveRun()) {
            ProjectDashboardUtils.setGadgetProperty(p, gadgetName, "active_run", runInfo.isActiveRun());
        }
        if (Strings.isValid(runInfo.getReportsProperty())) {
            ProjectDashboardUtils.setGadgetProperty(p, gadgetName, "reports", runInfo.getReportsProperty());
        }
        // This flag is written whether it is true or false, unlike the active-run flag and
        // hide_unused_data.
        ProjectDashboardUtils.setGadgetProperty(p, gadgetName, "incl_new_reports", runInfo.includeNewReports());

        if (Strings.isValid(runInfo.getActiveReportsProperty())) {
            ProjectDashboardUtils.setGadgetProperty(p, gadgetName, "active_reports", runInfo.getActiveReportsProperty());
        }

        // Set Step
        ProjectDashboardUtils.setGadgetProperty(p, gadgetName, RunStep.getSpecName(),
                RunStep.getRunStep(stageInfo, false).getSpecValue());

        // Set Orientation
        if (!orientation.equals(Orientation.horizontal)) {
            // Inside this branch the orientation is not horizontal, so the value written is
            // vertical.
            setGadgetProperty(p, gadgetName, "view.orientation", orientation.equals(Orientation.horizontal) ? "horizontal" : "vertical");
        }

        // Hide unused
        if (!configuration.isHideUnused()) {
            ProjectDashboardUtils.setGadgetProperty(p, gadgetName, "hide_unused_data", configuration.isHideUnused());
        }

        // Statistics come last, and only the unchecked ones get a command.
        setGadgetStatistics(gadgetName, configuration);
    }

    /*
     * Utility function that sets every statistic of the gadget type that is not checked to false.
     */
    private static void setGadgetStatistics(String gadgetName, ProjectDashboardGadgetConfiguration configuration) {
        // Set statistics toggled off
        List<String> allStatistics = ProjectDashboard.getStatistics(configuration.getGadgetType());
        List<String> checkedStatistics = configuration.getStatistics();
        // allStatistics is cut down in place to this type's statistics that are not checked. No
        // remaining stat is in checkedStatistics, so each command sets its spec to false, and
        // checked statistics get no command. No project is set here, so callers must set it first.
        allStatistics.removeAll(checkedStatistics);
        for (String stat : allStatistics) {
            Statistics dashboardStat = ProjectDashboard.Statistics.getStat(stat, false);
            CommandsProcessor.sharedInstance().execTclCommand(getTclCommand(gadgetName, dashboardStat.getSpecName(), checkedStatistics.contains(stat)));
        }

    }

    /*
     * Returns the set_property Tcl command for the given gadget.
     * Values that are not valid are surrounded by a single pair of braces.
     */
    private static String getTclCommand(String gadgetName, String property, Object value) {
        // The command reads set_property, the property, the value, then [get_dashboard_gadgets
        // [list {name}]]. Inside the nested list the braces keep a spaced name such as my gadget
        // as one element.
        StringBuffer buffer = new StringBuffer();
        buffer.append("set_property ");
        buffer.append(property);
        buffer.append(" ");
        if (!Strings.isValid(value)) {
            buffer.append("{");
        }
        buffer.append(value);
        if (!Strings.isValid(value)) {
            buffer.append("}");
        }
        // The gadget is picked by name inside the command itself, so the target is found when Tcl
        // runs it.
        buffer.append(" [get_dashboard_gadgets ");
        buffer.append("[list {");
        buffer.append(gadgetName);
        buffer.append("}]");
        buffer.append("]");
        return buffer.toString();
    }

    /*
     * Returns ReportConfig given delimited run and report data.
     * Returns null if the report no longer exists.
     */
    public static ReportConfig getReportConfig(Project project, String reportConfigString) {
        // A string that fails Strings.isValid skips all the work below and yields null.
        if (Strings.isValid(reportConfigString)) { // Guard
            ReportConfig reportConfig = new ReportConfig();

            // A string that does not split into exactly two parts leaves the run and report names
            // as ReportConfig's constructor set them, and the search below matches against those
            // values.
            String[] runReport = reportConfigString.split(ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
            if (runReport.length == 2) {
                reportConfig.setRunName(runReport[0]);
                reportConfig.setReportName(runReport[1]);
            }

            // Get Reports
            HashSet<ExpRun> runs = new HashSet<ExpRun>(project.getRunMgr().getExpRuns());
            // The current implementation and synthesis runs are added so the search covers them
            // even when the run manager does not list them. The HashSet keeps a run only once when
            // it is listed.
            ExpRun impl = project.getCurrImplRun();
            if (impl != null) {
                runs.add(impl);
            }
            ExpRun synth = project.getCurrSynthRun();
            if (synth != null) {
                runs.add(synth);
            }

            // Only runs whose name matches are searched, and the first report in them with a
            // matching read-only name is returned. The set gives no fixed order among such runs.
            for (ExpRun run : runs) {
                if (run.getName().equals(reportConfig.getRunName())) {
                    ExpRunStepIter iter = run.createRunStepIter();
                    while (iter.hasNext()) {
                        ExpRunStep step = iter.next();
                        ExpReportConfigIter reportIter = step.createReportConfigIter();
                        // Steps that return no report iterator are skipped.
                        if (reportIter != null) {
                            while (reportIter.hasNext()) {
                                ExpReportConfig expReportConfig = reportIter.next();
                                if (expReportConfig.getReadOnlyReportName().equals(reportConfig.getReportName())) {
                                    // The report type comes from the report's spec name, and the
                                    // stage comes from the flow step that owns the report.
                                    reportConfig.setReportType(ProjectDashboard.getGadgetType(expReportConfig.getSpecName()));
                                    reportConfig.setStageName(step.getFlowStep().getName());
                                    reportConfig.setReportDisplayName(expReportConfig.getDisplayName());
                                    return reportConfig;
                                }
                            }
                        }
                    }
                }
            }
        }
        //This may be null if the report no longer exists
        return null;
    }

    /*
     * Utility function to create the reports and active reports properties from a string list.
     */
    public static String getReportPropertyString(List<String> reportConfigs) {
        // Example: [A, B, C] becomes {A B C} and a single item A becomes {A}. An empty list
        // returns a result with no braces, which fetchConfiguration avoids by checking the size
        // first.
        StringBuilder builder = new StringBuilder();

         if (reportConfigs.size() > 0) {
             builder.append(reportConfigs.get(0));
             // Format for top level report list property
             for (int i = 1; i < reportConfigs.size(); i++) {
                 builder.append(" " + reportConfigs.get(i));
             }
             return "{" + builder.toString() + "}";
        }

        return "";
    }

    /*
     * Return the set of report data given a list of report configurations.
     * The data is returned in the order of the given configurations.
     */
    public static List<ReportConfigData> getReportConfigDataList(HashMap<String, ReportConfigData> reportConfigDatas,
            List<ReportConfig> reportConfigs) {

        List<ReportConfigData> reportConfigDataList = new ArrayList<ReportConfigData>();
        // A null map gives an empty list, not null.
        if (reportConfigDatas == null) {
            return reportConfigDataList; // Guard
        }


        for (ReportConfig config : reportConfigs) {
            // The lookup key is the run name followed directly by the report name with no
            // separator, so the map must be keyed the same way. For example, run impl_1 and report
            // r give impl_1r. Configs with no data are skipped, and the input order is kept.
            ReportConfigData reportConfigData = reportConfigDatas.get(config.getRunName() + config.getReportName());
            if (reportConfigData != null) {
                reportConfigDataList.add(reportConfigData);
            }
        }

        return reportConfigDataList;
    }


    /*
     * Returns the report configurations that have no report data, sorted by run name.
     * Returns the given list if there is no report data at all.
     */
    public static List<ReportConfig> getUnusedReportConfigList(HashMap<String, ReportConfigData> reportConfigDatas,
            List<ReportConfig> reportConfigs) {

        List<ReportConfig> invalidReportConfigList = new ArrayList<ReportConfig>();
        if (reportConfigDatas == null) {
            // A null map returns the caller's list object itself, unsorted, rather than a copy.
            return reportConfigs; // Guard
        }

        for (ReportConfig config : reportConfigs) {
            ReportConfigData reportConfigData = reportConfigDatas.get(config.getRunName() + config.getReportName());
            if (reportConfigData == null) {
                invalidReportConfigList.add(config);
            }
        }

        // Collections.sort is stable, so configs of the same run keep their input order.
        Collections.sort(invalidReportConfigList, new Comparator<ReportConfig>() {

            @Override
            public int compare(ReportConfig o1, ReportConfig o2) {
                return o1.getRunName().compareTo(o2.getRunName());
            }
        });

        return invalidReportConfigList;
    }

    /*
     * Returns the set of report configuration objects given the list of properties
     * from the given gadget.
     */
    public static List<ReportConfig> getReportConfigList(Project project, List<String> reportConfigStrings) {
        List<ReportConfig> reportConfigs = new ArrayList<ReportConfig>();
        if (reportConfigStrings == null) {
            return reportConfigs; // Guard
        }

        // Strings whose report cannot be resolved are dropped, so the result can be shorter than
        // the input.
        for (String reportConfig : reportConfigStrings) {
            ReportConfig config = getReportConfig(project, reportConfig);
            if (config != null) {
                reportConfigs.add(config);
            }
        }

        final ArrayList<ExpRun> runs = new ArrayList<ExpRun>(project.getRunMgr().getExpRuns());

        // Sort to match the order of the project's runs
        Collections.sort(reportConfigs, new Comparator<ReportConfig>() {

            @Override
            public int compare(ReportConfig o1, ReportConfig o2) {
                // One pass over the run manager's list finds each side's index, and once both are
                // found their difference orders them: indexes 3 and 1 give 2, so o1 sorts after
                // o2. If a run is missing from the list, or both configs name the same run so the
                // else-if never sets right, the names are compared instead, which gives 0 for the
                // same run.
                int left = -1;
                int right = -1;

                for (int i = 0; i < runs.size(); i++) {
                    if (runs.get(i).getName().equals(o1.getRunName())) {
                        left = i;
                    }

                    else if (runs.get(i).getName().equals(o2.getRunName())) {
                        right = i;
                    }
                    //Shortcut if left and right are set
                    if (left != -1 && right != -1) {
                        return left - right;
                    }
                }
                return o1.getRunName().compareTo(o2.getRunName());
            }
        });

        return reportConfigs;
    }


    /**
     * Gets all reports of a given type for a given run
     * @param project
     * @param gadgetType
     * @param runName
     * @return List of the names of all reports matching criteria
     */
    public static List<String> getAllReports(Project project, GadgetType gadgetType, String runName) {
        // Reports match by run name and by a spec name equal to the gadget type's report spec.
        // Only runs known to the run manager are searched, and every step of a matching run adds
        // its reports.
        List<String> reports = new ArrayList<String>();
        Collection<ExpRun> runs = project.getRunMgr().getExpRuns();

        for (ExpRun run : runs) {
            if (run.getName().equals(runName)) {
                ExpRunStepIter iter = run.createRunStepIter();
                while (iter.hasNext()) {
                    ExpRunStep step = iter.next();
                    ExpReportConfigIter reportIter = step.createReportConfigIter();
                    while (reportIter.hasNext()) {
                        ExpReportConfig report = reportIter.next();
                        if (report.getSpecName().equals(gadgetType.getReportSpecName())) {
                            reports.add(report.getReadOnlyReportName());
                        }
                    }
                }
            }
        }

        return reports;
    }


    public static LinkedHashSet<ExpRun> getRuns(Project project, List<String> runNames) {
        // The result follows the run manager's order, not the order of runNames. The LinkedHashSet
        // holds each run once, and names with no matching run are ignored.
        LinkedHashSet<ExpRun> runs = new LinkedHashSet<ExpRun>();
        Collection<ExpRun> allRuns = project.getRunMgr().getExpRuns();

        for (ExpRun run : allRuns) {
            if (runNames.contains(run.getName())) {
                runs.add(run);
            }
        }

        return runs;
    }

    public static ExpReportConfig getExpReportConfig(Project project,
            String reportName) {
        // Every run is searched by read-only report name alone, and the first match in iteration
        // order is returned, or null when none match.
        Collection<ExpRun> runs = project.getRunMgr().getExpRuns();

        for (ExpRun run : runs) {
            ExpRunStepIter iter = run.createRunStepIter();
            while (iter.hasNext()) {
                ExpRunStep step = iter.next();
                ExpReportConfigIter reportIter = step.createReportConfigIter();
                while (reportIter.hasNext()) {
                    ExpReportConfig report = reportIter.next();
                    if (report.getReadOnlyReportName().equals(reportName)) {
                        return report;
                    }
                }
            }
        }

        return null;
    }

    public static List<ExpReportConfig> getExpReportConfigs(Project project,
            List<ReportConfig> reports) {
        List<ExpReportConfig> configs = new ArrayList<ExpReportConfig>();

        for (ReportConfig reportConfig : reports) {
            // The lookup ignores the run name, so a report name present in several runs resolves
            // to the first one getExpReportConfig finds. Reports with no match are dropped.
            ExpReportConfig config = getExpReportConfig(project, reportConfig.getReportName());
            if (config != null) {
                configs.add(config);
            }
        }

        return configs;
    }
}
