package ui.utils.codecoverage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a generated class (such as a resource enum) that code coverage leaves out; the exclusion
 * type says which kind it is.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExcludeGeneratedClassFromCoverage {
    /**
     * A free-text kind; CLASS retention keeps the mark in class files for coverage tools but not
     * for reflection at run time.
     */
    String exclusionType();
}
