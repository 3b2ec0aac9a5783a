/*
 * Builds a header bar laid out in a row: a 5-pixel strut, the title label, a leading flow panel
 * for extra title components, glue that pushes the rest right, and a trailing flow panel for
 * right-side controls. HSystem.upgradeLookAndFeel() is checked both when the label is built and on
 * every paint. It picks an upper-case header-font label with a solid bottom line, or a bold label
 * with a dashed bottom line.
 */
package ui.utils.swing;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.lnf.HFontUtils;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.views.FrameControlsPanel;

public class HDashTitle extends JPanel {
   private final JPanel m_titleComponent;
   private final JPanel m_rightComponent;
   private final HLabel m_titleLabel;

   public HDashTitle(String title) {
      setOpaque(true);
      setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
      add(Box.createHorizontalStrut(5));
      // The label style is fixed at construction, while the bottom line style is chosen again on
      // every paint.
      m_titleLabel = HSystem.upgradeLookAndFeel() ? createUpgradedLabel(title) : createLabel(title);
      add(m_titleLabel);
      m_titleComponent = new JPanel(new FlowLayout(FlowLayout.LEADING));
      m_titleComponent.setOpaque(false);
      add(m_titleComponent);
      add(Box.createHorizontalGlue());
      m_rightComponent = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      m_rightComponent.setOpaque(false);
      add(m_rightComponent);
   }

   private HLabel createLabel(String title) {
      HLabel label = new HLabel(title);
      label.setFont(label.getFont().deriveFont(Font.BOLD));
      label.setBorder(SwingUtils.createEmptyBorder(11, 9, 11, 3));
      return label;
   }

   private HLabel createUpgradedLabel(String title) {
      // The title is upper-cased once here, so later setText calls show text exactly as given.
      HLabel label = new HLabel(title.toUpperCase());
      label.setFont(HFontUtils.getHeaderXSmallStrong());
      label.setBorder(SwingUtils.createEmptyBorder(11, 10, 11, 3));
      return label;
   }

   public void setText(String text) {
      m_titleLabel.setText(text);
   }

   public void addTitleComponent(JComponent component) {
      m_titleComponent.add(component);
   }

   public void addRightComponent(JComponent component) {
      m_rightComponent.add(component);
   }

   /**
    * Adds the button to the right-hand panel, after any right components added before it. It uses
    * the icon from getCloseIcon and the size FrameControlsPanel.BUTTON_SIZE.
    */
   public void addCloseButton(Action action, HResource resource) {
      HToolBarButton closeButton = new HToolBarButton(action, resource);
      closeButton.setRequiresTcl(false);
      Icon closeIcon = getCloseIcon();
      closeButton.setIcon(closeIcon);
      closeButton.setPreferredSize(FrameControlsPanel.BUTTON_SIZE);
      addRightComponent(closeButton);
   }

   /**
    * Subclasses can override this to change the close button's icon; by default it returns the
    * minimize icon.
    */
   protected Icon getCloseIcon() {
      return HLookAndFeel.MINIMIZE_ICON;
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int x = 0;
      int y = 0;
      int width = getWidth();
      int height = getHeight();
      if (HSystem.upgradeLookAndFeel()) {
         g.setColor(HColorUtils.getSyntheticaThinBorderColor());
         // The line is drawn on the last pixel row so it stays inside the panel bounds.
         HGraphicsUtils.drawLine((Graphics2D) g, new Point(x, y + height - 1), new Point(width, y + height - 1));
      } else {
         HGraphicsUtils.drawDashLine(g, x, y + height - 1, width, y + height - 1);
      }
   }

}
