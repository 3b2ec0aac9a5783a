/*
 * Shows a message above a titled column of radio buttons, one per object and labelled by its
 * toString, and records the chosen object when OK is pressed. The last object starts selected, so
 * OK returns it unless the user picks another. getResult stays null if OK is never pressed or the
 * list is empty. The title argument labels the border, and the dialog itself is titled with the
 * application name.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.MainWindow;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class ObjectChooser extends BaseDialog {

    /**
     * Parallel to m_objectsRB by index, which is how onOK maps a button back to its object.
     */
    private ArrayList m_objectList;
    private Object m_result;
    private HRadioButton[] m_objectsRB;

    public ObjectChooser(MainWindow mainWindow, String msg, String title,
                         ArrayList objectList, HResource resource) {
        super(mainWindow, HSystem.getAppName());

        m_objectList = objectList;
        m_result = null;

        GridPanel mainPanel = new GridPanel();

        int gridx = 0;
        int gridy = 0;
        JLabel label = new HLabel(msg);
        mainPanel.addComponent(gridx, gridy, label, true);

        gridy++;
        JPanel objectSelPanel = new HPanel();
        HTitledBorder titledBorder = new HTitledBorder(title);
        objectSelPanel.setBorder(titledBorder);
        // Zero rows with one column lets the panel hold any number of buttons, stacked with
        // 2-pixel gaps.
        objectSelPanel.setLayout(new GridLayout(0, 1, 2, 2));
        ButtonGroup buttonGroup = new ButtonGroup();
       
        int numOfObjects = objectList.size();
       
        m_objectsRB = new HRadioButton[numOfObjects];
        
        for (int objectIdx = 0; objectIdx < numOfObjects; objectIdx++) {
            Object object = objectList.get(objectIdx);
            String name = object.toString();
            HRadioButton radioButton = new HRadioButton(name, (HResource) null);
            m_objectsRB[objectIdx] = radioButton;
            buttonGroup.add(radioButton);
            objectSelPanel.add(radioButton);

            // Preselects the last object so OK always has a choice when the list is not empty.
            if (objectIdx == numOfObjects -1 )
                radioButton.setSelected(true);
        }
        mainPanel.addComponent(gridx, gridy, objectSelPanel, true);

        gridy++;
        JPanel replyPanel = createReplyPanel();

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        // Placed WEST so the options keep their preferred width instead of stretching across the
        // dialog.
        contentPane.add(mainPanel, BorderLayout.WEST);
        contentPane.add(replyPanel, BorderLayout.SOUTH);
        setContentPane(contentPane);
    }

    @Override
    public void onOK() {
        int numOfObjects = m_objectList.size();

        // The ButtonGroup allows at most one selected button, so the first match is the only one.
        for (int objectIdx = 0; objectIdx < numOfObjects; objectIdx++) {
            HRadioButton radioButton = m_objectsRB[objectIdx];

            if (radioButton.isSelected()) {
                m_result = m_objectList.get(objectIdx);
                break;
            }
        }
        super.onOK();
    }

    public Object getResult() {
        return m_result;
    }
}
