/*
 * Builds the Synthetica-styled welcome page. The header draws the SVG welcome banner when one
 * loads, and falls back to the parent class header otherwise. The body is a split pane. Its left
 * side is a scrolling column of colored link boxes: Quick Start, Tasks when the product mode
 * allows it, and Learning Center. Its right side is a scrolling stack of recent-item panels, added
 * only when hasRecent() is true. buildBody stores the panels it creates in the inherited m_recent*
 * fields. Every button gets its text color and arrow icon from isLight, so a caption's membership
 * in QUICK_START_LABELS or TASK_LABELS decides its styling.
 */
package ui.views.welcome;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.PartialLineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.apache.batik.gvt.GraphicsNode;

import ui.PABaseTab;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HJideTitledBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;

public class SyntheticaGettingStartedView extends GettingStartedView {

   private final static Color QUICK_START_BG     = new Color( 77 , 128, 127);
   private final static Color TASKS_BG           = new Color(156, 201, 223);
   private final static Color QUICK_START_FG     = Color.WHITE;
   private final static Color TASKS_FG           = new Color( 64,  64,  64);

   /**
    * Empty border applied by GettingStartedHeader's constructor.
    */
   @Override
   protected Border createHeaderBorder() {
         return SwingUtils.createEmptyBorder();
   }

   /**
    * The custom header is used only when the banner has an SVG graphics node. A null node, or an
    * IOException while loading it, falls through to the parent class header.
    */
   @Override
   protected JPanel createHeader() {
      try {
         if(HIcon.WELCOME_BANNER.getGraphicsNode() != null)
            return new GettingStartedHeader();
      } catch (IOException e) {
      }
      return super.createHeader();
   }

   public SyntheticaGettingStartedView(PABaseTab tab)
   {
      super(tab);
   }

   /**
    * Transparent panel whose painting scales the banner SVG to fill the height left inside its
    * margins.
    */
   private class GettingStartedHeader extends JPanel
   {
      public GettingStartedHeader()
      {
         setBorder(createHeaderBorder());
         setOpaque(false);
      }

      /**
       * Replaces the border's insets with a fixed 20 on every side, scaled, and drawIcon's box is
       * measured from these.
       */
      @Override
      public Insets getInsets() {
         int i = 20;
         return SwingUtils.scaleSize(new Insets(i,i,i,i));
      }

      /**
       * Halves the top, left and bottom insets but keeps the full right inset. At scale 1 the
       * margins are 10, 10, 10 and 20. A null clip is passed, so the existing clip is kept.
       */
      @Override
      public void paintComponent(Graphics g) {
          final Rectangle rect = getVisibleRect();
          Insets insets = getInsets();
          Insets vivadoLogoMargins = new Insets(insets.top/2, insets.left/2, insets.bottom/2, insets.right);
          drawIcon(g, HIcon.WELCOME_BANNER, WEST, null, vivadoLogoMargins);
      }

      /**
       * These are the only two side values that drawIcon accepts.
       */
      private final static int WEST = 7;
      private final static int EAST = 3;

      /**
       * Builds a transform that scales the SVG's bounds uniformly, so their height equals the box
       * height, then places them in the box. The width follows the aspect ratio and is not limited
       * to the box. Returns the rectangle handed to the renderer, or null when nothing was drawn.
       */
      private Rectangle2D drawIcon(Graphics graphics, HIcon icon, final int side, Shape clip, Insets insets) {
         // If the debug helper returns instead of throwing, null is returned and nothing is drawn.
         if(side != WEST && side != EAST){
            HDebugUtils.throwIllegalArgumentException("side must be either WEST or EAST", true);
            return null;
         }
         Rectangle2D viewRect;
         try{
            Graphics2D g = (Graphics2D) graphics;
            if(insets == null) {
               insets = getInsets();
            }
            // Example: a 900x95 panel with insets of 10, 10, 10 and 20 gives a box at (10, 10)
            // that is 870 wide and 75 high.
            Rectangle bbox = new Rectangle(insets.left, insets.top, getWidth()-insets.left-insets.right, getHeight()-insets.top-insets.bottom);
            AffineTransform at = new AffineTransform();
            GraphicsNode svg = icon.getGraphicsNode();
            Rectangle2D r = svg.getBounds().getBounds2D();
            // Example: an SVG 150 high drawn into a 75-high box gives a scale of 0.5. This is
            // double division, so an SVG height of 0 gives infinity.
            double scale = bbox.getHeight()/r.getHeight();
            at.translate(r.getX(), r.getY());
            at.scale(scale, scale);
            // Pre-concatenating applies the box offset after the scale. When the SVG bounds start
            // at 0,0, their top-left corner lands on the box's top-left corner.
            at.preConcatenate(AffineTransform.getTranslateInstance(bbox.getX(), bbox.getY()));
            // For EAST the picture is shifted right by the box width and back by its own width.
            // For bounds starting at 0,0, this puts its right edge on the box's right edge.
            if(side == EAST){
               at.preConcatenate(AffineTransform.getTranslateInstance(bbox.getWidth(), 0));
               at.translate(-r.getWidth(), 0);
            }
            Shape s = at.createTransformedShape(r);
            viewRect = s.getBounds2D();
            // setClip replaces the current clip, so it is changed only when a clip is passed.
            if(clip != null) {
               g.setClip(clip);
            }
            icon.renderSvgInRectangle(g, viewRect);
         } catch (IOException e) {
            viewRect = null;
         }
         return viewRect;
      }

