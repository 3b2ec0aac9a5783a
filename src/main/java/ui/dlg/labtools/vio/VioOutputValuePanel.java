/*
 * A popup panel for entering a multi-bit VIO output value, made of a base combo preset from the
 * probe's radix, an upper-case value field, and OK and Cancel buttons. Changing the base converts
 * the current text into the new base and reloads it through setSelectedObject. setSelectedObject
 * accepts a CompareValue, or, before anything is selected, a String or Integer. It fills in a
 * missing width from the probe and installs a value checker that matches the base.
 * getSelectedObject rebuilds the value from the combo and text, so typed but uncommitted text is
 * included.
 */
package ui.dlg.labtools.vio;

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

import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.dlg.labtools.CompareValueEditor;
import ui.dlg.labtools.CompareValuePanel;
import ui.dlg.labtools.UpperCaseTextField;
import ui.dlg.labtools.ValueChecker;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.labtools.datamodels.CompareValue;
import ui.views.labtools.datamodels.vio.VioOutputValue;

public class VioOutputValuePanel extends CompareValuePanel
{
    /**
     * The property name that VioOutputValueExComboBox listens for to take a new value from this
     * panel.
     */
    protected static final String VIO_OUTPUT_VALUE = "vio_output_value";

    public VioOutputValuePanel(CompareValueEditor compareValueEditor,
            VioDebugProbe probe,
            int bitIdx,
            Action okAction,
            Action cancelAction)
    {
        super(compareValueEditor, probe, bitIdx, okAction, cancelAction);
    }


    // Value entry panel used for multi-bit probes
    protected JComponent createCompareChooserPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        //Add base combo box
        Vector<CompareValue.Base> bases = new Vector<CompareValue.Base>();
        bases.addAll(Arrays.asList(CompareValue.Base.values()));
        String tip = "Base Combo Box";
        
        m_baseComboBox = new HComboBox(bases, PAResourceTtoZ.VioOutputValuePanel_BASE_COMBO_BOX);
        // Binary is the default, and the probe's radix can override it. Radix types without a case
        // keep binary. Selecting by ordinal works because the combo lists Base.values() in enum
        // order.
        m_baseComboBox.setSelectedIndex(CompareValue.Base.BINARY.ordinal());

        VioProbeRadixType radixType = VioProbeRadixType.getRadixType(((VioDebugProbe)m_probe).getVioOutputValueRadix());
        switch (radixType)
        {
            case OCTAL:
                m_baseComboBox.setSelectedIndex(CompareValue.Base.OCTAL.ordinal());
                break;
            case HEX:
                m_baseComboBox.setSelectedIndex(CompareValue.Base.HEX.ordinal());
                break;
            case UNSIGNED_DECIMAL:
                m_baseComboBox.setSelectedIndex(CompareValue.Base.UNSIGNED.ordinal());
                break;
            case SIGNED_DECIMAL:
                m_baseComboBox.setSelectedIndex(CompareValue.Base.SIGNED.ordinal());
                break;
        }
        
