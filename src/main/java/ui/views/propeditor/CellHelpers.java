/*
 * Supplies JTable cell renderers and editors for property values: text, numbers, booleans shown as
 * check boxes, radio buttons or toggle buttons, push buttons, combo-style values, arrays, bounded
 * integers, and file or directory paths. Most renderers extend BaseRenderer, which reuses one
 * component per renderer and applies the table's selection, drop, alternate-row and focus styling
 * before a setValue hook puts the value in. Most editors extend HBaseEditor, which forwards value
 * handling and the stop and cancel events to an EditorDelegate; every concrete editor sets its
 * component and delegate during construction. Several editors accept a mouse click only inside a
 * square at the cell's right end, where ComboImpl, FileRendererComp or TextWithIcon paints an
 * icon. The path editors open a dialog and receive its result through a wrapper object and a
 * TaskListener.
 */
package ui.views.propeditor;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.StringArrayExComboBox;
import com.jidesoft.grid.ExComboBoxCellEditor;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import sun.swing.DefaultLookup;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringList;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.utils.file.HFileFilter;
import ui.dlg.design.source.NcrFileChooserDialog;
import ui.dlg.design.source.ProjectFileChooserDialog;
import ui.dlg.experiment.SetAutoIncrementalDirectoryDialog;
import ui.dlg.experiment.SetIncrementalCompileDialog;
import ui.dlg.experiment.SetQoRSuggestionsDialog;
import ui.frmwork.LongTask.TaskListener;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Images;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HDualList;
import ui.utils.jide.table.HTable.ICursorProvider;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.properties.tcl.TclObjectTreeTable;

/**
 * This class contains custom cell helper editors and renderers for {@code JTable}s.
 */
public class CellHelpers
{
   /**
    * Renders a cell as a ComboImpl showing one entry, with the dots icon by default. It extends
    * DefaultTableCellRenderer only so the superclass works out the colours, font and border for
    * the cell. Those are then copied onto the combo, which is the component actually returned.
    */
   public static class ArrayRenderer extends DefaultTableCellRenderer
   {
      /**
       * One combo is reused for every cell this renderer paints, so each call must reset every
       * property the combo depends on.
       */
      private ComboImpl m_comboBox;

      public ArrayRenderer()
      {
         m_comboBox = new ComboImpl();

         // Dots is the initial style. setArrowStyle switches this same instance, and the choice
         // then applies to every cell it renders.
         setDotStyle();
      }

      public void setArrowStyle()
      {
         m_comboBox.setIconStyle(ComboImpl.IconStyle.Arrow);
      }

      public void setDotStyle()
      {
         m_comboBox.setIconStyle(ComboImpl.IconStyle.Dots);
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // Called first so that getForeground, getBackground, getFont and getBorder below report
         // the selection, focus and row colours for this cell.
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

         // Arrays are joined into one string by HCollectionUtils.toString, so the combo shows a
         // single line rather than an array's default toString.
         if (value instanceof Object[] v)
         {
            value = HCollectionUtils.toString(v);
         }

         // A fresh one-item model holds exactly the value being shown, which drops whatever item
         // the previously rendered cell left behind.
         m_comboBox.setModel(new DefaultComboBoxModel<Object>(new Object[]{value}));
         m_comboBox.setSelectedItem(value);
         m_comboBox.setForeground(getForeground());
         m_comboBox.setBackground(getBackground());
         m_comboBox.setFont(getFont());
         m_comboBox.setBorder(getBorder());
         // The icon appears only on editable cells. Read-only cells show just the text.
         m_comboBox.setArrowVisible(table.isCellEditable(row, column));
         // Leaves a 2-pixel margin above and below: a 24-pixel row gives a 20 by 20 dots icon.
         // ComboImpl treats a value of 0 or less as "use the inner height".
         m_comboBox.setIconSize(table.getRowHeight() - 4);

         return m_comboBox;
      }
   }

   /**
    * Renders a value as a ComboImpl holding just that value, with the arrow drawn only on editable
    * cells. Colours, font and border come from BaseRenderer.
    */
   public static class ComboRenderer extends BaseRenderer
   {
      public ComboRenderer()
      {
         super(new ComboImpl());
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // BaseRenderer has already styled the combo and called setValue. Only the arrow flag
         // still depends on whether the table lets this cell be edited.
         JComponent c = (JComponent)super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

         ((ComboImpl)c).setArrowVisible(table.isCellEditable(row, column));

         return c;
      }

      /**
       * Replaces all items with the single value, so the selected item that ComboImpl.paint draws
       * becomes this value.
       */
      @Override
      protected void setValue(Object value)
      {
         ((ComboImpl)m_comp).removeAllItems();
         ((ComboImpl)m_comp).addItem(value);
      }

      /**
       * Exposes the combo's StyledLabel, which ComboImpl paints when its list renderer is not a
       * StyledLabel.
       */
      protected StyledLabel getLabel()
      {
         return ((ComboImpl)m_comp).getLabel();
      }
   };

   /**
    * Shows a file path as text, with an image of a more button painted at the right edge. The text
    * turns red when the path names nothing that exists. The value must be a String or null,
    * because it is cast for the existence check.
    */
   public static class FileRenderer extends BaseRenderer
   {
      public FileRenderer()
      {
         super(new FileRendererComp());
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // The button image is built lazily, from the first table seen, and cached in m_icon. It
         // is rebuilt only after removeMoreButtonFromUneditable clears it, so a later change of
         // row height does not resize an image that is already cached.
         if (((FileRendererComp)m_comp).m_icon == null)
         {
            // A real HMoreButton is added to the renderer component only for a moment, so that it
            // has a parent while it paints. It is painted once into an image and then removed.
            HMoreButton more = new HMoreButton(null);
            m_comp.add(more);

            Dimension dim = more.getPreferredSize();
            // The height leaves a 4-pixel row margin, and the width is capped at that height. For
            // example, a 24-pixel row and a 30-pixel preferred width give height 20 and width
            // min(26, 20) = 20, a square icon.
            dim.height = table.getRowHeight() - 4;
            dim.width = Math.min(dim.width - 4, dim.height);

            more.setBounds(0, 0, dim.width, dim.height);
            more.validate();

            BufferedImage img = Images.createCompatibleImage(dim.width, dim.height);
            Graphics2D g = img.createGraphics();
            more.paint(g);
            g.dispose();

            m_comp.remove(more);

            ((FileRendererComp)m_comp).m_icon = new ImageIcon(img);
         }

         // BaseRenderer resets the foreground on every call. The red set after it therefore lasts
         // only for this cell.
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         setProjectFileForeground((String)value, m_comp);
         // Runs after the icon was ensured, so an uneditable cell in a TclObjectTreeTable paints
         // without the button. The next call rebuilds the icon at the top of this method.
         removeMoreButtonFromUneditable(table, row, column);
         return m_comp;
      }

      /**
       * Only TclObjectTreeTable cells lose the icon when read-only. In any other table, uneditable
       * cells keep it.
       */
      private void removeMoreButtonFromUneditable(JTable table, int row, int column)
      {
         if (table instanceof TclObjectTreeTable && !table.isCellEditable(row, column))
         {
            if (((FileRendererComp)m_comp).m_icon != null)
            {
               ((FileRendererComp)m_comp).m_icon = null;
            }
         }
      }

      /**
       * null shows as empty text; any other object shows its toString.
       */
      @Override
      protected void setValue(Object value)
      {
         ((FileRendererComp)m_comp).setText(value == null ? "" : value.toString());
      }
   }

   /**
    * Variant of FileRenderer for values that are either one path String or a String array. For an
    * array, only the first element is shown and checked for existence. Icon caching and the
    * TclObjectTreeTable rule work as in FileRenderer.
    */
   public static class RQSRenderer extends BaseRenderer
   {
      public RQSRenderer()
      {
         super(new FileRendererComp());
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         if (((FileRendererComp)m_comp).m_icon == null)
         {
            HMoreButton more = new HMoreButton(null);
            m_comp.add(more);

            Dimension dim = more.getPreferredSize();
            dim.height = table.getRowHeight() - 4;
            dim.width = Math.min(dim.width - 4, dim.height);

            more.setBounds(0, 0, dim.width, dim.height);
            more.validate();

            BufferedImage img = Images.createCompatibleImage(dim.width, dim.height);
            Graphics2D g = img.createGraphics();
            more.paint(g);
            g.dispose();

            m_comp.remove(more);

            ((FileRendererComp)m_comp).m_icon = new ImageIcon(img);
         }

         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         
         if (value instanceof String v)
         {
            setProjectFileForeground(v, m_comp);
         }
         else if (value instanceof String[] v)
         {
            // An empty array is checked as the empty name instead of indexing past its end.
            setProjectFileForeground((v.length > 0 ? v[0] : ""), m_comp);
         }
         
         removeMoreButtonFromUneditable(table, row, column);
         return m_comp;
      }

      private void removeMoreButtonFromUneditable(JTable table, int row, int column)
      {
         if (table instanceof TclObjectTreeTable && !table.isCellEditable(row, column))
         {
            if (((FileRendererComp)m_comp).m_icon != null)
            {
               ((FileRendererComp)m_comp).m_icon = null;
            }
         }
      }

      @Override
      protected void setValue(Object value)
      {
         // Only String and String[] values change the text. An empty array shows as empty text.
         if(value instanceof String)
         {
            ((FileRendererComp) m_comp).setText(value == null ? "" : value.toString());
         }
         else if (value instanceof String[])
         {
            ((FileRendererComp) m_comp).setText((((String[])value).length > 0? ((String[])value)[0] : ""));
         }
      }
   }

   /**
    * Label-style renderer component that reserves a strip at its right edge for m_icon. While
    * m_icon is null it paints exactly as its superclass does.
    */
   private static class FileRendererComp extends DefaultTableCellRenderer
   {
      /**
       * Set and cleared by FileRenderer and RQSRenderer, which cache the button image here.
       */
      private Icon m_icon;

