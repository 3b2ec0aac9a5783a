/*
 * Provides the grid for editing per-net switching-activity constraints on top of
 * NetConstrTableModel, which may sit behind JIDE wrapper models, so view rows and columns are
 * converted through TableModelWrapperUtils before the inner model is queried. Opening an editor
 * attaches the owning panel as caret listener, and removeEditor detaches it and hides the panel's
 * balloon tip. When validation stops editing from ending, the message is shown in that balloon
 * tip. Rendering and tooltips read each row's SdcSwitchingActivityConstr to disable rows not
 * marked for creation and to flag values that carry an error message.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.converter.NumberConverter;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.NumberCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.tooltip.BalloonTip;
import com.jidesoft.validation.ValidationResult;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.EventObject;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.netlist.Net;
import ui.data.timing.constr.sdc.SdcSwitchingActivityConstr;
import ui.frmwork.resource.HResource;
import ui.utils.HMathUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * This class is the table for net constraints.
 */
public class NetConstraintsTable extends HTable {

	private NetConstrTablePanel m_tablePanel;

	/**
	 * Applied to numeric cell converters in getCellEditorFromManager: at most six fraction digits
	 * with half-up rounding, so 0.12345678 is shown as 0.123457.
	 */
	private NumberFormat m_numberFormat;

	public NetConstraintsTable(NetConstrTablePanel tablePanel, HResource resource) {

		super(resource);

		m_tablePanel = tablePanel;

		m_numberFormat = new HMathUtils.HDecimalFormat();
		m_numberFormat.setMaximumFractionDigits(6);
		m_numberFormat.setRoundingMode(RoundingMode.HALF_UP);
	}

	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {

		Rectangle rectangle = super.getCellRect(row, column, includeSpacing);

		// Only in-range cells are adjusted; negative or too-large indexes return the superclass
		// rectangle unchanged.
		if ((row >= 0) && (column >= 0) && (getRowCount() > row) && (getColumnCount() > column)) {

			TableCellRenderer tableCellRenderer = getCellRenderer(row, column);

			if (tableCellRenderer instanceof HTableCellRenderer) {

				HTableCellRenderer cellRenderer = (HTableCellRenderer) tableCellRenderer;
				Icon icon = cellRenderer.getIcon();

				if (icon != null) {
					// Removes twice the icon width so text stays clear of the icon; a 16-pixel
					// icon turns a 100-pixel cell into 68 pixels.
					rectangle.width -= 2 * icon.getIconWidth();
				}
			}
			return rectangle;
		}

		return rectangle;
	}

	/**
	 * Returns the SDC constraint table panel.
	 *
	 * @return
	 */
	public NetConstrTablePanel getTablePanel() {

		return m_tablePanel;
	}

	/**
	 * Gets auto completion mode.
	 *
	 * @param rowIndex
	 * @param columnIndex
	 * @return
	 */
	protected int getEditorAutoCompletionMode(int rowIndex, int columnIndex) {

		// Unwraps any sorting or filtering wrappers to reach the inner model; when none is found,
		// the table's default mode is used.
		TableModel tableModel =
			TableModelWrapperUtils.getActualTableModel(getModel(),
													   NetConstrTableModel.class);

		if (tableModel != null) {

			NetConstrTableModel sdcModel = (NetConstrTableModel) tableModel;

			// The view column is first mapped to the table model index, then through the wrappers
			// to the inner model's column.
			int sdcColumn =
				TableModelWrapperUtils.getActualColumnAt(getModel(),
														 convertColumnIndexToModel(columnIndex),
														 sdcModel);

			// Float is a direct subclass of Number, so the Fanout, Static Probability and Toggle
			// Rate columns get mode 0, while Boolean and String columns keep the table's default
			// mode.
			Class<?> claz = sdcModel.getColumnClass(sdcColumn);

			// no auto completion for numeric columns
			if (claz.getSuperclass() == Number.class) {
				return 0;
			}
		}

		return getEditorAutoCompletionMode();
	}

