/*
 * Backs both the system diagram and the platform diagram report with one class; the isPlatform
 * flag, fixed by every constructor, picks the object type, report type, view type, preference key
 * and caption. The report holder is resolved in a fixed precedence: link strategy, then summary
 * file, then XclBin. openReport first builds diagram data from the JSON metadata and then creates
 * the view, on the event dispatch thread unless in incognito mode. update adopts another report's
 * file when that report's log is newer, and equals compares the flag and archive state before
 * comparing the file or the holder.
 */
package ui.frank.report.build.systemdiagram;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
*
* @class SystemDiagramReport
*
* @ingroup reports
* 
* @brief Class derived from FrankReport to link the system diagram report creation modules.
*
**/

public class SystemDiagramReport extends FrankReport {

    /**
     * Set in openReport before _openReport runs, because _openReport hands it to the new view.
     */
    private FrankSystemDiagram m_sysDiagram;
    /**
     * Assigned by _openReport, which may run on the event dispatch thread; openReport reads it
     * after invokeAndWait returns.
     */
    private FrankSystemReportView m_view;
    
    /**
     * Chooses between the platform and the system variant in every type, caption and preference
     * getter, in opened and in equals.
     */
    private boolean m_isPlatform;
    
    /**
     * 
     * @param systemMetadataFile System metadata file of the report
     * @param xclBin XclBin to associate the report with
     */
    public SystemDiagramReport(File systemMetadataFile, XclBin xclBin, boolean isPlatform) {
        super(xclBin,systemMetadataFile);
        m_isPlatform = isPlatform;
    }

    /**
     * 
     * @param summaryFile Summary file to associate the report with
     */
    public SystemDiagramReport(Report report, SummaryFile summaryFile, boolean isPlatform) {
        super(report, summaryFile);
        m_isPlatform = isPlatform;
    }

    /**
     * Summary report constructor
     * 
     * @param file Report file
     */
    public SystemDiagramReport(File file, boolean isPlatform) {
        super(file);
        m_isPlatform = isPlatform;
    }
    
    /**
     * Report constructor without report and summary file
     */
    public SystemDiagramReport(boolean isPlatform) {
        // The casts are needed because a bare null would match both the (Report, SummaryFile) and
        // the (Report, LinkStrategy) constructors.
        this((Report)null,(SummaryFile)null, isPlatform);
    }

    /**
     * Report constructor for a link strategy
     */
    public SystemDiagramReport(Report report, LinkStrategy strategy, boolean isPlatform) {
        super(report, strategy);
        m_isPlatform = isPlatform;
    }
    
    /* (non-Javadoc)
	 * @see ui.frank.report.helper.FrankReport#getFrankCommand()
	 */
	@Override
	public FrankCommand getFrankCommand() {
		return FrankCommand.SYSTEM_DIAGRAM_REPORT;
	}

    public boolean isPlatform() {
        return m_isPlatform;
    }

    @Override
    public SelectableType getObjectType() {
        return m_isPlatform ? RDISelectableType.FRANK_PLATFORM_DIAGRAM_REPORT : RDISelectableType.FRANK_SYSTEM_DIAGRAM_REPORT;
    }
    
    @Override
    public String[] getFileExtensions() {
        return HFileView.getSystemDiagramReportExtensions();
    }
    
    @Override
    public FrankReportType getReportType() {
        return m_isPlatform ? FrankReportType.PLATFORM_DIAGRAM_REPORT : FrankReportType.SYSTEM_DIAGRAM_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return (m_isPlatform) ? "FRANK_PLATFORM_DIAGRAM_REPORT" : "FRANK_SYSTEM_DIAGRAM_REPORT";
    }
    
    @Override
    public FrankViewType getViewType() {
        return m_isPlatform ? FrankViewType.PLATFORM_DIAGRAM_REPORT : FrankViewType.SYSTEM_DIAGRAM_REPORT;
    }
    
    @Override
    public String getCaption(boolean isAppendReportIfNotPresent) {
        return (m_isPlatform) ? "Platform Diagram" : "System Diagram";
    }
    
    @Override
    public File getReportHolderFile() {
        // Follows the same precedence as getReportHolder: link strategy, summary file, XclBin.
        // Returns null when none of the three is set.
        return getLinkStrategy() != null ? getLinkStrategy().getFile() : (getSummaryFile() != null ? getSummaryFile().getFile() : (getXclBin() != null ? getXclBin().getFile() : null));
    }
    @Override
    public IFrankReportHolder getReportHolder() {
        // Same precedence as getReportHolderFile, but it yields the XclBin, which may be null,
        // when neither of the others is set.
        return getLinkStrategy() != null ? getLinkStrategy() : (getSummaryFile() != null ? getSummaryFile() : getXclBin());
    }
    
    @Override
    protected String getTabTitleDescription(boolean includeHTML) {
        return "";
    }

    @Override
    public boolean isLinkSummary() {
        return true;
    }
    
