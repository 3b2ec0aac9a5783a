/*
 * Builds a thin vertical cursor node in a yFiles graph and places it at a position on the
 * schedule's horizontal axis. The node is labelled with that position. createINode creates the
 * node, tags it with this cursor, adds the label, applies the style and lays the node out. After
 * setLoction changes the position, callers must also call setNodeLayout and updateLabel, because
 * neither the node nor its text moves on its own.
 */
package ui.frank.report.flexml.schedule.model;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShinyPlateNodeStyle;

import java.awt.Color;
import java.awt.Font;

import ui.frank.report.flexml.schedule.helper.ScheduleVisualHelper;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.HDefaultGraph;

public class ScheduleCursor {

  /**
   * Position along the schedule axis; ScheduleVisualHelper.getX converts it to a pixel x.
   */
  private double m_location;
  /**
   * Set only when createILabel actually added a label; while it is null, updateLabel does nothing.
   */
  private ILabel m_label;

  public ScheduleCursor() {
    this(0.0);
  }

  public ScheduleCursor(final double location) {
    m_location = location;
  }

  public INode createINode(final HDefaultGraph graph, final ScheduleVisualHelper _visualHelper) {
    final INode node = graph.createNode();
    // The tag lets code that holds only the INode get back to this cursor.
    node.setTag(this);
    createILabel(graph, node);
    graph.setStyle(node, getStyle());
    setNodeLayout(graph, node, _visualHelper);
    return node;
  }

  private INodeStyle getStyle() {
    final ShinyPlateNodeStyle nodeStyle = new ShinyPlateNodeStyle();
    nodeStyle.setShadowDrawingEnabled(false);
    nodeStyle.setPaint(ScheduleVisualHelper.CURSOR_COLOR);
    return nodeStyle;
  }

  private void createILabel(final IGraph graph, final INode node) {
    final DefaultLabelStyle labelStyle = new DefaultLabelStyle();
    labelStyle.setFont(new Font("Dialog", Font.BOLD, 12)); // scale font?
    labelStyle.setTextPaint(Color.black);
    labelStyle.setBackgroundPaint(ScheduleVisualHelper.CURSOR_COLOR);
    labelStyle.setUsingFractionalFontMetricsEnabled(true);
    final String text = getLabelText();

    if (Strings.isValid(text)) {
      m_label = graph.addLabel(node, text, InteriorLabelModel.NORTH_WEST, labelStyle);
    }
  }

  private String getLabelText() {
    // Uses grouping separators and three decimals in the default locale, for example 12345.6
    // becomes "12,345.600" in an English locale.
    return String.format("%,.3f", getLocation());
  }

  public void updateLabel(final IGraph graph) {
    if (m_label != null) {
      graph.setLabelText(m_label, getLabelText());
    }
  }

  public void setNodeLayout(final IGraph graph, final INode node,
      final ScheduleVisualHelper _visualHelper) {
    final double x = _visualHelper.getX(getLocation());
    final double height = _visualHelper.getHeight();
    // The width is 2 scaled for the display, and the node runs from y 0 down the helper's full
    // height so the cursor crosses the whole chart.
    final RectD rect = new RectD(x, 0, SwingUtils.scaleSize(2f), height);
    graph.setNodeLayout(node, rect);
  }

  public double getLocation() {
    return m_location;
  }

  /**
   * Stores the value only; the node keeps its old position and text until setNodeLayout and
   * updateLabel run.
   */
  public void setLoction(final double location) {
    m_location = location;
  }
}
