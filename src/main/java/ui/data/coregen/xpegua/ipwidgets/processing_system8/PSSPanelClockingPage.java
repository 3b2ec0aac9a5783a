/*
 * Builds a processing-system clocking page with two tabs. The input-clock tab shows a tree table
 * with a toolbar above it. The output-clock tab shows a grid of PLL settings, then a toolbar and a
 * tree table. createLayout builds the tabs once, and setVisible calls it before refreshing both
 * tree tables, so the page needs no separate build call before it is shown. In the output tab,
 * createPLLPanel pairs each PLL's parameter editors with read-only labels, and update recomputes
 * those labels from the current multiplier, fractional data, reference source and divisor values.
 * getReferenceFrequency turns a source name into megahertz for that calculation.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PSSPanelClockingPage extends PSSPanelBasePage 
{
/**
 * Output-clock tab. It is created in createLayout, which setVisible always calls first, so it is
 * non-null by the time setVisible reads it.
 */
private AdvClockingDisplayPanel m_advClkPanel = null;
/**
 * Input-clock tab, created alongside the output tab and under the same rule.
 */
private ClockingDisplayPanel m_basicClkPanel = null;
/**
 * Model passed to the constructor. Both tabs are built from it, and the output tab registers
 * itself on it as a customizer listener.
 */
HACGCJModel m_model;

public PSSPanelClockingPage(HACGCJModel model,String title) 
{
	super(title);
	// Leaving the tabbed pane null makes the first createLayout call build both tabs; later calls
	// see a non-null pane and do nothing.
	mainPanel = null;m_model = model;
}

/**
 * Tabbed pane holding the input and output clock panels.
 */
private HTabbedPane mainPanel = null;


@Override
protected void createLayout() {
	// The null check makes layout construction happen once, even though setVisible calls this on
	// every show or hide.
	if(mainPanel == null){
		 // Each tab builds its own tree table panel from the shared model, so both must be
		 // constructed before they are added to the tabbed pane below.
		 m_advClkPanel = new AdvClockingDisplayPanel(m_model);
		 m_basicClkPanel = new ClockingDisplayPanel(m_model);
		initComponents();
		
		String tip ="Tabbed Pane";
		// Tab order fixes the indices: input clocks at 0, output clocks at 1.
		mainPanel = new HTabbedPane(true,PAResourceOtoP.PSSPanelClockingPage_TABBED_PANE);
		mainPanel.addTab("Input Clocks",m_basicClkPanel,PAResourceOtoP.PSSPanelClockingPage_INPUT_CLOCKS);
		mainPanel.addTab("Output Clocks",m_advClkPanel,PAResourceOtoP.PSSPanelClockingPage_OUTPUT_CLOCKS);
		setMainPage(mainPanel);
	}
}

@Override
public void setVisible(boolean aFlag){
	// Ensures the tabs exist before their tree panels are dereferenced below.
	createLayout();
	// Both tree tables are refreshed before the base class changes visibility, so a page being
	// shown displays current values. The null checks cover a builder that returned no panel.
	if(m_advClkPanel.getTreePanel() != null)
		m_advClkPanel.getTreePanel().updateView();
	if(m_basicClkPanel.getTreePanel() != null)
		m_basicClkPanel.getTreePanel().updateView();    
	super.setVisible(aFlag);
}


/**
 * Ignores its flag and only restores the default cursor.
 */
public void createTreePanel(boolean aFlag) 
{
	setCursor(SwingUtils.DEFAULT_CURSOR);
}


/**
 * internal class, describing the PSS CLocking data.
 */
