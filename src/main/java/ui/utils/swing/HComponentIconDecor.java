/*
 * Puts icons at the start and end of a component's text area by wrapping its current border in an
 * IconifiedBorder. That border paints the icons, widens its insets so text stays clear of them,
 * and hit-tests points against them. getInstance keeps one decorator per component in a client
 * property. Each change to the icon lists calls clearCache, which drops the cached widths, height
 * and insets and repaints, so the next layout and paint see the new icons.
 */
package ui.utils.swing;

import com.jidesoft.combobox.TreeComboBox;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.text.HTextField;

public class HComponentIconDecor {
   private static final String CLIENT_KEY = HComponentIconDecor.class.getName();

   private List<Icon> m_lineStartIcons;
   private List<Icon> m_lineEndIcons;

   private int m_iconGap = SwingUtils.scaleSize(5.0F);

   private JComponent m_component;

   /**
    * Reuses the decorator stored on the component, so a second call does not wrap the border a
    * second time.
    */
   public static HComponentIconDecor getInstance(JComponent c) {
      Object o = c.getClientProperty(CLIENT_KEY);
      if (o != null && o instanceof HComponentIconDecor) {
         return (HComponentIconDecor) o;
      }
      HComponentIconDecor deco = new HComponentIconDecor(c);
      c.putClientProperty(CLIENT_KEY, deco);
      return deco;
   }

   public enum Position {
      LINE_START, LINE_END
   }

   ;

   /**
    * The component's existing border becomes the inner border, so its painting and insets are kept
    * and the icon space is added on top.
    */
   private HComponentIconDecor(JComponent c) {
      m_component = c;
      m_lineStartIcons = new ArrayList<Icon>(1);
      m_lineEndIcons = new ArrayList<Icon>();
      m_component.setBorder(new IconifiedBorder(m_component.getBorder()));
   }

   /**
    * A null icon removes the first icon at that position. Otherwise the icon is wrapped in an
    * IconIcon and appended, so start icons run left to right and end icons run right to left from
    * the right edge.
    */
   public void addIcon(Icon ico, Position position) {
      if (ico == null) {
         processNullIcon(position, 0);
         return;
      }
      if (position == Position.LINE_START) {
         m_lineStartIcons.add(new IconIcon(ico));
      } else if (position == Position.LINE_END) {
         m_lineEndIcons.add(new IconIcon(ico));
      }
      clearCache();
   }

   /**
    * When the list is empty, the icon is appended whatever the index. Otherwise the icon replaces
    * the entry at index unwrapped, and an index outside the list throws IndexOutOfBoundsException
    * from List.set. A null icon removes the entry at index.
    */
   public void setIcon(Icon ico, Position position, int index) {
      if (ico == null) {
         processNullIcon(position, index);
         return;
      }
      if (position == Position.LINE_START) {
         if (m_lineStartIcons.isEmpty()) {
            addIcon(ico, position);
         } else {
            m_lineStartIcons.set(index, ico);
         }
      } else if (position == Position.LINE_END) {
         if (m_lineEndIcons.isEmpty()) {
            addIcon(ico, position);
         } else {
            m_lineEndIcons.set(index, ico);
         }
      }
      clearCache();
   }

   /**
    * Searches the start icons first and looks in the end icons only if nothing matched, removing
    * at most one entry. The cache is cleared even when nothing was found.
    */
   public void removeIcon(Icon ico) {
      int i = indexOfIcon(m_lineStartIcons, ico);
      if (i >= 0) {
         m_lineStartIcons.remove(i);
      } else {
         i = indexOfIcon(m_lineEndIcons, ico);
         if (i >= 0) {
            m_lineEndIcons.remove(i);
         }
      }
      clearCache();
   }

