/*
 * Selectable wrapper for a native NoC component handle that exposes its name, type definition,
 * parent, tag, role and channels. Role queries go to nocutilsi, and getMode and getFillPlacedColor
 * turn them into a label and a preference color. Channel lists come from native link vectors read
 * with own=false.
 */
package ui.data.noc;

import java.awt.Color;
import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;
import ui.frmwork.UserPreferences;
import ui.frmwork.VivadoUserPreferences;
import ui.utils.html.HtmlUtils;

public class NocComponent extends ThinWrapper implements Selectable
{
	public NocComponent(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return nocutilsi.Component_getName(m_cPtr);
	}

	public NocComponentTypeDef getType() {
		return NocComponentTypeDef.getType(nocutilsi.Component_getCompType(m_cPtr));
	}

	public NocComponent getParent() {
		long cPtr =  nocutilsi.Component_getParent(m_cPtr);
		// A zero parent handle yields null instead of a wrapper.
		if (cPtr != 0) return new NocComponent(cPtr);
		return null;
	}

	public String getBelName() {
		return nocutilsi.Component_getNoHierName(m_cPtr);
	}

	public int getComponentTag() {
		// The tag is narrowed to int by the cast, dropping any bits above 32.
		return (int)nocutilsi.NOCXgdUtils_getComponentTag(m_cPtr);
	}

	public boolean isMaster()
	{
		return nocutilsi.Component_isMaster(m_cPtr);
	}

	public boolean isSlave()
	{
		return nocutilsi.Component_isSlave(m_cPtr);
	}

	public boolean isSwitch(boolean includeRptr)
	{
		return nocutilsi.Component_isSwitch(m_cPtr, includeRptr);
	}

	public String getMode()
	{
		// Master is tested before slave, so a component reporting both is labelled "Master"; any
		// other component is labelled "Switch" without calling isSwitch.
		if (isMaster()) return "Master";
		if (isSlave()) return "Slave";
		return "Switch";
	}

	public Color getFillPlacedColor()
	{
		// Order decides the color: DDR wins over master and slave from the type definition, then
		// comes isSwitch(false), and the placed-component fill color is the fallback. The first
		// four cases use line colors, while the fallback uses a fill color.
		NocComponentTypeDef typ = getType();
		if (typ.isDDR()) return UserPreferences.sharedInstance().getLineColor(VivadoUserPreferences.XGD_NOC_DDRC);
		if (typ.isMaster()) return UserPreferences.sharedInstance().getLineColor(VivadoUserPreferences.XGD_NOC_MASTER);
		if (typ.isSlave()) return UserPreferences.sharedInstance().getLineColor(VivadoUserPreferences.XGD_NOC_SLAVE);
		if (isSwitch(false)) return UserPreferences.sharedInstance().getLineColor(VivadoUserPreferences.XGD_NOC_SWITCH);
		return UserPreferences.sharedInstance().getFillColor(UserPreferences.Type.PLACED_NOC_COMPONENT);
	}

	public ArrayList<NocChannel> getChannels() {
		ArrayList<NocChannel> arr = new ArrayList<>();
		// Source channels come first, then sink channels, and nothing is de-duplicated.
		arr.addAll(getSourceChannels());
		arr.addAll(getSinkChannels());
		return arr;
	}

	public ArrayList<NocChannel> getSourceChannels()
	{
		ArrayList<NocChannel> arr = new ArrayList<>();
		// A zero handle gives an empty list; otherwise the native vector is read without taking
		// ownership.
		long cPtr = nocutilsi.Component_getAllSourceLinks(m_cPtr);
		if (cPtr != 0) return new NocChannelVector(cPtr, false).getChannels();
		return arr;
	}

	public ArrayList<NocChannel> getSinkChannels()
	{
		ArrayList<NocChannel> arr = new ArrayList<>();
		long cPtr = nocutilsi.Component_getAllSinkLinks(m_cPtr);
		if (cPtr != 0) return new NocChannelVector(cPtr, false).getChannels();
		return arr;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.NOC_COMPONENT;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html)
	{
		// A component named "x" gives "NoC Site: x" before any HTML conversion.
		String info = "NoC Site: " + getName();
		if (html) info = HtmlUtils.createHtmlString(info);
		return info;
	}

	@Override
	public String toString() {
		return getName();
	}
}
