/*
 * Builds a collapsible summary gadget: the constructor stacks a title bar (view name on the left,
 * a button strip in the center, an extra title component on the right) above an overlay that wraps
 * a grid content panel. It then calls the subclass hooks init and buildPanel, in that order. The
 * class provides factories for hyperlink links and buttons that look up a command on the owner's
 * base tab when clicked and run it if allowed. It also builds overlay messages that send the user
 * to run synthesis or implementation, or to change the report strategy. Static helpers pair a
 * tabbed pane that shows no content of its own with a CardLayout holder that shows the card named
 * after the selected tab. The project, run and design accessors all go through m_owner, which
 * cleanup sets to null.
 */
package ui.views.summary;

import com.jidesoft.plaf.CollapsiblePaneUI;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

import ui.PABaseTab;
import ui.data.experiment.ExpRun;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.project.SettingsProjectRunPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.ShowTooltipInStatusBar;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HFontUtils;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HTabbedPaneUtils;
import ui.utils.swing.text.HTextField;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

/**
 * Subclass init and buildPanel run inside this constructor, before the subclass's own field
 * initializers run, so those hooks see such fields unset.
 */
public abstract class BaseGadgetPane extends GadgetPane {
  protected static final int MIN_HEIGHT = 40;
  protected static final int MIN_WIDTH = 300;
  
  /**
   * Gaps used by the FlowLayouts in wrap and createLinkPanel: 3 pixels between components
   * horizontally and none vertically.
   */
  protected static final int VGAP = 0;
  protected static final int HGAP = 3;
  /**
   * East slot of the title bar; addTitleComponent fills it and cleanTitleComponent empties it.
   */
  private    HPanel          m_titleComponent;
  private    HPanel          m_buttonPanel;
  /**
   * Source of the base tab, project and command handlers for every accessor and click listener
   * here; cleanup sets it to null.
   */
  protected  HInternalFrame  m_owner;
  protected  GridPanel       m_contentPanel;
  /**
   * Wraps m_contentPanel and starts hidden; createOverLayContent only swaps the overlay component
   * and leaves its visibility to the caller.
   */
  protected  final HDefaultOverlayable m_overlay;
  /**
   * Added as a mouse listener to every link and button built by createLinkButton and
   * createButtonPanel.
   */
  private    ShowTooltipInStatusBar m_statusDisplayMA;
  private    HPanel          m_gadgetPanel;
  private    HPanel          m_titlePanel;
  /**
   * Built once on the first call to getSpaceHolderBorder and reused after that.
   */
  private    Border          m_spaceHolderBorder; // Used as border by space holder icon
  private    ExpRun          m_currImplRun;
  private    ExpRun          m_currSynthRun;
  
