/*
 * Base for a selectable build or run target backed by one summary file, holding a synchronized
 * list of the reports opened on it. Name, type and run state come from the implemented interfaces
 * and subclasses; the build and run summaries default to null here. When another view of the same
 * target arrives, checkForRunningStateChange compares run states and flags reports to close or
 * reopen, while updateReports merges that target's reports into this list. Cleanup, file watching
 * and source or ini file lookup all work from the shared list and the build summary.
 */
package ui.frank.target.helper;

import com.xilinx.frank.frameworks.BinaryContainer;
import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Kernel;
import com.xilinx.frank.frameworks.RunSummary;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.utils.Strings;

public abstract class FrankTarget implements Selectable, IRunnableTarget {

    protected final SummaryFile summaryFile;

    protected List<FrankReport> reports;

    public FrankTarget(SummaryFile summaryFile) {
        this.summaryFile = summaryFile;
        // Wrapped so single add, remove and forEach calls are synchronized; getReports hands out
        // this same wrapper.
        reports = java.util.Collections.synchronizedList(new ArrayList<FrankReport>());
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public String getTypeName() {
        // Yields null rather than failing when a subclass has no object type.
        return getObjectType() != null ? getObjectType().getName() : null;
    }

    @Override
    public HIcon getIcon() {
        // Archived summary files get a dedicated archive icon per target type; non-archive targets
        // and unlisted types fall back to the type's own icon, or null if it has none.
        SelectableType selectableType = getObjectType();
        if (isArchive()) {
            if (selectableType == RDISelectableType.FRANK_BINARY_CONTAINER) {
                return HIcon.FRANK_LINK_SUMMARY_ARCHIVE;
            } else if (selectableType == RDISelectableType.FRANK_PACKAGE) {
                return HIcon.SIM_VHDL_PACKAGE;
            } else if (selectableType == RDISelectableType.FRANK_FLEXML) {
            	return HIcon.FRANK_FLEXML_SUMMARY_ARCHIVE;
            } else if (selectableType == RDISelectableType.FRANK_KERNEL) {
                return HIcon.FRANK_COMPILE_SUMMARY_ARCHIVE;
            } else if (selectableType == RDISelectableType.FRANK_RUN_RESULTS) {
                return HIcon.FRANK_RUN_SUMMARY_ARCHIVE;
            } else if (selectableType == RDISelectableType.FRANK_AI_ENGINE_COMPILE) {
                return HIcon.FRANK_AIE_COMPILE_SUMMARY_ARCHIVE;
            } else if (selectableType == RDISelectableType.FRANK_AI_ENGINE_KERNEL) {
                return HIcon.FRANK_AIE_RUN_SUMMARY_ARCHIVE;
            }
        }
        if (selectableType != null && selectableType.getIcon() != null) {
            return (HIcon) selectableType.getIcon();
        }
        return null;
    }

    public SummaryFile getSummaryFile() {
        return summaryFile;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect this target directly.
     */
    public List<FrankReport> getReports() {
        return reports;
    }

    public void addReport(FrankReport report) {
        reports.add(report);
    }

    public void removeReport(FrankReport report) {
        reports.remove(report);
    }

    /**
     * The report is cleaned up before removal so it is released even though it leaves the list.
     */
    public void cleanupAndRemoveReport(FrankReport report) {
        report.cleanup();
        removeReport(report);
    }

    public void cleanup() {
        // Iterates a copy because cleanupAndRemoveReport removes from reports, and removing from
        // the list being iterated would break the iteration.
        List<FrankReport> removeReports = new ArrayList<FrankReport>(reports);
        removeReports.forEach(this::cleanupAndRemoveReport);
        reports.clear();
    }

    public boolean isArchive() {
        // A target with no summary file counts as not archived.
        return (getSummaryFile() != null && getSummaryFile().isArchive());
    }

    public BuildSummary getBuildSummary() {
        return null;
    }

    public RunSummary getRunSummary() {
        return null;
    }

    public void createReportFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        // Archived summaries get no file watchers; otherwise each report sets up watchers through
        // the database.
        if (!isArchive()) {
            getReports().forEach((r) -> {
                r.createFileWatchers(summaryFileDatabase);
            });
        }
    }

    /**
     * Compares this target's run state with other's: idle to running yields event 534; running to
     * idle yields report-state events followed by 535; with no change, report states are rechecked
     * only when other is a RunSummarySelectable. Returns an empty list when nothing applies.
     */
    public List<HEvent> checkForRunningStateChange(FrankTarget other) {
        List<HEvent> events = new ArrayList<HEvent>();
        if (!isRunning() && other.isRunning()) {

            events.add(new HEvent(534, this, this));
        } else if (isRunning() && !other.isRunning()) {

            updateReportStates(events);
            events.add(new HEvent(535, this, this));
        } else if (other instanceof RunSummarySelectable) {
            updateReportStates(events);
        }
        return events;
    }

    private void updateReportStates(List<HEvent> events) {
        // No reports means no file to reread and no events.
        if (getReports().size() == 0) {
            return;
        }

        SummaryFile sf = this.getSummaryFile();
        // A fresh SummaryFile is built from the same file and updated, so existence checks do not
        // rely on this target's loaded copy; it is cleaned up at the end.
        SummaryFile summaryFile = new SummaryFile(sf.getFile());
        summaryFile.update();

        getReports().forEach((r) -> {
            boolean exists = FrankUtils.getSummaryFileDatabase().reportExistsInSummaryFile(r, summaryFile);
            // A report found again after being flagged to close is unflagged, refreshed if it has
            // a view, and announced with 532; a missing report is flagged to close with 533,
            // except summary reports, which are never flagged this way.
            if (exists && r.needsClose()) {
                r.setNeedsClose(false);
                if (r.hasView()) {
                    r.setNeedsRefresh(true);
                }
                events.add(new HEvent(532, this, r));
            } else if (!exists && !r.isSummary()) {
                r.setNeedsClose(true);
                r.setNeedsRefresh(false);
                events.add(new HEvent(533, this, r));
            }
        });

        summaryFile.cleanup();
    }

    /**
     * Merges otherFrankTarget's reports by report type, so if a type appears twice only the last
     * report seen is kept. Matching types update in place; guidance and profile-summary reports
     * also take otherFrankTarget, which must then be a RunSummarySelectable. Returns true if any
     * report was added or any update reported a change.
     */
    protected boolean updateReports(FrankTarget otherFrankTarget) {
        Map<FrankReportType, FrankReport> otherReportMap = new HashMap<FrankReportType, FrankReport>();
        otherFrankTarget.getReports().forEach((r) -> {
            otherReportMap.put(r.getReportType(), r);
        });

        Map<FrankReportType, FrankReport> reportMap = new HashMap<FrankReportType, FrankReport>();
        // Builds the map under the list's lock so concurrent adds or removes cannot interleave
        // with the walk.
        synchronized (reports) {
            reports.forEach((r) -> {
                reportMap.put(r.getReportType(), r);
            });
        }

        // AtomicBoolean because a lambda cannot assign to a local variable.
        AtomicBoolean reportUpdated = new AtomicBoolean(false);

        reportMap.forEach((key, value) -> {
            FrankReport otherReport = otherReportMap.get(key);
            if (otherReport != null) {
                if (value instanceof RunGuidanceReport) {
                    if (((RunGuidanceReport) value).update(otherReport, (RunSummarySelectable) otherFrankTarget)) {
                        reportUpdated.set(true);
                    }
                } else if (value instanceof ProfileSummaryReport) {
                    if (((ProfileSummaryReport) value).update(otherReport, (RunSummarySelectable) otherFrankTarget)) {
                        reportUpdated.set(true);
                    }
                } else if (value.update(otherReport)) {
                    reportUpdated.set(true);
                }
            }
        });

        List<FrankReport> addReports = new ArrayList<FrankReport>();
        // Types absent here are adopted as the very objects from otherFrankTarget, after their
        // file watchers are created.
        otherReportMap.entrySet().stream().filter(e -> !reportMap.containsKey(e.getKey())).forEach((e) -> {
            e.getValue().createFileWatchers(FrankUtils.getSummaryFileDatabase());
            addReports.add(e.getValue());
        });
        addReports.forEach(this::addReport);
        return (!addReports.isEmpty() || reportUpdated.get());
    }

    @Override
    public String getInfo(boolean html) {
        // Without a summary file the result is the type name followed by two spaces.
        String file = getSummaryFile() != null ? getSummaryFile().getFile().getAbsolutePath() : "";
        return getTypeName() + "  " + file;
    }

    @Override
    public String getCaption() {
        // Flow appears in parentheses only when Strings.isValid accepts it, e.g. name "k1" with
        // flow "hw" gives "k1 (hw)".
        String flow = (Strings.isValid(getFlow()) ? (" (" + getFlow() + ")") : "");
        return getName() + flow;
    }

    /**
     * Collects kernel sources and PS sources from every kernel of a binary container, or from a
     * single kernel target; any other target, or no build summary, gives an empty list, and
     * duplicates are kept.
     */
    public List<Path> getAllSources() {
        ArrayList<Path> sources = new ArrayList<Path>();

        if (getBuildSummary() != null) {
            BuildTarget buildTarget = getBuildSummary().getBuildTarget();
            if ((Object) buildTarget instanceof BinaryContainer) {
                for (Kernel kernel : ((BinaryContainer) (Object) buildTarget).getKernels()) {
                    sources.addAll(Arrays.asList(kernel.getSources()));
                    sources.addAll(Arrays.asList(kernel.getPsSources()));
                }
            } else if (buildTarget instanceof Kernel) {
                sources.addAll(Arrays.asList(((Kernel) buildTarget).getSources()));
                sources.addAll(Arrays.asList(((Kernel) buildTarget).getPsSources()));
            }
        }
        return sources;
    }

    public List<BuildStep.IniFile> getIniFiles() {
        // Concatenates the ini files of every build step in step order; without a build summary or
        // target it returns an immutable empty list, so callers must not add to it.
        if (getBuildSummary() != null && getBuildSummary().getBuildTarget() != null) {
            List<BuildStep.IniFile> iniFiles = new ArrayList<BuildStep.IniFile>();
            getBuildSummary().getBuildTarget().getBuildSteps().stream()
                    .forEach(buildStep -> iniFiles.addAll(buildStep.getIniFiles()));
            return iniFiles;
        }
        return Collections.<BuildStep.IniFile> emptyList();
    }
}
