/*
 * Represents a timing summary report backed by a list of files, in which the first .rpt file is
 * the text report and the first .rpv file holds protobuf data for the graphical view. The
 * constructors register the text file when one is present. Before the view is built, openReport
 * extracts archived files into a temporary directory so the view reads real file paths. The report
 * is diffable, can be opened on its own, and is tied to the TIMING_SUMMARY_REPORT command and
 * preference key.
 */
package ui.frank.report.build.timing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportDiffer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.views.HInternalFrame;

public class TimingSummaryReport extends FrankReport implements IFrankReportDiffer
{
    /** Create a Timing Summary Report
     * @param textFile Timing Summary Report file
     */
    public TimingSummaryReport(File textFile) {
        super(Arrays.asList(textFile));
        // The single file is also made the current file, whatever its extension.
        setFile(textFile);
    }

    public TimingSummaryReport() {
        super(null, (SummaryFile) null);
    }

    public TimingSummaryReport(SummaryFile linkSummaryFile, List<File> reportFiles) {
        super(linkSummaryFile, reportFiles);
        // getTextFile scans the files passed to super; with no .rpt among them the current file is
        // left unset.
        File textFile = getTextFile();

        if (textFile != null) {
            setFile(textFile);
        }
    }

    public TimingSummaryReport(LinkStrategy linkStrategy, List<File> reportFiles) {
        super(linkStrategy, reportFiles);
        File textFile = getTextFile();

        if (textFile != null) {
            setFile(textFile);
        }
    }

    @Override
    public boolean canOpenALaCarte() {
        return true;
    }

    @Override
    public FrankCommand getFrankCommand() {
        return FrankCommand.TIMING_SUMMARY_REPORT;
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_TIMING_SUMMARY_REPORT;
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.TIMING_SUMMARY_REPORT;
    }

    @Override
    public File getTextFile() {
        // Returns the first file with the rpt extension, so later .rpt files are ignored; null
        // means the report has no text form.
        for (File file : getFiles()) {
            if (HFileUtils.hasExtension(file.getName(), "rpt")) {
                return file;
            }
        }
        return null;
    }

    /**
     * Finds the .rpv protobuf file the same way; null means only the text view is possible, which
     * TimingSummaryReportContainer and TimingSummaryUtils.getMetadata both check.
     */
    public File getProtobufFile() {
        for (File file : getFiles()) {
            if (HFileUtils.hasExtension(file.getName(), "rpv")) {
                return file;
            }
        }
        return null;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_TIMING_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.TIMING_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return new String[]{"rpv", "rpt"};
    }

    @Override
    public boolean isLinkSummary() {
        return true;
    }

    @Override
    public boolean isLinkStrategy() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        if (!HFileUtils.isValid(file)) {
            return false;
        }

        // Accepts any valid file whose name contains timing_summary, regardless of extension.
        return HFileUtils.containsFileName(file, "timing_summary", true);
    }

    @Override
    public List<FrankReport> getDiffableReports() {
        return FrankReportDifferUtils.getDiffableReports(this);
    }

    @Override
    public boolean isDiffable() {
        return true;
    }

    @Override
    public boolean isTextDiffable() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        // Extraction must run before the view is built, because the view looks up the .rpt and
        // .rpv files through getFiles().
        processArchive();

        return addFrankView(new TimingSummaryReportView(this));
    }

    @Override
    public boolean update(FrankReport other) {
        return super.updateFile(other);
    }

    @Override
    protected void processArchive() {
        // Copies each archived entry to the temporary directory under its own name, replacing any
        // file already there. An entry with no stream is skipped, and an IOException is swallowed
        // while the loop goes on with the rest. The file list is replaced only if at least one
        // stream was found; otherwise the original paths stay.
        if (isArchive()) {
            List<File> tmpFiles = new ArrayList<File>();
            for (File file : getFiles()) {
                try (InputStream stream = getArchiveStream(file)) {
                    if (stream != null) {
                        File tmpFile = new File(getTmpDir(), file.getName());
                        tmpFiles.add(tmpFile);
                        Files.copy(stream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {}
            }
            if (!tmpFiles.isEmpty()) {
                setFiles(tmpFiles);
            }
        }
    }
}