private class ClockingDisplayPanel extends HInternalFrame
implements HEventListener,HTclEventListener {

	
	/**
	 * Tree table for the input clocks, obtained from the builder under the title "Clock
	 * Configuration".
	 */
	PSSTreeTablePanel m_treeTablePanel =null;

	private final  static String  SHORTCUT_SUFFIX   = "browser_view";
	private final  static String  GROUP_VIEW        = "groupView";
	private boolean showIOBank;
	// ---------------------------------------------------------------------
	// Instance Variables
	// ---------------------------------------------------------------------
	private JComponent        m_searchPanel;

	/**
	 * Constructor.
	 */
	@SuppressWarnings("unused")
	public ClockingDisplayPanel(HACGCJModel model) {
	  super(PAViews.CORE_VIEW, null);
	  m_treeTablePanel = PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel("Clock Configuration");
	  long   t0      = System.currentTimeMillis();
	  showIOBank=true;
	  // The toolbar is bound to this panel's tree table and placed above it (north); the tree
	  // table fills the centre.
	  m_toolBar  = PSSToolBarBuilder.getToolBar("Clock Configuration", m_treeTablePanel, this);
		add(m_toolBar, BorderLayout.NORTH);
	  JPanel        panel_0  = new JPanel(new BorderLayout());
	  JPanel mainContent = new JPanel(new BorderLayout());
	  mainContent.add(m_treeTablePanel,BorderLayout.CENTER);

		// main panel
		add(mainContent, BorderLayout.CENTER);
	}
	/**
	 *    handleEvent.
	 *
	 *    @param event
	 */
	public void handleEvent(HEvent event)
	{
		// Only events of type 7 are acted on, and they refresh the toolbar; every other event type
		// is ignored.
		int eventType = event.getType();

		if (eventType == 7) {
			updateToolbar(); // update toolbar
		}
	}
	/**
	 * Tcl events are accepted but have no effect on this panel.
	 */
	public void handleTclEvent(HTclEvent event){
		return ;
	}

	/**
	 * Forwards model listeners to the tree table, which owns the parameter data.
	 */
	public void addListener(PSSModelListener listener){
		m_treeTablePanel.addListener(listener);
	}
	public PSSTreeTablePanel getTreePanel(){
		return m_treeTablePanel;
	}
}

