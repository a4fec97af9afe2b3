package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatec.software.tfmviu.R;

import java.util.ArrayList;

/**
 * Spinner adapter for any list, which shows each element's toString.
 */
@SuppressLint({ "InflateParams", "NewApi" })
public class AdaptadorSpinner extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context contexto = null;
	private ArrayList<?> elementos = null;
	private ColorStateList colorTexto = null;
	
	public AdaptadorSpinner(Context c, ArrayList<?> elementos) {
		contexto = c;
		this.elementos = elementos;
		inflater = LayoutInflater.from(contexto);
	}
	
	@Override
	public View getView(int posicion, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// Unlike the list adapters, this one reuses the recycled view when there is one.
			if (vista == null) {
				vista = inflater.inflate(R.layout.spinner_opcion, null);
			}
			
			TextView texto = (TextView)vista.findViewById(R.id.spinner_opcion_texto);
			// The layout's own colour is kept from the first view, to give back to recycled views.
			if (colorTexto == null) {
				colorTexto = texto.getTextColors();
			}
			Object o = getItem(posicion);
			
			if (o != null) {
				texto.setText(o.toString());
				
				// Position 0 is drawn in grey, and the other positions in the layout's colour.
				// Context.getColor needs API 23, which is why NewApi is suppressed.
				if (posicion == 0) {
					texto.setTextColor(contexto.getColor(R.color.gris));
				} else {
					texto.setTextColor(colorTexto);
				}
			}
		}
		
		return vista;
	}

	// There is no null guard, so this throws if the adapter was built with a null list.
	@Override
	public Object getItem(int posicion) {
		return elementos.get(posicion);
	}

	@Override
	public long getItemId(int posicion) {
		return 0;
	}

	@Override
	public int getCount() {
		return elementos != null ? elementos.size() : 0;
	}
}
