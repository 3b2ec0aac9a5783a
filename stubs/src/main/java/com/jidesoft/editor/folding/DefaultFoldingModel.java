// Stand-in for the outside component library: the folding spans of a code editor.
package com.jidesoft.editor.folding;

import com.jidesoft.editor.CodeEditor;

import javax.swing.event.ChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The folding spans of a code editor, in order of their start. */
public class DefaultFoldingModel implements FoldingModel {
  private final CodeEditor m_editor;
  private final List<FoldingSpan> m_spans = new ArrayList<>();
  private final List<FoldingSpanListener> m_listeners = new CopyOnWriteArrayList<>();
  private boolean m_adjusting, m_enabled = true;

  public DefaultFoldingModel(CodeEditor editor) { m_editor = editor; }

  /** The spans of the editor's folding model that hold the offset. */
  public static FoldingSpan[] getFoldingSpanAtOffset(CodeEditor editor, int offset) {
    List<FoldingSpan> l = new ArrayList<>();
    for (FoldingSpan s : editor.getFoldingModel().getFoldingSpans()) if (offset >= s.getStartOffset() && offset <= s.getEndOffset()) l.add(s);
    return l.toArray(new FoldingSpan[0]);
  }

  public FoldingSpan addFoldingSpan(final int start, final int end, final String description) {
    FoldingSpan s = new FoldingSpan(start, end) {
      private boolean m_expanded = true;
      public boolean isExpanded() { return m_expanded; }
      public void setExpanded(boolean b) { if (b || m_enabled) { m_expanded = b; changed(); } }
      public String getDescription() { return description; }
    };
    int i = 0;
    while (i < m_spans.size() && m_spans.get(i).getStartOffset() <= start) i++;
    m_spans.add(i, s);
    changed();
    return s;
  }
  public void expandFoldingSpan(FoldingSpan s) { s.setExpanded(true); }
  public void removeFoldingSpan(FoldingSpan s) { m_spans.remove(s); changed(); }
  public void removeAllFoldingSpans() { m_spans.clear(); changed(); }
  public FoldingSpan[] getFoldingSpans() { return m_spans.toArray(new FoldingSpan[0]); }
  public void setAdjusting(boolean b) { m_adjusting = b; changed(); }
  public boolean isAdjusting() { return m_adjusting; }
  /** When not enabled, spans are kept but cannot be folded. */
  public void setEnabled(boolean b) {
    m_enabled = b;
    if (!b) for (FoldingSpan s : m_spans) s.setExpanded(true);
  }
  public boolean isEnabled() { return m_enabled; }
  public void addFoldingSpanListener(FoldingSpanListener l) { m_listeners.add(l); }
  public void removeFoldingSpanListener(FoldingSpanListener l) { m_listeners.remove(l); }
  private void changed() {
    if (m_adjusting) return;
    ChangeEvent e = new ChangeEvent(this);
    for (FoldingSpanListener l : m_listeners) l.foldingSpanChanged(e);
    if (m_editor != null) m_editor.repaint();
  }
}
