package ui.views.waveform.namevalue;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * The value column of the waveform view: the value at the cursor of each wave object shown in the
 * name tree, one line per name row (members of collapsed groups are not shown).
 */
public class WaveformValueList extends JList<String> {

	private WaveformView m_view;
	private WaveformNameValueContentPanel m_contentPanel;
	private JScrollPane m_scrollPane;
	private final DefaultListModel<String> m_model = new DefaultListModel<>();
	/** The last value tree of the host, kept to refill the rows when the names expand or collapse. */
	private WVNameValue.WVValueTreeMessage m_lastMessage;

	public WaveformValueList(WaveformView view, WaveformNameValueContentPanel contentPanel) {
		m_view = view;
		m_contentPanel = contentPanel;
		setModel(m_model);
		setFocusable(false);
		setBackground(view.m_executive.m_nameValueBgColor);
	}

	public void cleanup() {
		m_model.clear();
		m_view = null;
		m_contentPanel = null;
		m_scrollPane = null;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		m_scrollPane = scrollPane;
	}

	/** Reads the host's values; unchanged data is skipped unless forced. */
	public void updateWaveform(boolean isForceUpdate) {
		if (m_view == null) {
			return;
		}
		final WVNameValue.WVValueTreeMessage msg = m_view.m_executive.getValueListMessage();
		// A null message keeps the last one. A forced update then refills the rows from it, for
		// example after a group expands or collapses.
		if (msg != null) {
			m_lastMessage = msg;
		} else if (!isForceUpdate) {
			return;
		}
		m_model.clear();
		if (m_lastMessage != null) {
			final WaveformNameTree tree = m_contentPanel.getNameTree();
			_addRows(m_lastMessage.getNodesList(), tree);
		}
		repaint();
	}

	/** Adds the values in the row order of the name tree: members only below expanded groups. */
	private void _addRows(List<WVNameValue.WVValueNode> nodes, WaveformNameTree tree) {
		// The row order must match the name tree: each value, then its members only when the group
		// is expanded, recursively. This relies on the value tree having the name tree's order.
		for (WVNameValue.WVValueNode n : nodes) {
			m_model.addElement(n.getValue());
			if (n.getNodesCount() > 0 && _isExpanded(tree, n.getID())) {
				_addRows(n.getNodesList(), tree);
			}
		}
	}

	private static boolean _isExpanded(WaveformNameTree tree, int waveObjectId) {
		// Without a tree nothing counts as expanded, so only top-level values are listed.
		if (tree == null) {
			return false;
		}
		final WVNameValue.WVNameNode n = tree.getNameNode(waveObjectId);
		// This reads the host's expansion flag from the tree's last rebuild, not Swing's state. An
		// id the tree does not hold counts as collapsed.
		return n != null && n.getIsExpanded();
	}
}
