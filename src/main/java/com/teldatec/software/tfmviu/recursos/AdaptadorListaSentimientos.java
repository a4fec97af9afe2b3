/*
 * Lists feelings one row each. getView inflates lista_elemento_sentimiento and shows each
 * feeling's toString after a dash, and getCount and getItem treat a null list as empty.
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
import com.teldatec.software.tfmviu.beans.Sentimiento;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaSentimientos extends BaseAdapter {
	private Context contexto = null;
	private ArrayList<Sentimiento> sentimientos = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaSentimientos(Context contexto, ArrayList<Sentimiento> sentimientos) {
		this.contexto = contexto;
		this.sentimientos = sentimientos;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// A new row is inflated on each call. vista comes back as given when there are no
			// feelings.
			vista = inflater.inflate(R.layout.lista_elemento_sentimiento, null);
			
			TextView nombre = (TextView)vista.findViewById(R.id.lista_elemento_sentimiento_nombre);
			
			Sentimiento s = sentimientos.get(indice);			
			// A null element leaves the name as the layout sets it. A toString of 'x' shows as '-
			// x'. indice must lie inside the list.
			if (s != null) {
				nombre.setText("- " + s.toString());
			}
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return sentimientos != null ? sentimientos.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return sentimientos != null ? sentimientos.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// The id is 0 for all rows.
		return 0;
	}
}
