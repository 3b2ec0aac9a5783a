/*
 * Builds the Log page of the settings dialog: a theme panel above one color table that lists six
 * fixed log view color preferences. buildSettingsPanel gathers the rows through createLogRows and
 * addRow, wraps them in a SettingsColorsGeneralTableModel shown by an HTable, and assembles the
 * page. refreshSettingsPanel rebuilds the layout around that same table, so buildSettingsPanel
 * must have run first. fireDataChanged makes the table reload, and apply always returns true.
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
 * Log objects colors settings page inside Settings dialog.
 */

public class SettingsColorsLogPage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "Log"; //$NON-NLS-1$
   
   /**
    * Set once in buildSettingsPanel and reused by refreshSettingsPanel and fireDataChanged.
    */
   private HTable m_displayTable;
   private JPanel m_logPanel;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsLogPage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      // createLogRows runs once per build; later refreshes keep this model and its rows.
      TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createLogRows());
      String tip = "Log view colors Table"; //$NON-NLS-1$

      m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsLogPage_LOG_VIEW_COLORS_TABLE);
      m_displayTable.sizeAllColumns();
      m_logPanel = createObjectsDisplayPanel(m_displayTable);
      createSettingsPanel();
   }
   
   /**
    * Rows appear in call order: background, foreground, find highlight background, selection,
    * matching words background, cursor. Reordering these calls reorders the table.
    */
   private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createLogRows() {
      ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
      
     String str = "Background"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_BACKGROUND, rows);
      
     str = "Foreground"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_FOREGROUND, rows);
     
     str = "Find Highlight Background"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_FIND_HIGHLIGHT_BACKGROUND, rows);
     
     str = "Selection Color"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_SELECTION_BACKGROUND, rows);
     
     str = "Matching Words Background"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND, rows);
     
     str = "Cursor Color"; //$NON-NLS-1$
     addRow(str, UserPreferences.Type.LOG_CURSOR_COLOR, rows);

     return rows;
   }
   
   
   /**
    * Appends one row pairing a display label with its preference type, using the theme preferences
    * current at the time of the call.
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
      return "Specify log view colors.";
   } 


   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());

      // A fresh theme panel is made on each call, while the existing table panel moves into the
      // new container, since a Swing component has only one parent.
      panel.add(createThemePanel(), BorderLayout.NORTH);
      panel.add(m_logPanel, BorderLayout.CENTER);
      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // m_displayTable is used without a null check, so this depends on buildSettingsPanel having
      // run.
      createSettingsPanel();
      refreshGui();
      m_displayTable.sizeAllColumns();
   }
   
   
   /**
    * Annex: refresh data model for this dialog.
    * <br>The method is called on any changes to data.
    */   
   @Override
   public void fireDataChanged() {
      // Notices that arrive before the table exists are dropped.
      if (m_displayTable != null) {
         AbstractTableModel tableModel = (AbstractTableModel) m_displayTable.getModel();
         // The cast relies on the model set in buildSettingsPanel; the event makes the table
         // re-read all rows.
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
