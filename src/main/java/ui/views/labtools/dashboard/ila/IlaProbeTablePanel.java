/*
 * Lists an ILA's debug probes in a two-column table of name and compare value, with an Add and
 * Remove toolbar. The isCapture flag chooses whether the trigger or the capture compare values are
 * shown and edited. The panel and its inner ProbeTableModel share the m_probes list. The add,
 * remove and disconnect paths each fire fireTableDataChanged and then updateToolbar, so the rows
 * and the button states follow the list. Editing the value column writes the text into the probe's
 * trigger or capture compare-value parameter.
 */
package ui.views.labtools.dashboard.ila;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareIla;
import ui.dlg.labtools.LabtoolsPanelI;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTable;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * The probes of an ILA with their compare values: the basic trigger setup (isCapture false) or the
 * capture setup (isCapture true). A value edited in the table is set on the probe's trigger or
 * capture compare value.
 */
public class IlaProbeTablePanel extends HPanel implements LabtoolsPanelI {

	/**
	 * Column 0 is the name and column 1 the compare value; getValueAt and isCellEditable depend on
	 * this order.
	 */
	private static final String[] COLUMNS = { "Name", "Compare Value" };

	private final ProjectTab m_projTab;
	private HardwareIla m_ila;
	private final boolean m_isCapture;
	private final List<DebugProbe> m_probes = new ArrayList<>();
	/**
	 * The model holds no rows of its own: it reads m_probes and m_isCapture of the enclosing panel
	 * on every call.
	 */
	private final ProbeTableModel m_model = new ProbeTableModel();
	private final HTable m_table;
	private final HToolBar m_toolBar;
	private HBalloonTip m_balloonTip;

	public IlaProbeTablePanel(ProjectTab projTab, HardwareIla ila, boolean isCapture, HResource resource) {
		super(new BorderLayout());
		m_projTab = projTab;
		m_ila = ila;
		m_isCapture = isCapture;
		m_table = new HTable(m_model, resource);
		m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Any selection change re-evaluates the Remove button, which is enabled only while rows
		// are selected.
		m_table.getSelectionModel().addListSelectionListener(e -> updateToolbar());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		m_toolBar = new HToolBar("IlaProbeTablePanel", e -> _onToolbarAction(e.getActionCommand()), projTab);
		m_toolBar.createButton("new", "Add Probes", PAResourceItoN.IlaProbeTablePanel_ADD_PROBES);
		m_toolBar.createButton("remove", "Remove Selected Probes", PAResourceItoN.IlaProbeTablePanel_REMOVE_SELECTED_PROBES);
		updateToolbar();
	}

	public HardwareIla getIla() {
		return m_ila;
	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	/** Adds the probes not yet in the table (a probe may repeat when the ILA has several comparators). */
	public void addProbes(Collection<DebugProbe> probes) {
		for (DebugProbe p : probes) {
			// Once any listed probe has more than one comparator, duplicates are allowed.
			// Otherwise a probe already in the list, compared with equals, is skipped. The check
			// runs again for each probe, so a multi-comparator probe added earlier in the same
			// call lets later duplicates through.
			if (isMultipleComparators() || !containsProbe(p)) {
				m_probes.add(p);
			}
		}
		m_model.fireTableDataChanged();
		updateToolbar();
	}

	public boolean containsProbe(DebugProbe probe) {
		return m_probes.contains(probe);
	}

	/** Whether a probe of the table has more than one comparator in use. */
	public boolean isMultipleComparators() {
		for (DebugProbe p : m_probes) {
			// getCompareValue holds one entry per comparator, for trigger or capture as
			// m_isCapture selects.
			if (p.getCompareValue(m_isCapture).size() > 1) {
				return true;
			}
		}
		return false;
	}

	/** Connecting shows the toolbar; disconnecting hides it and clears the probes. */
	public void setConnected(boolean isConnected) {
		m_toolBar.setVisible(isConnected);
		if (!isConnected) {
			m_probes.clear();
			m_model.fireTableDataChanged();
		}
		updateToolbar();
	}

	public void updateToolbar() {
		// While the toolbar is hidden (disconnected) button states are not touched.
		// setConnected(true) shows it first, so the call that follows does update them.
		if (!m_toolBar.isVisible()) {
			return;
		}
		m_toolBar.enableButton("new", m_ila != null);
		m_toolBar.enableButton("remove", m_table.getSelectedRowCount() > 0);
		m_toolBar.updateToolbar();
	}

	@Override
	public void cleanup() {
		hideBalloonTip();
		m_probes.clear();
		// With m_ila null, a later updateToolbar disables Add.
		m_ila = null;
		super.cleanup();
	}

	@Override
	public HBalloonTip getBalloonTip() {
		if (m_balloonTip == null) {
			// Created lazily on the first request and hidden at once; until then hideBalloonTip
			// does nothing.
			m_balloonTip = new HBalloonTip(new HLabel(""));
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}

	@Override
	public void hideBalloonTip() {
		if (m_balloonTip != null) {
			m_balloonTip.hide();
		}
	}

	@Override
	public Component getEditorComponent() {
		return m_table.getEditorComponent();
	}

	@Override
	public void removeEditor() {
		m_table.removeEditor();
	}

	@Override
	public ProjectTab getProjectTab() {
		return m_projTab;
	}

	private void _onToolbarAction(String command) {
		if ("new".equals(command)) {
			final AddIlaProbesPopup popup = new AddIlaProbesPopup(this, m_projTab, m_ila, !m_isCapture, false);
			// getLocationOnScreen throws IllegalComponentStateException if the panel is not
			// showing; the popup opens at the panel's top-left screen corner.
			final java.awt.Point p = getLocationOnScreen();
			popup.show(p.x, p.y, "Add Probes");
		} else if ("remove".equals(command)) {
			final int[] rows = m_table.getSelectedRows();
			// Walks the selected rows from last to first, mapping each view row through
			// convertRowIndexToModel to its index in m_probes before removing it.
			for (int i = rows.length - 1; i >= 0; i--) {
				m_probes.remove(m_table.convertRowIndexToModel(rows[i]));
			}
			m_model.fireTableDataChanged();
			updateToolbar();
		}
	}

	private class ProbeTableModel extends AbstractTableModel {
		@Override
		public int getRowCount() {
			return m_probes.size();
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			final DebugProbe p = m_probes.get(row);
			// Several comparator values are joined with single spaces; for example, values "1" and
			// "0" display as "1 0".
			return column == 0 ? p.getName() : String.join(" ", p.getCompareValue(m_isCapture));
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the compare-value column is editable, and only for probes that support ILA
			// triggers.
			return column == 1 && m_probes.get(row).supportsIlaTrigger();
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			// The edited value is stored in its String.valueOf form; the cell then re-reads it
			// through getCompareValue.
			m_probes.get(row).setParam(m_isCapture ? "CAPTURE_COMPARE_VALUE" : "TRIGGER_COMPARE_VALUE", String.valueOf(value));
			fireTableRowsUpdated(row, row);
		}
	}
}
