package com.game.lastcard.juego.gui.alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Static FIFO queue shared by every screen. Index 0 is the alert currently on screen.
 */
public class AlertManager {

	public static List<Alert> alerts = new ArrayList<Alert>();

	/**
	 * Cuando se agrega, el alert es mostrado inmediatamente si no hay ninguno
	 * en la cola
	 */
	public static void addAlert(Alert alert) {
		// The size check must come before add, otherwise the first alert would never be shown.
		if (alerts.size() == 0) {
			alert.mostrarAlert();// Si no hay ninguno es deslizado inmediatamente
		}

		alerts.add(alert);
	}

	public static void onOcultado(Alert alert) {
		// An empty queue throws IndexOutOfBoundsException.
		alerts.remove(0);
		if (alerts.size() > 0) {// se muestra el siguiente en la cola
			alerts.get(0).mostrarAlert();
		}
	}

	public static void clear() {
		// Only empties the queue. Alerts already on screen are not hidden.
		alerts.clear();
	}

	public static int getCount() {
		return alerts.size();
	}

	public static void ocultar() {
		if (alerts.size() > 0) {// solo se oculta el primero de la cola
			alerts.get(0).ocultarAlert();
		}
	}
}
