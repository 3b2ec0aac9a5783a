/*
 * Shows a report's text in a FrankCodeView with editing turned off, no language template, and the
 * read-only toolbar label hidden.
 */
package ui.frank.report.run.aie.state;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

@SuppressWarnings("serial")
public class AieStateDumpReportView extends FrankCodeView {
    public AieStateDumpReportView(FrankReport frankReport) {
        super(frankReport);
        hideReadOnlyToolbarLabel();
    }
    
    @Override
    protected boolean hasLangTemplate() {
        return false;
    }

    @Override
    public boolean supportsEditing() {
        return false;
    }
}
