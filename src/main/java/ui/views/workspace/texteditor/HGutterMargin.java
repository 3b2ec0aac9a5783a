package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.margin.AbstractMargin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import ui.utils.lnf.HSyntheticaEditorCodeFoldingPainter;

/**
 * Empty margin between the line numbers and the text, shown in place of the code folding margin
 * when that is hidden: same width, and the same separator line, without folding marks.
 */
public class HGutterMargin extends AbstractMargin {
    private final transient HSyntheticaEditorCodeFoldingPainter m_painter = new HSyntheticaEditorCodeFoldingPainter();

    public HGutterMargin(CodeEditor editor) {
        super(editor);
    }

    @Override
    public Dimension getPreferredSize() {
        // The width is the folding painter's, so swapping this margin for the folding one does not
        // shift the text. The height is the text painter's, so the margin spans the whole
        // document.
        return new Dimension(m_painter.getPreferredWidth(), getCodeEditor().getPainter().getPreferredSize().height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Only the background and separator are painted, with no folding marks.
        m_painter.paintBackground(this, g, new Rectangle(0, 0, getWidth(), getHeight()));
    }
}
