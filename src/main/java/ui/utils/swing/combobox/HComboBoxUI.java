package ui.utils.swing.combobox;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import sun.swing.DefaultLookup;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

/**
 * HComboBoxUI - changes layout of combo box to match Jide style.
 */
public class HComboBoxUI extends BasicComboBoxUI {

    private Color m_pressedLt;
    private Color m_pressedDk;
    private Color m_rolloverLt;
    private Color m_rolloverDk;
    private Color m_defaultLt;
    private Color m_defaultDk;

    /**
     * Creates the UI for the given component.
     */
    public static ComponentUI createUI(JComponent c) {
        return new HComboBoxUI();
    }

    /**
     * Constructor for constructing the object
     */
    public HComboBoxUI() {
        initColors();
    }

    /**
     * Reads UI default colors and sets up defaults
     */
    private void initColors() {
        // The theme painter is cast without a null check, so a look and feel that does not
        // register "Theme.painter" fails here at construction.
        ThemePainter painter = (ThemePainter)UIDefaultsLookup.get("Theme.painter");

        m_pressedDk = painter.getColor("selection.PressedDk");
        m_pressedLt = painter.getColor("selection.PressedLt");
        // If either end of a gradient pair is missing, both ends fall back to one flat color, so
        // the gradient never mixes a theme color with a fallback.
        if (m_pressedDk == null || m_pressedLt == null) {
            m_pressedDk = UIDefaultsLookup.getColor("JideButton.selectedAndFocusedBackground");
            m_pressedLt = m_pressedDk;
        }

        m_rolloverDk = painter.getColor("selection.RolloverDk");
        m_rolloverLt = painter.getColor("selection.RolloverLt");
        if (m_rolloverDk == null || m_rolloverLt == null) {
            m_rolloverDk = UIDefaultsLookup.getColor("JideButton.focusedBackground");
            m_rolloverLt = m_rolloverDk;
        }

        m_defaultLt = painter.getColor("controlLt");
        m_defaultDk = painter.getColor("controlDk");
        // Plain fallback gradient from white to light gray when the theme gives no control colors.
        if (m_defaultLt == null || m_defaultDk == null) {
            m_defaultLt = Color.WHITE;
            m_defaultDk = new Color(220,220,220);
        }
    }

    /**
     * Sets the "default" (non-mouseover or pressed) background colors
     * 
     * @param backgroundLight
     * @param backgroundDark
     */
    public void setDefaultBackground(Color backgroundLight, Color backgroundDark) {
        // Only paints done after this call see the new colors; an arrow button that already exists
        // keeps the colors it was created with.
        m_defaultLt = backgroundLight;
        m_defaultDk = backgroundDark;
    }
    
    /**
     * We override this function to get rid of the "flat 3D" look and paint
     * the current value over a gradient of the default background colors.
     */
    @Override
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {

        Color t = g.getColor();
        int w = bounds.width;
        int h = bounds.height;
        
        Color cs;
        Color ce;
        
        Color fg = comboBox.getForeground();
        if (!comboBox.isEnabled()) {
            fg = DefaultLookup.getColor(comboBox, this, "ComboBox.disabledForeground", null);
        }

        // The gradient always uses the default colors, so the value area never shows a pressed or
        // rollover state.
        Rectangle rect = new Rectangle(bounds.x, bounds.y, w, h);
        cs = m_defaultLt;
        ce = m_defaultDk;
        JideSwingUtilities.fillGradient((Graphics2D)g, rect, cs, ce , true);
        // Restores the caller's color, which the gradient fill may have changed.
        g.setColor(t);

        ListCellRenderer renderer = comboBox.getRenderer();
        Component c;

        // Index -1 tells the renderer it is drawing the closed box rather than a list row; it is
        // drawn as selected only when focused with the popup closed.
        if (hasFocus && !isPopupVisible(comboBox)) {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
        } else {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
        }

        c.setForeground(fg);
        // The renderer is made transparent so the gradient shows through; its opacity is put back
        // after painting because the same component also draws the popup rows.
        if (c instanceof JLabel) {
            ((JLabel)c).setOpaque(false);
        }
        else if (c instanceof JPanel) {
            ((JPanel)c).setOpaque(false);
        }

        // On Windows the text is shifted 3 pixels right and 1 pixel up; width and height stay the
        // same.
        int xInset = HSystem.isWindows() ? 3 : 0; // Windows-only inset adjustment
        int yInset = HSystem.isWindows() ? -1 : 0; // Windows-only inset adjustment
        try {
            // Only a JPanel renderer is validated before painting, so its children are laid out.
            currentValuePane.paintComponent(g, c, comboBox, bounds.x+xInset, bounds.y+yInset, bounds.width, bounds.height, c instanceof JPanel);
        }
        catch (Exception e) {
            // Painting failures of the renderer component are ignored
        }
        
        // This runs even when painting threw, because the exception is caught above.
        if (c instanceof JLabel) {
            ((JLabel)c).setOpaque(true);
        }
        else if (c instanceof JPanel) {
            ((JPanel)c).setOpaque(true);
        }
    }

