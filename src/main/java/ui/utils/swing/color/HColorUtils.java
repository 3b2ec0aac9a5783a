/*
 * Collects the program's colors behind static getters: most ask UIManager for a key and fall back
 * to a fixed RGB through ui(), so they follow the current look and feel, while getters passing a
 * null key always return their fixed color. Around them sit RGB and HSB arithmetic (darken,
 * lighten, blend, hue and saturation changes), conversions between colors and hex or decimal text,
 * SwingX painters and tiled hatch paints, and generated colors. generateRandomColorExperimental,
 * collidesWithLastColors and resetLastColorsUsed share the ms_lastColorsUsed list, guarded by its
 * own monitor, so colors handed out stay apart from each other until the list is reset.
 */
package ui.utils.swing.color;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;

import com.jidesoft.swing.JideTabbedPane;

import ui.menu.HCheckBoxMenuItem;
import ui.utils.collection.couples.Triplet;

/**
 * Colors of the program: the look and feel's colors (from the UI defaults, with the program's own
 * where the look and feel has none), color arithmetic (lighter, darker, blends), conversions to
 * and from text, and generated palettes.
 */
public class HColorUtils {

    /** A color asked for when it is used (so that it follows the current look and feel). */
    public static class ColorProvider extends ColorUIResource {
        /**
         * The value given to the superclass is what the Color fields hold; Color's component
         * getters read through getRGB, so overriding getRGB makes them report the looked-up color
         * instead.
         */
        public ColorProvider() {
            super(0x808080);
        }

        /**
         * Subclasses replace this lookup, as getTaskBorderColor does; the base version asks for
         * the component border color on every call.
         */
        public Color getColor() {
            return getSyntheticaComponentBorderColor();
        }

        @Override
        public int getRGB() {
            // Looked up on every call, so the same instance reports a new color after the look and
            // feel changes.
            return getColor().getRGB();
        }
    }

    /** Hatch patterns of {@link #createCustomPaint(PaintPattern, Color)}. */
    public enum PaintPattern {
        DIAGONAL_PATTERN,
        DIAGONAL_CROSS_PATTERN,
        CRISS_CROSS_PATTERN,
        HORIZONTAL_PATTERN,
        VERTICAL_PATTERN,
        /**
         * Also what the default branch of createCustomPaint draws.
         */
        DOT_PATTERN
    }

    /**
     * Shared instance handed out by getBorderColorProvider.
     */
    public static final ColorProvider DEFAULT_BORDER_COLOR_PROVIDER = new ColorProvider();

    public static final Color DEFAULT_INACTIVE_TEXT_COLOR = new Color(0x80, 0x80, 0x80);

    /** Vertical gray gradients for banners (0..1 of a 100 pixel high area). */
    public static final Paint DARK_TO_LIGHT_GRAY_HALF_TOP = new GradientPaint(0, 0, new Color(0xC8C8C8), 0, 50, new Color(0xF0F0F0));
    /**
     * Starts at y 50, so above that this acyclic gradient stays at its first color.
     */
    public static final Paint DARK_TO_LIGHT_GRAY_HALF_BOTTOM = new GradientPaint(0, 50, new Color(0xC8C8C8), 0, 100, new Color(0xF0F0F0));
    /**
     * Color stops at 0, 30 and 100 percent of the 0 to 100 pixel span.
     */
    public static final Paint DARK_TO_LIGHT_GRAY_PARTIAL = new LinearGradientPaint(new Point2D.Float(0, 0), new Point2D.Float(0, 100),
        new float[] {0.0f, 0.3f, 1.0f}, new Color[] {new Color(0xC0C0C0), new Color(0xE0E0E0), new Color(0xF8F8F8)});

    /** The HTML color names: name, "0xRRGGBB", color; grouped grays, blues, greens, yellows and browns, reds. */
    public static final List<Triplet<String, String, Color>> ms_HTMLColors = Collections.unmodifiableList(Arrays.asList(
        html("black", 0x000000), html("dark gray", 0x404040),
        html("gray", 0x808080), html("silver", 0xC0C0C0), html("white", 0xFFFFFF),
        html("navy", 0x000080), html("dark blue", 0x00008B),
        html("blue", 0x0000FF), html("light blue", 0xADD8E6), html("aqua", 0x00FFFF), html("teal", 0x008080),
        html("dark green", 0x006400), html("green", 0x008000), html("lime", 0x00FF00), html("olive", 0x808000),
        html("yellow", 0xFFFF00), html("orange", 0xFFA500), html("brown", 0xA52A2A),
        html("red", 0xFF0000), html("maroon", 0x800000), html("fuchsia", 0xFF00FF), html("purple", 0x800080),
        html("pink", 0xFFC0CB)));

