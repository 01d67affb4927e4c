// Stand-in for Scoreloop's Score: a result and its rank once submitted.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private Integer rank;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public Double getResult() {
		return result;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
