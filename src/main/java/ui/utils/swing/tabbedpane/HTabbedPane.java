/*
 * Extends the JIDE tabbed pane to keep a resource per tab title, give the scrollable contents of
 * box-shaped tabs a placement-aware border, offer a right-click Close / Close Others / Close All
 * menu when closing is allowed, and record tab mouse events for robot command generation. Every
 * constructor stores the pane's resource and installs a change listener that forwards each
 * selection change to the overridable processTabSelected. Every removal path (closeTab,
 * closeAllTabs, removeTab, deleteTabs) ends in removeTabAt. That method cleans up TabbedContainer
 * tabs when closing is allowed, drops the title's resource and asks the owning BaseTab's main
 * window to update. m_lastStrMouseEvent is written by the STR mouse listener and read and cleared
 * by getRobotCommand.
 */
package ui.utils.swing.tabbedpane;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HNoFocusButtonHelper;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HStyledLabel;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

public class HTabbedPane extends JideTabbedPane implements iResourceComponent, iSTRComponent
{

	/**
	 * Contract for tab components that can report whether they are empty (used by deleteEmptyTabs)
	 * and release their state (called by removeTabAt when m_allowClose is true).
	 */
	public static interface TabbedContainer
	{
		boolean isEmpty();

		void cleanup();
	}

	/**
	 * Owner whose main window is refreshed after removals. Constructors that take no BaseTab leave
	 * it null, and then updateGUI does nothing.
	 */
	private BaseTab m_baseTab;

	// cleanup of TabbedContainer tabs on removal only happens when closing is allowed.
	private boolean m_allowClose;
	/**
	 * Pane-level resource. It also supplies the component name when no valid name is set yet.
	 */
	private HResource m_resource;

	// when true, tabs added are not passed to HJideUtils.
	private boolean m_isDefaultJideTabbedPaneLookAndFeel;

	// hold tab title and tab resource
	private HashMap<String, HResource> m_tabResources = new HashMap<String, HResource>(2);
	private boolean m_showTabBorder = true;
	/**
	 * Last press or release that landed on a tab. getRobotCommand reads it and then clears it.
	 */
	private MouseEvent m_lastStrMouseEvent;
	/**
	 * Time source for suppressing a release that follows its press within 800 ms.
	 */
	private MouseEvent m_lastMousePressedEvent;
	private int m_tabBorderThickness = SwingUtils.scaleSize(1.0F);

	public HTabbedPane(HResource resource)
	{
		// No owner, editing and closing disabled, tabs at BOTTOM in box shape.
		this(null, false, false, resource);
	}

	public HTabbedPane(boolean isDefaultJideTabbedPaneLookAndFeel, HResource resource)
	{
		// Uses the superclass default placement and shape, with no close buttons or right-click
		// menu configured.
		m_isDefaultJideTabbedPaneLookAndFeel = isDefaultJideTabbedPaneLookAndFeel;
		setResource(resource);
		_installListeners();
	}

	public HTabbedPane(int tabPlacement, boolean isDefaultJideTabbedPaneLookAndFeel, HResource resource)
	{
		super(tabPlacement);
		m_isDefaultJideTabbedPaneLookAndFeel = isDefaultJideTabbedPaneLookAndFeel;
		setResource(resource);
		_installListeners();
	}

	public HTabbedPane(int tabPlacement, int tabLayoutPolicy, boolean isDefaultJideTabbedPane, HResource resource)
	{
		super(tabPlacement, tabLayoutPolicy);
		m_isDefaultJideTabbedPaneLookAndFeel = isDefaultJideTabbedPane;
		setResource(resource);
		_installListeners();
	}

	public HTabbedPane(int tabPlacement, HResource resource)
	{
		// No owner, with editing and closing both disabled.
		this(null, tabPlacement, false, false, resource);
	}

	public HTabbedPane(BaseTab tab, boolean editTabs, boolean allowClose, HResource resource)
	{
		this(tab, JTabbedPane.BOTTOM, editTabs, allowClose, resource);
	}

