/*
 * Resolves a logical point in the device editor to device selectables such as tiles, wires, nodes,
 * clock regions, arcs and sites. findDeviceObject serves two callers: a hover query (no result
 * list) that returns one object, mostly through _processToolTip, and a selection query that also
 * fills a list of candidates. It first asks the editor's executive for XGD hits and, when there
 * are none, falls back to jumper wires, feedthru wires and clock regions. Otherwise it merges the
 * device selectables of every hit, then adds partial wires, wire nodes and highlighted arcs and
 * drops test or reserved items. Net lookups, pip junction tooltips and cache clearing are passed
 * to the FedDetailedViewFinder built in the constructor; cleanup nulls both fields, so it must be
 * the last call.
 */
package ui.views.device.view.fed.finder;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.physdb.NetProxy;
import ui.data.physdb.RouteSolder;
import ui.data.util.SelectableUtils;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;

public class FedFinder
// ===========================
{
    /**
     * Built in _init with a back reference to this finder; set to null by cleanup.
     */
    public FedDetailedViewFinder m_detailedViewFinder; // Detailed view selectable finder

    /**
     * Gives access to the executive, coordinate holder, device model, manual editing and route API
     * that every lookup here uses; null after cleanup.
     */
    protected FedEditor m_editor; // The editor.

//==================
// Finder Functions
//==================

    public FedFinder(FedEditor editor)
    // -----------------------------------
    {
        m_editor = editor;

        _init();
    }

    private void _init()
    // ------------------
    {
        m_detailedViewFinder = new FedDetailedViewFinder(this);
    }

    // Finds the chip selectable
    //---------------------------
    // - if foundObjectsA is non-null then it will return possible selectables from the
    //   XgdSelectable tile info
    public final Selectable findDeviceObject(
        Point logPt, Selectable foundObject, ArrayList<Selectable> foundObjectsA)
    // -----------------------------------------------------------------------
    {
        // A null list marks a hover or tooltip query that returns a single object. A non-null list
        // marks a selection query that also collects candidates. A non-null foundObject from the
        // caller is kept as the result wherever it is only filled when null.
        boolean hasFoundObjects = (foundObjectsA != null);

        // Detailed view hit point?
        ArrayList<XgdSelectable> xgdSelsA = m_editor.m_executive.findXgdSelectables(logPt, true, false);
        // No XGD hit outside IP: objects outside the detailed view are tried in order. A feedthru
        // hit overwrites a jumper hit as the returned object, while the list receives both.
        if (!HCollectionUtils.isValid(xgdSelsA))
        {
           ArrayList<Selectable> wireNodeA;

           // Check for a jumper wire or node with a tile not in the detailed view.
           wireNodeA = m_editor.m_executive.findInterChipJumperWiresAndNodes(null, logPt);
           if (HCollectionUtils.isValid(wireNodeA))
           {
               if (foundObjectsA != null)
               {
                  foundObjectsA.addAll(wireNodeA);

                  // Tile of the first hit is the wire's tile or the node's base tile; the cast
                  // assumes a non-WIRE entry is a Node.
                  Tile tile = (wireNodeA.get(0).getObjectType() == RDISelectableType.WIRE) ?
                               ((WireInstance) wireNodeA.get(0)).getTile() : ((Node) wireNodeA.get(0)).getBaseTile();
                  if (tile != null)
                     foundObjectsA.add(tile);
               }

               foundObject = wireNodeA.get(0);
           }

           // Check for a Feedthru wire or node with a tile not in the detailed view.
           wireNodeA = m_editor.m_executive.findFeedthruWiresAndNodes(logPt);
           if (HCollectionUtils.isValid(wireNodeA))
           {
               if (foundObjectsA != null)
               {
                  foundObjectsA.addAll(wireNodeA);

                  Tile tile = (wireNodeA.get(0).getObjectType() == RDISelectableType.WIRE) ?
                          ((WireInstance) wireNodeA.get(0)).getTile() : ((Node) wireNodeA.get(0)).getBaseTile();
                  if (tile != null)
                     foundObjectsA.add(tile);
               }

               foundObject = wireNodeA.get(0);
           }

           // Maybe clock tree
           ClockRegion cr = m_editor.m_executive.findClockRegion(HGeometryUtils.createRectangle(logPt));
           if (cr != null)
           {
               XgdLayerDef def = m_editor.m_executive.getClockRegionDef(cr);
               // A clock region on a hidden layer ends the search at once with whatever was found
               // so far, and the region is not added to the list.
               if (def != null && def.isHidden())
                   return foundObject;
               // The clock region is the result only when neither wire search matched.
               if (foundObject == null)
                   foundObject = cr;
               if (foundObjectsA != null)
               {
                   foundObjectsA.add(cr);
                   // The owning chip is listed only on devices with more than one chip.
                   if (m_editor.m_deviceModel.getNumChips() > 1)
                   {
                       Chip chip = cr.getChip();
                       if (chip != null)
                           foundObjectsA.add(chip);
                   }
               }
           }

           // Any fallback hit ends the search here. Otherwise the XGD lookup is retried with IP
           // included, and null is returned if that also finds nothing.
           if (foundObject != null)
               return foundObject;

           xgdSelsA = m_editor.m_executive.findXgdSelectables(logPt, true, true); //include IP
           if (!HCollectionUtils.isValid(xgdSelsA))
               return null;
        }

        // Hover path: outside assigned routing mode the tooltip object comes from the first XGD
        // hit. In routing mode only pip junctions get one; otherwise the last pip junction
        // mouse-over is cleared and the code goes on to build the merged list.
        if (!hasFoundObjects)
        {
            if (!m_editor.m_coordHolder.m_isAssignedRoutingMode)
                 return _processToolTip(xgdSelsA.get(0), logPt);

           // In Routing mode, device tool-tips are allowed for Pips Junctions only
            if (xgdSelsA.get(0).getXgdType() == HXGD.TYPE.XGD_PIP_JUNCTION)
               return _processToolTip(xgdSelsA.get(0), logPt);

            m_detailedViewFinder.clearLastPipJunctionMouseOver();
        }

        // Merges the device selectables of every XGD hit without duplicates. The first non-empty
        // set is copied as is, and later entries are inserted at the position
        // SelectableUtils.findSortedPosition gives for their type.
        ArrayList<Selectable> selsA = new ArrayList(5);
        for(XgdSelectable xs : xgdSelsA) {
            ArrayList<Selectable> dsA = m_editor.m_executive.getDeviceSelectables(xs, logPt, hasFoundObjects, false, false);
            if (!HCollectionUtils.isValid(dsA)) continue;

	        // Both calls insert at index 0, so for a tile the list reads feedthru wires/nodes,
	        // then jumper wires/nodes, then the tile.
	        if (dsA.get(0).getObjectType() == RDISelectableType.TILE) { // Add jumper and feedthru wires/nodes of the tile
                dsA.addAll(0, m_editor.m_executive.findInterChipJumperWiresAndNodes((Tile) dsA.get(0), logPt));
                dsA.addAll(0, m_editor.m_executive.findFeedthruWiresAndNodes(logPt));
            }
            if (!HCollectionUtils.isValid(selsA)) {
                selsA.addAll(dsA);
                continue;
            }
            for (Selectable sel: dsA) {
                if (selsA.contains(sel))
                    continue;
                int index = SelectableUtils.findSortedPosition(selsA, (RDISelectableType) sel.getObjectType());
                selsA.add(index, sel);
            }
        }

        // Nothing resolved, so the caller's foundObject, possibly null, is returned.
        if (!HCollectionUtils.isValid(selsA))
            return foundObject;

        // processing mouse press event for smatching the pin :
        if (m_editor.m_coordHolder.m_isAssignedRoutingMode &&
                m_editor.m_coordHolder.m_canDrawBELs)
        {
            // Hover in routing mode with BELs drawn: a neighbouring route solder wins, then an
            // assigned one, and only then the plain tooltip for the first XGD hit.
            if (!hasFoundObjects)
            {
                  Pair<RouteSolder, Selectable> pair = m_editor.m_manualEditing.findNeighborRouteSolder(logPt);
                  if (pair != null)
                     return pair.getObj2();

                  pair = m_editor.m_manualEditing.findAssignedRouteSolder(logPt);
                  if (pair != null)
                     return pair.getObj2();

                  return _processToolTip(xgdSelsA.get(0), logPt);
            }

           // Process selection event in manual editing mode
           Pair<RouteSolder, Selectable> pair = m_editor.m_manualEditing.processSelection(logPt);
           if (pair == null)
              pair = m_editor.m_manualEditing.findAssignedRouteSolder(logPt);
           if (pair != null)  // a pin pack has been clicked
           {
              Node node = pair.getObj1().getNode();

              ArcInstance ai = pair.getObj1().hasArcInstance() ?
                                pair.getObj1().getArcInstance(true) : null;
              if (ai != null)
                 foundObjectsA.add(0, ai);
              foundObjectsA.add(0, node);
              m_editor.repaintAll();
              return node;
           }
        }

        // Passing -1 lets the tile tag be derived from selsA. Partial wires are prepended before
        // _processWires runs, so their nodes are checked against the same list.
        _processPartialWires(selsA, -1, logPt);
        _processWires(selsA);

        // Taken after partial wires are prepended, so the result can be a partial wire or its
        // node.
        if (foundObject == null)
            foundObject = selsA.get(0);

        // processing already selected/hihghlighted arc :
        if (m_editor.m_coordHolder.m_hasRoutingResources &&
                m_editor.m_coordHolder.m_canDrawArcs)
        {
              // The highlighted arc is prepended after foundObject is chosen, so it only appears
              // in the list and is never the returned object.
              ArcInstance arc = m_editor.m_executive.findHighlightedArc(logPt);
              if (arc != null)
                 selsA.add(0, arc);
        }
        if (foundObjectsA != null)
        {
            // Filtering runs after foundObject is chosen and touches only the list.
            _processTestOrReserved(selsA);
            foundObjectsA.addAll(selsA);
        }

        return foundObject;
    }

  // Adds the partial wires to the found selectables list
  //-----------------------------------------------------
  // - if tileTag=-1 then use the selsA list to find the tileTag.
  // - if selsA is null then find only the partial wire
  private Selectable _processPartialWires(ArrayList<Selectable> selsA, int tileTag, Point logPt)
  // --------------------------------------------------------------------------------------
  {
      // Returns the first partial wire, or its node, under the point, or null. It also prepends
      // the hit to selsA when a list is given.
      if (!m_editor.m_coordHolder.m_canDrawAndSelectWires)
         return null;

      // Get the tile
      if (tileTag == -1 && selsA != null)
         tileTag = FedUtils.getTileTag(selsA);
      // Still -1 means no tile tag could be derived from the list.
      if (tileTag == -1)
          return null;

      // Check the partial wire template existence
      if (!m_editor.m_executive.hasPartialWireTemplate(tileTag))
         return null;

      Tile tile = FedUtils.getTile(tileTag, m_editor.m_routeApi);
      if (tile == null)
         return null;

      // Get the Partial Wires
      Rectangle logRect = m_editor.getSlopRect(logPt, (m_editor.m_coordHolder.m_onePixelDouble > 15) ? 2 : 5);
      ArrayList<WireInstance> partialWires = m_editor.m_executive.getAllPartialWires(tile, logRect);

      // Add the first wire to the list
      for (WireInstance wire : partialWires)
      {
         // Find the node - if existing
         Node node = wire.getNode();
         if (node != null)
         {
             // Wires shown: the wire goes to index 0 and its node to index 1, unless the node is
             // already listed.
             if (FedConstant.isEnableWires()) 
              {
                if (selsA != null) {
                    selsA.add(0, wire);
                    if (!selsA.contains(node))
                        selsA.add(1, node);
                }
                return wire;
             } else 
             {
                // if wires are not shown, do not return them, but the node
                if (selsA != null && !selsA.contains(node))
                    selsA.add(0, node);
                return node;
             }
         } else
         {
            // A wire with no node is added and returned whether or not wires are shown.
            if (selsA != null)
                selsA.add(0, wire);
            return wire;
         }
      }

      return null;
  }

  // Adds the nodes of the found wires to the list if they are not found yet
  //---------------------------------------------------------------------------------------
  private void _processWires(ArrayList<Selectable> selsA)
  // ----------------------------------------------------
  {
       // Walks backwards so that inserting at ii+1 never shifts an entry not yet visited. For
       // example, [W, T] where W has node N becomes [W, N, T], and the loop continues at index 0
       // unaffected.
       for (int ii = selsA.size() - 1; ii >= 0; ii--)
       {
            Selectable sel = selsA.get(ii);
            if (sel.getObjectType() != RDISelectableType.WIRE)
                continue;
            WireInstance wire = (WireInstance) sel;
            Node node = wire.getNode();
            if (node == null || selsA.contains(node))
                continue;
            
            // Shown wires keep the wire and insert its node after it. Hidden wires replace the
            // wire with its node in place. If the node is already listed, the wire stays even when
            // wires are hidden.
            if (FedConstant.isEnableWires()) 
                selsA.add(ii+1, node);
            else 
                // if wires are not shown, do not add them and use the node for processing
                selsA.set(ii, node);
       }
  }

   /**
    * Drops test or reserved sites, site pins, place locations, place location pins and site type
    * nets, unless device test features are enabled. Iterator.remove avoids a
    * ConcurrentModificationException while deleting during iteration.
    */
   private void _processTestOrReserved(ArrayList<Selectable> selsA)
   // -------------------------------------------------------------
   {
       if (FedConstant.isEnableDeviceTestFeatures())
           return;

       Iterator<Selectable> iter = selsA.iterator();
       while (iter.hasNext())
       {
           Selectable sel = iter.next();
           boolean isRemove = false;
           if (sel.getObjectType() == RDISelectableType.SITE && FedUtils.isTestOrReserved((Site) sel, m_editor.m_coordHolder))
           {
               isRemove = true;
           } else
           {
               if (sel.getObjectType() == RDISelectableType.SITE_PIN && ((SitePin) sel).isTest() == true)
               {
                   isRemove = true;
               }
               else if (sel.getObjectType() == RDISelectableType.PLACE_LOC && ((PlaceLoc) sel).isTestOrReservedAndNotPlaceable())
               {
                   isRemove = true;
               }
               else if (sel.getObjectType() == RDISelectableType.PLACE_LOC_PIN && ((PlaceLocPin) sel).isTestOrInternal() == true)
               {
                   isRemove = true;
               }
               else if (sel.getObjectType() == RDISelectableType.SITE_TYPE_NET)
               {
                   if (((SiteTypeNetInstance) sel).isSiteTestOrReservedAndNotPlaceable())
                       isRemove = true;
               }
           }

           if (isRemove)
               iter.remove();
       }
   }

   /**
    * Delegates to the detailed view finder.
    */
   public NetProxy findRouteDataNet(Point logPt, ArrayList<Selectable> foundObjectsA)
        // ------------------------------------------------------------------
   {
        return m_detailedViewFinder.findRouteDataNet(logPt, foundObjectsA);
   }

   /**
    * Delegates to the detailed view finder.
    */
   public ArrayList<NetProxy> findRouteDataNets(Rectangle logRect)
        // ---------------------------------------------------------
   {
        return m_detailedViewFinder.findRouteDataNets(logRect);
   }

   /**
    * Picks the single hover object. Priority is highlighted arc, then selected arc, then a partial
    * wire or its node, then the device selectable. For a tile hit, the first jumper match, or
    * failing that the first feedthru match, replaces the tile.
    */
   private Selectable _processToolTip(XgdSelectable xgdSel, Point logPt)
   // ------------------------------------------------------------------
   {
          Selectable sel = m_editor.m_executive.getDeviceSelectable(xgdSel, logPt);
          if (sel != null && sel.getObjectType() == RDISelectableType.TILE)
          {
              Tile tile = (Tile) sel;

              // Prefer a jumper or feedthru wire or node over the tile
              ArrayList<Selectable> wireNodeA = m_editor.m_executive.findInterChipJumperWiresAndNodes(tile, logPt);
              if (HCollectionUtils.isValid(wireNodeA))
              {
                  sel = wireNodeA.get(0);
              } else
              {
                  ArrayList<Selectable> feedthruWireNodeA = m_editor.m_executive.findFeedthruWiresAndNodes(logPt);
                  if (HCollectionUtils.isValid(feedthruWireNodeA))
                      sel = feedthruWireNodeA.get(0);
              }
          }

          // Called with the resolved object before the arc checks, so pip junction tooltip state
          // is updated even when an arc is returned.
          m_detailedViewFinder.processPipJunctionToolTip(sel);

          if (m_editor.m_coordHolder.m_hasRoutingResources && m_editor.m_coordHolder.m_canDrawArcs)
          {
              // when in Routing modality :
              // 1. We snap the highlighted arc in case it is the case - when hovering the mouse on it :
              ArcInstance arc = m_editor.m_executive.findHighlightedArc(logPt);
              if (arc != null)
                 return arc;

              // 2. We snap the selected arc in case it is the case - when hovering the mouse on it :
              arc = m_editor.m_executive.findSelectedArc(logPt);
              if (arc != null)
                 return arc;
          }

          // The XGD tile tag is converted to a device tile tag. A null list means only the
          // returned partial wire or node matters.
          int tileTag = m_editor.m_executive.m_coordHolder.getDeviceTileTag(FedUtils.getTileTag(xgdSel));
          Selectable partialWire = _processPartialWires(null, tileTag, logPt);
          if (partialWire != null)
              return partialWire;

          return sel;
   }

   /**
    * Delegates to the detailed view finder.
    */
   public void clearCache()
   // ----------------------
   {
       m_detailedViewFinder.clearCache();
   }

   public final void cleanup()
   // -------------------------
   {
       // Both fields become null, so any later call on this finder dereferences null.
       m_editor = null;
       m_detailedViewFinder.cleanup();
       m_detailedViewFinder = null;
   }
}
