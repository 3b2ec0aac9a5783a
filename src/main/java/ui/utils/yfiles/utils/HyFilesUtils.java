/*
 * Collects static helpers for yFiles graph views: shared colors and port anchor parameters,
 * builders for group-node outlines, node, port and edge styles, and hit and marquee tests that
 * defer to each item's style renderer. createNodes turns GraphSelectable records into labelled
 * nodes. The style and color helpers read GraphSelectable or HYObject tags on nodes and current
 * UserPreferences colors. Selection and highlight pens share one scaled thickness. The folding
 * helpers depend on the GraphComponent's graph being a folding view, and answer false otherwise.
 * All state lives in static fields set up once in static initializers.
 */
package ui.utils.yfiles.utils;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.EdgeControlPoints;
import com.yworks.yfiles.graph.GraphExtensions;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.IEdgeStyleRenderer;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.INodeStyleRenderer;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.IPortStyleRenderer;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.utils.LicenseConfig;
import com.yworks.yfiles.utils.ObjectReference;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.input.IBendSelectionTester;
import com.yworks.yfiles.view.input.IHitTestable;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.IMarqueeTestable;
import com.yworks.yfiles.view.input.INodeInsetsProvider;
import com.yworks.yfiles.view.input.IPortSelectionTester;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.yfiles.data.GraphSelectable;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HGroupNodeStyle;
import ui.utils.yfiles.graph.styles.HIconLabelStyle;
import ui.utils.yfiles.graph.styles.HSVGNodeStyle;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.graph.styles.HShapeNodeStyleRenderer;

/**
 * Every member is static, so the colors, port parameters and size constants are shared by all
 * graph views that use this class.
 */
public class HyFilesUtils {
	public static final Color DEFAULT_NODE_COLOR = Color.decode("#DCDCDC");
	public static final Color CHARGER_PORT_COLOR = Color.decode("#b324e88");
	/**
	 * The DEFAULT_GROUP_NODE_COLOR fields and the arrays below are public and not final, so any
	 * caller can recolor them for every later user.
	 */
	public static Color DEFAULT_GROUP_NODE_COLOR = Color.decode("#eeeeee");
	public static Color DEFAULT_GROUP_NODE_COLOR2 = Color.decode("#bdcff2");
	public static Color DEFAULT_GROUP_NODE_COLOR3 = new Color(232, 238, 250);
	public static Color DEFAULT_GROUP_NODE_COLOR4 = new Color(235, 232, 250);
	/**
	 * Six fill shades, filled in ascending index order by the static block below;
	 * GROUP_NODE_BORDER_COLORS is a parallel array of the same length.
	 */
	public static Color[] GROUP_NODE_COLORS = new Color[6];
	public static Color DEFAULT_GROUP_NODE_BORDER_COLOR;
	public static Color GROUP_NODE_BORDER_COLLAPSED_COLOR;
	public static Color PARTITION_GROUP_NODE_BORDER_COLOR;
	public static Color[] GROUP_NODE_BORDER_COLORS;
	public static Color DEFAULT_TABLE_BG_COLOR;
	public static Color DEFAULT_TABLE_PL_BORDER_COLOR;
	public static Color DEFAULT_TABLE_PL_BG_COLOR;
	public static Color EDGE_COLOR;

	static {
		GROUP_NODE_COLORS[0] = Color.decode("#e8eefa");
		GROUP_NODE_COLORS[1] = Color.decode("#d2def6");
		GROUP_NODE_COLORS[2] = Color.decode("#bdcff2");
		GROUP_NODE_COLORS[3] = Color.decode("#a8c0ee");
		GROUP_NODE_COLORS[4] = Color.decode("#92b0ea");
		GROUP_NODE_COLORS[5] = Color.decode("#7da1e5");
		DEFAULT_GROUP_NODE_BORDER_COLOR = new Color(190, 190, 190);
		GROUP_NODE_BORDER_COLLAPSED_COLOR = Color.decode("#5770ea");
		PARTITION_GROUP_NODE_BORDER_COLOR = Color.decode("#8c7de5");
		// Border shades paired index for index with GROUP_NODE_COLORS; a caller indexing one array
		// by depth can use the same index here, with valid indices 0 to 5.
		GROUP_NODE_BORDER_COLORS = new Color[6];
		GROUP_NODE_BORDER_COLORS[0] = Color.decode("#bdcff2");
		GROUP_NODE_BORDER_COLORS[1] = Color.decode("#a8c0ee");
		GROUP_NODE_BORDER_COLORS[2] = Color.decode("#7da1e5");
		GROUP_NODE_BORDER_COLORS[3] = Color.decode("#6892e1");
		GROUP_NODE_BORDER_COLORS[4] = Color.decode("#5282de");
		GROUP_NODE_BORDER_COLORS[5] = Color.decode("#3d73d8");
		DEFAULT_TABLE_BG_COLOR = Color.WHITE;
		DEFAULT_TABLE_PL_BORDER_COLOR = Color.decode("#7da1e5");
		DEFAULT_TABLE_PL_BG_COLOR = Color.decode("#e8eefa");
		EDGE_COLOR = new Color(131, 131, 131);
	}

