/*
 * Builds the PS UltraScale+ configuration editor: a split pane with a page navigator on the left
 * and a CardLayout stack of configuration pages on the right, under a title bar. The constructor
 * works in a fixed order: it clears the static caches, builds the title bar, adds the fixed pages
 * and then the pages listed in an XML file, builds the navigator from the page holder's children,
 * and finally lays everything out. One name string per page serves as the card key, the navigator
 * button name and the panelMap key, so button clicks, showPage and node expansion all look pages
 * up by that string. Pages marked advanced are listed in m_advanceComp, and their buttons appear
 * only while the navigator's mode checkbox is checked.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.PAEnvUtils;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Registers itself as a PSSBDListener on the block diagram panel and on every PSSPanelBasePage it
 * adds, so those pages can switch the visible page through showPage.
 */
public class PSSPanelMainPage extends CustomWidget implements PSSBDListener {

    private HPanel m_pageHolder;
    /**
     * Shared with PageNavigator, which shows cards on it directly; the card keys are the page
     * names passed to addPage.
     */
    private CardLayout m_pageStack;
    private JScrollPane m_pageNavigatorScrollPane;
    private PageNavigator m_pageNavigator;
    private JPanel m_taskBar;
    private HHyperLinkButton m_demo=null;
    private JideButton m_home = null;
    private HLabel m_title = null;
    private HLabel m_static_power = null;
    private HLabel m_dynamic_power = null;
    private HLabel m_total_power = null;
    /**
     * Maps a page name to its panel so that expandNode can reach the page behind a name; a
     * repeated name replaces the earlier entry.
     */
    private HashMap<String, JPanel> panelMap;
    HACGCJModel m_model;
    /**
     * Holds the titles of pages whose navigator buttons are hidden outside advanced mode. It must
     * be filled before PageNavigator is built, because that constructor hides these buttons
     * straight away.
     */
    private Vector<String> m_advanceComp;
	public static final String SMC_PANEL = "SMC Timing Calculation";
	public static final String GIC_PANEL = "Interrupts";

    private static final String GROUP_VIEW = "groupView";
    private HToggleViewPanel m_showNavigatorButton;
    private HPanel m_navigationPanel;

    // Block Diagram Panels
    PSSBlockDiagramPanel Alto_BD = null;

    public PSSPanelMainPage(HACGCJModel model, HACGCGuiCustomWidget custwid) {
    	super(model, custwid);
        String tip = ""; //$NON-NLS-1$

        m_dynamic_power = new HLabel(tip);
        m_static_power = new HLabel(tip);
        m_total_power = new HLabel(tip);

        // Clear out the cached tree builder and parameter data base
        PSSPanelMainPage.this.initializeUtils();

        m_pageStack = new CardLayout();
        m_pageHolder = new HPanel();
        m_advanceComp = new Vector<String>();

        tip = "PSU Block Design"; //$NON-NLS-1$
        // m_title must exist before buildToolBar runs, since getTaskBar adds it to the header and
        // setTitleText writes to it.
        m_title = new HLabel("PS UltraScale+ Block Design");
        m_title.setFont(m_title.getFont().deriveFont(Font.BOLD));
        panelMap = new HashMap<String, JPanel>();

        m_pageHolder.setLayout(m_pageStack);
        m_pageHolder.setOpaque(false);
        m_model = model;

        buildToolBar();
        populateAllPages();

        // createLayout places m_taskBar and m_pageNavigatorScrollPane, so it must come after the
        // two calls that create them.
        createLayout();
        // Runs last and relies on m_model, which was set above.
        disableEnterKey();
    }

