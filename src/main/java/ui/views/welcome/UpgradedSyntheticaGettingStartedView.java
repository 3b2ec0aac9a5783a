/*
 * Builds a welcome page as a Swing view with an empty header and a body that a JIDE split pane
 * divides into a gradient quick-start column of link groups and one or two columns of recent
 * items. buildBody drives the layout. It calls createButtonPanel, which takes button columns from
 * getQuickStartButtons, getTasksButtons and getDocButtons and wraps each in createLinkBox, and it
 * calls createRecentPanel for each recent list. Button captions come by position from three static
 * label lists that are filled once at class load, so the indices used by the button builders
 * depend on the order and conditions of that static block. Many sections appear only when HSystem
 * mode flags allow them. Theme-dependent colors are read from the dark-theme preference when a
 * component is painted or built.
 */
package ui.views.welcome;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.PartialLineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import ui.PABaseTab;
import ui.data.common.ParamMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HJideTitledBorder;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HGradientPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Getting Started View
 *
 */
public class UpgradedSyntheticaGettingStartedView extends GettingStartedView {
  /**
   * Light and dark pairs of gradient end colors for the quick-start column. The paint override in
   * buildBody picks one pair on each paint.
   */
  private static final Color QUICK_START_BG_LIGHT_COLOR1  = Color.decode("#E1EDFD");
  private static final Color QUICK_START_BG_LIGHT_COLOR2  = Color.decode("#F3F7FF");
  private static final Color QUICK_START_BG_DARK_COLOR1   = Color.decode("#2D3442");
  private static final Color QUICK_START_BG_Dark_COLOR2   = Color.decode("#272B37");

  /**
   * The button builders look up these captions by index, so the index each builder uses must match
   * the position at which the static block adds that caption.
   */
  protected static final ArrayList<String> QUICK_START_LABELS = new ArrayList<String>();
  protected static final ArrayList<String> TASK_LABELS = new ArrayList<String>();
  protected static final ArrayList<String> LEARNING_CENTER_LABELS = new ArrayList<String>();
  static {
    QUICK_START_LABELS.add("New Project");
    QUICK_START_LABELS.add("Open");
    QUICK_START_LABELS.add("Example Project");

    TASK_LABELS.add("Manage IP");
    TASK_LABELS.add("Open Hardware Manager"); 
    if(HSystem.showXhubStores()) {
      TASK_LABELS.add(HSystem.getAppName() + " Store");
    } else if (!HSystem.isRubikMode()) {
      TASK_LABELS.add("Xilinx Tcl Store");
    }

    LEARNING_CENTER_LABELS.add("Documentation and Tutorials");
    LEARNING_CENTER_LABELS.add("Quick Take Videos");
    // The third learning caption ends with the product major-minor version when env utils are
    // present, and with the app name otherwise.
    LEARNING_CENTER_LABELS.add("What's New in " + (HSystem.hasEnvUtils() ? HSystem.getEnvUtils().getProductMajorMinorVersion() : HSystem.getAppName()));  
  }



  /**
   * Constructor.
   *
   * @param tab an instance of PABaseTab object
   */
  public UpgradedSyntheticaGettingStartedView(final PABaseTab tab)
  {
    super(tab);
  }

  /**
   * Creates a header border for the page
   */
  @Override
  protected Border createHeaderBorder() {
    // This empty border, together with the empty header panel below, leaves the top of the page
    // blank, so visible content starts with the body.
    return SwingUtils.createEmptyBorder();
  }

  /**
   * Creates a panel for a header section
   */
  @Override
  protected JPanel createHeader() {
    return new JPanel();
  }

