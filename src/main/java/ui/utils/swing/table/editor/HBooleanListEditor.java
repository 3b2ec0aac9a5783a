/*
 * Shows the entries of a BooleanListModel as a scrolling column of checkboxes or radio buttons,
 * each with a clickable label. setModel rebuilds the rows from the model, and the selection then
 * lives only in the buttons; nothing is written back to the model. Callers read it with
 * getSelectedObjects, getSelectedIndexes, getSelectedIndex or getSelectedObject. In checkbox mode,
 * Select All and Select None buttons sit below the list. Every change to any button's state calls
 * the single registered SelectionListener with the first selected index.
 */
package ui.utils.swing.table.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class HBooleanListEditor extends HPanel
        implements ActionListener, ChangeListener {

    public interface SelectionListener {

        void itemSelected(int selectedIndex);
    }

    public interface BooleanListModel {

        String getObjectName(int index);

        Object getObject(int index);

        Icon getObjectIcon(int index);

        boolean getObjectSelected(int index);

        int getNumObjects();
    }
    private ScrollableGridPanel m_scrollablePanel;
    private GridPanel m_gridPanel;
    private AbstractButton[] m_buttons;
    private BooleanListModel m_model;
    private String m_title;
    private HButton m_allButton;
    private HButton m_noneButton;
    private boolean m_isRadio;
    private SelectionListener m_listener;

    /**
     * setModel runs before the button panel is created, so the first grid is in place before the
     * buttons go to the south edge.
     */
    public HBooleanListEditor(String title, BooleanListModel model, boolean isRadio) {
        super();
        m_title = title;
        m_isRadio = isRadio;
        setBorder(new HTitledBorder(m_title));
        setLayout(new BorderLayout());
        setModel(model);
        if (!m_isRadio) {
            createButtonPanel();
        }
    }

    public HBooleanListEditor(String title, boolean isRadio) {
        this(title, null, isRadio);
    }

    public HBooleanListEditor(String title) {
        this(title, false);
    }

    private void createButtonPanel() {
        JPanel buttonPanel = new JPanel(new FlowLayout());
        m_allButton = new HButton("Select All", RDIResource.HBooleanListEditor_SELECT_ALL);
        m_noneButton = new HButton("Select None", RDIResource.HBooleanListEditor_SELECT_NONE);
        buttonPanel.add(m_allButton);
        buttonPanel.add(m_noneButton);
        m_allButton.addActionListener(this);
        m_noneButton.addActionListener(this);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * A rebuild removes the previous scroll panel first so that rows do not pile up. Added without
     * a constraint, the new panel goes to the BorderLayout center.
     */
    public void init() {
        if (m_gridPanel != null) {
            remove(m_scrollablePanel);
        }
        m_scrollablePanel = new ScrollableGridPanel(false, SwingUtils.createEmptyInsets());
        m_gridPanel = m_scrollablePanel.getGridPanel();
        add(m_scrollablePanel);
        create();
        validate();
        repaint();
    }

    public void setModel(BooleanListModel model) {
        m_model = model;
        init();
    }

    /**
     * A null model or one with zero entries leaves the grid empty. Names, icons and initial states
     * are read once here, so later model changes show only after setModel or init.
     */
    private void create() {
        if (m_model == null) {
            return;
        }
        int nObjs = m_model.getNumObjects();
        if (nObjs == 0) {
            return;
        }
        // The group is filled only in radio mode, where it keeps at most one button selected.
        ButtonGroup grp = new ButtonGroup();
        if (m_isRadio) {
            m_buttons = new HRadioButton[nObjs];
        } else {
            m_buttons = new HCheckBox[nObjs];
        }
        int gridy = 0;
        for (int i = 0; i < nObjs; i++) {
            String name = m_model.getObjectName(i);
            Icon icon = m_model.getObjectIcon(i);
            boolean selected = m_model.getObjectSelected(i);
            if (m_isRadio) {
                m_buttons[i] = new HRadioButton((HResource) null);
                grp.add(m_buttons[i]);
            } else {
                m_buttons[i] = new HCheckBox((HResource) null);
            }
            // The button goes in column 0 and its label in column 1, one row per model entry.
            m_gridPanel.addComponent(0, gridy, m_buttons[i], false);
            m_buttons[i].setSelected(selected);
            m_buttons[i].addChangeListener(this);

            JLabel label = m_gridPanel.createLabel(1, gridy, name);
            label.setIcon(icon);
            // A final copy of the loop index lets each label's listener address its own button.
            final int labelIdx = i;
            label.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    AbstractButton cb = m_buttons[labelIdx];
                    // A checkbox label toggles its box. A radio label only selects, so clicking
                    // the label of the selected radio keeps it selected.
                    if (!m_isRadio) {
                        cb.setSelected(!cb.isSelected());
                    } else {
                        cb.setSelected(true);
                    }
                }
            });

            m_gridPanel.addGap(2, gridy);
            ++gridy;
        }
    }

    private boolean isSelected(int idx) {
        return m_buttons[idx].isSelected();
    }

    /**
     * Objects come back in model order. For example, with entries 1 and 3 checked, the list holds
     * getObject(1) then getObject(3).
     */
    public AbstractList getSelectedObjects() {
        if (m_model == null) {
            return new ArrayList();
        }
        ArrayList list = new ArrayList(m_model.getNumObjects());
        for (int i = 0; i < m_model.getNumObjects(); i++) {
            if (isSelected(i)) {
                list.add(m_model.getObject(i));
            }
        }
        return list;
    }

    public AbstractList getSelectedIndexes() {
        if (m_model == null) {
            return new ArrayList();
        }
        ArrayList list = new ArrayList(m_model.getNumObjects());
        for (int i = 0; i < m_model.getNumObjects(); i++) {
            if (isSelected(i)) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * An empty selection returns 0, the same as when the first entry is selected. With entries 2
     * and 4 checked, this returns 2.
     */
    public int getSelectedIndex() {
        AbstractList list = getSelectedIndexes();
        if (list.size() == 0) {
            return 0;
        }
        return ((Integer) list.iterator().next()).intValue();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void addSelectionListener(SelectionListener l) {
        m_listener = l;
    }

    /**
     * Select All and Select None set every button in turn, and each change also reaches
     * stateChanged.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if ((src == m_allButton || src == m_noneButton) && m_model != null) {
            boolean selected = src == m_allButton;
            for (int i = 0; i < m_model.getNumObjects(); i++) {
                m_buttons[i].setSelected(selected);
            }
        }
    }

    /**
     * Button ChangeEvents also come from press and rollover, so the listener may get the same
     * index several times for one click.
     */
    public void stateChanged(ChangeEvent e) {
        if (m_listener != null) {
            int i = getSelectedIndex();
            m_listener.itemSelected(i);
        }
    }

    public Object getSelectedObject() {
        Collection selected = getSelectedObjects();
        if (selected.size() == 0) {
            return null;
        }
        return selected.iterator().next();
    }
}
