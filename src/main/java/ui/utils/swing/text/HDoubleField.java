/*
 * Numeric input panel holding one masked HTextField that accepts digits, a decimal point and,
 * optionally, a minus sign. Values go in through setValue, which formats them and remembers the
 * last one set, while getValue parses whatever the field currently holds. setAutoCheck adds a
 * focus listener that, when focus leaves, reformats valid input or reverts to the remembered
 * value. Tool tips, names, key listeners and enabled state are pushed down to the inner field.
 */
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

public class HDoubleField
extends JPanel
implements iResourceComponent{

	public interface HDoubleChangeListener{
		public void valueChanged();
	}

	private HTextField m_textField;
	private NumberFormat m_format = HMathUtils.createDecimalFormat();
	/**
	 * Last value passed to setValue; read only as the fallback when auto-check finds the typed
	 * text invalid.
	 */
	private double m_value;
	private HResource m_resource;


	/**
	 * Creates a numeric field; the mask permits digits, a decimal point and,
	 * if allowed, a minus sign.
	 * @param value initial value
	 */
	public HDoubleField(double value, int maxChar, boolean allowNegative, HResource obj){
		super();

		setLayout(new BorderLayout());

		m_textField = new HTextField(obj);

		m_textField.setColumns(maxChar);
		m_textField.setEditable(true);
		// With allowNegative false the mask omits '-', so only digits and '.' are permitted.
		String permit = allowNegative ? "-0123456789." : "0123456789.";
		m_textField.setMask(permit, true);

		setValue(value);

		add(m_textField);

		// Runs after setValue so the tool tip is processed against the formatted initial text.
		setResource(obj);
	}

	public HDoubleField(HResource obj) {
		this(0, 10, true, obj);
	}

	public HDoubleField(int maxChar, HResource obj){
		this(0, maxChar, true, obj);
	}

	public HDoubleField(double value, HResource obj){
		this(value, 10, true, obj);
	}

	public boolean isValidDouble(){
		return HMathUtils.isValidDouble(m_textField.getText());
	}

	public void addChangeListener(HDoubleChangeListener l){
		// Fires on every key release, including keys that leave the text unchanged; programmatic
		// setValue calls do not notify listeners.
		m_textField.addKeyListener( new KeyAdapter(){
			@Override
			public void keyReleased( KeyEvent e ){
				l.valueChanged();
			}
		});
	}

	@Override
	public synchronized void addKeyListener(KeyListener l) {
		m_textField.addKeyListener(l);
	}

	public HTextField getTextField(){
		return m_textField;
	}

	public String getText() {
		return m_textField.getText();
	}

	public double getValue(){
		// Parses the current text, which may differ from the value last passed to setValue.
		return m_textField.getDoubleValue();
	}

	public void setValue(double value){
		m_value = value;
		m_textField.setText(m_format.format(value));
		// Moves the caret to the start so the beginning of a long number stays in view.
		m_textField.setCaretPosition(0);
	}

	public void setEnabled(boolean enabled) {
		m_textField.setEnabled(enabled);
	}

	public boolean isEnabled(){
		return m_textField.isEnabled();
	}

	public void setEditable(boolean b) {
		m_textField.setEditable(b);
	}



	@Override
	public void setToolTipText(String tip) {
		tip = HToolTipUtils.processToolTipText(tip, getText(), m_resource);

		m_textField.setToolTipText(tip);
		// Set on both so the tip shows whether the pointer is over the inner field or the panel
		// around it.
		super.setToolTipText(tip);
	}


	public void setResource(HResource rc) {
		m_resource = rc;

		if (rc != null) {
			setToolTipText(
				rc.getDescription());

			if (!Strings.isValid(getName()))
				setName(rc.getEnumName());
		}
	}



	@Override
	public HResource getResource() {
		return m_resource;
	}


	public void setAutoCheck(){
		m_textField.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {

				// Example: typing 3.5 and leaving the field calls setValue(3.5), reformatting the
				// text and updating m_value; text that is not a valid double is replaced by the
				// previous m_value.
				if (HMathUtils.isValidDouble(m_textField.getText()))
					setValue(Double.valueOf(m_textField.getText()));
				else setValue(m_value);
			}
		});
	}



	@Override
	public void setName(String obj) {
		super.setName(obj);

		// Lets the name chosen in setResource also reach the inner field.
		m_textField.setName(obj);
	}
}
