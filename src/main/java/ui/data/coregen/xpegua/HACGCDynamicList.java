/*
 * Provides a modal dialog for building an ordered list of strings from a fixed set of candidates
 * shown on the left. Double clicks and the add, remove and clear buttons all edit the listData
 * vector in place. That vector is the one the caller passed in, so the caller sees each edit
 * directly, and after each edit the right list is reset with setListData. OK and Cancel both hide
 * the dialog; OK sets the modified flag to true and Cancel sets it to false, and getModified
 * reports the flag once showDialog returns. Subclasses can change the texts, and the building and
 * layout of the left list, through the protected hooks.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import ui.dlg.common.BaseMsgDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;

/**
 *  Dialog with two lists: the left one holds the available entries, the right one
 *  the selected entries. Entries are moved by double click or with the add, remove
 *  and clear buttons.
 */

public class HACGCDynamicList extends BaseMsgDialog implements ActionListener,MouseListener,ListSelectionListener {

    /**
     * Right list of chosen entries, built from listData in createActionContent.
     */
    protected JList listbox;
    protected JList listData_Primary_Set;
    /**
     * Left list of candidates, built from Supersetdata in buildLeftList.
     */
    protected JList listData_Super_Set;
    private JButton removeFromListButton;
    private JButton addToListButton;
    private JButton clear;
    /**
     * Insert position shared by the double-click path and the Add path, set afresh on each insert.
     */
    protected int selection_index;
    protected boolean _modified = false;
    protected Vector<String> Supersetdata = new Vector<String>();
    public Vector listData = new Vector();
    Container _parent = null;




    public HACGCDynamicList(Container parent, Vector<String> paramrange,Vector paramvalue){
        this(parent,paramrange,paramvalue,"Instruction Selector");

    }

