/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.cylero.user.ohi;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cylero.user.ohi.permission.C2D_MESSAGE";
  }
}
