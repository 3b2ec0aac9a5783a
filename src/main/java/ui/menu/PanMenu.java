package ui.menu;

import javax.swing.JPopupMenu;

import ui.frmwork.PACommandNames;
import ui.resource.PAResourceOtoP;
import ui.views.ProjectTab;

/**
 * class encapsulates methods for creating commands associated with
 * panning.
 */
public class PanMenu extends PABaseMenu {

	/**
	 * Built once in the constructor and reused, unlike the base getters that make a new item per
	 * call; null if the tab has no handler for that pan command.
	 */
	private HMenuItem m_panleft;
	private HMenuItem m_panright;
	
	public PanMenu(ProjectTab projTab) {
	  super(projTab);
		// Runs after the base constructor, so these fields are unset while the base constructor
		// runs.
		createPanMenus();
	}
	
	private void createPanMenus() {
		// Pan
		m_panleft = createCommandMenuItem(PACommandNames.PAN_LEFT);
		m_panright = createCommandMenuItem(PACommandNames.PAN_RIGHT);		
	}
	
	public HMenuItem getPanleft() {
		return m_panleft;
	}
	public HMenuItem getPanright() {
		return m_panright;
	}
	
	/**
	 * Adds the pan items to the popup, either inside a "View" submenu
	 * or directly.
	 * @param popup the popup to add the items to
	 * @param createViewMenu whether to wrap the items in a "View" submenu
	 */
  public void addPanItems(JPopupMenu popup, boolean createViewMenu) {

    // Each item is one Swing component, so calling this twice on different popups moves the items
    // into the last popup.
    if (createViewMenu) {
      HMenu menu = new HMenu("View", PAResourceOtoP.PanMenu_VIEW);
      popup.add(menu);
      menu.add(getPanleft());
      menu.add(getPanright());
    } else {
      popup.add(getPanleft());
      popup.add(getPanright());  
    }
  }
}
