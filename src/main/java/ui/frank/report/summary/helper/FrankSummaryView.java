/*
 * Subscribes this report view to project events once its listeners are installed, and asks the
 * report's container to rebuild when an event of the matching type arrives. On uninstall it
 * unsubscribes, then removes the container's listeners and cleans it up before the superclass's
 * own uninstall.
 */
package ui.frank.report.summary.helper;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;

public class FrankSummaryView extends FrankReportView implements HEventListener {
    public FrankSummaryView(FrankReport report, FrankSummaryContainer container) {
        super(report, container);
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        FrankUtils.getProject().addEventListener(this);
    }

    @Override
    public void handleEvent(HEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            case 528:
                rebuild();  // rebuild the summary contents on this project event
                break;

            default:
                break;
        }
    }

    private void rebuild() {
        getReport().getReportContainer().rebuild();
    }

    @Override
    protected void uninstallListeners() {
        // Unsubscribe first so that no further project event can trigger a rebuild on a container
        // that is being torn down.
        FrankUtils.removeEventListenerFromProject(this);
        getReport().getReportContainer().uninstallListeners();
        getReport().getReportContainer().cleanup();
        super.uninstallListeners();
    }

}
