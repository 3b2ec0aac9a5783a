/*
 * Turns one frameworks report descriptor plus its summary file into zero or more UI report
 * objects, choosing the class by report type and, for some types, by the kind of summary. It can
 * also extract a report entry from an archived summary into a temporary file, which the public
 * helper returns and the guidance check reads before scanning its text for emulation markers.
 */
package ui.frank.db;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

import ui.frank.report.build.aie.text.AieDmaAnalysisReport;
import ui.frank.report.build.aie.text.AieDmaLockReport;
import ui.frank.report.build.aie.text.AieMappingAnalysisReport;
import ui.frank.report.build.aie.text.AiePacketSwitchingReport;
import ui.frank.report.build.automationSummary.AutomationSummaryReport;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.estimate.KernelEstimateReport;
import ui.frank.report.build.estimate.SystemEstimateReport;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryFailReport;
import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.flexml.graph.FlexmlFusedGraphReport;
import ui.frank.report.flexml.graph.FlexmlMappedGraphReport;
import ui.frank.report.flexml.graph.FlexmlOrgGraphReport;
import ui.frank.report.guidance.KernelGuidanceReport;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.guidance.SystemGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.applicationtimeline.ApplicationTimelineReport;
import ui.frank.report.waveform.WaveformReport;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;

public class ReportFactory {
	/**
	 * Text markers searched for in profile summaries; a file containing either one is treated as
	 * an emulation run.
	 */
	public static final String CPU_EMULATION = "CPU Emulation";
	public static final String SOFTWARE_EMULATION = "Software Emulation";

	/**
	 * Returns a new list each call; unhandled types give an empty list, and a guidance descriptor
	 * matching no summary kind also adds nothing.
	 */
	public static Collection<FrankReport> createReport(Report report, SummaryFile summaryFile) {
		final List<FrankReport> reports = new ArrayList<>();

		switch (report.getReportType()) {
		case GLOBAL_RULECHECK_GUIDANCE:
			// Link is checked before compile and run, so a summary matching several kinds gets the
			// system variant.
			if (summaryFile.isLinkSummary()) {
				reports.add(new SystemGuidanceReport(report, summaryFile));
			} else if (summaryFile.isCompileSummary()) {
				reports.add(new KernelGuidanceReport(report, summaryFile));
			} else if (summaryFile.isRunSummary()) {
				reports.add(new RunGuidanceReport(report, summaryFile));
			}
			break;

		case WAVEFORM_DATABASE:
			reports.add(new WaveformReport(report, summaryFile));
			break;

		case APPLICATION_TIMELINE:
			reports.add(new ApplicationTimelineReport(report, summaryFile));
			break;

		case GLOBAL_REPORT_UTILIZATION:
		// All six utilization variants share one report class.
		case GLOBAL_UTILIZATION_SYNTHESIS:
		case GLOBAL_UTILIZATION_ROUTE:
		case GLOBAL_UTILIZATION_PLACEMENT:
		case GLOBAL_SLR_UTIL_PLACED:
		case GLOBAL_SLR_UTIL_ROUTED:
			reports.add(new UtilizationReport(report, summaryFile));
			break;

		case GLOBAL_SYSTEM_ESTIMATE:
			// Any summary that is not a link summary, compile and run included, gets the kernel
			// estimate.
			reports.add(summaryFile.isLinkSummary() ? new SystemEstimateReport(report, summaryFile)
					: new KernelEstimateReport(report, summaryFile));
			break;

		case SYSTEM_DIAGRAM:
		case SYSTEM_DIAGRAM_PLUS:
			// Produces two reports from one descriptor, differing only in the boolean constructor
			// argument.
			reports.add(new SystemDiagramReport(report, summaryFile, true));
			reports.add(new SystemDiagramReport(report, summaryFile, false));
			break;

		case VITIS_DESIGN_FLOW:
			reports.add(new AutomationSummaryReport(report, summaryFile));
			break;

		case KERNEL_HLS_DRC_SYNTHESIS:
		case KERNEL_HLS_REPORT:
		case KERNEL_HLS_CSYNTH:
			reports.add(new HlsReport(report, summaryFile));
			break;

		case OPERATION_TRACE:
			reports.add(new OperationTraceReport(report, summaryFile));
			break;

		case AIE_MAPPING_ANALYSIS:
			reports.add(new AieMappingAnalysisReport(report, summaryFile));
			break;

		case AIE_PACKET_SWITCHING:
			reports.add(new AiePacketSwitchingReport(report, summaryFile));
			break;

		case AIE_DMA_ANALYSIS:
			reports.add(new AieDmaAnalysisReport(report, summaryFile));
			break;

		case AIE_DMA_LOCK:
			reports.add(new AieDmaLockReport(report, summaryFile));
			break;

		case KERNEL_SERVICE:
			reports.add(new DeviceMapReport(report, summaryFile));
			break;

		case FLEXML_ORG_GRAPH:
			reports.add(new FlexmlOrgGraphReport(report, summaryFile));
			break;

		case FLEXML_FUSED_GRAPH:
			reports.add(new FlexmlFusedGraphReport(report, summaryFile));
			break;

		case FLEXML_MAPPED_GRAPH:
			reports.add(new FlexmlMappedGraphReport(report, summaryFile));
			break;

		case GLOBAL_REPORT_TIMING_SUMMARY_FAIL:
			reports.add(new TimingSummaryFailReport(report, summaryFile));
			break;
			
		default:
			break;
		}

		return reports;
	}

