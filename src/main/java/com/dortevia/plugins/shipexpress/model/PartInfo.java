/*
 * Holds an int id and a Money cost, each with a getter and setter, plus a Quantity count field.
 */
package com.dortevia.plugins.shipexpress.model;

import com.evnt.util.Money;
import com.evnt.util.Quantity;

public class PartInfo {
  private int id;
  private Money cost;

  private Quantity count;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public Money getCost() {
    return cost;
  }

  public void setCost(Money cost) {
    this.cost = cost;
  }
}
