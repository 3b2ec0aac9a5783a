// Stand-in for the outside look and feel's image painter (not served by a registry): draws a theme
// image resource into a rectangle as a nine-part image (corners kept, edges and centre stretched),
// or centred unscaled; no animation.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Paints one image. The source insets mark the corners in the image, the destination insets their
 * size on screen. The animation arguments (cycles, delay, type, state, id) are accepted and not
 * used: the stand-in paints still images.
 */
public class ImagePainter {

    private static final Map<String, Image> ms_images = new HashMap<>();

    private final JComponent m_c;
    private final Graphics m_g;
    private final int m_x, m_y, m_w, m_h;
    private final String m_path;
    private final Insets m_src, m_dst;
    private final boolean m_flipH, m_flipV;

    public ImagePainter(JComponent c, Graphics g, int x, int y, int w, int h, String path, Insets sInsets,
                        Insets dInsets, int hTile, int vTile) {
        this(c, null, -1, -1, -1, -1, g, x, y, w, h, path, sInsets, dInsets, hTile, vTile, false, false);
    }

    public ImagePainter(JComponent c, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w,
                        int h, String path, Insets sInsets, Insets dInsets, int hTile, int vTile) {
        this(c, null, cycles, delay, type, state, g, x, y, w, h, path, sInsets, dInsets, hTile, vTile, false, false);
    }

    public ImagePainter(JComponent c, String id, int cycles, int delay, int type, int state, Graphics g, int x, int y,
                        int w, int h, String path, Insets sInsets, Insets dInsets, int hTile, int vTile) {
        this(c, id, cycles, delay, type, state, g, x, y, w, h, path, sInsets, dInsets, hTile, vTile, false, false);
    }

    /** hTile/vTile: edges are drawn stretched either way in the stand-in. */
    public ImagePainter(JComponent c, String id, int cycles, int delay, int type, int state, Graphics g, int x, int y,
                        int w, int h, String path, Insets sInsets, Insets dInsets, int hTile, int vTile,
                        boolean flipHorizontal, boolean flipVertical) {
        m_c = c;
        m_g = g;
        m_x = x;
        m_y = y;
        m_w = w;
        m_h = h;
        m_path = path;
        m_src = sInsets != null ? sInsets : new Insets(0, 0, 0, 0);
        m_dst = dInsets != null ? dInsets : m_src;
        m_flipH = flipHorizontal;
        m_flipV = flipVertical;
    }

    private Image image() {
        if (m_path == null) {
            return null;
        }
        synchronized (ms_images) {
            if (!ms_images.containsKey(m_path)) {
                URL url = ImagePainter.class.getResource(m_path.startsWith("/") ? m_path : "/" + m_path);
                ImageIcon icon = url == null ? null : new ImageIcon(url);
                ms_images.put(m_path, icon == null || icon.getIconWidth() <= 0 ? null : icon.getImage());
            }
            return ms_images.get(m_path);
        }
    }

    /** Draws the image stretched over the rectangle, corners kept at their inset size. */
    public void draw() {
        Image img = image();
        if (img == null || m_w <= 0 || m_h <= 0) {
            return;
        }
        int iw = img.getWidth(null);
        int ih = img.getHeight(null);
        int[] sx = {0, m_src.left, iw - m_src.right, iw};
        int[] sy = {0, m_src.top, ih - m_src.bottom, ih};
        int[] dx = {0, m_dst.left, m_w - m_dst.right, m_w};
        int[] dy = {0, m_dst.top, m_h - m_dst.bottom, m_h};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (sx[i + 1] > sx[i] && sy[j + 1] > sy[j] && dx[i + 1] > dx[i] && dy[j + 1] > dy[j]) {
                    blit(img, dx[i], dy[j], dx[i + 1], dy[j + 1], sx[i], sy[j], sx[i + 1], sy[j + 1]);
                }
            }
        }
    }

    /** Draws the image unscaled, centred in the rectangle. */
    public void drawCenter() {
        Image img = image();
        if (img == null) {
            return;
        }
        int iw = img.getWidth(null);
        int ih = img.getHeight(null);
        int x = (m_w - iw) / 2;
        int y = (m_h - ih) / 2;
        blit(img, x, y, x + iw, y + ih, 0, 0, iw, ih);
    }

    /** Draws a part; destination coordinates are relative to the rectangle, flipped as asked. */
    private void blit(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        if (m_flipH) {
            int a = m_w - dx1;
            dx1 = m_w - dx2;
            dx2 = a;
            int t = sx1;
            sx1 = sx2;
            sx2 = t;
        }
        if (m_flipV) {
            int a = m_h - dy1;
            dy1 = m_h - dy2;
            dy2 = a;
            int t = sy1;
            sy1 = sy2;
            sy2 = t;
        }
        m_g.drawImage(img, m_x + dx1, m_y + dy1, m_x + dx2, m_y + dy2, sx1, sy1, sx2, sy2, m_c);
    }
}
