/*
 * A modal Swing dialog that shows the key/value pairs of an XPG_COEData object in a two-column
 * table and lets the user edit, validate and save them to a COE file. The constructor stores its
 * arguments and calls initialize, which builds the table and buttons and then calls fillTable to
 * load rows. The parent must be an HACGCCoeFileWidget: when its COE key list is non-empty, keys
 * are fixed and there are no add or delete buttons. Clicks go through actionPerformed, where Save
 * and Save As use saveFile to copy rows back into _coedata, check them with XPG_COEFileUtil, write
 * the file and re-check it through the customizer. The _modified flag is set by tableChanged and
 * cleared after loading or a successful write, and it decides whether Close and Validate first ask
 * about unsaved changes.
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

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.PAEnvUtils;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.filechooser.HFileChooser;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.xpeguajni.XPG_COEData;
import ui.xpeguajni.XPG_COEFileUtil;

/**
 * Dialog for editing the keys and values of a COE file.
 */

public class HACGCCoeFileDialog extends JDialog implements
		ActionListener, TableModelListener {
	// Parent Container.
	Container _parent = null;

	// Filepath.
	private String _filename = "";

	// Table where data is edited/displayed.
	private JTable _table;

	// Save button. It is enabled only if the current location is writable.
	private HButton _savebutton;

	// Save-as button.
	private HButton _saveasbutton;

	// Close Button.
	private HButton _closebutton;

	// Add-Row button. Add rows to table.
	private HButton _addrowbutton;

	// Delete-Row button. Deletes the selected row from the table.
	private HButton _delrowbutton;

	// Model. Used to get/set back actual data.
	private HACGCJModel _model;

	/**
	 * Supplies the user parameter that is passed, with _filename, to the customizer's
	 * validateParam after a save or a validation.
	 */
	private HACGCGuiParam _guiParam;

	// Help button to open the datasheet/productguide.
	private HButton _helpbutton;

	// Validate button on the panel. Validates the data in the table.
	private HButton _validate;

	/**
	 * Read by fillTable and overwritten with the table rows by saveFile and by Validate, so the
	 * caller's object reflects edits even when nothing is written to disk.
	 */
	private XPG_COEData _coedata;

	/**
	 * Each row is a two-element Vector of String key and String value; saveFile and Validate cast
	 * both cells to String.
	 */
	private DefaultTableModel _tablemodel;

	/**
	 * True after any table change or row add or delete; false right after fillTable and after a
	 * successful dump.
	 */
	private boolean _modified = false;

	/**
	 * When null, the Help button is disabled and gets no listener.
	 */
	private String _dataSheetPath;

	/**
	 * Set by fillTable when the file holds a key missing from the default key list; showDialog
	 * asks for confirmation while it is true.
	 */
	private boolean _extraKeys = false;

	/**
	 * Decides whether Save starts enabled; Save As enables it once a new location is chosen.
	 */
	private boolean _isWritableLocation;

	/** Initializes the dialog. */
	public HACGCCoeFileDialog(Container parent, XPG_COEData coedata, String filename, HACGCJModel model, HACGCGuiParam guiParam, String dataSheetFilePath,boolean isWritableLocation) {
		_parent = parent;
		_model = model;
		_guiParam = guiParam;
		_filename = filename;
		_coedata = coedata;
		_dataSheetPath = dataSheetFilePath;
		_isWritableLocation=isWritableLocation;
		// Must run after every field above is assigned, because initialize and fillTable read
		// _parent, _coedata and _dataSheetPath.
		initialize();
	}

	/** Initializes the dialog. */
	private void initialize() 
	{

		File f = new File(_filename);

		setModal(true);
		setTitle("COE File Editor - " + f.getName());

		setLayout(new MigLayout("fillx", "[pref!][grow,fill]", ""));

		_validate = new HButton("Validate",PAResourceEtoH.HACGCCoeFileDialog_VALIDATE);
		_validate.addActionListener(this);
		
		// A non-empty default key list switches the dialog into fixed-key mode, and fillTable
		// repeats this same check to build its rows.
		StringVector defaultCoeKeyList = ((HACGCCoeFileWidget) _parent)
				.getGuiComponent().getCOEKeyList();

		if(defaultCoeKeyList.size() != 0) {
			_table = new JTable() 
			{
				@Override
				public boolean isCellEditable(int row, int col) 
				{
					// Column 0 holds keys from the default list, so only values can be edited.
					if(col == 0)	return false;
					return true;
				}
			};
		}
		else
		{
			_table = new JTable();
		}

		// Commits a cell still being edited when focus leaves the table, so clicking Save or
		// Validate picks up the text being typed.
		_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JScrollPane tableScrollPane = new JScrollPane(_table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(tableScrollPane, "North");

		_tablemodel = new DefaultTableModel();
		_table.setShowGrid(true);
		_tablemodel.addColumn("Key");
		_tablemodel.addColumn("Value");
		_table.setModel(_tablemodel);
		// The listener is attached before fillTable, so every addRow during loading calls
		// tableChanged; fillTable resets the flag at its end for that reason.
		_tablemodel.addTableModelListener(this);
		DefaultCellEditor singleclick = new DefaultCellEditor(
				new JTextField());
		// Value cells start editing on a single click instead of the default double click.
		singleclick.setClickCountToStart(1);
		_table.getColumnModel().getColumn(1).setCellEditor(singleclick);

		fillTable();

		JPanel buttonpanel1 = new JPanel();
		buttonpanel1.setLayout(new MigLayout("", "push[][]", ""));
		// Rows can only be added or removed when there is no fixed default key list.
		if(defaultCoeKeyList.size()==0){
			_addrowbutton = new HButton((Icon) null, "Add row",PAResourceEtoH.HACGCCoeFileDialog_ADD_ROW);
			_addrowbutton.setIcon(HIcon.ADD.getIcon());
			_addrowbutton.addActionListener(this);
			_delrowbutton = new HButton((Icon) null, "Delete row",PAResourceEtoH.HACGCCoeFileDialog_DELETE_ROW);
			_delrowbutton.setIcon(HIcon.DELETE.getIcon());
			_delrowbutton.addActionListener(this);
			buttonpanel1.add(_addrowbutton, "gap unrel");
			buttonpanel1.add(_delrowbutton, "gap unrel");
			add(buttonpanel1, "North");
		}
		JPanel buttonpanel2 = new JPanel();
		buttonpanel2.setLayout(new MigLayout("", "[][]push[][][]", ""));

		_helpbutton = new HButton((Icon) null, "Help",PAResourceEtoH.HACGCCoeFileDialog_HELP);
		_helpbutton.setIcon(HIcon.PDF.getIcon());
		if(_dataSheetPath!=null){
			_helpbutton.addActionListener(this);
		}else {
			_helpbutton.setEnabled(false);
			String tip = "Data Sheet/Product Guide is not available";
			_helpbutton.setResource(PAResourceEtoH.HACGCCoeFileDialog_DATA_SHEET_PRODUCT_GUIDE_NOT_AVAILABLE);
		}

		_savebutton = new HButton("Save",PAResourceEtoH.HACGCCoeFileDialog_SAVE);
		_savebutton.addActionListener(this);

		_saveasbutton = new HButton("Save As...",PAResourceEtoH.HACGCCoeFileDialog_SAVE_AS);
		_saveasbutton.addActionListener(this);

		_closebutton = new HButton("Close",PAResourceEtoH.HACGCCoeFileDialog_CLOSE);
		_closebutton.setMaximumSize(_closebutton.getPreferredSize());
		_savebutton.setMaximumSize(_closebutton.getPreferredSize());
		_closebutton.addActionListener(this);

		if (_helpbutton != null) {
			buttonpanel2.add(_helpbutton, "gap unrel");
		}
		buttonpanel2.add(_validate, "gap unrel");
		// Save starts disabled for read-only locations; Save As still works.
		_savebutton.setEnabled(_isWritableLocation);
		if(!_isWritableLocation){
			String tip = "The current location cannot be over-written. Please choose a different file location";
			_savebutton.setResource(PAResourceEtoH.HACGCCoeFileDialog_CURRENT_LOCATION_CANNOT_BE_OVER_WRITTEN);
		}
		buttonpanel2.add(_savebutton, "gap unrel");
		buttonpanel2.add(_saveasbutton, "gap unrel");
		buttonpanel2.add(_closebutton, "gap unrel");

		add(buttonpanel2, "South");
	}

	/**
	 * Fill the table with current data.
	 * 
	 */
	private void fillTable() {

		StringVector currentKeyList = _coedata.getKeylist();
		StringIter currentKeyItr = currentKeyList.createIter();

		StringVector currentValList = _coedata.getVallist();
		StringIter currentValItr = currentValList.createIter();
		boolean flag = true;

		StringVector defaultCoeKeyList = ((HACGCCoeFileWidget) _parent)
				.getGuiComponent().getCOEKeyList();
		StringIter defaultCoeKeyItr = defaultCoeKeyList.createIter();

		// Rows follow the order of the default list, and each default key takes the value of its
		// first matching file key or else an empty value. For example, defaults [A,B] and file
		// entries B=1, C=2 give rows A="" and B="1"; C is not shown, and the second pass sets
		// _extraKeys.
		if(defaultCoeKeyList.size()!=0){
			while (defaultCoeKeyItr.hasNext()) {

				Object coekeyobj = defaultCoeKeyItr.next();

				// Both iterators restart for each default key and advance together, so key and
				// value stay paired by position.
				currentKeyItr = currentKeyList.createIter();
				currentValItr = currentValList.createIter();
				flag = true;
				while (currentKeyItr.hasNext()) {
					Object keyobj = currentKeyItr.next();
					Object valobj = currentValItr.next();
					if (keyobj.equals(coekeyobj)) {
						Object[] row = { keyobj, valobj };
						_tablemodel.addRow(row);

						flag = false;
						break;
					}
				}
				if (flag) {
					Object[] row = { coekeyobj, "" };
					_tablemodel.addRow(row);
				}
			}

			// Look for keys in the file that are not in the default key list.
			currentKeyItr = currentKeyList.createIter();
			// Stops at the first file key not found in the default list; one extra key is enough
			// to trigger the warning in showDialog.
			while (currentKeyItr.hasNext()) {

				Object keyobj = currentKeyItr.next();
				flag = false;
				
				defaultCoeKeyItr = defaultCoeKeyList.createIter();
				while(defaultCoeKeyItr.hasNext()) {
					Object coekeyobj = defaultCoeKeyItr.next();
					if(keyobj.equals(coekeyobj)) {
						flag = true;
						break;
					}
				}
				if(!flag) {
					_extraKeys = true;
					break;
				}
			}
		}
		else {
			// Without a default list, every file entry becomes a row in file order, and the key
			// and value lists are walked in parallel.
			while (currentKeyItr.hasNext()) {
				Object[] row = { currentKeyItr.next(), currentValItr.next() };
				_tablemodel.addRow(row);
			}
		}
		// Cancels the modified state caused by the addRow events fired while loading.
		setModified(false);
	}

	/** Shows the dialog, asking first for confirmation if the file has extra keys. */
	public void showDialog() {

		// If the user declines, the dialog is never made visible and _extraKeys stays true, so a
		// later call asks again.
		if(_extraKeys) {
			
			String err = "This file has some extra keys. Continuing with the same\nmay cause overwriting the file. Do you wish to continue?";
			
			int choice = HOptionPane.showConfirmDialog(this,err, "Warning", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			
			if(choice == JOptionPane.YES_OPTION) {
				_extraKeys = false;
				setSize(600, 200);
				setVisible(true);
			}
			else _extraKeys = true;
		}
		else {
			setSize(600, 200);
			setVisible(true);
		}
	}

	/**
	 * Obtain the filepath name given to the dialog.
	 * 
	 * @return filepath
	 */
	public String getFilePath() {
		return _filename;
	}

	/**
	 * Defines actionPerformed method for all the buttons contained in the
	 * dialog. 'Close' button closes the dialog. 'Help' button opens the
	 * datasheet/product guide. 'Save As...' button shows save file dailog and
	 * the save is triggered. 'Save' button saves the file with current path. If
	 * the datasheet/productguide is valid path, corrosponding button is enable
	 * on initialization.
	 * 
	 * @param e -
	 *            Event generated from JButton
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Save button
		if (e.getSource().equals(_savebutton)) {
			
			// When _filename is empty, saveFile asks for a location itself.
			saveFile(_filename);
		}
		// Save As button.
		else if (e.getSource().equals(_saveasbutton)) 
		{
			String selectedFile = HFileChooser.selectFile(_parent,
					"Save location for COE file", XPG_JUtils
							.createCOEFileFilters(), false, null, true);
			// Cancelling the chooser leaves the filename, title and Save state unchanged.
			if (selectedFile == null)
				return;

			File f = new File(selectedFile);
			// An empty file is created first so the chosen path exists; if creation fails, the
			// method returns before touching _filename.
			if (!f.exists()) 
			{
				try 
				{
					f.createNewFile();
				} 
				catch (IOException e1) 
				{
					HOptionPane.showMessageDialog(getParent(),
							"Could not create file:\n"
									+ HFileUtils.getAbsolutePath(f),
							"Can't Create File", JOptionPane.INFORMATION_MESSAGE);
					return;
				}

			}
			// The new path and title are kept even if saveFile then fails validation or cannot
			// write.
			_filename = f.getAbsolutePath();
			setTitle("COE File Editor - " + f.getName());
			_savebutton.setEnabled(true);
			String tip ="";
			_savebutton.setToolTipText(tip);
			saveFile(_filename);
		}
		// Add row button
		else if (e.getSource().equals(_addrowbutton)) 
		{
			int selrow = _table.getSelectedRow();
			// The new row is inserted above the selected row, or appended when nothing is
			// selected.
			if(selrow == -1) selrow = _table.getRowCount();
			Object[] row = { "", "" };
			_tablemodel.insertRow(selrow, row);
			setModified(true);
		} 
		// Delete row button
		else if (e.getSource().equals(_delrowbutton)) 
		{
			int selrow = _table.getSelectedRow();
			// Nothing is removed without a selection, but the dialog is still marked modified.
			if (selrow != -1) _tablemodel.removeRow(selrow);
			setModified(true);
		} 
		// Close button
		else if (e.getSource().equals(_closebutton)) 
		{
			if(_modified) 
			{
				Object[] options = { "Save", "Discard", "Cancel" };
				int n = HOptionPane
						.showOptionDialog(this, "There are unsaved changes. Save Continue?",
								"Unsaved changes!",
								JOptionPane.YES_NO_CANCEL_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options,
								options[2]);
				// Choosing Save writes the file but leaves the dialog open; Discard hides it;
				// Cancel or closing the prompt (a result of -1) leaves it unchanged.
				if(n == 0)
				{
					saveFile(_filename);
				}
				else if(n == 1)
				{
					setVisible(false);
				}
			} 
			else 
			{
				setVisible(false);
			}
		}
		// Help button
		else if(e.getSource().equals(_helpbutton)) 
		{
			PAEnvUtils.sharedInstance().openHTML(null, _dataSheetPath);
		}
		// Validate button
		else if(e.getSource().equals(_validate)) 
		{
			if(_modified) 
			{
				Object[] options = { "Save", "Cancel" };
				int n = HOptionPane
						.showOptionDialog(this, "There are unsaved changes. Save and Validate?",
								"Unsaved changes!",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options,
								options[1]);
				// Choosing Save returns after saveFile, which runs its own validation. Closing the
				// prompt returns -1, which matches neither branch, so validation of the unsaved
				// table contents goes ahead.
				if(n == 0)
				{
					saveFile(_filename);
					return;
				}
				else if(n == 1)
				{
					return;
				}
			} 
			
			StringVector keylist = new StringVector();
			StringVector vallist = new StringVector();
			StringBuilder keys=new StringBuilder();
			for(int i=0; i<_tablemodel.getDataVector().size();i++) 
			{
				String key=(String) ((Vector)_tablemodel.getDataVector().elementAt(i)).elementAt(0);
				String val=(String) ((Vector)_tablemodel.getDataVector().elementAt(i)).elementAt(1);
				// Rows with both an empty key and an empty value are skipped.
				if(key.length()>0 || val.length()>0)
				{
					keys.append(key);
					keylist.pushBack(key);
					vallist.pushBack(val);
				}
				if((i+1)<_tablemodel.getDataVector().size()) 
				{
					keys.append(",");
				}
			}
			_coedata.setKeylist(keylist);
			_coedata.setVallist(vallist);
			_validate.setEnabled(true);
			_validate.setText("Validate",PAResourceEtoH.HACGCCoeFileDialog_VALIDATE);
			// Any nonzero result is a failure. When it is zero, the customizer check reads the
			// file at _filename rather than the table.
			if(XPG_COEFileUtil.validate(_coedata, keys.toString())!=0) 
			{
				HOptionPane.showMessageDialog(this, "Validation Failed:\n" +
												XPG_COEFileUtil.getLastError(), "Warning", JOptionPane.WARNING_MESSAGE);
			} 
			else 
			{
				HACGCUserParameter xmlparam = _guiParam.getXmlData(_guiParam.getName());
				if (_model.getCustomizer().validateParam(xmlparam, _filename)) { 
					HOptionPane.showMessageDialog(this, "Validation Successful.", "Information", JOptionPane.INFORMATION_MESSAGE); 
				} else { 
					String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam); 
					String tip ="Validation Failed"; 
					HOptionPane.showMessageDialog(this, "Validation Failed:\n" + szError, "Warning", JOptionPane.WARNING_MESSAGE); 
					} }
		}
	}

	/**
	 * Save the coe file to filepath specified.
	 * 
	 * @param filename -
	 *            filepath
	 */
	private void saveFile(String filename) 
	{
		// prepare StringVectors 
		StringVector keylist = new StringVector();
		StringVector vallist = new StringVector();
		
		StringBuilder keys= new StringBuilder();
		// Collects the non-blank rows in table order and builds a key string with a trailing comma
		// after each key.
		for(int i=0; i<_tablemodel.getDataVector().size();i++) 
		{
			String key=(String) ((Vector)_tablemodel.getDataVector().elementAt(i)).elementAt(0);
			String val=(String) ((Vector)_tablemodel.getDataVector().elementAt(i)).elementAt(1);
			
			if(key.length()>0 || val.length()>0)
			{
				keys.append(key).append(",");
				keylist.pushBack(key);
				vallist.pushBack(val);
			}
		}
		
		String keysStr = keys.toString();
		if(!keysStr.equals("")) {
			// Drops the trailing comma, so "A,B," becomes "A,B"; an empty string is left as it is.
			keysStr = keysStr.substring(0, keysStr.length()-1);
		}
		_coedata.setKeylist(keylist);
		_coedata.setVallist(vallist);

		int res = XPG_COEFileUtil.validate(_coedata, keysStr);
		
		// A result of -3 is the only one the user can override: confirming treats it as 0,
		// declining returns without writing.
		if (res==-3)
		{
			String tip = "Do you wish to continue saving?";
			String err = XPG_COEFileUtil.getLastError() + "\nDo you wish to continue saving?";
			int choice = HOptionPane.showConfirmDialog(this,err, "Warning", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			if (choice != JOptionPane.YES_OPTION) return;
			res = 0;
		}
		if (res == 0) 
		{
			// An empty path opens the file chooser, and the chosen path is stored in both the
			// local variable and _filename.
			if(filename.length()<1)
			{
				String selectedFile = HFileChooser.selectFile(_parent,
						"Save location for COE file", XPG_JUtils
								.createCOEFileFilters(), false, null, true);
				if (selectedFile != null) 
				{
					File f = new File(selectedFile);
					if (!f.exists()) 
					{
						try 
						{
							f.createNewFile();
						} 
						catch (IOException e1) 
						{
							HOptionPane.showMessageDialog(this,
									"Could not create file:\n"
											+ HFileUtils.getAbsolutePath(f),
									"Can't Create File", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					filename = f.getAbsolutePath();
					_filename = filename;
				}
			}
			
			// dump writes to the local filename, which may have just been chosen here; _filename
			// is updated to match, so the later validateParam call and further Save clicks use
			// the same path.
			if (XPG_COEFileUtil.dump(_coedata, filename)) 
			{
				// The modified flag is cleared only when the dump succeeds; on failure, Close
				// still warns about unsaved changes.
				setModified(false);
			}
			else 
			{
				HOptionPane.showMessageDialog(this, "Could not save COE file:\n" +
						XPG_COEFileUtil.getLastError(), "Error", JOptionPane.WARNING_MESSAGE);	
			}
			// Runs after the dump whether or not it succeeded, and checks _filename, which holds
			// the path just written.
			HACGCUserParameter xmlparam = _guiParam.getXmlData(_guiParam.getName());
			if(!_model.getCustomizer().validateParam(xmlparam, _filename)) 
			{ 
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam); 
				HOptionPane.showMessageDialog(this, "Validation Failed:\n" + szError, "Warning", JOptionPane.WARNING_MESSAGE);
			} 
		}
		// if validation failed show error message for save failure.
		else
		{
			// Reached for any validation result other than 0 or a confirmed -3; nothing is
			// written.
			HOptionPane.showMessageDialog(this, "Could not save COE file:\n" +
					XPG_COEFileUtil.getLastError(), "Error", JOptionPane.WARNING_MESSAGE);
		}
	}

	/** Listen for table changes. Enables the validate button and marks the table as modified. */
	@Override
	public void tableChanged(TableModelEvent e) 
	{
		// Runs for every cell edit, insert and delete, including the rows fillTable adds.
		_validate.setEnabled(true);
		_validate.setText("Validate",PAResourceEtoH.HACGCCoeFileDialog_VALIDATE);
		setModified(true);
	}

	/**
	 * Use to set the table modification status.
	 * 
	 * @param b
	 *            - true means modified othwerwise false.
	 */
	private void setModified(boolean b) {
		_modified = b;
	}
}
