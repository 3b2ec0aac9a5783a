package ui.utils.swing.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import com.jidesoft.list.QuickListFilterField;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/**
 * List of the program: named by its resource, with a quick filter field and helpers over all its
 * elements.
 */
public class HList<T> extends JList<T> {

    private HResource m_resource;
    private QuickListFilterField m_filterField;

    public HList(HResource resource) {
        this(new DefaultListModel<T>(), resource);
    }

    public HList(ListModel<T> model, HResource resource) {
        super(model);
        setResource(resource);
    }

    public HList(T[] items, HResource resource) {
        super(items);
        setResource(resource);
    }

    public HList(Vector<? extends T> items, HResource resource) {
        super(items);
        setResource(resource);
    }

    public HResource getResource() {
        return m_resource;
    }

    private void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    /** The quick filter field of the list (made on first use, filtering the current model). */
    public QuickListFilterField getFilterField() {
        if (m_filterField == null) {
            m_filterField = new QuickListFilterField(getModel());
            m_filterField.setList(this);
        }
        return m_filterField;
    }

    public int getNumItems() {
        return getModel().getSize();
    }

    /** Every element of the model, in order. */
    public List<T> getAllElements() {
        List<T> elements = new ArrayList<T>();
        ListModel<T> model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            elements.add(model.getElementAt(i));
        }
        return elements;
    }

    /** Empties the list (its model when it can be changed, else by an empty model). */
    public void removeAllElements() {
        if (getModel() instanceof DefaultListModel) {
            ((DefaultListModel<T>) getModel()).removeAllElements();
        } else {
            setModel(new DefaultListModel<T>());
        }
    }
}
