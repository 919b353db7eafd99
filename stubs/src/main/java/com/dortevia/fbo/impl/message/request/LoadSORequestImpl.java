// Stand-in for the client SDK's LOAD_SO request.
package com.dortevia.fbo.impl.message.request;

import com.dortevia.fbo.message.request.RequestBase;

public class LoadSORequestImpl implements RequestBase {
    private String number;

    public String getNumber() { return number; }

    public void setNumber(String s) { number = s; }
}