	/**
	 * Creates a box shaped tab pane with the specified tabPlacement.
	 */
	public HTabbedPane(BaseTab tab, int tabPlacement, boolean editTabs, boolean allowClose, HResource resource)
	{
		m_baseTab = tab;
		m_allowClose = allowClose;
		// setTabPlacement runs updateSettings with the shape current at that moment. setTabShape
		// then reruns it with SHAPE_BOX, so the box background is applied whichever placement was
		// given.
		setTabPlacement(tabPlacement);
		setTabShape(JideTabbedPane.SHAPE_BOX);
		setTabEditingAllowed(editTabs);

		if (!editTabs)
		{
			setUseDefaultShowCloseButtonOnTab(false);
		}

		// this will set showCloseButtonOnTab to false if allowClose is false.
		setShowCloseButtonOnTab(allowClose);
		setShowCloseButton(allowClose);
		// The scroll/list buttons are hidden, and the pane itself does not take keyboard focus.
		setShowTabButtons(false);
		setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
		setFocusable(false);
		setTabColorProvider(new HTabColorProvider(this));

		// custom renderer for the tab list.
		setTabListCellRenderer(new HSyntheticalTabListCellRenderer());

		// Right click to bring up a popup menu with close actions.
		if (allowClose)
		{
			listenToMice();
		}
		// setResource only names the component if it has no valid name, so a name set earlier
		// survives.
		setResource(resource);
		_installListeners();
	}

