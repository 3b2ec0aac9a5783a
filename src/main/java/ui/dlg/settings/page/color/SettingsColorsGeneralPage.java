/*
 * Builds the General page of the settings dialog's color section. The page is a scrollable grid
 * with the inherited theme panel above a ColorTreePanel, whose folders and leaves pair labels with
 * UserPreferences color types. buildSettingsPanel fills the tree through the initColorTree chain
 * first and then wraps the tree in the grid. refreshSettingsPanel builds a new grid around the
 * same tree instance. Every folder and leaf is inserted before createModel runs, which happens at
 * the end of the last init step. Apply only repaints the page, cancel does nothing, and
 * fireDataChanged repaints the tree once it exists.
 */
package ui.dlg.settings.page.color;

import java.util.Collection;
import java.util.Iterator;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.option.ColorTreePanel;
import ui.dlg.option.ColorTreeRow;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

//========================================================================================//
//                                     General Page                                       //
//========================================================================================//

public class SettingsColorsGeneralPage extends SettingsColorsPage
{
    /* Title for this page.
    */
    private static final String TITLE = "General";

    // Components
    private ColorTreePanel m_colorTree;


    //========================================================================================//
    //                                     Constructor                                        //
    //========================================================================================//

    public SettingsColorsGeneralPage (SettingsDialog parent)
    {
        // The fixed TITLE is handed to the parent page together with the owning dialog; the page
        // has no other constructor state.
        super (parent, TITLE);
    }


    //========================================================================================//
    //                                   Creation Methods                                     //
    //========================================================================================//

    @Override
    protected void buildSettingsPanel()
    {
        // The order matters: createSettingsPanel places getColorTree() in the grid, and
        // m_colorTree is null until createColorTreePanel has run. Swapping these two calls would
        // hand a null component to the grid.
        createColorTreePanel();
        // This runs after the tree is fully populated and its model created, so the grid receives
        // the finished tree.
        createSettingsPanel();
    }


    /**
     * This fixed sentence is the page's description text; no preference or mode changes it.
     */
    @Override
    protected String getPageInfoText()
    {
        // The text is a literal and is not read from PAResourceQtoS, unlike most folder and leaf
        // entries on this page.
        return "Specify colors for various settings across the tool.";
    }

    /**
     * Each call creates a new ScrollableGridPanel and stores it in the inherited m_settingsPanel
     * field. The ColorTreePanel is not recreated, so the same tree and its state are reused on
     * every rebuild.
     */
    private void createSettingsPanel()
    {
        // Create form panel
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        // The scroll pane gets an empty border from SwingUtils in place of its default one.
        sgp.getScrollPane().setBorder (SwingUtils.createEmptyBorder());
        // Components are added to the inner GridPanel, not to the scroll wrapper.
        GridPanel gp = sgp.getGridPanel();
        // The post-increment places the theme panel in row 0 and the color tree in row 1.
        // Inserting another row means inserting another gridy++ call in the intended position.
        int gridy = 0;

        // Create theme panel
        gp.addComponent (0, gridy++, createThemePanel(), true, true);

        // Create color tree
        gp.addComponent (0, gridy++, getColorTree(), true, false);

        // Set the settings panel
        m_settingsPanel = sgp;
    }


    //========================================================================================//
    //                                   Refresh/Update Methods                               //
    //========================================================================================//

    @Override
    public void refreshSettingsPanel()
    {
        // Create the settings panel
        createSettingsPanel();

        // Refresh GUI
        refreshGui();
    }


    /**
     * Only the tree is repainted here; the grid and the theme panel are left alone.
     */
    @Override
    public void fireDataChanged()
    {
        // The null check covers calls that arrive before buildSettingsPanel has created the tree.
        if (m_colorTree != null) m_colorTree.repaint();
    }


    //========================================================================================//
    //                                Color Tree Panel Methods                                //
    //========================================================================================//

