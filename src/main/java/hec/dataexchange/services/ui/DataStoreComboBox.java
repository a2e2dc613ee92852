/*
 * A combo box of data store names: DSS, optionally Oracle and DSS-Remote, then one name from each
 * DataExchangeUIFactory found through Lookup. _sourceData slots 0 to 2 hold the built-ins (null
 * when left out), and slot 3+i holds the name of _uiFactories[i]. Most methods find the selected
 * item by reference comparison against _sourceData. They then answer directly for a built-in or
 * delegate to the matching factory. setType adds or removes entries to suit a data set type.
 */
package hec.dataexchange.services.ui;

import hec.dataexchange.services.data.DataExchangeSet;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreNetwork;
import hec.dataexchange.services.data.DataStoreoracle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.util.lookup.Lookup;

/**
 * Combo box of the available data stores, including the ones
 * contributed through DataExchangeUIFactory lookups.
 */
public class DataStoreComboBox extends RmaJComboBox {

    /**
     * The supported data set types.
     */
    public final String[] _typeData = { DataExchangeSet.TS_DATAEXCHANGE_SET, DataExchangeSet.GRID_DATAEXCHANGE_SET,
            DataExchangeSet.RATING_DATAEXCHANGE_SET };

    /**
     * True when used for extraction, false for loading.
     */
    private final boolean _bExtract;
    /**
     * An array to hold the source data.
     */
    String[] _sourceData = new String[4];
    /**
     * A UI factory for each data exchange.
     */
    DataExchangeUIFactory[] _uiFactories;

    /**
     * The DataStore object labels.
     * @param bExtract If I can extract the data.
     * @param includeRemote If the Oracle and remote DSS data stores are offered.
     */
    public DataStoreComboBox(boolean bExtract, boolean includeRemote) {
        // Factories are looked up once here; every later method works only from the arrays filled
        // in this constructor.
        Collection<? extends DataExchangeUIFactory> factories = Lookup.getDefault()
                .lookupAll(DataExchangeUIFactory.class);
        // Replaces the initial 4-slot array. With two factories the length is 5: their names go in
        // slots 3 and 4, and the factories in _uiFactories[0] and [1].
        _sourceData = new String[3 + factories.size()];
        _uiFactories = new DataExchangeUIFactory[factories.size()];
        _bExtract = bExtract;
        // Without includeRemote, slots 1 and 2 stay null, and the null checks in the later methods
        // depend on that.
        if (includeRemote) {
            _sourceData[0] = "DSS";
            _sourceData[1] = "Oracle";
            _sourceData[2] = "DSS-Remote";
        } else {
            _sourceData[0] = "DSS";
        }
        int i = 3;
        for (DataExchangeUIFactory factory : factories) {
            _sourceData[i] = factory.getNameForItem();
            _uiFactories[i - 3] = factory;
            i++;
        }
        // Initial order is DSS, then DSS-Remote (extraction only), then Oracle, then the
        // factories.
        addItemExclusive(_sourceData[0]);

        if (bExtract) {
            if (_sourceData[2] != null) {
                addItemExclusive(_sourceData[2]);
            }
        }
        if (_sourceData[1] != null) {
            addItemExclusive(_sourceData[1]);
        }
        for (i = 3; i < _sourceData.length; i++) {
            // The initial filter assumes the first type (time series); setType filters again when
            // the type changes.
            if (_uiFactories[i - 3].shouldAdd(bExtract, _typeData[0])) {
                addItemExclusive(_sourceData[i]);
            }

        }
    }

    /**
     * @return a Map containing parameters related to the DataStore
     */
    public Map<String, Object> getParamMap() {
        // Comparison is by reference, so the selected item must be the same String object stored
        // in _sourceData. Built-in stores take no parameters, and a selection that matches no slot
        // also gets an empty map.
        if (_sourceData[0] == this.getSelectedItem()) {

            return new HashMap<String, Object>();// no params
        }

        if (_sourceData[1] == this.getSelectedItem()) {
            return new HashMap<String, Object>();// no params
        }

        if (_sourceData[2] == this.getSelectedItem()) {
            return new HashMap<String, Object>();// no params
        }
        Object o = this.getSelectedItem();
        for (int i = 3; i < _sourceData.length; i++) {
            if (_sourceData[i] == o) {
                return _uiFactories[i - 3].getParamMap();
            }
        }

        return new HashMap<String, Object>();
    }

    /**
     * Factories are asked first, so a factory that claims the store wins over the Oracle and
     * network instanceof checks. Any other store selects DSS. If the Oracle or remote slot is
     * null, the selection is left unchanged.
     */
    public void setSelectedItem(DataStore ds) {
        for (int i = 0; i < _uiFactories.length; i++) {
            if (_uiFactories[i].selectItem(ds)) {
                // The argument is a String, so this calls the combo box's setSelectedItem(Object),
                // not this method recursively.
                this.setSelectedItem(_sourceData[3 + i]);
                return;
            }
        }

        if (ds instanceof DataStoreoracle) {
            if (_sourceData[1] != null) {
                this.setSelectedItem(_sourceData[1]);
            }
        } else if (ds instanceof DataStoreNetwork) {
            if (_sourceData[2] != null) {
                this.setSelectedItem(_sourceData[2]);
            }
        } else {
            this.setSelectedItem(_sourceData[0]);
        }
    }

