package ui.views;

import java.awt.Component;

/**
 * Implemented by anything that raises selections and can supply its parent UI component.
 */
public interface SelectionSource
{
    public Component getParentComponent();
}

// End Of SelectionSource.java
