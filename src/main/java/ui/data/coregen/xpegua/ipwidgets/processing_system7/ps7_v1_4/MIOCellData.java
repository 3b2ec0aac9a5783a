/*
 * Represents one cell of an MIO pin table, built from an XML element that names its column span,
 * its model parameters and its editor type. The constructor registers the cell with the model,
 * reads the attributes and turns the span into pin indices, marking those pins as used. It then
 * builds either a labelled button or a select check box or radio button. Clicks write the enable
 * and IO parameters into the model. Model updates arrive through update, which recomputes colour,
 * enabled state, selection and error state from the model.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.w3c.dom.Element;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;

public class MIOCellData implements HACGCControl , ActionListener{
	
	String m_name;
	String m_col;
	String m_peripheralName;
	/**
	 * Inclusive pin indices covered by this cell, filled by createCol; stays null when the span
	 * has no range.
	 */
	int[] col;
	int[] row;
	MIOButton button=null;
	AbstractButton m_select=null;
	String m_enableParam;
	String m_ioParam;
	String m_ioValue;
	String m_tag;
	HACGCJModel m_model;
	boolean periEnabled=false;
	boolean isHeader=false;
	String m_editorType;
	/**
	 * Static, so every radio-button cell created in the JVM joins one mutually exclusive group.
	 */
	public static ButtonGroup m_qspiButtonGrp = null;
	RadioItemListener radioItemListener =null;
	public MIOCellData(HACGCJModel _model,Element el,String _col,int rowId,boolean[] unusedpins, String peri_name){
		this.m_col=_col;
		this.m_model=_model;
		m_tag="NA";
		this.m_peripheralName=peri_name;
		this.m_editorType="NA";
		
		// Order matters: setProperty supplies m_col and m_editorType, and createCol must fill col
		// before createEditor, because the button label can read col[0].
		m_model.addListener(this);
		setProperty(el);
		createCol(unusedpins);
		createEditor();
		this.row=new int[] {rowId};
	}

	private void createEditor()
	{
		String tip = "Checkbox";
		if(this.m_col.equals("select"))
		{
			if(m_editorType.equals("radioButton"))
			{
				createRadioButton();
			}else
			createCheckBox(PAResourceItoN.MIOCellData_CHECKBOX);				
		}else
		{
			createButton();			
		}
	}

	private void createButton() {
		String tip = "Button";
		// When the name attribute is "NA" the label falls back to the first pin index, e.g. span
		// "16-27" gives "16".
		button=new MIOButton((this.m_name.equals("NA")?(col.length>0?""+col[0]:""):this.m_name),PAResourceItoN.MIOCellData_BUTTON);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.setFont(new Font(null,Font.PLAIN,10));
		button.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) {
				setIOParam();
			}
		});
		button.setToolTipText(getToolTipText());
	}
	
	private String getToolTipText()
	{
		String tip=m_peripheralName;
		tip+=" : [MIO "+this.m_col+" ]";
		return tip;
	}
	
	/**
	 * The editor is disabled if any later pin is unbonded, if a concrete IO value is not among the
	 * IO parameter's choice keys, or if the enable parameter's GUI control is disabled.
	 */
	private boolean isEnabled()
	{
		if(isUnbonded())  return false;
	
		HACGCGuiParam ioGuiComp = getXPGGuiparam(m_ioParam);
		if(!m_ioValue.equals("NA") && ioGuiComp != null)
		{
			HACGCParameter xmlparam =ioGuiComp.getXmlData(ioGuiComp.getName());  	
			HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
			xmlparam.getChoicesList(choices);

			HACGCVectorPairStrStrItr choiceIter = choices.createIter();
			boolean hasChoice=false;
			// Scans every choice without breaking early, comparing only the first string of each
			// pair.
			while(choiceIter.hasNext())
			{
				HACGCPairStrStr choiceItem = choiceIter.next();
				HACGCPairStrStr pairElem = new HACGCPairStrStr();
				pairElem.setSecond(choiceItem.getSecond());
				pairElem.setFirst(choiceItem.getFirst());
				String f=pairElem.getFirst();
				if(f.equals(this.m_ioValue))
				{
					hasChoice=true;
				}
			}
			if(!hasChoice) return false;
		}
		HACGCGuiParam guiComp = getXPGGuiparam(m_enableParam);
		if(guiComp!=null)
		{
		if(!guiComp.getEnabled()) return false;
		}
		return true;
	}
	
	/**
	 * The peripherals parameter is a '#'-separated list indexed by pin. Because of i>0, only the
	 * second and later pins of the span are checked: for col {3,4,5}, list[4] = "Unbonded" returns
	 * true, but list[3] alone does not. Indices past the list end are ignored.
	 */
	private boolean isUnbonded()
	{
		String values=m_model.getParamValue(ParamNames.MIO_TREE_PERIPHERALS);
		String list[] = values.split("#");
		for(int i=0;i<col.length;i++)
		{
			if((i>0) && col[i] < list.length)
			{
				if(list[col[i]].equals("Unbonded")) 
				{
					return true;
				}
			}
		}
		return false;
	}
	
	private void createCheckBox(HResource resource)
	{
		m_select=new MIOTreeCheckBox(m_name,resource);
		m_select.setContentAreaFilled(false);
		m_select.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) {				
				enableParameter(m_select.isSelected());
			}
		});
	}
	
	private void createRadioButton()
	{
		String tip = "Radio button";
		if(m_qspiButtonGrp == null)
		{
			m_qspiButtonGrp = new ButtonGroup();
		}
		m_select=new MIOTreeRadioButton(m_name,PAResourceItoN.MIOCellData_RADIO_BUTTON);
		m_qspiButtonGrp.add(m_select);
		m_select.setContentAreaFilled(false);
		// Kept in a field so updateEditorState can detach it while changing the selection in code.
		radioItemListener=new RadioItemListener();
		m_select.addItemListener(radioItemListener);	
	}
	
	private class RadioItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) {			
			enableParameter(m_select.isSelected());
		}

	}
	
	
	/**
	 * Acts as a toggle. If the model's IO parameter already holds this cell's value, the click
	 * writes "0" to the enable parameter. Otherwise it writes "1" and, unless the value is "NA",
	 * selects this cell's IO value.
	 */
	private void setIOParam()
	{
		button.setCursor(SwingUtils.WAIT_CURSOR);

		String val=m_model.getParamValue(m_ioParam);
		if(this.m_ioValue.equals(val))
		{
			m_model.setParamValue(this.m_enableParam,"0");
		}else
		{
			m_model.setParamValue(this.m_enableParam,"1");
			if(!this.m_ioValue.equals("NA")) {
				m_model.setParamValue(this.m_ioParam,this.m_ioValue);
			}
		}
		button.setCursor(SwingUtils.DEFAULT_CURSOR);
	}
	
	/**
	 * Same writes as the button toggle, but driven by the control's selected state rather than by
	 * the current model value.
	 */
	private void enableParameter(boolean enable)
	{
		m_select.setCursor(SwingUtils.WAIT_CURSOR);

		if(!enable)
		{
			m_model.setParamValue(this.m_enableParam,"0");
		}else
		{
			m_model.setParamValue(this.m_enableParam,"1");
			if(!this.m_ioValue.equals("NA")) {
				m_model.setParamValue(this.m_ioParam,this.m_ioValue);
			}
		}
		m_select.setCursor(SwingUtils.DEFAULT_CURSOR);
	}
	
	/**
	 * GPIO-tagged buttons are handled entirely by checkAndUpdateGPIO_MIO_Cell. Otherwise the cell
	 * counts as active when the IO parameter equals its value, or, for "NA" cells, when the enable
	 * parameter is "1".
	 */
	public void updateEditorState()
	{
		if(checkAndUpdateGPIO_MIO_Cell()) return ;
		this.periEnabled=false;
		String val=m_model.getParamValue(m_ioParam);
		String en=m_model.getParamValue(m_enableParam);
		if(val.equals(m_ioValue) || (m_ioValue.equals("NA") && en.equals("1"))) 
		{
			periEnabled=true;
		}
		if(button!=null)
		{
			button.setEnableColor(this.periEnabled);
			button.setEnabled(isEnabled());
			button.setErrorState(hasErrorState());
		}else
		{
			if(m_select instanceof MIOTreeRadioButton)
			{
				// The listener is removed so that the setSelected calls below do not fire
				// enableParameter and write back into the model.
				m_select.removeItemListener(radioItemListener);

				HACGCGuiParam parentGuiParam = (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(ParamNames.QSPI_PERIPHERAL_ENABLE, false));
				HACGCParameter parentGuiComp = (HACGCParameter)getXPGGuiparam(ParamNames.QSPI_PERIPHERAL_ENABLE).getXmlData(ParamNames.QSPI_PERIPHERAL_ENABLE);
				String parentCurrentval = parentGuiComp.getCurrentValue();
				// A radio cell is usable only while the QSPI enable parameter's control is enabled
				// and its current value is "1". In the other branch that condition is false, so
				// the radio is disabled and cleared.
				if(parentGuiParam.getEnabled() && (parentCurrentval.equals("1"))){
					m_select.setEnabled(true);
				}
				else {
					m_select.setEnabled(parentCurrentval.equals("1") && parentGuiParam.getEnabled());
					m_select.setSelected(false);
				}

				// Returning here also skips the isEnabled() call at the end, so an inactive radio
				// keeps the enabled state derived from the QSPI parameter.
				if(periEnabled == false)
				{					
					m_select.addItemListener(radioItemListener);
					return;
				}
				
				m_select.setSelected(periEnabled);
				m_select.addItemListener(radioItemListener);
			}else
			m_select.setSelected(periEnabled);
			m_select.setEnabled(isEnabled());
		}
	}
	
	/**
	 * Only buttons tagged "GPIO" qualify. They are always disabled and coloured when the
	 * peripherals entry at their first pin is "GPIO". Returning true makes updateEditorState skip
	 * its normal handling.
	 */
	private boolean checkAndUpdateGPIO_MIO_Cell()
	{
		if(button==null) return false;
		if(!m_tag.isEmpty() && m_tag.equals("GPIO"))
		{
			button.setEnabled(false);
			String values=m_model.getParamValue(ParamNames.MIO_TREE_PERIPHERALS);
			String list[] = values.split("#");
			if(list.length>col[0])
			{
				if(list[col[0]].equals("GPIO")) button.setEnableColor(true);
				else button.setEnableColor(false);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a new array with each index shifted down by one, e.g. {1,2} becomes {0,1}; the input
	 * is not changed.
	 */
	public int[] mapTableToActual(int[] _col)
	{
		int _aCol[]=new int[_col.length];
		
		for(int i=0;i<_aCol.length;i++)
		{
			_aCol[i]=_col[i]-1;
		}
		return _aCol;
	}
	
	/**
	 * Reports an error only when the IO parameter has both a GUI control and XML data, and that
	 * data is not in a valid state.
	 */
	private boolean hasErrorState()
	{
		HACGCGuiParam guiparam=getXPGGuiparam(m_ioParam);
		if(guiparam==null) return false;
		HACGCUserParameter xmlparam = guiparam.getXmlData(m_ioParam);  
		if(xmlparam!=null)
		return !xmlparam.isValidState();
		return false;
	}
	
	/**
	 * Expands the inclusive range into col, e.g. "16-27" gives 12 entries, 16 to 27. It clears the
	 * matching flags in the caller's unusedpins array and skips indices beyond that array.
	 */
	private void createCol(boolean[] unusedpins)
	{
		String[] list = getValidColSpan(m_col);
		CellRange range=getRange(list);
		if(range!=null)
		{
			col=new int[(range.m_max-range.m_min)+1];
			for(int i=0,c=range.m_min;c<=range.m_max;c++,i++)
			{
				col[i]=c;
				if(c<unusedpins.length)
				{
					unusedpins[c]=false;
				}
			}
		}
	}
	
	
	
	
	/*	Returns the two tokens of a "min-max" column span;
	 * 	"select" and "emio" map to fixed columns.
	 */
	private String[] getValidColSpan(String colSpan){
		if(colSpan.equals("select"))
			colSpan= "55-55";
		else if(colSpan.equals("emio"))
			colSpan= "54-54";
		else {
			String[ ] _col = colSpan.split("-");
			// Parsing and re-printing normalises each token, e.g. "05" becomes "5". A non-numeric
			// token throws NumberFormatException.
			_col[0]=""+Integer.valueOf(_col[0]);
			_col[1]=""+Integer.valueOf(_col[1]);
			return _col;
		}
		return colSpan.split("-");
	}
	
	/**
	 * A select-column cell returns its check box or radio button; every other cell returns its
	 * button.
	 */
	public JComponent getEditor()
	{
		if(this.m_select!=null)
		return m_select;
		return button;
	}
	
	
	private CellRange getRange(String[] list)
	{
		if(list.length>1)
		return new CellRange(Integer.valueOf(list[0]),Integer.valueOf(list[1]));
		return null;
	}
	
	public int[] getRowSpan(){
		return this.row;
	}
	
	public int[] getColSpan(){
		return this.col;
	}

	/**
	 * DOM getAttribute yields an empty string for a missing attribute, which is why an empty
	 * iovalue triggers derivation from the column span.
	 */
	private void setProperty(Element el){
		this.m_name=el.getAttribute("name");
		if(this.m_col.equals("emio")) this.m_name="EMIO";
		this.m_enableParam=el.getAttribute("e_param");
		this.m_ioParam=el.getAttribute("io_param");
		this.m_ioValue=el.getAttribute("iovalue");
		this.m_tag=el.getAttribute("tag");
		this.m_editorType=el.getAttribute("editor");
	
		if(this.m_ioValue.isEmpty()){
			this.m_ioValue=getIOValue();
		}
	}
	
	public void setEParam(String param)
	{
		this.m_enableParam=param;
	}
	
	public void setIOParam(String param)
	{
		this.m_ioParam=param;
	}
	
	public String getEnableParam()
	{
		return this.m_enableParam;
	}
	
	public String getIOParam()
	{
		return this.m_ioParam;
	}
	
	public String getIOParamValue()
	{
		return this.m_ioValue;
	}
	
	/**
	 * Derives the IO value from the span: "select" gives "NA", "emio" gives "EMIO", "16-16" gives
	 * "MIO 16", and "16-27" gives "MIO 16 .. 27". A span without '-' yields null.
	 */
	private String getIOValue(){
		if(m_col.equals("select"))
			return "NA";
		else if(m_col.equals("emio"))
			return "EMIO";

			String[] list=this.m_col.split("-");
		String io=null;
		if(list.length>1)
		{
			int min=Integer.valueOf(list[0]);
			int max=Integer.valueOf(list[1]);
			if(min==max) io= "MIO "+(min);
			else io="MIO "+min+" .. "+max;
		}
		return io;
	}
	
	@Override
	public String getUUID() {
		return null;
	}

	/**
	 * Model change callback, registered in the constructor, that refreshes the editor.
	 */
	@Override
	public void update(HACGCJModel model) {
		this.updateEditorState();		
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Looks up the named parameter's GUI control in the customizer's IP view. It can return null,
	 * which callers other than the QSPI lookup check.
	 */
	private HACGCGuiParam getXPGGuiparam(String paramName)
	 {
	  return ((HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramName, false)));
	 }
}