  /**
   * Builds the body with the quick start links and the recent lists.
   * 
   */
  @Override
  protected JPanel buildBody()
  {
    JPanel body = new JPanel(new BorderLayout());
    // The outer border adds 30 px of empty space above and 20 below, around a one-pixel line on
    // all four sides.
    body.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(30,0,20,0), new HMatteBorder(1,1,1,1,HColorUtils.getStartedPageBorderColor()){
      // Returns the current started-page border color on each query, not only the color captured
      // when the border was constructed.
      @Override
      public Color getMatteColor(){
        return HColorUtils.getStartedPageBorderColor(); 
      }
    }));
    JideSplitPane splitPane = new HSplitPane();
    // With proportional layout, pane sizes follow the proportions set near the end of this method.
    splitPane.setProportionalLayout(true);

    // left side quick start
    String tip = null;
    GridPanel buttonPanel = createButtonPanel();
    final HGradientPanel bp = new HGradientPanel(new BorderLayout(), QUICK_START_BG_LIGHT_COLOR1, QUICK_START_BG_LIGHT_COLOR2, true) {
      // The gradient pair is chosen on every paint from the dark-theme preference, so a theme
      // switch shows on the next repaint without rebuilding the panel.
      @Override
      protected void paintComponent(java.awt.Graphics g) {
        if (UserPreferences.isVivadoDarkTheme()) {
          setBackground(QUICK_START_BG_DARK_COLOR1, QUICK_START_BG_Dark_COLOR2, true);
        } else {
          setBackground(QUICK_START_BG_LIGHT_COLOR1, QUICK_START_BG_LIGHT_COLOR2, true);
        }
        super.paintComponent(g);
      }
    };
    bp.add(buttonPanel,BorderLayout.CENTER);
    // The scroll pane reports the gradient panel's background as its own, so the area around the
    // view matches the quick-start column.
    HScrollPane scrollPane = new HScrollPane(bp) {
      @Override
      public Color getBackground(){
         return bp.getBackground();
      }
    };
    scrollPane.setOpaque(false);
    scrollPane.setBorder(new EmptyBorder(0,0,0,0));
    splitPane.addPane(scrollPane);


    // Recent projects and recent IP locations stack vertically in this one column.
    JPanel recentProjectsPanel = new JPanel();
    recentProjectsPanel.setLayout(new BoxLayout(recentProjectsPanel, BoxLayout.Y_AXIS));
    scrollPane = new HScrollPane(recentProjectsPanel) {
      @Override
      public Color getBackground(){
         return recentProjectsPanel.getBackground();
      }
    };
    scrollPane.setOpaque(false);
    // Scrolling moves 20 px per arrow step and 100 px per page step.
    scrollPane.getVerticalScrollBar().setBlockIncrement(100);
    scrollPane.getVerticalScrollBar().setUnitIncrement(20);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.setBorder(new EmptyBorder(0,0,0,0));

    // hasRecentProjects always returns true in this class, so this panel is always built and the
    // column is always added as the second pane.
    if (hasRecentProjects()) {
      tip = "Recent Projects";
      m_recentProjectPanel = createRecentPanel(
          "Recent Projects",
          "Recently open projects by user",
          getRecentProjectList(PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_RECENT_PROJECTS), 
          m_recentCheckpoints.size() > 0);
      recentProjectsPanel.add(m_recentProjectPanel);
    }

    // Recent IP Locations
    if (!HSystem.isLabtoolsStandaloneMode() && hasRecentIPLocations()) {
      tip = "Recent IP Locations";
      m_recentIPLocationPanel = createRecentPanel(
          "Recent IP Locations",
          "Recent IP locations",
          getRecentIPLocationsList(PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_RECENT_IP_LOCATIONS),
          false);
      recentProjectsPanel.add(m_recentIPLocationPanel);
    }
    // The column is added only after both optional panels are in it, so it lands as the second
    // pane.
    if (hasRecentProjects()) {
      splitPane.addPane(scrollPane);
    }

    // Recent Checkpoints - hide this panel in standalone mode, lite mode and System Viewer mode
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode() && hasRecentCheckpoints()) {
      JPanel recentCheckpointsPanel = new JPanel();
      recentCheckpointsPanel.setLayout(new BoxLayout(recentCheckpointsPanel, BoxLayout.Y_AXIS));
      scrollPane = new HScrollPane(recentCheckpointsPanel);
      scrollPane.setOpaque(false);
      scrollPane.getVerticalScrollBar().setBlockIncrement(100);
      scrollPane.getVerticalScrollBar().setUnitIncrement(20);
      scrollPane.getViewport().setOpaque(false);
      scrollPane.setBorder(SwingUtils.createEmptyBorder());

      tip = "Recent Checkpoints";
      m_recentCheckpointPanel = createRecentPanel(
          "Recent Checkpoints",
          "Recent Checkpoints",
          getRecentCheckpointList(PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_RECENT_CHECKPOINTS), 
          true);
      recentCheckpointsPanel.add(m_recentCheckpointPanel);
      splitPane.addPane(scrollPane);
    }


    // Two proportions are given only when there are three panes. The last takes the remainder,
    // for example 0.34, 0.33 and about 0.33.
    if (splitPane.getPaneCount() == 3) {
      splitPane.setProportions(new double[] {0.34, 0.33});
    }
    body.add(splitPane,BorderLayout.CENTER);
    return body;
  }

  @Override
  protected boolean hasRecentProjects() {
    // Fixed true for this view, so the recent-projects column does not depend on the list's
    // contents.
    return true;
  }

  @Override
  protected boolean hasRecentCheckpoints() {
    // Fixed true, so only the mode flags in buildBody decide whether the checkpoints pane appears.
    return true;
  }

  private Color getBodyBackground() {
    // Resolves the body background for the current theme on each call. createButtonPanel uses it
    // for the section borders.
    if (UserPreferences.isVivadoDarkTheme()) {
      return HColorUtils.getUpgradedColor("#21222B");
    } else {
      return HColorUtils.getUpgradedColor("#FFFFFF");
    }
  }

  @Override
  protected Component getRecentProjectList(HResource resource) {
    // The cast requires the superclass to return a _RecentList. Any other type fails here with
    // ClassCastException. The same holds for the two overrides below.
    GettingStartedView._RecentList recentList = (GettingStartedView._RecentList)super.getRecentProjectList(resource);
    setRecentListBorder(recentList);
    return recentList;
  }

  @Override
  protected Component getRecentIPLocationsList(HResource resource) {
    GettingStartedView._RecentList recentList = (GettingStartedView._RecentList)super.getRecentIPLocationsList(resource);
    setRecentListBorder(recentList);
    return recentList;
  }

  @Override
  protected Component getRecentCheckpointList(HResource resource) {
    GettingStartedView._RecentList recentList = (GettingStartedView._RecentList)super.getRecentCheckpointList(resource);
    setRecentListBorder(recentList);
    return recentList;
  }
  
  private void setRecentListBorder(GettingStartedView._RecentList recentList) {
    // Pads each list 3 px on the left and 8 px on the right, so entries sit inside the section's
    // line border.
    recentList.setBorder(SwingUtils.createEmptyBorder(0,3,0,8));
  }

  /**
   * In this variant the section name becomes the title of a JIDE-style titled border drawn above
   * the top edge, instead of a separate header row.
   */
  @Override
  protected JComponent createRecentPanel(String name, Component recentList, boolean bottomBorder) {
    JPanel topPanel = new JPanel(new BorderLayout(0,0));

    HJideTitledBorder border = new HJideTitledBorder(name) {

    @Override
      public Insets getBorderInsets(Component c, Insets insets) {
        // Keeps the computed top inset, which makes room for the title, but fixes left at 15,
        // bottom at 0 and right at 10. For example, a computed top of 60 gives insets (60, 15, 0,
        // 10).
        Insets i = super.getBorderInsets(c,insets);
        return new Insets(i.top,15,0,10);
      }
    };
    ((HJideTitledBorder)border).setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0,18,0,8),BorderFactory.createCompoundBorder(new PartialLineBorder(HColorUtils.getSyntheticaTitledBorderColor(),0, 1), SwingUtils.createEmptyBorder(8,0,0,0))));
    border.setTitlePosition(TitledBorder.ABOVE_TOP);
    // 40 px of space above the title label pushes it down from the pane's top edge.
    border.getLabel().setBorder(SwingUtils.createEmptyBorder(40, 18, 6, 1));
    border.setTitleFont(HFontUtils.getHeaderStrong());
    topPanel.setBorder(border);
    topPanel.add(recentList,BorderLayout.CENTER);
    return topPanel;
  }

  /**
   * This variant, used by buildBody, puts a header row with the bold name and an information icon
   * above the list. The icon's tooltip carries infoText.
   */
  protected JComponent createRecentPanel(String name, String infoText, Component recentList, boolean bottomBorder) {
    JPanel topPanel = new JPanel(new BorderLayout(0,0));
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    HLabel label =  new HLabel(name);
    label.setFont(HFontUtils.getHeaderStrong());
    panel.add(label);
    // The label variable is reused for the icon, so the tooltip settings that follow apply to the
    // icon and not to the name.
    panel.add(label=new HLabel(HIcon.INFORMATION.getIcon()));
    label.setShowToolTip(true);
    label.setToolTipText(infoText);
    // The header row gets 20 px of top space and a partial line in the titled-border color, then 8
    // px top and 7 px left padding before the name.
    panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(20,0,0,8),BorderFactory.createCompoundBorder(new PartialLineBorder(HColorUtils.getSyntheticaTitledBorderColor(),0, 1), SwingUtils.createEmptyBorder(8,7,0,0))));
    // Uses the same outer spacing and line as the titled-border variant, so both kinds of recent
    // sections line up.
    topPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0,18,0,8),BorderFactory.createCompoundBorder(new PartialLineBorder(HColorUtils.getSyntheticaTitledBorderColor(),0, 1), SwingUtils.createEmptyBorder(8,0,0,0))));
    topPanel.add(panel, BorderLayout.NORTH);
    topPanel.add(recentList,BorderLayout.CENTER);
    return topPanel;
  }


  /**
   * Creates and returns a box panel of GridPanel components to manage the group of controls like quick start, doc, tasks, etc.
   */
  @Override
  protected GridPanel createButtonPanel()
  {
    JPanel panel = new HGradientPanel(new GridLayout(), QUICK_START_BG_LIGHT_COLOR1, QUICK_START_BG_LIGHT_COLOR2, true);

    GridPanel buttonPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
    buttonPanel.setOpaque(false);
    panel.add(buttonPanel);
    panel.setOpaque(true);

    // Rows stack from gridy 0, and each optional section takes the next row. For example, when
    // Tasks is hidden, Learning Center lands in row 1 instead of row 2.
    int gridx = 0, gridy = 0;

    JPanel startPanel = getQuickStartButtons();
    GridPanel quickStartPanel = createLinkBox("Quick Start", startPanel, PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_QUICK_START);
    quickStartPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 0, 0, 0, getBodyBackground()), quickStartPanel.getBorder()));
    buttonPanel.addComponent(gridx, gridy++, quickStartPanel, true);

    // The Tasks section is hidden in lab standalone, lite and system view modes.
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()  && !HSystem.isSystemViewMode()) {
      JPanel tasksButtons = getTasksButtons();
      GridPanel tasksPanel = createLinkBox("Tasks", tasksButtons, PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_TASKS);
      tasksPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 0, 0, 0, getBodyBackground()), tasksPanel.getBorder()));
      buttonPanel.addComponent(gridx, gridy++, tasksPanel, true);
    }

    JPanel docButtons = getDocButtons();
    GridPanel docPanel = createLinkBox("Learning Center", docButtons, PAResourceTtoZ.UpgradedSyntheticaGettingStartedView_LEARNING_CENTER);
    buttonPanel.addComponent(gridx, gridy, docPanel, true);
    
    return buttonPanel;
  }

  /**
   * Creates a box panel for quick start buttons like create new project etc.
   */
  @Override
  protected JPanel getQuickStartButtons() {
    String tip = null;
    JPanel panel = getButtonPanel();

    // create new project for new project wizard
    int i = 0;
    // The two branches differ only in the resource that supplies the hover status text.
    if (!HSystem.isLabtoolsStandaloneMode()) {
      HResourceUtils.ms_tipUseCaption = "New Project Wizard will guide you through the process of selecting design sources and a target device for a new project.";
      tip = "Create New Project";
      Component newProject = createQuickButton(QUICK_START_LABELS.get(i),  PAResourceEtoH.GettingStartedView_CREATE_NEW_PROJECT, getNewProjectListener());
      JPanel inner = getButtonPanel();
      inner.setBorder(SwingUtils.createEmptyBorder(10,20,5,0));
      inner.add(newProject);
      panel.add(inner);

    } else {
      tip = "Specify the name and location for a new Vivado Lab Edition project.";
      Component newProject = createQuickButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_SPECIFY_NAME_AND_LOCATION, getNewProjectListener());
      JPanel inner = getButtonPanel();
      inner.setBorder(SwingUtils.createEmptyBorder(10,20,5,0));
      inner.add(newProject);
      panel.add(inner);
    }
    // i becomes 1, so the Open button takes caption 1.
    i++;

    // open project
    tip = "Open one of the most recently used projects or any previously created project.";
    tip = "Open Project";
    Component openProject = createQuickButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_OPEN_PROJECT, getOpenProjectListener());
    JPanel inner = getButtonPanel();
    inner.setBorder(SwingUtils.createEmptyBorder(10,20,5,0));
    inner.add(openProject);
    panel.add(inner);


    // open example project
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      i++;
      tip = "Open one of the example projects.";
      tip = "Open Example Project.";
      // No listener is passed here. addOpenExampleProjectAction attaches the action to the
      // returned button.
      HButton openExample = createQuickButton(QUICK_START_LABELS.get(i), PAResourceEtoH.GettingStartedView_OPEN_EXAMPLE_PROJECT, null);
      addOpenExampleProjectAction(openExample);
      inner = getButtonPanel();
      inner.setBorder(SwingUtils.createEmptyBorder(10,20,5,0));
      inner.add(openExample);
      panel.add(inner);
    } else if (HSystem.isLabtoolsStandaloneMode()) {
      panel.add(getOpenHardwareButton());
    }

    return panel;
  }


  /**
   * Creates a box panel for tasks link buttons like Manage IP, Open Hardware Manager, AppStore, etc.
   */
  @Override
  protected JPanel getTasksButtons()
  {
    JPanel panel = getButtonPanel();
    panel.setBorder(SwingUtils.createEmptyBorder(0,10,5,0));
    String tip = null;
    // i follows the index into TASK_LABELS: 0 is Manage IP, 1 is the hardware manager (whose
    // caption getOpenHardwareButton fetches itself), and 2 is the store entry.
    int i = 0;
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      tip = "Open the IP Catalog and view available IP. Create and customize IP to be used in a new project or open previously customized IP to make changes.";
      tip = "Manage IP";
      JideButton manageIP = createLinkButton(TASK_LABELS.get(i), PAResourceEtoH.GettingStartedView_MANAGE_IP, null);
      addIPCatalogAction(manageIP);
      panel.add(manageIP);

      // open hardware manager
      i++; // 1
      // i was raised to 1 first, so a following store entry reads caption 2.
      panel.add(getOpenHardwareButton());
    }

    // open app store
    if (!HSystem.isLabtoolsStandaloneMode() && HSystem.showXhubStores() && !HSystem.isVivadoLiteMode() && !HSystem.isRubikMode()) {
      i++;
      tip = "Open Vivado Store.";
      tip = "Open Vivado Store.";
      Component xhubStore = createLinkButton(TASK_LABELS.get(i), HSystem.isRubikMode() ? PAResourceEtoH.GettingStartedView_OPEN_TITAN_STORE: PAResourceEtoH.GettingStartedView_OPEN_VIVADO_STORE, getXhubStoreListener());
      panel.add(xhubStore);
    }
    else if ( !HSystem.isLabtoolsStandaloneMode() && !HSystem.isRubikMode() && ParamMgr.isTclStore() && !HSystem.isVivadoLiteMode()) {
      i++;
      // open xilinx tcl store
      tip = "Open Xilinx Tcl Store.";
      tip = "Xilinx Tcl Store.";
      Component tclStore = createLinkButton(TASK_LABELS.get(i), PAResourceEtoH.GettingStartedView_XILINX_TCL_STORE, getTclStoreListener());
      panel.add(tclStore);
    }

    return panel;
  }

  /**
   * Creates a box panel for documentation link buttons like Tutorial, videos, etc.
   */
  @Override
  protected JPanel getDocButtons()
  {
    String tip = null;

    JPanel panel = getButtonPanel();
    panel.setBorder(SwingUtils.createEmptyBorder(0,10,5,0));

    // tutorial documentation link button
    int ii = 0;
    tip = "View user guides and tutorials for information and instructions on using Vivado.";
    Component docAndTut = createLinkButton(LEARNING_CENTER_LABELS.get(ii), PAResourceEtoH.GettingStartedView_DOCUMENTATION_AND_TUTORIALS, m_baseTab.getMainWindow().getVivadoTutorialAction());
    panel.add(docAndTut);

    // video guide link button
    ii ++;
    tip = "View a series of short videos on various topics from design flows overview to recommended methodology.";
    tip = "Quick Take Videos";
    Component videos = createLinkButton(LEARNING_CENTER_LABELS.get(ii), PAResourceEtoH.GettingStartedView_QUICK_TAKE_VIDEOS, m_baseTab.getMainWindow().getVideoGuideAction());
    panel.add(videos);

    // release notes guide link button
    if (HSystem.isVivadoMode() && !HSystem.isSystemViewMode()) {
      ii ++;
      tip = "View information about installation and new Vivado features in this release.";
      tip = "Release Notes Guide";
      Component releaseNotes = createLinkButton(LEARNING_CENTER_LABELS.get(ii), PAResourceEtoH.GettingStartedView_RELEASE_NOTES_GUIDE, m_baseTab.getMainWindow().getWhatsNewAction());
      panel.add(releaseNotes);
    }
    

    return panel;
  }


  /**
   * Creates a section for a link box with header named as title and buttons in buttonPanel
   */
  private GridPanel createLinkBox(String title, JPanel buttonPanel, HResource resource) {
    // The empty paintComponent skips background painting, so the gradient of the enclosing panel
    // shows through.
    GridPanel quickStartPanel  = new GridPanel() {
      @Override
      public void paintComponent(java.awt.Graphics graphics) {
      }}; 
    // 40 px above each section separates it from the section before it.
    quickStartPanel.setBorder(SwingUtils.createEmptyBorder(40,10,0,10));
    quickStartPanel.setOpaque(false);
    // The minimum width of 350 is passed through scaleSize so it follows the display scale.
    quickStartPanel.setMinWidth(SwingUtils.scaleSize(350.0F));
    // The title sits at grid cell (0,0) and the button column at (0,1).
    HLabel qsLabel = quickStartPanel.createLabel(0, 0, title);
    qsLabel.setFont(HFontUtils.getHeaderStrong());
    // The title is padded on both sides by getLeftLabelInset and sits 5 px above the buttons.
    qsLabel.setBorder(SwingUtils.createEmptyBorder(0,getLeftLabelInset(),5,getLeftLabelInset()));
    quickStartPanel.addComponent(0,1, buttonPanel, true);
    return quickStartPanel;
  }

  /**
   * Create a box panel to fit in quick start buttons.
   */
  @Override
  protected JPanel getButtonPanel(){
    // A non-opaque vertical box, so stacked buttons show the gradient behind them.
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setOpaque(false);
    return panel;
  }


  /**
   * Helper method to return a "bold font" button 
   */
  private HButton createQuickButton(String caption, HResource resource, ActionListener listener) {
    // The resource is not given to the button itself. It only feeds the hover status text below.
    HButton button = new HButton(caption, (HResource)null);
    button.setOpaque(false);
    button.setFont(HFontUtils.getBodyLargeStrong());
    
    // Buttons are kept out of keyboard focus except when isRobotRunningMode() is true.
    if ( !HSystem.isRobotRunningMode() ) {
      button.setRequestFocusEnabled(false);
      button.setFocusable(false);
    }
    if (listener != null) {
      button.addActionListener(listener);
    }
    // On mouse entry the resource description goes to the status bar if the resource is non-null
    // and the description passes Strings.isValid. On exit the status is always cleared.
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


  @Override
  protected Component getOpenHardwareButton(){
    String tip = "Open the Hardware Manager to connect to a target JTAG cable or board. This allows you to program devices, debug your design in-system, etc.";
    tip = "Open Hardware Manager";
    // Caption 1 of TASK_LABELS is used, so this link reads the same in the quick start and tasks
    // sections.
    Component d =   createLinkButton(TASK_LABELS.get(1), PAResourceEtoH.GettingStartedView_OPEN_HARDWARE_MANAGER, getOpenHardwareListener());
    return d;
  }

  /**
   * Helper method to return a hyperlink button 
   */
  private JideButton createLinkButton(String caption, HResource resource, ActionListener listener) {
    // Overrides the foreground per link state: 0 is the default state and 2 is rollover, as the
    // inline comments mark. All other states keep the superclass color.
    HHyperLinkButton button = new HHyperLinkButton(caption, resource) {
      @Override
        public Color getForegroundOfState(int state){
          if (state==0) { // default state
            // new Color(int) built from getRGB gives an opaque plain Color with the label
            // foreground's RGB value.
            return new Color(HColorUtils.getLabelForeground().getRGB());
          } else if (state==2) { // rollover state
            // The rollover blue is lighter on the dark theme.
            return (UserPreferences.isVivadoDarkTheme()) ? HColorUtils.getUpgradedColor("#58A2FF") : HColorUtils.getUpgradedColor("#006AEF");
          } else {
            return super.getForegroundOfState(state);
          }
        }
    };
    // Uses regular weight, unlike the bold quick-start buttons.
    button.setFont(HFontUtils.getBodyLarge());
    button.setOpaque(false);
    if (listener != null) {
      button.addActionListener(listener);
    }
    // Same hover status behavior as createQuickButton.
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

  @Override
  protected Color getRecentBackground() {
    // Recent lists use the active tab background color.
    return HColorUtils.getSyntheticaActiveTabBackground();
  }

  private int getLeftLabelInset() {
    // A fixed 17 px inset that createLinkBox applies on both sides of each section title.
    int i = 17;
    return i;
  }
}
