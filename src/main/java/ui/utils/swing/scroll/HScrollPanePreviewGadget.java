/*
 * Lets the user move around a scrolled view through a pop-up thumbnail. installOnScrollPane swaps
 * a button into the pane's lower right corner and remembers the corner it replaced. A press on the
 * button renders the whole view once into a scaled image inside a popup. Mouse events in the popup
 * are divided by the same scale to move the viewport, and the frame around the visible part is
 * recomputed on each repaint.
 */
package ui.utils.swing.scroll;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import ui.resource.RDIResource;
import ui.utils.swing.button.HButton;

/**
 * World view of a scroll pane: a button in the lower right corner opens a small picture of the
 * whole view with the visible part framed; dragging in the picture scrolls the view, and the
 * picture closes when the mouse is released.
 */
public class HScrollPanePreviewGadget {

    /**
     * Upper bound in pixels on the longer side of the preview image.
     */
    private static final int MAX_PREVIEW_SIZE = 200;

    private JScrollPane m_scrollPane;
    private JButton m_button;
    private Component m_previousCorner;
    private final MouseAdapter m_buttonListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            showPreview();
        }
    };

    /** Puts the gadget's button in the lower right corner of the scroll pane. */
    public void installOnScrollPane(JScrollPane scrollPane) {
        // Uninstalling first means a second install releases the earlier pane and restores its
        // corner.
        uninstallFromScrollPane();
        m_scrollPane = scrollPane;
        m_button = new HButton((javax.swing.Icon) null, null, RDIResource.HScrollPanePreviewGadget_SHOW_WORLD_VIEW);
        m_button.setText("\u25a3");
        m_button.setMargin(new java.awt.Insets(0, 0, 0, 0));
        m_button.setFocusable(false);
        m_button.addMouseListener(m_buttonListener);
        m_previousCorner = scrollPane.getCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER);
        scrollPane.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, m_button);
    }

    /** Takes the button out of the scroll pane (putting back its former corner) and lets the pane go. */
    public void uninstallFromScrollPane() {
        if (m_scrollPane != null && m_button != null) {
            m_button.removeMouseListener(m_buttonListener);
            // The former corner is put back only while the button is still there, so a corner set
            // by other code after install is not replaced.
            if (m_scrollPane.getCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER) == m_button) {
                m_scrollPane.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, m_previousCorner);
            }
        }
        m_scrollPane = null;
        m_button = null;
        m_previousCorner = null;
    }

    public JScrollPane getScrollPane() {
        return m_scrollPane;
    }

    private void showPreview() {
        if (m_scrollPane == null) {
            return;
        }
        JViewport viewport = m_scrollPane.getViewport();
        Component view = (viewport != null) ? viewport.getView() : null;
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // The scale never exceeds 1, so small views are not enlarged. A 1000x400 view gives
        // 200/1000 = 0.2, and a 150x80 view gives 1.0.
        final double scale = Math.min(1.0, MAX_PREVIEW_SIZE / (double) Math.max(view.getWidth(), view.getHeight()));
        // Math.max keeps each side at least 1 pixel, because a BufferedImage rejects a zero size.
        // A 1000x4 view at 0.2 would otherwise truncate to 0.
        final int w = Math.max(1, (int) (view.getWidth() * scale));
        final int h = Math.max(1, (int) (view.getHeight() * scale));
        final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D ig = image.createGraphics();
        try {
            // TYPE_INT_RGB has no alpha, so the background is filled first to cover areas the view
            // leaves unpainted.
            ig.setColor(view.getBackground() != null ? view.getBackground() : Color.WHITE);
            ig.fillRect(0, 0, w, h);
            ig.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            ig.scale(scale, scale);
            view.paint(ig);
        } finally {
            ig.dispose();
        }

        final JPopupMenu popup = new JPopupMenu();
        final JComponent preview = new JComponent() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g) {
                g.drawImage(image, 0, 0, null);
                // The rectangle is read at paint time, so the frame follows scrolls made while the
                // popup is open.
                Rectangle visible = viewport.getViewRect();
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                    Color c = UIManager.getColor("List.selectionBackground");
                    g2.setColor(c != null ? c : Color.BLUE);
                    g2.setStroke(new BasicStroke(2f));
                    g2.drawRect((int) (visible.x * scale), (int) (visible.y * scale), Math.max(2, (int) (visible.width * scale)),
                        Math.max(2, (int) (visible.height * scale)));
                } finally {
                    g2.dispose();
                }
            }
        };
        preview.setPreferredSize(new Dimension(w, h));
        MouseAdapter drag = new MouseAdapter() {
            private void scrollTo(MouseEvent e) {
                Rectangle visible = viewport.getViewRect();
                // Centers the visible area on the mouse. At scale 0.2, a press at x=50 maps to
                // view x 250, minus half of a 300-wide visible area, giving 100.
                int x = (int) (e.getX() / scale) - visible.width / 2;
                int y = (int) (e.getY() / scale) - visible.height / 2;
                // Keeps the view from scrolling past its edges. The max with 0 wins when the view
                // is narrower than the viewport.
                x = Math.max(0, Math.min(x, view.getWidth() - visible.width));
                y = Math.max(0, Math.min(y, view.getHeight() - visible.height));
                viewport.setViewPosition(new Point(x, y));
                preview.repaint();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                scrollTo(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                scrollTo(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Releasing the mouse closes the popup, so each preview serves one press, drag and
                // release.
                popup.setVisible(false);
            }
        };
        preview.addMouseListener(drag);
        preview.addMouseMotionListener(drag);
        popup.add(preview);
        // These offsets align the popup's lower right corner with the button's, so it opens up and
        // to the left over the pane.
        popup.show(m_button, m_button.getWidth() - w, m_button.getHeight() - h);
    }
}
