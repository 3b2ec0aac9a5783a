/*
 * Dialog that lists the layered device models of a tab's XGD model as a checklist. On OK, it opens
 * a workspace device view for each checked layer after the first and tiles the views vertically.
 * Labels are built as "name (file base name)" and later cut back to the text before the first
 * parenthesis to look the layer up again, so the label format and the lookup must stay in step.
 * The first entry is preselected and its checkbox disabled.
 */
package ui.views.device.view.fed.dialog;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.workspace.FloorplanWorkspace;

public class FedShowDeviceLayersDialog extends BaseOptionsDialog {

	private HCheckBoxList m_checkBoxList;
	private List<String> m_xgdLayersNames = new ArrayList<String>(4);	// chip layer names + (file name without extension)
	private PABaseTab m_tab;
	private List<DeviceXgdModel.DeviceXgdLayer> m_layeredXgds;

	public FedShowDeviceLayersDialog(PABaseTab tab) {
		super(tab.getTopLevelFrame(), "Show Device Layers");
		m_tab = tab;
		setOptionType(BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
		_init();
	}

	/**
	 * With no layered models, this returns before init(), so the dialog content is never built and
	 * the name list stays empty.
	 */
	private void _init() {
		m_layeredXgds = m_tab.getXgdModel().getLayeredXgds();
		if ( !HCollectionUtils.isValid(m_layeredXgds)) {
			return;
		}
		m_xgdLayersNames = new ArrayList<String>(4);
		for(DeviceXgdModel.DeviceXgdLayer layer : m_layeredXgds) {
			m_xgdLayersNames.add(layer.getName() + " (" + HFileUtils.getNameWithoutExtension(layer.getFile()) + ")");
		}
		init();
	}

	@Override
	protected String getInfoText() {
		return "Please select one or more device layers to view in the workspace";
	}

	@Override
	protected Component createActionContent() {
		JPanel contentsPanel = new HPanel(new BorderLayout());
		HPanel titlePanel = new HPanel(false, false);
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setBorder(SwingUtils.createTitledBorder("Device Layers", true));
		contentsPanel.add(titlePanel, BorderLayout.NORTH);

		String tip = "Check Box List";
		m_checkBoxList = new HCheckBoxList<Object>(m_xgdLayersNames.toArray(), PAResourceEtoH.FedShowDeviceLayersDialog_CHECK_BOX_LIST) {

			@Override
			public boolean isCheckBoxEnabled(int index) {
				// The first entry cannot be toggled; together with select(0), it stays in the
				// selected list.
				return index != 0;
			}
		};
		m_checkBoxList.setClickInCheckBoxOnly(false);
		contentsPanel.add(m_checkBoxList);
		m_checkBoxList.select(0);
		// The background is set later on the event thread, after the components built here are in
		// place.
		SwingUtilities.invokeLater(() -> SwingUtils.setBackground(this, UIDefaultsLookup.getColor("Panel.background")));

		return contentsPanel;
	}

	@Override
	public void onOK() {
		// The work runs on the event thread after super.onOK has run. The tab must be a
		// FloorplanTab or the cast fails.
		SwingUtilities.invokeLater(() -> {
			FloorplanWorkspace workspace = ((FloorplanTab)m_tab).getWorkspace();
			List<String> selectedList = m_checkBoxList.getSelectedCheckBoxValues();
			 // A single selection can only be the fixed first entry, so there is nothing to add.
			 if (selectedList.size() == 1) {
			    	return;
			 }
			 boolean isFound = false;
			 // The loop starts at 1 to skip the first selected value, taken to be the fixed first
			 // entry.
			 for (int ii = 1; ii < selectedList.size(); ii++)
			 {
				 String chipLayerName = Strings.getTextBeforeFirstParens(selectedList.get(ii));
				 DeviceXgdModel.DeviceXgdLayer layer = m_tab.getXgdModel().getLayeredItem(chipLayerName);
				 if (layer != null) {
					 workspace.addDeviceView(layer.getIndex(), layer.getFile());
					 isFound = true;
				 }
			 }
			 // Views are tiled only if at least one layer was added.
			 if (isFound) {
				 workspace.tileVertically();
			 }
		});

		super.onOK();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Adds 30 pixels of height to the size the base dialog computes.
		d.height += 30;
		return d;
	}

}
