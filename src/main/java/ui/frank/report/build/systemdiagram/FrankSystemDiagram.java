/*
 * Wraps loaded system diagram data, passes through its memories, clocks, SLRs, kernels and compute
 * units, and adds a host list and text drawn from profiling. The constructor chooses one host name
 * from the board part and builds a single Host holding all memories; it also keeps the run summary
 * and, when there is one, its profile summary. getComputeUnitPortAttr and getProfileString read
 * that profile to build multi-line labels, and return empty or N/A text when no profile exists.
 */
package ui.frank.report.build.systemdiagram;

import com.xilinx.frank.frameworks.RunSummary;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frank.model.systemdiagram.Argument;
import ui.frank.model.systemdiagram.BoardPart;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.ComputeUnitArg;
import ui.frank.model.systemdiagram.Host;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.model.systemdiagram.KernelPort;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.model.systemdiagram.SLR;
import ui.frank.target.RunSummarySelectable;
import ui.utils.HMathUtils;

public class FrankSystemDiagram {

    private final FrankSystemDiagramData m_data ;
    private ArrayList<Host> m_hosts;
    private Profile.ProfileSummary m_profileSummary;
    private RunSummarySelectable m_runSummarySelectable;

    public FrankSystemDiagram (FrankSystemDiagramData data) {
        m_data = data;
        BoardPart boardPart = data.getPart();
        m_hosts = new ArrayList<>();
        // A part string that starts with "xcz" selects one host label, and any other part selects
        // the default label. A board name containing "vck" with any design intent containing
        // "embedded" overrides both, and the loop stops at the first match.
        String hostName = boardPart.getPart().startsWith("xcz") ? "Zynq" : "X86";
        String boardName = boardPart.getXsa().getName();
        if (boardName != null && boardName.contains("vck")) {
            for (int i = 0; i < boardPart.getXsa().getDesignIntentCount(); i++) {
                if (boardPart.getXsa().getDesignIntent(i).contains("embedded")) {
                    hostName = "CIPS";
                    break ;
                }
            }
        }
        // Only one host is created here, and it holds every memory from the data.
        m_hosts.add(new Host(hostName, data.getMemories())) ;

        // Without a run summary the profile summary stays null, which both profile methods check.
        if (data.getRunSummary() != null)
          m_profileSummary = data.getRunSummary().getProfileSummary() ;
        m_runSummarySelectable = data.getRunSummary();

    }

    public boolean isSystemCompileFlow() {
        return m_data.isSystemCompileFlow() ;
    }

    public Profile.ProfileSummary getProfileSummary() {
        return m_profileSummary;
    }

    public ArrayList<Host> getHosts(){
        return m_hosts;
    }
    
    public Collection<Clock> getClocks(){
        return m_data.getClocks();
    }

    public boolean hasCUClocks() {
        return m_data.hasCUClocks() ;
    }
    
    public Collection<Memory> getMemory(){
        return m_data.getMemories();
    }

    public ArrayList<Memory> getNonDirectMemory() {
        return m_data.getNonDirectMemory();
    }

    public RunSummary getRunSummary() {
        // Returns null when the data has no run summary.
        return m_runSummarySelectable != null ? m_runSummarySelectable.getRunSummary() : null;
    }
    
    public ArrayList<Memory> getUsedMemory() {
        return m_data.getUsedMemory();
    }
    
    public Memory getMemory(String name){
        return m_data.getMemory(name);
    }    
    
    public ArrayList<SLR> getSLRs() {
        return m_data.getSLRs();
    }

    public SLR getSLR(String name){
        return m_data.getSLR(name);
    }
    
    public BoardPart getBoardPart() {
        return m_data.getPart();
    }
    
    public Collection<ComputeUnit> getComputeUnits(){
        return m_data.getComputeUnits() ;
    }
    
    public Kernel getAieEngineKernel() {
        return m_data.getAieEngineKernel() ;
    }

    public ComputeUnit getAieEngine() {
        return m_data.getAieEngine() ;
    }
    
    public Collection<Kernel> getKernels(){
        return m_data.getKernels() ;
    }

    public Collection<ComputeUnitArg> getComputeUnitArgs(String kernelName, String argName) {
        return m_data.getComputeUnitArgs(kernelName, argName);
    }

    public Kernel getKernel(String name){
        return m_data.getKernel(name);
    }
    
    public ComputeUnit getComputeUnit(String name){
        return m_data.getComputeUnit(name) ;
    }

    public String getUtilizationPercentage(Profile.ComputeUnitUtilization cuUtil) {
        return m_data.getUtilizationPercentage(cuUtil);
    }

    public String getComputeUnitPortAttr(ComputeUnit cu, KernelPort port) {
        // Returns "" when there is no profile, no transfer data or no matching entry.
        if (m_profileSummary == null || !m_profileSummary.hasKernelsToGlobalMemoryData())
            return "";

        StringBuilder sb = new StringBuilder();
        String cuName = cu.getName();
        String portName = port.getName();
        Profile.Kernels2GlobalMemoryData data = m_profileSummary.getKernelsToGlobalMemoryData();

        for (Profile.Kernels2GlobalMemory entry : data.getEntriesList()) {
            // Compute unit and port names match without regard to case, and each match adds its
            // own line, separated by newlines.
            if (entry.getComputeUnit().getName().equalsIgnoreCase(cuName) && entry.getPort().getName().equalsIgnoreCase(portName)) {
                if (sb.length() > 0)
                    sb.append("\n");
                // The rate is rounded to whole MB/s, so 1234.6 gives "1235 MB/s", followed by the
                // direction name unless it is UNKNOWN_DIR.
                int rate = Math.round(entry.getTransferRate().getValue());
                sb.append(rate).append(" MB/s");
                VitisUnit.VitisDirection direction = entry.getDirection();
                if (!direction.equals(VitisUnit.VitisDirection.UNKNOWN_DIR))
                    sb.append(" ").append(direction.toString());
            }
        }
        return sb.toString();
    }

    public String getComputeUnitArgAttr(ComputeUnit cu, Argument port) {
        return "";
    }

    public String getProfileString(ComputeUnit cu) {
        if ((m_profileSummary != null) && m_profileSummary.hasComputeUnitUtilizationData()) {
            Profile.ComputeUnitUtilizationData cuUtilData = m_profileSummary.getComputeUnitUtilizationData();
            for (Profile.ComputeUnitUtilization cuUtil : cuUtilData.getEntriesList()) {
                // The first utilization entry whose compute-unit name matches exactly, with case,
                // supplies the block; times are rounded to three places with HMathUtils.round.
                if (cuUtil.getComputeUnit().getName().equals(cu.getName())) {
                    StringBuilder builder = new StringBuilder("Profile\n");
                    builder.append("Calls: ").append(cuUtil.getNumCalls()).append("\n");
                    builder.append("Utilization: ").append(getUtilizationPercentage(cuUtil)).append("\n");
                    builder.append("Total: ").append(HMathUtils.round(cuUtil.getTotalTime().getValue(), 3)).append(" ms\n");
                    builder.append("Average: ").append(HMathUtils.round(cuUtil.getAvgTime().getValue(), 3)).append(" ms\n");
                    return builder.toString();
                }
            }
        }
        // With no matching entry, a run summary still yields a block of N/A placeholders; with no
        // run summary the result is empty.
        return  m_runSummarySelectable != null ? "Profile\nCalls: N/A\nUtilization: N/A\nTotal: N/A\nAverage: N/A\n" : "";
    }
}
