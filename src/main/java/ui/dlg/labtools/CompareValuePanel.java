/*
 * Edits one compare value through an operator combo, a radix combo and an upper-case value field
 * whose checker follows the value's base and width. The constructor takes the width from the
 * probe, builds the rows and buttons, then hooks the radix combo. setSelectedObject loads a value
 * into the fields and is the only place that installs a checker; a radix change re-enters it with
 * the converted text. getSelectedObject does not hand back the stored value but builds a new one
 * from what the fields hold, so edits made after loading are what the popup returns.
 */
package ui.dlg.labtools;

import com.jidesoft.combobox.ButtonPopupPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.chipscope.DebugProbe;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.labtools.datamodels.CompareValue;

/**
 * Popup panel for a probe compare value: an operator, a base and the value, checked against the
 * probe width. Enter presses OK and Escape presses Cancel.
 */
public class CompareValuePanel extends ButtonPopupPanel
{
    /** The widest value text field, in columns. */
    private static final int MAX_TEXT_COLUMNS = 32;

    protected CompareValueEditor m_compareValueEditor;
    protected DebugProbe m_probe;
    protected int m_bitIdx;
    /**
     * The value last loaded by setSelectedObject; it is null until then, which keeps the radix
     * listener inert.
     */
    protected CompareValue m_compareValue;
    /**
     * Width in bits given to the checker and to the returned value; -1 while neither a probe nor a
     * loaded value has supplied one.
     */
    protected int m_width = -1;
    protected HComboBox m_operatorComboBox;
    protected HComboBox m_baseComboBox;
    protected UpperCaseTextField m_valueTextField;
    protected ValueChecker m_valueChecker;

    public CompareValuePanel(CompareValueEditor compareValueEditor, DebugProbe probe, int bitIdx, Action okAction, Action cancelAction)
    {
        super(okAction, cancelAction);
        m_compareValueEditor = compareValueEditor;
        m_probe = probe;
        m_bitIdx = bitIdx;
        m_width = probe != null ? probe.getWidth() : -1;
        // The fields must exist before installListeners hooks the radix combo.
        initComponents();
        installListeners();
    }

    /** @return the columns of the value text field: one per bit of the probe, at most 32 */
    protected int getMaxTextColumn()
    {
        // Example: an 8-bit probe gives 8 columns, a 64-bit probe is capped at 32, a 0-bit probe
        // is raised to 1, and no probe gives 32.
        return m_probe == null ? MAX_TEXT_COLUMNS : Math.max(1, Math.min(MAX_TEXT_COLUMNS, m_probe.getWidth()));
    }

    protected void initComponents()
    {
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(createCompareChooserPanel(), BorderLayout.CENTER);
        panel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        setLayout(new BorderLayout());
        add(panel);

        Component buttonPanel = createButtonPanel(4);
        if (buttonPanel != null)
            add(buttonPanel, BorderLayout.PAGE_END);

        setDefaultFocusComponent(m_valueTextField);
    }

