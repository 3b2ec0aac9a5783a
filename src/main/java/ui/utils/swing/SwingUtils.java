/*
 * Shared static helpers for the program's Swing code. Sizes are scaled by a font scale factor read
 * once from the screen DPI and cached; borders, layout spacing and default fonts go through that
 * scaling. Other groups cover grid bag constraints, popup placement and menu tidying, walks over
 * component hierarchies (all built on one depth-first descendant list) and ancestor lookups,
 * window and screen geometry for one or more monitors, screen captures, and message dialogs.
 */
package ui.utils.swing;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.AbstractAutoScrollCBAction;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.icon.HIcon;
import ui.views.HInternalFrame;

/**
 * Swing helpers of the program: sizes scaled to the screen's font scaling, borders, grid bag
 * constraints, popups, cursors, ancestors and windows.
 */
public class SwingUtils {

    /** Font scaling (percent) the layouts were made for. */
    private static final float DEFAULT_SCALE = 100.0f;

    /**
     * Computed while the class loads, so they use the scaling in effect then; ms_osFontScaleFactor
     * has no initializer, so the cached value set during this call is kept.
     */
    public static final int LAYOUT_VERTICAL_SPACING = scaleSize(5);
    public static final int LAYOUT_HORIZONTAL_SPACING = scaleSize(10);

    /**
     * Shared predefined cursors used by setWaitCursor and setDefaultCursor.
     */
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();

    /**
     * Escape with no modifiers, for key bindings that close dialogs.
     */
    public static final KeyStroke ESCAPE_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    /**
     * Colour given to text in parentheses by setTextInParensGray.
     */
    private static final Color ms_parensGray = Color.GRAY;

    /**
     * Cached scale factor in percent; null until first asked, then fixed for the rest of the run.
     */
    private static Float ms_osFontScaleFactor;

    /** The "scroll to selected objects" check box action; views give actionPerformed. */
    public abstract static class AutoscrollAction extends AbstractAutoScrollCBAction {
    }

    /** Operation run on each component of a hierarchy. */
    public interface ComponentOp {
        /**
         * Called once for the root and once for each descendant by applyToHierarchy.
         */
        void apply(Component comp);
    }

    // ---------------------------------------------------------------- scaling

    /** The OS font scaling in percent (100 when not scaled): screen DPI against 96. */
    public static float getOsFontScaleFactor() {
        // Computed once; later calls return the cached value even if the screen changes.
        if (ms_osFontScaleFactor == null) {
            float factor = DEFAULT_SCALE;
            // A headless run keeps 100, since there is no screen to ask.
            if (!GraphicsEnvironment.isHeadless()) {
                try {
                    int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
                    // Only DPI above 96 scales: 144 DPI gives round(144 x 100 / 96) = 150, while
                    // 72 or 96 DPI stays 100.
                    if (dpi > 96) {
                        factor = Math.round(dpi * DEFAULT_SCALE / 96.0f);
                    }
                } catch (java.awt.HeadlessException e) {
                    // A toolkit that reports being headless falls back to no scaling.
                    factor = DEFAULT_SCALE;
                }
            }
            // Stored as a whole-number float since Math.round produced an int.
            ms_osFontScaleFactor = factor;
        }
        return ms_osFontScaleFactor;
    }

    public static int getPercentageOsFontScaleFacotor() {
        // Rounds the cached factor to a whole percent, e.g. 150.
        return Math.round(getOsFontScaleFactor());
    }

    public static int getOSScaling() {
        // Same value as getPercentageOsFontScaleFacotor.
        return getPercentageOsFontScaleFacotor();
    }

    public static boolean isOsFontScaling() {
        // Exact comparison is sound here because the factor is always a whole number.
        return getOsFontScaleFactor() != DEFAULT_SCALE;
    }

    public static boolean isDefaultScaleFactor() {
        // True when the factor is exactly 100.
        return !isOsFontScaling();
    }

    private static float scale() {
        // The multiplier every size helper uses, e.g. 1.5 at 150%.
        return getOsFontScaleFactor() / DEFAULT_SCALE;
    }

    public static int scaleSize(int size) {
        // Rounds to the nearest pixel: 5 at 150% gives round(7.5) = 8.
        return Math.round(size * scale());
    }

    public static int scaleSize(float size) {
        // Float sizes are scaled and then rounded the same way.
        return Math.round(size * scale());
    }

    public static Dimension scaleSize(int width, int height) {
        return new Dimension(scaleSize(width), scaleSize(height));
    }

    public static Dimension scaleSize(Dimension d) {
        // null in gives null out.
        return (d == null) ? null : scaleSize(d.width, d.height);
    }

    public static Insets scaleSize(Insets i) {
        // Each side scaled separately; null in gives null out.
        return (i == null) ? null : new Insets(scaleSize(i.top), scaleSize(i.left), scaleSize(i.bottom), scaleSize(i.right));
    }

    public static int unscaleSize(int size) {
        // Inverse of scaleSize: 15 at 150% gives round(15 / 1.5) = 10.
        return Math.round(size / scale());
    }

    /** Icons grow only in whole steps of their size (100%, 150%, 200%). */
    public static int scaleIconSize(int size) {
        float s = scale();
        // Steps keep icon images at sizes that exist: 175% uses 1.5, so 16 becomes 24; 125% uses
        // 1.0, so 16 stays 16.
        float step = (s >= 2.0f) ? 2.0f : (s >= 1.5f) ? 1.5f : 1.0f;
        return Math.round(size * step);
    }

    public static Dimension scaleIconSize(Dimension d) {
        // Unlike scaleSize(Dimension), a null argument is not accepted here.
        return new Dimension(scaleIconSize(d.width), scaleIconSize(d.height));
    }

    /** Number of characters per line, scaled down as the font grows. */
    public static int scaleLineLength(int length) {
        // 80 characters at 150% gives round(80 / 1.5) = 53; never less than 1.
        return Math.max(1, Math.round(length / scale()));
    }

    // ---------------------------------------------------------------- borders and insets

