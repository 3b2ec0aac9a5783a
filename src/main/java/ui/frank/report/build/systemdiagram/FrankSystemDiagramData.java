/*
 * Wraps a system diagram helper together with the run summary found for a report, and passes the
 * helper's queries and setters through unchanged. The constructor is private, so instances come
 * only from the static factory. The factory builds the helper from the report's summary, the
 * report data and, when present, the profile summary. If the helper cannot be built, the factory
 * returns null after posting any collected error text to the message reporter. Every method except
 * getRunSummary forwards to the same helper, so all callers see one shared model state.
 */
package ui.frank.report.build.systemdiagram;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.vitis.protobuf.Profile;
import ui.frank.model.systemdiagram.BoardPart;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.ComputeUnitArg;
import ui.frank.model.systemdiagram.FrankSystemDiagramHelper;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.model.systemdiagram.SLR;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.RunSummarySelectable;
import ui.utils.msg.HMessageReporter;
import ui.views.message.msg.MsgType;

public class FrankSystemDiagramData {
	private final RunSummarySelectable m_runSummary;
	
	/**
	 * Holds all diagram model data; the queries and setters below read and change this one object.
	 */
	FrankSystemDiagramHelper m_sysDiagramData;

	private FrankSystemDiagramData(FrankSystemDiagramHelper sysData, RunSummarySelectable runSummarySelectable) {
		m_sysDiagramData = sysData;
		m_runSummary = runSummarySelectable;
	}
	
	public boolean isSystemCompileFlow() {
		return m_sysDiagramData.isSystemCompileFlow();
	}
	
	public String getLinkUuid() {
		return m_sysDiagramData.getLinkUuid();
	}
	
	public ArrayList<Memory> getNonDirectMemory() {
		return m_sysDiagramData.getNonDirectMemory();
	}
	
	public BoardPart getPart() {
		return m_sysDiagramData.getPart();
	}
	
	public Collection<Memory> getMemories() {
		return m_sysDiagramData.getMemories();
	}
	
	public Collection<Kernel> getKernels() {
		return m_sysDiagramData.getKernels();
	}

	public Collection<ComputeUnit> getComputeUnits() {
		return m_sysDiagramData.getComputeUnits();
	}
	public Collection<Clock> getClocks() {
		return m_sysDiagramData.getClocks();
	}

	public RunSummarySelectable getRunSummary() {
		return m_runSummary;
	}

	/**
	 * Sets the flag on the shared helper, so isSystemCompileFlow reads the new value from then on.
	 */
	public void setSystemCompileFlow() {
		m_sysDiagramData.setSystemCompileFlow();
		
	}
	public void setLinkUuid(String linkUuid) {
		m_sysDiagramData.setLinkUuid(linkUuid);
		
	}
	
	public static FrankSystemDiagramData createDataFromJson(SystemDiagramReport report) {
		RunSummarySelectable runSummarySelectable = FrankReportUtils.getRunSummarySelectable(report);
		StringBuilder errMsg = new StringBuilder();
		// The profile summary is passed only when a run summary was found, otherwise null. The
		// boolean is true only when the report's target is a BuildTargetSelectable. errMsg is read
		// below only when this call returns null.
		FrankSystemDiagramHelper dataFromJson = FrankSystemDiagramHelper.createDataFromJson(report.getSummaryFile().getSummary(), report.getReport(),
				runSummarySelectable != null ? runSummarySelectable.getProfileSummary() : null, report.getFrankTarget() instanceof BuildTargetSelectable, errMsg);
		
		if (dataFromJson != null) {
			return new FrankSystemDiagramData(dataFromJson, runSummarySelectable);
		}
		// An empty builder means there is no error text, so null is returned without posting a
		// message; callers must handle a null result in both cases.
		if (errMsg.length() > 0) {
			HMessageReporter.getInstance().addMessage(report.getFile(), "System Diagram Report", errMsg.toString(), MsgType.error);
		}
		return null;
	}

	public String getUtilizationPercentage(Profile.ComputeUnitUtilization cuUtil) {
		return m_sysDiagramData.getUtilizationPercentage(cuUtil);
	}

	public Kernel getKernel(String name) {
		return m_sysDiagramData.getKernel(name);
	}
	
    public ComputeUnit getComputeUnit(String name) {
    	return m_sysDiagramData.getComputeUnit(name);
    }

	public Collection<ComputeUnitArg> getComputeUnitArgs(String kernelName, String argName) {
		return m_sysDiagramData.getComputeUnitArgs(kernelName, argName);
	}

	public Kernel getAieEngineKernel() {
		return m_sysDiagramData.getAieEngineKernel();
	}
	
	public ComputeUnit getAieEngine() {
		return m_sysDiagramData.getAieEngine();
	}

	public ArrayList<Memory> getUsedMemory() {
		return m_sysDiagramData.getUsedMemory();
	}

	public Memory getMemory(String name) {
		return m_sysDiagramData.getMemory(name);
	}

	public ArrayList<SLR> getSLRs() {
		return m_sysDiagramData.getSLRs();
	}

	public SLR getSLR(String name) {
		return m_sysDiagramData.getSLR(name);
	}

	public boolean hasCUClocks() {
		return m_sysDiagramData.hasCUClocks();
	}

}
