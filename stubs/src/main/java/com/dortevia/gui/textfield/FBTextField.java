// Stand-in for the client SDK's text field: a JTextField with an optional length limit.
package com.dortevia.gui.textfield;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class FBTextField extends JTextField {
    public FBTextField() {
        super();
    }

    /** Limits the text to {@code max} characters: typed or pasted text beyond that is cut off. */
    public void setMaxCharacters(int max) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                int room = max - (fb.getDocument().getLength() - length);
                if (text != null && text.length() > room) {
                    text = text.substring(0, Math.max(room, 0));
                }
                fb.replace(offset, length, text, attrs);
            }
        });
    }
}
