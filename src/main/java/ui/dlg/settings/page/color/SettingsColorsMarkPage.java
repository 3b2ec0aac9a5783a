/*
 * Builds the Mark page of the settings dialog: a theme panel above one color table with a row for
 * each mark preference type. buildSettingsPanel creates the rows, wraps them in a
 * SettingsColorsGeneralTableModel shown by an HTable, and assembles the page. refreshSettingsPanel
 * rebuilds that layout around the same table and needs buildSettingsPanel to have run.
 * fireDataChanged makes the table reload, and apply always returns true.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;

/**
 * Mark general colors settings page inside Settings dialog.
 */

public class SettingsColorsMarkPage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "Mark"; //$NON-NLS-1$
   
   /**
    * Created in buildSettingsPanel and reused by refreshSettingsPanel and fireDataChanged.
    */
   private HTable m_displayTable;
   private JPanel m_markPanel;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsMarkPage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      // Rows are computed once per build; later refreshes keep this model.
      TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createMarkRows());
      String tip = "Mark colors Table"; //$NON-NLS-1$

      m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsMarkPage_MARK_COLORS_TABLE);
      m_displayTable.sizeAllColumns();
      m_markPanel = createObjectsDisplayPanel(m_displayTable);
      createSettingsPanel();
   }
   
   /**
    * Walks the mark types in iteration order. MARK_DEFAULT is labeled "Default", and the others
    * become "Color 1", "Color 2" and so on, with the default skipped in the count. For example,
    * [A, MARK_DEFAULT, B] gives Color 1, Default, Color 2. An empty collection gives no rows.
    */
   private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createMarkRows() {
      ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
      
      Collection<UserPreferences.Type> hTypes = UserPreferences.getMarkTypes();
      Iterator<UserPreferences.Type> it = hTypes.iterator();
      int idx = 0;
      while (it.hasNext()) {
         UserPreferences.Type type = it.next();
         String colorName;
         if (type.equals(UserPreferences.Type.MARK_DEFAULT)) {
            colorName = "Default"; //$NON-NLS-1$
         } else {
            colorName = "Color " + (idx + 1); //$NON-NLS-1$
            // Only non-default types advance the counter, which keeps the numbers contiguous.
            idx++;
         }
         // Each row captures the current theme preferences with its label and type.
         SettingsColorsGeneralTableModel.ColorItem row = new SettingsColorsGeneralTableModel.ColorItem(getThemePreferences(), colorName, type);
         rows.add(row);
      }
     
      return rows;
   }

   /**
    * Annex: specific page info text.
    * @return info text string
    */
   @Override
   protected String getPageInfoText() {
      return "Specify mark colors.";
   } 


   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());

      // A new theme panel each call; the same table panel is moved into the new container.
      panel.add(createThemePanel(), BorderLayout.NORTH);
      panel.add(m_markPanel, BorderLayout.CENTER);
      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // Uses m_displayTable without a null check, so buildSettingsPanel must come first.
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
      // Ignores data changes that arrive before the table is built.
      if (m_displayTable != null) {
         AbstractTableModel tableModel = (AbstractTableModel) m_displayTable.getModel();
         // Makes the table re-read every row from its model.
         tableModel.fireTableDataChanged();
      }
   }

   /** {@inheritDoc} */
   @Override
   protected boolean onApply() {
      return true;
   }
      

   /**
    * Cancel does no page-specific work.
    */
   @Override
   protected void onCancel() {
   }
}