    /**
     * The order of addPage calls becomes the order of the navigator buttons. The first page added,
     * the block diagram, is the one PageNavigator selects at start.
     */
    void populateAllPages() {
		Alto_BD = new PSSBlockDiagramPanel(m_model, "Zynq Block Design");
		Alto_BD.addZynqBDListener(this);

        addPage(Alto_BD, "PS UltraScale+ Block Design");
        addPage(new PSSPanelMIOPage(m_model, "I/O Configuration"), "I/O Configuration");
        addPage(new PSSPanelClockingPage(m_model, "Clock Configuration"), "Clock Configuration");
        addPage(new PSSPanelDDRPage(m_model, "DDR Configuration"), "DDR Configuration");

	// Isolation tab would be added only if isolation is supported
        if (PSSJUtils.isSecurityEnable())
            addPage(new PSSXMPUPagePanel(m_model, "Isolation Configuration"), "Isolation Configuration");

        // Dynamic pages come after the fixed pages, so their buttons are listed below them.
        populateDynamicPages();


        // Isolation is appended to m_advanceComp after any dynamic advanced titles. When advanced
        // mode is switched on, buttons are re-added in this list order.
        if (PSSJUtils.isSecurityEnable()) {
            m_advanceComp.add("Isolation Configuration");
        }

        // The navigator reads m_pageHolder's children only once, in its constructor, so every page
        // must already be added here; a page added later would get no button.
        m_pageNavigatorScrollPane = new HScrollPane(m_pageNavigator = new PageNavigator(m_pageHolder, m_pageStack));
        m_pageNavigatorScrollPane.setOpaque(false);
        m_pageNavigatorScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_pageNavigatorScrollPane.setBorder(SwingUtils.createEmptyBorder());
    }

    void populateDynamicPages() {
        // The page list comes from MISCTreePanel.xml under the PS data directory; if the parser
        // returns an empty list, no dynamic pages are added.
        String filePath = PAEnvUtils.sharedInstance().getRDIDataDir("PS") + "/PS/8series/data/zynqconfig/guidata/MISCTreePanel.xml";

        PSSXMLPageParser pageParser = new PSSXMLPageParser(filePath);
        Vector<PSSPageInfo> pageInfo = pageParser.getPageInfo();
        for(int i=0;i<pageInfo.size();i++) {
            String title = pageInfo.get(i).m_title;
            String path = pageInfo.get(i).m_path;
            String type = pageInfo.get(i).m_type;
            // The PCIE title is matched ignoring case and gets its own page class. The ADVANCE
            // type check below is case-sensitive, so for example "advance" would not mark a page
            // advanced.
            if (title.compareToIgnoreCase("PCIE Configuration") == 0) {
            	addPage(new PSSPCIEPage(m_model, title, path), title);
            }else {
                addPage(new PSSPanelGeneralPage(m_model, title, path), title);
        	}
            if (type.equals("ADVANCE")) 
            {
            	m_advanceComp.add(title);
            }
        }

    }

    /**
     * Sets the panel's component name because PageNavigator.createActions takes each button's
     * title and name from it. The same name is also used as the card key and the panelMap key.
     */
    void addPage(JPanel page, String name) {
        page.setName(name);
        m_pageHolder.add(page, name);
        panelMap.put(name, page);

        // Only base pages can raise showPage requests; other panels are added without a listener.
        if (page instanceof PSSPanelBasePage) {
            ((PSSPanelBasePage)page).addZynqBDListener((PSSBDListener)this);
        }
    }

    void createLayout() {
        setLayout(new BorderLayout());

        m_navigationPanel = new HPanel(new BorderLayout());
        Border border = HBorderUtils.createScrollPaneBorder();
        m_navigationPanel.setBorder(border);
        m_navigationPanel.add(createTitleBar(), BorderLayout.NORTH);
        m_navigationPanel.add(m_pageNavigatorScrollPane, BorderLayout.CENTER);
        // A zero minimum size lets the splitter drag the navigator all the way closed.
        m_navigationPanel.setMinimumSize(new Dimension(0, 0));

        JideSplitPane splitter = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
        splitter.setShowGripper(true);
        splitter.setProportionalLayout(true);
        splitter.add(m_navigationPanel);
        HPanel pagePanel = new HPanel(new BorderLayout(0, 0));

        pagePanel.add(m_pageHolder, BorderLayout.CENTER);
        pagePanel.add(m_taskBar, BorderLayout.NORTH);
        pagePanel.setBorder(border);

        String tip = ""; //$NON-NLS-1$

        tip = "Show Page Navigator";
        // This strip reopens the navigator after the title bar's close button has hidden it.
        m_showNavigatorButton = new HToggleViewPanel("Page Navigator", new AbstractAction(""){
                @Override
                public void actionPerformed(ActionEvent e) {
                    showNavigator(true);
                }
            }, PAResourceOtoP.PSSPanelMainPage_SHOW_PAGE_NAVIGATOR);

        // Starts hidden because the navigator starts visible; showNavigator keeps exactly one of
        // the two shown.
        m_showNavigatorButton.setVisible(false);

        HPanel rightPanel = new HPanel(new BorderLayout(0, 0));
        rightPanel.add(m_showNavigatorButton, BorderLayout.WEST);
        rightPanel.add(pagePanel, BorderLayout.CENTER);
        splitter.add(rightPanel);
        // Gives the navigator about 16% of the width and the page area the rest.
        splitter.setProportions(new double[] {0.16});
        add(splitter, BorderLayout.CENTER);
    }

