package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.common.ParamMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceModel;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.util.DataTransferUtils;
import ui.data.xgd.Xgd;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.InstanceMenu;
import ui.menu.PABaseMenu;
import ui.menu.PathMenu;
import ui.menu.PblockMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.floorplan.mover.InstTermMover;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.SignalMover;
import ui.views.device.view.floorplan.pblock.PblockEdit;
import ui.views.device.view.floorplan.pblock.RPMEdit;

public class FloorplanEditor extends PAGraphicalView {
	// exposed members
	public final PAFloorplan m_floorplan;
	public FloorplanTab m_fpTab;

	public ConstraintsHandler m_ch;
	public PlaceApi m_placeApi;
	public RouteApi m_routeApi;


	public CoordHolder m_coordHolder;
	public Font m_medFont;
	public BasicStroke m_selectionStroke;
	public BasicStroke m_doubleWideStroke;
	public BasicStroke m_tripleWideStroke;
	public BasicStroke m_lineSelectionStroke;


	public int m_belCountForSliceSite;

	public int m_drawFactor;
	public DeviceModel m_deviceModel;

	private PblockEdit m_pblockEdit;
	private InstanceMover m_instanceMover;
	private SignalMover m_signalMover;
	private InstTermMover m_instTermMover;
	private RPMEdit m_rpmEdit;


	private Font m_smallFont;

	private Font m_largeFont;

	public HFontMgr m_autoFontMgr;

	public DeviceView m_deviceView;

	protected boolean m_isIgnoreNextRepaintAll = true;

	private boolean m_isRenderingHintsInitialized = false;
	public BasicStroke m_doomedStroke;

	private Signal _findSignal(Point logPt, ArrayList<Selectable> foundObjectsA) {
		Signal signal = m_coordHolder.findSignal(logPt);
		// Passing a null list looks up the signal without recording it.
		if (signal != null && foundObjectsA != null) {
			foundObjectsA.add(signal);
			// The net is added only after the signal itself, so callers see the signal first and
			// then the partition-pin net it belongs to.
			if (m_coordHolder.m_hasPartitionPins &&
					signal.isPartitionPin(m_floorplan.getPartitionPinMgr())) {
				AHNet net = m_floorplan.getPartitionPinMgr().getNet(signal);
				if (net != null) {
					foundObjectsA.add(net);
				}
			}
		}
		return signal;
	}

	private Xgd _getXgd() {
		return m_deviceView.getFedEditor().m_executive.m_xgd;
	}

	private XgdGraphicsMgr _getXgdGraphicsMgr() {
		return _getXgd().m_mgr;
	}

