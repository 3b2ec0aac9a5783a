package ui.dlg.settings.page.color;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.option.ColorTreePanel;
import ui.dlg.option.ColorTreeRow;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;

/**
 * Histogram chart objects colors settings page inside Settings dialog.
 */

public class SettingsColorsHistogramChartPage extends SettingsColorsPage {
   
   // -------------------------------------------------------------------------
   
   private static final String TITLE = "Histogram Chart"; //$NON-NLS-1$
   
   private ColorTreePanel m_colorTree;
   
   // -------------------------------------------------------------------------
   
   /**
    * Constructor.
    */
   public SettingsColorsHistogramChartPage(SettingsDialog parent) {
      super(parent, TITLE);
   }
   
   // -------------------------------------------------------------------------
   
   /**
    * Annex: create the specific GUI content for the actual settings page.
    */
   @Override
   protected void buildSettingsPanel() {
      createColorTreePanel();
      createSettingsPanel();
   }
   
   /**
    * Annex: specific page info text.
    * @return info text string
    */
   @Override
   protected String getPageInfoText() {
      return "Specify colors for histogram chart.";
   } 
      
   
   private void createSettingsPanel() {
      JPanel panel =  new JPanel(new BorderLayout());
      
      panel.add(createThemePanel(), BorderLayout.NORTH);
      panel.add(getColorTree(), BorderLayout.CENTER);
      m_settingsPanel = panel;
   }
   
   /**
    * Refresh/recreate the GUI for the settings panel.
    */
   @Override
   public void refreshSettingsPanel() {
      // Rebuilds the panel around the existing color tree, which keeps its model and expansion
      // state.
      createSettingsPanel();
      refreshGui();
   }
   
   
   /**
    * Annex: refresh data model for this dialog.
    * <br>The method is called on any changes to data.
    */   
   @Override
   public void fireDataChanged() {
      // The tree renders the colors straight from preferences, so a repaint is enough to show
      // changes; it is null before the page is built.
      if (m_colorTree != null) {
         m_colorTree.repaint();
      }
   }
   
   
   /**
    * Build the color tree panel for this Settings page.
    */
   protected void createColorTreePanel() {
      
      // The tree is bound to the theme preferences current at build time; refreshSettingsPanel
      // reuses this tree and does not rebuild it.
      m_colorTree = new ColorTreePanel(this, getThemePreferences());
      initColorTree();
   }

   
   /**
    * @return the color tree panel.
    */
   protected ColorTreePanel getColorTree() {
      return m_colorTree;
   }
   
   
   /**
    * Init the colors tree model and data.
    */
   private void initColorTree() {
      initHistogramViewColorTree();
   }
   
   /**
    * Init the colors tree model and data.
    * <br>Example: Histogram view colors subpage.
    */
   private void initHistogramViewColorTree() {
      
      // - HISTOGRAM VIEW
      String tip = "Background"; //$NON-NLS-1$
      // Top-level leaves come first, so they appear before the two folders. Each leaf binds a
      // display label to the preference type it edits.
      m_colorTree.insertLeaf(tip, UserPreferences.Type.HISTOGRAM_BACKGROUND, PAResourceQtoS.SettingsColorsHistogramChartPage_BACKGROUND);
      tip = "Grid color"; //$NON-NLS-1$
      // The visible label here is the literal "Grid", not the tip string; the tip variable only
      // documents the row.
      m_colorTree.insertLeaf("Grid", UserPreferences.Type.HISTOGRAM_GRID, PAResourceQtoS.SettingsColorsHistogramChartPage_GRID_COLOR); //$NON-NLS-1$
      tip = "Axis color"; //$NON-NLS-1$
      m_colorTree.insertLeaf("Axis", UserPreferences.Type.HISTOGRAM_AXIS, PAResourceQtoS.SettingsColorsHistogramChartPage_AXIS_COLOR); //$NON-NLS-1$
      tip = "Axis tick color"; //$NON-NLS-1$
      m_colorTree.insertLeaf("Tick", UserPreferences.Type.HISTOGRAM_TICK, PAResourceQtoS.SettingsColorsHistogramChartPage_AXIS_TICK_COLOR); //$NON-NLS-1$
      
      tip = "Annotation Colors"; //$NON-NLS-1$
      // Leaves passed this folder row as parent nest under it instead of at the top level.
      ColorTreeRow subFolder = m_colorTree.insertFolder(tip, PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLORS);
      tip = "Annotation color for bars with negative slacks"; //$NON-NLS-1$
      // "Fail" is used for bars with negative slack and "Pass" for non-negative slack; zero slack
      // counts as Pass.
      m_colorTree.insertLeaf(subFolder, "Fail", UserPreferences.Type.HISTOGRAM_ANNOTATION_FAIL, PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NEGATIVE); //$NON-NLS-1$
      tip = "Annotation color for bars with non-negative slacks"; //$NON-NLS-1$
      m_colorTree.insertLeaf(subFolder, "Pass", UserPreferences.Type.HISTOGRAM_ANNOTATION_PASS, PAResourceQtoS.SettingsColorsHistogramChartPage_ANNOTATION_COLOR_FOR_BARS_WITH_NON_NEGATIVE); //$NON-NLS-1$
  
      tip = "Bar Colors"; //$NON-NLS-1$
      // subFolder is reused, so the leaves below hang under "Bar Colors", not "Annotation Colors".
      subFolder = m_colorTree.insertFolder(tip, PAResourceQtoS.SettingsColorsHistogramChartPage_BAR_COLORS);
      tip = "Color for bars with negative slacks"; //$NON-NLS-1$
      m_colorTree.insertLeaf(subFolder, "Fail", UserPreferences.Type.HISTOGRAM_FAIL, PAResourceQtoS.SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NEGATIVE_SLACKS); //$NON-NLS-1$
      tip = "Color for bars with non-negative slacks"; //$NON-NLS-1$
      m_colorTree.insertLeaf(subFolder, "Pass", UserPreferences.Type.HISTOGRAM_PASS, PAResourceQtoS.SettingsColorsHistogramChartPage_COLOR_FOR_BARS_WITH_NON_NEGATIVE_SLACKS); //$NON-NLS-1$
      tip = "Selection overlay color on bars"; //$NON-NLS-1$
      m_colorTree.insertLeaf(subFolder, "Selection", UserPreferences.Type.HISTOGRAM_SELECTION, PAResourceQtoS.SettingsColorsHistogramChartPage_SELECTION_OVERLAY_COLOR_ON_BARS); //$NON-NLS-1$
      
      // add all elements to model
      m_colorTree.createModel();
   }


   /** {@inheritDoc} */
   @Override
   protected boolean onApply() {

      // Repaint all histogram colorable instances
      repaint();

      return true;
   }


   @Override
   protected void onCancel() {
   }
}
