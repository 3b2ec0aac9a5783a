package ui.frank.report.flexml.schedule.helper;

// SKELETON-H13
public class LayerNodeStyle {
}
