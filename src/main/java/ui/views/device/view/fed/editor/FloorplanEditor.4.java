package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.shortint.ShortIntRectList;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.signal.Signal;
import ui.data.xgd.protobuf.HDGD;
import ui.frmwork.event.HEventQueueMonitor;
import ui.utils.HMathUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.Mover;

public class FloorplanEditor extends PAGraphicalView {


   public CoordHolder           m_coordHolder;

   /**
    * Data object used for constraints management of instances.
    */
   public ConstraintsHandler    m_ch;

   /**
    * A Shape (a Rectangle in this case) of a pblock that temporariliy resides
    * on the floorplan because of user actions, e.g. Create or Duplicate
    */
   private Rectangle            m_temporaryPblock = null;

   /** Objects used to drag and multi-moves */
   private ArrayList<Mover>     m_moversA;

   public final PAFloorplan     m_floorplan;

   private void drawSelectedInstanceConstraint(Graphics2D g2D, Instance inst,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke,
         Floorplan.SelectableContext context) {
      Shape instShape;
      Shape fillShape = null;
      boolean canDrawInstanceConnections = m_floorplan.canDrawInstanceConnections(context, inst);
      Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
      List<Instance> locInternalInsts = m_ch.findPlaceLocInstances(inst);
      // Highlight instance in MathEngine solution space if available.
      MathEngineSolution meSolution = m_floorplan.getMESolution();
      if (meSolution != null) {
         PlaceLoc meLoc = meSolution.getPlaceLoc(inst);
         locs.add(meLoc);
      }
      // With connection lines to draw, or in the METRIC context, instances on slice-only locs are
      // still drawn in abstract view.
      if (m_coordHolder.m_isAbstractView && !canDrawInstanceConnections && context != Floorplan.SelectableContext.METRIC) { 
         // in Abstract view skip the selection if all locs are slices
         boolean isSlice = true;
         for (PlaceLoc loc : locs) {
            if (loc.isSliceType() == false) {
               isSlice = false;
               break;
            }
         }
         if (isSlice) {
            return;
         }
      }
      Iterator<Instance> internalInstIter = locInternalInsts.iterator();
      Instance internalInst = inst;
      ArrayList<Line2D> lineList = null;
      if (canDrawInstanceConnections) {
         lineList = m_coordHolder.getInstanceLineConnections(inst, FedUtils.getConnectivityType(), true);
      }
      // internalInstIter advances in step with locs; once it runs out, internalInst keeps the last
      // instance returned (or inst itself if the list was empty), so extra locs reuse that
      // instance.
      for (PlaceLoc loc : locs) {
         if (internalInstIter.hasNext()) {
            internalInst = internalInstIter.next();
         }
         // The MathEngine loc added above may be null, so null locs are skipped here, after the
         // iterator has already advanced to stay in step.
         if (loc == null) {
            continue;
         }
         Site site = (Site) m_floorplan.getOneTrueSelectable(loc.getSite());
         if (site == null) {
            continue;
         }
         Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
         if (siteRect == null) {
            continue;
         }
         // When connection lines exist, the site is processed even if it is outside the damaged
         // area so that lines crossing into the visible area are still drawn.
         if (isViewableAndDamaged(siteRect) || (lineList != null)) {
            // In abstract view, CLB tile instances are left to the abstract view pass in
            // drawSelection, except in the METRIC context.
            if (!m_coordHolder.m_isAbstractView || !site.getTile().isCLBTile()
                  || context == Floorplan.SelectableContext.METRIC) {
               instShape = m_coordHolder.getInstanceRectangle(site, internalInst);
               if (instShape == null) {
                  continue;
               }
               if (isViewableAndDamaged(instShape)) {
                  if (m_coordHolder.m_canDrawBELDetails) {
                     // The BEL-detail shapes replace the plain instance rectangle; fillShape stays
                     // set from an earlier loc when BEL details are off, so it is carried across
                     // loop iterations.
                     instShape = ((FedCoordHolder) m_coordHolder).getInstanceShape(site, internalInst, false);
                     fillShape = ((FedCoordHolder) m_coordHolder).getInstanceFillShape(site,internalInst);
                  }
                  if (instShape == null) {
                     continue;
                  }
                  int size = Math.max(siteRect.width,siteRect.height);        
                  // Fill is drawn only when the larger site side exceeds 4 device pixels after
                  // scaling; for example a 10-unit site at scale 0.5 gives 5 and is filled, at
                  // scale 0.4 gives 4 and is not.
                  boolean isFill = (size * m_multiModeSupport.getScaleFactor()) > 4;
                  drawSelectableShape(g2D, instShape, fillShape, comp, prevComp, thickStroke, thinStroke, isFill, isFill, false);
               }
            }
            
            // draw Site-InstTerm connections to physical pins.
            if (lineList != null) {
               // The previous stroke is restored after the lines so the thick selection stroke
               // continues for later selectables.
               Stroke prev = g2D.getStroke();
               g2D.setStroke(thinStroke);
               for (Line2D line : lineList) {
                  this._getXgdGraphicsMgr().draw(g2D, line);
                  this._getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
               }
               g2D.setStroke(prev);
            }
         }
      }
   }

