/*
 * Builds the NoC page of the settings dialog with two tables under a theme panel. The upper table
 * is a fixed-height list of four general NoC colors; the lower one is a titled "Object Types"
 * table of NoC design types. buildSettingsPanel creates both tables and their panels, and
 * createSettingsPanel stacks them. refreshSettingsPanel rebuilds the layout around the same tables
 * and resizes both, so buildSettingsPanel must run first. fireDataChanged reloads only the object
 * types table.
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
 * NoC objects colors settings page inside Settings dialog.
 */

public class SettingsColorsNocPage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "NoC"; //$NON-NLS-1$
   
   /**
    * General colors table; its rows come from createDeviceRows.
    */
   private HTable m_nocGeneralColorsTable;
   private JPanel m_generalColorsPanel;
   
   /**
    * Object types table; its model is an ObjectsDisplayModel whose second column is hidden in the
    * view.
    */
   private HTable m_nocObjectsTable;
   private JPanel m_nocObjectsPanel;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsNocPage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      // The four general rows are computed once per build.
      TableModel deviceModel = new SettingsColorsGeneralTableModel(m_parent, this, createDeviceRows());
      
      String tip = "NoC general colors Table"; //$NON-NLS-1$
      m_nocGeneralColorsTable = new HTable(deviceModel, PAResourceQtoS.SettingsColorsNocPage_NOC_GENERAL_COLORS_TABLE);
      m_nocGeneralColorsTable.sizeAllColumns();
      m_generalColorsPanel = createObjectsDisplayPanel(m_nocGeneralColorsTable);
      
      // The design types are copied into a new list before the model receives them.
      ArrayList<UserPreferences.Type> types =  new ArrayList<>(UserPreferences.getXgdNocDesignTypes());

     // The floorplan type collection is passed to the model as a second argument.
     TableModel tableModel = new ObjectsDisplayModel(types, UserPreferences.getNocXgdFloorplanTypes());
      tip = "Noc objects Table"; //$NON-NLS-1$
      m_nocObjectsTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsNocPage_NOC_OBJECTS_TABLE);
      
      // removeColumn drops column 1 from the view's column model only. The model keeps the column,
      // and view columns after it shift left by one.
      m_nocObjectsTable.getColumnModel().removeColumn(m_nocObjectsTable.getColumnModel().getColumn(1));
      
      // Sizing runs after the removal, so only the visible columns are measured.
      m_nocObjectsTable.sizeAllColumns();
      m_nocObjectsPanel = createObjectsDisplayPanel(m_nocObjectsTable);
      
      TitledBorder border = SwingUtils.createTitledBorderNoIndent("Object Types", true); //$NON-NLS-1$
      m_nocObjectsPanel.setBorder(border);
      
      createSettingsPanel();
   }
   
   /**
    * Rows appear in call order: background, foreground, selection, markers.
    */
   private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createDeviceRows() {
      ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();

      String str = "Background"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.NOC_BACKGROUND, rows);

      str = "Foreground"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.NOC_FOREGROUND, rows);

      str = "Selection"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.NOC_SELECTION, rows);

      str = "Markers"; //$NON-NLS-1$
      addRow(str, UserPreferences.Type.NOC_MARKERS, rows);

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
      return "Specify colors associated to NoC view."; //$NON-NLS-1$
   } 


   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());
      
      panel.add(createThemePanel(), BorderLayout.NORTH);
      
      JPanel contentPanel =  new JPanel(new BorderLayout());
      
      // Before layout, getWidth usually returns 0. That does not matter here, because in the NORTH
      // slot of a BorderLayout only the preferred height of 130 pixels counts, and the width
      // stretches to the container.
      m_generalColorsPanel.setPreferredSize(new Dimension(m_generalColorsPanel.getWidth(), 130));
      contentPanel.add(m_generalColorsPanel, BorderLayout.NORTH);
      // The object types panel in CENTER takes the remaining height.
      contentPanel.add(m_nocObjectsPanel, BorderLayout.CENTER);
      
      panel.add(contentPanel, BorderLayout.CENTER);

      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // Both tables are used without null checks, so buildSettingsPanel must have run.
      createSettingsPanel();
      refreshGui();
      m_nocGeneralColorsTable.sizeAllColumns();
      m_nocObjectsTable.sizeAllColumns();
   }
   
   
   /**
    * Annex: refresh data model for this dialog.
    * <br>The method is called on any changes to data.
    */   
   @Override
   public void fireDataChanged() {
      // Only the object types table is notified; the general colors table is not refreshed by this
      // method.
      if (m_nocObjectsTable != null) {
         AbstractTableModel tableModel = (AbstractTableModel) m_nocObjectsTable.getModel();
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
