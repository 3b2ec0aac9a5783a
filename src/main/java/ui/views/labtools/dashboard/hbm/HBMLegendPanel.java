/*
 * Keeps a single-selection legend list of HBM channel selectors in step with the plot panels and
 * sends user edits back to them. updateSelList merges an incoming selector collection into the
 * list model. It uses a map keyed by the (MC, PC) pair to skip selectors already shown, prunes
 * ones no longer present, sorts the list, and shows an overlay prompt while the list is empty. Add
 * and remove requests, from the Delete key, the overlay button or the popup, go to the plot panel
 * stored under key 3, while a color change is pushed to every panel in the map. removeSelectors
 * and refreshLegendPanel reset the panel bindings, and cleanup releases them.
 */
package ui.views.labtools.dashboard.hbm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import ui.data.Selectable;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.dlg.common.PASelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.hbm.plots.HBMLegendCellRenderer;
import ui.views.labtools.utils.HbmUtils;
import ui.views.labtools.utils.LabtoolsUtils;

public class HBMLegendPanel extends PASelectableListPanel {
	private static final String NO_SELECTION = "No channels selected, press";
	/**
	 * Plot panels by integer key; this is the caller's own map object, so removeSelectors clears
	 * it for the caller as well.
	 */
	private Map<Integer, HbmPlotPanel> m_mapPlotPanels;
	/**
	 * Index of the selectors already in the list model, keyed by (MC, PC); updateSelList uses it
	 * to add each pair at most once.
	 */
	private Map<Pair<Integer, Integer>, HardwareHbmSelector> m_mapSelectors;
	/**
	 * Receives add and remove requests; it is null after removeSelectors or cleanup, and those
	 * requests then do nothing.
	 */
	private HbmPlotPanel m_currentPlotPanel;

	private DefaultListModel<HardwareHbmSelector> m_selModel;

	private JMenu m_colorMenu;
	
	protected AbstractAction m_removeAction;
	protected AbstractAction m_addAction;
	
	/**
	 * Screen point of the last right click, stored before the popup opens so the add action can
	 * place the channel chooser there.
	 */
	private Point m_popupLoc;

	protected static Color[] chartColors = LabtoolsUtils.getPlotColors();
	
	private HDefaultOverlayable m_listOverlay;
	/**
	 * Upper bound on list entries; the popup's add item is disabled once the model reaches it.
	 */
	private int m_maxChannels;

	/**
	 * Requires mapPlotPanels to hold an entry under key 3, because that panel's channel limit is
	 * read at once.
	 */
	public HBMLegendPanel(ProjectTab tab, Map<Integer, HbmPlotPanel> mapPlotPanels) {
		super(tab, true, PAResourceEtoH.HBMLegendPanel_HBM_ACTIVITIES_LEGEND_PANEL);
		final String tip = "Hbm Activities Legend Panel";
		
		m_mapPlotPanels = mapPlotPanels;
		m_currentPlotPanel = mapPlotPanels.get(3);

		m_maxChannels = m_currentPlotPanel.getMaxEnabledChannelsCount();
		m_mapSelectors = new HashMap<>();

		setPreferredSize(SwingUtils.scaleSize(120, 300));
		initList(null);
		createLegendPane();
		
		m_list.addMouseListener(createMouseListener());

		if (m_scrollPane != null) {
			SwingUtils.setEmptyBorder(m_scrollPane);
		}
		
		createOverlayPane();
	}

