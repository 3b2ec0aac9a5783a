/*
 * Builds a welcome screen with two panes. The left pane has a painted logo banner above an "OPEN
 * RECENT" stack that holds one list for each category of recent paths. The right pane holds OPEN
 * and RESOURCES boxes of hyperlink buttons. updateRecentLists copies ten path lists from the
 * recent manager into fields, and addRecent builds a _RecentList for each non-empty one, mounting
 * m_recentPanel into m_leftPanel only if at least one has entries. Picking an entry maps its
 * category to a command and hands the path to that command's open handler on the event thread.
 * createRecent must set m_leftPanel before updateRecent can rebuild the recent stack.
 */
package ui.frank.welcome;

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
import java.util.ArrayList;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.PABaseTab;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.open.FrankOpenDirectoryHandler;
import ui.frank.cmd.open.FrankOpenFileHandler;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.mgr.FrankRecentMgr.FrankRecentListType;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frank.view.menu.recent.FrankClearAllRecentListsMenuItem;
import ui.frank.view.menu.recent.FrankClearRecentMenuItem;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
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
import ui.views.BaseTab;
import ui.views.task.PlanAheadTab;
import ui.views.welcome.GettingStartedBaseView;

  /**
   * Vitis GettingStarted View
   */
  public class FrankGettingStartedView extends GettingStartedBaseView {

    /**
     * Gray for the links pane, painted by the opaque wrapper built in buildBody, because that
     * pane's scroll pane and viewport are made transparent.
     */
    private static final Color LINK_PANEL_BG = new Color(242,242,242);
    /**
     * Accent color shared by every category title and by the stripe drawn above each link box
     * title.
     */
    private static final Color HIGHLIGHT_COLOR = new Color(0,180,166);
    /**
     * Unscaled height of the empty spacer at the top of the links column, which pushes both link
     * boxes down by this amount.
     */
    private static final int LOGO_PANEL_HEIGHT = 380;
    /**
     * Static, so all instances share it. It starts true, so the first fetches pass true, and the
     * first logo paint of any instance sets it to false, so every later refresh passes false.
     */
    private static boolean ms_ensureRecentFileExists = true;

    /**
     * Path lists, one per category, replaced on each updateRecentLists call; a null or empty list
     * means that category gets no list component.
     */
    private List<String> m_recentCompileSummaries;
    private List<String> m_recentLinkSummaries;
    private List<String> m_recentPackageSummaries;
    private List<String> m_recentRunSummaries;
    private List<String> m_recentAieCompileSummaries;
    private List<String> m_recentAieRunSummaries;
    private List<String> m_recentFlexmlSummaries;
    private List<String> m_recentXclBins;
    private List<String> m_recentReports;
    private List<String> m_recentDirectories;

    /**
     * Guards the selection listener: clearing the selection inside it fires another event, and
     * this flag stops that nested event from opening a second time.
     */
    private boolean m_isRecentListSelected; // true if one of the recent lists is selected
    /**
     * Left side of the split pane; null until createRecent runs, so calls to updateRecent before
     * then only refetch data.
     */
    private JPanel m_leftPanel;
    /**
     * OPEN RECENT block last built by addRecent; it is assigned even when it was not mounted, and
     * set to null once removed so the removal runs only once.
     */
    private JPanel m_recentPanel;

    /**
     * Assigned in addRecent only for categories that have entries; the scroll listener null-checks
     * each one before use.
     */
    private _RecentList m_recentCompileSummariesList;
    private _RecentList m_recentLinkSummariesList;
    private _RecentList m_recentPackageSummariesList;
    private _RecentList m_recentRunSummariesList;
    private _RecentList m_recentAieCompileSummariesList;
    private _RecentList m_recentAieRunSummariesList;
    private _RecentList m_recentFlexmlSummariesList;
    private _RecentList m_recentXclBinsList;
    private _RecentList m_recentReportsList;
    private _RecentList m_recentDirectoriesList;

    /**
     * Constructor
     * @param tab
     */
    public FrankGettingStartedView(PABaseTab tab) {
      // The base view is built first; init then fetches the lists before building, so the has*
      // checks in addRecent see current data.
      super(FrankViewType.GETTING_STARTED, tab);
      init();
    }

    private void init() {
      // Must come before buildBody, because hasRecent and the per-category checks read the fields
      // filled here.
      updateRecentLists();
      // Wrapper that reports zero insets, so the body reaches the edges of the view.
      JPanel c = new JPanel(new BorderLayout(0,0)) {
        @Override
        public Insets getInsets() {
          // use no insets
          return SwingUtils.createEmptyInsets();
        }
      };

      JPanel body = buildBody();
      c.add(body, BorderLayout.CENTER);
      add(c, BorderLayout.CENTER);
    }

    private void updateRecentLists() {
      m_recentCompileSummaries = FrankUtils.getRecentMgr().getRecentCompileSummaries(ms_ensureRecentFileExists);
      m_recentLinkSummaries = FrankUtils.getRecentMgr().getRecentLinkSummaries(ms_ensureRecentFileExists);
      m_recentPackageSummaries = FrankUtils.getRecentMgr().getRecentPackageSummaries(ms_ensureRecentFileExists);
      m_recentRunSummaries = FrankUtils.getRecentMgr().getRecentRunSummaries(ms_ensureRecentFileExists);
      m_recentAieCompileSummaries = FrankUtils.getRecentMgr().getRecentAieCompileSummaries(ms_ensureRecentFileExists);
      m_recentAieRunSummaries = FrankUtils.getRecentMgr().getRecentAieRunSummaries(ms_ensureRecentFileExists);
      m_recentFlexmlSummaries = FrankUtils.getRecentMgr().getRecentFlexmlSummaries(ms_ensureRecentFileExists);
      m_recentXclBins = FrankUtils.getRecentMgr().getRecentXclBins(ms_ensureRecentFileExists);
      m_recentReports = FrankUtils.getRecentMgr().getRecentReports(ms_ensureRecentFileExists);
      m_recentDirectories = FrankUtils.getRecentMgr().getRecentDirectories(ms_ensureRecentFileExists);
    }

    /**
     * Splits the view into the recent pane and a scrollable links pane, each added as one pane of
     * the splitter.
     */
    private JPanel buildBody() {
      JPanel body = new JPanel(new BorderLayout());
      body.setBackground(getBodyBackground());
      
      // add the splitter pane
      HSplitPane splitPane = new HSplitPane();
      // Divider width of 17, passed through the display scale helper.
      splitPane.setDividerSize(SwingUtils.scaleSize(17.0F));
      splitPane.setProportionalLayout(true);
      // add recents
      splitPane.addPane(createRecent());
      // add links in scroll pane
      JPanel buttonPanel = createButtonPanel();
      // Opaque gray wrapper behind the link boxes, since the scroll pane around it is transparent.
      JPanel bp = new JPanel(new BorderLayout());
      bp.setOpaque(true);
      bp.setBackground(LINK_PANEL_BG);
      bp.add(buttonPanel, BorderLayout.CENTER);
      HScrollPane scrollPane = new HScrollPane(bp);
      scrollPane.setOpaque(false);
      scrollPane.getViewport().setOpaque(false);
      scrollPane.setBorder(SwingUtils.createEmptyBorder());
      splitPane.addPane(scrollPane);
      
      // A single proportion for two panes: the first (recent) pane gets 0.35 of the width and the
      // links pane the rest.
      splitPane.setProportions(new double[] {.35});
  
      body.add(splitPane, BorderLayout.CENTER);
      
      return body;
    }

    /**
     * clear all recent
     */
    public void clearAllRecentLists() {
      // Refetches first, so that a later addRecent and the has* checks reflect the manager's
      // current contents.
      updateRecentLists();
      // Both must exist; removing m_recentPanel when it was built but never mounted is harmless,
      // since Swing ignores removal of a component that is not a child.
      if(m_recentPanel != null && m_leftPanel != null){
        m_leftPanel.remove(m_recentPanel);
        m_leftPanel.revalidate();
        m_leftPanel.repaint();
        // Cleared so that a repeated call skips the removal.
        m_recentPanel = null;
      }
    }

    /**
     * update recent
     */
    public void updateRecent() {
      // Unmounts the old block before building a new one, so the left panel never holds two recent
      // blocks at once.
      clearAllRecentLists();
      // Null before createRecent has run; in that case only the data refresh above happens.
      if(m_leftPanel != null) {
        addRecent(m_leftPanel);
        m_leftPanel.revalidate();
        m_leftPanel.repaint();
      }
    }

    private Color getBodyBackground() {
      return Color.WHITE;
    }

    /**
     * Builds the left pane: the logo on top and the recent block in the center, then stores it in
     * m_leftPanel for later rebuilds.
     */
    private JPanel createRecent() {
      m_leftPanel = new JPanel(new BorderLayout());
      // Padding of 13 on the left and 23 at the bottom, unscaled.
      m_leftPanel.setBorder(SwingUtils.createEmptyBorder( 0, 13, 23, 0));
      JPanel logoPanel = new JPanel(new BorderLayout()) {
        @Override
        public void paintComponent(Graphics g) {
          // set to false after first time
          ms_ensureRecentFileExists = false;
          super.paintComponent(g);
          Graphics2D g2d = (Graphics2D)g;
          Color color = Color.white;
          g2d.setColor(color);
          // Paints a white background over the panel bounds before the logo is drawn on it.
          HGraphicsUtils.fillRect(g2d,getBounds());
          // Tries a 221 by 103 scaled icon and falls back to the unscaled image; if both are null,
          // only the white fill shows.
          ImageIcon icon = HIcon.WELCOME_BANNER_XILINX.getScaledIcon(221, 103);
          Image corpLogo;
          if (icon == null) {
            corpLogo = HIcon.WELCOME_BANNER_XILINX.getImage();
          } else {
            corpLogo = icon.getImage();
          }
          if (corpLogo == null) {
            return;
          }
          // The logo is drawn at x 0 and y 23, below the top of the panel.
          g2d.drawImage(corpLogo, 0, 23, null);
        }
        @Override
        public Dimension getPreferredSize() {
          // Preferred size of 150 by 180 before scaling; the logo draws at its own size
          // regardless.
          return SwingUtils.scaleSize(new Dimension(150, 180));
        }
      };
      m_leftPanel.add(logoPanel, BorderLayout.NORTH);
      addRecent(m_leftPanel);
      // A minimum width of 250 stops the split pane from shrinking the left side below it; the
      // height follows the current preferred height.
      m_leftPanel.setMinimumSize(new Dimension(250, (int)m_leftPanel.getPreferredSize().height)); 
      return m_leftPanel;
    }

    /**
     * @param leftPanel
     */
    private void addRecent(JPanel leftPanel) {
      // Returns without touching m_recentPanel, so a null argument leaves the previous block
      // reference as it was.
      if(leftPanel == null) {
        return;
      }
      JPanel titlePanel = new JPanel(new BorderLayout());
      // A null label and null buttons make createLinkBox add only the stripe and the bold title
      // row.
      titlePanel.add(createLinkBox("OPEN RECENT", null, null, FrankResource.FrankGettingStartedView_OPEN_RECENT), BorderLayout.WEST);
      m_recentPanel = new JPanel(new BorderLayout());
      m_recentPanel.add(titlePanel, BorderLayout.NORTH);
      JPanel recentList = new JPanel();
      recentList.setLayout(new BoxLayout(recentList, BoxLayout.Y_AXIS));
      HScrollPane scrollPane = new HScrollPane(recentList);
      scrollPane.setOpaque(false);
      // Scrolls by 100 pixels per page and 20 per arrow step.
      scrollPane.getVerticalScrollBar().setBlockIncrement(100); 
      scrollPane.getVerticalScrollBar().setUnitIncrement(20); 
      scrollPane.getViewport().setOpaque(false);
      // The left border of 17 lines the lists up with the title text, which uses the same inset.
      scrollPane.setBorder(SwingUtils.createEmptyBorder(0, getLeftLabelInset(), 0, 0));
      // Categories are stacked in this fixed order: compile, link, package, run, AIE compile, AIE
      // run, flexml, binaries, directories, then reports.
      if (hasRecentCompileSummaries()) {
        m_recentCompileSummariesList = getRecentListComponent(FrankRecentListType.RECENT_COMPILE_SUMMARIES_LIST);
        JComponent m_recentCompileSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_COMPILE_SUMMARIES_LIST, m_recentCompileSummariesList);
        recentList.add(m_recentCompileSummariesPanel);
      }
      if (hasRecentLinkSummaries()) {
        m_recentLinkSummariesList = getRecentListComponent(FrankRecentListType.RECENT_LINK_SUMMARIES_LIST);
        JComponent m_recentLinkSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_LINK_SUMMARIES_LIST, m_recentLinkSummariesList);
        recentList.add(m_recentLinkSummariesPanel);
      }
      if (hasRecentPackageSummaries()) {
        m_recentPackageSummariesList = getRecentListComponent(FrankRecentListType.RECENT_PACKAGE_SUMMARIES_LIST);
        JComponent recentPackageSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_PACKAGE_SUMMARIES_LIST, m_recentPackageSummariesList);
        recentList.add(recentPackageSummariesPanel);
      }
      if (hasRecentRunSummaries()) {
        m_recentRunSummariesList = getRecentListComponent(FrankRecentListType.RECENT_RUN_SUMMARIES_LIST);
        JComponent m_recentRunSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_RUN_SUMMARIES_LIST, m_recentRunSummariesList);
        recentList.add(m_recentRunSummariesPanel);
      }
      if (hasRecentAieCompileSummaries()) {
        m_recentAieCompileSummariesList = getRecentListComponent(FrankRecentListType.RECENT_AIE_COMPILE_SUMMARIES_LIST);
        JComponent m_recentAieCompileSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_AIE_COMPILE_SUMMARIES_LIST, m_recentAieCompileSummariesList);
        recentList.add(m_recentAieCompileSummariesPanel);
      }
      if (hasRecentAieRunSummaries()) {
        m_recentAieRunSummariesList = getRecentListComponent(FrankRecentListType.RECENT_AIE_RUN_SUMMARIES_LIST);
        JComponent m_recentAieRunSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_AIE_RUN_SUMMARIES_LIST, m_recentAieRunSummariesList);
        recentList.add(m_recentAieRunSummariesPanel);
      }
      if (hasRecentFlexmlSummaries()) {
        m_recentFlexmlSummariesList = getRecentListComponent(FrankRecentListType.RECENT_FLEXML_SUMMARIES_LIST);
        JComponent m_recentFlexmlSummariesPanel = createRecentPanel(FrankRecentListType.RECENT_FLEXML_SUMMARIES_LIST, m_recentFlexmlSummariesList);
        recentList.add(m_recentFlexmlSummariesPanel);
      }
      if (hasRecentXclBins()) {
        m_recentXclBinsList = getRecentListComponent(FrankRecentListType.RECENT_XCLBINS_LIST);
        JComponent m_recentXclBinsPanel = createRecentPanel(FrankRecentListType.RECENT_XCLBINS_LIST, m_recentXclBinsList);
        recentList.add(m_recentXclBinsPanel);
      }
      if (hasRecentDirectories()) {
        m_recentDirectoriesList = getRecentListComponent(FrankRecentListType.RECENT_DIRECTORIES_LIST);
        JComponent m_recentDirectoriesPanel = createRecentPanel(FrankRecentListType.RECENT_DIRECTORIES_LIST, m_recentDirectoriesList);
        recentList.add(m_recentDirectoriesPanel);
      }
      if (hasRecentReportFiles()) {
        m_recentReportsList = getRecentListComponent(FrankRecentListType.RECENT_REPORTS_LIST);
        JComponent m_recentReportsPanel = createRecentPanel(FrankRecentListType.RECENT_REPORTS_LIST, m_recentReportsList);
        recentList.add(m_recentReportsPanel);
      }

      // The scroll pane is always attached to m_recentPanel, but the panel itself is mounted only
      // below.
      m_recentPanel.add(scrollPane, BorderLayout.CENTER);
      // When every category is empty, the left pane shows only the logo.
      if (hasRecent()) {
        leftPanel.add(m_recentPanel, BorderLayout.CENTER);
      }
      
      // The cell renderer lays out text from the list's visible rectangle, which moves as the pane
      // scrolls, so every built list drops its cached cell sizes on each scroll change.
      scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent e) {
          if (m_recentCompileSummariesList != null) {
            m_recentCompileSummariesList.invalidateCellSizeCache();
          }
          if (m_recentLinkSummariesList != null) {
            m_recentLinkSummariesList.invalidateCellSizeCache();
          }
          if (m_recentPackageSummariesList != null) {
            m_recentPackageSummariesList.invalidateCellSizeCache();
          }
          if (m_recentRunSummariesList != null) {
            m_recentRunSummariesList.invalidateCellSizeCache();
          }
          if (m_recentAieCompileSummariesList != null) {
            m_recentAieCompileSummariesList.invalidateCellSizeCache();
          }
          if (m_recentAieRunSummariesList != null) {
            m_recentAieRunSummariesList.invalidateCellSizeCache();
          }
          if (m_recentFlexmlSummariesList != null) {
            m_recentFlexmlSummariesList.invalidateCellSizeCache();
          }
          if (m_recentXclBinsList != null) {
            m_recentXclBinsList.invalidateCellSizeCache();
          }
          if (m_recentReportsList != null) {
            m_recentReportsList.invalidateCellSizeCache();
          }
          if (m_recentDirectoriesList != null) {
            m_recentDirectoriesList.invalidateCellSizeCache();
          }
        }
      });
    }

    /**
     * Wraps a list under a bold 11-point title in the accent color, with 7 pixels of padding above
     * it and 6 below.
     */
    private JComponent createRecentPanel(FrankRecentListType type, Component recentList) {
      JPanel recentPanel = new JPanel(new BorderLayout());
      HLabel title = new HLabel(type.getName());
      title.setBorder(SwingUtils.createEmptyBorder(7, 1, 6, 1));
      title.setFont( HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 11.0F));
      title.setForeground(HIGHLIGHT_COLOR);
      recentPanel.add(title, BorderLayout.NORTH);

      recentPanel.add(recentList, BorderLayout.CENTER);
      return recentPanel;
    }

    /**
     * Lays out the links column as a fixed-height spacer row above one horizontal row that holds
     * the OPEN and RESOURCES boxes.
     */
    private JPanel createButtonPanel() {
      GridPanel topPanel = new GridPanel(false, new Insets(0,0,0,0));
      topPanel.setOpaque(false);
      int gridy = 0;
      
      // Spacer of 460 by LOGO_PANEL_HEIGHT (380) before scaling; it is transparent, so it shows
      // the gray wrapper.
      JPanel space = new JPanel(new BorderLayout()) {
        @Override
        public Dimension getPreferredSize() {
          return SwingUtils.scaleSize(new Dimension(460, LOGO_PANEL_HEIGHT));
        }
      };
      space.setOpaque(false);
      // The post-increment moves gridy to 1 for the row of link boxes.
      topPanel.addComponent(0,gridy++, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1.0, space);

      {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setOpaque(false);
        // Empty border with 20 on the left and 20 at the bottom.
        p.setBorder(SwingUtils.createEmptyBorder(0,20,20,0));

        {
          // QUICK START section
          JPanel q = getBuildButtons();
          // A non-empty label makes this box draw the product image header above its stripe.
          GridPanel qsm = createLinkBox("OPEN", "VITIS", q, FrankResource.FrankGettingStartedView_OPEN);
          // Glue before each box and after the last one shares the spare width evenly around the
          // two boxes.
          p.add(Box.createHorizontalGlue());
          p.add(qsm);
        }
        
        {
          // DOCUMENTATION section
          JPanel q = getDocButtons();
          // An empty but non-null label still adds the header panel, so both boxes reserve the
          // same header height; the image is painted only when Strings.isValid accepts the label.
          GridPanel m = createLinkBox("RESOURCES", "", q, FrankResource.FrankGettingStartedView_RESOURCES);
          p.add(Box.createHorizontalGlue());
          p.add(m);
        }
        p.add(Box.createHorizontalGlue());

        topPanel.addComponent(0,gridy, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1.0, p);
      }
      return topPanel;
    }
    
    /**
     * Stacks up to four rows: an image header if label is non-null, the accent stripe, the bold
     * title, and the button panel if one is given.
     */
    private GridPanel createLinkBox(String title, String label, JPanel buttonPanel, HResource resource) {
      GridPanel panel = new GridPanel(false, new Insets(0,0,0,0));
      panel.setOpaque(false);
      int gridy = 0;
      // add title with logo image
      if (label != null) {
        int width = 320;
        // Height follows from the fixed factor: 320 times it is about 111.08, which becomes 111
        // where it is cast to int.
        double height = width * .3471502590673575;
        JPanel productPanel = new JPanel(new BorderLayout()) {
          @Override
          protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (Strings.isValid(label)) {
              Graphics2D g2d = (Graphics2D)g;
              // Requests the product icon at the scaled 320 by 111 size; a null image skips the
              // draw.
              Image icon = HIcon.WELCOME_PRODUCT.getIconForSize(SwingUtils.scaleSize(width),
                  SwingUtils.scaleSize((int) height)).getImage();
              if (icon == null) {
                return;
              }
              g2d.drawImage(icon, getLeftLabelInset(), 0, null);
            }
          }
          @Override
          public Dimension getPreferredSize() {
            // Before scaling, the width sums 320 + 17 + 40 and the height sums 111 + 90, which
            // leaves room around the image.
            return SwingUtils.scaleSize(new Dimension (width + getLeftLabelInset() + SwingUtils.scaleSize(40.0F), 
                (int)height + SwingUtils.scaleSize(90.0F)));
          }
        };
        productPanel.setOpaque(false);
        panel.addComponent(0,gridy++, productPanel, false);
      }
      // add stripe
      JPanel stripe = createStripe();
      // The stripe sits directly above the title, in both the header boxes and the recent title.
      panel.addComponent(0,gridy++, stripe, false);
      // add OPEN/RESOURCES label
      HLabel qsLabel = panel.createLabel(0,gridy++, title);
      qsLabel.setFont( HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 15.0F));
      // Insets of 16 above and 15 below, with the 17-pixel label inset on both sides.
      qsLabel.setBorder(SwingUtils.createEmptyBorder(16, getLeftLabelInset(), 15, getLeftLabelInset()));

      // Null for the OPEN RECENT title, which has no buttons.
      if (buttonPanel != null) {
        panel.addComponent(0,gridy, buttonPanel, false);
      }
      return panel;
    }
    
    /**
     * Creates a 9-pixel-high accent bar that starts at the label inset, so it lines up with the
     * title text.
     */
    private JPanel createStripe() {
      JPanel stripe = new JPanel() {
        @Override
        public void paintComponent(Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          g2d.setColor(HIGHLIGHT_COLOR);
          // Paints only the accent from x 17 to the right edge and skips super, so the 17-pixel
          // strip on the left is left unpainted.
          g2d.fillRect(getLeftLabelInset(), 0, getWidth(), getHeight());
        }
        @Override
        public Dimension getPreferredSize() {
          // Width of 55 plus the inset (72) by 9 before scaling.
          return SwingUtils.scaleSize(new Dimension(55+getLeftLabelInset(), 9));
        }
        @Override
        public Dimension getSize() {
          // Reports the preferred size, so any code that reads getSize sees the fixed bar size
          // rather than the laid-out bounds.
          return getPreferredSize();
        }
      };
      return stripe;
    }

    /**
     * Builds the three OPEN buttons; each one looks up its command only when it is clicked.
     */
    private JPanel getBuildButtons() {
      JPanel panel = getButtonPanel();

      // add button
      Component openSummary = createButton("Open Summary", FrankResource.FrankGettingStartedView_OPEN_SUMMARY, getCmdListener(FrankCommand.OPEN_SUMMARY ));
      panel.add(openSummary);
      Component openXclBin = createButton("Open Binary Container", FrankResource.FrankGettingStartedView_OPEN_BINARY_CONTAINER, getCmdListener(FrankCommand.OPEN_BINARY_CONTAINER));
      panel.add(openXclBin);

      Component openDirectory = createButton("Open Directory", FrankResource.FrankGettingStartedView_OPEN_DIRECTORY, getCmdListener(FrankCommand.OPEN_DIRECTORY));
      panel.add(openDirectory);
      return panel;
    }

    @SuppressWarnings("unused")
    private JPanel getProfileButtons() {
      JPanel panel = getButtonPanel();
      Component openRunSummary = createButton("Open Run Summary", FrankResource.FrankGettingStartedView_OPEN_RUN_SUMMARY, getCmdListener(FrankCommand.OPEN_RUN_SUMMARY));
      panel.add(openRunSummary);
      return panel;
    }

    /**
     * Builds the two RESOURCES buttons, each bound to a help command.
     */
    private JPanel getDocButtons() {
      JPanel panel = getButtonPanel();
      // add links
      Component docAndTut = createButton("Documentation", FrankResource.FrankGettingStartedView_DOCUMENTATION, getCmdListener(FrankCommand.DOC_HELP));
      panel.add(docAndTut);
      Component videos = createButton("Xilinx Developer", FrankResource.FrankGettingStartedView_XILINX_DEVELOPER, getCmdListener(FrankCommand.DEVELOPER_HELP));
      panel.add(videos);
      return panel;
    }

    /**
     * Resolves the command when clicked, not when created: first on this view's tab, and if that
     * finds nothing, on the active tab.
     */
    private ActionListener getCmdListener(CommandName cmdName) {
      return new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          CommandHandler cmd = m_baseTab.findCommand(cmdName);
          PlanAheadTab paTab = PAUtils.getActivePlanAheadTab();
          if(cmd == null){
            BaseTab tab = paTab;
            cmd = tab.findCommand(cmdName);
          }
          // Runs only if the handler reports that it can run now; otherwise the click does
          // nothing.
          if (cmd.canRunCommand()) {
            cmd.runCommand();
          }
        }
      };
    }

    /**
     * Vertical, transparent container, so buttons stack in one column over the box background.
     */
    private JPanel getButtonPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.setOpaque(false);
      return panel;
    }

    /**
     * Makes a hyperlink-style button whose default and rollover colors are both the label
     * foreground, so hovering does not change its color.
     */
    private HJideButton createButton(String caption, final HResource resource, ActionListener listener) {
      final HJideButton b = new HHyperLinkButton(caption, (HResource)null) {
        @Override
        protected Color getRolloverColor() {
          return HColorUtils.getLabelForeground();
        }
        @Override
        protected Color getDefaultColor() {
          return HColorUtils.getLabelForeground();
        }
      };
      // The resource is stored after construction, with null passed to the constructor; the hover
      // listener below reads its description.
      b.m_resource = resource;
      b.setBorder(SwingUtils.createEmptyBorder(8, getLeftLabelInset(), 8, 3));
      b.setFont( HLookAndFeelUtils.deriveDefaultFont(15.0F));
      b.setHorizontalTextPosition( SwingConstants.LEFT );
      // Outside robot mode, buttons cannot take focus, so clicking them does not move keyboard
      // focus; in robot mode they stay focusable.
      if (!HSystem.isRobotRunningMode()) {
        b.setRequestFocusEnabled(false);
        b.setFocusable(false);
      }
      if (listener != null) {
        b.addActionListener(listener);
      }
      // Shows the resource description in the status bar while the pointer is over the button, and
      // clears it on exit.
      b.addMouseListener( new MouseAdapter(){
        @Override
        public void mouseEntered(MouseEvent e) {
          if (resource != null) {
            String desc = resource.getDescription();
            if (Strings.isValid(desc)) {
              HSystem.displayStatus(desc);
            }
          }
        }
        @Override
        public void mouseExited(MouseEvent e) {
          HSystem.clearStatus();
        }
      } );
      return b;
    }

    /**
     * True if any of the ten categories has at least one entry; this decides whether the recent
     * block is mounted.
     */
    private boolean hasRecent() {
      return hasRecentCompileSummaries() || hasRecentLinkSummaries() || hasRecentPackageSummaries() || hasRecentRunSummaries()
          || hasRecentAieCompileSummaries() || hasRecentAieRunSummaries() || hasRecentFlexmlSummaries()
          || hasRecentXclBins() || hasRecentReportFiles() || hasRecentDirectories();
    }

    /**
     * A null list and an empty list both count as no entries.
     */
    private boolean hasRecentLinkSummaries() {
      return m_recentLinkSummaries != null && m_recentLinkSummaries.size() > 0;
    }

    private boolean hasRecentPackageSummaries() {
      return m_recentPackageSummaries != null && m_recentPackageSummaries.size() > 0;
    }

    private boolean hasRecentCompileSummaries() {
      return m_recentCompileSummaries != null && m_recentCompileSummaries.size() > 0;
    }

    private boolean hasRecentRunSummaries() {
      return m_recentRunSummaries != null && m_recentRunSummaries.size() > 0;
    }

    private boolean hasRecentAieCompileSummaries() {
      return m_recentAieCompileSummaries != null && m_recentAieCompileSummaries.size() > 0;
    }

    private boolean hasRecentAieRunSummaries() {
      return m_recentAieRunSummaries != null && m_recentAieRunSummaries.size() > 0;
    }

    private boolean hasRecentFlexmlSummaries() {
      return m_recentFlexmlSummaries != null && m_recentFlexmlSummaries.size() > 0;
    }

    private boolean hasRecentXclBins() {
      return m_recentXclBins != null && m_recentXclBins.size() > 0;
    }

    private boolean hasRecentReportFiles() {
      return m_recentReports != null && m_recentReports.size() > 0;
    }
    private boolean hasRecentDirectories() {
      return m_recentDirectories != null && m_recentDirectories.size() > 0;
    }

    /**
     * Returns recent list
     * @param type
     * @return
     */
    private _RecentList getRecentListComponent(FrankRecentListType type) {
      // Builds the list for one category and opens the chosen path as soon as a selection settles.
      final _RecentList recentList = getRecentList(getRecentModel(type), type, type.getResource());
      recentList.addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
          // Acts only when not already inside this handler, when the selection is no longer
          // adjusting, and when something is selected.
          if (!m_isRecentListSelected && !e.getValueIsAdjusting() && recentList.getSelectedValues().length != 0) {
            m_isRecentListSelected = true;
            String value = (String) recentList.getSelectedValue();
            openRecent(value, type);
            // Clearing right away means clicking the same entry again counts as a new selection
            // change and opens it again.
            recentList.clearSelection();
            m_isRecentListSelected = false;
            
          }
        }
      });
      return recentList;
    }

    /**
     * Open recent summary file/xclBin
     * @param path
     * @param type
     */
    private void openRecent(String path, FrankRecentListType type) {
      // Deferred to a later event, so the selection listener finishes and clears its guard before
      // the open runs.
      SwingUtilities.invokeLater(() -> {
        FrankCommand cmd = null;
        // Each category maps to one fixed command, except reports, whose command is derived from
        // the report file itself.
        switch (type) {
          case RECENT_COMPILE_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_COMPILE_SUMMARY;
            break;
          case RECENT_LINK_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_LINK_SUMMARY;
            break;
          case RECENT_PACKAGE_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_PACKAGE_SUMMARY;
            break;
          case RECENT_RUN_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_RUN_SUMMARY;
            break;
          case RECENT_AIE_COMPILE_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_AIE_COMPILE_SUMMARY;
            break;
          case RECENT_AIE_RUN_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_AIE_RUN_SUMMARY;
            break;
          case RECENT_FLEXML_SUMMARIES_LIST:
            cmd = FrankCommand.OPEN_FLEXML_SUMMARY;
            break;
          case RECENT_XCLBINS_LIST:
            cmd = FrankCommand.OPEN_BINARY_CONTAINER;
            break;
          case RECENT_REPORTS_LIST:
            cmd = FrankUtils.getCommandFromReportFile( new File(path));
            break;
          case RECENT_DIRECTORIES_LIST:
            cmd = FrankCommand.OPEN_DIRECTORY;
            break;
          default:
            break;
        }
        // The handler's type decides the call: file handlers get openSelectedFile, directory
        // handlers get openDirectory, and any other type does nothing.
        CommandHandler cmdHandler = FrankUtils.getCommandHandler(cmd);
        if (cmdHandler instanceof FrankOpenFileHandler) {
          ((FrankOpenFileHandler) cmdHandler).openSelectedFile(path);
        } else if (cmdHandler instanceof FrankOpenDirectoryHandler) {
          ((FrankOpenDirectoryHandler) cmdHandler).openDirectory(path);
        }
      });
    }

    /**
     * Return model for the specified type
     * @param type
     * @return
     */
    private DefaultListModel<String> getRecentModel(FrankRecentListType type) {
      // Builds a fresh model from the field's current list, so the model does not follow later
      // changes to that list.
      return createRecentListModel(getRecentList(type));
    }

    /**
     * Return list for the specified type
     * @param type
     * @return
     */
    private List<String> getRecentList(FrankRecentListType type) {
      // Returns the field itself, not a copy; an unknown type gets a new empty list.
      switch (type) {
        case RECENT_COMPILE_SUMMARIES_LIST:
          return m_recentCompileSummaries;
        case RECENT_LINK_SUMMARIES_LIST:
          return m_recentLinkSummaries;
        case RECENT_PACKAGE_SUMMARIES_LIST:
          return m_recentPackageSummaries;
        case RECENT_RUN_SUMMARIES_LIST:
          return m_recentRunSummaries;
        case RECENT_AIE_COMPILE_SUMMARIES_LIST:
          return m_recentAieCompileSummaries;
        case RECENT_AIE_RUN_SUMMARIES_LIST:
          return m_recentAieRunSummaries;
        case RECENT_FLEXML_SUMMARIES_LIST:
          return m_recentFlexmlSummaries;
        case RECENT_XCLBINS_LIST:
          return m_recentXclBins;
        case RECENT_REPORTS_LIST:
          return m_recentReports;
        case RECENT_DIRECTORIES_LIST:
          return m_recentDirectories;
        default:
          return new ArrayList<String>();
      }
    }

    private DefaultListModel<String> createRecentListModel(Collection<String> recentList) {
      DefaultListModel<String> model = new DefaultListModel<String>();
      // Copies entries in their list order; an empty list gives an empty model.
      for (String s: recentList) {
        model.addElement(s);
      }
      return model;
    }

    /**
     * Configures a list for one category: variable row heights, the two-line renderer, rollover
     * highlighting, status bar paths and a right-click clear menu.
     */
    private _RecentList getRecentList(DefaultListModel<String> model, FrankRecentListType type, HResource resource) {
      final _RecentList recentList = new _RecentList(model, resource);
      recentList.setBackground(getRecentBackground());
      // In JList, -1 means row heights are computed from the renderer, which each row needs
      // because the wrapped path can take several lines.
      recentList.setFixedCellHeight(-1);
      recentList.setCellRenderer(new RecentListCellRenderer());
      recentList.setRolloverEnabled(true);
      recentList.addHighlighter(new HRolloverHighlighter());
      recentList.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseEntered(MouseEvent e) {
          HSystem.clearStatus();
          // An index above -1 means the pointer is over an entry, whose full path is then shown in
          // the status bar.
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
          // The popup opens on release of the right button and offers to clear this category or to
          // clear all lists.
          if (SwingUtilities.isRightMouseButton(e)) {
            HPopupMenu menu = new HPopupMenu();
            // type.getProperty tells the menu item which list to clear in the recent manager.
            HMenuItem menuItem = new FrankClearRecentMenuItem(type.getProperty(), FrankUtils.getRecentMgr());
            menu.add(menuItem);
            menuItem = new FrankClearAllRecentListsMenuItem(FrankUtils.getRecentMgr());
            menu.add(menuItem);
            SwingUtils.showPopup(menu, recentList, e);
          }
        }
      });
      // Updates the status path as the pointer moves between entries; mouseEntered covers only the
      // first entry it lands on.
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

    private Color getRecentBackground() {
      return HColorUtils.getDefaultPanelBackground();
    }

    /**
     * A fixed 17 pixels; some callers pass it through scaleSize and others use it raw in borders.
     */
    private int getLeftLabelInset() {
      return 17;
    }

    /**
     * Left empty: this view has no recent projects to clear.
     */
    @Override
    public void clearRecentProjects() {}

    /**
     * Left empty: this view has no recent checkpoints to clear.
     */
    @Override
    public void clearRecentCheckpoints() {}

    /**
     * Left empty: this view has no recent IP locations to clear.
     */
    @Override
    public void clearRecentIPLocations() {}

    @Override
    public JComponent getWelcomeBanner() {
      // A zero-size panel, so the base banner takes no space; this view paints its own logo in
      // createRecent.
      JPanel h = new JPanel();
      h.setPreferredSize(new Dimension(0, 0));
      return h;
    }

    // Specialized _RecentList cellrenderer which re-paints the cell to represent the summary file
    // name and the parent directory of the file, the directory in gray color
    private static class RecentListCellRenderer extends HRolloverListCellRenderer {

      /**
       * Usable text width, set on each render call and read by wrapText; one renderer instance
       * serves every row, so it holds the value from the latest row.
       */
      private int m_visibleWidth;

      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass sets up the label first; this method then replaces its text when a width
        // is known.
        JLabel renderer = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        renderer.setVerticalAlignment(SwingConstants.CENTER);
        int pad = SwingUtils.scaleSize(7.0F);
        // The visible width less a 7-pixel scaled pad; it is zero or negative before the list is
        // laid out.
        m_visibleWidth = list.getVisibleRect().width - pad;
        // If the width is not positive, the label keeps the text set by the superclass call.
        if (m_visibleWidth > 0) {
          String text = value.toString();
          // For example, "/a/b/x.json" splits into the name "x.json" and the parent "/a/b"; a bare
          // "x.json" has no parent, so path becomes empty.
          String name = getFirstLine(text);
          String path = getSecondLine(text);
          if (path == null) {
            path = "";
          }
          java.awt.Rectangle r = new Rectangle(m_visibleWidth, getHeight());
          // The name is elided on the right so it fits the visible width in one line.
          name = Strings.getAbbreviatedString(getFontMetrics(getFont()), name, r,
                  new java.awt.Insets(0, 0, 0, 0), HConstant.ELIDE_STYLE.RIGHT);
          String wrappedText = wrapText(name, path);
          renderer.setText(wrappedText);
          // Sizing to the preferred size lets the computed row height include every wrapped path
          // line.
          renderer.setSize(renderer.getPreferredSize());
        }
        return renderer;
      }
      private Font getPathFont() {
        return HLookAndFeelUtils.getDefaultFont();
      }
      @Override
      public Dimension getPreferredSize() {
        // Width comes from the parent's preferred width, so each cell spans the list; the height
        // stays the superclass value.
        Dimension size = super.getPreferredSize();
         Container parent = getParent();
         if (parent != null) {
             int width = parent.getPreferredSize().width;
             return new Dimension( width, size.height );
         }
         else {
             return size;
         }
      }
      private String getFirstLine(String value) {
        File file = new File(value);
        return file.getName();
      }
      private String getSecondLine(String value) {
        File file = new File(value);
        return HFileUtils.getOSIndependentPath(file.getParent());
      }
      @Override
      protected String customizeLabel(String text) {
        String name = getFirstLine(text);
        String path = getSecondLine(text);
        return wrapText(name, path);
      }
      private String wrapText(String name, String path) {
        // The path is gray only when the row is neither selected nor rolled over, so highlighted
        // rows keep the highlight text color.
        String color = (!m_selected && !m_rollover) ? "color:gray;" : "";
        int fontSize = getPathFont().getSize();
        if (m_visibleWidth > 0) {
          // Breaks the path at '/' into lines that fit the width with a 5-pixel scaled margin,
          // then turns those breaks into HTML line breaks.
          path = HtmlUtils.convertAllLineBreaksToHtml(Strings.insertNewLinesByWidth(path, m_visibleWidth, getFontMetrics(getFont()), SwingUtils.scaleSize(5.0F), '/'));
        }
        path = "<span style=\"" + color +  "font-size:" + fontSize + "pt;\">" + path + "</span>";
        // For example, "x.json" and "/a/b" give "<html>x.json<br/><span
        // style=...>/a/b</span></html>", which puts the name above the styled path.
        return "<html>" + name + "<br/>" + path + "</html>";
      }
      @Override
      protected int  getHeightOffset() {
        // Adds 7 scaled pixels to the row height.
        return SwingUtils.scaleSize(7.0F);
      }
      @Override
      protected int getXIndent() {
        // No horizontal indent, so text starts at the list's left edge.
        return 0;
      }
    }

    /**
     * A list that clears cached cell sizes on resize and reports an index only for points inside a
     * real cell.
     */
    private class _RecentList extends HXList {
      _RecentList(DefaultListModel<String> model, HResource resource) {
        super(model, resource);
        // Wrapping depends on the width, so a resize drops cached cell sizes.
        addComponentListener(new java.awt.event.ComponentAdapter() {
          @Override
          public void componentResized(ComponentEvent e) {
            invalidateCellSizeCache();
          }
        });
      }
      @Override
      public String getToolTipText(MouseEvent event) {
        // override this to avoid showing the long file name
        return null;
      }
      @Override
      public int locationToIndex(Point location) {
        // JList returns the nearest row even for points below the last entry; this returns -1
        // there instead, so clicks or hovers in empty space select nothing.
        int i = super.locationToIndex(location);
        return (i != -1 && pointIsInActualBounds(i, location, false)) ? i : -1;
      }
    }
  }
