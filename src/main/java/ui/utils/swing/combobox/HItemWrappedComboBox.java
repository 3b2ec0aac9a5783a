package ui.utils.swing.combobox;

import java.util.Collection;
import java.util.LinkedHashSet;

import ui.frmwork.resource.HResource;

/**
 * HItemWrappedComboBox - A combobox that wraps its items in HComboItems so that
 * each item can be enabled or disabled individually.
 */
public class HItemWrappedComboBox extends HComboBox {


    /**
     * Creates an HItemWrappedComboBox.
     *
     * @param name The component's name
     * @param items The items to show
     * @param resource The component's resource.
     */
    public HItemWrappedComboBox(String name, HComboItem[] items, HResource resource) {
        super(name, items, resource);
    }

    /**
     * Creates an HItemWrappedComboBox.
     *
     * @param name The comp name
     * @param resource The resource describing the widget
     */
    public HItemWrappedComboBox(String name, HResource resource) {
        super(name, resource);
    }

    /**
     * Creates an HItemWrappedComboBox.
     *
     * @param resource The resource describing the widget.
     */
    public HItemWrappedComboBox(HResource resource) {
        super(resource);
    }

    /**
     * Creates an HItemWrappedComboBox
     * 
     * @param name  The name of the control
     * @param itemNames The items you wish to have in the list as an array of strings
     * @param resource The resource, if you've got one
     */
    public HItemWrappedComboBox(String name, String[] itemNames, HResource resource) {
        this(name, resource);
        
        for (String itemName : itemNames) {
            addItem(itemName, true);
        }
    }
    
    /**
     * Creates an HItemWrappedComboBox
     * 
     * @param name  The name of the control
     * @param itemNames The items you wish to have in the list as an array of strings
     * @param itemEnables Whether each item is enabled
     * @param resource The resource, if you've got one
     */
    public HItemWrappedComboBox(String name, String[] itemNames, boolean[] itemEnables, HResource resource) {
        this(name, resource);
        // Only checked when assertions are on; otherwise a shorter enable array throws
        // ArrayIndexOutOfBoundsException.
        assert(itemNames.length <= itemEnables.length);
        
        int i=0;
        for (String itemName : itemNames) {
            addItem(itemName, itemEnables[i++]);
        }
    }
    
    @Override
    public void addItem(Object anObject) {
        // Every item in the model is an HComboItem; the casts in the getters below depend on this.
        if (anObject instanceof HComboItem) 
            super.addItem(anObject);
        else
            super.addItem(new HComboItem(anObject, true));
    }
    
    /**
     * Add an item to the combo box
     * @param anObject The object to add
     * @param enable Whether the item is enabled
     */
    public void addItem(Object anObject, boolean enable) {
        
        if (anObject instanceof HComboItem) {
            HComboItem item = (HComboItem)anObject;
            // An HComboItem that is passed in is changed in place, so its enabled state is
            // overwritten.
            item.setEnabled(enable);
            super.addItem(item);
        }
        else
            super.addItem(new HComboItem(anObject, enable));
    }
    
    @Override
    public void insertItemAt(Object anObject, int index) {
    
        if (anObject instanceof HComboItem) 
            super.insertItemAt(anObject, index);
        else
            super.insertItemAt(new HComboItem(anObject, true), index);
    }

    @Override
    public void removeItem(Object anObject) {
        if (anObject instanceof HComboItem) 
            super.removeItem(anObject);
        else {
            // A plain object is found by HComboItem.equals, and only the first matching wrapper is
            // removed.
            HComboItem item = findHComboItem(anObject);
            if (item != null) super.removeItem(item);
        }
    }
    
    /**
     * @return the item, if it's found
     */
    public HComboItem findHComboItem(Object anObject) {
        int count = getItemCount();
        for (int i=0; i<count; i++) {
            HComboItem currItem = getHComboItemAt(i);
            // Depends on HComboItem.equals accepting the unwrapped object.
            if (currItem.equals(anObject)) return currItem;
        }
        return null;
    }
    
