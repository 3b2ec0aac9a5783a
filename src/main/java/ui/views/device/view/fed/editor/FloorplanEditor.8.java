package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.tree.DefaultMutableTreeNode;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.clock.ClockRegion;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.collection.InstanceIter;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.frmwork.UserPreferences;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;

/*
 ************************************************************************
 *
 * FloorplanEditor
 *
 * The canvas on which the design is projected.
 *
 ************************************************************************
 */
public class FloorplanEditor extends PAGraphicalView
{
	// -------------------------------------------------------------------------
	public final PAFloorplan		  m_floorplan;
	// The stroke used for default drawing.
	public BasicStroke				  m_defaultStroke	  = HGraphicsUtils.createStroke(0);

	// The stroke used for drawing assigned objects.
	public BasicStroke				  m_doubleWideStroke;
	public BasicStroke				  m_tripleWideStroke;

	// For assigning automatic fonts when drawing text in the editor.
	public HFontMgr					  m_autoFontMgr;

	// Big fonts.
	private Font					  m_largeFont;

	// The comuter graphics world coordinate adaptor.
	public CoordHolder				  m_coordHolder;

	// Place API.
	public PlaceApi					  m_placeApi;



	// -------------------------------------------------------------------------
	// Outline of a pblock that is drawn temporarily, if any.
	private Rectangle m_temporaryPblock	  = null;


