/*
 * Contract for types that expose their custom fields as a map from String keys to Object values.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Map;

public interface HasCustomFields {
  Map<String, Object> getCustomFields();
}
