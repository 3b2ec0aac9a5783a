/*
 * Builds a welcome screen as a two-pane split view. The left pane shows a logo and a scrollable
 * list of recently opened projects. The right pane shows three titled link boxes whose buttons run
 * named commands. The recent list is read from the recent-projects manager into
 * m_recentProjectsList. That snapshot must be loaded before the body is built, because building
 * the left pane reads it, which is why _init reloads it first. updateRecent rebuilds only the
 * recent section from a fresh snapshot. Picking a recent entry opens that project on a later
 * event-dispatch turn.
 */
package ui.pdm.view.welcome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.PABaseTab;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.helper.PdmViewType;
import ui.pdm.view.menu.PdmClearRecentMenuItem;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HRolloverHighlighter;
import ui.utils.swing.list.HRolloverListCellRenderer;
import ui.utils.swing.list.HXList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.task.PlanAheadTab;
import ui.views.welcome.GettingStartedBaseView;

public class PdmGettingStartedView extends GettingStartedBaseView {

  /*
   * Left panel widths.
   */

  private static final int         LEFT_PANEL_MINIMUM_WIDTH       = 250;

  /*
   * Colors.
   */
  private static final Color       LINK_PANEL_BG                  = new Color(242, 242, 242);

  /*
   * Logo panel.
   */
  private final static int         LOGO_PANEL_PREFERRED_HEIGHT    =
      SwingUtils.isDefaultScaleFactor() ? SwingUtils.scaleSize(185.0f) :
          SwingUtils.scaleSize(220.0f);

  /**
   * Logo panel size, computed once at class load: 150 wide, and 185 tall at the default scale
   * factor or 220 otherwise, both scaled.
   */
  private final static int         LOGO_PANEL_PREFERRED_WIDTH     = SwingUtils.scaleSize(150.0f);

  /*
   * Stripe.
   */
  private final static Color       STRIPE_COLOR                   = new Color(0, 180, 166);

  /**
   * Unscaled size of the blank spacer above the link boxes. _createButtonPanel scales it to
   * 460x190 each time its preferred size is asked for.
   */
  private final static int         SPACEHOLDER_PANEL_HEIGHT       = 190;

  private final static int         SPACEHOLDER_PANEL_WIDTH        = 460;

  /*
   * Welcome text image.
   */
  private static final int         PDM_WELCOME_TEXT_IMAGE_ACTUAL_WIDTH  = 295;

  private static final int         PDM_WELCOME_TEXT_IMAGE_ACTUAL_HEIGHT = 254;

  /*
   * Banner image
   */
  private static final int         PDM_BANNER_ICON_SCALED_WIDTH =
      SwingUtils.scaleSize(300.0f);

  /**
   * Size the banner icon is asked to scale to on every repaint of the logo panel.
   */
  private static final int         PDM_BANNER_ICON_SCALED_HEIGHT =
      SwingUtils.scaleSize(200.0f);

  private static final int         PDM_WELCOME_TEXT_IMAGE_SCALED_WIDTH  = 160;

  /*
   * Left panel.
   */
  private JPanel                     m_leftPanel;

  /*
   * Recent panel.
   */
  private JPanel                     m_recentPanel;

  /**
   * Re-entrance guard for the recent list's selection listener. It is set before a project is
   * opened and reset on a later event-dispatch turn. The selection event fired by clearSelection
   * inside the listener therefore finds it still true and is ignored.
   */
  private boolean                    m_isRecentProjectsListSelected;

  /**
   * Snapshot taken from the recent manager by _updateRecentProjectsList. When it is null or empty,
   * _hasRecentProjects is false and no list component is built.
   */
  private List<String>               m_recentProjectsList;

  /*
   * Recent projects list component.
   */
  private _RecentProjectsListComponent m_recentProjectsListComponent;

  /**
   * All of the view's content is built in _init, after the base view has been set up by super.
   */
  public PdmGettingStartedView(PABaseTab tab) {
    super(PdmViewType.GETTING_STARTED, tab);
    _init();
  }

  /**
   * Reloads the snapshot first so a later rebuild sees current data, then detaches the recent
   * section from the left panel. Container.remove does nothing if the section was created but
   * never added, which happens when the list was empty. Nulling m_recentPanel makes repeated calls
   * stop after the reload.
   */
  public void clearAllRecentProjectsList() {
    _updateRecentProjectsList();
    if ((m_recentPanel == null) || (m_leftPanel == null)) {
      return;
    }
    m_leftPanel.remove(m_recentPanel);
    m_leftPanel.revalidate();
    m_leftPanel.repaint();
    m_recentPanel = null;
  }

