/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package ui.frank.report.run.aie.state;

public class AieStateDumpReportContainer {}
