/*
 * Validates and collects the values of a text-field list according to an IP-XACT data type held in
 * m_formatEnum. A document listener re-checks the input field on every edit, turning the text red
 * with an "Invalid value" tooltip when it does not fit the type. moveRight adds the field's text
 * to the selected list's model, but only after type-specific checks and a duplicate check. The
 * quote flag m_hasQuotes is shared state: moveRight and updateOriginalField set it, and the format
 * and duplicate helpers read it. Those helpers therefore depend on one of those two methods
 * running first.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.list.ListModelWrapperUtils;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.packager.utils.PackagerEnums;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.color.HColorUtils;

// Text field list that validates entered values against an IP-XACT data type
public class PackagerTextFieldList extends HTextFieldList {
	PackagerEnums.IPXactDataTypeEnum m_formatEnum;
	
	/**
	 * True when the current text is wrapped in double quotes; read by isHexFormat, isBinaryNumber
	 * and isDuplicateEntry.
	 */
	boolean m_hasQuotes = false;
	
	public PackagerTextFieldList (PackagerEnums.IPXactDataTypeEnum formatEnum){
		super(PAResourceOtoP.PackagerTextFieldList_TEXT_FIELD_LIST);
		String tip = "Text Field List";
		m_formatEnum = formatEnum;
		// Installing the listener here makes validation active from the first keystroke.
		initDocumentListener();
	}

	/**
	 * Changing the type does not re-validate the current text; colour and tooltip update on the
	 * next edit.
	 */
	public void setEnum (PackagerEnums.IPXactDataTypeEnum aEnum) {
		m_formatEnum = aEnum;
	}
	
	private PackagerEnums.IPXactDataTypeEnum getEnum (){
		return m_formatEnum;
	}
	
	private void initDocumentListener (){
		getOriginalField().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e){
				updateOriginalField();
			}


			@Override
			public void removeUpdate(DocumentEvent e){
				updateOriginalField();
			}

			@Override
			public void changedUpdate(DocumentEvent e){
				updateOriginalField();
			}
		});
	}
		
	private void updateOriginalField (){
		// With no type or empty text, the previous colour and tooltip are left as they were.
		if (m_formatEnum == null || getOriginalField().getText().length() == 0)
			return;
		
		String toolTip = "";
		String text = getOriginalField().getText();
		m_hasQuotes = hasDoubleQuotes (text);
	
		// A bitstring is valid as quoted or unquoted binary ("0101" or "\"0101\"") or unquoted hex
		// ("0x1F"); "\"0x1F\"" is invalid because hex must be unquoted.
		if (m_formatEnum == PackagerEnums.IPXactDataTypeEnum.BITSTRING && getOriginalField().getText().length() != 0){
			if (!isBinaryNumber(getOriginalField().getText()) && !isHexFormat()){
				getOriginalField().setForeground(Color.RED);
				toolTip = "Invalid value (" + text + ")";
			}
			else {
				getOriginalField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
				toolTip = "Value (" + text + ")";
			}
		}
		else if (m_formatEnum == PackagerEnums.IPXactDataTypeEnum.LONG && getOriginalField().getText().length() != 0){
			if (isDecimalNumber(text)){
				getOriginalField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
				toolTip = "Value (" + text + ")";	
			}
			else {
				getOriginalField().setForeground(Color.RED);
				toolTip = "Invalid value (" + text + ")";
			}
		}
		else if (m_formatEnum == PackagerEnums.IPXactDataTypeEnum.FLOAT && getOriginalField().getText().length() != 0){
			if (isFloatNumber(text)){
				getOriginalField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
				toolTip = "Value (" + text + ")";
			}
			else {
				getOriginalField().setForeground(Color.RED);
				toolTip = "Invalid value (" + text + ")";
			}
		}
		else {
			getOriginalField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));			
			toolTip = "Value (" + text + ")";
		}
		
		getOriginalField().setToolTipText(toolTip);
	}
	
	/**
	 * Compares the field text with every list entry, choosing numeric, case-insensitive or exact
	 * text comparison by type.
	 */
	private boolean isDuplicateEntry (){
		if (getListSize() == 0)
			return false;
		
		String currentValue = getOriginalField().getText();
		ArrayList <String> listValues = getListValues();
		
		if (getEnum() == PackagerEnums.IPXactDataTypeEnum.FLOAT) {
			// The float check runs first in moveRight, so this parse only sees digits with an
			// optional minus and at most one dot.
			Float value = Float.parseFloat(currentValue);
	  		// Numeric comparison, so ".5" matches a stored "0.5" and "1" matches "1.0".
	  		for (int i = 0; i < listValues.size(); i++){
	  			Float listValue = Float.parseFloat(listValues.get(i));
	  			if (value.equals(listValue))
	  				return true;
	  		}
	  		
	  		return false;
		}
		else if (getEnum() == PackagerEnums.IPXactDataTypeEnum.BITSTRING || getEnum() == PackagerEnums.IPXactDataTypeEnum.STRING){
			// Quotes are stripped and case is folded on both sides, so "\"ABC\"" duplicates a
			// stored "abc".
			if (m_hasQuotes)
				currentValue = currentValue.substring(1, currentValue.length() -1);
			currentValue = currentValue.toLowerCase();
			for (int i=0; i < getListSize(); i++){
				String text = listValues.get(i);
				if (hasDoubleQuotes (listValues.get(i)))
					text = text.substring(1, text.length() -1);
				text = text.toLowerCase();
				listValues.set(i, text);
			}
		}

		// LONG values reach this loop unchanged and are compared as text, so "007" and "7" are not
		// duplicates.
		for (int i = 0; i < listValues.size(); i++){
  			if (listValues.get(i).equals(currentValue))
  				return true;
  		}
		
  		return false;
	}
	
	private boolean hasDoubleQuotes (String text){
		// The length check keeps a lone quote character from counting as quoted.
		if (text.length() >= 2 && text.charAt(0) == '\"' && text.charAt (text.length() -1) == '\"')
			return true;
		return false;
	}
	/**
	 * Reads the field directly rather than a parameter; needs a 0x or 0X prefix and at least one
	 * hex digit.
	 */
	private boolean isHexFormat (){
		String text = getOriginalField().getText();
		
		if (!m_hasQuotes && text.matches("^(0(x|X)[a-f0-9A-F]+)$")){
			return true;
		}
		
		return false;
	}
	
	private boolean isBinaryNumber (String text){
		if (m_hasQuotes && text.length() >= 2)
			text = text.substring(1, text.length() -1);

		// Also rejects an empty string, so "\"\"" fails.
		return text.matches("^([0-1]+)$");
	}
	
	/**
	 * Accepts digits with an optional leading minus; no plus sign, and the length is not limited.
	 */
	private boolean isDecimalNumber (String text){
		return (text.matches("^([0-9]+)$") || text.matches("^(-[0-9]+)$"));
	}
	
	/**
	 * The dot is optional, so plain integers such as "12" also pass.
	 */
	private boolean isFloatNumber (String text){
		// At most one dot is allowed, so 1..2 does not match; the text must end in a digit, so
		// 1. does not.
		return (text.matches("^([0-9]*(\\.)?[0-9]+)$") || text.matches("^(-[0-9]*(\\.)?[0-9]+)$"));
	}
	
	 
	@Override
	public void moveRight() {

		// Unwraps the selected list's model to its underlying DefaultListModel so the element can
		// be added directly.
		DefaultListModel actualModel = (DefaultListModel) ListModelWrapperUtils.getActualListModel(_selectedListModel,
        							DefaultListModel.class);
		String toBeMovedText = getOriginalField().getText();
		m_hasQuotes = hasDoubleQuotes (toBeMovedText);
		
		if (getEnum() != null){
			if (getEnum() == PackagerEnums.IPXactDataTypeEnum.BITSTRING){
				// A value made only of two quotes is dropped without feedback.
				if (m_hasQuotes && toBeMovedText.length() == 2)
					return;
				
				if (isDuplicateEntry()){
					getOriginalField().setForeground(Color.RED);
			  		String tip = "Duplicate Entry";
	 	  			getOriginalField().setToolTipText(PAResourceOtoP.PackagerTextFieldList_DUPLICATE_ENTRY.getDescription());
					return;
				}
				
				// Text that is neither hex nor binary is ignored silently, with no red marking
				// here.
				if (isHexFormat()){
					actualModel.addElement(toBeMovedText);
				}
				else if (isBinaryNumber (toBeMovedText)){
					if (!m_hasQuotes)
						toBeMovedText = "\"" + toBeMovedText + "\"";
					actualModel.addElement(toBeMovedText);
				}
			}
			else if (getEnum() == PackagerEnums.IPXactDataTypeEnum.STRING){
				if (m_hasQuotes && toBeMovedText.length() == 2)
					return;

				if (isDuplicateEntry()){
					getOriginalField().setForeground(Color.RED);
	  	  			getOriginalField().setToolTipText(PAResourceOtoP.PackagerTextFieldList_DUPLICATE_ENTRY.getDescription());
					return;
				}

				// Strings are stored as typed, quotes included.
				actualModel.addElement(toBeMovedText);
			}
			else if (getEnum() == PackagerEnums.IPXactDataTypeEnum.LONG){
				if (m_hasQuotes && toBeMovedText.length() == 2)
					return;

				// For LONG and FLOAT, the format check runs before isDuplicateEntry, so a
				// malformed float never reaches its parse.
				if (!isDecimalNumber (toBeMovedText))
					return;
				
				if (isDuplicateEntry()){
					getOriginalField().setForeground(Color.RED);
	  	  			getOriginalField().setToolTipText(PAResourceOtoP.PackagerTextFieldList_DUPLICATE_ENTRY.getDescription());
					return;
				}

				actualModel.addElement(toBeMovedText);
			}
			else if (getEnum() == PackagerEnums.IPXactDataTypeEnum.FLOAT){
				if (m_hasQuotes && toBeMovedText.length() == 2)
					return;
				
				if (!isFloatNumber (toBeMovedText))
					return;

				if (isDuplicateEntry()){
					getOriginalField().setForeground(Color.RED);
	 	  			getOriginalField().setToolTipText(PAResourceOtoP.PackagerTextFieldList_DUPLICATE_ENTRY.getDescription());
					return;
				}
				// Only a leading dot gets a zero: ".5" becomes "0.5", while "-.5" is stored
				// unchanged.
				if (toBeMovedText.matches("^((\\.)[0-9]+)$"))
					toBeMovedText = "0" + toBeMovedText;
				actualModel.addElement(toBeMovedText);
			}
			else
				actualModel.addElement(getOriginalField().getText());
		}
	}
}