      @Override
      protected void paintComponent(Graphics g)
      {
         if (m_icon != null)
         {
            // getBounds is in the parent's coordinates, but only its width and height are used, to
            // lay out the strip in local coordinates.
            Rectangle r = getBounds();
            int iconWidth = m_icon.getIconWidth();
            // Left edge of the icon strip. For a 200-pixel cell and a 20-pixel icon, w = 180. A
            // cell narrower than the icon gives 0.
            int w = Math.max(0, r.width - iconWidth);

            g.setColor(getBackground());
            // The strip is filled with the cell background first, so the icon sits on the same
            // colour as the text area.
            g.fillRect(w, 0, iconWidth, r.height);

            int iconHeight = m_icon.getIconHeight();
            // Centres the icon vertically, and puts it at the top when it is taller than the cell.
            // A 24-pixel row with a 20-pixel icon gives 2; a 16-pixel row gives 0.
            int iconY = Math.round((r.height - Math.min(r.height, iconHeight)) / 2.0f);
            m_icon.paintIcon(this, g, w, iconY);

            // Narrows the component for a moment so the superclass paints background and text only
            // in the first w pixels, leaving the icon untouched. The original bounds are restored
            // right after.
            setBounds(r.x, r.y, w, r.height);

            super.paintComponent(g);

            setBounds(r);
         }
         else
         {
            super.paintComponent(g);
         }
      }
   };

   /**
    * StringRenderer with its text aligned to the trailing edge.
    */
   public static class NumberRenderer extends StringRenderer
   {
      public NumberRenderer()
      {
         ((HTextField)m_comp).setHorizontalAlignment(SwingConstants.TRAILING);
      }
   }

   /**
    * Shows editable cells as a centred HCheckBox, and read-only cells as a plain label that is
    * either a black check mark or empty. Only Boolean.TRUE counts as checked; null and any other
    * object render unchecked.
    */
   public static class BooleanRenderer extends BaseRenderer
   {
      /**
       * The two read-only labels are created once and swapped in per call, so no check box is
       * drawn for cells the user cannot change.
       */
      JComponent m_readOnlyChecked = new JLabel(HIcon.CHECKMARK_BLACK.getIcon());
      JComponent m_readOnlyUnchecked;

      public BooleanRenderer()
      {
         super(new HCheckBox(null));

         // Opaque so that the background copied onto the label is actually painted.
         m_readOnlyChecked.setOpaque(true);

         m_readOnlyUnchecked = new JLabel();
         m_readOnlyUnchecked.setOpaque(true);

         ((HCheckBox)m_comp).setHorizontalAlignment(SwingConstants.CENTER);
         ((HCheckBox)m_comp).setVerticalAlignment(SwingConstants.CENTER);
         ((HCheckBox)m_comp).setBorderPainted(true);
         ((HCheckBox)m_comp).setBorderPaintedFlat(true);
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         JComponent c = (JComponent)super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

         // The check box has already been through BaseRenderer styling. Its background and border
         // are copied to the label, so a read-only cell keeps its selection and focus look.
         if (!table.isCellEditable(row, column))
         {
            boolean b = Boolean.TRUE.equals(value);
            JComponent iconComp = (b ? m_readOnlyChecked : m_readOnlyUnchecked);
            iconComp.setBackground(c.getBackground());
            iconComp.setBorder(c.getBorder());
            c = iconComp;
         }

         return c;
      }

      @Override
      protected void setValue(Object value)
      {
         ((HCheckBox)m_comp).setSelected(Boolean.TRUE.equals(value));
      }
   }

   /**
    * Same scheme as BooleanRenderer, but with an HRadioButton for editable cells. Read-only cells
    * show the check-mark label or the empty one.
    */
   public static class BooleanRadioRenderer extends BaseRenderer
   {
      JComponent m_readOnlyChecked = new JLabel(HIcon.CHECKMARK_BLACK.getIcon());
      JComponent m_readOnlyUnchecked;

      public BooleanRadioRenderer()
      {
          super(new HRadioButton(null));

         m_readOnlyChecked.setOpaque(true);

         m_readOnlyUnchecked = new JLabel();
         m_readOnlyUnchecked.setOpaque(true);

         ((HRadioButton)m_comp).setHorizontalAlignment(SwingConstants.CENTER);
         ((HRadioButton)m_comp).setVerticalAlignment(SwingConstants.CENTER);
         ((HRadioButton)m_comp).setBorderPainted(true);
      }

      @Override
      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         JComponent c = (JComponent)super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

         if (!table.isCellEditable(row, column))
         {
            boolean b = Boolean.TRUE.equals(value);
            JComponent iconComp = (b ? m_readOnlyChecked : m_readOnlyUnchecked);
            iconComp.setBackground(c.getBackground());
            iconComp.setBorder(c.getBorder());
            c = iconComp;
         }

         return c;
      }

