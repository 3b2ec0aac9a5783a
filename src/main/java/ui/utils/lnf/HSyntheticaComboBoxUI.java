/*
 * Synth combo box UI with three changes. Its popup widens to fit the widest item caption plus 25
 * px, capped at the screen width, and honors the style's ComboBox.popupInsets. Its display size
 * grows to the editor's preferred size. The nested layout manager puts the arrow button at the
 * trailing edge, square when ComboBox.squareButton is set and shifted by configurable offsets, and
 * gives the editor the remaining width; both are mirrored for right-to-left.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaComboBoxLayoutManager;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthComboBoxUI;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import sun.swing.DefaultLookup;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;

public class HSyntheticaComboBoxUI extends SynthComboBoxUI {

  /**
   * Factory called by Swing to create the UI; each combo box gets its own instance.
   */
  public static ComponentUI createUI(JComponent ta) {
    return new HSyntheticaComboBoxUI();
  }

  /**
   * {@inheritDoc}
   */
  protected ComboPopup createPopup() {
    BasicComboPopup popup = new BasicComboPopup(comboBox) {
      public void show() {
        Dimension dim = comboBox.getSize();
        Dimension  dimP = comboBox.getPreferredSize();
        // The 25 px are added on top of the widest caption width.
        int widestWidth = getWidestItemWidth()+25;
        // When both the current and preferred widths already fit the widest item, the default show
        // is used unchanged.
        if(dim.width >= widestWidth && dimP.width >= widestWidth){
          super.show();
          return;
        }

        // Width is the largest of current, preferred and widest item, then capped at the screen;
        // for 100, 120 and 180+25 it becomes 205.
        dim.width  = Math.max(dim.width, dimP.width);
        dim.width  = Math.max(dim.width, widestWidth);
        dim.width  = Math.min(dim.width, SwingUtils.getScreenSize().width);
        // Height is sized for the combo's maximum row count.
        dim.height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
        Rectangle cbBounds = comboBox.getBounds();        
        // The popup is placed directly below the combo box, at x 0 relative to it.
        Rectangle popupBounds = computePopupBounds(0, cbBounds.height, dim.width, dim.height);
        // All three scroller sizes are pinned so the popup keeps the computed size instead of the
        // list's own preference.
        scroller.setMaximumSize(popupBounds.getSize());
        scroller.setPreferredSize(popupBounds.getSize());
        scroller.setMinimumSize(popupBounds.getSize());
        
        // Listeners are notified before the list selection is synchronized and the popup is shown.
        comboBox.firePopupMenuWillBecomeVisible();
        list.invalidate();
        int selectedIndex = comboBox.getSelectedIndex();
        if (selectedIndex == -1) {
          list.clearSelection();
        } else {
          list.setSelectedIndex(selectedIndex);
        }
        list.ensureIndexIsVisible(list.getSelectedIndex());
        setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
        show(comboBox, popupBounds.x, popupBounds.y);
      }

        @Override
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
            ComboBoxUI comboBoxUI = comboBox.getUI();

            // Insets are applied only under a Synth UI whose style defines them; left 2 and right
            // 2 turn x 0 and width 205 into x 2 and width 201.
            if (comboBoxUI instanceof SynthComboBoxUI) {
                SynthStyle ss = SynthLookAndFeel.getStyle(comboBox, Region.COMBO_BOX);
                SynthContext sc = new SynthContext(comboBox, Region.COMBO_BOX, ss, 0);
                Insets insets = (Insets)ss.get(sc, "ComboBox.popupInsets");

                if (insets != null) {
                    return super.computePopupBounds(px + insets.left, py + insets.top, pw - insets.left - insets.right, ph - insets.top -
                      insets.bottom);
                }
            }

            return super.computePopupBounds(px, py, pw, ph);
        }


    };

    popup.getAccessibleContext().setAccessibleParent(comboBox);
    return popup;
  }

  /**
   * Text is the HComboBox caption when available, else toString(); null items are skipped and an
   * empty model yields 0.
   */
  protected int getWidestItemWidth() {
    int numItems = comboBox.getItemCount();
    Font font = comboBox.getFont();
    FontMetrics metrics = comboBox.getFontMetrics(font);
    int widest = 0;
    for (int ii = 0; ii < numItems; ii++) {
      Object item = comboBox.getItemAt(ii);
      if (item != null) {
        String text = item.toString();
        if(comboBox instanceof HComboBox){
          text = ((HComboBox)comboBox).getCaption(item);
        }
        int lineWidth = (text != null)
                ? metrics.stringWidth(text)
                : 0;
        widest = Math.max(widest, lineWidth);
      }
    }
    return widest;
  }

  protected JButton createArrowButton() {
    return super.createArrowButton();
  }

  /**
   * The display size grows to the editor component's preferred size when an editor exists.
   */
  protected Dimension getDisplaySize() {
    Dimension dim = super.getDisplaySize();
    if (comboBox.getEditor() != null) {
      Component editor = comboBox.getEditor().getEditorComponent();
      Dimension dim2 = editor.getPreferredSize();
      dim.width = Math.max(dim2.width, dim.width);
      dim.height = Math.max(dim2.height, dim.height);
    }
    return dim;
  }

  public static class HSyntheticaComboBoxLayoutManager extends SyntheticaComboBoxLayoutManager {

    /**
     * The whole layout is replaced by layoutComboBox; the superclass layout is not used.
     */
    public void layoutContainer(Container parent) {
      layoutComboBox(parent);
    }

    private void layoutComboBox(Container parent) {
      JComboBox cb = (JComboBox) parent;
      JButton button = (JButton) SyntheticaLookAndFeel.findComponent(JButton.class, parent);
      if (button != null) {
        Insets cbInsets     = cb.getInsets();
        Insets insets       = button.getInsets();
        // The button width is its preferred width plus its own left and right insets.
        int    buttonWidth  = button.getPreferredSize().width + insets.left + insets.right;
        boolean squareButton = Boolean.TRUE.equals(DefaultLookup.getBoolean(cb, cb.getUI(), "ComboBox.squareButton"));

        if (squareButton) {
          // With squareButton set, the button width equals the combo height.
          buttonWidth = cb.getHeight();
        }
        int buttonOffset = SyntheticaLookAndFeel.getInt("Synthetica.comboBox.button.xOffset", cb, 0);
        // Combos used as table cell editors use the table-specific offset instead, except the file
        // chooser's directory combo.
        if(((Boolean)SyntheticaLookAndFeel.getClientProperty("JComboBox.isTableCellEditor", cb, false)) && !"JFileChooser.DirectoryComboBox".equals(cb.getName())){
          buttonOffset = SyntheticaLookAndFeel.getInt("Synthetica.comboBox.button.tableCellEditor.xOffset", cb, 0);
        }
        // In left-to-right the button sits at width - right inset - buttonWidth + offset, for
        // example 150-2-20+0=128; in right-to-left it sits at left inset - offset.
        button.setBounds(cb.getComponentOrientation().isLeftToRight()?cb.getWidth() - cbInsets.right - buttonWidth + buttonOffset:cbInsets.left - buttonOffset, cbInsets.top, buttonWidth, cb.getHeight() - cbInsets.top - cbInsets.bottom);

      }
      ComboBoxEditor editor = cb.getEditor();
      if (editor != null) {
        Insets cbInsets = cb.getInsets();
        Rectangle rect  = null;
        int        w     = cb.getWidth();
        int        h     = cb.getHeight();
        // Without a button, a square area as wide as the inner height is still kept free.
        int        bw    = button == null?h -(cbInsets.top+cbInsets.bottom):button.getWidth();
        if(cb.getComponentOrientation().isLeftToRight()){
           rect = new Rectangle(cbInsets.left, cbInsets.top, w - (cbInsets.left + cbInsets.right + bw), h - (cbInsets.top + cbInsets.bottom));
        }else{
          // In right-to-left the editor starts after the button's width; its width is the same as
          // in left-to-right.
          rect = new Rectangle(cbInsets.left + bw, cbInsets.top, w - (cbInsets.left + cbInsets.right + bw), h - (cbInsets.top + cbInsets.bottom));
        }
        editor.getEditorComponent().setBounds(rect);
      }
    }

  }

}
