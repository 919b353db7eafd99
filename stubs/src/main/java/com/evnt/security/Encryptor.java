package com.evnt.security;

public class Encryptor {
  public static Encryptor getInstance() { return null; }
  public String encrypt(String s) { return null; }
  public String decrypt(String s) { return null; }
}
