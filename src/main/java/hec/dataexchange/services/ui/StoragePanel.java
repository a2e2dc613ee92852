/*
 * Shows storage options for writing time series as one of three cards: DSS rules with an override
 * box, Oracle rules with an override box, and an empty panel. fillOptions picks the card and
 * refills the matching combos from the given store's type. setStorageMap and getStorageMap move
 * settings between a string map and the controls. Every combo and check box reports selection
 * changes through an ItemChangeListener, which marks the panel modified only once the constructor
 * has set _panel. getStorageMap reads only the visible card, so the map reflects the store last
 * passed to fillOptions.
 */
package hec.dataexchange.services.ui;

import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreoracle;
import hec.lang.Const;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJPanel;

/**
 * Sets up the GUI used to view the DSS or Oracle storage options from the data exchange framework
 *
 */
public class StoragePanel extends RmaJPanel {

    /**
     * Card "a": DSS regular and irregular rule combos plus an override check box.
     */
    private JPanel _storageDSSPanel;
    /**
     * Card "b": Oracle rule combo plus an override check box.
     */
    private JPanel _storageOraclePanel;
    /**
     * Card "c", holding no controls.
     */
    private JPanel _emptyPanel;
    private RmaJComboBox _storageOracleCombo;
    private JCheckBox _checkStorageOracle;
    private RmaJComboBox _storageRegCombo;
    private JCheckBox _checkStorageDSS;
    private RmaJComboBox _storageIrregCombo;
    /**
     * A RmaJPanel that the different panels can show on
     */
    private RmaJPanel _panel;

    /**
     * Creates a new instance of StoragePanel
     */
    public StoragePanel() {
        // CardLayout is installed before createPanels adds the cards by name.
        super(new CardLayout());
        // Panels must exist before addListeners, which attaches to the combos and check boxes they
        // create.
        createPanels();
        addListeners();
        // Until this assignment, getPanel returns null and ItemChangeListener ignores item events.
        _panel = this;
    }

    private void addListeners(){
        // Each control gets its own listener instance bound to this panel.
        _storageOracleCombo.addItemListener(new ItemChangeListener(this));
        _storageRegCombo.addItemListener(new ItemChangeListener(this));
        _storageIrregCombo.addItemListener(new ItemChangeListener(this));
        _checkStorageDSS.addItemListener(new ItemChangeListener(this));
        _checkStorageOracle.addItemListener(new ItemChangeListener(this));
    }

    private void createPanels(){

        _storageDSSPanel = createDssPanel();
        _storageOraclePanel = createOraclePanel();

        _emptyPanel = new JPanel();

        // Card names "a", "b" and "c" are the names fillOptions passes to CardLayout.show. The DSS
        // card, added first, is the one CardLayout shows until fillOptions switches it.
        this.add(_storageDSSPanel,"a");
        this.add(_storageOraclePanel,"b");
        this.add(_emptyPanel, "c");
    }

    private JPanel createOraclePanel(){
        JPanel panel = new JPanel();

        // The override check box sits in row 0 across two columns and takes the vertical weight;
        // the rule combo sits below it in row 1.
        panel.setBorder(new TitledBorder("Oracle Storage Options"));
        panel.setLayout(new GridBagLayout());
        _storageOracleCombo = new RmaJComboBox();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        panel.add(_storageOracleCombo, gridBagConstraints);

        _checkStorageOracle = new JCheckBox("Override Protection");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new Insets(4, 2, 2, 4);
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.weightx = 0.0;
        gridBagConstraints2.weighty = 1.0;
        panel.add(_checkStorageOracle, gridBagConstraints2);
        return panel;
    }
    private JPanel createDssPanel() {
        JPanel panel = new JPanel();

        panel.setBorder(new TitledBorder("DSS Storage Options"));
        panel.setLayout(new GridBagLayout());

        // Rows are the override check box (0), the regular rule (1) and the irregular rule (2).
        // Only the irregular combo takes vertical weight, so spare height goes to the last row.
        JLabel regLabel = new JLabel("Regular:");
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(4, 2, 2, 4);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        panel.add(regLabel, constraints);

        _storageRegCombo = new RmaJComboBox();
        _storageRegCombo.setFixedSize(false);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        constraints2.insets = new Insets(4, 2, 2, 4);
        constraints2.gridx = 1;
        constraints2.gridy = 1;
        constraints2.anchor = GridBagConstraints.NORTHWEST;
        constraints2.gridwidth = 1;
        constraints2.weightx = 1.0;
        constraints2.weighty = 0.0;
        panel.add(_storageRegCombo, constraints2);

        _checkStorageDSS = new JCheckBox("Override Protection");
        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.insets = new Insets(4, 2, 2, 4);
        constraints3.gridx = 0;
        constraints3.gridy = 0;
        constraints3.anchor = GridBagConstraints.NORTHWEST;
        constraints3.gridwidth = 2;
        constraints3.weightx = 0.0;
        constraints3.weighty = 0.0;
        panel.add(_checkStorageDSS, constraints3);

        JLabel irregLabel = new JLabel("Irregular:");
        GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.insets = new Insets(4, 2, 2, 4);
        constraints4.gridx = 0;
        constraints4.gridy = 2;
        constraints4.anchor = GridBagConstraints.NORTHWEST;
        constraints4.gridwidth = 1;
        constraints4.weightx = 0.0;
        constraints4.weighty = 0.0;
        panel.add(irregLabel, constraints4);

        _storageIrregCombo = new RmaJComboBox();
        GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.fill = GridBagConstraints.HORIZONTAL;
        constraints5.insets = new Insets(4, 2, 2, 4);
        constraints5.gridx = 1;
        constraints5.gridy = 2;
        constraints5.anchor = GridBagConstraints.NORTHWEST;
        constraints5.gridwidth = 1;
        constraints5.weightx = 1.0;
        constraints5.weighty = 1.0;
        panel.add(_storageIrregCombo, constraints5);

        return panel;
    }

