/*
 * Holds one permission name as a compile-time string constant.
 */
package com.scoreloop.client.android.ui;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.game.lastcard.permission.C2D_MESSAGE";
    }
}
