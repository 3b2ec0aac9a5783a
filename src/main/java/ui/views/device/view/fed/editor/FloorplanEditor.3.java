package ui.views.device.view.fed.editor;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHNet;
import ui.data.dataflow.DataflowPath;
import ui.data.device.CongestionRegion;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.physdb.NetProxy;
import ui.data.signal.Signal;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.frmwork.UserPreferences;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.floorplan.NetSegment;

public class FloorplanEditor extends PAGraphicalView {

    public ConstraintsHandler m_ch;
    public CoordHolder m_coordHolder;
    public DeviceView m_deviceView;
    public final PAFloorplan m_floorplan;
    public RouteApi m_routeApi;
    public HashSet<Long> m_viewableAndDamagedInstanceCPtrs;
	
	protected void drawRouteDataForNets(Graphics2D g2D, ArrayList<AHNet> nets, ArrayList<NetProxy> nproxies) {
    }
	
	protected void drawRouteDataForNetSegments(Graphics2D g2D, Collection<NetSegment> nSegs) {
    }

    protected void drawRouteDataForPaths(Graphics2D g2D, Collection<Path> paths) {
    }	
		
    /**
     * Paints the colours from the report congestion map over congestion regions and tiles. Keys of
     * any other type are ignored. An empty map returns before any composite is looked up.
     */
    public void drawReportCongestionMetrics(Graphics2D g2D) {
        if(this.m_deviceView.getReportCongestionMetricMap().isEmpty()) {
        	return;
        }
		HashMap<Selectable, Color> congestionMap = this.m_deviceView.getReportCongestionMetricMap(); 
    	Iterator<Selectable> itr = congestionMap.keySet().iterator();
        while(itr.hasNext()){
        	Selectable sel = itr.next();
        	// The composite and previous composite are fetched once per key. Every shape of that
        	// key is then drawn with the same pair.
        	Composite comp = FedUtils.getSelectionComposite(this.m_coordHolder);
            Composite prevComp = this.getPrevComposite();
        	if(sel instanceof CongestionRegion) {
        		CongestionRegion congestionRegion = (CongestionRegion)sel;
				ArrayList<Shape> congestionShapes = this.m_coordHolder.getCongestionRegionShape(congestionRegion);
        		// The colour is set before the shapes are drawn, so all polygons of a region share
        		// its map colour.
        		g2D.setColor(congestionMap.get(congestionRegion));
				for(Shape shape : congestionShapes) {
					this.drawSelectableShape(g2D, shape, null, comp, prevComp, this.getSelectionStroke(), this.getPrevStroke(), true, true, false); 
				}
        	} else if(sel instanceof Tile) {
        		Tile tile = (Tile)sel;
        		Rectangle congestionShape = this.m_coordHolder.getTileRectangle(tile);
        		g2D.setColor(congestionMap.get(tile));
				// getTileRectangle can return null for a tile. Such a tile is skipped rather than
				// drawn.
				if(congestionShape != null) {
					this.drawSelectableShape(g2D, congestionShape, null, comp, prevComp, this.getSelectionStroke(), this.getPrevStroke(), true, true, false); 
				}
        	}
        }
    }
  