    public HACGCDynamicList(Container parent, Vector<String> paramrange,Vector paramvalue,String title){
        // parent must be a Dialog, because it is cast to one here. A Container of any other kind
        // throws ClassCastException.
        super((Dialog) parent,title);
        _parent = parent;
        Supersetdata = paramrange;
        listData = paramvalue;

        // A single growing, filling column, so the content stretches with the dialog's width.
        setLayout(new MigLayout("fillx","[grow,fill]",""));
        createPanels();

        getCancelButton().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                setModified(false);
                setVisible(false);
            }
        });
        getOkButton().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                setModified(true);
                setVisible(false);
            }
        });
        // Modal, so setVisible(true) in showDialog blocks until OK or Cancel hides the dialog.
        setModal(true);
        setTitle(title);
    }

    public void mousePressed(MouseEvent e)
    {}

    public void mouseReleased(MouseEvent e)
    {}

    public void mouseEntered(MouseEvent e)
    {}

    public void mouseExited(MouseEvent e)
    {}

    public void mouseClicked(MouseEvent e)
    {
        // Only double clicks act. On the left list they insert the clicked entry, and on the right
        // list they delete the clicked entry.
        if (e.getClickCount() == 2)
        {
            if (e.getSource() == listData_Super_Set)
            {
                int index = listData_Super_Set.locationToIndex(e.getPoint());
                // locationToIndex returns the nearest cell even below the last row, so a negative
                // index here means the left list is empty.
                if (index < 0)
                {
                    return;
                }

                ListModel dlm = listData_Super_Set.getModel();
                Object item = dlm.getElementAt(index);

                String stringValue = item.toString();


                // With a non-empty right list and no selection, the entry goes to the top.
                selection_index = 0;
                if (listData.isEmpty())
                {
                    selection_index = 0;
                }
                else
                if (listbox.getSelectedIndex() != -1)
                {
                    // Example: if the right list holds a, b, c and b is selected, the index
                    // becomes 1 + 1 = 2. The entry lands between b and c and becomes the new
                    // selection.
                    selection_index = listbox.getSelectedIndex() + 1;
                }
                if (stringValue != null)
                {
                    listData.add(selection_index, stringValue);
                    listbox.setListData(listData); // refresh the right list


                }

                // Selecting the inserted entry makes the next insert go just below it.
                listbox.setSelectedIndex(selection_index);
                setModified(true);
            }
            else
            if (e.getSource() == listbox)
            {
                // Removes the row that was clicked, whatever is currently selected.
                int selection = listbox.locationToIndex(e.getPoint());

                if(selection >= 0) {
                    listData.removeElementAt(selection);

                    listbox.setListData(listData); // refresh the right list

                    // Example: removing c from a, b, c leaves size 2, so the selection moves from
                    // 2 to 1, which is the new last row.
                    if(selection >= listData.size() ) // removed last item in vector
                        selection = listData.size()-1;


                    listbox.setSelectedIndex(selection);
                }
                setModified(true);
            }
        }
    }

    public void valueChanged(ListSelectionEvent event)
    {}



    public void showDialog(Dimension d)
    {
        // The dialog takes a third of the given width and a quarter of its height. For 1200 by 800
        // that gives 400 by 200.
        int i = (int)(d.getWidth() / 3.0D);
        int j = (int)(d.getHeight() / 4D);


        setSize(i, j);
        setVisible(true);
    }



    // Return the selected value from the Left list box, or null if nothing is selected
    protected  String getLeftListSelectionValue() {
        Object value = listData_Super_Set.getSelectedValue();
        return value == null ? null : value.toString();
    }


    public void actionPerformed(ActionEvent event)
    {
        // Add button presses.
        if(event.getSource() == addToListButton) {
            // Null when nothing on the left is selected. In that case nothing is inserted, but the
            // computed position is still selected and the flag is still set.
            String stringValue = getLeftListSelectionValue();
                selection_index = 0;

            if(listData.isEmpty() ) {
                selection_index = 0;
            }
            else if(listbox.getSelectedIndex() != -1) // add below the current selection.
                selection_index = listbox.getSelectedIndex() + 1;


            if (stringValue != null) {
                listData.add(selection_index,stringValue); //Add the selected string elem to Vector
                listbox.setListData(listData); // refresh the right list
            }

            listbox.setSelectedIndex(selection_index);
            setModified(true);
        }

            // remove selected item
        else if(event.getSource() == removeFromListButton) {
            // Uses the same clamping as the double click: removing the last row selects the new
            // last row.
            int selection = listbox.getSelectedIndex();
            if(selection >= 0) {
                listData.removeElementAt(selection);
                listbox.setListData(listData);

                if(selection >= listData.size() ) // removed last item in vector
                    selection = listData.size()-1;

                listbox.setSelectedIndex(selection);
            }
            setModified(true);
        }
        else if ( event.getSource() == clear) {
                // Empties the caller's vector itself, since listData is that vector.
                listData.clear();
                listbox.setListData(listData);
                setModified(true);
        }
    }

    private void setModified(boolean val) {
        _modified = val;
    }

    public boolean getModified() {
        return _modified;
    }

    protected String getInfoText()
    {
        return "Select instructions from the list on left.";
    }

    protected String getLeftListTitle()
    {
        String tip = "Available Instructions :";
        return tip;
    }

    protected String getRightListTitle()
    {
        String tip = "Selected Instructions :";
        return tip;
    }


    protected void buildLeftList() {
        // Must run after listbox exists, because here both lists get this dialog as their
        // selection and mouse listener. createActionContent builds listbox first for this reason.
        listData_Super_Set = new HList(Supersetdata, PAResourceEtoH.HACGCDynamicList_XPG_DYNAMIC_SUPER_SET_LIST);
        listbox.addListSelectionListener(this);
        listData_Super_Set.addListSelectionListener(this);

        // Mouse listener
        listData_Super_Set.addMouseListener(this);
        listbox.addMouseListener(this);

        // Preselecting the first candidate lets Add work without a click on the left list.
        if(!Supersetdata.isEmpty())
            listData_Super_Set.setSelectedIndex(0);
    }

    protected  void layoutLeftView(JPanel leftHolder)
    {
        JScrollPane leftViewPane = new JScrollPane();
        leftViewPane.getViewport().add(listData_Super_Set);

        leftViewPane.setPreferredSize(SwingUtils.scaleSize(1400, 1000));
        leftViewPane.setMaximumSize(SwingUtils.scaleSize(800, 900));

        leftHolder.add(leftViewPane);
    }

    protected  Component createActionContent()
    {
        JPanel uppanel = new JPanel();
        setBackground(null);
        // Three columns: the left and right holders grow, while the button column in the middle
        // keeps its preferred width.
        uppanel.setLayout(new MigLayout("fillx","[grow,fill][pref!][grow,fill]",""));

        String tip = "XPG dynamic list";

        tip = "XPG dynamic super set list";
        JScrollPane rightViewPane = new JScrollPane();

        // The right list starts with the values that were passed to the constructor as paramvalue.
        listbox = new HList(listData, PAResourceEtoH.HACGCDynamicList_XPG_DYNAMIC_LIST);
        rightViewPane.getViewport().add(listbox);


        buildLeftList();

        rightViewPane.setPreferredSize(SwingUtils.scaleSize(1400, 1000));
        rightViewPane.setMaximumSize(SwingUtils.scaleSize(800, 900));
        // Add another panel of buttons
        JPanel dataPanel = new JPanel();
        // The buttons stack vertically at their preferred height with gaps of 5. The wrap
        // constraint below puts each button on its own row.
        dataPanel.setLayout(new MigLayout("filly","","[pref!]5[pref!]5[pref!]"));
        tip = "Removes from the selected list";

        tip = "Adds to the selected list";
        tip = "Clears the selected list";
        addToListButton = new HButton("",PAResourceEtoH.HACGCDynamicList_ADDS_TO_SELECTED_LIST);
        addToListButton.setIcon(HIcon.CLEAN_UP_THIS_CODE.getIcon());
        addToListButton.addActionListener(this);



        // Removes from the selected list
        removeFromListButton = new HButton("",PAResourceEtoH.HACGCDynamicList_REMOVES_FROM_SELECTED_LIST);
        removeFromListButton.setIcon(HIcon.CLEAN_UP_THIS_CODE.getIcon());
        removeFromListButton.addActionListener(this);

        // Clears the selected list
        clear = new HButton("",PAResourceEtoH.HACGCDynamicList_CLEARS_SELECTED_LIST);
        clear.setIcon(HIcon.CLEAN_UP_THIS_CODE.getIcon());
        clear.addActionListener(this);

        dataPanel.add(addToListButton,"wrap");
        dataPanel.add(removeFromListButton,"wrap");
        dataPanel.add(clear,"wrap");

        JPanel leftHolder = new JPanel(new MigLayout("fillx","[grow,fill][pref!][grow,fill][pref!][grow,fill]",""));
        leftHolder.add(new HLabel(getLeftListTitle()),"wrap");
        layoutLeftView(leftHolder);

        JPanel rightHolder = new JPanel(new MigLayout("fillx","[grow,fill][pref!][grow,fill]",""));
        rightHolder.add(new HLabel(getRightListTitle()),"wrap");
        rightHolder.add(rightViewPane);

        // Added in order left holder, buttons, right holder, which fills the three columns set on
        // uppanel.
        uppanel.add(leftHolder);
        uppanel.add(dataPanel);
        uppanel.add(rightHolder);

        return uppanel;
    }


}
