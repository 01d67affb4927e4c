/*
 * List adapter that builds one row per item through subclass hooks: cargarVista inflates a row and
 * returns a holder that is tagged on it, and rellenarVista fills that row for the item.
 */
package com.gui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class Adaptador extends ArrayAdapter<Item> {

	public Adaptador(Activity context, int textViewResourceId, List<Item> items) {
		super(context, textViewResourceId, items);
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final Item noticia =  getItem(position);
		Holder holder = null;
		if (convertView==null) {
			holder = cargarVista(noticia,parent);
			holder.getLayout().setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// A recycled row is reused only when its holder was built for the same item class;
			// otherwise a new row is inflated, so items of different types never share a layout.
			if (holder.getTipo()!=noticia.getClass()) {
				holder = cargarVista(noticia,parent);
				holder.getLayout().setTag(holder);
			}
		}
		return rellenarVista(noticia, holder, position);
	}

	protected View crearVista(int idRow, ViewGroup parent) {
		return ((Activity) getContext()).getLayoutInflater().inflate(idRow, parent, false);
	}
	
	public abstract Holder cargarVista(Item item, ViewGroup parent);
	
	public abstract View rellenarVista(Item item, Holder holder, int pos);
}
