/*
 * Connects the game to the online leaderboard library: the constructor restarts the library's
 * singleton for this game, guardarPuntuacion submits a score, and the two open methods launch the
 * library's leaderboard and entry screens. The class observes its own score requests, and each
 * submission's outcome reaches the player as a success or failure toast.
 */
package com.bririlin.config;

import android.content.Intent;
import android.util.Log;

import com.bririlin.R;
import com.bririlin.engine2D.JuegoPrincipal;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class Puntuaciones implements RequestControllerObserver {
	private JuegoPrincipal juego;
	private static Puntuaciones me;

	public Puntuaciones(JuegoPrincipal juego) {
		this.juego = juego;
		// Destroying first clears any earlier instance before init binds the library to this game;
		// errors here are only logged.
		try {
			ScoreloopManagerSingleton.destroy();
			ScoreloopManagerSingleton.init(juego, "");
		} catch (Exception e) {
			Log.e("Puntuaciones", "Error iniciando puntuaciones " + e.getMessage(), e);
		}
	}

	public void guardarPuntuacion(int puntuacion) {
		final Score score = new Score(Double.valueOf(puntuacion), null);
		final ScoreController scoreController = new ScoreController(this);
		// The submit is posted to the UI thread, and its result arrives later through the observer
		// methods below.
		juego.runOnUiThread(new Runnable() {
			public void run() {
				scoreController.submitScore(score);
			}
		});
	}

	public void abrirPuntuaciones() {
		Intent intent = new Intent(juego, LeaderboardsScreenActivity.class);
		intent.putExtra("leaderboard", 0);
		juego.startActivity(intent);
	}

	public void abrir() {
		Intent intent = new Intent(juego, EntryScreenActivity.class);
		juego.startActivity(intent);
	}

	public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
		Log.d("PUNTUACION", "Error enviando puntuaci\u00f3n. " + anException.getMessage());
		anException.printStackTrace();
		juego.mostrarToast(juego.getString(R.string.puntuacion_nok));
	}

	public void requestControllerDidReceiveResponse(RequestController aRequestController) {
		// Only score requests use this observer, so the cast holds and the submitted score's rank
		// can be logged.
		ScoreController controlador = (ScoreController) aRequestController;
		Log.d("PUNTUACION", "Puntuaci\u00f3n recibida: " + controlador.getScore().getRank());
		juego.mostrarToast(juego.getString(R.string.puntuacion_ok));
	}
}
