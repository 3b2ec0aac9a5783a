package ui.frank.target;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.dlg.common.ProgressDialog;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.cmd.CommandBuilder;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.summary.xclbin.XclBinSummaryReport;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.message.msg.MsgType;

/**
 * Xilinx Binary Container Object
 * Xilinx binary container (.xclbin) is an implementation of FrankReportHolder
 */
public class XclBin implements IFrankReportHolder, Selectable, ActionListener, HEventListener, LongTask, iResourceComponent {
    /** task title string */
    private final static String TASK_TITLE = "Open Binary Container";
    /** task message string */
    private final static String TASK_MSG = "Opening binary container...";
    /** A number of filled out {@link FrankReport}s well-formed XclBin should have after open is finished. */
    private static final int NUMBER_EXPECTED_REPORTS = 3;
    /** When xclbinutil is executed on a binary container that doesn't hold metadata, the exit code will be 100. */
    private static final int MISSING_METADATA_EXIT_CODE = 100;

    /** {@link File} handle */
    private final File file;
    /** flag to indicate this XCLBIN is already disposed/closed */
    private boolean isDead;
    /** A list of {@link FrankReport}s */
    private final List<FrankReport> reports = new ArrayList<>();
    /**
     * Flag to indicate if binary container contains metadata.
     * Reading metadata was added in 2019.2. Older binary containers don't implement the functionality and will result in a failed 'xclbinutil'
     * invocation. Keep track of their status using a boolean and only allow opening the well-formed binary containers.
     */
    private boolean hasMetadata = true;

    // datum fields
    private XclBinMetadata metaData = new XclBinMetadata();

    private HResource resource;
    private Command command;


    /**
     * ctor.
     * @param file {@link File} file
     */
    public XclBin(File file) {
        this.file = file;
    }

    @Override public void actionPerformed(ActionEvent e)                   { }

    @Override
    public String getClassDescription() {
        StringBuilder sb = new StringBuilder();
        if (getResource() != null)
            sb.append("Resource{value=").append(getResource().getEnumName()).append("}");
        String path = getPath();
        if (Strings.isValid(path))
            sb.append(",").append(String.format("XclBin{file=%s}", path));
        return sb.toString();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_XCLBIN;
    }

    @Override
    public FrankReportHolderType getReportHolderType() {
        return FrankReportHolderType.XCLBIN;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return String.format("%s %s", getTypeName(), getFile().getAbsolutePath());
    }

    @Override
    public File getFile() {
        return file;
    }

    // -------------------------------------------------------------------------
    // Implementation of ReportHolders interface
    // -------------------------------------------------------------------------
    @Override
    public String getMainWindowTitle() {
        String t = "";
        File f = getFile();
        if (f != null) {
            String n, l;
            n = f.getName();
            l = f.getParent();
            // Produces a prefix such as "a.xclbin - [/dir] - "; with no file the title is empty.
            t =  n + " - [" + l + "] - ";
        }
        return t;
    }

    @Override
    public String getCaption() {
        // The flow is appended in parentheses only when valid, e.g. "a.xclbin (Hardware)".
        String flow = FrankUtils.isFlowValid(getFlow()) ? " (" + getFlow() + ")" : "";
        return getName() + flow;
    }

    @Override
    public String getName() {
        return getFile().getName();
    }

    @Override
    public String getPath() {
        return HFileUtils.getCanonicalPath(getFile());
    }

    @Override
    public List<FrankReport> getReports() { return reports; }

    @Override
    public HResource getResource() {
        // Lazily falls back to the resource of the holder type; a value set through setResource
        // takes precedence.
        if (resource != null)
            return resource;

        if (getReportHolderType() != null)
            resource = getReportHolderType().getResource();
        return resource;
    }

    public void setResource(HResource resource) {
        this.resource = resource;
    }

