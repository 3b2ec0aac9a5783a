/*
 * Translates callbacks from the Nlview schematic widget into actions on the surrounding schematic
 * view and the application selection. processMouseEvent records the modifier state, the
 * right-button state and a ctrl-click pick result; selectionNotify reads these later when it
 * rebuilds the application selection from Nlview's "selection" query. So the mouse event must
 * reach this listener before the matching selection notification. bindCallback maps stroke
 * gestures and fold clicks to zoom, area selection or hierarchy changes, and the page and viewport
 * callbacks refresh titles and the visible rectangle. A static flag guards the selection sync
 * against re-entry across every listener instance.
 */
package ui.views.schematic;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewBindCallbackEvent;
import de.concept.nlview.NlviewEvent;
import de.concept.nlview.NlviewHierDownEvent;
import de.concept.nlview.NlviewListener;
import de.concept.nlview.NlviewMsgEvent;
import de.concept.nlview.NlviewPageNotifyEvent;
import de.concept.nlview.NlviewProgressNotifyEvent;
import de.concept.nlview.NlviewSelectionNotifyEvent;
import de.concept.nlview.NlviewViewportNotifyEvent;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.SelectAreaDialog;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.nlview.NlviewUtils;
import ui.utils.nlview.helper.iNlviewComponent;
import ui.utils.swing.graphics.HLine;
import ui.views.SelectionSource;

public class SchNlviewListener implements NlviewListener, SelectionSource, iNlviewComponent{

   private SchNlview m_sNlview;
   /**
    * Set by every mouse event; selectionNotify uses it to choose between replacing the selection
    * and removing the ctrl-clicked object from it.
    */
   private boolean m_ctrlDown = false;
   /**
    * Holds the result of the hierarchical pick made on a ctrl-left press; selectionNotify resets
    * it to an empty string after each non-empty selection pass.
    */
   private String m_ctrlClickObjStr;
   /**
    * Static, so it is shared by all listeners: while one sync is running, any nested
    * selectionNotify call returns at once.
    */
   private static boolean m_selectionAdjusting;
   /**
    * When a right click produces an empty Nlview selection, the application selection is left as
    * it is.
    */
   private boolean m_rightClick = false;

   public SchNlviewListener(SchNlview sNlview) {
      m_sNlview = sNlview;
   }

   public void processMouseEvent(MouseEvent evt) {
      m_ctrlDown = evt.isControlDown();
      m_rightClick = SwingUtilities.isRightMouseButton(evt);

      // The pick runs on the press itself, so that the object under the cursor is known before
      // Nlview reports the changed selection.
      if (m_ctrlDown && SwingUtilities.isLeftMouseButton(evt) && evt.getID() == MouseEvent.MOUSE_PRESSED) {
       int downX = evt.getX();
       int downY = evt.getY();
       String cmd = "pick -hier * " + downX + " " + downY;
       m_ctrlClickObjStr = m_sNlview.commandLine(cmd);
    }
   }

   public Component getParentComponent() {
      return m_sNlview.getParentComponent();
   }

   public void pageNotify(NlviewPageNotifyEvent nlviewPageNotifyEvent) {
      if (m_sNlview.getModeType() == 1) {
         m_sNlview.updateTitle();
      }
      m_sNlview.updatePageTitle();
  }

