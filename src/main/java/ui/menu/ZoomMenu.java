/*
 * Creates the four zoom command items (in, out, fit, area) once in the constructor and adds them
 * to a popup, either directly or under a View submenu.
 */
package ui.menu;

import javax.swing.JPopupMenu;

import ui.frmwork.PACommandNames;
import ui.resource.PAResourceTtoZ;
import ui.views.ProjectTab;

public class ZoomMenu extends PABaseMenu {
 
	private HMenuItem m_zoomin;
	private HMenuItem m_zoomout;
	private HMenuItem m_zoomfit;
	private HMenuItem m_zoomarea;

    public ZoomMenu(ProjectTab projTab) {
	    super(projTab);
	    createZoomMenus();
	}

	private void createZoomMenus() {
	    m_zoomin = createCommandMenuItem(PACommandNames.ZOOM_IN); 
	    m_zoomout = createCommandMenuItem(PACommandNames.ZOOM_OUT); 
	    m_zoomfit = createCommandMenuItem(PACommandNames.ZOOM_FIT); 
	    m_zoomarea = createCommandMenuItem(PACommandNames.ZOOM_AREA); 
	}
    
    public HMenuItem getZoomin() {
        return m_zoomin;
    }

    public HMenuItem getZoomout() {
        return m_zoomout;
    }

    public HMenuItem getZoomfit() {
        return m_zoomfit;
    }
    
    public HMenuItem getZoomarea() {
        return m_zoomarea;
    }
    
    /**
     * With createViewMenu true the items go into a new View submenu added to the popup, otherwise
     * straight into the popup; both keep the order in, out, fit, area. The same item objects are
     * reused, so a later call moves them to the new parent.
     */
    public void addZoomItems(JPopupMenu popup, boolean createViewMenu) {
    	if (createViewMenu) {
    	    HMenu menu = new HMenu("View", PAResourceTtoZ.ZoomMenu_VIEW);
    	    popup.add(menu);

    	    menu.add(getZoomin());
    	    menu.add(getZoomout()); 
    	    menu.add(getZoomfit());
    	    menu.add(getZoomarea()); 
    	    
    	} else {
    	    popup.add(getZoomin());
    	    popup.add(getZoomout()); 
    	    popup.add(getZoomfit());
    	    popup.add(getZoomarea()); 
    	}
    }
}
