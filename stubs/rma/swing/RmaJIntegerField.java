package rma.swing;

/**
 * Stand-in for the host program's integer field: a text field that shows the int it is given.
 */
public class RmaJIntegerField extends RmaJTextField
{
    public void setValue(int value)
    {
        setText(Integer.toString(value));
    }
}