private class AdvClockingDisplayPanel extends HInternalFrame 
implements HACGCJModel.HACGCJCustomizerListener, HEventListener,HTclEventListener {

		
		/**
		 * Tree table for the output clocks. createPLLPanel reads all PLL parameters from it, so it
		 * must be assigned before createLayout runs.
		 */
		PSSTreeTablePanel m_treeTablePanel =null;

		private final  static String  SHORTCUT_SUFFIX   = "browser_view";
		private final  static String  GROUP_VIEW        = "groupView";
		private boolean showIOBank;
		
		// ---------------------------------------------------------------------
		// Instance Variables
		// ---------------------------------------------------------------------
	  private JComponent        m_searchPanel;
	  /**
	   * Label calculators in insertion order: for each of the five PLLs, one VCO pair followed by
	   * one cross-domain pair, giving ten entries that update walks through.
	   */
	  private Vector<ParamLablePair> m_pllparams;
		
		@SuppressWarnings("unused")
		public AdvClockingDisplayPanel(HACGCJModel model) {
		  super(PAViews.CORE_VIEW, null);
		  m_treeTablePanel = PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel("Advance Clock Configuration");
		  long   t0      = System.currentTimeMillis();
      // The vector must exist before createLayout, because createPLLPanel fills it while building
      // the grid.
      m_pllparams = new Vector<ParamLablePair>();
		  showIOBank=true;
      // Registers through the outer instance's model, which is the same model passed in here.
      PSSPanelClockingPage.this.m_model.addListener(this);
		  m_toolBar  = PSSToolBarBuilder.getToolBar("Clock Configuration", m_treeTablePanel, this);
		  // Layout comes before update: the labels being computed are created inside createLayout,
		  // so this order lets update set their text.
		  createLayout();
		  update(model);
		}
		
		private void createLayout() {
	    JPanel content = new JPanel(new GridBagLayout());
	    GridBagConstraints gc = new GridBagConstraints();
	    gc.fill = GridBagConstraints.HORIZONTAL; 
	    // gridy is incremented before first use, so content starts at row 1 and row 0 stays empty.
	    gc.gridx = 0; gc.gridy = 0; 

	    gc.gridy++;
	    // Only the PLL panel gets the 10-pixel margin; the insets are reset to zero right after it
	    // is added.
	    gc.insets = new Insets(10, 10, 10, 10);
	    HPanel  p = createPLLPanel();
	    content.add(p, gc);

	    gc.insets = new Insets(0, 0, 0, 0);
	    gc.gridy++;
	    // Empty panel with a line border, used as a horizontal separator between the PLL panel and
	    // the toolbar.
	    HPanel border = new HPanel();
	    border.setBorder(HBorderUtils.createLineBorder(false));
	    content.add(border, gc);


	    gc.gridy++;
	    content.add(m_toolBar, gc);

	    // The split pane is the last row and the only one with weight 1 in both directions, so it
	    // takes all extra space when the frame is resized; the rows above keep their preferred
	    // heights.
	    gc.gridy++; gc.weightx = 1; 
	    gc.weighty = 1; gc.fill = GridBagConstraints.BOTH;


	    JideSplitPane split = new HSplitPane(0);
	    split.add(m_treeTablePanel);
	    split.setShowGripper(true);
	    split.setProportionalLayout(true);
	    content.add(split, gc);
	    add(content, BorderLayout.CENTER);
	  }


		/**
		 *    handleEvent.
		 *
		 *    @param event
		 */
		public void handleEvent(HEvent event)
		{
			int eventType = event.getType();

			// Same rule as the input tab: only event type 7 refreshes the toolbar.
			if (eventType == 7) {
				updateToolbar(); // update toolbar
			}
		}
		public void handleTclEvent(HTclEvent event){
			return ;
		}

		public void addListener(PSSModelListener listener){
			m_treeTablePanel.addListener(listener);
		}
		public PSSTreeTablePanel getTreePanel(){
			return m_treeTablePanel;
		}

		/**
		 * Drives one read-only VCO label from a PLL's multiplier, fractional mode flag, fractional
		 * data and reference-source parameters.
		 */
		class ParamLablePair 
		{
      protected PSSGUIParam m_mparam;
      protected HLabel m_lbl;
			protected PSSGUIParam m_fparam;
			protected PSSGUIParam m_fdata;
      protected PSSGUIParam m_div2Param;
      protected PSSGUIParam m_refClk;
      public ParamLablePair(PSSGUIParam param,PSSGUIParam fparam,PSSGUIParam fdata,PSSGUIParam refSrc,PSSGUIParam div2param,HLabel lbl)
      {
        m_mparam = param;
				m_fparam = fparam;
				m_fdata = fdata;
        m_div2Param = div2param;
        m_lbl = lbl;
        m_refClk = refSrc;
      }
      /**
       * Computes the VCO as multiplier times reference frequency. When the mode flag parses to 1,
       * the fractional data is added to the multiplier; otherwise the multiplier is parsed as an
       * integer. Example: multiplier "40", mode "1", data "0.5", reference 25 MHz gives 40.5 * 25
       * = 1012.5. The divide-by-two value is parsed here but does not change the result.
       */
      public void updaLableValue(){
        try{
					int f_mode = Integer.parseInt(m_fparam.getParamValue());
					float pll_mul;
					if(f_mode == 1){
						pll_mul = Float.parseFloat(m_mparam.getParamValue());
						pll_mul += Float.parseFloat(m_fdata.getParamValue());
					}else
						pll_mul = Integer.parseInt(m_mparam.getParamValue());
          float osc = getReferenceFrequency(m_refClk.getParamValue());
          int div2=0;
          if(m_div2Param != null)
            div2 = Integer.parseInt(m_div2Param.getParamValue());
          float pllFB = pll_mul * osc;
          // The label is disabled after every successful update so the computed value reads as
          // output, not as an editable field.
          m_lbl.setText(Float.toString(pllFB));
          m_lbl.setEnabled(false);
        }catch(NumberFormatException e){
          // label keeps its previous value
        }
      }
		}

		/**
		 * Drives a cross-domain output label: the source PLL's VCO, optionally halved, then
		 * divided by the cross-domain divisor.
		 */
		class CrossDomainPLLLblPair extends ParamLablePair 
		{
			protected PSSGUIParam m_div;
		  /**
		   * This field hides the parent's field of the same name. The constructor passes null for
		   * the parent's copy and stores the real divide-by-two parameter here.
		   */
		  protected PSSGUIParam m_div2Param;
			public CrossDomainPLLLblPair(PSSGUIParam plldiv,PSSGUIParam fparam,PSSGUIParam fdata,PSSGUIParam refSrc,PSSGUIParam div2param, PSSGUIParam pllmul,HLabel lbl){
				// The PLL multiplier goes to the parent as its multiplier parameter, so the
				// inherited mode flag, fractional data and reference source are those of the
				// source PLL.
				super(pllmul, fparam,fdata,refSrc,null,lbl);
				m_div = plldiv;
				m_div2Param= div2param;
			}
			/**
			 * Example: multiplier 40, mode 0, reference 25 MHz gives 1000. A divide-by-two value
			 * of 1 halves that to 500, and a divisor of "2" shows 250.0. Any other divide-by-two
			 * value leaves the VCO unhalved.
			 */
			public void updaLableValue(){
				try{
					int f_mode = Integer.parseInt(m_fparam.getParamValue());
					float pll_mul;
					if(f_mode == 1){
						pll_mul = Float.parseFloat(m_mparam.getParamValue());
						pll_mul += Float.parseFloat(m_fdata.getParamValue());
					}else
						pll_mul = Integer.parseInt(m_mparam.getParamValue());
					int div2=0;
					if(m_div2Param != null)
						div2 = Integer.parseInt(m_div2Param.getParamValue());
					float osc = getReferenceFrequency(m_refClk.getParamValue());
					float pllFB = pll_mul * osc;
					if(div2 == 1)
						pllFB = pllFB/2;
					// The label is rewritten only when the divisor text passes
					// Strings.isLegalObjectName. Otherwise the previous text stays, though the
					// label is still disabled. Dividing a float by an int divisor of 0 yields
					// Infinity rather than an exception.
					if(Strings.isLegalObjectName(m_div.getParamValue())){
					  int pllDiv = Integer.parseInt(m_div.getParamValue());
					  m_lbl.setText(Float.toString(pllFB/pllDiv));
					}
					m_lbl.setEnabled(false);
				}catch(NumberFormatException e){
					// label keeps its previous value
				}
			}
		}

		/**
		 * Builds the PLL grid and registers its ten label calculators in m_pllparams. The five
		 * PLLs follow one pattern: fetch the multiplier, source, fractional enable, fractional
		 * data, divide-by-two and cross-domain divisor parameters, then create a VCO label and a
		 * cross-domain label.
		 */
		public HPanel createPLLPanel(){
      PSSGUIParam pOverride = m_treeTablePanel.getParameter(ParamNames.OVERRIDE__BASIC_CLOCK);
			PSSGUIParam pAPll = m_treeTablePanel.getParameter(ParamNames.APLL_CTRL__FBDIV);
			PSSGUIParam pAPll_src = m_treeTablePanel.getParameter(ParamNames.CRF_APB__APLL_CTRL__SRCSEL);
      PSSGUIParam pAPll_FE = m_treeTablePanel.getParameter(ParamNames.APLL_FRAC_CFG__ENABLED);
      PSSGUIParam pAPll_DATA = m_treeTablePanel.getParameter(ParamNames.APLL_FRAC_CFG__DATA);
      PSSGUIParam pAPll_div2 = m_treeTablePanel.getParameter(ParamNames.CRF_APB__APLL_CTRL__DIV2);
      PSSGUIParam pAPll_TO_LPD = m_treeTablePanel.getParameter(ParamNames.APLL_TO_LPD_CTRL__FBDIV);
			// The reference parameter is looked up by the same name as the source editor above.
			// The frequency shown is therefore derived from whatever source the user selects in
			// column 1.
			PSSGUIParam pAPllRefClk = m_treeTablePanel.getParameter(ParamNames.CRF_APB__APLL_CTRL__SRCSEL);
      HLabel APLL_lbl=createLabel("");
      HLabel APLL_TO_LPD_lbl = createLabel("");
      m_pllparams.add(new ParamLablePair(pAPll, pAPll_FE, pAPll_DATA, pAPllRefClk, pAPll_div2, APLL_lbl));
      m_pllparams.add(new CrossDomainPLLLblPair(pAPll_TO_LPD, pAPll_FE, pAPll_DATA, pAPllRefClk, pAPll_div2, pAPll, APLL_TO_LPD_lbl));
      
			PSSGUIParam pDPll = m_treeTablePanel.getParameter(ParamNames.DPLL_CTRL__FBDIV);
			PSSGUIParam pDPll_src = m_treeTablePanel.getParameter(ParamNames.CRF_APB__DPLL_CTRL__SRCSEL);
      PSSGUIParam pDPll_FE = m_treeTablePanel.getParameter(ParamNames.DPLL_FRAC_CFG__ENABLED);
      PSSGUIParam pDPll_DATA = m_treeTablePanel.getParameter(ParamNames.DPLL_FRAC_CFG__DATA);
      PSSGUIParam pDPll_div2 = m_treeTablePanel.getParameter(ParamNames.CRF_APB__DPLL_CTRL__DIV2);
      PSSGUIParam pDPll_TO_LPD = m_treeTablePanel.getParameter(ParamNames.DPLL_TO_LPD_CTRL__FBDIV);
			PSSGUIParam pDPllRefClk = m_treeTablePanel.getParameter(ParamNames.CRF_APB__DPLL_CTRL__SRCSEL);
      HLabel DPLL_lbl=createLabel("");
      HLabel DPLL_TO_LPD_lbl = createLabel("");
      m_pllparams.add(new ParamLablePair(pDPll, pDPll_FE, pDPll_DATA, pDPllRefClk, pDPll_div2, DPLL_lbl));
      m_pllparams.add(new CrossDomainPLLLblPair(pDPll_TO_LPD, pDPll_FE, pDPll_DATA, pDPllRefClk, pDPll_div2, pDPll, DPLL_TO_LPD_lbl));
      
			PSSGUIParam pVPll = m_treeTablePanel.getParameter(ParamNames.VPLL_CTRL__FBDIV);
			PSSGUIParam pVPll_src = m_treeTablePanel.getParameter(ParamNames.CRF_APB__VPLL_CTRL__SRCSEL);
      PSSGUIParam pVPll_FE = m_treeTablePanel.getParameter(ParamNames.VPLL_FRAC_CFG__ENABLED);
      PSSGUIParam pVPll_DATA = m_treeTablePanel.getParameter(ParamNames.VPLL_FRAC_CFG__DATA);
      PSSGUIParam pVPll_div2 = m_treeTablePanel.getParameter(ParamNames.CRF_APB__VPLL_CTRL__DIV2);
      PSSGUIParam pVPll_TO_LPD = m_treeTablePanel.getParameter(ParamNames.VPLL_TO_LPD_CTRL__FBDIV);
			PSSGUIParam pVPllRefClk = m_treeTablePanel.getParameter(ParamNames.CRF_APB__VPLL_CTRL__SRCSEL);
      HLabel VPLL_lbl=createLabel("");
      HLabel VPLL_TO_LPD_lbl = createLabel("");
      m_pllparams.add(new ParamLablePair(pVPll, pVPll_FE, pVPll_DATA, pVPllRefClk, pVPll_div2, VPLL_lbl));
      m_pllparams.add(new CrossDomainPLLLblPair(pVPll_TO_LPD, pVPll_FE, pVPll_DATA, pVPllRefClk, pVPll_div2, pVPll, VPLL_TO_LPD_lbl));
      
			PSSGUIParam pIOPll = m_treeTablePanel.getParameter(ParamNames.IOPLL_CTRL__FBDIV);
			PSSGUIParam pIOPll_src = m_treeTablePanel.getParameter(ParamNames.CRL_APB__IOPLL_CTRL__SRCSEL);
      PSSGUIParam pIOPll_FE = m_treeTablePanel.getParameter(ParamNames.IOPLL_FRAC_CFG__ENABLED);
      PSSGUIParam pIOPll_DATA = m_treeTablePanel.getParameter(ParamNames.IOPLL_FRAC_CFG__DATA);
      PSSGUIParam pIOPll_div2 = m_treeTablePanel.getParameter(ParamNames.CRL_APB__IOPLL_CTRL__DIV2);
      PSSGUIParam pIOPll_TO_FPD = m_treeTablePanel.getParameter(ParamNames.IOPLL_TO_FPD_CTRL__FBDIV);
			PSSGUIParam pIOPllRefClk = m_treeTablePanel.getParameter(ParamNames.CRL_APB__IOPLL_CTRL__SRCSEL);
      HLabel IOPLL_lbl=createLabel("");
      HLabel IOPLL_TO_FPD_lbl = createLabel("");
      m_pllparams.add(new ParamLablePair(pIOPll, pIOPll_FE, pIOPll_DATA, pIOPllRefClk, pIOPll_div2, IOPLL_lbl));
      m_pllparams.add(new CrossDomainPLLLblPair(pIOPll_TO_FPD, pIOPll_FE, pIOPll_DATA, pIOPllRefClk, pIOPll_div2, pIOPll, IOPLL_TO_FPD_lbl));
      
			PSSGUIParam pRPll = m_treeTablePanel.getParameter(ParamNames.RPLL_CTRL__FBDIV);
			PSSGUIParam pRPll_src = m_treeTablePanel.getParameter(ParamNames.CRL_APB__RPLL_CTRL__SRCSEL);
      PSSGUIParam pRPll_FE = m_treeTablePanel.getParameter(ParamNames.RPLL_FRAC_CFG__ENABLED);
      PSSGUIParam pRPll_DATA = m_treeTablePanel.getParameter(ParamNames.RPLL_FRAC_CFG__DATA);
      PSSGUIParam pRPll_div2 = m_treeTablePanel.getParameter(ParamNames.CRL_APB__RPLL_CTRL__DIV2);
      PSSGUIParam pRPll_TO_FPD = m_treeTablePanel.getParameter(ParamNames.RPLL_TO_FPD_CTRL__FBDIV);
			PSSGUIParam pRPllRefClk = m_treeTablePanel.getParameter(ParamNames.CRL_APB__RPLL_CTRL__SRCSEL);
      HLabel RPLL_lbl=createLabel("");
      HLabel RPLL_TO_FPD_lbl = createLabel("");
      m_pllparams.add(new ParamLablePair(pRPll, pRPll_FE, pRPll_DATA, pRPllRefClk, pRPll_div2, RPLL_lbl));
      m_pllparams.add(new CrossDomainPLLLblPair(pRPll_TO_FPD, pRPll_FE, pRPll_DATA, pRPllRefClk, pRPll_div2, pRPll, RPLL_TO_FPD_lbl));
      
      
      HPanel pllPanel = new HPanel(new GridBagLayout());
      HPanel crosspllPanel = new HPanel(new GridBagLayout());

      // Column headers in row 0. Columns run: name, source, multiplier, fractional data, VCO,
      // divide-by-two, cross-domain path, divisor, output frequency.
      HLabel r0 = createLabel("Name");
      HLabel r1 = createLabel("DIV2");
      HLabel r2 = createLabel("Multiplier");
      HLabel rf = createLabel("FRACDATA");
      HLabel r3 = createLabel("VCO (MHz)");
      HLabel r4 = createLabel("Source");
      
      HLabel apll_c1 = createLabel(pAPll.getName());
      HLabel dpllc2 = createLabel(pDPll.getName());
      HLabel vpll = createLabel(pVPll.getName());
      HLabel iopll = createLabel(pIOPll.getName());
      HLabel rpll = createLabel(pRPll.getName());
      
      HLabel r0cr = createLabel("Cross domain Path");
      HLabel r1cr = createLabel("Divisors");
      HLabel r2cr = createLabel("Output Freq(MHz)");
      HLabel apll2lpdc1 = createLabel(pAPll_TO_LPD.getName());
      HLabel dpll2lpdc2 = createLabel(pDPll_TO_LPD.getName());
      HLabel vpll2lpd = createLabel(pVPll_TO_LPD.getName());
      HLabel iopll2fpd = createLabel(pIOPll_TO_FPD.getName());
      HLabel rpll2fpd = createLabel(pRPll_TO_FPD.getName());


      PSSGUIParam pVideoFrac = m_treeTablePanel.getParameter(ParamNames.DP_VIDEO__FRAC_ENABLED);
    PSSGUIParam pAudioFrac = m_treeTablePanel.getParameter(ParamNames.DP_AUDIO__FRAC_ENABLED);
    // Set to 0, the fractional-data column 3 is included. A value of 1 would skip column 3 and
    // shift every later column left by one, for example putting VCO in column 3 and output
    // frequency in column 7.
    int frac_dis = 0;
    GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
      addComp(c,0,0,pllPanel,r0);
      addComp(c,1,0,pllPanel,r4);
      addComp(c,2,0,pllPanel,r2);
      if(frac_dis==0)
        addComp(c,3,0,pllPanel,rf);
      addComp(c,4-frac_dis,0,pllPanel,r3);
      addComp(c,5-frac_dis,0,pllPanel,r1);
      addComp(c,6-frac_dis,0,pllPanel,r0cr);
      addComp(c,7-frac_dis,0,pllPanel,r1cr);
      addComp(c,8-frac_dis,0,pllPanel,r2cr);
      
      // Rows 1 to 5 hold APLL, DPLL, VPLL, IOPLL and RPLL in that order, matching the row used for
      // each of that PLL's editors and labels below.
      addComp(c,0,1,pllPanel,apll_c1);
      addComp(c,0,2,pllPanel,dpllc2);
      addComp(c,0,3,pllPanel,vpll);
      addComp(c,0,4,pllPanel,iopll);
      addComp(c,0,5,pllPanel,rpll);
      
      addComp(c,1,1,pllPanel,pAPll_src.getEditor());
      addComp(c,1,2,pllPanel,pDPll_src.getEditor());
      addComp(c,1,3,pllPanel,pVPll_src.getEditor());
      addComp(c,1,4,pllPanel,pIOPll_src.getEditor());
      addComp(c,1,5,pllPanel,pRPll_src.getEditor());
      
      addComp(c,2,1,pllPanel,pAPll.getEditor());
      addComp(c,2,2,pllPanel,pDPll.getEditor());
      addComp(c,2,3,pllPanel,pVPll.getEditor());
      addComp(c,2,4,pllPanel,pIOPll.getEditor());
      addComp(c,2,5,pllPanel,pRPll.getEditor());
    
      if(frac_dis == 0){
        addComp(c,3,1,pllPanel,pAPll_DATA.getEditor());
        addComp(c,3,2,pllPanel,pDPll_DATA.getEditor());
        addComp(c,3,3,pllPanel,pVPll_DATA.getEditor());
        addComp(c,3,4,pllPanel,pIOPll_DATA.getEditor());
        addComp(c,3,5,pllPanel,pRPll_DATA.getEditor());
      }

      addComp(c,4-frac_dis,1,pllPanel,APLL_lbl);
      addComp(c,4-frac_dis,2,pllPanel,DPLL_lbl);
      addComp(c,4-frac_dis,3,pllPanel,VPLL_lbl);
      addComp(c,4-frac_dis,4,pllPanel,IOPLL_lbl);
      addComp(c,4-frac_dis,5,pllPanel,RPLL_lbl);
      
      addComp(c,5-frac_dis,1,pllPanel,pAPll_div2.getEditor());
      addComp(c,5-frac_dis,2,pllPanel,pDPll_div2.getEditor());
      addComp(c,5-frac_dis,3,pllPanel,pVPll_div2.getEditor());
      addComp(c,5-frac_dis,4,pllPanel,pIOPll_div2.getEditor());
      addComp(c,5-frac_dis,5,pllPanel,pRPll_div2.getEditor());
     
      addComp(c,6-frac_dis,1,pllPanel,apll2lpdc1);
      addComp(c,6-frac_dis,2,pllPanel,dpll2lpdc2);
      addComp(c,6-frac_dis,3,pllPanel,vpll2lpd);
      addComp(c,6-frac_dis,4,pllPanel,iopll2fpd);
      addComp(c,6-frac_dis,5,pllPanel,rpll2fpd);

      addComp(c,7-frac_dis,1,pllPanel,pAPll_TO_LPD.getEditor());
      addComp(c,7-frac_dis,2,pllPanel,pDPll_TO_LPD.getEditor());
      addComp(c,7-frac_dis,3,pllPanel,pVPll_TO_LPD.getEditor());
      addComp(c,7-frac_dis,4,pllPanel,pIOPll_TO_FPD.getEditor());
      addComp(c,7-frac_dis,5,pllPanel,pRPll_TO_FPD.getEditor());
      
      addComp(c,8-frac_dis,1,pllPanel,APLL_TO_LPD_lbl);
      addComp(c,8-frac_dis,2,pllPanel,DPLL_TO_LPD_lbl);
      addComp(c,8-frac_dis,3,pllPanel,VPLL_TO_LPD_lbl);
      addComp(c,8-frac_dis,4,pllPanel,IOPLL_TO_FPD_lbl);
      addComp(c,8-frac_dis,5,pllPanel,RPLL_TO_FPD_lbl);
     
      String tip = "Cross Domain PLL";
      HCollapsibleArrowTitledPanel crossPllCLP = SwingUtils.createCollapsibleArrowTitledPanel(tip, crosspllPanel);
      // The PLL options panel starts collapsed, so the grid is hidden until expanded.
      crossPllCLP.setCollapsed(true);
      tip = "PLL Options";
      HCollapsibleArrowTitledPanel PllCLP = SwingUtils.createCollapsibleArrowTitledPanel(tip, pllPanel);
	      PllCLP.setCollapsed(true);
			c.fill = GridBagConstraints.NONE;
	    HPanel mPLLPanel = new HPanel(new BorderLayout(10,10));
	    mPLLPanel.add(PllCLP,BorderLayout.WEST);
	    
	    HPanel mPanel = new HPanel(new BorderLayout(10,10));
      // The override check box sits above the PLL panel, and the PLL panel sits to the left.
      mPanel.add(pOverride.getEditor(),BorderLayout.NORTH);
			mPanel.add(mPLLPanel,BorderLayout.WEST);
      pOverride.getEditor().setBorder(SwingUtils.createEmptyBorder(1,1,1,1));
      ((PSSEditorCheckBox)pOverride.getEditor()).setConfirmMsg("",
          "Current PS clock configuration data will get replaced with new settings based on auto computation method.\nDo you want to continue?");
			return mPanel;
		}
		/**
		 * Every header, name and value label gets an etched border, so the grid reads as table
		 * cells.
		 */
		private HLabel createLabel(String name){
	   HLabel lbl = new HLabel(name);
     lbl.setBorder(BorderFactory.createEtchedBorder());
	   return lbl;
		}
		/**
		 * Reusing one constraints object for every cell works because GridBagLayout stores its own
		 * copy when a component is added; only gridx and gridy change per call.
		 */
		private void addComp(GridBagConstraints c,int x,int y,JPanel f,JComponent comp){
			c.gridx = x;
			c.gridy = y;
			f.add(comp,c);
		}
		/**
		 * Recomputes every PLL label in the order createPLLPanel registered them; a pair whose
		 * values fail to parse keeps its old text.
		 */
		public void update(HACGCJModel model) {
      for(int i=0;i<m_pllparams.size();i++)
      {
        m_pllparams.get(i).updaLableValue();
      }
		}
		public void updateToolTip(HACGCJModel model) {
		}

		/**
		 * Maps a reference-source name to its frequency parameter and parses it. An unknown name,
		 * a missing parameter or non-numeric text all give 0.0, which makes any VCO computed from
		 * it 0.0 as well.
		 */
		float getReferenceFrequency(String refSRC){
			float value=0.0f;
      PSSGUIParam ref_freq_param = null;
      if(refSRC.equals("PSS_REF_CLK")){
        ref_freq_param = m_treeTablePanel.getParameter(ParamNames.REF_CLK__FREQMHZ);
      }else if(refSRC.equals("PSS_ALT_REF_CLK")){
        ref_freq_param = m_treeTablePanel.getParameter(ParamNames.ALT_REF_CLK__FREQMH);
      }else if(refSRC.equals("VIDEO_REF_CLK")){
        ref_freq_param = m_treeTablePanel.getParameter(ParamNames.VIDEO_REF_CLK__FREQMHZ);
      }else if(refSRC.equals("AUX_REF_CLK")){
        ref_freq_param = m_treeTablePanel.getParameter(ParamNames.AUX_REF_CLK__FREQMHZ);
      }else if(refSRC.equals("GT_REF_CLK")){
        ref_freq_param = m_treeTablePanel.getParameter(ParamNames.GT_REF_CLK__FREQMHZ);
      }else
        return value;
			if(ref_freq_param != null){
				try{
					value = Float.parseFloat(ref_freq_param.getParamValue());
				}catch(NumberFormatException e){
					value= 0.0f;
				}
			}
			return value;
		}
}
/**
 * Looks up a parameter in the model's parameter map and returns its "name" attribute, or null when
 * no parameter has that id.
 */
private String getParamName(String paramId)
{
  HashMap<String, PSSGUIParam> paramMap =PSSParameterDataBase.getParamData(m_model).getParamMap();
  PSSGUIParam param = paramMap.get(paramId);
  if(param != null)
    return param.getAttributeValue("name");
  else
    return null;
}

}
