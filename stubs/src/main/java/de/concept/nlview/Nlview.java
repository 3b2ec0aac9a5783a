// Stand-in for the outside schematic viewer: the schematic panel. It keeps the netlist loaded
// through its commands, answers queries (selection, search, pick, zoom, scroll position, pages,
// properties), paints the shown module plainly (instances as boxes, ports, nets as lines),
// selects on click and reports to its listeners.
package de.concept.nlview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/** Stand-in Nlview. */
public class Nlview extends JPanel implements Printable {
    private NlviewEngine m_engine = new NlviewEngine();
    private final List<NlviewListener> m_listeners = new CopyOnWriteArrayList<>();
    private final List<JScrollBar> m_adjustables = new ArrayList<>();
    private final Map<String, Image> m_images = new HashMap<>();
    private final Map<String, Object> m_props = new HashMap<>();
    private int m_printMode, m_printScale = 1;
    private boolean m_printHi;
    private Point m_down;
    private boolean m_adjusting;

    public Nlview() {
        setBackground(Color.WHITE);
        setOpaque(true);
        setFocusable(true);
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
        attach(m_engine);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                m_engine.m_viewWidth = Math.max(1, getWidth());
                m_engine.m_viewHeight = Math.max(1, getHeight());
                updateAdjustables();
            }
        });
    }

    private void attach(NlviewEngine engine) {
        engine.m_host = new NlviewEngine.Host() {
            public void changed() {
                updateAdjustables();
                repaint();
            }

            public void selectionChanged(String selection) {
                fire(l -> l.selectionNotify(new NlviewSelectionNotifyEvent(Nlview.this, selection)));
            }

            public void pageChanged(int page, int pages) {
                fire(l -> l.pageNotify(new NlviewPageNotifyEvent(Nlview.this, page, pages)));
            }

            public void viewportChanged() {
                fire(l -> l.viewportNotify(new NlviewViewportNotifyEvent(Nlview.this, m_engine.visible())));
            }

            public void message(String msg) {
                fire(l -> l.messageOutput(new NlviewMsgEvent(Nlview.this, msg)));
            }
        };
    }

    private void fire(Consumer<NlviewListener> call) {
        m_listeners.forEach(call);
    }

    // ---- commands

    public String command(String... words) throws NlviewException {
        return run(Arrays.asList(words));
    }

    public String command(NlviewArgList args) throws NlviewException {
        return run(NlviewEngine.parse(args.merge()));
    }

    public String commandLine(String line) throws NlviewException {
        return run(NlviewEngine.parse(line));
    }

    /** Runs the command later on the Swing thread; errors are reported as messages. */
    public String commandLineAsync(String line) {
        SwingUtilities.invokeLater(() -> {
            try {
                commandLine(line);
            } catch (NlviewException e) {
                fire(l -> l.messageOutput(new NlviewMsgEvent(this, e.getMessage())));
            }
        });
        return "";
    }

    private synchronized String run(List<String> words) throws NlviewException {
        m_engine.m_viewWidth = Math.max(1, getWidth());
        m_engine.m_viewHeight = Math.max(1, getHeight());
        return m_engine.execute(words);
    }

    /** Exchanges the netlist with a headless viewer. */
    public synchronized void swap(NlviewHeadless headless, boolean keepView) throws NlviewException {
        if (headless == null)
            throw new NlviewException("swap: no headless viewer");
        NlviewEngine mine = m_engine;
        m_engine = headless.m_engine;
        headless.m_engine = mine;
        if (keepView) {
            m_engine.m_zoom = mine.m_zoom;
            m_engine.m_scrollX = mine.m_scrollX;
            m_engine.m_scrollY = mine.m_scrollY;
        }
        mine.m_host = null;
        attach(m_engine);
        m_engine.layout();
        repaint();
    }

    /** Keeps the text measures for headless use (no graphics needed here). */
    public void storeFontMetrics() {
        m_props.put("fontmetrics", getFontMetrics(getFont()));
    }

    // ---- listeners and companions

    public void addNlviewListener(NlviewListener l) {
        m_listeners.add(l);
    }

    public void removeNlviewListener(NlviewListener l) {
        m_listeners.remove(l);
    }

    /** A scroll bar that scrolls the view (and follows it). */
    public void addAdjustable(JScrollBar bar) {
        m_adjustables.add(bar);
        bar.addAdjustmentListener(e -> {
            if (m_adjusting)
                return;
            if (bar.getOrientation() == JScrollBar.HORIZONTAL)
                m_engine.m_scrollX = e.getValue();
            else
                m_engine.m_scrollY = e.getValue();
            repaint();
        });
        updateAdjustables();
    }

    private void updateAdjustables() {
        Rectangle ext = m_engine.extent(), vis = m_engine.visible();
        m_adjusting = true;
        try {
            for (JScrollBar b : m_adjustables) {
                boolean h = b.getOrientation() == JScrollBar.HORIZONTAL;
                int min = Math.min(h ? ext.x : ext.y, h ? vis.x : vis.y) - NlviewEngine.GAP;
                int max = Math.max(h ? ext.x + ext.width : ext.y + ext.height, h ? vis.x + vis.width : vis.y + vis.height) + NlviewEngine.GAP;
                b.setValues(h ? vis.x : vis.y, h ? vis.width : vis.height, min, max);
            }
        } finally {
            m_adjusting = false;
        }
    }

    /**
     * The image is only stored and the overlay flag is ignored, so this stub never draws
     * registered images, unlike Nlview, which shows them in the schematic.
     */
    public void registerImage(String name, Image image, boolean overlay) {
        m_images.put(name, image);
    }

    public void unregisterImage(String name) {
        m_images.remove(name);
    }

    // ---- properties set through setters (kept as viewer properties)

    private void prop(String name, Object value) {
        m_props.put(name, value);
        m_engine.m_properties.put(name, String.valueOf(value));
        repaint();
    }

    private int intProp(String name) {
        return (int) NlviewEngine.parseDouble(m_engine.m_properties.get(name), 0);
    }

    public void setAttrfontsize(int v) {
        prop("attrfontsize", v);
    }

    public void setAutobundle(int v) {
        prop("autobundle", v);
    }

    public int getAutobundle() {
        return intProp("autobundle");
    }

    public void setBoxminheight(int v) {
        prop("boxminheight", v);
    }

    public void setCreatenetattrdsp(int v) {
        prop("createnetattrdsp", v);
    }

    public void setCreatevconn(int v) {
        prop("createvconn", v);
    }

    public int getShowvconn() {
        return intProp("showvconn");
    }

    public void setElidetext(int v) {
        prop("elidetext", v);
    }

    public void setGatecellname(int v) {
        prop("gatecellname", v);
    }

    public void setInstattrmax(int v) {
        prop("instattrmax", v);
    }

    public void setInstdrag(int v) {
        prop("instdrag", v);
    }

    public void setMaxfontsize(float v) {
        prop("maxfontsize", v);
    }

    public void setMaxzoom(float v) {
        prop("maxzoom", v);
    }

    public float getMaxzoom() {
        return (float) NlviewEngine.parseDouble(m_engine.m_properties.get("maxzoom"), 100);
    }

    public void setPadXFactor(float v) {
        prop("padxfactor", v);
    }

    public void setPadYFactor(float v) {
        prop("padyfactor", v);
    }

    public void setPinattrmax(int v) {
        prop("pinattrmax", v);
    }

    public void setPinautohide(int v) {
        prop("pinautohide", v);
    }

    public void setPinorder(int v) {
        prop("pinorder", v);
    }

    public void setPinpermute(boolean v) {
        prop("pinpermute", v ? 1 : 0);
    }

    public void setReducejogs(int v) {
        prop("reducejogs", v);
    }

    public void setRipindexfontsize(int v) {
        prop("ripindexfontsize", v);
    }

    private void colorProp(String name, Color v) {
        prop(name, String.format("#%06x", v.getRGB() & 0xffffff));
        if (name.equals("backgroundcolor"))
            setBackground(v);
    }

    public void setRubberbandcolor(Color v) {
        colorProp("rubberbandcolor", v);
    }

    public void setAttrcolor(Color v) {
        colorProp("attrcolor", v);
    }

    public void setBackgroundcolor(Color v) {
        colorProp("backgroundcolor", v);
    }

    public void setBoxcolor0(Color v) {
        colorProp("boxcolor0", v);
    }

    public void setBoxcolor1(Color v) {
        colorProp("boxcolor1", v);
    }

    public void setBoxcolor2(Color v) {
        colorProp("boxcolor2", v);
    }

    public void setBoxinstcolor(Color v) {
        colorProp("boxinstcolor", v);
    }

    public void setBoxpincolor(Color v) {
        colorProp("boxpincolor", v);
    }

    public void setBuscolor(Color v) {
        colorProp("buscolor", v);
    }

    public void setFillcolor1(Color v) {
        colorProp("fillcolor1", v);
    }

    public void setFillcolor2(Color v) {
        colorProp("fillcolor2", v);
    }

    public void setFillcolor3(Color v) {
        colorProp("fillcolor3", v);
    }

    public void setNetcolor(Color v) {
        colorProp("netcolor", v);
    }

    public void setOverlapcolor(Color v) {
        colorProp("overlapcolor", v);
    }

    public void setPbuscolor(Color v) {
        colorProp("pbuscolor", v);
    }

    public void setPbusnamecolor(Color v) {
        colorProp("pbusnamecolor", v);
    }

    public void setPortcolor(Color v) {
        colorProp("portcolor", v);
    }

    public void setPortnamecolor(Color v) {
        colorProp("portnamecolor", v);
    }

    public void setRippercolor(Color v) {
        colorProp("rippercolor", v);
    }

    public void setSelectioncolor(Color v) {
        colorProp("selectioncolor", v);
    }


    public void setRubberbandfontsize(int v) {
        prop("rubberbandfontsize", v);
    }

    public void setSelectattr(int v) {
        prop("selectattr", v);
    }

    public void setSelectionappearance(int v) {
        prop("selectionappearance", v);
    }

    public void setSheetheight(float v) {
        prop("sheetheight", v);
    }

    public void setSheetwidth(float v) {
        prop("sheetwidth", v);
    }

    public void setShownetname(boolean v) {
        prop("shownetname", v ? 1 : 0);
    }

    public void setShowpagenumbers(int v) {
        prop("showpagenumbers", v);
    }

    public void setShowripindex(boolean v) {
        prop("showripindex", v ? 1 : 0);
    }

    public void setTimelimit(int v) {
        prop("timelimit", v);
    }

    public int getTimelimit() {
        return intProp("timelimit");
    }

    /** The view font scaled by the current zoom. */
    public Font getScaledFont(float size) {
        return getFont().deriveFont((float) Math.max(1, size * m_engine.m_zoom));
    }

    // ---- printing

    public void setPrintMode(int mode) {
        m_printMode = mode;
    }

    public void setPrintScale(int scale) {
        m_printScale = scale;
    }

    public void setPrintHi(boolean b) {
        m_printHi = b;
    }

    /** Paints the schematic (fitted) into area and fills map with the mapping used. */
    public int print(Graphics g, Rectangle area, int page, int pages, int scale, boolean fit, NlviewPrintMap map, boolean color) throws PrinterException {
        Rectangle ext = m_engine.extent();
        ext.grow(NlviewEngine.GAP / 2, NlviewEngine.GAP / 2);
        double zoom = Math.min(area.width / (double) Math.max(1, ext.width), area.height / (double) Math.max(1, ext.height));
        int xoff = area.x - (int) (ext.x * zoom), yoff = area.y - (int) (ext.y * zoom);
        if (map != null)
            map.set(1, 1, zoom, xoff, yoff, area.width, area.height);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(Color.WHITE);
            g2.fill(area);
            g2.translate(xoff, yoff);
            g2.scale(zoom, zoom);
            paintSchematic(g2);
        } finally {
            g2.dispose();
        }
        return PAGE_EXISTS;
    }

    /**
     * Only page index 0 exists here, because the stub never splits the schematic into pages.
     */
    public int print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        if (pageIndex > 0)
            return NO_SUCH_PAGE;
        return print(g, new Rectangle((int) format.getImageableX(), (int) format.getImageableY(), (int) format.getImageableWidth(), (int) format.getImageableHeight()), 1, 1, m_printScale, true, null, true);
    }

    // ---- painting and mouse

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.scale(m_engine.m_zoom, m_engine.m_zoom);
            g2.translate(-m_engine.m_scrollX, -m_engine.m_scrollY);
            paintSchematic(g2);
        } finally {
            g2.dispose();
        }
    }

    private Point pinPoint(NlviewEngine.Obj inst, String pin, int index) {
        Rectangle b = inst.bounds;
        boolean right = (index % 2) == 1;
        return new Point(right ? b.x + b.width : b.x, b.y + 12 + (index / 2 * 10) % Math.max(1, b.height - 12));
    }

    private void paintSchematic(Graphics2D g) {
        Map<String, NlviewEngine.Obj> objs = m_engine.shown();
        g.setFont(getFont().deriveFont(11f));
        for (NlviewEngine.Obj n : objs.values()) {
            if (!n.type.equals("net"))
                continue;
            List<Point> pts = new ArrayList<>();
            for (int i = 0; i < n.connections.size(); i++) {
                String[] c = n.connections.get(i);
                NlviewEngine.Obj o = objs.get(c[0].isEmpty() ? "port " + c[1] : "inst " + c[0]);
                if (o != null)
                    pts.add(c[0].isEmpty() ? new Point(o.bounds.x + o.bounds.width, (int) o.bounds.getCenterY()) : pinPoint(o, c[1], i));
            }
            g.setColor(color(n, new Color(0, 120, 0)));
            g.setStroke(new BasicStroke(m_engine.m_selection.contains(n.key()) ? 3 : 1));
            for (int i = 1; i < pts.size(); i++)
                g.drawLine(pts.get(0).x, pts.get(0).y, pts.get(i).x, pts.get(i).y);
        }
        g.setStroke(new BasicStroke(1));
        for (NlviewEngine.Obj o : objs.values()) {
            if (!o.type.equals("inst") && !o.type.equals("port"))
                continue;
            Rectangle b = o.bounds;
            g.setColor(o.type.equals("inst") ? new Color(255, 255, 225) : new Color(230, 240, 255));
            g.fill(b);
            g.setColor(color(o, Color.DARK_GRAY));
            g.setStroke(new BasicStroke(m_engine.m_selection.contains(o.key()) ? 3 : 1));
            g.draw(b);
            g.setColor(Color.BLACK);
            String label = o.name.length() > 18 ? o.name.substring(0, 17) + "\u2026" : o.name;
            g.drawString(label, b.x + 4, b.y + 14);
            if (!o.cell.isEmpty())
                g.drawString(o.cell, b.x + 4, b.y + b.height - 6);
        }
    }

    private Color color(NlviewEngine.Obj o, Color normal) {
        if (m_engine.m_selection.contains(o.key())) {
            String c = m_engine.m_properties.get("selectioncolor");
            return c != null && c.startsWith("#") ? Color.decode(c) : Color.BLUE;
        }
        String hi = m_engine.m_highlight.get(o.key());
        if (hi != null) {
            Color[] palette = { Color.RED, Color.ORANGE, Color.MAGENTA, Color.CYAN, Color.PINK, Color.YELLOW, Color.GREEN };
            return palette[Math.abs(hi.hashCode()) % palette.length];
        }
        return normal;
    }

    private Point toSchematic(MouseEvent e) {
        return new Point((int) (e.getX() / m_engine.m_zoom) + m_engine.m_scrollX, (int) (e.getY() / m_engine.m_zoom) + m_engine.m_scrollY);
    }

    @Override
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            m_down = e.getPoint();
            requestFocusInWindow();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && m_down != null) {
            Point down = m_down;
            m_down = null;
            int dx = e.getX() - down.x, dy = e.getY() - down.y;
            if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
                String type = (e.isControlDown() ? "ctrl-" : "") + "stroke-" + (dy < 0 ? "n" : "s") + (dx < 0 ? "w" : "e") + "-" + (SwingUtilities.isRightMouseButton(e) ? 3 : 1);
                if (m_engine.m_bindings.containsKey(type) || m_engine.m_bindings.containsKey(type.replaceFirst("-[13]$", "")))
                    fire(l -> l.bindCallback(new NlviewBindCallbackEvent(this, type, down.x, down.y, e.getX(), e.getY())));
            }
        } else if (e.getID() == MouseEvent.MOUSE_CLICKED && SwingUtilities.isLeftMouseButton(e)) {
            Point p = toSchematic(e);
            NlviewEngine.Obj o = m_engine.pick(p.x, p.y, null);
            if (e.getClickCount() >= 2 && o != null && o.type.equals("inst") && m_engine.m_modules.containsKey(o.cell)) {
                fire(l -> l.hierarchyDown(new NlviewHierDownEvent(this, o.name, o.cell)));
                return;
            }
            Set<String> sel = new LinkedHashSet<>(e.isControlDown() ? m_engine.m_selection : new LinkedHashSet<>());
            if (o != null && !sel.remove(o.key()))
                sel.add(o.key());
            m_engine.select(sel);
        }
    }
}
