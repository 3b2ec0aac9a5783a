/*
 * Highlights every highlightable object from getSelectables in the highlight's default color.
 * canRun succeeds on the first eligible object. run collects all eligible objects and adds them as
 * one batch.
 */
package ui.views.cmdhandler.graphicalview.highlight;

import java.awt.Color;
import java.util.ArrayList;

import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class HighlightDefaultColor extends ProjectCommandHandler {
     public HighlightDefaultColor(ProjectTab tab) {
		super(tab);
	}


     /**
      * The count reaches 1 on the first eligible object, so this amounts to asking whether any
      * selectable can be highlighted.
      */
     protected boolean canRun() {
          int count = 0;
          for (Selectable sel: getSelectables()) {
               if (m_projTab.getHighlight().canHighlightObj(sel)) count++;
               if (count >= 1) return true;
          }
          
          return false;
     }

     public void run() {
          PAHighlight h = m_projTab.getHighlight();
          Color defaultColor = h.getDefaultHighlightColor();
          ArrayList<Selectable> eligible = new ArrayList<>();

          // Eligibility uses the same canHighlightObj test as canRun.
          for (Selectable sel: getSelectables()) {
               if (h.canHighlightObj(sel)) eligible.add(sel);
          }

          // The single add sits between startHighlight and endHighlight; all eligible objects go
          // in together with one color.
          h.startHighlight();
          h.add(eligible, defaultColor);
          h.endHighlight();
     }

     public boolean requiresTcl() {
          return false;
     }

    @Override
    public String getHandlerName() {
      return "HighglightDefaultColor";
    }
}
