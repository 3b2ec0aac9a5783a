/*
 * Drags the selected RPMs, RPM groups or RPM subgroups in the floorplan editor and drops them onto
 * a Pblock rectangle. startDrag gathers the selected objects into m_rpms. Each feedback update
 * finds the Pblock rectangle under the pointer, stores it and sets m_okToDrop, which getMoveRect
 * then reads to choose the outline. On drop, endDragObject looks the rectangle up again and hands
 * the Pblock and m_rpms to dropRPMOnPblock, which checks the instances' constraints, may ask to
 * clear locations, and then runs the Pblock commands.
 */
package ui.views.device.view.floorplan.pblock;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.MainWindow;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHInstance;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMSubGroup;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.floorplan.ObjectEdit;

/**
 * Action-specific methods for dropping an RPM onto a Pblock 
 */
public class RPMEdit extends ObjectEdit {
  /**
   * Filled by startDrag with the selected objects of the three RPM types and consumed by
   * endDragObject.
   */
  private Collection m_rpms;
  /**
   * Refreshed only while Pblocks are shown; when they are hidden it keeps the rectangle from the
   * last update.
   */
  private PblockRect m_pblockRect;

  //
  // Constructors
  //

  public RPMEdit(FloorplanEditor fpEditor) {
    super(fpEditor);
  }

  //
  // Member Functions
  //
    
  /**
   * Drop logic that checks for a Pblock rectangle at the drop point
   * and adds the dragged RPMs to its Pblock.
   *
   * @param location mouse coordinate location
   */
  protected boolean endDragObject(Point location) {
    // The drop location is converted to logical coordinates before the rectangle lookup.
    Point logPoint = m_fpEditor.getLogPoint(location.x, location.y);
    PblockRect prect = (PblockRect)m_floorplan.findPblockRect(getCoordHolder(), logPoint.x, logPoint.y, false);
    // The drop decision comes from this fresh lookup, not from the last feedback update.
    m_okToDrop = prect != null;
    if (m_okToDrop) {
      dropRPMOnPblock(m_floorplan, m_mainWindow, prect.getPblock(), m_rpms);
    }
    return m_okToDrop;
  }

  /**
   * Update messages behind the mouse indicating what will occur
   * if dropped in the current location.
   *
   * @param pt Current point
   */
  protected String updateMoveUIFeedback(Point pt) {
    m_okToDrop = false;
    Cursor cursor;
    boolean showPblocks = m_prefs.isShow(UserPreferences.Type.PBLOCK_1);
    if (showPblocks) {
      m_pblockRect = (PblockRect)m_floorplan.findPblockRect(getCoordHolder(), pt.x, pt.y, false);
    }
    // A non-null rectangle from an earlier update still counts as a valid target here.
    m_okToDrop = m_pblockRect != null;
    cursor = m_okToDrop ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop;
    m_fpEditor.setCursor(cursor);
		
    String msg = null;
    if (m_okToDrop) {
      msg = "Add selected RPM to Pblock " + m_pblockRect.getName();
    } else {
      msg = "Select Pblock to add selected RPM to";
    }
    return msg;
  }

  /**
   * Gets the rectangle outlining the drag. Over a Pblock rectangle this is
   * a slightly shrunk copy of that rectangle.
   * Called when we are already in dragging mode.
   *
   * @param pt The mouse coordinate location.
   */
  protected Rectangle getMoveRect(Point pt) {
    Rectangle rect = null;
    if (m_okToDrop) {
      Rectangle r = getCoordHolder().getPblockRectRectangle(m_pblockRect);
      int w = r.width;
      int h = r.height;
      float xscale = 0.9f;
      float yscale = 0.9f;
      // The longer side shrinks by a tenth of the shorter side and the shorter side by a tenth,
      // e.g. 200x50 gives xscale 195/200 = 0.975 and yscale 0.9, so about 195x45.
      if (w > h) {
        xscale = (w - (0.1f * h)) / w;
      } else {
        yscale = (h - (0.1f * w)) / h;
      }
      rect = HGeometryUtils.scaleRectangle(r, xscale, yscale).getBounds();
    } else {
      rect = super.getMoveRect(pt);
    }
    return rect;
  }

