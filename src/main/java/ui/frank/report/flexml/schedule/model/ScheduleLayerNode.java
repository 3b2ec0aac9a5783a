/*
 * Represents a ScheduleLayer as a graph node that spans horizontally from the layer's start time
 * to its end time, on the row the helper gives that layer. createINode links node and wrapper both
 * ways, through setIObject and the tag, then adds the name label, applies LayerNodeStyle and sets
 * the layout. Fill and border colours alternate with the parity of the layer's iteration id.
 */
package ui.frank.report.flexml.schedule.model;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;

import java.awt.Color;

import ui.frank.model.flexml.FlexmlIteration;
import ui.frank.report.flexml.schedule.data.ScheduleLayer;
import ui.frank.report.flexml.schedule.helper.LayerNodeStyle;
import ui.frank.report.flexml.schedule.helper.ScheduleVisualHelper;
import ui.utils.Strings;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.graph.HDefaultGraph;

public class ScheduleLayerNode extends HYObject {

  private final ScheduleLayer m_layer;

  public ScheduleLayerNode(final ScheduleLayer layer) {
    m_layer = layer;
    add(layer);
    setLabelText(layer.getName());
  }

  public INode createINode(final HDefaultGraph graph, final ScheduleVisualHelper _visualHelper) {
    final INode node = graph.createNode();
    setIObject(node);
    node.setTag(this);
    createILabel(graph, node);
    graph.setStyle(node, new LayerNodeStyle());
    setNodeLayout(graph, node, _visualHelper);
    return node;
  }

  private void createILabel(final HDefaultGraph graph, final INode node) {
    final String text = getLabelText();

    if (Strings.isValid(text)) {
      graph.addLabel(node, text);
    }
  }

  public void setNodeLayout(final HDefaultGraph graph, final INode node,
      final ScheduleVisualHelper _visualHelper) {
    // The width is the pixel distance between end and start, so a layer whose end equals its start
    // gets zero width.
    final double width =
        _visualHelper.getX(m_layer.getEndTime()) - _visualHelper.getX(m_layer.getStartTime());
    // Only x, y and width come from the layer; the height is kept from the node's current layout.
    graph.setNodeLayout(node, new RectD(_visualHelper.getX(m_layer.getStartTime()),
        _visualHelper.getLayerY(m_layer), width, node.getLayout().getHeight()));
  }

  private FlexmlIteration getIteration() {
    return m_layer.getIteration();
  }

  public Color getFillColor() {
    // Example: iteration id 4 gives FILL_COLOR1 and id 5 gives FILL_COLOR2, so neighbouring
    // iterations alternate.
    return getIteration().getId() % 2 == 0 ? ScheduleVisualHelper.FILL_COLOR1
        : ScheduleVisualHelper.FILL_COLOR2;
  }

  public Color getBorderColor() {
    return getIteration().getId() % 2 == 0 ? ScheduleVisualHelper.BORDER_COLOR1
        : ScheduleVisualHelper.BORDER_COLOR2;
  }

  public ScheduleLayer getLayer() {
    return m_layer;
  }
}
