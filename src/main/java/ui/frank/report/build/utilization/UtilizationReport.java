/*
 * Represents a utilization report made of report files with the extensions xutil, pb and rpt, and
 * supplies its type, view type, command and file rules to the shared report framework. A file is
 * accepted when it is an accelerator or device utilization table or text file and is not a profile
 * summary report. Opening runs processArchive first: for an archived report each file is copied
 * into the temporary directory, together with its matching rpt text file when the archive holds
 * one. Only then is a UtilizationReportView built over the resulting file list.
 */
package ui.frank.report.build.utilization;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.build.utilization.helper.UtilizationReportUtils;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class UtilizationReport extends FrankReport {

    public UtilizationReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public UtilizationReport(SummaryFile summaryFile, List<File> utilFiles) {
        super(summaryFile, utilFiles);
    }

    public UtilizationReport(LinkStrategy strategy, List<File> utilFiles) {
        super(strategy, utilFiles);
    }

    /**
     * Gathers every utilization file found in the directory and delegates to the list constructor.
     */
    public UtilizationReport(File dir) {
        this(UtilizationReportUtils.getAllUtilizationFiles(dir));
    }

    public UtilizationReport(List<File> utilFiles) {
        super(utilFiles);
    }

    /**
     * The casts pick the (Report, SummaryFile) overload, which would otherwise be ambiguous for
     * two null arguments.
     */
    public UtilizationReport() {
        this((Report) null, (SummaryFile) null);
    }

    public UtilizationReport(Report report, LinkStrategy strategy) {
        super(report, strategy);
    }

    @Override
    public boolean canOpenALaCarte() {
        return true;
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_UTILIZATION_REPORT;
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.UTILIZATION_REPORT;
    }

    @Override
    public List<File> getTextFiles() {
        return UtilizationReportUtils.getAllTextFiles(getFiles());
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_UTILIZATION_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.UTILIZATION_REPORT;
    }

    @Override
    public File deriveTextFile(File fromFile) {
        return UtilizationReportUtils.deriveTextFile(fromFile);
    }

    @Override
    public String[] getFileExtensions() {
        return new String[] { "xutil", "pb", "rpt" };
    }

    @Override
    public FrankCommand getFrankCommand() {
        return FrankCommand.UTILIZATION_REPORT;
    }

    @Override
    public boolean isLinkSummary() {
        return true;
    }

    @Override
    public boolean isLinkStrategy() {
        return true;
    }

    /**
     * When no single file is set, a null or empty file list yields null.
     */
    @Override
    public File getFile() {
        // Returns the first report file only when no single file is set; otherwise the single file.
        return super.getFile() == null ? (getFiles() != null && getFiles().size() > 0 ? getFiles().get(0) : null) : super.getFile();
    }

    /**
     * HFileUtils.isValid and the profile summary check run first, so any file failing them is
     * rejected before the four utilization kinds are tested.
     */
    @Override
    public boolean isValid(
            final File file) {
        boolean isValid = HFileUtils.isValid(file) && !HFileView.isProfileSummaryReportFile(file, true);
        return isValid && (HFileView.isAccelUtilizationTableReportFile(file)
                || HFileView.isAccelUtilizationTextReportFile(file)
                || HFileView.isDeviceUtilizationTableReportFile(file)
                || HFileView.isDeviceUtilizationTextReportFile(file));
    }

    /**
     * Replaces this report's files with the other report's files; the result is whatever
     * updateFiles reports.
     */
    @Override
    public boolean update(FrankReport other) {
        return updateFiles(other.getFiles());
    }

    /**
     * Adds one watcher for each file in the current list.
     */
    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        getFiles().forEach(this::addFileWatcher);
    }
    
    /**
     * Archive extraction must come first, so the view reads the temporary copies and not the
     * archive entries.
     */
    @Override
    protected HInternalFrame openReport() {
        processArchive();
        return addFrankView(new UtilizationReportView(this));
    }

    /**
     * Builds a new list of temporary copies and swaps it in only when at least one entry was
     * added. A file with no archive stream adds nothing. For an archive holding util.xutil and
     * util.rpt, the list gets util.xutil and util.rpt from the first file, then util.rpt again
     * plus the rpt file itself from the second.
     */
    @Override
    protected void processArchive() {
        if (isArchive()) {
            List<File> tmpFiles = new ArrayList<>();
            for (File file : getFiles()) {
                try (InputStream inputStream = getArchiveStream(file)) {
                    if (inputStream != null) {
                        File tmpFile = new File(getTmpDir(), file.getName());
                        tmpFiles.add(tmpFile);
                        Files.copy(inputStream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

                        File derivedTextFile = deriveTextFileForArchive(file);
                        if (derivedTextFile != null) {
                            tmpFiles.add(derivedTextFile);
                        }
                    }
                } catch (IOException e) {
                }
            }
            if (!tmpFiles.isEmpty()) {
                setFiles(tmpFiles);
            }
        }
    }

    /**
     * Finds the rpt text file that goes with an archived report file. An rpt input is returned
     * unchanged. Otherwise the extension is replaced, e.g. util.xutil becomes util.rpt, and that
     * entry is copied into the temporary directory. Null comes back for a null input, an invalid
     * name or a missing entry.
     */
    private File deriveTextFileForArchive(File fromFile) throws IOException {
        if (fromFile == null) {
            return null;
        }

        // The match ignores case, so RPT is treated the same as rpt.
        if (HFileUtils.getExtension(fromFile).equalsIgnoreCase("rpt")) {
            return fromFile;
        }
        String fileName = HFileUtils.replaceExtension(fromFile, "rpt");
        if (!Strings.isValid(fileName)) {
            return null;
        }

        File file = new File(fileName);
        try (InputStream  inputStream = getArchiveStream(file)) {
            if (inputStream == null) {
                return null;
            }

            File tmpFile = new File(getTmpDir(), file.getName());
            Files.copy(inputStream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return tmpFile;
        }
    }
}