    /**
     * @return the index of the item, if it's found
     */
    public int getItemIndex(Object anObject) {
        int count = getItemCount();
        for (int i=0; i<count; i++) {
            HComboItem currItem = getHComboItemAt(i);
            if (currItem.equals(anObject)) return i;
        }
        return -1;
    }
    
    @Override
    public boolean containsItem(Object anObject) {
        return getItemIndex(anObject)>=0;
    }
    
    /**
     * @return A collection of all the HComboItems in this combobox.
     */
    public Collection<HComboItem> getAllHComboItems() {
        int count = getItemCount();
        // Insertion order is kept, but items that are equal to each other appear only once.
        LinkedHashSet<HComboItem> listItems = new LinkedHashSet<HComboItem>(count);
        for (int i=0; i<count; i++)
            listItems.add(getHComboItemAt(i));
        return listItems;
    }

    /**
     * @return The wrapping HComboItem at index i
     */
    public HComboBox.HComboItem getHComboItemAt(int i) {
        return (HComboBox.HComboItem)super.getItemAt(i);
    }
    
    /**
     * @param i The index of the item
     * @return the unwrapped object at index i, or null if there is none.
     */
    @Override
    public Object getItemAt(int i) {
        // getItemAt returns the unwrapped object while getHComboItemAt returns the wrapper;
        // callers that need the enabled flag must use the wrapper.
        HComboBox.HComboItem item = (HComboBox.HComboItem)super.getItemAt(i);
        if (item!=null) return item.getObject();
        return null;
    }
    
    /**
     * @return The subclassed HComboItem for our current selection
     */
    public HComboBox.HComboItem getSelectedHComboItem() {
        return (HComboBox.HComboItem)super.getSelectedItem();
    }
    
    /**
     * @return the currently-selected item.
     */
    @Override
    public Object getSelectedItem() {
        HComboBox.HComboItem item = getSelectedHComboItem();
        if (item != null) return item.getObject();
        return null;
    }
    
    /**
     * Finds the HComboItem wrapping anObject in the combo box and sets the selection.
     * If anObject is a subclassed HComboItem, that item is used as the selection.
     * 
     * @param anObject The item we're looking for
     */
    @Override
    public void setSelectedItem(Object anObject) {
        HComboItem   theItem = null;
        if (anObject instanceof HComboItem) {
            // Selected item is an HComboItem, use it directly
            theItem = (HComboBox.HComboItem)anObject;
        }
        else {
            // An object that is not found leaves the current selection unchanged.
            theItem = findHComboItem(anObject);
        }
        
        if (theItem!=null) super.setSelectedItem(theItem);
    }

    /**
     * Enables the item named anObject and sets the selection.  If anObject does
     * not exist in the combo box, nothing is done.
     * 
     * @param anObject The item we're looking for
     */
    public void enableAndSetSelectedItem(Object anObject) {
        HComboItem   comboItem = findHComboItem(anObject);
        if (comboItem!=null) {
            comboItem.setEnabled(true);
            super.setSelectedItem(comboItem);
        }
    }

    /**
     * Enables the item at index and sets the selection.  If there is no item
     * at index, nothing is done.
     * 
     * @param index The index of the item
     */
    public void enableAndSetSelectedIndex(int index) {
        // JComboBox returns null for an out-of-range index, so nothing happens then.
        HComboItem   comboItem = getHComboItemAt(index);
        if (comboItem!=null) {
            comboItem.setEnabled(true);
            super.setSelectedItem(comboItem);
        }
    }
    
    
    /**
     * Enables all items in the combo box
     */
    public void enableAllItems() {
        int count = getItemCount();
        for (int i=0; i<count; i++) {
            HComboBox.HComboItem item = getHComboItemAt(i);
            item.setEnabled(true);
        }
        
    }
    
    /**
     * Disables all but the selected item in the combo box
     */
    public void disableAllButSelectedItem() {
        HComboBox.HComboItem selectedItem = getSelectedHComboItem();
        int count = getItemCount();
        for (int i=0; i<count; i++) {
            HComboBox.HComboItem item = getHComboItemAt(i);
            // Compared by reference, so only the selected wrapper itself stays enabled; with no
            // selection every item is disabled.
            item.setEnabled(item==selectedItem);
        }
        
    }
    
}
