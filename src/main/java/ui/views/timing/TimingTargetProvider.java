package ui.views.timing;

/**
 * Supplied by components that can name the clocks of a timing target.
 */
public interface TimingTargetProvider {
    /**
     * @return the from and to clocks of the timing target
     */
    public String[] getFromToClocks();

}
