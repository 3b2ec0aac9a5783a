/*
 * Lists the IP categories (taxonomies) of the view's current component and lets the user add or
 * remove them. A TaxonomyListPanel shows the categories read from the component. Its add button
 * opens a PackagerDialog wrapping a TaxonomyChooserPanel, and after that dialog's OK succeeds the
 * list is reloaded from the component. Removing entries writes the remaining list back to the
 * component only when it differs from what the component holds. The dialog is built once in init
 * and reused for every add.
 */
package ui.dlg.packager.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.PackagerDialog;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HListPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.packager.IpPackagerView;

public class HTaxonomyChooserPanel extends JXPanel
{
	private final IpPackagerView m_parent;
	private PackagerDialog m_taxonomyChooser;
	private TaxonomyListPanel m_listPanel;
	private HResource m_resource;

	public HTaxonomyChooserPanel(IpPackagerView parent, HResource resource)
	{
		super(new BorderLayout(2, 0));
		m_parent = parent;
		m_resource = resource;
		init();
	}

	@Override
	public void setEnabled(boolean isEnable)
	{
		super.setEnabled(isEnable);
	}

	public void updateToolbar()
	{
		if (m_listPanel != null)
			m_listPanel.updateButtons();
	}

	private void init()
	{
		m_listPanel = new TaxonomyListPanel();
		GridPanel gridPanelArea = new GridPanel(false);
		gridPanelArea.addComponent(0, 0, m_listPanel, true);
		add(gridPanelArea, BorderLayout.CENTER);

		// The taxonomyChooserPanel field is only set in createActionContent, and onOK reads it, so
		// the action content must exist before OK can be handled.
		m_taxonomyChooser = new PackagerDialog(m_parent)
		{
			TaxonomyChooserPanel taxonomyChooserPanel;

			@Override
			protected ComponentEditorPanel getPackagerContent()
			{
				HToolBar toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, HTaxonomyChooserPanel.this.m_parent.getProjectTab(), 1);
				return new TaxonomyChooserPanel(toolBar);
			}

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				super.propertyChange(evt);
				// Whatever the superclass's property handling does to the buttons, OK and Cancel
				// are left enabled afterwards.
				m_okButton.setEnabled(true);
				m_cancelButton.setEnabled(true);
			}

			@Override
			protected Component createActionContent()
			{
				// The cast relies on the superclass content being the panel returned by
				// getPackagerContent.
				Component m_content = super.createActionContent();
				taxonomyChooserPanel = (TaxonomyChooserPanel) m_content;

				JPanel m_panel = getJPanel();

				m_panel.setBorder(GridPanel.getDefaultBorder());

				// create taxonomy toolbar
				m_panel.add(SwingUtils.createPanelWithToolBar(taxonomyChooserPanel.getToolBar(), taxonomyChooserPanel), BorderLayout.CENTER);
				return m_panel;
			}

			@Override
			protected String getDialogTitle()
			{
				return "IP Categories";
			}

			@Override
			protected String getInfoText()
			{
				return "Choose or create an IP category.";
			}

			@Override
			protected JComponent createInfoContent()
			{

				return getInfoComponent();
			}

			@Override
			public void onOK()
			{

				// make sure a category is selected, return to dialog if not
				if (taxonomyChooserPanel.getSelectedTaxonomies().size() == 0)
				{
					// With no category chosen the dialog stays open and nothing is applied.
					HOptionPane.showMessageDialog(this, "Select at least one IP Category to proceed.", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The superclass OK runs first, then the list is reloaded so it shows the
				// component's categories as they stand after the dialog.
				super.onOK();

				HTaxonomyChooserPanel.this.m_listPanel.updateList();
			}
		};
		m_taxonomyChooser.setMinWidth(SwingUtils.scaleSize(400.0F));
	}

	private class TaxonomyListPanel extends HListPanel
	{
		public TaxonomyListPanel()
		{
			// The list UI is built first, then filled from the component, then the button states
			// are set to match the filled list.
			super("Categories", PAResourceEtoH.HTaxonomyChooserPanel_CATEGORIES);
			init();
			updateList();
			updateButtons();
		}

		@Override
		protected void updateButtons()
		{
			// call super for super behavior
			super.updateButtons();
			// if all selected, disable remove
			{
				// If every entry is selected, Remove is disabled; e.g. three entries with three
				// selected, or an empty list with none selected. So this button can never empty
				// the list.
				int listSize = getListModel().getSize();
				if (listSize == getList().getSelectedIndices().length)
					getRemoveButton().setEnabled(false);
			}
		}

		@Override
		protected void removeElements()
		{
			// The superclass removes the selected entries from the model; the remaining ones are
			// compared with the component's taxonomies and stored as a vector only if the contents
			// differ.
			super.removeElements();
			IPComponentDefinition component = HTaxonomyChooserPanel.this.m_parent.getCurrentComponent();
			ArrayList<String> newTaxonomies = new ArrayList<String>();
			for (int i = 0; i < getListModel().size(); i++)
			{
				newTaxonomies.add(getListModel().getElementAt(i).toString());
			}
			if (!Strings.compareContents(newTaxonomies, GetterUtils.getAllTaxonomies(component)))
				IPComponentProperties.setTaxonomy(component, TransformUtils.listToVector(newTaxonomies));
			// Reloading afterwards makes the list match what the component now holds.
			updateList();
		}

		@Override
		protected boolean showAddButton()
		{
			return true;
		}

		@Override
		protected void onAddButton()
		{
			HTaxonomyChooserPanel.this.m_taxonomyChooser.showDialog();
		}

		protected void updateList()
		{
			// The model is cleared and refilled from the component, so the list always mirrors the
			// stored taxonomies rather than local edits.
			getListModel().clear();

			ArrayList<String> allTaxonomies = GetterUtils.getAllTaxonomies(HTaxonomyChooserPanel.this.m_parent.getCurrentComponent());
			for (String taxonomy : allTaxonomies)
			{
				getListModel().addElement(taxonomy);
			}
		}

	}

}
