/*
 * Represents an HLS synthesis report whose module hierarchy is parsed lazily from the report path
 * and cached. Opening requires a successful parse, because the container built for the view reads
 * sections from the module info. The plain-text report is found in order: first the parser's
 * detailed report path, then a search of the project's solution/syn/report folder for .rpt files.
 * File watching uses the same lookup with a fallback to the project's hls.app file. Parse failures
 * are reported in an error dialog unless robot or incognito mode is active.
 */
package ui.frank.report.build.hls;

import com.autoesl.autopilot.ui.models.module.ModuleHierarchyInfoParser;
import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class HlsReport extends FrankReport {
    /**
     * Caches the parse result. It is cleared by cleanup and closeReport, so the next getModuleInfo
     * call parses the file again.
     */
    private ModuleInfo m_moduleInfo;

    public HlsReport() {
        this((Report)null, (SummaryFile)null);
    }

    public HlsReport(File file) {
        super(file);
    }

    public HlsReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public HlsReport(SummaryFile summaryFile, File file) {
        super(summaryFile, file);
    }

    public void cleanup() {
        m_moduleInfo = null;
        super.cleanup();
    }

    protected void closeReport() {
        m_moduleInfo = null;
        super.closeReport();
    }

    public void init() {
        super.init();
    }

    public String getHlsProjectPath() {
        // Cuts the path just before its last "solution" and drops the separator. For example,
        // "/w/p/solution1/x.xml" yields "/w/p". A path without "solution" yields an empty string.
        String path = this.getReport() != null ? HFileUtils.getCanonicalPath(this.getReport().getReportFile()): this.getPath();
        return path != null && path.contains("solution") ? path.substring(0, path.lastIndexOf("solution") - 1) : "";
    }
   
    /**
     * Returns null if the module info cannot be obtained, before any file search is tried.
     */
    public File getTextFile() {
        if (getModuleInfo() == null) {
             return null;
        }

	String path = this.getModuleInfo().getDetailedTextReportFile();
        if (Strings.isValid(path)) {
            return new File(path);
	}

        String hlsProjectPath = this.getHlsProjectPath();
        if (!HFileUtils.exists(hlsProjectPath)) {
             return null;
        }

        // The fixed "solution" folder name is appended to the project path, whatever the name of
        // the solution folder in the report path.
        String synReportPath = hlsProjectPath + "/solution/syn/report/";
        if (!HFileUtils.exists(synReportPath)) {
            return null;
        }

        ArrayList<File> filesList = null;
        try {
            filesList = HFileUtils.getAllMatchingFiles(new File(synReportPath), "rpt", false);
        } catch (Exception e) {
            return null;
        }
		
        if (!HCollectionUtils.isValid(filesList)) {
            return null;
        }
        // A lone .rpt file is returned whatever its name.
        if (filesList.size() == 1) {
            return filesList.get(0);
        }
        // When there are several .rpt files, the first whose name ends in csynth.rpt (ignoring
        // case) is chosen. If none matches, the first file in the list is returned.
        for (File file : filesList) {
            if (!file.getName().toLowerCase().endsWith("csynth.rpt")) 
                continue;

            return file;
        }
        return filesList.get(0);
    }

    public FrankCommand getFrankCommand() {
        return FrankCommand.HLS_REPORT;
    }

    public String[] getFileExtensions() {
        return new String[]{"rpt"};
    }

    /**
     * Returns the cached value when it exists; otherwise it parses getPath(). With a null path
     * nothing is parsed and the result stays null.
     */
    public ModuleInfo getModuleInfo() {
        if (this.m_moduleInfo != null) {
            return this.m_moduleInfo;
        }
        try {
            if (this.getPath() != null) {
                this.m_moduleInfo = ModuleHierarchyInfoParser.getHierachyModule(this.getPath());
            }
        } catch (Exception e) {
            // In robot mode the failure is only logged for debugging. In incognito mode it is
            // dropped silently. Neither mode shows a dialog.
            if (HSystem.isRobotRunningMode()) {
                HDebugUtils.debug(e);
                return null;
            }
            if (this.isIncognitoMode()) {
                return null;
            }
             String msg = e.getMessage();
             if ( !Strings.isValid( msg ) ) {
                  return null;
             }

             // Keeps only the text after "Exception:", which is 10 characters long. For example,
             // "x.IOException: bad file" becomes " bad file".
             int exIndex = msg.indexOf("Exception:");
             if (exIndex != -1) {
                  msg = msg.substring(exIndex + 10);
             }
			
             if ( !Strings.isValid( msg ) ) {
                  return null;
             }

             FrankUtils.showErrorMessage(msg, this.getCaption(true));
             return null;
        }
        // A parse that succeeds but yields no module name is treated as an empty or invalid file
        // and is reported to the user.
        if (this.m_moduleInfo != null && !Strings.isValid(this.m_moduleInfo.getName())) {
            String msg2 = this.getCaption(true) + " file '" + this.getPath() + "' is empty or invalid.";
            FrankUtils.showErrorMessage(msg2, this.getCaption(true));
            return null;
        }
        return this.m_moduleInfo;
    }

    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_HLS_REPORT;
    }

    public FrankReportType getReportType() {
        return FrankReportType.HLS_REPORT;
    }

    public String getUserPreferenceProperty() {
        return "FRANK_HLS_REPORT";
    }

    public FrankViewType getViewType() {
        return FrankViewType.HLS_REPORT;
    }

    public boolean isOpenInInvokeLater() {
        return false;
    }

    public boolean isCompileSummary() {
        return true;
    }

    public boolean isValid(File file) {
        return HFileUtils.isValid(file) && HFileView.isHlsSynthesisReportFile(file);
    }

    /**
     * The other report must be an HlsReport; the watcher is retargeted from this report's detailed
     * text file to that report's file.
     */
    public boolean update(FrankReport other) {
        return this.updateReportFileWatcher(this._getDetailedTextReportFile(), ((HlsReport)other)._getDetailedTextReportFile());
    }

    /**
     * Watches the same file that update later compares. That file may be null when no project
     * folder is found.
     */
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        File textFile = this._getDetailedTextReportFile();
        this.addFileWatcher(textFile);
    }

    protected HInternalFrame openReport() {
        if (this.getModuleInfo() == null) {
            return null;
        }

        return this.addFrankView(new HlsReportView(this));
    }
    
    /**
     * Prefers the detailed report path that the parser reads straight from the report path,
     * without using the cached module info.
     */
    private File _getDetailedTextReportFile() {
        String filePath = ModuleHierarchyInfoParser.getDetailedTextReportFile( getPath() );
        return Strings.isValid(filePath) ? new File(filePath) : this._getTextFileForFileWatcherDeprecated();
    }

    /**
     * Unlike getTextFile, this lookup falls back to the project's hls.app file when the report
     * folder is missing or cannot be listed, so a watcher still has a target.
     */
    private File _getTextFileForFileWatcherDeprecated() {
        String hlsProjectPath = this.getHlsProjectPath();
        if (!HFileUtils.exists(hlsProjectPath)) {
            return null;
        }
        String synReportPath = hlsProjectPath + "/solution/syn/report/";
        if (!HFileUtils.exists(synReportPath)) {
            return new File(hlsProjectPath + "/hls.app");
        }
        ArrayList<File> filesList = null;
        try {
            filesList = HFileUtils.getAllMatchingFiles(new File(synReportPath), "rpt", false);
        }
        catch (Exception e) {
            return new File(hlsProjectPath + "/hls.app");
        }
        if (!HCollectionUtils.isValid(filesList)) {
            return null;
        }
        if (filesList.size() == 1) {
            return filesList.get(0);
        }
        for (File file : filesList) {
            if (!file.getName().toLowerCase().endsWith("csynth.rpt")) continue;
            return file;
        }
        return filesList.get(0);
    }
}
