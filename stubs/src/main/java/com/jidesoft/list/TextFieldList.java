// Stand-in for the outside grid library: a text field whose values are moved into a list.
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.text.JTextComponent;

/**
 * A text field and a list: "moveRight" adds the text to the list, "moveLeft" takes the selected
 * item back into the field; "moveUp"/"moveDown"/"moveToTop"/"moveToBottom" reorder the list.
 */
public class TextFieldList extends JPanel {
    /** The model of the list (a wrapper over a {@link DefaultListModel}). */
    protected ListModel _selectedListModel;
    private final JTextComponent m_field;
    private final JList<Object> m_list = new JList<>();
    private final Map<String, AbstractButton> m_buttons = new HashMap<>();
    private boolean m_allowDuplicates = true;
    private int m_fieldTransferredMode;

    public TextFieldList() {
        super(new BorderLayout(4, 4));
        m_field = createTextField();
        _selectedListModel = createWrapperListModel(new DefaultListModel<>());
        m_list.setModel(_selectedListModel);
        setupList(m_list);
        JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
        String[][] commands = {{"moveRight", ">"}, {"moveLeft", "<"}, {"moveUp", "Up"}, {"moveDown", "Down"},
            {"moveToTop", "Top"}, {"moveToBottom", "Bottom"}};
        for (String[] c : commands) {
            AbstractButton b = createButton(new AbstractAction(c[1]) {
                public void actionPerformed(ActionEvent e) {
                    move(c[0]);
                }
            });
            m_buttons.put(c[0], b);
            buttons.add(b);
        }
        JPanel middle = new JPanel(new BorderLayout());
        middle.add(buttons, BorderLayout.NORTH);
        add(m_field, BorderLayout.WEST);
        add(middle, BorderLayout.CENTER);
        add(new JScrollPane(m_list), BorderLayout.EAST);
    }

    protected JTextComponent createTextField() {
        return new JTextField(15);
    }

    /** Sets up the list after it is made (nothing more by default). */
    protected void setupList(JList list) {
    }

    protected AbstractButton createButton(Action action) {
        return new JButton(action);
    }

    /** @return the model shown by the list, over the given model */
    protected ListModel createWrapperListModel(DefaultListModel<?> model) {
        return new DefaultListModelWrapper(model);
    }

    public JTextComponent getOriginalField() {
        return m_field;
    }

    public JList<Object> getSelectedList() {
        return m_list;
    }

    public void setButtonVisible(String command, boolean visible) {
        AbstractButton b = m_buttons.get(command);
        if (b != null) {
            b.setVisible(visible);
        }
    }

    public void setAllowDuplicates(boolean allow) {
        m_allowDuplicates = allow;
    }

    /** 0 keeps the text in the field after it is added; other modes clear the field. */
    public void setFieldTransferredMode(int mode) {
        m_fieldTransferredMode = mode;
    }

    public void setVisibleRowCount(int rows) {
        m_list.setVisibleRowCount(rows);
    }

    @SuppressWarnings("unchecked")
    private DefaultListModel<Object> data() {
        return (DefaultListModel<Object>) ListModelWrapperUtils.getActualListModel(m_list.getModel(), DefaultListModel.class);
    }

    /** Adds the field's text to the list (once, unless duplicates are allowed). */
    public void moveRight() {
        DefaultListModel<Object> data = data();
        String text = m_field.getText();
        if (data != null && !text.isEmpty() && (m_allowDuplicates || !data.contains(text))) {
            data.addElement(text);
            if (m_fieldTransferredMode != 0) {
                m_field.setText("");
            }
        }
    }

    /** Takes the selected item out of the list into the field. */
    public void moveLeft() {
        DefaultListModel<Object> data = data();
        int index = ListModelWrapperUtils.getActualIndexAt(m_list.getModel(), m_list.getSelectedIndex());
        if (data != null && index >= 0) {
            m_field.setText(String.valueOf(data.remove(index)));
        }
    }

    private void move(String command) {
        DefaultListModel<Object> data = data();
        if (data == null) {
            return;
        }
        int index = ListModelWrapperUtils.getActualIndexAt(m_list.getModel(), m_list.getSelectedIndex());
        switch (command) {
            case "moveRight":
                moveRight();
                break;
            case "moveLeft":
                moveLeft();
                break;
            case "moveUp":
            case "moveToTop":
                if (index > 0) {
                    Object o = data.remove(index);
                    int to = command.equals("moveUp") ? index - 1 : 0;
                    data.add(to, o);
                    m_list.setSelectedIndex(to);
                }
                break;
            default:
                if (index >= 0 && index < data.size() - 1) {
                    Object o = data.remove(index);
                    int to = command.equals("moveDown") ? index + 1 : data.size();
                    data.add(to, o);
                    m_list.setSelectedIndex(to);
                }
        }
    }
}
