/*
 * Provides a JIDE table for editing from/through/to path exceptions, giving the start, through and
 * end columns their own chooser-panel editors and the through column its own renderer. The
 * constructor registers converters for TargetSpecifier values and arrays, so cell text and
 * specifier arrays convert both ways. For rendering and editing, a view column index is first
 * turned into a model index and then traced through any wrapping models to the underlying
 * EditFromThruToTableModel. The model's column id for that index chooses the editor. Each chooser
 * panel is built on first use and then shared by every row, with only the editor wrapper created
 * anew.
 */
package ui.views.constr.xdc.editing.FromThruTo;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.DefaultArrayConverter;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.views.constr.xdc.editing.EditXdcTable;
import ui.views.constr.xdc.editing.SdcChooserPanelTableCellEditor;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class EditFromThruToTable extends EditXdcTable
{
	// PURPOSE: To provide an editor for SDC constraints based on from-thru-to exceptions
	// NOTES:

	// Constant(s)
	
	// Data Member(s)
	protected   SdcGetObjectsPanel       m_fromChooser;
	/**
	 * Like the start and end choosers, this stays null until its column is first edited and is
	 * then reused for all later edits.
	 */
	protected   ThruGroupsChooserPanel   m_thruChooser;
	protected   SdcGetObjectsPanel       m_toChooser;

	// Constructors
	
	public EditFromThruToTable(EditFromThruToTablePanel tablePanel, HResource caption)
	{
		// PRE-CONDITIONS
		super(tablePanel, caption);

		// POST-CONDITIONS
		
		// IMPLEMENTATION
		registerConverters();
	}
	
	// Public Member Function(s)

	// Protected Member Function(s)
	
	protected void registerConverters()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		ObjectConverterManager.registerConverter(TargetSpecifier[].class, new DefaultArrayConverter(";", TargetSpecifier.class), getTargetSpecifierConverterContext());
		// The array converter is registered first and splits cell text on ";", converting each
		// piece as a TargetSpecifier with the element converter registered here in the same
		// context; "a;b" thus becomes a two-element array.
		ObjectConverterManager.registerConverter(TargetSpecifier.class, createTargetSpecifierConverter(), getTargetSpecifierConverterContext());
	}

	/**
	 * This is an override point. It runs from this class's constructor, so an override in a
	 * subclass executes before that subclass's own field initializers.
	 */
	protected ObjectConverter createTargetSpecifierConverter() 
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		return new TargetSpecifierConverter();
	}

	/**
	 * Overriding this returns another context, so a subclass's converters sit beside the
	 * default-context ones instead of replacing them.
	 */
	protected ConverterContext     getTargetSpecifierConverterContext() 
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		return ConverterContext.DEFAULT_CONTEXT;
	}
	
	@Override
	public TableCellRenderer     createTableColumnCellRenderer(int column)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		EditFromThruToTableModel sdcModel;
		int                          tableModelColumn;
		int                          sdcModelColumn;
		
		// Three steps are needed because the JTable may wrap the real model in sorting or
		// filtering models: view column to model column, then through the wrappers to the
		// EditFromThruToTableModel's own index.
		sdcModel = (EditFromThruToTableModel)TableModelWrapperUtils.getActualTableModel(this.getModel(), EditFromThruToTableModel.class);
		tableModelColumn = convertColumnIndexToModel(column);
		sdcModelColumn  = TableModelWrapperUtils.getActualColumnAt(this.getModel(), tableModelColumn, sdcModel);

		// Only the through column gets the special renderer; every other column keeps the base
		// renderer.
		if  (sdcModel.isThruColumn(sdcModelColumn)) {
		    return createThruColumnRenderer();
		}
		return super.createTableColumnCellRenderer(column);
	}
	
	protected TableCellRenderer createThruColumnRenderer()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS	
		
		// IMPLEMENTATION
		return new EditFromThruToTablePanel.ThruPointRenderer(m_tablePanel);
	}	

	/**
	 * When the editor is a chooser panel, its inner text field is returned, so text handling
	 * reaches the field rather than the enclosing panel.
	 */
	@Override
	public JTextComponent getTextComponentForEditorComponent(Component component)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		if (component instanceof SdcGetObjectsPanel)
			return ((SdcGetObjectsPanel)component).getTextField();
		return super.getTextComponentForEditorComponent(component);
	}

	@Override
	public TableCellEditor     getCellEditor(int row, int column)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		EditFromThruToTableModel sdcModel;
		ChooserPanel                 chooserPanel;
		int                          tableModelColumn;
		int                          sdcModelColumn;
		int                          columnId;
		
		// Objects Editors
		sdcModel = (EditFromThruToTableModel)TableModelWrapperUtils.getActualTableModel(this.getModel(), EditFromThruToTableModel.class);
		// If no EditFromThruToTableModel is in the model chain, no chooser is offered and the base
		// editor is used.
		if (sdcModel != null) {
			tableModelColumn = convertColumnIndexToModel(column);
			sdcModelColumn  = TableModelWrapperUtils.getActualColumnAt(this.getModel(), tableModelColumn, sdcModel);
			columnId = sdcModel.getColumnId(sdcModelColumn);
			
			chooserPanel = null;
			// Ids without a case, such as the transition columns, leave chooserPanel null and fall
			// through to the base editor.
			switch(columnId) {
				case EditFromThruToTableModel.FROM_COLUMN_ID:
					if (m_fromChooser == null)
						m_fromChooser = createFromObjectsChooser();
					chooserPanel = m_fromChooser;
					break;
				case EditFromThruToTableModel.THRU_GROUP_COLUMN_ID:
					if (m_thruChooser == null) {
						m_thruChooser = createThruObjectsChooser();
					}
					chooserPanel = m_thruChooser;
					break;
				case EditFromThruToTableModel.TO_COLUMN_ID:
					if (m_toChooser == null)
						m_toChooser = createToObjectsChooser();
					chooserPanel = m_toChooser;
					break;
			}
			// A new editor wraps the cached panel on every call, so the panel keeps its state
			// between edits of different rows.
			if (chooserPanel != null)
				return new SdcChooserPanelTableCellEditor(chooserPanel);
		}
		return super.getCellEditor(row, column);
	}

	/**
	 * The project tab and its top-level frame are passed so the chooser can reach project data and
	 * parent any dialogs it opens.
	 */
	protected SdcGetObjectsPanel createFromObjectsChooser() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		return SdcGetObjectsPanel.createFromObjectsChooserPanel(m_tablePanel.getProjectTab(), m_tablePanel.getProjectTab().getTopLevelFrame());
	}

	protected SdcGetObjectsPanel  createToObjectsChooser() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
        return SdcGetObjectsPanel.createToObjectsChooserPanel(m_tablePanel.getProjectTab(), m_tablePanel.getProjectTab().getTopLevelFrame());
    }

    protected ThruGroupsChooserPanel   createThruObjectsChooser() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
        String          tip;
        
        tip = "Table";
		// Unlike the start and end choosers, the through chooser is built directly with the table
		// panel and a caption resource.
		return (new ThruGroupsChooserPanel(m_tablePanel.getProjectTab().getTopLevelFrame(), m_tablePanel, PAResourceEtoH.EditFromThruToTable_TABLE, true));
	}
}
