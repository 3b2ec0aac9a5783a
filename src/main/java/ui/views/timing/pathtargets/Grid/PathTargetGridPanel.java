/*
 * Keeps a list of target rows that can grow or shrink, each a TargetSpecifierPanel built by a
 * subclass, and lays their widgets out as rows of a grid. Every insert or removal goes through
 * more or fewer. These update the list, give each row its list position, take every row's widgets
 * out of the grid and put them back in list order, then relayout. Callers read and write rows by
 * position, as target strings, transition strings or TargetSpecifier objects. handleEvent turns a
 * row's add or remove request into an insert below that row or the removal of that row.
 */
package ui.views.timing.pathtargets.Grid;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.DocumentListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.pathtargets.Specifier.TargetSpecifierPanel;

public  abstract  class PathTargetGridPanel extends GridPanel implements HEventListener{
	/**
	 * Preferred width set on every row's chooser before the chooser is placed.
	 */
	private final int CHOOSER_WIDTH=200;
    
    /**
     * Construction settings kept for subclasses, whose createTargetSpecifier passes them to each
     * new row.
     */
    protected ProjectTab m_projTab;
    protected boolean m_sdcMatchStyleOnly;
    protected boolean m_supportTransition;

    protected Component m_parent;
    protected DocumentListener m_docListener;
    protected ItemListener m_itemListener;
    //
    // List of user-specified criteria.
    //
    protected ArrayList<TargetSpecifierPanel> m_specifierPanelList;
    /**
     * Holds the vertical separator added for a row under the upgraded look and feel, so remove can
     * take out that same component; rows placed without one have no entry.
     */
    private final Map<TargetSpecifierPanel, JSeparator> m_separatorMap = new HashMap<>();

    /**
     * Every field is set before more() because more calls the subclass createTargetSpecifier,
     * which reads them; the grid therefore starts with one row.
     */
    public PathTargetGridPanel(ProjectTab projTab, boolean sdcMatchStyleOnly, boolean supportTransition, Component parent, DocumentListener docListener, ItemListener itemListener) {
    	super(false);
        m_projTab = projTab;
        m_sdcMatchStyleOnly = sdcMatchStyleOnly;
        m_supportTransition = supportTransition;
        m_parent = parent;
        m_docListener = docListener;
        m_itemListener = itemListener;
        m_specifierPanelList = new ArrayList<>();
        more();
    }
    
    protected abstract TargetSpecifierPanel createTargetSpecifier(int row);
    
    
    /**
     * Drops the last row until one is left, then reinitializes it; an empty grid stays empty.
     */
    public void initialize(){
        while(m_specifierPanelList.size() > 1){
            fewer();
        }
        if(m_specifierPanelList.size() == 1){
            m_specifierPanelList.get(0).initialize();
        }
    }
    

    public TargetSpecifierPanel more() {
    	return more(m_specifierPanelList.size());
    }

    /**
     * Inserts at list position row, so 0 puts the row first and size() appends; a row outside
     * 0..size() makes ArrayList.add throw before anything is placed. clearAndAddCriteria then
     * rebuilds the whole grid, so rows below the insert move down.
     */
    public TargetSpecifierPanel more(int row) {
    	TargetSpecifierPanel specifier = createTargetSpecifier(row);
    	
        m_specifierPanelList.add(row, specifier);
        add(specifier);
        clearAndAddCriteria();
        reLayout();
        return specifier;
    }

    protected void add(TargetSpecifierPanel specifier){
        // Columns run left to right: position label, chooser, optional separator, transition
        // label, transition combo, add/remove panel. With the separator the combo lands in column
        // 4 and the button panel in 5; without it they land in 3 and 4.
        int x = 0;
        int y = specifier.getRow();
        addComponent(x++, y, 1, GridBagConstraints.LINE_START,
                      GridBagConstraints.NONE, 0.0, specifier.getPositionLabel());
        specifier.getChooserPanel().setPreferredWidth(CHOOSER_WIDTH);
        addComponent(x++, y, 1, GridBagConstraints.LINE_START,
                      GridBagConstraints.HORIZONTAL, 1.0, specifier.getChooserPanel());
        if(HSystem.upgradeLookAndFeel()) {
            JSeparator j = new JSeparator(JSeparator.VERTICAL);
            m_separatorMap.put(specifier, j);
            addComponent(x++, y, 1, GridBagConstraints.LINE_START,
                          GridBagConstraints.NONE, 0.0, j);
        } 
        addComponent(x++, y, 1, GridBagConstraints.LINE_START,
                      GridBagConstraints.NONE, 0.0, specifier.getTransitionLabel());
        addComponent(x++, y, 1, GridBagConstraints.LINE_START,
                      GridBagConstraints.NONE, 0.0, specifier.getTransitionCombo());
        
        // The transition widgets are still placed, only hidden, so the later columns keep the same
        // positions whatever the flag.
        if(!m_supportTransition){
            specifier.getTransitionLabel().setVisible(false);
            specifier.getTransitionCombo().setVisible(false);
        }
        
        JPanel panel = specifier.getAddRemoveButtonPanel();
        if(panel != null){
            addComponent(x, y, 1, GridBagConstraints.LINE_START,
                          GridBagConstraints.NONE, 0.0, panel);
            // Counts the list as it is now, which already holds every row. With one row the remove
            // button is hidden. Going from one row to two re-adds both rows with size 2, so the
            // first row's button reappears.
            specifier.getRemoveButton().setVisible(m_specifierPanelList.size() != 1);
        }
    }