	@SuppressWarnings("unused")
	private static boolean shouldCreateGuidanceReport(SummaryFile summaryFile, Report report) {
		if (report.getReportType() != Report.ReportType.PROFILE_SUMMARY) {
			return false;
		}

		if (report.getFileType() != Report.FileType.TEXT) {
			return false;
		}

		File file = report.getReportFile().toFile();
		if (summaryFile.isArchive()) {
			// Archived summaries are read from an extracted temporary copy rather than the listed
			// path.
			file = createTmpFileFromStream(summaryFile, file.toPath()).toFile();
		}

		if (!HFileUtils.existsAndReadable(file)) {
			return false;
		}

		try (Stream<String> stream = Files.lines(file.toPath())) {
			// noneMatch stops at the first matching line, so a line containing "Software
			// Emulation" returns false at once.
			return stream.noneMatch(line -> line.contains(CPU_EMULATION) || line.contains(SOFTWARE_EMULATION));
		} catch (IOException e) {
			HSystem.debug(e);
		}

		return false;
	}

	/**
	 * Copies the archive entry to the summary's temporary directory, under a subdirectory named
	 * from HFileUtils.generateHashCodeFromFile of the report path, keeping the original file name.
	 * Returns null when the archive yields no stream for the path or an IOException occurs.
	 */
	private static Path createTmpFileFromStream(SummaryFile summaryFile, Path reportPath) {
		try (InputStream inputStream = summaryFile.getSummary().getArchiveStream(reportPath)) {
			if (inputStream != null) {
				File tmpSummaryDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());
				File tmpReportDir = new File(tmpSummaryDir, HFileUtils.generateHashCodeFromFile(reportPath.toFile()));
				Path tmpFile = Paths.get(tmpReportDir.toString(), reportPath.getFileName().toString());
				// Commons IO creates missing parent directories and overwrites an existing file.
				FileUtils.copyInputStreamToFile(inputStream, tmpFile.toFile());
				return tmpFile;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Public wrapper that takes and returns File for callers outside the factory.
	 */
	public static File createTmpFileFromArchive(SummaryFile summaryFile, File reportFile) {
		// A null result from the extraction yields null here.
		Path tmpFile = createTmpFileFromStream(summaryFile, reportFile.toPath());
		return tmpFile != null ? tmpFile.toFile() : null;
	}

}
