package me.stream.android.log;

public final class R {
  private R() {
    super();
  }

  public static final class string {
    public static final int app_name = 0x7f11003e;

    private string() {
      super();
    }
  }
}
