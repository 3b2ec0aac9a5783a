/*
 * Lays out a JavaHelp viewer as a split pane, with a tabbed navigator panel on one side and the
 * content viewer on the other, and a toolbar above them. installUI builds the layout and turns
 * each TOC and search navigator into an icon tab through addNavigator. It then selects the first
 * navigator, builds the toolbar, and calls rebuild so that the model shows the home page when it
 * has no current page. When the help toolbar is enabled, TOC and search toggle buttons share the
 * tab panel: selecting one clears the other, and switching tabs moves the toggles back.
 * propertyChange keeps the font, model, navigator and toolbar in step with the HHelp component's
 * properties.
 */
package ui.utils.help;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;

import javax.help.BackAction;
import javax.help.ForwardAction;
import javax.help.HelpAction;
import javax.help.HelpHistoryModel;
import javax.help.HelpModel;
import javax.help.HelpSet;
import javax.help.HelpUtilities;
import javax.help.JHelpContentViewer;
import javax.help.JHelpNavigator;
import javax.help.JHelpSearchNavigator;
import javax.help.JHelpTOCNavigator;
import javax.help.Map;
import javax.help.TextHelpModel;
import javax.help.plaf.HelpNavigatorUI;
import javax.help.plaf.basic.BasicHelpUI;
import javax.help.plaf.basic.BasicSearchNavigatorUI;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class HHelpUI extends BasicHelpUI
{

	/**
	 * Holds tabPanel as its first pane and the content viewer as its second; it is kept as a field
	 * so that "navigatorDisplayed" can put it back in the center.
	 */
	private JideSplitPane splitPane;
	/**
	 * Only ever read here: it sets the TOC toggle's starting state and the tabPanel visibility
	 * that addNavigator applies on each call.
	 */
	private boolean m_showNavigation = false;
	/**
	 * Wraps the tabbed pane with a one-pixel right border; showing or hiding this panel is how the
	 * navigator side opens and closes.
	 */
	private JPanel tabPanel;

	/**
	 * The cast means only HHelp components can use this UI; any other JComponent raises
	 * ClassCastException.
	 */
	public static ComponentUI createUI(JComponent x)
	{
		return new HHelpUI( (HHelp) x);
	}

	public HHelpUI(HHelp paramHelp)
	{
		super(paramHelp);
	}

	@Override
	public void installUI(JComponent c)
	{
		// help is the field inherited from BasicHelpUI; it must be set first because every step
		// below reads it.
		help = (HHelp) c;
		help.setLayout(new BorderLayout());
		help.setOpaque(false);
		help.addPropertyChangeListener(this);

		String tip = "Tabbed Pane";
		// Tabs show icons, which is why addNavigator gives a tab an empty title whenever its
		// navigator has an icon.
		tabbedPane = new HTabbedPane((HResource) null);
		( (HTabbedPane) tabbedPane).setShowIconsOnTab(true);
		( (HTabbedPane) tabbedPane).setUseDefaultShowIconsOnTab(false);

		splitPane = new HSplitPane();
		splitPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		splitPane.setOpaque(true);
		// The white background applies only when HSystem.upgradeLookAndFeel() is false; otherwise
		// the look and feel colour is kept.
		if (!HSystem.upgradeLookAndFeel())
		{
			splitPane.setBackground(Color.WHITE);
		}
		tabPanel = new JPanel(new BorderLayout());
		tabPanel.setBorder(SwingUtils.createMatteBorder(0, 0, 0, 1, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));

		tabPanel.add(tabbedPane);
		tabPanel.setVisible(false);

		// Adding order decides pane order: tabPanel goes in first, the content viewer second.
		splitPane.add(tabPanel);

		JHelpContentViewer contentViewer = help.getContentViewer();
		// Clears borders on the viewer's direct children only; nested components keep theirs.
		setupBorder(contentViewer.getComponents());
		contentViewer.setPreferredSize(new Dimension(350, 550));
		splitPane.add(contentViewer);

		help.add("Center", splitPane);

		// Records the first navigator enumerated, whatever its type, even one that matches neither
		// branch and so gets no tab.
		JHelpNavigator first = null;
		Enumeration e = help.getHelpNavigators();
		while (e.hasMoreElements())
		{
			JHelpNavigator nav = (JHelpNavigator) e.nextElement();
			if (nav instanceof JHelpTOCNavigator)
			{
				// The cast requires TOC navigators to use HBasicTOCNavigatorUI; any other UI
				// raises ClassCastException.
				HBasicTOCNavigatorUI ui = (HBasicTOCNavigatorUI) nav.getUI();
				ui.setIcon(getNavigatorIcon());
				addNavigator(nav);
			}
			else if (nav instanceof JHelpSearchNavigator)
			{
				BasicSearchNavigatorUI ui = (BasicSearchNavigatorUI) nav.getUI();
				ui.setIcon(getSearchIcon());
				addNavigator(nav);
			}
			if (first == null)
			{
				first = nav;
			}

		}
		if (first != null)
		{
			// Any exception while selecting the first navigator is ignored, so the toolbar and
			// rebuild still run.
			try
			{
				setCurrentNavigator(first);
			}
			catch (Exception ex)
			{
			}
		}

		JPanel northPanel = new JPanel(new BorderLayout());
		// The toolbar is non-opaque, so this panel's title-bar colour shows through behind it.
		northPanel.setBackground(getTitleBarBackgroundColor());

		// createToolBar also assigns the toolbar field itself before returning it.
		toolbar = createToolBar(HelpUtilities.getLocale(c));
		if (toolbar != null)
		{
			toolbar.setFloatable(false);
			northPanel.add(toolbar, BorderLayout.NORTH);

			help.add("North", northPanel);
		}

		// Runs last, so the model gets a starting page only after the navigators and toolbar
		// exist.
		rebuild();
	}

	public Color getTitleBarBackgroundColor()
	{
		return HColorUtils.getSynteticaSelectedFrameBackground();
	}

	/**
	 * Clears the back/forward history. If the model has no current ID, it jumps to the help set's
	 * home ID, labelled with the locale's "history.homePage" string. It returns quietly when there
	 * is no model, and drops any exception from the lookup or the jump.
	 */
	private void rebuild()
	{
		HelpModel hm = getModel();
		if (hm == null)
			return;
		HelpHistoryModel historyModel = getHistoryModel();
		if (historyModel != null)
			historyModel.discard();

		try
		{
			Map.ID currentID = hm.getCurrentID();
			if (currentID == null)
			{
				HelpSet hs = hm.getHelpSet();
				Map.ID homeID = hs.getHomeID();
				Locale locale = hs.getLocale();
				String homeLabel = HelpUtilities.getString(locale, "history.homePage");
				hm.setCurrentID(homeID, homeLabel, null);
			}
		}
		catch (Exception e)
		{
			return;
		}
	}

	/**
	 * Back and forward buttons are always added. After them come either the TOC, collapse, expand
	 * and search group (when HSystem.showHelpToolbar() is true) or a single find-in-page button.
	 * Separators appear only when upgradeLookAndFeel() is false, and the tip strings are used only
	 * as the collapse and expand labels.
	 */
	protected JToolBar createToolBar(Locale locale)
	{
		toolbar = new JToolBar();
		toolbar.setOpaque(false);
		Border border = HBorderUtils.createLineBorder(false);
		toolbar.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(4, 3, 2, 3)));

		String tip = "Previous Page";
		// HHelpButton copies the BackAction's enabled state, tooltip and listeners onto a themed
		// button.
		JButton backButton = new HHelpButton(new BackAction(help), HIcon.PREVIOUS, RDIResource.HHelpUI_PREVIOUS_PAGE);
		backButton.setFocusable(false);
		toolbar.add(backButton);
		if (!HSystem.upgradeLookAndFeel())
			toolbar.addSeparator();

		tip = "Next Page";
		JButton forwardButton = new HHelpButton(new ForwardAction(help), HIcon.NEXT, RDIResource.HHelpUI_NEXT_PAGE);
		forwardButton.setFocusable(false);
		toolbar.add(forwardButton);
		if (!HSystem.upgradeLookAndFeel())
			toolbar.addSeparator();

		if (HSystem.showHelpToolbar())
		{
			tip = "Table of Content";

			final HToggleButton tocButton = new HToggleButton(getNavigatorIcon(), "", m_showNavigation,
					RDIResource.HHelpUI_TABLE_OF_CONTENT);

			tocButton.setFocusable(false);
			toolbar.add(tocButton);
			if (!HSystem.upgradeLookAndFeel())
				toolbar.addSeparator();

			tip = "Collapse All";
			JButton collapseButton = new HJideButton(HIcon.COLLAPSE.getIcon(), tip, RDIResource.HHelpUI_COLLAPSE_ALL);
			collapseButton.setFocusable(false);
			toolbar.add(collapseButton);
			if (!HSystem.upgradeLookAndFeel())
				toolbar.addSeparator();

			collapseButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Collapse acts only when the current navigator's UI is HHelpTOCNavigatorUI;
					// with the search navigator current, the click does nothing.
					JHelpNavigator currentNavigator = getCurrentNavigator();
					if (currentNavigator != null)
					{
						HelpNavigatorUI ui = currentNavigator.getUI();
						if (ui != null && ui instanceof HHelpTOCNavigatorUI)
						{
							( (HHelpTOCNavigatorUI) ui).collapseAll();
						}
					}
				}
			});

			tip = "Expand All";
			JButton expandButton = new HJideButton(HIcon.EXPAND.getIcon(), tip, RDIResource.HHelpUI_EXPAND_ALL);
			expandButton.setFocusable(false);
			toolbar.add(expandButton);
			if (!HSystem.upgradeLookAndFeel())
				toolbar.addSeparator();

			expandButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					JHelpNavigator currentNavigator = getCurrentNavigator();
					if (currentNavigator != null)
					{
						HelpNavigatorUI ui = currentNavigator.getUI();
						if (ui != null && ui instanceof HHelpTOCNavigatorUI)
						{
							( (HHelpTOCNavigatorUI) ui).expandAll();
						}
					}
				}
			});

			tip = "Search All Quick Help";
			final HToggleButton searchButton = new HToggleButton(getSearchIcon(), "", false,
					RDIResource.HHelpUI_SEARCH_ALL_QUICK_HELP);
			searchButton.setFocusable(false);
			toolbar.add(searchButton);
			if (!HSystem.upgradeLookAndFeel())
				toolbar.addSeparator();

			tocButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Selecting TOC turns the search toggle off and clears its highlights before
					// switching to the "TOC" navigator; deselecting TOC only hides the panel.
					boolean show = tocButton.isSelected();
					tabPanel.setVisible(show);
					if (show)
					{
						if (searchButton.isSelected())
						{
							searchButton.setSelected(false);
							clearHighlight();
						}
						setCurrentNavigator("TOC");
					}
				}
			});

			tocButton.addChangeListener(new ChangeListener()
			{

				@Override
				public void stateChanged(ChangeEvent e)
				{
					// A ChangeListener is used so that collapse and expand also follow setSelected
					// calls made by the search and tab listeners, which fire no action events.
					boolean show = tocButton.isSelected();
					collapseButton.setEnabled(show);
					expandButton.setEnabled(show);
				}
			});

			// setSelected fires the change listener but no action event, so the panel visibility
			// and the navigator are set explicitly here.
			tocButton.setSelected(true);
			tabPanel.setVisible(true);
			setCurrentNavigator("TOC");

			searchButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Deselecting search hides the panel and removes highlights. Selecting it
					// clears the TOC toggle, which disables collapse and expand through the change
					// listener, then switches to "Search".
					boolean show = searchButton.isSelected();
					tabPanel.setVisible(show);
					if (show)
					{
						if (tocButton.isSelected())
						{
							tocButton.setSelected(false);
						}
						setCurrentNavigator("Search");
					}
					else
					{
						clearHighlight();
					}
				}
			});

			tabbedPane.addChangeListener(new ChangeListener()
			{

				@Override
				public void stateChanged(ChangeEvent e)
				{
					// Treats tab 0 as the TOC and any other index as search. For example, with TOC
					// enumerated first, choosing tab 1 selects searchButton. These setSelected
					// calls fire no action, so the panel's visibility is left as it is.
					boolean tocSelected = tabbedPane.getSelectedIndex() == 0;
					tocButton.setSelected(tocSelected);
					searchButton.setSelected(!tocSelected);
				}
			});

		}
		else
		{
			tip = "Find in Page";
			JButton findButton = new HJideButton(HIcon.FIND_IN_TEXT.getIcon(), "", RDIResource.HHelpUI_FIND_IN_PAGE);
			findButton.setFocusable(false);
			toolbar.add(findButton);
			if (!HSystem.upgradeLookAndFeel())
				toolbar.addSeparator();
			findButton.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The cast requires the viewer to use HHelpContentViewerUI; its find action
					// receives the original click event.
					JHelpContentViewer contentViewer = help.getContentViewer();
					HHelpContentViewerUI ui = (HHelpContentViewerUI) contentViewer.getUI();
					Action findAction = ui.getFindAction();
					findAction.actionPerformed(e);
				}
			});
		}

		return toolbar;

	}

	/**
	 * Unknown names are ignored, leaving the current navigator unchanged.
	 */
	private void setCurrentNavigator(String name)
	{
		JHelpNavigator nav = getNavigator(name);
		if (nav != null)
			setCurrentNavigator(nav);
	}

	private void clearHighlight()
	{
		// Search highlights live in the search navigator's model, which is cast to TextHelpModel.
		JHelpNavigator nav = getNavigator("Search");
		if (nav != null)
		{
			( (TextHelpModel) nav.getModel()).removeAllHighlights();
		}
	}

	private Icon getSearchIcon()
	{
		return HIcon.SEARCH.getIcon();
	}

	private Icon getNavigatorIcon()
	{
		return HIcon.GROUP_BY_TYPE.getIcon();
	}

	/**
	 * Linear scan that returns the first navigator whose name equals the argument, or null if none
	 * does; a navigator with a null name raises NullPointerException.
	 */
	private JHelpNavigator getNavigator(String name)
	{
		Enumeration e = help.getHelpNavigators();
		while (e.hasMoreElements())
		{
			JHelpNavigator nav = (JHelpNavigator) e.nextElement();
			if (nav.getNavigatorName().equals(name))
				return nav;
		}
		return null;
	}

	/**
	 * Registers the navigator in the inherited navs list and as a tab. Its icon is used only when
	 * there is no presentation or the presentation displays view images. With an icon, the tab
	 * title is empty and the label becomes the tooltip; without one, the label is the title, or
	 * "<unknown>" when it is null.
	 */
	public void addNavigator(JHelpNavigator nav)
	{
		setupBorder(nav.getComponents());
		navs.addElement(nav);
		Icon icon = null;

		HelpSet.Presentation hsPres = help.getHelpSetPresentation();
		if (hsPres != null)
		{
			if (hsPres.isViewImagesDisplayed())
			{
				icon = nav.getIcon();
			}
		}
		else
			icon = nav.getIcon();

		if (icon != null)
		{
			tabbedPane.addTab("", icon, nav, nav.getNavigatorLabel());

		}
		else
		{
			String name = nav.getNavigatorLabel();
			if (name == null)
				name = "<unknown>";
			tabbedPane.addTab(name, icon, nav);
		}

		nav.setVisible(false);
		// Resets the panel to m_showNavigation on every add; installUI's toolbar step later makes
		// it visible.
		tabPanel.setVisible(m_showNavigation);
		help.invalidate();
	}

	/**
	 * Replaces the border of each direct JComponent child with an empty one; unlike setupOpacity,
	 * it does not recurse.
	 */
	private void setupBorder(Component[] comps)
	{
		for (Component c : comps)
		{
			if (c instanceof JComponent)
			{
				JComponent comp = (JComponent) c;

				comp.setBorder(SwingUtils.createEmptyBorder());
			}
		}
	}

	/**
	 * Recursively makes every JComponent in the subtree non-opaque, depth first.
	 */
	private void setupOpacity(Component[] comps)
	{
		for (Component c : comps)
		{
			if (c instanceof JComponent)
			{
				JComponent comp = (JComponent) c;

				comp.setOpaque(false);

				setupOpacity(comp.getComponents());
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		Object source = event.getSource();
		String propertyName = event.getPropertyName();

		// The unbraced else-if chain below belongs entirely to this check, so only events from
		// help are handled.
		if (source == help)
			if (propertyName.equals("helpModel"))
			{
				rebuild();
			}
			else if (propertyName.equals("font"))
			{
				Font newFont = (Font) event.getNewValue();
				help.getContentViewer().setFont(newFont);
				help.getContentViewer().invalidate();
				Enumeration entries = help.getHelpNavigators();
				while (entries.hasMoreElements())
				{
					JHelpNavigator nav = (JHelpNavigator) entries.nextElement();
					nav.setFont(newFont);
				}

			}
			else if (propertyName.equals("navigatorDisplayed"))
			{
				// True puts the split pane back in the center and moves the viewer into it. False
				// adds the viewer directly to help, which takes it out of the split pane.
				boolean display = ( (Boolean) event.getNewValue()).booleanValue();

				if (display)
				{
					help.add("Center", splitPane);
					splitPane.add(help.getContentViewer());
				}
				else
				{
					help.add("Center", help.getContentViewer());
				}
			}
			else if (propertyName.equals("toolbarDisplayed"))
			{
				toolbar.setVisible( ( (Boolean) event.getNewValue()).booleanValue());
			}
	}

	/**
	 * Mirrors a JavaHelp HelpAction onto a button. It copies the enabled state, the "tooltip" and
	 * "access" values, and the action itself as a mouse or action listener when it implements
	 * those, then follows the action's later "enabled" changes.
	 */
	private class HHelpButton extends HJideButton implements PropertyChangeListener
	{
		private HHelpButton(HelpAction action, HIcon icon, HResource resource)
		{
			super(resource);
			setEnabled(action.isEnabled());
			setIcon(icon.getIcon());

			String tooltip = (String) action.getValue("tooltip");
			setToolTipText(tooltip);

			String access = (String) action.getValue("access");
			getAccessibleContext().setAccessibleName(access);

			if (action instanceof MouseListener)
			{
				addMouseListener((MouseListener) action);
			}
			if (action instanceof ActionListener)
			{
				addActionListener((ActionListener) action);
			}
			action.addPropertyChangeListener(this);
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			// Only enablement is tracked; later tooltip changes on the action are not copied.
			if (evt.getPropertyName().equals("enabled"))
			{
				setEnabled(((Boolean) evt.getNewValue()).booleanValue());
			}
		}
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		// Enable text anti-aliasing before painting
		HGraphicsUtils.setTextAntiAliasing(g, true);
		super.paint(g, c);
	}

}
