/*
 * Static helpers that tie report objects to the workspaces that display them and to the databases
 * of summary files, xclbins and standalone reports. A file becomes a report through
 * createFromFile, which checks content, or createFromFileName, which checks the name; open then
 * validates the report, opens it and can register it in the report database. For search,
 * createTextModel walks a report's Swing components and text files into a FrankTextModel,
 * findMatches scans its lines, and selectText highlights hits in the open view. Archived reports
 * are read as streams from the owning build or run summary and copied to temp files when a real
 * path is needed. Waveform preferences of a run target are collected from its waveform reports and
 * saved beside its summary file.
 */
package ui.frank.report.helper.util;

import com.xilinx.frank.frameworks.RunSummary;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.TreePath;

import org.apache.commons.io.FileUtils;

import ui.PlanAhead;
import ui.dlg.common.ProgressDialog;
import ui.frank.cmd.FrankAutonomousTestHandler;
import ui.frank.cmd.open.task.FrankOpenReportsTask;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aieconstr.AieConstraintReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReport;
import ui.frank.report.build.automationSummary.AutomationSummaryReport;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.estimate.KernelEstimateReport;
import ui.frank.report.build.estimate.SystemEstimateReport;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.file.htmlfile.HtmlFile;
import ui.frank.report.file.srcfile.SourceFile;
import ui.frank.report.file.textfile.TextFile;
import ui.frank.report.flexml.graph.FlexmlFusedGraphReport;
import ui.frank.report.flexml.graph.FlexmlMappedGraphReport;
import ui.frank.report.flexml.graph.FlexmlOrgGraphReport;
import ui.frank.report.flexml.schedule.ScheduleReport;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.interfaces.IFrankTextModel;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.model.FrankTextModel;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.view.FrankCodeView;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.report.run.applicationtimeline.ApplicationTimelineReport;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.report.run.vptrace.VpTraceReport;
import ui.frank.report.summary.aiecompile.AieCompileSummaryReport;
import ui.frank.report.summary.aierun.AieRunSummaryReport;
import ui.frank.report.summary.build.BuildSummaryReport;
import ui.frank.report.summary.build.LinkStrategySummaryReport;
import ui.frank.report.summary.flexml.FlexmlSummaryReport;
import ui.frank.report.summary.run.RunSummaryReport;
import ui.frank.report.summary.xclbin.XclBinSummaryReport;
import ui.frank.report.waveform.WaveformReport;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.icon.HDummyIcon;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.helper.ICancelCallback;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.helper.ICommonTable;
import ui.utils.msg.HMessageReporter;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.View;
import ui.views.message.msg.MsgType;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.waveform.MultiWaveformPrefs;
import ui.waveform.WaveformPrefs;

/**
 *
 * Frank View helper utility.
 *
 *
 */

public class FrankReportUtils {

    /*-----------------------------------------------------------------------
     |
     | Public Static Methods
     |
     ------------------------------------------------------------------------*/
    public static boolean canShow(FrankReport report) {
        // Whether a report may be shown is a per-user preference, keyed by holder type and the
        // report's preference property. A report without a holder is looked up under
        // FrankReportHolderType.DEFAULT.
        IFrankReportHolder reportHolder = report.getReportHolder();
        FrankReportHolderType reportHolderType = (reportHolder != null) ? reportHolder.getReportHolderType() :  FrankReportHolderType.DEFAULT;
        return FrankUserPreferenceUtils.canShowReport(reportHolderType, report.getUserPreferenceProperty());
    }

    /**
     * Uses the same holder-type fallback as canShow, but reads the auto-reload preference instead.
     */
    public static boolean shouldAutoReload(FrankReport report) {
        IFrankReportHolder reportHolder = report.getReportHolder();
        FrankReportHolderType reportHolderType = (reportHolder != null) ? reportHolder.getReportHolderType() :  FrankReportHolderType.DEFAULT;
        return FrankUserPreferenceUtils.shouldReportAutoReload(reportHolderType, report.getUserPreferenceProperty());
    }

    /**
     * Writes under the same holder-type and property key that shouldAutoReload reads, so a value
     * set here is what shouldAutoReload returns afterwards.
     */
    public static void setShouldAutoReload(FrankReport report, boolean shouldAutoReload) {
        IFrankReportHolder reportHolder = report.getReportHolder();
        FrankReportHolderType reportHolderType = (reportHolder != null) ? reportHolder.getReportHolderType() :  FrankReportHolderType.DEFAULT;
        FrankUserPreferenceUtils.setReportShouldAutoReload(reportHolderType, report.getUserPreferenceProperty(), shouldAutoReload);
    }

    /**
     * Every auto-reload-capable report is switched on if its type is in the list and off
     * otherwise. Reports that do not support auto-reload are left untouched. getAllReports
     * includes summary reports, so they are covered too when they support auto-reload.
     */
    public static void updateShouldAutoReloadOnAllReports(List<FrankReportType> reportTypeShouldAutoReload) {
        List<FrankReport> loadedReports = getAllReports();
        loadedReports.stream().filter(FrankReport::supportsAutoReload).forEach(r -> r.setShouldAutoReload(reportTypeShouldAutoReload.contains(r.getReportType()), false));
    }