	/**
	 * One shared free model backs every port parameter below; each parameter places a port at a
	 * fraction of the node layout with a zero offset.
	 */
	private static final FreeNodePortLocationModel NODE_PORT_LOCATION_MODEL;
	public static final IPortLocationModelParameter NODE_HIGH_CENTER_ANCHORED;
	public static final IPortLocationModelParameter NODE_LOW_CENTER_ANCHORED;
	public static final IPortLocationModelParameter NODE_LEFT_CENTER_ANCHORED;
	public static final IPortLocationModelParameter NODE_LEFT_CENTER_ANCHORED2;
	public static final IPortLocationModelParameter NODE_LEFT_CENTER_ANCHORED2_5;
	public static final IPortLocationModelParameter NODE_LEFT_CENTER_ANCHORED3;
	public static final IPortLocationModelParameter NODE_LEFT_CENTER_ANCHORED4;
	public static final IPortLocationModelParameter NODE_RIGHT_CENTER_ANCHORED;
	public static final IPortLocationModelParameter NODE_RIGHT_CENTER_ANCHORED2;
	public static final IPortLocationModelParameter NODE_RIGHT_CENTER_ANCHORED2_5;
	public static final IPortLocationModelParameter NODE_RIGHT_CENTER_ANCHORED3;
	public static final IPortLocationModelParameter NODE_RIGHT_CENTER_ANCHORED4;
	public static final int PORT_WIDTH;
	public static final int PORT_HEIGHT;
	/**
	 * The path builders below repeat these values as literals (40, 48, 18, 10), so editing a field
	 * alone does not change their geometry.
	 */
	public static final int TAB_HEIGHT = 40;
	public static final int TAB_WIDTH = 48;
	public static final int SMALL_TAB_WIDTH = 18;
	public static final int OUTER_RADIUS = 10;
	public static final int INNER_RADIUS = 3;
	public static final int INSET = 2;
	public static final int BUTTON_SIZE = 14;
	public static final int CORNER_SIZE = 16;