  public BaseGadgetPane(GadgetView view, HInternalFrame owner) {
    // No title component is passed here; setTitleComponent can supply one later, and doing so also
    // re-applies the expand/collapse tooltip.
    super(view, null);
    
    getContentPane().setLayout(new BorderLayout());
    
    m_owner = owner;
    m_statusDisplayMA = new ShowTooltipInStatusBar(m_owner.getBaseTab().getTopLevelFrame());
    m_contentPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
    m_contentPanel.setOpaque(true);
    // With the upgraded look and feel, the content background is left to the look and feel;
    // otherwise it is set to the default gadget background.
    if (HSystem.upgradeLookAndFeel()) {
      // no op for upgraded look and feel
    } else {
      m_contentPanel.setBackground(getDefaultGadgetBackground());
    }
    
    // The overlay, not m_contentPanel, is what goes into the gadget panel, so content added by
    // subclasses sits under any overlay message.
    m_overlay = new HDefaultOverlayable(m_contentPanel, false);
    m_overlay.setOpaque(false);
    m_overlay.setOverlayVisible(false);
    
    m_contentPanel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
    
    m_gadgetPanel = new HPanel(new BorderLayout());
    m_gadgetPanel.setOpaque(false);
    // Reads the color on every call, so the title bar follows whatever getTitlePanelBackground
    // returns at paint time.
    m_titlePanel = new HPanel(new BorderLayout()){
      @Override
      public Color getBackground() {
        return getTitlePanelBackground();
      }
    };
    m_titlePanel.setBorder(SwingUtils.createEmptyBorder(0, 6, 0, 0));
    
    String tip = "";
    HLabel title = new HLabel(view.getName());
    if (HSystem.upgradeLookAndFeel()) {
      title.setFont(HFontUtils.getBodySmallStrong());
    } else {
      title.setFont(title.getFont().deriveFont(Font.BOLD));
    }
    // The 7-pixel top and bottom padding sets the title bar height, which addTitleComponent later
    // uses to center smaller components vertically.
    Border titleBorder = SwingUtils.createEmptyBorder(7, 1, 7, 13);
    title.setBorder(titleBorder);
    m_titlePanel.add(title, BorderLayout.WEST);

    m_buttonPanel = new HPanel(new FlowLayout(FlowLayout.LEADING));
    m_buttonPanel.setOpaque(false);
    m_buttonPanel.setBorder(SwingUtils.createEmptyBorder(2, 0, 0, 13));
    m_titlePanel.add(m_buttonPanel, BorderLayout.CENTER);
    
    m_titleComponent = new HPanel(new BorderLayout());
    m_titleComponent.setOpaque(false);
    m_titlePanel.add(m_titleComponent, BorderLayout.EAST);
    m_gadgetPanel.add(m_titlePanel, BorderLayout.NORTH);
    // Added without a constraint, so the BorderLayout puts the overlay in the center, below the
    // title panel.
    m_gadgetPanel.add(m_overlay);
    getContentPane().add(m_gadgetPanel);
    
    // All panels exist by now, so the hooks can use m_contentPanel, m_overlay and the title bar;
    // the tooltip step runs last, after the hooks have run.
    init();
    buildPanel();
    processExpandCollapseToolTip();
  }
  
  
  public GridPanel getContentPanel () {
    return m_contentPanel;
  }

  public static Color getTitlePanelBackground() {
    return HColorUtils.getSyntheticaTitlePanelBackground();
  }
  
  protected abstract void init();

  protected abstract void buildPanel();
  
  public Component getTitlePanel() {
    return m_titlePanel;
  }

  public Component getButtonPanel() {
    return m_buttonPanel;
  }

