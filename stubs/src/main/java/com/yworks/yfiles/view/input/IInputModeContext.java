// Stand-in for the outside graph library: what an input mode works on.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.ICanvasContext;

/** Stand-in IInputModeContext. */
public interface IInputModeContext extends ICanvasContext {
    IInputMode getParentInputMode();

    /** The graph of the canvas, when it shows one. */
    default IGraph getGraph() {
        CanvasComponent c = getCanvasComponent();
        return c instanceof GraphComponent ? ((GraphComponent) c).getGraph() : lookup(IGraph.class);
    }

    /** A context for mode; lookups go to the given lookup, then to the mode. */
    static IInputModeContext create(IInputMode mode, ILookup lookup) {
        return new IInputModeContext() {
            public IInputMode getParentInputMode() {
                return mode;
            }

            public CanvasComponent getCanvasComponent() {
                return mode instanceof AbstractInputMode && ((AbstractInputMode) mode).getInputModeContext() != null ? ((AbstractInputMode) mode).getInputModeContext().getCanvasComponent() : null;
            }

            public <T> T lookup(Class<T> type) {
                T t = lookup != null ? lookup.lookup(type) : null;
                if (t == null && type.isInstance(mode))
                    t = type.cast(mode);
                if (t == null && mode instanceof AbstractInputMode && ((AbstractInputMode) mode).getInputModeContext() != null)
                    t = ((AbstractInputMode) mode).getInputModeContext().lookup(type);
                return t;
            }
        };
    }
}
