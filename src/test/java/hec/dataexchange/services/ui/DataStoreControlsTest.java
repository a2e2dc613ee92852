/*
 * Tests the Swing controls for choosing and editing data stores: StoragePanel, UserPanel,
 * DataStoreComboBox and DataStoreUIGroup, using InMemory stores and ModelUIFactory, which is
 * registered for model-plugin stores. find walks a container's components so tests can reach
 * fields that have no accessors. The tests check which card or panel is visible for each store
 * type, what the fields show, how storage option maps are read back with their values normalised,
 * and that the group's save hands the factory's field back to it. The group and its host and user
 * panels are instance fields, so JUnit builds fresh ones for each test.
 */
package hec.dataexchange.services.ui;

import static hec.dataexchange.services.InMemory.unused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.dataexchange.services.InMemory;
import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.lang.Const;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;

class DataStoreControlsTest
{
    private static final String TS = DataExchangeSet.TS_DATAEXCHANGE_SET;
    private static final String GRID = DataExchangeSet.GRID_DATAEXCHANGE_SET;

    /**
     * The UI factory of "model-plugin" stores, registered in the default lookup and at
     * dataexchange/ui/model-plugin. Its item is offered for time series sets only.
     */
    public static class ModelUIFactory implements DataExchangeUIFactory
    {
        public JLabel createDataStoreLabel() { throw unused(); }
        /**
         * Named after the store type so a test can tell this field from the group's own fileField.
         */
        public RmaJTextField createTextField()
        {
            RmaJTextField field = new RmaJTextField();
            field.setName(DataStore.MODELPLUGIN);
            return field;
        }
        /**
         * Copies the field's text into the store's description, which the save test checks.
         */
        public void save(DataStore ds, RmaJTextField dataStoreTextField) { ds.setDescription(dataStoreTextField.getText()); }
        public String getName() { throw unused(); }
        public String getNameForItem() { return "Model"; }
        public Map<String, Object> getParamMap() { return Map.of("plugin", "model"); }
        /**
         * Matches a store by element name, so the combo box selects "Model" for a MODELPLUGIN
         * store.
         */
        public boolean selectItem(DataStore ds) { return DataStore.MODELPLUGIN.equals(ds.getElementName()); }
        /**
         * Offered for time-series sets only, so "Model" leaves the combo box once its type is
         * GRID.
         */
        public boolean shouldAdd(boolean bExtract, String dataSetType) { return TS.equals(dataSetType); }
        public List<String> getTypeList(boolean bExtract) { return List.of(TS); }
        public String getStoragePanelName() { return "c"; }
        public void setStorageField(JLabel aFileLabel, JTextField aFileField, JLabel oracleLabel, JTextField oracleField,
            JTextField aNetworkField, RmaJIntegerField rmaJIntegerField, StoragePanel storagePanel, UserPanel userPanel,
            String source1, String source2, String source3, Integer target) { throw unused(); }
        /**
         * Shows "model:" plus the id, so store "m" reads "model:m".
         */
        public void fillTextField(RmaJTextField aTextField, DataStore aDataStore) { aTextField.setText("model:" + aDataStore.getId()); }
        public void fillUserPanelField(RmaJTextField aUserField, JPasswordField aPasswordField, DataStore aDataStore) { throw unused(); }
        /**
         * The tests expect "operator" in the user panel while the three-argument overload throws,
         * so this overload is the one they rely on.
         */
        public void fillUserPanelField(RmaJTextField aUserField, JPasswordField aPasswordField, RmaJComboBox aComboBox,
            DataStore aDataStore) { aUserField.setText("operator"); }
        public boolean isUserPanelVisible() { return true; }
        public void saveUser(DataStore aDataStore, RmaJTextField aUserField, JPasswordField aPasswordField) { }
    }

