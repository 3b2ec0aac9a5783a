package ui.frank.target;

// SKELETON-H13
public class RunSummaryHelper {
}
