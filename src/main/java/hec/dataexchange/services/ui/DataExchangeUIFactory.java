package hec.dataexchange.services.ui;

import hec.dataexchange.services.data.DataStore;

import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;

/**
 * Look up if there is extra information needed to be presented in the UI for data store
 */
public interface DataExchangeUIFactory {

    /**
     * The lookup path for the UI factories.
     */
    static final String LOOKUP_PATH = "dataexchange/ui/";

    /**
     * Returns a JLabel representing the DataStore.
     * @return JLabel that represents the DataStore
     */
    JLabel createDataStoreLabel();

    /**
     * Returns text field to input data.
     * @return a text field to input data.
     */
    RmaJTextField createTextField();

    /**
     * Saves data in the DataStore.
     * @param ds the data to save
     * @param dataStoreTextField JTextField to get the data.
     */
    void save(DataStore ds, RmaJTextField dataStoreTextField);

    /**
     * 
     * @return The name of the DataStore type.
     */
    String getName();

    /**
     * 
     * @return The name of the DataStore item to populate a drop-down list (ComboBox).
     */
    String getNameForItem();

    /**
     * Returns a map of parameters used to interact with the DataStore.
     * @return a map of parameters used to interact with the DataStore
     */
    Map<String,Object> getParamMap();

    /**
     * 
     * @return true if this data is what was selected (need an instanceof).
     * @param ds data to use to test.
     */
    boolean selectItem(DataStore ds);

    /**
     * 
     * @param bExtract If it's extraction than true otherwise it's load portion.
     * @param dataSetType The type of data: ratings, grids, paired data set.
     * @return true if the data store should be shown.
     */
    boolean shouldAdd(boolean bExtract, String dataSetType);

    /**
     * Gets a list of data.
     * @param bExtract If it's extraction than true otherwise it's load portion.
     * @return A list of data.
     */
    List<String> getTypeList(boolean bExtract);

    /**
     * Gets the name of the storage panel
     * @return the name of the storage panel.
     */
    String getStoragePanelName();

    /**
     * 
     * @param aFileLabel the JLabel to hold the text for the file label.
     * @param aFileField The JTextField for the file.
     * @param oracleLabel The JLabel to hold the text for the Oracle.
     * @param oracleField The JTextField for the Oracle.
     * @param aNetworkField The JTextField for the network.
     * @param rmaJIntegerField The RMAJIntegerField for the data store.
     * @param storagePanel The storage panel.
     * @param userPanel The user panel.
     * @param source1 The first source field
     * @param source2 The second source field
     * @param source3 The third source field
     * @param target A Integer or Target.
     */
    void setStorageField(JLabel aFileLabel, JTextField aFileField, JLabel oracleLabel, JTextField oracleField,
            JTextField aNetworkField, RmaJIntegerField rmaJIntegerField, StoragePanel storagePanel, UserPanel userPanel,
            String source1, String source2, String source3, Integer target);

    /**
     * Fill the data store
     * @param aTextField The RMAJTextField to populate.
     * @param aDataStore The DataStore to get data from.
     */
    void fillTextField(RmaJTextField aTextField, DataStore aDataStore);

    /**
     * Fill the user and password fields for the data store.
     * @param aUserField RMAJTextField for the user's name.
     * @param aPasswordField JPasswordField for the password.
     * @param aDataStore Used to get the data.
     */
    void fillUserPanelField(RmaJTextField aUserField, JPasswordField aPasswordField, DataStore aDataStore);

    /**
     * Fill the user and password fields for the data store.  Allows use to select user name.
     * @param aUserField RMAJTextField for the user's name.
     * @param aPasswordField JPasswordField for the password.
     * @param aComboBox RmaJComboBox to select the JComboBox for a datastore name.
     * @param aDataStore Used to get the data.
     */
    void fillUserPanelField(RmaJTextField aUserField, JPasswordField aPasswordField, RmaJComboBox aComboBox,
            DataStore aDataStore);

    /**
     * Is the user panel visible.
     * @return If the user panel is visible.
     */
    boolean isUserPanelVisible();

    /**
     * Save the name and the password of the user.
     * @param aDataStore The DataStore to save.
     * @param aUserField Get the value of the name of the user.
     * @param aPasswordField Get the password of the user.
     */
    void saveUser(DataStore aDataStore, RmaJTextField aUserField, JPasswordField aPasswordField);
}
