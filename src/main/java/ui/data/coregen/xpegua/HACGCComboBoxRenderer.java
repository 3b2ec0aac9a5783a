/*
 * A JIDE table cell renderer and editor that shows one parameter as a combo box. The constructor
 * builds a HACGCComboHelper, which fills m_model with the parameter's choices and tracks the
 * current selection; every component configured here is pointed at that shared model.
 * configureTableCellEditorRendererComponent ignores the table's cell value and shows the helper's
 * current value instead, sizing, coloring and enabling the component by m_editable and by the
 * parameter's validity, propagation and lock state. When the user picks an item, actionPerformed
 * passes it to the helper, which writes it to the model, unless the helper is in the middle of
 * refilling the list.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCGuiRGB;
import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * This class provide the utility methods and Nested classes for the Combobox
 * renderer/editor
 */
public class HACGCComboBoxRenderer extends HTableCellRendererWrappers.CellComboBox {

    /**
     * Owns the list contents and current selection, and supplies the GUI parameter that tooltip
     * and enablement are read from.
     */
    private HACGCComboHelper m_helperEditor;
    /**
     * Set once in the constructor from the preferred size of a combo box holding every value.
     */
    private int m_minWidth;
    private int m_minHeight;
    private HACGCGuiParam _param;
    /**
     * Shared between the helper, which adds and removes elements, and every editor or renderer
     * component.
     */
    private DefaultComboBoxModel m_model = new DefaultComboBoxModel();
    private HACGCJModel m_jmodel;
    private boolean m_editable;
    /**
     * Static, so one measuring combo box serves all instances; it is created on first use and its
     * model is replaced on each measurement.
     */
    private static JComboBox ms_findMinsizes;