	/**
	 * Registers the panel as caret listener of the editor's text component so the displayed tip follows the editing of the constraint value.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {

		boolean ret = super.editCellAt(row, column, e);

		Component editorComponent = getEditorComponent();
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);

		if (textComponent != null) {
			// Each edit adds the panel as listener, and removeEditor removes it again; the two
			// must stay paired or the panel receives caret events from stale editors.
			textComponent.addCaretListener(m_tablePanel);
		}
		return ret;
	}

	/**
	 * If the editor has invalid content, display the validation message with BalloonTip .
	 */
	@Override
	public void editingStopped(ChangeEvent e) {

		try {

			// The superclass throws EditingNotStoppedException when the editor's value fails
			// validation, and the editor then stays open.
			super.editingStopped(e);

		} catch (EditingNotStoppedException ex) {

			ValidationResult vres = ex.getValidationResult();

			if (vres != null && !vres.isValid()) {

				String msg = vres.getMessage();

				if (msg != null && (!msg.isEmpty())) {

					BalloonTip balloonTip = m_tablePanel.getBalloonTip();

					JLabel label = new JLabel(msg);

					int msgWidth = label.getPreferredSize().width;
					int msgHeight = label.getPreferredSize().height;

					MultilineLabel multilineLabel = (MultilineLabel) balloonTip.getContent();
					multilineLabel.setText(msg);

					JComponent editorComp = (JComponent) getEditorComponent();

					if (editorComp != null) {

						// Width is derived from the editor position. For an editor at x=200 and
						// width 100 it is (200 + 20) * 1.8 = 396; a 500-pixel message becomes 396
						// wide and round(0.5 + 500/396) = 2 lines tall.
						int availableWidth = (int) ((editorComp.getX() + (int) (0.2 * editorComp.getWidth())) * 1.8);
						Dimension dim =
							new Dimension(Math.min(msgWidth, availableWidth),
										  msgHeight *
										  (int) (Math.round((0.5 + msgWidth / (double) availableWidth))));

						multilineLabel.setPreferredSize(dim);
					}

					// Showing is deferred to a later event, and the editor component is read again
					// because editing may have ended by the time it runs.
					SwingUtilities.invokeLater(() -> {

						JComponent _editorComp = (JComponent) getEditorComponent();

						if (_editorComp != null) {
							m_tablePanel.getBalloonTip().show(_editorComp);
						}
					});
				}
			}
		}
	}

	/**
	 * Remove cell editor.
	 */
	@Override
	public void removeEditor() {

		Component editorComponent = getEditorComponent();
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);

		if (textComponent != null) {

			textComponent.removeCaretListener(m_tablePanel);
		}

