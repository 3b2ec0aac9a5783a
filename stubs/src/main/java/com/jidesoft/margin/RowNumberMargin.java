// Stand-in for the outside grid library: a margin that shows the row (line) numbers of a text component.
package com.jidesoft.margin;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/** Paints the 1-based line numbers of a text component beside its lines. */
public class RowNumberMargin extends JComponent {
    private final JTextComponent m_text;

    public RowNumberMargin(JTextComponent text) {
        m_text = text;
        setOpaque(true);
        text.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                revalidate();
                repaint();
            }

            public void removeUpdate(DocumentEvent e) {
                revalidate();
                repaint();
            }

            public void changedUpdate(DocumentEvent e) {
                repaint();
            }
        });
    }

    @Override
    public Dimension getPreferredSize() {
        int lines = m_text.getDocument().getDefaultRootElement().getElementCount();
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : m_text.getFont());
        Insets in = getInsets();
        return new Dimension(fm.stringWidth(String.valueOf(Math.max(lines, 99))) + in.left + in.right + 4, m_text.getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        g.setColor(getBackground() != null ? getBackground() : m_text.getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(getForeground());
        g.setFont(m_text.getFont());
        FontMetrics fm = g.getFontMetrics();
        Element root = m_text.getDocument().getDefaultRootElement();
        Insets in = getInsets();
        for (int i = 0; i < root.getElementCount(); i++) {
            try {
                Rectangle r = m_text.modelToView(root.getElement(i).getStartOffset());
                if (r == null || r.y + r.height < clip.y) {
                    continue;
                }
                if (r.y > clip.y + clip.height) {
                    break;
                }
                String s = String.valueOf(i + 1);
                g.drawString(s, getWidth() - in.right - 2 - fm.stringWidth(s), r.y + fm.getAscent());
            } catch (BadLocationException e) {
                break;
            }
        }
    }
}
