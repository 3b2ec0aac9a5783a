package ui.views;

import java.util.ArrayList;
import java.util.Collection;

import ui.utils.collection.couples.Pair;

/**
 * The window layouts of the program's main windows: the built-in layouts (name and predefined
 * layout file) and, through WindowLayoutsMgr, the user's own saved layouts.
 */
public class LayoutStateMgr extends WindowLayoutsMgr
{
    // Built-in layout names; the names are shown to the user and name the saved layouts.
    public static final String DEFAULT_LAYOUT = "Default Layout";
    /**
     * These names are stored with saved layouts, so renaming one leaves layouts saved under the
     * old name unmatched.
     */
    public static final String PROJECT_LAYOUT = "Project";
    public static final String IO_PLANNER_LAYOUT = "I/O Planning";
    public static final String FLOORPLAN_LAYOUT = "Floorplanning";
    public static final String DEBUG_LAYOUT = "Debug";
    public static final String TIMING_LAYOUT = "Timing Analysis";
    public static final String SERIAL_IO_LAYOUT = "Serial I/O Analysis";
    public static final String ECO_LAYOUT = "ECO";
    public static final String SYSTEMBUILDER_LAYOUT = "Block Design";
    public static final String SCOPED_BLOCK_DESIGN_LAYOUT = "Scoped Block Design";
    public static final String SIMULATION_DEBUG_LAYOUT = "Simulation Debug";
    public static final String FRANK_LAYOUT = "Report Analysis";
    public static final String PDM_LAYOUT = "Power Design";

    /** Raised whenever the built-in layout files change, so older saved layouts are not loaded. */
    public static final short LAYOUT_VERSION = 1;

    /**
     * Not synchronized; creation relies on every call coming from the Swing event thread.
     */
    private static LayoutStateMgr ms_layoutStateMgr;

    /**
     * Created on first use; the first call comes from the Swing event thread.
     */
    public static LayoutStateMgr sharedInstance()
    {
        if (ms_layoutStateMgr == null)
        {
            ms_layoutStateMgr = new LayoutStateMgr();
        }
        return ms_layoutStateMgr;
    }

    public LayoutStateMgr()
    {
        // Layouts are filled in as the manager is made; getDefaultLayoutNames uses only static
        // constants, so it works here.
        initLayouts();
    }

    @Override
    protected Collection<Pair<String, String>> getDefaultLayoutNames()
    {
        // Each pair is a layout name and its predefined layout file; adding or changing one also
        // means raising LAYOUT_VERSION.
        ArrayList<Pair<String, String>> layouts = new ArrayList<Pair<String, String>>();
        layouts.add(new Pair<String, String>(DEFAULT_LAYOUT, "default.layout"));
        layouts.add(new Pair<String, String>(PROJECT_LAYOUT, "project.layout"));
        layouts.add(new Pair<String, String>(IO_PLANNER_LAYOUT, "io_planning.layout"));
        layouts.add(new Pair<String, String>(FLOORPLAN_LAYOUT, "floorplanning.layout"));
        layouts.add(new Pair<String, String>(DEBUG_LAYOUT, "debug.layout"));
        layouts.add(new Pair<String, String>(TIMING_LAYOUT, "timing_analysis.layout"));
        layouts.add(new Pair<String, String>(SERIAL_IO_LAYOUT, "serial_io_analysis.layout"));
        layouts.add(new Pair<String, String>(ECO_LAYOUT, "eco.layout"));
        layouts.add(new Pair<String, String>(SYSTEMBUILDER_LAYOUT, "block_design.layout"));
        layouts.add(new Pair<String, String>(SCOPED_BLOCK_DESIGN_LAYOUT, "scoped_block_design.layout"));
        layouts.add(new Pair<String, String>(SIMULATION_DEBUG_LAYOUT, "simulation_debug.layout"));
        // This file is not named after the layout's shown name, "Report Analysis".
        layouts.add(new Pair<String, String>(FRANK_LAYOUT, "frank.layout"));
        layouts.add(new Pair<String, String>(PDM_LAYOUT, "pdm.layout"));
        return layouts;
    }

    @Override
    public short getLayoutVersion()
    {
        return LAYOUT_VERSION;
    }
}