	// -------------------------------------------------------------------------
	private void _drawMovingShape(Shape shape, Point startPos, Point pos, Color frameColor)
	{
		// This draws straight onto the component's graphics outside of painting, applying the same
		// scale and translation as the view so the shape lines up with world coordinates.
		Graphics2D	g2D		  = (Graphics2D) getGraphics();
		double		scaleFact = m_multiModeSupport.getScaleFactor();
		g2D.scale(scaleFact, scaleFact);
		g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

		Stroke prevStroke = g2D.getStroke();
		g2D.setStroke(getSelectionStroke());

		// A null frame colour falls back to the foreground colour.
		if (frameColor == null)
			g2D.setColor(getForegroundColor());
		else
			g2D.setColor(frameColor);
		_getXgdGraphicsMgr().draw(g2D, shape);

		g2D.setStroke(prevStroke);

		// The caption shows the drag from the start point when a current position is given,
		// otherwise the shape's bounds.
		if (pos != null)
			m_multiModeSupport.drawModeCaption(g2D, startPos, pos, true);
		else
			m_multiModeSupport.drawModeCaption(g2D, HGeometryUtils.getBounds(shape), true);
	}
	/**
	 * Segments outside the visible damaged area, or with no line, are skipped.
	 */
	private void _drawNetSegment(Graphics2D g2D, NetSegment netSegment, boolean isDrawArrow)
	{
		// First check if this segment is viewable.
		if (!isViewableAndDamaged(m_coordHolder.getNetSegmentRectangle(netSegment)))
			return;
		Line2D line = m_coordHolder.getNetSegmentLine(netSegment);
		if (line == null)
			return;

		// 1. Draw the line segment.
		_getXgdGraphicsMgr().draw(g2D, line);

		if (isDrawArrow)
			_getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
	}
	private void _drawPath(Graphics2D g2D, Path path, boolean isDrawArrow)
	{
		if (!isViewableAndDamaged(m_coordHolder.getPathRectangle(path)))
			return;

		// Draw data path.
		Collection<Point> pointList = m_coordHolder.getDataPathPointList(path);
		_drawPathPointList(g2D, pointList, isDrawArrow);

		// Draw clock paths.
		if (path.includeClockPaths()) {
			pointList = m_coordHolder.getSrcClkPathPointList(path);
			_drawPathPointList(g2D, pointList, isDrawArrow);
			pointList = m_coordHolder.getDstClkPathPointList(path);
			_drawPathPointList(g2D, pointList, isDrawArrow);
		}
	}
	/**
	 * Consecutive points are joined into segments, so fewer than two points draw nothing.
	 */
	private void _drawPathPointList(Graphics2D g2D, Collection<Point> points, boolean isDrawArrow)
	{
		Iterator<Point>	iter	= points.iterator();
		Point			prevPt	= null;

		while (iter.hasNext()) {
			Point pt = iter.next();
			if (prevPt != null) {
				Line2D line = new Line2D.Double(prevPt, pt);
				_getXgdGraphicsMgr().draw(g2D, line);
				if (isDrawArrow)
					_getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
			}
			prevPt = pt;
		}
	}
	private void _drawPblocks(Graphics2D g2D, DefaultMutableTreeNode pblockTreeNode, int level)
	{
		// The save and restore pair lets the recursive calls change stroke, font and composite
		// without leaking them to the caller.
		saveGraphicsContext(g2D);

		final BasicStroke primaryStroke	 = (BasicStroke) g2D.getStroke();
		Stroke			  dashLineStroke = HGraphicsUtils.createDashStroke(primaryStroke, getScaleFactor());
		HGraphicsUtils.createDotStroke(primaryStroke, getScaleFactor());

		Composite		  prevComp		 = g2D.getComposite();

		Composite		  comp			 = FedUtils.getSelectionComposite(m_coordHolder);

		boolean			  isShow		 = false;
		boolean			  isDrawFrame	 = false;
		boolean			  isDrawFill	 = false;

		Color			  pblockFrameColor = null;
		Color			  pblockFillColor  = null;

		Enumeration		  children		 = pblockTreeNode.children();
		while (children.hasMoreElements()) {
			DefaultMutableTreeNode		childPblockTreeNode = (DefaultMutableTreeNode) children.nextElement();
			Selectable					sel					= (Selectable) childPblockTreeNode.getUserObject();
			SelectableType				selType				= sel.getObjectType();

			if (selType != RDISelectableType.PBLOCK) {
				if (selType == RDISelectableType.PBLOCKS) {
					// Recurse on the next level.
					_drawPblocks(g2D, childPblockTreeNode, level);
				}
				continue;
			}
			Pblock childPblock = (Pblock) sel;

			PblockRect			primaryPblockRect	= childPblock.getPrimaryPblockRect();
			// With more than 50 rectangles and no tile drawing, rectangles narrower or shorter
			// than 3 tiles are skipped below. This keeps crowded pblocks readable.
			boolean				isSkipSmallRects	= (childPblock.getPblockRectCount() > 50) && !canDrawTiles();

			String				name				= childPblock.getName();

			// The null frame colour marks that this node's level properties have not been cached
			// yet. It stays non-null after the first pblock child, so the lookup happens once per
			// tree node.
			if (pblockFrameColor == null) {
				// We need to cache the properties for the level since lots of
				// pblock rects can be under a node.
				UserPreferences.Type pblockObjType = UserPreferences.getPblockType(level);
				isShow		  = FedUtils.isShow(pblockObjType);
				isDrawFrame	  = FedUtils.isDrawLine(pblockObjType);
				isDrawFill	  = FedUtils.isDrawFill(pblockObjType);
				pblockFrameColor = FedUtils.getLineColor(pblockObjType);
				pblockFillColor	 = FedUtils.getFillColor(pblockObjType);

				// Advancing the level only once is correct because every pblock child of this node
				// is drawn with the settings of one level. The capped level is what the recursive
				// calls below receive, so deeper nesting reuses the last configured pblock level.
				level++;
				level = Math.min(level, UserPreferences.getPblockLevels());
			}

			if (!isShow)
				continue;

			Iterator<PblockRect> rectItr = childPblock.createRectIter();
			while (rectItr.hasNext()) {
				PblockRect		pRect	  = rectItr.next();
				// 1. Draw the list of rectangles for the pblock treeNode
				Rectangle		rect	  = m_coordHolder.getPblockRectRectangle(pRect);

				// Skip drawing small pblocks rectangles for views with a lot
				// of real estate.
				if (isSkipSmallRects && ((pRect.getNumColumns() < 3) || (pRect.getNumRows() < 3)))
					continue;
				boolean			isPrimary = pRect.equals(primaryPblockRect);
				if (isDrawFill) {
					// The fill uses the selection composite and restores the previous composite
					// right after, so frames and text are not blended.
					g2D.setComposite(comp); // Draw in selection over
					// everything else.
					g2D.setColor(pblockFillColor);
					_getXgdGraphicsMgr().fillRect(g2D, rect);

					// Undo previous setting.
					g2D.setComposite(prevComp);
				}
				if (isDrawFrame) {
					g2D.setColor(pblockFrameColor);

					// The primary stroke is set again for each rect because the connector below
					// leaves the dash stroke on the graphics.
					g2D.setStroke(primaryStroke);
					_getXgdGraphicsMgr().drawRect(g2D, rect);

					// Connector lines are drawn only when a primary rect exists and this rect is
					// not it. They run between integer-truncated centres.
					if (!isPrimary && (primaryPblockRect != null)) {
						// 2. Draw a thin line connecting this rect to the
						// primary.
						PblockRect primary = childPblock.getPrimaryPblockRect();

						int		   primaryX = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterX();
						int		   primaryY = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterY();
						int		   myX		= (int) rect.getCenterX();
						int		   myY		= (int) rect.getCenterY();

						Line2D	   l		= new Line2D.Double(primaryX, primaryY, myX, myY);

						if (isViewableAndDamaged(l)) {
							g2D.setStroke(dashLineStroke);
							g2D.drawLine(primaryX, primaryY, myX, myY);
						}
					}
				}

				// The label height is a quarter of the larger side, capped at the maximum viewable
				// text size and at a third of the rect height. For example, a 400x120 rect gives
				// 100, then at most 40.
				int maxHeight = Math.max(rect.width / 4, rect.height / 4);
				maxHeight = Math.min(maxHeight, getMaxViewableTextSize());
				maxHeight = Math.min(maxHeight, rect.height / 3);

				// The label box is moved to the bottom of the rect, lifted by 5 pixels and
				// indented by 2, so that names sit along the lower edge.
				if (rect.height > maxHeight) {
					int yfudge = getPixels(5);
					int xfudge = getPixels(2);
					rect = new Rectangle(rect.x + xfudge, rect.y + rect.height - maxHeight - yfudge, rect.width, maxHeight);
				}

				// In abstract mode, if a clock region label lies under the
				// text rect, start the text after that label.
				if (m_coordHolder.m_isAbstractView) {
					ArrayList<Rectangle> clockRegionLabelRectangles = getExtraInfoPainter().getClockRegionLabelRectangles();
					for (Rectangle crRect : clockRegionLabelRectangles) {
						// Only the first overlapping clock region label moves the text, and the
						// text keeps its width even if it then runs past the pblock.
						if (crRect.intersects(rect)) {
							// Move the rect over to the right side.
							rect = new Rectangle(crRect.x + crRect.width + getPixels(2), rect.y, rect.width, rect.height);
							break;
						}
					}
				}


				HFontInfo fontInfo = m_autoFontMgr.getFont(g2D, rect, name, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING);
				g2D.setFont(fontInfo.m_font);

				g2D.drawString(name, fontInfo.m_x, fontInfo.m_y);
			}


			// Recurse on the next level.
			_drawPblocks(g2D, childPblockTreeNode, level);
		}

		restoreGraphicsContext(g2D);
	}


