/*
 * Base report that finds guidance protobuf result files, validates them and opens a GuidanceView
 * for them in the Frank tab. It works in two modes. For run guidance, which applies when a
 * subclass makes isRunGuidance return true, a work file in the temp directory is regenerated when
 * stale and then opened. For build guidance, the protobuf files the report was given are opened
 * directly. The constructors call _init to choose the work file, and getFile prefers that file
 * over the files held by the superclass. getWorstWarningCount reads each guidance file into
 * GuidanceResults and summarises the most severe violations.
 */
package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dispatch.pb.Guidance;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.target.LinkStrategy;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.message.msg.MsgType;

/**
 * Base class for the Frank-based guidance reports.
 */
public abstract class GuidanceReport extends FrankReport implements IFrankReportGenerated
{

    // work file
    private File m_guidanceProtoFile;

    /**
     * Defaults to an empty list; the constructors that take source files store the caller's list
     * itself.
     */
    private List<File> m_sourceFiles = new ArrayList<File>();

    /**
     * Summary text when at least one session was read but no violation was worse than unknown.
     */
    protected final String NO_VIOLATIONS = "No violations";

    private Command m_command;

    public GuidanceReport(Report bdeReport, SummaryFile summaryFile)
    {
        super(bdeReport, summaryFile);

        // With a null report _init is skipped, so no work file is chosen; the no-argument
        // constructor takes this path.
        if (bdeReport == null)
        {
            return;
        }

        _init();
    }

    /**
     * The boolean is not used; this only delegates.
     */
    public GuidanceReport(Report bdeReport, SummaryFile summaryFile, boolean x)
    {
        this(bdeReport, summaryFile);
    }

    /**
     * Names pass through GuidanceHelper.fixFile or fixFiles before the superclass stores them, the
     * same treatment getFile applies when returning them.
     */
    public GuidanceReport(File guidanceReportName)
    {
        super(GuidanceHelper.fixFile(guidanceReportName));

        _init();
    }

    public GuidanceReport(SummaryFile summaryFile, List<File> guidanceReportNames, List<File> sourceFiles)
    {
        super(summaryFile, GuidanceHelper.fixFiles(guidanceReportNames));

        m_sourceFiles = sourceFiles;

        _init();
    }

    public GuidanceReport(SummaryFile summaryFile, List<File> guidanceReportNames)
    {
        super(summaryFile, GuidanceHelper.fixFiles(guidanceReportNames));

        _init();
    }

    /**
     * Passes a null report and summary file, so _init does not run.
     */
    public GuidanceReport()
    {
        this(null, null, true);
    }

    public GuidanceReport(LinkStrategy strategy, List<File> guidanceReportNames, ArrayList<File> sourceFiles)
    {
        super(strategy, GuidanceHelper.fixFiles(guidanceReportNames));

        m_sourceFiles = sourceFiles;

        _init();
    }

    protected boolean isRunGuidance()
    {
        return false;
    }

    private boolean isBuildGuidance()
    {
        // True when the single file, or failing that the first file of the list, is a protobuf
        // file; && binds tighter than ||.
        return HFileView.isProtobufFile(super.getFile()) ||
        !super.getFiles().isEmpty() && HFileView.isProtobufFile(super.getFiles().get(0));
    }

    @Override
    public FrankCommand getFrankCommand()
    {
        return FrankCommand.GUIDANCE_REPORT;
    }

    @Override
    public String getFileTypeDescription()
    {
        return "Guidance Report Files";
    }

    @Override
    public File getFile()
    {
        // Lookup order: the run guidance work file, then the single file, then the first of the
        // list, otherwise null.
        if (m_guidanceProtoFile != null)
        {
            return m_guidanceProtoFile;
        }
        else
        {
            File file = super.getFile();
            if (file != null)
            {
                return GuidanceHelper.fixFile(file);
            }
            else
            {
                List<File> files = super.getFiles();
                if (HCollectionUtils.isValid(files))
                {
                    return GuidanceHelper.fixFile(files.get(0));
                }
                else
                {
                    return null;
                }
            }
        }
    }

