package ui.frank.report.build.aie.aiegraph;

// SKELETON-H13
public class GroupSpanAssignmentStage {
}
