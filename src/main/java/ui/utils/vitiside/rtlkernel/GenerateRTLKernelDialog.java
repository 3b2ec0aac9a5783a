package ui.utils.vitiside.rtlkernel;

// H8-SHELL (being written)
public class GenerateRTLKernelDialog {
}
