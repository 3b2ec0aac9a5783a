package ui.views.constr.xdc.editing.SetClockGroups;

import com.jidesoft.converter.ConverterContext;

import ui.data.timing.constr.sdc.RiseFall;
import ui.utils.Strings;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * ClockGroupSpecifier - Parsed representation of a clock group entry
 */
public class ClockGroupSpecifier extends TargetSpecifier
{
    /**
     * A shared context, so the table and the chooser panel both resolve the clock group converter
     * under the same key.
     */
    public static final ConverterContext CONVERTER_CONTEXT = new ConverterContext("ClockGroups");

    /**
     * Constructor - creates an empty group target specifier
     */
    public ClockGroupSpecifier()
    {
        // A null transition is passed because clock groups carry no transition.
        super(null, null);
    }


    /**
     * Constructor
     * @param name the clock group name
     */
    public ClockGroupSpecifier(String name)
    {
        super(name, null);
    }


    /**
     * setTarget - setter for the target name
     *
     * @param name the target name
     */
    @Override
    public void setTarget(String name)
    {
        // Sets the field directly and does not go through the base class setter.
        m_target = name;
    }


    /**
     * Override that ignores the transition; clock groups have no transition
     *
     * @see ui.views.timing.PathTargets.Specifier.TargetSpecifier#setTransition(ui.data.timing.constr.sdc.RiseFall)
     */
    @Override
    public void setTransition(RiseFall transition)
    {
        // do nothing for clock groups
    }


    /**
     * Overrride the toString() method to create a string representation of the clock group specifier
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // An invalid target prints as an empty string, never as null.
        return Strings.isValid(m_target) ? m_target : "";
    }


    /**
     * static factory method for objects of type TargetSpecifier to support parsing from a string
     *
     * @param str the string representing the clock group to be created
     *
     * @return a new instance of the this class object generated from the input string
     */
    public static ClockGroupSpecifier fromString(String str)
    {
        ClockGroupSpecifier specifier = null;
        // The base parser is reused and only its target is kept; any transition it parsed is
        // dropped.
        TargetSpecifier s = TargetSpecifier.fromString(str);
        if (s != null)
        {
            specifier = new ClockGroupSpecifier(s.getTarget());
        }

        return specifier;
    }


    /**
     * Overrride the equals() method to compare against data members of this object
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // test for reference equality.
        if (this == obj)
        {
            // Equality compares only the target name, with the third Strings.isEqual argument set
            // to true, and requires exactly the same class.
            return true;
        }

        // test that object is not null
        if (obj == null)
        {
            return false;
        }

        // test for type equality.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        // safe to perform cast
        ClockGroupSpecifier other = (ClockGroupSpecifier) obj;

        // compare the target names
        return Strings.isEqual(m_target, other.getTarget(), true);
    }


    /**
     * isEqual - compares the targets for the specified groups
     *
     * @param grp1 the first clock group
     * @param grp2 the second clock group
     *
     * @return true if and only if the group names are the same
     */
    public static boolean isEqual(ClockGroupSpecifier grp1, ClockGroupSpecifier grp2)
    {
        // A null first group is never equal to anything, even a null second group, so arrays that
        // both hold null at the same index compare as different.
        return (grp1 != null) && grp1.equals(grp2);
    }


    /**
     * isEqual - compares the targets for the arrays of specified groups
     *
     * @param list1 array of the first set of clock groups
     * @param list2 array of the second set of clock groups
     *
     * @return true if and only if the arrays are the same length and each pair within the same index is the same result of isEqual()
     */
    public static boolean isEqual(ClockGroupSpecifier[] list1, ClockGroupSpecifier[] list2)
    {
        // same reference or both null
        if (list1 == list2)
        {
            return true;
        }

        // not the same reference, so either both of them are not null or only one is
        if ((list1 == null) || (list2 == null))
        {
            return false;
        }

        // both are non-null and not the same object; check for similar names
        if (list1.length != list2.length)
        {
            return false;
        }

        // compare the individual elements
        for (int i = 0; i < list1.length; i++)
        {
            // Order matters: the same groups in a different order are not equal.
            if (!isEqual(list1[i], list2[i]))
            {
                // no match for this index; different arrays.
                return false;
            }
        }

        // all elements in both arrays match
        return true;
    }

}
