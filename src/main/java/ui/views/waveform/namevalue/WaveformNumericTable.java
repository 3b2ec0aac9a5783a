/*
 * Keeps a read-only one-column table of row numbers in step with the rows the name tree shows.
 * updateWaveform reads the tree's row count through the content panel, refills 1..n when forced or
 * when the count changed, and copies the tree's first row height so each number lines up with its
 * name. After cleanup, updateWaveform returns at once.
 */
package ui.views.waveform.namevalue;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.views.waveform.WaveformView;

/**
 * The "#" column beside the name tree: the index (1-based) of each row shown in the name tree.
 */
public class WaveformNumericTable extends JTable {

	private WaveformView m_view;
	private WaveformNameValueContentPanel m_contentPanel;
	private JScrollPane m_scrollPane;
	private final DefaultTableModel m_model = new DefaultTableModel(new Object[] { "#" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public WaveformNumericTable(WaveformView view, WaveformNameValueContentPanel contentPanel) {
		m_view = view;
		m_contentPanel = contentPanel;
		setModel(m_model);
		setTableHeader(null);
		setShowGrid(false);
		setFocusable(false);
		setBackground(view.m_executive.m_nameValueBgColor);
	}

	public void cleanup() {
		m_model.setRowCount(0);
		m_view = null;
		m_contentPanel = null;
		m_scrollPane = null;
	}

	@Override
	public Dimension getPreferredSize() {
		// With 3 rows the width is that of "10" plus 8 pixels, so the column is never narrower
		// than two digits; with 250 rows it is that of "250".
		final Dimension dm = super.getPreferredSize();
		// Wide enough for the largest index.
		dm.width = getFontMetrics(getFont()).stringWidth(String.valueOf(Math.max(10, m_model.getRowCount()))) + 8;
		return dm;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		m_scrollPane = scrollPane;
	}

	/** Numbers the rows of the name tree. */
	public void updateWaveform(boolean isForceUpdate) {
		if (m_contentPanel == null || m_contentPanel.getNameTree() == null) {
			return;
		}
		final int rows = m_contentPanel.getNameTree().getRowCount();
		// Only the count is compared: rows that changed but kept their count keep their old
		// numbers unless forced.
		if (rows == m_model.getRowCount() && !isForceUpdate) {
			return;
		}
		m_model.setRowCount(0);
		for (int i = 1; i <= rows; i++) {
			m_model.addRow(new Object[] { i });
		}
		// Null when the tree has no rows, which leaves the height as it was; the floor of 1 keeps
		// the height that setRowHeight is given positive.
		final java.awt.Rectangle first = m_contentPanel.getNameTree().getRowBounds(0);
		if (first != null) {
			setRowHeight(Math.max(1, first.height));
		}
	}
}
