package ui.views.core;

import com.jidesoft.list.SortableListModel;

import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import ui.data.Selectable;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.RepoBusDef;
import ui.dlg.common.PASelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.views.ProjectTab;

/**
 * Display IPs and bus definitions found in the repository
 *
 */
public class RepoItemsListPanel extends PASelectableListPanel {

    /**
     * The list holds its own elements; the view shows them through a sorting wrapper, so indexes
     * in the view and in this model can differ.
     */
    private DefaultListModel m_listModel    = new DefaultListModel();

    public RepoItemsListPanel (ProjectTab projectTab, boolean implementSelection, HResource resource) {

        super(projectTab, implementSelection, resource);

        // Sorting with the natural comparator keeps names with numbers in numeric order, e.g.
        // "ip2" before "ip10".
        SortableListModel sortableListModel = new SortableListModel (m_listModel);
        sortableListModel.setComparator(Strings.getNaturalComparator());
        sortableListModel.setAlwaysUseComparators(true);
        sortableListModel.setSortOrder(1);
        setModel(sortableListModel);

        // Selection is set up only after the model is in place, so it binds to the sorted view.
        initSelection();

    }

    /* --------- Abstract implementation --------- */

    @Override
    // double click adds the selected object to the selection and makes it active
    protected void listDoubleClicked (MouseEvent e) {
        Selectable s = getSelectedObject();
        getProjectTab().getSelection().add(s, this);
        getProjectTab().getSelection().setActiveSelection(s);
    }

    @Override
    // get the object from the list model
    public Selectable getObject (int idx) {
        // Reads the unsorted backing model directly; idx must be within 0 to getElementCount() -
        // 1.
        return (Selectable)m_listModel.get(idx);
    }

    /* --------- Internal methods  --------- */

    public void removeElements() {
        m_listModel.clear();
    }

    @Override
    // fill the list from the iterator, wrapping IP data and skipping hidden bus definitions
    protected void initSelectableList (Iterator objIter) {
        // Refilling replaces all earlier entries, so calling this twice does not duplicate items.
        removeElements();

        while( objIter.hasNext() ) {
            Object obj = objIter.next();
            if( obj instanceof IPData) {
                // IP data is wrapped so the list holds the wrapper type, not the raw IP object.
                IPDataWrapper data = new IPDataWrapper((IPData)obj);
                m_listModel.addElement( data );
            } else if( obj instanceof RepoBusDef) {
                RepoBusDef data = new RepoBusDef((RepoBusDef)obj);
                // A bus definition with no file object is skipped, as is one whose file has the
                // "hidden" display category.
                if ( (data != null) && (data.getFileObj() != null) && (! data.getFileObj().getDisplayCategory().equals("hidden")) )
                    m_listModel.addElement( data );
            } else {
                // Any other object is added as it is.
                m_listModel.addElement( obj );
            }
        }
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The search panel is shown every time the list is refilled, whatever state it was in
        // before.
        setSearchPanelShowing(true);  // force this to be shown
    }

    @Override
    /*
     * Method implemented from PASelectableListPanel. Does nothing for this list.
     * @param object Object to be made visible
     */
    protected void makeVisible(Selectable object) {
    }
    @Override
    // no popup menu items for this list
    protected void initPopup (JPopupMenu menu) {
    }

    // get the number of elements in the list
    public int getElementCount() { return m_listModel.getSize(); }

    /*
     * return the icon for the object
     * @param obj The object the icon is requested for
     */
    @Override
    public Icon getIconForObject( Selectable obj ) {
        return m_projTab.getIconForObject(obj, false);
    }

    /*
     * Remove the selectable object from the list
     * @param sel selectable element to remove
     */
    public void removeSelectable(Selectable sel){
       if(sel != null){
           // After a removal the first row is selected, so some item stays selected while the list
           // is not empty.
           m_listModel.removeElement(sel);
           if(!m_listModel.isEmpty()){
               getList().setSelectedIndex(0);
           }
       }
    }

   /**
     * Add a selectable object to the list
     * @param sel selectable element to add
     */
    public void addSelectable(Selectable sel){
        // Null is ignored so the model never holds a null element.
        if(sel != null){
            m_listModel.addElement(sel);                
        }
   }
}
