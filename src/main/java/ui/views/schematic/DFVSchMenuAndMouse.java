/*
 * Schematic menu and mouse handler for the dataflow viewer page; it also keeps its project tab in
 * a field of its own.
 */
package ui.views.schematic;

import ui.views.ProjectTab;

public class DFVSchMenuAndMouse extends NetlistSchMenuAndMouse {
	protected ProjectTab  m_projTab;

    public DFVSchMenuAndMouse(SchNlview sNlview, ProjectTab projTab) {
        super(sNlview, projTab);
        m_projTab = projTab;      
        
    }

}
