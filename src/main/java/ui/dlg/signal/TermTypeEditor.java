/*
 * Edits a signal table's input or output term type column through a combo box filled from the
 * device package's term types of the chosen kind. The class argument picks the kind and steers
 * every later decision. A SignalEditorHelper, given the editable signals through setContext,
 * decides whether a cell may be edited and applies the committed value.
 */
package ui.dlg.signal;

import java.util.EventObject;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import ui.data.device.InTermType;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.OutTermType;
import ui.data.signal.Signal;
import ui.utils.debug.HDebugUtils;
import ui.views.IMutableContext;
import ui.views.ProjectTab;

/**
 * This class is used for editing the term type columns of design signals.
 * The choices are limited to either the input or the output term types
 * of the device package.
 */
public class TermTypeEditor extends DefaultCellEditor 
    implements IMutableContext.Signals {

    @SuppressWarnings("unchecked")
    public TermTypeEditor(DevicePackage pkge, Class clz) {
        // The combo box is built by a static method because it is the superclass argument, which
        // is evaluated before this object's fields, including m_helper, are initialised.
        super(getTermChooser(pkge, clz));
        m_clz = clz;
    }

    @Override
    public void setContext(List<Signal> editableSignals, ProjectTab pt) {
        m_helper.setContext(editableSignals, pt);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        boolean supported = 
            m_clz == InTermType.class? m_helper.supportsInTerm(): m_helper.supportsOutTerm();
        boolean valid = 
            m_clz == InTermType.class? m_helper.hasValidInTerms(): m_helper.hasValidOutTerms();
        // A cell is editable when the helper supports this term kind, or when the signals hold no
        // valid term of that kind. For example, an unsupported kind with valid terms gives false.
        return (supported || !valid) && super.isCellEditable(anEvent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean stopCellEditing() {
        Object termType = getCellEditorValue();
        boolean isValid = termType == null || 
                (termType instanceof InTermType && m_clz == InTermType.class) ||
                (termType instanceof OutTermType && m_clz == OutTermType.class);
        // The short-circuit order matters: a value of the wrong kind never reaches the helper, and
        // if the helper rejects the value the base editor is not stopped, so editing stays open.
        return isValid && m_helper.setTermType(m_clz, termType) && super.stopCellEditing();
    }

    @SuppressWarnings("unchecked")
    private static JComboBox getTermChooser(DevicePackage pkge, Class clz) {
        if (clz != InTermType.class && clz != OutTermType.class) {
            HDebugUtils.throwIllegalArgumentException(
                    "TermTypeEditor requires an input of InTermType.class or OutTermType.class", true);
            return null;
        }
        List terms = clz == InTermType.class? pkge.getInTermTypes(): pkge.getOutTermTypes();
        return new JComboBox(terms.toArray());
    }

    @SuppressWarnings("unchecked")
    private Class m_clz;
    private SignalEditorHelper m_helper = new SignalEditorHelper();
}
