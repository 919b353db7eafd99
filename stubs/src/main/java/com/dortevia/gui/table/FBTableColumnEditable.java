// Stand-in for the client SDK's column edit modes.
package com.dortevia.gui.table;

public enum FBTableColumnEditable { NOT_EDITABLE, ON_CLICK }
