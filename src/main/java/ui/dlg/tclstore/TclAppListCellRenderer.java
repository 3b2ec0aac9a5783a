package ui.dlg.tclstore;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import ui.PABaseTab;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.toc.HFilteringTOC;

/** The cell renderer for the list view */
public class TclAppListCellRenderer extends JPanel implements ListCellRenderer<Object>, Serializable {

    protected boolean m_selected;
    protected boolean m_rollover;
    private Color m_focusBorderColor;
    
    private boolean m_focused;

    private final TclAppPanel m_appPanel;

    public TclAppListCellRenderer(PABaseTab baseTab) {
        
        // A single TclAppPanel is reused for every cell; the placeholder name is replaced by
        // updatePanel each time a cell is rendered.
        m_appPanel = new TclAppPanel(baseTab, "xxxxxx");
        
        setOpaque(true);
        setLayout(new BorderLayout());
        add(m_appPanel);
        
        initColors();
    }
    
    //=========================================================================
    /** Return a component that has been configured to display the specified
     * value. That component's <code>paint</code> method is then called to
     * "render" the cell.  If it is necessary to compute the dimensions
     * of a list because the list cells do not have a fixed size, this method
     * is called to generate a component on which <code>getPreferredSize</code>
     * can be invoked.
     *
     * @param list The JList we're painting.
     * @param value The value returned by list.getModel().getElementAt(index).
     * @param index The cell's index.
     * @param isSelected True if the specified cell was selected.
     * @param cellHasFocus True if the specified cell has the focus.
     * @return A component whose paint() method will render the specified value.
     *
     * @see JList
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, 
                    boolean isSelected, boolean cellHasFocus) {
        // Colors, font and border are reset first so that no state is carried over from the cell
        // painted before.
        setupToRender(list, value, index, isSelected, cellHasFocus);
        
        HFilteringTOC.FilterablePage page = 
                TclStoreDialog.getFilterablePage(value);
        if (page != null) {
            TclAppDetailPanel detailsPanel = getDetailsPanel(page);
            if (detailsPanel != null) {
                m_appPanel.updatePanel(detailsPanel.getAppName(), list, isSelected);
            }
        } else {
            // A value that has no filterable page is drawn with a placeholder app name, for
            // example when the list only needs a size.
            m_appPanel.updatePanel("my_app", list, isSelected);
        }
        m_appPanel.setSelected(isSelected);
        return this;
    }
    
    /**
     * Returns the first TclAppDetailPanel that is a direct child of the page, or null when there
     * is none, in which case the panel is not updated.
     */
    private TclAppDetailPanel getDetailsPanel(HFilteringTOC.FilterablePage page) {
        for (Component comp : page.getComponents()) {
            if (comp instanceof TclAppDetailPanel) {
                return (TclAppDetailPanel) comp;
            }
        }
        return null;
    }
    
    //=======================================================================
    
    public TclAppPanel getPanel(){
        return m_appPanel;
    }
    
    private void initColors() {
        Color color = UIManager.getColor("Synthetica.list.focusCellHighlightBorder.color");
        if (color != null) {
            // Copied through getRGB so the stored value is a plain Color built from the
            // look-and-feel value; with no such key the default border color is used.
            m_focusBorderColor = new Color(color.getRGB());
        }
    }
    
    private void setupToRender(JList list, Object value, int index, 
                    boolean isSelected, boolean cellHasFocus) {
        applyComponentOrientation(list.getComponentOrientation());

        if (isSelected) {
            setForeground(list.getSelectionForeground());
            setBackground(list.getSelectionBackground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        setFont(list.getFont());
        setEnabled(list.isEnabled());

        final HColorUtils.ColorProvider color;
        if (cellHasFocus && m_focusBorderColor != null) {
            color = new HColorUtils.ColorProvider() {
                @Override
                public Color getColor() {
                    return m_focusBorderColor;
                }
            };
        } else {
            color = HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER;   
        }

        // Only a 1-pixel bottom line is drawn, which separates each cell from the next one.
        setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, color));
        
        m_selected = isSelected;
        // Rollover is cleared on every render; the list has to call setRollover after rendering to
        // show the hover state.
        m_rollover = false;
        m_focused = cellHasFocus;
    }

    public void setRollover(boolean isRollover) {
        m_rollover = isRollover;
        m_appPanel.updateColors(isRollover);
    }

    @Override
    public Insets getInsets() {
        // Zero insets make the painted background fill the whole cell, under the matte border too.
        return new Insets(0, 0, 0, 0);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        super.paintComponent(g);

        int x = in.left;
        int y = in.top;
        int width = getWidth() - in.left - in.right;
        int height = getHeight() - in.top - in.bottom;

        Shape bg = new Rectangle(x, y, width, height);

        Color selectionbg = HColorUtils.getSelectionBackground();
        // A cell that is hovered or selected is filled with the selection color; the gradient uses
        // the same color at both ends, so the fill is flat.
        if (m_rollover || m_selected) {
            JideSwingUtilities.fillGradient((Graphics2D) g, bg, selectionbg, selectionbg, true);
        }
        else {
            g.setColor(HColorUtils.getDefaultPanelBackground());
            g.fillRect(x, y, width, height);
        }

        if (m_focused) {
            Color lineColor  = UIManager.getColor("Tree.selectionBorderColor");
            g.setColor(lineColor);
            // The width is reduced by one so the right edge of the rectangle stays inside the
            // cell.
            g.drawRect(x, y, width - 1, height);
        }
    }
    
    //==========================================================
    @Override
    public Dimension getPreferredSize() {
        int height = super.getPreferredSize().height;
        int width = super.getPreferredSize().width;
        
        return new Dimension(width, height);
    }
}
