/*
 * An AIE profile report view that uses the one-argument FrankReportView constructor and then
 * attaches a container, either the one passed in or a new one built from the report.
 */
package ui.frank.report.run.aie.aieprofile;

import javax.swing.SwingUtilities;

import ui.frank.report.helper.view.FrankReportView;

public class AieProfileReportView extends FrankReportView
{
    public AieProfileReportView(AieProfileReport report)
    {
        super(report);

        // Add the containers.
        _init(report);
    }

    public AieProfileReportView(AieProfileReport report, AieProfileReportContainer container)
    {
        super(report);

        // Add the containers.
        _init(report, container);
    }

    private void _init(AieProfileReport report)
    {
        AieProfileReportContainer container = new AieProfileReportContainer(report);

        setReportContainer(container);
    }

    private void _init(AieProfileReport report, AieProfileReportContainer container)
    {
        // A null container falls back to a new one built from the report.
        if (container == null) {
            _init(report);

            return;
        }

        // Add the containers.
        setReportContainer(container);

        // Expansion is deferred to a later event-dispatch turn, after the container has been added
        // to the frame. The navigator tree may still be null then, hence the check.
        SwingUtilities.invokeLater(() -> {
            if (container.getNavigatorTree() != null) {
                container.getNavigatorTree().expandAll(true);
            }
        });
    }
}