    /**
     * Grows by one with each experimental random color until resetLastColorsUsed clears it; every
     * access synchronizes on the list itself.
     */
    private static final ArrayList<Color> ms_lastColorsUsed = new ArrayList<Color>();

    /**
     * The text form is "0x" and six uppercase hex digits, zero padded, as String.format gives for
     * %06X.
     */
    private static Triplet<String, String, Color> html(String name, int rgb) {
        return new Triplet<String, String, Color>(name, String.format("0x%06X", rgb), new Color(rgb));
    }

    /** The UI default of the key, else the given color. */
    private static Color ui(String key, int rgb) {
        // A null key skips the lookup, so the caller always gets the fixed color; the fallback is
        // a new Color on each call.
        Color c = (key == null) ? null : UIManager.getColor(key);
        return (c != null) ? c : new Color(rgb);
    }

    // ---------------------------------------------------------------- look and feel colors

    public static Color getDialogPanelBackground() {
        return ui("Panel.background", 0xF0F0F0);
    }

    public static Color getLabelForeground() {
        return ui("Label.foreground", 0x000000);
    }

    public static Color getDefaultPanelBackground() {
        return ui("Panel.background", 0xF0F0F0);
    }

    public static Color getTaskBackgroundColor() {
        return ui("Panel.background", 0xF5F6F7);
    }

    /** The task border color, asked for when used (so it follows the look and feel). */
    public static ColorProvider getTaskBorderColor() {
        // Each call builds a new provider whose lookup uses the separator color with its own
        // fallback.
        return new ColorProvider() {
            @Override
            public Color getColor() {
                return ui("Separator.foreground", 0xC8C8C8);
            }
        };
    }

    public static Color getSyntheticaThickBorderColor() {
        return ui("Separator.foreground", 0xA0A0A0);
    }

    public static Color getSyntheticaThinBorderColor() {
        return ui("Separator.foreground", 0xD0D0D0);
    }

    public static Color getHyperlinkDefaultColor() {
        return ui(null, 0x0066CC);
    }

    public static Color getHyperlinkRolloverColor() {
        return ui(null, 0x0099FF);
    }

    public static Color getSelectionBackground() {
        return ui("Table.selectionBackground", 0x3875D7);
    }

    public static Color getSelectionForeground() {
        return ui("Table.selectionForeground", 0xFFFFFF);
    }

    public static Color getDialogSelectionBackground() {
        return ui("List.selectionBackground", 0x3875D7);
    }

    public static Color getGreenBackgroundColor() {
        return ui(null, 0xC8F0C8);
    }

    public static Color getDarkerGreenBackgroundColor() {
        return ui(null, 0x90D890);
    }

    public static Color getRedBackgroundColor() {
        return ui(null, 0xF8C8C8);
    }

    public static Color getOrangeBackgroundColor() {
        return ui(null, 0xFFD8A8);
    }

    public static Color getErrorBackgroundColor() {
        return ui(null, 0xFFDCDC);
    }

    public static Color getWarningBackgroundColor() {
        return ui(null, 0xFFF4C8);
    }

    public static Color getInfoBackgroundColor() {
        return ui("info", 0xFFFFE1);
    }

    public static Color getSyntheticaButtonPanelBackground() {
        return ui("Panel.background", 0xF0F0F0);
    }

    public static Color getPopupBackgroundColor() {
        return ui("PopupMenu.background", 0xFFFFFF);
    }

    public static Color getChartTickColor() {
        return ui(null, 0x808080);
    }

    public static Color getGridColor() {
        return ui("Table.gridColor", 0xD8D8D8);
    }

    public static Color getSyntheticaTitledBorderColor() {
        return ui("TitledBorder.titleColor", 0x404040);
    }

    public static Color getErrorMarkerColor() {
        return ui(null, 0xE02020);
    }

    public static Color getWarningMarkerColor() {
        return ui(null, 0xF0A000);
    }

    public static Color getNoteMarkerColor() {
        return ui(null, 0x3070E0);
    }

    public static Color getCriticalWarningColor() {
        return ui(null, 0xE06000);
    }

    public static Color getWarningColor() {
        return ui(null, 0xC08000);
    }

    public static Color getSyntheticaDashboardBackground() {
        return ui("Panel.background", 0xE8EAEC);
    }

    public static Color getGadgetBorderColor() {
        return ui("Separator.foreground", 0xC0C0C0);
    }

    public static Color getGadgetTitlePanelBackground() {
        return ui("Panel.background", 0xE4E6E8);
    }

    public static Color getSyntheticaTabBorderColor() {
        return ui("TabbedPane.darkShadow", 0xB0B0B0);
    }

    public static Color getSyntheticaTabForeground() {
        return ui("TabbedPane.foreground", 0x000000);
    }

    public static Color getSyntheticaTabBackground() {
        return ui("TabbedPane.background", 0xE6E6E6);
    }