   private void drawSelectedPblock(Graphics2D g2D, Pblock pBlock) {
      
       
      PblockRect primaryRect = pBlock.getPrimaryPblockRect();
      // set up a dashed stroke
      Stroke prevStroke = g2D.getStroke();
      Stroke dashStroke = HGraphicsUtils.createDashStroke((BasicStroke) prevStroke, getScaleFactor());
      g2D.setStroke(dashStroke);
      Rectangle rect;      
      Iterator<PblockRect> rectItr = pBlock.createRectIter();           
      while (rectItr.hasNext()) {    
         PblockRect pRect = rectItr.next();         
         rect = m_coordHolder.getPblockRectRectangle(pRect);  
         // Every non-primary rectangle is linked to the primary one by a dashed line from centre
         // to centre; the primary itself gets no line.
         boolean isPrimary = pRect.equals(primaryRect);    
         if (!isPrimary) {
            // Draw the lines between the primary rect and the rest
            PblockRect primary = pBlock.getPrimaryPblockRect();
            int primaryX = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterX();
            int primaryY = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterY();
            int myX = (int) rect.getCenterX();
            int myY = (int) rect.getCenterY();
            g2D.drawLine(primaryX, primaryY, myX, myY);
         }
      }
      // Restoring the stroke keeps the dash pattern from leaking into the next selectable drawn
      // with the same Graphics2D.
      g2D.setStroke(prevStroke); // restore the stroke     
   }

   private void drawSelectedPblockRect(Graphics2D g2D, PblockRect pRect,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      Pblock pBlock = pRect.getPblock();
      Rectangle rect = m_coordHolder.getPblockRectRectangle(pRect);
      ShortIntRectList shortIntRectList = new ShortIntRectList();
      PblockRectUtils rectUtils = new PblockRectUtils();
      // collect the resource tile rectangles of the pblock
      rectUtils.getResourceTileRectangles(m_floorplan, pBlock, shortIntRectList);
      int size = shortIntRectList.getSize();
      Iterator<ShortIntRectangle> iter = shortIntRectList.createIter();
      g2D.setComposite(comp);
      // draw translucent fill color; with many rectangles and no sites, fill the whole rect
      if (canDrawSites() || size <= 50) {
         // For a selected snapping pblock the fill covers all resource rectangles once, drawn only
         // while handling the primary rectangle, so other rectangles of the same pblock add no
         // overlapping fill.
         if (pBlock.hasSnappingMode() && this.getSelection().isSelected(pBlock)) {
            if (pRect.equals(pBlock.getPrimaryPblockRect())) {
               while (iter.hasNext()) {
                  ShortIntRectangle siRect = iter.next();
                  Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(siRect);
                  _getXgdGraphicsMgr().fillRect(g2D, childRect);
               }
            }
         } else {
            // The intersection rectangle is reused as an output buffer on every iteration; only
            // resource rectangles overlapping this pRect are filled, clipped to it.
            ShortIntRectangle intersection = new ShortIntRectangle(0, 0, 0, 0);
            while (iter.hasNext()) {
               ShortIntRectangle siRect = iter.next();  
               if (!siRect.intersectsWith(pRect, intersection)) {
                  continue;
               }
                    
               Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(intersection);
               _getXgdGraphicsMgr().fillRect(g2D, childRect);
            }
         }
      } else {
         _getXgdGraphicsMgr().fillRect(g2D, rect);
      }
      g2D.setComposite(prevComp);
      // Draw border around PblockrRect
      Rectangle shape = m_coordHolder.getPblockRectRectangle(pRect);
      drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
   }