    /**
     * Returns a boolean if the dss storage panel is visible
     * @return visible
     */
    public boolean isDssPanelVisible() {
        // True while the DSS card is the one shown, since CardLayout hides the other cards.
        return _storageDSSPanel.isVisible();
    }

    /**
     * Returns a map of storage parameters for the current GUI state
     * @return storage map
     */
    public Map<String, String> getStorageMap() {
        Map<String, String> ret = new HashMap<String, String>();

        // CardLayout keeps only the shown card visible, so one branch fills the map and
        // "ts-override-protection" is written at most once. Example: the DSS card with the box
        // unticked, "Merge" and "Replace All" selected gives OFF, Merge and Replace All under the
        // three DSS keys.
        if (_storageDSSPanel.isVisible()) {
            if (_checkStorageDSS.isSelected()) {
                ret.put("ts-override-protection", "ON");
            } else {
                ret.put("ts-override-protection", "OFF");
            }
            Object irreg = _storageIrregCombo.getSelectedItem();
            // A combo with no selection contributes no key.
            if (irreg != null) {
                ret.put("dss-irregular-ts-store-rule", irreg.toString());
            }
            Object reg = _storageRegCombo.getSelectedItem();
            if (reg != null) {
                ret.put("dss-regular-ts-store-rule", reg.toString());
            }
        }

        if (_storageOraclePanel.isVisible()) {
            if (_checkStorageOracle.isSelected()) {
                ret.put("ts-override-protection", "ON");
            } else {
                ret.put("ts-override-protection", "OFF");
            }
            Object oracleRule = _storageOracleCombo.getSelectedItem();
            if (oracleRule != null) {
                ret.put("oracle-ts-store-rule", oracleRule.toString());
            }
        }

        return ret;
    }

    /**
     * Sets a map of storage parameters for the current GUI state
     * @param storageMap
     */
    public void setStorageMap(Map<String, String> storageMap) {
        // Keys absent from the map leave their controls unchanged. Call this after fillOptions,
        // because filling removes all combo items and would drop the selection.
        String irregString = storageMap.get("dss-irregular-ts-store-rule");
        if (irregString != null) {
            _storageIrregCombo.setSelectedItem(irregString);
        }
        String regString = storageMap.get("dss-regular-ts-store-rule");
        if (regString != null) {
            _storageRegCombo.setSelectedItem(regString);
        }
        String oracleString = storageMap.get("oracle-ts-store-rule");
        if (oracleString != null) {
            _storageOracleCombo.setSelectedItem(oracleString);
        }
        String override = storageMap.get("ts-override-protection");
        if (override != null) {
            // "ON" or "TRUE" in any letter case ticks both override boxes, and any other value
            // clears both, so the setting carries to whichever card is shown.
            if (override.equalsIgnoreCase("ON") || override.equalsIgnoreCase("TRUE")) {
                _checkStorageDSS.setSelected(true);
                _checkStorageOracle.setSelected(true);
            } else {
                _checkStorageDSS.setSelected(false);
                _checkStorageOracle.setSelected(false);
            }
        }
    }

    /**
     * Fills the necessary data for a DataStoredssfile
     */
    public void fillDSSStorageOptions() {
        // Clears the combo before adding, so repeated calls do not duplicate items; the order here
        // is the order the user sees.
        _storageRegCombo.removeAllItems();
        _storageRegCombo.addItem("Replace All");
        _storageRegCombo.addItem("Replace Missing Values Only");
        _storageRegCombo.addItem("Replace And Create");
        _storageRegCombo.addItem("Replace And Delete");
        _storageRegCombo.addItem("Replace With Non Missing");

        _storageIrregCombo.removeAllItems();
        _storageIrregCombo.addItem("Merge");
        _storageIrregCombo.addItem("Replace");
    }

    /**
     * Fills the necessary data for the given DataStore
     * @param dataStore
     */
    public void fillOptions(DataStore dataStore) {
        // Oracle stores get the Oracle rules and card "b"; any other store, null included, gets
        // the DSS rules and card "a".
        CardLayout cl = (CardLayout) this.getLayout();
        if (dataStore instanceof DataStoreoracle) {
            fillOracleStorageOptions();
            cl.show(this,"b");
        } else {
            fillDSSStorageOptions();
            cl.show(this,"a");
        }
    }

    /**
     * Fills the necessary data for the given DataStoreoracle
     */
    public void fillOracleStorageOptions() {

        _storageOracleCombo.removeAllItems();
        // Items are the entries of Const.RULES in array order.
        for(String rule : Const.RULES){
            _storageOracleCombo.addItem(rule);
        }
    }

    /**
     * Sets the item in the GUI that should be currently selected
     * @param dataStore
     * @param rule
     */
    public void setSelectedRule(DataStore dataStore,String rule) {
        // Applies only to Oracle stores with a non-null rule; otherwise it does nothing.
        if(dataStore != null && dataStore instanceof DataStoreoracle){
            if(rule != null){
                _storageOracleCombo.setSelectedItem(rule);
            }
        }
    }

    /**
     * Lets ItemChangeListener reach the panel it marks as modified; returns null until the
     * constructor finishes.
     */
    static RmaJPanel getPanel(StoragePanel pnl){
        return pnl._panel;
    }
}
