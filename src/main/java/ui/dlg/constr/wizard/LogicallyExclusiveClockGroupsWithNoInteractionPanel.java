/*
 * Wizard page for logically exclusive clock groups with no interaction. createPagePanel builds the
 * table model from the wizard's shared register, loads only the constraint ids that match the
 * model's XDC types, and wraps the model in a table panel that is kept in a field. The constructor
 * then fits all the columns and gives the two clock columns a wider preferred width.
 */
package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class LogicallyExclusiveClockGroupsWithNoInteractionPanel extends ConstraintsBasePanel {

	/**
	 * Set by createPagePanel and null before that; the constructor and the getter both read it.
	 */
	private LogicallyExclusiveClockGroupsWithNoInteractionTablePanel m_logicallyExclusiveClockGroupsWithNoInteractionTablePanel;

	/**
	 * Constructor
	 * 
	 * @param timingConstraintsWizard the timing constraints wizard
	 */
	public LogicallyExclusiveClockGroupsWithNoInteractionPanel(TimingConstraintsWizard timingConstraintsWizard,
		   ui.dlg.constr.wizard.TimingConstraintsWizard.AbstractConstraintsPage parent, XdcType xdcType, FloorplanTab floorplanTab) {
		super(timingConstraintsWizard, parent, xdcType, floorplanTab);

		// This needs createPagePanel to have run inside super(...); otherwise the getter returns
		// null at this point.
		HTable table = getLogicallyExclusiveClockGroupsWithNoInteractionTablePanel().getTable();
		// Every column is fitted first, and the two clock columns are then given a fixed preferred
		// width that overrides the fit.
		table.sizeAllColumns();

		// resize the first clock and second clock columns
		float clock1ColWidth = 250.0F;
		// Both widths are base values and go through SwingUtils.scaleSize before they are applied.
		float clock2ColWidth = 250.0F;
		// Ids 1 and 2 are the clock columns that the table model registers.
		HTableUtils.setPreferredColumnWidth(table, LogicallyExclusiveClockGroupsWithNoInteractionTableModel.CLOCK_DOMAIN_1_COLUMN_ID, 
			SwingUtils.scaleSize(clock1ColWidth));
		HTableUtils.setPreferredColumnWidth(table, LogicallyExclusiveClockGroupsWithNoInteractionTableModel.CLOCK_DOMAIN_2_COLUMN_ID, 
			SwingUtils.scaleSize(clock2ColWidth));
	}

	@Override
	public JPanel createPagePanel() {
		WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
		// Rows come from the shared register and are limited to the ids it returns for this
		// model's XDC types.
		AbstractConstraintsTableModel tableModel = new LogicallyExclusiveClockGroupsWithNoInteractionTableModel(register);
		tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
		// The panel is stored before it is returned so that the constructor and
		// getLogicallyExclusiveClockGroupsWithNoInteractionTablePanel can reach it later.
		m_logicallyExclusiveClockGroupsWithNoInteractionTablePanel = 
			new LogicallyExclusiveClockGroupsWithNoInteractionTablePanel(getTimingConstraintsWizard(), m_floorplanTab, tableModel);
		return m_logicallyExclusiveClockGroupsWithNoInteractionTablePanel;
	}

	/**
	 * @return the LogicallyExclusiveClockGroupsWithNoInteractionTablePanel
	 */
	public LogicallyExclusiveClockGroupsWithNoInteractionTablePanel getLogicallyExclusiveClockGroupsWithNoInteractionTablePanel() {
		return m_logicallyExclusiveClockGroupsWithNoInteractionTablePanel;
	}
}