  public void selectionNotify(NlviewSelectionNotifyEvent e) {
      // The method returns early when a sync is already in progress, when there is no schematic
      // view, when the netlist has no nodes, or when a right click happens in robot mode.
      if (m_selectionAdjusting || m_sNlview.m_schematicView == null ||
          !((Netlist) m_sNlview.getNetlist()).hasNetlistNodes() ||
          (m_rightClick && HSystem.isRobotMode())) {
          return;
      }
      m_selectionAdjusting = true;
      try {

         // Nlview returns the whole selection as one list string; each item split from it names
         // one schematic object.
         String res = m_sNlview.nlviewCommand("selection");
         NlviewArgList args = new NlviewArgList();
         args.split(res);
         int count = args.length();

         SelectionMgr selection = m_sNlview.getSelection();
         if (count == 0) { // if nothing is selected
             if (!m_rightClick) {  // and not a right click(popup menu)
                 selection.removeAll(this);
                 processUnselectObjects();
             }
         } else if (count > 0) {
             selection.startSelection();

             // Bus ports and terminals that are already selected are captured before any clearing
             // and passed to each selectObjects call.
             SelectableType[] types = new SelectableType[] {RDISelectableType.BUS_PORT,
                                                            RDISelectableType.TERMINAL};
            Collection<Selectable> prevSelection = selection.findObjects(types);

            AHNetlist ahNetlist = m_sNlview.getNetlist();
            m_sNlview.getCellview();
            ArrayList<Selectable> unselected = new ArrayList<Selectable>();
            // A plain click replaces the selection, so the view is cleared first. A ctrl-click
            // removes the picked objects and collects them in unselected, so that the loop below
            // does not select them again.
            if (!m_ctrlDown) {
                m_sNlview.m_schematicView.selectClear(m_sNlview);
            } else { // if it is ctrl select remove the selection of that object
                if (m_ctrlClickObjStr != null && m_ctrlClickObjStr.length() > 0) {
                   ArrayList<Selectable> arr = new ArrayList<Selectable>();
                    m_sNlview.m_schematicView.getObjectsFromString(m_ctrlClickObjStr, arr);
                    // a bit net also deselects its bus net, a bus also deselects its nets
                    ArrayList<Selectable> bus = new ArrayList<Selectable>();
                    // The removal is widened: a picked bus bit net adds its bus net, and a picked
                    // bus adds all of its nets.
                    for(Selectable sel : arr) {
                       if (sel instanceof AHNet && AHNet.isBusNetBit((AHNet) sel)) {
                          bus.add(AHNet.getBusNetFromBit((AHNet) sel));
                       } else if (sel instanceof AHBus) {
                          bus.addAll(((AHBus) sel).getNets());
                       }
                    }
                    arr.addAll(bus);
                    if (arr.size() > 0) {
                       // If the schematic selection is not deselected remove it also from your selected objects
                       unselected.addAll(m_sNlview.getSelection().removeAll(arr.iterator(), this));
                    }
                }
            }
            // Cleared so that a stale pick cannot affect a later ctrl-selection that had no press
            // pick.
            m_ctrlClickObjStr = "";

            if (m_sNlview.m_schematicView != null) {
                // Each Nlview item is resolved to application objects minus those just deselected;
                // processSelectObjects runs even when nothing is left.
                for (int i = 0; i < count; i++) {
                    ArrayList<Selectable> arr = new ArrayList<Selectable>();
                    m_sNlview.m_schematicView.getObjectsFromString(args.item(i), arr);
                    arr.removeAll(unselected);
                    if (arr.size() > 0) {
                       m_sNlview.m_schematicView.selectObjects(ahNetlist, m_sNlview, arr, prevSelection);
                    }
                    processSelectObjects(arr);
                }
            }
            // This closes the batch opened by startSelection above.
            selection.endSelection(this);
          }
         // The flag is reset before the toolbar update and applySelection, on a list parse
         // failure, and again at exit.
         m_selectionAdjusting = false;
         if (m_sNlview.m_schematicView != null) {
             m_sNlview.m_schematicView.updateToolbar();
         }
         m_sNlview.applySelection();
      } catch (NlviewArgListException ex) {
         m_selectionAdjusting = false;
      }
      m_selectionAdjusting = false;
   }


   public void processSelectObjects(List<Selectable> arr) {
      // The objects are resolved against the netlist of the view's trace component, not against
      // this widget's own netlist.
      NlviewUtils.processSelectObjects(m_sNlview.m_schematicView, m_sNlview.m_schematicView.m_sNlviewTrace.getNetlist(), arr);
   }

   public void processUnselectObjects() {
      NlviewUtils.processUnselectObjects(m_sNlview.m_schematicView);
   }


   public void viewportNotify(NlviewViewportNotifyEvent event) {
      m_sNlview.setVisibleRect(event.getRect());
  }

  /**
   * Hierarchy-up events are ignored.
   */
  public void hierarchyUp(NlviewEvent e) {
   }

  public void messageOutput(NlviewMsgEvent e) {
      // Messages are printed only in GUI developer mode, and time-limit messages are dropped even
      // then.
      if (HSystem.isGuiDeveloperMode()) {
      String message = e.getMsg();
      if (!message.startsWith("Timelimit exceeded")) {
         HSystem.err("Concept Schematic Error :" + message);
      }
      }
  }

  public void hierarchyDown(NlviewHierDownEvent e)  {

   }

  /**
   * Turns stroke length into a zoom factor. The view's longest line along the stroke direction is
   * split into eighths, and the factor starts at 0.5 and grows by 0.5 for each full eighth the
   * stroke covers. For example, with total 800 the step is 100, and a stroke of length 250 passes
   * 100 and 200 but stops at 300, giving 1.5. If total is 0 the loop never runs and the result is
   * 0.5.
   */
  private double getZoomFactor(int x1, int y1, int x2, int y2) {
    int width = x1-x2;
    int height = y1-y2;
    if (width < 0) {
        width = -1 * width;
    }
    if (height < 0) {
        height = -1 * height;
    }
    // This is the Euclidean length of the stroke from its absolute x and y spans.
    double len = Math.sqrt(width * width + height * height);
    double total = new HLine(x2, y2, x1, y1).getMaxLengthForRectangle(m_sNlview.getWidth(),
                                                                      m_sNlview.getHeight());
    double ret = 0.5;
    double incr = total / 8;
    for (double i = incr; i < total; i += incr) {
        if (len < i) {
            break;
        }
        ret += 0.5;
    }
    return ret;
  }

