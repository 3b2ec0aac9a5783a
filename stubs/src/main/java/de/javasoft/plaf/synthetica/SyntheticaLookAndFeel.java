// Stand-in for the outside look and feel (not served by a registry): Swing's Metal look and feel
// with the static key lookups the project's painters use, read from UIManager's defaults, and theme
// files read as java.util.Properties XML. It grants nothing and needs no licence key.
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuUI;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthPainter;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.plaf.synth.SynthStyleFactory;

import de.javasoft.plaf.synthetica.painter.SyntheticaPainter;

/**
 * Base of the theme look and feels. Values are looked up in UIManager; a string value is
 * converted on demand (colours "#RRGGBB", insets "top,left,bottom,right", numbers, booleans).
 * A component with the client property "Synthetica.style" first sees keys suffixed "#style".
 */
public class SyntheticaLookAndFeel extends MetalLookAndFeel {

    private static SyntheticaLookAndFeel ms_instance;
    private static Boolean ms_antiAlias;
    private static Font ms_font;
    private static final SynthStyle ms_style = new PlainStyle();

    private final Properties m_config = new Properties();

    /** Reads the theme files named by {@link #loadCustomXML()}. */
    public SyntheticaLookAndFeel() throws ParseException {
        loadCustomXML();
        ms_instance = this;
    }

    /** Subclasses load their theme files here with {@link #loadXMLConfig}. */
    protected void loadCustomXML() throws ParseException {
    }

    /** Adds the keys of a Properties XML resource, if present; later files override earlier ones. */
    protected void loadXMLConfig(Class<?> base, String path) throws ParseException {
        try (InputStream in = base.getResourceAsStream(path)) {
            if (in != null) {
                m_config.loadFromXML(in);
            }
        } catch (IOException e) {
            throw (ParseException) new ParseException(path + ": " + e.getMessage(), 0).initCause(e);
        }
    }

    @Override
    public String getID() {
        return "Synthetica";
    }

