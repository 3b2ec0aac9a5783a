// Stand-in for the outside graph library: commands run on a graph component.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;

/** Stand-in ICommand. */
public interface ICommand {
    void execute(Object parameter, CanvasComponent target);

    default boolean canExecute(Object parameter, CanvasComponent target) {
        return target != null;
    }

    ICommand INCREASE_ZOOM = (p, t) -> t.setZoom(t.getZoom() * (p instanceof Number ? ((Number) p).doubleValue() : 1.25));
    ICommand DECREASE_ZOOM = (p, t) -> t.setZoom(t.getZoom() / (p instanceof Number ? ((Number) p).doubleValue() : 1.25));
    ICommand FIT_CONTENT = (p, t) -> t.fitContent();
    ICommand FIT_GRAPH_BOUNDS = (p, t) -> {
        if (t instanceof GraphComponent)
            ((GraphComponent) t).fitGraphBounds();
        else
            t.fitContent();
    };
    ICommand SCROLL_PAGE_LEFT = (p, t) -> t.scrollPage(-factor(p), 0);
    ICommand SCROLL_PAGE_RIGHT = (p, t) -> t.scrollPage(factor(p), 0);
    ICommand SCROLL_PAGE_UP = (p, t) -> t.scrollPage(0, -factor(p));
    ICommand SCROLL_PAGE_DOWN = (p, t) -> t.scrollPage(0, factor(p));

    /** Collapses an expanded group node or expands a collapsed one (parameter: the node). */
    ICommand TOGGLE_EXPANSION_STATE = (p, t) -> {
        if (t instanceof GraphComponent && p instanceof INode) {
            NavigationInputMode nav = t.lookup(NavigationInputMode.class);
            if (nav != null)
                nav.toggleExpansionState((INode) p);
        }
    };

    static double factor(Object p) {
        return p instanceof Number ? ((Number) p).doubleValue() : 1;
    }
}
