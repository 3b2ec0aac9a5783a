/*
 * Shared state for graph wrappers: a list of selectables without duplicates, the label text, and
 * the yFiles item built for this object, which stays null until a subclass creates and stores it.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.IModelItem;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;

public abstract class HYObject {
    private ArrayList<Selectable> m_selectableSet;
    private String m_labelText;

    private IModelItem m_iObject;

    protected HYObject() {
        m_selectableSet = new ArrayList<Selectable>();
    }

    /**
     * Returns a copy, so changes to the result do not alter this object's list.
     */
    public ArrayList<Selectable> getSelectables() {
        return new ArrayList<Selectable>(m_selectableSet);
    }

    /**
     * Duplicates are judged by equals through contains, so an equal selectable added twice is kept
     * once.
     */
    public void add(Selectable sel) {
        if (!m_selectableSet.contains(sel)) {
            m_selectableSet.add(sel);
        }
    }

    public void addAll(List<Selectable> sels) {
        sels.forEach(selectable -> {
            if (!m_selectableSet.contains(selectable)) add(selectable);
        });
    }

    public void remove(Selectable sel) {
        m_selectableSet.remove(sel);
    }

    public void removeAll() {
        m_selectableSet.clear();
    }

    public String getLabelText() {
        return m_labelText;
    }

    public void setLabelText(String text) {
        m_labelText = text;
    }

    public IModelItem getIObject() {
        return m_iObject;
    }

    public void setIObject(IModelItem obj) {
        m_iObject = obj;
    }

    /**
     * Matches by equals, not by identity.
     */
    public boolean selectableMatched(Selectable sel) {
        return m_selectableSet.contains(sel);
    }

    public String getTooltipMessage() {
        return "";
    }

}
