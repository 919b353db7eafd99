package com.dortevia.gui.table;

public enum FBTableColumnEditable { NOT_EDITABLE, ON_CLICK }
