/*
 * Base class for one settings page: subclasses build the settings content and supply the info
 * text, and this class wraps them in a filterable page with a header. The page must be set up by
 * calling createActionContent(), which runs buildSettingsPanel() and then addComponents(), and in
 * that order. Mouse presses on the page's input components make it the active page in the owning
 * SettingsDialog. The page title "parent > page" ties together those presses, the subsection links
 * and the dialog's page selection. Button enabling and disabling is passed on to the parent
 * dialog.
 */
package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tree.HXTree;
import ui.utils.toc.HFilteringTOC;

/**
 * Abstract parent class for settings pages.
 * 
 * Uses a single panel generated in the subclass's method
 * {@link ui.dlg.settings.FilterableSettingsPanel#buildSettingsPanel()}, which is called from
 * {@link ui.dlg.settings.FilterableSettingsPanel#createActionContent()}.
 * 
 * @see FilterableSettingsPanel#buildSettingsPanel()
 * 
 */
public abstract class FilterableSettingsPanel extends HPanel
{
	private HFilteringTOC.FilterablePage m_filterablePage;

	protected JPanel m_settingsPanel;
	
	protected SettingsDialog m_parent;
	
	private String m_pageName;
	
	private String m_parentPage;
	
	/**
	 * Second page name sets the top page information and is hierarchically above m_pageName.
	 */
	public FilterableSettingsPanel(SettingsDialog parent, String pageName, String parentPage)
	{
		this(parent, pageName);
		m_parentPage = parentPage;
	}
	
	/**
	 * Must call createActionContent()
	 */
	public FilterableSettingsPanel(SettingsDialog parent, String pageName)
	{
		m_parent = parent;
		m_pageName = pageName;
	}
	
	/**
	 * Called from {@link ui.dlg.settings.FilterableSettingsPanel#createActionContent()} before the page
	 * components are added.
	 * 
	 * The body of this method should create any buttons or other components needed for this panel.
	 * No other initialization needs to be done here.
	 */
	protected abstract void buildSettingsPanel();

	/**
	 * Returns the top info text page
	 */
	protected abstract String getPageInfoText();
	
