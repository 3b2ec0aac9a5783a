/*
 * A thin wrapper over CardLayout. Every navigation method passes this panel as the parent, and
 * getLayout narrows the layout type for callers.
 */
package ui.utils.swing.panel.card;

import java.awt.CardLayout;
import java.awt.Component;

import ui.utils.swing.panel.HPanel;

public class HCardPanel extends HPanel
{
	public HCardPanel()
	{
		this(0, 0, true);
	}

	public HCardPanel(boolean isDoubleBuffered)
	{
		this(0, 0, isDoubleBuffered);
	}

	public HCardPanel(int hgap, int vgap)
	{
		this(hgap, vgap, true);
	}

	public HCardPanel(int hgap, int vgap, boolean isDoubleBuffered)
	{
		super(new CardLayout(hgap, vgap), isDoubleBuffered, false);
	}

	public void addCard(Component comp, String name)
	{
		add(comp, name);
	}

	public void first()
	{
		getLayout().first(this);
	}

	public int getHgap()
	{
		return getLayout().getHgap();
	}

	@Override
	public CardLayout getLayout()
	{
		// The cast throws ClassCastException if a layout other than a CardLayout has been set on
		// the panel.
		return (CardLayout) super.getLayout();
	}

	public int getVgap()
	{
		return getLayout().getVgap();
	}

	public void last()
	{
		getLayout().last(this);
	}

	public void next()
	{
		getLayout().next(this);
	}

	public void previous()
	{
		getLayout().previous(this);
	}

	public void removeCard(Component comp)
	{
		// Only unregisters the card from the layout. The component stays a child of the panel.
		CardLayout layout = getLayout();
		layout.removeLayoutComponent(comp);
	}

	public void setHgap(int hgap)
	{
		getLayout().setHgap(hgap);
	}

	public void setVgap(int vgap)
	{
		getLayout().setVgap(vgap);
	}

	public void showCard(String name)
	{
		// CardLayout does nothing when no card has this name.
		getLayout().show(this, name);
	}
}
