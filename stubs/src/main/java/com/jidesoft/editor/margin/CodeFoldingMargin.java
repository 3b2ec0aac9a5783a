// Stand-in for the outside component library: the margin with the folding marks.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.Span;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.margin.MarginSupport;

import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** The margin with the marks of the folding spans of a code editor; a click on a start mark folds or unfolds the span. */
public class CodeFoldingMargin extends AbstractMargin {
  private final List<BraceMatchingMarginPainter> m_painters = new ArrayList<>();
  private DefaultCodeFoldingPainter m_painter = new DefaultCodeFoldingPainter();
  private MarginSupport m_support;

  public CodeFoldingMargin(final CodeEditor editor) {
    super(editor);
    m_support = editor;
    editor.getPainter().addCaretListener(e -> repaint());
    addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) { CodeFoldingMargin.this.mousePressed(e); }
    });
  }

  /** A press on the start mark of a span folds or unfolds it. */
  public void mousePressed(MouseEvent e) {
    if (m_support == null) return;
    int line = e.getY() / Math.max(1, m_support.getLineHeight());
    for (FoldingSpan s : getCodeEditor().getFoldingModel().getFoldingSpans()) if (m_support.getLineNumber(s.getStartOffset()) == line) s.setExpanded(!s.isExpanded());
    repaint();
  }

  public MarginSupport getMarginSupport() { return m_support; }
  /** The lines the marks are painted beside; null detaches the margin, which then paints no marks. */
  public void setMarginSupport(MarginSupport support) { m_support = support; repaint(); }
  public DefaultCodeFoldingPainter getCodeFoldingPainter() { return m_painter; }
  public void setCodeFoldingPainter(DefaultCodeFoldingPainter p) { m_painter = p; revalidate(); repaint(); }
  public void addMarginPainter(BraceMatchingMarginPainter p) { m_painters.add(p); repaint(); }
  @Override public Dimension getPreferredSize() { return new Dimension(m_painter.getPreferredWidth(), getCodeEditor().getPainter().getPreferredSize().height); }

  @Override protected void paintComponent(Graphics g) { paintMargin(g); }

  /** Paints the background and the marks of the spans. */
  public void paintMargin(Graphics g) {
    CodeEditor e = getCodeEditor();
    Rectangle all = new Rectangle(0, 0, getWidth(), getHeight());
    m_painter.paintBackground(this, g, all);
    MarginSupport m = m_support;
    if (m == null) return;
    int h = m.getLineHeight();
    for (FoldingSpan s : e.getFoldingModel().getFoldingSpans()) {
      int a = m.getLineNumber(s.getStartOffset()), b = m.getLineNumber(Math.max(s.getStartOffset(), s.getEndOffset() - 1));
      Span span = s;
      Rectangle start = new Rectangle(0, a * h, getWidth(), h);
      if (!s.isExpanded()) { m_painter.paintCollapsedFolding(this, g, span, start, 0); continue; }
      m_painter.paintExpandedFolding(this, g, span, start, 0);
      if (b > a + 1) m_painter.paintFoldingLine(this, g, span, new Rectangle(0, (a + 1) * h, getWidth(), (b - a - 1) * h), 0);
      if (b > a) m_painter.paintFoldingEnd(this, g, span, new Rectangle(0, b * h, getWidth(), h), 0);
    }
    for (BraceMatchingMarginPainter p : m_painters) p.paint(e, g, all);
  }
}
