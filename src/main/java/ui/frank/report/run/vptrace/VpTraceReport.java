/*
 * Builds and displays a vp_trace waveform report: the vp analyze step runs first, then, for system
 * compiler flow run summaries that have a waveform customize file, an Xsim run writes the wdb
 * database that a VpTraceReportView shows. The file-based constructors call _init, which derives
 * the wdb and wcfg locations that getFile, isStale and getWcfgFile depend on. Staleness comes from
 * m_filesWereUpdated, which update sets when watched inputs change, or from comparing the wdb's
 * modification time with its source. openReport regenerates a stale report before creating the
 * view, either directly or later on the event dispatch thread.
 */
package ui.frank.report.run.vptrace;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.dialog.SetLinkSummaryDialog;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;

public class VpTraceReport extends FrankWaveformReport {

    /**
     * Set by update when any input changed, which makes isStale return true until _generate clears
     * it.
     */
    private boolean m_filesWereUpdated = false;

    /**
     * This constructor does not call _init, so the wdb and wcfg files are not derived here.
     */
    public VpTraceReport(){
    	super((Report) null, null);
    }
    public VpTraceReport(final File file){
		super(file);
		_init();
    }

	public VpTraceReport(SummaryFile summary, List<File> files) {
		super(summary, files);
		_init();
	}
	@Override
	public boolean canOpenALaCarte()
	{
		return true;
	}
	@Override
	public void endTask(int status)
	{
		// With errors nothing is opened; otherwise the view is created later on the event dispatch
		// thread.
		if(hasErrors())
		{
			return;
		}

		SwingUtilities.invokeLater(() -> addFrankView(new VpTraceReportView(this)));
	}

	@Override
	public String getTabTitle()
	{
		String title = super.getTabTitle();

		// Hardware emulation summaries get a suffix, e.g. "Trace" becomes "Trace (Simulation
		// Time)".
		if(getSummaryFile() != null && getSummaryFile().isHardwareEmulation())
		{
			return title + " (Simulation Time)";
		}

		return title;
	}

	@Override
	public FrankCommand getFrankCommand()
	{
		return FrankCommand.VP_TRACE_REPORT;
	}

	@Override
	public String[] getFileExtensions() {
		return HFileView.getApplicationTimelineReportExtensions(false);
	}

	@Override
	public File getFile() {
		// Once _init has derived a wdb file, callers get that generated database instead of the
		// superclass file.
		if(m_wdbFile != null)
		{
			return m_wdbFile;
		}
		return super.getFile();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.FRANK_VP_TRACE_REPORT;
	}

	@Override
	public boolean isStale()
	{
		// A missing wdb always counts as stale; with no first file, only the wdb's existence is
		// checked. Example: a wdb modified at time 100 against an input modified at time 200 is
		// stale.
		if(super.isStale()) {
		    return true;
        }

		if(m_filesWereUpdated)
        {
            return true;
        }
		// If the summary lives in a run_summary archive...
		File wdbFile = getWdbFile();
		if(isArchive())
		{
			// then check the modification time of its wdb against the run summary file itself.
			return !wdbFile.exists() || wdbFile.lastModified() < getSummaryFile().getFile().lastModified();
		}
		else
		{
			// otherwise check its wdb against the first input file.
			return !wdbFile.exists() || (getFirstFile() != null && wdbFile.lastModified() < getFirstFile().lastModified());
		}
	}

	@Override
	public boolean isTrace()
	{
		return true;
	}

	// This report is in charge of updating its own files
	@Override
	public boolean update(FrankReport other)
	{

        // The updateFiles result replaces the flag, and each watcher result is OR-ed in, so any
        // single change keeps it true.
        m_filesWereUpdated = updateFiles(other.getFiles());

        // Only the other report's target is type-checked; this report's target is cast on the
        // precondition that it has the same type.
        if (other.getFrankTarget() instanceof RunSummarySelectable) {

		    final RunSummarySelectable otherRunSummary = (RunSummarySelectable) other.getFrankTarget();
		    final RunSummarySelectable runSummary      = (RunSummarySelectable) this .getFrankTarget();

            m_filesWereUpdated |= updateReportFileWatcher(runSummary.getKernelTraceFile(), otherRunSummary.getKernelTraceFile());
            m_filesWereUpdated |= updateReportFileWatcher(runSummary.getXoclEventsFile() , otherRunSummary.getXoclEventsFile() );
        }

        // Any change marks the report for refresh and queues an auto reload; the return value
        // tells the caller whether anything changed.
        if (m_filesWereUpdated && !needsRefresh()) {
            setNeedsRefresh(true);
        }
		if(m_filesWereUpdated) {
			FrankReportUtils.queueForAutoReload(this);
		}

        return m_filesWereUpdated;
    }

