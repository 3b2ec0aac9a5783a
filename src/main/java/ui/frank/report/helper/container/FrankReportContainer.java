/*
 * Base panel that holds a FrankReport and registers itself as that report's container in the
 * constructor, so the report must be non-null. Listener install, rebuild and view closing are
 * empty hooks for subclasses. cleanup calls uninstallListeners before the parent cleanup.
 */
package ui.frank.report.helper.container;

import java.awt.BorderLayout;
import java.awt.Container;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.utils.swing.panel.HPanel;
import ui.views.HInternalFrame;

public abstract class FrankReportContainer extends HPanel implements IFrankReportContainer
{


    private FrankReport m_report;

    public FrankReportContainer(FrankReport report)
    {
        super(new BorderLayout());

        m_report = report;
        m_report.setReportContainer( this );
    }


    @Override
    public void addNotify()
    {
        super.addNotify();
    }

    @Override
    public void cleanup()
    {
        uninstallListeners();
        super.cleanup();
    }

    @Override
    public Container getContainer()
    {
        return this;
    }

    @Override
    public FrankReport getReport()
    {
        return m_report;
    }

    @Override
    public HInternalFrame getView()
    {
        // Delegates to the view of the report.
        return m_report.getView();
    }

    @Override
    public void installListeners()
    {
    }

    public boolean isIncognitoMode()
    {
        // Checks for a null report before asking it for incognito mode.
        return m_report != null && m_report.isIncognitoMode();
    }

    @Override
    public void rebuild()
    {
    }

    @Override
    public void uninstallListeners()
    {
    }

    @Override
    public void viewClosing()
    {
    }


}
