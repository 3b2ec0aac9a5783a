/*
 * Builds the customization panel for a processing-system IP: a split view with a page navigator on
 * the left and a card stack of configuration pages on the right, under a header with a title and a
 * summary link. The HACGCJModel constructor builds the header, then the pages, then the layout, in
 * that order; the XPG_JModel constructor only shows an upgrade message. Each page is stored under
 * its name in the card stack and in panelMap, so showPage can switch the card, select the matching
 * navigator button, update the title and ask the page to expand a node. A private dialog imports a
 * preset by writing the chosen file path into a model parameter.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_JModel;

public class ZynqPanel extends CustomWidget implements ZynqBDListener {

  /**
   * Holds one card per page, keyed by the page name; m_pageStack is its CardLayout and picks which
   * card is visible.
   */
  private HPanel m_pageHolder;
  private CardLayout m_pageStack;
  
  private JScrollPane m_pageNavigatorScrollPane;
  private PageNavigator m_pageNavigator;
  private JPanel m_taskBar;
  private PresetDialog presetDialog = null;
  private HToolBarButton m_impBtn = null;
  private HHyperLinkButton m_summary = null;
  private JideButton m_home = null;
  private HLabel m_title = null;
  /**
   * Uses the same name keys as the card stack, so expandNode can get the page object behind a card
   * name.
   */
  private HashMap <String, JPanel> panelMap;
  
  HACGCJModel  m_model;
  XPG_JModel xpg_model;
  
  public static final String HOME = "Zynq Block Design";
  public static final String MIO_PANEL = "MIO Configuration";
  public static final String CLK_PANEL = "Clock Configuration";
  public static final String MIO_TABLE = "Peripheral I/O Pins";
  public static final String DDR_PANEL = "DDR Configuration";
  public static final String GENERAL_SETTINGS = "PS-PL Configuration";
  public static final String SMC_PANEL = "SMC Timing Calculation";
  public static final String GIC_PANEL = "Interrupts";
  
  /**
   * Builds none of the pages, navigator or header, so only the message label from
   * addLabelForOldVersion is shown.
   */
  public ZynqPanel(XPG_JModel model, XPG_GuiCustomWidget custwid) {
    super(model,custwid);
   
    addLabelForOldVersion();
    String tip = HOME;
    tip = MIO_PANEL;
    tip = CLK_PANEL;
    tip = "MIO Table View";
    tip = DDR_PANEL;
    tip = GENERAL_SETTINGS;
    tip = SMC_PANEL;
    tip = GIC_PANEL;
  }
  public ZynqPanel(HACGCJModel model, HACGCGuiCustomWidget custwid) {
      
    super(model,custwid);
   
    // m_title and panelMap must exist before buildToolBar and populateAllPages use them, and the
    // holder needs its CardLayout before pages are added as named cards.
    m_pageStack = new CardLayout();
    m_pageHolder = new HPanel();
    
    m_title = new HLabel(HOME);
    m_title.setFont(new Font(null, Font.BOLD, 12));
    panelMap = new HashMap<String, JPanel>();
    
    m_pageHolder.setLayout(m_pageStack);
    m_pageHolder.setOpaque(false);
    m_model = model;
    ParamData.deleteObject();
    // buildToolBar must run before createLayout, which places m_taskBar; populateAllPages must
    // also come first, because createLayout places the navigator scroll pane it builds.
    buildToolBar();
    populateAllPages();
    createLayout();    
    disableEnterKey();
    String tip = HOME;
    tip = MIO_PANEL;
    tip = CLK_PANEL;
    tip = MIO_TABLE;
    tip = DDR_PANEL;
    tip = GENERAL_SETTINGS;
    tip = SMC_PANEL;
    tip = GIC_PANEL;
  }

  private void addLabelForOldVersion() {
    HLabel msg = new HLabel("PS7 IP instance is created with older IP version. Upgrade IP before using customization GUI.");
    msg.setFont(new Font(null, Font.BOLD, 18));
    msg.setAlignmentX(0.5f);
    this.setLayout(new BorderLayout());
    this.add(msg, BorderLayout.CENTER);
    
  }
  /**
   * The order of addPage calls sets the order of the navigator buttons, and HOME is added first,
   * so it is the card shown and the button selected at start. The navigator is built only after
   * every page is added, because it makes its buttons from the holder's components at
   * construction.
   */
  void populateAllPages() {
    ZynqBD zynqBD = new ZynqBD(HOME, m_model);
    zynqBD.addZynqBDListener(this);
    addPage(zynqBD, HOME);
    
    GenSettingMainPanel genSettingPanel = new GenSettingMainPanel(m_model, GENERAL_SETTINGS);
    addPage(genSettingPanel, GENERAL_SETTINGS);
    
    addPage(new MIOTable(m_model, MIO_TABLE), MIO_TABLE);
    
    addPage(new MIOConfigMainPanel(m_model, MIO_PANEL), MIO_PANEL);
    
    addPage(new ClkConfigMainPanel(m_model, CLK_PANEL), CLK_PANEL);
    
    addPage(new DDRConfigMainPanel(m_model, DDR_PANEL), DDR_PANEL);
    
    addPage(new SMCMainPanel(m_model, SMC_PANEL), SMC_PANEL);
    
    addPage(new GICMainPanel(m_model, GIC_PANEL), GIC_PANEL);


    m_pageNavigatorScrollPane = new JScrollPane(m_pageNavigator = new PageNavigator(m_pageHolder, m_pageStack));
    m_pageNavigatorScrollPane.setOpaque(false);
    m_pageNavigatorScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    m_pageNavigatorScrollPane.setBorder(SwingUtils.createEmptyBorder());
  }

  void addPage(JPanel page, String name) {

    // The name serves as the navigator button label and lookup key, the card key and the map key,
    // so names must be unique; a repeated name replaces the earlier map entry.
    page.setName(name);
    m_pageHolder.add(page, name);
    panelMap.put(name, page);

    // Pages of this type get this panel as their listener; the block design page is registered
    // separately in populateAllPages.
    if(page instanceof ZynqPagePanel) {
      ((ZynqPagePanel)page).addZynqBDListener(this);
    }
  }

  
  private HPanel m_navigationPanel;
  /**
   * The left side is the navigator with its title bar; the right side is a hidden toggle strip
   * plus the header above the cards. A proportion of 0.16 gives the navigator 16 percent of the
   * width, e.g. 160 of 1000 pixels.
   */
  void createLayout() {
    setLayout(new BorderLayout(0, 0));

    m_navigationPanel = new HPanel(new BorderLayout());
    Border border = HBorderUtils.createScrollPaneBorder();
    m_navigationPanel.setBorder(border);
    m_navigationPanel.add(createTitleBar(), BorderLayout.NORTH);
    m_navigationPanel.add(m_pageNavigatorScrollPane, BorderLayout.CENTER);
    // A zero minimum size lets the splitter drag the navigator down to nothing.
    m_navigationPanel.setMinimumSize(new Dimension(0, 0));

    JideSplitPane splitter = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
    splitter.setShowGripper(true);
    splitter.setProportionalLayout(true);
    splitter.add(m_navigationPanel);

    HPanel pagePanel = new HPanel(new BorderLayout(0, 0));
    pagePanel.add(m_pageHolder, BorderLayout.CENTER);
    pagePanel.add(m_taskBar, BorderLayout.NORTH);
    pagePanel.setBorder(border);
    String tip = "Show Page Navigator";
    // The strip starts hidden and appears only after the navigator is closed; clicking it calls
    // showNavigator(true).
    m_showNavigatorButton = new HToggleViewPanel("Page Navigator", new AbstractAction("") {
      public void actionPerformed(ActionEvent e) {
        showNavigator(true);
      }
    }, PAResourceTtoZ.ZynqPanel_SHOW_PAGE_NAVIGATOR);
    m_showNavigatorButton.setVisible(false);

    HPanel rightPanel = new HPanel(new BorderLayout(0,0));
    rightPanel.add(m_showNavigatorButton, BorderLayout.WEST);
    rightPanel.add(pagePanel, BorderLayout.CENTER);

    splitter.add(rightPanel);

    splitter.setProportions(new double[] { 0.16 });
    add(splitter, BorderLayout.CENTER);
  }
  private HToggleViewPanel m_showNavigatorButton;
  private static final String GROUP_VIEW = "groupView";
  private JPanel createTitleBar() {
    String tip = "Page Navigator";
    HDashTitle titlePanel = new HDashTitle(tip);
    Action closeFrame = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        showNavigator(false);
      }
    };
    tip = "Hide Page Navigator";
    // The close button hides the navigator via showNavigator(false).
    titlePanel.addCloseButton(closeFrame, PAResourceTtoZ.ZynqPanel_HIDE_PAGE_NAVIGATOR);
    return titlePanel;
  }
  
 
  /**
   * The navigator and the toggle strip always get opposite visibility, so one of them is always
   * there to bring the navigator back.
   */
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
    m_taskBar =getTaskBar();
    setTitleText(HOME);
    createPresetDialog();
  }

  private void setTitleText(String title) {
    // A leading space pads the title, e.g. "MIO Configuration" is shown as " MIO Configuration".
    m_title.setText(" " + title);
    if (m_home != null) {
      // When m_home is set, it is shown on every page except HOME.
      m_home.setVisible(!title.equals(HOME));
    }
  }
  
  /**
   * Puts the title label on the left and the summary link on the right of a dashed header. The
   * import button is not put in this header; it goes on the parent dialog's toolbar, and only when
   * that dialog is a CustomizeCoreDialog.
   */
  protected JPanel getTaskBar() {
    
    JComponent panel = Box.createHorizontalBox();
    String tip = "Summary Report";

    panel.add(m_summary = new HHyperLinkButton("Summary Report", new SummaryAction("Summary Report"), PAResourceTtoZ.ZynqPanel_SUMMARY_REPORT));
    m_summary.setRequiresTcl(false);
    panel.add(Box.createRigidArea(new Dimension(5, 0)));
    HDashTitle dashTitle = new HDashTitle(" ");
    m_title.setBorder(SwingUtils.createEmptyBorder(7, 0, 0, 0));
    dashTitle.addTitleComponent(m_title);
    dashTitle.addRightComponent(panel);
    JPanel headerPanel = 
        dashTitle;


    String str = "XPS Settings";
    // This static field is set before the toolbar button is built, and since it is static the
    // value stays for anyone who reads it later.
    HResourceUtils.ms_tipUseCaption = "Import XPS preset settings.";
    m_impBtn = new HToolBarButton(new PopupAction("Import XPS Settings"), PAResourceTtoZ.ZynqPanel_IMPORT_XPS_SETTINGS);
    m_impBtn.setRequiresTcl(false);
    if(m_model.getParentDialog() instanceof CustomizeCoreDialog) {
      ((CustomizeCoreDialog)m_model.getParentDialog()).addButtonToToolbar(m_impBtn);
    }
    
    return headerPanel;
  }
  
  private class PopupAction extends AbstractAction {

    public PopupAction(String name) {
      super(name, HIcon.PROJECT_SETTINGS.getIcon());
    }
    
    /**
     * Places the dialog just below the clicked component: a button at screen (300, 40) with
     * preferred height 24 puts the dialog at (300, 64).
     */
    public void actionPerformed(ActionEvent e) {
      if(presetDialog != null) {
        Component c = (Component)e.getSource();
        presetDialog.setLocation(c.getLocationOnScreen().x, c.getLocationOnScreen().y + c.getPreferredSize().height);
      }
      showPresetPopUp();
    }
  }
  
  private class SummaryAction extends AbstractAction {

    public SummaryAction(String name) {
      super(name, HIcon.PROJECT_SETTINGS.getIcon());
    }
    
    /**
     * The instance path comes from the customizer; the report file ps7_summary.html is opened from
     * that directory.
     */
    public void actionPerformed(ActionEvent e) {
      
    String path = m_model.getCustomizer().getIPInstPath();
    String url = path+"/ps7_summary.html";
    setCursor(SwingUtils.HAND_CURSOR);
    // The parameter goes NONE, then the instance path, then NONE again, so on each click the path
    // is set and afterwards reset before the report is opened.
    m_model.setParamValue(ParamNames.UIPARAM_GENERATE_SUMMARY, "NONE");
    m_model.setParamValue(ParamNames.UIPARAM_GENERATE_SUMMARY, path);
    m_model.setParamValue(ParamNames.UIPARAM_GENERATE_SUMMARY, "NONE");
    
    HUtils.openURL(url);
    setCursor(SwingUtils.DEFAULT_CURSOR);
      
    }
  }
  
  private void showPresetPopUp() {
    if (presetDialog != null) {
      // Clearing the field first means a path typed on an earlier open does not reappear.
      presetDialog.clearFileChooseText();
    }
    presetDialog.show();
  }
  
  private void createPresetDialog() {
    // The dialog is built once, from buildToolBar, and reused on every later import.
    if (presetDialog == null) {
      presetDialog = new PresetDialog(m_model.getParentDialog(), "Configuration Presets");
    }
  }
  /**
   * pageName must be one of the names given to addPage; nodeName is passed on to the page and may
   * be ignored if the page cannot expand nodes.
   */
  public void showPage(String  pageName, String nodeName) {

    m_pageStack.show(m_pageHolder, pageName);
    m_pageNavigator.setSelectedCurrentButton((JideButton)m_pageNavigator.getButtonByName(pageName));
    setTitleText(pageName);
    expandNode(pageName, nodeName);
  }
  
  private void expandNode(String pageName, String nodeName) {
    JPanel panel = panelMap.get(pageName);
    // Unknown names and pages that are not ZynqPagePanel are ignored.
    if(panel != null && panel instanceof ZynqPagePanel) {
        ((ZynqPagePanel)panel).expandNode(nodeName);
    }
  }
  private void disableEnterKey() {
    
    // Looks up the action bound to releasing Enter on the parent dialog's root pane and disables
    // it, so Enter typed inside the pages does not fire that dialog action; if nothing is bound,
    // nothing changes.
    KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
    AbstractAction act = (AbstractAction) m_model.getParentDialog().getRootPane().getActionForKeyStroke(ks);
    if(act != null) {
      act.setEnabled(false);
    }

  }

  /**
   * Undecorated OK/Cancel dialog with one file chooser for .xml or .tcl preset files; init builds
   * the content from the constructor, then pack sizes it.
   */
  private class PresetDialog extends BaseMsgDialog {
    private String xmlFilePath;
    private HFileChooserPanel m_chooserPanel;

    public PresetDialog(JDialog parent, String title) {
      super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
      init();
      setCenterPosition();
      setUndecorated(true);

      pack();

    }

    @Override
    public boolean checkBackgroundProgressBar() {
      return false;
    }

    private Component createPresetDialog() {
      setLayout(new BorderLayout());

      new HJideButton("Browser...", PAResourceTtoZ.ZynqPanel_BROWSER);
      new HPanel();
      String[] ext = new String[] {"xml", "tcl"};
      m_chooserPanel = new HFileChooserPanel(this, "Specify file", "Preset Files", false, ext, 
			                                     PAResourceTtoZ.ZynqPanel_SPECIFY_FILE) {

		      
			      @Override
			      public void actionPerformed(ActionEvent event) {
			          super.actionPerformed(event);
		      }
		    };
        
      // The preferred size is 450 by 95 before SwingUtils.scaleSize adjusts it for the display.
      setPreferredSize(SwingUtils.scaleSize(450, 95));

      HPanel topPanel = new HPanel(new BorderLayout());
      topPanel.add(m_chooserPanel, BorderLayout.CENTER);

      ((BorderLayout) topPanel.getLayout()).setVgap(10);
      return topPanel;

    }

    public void clearFileChooseText() {
      m_chooserPanel.getFileNameTF().setText("");
    }
    
    public void onOK() {

      String val = m_chooserPanel.getFileNameText(true);
      // A null or empty path closes the dialog without touching the model.
      if (val != null && !val.isEmpty()) {
        setCursor(SwingUtils.WAIT_CURSOR);
        // The parameter is set to "None" first and then to the path, so each OK with a path is
        // applied as a new value.
        ZynqPanel.this.m_model.setParamValue(ParamNames.IMPORT_BOARD_PRESET, "None");
        ZynqPanel.this.m_model.setParamValue(ParamNames.IMPORT_BOARD_PRESET, val);
        setCursor(SwingUtils.DEFAULT_CURSOR);
      }
      super.onOK();
    }

    /**
     * Centers on the screen from the current window size: a 450 by 95 window on a 1920 by 1080
     * screen goes to (735, 492).
     */
    private void setCenterPosition() {

      Dimension size = SwingUtils.getScreenSize();
      setLocation(size.width / 2 - getWidth() / 2, size.height / 2 - getHeight() / 2);
    }

    protected void init() {
      createPresetPanel();
    }

    /**
     * The action panel sits in the center and the OK/Cancel reply panel at the bottom, wrapped in
     * an empty titled border.
     */
    protected void createPresetPanel() {
      JPanel content = new JPanel(new BorderLayout());
      JPanel actionPanel = createActionPanel();
      content.add(actionPanel, BorderLayout.CENTER);
      content.setBorder(BorderFactory.createTitledBorder(""));
      content.add(createReplyPanel(), BorderLayout.SOUTH);
      this.setContentPane(content);
    }

    protected String getInfoText() {
      return "";
    }

    protected Component createActionContent() {
      return createPresetDialog();
    }

  }
    /**
     * Returns a MigLayout constraint; pushy asks the cell to take spare vertical space.
     */
    public String getMigLayoutConstraints(){
      return "pushy";
    }
    public boolean needsToBePartOfGuiLayout() {
      return false;
    }

    /**
     * Makes one button per JPanel child of the card holder, in component order; currentButton
     * tracks the single selected button.
     */
    protected class PageNavigator  extends ButtonPanel {

    private HPanel m_pageHolder;
    private CardLayout m_pageStack;
    private JideButton currentButton;

    public PageNavigator(HPanel pageHolder, CardLayout pageStack) {
      super(1, 0);
      setPanelProperty();
      m_pageHolder = pageHolder;
      m_pageStack = pageStack;
      createActions();

    }

    void setPanelProperty() {
      setGroupGap(10);
      setButtonGap(10);

      setBorder(SwingUtils.createEmptyBorder());
      if (!HSystem.upgradeLookAndFeel())
	    setBackground(Color.WHITE);
      setOpaque(true);
    }

    /**
     * Each button is named after its page so getButtonByName can find it later. The anonymous
     * listener overrides Switcher's actionPerformed, so a click selects the button, shows the card
     * and sets the title through the outer setTitleText, including its padding and HOME handling.
     */
    void createActions() {
      Component[] pageList = m_pageHolder.getComponents();

      for (int i = 0; i < pageList.length; i++) {
	
	if(pageList[i] instanceof JPanel){
	  
	  JideButton btn = createIconButton(pageList[i].getName(), null, (HResource) null);
	  
	  btn.addActionListener( new Switcher(pageList[i].getName()) {

	    public void actionPerformed(ActionEvent e){
	      PageNavigator.this.setSelectedCurrentButton(btn);
		PageNavigator.this.m_pageStack.show(
                PageNavigator.this.m_pageHolder, m_pageName);

	      setTitleText(m_pageName);
	    }
	  });
	  addButton(btn);
	}
      }
      
      // With at least one page, the first card's button starts selected; this also gives
      // setSelectedCurrentButton a current button to clear.
      if(pageList.length > 0) {
        currentButton = (JideButton)getButtonByName(pageList[0].getName());
	currentButton.setSelected(true);
      }
    }
    
    /**
     * Clears the old selection before setting the new one, so exactly one button stays selected;
     * it needs currentButton to be set, which happens only when pages exist.
     */
    public void setSelectedCurrentButton(JideButton button) {
      currentButton.setSelected(false);
      button.setSelected(true);
      currentButton = button;
    }
    
    /**
     * Buttons are not focusable, so clicking one leaves keyboard focus where it was in the page.
     */
    protected HJideButton createIconButton(String title, Icon icon, HResource resource) {

      HJideButton button = new HJideButton(title, icon, resource);
      button.setName(title);
      button.setHorizontalAlignment(SwingConstants.LEFT);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setHorizontalTextPosition(SwingConstants.LEFT);
      button.setRequestFocusEnabled(false);
      button.setFocusable(false);

      return button;
    }

    /**
     * Keeps the target page name; its own actionPerformed shows that card and sets the raw name as
     * the title, without the leading space setTitleText adds.
     */
    private class Switcher implements ActionListener{
      String m_pageName;
      
      Switcher(String pageName){
	m_pageName = pageName;
      }
     
      public void actionPerformed(ActionEvent e){
	
	PageNavigator.this.m_pageStack.show( PageNavigator.this.m_pageHolder, m_pageName);
	m_title.setText(m_pageName);
      }
    }
  }

}
