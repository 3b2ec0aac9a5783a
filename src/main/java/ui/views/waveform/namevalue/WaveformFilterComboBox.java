/*
 * Builds a combo box that lists "Default Filter", the filter panel's custom filter names, and
 * three command entries: save as, remove and reset. Picking a command runs it against
 * WaveformNameFilterPanel, and afterwards the panel's current filter is put back as the selection.
 * init rebuilds the items and the separator indices that the renderer reads, and it runs again
 * after a save or a removal. The action listener is added only on the constructor's first init
 * call, because m_isInitialized is still false at that point.
 */
package ui.views.waveform.namevalue;

import com.jidesoft.swing.StyledLabel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;

import ui.dlg.save.AbstractSaveAsDialog;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;

/*
 * A filter combo box that lets the user select the default or a custom waveform filter, save the current filter
 * settings as a custom filter, remove custom filters, or reset the current filter.
 */
public class WaveformFilterComboBox extends HComboBox implements ActionListener {
	private static String SAVE_FILTER_AS = "Save Filter As...";
	private static String REMOVE_FILTER = "Remove Filters...";
	private static String RESET_FILTER = "Reset Filter";

	/**
	 * Item indices after which the renderer draws a separator; init clears and refills this list
	 * to match the model.
	 */
	private ArrayList<Integer> m_separators = new ArrayList<>();
	private WaveformNameFilterPanel m_filterPanel;
	private boolean m_isInitialized;

	// Constructor:
	public WaveformFilterComboBox(WaveformNameFilterPanel filterPanel) {
		super(RDIResource.WaveformFilterComboBox_FILTER);
		m_filterPanel = filterPanel;
		setMaximumRowCount(30);
		init();
		m_isInitialized = true;
		setRenderer();

		final String tip = "Filter";
	}

	// Returns the semantic part of the save as command:
	public static String getSaveFilterCommand() {
		// For example, "Save Filter As..." becomes "Save Filter As", which is used as the title of
		// the reserved-name message.
		return SAVE_FILTER_AS.replace(".", "");
	}

	public void init() {
		removeAllItems();
		m_separators.clear();
		final DefaultComboBoxModel m = (DefaultComboBoxModel) getModel();
		int index = 0;
		m.insertElementAt("Default Filter", index++);
		m_separators.add(index - 1);

		final List<String> customFilters = m_filterPanel.getCustomFilterNames();
		for (final String customFilter : customFilters) {
			m.insertElementAt(customFilter, index++);
		}
		// A separator after the last custom filter is added only when one exists; with custom
		// filters A and B the items are Default(0), A(1), B(2), Save(3), Remove(4), Reset(5), and
		// the separators are {0, 2, 4}.
		if (!customFilters.isEmpty()) {
			m_separators.add(index - 1);
		}
		m.insertElementAt(SAVE_FILTER_AS, index++);
		m.insertElementAt(REMOVE_FILTER, index++);
		m_separators.add(index - 1);
		m.insertElementAt(RESET_FILTER, index);
		m.setSelectedItem(m_filterPanel.getCurrentFilter());

		// The action listener is only registered on the first initialization:
		if (m_isInitialized) {
			return;
		}

		addActionListener(e -> {
			final String selected = (String) getSelectedItem();
			if (selected == null) { return; }
			if (selected.equals(RESET_FILTER)) {
				final String name = m_filterPanel.getCurrentFilter();
				// Reset clears the filters for the default filter or for an unsaved name, and
				// restores the stored settings only for a saved custom filter.
				if (name.equals("Default Filter")) {
					m_filterPanel.clearFilters();
				} else if (m_filterPanel.isFilterSaved(name)) {
					m_filterPanel.resetFilter(name);
				}
				else { // unsaved filter, simply clear all filters
					m_filterPanel.clearFilters();
				}
			} else if (selected.equals(REMOVE_FILTER)) {
				if (m_filterPanel.getCustomFilterNames().isEmpty()) {
					HOptionPane.showMessageDialog(getTopLevelFrame(), "There are no custom filters to remove.", "Remove Filters", 1);
				} else {
					final RemoveFiltersDialog dlg = new RemoveFiltersDialog();
					dlg.showDialog();
					// A cancelled dialog yields an empty list, so nothing is removed and no
					// rebuild happens.
					final List<String> names = dlg.isOK() ? dlg.getNames() : Collections.<String>emptyList();
					if (!names.isEmpty()) {
						m_filterPanel.removeFilters(names);
						// Rebuilds so the removed names and their separator disappear from the
						// list.
						init();
					}
				}
			} else if (selected.equals(SAVE_FILTER_AS)) {
				if (m_filterPanel.canSaveFilter(true)) {
					final SaveFilterAsDialog dlg = new SaveFilterAsDialog();
					dlg.showDialog();
					// Cancel gives an empty name, which the next check skips.
					final String name = dlg.isOK() ? dlg.getName() : "";
					if (name != null && !name.isEmpty()) {
						m_filterPanel.saveFilter(name);
						init();
					}
				}
			} else if (selected.equals(m_filterPanel.getCurrentFilter())) {
				// Choosing the filter already in use does nothing, so its settings are not applied
				// again.
				return;
			} else {
				m_filterPanel.setFilter(selected, true);
			}
			// Command entries are not filters, so the visible selection always returns to the
			// panel's current filter.
			m.setSelectedItem(m_filterPanel.getCurrentFilter());
		});
	}