    /**
     * Drops the last row; with no rows the index is -1 and get throws, so callers count or check
     * the rows first.
     */
    public void fewer() {
        fewer(m_specifierPanelList.size() - 1);
    }

    public void fewer(int row) {
        TargetSpecifierPanel specifier = (TargetSpecifierPanel) m_specifierPanelList.get(row);
        m_specifierPanelList.remove(specifier);
        specifier.getChooserPanel().setText("");
        remove(specifier);
        clearAndAddCriteria();
        reLayout();
    }

    protected void remove(TargetSpecifierPanel specifier) {
        removeComponent(specifier.getPositionLabel());
        GetObjectsPanel panel =specifier.getChooserPanel();
        removeComponent(panel);
        // Map removal both fetches and forgets the separator; null means the row was placed
        // without one.
        JSeparator separator = m_separatorMap.remove(specifier);
        if(separator != null){
            removeComponent(separator);
        }
        removeComponent(specifier.getTransitionLabel());
        removeComponent(specifier.getTransitionCombo());
        if(specifier.getAddRemoveButtonPanel() != null){
            removeComponent(specifier.getAddRemoveButtonPanel());
        }
    }


    /**
     * Renumbers rows, then takes every row's widgets out and adds them back in list order. For
     * example, after an insert at 1 in a grid of three rows, the old rows 1 and 2 receive setIndex
     * 2 and 3 before being placed again.
     */
    private void clearAndAddCriteria() {
        for (int i = 0; i < m_specifierPanelList.size(); i++) {
            m_specifierPanelList.get(i).setIndex(i);
        }

        for (TargetSpecifierPanel line : m_specifierPanelList) {
            remove(line);
        }

        for (TargetSpecifierPanel line : m_specifierPanelList) {
            add(line);
        }

        reLayout();
    }

    public DocumentListener getDocumentListener() {
        return m_docListener;
    }

    /**
     * Only rows created afterwards get the new listener; rows already built keep the one passed to
     * them.
     */
    public void setDocumentListener(DocumentListener l) {
        m_docListener = l;
    }

    public ItemListener getItemListener() {
        return m_itemListener;
    }

    public void setItemListener(ItemListener l) {
        m_itemListener = l;
    }

    /**
     * Returns null for an index outside 0..rowCount-1 instead of throwing.
     */
    public TargetSpecifierPanel getSpecifierPanel(int i) {
        if (i >= 0 && i < m_specifierPanelList.size()){
            return (TargetSpecifierPanel) m_specifierPanelList.get(i);
        }

        return null;
    }
    
    public GetObjectsPanel getObjectChooserPanel(int i){
        TargetSpecifierPanel specifier = getSpecifierPanel(i);
        if(specifier != null){
            return specifier.getChooserPanel();
        }
        return null;
    }

    public HComboBox getTransitionComboBox(int i) {
        TargetSpecifierPanel specifier = getSpecifierPanel(i);
        if (specifier != null){
            return specifier.getTransitionCombo();
        }
        return null;
    }

	public int getRowCount() {
		return m_specifierPanelList.size();
	}
    /**
     * Stops at the first row with a specified target; a grid with no rows gives false.
     */
    public boolean hasSpecifiedTargets(){
        for(int i=0; i<getRowCount();i++){
            TargetSpecifierPanel specifier = getSpecifierPanel(i);
            if(specifier.isTargetSpecified())
                return true;
        }
        
        return false;
    }
    
    /**
     * Returns null rather than an empty array when there are no rows; otherwise one specifier per
     * row, in row order.
     */
    public TargetSpecifier[] getTargetSpecifiers(){
        int count = getRowCount();
        if(count>0){
            TargetSpecifier[] specifiers = new TargetSpecifier[count];
            for(int i=0; i<getRowCount();i++){
                specifiers[i] = getSpecifierPanel(i).getTargetSpecifier();
            }
            return specifiers;
        }
        
        return null;
    }

