/*
 * Pairs an inflated row view with the item class it was built for, letting the adapter decide
 * whether a recycled row can be reused.
 */
package com.gui;

import android.view.View;

public class Holder {
	private View layout;
	private Class tipo;

	public Holder(View layout, Class tipo) {
		this.layout = layout;
		this.tipo = tipo;
	}

	public View getLayout() {
		return layout;
	}

	public void setLayout(View layout) {
		this.layout = layout;
	}

	public Class getTipo() {
		return tipo;
	}

	public void setTipo(Class tipo) {
		this.tipo = tipo;
	}

}
