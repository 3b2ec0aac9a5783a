/*
 * Builds the Swing panel for a schedule report out of three yFiles graph components that stay in
 * step: a top strip drawn by CycleVisualCreator, a left column with one labeled node per design,
 * and a main scrolling component with a grid background that holds the ScheduleGraph. Construction
 * runs in a fixed order: loading overlay, graph components, ScheduleGraph, toolbar, then the
 * options split pane. Viewport and zoom syncing, the design rows and the cursor drag handler are
 * set up only when the main component exists, which is not the case in incognito mode. Zoom and
 * selection-fit commands are forwarded to the ScheduleGraph, and each is guarded against a null
 * graph. Dragging a node tagged with a ScheduleCursor passes through two wrapped handlers: one
 * clamps the node to a rectangle, the other locks its Y and turns the X position into a cursor
 * time.
 */
package ui.frank.report.flexml.schedule;

import com.jidesoft.swing.JideButton;
import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabelDefaults;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.NodeDecorator;
import com.yworks.yfiles.graph.labelmodels.InteriorStretchLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.ICanvasObjectDescriptor;
import com.yworks.yfiles.view.MouseWheelBehaviors;
import com.yworks.yfiles.view.TextWrapping;
import com.yworks.yfiles.view.VerticalAlignment;
import com.yworks.yfiles.view.input.ConstrainedPositionHandler;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.IPositionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlDesign;
import ui.frank.report.flexml.schedule.helper.CycleVisualCreator;
import ui.frank.report.flexml.schedule.helper.DesignNodeStyleRenderer;
import ui.frank.report.flexml.schedule.helper.GridVisualCreator;
import ui.frank.report.flexml.schedule.helper.RestrictedViewportLimiter;
import ui.frank.report.flexml.schedule.helper.ScheduleVisualHelper;
import ui.frank.report.flexml.schedule.model.ScheduleCursor;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.HGraphComponent;
import ui.utils.yfiles.view.HGraphWorldView;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

/**
 * Zoom and selection-fit calls are answered by forwarding to m_graph; the project event listener
 * registered in init is removed again in cleanup.
 */
