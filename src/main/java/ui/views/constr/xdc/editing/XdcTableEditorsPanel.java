/*
 * Hosts one editor panel per constraint category in a CardLayout, with a toolbar above it for
 * create, remove and edit actions and a title label. The panels are built once in the constructor
 * and kept in a map keyed by category name, which is also each panel's card name.
 * m_currEditXdcPanel tracks the shown panel. showEditor switches it, ending any edit in the panel
 * being left and showing or hiding the create button, and updateToolbar enables remove and edit
 * from that panel's selection. Clearing, reloading, selection clearing and cleanup act on every
 * panel in the map.
 */
package ui.views.constr.xdc.editing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

public class XdcTableEditorsPanel extends HPanel implements ActionListener
{
	// PURPOSE: To provide an editor for SDC constraints
	// NOTES:

	// Constant(s)

	// Data Member(s)
	protected   XdcEditorPanel              m_editorPanel; 
	protected   JPanel                      m_cardsPanel;
	private     HToolBar                    m_toolBar;
	private     HLabel                      m_toolBarTitle;
	private     HToolBarButton              m_createButton;
	
    /**
     * Keys are category names and are also the CardLayout card names. isEmpty looks panels up by
     * XdcType name, so it only finds panels whose category names match.
     */
    protected   HashMap<String, EditXdcPanel>  m_categoryToEditXdcPanelMap;
	/**
	 * This can be null, and the toolbar and editing methods check for that before using it.
	 */
	protected   EditXdcPanel                   m_currEditXdcPanel;
	private     HToolBarButton              m_removeButton;
	private     HToolBarButton              m_editButton;
	
	// Constructors
	
	public XdcTableEditorsPanel(XdcEditorPanel editorPanel)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		super();

		m_editorPanel = editorPanel;
		m_categoryToEditXdcPanelMap = new HashMap<>();

