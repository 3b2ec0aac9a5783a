package ui.utils.collection.couples;

/**
 * <p>
 * B = Bool
 * </p>
 * 
 */
public enum TriStateBool {

    /**
     * Same as TriState but without Partial.
     */
    True,
    False,
    Undefined;
}