  /**
   * Pads shorter components so they sit centered in the title bar, keeping their existing border
   * inside the padding. For example, a 31-pixel bar and a 20-pixel component give (31-20)/2 = 5
   * pixels above and below, and integer division drops the odd pixel. Taller components get no
   * padding. Each call adds to the center of a BorderLayout, so only one added component is laid
   * out at a time.
   */
  public void addTitleComponent(JComponent comp){
    int height = m_titlePanel.getPreferredSize().height;
    int compHeight = comp.getPreferredSize().height;
    if (height > compHeight) {
      int ind = (height - compHeight) / 2;
      comp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(ind, 0, ind, 0), comp.getBorder()));
    }
    m_titleComponent.add(comp);
  }

  public void cleanTitleComponent(){
    if (m_titleComponent != null) {
      m_titleComponent.removeAll();
    }
  }
  
  @Override
  protected void addTitleButton(AbstractButton button) {
    m_buttonPanel.add(button);
  }

  @Override
  public void setTitleComponent(Component titleComponent) {
    super.setTitleComponent(titleComponent);
    processExpandCollapseToolTip();
  }
  
  /**
   * Updates main title bar using the syntax <view upper cased name> - str. When no string is specified, will only show the gadget's view name.
   * 
   * @param str String to append to the title bar (separated by a '-')
   */
  protected void updateTitleBar(String str) {
    // For example, view "Timing" with str "3 errors" gives "<html>TIMING - 3 errors</html>"; an
    // invalid str leaves just "<html>TIMING</html>".
    String postStr = Strings.isValid(str) ? " - " + str : "";
    setTitle("<html>" + getView().getName().toUpperCase() + postStr + "</html>");
  }

  
  /**
   * Returns the CardLayout holder that actually displays tab content; the tabbed pane itself hides
   * content, buttons and borders. Tabs must be added through addToTabbedPane, so that each card
   * name equals its tab title.
   */
  public static HPanel setupTabbedPaneAndHolder(final HTabbedPane tabbedPane) {
    final HPanel tabContentHolder = new HPanel(new CardLayout())
        {
          @Override
          public Color getBackground() {
            return getDefaultGadgetBackground();
          }
        };
    tabbedPane.setTabPlacement(JTabbedPane.TOP);
    if (HSystem.upgradeLookAndFeel()) {
      tabbedPane.setTabShape(5);
      tabbedPane.setTabColorProvider(new HTabColorProvider(tabbedPane) {

        @Override
        public Color getBackgroundAt(int tabIndex) {
          return HColorUtils.getGadgetTitlePanelBackground();
        }
      });
    }
    tabbedPane.setBackground(getTitlePanelBackground());
    tabbedPane.setShowTabButtons(false);
    tabbedPane.setShowTabContent(false);
    tabbedPane.setShowTabBorder(false);
    // Listens on the model so that every selection change, including one made in code, switches
    // cards. An index of -1 (no selection) is ignored. Tab titles should be unique, because a
    // second card added under the same name replaces the first in the CardLayout.
    tabbedPane.getModel().addChangeListener(new ChangeListener() {
      // Deal w/ selection
      @Override
      public void stateChanged(ChangeEvent e) {
        // Show card that matches tab title
        int index = tabbedPane.getSelectedIndex();
        if (index >= 0) {
          String titleAt = tabbedPane.getTitleAt(index);
          CardLayout cardLayout = (CardLayout) tabContentHolder.getLayout();
          cardLayout.show(tabContentHolder, titleAt);
        }
      }
    });    
    
    return tabContentHolder;
  }

  /**
   * Re-applies both backgrounds and skips whichever argument is null.
   */
  public static void setupTabbedPaneAndHolderBackground(final HPanel tabContentHolder, final HTabbedPane tabbedPane) {
    if (tabContentHolder != null) {
      tabContentHolder.setBackground(getDefaultGadgetBackground());
    }
    if (tabbedPane != null) {
      tabbedPane.setBackground(getTitlePanelBackground());
    }
  }

  /**
   * Estimates the tab strip width as the sum of each title's bold label width plus a scaled
   * per-tab padding. Classic look and feel uses 25; the upgraded one uses 24, or 50 for one tab
   * shape. For example, with classic look and feel at unit scale, titles 40 and 60 pixels wide
   * give 40+25+60+25 = 150.
   */
  public static int getTabbedPanePreferredWidth(final HTabbedPane tabbedPane) {
    int width = 0;
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      String title = tabbedPane.getTitleAt(i);
      JLabel l = new JLabel(title);
      l.setFont(l.getFont().deriveFont(Font.BOLD));
      int insets = (HSystem.upgradeLookAndFeel() ? (tabbedPane.getTabShape() == 3 ? SwingUtils.scaleSize(50.0F) : SwingUtils.scaleSize(24.0F)) : SwingUtils.scaleSize(25.0F));
      width += l.getPreferredSize().width + insets;
    }
    return width;
  }
  
  /**
   * The tab gets a transparent zero-size placeholder because the tabbed pane shows no content. The
   * real component goes into the holder under tabName, which is the title the selection listener
   * looks up.
   */
  public static void addToTabbedPane(final HPanel tabContentHolder, final HTabbedPane tabbedPane, final String tabName, final JComponent comp, final HResource resource) {
    JPanel dummyPanel = new JPanel();
    dummyPanel.setOpaque(false);
    dummyPanel.setBorder(SwingUtils.createEmptyBorder());
    dummyPanel.setSize(0, 0);
    dummyPanel.setPreferredSize(new Dimension(0, 0));

    tabbedPane.addTab(tabName, dummyPanel, resource);
    tabContentHolder.add(comp, tabName);
  }
  
  protected String formatTooltip(final String str) {
    // Passes 25 to Strings.insertNewLines and then wraps the result as an HTML string.
    final String fixed = Strings.insertNewLines(str, 25);
    return HtmlUtils.createHtmlString(fixed, false);
  }

  
  /**
   * Replaces the overlay component only; whether the overlay is shown is still decided by the
   * caller through m_overlay.
   */
  protected void createOverLayContent(final ExpRun run) {
    JPanel container = createOverlayPanel(run);
    m_overlay.setOverlayComponent(container);
  }

  protected JPanel createOverlayPanel(ExpRun run) {
    return createOverlayPanel(run, getGadgetShortName());
  }

  /**
   * DRC gets a fixed upper-case name; any other view uses its lowercased view name, such as
   * "timing" for a view named "Timing".
   */
  private String getGadgetShortName() {
    if (getView().equals(GadgetView.DRC)) {
      return "DRC";
    }
    return getView().getName().toLowerCase();
  }

  /**
   * There are three cases. A null run gives a plain "<name> is not available" label. A finished
   * run gives a "Change Report Strategy" link to the synthesis or implementation settings command.
   * An unfinished run gives a "Run Synthesis" or "Run Implementation" link. Both link cases add "
   * to see <name> results", so an unfinished synthesis run with name "utilization" reads "Run
   * Synthesis to see utilization results".
   */
  protected JPanel createOverlayPanel(ExpRun run, String name) {
    if (run != null) {
      PACommandNames cmd = run.isSynthesis() ? PACommandNames.RUN_SYNTHESIS : PACommandNames.RUN_IMPLEMENTATION;
      HHyperLinkButton linkButton;
      if (run.isDone()) {
        String linkName = "Change Report Strategy ";
        cmd = run.isSynthesis() ? PACommandNames.SYNTH_SETTINGS : PACommandNames.IMPL_SETTINGS;
        // This callback runs only after the settings command itself ran. It reaches the dialog
        // through the SYNTH_SETTINGS handler for either run type and acts only if the dialog is
        // visible, picking the Implementation or Synthesis page to match the run.
        linkButton = createLink(linkName, cmd, new CmdCallBack() {
          @Override
          public void run() {
            VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab().getActiveProjectTab().findCommand(PACommandNames.SYNTH_SETTINGS);
            SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
            if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
              SettingsProjectRunPage page;
              if (run.isImplementation()) {
                page = (SettingsProjectRunPage)toolsSettingsDialog.getProjectPage("Implementation");
              } else {
                page = (SettingsProjectRunPage)toolsSettingsDialog.getProjectPage("Synthesis");
              }
              // Deferred to a later event so the focus request runs after the current event
              // finishes.
              SwingUtilities.invokeLater(() -> page.focusReportStrategyComboBox());
            }
          }
        });
        // Drops the label-style border that createLinkButton installs, so this link has no border.
        linkButton.setBorder(null);
      } else {
        String linkName = run.isSynthesis() ? "Run Synthesis" : "Run Implementation" ;
        cmd = run.isSynthesis() ? PACommandNames.RUN_SYNTHESIS : PACommandNames.RUN_IMPLEMENTATION;
        linkButton = HDefaultOverlayable.createLink(linkName, cmd.getResource(), getActionListener(cmd, null));
      }
      JPanel container =  HDefaultOverlayable.createContainer();
      container.add(linkButton);
      container.add(HDefaultOverlayable.createLabel(" to see " + name + " results"));
      return container;
    } else {
      return HDefaultOverlayable.createLabel(name + " is not available");
    }
  }


  
  /**
   * Puts all links in one flow row with English-list separators. For commands A, B and C, index 0
   * gets ",", index 1 (size-2) gets " or" and the last gets nothing, giving "A, B or C". A single
   * command gets no separator. A non-empty prefix is joined to the lowercased caption, so "Open "
   * with "Report" gives "Open report". The prefix must be non-null.
   */
  protected JPanel createLinkPanel(final List<CommandName> linkCmds, String prefix) {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
    panel.setBorder(SwingUtils.createEmptyBorder());
    panel.setOpaque(false);
    int gridx = 0;
    for (CommandName cmd : linkCmds) {
      String str = prefix.length() > 0 ?
          prefix + cmd.getCaption(true).toLowerCase() :
          cmd.getCaption(true);
      panel.add(createLink(str, cmd, null));
      String tip = "";
      if (gridx < linkCmds.size() - 2) {
        panel.add(new HLabel(","));
      } else if (gridx == linkCmds.size() - 2) {
        panel.add(new HLabel(" or"));
      }
      gridx++;
    } 
    return panel;
  }
  
  /**
   * Same caption rule as createLinkPanel, but each command gets its own wrapped panel and there
   * are no separators.
   */
  protected List<JPanel> createLinksPanel(final List<CommandName> linkCmds, String prefix) {
    final List<JPanel> links = new ArrayList<JPanel>();
    for (CommandName cmd : linkCmds) {
      String str = prefix.length() > 0 ?
          prefix + cmd.getCaption(true).toLowerCase() :
          cmd.getCaption(true);
      links.add(createLinkPanel(str, cmd));
    }
    return links;
  }
  
  /**
   * The button runs its command through getActionListener, so a handler that cannot run leads to
   * the base tab's progress-bar check instead.
   */
  protected JPanel createButtonPanel(final String caption, final Icon icon, final CommandName cmd) {
    final HJideButton b = new HJideButton(caption, icon, cmd.getResource());
    b.setHorizontalAlignment(SwingConstants.LEFT);
    b.setBorder(SwingUtils.createEmptyBorder(2, 2, 2, 2));
    b.addActionListener(getActionListener(cmd, null));
    b.addMouseListener(m_statusDisplayMA);
    return wrap(b);
  }
  
  /**
   * Walks every descendant of the collapsible title pane and sets the tooltip on the first
   * AbstractButton it finds, then stops. The UI must be a CollapsiblePaneUI or the cast throws.
   */
  protected void processExpandCollapseToolTip() {
    String tip = "Expand or collapse the content";
    CollapsiblePaneUI pui = (CollapsiblePaneUI) getUI();
    List<Component> list = ComponentFinder.getAllDescendants((Container)pui.getTitlePane());
    for (final Component comp : list) {
      if(comp instanceof AbstractButton) {
        AbstractButton ab = (AbstractButton)comp;
        ab.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip, PAResourceAtoD.BaseGadgetPane_EXPAND_OR_COLLAPSE_CONTENT));
        break;
      }
    }
  }
  
  /**
   * The createLinkPanel overloads each wrap one link in a left-aligned row; those without an
   * explicit resource take it from cmd.getResource().
   */
  protected JPanel createLinkPanel(final String caption, final Icon icon, final CommandName cmd) {
    return wrap(createLink(caption, icon, cmd, cmd.getResource(), null));
  }

  protected JPanel createLinkPanel(final String caption, final Icon icon, final CommandName cmd, final CmdCallBack cb) {
    return wrap(createLink(caption, icon, cmd, cmd.getResource(), cb));
  }

  protected JPanel createLinkPanel(final String caption, final Icon icon, final CommandName cmd, final HResource resource, final CmdCallBack cb) {
    return wrap(createLink(caption, icon, cmd, resource, cb));
  }
  
  protected JPanel createLinkPanel(final String caption, final CommandName cmd) {
    return createLinkPanel(caption, cmd, null);
  }
  
  protected JPanel createLinkPanel(final String caption, final CommandName cmd, final CmdCallBack cb) {
    return wrap(createLink(caption, cmd, cb));
  }

  protected JPanel createLinkPanel(final String caption, final HResource resource, final CmdCallBack cb) {
    return wrap(createLink(caption, resource, cb));
  }

  protected JPanel createLinkPanel(final String caption, final HResource resource, final CommandName cmd) {
    return wrap(createLink(caption, resource, cmd));
  }

  protected JPanel createLinkPanel(final String caption, final HResource resource, CommandHandler ch) {
    return wrap(createLink(caption, resource, ch));
  }
  

  /**
   * Left-aligned row with HGAP (3 pixels) on each side of the link; wrapNoGap is the same with no
   * horizontal gap.
   */
  protected JPanel wrap(final Component link) {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
    panel.setBorder(SwingUtils.createEmptyBorder());
    panel.setOpaque(false);
    panel.add(link);
    
    return panel;
  }
  
  protected JPanel wrapNoGap(final Component link) {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, VGAP));
    panel.setBorder(SwingUtils.createEmptyBorder());
    panel.setOpaque(false);
    panel.add(link);
    return panel;
  }

  
  /**
   * Runs the given handler directly, not through a lookup by name; a null handler, or one that
   * cannot run, makes the click do nothing.
   */
  private HHyperLinkButton createLink(final String caption, final HResource resource, final CommandHandler ch) {
    return createLink(caption, resource, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (ch != null) {
          if (ch.canRunCommand()) {
            ch.runCommand();
          }
        }
      }
    });
  }
  
  private HHyperLinkButton createLink(final String caption, final HResource resource, final CommandName cmd) {
    return createLink(caption, resource, getActionListener(cmd, null));
  }
  
  protected HHyperLinkButton createLink(final String caption, final Icon icon, final CommandName cmd, final HResource resource, final CmdCallBack cb) {
    return createLink(caption, icon, resource, getActionListener(cmd, cb));
  }

  protected HHyperLinkButton createLink(final String caption, final CommandName cmd, final CmdCallBack cb) {
    return createLink(caption, null, cmd, cmd.getResource(), cb);
  }
  
  /**
   * Clicking only calls cb.run(), so cb must be non-null by the time the link is clicked.
   */
  protected HHyperLinkButton createLink(String caption, final HResource resource, final CmdCallBack cb) {
    return createLink(caption, resource, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        cb.run();
      }
    });
  }


  public HHyperLinkButton createLink(final String caption, final HResource resource, final ActionListener actionListener) {
    return createLink(caption, null, resource, actionListener);
  }

  /**
   * A missing icon is replaced by the blank large placeholder, so the caption starts at the same
   * offset as captions of links that have icons.
   */
  protected HHyperLinkButton createLink(final String caption, Icon icon, final HResource resource, final ActionListener actionListener) {
    if (icon == null) {
      icon = getSpaceHolder();
    }
    return createLinkButton(caption, icon, resource, actionListener);
  }

  public HHyperLinkButton createLinkButton(final String caption, final HResource resource, final ActionListener actionListener) {
    return createLinkButton(caption, null, resource, actionListener);
  }

  private HHyperLinkButton createLinkButton(final String caption, final Icon icon, final HResource resource, final ActionListener actionListener) {
    final HHyperLinkButton b = new HHyperLinkButton(caption, icon, resource);
    b.setHorizontalAlignment(SwingConstants.LEFT);
    // Copies the border of a fresh JLabel so links line up with plain labels.
    b.setBorder(new JLabel().getBorder());
    b.addActionListener(actionListener);
    b.addMouseListener(m_statusDisplayMA);
    
    return b;
  }
  
  
  /**
   * Looks the handler up on every click, so whichever handler is registered at click time is used.
   * The callback runs only after runCommand succeeds. If the handler is missing or cannot run, the
   * callback is skipped and the base tab's background progress bar check runs instead.
   */
  protected ActionListener getActionListener(final CommandName cmd, final CmdCallBack cb) {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        PABaseTab baseTab = (PABaseTab)m_owner.getBaseTab();
        CommandHandler ch = m_owner.getBaseTab().findCommand(cmd);
        if (ch != null && ch.canRunCommand()) {
          ch.runCommand();
          if (cb != null) {
            cb.run();
          }
        } else {
          baseTab.checkBackgroundProgressBar();
        }
      }
    };  
  }
  
  
  /**
   * The placeholder border indents the field text by an icon's width, so values line up with
   * icon-bearing labels; the field is also made transparent and given the resource.
   */
  public HTextField createField(GridPanel panel, int gridx, int gridy, String caption, String value, HResource resource, boolean lastComp) {
    HTextField tf = panel.createPropertyField(gridx, gridy, caption, value, lastComp);
    tf.setResource(resource);
    tf.setBorder(getSpaceHolderBorder());
    tf.setOpaque(false);
    return tf;
  }
  
  /**
   * Same as createField but with no resource set on the field.
   */
  public HTextField createPropertyField(GridPanel panel, int gridx, int gridy, String caption, String value, boolean lastComp) {
    HTextField tf = panel.createPropertyField(gridx, gridy, caption, value, lastComp);
    tf.setBorder(getSpaceHolderBorder());
    tf.setOpaque(false);
    return tf;
  }

  /**
   * The blank placeholder icon indents the text exactly as a real icon would.
   */
  protected HLabel createLabel(String title) {
    return new HLabel(title, getSpaceHolder(), SwingConstants.LEADING);
  }

  protected HLabel createLabel(GridPanel gp, int gridx, int gridy, String title, boolean isLastComp) {
    return gp.createLabel(gridx, gridy, title, getSpaceHolder(), isLastComp);
  }
  
  protected HMultilineLabel createMultiLineLabel(String text) {
    HMultilineLabel label = new HMultilineLabel(text);
    label.setBorder(getSpaceHolderBorder());
    return label;
  }
  
  /**
   * A blank icon of the large icon size, used only to reserve space.
   */
  protected ImageIcon getSpaceHolder() {
    return HIcon.getDummyIcon(HIcon.getLargeSize());
  }

  // Used to leave a space where an icon would go
  protected Border getSpaceHolderBorder() {
    if (m_spaceHolderBorder == null) {
      HLabel l = new HLabel("XXX", null);
      Icon icon = getSpaceHolder();
      Border border = l.getBorder();
      Insets borderInsets = (border != null ? border.getBorderInsets(l) : new Insets(0, 0, 0, 0));
      int left = icon.getIconWidth() + l.getIconTextGap() + borderInsets.left;
      m_spaceHolderBorder = BorderFactory.createEmptyBorder(borderInsets.top, left, borderInsets.bottom, borderInsets.right);
    }
    return m_spaceHolderBorder;
  }
  
  protected Design getImplDesign() {
    return getActiveDesign (Design.Type.IMPL_RESULTS);
  }
  
  protected Design getSynthDesign() {
    return getActiveDesign(Design.Type.SYNTH_RESULTS);
  }

  protected Design getElabDesign() {
    return getActiveDesign(Design.Type.ELAB_RESULTS);
  }

  /**
   * Returns the first active design of the given type, or null when none is active or the
   * collection is empty.
   */
  private Design getActiveDesign(Design.Type type) {
    Design design = null;
    Collection<Design> desings = ((PABaseTab)m_owner.getBaseTab()).getProject().getDesign (type);
    for (Design d : desings) {
      if (d.isActive()) {
        design = d;
        break;
      }
    }

    return design;
  }
  
  /**
   * Returns the current implementation run only once it is done, and null otherwise.
   */
  protected ExpRun getImplRun() {
    ExpRun implRun = ((PABaseTab)m_owner.getBaseTab()).getProject().getCurrImplRun();
    if (implRun != null && implRun.isDone()) {
      return ((PABaseTab)m_owner.getBaseTab()).getProject().getCurrImplRun();
    } else {
      return null;
    }
  }
  
  /**
   * Returns the current synthesis run only in RTL mode and only once it is done, and null
   * otherwise.
   */
  protected ExpRun getSynthRun() {
    if (((PABaseTab)m_owner.getBaseTab()).getProject().isRTLMode() && ((PABaseTab)m_owner.getBaseTab()).getProject().getCurrSynthRun() != null
        && ((PABaseTab)m_owner.getBaseTab()).getProject().getCurrSynthRun().isDone()) {
      return ((PABaseTab)m_owner.getBaseTab()).getProject().getCurrSynthRun();
    } else {
      return null;
    }
  }
  
  protected Project getProject() {
    return ((PABaseTab)m_owner.getBaseTab()).getProject();
  }
  
  /**
   * Any later call that goes through m_owner, such as getProject or a link click, throws a
   * NullPointerException.
   */
  public void cleanup() {
    m_owner = null;
  }
  
  @Override
  public void handleEvent(HEvent event) {
    super.handleEvent(event);
    if (event.getType() == 247) {
    }
  }
  
  public interface CmdCallBack {
    public void run();
  }

  /**
   * One label is reused for every header cell and reconfigured on each call. value must be
   * non-null because toString is called on it. On Windows look and feel, inner padding is added
   * inside the matte border. getBorder still reports only the matte border.
   */
  public static class GadgetTableHeaderRenderer extends JLabel implements TableCellRenderer {
    public GadgetTableHeaderRenderer() {
      setHorizontalAlignment(SwingConstants.LEADING);
      setName("GadgetTableTableHeader.renderer");
    }
    
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
      setOpaque(true);
      setBackground(HColorUtils.getTaskBackgroundColor());
      setText(value.toString());
      if (HLookAndFeel.isWindowsLNF()) {
        setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 0, 1, 1, HColorUtils.getTaskBorderColor()), SwingUtils.createEmptyBorder(1, 3, 1, 3)));
      } else {
        setBorder(SwingUtils.createMatteBorder(0, 0, 1, 1, HColorUtils.getTaskBorderColor()));
      }
      return this;
    }
    @Override
    public Border getBorder() {
      return SwingUtils.createMatteBorder(0, 0, 1, 1, HColorUtils.getTaskBorderColor());
    }
  }

  @SuppressWarnings("serial")
  public static JideTabbedPane.ColorProvider createTabbedPaneColorProvider(HTabbedPane tabbedPane) {
    return new HTabbedPaneUtils.HTabbedPaneColorProvider(tabbedPane, 
                                                         null,
                                                         null,
                                                         null,
                                                         HColorUtils.getTaskBackgroundColor(),
                                                         0.5f);
  }
  
  public HInternalFrame getOwner() {
    return m_owner;
  }
  
  /**
   * Registers the same listener for four run events scoped to the current project and two report
   * events with a null scope argument.
   */
  protected void initTclListeners(HTclEventListener listener) {
    Project project = ((PABaseTab)m_owner.getBaseTab()).getProject();
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_MODIFY, project, listener);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_CURRENT, project, listener);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_ADD, project, listener);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_DELETE, project, listener);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_DELETE, null, listener);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_MODIFY, null, listener);
  }
  
  public PABaseTab getBaseTab() {
    return (PABaseTab)m_owner.getBaseTab();
  }

  protected void addSeparator(GridPanel gp, int gridy) {
    gp.addComponent(0, gridy, new JSeparator(JSeparator.HORIZONTAL), true);
  }


  /**
   * Prefers the current implementation run and falls back to the current synthesis run; unlike
   * getImplRun and getSynthRun, it does not check whether the run is done.
   */
  protected ExpRun getCurrentRun() {
    Project project = ((ProjectTab)m_owner.getBaseTab()).getProject();
    return project.getCurrImplRun() != null ? project.getCurrImplRun() : project.getCurrSynthRun();
  }

}
