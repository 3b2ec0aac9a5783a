/*
 * Declares an empty class with no fields or methods.
 */
package ui.frank.report.run.aie.log;

public class AieSimulatorOutputReportContainer {
}
