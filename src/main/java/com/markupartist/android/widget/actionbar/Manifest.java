package com.markupartist.android.widget.actionbar;

/**
 * Permission name string; it holds the same value as com.bririlin.Manifest.permission.C2D_MESSAGE.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.game.lastcard.permission.C2D_MESSAGE";
    }
}
