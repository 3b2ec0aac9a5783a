/*
 * Identifies one MC and PC pair of an HBM for selection and plotting, named like "MC2_PC5" when
 * both numbers are zero or more. Equality and hashCode depend only on the two numbers, not on the
 * hbm, the name or the type flags, so any two -1/-1 selectors are equal. compareTo orders by MC
 * and then by PC, and places entries with MC -1 after all others. The plot color and its fill icon
 * stay in step: a new color rebuilds the icon, and getIcon builds it lazily from the color.
 */
package ui.data.labtools.hbm;

import java.awt.Color;

import javax.swing.Icon;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.icon.HColorFillIcon;

public class HardwareHbmSelector implements Selectable, Comparable<HardwareHbmSelector> {
    protected HardwareHbm m_hbm;
    protected String      m_name;
    protected boolean     m_isTempType = false;
    protected boolean     m_isAvgType  = false;
    private Icon          m_icon = null;
    private Color         m_plotColor = null;
    private int           m_numMC;
    private int           m_numPC;


    public HardwareHbmSelector(HardwareHbm hbm, int numMC, int numPC) {
	m_hbm   = hbm;
	m_numMC = numMC;
	m_numPC = numPC;
	
	// If either number is negative, m_name stays null, and a subclass such as the temperature
	// selector must set it.
	if (numMC > -1 && numPC > -1) {
	    m_name  = "MC" + numMC + "_" + "PC" + numPC;
	}
    }

    public boolean isTempType() { return m_isTempType; }
    public boolean isAvgType()  { return m_isAvgType; }
    public int getNumMC()  { return m_numMC; }
    public int getNumPC()  { return m_numPC; }

    public void setPlotColor (Color plotColor) {
	// This compares references, so only a different Color object rebuilds the icon, and a null
	// argument keeps the old color and icon.
	if (plotColor != null && m_plotColor != plotColor) {
	    m_plotColor = plotColor;
	    m_icon = new HColorFillIcon(plotColor);
	}
    }
    public Color getPlotColor () { return m_plotColor; }
    public Icon getIcon() {
	if (m_icon != null) {
	    return m_icon;
	}
	else if (m_plotColor != null) {
	    m_icon = new HColorFillIcon(m_plotColor);
	    return m_icon;
	}
	else {
	    return null;
	}
    }

    public boolean isSameSelector(Object obj) {
	if (obj == null)
	    return false;
	if (obj instanceof HardwareHbmSelector) {
	    if (((HardwareHbmSelector) obj).m_numMC != m_numMC)
		return false;
	    else if (((HardwareHbmSelector) obj).m_numPC != m_numPC)
		return false;
	    else {
		return true;
	    }
	}
	else {
	    return false;
	}
    }

    /**
     * hashCode uses the same MC and PC numbers, so equal selectors hash alike.
     */
    public boolean equals(Object obj) {
	return isSameSelector(obj);
    }

    @Override
    public int hashCode() {
	// For example, MC 2 and PC 5 give 31*2+5 = 67, and -1 and -1 give -32.
	return 31 * m_numMC + m_numPC;
    }

    /** Implement Selectable interface */
    public String getSelectableName(Object context) {
	return m_name;
    }

   /** Implement Selectable interface */
    public SelectableType getObjectType() { return RDISelectableType.HW_HBM_SELECTOR; }

   /** Implement Selectable interface */
    public String getTypeName() { return getObjectType().getName(); }

    /** Implement Selectable interface */
    public String getInfo(boolean html) { return getTypeName(); }

    public String getName() {
	return m_name;
    }

    /** Get plotting icon */
    public Icon getPlotIcon() { return m_icon; }

    public String toString() {
	return m_name;
    }

    @Override
    public int compareTo(HardwareHbmSelector hbmSelector) {
        // Two -1 entries are ordered by PC, like any other shared MC.
        if(m_numMC == -1 && hbmSelector.m_numMC != -1) return 1;
        if(m_numMC == -1) return Integer.compare(m_numPC, hbmSelector.m_numPC);
        // At this point this MC is not -1, so an other selector with MC -1 sorts after this one.
        if(hbmSelector.m_numMC == -1) return -1;
        if (m_numMC == hbmSelector.m_numMC) {
            if(m_numPC < hbmSelector.m_numPC) return -1;
            else if(m_numPC > hbmSelector.m_numPC) return 1;
            else return 0;
        }
        else if (m_numMC > hbmSelector.m_numMC) {
            return 1;
        }
        else {
            return -1;
        }
    }
}
