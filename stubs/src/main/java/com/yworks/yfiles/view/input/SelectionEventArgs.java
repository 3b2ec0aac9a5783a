// Stand-in for the outside graph library: a selection operation.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.IGraphSelection;

/** Stand-in SelectionEventArgs. */
public class SelectionEventArgs<T> {
    private final IInputModeContext m_context;
    private final IGraphSelection m_selection;

    public SelectionEventArgs(IInputModeContext context, IGraphSelection selection) {
        m_context = context;
        m_selection = selection;
    }

    public IInputModeContext getContext() {
        return m_context;
    }

    public IGraphSelection getSelection() {
        return m_selection;
    }
}
