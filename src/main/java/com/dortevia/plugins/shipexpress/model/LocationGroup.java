package com.dortevia.plugins.shipexpress.model;

/**
 * Has no members of its own; everything comes from ObjectInfo.
 */
public class LocationGroup extends ObjectInfo {}