	private Selectable _findMathEngineSolInst(Point logPt,
			ArrayList<Selectable> foundObjectsA) {
		Rectangle r = getSlopRect(logPt, 8);
		ArrayList<MathEngineSolInstance> arr = m_coordHolder.findMathEngineSolInsts(r);
		// Sorting only matters when several hits fall inside the 8-unit slop rectangle. The first
		// element becomes the returned pick, and every hit is still reported in foundObjectsA.
		if (arr.size() > 1) {
			// nearest instance to the point first
			Collections.sort(arr, new Comparator<MathEngineSolInstance>() {
				@Override
				public int compare(MathEngineSolInstance o1, MathEngineSolInstance o2) {
					PlaceLoc loc1 = m_floorplan.getMESolution().getPlaceLoc(o1);
					PlaceLoc loc2 = m_floorplan.getMESolution().getPlaceLoc(o2);
					// An instance with no placement location compares equal to everything, so it
					// keeps no fixed rank against its neighbours.
					if (loc1 == null || loc2 == null) {
						return 0;
					}
					Rectangle rect1 = m_coordHolder.getMathEngineSolInstanceRect(o1);
					Rectangle rect2 = m_coordHolder.getMathEngineSolInstanceRect(o2);
					double d1 = HGeometryUtils.distancePointRect(logPt, rect1);
					double d2 = HGeometryUtils.distancePointRect(logPt, rect2);
					if (d1 < d2) {
						return -1;
					} else if (d2 < d1) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}
		if (arr.size() > 0 && foundObjectsA != null) {
			foundObjectsA.addAll(arr);
		}
		if (arr.size() > 0) {
			return arr.get(0);
		} else {
			return null;
		}
	}

	// larger placements get a coarser draw factor
	private void _initDrawFactor() {
		int numPlacedTiles = getPlaceApi().getNumPlacedTiles();
		if (numPlacedTiles >= 300000) {
			m_drawFactor = 8;
		} else if (numPlacedTiles >= 100000) {
			m_drawFactor = 4;
		} else if (numPlacedTiles >= 50000) {
			m_drawFactor = 2;
		} else {
			m_drawFactor = 1;
		}
	}

	private void _init() {
		HMemoryUtils.checkMemory(true);		
		m_ch = m_floorplan.getConstraintsHandler();
		m_placeApi = m_ch.getPlaceApi();
		m_routeApi = m_floorplan.getRouteApi();
		m_deviceModel = m_floorplan.getDeviceModel();
		// The helpers built below get this editor passed in, so the APIs and model above must
		// already be set before they are created.
		m_mainWindow = m_fpTab.getMainWindow();

		m_belCountForSliceSite = m_deviceModel.getBelCountForSliceSite();
		m_pblockEdit = new PblockEdit(this);
		m_instanceMover = new InstanceMover(this);
		m_signalMover = new SignalMover(this);
		m_instTermMover = new InstTermMover(this);
		m_rpmEdit = new RPMEdit(this);
		// Clearing the fonts makes _initFonts rebuild them from the next Graphics2D, because it
		// keys on m_medFont being null.
		m_smallFont = null;
		m_medFont = null;
		m_largeFont = null;
		// Diskless projects do not skip the next repaint-all; projects with a disk do.
		m_isIgnoreNextRepaintAll = !m_fpTab.getProject().isDiskless();
		m_doomedStroke = HGraphicsUtils.createDoomedStroke(1);
		_initDrawFactor();

		m_fpTab.addShortcut(RDICommands.PROPERTIES, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.MARK, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.UNMARK_ALL, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.SHOW_HIERARCHY, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_IN, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_OUT, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_FIT, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_AREA, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.FIT_SELECTION, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.PAN_SELECTION, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.FIT_HIGHLIGHT, m_deviceView);

		setTransferHandler(new TransferHandler() {
			@Override
			protected Transferable createTransferable(JComponent c) {
				SelectionMgr selection = m_floorplan.getSelection();
				Set<Selectable> selsA = new HashSet<Selectable>();
				Selectable instance = selection.getActiveSelectedObject();
				// Only an active selection of type INSTANCE is exported. Otherwise the
				// transferable holds an empty set. A null active selection is not guarded here.
				if (instance.getObjectType() == RDISelectableType.INSTANCE) {
					selsA.add(instance);
				}
				return new DataTransferUtils.SelectableCollectionTransferable(selsA);
			}
			@Override
			protected void exportDone(JComponent c, Transferable data, int action) {
			}
			@Override
		    public int getSourceActions(JComponent c) {
		        // The drag source allows both copy and move. exportDone is left empty, so a move
		        // leaves nothing for the source to remove.
		        return COPY_OR_MOVE;
		    }
		});

		// Layer view levels are adjusted once for the current architecture while the editor is
		// being set up.
		FedLayerUtils.adjustAllLayerDefsViewLevelHack(m_floorplan.getArch());


		XgdUtils.debug("FloorplanEditor Instantiated");

		HMemoryUtils.checkMemory(true);		
	}

	protected void initCache() {

		// nothing currently
	}

	protected void initConstants() {

		m_coordHolder.m_viewableArea = getViewableArea();
		m_coordHolder.m_viewableAndDamaged = getViewableAndDamaged();
		m_coordHolder.m_numInstances = m_coordHolder.getNumInstances();

		// Placement counts only when the netlist also has nodes.
		m_coordHolder.m_hasPlacement = m_coordHolder.hasPlacement() &&
				hasNetlistNodes();
		// This is reset on every constants pass, so processed-instance state never carries over
		// from an earlier paint.
		m_coordHolder.m_hasProcessedInstances = false;
		m_coordHolder.m_hasPartitionPins = m_coordHolder.hasPartitionPins();

		// Placed and fixed instances are shown only when the place API is ready, whatever the user
		// preference says.
		m_coordHolder.m_isShowPlaced = m_placeApi.isReady() &&
				FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
		m_coordHolder.m_isShowFixed = m_placeApi.isReady() &&
				FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);

		m_coordHolder.m_onePixelDouble = getPixelsDouble(1);
		m_coordHolder.m_onePixel = getPixels(1);
		m_coordHolder.m_viewFactor = m_coordHolder.getNumVisibleTilesOnScreen();
		// -1 marks a minimum scale that has not been set yet. The zoom-fit scale is captured once
		// and then kept.
		if (m_coordHolder.m_minScaleFactor == -1) {
			m_coordHolder.m_minScaleFactor = getZoomFitScaleFactor();
		}
		// The view level depends on the current scale factor, so it is set after the pixel sizes
		// and the visible-tile count above.
		m_coordHolder.initViewLevel(getScaleFactor());
		FedUtils.syncPreferences();
	}



	private void _initFonts(Graphics2D g2D) {

		// Fonts are derived once, from the first Graphics2D font, as fixed multiples of its size:
		// 7.5x, 10x and 20x. A 1.0 base font gives sizes 7.5, 10 and 20.
		if (m_medFont == null) {
			Font font = g2D.getFont();
			float fontSize = (float)(font.getSize2D() * 7.5);
			m_smallFont = font.deriveFont(fontSize);
			fontSize = (font.getSize2D() * 10);
			m_medFont = font.deriveFont(fontSize);
			fontSize = (font.getSize2D() * 20);
			m_largeFont = font.deriveFont(fontSize);
		}
		if (m_autoFontMgr == null) {
			m_autoFontMgr = new HFontMgr(g2D);
		}
	}

	private void _initRenderingHints(Graphics2D g2D) {
		// The hints are merged into the context's existing hints and applied only once per editor.
		// Later contexts are not changed here.
		if (m_isRenderingHintsInitialized) return;
		RenderingHints hints = g2D.getRenderingHints();
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

		hints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		g2D.setRenderingHints(hints);
		m_isRenderingHintsInitialized = true;
	}

	private void _initStrokes() {

		// Widths are divided by the scale factor so strokes keep roughly the same on-screen
		// thickness as the zoom changes, but never drop below 1, 2 or 3 units. At scale 0.5 the
		// selection stroke is 6; at scale 6 it clamps to 1.
		float lineWidth = Math.max(1, (float)(3/m_multiModeSupport.getScaleFactor()));
		m_selectionStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(1, (float)(2/m_multiModeSupport.getScaleFactor()));
		m_lineSelectionStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(2, (float)(2/m_multiModeSupport.getScaleFactor()));
		m_doubleWideStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(3, (float)(3/m_multiModeSupport.getScaleFactor()));
		m_tripleWideStroke = HGraphicsUtils.createStroke(lineWidth);
	}



	private boolean _isWorldViewIntersects(Point winPt) {
		// With no overview, or an overview that is not on screen, no point ever hits it.
		if (getWorldViewOverview() == null ||
				!getWorldViewOverview().getStickyWorldPanel().isShowing()) {
			return false;
		}
		Rectangle rect = getWorldViewOverview().getStickyWorldPanel().getBounds();
		// The panel bounds are in viewport coordinates, so the window point is converted into that
		// space before testing.
		Point pt = SwingUtilities.convertPoint(this, winPt, getViewport());
		return HGeometryUtils.intersects(rect, pt);
	}

	private boolean _isZoomedInOnPblock(Rectangle rect) {
		Rectangle viewableRect = getViewableArea();
		// The product is taken in double so that large logical coordinates cannot overflow int.
		double totalViewArea = viewableRect.width * (double)viewableRect.height;
		Rectangle overlap = viewableRect.intersection(rect);
		// An empty intersection returns early, so a view that does not touch the rectangle is
		// never treated as zoomed in.
		if (overlap.isEmpty()) {
			// Adds the path menu's select-primitives and select-primitive-parents items straight
			// into the popup, not into a submenu.
			return false;
		}
		double totalOverlap = overlap.width * (double)overlap.height;
		// Counts as zoomed in only when the overlap covers more than half of the visible area.
		// With a 100x100 view and a 60x100 overlap the ratio is 0.6, so this returns true.
		if (totalOverlap/totalViewArea > 0.5) {
			return true;
		}
		return false;
	}

	private boolean _isZoomedInOnPblock(Selectable sel) {
		Rectangle rect = null;
		if (sel.getObjectType() == RDISelectableType.PBLOCK) {
			rect = m_coordHolder.getPblockBounds((Pblock)sel);
		} else if (sel.getObjectType() == RDISelectableType.PBLOCK_RECT) {
			rect = m_coordHolder.getPblockRectRectangle((PblockRect)sel);
		}
		// Only pblocks and pblock rectangles have bounds here; any other type yields false.
		return rect != null && _isZoomedInOnPblock(rect);
	}


	protected boolean isProcessingRouteStorageUpdate() {
		return false;
	}

	private void _showHierInstanceMenu(JPopupMenu popup, Collection<Selectable> objs) {
		InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), objs);
		im.addInstanceCmds(popup);
	}

