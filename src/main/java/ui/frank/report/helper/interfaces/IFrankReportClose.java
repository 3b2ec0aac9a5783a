package ui.frank.report.helper.interfaces;

public interface IFrankReportClose {

    /**
     * Handles report tasks when the report view is deactivated.
     */
    public abstract void deactivated();

    /**
     * Perform required actions by the FrankReport before close.
     * 
     * @see IFrankReportContainer#viewClosing()
     */
    public abstract void viewClosing();

    /**
     * Perform required actions by the FrankReport after being closed.
     */
    public abstract void viewClosed();

    /**
     * Listeners are notified of a close through this, usually after viewClosing and before
     * viewClosed.
     */
    public void fireReportCloseEvent();

    /**
     * Implemented by subclasses to handle custom tasks required before being closed.
     */
    public void handleClose();

    /**
     * Closes this report.
     */
    public void close();

    /**
     * Pairs with the install step on opening so listeners added when the report opened are removed
     * on close.
     */
    public void uninstallListeners();
}