	private Frame getTopLevelFrame() {
		return SwingUtils.getTopLevelFrame(m_filterPanel.getView());
	}

	public void setRenderer() {
		setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer()) {

			@Override
			protected boolean addSeparatorAfter(JList list, Object value, int index) {
				return m_separators.contains(Integer.valueOf(index));
			}

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				final Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (!(value instanceof String)) {
					return comp;
				}
				final HIcon icon = getIconForObject(value);
				if (icon != null) {
					if (comp instanceof StyledLabel) {
						((StyledLabel) comp).setIcon(icon.getSmallIcon());
					}
				}
				final String name = (String) value;
				// Only real filter names, not command entries, get a trailing '*' when the panel
				// reports them as modified.
				if ((WaveformFilterComboBox.this.isFilter(name) && m_filterPanel.isFilterModified(name)) && comp instanceof JLabel) {
					((JLabel) comp).setText(name + '*');
				}
				return comp;
			}
		});
	}

	@Override
	public HIcon getIconForObject(Object value) {
		if (!(value instanceof String)) {
			return HIcon.DUMMY;
		}
		// Command entries get the dummy icon, so only filters show the filter icon.
		return isFilter((String) value) ? HIcon.FILTER : HIcon.DUMMY;
	}

	private boolean isFilter(String name) {
		// Checks the panel's live custom list on each call, so names saved or removed since the
		// last init are still recognised.
		return name.equals("Default Filter") || m_filterPanel.getCustomFilterNames().contains(name);
	}

	//===== inner class begins =====
	private class SaveFilterAsDialog extends AbstractSaveAsDialog {
		public SaveFilterAsDialog() {
			super(WaveformFilterComboBox.this.getTopLevelFrame(), "Filter");
			init();
		}
		@Override
		protected String getInfoText() {
			return "Save the current waveform filter settings as a custom filter.";
		}
		@Override
		public void onOK() {
			final String filterName = m_nameTF.getText();
			// Returning without calling super.onOK keeps the dialog open, so the reserved name is
			// never saved.
			if (filterName.equals("Default Filter")) {
				HOptionPane.showMessageDialog(getParent(), "The name Default Filter is reserved.",
						WaveformFilterComboBox.getSaveFilterCommand(), 1);
				return;
			}
			super.onOK();
		}
		@Override
		public String getName() {
			return m_nameTF.getText();
		}
		@Override
		protected Collection<String> getAvailableNames() {
			return m_filterPanel.getCustomFilterNames();
		}
	}

	private class RemoveFiltersDialog extends AbstractSaveAsDialog {
		public RemoveFiltersDialog() {
			super(WaveformFilterComboBox.this.getTopLevelFrame(), "Filter", "Remove Filters");
			init();
		}
		@Override
		protected Component createActionContent() {
			final Component comp = super.createActionContent();
			// The name field is hidden; in this dialog only the list selection matters.
			m_nameTF.setVisible(false);
			return comp;
		}
		@Override
		protected String getInfoText() {
			return "Select custom filter(s) to remove.";
		}
		@Override
		protected void updateControlPanel() {
			// OK is enabled only while at least one filter is selected.
			final boolean enabled = !m_list.getSelectedValuesList().isEmpty();
			m_okButton.setEnabled(enabled);
		}
		public List<String> getNames() {
			final List<String> names = new ArrayList<String>();
			for (final Object obj : m_list.getSelectedValuesList()) {
				names.add(obj.toString());
			}
			return names;
		}
		@Override
		protected Collection<String> getAvailableNames() {
			return m_filterPanel.getCustomFilterNames();
		}
	}
	//===== inner class ends =====
}
