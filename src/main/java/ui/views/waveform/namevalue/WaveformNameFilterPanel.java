package ui.views.waveform.namevalue;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;

import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue;
import ui.waveform.WaveformPrefs;

/**
 * The name filter of the waveform view: hides wave objects from the view. The hidden objects are
 * kept by id; named (custom) filters keep them by full name ("group/signal") so they survive a
 * reload of the waveform.
 */
public class WaveformNameFilterPanel extends HPanel {

	/**
	 * Current filter name while no saved filter applies.
	 */
	private static final String DEFAULT_FILTER = "Default Filter";

	private final WaveformView m_view;
	private final WaveformFilterComboBox m_comboBox;
	private final JLabel m_statusLabel = new JLabel();
	/** Ids of the hidden wave objects. */
	private final Set<Integer> m_hiddenIds = new HashSet<>();
	/** Saved custom filters: name to the full names of the hidden objects. */
	private final Map<String, Set<String>> m_savedFilters = new LinkedHashMap<>();
	private String m_currentFilter = DEFAULT_FILTER;
	/** The last full (unfiltered) object tree of the host. */
	private WVNameValue.WVNameTreeMessage m_allObjects;

	/**
	 * @param view the waveform view
	 * @param filteredSignals signals hidden from the start (may be null)
	 */
	public WaveformNameFilterPanel(WaveformView view, List<WaveformPrefs.FilteredSignal> filteredSignals) {
		super(new BorderLayout(0, 2));
		m_view = view;
		m_comboBox = new WaveformFilterComboBox(this);
		add(m_comboBox, BorderLayout.NORTH);
		add(m_statusLabel, BorderLayout.CENTER);
		setBorder(SwingUtils.createEmptyBorder(2, 2, 2, 2));
		if (filteredSignals != null) {
			filterSignals(filteredSignals);
		}
		// Runs even with nothing filtered, so the label and the combo box start in step.
		_updateStatus();
	}

	public WaveformView getView() {
		return m_view;
	}

	public boolean hasFilters() {
		return !m_hiddenIds.isEmpty();
	}

	public void clearFilters() {
		m_hiddenIds.clear();
		// Shows every object and drops the current filter name; saved filters are kept.
		m_currentFilter = DEFAULT_FILTER;
		_apply();
	}

	/** Returns whether there is something to save; tells the user why not when asked to. */
	public boolean canSaveFilter(boolean isShowMessage) {
		if (hasFilters()) {
			return true;
		}
		if (isShowMessage) {
			HOptionPane.showMessageDialog(SwingUtils.getTopLevelFrame(m_view), "No objects are hidden; there is no filter to save.",
				WaveformFilterComboBox.getSaveFilterCommand(), 1);
		}
		return false;
	}

	public String getCurrentFilter() {
		return m_currentFilter;
	}

	public List<String> getCustomFilterNames() {
		return new ArrayList<>(m_savedFilters.keySet());
	}

	public boolean isFilterSaved(String name) {
		return m_savedFilters.containsKey(name);
	}

	/** Returns whether the hidden objects differ from those saved under the filter's name. */
	public boolean isFilterModified(String name) {
		// Compared by full names because saved filters hold names; a name that was never saved is
		// never modified.
		return isFilterSaved(name) && !m_savedFilters.get(name).equals(_getNames(m_hiddenIds));
	}

	public void removeFilters(Collection<String> names) {
		for (String name : names) {
			m_savedFilters.remove(name);
			// Removing the current filter falls back to the default, but its objects stay hidden.
			if (name.equals(m_currentFilter)) {
				m_currentFilter = DEFAULT_FILTER;
			}
		}
		_updateStatus();
	}

	/** Goes back to the objects saved under the filter's name. */
	public void resetFilter(String name) {
		setFilter(name, true);
	}

	public void saveFilter(String name) {
		// Resolved to full names now; hidden ids with no path in the current tree are left out.
		// Saving under an existing name replaces it and keeps its place in the name list.
		m_savedFilters.put(name, _getNames(m_hiddenIds));
		m_currentFilter = name;
		_updateStatus();
	}

	/** Makes the named filter current; with isApply its saved objects are hidden. */
	public void setFilter(String name, boolean isApply) {
		// An unknown name makes the default current; with isApply everything is then shown, since
		// nothing is hidden.
		m_currentFilter = isFilterSaved(name) ? name : DEFAULT_FILTER;
		if (!isApply) {
			return;
		}
		m_hiddenIds.clear();
		if (isFilterSaved(name)) {
			// Names that match no object in the current tree hide nothing.
			m_hiddenIds.addAll(_getIds(m_savedFilters.get(name)));
		}
		_apply();
	}

	/** Hides the signals of the saved preferences, by full name. */
	public void filterSignals(List<WaveformPrefs.FilteredSignal> filteredSignals) {
		final Set<String> names = new HashSet<>();
		for (WaveformPrefs.FilteredSignal s : filteredSignals) {
			names.add(s.getName());
		}
		// Replaces the hidden set rather than adding to it.
		m_hiddenIds.clear();
		m_hiddenIds.addAll(_getIds(names));
		_apply();
	}

	public void hidePaths(ArrayList<Integer> waveObjectIds) {
		// Adds to what is already hidden; repeated ids collapse in the set.
		m_hiddenIds.addAll(waveObjectIds);
		_apply();
	}

