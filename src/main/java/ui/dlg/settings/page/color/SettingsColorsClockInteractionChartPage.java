/*
 * Builds the Clock Interaction Chart color page as a ColorTreePanel rather than a table.
 * buildSettingsPanel creates the tree over the theme preferences and fills it with three top-level
 * leaves (grid, axis, tick). It then adds a "Clock Pair Colors" folder of eight leaves, builds the
 * tree model, and places the tree under the theme selector. refreshSettingsPanel rebuilds only the
 * surrounding layout and reuses the same tree, and fireDataChanged repaints that tree.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.option.ColorTreePanel;
import ui.dlg.option.ColorTreeRow;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences.Type;
import ui.resource.PAResourceQtoS;

/**
 * Settings Colors - Clock Interaction Chart page
 */
public class SettingsColorsClockInteractionChartPage extends SettingsColorsPage {
  private static final String TITLE = "Clock Interaction Chart";

  /**
   * Stays null until createColorTreePanel runs inside buildSettingsPanel, which is why
   * fireDataChanged checks it first.
   */
  private ColorTreePanel m_colorTree;

  public SettingsColorsClockInteractionChartPage(final SettingsDialog parent) {
    super(parent, TITLE);
  }

  protected void buildSettingsPanel() {
    // Order matters here: createSettingsPanel reads the tree through getColorTree, so the tree
    // must exist and be filled first.
    createColorTreePanel();
    createSettingsPanel();
  }

  protected String getPageInfoText() {
    return "Specify colors for clock interaction chart.";
  }

  private void createSettingsPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createThemePanel(), BorderLayout.NORTH);
    // Goes through getColorTree rather than the field, so a subclass that overrides getColorTree
    // decides which panel is placed here.
    panel.add (getColorTree(), BorderLayout.CENTER);
    m_settingsPanel = panel;
  }

  public void refreshSettingsPanel () {
    createSettingsPanel();
    refreshGui();
  }

  public void fireDataChanged() {
    if (m_colorTree != null) {
      m_colorTree.repaint();
    }
  }

  /**
   * The tree is bound to the preferences object returned by getThemePreferences, so each leaf
   * edits the color of its Type in that object; the tree is filled right after.
   */
  protected void createColorTreePanel() {
    m_colorTree = new ColorTreePanel (this, getThemePreferences());
    initColorTree();
  }

  protected ColorTreePanel getColorTree () {
    return m_colorTree;
  }

  private void initColorTree() {
    initClockInteractionColorTree();
  }

  private void initClockInteractionColorTree() {
    String tip = "Grid color";
    // Each leaf pairs a display name taken from its Type, the preference Type whose color it
    // edits, and a resource key. Leaves inserted without a parent row sit at the top level of the
    // tree.
    m_colorTree.insertLeaf(Type.CLOCK_INTERACTION_GRID.getName(), Type.CLOCK_INTERACTION_GRID, PAResourceQtoS.SettingsColorsClockInteractionChartPage_GRID_COLOR);
    tip = "Axis color";
    m_colorTree.insertLeaf(Type.CLOCK_INTERACTION_AXIS.getName(), Type.CLOCK_INTERACTION_AXIS, PAResourceQtoS.SettingsColorsClockInteractionChartPage_AXIS_COLOR);
    tip = "Axis tick color";
    m_colorTree.insertLeaf(Type.CLOCK_INTERACTION_TICK.getName(), Type.CLOCK_INTERACTION_TICK, PAResourceQtoS.SettingsColorsClockInteractionChartPage_AXIS_TICK_COLOR);
    tip = "Clock Pair Colors";
    // insertFolder returns the folder row; every leaf below passes it as its parent, so they nest
    // under the folder in the order they are inserted.
    ColorTreeRow subFolder = m_colorTree.insertFolder(tip, PAResourceQtoS.SettingsColorsClockInteractionChartPage_CLOCK_PAIR_COLORS);
    tip = "Color when there are no logical paths from source clock to destination clock";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_NO_PATH.getName(), Type.CLOCK_INTERACTION_NO_PATH, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS);
    tip = "Color when all paths from source clock to destination clock are ignored";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_USER_IGNORED_PATHS.getName(), Type.CLOCK_INTERACTION_USER_IGNORED_PATHS, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK);
    tip = "Color when source/destination clocks have synchronous relationship and are safely timed together but some paths are ignored";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH.getName(), Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS);
    tip = "Color when source/destination clocks have asynchronous relationship and some paths are ignored";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE.getName(), Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);
    tip = "Color when source/destination clocks have synchronous relationship and are safely timed together";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_TIMED.getName(), Type.CLOCK_INTERACTION_TIMED, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_SYNCHRONOUS);
    tip = "Color when source/destination clocks have asynchronous relationship";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_TIMED_UNSAFE.getName(), Type.CLOCK_INTERACTION_TIMED_UNSAFE, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_SYNCHRONOUS);
    tip = "Color when source/destination clocks are covered by Max Delay Datapath Only and optionally False Path constraints";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY.getName(), Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY, PAResourceQtoS.SettingsColorsClockInteractionChartPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_ARE);
    tip = "Selection overlay color on interacting clock pairs";
    m_colorTree.insertLeaf(subFolder, Type.CLOCK_INTERACTION_SELECTION.getName(), Type.CLOCK_INTERACTION_SELECTION, PAResourceQtoS.SettingsColorsClockInteractionChartPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING);
    // createModel is called after all insertions, so the model it builds covers the three
    // top-level leaves, the folder and its eight leaves.
    m_colorTree.createModel();
  }

  protected boolean onApply() {
		repaint();
		return true;
	}

  protected void onCancel() {
  }
}
