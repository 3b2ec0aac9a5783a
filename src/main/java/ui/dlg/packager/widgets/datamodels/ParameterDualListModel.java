/*
 * Keeps user parameters for a dual list and adds a parameter only when no held parameter shares
 * its name. Each parameter is shown as its display name followed by its name in parentheses, and
 * can be looked up by index or by name.
 */
package ui.dlg.packager.widgets.datamodels;

import com.jidesoft.list.AbstractDualListModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import ui.data.coregen.UserParameter;
import ui.utils.collection.HCollectionUtils;

/**
 * Dual list model holding user parameters, unique by name
 */
public class ParameterDualListModel extends AbstractDualListModel {

    private List<UserParameter> m_parameters = null;

    public ParameterDualListModel() {
        m_parameters = new ArrayList<UserParameter>();
    }

    public ParameterDualListModel(int size) {
        m_parameters = new ArrayList<UserParameter>(size);
    }

    /**
     * Copies every entry as given, without the name check that add applies.
     */
    public ParameterDualListModel(Collection<UserParameter> initParameters) {
        this();
        m_parameters.addAll(initParameters);
    }

    public void add(UserParameter parameter) {
        // Matching is by getName alone, so a parameter whose name is already held is dropped even
        // when its other fields differ.
        if (!HCollectionUtils.contains(m_parameters, parameter, new Comparator<UserParameter>() {
            @Override
            public int compare(UserParameter o1, UserParameter o2) {
                return o1.getName().compareTo(o2.getName());
            }
        })) {
            m_parameters.add(parameter);
        }
    }

    public void add(Collection<UserParameter> parameters) {
        for (UserParameter parameter : parameters) {
            add(parameter);
        }
    }

    /**
     * Linear scan comparing names; returns the first index whose name equals the argument's, or -1
     * when none does.
     */
    public int getIndexOfParameter(UserParameter parameter) {
        for (int i = 0, m_parametersSize = m_parameters.size(); i < m_parametersSize; i++) {
            UserParameter userParameter = m_parameters.get(i);
            if (userParameter.getName().equals(parameter.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for an index outside 0 to getSize() - 1 instead of throwing.
     */
    public UserParameter getParameterAtIndex(int index) {
        return (index >= 0 && index < getSize()) ? m_parameters.get(index) : null;
    }

    @Override
    public int getSize() {
        return (m_parameters != null) ? m_parameters.size() : 0;
    }

    @Override
    public Object getElementAt(int index) {
        if (m_parameters == null) {
            return null;
        }
        if (index >= 0 && index < getSize()) {
            final UserParameter userParameter = m_parameters.get(index);
            // For display name Width and name C_WIDTH this yields Width (C_WIDTH).
            return String.format("%s (%s)", userParameter.getDisplayName(), userParameter.getName());
        }
        return null;
    }

    public List<Integer> getSelectedArray() {
        // Boxes the indices from the inherited getSelectedIndices into a list, keeping their
        // order.
        int[] selectedIndicies = getSelectedIndices();
        List<Integer> returnValue = new ArrayList<Integer>(selectedIndicies.length);
        for (int selectedIndicy : selectedIndicies) {
            returnValue.add(selectedIndicy);
        }
        return returnValue;
    }
}
