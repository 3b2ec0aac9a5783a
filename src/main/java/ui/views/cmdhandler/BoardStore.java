/*
 * Opens the "Boards" tab through XhubStore.runTab when run.
 */
package ui.views.cmdhandler;

import ui.views.task.PlanAheadTab;

public class BoardStore extends XhubStore {

	public BoardStore(PlanAheadTab tab) {
		super(tab);
	}

	public void run(){
		this.runTab("Boards");
	}
	@Override
    public String getHandlerName() {
		return "BoardStore";
	}  
}
