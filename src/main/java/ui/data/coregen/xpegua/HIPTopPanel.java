package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.IHIPObject;
import ui.data.coregen.IPInst;
import ui.dlg.HIPCustomizeDialog;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * Customizes the parameterizable interfaces and sub-cores of an IP: a list of their names on the
 * left and, on the right, the customizer page of the temporary IP that stands for the selected one.
 * Edits go into those temporary IPs; the dialog reads them back through their customizers.
 */
public class HIPTopPanel extends HPanel {

	private final HIPCustomizeDialog m_dialog;
	private final IPInst m_parentIPInst;
	private final DefaultListModel<String> m_listModel = new DefaultListModel<String>();
	private final JList<String> m_list = new JList<String>(m_listModel);
	private final CardLayout m_cardLayout = new CardLayout();
	private final JPanel m_mainPanel = new JPanel(m_cardLayout);

	/**
	 * @throws XPG_XguiException when there is nothing to customize
	 */
	public HIPTopPanel(HIPCustomizeDialog dialog, IPInst parentIPInst, Project project,
			Map<String, IHIPObject> hipObjects) throws XPG_XguiException {
		super(new BorderLayout());
		m_dialog = dialog;
		m_parentIPInst = parentIPInst;
		// Checked before any page is built, so the dialog never opens empty. parentIPInst must be
		// non-null, since the message reads its name.
		if (hipObjects == null || hipObjects.isEmpty()) {
			throw new XPG_XguiException("No interface or sub-core of '" + parentIPInst.getIPName() + "' can be customized.");
		}

		// List order follows the map's iteration order. Each key names both the list entry and its
		// card, so the list and the cards stay matched one to one.
		for (Map.Entry<String, IHIPObject> entry : hipObjects.entrySet()) {
			m_listModel.addElement(entry.getKey());
			m_mainPanel.add(createPage(entry.getValue()), entry.getKey());
		}

		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.addListSelectionListener(e -> {
			// Skips the intermediate events of a drag and the null selection that follows a clear.
			if (!e.getValueIsAdjusting() && m_list.getSelectedValue() != null) {
				showPage(m_list.getSelectedValue());
			}
		});

		HSplitPane splitPane = new HSplitPane(HSplitPane.HORIZONTAL_SPLIT);
		splitPane.add(new JScrollPane(m_list));
		splitPane.add(m_mainPanel);
		add(splitPane, BorderLayout.CENTER);
		// Runs after the listener is installed, so the first page is shown and the banner is set.
		// The map is non-empty, so index 0 exists.
		m_list.setSelectedIndex(0);
	}

	/**
	 * The customizer page of the object's temporary IP (component name hidden), or a label with
	 * the reasons it cannot be shown.
	 */
	private JPanel createPage(IHIPObject hipObject) {
		IPInst ipInst = hipObject.getIPObject();
		// Objects without an IP or customizer still get a card, a message page, so every list
		// entry can be shown.
		if (ipInst == null || ipInst.getCustomizer() == null) {
			return createMessagePage("'" + hipObject.getName() + "' has no parameters to customize.");
		}
		HACGCJModel model = new HACGCJModel(HACGCCustomizer.getCPtr(ipInst.getCustomizer()), IPInst.getCPtr(ipInst));
		model.setParentDialog(m_dialog);
		// Initialization errors replace the whole page, one error per line.
		if (model.getInitializationErrors().size() > 0) {
			return createMessagePage(Strings.join(model.getInitializationErrors().toList(), "\n"));
		}
		model.setParamVisible(model.getCustomizer().getIPComponentName(), false);
		return new HACGCTopPanel(model, false);
	}

	private static JPanel createMessagePage(String msg) {
		JPanel panel = new JPanel(new BorderLayout());
		// Newlines become html line breaks so a multi-line error list keeps its lines in the
		// label.
		HLabel label = new HLabel("<html>" + msg.replace("\n", "<br>") + "</html>");
		label.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
		panel.add(label, BorderLayout.NORTH);
		return panel;
	}

	/** Shows the page of the named object and names it in the dialog's banner. */
	private void showPage(String name) {
		m_cardLayout.show(m_mainPanel, name);
		m_dialog.updateInfoContent(m_parentIPInst.getIPName() + " : " + name);
	}
}
