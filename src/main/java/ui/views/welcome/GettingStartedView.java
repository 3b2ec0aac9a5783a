/*
 * Builds the welcome page that a tab shows before any design is open. It has a white logo header
 * and a body split into two panes. The left pane holds rows of large buttons: Quick Start, Tasks
 * and Information Center. The right pane stacks lists of recent projects, checkpoints and IP
 * locations. Those collections are read once during construction, and each pane is built only when
 * its collection is non-empty and the run mode allows it. Buttons run commands through
 * getCmdListener, which looks in this tab first and then in the main window's tab. Clicking a list
 * entry opens it, with m_isRecentListSelected shared as a re-entry guard across all three lists.
 * The clearRecent* methods hide panes, and the whole right column is hidden once none remain.
 */
package ui.views.welcome;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicListUI;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.RectanglePainter;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.list.HRolloverHighlighter;
import ui.utils.swing.list.HRolloverListCellRenderer;
import ui.utils.swing.list.HXList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;

@SuppressWarnings("serial")
class GettingStartedView extends GettingStartedBaseView {

  /**
   * Picks which clear method the "Clear List" popup calls. PROJECT also marks the list as the top
   * list for _RecentListUI's gradient choice.
   */
  private static enum RecentListType {
    PROJECT,
    CHECKPOINT,
    IP_LOCATION;
  }

  /**
   * The button builders read these labels by position, so the insertion order below is a contract.
   * For example, getOpenHardwareButton always reads TASK_LABELS index 1, and the store buttons
   * read index 2.
   */
  protected static final ArrayList<String> QUICK_START_LABELS = new ArrayList<String>();
  protected static final ArrayList<String> TASK_LABELS = new ArrayList<String>();
  protected static final ArrayList<String> LEARNING_CENTER_LABELS = new ArrayList<String>();
  /**
   * Separates parts of a recent project entry. The selection listener opens only the text before
   * it, and the renderer puts the two parts on separate lines. Because String.split takes a regex
   * and "$" is the end-of-line anchor, every split escapes it with a backslash.
   */
  public static final String PROJECT_PART_DELIMETER = "$";
  static {
    QUICK_START_LABELS.add("Create Project");
    QUICK_START_LABELS.add("Open Project");
    QUICK_START_LABELS.add("Open Example Project");
    TASK_LABELS.add("Manage IP");
    TASK_LABELS.add("Open Hardware Manager");
    // The third task label depends on the run mode. It exists only when store hubs are shown, or
    // when not in Rubik mode, matching the conditions under which getTasksButtons reads index 2.
    if (HSystem.showXhubStores()) {
      TASK_LABELS.add(HSystem.getAppName() + " Store");
    } else if (!HSystem.isRubikMode()) {
      TASK_LABELS.add("Xilinx Tcl Store");
    }
    LEARNING_CENTER_LABELS.add("Documentation and Tutorials");
    LEARNING_CENTER_LABELS.add("Quick Take Videos");
    // Uses the product version from the environment utilities when they are available, otherwise
    // the application name.
    LEARNING_CENTER_LABELS.add("What's New in " + (HSystem.hasEnvUtils() ? HSystem.getEnvUtils().getProductMajorMinorVersion() : HSystem.getAppName()));
  }
  /**
   * The owning tab. It is used to open recent items, to look up commands first and to reach the
   * main window.
   */
  protected PABaseTab m_baseTab;
  /**
   * Snapshots taken in _init. The hasRecent* checks accept null or empty, and
   * createRecentListModel is only reached after those checks pass.
   */
  protected Collection<String> m_recentProjects;
  protected Collection<String> m_recentCheckpoints;
  protected Collection<String> m_recentIPLocations;
  /**
   * Right-hand column holding the recent-list split. updateRecentPanel hides it but nothing shown
   * here makes it visible again.
   */
  protected JComponent m_recentPanel;

  /**
   * Each stays null when its list was never built, which updateRecentPanel treats the same as
   * hidden.
   */
  protected JComponent m_recentProjectPanel;
  protected JComponent m_recentCheckpointPanel;
  protected JComponent m_recentIPLocationPanel;

  /**
   * Shared by all three list listeners. Clearing a selection inside a handler fires valueChanged
   * again, and this flag makes that nested event return at once instead of opening another item.
   */
  private boolean m_isRecentListSelected = false;
  /**
   * Built in _init and handed out through getWelcomeBanner; it is not added to this panel's own
   * layout here.
   */
  private JPanel m_header;

  GettingStartedView(PABaseTab tab) {
    super(PAViews.GETTING_STARTED, tab);
    m_baseTab = tab;
    _init();
  }

