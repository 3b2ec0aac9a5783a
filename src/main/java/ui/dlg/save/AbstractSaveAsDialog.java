/*
 * Presents a save-as dialog with a name text field above a titled, scrollable list of existing
 * names supplied by the subclass through getAvailableNames(). Typing in the field or picking a
 * list entry re-evaluates updateControlPanel(), which enables OK only while the field text passes
 * Strings.isValid. Picking an entry copies it into the field, so the user can start from an
 * existing name. Subclasses provide the names and the OK handling, and can add grid rows through
 * addToGridPanel().
 */
package ui.dlg.save;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * AbstractSaveAsDialog
 *
 * Parent for save as dialogs: a name field above a list of the names already available.
 *
 * @see SaveLayoutAsDialog
 */
public abstract class AbstractSaveAsDialog extends BaseMsgDialog
{
	protected final int MAX_CHAR_LENGTH = 80;
	protected final int MAX_COLS = 50;
	protected JTextField m_nameTF;
	protected HList m_list;

	private NameListModel m_listModel;
	private String m_noun;

	/**
	 * The two-argument forms build the title from the noun, so noun "Layout" gives "Save Layout
	 * As".
	 */
	public AbstractSaveAsDialog(Component parent, String noun)
	{
		this(parent, noun, "Save " + noun + " As");
	}

	public AbstractSaveAsDialog(Component parent, String noun, String title)
	{
		super(parent, title);
		m_noun = noun;
	}

	public AbstractSaveAsDialog(Dialog parent, String noun)
	{
		this(parent, noun, "Save " + noun + " As");
	}

	public AbstractSaveAsDialog(Dialog parent, String noun, String title)
	{
		super(parent, title);
		m_noun = noun;
	}

	@Override
	protected void init()
	{
		// Runs after super.init() so the OK button starts out matching the field's initial empty
		// text.
		super.init();
		updateControlPanel();
	}

	@Override
	protected Component createActionContent()
	{
		GridPanel panel = getGridPanel();
		// The field sits at grid position (0, 0) with its label built from the noun, such as
		// "Layout name:".
		m_nameTF = panel.createTextField(0, 0, m_noun + " name:", "", RDIResource.AbstractSaveAsDialog_NAME, true, true);
		m_nameTF.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// Runs on every key release, so the OK button follows each edit as it is typed.
				updateControlPanel();
			}
		});

		// Row 1 is the first row below the name field, which is where subclass rows begin.
		addToGridPanel(panel, 1);

		m_listModel = new NameListModel();
		JPanel listPanel = new HPanel(new BorderLayout());
		// The border title is getPrefix() followed by the plural of the noun, so overriding
		// getPrefix() changes only the leading word.
		listPanel.setBorder(SwingUtils.addTopPadding(SwingUtils.createTitledBorderNoIndent(getPrefix() + Strings.pluralize(m_noun))));
		m_list = new HList(m_listModel, RDIResource.AbstractSaveAsDialog_NAME);
		
		JScrollPane pane = new HScrollPane(m_list);
		listPanel.add(pane);
		panel.addToCenter(listPanel);
		
		m_list.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// A selection copies the chosen name into the field and then re-checks it, so
				// selecting an existing name enables OK.
				String value = (String)m_list.getSelectedValue();
				m_nameTF.setText(value);
				updateControlPanel();
			}
		});
		return panel;
	}

	/**
	 * Hook for subclasses to add extra rows to the grid panel.
	 */
	protected void addToGridPanel(GridPanel panel, int i)
	{
	}

	/**
	 * Enables the OK button only when a valid name has been entered.
	 */
	protected void updateControlPanel()
	{
		boolean enabled = Strings.isValid(m_nameTF.getText());
		m_okButton.setEnabled(enabled);
	}

	protected String getPrefix()
	{
		return "Available ";
	}

	protected abstract Collection<String> getAvailableNames();

	/**
	 * List model filled with the names returned by getAvailableNames().
	 */
	private class NameListModel extends DefaultListModel
	{
		public NameListModel()
		{
			Collection<String> available = getAvailableNames();
			Iterator<String> it = available.iterator();
			int i = 0;
			while(it.hasNext())
			{
				String name = it.next();
				// Inserts at increasing indexes, so the list keeps the collection's iteration
				// order: ["a", "b"] puts "a" at 0 and "b" at 1.
				add(i++, name);
			}
		}
	}
}