    @Override
    public boolean isOpenInLongTask() {
        return true;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public boolean open() {
        HSystem.log("Opening XclBin: " + getClassDescription());

        // With several holders opening at once, or when no long task is running yet, the work goes
        // through a ProgressDialog, which runs runTask and endTask; otherwise createReports runs
        // directly in this call.
        if (FrankUtils.isOpeningMultipleReportHolders() || (isOpenInLongTask() && !HSystem.isLongTaskRunning())) {
            ProgressDialog pd = new ProgressDialog(FrankUtils.getTopLevelFrame(), this, false, false);
            if (FrankUtils.isOpeningMultipleReportHolders())
                pd.startLongTask(true, false);
            else
                pd.startLongTask();

            // In the dialog path the return value is hasMetadata, not whether the reports were
            // built; failures there are reported by endTask.
            return hasMetadata();
        } else return createReports();
    }

    /**
     * Creates the {@link FrankReport}s of this binary container.
     * @return True if reports were created successfully, false otherwise.
     */
    private boolean createReports() {
        // Without the XRT path xclbinutil can't run, so this returns false without touching
        // hasMetadata, leaving it true.
        if (!HSystem.isXilinxXrtPathSet()) return false;

        // create temporary directory for the metadata dump files
        File tmpDir = FrankUtils.createTmpDirectoryFromFile(getFile());

        // create metadata dump files:
        //  A) system diagram metadata
        //  B) complete metadata
        File systemMetadataFile = new File(tmpDir, "system_metadata.json");
        File allSectionsFile = new File(tmpDir, "xclbin_metadata.json");
        // Both dump files go into the temporary directory and are only read when the exit code is
        // 0, so a failed run leaves reports empty.
        int exitCode = generateXclBinMetadataDumpFiles(file, systemMetadataFile, allSectionsFile, tmpDir);

        if (exitCode == 0) {
            // deserialize the JSON file contents to memory
            metaData.deserializeMetadata(allSectionsFile);
            // create reports for the user to interface with
            createSystemDiagramAndPlatformDiagramReports(systemMetadataFile);
            createXclBinSummaryReportFile();
            return true;
        } else if (exitCode == MISSING_METADATA_EXIT_CODE) {
            this.hasMetadata = false;
        }
        return false;
    }

    /**
     * Generates files with the metadata of the binary container.
     * @param xclbinFile Binary container file for metadata to be extracted from
     * @param systemDiagramOutFile Output file for the contents of the 'SYSTEM_METADATA' section
     * @param allSectionsOutFile Output file for all sections of the binary container.
     * @param workingDir Directory for the module output to be dumped into.
     * @return Exit code of "xclbinutil"
     */
    private int generateXclBinMetadataDumpFiles(File xclbinFile, File systemDiagramOutFile, File allSectionsOutFile, File workingDir) {
        // Each call builds a new command and stores it via setCommand, so getCommand always
        // reflects the latest run; endTask reads its output when the open fails.
        Command command = new CommandBuilder(FrankConstant.XCLBINUTIL_PATH)
                .directory(workingDir) // set CWD
                // force file overwrite if file exists
                .arg("--force")
                // add the name of the file to be processed on the command-line
                .arg("--input").arg(xclbinFile.getAbsolutePath())
                // dump a section (SYSTEM_METADATA) in RAW format
                .arg("--dump-section").arg(String.format("SYSTEM_METADATA:RAW:%s", systemDiagramOutFile.getAbsolutePath()))
                // dump ALL sections in readable JSON format
                .arg("--dump-section").arg(String.format(":JSON:%s", allSectionsOutFile.getAbsolutePath()))
                .build();

        this.setCommand(command);
        return command.run();
    }

    /** @return True if XclBin has metadata, false otherwise. */
    public boolean hasMetadata() {
        return this.hasMetadata;
    }

    private void createSystemDiagramAndPlatformDiagramReports(File systemMetadataFile) {
        reports.add(new SystemDiagramReport(systemMetadataFile, this, false));
        reports.add(new SystemDiagramReport(systemMetadataFile, this, true));
    }

    private void createXclBinSummaryReportFile() {
        reports.add(new XclBinSummaryReport(this));
    }

    @Override
    public boolean validate(HMessageReporter reporter) {
        // check if the open should be blocked
        if (HSystem.isXilinxXrtPathSet()) return true;

        String message = String.format("Unable to open %s because the %s environment variable is not set.", getPath(), "XILINX_XRT");
        reporter.addMessage(getFile(), TASK_TITLE, message, MsgType.info);
        return false;
    }

    // -------------------------------------------------------------------------
    // Implementation of HEvent Listener interface
    // -------------------------------------------------------------------------

    @Override
    public void handleEvent(HEvent event) { }

    // -------------------------------------------------------------------------
    // Dispose-related methods
    // -------------------------------------------------------------------------

    @Override
    public boolean isDead() {
        return isDead;
    }

    @Override
    public void cleanup() {
        // Marked dead first so isDead reports true while the reports are being torn down.
        isDead = true; // mark object as deleted

        // make a copy of the set to avoid "ConcurrentModificationException"
        List<FrankReport> deleteReports = new ArrayList<>();
        // The snapshot is taken under the list's lock because removeReport modifies reports while
        // iterating.
        synchronized (this.reports) {
            this.reports.stream().forEach(deleteReports::add);
        }
        deleteReports.forEach(r -> removeReport(r));
        // Clears anything added after the snapshot was taken.
        reports.clear();
    }

    /**
     * Cleans up the report before removing it from this holder's list.
     */
    public void removeReport(FrankReport r) {
        r.cleanup();
        reports.remove(r);
    }

    // -------------------------------------------------------------------------
    // Java's core methods
    // -------------------------------------------------------------------------

    @Override
    public int hashCode() {
        // Equality and hash depend only on the file, so two XclBin objects on the same file count
        // as the same holder regardless of metadata or reports.
        return Objects.hash(file);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        XclBin xclBin = (XclBin)o;
        return Objects.equals(file, xclBin.file);
    }

    @Override
    public String toString() {
        return getClassDescription();
    }

    // -------------------------------------------------------------------------
    // Selectable interface implementation
    // -------------------------------------------------------------------------

    @Override
    public HIcon getIcon() {
        return ((RDISelectableType) getObjectType()).getIcon();
    }

    // datum getters

    public String getFlow() {
        return metaData.getFlow();
    }

    public String getPlatform() {
        return metaData.getPlatform();
    }

    public String getBuildTime() {
        return metaData.getCreationTime();
    }

    public String getVersion() {
        return metaData.getVersion();
    }

    public String getCommandLine() {
        return metaData.getCommandLine();
    }

    @Override
    public List<File> getSourceFiles() {
        return new ArrayList<>();
    }

    /**
     * Returns kernels sorted by name, each paired with its compute unit count as a string, e.g.
     * ("vadd", "2").
     */
    public List<Pair<String, String>> getKernels() {
        List<Pair<String, String>> kernelsToComputeUnitCount = new ArrayList<>();
        metaData.getKernelToComputeUnitCount().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> kernelsToComputeUnitCount.add(new Pair<>(entry.getKey(), String.valueOf(entry.getValue()))));
        return kernelsToComputeUnitCount;
    }

