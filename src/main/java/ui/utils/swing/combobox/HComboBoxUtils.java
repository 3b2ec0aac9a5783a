package ui.utils.swing.combobox;

import com.jidesoft.combobox.AbstractComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.list.HListUtils;

/**
 * Useful utilities for combo boxes
 */
public class HComboBoxUtils {

    /**
     * Updates the prototype display value for the combo box.
     * This is used to set the size of the combo popup.
     * @param cb The HComboBox
     * @param o The value that should be matched (check for length)
     */
    public static void updatePrototypeDisplayValue(HComboBox cb, Object  o) {
 
        // A String value is measured as plain text without its HTML, so markup does not make the
        // prototype wider.
        String  proto = cb.getCaption(o);
        if (o instanceof String) proto = HtmlUtils.htmlToPlainText((String)o);
        Object pdv = cb.getPrototypeDisplayValue();
        // Trailing spaces leave room beyond the text; three more are added when an icon is shown.
        String  fudge = "   ";
        if (cb.showIcon()) fudge += "   ";
        if (pdv==null) {
            cb.setPrototypeDisplayValue(proto + fudge);
        }
        else if (pdv.toString().length()<proto.length()+3) {
            cb.setPrototypeDisplayValue(proto + fudge);
        }
    }

    /**
     * Updates the prototype display value for the combo box.
     * This is used to set the size of the combo popup.
     * @param cb The AbstractComboBox
     * @param o The value that should be matched (check for length)
     */
    public static void updatePrototypeDisplayValue(AbstractComboBox cb, Object  o) {
 
        // Throws NullPointerException when o is null; unlike the HComboBox version, no caption or
        // icon room is used.
        String  proto = o.toString();
        if (o instanceof String) proto = HtmlUtils.htmlToPlainText((String)o);
        Object pdv = cb.getPrototypeDisplayValue();
        String  fudge = "   ";
        if (pdv==null) {
            cb.setPrototypeDisplayValue(proto + fudge);
        }
        else if (pdv.toString().length()<proto.length()+3) {
            cb.setPrototypeDisplayValue(proto + fudge);
        }
    }
    
    /**
     * Find the index corresponding to 'value'
     * 
     * @param cb - the combo box
     * @param value - the value
     * 
     * @return index corresponding to 'value'
     */
    public static int findIndex(JComboBox cb, String value) {
        // Returns -1 when value is not valid according to Strings.isValid. Items are compared by
        // toString(), and the first match wins.
        if (!Strings.isValid(value))
            return -1;

        int count = cb.getItemCount();
        for (int ii=0; ii < count; ii++) {
            // A null item in the model throws NullPointerException here.
            if (cb.getItemAt(ii).toString().equals(value))
                return ii;
        }
        return -1;
    }