  /**
   * Returns whether or not we have a selectable that can be
   * dragged (and dropped on a Pblock) 
   */
  public boolean okToDrag() {
    SelectionMgr selection = m_floorplan.getSelection();
    Selectable sourceObj = selection.getActiveSelectedObject();
    if (sourceObj == null){
      return false;
    }
		
    SelectableType type = sourceObj.getObjectType();
    // Only these three selectable types can be dragged.
    return type == RDISelectableType.RPM || type == RDISelectableType.RPM_GROUP || type == RDISelectableType.RPM_SUBGROUP;
  }

  public void startDrag(DropTargetDragEvent event) {
    m_fpEditor.setMode(11);

    SelectableType[] types = { RDISelectableType.RPM, RDISelectableType.RPM_GROUP, RDISelectableType.RPM_SUBGROUP };
    // Every selected object of these types is dragged, not only the active one.
    m_rpms = m_floorplan.getSelection().findObjects(types);
    super.startDrag(event);
  }

  /**
   * Returns false only when a Pblock command throws; declining the confirmation still returns true
   * with nothing added.
   */
  public static boolean dropRPMOnPblock(Floorplan f, MainWindow mw, Pblock pblock, Collection rpmObjs) {
    boolean ok = true;
    ConstraintsHandler constraintsHandler = f.getConstraintsHandler();
    boolean doit = true;
    boolean needToClearLocs = false;
    Iterator rpmIter = rpmObjs.iterator();
    // The scan stops at the first instance that cannot legally be appended to the Pblock.
    while (rpmIter.hasNext() && !needToClearLocs) {
      Iterator it = null;
      Selectable obj = (Selectable) rpmIter.next();
      SelectableType objType = obj.getObjectType();
      if (objType == RDISelectableType.RPM || objType == RDISelectableType.RPM_GROUP) {
        RPM rpm = (RPM) obj;
        it = rpm.createInstanceIter();
      } else if (objType == RDISelectableType.RPM_SUBGROUP) {
        // Without an RPM manager, subgroups are skipped in this check.
        if (f.getRPMMgr() != null) {
          it = f.getRPMMgr().getResolvedInstances((RPMSubGroup) obj).iterator();
        }
      }
      if (it != null) {
        while (it.hasNext()) {
          AHInstance ahInst = (AHInstance)it.next();
          // Only members that are Instance objects are checked.
          if (ahInst instanceof Instance) {
            Instance inst = (Instance)ahInst;
            if (!constraintsHandler.isLegalAppendInstConstrain(inst, pblock)) {
              needToClearLocs = true;
              break;
            }
          }
        }
      }
    }
    if (needToClearLocs) {
      int reply = HOptionPane.showConfirmDialog(mw, "OK to clear the location constraints?", HSystem.getAppName(), 2); 
      // A reply of 0 counts as consent to go on.
      doit = (reply == 0);
    }
    if (doit) {
      try {
        ArrayList<Selectable> rpms = new ArrayList<Selectable>();
        ArrayList<RPMSubGroup> subGroups = new ArrayList<RPMSubGroup>();
        // Anything that is not an RPM or RPM group is cast to RPMSubGroup, so the collection must
        // hold only the three RPM types.
        for (Object rpmObj : rpmObjs) {
          Selectable obj = (Selectable)rpmObj;
          SelectableType type = obj.getObjectType();
          if (type == RDISelectableType.RPM_GROUP || type == RDISelectableType.RPM) {
            rpms.add((RPM)obj);
          } else {
            subGroups.add((RPMSubGroup)obj);
          }
        }
        if (rpms.size() > 0) {
          // All RPMs and groups are added in one command before any subgroup instances.
          PblockSwigCommands.addRPMs(f, pblock, rpms, true, true);
        }
        ArrayList<Instance> instances = new ArrayList<Instance>();
        if (f.getRPMMgr() != null) {
          for (RPMSubGroup sg : subGroups) {
            // Subgroups are added as their resolved instances; with no RPM manager they are left
            // out.
            instances.addAll(f.getRPMMgr().getResolvedInstances(sg));
          }
        }
        if (instances.size() > 0) {
          PblockSwigCommands.addInstances(f, pblock, instances, true, true, true);
        }
      } catch (CommandFailedException exp) {
        ok = false;
        // The failure is shown to the user and the method returns false.
        HOptionPane.showMessageDialog(mw, exp, HSystem.getAppName(), 0);
      }
    }
    return ok;
  }
}
