/*
 * Shows a modal table editor for the key/value pairs of a COE data object and writes them back to
 * a file. The constructor stores the data, the file path and the parent widget, and builds the
 * table. If the parent's default key list is non-empty, its keys fix the row order and cannot be
 * edited; otherwise the file's pairs are shown as they are and rows can be added or deleted. Save,
 * Save As, Close and Validate all copy the non-blank rows back into the shared COE data object,
 * then check them with XPG_COEFileUtil and the top model's parameter validation.
 */
package ui.data.coregen.xpegua;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import ui.data.PAEnvUtils;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.filechooser.HFileChooser;
import ui.resource.PAResourceTtoZ;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.xpeguajni.XPG_COEData;
import ui.xpeguajni.XPG_COEFileUtil;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;

/**
 * A modal dialog that is both the action listener for its buttons and the listener for its own
 * table model, so any cell edit or row change marks the data as modified.
 */
public class XPG_CoeFileDialog extends JDialog implements ActionListener, TableModelListener {
	/**
	 * Must be an XPG_CoeFileWidgdet, because initialize and fillTable cast it to read the default
	 * COE key list; any other container causes a ClassCastException.
	 */
	Container _parent = null;
	/**
	 * Path that Save writes to; Save As and the file chooser in saveFile replace it with the
	 * chosen absolute path.
	 */
	private String _filename = "";
	private JTable _table;
	private HButton _savebutton;
	private HButton _saveasbutton;
	private HButton _closebutton;
	private HButton _addrowbutton;
	private HButton _delrowbutton;
	private XPG_JModel _model;
	private XPG_GuiParam _guiParam;
	private HButton _helpbutton;
	private HButton _validate;
	/**
	 * Shared with the caller; every save or validate overwrites its key and value lists with the
	 * current table rows.
	 */
	private XPG_COEData _coedata;
	private DefaultTableModel _tablemodel;
	/**
	 * True after any table event or row button, and false after fillTable loads the data or a dump
	 * succeeds; Close and Validate check it to offer saving first.
	 */
	private boolean _modified = false;
	private String _dataSheetPath;
	/**
	 * Set by fillTable when the file holds a key that is missing from the default key list;
	 * showDialog reads it before showing the editor.
	 */
	private boolean _extraKeys = false;
	private boolean _isWritableLocation; // false if the current file location cannot be over-written

