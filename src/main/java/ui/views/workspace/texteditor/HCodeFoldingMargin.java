/*
 * Draws the code-folding margin beside the editor and handles mouse input on it. Mouse movement
 * finds the folding spans whose first or last visible line lies under the pointer and keeps them
 * as the rollover set, which paintFolding uses to pick the highlighted span. When one line holds
 * both an expanded and a collapsed span, a click expands the collapsed span instead of going to
 * the default handler, and painting shows only the collapsed marker on that line. For lazily
 * loaded documents, paintMargin paints only the spans that overlap the visible area; other
 * documents use the inherited painting.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.LazyLoadDocument;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.margin.CodeFoldingMargin;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import ui.utils.lnf.HSyntheticaEditorCodeFoldingPainter;

////////////////////////////////////////////////////////////////////////////////
public class HCodeFoldingMargin extends CodeFoldingMargin {
    /**
     * The highlighted span and all spans on the hovered line, both set by mouse movement and
     * cleared when the pointer leaves; they are transient, so serialisation skips them.
     */
    private transient FoldingSpan m_rolloverSpan;
    private transient ArrayList<FoldingSpan> m_rolloverSpans;

    public HCodeFoldingMargin(CodeEditor editor) {
        super(editor);

        setCodeFoldingPainter(new HSyntheticaEditorCodeFoldingPainter());
    }

    /*
     * returns all folding spans on the line under the point, as one line can
     * both end one span and start another
     */
    protected ArrayList<FoldingSpan> getFoldingSpansAt(Point p) {
        ArrayList<FoldingSpan> foldingSpans = new ArrayList<>();
        if (getCodeEditor() == null) {
            return foldingSpans;
        }

        int firstLine = getCodeEditor().getFirstLine();
        int height = getCodeEditor().getPainter().getLineHeight();
        // Converts the pointer's y position to a row in the visible area by integer division; y 45
        // with a line height of 15 gives row 3, which is then added to the first visible line.
        int line = (p.y / height);

        getFoldingSpans(foldingSpans, firstLine + line);

        return foldingSpans;
    }

    protected void getFoldingSpans(ArrayList<FoldingSpan> foldingSpans,
            int lineNumber) {
        // collect every span that starts or ends at the given visual line
        FoldingSpan[] spans = getCodeEditor().getFoldingModel().
                getFoldingSpans();
        for (FoldingSpan span : spans) {
            int startLine = getCodeEditor().getLineNumber(span.getStartOffset());

            // Looks up the line of the span's last character at end offset minus one; a negative
            // line means the span maps to no line, and that span is skipped.
            int endLine = getCodeEditor().getLineNumber(span.getEndOffset() -
                    1);
            if (endLine < 0) {
                continue;
            }

            int startVisualLine = getCodeEditor().modelToViewLine(startLine);
            int endVisualLine = getCodeEditor().modelToViewLine(endLine);

            // A negative view line for the start falls back to the end line, and an invalid or
            // earlier end line falls back to the start, so each span is compared against at least
            // one valid visual line.
            if (startVisualLine < 0) {
                startVisualLine = endVisualLine;
            } else {
                if (endVisualLine < 0 || endVisualLine < startVisualLine) {
                    endVisualLine = startVisualLine;
                }
            }

            if (lineNumber == startVisualLine || lineNumber == endVisualLine) {
                foldingSpans.add(span);
            }
        }
    }

    protected boolean isMixedSpansAt(Point point) {
        return isMixedSpans(getFoldingSpansAt(point));
    }

    /**
     * Returns true only for two or more spans that include at least one expanded and one collapsed
     * span; a single span, or spans all in one state, give false.
     */
    protected boolean isMixedSpans(
            ArrayList<FoldingSpan> spans) {
        if (spans.size() > 1) {
            boolean isExpanded = false, isCollapsed = false;
            for (FoldingSpan span : spans) {
                if (span.isExpanded()) {
                    isExpanded = true;
                } else {
                    isCollapsed = true;
                }
            }
            return isCollapsed && isExpanded;
        }

        return false;
    }

    /**
     * On a line with mixed spans, only the first collapsed span in list order is expanded and the
     * default click handling is skipped. The editor is then repainted, and mouseMoved runs with
     * the same event so the rollover state reflects the new folding.
     */
    public void mousePressed(MouseEvent e) {
        if (isMixedSpansAt(e.getPoint())) {
            ArrayList<FoldingSpan> spans = getFoldingSpansAt(e.getPoint());
            for (FoldingSpan span : spans) {
                if (span.isExpanded()) {
                    continue;
                }

                getCodeEditor().getFoldingModel().expandFoldingSpan(span);
                break;
            }
        } else {
            super.mousePressed(e);
        }

        getCodeEditor().repaint();
        mouseMoved(e);
    }

    public void mouseExited(MouseEvent e) {
        if (m_rolloverSpan != null) {
            m_rolloverSpan = null;
            m_rolloverSpans = null;
            repaint();
        }
    }

    /**
     * The first span found becomes the rollover span. A repaint happens only when that span
     * changes or when the pointer moves off every span, while the rollover list is replaced on
     * each move.
     */
    public void mouseMoved(MouseEvent e) {
        ArrayList<FoldingSpan> foldingSpans = getFoldingSpansAt(e.getPoint());
        m_rolloverSpans = foldingSpans;

        if (!foldingSpans.isEmpty() && m_rolloverSpan !=
                foldingSpans.get(0)) {
            m_rolloverSpan = foldingSpans.get(0);
            repaint();
        } else if (foldingSpans.isEmpty() && m_rolloverSpan != null) {
            m_rolloverSpan = null;
            m_rolloverSpans = null;
            repaint();
        }
    }

    protected void paintFolding(Graphics g,
            FoldingSpan span,
            int height) {
        if (getCodeEditor() == null) {
            return;
        }

        // when several spans share the hovered line, the collapsed span being
        // painted becomes the rollover span
        boolean isMixedSpans = false;
        if (m_rolloverSpans != null && m_rolloverSpans.size() > 1) {
            isMixedSpans = isMixedSpans(m_rolloverSpans);
            for (FoldingSpan rolloverSpan : m_rolloverSpans) {
                if (rolloverSpan.isExpanded()) {
                    continue;
                }

                if (span == rolloverSpan) {
                    m_rolloverSpan = rolloverSpan;
                    break;
                }
            }
        }

        int firstLine = getCodeEditor().getFirstLine();
        int startLine = getCodeEditor().getLineNumber(span.getStartOffset());
        // painter state: highlighted for the span under the mouse
        int state = (m_rolloverSpan == span) ? 2 : 0;

        if (!span.isExpanded()) {
            startLine = getCodeEditor().modelToViewLine(startLine) + 1;

            getCodeFoldingPainter().paintCollapsedFolding(this,
                    g,
                    span,
                    new Rectangle(0,
                            (startLine - firstLine -
                             1) * height + 1,
                            height,
                            height),
                    state);
        } else {
            int endLine = getCodeEditor().getLineNumber(span.getEndOffset() - 1);
            if (endLine < 0) {
                return;
            }

            if (startLine != endLine) {
                // An expanded span that shares the hovered line with a collapsed span is not
                // drawn, which leaves only the collapsed marker on that line.
                if (isMixedSpans && m_rolloverSpans.contains(span)) {
                    return;
                }

                startLine = getCodeEditor().modelToViewLine(startLine) + 1;
                endLine = getCodeEditor().modelToViewLine(endLine) + 1;
                // A multi-line span whose start and end map to the same view line draws nothing.
                if (startLine == endLine) {
                    return;
                }

                // The start and end markers return y coordinates, and the connecting line is drawn
                // across the full width of the margin with a height of y2 minus y1.
                int y1 =
                        getCodeFoldingPainter().paintFoldingStart(this,
                                g,
                                span,
                                new Rectangle(0,
                                        (startLine -
                                         firstLine -
                                         1) *
                                                height +
                                                1,
                                        height,
                                        height),
                                state);
                int y2 =
                        getCodeFoldingPainter().paintFoldingEnd(this,
                                g,
                                span,
                                new Rectangle(0,
                                        (endLine -
                                         firstLine -
                                         1) *
                                                height +
                                                1,
                                        height,
                                        height),
                                state);
                getCodeFoldingPainter().paintFoldingLine(this,
                        g,
                        span,
                        new Rectangle(0,
                                y1,
                                getWidth(),
                                y2 -
                                 y1),
                        state);
            } else {
                // A span that starts and ends on the same line gets one expanded marker instead of
                // a start marker, an end marker and a connecting line.
                startLine = getCodeEditor().modelToViewLine(startLine) + 1;

                getCodeFoldingPainter().paintExpandedFolding(this,
                        g,
                        span,
                        new Rectangle(0,
                                (startLine -
                                 firstLine -
                                 1) *
                                        height +
                                        1,
                                height,
                                height),
                        state);
            }
        }
    }

    public void paintMargin(Graphics g) {
        if (getCodeEditor() == null) {
            return;
        }

        CodeEditor editor = getCodeEditor();

        // for lazily loaded documents only the spans that overlap the
        // visible area are painted
        if ((Object) editor.getDocument() instanceof LazyLoadDocument) {
            // The visible rectangle is turned into a document offset range, and a span is painted
            // if it starts inside that range, ends inside it, or encloses it.
            int lineHeight = editor.getPainter().getLineHeight();
            Rectangle rectangle = editor.getVisibleRect();
            int visualStart = editor.xyToOffset(rectangle.x, rectangle.y);
            int visualEnd = editor.xyToOffset(rectangle.width, rectangle.height);

            FoldingSpan[] spans = editor.getFoldingModel().getFoldingSpans();
            for (FoldingSpan span : spans) {
                int start = span.getStartOffset();
                int end = span.getEndOffset();

                if ((start >= visualStart && start <= visualEnd) ||
                        (end >= visualStart && end < visualEnd) ||
                        (start < visualStart && end > visualEnd)) {
                    paintFolding(g, span, lineHeight);
                }
            }
        } else {
            super.paintMargin(g);
        }
    }

    /**
     * The width is taken from the folding painter, not computed by the margin.
     */
    public int getPreferredWidth() {
        return getCodeFoldingPainter().getPreferredWidth();
    }
}
