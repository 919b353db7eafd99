/*
 * Holds one CarrierTab per provider, in the order of the provider list. Mouse presses, wheel moves
 * and key releases all call updateSelection, which compares the current tab with the last one
 * reported. On a change it sends the tab's provider to carrierChangedCallback and then its
 * selected service to serviceChangedCallback. The service callback is also handed down to every
 * tab, so row changes inside a tab reach the same consumer.
 */
package com.dortevia.plugins.shipexpress.ui.carrier;

import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.CarrierEnum;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class CarrierTabbedPane extends JTabbedPane {

    /**
     * Kept in the same order as the tabs, so a list index is also a tab index.
     */
    private List<Provider> providerList;
    /**
     * Mirrors the tabs added through the private addTab, so callbacks and selections can reach
     * every tab.
     */
    private List<CarrierTab> carrierTabs;
    private Consumer<Provider> carrierChangedCallback = provider -> {
    };
    private Consumer<Service> serviceChangedCallback = service -> {
    };
    /**
     * The tab most recently reported to the callbacks. It is reset to null on each rebuild, so the
     * first interaction afterwards reports the current tab.
     */
    private CarrierTab previousSelectedTab;

    public CarrierTabbedPane() {
        this.providerList = new ArrayList<>();
        this.carrierTabs = new ArrayList<>();
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                updateSelection();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                super.mouseWheelMoved(e);
                updateSelection();
            }
        };
        this.addMouseListener(mouseAdapter);
        this.addMouseWheelListener(mouseAdapter);
        // The arrow keys move between tabs on key press, so the new tab is checked on release.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                super.keyReleased(e);
                updateSelection();
            }
        });
    }

    /**
     * With no tabs, both sides are null and nothing fires. The cast relies on every tab being
     * added through addTab as a CarrierTab.
     */
    private void updateSelection() {
        if (previousSelectedTab != getSelectedComponent()) {
            previousSelectedTab = (CarrierTab) getSelectedComponent();
            // The provider is reported before the service. The service is null when the new tab
            // has no row selected.
            carrierChangedCallback.accept(previousSelectedTab.getProvider());
            serviceChangedCallback.accept(previousSelectedTab.getSelectedService());
        }
    }

    public void updateProviders(final List<Provider> providerList) {
        this.removeAll();
        previousSelectedTab = null;
        this.providerList = providerList;
        carrierTabs = new ArrayList<>();
        for (final Provider provider : providerList) {
            CarrierTab carrierTab = new CarrierTab();
            carrierTab.init(provider);
            // Passing the current callback means tabs built after setServiceChangedCallback still
            // report to it.
            carrierTab.setServiceChangedCallback(serviceChangedCallback);
            this.addTab(provider.getNickName(), provider.getImage75(), carrierTab);
        }
    }

    public void setCarrierChangedCallback(Consumer<Provider> consumer) {
        this.carrierChangedCallback = consumer;
    }

    /**
     * Also pushing the callback into existing tabs makes the result the same whether this is
     * called before or after updateProviders.
     */
    public void setServiceChangedCallback(final Consumer<Service> consumer) {
        this.serviceChangedCallback = consumer;
        for (CarrierTab tab : carrierTabs) {
            tab.setServiceChangedCallback(consumer);
        }
    }

    private void addTab(String title, Icon icon, CarrierTab component) {
        super.addTab(title, icon, component);
        carrierTabs.add(component);
    }

    /**
     * Picks the first tab whose provider name equals the service's carrier name, then selects the
     * row. The callbacks do not fire, because they only run from mouse and key events. If nothing
     * matches, nothing changes.
     */
    public void setSelectedService(ServiceLevelEnum service) {
        if (service == null) {
            clearSelection();
            return;
        }
        for (CarrierTab tab : carrierTabs) {
            final Provider provider = tab.getProvider();
            if (provider.getName().equals(service.getCarrier().getName())) {
                this.setSelectedComponent(tab);
                tab.setSelectedService(service);
                return;
            }
        }
    }

    /**
     * Clears the row selection in every tab but leaves the chosen tab as it is.
     */
    private void clearSelection() {
        for (CarrierTab tab : carrierTabs) {
            tab.clearSelection();
        }
    }

    /**
     * Works because updateProviders adds tabs in providerList order. For example, a match at list
     * position 2 selects tab 2.
     */
    public void setSelectedProvider(CarrierEnum carrierEnum) {
        if (carrierEnum == null) {
            clearSelection();
            return;
        }
        int count = 0;
        for (Provider provider : providerList) {
            if (provider.getName().equals(carrierEnum.getName())) {
                this.setSelectedIndex(count);
                return;
            }
            count++;
        }
    }

    /**
     * Returns null when there are no tabs.
     */
    public Service getSelectedService() {
        if (this.getSelectedComponent() == null) {
            return null;
        }
        return ((CarrierTab) this.getSelectedComponent()).getSelectedService();
    }

    /**
     * Needs at least one tab, since the selected component is cast and used directly.
     */
    public Provider getSelectedProvider() {
        return ((CarrierTab) this.getSelectedComponent()).getProvider();
    }
}