    /**
     * Find the index corresponding to 'value', synchronizing as requested
     * 
     * @param cb - the combo box
     * @param value - the value
     * @param isInvokeAndWait - sync invoking as needed
     * 
     * @return index corresponding to 'value'
     */
    public static int findIndex(JComboBox cb, String value, boolean isInvokeAndWait) {
        // Off the event thread the search runs on the event thread and waits for it. The list
        // carries the result out of the lambda, and stays empty if the call fails, so -1 is
        // returned.
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            final ArrayList<Integer> indecies = new ArrayList<Integer>();
            try {
                SwingUtilities.invokeAndWait(() -> indecies.add(Integer.valueOf(HComboBoxUtils.findIndex(cb, value))));
            }
            catch (Exception e) {
            }
            return indecies.isEmpty() ? -1 : indecies.get(0);
            
        }
        return findIndex(cb, value);
    }
    
    /**
     * Select the indicated index and synchronizing if necessary
     * 
     * @param cb - the combo box
     * @param index - the index
     * @param isInvokeAndWait - true if we should synchronize if necessary
     */
    public static void selectIndex(JComboBox cb, int index, boolean isInvokeAndWait) {
        // An exception from the wait is swallowed, so a failed selection here cannot be seen by
        // the caller.
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> cb.setSelectedIndex(index));
            }
            catch (Exception e) {
            }
            return;
        }
        cb.setSelectedIndex(index);
    }
    
    /**
     * Set the indicated item in the editor and synchronizing if necessary
     * 
     * @param cb - the combo box
     * @param value - the item 
     * @param isInvokeAndWait - true if we should synchronize if necessary
     */
    public static void setItem(JComboBox cb, Object value, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            try {
                // Only the editor's text is changed; the selected item of the model stays as it
                // was.
                SwingUtilities.invokeAndWait(() -> cb.getEditor().setItem(value));
            }
            catch (Exception e) {
            }
            return;
        }
        cb.getEditor().setItem(value);
    }

    /**
     * Get the popup list for the indicated combo box
     * 
     * @param cb - the combo box
     * @return list - or null if not found
     */
    public static JList getList(JComboBox cb) {
        if (cb instanceof HCheckBoxListExComboBox) {
            return ((HCheckBoxListExComboBox)cb).getPopupList();
        }

        // Accessible child 0 of the basic combo box UI is its popup; any other UI can give null.
        Accessible a =  cb.getUI().getAccessibleChild(cb, 0);
        if (a instanceof ComboPopup) {
            return ((ComboPopup)a).getList();
        }
        return null;
    }

    /**
     * Scroll the popup list of the combo box to the indicated index
     * 
     * @param cb - the combo box
     * @param index - the index
     */
    public static void ensureVisible(JComboBox cb, int index) {
        JList list = getList(cb);
        // getList may return null, and that null is passed on unchanged.
        HListUtils.scrollToIndex(list, index);
    }
    
    /**
     * Get the height of a cell in the list for the indicated combo box
     *
     * @param cb - the combo box
     * @return the height
     */
    public static int getListCellHeight(JComboBox cb) {
        JList list = getList(cb);
        // Uses the bounds of row 0, so all rows are taken to be the same height; an empty list or
        // a null list fails here.
        return (int)list.getUI().getCellBounds(list, 0, 0).getHeight();
    }       
    
    /**
     * Get the first visible index in the list
     * 
     * @param cb - the combo box
     */
    public static int getFirstVisibleIndex(JComboBox cb) {
        JList list = getList(cb);
        Rectangle rect = list.getVisibleRect();
        // Gives the row at the top-left corner of the visible area, or -1 for an empty list.
        return list.locationToIndex(rect.getLocation());
    }
    
    /**
     * Renderer for a combo box with for item separators
     */
    abstract public static class HComboBoxSeparatorsRenderer implements ListCellRenderer {
        
        private ListCellRenderer delegate;
        private JPanel separatorPanel;
        private JSeparator separator;

        /**
         * Constructor for the separators renderer
         * 
         * @param delegate the renderer used for the items themselves
         */
        public HComboBoxSeparatorsRenderer(ListCellRenderer delegate) {
            this.delegate = delegate;
            // One panel and separator are shared by all rows; they are refilled on each call,
            // which works only because rows are painted one at a time.
            this.separatorPanel = new JPanel(new BorderLayout());
            this.separator = new JSeparator();
        }
        
        /**
         * Return a component that has been configured to display the specified
         * value. That component's paint method is then called to "render"
         * the cell.
         * 
         * @param list the list being rendered
         * @param value the value to render
         * @param index the position of the value
         * @param isSelected
         * @param cellHasFocus
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            
            // Add a separator line after 'index' if necessary
            Component comp = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The closed box (index -1) never shows a separator.
            if (index != -1 && addSeparatorAfter(list, value, index)) {
                separatorPanel.removeAll();
                separatorPanel.add(comp, BorderLayout.CENTER);
                separatorPanel.add(separator, BorderLayout.SOUTH);
                // The panel is made transparent only under the upgraded look and feel.
                if (HSystem.upgradeLookAndFeel()) {
                    separatorPanel.setOpaque(false);
                }
                return separatorPanel;
            }

            return comp;
        }
        
        /**
         * @return whether to position a separator line after the
         * 'index'-th value
         */
        abstract protected boolean addSeparatorAfter(JList list, Object value, int index); 
        
    }   // class HComboBoxSeparatorsRenderer
}   // class HComboBoxUtils
