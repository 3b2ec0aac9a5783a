/*
 * Builds the Package page of the settings dialog with two tables under a theme panel. The upper
 * table is a fixed-height list of four general package colors; the lower one is a titled "Object
 * Types" table of IO types. buildSettingsPanel creates both tables and their panels, then
 * createSettingsPanel stacks them. refreshSettingsPanel rebuilds that layout around the same
 * tables and resizes both, so buildSettingsPanel must run first. fireDataChanged reloads only the
 * IO types table.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;

/**
 * Package objects colors settings page inside Settings dialog.
 */

public class SettingsColorsPackagePage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "Package"; //$NON-NLS-1$
   
   /**
    * General colors table; its rows come from createPackageRows.
    */
   private HTable m_packageTable;
   private JPanel m_packagePanel;
   
   /**
    * IO types table; its model is an ObjectsDisplayModel whose second column is hidden in the
    * view.
    */
   private HTable m_objectsTable;
   private JPanel m_objectsPanel;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsPackagePage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      // The four general rows are computed once per build; refreshes keep this model.
      TableModel deviceModel = new SettingsColorsGeneralTableModel(m_parent, this, createPackageRows());
      String tip = "Device general colors Table"; //$NON-NLS-1$
      
      m_packageTable = new HTable(deviceModel, PAResourceQtoS.SettingsColorsPackagePage_DEVICE_GENERAL_COLORS_TABLE);
      m_packageTable.sizeAllColumns();
      m_packagePanel = createObjectsDisplayPanel(m_packageTable);
      
      // The model is given only the IO type collection.
      TableModel tableModel = new ObjectsDisplayModel(UserPreferences.getIOTypes());
      tip = "IO Types Table"; //$NON-NLS-1$
      m_objectsTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsPackagePage_IO_TYPES_TABLE);
      m_objectsTable.sizeAllColumns();
      // removeColumn hides column 1 in the view only; the model still has it, and later view
      // columns shift left by one.
      m_objectsTable.getColumnModel().removeColumn(m_objectsTable.getColumnModel().getColumn(1));
      // Columns are sized again after the removal, so the widths fit the remaining visible
      // columns.
      m_objectsTable.sizeAllColumns();
      m_objectsPanel = createObjectsDisplayPanel(m_objectsTable);
      
      TitledBorder border = SwingUtils.createTitledBorderNoIndent("Object Types", true); //$NON-NLS-1$
      m_objectsPanel.setBorder(border);
      
      createSettingsPanel();
   }
   
   /**
    * Rows appear in call order: background, foreground, selection, markers.
    */
   private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createPackageRows() {
      ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();

      String str = "Background"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.PACKAGE_BACKGROUND, rows);

      str = "Foreground"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.PACKAGE_FOREGROUND, rows);

      str = "Selection"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.PACKAGE_SELECTION, rows);

      str = "Markers"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.PACKAGE_MARKERS, rows);

      return rows;
   }
   
   
   /**
    * Appends one row pairing a label with its preference type and the current theme preferences.
    */
   private void addRow(String name, UserPreferences.Type type, ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows) {
      SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem(getThemePreferences(), name, type);
      rows.add(row);
   }
   
   
   /**
    * Annex: specific page info text.
    * @return info text string
    */
   @Override
   protected String getPageInfoText() {
      return "Specify colors associated to package."; //$NON-NLS-1$
   } 


   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());
      
      panel.add(createThemePanel(), BorderLayout.NORTH);
      
      JPanel contentPanel =  new JPanel(new BorderLayout());
      
      // The width from getWidth is ignored in the NORTH slot of a BorderLayout; only the preferred
      // height of 130 pixels limits this panel.
      m_packagePanel.setPreferredSize(new Dimension(m_packagePanel.getWidth(), 130));
      contentPanel.add(m_packagePanel, BorderLayout.NORTH);
      // The IO types panel in CENTER takes the remaining space.
      contentPanel.add(m_objectsPanel, BorderLayout.CENTER);
      
      panel.add(contentPanel, BorderLayout.CENTER);

      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // Both tables are used without null checks, so this depends on buildSettingsPanel having
      // run.
      createSettingsPanel();
      refreshGui();
      m_packageTable.sizeAllColumns();
      m_objectsTable.sizeAllColumns();
   }
   
   
   /**
    * Annex: refresh data model for this dialog.
    * <br>The method is called on any changes to data.
    */   
   @Override
   public void fireDataChanged() {
      // Only the IO types table model fires a change; the general colors table is not refreshed
      // here.
      if (m_objectsTable != null) {
         AbstractTableModel tableModel = (AbstractTableModel) m_objectsTable.getModel();
         tableModel.fireTableDataChanged();
      }
   }

   /** {@inheritDoc} */
   @Override
   protected boolean onApply() {
      // Apply has no page-specific work and always returns true.
      return true;
   }
      

   /**
    * Cancel does nothing on this page.
    */
   @Override
   protected void onCancel() {
   }
}
