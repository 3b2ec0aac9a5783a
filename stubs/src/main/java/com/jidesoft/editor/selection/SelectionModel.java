// Stand-in for the outside component library: the selection of a code editor.
package com.jidesoft.editor.selection;

import javax.swing.event.EventListenerList;

/** The selection of a code editor: offsets, lines and text, and its listeners. */
public abstract class SelectionModel {
  protected EventListenerList listenerList = new EventListenerList();

  public abstract int getSelectionStart();
  public abstract int getSelectionEnd();
  public abstract int getSelectionStartLine();
  public abstract int getSelectionEndLine();
  public abstract String getSelectedText();
  public boolean hasSelection() { return getSelectionEnd() > getSelectionStart(); }
  public abstract void setSelection(int start, int end);
  public void clearSelection() { setSelection(getSelectionEnd(), getSelectionEnd()); }
  /** Selections are streams of text, not columns. */
  public boolean isColumnSelectionMode() { return false; }

  public void addSelectionListener(SelectionListener l) { listenerList.add(SelectionListener.class, l); }
  public void removeSelectionListener(SelectionListener l) { listenerList.remove(SelectionListener.class, l); }
  /** Tells the listeners that the selection changed. */
  public void fireSelectionChanged() {
    SelectionEvent e = new SelectionEvent(this);
    for (SelectionListener l : listenerList.getListeners(SelectionListener.class)) l.selectionChanged(e);
  }
}
