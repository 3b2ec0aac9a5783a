package ui.views.device.view.fed.painter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.Switchbox;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.connbox.Connbox;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.tile.Tile;
import ui.data.device.view.protobuf.HART;
import ui.data.netlist.Net;
import ui.data.physdb.NetProxy;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.time.HTimeUtils;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.graphics.FedExecutiveMultiPolylineUtils;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;

public class FedExtraInfoPainter {
	/*=========================================================================================================*
	 *                                               BEGIN: Constants
	 *=========================================================================================================*/
	private        static final String       HBM_STRING                               = "High Bandwidth Memory";
	
	/*=========================================================================================================*
	 *                                              END: Constants
	 *=========================================================================================================*/
	
	/*=========================================================================================================*
	 *                                               BEGIN: Instance Fields
	 *=========================================================================================================*/
	private        ArrayList<Rectangle>      m_clockRegionLabelRectanglesA            = new ArrayList<>(10);
	
	private FedEditor        m_editor;
	
	private Font             m_font_5;
	private Font             m_font_7;
	private Font             m_font_9;
	private Font             m_font_11;
	private Font             m_font_13;
	private Font             m_font_15;
	private Font             m_font_17;
	private Font             m_font_max;
	private Font             m_font_min;
	private Font             m_font_FF;
	private Font             m_font_LUT;
	
	private Graphics2D       m_g2D;
	
	private boolean          m_hasRoutingResources;
	private boolean          m_isFullView;
	private boolean          m_isQuasiFullView;
	private ArrayList<Integer>       m_tileTagsA;
	private Rectangle        m_viewableAndDamaged;
	private int              m_viewFactor;
	private float            m_viewLevel;
	private ArrayList<PlaceLoc>    m_visiblePlaceLocsA;
	private ArrayList<Site>        m_visibleSitesA;
	private boolean          m_isEnableFontMetricsFixDeviceView   = ParamMgr.isEnableFontFixDeviceView() || HSystem.isWindows() || HSystem.isUbuntu();
	private Collection<Tile> m_visibleTilesC;
	
	/*=========================================================================================================*
	 *                                            END: Instance Fields
	 *=========================================================================================================*/
	public FedExtraInfoPainter(FedPainter painter) {
		m_editor = painter.m_editor;
	}
	
	public void cleanup() {
		m_editor = null;
		
		if (null != m_tileTagsA) m_tileTagsA.clear();
		m_tileTagsA = null;
		
		if (null != m_visibleTilesC) m_visibleTilesC.clear();
		m_visibleTilesC = null;
		
		if (null != m_visibleSitesA) m_visibleSitesA.clear();
		m_visibleSitesA = null;
		
		if (null != m_visiblePlaceLocsA) m_visiblePlaceLocsA.clear();
		m_visiblePlaceLocsA = null;
		
		if (null != m_clockRegionLabelRectanglesA) m_clockRegionLabelRectanglesA.clear();
		m_clockRegionLabelRectanglesA = null;
		
		m_viewableAndDamaged = null;
		
		m_font_5        = null;
		m_font_7        = null;
		m_font_9        = null;
		m_font_11       = null;
		m_font_13       = null;
		m_font_15       = null;
		m_font_17       = null;
		m_font_min      = null;
		m_font_max      = null;
		m_font_FF       = null;
		m_font_LUT      = null;
	}
	
	protected void drawFeedthruWires(Graphics2D g2D) {
		_reset(g2D);
		
		// Ignore this layer when there are very large numbers of tiles in the device.
		if (m_editor.getNumGridTiles() > 1024*8) return;
		
		// Each call recomputes the visible tiles, so a later pass never draws with tiles left over
		// from an earlier one.
		m_visibleTilesC = m_editor.m_executive.findViewableAndDamagedTiles();
		// Cleared so that no pass reuses sites found for a previous viewport. Only
		// drawPostXgdPreDesign fills it again.
		m_visibleSitesA = null;
		
		if (!m_visibleTilesC.isEmpty()) {
			// Extract the tag values for all of the models visible tiles so that only long wires
			// passing through the damaged & viewable tiles are drawn.
			m_tileTagsA = FedUtils.getTileTags(m_visibleTilesC);
			
			// Now draw all of the long wires for these visible tiles.
			_drawAllFeedthruWires();
		}
	}
	
	protected void drawPostXgdPreDesign(Graphics2D g2D) {
		_reset(g2D);
		
		// Tile overlays only draw when tiles are drawable and the view level is above 1.5. Clock
		// regions, chips, HBM and extrema bounds below are drawn at every zoom.
		if ((m_editor.m_coordHolder.m_canDrawTiles) && (m_viewLevel > 1.5)) {
			m_visibleTilesC = m_editor.m_executive.findViewableAndDamagedTiles();
			m_visibleSitesA = null;
			
			// At 1000 or more visible tiles, the per-tile overlays are skipped entirely to keep
			// repaint time bounded.
			if (m_visibleTilesC.size() < 1000) {
				if (m_editor.m_coordHolder.m_canDrawIOPads) m_visibleSitesA = m_editor.m_coordHolder.findSites(m_visibleTilesC, m_viewableAndDamaged);
				
				// Order matters: IO bank overlay first, then pads, then labels, so text is painted
				// on top of the fills.
				_drawIOBankOverlay();
				_drawAllIOSites();
				_drawAllSitesInfo();
				_drawAllPlaceLocsInfo();
				_drawAllSwitchboxesInfo();
				_drawAllConnboxesInfo(); 
				
				// m_visibleTilesC must be non-empty here, because _drawNodesInfo and _drawNetsInfo
				// call iterator().next() on it.
				if (!m_visibleTilesC.isEmpty() && m_editor.m_coordHolder.canDrawWires() && !m_editor.m_coordHolder.m_isAbstractViewRouteData) {
					// Extract the tag values for all of the models visible tiles so that only long lines passing through
					// the damaged & viewable tiles are drawn.
					m_tileTagsA = FedUtils.getTileTags(m_visibleTilesC);
					
					_drawPartialWires();
					_drawUnusedArcs();
					_drawAllConnboxJumpers(); 
					_drawNodesInfo();
					_drawNetsInfo();
				}
				
				_drawTilesInfo();
				_drawPartitionPins();
			}
		}
		
		_drawAllClockRegions();
		_drawAllChipsInfo();
		_drawHBMSitesInfo();
		_drawViewExtremaBounds();
		
		// Dropped so the graphics context is not held between passes. _reset must run before any
		// draw method uses m_g2D again.
		m_g2D = null;
	}
	
	/**
	 * The list is the live field, cleared by every _reset and set to null by cleanup, so callers
	 * must not keep it across passes.
	 */
	public ArrayList<Rectangle> getClockRegionLabelRectangles() {
		return m_clockRegionLabelRectanglesA;
	}
	
	private void _drawAllChipsInfo() {
		if (!_getDeviceModel().hasVisibleChips()) return;
		
		// Return if tile & site layer, respectively.
		if (m_hasRoutingResources) {
			// With routing resources, the label is suppressed once tiles are drawable. Without
			// them, it is suppressed once sites are drawable.
			if (m_editor.m_coordHolder.m_canDrawTiles) return;
		} else if (m_editor.m_coordHolder.m_canDrawSites) {
			return;
		}
		
		m_editor.saveGraphicsContext(m_g2D);
		
		Triplet<Chip, Rectangle, XgdLayerDef>[] chipRects = m_editor.m_executive.getAllChipRectangles();
		
		for (Triplet<Chip, Rectangle, XgdLayerDef> chipRect : chipRects) {
			Chip     chip  = chipRect.getObj1();
			Rectangle rect = chipRect.getObj2();
			if (!m_editor.isViewableAndDamaged(rect)) continue;
			
			XgdLayerDef def = chipRect.getObj3();
			if (def.isHidden())                       continue;
			
			m_g2D.setColor(def.getFrameColor());
			
			String name = chip.getName();
			
			Font font  = (m_editor.m_coordHolder.m_is8orNewer ? m_font_11 : m_font_13);
			int yfudge = 0;
			// The label is placed this many pixels to the left of the chip's right edge, closer to
			// it in full view.
			int xfudge = (m_isFullView ? m_editor.getPixels(30) : m_editor.getPixels(40));
			
			if (!m_isFullView) {
				if (m_hasRoutingResources) {
					// Zoomed out far enough in the tile view for this label to be visible?
					yfudge = (m_viewLevel > 0.5 ? m_editor.getPixels(25) : 0);
				} else {
					// Zoomed out far enough in the site view for this label to be visible?
					yfudge = (m_viewLevel > 0.8 ? m_editor.getPixels(30) : 0);
				}
			}
			
			m_g2D.setFont(font);
			m_g2D.drawString(
					name,
					rect.x + rect.width  - xfudge,
					rect.y + font.getSize() + yfudge);
		} // end for (...all chip rectangles)
		
		m_editor.restoreGraphicsContext(m_g2D);
	}
	
