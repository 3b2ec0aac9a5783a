package ui.data.timing.constr.sdc;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.constr.constri;
import ui.utils.Strings;

/**
 * 
 * 
 *         XDC command categories
 * 
 */
public enum XdcGenre implements XdcCategory
{
    
    /**
     * IDs follow on from the undefined constraint type (base plus 1 to 8), which keeps them apart
     * from that value; they are not stable reference numbers.
     */
    ALL_CATEGORIES(constri.get_ConstrType_CT_UNDEFINED() + 1),
    CLOCKS(constri.get_ConstrType_CT_UNDEFINED() + 2),
    CLOCK_PERIOD(constri.get_ConstrType_CT_UNDEFINED() + 3),
    INPUTS(constri.get_ConstrType_CT_UNDEFINED() + 4),
    OUTPUTS(constri.get_ConstrType_CT_UNDEFINED() + 5),
    ASSERTIONS(constri.get_ConstrType_CT_UNDEFINED() + 6),
    EXCEPTIONS(constri.get_ConstrType_CT_UNDEFINED() + 7),
    OTHERS(constri.get_ConstrType_CT_UNDEFINED() + 8);

    
    /**
     * Category ID. It is unique, but is not a standard reference number.
     */
    private int m_id;

    
    XdcGenre(int id)
    {
        m_id = id;
    }
    
    /**
     * Returns category ID.
     * 
     * @return
     *         Category ID
     */
    @Override
    public int getId()
    {
        return m_id;
    }

    @Override
    public boolean isBasic()
    {
        return false;
    }

    @Override
    public String getName()
    {
        return toString();
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }



    /**
     * Returns the name of the category as string.
     * 
     * @return
     *         The name of the category as string.
     */
    @Override
    public String toString()
    {
        // Builds the display name from the constant name: ALL_CATEGORIES becomes "all categories"
        // and then "All Categories".
        return Strings.capitalizeEachWord(name().replace("_", " ").toLowerCase());
    }
    
    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.XDC_COMMANDS;
    }
    
    @Override
    public String getTypeName()
    {
        return RDISelectableType.XDC_COMMANDS.getName();
    }
    
    @Override
    public String getInfo(boolean html)
    {
        return getName();
    }
    
    /**
     * Returns the constraint category for the given ID.
     * 
     * @param categoryId
     *            Constraint category ID number (reference number)
     * @return
     *         Timing constraint category, or {@code null} if the ID is unknown
     */
    public static XdcGenre getXdcCategory(int categoryId)
    {
        // Compares the ID against each constant in turn; an ID outside base plus 1 to 8 returns
        // null.
        if (categoryId == XdcGenre.ALL_CATEGORIES.m_id)
        {
            return XdcGenre.ALL_CATEGORIES;
        }
        else if (categoryId == XdcGenre.CLOCKS.m_id)
        {
            return XdcGenre.CLOCKS;
        }
        else if (categoryId == XdcGenre.CLOCK_PERIOD.m_id)
        {
            return XdcGenre.CLOCK_PERIOD;
        }
        else if (categoryId == XdcGenre.INPUTS.m_id)
        {
            return XdcGenre.INPUTS;
        }
        else if (categoryId == XdcGenre.OUTPUTS.m_id)
        {
            return XdcGenre.OUTPUTS;
        }
        else if (categoryId == XdcGenre.ASSERTIONS.m_id)
        {
            return XdcGenre.ASSERTIONS;
        }
        else if (categoryId == XdcGenre.EXCEPTIONS.m_id)
        {
            return XdcGenre.EXCEPTIONS;
        }
        else if (categoryId == XdcGenre.OTHERS.m_id)
        {
            return XdcGenre.OTHERS;
        }

        return null;
    }
}