      @Override
      protected void setValue(Object value)
      {
          ((HRadioButton)m_comp).setSelected(Boolean.TRUE.equals(value));
      }
   }

   /**
    * Draws a JToggleButton inside a padded panel, labelled "true" or "false" from the value. It
    * also installs a mouse listener on the table: a press on the drawn button starts editing with
    * ToggleButtonEditor, and the release stops it.
    */
   public static class ToggleButtonRenderer extends BaseRenderer
   {
      protected JToggleButton m_button;
      private MouseListener m_listener;

      public ToggleButtonRenderer()
      {
         // The panel has no layout manager. The button is placed by hand with setBounds from
         // getPushButtonBounds on every call.
         super(new JPanel());
         m_comp.setLayout(null);
         m_comp.setOpaque(true);
         m_button = new JToggleButton();
         m_comp.add(m_button);
      }

      /**
       * Fixed margins of 1 pixel at top and bottom and 3 at left and right around the button.
       * hitPushButton is given the same values, so clicks are matched to the area that is drawn.
       */
      public Insets getInsets()
      {
         return new Insets(1, 3, 1, 3);
      }

      @Override
      public Component getTableCellRendererComponent(
         final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         // The bounds are relative to the cell. A 100 by 24 cell places the button at (3, 1) with
         // size 94 by 22.
         m_button.setBounds(getPushButtonBounds(getInsets(), table, row, column));

         boolean selected = Boolean.TRUE.equals(value);
         m_button.setSelected(selected);
         // The label always mirrors the state; anything other than Boolean.TRUE reads as false.
         m_button.setText(Boolean.toString(selected));

         boolean isEditable = table.isCellEditable(row, column);
         // Read-only cells grey the text instead of disabling the button.
         m_button.setForeground(isEditable ? table.getForeground() : Color.gray);

         Dimension dim = m_button.getPreferredSize();
         Insets i = getInsets();
         // The preferred size is the button's plus the insets; for example, a 50 by 22 button
         // gives 56 by 24, which leaves room for the margins.
         int w = dim.width + i.right + i.left;
         int h = dim.height + i.top + i.bottom;
         c.setPreferredSize(new Dimension(w, h));

         // The listener is created once per renderer and attached to the first table that renders
         // with it. Later tables that use the same renderer get no listener.
         if(m_listener == null)
         {
            table.addMouseListener(m_listener = new MouseAdapter()
            {
               public void mousePressed(MouseEvent e)
               {
                  Point p = e.getPoint();
                  int r = table.rowAtPoint(p);
                  int c = table.columnAtPoint(p);
                  TableCellRenderer renderer = table.getCellRenderer(r, c);
                  // Editing starts only when all of these hold: this renderer draws the pressed
                  // cell, the table has drag enabled, and the press lands on the button. The event
                  // is consumed only when editCellAt succeeds.
                  if (ToggleButtonRenderer.this == renderer &&
                      table.getDragEnabled() &&
                      hitPushButton(getInsets(), e) &&
                      table.editCellAt(r, c, e))
                  {
                     e.consume();
                  }
               }

               public void mouseReleased(MouseEvent e)
               {
                  // Releasing the mouse ends a toggle edit in progress, so the new state is
                  // committed as soon as the click completes.
                  if (table.isEditing() && table.getCellEditor() instanceof ToggleButtonEditor)
                  {
                     table.getCellEditor().stopCellEditing();
                  }
               }
            });
         }

         return c;
      }

      public void setText(String text)
      {
         m_button.setText(text);
      }

      public void setSelected(boolean b)
      {
         m_button.setSelected(b);
      }
   }

   /**
    * Draws a JButton labelled with the value's text inside a padded panel. It wires the table so
    * that pressing the drawn button starts editing with PushButtonEditor. Layout, insets and
    * preferred size follow ToggleButtonRenderer.
    */
   public static class PushButtonRenderer extends BaseRenderer
   {
      protected JButton m_button;
      private MouseListener m_listener;

      public PushButtonRenderer()
      {
         super(new JPanel());
         m_comp.setLayout(null);
         m_comp.setOpaque(true);
         m_button = new JButton();
         m_comp.add(m_button);
      }

      public Insets getInsets()
      {
         return new Insets(1, 3, 1, 3);
      }

      @Override
      public Component getTableCellRendererComponent(
         final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         m_button.setBounds(getPushButtonBounds(getInsets(), table, row, column));

         // A null value gives a button with no text.
         m_button.setText(value != null ? value.toString() : null);
         boolean isEditable = table.isCellEditable(row, column);
         m_button.setForeground(isEditable ? table.getForeground() : Color.gray);

         Dimension dim = m_button.getPreferredSize();
         Insets i = getInsets();
         int w = dim.width + i.right + i.left;
         int h = dim.height + i.top + i.bottom;
         c.setPreferredSize(new Dimension(w, h));

         // The listener is added when the table does not already hold the current m_listener. The
         // listener takes its table from the event source, so the same code serves whichever table
         // it is attached to.
         List<MouseListener> listeners = Arrays.asList(table.getListeners(MouseListener.class));
         if (!listeners.contains(m_listener))
         {
            table.addMouseListener(m_listener = new MouseAdapter()
            {
               public void mousePressed(MouseEvent e)
               {
                  Point p = e.getPoint();
                  assert e.getSource() instanceof JTable;

                  JTable table = (JTable)e.getSource();
                  int r = table.rowAtPoint(p);
                  int c = table.columnAtPoint(p);
                  TableCellRenderer renderer = table.getCellRenderer(r, c);
                  if (PushButtonRenderer.this == renderer &&
                      table.getDragEnabled() &&
                      hitPushButton(getInsets(), e) &&
                      table.editCellAt(r, c, e))
                  {
                     e.consume();
                  }
               }

               public void mouseReleased(MouseEvent e)
               {
                  assert e.getSource() instanceof JTable;

                  JTable table = (JTable)e.getSource();
                  // Any release while a PushButtonEditor is active stops it, and PushButtonEditor
                  // turns that stop into a cancel.
                  if (table.isEditing() && table.getCellEditor() instanceof PushButtonEditor)
                  {
                     table.getCellEditor().stopCellEditing();
                  }
               }
            });
         }

         return c;
      }
   }

   /**
    * Reports whether a mouse event on a JTable falls inside the button area of the cell under the
    * pointer. The button bounds are computed relative to the cell, then shifted by the cell's
    * origin into table coordinates before the test.
    */
   private static boolean hitPushButton(Insets i, MouseEvent e)
   {
      assert e.getSource() instanceof JTable;

      JTable table = (JTable)e.getSource();
      Point p = e.getPoint();
      int row = table.rowAtPoint(p);
      int col = table.columnAtPoint(p);
      Rectangle cellBounds = table.getCellRect(row, col, false);

      Rectangle r = getPushButtonBounds(i, table, row, col);
      // For example, a cell at (200, 48) sized 100 by 24 gives the button rectangle (203, 49, 94,
      // 22) in table coordinates.
      r.translate(cellBounds.x, cellBounds.y);

      return r.contains(p);
   }

   /**
    * Returns the cell rectangle shrunk by the insets, relative to the cell's own origin. Each axis
    * is shrunk only if the cell is at least as large as the two insets on that axis. A cell 5
    * pixels wide with 3 + 3 side insets therefore keeps x = 0 and width 5.
    */
   private static Rectangle getPushButtonBounds(Insets i, JTable table, int row, int col)
   {
      // false excludes the intercell spacing, so the button stays inside the visible cell area.
      Rectangle r = table.getCellRect(row, col, false);

      int x = 0;
      int w = r.width;
      if (r.width >= i.left + i.right)
      {
         x = i.left;
         w = r.width - i.left - i.right;
      }

      int y = 0;
      int h = r.height;
      if (r.height >= i.top + i.bottom)
      {
         y = i.top;
         h = r.height - i.top - i.bottom;
      }

      return new Rectangle(x, y, w, h);
   }

   /**
    * Turns the component's foreground red when Strings.isValid accepts the name and File.exists
    * reports nothing at that path. Otherwise the foreground is left as the caller set it. Relative
    * names are resolved against the process's working directory, as File.exists does.
    */
   public static void setProjectFileForeground(String fileName, Component component)
   {
      File file = Strings.isValid(fileName) ? new File(fileName) : null;

      if (file != null && !file.exists())
      {
         component.setForeground(java.awt.Color.red);
      }
   }

   /**
    * Base for most renderers here. It wraps one JComponent and, on each call, sets its colours,
    * font and border the way DefaultTableCellRenderer does, then calls setValue so a subclass can
    * put the value into the component. The same component is returned for every cell, so anything
    * a subclass changes per cell must be set on every call.
    */
   private static class BaseRenderer implements TableCellRenderer
   {
      /**
       * Two distinct instances with equal content. DEFAULT_NO_FOCUS_BORDER is compared by identity
       * in getNoFocusBorder, to tell whether noFocusBorder still holds its default.
       */
      private static final Border SAFE_NO_FOCUS_BORDER = new HEmptyBorder(1, 1, 1, 1);
      private static final Border DEFAULT_NO_FOCUS_BORDER = new HEmptyBorder(1, 1, 1, 1);

      /**
       * Static, so it is shared by all BaseRenderer instances. Assigning a different border makes
       * every renderer use it in place of the look-and-feel border, unless a security manager is
       * installed.
       */
      protected static Border noFocusBorder = DEFAULT_NO_FOCUS_BORDER;

      /**
       * Colours set through setForeground and setBackground, applied to unselected cells. null
       * means the table's colours are used.
       */
      private Color unselectedForeground;
      private Color unselectedBackground;

      protected JComponent m_comp;

      // constructor
      public BaseRenderer(JComponent comp)
      {
         m_comp = comp;
         m_comp.setOpaque(true);
         // Installs the no-focus border at construction, so the component has its insets before
         // the first render call.
         m_comp.setBorder(getNoFocusBorder());
         m_comp.setName("Table.cellRenderer");
      }

      /**
       * Chooses the border for cells without focus. With a security manager, the look-and-feel
       * "Table.cellNoFocusBorder" is used if defined, else SAFE_NO_FOCUS_BORDER. Without one, the
       * look-and-feel border wins only while noFocusBorder is null or still the default. If the
       * look and feel defines none, noFocusBorder is returned, even when it is null.
       */
      private Border getNoFocusBorder()
      {
         ComponentUI ui = UIManager.getUI(m_comp);
         Border border = DefaultLookup.getBorder(m_comp, ui, "Table.cellNoFocusBorder");
         if (System.getSecurityManager() != null)
         {
            if (border != null) { return border; }
            return SAFE_NO_FOCUS_BORDER;
         }
         else if (border != null)
         {
            if (noFocusBorder == null || noFocusBorder == DEFAULT_NO_FOCUS_BORDER) { return border; }
         }
         return noFocusBorder;
      }

      /**
       * Sets the component's colour now and remembers it as the unselected foreground, which later
       * render calls reapply instead of the table's colour.
       */
      public void setForeground(Color c)
      {
         m_comp.setForeground(c);
         unselectedForeground = c;
      }

      public void setBackground(Color c)
      {
         m_comp.setBackground(c);
         unselectedBackground = c;
      }

      protected void setValue(Object value)
      {
      }

      /**
       * Refreshes the component's look and feel and forgets custom colours, so the table's colours
       * apply again.
       */
      public void updateUI()
      {
         m_comp.updateUI();
         setForeground(null);
         setBackground(null);
      }

      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // Without a table there is nothing to style from. The component is returned as last
         // configured, without calling setValue.
         if (table == null) { return m_comp; }

         Color fg = null;
         Color bg = null;

         ComponentUI ui = UIManager.getUI(m_comp);
         JTable.DropLocation dropLocation = table.getDropLocation();
         // A drop over this exact cell, not an insert between rows or columns, paints the cell as
         // selected. It uses the look and feel's drop colours when they are defined, and the
         // table's selection colours otherwise.
         if (dropLocation != null
             && !dropLocation.isInsertRow()
             && !dropLocation.isInsertColumn()
             && dropLocation.getRow() == row
             && dropLocation.getColumn() == column)
         {
            fg = DefaultLookup.getColor(m_comp, ui, "Table.dropCellForeground");
            bg = DefaultLookup.getColor(m_comp, ui, "Table.dropCellBackground");

            isSelected = true;
         }

         if (isSelected)
         {
            m_comp.setForeground(fg == null ? table.getSelectionForeground() : fg);
            m_comp.setBackground(bg == null ? table.getSelectionBackground() : bg);
         }
         else
         {
            Color background = unselectedBackground != null
               ? unselectedBackground
               : table.getBackground();
            // Alternate row colouring applies only when the background is null or a UIResource,
            // that is, not a colour the application set. It affects odd rows only: with
            // "Table.alternateRowColor" defined, row 3 gets it and row 2 keeps the base colour.
            if (background == null || background instanceof javax.swing.plaf.UIResource)
            {
               Color alternateColor = DefaultLookup.getColor(m_comp, ui, "Table.alternateRowColor");
               if (alternateColor != null && row % 2 != 0)
               {
                  background = alternateColor;
               }
            }
            m_comp.setForeground(unselectedForeground != null
               ? unselectedForeground
               : table.getForeground());
            m_comp.setBackground(background);
         }

         m_comp.setFont(table.getFont());

         // A focused cell gets the look and feel's selected-focus border when it is selected,
         // falling back to the plain focus border.
         if (hasFocus)
         {
            Border border = null;
            if (isSelected)
            {
               border = DefaultLookup.getBorder(m_comp, ui, "Table.focusSelectedCellHighlightBorder");
            }
            if (border == null)
            {
               border = DefaultLookup.getBorder(m_comp, ui, "Table.focusCellHighlightBorder");
            }
            m_comp.setBorder(border);

            // Focus colours apply only to unselected editable cells, and each colour only if the
            // look and feel defines it.
            if (!isSelected && table.isCellEditable(row, column))
            {
               Color col = DefaultLookup.getColor(m_comp, ui, "Table.focusCellForeground");
               if (col != null)
               {
                  m_comp.setForeground(col);
               }
               col = DefaultLookup.getColor(m_comp, ui, "Table.focusCellBackground");
               if (col != null)
               {
                  m_comp.setBackground(col);
               }
            }
         }
         else
         {
            m_comp.setBorder(getNoFocusBorder());
         }

         // The value goes in only after colours, font and border are settled. Subclasses that
         // recolour per value, such as FileRenderer, do so after this method returns.
         setValue(value);

         return m_comp;
      }

      // for speed issues
      public boolean isOpaque()
      {
         Color back = m_comp.getBackground();
         Component p = m_comp.getParent();
         if (p != null)
         {
            p = p.getParent();
         }

         // p should now be the JTable.
         boolean colorMatch =
            (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
         return !colorMatch && m_comp.isOpaque();
      }

      // for speed issues
      public void invalidate()
      {
      }

      // for speed issues
      public void validate()
      {
      }

      // for speed issues
      public void revalidate()
      {
      }

      // for speed issues
      public void repaint(long tm, int x, int y, int width, int height)
      {
      }

      // for speed issues
      public void repaint(Rectangle r)
      {
      }

      // for speed issues
      public void repaint()
      {
      }

      // for speed issues
      protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
      {
      }

      // for speed issues
      public void firePropertyChange(
         String propertyName, boolean oldValue, boolean newValue)
      {
      }
   }

   /**
    * Renders text in a non-clearable HTextField; null shows as empty text.
    */
   public static class StringRenderer extends BaseRenderer
   {
      public StringRenderer()
      {
         super(new HTextField(null));
         ((HTextField)m_comp).setClearable(false);
      }

      @Override
      protected void setValue(Object value)
      {
         ((HTextField)m_comp).setText(value == null ? "" : value.toString());
      }
   }

   /**
    * Plain JLabel renderer showing the value's toString, or empty text for null.
    */
   public static class GenericRenderer extends BaseRenderer
   {
      public GenericRenderer()
      {
         super(new JLabel());
      }

      @Override
      protected void setValue(Object value)
      {
         ((JLabel)m_comp).setText(value == null ? "" : value.toString());
      }
   }

   /**
    * Edits an array of T by letting the user pick from a fixed range of values in an HDualList
    * dialog, with the range supplied by subclasses through getValueRange. The cell shows a
    * borderless button painted as plain text. Clicking it opens the dialog, and OK stores the
    * chosen values, which getCellEditorValue returns as a T[].
    */
   public static abstract class ArrayFromEnumRangeEditor<T> extends AbstractCellEditor implements TableCellEditor, ActionListener
   {
      private JButton m_button;
      /**
       * Action command of the cell button. Every other command that reaches actionPerformed is
       * handled as the dialog's OK.
       */
      private static final String EDIT = "edit";
      private HDualList m_dualList;
      /**
       * The current selection, held as a T[] of the real element type; null until the first edit
       * starts.
       */
      private T[] m_value;
      private Class<T> m_type;
      private Class<T[]> m_arrayType;
      private boolean m_isPhaseSubdir = false;

      public ArrayFromEnumRangeEditor(Class<T> type)
      {
         m_type = type;
         try
         {
            // Builds the array class from its binary name: a type named a.B gives "[La.B;".
            // Arrays.copyOf can then create arrays of the element type.
            m_arrayType = (Class<T[]>)Class.forName("[L" + m_type.getName() + ";");
         }
         catch (ClassNotFoundException e)
         {
            e.printStackTrace();
         }
         assert m_arrayType.isArray() : "could not find array class type";

         m_button = new JButton()
         {
            // Paints like a label rather than a button: first the parent's background, then the
            // joined current values. The cell therefore looks the same while editing as when
            // rendered.
            public void paint(Graphics g)
            {
               g.setColor(getParent().getBackground());
               g.fillRect(0, 0, getWidth(), getHeight());

               T[] val = getCellEditorValue();
               String s = (val != null) ? HCollectionUtils.toString(val) : "";
               JLabel label = new JLabel(s);
               label.setBounds(getBounds());
               label.paint(g);
            }
         };
         m_button.setActionCommand(EDIT);
         m_button.addActionListener(this);
         m_button.setBorderPainted(false);
      }

      public abstract T[] getValueRange();

      public void setPhaseSubdir(boolean phaseSubdir)
      { m_isPhaseSubdir = phaseSubdir; }

      public boolean isPhaseSubdir()
      { return m_isPhaseSubdir; }

      public T[] getCellEditorValue()
      {
         return m_value;
      }

      /**
       * On top of the base check, a mouse event must land in the square at the cell's right end
       * whose side equals the cell height. For a cell at x = 100 that is 150 wide and 20 high,
       * only x from 230 up to 250 starts editing.
       */
      public boolean isCellEditable(EventObject anEvent)
      {
         boolean editable = super.isCellEditable(anEvent);
         if (editable && anEvent instanceof MouseEvent me)
         {
            assert anEvent.getSource() instanceof JTable;

            JTable table = (JTable)anEvent.getSource();
            Point p = me.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            Rectangle r = table.getCellRect(row, column, true);

            int len = r.height;
            Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);
            if (!(innerR.contains(p)))
            {
               editable = false;
            }
         }

         return editable;
      }

      public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column)
      {
         // The value is read back from the table instead of being taken from the value argument. A
         // StringList is converted to a String array first; any other value must already be an
         // Object array. Every element must be a T, or Arrays.copyOf throws ArrayStoreException.
         Object[] objArr;
         if (table.getValueAt(row, column) instanceof StringList)
         {	
            String[] strArr = ((StringList)(table.getValueAt(row, column))).toArray();
            objArr = Arrays.copyOf(strArr, strArr.length, Object[].class);
         }
         else
         {
            objArr = (Object[])(table.getValueAt(row, column));
         }
         m_value = Arrays.copyOf(objArr, objArr.length, m_arrayType);
         m_button.setText(HCollectionUtils.toString(m_value));
         return m_button;
      }

      public void actionPerformed(ActionEvent e)
      {
         if (EDIT.equals(e.getActionCommand()))
         {
            // Sorts the array returned by getValueRange in place, so its elements must be mutually
            // comparable. The indices found below refer to this sorted order.
            T[] valueRange = getValueRange();
            Arrays.sort(valueRange);
            T[] values = getCellEditorValue();
            m_dualList  = new HDualList(valueRange);
            m_dualList.setPhaseSubdir(isPhaseSubdir());
            m_dualList.setOriginalListLabelPrefix("Unused values");
            m_dualList.setSelectedListLabelPrefix("Selected values");
            // Preselects each current value by its position in the sorted range.
            for (T s : values)
            {
               int index = Arrays.asList(valueRange).indexOf(s);
               m_dualList.getModel().addSelectionInterval(index, index);
            }
            DualListDialog dialog = new DualListDialog(m_button, m_dualList);
            // The editor also listens to OK. Pressing OK reaches the else branch, which copies the
            // dual list's selection into m_value.
            dialog.getOKButton().addActionListener(this);
            dialog.setLocationRelativeTo(m_button);
            dialog.pack();
            dialog.setVisible(true);

            fireEditingStopped(); //Make the renderer reappear.
         }
         else
         {
            // The selected values are copied into a new array of the element type.
            Object[] objArr = m_dualList.getSelectedValues();
            m_value = Arrays.copyOf(objArr, objArr.length, m_arrayType);
         }
      }
   }

   /**
    * OK/Cancel dialog titled "Make Selection". It places the given dual list above the standard
    * reply buttons and is owned by the window that contains parent.
    */
   private static class DualListDialog extends BaseDialog
   {
      public DualListDialog(Component parent, HDualList dualList)
      {
         super(SwingUtilities.getWindowAncestor(parent),
               "Make Selection", true, BaseDialog.OptionType.OK_CANCEL_OPTION);

         JPanel panel = new JPanel(new BorderLayout(6,6));
         // 500 by 300 before adjustment by SwingUtils.scaleSize.
         panel.setPreferredSize(SwingUtils.scaleSize(500, 300));

         panel.add(dualList);
         panel.add(createReplyPanel(), BorderLayout.SOUTH);

         setContentPane(panel);
      }
   }

   /**
    * JIDE combo cell editor that edits a string array in a non-editable StringArrayExComboBox. It
    * accepts mouse clicks only in the square at the cell's right end, as ArrayFromEnumRangeEditor
    * does.
    */
   public static class ArrayFromHiLoRangeEditor extends ExComboBoxCellEditor
   {
      public ArrayFromHiLoRangeEditor()
      {
         super();
      }

      /**
       * Factory hook of ExComboBoxCellEditor. It delegates to createArrayComboBox, which a
       * subclass can override to configure the box.
       */
      public ExComboBox createExComboBox()
      {
         return createArrayComboBox();
      }

      protected StringArrayExComboBox createArrayComboBox()
      {
         StringArrayExComboBox comboBox = new StringArrayExComboBox();
         comboBox.setEditable(false);
         return comboBox;
      }

      public boolean isCellEditable(EventObject anEvent)
      {
         boolean editable = super.isCellEditable(anEvent);
         if (editable && anEvent instanceof MouseEvent me)
         {
            assert anEvent.getSource() instanceof JTable;

            JTable table = (JTable)anEvent.getSource();
            Point p = me.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            Rectangle r = table.getCellRect(row, column, true);

            int len = r.height;
            Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);
            if (!(innerR.contains(p)))
            {
               editable = false;
            }
         }
         return editable;
      }
   }

   /**
    * Table cell editor that forwards value handling and the editing lifecycle to an
    * EditorDelegate, in the manner of Swing's DefaultCellEditor. A subclass sets editorComponent
    * and delegate during construction; while delegate is null, every forwarding method throws
    * NullPointerException.
    */
   public static class HBaseEditor extends AbstractCellEditor implements TableCellEditor
   {
      protected JComponent editorComponent;
      protected EditorDelegate delegate;
      /**
       * Number of mouse clicks needed to start editing: 1 by default, 2 in StringEditorWithIcon.
       */
      protected int clickCountToStart = 1;

      public Component getComponent()
      {
         return editorComponent;
      }

      public void setClickCountToStart(int count)
      {
         clickCountToStart = count;
      }

      public int getClickCountToStart()
      {
         return clickCountToStart;
      }

      public Object getCellEditorValue()
      {
         return delegate.getCellEditorValue();
      }

      public boolean isCellEditable(EventObject anEvent)
      {
         return delegate.isCellEditable(anEvent);
      }

      public boolean shouldSelectCell(EventObject anEvent)
      {
         return delegate.shouldSelectCell(anEvent);
      }

      public boolean stopCellEditing()
      {
         return delegate.stopCellEditing();
      }

      public void cancelCellEditing()
      {
         delegate.cancelCellEditing();
      }

      public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column)
      {
         // The delegate receives the value first, so the component already shows it when it is
         // returned.
         delegate.setValue(value);

         // Check boxes, ComboImpl and radio buttons copy their background and border from this
         // cell's focused renderer component. The editor then looks like the cell beneath it
         // rather than using its own default look.
         if (editorComponent instanceof JCheckBox ||
             editorComponent instanceof ComboImpl ||
             editorComponent instanceof JRadioButton)
         {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);

            if (c != null)
            {
               editorComponent.setOpaque(true);
               editorComponent.setBackground(c.getBackground());

               if (c instanceof JComponent cc)
               {
                  editorComponent.setBorder(cc.getBorder());
               }
            }
            else
            {
               editorComponent.setOpaque(false);
            }
         }

         return editorComponent;
      }

      /**
       * Sets a value from code and ends editing at once, so the table stores the new value.
       */
      public void setValue(Object value)
      {
         delegate.setValue(value);
         stopCellEditing();
      }

      /**
       * Default delegate. It stores the value as is, commits on any action or item event, and
       * decides editability by click count. Subclasses override setValue and getCellEditorValue to
       * move the value into and out of their component.
       */
      protected class EditorDelegate implements ActionListener, ItemListener, Serializable
      {
         protected Object value;

         public Object getCellEditorValue()
         {
            return value;
         }

         public void setValue(Object value)
         {
            this.value = value;
         }

         /**
          * Mouse events start editing only after clickCountToStart clicks; with 2, a single click
          * returns false. Key events, other events and a null event start editing at once.
          */
         public boolean isCellEditable(EventObject anEvent)
         {
            if (anEvent instanceof MouseEvent)
            {
               return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
            }
            return true;
         }

         public boolean shouldSelectCell(EventObject anEvent)
         {
            return true;
         }

         public boolean startCellEditing(EventObject anEvent)
         {
            return true;
         }

         public boolean stopCellEditing()
         {
            // Fires on the enclosing HBaseEditor, which tells the table to read getCellEditorValue
            // and remove the editor.
            fireEditingStopped();
            return true;
         }

         public void cancelCellEditing()
         {
            fireEditingCanceled();
         }

         public void actionPerformed(ActionEvent e)
         {
            HBaseEditor.this.stopCellEditing();
         }

         public void itemStateChanged(ItemEvent e)
         {
            HBaseEditor.this.stopCellEditing();
         }
      }
   }

   /**
    * Text editor built on TextWithIcon. It starts on a double click anywhere in the cell, or on a
    * single click on the icon square at the cell's right end. It shows a clear icon while editing
    * and commits when the field fires an action event.
    */
   public static class StringEditorWithIcon extends HBaseEditor
   {
      public StringEditorWithIcon()
      {
         editorComponent = new TextWithIcon();
         clickCountToStart = 2;
         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               ((TextWithIcon)editorComponent).setText((value != null) ? value.toString() : "");
            }

            public Object getCellEditorValue()
            {
               return ((TextWithIcon)editorComponent).getText();
            }

            // The clear icon is switched off before the stop is fired, so the component leaves its
            // editing look as the table takes it down.
            public boolean stopCellEditing()
            {
               ((TextWithIcon)editorComponent).showClearIcon(false);
               return super.stopCellEditing();
            }
         };
         ((TextWithIcon)editorComponent).addActionListener(delegate);
      }

      @Override
      public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column)
      {
         TextWithIcon c = (TextWithIcon)super.getTableCellEditorComponent(
            table, value, isSelected, row, column);
         // Turns on the clear icon. TextWithIcon.paint then also requests focus, so keystrokes go
         // to the field.
         c.showClearIcon(true);
         return c;
      }

      @Override
      public boolean isCellEditable(EventObject anEvent)
      {
         boolean editable = super.isCellEditable(anEvent);
         // Only relaxes the base rule: a click too short by count still starts editing when it
         // lands in the right-end square whose side equals the cell height. For a 200 by 20 cell
         // at x = 0, clicks at x 180 to 199 qualify.
         if (!editable && anEvent instanceof MouseEvent me)
         {
            assert anEvent.getSource() instanceof JTable;

            JTable table = (JTable)anEvent.getSource();
            Point p = me.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            Rectangle r = table.getCellRect(row, column, true);

            int len = r.height;
            Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);
            if ((innerR.contains(p)))
            {
               editable = true;
            }
         }

         return editable;
      }
   }

   /**
    * Integer editor in an HSpinner whose bounds are set per cell from getValueRange. Enter in the
    * spinner's text field stops editing, and the spinner's value is the result.
    */
   public static abstract class RangeBoundIntegerEditor extends HBaseEditor
   {
      public RangeBoundIntegerEditor()
      {
         HSpinner spinner = new HSpinner(new SpinnerNumberModel(), null);
         spinner.getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                  stopCellEditing();
               }
            }
         });
         editorComponent = spinner;
         delegate = new HBaseEditor.EditorDelegate() {
            // Text that does not parse as an int, null included, leaves the spinner's previous
            // value in place.
            public void setValue(Object value) {
               HSpinner spinner = (HSpinner) editorComponent;
               try {
                  int val = Integer.parseInt((value != null) ? value.toString() : "");
                  spinner.setValue(val);
               } catch (NumberFormatException e) {
                  // keep spinner previous value
               }
            }

            public Object getCellEditorValue() {
               HSpinner spinner = (HSpinner) editorComponent;
               return spinner.getValue();
            }
         };
      }

      /**
       * Must return one or two values. A single value fixes both minimum and maximum to it; two
       * values give the inclusive lower and upper bounds, lower first.
       */
      public abstract Integer[] getValueRange(int row, int column);

      @Override
      public Component getTableCellEditorComponent(
              JTable table, Object value, boolean isSelected, int row, int column)
      {
         HSpinner spinner = (HSpinner)super.getTableCellEditorComponent(
                 table, value, isSelected, row, column);
         SpinnerNumberModel model = (SpinnerNumberModel)spinner.getModel();
         Integer[] range = getValueRange(row, column);
         assert range!=null && range.length > 0;
         // A one-element range becomes [v, v], so the spinner can hold only v.
         if (range.length == 1) {
            int val = range[0];
            range = new Integer[2];
            range[0] = range[1] = val;
         }
         assert range[0] <= range[1];
         // Out-of-range and non-integer values fall back to the lower bound. With range {5, 10}, a
         // value of 12 or "abc" shows 5, while 7 shows 7.
         try {
            int val = Integer.parseInt((value != null) ? value.toString() : "");
            if (val < range[0] || val > range[1]) {
               val = range[0];
            }
            model.setValue(val);
         } catch (NumberFormatException e) {
            model.setValue(range[0]);
         }
         // The bounds are applied on every call because the same spinner serves rows with
         // different ranges.
         model.setMinimum(range[0]);
         model.setMaximum(range[1]);
         return spinner;
      }

   }

   /**
    * Edits a cell with a ComboImpl whose selected item is the value. It accepts mouse clicks only
    * in the square at the cell's right end and commits when the combo fires an action.
    */
   public static class ComboEditor extends HBaseEditor
   {
      public ComboEditor()
      {
         editorComponent = new ComboImpl();
         // Marks the combo as a table cell editor for the look-and-feel code that reads this
         // client property.
         editorComponent.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               ((ComboImpl)editorComponent).setSelectedItem(value);
            }

            public Object getCellEditorValue()
            {
               return ((ComboImpl)editorComponent).getSelectedItem();
            }

            // A drag over the cell does not select it; every other event does.
            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }

            public boolean stopCellEditing()
            {
               // For an editable combo, the typed text is pushed into the selection before
               // stopping. getCellEditorValue then returns what was typed rather than the old
               // selection.
               if (((ComboImpl)editorComponent).isEditable())
               {
                  ((ComboImpl)editorComponent).actionPerformed(new ActionEvent(ComboEditor.this, 0, ""));
               }
               return super.stopCellEditing();
            }
         };
         ((ComboImpl)editorComponent).addActionListener(delegate);
         ((ComboImpl)editorComponent).setUI(new BasicComboBoxUI()
         {
            // An arrow button whose getWidth always returns 0. ComboImpl.paint draws the arrow or
            // dots icon itself.
            protected JButton createArrowButton()
            {
               return new JButton()
               {
                  public int getWidth()
                  {
                     return 0;
                  }
               };
            }
         });
      }

      /**
       * Mouse events must also fall inside the right-end square whose side equals the cell height.
       * Events of other kinds pass whenever the click-count rule does.
       */
      public boolean isCellEditable(EventObject anEvent)
      {
         if (super.isCellEditable(anEvent))
         {
            if (anEvent instanceof MouseEvent me)
            {
               assert anEvent.getSource() instanceof JTable;

               JTable table = (JTable)anEvent.getSource();
               Point p = me.getPoint();
               int row = table.rowAtPoint(p);
               int column = table.columnAtPoint(p);
               Rectangle r = table.getCellRect(row, column, true);

               int len = r.height;
               Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);

               return innerR.contains(p);
            }
            return true;
         }
         return false;
      }

      public void setModel(ComboBoxModel m)
      {
         ((ComboImpl)editorComponent).setModel(m);
      }
   }

   /**
    * Edits a file path with a text field and a more button. The button opens a project file
    * chooser for the active project; when its task reports DONE with a file whose name
    * Strings.isValid accepts, the absolute path goes into the field and editing stops. Enter also
    * stops editing. The result is a File, or null for text that Strings.isValid rejects.
    */
   public static class ProjectFileEditor extends HBaseEditor
   {
      private HTextField m_textField;

      public ProjectFileEditor()
      {
         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Both the table and the active project are required; without either one, the click
               // does nothing.
               JTable table = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               Project project = PAUtils.getActiveProject();
               if (table == null || project == null)
               {
                  return;
               }

               // The dialog receives this holder, and the listener reads the chosen file back from
               // it.
               ProjectFileWrapper projectFileWrapper = new ProjectFileWrapper();

               TaskListener taskListener = state -> {
                  if (state == TaskStatus.DONE)
                  {
                     File file = projectFileWrapper.getFile();
                     if (file != null && Strings.isValid(file.getName()))
                     {
                        // Puts the path in the text field through the delegate. stopCellEditing
                        // then makes the table read it back as a File.
                        delegate.setValue(HFileUtils.getAbsolutePath(file));
                        stopCellEditing();
                     }
                  }
               };

               // The current value is read from the table at the editing row and column, and must
               // be a String or null.
               String currentValue = (String)table.getValueAt(
                  table.getEditingRow(), table.getEditingColumn());

               showFileChooserDialog(table, project, currentValue, taskListener, projectFileWrapper);
            }
         });
         // Makes the button square, sized to the text field's preferred height.
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(true);
         m_textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
               isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
               if (isAction) {
                  stopCellEditing();
               }
            }
         });

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               m_textField.setText((value != null) ? value.toString() : null);
            }

            public Object getCellEditorValue()
            {
               String file = m_textField.getText();
               return Strings.isValid(file) ? new File(file) : null;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }

      /**
       * Hook for the chooser dialog. NcrFileEditor overrides it to show an NcrFileChooserDialog
       * with the same arguments.
       */
      protected void showFileChooserDialog(JTable table, Project project, String currentValue, TaskListener taskListener, ProjectFileWrapper projectFileWrapper)
      {
         ProjectFileChooserDialog dialog =
            new ProjectFileChooserDialog(
               table, project, currentValue, taskListener, projectFileWrapper);
         dialog.showDialog();
      }

   }

   /**
    * ProjectFileEditor that shows NcrFileChooserDialog in place of the project file chooser. The
    * field, button and result handling are inherited.
    */
   public static class NcrFileEditor extends ProjectFileEditor
   {
      @Override
      protected void showFileChooserDialog(JTable table, Project project, String currentValue, TaskListener taskListener, ProjectFileWrapper projectFileWrapper)
      {
         NcrFileChooserDialog dialog = new NcrFileChooserDialog(table, project, currentValue, taskListener, projectFileWrapper);
         dialog.showDialog();
      }

   }

   /**
    * Path editor built like ProjectFileEditor, whose button opens SetIncrementalCompileDialog for
    * the object given at construction. The table and the active project are asserted rather than
    * checked. On DONE, whatever file the wrapper holds is converted with
    * HFileUtils.getAbsolutePath.
    */
   public static class IncrementalCompileEditor extends HBaseEditor
   {
      private HTextField m_textField;
      /**
       * Passed unchanged to the dialog on every click.
       */
      private Object m_object;

      public IncrementalCompileEditor(final Object object)
      {
         m_object = object;

         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               JTable table = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               assert table != null;

               Project project = PAUtils.getActiveProject();
               assert project != null;

               FileWrapper incrementalFileWrapper = new FileWrapper();

               TaskListener taskListener = state -> {
                  if (state == TaskStatus.DONE)
                  {
                     File file = incrementalFileWrapper.getFile();
                     delegate.setValue(HFileUtils.getAbsolutePath(file));
                     stopCellEditing();
                  }
               };

               String currentValue = (String)table.getValueAt(
                  table.getEditingRow(), table.getEditingColumn());

               SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(
                  table, project, m_object, currentValue, taskListener, incrementalFileWrapper, false, false);
               dialog.showDialog();
            }
         });
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(true);
         m_textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
               isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
               if (isAction) {
                  stopCellEditing();
               }
            }
         });

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               m_textField.setText((value != null) ? value.toString() : null);
            }

            public Object getCellEditorValue()
            {
               String file = m_textField.getText();
               return Strings.isValid(file) ? new File(file) : null;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }
   }

   /**
    * Same structure and behaviour as IncrementalCompileEditor. Its button opens
    * SetIncrementalCompileDialog for the object given at construction, and the result is a File
    * built from the field's text.
    */
   public static class IncrementalSynthesisEditor extends HBaseEditor
   {
      private HTextField m_textField;
      private Object m_object;

      public IncrementalSynthesisEditor(final Object object)
      {
         m_object = object;

         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               JTable table = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               assert table != null;

               Project project = PAUtils.getActiveProject();
               assert project != null;

               FileWrapper incrementalFileWrapper = new FileWrapper();

               TaskListener taskListener = state -> {
                  if (state == TaskStatus.DONE)
                  {
                     File file = incrementalFileWrapper.getFile();
                     delegate.setValue(HFileUtils.getAbsolutePath(file));
                     stopCellEditing();
                  }
               };

               String currentValue = (String)table.getValueAt(
                  table.getEditingRow(), table.getEditingColumn());

               SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(
                  table, project, m_object, currentValue, taskListener, incrementalFileWrapper, false, false);
               dialog.showDialog();
            }
         });
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(true);
         m_textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
               isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
               if (isAction) {
                  stopCellEditing();
               }
            }
         });

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               m_textField.setText((value != null) ? value.toString() : null);
            }

            public Object getCellEditorValue()
            {
               String file = m_textField.getText();
               return Strings.isValid(file) ? new File(file) : null;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }
   }

   /**
    * Directory editor whose button opens SetAutoIncrementalDirectoryDialog, which returns a path
    * string through a PathWrapper. Unlike the file editors, the cell value is the field's raw
    * text, which may be empty, not a File.
    */
   public static class AutuIncrementalDirectoryEditor extends HBaseEditor
   {
      private HTextField m_textField;
      private Object m_object;

      public AutuIncrementalDirectoryEditor(final Object object)
      {
         m_object = object;

         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               JTable table = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               assert table != null;

               Project project = PAUtils.getActiveProject();
               assert project != null;

               PathWrapper autoincrementalDirWrapper = new PathWrapper();

               TaskListener taskListener = state -> {
                  if (state == TaskStatus.DONE)
                  {
                     // The path is used exactly as returned. If it is null, the delegate shows no
                     // text.
                     String path = autoincrementalDirWrapper.getPath();
                     delegate.setValue(path);
                     stopCellEditing();
                  }
               };

               String currentValue = (String)table.getValueAt(
                  table.getEditingRow(), table.getEditingColumn());

               SetAutoIncrementalDirectoryDialog dialog = new SetAutoIncrementalDirectoryDialog(
                  table, project, m_object, currentValue, taskListener, autoincrementalDirWrapper);
               dialog.showDialog();
            }
         });
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(true);
         m_textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
               isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
               if (isAction) {
                  stopCellEditing();
               }
            }
         });

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               m_textField.setText((value != null) ? value.toString() : null);
            }

            public Object getCellEditorValue()
            {
               String path = m_textField.getText();
               return path;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }
   }

   /**
    * Editor for a String array cell whose first element is a file path. The field is read-only, so
    * the file can be chosen only through SetQoRSuggestionsDialog. The result is a File for the
    * chosen path, or null.
    */
   public static class RQSEditor extends HBaseEditor
   {
      private HTextField m_textField;
      private Object m_object;

      public RQSEditor(Object object)
      {
         m_object = object;

         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               JTable table = (JTable)SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               assert table != null;

               Project project = PAUtils.getActiveProject();
               assert project != null;

               FileWrapper fileWrapper = new FileWrapper();

               TaskListener taskListener = state -> {
                  if (state == TaskStatus.DONE)
                  {
                     File file = fileWrapper.getFile();
                     delegate.setValue(HFileUtils.getAbsolutePath(file));
                     stopCellEditing();
                  }
               };

               // The cell value must be a String array. Its first element, or empty text for an
               // empty array, is what the dialog starts from.
               String currentValue = "";
               String[] values = (String[])table.getValueAt(table.getEditingRow(),table.getEditingColumn());
               if(values.length>0)
               {
                  currentValue = values[0];
               }

               SetQoRSuggestionsDialog dialog = new SetQoRSuggestionsDialog(table, project, m_object, currentValue, taskListener, fileWrapper);
               dialog.showDialog();

            }
         });
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(false);

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               String strValue = "";
               // A non-empty array shows its first element, and a String shows as is. Anything
               // else, an empty array included, shows empty text.
               if(value != null && value instanceof String[] && ((String[]) value).length > 0)
               {
                  strValue = ((String[])value)[0];
               }
               else if (value instanceof String)
               {
                  strValue = value.toString();
               }
               m_textField.setText(strValue);
            }

            public Object getCellEditorValue()
            {
               String file = m_textField.getText();
               return Strings.isValid(file) ? new File(file) : null;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }

      /**
       * Mouse events must land in the right-end square whose side equals the cell height, which
       * covers the button image that RQSRenderer paints there.
       */
      public boolean isCellEditable(EventObject anEvent)
      {
         boolean editable = super.isCellEditable(anEvent);
         if (editable && anEvent instanceof MouseEvent me)
         {
            assert anEvent.getSource() instanceof JTable;

            JTable table = (JTable)anEvent.getSource();
            Point p = me.getPoint();
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            Rectangle r = table.getCellRect(row, column, true);

            int len = r.height;
            Rectangle innerR = new Rectangle(r.x + (r.width - len), r.y, len, len);
            if (!(innerR.contains(p)))
            {
               editable = false;
            }
         }
         return editable;
      }
   }

   /**
    * Path editor with a text field and a more button that opens HFileChooser in open mode with no
    * filters. A selection that Strings.isValid accepts is put into the field, and editing stops.
    * The result is a File, or null when Strings.isValid rejects the text.
    */
   public static class FileEditor extends HBaseEditor
   {
      private HTextField m_textField;

      public FileEditor()
      {
         JPanel panel = new JPanel(new BorderLayout(2, 0));
         m_textField = new HTextField(null);
         panel.add(m_textField, BorderLayout.CENTER);

         final HMoreButton moreButton = new HMoreButton(null);
         moreButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               Component parent = SwingUtilities.getAncestorOfClass(JTable.class, moreButton);
               assert parent != null;

               String title = "Select a file";
               // The chooser starts from the path of the File that getCellEditorValue builds from
               // the field, or from none when that is null.
               String defaultFileName =
                  (getCellEditorValue() != null) ? getCellEditorValue().toString() : null;
               boolean saveMode = false;

               String file = HFileChooser.selectFile(
                  parent, title, (Collection<HFileFilter>) null, defaultFileName, saveMode);

               if (Strings.isValid(file))
               {
                  delegate.setValue(file);
                  stopCellEditing();
               }
            }
         });
         int dim = m_textField.getPreferredSize().height;
         moreButton.setPreferredSize(new Dimension(dim, dim));
         panel.add(moreButton, BorderLayout.EAST);

         m_textField.setEditable(true);
         m_textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               boolean isAction = (e.getKeyCode() == KeyEvent.VK_ENTER);
               isAction &= (e.getID() == KeyEvent.KEY_PRESSED);
               if (isAction) {
                  stopCellEditing();
               }
            }
         });

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               m_textField.setText((value != null) ? value.toString() : null);
            }

            public Object getCellEditorValue()
            {
               String file = m_textField.getText();
               return Strings.isValid(file) ? new File(file) : null;
            }

            public boolean shouldSelectCell(EventObject anEvent)
            {
               if (anEvent instanceof MouseEvent e)
               {
                  return e.getID() != MouseEvent.MOUSE_DRAGGED;
               }
               return true;
            }
         };

         editorComponent = panel;
      }
   }

   /**
    * Check box editor that commits as soon as the box is clicked, because the delegate is its
    * action listener. It accepts Boolean values and the exact string "true"; anything else starts
    * unchecked.
    */
   public static class BooleanEditor extends HBaseEditor
   {
      public BooleanEditor()
      {
         editorComponent = new HCheckBox(null);
         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               boolean selected = false;
               if (value instanceof Boolean b)
               {
                  selected = b;
               }
               else if (value instanceof String)
               {
                  selected = value.equals("true");
               }
               ((HCheckBox)editorComponent).setSelected(selected);
            }

            public Object getCellEditorValue()
            {
               return ((HCheckBox)editorComponent).isSelected();
            }
         };
         ((HCheckBox)editorComponent).addActionListener(delegate);
         ((HCheckBox)editorComponent).setHorizontalAlignment(SwingConstants.CENTER);
         ((HCheckBox)editorComponent).setVerticalAlignment(SwingConstants.CENTER);
         ((HCheckBox)editorComponent).setBorderPainted(true);
         ((HCheckBox)editorComponent).setBorderPaintedFlat(true);
         // Clicking the box does not request keyboard focus for it.
         editorComponent.setRequestFocusEnabled(false);
      }

      public boolean isCellEditable(EventObject anEvent)
      {
         if (super.isCellEditable(anEvent))
         {
            if (anEvent instanceof MouseEvent me)
            {
               assert anEvent.getSource() instanceof JTable;

               JTable table = (JTable)anEvent.getSource();
               Point p = me.getPoint();
               int row = table.rowAtPoint(p);
               int column = table.columnAtPoint(p);
               Rectangle r = table.getCellRect(row, column, true);

               // TODO: determine len from renderer
               // use checkbox size
               int len = 17;
               // Only a click on the centred 17 by 17 area counts. For a cell at (0, 0) sized 100
               // by 21, that area runs from (41, 2) to (58, 19).
               Rectangle innerR = new Rectangle(r.x + (r.width - len) / 2, r.y + (r.height - len) / 2, len, len);

               return innerR.contains(p);
            }
            return true;
         }
         return false;
      }
   }

   /**
    * BooleanEditor whose constructor then replaces the check box and delegate with an HRadioButton
    * and a matching delegate. The centred 17-pixel hit test is inherited.
    */
   public static class BooleanRadioEditor extends BooleanEditor
   {
      public BooleanRadioEditor()
      {
          HRadioButton button = new HRadioButton(null);
          editorComponent = button;
          delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               boolean selected = false;
               if (value instanceof Boolean b)
               {
                  selected = b;
               }
               else if (value instanceof String)
               {
                  selected = value.equals("true");
               }
               ((HRadioButton)editorComponent).setSelected(selected);
            }

            public Object getCellEditorValue()
            {
               return ((HRadioButton)editorComponent).isSelected();
            }
         };
          button.addActionListener(delegate);
          button.setHorizontalAlignment(SwingConstants.CENTER);
          button.setVerticalAlignment(SwingConstants.CENTER);
          button.setBorderPainted(true);
         editorComponent.setRequestFocusEnabled(false);
      }
   }

   /**
    * Edits a boolean with a JToggleButton laid out like ToggleButtonRenderer. Clicking the button
    * toggles it and commits through the delegate. The space key toggles it through doClick, and
    * any other released key stops editing.
    */
   public static class ToggleButtonEditor extends HBaseEditor
   {
      protected JToggleButton m_button;

      public ToggleButtonEditor()
      {
         editorComponent = new JPanel();
         editorComponent.setLayout(null);
         m_button = new JToggleButton();
         editorComponent.add(m_button);

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void setValue(Object value)
            {
               boolean selected = false;
               if (value instanceof Boolean b)
               {
                  selected = b;
               }
               else if (value instanceof String)
               {
                  selected = value.equals("true");
               }
               m_button.setSelected(selected);
            }

            public Object getCellEditorValue()
            {
               return m_button.isSelected();
            }
         };
         m_button.addActionListener(delegate);
         m_button.setHorizontalAlignment(SwingConstants.CENTER);
         m_button.setVerticalAlignment(SwingConstants.CENTER);
         m_button.setBorderPainted(true);
         m_button.setRequestFocusEnabled(false);

         // Keys are read on the panel. Space clicks the button, which in turn commits through the
         // delegate's action listener.
         editorComponent.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                  m_button.doClick();
               } else {
                  ToggleButtonEditor.this.stopCellEditing();
               }
            }
         });
      }

      public Insets getInsets()
      {
         return new Insets(1, 3, 1, 3);
      }

      @Override
      public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column)
      {
         Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
         m_button.setBounds(getPushButtonBounds(getInsets(), table, row, column));

         // The button state and its "true" or "false" label are set from the value again here,
         // with only Boolean.TRUE counting as selected.
         boolean selected = Boolean.TRUE.equals(value);
         m_button.setSelected(selected);
         m_button.setText(Boolean.toString(selected));

         editorComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

         return c;
      }

      public void setText(String text)
      {
         m_button.setText(text);
      }

      public void setSelected(boolean b)
      {
         m_button.setSelected(b);
      }

      /**
       * Mouse events must hit the button area that hitPushButton computes with the renderer's
       * insets. Among key events, only space starts editing.
       */
      @Override
      public boolean isCellEditable(EventObject anEvent)
      {
         if (super.isCellEditable(anEvent))
         {
            if (anEvent instanceof MouseEvent)
            {
               return hitPushButton(getInsets(), (MouseEvent)anEvent);
            }
            else if (anEvent instanceof KeyEvent && ((KeyEvent)anEvent).getKeyCode() != KeyEvent.VK_SPACE)
            {
               return false;
            }
            return true;
         }
         return false;
      }
   }

   /**
    * Edits a cell by showing a pressed JButton, and fires only cancel events, so the table never
    * stores a value from it. Starting an edit paints the button pressed and calls buttonPressed.
    * Any stop becomes a cancel, which restores the table's drag setting and calls buttonReleased;
    * subclasses react to clicks by overriding these two hooks.
    */
   public static class PushButtonEditor extends HBaseEditor
   {
      protected JButton m_button;
      /**
       * Whether the table had drag enabled when editing began. Drag is switched off during the
       * edit and restored from this flag on cancel.
       */
      private boolean m_tableHasDragEnabled;

      public PushButtonEditor()
      {
         editorComponent = new JPanel();
         editorComponent.setLayout(null);
         m_button = new JButton();
         editorComponent.add(m_button);

         delegate = new HBaseEditor.EditorDelegate()
         {
            public void cancelCellEditing()
            {
               // While editing, the editor panel's parent is the table. When the parent is not a
               // JTable, nothing is restored or fired.
               Object table = editorComponent != null ? editorComponent.getParent() : null;
               if (table instanceof JTable)
               {
                  if(m_tableHasDragEnabled)
                  {
                     ((JTable)table).setDragEnabled(true);
                  }
                  super.cancelCellEditing();
                  buttonReleased((JTable)table);
               }
            }

            public boolean stopCellEditing()
            {
               // Stopping is the same as cancelling, so JTable removes the editor without calling
               // setValueAt.
               cancelCellEditing();
               return true;
            }
         };
         m_button.addActionListener(delegate);
         m_button.setHorizontalAlignment(SwingConstants.CENTER);
         m_button.setVerticalAlignment(SwingConstants.CENTER);
         m_button.setBorderPainted(true);
         m_button.setRequestFocusEnabled(false);

         editorComponent.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                  // doClick fires the action, which ends editing. The model flags set after it
                  // keep the button drawn pressed.
                  m_button.doClick();
                  m_button.getModel().setRollover(true);
                  m_button.getModel().setPressed(true);
                  m_button.getModel().setSelected(true);
                  m_button.getModel().setArmed(true);
               } else {
                  PushButtonEditor.this.stopCellEditing();
               }
            }
         });

         // Releasing the mouse on the button, or leaving it, ends the edit, so the pressed look
         // lasts only while the button is held.
         m_button.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
               stopCellEditing();
            }
            public void mouseExited(MouseEvent e) {
               stopCellEditing();
            }
         });
      }

      public Insets getInsets()
      {
         return new Insets(1, 3, 1, 3);
      }

      /**
       * Hook run each time editing starts. The base version only sets a fixed label; subclasses
       * override it to act on the pressed cell.
       */
      protected void buttonPressed(JTable table, Object value, int row, int column)
      {
         setText("MOVEDOWN");
      }

      protected void buttonReleased(JTable table)
      {
      }

      protected void setText(String s)
      {
         m_button.setText(s);
      }

      @Override
      public Component getTableCellEditorComponent(
         JTable table, Object value, boolean isSelected, int row, int column)
      {
         Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

         // Uses the button's size from its previous layout to repaint it pressed at once, before
         // it is moved to this cell's bounds.
         Dimension size = m_button.getSize();

         m_button.getModel().setRollover(true);
         m_button.getModel().setArmed(true);
         m_button.getModel().setPressed(true);

         m_button.paintImmediately(new Rectangle(0, 0, size.width, size.height));

         buttonPressed(table, value, row, column);

         m_button.setBounds(getPushButtonBounds(getInsets(), table, row, column));

         editorComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

         // Remembers and clears the drag setting in one step. cancelCellEditing turns drag back on
         // only if it was on here.
         if(m_tableHasDragEnabled = table.getDragEnabled())
         {
            table.setDragEnabled(false);
         }

         return c;
      }

      /**
       * Same hit rule as ToggleButtonEditor: mouse presses must be on the button, and among keys
       * only space starts an edit.
       */
      @Override
      public boolean isCellEditable(EventObject anEvent)
      {
         if (super.isCellEditable(anEvent))
         {
            if (anEvent instanceof MouseEvent)
            {
               return hitPushButton(getInsets(), (MouseEvent)anEvent);
            }
            else if (anEvent instanceof KeyEvent && ((KeyEvent)anEvent).getKeyCode() != KeyEvent.VK_SPACE)
            {
               return false;
            }
            return true;
         }
         return false;
      }
   }

   /**
    * Text field that reserves room at its right edge for an icon. It shows a clear icon while
    * editing when Strings.isValid accepts its text, a pencil while not editing, and no icon when
    * read-only. Its border is fixed at construction, and the reserved width is the size of the
    * icon drawn by the previous paint.
    */
   private static class TextWithIcon extends HTextField
   {
      private static final Border SAFE_NO_FOCUS_BORDER = new HEmptyBorder(1, 1, 1, 1);
      private static final Border DEFAULT_NO_FOCUS_BORDER = new HEmptyBorder(1, 1, 1, 1);

      protected static Border noFocusBorder = DEFAULT_NO_FOCUS_BORDER;

      /**
       * Width of the last icon drawn, added to the right inset. It stays zero until the first icon
       * is painted.
       */
      private Dimension m_iconSize = new Dimension();
      private boolean m_showClearIcon;
      private boolean m_readOnly;

      public TextWithIcon()
      {
         super(null);
         setClearable(false);
         super.setBorder(getNoFocusBorder());

         putClientProperty("Clearable.ignoreWidth", Boolean.TRUE);
      }

      /**
       * Switches editing mode: the clear icon together with HTextField's own clearable behaviour.
       */
      public void showClearIcon(boolean b)
      {
         m_showClearIcon = b;
         setClearable(b);
      }

      public void setReadOnly(boolean b)
      {
         m_readOnly = b;
      }

      /**
       * Ignores every border set after construction, including those BaseRenderer applies for
       * focus, so the field keeps its no-focus border. The constructor calls super.setBorder to
       * get past this.
       */
      public void setBorder(Border border)
      {
      }

      /**
       * Same selection rule as BaseRenderer.getNoFocusBorder, using this class's own static
       * noFocusBorder.
       */
      private Border getNoFocusBorder()
      {
         ComponentUI ui = UIManager.getUI(this);
         Border border = DefaultLookup.getBorder(this, ui, "Table.cellNoFocusBorder");
         if (System.getSecurityManager() != null)
         {
            if (border != null) { return border; }
            return SAFE_NO_FOCUS_BORDER;
         }
         else if (border != null)
         {
            if (noFocusBorder == null || noFocusBorder == DEFAULT_NO_FOCUS_BORDER) { return border; }
         }
         return noFocusBorder;
      }

      /**
       * Unless read-only, the right inset grows by the icon width, so text stops before the icon.
       * A 2-pixel inset with a 16-pixel icon ends the text 18 pixels from the edge.
       */
      public Insets getInsets()
      {
         Insets insets = super.getInsets();
         if (!m_readOnly)
         {
            insets = new Insets(
               insets.top, insets.left, insets.bottom, insets.right + m_iconSize.width);
         }
         return insets;
      }

      public void paint(Graphics g)
      {
         // In editing mode, the field requests focus whenever it paints without it, so keystrokes
         // reach the field once it is shown.
         if (m_showClearIcon && !hasFocus())
         {
            requestFocusInWindow();
         }

         super.paint(g);

         if (!m_readOnly)
         {
            Rectangle bbox = null;
            try
            {
               // Editing with accepted text shows the clear icon, editing without it shows
               // nothing, and not editing shows the pencil. The returned box updates the reserved
               // width.
               if (m_showClearIcon && Strings.isValid(getText()))
               {
                  bbox = HIcon.drawClearIcon(this, (Graphics2D)g);
               }
               else if (!m_showClearIcon)
               {
                  bbox = HIcon.PENCIL.renderSvgInRightMargin(this, (Graphics2D)g);
               }
            }
            catch (IOException e)
            {
            }

            // If the icon render fails or nothing is drawn, the previous width is kept.
            if (bbox != null)
            {
               m_iconSize = bbox.getSize();
            }
         }
      }
   }

   /**
    * Renders text in a TextWithIcon, with the pencil icon on editable cells. Through
    * ICursorProvider it supplies a hand cursor over the icon square of editable cells.
    */
   public static class StringRendererWithIcon extends BaseRenderer implements ICursorProvider
   {
      public StringRendererWithIcon()
      {
         super(new TextWithIcon());
      }

      public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         TextWithIcon c = (TextWithIcon)super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);

         // Read-only cells get no icon and no reserved right margin.
         c.setReadOnly(!table.isCellEditable(row, column));

         return c;
      }

      @Override
      protected void setValue(Object value)
      {
         ((TextWithIcon)m_comp).setText(value == null ? "" : value.toString());
      }

      /**
       * The point is relative to the cell. For a 200 by 20 cell the hand cursor is returned for x
       * 180 to 199 and y 0 to 19, and null everywhere else.
       */
      @Override
      public Cursor getCursor(Point p, Rectangle cellBounds, boolean isEditable)
      {
         if (isEditable)
         {
            int len = cellBounds.height;
            Rectangle r = new Rectangle(cellBounds.width - len, 0, len, len);
            return r.contains(p) ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null;
         }
         return null;
      }
   }

   /**
    * StringRendererWithIcon with its text aligned to the trailing edge.
    */
   public static class NumberRendererWithIcon extends StringRendererWithIcon
   {
      public NumberRendererWithIcon()
      {
         ((TextWithIcon)m_comp).setHorizontalAlignment(SwingConstants.TRAILING);
      }
   }

   /**
    * Combo box that paints itself without its UI. It draws the selected item as a label in the
    * left part and, when enabled, an arrow or a dots button in a square on the right whose side
    * equals the inner height. It serves as a renderer component and, in ComboEditor, as an editor.
    */
   public static class ComboImpl extends JComboBox
   {
      /**
       * Side of the dots icon in pixels. -1, or any value of 0 or less, means use the inner
       * height.
       */
      private int m_iconSize = -1;

      enum IconStyle
      {
         Arrow, Dots
      };

      private IconStyle m_iconStyle = IconStyle.Arrow;

      private StyledLabel m_label;
      private boolean m_isArrowVisible;
      private boolean m_isLabelEnabled = true;
      private Icon m_moreButton;
      /**
       * Shared by all instances: a button taken from an HComboBox and used only to paint the
       * arrow.
       */
      private static JButton ms_arrowRenderer;

      public ComboImpl()
      {
         m_label = new StyledLabel();
         m_label.setOpaque(true);
         m_label.setBorder(null);
      }

      public StyledLabel getLabel()
      {
         return m_label;
      }

      public void setArrowVisible(boolean b)
      {
         m_isArrowVisible = b;
      }

      public void setIconSize(int iconSize)
      {
         m_iconSize = iconSize;
      }

      public void setLabelEnabled(boolean b)
      {
         m_isLabelEnabled = b;
      }

      public IconStyle getIconStyle()
      {
         return m_iconStyle;
      }

      public void setIconStyle(IconStyle style)
      {
         m_iconStyle = style;
      }

      /**
       * The tooltip shows the selected item's full text, or none when nothing is selected.
       */
      public String getToolTipText(MouseEvent e)
      {
         Object o = getSelectedItem();
         return o != null ? o.toString() : null;
      }

      public void paint(Graphics g)
      {
         Graphics2D g2 = (Graphics2D)g;

         g2.setColor(getBackground());
         g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));

         Insets insets = getInsets();

         // Inner width and height, never negative.
         int w = getWidth() - insets.left - insets.right;
         w = Math.max(w, 0);

         int h = getHeight() - insets.top - insets.bottom;
         h = Math.max(h, 0);

         // Reserves a square of side h for the icon. A 120 by 20 combo with 1-pixel insets gives h
         // = 18 and a label 100 pixels wide.
         w -= h;

         if (w > 0 && h > 0)
         {
            m_label.setBackground(getBackground());
            m_label.setForeground(getForeground());
            m_label.setText(getSelectedItem() != null ? getSelectedItem().toString() : null);
            m_label.setEnabled(m_isLabelEnabled);

            AffineTransform tx = g2.getTransform();
            g2.translate(insets.right, insets.top);
            m_label.setBounds(0, 0, w, h);

            // A StyledLabel list renderer draws the item itself, shown as selected while the combo
            // has focus and its popup is closed. Otherwise m_label draws the text.
            if (getRenderer() instanceof StyledLabel)
            {
               boolean selected = hasFocus() && !isPopupVisible();

               Component c = getRenderer().getListCellRendererComponent(
                  new JList(), getSelectedItem(), getSelectedIndex(), selected, false);

               c.setBounds(0, 0, w, h);
               c.paint(g);
            }
            else
            {
               m_label.paint(g);
            }

            g2.setTransform(tx);
         }

         if (h > 0)
         {
            g2.setColor(getBackground());
            AffineTransform tx = g2.getTransform();
            // Moves the origin to the icon square. In the 120 by 20 example, x = 120 - 1 - 18 =
            // 101 and y = (20 - 18) / 2 = 1.
            g2.translate(getWidth() - insets.right - h, (getHeight() - h) / 2);

            // The square is cleared to the background even when no icon is drawn.
            g2.fillRect(0, 0, h, h);

            if (m_isArrowVisible)
            {
               if (m_iconStyle == IconStyle.Arrow)
               {
                  // Found once, as the first JButton among a new HComboBox's children. If there is
                  // none, no arrow is drawn.
                  if (ms_arrowRenderer == null)
                  {
                     HComboBox cb = new HComboBox(null);
                     for (Component c : Arrays.asList(cb.getComponents()))
                     {
                        if (c instanceof JButton b)
                        {
                           ms_arrowRenderer = b;
                           break;
                        }
                     }
                  }

                  if (ms_arrowRenderer != null)
                  {
                     ms_arrowRenderer.setSize(ms_arrowRenderer.getPreferredSize());

                     Dimension dim = ms_arrowRenderer.getPreferredSize();
                     // Centres the arrow button in the square; a 16 by 16 button in an 18-pixel
                     // square is offset by 1 in each direction.
                     g2.translate((h - dim.width) / 2, (h - dim.height) / 2);
                     ms_arrowRenderer.setSize(dim);
                     ms_arrowRenderer.paint(g2);
                  }
               }
               else if (m_iconStyle == IconStyle.Dots)
               {
                  // An icon size set through setIconSize takes priority; otherwise the square's
                  // side is used.
                  int buttonHeight = m_iconSize > 0 ? m_iconSize : h;
                  int buttonWidth = m_iconSize > 0 ? m_iconSize : h;

                  // The dots image is cached and rebuilt only when the wanted size changes. It is
                  // painted from a real HMoreButton that is added to this combo just long enough
                  // to paint.
                  if (m_moreButton == null ||
                      m_moreButton.getIconWidth() != buttonWidth ||
                      m_moreButton.getIconHeight() != buttonHeight)
                  {
                     HMoreButton moreButton = new HMoreButton(null);
                     add(moreButton);
                     moreButton.setBounds(0, 0, buttonWidth, buttonHeight);
                     moreButton.validate();

                     BufferedImage img =
                        Images.createCompatibleImage(buttonWidth, buttonHeight);
                     Graphics2D g2d = img.createGraphics();
                     moreButton.paint(g2d);
                     g2d.dispose();
                     remove(moreButton);

                     m_moreButton = new ImageIcon(img);
                  }

                  // Drawn at the square's top-left, so an icon smaller than the square sits in its
                  // top-left corner.
                  m_moreButton.paintIcon(this, g2, 0, 0);
               }
            }

            g2.setTransform(tx);
         }

         // The border is painted last, over the label and the icon.
         super.paintBorder(g);
      }
   }
   
   /**
    * Only the nested types and static helpers are used; no instance is created.
    */
   private CellHelpers(){}
   
   /**
    * Mutable holder that ProjectFileEditor hands to the chooser dialog and reads back when the
    * task reports DONE. Its constructor is package-private, so only code in this package creates
    * it.
    */
   public static class ProjectFileWrapper
   {
      ProjectFileWrapper()
      {
      }
      
      public void setFile(File file)
      {
         m_file = file;
      }
      
      public File getFile()
      {
         return m_file;
      }
      
      private File m_file;
   }
   
   /**
    * Mutable file holder handed to the incremental compile and SetQoRSuggestionsDialog dialogs,
    * and read back by their editors when the task reports DONE; null until set.
    */
   public static class FileWrapper
   {
      public void setFile(File file)
      {
         m_file = file;
      }
      
      public File getFile()
      {
         return m_file;
      }
      
      private File m_file;
   }
   
   /**
    * Holds a path string for SetAutoIncrementalDirectoryDialog. AutuIncrementalDirectoryEditor
    * reads it back when the task reports DONE.
    */
   public static class PathWrapper
   {
      public void setPath(String path)
      {
         m_path = path;
      }
      
      public String getPath()
      {
         return m_path;
      }
      
      private String m_path;
   }
}