    /**
     * Draws the highlight for one selected object, dispatching on its declared object type. The
     * type is read before the selectable is resolved through getOneTrueSelectable, so the cast in
     * each case assumes the resolved object has the same type as the original.
     */
    public void drawSelectable(Graphics2D g2D, Selectable sel, Composite comp, 
            Composite prevComp, Stroke thickStroke,
            Stroke thinStroke,Floorplan.SelectableContext context) {
		if(sel == null) {
			return;
		}
		RDISelectableType objType = (RDISelectableType) sel.getObjectType();
		sel = m_floorplan.getOneTrueSelectable(sel);
		// Resolution can yield null, for example when no canonical object exists. In that case
		// nothing is drawn.
		if(sel == null) {
			return;
		}
       	switch ( objType ) {
            case TILE : {
                Tile tile = (Tile)sel;
                if (tile.isNullTile())
                    break; 
                Rectangle rect = this.getCoordHolder().getTileRectangle(tile);
                this.drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                         thickStroke, thinStroke, true, true, false);
                break;
            }
            case SITE : {
                Site site = (Site)sel;
                // Test or reserved sites are hidden unless device test features are enabled. The
                // same gate is applied to site pins, place locations and place-location pins
                // below.
                if (!FedConstant.isEnableDeviceTestFeatures() &&
                	FedUtils.isTestOrReserved(site, this.m_coordHolder)) {
                	break;
                }

                boolean drawSitePins = this.m_coordHolder.canDrawSitePins();
                // When pins are drawable, the bare site outline is checked for visibility first.
                // The shape with pins is built only for visible sites.
                if (drawSitePins) {
                	Shape siteShape = this.getCoordHolder().getSiteShape(site, false);
                	if(!this.isViewableAndDamaged(siteShape)) {
                		break;
                	}
                }
                Shape shape = this.getCoordHolder().getSiteShape(site, drawSitePins);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case SITE_PIN : {
                SitePin sitePin = (SitePin)sel;
                if (!FedConstant.isEnableDeviceTestFeatures() && sitePin.isTest()) {
                	break;
                }
                Rectangle rect = this.m_coordHolder.getRectangle(sitePin);
                if (rect != null) {
                    // In the abstract view the pin rectangle grows by one pixel so that a tiny pin
                    // stays visible when selected.
                    if (this.m_coordHolder.m_isAbstractView) {
                        HGeometryUtils.addSlop(rect, this.m_coordHolder.m_onePixelDouble, false);
                    }
                    drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                        thickStroke, thinStroke, true, true, false);
                    drawSelectedSitePinLabel(g2D, sitePin);
                }
                break;
            }
            case SITE_TYPE_NET: {
                SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance)sel;
                Shape shape = this.m_coordHolder.getShape(siteTypeNet);
                if (shape != null)
                    drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                        thinStroke, false, true, false); 
                break;
            }
            case PLACE_LOC :
            case BEL : {
                PlaceLoc loc = FedUtils.getPlaceLoc(sel);
                if (!FedConstant.isEnableDeviceTestFeatures() && 
                		loc.isTestOrReservedAndNotPlaceable())
                {
                	break;
                }
                Rectangle rect = this.getCoordHolder().getPlaceLocRectangle(loc);
                Shape shape = rect;
                Shape fillShape = null;
                // The rectangle is the visibility test for every BEL rendering below, including
                // the detailed shapes.
                if(!this.isViewableAndDamaged(rect)) {
                	break;
                }
                if (this.m_coordHolder.m_canDrawBELDetails) {
                    // The zoom thresholds choose a rendering. A viewFactor of 5 or less uses the
                    // detailed shape with fill. Above 5 up to 200, non-pull locations draw only
                    // the first of their shapes with a thin outline. Above 200, or for pull
                    // locations, the plain rectangle is drawn.
                    if (this.m_coordHolder.m_viewFactor > 5) {
                        if (this.m_coordHolder.m_viewFactor > 200 || loc.isPull()) {
                        	drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                            break;
                        }
                        
                        ArrayList<Shape> allShapes = this.m_coordHolder.getAllShapes(loc);
                        if(!allShapes.isEmpty()) {
                        	drawSelectableShape(g2D, allShapes.get(0), null, comp, prevComp, 
                                thinStroke, thinStroke, true, true, false);
                        }
                        break;
                    } 
                    shape = this.getCoordHolder().getPlaceLocShape(loc, true);
                    fillShape = this.getCoordHolder().getPlaceLocFillShape(loc);
                    // A pull location whose detailed shape is a general path is drawn and filled
                    // as its rectangle instead.
                    if (shape instanceof Path2D && loc.isPull()) {
                        fillShape = shape = rect;
                    }
                }
                drawSelectableShape(g2D, shape, fillShape, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
                
                // At low zoom with routing data, an inverter on the location is marked by a circle
                // on pin 1's line. The composite is restored afterwards so the marker does not
                // leak translucency.
                if (this.m_coordHolder.m_viewFactor < 5 && 
                    this.m_coordHolder.m_hasRoutingResources && m_routeApi.hasInverter(loc)) {
                    PlaceLocPin pin = loc.getPin(1);
                    shape = this.m_coordHolder.getShape(pin);
                    if (shape instanceof Line2D) {
                        g2D.setComposite(comp);
                        this._getXgdGraphicsMgr().drawCircleOntoLine(g2D, (Line2D)shape, true, true);
                        g2D.setComposite(prevComp);
                    } 
                } 
                break;
            } 
            case PLACE_LOC_PIN : {
                PlaceLocPin locPin = (PlaceLocPin)sel;
                if (!FedConstant.isEnableDeviceTestFeatures() && 
                		locPin.isTestOrInternal()) {
                	break;
                }
                Shape shape = this.m_coordHolder.getShape(locPin);
                if (shape != null) {
                	// A line-shaped pin is replaced by its bounding box so a thin or zero-width
                	// segment still gets a visible, fillable highlight.
                	if((shape instanceof Line2D)) {
                		Rectangle rect = HGeometryUtils.getBoundsFast(shape);
                        if (this.m_coordHolder.m_isAbstractView) {
                            HGeometryUtils.addSlop(rect, this.m_coordHolder.m_onePixelDouble, false);
                        }
                        drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                            thickStroke, thinStroke, true, true, false);
                	} else {
                		drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                thickStroke, thinStroke, true, true, false);
                	}
                    drawSelectedPlaceLocPinLabel(g2D, locPin);
                }
                break;
            }
            case CLOCK_REGION : {
                ClockRegion clockRegion = (ClockRegion)sel;
                Shape shape = this.m_coordHolder.getClockRegionShape(clockRegion);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONGESTION_REGION : {
                CongestionRegion congestionRegion = (CongestionRegion)sel;
            	ArrayList<Shape> congestionPolygons = this.m_coordHolder.getCongestionRegionShape(congestionRegion);
            	for(Shape congestionPolygon : congestionPolygons) {
            		drawSelectableShape(g2D, congestionPolygon, null, comp, prevComp, 
                            thickStroke, thinStroke, true, true, false);	
            	}
                break;
            }
            case CHIP : {
                Chip chip = (Chip)sel;
                Rectangle rect = this.m_coordHolder.getRectangle(chip);
                drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
                break;
            }
            case WIRE : {
                WireInstance wire = (WireInstance)sel;
                Shape shape = this.m_coordHolder.getShape(wire);
                drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                    thinStroke, false, true, false);
                break;
            }
            case ARC : {
                ArcInstance arc = (ArcInstance)sel;
                drawSelectedArc(g2D, arc, comp, prevComp);
                break;
            }
            case PIP_JUNCTION: {
                PipJunction pj = (PipJunction)sel;
                Shape shape = this.m_coordHolder.m_isAbstractView ? this.m_coordHolder.getRectangle(pj)
                                                                  : this.m_coordHolder.getShape(pj);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                // Arcs are drawn with the thin stroke and without the selection composite, so they
                // look like normal routing over the highlighted junction.
                if (this.m_coordHolder.m_canDrawArcs) {
                    g2D.setStroke(thinStroke);
                    g2D.setComposite(prevComp);
                    drawArcsOfPipJunction(g2D, pj);
                } 
                break;
            } 
            case SWITCHBOX: {
                Switchbox switchbox = (Switchbox)sel;
                Shape shape = this.m_coordHolder.getShape(switchbox);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONNBOX: {
                Connbox connbox = (Connbox)sel;
                Shape shape = this.m_coordHolder.getShape(connbox);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONNBOX_PORT : {
                ConnboxPort connboxPort = (ConnboxPort)sel;
                Shape shape = this.m_coordHolder.getShape(connboxPort);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case NODE : {
                Node node = (Node)sel;
                Shape shape = this.m_coordHolder.getShape(node);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, false, true, false);
                break;
            }
            case IOBANK : {
                IOBank ioBank = (IOBank)sel;
                for(Rectangle bankRect : this.m_coordHolder.getAllRectangles(ioBank)) {
                    drawSelectableShape(g2D, bankRect, null, comp, prevComp, thickStroke, 
                                        thinStroke, true, true, false);
            	}
                break;
            }
            case PBLOCK_RECT: {
            	// The selectable is resolved again here even though sel was already resolved
            	// above.
            	PblockRect pRect = (PblockRect)m_floorplan.getOneTrueSelectable(sel);
            	if(this.canDrawSites()) {
            		drawSelectedPblockRectExp(g2D, pRect, comp, prevComp, 
                            thickStroke, thinStroke);
            	} else {
            		drawSelectedPblockRect(g2D, pRect, comp, prevComp, 
                                   thickStroke, thinStroke);
            	}
                break;
            }
            case PBLOCK : {
                drawSelectedPblock(g2D, (Pblock)sel);
                break;
            }
            case INST_TERM : {
                drawSelectedInstTerm(g2D, (InstTerm)sel, comp, prevComp, thickStroke, 
                                     thinStroke);
                break;
            }
            case BUS_PIN: {
            	AHBusInstTerm busInstPin = (AHBusInstTerm)sel;
            	Shape shape = this.m_coordHolder.getBusInstTermShape(busInstPin);
                drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
            	break;
            }
            case INSTANCE : {
                Instance instance = (Instance)sel;
                // A null set means no filter is applied. Otherwise only instances whose pointer is
                // in the viewable, damaged set are drawn.
                if(m_viewableAndDamagedInstanceCPtrs != null && 
                		!m_viewableAndDamagedInstanceCPtrs.contains(instance.getCPtr())) {
                	break;
                }
                // Unplaced instances are shown inside their pblock rectangle only outside the
                // metric context, and only when assigned instances are shown in preferences.
                if (!this.m_ch.isPlaced(instance) && context != Floorplan.SelectableContext.METRIC &&
                	FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE)) {
                    Pblock pblock = this.m_floorplan.findPblockWithInstance(instance, false);
                    if (pblock != null && pblock.hasRectangle()) {
                        Rectangle rect = pblock.getInstanceRectangle(this.m_coordHolder, instance);
                        if (rect != null)
                            drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, 
                                                thinStroke, true, true, false); 
                    } 
                } 
                // In the abstract view, constraint highlights are drawn only for the metric
                // context.
                if (!this.m_coordHolder.m_isAbstractView || context == Floorplan.SelectableContext.METRIC) {
                	drawSelectedInstanceConstraint(g2D, instance, comp, prevComp, 
                            thickStroke, thinStroke, context);
                }
                break;
            }
            case ME_SOLUTION_INST: {
            	MathEngineSolInstance solInst = (MathEngineSolInstance) sel;
                Rectangle rect = this.m_coordHolder.getMathEngineSolInstanceRect(solInst);
                if(rect != null) {
        			this.drawSelectableShape(g2D, rect, null, comp, prevComp, 
        					thickStroke, thinStroke, true, true, false); 
        		}
                break;
            }
            case TERMINAL : {
                drawSelectedPort(g2D, ((Terminal)sel).getSignal(this.getNetlist()), 
                                 comp, prevComp, thickStroke, thinStroke);
                break;
            }
            case PORT : {
                drawSelectedPort(g2D, (Signal)sel, comp, prevComp, 
                                 thickStroke, thinStroke);
                break;
            }
            case BUNDLE_NET : {
            	BundleNet bundleNet = (BundleNet)sel;
            	_drawBundleNet(g2D, bundleNet);
                break;
            }
            case PATH : {
            	// Paths and net segments are skipped when routing resources are loaded. In that
            	// case they are presumably shown through the route data instead. Either way the
            	// previous stroke is restored after the line highlight.
            	if(this.m_coordHolder.m_hasRoutingResources) {
            		break;
            	}
            	Stroke prev = g2D.getStroke();
            	Path p = (Path)sel;
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawPath(g2D, p, true);
            	g2D.setStroke(prev);
            	break;
            }
            case NET_SEGMENT : {
                if(this.m_coordHolder.m_hasRoutingResources) {
                	break;
                }
            	NetSegment ns = (NetSegment)sel;
            	Stroke prev = g2D.getStroke();
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawNetSegment(g2D, ns, true);
            	g2D.setStroke(prev);
            	break;
            }
            case CLOCK_NETWORK : {
            	Stroke prev = g2D.getStroke();
            	ClockNetwork cn = (ClockNetwork)sel;	
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawClockNetwork(g2D, cn, true);
            	g2D.setStroke(prev);
                break;
            }
            case DATAFLOW_PATH : {
            	DataflowPath dfp = (DataflowPath)sel;
            	List<Line2D> lines = this.m_coordHolder.getAllDataflowPathLines(dfp);
            	// A missing or empty line list draws nothing. Each line gets an arrow scaled to
            	// the current zoom.
            	if(!HCollectionUtils.isValid(lines)) {
            		break;
            	}
            	for(Line2D line : lines) {
            		this._getXgdGraphicsMgr().draw(g2D, line);
            		this._getXgdGraphicsMgr().drawArrow(g2D, line, this.getScaleFactor());	
            	}
            	break;
            }
            default:
                break;
        }
    }

    /**
     * Draws a selection highlight: an optional translucent fill under the composite, then the
     * outline. Returns false only when the shape is skipped because it is outside the viewable,
     * damaged area and forceDraw is false; a caller can use the result to know whether anything
     * was painted.
     */
    public boolean drawSelectableShape(Graphics2D graphics, Shape shape, Shape fillShape, 
                                       Composite composite, Composite prevComposite, 
                                       Stroke prevStroke, Stroke stroke, 
                                       boolean drawComposite, boolean drawStroked, boolean forceDraw) 
    {
        // Skipping here keeps repaints cheap. Callers that must draw regardless pass forceDraw =
        // true.
        if(!forceDraw && !this.isViewableAndDamaged(shape)){
        	return false;
        }
    	// With no separate fill shape the outline shape is also filled, so one shape serves both
    	// passes.
    	if (fillShape == null)
            fillShape = shape; 
        // When neither the composite nor the stroke pass is requested, the shape is filled
        // opaquely and no outline is drawn.
        if (!drawComposite && !drawStroked) {
            if (fillShape instanceof Rectangle) {
                // A copy is widened so the caller's rectangle, which may be cached, is not
                // changed. Each side grows by one pixel in model units, truncated to int. For
                // example, width 40 with m_onePixelDouble 1.6 becomes 41, so adjacent fills meet
                // without a gap.
                Rectangle r = new Rectangle((Rectangle)fillShape);
                r.width = (int)(r.width + this.m_coordHolder.m_onePixelDouble);
                r.height = (int)(r.height + this.m_coordHolder.m_onePixelDouble);
                fillShape = r;
            } 
            this._getXgdGraphicsMgr().fill(graphics, fillShape);
            return true;
        } 
        if (drawComposite) {
            // The composite must be restored right after the fill. Otherwise the outline below,
            // and everything painted later with this Graphics2D, would inherit the translucency.
            graphics.setComposite(composite);
            if (fillShape instanceof Rectangle) {
                Rectangle rect = (Rectangle)fillShape;
                // Rectangles use fill3DRect (raised) so a selected box shows a bevelled edge.
                // Other shapes get a plain fill.
                graphics.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
            } else {
                this._getXgdGraphicsMgr().fill(graphics, fillShape);
            } 
            graphics.setComposite(prevComposite);
        } 
        // When drawStroked is true the stroke already on the graphics is used and left untouched.
        // Only the false case sets and then restores a stroke.
        if (!drawStroked)
            graphics.setStroke(stroke); 
        this._getXgdGraphicsMgr().draw(graphics, shape);
        if (!drawStroked)
            graphics.setStroke(prevStroke); 
        return true;
    }
    
    public void drawSelectableShapes(Graphics2D graphics, ArrayList<Shape> shapes, 
    		                         Composite composite, Composite prevComposite, 
                                     boolean drawComposite) {
        // Each shape is filled under the composite. The previous composite is then restored for
        // the outlines, whether or not a fill pass ran, so the outlines are always drawn with
        // prevComposite.
        if (drawComposite) {
            for(Shape shape : shapes) {
            	graphics.setComposite(composite);
        		this._getXgdGraphicsMgr().fill(graphics, shape);
            } 
        } 
        graphics.setComposite(prevComposite);
        for(Shape shape : shapes) {
        	this._getXgdGraphicsMgr().draw(graphics, shape);
            } 
    }

    protected void drawSelectedArc(Graphics2D g2D, ArcInstance arc, Composite comp, Composite prevComp) {
    }
}
