/*
 * Read-only view of a case-analysis constraint's command name, value and objects.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetCaseAnalysisConstrI {
    String getCmdName();
    CaseAnalysisValue getValue();
    String getValueAsString();
    String getObjectsAsString();
}
