/*
 * Installs a dark Synthetica look and feel whose theme comes from a bundled XML file, then
 * overwrites a long list of UIDefaults entries with a dark palette used by Swing, JIDE and
 * application components. The static setLookAndFeel is the entry point. It installs the look and
 * feel, applies SyntheticaUpgradedCustomDefaults, applies this class's colors, and then resets the
 * init state of JIDE's cell renderer and editor managers. Each step writes into the defaults table
 * the previous one created. Disabled ImageIcons are grayed with a brightening GrayFilter; any
 * other icon falls back to the superclass.
 */
package ui.utils.lnf;

import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.plaf.UIDefaultsLookup;

import de.javasoft.synthetica.dark.SyntheticaDarkLookAndFeel;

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

/**
 * Reports the stock Synthetica Dark ID and name, so code that checks those values treats this
 * subclass as the ordinary dark theme.
 */
public class SyntheticaDarkCustomLookAndFeel extends SyntheticaDarkLookAndFeel {

    /**
     * ParseException is declared only because the superclass constructor can throw it.
     */
    public SyntheticaDarkCustomLookAndFeel() throws ParseException {
        super();
    }

    /**
     * Loads the theme XML at /ui/images/SyntheticaDarkLookAndFeel.xml, located through this
     * class's resource lookup; a malformed file surfaces as ParseException.
     */
    protected void loadCustomXML() throws ParseException {
        loadXMLConfig(getClass(), "/ui/images/SyntheticaDarkLookAndFeel.xml");
    }

    @Override
    public String getID() {
        // Same ID string as the parent look and feel, not a distinct one.
        return "SyntheticaDarkLookAndFeel";
    }

    @Override
    public String getName() {
        return "Synthetica Dark Look and Feel";
    }

    /**
     * Order matters: installing a look and feel rebuilds the UIManager defaults, so every put
     * below must run after the install or it would be discarded.
     */
    public static void setLookAndFeel(String lookAndFeelClassName) {
        setLookAndFeel(lookAndFeelClassName, true, true);
        // Runs before installCustomDefaults, so where both write the same key, this class's value
        // is the one that remains.
        SyntheticaUpgradedCustomDefaults.install();
        installCustomDefaults();
        // Resets the JIDE managers last, once all colors are in the defaults table.
        CellRendererManager.resetInit();
        CellEditorManager.resetInit();
    }

