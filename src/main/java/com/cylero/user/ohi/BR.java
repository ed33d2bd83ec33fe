/*
 * Data binding ID table holding only _all, fixed at zero.
 */
package com.cylero.user.ohi;

public class BR {
  public static final int _all = 0;
}
