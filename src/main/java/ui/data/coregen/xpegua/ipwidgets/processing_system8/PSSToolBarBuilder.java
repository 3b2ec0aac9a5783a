/*
 * Picks a toolbar subclass by exact, case-sensitive page title and falls back to a plain
 * PSSToolBar for any other title. The four-argument overload builds only the I/O variant with a
 * model and returns null for every other title. The type argument must be non-null.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.customizerjni.HACGCJModel;
import ui.views.HInternalFrame;

public class PSSToolBarBuilder {

    public static PSSToolBar getToolBar(String type, PSSTreeTablePanel table, HInternalFrame parent){
        if(type.equals("I/O Configuration"))
            return new PSSToolBarMIOPage(table, parent, null);
        else if(type.equals("DDR Configuration"))
            return new PSSToolBarDDRPage(table, parent);
        else if(type.equals("Isolation Configuration"))
            return new PSSToolBarXMPUPage(table, parent);
        else if (type.equals("Clock Configuration"))
        	return new PSSToolBarClockingPage(table, parent);
        else if (type.equals("PS-PL Configuration"))
        	return new PSSToolBarPSPLPage(table, parent);

        return new PSSToolBar(table, parent);
    }

    public static PSSToolBar getToolBar(String type, PSSTreeTablePanel table, HInternalFrame parent, HACGCJModel model){
        if(type.equals("I/O Configuration"))
            return new PSSToolBarMIOPage(table, parent, model);

        return null;
    }
}
