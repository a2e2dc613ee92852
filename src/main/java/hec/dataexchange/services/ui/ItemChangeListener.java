package hec.dataexchange.services.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An ItemListener for a StoragePanel object that marks the panel as modified
 * when any GUI component's state is changed.
 *
 *
 */
class ItemChangeListener implements ItemListener
{
    final StoragePanel panel;

    ItemChangeListener(StoragePanel pnl)
    {
        this.panel = pnl;
    }

    @Override
    public void itemStateChanged(ItemEvent evt)
    {
        // Both selection and deselection count as an edit, so a single combo change that fires
        // both events marks the panel twice.
        if ((evt.getStateChange() == ItemEvent.SELECTED || evt.getStateChange() == ItemEvent.DESELECTED))
        {
            // The null check covers events fired during construction, before _panel is set.
            if(StoragePanel.getPanel(panel) != null){
                StoragePanel.getPanel(panel).setModified(true);
            }

        }
    }
}