    public static Color getSyntheticaTabHoverBackground() {
        return ui("TabbedPane.focus", 0xD8E4F4);
    }

    public static Color getSyntheticaTabSecondaryHoverBackground() {
        return ui("TabbedPane.focus", 0xDCE6F4);
    }

    public static Color getSyntheticaTabTertiaryHoverBackground() {
        return ui("TabbedPane.focus", 0xE0E8F4);
    }

    public static Color getSyntheticaActiveTabBackground() {
        return ui("TabbedPane.selected", 0xFFFFFF);
    }

    public static Color getSyntheticaActiveSecondaryTabBackground() {
        return ui("TabbedPane.selected", 0xFFFFFF);
    }

    public static Color getSyntheticaActiveTertiaryTabBackground() {
        return ui("TabbedPane.selected", 0xFFFFFF);
    }

    public static Color getSyntheticaInActiveTabBackground() {
        return ui("TabbedPane.background", 0xE6E6E6);
    }

    public static Color getSyntheticaInActiveTertiaryTabBackground() {
        return ui("TabbedPane.background", 0xECECEC);
    }

    public static Color getSyntheticaActiveSecondaryTabForeground() {
        return ui("TabbedPane.foreground", 0x000000);
    }

    public static Color getSyntheticaActiveTertiaryTabForeground() {
        return ui("TabbedPane.foreground", 0x000000);
    }

    public static Color getSyntheticaInActiveSecondaryTabForeground() {
        return ui(null, 0x606060);
    }

    public static Color getSyntheticaInActiveTertiaryTabForeground() {
        return ui(null, 0x606060);
    }

    public static Color getSyntheticaNonActiveTabForeground() {
        return ui(null, 0x606060);
    }

    public static Color getSyntheticaSingleTabBackground() {
        return ui("TabbedPane.selected", 0xFFFFFF);
    }

    public static Color getSyntheticaBoxTabBackground() {
        return ui("TabbedPane.background", 0xF0F0F0);
    }

    public static Color getSyntheticaTabContentSecondaryBorderColor() {
        return ui("TabbedPane.darkShadow", 0xC0C0C0);
    }

    public static Color getSyntheticaTabButtonColor() {
        return ui("Button.foreground", 0x505050);
    }

    public static Color getTabCloseButtonHoverColor() {
        return ui(null, 0xD04040);
    }

    public static Color getReadOnlyLabelColor() {
        return ui("Label.disabledForeground", 0x707070);
    }

    public static Color getReadOnlyColor() {
        return ui("TextField.inactiveBackground", 0xF0F0F0);
    }

    public static Color getSyntheticaTitlePanelBackground() {
        return ui("Panel.background", 0xE4E6E8);
    }

    public static Color getColorSwatchBorderColor() {
        return ui(null, 0x808080);
    }

    public static Color getSynteticaSelectedFrameBackground() {
        return ui("InternalFrame.activeTitleBackground", 0xD8E4F4);
    }

    public static Color getOptionsContainerBackground() {
        return ui("Panel.background", 0xF5F5F5);
    }

    public static Color getSyntheticaTableHeaderBackground() {
        return ui("TableHeader.background", 0xEAEAEA);
    }

    public static Color getJideButtonHoverColor() {
        return ui("Button.focus", 0xDCE8F8);
    }

    public static Color getSyntheticaJideButtonBorderColor() {
        return ui("Button.shadow", 0xA0A0A0);
    }

    public static Color getSyntheticaJideButtonMouseOverBackgroundColor() {
        return ui("Button.focus", 0xDCE8F8);
    }

    public static Color getSyntheticaDockableFrameFocusBorderColor() {
        return ui(null, 0x3875D7);
    }

    public static Color getSyntheticaDockableFrameBorderColor() {
        return ui("Separator.foreground", 0xB8B8B8);
    }

    public static Color getSyntheticaDockableFrameOutsideBorderColor() {
        return ui("Separator.foreground", 0xA8A8A8);
    }

    public static Color getFormFieldBackground() {
        return ui("TextField.background", 0xFFFFFF);
    }

    public static Color getStaleStateColor() {
        return ui(null, 0xD08000);
    }

    public static Color getStaleBannerDk() {
        return ui(null, 0xF5D78E);
    }

    public static Color getStartedPageBorderColor() {
        return ui("Separator.foreground", 0xD0D0D0);
    }

    public static Color getWorkspaceColor() {
        return ui("Desktop.background", 0xDCDCDC);
    }

    public static Color getJideSplitPaneBackgroundColor() {
        return ui("SplitPane.background", 0xE0E0E0);
    }

    public static Color getSyntheticaMainToolBarBackground() {
        return ui("ToolBar.background", 0xEEEEEE);
    }

