/*
 * Fills a settings page with one table of schematic view colours, each row tied to a preference
 * type in the dialog's working theme. buildSettingsPanel builds the rows and the table, wraps the
 * table with the parent's display-panel settings, and lays it out under the shared theme panel.
 * Apply and Cancel are overridden to do nothing here, so this page neither validates nor stores or
 * reverts anything itself.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;

/**
 * Settings page for the schematic view colors.
 */
public class SettingsColorsSchematicPage extends SettingsColorsPage {
	private static final String TITLE = "Schematic";

	private HTable m_displayTable;
	private JPanel m_schematicPanel;

	public SettingsColorsSchematicPage(SettingsDialog parent) {
		super(parent, TITLE);
	}

	protected void buildSettingsPanel() {
		// The model receives the dialog and this page, and its rows are bound to the working theme
		// through addRow.
		TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createSchematicRows());
		String tip = "Highlight colors Table";
		m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsSchematicPage_HIGHLIGHT_COLORS_TABLE);
		// Columns are sized to their content once at build time, and again after each refresh.
		m_displayTable.sizeAllColumns();

		m_schematicPanel = createObjectsDisplayPanel(m_displayTable);
		createSettingsPanel();
	}

	/**
	 * The order of the calls below is the row order in the table. The first eleven rows use fixed
	 * labels, while the rest take their label from the type's own name.
	 */
	private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createSchematicRows() {
		ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<SettingsColorsGeneralTableModel.ColorItem>();

		String name = "Background";
		addRow(name, UserPreferences.Type.SCHEM_BACKGROUND, rows);

		name = "Foreground";
		addRow(name, UserPreferences.Type.SCHEM_FOREGROUND, rows);

		name = "Selection";
		addRow(name, UserPreferences.Type.SCHEM_SELECTION, rows);

		name = "Reference text";
		addRow(name, UserPreferences.Type.SCHEM_CELL_TEXT, rows);

		name = "Cell text";
		addRow(name, UserPreferences.Type.SCHEM_INSTANCE_TEXT, rows);

		name = "Pin text";
		addRow(name, UserPreferences.Type.SCHEM_PIN_TEXT, rows);

		name = "Port text";
		addRow(name, UserPreferences.Type.SCHEM_PORT_TEXT, rows);

		name = "Nets";
		addRow(name, UserPreferences.Type.SCHEM_NET, rows);

		name = "Buses";
		addRow(name, UserPreferences.Type.SCHEM_BUS, rows);

		name = "Ports";
		addRow(name, UserPreferences.Type.SCHEM_PORT, rows);

		name = "Bus ripper";
		addRow(name, UserPreferences.Type.SCHEM_BUS_RIPPER, rows);
		name = UserPreferences.Type.SCHEM_ATTRIBUTE.getName();
		addRow(name, UserPreferences.Type.SCHEM_ATTRIBUTE, rows);

		name = UserPreferences.Type.SCHEM_NEG_SLACK.getName();
		addRow(name, UserPreferences.Type.SCHEM_NEG_SLACK, rows);

		name = UserPreferences.Type.SCHEM_INST_0.getName();
		addRow(name, UserPreferences.Type.SCHEM_INST_0, rows);

		name = UserPreferences.Type.SCHEM_INST_1.getName();
		addRow(name, UserPreferences.Type.SCHEM_INST_1, rows);

		name = UserPreferences.Type.SCHEM_FILL_0.getName();
		addRow(name, UserPreferences.Type.SCHEM_FILL_0, rows);

		name = UserPreferences.Type.SCHEM_FILL_1.getName();
		addRow(name, UserPreferences.Type.SCHEM_FILL_1, rows);

		name = UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL.getName();
		addRow(name, UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL, rows);

		return rows;
	}

	private void addRow(String name, UserPreferences.Type type, ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows) {
		// Each row holds the dialog's working theme preferences, so edits go to the working copy
		// and not to the shared instance.
		SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem(getThemePreferences(), name, type);
		rows.add(row);
	}
	
	@Override
	protected String getPageInfoText() {
		return "Specify colors for schematic view.";
	}

	private void createSettingsPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createThemePanel(), BorderLayout.NORTH);
		panel.add(m_schematicPanel, BorderLayout.CENTER);
		m_settingsPanel = panel;
	}

	/**
	 * Re-lays out the existing table instead of building a new one, so the table's model and rows
	 * survive a refresh.
	 */
	public void refreshSettingsPanel() {
		createSettingsPanel();
		refreshGui();
		m_displayTable.sizeAllColumns();
	}

	@Override
	public void fireDataChanged() {
		// The table is null until buildSettingsPanel runs, so edits made before that are not
		// forwarded to it.
		if (m_displayTable != null) {
			AbstractTableModel tableModel = (AbstractTableModel)m_displayTable.getModel();
			// Signals a full data change rather than a single cell, so every row repaints after
			// any edit.
			tableModel.fireTableDataChanged();
		}
	}

	@Override
	protected boolean onApply() {
		return true;
	}

	@Override
	protected void onCancel() {
	}	
}