   private void drawSelectedPblockRectExp(Graphics2D g2D, PblockRect pRect,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      Pblock pBlock = pRect.getPblock();
      int numRects = pBlock.getPblockRectCount();
      Rectangle rect = m_coordHolder.getPblockRectRectangle(pRect);
      ShortIntRectList shortIntRectList = new ShortIntRectList();
      PblockRectUtils rectUtils = new PblockRectUtils();
      // collect the resource tile rectangles of the pblock
      rectUtils.getResourceTileRectangles(m_floorplan, pBlock, shortIntRectList);
      Iterator<ShortIntRectangle> iter = shortIntRectList.createIter();
      // numRects is overwritten with the resource rectangle count, so the pblock rectangle count
      // read above never affects the decision.
      numRects = shortIntRectList.getSize();
      g2D.setComposite(comp);
      // draw translucent fill color; with many rectangles and no sites, fill the whole rect
      if (canDrawSites() || numRects <= 50) {
         if (pBlock.hasSnappingMode() && this.getSelection().isSelected(pBlock)) {
            if (pRect.equals(pBlock.getPrimaryPblockRect())) {
               while (iter.hasNext()) {
                  ShortIntRectangle siRect = iter.next();
                  Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(siRect);
                  _getXgdGraphicsMgr().fillRect(g2D, childRect);
               }
            }
         } else {
            // Only tiles in the viewable and damaged area are considered, limiting the site or
            // tile lookup to what will be repainted.
            ArrayList<Integer> tileTags = findViewableAndDamagedTileTags(); 
            if ( !isAbstractView() && canDrawSites()) {
               
               // Draw the individual Sites that are inside the PblockRect
                ArrayList<Site> sitesList = pBlock.getAllIncludedSitesForTileTags(m_floorplan, tileTags);
               for (Site site : sitesList) {
                  Rectangle childRect = m_coordHolder.getSiteRectangle(site);
                  if (!HGeometryUtils.intersects(childRect, m_viewableAndDamaged)) {
                     continue;
                  }
                  drawSelectableShape(g2D, childRect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
               }         
            } else { 
               // otherwise draw the individual tiles covered by the Pblock
               ArrayList<Tile> tilesList = pBlock.getAllIncludedTilesForTileTags(m_floorplan, tileTags);
               for (int ii=0; ii < tilesList.size(); ii++) {
                  Tile tile = tilesList.get(ii);
                  // The skip test uses the list index, so which CLB tiles are skipped depends on
                  // the order returned by getAllIncludedTilesForTileTags.
                  if (m_coordHolder.m_isQuasiFullView && HMathUtils.isEven(ii) && tile.isCLBTile() ) {
                  // in quasi full view, skip every other CLB tile
                     continue;
                  }
                  Rectangle childRect = m_coordHolder.getTileRectangle(tile);
                  if (!HGeometryUtils.intersects(childRect, m_viewableAndDamaged)) {
                     continue;
                  }
                  drawSelectableShape(g2D, childRect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
               }         
            }
         }
      } else {
         _getXgdGraphicsMgr().fillRect(g2D, rect);
      }      
      g2D.setComposite(prevComp);
      
      // Draw border around PblockrRect
      drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);      
 
   }

   protected void drawSelectedInstTerm(Graphics2D g2D, InstTerm it,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
   }

   protected void drawSelectedPlaceLocPinLabel(Graphics g2D, PlaceLocPin bp) {
      // NO LABELS in Floorplan view; prevent call to super which would print
      // label
   }

   protected void drawSelectedPort(Graphics2D g2D, Signal s, Composite comp,
         Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      // NO SELECTED PORTS in Floorplan view; prevent call to super which would
      // print selected port
   }

   protected void drawSelectedSitePinLabel(Graphics g2D, SitePin sp) {
      // NO LABELS in Floorplan view; prevent call to super which would print
      // label
   }

   /**
    * Draw those selected objects which we can see.
    */
   protected void drawSelection(Graphics2D g2D) {
      saveGraphicsContext(g2D);
      Stroke thickStroke = this.getSelectionStroke();
      Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
      g2D.setColor(getSelectionColor());
      g2D.setStroke(thickStroke);      
      SelectionMgr selection = m_floorplan.getSelection();      
      List<Selectable> selList = selection.getSelectionList();
      int numOfSelObjects = selList.size();
      // Monitoring of the event queue is paused while more than 1000 selected objects are drawn
      // and resumed with the same test below; the count is taken once, so both tests agree.
      if (numOfSelObjects > 1000) {
         HEventQueueMonitor.setStopMonitoring(true);
      }
      for (Selectable sel : selList) {
         drawSelectable(g2D, sel, comp, getPrevComposite(), thickStroke,
               getPrevStroke(),
               Floorplan.SelectableContext.SELECTION);
      }
      // Routing-resource views and plain floorplan views draw their extra selectables through
      // different passes; exactly one of them runs.
      if ( m_coordHolder.m_hasRoutingResources) {
         drawFedSelectables(g2D);
      } else {
         drawFloorplanSelectables(g2D);
      }  
      // Draw the selected instances in abstract view
      if (m_coordHolder.m_isAbstractView) {
         drawAllAbstractViewSelectedInstances(g2D, getPrevStroke());
      }
      if (numOfSelObjects > 1000) {
         HEventQueueMonitor.setStopMonitoring(false);
      }
      // Pairs with saveGraphicsContext at the start so colour, stroke and composite changes made
      // here do not affect later painting.
      restoreGraphicsContext(g2D);
   }
   
   /**
    * Complete the movement of selected objects. All of the objects to be moved
    * are stored in the moversA list.
    * 
    * @param e
    *           MouseEvent
    */
   public final void endMove(MouseEvent e) {
      ((FloorplanEditorMultiModeSupport) m_multiModeSupport).setMoveStarted(false);
      // A null event means the move cannot finish, so every mover is cancelled below; winPt stays
      // null and the movers' okToEndMove is never asked.
      boolean okToMove = e != null;
      Point winPt = e == null ? null : e.getPoint();
      Iterator<Mover> it = m_moversA.iterator();
      // One mover refusing the end point cancels the whole move, so a multi-object move lands
      // either entirely or not at all.
      while (okToMove && it.hasNext()) {
         Mover mover = it.next();
         if (!mover.okToEndMove(winPt)) {
            okToMove = false;
         }
      }
      if (okToMove && !_isWorldViewIntersects(winPt)) {
         // Move list of Movers.
         PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
         // Several movers are wrapped in one command group so the move is undone and redone as a
         // single step; a single mover records its own command.
         boolean groupCmd = m_moversA.size() > 1;
         if (groupCmd) {
            cp.startCommandGroup(m_floorplan);
         }
         Cursor cursor = SwingUtils.WAIT_CURSOR;
         setCursor(cursor);
         m_mainWindow.setCursor(cursor);
         boolean first = true;
         it = m_moversA.iterator();
         while (it.hasNext()) {
            Mover mover = it.next();
            // Only the first mover may be an InstanceMover that completes; any later InstanceMover
            // is ended with null, which cancels it, while other mover kinds after the first still
            // complete at winPt.
            if ((mover instanceof InstanceMover) && !first) {
               mover.endMove(null); // cancel move
            } else {
               mover.endMove(winPt);
            }
            first = false;
         }
         if (groupCmd) {
            cp.finishCommandGroup();
         }
         m_mainWindow.updateAll();
      } else {
         // Cancel move of Movers.
         it = m_moversA.iterator();
         while (it.hasNext()) {
            Mover mover = it.next();
            mover.endMove(null);
         }
      }
      // Mode and cursors are reset on both the commit and the cancel path, so the wait cursor set
      // above never outlives the move.
      this.setMode(0);
      setCursor(null);
      m_mainWindow.setCursor(null);
      m_mainWindow.clearStatus();
   }

   public void endMultiMode(MouseEvent e) {
   }

   public void endSelectArea(MouseEvent e) { // no-op
   }

   public void endZoomArea(MouseEvent e) { // no-op
   }

   /**
    * Erase the pblock representing where the Move is going to go, since the
    * Move is now complete.
    */
   public void eraseTemporaryPblock() {
      // The old outline area is repainted before the reference is cleared so the stale pblock
      // outline is erased from the screen.
      if (m_temporaryPblock != null) {
         this.repaintRectangle(m_temporaryPblock); // erase old outline
      }
      m_temporaryPblock = null;
   }

   protected Selectable findDeviceObject(Point logPt,
         Selectable foundObject,
         ArrayList<Selectable> foundObjectsA) {
        // This view never reports a device object under the point.
        return null;
   }

   protected Net findFloorplanNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
      // Devices should overide this to provide this capability.
      return null;
   } 