    public List<Pair<String, String>> getClockFrequencies() {
        return this.metaData.getClockFrequencies();
    }

    @Override
    public String getTaskTitle() {
        return TASK_TITLE;
    }

    @Override
    public String getTaskInitialMessage() {
        return TASK_MSG;
    }

    @Override
    public boolean canCancelTask() {
        return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
        createReports();
    }

    @Override
    public void endTask(int state) {
        // handle missing metadata
        if (!hasMetadata()) {
            String message = String.format(
                            "Unable to open '%s'. %s can only read binary containers built with 2019.2 or later and targeting hardware emulation (hw_emu) or hardware (hw).",
                            getPath(),
                            HSystem.getAppName());
            HMessageReporter.getInstance().addMessage(this.file, TASK_TITLE, message, MsgType.info);
            // Event 513 is fired on the database for both failure paths; the success path fires
            // none and instead adds the XclBin.
            FrankUtils.getXclBinDatabase().fireEvent(new HEvent(513, FrankUtils.getXclBinDatabase(), this));
            return;
        }

        // handle any other unexpected error
        if (getReports().size() != NUMBER_EXPECTED_REPORTS) {
            String message = String.format(" :Unable to open '%s' due to an unexpected error.%n%s",
                    getPath(),
                    (getCommand() != null) ? getCommand().getOutput() : "");
            HMessageReporter.getInstance().addMessage(this.file, TASK_TITLE, message, MsgType.error);
            FrankUtils.getXclBinDatabase().fireEvent(new HEvent(513, FrankUtils.getXclBinDatabase(), this));
            return;
        }

        // Registration runs on the Swing event thread since it changes the project and database
        // the UI shows.
        SwingUtilities.invokeLater(() -> {
            FrankUtils.ensureFrankProjectExists();
            FrankUtils.getXclBinDatabase().addXclBin(this);
        });
    }

    @Override
    public boolean isIndeterminate() {
        return false;
    }

    @Override
    public boolean isUnderConstruction() {
        return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }

    public Command getCommand() {
        return this.command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }
}
