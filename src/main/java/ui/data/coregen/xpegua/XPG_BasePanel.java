/*
 * Builds a Swing panel from one node of a GUI description held by XPG_JModel and keeps the panel
 * in step with that model. The constructor runs initialize, which walks the node's child elements
 * and has a control factory put the created controls into rows in _vComps. update then applies the
 * node's visible and enabled state and calls addComponents2Panel, which sizes the columns and
 * places the controls with MigLayout. Child panels flagged as pages are not placed in the grid;
 * addPage puts them either in a tabbed pane or in a WizardDialog page list, as the IP view's
 * wizard flag decides, and setWizMode moves existing pages between the two. A static flag set
 * through setAllowUpdates can stop every update call at once.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.HSTVectorXPG_GuiCommonPtr;
import ui.xpeguajni.HSTVectorXPG_GuiCommonPtrItr;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiGroup;
import ui.xpeguajni.XPG_GuiIndent;
import ui.xpeguajni.XPG_GuiPage;
import ui.xpeguajni.XPG_GuiPanel;
import ui.xpeguajni.XPG_GuiRow;
import ui.xpeguajni.XPG_IpView;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Top;

/**
 * Each instance registers itself as a model listener in its constructor, so model notifications
 * arrive through update.
 */
public class XPG_BasePanel extends HPanel implements XPG_JModel.XPG_JTopListener
{
	protected XPG_JModel _model;
	private JScrollPane scrollPaneForViewPanel;
	private XPG_GuiCommon _guiComponent;
	/**
	 * Stays -1 until a parent's addPage gives this page a position from that parent's
	 * _pagecounter. hidePage, showPage, enablePage, disablePage and showWizardPage do nothing
	 * while it is -1. showWizardPage also compares these indexes to find where a hidden page goes
	 * back into the wizard.
	 */
	private int _pageindex=-1;
	/**
	 * Next page index to hand out to a child page. In tab mode it is also the preferred insert
	 * position, capped at the current tab count.
	 */
	private int _pagecounter=0;
	/**
	 * Names of the page to reselect, read by resetFirstPage; in this class the setters
	 * setWizCurrentPage and setTabCurrentPage have empty bodies.
	 */
	protected String _wizCurrPage,_tabCurrPage;
	/**
	 * Layout constraints used instead of the row-derived ones for view panels. In MigLayout,
	 * "hidemode 3" lets invisible components take no space. addComponents2Panel overwrites the
	 * field with "fillx" for a view that has no parent node.
	 */
	protected String _panelFillConstraints="hidemode 3,fillx,insets 0"; 
	/**
	 * Set by the parent's addPage; update uses it to show, hide, enable or disable this page's
	 * tab.
	 */
	private JideTabbedPane _parenttabbedpane=null;
	protected XPG_TabbedPane _tabbedPane=null;
	/**
	 * The scroll pane wrapping this page inside its parent's tab or wizard page. The parent finds
	 * the page's tab by this component, so it must be the very object inserted into the tabbed
	 * pane.
	 */
	private JScrollPane _parentScrollPane=null;
	/**
	 * Dialog whose content and button panels are embedded in _container while pages are shown as a
	 * wizard; it stays null in tab mode until wizard mode needs it.
	 */
	private WizardDialog _wizard=null;
	/**
	 * The parent's wizard listing this page; addPage sets it to null in tab mode, so
	 * showWizardPage and hideWizardPage then return at once.
	 */
	private WizardDialog _parentwizard=null;
	/**
	 * Wrapper created by the parent's addPage; showWizardPage puts this same object back into the
	 * page list.
	 */
	private customWizardPage _absWizPage=null;
	protected boolean _wizMode=false;
	/**
	 * Rows of controls filled once by initialize and laid out again on each addComponents2Panel.
	 */
	protected XPG_GuiPanelComponents _vComps = new XPG_GuiPanelComponents();
	/**
	 * Together with _prefHeight, this only grows; see setMaxPreferredWidth.
	 */
	protected int _prefWidth = 0;
	protected int _prefHeight = 0;
	/**
	 * Holds the laid-out controls, the tabbed pane or the embedded wizard panels;
	 * addComponents2Panel places it in this panel's BorderLayout centre.
	 */
	HPanel _container  = new HPanel();

	/**
	 * Page name to page, filled by storePage for view panels in tab mode and emptied at the start
	 * of each addComponents2Panel before pages are added again.
	 */
	Map<String, XPG_BasePanel> childPages;
	/**
	 * Order matters here: the wizard flag and the tabbed pane must exist before initialize,
	 * because initialize calls update, which reaches addComponents2Panel and addPage, and both
	 * dereference _tabbedPane.
	 */
	public XPG_BasePanel(XPG_JModel model, XPG_GuiCommon guiComponent) throws XPG_XguiException
	{
		super();
		_model = model;
		_guiComponent = guiComponent;
		setName(guiComponent.getName()); 
		// With no IP view the panel starts in tab mode.
		if(guiComponent.getIPView()!=null)
			_wizMode = guiComponent.getIPView().isWizardMode();
		childPages=new HashMap<String, XPG_BasePanel>();
		createTabbedPane(_container);
		initialize();
		// The panel joins the model's listeners only after its first build. The tabbed pane is
		// registered too; setWizMode removes and restores that registration when pages move
		// between tabs and wizard.
		_model.addListener(this);
		getTabbedPane().addtoTopListener(_model);
	}

	protected XPG_JModel getModel()
	{
		return _model;
	}

	protected XPG_Top getIPModel()
	{
		return _model.getXPG_Top();
	}

	protected XPG_GuiCommon getGuiComponent()
	{
		return _guiComponent;
	}
	protected XPG_TabbedPane getTabbedPane()
	{
		return _tabbedPane;
	}
	protected WizardDialog getWizard()
	{
		return _wizard;
	}
	
	protected XPG_GuiPanelComponents getPanelComponents()
	{
		return _vComps;
	}

	/**
	 * True for view and page nodes only; groups and plain panels give false.
	 */
	protected boolean isViewOrPage()
	{
		if(getGuiComponent() instanceof XPG_IpView || getGuiComponent() instanceof XPG_GuiPage)
			return true;
		return false;
	}