    @Override
    public boolean isRunSummary() {
        return true;
    }
    
    @Override
    public boolean isXclBinSummary() {
        return true;
    }

    /**
     * Check if the file represents a system diagram report file.
     * 
     * @param file File to be verified as a system diagram report file.
     * @return True if the file is a system diagram report file; false, otherwise.
     */
    @Override
    public boolean isValid(File file) {
        return HFileUtils.isValid(file) && HFileView.isSystemDiagramReportFile(file);
    }

    @Override
    public boolean validate(HMessageReporter reporter) {
        return true;
    }

    /**
     * Called to do work or thread safe tasks after the view has been opened
     * 
     */
    @Override
    public void opened() {
        // Platform diagrams are never moved to a new tab group.
        if(m_isPlatform) {
            return;
        }
        
        if (isOpenInNewGroup()) {
            /*
             * move the report to a new tab group
             */
            FrankUtils.moveToTabGroup(this);
            // Clearing the flag makes a later opened call leave the report in its current group.
            setOpenInNewGroup(false);
        }
    }
    
    /**
     * Creates the system diagram view for this report, on the event dispatch
     * thread unless in incognito mode.
     * 
     * @return HInternalFrame
     */
    @Override
    protected HInternalFrame openReport() {
        // A null result means no diagram data could be built, so no view is created and null is
        // returned.
        FrankSystemDiagramData data = FrankSystemDiagramData.createDataFromJson(this);
        if (data == null) {
            return null;
        }
        
        m_sysDiagram = new FrankSystemDiagram(data);

        // In incognito mode the view is built on the calling thread and returned directly.
        if(isIncognitoMode()) {
            return _openReport();
        } else {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    _openReport();
                }
            };
            // SwingUtilities.invokeAndWait throws when it is called from the event dispatch thread
            // itself, so in that case the task runs directly.
            if (SwingUtilities.isEventDispatchThread()) {
                run.run();
            } else {
                try {
                    // Blocks until _openReport has finished, so m_view is assigned by the time it
                    // is returned below.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            run.run();
                        }
                    });
                } catch (InterruptedException | InvocationTargetException ex) {
                    // Do nothing
                }
            }
            return m_view;
        }
    }
    
    private FrankSystemReportView _openReport() {
        // The view is registered with the report through addFrankView before it is returned.
        m_view = new FrankSystemReportView(this, m_sysDiagram);
        addFrankView(m_view);
        return m_view;
    }
    
    /* (non-Javadoc)
     * @see ui.frank.report.helper.FrankReport#update(ui.frank.report.helper.FrankReport)
     */
    @Override
    public boolean update(FrankReport other) {
        // Reports whose target is a run summary never take over another report's file.
        if(getFrankTarget() instanceof RunSummarySelectable) {
            return false;
        } else {
        
            Date timestamp = getReport().getLogTimestamp();
            Date otherTimestamp = other.getReport().getLogTimestamp();
    
            // Both timestamps must be present and the other must be strictly newer. For example,
            // 1000 ms against 2000 ms swaps files, while equal times return false.
            if (timestamp != null && otherTimestamp != null && otherTimestamp.getTime() > timestamp.getTime()) {
                // The watcher moves to the new file before setFile, so only the newer file stays
                // watched.
                removeFileWatcher(this.getFile());
                addFileWatcher(other.getFile());
                setFile(other.getFile());
                return true;
            }
            return false;
        }
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        // Run summaries watch only their summary file, and only if one is set; every other target
        // uses the inherited watchers.
        if(getFrankTarget() instanceof RunSummarySelectable) {
            if(getSummaryFile() != null) {
                // Add only the summary file
                addFileWatcher(getSummaryFile().getFile());
            }
        } else {
            super.createFileWatchers(summaryFileDatabase);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof SystemDiagramReport) {
            SystemDiagramReport other = (SystemDiagramReport)obj;
            // A platform diagram and a system diagram are never equal, and neither are an archived
            // and a non-archived report.
            if(isPlatform() != other.isPlatform()) {
                return false;
            }
            if(isArchive() != other.isArchive()) {
                return false;
            }
            // If the report cannot supply its file as a byte array, identity is the report file.
            // Otherwise the first holder type both reports share decides, checked as summary file,
            // then XclBin, then link strategy. With no shared holder, the result falls through to
            // false.
            if(getReport() != null && !getReport().supportsFileAsByteArray()) {
                // use matching file
                return getFile().equals(other.getFile());
            } else {
                if(this.hasSummaryFile() && other.hasSummaryFile()) {
                    return getSummaryFile().equals(other.getSummaryFile());
                } else if(this.hasXclBin() && other.hasXclBin()) {
                    return getXclBin().equals(other.getXclBin());
                } else if(this.hasLinkStrategy() && other.hasLinkStrategy()) {
                    return ((Object)getLinkStrategy()).equals(other.getLinkStrategy());
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasXclBin() {
        return getXclBin() != null;
    }
}