    public static Color getButtonColorPrimary() {
        return ui(null, 0x1F6FD0);
    }

    public static Color getButtonColorPrimaryHover() {
        return ui(null, 0x2F80E0);
    }

    public static Color getButtonColorPrimaryFocus() {
        return ui(null, 0x1A5FB4);
    }

    public static Color getButtonColorPrimaryDisabled() {
        return ui(null, 0xA8C4E8);
    }

    public static Color getButtonColorSecondaryFocus() {
        return ui(null, 0xE4ECF8);
    }

    public static Color getButtonBorderColorSecondary() {
        return ui("Button.shadow", 0xA0A0A0);
    }

    public static Color getButtonBorderColorSecondaryHover() {
        return ui(null, 0x707070);
    }

    public static Color getButtonBorderColorSecondaryDisabled() {
        return ui(null, 0xC8C8C8);
    }

    public static Color getCheckBoxDefaultBackGround() {
        return ui("CheckBox.background", 0xFFFFFF);
    }

    public static Color getDisabledCheckBoxBackground() {
        return ui(null, 0xEEEEEE);
    }

    public static Color getCheckBoxFocusColor() {
        return ui("CheckBox.focus", 0x3875D7);
    }

    public static Color getCheckBoxBorderColor() {
        return ui(null, 0x808080);
    }

    public static Color getDisabledCheckBoxBorderColor() {
        return ui(null, 0xC0C0C0);
    }

    public static Color getCheckBoxCheckMarkColor() {
        return ui("CheckBox.foreground", 0x202020);
    }

    public static Color getDisabledCheckBoxCheckMarkColor() {
        return ui(null, 0xA0A0A0);
    }

    public static Color getSyntheticaComponentBorderColor() {
        return ui("Separator.foreground", 0xB0B0B0);
    }

    public static Color getSyntheticaComponentDisabledBackground() {
        return ui("TextField.inactiveBackground", 0xF0F0F0);
    }

    public static Color getFlowNavigatorRolloverBackgroundOverall() {
        return ui(null, 0xDCE8F8);
    }

    public static Color getRootPaneBorder() {
        return ui(null, 0xA0A0A0);
    }

    public static Color getRootPaneTitlePaneForeground() {
        return ui("InternalFrame.activeTitleForeground", 0x202020);
    }

    public static ColorProvider getBorderColorProvider() {
        return DEFAULT_BORDER_COLOR_PROVIDER;
    }

    public static Color getDisabledForeground() {
        return ui("Label.disabledForeground", 0x8C8C8C);
    }

    /** The look and feel's disabled text color, else the given one. */
    public static Color getDisabledForeground(Color def) {
        // Unlike the overload without arguments, the caller chooses the fallback, which may be
        // null.
        Color c = UIManager.getColor("Label.disabledForeground");
        return (c != null) ? c : def;
    }

    /** The look and feel's label color, else the given one. */
    public static Color getLabelForegroundColor(Color def) {
        Color c = UIManager.getColor("Label.foreground");
        return (c != null) ? c : def;
    }

    /** A strong text color: the label color (else the given one) made darker, lighter on a dark look and feel. */
    public static Color getStrongForegroundColor(Color def) {
        Color c = getLabelForegroundColor(def);
        // The panel background picks the direction: a label color of (20, 20, 20) on a light panel
        // becomes (16, 16, 16); on a dark one it moves 20 percent towards white.
        return isDark(getDefaultPanelBackground()) ? lighter(c) : darker(c);
    }

    public static Color getChartGridColor() {
        return ui("Table.gridColor", 0xE0E0E0);
    }

    /** The look and feel's grid color, else the given one. */
    public static Color getChartGridColor(Color def) {
        Color c = UIManager.getColor("Table.gridColor");
        return (c != null) ? c : def;
    }

    /** Background of the component and all components inside it. */
    public static void setBackground(java.awt.Component comp, Color color) {
        // Sets the color on the component, then recurses into each child; components that are no
        // Container end the recursion.
        comp.setBackground(color);
        if (comp instanceof java.awt.Container) {
            for (java.awt.Component c : ((java.awt.Container) comp).getComponents()) {
                setBackground(c, color);
            }
        }
    }

    public static Color getSyntheticaTabAreaBackground(JideTabbedPane pane) {
        // The pane's own background wins; a null pane or a null background falls back to the look
        // and feel default.
        Color c = (pane == null) ? null : pane.getBackground();
        return (c != null) ? c : ui("TabbedPane.tabAreaBackground", 0xE4E4E4);
    }

    public static Color getSyntheticaTabAreaSecondaryBackground(JideTabbedPane pane) {
        // Five percent towards white: a component of 200 becomes 200 + 55 × 0.05 = 202.75, rounded
        // to 203.
        return lighter(getSyntheticaTabAreaBackground(pane), 0.05f);
    }