	private void _drawAllPblocks(Graphics2D g2D)
	{
		Stroke prevStroke = g2D.getStroke();
		// Pblock frames use the triple-wide stroke and large font. Only the stroke is restored
		// afterwards; the font stays set on the graphics.
		g2D.setStroke(m_tripleWideStroke);
		g2D.setFont(m_largeFont);

		DefaultMutableTreeNode pblockTreeNode = m_floorplan.getTopPblockTreeNode();
		_drawPblocks(g2D, pblockTreeNode, 0);

		// The temporary outline is drawn after all pblocks so it lies on top of them.
		_drawTemporaryPblock(g2D);

		g2D.setStroke(prevStroke);
	}
	// -------------------------------------------------------------------------
	private void _drawPblockTreeNode(Graphics2D g2D)
	{
		// 1. Draw the assigned instances of each pblock.
		boolean isShow = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
		if (!isShow)
			return;

		DefaultMutableTreeNode pblockTreeNode = m_floorplan.getTopPblockTreeNode();
		_drawPblockTreeNode(g2D, pblockTreeNode);
	}
	private void _drawPblockTreeNode(Graphics2D g2D, DefaultMutableTreeNode pblockTreeNode)
	{
		// The double-wide stroke is set per call and restored at the end, so nested calls restore
		// to it and the outermost call restores the caller's stroke.
		Stroke stroke = g2D.getStroke();
		g2D.setStroke(m_doubleWideStroke);

		Enumeration children = pblockTreeNode.children();
		while (children.hasMoreElements()) {
			DefaultMutableTreeNode		treeNode	 = (DefaultMutableTreeNode) children.nextElement();
			Selectable					sel			 = (Selectable) treeNode.getUserObject();
			SelectableType				objType		 = sel.getObjectType();

			if (objType != RDISelectableType.PBLOCK) {
				if (objType == RDISelectableType.PBLOCKS) {
					// Recurse on the next level.
					_drawPblockTreeNode(g2D, treeNode);
				}
				continue;
			}
			Pblock childPblock = (Pblock) sel;

			// The instances of the root pblock are not drawn.
			if (!m_floorplan.getRootPblock().equals(childPblock)) {
				InstanceIter instanceIter = childPblock.createInstanceIterLH();
				while (instanceIter.hasNext()) {
					Instance		instance					= instanceIter.next();
					Rectangle		rect						= childPblock.getInstanceRectangle(m_coordHolder, instance);

					boolean			isViewable					= isViewableAndDamaged(rect);
					if (!isViewable)
						continue;

					drawRectObject(g2D, UserPreferences.Type.ASSIGNED_INSTANCE, rect);
					// 2. Draw the instance name if the rect is wide enough.
					if (rect.width > getPixels(50)) {
						int maxHeight = Math.max(rect.width / 4, rect.height / 4);
						maxHeight = Math.min(maxHeight, getMaxViewableTextSize());
						maxHeight = Math.min(maxHeight, rect.height / 2);

						if (rect.height > maxHeight) {
							rect = new Rectangle(rect.x, rect.y, rect.width, maxHeight);
						}

						HFontInfo fontInfo = m_autoFontMgr.getFont(g2D, rect, instance.getName(), HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.LEADING);
						g2D.setFont(fontInfo.m_font);

						g2D.drawString(instance.getName(), fontInfo.m_x, fontInfo.m_y);
					}
				}
			}
			// Recurse on the next level.
			_drawPblockTreeNode(g2D, treeNode);
		}

		g2D.setStroke(stroke);
	}
	private void _drawPlacementResult(Graphics2D g2D)
	{
		if (!m_placeApi.isReady())
			return;

		drawPlacementResult(g2D, UserPreferences.Type.PLACED_INSTANCE);
		drawPlacementResult(g2D, UserPreferences.Type.FIXED_INSTANCE);
	}
	private void _drawPorts(Graphics2D g2D)
	{
		// Nothing is drawn when the design has no signal tree root.
		if (m_projTab.getDesign().getSignalTree().getRoot() == null)
			return;

		saveGraphicsContext(g2D);

		g2D.setStroke(m_defaultStroke);

		// Use the selection composite.
		Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
		g2D.setComposite(comp);

		// Ports are taken from the flattened signal tree of the netlist and drawn with the
		// selection composite.
		SignalIter it = getNetlist().getSignalTree().getRoot().createFlatSignalIter();
		while (it.hasNext()) {
			Signal signal = it.next();
			drawPort(g2D, signal);
		}

		restoreGraphicsContext(g2D);
	}
	public void drawPblockFootprint(Graphics2D g2D, Pblock pblock)
	{
	}
	// -------------------------------------------------------------------------
	private void _drawTemporaryPblock(Graphics2D g2D)
	{
		if (m_temporaryPblock == null)
			return;
		Color prev					  = g2D.getColor();
		Color pblockFrameColor = FedUtils.getLineColor(UserPreferences.Type.PBLOCK_1);
		g2D.setColor(pblockFrameColor);
		_getXgdGraphicsMgr().draw(g2D, m_temporaryPblock);

		g2D.setColor(prev);
	}
	// -------------------------------------------------------------------------
	private ClockNetwork _findClockNetwork(Point logPt)
	{
		// Returns the first selected clock network found near the point.
		ArrayList<Selectable> selsA = m_floorplan.getSelection().findObjects(RDISelectableType.CLOCK_NETWORK);
		if (selsA.isEmpty())
			return null;

		Rectangle r = getSlopRect(logPt);

		for (Selectable sel : selsA) {
			ClockNetwork		 cn		   = (ClockNetwork) sel;
			Collection			 points	   = m_coordHolder.getClockNetworkPointList(cn);
			Iterator<Point>		 iterator  = points.iterator();
			Point				 prevPt	   = null;
			while (iterator.hasNext()) {
				Point pt = iterator.next();
				if (prevPt != null) {
					Line2D line = new Line2D.Double(prevPt, pt);
					if (line.intersects(r))
						return cn;
				}
				prevPt = pt;
			}
		}
		return null;
	}
	private ClockRegion _findClockRegion(Point location)
	{
		ClockRegion clockRegion = null;

		boolean isShow = FedUtils.isShow(UserPreferences.Type.CLOCK_REGION);
		if (isShow) {
			// Look for the clock region point is located on.

			clockRegion = m_coordHolder.findClockRegion(location.x, location.y);
		}

		return clockRegion;
	}
	/**
	 * The main method for finding an instance given a logical point.  
	 * The instance is looked up in the given pblock, or in the pblock under
	 * the point if none is given.
	 */
	private Instance _findInstance(Point logPt, Pblock pblock, boolean selected, ArrayList<Selectable> foundObjectsA)
	{
		Instance instance = null;

		boolean isShow = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
		if (!isShow)
			return null;

		if (pblock == null)
			pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, null);