    public void setType(String dataSetType) {
        // Reference comparison with the grid type: grids drop Oracle, and any other type puts it
        // back. DSS-Remote is offered again only for extraction.
        if (_typeData[1] == dataSetType) {
            if (_sourceData[1] != null) {
                this.removeItem(_sourceData[1]);
            }
            if (_bExtract && _sourceData[2] != null) {
                addItemExclusive(_sourceData[2]);
            }
        } else {
            // throw into set. will only add if not there
            if (_sourceData[1] != null) {
                addItemExclusive(_sourceData[1]);
            }
            if (_bExtract && _sourceData[2] != null) {
                addItemExclusive(_sourceData[2]);
            }
        }

        // Each factory entry is added or removed according to its shouldAdd answer for the new
        // type.
        for (int i = 0; i < _uiFactories.length; i++) {
            if (_uiFactories[i].shouldAdd(_bExtract, dataSetType)) {
                addItemExclusive(_sourceData[3 + i]);
            } else {
                this.removeItem(_sourceData[3 + i]);
            }
        }
    }

    /**
     * DSS and DSS-Remote allow time series and grid, and Oracle allows only time series. Factories
     * give their own list. A selection matching no slot gives an empty list.
     */
    public List<String> getTypeList() {
        List<String> list = new ArrayList<String>();
        Object o = this.getSelectedItem();
        if (o == _sourceData[0]) {
            list.add(_typeData[0]);
            list.add(_typeData[1]);
            return list;
        }
        if (o == _sourceData[1]) {
            list.add(_typeData[0]);
            return list;
        }

        if (o == _sourceData[2]) {
            list.add(_typeData[0]);
            list.add(_typeData[1]);
            return list;
        }
        for (int i = 3; i < _sourceData.length; i++) {
            if (_sourceData[i] == o) {
                return _uiFactories[i - 3].getTypeList(_bExtract);
            }

        }

        return list;
    }

    public boolean showNetworkInfo() {
        return (_sourceData[2] == this.getSelectedItem());
    }

    public boolean isLocalFile() {
        return (_sourceData[0] == this.getSelectedItem());
    }

    /**
     * Returns a card name: "b" for Oracle when loading, the factory's panel name for a factory
     * entry when loading, and "a" otherwise, including every extraction case.
     */
    public String getStoragePanel() {
        if (!_bExtract && (_sourceData[1] == this.getSelectedItem())) {
            return "b";
        } else if (!_bExtract) {
            Object o = this.getSelectedItem();
            for (int i = 3; i < _sourceData.length; i++) {
                if (_sourceData[i] == o) {
                    return _uiFactories[i - 3].getStoragePanelName();

                }
            }

        }
        return "a";// blank
    }

    /**
     * Shows the fields for the selected store. DSS shows the file field only. Oracle shows a
     * read-only field holding source2 and, when loading, fills the Oracle storage options.
     * DSS-Remote shows the file and network details. A factory entry receives every argument and
     * decides itself. A selection matching no slot changes nothing.
     */
    public void setStorageField(JLabel aFileLabel, JTextField aFileField, JLabel oracleLabel, JTextField oracleField,
            JTextField aNetworkField, RmaJIntegerField rmaJIntegerField, StoragePanel storagePanel, UserPanel userPanel,
            String source1, String source2, String source3, Integer target) {
        if (_sourceData[0] == this.getSelectedItem()) {
            aFileLabel.setVisible(true);
            aFileField.setVisible(true);

            oracleLabel.setVisible(false);
            oracleField.setVisible(false);
            userPanel.setVisible(false);
        } else if (_sourceData[1] == this.getSelectedItem()) {
            aFileLabel.setVisible(false);
            aFileField.setVisible(false);

            oracleLabel.setVisible(true);
            oracleLabel.setText("Oracle:");
            oracleField.setVisible(true);
            oracleField.setEditable(false);
            oracleField.setText(source2);

            if (!_bExtract) {
                storagePanel.fillOracleStorageOptions();
            }
            userPanel.setVisible(false);
        } else if (_sourceData[2] == this.getSelectedItem()) {
            aFileLabel.setVisible(true);
            aFileField.setVisible(true);

            oracleLabel.setVisible(false);
            oracleField.setVisible(false);

            // Text already in the file field is kept; source1 only fills an empty field.
            if (aFileField.getText().isEmpty()) {
                aFileField.setText(source1);
            }
            if (null != aNetworkField) {
                aNetworkField.setText(source3);
            }

            // The integer field is set only when a target is given, so a null target leaves its
            // current value.
            if (null != target) {
                rmaJIntegerField.setValue(target);
            }
            userPanel.setVisible(false);
        } else {
            Object o = this.getSelectedItem();
            for (int i = 3; i < _sourceData.length; i++) {
                if (_sourceData[i] == o) {
                    _uiFactories[i - 3].setStorageField(aFileLabel, aFileField, oracleLabel, oracleField, aNetworkField,
                            rmaJIntegerField, storagePanel, userPanel, source1, source2, source3,
                            target);
                    return;
                }
            }
        }
    }

}
