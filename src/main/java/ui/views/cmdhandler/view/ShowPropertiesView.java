package ui.views.cmdhandler.view;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.views.ProjectTab;
import ui.views.RDIViews;

/**
 * Command handler to show the properties view
 * 
 */
public class ShowPropertiesView extends ShowView {

	/**
	 * @param projTab project tab
	 */
	public ShowPropertiesView(ProjectTab projTab) {
		super(projTab, RDIViews.PROPERTIES);
	}
    
	/**
	 * @return whether the command can be run 
	 */
	public boolean canRun() {
		return true;
	}
    
	/**
	 * @return whether the Properties View can be shown
	 */
	public boolean canShow() {
		return true;
	}
  
	public void run() {
	  // The active selection is pushed to the Properties view before it is shown, so it opens on
	  // current data.
	  SelectionMgr selection = m_projTab.getSelection();
    Selectable obj = selection.getActiveSelectedObject();
    // With nothing selected, the view opens showing whatever it held before.
    if (obj != null) {
      m_projTab.getPropertiesView().showObjectProperties(obj);
    }
    // The base run brings the window forward and docks the view after the properties are loaded.
    super.run();
  }    
}
