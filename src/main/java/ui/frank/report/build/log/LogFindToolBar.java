package ui.frank.report.build.log;

// SKELETON-H13
public class LogFindToolBar {
}
