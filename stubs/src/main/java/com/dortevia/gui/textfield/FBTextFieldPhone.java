// Stand-in for the client SDK's phone number field (callers check the digits themselves).
package com.dortevia.gui.textfield;

public class FBTextFieldPhone extends FBTextField {
    public FBTextFieldPhone() {
        super();
    }
}