    // Constructor
    public HACGCComboBoxRenderer(StyledTableCellRenderer renderer, HACGCJModel model, HACGCGuiParam guiParam, boolean editable) {
        super(renderer);
        _param = guiParam;
        m_jmodel = model;
        // Must run before setDefaultComboSize, which reads the helper's values.
        m_helperEditor = new HACGCComboHelper(model, guiParam, m_model, this);
        m_helperEditor.updateToolTip(m_helperEditor.getModel());
        setDefaultComboSize();
        m_editable = editable;
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
            boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        ((JComboBox) editorRendererComponent).setModel(m_model);
        String tooltiptext = m_helperEditor.getGuiComponent().getTooltip();
        ((JComboBox) editorRendererComponent).setToolTipText(tooltiptext);
        // Overwrites the value argument: the helper's selection is shown, or its first value when
        // nothing is selected.
        value = m_helperEditor.getCurrentValue();

        if (m_editable) {
            // The label is never displayed; it only measures the text, and the width adds a square
            // of the text height, so a 80x18 label gives 98x18.
            JLabel label = new JLabel(value.toString());
            label.setBorder(SwingUtils.createEmptyBorder(1, 3, 1, 1));
            Dimension dim = label.getPreferredSize();
            editorRendererComponent.setPreferredSize(new Dimension(dim.width + dim.height, dim.height));
            // Null colors outside a selected renderer let the component fall back to inherited
            // colors.
            editorRendererComponent.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : null);
            editorRendererComponent.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : null);
        } else {
            // Passes false for isSelected so the wrapper shows no selection highlight.
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, false, hasFocus, row,
                    column);

            HACGCGuiRGB color = new HACGCGuiRGB();
            // getObjectColor fills color and returns true only when a color is defined; otherwise
            // the background is left as set above.
            if (m_jmodel.getCustomizer().getGuiData().getObjectColor(m_helperEditor.getGuiComponent(), color)) {
                editorRendererComponent.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
            }

            // An invalid parameter gets red label text.
            if (_param.getXMLParam().isValidState()) {
                ((HTableCellRendererWrappers.ComboBoxWrapper) editorRendererComponent).getLabel()
                        .setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
            } else {
                ((HTableCellRendererWrappers.ComboBoxWrapper) editorRendererComponent).getLabel().setForeground(Color.red);
            }
        }

        setEditorComponentValidityAndEnablement(editorRendererComponent);
        // Runs after the enablement step, so its changes are not overwritten within this method.
        XPG_JUtils.disableComponentsForLockedIP(m_helperEditor.getModel().getParentDialog(), (JComboBox) editorRendererComponent);
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
        String tip = "Combobox";
        JComboBox comboBox;
        // Editable cells get a free-text combo; others get the focusable read-only wrapper.
        if (m_editable) {
            comboBox = new HACGCEditComboBox(m_jmodel, _param, PAResourceEtoH.HACGCComboBoxRenderer_COMBOBOX);
        } else {
            comboBox = new HACGCComboBoxWrapper();
        }
        // Tells the look and feel the combo box sits in a table cell.
        comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // Routes selections from every created component to actionPerformed.
        comboBox.addActionListener(this);

        return comboBox;
    }

    /**
     * To set the Validity and enablement of the editor component
     * @param editorRendererComponent
     */
    private void setEditorComponentValidityAndEnablement(Component editorRendererComponent) {
        // A propagated parameter needs enabled, unlocked, overridable and overridden; any other
        // needs only enabled and unlocked, so a propagated one that can override but isn't
        // overridden stays disabled.
        boolean enabled;
        if (_param.getXMLParam().isPropagated()) {
            enabled = m_helperEditor.getGuiComponent().getEnabled() && !m_helperEditor.getGuiComponent().getLocked()
                    && _param.getXMLParam().canOverride() && _param.getXMLParam().isOverridden();
        } else {
            enabled = m_helperEditor.getGuiComponent().getEnabled() && !m_helperEditor.getGuiComponent().getLocked();

        }

        boolean visible = m_helperEditor.getGuiComponent().getVisible();
        editorRendererComponent.setEnabled(enabled);
        editorRendererComponent.setVisible(visible);
    }

    public int getMinWidth() {
        return m_minWidth;
    }

    public int getMinHeight() {
        return m_minHeight;
    }

    /**
     * Sets the minimum combo size
     */
    private void setDefaultComboSize() {

        // A throwaway model built from the helper's values, used only for measuring.
        ComboBoxModel<Object> comboValues = new DefaultComboBoxModel<Object>(m_helperEditor.getValues().toArray());
        if (ms_findMinsizes == null) {
            ms_findMinsizes = new JComboBox();
        }
        ms_findMinsizes.setModel(comboValues);
        m_minWidth = (int) ms_findMinsizes.getPreferredSize().getWidth();
        m_minHeight = (int) ms_findMinsizes.getPreferredSize().getHeight();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The helper sets this flag while refilling the shared model, which can fire action
        // events; returning stops half-built lists from being written back.
        if (m_helperEditor.checkIfUpdateIsInProgress()) {
            return;
        }
        SwingUtils.setWaitCursor(m_jmodel.getTopPanel());
        // The superclass updates the editor value that getCellEditorValue returns.
        super.actionPerformed(e);// updates value

        // Null when the parameter is hidden, so a hidden parameter is never written.
        if (this.getCellEditorValue() != null) {
            m_helperEditor.changeValue(this.getCellEditorValue());
            m_helperEditor.updateToolTip(m_helperEditor.getModel());
        }
        // No editor may be active, for example when the helper calls this with a null event after
        // a model change.
        if (_editorComponent != null) {

            setEditorComponentValidityAndEnablement(_editorComponent);
            HTableCellRendererWrappers.ComboBoxWrapper comboBox = (HTableCellRendererWrappers.ComboBoxWrapper) _editorComponent;

            if (comboBox.getLabel() != null) {
                comboBox.getLabel().setForeground(_param.getXMLParam().isValidState() ? HColorUtils.getLabelForegroundColor(Color.BLACK)
                                                                                      : Color.red);
            }
            // An empty tooltip leaves the previous one in place.
            if (Strings.isValid(m_helperEditor.getGuiComponent().getTooltip())) {
                ((HTableCellRendererWrappers.ComboBoxWrapper) _editorComponent).setToolTipText(m_helperEditor.getGuiComponent().getTooltip());
            }
            _editorComponent.requestFocus();
        }

        SwingUtils.setDefaultCursor(m_jmodel.getTopPanel());
    }

    /**
     * Fetch the currently selected value for the renderer, or null if the renderer component is not a combobox.
     */
    public Object getValueFromRenderer() {
        return (_rendererComponent instanceof JComboBox) ? ((JComboBox) _rendererComponent).getSelectedItem() : null;
    }

    @Override
    public Object getCellEditorValue() {
        // Hidden parameters report no value, which actionPerformed uses to skip the write.
        if (_param.getVisible()) {
            return super.getCellEditorValue();
        } else {
            return null;
        }
    }

    /**
     * Focusable so the focus request in actionPerformed can reach it.
     */
    public static class HACGCComboBoxWrapper
            extends
                HTableCellRendererWrappers.ComboBoxWrapper {
        HACGCComboBoxWrapper() {
            super();
            setFocusable(true);
            setRequestFocusEnabled(true);
        }
    }
}
