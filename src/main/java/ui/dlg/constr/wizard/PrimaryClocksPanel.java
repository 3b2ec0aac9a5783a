package ui.dlg.constr.wizard;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

/**
 * Constraints: Primary clocks panel
 */
public class PrimaryClocksPanel extends ClockConstraintsPanel {
    // the primary clock table panels
    private PrimaryClockTablePanel m_primaryClockTablePanel;
    private PrimaryClockTablePanel m_primaryClockPulseWidthCheckTablePanel;

    /**
     * Constructor
     *
     * @param wizard         The Timing Constraints Wizard dialog reference
     * @param parent         The parent constraints page
     * @param xdcType        The default XDC type
     * @param floorplanTab   The floorplan tab reference
     */
    public PrimaryClocksPanel(TimingConstraintsWizard wizard, TimingConstraintsWizard.AbstractConstraintsPage parent,
                              XdcType xdcType, FloorplanTab floorplanTab) {
        // The superclass constructor must run first; it is expected to build both table panels,
        // since the getters below are dereferenced without a null check.
        super(wizard, parent, xdcType, floorplanTab);

        // Update the Primary Clock Table Column width
        HTable table = getPrimaryClockTablePanel().getTable();
        // Columns 1 and 2 of both tables get the same DPI-scaled preferred width, so the two
        // tables line up when shown together.
        HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(200.0F));
        HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(200.0F));

        // Update the Pulse Width Check Table Column width
        table = getPrimaryClockPulseWidthCheckTablePanel().getTable();
        HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(200.0F));
        HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(200.0F));
    }

    /**
     * Implemented method: create the page panel
     *
     * @return The page panel
     */
    @Override
    public ConstraintsSelectableTablePanel createPagePanel() {
        // primary clock tables
        createPrimaryClockTablePanel();
        // The pulse width panel is built second and is not returned; it is reached through
        // m_constraintsSecondaryPanel instead.
        createPulseWidthPanel();

        // Only the recommended constraints panel is returned as the page panel.
        return m_primaryClockTablePanel;
    }

    /**
     * Create the primary panel & table for the Primary Clocks dialog page
     */
    protected void createPrimaryClockTablePanel() {
        WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();

        // create the primary clocks table model
        AbstractConstraintsTableModel tableModel = new PrimaryClockTableModel(register);
        // The model is filled from the register with only the constraint ids whose XDC types this
        // model handles.
        tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
        String tip = "Recommended Constraints Table";

        // create the primary clocks panel
        m_primaryClockTablePanel = new PrimaryClockTablePanel(getTimingConstraintsWizard(), m_floorplanTab, tableModel,
                PAResourceOtoP.PrimaryClocksPanel_RECOMMENDED_CONSTRAINTS_TABLE);
        m_primaryClockTablePanel.setTableName("Recommended Constraints");

        // The recommended table also serves as the primary constraints table, so shared code such
        // as toolbar updates reaches it through this field.
        m_constraintsTablePanel = m_primaryClockTablePanel;
    }

    /**
     * Create the "Pulse Width Check Only" panel & table for the Primary Clocks dialog page
     */
    protected void createPulseWidthPanel() {
        WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();

        // create the pulse width check table model
        AbstractConstraintsTableModel tableModel = new PrimaryClockPulseWidthCheckTableModel(register);
        // Same filtering as the primary table, but by the pulse width check model's own XDC types,
        // so each table lists only its own constraints.
        tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
        String tip = "Pulse Width Check Only Table";

        // create the pulse width check panel
        m_primaryClockPulseWidthCheckTablePanel = new PrimaryClockTablePanel(getTimingConstraintsWizard(), m_floorplanTab,
                tableModel,
                PAResourceOtoP.PrimaryClocksPanel_PULSE_WIDTH_CHECK_ONLY_TABLE);
        m_primaryClockPulseWidthCheckTablePanel.setTableName("Pulse Width Check Only");

        // Set the selection
        m_primaryClockPulseWidthCheckTablePanel.setSelection(getSelection());

        // Create the constraints panel
        m_constraintsSecondaryPanel = new JPanel(new BorderLayout());        
        // Both fields must point at the same panel: the toolbar test and the later toolbar updates
        // go through this one, while the layout uses the wrapper panel.
        m_constraintsSecondaryTablePanel = m_primaryClockPulseWidthCheckTablePanel;

        // Set the title and add it to the center of the panel
        m_constraintsSecondaryPanel.setBorder(SwingUtils.createTitledBorderNoIndent(
                "Constraints for Pulse Width Check Only", true));
        JPanel tablePanel = m_constraintsSecondaryTablePanel;
        // Without a toolbar the table panel is added directly; with one, a combined panel is built
        // so the toolbar stays above the table.
        if (m_constraintsSecondaryTablePanel.m_toolBar != null) {
            // The tool bar is not null -> create a panel combining the tool bar and the table
            tablePanel = SwingUtils.createPanelWithToolBar(m_constraintsSecondaryTablePanel.m_toolBar, m_constraintsSecondaryTablePanel);
        }
        m_constraintsSecondaryPanel.add(tablePanel, BorderLayout.CENTER);
        // The toolbar is refreshed only after the panel is added, so its state matches the rows
        // already loaded.
        m_constraintsSecondaryTablePanel.updateToolBar();
    }

    /**
     * Update the constraints panel, table models and toolbars from the data in the register.
     *
     * @param wizardConstrRegister The Timing Constraints Register
     */
    @Override
    public void updateConstraintsPanel(WizardConstrRegister wizardConstrRegister) {
        TableModel tableModel = getPrimaryClockTablePanel().getInnerModel();
        // The inner model is cast only when it is a constraints model; any other model is left as
        // it is and not refilled.
        if (tableModel instanceof AbstractConstraintsTableModel) {
            AbstractConstraintsTableModel model = (AbstractConstraintsTableModel)tableModel;
            model.setConstrs(wizardConstrRegister.getConstrIds(model.getXdcTypes()));
        }

        tableModel = getPrimaryClockPulseWidthCheckTablePanel().getInnerModel();
        if (tableModel instanceof AbstractConstraintsTableModel) {
            AbstractConstraintsTableModel model = (AbstractConstraintsTableModel)tableModel;
            model.setConstrs(wizardConstrRegister.getConstrIds(model.getXdcTypes()));
        }

        // Update all toolbars
        m_constraintsTablePanel.updateToolBar();
        // Both toolbars are refreshed after both models are reloaded, since their state follows
        // the current rows.
        m_constraintsSecondaryTablePanel.updateToolBar();

        // The existing constraints info is refreshed later, and only when that panel is a list
        // panel.
        if (m_existingConstraintsPanel instanceof ExistingConstraintsListPanel) {
            // Call the method to update info for existing constraints
            updateExistingConstraintsInfoLater();
        }
    }

    /**
     * Get the primary clock table panel
     *
     * @return the primary clock table panel
     */
    public PrimaryClockTablePanel getPrimaryClockTablePanel() {
        return m_primaryClockTablePanel;
    }

    /**
     * Get the primary clock pulse width only check table panel
     *
     * @return the primary clock pulse width only check table panel
     */
    public PrimaryClockTablePanel getPrimaryClockPulseWidthCheckTablePanel() {
        return m_primaryClockPulseWidthCheckTablePanel;
    }

    /**
     * Perform the check on all the active panels if necessary
     *
     * @param silent True if the check must be done in silent mode (no messages displayed)
     * @return True if all the checks succeeded
     */
    public boolean checkAll(boolean silent) {
        // Set the list of existing clocks affected by these clock constraints
        m_primaryClockTablePanel.setExistingPanelClocks(getExistingClocks());
        // Each table is checked against the clocks checked in the other table plus the existing
        // clocks, so one clock name in both tables is reported.
        Vector<Object> primaryClocks = m_primaryClockTablePanel.getCheckedClockNames();
        Vector<Object> pwoClocks = m_primaryClockPulseWidthCheckTablePanel.getCheckedClockNames();
        // This is only a capacity hint; the first fill adds the pulse width clocks, not the
        // primary ones, and the vector grows as needed.
        Vector<Object> namesToCheck = new Vector<Object>(primaryClocks.size() + getExistingClocks().size());
        namesToCheck.addAll(pwoClocks);
        namesToCheck.addAll(getExistingClocks());
        // This replaces the list set a few lines above, so only this combined list is in force
        // during the check below.
        m_primaryClockTablePanel.setExistingPanelClocks(namesToCheck);
        boolean allPrimaryClocksOK = m_primaryClockTablePanel.checkAll(silent);

        // The same vector is reused after the first check has run; this assumes
        // setExistingPanelClocks keeps no live reference to it.
        namesToCheck.clear();
        namesToCheck.addAll(primaryClocks);

        // Set the list of existing clocks affected by these clock constraints
        namesToCheck.addAll(getExistingClocks());
        m_primaryClockPulseWidthCheckTablePanel.setExistingPanelClocks(namesToCheck);

        // Both checks always run, with no short circuit, so in non-silent mode problems in both
        // tables are reported.
        boolean allPulseWidthOnlyOK = m_primaryClockPulseWidthCheckTablePanel.checkAll(silent);
        return allPrimaryClocksOK && allPulseWidthOnlyOK;
    }
}
