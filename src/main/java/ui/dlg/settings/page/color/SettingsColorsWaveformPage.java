/*
 * Builds the waveform color page as a one-row table, for the background color, placed below the
 * theme panel in a BorderLayout. buildSettingsPanel must run before refreshSettingsPanel, because
 * the refresh reuses the waveform panel and the table that the build creates. fireDataChanged lets
 * outside color changes redraw the table.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.color.SettingsColorsGeneralTableModel.ColorItem;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;

/**
 *  The "Colors : Waveform" page of the settings dialog.
 */
public class SettingsColorsWaveformPage extends SettingsColorsPage
{
	private static final String TITLE = "Waveform";

	private HTable m_displayTable;
	private JPanel m_waveformPanel;
	
	/**
	 * Constructor
	 * @param parent The owning dialog.
	 */
	public SettingsColorsWaveformPage(SettingsDialog parent)
	{
		super(parent, TITLE);
	}
	
	@Override
	protected void buildSettingsPanel()
	{
		// The model gets the owning dialog, this page and rows read from getThemePreferences(), so
		// it starts from the current theme's values.
		TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createWaveformRows());
		String tip = "Highlight colors Table";
		m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsWaveformPage_HIGHLIGHT_COLORS_TABLE);
		
		m_displayTable.sizeAllColumns();
		
		m_waveformPanel = createObjectsDisplayPanel(m_displayTable);
		
		// Must come after m_waveformPanel is assigned, since createSettingsPanel puts that panel
		// in the center.
		createSettingsPanel();
	}

	private ArrayList<ColorItem> createWaveformRows()
	{
		ArrayList<ColorItem> rows = new ArrayList<ColorItem>();

		addRow("Background", UserPreferences.Type.WAVEFORM_BACKGROUND, rows);
		
		return rows;
	}

	private void addRow(String name, UserPreferences.Type type, ArrayList<ColorItem> rows)
	{
		// Each row pairs a display name with a preference type, with the theme preferences as its
		// value source.
		ColorItem row = new ColorItem(getThemePreferences(), name, type);
		rows.add(row);
	}
	
	/**
	 *  Return the information string displayed at the top of the settings page.
	 */
	@Override
	protected String getPageInfoText()
	{
		return "Specify colors for waveform view.";
	}
	
	private void createSettingsPanel()
	{		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createThemePanel(), BorderLayout.NORTH);
		panel.add(m_waveformPanel, BorderLayout.CENTER);
		
		// Each call replaces m_settingsPanel with a new container and a new theme panel, but
		// reuses the same waveform panel and table.
		m_settingsPanel = panel;
	}
	
	/**
	 * Rebuild the settings panel controls to reflect new settings.
	 */
	@Override
	public void refreshSettingsPanel()
	{
		// Columns are resized after refreshGui so their widths fit the refreshed content.
		createSettingsPanel();
		refreshGui();
		m_displayTable.sizeAllColumns();
	}
	
	/**
	 * Apply the settings.
	 */
	@Override
	protected boolean onApply()
	{
		// Reports success without writing any preference on this page.
		return true;
	}

	/**
	 * Cancel.
	 */
	@Override
	protected void onCancel()
	{
	}

	@Override
	public void fireDataChanged()
	{
		// Guards calls that arrive before buildSettingsPanel has created the table.
		if (m_displayTable != null)
		{
			// The cast needs the table's model to be an AbstractTableModel; a data-changed event
			// redraws every row.
			AbstractTableModel tableModel = (AbstractTableModel )(m_displayTable.getModel());
			tableModel.fireTableDataChanged();
		}
	}
}
