/*
 * Integer property edited in a JIDE spinner cell. A SpinnerNumberModel holds the value and bounds,
 * and the spinner editor is built on first request. ENTER typed in the spinner text field is
 * passed on to the enclosing JideTable. setValue stores each value in this object and in the
 * model, so the spinner shows what getValue returns.
 */
package ui.utils.jide.property;

import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.SpinnerCellEditor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class IntProperty extends HProperty {

    /**
     * Shared with the spinner editor, so edits in the spinner and calls to setValue go through the
     * same model.
     */
    private SpinnerNumberModel m_spinnerModel;
    private Object m_value;
    private int m_min;
    private int m_max;

    public IntProperty(String name, String descr, String parent, int val) {
        // Default bounds span the whole int range, so any starting value is accepted.
        this(name, descr, parent, val, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public IntProperty(String name, String descr, String parent, int val, int min, int max) {
        super(name, descr, Integer.class, parent);
        // A starting value outside [min, max] makes SpinnerNumberModel throw
        // IllegalArgumentException.
        m_spinnerModel = createSpinnerModel(val, min, max);
        m_value = m_spinnerModel.getValue();
        setEditorContext(SpinnerCellEditor.CONTEXT);
        m_min = min;
        m_max = max;
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are set.
     */
    protected SpinnerNumberModel createSpinnerModel(int val, int min, int max) {
        return new SpinnerNumberModel(val, min, max, 1);

    }

    public boolean hasValue() {
        return true;
    }

    @Override
    public CellEditor getCellEditor() {
        CellEditor editor = super.getCellEditor();
        // Built only if no editor is set and the spinner context is still in use; setCellEditor
        // then stores it, so later calls get it from super.
        if (editor == null && getEditorContext() == SpinnerCellEditor.CONTEXT) {
            editor = new SpinnerCellEditor(m_spinnerModel) {
                @Override
                protected JSpinner createSpinner(SpinnerModel model) {
                    JSpinner spinner = super.createSpinner(model);

                    // Add listener to catch pressing of ENTERs over text-fields
                    // Required to capture both ENTER_PRESSED and loss of component focus stopCellEditing (prevents double commands)
                    if(spinner.getEditor() instanceof JSpinner.DefaultEditor) {
                        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addKeyListener(new KeyListener() {
                            @Override
                            public void keyTyped(KeyEvent e) {}

                            @Override
                            public void keyPressed(KeyEvent e) {
                                if(e.getKeyCode() == KeyEvent.VK_ENTER){
                                    JideTable parent = (JideTable) SwingUtilities.getAncestorOfClass(JideTable.class, e.getComponent());
                                    // Hands the key to the table's ENTER binding for the
                                    // focused-ancestor case, so the edit is committed through the
                                    // table's own handling.
                                    parent.processKeyBinding(KeyStroke.getKeyStroke("pressed ENTER"), e, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, true);
                                }
                            }

                            @Override
                            public void keyReleased(KeyEvent e) {}
                        });
                    }
                    return spinner;
                }
            };
            setCellEditor(editor);
        }
        return editor;
    }

    @Override
    public Object getValue() {
        return m_value;
    }

    @Override
    public void setValue(Object o) {
        // Null is ignored. The model rejects a value that is not a Number with
        // IllegalArgumentException.
        if(o != null) {
            m_value = o;
            m_spinnerModel.setValue(o);
        }
    }

    @Override
    public IntProperty clone() {
        // The copy gets its own spinner model from the current value and bounds, and builds its
        // own editor when first asked.
        IntProperty prop = new IntProperty(getName(), getDescription(), getCategory(), (int) getValue(), m_min, m_max);
        prop.setEditorContext(getEditorContext());
        return prop;
    }
}
