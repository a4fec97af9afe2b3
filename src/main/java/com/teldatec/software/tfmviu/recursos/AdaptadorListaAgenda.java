/*
 * Shows each agenda session as a row in a list. getCount and getItem read the session list given
 * at construction and treat null as empty. getView inflates lista_elemento_agenda, fills its texts
 * from the session, and picks a rating image from the valoraciones list through Utiles. The lists
 * are held by reference, so changes the caller makes to them are read on the adapter's next call.
 */
package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.R;
import com.teldatec.software.tfmviu.beans.Sesion;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaAgenda extends BaseAdapter implements Constantes {
	private Context contexto = null;
	private ArrayList<Sesion> sesiones = null;
	/**
	 * Read only to pick the rating image for each session's satisfaction level.
	 */
	private ArrayList<Valoracion> valoraciones = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaAgenda(Context contexto, ArrayList<Sesion> sesiones, ArrayList<Valoracion> valoraciones) {
		this.contexto = contexto;
		this.sesiones = sesiones;
		this.valoraciones = valoraciones;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// A fresh row is inflated on every call and the recycled vista is not reused, so
			// nothing set on an earlier row, such as the hidden bar, carries over. With no
			// sessions, vista is returned as received.
			vista = inflater.inflate(R.layout.lista_elemento_agenda, null);
			
			TextView fecha = (TextView)vista.findViewById(R.id.agenda_fecha);
			TextView nombre = (TextView)vista.findViewById(R.id.agenda_nombre);
			TextView que_pense = (TextView)vista.findViewById(R.id.agenda_que_pense_texto);
			TextView que_senti = (TextView)vista.findViewById(R.id.agenda_que_senti_texto);
			TextView estrategia_afrontamiento = (TextView)vista.findViewById(R.id.agenda_estrategia_afrontamiento_texto);
			TextView ansiedad_anticipada = (TextView)vista.findViewById(R.id.agenda_ansiedad_anticipada_texto);
			TextView duracion = (TextView)vista.findViewById(R.id.agenda_duracion_texto);
			TextView satisfaccion = (TextView)vista.findViewById(R.id.agenda_nivel_satisfaccion_texto);
			ImageView imagenValoracion = (ImageView)vista.findViewById(R.id.agenda_imagen_valoracion);
			View barraInferior = vista.findViewById(R.id.agenda_barra_inferior);
			
			// indice must lie in 0..getCount()-1, or ArrayList throws. A null element leaves the
			// row with the layout's own texts.
			Sesion s = sesiones.get(indice);
			if (s != null) {
				String SES_FAL = s.getSES_FAL();
				String SES_NOM = s.getSES_NOM();
				String SES_PEN = s.getPensamientos();
				String SES_SEN = s.getSentimientos();
				String SES_EAF = s.getEstrategiasAfrontamientos();
				int SES_NAA = s.getSES_NAA();
				String SES_TIE = s.getSES_TIE();
				int SES_NSA = s.getSES_NSA();
				
				fecha.setText(SES_FAL);
				nombre.setText(SES_NOM);
				que_pense.setText(SES_PEN);
				que_senti.setText(SES_SEN);
				estrategia_afrontamiento.setText(SES_EAF);
				// Four spaces indent the value, so an anxiety level of 7 shows as '    7/'
				// followed by NIVEL_ANSIEDAD_MAX.
				ansiedad_anticipada.setText("    " + SES_NAA + "/" + NIVEL_ANSIEDAD_MAX);
				duracion.setText("    " + SES_TIE);
				satisfaccion.setText("    " + SES_NSA + "/" + NIVEL_SATISFACCION_MAX);
				
				int imagen = Utiles.getImagenValoracion(valoraciones, SES_NSA);
				// Only a positive resource id is applied; otherwise the layout's own image stays.
				if (imagen > 0) {
					imagenValoracion.setImageResource(imagen);
				}
				
				// The last row hides its bottom bar, and INVISIBLE keeps the bar's space. With 5
				// sessions, only indice 4 matches.
				if (indice + 1 == getCount()) {
					barraInferior.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return sesiones != null ? sesiones.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return sesiones != null ? sesiones.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
}
