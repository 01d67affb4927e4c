/*
 * Callback pair for a log fetch: the log text first, then the result.
 */
package com.utils;

public interface ILogFin {
	public void onFin(String resultado);
	public void onObtenerLog(String log);
}
