/*
 * Renders the summary panel for a Flexml summary report. The panel holds a single row: a name
 * section built from the name, file and icon of the report's summary file. The container registers
 * with the shared summary file database when it is constructed and unregisters in cleanup, while
 * handleEvent takes no action.
 */
package ui.frank.report.summary.flexml;

import java.awt.Insets;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.summary.helper.FrankSummaryContainer;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;

/**
 * Displays Flexml summary
 */
public class FlexmlSummaryContainer extends FrankSummaryContainer implements HEventListener {

    /**
     * Creates Flexml summary container
     *
     * @param report Flexml summary report
     */
    FlexmlSummaryContainer(FlexmlSummaryReport report) {
        // init() runs before installListeners(), so the content exists before database events can
        // reach this container.
        super(report);
        // Initialize container
        init();
        // Install listeners
        installListeners();
    }

    /*
     *  (non-Javadoc)
     * @see ui.frank.report.summary.helper.FrankSummaryContainer#createContent()
     */
    @Override
    protected GridPanel createContent() {
        return this.createSummary();
    }

    private GridPanel createSummary() {
        // A single component is placed at row 0, and no separators follow it.
        int gridy = 0;
        GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        panel.addComponent(0, gridy++, this.createNamePanel(), true);
        return panel;
    }

    private JPanel createNamePanel() {
        // getSummaryFile() is dereferenced three times, so the report must already hold a summary
        // file; the FlexmlSummarySelectable constructor of FlexmlSummaryReport sets one.
        return this.createNamePanel(
                this.getReport().getSummaryFile().getName(),
                this.getReport().getSummaryFile().getFile(),
                this.getReport().getSummaryFile().getIcon(),
                "", (HResource) null);
    }

    private LogReport getLogsReport() {
        List<FrankReport> collection = this.getReport().getSiblingFrankReports().stream().filter(r -> r instanceof LogReport).collect(Collectors.toList());
        if (collection.size() > 0) {
            return (LogReport) collection.get(0);
        }
        return null;
    }

    /*****************************************************************
     * 	                     HEventListener OVERRIDES
     ****************************************************************/
    @Override
    public void handleEvent(HEvent event) {
        // No event needs handling here
        event.getType();
    }

    /*****************************************************************
     * 	                    FLEXML SUMMARY CONTAINER OVERRIDES
     ****************************************************************/
    @Override
    public void cleanup() {
        // Uninstall listeners
        this.uninstallListeners();
        // Unregistering comes before the base cleanup, matching the reverse of the order used in
        // construction.
        super.cleanup();
    }

    @Override
    public void installListeners() {
        // Base listeners are installed first, then this container is added to the shared summary
        // file database.
        super.installListeners();
        // Install listeners
        FrankUtils.getSummaryFileDatabase().addEventListener(this);
    }

    @Override
    public void uninstallListeners() {
        // Undoes installListeners in the same order: first the base listeners, then the database
        // registration.
        super.uninstallListeners();
        // Remove listeners
        FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    }
}
