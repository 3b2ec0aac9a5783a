// Stand-in for the outside grid library: a search field that filters the items of a list model.
package com.jidesoft.list;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.QuickFilterField;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/** Keeps a filterable model over the list model and shows in it the items whose text matches. */
public class QuickListFilterField extends QuickFilterField {
    private ListModel m_listModel;
    private FilterableListModel m_displayModel;
    private JList<?> m_list;
    private final AbstractFilter<Object> m_filter = new AbstractFilter<Object>() {
        public boolean isValueFiltered(Object value) {
            return !compare(convertElementToString(value), getSearchingText());
        }
    };

    public QuickListFilterField() {
        this(new DefaultListModel<>());
    }

    public QuickListFilterField(ListModel model) {
        setListModel(model);
    }

    public ListModel getListModel() {
        return m_listModel;
    }

    public void setListModel(ListModel model) {
        m_listModel = model;
        m_displayModel = null;
    }

    public void setList(JList<?> list) {
        m_list = list;
    }

    public JList<?> getList() {
        return m_list;
    }

    /** Makes the filtered model over the list model. */
    protected FilterableListModel createDisplayListModel(ListModel model) {
        return new FilterableListModel(model);
    }

    public FilterableListModel getDisplayListModel() {
        if (m_displayModel == null && m_listModel != null) {
            m_displayModel = createDisplayListModel(m_listModel);
            m_displayModel.addFilter(m_filter);
            m_displayModel.setFiltersApplied(!getSearchingText().isEmpty());
        }
        return m_displayModel;
    }

    /** @return the text of an item */
    protected String convertElementToString(Object element) {
        return element == null ? "" : element.toString();
    }

    @Override
    public void applyFilter(String text) {
        FilterableListModel model = getDisplayListModel();
        if (model != null) {
            model.setFiltersApplied(text != null && !text.isEmpty());
            showMatch(model.getSize() > 0);
        }
    }
}
