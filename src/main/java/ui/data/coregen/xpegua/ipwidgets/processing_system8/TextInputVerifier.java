package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import ui.utils.Strings;
import ui.utils.swing.text.HTextField;

/**
 * For ensuring legal text input.
 * 
 * 
 * 
 */
public class TextInputVerifier extends InputVerifier {

	/**
	 * The parameter whose current value is written back into the field when input is rejected.
	 */
	PSSGUIParam m_param;

	int m_min;
	int m_max;

	public TextInputVerifier(PSSGUIParam param) {
		m_param = param;
	}

	/**
	 * If the text is rejected, the field is reset to the parameter's stored value and focus stays
	 * in the field.
	 */
	@Override
	public boolean verify(JComponent input) {
		HTextField tf = (HTextField) input;
		String text = tf.getText();
		if (!validInput(text)) {
			tf.setText(m_param.getParamValue());
			return false;
		}
		return true;
	}

	/**
	 * Checks the text entered in the field; called from verify. Subclasses
	 * can override this to provide custom logic.
	 * 
	 * @param text
	 * @return true if the text is valid
	 */
	public boolean validInput(String text) {
		// Subclasses narrow this. The base check passes whatever Strings.isValid accepts.
		if (Strings.isValid(text)) {
			return true;
		}
		return false;
	}
}
