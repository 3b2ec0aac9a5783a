/*
 * Represents a profile summary report whose displayed data is a protobuf file, generating that
 * file with the external vp_analyze tool when it is missing or older than its inputs. During
 * opening, openReport checks isStale; when the data is stale it calls generate, which runs
 * generateProfileAndGuidanceReports. That method gathers the run summary's profile CSV files,
 * copies them out of an archive into temporary files when needed, builds the vp_analyze command
 * and shares it with this report and its paired guidance report. When nothing is stale, a
 * ProfileSummaryReportView is added directly or scheduled on the Swing event thread. The
 * constructors fix the protobuf path through _init, defaulting to profile_summary.pb in the
 * temporary directory. The update methods and file watchers keep the input file list in step with
 * related run summaries.
 */
package ui.frank.report.run.profilesummary;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.Profile;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.cmd.CommandBuilder;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 * Profile Summary Report
 */
public class ProfileSummaryReport extends FrankReport
    implements IFrankReportGenerated
{
    // Protobuf files containing profile summary report.
    private File m_pbFile;

    // This, if set, the report will open this section immediately after the
    // report is reopened/opened.
    private ProfileInfo.SectionType m_sectionToOpen = ProfileInfo.SectionType.NONE;

    // Latest management command.
    private Command m_command;

    // The sister {@link RunSummary} of this {@link ProfileSummaryReport}. It is
    // used as a fallback source when copying archive files.
    private RunSummary sisterRunSummary;

    /**
     * Create an empty object
     */
    public ProfileSummaryReport()
    {
        // The cast selects the (Report, SummaryFile) constructor, since a bare null would match
        // several overloads; that constructor returns before _init, so m_pbFile stays null here.
        this((Report)null, null);
    }

    /**
     * Create the object for the given input_file/stdout
     *
     * @param file
     */
    public ProfileSummaryReport( File file )
    {
        super( file );

        // Only the two known protobuf names are taken as the protobuf itself; any other input,
        // such as a CSV file, leaves m_pbFile null so that _init points it at the generated output
        // instead.
        String fileName = file.getName();
        if( fileName.equals( "profile_summary.pb" ) ||
            fileName.equals( "opencl_summary.pb" ) )
        {
            m_pbFile = file;
        }

        _init();
    }

    /**
     * Create the object for the given summaryFile
     *
     * @param summaryFile
     */
    public ProfileSummaryReport( SummaryFile summaryFile, List<File> files )
    {
        super( summaryFile, files );
        _init();
    }

    /**
     * Create the object from the given report and the summaryFile
     *
     * @param reportFile
     * @param summaryFile
     */
    public ProfileSummaryReport( Report reportFile, SummaryFile summaryFile )
    {
        super( reportFile, summaryFile );
        // Returning early skips _init, so a report built without a Report object has no protobuf
        // path and getProtobufFile returns null.
        if( reportFile == null ) return;
        _init();
    }

    @Override
    public RunSummary getSisterRunSummary()
    {
        return sisterRunSummary;
    }

    /**
     * Read by copyArchiveFileToTmpFile as a second source when the report's own archive copy
     * fails.
     */
    public void setSisterRunSummary( RunSummary sisterRunSummary )
    {
        this.sisterRunSummary = sisterRunSummary;
    }

    /**
     * When the report gets opened it will navigate directly to the given section.
     * @param sectionToOpen The {@link ProfileInfo.SectionType} to open.
     */
    public void setSectionToOpen( ProfileInfo.SectionType sectionToOpen )
    {
        // Defaults to NONE, which asks for no particular section on open.
        m_sectionToOpen = sectionToOpen;
    }

    /**
     * When the report gets opened it will navigate directly to this section.
     * @return Get the {@link ProfileInfo.SectionType} to open.
     */
    public ProfileInfo.SectionType getSectionToOpen()
    {
        return m_sectionToOpen;
    }

    /**
     * Generate profile report and guidance from given report. Returns true if successful.
     * @param report
     * @param tmpDir
     * @param viewType
     * @return
     */
    public static boolean generateProfileAndGuidanceReports( FrankReport report, File tmpDir, FrankViewType viewType )
    {
        String title = viewType.getName();

        // If the check fails, nothing is run and the caller sees false, just as it would for a
        // failed vp_analyze run.
        if( !FrankUtils.verifyXilinxVitisEnvVariableIsSet( report, true, report.getFile(), title ) )
        {
            return false;
        }

        // Collects every report that must receive the command: this report and, when the run
        // summary has one, its counterpart.
        List<FrankReport> reports = new ArrayList<>();
        reports.add( report );

        // Without a run summary these empty lists and nulls stay in place, and the command is
        // built with only the output argument.
        List<File> csvFiles = new ArrayList<>();
        File kernelCsvFile = null;
        List<File> xrtPowerCsvFiles = new ArrayList<>();
        List<File> xocNocCsvFiles = new ArrayList<>();
        List<File> xocAieCsvFiles = new ArrayList<>();
        List<File> xocDpuCsvFiles = new ArrayList<>();
        File userThresholdsFile = null;

        RunSummarySelectable runSummarySelectable = FrankReportUtils.getRunSummarySelectable( report );
        if( runSummarySelectable != null )
        {
            kernelCsvFile = runSummarySelectable.getKernelProfileFile();
            xrtPowerCsvFiles = runSummarySelectable.getXrtPowerProfileFiles();
            xocAieCsvFiles = runSummarySelectable.getAieProfileFiles();
            xocNocCsvFiles = runSummarySelectable.getNocProfileFiles();
            xocDpuCsvFiles = runSummarySelectable.getDpuProfileFiles();
            userThresholdsFile = runSummarySelectable.getUserThresholdsFile();
            csvFiles = runSummarySelectable.getProfileSummaryFiles();

            FrankReport otherReport = null;
            // Pairing: a guidance report picks up the profile summary report, and any other report
            // picks up the guidance report, so both members of the pair share one command.
            if( report instanceof RunGuidanceReport )
            {
                otherReport = runSummarySelectable.getProfileSummaryReport();
            }
            else
            {
                otherReport = runSummarySelectable.getGuidanceReport();
            }

            if( otherReport != null )
            {
                reports.add( otherReport );
            }
        }

        SummaryFile summaryFile = report.getSummaryFile();
        // Archived inputs must be copied to real files before the tool can read them; copies that
        // fail verification are dropped, while a kernel file that fails verification keeps its
        // archive path.
        if( report.isArchive() )
        {
            if( !csvFiles.isEmpty() )
            {
                csvFiles = copyArchiveFilesToTmpFiles( report, csvFiles, summaryFile, title );
            }
            if( kernelCsvFile != null )
            {
                File unarchivedFile = copyArchiveFileToTmpFile( report, kernelCsvFile );
                if( FrankUtils.verifyArchiveStream( unarchivedFile, kernelCsvFile, summaryFile, title ) )
                {
                    kernelCsvFile = unarchivedFile;
                }
            }
            if( !xrtPowerCsvFiles.isEmpty() )
            {
                xrtPowerCsvFiles = copyArchiveFilesToTmpFiles( report, xrtPowerCsvFiles, summaryFile, title );
            }
            if( !xocDpuCsvFiles.isEmpty() )
            {
                xocDpuCsvFiles = copyArchiveFilesToTmpFiles( report, xocDpuCsvFiles, summaryFile, title );
            }
            if( !xocAieCsvFiles.isEmpty() )
            {
                xocAieCsvFiles = copyArchiveFilesToTmpFiles( report, xocAieCsvFiles, summaryFile, title );
            }
            if( !xocNocCsvFiles.isEmpty() )
            {
                xocNocCsvFiles = copyArchiveFilesToTmpFiles( report, xocNocCsvFiles, summaryFile, title );
            }
        }

        // Only files that exist are passed, in a fixed order: summary CSVs, power, AIE, NoC, then
        // DPU files.
        List<String> inputFiles = new ArrayList<>();
        for( File csvFile : csvFiles )
        {
            if( csvFile.exists() ) inputFiles.add( csvFile.getAbsolutePath() );
        }
        for( File xrtPowerCsvFile : xrtPowerCsvFiles )
        {
            if( xrtPowerCsvFile.exists() ) inputFiles.add( xrtPowerCsvFile.getAbsolutePath() );
        }
        for( File aieProfileFile : xocAieCsvFiles )
        {
            if( aieProfileFile.exists() )
            {
                inputFiles.add( aieProfileFile.getAbsolutePath() );
            }
        }
        for( File nocProfileFile : xocNocCsvFiles )
        {
            if( nocProfileFile.exists() )
            {
                inputFiles.add( nocProfileFile.getAbsolutePath() );
            }
        }
        for( File dpuProfileFile : xocDpuCsvFiles )
        {
            if( dpuProfileFile.exists() )
            {
                inputFiles.add( dpuProfileFile.getAbsolutePath() );
            }
        }

        // Uses the same name and directory that _init gives as the default protobuf path, so a
        // generated file is the one the report later reads.
        File outputFile = new File( tmpDir, "profile_summary.pb" );
        // Tracks the newest modification time among all inputs; with no inputs it stays 0.
        long lastModified = 0;

        CommandBuilder commandBuilder = new CommandBuilder( FrankConstant.VP_ANALYZE_PATH )
                .directory( tmpDir )
                .arg( "profile" )
                .arg( "-o" ).arg( outputFile.getAbsolutePath() );

        // Input files, each passed to vp_analyze as its own argument.
        if( !inputFiles.isEmpty() )
        {
            // A single "-i" flag is followed by every input path as a separate argument.
            commandBuilder.arg( "-i" );
            for( String inputFile : inputFiles )
            {
                commandBuilder.arg( inputFile );

                File f = new File( inputFile );
                if( f.exists() )
                {
                    lastModified = Math.max( lastModified, f.lastModified() );
                }
            }
        }

        if( kernelCsvFile != null && kernelCsvFile.exists() )
        {
            commandBuilder.arg( "-k" ).arg( kernelCsvFile.getAbsolutePath() );
            lastModified = Math.max( lastModified, kernelCsvFile.lastModified() );
        }
        if( userThresholdsFile != null && userThresholdsFile.exists() )
        {
            commandBuilder.arg( "-r" ).arg( userThresholdsFile.getAbsolutePath() );
            lastModified = Math.max( lastModified, userThresholdsFile.lastModified() );
        }

        // Skips the run when the output is strictly newer than every input; for example, with the
        // newest input at 1000 and the output at 1200 it returns true at once, while equal times
        // run again. With no inputs any existing output counts as current.
        if( outputFile.exists() && outputFile.lastModified() > lastModified )
        {
            return true;
        }

        // Each IFrankReportGenerated report gets the command, and setReport is called once for
        // each, so the last one in the list stays as the command's report; for example, starting
        // from a guidance report the list is [guidance, profile summary], so the profile summary
        // report ends up attached.
        Command command = commandBuilder.build();
        for( FrankReport frankReport : reports )
        {
            if( frankReport instanceof IFrankReportGenerated )
            {
                ((IFrankReportGenerated)frankReport).setCommand( command );
                command.setReport( frankReport );
            }
        }

        // Success means vp_analyze exited with code 0.
        FrankUtils.changeStatus( report, "Running vp_analyze..." );

        // Execute the command
        return command.run() == 0;
    }

    /**
     * Returns only the copies that passed verification, so the result may be shorter than the
     * input list or empty.
     */
    private static List<File> copyArchiveFilesToTmpFiles( FrankReport report, List<File> archiveFiles,
                                                          SummaryFile summaryFile, String title )
    {
        List<File> tmpFiles = new ArrayList<>();

        for( File archiveFile : archiveFiles )
        {
            File unarchivedFile = copyArchiveFileToTmpFile( report, archiveFile );
            if( FrankUtils.verifyArchiveStream( unarchivedFile, archiveFile, summaryFile, title ) )
            {
                tmpFiles.add( unarchivedFile );
            }
        }
        return tmpFiles;
    }

    /**
     * Tries the report's own archive first and falls back to the sister run summary; the result is
     * null when both fail.
     */
    private static File copyArchiveFileToTmpFile( FrankReport report, File archiveFile )
    {
        File unarchivedFile = FrankReportUtils.copyArchiveFileToTmpFile( report, archiveFile );
        if( unarchivedFile == null && report.getSisterRunSummary() != null )
        {
            unarchivedFile = FrankReportUtils.copyArchiveFileToTmpFile( report.getSisterRunSummary(), report, archiveFile );
        }
        return unarchivedFile;
    }

    /**
     * Deleting the generated protobuf between close and open makes isStale report true, which forces
     * regeneration on the next open.
     */
    public void forceReload()
    {
        // The order matters: closing first and then deleting the generated protobuf makes isStale
        // true, so the following open regenerates it. deleteGeneratedFile removes only files under
        // the temporary directory, so a protobuf kept elsewhere is left in place.
        close();
        File pbFile = getProtobufFile();
        deleteGeneratedFile( pbFile );
        open();
    }

    //------------------------------------------------------------------------
    // IFrankFileViewable implementation
    //------------------------------------------------------------------------
    @Override
    public boolean isValid( File file )
    {
        // The check with true must pass first; after that the file is accepted either as a
        // protobuf or, failing that, when its name contains profile_summary.
        if( HFileUtils.isValid( file ) && HFileView.isProfileSummaryReportFile( file, true ) )
        {
            // Valid if file is a protobuf file
            if( HFileView.isProfileSummaryReportFile( file, false ) )
            {
                return true;
            }

            // Finally, valid if file is other data (e.g. csv) from which
            // protobuf could be generated.
            return HFileUtils.containsFileName( file, "profile_summary", true );
        }
        return false;
    }

    //------------------------------------------------------------------------
    // IFrankReport implementation
    //------------------------------------------------------------------------

    @Override
    public FrankCommand getFrankCommand()
    {
        return FrankCommand.PROFILE_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions()
    {
        return HFileView.getProfileSummaryReportExtensions( false );
    }

    @Override
    public File getFile()
    {
        // Returns the protobuf rather than the input file; _init relies on this when it reads
        // getFile.
        return m_pbFile;
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.FRANK_PROFILE_SUMMARY_REPORT;
    }

    public File getProtobufFile()
    {
        return m_pbFile;
    }

    protected String getProtobufPath()
    {
        // The canonical path is what ProfileSummaryReportContainer passes to its view as the data
        // source.
        return HFileUtils.getCanonicalPath( m_pbFile );
    }

    @Override
    public FrankReportType getReportType()
    {
        return FrankReportType.PROFILE_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty()
    {
        return "FRANK_PROFILE_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType()
    {
        return FrankViewType.PROFILE_SUMMARY_REPORT;
    }

    @Override
    public boolean isOpenInLongTask()
    {
        // Opening is a long task only when the protobuf has to be regenerated first.
        return isStale();
    }

    @Override
    public boolean canOpenALaCarte()
    {
        return true;
    }

    @Override
    public void endTask( int state )
    {
        // Errors recorded by openReport after a failed generation or validation stop the view from
        // being created.
        if( this.hasErrors() )
        {
            // Nothing to do
            return;
        }

        addFrankView( new ProfileSummaryReportView( this ) );
    }

    @Override
    public boolean isRunSummary()
    {
        return true;
    }

    @Override
    protected synchronized HInternalFrame openReport()
    {
        // When the data is stale, this call only generates and validates, then returns null;
        // endTask later adds the view unless m_hasErrors was set.
        if( this.isStale() )
        {
            if( !this.generate() ||
                    !this.validate( HMessageReporter.getInstance() ) )
            {
                m_hasErrors = true;
            }
            return null;
        }

        // Off the event thread the view is scheduled there and null is returned; while a long task
        // is running outside test mode nothing is scheduled at all.
        if( !isIncognitoMode() && !SwingUtilities.isEventDispatchThread() )
        {
            // Add the view later in the Swing Event Queue and return null.
            if( !HSystem.isLongTaskRunning() || FrankUtils.isTestMode() )
            {
                SwingUtilities.invokeLater( () -> {
                    addFrankView( new ProfileSummaryReportView( this ) );
                } );
            }
            return null;
        }

        return addFrankView( new ProfileSummaryReportView( this ) );
    }

    @Override
    public void opened()
    {
        // The flag applies once: after the move it is cleared, so later opens stay in the current
        // group.
        if( isOpenInNewGroup() )
        {
            FrankUtils.moveToTabGroup( this );
            setOpenInNewGroup( false );
        }
    }

    @Override
    public boolean isStale()
    {
        if( super.isStale() )
        {
            return true;
        }

        // A report read directly from a protobuf has nothing to regenerate; only CSV-based reports
        // can become stale beyond the base check.
        if( !HFileView.isCSVFile( getFirstFile() ) )
        {
            return false;
        }

        File pbFile = getProtobufFile();

        if( !pbFile.exists() )
        {
            return true;
        }

        if( isArchive() )
        {
            // For archives the archive's own timestamp stands for all inputs; for example, a
            // protobuf at 100 and an archive at 150 means the data is stale.
            return pbFile.lastModified() < getSummaryFile().getFile().lastModified();
        }

        // Stale when any single input is newer than the protobuf.
        for( File file : getFiles() )
        {
            if( pbFile.lastModified() < file.lastModified() )
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean generate()
    {
        // Checks that the tool exists before anything else, so a missing vp_analyze is reported
        // with its own error rather than as a generation failure.
        if( !FrankUtils.vpAnalyzeExists() )
        {
            generateFailedNotification();
            FrankReportUtils.reportMissingVpAnalyzeError( this, HMessageReporter.getInstance(), getCaption( false ) );
            return false;
        }

        // Passing this report as the source means its paired guidance report is regenerated and
        // receives the same command.
        boolean isGenerated = generateProfileAndGuidanceReports( this, getTmpDir(), FrankViewType.PROFILE_SUMMARY_REPORT );

        if( !isGenerated )
        {
            generateFailedNotification();
            FrankReportUtils.reportGenerationError( this, getCaption( false ) );
        }

        return isGenerated;
    }

    @Override
    public void generateFailedNotification()
    {

    }

    //------------------------------------------------------------------------
    // IFrankReportGenerated Implementation
    //------------------------------------------------------------------------

    @Override
    public Command getCommand()
    {
        return m_command;
    }

    @Override
    public void setCommand( Command command )
    {
        // Links the command back to this report; null clears the command without linking.
        m_command = command;
        if( m_command != null )
        {
            m_command.setReport( this );
        }
    }

    //------------------------------------------------------------------------
    // Additional methods.
    //------------------------------------------------------------------------

    /**
     * @return The first file managed by this report.
     */
    @Override
    public File getFirstFile()
    {
        // Returns null when there are no files; "first" follows the iteration order of getFiles.
        return hasFiles() ? getFiles().iterator().next() : null;
    }

    private void _init()
    {
        // getFile returns m_pbFile, so a protobuf set by the constructor is kept; otherwise the
        // default is the file generateProfileAndGuidanceReports writes.
        m_pbFile = getFile();
        if( m_pbFile == null )
        {
            m_pbFile = new File( getTmpDir(), "profile_summary.pb" );
        }
    }

    /**
     * @return the PB file.
     */
    private File getPBFile()
    {
        if( m_pbFile == null ) return null;

        // Works on a canonical copy so the stored m_pbFile is never changed.
        String pbPath = HFileUtils.getCanonicalPath( m_pbFile );
        return new File( pbPath );
    }

    /**
     * @return the PB summary record containing profile information.
     */
    public Profile.ProfileSummary getSummary()
    {
        return ProfileHelper.getSummary( getPBFile() );
    }

    // Update the input choices with the given report's input choices
    //
    // @param frankReport A Frank report
    // @return True, if any input choices got added.
    //
    @Override
    public boolean update( FrankReport frankReport )
    {
        // This one-argument form always returns false; the two-argument form does the work.
        return false;
    }

    // Update the input choices with the given report's input choices
    //
    // @param frankReport A Frank report
    // @param thatRunSummary
    // @return True, if any input choices got added.
    public boolean update( FrankReport frankReport, RunSummarySelectable thatRunSummary )
    {
        boolean updated = false;
        List<File> otherFiles = new ArrayList<>();

        if( frankReport instanceof ProfileSummaryReport )
        {
            updated = updateReportFileWatcher( getFirstFile(), frankReport.getFirstFile() );

            // A protobuf from the other report is added only when this report itself is based on a
            // protobuf.
            if( isFirstFileProtobufFile() && ((ProfileSummaryReport)frankReport).getProtobufFile() != null )
            {
                otherFiles.add( ((ProfileSummaryReport)frankReport).getProtobufFile() );
            }
        }

        // The target type is taken from frankReport, but the files are read from thatRunSummary,
        // which must therefore be non-null whenever this branch runs.
        if( frankReport.getFrankTarget() instanceof RunSummarySelectable )
        {
            if( thatRunSummary.getKernelProfileFile() != null )
            {
                otherFiles.add( thatRunSummary.getKernelProfileFile() );
            }

            if( thatRunSummary.getUserThresholdsFile() != null )
            {
                otherFiles.add( thatRunSummary.getUserThresholdsFile() );
            }

            otherFiles.addAll( thatRunSummary.getProfileSummaryFiles() );
            otherFiles.addAll( thatRunSummary.getXrtPowerProfileFiles() );
            otherFiles.addAll( thatRunSummary.getAieProfileFiles() );
            otherFiles.addAll( thatRunSummary.getNocProfileFiles() );
            otherFiles.addAll( thatRunSummary.getDpuProfileFiles() );
        }

        // Uses |= so the result is true if either the watcher update or the file update reported a
        // change.
        updated |= updateFiles( otherFiles );
        return updated;
    }


    // Update the input choices with the given sister report and its RunSummary
    //
    // @param sisterReport A Frank report
    // @param sisterRunSummary
    // @return True, if any input choices got added.
    public boolean updateFromSister( FrankReport sisterReport, RunSummarySelectable sisterRunSummary )
    {
        boolean updated = false;
        List<File> sisterFiles = new ArrayList<>();

        if( sisterReport instanceof ProfileSummaryReport )
        {
            // The sister's first file is added as-is, even when it is null.
            sisterFiles.add( sisterReport.getFirstFile() );
        }
        if( sisterReport.getFrankTarget() instanceof RunSummarySelectable )
        {
            if( sisterRunSummary.getKernelProfileFile() != null )
            {
                sisterFiles.add( sisterRunSummary.getKernelProfileFile() );
            }
            if( sisterRunSummary.getUserThresholdsFile() != null )
            {
                sisterFiles.add( sisterRunSummary.getUserThresholdsFile() );
            }

            sisterFiles.addAll( sisterRunSummary.getProfileSummaryFiles() );
            sisterFiles.addAll( sisterRunSummary.getXrtPowerProfileFiles() );
            sisterFiles.addAll( sisterRunSummary.getAieProfileFiles() );
            sisterFiles.addAll( sisterRunSummary.getNocProfileFiles() );
            sisterFiles.addAll( sisterRunSummary.getDpuProfileFiles() );
        }

        // Only files not already listed (by File.equals) are added; the result is true if any new
        // watcher was reported as added.
        for( File sisterFile : sisterFiles )
        {
            if( !getFiles().contains( sisterFile ) )
            {
                getFiles().add( sisterFile );
                updated |= addFileWatcher( sisterFile );
            }
        }

        return updated;
    }

    public void deleteGeneratedFile( File file )
    {
        // Deletes only files whose absolute path starts with the temporary directory's path; an
        // IOException is ignored, so a failed delete leaves the file in place and the caller is
        // not told.
        if( file != null &&
                file.exists() &&
                file.getAbsolutePath().startsWith( getTmpDir().getAbsolutePath() ) )
        {
            try
            {
                Files.delete( file.toPath() );
            }
            catch( IOException ignored )
            {
                // ignored
            }
        }
    }

    /**
     * @return True if given frank report is a sister report of this one.
     * Note: ocl_summary/profile_summary pairs.
     */
    private boolean isSisterReport( FrankReport frankReport )
    {
        // Sisters are one OCL run summary and one VP run summary; two of the same kind, or a
        // missing summary file on either side, give false.
        if( getSummaryFile() != null && frankReport.getSummaryFile() != null )
        {
            boolean oclRunSummary = getSummaryFile().isOclRunSummary();
            boolean vpRunSummary = getSummaryFile().isVpRunSummary();
            boolean sisterOclRunSummary = frankReport.getSummaryFile().isOclRunSummary();
            boolean sisterVpRunSummary = frankReport.getSummaryFile().isVpRunSummary();

            return (oclRunSummary && sisterVpRunSummary) || (vpRunSummary && sisterOclRunSummary);
        }
        return false;
    }

    @Override
    public void createFileWatchers( SummaryFileDatabase summaryFileDatabase )
    {
        // Watches every input file, and also the protobuf when the first file is a protobuf.
        getFiles().forEach( this::addFileWatcher );
        if( isFirstFileProtobufFile() )
        {
            addFileWatcher( getProtobufFile() );
        }
    }

    private boolean isFirstFileProtobufFile()
    {
        return HFileView.isProtobufFile( getFirstFile() );
    }

}
