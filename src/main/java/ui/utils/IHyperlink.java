/*
 * Flags a link value keeps for pressed, rollover and activated states, plus its activation action.
 */
package ui.utils;

public interface IHyperlink
{
    public boolean isPressed ();

    public boolean isRollover ();

    public boolean isActivated();

    public void performActivation ();

    public void setPressed ();

    public void setReleased ();

    public void setRollover (boolean isRollover);
}
