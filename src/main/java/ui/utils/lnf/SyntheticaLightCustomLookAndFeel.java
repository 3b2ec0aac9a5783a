/*
 * Defines a Synthetica Plain look and feel with a light palette, whose base settings come from a
 * bundled XML file. The static setLookAndFeel installs it in a fixed order: Synthetica installs
 * the look and feel, SyntheticaUpgradedCustomDefaults adds its defaults, installCustomDefaults
 * writes this theme's colors and borders into UIManager's defaults, and JIDE's renderer and editor
 * managers are reset. Components read those keys later, so the values only take effect through
 * this entry point. Disabled ImageIcons are also greyed with a lighter filter than the parent's.
 */
package ui.utils.lnf;

import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.plaf.UIDefaultsLookup;

import de.javasoft.synthetica.plain.SyntheticaPlainLookAndFeel;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.text.ParseException;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import ui.utils.swing.color.HColorUtils;

public class SyntheticaLightCustomLookAndFeel extends SyntheticaPlainLookAndFeel {

    /**
     * Only delegates to Synthetica; a ParseException from loading the theme configuration reaches
     * the caller.
     */
    public SyntheticaLightCustomLookAndFeel() throws ParseException {
        super();
    }

    /**
     * Hook called by Synthetica to load theme XML; pointing it at this resource replaces the
     * parent's styling with the light variant, and a malformed file surfaces as ParseException.
     */
    @Override
    protected void loadCustomXML() throws ParseException {
        loadXMLConfig(this.getClass(), "/ui/images/SyntheticaLightCustomLookAndFeel.xml");
    }

    public String getID() {
        return "SyntheticaLightCustomLookAndFeel";
    }

    public String getName() {
        return "Synthetica Light Custom Look and Feel";
    }


    /**
     * The order matters: installCustomDefaults runs after
     * SyntheticaUpgradedCustomDefaults.install, so for any key both write, the value put here is
     * the one that stays, since UIDefaults.put replaces earlier entries.
     */
    public static void setLookAndFeel(String lookAndFeelClassName) {
        setLookAndFeel(lookAndFeelClassName, true, true);
        SyntheticaUpgradedCustomDefaults.install();
        installCustomDefaults();

        // renderers and editors are cached per look and feel, so re-initialize them
        CellRendererManager.resetInit();
        CellEditorManager.resetInit();
    }

