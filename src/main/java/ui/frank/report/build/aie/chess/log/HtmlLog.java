package ui.frank.report.build.aie.chess.log;

// SKELETON-H13
public class HtmlLog {
}
