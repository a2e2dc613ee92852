package rma.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Stand-in for the host program's panel: a JPanel that carries a modified flag.
 */
public class RmaJPanel extends JPanel
{
    private boolean modified;

    public RmaJPanel(LayoutManager layout)
    {
        super(layout);
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }
}
