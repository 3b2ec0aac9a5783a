package ui.frank.report.run.aie.aietrace;

// SKELETON-H13
public class AiePCValUtil {
}
