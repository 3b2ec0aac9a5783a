package ui.frank.report.build.aie.chess;

// SKELETON-H13
public class Core {
	public enum CoreStatus { COMPLETED, ERROR, IDLE, POST_TRIGGER, PRE_TRIGGER, RUNNING, UNKNOWN, WARNING }
}
