/*
 * Declares an empty public class that has no fields or methods.
 */
package ui.frank.report.build.systemdiagram;

public class SystemDiagramConnection {
}
