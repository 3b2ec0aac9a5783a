/*
 * Builds a MigLayout Swing panel of general processor settings and keeps its controls in step with
 * the customizer's HDL parameters (C_AREA_OPTIMIZED, C_DEBUG_ENABLED, C_USE_ICACHE/C_USE_DCACHE,
 * C_USE_MMU). The constructor picks a checkbox or a combo box for area optimization, depending on
 * how many value/validation entries C_AREA_OPTIMIZED has, and registers the widget on the model.
 * User clicks reach actionPerformed, which turns the clicked control into name/value pairs and
 * pushes them to the customizer model. update reads the parameters back and resyncs each control
 * with this listener detached, also enabling or disabling controls whose features conflict.
 * current_param is shared between the two so that update skips the caches checkbox while that
 * checkbox's own change is in progress.
 */
package ui.data.coregen.xpegua.ipwidgets.microblaze;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.HACGCCheckBox;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCCustomizedCheckBox;
import ui.data.coregen.xpegua.HACGCCustomizedComboBox;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.collection.couples.Pair;

/**
 * Acts both as the action listener of its own controls and as an HACGCControl that the model can
 * refresh through update and updateToolTip.
 */
public class Microblaze_Wizard_General_Settings extends CustomWidget implements HACGCControl, ActionListener {

	private HACGCCustomizedComboBox m_g_optimization;
	private HACGCCustomizedCheckBox m_g_area_optimized;
	private HACGCCustomizedCheckBox m_g_debug_enabled;
	private HACGCCustomizedCheckBox m_g_use_caches;
	private HACGCCustomizedCheckBox m_g_mmu_enabled;
	/**
	 * Holds the action command of the event being handled, and only for the duration of
	 * actionPerformed; it is the empty string at all other times.
	 */
	private String current_param = "";
	/**
	 * Filled once from the HDL parameter's value/validation pairs; its size picks checkbox mode
	 * (exactly 2) or combo mode, and update rebuilds the combo entries from it.
	 */
	private StringVector m_all_choices;
	/**
	 * Choices list of the GUI parameter, used only to populate the combo box when it is first
	 * created.
	 */
	private HACGCVectorPairStrStr m_choices;