    @Override
    public void generateFailedNotification()
    {}

    /**
     * In archive mode no file is checked and the result is true. Otherwise every missing or empty
     * file is reported, unless in incognito mode, and makes the result false. The loop does not
     * stop at the first problem, so all of them are reported. m_hasErrors is then set to the
     * opposite of the result.
     */
    public boolean validateGuidanceFiles(HMessageReporter msgReporter, List<File> files)
    {
        boolean returnVal = true;
        if (!isArchive())
        {
            for (File file : files)
            {
                if (!HFileUtils.exists(file))
                {
                    if (!isIncognitoMode())
                    {
                        String message = "Report file '" + HFileUtils.getCanonicalPath(file) +
                        "' does not exist.";
                        msgReporter.addMessage(file, "Missing Report File", message, MsgType.info);
                    }
                    returnVal = false;
                }
                else if (HFileUtils.isEmpty(file))
                {
                    if (!isIncognitoMode())
                    {
                        String message = "Report file '" + HFileUtils.getCanonicalPath(file) +
                        "' is empty.";
                        msgReporter.addMessage(file, "Empty Report File", message, MsgType.info);
                    }
                    returnVal = false;
                }
            }
        }

        m_hasErrors = !returnVal;

        return returnVal;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Supported file extensions
    // /////////////////////////////////////////////////////////////////////////
    @Override
    public String[] getFileExtensions()
    {
        return HFileView.getGuidanceReportExtensions();
    }

    @Override
    protected HInternalFrame openReport()
    {
        if (isRunGuidance())
        {
            // A stale run guidance report is regenerated first; if generation or validation fails,
            // m_hasErrors is set and nothing opens. On success an HEvent is fired later on the
            // Swing event thread.
            if (isStale())
            {
                if (!generateGuidanceReport() || !validate(HMessageReporter.getInstance()))
                {
                    m_hasErrors = true;
                    return null;
                }
                else
                {
                    final HEvent event = new HEvent(522, this, getFrankTarget());
                    SwingUtilities.invokeLater(() -> FrankUtils.fireEvent(event));
                }
            }

            // Validation runs again after any regeneration. The view opens at once in incognito
            // mode and is queued on the event thread otherwise; either way this branch returns
            // null.
            if (validate(HMessageReporter.getInstance()))
            {
                if (isIncognitoMode())
                {
                    openGuidanceReport(Arrays.asList(m_guidanceProtoFile));
                }
                else
                {
                    SwingUtilities.invokeLater(() -> openGuidanceReport(Arrays.asList(m_guidanceProtoFile)));
                }
            }
        }
        else if (isBuildGuidance())
        {
            List<File> files = getFiles();

            if (!validateGuidanceFiles(HMessageReporter.getInstance(), files))
                return null;

            // The frame is returned only when opening happens here, on the event thread or in
            // incognito mode; otherwise opening is queued and null is returned.
            if (SwingUtilities.isEventDispatchThread() || isIncognitoMode())
            {
                return openGuidanceReport(files);
            }
            else
            {
                SwingUtilities.invokeLater(() -> openGuidanceReport(files));
            }
        }

        return null;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
        openReport();
    }

    public boolean generateGuidanceReport()
    {
        // Does work only for a stale run guidance report; in every other case it returns false
        // although nothing failed. A missing vpAnalyze is reported before any attempt is made.
        if (isRunGuidance() && isStale())
        {
            if (!FrankUtils.vpAnalyzeExists())
            {
                FrankReportUtils.reportMissingVpAnalyzeError(this, HMessageReporter.getInstance(), getCaption(false));
                return false;
            }

            boolean generated = ProfileSummaryReport.generateProfileAndGuidanceReports(this, getTmpDir(),
                    FrankViewType.RUN_GUIDANCE_REPORT);

            if (!generated)
            {
                FrankReportUtils.reportGenerationError(this, getCaption(false));
            }

            return generated;
        }

        return false;
    }

    public HInternalFrame openGuidanceReport(List<File> files)
    {
        // Without a Frank tab there is nowhere to open the view, so null is returned with no
        // message.
        BaseTab thisTab = FrankUtils.getFrankTab();
        if (thisTab == null)
        {
            return null;
        }

        List<File> newFiles = new ArrayList<File>();
        // Outside archive mode, null, missing and empty files are dropped; in archive mode the
        // entries are kept as given.
        if (!isArchive())
        {
            for (File file : files)
            {
                if (file != null && file.exists() && file.length() > 0)
                {
                    newFiles.add(file);
                }
            }
        }
        else
        {
            newFiles.addAll(files);
        }

        if (newFiles.isEmpty())
        {
            showNoReportMessage();
            return null;
        }

        if (!isArchive())
        {
            boolean fileExists = false;
            for (File newFile : newFiles)
            {
                if (newFile.exists())
                {
                    fileExists = true;
                }
            }
            if (!fileExists)
            {
                showNoReportMessage();
                return null;
            }
        }

        GuidanceView guidanceView = new GuidanceView(newFiles, this);

        addFrankView(guidanceView);

        return guidanceView;
    }

    private void showNoReportMessage()
    {
        if (!isIncognitoMode())
        {
            // Shown later on the Swing event thread and suppressed in incognito mode.
            SwingUtilities.invokeLater(() -> FrankUtils.showInfoMessage("The guidance report does not exist.", "Open Guidance Report"));
        }
    }

    @Override
    public boolean isOpenInLongTask()
    {
        return !isIncognitoMode();
    }

    private void _init()
    {
        setShowProgressBarImmediately(false);
        if (isRunGuidance())
        {
            // Prefers profile_guidance.pb in the temp directory and switches to the .pb3 name when
            // the .pb file is absent, even if that file does not exist yet; isStale then treats
            // the report as stale.
            m_guidanceProtoFile = new File(getTmpDir(), "profile_guidance.pb");

            if (!m_guidanceProtoFile.exists())
            {
                m_guidanceProtoFile = new File(getTmpDir(), "profile_guidance.pb3");
            }
        }
    }

    public String getWorstWarningCount()
    {
        // Tracks the worst severity seen across all files, counting the violations with that
        // severity and how many of them are waived. A worse severity resets the counts, e.g.
        // severities A, B (waived), B with B worse than A give worst B, 2 violations, 1 waived.
        int numWorst = 0;
        int numWaived = 0;
        Guidance.Violation.Severity worstValue = Guidance.Violation.Severity.SEV_UNKNOWN;

        boolean haveSession = false;
        List<File> files = getGuidanceFiles();
        for (File file : files)
        {
            Guidance.SessionResult result = readSessionResult(file);
            // Unreadable files are skipped; "Not available" is returned only when no file yields a
            // session.
            if (result == null)
                continue;

            haveSession = true;

            GuidanceResults guidanceResults = new GuidanceResults(result);

            List<Guidance.Violation> violations = guidanceResults.getViolations();
            for (Guidance.Violation violation : violations)
            {
                boolean isWaived = violation.getWaived();
                Guidance.Violation.Severity value = violation.getSeverity();

                if (value.equals(worstValue))
                {
                    ++numWorst;
                    if (isWaived)
                        ++numWaived;
                }
                else if (GuidanceHelper.isWorse(value, worstValue))
                {
                    worstValue = value;
                    numWorst = 1;
                    numWaived = isWaived ? 1 : 0;
                }
            }
        }

        if (!haveSession)
            return "Not available";

        if (worstValue.equals(Guidance.Violation.Severity.SEV_UNKNOWN))
            return NO_VIOLATIONS;
        else
            return GuidanceHelper.getSeverityWaivedString(worstValue, numWorst, numWaived);
    }

    public List<File> getGuidanceFiles()
    {
        // The base version yields just the file from getFile; subclasses that hold several files
        // can override it.
        List<File> files = new ArrayList<File>(1);

        files.add(this.getFile());

        return files;
    }

    /**
     * The base report has no runtime goal and no runtimes.
     */
    public Float getApplicationRuntimeGoal() { return null; }

    public List<GuidanceRuntime> getRuntimes() { return new ArrayList<GuidanceRuntime>(); }

    public List<File> getSourceFiles() { return m_sourceFiles; }

    Guidance.SessionResult readSessionResult(File guidanceFile)
    {
        // Only archived build guidance reads through an archive stream; run guidance reads its
        // work file by path. In incognito mode IO exceptions are ignored.
        InputStream archiveStream = isArchive() && !isRunGuidance() ?
        getArchiveStream(guidanceFile) : null;

        boolean ignoreIOExceptions = isIncognitoMode();
        return GuidanceResults.getResultFromProtobuf(ignoreIOExceptions, guidanceFile.getPath(), archiveStream);
    }

    private File getProtobufFile()
    {
        return m_guidanceProtoFile;
    }

    @Override
    public boolean isStale()
    {
        // A stale superclass always wins. For archived run guidance, the work file is stale when
        // missing or older than the summary file. Otherwise it is stale when missing or older than
        // getOneTrueFile or an existing user thresholds file.
        if (super.isStale())
        {
            return true;
        }
        else if (isRunGuidance())
        {
            File pbFile = getProtobufFile();
            if (isArchive())
            {
                return !pbFile.exists() || (pbFile.lastModified() < getSummaryFile().getFile().lastModified());
            }
            else
            {
                File userThresholdsFile = getUserThresholdsFile();
                return !pbFile.exists() || (pbFile.lastModified() < getOneTrueFile().lastModified()) ||
                (userThresholdsFile != null && (pbFile.lastModified() < userThresholdsFile.lastModified()));
            }
        }
        else
        {
            return super.isStale();
        }
    }

    public File getUserThresholdsFile()
    {
        // Only RunSummarySelectable targets have a thresholds file, with GuidanceUtils as the
        // fallback lookup when the target gives none; other targets give null.
        File userThresholdsFile = null;
        FrankTarget target = getFrankTarget();
        if (target instanceof RunSummarySelectable)
        {
            userThresholdsFile = ((RunSummarySelectable)target).getUserThresholdsFile();
            if (userThresholdsFile == null)
                userThresholdsFile = GuidanceUtils.getUserThresholdsFile(this);
        }

        return userThresholdsFile;
    }

    public boolean haveUserThresholds()
    {
        File file = getUserThresholdsFile();
        // The file counts only when it exists and is not empty.
        return file != null && file.exists() && file.length() > 0;
    }


    /**
     * Method to generate a report.
     *
     * @return true if generated successfully, false otherwise.
     */

    @Override
    public synchronized boolean generate()
    {
        // Synchronized, so concurrent calls run one at a time. A report that is not stale, or not
        // run guidance, makes generateGuidanceReport return false, so generate reports failure in
        // that case too.
        if (!FrankUtils.vpAnalyzeExists())
        {
            generateFailedNotification();
            FrankReportUtils.reportMissingVpAnalyzeError(this, HMessageReporter.getInstance(), "Run Guidance");
            return false;
        }

        boolean isGenerated = generateGuidanceReport();
        if (!isGenerated) generateFailedNotification();
        return isGenerated;
    }

    /**
     * @return the command that generated this report
     */
    @Override
    public Command getCommand()
    {
        return m_command;
    }

    /**
     * @param command the command to set
     */
    @Override
    public void setCommand(Command command)
    {
        // A non-null command is linked back to this report; null only clears the field.
        m_command = command;
        if(m_command!=null)
        {
            m_command.setReport(this);
        }
    }
}