    public static Border createEmptyBorder() {
        // All sides zero, so scaling changes nothing.
        return createEmptyBorder(0, 0, 0, 0);
    }

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        // Each side is scaled, so callers give sizes at 100%.
        return new HEmptyBorder(scaleSize(top), scaleSize(left), scaleSize(bottom), scaleSize(right));
    }

    public static Insets createEmptyInsets() {
        // A fresh, unscaled zero Insets each call, so callers may change it.
        return new Insets(0, 0, 0, 0);
    }

    public static Border createLineBorder() {
        // Theme separator colour, or gray when the theme has none.
        return createLineBorder(UIManager.getColor("Separator.foreground") == null ? Color.GRAY
            : UIManager.getColor("Separator.foreground"));
    }

    public static Border createLineBorder(Color color) {
        return createLineBorder(color, 1);
    }

    public static Border createLineBorder(Color color, int thickness) {
        return createLineBorder(color, thickness, false);
    }

    public static Border createLineBorder(Color color, int thickness, boolean rounded) {
        // Thickness is used as given, not scaled.
        return BorderFactory.createLineBorder(color, thickness, rounded);
    }

    public static Border createMatteBorder(int top, int left, int bottom, int right, Color color) {
        // Widths are used as given, not scaled, unlike the empty borders.
        return new HMatteBorder(top, left, bottom, right, color);
    }

    /** A line under the component, as between sections. */
    public static Border createSeparator() {
        Color c = UIManager.getColor("Separator.foreground");
        // One pixel at the bottom, in the separator colour or gray.
        return createMatteBorder(0, 0, 1, 0, c == null ? Color.GRAY : c);
    }

    public static CommandBarSeparator createCommandBarSeparator() {
        return new CommandBarSeparator();
    }

    public static HTitledBorder createTitledBorder(String title) {
        return new HTitledBorder(title);
    }

    public static HTitledBorder createTitledBorder(String title, boolean indent) {
        return new HTitledBorder(title, indent);
    }

    public static HTitledBorder createTitledBorder(String title, boolean indent, boolean showBorder) {
        return new HTitledBorder(title, indent, showBorder);
    }

    public static HTitledBorder createTitledBorderNoIndent(String title) {
        return new HTitledBorder(title, false);
    }

    public static HTitledBorder createTitledBorderNoIndent(String title, boolean showBorder) {
        return new HTitledBorder(title, false, showBorder);
    }

    /** The border with some room above it. */
    public static Border addTopPadding(Border border) {
        // The empty room is outside the given border; its 5 pixels are scaled.
        return new CompoundBorder(createEmptyBorder(5, 0, 0, 0), border);
    }

    /** The border with empty room around it. */
    public static Border addPadding(int top, int left, int bottom, int right, Border border) {
        // The padding sides are scaled by createEmptyBorder; the inner border is kept as given.
        return new CompoundBorder(createEmptyBorder(top, left, bottom, right), border);
    }

    public static void setEmptyBorder(JComponent c) {
        // A zero-size empty border, which removes any visible border.
        c.setBorder(createEmptyBorder());
    }

    /** Borders of scroll components inside a tabbed pane: a line only on the side of the tabs. */
    public static void setScrollComponentBorder(List<JComponent> comps, int tabPlacement) {
        // Same colour fallback as createSeparator.
        Color c = UIManager.getColor("Separator.foreground");
        if (c == null) {
            c = Color.GRAY;
        }
        for (JComponent comp : comps) {
            switch (tabPlacement) {
            // Tabs on top draw the line on the component's top edge, facing the tabs; each
            // placement maps to its own side.
            case JTabbedPane.TOP:
                comp.setBorder(createMatteBorder(1, 0, 0, 0, c));
                break;
            case JTabbedPane.BOTTOM:
                comp.setBorder(createMatteBorder(0, 0, 1, 0, c));
                break;
            case JTabbedPane.LEFT:
                comp.setBorder(createMatteBorder(0, 1, 0, 0, c));
                break;
            case JTabbedPane.RIGHT:
                comp.setBorder(createMatteBorder(0, 0, 0, 1, c));
                break;
            default:
                // An unknown placement value gives no visible border.
                comp.setBorder(createEmptyBorder());
                break;
            }
        }
    }

    // ---------------------------------------------------------------- panels

    public static GridPanel createTitledGridPanel(String title) {
        // Titled grid panel with the panel's own default insets.
        return new TitledGridPanel(title);
    }

    public static GridPanel createTitledGridPanel(String title, Insets insets) {
        return new TitledGridPanel(title, insets);
    }

    public static GridPanel createTitledGridPanelNoIndent(String title) {
        return new TitledGridPanel(title, GridPanel.DEFAULT_INSETS, false, true);
    }

    public static GridPanel createTitledGridPanelNoIndent(String title, Insets insets, boolean showBorder) {
        return new TitledGridPanel(title, insets, false, showBorder);
    }

    public static HPanel createTitledPanel(String title) {
        return createTitledPanel(title, true);
    }

    public static HPanel createTitledPanel(String title, boolean indent) {
        return createTitledPanel(title, indent, true);
    }

    /** A border-layout panel with a titled border. */
    public static HPanel createTitledPanel(String title, boolean indent, boolean showBorder) {
        // The title, indent and showBorder values are passed to HTitledBorder as they are.
        HPanel panel = new HPanel(new java.awt.BorderLayout());
        panel.setBorder(new HTitledBorder(title, indent, showBorder));
        return panel;
    }

    public static HCollapsibleArrowTitledPanel createCollapsibleArrowTitledPanel(String title, JComponent content) {
        // true and false in these two factories select indent or no indent, matching their names.
        return new HCollapsibleArrowTitledPanel(title, content, true);
    }

    public static HCollapsibleArrowTitledPanel createCollapsibleArrowTitledPanelNoIndent(String title, JComponent content) {
        return new HCollapsibleArrowTitledPanel(title, content, false);
    }

    /** The tool bar above the component. */
    public static JPanel createPanelWithToolBar(HToolBar toolBar, Component comp) {
        // No separator between tool bar and component.
        return createPanelWithToolBar(toolBar, comp, false);
    }

    /** The tool bar above the component; with a separator line between the two if asked. */
    public static JPanel createPanelWithToolBar(HToolBar toolBar, Component comp, boolean separator) {
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        // A null tool bar or component is left out, so either can be missing.
        if (toolBar != null) {
            if (separator) {
                // Replaces any border the tool bar had with the one-pixel bottom line.
                toolBar.setBorder(createSeparator());
            }
            panel.add(toolBar, java.awt.BorderLayout.NORTH);
        }
        if (comp != null) {
            panel.add(comp, java.awt.BorderLayout.CENTER);
        }
        return panel;
    }

    /** "[min - max]" for a field's allowed range. */
    public static String createRangeString(String min, String max) {
        // Each bound goes through Strings.makeValid, e.g. "0" and "100" give "[0 - 100]".
        return "[" + Strings.makeValid(min) + " - " + Strings.makeValid(max) + "]";
    }

    public static String createRangeString(long min, long max) {
        // Numbers are turned into text with Long.toString and Double.toString.
        return createRangeString(Long.toString(min), Long.toString(max));
    }

    public static String createRangeString(double min, double max) {
        return createRangeString(Double.toString(min), Double.toString(max));
    }

    /** "[min]" where only one bound is known. */
    public static String createRangeString(String min) {
        // Single-bound form, e.g. "[0]".
        return "[" + Strings.makeValid(min) + "]";
    }

    public static HLabel createRangeLabel(String min, String max) {
        HLabel label = new HLabel(createRangeString(min, max));
        // Range hints are shown in gray.
        label.setForeground(Color.GRAY);
        return label;
    }

    public static HLabel createRangeLabel(int min, int max) {
        return createRangeLabel(Integer.toString(min), Integer.toString(max));
    }

    public static HLabel createRangeLabel(long min, long max) {
        return createRangeLabel(Long.toString(min), Long.toString(max));
    }

    public static HLabel createRangeLabel(double min, double max) {
        return createRangeLabel(Double.toString(min), Double.toString(max));
    }

    /** "<html><img> text</html>": the icon's image (its small size) in front of the text. */
    public static String createHtmlLabelString(String text, HIcon icon) {
        // A null icon, or one without a URL, gives text only.
        java.net.URL url = (icon == null) ? null : icon.getURL();
        String img = (url == null) ? "" : "<img src='" + url + "'>&nbsp;";
        // Special characters of the text go through HtmlUtils so they show literally inside the
        // html.
        return "<html>" + img + HtmlUtils.replaceAllSpecialChars(Strings.makeValid(text)) + "</html>";
    }

    public static String getTextFromHtmlLabelString(String html) {
        return Strings.stripHtml(html).replace('\u00a0', ' ').trim();
    }

    // ---------------------------------------------------------------- grid bag

    public static void resetGridBagConstraints(GridBagConstraints c) {
        // Puts back the values a new GridBagConstraints has, so one object can be reused for many
        // add calls.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        // A new Insets so later edits to the old one do not reach this constraint.
        c.insets = new Insets(0, 0, 0, 0);
        c.ipadx = 0;
        c.ipady = 0;
    }

    public static void resetGridBagConstraints(GridBagConstraints c, int x, int y, int w, int h) {
        // The wider overloads each reset first, then set their own fields on top.
        resetGridBagConstraints(c);
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
    }

    public static void resetGridBagConstraints(GridBagConstraints c, int x, int y, int w, int h, int anchor) {
        resetGridBagConstraints(c, x, y, w, h);
        c.anchor = anchor;
    }

    public static void resetGridBagConstraints(GridBagConstraints c, int x, int y, int w, int h, int anchor, int fill) {
        resetGridBagConstraints(c, x, y, w, h, anchor);
        c.fill = fill;
    }

    /** A glue that takes the extra width at (x, y). */
    public static void addHorizontalSpacer(JPanel panel, GridBagConstraints c, int x, int y) {
        // One cell at (x, y), anchored at the line start and filling horizontally.
        resetGridBagConstraints(c, x, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        // Weight 1 makes this cell take the extra width of the row.
        c.weightx = 1.0;
        panel.add(Box.createHorizontalGlue(), c);
    }

    /** A glue across the row y that takes the extra height. */
    public static void addVerticalSpacer(JPanel panel, GridBagConstraints c, int y) {
        // REMAINDER makes the glue span from column 0 to the end of row y.
        resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START,
            GridBagConstraints.VERTICAL);
        // Weight 1 makes this row take the extra height.
        c.weighty = 1.0;
        panel.add(Box.createVerticalGlue(), c);
    }

    /** The other components in the same grid bag row as the component. */
    public static List<Component> getAllGridBagSiblings(Component comp) {
        List<Component> siblings = new ArrayList<Component>();
        Container parent = comp.getParent();
        // Components outside a grid bag parent have no row, so the list is empty.
        if (parent == null || !(parent.getLayout() instanceof GridBagLayout)) {
            return siblings;
        }
        GridBagLayout layout = (GridBagLayout) parent.getLayout();
        // getConstraints returns a copy; only gridy is compared, so a component spanning several
        // rows counts only for its first one.
        int row = layout.getConstraints(comp).gridy;
        for (Component c : parent.getComponents()) {
            // The component itself is left out.
            if (c != comp && layout.getConstraints(c).gridy == row) {
                siblings.add(c);
            }
        }
        return siblings;
    }

    // ---------------------------------------------------------------- sizes

    public static void setPreferredHeight(Component c, int height) {
        Dimension d = c.getPreferredSize();
        // The current preferred width is kept but from now on stays fixed.
        c.setPreferredSize(new Dimension(d.width, height));
    }

    public static void setPreferredWidth(Component c, int width) {
        Dimension d = c.getPreferredSize();
        // The current preferred height is kept and stays fixed from now on.
        c.setPreferredSize(new Dimension(width, d.height));
    }

    public static void setMinimumWidth(Component c, int width) {
        Dimension d = c.getMinimumSize();
        // The current minimum height is kept.
        c.setMinimumSize(new Dimension(width, d.height));
    }

    /** Preferred, minimum and maximum height all set to height. */
    public static void setFixedHeight(Component c, int height) {
        // Each of the three sizes keeps its own current width.
        c.setPreferredSize(new Dimension(c.getPreferredSize().width, height));
        c.setMinimumSize(new Dimension(c.getMinimumSize().width, height));
        c.setMaximumSize(new Dimension(c.getMaximumSize().width, height));
    }

    /** Makes the label as wide as its current text. */
    public static void updateLabelWidth(JLabel label) {
        // Clearing the set size lets the label's UI measure the current text again.
        label.setPreferredSize(null);
        Dimension d = label.getPreferredSize();
        // The measured size is then fixed as both preferred and minimum, so layouts cannot shrink
        // the label below its text.
        label.setPreferredSize(d);
        label.setMinimumSize(d);
        // Makes the layout pick up the new size.
        label.revalidate();
    }

    /** All buttons as wide as the widest. */
    public static void setButtonWidthEqual(Collection<? extends AbstractButton> buttons) {
        int width = 0;
        for (AbstractButton b : buttons) {
            // Each button's set size is cleared first so an earlier equalising does not inflate
            // the maximum.
            b.setPreferredSize(null);
            width = Math.max(width, b.getPreferredSize().width);
        }
        // Second pass, because the widest width is known only after all buttons were measured; an
        // empty collection does nothing.
        for (AbstractButton b : buttons) {
            setPreferredWidth(b, width);
        }
    }

    public static void increaseFontSize(Component c, int delta) {
        Font f = c.getFont();
        // Integer point size plus delta, e.g. 12 with delta 2 gives 14; style and family are kept.
        c.setFont(f.deriveFont((float) (f.getSize() + delta)));
    }

    public static void boldifyComponent(Component c) {
        // Keeps the family and size, only the style becomes bold.
        c.setFont(c.getFont().deriveFont(Font.BOLD));
    }

    /** Share of the first pane in a split pane of the program (0..1). */
    public static double getSplitPaneDividerRatio(com.jidesoft.swing.JideSplitPane sp) {
        // Measures along the split: width for side-by-side panes, height for stacked ones.
        int size = (sp.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) ? sp.getWidth() : sp.getHeight();
        // A pane not yet laid out (size 0) or with fewer than two panes gives 0.5; otherwise e.g.
        // a 400-pixel width with the first divider at 100 gives 0.25, clamped into 0..1.
        return (size <= 0 || sp.getPaneCount() < 2) ? 0.5 : Math.max(0.0, Math.min(1.0, sp.getDividerLocation(0) / (double) size));
    }

    public static void setSplitPaneDividerRatio(com.jidesoft.swing.JideSplitPane sp, double ratio) {
        int size = (sp.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) ? sp.getWidth() : sp.getHeight();
        // Has no effect until the split pane has a size and at least two panes.
        if (size > 0 && sp.getPaneCount() >= 2) {
            // Ratio 0.25 at width 400 puts the first divider at 100.
            sp.setDividerLocation(0, (int) Math.round(size * ratio));
        }
    }

    public static double getSplitPaneDividerRatio(JSplitPane sp) {
        int size = (sp.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) ? sp.getWidth() : sp.getHeight();
        // The divider's own size is subtracted, so a 410-pixel pane with a 10-pixel divider at 100
        // gives 0.25.
        size -= sp.getDividerSize();
        return (size <= 0) ? 0.5 : Math.max(0.0, Math.min(1.0, sp.getDividerLocation() / (double) size));
    }

    public static void setSplitPaneDividerRatio(JSplitPane sp, double ratio) {
        // The ratio must lie in 0..1 for JSplitPane.setDividerLocation(double); the same value as
        // resize weight shares extra space in that proportion on resizing.
        sp.setDividerLocation(ratio);
        sp.setResizeWeight(ratio);
    }

    public static void setViewportPosition(JViewport viewport, Rectangle r) {
        // Only the rectangle's corner is used; its size is ignored.
        viewport.setViewPosition(new Point(r.x, r.y));
    }

    public static void scrollRectToVisible(JComponent c) {
        // Asks the ancestors to scroll so the whole component is in view.
        c.scrollRectToVisible(new Rectangle(0, 0, c.getWidth(), c.getHeight()));
    }

    // ---------------------------------------------------------------- fonts

    public static Font getDefaultFont() {
        Font f = UIManager.getFont("Label.font");
        // Without a theme label font, Dialog at 12 points scaled to the screen.
        return (f != null) ? f : new Font(Font.DIALOG, Font.PLAIN, scaleSize(12));
    }

    public static Font getDefaultMonospaceFont() {
        // Monospaced font of the default font's size.
        return new Font(Font.MONOSPACED, Font.PLAIN, getDefaultFont().getSize());
    }

    public static FontMetrics getDefaultFontMetrics() {
        // A throwaway label supplies metrics without needing a shown component.
        return new JLabel().getFontMetrics(getDefaultFont());
    }

    public static FontMetrics getFontMetrics(Component c) {
        // Components without a font use the default font's metrics.
        return c.getFontMetrics(c.getFont() == null ? getDefaultFont() : c.getFont());
    }

    /** Text in parentheses of a styled label (renderer) is drawn gray. */
    public static void setTextInParensGray(StyledLabel label) {
        setTextInParensColor(label, ms_parensGray);
    }

    public static void setTextInParensColor(StyledLabel label, Color color) {
        String text = label.getText();
        // Old ranges are cleared so repeated calls do not stack styles; a null text leaves the
        // label unstyled.
        label.clearStyleRanges();
        if (text == null) {
            return;
        }
        int start = text.indexOf('(');
        // For "Net (3 items)" the '(' at 4 and ')' at 12 give a range starting at 4 with length 9,
        // covering both parentheses.
        while (start >= 0) {
            int end = text.indexOf(')', start);
            if (end < 0) {
                // An unclosed parenthesis colours the text to its end.
                end = text.length() - 1;
            }
            label.addStyleRange(new StyleRange(start, end - start + 1, Font.PLAIN, color));
            // The search resumes after the closing parenthesis.
            start = text.indexOf('(', end + 1);
        }
    }

    // ---------------------------------------------------------------- events

    public static boolean isEnterKeyEvent(KeyEvent e) {
        // Compares key codes, so it suits key pressed and released events.
        return e.getKeyCode() == KeyEvent.VK_ENTER;
    }

    public static boolean isEnterKeyChar(KeyEvent e) {
        // Compares the typed character, which can be '\n' or '\r' for Enter.
        return e.getKeyChar() == '\n' || e.getKeyChar() == '\r';
    }

    public static boolean isEscapeKeyEvent(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_ESCAPE;
    }

    public static boolean isTabKeyEvent(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_TAB;
    }

    public static boolean isUpOrDownKeyEvent(KeyEvent e) {
        int k = e.getKeyCode();
        // Includes the keypad arrow codes.
        return k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN || k == KeyEvent.VK_KP_UP || k == KeyEvent.VK_KP_DOWN;
    }

    /** Ctrl, or Command on a Mac. */
    public static boolean isControlDown(KeyEvent e) {
        // Meta covers the Command key.
        return e.isControlDown() || e.isMetaDown();
    }

    public static boolean isDoubleClick(MouseEvent e) {
        // Exactly two clicks of the left button; a third click in the series no longer matches.
        return SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2;
    }

    public static boolean isLeftMouseSingleClick(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1;
    }

    /** A left click that continues a series (double, triple ...). */
    public static boolean isLeftMouseContinuousClick(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1;
    }

    public static boolean isMousePressed(MouseEvent e) {
        return e.getID() == MouseEvent.MOUSE_PRESSED;
    }

    public static boolean isMouseReleased(MouseEvent e) {
        return e.getID() == MouseEvent.MOUSE_RELEASED;
    }

    public static boolean isMouseDraggeed(MouseEvent e) {
        return e.getID() == MouseEvent.MOUSE_DRAGGED;
    }

    /** The popup trigger of any platform (press on Linux and Mac, release on Windows) or a right click. */
    public static boolean isPopupTrigger(MouseEvent e) {
        // Also accepts the release of a right button, in case the platform marks the trigger on
        // another event.
        return e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e) && e.getID() == MouseEvent.MOUSE_RELEASED);
    }

    // ---------------------------------------------------------------- popups and menus

    public static void showPopup(JPopupMenu popup, MouseEvent e) {
        // Coordinates are those of the event's own component.
        showPopup(popup, e.getComponent(), e.getX(), e.getY());
    }

    public static void showPopup(JPopupMenu popup, Component invoker, MouseEvent e) {
        // Converts the event point into the invoker's coordinates before placing the popup there.
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), invoker);
        showPopup(popup, invoker, p.x, p.y);
    }

    public static void showPopup(JPopupMenu popup, Component invoker, MouseEvent e, int dx, int dy) {
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), invoker);
        // Moves the converted point by dx, dy.
        showPopup(popup, invoker, p.x + dx, p.y + dy);
    }

    public static void showPopup(JPopupMenu popup, Component invoker, Point p) {
        showPopup(popup, invoker, p.x, p.y);
    }

    /** Shows the popup at (x, y) of the invoker, moved so that it stays on the screen. */
    public static void showPopup(JPopupMenu popup, Component invoker, int x, int y) {
        // Nothing shows for a missing popup or an invoker not on screen.
        if (popup == null || invoker == null || !invoker.isShowing()) {
            return;
        }
        // Separators are tidied before measuring, since hiding some changes the popup's size.
        hideDuplicateSeparators(popup);
        Dimension size = popup.getPreferredSize();
        Point screen = new Point(x, y);
        // Screen position of the point, used to find the screen and its usable area.
        SwingUtilities.convertPointToScreen(screen, invoker);
        Rectangle bounds = getScreenBoundsForPoint(screen);
        if (screen.x + size.width > bounds.x + bounds.width) {
            // Overflow on the right shifts the popup left by the excess: a 200-pixel popup at
            // screen x 1800 with the usable edge at 1920 moves 80 pixels left.
            x -= (screen.x + size.width) - (bounds.x + bounds.width);
        }
        if (screen.y + size.height > bounds.y + bounds.height) {
            // Overflow at the bottom opens the popup above the point instead, by its whole height.
            y -= size.height;
        }
        popup.show(invoker, x, y);
    }

    public static boolean isPopupMenuVisible() {
        // Any open menu puts at least one element on the selected path.
        return MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
    }

    public static void hideLastPopupMenu() {
        // Clearing the selected path closes every open menu.
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /** Index of the menu item with that text, or -1. */
    public static int findMenuItem(JPopupMenu menu, String text) {
        // Indexes count every component, separators included, so the result fits getComponent and
        // insert.
        for (int i = 0; i < menu.getComponentCount(); i++) {
            Component c = menu.getComponent(i);
            if (c instanceof JMenuItem && Strings.isEqual(((JMenuItem) c).getText(), text)) {
                return i;
            }
        }
        return -1;
    }

    /** Does nothing for a menu that the mode has not created (null). */
    public static void hideDuplicateSeparators(JMenu menu) {
        if (menu != null) {
            // Works on the menu's popup, where its items live.
            hideDuplicateSeparators((Container) menu.getPopupMenu());
        }
    }

    /**
     * Separators that would show at the start or end, or next to another separator, are hidden
     * (so that menus whose items are hidden look right).
     */
    public static void hideDuplicateSeparators(Container menu) {
        Component lastVisible = null;
        // First pass goes forward: a separator stays visible only if the last visible thing before
        // it is not a separator; this hides leading separators and collapses runs.
        Component[] comps = menu.getComponents();
        for (Component c : comps) {
            if (c instanceof JSeparator || c instanceof CommandBarSeparator) {
                // Visibility of every separator is set here, so one hidden by an earlier call can
                // reappear when items around it show again.
                boolean show = lastVisible != null && !(lastVisible instanceof JSeparator
                    || lastVisible instanceof CommandBarSeparator);
                c.setVisible(show);
                if (show) {
                    lastVisible = c;
                }
            } else if (c.isVisible()) {
                // Hidden items do not count, so a separator after only hidden items is hidden too.
                lastVisible = c;
            }
        }
        // Second pass goes backward and hides visible separators at the end, stopping at the first
        // visible non-separator; [sep, A, sep, sep, C, sep] ends as A, sep, C.
        for (int i = comps.length - 1; i >= 0; i--) {
            Component c = comps[i];
            if (!c.isVisible()) {
                continue;
            }
            if (c instanceof JSeparator || c instanceof CommandBarSeparator) {
                c.setVisible(false);
            } else {
                break;
            }
        }
    }

    /** Hides items whose text repeats an earlier item's, and then surplus separators. */
    public static void hideDuplicates(JPopupMenu menu) {
        // The first item with a text stays; items with null text are never treated as repeats.
        Set<String> seen = new HashSet<String>();
        for (Component c : menu.getComponents()) {
            // Only visible items count, so a hidden earlier item cannot hide a later visible one.
            if (c instanceof JMenuItem && c.isVisible()) {
                String text = ((JMenuItem) c).getText();
                if (text != null && !seen.add(text)) {
                    c.setVisible(false);
                }
            }
        }
        // Separators are tidied after the items, since hiding items can leave extra separators.
        hideDuplicateSeparators(menu);
    }

    public static boolean hasVisibleMenuComponents(JMenu menu) {
        for (Component c : menu.getMenuComponents()) {
            // True as soon as one visible component is not a JSeparator.
            if (c.isVisible() && !(c instanceof JSeparator)) {
                return true;
            }
        }
        return false;
    }

    /** True if the sub menu has an enabled, visible item. */
    public static boolean isSubMenuEnabled(JMenu menu) {
        for (Component c : menu.getMenuComponents()) {
            // Needs a visible, enabled menu item; other visible components do not count.
            if (c.isVisible() && c.isEnabled() && c instanceof JMenuItem) {
                return true;
            }
        }
        return false;
    }

    public static void copyActionProperties(Action from, Action to) {
        // Copies these ten keys as they are, null values included.
        for (String key : new String[] {Action.NAME, Action.SHORT_DESCRIPTION, Action.LONG_DESCRIPTION,
            Action.SMALL_ICON, Action.LARGE_ICON_KEY, Action.ACTION_COMMAND_KEY, Action.ACCELERATOR_KEY,
            Action.MNEMONIC_KEY, Action.SELECTED_KEY, Action.DISPLAYED_MNEMONIC_INDEX_KEY}) {
            to.putValue(key, from.getValue(key));
        }
        // Enabled state is copied separately because it is not among the keys.
        to.setEnabled(from.isEnabled());
    }

    /** Gives each button and label of the container a mnemonic from its text, no letter twice. */
    public static void assignMnemonics(Container container) {
        Set<Character> used = new HashSet<Character>();
        // One depth-first list serves both passes.
        List<Component> all = getAllDescendants(container);
        for (Component c : all) {
            // First pass records mnemonics already set, lowercased, so new ones do not reuse them;
            // (char) of a letter key code is its upper-case letter.
            if (c instanceof AbstractButton && ((AbstractButton) c).getMnemonic() != 0) {
                used.add(Character.toLowerCase((char) ((AbstractButton) c).getMnemonic()));
            }
        }
        for (Component c : all) {
            // Only buttons other than menu items get mnemonics.
            if (!(c instanceof AbstractButton) || c instanceof JMenuItem) {
                continue;
            }
            AbstractButton b = (AbstractButton) c;
            String text = b.getText();
            // Buttons with a mnemonic, with no valid text or with html text are left alone.
            if (b.getMnemonic() != 0 || !Strings.isValid(text) || Strings.isHtml(text)) {
                continue;
            }
            for (char ch : text.toCharArray()) {
                char lc = Character.toLowerCase(ch);
                // Takes the first ASCII letter or digit of the text not yet used; set.add fails on
                // a used one, so "Save" with 's' taken gets 'a'.
                if (Character.isLetterOrDigit(ch) && ch < 128 && used.add(lc)) {
                    // Strings.convertCharToKeyCode turns the chosen character into the key code
                    // the mnemonic needs.
                    b.setMnemonic(Strings.convertCharToKeyCode(ch));
                    break;
                }
            }
        }
    }

    // ---------------------------------------------------------------- cursors, opacity, enabling

    public static void setCursor(Component c, Cursor cursor) {
        Window w = SwingUtilities.getWindowAncestor(c);
        // The cursor is set on the window too, so it applies over the rest of the window.
        c.setCursor(cursor);
        if (w != null) {
            w.setCursor(cursor);
        }
    }

    public static void setWaitCursor(Component c) {
        setCursor(c, WAIT_CURSOR);
    }

    public static void setDefaultCursor(Component c) {
        setCursor(c, DEFAULT_CURSOR);
    }

    public static void setOpaque(Component c, boolean opaque) {
        // Non-Swing components have no opaque flag and are left alone.
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(opaque);
        }
        // A scroll pane's viewport paints its own background, so it gets the same flag.
        if (c instanceof JScrollPane) {
            ((JScrollPane) c).getViewport().setOpaque(opaque);
        }
    }

    /** The opacity of the component and every panel inside it. */
    public static void setOpaquePanels(Component c, boolean opaque) {
        setOpaque(c, opaque);
        // Only panels, viewports and scroll panes inside change; other components keep their
        // opacity.
        for (Component d : getAllDescendants(c)) {
            if (d instanceof JPanel || d instanceof JViewport || d instanceof JScrollPane) {
                setOpaque(d, opaque);
            }
        }
    }

    /** Background of the component and the components inside it. */
    public static void setBackground(Component c, Color color) {
        c.setBackground(color);
        // Every descendant gets the colour, not only the panels.
        for (Component d : getAllDescendants(c)) {
            d.setBackground(color);
        }
    }

    /** Background of the descendant component of that name. */
    public static void setBackground(Container c, String name, Color color) {
        for (Component d : getAllDescendants(c)) {
            // Every descendant with that name changes, not just the first.
            if (Strings.isEqual(d.getName(), name)) {
                d.setBackground(color);
            }
        }
    }

    /** Enables or disables the component and everything inside it. */
    public static void setEnabled(Component c, boolean enabled) {
        c.setEnabled(enabled);
        for (Component d : getAllDescendants(c)) {
            // Each descendant is set by itself because disabling a Swing container leaves its
            // children enabled.
            d.setEnabled(enabled);
        }
    }

    public static void applyToHierarchy(Component root, ComponentOp op) {
        // The root first, then descendants depth first.
        op.apply(root);
        for (Component d : getAllDescendants(root)) {
            op.apply(d);
        }
    }

    public static void revalidateAll(Component c) {
        // Descendants first, then the root, which is also repainted.
        for (Component d : getAllDescendants(c)) {
            if (d instanceof JComponent) {
                ((JComponent) d).revalidate();
            }
        }
        c.revalidate();
        c.repaint();
    }

    public static void repaintAll(Component c) {
        // Repaints every descendant, then the root.
        for (Component d : getAllDescendants(c)) {
            d.repaint();
        }
        c.repaint();
    }

    /** Removes every listener of every kind from the component and its descendants (to free them). */
    public static void removeAllListeners(Component c) {
        List<Component> comps = getAllDescendants(c);
        // The root goes at the front so it is handled like its descendants.
        comps.add(0, c);
        for (Component comp : comps) {
            for (java.lang.reflect.Method m : comp.getClass().getMethods()) {
                String name = m.getName();
                // Only public no-argument methods named get...Listeners that return an array are
                // used.
                if (!name.startsWith("get") || !name.endsWith("Listeners") || m.getParameterCount() != 0
                    || !m.getReturnType().isArray()) {
                    continue;
                }
                // getActionListeners gives "ActionListener", so the remove method looked up is
                // removeActionListener(ActionListener).
                String kind = name.substring(3, name.length() - 1);
                try {
                    Object[] listeners = (Object[]) m.invoke(comp);
                    java.lang.reflect.Method remove = comp.getClass().getMethod("remove" + kind,
                        m.getReturnType().getComponentType());
                    for (Object l : listeners) {
                        // Only elements that are EventListener instances are removed.
                        if (l instanceof EventListener) {
                            remove.invoke(comp, l);
                        }
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a listener kind without a matching remove method: left alone
                }
            }
        }
    }

    /** Selects every text of a spinner's field when the field gets the focus. */
    public static void installTextAutoSelectListener(JSpinner spinner) {
        JComponent editor = spinner.getEditor();
        // Only spinners with a default editor have a text field to hook.
        if (editor instanceof JSpinner.DefaultEditor) {
            JTextComponent tf = ((JSpinner.DefaultEditor) editor).getTextField();
            tf.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusGained(java.awt.event.FocusEvent e) {
                    // Deferred so the selection happens after the focus event is fully handled,
                    // which could otherwise undo it.
                    SwingUtilities.invokeLater(tf::selectAll);
                }
            });
        }
    }

    /** Focuses the first focusable text field (else the first focusable component) inside. */
    public static void smartFocus(Component c) {
        // A null component is ignored.
        if (c == null) {
            return;
        }
        Component target = null;
        for (Component d : getAllDescendants(c)) {
            if (d.isShowing() && d.isEnabled() && d.isFocusable()) {
                // Depth-first order; the first enabled, showing, editable text component wins at
                // once.
                if (d instanceof JTextComponent && ((JTextComponent) d).isEditable()) {
                    target = d;
                    break;
                }
                // Otherwise the first other focusable component is remembered, skipping panels,
                // scroll panes, viewports, root panes and labels.
                if (target == null && !(d instanceof JPanel) && !(d instanceof JScrollPane)
                    && !(d instanceof JViewport) && !(d instanceof JRootPane) && !(d instanceof JLabel)) {
                    target = d;
                }
            }
        }
        (target != null ? target : c).requestFocusInWindow();
    }

    // ---------------------------------------------------------------- hierarchy

    private static List<Component> getAllDescendants(Component c) {
        // Depth-first pre-order list, without c itself.
        List<Component> result = new ArrayList<Component>();
        if (c instanceof Container) {
            // A JMenu keeps its items in its popup, so getMenuComponents is used instead of its
            // children.
            Component[] children = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents();
            for (Component child : children) {
                result.add(child);
                result.addAll(getAllDescendants(child));
            }
        }
        return result;
    }

    /** Every descendant of that class, depth first. */
    @SuppressWarnings("unchecked")
    public static <T> Enumeration<T> getDescendantEnum(Class<T> cls, Component root) {
        // Same depth-first order as the descendant walk; the root itself is not included.
        List<T> found = new ArrayList<T>();
        for (Component d : getAllDescendants(root)) {
            if (cls.isInstance(d)) {
                found.add((T) d);
            }
        }
        return Collections.enumeration(found);
    }

    /** The scrollable components (tables, trees, lists, texts) inside the component. */
    public static ArrayList<JComponent> getAllScrollableDescendants(JComponent c) {
        ArrayList<JComponent> result = new ArrayList<JComponent>();
        for (Component d : getAllDescendants(c)) {
            if (d instanceof JScrollPane) {
                result.add((JScrollPane) d);
            }
        }
        return result;
    }

    public static List<Container> getAllAncestors(Component c) {
        List<Container> result = new ArrayList<Container>();
        // Nearest parent first; c itself is left out and a null c gives an empty list.
        for (Container p = (c == null) ? null : c.getParent(); p != null; p = p.getParent()) {
            result.add(p);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParentOfType(Component c, Class<T> cls) {
        // SwingUtilities starts at the parent, so c is never its own ancestor here; null when none
        // matches.
        return (T) SwingUtilities.getAncestorOfClass(cls, c);
    }

    public static JScrollPane getScrollPaneAncestor(Component c) {
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, c);
    }

    public static JViewport getViewportAncestor(Component c) {
        return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, c);
    }

    public static HInternalFrame getInternalFrameAncestor(Component c) {
        return (HInternalFrame) SwingUtilities.getAncestorOfClass(HInternalFrame.class, c);
    }

    public static JRootPane getRootPaneAncestor(Component c) {
        // The root pane of the component's hierarchy, or null if it has none.
        return SwingUtilities.getRootPane(c);
    }

    public static JTabbedPane getTabbedPaneAncestor(Component c) {
        return (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, c);
    }

    public static Container getTableAncestor(Component c) {
        // The nearest JTable above the component, or null.
        return SwingUtilities.getAncestorOfClass(JTable.class, c);
    }

    public static boolean hasTableAncestor(Component c) {
        return getTableAncestor(c) != null;
    }

    public static HToolBar getHToolBarAncestor(Component c) {
        return (HToolBar) SwingUtilities.getAncestorOfClass(HToolBar.class, c);
    }

    public static HCollapsibleArrowTitledPanel getCollapsiblePanelAncestor(Component c) {
        return (HCollapsibleArrowTitledPanel) SwingUtilities.getAncestorOfClass(HCollapsibleArrowTitledPanel.class, c);
    }

    /** The tool bar placed beside the component in its parent, if any. */
    public static HToolBar getComponentToolbar(Container parent) {
        if (parent != null) {
            // The first HToolBar among the parent's direct children; null if there is none or the
            // parent is null.
            for (Component c : parent.getComponents()) {
                if (c instanceof HToolBar) {
                    return (HToolBar) c;
                }
            }
        }
        return null;
    }

    /** The nearest of the component and its ancestors that is one of the program's own classes. */
    public static Component getXilinxDefinedComponent(Component c) {
        // Walks up from the component itself, ending at the top of the hierarchy.
        for (Component p = c; p != null; p = p.getParent()) {
            Class<?> cls = p.getClass();
            // Anonymous classes are replaced by their superclass, so an anonymous subclass of a
            // library class is not taken for a ui one.
            while (cls.isAnonymousClass()) {
                cls = cls.getSuperclass();
            }
            // A class in a package starting with "ui." ends the search.
            if (cls.getName().startsWith("ui.")) {
                return p;
            }
        }
        // When nothing in the chain matches, the component itself is returned.
        return c;
    }

    public static Window getTopLevelWindow(Component c) {
        // A window is its own top-level window.
        return (c instanceof Window) ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    public static Container getTopLevelAncestor(JComponent c) {
        return c.getTopLevelAncestor();
    }

    public static JFrame getTopLevelFrame(Component c) {
        Window w = getTopLevelWindow(c);
        // Follows window owners until a JFrame; null if the chain has none.
        while (w != null && !(w instanceof JFrame)) {
            w = w.getOwner();
        }
        return (JFrame) w;
    }

    public static boolean isTopLevelBaseDialog(JComponent c) {
        return getTopLevelBaseDialog(c) != null;
    }

    public static BaseDialog getTopLevelBaseDialog(JComponent c) {
        Container top = c.getTopLevelAncestor();
        // Only a BaseDialog directly on top counts; any other top-level gives null.
        return (top instanceof BaseDialog) ? (BaseDialog) top : null;
    }

    public static boolean isTopLevelWizardDialog(JComponent c) {
        return getTopLevelWizardDialog(c) != null;
    }

    public static HWizardDialog getTopLevelWizardDialog(JComponent c) {
        Container top = c.getTopLevelAncestor();
        // Only an HWizardDialog directly on top counts.
        return (top instanceof HWizardDialog) ? (HWizardDialog) top : null;
    }

    /** The visible dialog owned (directly or not) by the frame that opened last, or the frame. */
    public static Window getTopDialog(Window frame) {
        Window top = frame;
        // Repeats one owner level at a time until a level has no showing dialog.
        for (boolean found = true; found && top != null;) {
            found = false;
            for (Window w : top.getOwnedWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    // At one level the last showing dialog in owned order wins; frame to dialog A
                    // to dialog B returns B.
                    top = w;
                    found = true;
                }
            }
        }
        return top;
    }

    /** The focused window when it is of the given class, else the backup parent. */
    public static Component getActiveParent(Class<?> childClass, Component backupParent, boolean isModal) {
        Window w = getActiveWindow(childClass, backupParent, isModal);
        return (w != null) ? w : backupParent;
    }

    /**
     * The parent a new window of the given class should have: the active window (a modal dialog
     * only if the new window is modal too), else the backup parent's window, else the backup
     * parent.
     */
    public static Window getActiveWindow(Class<?> childClass, Component backupParent, boolean isModal) {
        // The window that has the focus, or one of its owners, per the focus manager.
        Window active = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // An active window of the new window's own class is not used.
        if (active != null && active.isShowing() && !childClass.isInstance(active)) {
            // A modal dialog is used only when the new window is modal too; other active windows
            // are always used.
            if (!(active instanceof Dialog) || !((Dialog) active).isModal() || isModal) {
                return active;
            }
        }
        // Otherwise the backup's window, or null when there is no backup.
        return (backupParent == null) ? null : getTopLevelWindow(backupParent);
    }

    public static boolean isParentWindowFocused(JComponent c) {
        Window w = SwingUtilities.getWindowAncestor(c);
        // False when the component has no window yet.
        return w != null && w.isFocused();
    }

    public static boolean isVisibleAndShowing(Component c) {
        // Null counts as not visible.
        return c != null && c.isVisible() && c.isShowing();
    }

    public static boolean isVisibleAndShowingAndEnabled(Component c) {
        return isVisibleAndShowing(c) && c.isEnabled();
    }

    /** Class name for logs: the enclosing class for anonymous ones; with the component's name if asked. */
    public static String getSimpleClassName(Object c) {
        return getSimpleClassName(c, true, false);
    }

    public static String getSimpleClassName(Object c, boolean showEnclosing) {
        return getSimpleClassName(c, showEnclosing, false);
    }

    public static String getSimpleClassName(Object c, boolean showEnclosing, boolean withName) {
        // A null object gives an empty name.
        if (c == null) {
            return "";
        }
        Class<?> cls = c.getClass();
        String name = cls.getSimpleName();
        // Anonymous classes have an empty simple name; they are named after the superclass, e.g.
        // an anonymous MouseAdapter in Foo gives "Foo$MouseAdapter".
        if (cls.isAnonymousClass() || name.isEmpty()) {
            Class<?> sup = cls.getSuperclass();
            String enclosing = (cls.getEnclosingClass() == null) ? "" : cls.getEnclosingClass().getSimpleName();
            name = showEnclosing && !enclosing.isEmpty() ? enclosing + "$" + sup.getSimpleName() : sup.getSimpleName();
        } else if (showEnclosing && cls.getEnclosingClass() != null) {
            // A nested class is shown as "Outer.Inner".
            name = cls.getEnclosingClass().getSimpleName() + "." + name;
        }
        if (withName && c instanceof Component && Strings.isValid(((Component) c).getName())) {
            // The component's name is appended in quotes when asked and valid.
            name += " '" + ((Component) c).getName() + "'";
        }
        return name;
    }

    /** Name of the component for messages: its name, text or title, else its class. */
    public static String getPrettyName(Component c) {
        if (c == null) {
            return "";
        }
        String text = null;
        // Text of a button or label, or title of a dialog or frame, takes priority over the name.
        if (c instanceof AbstractButton) {
            text = ((AbstractButton) c).getText();
        } else if (c instanceof JLabel) {
            text = ((JLabel) c).getText();
        } else if (c instanceof Dialog) {
            text = ((Dialog) c).getTitle();
        } else if (c instanceof Frame) {
            text = ((Frame) c).getTitle();
        }
        if (Strings.isValid(text)) {
            // Html tags are stripped from the text, e.g. JButton "OK".
            return getSimpleClassName(c) + " \"" + Strings.stripHtml(text).trim() + "\"";
        }
        if (Strings.isValid(c.getName())) {
            return getSimpleClassName(c) + " \"" + c.getName() + "\"";
        }
        // With neither text nor name only the class name is left.
        return getSimpleClassName(c, true, false);
    }

    // ---------------------------------------------------------------- windows and screens

    public static List<Window> getAllWindows() {
        List<Window> result = new ArrayList<Window>();
        for (Window w : Window.getWindows()) {
            // Disposed windows are left out.
            if (w.isDisplayable()) {
                result.add(w);
            }
        }
        return result;
    }

    public static ArrayList<Dialog> getAllVisibleDialogs(Window owner) {
        ArrayList<Dialog> result = new ArrayList<Dialog>();
        // Collects owned dialogs at every depth.
        collectVisibleDialogs(owner, result);
        return result;
    }

    private static void collectVisibleDialogs(Window owner, List<Dialog> result) {
        if (owner == null) {
            return;
        }
        // Recurses into each owned window whether it is visible or not; each dialog comes before
        // those it owns.
        for (Window w : owner.getOwnedWindows()) {
            if (w instanceof Dialog && w.isVisible()) {
                result.add((Dialog) w);
            }
            collectVisibleDialogs(w, result);
        }
    }

    /** Closes the windows the window owns. */
    public static void closeChildWindows(Window window) {
        for (Window w : window.getOwnedWindows()) {
            // Disposed windows are skipped; owned windows are closed before their owner, deepest
            // first.
            if (w.isDisplayable()) {
                closeChildWindows(w);
                w.setVisible(false);
                w.dispose();
            }
        }
    }

    /** Closes the option pane dialog that is showing, if any. */
    public static void dismissOptionPaneDialog() {
        JDialog dialog = HOptionPane.getCurrentOptionPaneDialog();
        // Nothing happens when no option pane dialog is showing.
        if (dialog != null && dialog.isVisible()) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    public static void bringWindowToFront(Window w) {
        bringWindowToFront(w, true, true);
    }

    /** Shows the window in front; de-iconifies a frame if asked; focuses it if asked. */
    public static void bringWindowToFront(Window w, boolean deiconify, boolean requestFocus) {
        // A null window is ignored.
        if (w == null) {
            return;
        }
        // Clears only the iconified bit, so a maximized frame comes back maximized.
        if (deiconify && w instanceof Frame && (((Frame) w).getExtendedState() & Frame.ICONIFIED) != 0) {
            ((Frame) w).setExtendedState(((Frame) w).getExtendedState() & ~Frame.ICONIFIED);
        }
        w.toFront();
        if (requestFocus) {
            w.requestFocus();
        }
    }

    public static void maximizeFrame(JFrame frame) {
        // OR keeps the other state bits.
        frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
    }

    /** Centers the window on its screen; if asked, sized to fit on the screen first. */
    public static void centerWindow(Window w, boolean fit) {
        if (fit) {
            // Sizing first, since the centring below uses the window's size.
            w.setSize(fitOnScreen(w.getSize()));
        }
        // A window not shown yet has no screen location, so the screen holding the origin is used.
        Rectangle screen = getScreenBoundsForPoint(w.isShowing() ? w.getLocationOnScreen() : new Point(0, 0));
        // A usable width of 1920 and a window 800 wide put x at 560.
        w.setLocation(screen.x + (screen.width - w.getWidth()) / 2, screen.y + (screen.height - w.getHeight()) / 2);
    }

    /** Makes the window as large as the usable part of its screen. */
    public static void increaseWindowSizeToScreenBounds(Window w) {
        // Takes the usable area of the window's screen, or of the default screen when it has no
        // configuration.
        Rectangle r = getUsableBounds(w.getGraphicsConfiguration() == null ? null : w.getGraphicsConfiguration().getDevice());
        w.setBounds(r);
    }

    public static Dimension getScreenSize() {
        if (GraphicsEnvironment.isHeadless()) {
            // Headless runs get a fixed 1920 x 1080.
            return new Dimension(1920, 1080);
        }
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** Largest width and height over all screens. */
    public static Dimension getMultiMonitorMaxScreenSize() {
        Dimension max = new Dimension(0, 0);
        if (GraphicsEnvironment.isHeadless()) {
            return getScreenSize();
        }
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            Rectangle b = gd.getDefaultConfiguration().getBounds();
            // Width and height are maxed separately and may come from different screens.
            max.width = Math.max(max.width, b.width);
            max.height = Math.max(max.height, b.height);
        }
        return max;
    }

    /** Sum of the widths of all screens. */
    public static int getMultiMonitorTotalScreenWidth() {
        if (GraphicsEnvironment.isHeadless()) {
            return getScreenSize().width;
        }
        int width = 0;
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            // Widths are added whatever the screens' arrangement.
            width += gd.getDefaultConfiguration().getBounds().width;
        }
        return width;
    }

    /** The screen bounds less task bars and docks. */
    public static Rectangle getUsableBounds(GraphicsDevice gd) {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle(getScreenSize());
        }
        // A null device means the default screen.
        GraphicsConfiguration gc = (gd == null) ? GraphicsEnvironment.getLocalGraphicsEnvironment()
            .getDefaultScreenDevice().getDefaultConfiguration() : gd.getDefaultConfiguration();
        Rectangle b = gc.getBounds();
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        // A 1080-pixel screen with a 40-pixel task bar at the bottom gives a height of 1040.
        return new Rectangle(b.x + in.left, b.y + in.top, b.width - in.left - in.right, b.height - in.top - in.bottom);
    }

    /** The screen that holds most of the rectangle. */
    public static GraphicsDevice getNearestScreen(Rectangle r) {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        GraphicsDevice best = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        // Starting at -1 lets the first screen win even without overlap; areas are long so large
        // products do not overflow int.
        long bestArea = -1;
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            Rectangle i = gd.getDefaultConfiguration().getBounds().intersection(r);
            long area = i.isEmpty() ? 0 : (long) i.width * i.height;
            // A strictly larger area is needed, so on a tie the earlier screen stays.
            if (area > bestArea) {
                bestArea = area;
                best = gd;
            }
        }
        return best;
    }

    public static Rectangle getScreenBoundsForPoint(Point p) {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle(getScreenSize());
        }
        for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            Rectangle b = gd.getDefaultConfiguration().getBounds();
            // The usable area of the first screen holding the point.
            if (b.contains(p)) {
                return getUsableBounds(gd);
            }
        }
        // A point on no screen falls back to the default screen.
        return getUsableBounds(null);
    }

    public static boolean isFitOnScreen(Dimension d) {
        // Checks against the default screen only.
        Rectangle r = getUsableBounds(null);
        return d.width <= r.width && d.height <= r.height;
    }

    /** The size cut down to what the screen can show. */
    public static Dimension fitOnScreen(Dimension d) {
        Rectangle r = getUsableBounds(null);
        // Each side is cut to the usable area of the default screen.
        return new Dimension(Math.min(d.width, r.width), Math.min(d.height, r.height));
    }

    public static Dimension fitOnScreen(int width, int height) {
        return fitOnScreen(new Dimension(width, height));
    }

    public static Point getMousePointerLocation() {
        // No pointer information, as in a headless run, gives (0, 0).
        PointerInfo pi = GraphicsEnvironment.isHeadless() ? null : MouseInfo.getPointerInfo();
        return (pi == null) ? new Point(0, 0) : pi.getLocation();
    }

    /** The mouse location in the component's coordinates. */
    public static Point getPointerLocation(Component c) {
        Point p = getMousePointerLocation();
        // Screen coordinates are kept when the component is null or not showing.
        if (c != null && c.isShowing()) {
            SwingUtilities.convertPointFromScreen(p, c);
        }
        return p;
    }

    /** Clicks the left button at (x, y) of the screen; a double click if asked. */
    public static void doClick(int x, int y, boolean doubleClick) {
        try {
            // Moves the pointer, then presses and releases the left button once or twice; failures
            // are logged.
            Robot robot = new Robot();
            robot.mouseMove(x, y);
            for (int i = 0; i < (doubleClick ? 2 : 1); i++) {
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            }
        } catch (AWTException | SecurityException e) {
            HSystem.logException(e);
        }
    }

    /** Selects, in the window, the tab whose title is the given one. */
    public static boolean selectTab(Window w, String title) {
        // Tabbed panes are searched depth first; the first match is selected and the search stops.
        for (Component c : getAllDescendants(w)) {
            if (c instanceof JTabbedPane) {
                JTabbedPane tp = (JTabbedPane) c;
                for (int i = 0; i < tp.getTabCount(); i++) {
                    if (Strings.isEqual(tp.getTitleAt(i), title, true)) {
                        tp.setSelectedIndex(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Flushes the graphics pipeline (so that what was painted shows now). */
    public static void sync() {
        // Flushes drawing commands the toolkit still holds.
        Toolkit.getDefaultToolkit().sync();
    }

    public static void invokeAndWait(Runnable r) {
        // Already on the event thread the task runs at once, since SwingUtilities.invokeAndWait
        // cannot be called from there.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the task are logged, not passed on.
            HSystem.logException(e);
        }
    }

    /** True if a display can be opened, tested without the graphics environment. */
    public static boolean testDisplaySansGraphicsEnv(boolean printError) {
        // On Windows a display is taken to be there.
        if (HSystem.isWindows()) {
            return true;
        }
        String display = System.getenv("DISPLAY");
        // Elsewhere either DISPLAY or WAYLAND_DISPLAY must be set.
        boolean ok = Strings.isValid(display) || Strings.isValid(System.getenv("WAYLAND_DISPLAY"));
        if (!ok && printError) {
            System.err.println("No display: the DISPLAY environment variable is not set.");
        }
        return ok;
    }

    // ---------------------------------------------------------------- screen captures

    public static void takeScreenCapture() {
        takeScreenCapture(true);
    }

    /** Saves a picture of the active window (or the whole screen) in the working directory. */
    public static void takeScreenCapture(boolean activeWindowOnly) {
        // Active window from the focus manager; null when no window of this program is active.
        Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // A millisecond timestamp keeps the file names apart.
        String name = "screen_capture_" + System.currentTimeMillis() + ".png";
        File file = new File(HSystem.getWorkingDir(), name);
        // Without an active window the whole screen is captured instead.
        if (activeWindowOnly && w != null) {
            takeScreenCapture(w, file.getPath());
        } else {
            takeScreenCapture(file.getPath());
        }
    }

    public static void takeScreenCapture(String fileName) {
        try {
            // Captures from (0, 0) at getScreenSize, which covers the primary screen.
            Rectangle r = new Rectangle(getScreenSize());
            ImageIO.write(new Robot().createScreenCapture(r), "png", new File(fileName));
        } catch (AWTException | IOException | SecurityException e) {
            HSystem.logException(e);
        }
    }

    public static void takeScreenCapture(Component c, String fileName) {
        // At least 1 x 1, because a BufferedImage cannot have a zero side.
        BufferedImage img = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()),
            BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        // The component paints itself into the image, so even a covered window is captured.
        c.paint(g);
        g.dispose();
        try {
            ImageIO.write(img, "png", new File(fileName));
        } catch (IOException e) {
            HSystem.logException(e);
        }
    }

    // ---------------------------------------------------------------- messages

    public static void issueUseASCIIMessage(Component parent, String title) {
        // Passes no location, so the message names none.
        issueUseASCIIMessage(parent, title, null);
    }

    /** Tells the user that only ASCII characters may be used (where: e.g. "in strategy name"). */
    public static void issueUseASCIIMessage(Component parent, String title, String where) {
        // With where "in strategy name" the text reads "Please use only English (ASCII) characters
        // in strategy name."
        String msg = "Please use only English (ASCII) characters" + (Strings.isValid(where) ? " " + where.trim() : "") + ".";
        // A missing title becomes "Invalid Characters".
        HOptionPane.showMessageDialog(parent, msg, Strings.isValid(title) ? title : "Invalid Characters",
            JOptionPane.ERROR_MESSAGE);
    }

    public static void issueUseSmallerPathMessage(Component parent, String title) {
        HOptionPane.showMessageDialog(parent, "The path is too long. Please use a shorter path.", title,
            JOptionPane.ERROR_MESSAGE);
    }

    /** Lists the input errors, one a line. */
    public static void issueInputValidationMsg(Component parent, String title, List<String> msgs) {
        // Each message goes on its own line after the heading, prefixed with " - ".
        StringBuilder sb = new StringBuilder("Please correct the following:");
        for (String m : msgs) {
            sb.append("\n - ").append(m);
        }
        HOptionPane.showMessageDialog(parent, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
    }
}
