/*
 * Feeds a spinner with one text item at a time. mostrarSeleccionadas empties the ArrayAdapter's
 * list, adds the given text as its only item and notifies, and getView draws the item at the
 * position into spinner_opcion.
 */
package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldatec.software.tfmviu.R;
import com.teldatec.software.tfmviu.interfaces.Constantes;

@SuppressLint("InflateParams")
public class AdaptadorSpinnerMultiple extends ArrayAdapter<Object> implements Constantes {
	private Context contexto = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorSpinnerMultiple(Context c) {
		super(c, R.layout.spinner_opcion);
		contexto = c;
		inflater = LayoutInflater.from(contexto);
	}
	
	/**
	 * The layout given here reaches only ArrayAdapter's own views; getView below always inflates
	 * spinner_opcion.
	 */
	public AdaptadorSpinnerMultiple(Context c, int layoutSpinnerItem) {
		super(c, layoutSpinnerItem);
		contexto = c;
		inflater = LayoutInflater.from(contexto);
	}
	
	public void mostrarSeleccionadas(String seleccionadas) {
		limpiar();
		// After limpiar, the list holds exactly this one string at position 0.
		add(seleccionadas);
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup padre) {
		// A recycled view is reused and only its text is rewritten.
		if (vista == null) {
			vista = inflater.inflate(R.layout.spinner_opcion, null);
		}
		
		TextView texto = (TextView)vista.findViewById(R.id.spinner_opcion_texto);
		Object o = getItem(posicion);
		
		if (o != null) {
			texto.setText(o.toString());
		} else {
			// A null item leaves the recycled text in place and is only logged.
			Utiles.log("AdaptadorSpinnerMultiple > getView(): El Objeto 'vista' es null");
		}
		
		return vista;
	}
	
	public void limpiar() {
		super.clear();
	}
}
