/*
 * Central helpers for the Swing look and feel. They read sizes, fonts and flags from UIManager
 * defaults, build fonts and borders whose pixel sizes pass through SwingUtils.scaleSize, and
 * switch Synthetica anti-aliasing. The font builders read the current Label.font and the
 * HSynthetica.font.size default, so those entries must be installed before the create and derive
 * methods are called. registerOpenSansFont loads the bundled TrueType files from the fonts
 * directory under the install root, registers them with the local GraphicsEnvironment, then
 * settles anti-aliasing from user preferences, the OS release or desktop hints. The scaled border
 * factories return UIResource borders, which Swing replaces when a look and feel is reinstalled.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.File;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;

import ui.data.common.EnvUtils;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HLookAndFeelUtils {

    public static final String FONT_OPEN_SANS_LIGHT = "Open Sans Light";
    public static final String FONT_OPEN_SANS_SEMIBOLD = "Open Sans SemiBold";
    public static final String FONT_OPEN_SANS = "Open Sans";
    public static final String FONT_MONOSPACED = "Monospaced";
    /**
     * Directory name relative to the install root; registerFont(String) joins it to each file name
     * with a forward slash.
     */
    private static final String FONTS_DIR = "fonts";
    
    final static int FONT_DIALOG_SIZE = 12;
    final static int FONT_OPEN_SANS_SIZE = 13;
    final static int FONT_MONOSPACED_SIZE = 12;

        

    public static int getLegendSize() {
        return HIcon.getLargeSize();
    }
    
    public static boolean isBoldActiveTab() {
        // Unboxes the Boolean stored under a custom UIManager key, so the look-and-feel setup must
        // have put that key in place before this is called.
        return (Boolean)UIManager.get("HJideTabbedPanel.isBoldActiveTab");
    }
    
    public static Border getDefaultLabelBorder() {
        // A throwaway JLabel yields whatever border the installed look and feel gives labels at
        // the moment of the call.
        return (new JLabel()).getBorder();
    }

    public static int getTreeRowHeight() {
        // Unboxes the Integer row height, so the Tree.rowHeight default must be present.
        return (Integer)UIManager.get("Tree.rowHeight");
    }

    public static Font getDefaultFont() {
        return UIManager.getFont("Label.font");
    }

    public static int getDefaultFontSize() {
        // The base size here is unscaled; UIManager.getInt returns 0 when the key is absent or not
        // an Integer.
        return UIManager.getInt("HSynthetica.font.size");
    }

    public static int getDefaultMonospacedFontSize() {
        return 12;
    }

    public static int getDefaultOpenSansFontSize() {
        return 13;
    }


    public static Font createDefaultFont() {
        // Keeps the style of the current Label.font but rebuilds the font at the scaled base size.
        return createDefaultFont(getDefaultFont().getStyle());
    }

    public static Font createDefaultFont(int style) {
        // Only the face name is taken from Label.font; the size comes from the unscaled base value
        // and is scaled once in createFont, and deriveFont(int) then changes just the style.
        Font font = createFont(getDefaultFont().getFontName(), getDefaultFontSize());
        return font.deriveFont(style);
    }


    public static Font createFont(String fontName) {
        return createFont(fontName, getDefaultFontSize());
    }

    public static Font createFont(String fontName, int unscaledSize) {
        return createFont(fontName, Font.PLAIN, unscaledSize);
    }

    public static Font createFont(String fontName, int style, int unscaledSize) {
        // This is the single place where createFont scales, so callers must pass unscaled points
        // or the size is scaled twice.
        return new Font(fontName, style, SwingUtils.scaleSize(unscaledSize));
    }



    public static Font deriveDefaultFont(float unscaledSize) {
        return deriveFont(getDefaultFont(), unscaledSize);
    }
    public static Font deriveDefaultFont(int style, float unscaledSize) {
        return deriveFont(getDefaultFont(), style, unscaledSize);
    }

    public static Font deriveFont(Font font, float unscaledSize) {
        return deriveFont(font, font.getStyle(), unscaledSize);
    }
    public static Font deriveFont(Font font, int style, float unscaledSize) {
        // Unlike deriveFontDefaultSize, the size passed here goes through scaling, so it must be
        // an unscaled value.
        return font.deriveFont(style, SwingUtils.scaleSize(unscaledSize));
    }

    public static Font deriveFontDefaultSize(Font font) {
        return deriveFontDefaultSize(font, font.getStyle());
    }

    public static Font deriveFontDefaultSize(Font font, int style) {
        // Copies the point size of Label.font as it is, without passing it through scaleSize
        // again.
        return font.deriveFont(style, getDefaultFont().getSize2D());
    }


    public static void adjustPanelBackground(Container component) {
        adjustPanelBackground(component, HColorUtils.getDialogPanelBackground());
    }

    public static void adjustPanelBackground(Container component, Color color) {
        // Only a JComponent has setOpaque, so a plain AWT container just gets the background;
        // every direct child is then passed to SwingUtils.setOpaquePanels with false.
        if (component instanceof JComponent) {
            ((JComponent) component).setOpaque(true);
        }
        component.setBackground(color);
        for (Component comp : component.getComponents()) {
            SwingUtils.setOpaquePanels(comp, false);
        }
    }

    public static void setTextAntiAliasing(Graphics g, boolean isAntiAliasing) {
        // The hint is changed only while Synthetica anti-aliasing is on; otherwise the Graphics
        // keeps its current text hint.
        if (SyntheticaLookAndFeel.getAntiAliasEnabled()) {
            HGraphicsUtils.setTextAntiAliasing(g, isAntiAliasing);
        }
    }

    public static void setAntiAliasing(Graphics g, boolean isAntiAliasing) {
        // Text anti-aliasing is requested first whatever the argument is; the argument reaches
        // only HGraphicsUtils.setAntiAliasing, and only while Synthetica anti-aliasing is enabled.
        setTextAntiAliasing(g, true);
        if (SyntheticaLookAndFeel.getAntiAliasEnabled()) {
            HGraphicsUtils.setAntiAliasing(g, isAntiAliasing);
        }
    }

    public static int getScaledCheckBoxIconTextGap() {
        // Without OS font scaling options the gap is 0. Otherwise it is how much wider the
        // installed check box icon is than 16 pixels: a 24-pixel icon gives 8, and a 12-pixel icon
        // gives 0 because of the clamp.
        if (HSystem.hasOsFontScalingOptions()) {
            Icon checkIcon = UIManager.getIcon("CheckBox.icon");
            int orgSize = 16;
            return Math.max(0, checkIcon.getIconWidth() - orgSize);
        } else {
            return 0;
        }
    }

    public static Dimension getToolbarButtonDimensions() {
        // Measures a throwaway toolbar button with the search icon and an empty label, so the size
        // follows the current icon size and look and feel.
        return (new HToolBarButton(HIcon.SEARCH.getIcon(), "", null)).getPreferredSize();
    }



    /**
     * Each variant is registered on its own, and a missing or broken file is skipped. Only the
     * regular face registered last decides the result, and rendering options are processed after
     * all the registrations.
     */
    public static boolean registerOpenSansFont() {
        // Returns false if the regular font could not be registered.
        registerFont("OpenSans-Bold.ttf");
        registerFont("OpenSans-BoldItalic.ttf");
        registerFont("OpenSans-ExtraBold.ttf");
        registerFont("OpenSans-ExtraBoldItalic.ttf");
        registerFont("OpenSans-Italic.ttf");
        registerFont("OpenSans-Light.ttf");
        registerFont("OpenSans-LightItalic.ttf");
        registerFont("OpenSans-Semibold.ttf");
        registerFont("OpenSans-SemiboldItalic.ttf");
        registerFont("OpenSans-SemiboldItalic.ttf");

        // Register Condensed Fonts
        registerFont("OpenSans_Condensed-Bold.ttf");
        registerFont("OpenSans_Condensed-BoldItalic.ttf");
        registerFont("OpenSans_Condensed-ExtraBold.ttf");
        registerFont("OpenSans_Condensed-ExtraBoldItalic.ttf");
        registerFont("OpenSans_Condensed-Italic.ttf");
        registerFont("OpenSans_Condensed-Light.ttf");
        registerFont("OpenSans_Condensed-LightItalic.ttf");
        registerFont("OpenSans_Condensed-Medium.ttf");
        registerFont("OpenSans_Condensed-MediumItalic.ttf");
        registerFont("OpenSans_Condensed-Regular.ttf");
        registerFont("OpenSans_Condensed-SemiBold.ttf");
        registerFont("OpenSans_Condensed-SemiBoldItalic.ttf");

        // Register Semi Condensed Fonts
        registerFont("OpenSans_SemiCondensed-Bold.ttf");
        registerFont("OpenSans_SemiCondensed-BoldItalic.ttf");
        registerFont("OpenSans_SemiCondensed-ExtraBold.ttf");
        registerFont("OpenSans_SemiCondensed-ExtraBoldItalic.ttf");
        registerFont("OpenSans_SemiCondensed-Italic.ttf");
        registerFont("OpenSans_SemiCondensed-Light.ttf");
        registerFont("OpenSans_SemiCondensed-LightItalic.ttf");
        registerFont("OpenSans_SemiCondensed-Medium.ttf");
        registerFont("OpenSans_SemiCondensed-MediumItalic.ttf");
        registerFont("OpenSans_SemiCondensed-Regular.ttf");
        registerFont("OpenSans_SemiCondensed-SemiBold.ttf");
        registerFont("OpenSans_SemiCondensed-SemiBoldItalic.ttf");

        // Do register "Regular" at end
        Font openSansRegular = registerFont("OpenSans-Regular.ttf");

        // process rendering options
        _processRenderingOptions();

        // openSansRegular is null when no EnvUtils is available, when the file is missing, or when
        // Font.createFont fails.
        return (openSansRegular != null);
    }  

    public static Font registerFont(String fontRelativePath) {
        // A start without the host's environment (the tracker's own) has no install root to read from.
        if (!HSystem.hasEnvUtils()) {
            return null;
        }
        EnvUtils env = HSystem.getEnvUtils();

        // Builds fonts/<name> with forward slashes, asks EnvUtils for the root that holds that
        // relative path, then joins the two; OpenSans-Regular.ttf becomes
        // <root>/fonts/OpenSans-Regular.ttf.
        String fontFileName = FONTS_DIR + HFileUtils.LINUX_FILE_SEPARATOR_STR + fontRelativePath;
        String fontFullPath = env.getRDIAppRoot(fontFileName) + HFileUtils.LINUX_FILE_SEPARATOR_STR + fontFileName;

        File fontFile = new File(fontFullPath);
        // A missing file returns null without logging, while a file that exists but fails to parse
        // is logged in registerFont(File).
        if (!fontFile.exists()) {
            return null;            
        }
        
        return registerFont(fontFile);           
    }


    /**
     * Registers the TrueType font in the given file with the local graphics environment.
     *
     * @param fontFile font file
     * @return the registered font, or null if it could not be created
     */
    public static Font registerFont(File fontFile) {
        // Null input returns null without touching the graphics environment.
        if (fontFile == null) {
            return null;
        }

        //Register font
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font font = null;
        try {
            // Any exception from reading or parsing is caught and printed to stdout, and font
            // stays null, so nothing is registered.
            font = Font.createFont(Font.TRUETYPE_FONT, fontFile);
        } catch (Exception e) {
            System.out.println("couldn't register font " + fontFile.getPath());
        }

        if (font != null) {
            // The boolean from GraphicsEnvironment.registerFont is not checked, so the created
            // font is returned even when a font of that name was already available.
            ge.registerFont(font);
            return font;
        } else {
            return null;
        }
    }

    /**
     * Applies the anti-aliasing setting from user preferences, the system version or the desktop hints.
     */
    private static void _processRenderingOptions() {
        // The current Synthetica state is read first so each branch can compare against it before
        // changing it.
        boolean isSystemEnabled = SyntheticaLookAndFeel.getAntiAliasEnabled();

        // Both preferences default to false, so with no saved settings the automatic branch runs.
        boolean isUserOverride = UserPreferences.sharedInstance().getPreference("RENDERING_OPTIONS_USER_OVERRIDE", false);
        boolean isAntiAliasEnabled = UserPreferences.sharedInstance().getPreference("RENDERING_OPTIONS_ANTI_ALIASING", false);

        // A user override takes priority over detection, and setAntiAliasEnabled is called only
        // when the stored choice differs from the current state.
        if (isUserOverride) {
            // User choice override always
            if (isAntiAliasEnabled != isSystemEnabled) {
                SyntheticaCustomLookAndFeel.setAntiAliasEnabled(isAntiAliasEnabled);
            }
        } else {
            // Auto detect using java desktop hints and system version
            if (HSystem.isUbuntuVersion22()) {
                // On this OS release the automatic path only turns anti-aliasing off, never on.
                if (isSystemEnabled) {
                    SyntheticaCustomLookAndFeel.setAntiAliasEnabled(false);
                }
            } else {
                // Get values from java desktopHints, use defaults if not available
                Map desktopProperty = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
                // Anti-aliasing is turned on when the desktop supplies no hints or its text hint
                // is the default value. When the hints lack the text key or give any other value,
                // the current setting is kept.
                if ((desktopProperty == null) || ((desktopProperty != null) && desktopProperty.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) && desktopProperty.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT))) {
                    SyntheticaCustomLookAndFeel.setAntiAliasEnabled(true);
                }
            }            
        }
    }



    /*****************************************
     *
     *  Border Factory with scaling support
     *
     ****************************************/
    static BorderUIResource.EmptyBorderUIResource createScaledEmptyBorderUIResource(int top, int left, int bottom, int right) {
        // Each of the four insets is scaled on its own before the border is built.
        return new BorderUIResource.EmptyBorderUIResource(SwingUtils.scaleSize(top), SwingUtils.scaleSize(left), SwingUtils.scaleSize(bottom), SwingUtils.scaleSize(right));      
    }

    static BorderUIResource.LineBorderUIResource createScaledLineBorderUIResource(Color color) {
        // One unscaled pixel, scaled to the current factor.
        int thickness = 1;
        return new BorderUIResource.LineBorderUIResource(color, SwingUtils.scaleSize(thickness));
    }

    static BorderUIResource.MatteBorderUIResource createScaledMatteBorderUIResource(int top, int left, int bottom, int right, Color color) {
        return new BorderUIResource.MatteBorderUIResource(SwingUtils.scaleSize(top), SwingUtils.scaleSize(left), SwingUtils.scaleSize(bottom), SwingUtils.scaleSize(right), color);        
    }
}
