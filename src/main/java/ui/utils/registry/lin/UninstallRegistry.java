package ui.utils.registry.lin;

// H8-SHELL (being written)
public class UninstallRegistry {
}
