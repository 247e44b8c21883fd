package ru.welrotro.heroes.resources;

public final class R {
  private R() { }
  
  public static final class drawable {
    private drawable() { }
    
    public static final int icon_large = 0x7f060099;
    
    public static final int icon_small = 0x7f06009a;
  }
}