    /**
     * Matching runs against the report's pretty name built with (true, false), not against its
     * contents. The case, whole-word and regex options are passed through to Strings.contains.
     */
    public static boolean captionMatch(FrankReport report, String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex) {
        String name = report.getPrettyName(true, false);
        return Strings.contains(name, searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }

    /**
     * Returns a new ArrayList that holds the same report references in iteration order. A
     * collection rejected by HCollectionUtils.isValid yields a fresh empty list rather than null.
     */
    public static List<FrankReport> clone(Collection<FrankReport>reports) {
        if (!HCollectionUtils.isValid(reports)) {
            return new ArrayList<>();
        }
        List<FrankReport> reportList = new ArrayList<>(reports.size());
        reportList.addAll(reports);
        return reportList;
    }

    /**
     * Maps a report type to its concrete class. Returns null when the file does not exist, the
     * type is null, or the type has no case below. SYSTEM_DIAGRAM_REPORT and
     * PLATFORM_DIAGRAM_REPORT both build a SystemDiagramReport and differ only in its boolean
     * argument.
     */
    public static FrankReport createFromType(FrankReportType type, File file) {
        if (!HFileUtils.exists(file) || (type == null)) {
            return null;
        }
        // Any FrankReportType value without a case here falls through to the final null, so
        // createFromFile also returns null for files detected as that type.
        switch (type) {
            case HLS_REPORT:
                return new HlsReport(file);
            case OPERATION_TRACE_REPORT:
                return new OperationTraceReport(file);
            case UTILIZATION_REPORT:
                return new UtilizationReport(file);
            case SYSTEM_DIAGRAM_REPORT:
                return new SystemDiagramReport(file, false);
            case PLATFORM_DIAGRAM_REPORT:
                return new SystemDiagramReport(file, true);
            case KERNEL_ESTIMATE_REPORT:
                return new KernelEstimateReport(file);
            case SYSTEM_ESTIMATE_REPORT:
                return new SystemEstimateReport(file);
            case TIMING_SUMMARY_REPORT:
                return new TimingSummaryReport(file);
            case AUTOMATION_SUMMARY_REPORT:
                return new AutomationSummaryReport(file);
            case WAVEFORM_REPORT:
                return new WaveformReport(file);
            case APPLICATION_TIMELINE_REPORT:
                return new ApplicationTimelineReport(file);
            case VP_TRACE_REPORT:
                return new VpTraceReport(file);
            case PROFILE_SUMMARY_REPORT:
                return new ProfileSummaryReport(file);
            case LOG_REPORT:
                return new LogReport(file);
            case BUILD_SUMMARY_REPORT:
                return new BuildSummaryReport(file);
            case LINK_STRATEGY_SUMMARY_REPORT:
                return new LinkStrategySummaryReport(file);
            case RUN_SUMMARY_REPORT:
                return new RunSummaryReport(file);
            case XCLBIN_SUMMARY_REPORT:
                return new XclBinSummaryReport(file);
            case AIE_RUN_SUMMARY_REPORT:
                return new AieRunSummaryReport(file);
            case AIE_COMPILE_SUMMARY_REPORT:
                return new AieCompileSummaryReport(file);
            case AIE_GRAPH_REPORT:
                return new AieGraphReport(file);
            case AIE_ARRAY_REPORT:
                return new AieArrayReport(file);
            case AIE_METRICS_REPORT:
                return new AieMetricsReport(file);
            case AIE_CONSTRAINTS_REPORT:
                return new AieConstraintReport(file);
            case AIE_TRACE_REPORT:
                return new AieTraceReport(file);
            case TEXT_FILE:
                return new TextFile(file);
            case SOURCE_FILE:
                return new SourceFile(file);
            case HTML_FILE:
                return new HtmlFile(file);
            case DEVICE_MAP_REPORT:
                return new DeviceMapReport(file);
            case FLEXML_SCHEDULE_REPORT:
                return new ScheduleReport(file);
            case FLEXML_ORG_GRAPH_REPORT:
                return new FlexmlOrgGraphReport(file);
            case FLEXML_FUSED_GRAPH_REPORT:
                return new FlexmlFusedGraphReport(file);
            case FLEXML_MAPPED_GRAPH_REPORT:
                return new FlexmlMappedGraphReport(file);
            case FlEXML_SUMMARY_REPORT:
                return new FlexmlSummaryReport(file);
        }
        return null;
    }

    /**
     * Detects the type by content. Each FrankReportType's prototype report from getReport is asked
     * isValid(file), in enum declaration order, and the first type that accepts the file wins. The
     * order of the enum therefore settles any file that several types would accept.
     */
    public static FrankReport createFromFile(File file) {
        if (!HFileUtils.exists(file)) {
            return null;
        }
        for (FrankReportType reportType : FrankReportType.values()) {
            // Later types are not tried once one accepts the file, even if createFromType then
            // returns null for that type.
            if (reportType.getReport().isValid(file)) {
                return FrankReportUtils.createFromType(reportType, file);
            }
        }
        return null;
    }

    /**
     * Name- and extension-based fallback that openFile uses when createFromFile finds no type. The
     * checks run in a fixed order and the first hit decides, so the specific report checks must
     * stay above the generic HTML, text and source-file checks.
     */
    public static FrankReport createFromFileName(File file) {
        if (!HFileUtils.exists(file)) {
            return null;
        }
        if (HFileView.isProfileSummaryReportFile(file, false)) {
            return new ProfileSummaryReport(file);
        }
        if (HFileView.isApplicationTimelineReportFile(file, true, true)) {
            return new ApplicationTimelineReport(file);
        }
        if (HFileView.isWaveformFile(file)) {
            return new WaveformReport(file);
        }
        if (HFileView.isAieTraceReportFile(file, true)) {
            return new AieTraceReport(file);
        }
        // Guidance reports can come only from this path or from openFile; createFromType has no
        // case that builds a RunGuidanceReport.
        if (HFileView.isGuidanceReportFile(file, true)) {
            return new RunGuidanceReport(file);
        }
        if (HFileView.isEstimateReportFile(file)) {
            return new SystemEstimateReport(file);
        }
        // An HTML file not claimed by any check above becomes an OperationTraceReport, not an
        // HtmlFile.
        if (HFileView.isHtmlFile(file)) {
            return new OperationTraceReport(file);
        }
        if (HFileView.isHlsSynthesisReportFile(file)) {
            return new HlsReport(file);
        }
        if (HFileView.isAccelUtilizationTableReportFile(file)) {
            return new UtilizationReport(file);
        }
        if (HFileView.isTextFile(file)) {
            return new TextFile(file);
        }
        if (HFileView.isCSourceFile(file, true, false)) {
            return new SourceFile(file);
        }
        // A CSV gets a second, name-based chance: a name matching profile_summary or
        // timeline_trace under HFileUtils.hasFileName picks the report type. Any other CSV leaves
        // the method with null.
        if (HFileView.isCSVFile(file)) {
            if (HFileUtils.hasFileName(file, "profile_summary", true, true)) {
                return new ProfileSummaryReport(file);
            }
            if (HFileUtils.hasFileName(file, "timeline_trace", true, true)) {
                return new ApplicationTimelineReport(file);
            }
        }
        return null;
    }

    /**
     * Builds a report's searchable text from two sources: the Swing components under its view or
     * container, and the contents of its text files. The method is static synchronized, so builds
     * for different reports run one at a time. Returns null when neither source yields any lines.
     */
    public static synchronized FrankTextModel createTextModel(FrankReport report) {
        Container container = report.getContainer();
        HInternalFrame view = report.getView();
        File editorFile = null;
        // A FrankCodeView shows one file, and that file replaces the report's own text file list
        // as the text source.
        if (view instanceof FrankCodeView) {
            FrankCodeView codeView = (FrankCodeView)view;
            editorFile = codeView.getFile();
        }
        List<File> txtFiles = (editorFile != null) ? Arrays.asList(editorFile) : report.getTextFiles();
        boolean hasTxtFiles = HCollectionUtils.isValid(txtFiles) && HFileUtils.exists(txtFiles.get(0));
        // Only the first text file is checked for existence. When it exists, the files are read
        // directly and HCodeEditor components are excluded from the component walk so the same
        // text is not indexed twice. HLS reports keep their editors even then.
        boolean isSkipCodeEditor = hasTxtFiles && (report.getReportType() != FrankReportType.HLS_REPORT);
        // Having no view, no container and no text files at all means there is nothing to index.
        if ((container == null) && (view == null) && !HCollectionUtils.isValid(txtFiles)) {
            return null;
        }
        List<Component> compsList = new ArrayList<>(100);
        Class excludeClazz = isSkipCodeEditor ? HCodeEditor.class : null;
        // The view takes precedence over the container as the root of the component walk.
        ComponentFinder.getAllDescendants((view != null) ? view : container, compsList, excludeClazz);
        // Gives up early only if the walk found no components and the first text file is missing
        // or absent.
        if (!HCollectionUtils.isValid(compsList) && !hasTxtFiles) {
            return null;
        }
        FrankTextModel model = new FrankTextModel();
        for (Component comp : compsList) {
            // Summary reports index only HPanel text; every other component type under them is
            // ignored.
            if (report.isSummary()) {
                if (comp instanceof HPanel) {
                    HPanel panel = (HPanel)comp;
                    List<String> lines = panel.getTextAsList();
                    if (HCollectionUtils.isValid(lines)) {
                        model.add(comp, lines);
                    }
                }
            } else {
                List<String> lines = null;
                // Navigable reports are indexed section by section. Each panel from
                // getAllSectionPanels is walked on its own, always excluding HCodeEditor, and each
                // component found is added to the model as its own source.
                if (comp instanceof ReportNavigationHolder) {
                    ReportNavigationHolder holder = (ReportNavigationHolder)comp;
                    NavigableReportTab reportTab = holder.getNavigableReportTab();
                    if (reportTab == null) {
                        continue;
                    }
                    List<ReportSectionPanel> selectablePanels = reportTab.getAllSectionPanels();
                    if (!HCollectionUtils.isValid(selectablePanels)) {
                        continue;
                    }
                    for (ReportSectionPanel sectionPanel : selectablePanels) {
                        List<Component> sectionCompsList = new ArrayList<>(80);
                        ComponentFinder.getAllDescendants(sectionPanel, sectionCompsList, HCodeEditor.class);
                        for (Component sectionComp : sectionCompsList) {
                            List<String> lines_ = getTextAsList(sectionComp, isSkipCodeEditor);
                            if (HCollectionUtils.isValid(lines_)) {
                                model.add(sectionComp, lines_);
                            }
                        }
                    }
                } else {
                    lines = getTextAsList(comp, isSkipCodeEditor);
                }
                // For a ReportNavigationHolder, lines is still null here, so the holder itself is
                // never added; only the components inside its sections were.
                if (HCollectionUtils.isValid(lines)) {
                    model.add(comp, lines);
                }
            }
        }
        if (HCollectionUtils.isValid(txtFiles)) {
            for (File txtFile : txtFiles) {
                // Each file is read up to MAX_FILE_SIZE_FOR_TEXT_MODEL, HTML tags are stripped,
                // and the text is trimmed and split into lines. A file that yields no valid text
                // is left out of the model.
                String txt = Strings.stripHtml(HFileUtils.readFileToStringIgnoreException(txtFile, FrankConstant.MAX_FILE_SIZE_FOR_TEXT_MODEL.intValue()));
                if (Strings.isValid(txt)) {
                    txt = txt.trim();
                    List<String> lines = Strings.getAllLinesAsList(txt, false, true);
                    if (HCollectionUtils.isValid(lines)) {
                        model.add(txtFile, lines);
                    }
                }
            }
        }
        // An empty model becomes null, so callers only need to test for null.
        return model.isValid() ? model : null;
    }

    /**
     * The holder version indexes only the holder's source files, read the same way as report text
     * files. It returns null when the holder lists no source files, but otherwise returns the
     * model even if it is empty.
     */
    public static FrankTextModel createTextModel(IFrankReportHolder reportHolder) {
        List<File> srcFiles = reportHolder.getSourceFiles();
        if (!HCollectionUtils.isValid(srcFiles)) {
            return null;
        }
        FrankTextModel model = new FrankTextModel();
        for (File srcFile : srcFiles) {
            String txt = Strings.stripHtml(HFileUtils.readFileToStringIgnoreException(srcFile, FrankConstant.MAX_FILE_SIZE_FOR_TEXT_MODEL.intValue()));
            if (Strings.isValid(txt)) {
                txt = txt.trim();
                List<String> lines = Strings.getAllLinesAsList(txt, false, true);
                if (HCollectionUtils.isValid(lines)) {
                    model.add(srcFile, lines);
                }
            }
        }
        return model;
    }

    /**
     * Copies the archived report file to disk and returns its canonical path. The path is the temp
     * directory created from the summary file, then a subdirectory named by
     * HFileUtils.generateHashCodeFromFile for the report file, then the file's own name.
     */
    public static String createTmpFilePath(FrankReport report) {
        File tmpSummaryDir = FrankUtils.createTmpDirectoryFromFile(report.getSummaryFile().getFile());
        File tmpReportDir = new File(tmpSummaryDir, HFileUtils.generateHashCodeFromFile(report.getFile()));
        File tmpFile = new File(tmpReportDir, report.getFile().getName());
        // Each call copies the stream again, and copyInputStreamToFile overwrites any earlier copy
        // at the same path.
        try (InputStream inputStream = report.getArchiveStream(report.getFile())) {
            if (inputStream != null) {
                FileUtils.copyInputStreamToFile(inputStream, tmpFile);
            }
        } catch (IOException ex) {
            // The path is returned in every case, including a null stream or a copy error, so
            // receiving a path does not prove the file exists.
            return HFileUtils.getCanonicalPath(tmpFile);
        }
        return HFileUtils.getCanonicalPath(tmpFile);
    }

    /**
     * Extracts an archived directory through the summary that owns the archive. That is the parent
     * summary's build summary when the summary file has a parent, the run summary for run
     * summaries, and otherwise the target's build summary. Returns false for reports that are not
     * archived or have no target.
     */
    public static boolean extractDirectory(FrankReport report, File archivePath, File destination) {
        if (!report.isArchive() || (report.getFrankTarget() == null)) {
            return false;
        }
        if (report.getSummaryFile().hasParent()) {
            return report.getSummaryFile().getParent().getFrankTarget().getBuildSummary().extractDirectory(archivePath.toPath(), destination.toPath());
        }
        if (report.getSummaryFile().isRunSummary()) {
            return report.getFrankTarget().getRunSummary().extractDirectory(archivePath.toPath(), destination.toPath());
        }
        return report.getFrankTarget().getBuildSummary().extractDirectory(archivePath.toPath(), destination.toPath());
    }

    /**
     * Returns null whenever getPath gives no valid path, including when the report is null.
     */
    public static File getFile(FrankReport report) {
        String path = getPath(report);
        return Strings.isValid(path) ? new File(path) : null;
    }

    /**
     * For an archived report, each call extracts a fresh temp copy through createTmpFilePath, so
     * repeated calls repeat the copy.
     */
    public static String getPath(FrankReport report) {
        if (report == null) {
            return null;
        }
        return report.isArchive() ? createTmpFilePath(report) : report.getPath();
    }

    /**
     * An invalid search string, or a report with no text model, gives an empty list instead of
     * starting a scan.
     */
    public static List<FrankTextItem> findMatches(FrankReport report, String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex) {
        if (!Strings.isValid(searchFor) || (report.getTextModel() == null)) {
            return new ArrayList<>();
        }
        return findMatches(report.getTextModel(), searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }

    /**
     * Groups matching lines by source. Each model item with at least one matching line yields one
     * result item that carries only those lines. The MAX_NUMBER_GLOBAL_SEARCH_MATCHES_PER_REPORT
     * cap is applied to each item's matched lines separately, and a null model gives an empty
     * list.
     */
    public static List<FrankTextItem> findMatches(FrankTextModel textModel, String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex) {
        if (textModel == null) {
            return new ArrayList<>();
        }
        List<FrankTextItem> matchingItemsList = new ArrayList<>();
        for (FrankTextItem item : textModel.getItems()) {
            for (String line : item.m_linesList) {
                if (!Strings.contains(line, searchFor, isMatchCase, isMatchWords, isMatchRegex)) {
                    continue;
                }
                // An existing result for this source is reused so later matching lines are
                // appended to it; a new result is created only for the first match of the item.
                FrankTextItem matchingItem = FrankTextItem.findItem(matchingItemsList, item);
                if (matchingItem == null) {
                    matchingItem = new FrankTextItem(item.getSource(), line);
                    matchingItemsList.add(matchingItem);
                } else {
                    matchingItem.addLine(line);
                }
                // With a cap of 50, the 50th matching line brings the size to 50, which exceeds
                // 49. The rest of this item's lines are then skipped and the scan moves on to the
                // next item.
                if (matchingItem.getLinesList().size() > (FrankConstant.MAX_NUMBER_GLOBAL_SEARCH_MATCHES_PER_REPORT.intValue() - 1)) {
                    break;
                }
            }
        }
        return matchingItemsList;
    }

    /**
     * A searchable holder is cast to IFrankTextModel, so every holder reporting isSearchable must
     * implement that interface or this throws ClassCastException.
     */
    public static List<FrankTextItem> findMatches(IFrankReportHolder holder, String searchFor, boolean isMatchCase, boolean isMatchWords, boolean isMatchRegex) {
        if (!Strings.isValid(searchFor) || !holder.isSearchable()) {
            return new ArrayList<>();
        }
        IFrankTextModel comp = (IFrankTextModel)holder;
        return findMatches(comp.getTextModel(), searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }

    /**
     * The open and close notifications are HEvent objects that carry the source and report and are
     * dispatched through FrankUtils.fireEvent. The two differ only in the integer code passed to
     * HEvent.
     */
    public static void fireCloseEvent(Object source, FrankReport report) {
        HEvent event = new HEvent(521, source, report);
        FrankUtils.fireEvent(event);
    }

    public static void fireOpenEvent(Object source, FrankReport report) {
        HEvent event = new HEvent(520, source, report);
        FrankUtils.fireEvent(event);
    }

    /**
     * Unlike the open and close events, this one goes straight to the PlanAhead shared instance
     * rather than through FrankUtils.fireEvent.
     */
    public static void fireIsAutoReloadingEvent(Object source, FrankReport report) {
        HEvent event = new HEvent(543, source, report);
        PlanAhead.sharedInstance().fireEvent(event);
    }

    /**
     * Picks the archive owner. A summary file with a parent reads from the parent's build summary.
     * Run and AIE run summaries read from the target's run summary when one exists. Anything else,
     * including a run summary whose run summary object is null, falls back to the target's build
     * summary. Returns null for reports that are not archived or have no target, and the caller
     * must close the returned stream.
     */
    public static InputStream getArchiveStream(FrankReport report, File file) {
        if (!report.isArchive() || (report.getFrankTarget() == null)) {
            return null;
        }
        if (report.getSummaryFile().hasParent()) {
            return report.getSummaryFile().getParent().getFrankTarget().getBuildSummary().getArchiveStream(file.toPath());
        }
        if (report.getSummaryFile().isRunSummary() || report.getSummaryFile().isAieRunSummary()) {
            if (report.getFrankTarget().getRunSummary() != null) {
                return report.getFrankTarget().getRunSummary().getArchiveStream(file.toPath());
            }
        }
        return report.getFrankTarget().getBuildSummary().getArchiveStream(file.toPath());
    }

    /**
     * Copies one archived file into the report's temp directory under its plain file name,
     * replacing any earlier copy. Two archive entries with the same name in different folders
     * therefore map to the same temp file. Returns null when there is no stream or the copy
     * throws, and try-with-resources closes the stream in both cases.
     */
    public static File copyArchiveFileToTmpFile(FrankReport report, File file) {
        try (InputStream inputStream = getArchiveStream(report, file)) {
            if (inputStream != null) {
                File tmpFile = new File(report.getTmpDir(), file.getName());
                Files.copy(inputStream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return tmpFile;
            }
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * Does the same copy as the method above but reads straight from the given run summary instead
     * of routing through getArchiveStream. Null arguments are rejected up front.
     */
    public static File copyArchiveFileToTmpFile(RunSummary runSummary, FrankReport report, File file) {
        if (runSummary == null || report == null || file == null) {
            return null;
        }
        try (InputStream inputStream = runSummary.getArchiveStream(file.toPath())) {
            if (inputStream != null) {
                File tmpFile = new File(report.getTmpDir(), file.getName());
                Files.copy(inputStream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return tmpFile;
            }
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * Files that fail to copy are dropped, so the result can be shorter than the input and its
     * positions need not line up with the input list.
     */
    public static List<File> copyArchiveFilesToTmpFiles(FrankReport report, List<File> files) {
        List<File> tmpFiles = new ArrayList<>();
        for (File file : files) {
            File tmpFile = copyArchiveFileToTmpFile(report, file);
            if (tmpFile != null) {
                tmpFiles.add(tmpFile);
            }
        }
        return tmpFiles;
    }

    /**
     * Covers every report held by the three databases, whether or not it is shown, summary reports
     * included.
     */
    public static List<FrankReport> getAllReports() {
        return getAvailableReports(true);
    }

    /**
     * Filters on isWaveform and then casts, so any report whose isWaveform returns true must be a
     * FrankWaveformReport.
     */
    public static List<FrankWaveformReport> getAllWaveformReports() {
        List<FrankReport> reports = getAllReports();
        if (!HCollectionUtils.isValid(reports)) {
            return new ArrayList<>();
        }
        List<FrankWaveformReport> waveformReports = new ArrayList<>();
        for (FrankReport report : reports) {
            if (report.isWaveform()) {
                waveformReports.add((FrankWaveformReport)report);
            }
        }
        return waveformReports;
    }

    /**
     * Only run and AIE run targets that are not archives save preferences, and nothing is written
     * when the target has no waveform reports. Each waveform report that has saved preferences
     * contributes them under its report type string.
     */
    public static void saveWaveformPrefs(FrankTarget target) {
        if (!(target instanceof RunSummarySelectable) && !(target instanceof AieRunSummarySelectable)) {
            return;
        }

        if (target.isArchive()) {
            return;
        }

        List<FrankWaveformReport> waveformReports = getWaveformReports(target);
        if (waveformReports.isEmpty()) {
            return;
        }

        MultiWaveformPrefs multiWaveformPrefs = new MultiWaveformPrefs();
        for (FrankWaveformReport waveformReport : waveformReports) {
            WaveformPrefs prefs = waveformReport.getSavedWaveformPrefs();
            if (prefs != null) {
                multiWaveformPrefs.addWaveformPrefs(waveformReport.getReportType().toString(), prefs);
            }
        }

        // Without an explicit prefs file, the path defaults to waveform_prefs.json in the summary
        // file's directory; for example, summary /runs/a/summary.json gives
        // /runs/a/waveform_prefs.json. addWaveformPrefsFile is called only after saveToDisk
        // reports success.
        if (target instanceof RunSummarySelectable) {
            RunSummarySelectable runSummarySelectable = (RunSummarySelectable)target;
            File waveformPrefsFile = runSummarySelectable.getWaveformPrefsFile();

            if (waveformPrefsFile == null) {
                SummaryFile summaryFile = runSummarySelectable.getSummaryFile();
                if (summaryFile == null) {
                    return;
                }
                String summaryDirectory = new File(summaryFile.getPath()).getParent();
                waveformPrefsFile = new File(summaryDirectory + File.separator + "waveform_prefs.json");
            }

            if (multiWaveformPrefs.saveToDisk(waveformPrefsFile)) {
                runSummarySelectable.addWaveformPrefsFile();
            }
        } else {
            // The guard at the top leaves only AIE run targets in this branch, so the cast cannot
            // fail. The same steps are repeated against AieRunSummarySelectable.
            AieRunSummarySelectable aieRunSummarySelectable = (AieRunSummarySelectable) target;
            File waveformPrefsFile = aieRunSummarySelectable.getWaveformPrefsFile();

            if (waveformPrefsFile == null) {
                SummaryFile summaryFile = aieRunSummarySelectable.getSummaryFile();
                if (summaryFile == null) {
                    return;
                }
                String summaryDirectory = new File(summaryFile.getPath()).getParent();
                waveformPrefsFile = new File(summaryDirectory + File.separator + "waveform_prefs.json");
            }

            if (multiWaveformPrefs.saveToDisk(waveformPrefsFile)) {
                aieRunSummarySelectable.addWaveformPrefsFile();
            }
        }
    }

    /**
     * Checks only that the summary file's parent directory exists and is writable; a prefs file
     * the target names elsewhere is not considered.
     */
    public static boolean canWriteWaveformPrefs(FrankTarget target) {
        SummaryFile summaryFile = target.getSummaryFile();
        if (summaryFile == null) {
            return false;
        }
        File directory = new File(summaryFile.getPath()).getParentFile();
        return directory != null && directory.canWrite();
    }

    public static boolean isTargetValid(FrankTarget target) {
        return target != null && target.getSummaryFile() != null;
    }

    /**
     * A waveform report counts as open when it currently has a waveform report container.
     */
    public static List<FrankWaveformReport> getAllOpenWaveformReports() {
        List<FrankWaveformReport> waveformReports = getAllWaveformReports();
        if (!HCollectionUtils.isValid(waveformReports)) {
            return new ArrayList<>();
        }
        List<FrankWaveformReport> openWaveformReports = new ArrayList<>();
        for (FrankWaveformReport report : waveformReports) {
            if (report.getWaveformReportContainer() != null) {
                openWaveformReports.add(report);
            }
        }
        return openWaveformReports;
    }

    /**
     * Unlike getAllWaveformReports, this looks only at the target's own reports and selects them
     * by instanceof rather than isWaveform.
     */
    public static List<FrankWaveformReport> getWaveformReports(FrankTarget target) {
        List<FrankWaveformReport> waveformReports = new ArrayList<>();
       for (FrankReport report : target.getReports()) {
            if (report instanceof FrankWaveformReport) {
                waveformReports.add((FrankWaveformReport)report);
            }
        }
       return waveformReports;
    }

    /**
     * Any holder that is not a SummaryFile is cast to XclBin, so any other holder type throws
     * ClassCastException.
     */
    public static List<FrankReport> getAllReports(IFrankReportHolder holder) {
        return (holder instanceof SummaryFile) ? getAvailableReports((SummaryFile)holder, true) : getAvailableReports((XclBin)holder, true);
    }

    /**
     * Concatenates the per-holder lists in holder order; a report returned for two holders appears
     * twice.
     */
    public static List<FrankReport> getAllReports(List<IFrankReportHolder> holdersList) {
        ArrayList<FrankReport> allReportsList = new ArrayList<>();
        for (IFrankReportHolder holder : holdersList) {
            List<FrankReport> reportsList = FrankReportUtils.getAllReports(holder);
            if (!HCollectionUtils.isValid(reportsList)) continue;
            allReportsList.addAll(reportsList);
        }
        return allReportsList;
    }

    /**
     * Combines reports from the summary-file, xclbin and report databases, in that order, and then
     * drops summary reports if asked.
     */
    public static List<FrankReport> getAvailableReports(boolean isIncludeSummaryReports) {
        List<FrankReport> reports = FrankUtils.getSummaryFileDatabase().getReports();
        reports.addAll(FrankUtils.getXclBinDatabase().getReports());
        reports.addAll(FrankUtils.getReportDatabase().getReports());
        if (!isIncludeSummaryReports) {
            reports = FrankReportUtils.stripSummaryReports(reports);
        }
        return reports;
    }

    public static List<FrankReport> getAvailableReports(SummaryFile summaryFile, boolean isIncludeSummaryReports) {
        List<FrankReport> reports = summaryFile.getReports();
        return isIncludeSummaryReports ? reports : FrankReportUtils.stripSummaryReports(reports);
    }

    public static List<FrankReport> getAvailableReports(XclBin xclBin, boolean isIncludeSummaryReports) {
        List<FrankReport> reports = FrankUtils.getXclBinDatabase().getReports(xclBin);
        return isIncludeSummaryReports ? reports : FrankReportUtils.stripSummaryReports(reports);
    }

    /**
     * Counts views across all workspaces, so a report shown in two views is counted twice.
     */
    public static int getNumOpenReports(boolean isIncludeSummaryReports) {
        return getOpenReports(isIncludeSummaryReports).size();
    }

    public static int getNumOpenReportHolders() {
        return getOpenReportHolders().size();
    }

    /**
     * Every summary file and xclbin loaded into the databases counts as an open holder.
     */
    public static List<IFrankReportHolder> getOpenReportHolders() {
        List<IFrankReportHolder> reportHolders = new ArrayList<>();
        reportHolders.addAll(FrankUtils.getSummaryFileDatabase().getSummaryFiles());
        reportHolders.addAll(FrankUtils.getXclBinDatabase().getXclBins());
        return reportHolders;
    }

    /**
     * Only operation trace and log reports are checked.
     */
    public static boolean hasOpenJavaFxReports() {
        return hasOpenReportsOfTypes(FrankReportType.OPERATION_TRACE_REPORT, FrankReportType.LOG_REPORT);
    }

    public static boolean hasOpenReports(boolean isIncludeSummaryReports) {
        return getNumOpenReports(isIncludeSummaryReports) > 0;
    }

    public static boolean hasOpenReportsOfType(FrankReportType reportType) {
        return HCollectionUtils.isValid(getOpenReportsOfType(reportType));
    }

    public static boolean hasOpenReportsOfTypes(FrankReportType... reportTypes) {
        return HCollectionUtils.isValid(getOpenReportsOfTypes(reportTypes));
    }

    /**
     * Returns true as soon as any path passes isReportFile; a list rejected by
     * HCollectionUtils.isValid gives false.
     */
    public static boolean hasReportFiles(List<String> files) {
        if (!HCollectionUtils.isValid(files)) {
            return false;
        }
        for (String file : files) {
            if (isReportFile(file)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any path is an xclbin or a valid summary file.
     */
    public static boolean hasReportHolderFiles(List<String> files) {
        if (!HCollectionUtils.isValid(files)) {
            return false;
        }
        for (String file : files) {
            if (isReportHolder(file)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReportFile(File file) {
        return (file != null) && HFileView.isFrankReportFile(file);
    }

    public static boolean isReportFile(String file) {
        return Strings.isValid(file) && FrankReportUtils.isReportFile(new File(file));
    }

    public static boolean isReportHolder(String file) {
        if (!Strings.isValid(file)) {
            return false;
        }
        return HFileView.isFrankXclBinFile(file) || SummaryFile.isValidSummaryFile(new File(file));
    }

    public static ImageIcon getIcon(FrankReport report) {
        return getIcon(report, report.getReportHolder());
    }

    /**
     * For global search, the blank dummy icon that getIcon returns for reports without a view
     * becomes null, so callers can skip drawing it.
     */
    public static ImageIcon getIcon(FrankReport report, boolean isForGlobalSearch) {
        if (report == null) {
            return null;
        }
        if (!isForGlobalSearch) {
            return getIcon(report, report.getReportHolder());
        }
        ImageIcon icon = getIcon(report, report.getReportHolder());
        if (icon instanceof HDummyIcon) {
            return null;
        }
        return icon;
    }

    /**
     * A report without a view gets a large dummy icon. An open report gets the focused icon when
     * its holder's workspace is the active one and the plain open icon otherwise. A stale report
     * that will not auto-reload gets the matching stale icon instead, and a report with no holder
     * is always treated as inactive.
     */
    public static ImageIcon getIcon(FrankReport report, IFrankReportHolder reportHolder) {
        if (report == null) {
            return null;
        }

        boolean isActive = reportHolder != null && FrankUtils.getActiveWorkspace() != null && FrankUtils.getActiveWorkspace().equals(FrankUtils.getReportHolderWorkspace(reportHolder));
        ImageIcon icon = HIcon.getDummyIcon(HIcon.getLargeSize());
        if (report.hasView()) {
            if (isActive) {
                if (report.isStale() && !report.shouldAutoReload()) {
                    icon = HIcon.FRANK_STALE_MINI.getLargeIcon();
                } else {
                    icon = HIcon.FRANK_OPEN_REPORT_FOCUSED.getLargeIcon();
                }
            } else {
                if (report.isStale() && !report.shouldAutoReload()) {
                    icon = HIcon.FRANK_STALE_DISABLED_MINI.getLargeIcon();
                } else {
                    icon = HIcon.FRANK_OPEN_REPORT.getLargeIcon();
                }
            }
        }
        return icon;
    }

    /**
     * Collects the report behind each report view in every workspace, skipping summary reports
     * when isIncludeSummaryReports is false.
     */
    public static List<FrankReport> getOpenReports(boolean isIncludeSummaryReports) {
        List<FrankReport> reports = new ArrayList<>();
        List<FrankWorkspace> workspaces = FrankUtils.getAllWorkspaces();
        if (!HCollectionUtils.isValid(workspaces)) {
            return reports;
        }
        for (FrankWorkspace ws : workspaces) {
            List<IFrankReportView> reportViews = getReportViews(ws);
            if (!HCollectionUtils.isValid(reportViews)) {
                continue;
            }
            for (IFrankReportView view : reportViews) {
                FrankReport report = view.getReport();
                if (!isIncludeSummaryReports && report.isSummary()) {
                    continue;
                }
                reports.add(report);
            }
        }
        return reports;
    }

    public static List<FrankReport> getOpenReportsOfType(FrankReportType reportType) {
        List<FrankReport> allReports =  getOpenReports(true);
        List<FrankReport> reports = new ArrayList<>();
        if (!HCollectionUtils.isValid(allReports)) {
            return reports;
        }
        for (FrankReport report : allReports) {
            if (report.getReportType() == reportType) {
                reports.add(report);
            }
        }
        return reports;
    }

    public static List<FrankReport> getOpenReportsOfTypes(FrankReportType... reportTypes) {
        List<FrankReport> allReports =  getOpenReports(true);
        List<FrankReport> reports = new ArrayList<>();
        if (!HCollectionUtils.isValid(allReports)) {
            return reports;
        }
        for (FrankReport report : allReports) {
            for (FrankReportType type : reportTypes) {
                if (report.getReportType() == type) {
                    reports.add(report);
                }
            }
        }
        return reports;
    }

    /**
     * Searches the main Frank workspace first and then each holder workspace, returning the first
     * view whose report equals the given one.
     */
    public static IFrankReportView getReportView(FrankReport report) {
        IFrankReportView view = getReportView(FrankUtils.getFrankWorkspace(), report);
        if (view != null) {
            return view;
        }
        Collection<FrankReportHolderWorkspace> workspaceHolders = FrankUtils.getAllHolderWorkspaces();
        for (FrankReportHolderWorkspace holderWorkspace : workspaceHolders) {
            view = getReportView(holderWorkspace, report);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Only views of the report's own view type are examined, and they are matched with equals.
     */
    public static IFrankReportView getReportView(FrankWorkspace workspace, FrankReport report) {
        Collection<IFrankReportView> allViews = getReportViews(workspace, report.getViewType());
        if (!HCollectionUtils.isValid(allViews)) {
            return null;
        }
        for (IFrankReportView view : allViews) {
            if (view.getReport().equals(report)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Keeps only the workspace views that implement IFrankReportView.
     */
    public static List<IFrankReportView> getReportViews(BaseWorkspace workspace) {
        List<IFrankReportView> frankViews = new ArrayList<>();
        Collection<HInternalFrame> views = workspace.getAllViews();
        if (!HCollectionUtils.isValid(views)) {
            return frankViews;
        }
        for (HInternalFrame hif : views) {
            if (hif instanceof IFrankReportView) {
                frankViews.add((IFrankReportView)hif);
            }
        }
        return frankViews;
    }

    /**
     * A null workspace, or one with no views of the type, yields an empty collection rather than
     * null.
     */
    public static Collection<IFrankReportView> getReportViews(BaseWorkspace workspace, View viewType) {
        Collection<IFrankReportView> frankViews = new ArrayList<>();
        if (workspace == null) {
            return frankViews;
        }
        Collection<HInternalFrame> views = workspace.getAllViewsOfType(viewType);
        if (!HCollectionUtils.isValid(views)) {
            return frankViews;
        }
        for (HInternalFrame hif : views) {
            if (hif instanceof IFrankReportView) {
                frankViews.add((IFrankReportView)hif);
            }
        }
        return frankViews;
    }

    /**
     * The cast assumes that a report under a run summary has a RunSummarySelectable target. A
     * report with no summary file, or with a summary that is not a run summary, gives null.
     */
    public static RunSummarySelectable getRunSummarySelectable(FrankReport report) {
        SummaryFile summaryFile = report.getSummaryFile();
        return (summaryFile != null) && summaryFile.isRunSummary() ? (RunSummarySelectable)report.getFrankTarget() : null;
    }

    /**
     * Only reports without a holder get a suffix: the file name in parentheses, grayed when HTML
     * is requested, for example " (kernel.rpt)". All other reports get an empty string.
     */
    public static String getTabTitleDescription(FrankReport report, boolean includeHTML) {
        IFrankReportHolder reportHolder = report.getReportHolder();
        String summary = "";
        if ((reportHolder == null) && (report.getFile() != null)) {
            String value = " (" + report.getFile().getName() + ")";
            summary = includeHTML ? HtmlUtils.convertToGray(value) : value;
        }
        return summary;
    }

    /**
     * Extracts searchable lines from one component according to its type; the first type that
     * matches decides, and null means the component contributes no text. With isSkipCodeEditor
     * set, code editors, HtmlFxViewer and HEditorPane are ignored because their text comes from
     * the report's files instead.
     */
    public static List<String> getTextAsList(Component comp, boolean isSkipCodeEditor) {
        if (!isSkipCodeEditor && (comp instanceof HCodeEditor)) {
            HCodeEditor editor = (HCodeEditor)comp;
            List<String> linesList = editor.getTextAsList();
            List<String> filteredLinesList = new ArrayList<>(linesList.size());
            // Editor lines are trimmed, blank ones dropped, and each one passed through lineScrub,
            // which can leave it empty and drop it too.
            for (String line : linesList) {
                line = line.trim();
                if (!Strings.isValid(line)) {
                    continue;
                }
                line = FrankReportUtils.lineScrub(line);
                if (!Strings.isValid(line)) {
                    continue;
                }
                filteredLinesList.add(line);
            }
            return filteredLinesList;
        }
        if (!isSkipCodeEditor && comp instanceof HtmlFxViewer) {
            HtmlFxViewer viewer = (HtmlFxViewer)comp;
            return viewer.getTextAsList();
        }
        // A label counts only when it has text and SwingUtils finds grid-bag siblings for it; any
        // other label returns an empty list instead of null.
        if (comp instanceof HLabel) {
            HLabel label = (HLabel)comp;
            if (Strings.isValid(label.getText()) && HCollectionUtils.isValid(SwingUtils.getAllGridBagSiblings(label))) {
                return label.getTextAsList(true);
            }
            return Collections.emptyList();
        }
        if (comp instanceof HHyperlinkLabel) {
            HHyperlinkLabel hyperlinkLabel = (HHyperlinkLabel)comp;
            return hyperlinkLabel.getTextAsList();
        }
        if (comp instanceof HHyperLinkButton) {
            HHyperLinkButton btn = (HHyperLinkButton)comp;
            return btn.getTextAsList();
        }
        if (comp instanceof HStyledLabel) {
            HStyledLabel styledLabel = (HStyledLabel)comp;
            if (Strings.isValid(styledLabel.getText()) && HCollectionUtils.isValid(SwingUtils.getAllGridBagSiblings(styledLabel))) {
            
                return styledLabel.getTextAsList(true);
            }
            return Collections.emptyList();
        }        
        // Text fields and editor panes contribute only while they are showing; a component that is
        // not showing, such as one in an unselected tab, returns null.
        if (comp instanceof HTextField) {
            HTextField field = (HTextField)comp;
            return field.isShowing() ? field.getTextAsList() : null;
        }
        if (!isSkipCodeEditor && comp instanceof HEditorPane) {
            HEditorPane editorPane = (HEditorPane)comp;
            return editorPane.isShowing() ? editorPane.getTextAsList() : null;
        }
        // Tree tables, tables and trees supply their own text rendering, without the filtering
        // that code editor lines get.
        if (comp instanceof HTreeTable) {
            HTreeTable treeTable = (HTreeTable)comp;
            return treeTable.getTextAsList();
        }
        if (comp instanceof HTable) {
            HTable table = (HTable)comp;
            return table.getTextAsList();
        }
        if (comp instanceof HTree) {
            HTree tree = (HTree)comp;
            return tree.getTextAsList();
        }
        return null;
    }

    public static boolean isSummaryReport(FrankReport report) {
        return report.getReportType().isSummary();
    }

    /**
     * Trims the line, collapses repeated spaces and strips non-alphanumeric characters from both
     * ends; for example, "  -- Total  LUTs: " becomes "Total LUTs". A blank input is returned
     * trimmed, with no further steps.
     */
    public static String lineScrub(String line) {
        line = line.trim();
        if (!Strings.isValid(line)) {
            return line;
        }
        line = Strings.removeDuplicateSpaces(line);
        line = Strings.stripAllNonAlphaNumericFromBeginningAndEnd(line);
        return line;
    }

    /**
     * Validation messages go to the shared HMessageReporter, and a report that fails validation is
     * neither opened nor registered. Registration in the report database happens only after open
     * has run, and only when isUpdateDatabase is set.
     */
    public static void open(FrankReport report, boolean isUpdateDatabase) {
        if (report == null)
        {
            return;
        }

        if (FrankUtils.isTestMode()) {
            FrankAutonomousTestHandler.out("Opening: " + report);
        }
        if (!report.validate(HMessageReporter.getInstance())) {
            return;
        }

        report.open();
        if (isUpdateDatabase) {
            FrankUtils.getReportDatabase().addReport(report);
        }
    }

    /**
     * Rejects files that are not Frank report files and empty CSVs, detects the type by content
     * and then by name, refuses protobuf files that would otherwise open as text, and then opens
     * and registers the report. A profile summary CSV also opens a RunGuidanceReport on the same
     * file.
     */
    public static FrankReport openFile(File file, HMessageReporter msgReporterer) {
        if (!HFileView.isFrankReportFile(file)) {
            return null;
        }

        if (HFileView.isCSVFile(file) && HFileUtils.isEmpty(file)) {
            return null;
        }

        FrankReport report = FrankReportUtils.createFromFile(file);
        if (report == null) {
            report = FrankReportUtils.createFromFileName(file);
        }

        if (report == null) {
            return null;
        }
        // A binary protobuf file would otherwise be opened as a text file.
        if (report.getReportType().equals(FrankReportType.TEXT_FILE) &&
            HFileView.isProtobufFile(file))
        {
            // don't load the file
            return null;
        }

        open(report, true);
        // The guidance report is built from the same CSV and is also registered in the database.
        if ((report.getReportType() == FrankReportType.PROFILE_SUMMARY_REPORT) && HFileView.isCSVFile(file)) {
            FrankReportUtils.open(new RunGuidanceReport(file), true);
        }
        return report;
    }

    public static FrankReport openFile(String file, HMessageReporter msgReporterer) {
        if (!Strings.isValid(file)) {
            return null;
        }
        return openFile(new File(file), msgReporterer);
    }

    /**
     * When a long task is already running, the reports are opened directly on the current thread
     * and no progress dialog is started; the callback is not invoked on that path.
     */
    public static void openInLongTask(List<FrankReport> reports, String taskTitle, String taskMsg, boolean isPreserveActiveView, HCallBackInterface callBackClass) {
        if (HSystem.isLongTaskRunning()) {
            FrankReportUtils.openReports(reports, isPreserveActiveView);
            return;
        }
        FrankOpenReportsTask task = new FrankOpenReportsTask(reports, taskTitle, taskMsg, isPreserveActiveView, callBackClass);
        ProgressDialog dlg = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);
        dlg.startLongTask();
    }

    /**
     * Summary reports are skipped, and the others are opened without registering them in the
     * database. getActiveWorkspace must not be null here, because it is dereferenced without a
     * check.
     */
    public static void openReports(List<FrankReport> reports, boolean isPreserveActiveView) {
        if (!HCollectionUtils.isValid(reports)) {
            return;
        }
        final HInternalFrame activeView = FrankUtils.getActiveWorkspace().getActiveView();
        for (FrankReport report : reports) {
            if (FrankReportUtils.isSummaryReport(report)) {
                continue;
            }
            open(report, false);
        }
        if (!isPreserveActiveView) {
            return;
        }
        // The active view was captured before opening and is reactivated by a 500 ms timer, after
        // the newly opened views have appeared. When no view was active, the first view is
        // activated instead.
        new HSwingTimer(500, true, false, "Activate View Timer") {
            @Override
            public void timerActionPerformed() {
                if (activeView == null) {
                    FrankUtils.activateFirstView();
                } else {
                    FrankUtils.activateView(activeView);
                }
            }
        };
    }

    /**
     * Suppressed for incognito or cancelled reports and while several report holders are being
     * opened; a null report is suppressed only in that last case. For generated reports, the
     * command output becomes the message detail, or an empty string when there is no command.
     */
    public static void reportGenerationError(FrankReport report, String reportName) {
        if (report != null && (report.isIncognitoMode() || report.isCancelTask()) || FrankUtils.isOpeningMultipleReportHolders()) {
            return;
        }
        String errMsg = String.format("Unable to open '%s' report because report generation failed.", reportName);
        HMessageReporter rep = new HMessageReporter(errMsg);
        if (report instanceof IFrankReportGenerated) {
            String msg = (((IFrankReportGenerated)report).getCommand() != null) ? ((IFrankReportGenerated)report).getCommand().getOutput() : "";
            rep.addMessage((File)null, String.format("%s Report Generation", reportName), msg, MsgType.error);
        }
    }

    /**
     * Uses the same suppression rules as reportGenerationError. Each warning is added as its own
     * message, as a critical warning when its text contains CRITICAL WARNING, and all are shown
     * once at the end. Nothing is shown for reports that are not IFrankReportGenerated or when the
     * list is empty.
     */
    public static void reportGenerationWarnings(FrankReport report, String reportName, ArrayList<String> warnings) {
        if (report != null && (report.isIncognitoMode() || report.isCancelTask()) || FrankUtils.isOpeningMultipleReportHolders()) {
            return;
        }
        HMessageReporter rep = new HMessageReporter(false);
        if (report instanceof IFrankReportGenerated) {
            if (warnings.size() > 0) {
                for (String msg : warnings) {
                    rep.addMessage((File)null, String.format("%s Report Generation", reportName), msg, (msg.contains("CRITICAL WARNING") ? MsgType.critical_warning : MsgType.warning));
                }
                rep.showMessages();
            }
        }
    }

    /**
     * Only incognito mode suppresses this. The message is added at info level to the caller's
     * reporter, and the caller decides when to show it.
     */
    public static void reportMissingVpAnalyzeError(FrankReport report, HMessageReporter reporter, String reportName) {
        if (report != null && report.isIncognitoMode()) {
            return;
        }
        String msg = String.format("Unable to open '%s' report because '%s' does not exist.", reportName, FrankConstant.VP_ANALYZE_PATH);
        reporter.addMessage((File)null, "Open Report", msg, MsgType.info);
    }

    /**
     * Returns false when the report has no open view; otherwise each text is searched in that
     * view.
     */
    public static boolean selectText(FrankReport report, String... textArray) {
        IFrankReportView view = FrankReportUtils.getReportView(report);
        if (view == null) {
            return false;
        }
        return FrankReportUtils._selectText(view, textArray);
    }

    /**
     * The text is trimmed first, so a whitespace-only string returns false before any search;
     * text_ must not be null.
     */
    public static boolean selectText(FrankReport report, String text_) {
        IFrankReportView view = FrankReportUtils.getReportView(report);
        if (view == null) {
            return false;
        }
        String txt = text_.trim();
        if (!Strings.isValid(txt)) {
            return false;
        }
        return FrankReportUtils._selectText(view, HCollectionUtils.toStringArray(txt));
    }

    public static boolean selectText(IFrankReportHolder holder, String... textArray) {
        new ArrayList<>(80);
        return false;
    }

    public static boolean selectText(IFrankReportHolder holder, String txt) {
        List<File> srcFiles = holder.getSourceFiles();
        if (!HCollectionUtils.isValid(srcFiles)) {
            return false;
        }
        return false;
    }

    /**
     * For each text, every table under the view is searched for matching rows. If no table
     * matches, trees are searched for a node whose path string equals the text, and then code
     * editors are searched, even when a tree node has already matched. Returns true if any text
     * was found anywhere.
     */
    private static boolean _selectText(IFrankReportView view, String... textArray) {
        if (!HCollectionUtils.isValid(textArray)) {
            return false;
        }
        boolean isClearSelection = true;
        boolean isFound = false;
        // Tables are searched first; trees and code editors only if no table matched.
        for (String txt : textArray) {
            txt = (txt != null) ? txt.trim() : null;
            if (!Strings.isValid(txt)) continue;
            ArrayList<Component> compsList = new ArrayList<Component>(80);
            // Collects the view's JTable descendants; a JTable that is neither HTable nor
            // HTreeTable is skipped.
            ComponentFinder.getAllDescendantsOfTypeForFrank((HInternalFrame)view, JTable.class, compsList);
            for (int componentIndex = 0; componentIndex < compsList.size(); componentIndex++) {
                Component commonTable = compsList.get(componentIndex);
                if (commonTable instanceof HTable) {
                    HTable table = (HTable)commonTable;
                    commonTable = table;
                } else if (commonTable instanceof HTreeTable) {
                    HTreeTable treeTable = (HTreeTable)commonTable;
                    commonTable = treeTable;
                } else {
                    continue;
                }
                // The first table with a match ends the table search for this text. Clearing is
                // then turned off, so later texts add their rows to the existing selection.
                if (!FrankReportUtils._selectTable((ICommonTable)commonTable, txt, isClearSelection)) continue;
                isFound = true;
                isClearSelection = false;
                break;
            }
            if (isFound) continue;
            compsList.clear();
            // After a miss in the tables the clear flag is reset, so the first tree, or failing
            // that the first code editor, clears its selection before being searched.
            isClearSelection = true;
            ComponentFinder.getAllDescendantsOfTypeForFrank((HInternalFrame)view, HTree.class, compsList);
            for (int componentIndex = 0; componentIndex < compsList.size(); componentIndex++) {
                Component comp = compsList.get(componentIndex);
                if (!(comp instanceof HTree)) continue;
                HTree tree = (HTree)comp;
                if (isClearSelection) {
                    tree.clearSelection();
                    isClearSelection = false;
                }
                // Tree nodes are compared by exact equality with their trimmed path text joined by
                // " > ", for example "Kernel > Port", whereas table rows are matched by
                // HTableUtils.
                List<Pair<String, TreePath>> treeValueList = HTreeUtils.getAllValuesAsStringAndTreePath((HTree)tree, " > ");
                for (int idx = 0; idx < treeValueList.size(); idx++) {
                    Pair<String, TreePath> val = treeValueList.get(idx);
                    String valueText = val.getFirst().trim();
                    if (!valueText.equals(txt)) continue;
                    HTreeUtils.setSelectionPath(tree, (TreePath)val.getObj2(), false, true);
                    isFound = true;
                    break;
                }
            }
            compsList.clear();
            ComponentFinder.getAllDescendantsOfTypeForFrank((HInternalFrame)view, HCodeEditor.class, compsList);
            if (!HCollectionUtils.isValid(compsList)) continue;
            for (int i = 0; i < compsList.size(); i++) {
                Component comp = compsList.get(i);
                HCodeEditor codeEditor = (HCodeEditor)comp;
                if (isClearSelection) {
                    codeEditor.clearSelection();
                    isClearSelection = false;
                }
                if (!codeEditor.selectText(txt)) continue;
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    /**
     * Selects the rows that match the text, with each row's cells joined by " | " for matching. If
     * the table sits under a grouping parent, it then switches a tabbed pane to the named tab, or
     * a section holder to the navigation node, so the selected rows can be seen.
     */
    private static boolean _selectTable(ICommonTable commonTable, String txt, boolean isClearSelection) {
        HTreeTable treeTable = commonTable instanceof HTreeTable ? (HTreeTable)commonTable : null;
        HTable table = commonTable instanceof HTable ? (HTable)commonTable : null;
        if (treeTable == null && table == null) {
            return false;
        }
        List<Integer> matchingRows = HTableUtils.getAllMatchingRows((JTable)commonTable, txt, " | ", false);
        if (!HCollectionUtils.isValid(matchingRows)) {
            return false;
        }
        if (table != null) {
            if (isClearSelection) {
                table.clearSelection();
            }
            if (!table.setSelectedRows(matchingRows)) {
                return false;
            }
        } else {
            if (isClearSelection) {
                treeTable.clearSelection();
            }
            if (!treeTable.setSelectedRows(matchingRows)) {
                return false;
            }
        }
        // The check at the top guarantees that table is non-null whenever treeTable is null.
        Pair<Object, String> groupingParentPair = treeTable != null ? treeTable.getGroupingParent() : table.getGroupingParent();
        if (groupingParentPair == null) {
            return true;
        }
        // Deferred with invokeLater, so the tab or section switch runs on the event thread after
        // the row selection has been applied.
        SwingUtilities.invokeLater(() -> {
            Object parentObj = groupingParentPair.getFirst();
            if (parentObj instanceof HTabbedPane) {
                HTabbedPane tabbedPane = (HTabbedPane)parentObj;
                String tabName = groupingParentPair.getSecond();
                int index = tabbedPane.getTabIndex(tabName);
                // A tab name that is not found gives -1, and the current tab is then left as it
                // is.
                if (index != -1) {
                    tabbedPane.setSelectedIndex(index);
                }
            } else if (parentObj instanceof ReportNavigationTreeNode) {
                FrankChartTableTextSectionPanel sectionPanel;
                ReportNavigationTreeNode node = (ReportNavigationTreeNode)parentObj;
                if (node.getParentObject() instanceof FrankChartTableTextSectionPanel && (sectionPanel = (FrankChartTableTextSectionPanel)node.getParentObject()) != null) {
                    ReportSectionsHolder holder = sectionPanel.getSectionsHolder();
                    if (holder != null) {
                        // The section selected is the pair's first object, which is the
                        // ReportNavigationTreeNode tested above.
                        holder.selectSection((ReportNavigationTreeNode)groupingParentPair.getObj1());
                    }
                }
            }
        });
        return true;
    }

    /**
     * Adds a Show Command button only for generated reports that have a command. Its action opens
     * the popup later on the event thread, anchored to the button.
     */
    public static void addShowCommandToolbarButton(FrankReport report, HToolBar toolbar) {
        if (report instanceof IFrankReportGenerated) {
            if (((IFrankReportGenerated)report).getCommand() != null) {
                HToolBarButton button = toolbar.createButton("show_command", HToolBar.getIcon("show_command"), "Show Command", (HResource)null);
                button.setAction(new AbstractAction(){
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        SwingUtilities.invokeLater(() -> FrankReportUtils.showCommandPopup(report, button));
                    }
                });
                button.setIcon(HIcon.STATUS.getLargeIcon());
                button.setToolTipText("Show Command");
                return;
            }
        }
    }

    /**
     * Joins the command strings into HTML with <br> between them, dropping the trailing
     * 4-character <br>, and shows them in a read-only popup titled after the report type.
     * getCommand must be non-null for a generated report here. An empty command list leaves an
     * empty string, and no popup is shown.
     */
    public static void showCommandPopup(FrankReport report, Component parent) {
        if (!(report instanceof IFrankReportGenerated)) {
            return;
        }
        IFrankReportGenerated reportGenerated = (IFrankReportGenerated)report;
        StringBuilder stringBuilder = new StringBuilder();
        for (String command : reportGenerated.getCommand().getCommandStrings()) {
            stringBuilder.append(command).append("<br>");
        }
        String commandLine = stringBuilder.toString();
        if (commandLine.endsWith("<br>")) {
            commandLine = commandLine.substring(0, commandLine.length() - 4);
        }
        if (!Strings.isValid(commandLine)) {
            return;
        }
        final String text = commandLine;
        String tip = "Command";
        final HEditorPane editorPane = new HEditorPane(FrankResource.FrankReportUtils_COMMAND);
        HPopup.HPopupContent content = new HPopup.HPopupContent(){

            @Override
            public Component getComponent() {
                editorPane.setBorder(SwingUtils.createEmptyBorder(3, 6, 3, 6));
                editorPane.setEditable(false);
                editorPane.setContentType("text/html");
                // The text size is SwingUtils.scaleSize(12) points, written into a body CSS rule,
                // because rendered HTML text follows the document's style sheet rather than the
                // component's font.
                Font font = new Font("Monospaced", 0, SwingUtils.scaleSize(12.0f));
                String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
                ((HTMLDocument)editorPane.getDocument()).getStyleSheet().addRule(bodyRule);
                editorPane.setText(text, (HResource)null);
                return editorPane;
            }

            @Override
            public String getTitle() {
                return "Command for " + report.getReportType().getName();
            }
        };
        HPopup popup = new HPopup(content, parent);
        popup.setFocusable(true);
        popup.setDefaultFocusComponent(popup.getContent());
        popup.show();
        popup.cleanup();
    }

    /**
     * The error is shown on the event thread. When closing is requested, the close is scheduled by
     * a 1000 ms timer and itself run through invokeLater.
     */
    public static void showFileInvalidMessage(FrankReport report, boolean isCloseReport) {
        SwingUtilities.invokeLater(() -> {
            FrankUtils.showErrorMessage(HFileUtils.getCanonicalPath(report.getFile()) + "  is not a valid " + Strings.uncapitalizeEachWord(report.getCaption(true)) + " file", report.getPrettyName(true, true));
            if (isCloseReport) {
                new HSwingTimer(1000, true, false, "Close Report Timer"){

                    @Override
                    public void timerActionPerformed() {
                        SwingUtilities.invokeLater(() -> report.close());
                    }
                };
            }
        });
    }

    /**
     * The report type's caption is used both in the message text and as its title.
     */
    public static void showUnderConstructionMessage(FrankReport report) {
        String caption = report.getReportType().getCaption(true);
        FrankUtils.showInfoMessage(caption + " is currently under construction. Please check back later.", caption);
    }

    /**
     * Returns a new list in the original order without reports of the given type; input rejected
     * by HCollectionUtils.isValid gives an empty list.
     */
    public static List<FrankReport> stripReportsOfType(Collection<FrankReport> reports, FrankReportType type) {
        if (!HCollectionUtils.isValid(reports)) {
            return new ArrayList<>();
        }
        List<FrankReport> reportList = new ArrayList<>(reports.size());
        for (FrankReport report : reports) {
            if (report.getReportType() == type) {
                continue;
            }
            reportList.add(report);
        }
        return reportList;
    }

    /**
     * Same filtering as stripReportsOfType, but it drops every report whose isSummary is true.
     */
    public static List<FrankReport> stripSummaryReports(Collection<FrankReport> reports) {
        if (!HCollectionUtils.isValid(reports)) {
            return new ArrayList<>();
        }
        List<FrankReport> reportList = new ArrayList<>(reports.size());
        for (FrankReport report : reports) {
            if (report.isSummary()) {
                continue;
            }
            reportList.add(report);
        }
        return reportList;
    }

    /**
     * If global search is still opening this report, starts a long task that waits for that work
     * to finish and then opens the report, and returns true to signal the deferred open. Otherwise
     * it returns false and starts nothing.
     */
    public static boolean isWaitForReportThreadToFinish(FrankReport report) {
        if (!GlobalSearchUtils.isOpenReportThreadRunning(report)) {
            return false;
        }
        _WaitForReporThreadToFinishTask task = new _WaitForReporThreadToFinishTask(report);
        FrankUtils.startLongTask(task);
        return true;
    }

    /**
     * A report is queued only if it supports auto-reload, is set to auto-reload and currently has
     * a view.
     */
    public static void queueForAutoReload(FrankReport frankReport) {
        if (frankReport.supportsAutoReload() && frankReport.shouldAutoReload() && (frankReport.getReportView() != null)) {
            FrankUtils.getAutoReloadQueue().add(frankReport);
        }
    }

    /**
     * Long task that polls every 500 ms until global search has finished opening its report or the
     * user cancels. Unless cancelled, it then opens the report 500 ms later through a Swing timer.
     */
    private static class _WaitForReporThreadToFinishTask implements LongTask, ICancelCallback {

        private FrankReport m_report;
        /**
         * Set by cancelPerformed. It is checked once per polling round in runTask and again in
         * endTask, where it prevents the report from opening.
         */
        private boolean m_cancel;

        public _WaitForReporThreadToFinishTask(FrankReport report) {
            m_cancel = false;
            m_report = report;
        }

        public boolean canCancelTask() {
            return true;
        }

        /**
         * The state argument is ignored; only the cancel flag decides whether the report is
         * opened.
         */
        public void endTask(int state) {
            if (m_cancel) {
                return;
            }
            new HSwingTimer(500, true, false, "Activate View Timer") {
                @Override
                public void timerActionPerformed() {
                    m_report.open();
                }
            };
        }

        public String getTaskInitialMessage() {
            return "Opening " + m_report.getCaption(true) + "...";
        }

        public String getTaskTitle() {
            return "Open " + m_report.getCaption(true);
        }

        public boolean isIndeterminate() {
            return true;
        }

        /**
         * Each round yields, sleeps 500 ms and yields again, so a cancel takes effect within about
         * one round.
         */
        public void runTask() throws CommandFailedException {
            while (GlobalSearchUtils.isOpenReportThreadRunning(m_report)) {
                Thread.yield();
                HUtils.sleep(500);
                Thread.yield();
                if (m_cancel) {
                    break;
                }
            }
        }

        public boolean showProgressBarImmediately() {
            return true;
        }

        @Override
        public void cancelPerformed() {
            m_cancel = true;
        }
    }

    /**
     * Archived reports are sized by reading their stream; other files use File.length, which wraps
     * when cast to int for lengths above Integer.MAX_VALUE.
     */
    public static int calculateSizeOfFile(File file, FrankReport frankReport) {
        if (frankReport.isArchive()) {
            return FrankReportUtils.calculateNumArchiveBytes(file, frankReport);
        }
        return (int) file.length();        
    }

    /**
     * Reads the archived file as characters in the platform default charset and adds 4 per
     * character read; for example, 1,000 characters give 4,000. Returns 0 when there is no stream,
     * or the count reached so far when a read error occurs.
     */
    public static int calculateNumArchiveBytes(File file, FrankReport frankReport) {
        int numBytes = 0;
        BufferedReader reader = null;
        try (InputStream inputStream = frankReport.getArchiveStream(file)) {
            if (inputStream != null) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                for (int chr = reader.read(); chr != -1; chr = reader.read()) {
                    numBytes += 4;
                }
                reader.close();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
            }
        }
        return numBytes;
    }
    
    /**
     * An archived file is shown as the summary file path, then "!", then the file's path relative
     * to the parent summary when there is one and to the report's own summary otherwise. For
     * example, /a/s.json and an inner file give "/a/s.json!reports/x.rpt". Files that are not
     * archived get their canonical path.
     */
    public static String getFilePathForTooLargeMessage(File file, FrankReport frankReport) {
        if (frankReport.isArchive()) {
            String relativePath;
            SummaryFile summaryFile;
            if (frankReport.getSummaryFile().hasParent()) {                
                summaryFile = frankReport.getSummaryFile().getParent();
                relativePath = FrankUtils.getPathRelativeToSummaryFile(summaryFile, file);
            } else {
                summaryFile = frankReport.getSummaryFile();
                relativePath = FrankUtils.getPathRelativeToSummaryFile(summaryFile, file);
            }
            return summaryFile.getFile() + "!" + relativePath;
        }
        return HFileUtils.getCanonicalPath(file);
    }
}