  @Override
  public void clearRecentCheckpoints() {
  }

  @Override
  public void clearRecentIPLocations() {
  }

  @Override
  public void clearRecentProjects() {
  }

  /**
   * Returns an empty panel with a zero preferred size, so nothing visible fills the banner slot.
   */
  @Override
  public JComponent getWelcomeBanner() {
    JPanel banner = new JPanel();
    banner.setPreferredSize(new Dimension(0, 0));
    return banner;
  }

  /**
   * The order matters: clearing reloads the list and drops the old section before
   * _addRecentProjects builds the new one from that fresh list. Nothing is rebuilt if the body was
   * never built.
   */
  public void updateRecent() {
    clearAllRecentProjectsList();
    if (m_leftPanel != null) {
      _addRecentProjects(m_leftPanel);
      m_leftPanel.revalidate();
      m_leftPanel.repaint();
    }
  }

  /**
   * The left pane is the logo and recent-projects column; the right pane is the link boxes on a
   * light gray background inside a scroll pane. With a proportion of 0.35, a body about 1000
   * pixels wide gives the left pane roughly 350 pixels, less the scaled 17-pixel divider.
   */
  private JPanel _buildBody() {
    JPanel body = new JPanel(new BorderLayout());
    body.setBackground(_getBodyBackground());

    HSplitPane splitPane = new HSplitPane();
    splitPane.setDividerSize(SwingUtils.scaleSize(17.0f));

    splitPane.setProportionalLayout(true);

    // Panes are added left to right, so the recent column comes first and the single proportion
    // applies to it.
    splitPane.addPane(_createRecent());

    JPanel buttonPanel = _createButtonPanel();

    JPanel bp = new JPanel(new BorderLayout());

    bp.setOpaque(true);
    bp.setBackground(LINK_PANEL_BG);
    bp.add(buttonPanel, BorderLayout.CENTER);

    // The scroll pane lets the link boxes, whose width is at least the scaled 460-pixel spacer,
    // scroll when the right pane is narrower or shorter than they need.
    HScrollPane scrollPane = new HScrollPane(bp);

    scrollPane.setOpaque(false);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setBorder(SwingUtils.createEmptyBorder());
    splitPane.addPane(scrollPane);

    splitPane.setProportions(new double[] {0.35});

    body.add(splitPane, BorderLayout.CENTER);

    return body;
  }

  /**
   * Builds a hyperlink-style button whose normal and rollover colors are both the label
   * foreground, so hovering does not recolor it. Hovering shows the resource description in the
   * status bar, when it is valid, and leaving clears it. The left border uses the shared label
   * inset so the button text lines up with the box title and stripe.
   */
  private HJideButton _createButton(String caption, final HResource resource,
      ActionListener listener) {
    final HJideButton button = new HHyperLinkButton(caption, (HResource) null) {
      @Override
      protected Color getDefaultColor() {
        return HColorUtils.getLabelForeground();
      }

      @Override
      protected Color getRolloverColor() {
        return HColorUtils.getLabelForeground();
      }
    };
    button.m_resource = resource;
    button.setBorder(SwingUtils.createEmptyBorder(8, _getLeftLabelInset(), 8, 3));
    button.setFont(HLookAndFeelUtils.deriveDefaultFont(16.0f));
    button.setHorizontalTextPosition(SwingConstants.LEFT);
    // Focus is left on in robot running mode; otherwise the button cannot take focus.
    if (!HSystem.isRobotRunningMode()) {
      button.setRequestFocusEnabled(false);
      button.setFocusable(false);
    }
    // A null listener gives a button that still shows status text but does nothing when clicked.
    if (listener != null) {
      button.addActionListener(listener);
    }
    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        if (resource != null) {
          String description = resource.getDescription();
          if (Strings.isValid(description)) {
            HSystem.displayStatus(description);
          }
        }
      }

