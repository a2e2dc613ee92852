/*
 * Builds and drives the Swing fields that show where a DataStore lives: a path field, a host/port
 * panel and a user/password/filter panel. DSS file, DSS file manager, grid file and Oracle stores
 * are handled directly. Every other kind is delegated to the DataExchangeUIFactory found by a
 * lookup on LOOKUP_PATH plus the store's element name. buildHostPanel and buildUserPanel must run
 * before setDataStore, setHostText, setPort, getData or save. getTextField caches one path field
 * per store class, and getPath and save read that cache, so it must run first for a store's class.
 */
package hec.dataexchange.services.ui;

import hec.cwmsVue.CwmsVueBrowserInterface;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreGridFiles;
import hec.dataexchange.services.data.DataStoreNetwork;
import hec.dataexchange.services.data.DataStoredssfile;
import hec.dataexchange.services.data.DataStoredssfilemanager;
import hec.dataexchange.services.data.DataStoreoracle;
import hec.dssgui.IBrowseDSSParent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;
import rma.util.lookup.Lookups;

/**
 * A group of GUI components used for displaying DataStore information
 *
 *
 */
public class DataStoreUIGroup {

    /**
     * Store set by setDataStore; getPath, isOracle, save(), setHostText, setPort and
     * setDataAccessFactory act on it.
     */
    private DataStore dataStore;
    /**
     * Caller-supplied field shared by DSS file, DSS file manager and grid file stores, so those
     * three classes map to the same component in textFields.
     */
    private RmaJTextField fileField = null;
    /**
     * Cache of path fields keyed by the concrete DataStore class, filled lazily by getTextField;
     * two stores of the same class share one field.
     */
    private Map<Class,RmaJTextField> textFields = new HashMap<Class,RmaJTextField>();
    private JLabel hostLabel;
    private RmaJTextField hostField;
    private JLabel portLabel;
    private RmaJIntegerField portField;
    private JPanel hostPanel;
    private IBrowseDSSParent browseParent;
    private CwmsVueBrowserInterface cwmsBrowser;
    private JPanel userPanel;
    private JLabel userLabel;
    private RmaJTextField userField;
    private JLabel passwordLabel;
    private JPasswordField passwordField;
    private JLabel tsGroupLabel;
    private RmaJTextField tsGroupField;
    /**
     * Filter combo filled by the factory in setDataStore; its selection is returned by getData and
     * persisted to Preferences.
     */
    private RmaJComboBox filterCombo;
    /**
     * Chooses the Preferences key: true uses "extractfilter", false "postfilter". setDataStore
     * updates it only when the user panel is shown, so otherwise it keeps its earlier value.
     */
    private boolean extractMode;

    /**
     * Creates a new instance of DataStoreUIGroup
     * @param fileField
     * @param parent
     * @param cvbi 
     */
    public DataStoreUIGroup(RmaJTextField fileField,IBrowseDSSParent parent,CwmsVueBrowserInterface cvbi) {
        // Only the file field is kept here; the panels and their fields are created later by
        // buildHostPanel and buildUserPanel.
        this.fileField = fileField;
    }

    /**
     * Sets the DataStore to be used to retreive components
     * @param dataStore
     * @param extractMode
     */
    public void setDataStore(DataStore dataStore,boolean extractMode){
        this.dataStore = dataStore;
        // File-based stores show host and port only when the store is also a DataStoreNetwork, and
        // never show the user panel.
        if(dataStore instanceof DataStoredssfile ||
                dataStore instanceof DataStoreGridFiles ||
                dataStore instanceof DataStoredssfilemanager){
           if(dataStore instanceof DataStoreNetwork){
               DataStoreNetwork dsn = (DataStoreNetwork)dataStore;
               hostPanel.setVisible(true);
               // Copies the store's host and port into the read-only fields; portField holds the
               // port as an Integer.
               hostField.setText(dsn.getHost());
               portField.setValue(dsn.getPort());
           } else {
               hostPanel.setVisible(false);
           }
           userPanel.setVisible(false);
        } else {
           // Non-file stores, Oracle included, hide host and port; the user panel is shown only if
           // a factory is registered for the element name and that factory asks for it.
           hostPanel.setVisible(false);
           DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
           if(factory != null){
               userPanel.setVisible(factory.isUserPanelVisible());
               if(userPanel.isVisible()){
                   // The factory fills user, password and the filter list before the saved
                   // selection is applied, so the selection can match an item just added.
                   factory.fillUserPanelField(userField, passwordField, filterCombo, this.dataStore);
                   Preferences prefs = Preferences.userNodeForPackage(this.getClass());
                   String selection = "";
                   this.extractMode = extractMode;
                   if(extractMode){
                       // Restores the last filter saved for this mode; with no saved value the
                       // selection is set to an empty string.
                       selection = prefs.get("extractfilter","");
                   } else {
                       selection = prefs.get("postfilter","");
                   }
                   filterCombo.setSelectedItem(selection);
               }
           } else {
               // With no factory registered the user panel stays hidden and extractMode keeps its
               // earlier value.
               userPanel.setVisible(false);
           }
        }
    }