    /** The foreground of the menu item for its state (disabled, selected/armed, normal). */
    public static Color getForegroundOfState(JMenuItem item) {
        // Disabled is checked first, so a disabled item keeps the disabled color even when armed
        // or selected.
        if (!item.isEnabled()) {
            return ui("MenuItem.disabledForeground", 0x8C8C8C);
        }
        if (item.isArmed() || item.isSelected()) {
            return ui("MenuItem.selectionForeground", 0xFFFFFF);
        }
        return ui("MenuItem.foreground", 0x000000);
    }

    /** The selection color as HTML ("#RRGGBB"). */
    public static String getTreeSelectionHTML() {
        return "#" + encodeColor(ui("Tree.selectionBackground", 0x3875D7));
    }

    public static String getHyperlinkRolloverColorHex() {
        return "#" + encodeColor(getHyperlinkRolloverColor());
    }

    /** A color given as "#RRGGBB" for the upgraded look and feel. */
    public static Color getUpgradedColor(String hex) {
        // Parses like stringToColor, so unreadable text gives black rather than null (toColor
        // gives null).
        return stringToColor(hex);
    }

    // ---------------------------------------------------------------- painters and paints

    private static Painter gradient(int top, int bottom) {
        // The paint spans only y 0 to 1, and the true flag makes MattePainter stretch it over the
        // painted area, so the gradient covers the whole height.
        return new MattePainter(new GradientPaint(0, 0, new Color(top), 0, 1, new Color(bottom)), true);
    }

    public static Painter createBackgroundPainter() {
        return new MattePainter(getDefaultPanelBackground());
    }

    public static Painter createWhitePainter() {
        return new MattePainter(Color.WHITE);
    }

    public static Painter createGrayGradientPainter() {
        return gradient(0xF4F4F4, 0xDCDCDC);
    }

    public static Painter createDarkToLightGrayPainter() {
        return gradient(0xC8C8C8, 0xF0F0F0);
    }

    public static Painter createDarkBlueGrayPainter() {
        return gradient(0x8C9CB0, 0x5A6A80);
    }

    public static Painter createLightBlueGrayPainter() {
        return gradient(0xE8EEF6, 0xC8D4E4);
    }

    public static Painter createMacOSLightPainter() {
        return gradient(0xF6F6F6, 0xD6D6D6);
    }

    public static Painter createRootPaneTitlePaneBackgroundPainter() {
        return gradient(0xEEEEEE, 0xD8D8D8);
    }

