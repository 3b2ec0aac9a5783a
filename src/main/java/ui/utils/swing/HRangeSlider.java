/*
 * Jide RangeSlider with the same four constructors plus an inverted-colors flag; the flag is only
 * stored and read back here, so its effect comes from whatever code reads isInvertedColors.
 */
package ui.utils.swing;

import com.jidesoft.swing.RangeSlider;

public class HRangeSlider extends RangeSlider
{
	private boolean m_invertedColors = false;
	
	public HRangeSlider(){super();}
	public HRangeSlider(int orientation) {super(orientation);}
	public HRangeSlider(int min, int max) {super(min, max);}
	public HRangeSlider(int min, int max, int low, int high) {super(min, max, low, high);}
	
	public void setInvertedColors(boolean enable) {m_invertedColors = enable;}
	public boolean isInvertedColors() {return m_invertedColors;}
}
