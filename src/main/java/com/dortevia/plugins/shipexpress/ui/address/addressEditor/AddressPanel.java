/*
 * Shows one address as read-only text beside an Edit button, and edits that same address object in
 * a form dialog. initComponent must run first, because it takes the address that the display and
 * the editor both read. Three parallel lists drive the form: for each position, a label, how the
 * field is filled and how its value is written back. After OK every field is written into the
 * address, the state and country names are derived from the codes, the text is redrawn and
 * listeners are told.
 */
package com.dortevia.plugins.shipexpress.ui.address.addressEditor;

import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.AddressDetails;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows an address with an Edit button that opens the address editor. The edit is made on the
 * given Address itself, and each saved edit fires the property change "address".
 */
public class AddressPanel extends JPanel {
    /**
     * The same index in LABELS, GETTERS and SETTERS refers to the same address part. The three
     * lists must keep one length and one order, or fields would be filled from or written to the
     * wrong part.
     */
    private static final List<String> LABELS = List.of("Name", "Company", "Street 1", "Street 2", "Street 3", "City",
            "State Code", "Zip", "Country Code", "Phone", "Email");
    private static final List<Function<Address, String>> GETTERS = List.of(Address::getName, Address::getCompany,
            Address::getStreet1, Address::getStreet2, Address::getStreet3, Address::getCity, Address::getStateCode,
            Address::getZip, Address::getCountryCode, Address::getPhone, Address::getEmail);
    private static final List<BiConsumer<Address, String>> SETTERS = List.of(Address::setName, Address::setCompany,
            Address::setStreet1, Address::setStreet2, Address::setStreet3, Address::setCity, Address::setStateCode,
            Address::setZip, Address::setCountryCode, Address::setPhone, Address::setEmail);

    private final JTextArea txtAddress = new JTextArea();
    private Address address;

    public AddressPanel() {
        super(new BorderLayout(5, 0));
        txtAddress.setEditable(false);
        txtAddress.setOpaque(false);
        JButton btnEdit = new JButton("Edit");
        btnEdit.addActionListener(e -> editAddress());
        add(txtAddress, BorderLayout.CENTER);
        add(btnEdit, BorderLayout.EAST);
    }

    public void initComponent(AddressDetails addressDetails) {
        address = addressDetails.getAddress();
        showAddress();
    }

    public Address getAddress() {
        return address;
    }

    private void showAddress() {
        // Null or blank lines are left out. The city line is always built, so city Reno, state
        // code NV and zip 89501 give "Reno, NV 89501".
        txtAddress.setText(Stream.of(address.getName(), address.getCompany(), address.getStreet1(), address.getStreet2(),
                        address.getStreet3(), address.getCity() + ", " + address.getStateCode() + " " + address.getZip(),
                        address.getCountryCode(), address.getPhone(), address.getEmail())
                .filter(s -> s != null && !s.isBlank())
                .collect(Collectors.joining("\n")));
    }

    /**
     * The editor: one field per address part. OK stores them, and the state and country names
     * follow the codes entered when the client knows those codes.
     */
    private void editAddress() {
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        // One field for each label, at the same index.
        FBTextField[] fields = new FBTextField[LABELS.size()];
        for (int i = 0; i < fields.length; i++) {
            FBLabel label = new FBLabel();
            label.setText(LABELS.get(i) + ":");
            fields[i] = new FBTextField();
            fields[i].setText(GETTERS.get(i).apply(address));
            form.add(label);
            form.add(fields[i]);
        }
        // Cancel or closing the dialog returns before anything is written, so the address is
        // unchanged.
        if (JOptionPane.showConfirmDialog(this, form, "Edit Address", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        for (int i = 0; i < fields.length; i++) {
            // Every field is trimmed and written back, so a field that was cleared stores an empty
            // string.
            SETTERS.get(i).accept(address, fields[i].getText().trim());
        }
        // Looks up the codes just entered. A name is set only when its lookup finds a match;
        // otherwise the previous name stays.
        AddressDetails details = AddressDetails.toAddressDetails(address);
        if (details.getState() != null) {
            address.setState(details.getState().getName());
        }
        if (details.getCountry() != null) {
            address.setCountry(details.getCountry().getName());
        }
        showAddress();
        // Passing null as the old value makes the event fire. The address is the same object
        // before and after the edit, and passing it as both old and new would be treated as no
        // change.
        firePropertyChange("address", null, address);
    }
}
