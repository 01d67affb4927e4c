/*
 * Shows an alert dialog whose content is a layout inflated into the view found by idLayout;
 * subclasses fill that view in cargarDialogo and handle onDismiss.
 */
package com.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Dialogo implements DialogInterface.OnDismissListener {
	protected Activity c;
	protected AlertDialog dialogo;

	public void mostrar(Activity c, String titulo, int layout, int idLayout) {
		this.c = c;
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layout,(ViewGroup) c.findViewById(idLayout));
		final AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setView(v);
		dialogo = builder.create();
		// An empty title leaves the dialog untitled, and a false return from cargarDialogo keeps
		// it hidden, though it is still created and available from getDialogo.
		if (!"".equals(titulo)) {
			dialogo.setTitle(titulo);
		}
		if (cargarDialogo(v)) {
			dialogo.show();
		}
		dialogo.setOnDismissListener(this);
	}

	public abstract boolean cargarDialogo(View v);

	public Activity getActivity() {
		return c;
	}

	public AlertDialog getDialogo() {
		return dialogo;
	}
}
