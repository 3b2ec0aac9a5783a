/*
 * A FrankReport for AIE profile data that opens as a long task that can be cancelled. runTask
 * fills a cache through AieProfileUtils and then builds the navigation container. endTask then
 * opens a view around that container, or, if the task was cancelled, clears the cache and gives
 * focus back to the previously active view. setFiles narrows the input to function and instruction
 * profile files of a minimum size. The file watchers and update are disabled, and the cache is
 * also cleared whenever the view closes.
 */
package ui.frank.report.run.aie.aieprofile;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.run.aie.aieprofile.helper.AieProfileUtils;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class AieProfileReport extends FrankReport
{
    /**
     * Set by runTask once the cache is ready, then passed to the view in openReport. It stays null
     * if the task is cancelled first, and in that case AieProfileReportView builds its own
     * container.
     */
    private AieProfileReportContainer m_container = null;

    public AieProfileReport()
    {
        this((File) null);
    }

    public AieProfileReport(File file)
    {
        super(file);
    }

    public AieProfileReport(Report report, SummaryFile summaryFile)
    {
        super(report, summaryFile);
    }

    public AieProfileReport(SummaryFile summaryFile, List<File> reportFiles)
    {
        // reportFiles must be non-empty, since get(0) throws on an empty list. The first file goes
        // to the superclass, and then the whole list passes through the filtering setFiles.
        super(summaryFile, reportFiles.get(0));

        setFiles(reportFiles);
    }

    /**
     *
     * @see ui.frank.cmd.helper.ITask#canCancelTask()
     *
     */
    @Override
    public boolean canCancelTask()
    {
        return true;
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#canOpenALaCarte()
     *
     */
    @Override
    public boolean canOpenALaCarte()
    {
        return true;
    }

    /**
     *
     * @see ui.tree.helper.IObjectTypedSelectable#getFrankCommand()
     *
     */
    @Override
    public FrankCommand getFrankCommand()
    {
        return FrankCommand.AIE_PROFILE_REPORT;
    }

    /**
     *
     * @see ui.tree.helper.IObjectTypedSelectable#getFileExtensions()
     *
     */
    @Override
    public String[] getFileExtensions()
    {
        return HFileView.getAieProfileReportExtensions();
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#getObjectType()
     *
     */
    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.FRANK_AI_ENGINE_PROFILE_REPORT;
    }

    /**
     * @see ui.frank.report.helper.FrankReport#getReportType()
     *
     */
    @Override
    public FrankReportType getReportType()
    {
        return FrankReportType.AIE_PROFILE_REPORT;
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#getUserPreferenceProperty()
     *
     */
    @Override
    public String getUserPreferenceProperty()
    {
        return "FRANK_AIE_PROFILE_REPORT";
    }

    @Override
    public FrankViewType getViewType()
    {
        return FrankViewType.AIE_PROFILE_REPORT;
    }

    /**
     *
     * @return true
     *
     * @see ui.frank.report.helper.FrankReport#isAieRunSummary()
     *
     */
    @Override
    public boolean isAieRunSummary()
    {
        return true;
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#isValid(java.io.File)
     *
     */
    @Override
    public boolean isValid(File file)
    {
        // Both checks must pass: the generic file check, and HFileView's test for an AIE profile
        // report file.
        return HFileUtils.isValid(file) && HFileView.isAieProfileReportFile(file, true);
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#openReport()
     *
     */
    @Override
    protected HInternalFrame openReport()
    {
        // addFrankView receives a new view built around m_container. If the container is null, the
        // view creates a fresh one.
        return addFrankView(new AieProfileReportView(this, m_container));
    }

    @Override
    public void viewClosed()
    {
        super.viewClosed();

        // Cache directories are removed whenever the view closes, in addition to the cleanup done
        // in endTask.
        AieProfileUtils.cleanup(this);
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#isOpenInLongTask()
     *
     */
    @Override
    public boolean isOpenInLongTask()
    {
        return true;
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#setFiles(java.util.List)
     *
     */
    @Override
    public void setFiles(List<File> files)
    {
        // A collection that HCollectionUtils rejects is passed to the superclass unfiltered.
        if (!HCollectionUtils.isValid(files)) {
            super.setFiles(files);

            return;
        }

        List<File> filteredFiles = new ArrayList<>(files.size());

        for (File file : files) {
            // A file is kept only if it is a text or XML file, its name contains one of the two
            // profile markers, and it is at least 800 bytes long. For example, a 1200-byte
            // profile_funct_ text file is kept, while a 500-byte one is dropped.
            if (HFileView.isTextFile(file) || HFileView.isXmlFile(file)) {
                // Only keep function or instruction profile files
                if (file.getName().contains("profile_funct_")
                    || file.getName().contains("profile_instr_")) {
                    // Anything less than 800 bytes is not considered
                    // to be a real AIE trace file that we are interested in.
                    if (file.length() >= 800L) {
                        filteredFiles.add(file);
                    }

                    continue;
                }
            }
        }

        // The filtered list can be empty when nothing qualifies, and it replaces the caller's
        // list.
        super.setFiles(filteredFiles);
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#update(ui.frank.report.helper.FrankReport)
     *
     */
    @Override
    public boolean update(FrankReport other)
    {
        return false;
    }

    /**
     *
     * @see ui.frank.report.helper.FrankReport#createFileWatchers(ui.frank.db.SummaryFileDatabase)
     *
     */
    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase)
    {
        // Intentionally left blank.
    }

    @Override
    public void runTask() throws CommandFailedException
    {
        // The cache is built first. A cancel during caching returns before the container is
        // created, which leaves m_container unchanged.
        AieProfileUtils.initCache(this);

        if (isCancelTask()) {
            return;
        }

        // The container's tree build also checks isCancelTask and stops early if a cancel arrives.
        m_container = new AieProfileReportContainer(this);
    }

    @Override
    public void endTask(int state)
    {
        // On cancel no view is opened: the cache is cleared and focus returns to the last active
        // view, if there is one.
        if (isCancelTask()) {
            // Cleanup the cache directories.
            AieProfileUtils.cleanup(this);

            // Restore focus to the last active report.
            HInternalFrame lastActiveView = getLastActiveView();

            if (lastActiveView != null) {
                FrankUtils.activateView(lastActiveView);
            }

            return;
        }

        // The view is opened before the cache is cleaned up, so the cleanup runs only after
        // openReport has built the view.
        openReport();

        // Cleanup the cache directories.
        AieProfileUtils.cleanup(this);
    }
}