public class ScheduleContainer extends FrankReportContainer
   implements ZoomSupport, ISelectionFitter, HEventListener
{
   /**
    * Passed with each command button created in createToolBar, together with this container as the
    * command target.
    */
   private static final String SHORTCUT_SUFFIX = "_schedule_graph";

   private ScheduleView       m_view;
   
   private ScheduleGraph        m_graph;
   /**
    * Stays null in incognito mode because createPanel returns before creating it, which is why
    * init tests it before syncing components.
    */
   private ScheduleGraphComponent  m_graphComp;
   /**
    * The design column on the left and the cycle strip on top; neither scrolls on its own, and
    * both follow the main component's viewport through synchronizeComponents.
    */
   private GraphComponent     m_designGraphComp, m_cycleGraphComp;
   private FlexmlData           m_data;
   /**
    * Wraps the top panel and shows a loading label with a progress bar; while it is visible,
    * updateToolBar disables the toolbar buttons.
    */
   private HDefaultOverlayable m_overlay;

   private JideButton   m_zoomInButton;
   private JideButton   m_zoomOutButton;
   private JideButton   m_zoomFitButton;
   private HToggleButton m_autoFitSelectionButton;
   private HToggleButton m_selectAreaButton;
   private HToggleButton m_showTableButton;

   private HToggleButton m_optionsButton;
   private OptionsViewSplitPane m_optionsSplitPane;
   private ScheduleOptionsPanel m_optionsPanel;
   
   /**
    * Shared by the grid and cycle background creators and the cursor drag handler, so row
    * positions and the mapping from X to time stay the same in every view.
    */
   private ScheduleVisualHelper m_visualHelper;
   
   /*-------------------------------------------------------------------------
    *
    * Construction
    *
    *-------------------------------------------------------------------------
    */
   ScheduleContainer(ScheduleReport report, ScheduleView view)
   {
      super(report);
      m_view = view;
      m_data = report.getFlexmlData();
      m_visualHelper = new ScheduleVisualHelper(m_data);
      init();
   }
   
   private void init()
   {
      setLayout(new BorderLayout());

      // The overlay starts hidden, and setShowOverlay is the only place in this class that shows
      // it.
      JPanel topPanel = new JPanel(new BorderLayout());
      m_overlay = new HDefaultOverlayable(topPanel);
      m_overlay.addOverlayComponent(createOverlayComponent());
      m_overlay.setOverlayVisible(false);
      
      // create the graph panel
      JPanel panel = createPanel();
      topPanel.add(panel, BorderLayout.CENTER);

      // Create graph objects before toolbar
      createGraph();

      // The toolbar is built after the overlay exists, because updateToolBar at the end of
      // createToolBar reads whether the overlay is visible.
      HToolBar toolbar = createToolBar();
      add(toolbar, BorderLayout.NORTH);
      
      // create the split pane with options view
      m_optionsSplitPane = new OptionsViewSplitPane(getView().getBaseTab()){
         
         // Does nothing if the state is unchanged. On opening, it moves the divider so the options
         // component gets its preferred width; for example, with a visible width of 1000 and a
         // preferred width of 250, the divider goes to 750.
         @Override
         public void setOpened(boolean opened)
         {
            if(isOpened() == opened)
               return;

            super.setOpened(opened);
            // Takes the last child as the options panel.
            Component options = getComponent(getComponentCount() - 1);
            // Before the pane has been laid out, its visible width is 0, so the divider is left
            // where it is instead of being computed from a zero width.
            if(opened && getVisibleRect().width > 0)
               setDividerLocation(getDivider(), getVisibleRect().width -
                                  options.getPreferredSize().width);
         }
      };
      add(m_optionsSplitPane);

      // add the individual panels to the split pane (options view and graph view)
      m_optionsPanel = new ScheduleOptionsPanel(m_optionsSplitPane, this );
      m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, m_overlay);
      // Closed by default, so only the graph view shows until the settings toggle button opens the
      // options panel.
      m_optionsSplitPane.setOpened(false); // default to closed
      
      // The graph components exist only outside incognito mode, so syncing, design rows and the
      // cursor drag limits are skipped when they do not exist.
      if(m_graphComp != null)
      {
         synchronizeComponents();

         // Builds the design rows first. The cursor limit that follows is a rectangle 5000 wide
         // and 500 high in world coordinates, starting at the origin.
         update();

         // to limit the zone of timeline cursor
         registerPositionHandler(new Rectangle2D.Double(0, 0, 5000, 500));
      }

      // Paired with removeEventListenerFromProject in cleanup.
      FrankUtils.getProject().addEventListener(this);
   }

   /**
    * Builds the loading panel: a label, a 10-pixel gap and an indeterminate bar stacked
    * vertically, with sizes passed through SwingUtils.scaleSize.
    */
   private JPanel createOverlayComponent()
   {
      JPanel progPanel = new JPanel();
      progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
      BoxLayout layout = new BoxLayout(progPanel, BoxLayout.Y_AXIS);
      progPanel.setLayout(layout);
      
      JLabel label = new JLabel("Loading graph data. Please wait..");
      label.setHorizontalAlignment(SwingConstants.CENTER);
      // An X alignment of 0.5 centers the label horizontally in the vertical BoxLayout; the bar
      // gets the same value.
      label.setAlignmentX(0.5f);
      label.setForeground(Color.gray);
      JProgressBar b = new JProgressBar();
      b.setIndeterminate(true);
      b.setBorderPainted(false);
      b.setAlignmentX(0.5f);
      b.setPreferredSize(new Dimension(SwingUtils.scaleSize(120f), SwingUtils.scaleSize(8f)));
      progPanel.add(label);
      progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(10f)));
      progPanel.add(b);

      return progPanel;
   }

   /**
    * Lays the three components out in a 2x2 grid. The cycle strip sits at (1,0) and stretches
    * horizontally, the design column at (0,1) stretches vertically, and the main graph at (1,1)
    * fills both ways. The corner at (0,0) is left empty so the strip lines up over the main graph.
    */
   private JPanel createPanel()
   {
      JPanel panel = new HPanel(new BorderLayout());

      // don't need graph if in incognito mode, return
      if(getReport().isIncognitoMode())
         return panel;
      
      // The design component must be created before the main one, because the main component's
      // viewport limiter is built from it.
      m_designGraphComp = createDesignGraphComponent();
      m_cycleGraphComp = createCycleGraphComponent();
      m_graphComp = createMainGraphComponent();
      
      JPanel demoPane = new JPanel(new GridBagLayout());
      demoPane.setBackground(Color.WHITE);

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.weightx = 1;
      gbc.weighty = 0;

      // The strip has weighty 0, so it keeps its preferred height of 65 scaled pixels, and any
      // extra height goes to the second row.
      demoPane.add(m_cycleGraphComp, gbc);

      gbc.fill = GridBagConstraints.VERTICAL;
      gbc.gridx = 0;
      ++gbc.gridy;
      gbc.weightx = 0;
      gbc.weighty = 1;
      // weightx 0 keeps the design column at its preferred width of 130 scaled pixels, and the
      // main graph takes the remaining width.
      demoPane.add(m_designGraphComp, gbc);

      gbc.fill = GridBagConstraints.BOTH;
      ++gbc.gridx;
      gbc.weightx = 1;
      gbc.weighty = 1;
      demoPane.add(m_graphComp, gbc);

      JLayeredPane layeredPane = new JLayeredPane();
      panel.add(layeredPane, BorderLayout.CENTER);
      // The world view is attached to the layered pane that holds the whole grid, not only the
      // main component.
      HGraphWorldView ww = new HGraphWorldView(m_graphComp, layeredPane);
      m_graphComp.initWorldView(ww);
      layeredPane.setLayout(new BorderLayout());
      layeredPane.add(demoPane);
      return panel;
   }   
   
   /**
    * Configures the main component: the horizontal scroll bar is always shown, the mouse wheel
    * scrolls with a factor of 20, and scroll commands are not animated.
    */
   private ScheduleGraphComponent createMainGraphComponent()
   {
      ScheduleGraphComponent component = new ScheduleGraphComponent(m_view);
      component.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      component.setMouseWheelBehavior(MouseWheelBehaviors.SCROLL);
      component.setMouseWheelScrollFactor(20);
      component.setScrollCommandAnimationEnabled(false);
      component.setFitContentViewMargins(new InsetsD(20, 0, 20, 20));

      //restrict the viewport based on the design graph component
      component.setViewportLimiter(
         new RestrictedViewportLimiter(m_designGraphComp));
      
      //prevent zooming
      component.setMaximumZoom(1.0);
      // Setting the minimum and maximum zoom to the same value of 1.0 pins this component's own
      // zoom level.
      component.setMinimumZoom(1.0);
      
      // ALWAYS_DIRTY_INSTANCE has the grid redrawn on every repaint, so it follows scrolling and
      // data changes without explicit invalidation.
      component.getBackgroundGroup().addChild(
         new GridVisualCreator(m_visualHelper,m_data.getDesigns()),
         ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);

      return component;
   }

   /**
    * Wraps the default position handler of every node in the main graph. Nodes tagged with a
    * ScheduleCursor get a RectPositionHandler around an AxisPositionHandler around the default
    * handler. Every other node gets null from the wrapper, so this decorator gives them no
    * position handler.
    */
   private void registerPositionHandler(Rectangle2D.Double boundaryRectangle)
   {
      NodeDecorator nodeDecorator = m_graphComp.getGraph().getDecorator().getNodeDecorator();
      nodeDecorator.getPositionHandlerDecorator().setImplementationWrapper(
              (node, delegateHandler) -> {
                 Object obj = node.getTag();
                 if(obj instanceof ScheduleCursor){
                    // The outer handler clamps the proposed location first, and the inner one then
                    // locks Y and updates the cursor time from the clamped X.
                    return new RectPositionHandler(boundaryRectangle, node, new AxisPositionHandler(delegateHandler, node, m_visualHelper));
                 }
                 return null;
              }
      );
   }

   /**
    * The design column ignores the mouse wheel, never auto-drags and has no scroll bars, so it
    * only moves when synchronizeComponents sets its view point. Its height comes from getHeight,
    * which is still 0 here; the grid layout fills the height vertically.
    */
   private GraphComponent createDesignGraphComponent()
   {
      GraphComponent component = new GraphComponent();
      component.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      component.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      component.setAutoDragEnabled(false);
      component.setMouseWheelBehavior(MouseWheelBehaviors.NONE);
      component.setPreferredSize(new Dimension(SwingUtils.scaleSize(130f), component.getHeight()));
      
      //Add labels to the design nodes and position them in the center
      ILabelDefaults labelDefaults = component.getGraph().getNodeDefaults().getLabelDefaults();
      // Node labels stretch over the node interior with an inset of 10, are centered vertically
      // and wrap, so long design names fit inside the row height.
      InteriorStretchLabelModel labelModel = new InteriorStretchLabelModel();
      labelModel.setInsets(new InsetsD(10));
      labelDefaults.setLayoutParameter(
         labelModel.createParameter(InteriorStretchLabelModel.Position.CENTER));
      DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle();
      defaultLabelStyle.setVerticalTextAlignment(VerticalAlignment.CENTER);
      defaultLabelStyle.setTextWrapping(TextWrapping.WRAP);
      defaultLabelStyle.setTextPaint(ScheduleVisualHelper.FONT_COLOR);
      labelDefaults.setStyle(defaultLabelStyle);
      
      return component;
   }
   
   /**
    * Uses the same inert settings as the design column, with a fixed preferred height of 65 scaled
    * pixels; CycleVisualCreator draws everything in it.
    */
   private GraphComponent createCycleGraphComponent()
   {
      GraphComponent component = new GraphComponent();
      component.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      component.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      component.setAutoDragEnabled(false);
      component.setMouseWheelBehavior(MouseWheelBehaviors.NONE);
      component.setPreferredSize(new Dimension(component.getWidth(), SwingUtils.scaleSize(65f)));

      component.getBackgroundGroup().addChild(new CycleVisualCreator(m_visualHelper),
                                              ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);
     
      return component;
   }
   
   /**
    * The first call creates the ScheduleGraph on the main component with this container; later
    * calls only refresh it from m_data. init calls it once, so it always creates the graph there.
    */
   private void createGraph()
   {
      if(m_graph == null)
         m_graph = new ScheduleGraph(m_graphComp,this);
      else
         m_graph.updateGraph(m_data);
   }
   
   private HToolBar createToolBar()
   {
      HToolBar toolBar = new HToolBar(FrankViewType.AIE_GRAPH_REPORT,
                                      getReport().getMainWindow().getActiveBaseTab())
      {
         // Keeps the select-area toggle in step with mode changes from the Frank tab; the null
         // check covers calls that arrive before the button is assigned below.
         @Override public void modeUpdated(ToolMode newMode)
         {
            if(m_selectAreaButton != null)
               m_selectAreaButton.setSelected(newMode == RDIToolMode.SELECT_AREA_MODE);
         }
      };

      FrankUtils.getFrankTab().addModeListener(toolBar);
      
      m_zoomInButton =
         toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
      toolBar.addSeparator();

      m_zoomOutButton =
         toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
      toolBar.addSeparator();

      m_zoomFitButton =
         toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);
      toolBar.addSeparator();

      m_selectAreaButton =
         toolBar.createCommandToggleButton(PACommandNames.SELECT_AREA, this, SHORTCUT_SUFFIX);
      
      toolBar.addSeparator();

      // A toggle backed by the AUTO_FIT_SELECTION_SCHEDULE_VIEW preference, which defaults to
      // false.
      m_autoFitSelectionButton =
         toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION,
                                          "AUTO_FIT_SELECTION_SCHEDULE_VIEW", false, false);

      // Saves the new state before applying it, so processAutoFitSelection runs after the
      // preference already holds the value just selected.
      m_autoFitSelectionButton.addActionListener(new ActionListener()
      {
         @Override public void actionPerformed(ActionEvent e)
         {
            //set the user preference value based on our button state
            UserPreferences.sharedInstance().setPreference("AUTO_FIT_SELECTION_SCHEDULE_VIEW",
                                                           m_autoFitSelectionButton.isSelected());
            processAutoFitSelection();
         }
      });
      
      toolBar.addSeparator();

      boolean showInfo = true;
      // The Info toggle starts selected.
      m_showTableButton =
         toolBar.createBooleanButton("Info", "Show tables", (HResource)null, showInfo);
      // setAction sets up the button from this action, whose properties are empty, so the icon is
      // assigned again afterwards.
      m_showTableButton.setAction(new AbstractAction()
      {
         @Override public void actionPerformed(ActionEvent e)
         {
            m_view.showInfoPanel(m_showTableButton.isSelected());
         }
      });
      m_showTableButton.setIcon(HIcon.INFORMATION.getIcon());
      
      toolBar.addSeparator();
      
      m_optionsButton = toolBar.createSettingsToggleButton();
      // m_optionsSplitPane is created only after the toolbar in init, hence the null check; once
      // it exists, each click flips its open state.
      m_optionsButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            if(m_optionsSplitPane != null)
               m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
         }
      });
      
      updateToolBar();
      
      return toolBar;
   }
   
   /**
    * Enables each existing button exactly when the loading overlay is hidden; the options toggle
    * is not touched here.
    */
   public void updateToolBar()
   {
      boolean enable;
      if(m_zoomInButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_zoomInButton.setEnabled(enable);
      }

      if(m_zoomOutButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_zoomOutButton.setEnabled(enable);
      }

      if(m_zoomFitButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_zoomFitButton.setEnabled(enable);
      }

      if(m_autoFitSelectionButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_autoFitSelectionButton.setEnabled(enable);
      }

      if(m_selectAreaButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_selectAreaButton.setEnabled(enable);
      }

      if(m_showTableButton != null)
      {
         enable = !m_overlay.isOverlayVisible();
         m_showTableButton.setEnabled(enable);
      }
   }

   /**
    * Shows or hides the overlay and disables or enables the toolbar in one step, so the two cannot
    * get out of sync.
    */
   void setShowOverlay(boolean enable)
   {
      m_overlay.setOverlayVisible(enable);
      updateToolBar();
   }
   
   public FlexmlData getData()
   {
      return m_data;
   }

   public ScheduleVisualHelper getVisualHelper()
   {
      return m_visualHelper;
   }
   
   /**
    * Copies the main view's X to the cycle strip, keeping the strip's Y, and the main view's Y to
    * the design column, keeping the column's X. For example, if the main view scrolls to (300,
    * 120), the strip moves to (300, its own Y) and the column to (its own X, 120).
    */
   private void synchronizeComponents()
   {
      m_graphComp.addViewportChangedListener((sender, args) ->
      {
         GraphComponent component = (GraphComponent) sender;
         m_cycleGraphComp.setViewPoint(
            new PointD(component.getViewPoint().getX(), m_cycleGraphComp.getViewPoint().getY()));
         // The strip's content rectangle is refreshed after it moves.
         m_cycleGraphComp.updateContentRect();

         m_designGraphComp.
            setViewPoint(new PointD(m_designGraphComp.getViewPoint().getX(), component.getViewPoint().getY()));

       });

      // On a zoom change, ScheduleGraph relays out first, and the content rectangles are refreshed
      // afterwards so they match the new layout.
      m_graphComp.addZoomListener(comp ->
      {
         //update schedule graph
         m_graph.updateLayout();
         m_graphComp.updateContentRect();
         m_cycleGraphComp.updateContentRect();
      });
   }
   
   /*-------------------------------------------------------------------------
    *
    * Helpers
    *
    *-------------------------------------------------------------------------
    */
   private void update()
   {
      // Clears the design graph and rebuilds it, then refreshes the content rectangles of the main
      // and design views so scrolling covers the new rows.
      m_designGraphComp.getGraph().clear();

      updateDesignGraph();

      m_graphComp.updateContentRect();
      m_designGraphComp.updateContentRect();

    }
   
   /**
    * Creates one node per design in m_data order. Each node's Y and height come from the visual
    * helper, and its width is the column's preferred width. Fill colors alternate, starting with
    * white; with three designs the rows are white, ROW_COLOR, white.
    */
   private void updateDesignGraph()
   {
      IGraph graph = m_designGraphComp.getGraph();
      graph.clear();

      boolean odd = false;
      for(FlexmlDesign design : m_data.getDesigns())
      {
        
         double from = m_visualHelper.getDesignY(design);
         double height = m_visualHelper.getDesignHeight(design);
         
         Color color = odd ? ScheduleVisualHelper.ROW_COLOR : Color.white ;
         
         ShapeNodeStyle style = new ShapeNodeStyle(new DesignNodeStyleRenderer());
         style.setPaint(color);
         style.setPen(ScheduleVisualHelper.getHeaderPen());
         
         // The preferred width is 130 scaled pixels, set in createDesignGraphComponent, so each
         // row spans the full column.
         double width = m_designGraphComp.getPreferredSize().getWidth();
         INode node = graph.createNode(new RectD(0, from, width, height), style);
         
         // The tag ties each row node back to its FlexmlDesign.
         node.setTag(design);
         graph.addLabel(node, design.getName());
         
         odd = !odd;
      }
      
   }
   
   private void updateGraph()
   {
   }

   /*-------------------------------------------------------------------------
    *
    * Event handling
    *
    *-------------------------------------------------------------------------
    */
   @Override public void handleEvent(HEvent event)
   {
   }
   
   @Override
   public void cleanup()
   {
      // Undoes the listener registration from init, then cleans up the ScheduleGraph if there is
      // one, and finally removes all child components.
      FrankUtils.removeEventListenerFromProject(this);
      if(m_graph != null)
         m_graph.cleanup();

      removeAll();

   }
   
   /*-------------------------------------------------------------------------
    *
    * ZoomSupport Implementation
    *
    *-------------------------------------------------------------------------
    */
   @Override
   public boolean canZoomIn()
   {
      // This and the following zoom methods forward to m_graph; the checks return false, or do
      // nothing, when there is no graph.
      return m_graph != null && m_graph.canZoomIn();
   }

   @Override
   public boolean canZoomOut()
   {
      return m_graph != null && m_graph.canZoomOut();
   }

   @Override
   public boolean canZoom()
   {
      return m_graph != null && m_graph.canZoom();
   }

   @Override
   public void zoomIn()
   {
      if(m_graph != null)
         m_graph.zoomIn();
   }

   @Override
   public void zoomOut()
   {
      if(m_graph != null)
         m_graph.zoomOut();
   }

   @Override
   public void zoomFit()
   {
      if(m_graph != null)
         m_graph.zoomFit();
   }

   @Override
   public void zoomArea()
   {
      if(m_graph != null)
         m_graph.zoomArea();
   }

   // ISelectionFitter API
   public boolean canFitSelection()
   {
      return m_graph != null && m_graph.canFitSelection();
   }

   public void fitSelection()
   {
      if(m_graph != null)
         m_graph.fitSelection();
   }

   /**
    * Also called by the auto-fit toggle after it saves its preference.
    */
   @Override public void processAutoFitSelection()
   {
      if(m_graph != null)
         m_graph.processAutoFitSelection();
   }

   public boolean canFitHighlight()
   {
      return m_graph != null && m_graph.canFitHighlight();
   }

   public void fitHighlight()
   {
      if(m_graph != null)
         m_graph.fitHighlight();
   }

   /**
    * Keeps the whole dragged node inside the boundary rectangle by limiting its top-left corner to
    * the boundary shrunk by the node's size. With a 5000x500 boundary and a 10x500 node, X ranges
    * from 0 to 4990 and Y is fixed at 0.
    */
   private static class RectPositionHandler extends ConstrainedPositionHandler{
      private final Rectangle2D.Double boundaryRectangle;
      private final INode node;

      private RectD boundaryPositionRectangle;

      public RectPositionHandler(Rectangle2D.Double boundaryRectangle,
                                 INode node,
                                 IPositionHandler delegateHandler)
      {
         super(delegateHandler);

         this.boundaryRectangle = boundaryRectangle;
         this.node = node;
      }

      @Override
      protected void onInitialized(IInputModeContext inputModeContext, PointD originalLocation){
         super.onInitialized(inputModeContext, originalLocation);
         // Computed when each drag starts, so it uses the node's size at that moment.
         boundaryPositionRectangle = new RectD(boundaryRectangle.getX(), boundaryRectangle.getY(), boundaryRectangle.getWidth() - node.getLayout().getWidth(), boundaryRectangle.getHeight() - node.getLayout().getHeight());
      }

     /**
      * Clamps every proposed location to the rectangle computed at drag start.
      */
     protected PointD constrainNewLocation(IInputModeContext context, PointD originalLocation, PointD newLocation)
     {
        return newLocation.getConstrained(boundaryPositionRectangle);
     }
   }

   /**
    * Restricts a cursor node's drag to horizontal moves. It keeps the ScheduleCursor's time and
    * label updated while dragging, switches the ScheduleGraphComponent into timeline-move mode for
    * the length of the drag, and selects the nodes under the cursor when the drop happens.
    */
   private static class AxisPositionHandler implements IPositionHandler {

      @Override
      public IPoint getLocation() {
         return m_delegateHandler.getLocation();
      }

      private final IPositionHandler m_delegateHandler;
      private final INode m_node;
      /**
       * The last location forwarded to the delegate; it is used to skip repeated moves to the same
       * point.
       */
      private PointD m_lastLocation;

      private ScheduleVisualHelper m_visualHelper;
      public AxisPositionHandler(IPositionHandler delegateHandler, INode node, ScheduleVisualHelper visualHelper) {
         m_delegateHandler = delegateHandler;
         m_node = node;
         m_visualHelper = visualHelper;
      }

      @Override
      public void initializeDrag(IInputModeContext inputModeContext)
      {
         m_delegateHandler.initializeDrag(inputModeContext);
         // Copied into a PointD so that it records the start location as a fixed value.
         m_lastLocation = new PointD(m_delegateHandler.getLocation());
         setTimelineMode(inputModeContext, true);
      }

      /**
       * Sets timeline-move mode only when the canvas is a ScheduleGraphComponent; any other canvas
       * is left as it is.
       */
      private void setTimelineMode(IInputModeContext context, boolean enable){
         if(context.getCanvasComponent() instanceof ScheduleGraphComponent){
            ScheduleGraphComponent graphComponent= (ScheduleGraphComponent) context.getCanvasComponent();
            graphComponent.setTimelineCursorMoveMode(enable);
         }
      }

      @Override
      public void handleMove(IInputModeContext inputModeContext, PointD originalLocation, PointD newLocation)
      {
         // Replaces Y with the original Y so the cursor only slides horizontally.
         newLocation = new PointD(newLocation.getX(), originalLocation.getY());
         // Skips the delegate, the time and the label updates when the clamped location has not
         // changed since the last move.
         if(!newLocation.equals(m_lastLocation)){
            m_delegateHandler.handleMove(inputModeContext, originalLocation, newLocation);
            m_lastLocation = newLocation;
            updateTimelineCursor(inputModeContext, newLocation);
         }
      }

      @Override
      public void cancelDrag(IInputModeContext inputModeContext, PointD originalLocation)
      {
         // The delegate restores the node, and the timeline mode is switched off; the cursor time
         // is left as set by the last move.
         m_delegateHandler.cancelDrag(inputModeContext,originalLocation);
         setTimelineMode(inputModeContext, false);
      }

      @Override
      public void dragFinished(IInputModeContext inputModeContext, PointD originalLocation, PointD newLocation)
      {
         // The cursor time and label are finalized first, then nodes under the cursor are
         // selected, and timeline mode is switched off last.
         m_delegateHandler.dragFinished(inputModeContext, originalLocation, newLocation);
         updateTimelineCursor(inputModeContext, newLocation);
         selectTimeline(inputModeContext, newLocation);
         setTimelineMode(inputModeContext, false);
      }

      /**
       * Converts the X position to a time with the helper and stores it on the ScheduleCursor. On
       * an HGraphComponent canvas, it then refreshes the cursor's label and its node layout.
       */
      private void updateTimelineCursor(IInputModeContext context, PointD location){
         Object tag = m_node.getTag();
         if(tag instanceof ScheduleCursor){
            ((ScheduleCursor)tag).setLoction(m_visualHelper.worldWidthToTime(location.x));

            if(context.getCanvasComponent() instanceof  HGraphComponent){
               HGraphComponent graphComponent = (HGraphComponent)context.getCanvasComponent();
               ((ScheduleCursor)tag).updateLabel(graphComponent.getGraph());
               ((ScheduleCursor)tag).setNodeLayout(graphComponent.getGraph(), m_node, m_visualHelper);
            }
         }
      }

      private void selectTimeline(IInputModeContext context, PointD location){

         if(context.getCanvasComponent() instanceof  HGraphComponent){
            HGraphComponent graphComponent = (HGraphComponent)context.getCanvasComponent();
            ArrayList<IModelItem> underCursorList = getUnderCursorList(graphComponent, location);
            // Selection changes only when at least one node lies under the cursor, so dropping it
            // over empty space keeps the current selection.
            if(underCursorList.size()>0)
               graphComponent.selectObjects(underCursorList, true);            
         }
      }

      /**
       * Hit-tests a rectangle the size of the cursor node, with its top-left corner at the drop
       * location, and keeps only the node hits.
       */
      private ArrayList<IModelItem> getUnderCursorList(HGraphComponent graphComponent, PointD location){
         double width = m_node.getLayout().getWidth();
         double height = m_node.getLayout().getHeight();

         RectD rect = new RectD(location, new SizeD(width, height));
         ArrayList<IModelItem> areaHits = graphComponent.getAreaHits(rect);

         return areaHits.stream().filter (i -> i instanceof INode).collect (Collectors.toCollection (ArrayList::new));
      }
   }
}