	/** Shows every object but the given ones. */
	public void showAllExcept(ArrayList<Integer> waveObjectIds) {
		m_hiddenIds.clear();
		m_hiddenIds.addAll(waveObjectIds);
		_apply();
	}

	/** Hides every object but the given ones and the groups holding them. */
	public void hideAllExcept(ArrayList<Integer> waveObjectIds) {
		final Set<Integer> keep = new HashSet<>();
		// A group is kept when any descendant is kept, so a kept signal stays reachable. Example:
		// keeping id 5 inside group 2 keeps 2 and 5.
		_collectKept(_getAllObjects().getNodesList(), new HashSet<>(waveObjectIds), keep);
		m_hiddenIds.clear();
		for (WVNameValue.WVNameNode n : _flatten()) {
			if (!keep.contains(n.getWaveObjectID())) {
				m_hiddenIds.add(n.getWaveObjectID());
			}
		}
		_apply();
	}

	/** Returns the names from the top group down to the given wave object (empty when unknown). */
	public ArrayList<String> getWaveformSignal(int waveObjectId) {
		final ArrayList<String> path = new ArrayList<>();
		_findPath(_getAllObjects().getNodesList(), waveObjectId, path);
		return path;
	}

	private WVNameValue.WVNameTreeMessage _getAllObjects() {
		final WVNameValue.WVNameTreeMessage msg = m_view.m_executive.getAllObjectsNameTreeMessage();
		if (msg != null) {
			m_allObjects = msg; // null means unchanged since the last call
		}
		// Before any tree has arrived, the empty protobuf default instance is used, so callers see
		// no nodes rather than null.
		return m_allObjects != null ? m_allObjects : WVNameValue.WVNameTreeMessage.getDefaultInstance();
	}

	private List<WVNameValue.WVNameNode> _flatten() {
		final List<WVNameValue.WVNameNode> all = new ArrayList<>();
		_flatten(_getAllObjects().getNodesList(), all);
		return all;
	}

	/**
	 * Pre-order: each node comes before its children.
	 */
	private static void _flatten(List<WVNameValue.WVNameNode> nodes, List<WVNameValue.WVNameNode> out) {
		for (WVNameValue.WVNameNode n : nodes) {
			out.add(n);
			_flatten(n.getNodesList(), out);
		}
	}

	/** Adds to keep the objects in ids and their groups; returns whether any of nodes was kept. */
	private static boolean _collectKept(List<WVNameValue.WVNameNode> nodes, Set<Integer> ids, Set<Integer> keep) {
		// The recursive call comes first in the condition, so every subtree is searched even when
		// the node itself is in ids.
		boolean isAny = false;
		for (WVNameValue.WVNameNode n : nodes) {
			if (_collectKept(n.getNodesList(), ids, keep) || ids.contains(n.getWaveObjectID())) {
				keep.add(n.getWaveObjectID());
				isAny = true;
			}
		}
		return isAny;
	}

	/**
	 * Depth-first; on success path holds the names from the top group down to the id, on failure
	 * it is left as it was passed in.
	 */
	private static boolean _findPath(List<WVNameValue.WVNameNode> nodes, int id, List<String> path) {
		for (WVNameValue.WVNameNode n : nodes) {
			path.add(n.getName());
			if (n.getWaveObjectID() == id || _findPath(n.getNodesList(), id, path)) {
				return true;
			}
			// Backtracks: drops this node's name when neither it nor its subtree holds the id.
			path.remove(path.size() - 1);
		}
		return false;
	}

	private Set<String> _getNames(Set<Integer> ids) {
		final Set<String> names = new HashSet<>();
		// Ids no longer in the tree have an empty path and are dropped. Example: signal s in group
		// g gives "g/s".
		for (int id : ids) {
			final List<String> path = getWaveformSignal(id);
			if (!path.isEmpty()) {
				names.add(String.join("/", path));
			}
		}
		return names;
	}

	private Set<Integer> _getIds(Set<String> names) {
		final Set<Integer> ids = new HashSet<>();
		for (WVNameValue.WVNameNode n : _flatten()) {
			// Every object whose joined path is in names matches, so two objects with the same
			// full name are both hidden.
			if (names.contains(String.join("/", getWaveformSignal(n.getWaveObjectID())))) {
				ids.add(n.getWaveObjectID());
			}
		}
		return ids;
	}

	/** Tells the host which objects stay visible and refreshes the view. */
	private void _apply() {
		// The host is sent the visible ids; hidden ids that are no longer in the tree have no
		// effect.
		final List<Integer> visible = new ArrayList<>();
		for (WVNameValue.WVNameNode n : _flatten()) {
			if (!m_hiddenIds.contains(n.getWaveObjectID())) {
				visible.add(n.getWaveObjectID());
			}
		}
		m_view.m_executive.filterWaveObjects(visible);
		m_view.updateWaveform(true, true);
		_updateStatus();
	}

	private void _updateStatus() {
		// Counts every hidden id, including ones no longer in the tree.
		m_statusLabel.setText(m_hiddenIds.isEmpty() ? "No objects hidden" : m_hiddenIds.size() + " object(s) hidden");
		m_comboBox.setSelectedItem(m_currentFilter);
	}
}
