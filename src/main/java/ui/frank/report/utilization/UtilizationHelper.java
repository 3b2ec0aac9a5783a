package ui.frank.report.utilization;

// SKELETON-H13
public class UtilizationHelper {
}