    protected void createColorTreePanel()
    {
        // The tree is given this page and the theme preferences from getThemePreferences(). A new
        // panel replaces any earlier one, so every call rebuilds the whole tree from scratch.
        m_colorTree = new ColorTreePanel (this, getThemePreferences());
        // Folders and leaves are filled in right away, so the panel is complete when
        // createColorTreePanel returns.
        initColorTree();
    }

    /**
     * This is protected and is read by createSettingsPanel. It returns null before
     * createColorTreePanel has run.
     */
    protected ColorTreePanel getColorTree() { return m_colorTree; }

    /**
     * Top-level folders are inserted in call order: Graphical Editors (only in some modes),
     * Highlight, Mark, Console, Log, Windows. The last step, initOtherWindowsColorTree, also calls
     * createModel, so it must remain last.
     */
    private void initColorTree ()
    {
        // When HSystem.isLabtoolsStandaloneMode() returns true, the whole Graphical Editors folder
        // and all its subfolders are skipped. The other five top-level folders are still built.
        if (!HSystem.isLabtoolsStandaloneMode()) {
            initGraphicalEditorsColorTree();
        }
        initHighlightColorTree();
        initMarkColorTree();
        initTclConsoleColorTree();
        initLogViewTree();
        initOtherWindowsColorTree();
    }

    /**
     * Creates the Graphical Editors folder with its own background, foreground and selection
     * leaves. It then adds seven subfolders under it, each through its own helper.
     */
    private void initGraphicalEditorsColorTree ()
    {
        String tip = "Colors for the Floorplan Editor, Schematic Viewer, Package Pins Window," +
                " and World View";
        // The single-argument-plus-resource insertFolder overload creates a top-level folder. Its
        // returned row is the parent for every leaf and subfolder below it.
        ColorTreeRow geFolder = m_colorTree.insertFolder("Graphical Editors", 
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_FLOORPLAN_EDITOR_SCHEMATIC);
        // Leaves inserted with three arguments carry no PAResourceQtoS entry; the four-argument
        // form adds one.
        m_colorTree.insertLeaf (geFolder, "Background", UserPreferences.Type.GE_BACKGROUND);
        m_colorTree.insertLeaf (geFolder, "Foreground", UserPreferences.Type.GE_FOREGROUND);
        tip = "Color for selected objects";
        m_colorTree.insertLeaf (geFolder, "Selection", UserPreferences.Type.GE_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_SELECTED_OBJECTS);
        // Subfolders are inserted in this call order, so reordering these calls reorders the
        // children of Graphical Editors.
        initHierarchyViewColorTree (geFolder);
        initSchematicViewColorTree (geFolder);
        initDeviceViewColorTree (geFolder);
        initPackageViewColorTree (geFolder);
        initWaveformViewColorTree (geFolder);
        initHistogramViewColorTree (geFolder);
        initClockInteractionColorTree (geFolder);
    }