	private void _drawAllClockRegions() {
		m_editor.saveGraphicsContext(m_g2D);
		
		int fudge  = m_editor.getPixels(3);
		int xFudge = fudge;
		int yFudge = fudge;
		
		// Are any chips visible?
		boolean hasChips = _getDeviceModel().hasVisibleChips();
		
		ClockRegionInfo cri = _getDeviceModel().getClockRegionInfo();
		// The number of clock region columns. It is used to tell whether a region is in the
		// rightmost column, which must not be shrunk.
		int rightColumn = cri.getColCount();
		
		Triplet<ClockRegion, Shape, XgdLayerDef>[] clockShapes = m_editor.m_executive.getAllClockRegionShapes();
		
		// Clock region labels are drawn rotated 90 degrees (anti-clockwise) when
		// the horizontal labels would overlap each other.
		boolean isDrawClockRegionInfoHorizontally = true;
		
		// The overlap test only runs in the quasi-full site-less view. Every other view always
		// draws labels horizontally.
		if (!m_hasRoutingResources && !m_editor.m_coordHolder.m_canDrawSites && m_isQuasiFullView) {
			ArrayList<Rectangle> rectsA = new ArrayList<>(clockShapes.length);
			
			for (Triplet<ClockRegion, Shape, XgdLayerDef> clockShape : clockShapes) {
				ClockRegion cr = clockShape.getObj1();
				Shape shape    = clockShape.getObj2();
				XgdLayerDef def = clockShape.getObj3();
				if (def.isHidden())                      continue;
				
				if (m_isEnableFontMetricsFixDeviceView) {
					rectsA.add(_getClockRegionInfoWithoutFontMetricsRectangle(shape, cr, FedLayerUtils.getClockRegionColumn(def)));
				} else {
					rectsA.add(_getClockRegionInfoRectangle(shape, cr, FedLayerUtils.getClockRegionColumn(def)));
				}
			} // end for (each clock shape)
			
			// An all-pairs O(n^2) check. One overlapping pair switches every label to vertical,
			// and the outer loop stops as soon as that happens.
			for (Rectangle rect : rectsA) {
				if (!isDrawClockRegionInfoHorizontally) break;
				
				for (Rectangle r : rectsA) {
					// equals() skips the rectangle itself. It also skips any identical rectangle,
					// so two duplicate label boxes never count as overlapping.
					if (r.equals(rect)) continue;
					
					if (r.intersects(rect)) {
						isDrawClockRegionInfoHorizontally = false;
						break;
					}
				}
			}
		}
		
		for (Triplet<ClockRegion, Shape, XgdLayerDef> clockShape : clockShapes) {
			ClockRegion cr = clockShape.getObj1();
			Shape shape    = clockShape.getObj2();
			if (!m_editor.isViewableAndDamaged(shape.getBounds())) continue;
			
			XgdLayerDef def = clockShape.getObj3();
			if (def.isHidden())                      continue;
			
			m_g2D.setColor(def.getFrameColor());
			
			// <<<=== BEGIN: Clock Region Rectangle or Shape Adjustment ===>>>
			// BELs drawn? Yes. Apply no frame shrinkage.
			// BELs drawn? No. Apply frame shrinkage.
			// Shrink the clock region frame when the top is at the same height as the bottom of the clock region above it.
			// Never shrink the clock region frame when the right edge corresponds to the right edge of its chip.
			if (!m_editor.m_coordHolder.m_canDrawBELs) {
				Rectangle rect    = null;
				Polygon polygon  = null;
				
				// A polygon is shrunk as a polygon only in the site view. Otherwise its bounding
				// box is drawn.
				if (!(shape instanceof Rectangle) && (shape instanceof Polygon) && (m_editor.m_coordHolder.m_canDrawSites)) {
					polygon = (Polygon) shape; // Necessary when the site layer is active.
				} else {
					rect = HGeometryUtils.getBoundsFast(shape);
				}
				
				int row           = FedLayerUtils.getClockRegionRow   (def);
				int column        = FedLayerUtils.getClockRegionColumn(def);
				boolean isAdjustHeight = true;
				boolean isAdjustWidth  = true;
				
				if (row > 0 && hasChips) {
					// Region names are built as "X<col>Y<row>". The one at row-1 is the region
					// directly below this one.
					ClockRegion adjacentCR = _getDeviceModel().findClockRegion("X" + column + "Y" + (row-1));
					if (null != adjacentCR) {
						Rectangle r1 = shape.getBounds();
						Shape adjacentShape = m_editor.m_executive.getClockRegionShape(adjacentCR);
						if (null != adjacentShape) {
							Rectangle r2  = adjacentShape.getBounds();
							// If the gap to the neighbouring region exceeds 100 units, the regions
							// do not abut, so the height is kept.
							if (r2.y-(r1.y+r1.height) > 100) { //Note: A small fudge value accounts for any gaps.
								isAdjustHeight = false;
							}
						}
					}
				}
				
				// Frame shrinkage applies only to 7 Series. Other families always draw the full
				// outline.
				if (!m_editor.m_coordHolder.m_is7Series) {
					isAdjustWidth  = false;
					isAdjustHeight = false;
				}
				
				boolean isBottom = ((row    == 0) ? true : false);
				boolean isRight  = ((column == (rightColumn-1)) ? true : false);
				
				if (null != rect) {
					// Shrinking by a few pixels keeps adjacent frames from drawing on top of each
					// other. The right column and bottom row stay full size because they have no
					// neighbour on that side.
					if (!isRight && isAdjustWidth)  rect.width  -= xFudge;
					if (!isBottom && isAdjustHeight) rect.height -= yFudge;
					_getXgdGraphicsMgr().drawRect(m_g2D, rect);
				} else if (null != polygon) {
					// Unlike the rectangle path, the polygon path shrinks the width even when
					// isAdjustWidth is false, provided the region is not on the right.
					polygon = HGeometryUtils.shrinkPolygon(polygon, (isRight   ? 0 : xFudge), ((isBottom || !isAdjustHeight) ? 0 : yFudge));
					_getXgdGraphicsMgr().draw(m_g2D, polygon);
				}
			} else {
				_getXgdGraphicsMgr().draw(m_g2D, shape);
			}
			// <<<=== END: Clock Region Rectangle or Shape Adjustment ===>>>
			
			if (!m_editor.m_coordHolder.m_canDrawBELDetails) {
				//Note: Keep code changes in sync with the other clock region label methods!
				if (m_isEnableFontMetricsFixDeviceView) {
					_drawClockRegionInfoWithoutFontMetrics(shape, cr, FedLayerUtils.getClockRegionColumn(def), isDrawClockRegionInfoHorizontally);
				} else {
					_drawClockRegionInfo(shape, cr, FedLayerUtils.getClockRegionColumn(def), isDrawClockRegionInfoHorizontally);
				}
			}
		} // end for (...all clock region rectangles)

		m_editor.restoreGraphicsContext(m_g2D);
	}
	