		if (pblock != null) {
			instance = pblock.findInstance(m_coordHolder, logPt.x, logPt.y);
			if (instance != null) {

				SelectionMgr selection = m_floorplan.getSelection();
				// An instance that okToSelect accepts is dropped when the selected flag is set.
				if (selected && selection.okToSelect(instance))
							instance = null;

				if (instance != null) {
					// Ignore the instance when zoomed in on its pblock at high view levels.
					if (m_coordHolder.m_viewLevel > 3.5) {
						Rectangle instRect = pblock.getInstanceRect(m_coordHolder, logPt.x, logPt.y);
						if ((instRect != null) && _isZoomedInOnPblock(instRect))
							instance = null;
					}
				}
			}
		}
		if (instance != null && foundObjectsA != null) {
			foundObjectsA.add(instance);
		}

		return instance;
	}
	private InstTerm _findInstTerm(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		// The slop grows from 2 to 4 above view level 4 to make terminals easier to hit.
		Rectangle	rect	   = getSlopRect(logPt, (m_coordHolder.m_viewLevel > 4.0F) ? 4 : 2);
		InstTerm it = m_coordHolder.findInstTerm(rect);
		if (it != null && foundObjectsA != null) {
			foundObjectsA.add(it);

			// If we clicked a partition-pin instance,
			// also select the net that the partition pin is on.
			if (m_coordHolder.m_hasPartitionPins) {
				if (it.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) {
					AHNet net = m_floorplan.getPartitionPinMgr().getNet(it);
					if (net != null)
						foundObjectsA.add(net);

				}
			}

		}

		return it;
	}
	private AHNet _findIONet(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		AHNet	net = null;

		// Floorplan nets are searched only when there are no routing resources and the view is not
		// abstract. Otherwise the result is null.
		boolean isIORoutingFormat = m_coordHolder.m_hasRoutingResources || m_coordHolder.m_isAbstractView;

		if (!isIORoutingFormat) {
			net = findFloorplanNet(logPt, foundObjectsA);
		}

		return net;
	}
	/**
	 * Find the net given the coordinates of the mouse.  Returns the net
	 * whose line is closest to the point.
	 */
	private AHNet _findNet(Point logPt, Iterator<AHNet> netIter)
	{
		// Convert a regular click point to a rectangle that will intersect a slop line.
		Rectangle r	   = getSlopRect(logPt);

		// Pick the net with the least distance from the click point.
		AHNet	  bestNet	  = null;
		double	  bestDist = Double.POSITIVE_INFINITY;

		while (netIter.hasNext()) {
			AHNet				  net	= netIter.next();
			ArrayList<Line2D> lines = m_coordHolder.getNetLineList(net, false);

			// Only segments crossing the slop rect count. Ties keep the earlier net because the
			// comparison is strict.
			for (Object line1 : lines) {
				Line2D l = (Line2D) line1;
				if (l.intersects(r)) {
					double dist = l.ptLineDist(logPt);
					if (dist < bestDist) {
						bestDist = dist;
						bestNet	 = net;
					}
				}
			}
		}

		return bestNet;
	}
	private BundleNet _findNetBundle(Point logPt, AbstractList<BundleNet> bundleNets, ArrayList<Selectable> foundObjectsA)
	{
		boolean isShow = FedUtils.isBundleNetShow();

		if (!isShow)
			return null;

		Rectangle		r			  = getSlopRect(logPt);

		BundleNet bestBundle	  = null;
		double			bestDist	  = Double.POSITIVE_INFINITY;

		for (BundleNet bundle : m_floorplan.getBundleNets()) {
			// Is the bundle net shown?  Check the User Color Preferences.
			int bundleSize		= bundle.getNetsCount();
			int bundleSizeGroup = m_prefs.getBundleNetGroupIndex(bundleSize);
			// Bundles whose size group is hidden in preferences are skipped.
			if (!m_prefs.isBundleNetShow(bundleSizeGroup))
				continue;

			Line2D line = m_coordHolder.getBundleNetLine(bundle);
			if (HGeometryUtils.intersects(line, r)) {
				// Pick the one with the least distance from the click point.
				double dist = line.ptLineDist(logPt);
				if (dist < bestDist) {
					bestDist   = dist;
					bestBundle = bundle;
				}

				// Remember all the possible hit objects.
				bundleNets.add(bundle);
			}
		}

		// Sort the list so that large bundles are first.
		if (!bundleNets.isEmpty()) {
			// The list is sorted by descending net count, and the sort keeps equal sizes in their
			// hit order.
			Collections.sort(bundleNets, new Comparator<BundleNet>() {

				@Override
				public int compare(BundleNet b1, BundleNet b2) {
					if (b1.getNetsCount() > b2.getNetsCount())
						return -1;
					else if (b2.getNetsCount() > b1.getNetsCount())
						return 1;
					return 0;
				}

			});
		}

		if (bestBundle != null && foundObjectsA != null)
			foundObjectsA.add(bestBundle);

		return bestBundle;
	}
	private Selectable _findPartitionPin(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		Selectable sel = m_coordHolder.findPartitionPin(logPt);
		if (sel != null && foundObjectsA != null) {
			foundObjectsA.add(sel);

			AHNet net = m_floorplan.getPartitionPinMgr().getNet(sel);
			if (net != null)
				foundObjectsA.add(net);
		}
		return sel;
	}
	/**
	 * Find the path given the coordinates of the mouse.  Returns the shown
	 * or marked path whose line is closest to the point.
	 */
	private Path _findPath(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		Rectangle r		  = getSlopRect(logPt);

		Path	  bestPath	 = null;
		double	  bestDist = Double.POSITIVE_INFINITY;

		// All shown and marked paths are tested. The nearest crossing segment wins, and ties keep
		// the first.
		for (Selectable sel : m_floorplan.getShownAndMarkedPaths()) {
			Path				 path	  = (Path) sel;
			Collection<Point> points = m_coordHolder.getAllPathPointList(path);

			Iterator<Point>	 iter	  = points.iterator();
			Point			 prevPt	  = null;
			while (iter.hasNext()) {
				Point pt = iter.next();
				if (prevPt != null) {
					Line2D line = new Line2D.Double(prevPt, pt);
					if (line.intersects(r)) {
						// Pick the one with the least distance from the click point.
						double dist = line.ptLineDist(logPt);
						if (dist < bestDist) {
							bestDist = dist;
							bestPath = path;
						}
					}
				}
				prevPt = pt;
			}
		}
		if (bestPath != null && foundObjectsA != null) {
			foundObjectsA.add(bestPath);
		}
		return bestPath;
	}
	private Pblock _findPblock(Point logPt, boolean selected)
	{
		Pblock pblock = null;

		// Pblock lookup is disabled when level-one pblocks are hidden.
		boolean isShowPblocks = FedUtils.isShow(UserPreferences.Type.PBLOCK_1);
		if (isShowPblocks)
			pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, selected, null);
		return pblock;
	}
	// -------------------------------------------------------------------------

}