	@Override
	public synchronized boolean generate()
	{
		// Synchronized, so concurrent generate calls on one report run one at a time; a missing vp
		// analyze tool fails before anything runs.
		if(! FrankUtils.vpAnalyzeExists())
		{
			generateFailedNotification();
			FrankReportUtils.reportMissingVpAnalyzeError(this, HMessageReporter.getInstance(), getCaption(false));
			return false;
		}

		final boolean isGenerated = _generate();

		if(! isGenerated)
		{
			generateFailedNotification();
			FrankReportUtils.reportGenerationError(this, getCaption(false));
		}

		return isGenerated;
	}

	@Override
	public FrankReportType getReportType()
	{
		return FrankReportType.VP_TRACE_REPORT;
	}

	@Override
	public String getUserPreferenceProperty()
	{
		return "FRANK_VP_TRACE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.VP_TRACE_REPORT;
	}

	@Override
	public boolean isOpenInLongTask()
	{
		// The report opens in a long task when it must be regenerated first or its wdb is large.
		return isStale() || isWdbFileLarge();
	}
	@Override
	public boolean isRunSummary()
	{
		return true;
	}

    @Override
    public boolean supportsAutoReload() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        if(HFileUtils.isValid(file) && isVpTraceReportFile(file, true)) {
            // With validation off, the three-argument call reduces to the same two-argument check,
            // so a file passes only if it is named xocl.log or is a waveform file; a CSV passes
            // the first test but is rejected here.
            return isVpTraceReportFile(file, false) || isVpTraceReportFile(file, false, false);
        }

