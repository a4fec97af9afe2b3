/*
 * Lists coping strategies one per row. getView inflates lista_elemento_estrategia_afrontamiento
 * and writes each strategy's toString after a dash, while getCount and getItem treat a null list
 * as empty.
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
import com.teldatec.software.tfmviu.beans.EstrategiaAfrontamiento;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaEstrategiasAfrontamiento extends BaseAdapter {
	private Context contexto = null;
	private ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaEstrategiasAfrontamiento(Context contexto, ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento) {
		this.contexto = contexto;
		this.estrategiasAfrontamiento = estrategiasAfrontamiento;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// A new row is inflated on each call without reusing vista. With an empty or null
			// list, vista is returned unchanged.
			vista = inflater.inflate(R.layout.lista_elemento_estrategia_afrontamiento, null);
			
			TextView nombre = (TextView)vista.findViewById(R.id.lista_elemento_estrategia_afrontamiento_nombre);
			
			// A null element leaves the name as the layout sets it. An index outside the list
			// makes ArrayList throw.
			EstrategiaAfrontamiento ea = estrategiasAfrontamiento.get(indice);			
			if (ea != null) {
				// A strategy whose toString is 'x' shows as '- x'.
				nombre.setText("- " + ea.toString());
			}
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return estrategiasAfrontamiento != null ? estrategiasAfrontamiento.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return estrategiasAfrontamiento != null ? estrategiasAfrontamiento.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// All rows share id 0.
		return 0;
	}
}
