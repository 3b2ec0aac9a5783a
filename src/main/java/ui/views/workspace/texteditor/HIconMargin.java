package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.margin.AbstractMargin;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;

/**
 * Margin that shows an icon beside the lines that have one ({@link #getIcon}), centred on the
 * line, one icon per line.
 */
public class HIconMargin extends AbstractMargin {

    public HIconMargin(CodeEditor editor) {
        super(editor);
    }

    /**
     * The icon shown beside the line (0-based), or null for none; no line has one unless a
     * subclass says so.
     */
    public HIcon getIcon(int lineNumber) {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        // 18 pixels, scaled for the display.
        return new Dimension(SwingUtils.scaleSize(18), getCodeEditor().getPainter().getPreferredSize().height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        CodeEditor editor = getCodeEditor();
        // Kept at least 1 so the divisions below cannot divide by zero.
        int lineHeight = Math.max(1, editor.getLineHeight());
        int first = Math.max(0, g.getClipBounds() != null ? g.getClipBounds().y / lineHeight : 0);
        int last = Math.min(editor.getLineCount() - 1,
                g.getClipBounds() != null ? (g.getClipBounds().y + g.getClipBounds().height) / lineHeight : editor.getLineCount() - 1);
        for (int line = first; line <= last; line++) {
            HIcon hicon = getIcon(line);
            Icon icon = (hicon != null) ? hicon.getSmallIcon() : null;
            if (icon != null) {
                int x = (getWidth() - icon.getIconWidth()) / 2;
                int y = line * lineHeight + (lineHeight - icon.getIconHeight()) / 2;
                icon.paintIcon(this, g, x, y);
            }
        }
    }
}