        return false;
    }

	@Override
	protected HInternalFrame openReport() {

		if(isStale())
		{
			// Both steps run even if generation fails, and either failure sets m_hasErrors and
			// yields no frame.
			final boolean gr = generate();
			final boolean v = validate(HMessageReporter.getInstance());
			if (gr == false || v == false) {
				m_hasErrors = true;
				return null;
			}
		}

		// In incognito mode or on the event dispatch thread, the view is built and returned at
		// once.
		boolean isActivating = !isIncognitoMode() && !SwingUtilities.isEventDispatchThread();

		if(isActivating)
		{
			//  Off the event dispatch thread: open the view later on it,
			//  unless a long task is running, in which case nothing is opened here.
			if(!HSystem.isLongTaskRunning())
			{
				SwingUtilities.invokeLater(() -> addFrankView(new VpTraceReportView(VpTraceReport.this)));
			}
			return null;
		}

		return addFrankView(new VpTraceReportView(this));
	}

	@Override
	public void getUserInputBeforeOpen()
	{
		// Input is requested only for non-archive, system compiler flow run summaries that lack a
		// waveform customize file.
		if(isArchive())
		{
			return;
		}
		FrankTarget target = getFrankTarget();
		if(!(target instanceof RunSummarySelectable))
		{
			return;
		}
		RunSummarySelectable runSummarySelectable = (RunSummarySelectable) target;
		if (! runSummarySelectable.isSystemCompilerFlow())
		{
			return;
		}
		File waveformCustomizeFile = runSummarySelectable.getWaveformCustomizeFile();
		// If the waveform customize file is not found, the user will be asked to provide the link summary to generate it, if possible.
		if(waveformCustomizeFile == null || !waveformCustomizeFile.exists())
		{
			BuildTargetSelectable linkSummary = null;
			// Non-editable targets get no prompt. For editable ones, the first link summary whose
			// UUID matches is used to rebuild the customize file.
			if(((RunSummarySelectable) target).isEditable())
			{
				String linkUuid = runSummarySelectable.getLinkUuid();
				// An empty link UUID skips the search, so the dialog is shown.
				if(! linkUuid.isEmpty())
				{
					for(BuildTargetSelectable linkSummarySelectable : FrankUtils.getSummaryFileDatabase().getLinkSummarySelectables())
					{
						if (linkSummarySelectable.getLinkUuid().equals(linkUuid))
						{
							linkSummary = linkSummarySelectable;
							break;
						}
					}
				}
				if (linkSummary != null)
				{
					runSummarySelectable.updateWaveformCustomizeFile(linkSummary.getBuildSummary());
				}
				else
				{
					SetLinkSummaryDialog dlg = new SetLinkSummaryDialog(this);
					dlg.showDialog();
				}
			}
		}
	}

	private boolean _generate()
	{
		final boolean status = FrankUtils.runVpAnalyze(this);
		// The flag is cleared even when vp analyze fails, leaving only the timestamp checks in
		// isStale to mark the report stale.
		m_filesWereUpdated = false;
		if(!status)
		{
			return false;
		}
		FrankTarget target = getFrankTarget();
		if(target instanceof RunSummarySelectable)
		{
			RunSummarySelectable runSummarySelectable = (RunSummarySelectable) target;
			if (runSummarySelectable.isSystemCompilerFlow())
			{
				File waveformCustomizeFile = runSummarySelectable.getWaveformCustomizeFile();
				// If the waveform customize file was found, run Xsim, using it,
				// to generate the report's associated waveform database.
				if (waveformCustomizeFile != null)
				{
					// The Xsim result then decides success; otherwise the successful vp analyze
					// status is returned.
					return FrankUtils.runXsimUsingTimelineTclFile(this, waveformCustomizeFile, getWdbFile());
				}
			}
		}
		return status;
	}

	@Override
	public File getFirstFile() {
		// Takes the first file in the collection's iteration order; null when there are none.
		return hasFiles() ? getFiles().iterator().next() : null;
	}

    private void _init(){

		super.setShowProgressBarImmediately(false);

		// Without a usable non-csv file, fall back to vp_trace outputs in the tmp directory
		if(  getFile() == null
		    || getFile().getName().endsWith("csv"))
		{
			if(getFirstFile() != null && isVpTraceReportFile(getFirstFile(), true)) {
				m_wdbFile = new File(getTmpDir(), HFileUtils.addExtension("vp_trace", "wdb"));
				m_wcfgFile = new File(getTmpDir(), HFileUtils.addExtension("vp_trace", "wcfg"));
			}
		}
		else
		{
			File file = getFile();
			m_wcfgFile = new File(HFileUtils.replaceExtension(file, "wcfg"));
			m_wdbFile = new File(HFileUtils.replaceExtension(file, "wdb"));
		}
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase database)
    {
        // Also watches the kernel trace and xocl events files so that update can detect their
        // changes.
        super.createFileWatchers(database);

        if (getFrankTarget() instanceof  RunSummarySelectable) {

            final RunSummarySelectable runSummary = (RunSummarySelectable)getFrankTarget();
            addFileWatcher(runSummary.getKernelTraceFile());
            addFileWatcher(runSummary.getXoclEventsFile());
        }
    }

	@Override
    public String getWcfgPath() {
        return HFileUtils.getCanonicalPath(getWcfgFile());
    }

    @Override
    public File getWcfgFile() {
        // Example: /tmp/vp_trace.wcfg is checked as /tmp/vp_trace_sc_custom.wcfg, and that file is
        // used when it exists. Every ".wcfg" in the path is replaced.
        final String wcfgPath = HFileUtils.getCanonicalPath(m_wcfgFile);

        if (Strings.isValid(wcfgPath)) {

            // We may have generated a customized version
            final String scCustomWcfgPath = wcfgPath.replace(".wcfg", "_sc_custom.wcfg");
            File scCustomWcfgFile         = new File(scCustomWcfgPath);

            if (scCustomWcfgFile.exists()) {
                return scCustomWcfgFile;
            }
        }

        return m_wcfgFile;
    }

    @Override
    public void autoReload() {

        FrankWaveformReportContainer reportContainer = getWaveformReportContainer();

        // Regeneration happens only when the container, view and executive all exist. On success,
        // the wdb is reopened on the event dispatch thread. The superclass reload always runs
        // afterwards.
        if (reportContainer != null) {

            final WaveformView waveformView = reportContainer.getWaveformView();

            if (waveformView != null) {

                WaveformExecutive executive = waveformView.getExecutive();

                if (executive != null && _generate()) {
                    SwingUtilities.invokeLater(reportContainer::openWdb);
                }
            }
        }

        super.autoReload();
    }

    public static boolean isVpTraceReportFile(File file, boolean isIncludeCsvExtension) {
		// CSV files match only when isIncludeCsvExtension is true.
		return file.getName().equals("xocl.log") || HFileView.isWaveformFile(file) || (isIncludeCsvExtension && HFileView.isCSVFile(file));
    }

    public static boolean isVpTraceReportFile(File file, boolean isIncludeCsvExtension, boolean isValidateFileName) {

		if(!isValidateFileName) {
			return isVpTraceReportFile(file, isIncludeCsvExtension);
		}
		// The whole file name, including any extension, must equal vp_trace, ignoring case.
		return (isVpTraceReportFile(file, isIncludeCsvExtension) && file.getName().equalsIgnoreCase("vp_trace"));

	}
}