	/**
	 * Moves child pages between tab mode and wizard mode. Entering wizard mode needs at least one
	 * tab: each tab's scroll pane is unwrapped (viewport, then padded panel, then the page at
	 * index 0) and passed to addPage. addPage picks tab or wizard from the IP view's flag, not
	 * from value. Leaving wizard mode replays the wizard pages as tabs in page-list order, then
	 * drops the dialog.
	 */
	public void setWizMode(boolean value)
	{
		_wizMode=value;
		if(_wizMode && _tabbedPane.getTabCount()!=0){
			_container.remove(_tabbedPane);
			_wizard = new WizardDialog()
			{
				public ButtonPanel createButtonPanel() {
					ButtonPanel bpanel=super.createButtonPanel();
					// The empty label at index 0 of the button panel is the one
					// setPageNumberDisplay later fetches by index and fills with the page count
					// text.
					bpanel.add(new HLabel(),0);
					return bpanel;
				}
			};
			// Starts the new dialog with an empty page list so that only the pages moved from the
			// tabs appear.
			PageList tempList = _wizard.getPageList();
			if (tempList != null){
				tempList.clear();
				_wizard.setPageList(tempList);
			}
			for(int i=0;i<_tabbedPane.getTabCount();i++)
			{
				java.awt.Component c=_tabbedPane.getComponentAt(i);
				if(c!=null && (c instanceof JScrollPane))
				{
					JScrollPane currntScrollPane=(JScrollPane)c;
					JViewport tempViewPort = (JViewport)currntScrollPane.getComponent(0);
					HPanel cont = (HPanel)tempViewPort.getView();
					// getPaddedPanel adds the page first, so component 0 of the padded panel is
					// always the page.
					XPG_BasePanel page = (XPG_BasePanel)cont.getComponent(0);
					addPage(cont,page.getGuiComponent().getName(),page);
				}
			}
			_tabbedPane.removeAll();
			getTabbedPane().removeFromTopListener(_model);
		}else if (!_wizMode && _wizard.getPageList()!=null && _wizard.getPageList().getPageCount()>0){
			PageList tempList = _wizard.getPageList();
			if (tempList != null && tempList.getPageCount()>0){
				XPG_BasePanel page=null;
				customWizardPage wizpage;
				for(int pgindx=0;pgindx<tempList.getPageCount();pgindx++){
					wizpage = (customWizardPage)tempList.getPage(pgindx);
					page= wizpage.getGUIPage();
					addPage(_container,page.getGuiComponent().getName(),page);
				}
				if(_wizard.getContentPanel()!=null)
					_container.remove(_wizard.getContentPanel());
				if(_wizard.getButtonPanel()!=null)
					_container.remove(_wizard.getButtonPanel());
				// The tabbed pane takes the place of the removed wizard content and button panels.
				_container.add(_tabbedPane,"span, growx, growy");
				repaint();
				super.repaint();
				tempList.clear();
				_wizard.setPageList(tempList);
				tempList=null;
				// Setting _wizard to null makes the next switch into wizard mode build a fresh
				// dialog.
				_wizard=null;
			}
			getTabbedPane().addtoTopListener(_model);
		}
	}


	protected Border getTitledBorder(String title)
	{
		return new HTitledBorder(title);
	}

	/**
	 * Walks the node's child elements with a one-element lookahead. XPG_GuiRow and XPG_GuiIndent
	 * elements are markers, not controls: a control followed by a row marker, or the last element,
	 * ends its row, and a control right after an indent marker is indented. nColCount is the
	 * 1-based position passed to the factory; markers also advance it, since bRow stays false for
	 * them.
	 */
	protected void initialize() throws NullPointerException
	{
		XPG_GuiCommon comp = null;
		if(getGuiComponent() instanceof XPG_GuiGroup)
		{
			XPG_GuiGroup group = (XPG_GuiGroup)getGuiComponent();
			// Only non-collapsible groups get a titled border with the display name.
			if(!group.isCollapsible())
			{
				//In order to remove the titled border just remove this line.
				setBorder(getTitledBorder(getGuiComponent().getDisplayName()));    
			}
		}

		boolean bVertical = getGuiComponent().getLayout().equalsIgnoreCase("vertical");
		XPG_ControlFactory factory = XPG_ControlFactory.createFactory();

		HSTVectorXPG_GuiCommonPtr vector = getGuiComponent().getGuiElements();
		HSTVectorXPG_GuiCommonPtrItr elemItr = vector.createIter();

		int i=0;

		XPG_GuiCommon prevComp = null;
		XPG_GuiCommon nextComp = null;
		comp=null;

		// The first row is created before the loop, so an empty element list still leaves one
		// empty row.
		XPG_GuiRowComponents vMidComps = new XPG_GuiRowComponents();
		getPanelComponents().add(vMidComps);
		if(elemItr.hasNext())
		{
			nextComp=comp= (XPG_GuiCommon)XPG_JModel.XPG_GuiCommon_downcast(elemItr.next());
		}

		int nColCount = 1;
		while (comp != null)
		{
			boolean bIndent = false;
			boolean bRow = false;

			if(elemItr.hasNext())
			{
				nextComp=	(XPG_GuiCommon)XPG_JModel.XPG_GuiCommon_downcast(elemItr.next());
			}
			else
			{
				nextComp = null;
			}

			if(comp instanceof XPG_GuiRow || comp instanceof XPG_GuiIndent)
			{
				//pass
			}
			else
			{
				if(nextComp != null)
				{
					if(nextComp instanceof XPG_GuiRow)
						bRow = true;
				}
				if(prevComp != null)
				{
					if(prevComp instanceof XPG_GuiIndent)
						bIndent = true;
				}

				if(nextComp == null )
				{
					bRow = true;
				}
				factory.addControl(getModel(), comp, vMidComps, bVertical, bRow, bIndent,nColCount);
			}
			prevComp = comp;
			comp = nextComp;
			i++;

			// Example for the elements A, B, Row, C: A gets column 1 and the count goes to 2; B
			// ends its row (its next element is Row), so it gets 2 and the count resets to 1; the
			// Row marker moves it to 2; C is last, gets 2 and closes its row.
			if(!bRow)
			{
				nColCount++;
			}
			else
			{
				nColCount = 1;
			}
			// In vertical layout every element, markers included, starts a new row container.
			if(bRow || bVertical)
			{
				vMidComps = new XPG_GuiRowComponents();

				getPanelComponents().add(vMidComps);
			}
		}

		// First layout pass; it does nothing while setAllowUpdates(false) is in force. The
		// preferred size measured right after it becomes the panel's maximum.
		update(_model);
		setMaxPreferredWidth((int) getPreferredSize().getWidth());
		setMaxPreferredHeight((int) getPreferredSize().getHeight());
		int size = vector.size();
	}
	public HPanel getContainer(){
		return _container;
	}
	
	/**
	 * Keeps the largest width seen: 300 and then 250 leaves 300.
	 */
	protected void setMaxPreferredWidth(int width)
	{
		if(width > _prefWidth)
		{
			_prefWidth = width;
		}
	}
	protected int getMaxPreferredWidth()
	{
		return _prefWidth;
	}
	protected void setMaxPreferredHeight(int height)
	{
		if(height > _prefHeight)
		{
			_prefHeight = height;
		}
	}

