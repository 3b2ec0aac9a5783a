package ui.frank.report.build.aie.aiearray;

// SKELETON-H13
public class AieArrayCoordModel {
}
