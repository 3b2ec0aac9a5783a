/*
 * A popup that lets the user pick more activity channels, an average or a temperature selector to
 * add to the HBM dashboard view that opened it. The selectors already on the view are indexed by
 * their (MC, PC) pair, and that index filters the enabled selectors offered in the list. Each
 * change to the list selection enables or disables OK. Pressing OK or double-clicking runs the
 * same average check before the chosen items go to the view and the popup closes.
 */
package ui.views.labtools.dashboard.hbm.plots;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.labtools.hbm.HardwareHbmAvgSelector;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.data.labtools.hbm.HardwareHbmTempSelector;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;

public class AddHbmChannelsPopup extends HPopup {
	private static final String TITLE = "Add Activity Channels";
	private HbmDashboardView m_hbmView;
	// list of monitor channels (ACH)
	private HList m_hbmSelectorList;
	/**
	 * Selectors already on the dashboard; they are left out of the list and their plain channels
	 * count toward the average rule.
	 */
	private Collection<HardwareHbmSelector> m_selectorsToExclude;

	protected HButton m_okButton;
	// for quick search of selectors in the exclude list
	private Map<Pair<Integer, Integer>, HardwareHbmSelector> m_mapExclude;
	// to check if "Selected Average" is still valid after excluding selectors
	private HardwareHbmAvgSelector m_excludeAvg = null;
	private HardwareHbmTempSelector m_excludeTemp = null;
	/**
	 * Number of plain channels (not average, not temperature) among the excluded selectors, used
	 * by isValidSelections.
	 */
	private int m_excludeChCount = 0;


	//----------------------------------------------------------------------------------
	// Constructor(s)
	//----------------------------------------------------------------------------------
	
	public AddHbmChannelsPopup(Component parent, Collection<HardwareHbmSelector> selectorsToExclude) {
		super(TITLE, parent);
		// The parent must be an HbmDashboardView, or this cast throws ClassCastException.
		m_hbmView = (HbmDashboardView) parent;
		m_selectorsToExclude = selectorsToExclude;
		// Must run after the exclude collection is stored, because _init builds the exclude map
		// from it.
		_init();
	}
	
	//----------------------------------------------------------------------------------
	// Private methods
	//----------------------------------------------------------------------------------
	
	private void initExcludeMap() {
		m_mapExclude = new HashMap<Pair<Integer, Integer>, HardwareHbmSelector>();
		for (HardwareHbmSelector sel : m_selectorsToExclude) {
			if (sel instanceof HardwareHbmTempSelector) {
				m_excludeTemp = (HardwareHbmTempSelector) sel;
			} else if (sel instanceof HardwareHbmAvgSelector) {
				m_excludeAvg = (HardwareHbmAvgSelector) sel;
			} else {
				// Every plain selector is counted, including two that share the same MC/PC pair,
				// even though the map keeps only the last of those.
				m_excludeChCount++;
			}
			Pair<Integer, Integer> key = new Pair<Integer, Integer>(sel.getNumMC(),sel.getNumPC());
			// A later selector with the same (MC, PC) key replaces the earlier entry; either way
			// the key still excludes that pair from the list.
			m_mapExclude.put(key, sel);
		}
	}
	
