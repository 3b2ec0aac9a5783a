/*
 * Wraps a C-side net path result as a selectable timing item, tagged with a Java-side index that
 * it shows one-based. Name, info text and table cells all go through getPropertyValue, which reads
 * slack, skew, net and constraint from the C side on each call. A path with skew is typed MAXSKEW,
 * otherwise MAXDELAY.
 */
package ui.data.timing;

import java.text.DecimalFormat;

import ui.data.RDISelectableType;
import ui.data.ahier.AHFactory;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.utils.html.HtmlUtils;

public class NetPath extends ThinWrapper implements TimingItem {

	/**
	 * Zero-based position assigned by NetPathIter; getPropertyValue(0) shows it plus one.
	 */
	private int m_id;
	
    public NetPath(long cPointer, int id) {
        super(cPointer);
        m_id = id;
    }
    
    @Override
    public boolean isBasicType() {
    	return true;
    }
    
	@Override
	public int getIndex() {
		return m_id;
	}
	
	@Override
	public void setIndex(int idx) {
		m_id = idx;
	}
	
    public String getConstraintName() {
        return timingi.NetPath_getConstraint(m_cPtr);
    }
    
    public String getPathTypeName() {
        return hasSkew() ? "MAXSKEW" : "MAXDELAY";
    }
    
    public AHNet getNet() {
    	long ptr = timingi.NetPath_getNet(m_cPtr);
    	// A zero handle means no netlist net is attached, so callers get null.
    	if (ptr == 0) return null;
    	
    	return AHFactory.newAHNet(ptr);
    }

    public String getNetName() {
    	AHNet net = getNet();
    	// Without a net object, the C side supplies a textual proxy name instead.
    	if (net == null) return timingi.NetPath_getNetTextualProxyName(m_cPtr);
        return net.getName();
    }

    public Float getSlack() {
        return timingi.NetPath_getSlackFloat(m_cPtr);
    }
    
    public boolean hasSkew() {
    	return timingi.NetPath_hasSkew(m_cPtr);
    }
    
    public Float getSkew() {
        return timingi.NetPath_getSkew(m_cPtr);
    }
    
    public Float getRequiredTime() {
        return timingi.NetPath_getReqFloat(m_cPtr);
    }
    
	public NetPathConnectionIter createNetPathConnectionIter() {
		return new NetPathConnectionIter(this, timingi.NetPath_createNetPathElementIter(m_cPtr));
	}

	@Override
	public String getName() {
		// Uses the one-based id, so index 0 gives "NetPath 1".
		return "NetPath " + getPropertyValue(0);
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
	}
    
	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.NETPATH;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
        StringBuilder buf = new StringBuilder(128);
        
        DecimalFormat df = new DecimalFormat();
        // Slack is printed with up to three fraction digits, so 0.12345 shows as 0.123.
        df.setMaximumFractionDigits(3);
        
        buf.append("Id: ").append(getPropertyValue(0)).append("\n");
        buf.append("Type : ").append(getPathTypeName()).append("\n");
        buf.append("Net : ").append(getNetName()).append("\n");
        buf.append("Slack  : ").append(df.format(getSlack()));
        
        String info = buf.toString();
        if(html)
        	info = HtmlUtils.createHtmlString(info);
        
        return info;
	}
	
	@Override
	public boolean isFailing() {
		// Negative slack marks the path as failing; zero slack does not.
		return getSlack() < 0;
	}

	@Override
	public Object getPropertyValue(int propertyId, boolean withDetails) {
		// Column ids used by the timing views: 0 one-based id, 1 name, 2 type, 3 net name, 4 skew
		// only for skew paths, 5 slack, 17 constraint name; 6 through 16 and any other id give
		// null. withDetails does not change the result.
		switch (propertyId) {
	        case 0:
	        	return getIndex() + 1;
	        case 1:
	        	return getName();
	        case 2:
	        	return getPathTypeName();
			case 3:
				return getNetName();
			case 4:
				return hasSkew() ? getSkew() : null;
	        case 5:
	        	return getSlack();
	        case 6:
	        case 7:
	        case 8:
	        case 9:
	        case 10:
	        case 11:
	        case 12:
	        case 13:
	        case 14:
	        case 15:
	        case 16:
	            	return  null;
			case 17:
				return  getConstraintName();
			default:
	        	    return null;
		}
	}
	
	@Override
	public Object getPropertyValue(int propertyId) {
		return getPropertyValue(propertyId, false);
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
