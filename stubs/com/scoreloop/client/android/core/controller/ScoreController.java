// Stand-in for Scoreloop's ScoreController: keeps the submitted scores in memory and ranks them.
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.List;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	private static final List<Double> puntuaciones = new ArrayList<Double>();
	private Score score;

	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	/** El puesto es 1 + las puntuaciones guardadas mayores que esta. */
	public void submitScore(Score score) {
		int rank = 1;
		for (Double p : puntuaciones)
			if (p > score.getResult())
				rank++;
		puntuaciones.add(score.getResult());
		score.setRank(rank);
		this.score = score;
		observer.requestControllerDidReceiveResponse(this);
	}

	public Score getScore() {
		return score;
	}
}