	static {
		// Ratios are fractions of node width and height: for a 100x50 node at the origin,
		// NODE_LEFT_CENTER_ANCHORED (0.4, 0.5) puts the port at (40, 25) and
		// NODE_HIGH_CENTER_ANCHORED (0.5, 0.3) at (50, 15).
		NODE_PORT_LOCATION_MODEL = new FreeNodePortLocationModel();
		NODE_HIGH_CENTER_ANCHORED = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.5, 0.3), PointD.ORIGIN);
		NODE_LOW_CENTER_ANCHORED = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.5, 0.7), PointD.ORIGIN);
		NODE_LEFT_CENTER_ANCHORED = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.4, 0.5), PointD.ORIGIN);
		NODE_LEFT_CENTER_ANCHORED2 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.3, 0.5), PointD.ORIGIN);
		NODE_LEFT_CENTER_ANCHORED2_5 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.25, 0.5), PointD.ORIGIN);
		NODE_LEFT_CENTER_ANCHORED3 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.2, 0.5), PointD.ORIGIN);
		NODE_LEFT_CENTER_ANCHORED4 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.1, 0.5), PointD.ORIGIN);
		NODE_RIGHT_CENTER_ANCHORED = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.6, 0.5), PointD.ORIGIN);
		NODE_RIGHT_CENTER_ANCHORED2 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.7, 0.5), PointD.ORIGIN);
		NODE_RIGHT_CENTER_ANCHORED2_5 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.75, 0.5), PointD.ORIGIN);
		NODE_RIGHT_CENTER_ANCHORED3 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.8, 0.5), PointD.ORIGIN);
		NODE_RIGHT_CENTER_ANCHORED4 = NODE_PORT_LOCATION_MODEL.createParameter(new PointD(0.9, 0.5), PointD.ORIGIN);
		// Port size starts at 5 units and passes through SwingUtils.scaleSize; getDefaultPortStyle
		// and getSelectionPortStyle both build their render sizes from these values.
		PORT_WIDTH = SwingUtils.scaleSize(5.0F);
		PORT_HEIGHT = SwingUtils.scaleSize(5.0F);
	}

	/**
	 * The flag picks one of two embedded license strings and hands it to the library-wide
	 * LicenseConfig singleton, so whichever call runs last replaces the other.
	 */
	public static void loadLicense(boolean isFrank) {
		if (isFrank) {
			LicenseConfig.INSTANCE.setLicenseString(
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><license>  <licensefileversion>1.0</licensefileversion>  <product>yFiles for Java (Swing)</product>  <package>complete</package>  <company>Example Corp.</company>  <contact>Alex Sample</contact>  <email>alex.sample@mail.example</email>  <type>project</type>  <projectname>Vitis Analyzer - AI Engine Graph</projectname>  <distribution>true</distribution>  <version>3.4</version>  <date>12/21/2021</date>  <subscription>11/13/2022</subscription>  <key>YOUR_LICENSE_KEY</key></license>");
		} else {
			LicenseConfig.INSTANCE.setLicenseString(
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><license>  <licensefileversion>1.0</licensefileversion>  <product>yFiles for Java (Swing)</product>  <package>complete</package>  <company>Example Corp.</company>  <contact>Sam Placeholder</contact>  <email>sam.placeholder@mail.example</email>  <type>project</type>  <projectname>Vivado - PCIe state diagram</projectname>  <distribution>true</distribution>  <version>3.5</version>  <date>11/14/2023</date>  <subscription>11/13/2024</subscription>  <key>YOUR_LICENSE_KEY</key></license>");
		}
	}

	/**
	 * Builds the inner outline of a group node, inset 2 units from each side with 3-unit rounded
	 * corners. When collapsable is set the top edge drops by 40 to clear the tab. Example: size
	 * 100x80, no button, collapsable: top runs (5,42) to (95,42), corner to (98,45), down to
	 * (98,75), corner to (95,78), left to (5,78), corner to (2,75), up to (2,45), closing at
	 * (5,42). With hasButton the bottom-right corner is cut around a 16-unit square: sx=w-5,
	 * sy=h-18, ex=w-18, ey=h-9.
	 */
	public static GeneralPath createInnerPath(ISize size, boolean hasButton, boolean collapsable) {
		double w = size.getWidth();
		double h = size.getHeight();
		double c = 0.551915024494;
		double sx = w - 2.0 - 3.0;
		double sy = h - 2.0 - 16.0;
		double b = 7.0;
		double ex = w - 2.0 - 16.0;
		double ey = h - 2.0 - b;
		// dc = 0.5519... times 13 is about 7.17, the control-point distance used by the cubic
		// segment around the button notch.
		double dc = c * 13.0;
		double c1x = sx - dc;
		double c1y = sy;
		double c2x = ex;
		double c2y = ey - dc;
		GeneralPath path = new GeneralPath();
		int tabHeight = collapsable ? 40 : 0;
		path.moveTo(5.0, (double) (2 + tabHeight));
		path.lineTo(sx, (double) (2 + tabHeight));
		path.quadTo(w - 2.0, (double) (2 + tabHeight), w - 2.0, (double) (2 + tabHeight + 3));
		// The notch leaves the right edge at sy, runs to (w-9, h-18), then curves with c1 and c2
		// to (ex, ey) before dropping to the bottom edge at x = ex-3.
		if (hasButton) {
			path.lineTo(w - 2.0, sy - 3.0);
			path.quadTo(w - 2.0, sy, sx, sy);
			path.lineTo(w - 2.0 - b, h - 2.0 - 16.0);
			path.cubicTo(c1x, c1y, c2x, c2y, ex, ey);
			path.lineTo(w - 2.0 - 16.0, h - 2.0 - 3.0);
			path.quadTo(ex, h - 2.0, ex - 3.0, h - 2.0);
		} else {
			path.lineTo(w - 2.0, h - 2.0 - 3.0);
			path.quadTo(w - 2.0, h - 2.0, w - 2.0 - 3.0, h - 2.0);
		}

		path.lineTo(5.0, h - 2.0);
		// With a button, the bottom-left corner curves up to ey (h-9) instead of h-5, so the left
		// edge starts higher.
		if (hasButton) {
			path.quadTo(2.0, h - 2.0, 2.0, ey);
		} else {
			path.quadTo(2.0, h - 2.0, 2.0, h - 2.0 - 3.0);
		}

		path.lineTo(2.0, (double) (2 + tabHeight + 3));
		path.quadTo(2.0, (double) (2 + tabHeight), 5.0, (double) (2 + tabHeight));
		path.close();
		return path;
	}

	/**
	 * Builds a tabbed outer outline: a tab from x=0 to tabWidth on rows 0 to 40, and the body from
	 * y=40 down to h, with 10-unit corner radii. Example: w=200, h=150, stringWidth=60 gives
	 * tabWidth=max(48,60)=60; the path starts at (70,40), reaches (190,40), curves to (200,50),
	 * runs to (200,140), (190,150), (10,150), (0,140), (0,10), (10,0), (50,0), curves to (60,10),
	 * drops to (60,30) and curves back to (70,40).
	 */
	public static GeneralPath createOuterPath(ISize size, int stringWidth) {
		double w = size.getWidth();
		double h = size.getHeight();
		int tabWidth = isLargeTab(w) ? 48 : 18;
		// A label wider than the base tab widens the tab, so stringWidth (as from
		// getNodeStringWidth) keeps the text inside it.
		tabWidth = Math.max(tabWidth, stringWidth);
		GeneralPath path = new GeneralPath();
		path.moveTo((double) (tabWidth + 10), 40.0);
		path.lineTo(w - 10.0, 40.0);
		path.quadTo(w, 40.0, w, 50.0);
		path.lineTo(w, h - 10.0);
		path.quadTo(w, h, w - 10.0, h);
		path.lineTo(10.0, h);
		path.quadTo(0.0, h, 0.0, h - 10.0);
		path.lineTo(0.0, 10.0);
		path.quadTo(0.0, 0.0, 10.0, 0.0);
		path.lineTo((double) (-10 + tabWidth), 0.0);
		path.quadTo((double) tabWidth, 0.0, (double) tabWidth, 10.0);
		path.lineTo((double) tabWidth, 30.0);
		path.quadTo((double) tabWidth, 40.0, (double) (tabWidth + 10), 40.0);
		path.close();
		return path;
	}

	/**
	 * Creates one node per GraphSelectable, in list order, returning them in that same order so
	 * the result lines up index for index with listSels.
	 */
	public static ArrayList<INode> createNodes(HDefaultGraph graph, ArrayList<GraphSelectable> listSels,
			boolean createIconLabelStyle) {
		ArrayList<INode> listNodes = new ArrayList<>();
		Iterator iterator = listSels.iterator();

		while (iterator.hasNext()) {
			GraphSelectable sel = (GraphSelectable) iterator.next();
			INode node = graph.createNode(sel);
			String name = sel.getName();
			String labelText = sel.getLabelText();
			ILabel label = null;
			// Label text wins over the name; when neither passes Strings.isValid the node gets no
			// label, and the icon style below is then skipped.
			if (Strings.isValid(labelText)) {
				label = graph.addLabel(node, labelText);
			} else if (Strings.isValid(name)) {
				label = graph.addLabel(node, name);
			}

			if (createIconLabelStyle && label != null) {
				HIconLabelStyle labelStyle = new HIconLabelStyle(sel.getImageIcon());
				graph.setStyle(label, labelStyle);
			}

			// The GraphSelectable color is applied only when the node came out with a
			// ShapeNodeStyle; any other style keeps its own paint.
			Color stateColor = sel.getColor();
			if (stateColor != null) {
				INodeStyle nodeStyle = node.getStyle();
				if (nodeStyle instanceof ShapeNodeStyle) {
					((ShapeNodeStyle) nodeStyle).setPaint(stateColor);
				}
			}

			listNodes.add(node);
		}

		return listNodes;
	}

	public static NodeStylePortStyleAdapter getDefaultPortStyle() {
		return getDefaultPortStyle(CHARGER_PORT_COLOR);
	}

	/**
	 * Wraps a borderless ellipse node style as a port style, sized to the scaled PORT_WIDTH x
	 * PORT_HEIGHT.
	 */
	public static NodeStylePortStyleAdapter getDefaultPortStyle(Color stylePaint) {
		ShapeNodeStyle nodeStyle = new ShapeNodeStyle();
		nodeStyle.setPaint(stylePaint);
		nodeStyle.setPen((Pen) null);
		nodeStyle.setShape(ShapeNodeShape.ELLIPSE);
		NodeStylePortStyleAdapter portStyle = new NodeStylePortStyleAdapter(nodeStyle);
		portStyle.setRenderSize(new SizeD((double) PORT_WIDTH, (double) PORT_HEIGHT));
		return portStyle;
	}

	/**
	 * The ellipse grows by the scaled 3-unit pen width in each dimension so the thick selection
	 * border is not clipped at the port's edge.
	 */
	public static NodeStylePortStyleAdapter getSelectionPortStyle() {
		ShapeNodeStyle nodeStyle = new ShapeNodeStyle();
		nodeStyle.setPaint(UserPreferences.stringToColor("fd862b"));
		nodeStyle.setPen(new Pen(getSelectionColor(), SwingUtils.scaleSize(3.0F)));
		nodeStyle.setShape(ShapeNodeShape.ELLIPSE);
		NodeStylePortStyleAdapter portStyle = new NodeStylePortStyleAdapter(nodeStyle);
		portStyle.setRenderSize(new SizeD((double) (PORT_WIDTH + SwingUtils.scaleSize(3.0F)),
				(double) (PORT_HEIGHT + SwingUtils.scaleSize(3.0F))));
		return portStyle;
	}

	/**
	 * Both color getters read UserPreferences on each call, so a changed preference shows up in
	 * styles and pens built after the change.
	 */
	public static Color getSelectionColor() {
		return UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.FRANK_AIE_GRAPH_SELECTION);
	}

	public static Color getDefaultHighlightColor() {
		return UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.HIGHLIGHT_DEFAULT);
	}

	/**
	 * A null renderer falls back to the no-argument HShapeNodeStyle constructor.
	 */
	public static HShapeNodeStyle createNodeStyle(ShapeNodeShape shape, Paint paint, Pen pen,
			HShapeNodeStyleRenderer renderer) {
		HShapeNodeStyle style = renderer == null ? new HShapeNodeStyle() : new HShapeNodeStyle(renderer);
		style.setShape(shape);
		style.setPaint(paint);
		style.setPen(pen);
		return style;
	}

	/**
	 * Returns a fresh HShapeNodeStyle only when the node's tag is a GraphSelectable with a
	 * non-null color and the current style is a ShapeNodeStyle. The new style keeps the old pen,
	 * takes the tag's shape and the tag's color. In every other case, including SVG and group
	 * styles, the node's current style object is returned.
	 */
	public static INodeStyle createNodeStyle(INode node) {
		HShapeNodeStyle style = new HShapeNodeStyle();
		Object tag = node.getTag();
		Color selectableColor = getSelectableColor(node);
		if (selectableColor != null) {
			INodeStyle currentStyle = node.getStyle();
			if (currentStyle instanceof ShapeNodeStyle) {
				ShapeNodeStyle shapeNodeStyle = (ShapeNodeStyle) currentStyle;
				ShapeNodeShape shape = shapeNodeStyle.getShape();
				if (tag instanceof GraphSelectable) {
					shape = ((GraphSelectable) tag).getNodeShape();
				}

				style.setShape(shape);
				style.setPen(shapeNodeStyle.getPen());
				style.setPaint(selectableColor);
				return style;
			}

			if (currentStyle instanceof HSVGNodeStyle) {
				style.setPaint(selectableColor);
			} else if (currentStyle instanceof HGroupNodeStyle) {
				style.setPaint(selectableColor);
			}
		}

		return node.getStyle();
	}

	public static boolean isNodeSelectable(INode node) {
		Object tag = node.getTag();
		return tag instanceof GraphSelectable;
	}

	/**
	 * Yields null both for nodes whose tag is not a GraphSelectable and for tags whose getColor
	 * returns null.
	 */
	public static Color getSelectableColor(INode node) {
		return isNodeSelectable(node) ? ((GraphSelectable) node.getTag()).getColor() : null;
	}

	/**
	 * Converts a view-pixel point to world coordinates and passes the result through the
	 * component's maybeQuantize step.
	 */
	public static PointD getCoordinates(GraphComponent gc, Point p) {
		PointD pD = new PointD((double) p.getX(), (double) p.getY());
		PointD coordinates = gc.maybeQuantize(gc.toWorldCoordinates(pD));
		return coordinates;
	}

	/**
	 * Delegates to the style renderer's hit testable. A null node, a missing renderer or testable,
	 * and any exception thrown during the test all yield false.
	 */
	public static boolean isNodeHit(IInputModeContext inputModeContext, PointD location, INode node) {
		if (node == null) {
			return false;
		} else {
			INodeStyle style = node.getStyle();
			INodeStyleRenderer renderer = style.getRenderer();
			IHitTestable hitTestable = renderer != null ? renderer.getHitTestable(node, style) : null;
			if (hitTestable != null) {

				try {
					return hitTestable.isHit(inputModeContext, location);
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Unlike isNodeHit, this has no null check on port and no exception guard, so failures in the
	 * port style's hit test reach the caller.
	 */
	public static boolean isPortHit(IInputModeContext inputModeContext, PointD location, IPort port) {
		IPortStyle style = port.getStyle();
		IPortStyleRenderer renderer = style.getRenderer();
		IHitTestable hitTestable = renderer != null ? renderer.getHitTestable(port, style) : null;
		if (hitTestable != null) {
			return hitTestable.isHit(inputModeContext, location);
		} else {
			return false;
		}
	}

	/**
	 * Polyline edges are tested geometrically against source port, bends and target port using the
	 * context's hit-test radius; other styles defer to their renderer's hit testable.
	 */
	public static boolean isEdgeHit(IInputModeContext context, PointD location, IEdge edge) {
		if (context != null && location != null && edge != null) {
			IEdgeStyle edgeStyle = edge.getStyle();
			if (edgeStyle instanceof PolylineEdgeStyle) {
				EdgeControlPoints controlPoints = new EdgeControlPoints(edge.getBends(),
						GraphExtensions.getLocation(edge.getSourcePort()),
						GraphExtensions.getLocation(edge.getTargetPort()));
				return location.hitsPolyline(controlPoints, context.getHitTestRadius());
			} else {
				// Only a null hit testable is guarded on this path; the renderer itself is used
				// without a null check.
				IEdgeStyleRenderer renderer = edge.getStyle().getRenderer();
				IHitTestable hitTestable = renderer.getHitTestable(edge, edge.getStyle());
				return hitTestable != null ? hitTestable.isHit(context, location) : false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Intersects the rectangle with the straight-segment path through the ports and bends,
	 * whatever the edge style, so curved styles are judged by their control polygon.
	 */
	public static boolean isInBox(IInputModeContext context, RectD rectangle, IEdge edge) {
		if (context != null && rectangle != null && edge != null) {
			EdgeControlPoints controlPoints = new EdgeControlPoints(edge.getBends(),
					GraphExtensions.getLocation(edge.getSourcePort()),
					GraphExtensions.getLocation(edge.getTargetPort()));
			return rectangle.intersectsPolyline(controlPoints);
		} else {
			return false;
		}
	}

	/**
	 * Decides whether item matches the type mask test. A mask covering all types accepts any item.
	 * For a node, a hit port takes priority when PORT is in the mask and context is set. For an
	 * edge, a hit bend takes priority when BEND is in the mask. The hit sub-item is written into
	 * current.value and true is returned. Example: mask NODE|PORT, click on a port, gives
	 * current.value = that port.
	 */
	public static boolean isValid(IModelItem item, GraphItemTypes test, PointD clickPoint,
			ObjectReference<IModelItem> current, IInputModeContext context) {
		if (GraphItemTypes.ALL.equals(test.and(GraphItemTypes.ALL))) {
			return true;
		} else if (item instanceof INode) {
			if (GraphItemTypes.PORT.equals(test.and(GraphItemTypes.PORT)) && context != null) {
				INode node = (INode) item;
				IPortSelectionTester tester = (IPortSelectionTester) node.lookup(IPortSelectionTester.class);
				if (tester != null) {
					IPort nodePort = tester.getHitPort(context, clickPoint);
					if (nodePort != null) {
						current.value = nodePort;
						return true;
					}
				}
			}

			// No port was hit here, so the node itself counts only if NODE is in the mask; current
			// is left untouched.
			return GraphItemTypes.NODE.equals(test.and(GraphItemTypes.NODE));
		} else if (item instanceof IEdge) {
			if (GraphItemTypes.BEND.equals(test.and(GraphItemTypes.BEND)) && context != null) {
				IEdge edge = (IEdge) item;
				IBendSelectionTester tester = (IBendSelectionTester) edge.lookup(IBendSelectionTester.class);
				if (tester != null) {
					IBend bend = tester.getHitBend(context, clickPoint);
					if (bend != null) {
						current.value = bend;
						return true;
					}
				}
			}

			return GraphItemTypes.EDGE.equals(test.and(GraphItemTypes.EDGE));
		} else if (!(item instanceof ILabel)) {
			if (item instanceof IPort) {
				return GraphItemTypes.PORT.equals(test.and(GraphItemTypes.PORT));
			} else {
				return item instanceof IBend ? GraphItemTypes.BEND.equals(test.and(GraphItemTypes.BEND)) : false;
			}
		} else {
			// Labels match by their owner's type: NODE_LABEL, EDGE_LABEL or PORT_LABEL must be in
			// the mask, and labels with any other owner never match.
			ILabel label = (ILabel) item;
			if (label.getOwner() instanceof INode) {
				return GraphItemTypes.NODE_LABEL.equals(test.and(GraphItemTypes.NODE_LABEL));
			} else if (label.getOwner() instanceof IEdge) {
				return GraphItemTypes.EDGE_LABEL.equals(test.and(GraphItemTypes.EDGE_LABEL));
			} else if (label.getOwner() instanceof IPort) {
				return GraphItemTypes.PORT_LABEL.equals(test.and(GraphItemTypes.PORT_LABEL));
			} else {
				return false;
			}
		}
	}

	/**
	 * Marquee containment for nodes defers to the style renderer; a missing renderer or marquee
	 * testable counts as not contained.
	 */
	public static boolean containsNode(IInputModeContext inputModeContext, RectD rectangle, INode node) {
		INodeStyle style = node.getStyle();
		INodeStyleRenderer renderer = style.getRenderer();
		IMarqueeTestable testable = renderer != null ? renderer.getMarqueeTestable(node, style) : null;
		if (testable != null) {
			return testable.isInBox(inputModeContext, rectangle);
		} else {
			return false;
		}
	}

	public static boolean containsPort(IInputModeContext inputModeContext, RectD rectangle, IPort port) {
		IPortStyle style = port.getStyle();
		IPortStyleRenderer renderer = style.getRenderer();
		IMarqueeTestable testable = renderer != null ? renderer.getMarqueeTestable(port, style) : null;
		if (testable != null) {
			return testable.isInBox(inputModeContext, rectangle);
		} else {
			return false;
		}
	}

	/**
	 * The HSystem mode flag picks between the preference selection color and the Swing selection
	 * background; both pens share the scaled thickness from getSelectionThickness.
	 */
	public static Pen getSelectionPen() {
		return HSystem.isFrankMode() ? new Pen(getSelectionColor(), getSelectionThickness())
				: new Pen(HColorUtils.getSelectionBackground(), getSelectionThickness());
	}

	public static Pen getDefaultHighlightPen() {
		return getHighlightPen(getDefaultHighlightColor());
	}

	public static Pen getHighlightPen(Color color) {
		return new Pen(color, (double) getSelectionThickness());
	}

	public static int getSelectionThickness() {
		return SwingUtils.scaleSize(4.0F);
	}

	/**
	 * Falls back to the preference highlight color when the tag is not an HYObject or its
	 * selectable list is empty.
	 */
	public static Color getHighlightColor(IModelItem obj, PAHighlight highlight) {
		Color c = getDefaultHighlightColor();
		Object tag = obj.getTag();
		if (tag instanceof HYObject) {
			ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();

			// Only the first selectable determines the color
			Iterator iterator = selectables.iterator();
			if (iterator.hasNext()) {
				Selectable s = (Selectable) iterator.next();
				return highlight.getHighlightedColor(s);
			}
		}

		return c;
	}

	/**
	 * With findFromNode true, collects nodes that have an edge into node2; with false, nodes that
	 * node2 has an edge into. Group nodes and node2 itself are skipped, and each candidate costs
	 * one getEdge lookup.
	 */
	public static ArrayList<INode> getFromToNodes(HDefaultGraph graph, INode node2, boolean findFromNode) {
		ArrayList<INode> frNodes = new ArrayList<>();
		graph.getNodes().forEach((node) -> {
			if (!graph.isGroupNode(node) && node != node2) {
				IEdge edge = findFromNode ? graph.getEdge(node, node2) : graph.getEdge(node2, node);
				if (edge != null) {
					frNodes.add(node);
				}
			}

		});
		return frNodes;
	}

	/**
	 * A node is collapsed when its master item is a group in the master graph but the same node is
	 * not a group in the folded view. Without a component or folding view the answer is false.
	 */
	public static boolean isCollapsed(INode node, GraphComponent graphComponent) {
		if (graphComponent != null) {
			IGraph foldedGraph = graphComponent.getGraph();
			IFoldingView foldingView = foldedGraph.getFoldingView();
			if (foldingView != null) {
				boolean isGroupNode = foldingView.getManager().getMasterGraph()
						.isGroupNode((INode) foldingView.getMasterItem(node));
				return isGroupNode && !foldedGraph.isGroupNode(node);
			}
		}

		return false;
	}

	/**
	 * The node argument is not consulted: any node counts as collapsable whenever the component's
	 * graph is a folding view.
	 */
	public static boolean isCollapsable(INode node, GraphComponent graphComponent) {
		if (graphComponent != null) {
			IGraph foldedGraph = graphComponent.getGraph();
			IFoldingView foldingView = foldedGraph.getFoldingView();
			return foldingView != null;
		} else {
			return false;
		}
	}

	/**
	 * Widths of 68 or more get the 48-unit tab in createOuterPath; narrower nodes get the 18-unit
	 * tab.
	 */
	public static boolean isLargeTab(double width) {
		return width >= 68.0;
	}

	/**
	 * Unions each child's layout rectangle with all of its label bounds, starting from
	 * RectD.EMPTY, then enlarges the union by the group node's INodeInsetsProvider insets when one
	 * is registered.
	 */
	public static RectD calculateBounds(IGraph graph, INode groupNode) {
		RectD bounds = RectD.EMPTY;
		Iterable<INode> children = graph.getChildren(groupNode);
		Iterator iterator = children.iterator();

		while (iterator.hasNext()) {
			INode child = (INode) iterator.next();
			bounds = RectD.add(bounds, child.getLayout().toRectD());
			bounds = RectD.add(bounds,
					(RectD) child.getLabels().stream().map((label) -> {
						return label.getLayout().getBounds();
					}).reduce(RectD::add).orElse(RectD.EMPTY));
		}

		INodeInsetsProvider insetsProvider = (INodeInsetsProvider) groupNode.lookup(INodeInsetsProvider.class);
		if (insetsProvider != null) {
			InsetsD insets = insetsProvider.getInsets(groupNode);
			bounds = bounds.getEnlarged(insets);
		}

		return bounds;
	}

	/**
	 * Measures only the first label's text in the default font and adds 4 units of padding; a null
	 * node or one without labels gives 0.
	 */
	public static int getNodeStringWidth(INode node) {
		return node != null && node.getLabels().size() > 0
				? 4 + Strings.getStringWidth(((ILabel) node.getLabels().getItem(0)).getText(), HSystem.getDefaultFontMetrics())
				: 0;
	}

	public static int getNodeStringWidth(String s) {
		return 4 + Strings.getStringWidth(s, HSystem.getDefaultFontMetrics());
	}

	/**
	 * Pen and arrow share color c, and the pen is a fixed 2.0 wide, unscaled, unlike the selection
	 * pens.
	 */
	public static PolylineEdgeStyle createDefaultEdgeStyle(Color c) {
		Pen pen = new Pen(c, 2.0);
		PolylineEdgeStyle edgeStyle = new PolylineEdgeStyle();
		edgeStyle.setPen(pen);
		edgeStyle.setTargetArrow(new Arrow(ArrowType.DEFAULT, c, 1.0, 2.0));
		return edgeStyle;
	}

	/**
	 * Each edge getter below reads the node's layout rectangle and returns 0.0 for a null node
	 * instead of throwing.
	 */
	public static double getLeftX(INode node) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.x;
		} else {
			return 0.0;
		}
	}

	public static double getMidX(INode node) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.x + rectD.getWidth() / 2.0;
		} else {
			return 0.0;
		}
	}

	public static double getRightX(INode node) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.x + rectD.getWidth();
		} else {
			return 0.0;
		}
	}

	public static double getTopY(INode node) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.y;
		} else {
			return 0.0;
		}
	}

	/**
	 * vertInset is added to the height before halving, shifting the point down by half the inset:
	 * y=10, height=40, vertInset=20 gives 10 + 60/2 = 40 instead of 30.
	 */
	public static double getMidY(INode node, double vertInset) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.y + (rectD.getHeight() + vertInset) / 2.0;
		} else {
			return 0.0;
		}
	}

	public static double getBottomY(INode node) {
		if (node != null) {
			RectD rectD = node.getLayout().toRectD();
			return rectD.y + rectD.getHeight();
		} else {
			return 0.0;
		}
	}

	public static PointD getLeftMidLoc(INode node) {
		return node != null ? new PointD(getLeftX(node), getMidY(node, 0.0)) : new PointD(0.0, 0.0);
	}

	/**
	 * A nonzero padding moves the point to the horizontal center and down by padding; zero gives
	 * the right edge's midpoint. For a node at (0,0) sized 100x40: padding 10 gives (50, 30),
	 * padding 0 gives (100, 20).
	 */
	public static PointD getRightMidLoc(INode node, double padding) {
		return node != null ? new PointD(padding != 0.0 ? getMidX(node) : getRightX(node), getMidY(node, 0.0) + padding)
				: new PointD(0.0, 0.0);
	}

	public static PointD getTopMidLoc(INode node) {
		return node != null ? new PointD(getMidX(node), getTopY(node)) : new PointD(0.0, 0.0);
	}

	/**
	 * smoothLen sets the smoothing length at bends; the given pen and arrow are set on the style
	 * as passed.
	 */
	public static PolylineEdgeStyle getSmoothPolylineEdgeStyle(int smoothLen, Pen p, IArrow arrow) {
		PolylineEdgeStyle edgeStyle = new PolylineEdgeStyle();
		edgeStyle.setSmoothingLength((double) smoothLen);
		edgeStyle.setPen(p);
		edgeStyle.setTargetArrow(arrow);
		return edgeStyle;
	}
}
