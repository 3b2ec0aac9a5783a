/*
 * Builds the Bundle Nets color page. buildSettingsPanel wraps a BundleNetDisplayModel in an HTable
 * held in m_bundleNetDisplayTable, puts that table in a display panel, and stacks the theme
 * selector above it in m_settingsPanel. refreshSettingsPanel rebuilds that layout around the same
 * table, and fireDataChanged tells the table model that every row may have changed.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;

/**
 * Settings Colors - Bundle Nets page
 */
public class SettingsColorsBundleNetsPage extends SettingsColorsPage {
  private static final String TITLE = "Bundle Nets";

  private JPanel m_bundleNetPanel;  

  public SettingsColorsBundleNetsPage (final SettingsDialog parent) {
    super(parent, TITLE);
  }

  protected void buildSettingsPanel() {
    TableModel tableModel = new BundleNetDisplayModel ();
    String tip = "Bundle Net Display Table";
    m_bundleNetDisplayTable= new HTable(tableModel, PAResourceQtoS.SettingsColorsBundleNetsPage_BUNDLE_NET_DISPLAY_TABLE);
    m_bundleNetDisplayTable.sizeAllColumns();
    // m_bundleNetPanel must be set before createSettingsPanel runs, because that method places it
    // in the center of the new layout.
    m_bundleNetPanel = createObjectsDisplayPanel(m_bundleNetDisplayTable);
    createSettingsPanel();
  }

  protected String getPageInfoText() {
    return "Specify colors associated to bundle nets.";
  }

  private void createSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createThemePanel(), BorderLayout.NORTH);
    panel.add(m_bundleNetPanel, BorderLayout.CENTER);
    m_settingsPanel = panel;
  }

  /**
   * Only the outer panel and the theme panel are recreated; the table and its model are reused, so
   * column widths are sized again once refreshGui has run.
   */
  public void refreshSettingsPanel () {
    createSettingsPanel();
    refreshGui();
    m_bundleNetDisplayTable.sizeAllColumns();
  }

  public void fireDataChanged() {
    // The table is null until buildSettingsPanel has run. The cast requires the table's model to
    // be an AbstractTableModel.
    if (m_bundleNetDisplayTable != null) {
      AbstractTableModel tableModel = (AbstractTableModel) m_bundleNetDisplayTable.getModel();
      tableModel.fireTableDataChanged();
    }
  }

  protected boolean onApply() {
		repaint();
		return true;
	}

  protected void onCancel() {
  }
}
