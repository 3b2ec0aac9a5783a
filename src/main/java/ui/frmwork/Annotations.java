package ui.frmwork;

/**
* Annotations class holds marker annotation declarations
 */

public class Annotations
{
/**
* IgnoreMethod annotation marks a method as ignored
 */
    public @interface IgnoreMethod {};
/**
* IgnoreClass annotation marks a class as ignored
 */
    public @interface IgnoreClass {};
};
