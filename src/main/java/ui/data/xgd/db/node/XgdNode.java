package ui.data.xgd.db.node;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.calltable.XgdCallBar;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.db.node.view.XgdView;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.db.prim.text.XgdLabelGroup;
import ui.data.xgd.db.prim.text.XgdText;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdUtils;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.HIntArrayList;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;

public abstract class XgdNode extends XgdAbstractObj implements IXgdNodeAction, IXgdNode
{
  /**
   * Outer bounds as {x0, y0, x1, y1} in node-local coordinates; null until init runs and again
   * after cleanup, so every reader must check for null first.
   */
  public int[] m_boundsRect;

  /**
   * Loads this node from the stream in a fixed order: resource counter, then the node body, then
   * the trailing outer bounds. Changing the order desynchronises the stream.
   */
  public final void init(Xgd xgd, HDGD.XgdResourceCounter rc, InputStream xgdFis) {
    processResourceCounter(xgd, rc);
    // A layer reads its body up to the end-layer delimiter rather than its own type; every other
    // node stops at its own delimiter type. The outer bounds follow that body in the stream, so
    // they must be read after it.
    XgdLoadUtils.loadXgdNode(xgd, xgdFis, this,
      getDelimiterType() == HDGD.DELIMITER.TYPE.XGD_LAYER ? HDGD.DELIMITER.TYPE.XGD_END_LAYER : getDelimiterType());
    m_boundsRect = XgdLoadUtils.loadOuterBounds(xgdFis); // outer bounds
  } // end init

  public final int[] getBounds() { return m_boundsRect; }
  /**
   * Width and height are derived from corners, e.g. {10, 20, 110, 70} gives width 100 and height
   * 50. These throw if the bounds are still null.
   */
  public final int getWidth() { return m_boundsRect[2] - m_boundsRect[0]; }
  public final int getHeight() { return m_boundsRect[3] - m_boundsRect[1]; }
  /**
   * The xgd argument is ignored; this returns the same array as getBounds().
   */
  public final int[] getBounds(Xgd xgd) { return m_boundsRect; }

  private boolean _isMacro() { return getDelimiterType() == HDGD.DELIMITER.TYPE.XGD_MACRO; }
  private boolean _isLayer() { return getDelimiterType() == HDGD.DELIMITER.TYPE.XGD_LAYER; }
  private boolean _isTextLayer() {
    return getXgdType() == HXGD.TYPE.XGD_TEXT; // for layer
  }

  protected XgdView getDefaultView(Xgd xgd) { return null; }

  // Drawing is skipped under the below conditions :
  // CASE 1 : For a layer -- if hidden/test layer not at "SHOW" state
  // CASE 2 : if top level hidden
  // CASE 3 : if macroX/macroY is out of bounds of cell/macro
  @Override
  public final void draw(Xgd xgd, int macroX, int macroY) {
    // The current macro and layer on xgd are shared traversal state. They are set before anything
    // else so that the hidden check, graphics context and prims below see this node.
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer()) {
      xgd.m_currentLayer = (XgdLayer)this;
      // The graphics context depends on the current layer, so it is refreshed only after
      // m_currentLayer is switched to this layer.
      XgdUtils.processGraphicsContext(xgd);
    }

    boolean isHidden = _isHidden(xgd); // CASE 1
    if (XgdUtils.isHideDescendents(xgd, isHidden)) return; // CASE 2

    // CASE 3
    if (m_boundsRect != null && !_okToDraw(xgd, macroX, macroY)) return;

    // The prims of a hidden node are skipped, but its layers, macro calls and call tables below
    // are still visited.
    if (m_prims != null && !isHidden) {
      // For text layers, the first drawn prim gets isForce false and every later drawn prim gets
      // true.
      boolean isForce = false; // XgdLabelGroup parameter

      if (_isTextLayer()) {
        for (XgdAbstractPrim prim : m_prims) {
          if (xgd.m_ignorePrimsHS == null || _testDisplayFlag(xgd, prim.getTag())) {
            // A text or label draw that returns false stops drawing the rest of this layer's text
            // prims.
            if (prim instanceof XgdText) { if (!((XgdText)prim).draw(xgd, macroX, macroY, isForce)) break; }
            else {
              // Any non-text prim on a text layer is assumed to be a label group; anything else
              // throws ClassCastException here.
              XgdLabelGroup xgdLabelGroup = (XgdLabelGroup)prim; // only label will have this
              if (!xgdLabelGroup.draw(xgd, macroX, macroY, isForce)) break;
            }
            isForce = true; // only first attribute will have this
          } // end if
        } // end for
      }
      else {
        for (XgdAbstractPrim prim : m_prims) {
          if (xgd.m_ignorePrimsHS == null || _testDisplayFlag(xgd, prim.getTag()))
            prim.draw(xgd, this, macroX, macroY); // 'this' is the node using this prim
        } // end for
      } // end if
    } // end draw prims