	protected int getMaxPreferredHeight()
	{ 
		return _prefHeight;
	}
	/**
	 * Column constraints kept between rebuilds; when no row has a visible component, the previous
	 * string is used again.
	 */
	String colConstraints = "";
	/**
	 * Rebuilds the layout in three passes over _vComps: count the visible components per row,
	 * compute a fixed width for each column position, then add each component with a built
	 * MigLayout constraint. Existing content, tabs and wizard pages are cleared first, because
	 * pages are added again through addPage during the last pass.
	 */
	protected void addComponents2Panel(HPanel container)
	{
		childPages.clear();
		if(_container.getComponentCount()!=0){
			_container.removeAll();
			_tabbedPane.removeAll();
			if(_wizard!=null && _wizard.getContentPanel()!=null)
				_container.remove(_wizard.getContentPanel());
			if(_wizard!=null && _wizard.getButtonPanel()!=null)
				_container.remove(_wizard.getButtonPanel());
			if( _wizard!=null && _wizard.getPageList()!=null)
			{
				PageList tempList = _wizard.getPageList();
				if (tempList != null)
				{
					tempList.clear();
					_wizard.setPageList(tempList);
				}
			}
		}
		// The panel itself uses BorderLayout; the MigLayout grid lives in the container.
		setLayout(new BorderLayout());
		Vector colVec = new Vector();
		int maxCellCount = getPanelComponents().getMaxCellCount();
		String layoutConstraints = getPanelComponents().getLayoutConstraints();
		if(this instanceof XPG_ViewPanel)
		{
			if(_guiComponent.getParent()==null)
				_panelFillConstraints = "fillx";
			layoutConstraints= _panelFillConstraints ;
		}

		int colCount =0,maxColCount = 0;
		//Determine the number of components in each row
		for( XPG_GuiRowComponents vMidComps : getPanelComponents().getComponents())
		{
			for( XPG_GuiParamComponents comps: vMidComps.getComponents())
			{
				for( XPG_GuiComponent comp: comps.getComponents())
				{
					if(comp.getVisible())
						colCount++;

				}
			}
			// colVec holds, per row, the number of visible components; the later passes compare
			// positions with it to spot each row's last component.
			colVec.add(colCount);
			if (colCount > maxColCount){
				maxColCount = colCount;
			}
			colCount = 0;
		}

		//Calculate the max col width
		int maxColWidth[] = new int[maxColCount];
		// loop is the column position within the current row and rowTracker the row index; both
		// follow only visible components.
		int loop = 0,rowTracker=0;

		for( XPG_GuiRowComponents vMidComps : getPanelComponents().getComponents())
		{
			for(XPG_GuiParamComponents comps: vMidComps.getComponents())
			{
				for(XPG_GuiComponent comp: comps.getComponents())
				{
					if(comp.getVisible()){
						boolean isGroup = comp.getComp()instanceof XPG_BasePanel?true:false;
						if(this instanceof XPG_CheckableGroupBox && comp.getComp() instanceof XPG_BasePanel)
						{
							// A checkable group box remembers a nested group that has a param
							// header, and a checkbox, as its parts.
							XPG_BasePanel gBox = (XPG_BasePanel)comp.getComp();
							if(gBox.getGuiComponent() instanceof XPG_GuiGroup)
							{
								XPG_GuiGroup gGrp=(XPG_GuiGroup)gBox.getGuiComponent();
								if(gGrp.getParamHeader()!=null){
									XPG_CheckableGroupBox cGBox = (XPG_CheckableGroupBox)this;
									cGBox.setGroupBox(gBox);
								}
							}
						}
						if(this instanceof XPG_CheckableGroupBox && comp.getComp() instanceof XPG_CheckBox)
						{
							XPG_CheckableGroupBox cGBox = (XPG_CheckableGroupBox)this;
							cGBox.setCheckBox((XPG_CheckBox)comp.getComp());
						}
						// Every column except a row's last gets 15 pixels per indent level, so an
						// indent factor of 2 adds 30.
						int indentFactor=(comp.isIndent() && (loop+1!=(int)colVec.elementAt(rowTracker))?15*(int)comp.getIndentFactor():0);
						int colSize = (int)comp.getComp().getPreferredSize().getWidth()+indentFactor;
						// A nested panel's column is at least as wide as its title label plus 20
						// pixels, so the title is not cut off.
						if (comp.getComp () instanceof XPG_BasePanel  && comp.getComp().getName() != null)
						{
							XPG_BasePanel st = (XPG_BasePanel)comp.getComp();
							String nameForTitle = comp.getComp().getName();

							if (st.getGuiComponent().getDisplayName() != null)
								nameForTitle = st.getGuiComponent().getDisplayName();

							JLabel basePanelTitle = new HLabel(nameForTitle);
							int titleWidthInPanel = (int)basePanelTitle.getPreferredSize().getWidth() + 20;

							if(titleWidthInPanel > colSize)
							{
								colSize = titleWidthInPanel;
							}
						}
						// Static text is measured as a StyledLabel with every substring from '<'
						// to the next '>' removed; its width replaces the one from the component.
						if(comp.getComp () instanceof XPG_StaticText) {
							XPG_StaticText st = (XPG_StaticText)comp.getComp();
							StyledLabel label = new StyledLabel(st.getGuiComponent().getText().replaceAll("\\<.*?>","")+" \n ");
							colSize = (int)label.getPreferredSize().getWidth()+indentFactor;
						}else if(comp.getComp ()instanceof XPG_StaticHyperText){
							XPG_StaticHyperText st = (XPG_StaticHyperText)comp.getComp();
							StyledLabel label = new StyledLabel(st.getGuiComponent().getText().replaceAll("\\<.*?>","")+" \n ");
							colSize = (int)label.getPreferredSize().getWidth()+indentFactor;
						}
						// A row's last component widens its column only if it is not a nested
						// panel, and static text never does so in column 0. Other positions take
						// the widest component seen at that position.
						if(loop+1==(int)colVec.elementAt(rowTracker) && (maxColWidth[loop]<colSize) && !isGroup){
							if(loop==0 && (comp.getComp () instanceof XPG_StaticText || comp.getComp () instanceof XPG_StaticHyperText)){
								//Dont chg the maxcolwidth if its the 1st col
							}else{
								maxColWidth[loop] = colSize;
							}
						}
						if((maxColWidth[loop]<colSize)&&loop+1!=(int)colVec.elementAt(rowTracker)){
							maxColWidth[loop] = colSize;
						}

						// A column still at zero takes this component's width, except for static
						// text, column 0 and the left canvas.
						if(maxColWidth[loop]==0 && !(comp.getComp () instanceof XPG_StaticText || comp.getComp () instanceof XPG_StaticHyperText) && !_guiComponent.getName().equals("XPG_LeftCanvas") && loop!=0)
							maxColWidth[loop] = colSize;

						if((this instanceof XPG_CheckableGroupBox) && comp.getComp() instanceof XPG_BasePanel){
							if(maxColWidth[loop]<colSize)	
								maxColWidth[loop] = colSize;
						}
						loop++;
					}
				}
			}

			loop=0;
			rowTracker++;
		}
		if (this instanceof XPG_CheckableGroupBox){
			XPG_CheckableGroupBox cGBox = (XPG_CheckableGroupBox)this;
			cGBox.drawLayeredPane();
		}

		// Each column becomes a fixed MigLayout size; widths 120 and 80 give "[120!] [80!] ".
		if(maxColWidth.length>0){
			colConstraints = ""; 
			for(int i=0;i<maxColWidth.length;i++){
				colConstraints+="["+maxColWidth[i]+"!] ";
			}
		}

		MigLayout layout = new MigLayout(layoutConstraints,colConstraints+getPanelComponents().getRowConstraints(),"");
		container.setLayout(layout);
		rowTracker=0;

		boolean isPartOfGuiLayout = true;
		rowLoop:
		for( XPG_GuiRowComponents vMidComps : getPanelComponents().getComponents())
		{
			int cellCount = vMidComps.getCellCount();
			int spanCellCount = vMidComps.getSpanCellCount();
			// spanTotal is the number of cells left for a row's spanning cells. Example:
			// maxCellCount 6 and a row of 4 cells of which 2 span give spanTotal 4 and spanFactor
			// 2.
			int spanTotal = maxCellCount - (cellCount - spanCellCount);

			boolean bMaxCellRow = cellCount >= maxCellCount;
			int spanFactor = spanCellCount > 0 && !bMaxCellRow ? spanTotal / spanCellCount : 0;

			// A short row without spanning cells gets an empty filler panel at its end that takes
			// the rest of the width.
			if(!bMaxCellRow && (spanCellCount<1) && cellCount>0){
				vMidComps.setFiller(true);
			}

			int currentCount=0;
			int currentCompCount=0;
			int currentSpanCount =0;

			int counter = 0;
			for( XPG_GuiParamComponents comps: vMidComps.getComponents())
			{
				for( XPG_GuiComponent comp: comps.getComponents())
				{
					if(comp.getVisible()){
						currentCompCount++;
						int span = spanFactor>0 && !vMidComps.isFiller()?spanFactor:comp.getSpanFactor();


						if(comp.isPanel() && spanFactor>0)
						{
							currentSpanCount++;
							if(currentSpanCount>=spanCellCount && !vMidComps.isFiller())
							{
								//calculate the span
								span = maxCellCount - currentCount - (comp.isRow()?0:cellCount - currentCompCount);
							}
							currentCount+= span;
						}
						else
						{
							currentCount++;
						}




						// Pages do not take a grid cell; they go to the tabbed pane or the wizard
						// through addPage.
						if(comp.isPage() && (comp.getComp() instanceof XPG_BasePanel))
						{
							addPage(container,comp.getComp().getName(),(XPG_BasePanel)comp.getComp());
							comp.getComp().setToolTipText(null);
							continue;

						}else{
							String customWidgetConstraints = "";
							if( comp.getComp() instanceof CustomWidget )
							{
								CustomWidget  ipWidget = (CustomWidget)comp.getComp();
								isPartOfGuiLayout = ipWidget.needsToBePartOfGuiLayout();
								customWidgetConstraints = ipWidget.getMigLayoutConstraints();
							}
							if ( isPartOfGuiLayout == false ) 				
							{
								// A widget outside the GUI layout replaces the whole content of the
								// container and stops the row loop, so the panel shows only that widget.
								_container.removeAll();
								_container.setLayout(new BorderLayout());
								_container.add(comp.getComp(), BorderLayout.CENTER);
								break rowLoop;
							}

							boolean isGroup = comp.getComp()instanceof XPG_BasePanel?true:false;
							boolean isCurrCompRow = (currentCompCount==((int)colVec.elementAt(rowTracker))?true:false);
							// The constraint string gives a left gap of 15 pixels per indent
							// level, wraps after the row's last visible component, spans panels by
							// the value above, and places the k-th component of every multi-cell
							// row in size group "groupk", so components at the same position share
							// a width. Static text alone in a row, tables and extended text fields
							// span the whole row.
							String szConstraints = customWidgetConstraints + (comp.isIndent()?", gap left "+(15*comp.getIndentFactor())+", gap right 2,pad 0 1 0 1":", gap right 2, pad 0 1 0 1")+(comp.isGrowx()?", growx ":"")+((!comp.isPage() && isGroup) || comp.isGrowy() || (comp.getComp() instanceof CustomWidget)  ?",growy ":"")+(comp.isFlowx()?",flowx ":"")+(comp.isFlowy()?",flowy ":"")+(isCurrCompRow?",wrap ":"")+(comp.isRow() && !vMidComps.isFiller()?", wrap ":"")+(comp.isPanel()&& span>0?",span "+(comp.isRow() && !vMidComps.isFiller()?"":""+span):"")+(!comp.isPanel() && (cellCount>1)?", sgx group"+counter+"":"")+(isGroup && isCurrCompRow?", span":"")+((cellCount<2 && ((isCurrCompRow && (comp.getComp () instanceof XPG_StaticText || comp.getComp () instanceof XPG_StaticHyperText)) || comp.getComp() instanceof XPG_ParamTable))?", span":"")+(comp.getComp() instanceof XPG_ExtendedTextField?", span, wrap":"");
							counter++;
							// A checkable group box that offers a layered pane shows only that
							// pane, so the row's remaining components are not added.
							if ((this instanceof XPG_CheckableGroupBox) && getLayeredPane()!=null){
								container.removeAll();
								container.setLayout(new BorderLayout());
								container.add(getLayeredPane(),BorderLayout.CENTER);
								break;
							}
							if (container.getLayout() instanceof MigLayout)
								container.add(comp.getComp(),szConstraints);
						}

					}else{
						// For a hidden component inside a page in wizard mode, this page's own
						// state decides whether its wizard page is shown again.
						if((_guiComponent instanceof XPG_GuiPage) && _wizMode) {
							if (_guiComponent.getVisible() && _guiComponent.getEnabled() && !_guiComponent.getLocked())
								showWizardPage();
							else
								hideWizardPage();
						}else if(_guiComponent instanceof XPG_GuiGroup){

						}
					}
				}
			}
			if(vMidComps.isFiller() && container.getLayout() instanceof MigLayout){
				container.add(new HPanel(),"span, growx, wrap");
			}
			rowTracker++;
		}	
		if (!isPartOfGuiLayout)
		{
			this.add(container, BorderLayout.CENTER);
		}
		else if(this instanceof XPG_ViewPanel && ((_tabbedPane.getTabCount()==0 && !_wizMode) || (_wizMode && _wizard!=null && _wizard.getPageList().getPageCount()==0)) && !_guiComponent.getName().equals("XPG_LeftCanvas"))
		{
			if(scrollPaneForViewPanel!=null)
				remove(scrollPaneForViewPanel);
			scrollPaneForViewPanel = new JScrollPane(container,  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			add(scrollPaneForViewPanel,BorderLayout.CENTER);
			revalidate();
		}
		else if(this instanceof XPG_ViewPanel || container.getComponents().length!=0){
			add(container,BorderLayout.CENTER);
		}
		// Every node except plain panels gets a 5-pixel margin on all four sides.
		if(!(getGuiComponent() instanceof XPG_GuiPanel)) {
			add(Box.createHorizontalStrut(5), BorderLayout.WEST);
			add(Box.createHorizontalStrut(5), BorderLayout.EAST);
			add(Box.createVerticalStrut(5), BorderLayout.NORTH);
			add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
		}
	}
	
	/**
	 * Applies the tooltip only when the node marks it as changed, then clears that mark so later
	 * calls leave the tooltip alone. A string that Strings.isValid rejects removes the tooltip.
	 */
	public void updateToolTip(XPG_JModel model)
	{
		if(getGuiComponent().isTooltipUpdated())
		{
			String toolTip = getGuiComponent().getTooltip();
			if( Strings.isValid(toolTip) )
			{
				setToolTipText( toolTip );
			}
			else
			{
				setToolTipText(null);
			}
			getGuiComponent().setTooltipUpdated(false);
		}		
	}

	/**
	 * Tries to reselect the remembered wizard page and tab; when that name is not found, it falls
	 * back to the first wizard page or the first tab.
	 */
	public void resetFirstPage(){
		if(_wizard!=null && _wizard.getContentPanel()!=null && _wizard.getButtonPanel()!=null && _wizard.getPageList()!=null){
			PageList tempList = _wizard.getPageList();
			String pageToStop = _wizCurrPage;
			if(!showPage(pageToStop)){
				customWizardPage wizpage = (customWizardPage)tempList.getPage(0);
				XPG_BasePanel page = (XPG_BasePanel)wizpage.getGUIPage();
				showPage(page.getGuiComponent().getName());
			}
		}
		if(getTabbedPane()!=null && (getTabbedPane().getTabCount())>0){
			String pageToStop = _tabCurrPage;
			if(!showPage(pageToStop))
				showPage(getTabbedPane().getTitleAt(0));
		}
	}
	/**
	 * Returns null here; addComponents2Panel swaps in a layered pane only for checkable group
	 * boxes where this returns one.
	 */
	public JLayeredPane getLayeredPane() {
		return null;
	}
	protected void drawLayeredPane(XPG_BasePanel bPanel){

	}

	/**
	 * Runs on every model notification and from initialize. A view moves its pages into a new
	 * wizard, or back to tabs, when the model's wizard flag changes. A page shows, hides, enables
	 * or disables its own tab or wizard page, and a group sets its visibility and enabled state.
	 * The layout is then rebuilt. Finally the first invalid page named by the model gets a red tab
	 * with the error text as its tooltip.
	 */
	public void update(XPG_JModel model)
	{
		if ( ! ms_isAllowUpdates )
		{
			return;
		}
		_wizMode = model.getXPG_Top().getIpView().isWizardMode();
		XPG_IPSymbol ipsymbol=null;
		if(!_guiComponent.getName().equals("XPG_LeftCanvas") && _guiComponent instanceof XPG_IpView )
		{
			if(_tabbedPane.getTabCount()!=0 )
			{
				if ( _wizMode ) 
				{
					if(_wizard==null)
					{					
						// setWizMode builds the dialog; its content panel then fills the container
						// and its button panel docks at the bottom.
						setWizMode(_wizMode);
						if (_wizard.getContentPanel()!=null && _wizard.getButtonPanel()!=null)
						{
							_container.remove(_wizard.getContentPanel());
							_container.remove(_wizard.getButtonPanel());
							_container.remove(_tabbedPane);
							_container.add(_wizard.getContentPanel(), "span, growx, growy");
							_container.add(_wizard.getButtonPanel(), "span, dock south");
							_tabbedPane.removeAll();
							_container.revalidate();
						}
					}
				}			
			}
			else if(_wizard!=null && _wizard.getPageList()!=null && _wizard.getPageList().getPageCount()!=0)
			{
				if ( !_wizMode && _tabbedPane.getTabCount()==0 ) 
				{
					setWizMode(_wizMode);
				}		
				else
				{
					// When staying in wizard mode, only the page-count label of the current page
					// is refreshed.
					customWizardPage wizpage= (customWizardPage)_wizard.getCurrentPage();
					if(wizpage!=null)
						wizpage.getGUIPage().setPageNumberDisplay(true);
				}		

			}
		}
		else if( _guiComponent.getName().equals("XPG_LeftCanvas") && _guiComponent instanceof XPG_IpView && _tabbedPane!=null && (_tabbedPane.getTabCount()!=0 && model.getXPG_Top().getIpView().isIpSymbolVisible())){
				// The IP symbol tab is taken out before addComponents2Panel clears the tabs, and
				// put back at index 0 afterwards.
				ipsymbol =(XPG_IPSymbol)_tabbedPane.getComponentAt(0);
		}

		if (_guiComponent instanceof XPG_GuiPage && !_wizMode)
		{
			JTabbedPane parent=getParentTabbedPane();
			if (parent != null) {
				Component parentpanel = parent.getParent();
				// Only a page whose parent tabbed pane sits in an HPanel toggles its tab here.
				if (parentpanel instanceof HPanel ) {
					//Need to reset it now only if this page is visible or not.
					//this is also necessary when the user toggles from hidden to visible
					{
						if(_guiComponent.getVisible())
							showPage((XPG_TabbedPane) parent);
						else
							hidePage((XPG_TabbedPane) parent);
						if((_guiComponent.getEnabled() && !_guiComponent.getLocked()))
							enablePage((XPG_TabbedPane) parent);
						else
							disablePage((XPG_TabbedPane) parent);
					}
				}
			}
		}else if(_guiComponent instanceof XPG_GuiPage && _wizMode){
			if(_guiComponent.getVisible() && _guiComponent.getEnabled() && !_guiComponent.getLocked())
				showWizardPage();
			else
				hideWizardPage();
		}else if(_guiComponent instanceof XPG_GuiGroup )
		{
			if (_guiComponent.getVisible()){
				setVisible(true);
			}else
			{
				setVisible(false);
			}
			if((_guiComponent.getEnabled()))
			{
				setEnabled(true);
			}else
			{
				setEnabled(false);
			}
		}
		addComponents2Panel(_container);
		if(_guiComponent.getName().equals("XPG_LeftCanvas") && _guiComponent instanceof XPG_IpView){
			if( ipsymbol!=null && _tabbedPane!=null && model.getXPG_Top().getIpView().isIpSymbolVisible()){
				_tabbedPane.insertTab("IP Symbol", null, ipsymbol, 0, PAResourceTtoZ.XPG_BasePanel_IP_SYMBOL);			
				if( _tabbedPane.getTabCount()==1){
					_container.revalidate();
					_container.add(_tabbedPane,"span, growx, growy");
				}
			}
			addResourcesEstimationTab();
		}
		if(this instanceof XPG_BasePanel)
		{
			// The first entry of this list is read as a page name and the second as its message;
			// only that first pair is used, and nothing is marked in wizard mode.
			StringVector invalidPageAndErrorMsg =  _model.getXPG_Top().getInvalidPageAndErrorMsg();
			Iterator<String> itr =  invalidPageAndErrorMsg.iterator();
			if( !invalidPageAndErrorMsg.isEmpty() && !_model.getXPG_Top().getIpView().isWizardMode() ){
				String invalidPageName = itr.next();
				for(int i=0;i<_tabbedPane.getTabCount();i++)
				{
					java.awt.Component c=_tabbedPane.getComponentAt(i);
					if(c!=null && (c instanceof JScrollPane))
					{
						JScrollPane currntScrollPane=(JScrollPane)c;
						JViewport tempViewPort = (JViewport)currntScrollPane.getComponent(0);
						HPanel cont = (HPanel)tempViewPort.getView();
						XPG_BasePanel page = (XPG_BasePanel)cont.getComponent(0);
						if(page.getGuiComponent().getName().equals(invalidPageName)){
							String toolTip = XPG_JUtils.formatedStr(_tabbedPane.getTabAt(i), itr.next());
							if( Strings.isValid(toolTip) )
								_tabbedPane.setToolTipTextAt(i, "<html> "+ toolTip +" </html>");
							else
								_tabbedPane.setToolTipTextAt(i,null);
							_tabbedPane.setForegroundAt(i, Color.RED);	
							return;						
						}
					}
				}
			}
		}
	}
	public void addResourcesEstimationTab(){

	}		

	/**
	 * Finds this page's tab by its wrapping scroll pane; disablePage and enablePage do nothing
	 * while the page has no index or no tab.
	 */
	private void disablePage(XPG_TabbedPane tabbedPane) {
		int pageindex=getPageIndex();
		if( pageindex> -1){
			int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
			if(pindex>-1)
				tabbedPane.setEnabledAt(pindex,false);
		}
	}

	private void enablePage(XPG_TabbedPane tabbedPane) {
		int pageindex=getPageIndex();
		if( pageindex> -1){
			int pindex = tabbedPane.indexOfComponent(getParentScrollPane());
			if(pindex>-1)
				tabbedPane.setEnabledAt(pindex,true);
		}
	}
	private JTabbedPane getParentTabbedPane() {
		return _parenttabbedpane;
	}

	public void setPageIndex(int index){
		_pageindex = index;
	}
	public int getPageIndex(){
		return _pageindex;
	}


	public void setWizCurrentPage(String name){ }
	public void setTabCurrentPage(int i){ }

	/**
	 * Creates the tabbed pane only once. With setHideOneTab the tab strip is hidden while a single
	 * tab is shown. Selection changes are passed to setindex only when the model reports no GUI
	 * update in progress and the index is within range.
	 */
	public void createTabbedPane(HPanel container){
		if(_tabbedPane==null ){
			_tabbedPane= new XPG_TabbedPane(this);
			_tabbedPane.setHideOneTab(true);
			_tabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					XPG_TabbedPane pane = (XPG_TabbedPane)evt.getSource();
					int sel = pane.getSelectedIndex();
					if(!getModel().getXPG_Top().isguiUpdateinProgress() && sel>-1 && sel<pane.getTabCount())
						pane.setindex(sel);
				}
			});
		}
	}    
	/**
	 * Adds one child page in the mode the IP view's wizard flag gives, not the one stored in
	 * _wizMode. Tab mode wraps the page in a padded, scrolling panel and inserts it as a tab;
	 * wizard mode appends a wizard page once per title. Both end with page.update, which lays out
	 * the child itself.
	 */
	public void addPage(HPanel container, String name, XPG_BasePanel page){
		_wizMode = _guiComponent.getIPView().isWizardMode();
		if(!_wizMode){
			if(this instanceof XPG_ViewPanel)
				storePage(name,page);
			_container.remove(_tabbedPane);
			if(_wizard!=null && _wizard.getContentPanel()!=null)
				_container.remove(_wizard.getContentPanel());
			if(_wizard!=null && _wizard.getButtonPanel()!=null)
				_container.remove(_wizard.getButtonPanel());
			_container.revalidate();
			_container.add(_tabbedPane,"span, growx, growy");
			int verticalScrollPositon=0;
			int horizontalScrollPositon=0;
			// Inserts at the page counter, but never past the end: with 3 tabs and a counter of 5
			// the tab goes to index 3.
			int pindex = (_tabbedPane.getTabCount()<_pagecounter)?_tabbedPane.getTabCount():_pagecounter;

			// The scroll offsets of the page's previous scroll pane are read so the new pane can
			// return to the same spot.
			if(page.getParentScrollPane()!=null)
			{
				verticalScrollPositon = page.getParentScrollPane().getVerticalScrollBar().getValue();
				horizontalScrollPositon = page.getParentScrollPane().getHorizontalScrollBar().getValue();
			}

			final int vsp = verticalScrollPositon;
			final int hsp = horizontalScrollPositon;



			final JScrollPane scrollpane_page = new JScrollPane(getPaddedPanel(name,page),  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollpane_page.setBorder(SwingUtils.createEmptyBorder());
			scrollpane_page.getVerticalScrollBar().setUnitIncrement(20);
			scrollpane_page.getHorizontalScrollBar().setUnitIncrement(20);

			// The offsets are applied later on the event thread, once the new scroll pane has been
			// laid out and has its final range.
			SwingUtilities.invokeLater(new Runnable(){

				@Override
				public void run() {
					scrollpane_page.getVerticalScrollBar().setValue(vsp);
					scrollpane_page.getHorizontalScrollBar().setValue(hsp);
				}});

			page.setParentScrollPane(scrollpane_page);

			scrollpane_page.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) 
				{
					scrollpane_page.repaint();
				}
			});



			_tabbedPane.insertTab(name, null, scrollpane_page,
					getGuiComponent().getTooltip(), pindex );

			page.setParentTabbedPane(_tabbedPane);
			page.setParentWizard(null);
			customWizardPage wizpage = createAbstractWizardPage(name,page,this);
			page.setWizardPage(wizpage);
			// A page keeps its first index, so hiding and showing it again keeps its place in the
			// order.
			if(page.getPageIndex()==-1)
			{
				page.setPageIndex(_pagecounter++);
			}
		}
		else
		{
			if(_wizard==null)
				_wizard = new WizardDialog()
			{
				public ButtonPanel createButtonPanel() {
					ButtonPanel bpanel=super.createButtonPanel();
					bpanel.add(new HLabel(),0);
					return bpanel;
				}
			};
			PageList model =_wizard.getPageList();
			boolean wizardcreated=false;
			if (model == null) {
				model = new PageList();
			}else{
				model =_wizard.getPageList();

			}

			AbstractDialogPage wpage= model.getPageByFullTitle(name);
			// A page whose title is already in the list is skipped, and page.update is not run for
			// it.
			if (wpage!= null) {
				return;
			}
			customWizardPage wizpage = createAbstractWizardPage(name,page,this);
			page.setParentWizard(_wizard);
			page.setParentTabbedPane(_tabbedPane);
			page.setWizardPage(wizpage);
			if(page.getParentScrollPane()==null){
				JScrollPane scrollPane = new JScrollPane(getWizardPaddedPanel(name,page),  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				page.setParentScrollPane(scrollPane);
			}else{
				// An existing scroll pane is reused, and its view is filled with a fresh header
				// and page panel.
				JViewport pageViewPort = (JViewport)page.getParentScrollPane().getComponent(0);
				HPanel pagecont = (HPanel)pageViewPort.getView();
				pagecont.removeAll();
				pagecont.add(getWizardPaddedPanel(name,page));

			}
			if(page.getPageIndex()==-1)
			{
				page.setPageIndex(_pagecounter++);
			}

			model.append(wizpage);
			_wizard.setPageList(model);
			_wizard.pack();
			_wizard.setResizable(true);
			_wizard.validate();
			_container.revalidate();
			if(_wizard.getContentPanel()!=null)
				_container.remove(_wizard.getContentPanel());
			if(_wizard.getButtonPanel()!=null)
				_container.remove(_wizard.getButtonPanel());
			int wizWidth = 0,wizHeight=0;
			// The embedded wizard is sized to the larger of the dialog's content and the new
			// wizard page, in each direction, before its panels go back into the container.
			if(_wizard.getContentPanel()!=null){
				wizWidth = _wizard.getContentPanel().getPreferredSize().width;
				wizHeight = _wizard.getContentPanel().getPreferredSize().height+_wizard.getButtonPanel().getPreferredSize().height;
				if(wizWidth<wizpage.getPreferredSize().width)
					wizWidth=wizpage.getPreferredSize().width;
				if(wizHeight<wizpage.getPreferredSize().height)
					wizHeight=wizpage.getPreferredSize().height;
				_wizard.getContentPanel().setPreferredSize(new Dimension(wizWidth,wizHeight));
				_container.add(_wizard.getContentPanel(), "span, growx, growy ");
				_container.add(_wizard.getButtonPanel(), "span, dock south");
			}
		}
		page.update(getModel());
	}
	public void setParentWizard(WizardDialog wizrd){
		_parentwizard=wizrd;
	}
	public WizardDialog getParentWizard(){
		return _parentwizard;
	}
	private customWizardPage getWizardPage(){
		return _absWizPage;
	}
	public void setWizardPage(customWizardPage page){
		_absWizPage = page;
	}

	private customWizardPage createAbstractWizardPage(String name, XPG_BasePanel page, XPG_BasePanel parentPage){
		return new customWizardPage(name,page,parentPage);
	} 

	/**
	 * Wizard page that wraps one child panel. Its content is the child's scroll pane, created on
	 * first use, and its buttons follow the page's place in the owner's page list.
	 */
	public static class customWizardPage extends HWizardPage{

		private XPG_BasePanel guipage;
		private XPG_BasePanel parent;
		public customWizardPage(String name, XPG_BasePanel page, XPG_BasePanel parentpage){
			super(name);
			this.guipage = page;
			this.parent=parentpage;
		}

		public String getName()
		{
			// The wrapped panel's name is used when there is one, so lookups by name match the
			// page's node.
			return guipage==null ? super.getName() : guipage.getName();
		}

		public XPG_BasePanel getGUIPage(){
			return this.guipage;
		}
		public JComponent createWizardContent(){
			{
				guipage.setBorder(null);
				if(guipage.getParentScrollPane()==null){
					JScrollPane scrollPane = new JScrollPane(guipage.getWizardPaddedPanel(this.getName(),guipage),  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					guipage.setParentScrollPane(scrollPane);
				}
				return guipage.getParentScrollPane();
			}
		}

		/**
		 * Fires FINISH and CANCEL first. BACK gets one event code on the first page and another
		 * elsewhere, and NEXT one on the last page and two on any other. The page is also selected
		 * in the list and, outside a GUI update, its title is passed to the parent.
		 */
		public void setupWizardButtons(){
			fireButtonEvent(3300, "FINISH");
			fireButtonEvent(3300, "CANCEL");
			int currIndx = getOwner().getPageList().getPageIndexByFullTitle(getTitle());
			int maxPg = getOwner().getPageList().getPageCount()-1;
			guipage.setPageNumberDisplay(false);
			customWizardPage currPage= (customWizardPage)(getOwner().getPageList().getPage(currIndx));
			getOwner().getPageList().setSelectedItem(currPage);
			if(!parent.getModel().getXPG_Top().isguiUpdateinProgress())  
				parent.setWizCurrentPage(currPage.getTitle());
			if(currIndx==0){
				fireButtonEvent(3302, "BACK");
			}else{
				fireButtonEvent(3301, "BACK");
			}
			if(currIndx==getOwner().getPageList().getPageCount()-1){
				fireButtonEvent(3302, "NEXT");
			}else{
				fireButtonEvent(3301,"NEXT");
				fireButtonEvent(3307,"NEXT");
			}
		}
	}

	private void setParentTabbedPane(JideTabbedPane pane) {
		_parenttabbedpane = pane;
	}

	/**
	 * Removes this page's tab by its wrapping scroll pane; it does nothing before the page has an
	 * index.
	 */
	public void hidePage(XPG_TabbedPane tabbedPane) {
		int pageindex = getPageIndex();
		if( pageindex > -1){
			tabbedPane.remove(getParentScrollPane());
		}
	}

	public void setParentScrollPane(JScrollPane scrollpane_parent) {
		_parentScrollPane = scrollpane_parent;
	}


	public JScrollPane getParentScrollPane() {
		return _parentScrollPane;
	}

	/**
	 * Returns true when the page is found, and also when no tabbed pane exists. In wizard mode it
	 * makes each page current in turn up to the match, so with no match the wizard is left on the
	 * last page and false is returned. In tab mode it selects the matching tab.
	 */
	public boolean showPage(String pageName){
		boolean retVal=false;
		if(_tabbedPane == null){
			return true;
		}
		if(_model.getXPG_Top().getIpView().isWizardMode() && _wizard!=null){
			PageList tempList = _wizard.getPageList();
			if (tempList != null && tempList.getPageCount()>0){
				XPG_BasePanel page=null;
				customWizardPage wizpage;
				for(int pgindx=0;pgindx<tempList.getPageCount();pgindx++){
					wizpage = (customWizardPage)tempList.getPage(pgindx);
					page= wizpage.getGUIPage();
					_wizard.setCurrentPage(page.getGuiComponent().getName());
					_wizard.setPageList(tempList);
					tempList.setCurrentPage(tempList.getPage(pgindx));
					page.setPageNumberDisplay(true);
					if(page.getGuiComponent().getName().equals(pageName))
						return true;
				}
			}
		}else{
			for(int i=0;i<_tabbedPane.getTabCount();i++)
			{
				java.awt.Component c=_tabbedPane.getComponentAt(i);
				if(c!=null && (c instanceof JScrollPane))
				{
					JScrollPane currntScrollPane=(JScrollPane)c;
					JViewport tempViewPort = (JViewport)currntScrollPane.getComponent(0);
					HPanel cont = (HPanel)tempViewPort.getView();
					XPG_BasePanel page = (XPG_BasePanel)cont.getComponent(0);
					if(page.getGuiComponent().getName().equals(pageName)){
						_tabbedPane.setSelectedIndex(i);
						return true;
					}

				}
			}
		}
		return retVal;
	}

	public void showPage(XPG_TabbedPane tabbedPane) {
		// Returns at once if this panel is itself a tab component. Otherwise the tab is appended
		// when missing, or its title and tooltip are refreshed.
		if(tabbedPane.indexOfComponent(this)>-1){return;}
		int pageindex = getPageIndex();
		if( pageindex > -1){
			int i = tabbedPane.getTabCount();
			int minTab = 0;
			if(getGuiComponent().getIPView().getParent() != null) 
			{
				minTab = 1;
			}
			else
			{
				minTab = 0;
			}

			int prefWidth=0;
			int prefHeight=0;
			JScrollPane parentScrollPane_page = getParentScrollPane();
			int verticalScrollBarValue =  parentScrollPane_page.getVerticalScrollBar().getValue();
			int horizontalScrollBarValue =  parentScrollPane_page.getHorizontalScrollBar().getValue();

			parentScrollPane_page.getHorizontalScrollBar().setValue(horizontalScrollBarValue);
			parentScrollPane_page.getVerticalScrollBar().setValue(verticalScrollBarValue);

			int index = tabbedPane.indexOfComponent(parentScrollPane_page);

			if(  index == -1 )
			{
				tabbedPane.insertTab(getGuiComponent().getDisplayName(), null, parentScrollPane_page,  getGuiComponent().getTooltip(), i);

			}
			else
			{	
				tabbedPane.setTitleAt(index, getGuiComponent().getDisplayName());

				String toolTip = getGuiComponent().getTooltip();
				if( Strings.isValid(toolTip) )
					tabbedPane.setToolTipTextAt(index, toolTip);
				else
					tabbedPane.setToolTipTextAt(index, null);		
			}
		}
	}


	/**
	 * Removes this page from the parent wizard by its node name as the full title; without a
	 * parent wizard or a match nothing changes.
	 */
	public void hideWizardPage(){
		WizardDialog parentpanel= getParentWizard();
		if(parentpanel==null)
			return;
		PageList tempList = parentpanel.getPageList();
		if(tempList!=null && tempList.getPageCount()>0){
			AbstractDialogPage page=tempList.getPageByFullTitle(getGuiComponent().getName());
			if (page!=null) {
				tempList.remove(page);
				parentpanel.setPageList(tempList);
				parentpanel.pack();
				parentpanel.setResizable(true);
			}
		}

	}	

	/**
	 * Puts a hidden page back into the parent wizard after the nearest earlier list entry that is
	 * visible and has a lower page index, or at the front when there is none. Example: page index
	 * 3 and a list of two pages: position 2 is past the end, position 1 holds a visible page with
	 * index 1, so the page goes after it.
	 */
	public void showWizardPage(){
		if(getPageIndex()>-1 ){
			WizardDialog parentpanel= getParentWizard();
			if(parentpanel==null)
				return;
			PageList tempList = parentpanel.getPageList();
			if(tempList!=null ){
				AbstractDialogPage wpage=tempList.getPageByFullTitle(getGuiComponent().getName());
				if (wpage==null){
					int pgindx=getPageIndex();
					XPG_BasePanel page = null;
					customWizardPage wizpage = null;
					if(pgindx!=-1){
						for(;(pgindx>0);pgindx--){
							if((pgindx-1)<tempList.getPageCount()){
								wizpage = (customWizardPage)tempList.getPage(pgindx-1);
								page= wizpage.getGUIPage();
								if((page.getGuiComponent().getVisible()) && (page.getPageIndex()<getPageIndex()))
									break;
								page=null;
							}
						}
						if(page!=null){
							tempList.insertAfter(getWizardPage(), page.getGuiComponent().getName());
						}else{
							tempList.insertElementAt(getWizardPage(), 0);
						}
						parentpanel.setPageList(tempList);
						parentpanel.pack();
						parentpanel.setResizable(true);
						parentpanel.validate();
					}
				}
				refreshwizard(parentpanel);
			}
		}
	}
	/**
	 * Sizes the wizard's content panel to the largest preferred size among its content and all
	 * listed pages, then sets up the buttons for the current page.
	 */
	public void refreshwizard(WizardDialog parentpanel)
	{
		int prefWidth;
		int prefHeight;
		PageList tempList = parentpanel.getPageList();
		prefWidth = parentpanel.getContentPanel().getPreferredSize().width;
		prefHeight = parentpanel.getContentPanel().getPreferredSize().height;
		if(tempList!=null && tempList.getPageCount()>0){
			for(int i=0;i<tempList.getPageCount();i++)
			{
				customWizardPage wizpg = (customWizardPage)tempList.getPage(i);
				XPG_BasePanel page = wizpg.getGUIPage();
				if(prefWidth<page.getPreferredSize().width)
					prefWidth=page.getPreferredSize().width;
				if(prefHeight<page.getPreferredSize().height)
					prefHeight=page.getPreferredSize().height;
			}
			customWizardPage currPage= (customWizardPage)(tempList.getCurrentPage());
			if(currPage!=null){
				currPage.setupWizardButtons();
			}
		}
		parentpanel.getContentPanel().setPreferredSize(new Dimension(prefWidth,prefHeight));
	}
	/**
	 * The page is added first, at CENTER, so code that unwraps a tab finds it as component 0.
	 */
	protected HPanel getPaddedPanel(String name,XPG_BasePanel page)
	{
		HPanel panel= new HPanel(new BorderLayout());
		panel.add(page, BorderLayout.CENTER);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
		panel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
		panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);

		panel.setName(name);
		return panel;
	}

	/**
	 * A centred HTML heading with the display name sits above the page. The whole block goes to
	 * NORTH, so it keeps its preferred height instead of stretching.
	 */
	protected HPanel getWizardPaddedPanel(String name,XPG_BasePanel page)
	{
		HPanel panel= new HPanel(new BorderLayout());
		HPanel centrePanel = new HPanel();
		centrePanel.setLayout(new BorderLayout());
		HLabel header = new HLabel("<html><H3 align=centre>"+page.getGuiComponent().getDisplayName()+"</H3></html>");
		centrePanel.add(header,BorderLayout.NORTH);
		header.setHorizontalAlignment(SwingConstants.CENTER);

		centrePanel.add(page,BorderLayout.SOUTH);

		panel.add(centrePanel, BorderLayout.NORTH);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.WEST);
		panel.add(Box.createHorizontalStrut(5), BorderLayout.EAST);
		panel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);

		panel.setName(name);
		return panel;
	}
	/**
	 * Shows the 1-based position: list index 1 of 4 pages gives " Page 2 of 4". It writes to the
	 * label at index 0 of the wizard's button panel, and is skipped during a GUI update unless
	 * forceUpdate is true.
	 */
	public void setPageNumberDisplay(boolean forceUpdate) {
		WizardDialog parentpanel= getParentWizard();
		if(parentpanel!=null && (!getModel().getXPG_Top().isguiUpdateinProgress() || forceUpdate)){
			int currIndx = parentpanel.getPageList().getPageIndexByFullTitle(getWizardPage().getTitle());
			int maxPg = parentpanel.getPageList().getPageCount();
			String textTobeShown = " Page " +(currIndx+1)+ " of " + maxPg;
			ButtonPanel bpanel=parentpanel.getButtonPanel();
			HLabel test = (HLabel)bpanel.getComponent(0);
			test.setText(textTobeShown);
		}
	}


	public void storePage(String name, XPG_BasePanel page){
		childPages.put(name,page);
	}

	/**
	 * Returns null for a name that storePage has not recorded.
	 */
	public JPanel getPage(String pagename){
		JPanel ret=null;
		ret=(JPanel)childPages.get(pagename);
		return ret;
	}

	////////////////////////////////////////////////////////////////////////
	// Update-Listener Mutex Methods
	/////////////////////////////////////////////////////////////////////////

	
	private static boolean ms_isAllowUpdates = true;
	

	/**
	 * Returns the UUID of this component.
	 * @return the UUID of this component.
	 */
	public String getUUID() {
		// Returns the node's name, or null when the panel has no node.
		return getGuiComponent() != null
				?getGuiComponent().getName()
						:null;
	}
	
	public static synchronized void setAllowUpdates( boolean isAllowUpdates )
	{
		ms_isAllowUpdates = isAllowUpdates;
	}
}
