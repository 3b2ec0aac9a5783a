/*
 * Wraps one Swing component with the layout hints a panel builder reads: row or column placement,
 * filler, indent and span factors, and a page flag. The stretch, span and grow answers come from
 * the wrapped component's type. Base panels and collapsible groups instead ask their own nested
 * row model, and getColConstraints turns the answers into one column constraint string.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.DefaultOverlayable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class HACGCGuiComponent {

	private JComponent _comp;
	private boolean _bFiller = false;
	private int _nIndentFactor = 0;
	private int _nSpanFactor = 1;
	private boolean _bRow = false; // Row or Col
	private boolean _bPage = false;

	/**
	 * Full constructor. The shorter constructors delegate here with page false, and the one- and
	 * two-argument forms also use no filler, indent 0 and span factor 1.
	 */
	public HACGCGuiComponent(JComponent comp, boolean bRow, boolean bFiller, int indentFactor, int nSpanFactor, boolean page)
	{
		_comp = comp;
		_bFiller = bFiller;
		_bRow = bRow;
		_nIndentFactor = indentFactor;
		_nSpanFactor = nSpanFactor;
		_bPage = page;
	}

	public HACGCGuiComponent(JComponent comp, boolean bRow, boolean bFiller, int indentFactor, int nSpanFactor)
	{
		this(comp, bRow, bFiller, indentFactor, nSpanFactor, false);
	}

	public HACGCGuiComponent(JComponent comp)
	{
		this(comp, false, false, 0, 1);
	}

	public HACGCGuiComponent(JComponent comp, boolean bRow)
	{
		this(comp, bRow, false, 0, 1);
	}

	public JComponent getComp() 
	{
		return _comp;
	}

	public boolean getVisible()
	{
		return _comp.isVisible();
	}

	public int getIndentFactor() {
		return _nIndentFactor;
	}

	public boolean isIndent() {
		return getIndentFactor() > 0;
	}

	public boolean isFiller() {
		return _bFiller;
	}

	public boolean isPage() {
		return _bPage;
	}

	public int getSpanFactor() {
		return _nSpanFactor;
	}

	public boolean isRow() {
		return _bRow;
	}

	public boolean isFlowx() {
		return false;
	}

	public boolean isFlowy() {
		return isStretch();
	}

	/**
	 * A nested panel with at least one cell decides from its own rows, so a panel whose only row
	 * is a lone checkbox does not span. Any other component spans when its span factor is
	 * positive, which the default factor of 1 gives.
	 */
	public boolean isSpan() {
		HACGCBasePanel panel = null;	
		if (getComp() instanceof HACGCBasePanel)
		{
			panel = (HACGCBasePanel)getComp();
		}
		else if (getComp() instanceof HACGCCollapsibleGroup)
		{
			panel = ((HACGCCollapsibleGroup)getComp()).getBasePanel();
		}
		if (panel != null && panel.getPanelComponents().getMaxCellCount() > 0)
		{
			return panel.getPanelComponents().isSpan();
		}
		return getSpanFactor() > 0;
	}

	public boolean isGrowx() 
	{
		if (isSpan() || isStretch())
		{
			return true;
		}
		return false;
	}

	public boolean isGrowy() 
	{
		return isStretch();
	}

	public boolean isStretch() 
	{
		if (
				getComp() instanceof HACGCImage ||  
				getComp() instanceof HACGCGraphPanel ||
				getComp() instanceof HACGCGTWidget
				)
		{
			return true;
		}
		return false; 	
	}

	/**
	 * For example, a component with span factor 0 that is not an image, graph panel or widget
	 * yields "[pref!]", while the default factor 1 yields "[grow,fill]".
	 */
	public String getColConstraints()
	{
		return "[" + (isSpan() || isStretch() ? "grow,fill" : "pref!") + "]";
	}

	/**
	 * Overlayable wrappers count as non-panels even if they extend JPanel, so row constraint
	 * merging treats them like plain controls.
	 */
	public boolean isPanel() {
		if (getComp() instanceof DefaultOverlayable) {
			return false;
		}

		if (getComp() instanceof JPanel) {
			return true;
		}

		return false;
	}
}
