package ui.frank.report.run.profilesummary;

import java.awt.Container;

import javax.swing.SwingUtilities;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.views.HInternalFrame;

/**
 * Container for the PSR to wrap in the target tree panel view.
 *
 */
@SuppressWarnings( "serial" )
public class ProfileSummaryReportContainer extends HGenericTreeTableView
    implements IFrankReportContainer
{
    private ProfileSummaryReport m_report;

    /**
     * Constructor.
     * 
     * @param report
     *            PSR for which to create GUI container.
     */
    public ProfileSummaryReportContainer( ProfileSummaryReport report )
    {
        // The view is keyed by the canonical protobuf path, so the report's protobuf file must be
        // set before the container is created.
        super( report.getViewType(), FrankUtils.getFrankTab(), report.getProtobufPath() );
        m_report = report;
    }

    // ------------------------------------------------------------------------
    // Frank Report Container Methods.
    // ------------------------------------------------------------------------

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
        return getReport().getView();
    }

    @Override
    public void installListeners()
    {
    }

    @Override
    public void uninstallListeners()
    {
    }

    // ------------------------------------------------------------------------
    // HGenericTreeTableView Methods
    // ------------------------------------------------------------------------

    /**
     * Process the exception thrown by any methods in this class
     *
     * @param eee
     */
    @Override
    protected void processException( Exception eee )
    {
        // Deferred to the Swing event thread because the exception may be raised off that thread,
        // and the message is a UI action.
        SwingUtilities.invokeLater( () -> {
            m_report.showFileInvalidMessage( true );
        } ); // invokeLater
    }

    @Override
    public void rebuild()
    {
    }
}