	/**
	 * Reuses existing rows, then adds or trims rows to match the array. Example: 2 specifiers for
	 * 4 rows fills rows 0 and 1, and the loop runs for i=2 and i=3, so 2 rows are left. An empty
	 * array still leaves one row, since the grid never drops its last row here.
	 */
	public void setTargetSpecifiers(TargetSpecifier[] specifiers) {
		int currCount = m_specifierPanelList.size();
		
		TargetSpecifierPanel specifierPanel;
		int i;
		if(specifiers.length >= currCount) {
			for(i=0; i<currCount; i++) {
				specifierPanel = m_specifierPanelList.get(i);
				specifierPanel.setTargetSpecifier(specifiers[i]);
			}
			
			// more() appends at the end, so the new row at position i receives specifiers[i].
			for(; i<specifiers.length; i++) {
				specifierPanel = more();
				specifierPanel.setTargetSpecifier(specifiers[i]);
			}
		}else {
			for(i=0; i<specifiers.length; i++) {
				specifierPanel = m_specifierPanelList.get(i);
				specifierPanel.setTargetSpecifier(specifiers[i]);
			}

			for(; i<currCount && m_specifierPanelList.size() > 1; i++) {
				fewer();
			}
		}
	}

	

	/**
	 * Unlike setTargetSpecifiers, this drops every row and builds one new row per string, writing
	 * the string into the chooser's text field. A null or empty array leaves the grid with no
	 * rows, which resetTargets can undo.
	 */
	public void setTargets(String[] targets) {
		TargetSpecifierPanel panel;
		removeAllTargets();

        if (targets != null && targets.length > 0) {
            for (int i=0; i<targets.length; i++) {
            	panel = more();
                panel.getChooserPanel().getTextField().setText(targets[i]);
            }
            return;
        }
	}

	
	/**
	 * Restores the single starting row only when the grid is empty, for example after
	 * setTargets(null); otherwise does nothing.
	 */
	public void resetTargets() {
		if (m_specifierPanelList.size() == 0) 
			more();
	}
	
	/**
	 * Calls fewer once per existing row, each time removing the last, so the grid ends with no
	 * rows at all.
	 */
	public void removeAllTargets() {
		int numRows = m_specifierPanelList.size();
		
		for (int i = numRows - 1; i >= 0; i--) {
			fewer();
		}
	}
    
    /**
     * Besides trimming, clears the kept row by resetting its chooser and selecting the first
     * transition entry; with no rows nothing happens.
     */
    public void reset() {
        // Keep only the first row and clear it
        int numRows = m_specifierPanelList.size();
        // Runs numRows-1 times, so 4 rows give 3 removals and row 0 remains.
        for (int i = numRows - 1; i > 0; i--) {
            fewer();
        }
        if (m_specifierPanelList.size() == 1) {
            m_specifierPanelList.get(0).getChooserPanel().reset();
        }
        TargetSpecifierPanel specifier = getSpecifierPanel(0);
        if (specifier != null) {
            specifier.getTransitionCombo().setSelectedIndex(0);
        }
    }
    
    /**
     * One entry per row in row order, taken from each row's getTarget; rows without a target still
     * get an entry.
     */
    public String[] getTargets() {
        int count = getRowCount();
        String[] targets = new String[count];
        
        for(int i = 0; i< count; i++) {
        	TargetSpecifierPanel specifier = (TargetSpecifierPanel) m_specifierPanelList.get(i);
        	String target = specifier.getTarget();
        	targets[i] = target;
        }
        
    	return targets;
    }
    
    /**
     * Parallel to getTargets: entry i is the toString of row i's transition.
     */
    public String[] getTransitionStrings() {
        int count = getRowCount();
        String[] tarns = new String[count];
        
        for(int i = 0; i< count; i++) {
        	TargetSpecifierPanel specifier = (TargetSpecifierPanel) m_specifierPanelList.get(i);
        	 tarns[i] = specifier.getTransition().toString();
        }
        return tarns;
    }
    
    
	@Override
	public void handleEvent(HEvent event) {
        int type = event.getType();
        Object object = event.getSource();

        // 120: add a row after the source, 122: remove the source row
        switch (type) {
        // Inserts directly below the source row: an event from row 0 adds at 1 and pushes the old
        // row 1 down to 2.
        case 120:
            more(((TargetSpecifierPanel)object).getRow()+1);
            break;
        case 122:
            // Removal checks the source type first; any other source is ignored.
            if ((object instanceof TargetSpecifierPanel)){
                fewer(((TargetSpecifierPanel)object).getRow());
            }
            break;
        default:
            break;
        }

	}

	/**
	 * Lets each row clean up before the list is emptied, then the base grid cleans up. Afterwards
	 * getTargets returns an empty array and getTargetSpecifiers returns null.
	 */
	@Override
    public void cleanup(){
        if(m_specifierPanelList != null && !m_specifierPanelList.isEmpty()) {
            for(TargetSpecifierPanel panel: m_specifierPanelList){
                panel.cleanup();
            }
            
            m_specifierPanelList.clear();
        }
        
		super.cleanup();
	}
}
