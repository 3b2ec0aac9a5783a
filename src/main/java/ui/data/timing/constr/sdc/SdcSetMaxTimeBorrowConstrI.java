package ui.data.timing.constr.sdc;

public interface SdcSetMaxTimeBorrowConstrI 
{
    public String getCmdName();
    /**
     * Holds 0 when no limit has been copied in.
     */
    public float getLimit();
    /**
	 * @return true if force_borrow, false otherwise
	 */
	public boolean isForceBorrow();
    /**
	 * Get object list as string
	 */
	public String getObjsStr();
}
