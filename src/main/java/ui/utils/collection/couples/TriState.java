/*
 * Four-valued state whose toString returns a package-qualified key string for each constant
 * instead of the bare constant name.
 */
package ui.utils.collection.couples;

/**
 * <p>
 * T = Tri-state
 * </p>
 * 
 */
public enum TriState {

    True,
    False,
    Partial,
    Undefined;
    
    
    @Override
    public String toString() {
        switch (this) {
            case True:
                return "ui.utils.collection.couples.TriState.True"; //$NON-NLS-1$
            case False:
                return "ui.utils.collection.couples.TriState.False"; //$NON-NLS-1$
            case Partial:
                return "ui.utils.collection.couples.TriState.Partial"; //$NON-NLS-1$
            case Undefined:
                return "ui.utils.collection.couples.TriState.Undefined"; //$NON-NLS-1$
        }
        // Reached only if the switch has no case for the constant.
        return null;
    }
}