		//hide the BalloonTip
		if (m_tablePanel.m_balloonTip != null) {
			// Any validation balloon belongs to the editor being removed, so it is hidden before
			// the superclass tears the editor down.
			m_tablePanel.m_balloonTip.hide();
		}
		super.removeEditor();
	}

	/**
	 * Stop currently running cell editor.
	 */
	public void stopCellEditing() {

		TableCellEditor editor = getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
	}

	/**
	 * Return the table cell editor registered in the CellEditorManager. If no editor is registered, use createDefaultEditors in BasicTableUI.
	 */
	@Override
	protected TableCellEditor getCellEditorFromManager(int row, int column) {

		TableCellEditor editor = null;

		Class<?> cellClass = getCellClassAt(row, column);

		if (cellClass != null) {

			EditorContext editorContext = getEditorContextAt(row, column);

			// A combo box editor is built only for the dynamic-value editor context; other cells
			// fall through to the manager's editor below.
			if (EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE.equals(editorContext)) {

				NetConstrTableModel rawModel = (NetConstrTableModel) TableModelWrapperUtils.getActualTableModel(getModel(),
																												NetConstrTableModel.class);

				if (rawModel != null) {

					final CellEditorValueProvider valueProvider = (CellEditorValueProvider) rawModel;

					// The value provider is the inner model, so row and column are converted to
					// its own coordinates before asking for values and a converter.
					final int actualRow =
						TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), rawModel);
					final int actualColumn =
						TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column),
																 rawModel);

					Object[] itemValues = valueProvider.getPossibleValues(actualRow, actualColumn);

					if (itemValues != null) {

						editor = new ListComboBoxCellEditor(itemValues, cellClass) {

							@Override
							protected ListExComboBox createListComboBox(ComboBoxModel model, Class<?> type) {

								ListExComboBox comboBox = new ListExComboBox(model, type);

								comboBox.setConverter(valueProvider.getConverter(actualRow, actualColumn));

								// The combo box is not editable, so only the listed values can be
								// chosen.
								comboBox.setEditable(false);

								return comboBox;
							}
						};
					}
				}
			}
		}

		if (editor == null) {
			editor = super.getCellEditorFromManager(row, column);
		}

		// Numeric editors get the table's six-digit format on the converter registered for the
		// cell class and context.
		if (editor instanceof NumberCellEditor) {

			ObjectConverter converter =
				ObjectConverterManager.getConverter(cellClass, getConverterContextAt(row, column));

			if (converter instanceof NumberConverter) {

				NumberConverter numConverter = (NumberConverter) converter;
				numConverter.setNumberFormat(m_numberFormat);
			}
		}

		return editor;
	}

	@Override
	public Object getValueAt(int row, int column) {

		return super.getValueAt(row, column);
	}

	/**
	 * Disables rows whose constraint is not to be created and shows erroneous constraint values in red.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

		Component component = super.prepareRenderer(renderer, row, column);

		// Column checks use the model index, so they still match after the user reorders columns.
		int index = m_tablePanel.getTable().getColumnModel().getColumn(column).getModelIndex();
		NetConstrTableModel sdcModel = (NetConstrTableModel) m_tablePanel.getInnerModel();

		int actualRow =
			TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row));

		Selectable sel = sdcModel.getConstrAtRow(actualRow);

		// The Create column stays enabled so a row can be checked again; every other cell follows
		// the panel's enabled state for that row.
		boolean enabled = index == NetConstrTableModel.CREATE_COLUMN_ID || m_tablePanel.isEnabled(actualRow);
		component.setEnabled(enabled);

		if ((index == NetConstrTableModel.STATIC_PROBABILITY_COLUMN_ID) ||
		    (index == NetConstrTableModel.TOGGLE_RATE_COLUMN_ID)) {

			SdcSwitchingActivityConstr cons = (SdcSwitchingActivityConstr) sel;

			// The error message is set by NetConstrTableModel.setValueAt through getConstrError
			// and cleared when the row is not marked for creation.
			if ((cons.getErrorMsg() != null) && (!cons.getErrorMsg().isEmpty())) {
				component.setForeground(Color.red);
			}
		}

		return component;
	}

	@Override
	public String getToolTipText(MouseEvent e) {

		HTableUtils.getCellAt(this, e.getPoint());

		int col = columnAtPoint(e.getPoint());

		NetConstrTableModel sdcModel = (NetConstrTableModel) m_tablePanel.getInnerModel();

		int actualColumn =
			m_tablePanel.getTable().getColumnModel().getColumn(col).getModelIndex();

		int row = rowAtPoint(e.getPoint());

		int actualRow =
			TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row));

		// Confidence cells use the power advisory's tooltip for the net; probability and
		// toggle-rate cells show the constraint's error when one is set, and anything else falls
		// back to the default tooltip.
		if (actualColumn == NetConstrTableModel.NET_COFIDENCE_COLUMN_ID) {

			Selectable sel = sdcModel.getSelectableAtRow(actualRow);

			if (sel != null) {
				return m_tablePanel.getPowerAdvisory().getColorTooltip((Net) sel);
			}

		} else if ((actualColumn == NetConstrTableModel.STATIC_PROBABILITY_COLUMN_ID) ||
					(actualColumn == NetConstrTableModel.TOGGLE_RATE_COLUMN_ID)) {

			SdcSwitchingActivityConstr cons = (SdcSwitchingActivityConstr) sdcModel.getConstrAtRow(actualRow);

			if ((cons != null) && (cons.getErrorMsg() != null) && (!cons.getErrorMsg().isEmpty())) {
				return cons.getErrorMsg();
			}
		}

		return super.getToolTipText(e);
	}
}
