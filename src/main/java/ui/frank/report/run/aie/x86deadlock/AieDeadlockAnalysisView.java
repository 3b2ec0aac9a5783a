/*
 * Displays the deadlock analysis text in a FrankCodeView with editing disabled, no language
 * template, and the read-only toolbar label hidden.
 */
package ui.frank.report.run.aie.x86deadlock;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

@SuppressWarnings("serial")
public class AieDeadlockAnalysisView extends FrankCodeView {

    public AieDeadlockAnalysisView(FrankReport frankReport) {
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
