/*
 * Declares what a report view exposes: its FrankReport and container, a caption, state tests and a
 * stale-banner update. It also serves as an HDocumentPane.CloseHandler.
 */
package ui.frank.report.helper.interfaces;

import ui.frank.report.helper.FrankReport;
import ui.utils.swing.tabbedpane.HDocumentPane;

public interface IFrankReportView extends HDocumentPane.CloseHandler {

    public FrankReport getReport();

    public String getCaption(boolean withLsf);

    public IFrankReportContainer getReportContainer();

    public abstract boolean isALaCarte();

    public boolean isAddNotifyFrankReport();

    public boolean isSummaryView();

    public void updateStaleBanner();
}