    /** Transparency of n tenths. */
    public static AlphaComposite createComposite(int tenths) {
        // The count is clamped to 0..10 before dividing: 7 gives 0.7, 15 gives 1.0, -2 gives 0.
        return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(10, tenths)) / 10.0f);
    }

    /** A hatch of the color, as areas that are reserved or blocked are painted. */
    public static Paint createCustomPaint(PaintPattern pattern, Color color) {
        // An 8 by 8 tile that TexturePaint repeats; the anchor at the origin keeps the tiles
        // aligned to the user space origin.
        int s = 8;
        BufferedImage img = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        switch (pattern) {
        case DIAGONAL_PATTERN:
            // Runs corner to corner, so neighbouring tiles join into continuous diagonals.
            g.drawLine(0, s - 1, s - 1, 0);
            break;
        case DIAGONAL_CROSS_PATTERN:
            g.drawLine(0, s - 1, s - 1, 0);
            g.drawLine(0, 0, s - 1, s - 1);
            break;
        case CRISS_CROSS_PATTERN:
            // s / 2 is 4, so the lines cross at the tile's center.
            g.drawLine(0, s / 2, s - 1, s / 2);
            g.drawLine(s / 2, 0, s / 2, s - 1);
            break;
        case HORIZONTAL_PATTERN:
            g.drawLine(0, s / 2, s - 1, s / 2);
            break;
        case VERTICAL_PATTERN:
            g.drawLine(s / 2, 0, s / 2, s - 1);
            break;
        default:
            // Covers DOT_PATTERN: a single pixel at (4, 4) in each tile.
            g.fillRect(s / 2, s / 2, 1, 1);
            break;
        }
        g.dispose();
        return new TexturePaint(img, new java.awt.Rectangle(0, 0, s, s));
    }

    // ---------------------------------------------------------------- arithmetic

    private static int clamp(double v) {
        // Rounds, then limits to 0..255: 263.5 gives 255, -3 gives 0, 127.5 gives 128.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Luminance below the middle. */
    public static boolean isDark(Color c) {
        // Weighted luma: (100, 150, 200) gives 29.9 + 88.05 + 22.8 = 140.75, which is not dark; a
        // null color counts as not dark.
        return c != null && (0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue()) < 128;
    }

    public static Color darker(Color c) {
        return darken(c, 0.2f);
    }

    /** The color with its components lowered by the fraction. */
    public static Color darken(Color c, double fraction) {
        // Fraction 0.2 turns (100, 150, 200) into (80, 120, 160) with alpha kept; fractions above
        // 1 go negative and are clamped to 0.
        double f = 1.0 - fraction;
        return new Color(clamp(c.getRed() * f), clamp(c.getGreen() * f), clamp(c.getBlue() * f), c.getAlpha());
    }

    public static Color darken(Color c, float fraction) {
        // Widened to double so both overloads share one formula.
        return darken(c, (double) fraction);
    }

    public static Color darkenTwice(Color c) {
        // Two steps of 0.2 scale each component by 0.64: 100 becomes 80, then 64.
        return darker(darker(c));
    }

    public static Color lighter(Color c) {
        return lighter(c, 0.2f);
    }

    /** The color moved towards white by the fraction. */
    public static Color lighter(Color c, float fraction) {
        // Each component moves the fraction of its distance to 255: 100 with 0.2 becomes 100 + 155
        // × 0.2 = 131.
        return new Color(clamp(c.getRed() + (255 - c.getRed()) * fraction), clamp(c.getGreen() + (255 - c.getGreen()) * fraction),
            clamp(c.getBlue() + (255 - c.getBlue()) * fraction), c.getAlpha());
    }

    /** The color with every component raised by the amount. */
    public static Color lighter(Color c, int amount) {
        // Adds the same amount to each component: 240 plus 30 is clamped to 255; a negative amount
        // darkens.
        return new Color(clamp(c.getRed() + amount), clamp(c.getGreen() + amount), clamp(c.getBlue() + amount), c.getAlpha());
    }

    /** The color faded towards white (weaker) by the fraction. */
    public static Color weaken(Color c, double fraction) {
        return lighter(c, (float) fraction);
    }

    public static Color weaken(Color c, float fraction) {
        return lighter(c, fraction);
    }

    /** The color with its alpha at the fraction. */
    public static Color translucent(Color c, float alpha) {
        // Alpha is a fraction 0..1: 0.5 gives 127.5, rounded to 128.
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), clamp(alpha * 255));
    }

    /** Components kept between low and high. */
    public static Color colorThreshold(Color c, int low, int high) {
        // low and high must lie in 0..255, since the Color constructor rejects components outside
        // that range; alpha is kept as is.
        return new Color(Math.max(low, Math.min(high, c.getRed())), Math.max(low, Math.min(high, c.getGreen())),
            Math.max(low, Math.min(high, c.getBlue())), c.getAlpha());
    }

    /** Very dark colors a bit lighter and very light ones a bit darker. */
    public static Color dimExtremes(Color c) {
        // A component of 10 becomes 32 and one of 240 becomes 224.
        return colorThreshold(c, 32, 224);
    }

    public static Color blend(Color c1, Color c2) {
        return blendColors(c1, c2, 0.5);
    }

    /** c1 moved towards c2 by the fraction. */
    public static Color blendColors(Color c1, Color c2, double fraction) {
        // The fraction is clamped to 0..1 and alpha is blended too; black to white at 0.5 gives
        // 127.5, rounded to 128, per component.
        double f = Math.max(0, Math.min(1, fraction));
        return new Color(clamp(c1.getRed() + (c2.getRed() - c1.getRed()) * f), clamp(c1.getGreen() + (c2.getGreen() - c1.getGreen()) * f),
            clamp(c1.getBlue() + (c2.getBlue() - c1.getBlue()) * f), clamp(c1.getAlpha() + (c2.getAlpha() - c1.getAlpha()) * f));
    }

    public static Color blendColors(Color c1, Color c2, float fraction) {
        return blendColors(c1, c2, (double) fraction);
    }

    public static Color getIntermediateColor(Color c1, Color c2, float fraction) {
        return blendColors(c1, c2, fraction);
    }

    public static Color getInterpolatedColor(Color c1, Color c2, double fraction) {
        return blendColors(c1, c2, fraction);
    }

    public static Color oranger(Color c) {
        // A quarter of the way towards Color.ORANGE; yellower and reder work the same with their
        // colors.
        return blendColors(c, Color.ORANGE, 0.25);
    }

    public static Color yellower(Color c) {
        return blendColors(c, Color.YELLOW, 0.25);
    }

    public static Color reder(Color c) {
        return blendColors(c, Color.RED, 0.25);
    }

    private static float[] hsb(Color c) {
        // A null array lets RGBtoHSB allocate one; alpha is dropped here, and getHSBColor returns
        // opaque colors, so the HSB methods below always give opaque results.
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
    }

    /** The color with the hue (0..1). */
    public static Color setHue(Color c, float hue) {
        float[] h = hsb(c);
        return Color.getHSBColor(hue, h[1], h[2]);
    }

    public static Color setSaturation(Color c, float saturation) {
        float[] h = hsb(c);
        return Color.getHSBColor(h[0], Math.max(0, Math.min(1, saturation)), h[2]);
    }

    /** The hue turned by the amount (a fraction of the circle). */
    public static Color getHueShiftedColor(Color c, float shift) {
        float[] h = hsb(c);
        // The remainder wraps the hue: 0.9 turned by 0.2 gives about 0.1.
        return Color.getHSBColor((h[0] + shift) % 1.0f, h[1], h[2]);
    }

    /** The saturation multiplied by the factor. */
    public static Color getSaturatedColor(Color c, double factor) {
        float[] h = hsb(c);
        // The product is clamped: saturation 0.6 with factor 2 gives 1.0.
        return Color.getHSBColor(h[0], (float) Math.max(0, Math.min(1, h[1] * factor)), h[2]);
    }

    public static Color getSaturatedColor(Color c, float factor) {
        return getSaturatedColor(c, (double) factor);
    }

    /** True if the two colors are too close: distance below the threshold or every component within delta. */
    public static boolean hasCollision(Color c1, Color c2, double threshold, int delta) {
        int dr = c1.getRed() - c2.getRed();
        int dg = c1.getGreen() - c2.getGreen();
        int db = c1.getBlue() - c2.getBlue();
        // Euclidean RGB distance: differences of 30, 40 and 0 give 50, which collides with a
        // threshold of 60.
        if (Math.sqrt(dr * dr + dg * dg + db * db) < threshold) {
            return true;
        }
        // Also collides when each component differs by at most delta, whatever the distance
        // threshold.
        return Math.abs(dr) <= delta && Math.abs(dg) <= delta && Math.abs(db) <= delta;
    }

    // ---------------------------------------------------------------- text

    /** "RRGGBB". */
    public static String encodeColor(Color c) {
        // The mask drops alpha and %06X zero pads: RGB 0x0A0B0C gives "0A0B0C".
        return String.format("%06X", c.getRGB() & 0xFFFFFF);
    }

    public static String colorToString(Color c) {
        return colorToString(c, false);
    }

    /** "RRGGBB", with "#" in front if asked. */
    public static String colorToString(Color c, boolean withHash) {
        // A null color gives an empty string.
        return (c == null) ? "" : (withHash ? "#" : "") + encodeColor(c);
    }

    public static String getHexName(Color c) {
        return colorToString(c, true);
    }

    /** "RRGGBB", "#RRGGBB" or "0xRRGGBB" (also with alpha "AARRGGBB"); black if it cannot be read. */
    public static Color stringToColor(String s) {
        if (s == null) {
            return Color.BLACK;
        }
        String t = s.trim();
        // Only one prefix is removed, so "#0x..." does not parse and gives black.
        if (t.startsWith("#")) {
            t = t.substring(1);
        } else if (t.startsWith("0x") || t.startsWith("0X")) {
            t = t.substring(2);
        }
        try {
            long v = Long.parseLong(t, 16);
            // More than six digits are read as AARRGGBB, so "80FF0000" keeps alpha 0x80; six or
            // fewer give an opaque color, and empty or overlong text throws and gives black.
            return (t.length() > 6) ? new Color((int) v, true) : new Color((int) v);
        } catch (NumberFormatException e) {
            return Color.BLACK;
        }
    }

    /** A color given as "#RRGGBB" (or "RRGGBB", "0xRRGGBB"); null if none is given or it cannot be read. */
    public static Color toColor(String hex) {
        // Accepts exactly six or eight hex digits after an optional prefix; anything else gives
        // null instead of stringToColor's black.
        if (hex == null || !hex.trim().matches("(#|0[xX])?[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) {
            return null;
        }
        return stringToColor(hex);
    }

    /** "r,g,b" or "r g b" (with alpha if asked: "r,g,b,a"); null if it cannot be read. */
    public static Color parseColorRGBString(String s, boolean withAlpha) {
        if (s == null) {
            return null;
        }
        // Brackets and parentheses are stripped and the text split on commas or whitespace: "(10,
        // 20, 30)" gives "10", "20", "30".
        String[] parts = s.trim().replaceAll("[()\\[\\]]", "").split("[,\\s]+");
        // Catching RuntimeException covers bad numbers, fewer than three parts and values outside
        // 0..255 that the Color constructor rejects, all giving null.
        try {
            int r = Integer.parseInt(parts[0]);
            int g = Integer.parseInt(parts[1]);
            int b = Integer.parseInt(parts[2]);
            // Alpha is read only when asked for and present; otherwise the color is opaque.
            int a = (withAlpha && parts.length > 3) ? Integer.parseInt(parts[3]) : 255;
            return new Color(r, g, b, a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- generated colors

    /** The color of an RGB number (with alpha when the number has one). */
    public static Color generateColor(int rgb) {
        // A nonzero top byte is taken as alpha; a number whose top byte is zero gives an opaque
        // color.
        return ((rgb >>> 24) != 0) ? new Color(rgb, true) : new Color(rgb);
    }

    /** A random, not too dark, not too light color. */
    public static Color generateRandomColor(Random random) {
        // Any hue, saturation 0.5 to 0.9 and brightness 0.6 to 0.95, which keeps the color away
        // from black, white and gray.
        return Color.getHSBColor(random.nextFloat(), 0.5f + random.nextFloat() * 0.4f, 0.6f + random.nextFloat() * 0.35f);
    }

    /** A random color unlike the colors given out since the last reset. */
    public static Color generateRandomColorExperimental() {
        Random random = new Random();
        Color c = generateRandomColor(random);
        // At most 51 candidates are tried; if all collide, the last one is returned and recorded
        // anyway.
        for (int i = 0; i < 50 && collidesWithLastColors(c); i++) {
            c = generateRandomColor(random);
        }
        synchronized (ms_lastColorsUsed) {
            ms_lastColorsUsed.add(c);
        }
        return c;
    }

    private static boolean collidesWithLastColors(Color c) {
        synchronized (ms_lastColorsUsed) {
            for (Color used : ms_lastColorsUsed) {
                // Close means a distance below 60 or each component within 20.
                if (hasCollision(c, used, 60, 20)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void resetLastColorsUsed() {
        synchronized (ms_lastColorsUsed) {
            ms_lastColorsUsed.clear();
        }
    }

    /** The same color for the same name and index every time; lighter if asked. */
    public static Color generateUniqueColor(String name, Integer index, boolean lighter) {
        // String.valueOf turns a null name into "null"; the hash shifted left 16 is XORed with the
        // index (0 when null), and String.hashCode is fixed by the language, so the same name and
        // index give the same seed, and so the same color, on every run.
        long seed = ((long) String.valueOf(name).hashCode() << 16) ^ (index == null ? 0 : index);
        Color c = generateRandomColor(new Random(seed));
        // Moved 40 percent towards white when a lighter variant is asked for.
        return lighter ? lighter(c, 0.4f) : c;
    }

    public static Color generateUniqueColor(String name, short index, boolean lighter) {
        // The short is boxed as an Integer, so it gives the same color as the Integer overload
        // with that value.
        return generateUniqueColor(name, Integer.valueOf(index), lighter);
    }

    /** Colors that can be told apart: hues around the circle at three brightness levels. */
    public static ArrayList<Color> getUniqueColorPalette() {
        ArrayList<Color> palette = new ArrayList<Color>();
        // Each pair is saturation then brightness; 3 levels of 12 hues, 1/12 of the circle apart,
        // give 36 colors.
        float[][] levels = {{0.75f, 0.95f}, {0.55f, 0.75f}, {0.35f, 1.0f}};
        for (float[] level : levels) {
            for (int i = 0; i < 12; i++) {
                palette.add(Color.getHSBColor(i / 12.0f, level[0], level[1]));
            }
        }
        return palette;
    }

    /** Check menu items of the HTML colors (with color swatches if asked), the given color checked. */
    public static ArrayList<JMenuItem> generateHTMLColorMenuItems(boolean withIcons, Color selected, boolean capitalize) {
        ArrayList<JMenuItem> items = new ArrayList<JMenuItem>();
        for (Triplet<String, String, Color> c : ms_HTMLColors) {
            // Capitalizing changes only the caption; the item's name keeps the plain HTML name.
            String caption = capitalize ? ui.utils.Strings.capitalizeEachWord(c.getObj1()) : c.getObj1();
            // equals compares RGB and alpha, so a selected color with other alpha or a null
            // selection checks no item.
            HCheckBoxMenuItem item = new HCheckBoxMenuItem(caption, c.getObj3().equals(selected), null);
            item.setName(c.getObj1());
            // The user object carries the whole triplet: name, "0x" text and color.
            item.setUserObject(c);
            if (withIcons) {
                item.setIcon(new SwatchIcon(c.getObj3()));
            }
            items.add(item);
        }
        return items;
    }

    /** A small filled square of a color. */
    private static class SwatchIcon implements javax.swing.Icon {
        private final Color m_color;

        SwatchIcon(Color color) {
            m_color = color;
        }

        public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
            g.setColor(m_color);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            // The outline color is looked up on every paint; drawRect is given size minus one so
            // the outline stays inside the 12 by 12 square.
            g.setColor(getColorSwatchBorderColor());
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        public int getIconWidth() {
            return 12;
        }

        public int getIconHeight() {
            return 12;
        }
    }
}