      @Override
      public void mouseExited(MouseEvent e) {
        HSystem.clearStatus();
      }
    });
    return button;
  }

  /**
   * Lays out two rows: a transparent fixed-size spacer on top, then a horizontal row of the three
   * link boxes. The glue placed around the boxes spreads any extra width between them.
   */
  private JPanel _createButtonPanel() {
    // Add space holder and links
    GridPanel topPanel = new GridPanel(false, new Insets(0, 0, 0, 0)) {
      @Override
      protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
      }
    };

    topPanel.setOpaque(false);

    int gridy = 0;

    // The preferred size is scaled on each call rather than cached, so it follows the current
    // scale factor.
    JPanel spaceHolderPanel = new JPanel(new BorderLayout()) {
      @Override
      public Dimension getPreferredSize() {
         Dimension dim = SwingUtils.scaleSize(new Dimension(SPACEHOLDER_PANEL_WIDTH,
             SPACEHOLDER_PANEL_HEIGHT));
         return dim;
      }

      @Override
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
      }
    };

    spaceHolderPanel.setOpaque(false);
    topPanel.addComponent(0, gridy++, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 1.0, spaceHolderPanel);

    JPanel buttonPanel = new JPanel();

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setOpaque(false);
    // Empty border with 20 pixels on the left and 20 at the bottom; there is no top gap because
    // the spacer already supplies one.
    buttonPanel.setBorder(SwingUtils.createEmptyBorder(0, 20, 20, 0));

    JPanel startPanel = _getProjectButtons();
    GridPanel quickStartPanel = _createLinkBox("START", "PDM", startPanel);

    // Glue goes before the first box, between the boxes and after the last. The gap between the
    // products box and the resources box gets two glues, so it takes about twice the share. For
    // example, 500 spare pixels split five ways gives about 100 per glue and about 200 for that
    // gap.
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(quickStartPanel);
    JPanel productButtons = _getProductButtons();
    GridPanel docPanel = _createLinkBox("SUPPORTED PRODUCTS", "", productButtons);

    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(docPanel);

    buttonPanel.add(Box.createHorizontalGlue());
    JPanel resourceButtons = _getResourceButtons();
    GridPanel resourcePanel = _createLinkBox("RESOURCES", "", resourceButtons);

    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(resourcePanel);

    buttonPanel.add(Box.createHorizontalGlue());

    // Second row, at gridy 1 after the spacer row took 0.
    topPanel.addComponent(0, gridy, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 1.0, buttonPanel);
    return topPanel;
  }

  /**
   * Each box is a stack of rows: a colored stripe, a bold 16-point title, then the buttons. A null
   * buttonPanel gives a title-only box, which is how the OPEN RECENT header is made.
   */
  private GridPanel _createLinkBox(String title, String iconLabel, JPanel buttonPanel) {
    GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));

    panel.setOpaque(false);

    int gridy = 0;

    JPanel stripe = _createStripe();

    panel.addComponent(0, gridy++, stripe, false);

    HLabel qsLabel = panel.createLabel(0, gridy++, title);

    qsLabel.setFont(HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 16.0f));
    // Title insets on both sides use the shared inset, so the title starts where the stripe's
    // colored part and the button text start.
    qsLabel.setBorder(SwingUtils.createEmptyBorder(16, _getLeftLabelInset(), 15, _getLeftLabelInset()));

    if (buttonPanel != null) {
      panel.addComponent(0, gridy, buttonPanel, false);
    }
    return panel;
  }

  /**
   * Stores the panel in m_leftPanel; updateRecent and clearAllRecentProjectsList later rebuild it
   * through that field. The logo goes NORTH, and the recent section, when present, goes CENTER.
   */
  private JPanel _createRecent() {
    m_leftPanel = new JPanel(new BorderLayout());

    m_leftPanel.setBorder(SwingUtils.createEmptyBorder(0, 15, 10, 0));

    // Fills the panel white, then draws the scaled banner icon 15 pixels in and 35 down. If the
    // icon or its image is unavailable, the panel stays plain white.
    JPanel logoPanel = new JPanel(new BorderLayout()) {
      @Override
      public Dimension getPreferredSize() {
        return new Dimension(LOGO_PANEL_PREFERRED_WIDTH, LOGO_PANEL_PREFERRED_HEIGHT);
      }

      @Override
      public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;

        Color color = Color.WHITE;
        g.setColor(color);
        HGraphicsUtils.fillRect(g, getBounds());

        Image corpLogo = null;

        ImageIcon icon =
            HIcon.PDM_WELCOME_BANNER_BLACK.getScaledIcon(
                PDM_BANNER_ICON_SCALED_WIDTH, PDM_BANNER_ICON_SCALED_HEIGHT);

        if (icon != null) {
          corpLogo = icon.getImage();
        }

        if (corpLogo == null) {
          return;
        }

        g.drawImage(corpLogo, 15, 35, null);
      }
    };

    m_leftPanel.add(logoPanel, BorderLayout.NORTH);

    _addRecentProjects(m_leftPanel);

    // The minimum width is fixed at 250, and the minimum height is whatever the preferred height
    // is at build time, including any recent section.
    m_leftPanel.setMinimumSize(new Dimension(LEFT_PANEL_MINIMUM_WIDTH,
        m_leftPanel.getPreferredSize().height));

    return m_leftPanel;
  }

  /**
   * Copies the collection into a new model in iteration order. It is only reached through
   * _getRecentModel when _hasRecentProjects is true, so the collection is non-empty there.
   */
  private DefaultListModel<String> _createRecentProjectsListModel(Collection<String> recentList) {
    DefaultListModel<String> model = new DefaultListModel<String>();

    for (String s : recentList) {
      model.addElement(s);
    }

    return model;
  }

  /**
   * Wraps the list with a bold 16-point "Projects" heading drawn in the stripe color.
   */
  private JComponent _createRecentPanel(Component recentList) {
    JPanel recentPanel = new JPanel(new BorderLayout());
    HLabel title = new HLabel("Projects");

    title.setBorder(SwingUtils.createEmptyBorder(7, 1, 6, 1));
    title.setFont(HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 16.0f));
    title.setForeground(STRIPE_COLOR);
    recentPanel.add(title, BorderLayout.NORTH);

    recentPanel.add(recentList, BorderLayout.CENTER);

    return recentPanel;
  }

  /**
   * The stripe's preferred size is 55 plus the inset by 9, scaled, so 72x9 at scale 1. It paints
   * only from x = 17 onward, so the colored bar starts in line with the label text. getSize is
   * pinned to the preferred size.
   */
  private JPanel _createStripe() {
    return new JPanel() {
      @Override
      public Dimension getPreferredSize() {
        return SwingUtils.scaleSize(new Dimension(55 + _getLeftLabelInset(), 9));
      }

      @Override
      public Dimension getSize() {
        return getPreferredSize();
      }

      @Override
      public void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        g.setColor(STRIPE_COLOR);
        g.fillRect(_getLeftLabelInset(), 0, getWidth(), getHeight());
      }
    };
  }

  private Color _getBodyBackground() {
    return Color.WHITE;
  }

  private JPanel _getButtonPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setOpaque(false);
    return panel;
  }

  /**
   * Looks the command up on each click rather than when the button is built. It checks this view's
   * base tab first and falls back to the active tab. The command runs only when canRunCommand
   * allows it.
   */
  private ActionListener _getCmdListener(final CommandName cmdName) {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        CommandHandler cmd = m_baseTab.findCommand(cmdName);
        PlanAheadTab paTab = PAUtils.getActivePlanAheadTab();
        if (cmd == null) {
          cmd = paTab.findCommand(cmdName);
        }
        if (cmd.canRunCommand()) {
          cmd.runCommand();
        }
      }
    };
  }

  /**
   * Stacks seven product buttons top to bottom in the order they are added. Each caption comes
   * from its command, and each description comes from its resource for the status bar.
   */
  private JPanel _getProductButtons() {
    JPanel panel = _getButtonPanel();
    String tip;
    Component versal;
    tip = "Versal";
    versal = _createButton(PdmCommand.VERSAL_PRODUCT.getCaption(),
        PdmResource.PdmGettingStartedView_VERSAL,
        _getCmdListener(PdmCommand.VERSAL_PRODUCT));
    panel.add(versal);

    tip = "Kria Som";
    Component kriaSom;
    kriaSom = _createButton(
            PdmCommand.KRIA_SOM_PRODUCT.getCaption(),
            PdmResource.PdmGettingStartedView_KRIA_SOM,
            _getCmdListener(PdmCommand.KRIA_SOM_PRODUCT));
    panel.add(kriaSom);

    tip = "Zynq UltraScale+ RFSoC";
    Component zynqRfsoc;
    zynqRfsoc = _createButton(
        PdmCommand.ZYNQ_ULTRASCALE_RFSOC.getCaption(),
        PdmResource.PdmGettingStartedView_ZYNQ_ULTRASCALE_RFSOC,
        _getCmdListener(PdmCommand.ZYNQ_ULTRASCALE_RFSOC));
    panel.add(zynqRfsoc);

    tip = "Zynq UltraScale+ MPSoC";
    Component zynqMpsoc;
    zynqMpsoc = _createButton(
        PdmCommand.ZYNQ_ULTRASCALE_MPSOC.getCaption(),
        PdmResource.PdmGettingStartedView_ZYNQ_ULTRASCALE_MPSOC,
        _getCmdListener(PdmCommand.ZYNQ_ULTRASCALE_MPSOC));
    panel.add(zynqMpsoc);

    tip = "Virtex UltraScale+";
    Component virtex;
    virtex = _createButton(
        PdmCommand.VIRTEX_ULTRASCALE.getCaption(),
        PdmResource.PdmGettingStartedView_VIRTEX_ULTRASCALE,
        _getCmdListener(PdmCommand.VIRTEX_ULTRASCALE));
    panel.add(virtex);

    tip = "Kintex UltraScale+";
    Component kintex;
    kintex = _createButton(
        PdmCommand.KINTEX_ULTRASCALE.getCaption(),
        PdmResource.PdmGettingStartedView_KINTEX_ULTRASCALE,
        _getCmdListener(PdmCommand.KINTEX_ULTRASCALE));
    panel.add(kintex);

    tip = "Artix UltraScale+";
    Component artix;
    artix = _createButton(
        PdmCommand.ARTIX_ULTRASCALE.getCaption(),
        PdmResource.PdmGettingStartedView_ARTIX_ULTRASCALE,
        _getCmdListener(PdmCommand.ARTIX_ULTRASCALE));
    panel.add(artix);

    return panel;
  }

  /**
   * Stacks eight resource buttons top to bottom, built the same way as the product buttons.
   */
  private JPanel _getResourceButtons() {
    JPanel panel = _getButtonPanel();
    String tip;
    Component productPage;
    tip = "PDM Product Page";
    productPage = _createButton(
        PdmCommand.PRODUCT_PAGE.getCaption(),
        PdmResource.PdmGettingStartedView_PDM_PRODUCT_PAGE,
        _getCmdListener(PdmCommand.PRODUCT_PAGE));
    panel.add(productPage);

    tip = "PDM User Guide";
    Component userGuide;
    userGuide = _createButton(
        PdmCommand.USER_GUIDE.getCaption(),
        PdmResource.PdmGettingStartedView_PDM_USER_GUIDE,
        _getCmdListener(PdmCommand.USER_GUIDE));
    panel.add(userGuide);

    tip = "Quick Take Videos";
    Component quickTakeVideos;
    quickTakeVideos = _createButton(
        PdmCommand.QUICK_TAKE_VIDEOS.getCaption(),
        PdmResource.PdmGettingStartedView_QUICK_TAKE_VIDEOS,
        _getCmdListener(PdmCommand.QUICK_TAKE_VIDEOS));
    panel.add(quickTakeVideos);

    tip = "Power Sequencing";
    Component powerSequencing;
    powerSequencing = _createButton(
        PdmCommand.POWER_SEQUENCING.getCaption(),
        PdmResource.PdmGettingStartedView_POWER_SEQUENCING,
        _getCmdListener(PdmCommand.POWER_SEQUENCING));
    panel.add(powerSequencing);

    tip = "Thermal Design";
    Component thermalDesign;
    thermalDesign = _createButton(
        PdmCommand.THERMAL_DESIGN.getCaption(),
        PdmResource.PdmGettingStartedView_THERMAL_DESIGN,
        _getCmdListener(PdmCommand.THERMAL_DESIGN));
    panel.add(thermalDesign);

    tip = "Known Issues Answer Record";
    Component knownIssues;
    knownIssues = _createButton(
        PdmCommand.KNOWN_ISSUES.getCaption(),
        PdmResource.PdmGettingStartedView_KNOWN_ISSUES_ANSWER_RECORD,
        _getCmdListener(PdmCommand.KNOWN_ISSUES));
    panel.add(knownIssues);

    tip = "Revision History";
    Component revisionHistory;
    revisionHistory = _createButton(
        PdmCommand.REVISION_HISTORY.getCaption(),
        PdmResource.PdmGettingStartedView_REVISION_HISTORY,
        _getCmdListener(PdmCommand.REVISION_HISTORY));
    panel.add(revisionHistory);

    tip = "Leave Feedback";
    Component feedback;
    feedback = _createButton(
         PdmCommand.LEAVE_FEEDBACK.getCaption(),
         PdmResource.PdmGettingStartedView_LEAVE_FEEDBACK,
         _getCmdListener(PdmCommand.LEAVE_FEEDBACK));
    panel.add(feedback);

    return panel;
  }

  /**
   * One inset shared by the button borders, box titles, stripe and recent scroll-pane border.
   * Changing it moves all of them together.
   */
  private int _getLeftLabelInset() {
    return 17;
  }

  /**
   * The two start buttons use fixed captions instead of their commands' captions.
   */
  private JPanel _getProjectButtons() {
    JPanel panel = _getButtonPanel();
    Component newProject;
    newProject = _createButton("New Project",
        PdmResource.PdmGettingStartedView_NEW_PROJECT,
        _getCmdListener(PdmCommand.NEW_PROJECT));
    panel.add(newProject);

    Component openProject;
    openProject = _createButton("Open Project",
        PdmResource.PdmGettingStartedView_OPEN_PROJECT,
        _getCmdListener(PdmCommand.OPEN_PROJECT));
    panel.add(openProject);

    return panel;
  }

  private Color _getRecentBackground() {
    return HColorUtils.getDefaultPanelBackground();
  }

  /**
   * Same name as the overload below, but this one only returns the current snapshot field.
   */
  private List<String> _getRecentProjectsList() {
    return m_recentProjectsList;
  }

  /**
   * Builds the list component. A fixed cell height of -1 makes each row take the renderer's
   * preferred height, so wrapped rows can be taller. Hovering or moving over a row puts that row's
   * full path in the status bar, and releasing the right button shows a popup with one
   * clear-recent item.
   */
  private _RecentProjectsListComponent _getRecentProjectsList(DefaultListModel<String> model,
      HResource resource) {

    final _RecentProjectsListComponent recentList = new _RecentProjectsListComponent(model, resource);

    recentList.setBackground(_getRecentBackground());
    recentList.setFixedCellHeight(-1);
    recentList.setCellRenderer(new _RecentProjectsListCellRenderer());
    recentList.setRolloverEnabled(true);
    recentList.addHighlighter(new HRolloverHighlighter());
    recentList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        HSystem.clearStatus();

        // An index of -1 means the pointer is not over a row, so the status bar is left cleared.
        int index = recentList.loc2Index(e.getPoint());
        if (index > -1) {
          String filePath = (String) recentList.getModel().getElementAt(index);

          if (Strings.isValid(filePath)) {
            HSystem.displayStatus(filePath);
          }
        }
      }

      @Override
      public void mouseExited(MouseEvent e) {
        HSystem.clearStatus();
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        // release right mouse button
        if (SwingUtilities.isRightMouseButton(e)) {
          // for the moment only the clear recent is supported
          HPopupMenu menu = new HPopupMenu();
          HMenuItem menuItem = new PdmClearRecentMenuItem();
          menu.add(menuItem);
          SwingUtils.showPopup(menu, recentList, e);
        }
      }
    });
    recentList.addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseMoved(MouseEvent e) {
        HSystem.clearStatus();

        int index = recentList.loc2Index(e.getPoint());
        if (index > -1) {
          String filePath = (String) recentList.getModel().getElementAt(index);

          if (Strings.isValid(filePath)) {
            HSystem.displayStatus(filePath);
          }
        }
      }
    });
    return recentList;
  }

  private _RecentProjectsListComponent _getRecentProjectsListComponent() {
    String tip;
    tip = "Recent List";
    final _RecentProjectsListComponent recentList = _getRecentProjectsList(
        _getRecentModel(), PdmResource.PdmGettingStartedView_RECENT_LIST);

    // The listener returns early while a long task runs, while a previous pick is still being
    // handled, while the selection is adjusting, or when nothing is selected. Otherwise it opens
    // the selected path and clears the selection.
    recentList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        if (HSystem.isLongTaskRunning()) {
          return;
        }
        if (m_isRecentProjectsListSelected) {
          return;
        }
        if (e.getValueIsAdjusting() || (recentList.getSelectedValues().length == 0)) {
          return;
        }
        m_isRecentProjectsListSelected = true;
        String path = (String) recentList.getSelectedValue();

        if (!Strings.isValid(path)) {
          return;
        }
        _openRecentProject(path);
        recentList.clearSelection();

        // The reset is queued so it runs after the selection change caused by clearSelection above
        // has already been ignored.
        SwingUtilities.invokeLater(() ->m_isRecentProjectsListSelected = false);
      }
    });
    return recentList;
  }

  /**
   * Builds a fresh model from the snapshot each time, so a list built earlier does not see later
   * reloads.
   */
  private DefaultListModel<String> _getRecentModel() {
    return _createRecentProjectsListModel(_getRecentProjectsList());
  }

  private boolean _hasRecentProjects() {
     return HCollectionUtils.isValid(m_recentProjectsList);
  }

  private void _init() {
    _updateRecentProjectsList();
    JPanel container = new JPanel(new BorderLayout(0, 0)) {
      @Override
      public Insets getInsets() {
        return SwingUtils.createEmptyInsets();
      }
    };
    JPanel body = _buildBody();
    container.add(body, BorderLayout.CENTER);
    add(container, BorderLayout.CENTER);
  }

  /**
   * Opening is deferred to a later event-dispatch turn, so the selection listener returns and
   * clears the selection before the project load starts.
   */
  private void _openRecentProject(String projectFileName) {
    SwingUtilities.invokeLater(() ->PdmProjectUtils.openProject(projectFileName));
  }

  private void _updateRecentProjectsList() {
    m_recentProjectsList = PdmUtils.getRecentMgr().getRecentProjects();
  }

  /**
   * Single-selection list. Because the renderer wraps text to the visible width, its cached cell
   * heights are dropped whenever the component is resized.
   */
  private class _RecentProjectsListComponent extends HXList {
    private _RecentProjectsListComponent(DefaultListModel<String> model, HResource resource) {
      super(model, resource);
      _init();
    }

    private void _init() {
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // we want changed sized component re-calc cell sizes !
      addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
          invalidateCellSizeCache();
        }
      });
    }

    @Override
    public String getToolTipText(MouseEvent event) {
      // disable tool tips
      return null;
    }

    /**
     * JList maps a point below the last row to the nearest index. This override returns -1 unless
     * the point lies inside that row's actual bounds, so empty space does not act as the last
     * entry.
     */
    @Override
    public int locationToIndex(Point location) {
      int i = super.locationToIndex(location);
      if ((i != -1) && pointIsInActualBounds(i, location, false)) {
        return i;
      }
      // outside of real cell bounds
      return -1;
    }
  }

  /**
   * Renders each path as two HTML lines: the file name, then the parent directory in a smaller
   * font. The directory is gray unless the row is selected or rolled over. m_visibleWidth is
   * shared by all cells and is rewritten on every render call.
   */
  private static class _RecentProjectsListCellRenderer extends HRolloverListCellRenderer {
    private int m_visibleWidth;

    private Font _getFilePathFont() {
      return HLookAndFeelUtils.deriveFont(getFont(), 12.0f);
    }

    @Override
    protected String customizeLabel(String text) {
      // Builds the same two-line text without the width-based wrapping applied in
      // getListCellRendererComponent.
      String name = getFirstLine(text);
      String path = getSecondLine(text);
      return wrapText(name, path);
    }

    /**
     * For "/work/a/proj.xpr" this gives "proj.xpr", and getSecondLine gives "/work/a".
     */
    private String getFirstLine(String value) {
      File file = new File(value);
      return file.getName();
    }

    @Override
    protected int getHeightOffset() {
      return SwingUtils.scaleSize(7.0f);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {

      JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index,
          isSelected, cellHasFocus);


      //Some more customization
      renderer.setVerticalAlignment(SwingConstants.CENTER);
      // Visible width of the list minus a scaled 7-pixel pad. When it is zero or less, for example
      // before the list is laid out, the text from the base renderer is left as it is.
      int pad = SwingUtils.scaleSize(7.0f);
      m_visibleWidth = list.getVisibleRect().width - pad;

      //Wrapping of long text
      if (m_visibleWidth > 0) {
        String text = value.toString();
        String name = getFirstLine(text);
        String path = getSecondLine(text);

        if (path == null) {
          path = "";
        }

        Rectangle r = new Rectangle(m_visibleWidth, getHeight());

        // The file name is elided on the right so it fits the visible width.
        name = Strings.getAbbreviatedString(getFontMetrics(getFont()), name, r, new Insets(0, 0, 0,
            0), HConstant.ELIDE_STYLE.RIGHT);
       String wrappedText = wrapText(name, path);

        renderer.setFont(HLookAndFeelUtils.createFont("Open Sans",HLookAndFeelUtils.getDefaultOpenSansFontSize()));
        renderer.setText(wrappedText);
        // Sizing the label to its preferred size lets the variable-height list measure the wrapped
        // lines.
        renderer.setSize(renderer.getPreferredSize());
      }

      return renderer;
    }

    /**
     * Keeps the renderer's own height but takes its width from the parent's preferred width when
     * it has a parent.
     */
    @Override
    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      Container parent = getParent();
      if (parent != null) {
        int width = parent.getPreferredSize().width;
        return new Dimension(width, size.height);
      }
      return size;
    }

    private String getSecondLine(String value) {
      File file = new File(value);
      return HFileUtils.getOSIndependentPath(file.getParent());
    }

    @Override
    protected int getXIndent() {
      return 0;
    }

    /**
     * Builds the HTML for a cell. For an unselected row with a 12-point path font, it yields:
     * <html>proj.xpr<br/><span style="color:gray;font-size:12pt;">/work/a</span></html>. When the
     * width is known, the path is first split into lines at '/' so each line fits, and those
     * breaks are turned into HTML line breaks.
     */
    private String wrapText(String name, String path) {
      String color = (!m_selected) && (!m_rollover) ? "color:gray;" : "";
      int fontSize = _getFilePathFont().getSize();
      if (m_visibleWidth > 0) {
        path = HtmlUtils.convertAllLineBreaksToHtml(Strings.insertNewLinesByWidth(path,
            m_visibleWidth, getFontMetrics(getFont()), SwingUtils.scaleSize(5.0f), '/'));
      }
      path = "<span style=\"" + color + "font-size:" + fontSize + "pt;\">" + path + "</span>";
      return "<html>" + name + "<br/>" + path + "</html>";
    }
  }

  /**
   * Always builds a new m_recentPanel, made of an OPEN RECENT header above a scroll pane holding a
   * vertical box. The list component is created and the section is attached to the left panel only
   * when there are recent projects. Each call replaces m_recentPanel.
   */
  private void _addRecentProjects(JPanel leftPanel) {
    if (leftPanel == null) {
      return;
    }
    JPanel titlePanel = new JPanel(new BorderLayout());

    titlePanel.add(_createLinkBox("OPEN RECENT", null, null), BorderLayout.WEST);

    m_recentPanel = new JPanel(new BorderLayout());
    m_recentPanel.add(titlePanel, BorderLayout.NORTH);

    JPanel recentList = new JPanel();
    recentList.setLayout(new BoxLayout(recentList, BoxLayout.Y_AXIS));

    HScrollPane scrollPane = new HScrollPane(recentList);
    scrollPane.setOpaque(false);
    // One wheel or arrow step scrolls 20 pixels, and one page step scrolls 100.
    scrollPane.getVerticalScrollBar().setBlockIncrement(100);
    scrollPane.getVerticalScrollBar().setUnitIncrement(20);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setBorder(SwingUtils.createEmptyBorder(0, _getLeftLabelInset(), 0, 0));

    if (_hasRecentProjects()) {
      m_recentProjectsListComponent = _getRecentProjectsListComponent();
      JComponent m_recentProjectsPanel = _createRecentPanel(m_recentProjectsListComponent);

      recentList.add(m_recentProjectsPanel);
    }

    m_recentPanel.add(scrollPane, BorderLayout.CENTER);

    if (_hasRecentProjects()) {
      leftPanel.add(m_recentPanel, BorderLayout.CENTER);
    }

    // Scrolling drops the list's cached cell sizes, because the renderer wraps by visible width
    // and row heights are worked out again on the next paint.
    scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
      @Override
      public void adjustmentValueChanged(AdjustmentEvent e) {
        if (m_recentProjectsListComponent != null) {
          m_recentProjectsListComponent.invalidateCellSizeCache();
        }
      }
    });
  }
}
