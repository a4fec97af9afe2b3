/*
 * Lists exposures one row each, showing the value of nombre() and the EXP_TIT title in
 * lista_elemento_exposicion. getCount and getItem read the list given at construction and treat
 * null as empty.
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
import com.teldatec.software.tfmviu.beans.Exposicion;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaExposiciones extends BaseAdapter {
	private Context contexto = null;
	private ArrayList<Exposicion> exposiciones = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaExposiciones(Context contexto, ArrayList<Exposicion> exposiciones) {
		this.contexto = contexto;
		this.exposiciones = exposiciones;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// A new row is inflated per call and vista is not reused. With no exposures, vista
			// comes back unchanged.
			vista = inflater.inflate(R.layout.lista_elemento_exposicion, null);
			
			TextView nombre = (TextView)vista.findViewById(R.id.lista_elemento_exposicion_nombre);
			TextView titulo = (TextView)vista.findViewById(R.id.lista_elemento_exposicion_titulo);
			
			// There is no null check here, so each element must be non-null, or e.nombre() throws
			// NullPointerException. indice must also lie inside the list.
			Exposicion e = exposiciones.get(indice);
			nombre.setText(e.nombre());
			titulo.setText(e.getEXP_TIT());
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return exposiciones != null ? exposiciones.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return exposiciones != null ? exposiciones.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// Every item reports id 0.
		return 0;
	}
}