    if (m_layers != null) {
      // Each child layer overwrites m_currentLayer while it draws, so the caller's layer is saved
      // and restored after the loop.
      XgdLayer currentLayer = xgd.m_currentLayer;
      for (XgdLayer layer : m_layers) {
        if (XgdUtils.canDrawLayer(xgd, layer)) layer.draw(xgd, macroX, macroY);
      } // end for
      xgd.m_currentLayer = currentLayer;
    } // end layers

    if (m_macroCalls != null) {
      for (XgdMacroCall macroCall : m_macroCalls) {
        // The tag is set before each call so nested objects drawn through the macro call see which
        // instance they belong to.
        xgd.setCurrentTag(macroCall.m_tag);
        macroCall.draw(xgd, macroX, macroY);
      } // end for
    } // end macroCalls

    // call tables
    if (m_callTables != null) {
      if (xgd.m_drawAbstract) {
        // Fresh lists are created for the call tables to fill while abstract drawing is on, and
        // are discarded afterwards. This means the collected sites live only for one node's call
        // tables.
        xgd.m_mgr.m_abstractSitesList = new ArrayList<>();
        xgd.m_mgr.m_abstractSiteColorsList = new ArrayList<>();
      }

      for (XgdCallTable callTable : m_callTables)
        callTable.draw(xgd, macroX, macroY);

      if (xgd.m_drawAbstract) {
        xgd.m_mgr.m_abstractSitesList.clear();
        xgd.m_mgr.m_abstractSitesList = null;

        xgd.m_mgr.m_abstractSiteColorsList.clear();
        xgd.m_mgr.m_abstractSiteColorsList = null;
      }
    } // end call tables
  } // end draw

  /**
   * Hit test at a point. It searches in a fixed priority order: call tables, child layers, macro
   * calls, tagged prims, then any prim. The first hit wins and leaves its state in xgd.
   */
  @Override
  public final boolean find(Xgd xgd, XgdAbstractObj caller, int macroX, int macroY) {
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer()) {
      if (((XgdLayer)this).isText()) return false;
      if (!((XgdLayer)this).isSelectable()) return false;
      xgd.m_currentLayer = (XgdLayer)this;
      // A test layer that is hidden cannot be selected, even though the generic layer checks above
      // passed.
      if (xgd.m_currentLayer.getXgdType() == HXGD.TYPE.XGD_TEST && xgd.m_currentLayer.isHidden(xgd)) return false; // ignore hidden test layer
    }

    if (m_boundsRect != null) {
      if (!_testBounds(xgd, macroX, macroY)) return false;
      // For bounds-only intersection, a hit on the outer bounds counts as found without looking at
      // children. This reads m_currentMacro, so a macro must be entered before any bounded node.
      if (xgd.m_currentMacro.m_intersectType == HDGD.XgdIntersectType.XGD_INTERSECT_WITH_BOUNDS_ONLY) return true;
    } // end if

    if (m_callTables != null) {
      for (XgdCallTable callTable : m_callTables) {
        if (callTable.find(xgd, this, macroX, macroY)) return true;
      }
    }

    if (m_layers != null) {
      XgdLayer currentLayer = xgd.m_currentLayer;
      // The prim-tag state is recorded before the search so that a change can be detected when a
      // nested prim gets selected.
      boolean hasPrimTag = xgd.m_xgdSelectable.hasPrimTag();
      for (XgdLayer layer : m_layers) {
        if (XgdUtils.canDrawLayer(xgd, layer)) {
          if (layer.find(xgd, this, macroX, macroY)) {
            // If a nested prim was selected on the layer that the selectable already names,
            // m_currentLayer goes back to the layer saved before the loop. Otherwise the deeper
            // layer found is kept.
            if (hasPrimTag != xgd.m_xgdSelectable.hasPrimTag()) {
              if (xgd.m_currentLayer.getId() == xgd.m_xgdSelectable.getLayerDefId() && currentLayer != null) // restore current layer
                xgd.m_currentLayer = currentLayer;
            }
            return true;
          }
          // A miss on this layer restores the saved layer before the next layer is tried.
          xgd.m_currentLayer = currentLayer;
        } // end check to draw this layer
      } // end layers for
    } // end layers

    if (m_macroCalls != null) {
      for (XgdMacroCall macroCall : m_macroCalls) {
        xgd.setCurrentTag(macroCall.m_tag);
        if (macroCall.find(xgd, this, macroX, macroY)) return true;
      }
    }

    // check for prim - tagged prims first
    if (_hasPrimsWithTag() && _findPrimWithTag(xgd, false, macroX, macroY)) {
      if (caller.getDelimiterType() == HDGD.DELIMITER.TYPE.XGD_LAYER)
        xgd.m_currentLayer = (XgdLayer)caller;
      else if (_isLayer()) xgd.m_currentLayer = (XgdLayer)this;
      return true;
    }

    boolean isFound = _findPrim(xgd, false, macroX, macroY);
    if (isFound) {
      // The lowest layer that holds the hit prim becomes current. If this node is not a layer, a
      // calling layer takes that role.
      if (_isLayer()) xgd.m_currentLayer = (XgdLayer)this; // maintain layer @ lowest level
      else if (caller.getDelimiterType() == HDGD.DELIMITER.TYPE.XGD_LAYER)
        xgd.m_currentLayer = (XgdLayer)caller;
    }
    return isFound;
  } // end find

  /**
   * Resolves the shape named by xsobj. Levels of xsobj.m_tags index the macro-call path, and each
   * recursion moves level forward until level + 1 equals the size of the list. An empty tag list
   * means a search by prim only.
   */
  @Override
  public final Shape getShape(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer()) {
      if (_isTextLayer()) return null;
      xgd.m_currentLayer = (XgdLayer)this;
    }

    HIntArrayList macroCallTags = xsobj.m_tags;

    if (macroCallTags.isEmpty()) {

      // send in the current macro - if this is a cell
      if (m_macroCalls != null && m_macroCalls[0].m_tag == -1) {
        XgdMacro macro = xgd.m_macros[m_macroCalls[0].m_macroId];
        Shape sh = macro.getShape(xgd, this, xsobj, m_macroCalls[0].getMacroX() + macroX, m_macroCalls[0].getMacroY() + macroY, level);
        if (sh != null) return sh;
      }

      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            if (layer.getShape(xgd, this, xsobj, macroX, macroY, level) != null) {
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return xsobj.m_shape;
            } // end if found
            // Even on a miss the layer just tried stays current. The last layer searched is left
            // behind for later callers.
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end layers for
      } // end layers

      if (_getPrimShape(xgd, macroX, macroY, xsobj) != null) return xsobj.m_shape;
      return null;
    } // end if

    else if (m_callTables != null) {
      // A precomputed lookup keyed by m_callTableKey narrows the search to those tables. If the
      // key is -1 or there is no lookup, every table on this node is scanned. A key with no valid
      // list ends the search with null.
      if (xsobj.m_callTableKey != -1 && xgd.m_callTableLookup != null) {
        List<XgdCallTable> callTables = xgd.m_callTableLookup.get(xsobj.m_callTableKey);
        if (!HCollectionUtils.isValid(callTables)) return null;
        for (XgdCallTable callTable : callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            // The placement x comes from the call bar and y from the pair's second value. Both are
            // added to the incoming offset.
            int y = p.getObj2();

            // The level advances only while more tags remain. At the last tag it stays put, so the
            // macro does its own final-level search at that same tag.
            return xgd.m_macros[macroId].getShape(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end if
      else { // search in all tables
        for (XgdCallTable callTable : m_callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].getShape(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end else
    } // end callTables

    // This is the last tag. The order is: prims of this macro if it is the named call, then the
    // nested macro call with that tag, then the layers.
    if (level + 1 == macroCallTags.size()) { // final level

      // CASE 1 - look for prim in this macro call
      if (xgd.compareMacroCalls(macroCallTags.get(level)) && _getPrimShape(xgd, macroX, macroY, xsobj) != null) return xsobj.m_shape;

      // CASE 2 - look for prim in the nested macro call
      if (m_macroCalls != null && !xgd.compareMacroCalls(macroCallTags.get(level))) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          Shape sh = macroCall.getShape(xgd, this, xsobj, macroX, macroY, level);
          if (sh != null) return sh;
        } // end if
      } // end if

      // CASE 3 - search the layers
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            if (layer.getShape(xgd, this, xsobj, macroX, macroY, level) != null) {
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return xsobj.m_shape;
            } // end if found
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end layers for
      } // end layers

      return null;
    } // end if
    else if (level < macroCallTags.size()) { // search for macro calls - may have for a table
      if (m_macroCalls != null) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          // A call tagged -1 consumes no tag, so the level stays the same. Any other call consumes
          // one.
          return macroCall.getShape(xgd, this, xsobj, macroX, macroY, (macroCall.m_tag == -1 ? level : level + 1));
        } // end if
      } // end if

      // some macro calls does not have call tags, have to find them from shapes
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            // Layers get the same level because a tagless macro call may be reached only through a
            // layer's contents.
            if (layer.getShape(xgd, this, xsobj, macroX, macroY, level) != null) { // not level + 1, we have to search in macro call or layer
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return xsobj.m_shape;
            } // end if found
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end layers for
      } // end layers
    } // end if

    return null;
  } // end getShape

  /**
   * Draws the shape named by xsobj. The tag walk is the same as in getShape, but a hit is reported
   * as true.
   */
  @Override
  public final boolean drawShape(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer()) {
      if (_isTextLayer()) return false;
      xgd.m_currentLayer = (XgdLayer)this;
    }

    HIntArrayList macroCallTags = xsobj.m_tags;

    if (macroCallTags.isEmpty()) {

      // send in the current macro - if this is a cell
      if (m_macroCalls != null && m_macroCalls[0].m_tag == -1) {
        XgdMacro macro = xgd.m_macros[m_macroCalls[0].m_macroId];
        // Unlike getShape, this returns the cell macro's result even when it is false, so layers
        // and prims of this node are not tried.
        return macro.drawShape(xgd, this, xsobj, m_macroCalls[0].getMacroX() + macroX, m_macroCalls[0].getMacroY() + macroY, level);
      } // end if

      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            if (layer.drawShape(xgd, this, xsobj, macroX, macroY, level)) {
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return true;
            }
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end if
      } // end if

      // With no tags, this node's prims are tried last.
      return _drawPrimShape(xgd, macroX, macroY, xsobj);
    }

    else if (m_callTables != null) {
      if (xsobj.m_callTableKey != -1 && xgd.m_callTableLookup != null) {
        List<XgdCallTable> callTables = xgd.m_callTableLookup.get(xsobj.m_callTableKey);
        if (!HCollectionUtils.isValid(callTables)) return false;
        for (XgdCallTable callTable : callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].drawShape(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end if
      else { // search in all tables
        for (XgdCallTable callTable : m_callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].drawShape(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end else
    }

    if (level + 1 == macroCallTags.size()) { // search found here

      // CASE 1 - look for prim in this macro call
      if (xgd.compareMacroCalls(macroCallTags.get(level)) && _drawPrimShape(xgd, macroX, macroY, xsobj)) return true;

      // CASE 2 - look for prim in the nested macro call
      if (m_macroCalls != null && !xgd.compareMacroCalls(macroCallTags.get(level))) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          // A matching nested call decides the result; layers are not searched after it, even on
          // false.
          return macroCall.drawShape(xgd, this, xsobj, macroX, macroY, level);
        } // end if
      } // end if

      // CASE 3 - search the layers
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            if (layer.drawShape(xgd, this, xsobj, macroX, macroY, level)) {
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return true;
            } // end if found
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end if
      } // end if

      return false;
    }
    else { // search for macro calls - may have for a table
      if (m_macroCalls != null) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          return macroCall.drawShape(xgd, this, xsobj, macroX, macroY, (macroCall.m_tag == -1 ? level : level + 1));
        } // end if
      } // end if

      // some macro calls does not have call tags, have to find them from shapes
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
            if (layer.drawShape(xgd, this, xsobj, macroX, macroY, level)) { // not level + 1, we have to search in macro call or layer
              xgd.m_currentLayer = layer; // enhanced to maintain layer as is
              return true;
            } // end if found
            xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end for
      } // end if
    } // end if

    return false;
  } // end drawShape

  /**
   * Finds the macro that owns the shape named by xsobj. Entering a macro records its offset in
   * m_currentMacroX/Y for the caller to read.
   */
  @Override
  public final XgdMacro getMacro(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
    if (_isMacro()) {
      xgd.m_currentMacro = (XgdMacro)this;
      xgd.m_currentMacroX = macroX;
      xgd.m_currentMacroY = macroY;
    }
    else if (_isLayer()) {
      if (_isTextLayer()) return null;
      xgd.m_currentLayer = (XgdLayer)this;
    }

    HIntArrayList macroCallTags = xsobj.m_tags;
    if (macroCallTags.isEmpty()) {

      // send in the current macro - if this is a cell
      if (m_macroCalls != null && m_macroCalls[0].m_tag == -1) {
        XgdMacro macro = xgd.m_macros[m_macroCalls[0].m_macroId];
        return macro.getMacro(xgd, this, xsobj, m_macroCalls[0].getMacroX() + macroX, m_macroCalls[0].getMacroY() + macroY, level);
      } // end if

      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.getMacro(xgd, this, xsobj, macroX, macroY, level) != null) {
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            // The answer is whichever macro was current when the hit happened deep in the layer,
            // not this node.
            return xgd.m_currentMacro;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } //end for
      } // end layers

      // This reports the current macro when a prim exists, without testing geometry at the point.
      return (_hasPrimShape(xgd, macroX, macroY, xsobj) ? xgd.m_currentMacro : null);
    }

    else if (m_callTables != null) {
      if (xsobj.m_callTableKey != -1 && xgd.m_callTableLookup != null) {
        List<XgdCallTable> callTables = xgd.m_callTableLookup.get(xsobj.m_callTableKey);
        if (!HCollectionUtils.isValid(callTables)) return null;
        for (XgdCallTable callTable : callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].getMacro(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end if
      else { // search in all tables
        for (XgdCallTable callTable : m_callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].getMacro(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end else
    }

    if (level + 1 == macroCallTags.size()) { // search found here

      // CASE 1 - look for prim in this macro call
      if (xgd.compareMacroCalls(macroCallTags.get(level)) && _hasPrimShape(xgd, macroX, macroY, xsobj)) return xgd.m_currentMacro;

      // CASE 2 - look for prim in the nested macro call
      if (m_macroCalls != null && !xgd.compareMacroCalls(macroCallTags.get(level))) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          return macroCall.getMacro(xgd, this, xsobj, macroX, macroY, level);
        } // end if
      } // end if

      // CASE 3 - search the layers
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.getMacro(xgd, this, xsobj, macroX, macroY, level) != null) {
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            return xgd.m_currentMacro;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } //end for
      } // end layers
    } // end if
    else { // search for macro calls - may have for a table
      if (m_macroCalls != null) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          return macroCall.getMacro(xgd, this, xsobj, macroX, macroY, (macroCall.m_tag == -1 ? level : level + 1));
        } // end if
      } // end if

      // some macro calls does not have call tags, have to find them from shapes
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.getMacro(xgd, this, xsobj, macroX, macroY, level) != null) { // not level + 1, we have to search in macro call or layer
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            return xgd.m_currentMacro;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end for
      } // end if
    } // end if
    return null;
  } // end getMacro

  /**
   * Tests whether the shape named by xsobj intersects, using the same tag walk as getShape.
   */
  @Override
  public final boolean intersects(Xgd xgd, XgdAbstractObj caller, XgdSearchableObj xsobj, int macroX, int macroY, int level) {
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer()) {
      if (_isTextLayer()) return false;
      xgd.m_currentLayer = (XgdLayer)this;
    }

    HIntArrayList macroCallTags = xsobj.m_tags;
    if (macroCallTags.isEmpty()) {

      // send in the current macro - if this is a cell
      if (m_macroCalls != null && m_macroCalls[0].m_tag == -1) {
        XgdMacro macro = xgd.m_macros[m_macroCalls[0].m_macroId];
        return macro.intersects(xgd, this, xsobj, m_macroCalls[0].getMacroX() + macroX, m_macroCalls[0].getMacroY() + macroY, level);
      } // end if

      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.intersects(xgd, this, xsobj, macroX, macroY, level)) {
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            return true;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } //end for
      } // end layers

      // With no tags, this node's own prims are the last thing checked.
      return isPrimIntersects(xgd, macroX, macroY, xsobj);
    } // end if tag size == 0

    else if (m_callTables != null) {
      if (xsobj.m_callTableKey != -1 && xgd.m_callTableLookup != null) {
        List<XgdCallTable> callTables = xgd.m_callTableLookup.get(xsobj.m_callTableKey);
        if (!HCollectionUtils.isValid(callTables)) return false;
        for (XgdCallTable callTable : callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].intersects(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end if
      else { // search in all tables
        for (XgdCallTable callTable : m_callTables) {
          Pair<XgdCallBar, Integer> p = callTable.findMacroInfo(macroCallTags.get(level));
          if (p != null) { // found
            xgd.setCurrentTag(macroCallTags.get(level));
            xgd.setToplevelTag(macroCallTags.get(level));
            int macroId = p.getObj1().getMacroId();
            int x = p.getObj1().getMacroX();
            int y = p.getObj2();

            return xgd.m_macros[macroId].intersects(xgd, this, xsobj, x + macroX, y + macroY, (level + 1 == macroCallTags.size() ? level : level + 1));
          } // end if
        } // end for
      } // end else
    }

    if (level + 1 == macroCallTags.size()) { // search found here

      // CASE 1 - look for prim in this macro call
      if (xgd.compareMacroCalls(macroCallTags.get(level)) && isPrimIntersects(xgd, macroX, macroY, xsobj)) return true;

      // CASE 2 - look for prim in the nested macro call
      if (m_macroCalls != null && !xgd.compareMacroCalls(macroCallTags.get(level))) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          return macroCall.intersects(xgd, this, xsobj, macroX, macroY, level);
        } // end if
      } // end if

      // CASE 3 - search the layers
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.intersects(xgd, this, xsobj, macroX, macroY, level)) {
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            return true;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } //end for
      } // end layers
    } // end if
    else { // search for macro calls - may have for a table
      if (m_macroCalls != null) {
        XgdMacroCall macroCall = findMacroCall(xgd, macroCallTags.get(level));
        if (macroCall != null) {
          xgd.setCurrentTag(macroCall.m_tag);
          return macroCall.intersects(xgd, this, xsobj, macroX, macroY, (macroCall.m_tag == -1 ? level : level + 1));
        } // end if
      } // end if

      // some macro calls does not have call tags, have to find them from shapes
      if (m_layers != null) {
        for (XgdLayer layer : m_layers) {
          if (layer.intersects(xgd, this, xsobj, macroX, macroY, level)) { // not level + 1, we have to search in macro call or layer
            xgd.m_currentLayer = layer; // enhanced to maintain layer as is
            return true;
          } // end if found
          xgd.m_currentLayer = layer; // restore current layer - in Dynamic State this may be useful
        } // end for
      } // end if
    } // end if
    return false;
  } // end intersects

  /**
   * Collects every object into the tree in this order: call tables, macro calls, then layers.
   */
  @Override
  public final void getAllObjects(Xgd xgd, XgdAbstractObj caller, HTreeNode<Triplet<Integer, Integer, Short>> node) {
    if (_isMacro())
      xgd.m_currentMacro = (XgdMacro)this;
    else if (_isLayer())
      xgd.m_currentLayer = (XgdLayer)this;

    if (m_callTables != null) {
      for (XgdCallTable callTable : m_callTables)
        callTable.getAllObjects(xgd, this, node);
    }
    if (m_macroCalls != null) {
      for (XgdMacroCall macroCall : m_macroCalls) {
        xgd.setCurrentTag(macroCall.m_tag);
        macroCall.getAllObjects(xgd, this, node);
      } //end for
    } // end if

    if (m_layers != null) {
      for (XgdLayer layer : m_layers) {
        // Layers receive the original caller rather than this node.
        layer.getAllObjects(xgd, caller, node);
        // The layer just processed stays current for the next one, and it remains current after
        // the loop.
        xgd.m_currentLayer = layer; // maintain the last layer for next layer to process
      } // end for
    }
  } // end getAllObjects

  /**
   * Returns the prim shape with the given tag. If the current macro aggregates, it returns the
   * union of all prims matching the aggregate type, and primTag and isClone are ignored. This
   * needs m_currentMacro to be set.
   */
  public Shape getPrimShape(Xgd xgd, int primTag, int macroX, int macroY, boolean isClone) {
    if (m_prims == null) return null;

    if (xgd.m_currentMacro.hasAggregate()) {
      HDGD.XgdAggregateType aggregateType = xgd.m_currentMacro.getAggregateType();
      if (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_NONE) return null;
      // Prims are appended unconnected, so each keeps its own outline inside the union.
      Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, m_prims.length);
      for (XgdAbstractPrim prim : m_prims) {
        if (_testAggregateType(aggregateType, prim.getTag()))
          path2D.append(prim.getShape(xgd, macroX, macroY, false), false);
      }
      return path2D;
    }
    XgdAbstractPrim prim = findPrim(primTag);
    if (prim != null) return prim.getShape(xgd, macroX, macroY, isClone);

    return null;
  }

  private Shape _getPrimShape(Xgd xgd, int macroX, int macroY, XgdSearchableObj xsobj) {
    if (m_prims == null) return null;

    int primTag = xsobj.getPrimTag();
    // Aggregation applies only when xsobj's type matches the current macro's type. Otherwise the
    // single prim named by the tag is used.
    if (xgd.m_currentMacro != null && xgd.m_currentMacro.hasAggregate() && xsobj.getXgdType() == xgd.m_currentMacro.getXgdType()) {
      HDGD.XgdAggregateType aggregateType = xgd.m_currentMacro.getAggregateType();
      if (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_NONE) return null;

      // return array of shapes and let the calling function to do the rest of the work
      int ii = 0;
      for (XgdAbstractPrim prim : m_prims) {
        if (_testAggregateType(aggregateType, prim.getTag())) {
          // The first matching prim becomes the main shape and the rest fill m_aggregateShapes
          // from index 0. With three matches, m_numAggregateShapes ends as 2. If xsobj.m_shape is
          // already set on entry, every match goes into the array instead.
          if (xsobj.m_shape == null) xsobj.m_shape = prim.getShape(xgd, macroX, macroY, true); // not for display
          else xsobj.m_aggregateShapes[ii++] = prim.getShape(xgd, macroX, macroY, true);
        } // end if
      } // end for

      xsobj.m_numAggregateShapes = ii;
      // The owning layer is recorded so the caller can style the shape. It is this node when this
      // node is a layer, otherwise the current layer.
      xsobj.m_layerForShape = _isLayer() ? ((XgdLayer)this) : xgd.m_currentLayer;
      return xsobj.m_shape; // return the main shape
    }

    XgdAbstractPrim prim = findPrim(primTag);
    if (prim != null) {
      xsobj.m_shape = prim.getShape(xgd, macroX, macroY, true); // no display on canvas
      xsobj.m_layerForShape = _isLayer() ? ((XgdLayer)this) : xgd.m_currentLayer;
      return xsobj.m_shape; // return the main shape
    }

    return null;
  }

  private boolean _drawPrimShape(Xgd xgd, int macroX, int macroY, XgdSearchableObj xsobj) {
    if (m_prims == null) return false;

    // Unlike _getPrimShape, this does not check m_currentMacro for null.
    if (xgd.m_currentMacro.hasAggregate() && xsobj.getXgdType() == xgd.m_currentMacro.getXgdType()) {
      HDGD.XgdAggregateType aggregateType = xgd.m_currentMacro.getAggregateType();
      if (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_NONE) return false;

      // draw every prim matching the aggregate type
      for (XgdAbstractPrim prim : m_prims) {
        if (_testAggregateType(aggregateType, prim.getTag()))
          prim.draw(xgd, this, macroX, macroY);
      } // end for

      // This reports true even if no prim matched the aggregate type.
      return true;
    }

    if (xgd.m_ignorePrimsHS == null || _testDisplayFlag(xgd, xsobj.getPrimTag())) {
      XgdAbstractPrim prim = findPrim(xsobj.getPrimTag());
      if (prim != null) {
        prim.draw(xgd, this, macroX, macroY);
        return true;
      }
    } else return true; // CASE: ignore this prim - return true so no further search

    return false;
  }

  /**
   * Only checks that a target exists. The coordinates are not used.
   */
  private boolean _hasPrimShape(Xgd xgd, int macroX, int macroY, XgdSearchableObj xsobj) {
    if (m_prims == null) return false;

    int primTag = xsobj.getPrimTag();
    if (xgd.m_currentMacro.hasAggregate() && xsobj.getXgdType() == xgd.m_currentMacro.getXgdType()) {
      HDGD.XgdAggregateType aggregateType = xgd.m_currentMacro.getAggregateType();
      if (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_NONE) return false;
      // Any aggregate type other than NONE counts as present, without checking the prims.
      return true;
    } // end if

    XgdAbstractPrim prim = findPrim(primTag);
    if (prim != null) return true;

    return false;
  }

  public final boolean isPrimIntersects(Xgd xgd, int macroX, int macroY, XgdSearchableObj xsobj) {
    if (m_prims == null) return false;

    int primTag = xsobj.getPrimTag();
    if (xgd.m_currentMacro.hasAggregate() && xsobj.getXgdType() == xgd.m_currentMacro.getXgdType()) {
      HDGD.XgdAggregateType aggregateType = xgd.m_currentMacro.getAggregateType();
      if (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_NONE) return false;
      for (XgdAbstractPrim prim : m_prims) {
        if (_testAggregateType(aggregateType, prim.getTag())) {
          if (prim.intersects(xgd, macroX, macroY))
            return true;
        } // end if
      } // end for
      return false;
    } // end if

    XgdAbstractPrim prim = findPrim(primTag);
    if (prim != null) return prim.intersects(xgd, macroX, macroY);

    return false;
  }

  private boolean _findPrim(Xgd xgd, boolean isReadOnly, int macroX, int macroY) {
    if (m_prims == null) return false;

    for (XgdAbstractPrim prim : m_prims) {
      if (prim.isText()) continue;

      if (prim.intersects(xgd, macroX, macroY)) {
        // Tag -1 marks an untagged prim. It counts as a hit but is never recorded in the
        // selectable.
        if (!isReadOnly && prim.getTag() != -1) {
          if (xgd.m_ignorePrimsHS == null || _testDisplayFlag(xgd, prim.getTag())) {
            // The layer id is narrowed to short to fit the selectable. This needs m_currentLayer
            // to be set.
            xgd.m_xgdSelectable.setPrim(prim, (short)xgd.m_currentLayer.getId());
          } else continue; // CASE: ignore this prim - keep searching
        }
        return true;
      } // end if
    } // end for
    return false;
  } // end _findPrim

  private boolean _findPrimWithTag(Xgd xgd, boolean isReadOnly, int macroX, int macroY) {
    if (m_prims == null) return false;

    for (XgdAbstractPrim prim : m_prims) {
      if (prim.isText() || !prim.hasType()) continue;

      if (prim.intersects(xgd, macroX, macroY)) {
        if (!isReadOnly && prim.getTag() != -1) {
          if (xgd.m_ignorePrimsHS == null || _testDisplayFlag(xgd, prim.getTag())) {
            xgd.m_xgdSelectable.setPrim(prim, (short)xgd.m_currentLayer.getId());
          } else continue; // CASE: ignore this prim - keep searching
        }
        return true;
      } // end if
    } // end for
    return false;
  } // end _findPrimWithTag

  private boolean _hasPrimsWithTag() {
    if (m_prims == null) return false;

    for (XgdAbstractPrim prim : m_prims) {
      if (prim.hasTag()) return true;
    } // end for
    return false;
  } // end _hasPrimsWithTag

  /**
   * This fills the shared m_mgr.m_rect first; okToDraw reads it, so the two calls cannot be
   * swapped.
   */
  private boolean _okToDraw(Xgd xgd, int macroX, int macroY) {
    _initBounds(xgd, macroX, macroY);
    return xgd.m_mgr.okToDraw();
  }

  private void _initBounds(Xgd xgd, int macroX, int macroY) {
    // Only x and y are offset by the macro position. The third and fourth values are passed as
    // given, so for {10, 20, 110, 70} at offset (5, 5) the call is setRect(15, 25, 110, 70).
    xgd.m_mgr.m_rect.setRect(
      m_boundsRect[0] + macroX, m_boundsRect[1] + macroY,
      m_boundsRect[2], m_boundsRect[3]);
  }

  /**
   * A node also counts as hidden while the layer being drawn is temporarily hidden.
   */
  private boolean _isHidden(Xgd xgd) { return isHidden(xgd) || (xgd.m_currentLayer != null && xgd.m_currentLayer.isHiddenTemporary()); }

  @Override
  public void cleanup(Xgd xgd) {
    m_boundsRect = null;
    super.cleanup(xgd);
  }

  /**
   * The shared rect is always filled first. Prims-only intersection then requires a prim's own
   * bounds to match; otherwise the whole-node rect decides.
   */
  private boolean _testBounds(Xgd xgd, int macroX, int macroY) {
    _initBounds(xgd, macroX, macroY);

    if (m_prims != null && xgd.m_currentMacro.m_intersectType == HDGD.XgdIntersectType.XGD_INTERSECT_WITH_PRIMS_ONLY) {
      for (XgdAbstractPrim prim : m_prims) {
        if (prim.testBounds(xgd, macroX, macroY)) return true;
      } // end for

      return false;
    }
    return xgd.m_mgr.doesFindRectIntersect();
  } // end _testBounds

  private boolean _testAggregateType(HDGD.XgdAggregateType aggregateType, int tag) {
    // ALL matches every prim, SANS_ID matches untagged prims (tag -1), and WITH_ID matches tagged
    // prims. NONE matches none of them.
    return (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_ALL
      || (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_SANS_ID && tag == -1)
      || (aggregateType == HDGD.XgdAggregateType.XGD_AGGREGATE_WITH_ID && tag != -1));
  } // end _testAggregateType

  private boolean _testDisplayFlag(Xgd xgd, int primTag) {
    // With no ignore set, or for an untagged prim, the prim is always shown. Otherwise it is shown
    // only if it is not in the ignore set.
    return xgd.m_ignorePrimsHS == null || primTag == -1 ? true : !xgd.isIgnorePrim(primTag);
  }

  /**
   * Returns the first child layer of the given type, or null when there are no layers or none
   * match.
   */
  public final XgdLayer findLayer(HXGD.TYPE type) {
    if (m_layers == null) return null;
    for (XgdLayer layer : m_layers) {
      if (layer.getXgdType() == type) return layer; // found the layer
    } // end for
    return null;
  } // end findLayer

  @Override
  public abstract int getId();

  @Override
  public abstract HXGD.TYPE getXgdType();

  public abstract boolean isHidden(Xgd xgd);
} // end XgdNode
