package ui.frank.report.helper.interfaces;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.target.helper.FrankTarget;
import ui.frank.view.FrankTab;
import ui.frank.view.helper.FrankViewType;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.resource.HResource;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 *  Defines report related functions.
 *
 */
public interface IFrankReport {

    /**
     * Tests if this object is in proper state to open
     * 
     * @return <code>true</code> if the report can be opened
     */
    public boolean canOpen();

    /**
     * A la carte means opened without a FrankTarget, so callers check this before opening
     * standalone.
     */
    public boolean canOpenALaCarte();

    /**
     * Tests if this object is in proper state for the <em>show</em> method to execute.
     */
    public boolean canShow();

    /**
     * Tests if this object is in proper state for the <em>show</em> method to execute.
     * 
     * @param reportHolderType  {@link FrankReportHolderType} indicating the intended report holder
     */
    public boolean canShow(FrankReportHolderType reportHolderType);

    /**
     * Helper method subclasses can use to handle cleanup and other before destruction work
     */
    public void cleanup();

    /**
     * Returns a short plain caption for this FrankReport excluding the {@link FrankReportType}.
     *
     * @see #getFileTypeDescription()
     */
    public String getCaption();

    /**
     * Return the caption for this FrankReport even if associated with a report holder
     * 
     * @see #getCaption()
     */
    public String getCaption(boolean webHolder);

    /**
     * Returns the caption for the associated report holder 
     * or <code>null</code> when not associated.
     */
    public String getReportHolderCaption();

    /**
     * Returns the caption for the associated report holder or <code>null</code> when not associated.
     */
    public String getReportHolderCaption(boolean isopenWith);


    /**
     * Returns a key uniquely identifying this report.
     * 
     * @param includeOptions  indicates report settings
     */
    public String getHashKey(boolean includeOptions, boolean includeHash);

    /**
     * The command tied to this report; it may be absent for reports not produced by a command.
     */
    public FrankCommand getFrankCommand();

    /**
     * The handler depends on the tab, so different tabs can handle the same report's commands
     * differently.
     */
    public FrankCommandHandler getCommandHandler(FrankTab forTab);

    /**
     * Returns the container for this FrankReport or <code>null</code> when the report hasn't been displayed.
     */
    public IFrankReportContainer getReportContainer();

    /**
     * Returns the view for this FrankReport or <code>null</code> when the report hasn't been displayed.
     */
    public IFrankReportView getReportView();


    /**
     * Returns the File assuming this element is a <em>csv</em> file.
     */
    public File getCsvFile();

    public String getDescription(boolean includesFullPath);

    /**
     * Derives the HTML file paired with the given file rather than returning a stored one.
     */
    public File getHtmlFile(File file);

    public File getTextFile();

    /**
     * Maps the given file to its text counterpart, and getTextFile gives the one for this report.
     */
    public File deriveTextFile(File file);

    public List<File> getTextFiles();

    public String getDialogTitle();

    /**
     * @return the report file or <code>null</code> if none exists
     */
    public File getFile();

    /**
     * Returns this report's directory.
     */
    public File getDirectory();

    /**
     * Returns the contents of the report file as a byte array.
     */
    public byte[] getFileAsByteArray();

    /**
     * Returns an array of valid report file extensions (without the preceding dots).
     */
    public String[] getFileExtensions();


    /**
     * Returns the display name of the report file
     */
    public String getFileName();

    /**
     * Pattern matching this report's file names, used alongside getFileExtensions.
     */
    public String getFileRegex();

    /**
     * Returns report files associated with this report.
     */
    public List<File> getFiles();

    /**
     * Returns a short plain description of the file, see {@link #getFile()}, associated with this report.
     *
     * @see #getCaption()
     */
    public String getFileTypeDescription();

    /**
     * For reports with several files, this is the first of getFiles.
     */
    public File getFirstFile();

    public Icon getIcon();

    public String getKernel();

    public LinkStrategy getLinkStrategy();

    /**
     * Returns the title for the Main Window
     */
    public String getMainWindowTitle();

    /*
     * ************************************************************************
     * Consolidate these getFiles(), getPrettyName(), 
     * getTabTitle() methods into fewer methods 
     * ************************************************************************
     */
    public File getOneTrueFile();

    /**
     * String form of getOneTrueFile, to be kept consistent with it.
     */
    public String getOneTruePath();

    public String getPath();

    /**
     * Returns a list containing the file path associated with this element.
     */
    public List<String> getPaths();

    public String getPrettyName();

    /**
     * Returns a simplified name this report prettified with optional path and kernel name
     */
    public String getPrettyName(boolean includePath, boolean includesKernel);
    /*
     * ************************************************************************
     * Consolidate these methods into fewer to indicate:
     *   getOneTrueFile(), getPath(), getPrettyName(), getTabTitle()
     * Prefer keeping "getPath()" but not "getPaths()"
     * ************************************************************************
     */

    /**
     * Returns the parent report holder for this report 
     */
    public IFrankReportHolder getReportHolder();

    /**
     * Returns the file associated with the {@link #getReportHolder() report holder} or <code>null</code>
     */
    public File getReportHolderFile();

