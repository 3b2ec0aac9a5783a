package ui.frank.report.utilization;

import com.xilinx.frank.frameworks.Report;

/**
 * The kinds of utilization reports a build makes, and how the utilization report view names
 * them. Accelerator reports cover the kernels; device reports the whole device.
 */
public class UtilizationHelper {

	/** The accelerator reports, in the order the view lists them (latest step first). */
	public static final Report.ReportType[] ACCEL_TYPES = {
			Report.ReportType.KERNEL_UTILIZATION_ROUTE,
			Report.ReportType.KERNEL_UTILIZATION_PLACEMENT,
			Report.ReportType.KERNEL_UTILIZATION_SYNTHESIS };

	/** The device reports, in the order the view lists them (latest step first). */
	public static final Report.ReportType[] DEVICE_TYPES = {
			Report.ReportType.GLOBAL_UTILIZATION_ROUTE,
			Report.ReportType.GLOBAL_UTILIZATION_PLACEMENT,
			Report.ReportType.GLOBAL_UTILIZATION_SYNTHESIS,
			Report.ReportType.GLOBAL_SLR_UTIL_ROUTED,
			Report.ReportType.GLOBAL_SLR_UTIL_PLACED };

	/**
	 * Matched by identity against both arrays and then GLOBAL_REPORT_UTILIZATION, which is in
	 * neither array. A null type returns false.
	 */
	public static boolean isUtilizationReport(Report.ReportType type) {
		for (Report.ReportType accelType : ACCEL_TYPES) {
			if (accelType == type) {
				return true;
			}
		}
		for (Report.ReportType deviceType : DEVICE_TYPES) {
			if (deviceType == type) {
				return true;
			}
		}
		return type == Report.ReportType.GLOBAL_REPORT_UTILIZATION;
	}

	/** The name of the report's section, e.g. "Post-Route Accelerator Utilization". */
	public static String getSectionName(Report.ReportType type) {
		// A null type throws NullPointerException in the switch. Every type without a case,
		// including GLOBAL_REPORT_UTILIZATION, gets "Utilization".
		switch (type) {
			case KERNEL_UTILIZATION_ROUTE:
				return "Post-Route Accelerator Utilization";
			case KERNEL_UTILIZATION_PLACEMENT:
				return "Post-Place Accelerator Utilization";
			case KERNEL_UTILIZATION_SYNTHESIS:
				return "Post-Synthesis Accelerator Utilization";
			case GLOBAL_UTILIZATION_ROUTE:
				return "Post-Route Device Utilization";
			case GLOBAL_UTILIZATION_PLACEMENT:
				return "Post-Place Device Utilization";
			case GLOBAL_UTILIZATION_SYNTHESIS:
				return "Post-Synthesis Device Utilization";
			case GLOBAL_SLR_UTIL_ROUTED:
				return "Post-Route SLR Utilization";
			case GLOBAL_SLR_UTIL_PLACED:
				return "Post-Place SLR Utilization";
			default:
				return "Utilization";
		}
	}

	/** The short name the navigation tree shows under the accelerator or device folder. */
	public static String getDisplayName(Report.ReportType type) {
		// The accelerator and device types share a name because the folder tells them apart. As
		// with getSectionName, a null type throws and unlisted types get "Utilization".
		switch (type) {
			case KERNEL_UTILIZATION_ROUTE:
			case GLOBAL_UTILIZATION_ROUTE:
				return "Post-Route";
			case KERNEL_UTILIZATION_PLACEMENT:
			case GLOBAL_UTILIZATION_PLACEMENT:
				return "Post-Place";
			case KERNEL_UTILIZATION_SYNTHESIS:
			case GLOBAL_UTILIZATION_SYNTHESIS:
				return "Post-Synthesis";
			case GLOBAL_SLR_UTIL_ROUTED:
				return "Post-Route SLR";
			case GLOBAL_SLR_UTIL_PLACED:
				return "Post-Place SLR";
			default:
				return "Utilization";
		}
	}
}
