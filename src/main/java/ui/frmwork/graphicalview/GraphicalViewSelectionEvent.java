/*
 * Base for selection events: holds the source and a mutable clear-before-add flag, defaulting to
 * true, while subclasses supply the payload through getSelection.
 */
package ui.frmwork.graphicalview;

import java.util.EventObject;

public abstract class GraphicalViewSelectionEvent extends EventObject {
	protected boolean m_clearBeforeAdd;

	public GraphicalViewSelectionEvent(Object source) {
		this(source, true);
	}

	public GraphicalViewSelectionEvent(Object source, boolean clearBeforeAdd) {
		super(source);
		m_clearBeforeAdd = clearBeforeAdd;
	}

	public boolean clearSelectionBeforeAdd() {
		return m_clearBeforeAdd;
	}

	public void setClearSelectionBeforeAdd(boolean clearBeforeAdd) {
		m_clearBeforeAdd = clearBeforeAdd;
	}

	public abstract Object getSelection();
}
