// Stand-in for the outside grid library: a property table in a pane with a description area.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/** Shows a property table in a scroll pane, a tool bar above it and the selected property's description below. */
public class PropertyPane extends JPanel implements javax.swing.event.ListSelectionListener {
    /** The label of the selected property's name. */
    protected JLabel _nameLabel = new JLabel();
    /** The panel of the description. */
    protected JComponent _descriptionPanel;
    private final PropertyTable m_table;
    private final JScrollPane m_scrollPane;
    /**
     * The tool bar stays empty in this stub, unlike JIDE's property pane, which fills it with
     * buttons to switch the order and to expand or collapse all.
     */
    private final JToolBar m_toolBar = new JToolBar();
    private final JComponent m_descriptionArea;

    public PropertyPane(PropertyTable table) {
        super(new BorderLayout());
        m_table = table;
        m_scrollPane = new JScrollPane(table);
        m_descriptionArea = createDescriptionArea();
        _descriptionPanel = createDescriptionPanel(_nameLabel, m_descriptionArea);
        add(m_toolBar, BorderLayout.NORTH);
        add(m_scrollPane, BorderLayout.CENTER);
        add(_descriptionPanel, BorderLayout.SOUTH);
        table.getSelectionModel().addListSelectionListener(this);
        updateDescription("", "");
    }

    /** Shows the description of the newly selected property. */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        Property p = m_table.getSelectedProperty();
        updateDescription(p == null ? "" : p.getDisplayName(), p == null ? "" : p.getDescription());
    }

    protected JComponent createDescriptionArea() {
        JTextArea area = new JTextArea(3, 20);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    protected JPanel createDescriptionPanel(JComponent nameLabel, JComponent descriptionArea) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(nameLabel, BorderLayout.NORTH);
        panel.add(descriptionArea, BorderLayout.CENTER);
        return panel;
    }

    /** Shows the name and description of the selected property. */
    protected void updateDescription(String name, String description) {
        _nameLabel.setText(name);
        if (m_descriptionArea instanceof JTextArea) {
            ((JTextArea) m_descriptionArea).setText(description);
        } else if (m_descriptionArea instanceof JLabel) {
            ((JLabel) m_descriptionArea).setText(description);
        } else {
            m_descriptionArea.setToolTipText(description);
        }
    }

    public PropertyTable getTable() {
        return m_table;
    }

    public JScrollPane getScrollPane() {
        return m_scrollPane;
    }

    public JToolBar getToolBar() {
        return m_toolBar;
    }

    public boolean isShowDescription() {
        return _descriptionPanel.isVisible();
    }

    public void setShowDescription(boolean show) {
        _descriptionPanel.setVisible(show);
        revalidate();
    }
}
