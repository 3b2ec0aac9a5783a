/*
 * A wizard header that stacks a navigation strip above an HBannerPanel. The constructor keeps the
 * navigation map and builds both children through init. setActive copies a page's title, icon and
 * description into the banner and marks the page's title as current in the navigator. update
 * passes a new map to the navigator only.
 */
package ui.utils.jide.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.wizard.WizardStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ImageIcon;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

@SuppressWarnings("serial")
public class HWizardBannerPanel extends HPanel {

    private final Map<Integer, ArrayList<String>> m_navigationList;
    private HBannerPanel m_bannerPanel;
    private HWizardNavigation m_navigator;


    public HWizardBannerPanel(final Map<Integer, ArrayList<String>> navigationList) {
        this.m_navigationList = navigationList;
        init();
    }


    private void init() {
        m_bannerPanel = createBanner();
        // Both children are created before the layout is built, because init adds them to the
        // panel right after.
        m_navigator = createNavigator(m_navigationList);

        setLayout(new BorderLayout(0, 0));
        setBorder(WizardStyle.getBorder("Wizard.bannerBorder"));
        setBackground(WizardStyle.getColor("Wizard.bannerBackground"));

        HPanel top = new HPanel();
        top.setOpaque(false);
        top.setLayout(new BorderLayout(0, 0));
        top.setBorder(SwingUtils.createEmptyBorder(15, 20, 15, 20));
        // The navigator sits WEST inside a padded, transparent row, so it keeps its preferred
        // width at the left.
        top.add(m_navigator, BorderLayout.WEST);

        this.add(top, BorderLayout.NORTH);
        this.add(m_bannerPanel, BorderLayout.CENTER);
    }


    private HBannerPanel createBanner() {
        HBannerPanel bannerPanel = new HBannerPanel("AAAAA", "AAAAAAAAAAAAAAAAAAAAAAA\nAAAAAAAAAAAAAAAAAAAAAAAAAA");

        bannerPanel.setBackground(WizardStyle.getColor("Wizard.bannerBackground"));
        // Only style 0 replaces the banner's title font; other styles keep BannerPanel's own.
        if (WizardStyle.getStyle() == 0)
            bannerPanel.setTitleFont(WizardStyle.getFont("Wizard.bannerTitleFont"));
        bannerPanel.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 20));

        // The height is the larger of the style's banner height and the preferred height measured
        // with the constructor's text. The width of 0 leaves the width to the CENTER slot of the
        // BorderLayout.
        int bannerHeight = Math.max(WizardStyle.getInt("Wizard.bannerHeight"),
                                        bannerPanel.getPreferredSize().height);
        bannerPanel.setPreferredSize(new Dimension(0, bannerHeight));

        return bannerPanel;
    }


    private HWizardNavigation createNavigator(final Map<Integer, ArrayList<String>> navigationList) {
        return new HWizardNavigation(navigationList);
    }


    public void setActive(final AbstractDialogPage page) {
        if (null != m_bannerPanel) {
            m_bannerPanel.setTitle(page.getTitle());
            // The page's icon must be an ImageIcon or null, or the cast throws.
            m_bannerPanel.setTitleIcon((ImageIcon) page.getIcon());
            m_bannerPanel.setSubtitle(page.getDescription());
        }
        if (null != m_navigator)
            m_navigator.setActive(page.getTitle());
    }


    /**
     * The banner text stays as it is until the next setActive call.
     */
    public void update(final Map<Integer, ArrayList<String>> navigationMap) {
        if (null != m_navigator)
            m_navigator.updatePages(navigationMap);
    }

}
