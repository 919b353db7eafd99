/*
 * Carries the choices for handling label output: label type, save destination, print service, and
 * flags for printing, saving, combining, keeping defaults and opening on completion. Instances
 * come only from newBuilder(). Options are set on the Builder, and build() copies each one into a
 * new config through the setters. Options never set stay null or false. The config stays mutable
 * after it is built, and one Builder can build more than once.
 */
package com.dortevia.plugins.shipexpress.model;

import com.dortevia.plugins.shipexpress.constants.LabelTypeEnum;

import java.io.File;

import javax.print.PrintService;

public final class LabelHandlingConfig {
  private LabelTypeEnum labelTypeEnum;
  private File saveDestination;
  private PrintService printService;
  private boolean shouldPrint;
  private boolean shouldSave;
  private boolean shouldCombine;
  private boolean saveDefaults;
  private boolean openUponCompletion;

  /**
   * Private, so outside code can only get a config through newBuilder().build(). Each value goes
   * through its setter, so any logic later added to a setter also runs at construction.
   */
  private LabelHandlingConfig(Builder builder) {
    setLabelTypeEnum(builder.labelTypeEnum);
    setSaveDestination(builder.saveDestination);
    setPrintService(builder.printService);
    setShouldPrint(builder.shouldPrint);
    setShouldSave(builder.shouldSave);
    setShouldCombine(builder.shouldCombine);
    setSaveDefaults(builder.saveDefaults);
    setOpenUponCompletion(builder.openUponCompletion);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public boolean isOpenUponCompletion() {
    return openUponCompletion;
  }

  public void setOpenUponCompletion(boolean openUponCompletion) {
    this.openUponCompletion = openUponCompletion;
  }

  public LabelTypeEnum getLabelTypeEnum() {
    return labelTypeEnum;
  }

  public void setLabelTypeEnum(LabelTypeEnum labelTypeEnum) {
    this.labelTypeEnum = labelTypeEnum;
  }

  public File getSaveDestination() {
    return saveDestination;
  }

  public void setSaveDestination(File saveDestination) {
    this.saveDestination = saveDestination;
  }

  public PrintService getPrintService() {
    return printService;
  }

  public void setPrintService(PrintService printService) {
    this.printService = printService;
  }

  public boolean isShouldPrint() {
    return shouldPrint;
  }

  public void setShouldPrint(boolean shouldPrint) {
    this.shouldPrint = shouldPrint;
  }

  public boolean isShouldSave() {
    return shouldSave;
  }

  public void setShouldSave(boolean shouldSave) {
    this.shouldSave = shouldSave;
  }

  public boolean isShouldCombine() {
    return shouldCombine;
  }

  public void setShouldCombine(boolean shouldCombine) {
    this.shouldCombine = shouldCombine;
  }

  public boolean isSaveDefaults() {
    return saveDefaults;
  }

  public void setSaveDefaults(boolean saveDefaults) {
    this.saveDefaults = saveDefaults;
  }

  /**
   * Mirrors the config's fields one for one. A field added to the config must also be added here,
   * to a with method and to the private constructor, or it stays at its default.
   */
  public static final class Builder {
    private LabelTypeEnum labelTypeEnum;
    private File saveDestination;
    private PrintService printService;
    private boolean shouldPrint;
    private boolean shouldSave;
    private boolean shouldCombine;
    private boolean saveDefaults;
    private boolean openUponCompletion;

    private Builder() {}

    public Builder withLabelTypeEnum(LabelTypeEnum val) {
      labelTypeEnum = val;
      return this;
    }

    public Builder withSaveDestination(File val) {
      saveDestination = val;
      return this;
    }

    public Builder withPrintService(PrintService val) {
      printService = val;
      return this;
    }

    public Builder withShouldPrint(boolean val) {
      shouldPrint = val;
      return this;
    }

    public Builder withShouldSave(boolean val) {
      shouldSave = val;
      return this;
    }

    public Builder withShouldCombine(boolean val) {
      shouldCombine = val;
      return this;
    }

    public Builder withSaveDefaults(boolean val) {
      saveDefaults = val;
      return this;
    }

    public Builder withOpenUponCompletion(boolean val) {
      openUponCompletion = val;
      return this;
    }

    /**
     * Each call makes a new config from the current builder state, so later with calls do not
     * change configs already built.
     */
    public LabelHandlingConfig build() {
      return new LabelHandlingConfig(this);
    }
  }
}