   /**
    * An entry matches if it equals the icon or wraps it, so callers can pass the original icon
    * given to addIcon rather than the stored wrapper.
    */
   private int indexOfIcon(List<Icon> icons, Icon ico) {
      for (int i = 0; i < icons.size(); i++) {
         Icon icon = icons.get(i);
         if (icon.equals(ico) || (icon instanceof BasicIcon && ((BasicIcon) icon).getIcon().equals(ico))) {
            return i;
         }
      }
      return -1;
   }

   public int getIconIndex(Icon ico, Position position) {
      if (position == Position.LINE_START) {
         return indexOfIcon(m_lineStartIcons, ico);
      } else if (position == Position.LINE_END) {
         return indexOfIcon(m_lineEndIcons, ico);
      } else return -1;
   }

   /**
    * An index outside the list is ignored silently; clearCache is then called so cached sizes are
    * recomputed.
    */
   private void processNullIcon(Position position, int index) {
      if (position == Position.LINE_START) {
         if (!m_lineStartIcons.isEmpty() && m_lineStartIcons.size() > index) {
            m_lineStartIcons.remove(index);
         }
      } else if (position == Position.LINE_END) {
         if (!m_lineEndIcons.isEmpty() && m_lineEndIcons.size() > index) {
            m_lineEndIcons.remove(index);
         }
      }
      clearCache();
   }

   /**
    * The value -1 means not yet computed. clearCache resets this field and the other cached sizes
    * to -1.
    */
   private int lineStartIconWidth = -1;

   private int getLineStartIconWidth() {
      if (lineStartIconWidth == -1) {
         lineStartIconWidth = getIconWidth(m_lineStartIcons);
      }
      return lineStartIconWidth;
   }

   private int lineEndIconWidth = -1;

   private int getLineEndIconWidth() {
      if (lineEndIconWidth == -1) {
         lineEndIconWidth = getIconWidth(m_lineEndIcons);
      }
      return lineEndIconWidth;
   }

   /**
    * Sums the icon widths plus one gap between neighbours. For example, two 16-pixel icons with a
    * 5-pixel gap give 16 + 5 + 16 = 37. Null entries add no width but still get a gap, and an
    * empty list gives 0.
    */
   private int getIconWidth(List<Icon> icons) {
      int width = 0;
      for (int i = 0; i < icons.size(); i++) {
         if (i != 0) {
            width += m_iconGap;
         }
         if (icons.get(i) != null) {
            width += icons.get(i).getIconWidth();
         }
      }
      return width;
   }

   private int iconHeight = -1;

   /**
    * Uses the tallest icon across both lists, so top and bottom padding is the same whichever side
    * holds the tall icon.
    */
   private int getIconHeight() {
      if (iconHeight == -1) {
         iconHeight = Math.max(getIconHeight(m_lineStartIcons), getIconHeight(m_lineEndIcons));
      }
      return iconHeight;
   }

   private int getIconHeight(List<Icon> icons) {
      int height = 0;
      for (Icon icon : icons) {
         height = Math.max(height, icon.getIconHeight());
      }
      return height;
   }

   /**
    * Insets are cleared only while the border is still an IconifiedBorder, since another border
    * may have been set on the component since then.
    */
   private void clearCache() {
      if (m_component.getBorder() instanceof IconifiedBorder) {
         ((IconifiedBorder) m_component.getBorder()).insets = null;
      }
      lineEndIconWidth = -1;
      lineStartIconWidth = -1;
      iconHeight = -1;
      m_component.repaint();
   }

   /**
    * Returns the stored entry under the point, which for icons added by addIcon is the IconIcon
    * wrapper. It returns null when the border has been replaced.
    */
   public Icon getIconAt(Point p) {

      if (m_component.getBorder() instanceof IconifiedBorder) {
         return ((IconifiedBorder) m_component.getBorder()).getIconAt(m_component, p);
      }

      return null;
   }

   private class IconifiedBorder extends AbstractBorder {

      Border innerBorder;
      Insets insets;

      private IconifiedBorder(Border innerBorder) {
         this.innerBorder = innerBorder;
      }

      public Border getInnerBorder() {
         return innerBorder;
      }

