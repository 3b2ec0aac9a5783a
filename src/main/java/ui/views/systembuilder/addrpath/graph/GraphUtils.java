/*
 * Static helpers for the address-path graph view, with no state beyond constants. The geometry
 * helpers place interface stubs beside a block node's layout, pick where the next node goes after
 * the graph's last added node, and widen a group node's layout by the shared group insets.
 * Hierarchy depth comes from recursing over HierarchicalBlockNode children. The text helpers build
 * HTML tooltip and error strings, and the aliasing-edge helper adds zigzag bends to an existing
 * edge, then tags it with both end nodes and a tooltip built from their interface tags.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.INode;

import java.awt.Point;

import org.eclipse.lsp4j.jsonrpc.validation.NonNull;

import ui.data.systembuilder.RSBAddrOffsetRange;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.node.HierarchicalBlockNode;

public class GraphUtils {


    private static final int ADJ_COMP_WIDTH_DIV_FACTOR = 5;
    private static final int ADJ_COMP_HEIGHT_DIV_FACTOR = 3;

    private static final int BLOCK_IP_WIDTH = 50;

    private static final int BLOCK_IP_HEIGHT = 80;

    private static final int NODE_DISTANCE = 100;

    /**
     * Shared with HierarchicalNodeInsetsProvider, so changing it moves both the group bounds
     * computed here and the insets the view uses.
     */
    public static final InsetsD GROUP_NODE_INSETS = new InsetsD(30, 100, 30, 100);

    public final static int GROUP_NODE_BORDER_WIDTH = 2;

    public final static int HORIZONTAL_LABEL_INSET = 16;

    public final static int VERTICAL_LABEL_INSET = 3;

    public static final int PERIPHERAL_NODE_WIDTH = 20;

    public static final int PERIPHERAL_NODE_HEIGHT_FACTOR = 3;

    public static final int EXTERNAL_INTERFACE_WIDTH = 25;

    public static final int EXTERNAL_INTERFACE_HEIGHT = 40;

    /**
     * Places the master stub flush against the right edge of the base node, one fifth of its width
     * wide and one third of its height tall, starting a third of the way down. The int cast binds
     * before the division, so a 104.7 by 90 node gives w = 104 / 5 = 20 and h = 30, with y = top +
     * 30.
     */
    public static RectD getMasterInterfaceBound(@NonNull INode baseNode) {
        int w = (int) baseNode.getLayout().getWidth() / ADJ_COMP_WIDTH_DIV_FACTOR;
        int h = (int) baseNode.getLayout().getHeight()/ADJ_COMP_HEIGHT_DIV_FACTOR;
        int x = (int) baseNode.getLayout().getMaxX();
        int y = (int) baseNode.getLayout().getY() + h;

        return new RectD(x, y, w, h);
    }


    /**
     * Mirror of the master stub: same size, but x is shifted left by the stub width so the stub
     * ends exactly at the base node's left edge.
     */
    public static RectD getSlaveInterfaceBound(@NonNull INode baseNode) {
        int x = (int) baseNode.getLayout().getX() - (int) baseNode.getLayout().getWidth() / ADJ_COMP_WIDTH_DIV_FACTOR;
        int y = (int) baseNode.getLayout().getY() + (int) baseNode.getLayout().getHeight() / ADJ_COMP_HEIGHT_DIV_FACTOR;
        int w = (int) baseNode.getLayout().getWidth() / ADJ_COMP_WIDTH_DIV_FACTOR;
        int h = (int) baseNode.getLayout().getHeight() / ADJ_COMP_HEIGHT_DIV_FACTOR;
        return new RectD(x, y, w, h);
    }

    /**
     * Gets the default block height
     *
     * @return - The block height in int
     */
    public static int getBlockHeight() {
        return BLOCK_IP_HEIGHT;
    }

    /**
     * Gets the default block width
     *
     * @return - The block width in int
     */
    public static int getBlockWidth() {
        return BLOCK_IP_WIDTH;
    }

    /**
     * Gets the default node distance
     *
     * @return - The node distance in int
     */
    public static int getNodeDistance() {
        return NODE_DISTANCE;
    }

    /**
     * Gets the start point for the next node
     *
     * @return - The next node start point
     */
    public static Point getNodeStartPoint(HDefaultGraph graph) {

        INode node = graph.getLastAddedNode();
        Point point = new Point(0, 0);

        if (node != null) {

            // A hierarchical block, or a node whose parent's tag is one, gets its y pushed down by
            // the hierarchy depth times the top group inset, leaving room for the nested group
            // borders above it.
            if (node.getTag() != null && (node.getTag() instanceof HierarchicalBlockNode || ((graph.getParent(node) != null) && (graph.getParent(node).getTag() instanceof HierarchicalBlockNode)))) {
                int h = GraphUtils.getHeight((HierarchicalBlockNode) node.getTag());
                point = new Point((int) (node.getLayout().getMaxX() + NODE_DISTANCE), (int) (node.getLayout().getY() + h * GraphUtils.GROUP_NODE_INSETS.getTop()));

            } else {
                point = new Point((int) node.getLayout().getMaxX() + NODE_DISTANCE, (int) node.getLayout().getY());
            }

        }

        return point;

    }

    /**
     * Gets the bounding rectangle for a group node
     */
    public static RectD getGroupNodeBounds(INode node, HDefaultGraph graph) {

        if (!(graph.isGroupNode(node))) {
            return new RectD();

        }

        IRectangle rect = node.getLayout();

        int x = (int) (rect.getX() - GROUP_NODE_INSETS.getLeft() + GROUP_NODE_BORDER_WIDTH / 2);
        int y = (int) (rect.getY() - GROUP_NODE_INSETS.getTop() + GROUP_NODE_BORDER_WIDTH / 2);
        int w = (int) (rect.getWidth() + GROUP_NODE_INSETS.getLeft() + GROUP_NODE_INSETS.getRight() - GROUP_NODE_BORDER_WIDTH);
        int h = (int) (rect.getHeight() + GROUP_NODE_INSETS.getTop() + GROUP_NODE_INSETS.getBottom() - GROUP_NODE_BORDER_WIDTH);


        return new RectD(x, y, w, h);
    }


    /**
     * Gets the Height from a Root/Hierarchical Node
     *
     * @param node - {@link HYNode}
     * @return - the height
     */
    public static int getHeight(HYNode node) {
        if ((node == null) || (!(node instanceof HierarchicalBlockNode))) {
            return 0;
        } else {
            int max = 0;

            for (HYNode n : ((HierarchicalBlockNode) node).getChildren()) {
                max = Math.max(max, getHeight(n));
            }

            return max + 1;
        }
    }

    /**
     * Counts the node itself plus every ancestor reached through getParent, so a root gives 1 and
     * null gives 0.
     */
    public int level(HYNode node) {
        if (node == null) {
            return 0;
        } else {
            return level(node.getParent()) + 1;
        }
    }


    /**
     * Yields the path's master-segment validity text only when this interface is the path's
     * recorded error object; in every other case, null inputs included, it returns null.
     */
    public static String getErrorInComponent(RSBBaseInterface rsbBaseInterface, RSBAddrPath addrPath) {

        String errorMsg = null;
        if (addrPath != null && rsbBaseInterface != null && rsbBaseInterface.equals(addrPath.getErrorObject()))
            errorMsg = addrPath.getIsMasterSegmentValid();
        return errorMsg;
    }


    /**
     * Gets the pre-formatted error message
     *
     * @param errorMsg - Error message
     * @param assignment - Assigned address
     * @return - Error message as string
     */
    public static String getErrorMessage(final String errorMsg, final String assignment) {

        return "<html>" +
                "<p>" +
                "<b>" +
                "Assigned Address : " + "</b>" +
                assignment +
                "</p>" +
                "<br>" +
                "<p>" +
                HtmlUtils.wordWrap("<b>" + "Error Message : " + "</b>" +
                        errorMsg, 75) +
                "</p>" +
                "</html>";
    }


    /**
     * When dummy is true the assignment and message are ignored and a fixed "No Valid Address."
     * line is shown instead.
     */
    public static String getMessageForExclusion(boolean dummy, final String message, final String assignment) {

        StringBuilder sb = new StringBuilder();
        sb.append("<html>");

        sb.append("<p>")
                .append("<b>")
                .append("Excluded Address Path : ")
                .append("</b>")
                .append("</p>");
        sb.append("<br>");

        if (dummy) {
            sb.append("<p>")
                    .append("Assigned Address : ")
                    .append("No Valid Address.")
                    .append("</p>");

        } else {

            sb.append("<b>").append("Assigned Address : ").append("</b>");
            sb.append(assignment).append("</p>");
            sb.append("<br>");


            // The exclusion paragraph is left out when the message is empty or exactly "Unknown".
            if (!Strings.isEmpty(message) && !"Unknown".equals(message)) {
                sb.append("<p>")
                        .append(HtmlUtils.wordWrap("<b>" + "Exclusion : " + "</b>" + message, 75))
                        .append("</p>");
            }
        }
        sb.append("</html>");
        return sb.toString();

    }

    public static String getTooltipMessage(final String header, final String message) {

        return "<html>" +
                "<p>" +
                "<b>" + header + "</b>" +
                "</p>" +
                "<br>" +
                "<p>" +
                HtmlUtils.wordWrap(message, 75) +
                "</p>" +
                "</html>";
    }


    /**
     * The bends build a zigzag at the midpoint between left's right edge and right's left edge.
     * With step f = h = 5 and midpoint (mx, my), they run (mx+5,my), (mx+10,my-5), (mx+10,my+5),
     * (mx+15,my-5), (mx+15,my+5), (mx+20,my-5), (mx+20,my+5), (mx+25,my). Bends are added in this
     * order, so the edge's path follows it.
     */
    public static void createAliasingEdge(INode left, INode right, HDefaultGraph graph, IEdge edge) {

        PointD pointLeft = new PointD(left.getLayout().getMaxX(), left.getLayout().getCenter().getY());
        PointD pointRight = new PointD(right.getLayout().getX(), right.getLayout().getCenter().getY());

        int d = (int) pointRight.getX() - (int) pointLeft.getX();
        int f = 5;
        int h = 5;

        PointD mid = new PointD((pointLeft.x + pointRight.x) / 2, (pointLeft.y + pointRight.y) / 2);

        PointD offsetMid = new PointD(mid.getX() + f, mid.getY());

        PointD point1 = new PointD(offsetMid.getX(), offsetMid.getY());
        PointD point2 = new PointD(point1.getX() + f, offsetMid.getY() - h);
        PointD point3 = new PointD(point1.getX() + f, offsetMid.getY() + h);
        PointD point4 = new PointD(point3.getX() + f, offsetMid.getY() - h);
        PointD point5 = new PointD(point3.getX() + f, offsetMid.getY() + h);
        PointD point6 = new PointD(point5.getX() + f, offsetMid.getY() - h);
        PointD point7 = new PointD(point5.getX() + f, offsetMid.getY() + h);
        PointD point8 = new PointD(point6.getX() + f, offsetMid.getY());

        graph.addBend(edge, point1);
        graph.addBend(edge, point2);
        graph.addBend(edge, point3);
        graph.addBend(edge, point4);
        graph.addBend(edge, point5);
        graph.addBend(edge, point6);
        graph.addBend(edge, point7);
        graph.addBend(edge, point8);

        // The tag carries both end nodes plus a tooltip, replacing any tag the edge already had.
        edge.setTag(new Pair<INode[], Tooltip>(new INode[]{left, right},
                new Tooltip(getToolTipForAlias(left, right))));

    }


    /**
     * Output is an aliasing header followed, only when both node tags are Pairs whose first
     * elements are RSBBaseInterface, by the left interface's name and address space, a down arrow,
     * and then the right's; otherwise only the header is returned.
     */
    public static String getToolTipForAlias(INode left, INode right) {

        StringBuilder sb = new StringBuilder();
        sb.append("<html>");

        sb.append("<p>")
                .append("<b>")
                .append("Aliasing : ")
                .append("</b>")
                .append("<p>");

        sb.append("<p>");

        if (left.getTag() instanceof Pair &&
                right.getTag() instanceof Pair) {

            Object o1 = ((Pair) left.getTag()).getFirst();
            Object o2 = ((Pair) right.getTag()).getFirst();

            if (o1 instanceof RSBBaseInterface &&
                    o2 instanceof RSBBaseInterface) {

                RSBBaseInterface masterInterface = (RSBBaseInterface) o1;

                sb.append("<p style='text-align:center;'>")
                        .append("<b>")
                        .append("[").append(masterInterface.getName()).append("]")
                        .append(getToolTipForAddressSpace(masterInterface))
                        .append("</b>")
                        .append("</p>");

                sb.append("<p style='text-align:center;font-size:15px'>")
                        .append("<b>")
                        .append("&nbsp;&nbsp;&darr;")
                        .append("</b>")
                        .append("</p>");

                sb.append("<br>");

                RSBBaseInterface slaveInterface = (RSBBaseInterface) o2;

                sb.append("<p style='text-align:center;'>")
                        .append("<b>")
                        .append("[").append(slaveInterface.getName()).append("]")
                        .append(getToolTipForAddressSpace(slaveInterface))
                        .append("</b>")
                        .append("</p>");
            }
        }

        sb.append("</html>");

        return sb.toString();

    }

    /**
     * Base, high and range values come from the interface's base offset range, but the
     * address-space line is shown only when addrPath is non-null. Every aperture from
     * getApertures(false) follows, one indented line each.
     */
    public static String getTooltipForInterface(RSBBaseInterface baseInterface,RSBAddrPath addrPath){

        StringBuilder sb = new StringBuilder();
        String addressSpaceStr = "";

        if(addrPath != null) {
            String baseAddr = baseInterface.getBaseOffsetRange().getBaseAddr().getPrettyHexStringValue();
            String highAddr = baseInterface.getBaseOffsetRange().getHighAddr().getPrettyHexStringValue();
            String range = baseInterface.getBaseOffsetRange().getRange().getScaledIntStringValue();

            addressSpaceStr = baseAddr + " - " + highAddr + " [" + range + "]";
        }

        sb.append("<html>");

        sb.append("<p>")
                .append("<b>").append(" Name :").append("</b>")
                .append(baseInterface.getName())
                .append("</p>");

        if(addrPath != null) {
            sb.append("<p>")
                    .append("<b>").append(" Address Space :").append("</b>")
                    .append(addressSpaceStr)
                    .append("</p>");
        }

        sb.append("<p>")
                .append("<b>").append(" Apertures : ").append("</b>")
                .append("</p>");

        for(RSBAddrOffsetRange aperture: baseInterface.getApertures(false)) {
            String v = aperture.getBaseAddr().getPrettyHexStringValue() + " - " + aperture.getHighAddr().getPrettyHexStringValue() + " [ "
                    + aperture.getRange().getScaledIntStringValue() + " ]";
            sb.append("<p>").append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(v)
                    .append("</p>");

        }

        sb.append("</html>");

        return sb.toString();

    }
    /**
     * Formats the interface's base offset range as "base - high [range]", with the addresses in
     * pretty hex and the range as a scaled value; getTooltipForInterface builds the same string
     * inline.
     */
    public static String getToolTipForAddressSpace(RSBBaseInterface baseInterface){

        String baseAddr = baseInterface.getBaseOffsetRange().getBaseAddr().getPrettyHexStringValue();
        String highAddr = baseInterface.getBaseOffsetRange().getHighAddr().getPrettyHexStringValue();
        String range = baseInterface.getBaseOffsetRange().getRange().getScaledIntStringValue();

         return  baseAddr + " - " + highAddr + " [" + range + "]";

    }


}
