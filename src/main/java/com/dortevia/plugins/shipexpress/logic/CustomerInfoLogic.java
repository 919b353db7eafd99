/*
 * Loads the plugin's stored customer settings and keeps the customer rows and reference field rows
 * whose customer id matches the object id taken from DataAccess. saveSettings writes edits back by
 * replacing only that customer's rows. init must run before findCustomer or the getters, because
 * it creates the filtered lists that findCustomer appends to. saveSettings reloads plugin data
 * itself, so it does not depend on the lists cached by init.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.CustomerRow;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoLogic {

    private final DataAccess dataAccess;
    /**
     * The id is read once at construction, and every filter and merge compares row customer ids
     * against it.
     */
    private final int customerId;
    private List<CustomerRow> fullCustomerRowList;
    /**
     * Holds only this customer's rows; the field is public and is also returned by
     * getCustomerRowList.
     */
    public List<CustomerRow> customerRowList;
    private List<ReferenceFieldRow> fullReferenceFieldRowList;
    public List<ReferenceFieldRow> referenceFieldRowList;

    public CustomerInfoLogic(DataAccess dataAccess) {
        this.dataAccess = dataAccess;
        this.customerId = dataAccess.getObjectId();
    }

    /**
     * Caches every customer's rows from settings, resets both filtered lists to empty, and then
     * filters.
     */
    public void init() {
        if (dataAccess == null) return;
        SettingsManager settingsManager = new SettingsManager(dataAccess);
        setFullCustomerRowList(settingsManager.getPluginData().getMainSettings().getCustomerSettings().getCustomerRows());
        setFullReferenceFieldRowList(settingsManager.getPluginData().getMainSettings().getCustomerSettings().getReferenceFieldRows());
        setCustomerRowList(new ArrayList<>());
        setReferenceFieldRowList(new ArrayList<>());
        findCustomer();
    }

    /**
     * Matches are appended, not replaced. For example, with full rows for customers 5, 7 and 5 and
     * customerId 5, the list gets two rows. A second call without init adds them again.
     */
    public void findCustomer() {
        for (CustomerRow row : fullCustomerRowList)
            if (row.getCustomer().getId() == customerId)
                customerRowList.add(row);
        for (ReferenceFieldRow row : fullReferenceFieldRowList)
            if (row.getCustomer().getId() == customerId)
                referenceFieldRowList.add(row);
    }

    public List<CustomerRow> getCustomerRowList() {
        return customerRowList;
    }

    private void setCustomerRowList(List<CustomerRow> customerRowList) {
        this.customerRowList = customerRowList;
    }

    private List<CustomerRow> getFullCustomerRowList() {
        return fullCustomerRowList;
    }

    private void setFullCustomerRowList(List<CustomerRow> fullCustomerRowList) {
        this.fullCustomerRowList = fullCustomerRowList;
    }

    /**
     * The whole PluginData is saved after the merge. The lists cached by init are not refreshed.
     */
    public void saveSettings(CustomerSettings settings) {
        SettingsManager settingsManager = new SettingsManager(dataAccess);
        PluginData pluginData = settingsManager.getPluginData();
        MainSettings mainSettings = pluginData.getMainSettings();
        CustomerSettings updatedCustomerSettings = mergeCustomerSettings(settings, mainSettings.getCustomerSettings());

        mainSettings.setCustomerSettings(updatedCustomerSettings);
        pluginData.setMainSettings(mainSettings);
        settingsManager.savePluginData(pluginData);
    }

    /**
     * Other customers' rows keep their order, and every new row is then appended without checking
     * its customer id. For example, existing rows for customers 3, 5 and 8 with customerId 5, plus
     * two new rows, give 3, 8 and then the two new rows. existingSettings is changed in place and
     * returned.
     */
    private CustomerSettings mergeCustomerSettings(CustomerSettings newSetings, CustomerSettings existingSettings) {
        // The open customer's rows are replaced, also by none.
        List<CustomerRow> updatedCustomerRowList = new ArrayList<>();
        for (CustomerRow row : existingSettings.getCustomerRows())
            if (row.getCustomer().getId() != customerId)
                updatedCustomerRowList.add(row);
        updatedCustomerRowList.addAll(newSetings.getCustomerRows());
        existingSettings.setCustomerRows(updatedCustomerRowList);
        // This customer's reference field rows are replaced the same way.
        List<ReferenceFieldRow> updatedReferenceFieldRowList = new ArrayList<>();
        for (ReferenceFieldRow row : existingSettings.getReferenceFieldRows())
            if (row.getCustomer().getId() != customerId)
                updatedReferenceFieldRowList.add(row);
        updatedReferenceFieldRowList.addAll(newSetings.getReferenceFieldRows());
        existingSettings.setReferenceFieldRows(updatedReferenceFieldRowList);

        return existingSettings;
    }

    private List<ReferenceFieldRow> getFullReferenceFieldRowList() {
        return fullReferenceFieldRowList;
    }

    private void setFullReferenceFieldRowList(List<ReferenceFieldRow> fullReferenceFieldRowList) {
        this.fullReferenceFieldRowList = fullReferenceFieldRowList;
    }

    public List<ReferenceFieldRow> getReferenceFieldRowList() {
        return referenceFieldRowList;
    }

    /**
     * Unlike the private customer list setter this one is public, and findCustomer would then
     * append into the list given here.
     */
    public void setReferenceFieldRowList(List<ReferenceFieldRow> list) {
        this.referenceFieldRowList = list;
    }
}
