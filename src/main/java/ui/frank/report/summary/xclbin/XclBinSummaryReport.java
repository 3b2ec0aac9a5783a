package ui.frank.report.summary.xclbin;

// SKELETON-H13
public class XclBinSummaryReport {
}
