/*
 * Each binding variable has a fixed int id that DataBinderMapperImpl maps back to its name, so the
 * ids must stay distinct.
 */
package com.lanranex.www.tkrally;

/**
 * Ids of the layouts' data-binding variables, as setVariable and notifyPropertyChanged use them.
 * 0 stands for all properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int clickListener = 5;

  public static final int clickListenerMatches = 1;

  public static final int match = 2;

  public static final int matchesListViewModel = 3;

  public static final int player = 6;

  public static final int playersListViewModel = 4;
}
