/*
 * Runs a modal dialog for building an ordered list of instruction strings from an available set.
 * The left list shows the range Vector and the right list shows the value Vector, and items move
 * across by double-clicks or the three middle buttons. The value Vector is the caller's own
 * object, so every add, remove and clear edits it in place, and the right list is refreshed from
 * it with setListData. OK and Cancel only set the modified flag and hide the dialog. The caller
 * opens it with showDialog, which blocks until then, and reads getModified afterwards.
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
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;

public class XPG_DynamicList extends BaseMsgDialog implements ActionListener, MouseListener, ListSelectionListener {

	private JList listbox;
	private JList listData_Super_Set;

	private JButton removeFromListButton;
	private JButton addToListButton;
	private JButton clear;
	/**
	 * Insertion point for the next added item in listData; it is kept between double-click adds so
	 * it can be reused when nothing on the right is selected.
	 */
	private int selection_index;
	/**
	 * Set to true by any list edit and by OK, and to false by Cancel; read back through
	 * getModified once the modal dialog returns.
	 */
	private boolean _modified = false;
	private Vector Supersetdata = new Vector();
	public Vector listData = new Vector();
	Container _parent = null;

	public XPG_DynamicList(Container parent, Vector range, Vector value) {

		// The parent is cast to Dialog, so any other Container passed here fails with
		// ClassCastException.
		super((Dialog) parent, "Instruction Selector");
		_parent = parent;
		// Both Vectors are kept by reference, and the two lists built in createActionContent are
		// filled from them.
		Supersetdata = range;
		listData = value;

		setLayout(new MigLayout("fillx", "[grow,fill]", ""));

		createPanels();

		this.getCancelButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(false);
				setVisible(false);
			}
		});

		this.getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(true);
				setVisible(false);
			}
		});

		// Modal, so setVisible(true) in showDialog does not return until OK or Cancel hides the
		// dialog.
		setModal(true);
		setTitle("Instruction Selector");

	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Double click single instruction to add or remove instruction
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

		if (e.getClickCount() == 2) {
			// Adds the clicked instruction to the selection list
			if (e.getSource() == listData_Super_Set) {
				// locationToIndex returns the nearest cell, so a double-click below the last row
				// still picks the last item; an empty list gives -1 and nothing is added.
				int index = listData_Super_Set.locationToIndex(e.getPoint());
				if (index < 0) {
					return;
				}
				ListModel dlm = listData_Super_Set.getModel();
				Object item = dlm.getElementAt(index);
				String stringValue = item.toString();

				// New items go right after the current right-hand selection; with no selection,
				// selection_index keeps its previous value, capped at the list size.
				if (listData.isEmpty()) {
					selection_index = 0;
				} else if (listbox.getSelectedIndex() != -1) {
					selection_index = listbox.getSelectedIndex() + 1;
				} else if (selection_index > listData.size()) {
					selection_index = listData.size();
				}

				if (stringValue != null) {
					// Example: a right list of [A, B, C] with B selected gives selection_index 2,
					// so a double-clicked X yields [A, B, X, C] and X becomes selected.
					listData.add(selection_index, stringValue);
					listbox.setListData(listData);
				}

				listbox.setSelectedIndex(selection_index);
				setModified(true);
			}
			// Removes the clicked instruction from the selection list
			else if (e.getSource() == listbox) {
				int selection = listbox.locationToIndex(e.getPoint());
				if (selection >= 0) {
					listData.removeElementAt(selection);
					listbox.setListData(listData);
					// Keeps the selection on a neighbouring row: removing index 2 from [A, B, C]
					// leaves size 2, so selection becomes 1 and B is selected; emptying the list
					// gives -1.
					if (selection >= listData.size()) // Removed last item
					{
						selection = listData.size() - 1;
					}

					listbox.setSelectedIndex(selection);
				}
				setModified(true);
			}

		}

	}

	@Override
	public void valueChanged(ListSelectionEvent event) {

	}

	/**
	 * Sizes the dialog to a third of the given width and a quarter of its height, e.g. 1200x800
	 * gives 400x200, then shows it; since the dialog is modal, the call returns only after OK or
	 * Cancel.
	 */
	public void showDialog(Dimension d) {

		int i, j;
		i = (int) (d.getWidth() / 3);
		j = (int) (d.getHeight() / 4);
		setSize(i, j);
		this.setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		if (event.getSource() == addToListButton) {
			// Nothing is selected when the available list is empty
			Object selectedValue = listData_Super_Set.getSelectedValue();
			String stringValue = selectedValue != null ? selectedValue.toString() : null;
			// Unlike a double-click, this resets the insertion point, so with a non-empty right
			// list and no selection the item goes to the front: [A, B] becomes [X, A, B].
			selection_index = 0;
			if (listData.isEmpty()) {
				selection_index = 0;
			} else if (listbox.getSelectedIndex() != -1) {
				selection_index = listbox.getSelectedIndex() + 1;
			}

			if (stringValue != null) {
				listData.add(selection_index, stringValue);
				listbox.setListData(listData);
			}

			listbox.setSelectedIndex(selection_index);
			setModified(true);
		} else if (event.getSource() == removeFromListButton) {
			// Acts on the selected row rather than on a clicked position; with no selection, only
			// the modified flag changes.
			int selection = listbox.getSelectedIndex();
			if (selection >= 0) {
				listData.removeElementAt(selection);
				listbox.setListData(listData);
				if (selection >= listData.size()) // Removed last item
				{
					selection = listData.size() - 1;
				}

				listbox.setSelectedIndex(selection);
			}

			setModified(true);
		} else if (event.getSource() == clear) {
			// Empties the caller's Vector itself.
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


	@Override
	protected String getInfoText() {
		return "Select instructions from the list on left.";
	}

	/**
	 * Builds the three-column body: available list, button column, selected list. This method
	 * creates listbox, listData_Super_Set and the buttons and registers the dialog as their
	 * listener, so none of the handlers above can fire before it has run.
	 */
	@Override
	protected Component createActionContent() {
		
		JPanel uppanel = new JPanel();
		setBackground(null);
		uppanel.setLayout(new MigLayout("fillx", "[grow,fill][pref!][grow,fill]", ""));

		/* XPG dynamic list */
		String tip = "XPG dynamic list"; tip = "XPG dynamic super set list";
		listbox = new HList(listData, PAResourceTtoZ.XPG_DynamicList_XPG_DYNAMIC_LIST);
		listData_Super_Set = new HList(Supersetdata, PAResourceTtoZ.XPG_DynamicList_XPG_DYNAMIC_SUPER_SET_LIST);

		listbox.addListSelectionListener(this);

		listData_Super_Set.addListSelectionListener(this);
		listData_Super_Set.addMouseListener(this);
		listbox.addMouseListener(this);

		// Preselects the first available item so the add button works without a click first; an
		// empty range leaves nothing selected, which the add handler tolerates.
		if (!Supersetdata.isEmpty()) {
			listData_Super_Set.setSelectedIndex(0);
		}

		JScrollPane rightViewPane = new JScrollPane();
		JScrollPane leftViewPane = new JScrollPane();

		rightViewPane.getViewport().add(listbox);
		leftViewPane.getViewport().add(listData_Super_Set);
		
		leftViewPane.setPreferredSize(SwingUtils.scaleSize(1400, 1000));
		leftViewPane.setMaximumSize(SwingUtils.scaleSize(800, 900));
		
		// The right pane copies the left pane's preferred size so that both list columns match.
		rightViewPane.setPreferredSize(leftViewPane.getPreferredSize());
		rightViewPane.setMaximumSize(SwingUtils.scaleSize(800, 900));

		JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new MigLayout("filly", "", "[pref!]5[pref!]5[pref!]"));

		/* XPG clear */
		tip = "Removes from the selected list";tip = "Adds to the selected list";tip = "Clears the selected list";

		addToListButton = new HButton("", PAResourceTtoZ.XPG_DynamicList_ADDS_TO_SELECTED_LIST);
		addToListButton.setIcon(HIcon.MOVE_TO_RIGHT.getIcon());
		addToListButton.addActionListener(this);
		
		removeFromListButton = new HButton("", PAResourceTtoZ.XPG_DynamicList_REMOVES_FROM_SELECTED_LIST);
		removeFromListButton.setIcon(HIcon.MOVE_TO_LEFT.getIcon());
		removeFromListButton.addActionListener(this);
		
		clear = new HButton("", PAResourceTtoZ.XPG_DynamicList_CLEARS_SELECTED_LIST);
		clear.setIcon(HIcon.REMOVE.getIcon());
		clear.addActionListener(this);

		dataPanel.add(addToListButton, "wrap");
		dataPanel.add(removeFromListButton, "wrap");
		dataPanel.add(clear, "wrap");


		JPanel leftHolder = new JPanel(new MigLayout("fillx", "[grow,fill][pref!][grow,fill]", ""));
		/* XPG_label */
		tip = "Available Instructions";
		leftHolder.add(new HLabel("Available Instructions :"), "wrap");
		leftHolder.add(leftViewPane);

		JPanel rightHolder = new JPanel(new MigLayout("fillx", "[grow,fill][pref!][grow,fill]", ""));
		/* XPG_label */
		tip = "Selected Instructions";
		rightHolder.add(new HLabel("Selected Instructions :"), "wrap");
		rightHolder.add(rightViewPane);

		uppanel.add(leftHolder);
		uppanel.add(dataPanel);
		uppanel.add(rightHolder);
		return uppanel;
	}
	
}
