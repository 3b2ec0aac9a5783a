// Stand-in for the outside graph library: a mode that handles user input on a canvas.
package com.yworks.yfiles.view.input;

/** Stand-in IInputMode. */
public interface IInputMode {
    void install(IInputModeContext context, ConcurrencyController controller);

    void uninstall(IInputModeContext context);

    int getPriority();
}
