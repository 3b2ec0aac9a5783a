/*
 * Warning-style banner panel that shows a type icon at the left and, in the centre, a horizontal
 * row of plain comment labels and hyperlink buttons built from StaleAction entries. The type picks
 * the icon and, on the classic look and feel, a flat background from UIManager keys; on the
 * upgraded look and feel it instead paints a rounded outline and reports its own width. Content is
 * rebuilt by update or extended by appendAction, enabled states are refreshed by
 * updateActionState, and hiding the banner empties it, so it must be filled again after it is
 * shown.
 */
package ui.views;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HGradientPanel;

/**
 * Creates a stale banner showing an icon and a row of comments and hyperlink actions.
 */
public class StaleBanner extends HGradientPanel
{
	protected JLabel m_infoIcon;
	private JPanel m_panel;
	/** Stale banner input */
	private ArrayList<StaleAction> m_staleActions = new ArrayList<StaleAction>();
	/**
	 * Field initializers run after the super(...) call but before the constructor body, so the
	 * boolean constructor's setType(m_type) sees WARNING on the classic look and feel and null on
	 * the upgraded one.
	 */
	private BannerType m_type = HSystem.upgradeLookAndFeel()? null:BannerType.WARNING;

	/**
	 * Creates a banner with an info icon, optionally with a close button.
	 * @param canClose does this banner have a close button
	 */
	public StaleBanner(boolean canClose)
	{
		// The same colour is passed as both gradient ends, which gives a flat background; under
		// the upgraded look and feel both are null.
		super(new BorderLayout(), getBackgroundColor(HSystem.upgradeLookAndFeel()? null: BannerType.WARNING),
				getBackgroundColor(HSystem.upgradeLookAndFeel()? null: BannerType.WARNING), true);
		Border border = SwingUtils.createEmptyBorder();
		setBorder(border);
		setOpaque(true);
		m_infoIcon = new HLabel(HIcon.MILD_WARNING.getIcon());
		m_infoIcon.setOpaque(false);
		add(m_infoIcon, BorderLayout.WEST);
		m_panel = new JPanel();
		m_panel.setOpaque(false);
		m_panel.setLayout(new BoxLayout(m_panel, BoxLayout.X_AXIS));

		HLabel l = new HLabel("Please come back later");

		m_panel.add(l);
		add(m_panel, BorderLayout.CENTER);
		// A null type returns early, so the MILD_WARNING icon set above stays in place.
		setType(m_type);
		if (canClose)
		{
			String tip = "Close";
			HJideButton closeButton = new HJideButton(HIcon.getCloseIcon(), null, RDIResource.StaleBanner_CLOSE);
			closeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Goes through the overridden setVisible, which also empties the content row
					// and the tracked actions.
					setVisible(false);
				}
			});
			add(closeButton, BorderLayout.EAST);
		}
	}

	/** Creates a new instance of StaleBanner with default settings. */
	public StaleBanner()
	{
		// This constructor creates no info icon, so setInfoIcon, getPreferredSize and getWidth all
		// fall back to their no-icon behaviour.
		setLayout(new BorderLayout(0, 0));
		setOpaque(false);
		m_panel = new JPanel();
		m_panel.setOpaque(false);
		m_panel.setLayout(new BoxLayout(m_panel, BoxLayout.X_AXIS));
		JLabel l = new HLabel("Please come back later");
		m_panel.add(l);
		add(m_panel);
	}

	/**
	 * Updates the UI, the background and foreground colors of this component.
	 */
	public void updateUI()
	{
		super.updateUI();
		setForeground(getForegroundColor());
		if (!HSystem.upgradeLookAndFeel())
			setBackground(getBackgroundColor(m_type), getBackgroundColor(m_type), true);
	}

	public void setBorder(Border border)
	{
		// On the upgraded look and feel the spacing sits outside the given border, leaving room
		// for the rounded outline; on the classic look and feel it sits inside.
		Border emptyBorder = SwingUtils.createEmptyBorder(3, 9, 3, 0);
		if (HSystem.upgradeLookAndFeel())
			super.setBorder(BorderFactory.createCompoundBorder(emptyBorder, border));
		else
			super.setBorder(BorderFactory.createCompoundBorder(border, emptyBorder));
	}

	public void setEmptyBorder()
	{
		// Calls super directly to bypass the spacing added by setBorder.
		super.setBorder(SwingUtils.createEmptyBorder());
	}

	/**
	 * Returns a transparent panel with 3-pixel insets holding the text, for use as a tooltip
	 * component.
	 */
	public static Component getSimpleToolTip(String tooltip)
	{
		GridPanel ttHolder  = new GridPanel(false, new Insets(3, 3, 3, 3));
		ttHolder.setOpaque(false);
		ttHolder.createLabel(0, 0, tooltip, true);
		return ttHolder;
	}

	public BannerType getType()
	{
		return m_type;
	}

	public void setType(BannerType type)
	{
		m_type = type;
		// A null type is stored but leaves the current icon and background unchanged.
		if (m_type == null)
		return;
		switch (type)
		{
			case STATUS:
				setInfoIcon(HIcon.STATUS);
				break;
			case INFO:
				setInfoIcon(HIcon.INFORMATION);
				break;
			case WARNING:
				setInfoIcon(HIcon.MILD_WARNING);
				break;
			case ERROR:
				setInfoIcon(HIcon.ERROR);
				break;
			case BUSY:
				setInfoIcon(HIcon.BUSY);
				break;
			default: break;
		}
		if (!HSystem.upgradeLookAndFeel())
			setBackground(getBackgroundColor(type), getBackgroundColor(type), true);
		repaint();
	}

	private static Color getBackgroundColor(StaleBanner.BannerType type)
	{
		if (type == null)
			return null;

		switch (type)
		{
			case STATUS:
			// STATUS and BUSY share a background key but get different icons in setType.
			case BUSY:     return UIManager.getColor("StaleBanner.status.background");
			case INFO:     return UIManager.getColor("StaleBanner.info.background");
			case ERROR:    return UIManager.getColor("StaleBanner.error.background");
			case WARNING:
			default:       return UIManager.getColor("StaleBanner.warning.background");
		}
	}

	private static Color getBorderColor(StaleBanner.BannerType type)
	{
		if (type == null)
			return null;

		switch (type)
		{
			case STATUS:
			case BUSY:     return UIManager.getColor("StaleBanner.status.border.color");
			case INFO:     return UIManager.getColor("StaleBanner.info.border.color");
			case ERROR:    return UIManager.getColor("StaleBanner.error.border.color");
			case WARNING:
			default:       return UIManager.getColor("StaleBanner.warning.border.color");
		}
	}

	private Color getBorderColor()
	{
		return getBorderColor(m_type);
	}

	public Dimension getPreferredSize()
	{
		if (HSystem.upgradeLookAndFeel() && m_infoIcon!= null && m_panel != null)
		{
			// Width is derived from the children, not from the layout: an icon 16 wide and a panel
			// 200 wide give 226, while the parent's height is kept.
			int h = super.getPreferredSize().height;
			return new Dimension(m_infoIcon.getPreferredSize().width + m_panel.getPreferredSize().width + 10, h);
		}
		else
			return super.getPreferredSize();
	}

	public int getWidth()
	{
		// Adds 30 rather than the 10 used by getPreferredSize; paintComponent draws the outline
		// from this value.
		if (HSystem.upgradeLookAndFeel() && m_infoIcon!=null && m_panel != null)
			return m_infoIcon.getPreferredSize().width + m_panel.getPreferredSize().width + 30;
		else
			return super.getWidth();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (HSystem.upgradeLookAndFeel())
		{
			Graphics2D g2d = (Graphics2D) g;
			Color oldColor = g2d.getColor();
			Object o = JideSwingUtilities.setupShapeAntialiasing(g);
			g2d.setColor(getBorderColor());
			// Uses the overridden getWidth: with icon 16 and panel 200 the outline starts at x 6
			// and is 236 wide, and the height minus 6 leaves 3 pixels above and below.
			g2d.drawRoundRect(6, 3, getWidth() - 10, getHeight() - 6,10,10);
			g2d.setColor(oldColor);
			// The colour and antialiasing hint are restored so later painting on the shared
			// Graphics is unaffected.
			JideSwingUtilities.restoreShapeAntialiasing(g, o);
		}

	}

	private static Color getForegroundColor()
	{
		return UIManager.getColor("StaleBanner.foreground");
	}

	public void setInfoIcon(HIcon icon)
	{
		if (m_infoIcon != null)
			m_infoIcon.setIcon(icon.getIcon());
	}

	/**
	 * This method is isolated in order to allow descendants to create their own types of hyper link buttons
	 * @param ca the action which this button represents
	 * @return a new hyperlink button
	 */
	protected HHyperLinkButton createHyperLinkButton(StaleAction ca)
	{
		return new HHyperLinkButton(ca.getComment(), ca.getResource());
	}

	/**
	 * Append an action to the end of the stale banner.
	 * @param ca action to append
	 */
	public void appendAction(StaleAction ca)
	{
		// append does not revalidate, so that update can add many entries and lay them out once.
		append(ca);
		m_panel.revalidate();
		m_panel.repaint();
	}

	private void append(StaleAction ca)
	{
		// Only entries with a listener become buttons and are tracked in m_staleActions;
		// comment-only entries become labels and are not tracked.
		if (ca.isAction())
		{
			HHyperLinkButton b = createHyperLinkButton(ca);
			b.setRequiresTcl(ca.requiresTcl());
			if (ca.getBorder() != null)
				b.setBorder(ca.getBorder());
			else
				b.setBorder(SwingUtils.createEmptyBorder( 3, 3, 3, 7 ));
			b.addActionListener(ca.getAction());
			m_staleActions.add(ca);
			m_panel.add(b);
			// The enabled state and tooltip are read once here; later changes need
			// updateActionState, and the tooltip stays as chosen at this point.
			b.setEnabled(ca.getAction().isEnabled());
			if (ca.getAction().getTooltip() != null)
				new HToolTip(b, ca.getAction().getTooltip());
		}
		else
		{
			JLabel l = new HLabel(ca.getComment());
			if (ca.getBorder() != null)
				l.setBorder(ca.getBorder());
			else
				l.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
			if (ca.getColor() != null)
				l.setForeground(ca.getColor());
			else
			{
				// Without an explicit colour, only the classic look and feel forces the banner
				// foreground; the upgraded one keeps the label default.
				if (!HSystem.upgradeLookAndFeel())
					l.setForeground(getForegroundColor());
			}
			m_panel.add(l);
		}
		repaint();
	}


	public void update(ArrayList<StaleAction> staleActionList)
	{
		m_panel.removeAll();
		m_staleActions.clear();
		// A zero-width strut 10 pixels high keeps the row from collapsing below that height.
		m_panel.add(Box.createRigidArea(new Dimension(0, 10)));

		for (StaleAction ca : staleActionList)
		{
			append(ca);
		}
		m_panel.revalidate();
		m_panel.repaint();
	}

	public JPanel getMainPanel()
	{
		return m_panel;
	}

	public void updateActionState()
	{
		// A hidden banner has already been emptied by setVisible(false), so there is nothing to
		// refresh.
		if (!isVisible())
			return;
		int count = m_panel.getComponentCount();
		for (int i = 0; i < count; i++)
		{
			Component c = m_panel.getComponent(i);
			if (c instanceof HHyperLinkButton)
			{
				ActionListener[] listeners = ((HHyperLinkButton) c).getActionListeners();
				for (int j = 0; j < listeners.length; j++)
				{
					// If a button has several such listeners, the last one decides its enabled
					// state.
					if (listeners[j] instanceof StaleActionListener)
					{
						((HHyperLinkButton) c).setEnabled(((StaleActionListener) listeners[j]).isEnabled());
					}
				}
			}
		}
	}

	public void setVisible(boolean aFlag)
	{
		// The early return keeps a repeated hide from doing work; showing again does not restore
		// the content, so update must follow.
		if (isVisible() == aFlag)
			return;
		super.setVisible(aFlag);
		if (!aFlag)
		{
			m_panel.removeAll();
			m_staleActions.clear();
		}
	}

	public ArrayList<StaleAction> getExistingStaleActions()
	{
		// Returns the live list, not a copy, and it holds only the action entries.
		return m_staleActions;
	}

	public enum BannerType
	{
		STATUS, INFO, WARNING, ERROR, BUSY
	}

}