	/** initialize view panel */
	private void _init() {
		JPanel panel = new HPanel(new BorderLayout());
		// The map has to exist before the list is filled, since the filter loop below looks up
		// each enabled selector in it.
		initExcludeMap();
		
		// create and fill list of activity channels
		String tip = "Activity Channels list";
		m_hbmSelectorList = new HList(PAResourceAtoD.AddHbmChannelsPopup_ACTIVITY_CHANNELS_LIST) {
			@Override
			protected void processMouseEvent(MouseEvent e) {
				// A double click adds the selection at once when it passes the average check the
				// OK button does.
				if (SwingUtils.isDoubleClick(e) && isValidSelections()) {
					addSelectorsAndClose();
				} 
				super.processMouseEvent(e);
			}
		};
		m_hbmSelectorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		m_hbmSelectorList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent evt) {
				updateButtons();
			}
		});		
		
		m_hbmSelectorList.setCellRenderer(new DefaultListCellRenderer(){
			@Override
			public Component getListCellRendererComponent(JList list,
														  Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Every row gets the same placeholder icon, so the text of each row keeps the same
				// indent.
				setIcon(HIcon.getDummyIcon(3));
				return this;
			}			
		});
		// list of enabled selectors, but must exclude selectors that are in the
		// exclude selectors list
		Vector<HardwareHbmSelector> selectors = new Vector<HardwareHbmSelector>();
		for (HardwareHbmSelector sel : m_hbmView.getAMonManager().buildEnabledSelectors()) {
			Pair<Integer, Integer> key = new Pair<Integer, Integer>(sel.getNumMC(),sel.getNumPC());
			// An enabled selector is listed only when no excluded selector has its (MC, PC) pair.
			if (m_mapExclude.get(key) == null) {
				selectors.add(sel);
			}
		}
		m_hbmSelectorList.setListData(selectors);			
		// add extra height when only one selector is listed
		if (selectors.size() == 1) {
			Dimension dim = m_hbmSelectorList.getPreferredSize();
			// With a single row the list gets 20 extra pixels of preferred height.
			dim.setSize(dim.width, dim.height+20);
			m_hbmSelectorList.setPreferredSize(dim);
		}
		panel.add(m_hbmSelectorList, BorderLayout.CENTER);
		
		// add OK, cancel buttons
		m_okButton = new HButton("OK", PAResourceAtoD.AddHbmChannelsPopup_OK);
		m_okButton.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				if (isValidSelections()) {
					addSelectorsAndClose();
				} else {
					String tip = "To select 'Selected Average' requires at least two activity monitor channels are selected.";
					HOptionPane.showMessageDialog(m_jidePopup, tip, TITLE, JOptionPane.ERROR_MESSAGE);
				}
			}
		}); 

		// close the popup without adding anything
		HButton cancelButton = new HButton("Cancel", PAResourceAtoD.AddHbmChannelsPopup_CANCEL);
		cancelButton.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				close();
			}
		}); 

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(m_okButton);
		buttonPanel.add(cancelButton);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContent(panel);
		// Nothing is selected yet, so this starts with OK disabled.
		updateButtons();
	}
	
	private boolean isValidSelections() {
		boolean hasAvg = false;
		int chCount = 0;
		for (Object obj : m_hbmSelectorList.getSelectedValuesList()) {
			if (obj instanceof HardwareHbmAvgSelector) {
				hasAvg = true;
			} else if (obj instanceof HardwareHbmTempSelector) {
				// temperature selectors are not counted as channels
			} else if (obj instanceof HardwareHbmSelector) {
				chCount++;
			}
		}
		// An average needs at least two channels, counting those selected now plus those already
		// shown. One channel on the view plus one selected gives 1+1=2, which is valid. An average
		// selected with no channels gives 0+0, which is rejected.
		if (hasAvg && (chCount + m_excludeChCount) < 2) {
			return false;
		}
		return true;
	}

	private void addSelectorsAndClose() {
		ArrayList<Selectable> selectors = new ArrayList<Selectable>();
		for (Object obj : m_hbmSelectorList.getSelectedValuesList()) {
			if (obj instanceof Selectable) {
				selectors.add((Selectable)obj);
			} 
		}
		// add monitor channels to the dashboard view
		if (m_hbmView != null) {

			// This is called even with an empty list, but the legend is shown only when something
			// was added.
			m_hbmView.addMcItems(selectors);
			if (!selectors.isEmpty()) {
				m_hbmView.showLegendPanel(true);
			}
		}

		// The popup closes whether or not the view exists.
		close();
	}
	
	private void updateButtons() {
		m_okButton.setEnabled(!m_hbmSelectorList.isSelectionEmpty());
	}
}
