/*
 * Highlights the selected objects, assigning the highlight palette's colors round-robin. canRun
 * requires at least two highlightable objects. run passes the current selection list to the static
 * cycleColors, which first groups objects by color and then applies every group inside one
 * startHighlight/endHighlight batch.
 */
package ui.views.cmdhandler.graphicalview.highlight;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class HighlightCycleColors extends ProjectCommandHandler {
     public HighlightCycleColors(ProjectTab tab) {
          super(tab);
     }

     /**
      * Returns as soon as a second highlightable object is counted; with zero or one it returns
      * false.
      */
     public boolean canRun() {
          int count = 0;
          for (Selectable sel: m_projTab.getSelection().getSelectionList()) {
               if (m_projTab.getHighlight().canHighlightObj(sel)) count++;
               if (count > 1) return true;
          }
          
          return false;
     }

     public void run() {
          cycleColors(m_projTab, m_projTab.getSelection().getSelectionList());
     }

     /**
      * Also callable without a command instance, for any project tab and collection; ineligible
      * objects are skipped and consume no color.
      */
     public static void cycleColors(ProjectTab projTab, Collection<Selectable> col) {
          PAHighlight h = projTab.getHighlight();
          ArrayList<Color> colors = h.getHighlightColors();
          int size = h.getHighlightColors().size(),
              index = 0;
          HashMap<Color, ArrayList<Selectable>> map = new HashMap<>();
          boolean isHighlight = false;

          for (Selectable sel: col) {
               if (!h.canHighlightObj(sel)) continue;

               // Wraps the index into the palette. With 3 colors, the 1st, 2nd, 3rd and 4th
               // eligible objects get colors 0, 1, 2 and 0.
               index %= size;
               Color c = colors.get(index);
               ArrayList<Selectable> arr = map.get(c);
               if (arr == null) {
                    arr = new ArrayList<>();
                    map.put(c, arr);
               }
               arr.add(sel);
               isHighlight = true;
               index++;
          }
          // Returns before startHighlight when nothing was eligible, so an empty or fully
          // ineligible collection leaves the highlight untouched.
          if (!isHighlight) return;

          h.startHighlight();
          // Groups are added in palette order, and colors that received no objects are skipped.
          for (Color c: h.getHighlightColors()) {
               ArrayList<Selectable> arr = map.get(c);
               if (arr == null || arr.size() == 0) continue;
               h.add(arr, c);
          }
          h.endHighlight();
     }

     public boolean requiresTcl() {
          return false;
     }

     public String getHandlerName() {
          return "HighlightCycleColors";
     }
}