    /**
     * This is the button that appears on the right of the non-editable combobox.
     */
    @Override
    protected JButton createArrowButton() {
        // The button takes the colors current at creation time.
        return new HArrowButton(m_defaultLt, m_defaultDk, this);
    }

    /**
     * Overload the popup so width alligns with prefered size of comboBox
     */
    @Override
    protected ComboPopup createPopup() {

        BasicComboPopup popup = new BasicComboPopup(comboBox) {

            /**
             * Show the popup
             */
            @Override
            public void show() {

                Dimension  popupSize = comboBox.getSize();
                Dimension  dimP      = comboBox.getPreferredSize();
                // 25 pixels are added to the widest caption for the scroll bar and insets; with
                // captions up to 100 pixels the popup needs at least 125.
                int        wide      = HComboBoxUI.this.getWidestItemWidth() + 25;
                // When both the current and the preferred width already fit the widest item, the
                // normal sizing of the basic popup is used.
                if ( popupSize.width >= wide && dimP.width >= wide ) {
                    super.show();
                    return;
                }

                // Width is the largest of current size, preferred size and widest item, capped at
                // the screen width so the popup never runs off screen.
                popupSize.width = Math.max(popupSize.width,dimP.width);
                popupSize.width = Math.max(popupSize.width,wide);
                popupSize.width = Math.min(popupSize.width,SwingUtils.getScreenSize().width);
                // The height always covers the maximum row count, even when the box has fewer
                // items.
                popupSize.height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
                Rectangle popupBounds = computePopupBounds(0,comboBox.getBounds().height,popupSize.width,popupSize.height);
                scroller.setMaximumSize( popupBounds.getSize() );
                scroller.setPreferredSize (popupBounds.getSize() );
                scroller.setMinimumSize (popupBounds.getSize() );
                // The scroller sizes changed, so the list must be laid out again before it is
                // shown.
                list.invalidate();
                int selectedIndex = comboBox.getSelectedIndex();
                if ( selectedIndex == -1 ) {
                    list.clearSelection();
                }
                else {
                    list.setSelectedIndex ( selectedIndex );
                }
                // With no selection this passes -1.
                list.ensureIndexIsVisible( list.getSelectedIndex() );
                setLightWeightPopupEnabled ( comboBox.isLightWeightPopupEnabled() );
                show( comboBox, popupBounds.x, popupBounds.y );
            }
        };

        popup.getAccessibleContext().setAccessibleParent( comboBox );
        return popup;
    }

    /**
    * Given a closed combo box, what is the width of its widest item? 
    * 
    * @return Optimal width.
    */
    protected int getWidestItemWidth() {
        
        int numItems = comboBox.getItemCount();
        Font font = comboBox.getFont();
        FontMetrics metrics = comboBox.getFontMetrics( font );
        int widest = 0;
        int lineWidth = 0;
        
        for ( int ii = 0; ii < numItems; ii++ )  {
            
            Object item = comboBox.getItemAt(ii);
            if ( item != null ) {
                String text = item.toString();
                if ( comboBox instanceof HComboBox ) {
                    text = ((HComboBox)comboBox).getCaption(item);
                }
                lineWidth = metrics.stringWidth( text );
                widest = Math.max ( (int)widest, (int)lineWidth );
            }
        }
        
        return widest;
    }
    
    /**
     * Returns the HArrow button.
     * 
     * @return the arrow button.
     */
    public HArrowButton getArrowButton() {
        // Throws ClassCastException if the arrow button was not created by createArrowButton.
        return (HArrowButton)arrowButton;
    }
    
