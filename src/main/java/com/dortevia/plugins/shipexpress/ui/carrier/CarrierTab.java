/*
 * Shows one provider's services in a headerless, single-selection JTable, sorted by price
 * ascending with null prices last. Each Service cell is drawn by CarrierTableCellRenderer. init
 * loads the sorted list and attaches listeners: a selection change fires a "CarrierServiceRow"
 * property change, while a mouse press or an up/down arrow release passes the selected service to
 * serviceChangedCallback. setSelectedService maps a service level back to a row by repeating the
 * same sort.
 */
package com.dortevia.plugins.shipexpress.ui.carrier;

import com.dortevia.plugins.shipexpress.channel.model.Provider;
import com.dortevia.plugins.shipexpress.channel.model.Service;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class CarrierTab extends JPanel {

    private final CarrierTableModel tableModel;
    private Provider provider;
    /**
     * The previously selected row, reset to -1 by init. It serves as the old value for the next
     * property change.
     */
    private int currentRowId;

    /**
     * A no-op default, so the listeners can call it before any callback is set.
     */
    private Consumer<Service> serviceChangedCallback = service -> {
    };

    public CarrierTab() {
        tableModel = new CarrierTableModel();
        initComponents();
    }

    public void setServiceChangedCallback(Consumer<Service> serviceChangedCallback) {
        this.serviceChangedCallback = serviceChangedCallback;
    }

    /**
     * Returns null when no row is selected. Column 0 holds the Service object itself.
     */
    public Service getSelectedService(){
        if(table.getSelectedRow() == -1){
            return null;
        }
        return (Service) tableModel.getValueAt(table.getSelectedRow(),0);
    }

    /**
     * A null argument clears the selection. Before init there is no provider, so the call does
     * nothing, and if no token matches, the selection is left as it was.
     */
    public void setSelectedService(ServiceLevelEnum service) {
        if(service == null){
            clearSelection();
            return;
        }
        if(provider == null){
            return;
        }
        int count = 0;
        // This must use the same sort as init so that count equals the table row. For example,
        // prices 12, null, 5 sort to 5, 12, null, so a match on the 12 service selects row 1.
        List<Service> services = provider.getServices()
                .stream()
                .sorted(Comparator.comparing(Service::getPrice, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
        for(Service providerService: services){
            if(providerService.getToken().equals(service.getToken())){
                table.setRowSelectionInterval(count,count);
                return;
            }
            count++;
        }
    }

    public void clearSelection(){
        table.clearSelection();
    }

    public void init(final Provider provider) {
        this.provider = provider;
        List<Service> services = provider.getServices()
                .stream()
                .sorted(Comparator.comparing(Service::getPrice, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
        tableModel.setData(services);
        currentRowId = -1;
        // The event is fired with the stored row as the old value before the stored row is
        // updated. firePropertyChange sends nothing when the old and new rows are equal.
        table.getSelectionModel().addListSelectionListener(listSelectionEvent -> {
            this.firePropertyChange("CarrierServiceRow", currentRowId, table.getSelectedRow());
            currentRowId = table.getSelectedRow();
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                serviceChangedCallback.accept(getSelectedService());
            }
        });
        table.addKeyListener(new KeyAdapter() {
            // Key-typed events carry no key code, so arrow keys are checked on release
            @Override
            public void keyReleased(KeyEvent e) {
                super.keyReleased(e);
                // Only the up and down arrows report a change; other keys leave the callback
                // untouched.
                if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN){
                    serviceChangedCallback.accept(getSelectedService());
                }
            }
        });
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * Every row is as tall as a freshly built panel's preferred height, so each cell fits the
     * whole service layout.
     */
    private void createUIComponents() {
        table = new JTable();
        table.setDefaultRenderer(Service.class, new CarrierTableCellRenderer());
        table.setTableHeader(null);
        CarrierServicePanel dummy = new CarrierServicePanel();
        Dimension dimension = dummy.getPreferredSize();
        table.setRowHeight(dimension.height);
        table.setModel(tableModel);
    }

    private void initComponents() {
        createUIComponents();
        scroll = new JScrollPane();
        setLayout(new BorderLayout());
        // Single selection ensures getSelectedRow identifies the one service that callers receive.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scroll.setViewportView(table);
        add(scroll, BorderLayout.CENTER);
    }

    private JScrollPane scroll;
    private JTable table;
}