    /**
     * Every entry goes straight into UIManager's current defaults table, so calling this before
     * the look and feel is installed would let the installation replace these values.
     */
    private static void installCustomDefaults() {
        UIDefaults defaults = UIManager.getDefaults();

        // Color.decode reads the hex string as one RGB integer, so "#3A4151" gives red 58, green
        // 65, blue 81.
        defaults.put("Upgraded.Synthetica.rootPane.border", Color.decode("#393939"));
        defaults.put("Upgraded.Synthetica.rootPane.titlePane.background",Color.decode("#3A4151"));
        defaults.put("Upgraded.Synthetica.rootPane.titlePane.foreground",Color.decode("#FFFFFF"));

        /** Menu Bar Background Color */
        Color darkGray = new ColorUIResource(9, 9, 12);
        // Both keys get the same color, so anything drawn from color1 to color2 comes out as one
        // solid shade.
        defaults.put("HMainMenu.menuBar.color1", darkGray);
        defaults.put("HMainMenu.menuBar.color2", darkGray);
        Color menuForeground = Color.WHITE;
        // The same white is used for normal, inactive and selected states, so top-level menu text
        // keeps one color whatever its state.
        defaults.put("Synthetica.menu.toplevel.textColor", menuForeground);
        defaults.put("Synthetica.menu.toplevel.textColor.inactive", menuForeground);
        defaults.put("Synthetica.menu.toplevel.textColor.selected", menuForeground);
        Color taskbannerbackgroundColor = Color.decode("#FFFFFF");

        defaults.put("HTaskTitle.active.background", taskbannerbackgroundColor);

        defaults.put("Panel.background", new ColorUIResource(Color.decode("#FFFFFF")));
        // Reads back the value put on the previous line, so it must stay after it; the docking
        // container then shares the white panel background.
        defaults.put("HDockingContainer.background", UIDefaultsLookup.getColor("Panel.background"));
        // Equals "#006AEF" used for links and buttons below: 0x00 is 0, 0x6A is 106, 0xEF is 239.
        Color highlightColor = new Color(0, 106, 239);
        Color dividerBgnormalColor = new ColorUIResource(206, 212, 217);
        defaults.put("JideSplitPaneDivider.background", dividerBgnormalColor);
        defaults.put("JideSplitPaneDivider.color", dividerBgnormalColor);
        defaults.put("JideSplitPaneDivider.background.MainWorkspace", Color.decode("#B5BDC3"));
        defaults.put("JideSplitPaneDivider.background.MainWorkspace.default", Color.decode("#B5BDC3"));
        defaults.put("JideSplitPaneDivider.highlightColor", highlightColor);
        defaults.put("HFlowSplitPane.dividerColor", Color.decode("#B5BDC3"));
        defaults.put("HFlowSplitPane.dividerHighlightColor", highlightColor);
        defaults.put("HSynthetica.border.thick.color", Color.decode("#CED4D9"));
        defaults.put("HSynthetica.border.thin.color",Color.decode("#CED4D9"));
        defaults.put("Upgraded.slideout.border.color",Color.decode("#CED4D9"));
        /** hnavigator */
        defaults.put("HNavigator.title.background", Color.WHITE);
        defaults.put("HNavigator.title.foreground", Color.decode("#1C1F28"));
        // Built from a helper in the same package rather than a plain Color, so this key holds a
        // border, not a color.
        defaults.put("HNavigator.title.border", HLookAndFeelUtils.createScaledMatteBorderUIResource(0, 0, 1, 0, Color.decode("#CED4D9")));
        defaults.put("Upgraded.HNavigator.selected.foreground", Color.decode("#006AEF"));

        defaults.put("HNavigator.background", Color.decode("#E2EFFF"));
        defaults.put("HNavigator.active.background", Color.decode("#E2EFFF"));

        defaults.put("CollapsiblePane.foreground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("CollapsiblePane.emphasizedForeground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("Chart.foreground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("Chart.background", new ColorUIResource(Color.WHITE));
        defaults.put("Chart.chartBackground", new ColorUIResource(Color.WHITE));
        defaults.put("Upgraded.Chart.grid.color", new ColorUIResource(Color.decode("#B5B5B5")));
        defaults.put("Upgraded.Chart.tick.color", new ColorUIResource(Color.decode("#575D6C")));

        defaults.put("Tree.selectionForeground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("Tree.selectionBackground", new ColorUIResource(Color.decode("#E2EFFF")));
        defaults.put("Tree.textForeground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("Table.selectionForeground", new ColorUIResource(Color.decode("#1C1F28")));

        defaults.put("Label.foreground", new ColorUIResource(Color.decode("#1C1F28")));
        defaults.put("Upgraded.strong.foreground", Color.BLACK);
        defaults.put("Label.disabled.foreground", Color.decode("#94979A"));
        defaults.put("textInactiveText", Color.decode("#94979A"));

        defaults.put("ToolTip.background", HColorUtils.getUpgradedColor("#FFFFFF"));


        defaults.put("StaleBanner.status.background", Color.WHITE);
        // Banner backgrounds are pale tints, while the matching border colors set below are
        // saturated versions of the same hue; the status banner is white on white.
        defaults.put("StaleBanner.info.background", new Color (170, 253, 178));
        defaults.put("StaleBanner.error.background", new Color (251, 184, 192));
        defaults.put("StaleBanner.warning.background", new Color (255, 253, 214));

        defaults.put("StaleBanner.status.border.color", Color.WHITE);
        defaults.put("StaleBanner.info.border.color", new Color (0, 106, 239));
        defaults.put("StaleBanner.error.border.color", new Color (237, 41, 41));
        defaults.put("StaleBanner.warning.border.color", new Color (251, 156, 0));

        defaults.put("StaleBanner.foreground", Color.decode("#1C1F28"));

        defaults.put("Upgraded.HHyperlinkButton.default.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.HHyperlinkButton.rollover.color", HColorUtils.getUpgradedColor("#0047A1"));
        // Stored as a String, not a Color, so it must be read with get or getString;
        // UIDefaults.getColor returns null for a non-Color value.
        defaults.put("Upgraded.HHyperlinkButton.rollover.color.hex", "#0047A1");
        defaults.put("Upgraded.HHyperlinkButton.selected.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.HHyperlinkButton.disable.selected.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.DialogPanel.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.selection.background", HColorUtils.getUpgradedColor("#E2EFFF"));
        // Hex text duplicating the color on the line above, for consumers that need the value as a
        // string.
        defaults.put("Upgraded.selection.background.hex", "#E2EFFF");
        defaults.put("Upgraded.dialog.selection.background", HColorUtils.getUpgradedColor("#E2EFFF"));
        defaults.put("Upgraded.selection.foreground", HColorUtils.getUpgradedColor("#1C1F28"));
        defaults.put("Upgraded.StartedPage.border.color", HColorUtils.getUpgradedColor("#CED4D9"));

        defaults.put("Upgraded.tabbedPane.activeTab.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.background", HColorUtils.getUpgradedColor("#EBEEF0"));
        defaults.put("Upgraded.tabbedPane.tab.hover.background", HColorUtils.getUpgradedColor("#E2EFFF"));
        defaults.put("Upgraded.tabbedPane.tabArea.background", HColorUtils.getUpgradedColor("#EBEEF0"));
        defaults.put("Upgraded.tabbedPane.tab.border.color", HColorUtils.getUpgradedColor("#CED4D9"));
        defaults.put("Upgraded.tabbedPane.tab.foreground", HColorUtils.getUpgradedColor("#1C1F28"));


        // Secondary and tertiary tab styles reuse the primary palette's hex values in other
        // combinations, such as white inactive tabs and a grey "#94979A" foreground for inactive
        // tab text.
        defaults.put("Upgraded.tabbedPane.activeTab.secondary.background", HColorUtils.getUpgradedColor("#DDE1EF"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.secondary.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.tabbedPane.tab.secondary.hover.background", HColorUtils.getUpgradedColor("#E2EFFF"));
        defaults.put("Upgraded.tabbedPane.tabArea.secondary.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.tabbedPane.tabContent.secondary.border.color", HColorUtils.getUpgradedColor("#CED4D9"));
        defaults.put("Upgraded.tabbedPane.tab.secondary.foreground", HColorUtils.getUpgradedColor("#1C1F28"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.secondary.foreground", HColorUtils.getUpgradedColor("#94979A"));

        defaults.put("Upgraded.tabbedPane.activeTab.tertiary.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.tertiary.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.tabbedPane.tab.tertiary.hover.background", HColorUtils.getUpgradedColor("#E2EFFF"));
        defaults.put("Upgraded.tabbedPane.tabArea.tertiary.background", HColorUtils.getUpgradedColor("#EBEEF0"));
        defaults.put("Upgraded.tabbedPane.tab.tertiary.foreground", HColorUtils.getUpgradedColor("#1C1F28"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.tertiary.foreground", HColorUtils.getUpgradedColor("#94979A"));

        defaults.put("SidePane.lineColor", HColorUtils.getUpgradedColor("#CED4D9"));
        defaults.put("SidePane.foreground", HColorUtils.getUpgradedColor("#1C1F28"));

        defaults.put("Upgraded.button.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.button.hover.color", HColorUtils.getUpgradedColor("#0047A1"));
        defaults.put("Upgraded.button.focus.color", HColorUtils.getUpgradedColor("#0088FF"));
        defaults.put("Upgraded.button.disabled.color", HColorUtils.getUpgradedColor("#EBEEF0"));

        defaults.put("Upgraded.button.secondary.border.color", HColorUtils.getUpgradedColor("#575D6C"));
        defaults.put("Upgraded.button.secondary.border.hover.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.button.secondary.focus.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.button.secondary.disabled.color", HColorUtils.getUpgradedColor("#CED4D9"));

        defaults.put("Upgraded.JideButton.hover.background", HColorUtils.getUpgradedColor("#DDE1E5"));
        defaults.put("Upgraded.JideButton.close.hover.background", HColorUtils.getUpgradedColor("#DDE1E5"));

        defaults.put("Upgraded.helpButton.color", HColorUtils.getUpgradedColor("#5B5D62"));
        defaults.put("Upgraded.gadget.title.background", HColorUtils.getUpgradedColor("#EBEEF0"));
        defaults.put("Upgraded.gadget.border.color", HColorUtils.getUpgradedColor("#CED4D9"));

        defaults.put("Upgraded.checkbox.background", HColorUtils.getUpgradedColor("#FFFFFF"));
        defaults.put("Upgraded.checkbox.border.color", HColorUtils.getUpgradedColor("#A3A5A8"));
        defaults.put("Upgraded.checkbox.border.focus.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.checkbox.checkmark.color", HColorUtils.getUpgradedColor("#1C1F28"));
        defaults.put("Upgraded.checkbox.disabled.background", HColorUtils.getUpgradedColor("#FBFBFB"));
        defaults.put("Upgraded.checkbox.disabled.border.color", HColorUtils.getUpgradedColor("#DDE1E5"));
        defaults.put("Upgraded.checkbox.disabled.checkmark.color", HColorUtils.getUpgradedColor("#BBC1C6"));

        defaults.put("Upgraded.formfield.background", Color.WHITE);
        // These three read their colors from HColorUtils when this runs; coming after the
        // Panel.background and Label.foreground puts, any helper that looks up those keys sees the
        // light values.
        defaults.put("TextField.background", HColorUtils.getDefaultPanelBackground());
        defaults.put("TextField.foreground", HColorUtils.getLabelForeground());
        defaults.put("controlText", HColorUtils.getLabelForeground());

        defaults.put("Upgraded.optionsContainer.background", HColorUtils.getUpgradedColor("#F1F5F7"));

        // Wizard navigation uses the same blue "#006AEF" on pale blue "#E2EFFF" pairing for its
        // active step as tree and tab selections elsewhere in this method.
        defaults.put("HWizard.navigation.foreground", new ColorUIResource(Color.decode("#CED4D9")));
        defaults.put("HWizard.navigation.background", new ColorUIResource(Color.decode("#FFFFFF")));
        defaults.put("HWizard.navigation.text.foreground", new ColorUIResource(Color.decode("#94979A")));
        defaults.put("HWizard.navigation.active.foreground", new ColorUIResource(Color.decode("#006AEF")));
        defaults.put("HWizard.navigation.active.background", new ColorUIResource(Color.decode("#E2EFFF")));
        defaults.put("HWizard.navigation.active.text.foreground", new ColorUIResource(Color.decode("#006AEF")));
    }
    
    /**
     * Only ImageIcons are greyed with this class's own filter; null and every other Icon type fall
     * through to Synthetica's handling.
     */
    @Override
	public Icon getDisabledIcon(JComponent component, Icon icon) {

		if (icon != null && icon instanceof ImageIcon) {
			// A new ImageIcon wraps the filtered image; constructing it from an Image waits for
			// the image data to load, so the returned icon already has its size.
			return new ImageIcon(createDisabledImage(((ImageIcon) icon).getImage()));
		} else {
			return super.getDisabledIcon(component, icon);
		}


    }

    /**
     * Public and static, so it can grey any Image without an instance. GrayFilter(true, 70) turns
     * each pixel to a gray level and, with brighter set, raises it as 255 - (255 - gray) * 30 /
     * 100; a computed gray of 100 becomes 255 - 46 = 209. Alpha is kept, so transparent areas stay
     * transparent. A null image fails at getSource with a NullPointerException.
     */
    public static Image createDisabledImage(Image i) {
    	    GrayFilter filter = new GrayFilter(true, 70);  
    	    ImageProducer prod = new FilteredImageSource(i.getSource(), filter);  
    	    // Toolkit.createImage only wraps the filtered producer; pixels are computed when the
    	    // image is first drawn or loaded, not here.
    	    Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);  
    	    return grayImage;
    	}
}
