/*
 * Fetches a component stored on a Context under this class's name, cast unchecked to the caller's
 * type.
 */
package me.stream.core;

import android.content.Context;

public class DaggerService {
  public static final String SERVICE_NAME = DaggerService.class.getName();

  @SuppressWarnings("unchecked")
  public static <T> T getDaggerComponent(Context context) {
    return (T) context.getSystemService(SERVICE_NAME);
  }
}
