/*
 * Navigator node backed by a report holder that subclasses supply; the node opens and reloads that
 * holder's reports. Opening looks up the holder's workspace through FrankUtils. If no workspace
 * exists, one is created in the Frank workspace and its active view's report is returned. If a
 * workspace exists, its active view's report is opened and returned. Reload and needsReload both
 * scan the holder's reports for stale ones, while getReport returns a separately stored summary
 * report.
 */
package ui.frank.navigator.helper;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.views.HInternalFrame;

public abstract class FrankReportHolderNode extends FrankNavigatorNode {

    /**
     * Null until setSummaryReport is called; getReport returns it as it stands.
     */
    private FrankReport m_summaryReport;

    public FrankReportHolderNode(Selectable userObject) {
        super(userObject);
    }

    public void setSummaryReport(FrankReport report) {
        m_summaryReport = report;
    }

    @Override
    public FrankReport getReport() {
        return m_summaryReport;
    }

    public abstract IFrankReportHolder getReportHolder();

    @Override
    public FrankReport openReport() {
        FrankReportHolderWorkspace ws =
                FrankUtils.getReportHolderWorkspace(getReportHolder());
        // No workspace exists yet for this holder, so one is added and then looked up again to
        // reach its active view. Without a Frank workspace, nothing is created and null is
        // returned.
        if(ws == null) {
            // Open workspace
            if(FrankUtils.getFrankWorkspace() != null) {
                FrankUtils.getFrankWorkspace().addReportHolderWorkspace(
                        getReportHolder());
                ws = FrankUtils.getReportHolderWorkspace(getReportHolder());
                if(ws != null && ws.getActiveView() != null)
                    return ((IFrankReportView)ws.getActiveView()).getReport();
            }
        } else {
            HInternalFrame activeView = ws.getActiveView();
            // Only an active view that is an IFrankReportView with a non-null report gets opened;
            // any other case falls through to null.
            if(activeView instanceof IFrankReportView &&
                    ((IFrankReportView)activeView).getReport() != null) {
                FrankReport report = ((IFrankReportView)activeView).getReport();
                report.open();
                return report;
            }
        }

        return null;
    }


    @Override
    public void reload() {
        List<FrankReport> reports = getStaleReports();
        reports.forEach(FrankReport::reload);
    }

    @Override
    public boolean needsReload() {
        return !getStaleReports().isEmpty();
    }

    /**
     * Always returns a new list, which is empty when the holder is null. needsReload is therefore
     * true only if at least one report answers isStale.
     */
    private List<FrankReport> getStaleReports() {
        ArrayList<FrankReport> reports = new ArrayList<>();

        if(getReportHolder() == null)
            return reports;

        
        getReportHolder().getReports().forEach((r) -> {
            if(r.isStale())
                reports.add(r);
        });

        return reports;
    }
}
