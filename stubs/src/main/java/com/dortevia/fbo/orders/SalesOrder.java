package com.dortevia.fbo.orders;

import java.util.List;
public interface SalesOrder {
  List<com.dortevia.fbo.CustomField> getCustomFieldList();
}
