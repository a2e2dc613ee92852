package rma.swing;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Stand-in for the host program's combo box: a JComboBox that can keep its preferred size and add
 * an item only once.
 */
public class RmaJComboBox extends JComboBox<Object>
{
    private boolean fixedSize = true;

    public void setFixedSize(boolean fixedSize)
    {
        this.fixedSize = fixedSize;
    }

    @Override
    public Dimension getMaximumSize()
    {
        return fixedSize ? getPreferredSize() : super.getMaximumSize();
    }

    /**
     * Adds the item only when the combo does not hold an equal one yet.
     */
    public void addItemExclusive(Object item)
    {
        for (int i = 0; i < getItemCount(); i++)
        {
            if (getItemAt(i).equals(item))
            {
                return;
            }
        }
        addItem(item);
    }
}