	public Microblaze_Wizard_General_Settings(HACGCJModel model, HACGCGuiCustomWidget custwid) {
		super(model, custwid);
		setLayout(new MigLayout());
		model.addListener(this);
		String msg;
		String tip;

		m_all_choices = new StringVector();
		model.getCustomizer().getXciBom().getHdlParameter("C_AREA_OPTIMIZED")
				.getValueValidationPairs(m_all_choices);
		m_choices = new HACGCVectorPairStrStr();
		getGuiparam("C_AREA_OPTIMIZED", false).getXMLParam().getChoicesList(m_choices);
		// Exactly two entries means a checkbox; any other count means a combo box, so only one of
		// m_g_area_optimized and m_g_optimization is ever non-null, and every later use checks the
		// same size.
		if (m_all_choices.size() == 2) {
			m_g_area_optimized = new HACGCCustomizedCheckBox(
					PAResourceItoN.Microblaze_Wizard_General_Settings_SELECT_IMPLEMENTATION_TO_OPTIMIZE_AREA);
			m_g_area_optimized.createCustomizedCheckBox(true);
			m_g_area_optimized.getCheckBox().setText(
					"Select implementation to optimize area (with lower instruction throughput)",
					PAResourceItoN.Microblaze_Wizard_General_Settings_SELECT_IMPLEMENTATION_TO_OPTIMIZE_AREA);
			m_g_area_optimized.getCheckBox().setActionCommand("m_g_area_optimized");
			m_g_area_optimized.getCheckBox().addActionListener(this);
		} else {
			m_g_optimization = new HACGCCustomizedComboBox(
					PAResourceItoN.Microblaze_Wizard_General_Settings_SELECT_IMPLEMENTATION_TO_OPTIMIZE_AREA);
			m_g_optimization.createCustomizedComboBox(true, m_choices, "Select implementation optimization");
			// Uses the same action command as the checkbox, so actionPerformed handles both in one
			// branch and tells them apart by the size of m_all_choices.
			m_g_optimization.getComboBox().setActionCommand("m_g_area_optimized");
			m_g_optimization.getComboBox().addActionListener(this);
		}
		m_g_debug_enabled = new HACGCCustomizedCheckBox(
				PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_MICROBLAZE_DEBUG_MODULE_INTERFACE);
		m_g_debug_enabled.createCustomizedCheckBox(true);
		m_g_debug_enabled.getCheckBox()
				.setText(
						"Enable MicroBlaze Debug Module Interface",
						PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_MICROBLAZE_DEBUG_MODULE_INTERFACE);
		m_g_debug_enabled.getCheckBox().setActionCommand("m_g_debug_enabled");
		m_g_debug_enabled.getCheckBox().addActionListener(this);
		m_g_use_caches = new HACGCCustomizedCheckBox(
				PAResourceItoN.Microblaze_Wizard_General_Settings_USE_INSTRUCTION_AND_DATA_CACHES);
		m_g_use_caches.createCustomizedCheckBox(true);
		m_g_use_caches
				.getCheckBox()
				.setText(
						"Use Instruction and Data Caches",
						PAResourceItoN.Microblaze_Wizard_General_Settings_USE_INSTRUCTION_AND_DATA_CACHES);
		m_g_use_caches.getCheckBox().setActionCommand("m_g_use_caches");
		m_g_use_caches.getCheckBox().addActionListener(this);
		msg = "G_USE_EXCEPTIONS";
		tip = "use exceptions";
		HACGCGuiParam param_g_use_exceptions = getGuiparam(msg, false);
		// Bound directly to its GUI parameter through HACGCCheckBox; no action command or listener
		// is set here, so actionPerformed and update never touch it.
		HACGCCheckBox g_use_exceptions = new HACGCCheckBox(model, param_g_use_exceptions,
				PAResourceItoN.Microblaze_Wizard_General_Settings_USE_EXCEPTIONS);
		m_g_mmu_enabled = new HACGCCustomizedCheckBox(
				PAResourceItoN.Microblaze_Wizard_General_Settings_USE_MEMORY_MANAGEMENT);
		m_g_mmu_enabled.createCustomizedCheckBox(true);
		m_g_mmu_enabled
				.getCheckBox()
				.setText(
						"Use Memory Management",
						PAResourceItoN.Microblaze_Wizard_General_Settings_USE_MEMORY_MANAGEMENT);
		m_g_mmu_enabled.getCheckBox().setActionCommand("m_g_mmu_enabled");
		m_g_mmu_enabled.getCheckBox().addActionListener(this);
		msg = "C_ENABLE_DISCRETE_PORTS";
		tip = "enable discrete ports";
		HACGCGuiParam param_c_enable_discrete_ports = getGuiparam(msg, false);
		// Built like the exceptions checkbox, from the model and its GUI parameter, and likewise
		// left out of this class's own event handling.
		HACGCCheckBox c_enable_discrete_ports = new HACGCCheckBox(model, param_c_enable_discrete_ports,
				PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_DISCRETE_PORTS);

		// Adds one control per row through "wrap"; the last control has no wrap because nothing
		// follows it.
		if (m_all_choices.size() == 2) {
			add(m_g_area_optimized, "wrap");
		} else {
			add(m_g_optimization, "wrap");
		}
		add(m_g_debug_enabled, "wrap");
		add(m_g_use_caches, "wrap");
		add(g_use_exceptions, "wrap");
		add(m_g_mmu_enabled, "wrap");
		add(c_enable_discrete_ports);
		////// Update & Tooltip
		update(model);
		updateToolTip(model);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Set before the model is changed, so that an update reached during setParamValues sees
		// which control started the change.
		current_param = e.getActionCommand();
		HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();
		// Any other command falls through, and an empty vector is still passed to setParamValues.
		if (e.getActionCommand() == "m_g_area_optimized") {
			HACGCPairStrStr kv = new HACGCPairStrStr();
			kv.setFirst("C_AREA_OPTIMIZED");
			if (m_all_choices.size() == 2) {
				if (m_g_area_optimized.getCheckBox().isSelected()) {
					kv.setSecond("1");
				} else {
					kv.setSecond("0");
				}
			} else {
				// Combo items are wrappers whose pair first holds the parameter value, because
				// update stores it reversed; the value written here is the same one update matches
				// against C_AREA_OPTIMIZED.
				HACGCPairStrStrWrapper item = (HACGCPairStrStrWrapper) m_g_optimization.getComboBox()
						.getSelectedItem();
				kv.setSecond(item.getPair().getFirst());
			}
			paramValues.push_back(kv);
		} else if (e.getActionCommand() == "m_g_debug_enabled") {
			HACGCPairStrStr kv = new HACGCPairStrStr();
			kv.setFirst("C_DEBUG_ENABLED");
			if (m_g_debug_enabled.getCheckBox().isSelected()) {
				kv.setSecond("1");
			} else {
				kv.setSecond("0");
			}
			paramValues.push_back(kv);
		} else if (e.getActionCommand() == "m_g_use_caches") {
			HACGCPairStrStr kv = new HACGCPairStrStr();
			// One checkbox drives both caches, so both parameters are always written together with
			// the same value.
			kv.setFirst("C_USE_ICACHE");
			kv.setSecond(m_g_use_caches.getCheckBox().isSelected() ? "1" : "0");
			paramValues.push_back(kv);
			HACGCPairStrStr kv1 = new HACGCPairStrStr();
			kv1.setFirst("C_USE_DCACHE");
			kv1.setSecond(m_g_use_caches.getCheckBox().isSelected() ? "1" : "0");
			paramValues.push_back(kv1);
		} else if (e.getActionCommand() == "m_g_mmu_enabled") {
			HACGCPairStrStr kv = new HACGCPairStrStr();
			kv.setFirst("C_USE_MMU");
			if (m_g_mmu_enabled.getCheckBox().isSelected()) {
				// Checking writes "3", not "1"; update treats any value other than "0" as checked,
				// so "3" reads back as selected.
				kv.setSecond("3");
			} else {
				kv.setSecond("0");
			}
			paramValues.push_back(kv);
		}
		/* Set Param */
		getCustomizerModel().setParamValues(paramValues, true);

		// Cleared after the model call, so any later update resyncs the caches checkbox again.
		current_param = "";
	}

