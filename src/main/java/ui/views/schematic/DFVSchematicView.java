package ui.views.schematic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import ui.data.Netlist;
import ui.views.ProjectTab;

/**
 * The SchematicView (drawn on the NLView widget)
 * that displays the schematic for a project.
 * This class is an extension of the NetlistSchematicView
 * that supports DFV
 */
public final class DFVSchematicView extends NetlistSchematicView {
	private ProjectTab				m_projTab;
	private Component					m_instFindTab;
	private Component					m_portsFindTab;
	private Component 					m_netsFindTab;
	
	/**
	 * Shared by every instance, so each schematic view gets its own log file name: the first is
	 * MainSchematic1.log, the second MainSchematic2.log.
	 */
	private static int ms_schematicViewCount = 0; // For naming log files
	
	public DFVSchematicView(ProjectTab projTab, Netlist netlist, Dimension r, boolean isMagnify) {
		super( projTab, netlist, r, isMagnify);
		m_projTab =  projTab;
	}
	
	public DFVSchematicView(ProjectTab projTab, Netlist netlist, Dimension r) {
		this(projTab, netlist, r, false); 
	}
	
    // -----------------------------------------------------------------------------
    /**
     * Creates the SchNlview that this class references
     *
     * @param r The Dimension of the SchNlview compnent
     */
    // -----------------------------------------------------------------------------    
    @Override
	protected SchNlview createSchNlview(Dimension r) {
    	        
		SchNlview.CustomPaint painter = new SchNlview.CustomPaint() {
		 	@Override
		 	public void paint(Graphics g) {
		 		// Markers are drawn by this view's own drawMarkers whenever the widget paints.
		 		drawMarkers((Graphics2D) g);
            }
        };

    	// Make up a name of the log file
    	ms_schematicViewCount++;

    	// The counter is increased before the name is built, so names start at 1.
    	return new DFVSchNlview( (ProjectTab)m_baseTab, r.width, r.height, this, 2,
                "MainSchematic" + ms_schematicViewCount + ".log", false, painter);
    }	
	
    // -----------------------------------------------------------------------------
    /**
     * updateAutoHide:
     * Complete override of base class SchematicView function for page customization
     *
     */
    // -----------------------------------------------------------------------------
	@Override
	protected void updateAutoHide() {    	
    	// Replaces the base class behaviour completely: the top page and references are always
    	// auto-hidden on this page.
    	m_sNlviewTrace.updateAutoHide(true /*hideTopPage*/, true /*hideReferences*/);
    }	

}
