package com.norvotec.april.im;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name kept as one constant so every reference uses the same string.
         */
        public static final String RECEIVE_MSG = "ccom.norvotec.april.im.permission.RECEIVE_MSG";
    }
}
