/*
 * Reads device map data from a protobuf file of KernelService.AllData and opens it in a
 * DeviceMapView. The data comes from an archive stream when the report is archived, or straight
 * from disk otherwise. It is parsed on first request and cached in m_pbData. The remaining
 * overrides fix the report's type, view type, preference key and accepted extension.
 */
package ui.frank.report.build.deviceMap;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.dispatch.pb.KernelService;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.FileHelper;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

/******************************
 *
 * Device map report
 *
 *****************************/
public class DeviceMapReport extends FrankReport {
	/**************************
	 *
	 *  Create device map report
	 *
	 *************************/
	public DeviceMapReport(Report viewData, SummaryFile summary) {
		super(viewData, summary);
	}

	/**
	 * Uses the summary file as both the report's summary and its backing file.
	 */
	public DeviceMapReport(SummaryFile summaryFile) {
		super(summaryFile, summaryFile.getFile());
	}

	public DeviceMapReport(File reportFile ) {
		super(reportFile);
	}

	/**
	 * Passes nulls to the (Report, SummaryFile) constructor; the cast selects that overload over
	 * the (Report, LinkStrategy) one.
	 */
	public DeviceMapReport() {
		this(null, (SummaryFile)null);
	}

	public DeviceMapReport(Report viewType, LinkStrategy linkStrategy) {
		super(viewType, linkStrategy);
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_DEVICE_MAP_REPORT;
	}

	//////////////////////////
	//
	// Implementation for FrankReport
	//
	/////////////////////////

	/**
	 * Get report type specific to this instance.
	 */
	@Override
	public FrankReportType getReportType() {
		return FrankReportType.DEVICE_MAP_REPORT;
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.DEVICE_MAP_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_DEVICE_MAP_PREFERENCE";
	}

	@Override
	public String[] getFileExtensions() {
		return new String[]{ "pb" };
	}

	// Protobuf data handling
	private KernelService.AllData m_pbData;
	/**
	 * Resolves getFile() to its canonical path, or returns null when the report has no file.
	 */
	private File getPBFile() {
		return (getFile() != null) ? new File(HFileUtils.getCanonicalPath(getFile()) ) : null;
	}
	/**
	 * Parses on the first call and caches the result. A failed parse returns null and is not
	 * cached, so the next call parses again.
	 */
	public KernelService.AllData getKernelServiceData() {
		if (null == m_pbData) {
			m_pbData = parseData(getPBFile());
		}
		return m_pbData;
	}

	private KernelService.AllData parseData(File pbFile) {
		KernelService.AllData data = null;
		// An archived report reads through getArchiveStream, and a null stream ends with null. An
		// unarchived file must pass both the validity check and the protobuf check. If neither
		// branch applies, null is returned.
		if (isArchive() && pbFile != null) {
			try (InputStream is = getArchiveStream(pbFile)) {
				if (is == null) { return null; }
				data = KernelService.AllData.parseFrom(is);
				if (data == null) { return null; }
			} catch (IOException e) {
				// The IOException is only printed, and null is returned, so callers see the same
				// result as having no data.
				e.printStackTrace();
				return null;
			}
		} else if (HFileUtils.isValid(pbFile) && HFileView.isProtobufFile(pbFile)) {
			try (InputStream is = FileHelper.getFileInputStream(pbFile)) {
				data = KernelService.AllData.parseFrom(is);
				if (data == null) { return null; }
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return data;
	}

	@Override
	public boolean isLinkSummary() {
		return true;
	}

	@Override
	public void createFileWatchers(SummaryFileDatabase summaryDatabase) {
	}

  /**************************
   *
   * Report creation
   *
   *************************/
	@Override
	protected HInternalFrame openReport() {
		return addFrankView(new DeviceMapView(this));
	}

	@Override
	public void init() {
		// Listeners are installed only when a report type is available.
		if (getReportType() != null) {
			installListeners();
		}
	}

	@Override
	public boolean isValid(File file) {
		// Accepting a file takes the device map file check, which differs from the protobuf check
		// parseData uses on unarchived files.
		return HFileUtils.isValid(file) && HFileView.isDeviceMapFile(file);
	}
}
