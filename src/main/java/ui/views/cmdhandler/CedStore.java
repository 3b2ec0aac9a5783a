package ui.views.cmdhandler;

import ui.views.task.PlanAheadTab;

/**
 * Opens the store on its Example Designs tab.
 */
public class CedStore extends XhubStore {

	public CedStore(PlanAheadTab tab) {
		super(tab);
	}

	/**
	 * Same store as XhubStore, opened on another tab.
	 */
	public void run(){
		this.runTab("Example Designs");
	}
	@Override
    public String getHandlerName() {
		return "CedStore";
	}  
}