	@Override
	public void update(HACGCJModel model) {
		// The same pattern is used for each control: detach this listener, change the selection
		// only when it differs, then reattach, so a programmatic sync cannot feed back into
		// actionPerformed and write the parameters again.
		if (m_all_choices.size() == 2) {
			m_g_area_optimized.getCheckBox().removeActionListener(this);
			// Any value other than "0" counts as selected, for example "1" or "2".
			Boolean c_area_opt_val = !getCustomizerIPModel().getParamValue("C_AREA_OPTIMIZED").equals("0");
			if (c_area_opt_val.booleanValue() != m_g_area_optimized.getCheckBox().isSelected()) {
				m_g_area_optimized.getCheckBox().setSelected(c_area_opt_val);
			}
			m_g_area_optimized.getCheckBox().addActionListener(this);
		}
		String use_branch_target_cache = getCustomizerIPModel().getParamValue("C_USE_BRANCH_TARGET_CACHE");
		String use_icache = getCustomizerIPModel().getParamValue("C_USE_ICACHE");
		String icache_streams = getCustomizerIPModel().getParamValue("C_ICACHE_STREAMS");
		String icache_victims = getCustomizerIPModel().getParamValue("C_ICACHE_VICTIMS");
		String icache_data_width = getCustomizerIPModel().getParamValue("C_ICACHE_DATA_WIDTH");
		String use_dcache = getCustomizerIPModel().getParamValue("C_USE_DCACHE");
		String dcache_victims = getCustomizerIPModel().getParamValue("C_DCACHE_VICTIMS");
		String dcache_data_width = getCustomizerIPModel().getParamValue("C_DCACHE_DATA_WIDTH");
		String use_mmu = getCustomizerIPModel().getParamValue("C_USE_MMU");
		String interconnect = getCustomizerIPModel().getParamValue("C_INTERCONNECT");
		// Area optimization is allowed only when every conflicting feature is off: interconnect
		// not "3", no MMU, no branch target cache, and no cache streams, victims or wide data.
		Boolean no_ace = !interconnect.equals("3");
		Boolean no_mmu = use_mmu.equals("0");
		Boolean no_btc = use_branch_target_cache.equals("0");
		// A cache sub-feature counts as off when its cache is unused, whatever its own value is;
		// for example, C_USE_ICACHE "0" with C_ICACHE_STREAMS "1" still gives no_istreams true.
		Boolean no_istreams = use_icache.equals("0") || icache_streams.equals("0");
		Boolean no_ivictims = use_icache.equals("0") || icache_victims.equals("0");
		Boolean no_iwide = use_icache.equals("0") || icache_data_width.equals("0");
		Boolean no_dvictims = use_dcache.equals("0") || dcache_victims.equals("0");
		Boolean no_dwide = use_dcache.equals("0") || dcache_data_width.equals("0");
		// Example: C_USE_DCACHE "1" and C_DCACHE_VICTIMS "4" make no_dvictims false, so area_opt
		// becomes false and the checkbox is disabled, or the second combo entry is left out.
		Boolean area_opt = no_ace && no_mmu && no_btc && no_istreams && no_ivictims && no_iwide
				&& no_dvictims && no_dwide;
		if (m_all_choices.size() == 2) {
			// Only enables or disables the checkbox; a selection that is already made is kept when
			// area_opt becomes false.
			m_g_area_optimized.getCheckBox().setEnabled(area_opt);
		} else {
			// In combo mode the list is rebuilt from scratch on every update, so the set of
			// entries always reflects the current area_opt.
			int index = 0;
			String c_area_opt_val = getCustomizerIPModel().getParamValue("C_AREA_OPTIMIZED");
			ArrayList<Pair<String, String>> choicePairs = TransformUtils.vectorToPair(m_all_choices);
			// The listener is removed before removeAllItems and addItem, so clearing and refilling
			// the list cannot send a stale selection to actionPerformed.
			m_g_optimization.getComboBox().removeActionListener(this);
			m_g_optimization.getComboBox().removeAllItems();
			for (Pair<String, String> choiceItem : choicePairs) {
				// the second choice is only listed when area optimization is possible
				if (index != 1 || area_opt) {
					HACGCPairStrStr pairElem = new HACGCPairStrStr();
					// The pair is stored reversed: its first is the choice's second element, which
					// is compared with C_AREA_OPTIMIZED below and written back by actionPerformed.
					pairElem.setFirst(choiceItem.getSecond());
					pairElem.setSecond(choiceItem.getFirst());
					Object item = new HACGCPairStrStrWrapper(pairElem);
					m_g_optimization.getComboBox().addItem(item);
					// Selects the entry whose value equals the current parameter; if that entry is
					// the skipped second choice, no entry is selected here.
					if (c_area_opt_val.equals(choiceItem.getSecond())) {
						m_g_optimization.getComboBox().setSelectedItem(item);
					}
				}
				index++;
			}
			m_g_optimization.getComboBox().addActionListener(this);
		}
		m_g_debug_enabled.getCheckBox().removeActionListener(this);
		Boolean c_debug_en_val = !getCustomizerIPModel().getParamValue("C_DEBUG_ENABLED").equals("0");
		if (c_debug_en_val.booleanValue() != m_g_debug_enabled.getCheckBox().isSelected()) {
			m_g_debug_enabled.getCheckBox().setSelected(c_debug_en_val);
		}
		m_g_debug_enabled.getCheckBox().addActionListener(this);
		// Skipped while the caches checkbox is the control being handled, so the user's click is
		// not overwritten by a resync in the middle of the change.
		if (current_param.equals("m_g_use_caches") == false) {
			m_g_use_caches.getCheckBox().removeActionListener(this);
			// Checked if either cache is on; for example, C_USE_ICACHE "0" with C_USE_DCACHE "1"
			// shows checked, and clicking it then writes "1" to both caches.
			Boolean val = getCustomizerIPModel().getParamValue("C_USE_ICACHE").equals("1")
					|| getCustomizerIPModel().getParamValue("C_USE_DCACHE").equals("1");
			if (val.booleanValue() != m_g_use_caches.getCheckBox().isSelected()) {
				m_g_use_caches.getCheckBox().setSelected(val);
			}
			m_g_use_caches.getCheckBox().addActionListener(this);
		}
		m_g_mmu_enabled.getCheckBox().removeActionListener(this);
		Boolean val = !getCustomizerIPModel().getParamValue("C_USE_MMU").equals("0");
		if (val.booleanValue() != m_g_mmu_enabled.getCheckBox().isSelected()) {
			m_g_mmu_enabled.getCheckBox().setSelected(val);
		}
		m_g_mmu_enabled.getCheckBox().addActionListener(this);
		String area_optimized = getCustomizerIPModel().getParamValue("C_AREA_OPTIMIZED");
		// Only the exact value "1" blocks the MMU; any other area value, including "0", leaves it
		// allowed.
		Boolean no_area = !area_optimized.equals("1");
		String use_stack_protection = getCustomizerIPModel().getParamValue("C_USE_STACK_PROTECTION");
		// The MMU checkbox is enabled only when area optimization is not "1" and
		// C_USE_STACK_PROTECTION is "0"; for example, stack protection "1" disables it even with
		// area optimization off.
		Boolean mmu_on = no_area && use_stack_protection.equals("0");
		m_g_mmu_enabled.getCheckBox().setEnabled(mmu_on);
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
		String tip;
		if (m_all_choices.size() == 2) {
			tip = "Enable area optimized MicroBlaze. When this parameter is set, the implementation is selected to optimize area, in particular by reducing the pipeline from five stages to three. It is recommended to enable area optimization on architectures with limited resources, such as Artix or Spartan-7. However, if performance is critical, this parameter should not be set, since then some instructions will require additional clock cycles to execute.<br/><br/>Note that the Memory Management Unit (MMU), Branch Target Cache, Instruction Cache Streams, Instruction Cache Victims, Data Cache Victims, and AXI Coherency Extension (ACE) cannot be used together with area optimization.";
			// The description is wrapped in <html> so that Swing renders the markup in the
			// resource text; formatedStr is given the component it formats the text for.
			m_g_area_optimized
					.setToolTipText("<html> "
							+ HACGCJUtils
									.formatedStr(
											m_g_area_optimized,
											HResourceUtils
													.getDescription(PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_AREA_OPTIMIZED_MICROBLAZE_WHEN))
							+ "</html>");
		} else {
			tip = "Select MicroBlaze optimization: <ul><li> When set to PERFORMANCE, the implementation is selected to optimize computational performance, using a five-stage pipeline. <br/><br/> This setting is normally recommended, unless optimizing area or system frequency is critical. <br/><br/></li><li> When set to AREA, the implementation is selected to optimize area, using a three-stage pipeline with lower instruction throughput. <br/><br/> It is recommended to enable area optimization on architectures with limited resources, such as Artix. <br/><br/> Note that area optimization is not available together with Memory Management Unit (MMU), Branch Target Cache, Instruction Cache Streams and Victims, Data Cache Victims, or AXI Coherency Extension (ACE). <br/><br/></li><li> When set to FREQUENCY, the implementation is selected to optimize MicroBlaze frequency, using an eight-stage pipeline. <br/><br/> It is recommended to use this optimization to reach system frequency targets, particularly with cache-based external memory, MMU, and/or large LMB memory. </li></ul>";
			// Combo mode takes its tooltip from a different resource entry than checkbox mode,
			// matching the control that the constructor created.
			m_g_optimization
					.setToolTipText("<html> "
							+ HACGCJUtils
									.formatedStr(
											m_g_optimization,
											HResourceUtils
													.getDescription(PAResourceItoN.Microblaze_Wizard_General_Settings_SELECT_MICROBLAZE_OPTIMIZATION))
							+ "</html>");
		}
		tip = "Enable Debug to be able to download and debug programs using Xilinx Microprocessor Debugger. Unless area resources are very critical, it is recommended to always leave debugging enabled.";
		// Tooltip text for this and the following controls comes from resource descriptions, each
		// looked up by its own key.
		m_g_debug_enabled.setToolTipText("<html> "
				+ HACGCJUtils
						.formatedStr(
								m_g_debug_enabled,
								HResourceUtils
										.getDescription(PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_DEBUG_TOBE_ABLE_TO_DOWNLOAD))
				+ "</html>");
		tip = "Activating caches significantly improves performance when using external memory, even if small cache sizes must be selected to reduce resource usage.";
		m_g_use_caches.setToolTipText("<html> "
				+ HACGCJUtils
						.formatedStr(
								m_g_use_caches,
								HResourceUtils
										.getDescription(PAResourceItoN.Microblaze_Wizard_General_Settings_ACTIVATING_CACHES_SIGNIFICANTLY_IMPROVES))
				+ "</html>");
		tip = "Enable Memory Management if planning to use an operating system - such as Linux - with support for virtual memory or memory protection. <br/>  <br/>Note that when area optimized MicroBlaze or stack protection is enabled, the Memory Management Unit is not available.";
		m_g_mmu_enabled
				.setToolTipText("<html> "
						+ HACGCJUtils
								.formatedStr(
										m_g_mmu_enabled,
										HResourceUtils
												.getDescription(PAResourceItoN.Microblaze_Wizard_General_Settings_ENABLE_MEMORY_MANAGEMENT_IF_PLANNING))
						+ "</html>");
	}

	/**
	 * Left empty because this widget creates and lays out all its child controls in its own
	 * constructor.
	 */
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row,
			boolean indent, String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
	}
}
