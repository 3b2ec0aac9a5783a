/*
 * Shows a dialog when one or more design graphs have an invalid or undefined top module, and lets
 * the user choose one of three actions: specify new top modules, keep the invalid one, or have a
 * new one picked automatically. The constructor reads each graph's current top module from its
 * file set before init() is called. The overridden createInfoContent and createActionContent build
 * the message and the option panel. Callers read the result through isKeepTop, isSetTop, isAutoTop
 * and getTops. getTops pairs each graph with the top chosen in the chooser at the same index. onOK
 * refuses to close while the set-top option is chosen and any chooser is still empty.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.design.DesignGraph;
import ui.data.design.FileSet;
import ui.data.design.TopModuleChooser;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class FloatingTopDialog extends BaseOptionsDialog {
	// Action radio buttons
	private HRadioButton	m_keepTop;
	private HRadioButton	m_setTop;
	private HRadioButton	m_autoTop;
	
	private Project					m_project;
	/**
	 * Graphs with a bad top module; every per-graph list below is kept in this order.
	 */
	private ArrayList<DesignGraph>	m_graphs;
	/**
	 * Current top module of each graph, by index; holds null where the graph has no file set, and
	 * a name may be present but invalid.
	 */
	private ArrayList<String>		m_topModules;
	/**
	 * One chooser per graph, added in graph order by createChooser, so index i in this list
	 * belongs to m_graphs index i.
	 */
	private ArrayList<TopModuleChooser> m_topModuleChoosers;
	/**
	 * Filled only when there are several graphs, which is why the listener checks its size before
	 * using an index.
	 */
	private ArrayList<JLabel>       m_topModuleLabels;
	
	public FloatingTopDialog(Component parent, Project project, ArrayList<DesignGraph> graphs) {
		// The title is computed from the graph count before any field is set, because it must be
		// passed to super; two or more graphs give the plural "Invalid Top Modules".
		super(parent, getTitleStr(graphs.size() > 1));
		
		m_project       = project;
		m_graphs        = graphs;
		m_topModules    = new ArrayList<String>(m_graphs.size());
		m_topModuleChoosers = new ArrayList<TopModuleChooser>(m_graphs.size());
		m_topModuleLabels = new ArrayList<JLabel>(m_graphs.size());
		
		// Must run before init(), since createInfoContent reads m_topModules to word the message.
		for (DesignGraph graph : m_graphs) {
			FileSet fileSet = m_project.getFileMgr().findFileSet(graph);
			if (fileSet != null) {
				ElaborateOptions opts = fileSet.getOptions();
				m_topModules.add(opts.getTopModule());
			} else {
				m_topModules.add(null);
			}
		}
		
		init();
	}
	
	private static String getTitleStr(boolean multiple) {
		String s = multiple ? "s" : "";
		return "Invalid Top Module" + s;
	}
	
	@Override
    protected String getInfoText() {
		return null;
	}
	
	@Override
    protected Component createInfoContent() {
		// With several graphs the message lists their file set names joined by ", ", for example
		// "sources, sim" gives "...invalid in sources, sim."; the stored top names are not shown
		// in that case.
		if (m_graphs.size() > 1) {
			StringBuilder sb = new StringBuilder();
			for (DesignGraph graph : m_graphs) {
				if (sb.length() > 0) sb.append(", ");
				sb.append(getFileSetName(graph));
			}
			return new HMultilinePanel("Top modules are currently invalid in " + sb.toString() + ".\n What would you like to do?");
		} else {
			String top           = m_topModules.get(0);
			DesignGraph graph  = m_graphs.get(0);
			String type          = getFileSetName(graph);
			// A null or invalid stored name means no top was ever set, so a different sentence is
			// shown than for a named but invalid top.
			if (Strings.isValid(top)) return new HMultilinePanel("Top module '" + top + "' is currently invalid in " + type + ".\n What would you like to do?");
			else return new HMultilinePanel("Top module is not defined in " + type + ".\n What would you like to do?");
		}
	}
	
	private String getFileSetName(DesignGraph graph) {
		FileSet fileSet = m_project.getFileMgr().findFileSet(graph);
		if (fileSet != null) {
			// Design-type sets are named by their type name, other sets by their own name; a graph
			// without a file set yields an empty string, so the message then has a blank name.
			if (fileSet.getType().isDesignSetType()) return fileSet.getTypeName();
			else return fileSet.getName();
		}
		return "";
	}
	
	@Override
    protected Component createActionContent() {
		GridPanel gp = getBorderedPanel("Options");
		
		int gridy = 0;
		
		// Setup the action values
		ButtonGroup grp = new ButtonGroup();
		
		// To enable/disable other buttons, use an anonymous listener class
		ActionListener listener = new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Every radio button shares this listener, so any selection change re-evaluates
				// the state: the choosers and labels are enabled only while the set-top button is
				// selected.
				for (int i = 0; i < m_topModuleChoosers.size(); i++) {
					boolean enable = m_setTop.isSelected();
					m_topModuleChoosers.get(i).setEnabled(enable);
					if (m_topModuleLabels.size() > i) {
						JLabel label = m_topModuleLabels.get(i);
						label.setEnabled(enable);
					}
				}
			}
		};
		
		// With one graph, the radio button sits at column 0 and its chooser at column 1 on the
		// same row, because gridy is not advanced here. With several graphs, the button takes a
		// full row and each graph gets its own row with a label and a chooser.
		if (m_graphs.size() == 1) {
			m_setTop = new HRadioButton("Specify a new top module:", grp, false, PAResourceEtoH.FloatingTopDialog_SPECIFY_NEW_TOP_MODULE);
			m_setTop.addActionListener(listener);
			grp.add(m_setTop);
			gp.addComponent(0, gridy, m_setTop, false);
			gridy = createChooser(gp, gridy, m_graphs.get(0));
		} else {
			m_setTop = new HRadioButton("Specify new top modules for", grp, false, PAResourceEtoH.FloatingTopDialog_SPECIFY_NEW_TOP_MODULES);
			m_setTop.addActionListener(listener);
			grp.add(m_setTop);
			gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1.0, m_setTop);
			for (DesignGraph graph : m_graphs) {
				JLabel label = gp.createLabel(0, gridy, getFileSetName(graph) + ": ", false);
				// Indents each label 45 pixels to set it under the radio button, and keeps the
				// label's own border inside the compound border.
				label.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 45, 0, 0), label.getBorder()));
				// Starts disabled to match its chooser, since the default choice is automatic
				// picking.
				label.setEnabled(false);
				m_topModuleLabels.add(label);
				gridy = createChooser(gp, gridy, graph);
			}
		}
		
		HResourceUtils.ms_tipUseCaption = "Keep current top module and disable automatic compile order.";
		m_keepTop = new HRadioButton("Ignore and continue with invalid top module", grp, false, PAResourceEtoH.FloatingTopDialog_IGNORE_AND_CONTINUE_WITH_INVALID_TOP);
		m_keepTop.addActionListener(listener);
		grp.add(m_keepTop);
		gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST, GridBagConstraints.NONE, 1.0, m_keepTop);
	
		
		// Created selected, so automatic picking is the default; this is also why the choosers and
		// labels are built disabled.
		m_autoTop = new HRadioButton("Automatically pick new top module", grp, true, PAResourceEtoH.FloatingTopDialog_AUTOMATICALLY_PICK_NEW_TOP_MODULE);
		m_autoTop.addActionListener(listener);
		grp.add(m_autoTop);
		gp.addComponent(0, gridy, 2, GridBagConstraints.WEST, GridBagConstraints.NONE, 1.0, m_autoTop);
	
		return gp;
	}
	
	
	/**
	 * Adds one disabled chooser at column 1 and returns the next free row. The file set comes
	 * from the given graph; it is kept only for simulation sets, and only then is a fresh
	 * ElaborateOptions passed.
	 */
	private int createChooser(GridPanel gp, int gridy, DesignGraph graph) {
		FileSet fileSet = m_project.getFileMgr().findFileSet(graph);
		fileSet = (fileSet != null && fileSet.getType().isSimulationSetType()) ? fileSet : null;
		
		ElaborateOptions opts = (fileSet != null && fileSet.getType().isSimulationSetType()) ? new ElaborateOptions() : null;
		
		String tip = "Select the top module of your design";
		TopModuleChooser chooser = new TopModuleChooser(m_project, this, fileSet, opts, "", PAResourceEtoH.FloatingTopDialog_SELECT_TOP_MODULE_OF_YOUR_DESIGN);
		chooser.getOpenButton().setMnemonic('M');
		// Disabled until the set-top button fires the shared listener.
		chooser.setEnabled(false);
		gp.addComponent(1, gridy++, chooser, true);
		// Appending here in the same loop order as m_graphs keeps chooser i aligned with graph i
		// for getTops and the listener.
		m_topModuleChoosers.add(chooser);
		return gridy;
	}
	
	public boolean isKeepTop() {
		return m_keepTop.isSelected();
	}
	
	public boolean isSetTop() {
		return m_setTop.isSelected();
	}
	
	public boolean isAutoTop() {
		return m_autoTop.isSelected();
	}
	
	public ArrayList<Pair<DesignGraph, String>> getTops() {
		ArrayList<Pair<DesignGraph, String>> topList = new ArrayList<Pair<DesignGraph, String>>();
		
		for (int i = 0; i < m_graphs.size(); i++) {
			// Relies on the chooser list having one entry per graph in the same order; for
			// example, two graphs yield two pairs, each holding that graph's chooser selection.
			topList.add(new Pair<DesignGraph, String>(m_graphs.get(i), m_topModuleChoosers.get(i).getSelectedTop()));
		}
		
		return topList;
	}
	
	@Override
    public Dimension getPreferredSize() {
		// Widens the base size by 30 pixels and keeps its height.
		return new Dimension(super.getPreferredSize().width + 30, super.getPreferredSize().height);
	}
	
	@Override
    public void onOK() {
		// Validation happens only for the set-top choice; keep-top and auto-top always close the
		// dialog.
		if (m_setTop.isSelected()) {
			// With a single chooser, an empty selection shows an error and keeps the dialog open
			// by returning before super.onOK.
			if (m_topModuleChoosers.size() == 1 && !Strings.isValid(m_topModuleChoosers.get(0).getSelectedTop())) {
				HOptionPane.showMessageDialog(this, "Please specify a new top module.",  getTitleStr(m_graphs.size() > 1), JOptionPane.ERROR_MESSAGE);
				return;
			} else if (m_topModuleChoosers.size() > 1) {
				boolean invalid = false;
				// With several choosers, one blank entry is enough to reject; for example, with
				// three choosers and the second left empty, the message is shown and the dialog
				// stays open.
				for (TopModuleChooser chooser : m_topModuleChoosers) {
					if (!Strings.isValid(chooser.getSelectedTop())) {
						invalid = true;
						break;
					}
				}

				if (invalid) {
					HOptionPane.showMessageDialog(this, "Please specify a new top module for each Fileset.",  getTitleStr(m_graphs.size() > 1), JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
		super.onOK();
	}
	
	@Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
		super.addReplyPanelButtons(replyPanel);
		// Leaves OK as the only visible reply button, so the dialog can only be closed with one of
		// the three choices made.
		if (m_okButton != null)     m_okButton.setVisible(true);
		if (m_cancelButton != null) m_cancelButton.setVisible(false);
		if (m_applyButton != null)  m_applyButton.setVisible(false);
		if (m_closeButton != null)  m_closeButton.setVisible(false);
		// The cast requires the base class to lay out the reply panel with a FlowLayout; the
		// layout is then centred so the lone OK button sits in the middle.
		FlowLayout layout = (FlowLayout) replyPanel.getLayout();
		layout.setAlignment(FlowLayout.CENTER);
		replyPanel.setLayout(layout);
	}
}