		// The editor panel and the map must be set first, because the cards and the toolbar read
		// both.
		setupUI();
	}

	// Public Member Function(s)
	
    @Override
	public void     actionPerformed(ActionEvent e) 
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
	}

	// Protected Member Function(s)

	// Private Member Function(s)
    
	private void setupUI()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		this.setLayout(new BorderLayout());

		m_cardsPanel = createCardsPanel(m_editorPanel.getAllXdcCategories());
		add(m_cardsPanel, BorderLayout.CENTER);
		
		createToolBar();
		// The title starts as a placeholder and is replaced through updateTitle.
		m_toolBarTitle = m_toolBar.createTitle("Title");
		add(m_toolBar, BorderLayout.NORTH);
	}

	private JPanel createCardsPanel(Collection<XdcCategory> categories)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		JPanel cardPanel;
		EditXdcPanel editXdcPanel;
		String categoryName;

		// IMPLEMENTATION
		cardPanel = new JPanel(new CardLayout());

		for (XdcCategory category : categories) {
		    categoryName = category.getName();
		    // When two categories share a name, the first one keeps the card and map entry and the
		    // later one is skipped.
		    if (m_categoryToEditXdcPanelMap.get(categoryName) != null)
		        continue;
            editXdcPanel = new EditXdcPanel(this, category);
            
            cardPanel.add(editXdcPanel, categoryName);
            m_categoryToEditXdcPanelMap.put(categoryName, editXdcPanel);
        }
		
        EditXdcPanel editorPanel;
        EditXdcSelectableTablePanel tablePanel;
        // HashMap iteration order is unspecified, so when several table panels are visible, which
        // one becomes current is not fixed.
        for (Map.Entry<String, EditXdcPanel> entry : m_categoryToEditXdcPanelMap.entrySet()) {
            editorPanel = entry.getValue();
            tablePanel = editorPanel.getTablePanel();
            if (tablePanel != null && tablePanel.isVisible()) {
                m_currEditXdcPanel = editorPanel;
                break;
            }
                
        }
        return cardPanel;
	}

	private HToolBar createToolBar()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		HToolBarButton button;
		String   tip;
		
		// IMPLEMENTATION
		m_toolBar = new HToolBar(PAViews.XDC_EDITOR, this, m_editorPanel.getProjectTab());
		m_toolBar.setOrientation(JToolBar.HORIZONTAL);
		
		tip = "Create a new timing constraint";
        // Each button uses an action from the editor panel, and its text is cleared so no label
        // shows beside it.
        button = new HToolBarButton(m_editorPanel.getCreateAction(), PAResourceTtoZ.XdcTableEditorsPanel_CREATE_NEW_TIMING_CONSTRAINT);
        button.setText("");
        m_toolBar.add(button);
		m_createButton = button;

		tip = "Remove selected row(s)";
        m_removeButton = new HToolBarButton(m_editorPanel.getRemoveAction(),PAResourceTtoZ.XdcTableEditorsPanel_REMOVE_SELECTED_ROW);
        m_removeButton.setText("");
        m_removeButton.setRequiresTcl(false);
        m_toolBar.add(m_removeButton);
		
        tip = "Edit an existing timing constraint";
        m_editButton = new HToolBarButton(m_editorPanel.getEditAction(), PAResourceTtoZ.XdcTableEditorsPanel_EDIT_EXISTING_TIMING_CONSTRAINT);
        m_editButton.setText("");
        m_editButton.setRequiresTcl(false);
        m_toolBar.add(m_editButton);
		
		// After the buttons are added, the toolbar refreshes its own state. Remove and edit
		// enabling is handled later by the public updateToolbar.
		m_toolBar.updateToolbar();
		return m_toolBar;
	}

	public void updateToolbar()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		m_toolBar.updateToolbar();

		// Remove and edit are enabled only when the current panel has at least one selected row.
		// setEnabled is called only when the state actually changes.
		boolean enableRemoveAndEdit = false;
		if (m_currEditXdcPanel != null) {
		    int[] selectedRows = m_currEditXdcPanel.getTablePanel().getSelectedRows();
		    if (selectedRows.length > 0)
		        enableRemoveAndEdit = true;
		}
		if (enableRemoveAndEdit != m_removeButton.isEnabled())
		    m_removeButton.setEnabled(enableRemoveAndEdit);
		if (enableRemoveAndEdit != m_editButton.isEnabled())
		    m_editButton.setEnabled(enableRemoveAndEdit);
	}
	
	public void updateTitle(String title)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		if (m_toolBarTitle != null) {
			m_toolBarTitle.setText(title);
			SwingUtils.updateLabelWidth(m_toolBarTitle);
		}
	}
	
	public EditXdcPanel   getCurrEditorPanel()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
	    return m_currEditXdcPanel;
	}

	public XdcEditorPanel getEditorPanel()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		return m_editorPanel;
	}

	public EditXdcSelectableTablePanel getEditorTablePanel(XdcCategory category)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		EditXdcPanel        editorPanel;
		EditXdcSelectableTablePanel   tablePanel = null;

		// Returns null for a null category or for a name with no panel.
		if (category != null) {
		    editorPanel = m_categoryToEditXdcPanelMap.get(category.getName());
		    if (editorPanel != null) {
		        tablePanel = editorPanel.getTablePanel();
		    }
		}
		return tablePanel;
	}

	public void    clearAllTables()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS	
		
		// IMPLEMENTATION
	    EditXdcPanel    editorPanel;
	    EditXdcSelectableTablePanel   tablePanel;
	    for (Map.Entry<String, EditXdcPanel> entry : m_categoryToEditXdcPanelMap.entrySet()) {
            editorPanel = entry.getValue();
            tablePanel = editorPanel.getTablePanel();
            if (tablePanel != null)
                tablePanel.clearTable();
        }
	}

	public void    reloadAllTables(XdcConstrRegister register)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS	
		
		// IMPLEMENTATION
	    EditXdcPanel    editorPanel;
	    
	    for (Map.Entry<String, EditXdcPanel> entry : m_categoryToEditXdcPanelMap.entrySet()) {
            editorPanel = entry.getValue();
            editorPanel.loadConstrs(register);
        }
	}

	public void    showEditor(XdcCategory category)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
        if (category != null) {
            // Any cell edit in the panel being left is ended before the switch.
            if (m_currEditXdcPanel != null) {
                m_currEditXdcPanel.stopCellEditing();
            }            
            // An unknown category name makes the current panel null and leaves the create button
            // as it was. CardLayout ignores names it does not know, so the old card stays visible.
            m_currEditXdcPanel = m_categoryToEditXdcPanelMap.get(category.getName());
            CardLayout cardLayout = (CardLayout) m_cardsPanel.getLayout();
            if (m_currEditXdcPanel != null) {
                m_createButton.setVisible(m_currEditXdcPanel.getTablePanel().canCreateConstr());
            }
            cardLayout.show(m_cardsPanel, category.getName());
        }
		// This runs even when category is null, re-evaluating remove and edit for whatever panel
		// is current.
		updateToolbar();
	}
	
	public void    showConstr(SdcConstrI constr, boolean select, XdcCategory editorPanelType)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS	
		
		// IMPLEMENTATION
		showEditor(editorPanelType);
		// Looked up after showEditor, so the row is shown in the panel that was just brought
		// forward.
		EditXdcSelectableTablePanel tablePanel = getEditorTablePanel(editorPanelType);
		if (tablePanel != null)
			tablePanel.showConstr(constr, select);
	}

	public void    showConstr(SdcConstrI constr, boolean select)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		XdcType type;

		// A null constraint or a constraint without a type returns without switching cards.
		// Otherwise the constraint's own type serves as the category.
		if (!(constr != null && (type = constr.getXdcType()) != null))
			return;

		showEditor(type);
		EditXdcSelectableTablePanel tablePanel = getEditorTablePanel(type);
		if (tablePanel != null)
			tablePanel.showConstr(constr, select);
	}

	public void    stopEditing()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		HTable        table;
		
		// IMPLEMENTATION
        if (m_currEditXdcPanel != null) {
            // Only the current panel's table is checked, and stopping happens only while it is
            // editing.
            table = m_currEditXdcPanel.getTablePanel().getTable();
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
        }
	}
	
	public boolean isEmpty()
    {
        //PRE-CONDITIONS

        //POST-CONDITIONS

        //IMPLEMENTATION
        EditXdcPanel editorPanel;

        // Only panels named after an XdcType are checked. Panels for other category names never
        // make this return false.
        for (XdcType constrType : XdcType.values()) {
            editorPanel = m_categoryToEditXdcPanelMap.get(constrType.getName());
            if ((editorPanel != null) && (!editorPanel.isEmpty()))
                return false;
        }
        return true;
    }
    
	public void    clearSelection()
	{
	    //PRE-CONDITION
        	    
	    //POST-CONDITION
	    
	    //IMPLEMENTATION
        EditXdcPanel    editorPanel;
        
        // Every panel's selection is cleared, not just the current one, and then remove and edit
        // are disabled through updateToolbar.
        for (Map.Entry<String, EditXdcPanel> entry : m_categoryToEditXdcPanelMap.entrySet()) {
            editorPanel = entry.getValue();
            editorPanel.getTablePanel().clearSelection();
        }
        updateToolbar();
	}
	
	@Override
	public void    cleanup()
	{
	    //PRE-CONDITION
	    
	    //POST-CONDITION
	    
	    //IMPLEMENTATION
        EditXdcPanel    editorPanel;
	    
	    // Child panels are cleaned up before this panel's own cleanup.
	    for (Map.Entry<String, EditXdcPanel> entry : m_categoryToEditXdcPanelMap.entrySet()) {
            editorPanel = entry.getValue();
            editorPanel.cleanup();
        }
	    super.cleanup();
	}
}
