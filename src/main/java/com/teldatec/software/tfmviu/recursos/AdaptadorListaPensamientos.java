/*
 * Lists thoughts one row each. getView inflates lista_elemento_pensamiento and shows each
 * thought's PEN_TXT after a dash, and getCount and getItem treat a null list as empty.
 */
package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatec.software.tfmviu.R;
import com.teldatec.software.tfmviu.beans.Pensamiento;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaPensamientos extends BaseAdapter {
	private Context contexto = null;
	private ArrayList<Pensamiento> pensamientos = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaPensamientos(Context contexto, ArrayList<Pensamiento> pensamiento) {
		this.contexto = contexto;
		this.pensamientos = pensamiento;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// A new row is inflated on each call. vista comes back as given when there are no
			// thoughts.
			vista = inflater.inflate(R.layout.lista_elemento_pensamiento, null);
			
			TextView nombre = (TextView)vista.findViewById(R.id.lista_elemento_pensamiento_nombre);
			
			Pensamiento p = pensamientos.get(indice);			
			// A null element leaves the name as the layout sets it. A text 'x' shows as '- x'.
			// indice must lie inside the list.
			if (p != null) {
				nombre.setText("- " + p.getPEN_TXT());
			}
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return pensamientos != null ? pensamientos.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return pensamientos != null ? pensamientos.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// The id is 0 for all rows.
		return 0;
	}
}
