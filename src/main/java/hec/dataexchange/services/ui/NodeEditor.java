package hec.dataexchange.services.ui;

import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A generic node editor interface for datastore components
 */
public interface NodeEditor {

    /**
     * Returns the editable component for the datastore
     * @return JComponent
     */
    public JComponent getEditorComponent();

    /**
     * Fills all necessary fields of the given datastore
     * @param data
     * @param options
     */
    public void fillForm(Map<Object,Object> data,LinkedList<Object> options);

    /**
     * clears the current datastore
     */
    public void clearForm();

    /**
     * saves the recent edits made by the user or iterator
     */
    public void saveForm();
}
