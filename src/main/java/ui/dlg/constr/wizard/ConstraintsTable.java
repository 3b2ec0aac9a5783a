/*
 * Provides the constraints wizard table, which looks up the wrapped AbstractConstraintsTableModel
 * to choose renderers, editors and auto-completion by column class. Most state and behaviour come
 * from the owning ConstraintsSelectableTablePanel: its model, selection, enabled rules, balloon
 * tip, toolbar and the caret listener attached while a text editor is active. Float cells are
 * rounded when read and written back to the model. Validation failures at the end of an edit are
 * shown in the panel's balloon tip beside the editor. After the first layout, width changes are
 * absorbed by the last column.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.converter.NumberConverter;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.NumberCellEditor;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.tooltip.BalloonTip;
import com.jidesoft.validation.ValidationResult;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.HConstant;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.propeditor.CellHelpers;

public class ConstraintsTable extends HTable {

	protected ConstraintsSelectableTablePanel	m_tablePanel;

	/**
	 * Lets the very first doLayout use the default Swing layout; every later call that is not a
	 * header drag resizes only the last column.
	 */
	private boolean								m_isFirstTime				=	true;
	/**
	 * True while a batch update of the checkbox column runs; the same flag is mirrored into the
	 * model so it can defer its own notifications.
	 */
	private boolean								m_isUpdatingCheckboxColumn;

	public ConstraintsTable(ConstraintsSelectableTablePanel tablePanel, HResource res) {
		super(res);

		// With a one-colour array every row gets the table's own background, so rows show no
		// visible stripes.
		setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { getBackground() }));
		m_tablePanel = tablePanel;
		m_isUpdatingCheckboxColumn = false;
	}
	

	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		Rectangle rectangle = super.getCellRect(row, column, includeSpacing);

		// Out-of-range indices return the base rectangle unchanged, so getCellRenderer is never
		// asked for a cell that does not exist.
		if ((row < 0) || (column < 0) || (getRowCount() <= row) || (getColumnCount() <= column)) {
			return rectangle;
		} else {
			TableCellRenderer tableCellRenderer = getCellRenderer(row, column);
			if (tableCellRenderer instanceof HTableCellRenderer) {
				HTableCellRenderer cellRenderer = (HTableCellRenderer) tableCellRenderer;

				Icon icon = cellRenderer.getIcon();
				if (icon != null) {
					// The width shrinks by twice the icon width; for example, a 100-pixel cell
					// with a 16-pixel icon becomes 68 pixels wide.
					rectangle.width -= (2 * icon.getIconWidth());
				}
			}
			return rectangle;
		}
	}

	public ConstraintsSelectableTablePanel getTablePanel() {
		return m_tablePanel;
	}


	@Override
	protected void updatingCheckboxColumn(boolean val) {
		super.updatingCheckboxColumn(val);

		m_isUpdatingCheckboxColumn = val;
		m_tablePanel.getXdcModel().setCheckBoxColumnChanging(val);

		// Once the checkbox column update ends, a single table-changed event covering all rows refreshes
		// the model so listeners see the batch as one change.
		if (!val) {
			m_tablePanel.getXdcModel().fireTableChanged(new TableModelEvent(m_tablePanel.getXdcModel()));
		}

		// The toolbar is refreshed both when the batch starts and when it ends.
		m_tablePanel.updateToolBar();
	}
	
	public boolean isUpdatingCheckboxColumn() {
		return m_isUpdatingCheckboxColumn;
	}
		
	@Override
	public String getToolTipText(MouseEvent event) {
		return super.getToolTipText(event);
	}

	/**
	 * Numeric columns are detected on the actual model column: the view index is first converted
	 * to a model index and then mapped through the wrapper chain.
	 */
	protected int getEditorAutoCompletionMode(int rowIndex, int columnIndex) {
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(getModel(),
				AbstractConstraintsTableModel.class);
		if (tableModel != null) {
			AbstractConstraintsTableModel sdcModel = (AbstractConstraintsTableModel) tableModel;
			int sdcColumn = TableModelWrapperUtils.getActualColumnAt(getModel(),
					convertColumnIndexToModel(columnIndex), sdcModel);
			Class<?> claz = sdcModel.getColumnClass(sdcColumn);

			// no auto-completion for numeric columns
			if (claz.getSuperclass() == Number.class) {
				return 0;
			} 
		}
		return getEditorAutoCompletionMode();
	}

	@Override
	public TableCellRenderer createTableColumnCellRenderer(int column) {
		// The elide style is read from user preferences each time a renderer is created,
		// defaulting to "Middle".
		String preference = UserPreferences.sharedInstance().getPreference("TIMING_CONSTRAINTS_WIZARD_ELIDE_SETTING",
				"Middle");
		HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(preference);
		
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(getModel(),
				AbstractConstraintsTableModel.class);
		if (tableModel != null) {
			AbstractConstraintsTableModel sdcModel = (AbstractConstraintsTableModel) tableModel;
			int sdcColumn = TableModelWrapperUtils.getActualColumnAt(getModel(),
					convertColumnIndexToModel(column), sdcModel);
			Class<?> claz = sdcModel.getColumnClass(sdcColumn);

			// Boolean columns get a plain checkbox renderer, so the elide preference does not
			// apply to them.
			if (claz == Boolean.class || claz == Boolean.TYPE) {
				return new BooleanCheckBoxCellRenderer();
			} 
		}
		HTableCellRenderer cr = new ConstraintsSelectableTablePanel.CellRenderer2(m_tablePanel);
		cr.setElideStyle(elideStyle);
		return cr;
	}

	@Override
	public boolean editCellAt(int row, int column, java.util.EventObject e) {
		// The caret listener can only be attached after the base call has created the editor
		// component; removeEditor detaches it again.
		boolean ret = super.editCellAt(row, column, e);
		Component editorComponent = getEditorComponent();
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);
		if (textComponent != null) {
			textComponent.addCaretListener(this.m_tablePanel);
		}
		return ret;
	}
	
	@Override
    public void editingStopped(ChangeEvent e) {
        try {
			super.editingStopped(e);
		} catch (EditingNotStoppedException ex) {
			ValidationResult vres = ex.getValidationResult();
			if (vres != null) {
				if (!vres.isValid()) {
					String msg = vres.getMessage();
					if (msg != null && !msg.isEmpty()) {
						BalloonTip balloonTip = m_tablePanel.getBalloonTip();
						
						JLabel label = new JLabel(msg);
						int msgWidth = label.getPreferredSize().width; 
						int msgHeight = label.getPreferredSize().height; 
						
						// Set balloontip message
						MultilineLabel multilineLabel = (MultilineLabel) balloonTip.getContent();
						multilineLabel.setText(msg);
						JComponent editorComp = (JComponent) getEditorComponent();
						
						if (editorComp != null) {
							// For example, an editor at x=100 that is 200 pixels wide gives (100 +
							// 40) * 1.8 = 252 pixels.
							int availableWidth = (int) ((editorComp.getX() + (int)(editorComp.getWidth() * 0.2)) * 1.8);
	
							// The height is one label line per wrapped row: a 500-pixel message in
							// 252 pixels gives round(0.5 + 1.98) = 2 lines.
							Dimension dim = new Dimension(Math.min(msgWidth, availableWidth), msgHeight * (int) Math.round(0.5 + (double) msgWidth / availableWidth));
							multilineLabel.setPreferredSize(dim);
						}	
						
						// The balloon is shown after the current event has been processed, and the
						// editor is fetched again because it may have been removed by then.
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
    }

	@Override
	public void removeEditor() {

		// The listener must be detached before the base removeEditor clears the editor component,
		// or the panel would keep listening to a discarded field.
		Component editorComponent = getEditorComponent();
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);
		if (textComponent != null) {
			textComponent.removeCaretListener(this.m_tablePanel);
		}
		
		if (m_tablePanel.m_balloonTip != null) {
			m_tablePanel.m_balloonTip.hide();
		}
		super.removeEditor();
	}

	/**
	 * Stops the current edit when one is active and does nothing otherwise.
	 */
	public void stopCellEditing() {
		TableCellEditor editor = getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
	}
	
	@Override
	protected TableCellEditor getCellEditorFromManager(int row, int column) {
		TableCellEditor editor =  null;
		
		Class<?> cellClass = getCellClassAt(row , column);
		if (cellClass != null) {
			EditorContext editorContext = getEditorContextAt(row, column);
				
			// In a dynamic-value context the model supplies the allowed values, and the cell gets
			// a non-editable combo box that uses the model's converter for that cell.
			if (EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE.equals(editorContext)) {
				AbstractConstraintsTableModel rawModel = (AbstractConstraintsTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), AbstractConstraintsTableModel.class);
				if(rawModel != null) {
					final CellEditorValueProvider valueProvider = rawModel;
					// The row and column are converted from view to model indices and then mapped
					// through the wrappers; the anonymous editor captures these indices.
					final int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), rawModel);
					final int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), rawModel);
					Object itemValues [] = valueProvider.getPossibleValues(actualRow, actualColumn);
					if(itemValues != null) {
						editor = new ListComboBoxCellEditor(itemValues, (Class)cellClass) {
							protected ListExComboBox createListComboBox (ComboBoxModel model, Class<?> type) {
								ListExComboBox comboBox = new ListExComboBox(model, (Class) type);
								comboBox.setConverter(valueProvider.getConverter(actualRow, actualColumn));
								comboBox.setEditable(false);
								return comboBox;
							}							
						};
					}
				}
			} 
		}
		// Falls back to the manager's editor when the context is not dynamic, no model is found or
		// the model offers no values.
		if (editor == null) {
			editor = super.getCellEditorFromManager(row, column);
		}
			
		// For numeric editors, the number format of the converter that the manager returns for
		// this class and context is replaced with HDecimalFormat.
		if (editor instanceof NumberCellEditor) {
			ObjectConverter converter = ObjectConverterManager.getConverter(cellClass, getConverterContextAt(row, column));
			if (converter instanceof NumberConverter) {
				NumberConverter numConverter = (NumberConverter) converter;
				numConverter.setNumberFormat(new HMathUtils.HDecimalFormat());
			}
		}
				
		return editor;
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Negative indices yield null instead of reaching the base model.
		if (row >= 0 && column >= 0) {
			Object value = super.getValueAt(row, column);
			// Infinite and NaN values are returned unchanged, since their string forms cannot be
			// parsed into a BigDecimal.
			if (value instanceof Float && !Float.isInfinite((Float) value) && !Float.isNaN((Float)value)) {
				Float fl = (Float) value;
				// Float.toString gives the shortest decimal form, so 0.1f becomes exactly 0.1
				// rather than its longer binary expansion.
				BigDecimal bd = new BigDecimal(Float.toString(fl));
				DecimalFormat format = new HMathUtils.HDecimalFormat();
				// ROOT symbols guarantee a '.' decimal separator, so the formatted text parses
				// back with Float.parseFloat in any locale.
				format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
				format.setRoundingMode(RoundingMode.HALF_UP);
				Float roundedValue = Float.parseFloat(format.format(bd));
				
				if (!fl.equals(roundedValue)) {
					// Reading has a side effect: a value that changes when rounded is written
					// back, so the model then holds the rounded value.
					super.setValueAt(roundedValue, row, column);	
				}
				return roundedValue;
			}  else {
				return value;
			}
		} else {
			return null;
		}
	}

	@Override
	public java.awt.Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);

		Selectable sel = m_tablePanel.getSelectableAt(row);

		int index = m_tablePanel.getTable().getColumnModel().getColumn(column).getModelIndex();
		// Model column 0 is always enabled, as are rows that are not SdcConstrI; other cells
		// follow the panel's enabled rule for that constraint.
		boolean enabled = (index == 0 || !(sel instanceof SdcConstrI) ? true : m_tablePanel.isEnabled((SdcConstrI) sel));
		component.setEnabled(enabled);

		if (renderer instanceof CellHelpers.ComboRenderer) {
			boolean isSelected = m_tablePanel.getSelection().contains(sel);
			// Combo renderers need an explicit colour: the selection foreground for selected rows,
			// the normal foreground otherwise, and the disabled foreground when the cell is
			// disabled.
			Color foreground = (enabled ? (isSelected ? getSelectionForeground() : getForeground()) : getDisabledForeground());
			((CellHelpers.ComboRenderer) renderer).setForeground(foreground);
		}

		return component;
	}

	@Override
	public void doLayout() {
		if (getTableHeader().getResizingColumn() == null && !m_isFirstTime) {
			int autoResizeMode = getAutoResizeMode();
			// In AUTO_RESIZE_LAST_COLUMN mode, sizeColumnsToFit gives the whole difference between
			// the table width and the total column width to the last column; the previous mode is
			// restored afterwards.
			setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
			sizeColumnsToFit(1);
			setAutoResizeMode(autoResizeMode);
		} else {
			super.doLayout();
		}

		m_isFirstTime = false;
	}
}
