/*
 * Builds a customizer widget with two tables of AXI-Stream interfaces: the input table goes on the
 * widget itself, and the output table is added later to an existing "Output" page on the Swing
 * event thread. update reloads every bus interface from the model's BOM into a name-keyed map and
 * passes it to each table that exists. When the top panel closes with OK, saveInterfaces calls
 * setBifParam for each CATEGORY, TDATA_NUM_BYTES and IS_REGISTERED value that differs from the bus
 * interface's current parameter. The constructor registers the close listener, then builds the
 * input table, then schedules the output page.
 */
package ui.data.coregen.xpegua.ipwidgets.mathEngineWidgets;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ui.PlanAhead;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCBasePanel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.panel.HPanel;

/**
 * The Class AxiMathEngineWidget.
 * 
 */
public class AxiMathEngineWidget extends CustomWidget implements HACGCControl {

	/**
	 * Input table, created in addComps during construction.
	 */
	private AxiMathEngineTable m_si;
	/**
	 * Output table, which stays null until the deferred addPages task finds an "Output" page, so
	 * every use checks it first.
	 */
	private AxiMathEngineTable m_mi;



	/** The m_bifs. */
	private Map<String, BusInterface> m_bifs = new HashMap<String, BusInterface>();

	/**
	 * Maps a clock interface name to the names listed in its ASSOCIATED_BUSIF parameter, and is
	 * rebuilt by updateBusInterfaces.
	 */
	private HashMap<String, Set<String>> m_clockToInterfacesMap = new HashMap<String, Set<String>>();
	
	/**
	 * Constructor called by customizer infrastructure
	 * 
	 * @param model
	 * @param custWid
	 */
	public AxiMathEngineWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		
		super(model, custWid );
		
		initCloseListener();
		
		// addComps ends by calling update, which dereferences m_si, so m_si must be assigned
		// before that call.
		addComps();
		
