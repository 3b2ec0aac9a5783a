/*
 * Makes JIDE table cells look like combo boxes or radio buttons by wrapping the components of a
 * StyledTableCellRenderer. StyledComboBox and StyledComboBoxEx each take the wrapped renderer's
 * label and, for editable cells only, put it into one reused component: a panel that paints a
 * drop-down arrow, or a JComboBox whose single item is the label itself. CellComboBox and its
 * subclass ComboBoxEditorRenderer plug into JIDE's editor/renderer cycle: the create method builds
 * a ComboBoxWrapper, configure copies the styled label and editable flag into it, and
 * actionPerformed keeps the label text in step with the selection. CellRadioButton maps Boolean
 * values onto a JRadioButton and ends editing on each click.
 */
package ui.utils.jide.table.renderer;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;
import com.jidesoft.grid.ButtonTableCellEditorRenderer;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class HTableCellRendererWrappers {
    // disable instantiation of this class, only the wrappers themselves can be
    // instantiated
    private HTableCellRendererWrappers() {
    }

    /**
     * combined styled text + combo box.
     * <p>
     * editable cells show the styled text with a combo box arrow on the right
     * side, non-editable cells only show the styled text.
     */
    public static class StyledComboBox extends StyledTableCellRenderer {
        /**
         * Wrapped renderer whose StyledLabel supplies text, styles and border for every cell.
         */
        private StyledTableCellRenderer m_actualRenderer;
        /**
         * Single container returned for every editable cell; its children are replaced on each
         * render call.
         */
        private JComponent m_rendererComp;

        public StyledComboBox(final StyledTableCellRenderer renderer) {
            this.m_actualRenderer = renderer;

            // Paints the background, then the child label, then a drop-down arrow in a square at
            // the right edge, then the border.
            m_rendererComp = new JComponent() {

                @Override
                public void paint(Graphics g) {
                    // The whole area is filled first because the label is made non-opaque for
                    // editable cells, so this background shows behind it.
                    g.setColor(getBackground());
                    g.fillRect(0, 0, getWidth(), getHeight());
                    super.paint(g);

                    Graphics2D g2 = (Graphics2D) g;
                    AffineTransform tx = g2.getTransform();
                    g2.setColor(getBackground());
                    int w = 0;
                    int wh = getHeight();
                    w = Math.min(getWidth(), wh);
                    // The arrow box is a square as wide as the height, clamped to the width; a
                    // 100x20 cell gives w=20, shifted to x=80.
                    g2.translate((getWidth() - w), 0);
                    g2.fillRect(0, 0, w - 1, wh - 1);
                    // Centres the 7x4 triangle in that square: with w=20 and wh=20 the offset is
                    // (6, 8).
                    g2.translate((w - 7) / 2, (wh - 4) / 2);
                    Path2D.Float p = new Path2D.Float();
                    p.moveTo(0, 0);
                    p.lineTo(7, 0);
                    p.lineTo(3, 4);
                    p.lineTo(0, 0);
                    GradientPaint gp = new GradientPaint(1, 0, Color.BLACK, 6, 3, getBackground());
                    g2.setPaint(gp);
                    g2.fill(p);
                    // Restores the transform so the border is painted in component coordinates,
                    // not at the arrow's offset.
                    g2.setTransform(tx);

                    super.paintBorder(g);
                }

                @Override
                public Dimension getPreferredSize() {
                    // Width is the arrow's 7 plus each child's width plus insets, height the
                    // tallest child (at least 4) plus insets; a 50x16 label and a 20-wide strut
                    // give 77x16 before insets.
                    if (getComponents().length > 0) {
                        final Dimension arrow = new Dimension(7, 4);
                        int w = arrow.width;
                        int h = arrow.height;
                        for (final Component c : getComponents()) {
                            final Dimension dim = c.getPreferredSize();
                            w += dim.width;
                            h = Math.max(h, dim.height);
                        }
                        final Insets insets = getInsets();
                        w += insets.left + insets.right;
                        h += insets.top + insets.bottom;
                        return new Dimension(w, h);
                    } else {
                        return super.getPreferredSize();
                    }
                }
            };
            // BorderLayout puts the label, added without a constraint, in the centre while the
            // East strut reserves room for the arrow.
            m_rendererComp.setLayout(new BorderLayout());
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column) {
            // The cast holds because StyledTableCellRenderer is a StyledLabel, as
            // getActualRenderer's return type shows.
            final StyledLabel actualRenderer = (StyledLabel) m_actualRenderer.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            final boolean wrap = table.isCellEditable(row, column);
            // Editable cells get a transparent label so the wrapper's own background shows
            // through; other cells keep the label opaque.
            actualRenderer.setOpaque(!wrap);
            if (wrap) {
                // The label's border moves to the wrapper so it surrounds the arrow too, and the
                // label itself gets an empty border.
                final Border border = actualRenderer.getBorder();
                final Border noFocusBorder = SwingUtils.createEmptyBorder();
                actualRenderer.setBorder(noFocusBorder);
                // Clearing first keeps label and struts from piling up across render calls on the
                // shared container.
                m_rendererComp.removeAll();
                m_rendererComp.add(actualRenderer);
                // Null colours for unselected cells make getForeground and getBackground fall back
                // to the parent component's colours.
                m_rendererComp.setForeground(isSelected ? table.getSelectionForeground() : null);
                m_rendererComp.setBackground(isSelected ? table.getSelectionBackground() : null);
                // A strut as wide as the row height reserves the square area that paint fills with
                // the arrow.
                m_rendererComp.add(Box.createHorizontalStrut(table.getRowHeight(row)), "East");
                m_rendererComp.setBorder(border);
                return m_rendererComp;
            } else {
                // While HSystem reports a long task, non-editable cells are padded with the same
                // row-height strut inside a horizontal box, but no arrow is drawn.
                if (HSystem.isLongTaskRunning()) {
                    final Box container = Box.createHorizontalBox();
                    container.add(actualRenderer);
                    container.add(Box.createHorizontalStrut(table.getRowHeight(row)));
                    return container;
                } else {
                    return actualRenderer;
                }
            }
        }

        protected StyledLabel getActualRenderer() {
            return m_actualRenderer;
        }

    }

    /**
     * combined styled text + combo box.
     * <p>
     * editable cells show the styled text inside a combo box, non-editable cells
     * only show the styled text.
     */
    public static class StyledComboBoxEx implements TableCellRenderer {
        /**
         * Combo box reused for every editable cell; it holds exactly one item after each call.
         */
        private ComboBoxRenderer m_rendererComponent;
        private StyledTableCellRenderer m_styledRenderer;

        public StyledComboBoxEx(final StyledTableCellRenderer renderer) {
            m_rendererComponent = new ComboBoxRenderer();
            m_styledRenderer = renderer;
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column) {
            final Component styledLabel = m_styledRenderer.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            if (table.isCellEditable(row, column)) {
                // addItem on the emptied model selects the new item, so the styled label shows as
                // the combo box's current value.
                m_rendererComponent.removeAllItems();
                m_rendererComponent.addItem(styledLabel);
                m_rendererComponent.setForeground(isSelected ? table.getSelectionForeground() : null);
                m_rendererComponent.setBackground(isSelected ? table.getSelectionBackground() : null);
                ((StyledLabel) styledLabel).setHorizontalAlignment(SwingConstants.LEADING);
                return m_rendererComponent;
            } else {
                return styledLabel;
            }
        }
    }

    /**
     * a combo box whose items are styled cell renderers, which are drawn directly
     * as the list cells.
     */
    static class ComboBoxRenderer extends JComboBox {

        public ComboBoxRenderer() {
            setOpaque(false);
            setRenderer(new ListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                        final boolean isSelected, final boolean cellHasFocus) {
                    return (StyledTableCellRenderer) value;
                }
            });
        }
    }

    public static class ComboBoxEditorRenderer extends CellComboBox {
        /**
         * Loaded into the combo box model on each configure call; starts empty until the
         * constructor replaces it.
         */
        private Object[] m_choices = new Object[0];
        /**
         * Only SELECTED events call selectionChanged, so the DESELECTED event for the previous
         * item is ignored.
         */
        private final ItemListener m_itemListener = new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selectionChanged();
                }
            }
        };

        public ComboBoxEditorRenderer(final Object[] choices) {
            // A fresh default StyledTableCellRenderer supplies the label copied into the wrapper.
            super(new StyledTableCellRenderer());
            this.m_choices = choices;
        }

        /**
         * Empty hook run by the item listener whenever the editor's combo box selects a new item.
         */
        public void selectionChanged() {
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
                final int row, final int column) {
            final Component editorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // The shared item listener is attached at most once to each editor component.
            if (editorComponent instanceof JComboBox) {
                ((JComboBox) editorComponent).removeItemListener(m_itemListener);
                ((JComboBox) editorComponent).addItemListener(m_itemListener);
            }
            return editorComponent;
        }

        @Override
        public void configureTableCellEditorRendererComponent(final JTable table, final Component editorRendererComponent,
                final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
                final int column) {
            // The cast relies on JComboBox's no-argument constructor, used by ComboBoxWrapper,
            // creating a DefaultComboBoxModel.
            final DefaultComboBoxModel m = (DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel();
            // The model is rebuilt from m_choices each time, and the value is selected even when
            // it is not one of the choices.
            m.removeAllElements();
            for (final Object choice : m_choices) {
                m.addElement(choice);
            }
            m.setSelectedItem(value);

            // The superclass then copies the styled label, border, colours and editable flag onto
            // this same component.
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
                    hasFocus, row, column);
        }
    }

    public static class CellComboBox extends AbstractTableCellEditorRenderer implements ActionListener {
        private StyledTableCellRenderer m_actualRenderer;

        public CellComboBox(final StyledTableCellRenderer renderer) {
            this.m_actualRenderer = renderer;
        }

        public void configureTableCellEditorRendererComponent(final JTable table, final Component editorRendererComponent,
                final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
                final int column) {
            // Only ComboBoxWrapper components are configured; anything else fails the assertion
            // when assertions are enabled and is otherwise left unchanged.
            if (editorRendererComponent instanceof ComboBoxWrapper) {
                final StyledLabel label = (StyledLabel) m_actualRenderer.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, column);
                final Border border = label.getBorder();
                ((ComboBoxWrapper) editorRendererComponent).setBorder(border);
                final Dimension dim = label.getPreferredSize();
                // Adding the label's height to its width leaves a square for the arrow: a 60x18
                // label gives 78x18.
                editorRendererComponent.setPreferredSize(new Dimension(dim.width + dim.height, dim.height));
                // Selection colours apply only in renderer mode; the editor always uses null
                // colours.
                editorRendererComponent.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : null);
                editorRendererComponent.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : null);
                ((ComboBoxWrapper) editorRendererComponent).setLabel(label);
                // In editor mode the copied label's text colour comes from HColorUtils, given
                // black.
                if (!forRenderer) {
                    ((ComboBoxWrapper) editorRendererComponent).getLabel()
                            .setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
                }
                ((ComboBoxWrapper) editorRendererComponent).setSelectedItem(value);

                // The flag only decides whether ComboBoxWrapper.paint draws the arrow, since that
                // class's setEditable merely stores it.
                final boolean isEditable = table.isCellEditable(row, column);
                ((ComboBoxWrapper) editorRendererComponent).setEditable(isEditable);
            } else {
                assert false : "not combo box renderer/editor";
            }
        }

        public Component createTableCellEditorRendererComponent(final JTable table, final int row, final int column) {
            // Selection changes in any created wrapper call actionPerformed, which acts only on
            // the current editor component.
            final ComboBoxWrapper comboBox = new ComboBoxWrapper();
            comboBox.addActionListener(this);
            return comboBox;
        }

        public Object getCellEditorValue() {
            // Selected item of the editing combo box, or null when the editor component is not a
            // JComboBox.
            return (_editorComponent instanceof JComboBox) ? ((JComboBox) _editorComponent).getSelectedItem() : null;
        }

        public JComboBox getEditorComponent() {
            return (_editorComponent instanceof JComboBox) ? (JComboBox) _editorComponent : null;
        }

        /**
         * Does nothing when there is no combo box editor.
         */
        public void setSelectedItem(final String item) {
            final JComboBox cb = getEditorComponent();
            if (cb == null) {
                return;
            }
            cb.setSelectedItem(item);
        }

        /**
         * With isInvokeAndWait true the caller blocks until the selection runs on the event
         * dispatch thread; exceptions from invokeAndWait are ignored, and calling it from that
         * thread throws an Error this catch does not handle.
         */
        public void setSelectedItem(final String item, final boolean isInvokeAndWait) {
            if (!isInvokeAndWait) {
                setSelectedItem(item);
            } else {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        setSelectedItem(item);
                    });
                } catch (final Exception e) {
                }
            }
        }

        public void actionPerformed(final ActionEvent e) {

            if (_editorComponent instanceof ComboBoxWrapper) {
                final ComboBoxWrapper comboBox = (ComboBoxWrapper) _editorComponent;
                // Copies the selected item's toString into the label so the painted text follows
                // the selection; skipped while no label is set or nothing is selected.
                if (comboBox.getLabel() != null && comboBox.getSelectedItem() != null) {
                    comboBox.getLabel().setText(comboBox.getSelectedItem().toString());
                    _editorComponent.repaint();
                }
            }

        }
    }

    /**
     * The wrapper for the combo box
     */
    public static class ComboBoxWrapper extends JComboBox {
        /**
         * Copy of the renderer's label; null until setLabel, and while null paint draws only the
         * arrow and border.
         */
        StyledLabel m_label;
        /**
         * Replaces JComboBox's editable state: it chooses whether the arrow is drawn and never
         * makes the combo box text-editable, since setEditable does not call super.
         */
        boolean m_isEditable;

        public ComboBoxWrapper() {
            super();
            setFocusable(false);
            setRequestFocusEnabled(false);
            setOpaque(false);
        }

        /**
         * Note: the label is being cloned by this method..
         * 
         * @param label
         */
        public void setLabel(final StyledLabel label) {
            // The copy takes text, icon, alignment, style ranges, colours and border; other label
            // properties are not carried over.
            this.m_label = new StyledLabel(label.getText(), label.getIcon(), label.getHorizontalAlignment());
            this.m_label.setStyleRanges(label.getStyleRanges());
            this.m_label.setBackground(label.getBackground());
            this.m_label.setForeground(label.getForeground());
            this.m_label.setBorder(label.getBorder());
        }

        public StyledLabel getLabel() {
            return m_label;
        }

        @Override
        public boolean isEditable() {
            return m_isEditable;
        }

        @Override
        public void setEditable(final boolean isEditable) {
            this.m_isEditable = isEditable;
        }

        @Override
        public void paint(final Graphics g) {
            if (m_label != null) {
                m_label.setEnabled(isEnabled());
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
                // A non-editable wrapper lets the label fill the whole area and returns before the
                // arrow and border are painted.
                if (!m_isEditable) {
                    m_label.setBounds(0, 0, getWidth(), getHeight());
                    m_label.paint(g);
                    return;
                } else {
                    // An editable wrapper leaves a square as wide as the height for the arrow; a
                    // 100x20 box gives an 80-wide label.
                    m_label.setBounds(0, 0, getWidth() - getHeight(), getHeight());
                    m_label.paint(g);
                }
            }

            // Paint a combo box arrow
            Graphics2D g2 = (Graphics2D) g;
            AffineTransform tx = g2.getTransform();
            g2.setColor(getBackground());
            int wh = getHeight();
            int w = 0;
            w = Math.min(getWidth(), wh);
            g2.translate((getWidth() - w), 0);
            g2.fillRect(0, 0, w - 1, wh - 1);
            g2.translate((w - 7) / 2, (wh - 4) / 2);
            Path2D.Float p = new Path2D.Float();
            p.moveTo(0, 0);
            p.lineTo(7, 0);
            p.lineTo(3, 4);
            p.lineTo(0, 0);
            // The arrow turns grey when the combo box is disabled.
            final Color arrowColor = isEnabled() ? Color.BLACK : Color.gray;
            final GradientPaint fill = new GradientPaint(1, 0, arrowColor, 6, 3, getBackground());
            g2.setPaint(fill);
            g2.fill(p);
            g2.setTransform(tx);
            // The border is drawn last over label and arrow, on the editable and label-less paths
            // only.
            super.paintBorder(g);
        }
    }

    public static class CellRadioButton extends ButtonTableCellEditorRenderer implements ActionListener {
        public CellRadioButton() {
            // Registers this object as the listener that configure later attaches to editor radio
            // buttons.
            setActionListener(this);
        }

        public void configureTableCellEditorRendererComponent(final JTable table, final Component editorRendererComponent,
                final boolean forRenderer, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
                final int column) {
            if (editorRendererComponent instanceof JRadioButton) {
                final JRadioButton rb = (JRadioButton) editorRendererComponent;
                // Only Boolean.TRUE selects the button; null, FALSE and any other value show it
                // unselected.
                final boolean b = Boolean.TRUE.equals(value);
                rb.setSelected(b);
                rb.setHorizontalAlignment(SwingConstants.CENTER);
                rb.setBackground(isSelected ? table.getSelectionBackground() : null);
                rb.setOpaque(true);
                // Only the editor component gets the listener, so a click while editing reaches
                // actionPerformed.
                if (!forRenderer) {
                    final ActionListener listener = getActionListener();
                    if (listener != null) {
                        rb.addActionListener(listener);
                    }
                }
            } else {
                assert false : "not radio button renderer/editor";
            }
        }

        public Component createTableCellEditorRendererComponent(final JTable table, final int row, final int column) {
            return new JRadioButton();
        }

        public Object getCellEditorValue() {
            final JRadioButton rb = (_editorComponent instanceof JRadioButton) ? (JRadioButton) _editorComponent : null;
            // Boxes the button's selected state, or false when the editor component is not a
            // JRadioButton.
            return rb != null ? rb.isSelected() : false;
        }

        public void actionPerformed(final ActionEvent e) {
            // Each click ends editing at once, so the table takes getCellEditorValue, then the
            // button is repainted.
            stopCellEditing();
            if (_editorComponent != null) {
                _editorComponent.repaint();
            }
        }
    }

}