    @Override
    public String getName() {
        return "Synthetica";
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults d = super.getDefaults();
        d.putAll(m_config);
        // The theme's labels have a border (an empty one); Metal's have none.
        d.put("LabelUI", LabelUI.class.getName());
        d.put("Label.border", new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0));
        d.put("MenuUI", MenuUI.class.getName());
        // Metal's menu arrow paints only on a menu item; the project also paints it on a label
        // (to make an image of it), which then paints it as a plain menu item would.
        d.put("Menu.arrowIcon", new IconUIResource(d.getIcon("Menu.arrowIcon")) {
            private final JMenuItem m_plainItem = new JMenuItem();

            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                super.paintIcon(c instanceof JMenuItem ? c : m_plainItem, g, x, y);
            }
        });
        return d;
    }

    @Override
    public void initialize() {
        // This stub builds on Metal and only sets one plain style for every Synth region, unlike
        // the real look and feel, which extends SynthLookAndFeel and styles its components itself.
        super.initialize();
        // Synth-based UIs (e.g. a SynthComboBoxUI subclass) get the plain style below.
        SynthLookAndFeel.setStyleFactory(new SynthStyleFactory() {
            @Override
            public SynthStyle getStyle(JComponent c, Region id) {
                return ms_style;
            }
        });
    }

    /** The installed instance, else the last one built. */
    public static SyntheticaLookAndFeel getInstance() {
        return UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel
                ? (SyntheticaLookAndFeel) UIManager.getLookAndFeel() : ms_instance;
    }

    /**
     * Installs the named look and feel class.
     * @param antiAlias turn text anti-aliasing on
     * @param updateWindows refresh the UI of the windows already open
     */
    public static void setLookAndFeel(String className, boolean antiAlias, boolean updateWindows) {
        try {
            UIManager.setLookAndFeel(className);
        } catch (Exception e) {
            throw new IllegalStateException("cannot install look and feel " + className, e);
        }
        if (antiAlias) {
            setAntiAliasEnabled(true);
        }
        if (updateWindows) {
            for (Window w : Window.getWindows()) {
                SwingUtilities.updateComponentTreeUI(w);
            }
        }
    }

    /** Sets the family and (scaled) size of every font in UIManager's defaults, keeping each style. */
    public static void setFont(String family, int size) {
        size = Math.round(size * scaleFactor() / 100f);
        UIDefaults d = UIManager.getDefaults();
        for (Object key : java.util.Collections.list(d.keys())) {
            Object v = d.get(key);
            if (v instanceof Font) {
                d.put(key, new FontUIResource(family, ((Font) v).getStyle(), size));
            }
        }
        ms_font = new FontUIResource(family, Font.PLAIN, size);
    }

    /** The font set by {@link #setFont}, else the label font. */
    public static Font getFont() {
        return ms_font != null ? ms_font : UIManager.getFont("Label.font");
    }

    /** Scales a font size by "Synthetica.scaleFactor" (percent, 100 = unscaled). */
    public float scaleFontSize(float size) {
        return size * scaleFactor() / 100f;
    }

    private static int scaleFactor() {
        Object f = UIManager.get("Synthetica.scaleFactor");
        return f instanceof Number && ((Number) f).intValue() > 0 ? ((Number) f).intValue() : 100;
    }

    public static boolean getAntiAliasEnabled() {
        if (ms_antiAlias == null) {
            Object hints = Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
            Object aa = hints instanceof Map ? ((Map<?, ?>) hints).get(RenderingHints.KEY_TEXT_ANTIALIASING) : null;
            ms_antiAlias = aa != null && aa != RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
                    && aa != RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        }
        return ms_antiAlias;
    }

    /** Switches text anti-aliasing of the Swing text painting on or off. */
    public static void setAntiAliasEnabled(boolean enabled) {
        ms_antiAlias = enabled;
        UIManager.getDefaults().put(RenderingHints.KEY_TEXT_ANTIALIASING, enabled
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    /** The style name of a component: its "Synthetica.style" client property, or null. */
    public static String getStyleName(Component c) {
        Object s = c instanceof JComponent ? ((JComponent) c).getClientProperty("Synthetica.style") : null;
        return s instanceof String ? (String) s : null;
    }

    private static Object lookup(String key, String style) {
        Object v = style == null ? null : UIManager.get(key + "#" + style);
        return v != null ? v : UIManager.get(key);
    }

    public static Object get(String key, Component c) {
        return lookup(key, getStyleName(c));
    }

    public static String getString(String key, Component c) {
        Object v = get(key, c);
        return v == null ? null : v.toString();
    }

    public static boolean getBoolean(String key, Component c) {
        return getBoolean(key, c, false);
    }

    public static boolean getBoolean(String key, Component c, boolean def) {
        Object v = get(key, c);
        return v == null ? def : Boolean.parseBoolean(v.toString());
    }

    public static int getInt(String key, Component c, int def) {
        return toInt(get(key, c), def);
    }

    /** @param scale multiply the value by the scale factor */
    public static int getInt(String key, Component c, int def, boolean scale) {
        int i = getInt(key, c, def);
        return scale ? Math.round(i * scaleFactor() / 100f) : i;
    }

    /** Looks up KEY.SUBKEY (with "Synthetica." before it when addPrefix) for the given style. */
    public static int getInt(String key, String subKey, String styleName, boolean addPrefix, int def) {
        return toInt(lookup((addPrefix ? "Synthetica." : "") + key + "." + subKey, styleName), def);
    }

    private static int toInt(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? def : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The insets under the key, or empty insets. */
    public static Insets getInsets(String key, Component c) {
        Object v = get(key, c);
        if (v instanceof Insets) {
            return (Insets) v;
        }
        int[] n = new int[4];
        if (v != null) {
            String[] p = v.toString().split(",");
            for (int i = 0; i < 4 && i < p.length; i++) {
                n[i] = toInt(p[i], 0);
            }
        }
        return new Insets(n[0], n[1], n[2], n[3]);
    }

    public static Color getColor(String key, Component c) {
        Object v = get(key, c);
        if (v instanceof Color || v == null) {
            return (Color) v;
        }
        try {
            return Color.decode(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Object getClientProperty(String key, JComponent c, Object def) {
        Object v = c.getClientProperty(key);
        return v != null ? v : def;
    }

    public static boolean isOpaque(JComponent c) {
        return c.isOpaque();
    }

    /** The icon under the key: an Icon value, or an image resource named by a string value. */
    public static Icon loadIcon(String key) {
        Object v = UIManager.get(key);
        if (v instanceof Icon || v == null) {
            return (Icon) v;
        }
        URL url = SyntheticaLookAndFeel.class.getResource(v.toString());
        return url == null ? null : new ImageIcon(url);
    }

    /** The first component of the given class in the container's tree (breadth first). */
    public static Component findComponent(Class<?> type, Container parent) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
        }
        for (Component c : parent.getComponents()) {
            Component found = c instanceof Container ? findComponent(type, (Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A Synth context on the plain style for painting outside a Synth UI. */
    public static SynthContext createContext(JComponent c, Region region, int state) {
        return new SynthContext(c, region, ms_style, state);
    }

    /** Metal's label UI that also installs the "Label.border" of the defaults. */
    public static class LabelUI extends MetalLabelUI {
        public static ComponentUI createUI(JComponent c) {
            return new LabelUI();
        }

        @Override
        protected void installDefaults(JLabel c) {
            super.installDefaults(c);
            LookAndFeel.installBorder(c, "Label.border");
        }

        @Override
        protected void uninstallDefaults(JLabel c) {
            super.uninstallDefaults(c);
            LookAndFeel.uninstallBorder(c);
        }
    }

    /**
     * Basic's menu UI that writes the caption of a top-level menu (one on a bar) in the theme's
     * "Synthetica.menu.toplevel.textColor", unless the menu has a colour of its own; a selected or
     * disabled menu keeps Basic's colours.
     */
    public static class MenuUI extends BasicMenuUI {
        public static ComponentUI createUI(JComponent c) {
            return new MenuUI();
        }

        @Override
        protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
            Color color = getColor("Synthetica.menu.toplevel.textColor", menuItem);
            if (color != null && ((JMenu) menuItem).isTopLevelMenu() && menuItem.getForeground() instanceof UIResource) {
                g.setColor(color);
            }
            super.paintText(g, menuItem, textRect, text);
        }
    }

    /** Colours and fonts of the component (else UIManager's), insets of its border, plain painter. */
    private static final class PlainStyle extends SynthStyle {
        @Override
        protected Color getColorForState(SynthContext sc, ColorType type) {
            JComponent c = sc.getComponent();
            if (type == ColorType.BACKGROUND) {
                return c.getBackground() != null ? c.getBackground() : UIManager.getColor("control");
            }
            return c.getForeground() != null ? c.getForeground() : UIManager.getColor("controlText");
        }

        @Override
        protected Font getFontForState(SynthContext sc) {
            Font f = sc.getComponent().getFont();
            return f != null ? f : new FontUIResource(UIManager.getFont("Label.font"));
        }

        @Override
        public Insets getInsets(SynthContext sc, Insets insets) {
            Insets i = insets != null ? insets : new Insets(0, 0, 0, 0);
            i.set(2, 2, 2, 2);
            return i;
        }

        @Override
        public Object get(SynthContext sc, Object key) {
            return UIManager.get(key);
        }

        @Override
        public SynthPainter getPainter(SynthContext sc) {
            return SyntheticaPainter.getInstance();
        }
    }
}
