package ui.utils.yfiles.graph.styles;

// H8-SHELL (being written)
public class HRoutingEdgeHighlightStyle {
}