    /**
     * The arrow button, painted with a gradient of the default background colors
     */
    public static class HArrowButton extends BasicArrowButton {

        private Color shadow;
        private Color darkShadow;
        private Color highlight;
        private Color m_defaultLt;
        private Color m_defaultDk;
        private HComboBoxUI m_ui;
        
        /**
         * Creates an arrow button with a direction of SOUTH and the specified colors.
         * 
         * @param light the light background color of the button
         * @param dark the dark background color of the button
         * @param shadow the color to use for the shadow 
         * @param darkShadow the color to use for the dark shadow
         * @param highlight the color to use for the highlight
         * @param ui the UI
         */
        public HArrowButton(Color light, Color dark, Color shadow, Color darkShadow, Color highlight, HComboBoxUI ui) {
            super(SOUTH, light, shadow, darkShadow, highlight);
            // Clicking the arrow does not take focus away from the combo box.
            this.setRequestFocusEnabled(false);
            this.shadow = shadow;
            this.darkShadow = darkShadow;
            this.highlight = highlight;
            m_defaultLt = light;
            m_defaultDk = dark;
            m_ui = ui;
        }

        /**
         * Creates a HArrow button with a direction of SOUTH.
         * 
         * @param light the light background color of the button
         * @param dark the dark background color of the button
         * @param ui the UI
         */
        public HArrowButton(Color light, Color dark, HComboBoxUI ui) {
            // The dark shadow, which colors the enabled triangle, is a fixed gray rather than a UI
            // default.
            this(light, dark, UIManager.getColor("controlShadow"), new Color(100,100,100), UIManager.getColor("controlLtHighlight"), ui);
        }
        
        /**
         * Paints the button.
         * 
         * @param g the Graphics.
         */
        @Override
        public void paint(Graphics g) {

            int w = getSize().width;
            int h = getSize().height;
            Color origColor = g.getColor();
            boolean isPressed = getModel().isPressed();
            boolean isEnabled  = isEnabled();

            // just use flat look
            Rectangle rect = new Rectangle(0,0,w,h);
            // Pressing reverses the gradient so the button looks pushed in.
            if ( isPressed ) {
                JideSwingUtilities.fillGradient((Graphics2D)g, rect, m_defaultDk , m_defaultLt , true);
            }
            else {
                JideSwingUtilities.fillGradient((Graphics2D)g, rect, m_defaultLt , m_defaultDk , true);
            }

            // draw line between text field and button
            if ( m_ui.comboBox.isEditable() ) {
                g.setColor(m_defaultDk);
                g.drawLine(0,0,0,h-1);
            }

            // Below 5 pixels there is no room for the 4 pixel border and a triangle.
            if ( h < 5 || w  < 5 ) {
                // too small to draw the triangle
                g.setColor(origColor);
                return;
            }

            // compute the size of the triangle
            int size = Math.min((h-4)/3,(w-4)/3);   // -4 for border
            size = Math.max(size,2);

            // compute triangle bounds
            int x = (int)Math.round((w-size)/2.0);
            // The x position is rounded and the y position truncated, which keeps the triangle
            // centered.
            int y = (h-size)/2;

            // render the triangle
            paintTriangle(g,x,y,size,direction,isEnabled);

            // restore initial values
            g.setColor(origColor);

        }

        /**
         * Paints the triangle, always pointing down.
         * 
         * @param g - the Graphics.
         * @param x - the x location
         * @param y - the y location
         * @param size - Size.
         * @param direction - Direction (ignored).
         * @param isEnabled - indicates whether is enabled or not.
         */
        @Override
        public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {

            Color oldColor = g.getColor();
            int mid, i, j;

            j = 0;
            size = Math.max(size, 2);
            mid = size / 2 -1;

            // The translate is undone below, so the caller's Graphics origin is left as it was.
            g.translate(x, y);

            if ( isEnabled ) {
                g.setColor(darkShadow);
            }
            else {
                g.setColor(shadow);
            }

            for (i = size-1; i >=0; i--) {
                g.drawLine(mid-i, j, mid+i, j);
                j++;
            }

            g.translate(-x, -y);
            g.setColor(oldColor);
        }
    }        
}
