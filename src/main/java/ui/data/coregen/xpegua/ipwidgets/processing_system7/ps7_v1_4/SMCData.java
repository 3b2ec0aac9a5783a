/*
 * Holds one row of the SMC timing tree table: up to two timing parameters, one per chip select,
 * shown in nanoseconds and also as clock cycles. The first constructor resolves both parameters,
 * names the row after the first one found and reads the SMC clock frequency. The second builds a
 * row with only a name and description. Values and editors for a chip select appear only after
 * setCS0 or setCS1 has enabled it.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCTextField;
import ui.utils.swing.text.HTextField;

public class SMCData extends AbstractData
{
	Parameter m_cs0;
	Parameter m_cs1;
	double    m_freq;
	boolean   m_cs0enable;
	boolean   m_cs1enable;
	String    m_desc;
	
	/**
	 * Given the mandatory model data, creates an object with a specific layout in a table.
	 * @param model
	 */
	public SMCData(HACGCJModel model, HashMap<String, Parameter> mioParamMap,
			String cs0, String cs1)
	{
		super(model, mioParamMap);
		m_cs0 = getParameter(cs0);
		m_cs1 = getParameter(cs1);
		m_name = null;
		m_cs0enable = false;
		m_cs1enable = false;
		setName();

		// The frequency is read once, so cycle counts use the value current when the row was
		// built.
		String freq = m_model.getParamValue(ParamNames.CLK_SMC_PERIPHERAL_FREQMHZ);
		m_freq = Double.valueOf(freq);
		
		if (m_cs0 != null) {
			JComponent editor = m_cs0.getEditor();
			// Only text-field editors get a verifier; other editor types are left unchanged.
			if (editor instanceof HACGCTextField)
				((HACGCTextField)editor).getTextField().setInputVerifier(new TextInputVerifier(m_cs0));
		}
		
		if (m_cs1 != null) {
			JComponent editor = m_cs1.getEditor();
			if (editor instanceof HACGCTextField)
				((HACGCTextField)editor).getTextField().setInputVerifier(new TextInputVerifier(m_cs1));
		}
	}
	
	public SMCData (HACGCJModel model, HashMap<String, Parameter> mioParamMap,
			String name,String desc,String empty)
	{
		super(model,mioParamMap);
		m_desc = desc;
		m_name = name;
		
	}
	private void setName()
	{
		if (m_cs0 != null)
		{
			m_name = m_cs0.getLabel().getText();
			m_desc = m_cs0.getDescription();
		} else if (m_cs1 != null)
		{
			m_name = m_cs1.getLabel().getText();
			m_desc = m_cs1.getDescription();
		}
	}
	public void setCS0(boolean cs0)
	{
		m_cs0enable = cs0;
	}
	public void setCS1(boolean cs1)
	{
		m_cs1enable = cs1;
	}
	public Parameter getCS0()
	{
		return m_cs0;
	}
	
	public Parameter getCS1()
	{
		return m_cs1;
	}
	
	/**
	 * Converts a nanosecond value to whole cycles, rounding up: the period is 1000 / m_freq ns, so
	 * at 100 MHz a value of 25 gives ceil(25 / 10) = 3. "NA" or a non-String gives an empty
	 * string, and text that is not an integer gives "0". A frequency of zero also gives 0, since
	 * the period becomes infinite.
	 */
	private String getCycles(Object inStr) {
		String valStr = null;
		
		if (inStr instanceof String)
			valStr = (String)inStr;
		
		int cycle = 0;
		
		if (valStr != null && !valStr.equals("NA")){
			try {
			   int time = Integer.valueOf(valStr);
			   cycle = (int) Math.ceil(time / (1.0/m_freq * 1000.0));
			} catch (NumberFormatException e) {
					// do nothing   
			}
			
			return String.valueOf(cycle);
		}
		return new String("");
	}
	
	@Override
	public JComponent getEditor(int col) {
		// Maps the view index to a Column by its position in Column.getColumns(); an index outside
		// that list throws.
		SMCTreeModel.Column column = SMCTreeModel.Column.getColumns().get(col);
		switch (column) {
		case NAME:
			return null;
			
		case CS0:
			if (m_cs0enable)
				return getParamEditor(m_cs0);
			break;
			
		case CS1:
			if (m_cs1enable)
				return getParamEditor(m_cs1);
			break;
			
		default: return null;
		}
		
		return null;
	}

	@Override
	public Object getValue(int col)
	{
		SMCTreeModel.Column column = SMCTreeModel.Column.getColumns().get(col);
		switch (column)
		{
		case NAME:
			// The name column returns the row object itself rather than a string.
			return this;
		case CS0:
			if (m_cs0enable)
				return getParamValue(m_cs0);
			break;
			
		case CS1:
			if (m_cs1enable)
				return getParamValue(m_cs1);
			break;
	
		case CS0_C:
			if (m_cs0enable)
				return  getCycles(getParamValue(m_cs0));
			break;
		case CS1_C:
			if (m_cs1enable)
				return  getCycles(getParamValue(m_cs1));
			break;
		case DESC:
			return m_desc;

		default:
			return null;
		}

		return null;
	}
	@Override
	public String getParamId(String paramId)
	{
		return null;
	}
	@Override
	public boolean isEnabled()
	{
		return true;
	}
	/**
	 * Rejects non-integer text by restoring the parameter's current value and keeping focus. A
	 * negative number is also replaced by the current value but is accepted.
	 */
	private class TextInputVerifier extends InputVerifier {
		Parameter m_param;
		public TextInputVerifier(final Parameter param) {
			m_param = param;
		}

		@Override
		public boolean verify(JComponent input) {
            HTextField field = (HTextField)input;
			String text = field.getText();
			try {
				int num = Integer.valueOf(text);
				if (num < 0)
				{
					field.setText(m_param.getParamValue());
				}
			} catch (NumberFormatException e) {
				field.setText(m_param.getParamValue());
				return false;
			}		
			
			return true;
		}
	}
	
}
