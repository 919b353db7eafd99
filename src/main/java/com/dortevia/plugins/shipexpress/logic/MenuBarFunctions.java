/*
 * Declares four no-argument actions an implementer supplies: save, remove, pullData and
 * authenticate.
 */
package com.dortevia.plugins.shipexpress.logic;

public interface MenuBarFunctions {

    void save();

    void remove();

    void pullData();

    void authenticate();
}