	private void createOverlayPane() {
		if (m_scrollPane!=null)
			SwingUtils.setEmptyBorder(m_scrollPane);
		// The overlay wraps the scroll pane and is shown at once; updateSelList hides it whenever
		// entries exist.
		m_listOverlay = new HDefaultOverlayable(m_scrollPane);
		final JPanel panel = HDefaultOverlayable.createContainer();
		panel.add(HDefaultOverlayable.createLabel(NO_SELECTION));
		panel.add(HDefaultOverlayable.createButton(HIcon.ADD, "Add Activity Channels", 
				PAResourceEtoH.HBMLegendPanel_ADD_ACTIVITY_CHANNELS, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button's own screen position and size anchor the channel chooser opened by
				// the plot panel.
				final JComponent comp = (JComponent) e.getSource();
				final Point location = comp.getLocationOnScreen();
				final Dimension d = comp.getSize();
				
				if (m_currentPlotPanel!=null)
					m_currentPlotPanel.addChannelsAction(location, d);
			}
		}));
		panel.add(HDefaultOverlayable.createLabel(" to set up Activity Monitor."));
		m_listOverlay.setOverlayComponent(panel);
		m_listOverlay.setOverlayVisible(true);
		
		add(m_listOverlay,BorderLayout.CENTER);
	}
	
	private void createLegendPane() {
		final String actionKey = "Remove";
		// Pressing Delete on the list runs the same remove action as the popup item.
		m_list.getActionMap().put(actionKey, getRemoveAction());
		m_list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), actionKey);
	}

	public ArrayList<HardwareHbmSelector> getListSelectors() {
		final ArrayList<HardwareHbmSelector> list = new ArrayList<>();

		// Returns a new list, so callers can change it without touching the model.
		for (int i = 0; i < m_selModel.size(); i++) {
			list.add(m_selModel.get(i));
		}
		
		return list;
	}

	public int getLegendsCount() {
		if (m_selModel == null) {
			return 0;
		}

		return m_selModel.size();
	}

	/**
	 * Out-of-range indexes, including -1 for no selection, give null.
	 */
	public Selectable getObject(int index) {
		if (index >= 0 && index < m_selModel.size())
			return m_selModel.get(index);
		
		return null;
	}

	@Override
	protected void initSelectableList(Iterator objIter) {
		m_selModel = new DefaultListModel<>();
		final String tip = "List";
		setModel(m_selModel);
		// Single selection means the remove action and the color menu act on at most one entry.
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.setCellRenderer(new HBMLegendCellRenderer());
	}

	public AbstractAction getAddAction() {
		if (m_addAction == null) {
			m_addAction = new AbstractAction("Add Activity Channels", HIcon.ADD.getIcon()) {
				public void actionPerformed(ActionEvent e) {
					// With no source component, the right-click point and a fixed 10 by 10 size
					// serve as the anchor.
					if (m_currentPlotPanel!=null)
						m_currentPlotPanel.addChannelsAction(m_popupLoc, new Dimension(10, 10));
				}
			};
		}
		
		m_addAction.setEnabled(true);
		return m_addAction;
	}
	
	public AbstractAction getRemoveAction() {
		if (m_removeAction == null) {
			m_removeAction = new AbstractAction("Remove", HIcon.REMOVE_ROW.getIcon()) {
				public void actionPerformed(ActionEvent e) {
					final ArrayList<Selectable> tobeRemoved = new ArrayList<>();
					
					// Values that are not selectors are skipped; an empty result leaves the plot
					// panels untouched.
					for (Object obj : m_list.getSelectedValues()) {
						if (obj instanceof HardwareHbmSelector)
							tobeRemoved.add((Selectable) obj);
					}

					if (tobeRemoved.size()>0 && m_currentPlotPanel!=null) {
						m_currentPlotPanel.removeChannels(tobeRemoved);
					}
				}
			};
			
			m_removeAction.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_R);
			// This accelerator fires on key release, while the list's own Delete binding fires on
			// press.
			m_removeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
			m_removeAction.setEnabled(true);
		}

		// The enabled state is recomputed on each call and is on only while the list holds two or
		// more entries; with one channel left the action is disabled.
		m_removeAction.setEnabled(allowRemove());
		return m_removeAction;
	}

	private boolean allowRemove() {
		return m_selModel != null && m_selModel.size()>1;
	}

	public void createColorMenu() {
		// Built once and reused by every popup; later calls do nothing.
		if (m_colorMenu == null) {
			m_colorMenu = new HMenu("Change Color", PAResourceEtoH.HBMLegendPanel_CHANGE_COLOR);

			// Mnemonics run '1', '2' and so on alongside the names, so the third color is "Color
			// 3" with mnemonic '3'.
			char mnemonic = '1';
			int idx = 1;
			
			for (Color color: chartColors) {
				final String colorName = "Color "+(idx++);
				final JMenuItem menuItem = new HMenuItem(colorName, (HResource)null);
				HToolTipUtils.setToolTipText(menuItem, colorName);
									
				menuItem.setMnemonic(mnemonic++);
				menuItem.setEnabled(true);
				menuItem.addActionListener(new PlotColorListener(color));
				menuItem.setIcon(new HColorFillIcon(color));
									
				m_colorMenu.add(menuItem);
			}
		}
	}

	public void updateSelList(Collection<HardwareHbmSelector> selectors) {
		// idx is the position in the incoming collection and also counts selectors already shown,
		// so a new selector third in the input gets fixed color 2 even if the first two were
		// already listed.
		int idx = 0;
		for (HardwareHbmSelector sel: selectors) {
			final Pair<Integer, Integer> key = new Pair<>(sel.getNumMC(), sel.getNumPC());

			// A selector whose (MC, PC) pair is already indexed is left out, even if it is a
			// different object.
			if (m_mapSelectors.get(key) == null) {
				// new selectors without a color get the fixed color for their position
				if (sel.getPlotColor() == null)
					sel.setPlotColor(HbmUtils.getFixedPlotColorAt(idx));

				m_mapSelectors.put(key, sel);
				m_selModel.addElement(sel);
			}
			idx++;
		}

		final ArrayList<HardwareHbmSelector> tobeRemoved = new ArrayList<>();

		// Pruning runs only when the model holds more entries than the input; for example, 4 shown
		// and 3 given triggers a scan that finds the missing one with contains.
		if (m_selModel.size() > selectors.size()) {
			for (int i=0; i<m_selModel.size(); i++) {
				final HardwareHbmSelector sel = m_selModel.get(i);

				if (!selectors.contains(sel))
					tobeRemoved.add(sel);
			}

			for (HardwareHbmSelector sel: tobeRemoved) {
				m_selModel.removeElement(sel);
				// A fresh Pair is built for the removal, so the map lookup depends on Pair
				// comparing by value.
				m_mapSelectors.remove(new Pair<>(sel.getNumMC(), sel.getNumPC()));
			}
		}

		// Sorting after each merge makes the entry order independent of the input order.
		sortSelModel();
		updateUI();
		// The overlay prompt shows exactly when the list is empty.
		m_listOverlay.setOverlayVisible(m_selModel.size() <= 0);
	}

	/**
	 * Copies the entries, sorts them by HardwareHbmSelector's natural order, then refills the
	 * model; the model is briefly empty in between.
	 */
	private void sortSelModel() {
		final ArrayList<HardwareHbmSelector> list = new ArrayList<>();
		
		for (int i=0; i<m_selModel.size(); i++) {
			list.add(m_selModel.get(i));
		}
		
		Collections.sort(list);
		m_selModel.removeAllElements();
		
		for (HardwareHbmSelector s: list)
			m_selModel.addElement(s);
	}

	public boolean hasSelection() {
		if (m_list==null || m_list.isEmpty())
			return false;
		
		final Object[] sels = m_list.getSelectedValues();
		return sels!=null && sels.length>0;
	}

	protected void processRightMouseEvent(MouseEvent e) {
		// Stored before the superclass handles the event, so the add action run from the popup
		// sees this point.
		m_popupLoc = e.getLocationOnScreen();
		super.processRightMouseEvent(e);
	}
	
	protected void initPopup(JPopupMenu menu) {
		String tip = "Remove selected activity monitor channel(s)";
		final JMenuItem removeItem = menu.add(new HMenuItem(getRemoveAction(), 
				PAResourceEtoH.HBMLegendPanel_REMOVE_SELECTED_ACTIVITY_MONITOR_CHANNEL));
		// The remove item is on whenever the list is non-empty; this is set on the item directly,
		// after getRemoveAction has set the action's own state.
		removeItem.setEnabled(m_selModel!=null && !m_selModel.isEmpty());
		tip = "Add activity monitor channel(s)";
		final JMenuItem addItem = menu.add(new HMenuItem(getAddAction(), 
				PAResourceEtoH.HBMLegendPanel_ADD_ACTIVITY_MONITOR_CHANNEL));
		// The add item is off once the list holds m_maxChannels entries, and it is always off when
		// the limit is 0.
		addItem.setEnabled(m_selModel!=null && m_selModel.size()<m_maxChannels);

		createColorMenu();
		final JMenuItem item = menu.add(m_colorMenu);
		item.setEnabled(m_selModel!=null && !m_selModel.isEmpty());
	}
	
	public void cleanup() {
		m_mapPlotPanels = null;
		m_currentPlotPanel = null;
		// After cleanup the model is null, so getLegendsCount returns 0.
		if (m_selModel!=null) m_selModel.clear();
		m_selModel = null;
		m_listOverlay = null;
		super.cleanup();
	}
	
	private class PlotColorListener implements ActionListener {
		private Color m_color;
		
		public PlotColorListener(Color c) {
			m_color = c;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only the selected entry is recolored; nothing happens when nothing is selected.
			int idx = m_list.getSelectedIndex();
			
			if (idx<0)
				return;

			final HardwareHbmSelector sel = m_selModel.elementAt(idx);
			sel.setPlotColor(m_color);
			
			// Every panel in the map is notified, not only the current one, so all plots show the
			// new color.
			for (Entry<Integer, HbmPlotPanel> entry: m_mapPlotPanels.entrySet()) {
				final HbmPlotPanel plot = entry.getValue();
				plot.changePlotColor(sel);
			}
			
			updateUI();
		}
	}

	public void removeSelectors() {
		// Clears the list and both maps but leaves the overlay as it is; add and remove requests
		// do nothing until refreshLegendPanel binds a panel again.
		m_selModel.clear(); 
		m_mapSelectors.clear();
		m_mapPlotPanels.clear();
		m_currentPlotPanel = null;
	}

	public void refreshLegendPanel(Map<Integer, HbmPlotPanel> mapPlotPanels) {
		m_mapPlotPanels = mapPlotPanels;
		m_currentPlotPanel = mapPlotPanels.get(3);
		// With no panel under key 3 the limit becomes 0, so the popup's add item stays disabled.
		m_maxChannels = m_currentPlotPanel!=null ? m_currentPlotPanel.getMaxEnabledChannelsCount() : 0;
		// Resets the (MC, PC) index but leaves the entries in the list model in place.
		m_mapSelectors = new HashMap<>();
	}
}
