/*
 * Marks selected objects in colors taken in turn from the selection manager's mark color list, so
 * neighbouring items get different colors. cycleColors groups the objects under the color each one
 * receives. It then passes the whole color-to-objects map to markObjects in a single call.
 */
package ui.views.cmdhandler.graphicalview.mark;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MarkCycleColors extends ProjectCommandHandler {

    public MarkCycleColors (ProjectTab projTab) {
        super (projTab);
    }

    /**
     * Returns true as soon as a second markable object is found, so a selection with zero or one
     * markable object leaves the command disabled.
     */
    protected boolean canRun () {
        int markableObjsCount = 0;
        Selectable sel;
        for (Iterator it = m_projTab.getSelection().getSelectionList().iterator();it.hasNext();) {
            sel = (Selectable)it.next();
            if (m_projTab.getSelection().canMarkObject(sel)) {
                markableObjsCount++;
            }
            if (markableObjsCount > 1) {
                return true;
            }
        }
        return false;
    }

    public void run () {
        cycleColors (m_projTab, m_projTab.getSelection().getSelectionList());
    }

    public static void cycleColors (ProjectTab projTab, Collection<Selectable> col) {
        PASelectionMgr selection = projTab.getSelection();
        ArrayList<Color> colors = selection.getMarkColors();
        int size = selection.getMarkColors().size();
        int index = 0;
        HashMap<Color,ArrayList<Selectable>> map = new HashMap<Color, ArrayList<Selectable>>();
        Color c;
        ArrayList<Selectable> arr;
        boolean isMark = false;

        // For a clock distribution selection, colors change per selection type group instead of
        // per object, so all markable objects of one type share a color.
        boolean markByGroup = selection.getActiveSelectionType().equals(RDISelectableType.CLOCK_DISTRIBUTION);

        if (markByGroup) {
            for (SelectableType selType : selection.getObjectsByType().keySet()) {
                ArrayList<Selectable> group = new ArrayList<Selectable>();
                for (Iterator it = selection.getObjectsByType().get(selType).iterator();it.hasNext();) {
                    Selectable sel = (Selectable)it.next();
                    if (!selection.canMarkObject(sel)) {
                        continue;
                    }
                    group.add(sel);
                }

                // The modulo reuses colors once the list runs out. With three colors, items 0 to 4
                // take colors 0, 1, 2, 0, 1, so items 0 and 3 both land in the color 0 list.
                index = index % size;
   	            c = colors.get(index);
                arr = map.get(c);
                if (arr == null) {
                    arr = new ArrayList<Selectable>();
                    map.put(c, arr);
                }
                arr.addAll(group);
     	        // isMark is set once per group, so a group with no markable objects still uses up
     	        // a color and still counts as marked.
     	        isMark = true;
                index++;
            }
        } else {
            for (Iterator it = col.iterator(); it.hasNext(); ) {
                Selectable sel = (Selectable) it.next();
				// Unmarkable objects are skipped before the index moves, so they don't use up a
				// color.
				if (!selection.canMarkObject(sel)) {
					continue;
				}

                index = index % size;
   	            c = colors.get(index);
                arr = map.get(c);
                if (arr == null) {
                    arr = new ArrayList<Selectable>();
                    map.put(c, arr);
                }
                arr.add(sel);
     	        isMark = true;
                index++;
            }
        }

        // An empty collection, or one with nothing markable, returns here without calling
        // markObjects.
        if (!isMark) {
            return;
        }

        projTab.getSelection().markObjects (projTab.getTopLevelFrame(), projTab.getDesign(), map);
    }

    public boolean requiresTcl() { return false; }

    public String getHandlerName () {
        return "MarkCycleColors";
    }
}
