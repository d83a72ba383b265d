/*
 * Holds custom permission names as string constants for use in code.
 */
package com.norvotec.april;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="ccom.norvotec.april.im.permission.RECEIVE_MSG";
    public static final String db_data="com.norvotec.april.permission.db_data";
  }
}
