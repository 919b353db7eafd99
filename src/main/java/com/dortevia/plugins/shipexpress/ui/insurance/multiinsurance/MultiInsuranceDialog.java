package com.dortevia.plugins.shipexpress.ui.insurance.multiinsurance;

import com.dortevia.plugins.shipexpress.model.InsuranceInfo;
import com.dortevia.plugins.shipexpress.ui.component.table.TableDialog;
import com.dortevia.plugins.shipexpress.ui.insurance.InsuranceDialog;
import com.dortevia.plugins.shipexpress.ui.insurance.InsurancePanel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTabbedPane;

/**
 * Edits the insurance of each carton, one InsurancePanel tab per carton number. Save closes with
 * 200, which the insurance callers read as saved; Cancel and closing give DISCARD.
 */
public class MultiInsuranceDialog extends TableDialog {
    private final JTabbedPane tabs;
    private final Map<String, InsurancePanel> panels;

    public MultiInsuranceDialog() {
        // tabs and panels are made here and passed through, so the validator lambda given to super
        // can capture them.
        this(new JTabbedPane(), new LinkedHashMap<>());
    }

    private MultiInsuranceDialog(JTabbedPane tabs, Map<String, InsurancePanel> panels) {
        // allMatch stops at the first invalid panel, so at most one error dialog shows per Save.
        super("Carton Insurance", tabs, () -> panels.values().stream()
                .allMatch(panel -> InsuranceDialog.isValid(panel.getInsurance())), CANCEL, "Save", false);
        this.tabs = tabs;
        this.panels = panels;
    }

    /**
     * Nothing to load before the cartons are known: setInsurance builds a tab per carton.
     */
    public void init() {
        // setInsurance only adds tabs, so init must run before the dialog is reused or the old
        // cartons remain.
        panels.clear();
        tabs.removeAll();
    }

    public void setInsurance(Map<String, InsuranceInfo> cartonInsurance) {
        // Tabs are ordered by carton number as text, so "10" sorts before "2".
        new TreeMap<>(cartonInsurance).forEach((carton, insurance) -> {
            InsurancePanel panel = new InsurancePanel();
            panel.init();
            panel.setInsurance(insurance);
            panels.put(carton, panel);
            tabs.addTab("Carton " + carton, panel);
        });
        pack();
        setLocationRelativeTo(getOwner());
    }

    public Map<String, InsuranceInfo> getData() {
        // Keeps the order of the panels map, which is the tab order.
        Map<String, InsuranceInfo> data = new LinkedHashMap<>();
        panels.forEach((carton, panel) -> data.put(carton, panel.getInsurance()));
        return data;
    }
}