      public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
         // Without an inner border nothing is painted, including the icons.
         if (innerBorder == null || c == null || g == null) return;
         // A read-only, enabled HTextField gets two outlines: one in the panel background at
         // offset 1, then one in the component border colour a line width further in. The second
         // outline is drawn with antialiasing, and the earlier hints are restored afterwards.
         if (c instanceof HTextField && !((HTextField) c).isEditable()) {
            if (c.isEnabled()) {
               Graphics2D g2 = (Graphics2D) g;
               g2.setStroke(HGraphicsUtils.createScaledLineStroke(1));
               int lineSize = SwingUtils.scaleSize(1.0F);

               g2.setColor(HColorUtils.getDefaultPanelBackground());
               int xb = x + 1;
               int yb = y + 1;
               int wb = width - lineSize;
               int hb = height - lineSize;
               g2.drawRect(xb, yb, wb, hb);

               g2.setColor(HColorUtils.getSyntheticaComponentBorderColor());
               xb += lineSize;
               yb += lineSize;
               wb -= lineSize * 2;
               hb -= lineSize * 2;

               RenderingHints rh = g2.getRenderingHints();
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
               g2.drawRect(xb, yb, wb, hb);
               g2.setRenderingHints(rh);
            }
         }
         innerBorder.paintBorder(c, g, x, y, width, height);
         Insets innerInsets = innerBorder.getBorderInsets(c);

         int ix = x + innerInsets.left;
         int top = y + innerInsets.top;
         int iy = top;
         // Each icon is centred in the height left between the inner insets. For example, with y
         // 0, a top inset of 3, a bottom inset of 3, a height of 24 and a 16-pixel icon, iy = 3 +
         // (24 - 3 - 3 - 16) / 2 = 4.
         for (int i = 0; i < m_lineStartIcons.size(); i++) {
            Icon icon = m_lineStartIcons.get(i);
            /* center if height is greater than icon height */
            iy = top + (height - top - innerInsets.bottom - icon.getIconHeight()) / 2;
            icon.paintIcon(c, g, ix, iy);
            ix += m_iconGap + icon.getIconWidth();
         }

         // End icons are laid out from the inner right edge leftwards, with the last list entry
         // rightmost and a gap before each icon. They reuse the iy left by the last start icon, or
         // top when there are no start icons.
         ix = x + width - innerInsets.right;

         for (int i = m_lineEndIcons.size() - 1; i >= 0; i--) {
            Icon icon = m_lineEndIcons.get(i);
            ix -= m_iconGap + icon.getIconWidth();
            icon.paintIcon(c, g, ix, iy);
         }
      }

      /**
       * Tests only the x coordinate, so any y inside the component hits an icon whose column
       * contains p.x.
       */
      public Icon getIconAt(Component c, Point p) {

         // These insets are used when the inner border throws, for example when it is null.
         Insets innerInsets = new Insets(3, 4, 3, 4);
         try {
            innerInsets = innerBorder.getBorderInsets(c);
         } catch (Exception ignored) {
         }

         int ix = innerInsets.left;
         int iy = innerInsets.top;
         for (int i = 0; i < m_lineStartIcons.size(); i++) {
            Icon icon = m_lineStartIcons.get(i);
            if (ix <= p.x && p.x <= (ix + icon.getIconWidth())) {
               return icon;
            }
            ix += m_iconGap + icon.getIconWidth();
         }

         // End icons are scanned from the right edge, starting a gap plus 2 pixels inside the
         // right inset.
         ix = c.getWidth() - innerInsets.right - m_iconGap - 2;
         for (int i = m_lineEndIcons.size() - 1; i >= 0; i--) {
            Icon icon = m_lineEndIcons.get(i);
            if ((ix - icon.getIconWidth()) <= p.x && p.x <= ix) {
               return icon;
            }
            ix -= m_iconGap + icon.getIconWidth();
         }
         return null;
      }