	private void _installListeners()
	{
		HSTRUtils.registerComponent(this);
		// Every change event from the selection model reaches processTabSelected with the current
		// index, which is -1 when nothing is selected.
		addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				processTabSelected(getSelectedIndex());
			}
		});
	}

	private void listenToMice()
	{
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only right clicks that land on a tab open the menu; anything else falls through
				// to JIDE's own handling.
				if (!SwingUtilities.isRightMouseButton(e))
				{
					return;
				}
				int tabIdx = getTabAtLocation(e.getX(), e.getY());
				if (tabIdx < 0)
				{
					return;
				}
				JPopupMenu popup = new HPopupMenu();
				// "Close" is shown for every tab but enabled only when this tab is closable.
				boolean thisTabClosable = isTabClosableAt(tabIdx);
				HMenuItem item = new HMenuItem("Close", RDIResource.HTabbedPane_CLOSE);
				item.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						closeTab(tabIdx);
					}
				});
				item.setEnabled(thisTabClosable);
				popup.add(item);

				// Only display the other options if there are actually multiple tabs
				// in this pane.
				if (getTabCount() > 1)
				{
					boolean hasOtherClosableTabs = false;
					// The scan stops at the first closable tab other than the clicked one. That
					// flag enables "Close Others", and with thisTabClosable it also enables "Close
					// All".
					for (int idx = getTabCount() - 1; idx >= 0; --idx)
					{
						if (idx != tabIdx && isTabClosableAt(idx))
						{
							hasOtherClosableTabs = true;
							break;
						}
					}
					item = new HMenuItem("Close Others", RDIResource.HTabbedPane_CLOSE_OTHERS);
					item.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							// Descending order keeps the clicked tab's index valid. With tabs
							// 0,1,2 and tabIdx 1, tab 2 is removed first (tab 1 stays at 1), the
							// loop skips 1, then tab 0 is removed. Non-closable tabs are left in
							// place by closeTab.
							for (int idx = getTabCount() - 1; idx >= 0; --idx)
							{
								if (idx != tabIdx)
								{
									closeTab(idx);
								}
							}
						}
					});
					item.setEnabled(hasOtherClosableTabs);
					popup.add(item);

					item = new HMenuItem("Close All", RDIResource.HTabbedPane_CLOSE_ALL);
					item.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							closeAllTabs();
						}
					});
					item.setEnabled(thisTabClosable || hasOtherClosableTabs);
					popup.add(item);
				}
				// The popup opens at the click position relative to this pane.
				SwingUtils.showPopup(popup, HTabbedPane.this, e);
			}
		});
	}

	private void installBorders(Component component)
	{
		// Only box-shaped tabs get the border, and only when the tab component has scrollable
		// descendants as found by SwingUtils.
		if (getTabShape() == SHAPE_BOX)
		{
			if (component instanceof JComponent)
			{
				// apply the tab border to the scrollable descendants of the tab component.
				ArrayList<JComponent> sp = SwingUtils.getAllScrollableDescendants((JComponent)component);
				if (sp.size() > 0)
				{
					setScrollComponentBorder((JComponent)component, sp);
				}
			}
		}
	}

	/**
	 * Sets the border of the scrollable components.
	 * @param parent The parent component containing all the scrollable components
	 * @param scrollables A list of scrollable components
	 */
	protected void setScrollComponentBorder(Container parent, ArrayList<JComponent> scrollables)
	{
		if (scrollables.size() > 0)
		{
			// The current tab placement is passed along so the border can match the side the tabs
			// are on. Subclasses may override to change this.
			SwingUtils.setScrollComponentBorder(scrollables, getTabPlacement());
		}
	}

	public void setShowTabBorder(boolean enable)
	{
		m_showTabBorder = enable;
	}

	public boolean getShowTabBorder()
	{
		return m_showTabBorder;
	}

	// Tab border thickness
	public void setTabBorderThickness(int thickness)
	{
		m_tabBorderThickness = thickness;
	}

	public int getTabBorderThickness()
	{
		return m_tabBorderThickness;
	}

	@Override
	public void setTabPlacement(int tabPlacement)
	{
		super.setTabPlacement(tabPlacement);
		// This override and setTabShape both reapply updateSettings, so the opacity rule stays in
		// sync whichever property changes.
		updateSettings(tabPlacement, getTabShape());
	}

	@Override
	public void setTabShape(int tabShape)
	{
		super.setTabShape(tabShape);
		updateSettings(getTabPlacement(), tabShape);
	}

	private void updateSettings(int tabPlacement, int tabShape)
	{
		// Box tabs at TOP are transparent; other placements paint an opaque box-tab background.
		// Other shapes keep their existing opacity and background.
		if (tabShape == SHAPE_BOX)
		{
			if (tabPlacement == TOP)
			{
				setOpaque(false);
			}
			else
			{
				setOpaque(true);
				setBackground(HColorUtils.getSyntheticaBoxTabBackground());
			}
		}
	}

	/**
	 * Enlarges the tab insets when the trailing component is taller than the tabs.
	 */
	@Override
	public void setTabTrailingComponent(Component component)
	{
		super.setTabTrailingComponent(component);

		// Tab 0's bounds are measured, so at least one tab must exist. The adjustment also needs
		// the non-upgraded look and feel, a visible single tab and the box shape.
		if (!HSystem.upgradeLookAndFeel() && getTabCount() > 0 && !isHideOneTab() && getTabShape() == SHAPE_BOX)
		{
			int compHeight = component.getPreferredSize().height;
			int tabHeight = getUI().getTabBounds(this, 0).height;
			if (tabHeight < compHeight)
			{
				// The height gap is split with the odd pixel going on top: component 30, tab 21
				// gives a gap of 9, bottom 4, top 5. Each qualifying call adds to the insets
				// already set.
				int bottom = (compHeight - tabHeight) / 2;
				int top = compHeight - tabHeight - bottom;

				Insets tabInsets = getTabInsets();
				if (tabInsets != null)
				{
					setTabInsets(new Insets(tabInsets.top + top, tabInsets.left, tabInsets.bottom + bottom, tabInsets.right));
				}
			}
		}
	}

	public void addTab(String title, Component component, HResource resource)
	{
		// After super.addTab the new tab is last, so its index is getTabCount() - 1.
		super.addTab(title, component);
		if (!m_isDefaultJideTabbedPaneLookAndFeel)
		{
			HJideUtils.tabAdded(this, title);
		}
		installBorders(component);
		_processToolTipForTab(title, getTabCount() - 1, resource);
	}

	public void addTab(String title, Icon icon, Component component, HResource resource)
	{
		super.addTab(title, icon, component);
		if (!m_isDefaultJideTabbedPaneLookAndFeel)
		{
			HJideUtils.tabAdded(this, title);
		}
		installBorders(component);
		_processToolTipForTab(title, getTabCount() - 1, resource);
	}

	/**
	 * Overridden so that HJideUtils is notified about the added tab.
	 */
	@Override
	public void addTab(String title, Icon icon, Component component, String tip)
	{
		// This String-tip overload records no tab resource.
		super.addTab(title, icon, component, tip);
		if (!m_isDefaultJideTabbedPaneLookAndFeel)
		{
			HJideUtils.tabAdded(this, title);
		}
		installBorders(component);
	}

	public void insertTab(String title, Icon icon, Component component, int index, HResource resource)
	{
		// make sure there is no such tip when call super.insertTab().
		super.insertTab(title, icon, component, null /** tip */, index);
		if (!m_isDefaultJideTabbedPaneLookAndFeel)
		{
			HJideUtils.tabAdded(this, title);
			// Only insertTab refreshes the owner here, and only when the JIDE default look is not
			// used.
			updateGUI();
		}
		installBorders(component);
		// The inserted tab's index is the one given, not the last index.
		_processToolTipForTab(title, index, resource);
	}

	private void _processToolTipForTab(String title, int index, HResource resource)
	{
		// A resource is stored only when it has a valid description and passes Strings.isValid.
		// Entries are keyed by title, so a later tab with the same title replaces the earlier
		// entry.
		if (resource != null && Strings.isValid(resource.getDescription()))
		{
			if (Strings.isValid(resource))
			{
				m_tabResources.put(title, resource);
			}
			return;
		}
	}

	@Override
	public void setToolTipText(String tip)
	{
		// Every tooltip is passed through HToolTipUtils before the superclass stores it.
		super.setToolTipText(HToolTipUtils.processToolTipText(tip));
	}

	public void setResource(HResource resource)
	{
		m_resource = resource;
		// The resource is stored even when it is null; only the naming step needs it to be
		// non-null.
		if (resource != null && !Strings.isValid(getName()))
		{
			setName(resource.getEnumName());
		}
	}

	@Override
	public HResource getResource()
	{
		return m_resource;
	}

	private void disableCloseTabs()
	{
		setCloseAction(new Action()
		{
			@Override
			public Object getValue(String key)
			{
				return null;
			}

			@Override
			public void putValue(String key, Object value)
			{
			}

			@Override
			public void setEnabled(boolean b)
			{
			}

			@Override
			public boolean isEnabled()
			{
				return false;
			}

			@Override
			public void addPropertyChangeListener(PropertyChangeListener listener)
			{
			}

			@Override
			public void removePropertyChangeListener(PropertyChangeListener listener)
			{
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
		});
	}

	public void initPopup(HInternalFrame frame)
	{
	}

	public void closeTab(int idx)
	{
		// An index whose tab is not closable is ignored without error.
		if (isTabClosableAt(idx))
		{
			removeTabAt(idx);
		}
	}

	public void closeAllTabs()
	{
		// Descending removal keeps unvisited indices stable. Each removeTabAt already updates the
		// owner, and one more update follows the loop.
		for (int idx = getTabCount() - 1; idx >= 0; --idx)
		{
			closeTab(idx);
		}
		updateGUI();
	}

	public int getTabIndex(String title)
	{
		// Returns -1 for an invalid title. With duplicate titles the lowest index wins.
		if (!Strings.isValid(title))
		{
			return -1;
		}
		for (int ii = 0; ii < getTabCount(); ii++)
		{
			if (getTitleAt(ii).equals(title))
			{
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Remove the specified tab. If the tab is a TabbedContainer and closing is allowed,
	 * the container is cleaned up first.
	 */
	@Override
	public void removeTabAt(int index)
	{
		// Cleanup runs before the superclass removal, while the container is still in the pane. It
		// is skipped when m_allowClose is false.
		Component tab = getComponentAt(index);
		if (tab instanceof TabbedContainer && m_allowClose)
		{
			TabbedContainer tc = (TabbedContainer)getComponentAt(index);
			tc.cleanup();
		}

		// The title must be read before the removal, because afterwards the index refers to
		// another tab or to none. Removing one of two same-titled tabs drops their shared resource
		// entry.
		String title = getTitleAt(index);
		if (Strings.isValid(title))
		{
			m_tabResources.remove(title);
		}

		super.removeTabAt(index);
		updateGUI();
	}

	private void updateGUI()
	{
		if (m_baseTab != null)
		{
			m_baseTab.getMainWindow().updateGUI();
		}
	}

	public boolean isEmpty()
	{
		// True when nothing is selected or there are no tabs.
		return getSelectedIndex() == -1 || getTabCount() == 0;
	}

	public Component getTabAt(int ii)
	{
		return getComponentAt(ii);
	}

	public int removeTab(Component tab)
	{
		int idx = getTabIndex(tab);
		if (idx != -1)
		{
			removeTabAt(idx);
		}

		return idx;
	}

	public int getTabIndex(Component tab)
	{
		int idx = -1;
		int count = getTabCount();
		// Linear scan by equals; returns -1 when the component is not a tab here.
		for (int ii = 0; ii < count; ii++)
		{
			Component comp = getTabAt(ii);
			if (comp.equals(tab))
			{
				idx = ii;
				break;
			}
		}
		return idx;
	}

	public String getSelectedTitle()
	{
		// Returns null rather than throwing when nothing is selected.
		return getSelectedIndex() == -1 ? null : getTitleAt(getSelectedIndex());
	}

	/**
	 * Close empty tabs.
	 */
	public void deleteEmptyTabs()
	{
		ArrayList<TabbedContainer> deleteTabs = new ArrayList<TabbedContainer>();
		int count = getTabCount();
		// Every tab component must implement TabbedContainer, or the cast throws
		// ClassCastException. Empty tabs are only collected here, so removal cannot disturb this
		// index loop.
		for (int ii = 0; ii < count; ii++)
		{
			TabbedContainer table = (TabbedContainer)getComponentAt(ii);
			if (table.isEmpty())
			{
				deleteTabs.add(table);
			}
		}

		deleteTabs(deleteTabs);
	}

	public void deleteTabs(Collection<TabbedContainer> deleteTabs)
	{
		for (TabbedContainer tab : deleteTabs)
		{
			// Each tab is looked up again by component, so earlier removals do not matter, and a
			// tab no longer present yields -1 and is skipped.
			removeTab((Component)tab);
		}
	}

	public Collection<HResource> getAllTabResource()
	{
		// HashMap.values() is a view, so it reflects tabs added or removed later.
		return m_tabResources.values();
	}

	public boolean hasTabResource(HResource resource)
	{
		// Only resources stored by _processToolTipForTab can match.
		Collection<HResource> resources = getAllTabResource();
		for (HResource r : resources)
		{
			if (r.equals(resource))
			{
				return true;
			}
		}

		return false;
	}

	public HResource getTabResource(String title)
	{
		// Invalid titles return null without a map lookup.
		return Strings.isValid(title) ? m_tabResources.get(title) : null;
	}

	/**
	 * Selected tab change listener. Override it.
	 */
	public void processTabSelected(int tabIndex)
	{
	}

	@Override
	public void processMouseSelection(int tabIndex, MouseEvent e)
	{
		super.processMouseSelection(tabIndex, e);
	}

	public void selectTab(String tabTitle)
	{
		// Invalid or unknown titles leave the selection unchanged.
		if (!Strings.isValid(tabTitle))
		{
			return;
		}

		int index = getTabIndex(tabTitle);
		if (index == -1)
		{
			return;
		}

		setSelectedIndex(index);
	}

	public void selectTab(int tabIndex)
	{
		// There is no range check. JTabbedPane throws IndexOutOfBoundsException for indices below
		// -1 or at or above the tab count.
		setSelectedIndex(tabIndex);
	}

	/**
	 * Removes the first mouse wheel listener so the mouse wheel no longer changes the selected tab.
	 */
	public void disableScrollSelectedTabOnMouseWheel()
	{
		// Only the first registered wheel listener is removed, so the result depends on the order
		// in which listeners were added.
		if (getMouseWheelListeners().length > 0)
		{
			removeMouseWheelListener(getMouseWheelListeners()[0]);
		}
	}

	@Override
	public void initSTRComponentListener(final Runnable r)
	{
		addMouseListener(new MouseAdapter()
				{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Presses outside any tab are ignored and do not update either stored event.
				int tabIdx = getTabAtLocation(e.getX(), e.getY());
				if (tabIdx < 0)
				{
					return;
				}

				m_lastStrMouseEvent = e;
				m_lastMousePressedEvent = e;
				HSTRUtils.processSTREvent(r, true);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				int tabIdx = getTabAtLocation(e.getX(), e.getY());
				if (tabIdx < 0)
				{
					return;
				}

				// A release within 800 ms of the last press is skipped, so a quick click yields
				// one STR event. For example, a press at 1000 and a release at 1300 differ by 300
				// and are skipped; a release at 2000 would record the release event.
				if (m_lastMousePressedEvent != null && e.getWhen() - m_lastMousePressedEvent.getWhen() < 800)
				{
					return;
				}

				m_lastStrMouseEvent = e;
				HSTRUtils.processSTREvent(r, true);
			}
				});

		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// for the ctrl+tab keys.
				if (e.isControlDown() && e.getKeyChar() == '\t')
				{
					// Ctrl+Tab wraps around: with 3 tabs and index 2, the check 3 > 3 fails and
					// tab 0 is selected. With no selection (-1), tab 0 is selected as well.
					int index = getSelectedIndex();
					if (getTabCount() > index + 1)
					{
						setSelectedIndex(index + 1);
					}
					else
					{
						setSelectedIndex(0);
					}
				}
			}
		});
	}

	/**
	 * Gets the bounds of a tab, optionally on the event dispatch thread.
	 */
	public static Rectangle getBoundsAt(final JTabbedPane tabbedPane, final int index, final boolean isInvokeAndWait)
	{
		// The call is made directly when waiting is not requested, or when already on the event
		// dispatch thread, where invokeAndWait would throw.
		if (!isInvokeAndWait || SwingUtilities.isEventDispatchThread())
		{
			return tabbedPane.getBoundsAt(index);
		}
		final ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
		try
		{
			// The result comes back through the list because the lambda cannot assign a local
			// variable.
			SwingUtilities.invokeAndWait(() -> rects.add(tabbedPane.getBoundsAt(index)));
		}
		catch (Exception e)
		{
			// noop
		}

		// If invokeAndWait failed or was interrupted, the list is empty and the bounds are read on
		// the calling thread.
		return rects.isEmpty() ? tabbedPane.getBoundsAt(index) : rects.get(0);
	}

	public JideTabbedPane.NoFocusButton createNoFocusButton(int type)
	{
		return new HNoFocusButton(type);
	}

	@Override
	public String getRobotCommand()
	{
		// The event is cleared after use, so a later command is not built from a stale click.
		String cmd = HRobotUtils.generateSelectTabCommand(this, m_lastStrMouseEvent);
		m_lastStrMouseEvent = null;
		return cmd;
	}

	class HNoFocusButton extends JideTabbedPane.NoFocusButton
	{
		/**
		 * The helper is chosen by button type and supplies the icon, visibility, x position, size
		 * and painting for that type.
		 */
		private final HNoFocusButtonHelper m_helper;

		public HNoFocusButton(int type)
		{
			super(type);
			m_helper = new HNoFocusButtonHelper(type);
		}

		@Override
		public Icon getIcon()
		{
			// The helper's icon wins when it is non-null; otherwise the JIDE icon is used.
			return m_helper.getIcon() == null ? super.getIcon() : m_helper.getIcon();
		}

		@Override
		public boolean isVisible()
		{
			return m_helper.isVisibleType() && super.isVisible();
		}

		@Override
		public void setBounds(int x, int y, int width, int height)
		{
			// Only the x coordinate is remapped by the helper.
			super.setBounds(m_helper.getXBounds(x), y, width, height);
		}

		@Override
		public Dimension getPreferredSize()
		{
			return m_helper.getPreferredSize() == null ? super.getPreferredSize() : m_helper.getPreferredSize();
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			// When an icon is present the helper paints the whole button. Otherwise a disabled
			// button has its hover and pressed flags cleared first, so it never paints as hovered.
			if (getIcon() != null)
			{
				m_helper.paintComponentWithIcon(this, g, isEnabled(), isMouseOver(), isMousePressed(), HTabbedPane.this.isShowCloseButtonOnMouseOver(), getWidth(), getHeight(), HTabbedPane.this.getTabPlacement(), false);
				return;
			}

			if (!isEnabled())
			{
				setMouseOver(false);
				setMousePressed(false);
			}
			m_helper.paintComponent(g, isEnabled(), isMouseOver(), isMousePressed(), HTabbedPane.this.isShowCloseButtonOnMouseOver(), getWidth(), getHeight(), HTabbedPane.this.getTabPlacement());
		}
	}

	public static class HSyntheticalTabListCellRenderer extends JideTabbedPane.TabListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// JIDE passes the pane itself as the value, with index selecting the tab. Any other
			// value gets default rendering.
			if (value instanceof JideTabbedPane)
			{
				JideTabbedPane tabbedPane = (JideTabbedPane)value;
				String title = tabbedPane.getTitleAt(index);

				// Assume that if Frank mode is on that we have an html title, and change its alignment & font color
				if (HSystem.isFrankMode())
				{
					// These replacements only change text that appears literally in an HTML title.
					// Plain titles pass through unchanged.
					title = title.replace("text-align:center", "text-align:left");
					title = title.replace("font color=\"gray\"", "font color=\"black\"");
				}

				String tooltip = tabbedPane.getToolTipTextAt(index);
				JLabel label = (JLabel)super.getListCellRendererComponent(list, title, index, isSelected, cellHasFocus);
				label.setToolTipText(tooltip);
				label.setEnabled(tabbedPane.isEnabledAt(index));

				Font fnt =  tabbedPane.getFont();
				// The selected tab is shown in bold in the list; all others are plain.
				fnt = tabbedPane.getSelectedIndex() == index ? fnt.deriveFont(Font.BOLD) : fnt.deriveFont(Font.PLAIN);
				label.setFont(fnt);

				// Frank design for tab menu list
				if (HSystem.isFrankMode())
				{
					// padding of 7 pixel around the cell, implemented as an empty border.
					label.setBorder(SwingUtils.createEmptyBorder(7, 7, 7, 7));

					// The icon is copied only from an HStyledLabel tab component that actually has
					// one.
					Component tabComp = tabbedPane.getTabComponentAt(index);
					if (tabComp instanceof HStyledLabel)
					{
						Icon icon = ((HStyledLabel)tabComp).getIcon();
						if (icon != null)
						{
							label.setIcon(icon);
						}
					}
				}
				return label;
			}
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}
}
