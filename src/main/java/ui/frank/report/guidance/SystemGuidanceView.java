package ui.frank.report.guidance;

import java.io.File;
import java.util.List;

import ui.frank.report.helper.FrankReport;
import ui.frank.view.helper.FrankViewType;
import ui.views.View;

/**
 * Guidance view shown for the system guidance report type.
 */
public class SystemGuidanceView extends GuidanceView {

	/**
	 * Constructor
	 * 
	 * @param files
	 *            summary files for this report
	 * @param report
	 *            owner report
	 */
	public SystemGuidanceView(List<File> files, FrankReport report) {
		super(files, report);
	}

	@Override
	public View getViewType() {
		return FrankViewType.SYSTEM_GUIDANCE_REPORT;
	}

}
