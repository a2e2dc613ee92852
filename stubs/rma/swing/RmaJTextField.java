package rma.swing;

import javax.swing.JTextField;

/**
 * Stand-in for the host program's text field: a plain JTextField.
 */
public class RmaJTextField extends JTextField
{
}
