package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 * Text field that only allows floating-point number input.
 */
public class HFloatField extends JPanel implements iResourceComponent {

    /**
     * The masked text field for inputting float values.
     */
    private HTextField m_textField;

    /**
     * The numerical format to format the displayed value.
     */
    private NumberFormat m_format = HMathUtils.createDecimalFormat();

    /**
     * Enables restoring current value when entered input is not valid.
     */
    private float m_value;
    
    /**
     * The resource of this class.
     */
    private HResource m_resource;

    /**
     * Constructs a new text field that accepts only float values.
     * @param initialVal initial float value
     * @param digits number of columns
     * @param isNegativeValuePermitted if number can be less than zero
     * @param resource 
     */
    public HFloatField(float initialVal, int digits,
    				   boolean isNegativeValuePermitted,
                        HResource resource) {

    	setLayout(new BorderLayout());
        m_textField = new HTextField(resource);
        m_textField.setColumns(digits);
        m_textField.setEditable(true);
        // The mask admits only these characters, so input such as "1.2.3" or "5-" can still pass
        // it; isValidFloat and setAutoCheck handle those cases.
        m_textField.setMask(isNegativeValuePermitted
        		   			? "-0123456789."
        		   			: "0123456789.",
                			true);
        setValue(initialVal);
        add(m_textField);
        
        setResource(resource);
    }
    
    /**
     * Constructs a new text field that accepts only float values.
     * @param resource 
     */
    public HFloatField(HResource resource)	{
    	this(0, 10, true, resource);
    }

    /**
     * Constructs a new text field that accepts only float values.
     * @param digits number of visible columns
     * @param resource
     */
    public HFloatField(int digits, HResource resource) {
    	this(0, digits, true, resource);
    	
    }

    /**
     * Constructs a new text field that accepts only float values.
     * @param resource
     */
    public HFloatField(float initialVal, HResource resource) {
    	this(initialVal, 10, true, resource);
    }

    /**
     * @return true if input is a valid float number.
     */
    public boolean isValidFloat() {
        return HMathUtils.isValidFloat(m_textField.getText());
    }

    /**
     * Adds a FloatChangeListener to the text field.
     * @param l 
     */
    public void addChangeListener(final HFloatChangeListener l) {
        m_textField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // The listener fires on every key release, including keys that did not change the
                // text.
                l.valueChanged();
            }
        } );
    }

    /**
     * Key listeners go to the inner field, because that is where key events arrive, not the panel.
     */
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        m_textField.addKeyListener(l);
    }


    /**
     * @return query on the internal {@link ui.utils.swing.text.HTextField HTextField}
     */
    public HTextField getTextField() {
    	return m_textField;
    }
    
    /**
     * @return text representation of this float field
     */
    public String getText()	{
    	return m_textField.getText();
    }

    /**
     * @return value of parsed content of the text field
     */
    public float getValue() {
        return m_textField.getFloatValue();
    }


    /**
     * Sets value of the text field.
     * @param value 
     */
    public void setValue(float value) {
        // The last value set programmatically is kept here so setAutoCheck can restore it when the
        // text typed later is invalid.
        m_value = value;
        m_textField.setText(m_format.format(value));
        // The caret goes back to 0 so the start of a long number is visible in a narrow field.
        m_textField.setCaretPosition(0);
    }


    /**
     * Delegates to the internal text field.
     * {@inheritDoc}
     */
    public void setEnabled(boolean enabled) {
        m_textField.setEnabled(enabled);
    }

    /**
     * Delegates to the internal text field.
     * {@inheritDoc}
     */
    public boolean isEnabled() {
        return m_textField.isEnabled();
    }

    /**
     * Sets the float field's editable status.
     * @param editable as the editable state of the float field
     */
    public void setEditable(boolean editable) {
        m_textField.setEditable(editable);
    }

    
    /**
     * Sets the tooltip of the text box.
     * @param tip as the tooltip text
     */
    @Override
    public void setToolTipText(String tip) {
    	// The tooltip is set on both the panel and the field, so hovering either one shows it.
    	tip = HToolTipUtils.processToolTipText(tip, getText(), m_resource);
    	m_textField.setToolTipText(tip);
    	super.setToolTipText(tip);
    }

    /**
     * Sets up the resources for this Component including the name,
     * description and tooltip.
     * @param resource as the {@link HResource}
     */
	public void setResource(HResource resource) {
		m_resource = resource;

		if(resource != null) {
			setToolTipText(resource.getDescription());

	    	if(!Strings.isValid(getName())) {
	    		setName(resource.getEnumName());	    		
	    	}
		}
	}

    @Override
    public HResource getResource() {
    	return m_resource;
    }

	/**
	 * When the text box loses focus, reformats a valid float value or
	 * restores the last set value if the input is not a valid float.
	 */
	public void setAutoCheck() {
		m_textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if(HMathUtils.isValidFloat(m_textField.getText())) {
					// The value is reformatted through setValue, which also makes it the new
					// fallback for later invalid input.
					setValue(Float.valueOf(m_textField.getText()));
				}
				else {
					setValue(m_value);
				}
			}
		});
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		// The name is copied onto the inner field so that both share the same name.
		m_textField.setName(name);
	}
	
	/**
	 * Delegate for the change in value in the masked text field.
     */
    public interface HFloatChangeListener {

        /**
         * Masked text field value changed.
         */
        void valueChanged();
    }

}
