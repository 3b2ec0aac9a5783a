package ui.utils.codecoverage;

// H8-SHELL (being written)
public @interface ExcludeGeneratedClassFromCoverage {
}