    /**
     * Builds the navigator header; its close action calls showNavigator(false), which in turn
     * reveals the reopen strip.
     */
    private JPanel createTitleBar() {
        String title = "Page Navigator";
        HDashTitle titlePanel = new HDashTitle(title);

        Action closeFrame = new AbstractAction(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    showNavigator(false);
                }
            };

        String tip = ""; //$NON-NLS-1$
                tip = "Hide Page Navigator";
        titlePanel.addCloseButton(closeFrame, PAResourceOtoP.PSSPanelMainPage_HIDE_PAGE_NAVIGATOR);
        return titlePanel;
    }

    private void showNavigator(boolean show) {
        if (show) {
            m_navigationPanel.setVisible(true);
            m_showNavigatorButton.setVisible(false);
        } else {
            m_navigationPanel.setVisible(false);
            m_showNavigatorButton.setVisible(true);
        }
    }
    private void buildToolBar() {
        m_taskBar = getTaskBar();
        setTitleText("PS UltraScale+ Block Design");
    }

    /**
     * Update this panel.
     */
    @Override
    public void update(HACGCJModel model) {
        updateTitleBar();
    }

    /**
     * Prefixes a space for padding. The home button, when it exists, is hidden only on the block
     * diagram page, and the demo link shows only on the Isolation page.
     */
    private void setTitleText(String title) {
        m_title.setText(" "+title);
        if (m_home != null) {
            m_home.setVisible(!title.equals("PS UltraScale+ Block Design"));
        }
        if (m_demo != null) {
        m_demo.setVisible(title.equals("Isolation Configuration"));
        }
    }

    /**
     * Assigns m_demo as a side effect and puts the title label on the left and the demo link on
     * the right of the header.
     */
    protected JPanel getTaskBar() {
        JComponent panel = Box.createHorizontalBox();
        panel.add(m_demo = new HHyperLinkButton("Video Demo", new DemoAction("Video Demo"), PAResourceOtoP.PSSPanelMainPage_VIDEO_DEMO));
        m_demo.setRequiresTcl(false);
        m_demo.setVisible(m_title.equals("Isolation Configuration"));
        HDashTitle dashTitle = new HDashTitle(" ");
        m_title.setBorder(SwingUtils.createEmptyBorder(7,0,0,0));
        dashTitle.addTitleComponent(m_title);
        dashTitle.addRightComponent(panel);
        JPanel headerPanel = dashTitle;

        updateTitleBar();
        return headerPanel;
    }


    private void updateTitleBar() {
    }

    /**
     * getParamData keeps returning its first instance no matter which model is passed, so clearing
     * it here lets the next call build one for this model.
     */
    private void initializeUtils() {
        PSSTreeTablePanelBuilder.clearTreeBuilder();
        PSSParameterDataBase.clearDataBase();
    }

    /**
     * Reached through the listener interface. It switches the card, syncs the navigator selection
     * and the title, then asks that page to expand the named node.
     */
    @Override
    public void showPage(String pageName, String nodeName) {
        m_pageStack.show(m_pageHolder, pageName);
        // If the page's button is hidden because advanced mode is off, getButtonByName yields null
        // and setSelectedCurrentButton leaves the selection unchanged.
        m_pageNavigator.setSelectedCurrentButton((JideButton)m_pageNavigator.getButtonByName(pageName));
        setTitleText(pageName);
        expandNode(pageName, nodeName);
    }

    /**
     * An unknown page name, or a page that is not a PSSPanelBasePage, is silently ignored.
     */
    private void expandNode(String pageName, String nodeName) {
        JPanel panel = panelMap.get(pageName);
        if (null == panel) {
            return;
        }
        if (panel instanceof PSSPanelBasePage) {
            ((PSSPanelBasePage)panel).expandNode(nodeName);
        }
    }

    /**
     * Turns off whatever action the parent dialog's root pane binds to releasing Enter, so
     * pressing Enter inside this editor does not fire it.
     */
    private void disableEnterKey() {
        // Disable the root pane's action bound to the released 'Enter' key
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        AbstractAction act = (AbstractAction)m_model.getParentDialog().getRootPane().getActionForKeyStroke(ks);
        if (act != null) {
            act.setEnabled(false);
        }
    }

    /**
     * Returns the block diagram's result. It returns 0 when there is no block diagram panel or the
     * call is interrupted, and ModeCheckBox treats 0 as success.
     */
    private int toggleAdvancedMode() {
        if (Alto_BD != null) {
            try {
                return Alto_BD.toggleAdvanceMode();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The MigLayout constraint "pushy" lets this widget take any extra vertical space.
     */
    @Override
    public String getMigLayoutConstraints() {
		return "pushy";
	}

	@Override
	public boolean needsToBePartOfGuiLayout() {
		return false;
	}

    /**
     * Vertical button list with one toggle-like button per page plus the advanced-mode checkbox at
     * the top. currentButton tracks the single selected button.
     */
    protected class PageNavigator extends ButtonPanel {
        private HPanel m_pageHolder;
        private CardLayout m_pageStack;
        private JideButton currentButton;
        private HashMap<String, AbstractButton> m_buttonMap;

        public PageNavigator(HPanel pageHolder, CardLayout pageStack) {
            super(JideButton.TOP, 0);
            setPanelProperty();
            m_buttonMap = new HashMap<String, AbstractButton>();
            m_pageHolder = pageHolder;
            m_pageStack = pageStack;
            createActions();
            addToggleModeButton();
        }
    
        void setPanelProperty()
        {
              setGroupGap(10);
              setButtonGap(10);
              setBorder(SwingUtils.createEmptyBorder());
              // A white background is set only when the upgraded look and feel is off.
              if (!HSystem.upgradeLookAndFeel())
                  setBackground(Color.WHITE);
              setOpaque(true); 
        }
        /**
         * Only JPanel children get buttons. Each button is named after its page so it can be found
         * later with getButtonByName and through m_buttonMap.
         */
        void createActions() {
            Component[] pageList = m_pageHolder.getComponents();
            for (int i = 0; i < pageList.length; i++) {
                if (pageList[i] instanceof JPanel) {
                	String tip = ""; //$NON-NLS-1$
                	tip = "Icon buttton";
                    final JideButton btn = (JideButton)createIconButton(pageList[i].getName(), null, PAResourceOtoP.PSSPanelMainPage_ICON_BUTTTON);
                    // The anonymous subclass replaces Switcher's own actionPerformed: it also
                    // moves the selection and goes through setTitleText, so the home and demo
                    // visibility stays in sync.
                    btn.addActionListener(new Switcher(pageList[i].getName()){
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                setSelectedCurrentButton(btn);
                                m_pageStack.show(m_pageHolder, m_pageName);
                                setTitleText(m_pageName);
                            }
                        });
                    addButton(btn);
                    m_buttonMap.put(btn.getName(), btn);
                }
            }
            // Selects the first page's button so that currentButton is non-null before
            // setSelectedCurrentButton ever dereferences it.
            if (pageList.length > 0) {
                currentButton = (JideButton)getButtonByName(pageList[0].getName());
                currentButton.setSelected(true);
            }
        }

        private void addToggleModeButton() {
            ModeCheckBox modeSwitch = new ModeCheckBox("Switch To Advanced Mode", PAResourceOtoP.PSSPanelMainPage_SWITCH_TO_ADVANCED_MODE);
            modeSwitch.setBorder(SwingUtils.createEmptyBorder(14, 7, 7, 7));
            // Index 0 puts the checkbox above the page buttons. Because it starts unchecked, the
            // following addAdvanceButtons call removes every advanced page's button at once.
            addButton(modeSwitch, 0);
            modeSwitch.addAdvanceButtons();
        }

        /**
         * A null button is ignored. Otherwise the old button is deselected before the new one is
         * selected and recorded.
         */
        public void setSelectedCurrentButton(JideButton button) {
            if (button != null) {
                currentButton.setSelected(false);
                button.setSelected(true);
                currentButton = button;
            }
        }

        /**
         * Keeping the button out of focus leaves keyboard focus on the page content when the user
         * clicks a navigator entry.
         */
        protected HJideButton createIconButton(String title, Icon icon, HResource resource) {
            HJideButton button = new HJideButton(title, icon, resource);
            button.setName(title);
            button.setHorizontalAlignment(JideButton.LEFT);
            button.setVerticalTextPosition(JideButton.BOTTOM);
            button.setHorizontalTextPosition(JideButton.LEFT);
            button.setRequestFocusEnabled(false);
            button.setFocusable(false);
            return button;
        }

        private void updateGui() {
            updateUI();
        }

        /**
         * Remembers the target card name. Its own handler shows that card and sets the title label
         * directly, without the leading space.
         */
        private class Switcher implements ActionListener {
            String m_pageName;

            Switcher(String pageName) {
                m_pageName = pageName;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                m_pageStack.show(m_pageHolder, m_pageName);
                m_title.setText(m_pageName);
            }
        }

        /**
         * Swing has already flipped the selected state by the time actionPerformed runs, so
         * isSelected() reports the new mode.
         */
        private class ModeCheckBox extends HCheckBox implements ActionListener {

            public ModeCheckBox(String caption, HResource resource) {
                super(caption, resource);
                addActionListener(this);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Example: checking the box with a result of 0 re-adds the advanced buttons. A
                // nonzero result unchecks the box again and leaves the buttons as they were.
                if (toggleAdvancedMode() == 0)
                    addAdvanceButtons();
                else
                    setSelected(false);
            }

            /**
             * For each advanced title, a checked box with no visible button re-adds the stored
             * button from m_buttonMap. An unchecked box with a visible button removes it, so
             * calling this twice in the same state changes nothing.
             */
            public void addAdvanceButtons() {
                for (int btn = 0; btn < m_advanceComp.size(); btn++) {
                    Component aBtn = (Component)getButtonByName((String)m_advanceComp.get(btn));
                    AbstractButton button = (AbstractButton)m_buttonMap.get((String)m_advanceComp.get(btn));
                    if (isSelected() && aBtn == null && button != null) {
                        addButton(button);
                    } else if (!isSelected() && aBtn != null) {
                        // If the page being shown is advanced, the view falls back to the block
                        // diagram page before its button is removed, so a hidden page is never
                        // left on screen.
                        if (m_advanceComp.contains(currentButton.getName())) {
                            m_pageStack.show(m_pageHolder, "PS UltraScale+ Block Design");
                            setSelectedCurrentButton((JideButton)m_buttonMap.get("PS UltraScale+ Block Design"));
                        }
                        removeButton(button);
                    }
                }
                updateGui();
            }
        }
    }

    /**
     * Opens the product overview page in a browser, using the project-settings icon on the Video
     * Demo link.
     */
    private class DemoAction extends AbstractAction {
        public DemoAction(String name) {
            super(name, HIcon.PROJECT_SETTINGS.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String url="";
        	m_model.getCustomizer().getIPInstPath();
            url = "https://products.example/intellectual-property/zynq-ultra-ps-e.html#overview";
            // Shows the hand cursor only while openURL runs, then restores the default cursor.
            setCursor(SwingUtils.HAND_CURSOR);
            HUtils.openURL(url);
            setCursor(SwingUtils.DEFAULT_CURSOR);
        }
    }
}