      /**
       * The width of 900 is unscaled; only the height of 95 is passed through scaleSize.
       */
      @Override
      public Dimension getPreferredSize() {
         final int height = SwingUtils.scaleSize(95);
         return new Dimension(900, height);
      }
   }

   /**
    * Left pane: the scrolling link boxes. Right pane: the scrolling recent panels, added only when
    * any recent items exist.
    */
   @Override
   protected JPanel buildBody()
   {
      JPanel body = new JPanel(new BorderLayout());
      body.setBackground(getBodyBackground());
      body.setBorder(SwingUtils.createEmptyBorder(20, 20, 20, 20));
      JideSplitPane splitPane = new HSplitPane();
      splitPane.setDividerSize(SwingUtils.scaleSize(17));

      GridPanel buttonPanel = createButtonPanel();

      // Note, we intentionally wrap the buttonPanel in something other than what createRecentPanel would
      // so that it does not get a border.  It's already got the 3px border for the panel, and another one
      // would make it look off and bad.

      JPanel bp = new JPanel(new BorderLayout());
      bp.setOpaque(false);
      bp.add(buttonPanel, BorderLayout.CENTER);
      // The scroll pane and its viewport are made non-opaque so the gray body background shows
      // around the link boxes.
      HScrollPane scrollPane = new HScrollPane(bp);
      scrollPane.setOpaque(false);
      scrollPane.getViewport().setOpaque(false);
      scrollPane.setBorder(SwingUtils.createEmptyBorder());
      splitPane.addPane(scrollPane);

      // Right side - now gathers up all of the individual recent panels and adds them to the split pane
      JPanel recentTop = new JPanel();
      recentTop.setLayout(new BoxLayout(recentTop, BoxLayout.Y_AXIS));
      scrollPane = new HScrollPane(recentTop);
      scrollPane.setOpaque(false);
      // The scroll bar moves 20 px per arrow click and 100 px per track click.
      scrollPane.getVerticalScrollBar().setBlockIncrement(100);
      scrollPane.getVerticalScrollBar().setUnitIncrement(20);
      scrollPane.getViewport().setOpaque(false);
      scrollPane.setBorder(SwingUtils.createMatteBorder(3, 3, 3, 3, new Color(213, 213, 213)));
      // The scroll pane, not recentTop, is stored and later added to the split pane and sized.
      m_recentPanel = scrollPane;

      if (hasRecentProjects())
      {
         String tip = "Recent Projects";
         m_recentProjectPanel = createRecentPanel("Recent Projects", getRecentProjectList(PAResourceQtoS.SyntheticaGettingStartedView_RECENT_PROJECTS), m_recentCheckpoints.size() > 0);
         recentTop.add(m_recentProjectPanel);
      }

      // Checkpoints are hidden in the same three modes that hide the Tasks box in
      // createButtonPanel, and are also hidden when there are none.
      if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode() && hasRecentCheckpoints())
      {
         String tip = "Recent Checkpoints";
         m_recentCheckpointPanel = createRecentPanel("Recent Checkpoints", getRecentCheckpointList(PAResourceQtoS.SyntheticaGettingStartedView_RECENT_CHECKPOINTS), true);
         recentTop.add(m_recentCheckpointPanel);
      }

      // IP locations are hidden only in lab tools standalone mode.
      if (!HSystem.isLabtoolsStandaloneMode() && hasRecentIPLocations())
      {
         String tip = "Recent IP Locations";
         m_recentIPLocationPanel = createRecentPanel("Recent IP Locations", getRecentIPLocationsList(PAResourceQtoS.SyntheticaGettingStartedView_RECENT_IP_LOCATIONS), false);
         recentTop.add(m_recentIPLocationPanel);
      }


