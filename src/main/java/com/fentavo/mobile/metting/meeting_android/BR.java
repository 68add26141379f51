/*
 * Integer ids for bindable variable names, matching the numbers that InnerBrLookup in
 * DataBinderMapperImpl maps back to strings.
 */
package com.fentavo.mobile.metting.meeting_android;

public class BR {
  public static final int _all = 0;

  public static final int bean = 3;

  public static final int option = 4;

  public static final int question = 1;

  public static final int vm = 2;
}
