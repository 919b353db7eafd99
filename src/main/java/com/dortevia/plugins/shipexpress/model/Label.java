/*
 * Empty type with no fields or behavior.
 */
package com.dortevia.plugins.shipexpress.model;

public class Label {}
