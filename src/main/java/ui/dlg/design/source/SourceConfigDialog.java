/*
 * Shows a small dialog with an editable library combo box and a source type combo box, each hidden
 * when its list is null. The current values are kept as originals, and every item change re-checks
 * whether any visible combo differs from its original, enabling OK only then. Callers read the
 * chosen values through getLibrary and getSrcType.
 */
package ui.dlg.design.source;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combobox.HComboBox;

public class SourceConfigDialog extends BaseMsgDialog implements ItemListener
{
	private HComboBox m_libraryChooser;
	private HComboBox m_srcTypeChooser;
	private String m_origLibrary;
	private String m_origSrcType;

	public SourceConfigDialog(Dialog parent, List<String> libraries, String selectedLibrary, List<String> srcTypes, String selectedSrcType)
	{
		super(parent, "Configure Sources");
		String tip = "Select a library";
		// A null list yields an empty hidden combo, which createActionContent leaves out and
		// isModified ignores.
		if (libraries == null)
		{
			m_libraryChooser = new HComboBox(new Vector(), PAResourceQtoS.SourceConfigDialog_SELECT_LIBRARY);
			m_libraryChooser.setVisible(false);
		}
		else
		{
			m_libraryChooser = new HComboBox(tip, libraries.toArray(), PAResourceQtoS.SourceConfigDialog_SELECT_LIBRARY);
			m_libraryChooser.setEditable(true);
			// The current value is appended if missing so it can still be shown as selected; the
			// same is done for source types.
			if (!libraries.contains(selectedLibrary))
				m_libraryChooser.addItem(selectedLibrary);
			m_libraryChooser.setSelectedItem(m_origLibrary = selectedLibrary);
		}

		if (srcTypes == null)
		{
			m_srcTypeChooser = new HComboBox(new Vector(), PAResourceQtoS.SourceConfigDialog_SELECT_SOURCE_TYPE);
			m_srcTypeChooser.setVisible(false);
		}
		else
		{
			tip = "Select a source type";
			m_srcTypeChooser = new HComboBox(tip, srcTypes.toArray(), PAResourceQtoS.SourceConfigDialog_SELECT_SOURCE_TYPE);
			if (!srcTypes.contains(selectedSrcType))
				m_srcTypeChooser.addItem(selectedSrcType);
			m_srcTypeChooser.setSelectedItem(m_origSrcType = selectedSrcType);
		}

		createPanels();
		updateOK();
	}

	public String getLibrary()
	{
		return (String) m_libraryChooser.getSelectedItem();
	}

	public String getSrcType()
	{
		return (String) m_srcTypeChooser.getSelectedItem();
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		updateOK();
	}

	@Override
	public void closeDialog()
	{
		m_libraryChooser.removeItemListener(this);
		m_srcTypeChooser.removeItemListener(this);
		super.closeDialog();
	}

	@Override
	protected String getInfoText()
	{
		return "Set source file properties.";
	}

	@Override
	protected Component createActionContent()
	{
		int gridy = 0;
		GridPanel gp = new GridPanel();
		// The row index moves down only after the library row, so with no library the source type
		// row takes row 0.
		if (m_libraryChooser.isVisible())
		{
			gp.createLabel(0, gridy, "Library", m_libraryChooser, null);
			gp.addComponent(1, gridy, m_libraryChooser, true);
			gp.addGap(2, gridy++);
		}
		// Listeners are added here whether or not the combos are shown and removed in closeDialog.
		m_libraryChooser.addItemListener(this);

		if (m_srcTypeChooser.isVisible())
		{
			gp.createLabel(0, gridy, "HDL source for", m_srcTypeChooser, null);
			gp.addComponent(1, gridy, m_srcTypeChooser, true);
			gp.addGap(2, gridy);
		}
		m_srcTypeChooser.addItemListener(this);

		return gp;
	}

	/**
	 * Called once in the constructor and after each item change.
	 */
	private void updateOK()
	{
		m_okButton.setEnabled(isModified());
	}

	private boolean isModified()
	{
		return isModified(m_libraryChooser, m_origLibrary) || isModified(m_srcTypeChooser, m_origSrcType);
	}

	/**
	 * A hidden combo never counts as modified; with a null original, any non-null selection counts
	 * as a change.
	 */
	private boolean isModified(HComboBox comboBox, String origValue)
	{
		String value = comboBox.getSelectedItem() != null ? comboBox.getSelectedItem().toString() : null;
		return comboBox.isVisible() && (origValue != null ? !origValue.equals(value) : value != null);
	}
}