      // This must run after the panels are added, so the preferred height includes them. The
      // minimum width is a fixed 280 and is not scaled.
      m_recentPanel.setMinimumSize(new Dimension(280, m_recentPanel.getPreferredSize().height));

      // Without recent items, m_recentPanel is still built and stored, but the split pane holds
      // only the button column.
      if (hasRecent())
      {
         splitPane.addPane(m_recentPanel);
      }

      body.add(splitPane, BorderLayout.CENTER);
      return body;
   }

   /**
    * A new light-gray Color is created on each call. The same gray fills the 20 px spacers between
    * link boxes, so those gaps blend into the body.
    */
   private Color getBodyBackground(){
      return new Color(233, 233, 233);
   }

   /**
    * Wraps the recent list in a panel with a large titled border.
    */
   @Override
   protected JComponent createRecentPanel(String name, Component recentList, boolean bottomBorder)
   {
      JPanel topPanel = new JPanel(new BorderLayout(0, 0));
      HJideTitledBorder border = new HJideTitledBorder(name) {
         @Override
         public Insets getBorderInsets(Component c, Insets insets) {
            // Keeps the title's top inset from the superclass but fixes left, bottom and right at
            // 15, 0 and 10.
            Insets i = super.getBorderInsets(c, insets);
            return new Insets(i.top, 15, 0, 10);
         }
      };
      // The layers, from outside in, are an empty margin, a thin partial line in the Synthetica
      // titled-border color, and 8 px of top padding.
      border.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 18, 0, 8),
                                                          BorderFactory.createCompoundBorder(new PartialLineBorder(HColorUtils.getSyntheticaTitledBorderColor(), 1, 1), SwingUtils.createEmptyBorder(8, 0, 0, 0))));
      border.setTitlePosition(1);
      border.getLabel().setBorder(SwingUtils.createEmptyBorder(15, 18, 6, 1));
      border.setTitleFont(HLookAndFeelUtils.createFont("Open Sans Light", 22));
      topPanel.setBorder (border);
      topPanel.add(recentList, BorderLayout.CENTER);
      return topPanel;
   }

   /**
    * Stacks the link boxes in column 0. gridy advances after each box, so Learning Center lands in
    * row 2 normally and in row 1 when Tasks is omitted.
    */
   @Override
   protected GridPanel createButtonPanel()
   {
      GridPanel buttonPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
      buttonPanel.setOpaque(false);

      int gridx = 0;
      int gridy = 0;

      JPanel startPanel = getQuickStartButtons();
      GridPanel quickStartPanel = createLinkBox("Quick Start", startPanel, QUICK_START_BG, QUICK_START_FG, HIcon.WELCOME_QUICK_START, PAResourceQtoS.SyntheticaGettingStartedView_QUICK_START);
      // The outer matte adds a 20 px body-colored gap below the box. The last box, Learning
      // Center, gets no gap.
      quickStartPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0,0,20,0,getBodyBackground()), quickStartPanel.getBorder()));
      buttonPanel.addComponent(gridx, gridy++, quickStartPanel, true);

      if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode())
      {
         JPanel tasksButtons = getTasksButtons();
         GridPanel tasksPanel = createLinkBox("Tasks", tasksButtons, TASKS_BG, TASKS_FG, HIcon.WELCOME_TASK, PAResourceQtoS.SyntheticaGettingStartedView_TASKS);
         tasksPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0,0,20,0,getBodyBackground()), tasksPanel.getBorder()));
         buttonPanel.addComponent(gridx, gridy++, tasksPanel, true);
      }

      JPanel docButtons = getDocButtons();
      GridPanel docPanel = createLinkBox("Learning Center", docButtons, TASKS_BG, TASKS_FG, HIcon.WELCOME_LEARNING_CENTER, PAResourceQtoS.SyntheticaGettingStartedView_LEARNING_CENTER);
      buttonPanel.addComponent(gridx, gridy, docPanel, true);

      return buttonPanel;
   }

   /**
    * The box is non-opaque and paints its own background color, then draws the icon image
    * right-aligned at the top. The title goes in row 0 and the buttons in row 1.
    */
   private GridPanel createLinkBox(String title, JPanel buttonPanel, final Color backgroundColor, Color foregroundColor, final HIcon bgImage, HResource resource)
   {
      GridPanel quickStartPanel = new GridPanel(){
         @Override
         public void paintComponent(Graphics graphics) {
            // The fill after super covers whatever the superclass painted in the visible area.
            super.paintComponent(graphics);
            Graphics2D g = (Graphics2D)(graphics);
            Rectangle rect = getVisibleRect();
            g.setColor(backgroundColor);
            HGraphicsUtils.fillRect(g, rect);

            if(bgImage == null) {
               return;
            }

            // Returns early when there is no icon, no image at the scaled 350x180 size, or no
            // underlying Image.
            ImageIcon imgIcon = bgImage.getIconForSize(SwingUtils.scaleSize(350), SwingUtils.scaleSize(180));
            if(imgIcon == null) {
               return;
            }

            Image image = imgIcon.getImage();
            if(image == null) {
               return;
            }

            int imgWidth = image.getWidth(null);
            // Example: with a visible width of 500 and an image 350 wide, the image is drawn at x
            // = 150. With a width of 300 it is skipped, so it is never cut off on the left.
            if(rect.width - imgWidth > 0) {
               g.drawImage(image, rect.width - imgWidth, 0, null);
            }
         }
      };
      quickStartPanel.setBorder(SwingUtils.createEmptyBorder(13, 10, 15, 10));
      quickStartPanel.setOpaque(false);
      quickStartPanel.setMinWidth(SwingUtils.scaleSize(350));

      HLabel qsLabel = quickStartPanel.createLabel(0, 0, title);
      qsLabel.setFont(HLookAndFeelUtils.createFont("Open Sans Light", 36));
      qsLabel.setForeground(foregroundColor);
      qsLabel.setBorder(SwingUtils.createEmptyBorder(4, getLeftLabelInset(), 5, getLeftLabelInset()));
      quickStartPanel.addComponent(0, 1, buttonPanel, true);
      return quickStartPanel;
   }

   /**
    * A vertical, transparent box, so the buttons sit over the link box's color.
    */
   @Override
   protected JPanel getButtonPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.setOpaque(false);
      return panel;
   }

   /**
    * White styling applies to Quick Start captions and, in lab tools standalone mode only, to the
    * second task label. TASK_LABELS must have at least two entries in that mode, or get(1) throws.
    */
   private boolean isLight(String caption){
      return QUICK_START_LABELS.contains(caption) || (HSystem.isLabtoolsStandaloneMode() && caption.equals(TASK_LABELS.get(1)));
   }

   /**
    * Builds a link-style button whose color and arrow both come from isLight. Focus is disabled
    * unless robot running mode is on, and hovering shows the resource description in the status
    * bar.
    */
   @Override
   protected HJideButton createButton(String caption, final HResource resource, ActionListener listener)
   {
      HJideButton button = new HHyperLinkButton(caption, (HResource) null){
         // The rollover and default colors are the same, so hovering does not change the text
         // color.
         @Override
         protected Color getRolloverColor() {
            return isLight(caption)?QUICK_START_FG:TASKS_FG;
         }
         @Override
         protected Color getDefaultColor() {
            return isLight(caption)?QUICK_START_FG:TASKS_FG;
         }
      };
      button.m_resource = resource;
      button.setBorder(SwingUtils.createEmptyBorder(4, getLeftLabelInset(), 3 , 3));
      button.setFont(HLookAndFeelUtils.createFont("Open Sans", 14));
      Icon arrow = isLight(caption)?HIcon.ARROW_WHITE.getIcon():HIcon.ARROW_GRAY.getIcon();
      button.setIcon(arrow);
      // Text on the left puts the arrow icon to the right of the caption.
      button.setHorizontalTextPosition(SwingConstants.LEFT);
      if (!HSystem.isRobotRunningMode())
      {
         button.setRequestFocusEnabled(false);
         button.setFocusable(false);
      }
      if (listener != null)
      {
         button.addActionListener(listener);
      }
      button.addMouseListener( new MouseAdapter() {
         @Override
         public void mouseEntered(MouseEvent e) {
            // A null resource or an invalid description shows nothing, but mouseExited still
            // clears the status every time.
            if(resource != null)
            {
               final String description = resource.getDescription();
               if(Strings.isValid(description))
               {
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
      return HColorUtils.getDefaultPanelBackground();
   }

   /**
    * The same unscaled 17 px left inset is used for box titles and buttons, so their text lines
    * up.
    */
   private int getLeftLabelInset(){
      return 17;
   }

}
