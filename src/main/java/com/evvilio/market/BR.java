/*
 * Integer ids for bindable variable names, matching the name table in DataBinderMapperImpl.
 */
package com.evvilio.market;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int itemData = 2;

  public static final int model = 3;
}