    /**
     * Writes into the current look and feel's defaults table, so these values last only until the
     * next look and feel install; setLookAndFeel reapplies them each time. ColorUIResource values
     * are replaced when a component's UI is updated, while plain Color values copied into a
     * component property stay put.
     */
    private static void installCustomDefaults() {
        UIDefaults defaults = UIManager.getDefaults();

        //Synthetica rootPane border color
        defaults.put("Upgraded.Synthetica.rootPane.border", Color.decode("#4f4f4f"));

        //Synthetica rootPane panel background
        defaults.put("Upgraded.Synthetica.rootPane.titlePane.background", Color.decode("#3A4151"));

        //Synthetica rootPane panel foreground
        defaults.put("Upgraded.Synthetica.rootPane.titlePane.foreground", Color.decode("#ffffff"));

        //Synthetica Menu items
        ColorUIResource menuBg = new ColorUIResource(Color.decode("#09090C"));
        // One white instance covers the normal, inactive and selected states, so top-level menu
        // text does not change color between states.
        Color fg = Color.WHITE;
        defaults.put("Synthetica.menu.toplevel.textColor", fg);
        defaults.put("Synthetica.menu.toplevel.textColor.inactive", fg);
        defaults.put("Synthetica.menu.toplevel.textColor.selected", fg);
        // Both keys get the same color, so any blend between them is one solid color.
        defaults.put("HMainMenu.menuBar.color1", menuBg);
        defaults.put("HMainMenu.menuBar.color2", menuBg);

        //SideBar Items
        ColorUIResource activeBg = new ColorUIResource(Color.decode("#21222B"));
        // Same color as Panel.background, so an active sidebar title merges with the panel behind
        // it.
        defaults.put("HTaskTitle.active.background", activeBg);

        //Panel Background
        defaults.put("Panel.background", new ColorUIResource(Color.decode("#21222B")));

        //Side pane background
        defaults.put("HDockingContainer.background", UIDefaultsLookup.getColor("Panel.background"));

        //Splitpane divider colors
        Color hC = new Color(0, 106, 239);
        // The divider background and color share #3A4151, the same value used for borders
        // elsewhere in this method.
        defaults.put("JideSplitPaneDivider.background", new ColorUIResource(Color.decode("#3A4151")));
        defaults.put("JideSplitPaneDivider.color", new ColorUIResource(Color.decode("#3A4151")));
        // The main workspace divider and its default variant both use the lighter #4C556A,
        // matching HFlowSplitPane below.
        defaults.put("JideSplitPaneDivider.background.MainWorkspace", Color.decode("#4C556A"));
        defaults.put("JideSplitPaneDivider.background.MainWorkspace.default", Color.decode("#4C556A"));
        // hC is RGB (0,106,239), which is #006AEF in hex (106 = 0x6A, 239 = 0xEF), the same blue
        // as Upgraded.button.color.
        defaults.put("JideSplitPaneDivider.highlightColor", hC);
        defaults.put("HFlowSplitPane.dividerColor", Color.decode("#4C556A"));
        defaults.put("HFlowSplitPane.dividerHighlightColor", hC);

        //Synthetica border colors
        defaults.put("HSynthetica.border.thick.color", Color.decode("#3A4151"));
        // Thick and thin borders use one color, so only their width tells them apart.
        defaults.put("HSynthetica.border.thin.color", Color.decode("#3A4151"));
        //Slideout borders
        defaults.put("Upgraded.slideout.border.color", Color.decode("#575D6C"));

        //Sidepane task title background
        defaults.put("HNavigator.title.background", Color.decode("#21222B"));
        //Sidepane task title foreground
        defaults.put("HNavigator.title.foreground", Color.decode("#F7F8F9"));
        //Sidepane task title border
        defaults.put("HNavigator.title.border", HLookAndFeelUtils.createScaledMatteBorderUIResource(0, 0, 1, 0, Color.decode("#3A4151")));
        //Sidepane selected link
        defaults.put("Upgraded.HNavigator.selected.foreground", Color.decode("#58A2FF"));
        //Sidepane backgrounds
        defaults.put("HNavigator.background", Color.decode("#2A3549"));
        // Active and inactive navigator backgrounds are identical, so activation does not change
        // the background.
        defaults.put("HNavigator.active.background", Color.decode("#2A3549"));

        //CollapsiblePane titles
        defaults.put("CollapsiblePane.foreground", new ColorUIResource(Color.decode("#F7F8F9")));
        // The plain and emphasized foregrounds are equal, so emphasis is not shown by color.
        defaults.put("CollapsiblePane.emphasizedForeground", new ColorUIResource(Color.decode("#F7F8F9")));

        //Chart default panel background, grids and ticks
        defaults.put("Chart.foreground", new ColorUIResource(Color.decode("#F7F8F9")));
        // Both chart backgrounds match the panel background #21222B, so charts sit flush in their
        // panels.
        defaults.put("Chart.background", new ColorUIResource(Color.decode("#21222B")));
        defaults.put("Chart.chartBackground", new ColorUIResource(Color.decode("#21222B")));
        // The grid is kept darker than the ticks (#797F8E against #DDE1E5), so tick labels stand
        // out over grid lines.
        defaults.put("Upgraded.Chart.grid.color",new ColorUIResource( Color.decode("#797F8E")));
        defaults.put("Upgraded.Chart.tick.color",new ColorUIResource( Color.decode("#DDE1E5")));

        //Tree selection colors
        defaults.put("Tree.selectionForeground", new ColorUIResource(Color.decode("#F7F8F9")));
        // Tree selection uses the same #2A3549 as Upgraded.selection.background, so selections
        // look the same in trees and other lists.
        defaults.put("Tree.selectionBackground", new ColorUIResource(Color.decode("#2A3549")));
        defaults.put("Tree.textForeground", new ColorUIResource(Color.decode("#F7F8F9")));

        //Table
        defaults.put("Table.selectionForeground", new ColorUIResource(Color.decode("#F7F8F9")));

        //Label default foreground
        defaults.put("Label.foreground", new ColorUIResource(Color.decode("#F7F8F9")));

        //Strong foreground
        defaults.put("Upgraded.strong.foreground", Color.WHITE);

        //Label disabled foreground
        defaults.put("Label.disabled.foreground", Color.decode("#797F8E"));
        // textInactiveText is the standard Swing key; it gets the same gray as the disabled label
        // foreground.
        defaults.put("textInactiveText", Color.decode("#797F8E"));

        //Tooltip
        defaults.put("ToolTip.background", HColorUtils.getUpgradedColor("#242831"));

        //Stale banner colors

        defaults.put("StaleBanner.status.background", Color.decode("#21222B"));
        // The info and error backgrounds are given as RGB triples, while status and warning use
        // hex strings.
        defaults.put("StaleBanner.info.background", new Color(170, 253, 178));
        defaults.put("StaleBanner.error.background", new Color(251, 184, 192));
        defaults.put("StaleBanner.warning.background", Color.decode("#5D5300"));

        // The status border equals the status background, so that banner shows no visible border.
        defaults.put("StaleBanner.status.border.color", Color.decode("#21222B"));
        // RGB (88,162,255) is #58A2FF (0x58, 0xA2, 0xFF), the same blue as link and navigator
        // selection colors.
        defaults.put("StaleBanner.info.border.color", new Color(88, 162, 255));
        defaults.put("StaleBanner.error.border.color", new Color(255, 31, 31));
        defaults.put("StaleBanner.warning.border.color", new Color(229, 151, 0));

        // One foreground is shared by all four banner kinds.
        defaults.put("StaleBanner.foreground", Color.decode("#F7F8F9"));

        //HLink links
        defaults.put("Upgraded.HHyperlinkButton.default.color", HColorUtils.getUpgradedColor("#58A2FF"));
        defaults.put("Upgraded.HHyperlinkButton.rollover.color", HColorUtils.getUpgradedColor("#97C5FF"));
        // The hex string sits next to the Color for code that needs the text form; it must be kept
        // equal to the rollover color on the line above.
        defaults.put("Upgraded.HHyperlinkButton.rollover.color.hex", "#97C5FF");
        defaults.put("Upgraded.HHyperlinkButton.selected.color", HColorUtils.getUpgradedColor("#58A2FF"));
        // The selected and disabled-selected link colors match the default link color, so links do
        // not change color when selected.
        defaults.put("Upgraded.HHyperlinkButton.disable.selected.color", HColorUtils.getUpgradedColor("#58A2FF"));

        //General panel backgrounds
        defaults.put("Upgraded.DialogPanel.background", HColorUtils.getUpgradedColor("#242831"));

        //Selection colors
        defaults.put("Upgraded.selection.background", HColorUtils.getUpgradedColor("#2A3549"));
        defaults.put("Upgraded.dialog.selection.background", HColorUtils.getUpgradedColor("#2A3549"));
        // Text form of the selection background; it must stay in step with the two Color entries
        // above.
        defaults.put("Upgraded.selection.background.hex", "#2A3549");
        defaults.put("Upgraded.selection.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));

        //Started page
        defaults.put("Upgraded.StartedPage.border.color", HColorUtils.getUpgradedColor("#3A4151"));

        //Main tabbed pane
        defaults.put("Upgraded.tabbedPane.activeTab.background", HColorUtils.getUpgradedColor("#21222B"));
        // The inactive tabs and the tab strip share #0F1014, so only the active tab (#21222B, the
        // panel color) stands out.
        defaults.put("Upgraded.tabbedPane.inactiveTab.background", HColorUtils.getUpgradedColor("#0F1014"));
        defaults.put("Upgraded.tabbedPane.tab.hover.background", HColorUtils.getUpgradedColor("#2A3549"));
        defaults.put("Upgraded.tabbedPane.tabArea.background", HColorUtils.getUpgradedColor("#0F1014"));
        defaults.put("Upgraded.tabbedPane.tab.border.color", HColorUtils.getUpgradedColor("#3A4151"));
        defaults.put("Upgraded.tabbedPane.tab.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));

        //Secondary tabbed pane
        defaults.put("Upgraded.tabbedPane.activeTab.secondary.background", HColorUtils.getUpgradedColor("#575D6C"));
        // The secondary scheme flips the main one: the active tab uses the lighter #575D6C over a
        // #21222B strip.
        defaults.put("Upgraded.tabbedPane.inactiveTab.secondary.background", HColorUtils.getUpgradedColor("#21222B"));
        defaults.put("Upgraded.tabbedPane.tab.secondary.hover.background", HColorUtils.getUpgradedColor("#2A3549"));
        defaults.put("Upgraded.tabbedPane.tabArea.secondary.background", HColorUtils.getUpgradedColor("#21222B"));
        defaults.put("Upgraded.tabbedPane.tabContent.secondary.border.color", HColorUtils.getUpgradedColor("#3A4151"));
        defaults.put("Upgraded.tabbedPane.tab.secondary.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));
        defaults.put("Upgraded.tabbedPane.inactiveTab.secondary.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));

        //Tertiary tabbed pane
        defaults.put("Upgraded.tabbedPane.activeTab.tertiary.background", HColorUtils.getUpgradedColor("#21222B"));
        // Active and inactive tertiary tabs share a background, so the foreground colors below are
        // what mark the active one.
        defaults.put("Upgraded.tabbedPane.inactiveTab.tertiary.background", HColorUtils.getUpgradedColor("#21222B"));
        defaults.put("Upgraded.tabbedPane.tab.tertiary.hover.background", HColorUtils.getUpgradedColor("#2A3549"));
        defaults.put("Upgraded.tabbedPane.tabArea.tertiary.background", HColorUtils.getUpgradedColor("#0F1014"));
        defaults.put("Upgraded.tabbedPane.tab.tertiary.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));
        // The inactive tertiary text uses the disabled-label gray #797F8E.
        defaults.put("Upgraded.tabbedPane.inactiveTab.tertiary.foreground", HColorUtils.getUpgradedColor("#797F8E"));

        //SidePane
        defaults.put("SidePane.lineColor", HColorUtils.getUpgradedColor("#3A4151"));
        defaults.put("SidePane.foreground", HColorUtils.getUpgradedColor("#F7F8F9"));

        //Actions Buttons
        defaults.put("Upgraded.button.color", HColorUtils.getUpgradedColor("#006AEF"));
        // Hover lightens the base button blue #006AEF to #58A2FF, and focus uses #0088FF.
        defaults.put("Upgraded.button.hover.color", HColorUtils.getUpgradedColor("#58A2FF"));
        defaults.put("Upgraded.button.focus.color", HColorUtils.getUpgradedColor("#0088FF"));
        defaults.put("Upgraded.button.disabled.color", HColorUtils.getUpgradedColor("#3F404C"));
        defaults.put("Upgraded.button.secondary.border.color", HColorUtils.getUpgradedColor("#94979A"));
        defaults.put("Upgraded.button.secondary.border.hover.color", HColorUtils.getUpgradedColor("#58A2FF"));
        // The focus color of secondary buttons reuses the base blue of primary buttons.
        defaults.put("Upgraded.button.secondary.focus.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.button.secondary.disabled.color", HColorUtils.getUpgradedColor("#575D6C"));

        //Jide buttons
        defaults.put("Upgraded.JideButton.hover.background", HColorUtils.getUpgradedColor("#3A4151"));
        // The close-button hover is darker than the general hover (#2A3549 against #3A4151).
        defaults.put("Upgraded.JideButton.close.hover.background", HColorUtils.getUpgradedColor("#2A3549"));

        //Help buttons
        defaults.put("Upgraded.helpButton.color", HColorUtils.getUpgradedColor("#CED4D9"));

        //Gadget
        defaults.put("Upgraded.gadget.title.background", HColorUtils.getUpgradedColor("#0F1014"));
        // The gadget border matches the other #3A4151 borders.
        defaults.put("Upgraded.gadget.border.color", HColorUtils.getUpgradedColor("#3A4151"));

        //Checkbox
        defaults.put("Upgraded.checkbox.background", HColorUtils.getUpgradedColor("#000000"));
        // The enabled border #CED4D9 matches the help button color.
        defaults.put("Upgraded.checkbox.border.color", HColorUtils.getUpgradedColor("#CED4D9"));
        defaults.put("Upgraded.checkbox.border.focus.color", HColorUtils.getUpgradedColor("#006AEF"));
        defaults.put("Upgraded.checkbox.checkmark.color", HColorUtils.getUpgradedColor("#F7F8F9"));
        // Disabled checkboxes move to #0F1014 and draw the border and checkmark in the same
        // #575D6C.
        defaults.put("Upgraded.checkbox.disabled.background", HColorUtils.getUpgradedColor("#0F1014"));
        defaults.put("Upgraded.checkbox.disabled.border.color", HColorUtils.getUpgradedColor("#575D6C"));
        defaults.put("Upgraded.checkbox.disabled.checkmark.color", HColorUtils.getUpgradedColor("#575D6C"));

        //Input fields
        defaults.put("Upgraded.formfield.background", Color.BLACK);
        // The text field colors come from HColorUtils helpers instead of literals.
        defaults.put("TextField.background", HColorUtils.getDefaultPanelBackground());
        defaults.put("TextField.foreground", HColorUtils.getLabelForeground());
        // controlText is a standard Swing key and is given the same value as the text field
        // foreground.
        defaults.put("controlText", HColorUtils.getLabelForeground());

        //Options container
        defaults.put("Upgraded.optionsContainer.background", HColorUtils.getUpgradedColor("#353B49"));

        //Wizard
        defaults.put("HWizard.navigation.foreground", new ColorUIResource(Color.decode("#3A4151")));
        // These wizard keys use ColorUIResource, so components picking them up get new values when
        // their UI is updated.
        defaults.put("HWizard.navigation.background", new ColorUIResource(Color.decode("#242831")));
        defaults.put("HWizard.navigation.text.foreground", new ColorUIResource(Color.decode("#797F8E")));
        defaults.put("HWizard.navigation.active.foreground", new ColorUIResource(Color.decode("#58A2FF")));
        defaults.put("HWizard.navigation.active.background", new ColorUIResource(Color.decode("#2A3549")));
        // The active text color matches the active navigation foreground #58A2FF.
        defaults.put("HWizard.navigation.active.text.foreground", new ColorUIResource(Color.decode("#58A2FF")));
    }

    /**
     * Only ImageIcon can be filtered here, because the pixels come from its Image; any other Icon,
     * or null, goes to the superclass. Each call builds a new ImageIcon.
     */
    @Override
    public Icon getDisabledIcon(JComponent component, Icon icon) {
        if (icon != null && (icon instanceof ImageIcon)) {
            return new ImageIcon(createDisabledImage(((ImageIcon) icon).getImage()));
        } else {
            return super.getDisabledIcon(component, icon);
        }
    }

    /**
     * Public and static, so callers can gray an Image without an instance of this look and feel.
     */
    public static Image createDisabledImage(Image i) {
        // With brighter=true and 70 percent, GrayFilter takes gray = (0.30r + 0.59g + 0.11b)/3 and
        // then 255 - (255 - gray)*30/100. A black pixel becomes 255 - 76 = 179 and a white one
        // becomes 85, then 204, so every icon lands in a narrow light-gray band. Alpha is kept.
        GrayFilter filter = new GrayFilter(true, 70);
        ImageProducer prod = new FilteredImageSource(i.getSource(), filter);
        // The Toolkit image is produced lazily from the filtered source, so the filter runs when
        // the image is first drawn, not here.
        Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
        return grayImage;
    }

}
