/*
 * Offers a combo box of check boxes, one for each report section panel plus an "all" entry, and
 * shows or hides the panels as they are checked. createModel puts CheckBoxList.ALL_ENTRY first,
 * then the panels, and starts with the whole list selected. itemStateChanged turns the changed
 * items into visibility changes, and the inner renderer supplies titles for panels, the "Select
 * All" row and the closed combo.
 */
package ui.frank.report.build.hls.panel;

import com.jidesoft.combobox.CheckBoxListChooserPanel;
import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.swing.CheckBoxList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

import ui.frank.report.helper.container.FrankCollapsiblePanel;
import ui.frank.report.helper.container.FrankTitledComponent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HCheckBoxListExComboBox;

/**
 * Represents a list of checkboxes for all the Hls report sections.
 */
public class HlsReportSectionChooser extends HCheckBoxListExComboBox implements ItemListener
{
	public HlsReportSectionChooser(List<FrankCollapsiblePanel> list)
	{
		super(createModel(list.toArray()), (HResource) null);

		addItemListener(this);

		setRenderer(new HlsReportSectionChooserRenderer());
	}

	private static DefaultComboBoxModel createModel(Object[] objects)
	{
		ArrayList<Object> list = new ArrayList<>();
		list.add(CheckBoxList.ALL_ENTRY);
		list.addAll(Arrays.asList(objects));

		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(list.toArray());
		// Passing the whole array as the selected item starts every entry, the "all" entry
		// included, as checked.
		comboBoxModel.setSelectedItem(list.toArray());

		return comboBoxModel;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object item = e.getItem();

		// Only non-empty array items are acted on; every JComponent in the array is shown on
		// SELECTED and hidden otherwise, and entries such as ALL_ENTRY are skipped.
		if (item instanceof Object[] && ((Object[]) item).length > 0)
		{
			boolean selected = e.getStateChange() == ItemEvent.SELECTED;

			for (Object obj : (Object[]) item)
				if (obj instanceof JComponent)
					((JComponent) obj).setVisible(selected);
		}
	}

	/**
	 * After the default list setup, the chooser also runs this combo's own setupList on the same
	 * list.
	 */
	protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel dataModel, Class<?> clazz, ConverterContext converterContext)
	{
		CheckBoxListChooserPanel chooserPanel = new CheckBoxListChooserPanel(dataModel, (Class) clazz, converterContext, getDialogOKAction(), getDialogCancelAction())
		{
			@Override
			protected void setupList(JList list)
			{
				super.setupList(list);
				HlsReportSectionChooser.this.setupList(list);
			}

			public Component createButtonPanel(int alignment)
			{
				// Returning null leaves the chooser with no button panel.
				return null;
			}
		};

		chooserPanel.setDoubleClickEnabled(isDoubleClickEnabled());

		return chooserPanel;
	}

	/**
	 * One label, panel and separator are reused for every row, so each call resets the text and,
	 * for the "all" row, the panel's children.
	 */
	public class HlsReportSectionChooserRenderer implements ListCellRenderer
	{
		private JLabel m_label = new JLabel();
		private JPanel m_separatorPanel = new JPanel(new BorderLayout());
		private JSeparator m_separator = new JSeparator();

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			m_label.setBorder(SwingUtils.createEmptyBorder(5, 0, 5, 7));

			if (value instanceof FrankTitledComponent)
			{
				m_label.setText(((FrankTitledComponent) value).getTitle());
			}
			else if (value.equals(CheckBoxList.ALL_ENTRY))
			{
				m_label.setText("Select All");

				// The panel is emptied and refilled on each call because m_label is shared and may
				// have been returned alone for an earlier row.
				m_separatorPanel.setLayout(new BoxLayout(m_separatorPanel, BoxLayout.PAGE_AXIS));
				m_separatorPanel.removeAll();
				m_separatorPanel.add(m_label);
				m_separatorPanel.add(m_separator);

				return m_separatorPanel;
			}
			else if (value instanceof Object[])
			{
				m_label.setText("HLS Reports");
			}

			return m_label;
		}
	}
}