        tip = "Value Text Field";
        m_valueTextField = new UpperCaseTextField(PAResourceTtoZ.VioOutputValuePanel_VALUE_TEXT_FIELD, getMaxTextColumn());
        // On key release, Enter clicks OK and Escape clicks Cancel.
        m_valueTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_ENTER :
                        _okButton.doClick();
                        break;
                    case KeyEvent.VK_ESCAPE :
                        _cancelButton.doClick();
                        break;
                    default :
                        super.keyReleased(e);
                        break;
                }
            }
        });

        //Add to panel
        GridBagConstraints c = new GridBagConstraints();
        // The label sits in column 0 at its natural size, and the text field fills column 1
        // horizontally and takes all the extra width.
        c.insets = new Insets(3, 0, 3, 6);
        c.anchor = GridBagConstraints.LINE_START;

        c.gridx = 0;
        c.weightx = 0;

        c.fill = GridBagConstraints.NONE;
        c.gridy = 0;
        HLabel valueLabel = new HLabel("Value:");
        panel.add(valueLabel, c);

        valueLabel.setLabelFor(m_valueTextField);

        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(m_valueTextField, c);
        return panel;
    }


    @Override
    protected void installListeners()
    {
        m_baseComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateOutputValue();
            }
        });
    }

    /**
     * Does nothing until the text field, the base combo and a current value all exist.
     */
    private void updateOutputValue()
    {
        // Convert this value to new base
        if (m_valueTextField != null && m_baseComboBox != null && m_compareValue != null)
        {

            // The text is converted from the current value's base into the newly chosen base;
            // operator and width are kept, and the rebuilt value goes through setSelectedObject,
            // which rewrites the text and its checker.
            String value = m_compareValue.convert(m_valueTextField.getText(), m_compareValue.getBase(), (CompareValue.Base)m_baseComboBox.getSelectedItem());
            VioOutputValue compareValue = new VioOutputValue((CompareValue.Base)m_baseComboBox.getSelectedItem(), m_compareValue.getOperator(), m_compareValue.getWidth(), value);
            setSelectedObject(compareValue);
        }
    }

    
    @Override
    protected void initComponents()
    {
        // The chooser sits inside a six-pixel empty border, the buttons go along the bottom, and
        // the value field gets focus first.
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(createCompareChooserPanel(), BorderLayout.PAGE_END);
        panel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        setLayout(new BorderLayout());
        add(panel);

        Component buttonPanel = createButtonPanel(4);
        if (buttonPanel != null)
            add(buttonPanel, BorderLayout.PAGE_END);

        setDefaultFocusComponent(m_valueTextField);
    }


    @Override
    public Object getSelectedObject()
    {
        Object o = super.getSelectedObject();
        // Values that are not VioOutputValue are returned as they are; otherwise a fresh value is
        // built from the current combo and text.
        if (!(o instanceof VioOutputValue))
            return o;

        return internalGetSelectedCompareValue();
    }


    @Override
    protected CompareValue internalGetSelectedCompareValue()
    {
        // The operator is always EQUAL and the width always comes from the probe, not from
        // m_compareValue.
        return new VioOutputValue((CompareValue.Base)m_baseComboBox.getSelectedItem(), CompareValue.Operator.EQUAL, m_probe.getWidth(), m_valueTextField.getText());
    }
    
    @Override
    public void setSelectedObject(Object object)
    {
        // Null is ignored and leaves the current value in place.
        if (object == null)
            return;

        Object objPrev = getPreviousSelectedObject();
        
        // Only when nothing was selected before are String and Integer inputs parsed; for example,
        // Integer 5 becomes VioOutputValue.fromString("5").
        if(objPrev == null){
                // Determine what kind of object to create
        // based on input
            if(object instanceof String){
                object = VioOutputValue.fromString((String)object);
            } else if(object instanceof Integer){
                object = VioOutputValue.fromString(((Integer)object).toString());
            }
        }

        // The same object as the previous selection is skipped, so the text and checker are not
        // reset.
        if ((object instanceof CompareValue) && (object != getPreviousSelectedObject()))
        {
            m_compareValue = (CompareValue)object;

            m_width = m_compareValue.getWidth();
            // A negative width is replaced by the probe's width when a probe exists, and that
            // width is written back into the value.
            if (m_width < 0)
            {
                if (m_probe != null)
                {
                    m_width = m_probe.getWidth();
                    m_compareValue.setWidth(m_width);
                }
            }
            
            // Binary values get a binary checker; any other base gets a bus checker for that base,
            // and both are sized by m_width.
            m_valueChecker = m_compareValue.getBase() == CompareValue.Base.BINARY ? 
                ValueChecker.createBinaryDocument(false, false, m_width, m_valueTextField) :
                ValueChecker.createBusDocument(false, m_compareValue.getBase(), m_width, m_valueTextField);
            m_valueTextField.setText(m_compareValue.getValue());
            
            // Put the caret at the start of the text
            m_valueTextField.setCaretPosition(0);
            m_valueTextField.setValueChecker(m_valueChecker);
        }
    }
    
}