      /**
       * The result is computed once and cached in insets until clearCache. The empty-insets
       * fallbacks are not cached, so they are computed again on every call.
       */
      public Insets getBorderInsets(Component c) {
         if (insets == null) {
            JComponent txt = (JComponent) c;
            if (innerBorder == null) {
               return SwingUtils.createEmptyInsets();
            }
            try {
               if (innerBorder.getBorderInsets(c) == null) {
                  return SwingUtils.createEmptyInsets();
               }
            } catch (Exception ignored) {
               return SwingUtils.createEmptyInsets();
            }

            // The insets are cloned so the inner border's own Insets object is never changed.
            insets = (Insets) innerBorder.getBorderInsets(c).clone();

            insets.left += getLineStartIconWidth() + SwingUtils.scaleSize(2.0F);
            insets.right += getLineEndIconWidth() + m_iconGap + SwingUtils.scaleSize(2.0F);

            FontMetrics fm = txt.getFontMetrics(txt.getFont());
            // When the icons are taller than a text line, the difference is split between top and
            // bottom. For example, a 20-pixel icon against a 16-pixel font height adds 2 to each.
            // Compound assignment truncates odd halves, so a difference of 5 adds 2 to each.
            double diff = getIconHeight() - fm.getHeight();
            if (diff > 0) {
               insets.top += (diff / 2);
               insets.bottom += (diff / 2);
            }
         }
         // For a TreeComboBox only the computed left inset is kept; top, bottom and right are a
         // fixed scaled 2 pixels.
         if (HComponentIconDecor.this.m_component instanceof TreeComboBox) {
            return new Insets(SwingUtils.scaleSize(2.0F), insets.left, SwingUtils.scaleSize(2.0F), SwingUtils.scaleSize(2.0F));
         }
         return insets;
      }

      public boolean isBorderOpaque() {
         return true;
      }
   }

   /**
    * Paints the rollover icon while rollover is set, otherwise the disabled icon when disabled,
    * otherwise the wrapped icon. Each alternative is used only when it is non-null.
    */
   private class IconIcon extends BasicIcon {

      private Icon rolloverIcon;
      private Icon disabledIcon;
      private boolean enabled = true;
      private boolean rollover = false;

      private IconIcon(Icon ico) {
         super(ico);
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
         // An x of 5 or less is moved to 3 before painting.
         if (x <= 5) {
            x = 3;
         }
         if (rollover && rolloverIcon != null) {
            rolloverIcon.paintIcon(c, g, x, y);
         } else if (!enabled && disabledIcon != null) {
            disabledIcon.paintIcon(c, g, x, y);
         } else {
            super.paintIcon(c, g, x, y);
         }
      }

      public Icon getRolloverIcon() {
         return rolloverIcon;
      }

      public boolean isEnabled() {
         return enabled;
      }

      public boolean isRollover() {
         return rollover;
      }

      public void setEnabled(boolean enabled) {
         if (this.enabled != enabled) {
            this.enabled = enabled;
         }
      }

      public void setRolloverIcon(Icon rolloverIcon) {
         if (this.rolloverIcon != rolloverIcon) {
            this.rolloverIcon = rolloverIcon;
         }
      }

      public Icon getDisabledIcon() {
         return disabledIcon;
      }

      public void setDisabledIcon(Icon disabledIcon) {
         this.disabledIcon = disabledIcon;
      }
   }

   /**
    * Forwards painting and size to the wrapped icon. getIcon exposes that icon so indexOfIcon can
    * match the original.
    */
   private class BasicIcon implements Icon {

      private Icon delegate;

      private BasicIcon(Icon delegate) {
         this.delegate = delegate;
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
         delegate.paintIcon(c, g, x, y);
      }

      public int getIconWidth() {
         return delegate.getIconWidth();
      }

      public int getIconHeight() {
         return delegate.getIconHeight();
      }

      public Icon getIcon() {
         return delegate;
      }
   }

}
