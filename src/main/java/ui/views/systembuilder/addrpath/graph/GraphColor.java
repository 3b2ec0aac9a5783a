/*
 * Shared palette of fixed RGB colors for the address-path graph views. The popup panel takes its
 * block background, outlines, assigned bar and remap or alias band fills from here.
 */
package ui.views.systembuilder.addrpath.graph;

import java.awt.Color;

public class GraphColor {
    /**
     * Outlines every block, band and bar in the popup panel; INTERFACE_CONNECTION_COLOR and
     * EDGE_SELECTION_COLOR carry the same value but are separate constants.
     */
    public static final Color CELL_BORDER_COLOR = new Color(65, 97, 159);
    public static final Color CELL_TEXT_COLOR = new Color(0,0,0);
    public static final Color CELL_FILL_COLOR = new Color(237, 246, 254);
    public static final Color HIERARCHY_EXPANDED_FILL_COLOR = new Color(250, 253, 254);
    public static final Color HIERARCHY_COLLAPSED_FILL_COLOR = new Color(170, 196, 247);
    public static final Color CELL_CONNECTION_COLOR = new Color(253, 134, 43);
    /**
     * Fill of the assigned-range bar in the single-interface popup; ASSIGNED_ADDR_PATH has the
     * same green.
     */
    public static final Color VALID_ADDR_ASSIGNMENT_COLOR = new Color(0, 128, 0);
    public static final Color SLAVE_SEGMENT_ADDR_ASSIGN_COLOR = new Color(253, 134, 43);
    public static final Color ADDR_SPACE_UNASSIGNED_COLOR = new Color(221, 212, 208);
    public static final Color EXCLUDED_ADDR_SPACE_COLOR = new Color(128,128,128);
    public static final Color BRIDGE_COLOR = new Color(0,0,0);
    public static final Color ERROR_COLOR = new Color(255,0,0);
    /**
     * Fill of both the remap band and the alias trapezoid.
     */
    public static final Color DFX_FILL_COLOR = new Color(146,185,241);
    public static final Color BDC_FILL_COLOR = new Color(202,220,245);
    public static final Color INTERFACE_CONNECTION_COLOR = new Color(65, 97, 159);
    public static final Color NODE_HIGHLIGHT_COLOR = new Color(200,153,0);
    public static final Color EDGE_HIGHLIGHT_COLOR = new Color(200,153,0);
    public static final Color EDGE_SELECTION_COLOR = new Color(65, 97, 159);
    /**
     * Background of the full address block drawn first in every popup layout.
     */
    public static final Color ADDR_SPACE_BACKGROUND = new Color(231, 231, 231);
    public static final Color EXCLUDED_ADDR_PATH = new Color(128,128,128);
    public static final Color ASSIGNED_ADDR_PATH = new Color(0, 128, 0);
    public static final Color INVALID_ADDR_PATH = new Color(255,0,0);
    public static final Color UNASSIGNED_SLAVE_SEGMENT_COLOR = new Color(247, 247, 247);
    public static final Color UNASSIGNED_SLAVE_SEGMENT_BORDER_COLOR = new Color(128,128,128);
}