    /** The components of the given type inside the container, in order. */
    static <T> List<T> find(Container container, Class<T> type)
    {
        // Depth-first: a component is added before any matches inside it, and every Container is
        // searched, Swing components included.
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component))
            {
                found.add(type.cast(component));
            }
            if (component instanceof Container)
            {
                found.addAll(find((Container)component, type));
            }
        }
        return found;
    }

    /**
     * Copies the combo box's items in display order.
     */
    private static List<Object> items(JComboBox<Object> combo)
    {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++)
        {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    @Test
    void storagePanelShowsTheCardOfTheStoreTypeAndItsStorageMap()
    {
        // An array so the anonymous subclass can write the flag; a captured local must stay
        // effectively final.
        boolean[] modified = {false};
        StoragePanel panel = new StoragePanel()
        {
            @Override
            public void setModified(boolean value)
            {
                modified[0] = value;
            }
        };
        // Building the panel leaves the flag off; fillOptions below is what turns it on.
        assertFalse(modified[0]);
        // Component 1 is expected to be the Oracle card.
        JPanel oracleCard = (JPanel)panel.getComponent(1);

        panel.fillOptions(new InMemory.Oracle("db"));
        assertTrue(modified[0]);
        assertTrue(oracleCard.isVisible());
        assertFalse(panel.isDssPanelVisible());
        // The Oracle rule combo offers Const.RULES in order.
        assertEquals(Arrays.asList((Object[])Const.RULES), items(find(oracleCard, RmaJComboBox.class).get(0)));
        // Defaults for an Oracle store before anything is set.
        assertEquals(Map.of("ts-override-protection", "OFF", "oracle-ts-store-rule", "REPLACE ALL"), panel.getStorageMap());
        panel.setStorageMap(Map.of("oracle-ts-store-rule", "DELETE INSERT", "ts-override-protection", "On"));
        // "On" reads back as "ON"; key order in the map does not matter.
        assertEquals(Map.of("ts-override-protection", "ON", "oracle-ts-store-rule", "DELETE INSERT"), panel.getStorageMap());

        panel.fillOptions(new InMemory.DssFile("local", "a.dss"));
        assertTrue(panel.isDssPanelVisible());
        // Switching to a DSS store keeps the override set earlier and shows the DSS rule defaults.
        assertEquals(Map.of("ts-override-protection", "ON", "dss-regular-ts-store-rule", "Replace All",
            "dss-irregular-ts-store-rule", "Merge"), panel.getStorageMap());
        panel.setStorageMap(Map.of("dss-regular-ts-store-rule", "Replace With Non Missing",
            "dss-irregular-ts-store-rule", "Replace", "ts-override-protection", "TRUE"));
        // "TRUE" also reads back as ON.
        assertEquals(Map.of("ts-override-protection", "ON", "dss-regular-ts-store-rule", "Replace With Non Missing",
            "dss-irregular-ts-store-rule", "Replace"), panel.getStorageMap());
        panel.setStorageMap(Map.of("ts-override-protection", "no"));
        // "no" reads back as OFF.
        assertEquals("OFF", panel.getStorageMap().get("ts-override-protection"));
    }

    @Test
    void oracleOverrideCheckBoxHasARowOfItsOwn()
    {
        JPanel oracleCard = (JPanel)new StoragePanel().getComponent(1);
        GridBagLayout layout = (GridBagLayout)oracleCard.getLayout();

        // The rule combo and the override checkbox sit in different grid rows.
        assertNotEquals(layout.getConstraints(find(oracleCard, RmaJComboBox.class).get(0)).gridy,
            layout.getConstraints(find(oracleCard, JCheckBox.class).get(0)).gridy);
    }

    @Test
    void userPanelGivesBackWhatIsTyped()
    {
        UserPanel panel = new UserPanel();
        find(panel, RmaJTextField.class).get(0).setText("operator");
        find(panel, JPasswordField.class).get(0).setText("secret");

        assertEquals("operator", panel.getUser());
        assertEquals("secret", panel.getPassWd());
    }

    @Test
    void dataStoreComboBoxOffersBuiltInAndFactoryTypes()
    {
        // With the second flag off, both Oracle and DSS-Remote drop out; with the first off, only
        // DSS-Remote does; "Model" comes from ModelUIFactory each time.
        assertEquals(List.of("DSS", "DSS-Remote", "Oracle", "Model"), items(new DataStoreComboBox(true, true)));
        assertEquals(List.of("DSS", "Model"), items(new DataStoreComboBox(true, false)));
        DataStoreComboBox load = new DataStoreComboBox(false, true);
        assertEquals(List.of("DSS", "Oracle", "Model"), items(load));

        load.setSelectedItem(new InMemory.DataStoreImpl(DataStore.MODELPLUGIN, "m"));
        assertEquals("Model", load.getSelectedItem());
        // For a model store the parameter map, type list and storage panel "c" all come from
        // ModelUIFactory.
        assertEquals(Map.of("plugin", "model"), load.getParamMap());
        assertEquals(List.of(TS), load.getTypeList());
        assertEquals("c", load.getStoragePanel());
        load.setSelectedItem(new InMemory.Oracle("db"));
        assertEquals("Oracle", load.getSelectedItem());
        // The built-in Oracle entry has no parameters, time series only and panel "b"; DSS below
        // allows both set types and panel "a".
        assertEquals(Map.of(), load.getParamMap());
        assertEquals(List.of(TS), load.getTypeList());
        assertEquals("b", load.getStoragePanel());
        load.setSelectedItem(new InMemory.DssFile("local", "a.dss"));
        assertEquals("DSS", load.getSelectedItem());
        assertEquals(List.of(TS, GRID), load.getTypeList());
        assertEquals("a", load.getStoragePanel());

        load.setType(GRID);
        // A GRID type keeps only DSS here; switching back to TS restores Oracle and Model.
        assertEquals(List.of("DSS"), items(load));
        load.setType(TS);
        assertEquals(List.of("DSS", "Oracle", "Model"), items(load));
        DataStoreComboBox extract = new DataStoreComboBox(true, true);
        extract.setType(GRID);
        // With both flags on, GRID keeps DSS-Remote as well.
        assertEquals(List.of("DSS", "DSS-Remote"), items(extract));
        extract.setSelectedItem(new InMemory.FileManager("remote"));
        assertEquals("DSS-Remote", extract.getSelectedItem());
    }

    private final RmaJTextField fileField = new RmaJTextField();
    /**
     * fileField is the group's shared path field, returned by getTextField for file-based stores.
     */
    private final DataStoreUIGroup group = new DataStoreUIGroup(fileField, null, null);
    private final JPanel hostPanel = group.buildHostPanel();
    private final JPanel userPanel = group.buildUserPanel();

    @Test
    void dataStoreUIGroupShowsHostOrUserPanelByStoreType()
    {
        InMemory.FileManager remote = new InMemory.FileManager("remote");
        remote.setHost("files.local");
        remote.setPort(4000);
        // A remote file store shows the host panel with host and port as text, 4000 becoming
        // "4000", and hides the user panel.
        group.setDataStore(remote, true);
        assertTrue(hostPanel.isVisible());
        assertFalse(userPanel.isVisible());
        List<RmaJTextField> hostFields = find(hostPanel, RmaJTextField.class);
        assertEquals("files.local", hostFields.get(0).getText());
        assertEquals("4000", hostFields.get(1).getText());

        group.setDataStore(new InMemory.DssFile("local", "a.dss"), true);
        assertFalse(hostPanel.isVisible());

        group.setDataStore(new InMemory.DataStoreImpl(DataStore.MODELPLUGIN, "m"), true);
        assertFalse(hostPanel.isVisible());
        assertTrue(userPanel.isVisible());
        // The user field is filled by ModelUIFactory's four-argument fillUserPanelField.
        assertEquals("operator", find(userPanel, RmaJTextField.class).get(0).getText());

        // A filesystem store hides the user panel again.
        group.setDataStore(new InMemory.DataStoreImpl(DataStore.FILESYSTEM, "f"), true);
        assertFalse(userPanel.isVisible());
    }

    @Test
    void dataStoreUIGroupTextFieldShowsThePathOfEachStoreType()
    {
        assertSame(fileField, group.getTextField(new InMemory.DssFile("local", "a.dss")));
        assertEquals("a.dss", fileField.getText());
        InMemory.FileManager remote = new InMemory.FileManager("remote");
        remote.setDssFilePath("remote.dss");
        group.getTextField(remote);
        assertEquals("remote.dss", fileField.getText());
        InMemory.GridFiles grids = new InMemory.GridFiles("grids");
        grids.setDirectory("grids/");
        grids.setDescription("precip");
        group.getTextField(grids);
        // A grid store's path is directory plus description: "grids/" and "precip" give
        // "grids/precip".
        assertEquals("grids/precip", fileField.getText());

        InMemory.Oracle oracle = new InMemory.Oracle("db");
        group.setDataStore(oracle, false);
        // Oracle gets a separate, read-only field filled from the connection string, and the
        // store's port is taken from its middle part: "db.local:1522:ORCL" gives 1522.
        group.setDataAccessFactory("db.local:1522:ORCL");
        RmaJTextField oracleField = group.getTextField(oracle);
        assertNotSame(fileField, oracleField);
        assertFalse(oracleField.isEditable());
        assertEquals("db.local:1522:ORCL", oracleField.getText());
        assertEquals(1522, oracle.getPort());
    }

    @Test
    void dataStoreUIGroupShowsTheFactoryFieldAndSaveHandsItBack()
    {
        InMemory.DataStoreImpl model = new InMemory.DataStoreImpl(DataStore.MODELPLUGIN, "m");
        group.setDataStore(model, true);
        // For a factory store the field comes from createTextField and is filled by fillTextField.
        RmaJTextField field = group.getTextField(model);
        assertEquals(DataStore.MODELPLUGIN, field.getName());
        assertEquals("model:m", field.getText());
        field.setText("run 7");

        // save hands the field's text to the factory's save, which puts it in the description, and
        // getPath gives back the same text.
        group.save();

        assertEquals("run 7", model.getDescription());
        assertEquals("run 7", group.getPath());
    }
}
