/*
 * Provides the table used to edit constraint rows, along with its cell editors and renderer. A
 * mouse click does not open an editor right away: a timer set to the desktop multi-click interval
 * either replays the click to start editing or is cancelled by a double click. Editors are looked
 * up first in a private editor context, then as combo boxes over the model's possible values, then
 * from the default manager. While a text editor is open, the owning panel listens to its caret.
 * Validation messages are shown in the panel's balloon tip, which removeEditor hides.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.converter.NumberConverter;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.grid.NumberCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.validation.ValidationResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.common.SrcInfo;
import ui.data.design.SrcFile;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.constr.xdc.viewing.XdcEditorViewerPanel;

public class EditXdcTable extends HTable {
	protected EditXdcSelectableTablePanel m_tablePanel;
	
	/**
	 * Fires once the multi-click interval has passed since the first click, and replays that click
	 * through editCellAt for the cell and event that editCellAt saved in m_row, m_column and m_me.
	 */
	protected HSwingTimer m_doubleClickTimer = new HSwingTimer(DOUBLE_CLICK_INTERVAL, false, "DoubleClick") {
		@Override
		public void timerActionPerformed() {
			super.timerActionPerformed();
			editCellAt(m_row, m_column, m_me);
		};
	};
	
	/**
	 * Cell and mouse event from the click that started the double-click timer; they are read back
	 * when the timer fires.
	 */
	protected int m_row;
	protected int m_column;
	protected MouseEvent m_me;
	
	/**
	 * Shared by all instances. Each constructor registers the Boolean editor factory again under
	 * this same context.
	 */
	private static EditorContext EDITOR_CONTEXT = new EditorContext("XdcEditorContext");
	/**
	 * Desktop multi-click interval, unboxed from the Integer the toolkit returns. Both the table's
	 * click timer and the checkbox toggle delay use it.
	 */
	private static int DOUBLE_CLICK_INTERVAL = (Integer)Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
	
	public EditXdcTable(EditXdcSelectableTablePanel tablePanel, HResource resource) {
		super(resource);
		m_tablePanel = tablePanel; 
		
		// Registers the factory so that getCellEditorFromManager finds XdcBooleanCellEditor for
		// Boolean cells before any other lookup.
		CellEditorManager.registerEditor(
			Boolean.class, new CellEditorFactory() {
				public CellEditor create() {
					return new XdcBooleanCellEditor();
				}
			},
			EDITOR_CONTEXT
		);
	}
	
	public EditXdcSelectableTablePanel getTablePanel() {
		return m_tablePanel;
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		// For the column whose id is 98, the tooltip is the cell's own text, or null (no tooltip)
		// when that text is not valid. All other cells use the default tooltip.
		Point cell = HTableUtils.getCellAt(this, event.getPoint());
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(getModel(), AbstractEditXdcTableModel.class);
		
		
		if(tableModel != null && cell != null) {
			AbstractEditXdcTableModel sdcModel = (AbstractEditXdcTableModel)tableModel;
			// The view column is mapped to the model index and then to the column of the unwrapped
			// model, because getModel() may be a wrapper with reordered or filtered columns.
			int columnId = sdcModel.getColumnId(TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel((int)cell.getX()), sdcModel));
			if(columnId == 98)  {
				Object obj = getValueAt((int)cell.getY(), (int)cell.getX());
				
				return Strings.isValid(obj.toString()) ? obj.toString() : null;
			}
		}
		return super.getToolTipText(event);
	}
	
	/**
	 * Returns mode 0 for columns whose class has Number as its direct superclass, for example
	 * Integer or Double. Primitive classes such as int.class have a null superclass, so they fall
	 * back to the table-wide mode, as does a table whose model can't be unwrapped.
	 */
	protected int getEditorAutoCompletionMode(int rowIndex, int columnIndex) {
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(getModel(), AbstractEditXdcTableModel.class);
		
		if(tableModel != null) {
			AbstractEditXdcTableModel sdcModel = (AbstractEditXdcTableModel)tableModel;
			int sdcColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(columnIndex), sdcModel);
			
			Class<?> claz = sdcModel.getColumnClass(sdcColumn);

			if(claz.getSuperclass() == Number.class) {
				return 0;
			}
		}
		return getEditorAutoCompletionMode();
	}

	@Override
	public TableCellRenderer createTableColumnCellRenderer(int column) {
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(getModel(), AbstractEditXdcTableModel.class);
		
		if(tableModel != null) {
			AbstractEditXdcTableModel sdcModel = (AbstractEditXdcTableModel)tableModel;
			int sdcColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), sdcModel);
			
			Class<?> claz = sdcModel.getColumnClass(sdcColumn);
			// Boolean and boolean columns get a checkbox renderer. Every other column, and every
			// column when the model can't be unwrapped, gets EditXdcTableCellRenderer.
			if(claz == Boolean.class || claz ==  Boolean.TYPE) {
				return new BooleanCheckBoxCellRenderer();
			}
		}
		return new EditXdcTableCellRenderer(m_tablePanel);
	}

	/**
	 * Mouse events on cells whose editor is not a checkbox are delayed. The first click starts the
	 * timer, stores the cell and returns false. A double click while the timer is running stops it
	 * and returns false, so no editor opens. Any other event, including a plain click while the
	 * timer runs, stops the timer and edits at once.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		TableCellEditor cellEditor = getCellEditor(row, column);

		// Manage double-click events to start editing constraints
		if (e instanceof MouseEvent && !(cellEditor instanceof BooleanCheckBoxCellEditor)) {
			MouseEvent me = (MouseEvent) e;
			if (m_doubleClickTimer.isRunning() && SwingUtils.isDoubleClick(me)) {
				// Stop the timer to avoid opening the editor twice and return
				// without editing the constraint
				m_doubleClickTimer.stop();
				return false;
			} else if (!m_doubleClickTimer.isRunning()) {
				// Start timer to determine if it is a double click
				m_doubleClickTimer.restart();
				m_row = row;
				m_column = column;
				m_me = me;
				return false;
			}
		}
		
		m_doubleClickTimer.stop();
		
		// The editor component only exists after the superclass has started editing, so the caret
		// listener can only be attached after this call.
		boolean ret = super.editCellAt(row, column, e);
		
		Component editorComponent = getEditorComponent();;
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);

		if (textComponent != null) {
			// The panel follows caret moves in the text editor. removeEditor detaches it again.
			textComponent.addCaretListener(m_tablePanel);
		}
		
		return ret;
	}
	
	@Override
	public void editingStopped(ChangeEvent e) {
		// When the editor's value fails validation, the superclass throws
		// EditingNotStoppedException and the editor stays open. The exception's result supplies
		// the message shown to the user.
		try {
			super.editingStopped(e);

		} catch (EditingNotStoppedException ex) {
			ValidationResult vres = ex.getValidationResult();

			if (vres != null && !vres.isValid()) {
				// If the editor's value has not been validated and a
				// non-empty error message
				// has been given, show it
				String msg = vres.getMessage();

				// A null or empty message shows nothing, so the editor simply stays open.
				if (msg != null && !msg.isEmpty()) {
					
					((JLabel)m_tablePanel.getBalloonTip().getContent()).setText(msg);

					// Show the balloon tip after the current event has been processed
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// By the time this runs the editor may already have been removed,
							// which is why the component is checked for null before anchoring the
							// tip.
							JComponent editorComp = (JComponent) getEditorComponent();

							if (editorComp != null) {
								m_tablePanel.getBalloonTip().show(editorComp);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void removeEditor() {
		// The caret listener is detached before super.removeEditor, because afterwards
		// getEditorComponent no longer returns the component that holds the listener.
		Component editorComponent = getEditorComponent();;
		JTextComponent textComponent = getTextComponentForEditorComponent(editorComponent);

		if (textComponent != null) {
			textComponent.removeCaretListener(m_tablePanel);
		}
		if (m_tablePanel.m_balloonTip != null) {
			m_tablePanel.m_balloonTip.hide();
		}
		super.removeEditor();
	}
	
	/**
	 * Commits the active editor, if there is one. With no active editor this does nothing.
	 */
	public void stopCellEditing() {
		TableCellEditor editor = getCellEditor();
		if(editor != null) {
			editor.stopCellEditing();
		}
	}

	@Override
	protected TableCellEditor getCellEditorFromManager(int row, int column) {
		TableCellEditor editor = null;

		Class<?> cellClass = getCellClassAt(row, column);
		if (cellClass != null) {
			editor = (TableCellEditor) CellEditorManager.getEditor(cellClass, EDITOR_CONTEXT);
		}

		if (cellClass != null && editor == null) {
			EditorContext editorContext = getEditorContextAt(row, column);
			if (EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE.equals(editorContext)) {
				
				AbstractEditXdcTableModel rawModel = (AbstractEditXdcTableModel)TableModelWrapperUtils.getActualTableModel(
						getModel(), AbstractEditXdcTableModel.class);
				
				if (rawModel != null) {
					// The unwrapped model is cast to CellEditorValueProvider, so it must implement
					// that interface.
					final CellEditorValueProvider valueProvider = (CellEditorValueProvider) rawModel;
					
					// The row and column go from view to model to the unwrapped model, so the
					// possible values and the converter belong to the underlying cell rather than
					// to its sorted or reordered position.
					final int actualRow = TableModelWrapperUtils.getActualRowAt(
						getModel(), convertRowIndexToModel(row), (TableModel)rawModel
					);
					final int actualColumn = TableModelWrapperUtils.getActualColumnAt(
						getModel(), convertColumnIndexToModel(column), (TableModel)rawModel
					);
					
					Object[] itemValues = valueProvider.getPossibleValues(actualRow, actualColumn);
					// A null array means no combo box is built, and the superclass lookup supplies
					// the editor.
					if (itemValues != null) {
						editor = new ListComboBoxCellEditor(itemValues, (Class) cellClass) {
							protected ListExComboBox createListComboBox(ComboBoxModel model, Class<?> type) {
								ListExComboBox comboBox = new ListExComboBox(model, (Class) type);
								
								// Use the converter the value provider gives for this cell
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

		// Make number editors use the application's decimal format
		if (editor instanceof NumberCellEditor) {
			// Converter for the cell class and converter context. Its number format is replaced on
			// every lookup that produces a number editor.
			ObjectConverter converter = ObjectConverterManager.getConverter(cellClass, getConverterContextAt(row, column));
			if (converter instanceof NumberConverter) {
				NumberConverter numConverter = (NumberConverter) converter;
				numConverter.setNumberFormat(new HMathUtils.HDecimalFormat());
			}
		}
		
		return editor;
	}
	
	/**
	 * Checkbox editor whose toggle is delayed. A mouse release inside the box is swallowed, and
	 * m_mouseReleaser toggles the box once the multi-click interval passes. A press before then
	 * stops the timer, so on a double click the first release's toggle is cancelled and only the
	 * second release's toggle happens.
	 */
	private static class XdcBooleanCellEditor extends BooleanCheckBoxCellEditor implements ActionListener {
		private Timer m_mouseReleaser = new Timer(DOUBLE_CLICK_INTERVAL, this);
		
		public XdcBooleanCellEditor() {
			m_mouseReleaser.setRepeats(false);
		}
		
		@Override
		protected JCheckBox createCheckBox() {
			return new JCheckBox() {		
				@Override
				protected void processMouseEvent(MouseEvent e) {
					// Releases outside the checkbox bounds, and releases while the timer is
					// already running, go through to the normal checkbox handling.
					if(e.getID() == MouseEvent.MOUSE_RELEASED) {
						if(!m_mouseReleaser.isRunning()) {
							Point p  = SwingUtilities.convertPoint(this, e.getPoint(), getParent());
							if(getBounds().contains(p)) {
								m_mouseReleaser.start();
								return;
							}
						}
					} else if(e.getID() == MouseEvent.MOUSE_PRESSED) {
						if(m_mouseReleaser.isRunning()) {
							m_mouseReleaser.stop();
						}
					}
					super.processMouseEvent(e);
					
					// On double click, also dispatch the event to the parent
					if(e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2) {
						getParent().dispatchEvent(e);
					}
				}
			};
		}
		
		/**
		 * Runs once the delay has passed with no press in between, and flips the checkbox state a
		 * single time.
		 */
		public void actionPerformed(ActionEvent e) {
			_checkBox.setSelected(!_checkBox.isSelected());
		}
	}
	
	/**
	 * Renders cells for the panel. An auxiliary row shows an italic hint in place of data when the
	 * panel can create constraints. Otherwise the column id decides the layout: 0 shows an icon
	 * plus text, and 98 shows the constraint's source file name.
	 */
	public static class EditXdcTableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
		public EditXdcTableCellRenderer(EditXdcSelectableTablePanel parent) {
			super(parent);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			AbstractEditXdcTableModel sdcModel = (AbstractEditXdcTableModel)TableModelWrapperUtils.getActualTableModel(table.getModel(), AbstractEditXdcTableModel.class);
			int sdcRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row, sdcModel);
			SdcConstrI sdcI = sdcModel.getConstrAtRow(sdcRow);
			
			Color foregroundColor = isSelected ? table.getSelectionForeground() : table.getForeground();
			
			if(sdcModel.isAuxiliaryRow(sdcRow) && ((EditXdcSelectableTablePanel)m_parent).canCreateConstr()) {
				comp.setForeground(HColorUtils.getLabelForeground());
				((JLabel)comp).setIcon(null);
				((JLabel)comp).setHorizontalAlignment(SwingConstants.LEADING);
				comp.setFont(getFont().deriveFont(Font.ITALIC));
				
				// With a category named X, the hint reads "Double click to create a X constraint".
				// Without a category it reads "Double click to create a constraint".
				String text = "Double click to create a ";
				if(((EditXdcSelectableTablePanel)m_parent).getXdcCategory() != null) {
					text += ((EditXdcSelectableTablePanel)m_parent).getXdcCategory().getName() + " ";
				}
				text += "constraint";
				((JLabel)comp).setText(text);
				
				comp.setEnabled(true);
			} else {
				int modelColumn = table.convertColumnIndexToModel(column);
				int sdcColumn   = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelColumn, sdcModel);
				int columnId    = sdcModel.getColumnId(sdcColumn);
				
				if(columnId == 0) {
					Icon icon = null;
					icon = (sdcI == null  ? null :  (sdcI.isTimerAutoGenerated() ? null: m_parent.getIconForObject(sdcI)));
					
					JPanel panel = new JPanel(new BorderLayout());
					panel.setBackground(comp.getBackground());
					
					JLabel iconLabel = new JLabel(icon, SwingConstants.LEADING);
					iconLabel.setOpaque(false);
					panel.add(iconLabel, BorderLayout.WEST);
					
					String textValue = getText().equals("-1") ? "" : getText();
					JLabel textLabel = new JLabel(textValue, SwingConstants.LEADING);
					
					textLabel.setOpaque(false);
					textLabel.setForeground(foregroundColor);
					textLabel.setBorder(SwingUtils.createEmptyBorder(0,5,0,0));
					
					panel.add(textLabel, BorderLayout.CENTER);
					comp = panel;
				} else {
					// Columns whose class has Number as its direct superclass are right-aligned
					// (trailing), and all others are left-aligned (leading).
					Class claz = sdcModel.getColumnClass(sdcColumn);
					((JLabel)comp).setHorizontalAlignment(claz.getSuperclass() == Number.class ? SwingConstants.TRAILING : SwingConstants.LEADING);
				}
				
				Font font = getFont();
				setFont(font.deriveFont(Font.PLAIN));
				comp.setForeground(foregroundColor);
				
				boolean enable = (columnId >= 2) || (sdcI != null && !sdcI.isTimerAutoGenerated());
				comp.setEnabled(enable);
				
				// The file text comes from the first of these that applies: the source file
				// resolved through the project tab, the unsaved-constraints label for a constraint
				// that is not scoped and has no valid file name, or the last path segment of the
				// file name.
				if(columnId == 98 && sdcI != null) {
					ProjectTab projTab = table instanceof EditXdcTable ? ((EditXdcTable)table).getTablePanel().getProjectTab() : null;
					SrcFile srcFile = projTab != null ? XdcEditorViewerPanel.getSrcFileForConstraint(projTab, sdcI) : null;
					
					if(srcFile != null) {
						((JLabel)comp).setText(srcFile.getName());
					} else if(sdcI.getSrcType() != SrcInfo.SCOPED_XDC && !Strings.isValid(sdcI.getFileName())) {
						((JLabel)comp).setText(XdcEditorViewerPanel.UNSAVED_CONSTRAINTS);
					} else {
						String source = sdcI.getFileName();
						if(Strings.isValid(source)) {
							// For "a/b/c.xdc" the separator is "/" and the text becomes "c.xdc".
							// For "C:\d\e.xdc" it becomes "e.xdc". A name with no separator gives
							// lastIndexOf -1, so the substring starts at index 0 and the whole
							// name is kept.
							String separator = source.contains("/") ? "/" : "\\";
							source = source.substring(source.lastIndexOf(separator)+1, source.length());
							((JLabel)comp).setText(source);
						}
					}
				}
			}
			
			return comp;
		}
	}
}