    /**
     * The type decides which of the is... tests hold; the caption leaves the type out.
     */
    public FrankReportType getReportType();

    /**
     * Returns the associated {@link HResource} resource for this file
     */
    public HResource getResource();

    /**
     * Other reports from the same source, in framework Report form, while getSiblingFrankReports
     * gives FrankReport wrappers.
     */
    public List<Report> getSiblingReports();

    public List<FrankReport> getSiblingFrankReports();

    public SelectableType getSelectableType();

    public SummaryFile getSummaryFile();

    /**
     * Returns a short plain caption for the this report suitable for a view's title.
     */
    public String getTabTitle();

    /**
     * Whether the holder caption is added to the tab title; the two-flag form can add the holder
     * file too.
     */
    public String getTabTitle(boolean includeHolder);

    public String getTabTitle(boolean includeHolder, boolean includeHolderFile);

    /**
     * Returns a message describing this element for use as a tab's tooltip.
     */
    public default String getTabTooltip() {
        // The default tooltip is empty, so reports that want one must override this.
        return "";
    }

    /**
     * Scratch directory for files generated for this report.
     */
    public File getTmpDir();

    /**
     * Returns the target with which this report is associated.
     */
    public FrankTarget getFrankTarget();

    public String getUserPreferenceProperty();

    /**
     * The internal frame holding the report, or null before setView is called.
     */
    public HInternalFrame getView();

    public FrankViewType getViewType();

    /**
     * Returns the {@link FrankWorkspace} for the {@link IFrankReport} or {@code null}
     * 
     * @see #getReportContainer()
     */
    public FrankWorkspace getWorkspace();

    /**
     * Returns the associated {@link XclBin} or <code>null</code> when not linked to one
     */
    public XclBin getXclBin();

    /**
     * Together with validate, decides whether the report can be displayed.
     */
    public abstract boolean hasErrors();

    public boolean hasFile();

    /**
     * Returns true if report contains a list of files
     */
    public boolean hasFiles();

    public boolean hasLinkStrategy();

    public boolean hasReportContainer();

    public boolean hasSummaryFile();

    public abstract boolean hasView();

    /**
     * Determines if this report's constructor has completed.
     */
    public abstract boolean hasInitialized();

    /**
     * Tests if this report was opened "standalone" or without a {@link FrankTarget} to complete the environment.
     */
    public abstract boolean isALaCarte();

    public abstract boolean isArchive();

    /**
     * Determines if this report is a compile summary.
     */
    public abstract boolean isCompileSummary();

    /**
     * Tests if this element represents a 'dead' file on disk.
     */
    public abstract boolean isDead();

    /**
     * Tests if the associated file exceeds the file size threshold.
     */
    public abstract boolean isFileLarge();

    /**
     * True when this report is itself a link strategy, unlike hasLinkStrategy, which tests for an
     * attached one.
     */
    public abstract boolean isLinkStrategy();

    public abstract boolean isLinkSummary();

    public abstract boolean isRunSummary();

    public abstract boolean isAieRunSummary();

    public abstract boolean isFlexmlSummary();

    public abstract boolean isXclBinSummary();

    public abstract boolean isAieCompileSummary();

    public abstract boolean isReport();

    public abstract boolean isSearchable();

    public abstract boolean isShowing();

    public abstract boolean isStandAlone();

    public abstract boolean isSummary();

    /**
     * Reports still being built should not be opened or shown.
     */
    public abstract boolean isUnderConstruction();

    public abstract boolean isValid();

    /**
     * Checks the given file instead of the report's own.
     */
    public abstract boolean isValid(File file);

    /**
     * Tests if the report file is backed by a Waveform database (<code>wdb</code>) and/or configuration (<code>wcfg</code>) file.
     */
    public abstract boolean isWaveform();

    /**
     * Rereads the report on request, while autoReload acts only when supportsAutoReload is true.
     */
    public abstract void reload();

    public abstract void autoReload();

    /**
     * Tests if the report must be generated when opened, before it can be displayed.
     */
    public boolean requiresGenerateOnOpen();

    /**
     * Prompt the user for report options prior to opening the report.
     */
    public void getUserInputBeforeOpen();

    /**
     * Tests if this report must be opened on the JavaFX application thread.
     */
    public boolean runsOnJavaFxApplicationThread();

    /**
     * Registers the container that getReportContainer returns and hasReportContainer tests for.
     */
    public void setReportContainer(IFrankReportContainer container);

    public void setFile(File file);

    public void setFiles(List<File> files);

    /**
     * Sets the flag hasInitialized reads, marking the end of construction.
     */
    public void setInitialized(boolean isInitialized);

    public void setView(HInternalFrame view);

    public boolean supportsAutoReload();

    /**
     * Copies state from the given report into this one and returns whether anything changed.
     */
    public boolean update(FrankReport target);

    public boolean validate(HMessageReporter feedback);

    /**
     * File watchers make it possible for reports to reload when files recorded in the summary
     * database change.
     */
    public void createFileWatchers(SummaryFileDatabase db);
}