    /**
     * Adds a Hierarchy View subfolder under the given parent. It has eight leaves, each bound to
     * an INST_HIER_ preference type.
     */
    private void initHierarchyViewColorTree (ColorTreeRow geFolder)
    {
        String tip = "Cell Hierarchy View Colors";
        ColorTreeRow folder = m_colorTree.insertFolder(geFolder, "Hierarchy View",
                PAResourceQtoS.SettingsColorsGeneralPage_CELL_HIERARCHY_VIEW_COLORS);
        m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.INST_HIER_BACKGROUND);
        m_colorTree.insertLeaf (folder, "Foreground", UserPreferences.Type.INST_HIER_FOREGROUND);
        tip = "Selection";
        // The label is the literal "Selection", passed through the local variable rather than
        // written inline.
        m_colorTree.insertLeaf (folder, tip, UserPreferences.Type.INST_HIER_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION);
        m_colorTree.insertLeaf (folder, "Markers", UserPreferences.Type.INST_HIER_MARKERS);
        tip = "Fill color for leaf cells";
        m_colorTree.insertLeaf (folder, "Leaf Cell Fill", UserPreferences.Type.INST_HIER_LEAF_CELL_FILL,
                PAResourceQtoS.SettingsColorsGeneralPage_FILL_COLOR_FOR_LEAF_CELLS);
        tip = "Fill color for hierarchical cells";
        m_colorTree.insertLeaf (folder, "Hierarchy Cell Fill", UserPreferences.Type.INST_HIER_FILL,
                PAResourceQtoS.SettingsColorsGeneralPage_FILL_COLOR_FOR_HIERARCHICAL_CELLS);
        tip = "Outline color for cells";
        m_colorTree.insertLeaf (folder, "Line Color", UserPreferences.Type.INST_HIER_LINE,
                PAResourceQtoS.SettingsColorsGeneralPage_OUTLINE_COLOR_FOR_CELLS);
        tip = "Text color for cell names";
        m_colorTree.insertLeaf (folder, "Cell text", UserPreferences.Type.INST_HIER_TEXT,
                PAResourceQtoS.SettingsColorsGeneralPage_TEXT_COLOR_FOR_CELL_NAMES);
    }

    /**
     * Adds a Schematic subfolder with eighteen leaves. The first eleven have literal labels; the
     * last seven take their label from the preference type itself.
     */
    private void initSchematicViewColorTree (ColorTreeRow geFolder)
    {
        String tip = "Schematic View colors";
        ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Schematic",
                PAResourceQtoS.SettingsColorsGeneralPage_SCHEMATIC_VIEW_COLORS);
        m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.SCHEM_BACKGROUND);
        m_colorTree.insertLeaf (folder, "Foreground", UserPreferences.Type.SCHEM_FOREGROUND);
        tip = "Selection";
        m_colorTree.insertLeaf (folder, tip, UserPreferences.Type.SCHEM_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION);
        m_colorTree.insertLeaf (folder, "Reference text", UserPreferences.Type.SCHEM_CELL_TEXT);
        m_colorTree.insertLeaf (folder, "Cell text", UserPreferences.Type.SCHEM_INSTANCE_TEXT);
        m_colorTree.insertLeaf (folder, "Pin text", UserPreferences.Type.SCHEM_PIN_TEXT);
        m_colorTree.insertLeaf (folder, "Port text", UserPreferences.Type.SCHEM_PORT_TEXT);
        m_colorTree.insertLeaf (folder, "Nets", UserPreferences.Type.SCHEM_NET);
        m_colorTree.insertLeaf (folder, "Buses", UserPreferences.Type.SCHEM_BUS);
        m_colorTree.insertLeaf (folder, "Ports", UserPreferences.Type.SCHEM_PORT);
        m_colorTree.insertLeaf (folder, "Bus ripper", UserPreferences.Type.SCHEM_BUS_RIPPER);
        // From here down, each label is Type.getName() of the same type that the leaf edits, so
        // changing a type's name also changes its label here.
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_ATTRIBUTE.getName(), UserPreferences.Type.SCHEM_ATTRIBUTE);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_NEG_SLACK.getName(), UserPreferences.Type.SCHEM_NEG_SLACK);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_INST_0.getName(), UserPreferences.Type.SCHEM_INST_0);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_INST_1.getName(), UserPreferences.Type.SCHEM_INST_1);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_FILL_0.getName(), UserPreferences.Type.SCHEM_FILL_0);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_FILL_1.getName(), UserPreferences.Type.SCHEM_FILL_1);
        m_colorTree.insertLeaf (folder, UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL.getName(), UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL);
    }

    /**
     * Adds a Device subfolder with four leaves: background, foreground, selection and markers.
     */
    private void initDeviceViewColorTree (ColorTreeRow geFolder)
    {
        String tip = "Device colors";
        ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Device",
                PAResourceQtoS.SettingsColorsGeneralPage_DEVICE_COLORS);
        m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.DEVICE_BACKGROUND);
        m_colorTree.insertLeaf (folder, "Foreground", UserPreferences.Type.DEVICE_FOREGROUND);
        tip = "Selection";
        m_colorTree.insertLeaf (folder, tip, UserPreferences.Type.DEVICE_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION);
        m_colorTree.insertLeaf (folder, "Markers", UserPreferences.Type.DEVICE_MARKERS);
    }

    /**
     * Adds a Package subfolder built the same way as Device, using the PACKAGE_ types.
     */
    private void initPackageViewColorTree (ColorTreeRow geFolder)
    {
        String tip = "Package colors";
        ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Package",
                PAResourceQtoS.SettingsColorsGeneralPage_PACKAGE_COLORS);
        m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.PACKAGE_BACKGROUND);
        m_colorTree.insertLeaf (folder, "Foreground", UserPreferences.Type.PACKAGE_FOREGROUND);
        tip = "Selection";
        m_colorTree.insertLeaf (folder, tip, UserPreferences.Type.PACKAGE_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION);
        m_colorTree.insertLeaf (folder, "Markers", UserPreferences.Type.PACKAGE_MARKERS);
    }

    /**
     * Adds a Waveform subfolder with a single background leaf, but only when
     * HSystem.isDebugLicensed() returns true. Otherwise Graphical Editors gets no Waveform entry
     * at all.
     */
    private void initWaveformViewColorTree (ColorTreeRow geFolder)
    {
        if (HSystem.isDebugLicensed()) {
            String tip = "Waveform colors";
            ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Waveform",
                    PAResourceQtoS.SettingsColorsGeneralPage_WAVEFORM_COLORS);
            m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.WAVEFORM_BACKGROUND);
        }
    }

    /**
     * Adds a Histogram Chart subfolder with background, grid, axis and tick leaves. Below it come
     * two nested subfolders, Annotation Colors and Bar Colors, so these leaves sit three levels
     * deep.
     */
    private void initHistogramViewColorTree (ColorTreeRow geFolder)
    {
        String tip = "Colors for Histogram Chart";
        ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Histogram Chart",
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_HISTOGRAM_CHART);
        m_colorTree.insertLeaf (folder, "Background", UserPreferences.Type.HISTOGRAM_BACKGROUND);
        tip = "Grid color";
        m_colorTree.insertLeaf (folder, "Grid", UserPreferences.Type.HISTOGRAM_GRID, 
                PAResourceQtoS.SettingsColorsGeneralPage_GRID_COLOR);
        tip = "Axis color";
        m_colorTree.insertLeaf (folder, "Axis", UserPreferences.Type.HISTOGRAM_AXIS, 
                PAResourceQtoS.SettingsColorsGeneralPage_AXIS_COLOR);
        tip = "Axis tick color";
        m_colorTree.insertLeaf (folder, "Tick", UserPreferences.Type.HISTOGRAM_TICK, 
                PAResourceQtoS.SettingsColorsGeneralPage_AXIS_TICK_COLOR);

        tip = "Annotation Colors";
        // The nested folder is inserted under folder and not under geFolder, which makes it a
        // child of Histogram Chart.
        ColorTreeRow subFolder = m_colorTree.insertFolder (folder, tip,
                PAResourceQtoS.SettingsColorsGeneralPage_ANNOTATION_COLORS);
        tip = "Annotation color for bars with negative slacks";
        m_colorTree.insertLeaf (subFolder, "Fail", UserPreferences.Type.HISTOGRAM_ANNOTATION_FAIL,
                PAResourceQtoS.SettingsColorsGeneralPage_ANNOTATION_COLOR_FOR_BARS_WITH_NEGATIVE);
        tip = "Annotation color for bars with non-negative slacks";
        m_colorTree.insertLeaf (subFolder, "Pass", UserPreferences.Type.HISTOGRAM_ANNOTATION_PASS,
                PAResourceQtoS.SettingsColorsGeneralPage_ANNOTATION_COLOR_FOR_BARS_WITH_NON_NEGATIVE);

        tip = "Bar Colors";
        // subFolder is reassigned to a second nested folder. The leaves after this line go to Bar
        // Colors, not to Annotation Colors.
        subFolder = m_colorTree.insertFolder (folder, tip,
                PAResourceQtoS.SettingsColorsGeneralPage_BAR_COLORS);
        tip = "Color for bars with negative slacks";
        m_colorTree.insertLeaf (subFolder, "Fail", UserPreferences.Type.HISTOGRAM_FAIL, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_BARS_WITH_NEGATIVE_SLACKS);
        tip = "Color for bars with non-negative slacks";
        m_colorTree.insertLeaf (subFolder, "Pass", UserPreferences.Type.HISTOGRAM_PASS,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_BARS_WITH_NON_NEGATIVE_SLACKS);
        tip = "Selection overlay color on bars";
        m_colorTree.insertLeaf (subFolder, "Selection", UserPreferences.Type.HISTOGRAM_SELECTION,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION_OVERLAY_COLOR_ON_BARS);
    }

    /**
     * Adds a Clock Interaction Chart subfolder with grid, axis and tick leaves, plus a Clock Pair
     * Colors subfolder holding seven leaves. Every label here comes from the matching type's
     * getName().
     */
    private void initClockInteractionColorTree (ColorTreeRow geFolder)
    {
        String tip = "Colors for Clock Interaction Chart";
        ColorTreeRow folder = m_colorTree.insertFolder (geFolder, "Clock Interaction Chart",
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_CLOCK_INTERACTION_CHART);
        tip = "Grid color";
        m_colorTree.insertLeaf (folder, UserPreferences.Type.CLOCK_INTERACTION_GRID.getName(), UserPreferences.Type.CLOCK_INTERACTION_GRID,
                PAResourceQtoS.SettingsColorsGeneralPage_GRID_COLOR);
        tip = "Axis color";
        m_colorTree.insertLeaf (folder, UserPreferences.Type.CLOCK_INTERACTION_AXIS.getName(), UserPreferences.Type.CLOCK_INTERACTION_AXIS,
                PAResourceQtoS.SettingsColorsGeneralPage_AXIS_COLOR);
        tip = "Axis tick color";
        m_colorTree.insertLeaf (folder, UserPreferences.Type.CLOCK_INTERACTION_TICK.getName(), UserPreferences.Type.CLOCK_INTERACTION_TICK,
                PAResourceQtoS.SettingsColorsGeneralPage_AXIS_TICK_COLOR);
        tip = "Clock Pair Colors";
        // The pair leaves below go into this nested folder, one level under the chart folder.
        ColorTreeRow subFolder = m_colorTree.insertFolder(folder, tip,
                PAResourceQtoS.SettingsColorsGeneralPage_CLOCK_PAIR_COLORS);
        tip = "Color when there are no logical paths from source clock to destination clock";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_NO_PATH.getName(), UserPreferences.Type.CLOCK_INTERACTION_NO_PATH, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS);
        tip = "Color when all paths from source clock to destination clock are ignored";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_USER_IGNORED_PATHS.getName(), UserPreferences.Type.CLOCK_INTERACTION_USER_IGNORED_PATHS, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK);
        tip = "Color when source/destination clocks have synchronous relationship and are safely timed "+
                "together but some paths are ignored";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH.getName(), UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_SYNCHRONOUS);
        tip = "Color when source/destination clocks have asynchronous relationship and some paths are ignored";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE.getName(), UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS);
        tip = "Color when source/destination clocks have synchronous relationship and are safely timed together";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_TIMED.getName(), UserPreferences.Type.CLOCK_INTERACTION_TIMED,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS);
        tip = "Color when source/destination clocks have asynchronous relationship";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_TIMED_UNSAFE.getName(), UserPreferences.Type.CLOCK_INTERACTION_TIMED_UNSAFE,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);
        tip = "Color when source/destination clocks are covered by Max Delay Datapath Only "+
                "and optionally False Path constraints";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY.getName(), UserPreferences.Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY, 
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);
        tip = "Selection overlay color on interacting clock pairs";
        m_colorTree.insertLeaf (subFolder, UserPreferences.Type.CLOCK_INTERACTION_SELECTION.getName(), UserPreferences.Type.CLOCK_INTERACTION_SELECTION, 
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING);
    }

    /**
     * Creates a top-level Highlight folder with one leaf per type from
     * UserPreferences.getHighlightTypes(), in that collection's iteration order. If the collection
     * is empty, the folder is left with no leaves.
     */
    private void initHighlightColorTree()
    {
        String tip = "Highlight colors";
        ColorTreeRow highlight = m_colorTree.insertFolder ("Highlight",
                PAResourceQtoS.SettingsColorsGeneralPage_HIGHLIGHT_COLORS);
        Collection<UserPreferences.Type> hTypes = UserPreferences.getHighlightTypes();
        Iterator<UserPreferences.Type> it = hTypes.iterator();
        // idx counts only the non-default types, so the default type does not consume a number.
        int idx = 0;
        while (it.hasNext()) {
            UserPreferences.Type type = it.next();
            String colorName;
            // For example, if the types iterate as [A, HIGHLIGHT_DEFAULT, B], the labels come out
            // as "Color 1", "Default" and "Color 2". A default type appearing twice would produce
            // two "Default" leaves.
            if (type.equals (UserPreferences.Type.HIGHLIGHT_DEFAULT)) {
                colorName = "Default";
            }
            else {
                // The label is idx+1, so numbering starts at 1 while idx itself starts at 0.
                colorName = "Color " + (idx+1);
                idx++;
            }
            m_colorTree.insertLeaf (highlight, colorName, type);
        }
        // The folder starts collapsed, since its leaf count depends on the returned collection.
        highlight.setExpanded (false);
    }

    /**
     * Creates a top-level Mark folder using the same scheme as Highlight, driven by getMarkTypes()
     * and MARK_DEFAULT.
     */
    private void initMarkColorTree()
    {
        String tip = "Mark colors";
        ColorTreeRow mark = m_colorTree.insertFolder ("Mark",
                PAResourceQtoS.SettingsColorsGeneralPage_MARK_COLORS);
        Collection<UserPreferences.Type> mTypes = UserPreferences.getMarkTypes();
        Iterator<UserPreferences.Type> it = mTypes.iterator();
        // The counter is separate from the Highlight one, so Mark labels also restart at "Color
        // 1".
        int idx = 0;
        while (it.hasNext()) {
            UserPreferences.Type type = it.next();
            String colorName;
            if (type.equals (UserPreferences.Type.MARK_DEFAULT)) {
                colorName = "Default";
            }
            else {
                colorName = "Color " + (idx+1);
                idx++;
            }
            m_colorTree.insertLeaf (mark, colorName, type);
        }
        // Mark also starts collapsed.
        mark.setExpanded (false);
    }

    /**
     * Creates a top-level Console folder with eight leaves. Every leaf carries a PAResourceQtoS
     * entry, including the plain background and foreground ones.
     */
    private void initTclConsoleColorTree()
    {
        String tip = "Colors for the command console";
        ColorTreeRow console = m_colorTree.insertFolder ("Console",
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_COMMAND_CONSOLE);
        tip = "Background";
        m_colorTree.insertLeaf (console, tip, UserPreferences.Type.CONSOLE_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_BACKGROUND);
        tip = "Foreground";
        m_colorTree.insertLeaf (console, tip, UserPreferences.Type.CONSOLE_FOREGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_FOREGROUND);
        tip = "Color for Find highlighting";
        m_colorTree.insertLeaf (console, "Find Highlight Background", 
                UserPreferences.Type.CONSOLE_FIND_HIGHLIGHT_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_FIND_HIGHLIGHTING);
        tip = "Selection Color";
        m_colorTree.insertLeaf (console, tip, UserPreferences.Type.CONSOLE_SELECTION_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION_COLOR);
        tip = "Color for Tcl commands";
        m_colorTree.insertLeaf (console, "Command text", UserPreferences.Type.CONSOLE_COMMAND_TEXT,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_TCL_COMMANDS);
        tip = "Color for error messages";
        m_colorTree.insertLeaf (console, "Error text", UserPreferences.Type.CONSOLE_ERROR_TEXT,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_ERROR_MESSAGES);
        tip = "Color for warning messages";
        m_colorTree.insertLeaf (console, "Warning text", UserPreferences.Type.CONSOLE_WARNING_TEXT,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_WARNING_MESSAGES);
        tip = "Background color for words that match the selected word";
        m_colorTree.insertLeaf (console, "Matching Words Background", 
                UserPreferences.Type.CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_BACKGROUND_COLOR_FOR_WORDS_THAT_MATCH);
    }

    /**
     * Creates a top-level Log folder with the same leaves as Console, minus the command, error and
     * warning text colors. It reuses the same PAResourceQtoS entries.
     */
    private void initLogViewTree()
    {
        String tip = "Colors for the log view";
        ColorTreeRow log = m_colorTree.insertFolder ("Log",
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_LOG_VIEW);
        tip = "Background";
        m_colorTree.insertLeaf (log, tip, UserPreferences.Type.LOG_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_BACKGROUND);
        tip = "Foreground";
        m_colorTree.insertLeaf (log, tip, UserPreferences.Type.LOG_FOREGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_FOREGROUND);
        tip = "Color for Find highlighting";
        m_colorTree.insertLeaf (log, "Find Highlight Background", 
                UserPreferences.Type.LOG_FIND_HIGHLIGHT_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_COLOR_FOR_FIND_HIGHLIGHTING);
        tip = "Selection Color";
        m_colorTree.insertLeaf (log, tip, UserPreferences.Type.LOG_SELECTION_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_SELECTION_COLOR);
        tip = "Background color for words that match the selected word";
        m_colorTree.insertLeaf (log, "Matching Words Background", 
                UserPreferences.Type.LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
                PAResourceQtoS.SettingsColorsGeneralPage_BACKGROUND_COLOR_FOR_WORDS_THAT_MATCH);
    }

    /**
     * Creates the top-level Windows folder with background and foreground leaves. It then finishes
     * the tree by building its model.
     */
    private void initOtherWindowsColorTree()
    {
        String tip = "Colors for all other windows";
        ColorTreeRow window = m_colorTree.insertFolder ("Windows",
                PAResourceQtoS.SettingsColorsGeneralPage_COLORS_FOR_ALL_OTHER_WINDOWS);
        m_colorTree.insertLeaf (window, "Background", UserPreferences.Type.WINDOW_BACKGROUND);
        m_colorTree.insertLeaf (window, "Foreground", UserPreferences.Type.WINDOW_FOREGROUND);

        // createModel runs only here, after every earlier init step has inserted its rows. A new
        // section added after initOtherWindowsColorTree in initColorTree would be inserted after
        // the model was built.
        m_colorTree.createModel();
    }


    //========================================================================================//
    //                                      Action Methods                                    //
    //========================================================================================//

    @Override
    protected boolean onApply()
    {
        // Repaint the page
        repaint();
        // Apply always reports success; this page only repaints and stores nothing itself here.
        return true;
    }


    /**
     * Cancel has nothing to undo at this level, so the method body is left empty.
     */
    @Override
    protected void onCancel() {}
}
