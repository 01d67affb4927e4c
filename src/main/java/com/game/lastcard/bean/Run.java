/*
 * Task whose run may throw any exception to its caller.
 */
package com.game.lastcard.bean;

public interface Run {
    public void run() throws Exception;
}
