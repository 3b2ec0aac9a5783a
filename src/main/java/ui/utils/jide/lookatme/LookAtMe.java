/*
 * Contract for components that can flag themselves for attention and report their parent
 * container.
 */
package ui.utils.jide.lookatme;

import java.awt.Container;

public interface LookAtMe
{

    boolean isLookAtMe();
    void setLookAtMe(boolean value);
    public Container getParent();

}
