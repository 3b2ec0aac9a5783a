/*
 * Title strip for a navigator panel. It holds a bold label, padded using the look and feel's
 * tabbed-pane tab insets, and horizontal glue that keeps the label on the left. Any close button
 * is added after the glue, at the right end. updateUI reapplies the title-panel background and
 * label foreground, so a change of look and feel recolors the strip.
 */
package ui.utils.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.FrameControlsPanel;

public class HNavigatorTitle extends HPanel 
{
	private final HLabel m_title;

	public HNavigatorTitle(String title)
	{
		setOpaque(true);
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		add(Box.createHorizontalStrut(5));
		m_title = new HLabel(title);
		setTitleFont(m_title.getFont().deriveFont(Font.BOLD));
		Insets insets = getBorderInsets();
		m_title.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
		add(m_title);
		add(Box.createHorizontalGlue());
		updateUI();
	}

	protected Insets getBorderInsets()
	{
		Insets insets = UIManager.getInsets("JideTabbedPane.tabInsets");
		// Halves the vertical tab inset and adds one, so a top inset of 5 gives 3 above and below;
		// left and right stay as they are.
		int top = (insets.top/2) + 1;
		return new Insets(top, insets.left, top, insets.right);
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		setBackground(HColorUtils.getSyntheticaTitlePanelBackground());
		// The title setters ignore calls while m_title is still null, which covers an updateUI
		// call made before the constructor assigns it.
		setTitleForeground(HColorUtils.getLabelForeground());
	}
	
	/******************** Title ********************/
	public void setTitleForeground(Color color){if (m_title != null) m_title.setForeground(color);}
	public void setTitleFont(Font font){if (m_title != null) m_title.setFont(font);}
	
	public void addCloseButton(Action action, HResource resource)
	{
		HToolBarButton closeButton = new HToolBarButton(action, resource);
		closeButton.setRequiresTcl(false);
		Icon closeIcon = getCloseIcon(); 
		closeButton.setIcon(closeIcon);
		// Uses the same size as the frame control buttons.
		closeButton.setPreferredSize(FrameControlsPanel.BUTTON_SIZE);
		add(closeButton);	
	}
	
	/**
	 * A subclass can override this to use another icon; the base class uses the minimize icon.
	 */
	protected Icon getCloseIcon() {return HLookAndFeel.MINIMIZE_ICON;}
}
