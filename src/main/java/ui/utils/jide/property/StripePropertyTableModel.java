package ui.utils.jide.property;

// H8-SHELL (being written)
public class StripePropertyTableModel {
}