	/**
	 * Creates the COE file editor dialog.
	 * @param filename
	 *            Name of the file associated to this data.
	 */
	public XPG_CoeFileDialog(Container parent, XPG_COEData coedata, String filename, XPG_JModel model, XPG_GuiParam guiParam,
			String dataSheetFilePath, boolean isWritableLocation) {
		super();
		_parent = parent;
		_model = model;
		_guiParam = guiParam;
		_filename = filename;
		_coedata = coedata;
		_dataSheetPath = dataSheetFilePath;
		_isWritableLocation = isWritableLocation;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Only the file's last name segment goes into the title, for example "COE File Editor -
		// cfg.coe" for a path ending in cfg.coe.
		File f = new File(_filename);
		setModal(true);
		setTitle("COE File Editor - " + f.getName());
		setLayout(new MigLayout("fillx", "[pref!][grow,fill]", ""));
		_validate = new HButton("Validate", PAResourceTtoZ.XPG_CoeFileDialog_VALIDATE);
		_validate.addActionListener(this);

		// is default key list empty?
		StringVector defaultCoeKeyList = ((XPG_CoeFileWidgdet)_parent).getGuiComponent().getCOEKeyList();

		// With a default key list, the key column is read-only, so keys can only come from that
		// list; without one, both columns can be edited.
		if (defaultCoeKeyList.size() != 0) {
			_table = new JTable() {
				@Override
				public boolean isCellEditable(int row, int col) {
					if (col == 0)
						return false;
					else
						return true;
				}
			};
		} else
			_table = new JTable();

		// Makes an unfinished cell edit end when the table loses focus, so a value typed just
		// before pressing Save or Validate reaches the model.
		_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JScrollPane tableScrollPane = new JScrollPane(_table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(tableScrollPane, "North");

		_tablemodel = new DefaultTableModel();
		_table.setShowGrid(true);
		_tablemodel.addColumn("Key");
		_tablemodel.addColumn("Value");
		// Set model here.
		_table.setModel(_tablemodel);
		// Registered before fillTable, so the rows added during loading also fire tableChanged;
		// fillTable clears the modified flag at its end for that reason.
		_tablemodel.addTableModelListener(this);
		
		// The value column starts editing on a single click instead of the default double click.
		DefaultCellEditor singleclick = new DefaultCellEditor(new JTextField());
		singleclick.setClickCountToStart(1);
		_table.getColumnModel().getColumn(1).setCellEditor(singleclick);

		// table contents
		fillTable();

		JPanel buttonpanel1 = new JPanel();
		buttonpanel1.setLayout(new MigLayout("", "push[][]", ""));

		// Add and Delete row buttons exist only when there is no default key list, which matches
		// the editable key column in that case.
		if (defaultCoeKeyList.size() == 0) {
			_addrowbutton = new HButton((Icon) null, "Add row", PAResourceTtoZ.XPG_CoeFileDialog_ADD_ROW);
			_addrowbutton.setIcon(ui.icon.HIcon.CLEAN_UP_THIS_CODE.getIcon());
			_addrowbutton.addActionListener(this);
			_delrowbutton = new HButton((Icon) null, "Delete Row", PAResourceTtoZ.XPG_CoeFileDialog_DELETE_ROW);
			_delrowbutton.setIcon(ui.icon.HIcon.CLEAN_UP_THIS_CODE.getIcon());
			_delrowbutton.addActionListener(this);
			buttonpanel1.add(_addrowbutton, "gap unrel");
			buttonpanel1.add(_delrowbutton, "gap unrel");
			add(buttonpanel1, "North");
		}

		JPanel buttonpanel2 = new JPanel();
		buttonpanel2.setLayout(new MigLayout("", "[][]push[][][]", ""));
		_helpbutton = new HButton((Icon) null, "Help", PAResourceTtoZ.XPG_CoeFileDialog_HELP);
		_helpbutton.setIcon(ui.icon.HIcon.CLEAN_UP_THIS_CODE.getIcon());
		// Help opens the data sheet only when a path was given; otherwise the button is disabled.
		if (_dataSheetPath != null)
			_helpbutton.addActionListener(this);
		else {
			_helpbutton.setEnabled(false);
			String tip = "Data Sheet/Product Guide is not available";
			_helpbutton.setResource(PAResourceTtoZ.XPG_CoeFileDialog_DATA_SHEET_PRODUCT_GUIDE_NOT_AVAILABLE);
		}
		
		_savebutton = new HButton("Save", PAResourceTtoZ.XPG_CoeFileDialog_CURRENT_LOCATION_CANNOT_BE_OVER_WRITTEN);
		_savebutton.addActionListener(this);
		_saveasbutton = new HButton("Save As...", PAResourceTtoZ.XPG_CoeFileDialog_SAVE_AS);
		_saveasbutton.addActionListener(this);
		_closebutton = new HButton("Close", PAResourceTtoZ.XPG_CoeFileDialog_CLOSE);
		_closebutton.setMaximumSize(_closebutton.getPreferredSize());
		_savebutton.setMaximumSize(_closebutton.getPreferredSize());
		_closebutton.addActionListener(this);
		if (_helpbutton != null)
			buttonpanel2.add(_helpbutton, "gap unrel");
		
		buttonpanel2.add(_validate, "gap unrel");
		
		// Save is disabled for locations that cannot be overwritten, which leaves Save As as the
		// only way to write; Save As enables it again once a new path is chosen.
		_savebutton.setEnabled(_isWritableLocation);
		
		if(! _isWritableLocation) {
			String tip = "The current location cannot be over-written. Please choose a different file location";
			_savebutton.setResource(PAResourceTtoZ.XPG_CoeFileDialog_CURRENT_LOCATION_CANNOT_BE_OVER_WRITTEN);
		}
		buttonpanel2.add(_savebutton, "gap unrel");
		buttonpanel2.add(_saveasbutton, "gap unrel");
		buttonpanel2.add(_closebutton, "gap unrel");
		add(buttonpanel2, "South");
	}

	/**
	 * This method initializes table
	 */
	private void fillTable() {
		// The key and value lists are read in step, one value per key, so the value list must be
		// at least as long as the key list.
		StringVector currentKeyList = _coedata.getKeylist();
		StringIter currentKeyItr = currentKeyList.createIter();
		StringVector currentValList = _coedata.getVallist();
		StringIter currentValItr = currentValList.createIter();
		Object keyobj, valobj;
		boolean flag;
		// is the default key list empty?
		StringVector defaultCoeKeyList = ((XPG_CoeFileWidgdet)_parent).getGuiComponent().getCOEKeyList();
		StringIter defaultCoeKeyItr = defaultCoeKeyList.createIter();

		// if the default key list is not empty, then order the keys as in the
		// default list
		if (defaultCoeKeyList.size() != 0) {
			Vector <Object> row;
			while (defaultCoeKeyItr.hasNext()) {
				Object coekeyobj = defaultCoeKeyItr.next();
				// Both iterators restart for every default key, so each default key is looked up
				// across the whole file list; the first matching pair wins.
				currentKeyItr = currentKeyList.createIter();
				currentValItr = currentValList.createIter();
				flag = true;
				while (currentKeyItr.hasNext()) {
					keyobj = currentKeyItr.next();
					valobj = currentValItr.next();
					if (keyobj.equals(coekeyobj)) {
						row = new Vector <Object> ();
						row.add(keyobj);
						row.add(valobj);
						_tablemodel.addRow(row);
						flag = false;
						break;// inner
					}
				}
				// add the key from default list if the current key not found
				// in file
				if (flag) {
					row = new Vector <Object> ();
					row.add(coekeyobj);
					row.add("");
					_tablemodel.addRow(row);
				}
			}

			// match the two key lists and tell if there are any extra keys
			// found in current list which are not in default list
			// if so, then alert user and don't write the file!!!
			currentKeyItr = currentKeyList.createIter();
			// Stops at the first key that is not in the default list, because a single extra key
			// is enough to trigger the warning.
			while (currentKeyItr.hasNext()) {
				keyobj = currentKeyItr.next();
				flag = false;
				defaultCoeKeyItr = defaultCoeKeyList.createIter();
				while (defaultCoeKeyItr.hasNext()) {
					Object coekeyobj = defaultCoeKeyItr.next();
					if (keyobj.equals(coekeyobj)) {
						flag = true;// found
						break;
					}
				}
				if (!flag) {
					_extraKeys = true;// extra key/keys found
					break;
				}
			}
		}
		// just add each key followed by its value as is in the key-value pair
		else {
			while (currentKeyItr.hasNext()) {
				Vector <Object> row = new Vector <Object> ();
				row.add(currentKeyItr.next());
				row.add(currentValItr.next());
				_tablemodel.addRow(row);
			}
		}

		// Clears the flag that the addRow events set through tableChanged, so a freshly loaded
		// table does not count as unsaved.
		setModified(false);
	}

	public void showDialog() {
		// If the user declines the extra-keys warning, the dialog is never shown and the flag
		// stays set; setVisible blocks while the modal dialog is open.
		if (_extraKeys) {
			String err = "This file has some extra keys. Continuing with the same\nmay cause overwriting the file. Do you wish to continue?";
			int choice = HOptionPane.showConfirmDialog(this, err, "Warning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				_extraKeys = false;
				setSize(600, 200);
				setVisible(true);
			} else
				_extraKeys = true;
		} else {
			setSize(600, 200);
			setVisible(true);
		}
	}

	public String getFilePath() {
		return _filename;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(_savebutton)) {
			saveFile(_filename);
		}
		else if (e.getSource().equals(_saveasbutton)) {
			// Cancelling the chooser returns null and leaves the file path and the Save button
			// unchanged.
			String selectedFile = HFileChooser.selectFile(_parent, "Save location for COE file", XPG_JUtils
					.createCOEFileFilters(), false, null, true);
			if (selectedFile == null) {
				return;
			}

			File f = new File(selectedFile);
			// An empty file is created first, so a failure to create it is reported before
			// _filename is switched to the new path.
			if (!f.exists()) {
				try {
					f.createNewFile();
				}
				catch (IOException e1) {
					HOptionPane.showMessageDialog(this.getParent(), "Could not create file:\n" + HFileUtils.getAbsolutePath(f),
							"Can't Create File", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			_filename = f.getAbsolutePath();
			setTitle("COE File Editor - " + f.getName());
			// A location the user picked becomes the new Save target, so Save is enabled again and
			// its tooltip is cleared.
			_savebutton.setEnabled(true);
			_savebutton.setToolTipText("");
			saveFile(_filename);
		}
		else if (e.getSource().equals(_addrowbutton)) {
			// A blank row goes above the selected row, or at the end when nothing is selected;
			// with 3 rows and no selection it is inserted at index 3.
			int selrow = _table.getSelectedRow();
			if (selrow == -1)
				selrow = _table.getRowCount();

			Vector <Object> row = new Vector <Object> ();
			row.add("");
			row.add("");
			_tablemodel.insertRow(selrow, row);
			setModified(true);
		}
		else if (e.getSource().equals(_delrowbutton)) {
			int selrow = _table.getSelectedRow();
			if (selrow != -1)
				_tablemodel.removeRow(selrow);
			setModified(true);
		}
		else if (e.getSource().equals(_closebutton)) {
			// Of the three options, only Discard hides the dialog; Save writes the file and leaves
			// the dialog open, and Cancel or closing the prompt does nothing.
			if (_modified) {
				Object[] options = { "Save", "Discard", "Cancel" };
				int n = HOptionPane.showOptionDialog(this, "There are unsaved changes. Save Continue?", "Unsaved changes!",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
				// save
				if (n == 0)
					saveFile(_filename);
				// discard
				else if (n == 1)
					setVisible(false);
				// cancel
			}
			else {
				// not edited. close.
				setVisible(false);
			}
		}
		else if (e.getSource().equals(_helpbutton)) {
			PAEnvUtils.sharedInstance().openHTML(null, _dataSheetPath);
		}
		else if (e.getSource().equals(_validate)) {
			// Choosing Save here returns right after saveFile, which does its own validation, so
			// the validation below runs only on unmodified data.
			if (_modified) {
				Object[] options = { "Save", "Cancel" };
				int n = HOptionPane.showOptionDialog(this, "There are unsaved changes. Save and Validate?", "Unsaved changes!",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
				// save
				if (n == 0) {
					saveFile(_filename);
					return;
				}
				// cancel
				else if (n == 1)
					return;
			}

			// Now save the key-list vals to _coeData.
			StringVector keylist = new StringVector();
			StringVector vallist = new StringVector();
			String keys = "";
			// Rows whose key and value are both empty are left out of the lists; the keys string
			// passed to validate separates keys with commas.
			for (int i = 0; i < _tablemodel.getDataVector().size(); i++) {
				String key = (String) ((Vector) _tablemodel.getDataVector().elementAt(i)).elementAt(0);
				String val = (String) ((Vector) _tablemodel.getDataVector().elementAt(i)).elementAt(1);
				if (key.length() > 0 || val.length() > 0) {
					keys += key;
					keylist.pushBack(key);
					vallist.pushBack(val);
				}
				if(i+1 < _tablemodel.getDataVector().size())
					keys += ",";
			}
			_coedata.setKeylist(keylist);
			_coedata.setVallist(vallist);

			_validate.setEnabled(true);
			_validate.setText("Validate", PAResourceTtoZ.XPG_CoeFileDialog_VALIDATE);

			// A non-zero result from the COE utility stops the process; only on zero is the top
			// model asked to check the parameter against the current file path.
			if (XPG_COEFileUtil.validate(_coedata, keys) != 0) {
				HOptionPane.showMessageDialog(this, "Validation Failed:\n" + XPG_COEFileUtil.getLastError(), "Warning",
						JOptionPane.WARNING_MESSAGE);
			}
			else {

				// call top model validate for currently loaded coe filename
				XPG_Param xmlparam = _guiParam.getXmlData(_guiParam.getName());
				if (_model.getXPG_Top().validateParam(xmlparam, _filename))
					HOptionPane.showMessageDialog(this, "Validation Successful.", "Information",
							JOptionPane.INFORMATION_MESSAGE);
				else
					HOptionPane.showMessageDialog(this, "Validation Failed:\n" + _guiParam.getErrorMessage(), "Warning",
							JOptionPane.WARNING_MESSAGE);
			}
		}

	}

	/**
	 * Shared by Save, Save As, the Close prompt and the Validate prompt; filename may be empty, in
	 * which case a location is asked for before writing.
	 */
	private void saveFile(String filename) {
		// First save the key-list vals to _coeData.
		StringVector keylist = new StringVector();
		StringVector vallist = new StringVector();
		String keys = "";
		for (int i = 0; i < _tablemodel.getDataVector().size(); i++) {
			String key = (String) ((Vector) _tablemodel.getDataVector().elementAt(i)).elementAt(0);
			String val = (String) ((Vector) _tablemodel.getDataVector().elementAt(i)).elementAt(1);
			if (key.length() > 0 || val.length() > 0) {
				// Example: rows (A,1), ("",""), (B,2) give key and value lists of two entries
				// each, and keys "A,B" after the trailing comma is removed.
				keys += key + ",";
				keylist.pushBack(key);
				vallist.pushBack(val);
			}
		}
		if (!keys.equals(""))
			keys = keys.substring(0, keys.length() - 1);
		_coedata.setKeylist(keylist);
		_coedata.setVallist(vallist);

		// A result of 0 allows saving, -3 asks the user whether to save anyway (Yes is treated as
		// 0), and any other value shows the utility's last error and writes nothing.
		int res = XPG_COEFileUtil.validate(_coedata, keys);
		// -3: a validation problem the user may choose to save anyway
		if (res == -3) {
			String err = XPG_COEFileUtil.getLastError() + "\nDo you wish to continue saving?";
			int choice = HOptionPane.showConfirmDialog(this, err, "Warning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (choice == JOptionPane.YES_OPTION)
				res = 0;
			else
				return;
		}
		if (res == 0) {
			// An empty path means no file is linked yet, so the user picks a location; creating
			// the file early allows a create failure to be reported before dump.
			if (filename.length() < 1) {
				String selectedFile = HFileChooser.selectFile(_parent, "Save location for COE file", XPG_JUtils
						.createCOEFileFilters(), false, null, true);
				if (selectedFile != null) {
					File f = new File(selectedFile);
					if (!f.exists()) {
						try {
							f.createNewFile();
						}
						catch (IOException e1) {
							HOptionPane.showMessageDialog(this, "Could not create file:\n" + HFileUtils.getAbsolutePath(f),
									"Can't Create File", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					// _filename follows the chosen path; the title stays as it was.
					filename = f.getAbsolutePath();
					_filename = filename;
				}
			}
			// The modified flag is cleared only when dump reports success, so a failed write keeps
			// the Close and Validate prompts active.
			if (XPG_COEFileUtil.dump(_coedata, filename)) {
				setModified(false);
			}
			else {
				HOptionPane.showMessageDialog(this, "Could not save COE file:\n" + XPG_COEFileUtil.getLastError(), "Error",
						JOptionPane.WARNING_MESSAGE);
			}

			// call top model validate for currently loaded coe filename
			XPG_Param xmlparam = _guiParam.getXmlData(_guiParam.getName());
			// Runs even if dump failed, and checks _filename, which holds the path just written.
			if (_model.getXPG_Top().validateParam(xmlparam, _filename))
				return;
			else
				HOptionPane.showMessageDialog(this, "Validation Failed:\n" + _guiParam.getErrorMessage(), "Warning",
						JOptionPane.WARNING_MESSAGE);
		}
		else {
			HOptionPane.showMessageDialog(this, "Could not save COE file:\n" + XPG_COEFileUtil.getLastError(), "Error",
					JOptionPane.WARNING_MESSAGE);

		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Any model change, whether a cell edit, an inserted row or a removed row, marks the data
		// as unsaved.
		_validate.setEnabled(true);
		_validate.setText("Validate", PAResourceTtoZ.XPG_CoeFileDialog_VALIDATE);

		setModified(true);
	}

	private void setModified(boolean modified) {
		_modified = modified;
	}

}
