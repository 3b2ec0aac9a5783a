package ui.frank.report.helper.interfaces;

import java.awt.Container;

import ui.frank.report.helper.FrankReport;
import ui.views.HInternalFrame;

public interface IFrankReportContainer {

    /**
     * Helper method to handle cleanup and other work before destruction.
     */
    public void cleanup();

    /**
     * Returns the {@link Container} of this FrankReport.
     */
    public Container getContainer();

    /**
     * Returns report this container is associated with.
     */
    public FrankReport getReport();

    /**
     * Returns the view this container is housed within.
     */
    public HInternalFrame getView();

    /**
     * Install helper method called to have listeners installed.
     * 
     * @see #uninstallListeners()
     */
    public void installListeners();

    /**
     * Rebuilds the contents of this container.
     */
    public void rebuild();

    /**
     * Uninstall helper method called to have listeners removed.
     * 
     * @see #installListeners()
     */
    public void uninstallListeners();

    /**
     * Called when the view for this report container is closing.
     * 
     * @see IFrankReportClose#viewClosing()
     */
    public void viewClosing();
}
