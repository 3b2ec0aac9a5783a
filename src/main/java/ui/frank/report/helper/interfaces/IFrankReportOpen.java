package ui.frank.report.helper.interfaces;

public interface IFrankReportOpen {

    public abstract void activated();

    public abstract void activateView();

    /**
     * Helper method that enables a FrankReport to know when it's been added to a view.
     */
    public abstract void addNotify(Object actionEvent);

    /**
     * Fires an event when the report is opened.
     */
    public abstract void fireReportOpenEvent(Object actionEvent);

    public abstract void installListeners();

    /**
     * Tests if this report should be opened in a long running task.
     */
    public boolean isOpenInLongTask();

    /**
     * Work that must run on the Swing event thread before opening goes here, kept apart from open
     * itself.
     */
    public abstract void prepareOpenOnEDT();

    public abstract void opened();

    public abstract void open();

    /**
     * Opens the report in incognito mode.
     */
    public abstract boolean openIncognitoMode();

    /**
     * When true, opening is deferred to a later turn of the event queue instead of running at
     * once.
     */
    public boolean isOpenInInvokeLater();
    
    public boolean isIncognitoMode();
    
    /**
     * openIncognitoMode applies only when this returns true.
     */
    public boolean isIncognitoModeSupported();
}