    /** @return the panel with the operator, base and value fields */
    protected JComponent createCompareChooserPanel()
    {
        // EQUAL and BINARY are only defaults, shown until a value is loaded.
        m_operatorComboBox = new HComboBox(new Vector<CompareValue.Operator>(Arrays.asList(CompareValue.Operator.values())), PAResourceAtoD.CompareValuePanel_OPERATOR);
        m_operatorComboBox.setSelectedItem(CompareValue.Operator.EQUAL);
        m_baseComboBox = new HComboBox(new Vector<CompareValue.Base>(Arrays.asList(CompareValue.Base.values())), PAResourceAtoD.CompareValuePanel_RADIX);
        m_baseComboBox.setSelectedItem(CompareValue.Base.BINARY);
        m_valueTextField = new UpperCaseTextField(PAResourceAtoD.CompareValuePanel_VALUE, getMaxTextColumn());
        m_valueTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // Enter and Escape act on key release through the popup's own buttons; a missing
                // button is skipped.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && _okButton != null)
                    _okButton.doClick();
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && _cancelButton != null)
                    _cancelButton.doClick();
            }
        });

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 0, 3, 6);
        c.anchor = GridBagConstraints.LINE_START;
        addRow(panel, c, 0, "Operator:", m_operatorComboBox);
        addRow(panel, c, 1, "Radix:", m_baseComboBox);
        addRow(panel, c, 2, "Value:", m_valueTextField);
        return panel;
    }

    /**
     * One constraints object serves all rows, so each setting that differs between the label and
     * field columns is reset for every cell; the label keeps its natural width while the field
     * takes the spare width.
     */
    private static void addRow(JPanel panel, GridBagConstraints c, int row, String label, JComponent field)
    {
        c.gridy = row;
        c.gridx = 0;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        HLabel rowLabel = new HLabel(label);
        rowLabel.setLabelFor(field);
        panel.add(rowLabel, c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    /** A change of base converts the typed value into the new base. */
    protected void installListeners()
    {
        m_baseComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Before any value is loaded there is nothing to convert, so the radix pick is
                // left as is.
                if (m_compareValue == null)
                    return;
                CompareValue.Base base = (CompareValue.Base)m_baseComboBox.getSelectedItem();
                // setSelectedObject sets the radix combo after m_compareValue already holds the
                // new value, so that change lands here and returns instead of converting twice.
                if (base == m_compareValue.getBase())
                    return;
                // The typed text, not the stored value, is converted from the old base to the new,
                // keeping edits made since loading; the result goes back through setSelectedObject
                // so a checker for the new base is installed.
                String value = m_compareValue.convert(m_valueTextField.getText(), m_compareValue.getBase(), base);
                setSelectedObject(new CompareValue(base, (CompareValue.Operator)m_operatorComboBox.getSelectedItem(), m_compareValue.getWidth(), value));
            }
        });
    }

    /** @return the compare value that the fields hold */
    protected CompareValue internalGetSelectedCompareValue()
    {
        // Uses m_width, which is -1 if neither a probe nor a loaded value gave a width.
        return new CompareValue((CompareValue.Base)m_baseComboBox.getSelectedItem(), (CompareValue.Operator)m_operatorComboBox.getSelectedItem(), m_width, m_valueTextField.getText());
    }

    @Override
    public Object getSelectedObject()
    {
        Object o = super.getSelectedObject();
        // Until a compare value has been stored, for example while it is null, the stored object
        // is passed through unchanged.
        if (!(o instanceof CompareValue))
            return o;
        return internalGetSelectedCompareValue();
    }

    /** Shows a compare value (or its text) in the fields; null keeps the current value. */
    @Override
    public void setSelectedObject(Object object)
    {
        if (object instanceof String)
            object = CompareValue.fromString((String)object);
        // Passing the instance already stored leaves the fields untouched, so edits in progress
        // are kept.
        if (!(object instanceof CompareValue) || object == super.getSelectedObject())
            return;

        m_compareValue = (CompareValue)object;
        m_width = m_compareValue.getWidth();
        // A negative width means unknown: the probe width is used and stored on the value.
        if (m_width < 0 && m_probe != null)
        {
            m_width = m_probe.getWidth();
            m_compareValue.setWidth(m_width);
        }
        if (m_operatorComboBox != null)
            m_operatorComboBox.setSelectedItem(m_compareValue.getOperator());
        m_baseComboBox.setSelectedItem(m_compareValue.getBase());
        // A binary value gets the binary checker, any other base the bus checker for that base,
        // both bound to m_width.
        m_valueChecker = m_compareValue.getBase() == CompareValue.Base.BINARY ?
            ValueChecker.createBinaryDocument(true, true, m_width, m_valueTextField) :
            ValueChecker.createBusDocument(true, m_compareValue.getBase(), m_width, m_valueTextField);
        m_valueTextField.setText(m_compareValue.getValue());
        m_valueTextField.setCaretPosition(0);
        m_valueTextField.setValueChecker(m_valueChecker);
        // Stored last, so the identity check above and getSelectedObject see the new value.
        super.setSelectedObject(object);
    }
}