   protected ArrayList<Net> findFloorplanNets(Rectangle logRect) {
      // Devices should overide this to provide this capability.
      return null;
   }    
   
   /**
    * Find the instance that matches the point of the mouse event.
    * 
    * @param e mouse event holding the point in pixels
    * @return Instance the instance found
    */
   public Instance findInstance(MouseEvent e, Pblock pBlock, boolean ignoreAlreadySel) { 
      Point logPt = m_multiModeSupport.getLogPoint(e);
      return _findInstance(logPt, pBlock, ignoreAlreadySel, null);      
   }

   private HDGD.XgdOrientation getXgdOrientation(Tile tile) {
      Chip chip = tile.getChip();
      if (chip != null) {
         int chipID = chip.getIndex();
         // Chip index 1, 2 and 3 map to the three non-identity orientations; any other index, or a
         // tile with no chip, is drawn unrotated.
         if (chipID == 1) {
            return HDGD.XgdOrientation.XGD_MIRROR_X;
         } else if (chipID == 2) {
            return HDGD.XgdOrientation.XGD_MIRROR_Y;
         } else if (chipID == 3) {
            return HDGD.XgdOrientation.XGD_ROTATE_180;
         }
      }
         return HDGD.XgdOrientation.XGD_ROTATE_0;
   }
}
