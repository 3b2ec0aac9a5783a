package ui.frank.report.summary.run;

// SKELETON-H13
public class RunSummaryContainer {
}
