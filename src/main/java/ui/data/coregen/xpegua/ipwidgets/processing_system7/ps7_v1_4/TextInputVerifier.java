/*
 * Checks that an HTextField holds an integer. An integer outside the inclusive range m_min to
 * m_max is replaced with the parameter's current value but still accepted; text that is not a
 * number is replaced and rejected.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import ui.utils.swing.text.HTextField;

class TextInputVerifier extends InputVerifier
{
	int m_min;
	int m_max;
	Parameter m_param;

	public TextInputVerifier(Parameter param, int min, int max)
	{
		m_param = param;
		m_min = min;
		m_max = max;
	}

	public boolean verify(JComponent input)
	{
		// The cast requires the verified component to be an HTextField.
		HTextField field = (HTextField) input;
		String text = field.getText();
		try
		{
			int num = Integer.valueOf(text);
			// For example, with a range of 0 to 10, typing 12 restores the parameter's value and
			// returns true, while typing abc restores it and returns false, which keeps focus in
			// the field.
			if (num < m_min || num > m_max)
			{
				field.setText(m_param.getParamValue());
			}

			return true;
		}
		catch (NumberFormatException e)
		{
			field.setText(m_param.getParamValue());
			return false;
		}
	}
}