  public void bindCallback(NlviewBindCallbackEvent e) {
      int downX = e.getDownX();
      int downY = e.getDownY();
      int upX = e.getUpX();
      int upY = e.getUpY();
      // A north-east stroke zooms out and a south-west stroke zooms in by the stroke factor, a
      // north-west stroke fits the view, and a south-east stroke zooms to the stroked rectangle
      // after saving undo information.
      if (e.getType().equalsIgnoreCase("stroke-ne-1")) {
          if (m_sNlview.m_schematicView != null) {
              m_sNlview.m_schematicView.zoomOut(getZoomFactor(downX, downY, upX, upY));
          }
      }
      else if (e.getType().equalsIgnoreCase("stroke-sw-1")) {
          if (m_sNlview.m_schematicView != null) {
              m_sNlview.m_schematicView.zoomIn(getZoomFactor(downX, downY, upX, upY));
          }
      }
      else if (e.getType().equalsIgnoreCase("stroke-nw-1")) {
          if (m_sNlview.m_schematicView != null) {
              m_sNlview.m_schematicView.zoomFit();
          }
      }
      else if (e.getType().equalsIgnoreCase("stroke-se-1")) {
          m_sNlview.saveUndoInfo();
          m_sNlview.zoomRect(downX, downY, upX, upY);
      } else if (e.getType().equals("stroke-1") || e.getType().equals("ctrl-stroke-1")) {
          // Plain and ctrl strokes act according to the active tab's tool mode: zoom-area zooms to
          // the rectangle, select-area collects objects, and any other mode does nothing here.
          if (getMainWindow().getActiveBaseTab().getMode() == RDIToolMode.ZOOM_AREA_MODE) {
              m_sNlview.saveUndoInfo();
              m_sNlview.zoomRect(downX, downY, upX, upY);
          } else if (getMainWindow().getActiveBaseTab().getMode() == RDIToolMode.SELECT_AREA_MODE) {
             // Instances, nets, ports, bus ports and net bundles inside the rectangle are queried
             // one after another into one list; the choice dialog opens only when something was
             // found.
             String cmd = "pickrect inst " + downX + " " + downY + " " + upX + " " + upY;
              ArrayList<Selectable> arr = new ArrayList<Selectable>();
              String results = m_sNlview.commandLine(cmd);
              if (results.length() > 0) {
                  m_sNlview.m_schematicView.getObjectsFromResultString(results, arr);
              }
              cmd = "pickrect net " + downX + " " + downY + " " + upX + " " + upY;
              results = m_sNlview.commandLine(cmd);
              if (results.length() > 0) {
                  m_sNlview.m_schematicView.getObjectsFromResultString(results, arr);
              }
              // Pickrect for ports also
              cmd = "pickrect port " + downX + " " + downY + " " + upX + " " + upY;
              results = m_sNlview.commandLine(cmd);
              if (results.length() > 0) {
                  m_sNlview.m_schematicView.getObjectsFromResultString(results, arr);
              }            
              // Pickrect for Bus ports also  
              cmd = "pickrect portBus " + downX + " " + downY + " " + upX + " " + upY;
              results = m_sNlview.commandLine(cmd);
              if (results.length() > 0) {
                  m_sNlview.m_schematicView.getObjectsFromResultString(results, arr);
              }
              cmd = "pickrect netBundle " + downX + " " + downY + " " + upX + " " + upY;
              results = m_sNlview.commandLine(cmd);
              if (results.length() > 0) {
                  m_sNlview.m_schematicView.getObjectsFromResultString(results, arr);
              }
              if (arr.size() > 0) {
                  SelectAreaDialog dlg = new SelectAreaDialog(getTopLevelFrame(), getMainWindow().getActiveBaseTab(), this, arr);
                  dlg.showDialog();
              }  
          }

      } else if(e.getType().contains("click-1-button @hier_fold") || e.getType().
                                      contains("click-1-button @hier_unfold")) {
          String cmd = "pick inst -hier " + upX + " " + upY;
          // Fold clicks collapse and unfold clicks expand. A shift-click loads or unloads the
          // hierarchy of the picked instance, while a plain click folds or unfolds it.
          boolean isCollapse = e.getType().contains("@hier_fold");
          String results = m_sNlview.commandLine(cmd);
          if (results.length() > 0) {
              if (e.getType().contains("shift-click")) {
                  m_sNlview.m_schematicView.loadOrUnloadHierarchy(results, isCollapse);
              } else {
                  m_sNlview.m_schematicView.foldOrUnfoldHierarchy(results, isCollapse);
              }
          }
      }
      // Whatever the gesture type, every bind callback ends by cancelling the current view mode
      // and refreshing the toolbar.
      if (m_sNlview.m_schematicView != null) {
          m_sNlview.m_schematicView.cancelMode();
      }
      m_sNlview.updateToolbar();
   }

  /**
   * Both helpers return null when no schematic view is attached.
   */
  private MainDockableBarHolder getMainWindow() {
     return m_sNlview.m_schematicView != null ? m_sNlview.m_schematicView.getMainWindow() : null;
  }

  private Window getTopLevelFrame() {
      return m_sNlview.m_schematicView != null ? m_sNlview.m_schematicView.getTopLevelFrame() : null;
  }

  /**
   * Progress notifications are ignored.
   */
  public void progressNotify(NlviewProgressNotifyEvent e) {
   }
}