	private void _showHighlightMenu(JPopupMenu popup) {
		SelectMenu sm = new SelectMenu(m_fpTab,
				m_floorplan.getSelection().getAllSelectedObjects());
		sm.addHighlightMarkCmds(popup);
	}

	private void _showMetricMenu(JPopupMenu popup) {
		JMenu menu = new HMenu("Metrics", PAResourceEtoH.FloorplanEditor_METRICS);
		popup.add(menu);
		final MetricMgr mgr = MetricMgr.sharedInstance();
		Iterator<MetricSpec> itr = mgr.createSpecIter(m_floorplan);
		while (itr.hasNext()) {
			final MetricSpec spec = itr.next();
			String caption = spec.getName();
			// Unless the parameter enables them, the per-CLB vertical and horizontal congestion
			// metrics are hidden for these architectures. Matching is done by exact display name.
			if (!ParamMgr.showVerticalHorizontalCongMetrics() &&
					(m_fpTab.getProject().isEverest() ||
					m_fpTab.getProject().isDiablo() ||
					m_fpTab.getProject().getArch().is8series()) &&
					(spec.getName().equals("Vertical routing congestion per CLB") ||
					spec.getName().equals("Horizontal routing congestion per CLB"))) {
				continue;
			}
			if (!ParamMgr.showInterconnectDensityMetric() &&
					spec.getName().equals("Interconnect Density")) {
				continue;
			}
			JCheckBoxMenuItem item1 = new HCheckBoxMenuItem(caption, (HResource)null);
			item1.setIcon(HIcon.METRIC.getSmallIcon());
			item1.setSelected(m_deviceView.isMetricShown(spec));
			// Toggles are disabled while a command runs. The state shown is read when the menu is
			// built, and the action re-reads it when clicked.
			item1.setEnabled(!HSystem.isCommandRunning());
			item1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (m_deviceView.isMetricShown(spec)) {
						m_deviceView.hideMetric(spec);
					} else {
						m_deviceView.showMetric(spec);
					}
				}});
			menu.add(item1);
		}
		PABaseMenu b = new PABaseMenu(m_fpTab);
		menu.add(b.getClearMetrics());
	}

	private void _showPathMenu(JPopupMenu popup, Collection<Selectable> paths) {
		PathMenu pm = new PathMenu(m_floorplan, m_fpTab, paths);
		popup.add(pm.getSelectPrimitives());
		popup.add(pm.getSelectPrimitiveParents());
	}



	private void _showPblockMenu(JPopupMenu popup, Collection<Selectable> objs) {
		PblockMenu pm = new PblockMenu(m_fpTab, objs);
		pm.addPblockCmds(popup);
	}

	private void _showPortMenu(JPopupMenu popup, Collection<Selectable> ports) {
		PortMenu pm = new PortMenu(m_fpTab, ports);
		popup.add(pm.getConfigure());
		pm.addSetDirectionMenus(popup);
		popup.add(pm.getMakeDiffPairItem());
		popup.add(pm.getSplitDiffPairItem());
		popup.add(pm.getAutoplacePorts());
		popup.add(pm.getPlacePortsArea());
		popup.add(pm.getSequentialPlacePorts());
		popup.add(pm.getAddNetsMode());
		popup.addSeparator();
		popup.add(pm.getFixPorts());
		popup.add(pm.getUnfixPorts());

	}

	private void _showPrimitiveInstanceMenu(JPopupMenu popup, Collection<Selectable> objs) {
		InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), objs);
		im.addPrimitiveCmds(popup);
	}



}
