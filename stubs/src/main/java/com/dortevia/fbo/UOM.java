// Stand-in for the client SDK's unit-of-measure interface.
package com.dortevia.fbo;

public interface UOM {
    /** The abbreviation, e.g. "lbs". */
    String getCode();
}