	private void _drawAllConnboxesInfo() {
		// Labels require routing resources, selectable connboxes, enough zoom and the user option
		// all at once.
		if ((!m_hasRoutingResources) ||
		    (!m_editor.m_coordHolder.m_canDrawAndSelectConnboxes) ||
		    (!FedLayerUtils.canDrawConnboxLabels(m_viewLevel)) ||
		    (!FedLayerUtils.isShowConnboxLabels())) {
			return;
		}
		
		Color prevColor = m_g2D.getColor();
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_CONNBOX_LABEL_LAYER_TYPE));
		
		FedCoordHolder holder  = (FedCoordHolder) m_editor.m_coordHolder;
		
		for (Tile tile : m_visibleTilesC) {
			if (!m_editor.m_routeApi.hasConnbox(tile)) continue;
			
			Connbox cb = tile.getConnbox(holder);
			if (null == cb)                      continue;
			
			Rectangle rect = m_editor.m_executive.getConnboxRectangle(cb);
			if (!m_editor.isViewableAndDamaged(rect)) continue;
			
			_drawConnboxInfo(cb, rect);
		}
		
		m_g2D.setColor(prevColor);
	}
	
	private void _drawAllConnboxJumpers() {
		if (!m_editor.m_coordHolder.m_canDrawAndSelectWires) return;
		
		List<HART.ConnboxJumper> cbjList = 
			m_editor.m_routeApi.getConnboxJumperListForTiles(m_tileTagsA, m_editor.m_coordHolder);
		
		if (HCollectionUtils.isEmpty(cbjList)) return;
		
		Color prevColor = m_g2D.getColor();
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_LOCAL_WIRE_LAYER_TYPE));
		
		for (HART.ConnboxJumper cbj : cbjList) {
			FedExecutiveMultiPolylineUtils.draw(_getXgd(), cbj.getMultiPline());
		}
		
		m_g2D.setColor(prevColor);
	}
	
	private void _drawAllFeedthruWires() {
		if ((!m_hasRoutingResources) || (!FedLayerUtils.isShowLongWires())) return;
		
		List<HART.FeedthruWire> fwList = m_editor.m_routeApi.getFeedthruWireListForTiles(m_tileTagsA, m_editor.m_coordHolder);
		
		if (HCollectionUtils.isEmpty(fwList)) return;
		
		Color prevColor = m_g2D.getColor();
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_LONG_WIRE_LAYER_TYPE));
		
		long start = HTimeUtils.now();
		for (HART.FeedthruWire fw : fwList) {
			FedExecutiveMultiPolylineUtils.draw(_getXgd(), fw.getMultiPline());
		}
		
		long elapsed = HTimeUtils.now()-start;
		// Only passes slower than 1000 ms are logged, so normal repaints stay silent.
		if (elapsed > 1000){ // 1 second
			HSystem.log("_drawAllFeedthruWires takes "+elapsed+" ms for "+fwList.size()+" lines from "+m_tileTagsA.size()+" tiles");
		}
		
		m_g2D.setColor(prevColor);
	}
	
	private void _drawAllIOSites() {
		if (!m_editor.m_coordHolder.m_canDrawIOPads) {
			_drawUnbondedIOSites();
			return;
		}
		
		_drawSpecialIOSites(
				FedLayerUtils.XGD_CLOCK_CAPABLE_IO_PAD_LAYER_TYPE,
				FedLayerUtils.XGD_CLOCK_CAPABLE_IO_PAD_LAYER_DEF,
				m_editor.m_executive.getAllClockCapableIOSiteShapes(),
				false);
		
		_drawSpecialIOSites(
				FedLayerUtils.XGD_GLOBAL_CLOCK_IO_PAD_LAYER_TYPE,
				FedLayerUtils.XGD_GLOBAL_CLOCK_IO_PAD_LAYER_DEF,
				m_editor.m_executive.getAllGlobalClockIOSiteShapes(),
				false);
		
		_drawUnbondedIOSites();
		
		if (m_editor.m_coordHolder.m_canDrawBELDetails) {
			_drawAllIOSitesInfo();
		}
	}
	
	private void _drawAllIOSitesInfo() {
		if (!FedLayerUtils.isShowIOPads())   return;
		if (!FedLayerUtils.isShowSiteLabels())    return;
		
		m_editor.saveGraphicsContext(m_g2D);
		
		Color labelColor = FedUtils.getLineColor(FedLayerUtils.XGD_IO_BEL_PIN_LABEL_LAYER_TYPE);
		Pair<Site, Shape>[] ioSites =  m_editor.m_executive.getAllIOSiteShapes();
		for (Pair<Site, Shape> p : ioSites) {
			if (!m_editor.isViewableAndDamaged(p.getObj2())) continue;
			_drawIOSiteInfo(p.getObj1(), labelColor);
		}
		
		m_editor.restoreGraphicsContext(m_g2D);
	}
	
	private void _drawAllPlaceLocsInfo() {
		// Only zoomed in when in tile or site views?
		if ((!m_editor.m_coordHolder.m_canDrawBELs) || (HCollectionUtils.isEmpty(m_visibleSitesA)) || (!FedLayerUtils.isShowBelLabels()) || (!FedLayerUtils.canDrawBELLabels(m_viewLevel))) return;
		
		// Color the BEL labels.
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_BEL_LABEL_LAYER_TYPE));
		
		// Find the place locations of all visible sites.
		m_visiblePlaceLocsA = m_editor.m_coordHolder.findPlaceLocs(m_visibleSitesA, m_viewableAndDamaged, false, m_hasRoutingResources);
		if (m_visiblePlaceLocsA.isEmpty()) return;
		// The per-kind fonts are cleared every pass. The first LUT or FF drawn then fixes the font
		// for all others of its kind in this pass.
		m_font_FF  = null; 
		m_font_LUT = null;
		
		for (PlaceLoc loc : m_visiblePlaceLocsA) {
			// IOB labels use the IO BEL color, and the shared color is restored so that later
			// locations keep the BEL label color.
			if (loc.isIOB()) {
				Color prevColor = m_g2D.getColor();
				
				m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_IO_BEL_LAYER_TYPE));
				_drawPlaceLocInfo(loc);
				
				m_g2D.setColor(prevColor);
			} else {
				_drawPlaceLocInfo(loc);
			}
		}
	}
	
	private void _drawAllSitesInfo() {
		// Only zoomed in enough that sites are actually visible?
		if (!m_editor.m_coordHolder.m_canDrawSites || HCollectionUtils.isEmpty(m_visibleSitesA)) return;
		
		// Drawing site backgrounds (other than IO sites).
		AlphaComposite composite = HColorUtils.createComposite(2);
		for (Site site : m_visibleSitesA) {
			if (site.isIOCategory(m_editor.getDevicePackage())) continue;
			
			_drawSiteBackground(site, composite);
		}
		
		// Drawing site labels.
		if (!FedLayerUtils.isShowSiteLabels()) return;
		// Too zoomed out for site labels to be legible?
		if (!FedLayerUtils.canDrawSiteLabels(m_viewLevel)) return;
		
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_SITE_LABEL_LAYER_TYPE));
		for (Site site : m_visibleSitesA) {
			if (site.isIOCategory(m_editor.getDevicePackage())) continue; // IO sites are drawn elsewhere.
			
			_drawSiteInfo(site);
		}
	}
	
	private void _drawAllSwitchboxesInfo() {
		if ((!m_hasRoutingResources) || (!FedLayerUtils.isShowSwitchboxes()) || (!FedLayerUtils.canDrawSwitchboxes(m_viewLevel))) return;
		
		// Switchbox shadows may still be drawn when labels are too small to show, so the label
		// decision is kept separate.
		boolean isShowSwitchboxLabels = (FedLayerUtils.isShowSwitchboxLabels() && FedLayerUtils.canDrawSwitchboxLabels(m_viewLevel));
		
		AlphaComposite composite = HColorUtils.createComposite(1);
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_SWITCHBOX_LABEL_LAYER_TYPE));
		
		FedCoordHolder holder = (FedCoordHolder) m_editor.m_coordHolder;
		for (Tile tile : m_visibleTilesC) {
			ArrayList<Switchbox> switchboxesA = tile.getAllSwitchboxes(holder, false);
			
			for (Switchbox switchbox : switchboxesA) {
				Rectangle rect = m_editor.m_executive.getSwitchboxRectangle(switchbox);
				if (null == rect)                    continue;
				if (!m_editor.isViewableAndDamaged(rect)) continue;
				
				// _drawShadowBackground repeats this check, so the outer test only spares a call.
				if (!_getXgdGraphicsMgr().isDarkBackground()) _drawShadowBackground(rect, composite);
				
				if (isShowSwitchboxLabels) {
					_drawSwitchboxInfo(switchbox, rect);
				}
			} // end for (all switchboxes in this current visible tile)
		} // end for (all visible tiles)
	}
	
	private void _drawClockRegionInfoUbuntuVersion22(Shape shape, ClockRegion cr, int column, boolean isHorizontal) {
		Rectangle rect    = shape.getBounds();
		if (!m_editor.isViewableAndDamaged(rect)) return;
		
		String name       = cr.getName();
		m_g2D.setFont(m_font_17);
		int yfudge        = m_editor.getPixels(2);
		int x             = rect.x;
		int y             = rect.y + rect.height - yfudge;
		m_g2D.drawString(name, x, y);
	}
	
	private void _drawClockRegionInfoWithoutFontMetrics(Shape shape, ClockRegion cr, int column, boolean isHorizontal) {
		// Beware that this method is nearly identical to _drawClockRegionInfo(...)!
		Rectangle rect    = shape.getBounds();
		if (!m_editor.isViewableAndDamaged(rect)) return;
		
		String name       = cr.getName();
		boolean is8orNewer = m_editor.m_coordHolder.m_is8orNewer;
		// Candidates run from largest to smallest font. The first one whose name fits both the
		// width and height of the region wins. If none fits, nothing is drawn.
		List<Font> crFontsList = new ArrayList<>(9);

		crFontsList.add(m_font_max);
		crFontsList.add(m_font_17);
		crFontsList.add(m_font_15);
		crFontsList.add(m_font_13);
		crFontsList.add(m_font_11);
		crFontsList.add(m_font_9);
		crFontsList.add(m_font_7);
		crFontsList.add(m_font_5);
		
		for (Font font : crFontsList) {
			m_g2D.setFont(font);
			// This path measures without FontMetrics. The body must be kept in step with
			// _drawClockRegionInfo, which differs only in how it measures.
			int stringWidth = Strings.getStringWidthWithoutFontMetrics(name, font);
			int stringHeight = Strings.getFontHeightWithoutFontMetrics(font);
			if ((stringWidth > rect.width) || (stringHeight > rect.height)) continue;
			
			int yfudge        = m_editor.getPixels(is8orNewer ? 2 : 5);
			// The offset is capped at 1/20 of the text height. For example, with 40 px text the
			// vertical offset is at most 2.
			if (yfudge > (stringHeight / 20)) yfudge = (stringHeight / 20);
			int xfudge      = m_editor.getPixels(m_isFullView ? (is8orNewer ? 1 : 5) : 10);
			if (xfudge > (stringWidth / 20))  xfudge = (stringWidth  / 20);
			
			// The offset is dropped when it would push the label outside the region.
			if (xfudge+stringWidth > rect.width    ) xfudge = 0;
			if (yfudge+stringHeight > rect.height  ) yfudge = 0;
			
			// Move the label of a left-edge clock region past its first I/O bank when they would overlap.
			if (!m_editor.isQuasiFullView() && (0 == cr.getLeftX())) {
				IOBank bank = cr.getFirstIOBank(_getDeviceInfo());
				if (null != bank) {
					Rectangle ioRect = m_editor.m_coordHolder.getRectangle(bank);
					if (null != ioRect) {
						// The third argument is a width, yet it is given as an absolute right
						// edge.
						Rectangle r = new Rectangle(rect.x, ioRect.y, (rect.x + stringWidth + xfudge), ioRect.height);
						if (r.intersects(ioRect)) {
							int shift = ioRect.x + ioRect.width + xfudge;
							int crRight = rect.x + rect.width;
							if (shift < crRight) { // CR label fits with an x offset from the IO bank's right edge
								int ioRight = ioRect.x+ioRect.width;
								// The check compares against rect.width, not the region's right
								// edge.
								if ((ioRight+stringWidth) <= rect.width) {
									rect.x = ioRect.x+ioRect.width;
									xfudge = 0;
								}
								// otherwise the CR label starts from the CR's left edge
							}
						}
					}
				}
			}
			
			// Tile view or zoomed in enough in site view?
			if (m_editor.m_coordHolder.m_canDrawTiles || (m_viewLevel >= 0.8)) {
				m_g2D.setFont(font.deriveFont(Font.BOLD)); // Make clock region labels in site and tile views bold
			}
			
			int y = rect.y + rect.height - yfudge;
			if (isHorizontal) {
				int x = rect.x + xfudge;
				m_g2D.drawString(name, x, y);
				
				// Remember where clock region labels were drawn for later filtering.
				Rectangle labelRect = Strings.getStringBoundsWithoutFontMetrics(name, m_g2D.getFont());
				labelRect.setLocation(x, y);
				// Only horizontal labels are recorded, so vertical labels are never part of the
				// later filtering.
				m_clockRegionLabelRectanglesA.add(labelRect);
			} else {
				// Vertical labels are placed about 40% across the region. For example, a width of
				// 250 gives an offset of 100 plus 3 pixels.
				int x  = rect.x + m_editor.getPixels(3) + (int) (rect.width/2.5);
				m_g2D.setFont(m_g2D.getFont().deriveFont(HGraphicsUtils.ms_verticalAntiQuarter));
				m_g2D.drawString(name, x, y);
			}
			break;
		} // end for (font sizes)
	}
	
	private void _drawClockRegionInfo(Shape shape, ClockRegion cr, int column, boolean isHorizontal) {
		Rectangle rect    = shape.getBounds();
		if (!m_editor.isViewableAndDamaged(rect)) return;
		
		String name       = cr.getName();
		boolean is8orNewer = m_editor.m_coordHolder.m_is8orNewer;
		List<Font> crFontsList = new ArrayList<>(9);

		crFontsList.add(m_font_max);
		crFontsList.add(m_font_17);
		
		crFontsList.add(m_font_15);
		crFontsList.add(m_font_13);
		crFontsList.add(m_font_11);
		crFontsList.add(m_font_9);
		crFontsList.add(m_font_7);
		crFontsList.add(m_font_5);
		
		for (Font font : crFontsList) {
			m_g2D.setFont(font);
			// This path measures with the current Graphics2D font metrics. It must stay in step
			// with _drawClockRegionInfoWithoutFontMetrics.
			int stringWidth = Strings.getStringWidth(name, m_g2D);
			int stringHeight = Strings.getStringHeight(name, m_g2D);
			if ((stringWidth > rect.width) || (stringHeight > rect.height)) continue;
			
			int yfudge        = m_editor.getPixels(is8orNewer ? 2 : 5);
			if (yfudge > (stringHeight / 20)) yfudge = (stringHeight / 20);
			int xfudge      = m_editor.getPixels(m_isFullView ? (is8orNewer ? 1 : 5) : 10);
			if (xfudge > (stringWidth / 20))  xfudge = (stringWidth  / 20);
			
			if (xfudge+stringWidth > rect.width    ) xfudge = 0;
			if (yfudge+stringHeight > rect.height  ) yfudge = 0;
			
			// Move the label of a left-edge clock region past its first I/O bank when they would overlap.
			if (!m_editor.isQuasiFullView() && (0 == cr.getLeftX())) {
				IOBank bank = cr.getFirstIOBank(_getDeviceInfo());
				if (null != bank) {
					Rectangle ioRect = m_editor.m_coordHolder.getRectangle(bank);
					if (null != ioRect) {
						Rectangle r = new Rectangle(rect.x, ioRect.y, (rect.x + stringWidth + xfudge), ioRect.height);
						if (r.intersects(ioRect)) {
							int shift = ioRect.x + ioRect.width + xfudge;
							int crRight = rect.x + rect.width;
							if (shift < crRight) { // CR label fits with an x offset from the IO bank's right edge
								int ioRight = ioRect.x+ioRect.width;
								if ((ioRight+stringWidth) <= rect.width) {
									rect.x = ioRect.x+ioRect.width;
									xfudge = 0;
								}
								// otherwise the CR label starts from the CR's left edge
							}
						}
					}
				}
			}
			
			// Tile view or zoomed in enough in site view?
			if (m_editor.m_coordHolder.m_canDrawTiles || (m_viewLevel >= 0.8)) {
				m_g2D.setFont(font.deriveFont(Font.BOLD)); // Make clock region labels in site and tile views bold
			}
			
			int y = rect.y + rect.height - yfudge;
			if (isHorizontal) {
				int x = rect.x + xfudge;
				m_g2D.drawString(name, x, y);
				
				// Remember where clock region labels were drawn for later filtering.
				Rectangle labelRect = Strings.getStringBounds(name, m_g2D.getFont(), m_g2D);
				labelRect.setLocation(x, y);
				m_clockRegionLabelRectanglesA.add(labelRect);
			} else {
				int x  = rect.x + m_editor.getPixels(3) + (int) (rect.width/2.5);
				
				m_g2D.setFont(m_g2D.getFont().deriveFont(HGraphicsUtils.ms_verticalAntiQuarter));
				m_g2D.drawString(name, x, y);
			}
			break;
		} // end for (font sizes)
	}
	
	private void _drawConnboxInfo(Connbox connbox, Rectangle rect) {
		String name = connbox.getName();
		HFontMgr.Alignment     align = HFontMgr.Alignment.LEADING;
		
		Rectangle tr = new Rectangle(rect); // text rectangle
		// The text box is 1/5 of the connbox height, capped at the editor's maximum text size.
		tr.height    = Math.min(tr.height/5, m_editor.getMaxViewableTextSize());
		HFontInfo.Direction     dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge                  = ((m_viewLevel > 4.2) ? m_editor.getPixels(10) : m_editor.getPixels(5));
		int xfudge                  = ((m_viewLevel > 5.5) ? m_editor.getPixels(20) : m_editor.getPixels(4));
		
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, name, dir, align);
		
		// Above 13pt, the 13pt font is used only while further zoom-in is possible.
		if ((m_editor.getFontSize(info.m_font) > 13) && m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_13);
		} else {
			m_g2D.setFont(info.m_font);
		}
		
		m_editor.drawString(m_g2D, name, (rect.x + xfudge), (rect.y + rect.height - yfudge));
	}
	
	private void _drawHBMSitesInfo() {
		// Is at least one HBM site visible.
		List<Rectangle> hbmSiteRectsList = m_editor.m_executive.getAllHBMSitesRectangles();
		if (!HCollectionUtils.isValid(hbmSiteRectsList)) return;
		if (!_hbmIntersects(hbmSiteRectsList))           return;
		
		Color prevColor = m_g2D.getColor();
		Font  prevFont  = m_g2D.getFont();
		
		Color hbmSiteColor = Color.YELLOW;
		Color inactiveSiteColor = Color.LIGHT_GRAY;
		m_g2D.setColor(hbmSiteColor);
		
		int gridSize = m_editor.m_executive.getHBMGridDimension();
		int minWidth = 0;
		int minHeight = 0;
		int hbmIndex = 0;
		
		for (Rectangle hbmSiteRect : hbmSiteRectsList) {
			// Number of grid cells across and down the HBM site.
	        int cols = hbmSiteRect.width / gridSize;
	        int rows = hbmSiteRect.height / gridSize;
			
	        _getXgdGraphicsMgr().drawRect(m_g2D, hbmSiteRect);
	        // The index follows list order, so the list order must match the route API's HBM block
	        // numbering.
	        boolean isActive = m_editor.m_routeApi.isActiveHBMBlock(hbmIndex);
	        _getXgdGraphicsMgr().drawCrossHatchBackground(m_g2D, hbmSiteRect, (isActive ? hbmSiteColor : inactiveSiteColor), 5, rows, cols);
	        
	        // Zero stands for "not set yet". This works because a site with zero size never lowers
	        // the minimum after the first site.
	        if (minWidth == 0) {
				minWidth = hbmSiteRect.width;
	        } else if (hbmSiteRect.width < minWidth) {
				minWidth = hbmSiteRect.width;
			}
			
			if (minHeight == 0) {
				minHeight = hbmSiteRect.height;
			} else if (hbmSiteRect.height < minHeight) {
				minHeight = hbmSiteRect.height;
			}
			
			hbmIndex++;
		} // end for (each HBM site)
		
		float fontSizeRatio = 0.60f;
		
		// Steps down from 60% to 20% of the smallest HBM height until the text fits within 95% of
		// the smallest width. If nothing fits, the ratio finishes just below 0.2. The float loop
		// counter also accumulates rounding error.
		for (; fontSizeRatio >= 0.2f; fontSizeRatio -= 0.05) {
			int fontSize = (int) (minHeight*fontSizeRatio);
			m_g2D.setFont(new Font("TimesRoman", Font.BOLD, fontSize));
			
			FontMetrics fm = m_g2D.getFontMetrics();
			int textWidth = fm.stringWidth(HBM_STRING);
			if (textWidth <= (int)(minWidth * 0.95)) break;
		}
		
		for (Rectangle hbmSiteRect : hbmSiteRectsList) {
			int fontSize = (int) (hbmSiteRect.height*fontSizeRatio);
			
			// Outside quasi-full view a fixed font is used at 5 times the maximum XGD font size,
			// so the fitted ratio applies only in quasi-full view.
			if (!m_editor.isQuasiFullView()) {
				m_g2D.setFont(new Font("TimesRoman", Font.BOLD, _getXgdGraphicsMgr().m_font_max.getSize()*5));
			} else {
				m_g2D.setFont(new Font("TimesRoman", Font.BOLD, fontSize));
			}
			
			FontMetrics fm = m_g2D.getFontMetrics();
			int hbmTextWidth = fm.stringWidth(HBM_STRING);
	        int tx = hbmSiteRect.x + ((hbmSiteRect.width - hbmTextWidth)/2);
	        
	        Rectangle bd = HGeometryUtils.getTextBounds(m_g2D, HBM_STRING, hbmSiteRect.x, hbmSiteRect.y, 0, 0);
	        int ty = hbmSiteRect.y + bd.height;
	        m_g2D.drawString(HBM_STRING, tx, ty);
		}
		
		m_g2D.setColor(prevColor);
		m_g2D.setFont (prevFont);
	}
	
	private void _drawIOBankOverlay() {
		if (!FedLayerUtils.canDrawIOBankOverlay()) return;
		
		m_editor.saveGraphicsContext(m_g2D);
		
		// For preserving the previous Paint and AffineTransform.
		Paint prevPaint = m_g2D.getPaint();
		AffineTransform prevTx = m_g2D.getTransform();
		m_g2D.setStroke(HGraphicsUtils.createStroke(3));
		
		AffineTransform canvasTx = m_g2D.getTransform();
		
		AffineTransform at = new AffineTransform();
		
		// The horizontal scale is equal to the scaling factor when the affine transformation is
		// rotation-free, which is guaranteed for any instances of this GUI class.
		at.translate(canvasTx.getScaleX(), canvasTx.getScaleY());
		m_g2D.setTransform(at);
		
		Pair<IOBank, Shape>[] overlayShapes = m_editor.m_executive.getAllOverlayBankShapes();
		for (Pair<IOBank, Shape> bankP : overlayShapes) {
			IOBank bank = bankP.getObj1();
			
			// Only the three listed bank types get an overlay. All other types are skipped.
			switch (bank.getBankType()) {
			case HIGH_PERFORMANCE:
				if (!FedLayerUtils.canDrawIOBankHighPerformanceOverlay()) continue;
				m_g2D.setPaint(FedConstant.IO_BANK_HIGH_PERFORMANCE_PAINT);
				break;
			case HIGH_RANGE:
				if (!FedLayerUtils.canDrawIOBankHighRangeOverlay()) continue;
				m_g2D.setPaint(FedConstant.IO_BANK_HIGH_RANGE_PAINT);
				break;
			case NO_USER_IO:
				if (!FedLayerUtils.canDrawIOBankDedicatedOverlay()) continue;
				m_g2D.setPaint(FedConstant.IO_BANK_DEDICATED_PAINT);
				break;
			default:
				continue;
			}
			
			Shape shape = bankP.getObj2();
			if (!m_editor.isViewableAndDamaged(shape)) continue;
			
			Path2D bankPath = new Path2D.Double(shape, canvasTx);
			_getXgdGraphicsMgr().fill(m_g2D, bankPath);
			
			// Outline the bank shapes unless in a high-level view.
			if (!m_isQuasiFullView) {
				// Beware that I/O bank shapes receive their outlines even when not in the site view.
				if (!m_editor.m_coordHolder.m_canDrawSites) m_g2D.setStroke(HGraphicsUtils.createStroke(1));
				m_g2D.setPaint(Color.GRAY);
				_getXgdGraphicsMgr().draw(m_g2D, bankPath);
			}
		}
		
		m_editor.restoreGraphicsContext(m_g2D, prevPaint, prevTx);
	}
	
	private void _drawIOSiteInfo(Site ioSite, Color labelColor) {
		Rectangle rect = m_editor.m_executive.getSiteRectangle(ioSite);
		if (!m_editor.isViewableAndDamaged(rect)) return;
		
		// Skip sysmon sites unless zoomed in far enough.
		if ((m_viewLevel < 4.25) && ioSite.isSysmon()) return;
		
		String iobName  = ioSite.getName(_getDeviceInfo());
		PackagePin pin  = ioSite.getPackagePin(m_editor.m_floorplan);
		SiteType siteType = m_editor.m_executive.getSiteType(ioSite);
		String taxonomy = siteType.getName();
		String iobAlias = "";
		
		if (pin != null) {
			// Clock-capable pads hidden by the user also lose their labels.
			if (pin.isClockCapable() && !FedUtils.isShow(FedLayerUtils.XGD_CLOCK_CAPABLE_IO_PAD_LAYER_TYPE)) return;
			
			iobAlias = pin.getIOBAlias();
			if (Strings.isValid(iobAlias)) {
				// The alias is trimmed to begin after the first "_" of "_X". For example, "A_X1Y2"
				// becomes "X1Y2". An index of 0 is not trimmed.
				if (iobAlias.indexOf("_X") > 0)
					iobAlias = iobAlias.substring(iobAlias.indexOf("_X") + 1);
				iobAlias = taxonomy + " (" + iobAlias + ")";
			}
		} else {
			if (Strings.isValid(iobName) && iobName.indexOf("_X") > 0) {
				iobAlias = iobName.substring(iobName.indexOf("_X") + 1);
				iobAlias = taxonomy + " (" + iobAlias + ")";
				iobName = "Unbonded";
			} else {
				iobAlias = taxonomy + " (" + iobName + ")";
				iobName = "Unbonded";
			}
		}
		
		HFontMgr.Alignment   align = HFontMgr.Alignment.LEADING;
		
		Rectangle tr = new Rectangle(rect);
		tr.width /= 2;
		tr.height /= 3;
		tr.height = Math.min(tr.height, m_editor.getMaxViewableTextSize());
		HFontInfo.Direction dir = HFontInfo.Direction.HORIZONTAL;
		int nudge = m_editor.getPixels(4); // x pixels
		tr.width += nudge;
		tr.x     += nudge;
		
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, iobName, dir, align);
		
		// Without a font, none of the labels will appear.
		if (null == info.m_font) return;
		
		// "Unbonded" is the marker set above for sites without a package pin, and it is drawn in
		// italics.
		if (iobName.equals("Unbonded")) {
			m_g2D.setFont(info.m_font.deriveFont(Font.ITALIC));
		} else {
			m_g2D.setFont(info.m_font);
		}
		
		m_g2D.setColor(Color.LIGHT_GRAY);
		// The name is drawn 20 units to the lower right of the fitted position.
		m_editor.drawString(m_g2D, iobName, (info.m_x+20), (info.m_y+20));
		
		int fntHeight = m_g2D.getFontMetrics(info.m_font).getHeight();
		
		align = HFontMgr.Alignment.LEADING;
		int maxHeight = rect.height/5;
		maxHeight = Math.min(maxHeight, m_editor.getMaxViewableTextSize());
		// The alias box is capped at 1/5 of the site, at the maximum text size, and at the name's
		// line height.
		maxHeight = Math.min(maxHeight, fntHeight);
		dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge                  = m_editor.getPixels(5);
		int xfudge                  = m_editor.getPixels(2);
		Rectangle aliasRect;
		if (rect.height > maxHeight)
			aliasRect = new Rectangle(rect.x + xfudge,rect.y+rect.height-maxHeight-yfudge,rect.width,maxHeight);
		else
			aliasRect = new Rectangle(rect.x + xfudge,rect.y,rect.width,maxHeight);
		info = m_editor.m_autoFontMgr.getFont(m_g2D, aliasRect, iobAlias, dir, align);
		
		// Without a font, none of the labels will appear.
		if (null == info.m_font) return;
		
		m_g2D.setFont(info.m_font);
		m_g2D.setColor(labelColor); //Note: Should match IO_BEL_PIN_LABEL_LAYER_TYPE!
		Rectangle2D bounds = m_g2D.getFontMetrics(info.m_font).getStringBounds(iobAlias, null);
		m_editor.drawString(m_g2D, iobAlias, info.m_x+(int)((rect.width-bounds.getWidth())/2), (rect.y+rect.height-yfudge));
	}
	
	private void _drawNetInfo(WireInstance wireInstance, int x1, int x2, int y1, int y2,
	                          int minX, int maxX, int minY, int maxY) {
		if (!wireInstance.hasNet(m_editor.m_routeApi)) return;
		
		NetProxy np = wireInstance.getFirstNet(m_editor.m_routeApi);
		if (null == np) return;
		
		Net net  = np.getNet();
		if (null == net) return;
		
		String name = net.getHierName(m_editor.getNetlist());
		if (!Strings.isValid(name)) return;
		
		int stringWidth = Strings.getStringWidth(name, m_g2D.getFontMetrics());
		int x;
		int y;
		// Horizontal wires get centred labels. Vertical ones are centred on y because the text
		// runs upward.
		if (x1 != x2) {
			x = (x1+x2)/2 - stringWidth/2 + m_editor.getPixels(5);
			y = (y1 + m_editor.getPixels(1));
		} else {
			y = (y1+y2)/2 + stringWidth/2;
			x = x1;
		}
		
		Color prevColor = m_g2D.getColor();
		
		if (m_editor.m_routeApi.isFullyRoutedNet(net)) {
			// The check comes after the net lookup, so a hidden category returns before any color
			// is set.
			if (!FedUtils.isShowFullyRoutedNets()) return;
			
			m_g2D.setColor(FedUtils.getFullyRoutedNetColor());
		} else {
			if (!FedUtils.isShowPartiallyRoutedNets()) return;
			
			m_g2D.setColor(FedUtils.getPartiallyRoutedNetColor());
		}
		
		// Offset of the label from the wire, depending on the zoom level.
		int fudge;
		if (m_editor.m_coordHolder.m_is8orNewer) {
			if      (m_viewLevel > 6.5) fudge = 5;
			else if (m_viewLevel > 6.0) fudge = 12;
			else if (m_viewLevel > 5.6) fudge = 20;
			else if (m_viewLevel > 5.2) fudge = 28;
			else                        fudge = 30;
		} else { // ultrascale or older
			if      (m_viewLevel > 6.5) fudge = 4;
			else if (m_viewLevel > 6.0) fudge = 6;
			else if (m_viewLevel > 5.6) fudge = 8;
			else if (m_viewLevel > 5.2) fudge = 14;
			else                        fudge = 20;
		}
		
		if (x1 == x2) { // Vertical orientation
			m_editor.drawString(m_g2D, name, (x+fudge), y);
		} else {
			m_editor.drawString(m_g2D, name, x, (y+fudge));
		}
		
		m_g2D.setColor(prevColor);
	}
	
	private void _drawNetsInfo() {
		// Too zoomed out for net name labels to be shown?
		if ((m_editor.m_coordHolder.m_onePixelDouble > 3) || (m_viewLevel < 5.0)) return;
		
		// Neither fully routed, nor partially routed nets are being shown?
		if (!m_editor.m_coordHolder.m_isShowFullyRoutedNets && !m_editor.m_coordHolder.m_isShowPartiallyRoutedNets) return;
		
		Rectangle viewableArea = m_editor.getViewableArea();
		
		ArrayList<WireInstance> wireInstancesA =
				m_editor.m_coordHolder.findWires(m_visibleTilesC.iterator().next(), viewableArea);
		
		if (wireInstancesA.isEmpty()) return;
		
		if (m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_15);
		} else {
			m_g2D.setFont(m_font_17);
		}
		
		Font prevFont = m_g2D.getFont();
		
		for (WireInstance wireInstance : wireInstancesA) {
			String name = wireInstance.getNodeHierarchicalName();
			if (name == null) continue;
			
			int stringWidth = Strings.getStringWidth(name, m_g2D.getFontMetrics());
			ArrayList<Line2D> wireLinesA = m_editor.m_executive.getAllWireLines(wireInstance);
			
			if (null == wireLinesA) continue;
			
			int minX = (int) viewableArea.getX();
			int maxX = (int) viewableArea.getX() + viewableArea.width;
			int minY = (int) viewableArea.getY();
			int maxY = (int) (viewableArea.getY() + viewableArea.height);
			
			for (Line2D wireLine : wireLinesA) {
				if (wireLine.getY1() != wireLine.getY2()) { // Vertical orientation
					// Order the end points.
					int y1 = (int) Math.min(wireLine.getY1(), wireLine.getY2());
					int y2 = (int) Math.max(wireLine.getY1(), wireLine.getY2());
					
					// Clipping the wire lines.
					y1 = Math.max(minY, y1);
					y1 = Math.min(maxY, y1);
					y2 = Math.max(minY, y2);
					y2 = Math.min(maxY, y2);
					
					// The wire lies entirely outside the view once it is clipped.
					if (y1 == y2) continue;
					
					// Make the wire line shorter by two onePixelDouble on each end so
					// the terminals are drawn.
					y1 = (int) (y1 + m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					y2 = (int) (y2 - m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					
					// Is there enough room to draw the net name?
					int y = (y1 + y2)/2 + stringWidth/2;
					// Vertical text occupies [y - width, y]. It must lie within the trimmed span.
					if ((y > y2) || ((y - stringWidth) < y1)) continue;
					
					// Set the font so that the text is drawn bottom-to-top.
					m_g2D.setFont(m_g2D.getFont().deriveFont(HGraphicsUtils.ms_verticalAntiQuarter));
					
					int x = (int) wireLine.getX1() - m_editor.getPixels(1);
					
					_drawNetInfo(wireInstance, x, x, y1, y2, minX, maxX, minY, maxY);
					
					m_g2D.setFont(prevFont);
				} else { // Horizontal orientation
					// Order the end points.
					int x1 = (int) Math.min(wireLine.getX1(), wireLine.getX2());
					int x2 = (int) Math.max(wireLine.getX1(), wireLine.getX2());
					
					// Clipping the wire lines.
					x1 = Math.max(minX, x1);
					x1 = Math.min(maxX, x1);
					x2 = Math.max(minX, x2);
					x2 = Math.min(maxX, x2);
					
					if (x1 == x2) continue;
					
					// Make the wire line shorter by two onePixelDouble on each end so
					// the terminals are drawn.
					x1 = (int) (x1 + m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					x2 = (int) (x2 - m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					
					// Is there enough room to draw the net name?
					int x = (x1 + x2)/2 - stringWidth/2 + m_editor.getPixels(5);
					
					int slop;
					if (m_editor.m_coordHolder.m_onePixelDouble <= 1) {
						slop = 0;
					} else {
						// At coarse scales the label may start up to 200 pixels left of the view
						// edge.
						slop = m_editor.getPixels(200);
					}
					
					if (((x-slop) < viewableArea.getX()) || ((x + stringWidth) > x2)) continue;
					
					int y = (int) wireLine.getY1() - m_editor.getPixels(2);
					
					if (m_visibleSitesA != null) {
						for (Site site : m_visibleSitesA) {
							// Stop when the label would be drawn over a visible site.
							Rectangle logRect = m_editor.m_executive.getSiteRectangle(site);
							if (logRect == null) continue;
							
							logRect = m_editor.getSlopRect(logRect);
							// This returns from the whole method, so once one label would cover a
							// site, no further net labels are drawn this pass.
							if (logRect.contains(x, y) || logRect.contains((x + stringWidth), y)) return;
						}
					}
					
					_drawNetInfo(wireInstance, x1, x2, y, y, minX, maxX, minY, maxY);
				}
			}
		}
	}
	
	private void _drawNodesInfo() {
		// Too zoomed out for node (wire) name labels to be shown?
		if ((m_editor.m_coordHolder.m_onePixelDouble > 3) || (m_viewLevel < 5.8)) return;
		
		// Are wires and their labels shown?
		if (!(FedLayerUtils.isShowWires() && FedLayerUtils.isShowWireLabels())) return;
		
		Rectangle viewableArea = m_editor.getViewableArea();
		
		ArrayList<WireInstance> wireInstancesA = m_editor.m_coordHolder.findWires(m_visibleTilesC.iterator().next(), viewableArea);
		if (wireInstancesA.isEmpty()) return;
		
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_WIRE_LABEL_LAYER_TYPE));
		
		if (m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_15);
		} else {
			m_g2D.setFont(m_font_17);
		}
		
		int minX = (int) viewableArea.getX();
		int maxX = (int) viewableArea.getX() + viewableArea.width;
		int minY = (int) viewableArea.getY();
		int maxY = (int) (viewableArea.getY() + viewableArea.height);
		
		Font prevFont = m_g2D.getFont();
		
		// Collects the bounds of placed labels. A label that overlaps one already placed is
		// skipped, so the first wire in list order wins.
		ArrayList<Rectangle2D> wireStringBoundsA = new ArrayList<>(wireInstancesA.size());
		for (WireInstance wireInstance : wireInstancesA) {
			String name = wireInstance.getNodeHierarchicalName();
			if (name == null) continue;
			
			int stringWidth = Strings.getStringWidth(name, m_g2D.getFontMetrics());
			ArrayList<Line2D> wireLinesA = m_editor.m_executive.getAllWireLines(wireInstance);
			
			if (null == wireLinesA) continue;
			
			for (Line2D wireLine : wireLinesA) {
				if (!wireLine.intersects(viewableArea)) continue;
				
				if (wireLine.getY1() != wireLine.getY2()) { // Vertical orientation
					int height = (int) Math.min(viewableArea.height, Math.abs(wireLine.getY2() - wireLine.getY1()));
					if (stringWidth >= height) {
						continue; // Wire too short for the node name
					}
					
					// Order the end points.
					int y1 = (int) Math.min(wireLine.getY1(), wireLine.getY2());
					int y2 = (int) Math.max(wireLine.getY1(), wireLine.getY2());
					
					// Clipping the wire lines.
					y1 = Math.max(minY, y1);
					y1 = Math.min(maxY, y1);
					y2 = Math.max(minY, y2);
					y2 = Math.min(maxY, y2);
					
					if (y1 == y2) continue;
					
					// Make the wire line shorter by two onePixelDouble on each end so
					// the terminals are drawn.
					y1 = (int) (y1 + m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					y2 = (int) (y2 - m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					
					// Is there enough room to draw the node name?
					int y = (y1 + y2) / 2 + stringWidth/2;
					if ((y > y2) || ((y - stringWidth) < y1)) continue;
					
					// Set the font so that the text is drawn bottom-to-top.
					m_g2D.setFont(m_g2D.getFont().deriveFont(HGraphicsUtils.ms_verticalAntiQuarter));
					
					int x = (int) wireLine.getX1() - m_editor.getPixels(2);

					Rectangle2D strBounds = m_g2D.getFontMetrics().getStringBounds(name, m_g2D);
					// Width and height are swapped because the text is rotated to run bottom to
					// top.
					strBounds = new Rectangle2D.Double(x, (int) (y-strBounds.getWidth()), (int) strBounds.getHeight(), (int) strBounds.getWidth()); // Model it as if drawn from bottom-to-top.
					boolean isInterectsA = false;

					for (Rectangle2D sb : wireStringBoundsA) {
						if (sb.intersects(strBounds)) {
							isInterectsA = true;
							break;
						}	
					}
					if (!isInterectsA) {
						wireStringBoundsA.add(strBounds);
						m_editor.drawString(m_g2D, name, x, y);
					}
					
					m_g2D.setFont(prevFont);
				} else { // Horizontal orientation
					int width = (int) Math.min(viewableArea.width, Math.abs(wireLine.getX2() - wireLine.getX1()));
					if (stringWidth >= width) {
						continue; // Wire too short for the node name
					}
					
					// Order the end points.
					int x1 = (int) Math.min(wireLine.getX1(), wireLine.getX2());
					int x2 = (int) Math.max(wireLine.getX1(), wireLine.getX2());
					
					// Clipping the wire lines.
					x1 = Math.max(minX, x1);
					x1 = Math.min(maxX, x1);
					x2 = Math.max(minX, x2);
					x2 = Math.min(maxX, x2);
					
					if (x1 == x2) continue;
					
					// Make the wire line shorter by two onePixelDouble on each end so
					// the terminals are drawn.
					x1 = (int) (x1 + m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					x2 = (int) (x2 - m_editor.m_coordHolder.m_onePixelDouble * 2.0);
					
					// Is there enough room to draw the node name?
					int x = (x1 + x2) / 2 - stringWidth/2 + m_editor.getPixels(5);
					
					int slop;
					// The slop is 1/20 of the view width, used only at coarse scales.
					int numPixels = viewableArea.width/20;
					if (m_editor.m_coordHolder.m_onePixelDouble <= 1) {
						slop = 0;
					} else {
						slop = m_editor.getPixels(numPixels);
					}
					
					if (((x-slop) < viewableArea.getX()) || ((x + stringWidth) > x2)) continue;
					
					int y = (int) wireLine.getY1() - m_editor.getPixels(2);
					
					if (m_visibleSitesA != null) {
						for (Site site : m_visibleSitesA) {
							// Stop when the label would be drawn over a visible site.
							Rectangle logRect = m_editor.m_executive.getSiteRectangle(site);
							if (logRect == null) continue;
							
							logRect = m_editor.getSlopRect(logRect);
							// Here too this return ends all node labelling for the pass.
							if (logRect.contains(x, y) || logRect.contains((x + stringWidth), y)) return;
						}
					}
					Rectangle2D strBounds = m_g2D.getFontMetrics().getStringBounds(name, m_g2D);
					strBounds = new Rectangle2D.Double(x, y, (int) strBounds.getWidth(), (int) strBounds.getHeight());
					boolean isInterectsA = false;

					for (Rectangle2D sb : wireStringBoundsA) {
						if (sb.intersects(strBounds)) {
							isInterectsA = true;
							break;
						}	
					}
					if (!isInterectsA) {
						wireStringBoundsA.add(strBounds);
						m_editor.drawString(m_g2D, name, x, y);
					}
				}
			}
		}
	}
	
	private void _drawPartialWires() {
		if (!FedLayerUtils.isShowWires())                 return;
		if (!m_editor.m_executive.hasPartialWireTemplates()) return;

		Color prevColor = m_g2D.getColor();
		
		boolean isShowUnusedNodeWires = FedConstant.isShowUnusedNodeWires();
		
		// Optionally color the trimmed portions of partial wires yellow.
		Color overrideLayerColor = ((FedConstant.isShowTrimmedPortionOfPartialWires()) ? Color.YELLOW : null);
		
		for (int tileTag : m_tileTagsA) {
			// The int[][] representing this tile's partial wire template.
			int[][] pwt = m_editor.m_executive.getPartialWireTemplate(tileTag);
			if (pwt == null) continue;
			
			for (int ii = 0; ii < pwt.length; ii++) {
				int wireTag = pwt[ii][0];
				
				// An entry holding only the wire tag marks an unused wire. It is drawn only when
				// that debug option is on.
				if (pwt[ii].length < 2) {
					if (isShowUnusedNodeWires) {
						m_g2D.setColor(Color.YELLOW);
						m_editor.m_executive.drawWire(m_g2D, tileTag, wireTag);
					}
				} else {
				
					// Quadruplet:<XgdMacro macro, Integer scaleX, Integer scaleY, XgdLayer layer>.
					Quadruplet<XgdMacro, Integer, Integer, XgdLayer> wireMacro = m_editor.m_executive.getWireMacro(tileTag, wireTag);
					if (null != wireMacro) {
						// Draw the listed primitives (in order) for this macro.
						XgdMacro macro = wireMacro.getObj1();
						XgdLayer layer = wireMacro.getObj4();
						
						m_g2D.setColor((((null == overrideLayerColor) ? layer.getFrameColor() : overrideLayerColor)));
						
						XgdAbstractPrim[] prims = macro.m_prims;
						
						// For all of the "active" primitive indices that follow the one at index 0.
						for (int jj = 1; (jj < pwt[ii].length) && (prims.length > pwt[ii][jj]); jj++) {
							prims[pwt[ii][jj]].draw(_getXgd(), macro, wireMacro.getObj2(), wireMacro.getObj3());	
						}
					}
				}
			} // end for (ii) (each entry of the current tile's template)
		} // end for (each visible tile tag)
		
		m_g2D.setColor(prevColor);
	}
	
	private void _drawPartitionPins() {
		if (m_editor.m_coordHolder.m_hasPartitionPins && FedUtils.isShowPartitionPins()) {
			Font prevFont = m_g2D.getFont();
			Composite prevComposite = m_g2D.getComposite();
			
			m_editor.saveGraphicsContext(m_g2D);
			
			// Set the foreground & background colors.
			Color frameColor = FedUtils.getPartionPinColor();
			m_g2D.setColor(frameColor);
			
			AlphaComposite composite = HColorUtils.createComposite(6);
			
			m_g2D.setFont(m_editor.m_medFont);
			
			// It is necessary to loop only for any partition pin rectangles in visible tiles.
			for (Tile tile : m_visibleTilesC) {
				ArrayList<Pair<Selectable, Rectangle>> ppA = m_editor.m_coordHolder.getAllPartitionPinRectangles(tile);
				
				if (HCollectionUtils.isEmpty(ppA)) continue;
				
				// Apply the AlphaComposite for the partition pin backgrounds.
				m_g2D.setComposite(composite);
				_drawPartitionPinsBackground(ppA);
				
				// Apply the previous Composite for the partition pin's labels.
				m_g2D.setComposite(prevComposite);
				_drawPartitionPinsInfo(ppA);
			}
			
			m_editor.restoreGraphicsContext(m_g2D);
			// The font is restored apart from the saved context, because it was captured before
			// the save.
			m_g2D.setFont(prevFont);
		}
	}

	private void _drawPartitionPinsBackground(ArrayList<Pair<Selectable, Rectangle>> ppA) {
		for (Pair<Selectable, Rectangle> pp : ppA) {
			Rectangle rect = pp.getObj2();
			
			// At high enough zoom levels, slop pixels will be added on all four sides.
			if (m_viewFactor > 200) rect = m_editor.getSlopRect(rect, (m_editor.m_coordHolder.m_isAbstractView ? 4 : 2));
			_getXgdGraphicsMgr().fillRect(m_g2D, rect);
			_getXgdGraphicsMgr().drawRect(m_g2D, rect);
		}
	}
	
	private void _drawPartitionPinsInfo(ArrayList<Pair<Selectable, Rectangle>> ppA) {
		for (Pair<Selectable, Rectangle> pp : ppA) {
			Rectangle rect = pp.getObj2();
			_drawString(rect, pp.getObj1().getName() + " (partition pin)", true);
		}
	}
	
	private int centerX(Rectangle rect, Rectangle2D bounds) {
		return (rect.x + (rect.width - (int)bounds.getWidth())/2);
	}
	
	private int centerY(Rectangle rect, Rectangle2D bounds) {
		return (rect.y + (rect.height + (int)bounds.getHeight())/2);
	}
	
	private void _drawPlaceLocInfo(PlaceLoc loc) {
		Rectangle rect = m_editor.m_executive.getPlaceLocRectangle(loc);
		if (!m_editor.isViewableAndDamaged(rect)) return;
		if (FedLayerUtils.isSiteHidden(m_editor.m_executive, loc.getSite())) return;
		
		// Skip slice BELs when zoomed out.
		if ((m_viewLevel < 4.4) && loc.isSliceType()) return;
		
		// Below level 5 only LUT and CARRY4 names are drawn. Below 4.4 slice BELs are skipped as
		// well.
		if ((m_viewLevel < 5) && !(loc.isLUT() || loc.isCARRY4())) return;
		
		String name = loc.getName();
		HFontMgr.Alignment     align = HFontMgr.Alignment.LEADING;
		Rectangle tr = new Rectangle(rect); //copy build text rectangle
		tr.height = Math.min(tr.height, m_editor.getMaxViewableTextSize());
		HFontInfo.Direction     dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge                  = m_editor.getPixels(5);
		int xfudge                  = m_editor.getPixels(2);
		
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, name, dir, align);
		
		int fontSize = m_editor.getFontSize(info.m_font);
		// A fitted font of 4pt or smaller is unreadable, so the name is skipped.
		if (fontSize <= 4) return;
		
		// For larger scale factors, scale the font down if necessary.
		if ((fontSize > 11) && m_editor.canZoomIn() && m_editor.m_coordHolder.isOnePixelGreaterThan(0.7f)) {
			m_g2D.setFont(m_font_11);
		} else {
			m_g2D.setFont(info.m_font);
		}

		// Fall back to the 11pt font when the name is too wide, and skip the name if it still does not fit.
		Rectangle2D bounds = m_g2D.getFontMetrics(m_g2D.getFont()).getStringBounds(name, null);
		if ((bounds.getWidth() > rect.width)) {
			m_g2D.setFont(m_font_11);
			bounds = m_g2D.getFontMetrics(m_g2D.getFont()).getStringBounds(name, null);
			
			if (bounds.getWidth() > rect.width) {
				return;
			}
		}
		
		// Don't draw the name if it is taller than the pin spacing.
		int maxPins = Math.max(loc.getNumInputs(), (loc.getNumOutputs() + loc.getNumBidir()));
		// With the larger pin side counted, spacing is height / (pins + 1). For example, height 60
		// with 5 pins gives 10.
		int pinSpacing = rect.height / (maxPins + 1);
		if (bounds.getHeight() > pinSpacing) {
			return;
		}
		
		int x, y;
		if (loc.isLUT()) {
			// LUT names are dropped at coarse scales, where one pixel exceeds 1.8.
			if (m_editor.m_coordHolder.isOnePixelGreaterThan(1.8f)) return;
			
			// The first LUT's font is reused for every LUT and CARRY4, so they all share one size.
			if (null == m_font_LUT) m_font_LUT = m_g2D.getFont();
			m_g2D.setFont(m_font_LUT);
			x = rect.x + xfudge;
			y = rect.y + rect.height - yfudge;
		} else if (loc.isCARRY4()) {
			if (null == m_font_LUT) m_font_LUT = m_g2D.getFont();
			m_g2D.setFont(m_font_LUT);
			x = rect.x + xfudge;
			y = rect.y + rect.height - yfudge;
		} else {
			y = rect.y + rect.height/2;
			
			if (loc.isXOR() || loc.isRbel()) {
				if (rect.width > rect.height) {
					x = centerX(rect, bounds);
				} else {
					// For tall XOR and RBEL cells, an even pin count moves the label off the
					// centre line. For XOR it moves a full height down.
					if (loc.getNumPins() % 2 == 0) {
						if (loc.isRbel()) {
							x = (rect.x + rect.width / 3);
							y += rect.height/6;
						} else {
							x = (rect.x + rect.width / 2);
							y += rect.height;
						}
					} else {
						x = (rect.x + rect.width / 2);
					}
				}
			} else if (loc.isMUX() && loc.isCARRY()) {
				// Center the name horizontally in the rectangle and
				// start the name 1/5 of the rectangle height below
				// the mid-vertical.
				x = centerX(rect, bounds);
				y += rect.height/5;
			} else if (loc.isMUX()) {
				if (rect.width > rect.height) {
					// Center the name in the rectangle.
					x = centerX(rect, bounds);
					y = centerY(rect, bounds);
				} else {
					// Start the name near the left edge, 1/3 of the
					// rectangle height below the mid-vertical.
					x = rect.x + xfudge*2;
					y += rect.height/3;
				}
			} else if (loc.isFlipFlop()) {
				if (null == m_font_FF) m_font_FF = m_g2D.getFont();
				m_g2D.setFont(m_font_FF);
				if (rect.width < rect.height) {
					// Draw the name left-aligned at the bottom of the rectangle.
					x = rect.x + xfudge;
				} else {
					// Draw the name horizontally inside and at the bottom
					// of the rectangle but with the right edges aligned.
					x = rect.x + (rect.width - (int)bounds.getWidth());
				}
				y = rect.y + rect.height - yfudge;
			} else if (loc.isPowerVCC(m_editor.m_placeApi)) {
				// Center the name horizontally in the rectangle and
				// put it at 1/3 of the rectangle height.
				x = centerX(rect, bounds);
				y = rect.y + rect.height/3;
			} else if (loc.isGND(m_editor.m_placeApi)) {
				// Center the name horizontally in the rectangle and
				// put it at the mid-vertical.
				x = centerX(rect, bounds);
				y = rect.y + rect.height/2;
			} else if (loc.isIOB()) {
				// Center the name horizontally in the rectangle and
				// put it at the mid-vertical.
				x = centerX(rect, bounds);
				y = rect.y + rect.height/2;
			} else if (loc.isCARRY8() && (rect.height > rect.width)) {
				if (null == m_font_FF) m_font_FF = m_g2D.getFont();
				m_g2D.setFont(m_font_FF);
				// Center the name horizontally in the rectangle and
				// put it at the mid-vertical.
				x = centerX(rect, bounds);
				y = rect.y + rect.height/2;
			} else {
				if (null == m_font_FF) m_font_FF = m_g2D.getFont();
				m_g2D.setFont(m_font_FF);
				x = centerX(rect, bounds);
				y = rect.y + rect.height - yfudge;
				
				// With a single bottom pin the centred name would collide with it, so it shifts
				// left.
				if (loc.getNumInputs() + loc.getNumOutputs() + loc.getNumBidir() == 1) {
					PlaceLocPin pin = loc.getPin(0);
					Rectangle pinRect = m_editor.m_executive.getPlaceLocPinRectangle(pin);
					if ((pinRect != null) && ((pinRect.y + pinRect.height) >= (rect.y + rect.height))) {
						// The single pin is at the bottom, so move the name near the left edge.
						x = rect.x + xfudge*2;
					}
				}
			}
			
			// A name running past the right edge restarts near the left edge. LUT and CARRY4 names
			// skip this check.
			if ((bounds.getWidth() + x) > (rect.x + rect.width)) {
				x = rect.x + m_editor.getPixels(2);
			}
		}
		m_editor.drawString(m_g2D, name, x, y);
		
		// Test or reserved BELs get the hatched fill on top of their label.
		if (loc.isTestOrReservedAndNotPlaceable()) {
			_processTestAndReserved(rect);
		}
	}
	
	private void _drawShadowBackground(Rectangle rect, AlphaComposite composite) {
		if (!_getXgdGraphicsMgr().isDarkBackground()) return;
		
		HGraphicsUtils.drawShadowBackground(m_g2D, rect, composite, true);
	}
	
	private void _drawSiteBackground(Site site, AlphaComposite comp) {
		if (!_getXgdGraphicsMgr().isDarkBackground()) return;
		
		Rectangle rect = m_editor.m_executive.getSiteRectangle(site);
		if (!m_editor.isViewableAndDamaged(rect)) return;
		if (FedLayerUtils.isSiteHidden(m_editor.m_executive, site)) return;
		
		// Mark test or reserved sites unless device test features are enabled.
		if (!FedConstant.isEnableDeviceTestFeatures() && FedUtils.isTestOrReserved(site, m_editor.m_coordHolder)) {
			_processTestAndReserved(rect);
		} else {
			_drawShadowBackground(rect, comp);
		}
	}
	
	private void _drawSiteInfo(Site site) {
		Rectangle rect = m_editor.m_executive.getSiteRectangle(site);
		if (!m_editor.isViewableAndDamaged(rect)) return;
		if (FedLayerUtils.isSiteHidden(m_editor.m_executive, site)) return;
		
		SiteType siteType = m_editor.m_executive.getSiteType(site);
		String siteTypeName = siteType.getName();
		String name = site.getName(_getDeviceInfo());
		name        = name + " (" + siteTypeName + ")";
		
		_drawString(rect, name, site.isSliceType());
	}
	
	private void _drawSpecialIOSites(
			UserPreferences.XgdType type,
			XgdLayerDef def,
			Pair<Site, Shape>[] siteShapes,
			boolean isDrawX) {
		boolean isShow = FedUtils.isShow(type);
		
		m_editor.saveGraphicsContext(m_g2D);
		
		// Set the foreground & background colors
		Color frameColor = FedUtils.getLineColor(type);
		Color fillColor  = FedUtils.getFillColor(type);
		Composite fillComposite = def.getFillComposite();
		
		// The I/O pad should be drawn in the background color when not visible otherwise.
		if (!isShow) {
			// A hidden layer paints in the background color, unless the bank's own colors take
			// over below.
			fillColor    = frameColor = m_editor.getBackgroundColor();
			fillComposite          = null;
		}
		
		for (Pair<Site, Shape> p : siteShapes) {
			if (!m_editor.isViewableAndDamaged(p.getObj2())) continue;
			
			Rectangle rect;
			// Rectangles are used directly and other shapes fall back to their bounds. Either way,
			// only the box is filled.
			if (p.getObj2() instanceof Rectangle) rect = (Rectangle)p.getObj2();
			else                                  rect = ((Shape)p.getObj2()).getBounds();
			
			// Hidden I/O pads take the colors of their I/O bank when it is shown.
			if (!isShow) {
				IOBank bank = m_editor.getDevicePackage().getIOBank(p.getObj1());
				
				if (null != bank) {
					XgdLayerDef bankDef = m_editor.m_executive.getBankDef(bank);
					
					if (null != bankDef && !bankDef.isHidden()) {
						fillColor = frameColor = bankDef.getFillColor();
						fillComposite = bankDef.getFillComposite();
					}
				}
				
				if (null != fillComposite) m_g2D.setComposite(fillComposite);
				
				m_g2D.setColor(fillColor);
				_getXgdGraphicsMgr().fillRect(m_g2D, rect);
				
				m_g2D.setColor(frameColor);
				_getXgdGraphicsMgr().drawRect(m_g2D, rect);
			} else {
				if (null != fillComposite) m_g2D.setComposite(fillComposite);
				
				m_g2D.setColor(fillColor);
				_getXgdGraphicsMgr().fillRect(m_g2D, rect);
				
				// The fill composite is reset before the frame so the outline stays opaque.
				m_g2D.setComposite(m_editor.getPrevComposite());
				
				m_g2D.setColor(frameColor);
				_getXgdGraphicsMgr().drawRect(m_g2D, rect);
				
				if (isDrawX) {
					if (!m_editor.m_coordHolder.m_canDrawBELs) {
						// The stroke is divided by the scale factor to stay about 2 pixels wide at
						// any zoom.
						m_editor.drawX(m_g2D, rect, HGraphicsUtils.createStroke((float) (2.0 / m_editor.getScaleFactor())), (m_editor.m_coordHolder.m_canDrawSites ? Color.LIGHT_GRAY : Color.GRAY));
					} else {
						m_editor.drawX(m_g2D, rect, m_editor.getPrevStroke(), Color.WHITE);
					}
				}
			}
		} // end for (all I/O pad sites)
		
		m_editor.restoreGraphicsContext(m_g2D);
	}
	
	private void _drawString(Rectangle rect, String name, boolean isLeftJustified) {
		HFontMgr.Alignment   align = HFontMgr.Alignment.LEADING;
		
		Rectangle tr = new Rectangle(rect); //copy build text rectangle
		tr.height  /= 3; // a little more room from top of slice
		tr.height = Math.min(tr.height, m_editor.getMaxViewableTextSize());
		HFontInfo.Direction dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge              = m_editor.getPixels(5);
		int xfudge              = m_editor.getPixels(4);
		
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, name, dir, align);
		int fontSize = m_editor.getFontSize(info.m_font);
		// Below 5pt nothing is drawn.
		if (fontSize <  5) return;
		
		if ((fontSize > 13) && m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_13);
		} else {
			m_g2D.setFont(info.m_font);
		}
		
		// Does not write text for rectangles that are too small.
		Rectangle2D bounds = m_g2D.getFontMetrics(m_g2D.getFont()).getStringBounds(name, null);
		// The name is skipped when it is wider than the rectangle, with no smaller fallback.
		if ((bounds.getWidth() > rect.width)) return;
		
		if (isLeftJustified) {
			m_editor.drawString(m_g2D, name, (rect.x + xfudge), (rect.y + rect.height - yfudge));
		} else {
			m_editor.drawString(m_g2D, name, (rect.x + (rect.width - (int)bounds.getWidth())/2), (rect.y + rect.height - yfudge));
		}
	}
	
	private void _drawSwitchboxInfo(Switchbox switchbox, Rectangle rect) {
		String name = switchbox.getName();
		HFontMgr.Alignment     align = HFontMgr.Alignment.LEADING;
		
		Rectangle tr = new Rectangle(rect); // text rectangle
		tr.height    = Math.min(tr.height/5, m_editor.getMaxViewableTextSize());
		HFontInfo.Direction     dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge = m_editor.getPixels(10);
		int xfudge = m_isQuasiFullView ? m_editor.getPixels(10) : m_editor.getPixels(5);
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, name, dir, align);
		
		if ((m_editor.getFontSize(info.m_font) > 13) && m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_13);
		} else {
			m_g2D.setFont(info.m_font);
		}
		
		m_editor.drawString(m_g2D, name, (rect.x + xfudge), (rect.y + rect.height - yfudge));
	}
	
	private void _drawTileInfo(Tile tile, boolean isCLB) {
		Rectangle rect = m_editor.m_executive.getTileRectangle(tile);
		if (!m_editor.isViewableAndDamaged(rect)) return;
		
		String name = tile.getName();
		// The return value is discarded.
		tile.isIOTile();
		
		HFontMgr.Alignment     align = HFontMgr.Alignment.LEADING;
		
		Rectangle tr = new Rectangle(rect); //copy build text rectangle
		tr.height    = Math.min(tr.height/5, m_editor.getMaxViewableTextSize());
		// The label box is limited to 3/4 of the tile width and 1/5 of its height.
		tr.width = tr.width*3/4;
		HFontInfo.Direction     dir = HFontInfo.Direction.HORIZONTAL;
		int yfudge                  = m_editor.getPixels(4);
		int xfudge                  = m_editor.getPixels(4);
		
		HFontInfo info = m_editor.m_autoFontMgr.getFont(m_g2D, tr, name, dir, align);
		int fontSize = m_editor.getFontSize(info.m_font);
		if (fontSize < 5) return;
		
		// For larger scale factors, scale the font down if necessary.
		if ((fontSize > 13) && m_editor.canZoomIn()) {
			m_g2D.setFont(m_font_13);
		} else {
			m_g2D.setFont(info.m_font);
		}
		
		m_editor.drawString(m_g2D, name, (rect.x + xfudge), (rect.y + m_g2D.getFont().getSize() + yfudge));
	}
	
	private void _drawTilesInfo() {
		// Draw the label of each visible, active tile at the top left of its tile rectangle.
		if (!FedLayerUtils.isShowTileLabels() ||
		     !FedLayerUtils.isShowTiles() ||
		     !m_editor.m_coordHolder.canDrawTileLabels())  return;
		
		boolean isCLB = false;
		if (!m_hasRoutingResources && FedLayerUtils.canDrawSiteLabels(m_viewLevel) && (m_viewFactor > 10) ) isCLB = true;
		m_g2D.setColor(FedUtils.getLineColor(FedLayerUtils.XGD_TILE_LABEL_LAYER_TYPE));
		for (Tile tile : m_visibleTilesC) {
			// Null tiles have no rectangles and inactive tiles are skipped.
			if (tile.isNullTile()) continue; // Null tiles do not have tile rectangles, hence no labels.
			if (!tile.isActive())  continue;
			
			_drawTileInfo(tile, isCLB);
		}
	}
	
	private void _drawUnbondedIOPlaceLocs() {
		if (!m_editor.m_coordHolder.m_canDrawBELs)                               return;
		if (!FedUtils.isShow(FedLayerUtils.XGD_IO_BEL_LAYER_TYPE))                     return;
		if (!FedUtils.isShow(FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_TYPE)) return;
		
		_drawUnbondedIOPlaceLocs(
				FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_TYPE,
				m_editor.m_executive.getAllUnbondedIOPlaceLocShapes());
	}
	
	private void _drawUnbondedIOPlaceLocs(UserPreferences.XgdType type, Pair<PlaceLoc, Shape>[] placeLocShapes) {
		boolean isShow = FedUtils.isShow(type);
		// Hidden layers draw nothing here, unlike _drawSpecialIOSites.
		if (!isShow) return;
		m_editor.saveGraphicsContext(m_g2D);
		
		// Set the foreground & background colors
		Color frameColor = FedUtils.getLineColor(type);
		Color fillColor  = FedUtils.getFillColor(type);
		Composite fillComposite = FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_DEF.getFillComposite();
		for (Pair<PlaceLoc, Shape> p : placeLocShapes) {
			if (!m_editor.isViewableAndDamaged(p.getObj2())) continue;
			
			Rectangle rect;
			if (p.getObj2() instanceof Rectangle) rect = (Rectangle)p.getObj2();
			else                                  rect = ((Shape)p.getObj2()).getBounds();
			if (null != fillComposite) m_g2D.setComposite(fillComposite);
			
			m_g2D.setColor(fillColor);
			_getXgdGraphicsMgr().fillRect(m_g2D, rect);
			
			m_g2D.setComposite(m_editor.getPrevComposite());
			
			m_g2D.setColor(frameColor);
			_getXgdGraphicsMgr().drawRect(m_g2D, rect);
			
			// Draw an X in the rectangle of the unbonded IO pad, styled by whether BELs are drawn.
			if (!m_editor.m_coordHolder.m_canDrawBELs) {
				m_editor.drawX(m_g2D, rect, HGraphicsUtils.createStroke((float) (2.0 / m_editor.getScaleFactor())), (m_editor.m_coordHolder.m_canDrawSites ? Color.LIGHT_GRAY : Color.GRAY));
			} else {
				m_editor.drawX(m_g2D, rect, m_editor.getPrevStroke(), Color.WHITE);
			}
		} // end for (all I/O pad place locations)
		
		m_editor.restoreGraphicsContext(m_g2D);
	}
	
	private void _drawUnbondedIOSites() {
		boolean isShow = FedUtils.isShow(FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_TYPE);
		// The X is drawn only when the unbonded layer is shown.
		_drawSpecialIOSites(
				FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_TYPE,
				FedLayerUtils.XGD_UNBONDED_IO_PAD_LAYER_DEF,
				m_editor.m_executive.getAllUnbondedIOSiteShapes(),
				isShow);
		_drawUnbondedIOPlaceLocs();
	}
	
	private void _drawUnusedArcs() {
		if (!m_editor.m_executive.hasUnusedArcTemplate()) return;
		if (FedLayerUtils.isShowArcs() && (FedConstant.isShowUnusedNodeWires())) {
			Color prevColor = m_g2D.getColor();
			m_g2D.setColor(Color.YELLOW);
			for (int tileTag : m_tileTagsA) {
				int[] arcTags = m_editor.m_executive.getUnusedArcTags(tileTag);
				
				if (arcTags == null) continue;
				
				for (int arcTag : arcTags) m_editor.m_executive.m_painter.drawArc(m_g2D, tileTag, arcTag);
			}
			m_g2D.setColor(prevColor);
		}
	}

	private void _drawViewExtremaBounds() {
		m_editor.saveGraphicsContext(m_g2D);
		
		// The margin grows with the view level, at least 4 pixels. For example, level 3 gives
		// getPixels(12).
		int fudge  = m_editor.getPixels(Math.max(4, (int)(m_viewLevel*4)));
		
		m_g2D.setColor(m_editor.m_executive.isDarkBackground() ? Color.GRAY : Color.DARK_GRAY);
		// Works on a copy so the executive's bounds are not enlarged.
		Rectangle viewRect = new Rectangle(m_editor.m_executive.getViewExtremaBounds()); // Work on a copy of the view extrema bounds.
		viewRect.x -= fudge; viewRect.y -= fudge;
		viewRect.width += (fudge*2); viewRect.height += (fudge*2);
		_getXgdGraphicsMgr().drawRect(m_g2D, viewRect);
		
		m_editor.restoreGraphicsContext(m_g2D);
	}

	private Rectangle _getClockRegionInfoWithoutFontMetricsRectangle(Shape shape, ClockRegion cr, int column) {
	    Rectangle rect    = shape.getBounds();
	    String name       = cr.getName();
	    Font font = m_isQuasiFullView ? m_font_13 : m_font_17;
	    m_g2D.setFont(font);

	    int yfudge        = m_editor.getPixels(5);
	    int stringWidth = Strings.getStringWidthWithoutFontMetrics(name, font);
	    int x             = rect.x;
	    int y             = rect.y + rect.height - yfudge;
	    
	    // 100 is a fixed nominal height. It is used only for the overlap test.
	    return new Rectangle(x, y, stringWidth, 100);
	}

	private Rectangle _getClockRegionInfoRectangle(Shape shape, ClockRegion cr, int column) {
	    Rectangle rect    = shape.getBounds();
	    
	    String name       = cr.getName();
	    Font font = m_isQuasiFullView ? m_font_13 : m_font_17;
	    m_g2D.setFont(font);
	    int yfudge        = m_editor.getPixels(5);
	    int stringWidth = Strings.getStringWidth(name, m_g2D);
	    int x             = rect.x;
	    int y             = rect.y + rect.height - yfudge;
	    return new Rectangle(x, y, stringWidth, 100);
	}
	
	/*=========================================================================================================*
	 *                                               BEGIN: Helper Methods
	 *=========================================================================================================*/
	private DeviceInfo _getDeviceInfo() {
		return m_editor.getDeviceInfo();
	}

	private DeviceModel _getDeviceModel() {
		return m_editor.getDeviceModel();
	}

	private Xgd _getXgd() {
		return m_editor.m_executive.m_xgd;
	}

	private XgdGraphicsMgr _getXgdGraphicsMgr() {
		return _getXgd().m_mgr;
	}
	
	private boolean _hbmIntersects(List<Rectangle> hbmSiteRectsList) {
		Rectangle viewableArea = m_editor.getViewableArea();
		
		for (Rectangle hbmSiteRect : hbmSiteRectsList) {
			if (hbmSiteRect.intersects(viewableArea)) return true;
		}
		
		return false;
	}
	
	/**
	 * Must run at the start of each pass, because the fonts, view flags and the label list all
	 * come from the current editor state.
	 */
	private void _reset(Graphics2D g2D) {
		/*
		 * These values are cached in fields so that the drawing methods do not have to determine them again,
		 * so they must be reset at the start of each drawing pass.
		 */
		
		m_g2D = g2D;
		
		m_font_5        = _getXgdGraphicsMgr().m_font_5;
		m_font_7        = _getXgdGraphicsMgr().m_font_7;
		m_font_9        = _getXgdGraphicsMgr().m_font_9;
		m_font_11       = _getXgdGraphicsMgr().m_font_11;
		m_font_13       = _getXgdGraphicsMgr().m_font_13;
		m_font_15       = _getXgdGraphicsMgr().m_font_15;
		m_font_17       = _getXgdGraphicsMgr().m_font_17;
		m_font_max      = _getXgdGraphicsMgr().m_font_max;
		// The minimum font is an alias of the 5pt font.
		m_font_min      = m_font_5;
		
		m_hasRoutingResources    = m_editor.m_coordHolder.m_hasRoutingResources;
		
		m_viewableAndDamaged = m_editor.m_viewableAndDamaged;
		m_viewFactor         = m_editor.m_coordHolder.m_viewFactor;
		m_viewLevel          = m_editor.m_coordHolder.m_viewLevel;
		m_isFullView         = m_editor.m_coordHolder.m_isFullView;
		m_isQuasiFullView         = m_editor.m_coordHolder.m_isQuasiFullView;
		// Cleared every pass so hit-testing only sees labels drawn this pass.
		m_clockRegionLabelRectanglesA.clear();
	}
	
	private void _processTestAndReserved(Rectangle rect) {
		// Fill test & reserved rectangles with a distinctive paint.
		m_editor.saveGraphicsContext(m_g2D);
		
		// For preserving the previous Paint and AffineTransform.
		Paint prevPaint = m_g2D.getPaint();
		AffineTransform prevTx = m_g2D.getTransform();
		m_g2D.setStroke(HGraphicsUtils.createStroke((m_isQuasiFullView ? 1 : 3)));
		
		AffineTransform canvasTx = m_g2D.getTransform();
		
		AffineTransform at = new AffineTransform();
		
		// The horizontal scale is equal to the scaling factor when the affine transformation is
		// rotation-free, which is guaranteed for any instances of this GUI class.
		at.translate(canvasTx.getScaleX(), canvasTx.getScaleY());
		m_g2D.setTransform(at);
		
		// Draw in a style that is clearly visually distinctive.
		m_g2D.setPaint(FedConstant.RESERVED_TEST_PAINT);
		// The path is pre-transformed by the canvas transform, matching the IO bank overlay
		// technique.
		Path2D path2D = new Path2D.Double(rect, canvasTx);
		m_g2D.fill(path2D);
		
		m_editor.restoreGraphicsContext(m_g2D, prevPaint, prevTx);
	}
	/*=========================================================================================================*
	 *                                               END: Helper Methods
	 *=========================================================================================================*/
}