	/**
	 * Finds the top-level tree node whose label equals title and adds one link per child node, one
	 * per grid row starting at gridy. For title "General" with children "A" and "B", the links go
	 * in rows gridy and gridy+1, and clicking "B" activates "General > B".
	 */
	protected void addSubSections(GridPanel gp, int gridy, final String title)
	{	
		HXTree tree = m_parent.getSettingsTree();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		DefaultMutableTreeNode node = null;
		for(int ii = 0; ii < root.getChildCount(); ++ii)
		{
			node = (DefaultMutableTreeNode)root.getChildAt(ii);
			if(node.getUserObject().toString().equals(title))
			{
				break;
			}
		}
		
		if(node != null)
		{
			for(int ii = 0; ii < node.getChildCount(); ++ii)
			{
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt(ii);
				final String nodeDesc = childNode.getUserObject().toString();
				HHyperLinkButton button = new HHyperLinkButton(nodeDesc, new AbstractAction()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						m_parent.setActivePage(title + " > " + nodeDesc, false);
					}
				}, (HResource) null);
				// Disable the mnemonic of the link button.
				button.setMnemonic(- 1);
				gp.addComponent(0, gridy++, button, false);
			}
		}
	}

	public void createActionContent()
	{
		// buildSettingsPanel() must assign m_settingsPanel, because addComponents() places it in
		// the page centre.
		buildSettingsPanel();
		addComponents();
	}

	protected JPanel createJPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(GridPanel.getDefaultBorder());
		return panel;
	}

	protected void addComponents()
	{
		m_filterablePage = new HFilteringTOC.FilterablePage();
		m_filterablePage.setName(m_pageName);
		m_filterablePage.setLayout(new BorderLayout());

		JPanel panel = createInfoPanel();

		JPanel mainPanel = new JPanel(new BorderLayout());
		Border border = HBorderUtils.createScrollPaneBorder();
		// The scroll-pane border is added only when the upgraded look and feel is off.
		if(!HSystem.upgradeLookAndFeel())
		{
			mainPanel.setBorder(border);
		}
		mainPanel.add(panel, BorderLayout.NORTH);
		mainPanel.add(m_settingsPanel, BorderLayout.CENTER);
		m_filterablePage.add(mainPanel);
		
		// Only components that exist at this point get the mouse listener, so components added to
		// the page later do not make it active when pressed.
		List<Component> components = ComponentFinder.getAllDescendants(m_filterablePage);
		for(Component component : components)
		{
			// Pressing an enabled input component makes this page the active one.
			if(!(component instanceof JPanel) && !(component instanceof JLabel)
				&& !(component instanceof Box) && !(component instanceof JViewport)
				&& component.isEnabled())
			{
				component.addMouseListener(new MouseAdapter()
				{
					@Override
					public void mousePressed(MouseEvent e)
					{
						// Turns off the page's fading and reports the title together with whether
						// the dialog treats this page as a project page.
						m_filterablePage.setRemoveFading(true);
						m_parent.setActivePageTitle(getPageTitle(), m_parent.isProjectPage(FilterableSettingsPanel.this));						
						super.mousePressed(e);
					}

				});
			}
		} 


		setLayout(new BorderLayout());
		add(m_filterablePage, BorderLayout.CENTER);
	}

	/**
	 * Builds the header: the page title in bold HTML above the info text, with the 32-pixel logo
	 * on the right and a dashed line along the bottom edge.
	 */
	private JPanel createInfoPanel()
	{
		String title = getPageTitle();
		JPanel panel = new JPanel(new BorderLayout());
		CompoundBorder border = BorderFactory.createCompoundBorder(
			new HDashedBorder(0, 0, 1, 0), SwingUtils.createEmptyBorder(12, 15, 15, 12));
		panel.setBorder(border);
		if(!HSystem.upgradeLookAndFeel())
		{
			// A white background is set only when the upgraded look and feel is off.
			panel.setBackground(Color.WHITE);
		}

		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.setOpaque(false);
		HMultilinePanel infoText = new HMultilinePanel(getPageInfoText());
		SwingUtils.setOpaque(infoText, false);
		infoPanel.add(infoText, BorderLayout.CENTER);
		infoPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		title = "<html><b>" + title + "</b></html>";
		infoPanel.add(new HLabel(title, 10), BorderLayout.NORTH);
		panel.add(infoPanel, BorderLayout.CENTER);

		JPanel iconPanel = new JPanel(new BorderLayout());
		iconPanel.setOpaque(false);
		iconPanel.add(new HLabel(HIcon.LOGO_FLAT.get32Icon()), BorderLayout.CENTER);
		iconPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
		panel.add(iconPanel, BorderLayout.EAST);
		return panel;
	}

	public HFilteringTOC.FilterablePage getFilterablePage()
	{
		return m_filterablePage;
	}
	
	protected abstract boolean onApply();
	
	protected abstract void onCancel();
		
	public void enableApplyButton()
	{
		m_parent.enableApplyButton();
	}
	
	public void disableApplyButton()
	{
		m_parent.disableApplyButton();
	}	
	
	public void enableCancelButton()
	{
		m_parent.enableCancelButton();
	}
	
	public void disableCancelButton()
	{
		m_parent.disableCancelButton();
	}
	
	/**
	 * @return m_pageName
	 */
	public String getPageName()
	{
		// Returns an empty string instead of null, so callers can compare the result without a
		// null check.
		return m_pageName != null ? m_pageName : "";
	}
		
	/**
	 * @return m_parentPage
	 */
	public String getParentPage()
	{
		return m_parentPage != null ? m_parentPage : "";
	}
	
	/**
	 * Returns the page title.  If it contains parent page information returns
	 * "parentPage > pageName", otherwise returns "pageName"
	 * @return page title
	 */
	public String getPageTitle()
	{
		// For parent "General" and page "Fonts" this gives "General > Fonts", the same " > " form
		// that addSubSections() passes to setActivePage().
		return m_parentPage != null ? m_parentPage + " > " + m_pageName : m_pageName;
	}
	
	protected SettingsDialog getCurrentSettingsDialog()
	{
		// Reads the static current dialog from SettingsDialog instead of using m_parent.
		return SettingsDialog.getCurrentDialog();
	}
}