    /**
     * Gets the DataStore used by this instance
     * @return dataStore
     */
    public DataStore getDataStore(){
        return this.dataStore;
    }

    /**
     * Determines if an oracle datastore is used
     * @return is oracle
     */
    public boolean isOracle(){
        // Returns false when no store has been set yet.
        if(this.dataStore != null){
            if(dataStore instanceof DataStoreoracle){
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a JLabel for display to choose path for datastore
     * @param dataStore
     * @return label
     */
    public JLabel createLabel(DataStore dataStore){
        // The label choice mirrors createField: the three DSS-style kinds share "DSS File:",
        // Oracle gets "Oracle:", and other kinds ask their factory.
        if(dataStore instanceof DataStoredssfile ||
                dataStore instanceof DataStoredssfilemanager ||
                dataStore instanceof DataStoreGridFiles){
            return new JLabel("DSS File:");
        } else if(dataStore instanceof DataStoreoracle){
            return new JLabel("Oracle:");
        } else {
            DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
            if(factory != null){
                return factory.createDataStoreLabel();
            }
        }
        // Reached when no factory is registered for the element name; yields a label with no text.
        return new JLabel();
    }

    /**
     * Retreives the RmaJTextField for the current DataStore and adds
     * the datastores url in the text of the field
     * @param dataStore
     * @return text field
     */
    public RmaJTextField getTextField(DataStore dataStore){
        // Reuses the cached field for this store class and creates it through createField on first
        // use; the text is refreshed on every call.
        RmaJTextField retval = textFields.get(dataStore.getClass());
        if(retval == null){
            retval = createField(dataStore);
            textFields.put(dataStore.getClass(), retval);
        }
        if(dataStore instanceof DataStoredssfile){
            retval.setText(dataStore.getUrl());
        } else if(dataStore instanceof DataStoredssfilemanager){
            DataStoredssfilemanager fm = (DataStoredssfilemanager)dataStore;
            // A file manager shows its DSS file path instead of its URL.
            retval.setText(fm.getDssFilePath());
        } else if(dataStore instanceof DataStoreGridFiles){
            DataStoreGridFiles grid = (DataStoreGridFiles)dataStore;
            // The grid path is the URL joined to the description with exactly one slash:
            // "/data/grids" with "run1" gives "/data/grids/run1", and "/data/grids/" gives the
            // same result.
            String url = grid.getUrl();
            if(url.endsWith("/")){
                url = url + grid.getDescription();
            } else {
                url = url + "/" + grid.getDescription();
            }

            retval.setText(url);
        } else if(dataStore instanceof DataStoreoracle){
            retval.setText(dataStore.getUrl());
            // Oracle paths are built from host, port and SID through setDataAccessFactory, so the
            // field is made read-only.
            retval.setEditable(false);
        } else {
            DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
            if(factory != null){
                // For factory kinds the factory writes the text; with no factory the field keeps
                // whatever text it had.
                factory.fillTextField(retval, dataStore);
            }
        }
        return retval;
    }

    /**
     * Sets the given swing component visible
     * @param field
     */
    public void setVisible(RmaJTextField field){
        // Shows only the given field among the cached ones and hides every other; a field not in
        // the cache is neither shown nor hidden. The shared file field appears once per DSS-style
        // class, but each entry is the same component, so all entries get the same visibility.
        Iterator<RmaJTextField> iter = textFields.values().iterator();
        while(iter.hasNext()){
            RmaJTextField f = iter.next();
            if(f == field){
                f.setVisible(true);
            } else {
                f.setVisible(false);
            }
        }
    }

    /**
     * gets the path for the current DataStore
     * @return path
     */
    public String getPath(){
        // Returns an empty string when no store is set or when getTextField has not yet run for
        // the store's class.
        if(dataStore == null){
            return "";
        }
        RmaJTextField field = textFields.get(dataStore.getClass());
        if(field == null){
            return "";
        }
        return field.getText();
    }

    private RmaJTextField createField(DataStore dataStore){
        // All three DSS-style kinds return the same caller-supplied field rather than a new one.
        if(dataStore instanceof DataStoredssfile ||
                dataStore instanceof DataStoredssfilemanager ||
                dataStore instanceof DataStoreGridFiles){
            return fileField;
        } else if(dataStore instanceof DataStoreoracle){
            // Oracle gets its own new field, which getTextField makes read-only.
            return new RmaJTextField();
        } else {
            DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
            if(factory != null){
                return factory.createTextField();
            }
        }
        // Fallback when no factory is registered for the element name.
        return new RmaJTextField();
    }

    /**
     * builds a panel for host and port information within the
     * given panel
     * @return panel
     */
    public JPanel buildHostPanel(){
         // Two-row grid: labels sit in column 0 with no horizontal weight, and fields sit in
         // column 1 taking extra width (host 1.0, port 0.5). Each call replaces the panel and
         // fields held in this object's fields.
         hostPanel = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        hostPanel.setLayout(gridBagLayout2);

        hostLabel = new JLabel("Host:");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.weightx = 0.0;
        gridBagConstraints7.weighty = 0.0;
        hostPanel.add(hostLabel, gridBagConstraints7);

        hostField = new RmaJTextField();
        // Read-only; its text changes only through setDataStore or setHostText.
        hostField.setEditable(false);
        hostField.setText("");
        hostField.setColumns(8);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 0.0;
        hostPanel.add(hostField, gridBagConstraints8);

        portLabel = new JLabel("Port:");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.weightx = 0.0;
        gridBagConstraints9.weighty = 0.0;
        hostPanel.add(portLabel, gridBagConstraints9);

        portField = new RmaJIntegerField();
        // Read-only like the host field; its value is set through setDataStore or setPort.
        portField.setEditable(false);
        portField.setText("");
        portField.setColumns(4);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.weightx = 0.5;
        gridBagConstraints10.weighty = 0.0;

        hostPanel.add(portField, gridBagConstraints10);
        return hostPanel;
    }

    /**
     * builds a panel for user information within the given panel
     * @return panel
     */
    public JPanel buildUserPanel(){
         // Three-row grid of user, password and the filter combo labelled "TS Group Id:", using
         // the same column weights as the host panel.
         userPanel = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        userPanel.setLayout(gridBagLayout2);

        userLabel = new JLabel("User:");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.weightx = 0.0;
        gridBagConstraints7.weighty = 0.0;
        userPanel.add(userLabel, gridBagConstraints7);

        userField = new RmaJTextField();
        userField.setEditable(true);
        userField.setText("");
        userField.setColumns(8);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 0.0;
        userPanel.add(userField, gridBagConstraints8);

        passwordLabel = new JLabel("Password:");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.weightx = 0.0;
        gridBagConstraints9.weighty = 0.0;
        userPanel.add(passwordLabel, gridBagConstraints9);

        // Masks typed characters with '*'; the factory reads this field in saveUser.
        passwordField = new JPasswordField();
        passwordField.setEditable(true);
        passwordField.setText("");
        passwordField.setColumns(4);
        passwordField.setEchoChar('*');
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.weightx = 0.5;
        gridBagConstraints10.weighty = 0.0;

        userPanel.add(passwordField, gridBagConstraints10);

        tsGroupLabel = new JLabel("TS Group Id:");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.weightx = 0.0;
        gridBagConstraints11.weighty = 0.0;
        userPanel.add(tsGroupLabel, gridBagConstraints11);

        // Starts empty; the factory fills it in setDataStore.
        filterCombo = new RmaJComboBox();
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.weightx = 0.5;
        gridBagConstraints12.weighty = 0.0;

        userPanel.add(filterCombo, gridBagConstraints12);

        return userPanel;
    }

    /**
     * Retrieves the data from the current datastore
     * @return data
     */
    public Map<String,Object> getData(){
       // Returns a new map holding only the "filter" key, which may map to null, and persists a
       // non-null selection under the mode's Preferences key. The selection must be a String, or
       // the cast throws ClassCastException.
       Map<String,Object> data = new HashMap<String,Object>();
       data.put("filter",filterCombo.getSelectedItem());
       Preferences prefs = Preferences.userNodeForPackage(this.getClass());
       if(extractMode){
           if(filterCombo.getSelectedItem() != null){
                prefs.put("extractfilter",(String)filterCombo.getSelectedItem());
            }
       } else {
           if(filterCombo.getSelectedItem() != null){
                prefs.put("postfilter",(String)filterCombo.getSelectedItem());
            }
       }
       return data;
    }

    /**
     * Sets the DataStore host path to aid in data retrieval
     * @param host
     */
    public void setHostText(String host){
        // Only network stores receive the host, but the field is updated for any store, so
        // buildHostPanel must have run.
        if(dataStore instanceof DataStoreNetwork){
            DataStoreNetwork dsn = (DataStoreNetwork) dataStore;
            dsn.setHost(host);
        }
        this.hostField.setText(host);
    }

    /**
     * Sets the DataStore port path to aid in data retrieval
     * @param port
     */
    public void setPort(Integer port){
        // Same pattern as setHostText: only a DataStoreNetwork store gets the port, while the
        // field always does.
        if(dataStore instanceof DataStoreNetwork){
            DataStoreNetwork dsn = (DataStoreNetwork) dataStore;
            dsn.setPort(port);
        }
        this.portField.setValue(port);
    }

    /**
     * Assists in the building of the Oracle path
     * @param providerString
     */
    public void setDataAccessFactory(String providerString){
         if(dataStore instanceof DataStoreoracle){
            DataStoreoracle dsn = (DataStoreoracle) dataStore;
            // Splits "host:port:sid" and assigns as many parts as are present: "dbhost:1521:abc"
            // sets host dbhost, port 1521 and SID abc, while "dbhost" sets only the host. A
            // non-numeric second part throws NumberFormatException; non-Oracle stores are left
            // unchanged.
            String[] bits = providerString.split(":");
            if(bits.length > 0){
                dsn.setHost(bits[0]);
            }
            if(bits.length > 1){
                dsn.setPort(Integer.parseInt(bits[1]));
            }
            if(bits.length > 2){
                dsn.setSid(bits[2]);
            }
        }
    }

    /**
     * Saves the data currently used by this instance
     */
    public void save(){
        // Requires a current store whose class already has a cached field, or this throws
        // NullPointerException.
        RmaJTextField field = textFields.get(dataStore.getClass());
        String path = field.getText();
        DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
        if(factory != null){
            // Only factory-backed kinds are saved here; DSS-style and Oracle stores without a
            // registered factory are left untouched.
            factory.save(dataStore,field);
            // User credentials and the filter selection are saved only while the user panel is
            // shown, under the key chosen by extractMode.
            if(userPanel.isVisible()){
                factory.saveUser(dataStore,userField,passwordField);
                Preferences prefs = Preferences.userNodeForPackage(this.getClass());
                if(extractMode){
                    if(filterCombo.getSelectedItem() != null){
                        prefs.put("extractfilter",(String)filterCombo.getSelectedItem());
                    }
                } else {
                    if(filterCombo.getSelectedItem() != null){
                        prefs.put("postfilter",(String)filterCombo.getSelectedItem());
                    }
                }
            }
        }
    }

    /**
     * Saves the DataStore given
     * @param dataStore
     */
    public void save(DataStore dataStore){
        // Same steps as save(), but for the given store; the user panel state and extractMode
        // still come from the last setDataStore call.
        RmaJTextField field = textFields.get(dataStore.getClass());
        String path = field.getText();
        DataExchangeUIFactory factory = Lookups.forPath(DataExchangeUIFactory.LOOKUP_PATH + dataStore.getElementName()).lookup(DataExchangeUIFactory.class);
        if(factory != null){
            factory.save(dataStore,field);
            if(userPanel.isVisible()){
                factory.saveUser(dataStore,userField,passwordField);
                Preferences prefs = Preferences.userNodeForPackage(this.getClass());
                if(extractMode){
                    if(filterCombo.getSelectedItem() != null){
                        prefs.put("extractfilter",(String)filterCombo.getSelectedItem());
                    }
                } else {
                    if(filterCombo.getSelectedItem() != null){
                        prefs.put("postfilter",(String)filterCombo.getSelectedItem());
                    }
                }
            }
        }
    }

}
