/*
 * Selectable wrapper for one native NoC link handle. Its display name is built from the link
 * index. getSource and getSink each wrap a native component-port pair and turn it into a Pair of
 * NocComponent and NocPort.
 */
package ui.data.noc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;

public class NocChannel extends ThinWrapper implements Selectable
{
	public NocChannel(long cPtr) {
		super(cPtr);
	}
	public int getChannelTag() {
		// The native tag is narrowed to int with a cast, so any bits above 32 are dropped.
		return (int)nocutilsi.NOCXgdUtils_getLinkTag(m_cPtr);
	}

	public String getName() {
		// Index 3 yields " Channel 3" with the leading space kept, so getInfo returns "NoC
		// Channel:  Channel 3" with two spaces.
		return " Channel " + getIndex();
	}

	public long getIndex() {
		return nocutilsi.Link_getIndex(m_cPtr);
	}

	public Pair<NocComponent, NocPort> getSource()
	{
		// The top-level source pair is read once here, and getPair then builds both the component
		// and the port from it.
		NocComponentPortPair pair = new NocComponentPortPair(nocutilsi.Link_getTopLevelSourcePortPair(m_cPtr));
		return pair.getPair();
	}

	public Pair<NocComponent, NocPort> getSink()
	{
		NocComponentPortPair pair = new NocComponentPortPair(nocutilsi.Link_getTopLevelSinkPortPair(m_cPtr));
		return pair.getPair();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.NOC_CHANNEL;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html)
	{
		String info = "NoC Channel: " + getName();
		if (html) info = HtmlUtils.createHtmlString(info);
		return info;
	}

	@Override
	public String toString() {
		return getName();
	}
}