		addPages();

	}

	private void addPages() {

		final JPanel toppanel = m_customizermodel.getTopPanel();

		// The task runs later on the event thread, so when the constructor returns m_mi is still
		// null.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (toppanel != null && toppanel instanceof HACGCTopPanel) {
					HACGCTopPanel tpanel = (HACGCTopPanel) toppanel;					
					// If no page has this name, no output table is built and m_mi stays null.
					HACGCBasePanel miPanel = tpanel.getPage("Output");
					if(miPanel != null) {
						HPanel outputPanel = addOutputComps();						
						JScrollPane scrollPane = new JScrollPane(outputPanel,
								ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);						
						scrollPane.setBorder(null);
						miPanel.add(scrollPane, BorderLayout.CENTER);
					}					
				}
			}

		});
	}

	/*
	 * Add all the components for this widget.
	 */
	private void addComps() {
		// One column that fills and grows, with each added component on its own row.
		setLayout(new MigLayout("wrap 1", "[fill, grow]"));	
		
		// A two-digit zero-padded pattern, in which index 3 gives S03_AXIS.
		String formatStr = "S%02d_AXIS";
		String paramStr = "SI_AXIS";
		String tip = "Inputs Slave Interfaces Table";
		
		m_si = new AxiMathEngineTable("Inputs (Slave Interfaces)", m_customizermodel, paramStr, formatStr , PAResourceAtoD.AxiMathEngineWidget_INPUTS_SLAVE_INTERFACES_TABLE);
		add(m_si);
		// Only m_si is filled here, because update skips the output table while m_mi is null.
		update(m_customizermodel);			

	}

	private HPanel addOutputComps() {

		HPanel panel = new HPanel();
		panel.setLayout( new MigLayout("wrap 1", "[fill, grow]") );
	
		String formatStr = "M%02d_AXIS";
		String paramStr = "MI_AXIS";
		String tip = "Outputs Slave Interfaces Table";
		
		m_mi = new AxiMathEngineTable("Outputs (Master Interfaces)", m_customizermodel, paramStr, formatStr , PAResourceAtoD.AxiMathEngineWidget_OUTPUTS_SLAVE_INTERFACES_TABLE);	
		panel.add(m_mi); 
		// m_mi is assigned before this call, so update now fills both tables.
		update(m_customizermodel);		
		return panel;
		
	}

	/**
	 * @see ui.data.coregen.xpegua.HACGCControl#update(ui.customizerjni.HACGCJModel)
	 */
	@Override
	public void update(HACGCJModel model) {

		// Clearing first keeps interfaces that are gone from the BOM out of the map. If two
		// interfaces share a name, the later one wins.
		m_bifs.clear();

		BusInterfaceVector busInterfaces = model.getCustomizer().getXciBom().getAllBusInterface();
		for (BusInterface bif : busInterfaces) {
			m_bifs.put(bif.getName(), bif);
		}
		m_si.updateTable(m_bifs);	
		if (m_mi!=null) m_mi.updateTable(m_bifs);

	}

	/**
	 * Add a CloseListener
	 * 
	 */
	private void initCloseListener() {

		HACGCTopPanel topPanel = findTopPanel();
		if (topPanel == null) {
			// topPanel can be null depending on the customization GUI node chosen
			return;
		}

		topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {

			/**
			 * if OK is hit - update the interface parameters.
			 */
			@Override
			public void close(boolean isOK, boolean isCancel) {
				// A cancel or any other non-OK close leaves the interface parameters unchanged.
				if (!isOK) {
					return;
				}

				saveInterfaces();

			}
		});
	}

	/**
	 * handle save action of Interfaces Table
	 */
	private void saveInterfaces() {

		HashMap<String, Set<String>> bifClks = new HashMap<String, Set<String>>();
		
		// Entries with a non-empty clock name are grouped into bifClks by that clock.
		for (AxiMathEngineTable.Entry e : m_si.m_entries) {

			String clk = e.m_clkName;
			if (clk != null && !clk.isEmpty()) {

				if (!bifClks.containsKey(clk)) {
					bifClks.put(clk, new HashSet<String>());
				}
				bifClks.get(clk).add(e.getName());

			}

			// update interface parameters too
			if (e.m_bif != null && !e.m_category.equals(e.m_bif.getBusParameter("CATEGORY").getValue())) {
				m_si.setBifParam(e.getName(), "CATEGORY", e.m_category);
			}

			if (e.m_bif != null
					&& !e.m_dataNumBytes.equals(e.m_bif.getBusParameter("TDATA_NUM_BYTES").getValue())) {
				m_si.setBifParam(e.getName(), "TDATA_NUM_BYTES", e.m_dataNumBytes);
			}

			if (e.m_bif != null && !e.m_isRegistered.equals(e.m_bif.getBusParameter("IS_REGISTERED").getValue())) {
				m_si.setBifParam(e.getName(), "IS_REGISTERED", e.m_isRegistered);
			}

			
			
		}
		
		// the output table only exists once the "Output" page has been built
		if (m_mi != null) {
		// Applies the same clock grouping and changed-parameter checks as the input loop, but
		// writes through m_mi.
		for (AxiMathEngineTable.Entry e : m_mi.m_entries) {

			String clk = e.m_clkName;
			if (clk != null && !clk.isEmpty()) {

				if (!bifClks.containsKey(clk)) {
					bifClks.put(clk, new HashSet<String>());
				}
				bifClks.get(clk).add(e.getName());

			}

			// update interface parameters too
			if (e.m_bif != null && !e.m_category.equals(e.m_bif.getBusParameter("CATEGORY").getValue())) {
				m_mi.setBifParam(e.getName(), "CATEGORY", e.m_category);
			}

			if (e.m_bif != null
					&& !e.m_dataNumBytes.equals(e.m_bif.getBusParameter("TDATA_NUM_BYTES").getValue())) {
				m_mi.setBifParam(e.getName(), "TDATA_NUM_BYTES", e.m_dataNumBytes);
			}

			if (e.m_bif != null && !e.m_isRegistered.equals(e.m_bif.getBusParameter("IS_REGISTERED").getValue())) {
				m_mi.setBifParam(e.getName(), "IS_REGISTERED", e.m_isRegistered);
			}

			
		}
		}

	}

	/**
	 * Update component data model for a change made to a specific BIF parameter.
	 * 
	 * @param busIntfName
	 *            the bus interface name
	 * @param paramName
	 *            the parameter name
	 * @param paramVal
	 *            the parameter value
	 */
	public void updateComponentDataModel(String busIntfName, String paramName, String paramVal) {

		// The key joins the interface and parameter names, so "S00_AXIS" and "CATEGORY" give
		// "BUSIFPARAM_VALUE.S00_AXIS.CATEGORY".
		getCustomizerModel().getCustomizer().getComponent().addDynamicParamActiononGui("BUSIFPARAM_VALUE." + busIntfName
				+ "." + paramName, paramVal);

	}

	/**
	 * Gets associated clocks from XciBOM
	 */
	private void updateBusInterfaces() {
		BusInterfaceVector clocks = new BusInterfaceVector();
		BusInterfaceVector busInterfaces = getCustomizerModel().getCustomizer().getXciBom().getAllBusInterface();
		for (BusInterface busInterface : busInterfaces) {
			Boolean isClockOrReset = false;
			// The type-name check runs only when a bus definition is found for the interface's
			// VLNV. Otherwise the interface is not treated as a clock.
			BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(PlanAhead.sharedInstance()
					.getActiveProjectTab(), busInterface.getBusTypeVlnv().getKey());
			if (busDefinition != null) {
				isClockOrReset = ((busInterface.getBusTypeName().equals("clock"))
						|| (busInterface.getBusTypeName().equals("reset")) 
						|| (busInterface.getBusTypeName().equals("clockenable")));
			}
			if (isClockOrReset) {
				clocks.push_back(busInterface);
			}
		}
		m_clockToInterfacesMap.clear();

		for (BusInterfaceIter iter = clocks.createIter(); iter.hasNext();) {
			BusInterface busInterface = (BusInterface) iter.next();
			BusParameter clkParam = busInterface.getBusParameter("ASSOCIATED_BUSIF");
			if (clkParam == null) {
				continue;
			}
			// Keeps the text after the first dot, so "x.aclk" gives "aclk". With no dot, indexOf
			// returns -1 and the whole name is kept.
			int dotIndex = busInterface.getName().indexOf('.', 0);
			String clkBusName = busInterface.getName().substring(dotIndex + 1);
			if (clkBusName.equals("noc_clk")) {				
				continue;
			}
			String clkValue = clkParam.getValue();
			// The parameter holds a colon-separated list, so "S00_AXIS:M00_AXIS" gives two
			// interface names.
			String intfs[] = clkValue.split(":");
			// A new set replaces any earlier one for the same clock name.
			m_clockToInterfacesMap.put(clkBusName, new HashSet<String>());
			for (String inter : intfs) {
				m_clockToInterfacesMap.get(clkBusName).add(inter);
			}
		}

	}

}
