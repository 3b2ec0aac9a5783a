/*
 * Wraps one Swing component with the layout hints a panel builder reads: whether it joins the
 * current row or starts a new one, filler, indent and span factors, and a page flag. The derived
 * queries combine these hints with the wrapped component's concrete type. Images, graph panels and
 * widgets stretch, and a nested XPG_BasePanel hands its span decision to its own rows.
 * getColConstraints turns span and stretch into the bracketed column constraint that
 * XPG_GuiRowComponents collects for each cell.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.DefaultOverlayable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class XPG_GuiComponent
{
    /**
     * getVisible dereferences this, so it must be non-null for that call; the instanceof checks
     * elsewhere just fail on null.
     */
    private JComponent _comp;
    private boolean _bFiller = false;
    private int _nIndentFactor = 0;
    /**
     * Defaults to 1, so a component built with the short constructors counts as spanning in isSpan
     * unless a factor of 0 or less is passed.
     */
    private int _nSpanFactor = 1;
    private boolean _bRow = false; // this flag is used to decide whether comp has to be added to a row, or a new row has to be created
    private boolean _bPage = false;

    public XPG_GuiComponent(JComponent comp, boolean bRow, boolean bFiller, int indentFactor, int nSpanFactor, boolean page)
    {
        this._comp = comp;
        this._bFiller = bFiller;
        this._bRow = bRow;
        this._nIndentFactor = indentFactor;
        this._nSpanFactor = nSpanFactor;
        this._bPage = page;
    }

    public XPG_GuiComponent(JComponent comp, boolean bRow, boolean bFiller, int indentFactor, int nSpanFactor)
    {
        this(comp, bRow, bFiller, indentFactor, nSpanFactor, false);
    }

    public XPG_GuiComponent(JComponent comp)
    {
        // Short form: joins the current row, no filler, no indent, span factor 1, not a page.
        this(comp, false, false, 0, 1);
    }

    public XPG_GuiComponent(JComponent comp, boolean bRow)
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

    public int getIndentFactor()
    {
        return this._nIndentFactor;
    }

    public boolean isIndent()
    {
        return getIndentFactor() > 0;
    }

    public boolean isFiller()
    {
        return this._bFiller;
    }

    public boolean isPage()
    {
        return this._bPage;
    }

    public int getSpanFactor()
    {
        return this._nSpanFactor;
    }

    public boolean isRow()
    {
        return this._bRow;
    }

    public boolean isFlowx()
    {
        return false;
    }

    public boolean isFlowy()
    {
        return isStretch();
    }

    /**
     * A nested XPG_BasePanel with at least one non-empty row reports span if any of its rows
     * spans. An empty panel, or any other component, falls back to span factor > 0. Example: a
     * base panel whose only row holds one XPG_CheckBox does not span, even with span factor 1.
     */
    public boolean isSpan()
    {
        XPG_BasePanel panel = null;
        if (getComp() instanceof XPG_BasePanel)
        {
            panel = (XPG_BasePanel)getComp();
        }

        if ((panel != null) && (panel.getPanelComponents().getMaxCellCount() > 0))
        {
            return panel.getPanelComponents().isSpan();
        }

        return getSpanFactor() > 0;
    }

    public boolean isGrowx()
    {
        return isSpan() || isStretch();
    }

    public boolean isGrowy()
    {
        return isStretch();
    }

    public boolean isStretch()
    {
        return (getComp() instanceof XPG_Image)
                || (getComp() instanceof XPG_GraphPanel)
                || (getComp() instanceof XPG_GTWidget);
    }

    public String getColConstraints()
    {
        // Example: a plain control with span factor 0 gives "[pref!]", while an XPG_Image gives
        // "[grow,fill]" whatever its span factor.
        return "[" + (isSpan() || isStretch() ? "grow,fill" : "pref!") + "]";
    }

    public boolean isPanel()
    {
        // Tested before JPanel, so a DefaultOverlayable that is also a JPanel still reports false;
        // null and non-panels also give false.
        if (getComp() instanceof DefaultOverlayable)
        {
            return false;
        }
        if (getComp() instanceof JPanel)
        {
            return true;
        }

        return false;
    }
}
