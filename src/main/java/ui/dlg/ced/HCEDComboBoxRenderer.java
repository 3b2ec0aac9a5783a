package ui.dlg.ced;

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

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDTemplate;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * <P> This supplies a jide combo box renderer & editor for the table cells.
 *
 */
public class HCEDComboBoxRenderer extends HTableCellRendererWrappers.CellComboBox
{
    /** Combo helper for combobox*/
    private HCEDComboHelper m_helperEditor;

    /** Minimum default combo box sizes */
    private int m_minWidth;
    /**
     * Measured once at construction from the helper's values; later value changes do not update
     * these sizes.
     */
    private int m_minHeight;

    /** Parameter information. */
    private HCEDGuiParam _param;

    /** Default model */
    private DefaultComboBoxModel m_model = new DefaultComboBoxModel();

    /** Pointer to current template associated with this control (to facilitate updates) */
    private HCEDTemplate m_jmodel;

    /** Whether or not editable */
    private boolean m_editable;

    /** Safe cell renderer to check minimum default sizes */
    private static JComboBox ms_findMinsizes;

    /** Wrapped combo box utility */
    private HCEDComboBox comboBox;

    /**
     * Constructor.
     *
     * @param renderer cell renderer (used in case of non-editable widgets)
     * @param model back-end model data
     * @param guiParam the renderer is associated to.
     * @param editable whether or not we are creating an editable (true) or non-editable (false) control
     */
    public HCEDComboBoxRenderer(StyledTableCellRenderer renderer, HCEDTemplate model, HCEDGuiParam guiParam, boolean editable)
    {
        super(renderer);
        _param = guiParam;
        m_jmodel = model;
        // Create instance of combo editor for refreshing information on selection.
        m_helperEditor = new HCEDComboHelper(model, guiParam, m_model, this);
        // Sets default size to combobox
        setDefaultComboSize();

        m_editable = editable;
    }


    /**
     * Configure the component to be rendered or edited.
     * @param editorRendererComponent The component to configure
     * @param forRenderer Flag to differentiate between rendering and editing
     * @param table The enclosing table
     * @param value The value to render
     * @param isSelected Flag specifying if the cell is selected
     * @param hasFocus Flag specifying if the cell has the focus
     * @param row The row of the cell
     * @param column The column of the cell
     */
    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
            boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // first -- ensure the model is what we want
        ((JComboBox)editorRendererComponent).setModel(m_model);

        // Set Tooltip
        String tooltiptext = m_helperEditor.getGuiComponent().getTooltip();
        ((JComboBox)editorRendererComponent).setToolTipText(tooltiptext);

        // The passed value is replaced with the helper's current value, so the cell shows the
        // template state rather than the table model's value.
        value = m_helperEditor.getCurrentValue();