  /**
   * The recent collections must be loaded before buildBody, because buildBody and _RecentListUI
   * consult hasRecent* to decide which panes and gradients to create.
   */
  private void _init() {
    m_recentProjects = PlanAhead.sharedInstance().getRecentProjectMgr().getRecentProjects();
    m_recentCheckpoints = PlanAhead.sharedInstance().getRecentCheckpointsMgr().getRecentCheckpoints();
    m_recentIPLocations = PlanAhead.sharedInstance().getRecentIPMgr().getRecentIP();

    // Holds the body in its CENTER slot with zero insets so the body's borders sit flush with this
    // view's edge.
    JPanel container = new JPanel(new BorderLayout(0, 0)) {
      @Override
      public Insets getInsets() {
        //no extra insets around the body
        return SwingUtils.createEmptyInsets();
      }

    };
    m_header = createHeader();

    JPanel body = buildBody();
    container.add(body, BorderLayout.CENTER);
    add(container, BorderLayout.CENTER);
    //
    // In robot mode, show the Tcl Console panel and keep it from being hidden or auto-hidden.
    //
    if (HSystem.isRobotRunningMode()) {
      try {
        m_baseTab.getDockingManager().showFrame(PAViews.CONSOLE.getName());
        HDockableFrame frame = m_baseTab.getDockingManager().getFrame(PAViews.CONSOLE.getName());
        frame.setActive(true);
        frame.setHidable(false);
        frame.setVisible(true);
        frame.setAutohidable(false);
        frame.setHidden(false);

        // Focus is requested after the frame is made unhidable and visible, so the console owns
        // the focus in robot mode.
        frame.requestFocusInInternalWindow();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Paints white over the panel's bounds, then a scaled 221x103 corporate logo at the right and
   * the product banner at the origin. If the logo cannot be loaded, painting stops and the banner
   * is not drawn either.
   */
  protected JPanel createHeader() {
    JPanel header = new JPanel(new BorderLayout()) {
      @Override
      public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;
        Rectangle rect = getVisibleRect();
        Color color = Color.WHITE;
        g.setColor(color);
        HGraphicsUtils.fillRect(g, getBounds());
        Image corpLogo = null;
        ImageIcon icon = HIcon.AMD_LOGO_BLACK.getScaledIcon(221, 103);
        if (icon != null) {
          corpLogo = icon.getImage();
        }
        if (corpLogo == null) {
          return;
        }
        int corpWidth = corpLogo.getWidth(null);
        // The logo is drawn only when the visible width exceeds its width, keeping a 15px right
        // margin. For example, with width 900 and logo width 221, x = 900 - (221 + 15) = 664.
        if (rect.width - corpWidth > 0) {
          g.drawImage(corpLogo, rect.width - (corpWidth + 15), 0, null);
        }
        Image productLogo = HIcon.WELCOME_BANNER.getImage();
        g.drawImage(productLogo, 0, 0, null);
      }

      @Override
      public Dimension getPreferredSize() {
        // Width is fixed at 900 while height scales with the display. For example, 95 stays 95 at
        // a scale of 1 and becomes about 190 at a scale of 2.
        int height = SwingUtils.scaleSize(95f);
        return new Dimension(900, height);
      }

    };

    header.setBorder(createHeaderBorder());
    return header;
  }

  protected Border createHeaderBorder() {
    // Matte on the top, left and right only. The body below draws its own top edge, so the two
    // borders do not double up.
    return SwingUtils.createMatteBorder(1, 1, 0, 1, getBorderColor());
  }

  @Override
  public JComponent getWelcomeBanner() {
    return m_header;
  }

  @Override
  public Insets getInsets() {
    //this panel contains other panels
    return SwingUtils.createEmptyInsets();
  }

  /**
   * Left pane: the button grid inside a transparent scroll pane so the gray gradient of the body
   * shows through. Right pane: a vertical stack of recent lists. Panes are added in order, so
   * projects sit above checkpoints, which sit above IP locations.
   */
  protected JPanel buildBody() {

    JXPanel body = new JXPanel(new BorderLayout());
    body.setBackgroundPainter(HColorUtils.createDarkToLightGrayPainter());
    body.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(1, 1, 1, 1, getBorderColor()),
        SwingUtils.createMatteBorder(1, 0, 0, 0, Color.WHITE)));
    JideSplitPane splitPane = new HSplitPane();
    splitPane.setShowGripper(true);
    splitPane.setDividerSize(7);
    JPanel buttonPanel = createButtonPanel();

    JPanel bp = new JPanel(new BorderLayout());
    // When there is no recent column the buttons get the same 11px right margin as the left;
    // otherwise 3px, because the recent panel's left matte line supplies the separation.
    int left = hasRecent() ? 3 : 11;
    bp.setBorder(SwingUtils.createEmptyBorder(1, 11, 0, left));
    bp.setOpaque(false);
    bp.add(buttonPanel, BorderLayout.CENTER);

    HScrollPane scrollPane = new HScrollPane(bp);
    scrollPane.setOpaque(false);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setBorder(SwingUtils.createEmptyBorder());
    splitPane.addPane(scrollPane);

    m_recentPanel = new JPanel(new BorderLayout());
    Border outerBorder = BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0),
        SwingUtils.createMatteBorder(0, 1, 0, 0, getBorderColor()));
    m_recentPanel.setBorder(outerBorder);
    m_recentPanel.setOpaque(false);
    JideSplitPane recentSplit = new HSplitPane();
    recentSplit.setShowGripper(true);
    recentSplit.setDividerSize(7);
    // Orientation 0 is the Swing vertical-split constant, so the recent lists stack top to bottom.
    recentSplit.setOrientation(0);
    m_recentPanel.add(recentSplit, BorderLayout.CENTER);

    if (hasRecentProjects()) {
      String tip = "Recent Projects";
      m_recentProjectPanel = createRecentPanel(tip, getRecentProjectList(PAResourceEtoH.GettingStartedView_RECENT_PROJECTS),
          m_recentCheckpoints.size() > 0);
      recentSplit.addPane(m_recentProjectPanel);
    }

    // Checkpoints are skipped in lab standalone, lite and system-view modes, even when some exist.
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode() && hasRecentCheckpoints()) {
      String tip = "Recent Checkpoints";
      m_recentCheckpointPanel = createRecentPanel(tip,
          getRecentCheckpointList(PAResourceEtoH.GettingStartedView_RECENT_CHECKPOINTS), true);
      recentSplit.addPane(m_recentCheckpointPanel);
    }

    if (!HSystem.isLabtoolsStandaloneMode() && hasRecentIPLocations()) {
      String tip = "Recent IP Locations";
      m_recentIPLocationPanel = createRecentPanel(tip, getRecentIPLocationsList(PAResourceEtoH.GettingStartedView_RECENT_IP_LOCATIONS),
          false);
      recentSplit.addPane(m_recentIPLocationPanel);
    }

    // The column is added only when at least one recent collection is non-empty; the mode checks
    // above are not repeated here.
    if (hasRecent()) {
      //only display if there is something to display
      splitPane.addPane(m_recentPanel);
    }
    body.add(splitPane, BorderLayout.CENTER);
    return body;
  }

  protected Color getRecentBackground() {
    return new Color(252, 252, 252);
  }

  /**
   * Stacks a bold title above the list and separates them with a 1px top matte in the border
   * color. The wrapper panels are transparent, so only the list paints a background.
   */
  protected JComponent createRecentPanel(String name, Component recentList, boolean bottomBorder) {
    JPanel topPanel = new JPanel(new BorderLayout(0, 0));
    topPanel.setOpaque(false);
    JPanel titlePanel = new JPanel(new BorderLayout(0, 0));
    titlePanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 10));
    titlePanel.setOpaque(false);
    StyledLabel rpLabel = getRecentTitleLabel(name);
    titlePanel.add(rpLabel, BorderLayout.NORTH);
    topPanel.add(titlePanel, BorderLayout.NORTH);

    JPanel borderPanel = new JPanel(new BorderLayout(0, 0));
    borderPanel.add(recentList, BorderLayout.CENTER);
    borderPanel.setBorder(BorderFactory.createCompoundBorder(
        SwingUtils.createEmptyBorder(0, 0, 0, 0),
        SwingUtils.createMatteBorder(1, 0, 0, 0, getBorderColor())));
    borderPanel.setOpaque(false);
    topPanel.add(borderPanel, BorderLayout.CENTER);
    return topPanel;
  }

  protected boolean hasRecent() {
    return hasRecentProjects() || hasRecentCheckpoints() || hasRecentIPLocations();
  }

  protected boolean hasRecentCheckpoints() {
    return m_recentCheckpoints != null && m_recentCheckpoints.size() > 0;
  }

  protected boolean hasRecentProjects() {
    return m_recentProjects != null && m_recentProjects.size() > 0;
  }

  protected boolean hasRecentIPLocations() {
    return m_recentIPLocations != null && m_recentIPLocations.size() > 0;
  }

  /**
   * Lays out sections top to bottom in a single GridPanel column. Each section takes three rows: a
   * title, a 1px separator and a row of buttons. gridy is post-incremented so every component gets
   * the next row. The last add uses gridy without incrementing because nothing follows it.
   */
  protected JPanel createButtonPanel() {
    GridPanel buttonPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
    buttonPanel.setOpaque(false);

    int gridx = 0;
    int gridy = 0;

    StyledLabel qsLabel = getTitleLabel("Quick Start");
    buttonPanel.addComponent(gridx, gridy++, qsLabel, true);

    Component gettingStartedTitle = getTitleSeparator();
    buttonPanel.addComponent(gridx, gridy++, gettingStartedTitle, true);

    JPanel startPanel = getQuickStartButtons();
    buttonPanel.addComponent(gridx, gridy++, startPanel, false);

    // The Tasks section uses the same mode exclusions as the checkpoint list, so lab standalone,
    // lite and system-view modes show only Quick Start and Information Center.
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode()) {
      // TASKS
      gridx = 0;
      StyledLabel tasksLabel = getTitleLabel("Tasks");
      buttonPanel.addComponent(gridx, gridy++, tasksLabel, true);

      Component tasksTitle = getTitleSeparator();
      buttonPanel.addComponent(gridx, gridy++, tasksTitle, true);

      JPanel tasksPanel = getTasksButtons();
      buttonPanel.addComponent(gridx, gridy++, tasksPanel, false);
    }

    // LEARNING CENTER
    gridx = 0;
    StyledLabel dLabel = getTitleLabel("Information Center");
    buttonPanel.addComponent(gridx, gridy++, dLabel, true);

    Component docTitle = getTitleSeparator();
    buttonPanel.addComponent(gridx, gridy++, docTitle, true);

    JPanel docPanel = getDocButtons();
    buttonPanel.addComponent(gridx, gridy, docPanel, false);

    return buttonPanel;
  }

  private Color getBorderColor() {
    return HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor();
  }

  /**
   * index walks LEARNING_CENTER_LABELS in insertion order. The third button, "What's New", is
   * added only in the main product mode outside system view.
   */
  protected JPanel getDocButtons() {
    JPanel panel = getButtonPanel();
    String tip;
    int index = 0;
    tip = "View user guides and tutorials for information and instructions on using Vivado.";
    Component docAndTut = createButton(LEARNING_CENTER_LABELS.get(index),
        PAResourceEtoH.GettingStartedView_DOCUMENTATION_AND_TUTORIALS, m_baseTab.getMainWindow().getVivadoTutorialAction());
    panel.add(docAndTut);

    index++;
    tip = "View a series of short videos on various topics from design flows overview to recommended methodology.";
    tip = "Quick Take Videos";
    Component videos = createButton(LEARNING_CENTER_LABELS.get(index),
        PAResourceEtoH.GettingStartedView_QUICK_TAKE_VIDEOS, m_baseTab.getMainWindow().getVideoGuideAction());
    panel.add(videos);
    if (HSystem.isVivadoMode() && !HSystem.isSystemViewMode()) {
      index++;
      tip = "View information about installation and new Vivado features in this release.";
      tip = "Release Notes Guide";
      Component releaseNotes = createButton(LEARNING_CENTER_LABELS.get(index),
          PAResourceEtoH.GettingStartedView_RELEASE_NOTES_GUIDE, m_baseTab.getMainWindow().getWhatsNewAction());
      panel.add(releaseNotes);
    }
    return panel;
  }

  /**
   * i tracks the TASK_LABELS position. The first block consumes indexes 0 and 1, so the following
   * i++ lands on 2, the store label chosen in the static block. At most one store button is added,
   * because the two store branches are exclusive.
   */
  protected JPanel getTasksButtons() {
    JPanel panel = getButtonPanel();
    String tip;
    int i = 0;
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {

      tip = "Open the IP Catalog and view available IP. Create and customize IP to be used in a new project or open previously customized IP to make changes.";
      tip = "Manage IP";
      JideButton manageIP = createButton(HIcon.CLEAN_UP_THIS_CODE, TASK_LABELS.get(i), PAResourceEtoH.GettingStartedView_MANAGE_IP);
      addIPCatalogAction(manageIP);
      panel.add(manageIP);
      i++;
      panel.add(getOpenHardwareButton());
    }
    if (!HSystem.isLabtoolsStandaloneMode() && HSystem.showXhubStores() && !HSystem.isVivadoLiteMode() && !HSystem.isRubikMode()) {
      i++;
      tip = "Open Vivado Store.";
      tip = "Open Vivado Store.";
      Component xhubStore = createButton(TASK_LABELS.get(i),
          HSystem.isRubikMode() ? PAResourceEtoH.GettingStartedView_OPEN_TITAN_STORE : PAResourceEtoH.GettingStartedView_OPEN_VIVADO_STORE,
          getXhubStoreListener());
      panel.add(xhubStore);
    } else if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isRubikMode() && ParamMgr.isTclStore() && !HSystem.isVivadoLiteMode()) {
      i++;
      tip = "Open Xilinx Tcl Store.";
      tip = "Xilinx Tcl Store.";
      Component tclStore = createButton(TASK_LABELS.get(i), PAResourceEtoH.GettingStartedView_XILINX_TCL_STORE, getTclStoreListener());
      panel.add(tclStore);
    }
    return panel;
  }

  /**
   * Shared by the Tasks row and, in lab standalone mode, the Quick Start row; either way it uses
   * TASK_LABELS index 1.
   */
  protected Component getOpenHardwareButton() {
    String tip = "Open the Hardware Manager to connect to a target JTAG cable or board. This allows you to program devices, debug your design in-system, etc.";
    tip = "Open Hardware Manager";
    return createButton(TASK_LABELS.get(1), PAResourceEtoH.GettingStartedView_OPEN_HARDWARE_MANAGER, getOpenHardwareListener());
  }

  /**
   * Slot 0 is always a new-project button; only its resource differs in lab standalone mode. Slot
   * 1 is Open Project. The third slot is either the example-project wizard or, in lab standalone
   * mode, the hardware manager button; in lite mode there is no third slot.
   */
  protected JPanel getQuickStartButtons() {
    JPanel panel = getButtonPanel();
    String tip;
    int i = 0;
    if (!HSystem.isLabtoolsStandaloneMode()) {
      HResourceUtils.ms_tipUseCaption = "New Project Wizard will guide you through the process of selecting design sources and a target device for a new project.";
      tip = "Create New Project";
      Component newProject = createButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_CREATE_NEW_PROJECT,
          getNewProjectListener());
      panel.add(newProject);
    } else {
      tip = "Specify the name and location for a new Vivado Lab Edition project.";
      Component newProject = createButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_SPECIFY_NAME_AND_LOCATION,
          getNewProjectListener());
      panel.add(newProject);
    }
    i++;
    tip = "Open one of the most recently used projects or any previously created project.";
    tip = "Open Project";
    Component openProject = createButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_OPEN_PROJECT,
        getOpenProjectListener());
    panel.add(openProject);
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      i++;
      tip = "Open one of the example projects.";
      tip = "Open Example Project.";
      JideButton openExample = createButton(HIcon.CLEAN_UP_THIS_CODE, QUICK_START_LABELS.get(i),
          PAResourceEtoH.GettingStartedView_OPEN_EXAMPLE_PROJECT);
      addOpenExampleProjectAction(openExample);
      panel.add(openExample);
    } else if (HSystem.isLabtoolsStandaloneMode()) {
      panel.add(getOpenHardwareButton());
    }
    return panel;
  }

  /**
   * A transparent horizontal row, so buttons line up left to right over the body gradient.
   */
  protected JPanel getButtonPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setOpaque(false);
    return panel;
  }

  /**
   * Opens the clicked project through the tab and then clears the selection, so the same entry can
   * be clicked again. The guard flag swallows the event that clearSelection fires.
   */
  protected Component getRecentProjectList(HResource resource) {
    final _RecentList recentList = getRecentList(getRecentProjectModel(), RecentListType.PROJECT, resource);
    recentList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        if (m_isRecentListSelected || e.getValueIsAdjusting()) {
          return;
        }
        m_isRecentListSelected = true;
        String value = (String) recentList.getSelectedValue();
        // For example, an entry "d/top.xpr$extra" opens "d/top.xpr". Entries without the
        // delimiter, and null from an empty selection, are passed through unchanged.
        if (Strings.isValid(value) && value.contains(PROJECT_PART_DELIMETER)) {
          value = value.split("\\" + PROJECT_PART_DELIMETER)[0];
        }
        m_baseTab.openProjectWithCheck(value);
        assert e.getSource() instanceof JList;
        ((JList) e.getSource()).clearSelection();
        m_isRecentListSelected = false;
      }
    });
    return recentList;
  }

  protected Component getRecentCheckpointList(HResource resource) {
    final _RecentList recentList = getRecentList(getRecentCheckpointModel(), RecentListType.CHECKPOINT, resource);
    recentList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // An empty selection, such as the one produced by clearSelection, is ignored along with
        // adjusting events and nested calls.
        if (m_isRecentListSelected || e.getValueIsAdjusting() || recentList.getSelectedValues().length == 0) {
          return;
        }
        m_isRecentListSelected = true;
        String value = (String) recentList.getSelectedValue();
        m_baseTab.openCheckpointWithCheck(value);
        recentList.clearSelection();
        m_isRecentListSelected = false;
      }
    });
    return recentList;
  }

  protected Component getRecentIPLocationsList(HResource resource) {
    final _RecentList recentList = getRecentList(getRecentIPLocationsModel(), RecentListType.IP_LOCATION, resource);
    recentList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Same guards as the checkpoint list; the selected path is handed to the tab's IP-location
        // opener.
        if (m_isRecentListSelected || e.getValueIsAdjusting() || recentList.getSelectedValues().length == 0) {
          return;
        }
        m_isRecentListSelected = true;
        String value = (String) recentList.getSelectedValue();
        m_baseTab.openIPLocationWithCheck(value);
        m_isRecentListSelected = false;
      }
    });
    return recentList;

  }

  /**
   * Creates a rollover-highlighted list with the custom renderer and UI. The PROJECT type becomes
   * the list's top flag, which chooses its gradient half. Hovering shows the entry's path in the
   * status bar, adding the last-modified time when the file is valid. Right-click offers "Clear
   * List" for this type only.
   */
  private _RecentList getRecentList(DefaultListModel<String> model, final RecentListType type, HResource resource) {
    boolean isProject = type.equals(RecentListType.PROJECT);
    final _RecentList recentList = new _RecentList(model, isProject, resource);
    recentList.setUI(new _RecentListUI(isProject));
    recentList.setBackground(getRecentBackground());
    recentList.setCellRenderer(new RecentListCellRenderer());
    recentList.setRolloverEnabled(true);
    recentList.addHighlighter(new HRolloverHighlighter());
    recentList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        HSystem.clearStatus();
        // loc2Index gives -1 when the point is not on an entry, so the status stays cleared over
        // empty space.
        int index = recentList.loc2Index(e.getPoint());
        if (index > -1) {
          String filePath = (String) recentList.getModel().getElementAt(index);
          if (Strings.isValid(filePath)) {
            File file = new File(filePath);
            if (HFileUtils.isValid(file)) {
              HSystem.displayStatus(filePath + " (last modified " + HFileUtils.getLastModifiedDateTimeAsString(file) + ")");
            } else {
              HSystem.displayStatus(filePath);
            }
          }
        }
      }

      @Override
      public void mouseExited(MouseEvent e) {
        HSystem.clearStatus();
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          HPopupMenu menu = new HPopupMenu();
          HMenuItem menuItem = new HMenuItem("Clear List", PAResourceEtoH.GettingStartedView_CLEAR_LIST);
          menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              PlanAheadTab paTab = m_baseTab.getMainWindow().getPlanAheadTab();
              // Dispatches on the captured type, so each list's popup clears only its own
              // collection, through the main window's tab.
              switch (type) {
              case PROJECT:
                paTab.clearRecentProjects();
                break;
              case CHECKPOINT:
                paTab.clearRecentCheckpoints();
                break;
              case IP_LOCATION:
                paTab.clearRecentIPLocations();
                break;
              default:
                break;
              }
            }
          });
          menu.add(menuItem);
          SwingUtils.showPopup(menu, recentList, e);
        }
      }

    });
    // Repeats the hover status on every move, so the status follows the pointer from row to row
    // without needing a new enter event.
    recentList.addMouseMotionListener(new MouseMotionAdapter() {

      @Override
      public void mouseMoved(MouseEvent e) {
        HSystem.clearStatus();
        int index = recentList.loc2Index(e.getPoint());
        if (index > -1) {
          String filePath = (String) recentList.getModel().getElementAt(index);
          if (Strings.isValid(filePath)) {
            File file = new File(filePath);
            if (HFileUtils.isValid(file)) {
              HSystem.displayStatus(filePath + " (last modified " + HFileUtils.getLastModifiedDateTimeAsString(file) + ")");
            } else {
              HSystem.displayStatus(filePath);
            }
          }
        }
      }
    });
    return recentList;
  }

  /**
   * Hides only the project pane, then lets updateRecentPanel decide whether the whole column
   * should go.
   */
  @Override
  public void clearRecentProjects() {
    if (m_recentProjectPanel != null) {
      m_recentProjectPanel.setVisible(false);
    }
    updateRecentPanel();
  }

  @Override
  public void clearRecentCheckpoints() {
    if (m_recentCheckpointPanel != null) {
      m_recentCheckpointPanel.setVisible(false);
    }
    updateRecentPanel();
  }

  @Override
  public void clearRecentIPLocations() {
    if (m_recentIPLocationPanel != null) {
      m_recentIPLocationPanel.setVisible(false);
    }
    updateRecentPanel();
  }

  /**
   * Hides the column only when every pane is either absent (null) or hidden. While any pane is
   * still visible, the column stays as it is.
   */
  private void updateRecentPanel() {
    if ((m_recentProjectPanel == null || !m_recentProjectPanel.isVisible()) &&
        (m_recentCheckpointPanel == null || !m_recentCheckpointPanel.isVisible()) &&
        (m_recentIPLocationPanel == null || !m_recentIPLocationPanel.isVisible())) {
      m_recentPanel.setVisible(false);
    }
  }

  private DefaultListModel<String> getRecentProjectModel() {
    return createRecentListModel(m_recentProjects);
  }

  private DefaultListModel<String> getRecentCheckpointModel() {
    return createRecentListModel(m_recentCheckpoints);
  }

  private DefaultListModel<String> getRecentIPLocationsModel() {
    return createRecentListModel(m_recentIPLocations);
  }

  /**
   * Copies entries in the collection's iteration order, so the list shows them in the order the
   * recent managers return. The argument must be non-null; callers only reach this after the
   * matching hasRecent* check.
   */
  private DefaultListModel<String> createRecentListModel(Collection<String> recentList) {
    DefaultListModel<String> model = new DefaultListModel<String>();
    for (String s : recentList) {
      model.addElement(s);
    }
    return model;
  }

  /**
   * A 1px-high bar filled with the border color. Its width comes from the layout, since only the
   * height is fixed in the preferred size.
   */
  private Component getTitleSeparator() {
    return new JPanel(new BorderLayout(0, 0)) {
      @Override
      protected void paintComponent(Graphics g) {
        g.setColor(getBorderColor());
        g.fillRect(0, 0, getWidth(), getHeight());
      }

      @Override
      public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, 1);
      }
    };
  }

  private StyledLabel getTitleLabel(String title) {
    StyledLabel label = new HStyledLabel(title);
    // Section titles use bold 14pt derived through the look-and-feel utilities. Recent-list titles
    // below keep the current size and only add bold, with a smaller top gap (11 instead of 15).
    Font font = HLookAndFeelUtils.deriveFont(label.getFont(), Font.BOLD, 14f);
    label.setFont(font);
    label.setBorder(SwingUtils.createEmptyBorder(15, 7, 3, 3));
    return label;
  }

  private StyledLabel getRecentTitleLabel(String title) {
    StyledLabel label = new HStyledLabel(title);
    Font font = label.getFont().deriveFont(Font.BOLD);
    label.setFont(font);
    label.setBorder(SwingUtils.createEmptyBorder(11, 7, 3, 3));
    return label;
  }

  /**
   * Builds the same button as the three-argument form with no listener; callers then attach their
   * own action, as addIPCatalogAction and addOpenExampleProjectAction do.
   */
  protected HJideButton createButton(HIcon icon, String caption, HResource resource) {
    return createButton(caption, resource, null);
  }

  /**
   * The resource is stored in the button's field after construction rather than passed to the
   * constructor; its description feeds the hover status text. Focus is disabled except in robot
   * mode, where automation needs focusable buttons.
   */
  protected HJideButton createButton(String caption, HResource resource, ActionListener listener) {
    final HJideButton button = new HJideButton(caption, (HResource) null);
    button.m_resource = resource;
    button.setHorizontalAlignment(SwingConstants.CENTER);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    if (!HSystem.isRobotRunningMode()) {
      button.setRequestFocusEnabled(false);
      button.setFocusable(false);
    }
    button.setButtonStyle(JideButton.TOOLBAR_STYLE);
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
    // Centers the caption within the width of the widest button, so every button matches. For
    // example, widest 184 and own width 120 gives padding (184 - 120) / 2 = 32 per side. A button
    // as wide as the reference or wider gets 7.
    int bWidth = button.getPreferredSize().width;
    int requiredWidth = getWidestSize();
    int padding = (requiredWidth - bWidth) / 2;
    padding = padding > 0 ? padding : 7;
    button.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scaleSize(14f), padding, SwingUtils.scaleSize(14f), padding));
    return button;
  }

  /**
   * Measures a reference button with the longest caption, using the same 14/7 padding and toolbar
   * style, plus 4px slack. A new button is built on every call.
   */
  private int getWidestSize() {
    String tip = "Documentation and Tutorials";
    HJideButton button = new HJideButton(tip, PAResourceEtoH.GettingStartedView_DOCUMENTATION_AND_TUTORIALS);
    button.setBorder(SwingUtils.createEmptyBorder(14, 7, 14, 7));
    button.setButtonStyle(JideButton.TOOLBAR_STYLE);
    return button.getPreferredSize().width + 4;
  }

  /**
   * Each of these getters wraps a command name in getCmdListener, so the command is looked up when
   * clicked, not when the button is built.
   */
  protected ActionListener getNewProjectListener() {
    return getCmdListener(PACommandNames.NEW_PROJECT);
  }

  protected ActionListener getOpenHardwareListener() {
    return getCmdListener(PACommandNames.OPEN_HARDWARE_MANAGER);
  }

  protected ActionListener getTclStoreListener() {
    return getCmdListener(PACommandNames.TCL_STORE);
  }

  protected ActionListener getXhubStoreListener() {
    return getCmdListener(PACommandNames.XHUB_STORE);
  }

  /**
   * Clicking shows a popup directly below the button (x 0, y its height) with two items: create a
   * new IP location, which uses the same two-tab command lookup as getCmdListener, and open an
   * existing one.
   */
  protected void addIPCatalogAction(JideButton button) {
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {

        final JPopupMenu menu = new HPopupMenu("Stand-Alone Catalog");
        String tip = "Start using Vivado with the IP Catalog as a starting point to more quickly customize and create IP.";
        HMenuItem openCatalog = new HMenuItem(PACommandNames.NEW_IP_LOCATION.getCaption(), PAResourceEtoH.GettingStartedView_START_USING_VIVADO_WITH_IP_CATALOG);
        openCatalog.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            CommandHandler cmd = m_baseTab.findCommand(PACommandNames.NEW_IP_LOCATION);
            PlanAheadTab paTab = m_baseTab.getMainWindow().getPlanAheadTab();
            if (cmd == null) {
              BaseTab tab = paTab;
              cmd = tab.findCommand(PACommandNames.NEW_IP_LOCATION);
            }
            if (cmd.canRunCommand()) {
              cmd.runCommand();
            }
          }
        });
        menu.add(openCatalog);

        menu.add(new HMenuItem(PACommandNames.OPEN_IP_LOCATION, getBaseTab()));

        int x = 0;
        int y = button.getHeight();
        // Duplicate separators are hidden before the popup is shown, so the menu's visible layout
        // is final when it appears.
        SwingUtils.hideDuplicateSeparators(menu);
        SwingUtils.showPopup(menu, button, x, y);
      }
    });
  }

  protected ActionListener getOpenProjectListener() {
    return getCmdListener(PACommandNames.OPEN_PROJECT);
  }

  /**
   * Resolves the command on each click, first in this tab and then in the main window's tab, and
   * runs it only when canRunCommand permits.
   */
  protected ActionListener getCmdListener(final CommandName cmdName) {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        CommandHandler cmd = m_baseTab.findCommand(cmdName);
        PlanAheadTab paTab = m_baseTab.getMainWindow().getPlanAheadTab();
        if (cmd == null) {
          BaseTab tab = paTab;
          cmd = tab.findCommand(cmdName);
        }
        if (cmd.canRunCommand()) {
          cmd.runCommand();
        }
      }
    };
  }

  protected void addOpenExampleProjectAction(JButton button) {
    button.addActionListener(getOpenExampleListener(button));
  }

  /**
   * Each click builds a fresh example-project wizard and shows it in a wizard dialog.
   */
  private ActionListener getOpenExampleListener(final JButton button) {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ExampleProjectWizard dlg = new ExampleProjectWizard();
        HWizardDialog.showDialog(dlg);
      }
    };
  }

  /**
   * Renders each path as two HTML lines: the file name in bold, and the parent folder beneath it
   * in a smaller font that turns gray unless the row is selected or rolled over. Both lines are
   * cut from the right to fit the visible list width minus 7px.
   */
  private static class RecentListCellRenderer extends HRolloverListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      renderer.setVerticalAlignment(SwingConstants.CENTER);
      int pad = 7;
      int visibleWidth = list.getVisibleRect().width - pad;
      // When the list has no visible width yet, for example before its first layout, the text from
      // the superclass is kept.
      if (visibleWidth > 0) {
        String text = value.toString();
        String name = getFirstLine(text);
        String path = getSecondLine(text);
        if (path == null) {
          path = "";
        }
        // Uses the renderer's own current height, so only the width bound matters for eliding.
        Rectangle r = new Rectangle(visibleWidth, getHeight());
        name = Strings.getAbbreviatedString(getFontMetrics(this.getFont()), name, r, new Insets(0, 0, 0, pad),
            HConstant.ELIDE_STYLE.RIGHT);
        Font font = getFilePathFont();
        path = Strings.getAbbreviatedString(getFontMetrics(font), path, r, new Insets(0, 0, 0, pad), HConstant.ELIDE_STYLE.RIGHT);
        renderer.setFont(HLookAndFeelUtils.createFont("Open Sans", HLookAndFeelUtils.getDefaultOpenSansFontSize()));
        renderer.setText(wrapText(name, path));
      }
      return renderer;
    }

    private Font getFilePathFont() {
      return HLookAndFeelUtils.getDefaultFont();
    }

    @Override
    public Dimension getPreferredSize() {
      // Takes the parent's preferred width so each cell spans the full list, keeping its own
      // height.
      Dimension size = super.getPreferredSize();
      Container parent = this.getParent();
      if (parent != null) {
        int width = parent.getPreferredSize().width;
        return new Dimension(width, size.height);
      }
      return size;
    }

    /**
     * Only recognized project files lose their extension. For example, "w/top.xpr" shows "top". i
     * > 0 keeps a name that starts with its only dot, such as ".cfg", whole.
     */
    private String getFirstLine(String value) {
      final File file = new File(value);
      String name = file.getName();
      if (HFileView.isVivadoProjectFile(file) || HFileView.isLabEditionProjectFile(file)) {
        int i = name.lastIndexOf(".");
        if (i > 0) {
          name = name.substring(0, i);
        }
      }
      return name;
    }

    /**
     * The parent folder in OS-independent form. It can be null for a path with no parent, which
     * getListCellRendererComponent replaces with an empty string.
     */
    private String getSecondLine(String value) {
      final File file = new File(value);
      return HFileUtils.getOSIndependentPath(file.getParent());
    }

    @Override
    protected String customizeLabel(String text) {
      String name = getFirstLine(text);
      String path = getSecondLine(text);
      return wrapText(name, path);
    }

    /**
     * The path span carries an inline color and point size because HTML labels ignore the label's
     * font for nested text. A name such as "top$impl" becomes "top<br/>impl".
     */
    private String wrapText(String name, String path) {
      String color = (!(m_selected || m_rollover)) ? "color:gray;" : "";
      int fontSize = getFilePathFont().getSize();
      path = "<span style=\"" + color + "font-size:" + fontSize + "pt;\">" + path + "</span>";
      if (name.contains(PROJECT_PART_DELIMETER)) {
        String[] parts = name.split("\\" + PROJECT_PART_DELIMETER);
        name = parts[0] + "<br/>" + parts[1];
      }
      return "<html>" + name + "<br/>" + path + "</html>";
    }

    /**
     * The vertical padding and left indent depend on whether the upgraded look and feel is active;
     * both are scaled for the display.
     */
    @Override
    protected int getHeightOffset() {
      if (HSystem.upgradeLookAndFeel()) {
        return SwingUtils.scaleSize(5f);
      }
      return SwingUtils.scaleSize(7f);
    }

    @Override
    protected int getXIndent() {
      if (HSystem.upgradeLookAndFeel()) {
        return SwingUtils.scaleSize(9f);
      }
      return 0;
    }
  }

  /**
   * The list used for each recent pane. It keeps its custom UI across look-and-feel changes, hides
   * tooltips and reports a hit only on the cells themselves.
   */
  protected class _RecentList extends HXList {

    private final boolean m_isTop;

    private _RecentList(DefaultListModel<String> model, boolean isTop, HResource resource) {
      super(model, resource);
      m_isTop = isTop;
    }

    @Override
    public void updateUI() {
      super.updateUI();
      // Background and renderer are re-applied only under the upgraded look and feel. The custom
      // UI is always reinstalled, because super.updateUI installs the look and feel's default list
      // UI.
      if (HSystem.upgradeLookAndFeel()) {

        setBackground(getRecentBackground());
        setCellRenderer(new RecentListCellRenderer());
      }
      setUI(new _RecentListUI(m_isTop));
      invalidate();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
      // Returning null turns off list tooltips; the path is shown in the status bar instead.
      return null;
    }

    @Override
    public int locationToIndex(Point location) {
      // JList reports the nearest cell even for points below the last row. Returning -1 unless the
      // point lies inside that cell's bounds makes blank space inert for hover and clicks.
      int i = super.locationToIndex(location);
      if (i != -1 && pointIsInActualBounds(i, location, false)) {
        return i;
      }
      return -1;
    }
  }

  /**
   * List UI that configures a rounded, stretched, borderless gradient painter. When both projects
   * and checkpoints are shown, the top list gets the upper half of the gradient and other lists
   * the lower half, so the two read as one. Otherwise a partial gradient is used.
   */
  private class _RecentListUI extends BasicListUI {

    private final RectanglePainter m_painter;

    private _RecentListUI(boolean isTopList) {
      m_painter = new RectanglePainter();
      if (hasRecentProjects() && hasRecentCheckpoints()) {
        if (isTopList) {
          m_painter.setFillPaint(HColorUtils.DARK_TO_LIGHT_GRAY_HALF_TOP);
        } else {
          m_painter.setFillPaint(HColorUtils.DARK_TO_LIGHT_GRAY_HALF_BOTTOM);
        }
      } else {
        m_painter.setFillPaint(HColorUtils.DARK_TO_LIGHT_GRAY_PARTIAL);
      }
      m_painter.setRounded(true);
      m_painter.setPaintStretched(true);
      m_painter.setBorderPaint(null);
    }

    @Override
    public void update(Graphics g, JComponent c) {
      super.update(g, c);
    }

  }
}
