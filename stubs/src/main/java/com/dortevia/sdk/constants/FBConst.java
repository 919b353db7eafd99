package com.dortevia.sdk.constants;

public interface FBConst {
  int getId();
  String getName();
}
