/*
 * Declares native calls that build an HUOConstr from five handles and two flags, free it, and
 * format a group or duty-cycle handle as text.
 */
package ui.data.constr;

public class ucfouti {
    public static final native long new_HUOConstr(long group1, long group2, long duty_cycle, long delay, long jitter, boolean rise_fall, boolean percent);

    public static final native void delete_HUOConstr(long ptr);

    public static final native String HUOConstr_getStrGroupName(long ptr, long group);

    public static final native String HUOConstr_writeStrDutyCycle(long ptr, long duty_cycle);
}
