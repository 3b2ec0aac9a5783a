/*
 * Builds the Highlight page of the settings dialog: a theme panel above one color table with a row
 * for each highlight preference type. buildSettingsPanel creates the rows, wraps them in a
 * SettingsColorsGeneralTableModel shown by an HTable, and then assembles the page panel.
 * refreshSettingsPanel rebuilds that layout around the same table, so buildSettingsPanel must run
 * first. fireDataChanged makes the table reload its rows, and apply asks for a repaint.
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
 * Highlight general colors settings page inside Settings dialog.
 */

public class SettingsColorsHighlightPage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "Highlight"; //$NON-NLS-1$
   
   /**
    * Created by buildSettingsPanel and kept afterwards; refreshSettingsPanel and fireDataChanged
    * reuse it instead of building new rows.
    */
   private HTable m_displayTable;
   private JPanel m_highlightPanel;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsHighlightPage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      // The row list is computed once per build; later refreshes keep this model rather than
      // calling createHighlightRows again.
      TableModel tableModel = new SettingsColorsGeneralTableModel(m_parent, this, createHighlightRows());
      String tip = "Highlight colors Table"; //$NON-NLS-1$

      m_displayTable = new HTable(tableModel, PAResourceQtoS.SettingsColorsHighlightPage_HIGHLIGHT_COLORS_TABLE);
      m_displayTable.sizeAllColumns();
      m_highlightPanel = createObjectsDisplayPanel(m_displayTable);
      createSettingsPanel();
   }
   
   /**
    * Labels types in the collection's iteration order. The default type is labeled "Default", and
    * every other type gets "Color n", counted from 1 with the default skipped. So [DEFAULT, A, B]
    * gives Default, Color 1, Color 2, and [A, DEFAULT, B] gives Color 1, Default, Color 2. An
    * empty collection gives an empty table.
    */
   private ArrayList<SettingsColorsGeneralTableModel.ColorItem> createHighlightRows() {
      ArrayList<SettingsColorsGeneralTableModel.ColorItem> rows = new ArrayList<>();
      
      Collection<UserPreferences.Type> hTypes = UserPreferences.getHighlightTypes();
      Iterator<UserPreferences.Type> it = hTypes.iterator();
      int idx = 0;
      while (it.hasNext()) {
         UserPreferences.Type type = it.next();
         String colorName;
         if (type.equals(UserPreferences.Type.HIGHLIGHT_DEFAULT)) {
            colorName = "Default"; //$NON-NLS-1$
         } else {
            colorName = "Color " + (idx + 1); //$NON-NLS-1$
            // The counter advances only for non-default types, so the numbering has no gap where
            // the default sits.
            idx++;
         }
         // Each row gets the theme preferences returned at build time, together with its label and
         // type.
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
      return "Specify highlight colors.";
   } 


   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());

      // A new theme panel is made on every call, but the table panel is the same instance; Swing
      // moves it out of its previous parent when it is added here.
      panel.add(createThemePanel(), BorderLayout.NORTH);
      panel.add(m_highlightPanel, BorderLayout.CENTER);
      // Publishes the rebuilt layout through the inherited settings panel field.
      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // m_displayTable is used without a null check, so buildSettingsPanel must have run before
      // any refresh.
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
      // Data-change notices that arrive before the table is built are ignored.
      if (m_displayTable != null) {
         AbstractTableModel tableModel = (AbstractTableModel) m_displayTable.getModel();
         // The cast relies on the model set in buildSettingsPanel; the event makes the table
         // re-read every row.
         tableModel.fireTableDataChanged();
      }
   }

   /** {@inheritDoc} */
   @Override
   protected boolean onApply() {

      
      // Repaint all Highlight colorable instances
      repaint();
      
      return true;
   }
      

   /**
    * Cancel does no page-specific work.
    */
   @Override
   protected void onCancel() {
   }
   
}
