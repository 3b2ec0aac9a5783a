package ui.frank.report.helper.interfaces;

/**
 * Tracks whether a report has <em>stale</em> contents
 *
 */
public interface IFrankReportStale {

    /**
     * The close and refresh flags are independent, so setting one leaves the other unchanged.
     */
    public boolean needsClose();

    public void setNeedsClose(boolean needsClose);

    public boolean needsRefresh();

    /**
     * Sets the <em>needsRefresh</em> value for this {@code IFrankReport}
     */
    public void setNeedsRefresh(boolean needsRefresh);
}