        if (m_editable)
        {
            JLabel label = new JLabel(value.toString());
            label.setBorder(SwingUtils.createEmptyBorder(1, 3, 1, 1));
            Dimension dim = label.getPreferredSize();
            // Preferred width is the text width plus one height, leaving a square area for the
            // arrow button beside the text.
            editorRendererComponent.setPreferredSize(new Dimension(dim.width + dim.height, dim.height));
            editorRendererComponent.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : null);
            editorRendererComponent.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : null);
        }
        else
        {
            // Selection highlighting is turned off for the read-only combo; only validity colours
            // the label.
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                    false, hasFocus, row, column);
            if (_param.getParameter().isValid()) {
                ((HTableCellRendererWrappers.ComboBoxWrapper)editorRendererComponent).getLabel().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
            }
            else {
                ((HTableCellRendererWrappers.ComboBoxWrapper)editorRendererComponent).getLabel().setForeground(Color.red);
            }
        }
        setEditorComponentValidityAndEnablement(editorRendererComponent);
    }

    /**
     * Creates the component for rendering or editing (depending on flag set).
     *
     *  We create this component so the user may interact with it.  Theoretically,
     *  we should also refresh the data as well...
     *
     * @param table The enclosing table
     * @param row The row of the cell
     * @param column The column of the cell
     * @return new Component for editing the cell OR renderering
     */
    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
    {
        JComboBox comboBox;

        // Create a modified combo box depending on whether or not we are editing or rendering.
        if (m_editable)
        {
            String tip = "Edit Combobox";
            // The tip string here is unused; the resource key sets the editor's text.
            comboBox = new HCEDEditCombobox(m_jmodel, _param,PAResourceEtoH.HCEDComboBoxRenderer_EDIT_COMBOBOX);
        }
        else
        {
            comboBox = new HCEDComboBoxWrapper();
        }
        // Marks the combo as a table cell editor for the look and feel so it behaves as one inside
        // the table.
        comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        comboBox.addActionListener(this);

        return comboBox;
    }

    /**
     * Sets enablement and validity of the editor component
     * @param editorRendererComponent The component to adjust
     */
    private void setEditorComponentValidityAndEnablement(Component editorRendererComponent)
    {
        // NOTE: don't bother enabling based on validity.  Currently the combo is the only way to 'refresh' the model
        // so it is not helpful to set valid/editable on errors.  If a new param error occurs, the combo becomes
        // red even though it is still editable (even though its value is invalid in xml).

        // combo is legal (is part of operating config), so set enable accordingly
        boolean enabled = m_helperEditor.getGuiComponent().getEnabled();
        boolean visible = m_helperEditor.getGuiComponent().isVisible();
        editorRendererComponent.setEnabled(enabled);
        editorRendererComponent.setVisible(visible);
    }

    public int getMinWidth()   { return m_minWidth; }

    public int getMinHeight()   { return m_minHeight; }

    /**
     * Set a minimum width and height to the combobox based on content
     */
    private void setDefaultComboSize()
    {
        // Get model values.
        ComboBoxModel comboValues = new DefaultComboBoxModel (m_helperEditor.getValues().toArray());

        // Safe comboBox for referencing sizes
        if (ms_findMinsizes == null)
        {
            // A single static combo is shared by all renderers only to measure preferred size;
            // every call replaces its model, so it holds only the last renderer's values.
            ms_findMinsizes = new JComboBox();
        }
        ms_findMinsizes.setModel(comboValues);

        m_minWidth = (int)ms_findMinsizes.getPreferredSize().getWidth();
        m_minHeight = (int)ms_findMinsizes.getPreferredSize().getHeight();
    }

    /**
     * Handles updates made to the combo box.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Ignores action events raised while the helper is refreshing the model, so programmatic
        // updates are not written back as user changes.
        if (m_helperEditor.checkIfUpdateIsInProgress()) { return; }

        super.actionPerformed(e);

        if (getCellEditorValue() != null)
        {
            // Pushes the new selection through the helper into the template; a null editor value
            // is not written.
            m_helperEditor.changeValue(getCellEditorValue());
        }

        if (_editorComponent != null)
        {
            setEditorComponentValidityAndEnablement(_editorComponent);
            HTableCellRendererWrappers.ComboBoxWrapper comboBox = ((HTableCellRendererWrappers.ComboBoxWrapper)_editorComponent);
            if (comboBox.getLabel() != null) {
                comboBox.getLabel().setForeground(_param.getParameter().isValid()?HColorUtils.getLabelForegroundColor(Color.BLACK):(Color.red));
            }

            // Focus returns to the editor so editing continues after the value change.
            _editorComponent.requestFocus();
        }
    }

    /**
     * Get the value from the renderer instead of the model.  This is adjusted
     * during the refresh of the configuration model so we can begin refresh calculations
     * before the list has updated.
     *
     * @return the value selected by the combobox
     */
    public Object getValueFromRenderer()
    {
        // Reads the renderer's own selection, which can lead the model during a refresh; null when
        // the renderer is not a combo box.
        return (_rendererComponent instanceof JComboBox)?((JComboBox)_rendererComponent).getSelectedItem():null;
    }

    public static class HCEDComboBoxWrapper extends HTableCellRendererWrappers.ComboBoxWrapper
    {
        HCEDComboBoxWrapper()
        {
            super();

            // Focusable so the wrapped combo can take the requestFocus call made after a value
            // change.
            setFocusable(true);
            setRequestFocusEnabled(true);
        }
    }

}
