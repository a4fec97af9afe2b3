/*
 * Shows each exposure's title and name, followed by the data of one session held in the same
 * EvolucionBean, or a notice when there is no session. getView inflates lista_elemento_evolucion,
 * fills every field from the bean, and takes the rating image from the valoraciones list through
 * Utiles. getCount and getItem read the list given at construction and treat null as empty.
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
import com.teldatec.software.tfmviu.beans.EvolucionBean;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdaptadorListaEvolucion extends BaseAdapter implements Constantes {
	private Context contexto = null;
	private ArrayList<EvolucionBean> evoluciones = null;
	/**
	 * Read only to pick the rating image for a session's satisfaction level.
	 */
	private ArrayList<Valoracion> valoraciones = null;
	private LayoutInflater inflater = null;
	
	public AdaptadorListaEvolucion(Context contexto, ArrayList<EvolucionBean> evoluciones, ArrayList<Valoracion> valoraciones) {
		this.contexto = contexto;
		this.evoluciones = evoluciones;
		this.valoraciones = valoraciones;
		inflater = LayoutInflater.from(this.contexto);
	}
	
	@Override
	public View getView(int indice, View vista, ViewGroup padre) {
		if (getCount() > 0) {
			// Each call inflates a new row, so fields hidden in the no-session branch start
			// visible again on the next row. When the list is empty, vista is returned unchanged.
			vista = inflater.inflate(R.layout.lista_elemento_evolucion, null);
			
			// Both the label and the value of each pair are fetched so that the no-session branch
			// can hide the title along with its text.
			TextView tituloExposicion = (TextView)vista.findViewById(R.id.evolucion_exposicion_titulo);
			TextView nombreExposicion = (TextView)vista.findViewById(R.id.evolucion_exposicion_nombre);
			TextView fechaSesionTitulo = (TextView)vista.findViewById(R.id.evolucion_fecha_ultima_sesion_titulo);
			TextView fechaSesion = (TextView)vista.findViewById(R.id.evolucion_fecha_ultima_sesion_texto);
			TextView nombreSesionTitulo = (TextView)vista.findViewById(R.id.evolucion_nombre_sesion_titulo);
			TextView nombreSesion = (TextView)vista.findViewById(R.id.evolucion_nombre_sesion_texto);
			TextView quePenseTitulo = (TextView)vista.findViewById(R.id.evolucion_que_pense_titulo);
			TextView quePense = (TextView)vista.findViewById(R.id.evolucion_que_pense_texto);
			TextView queSentiTitulo = (TextView)vista.findViewById(R.id.evolucion_que_senti_titulo);
			TextView queSenti = (TextView)vista.findViewById(R.id.evolucion_que_senti_texto);
			TextView estrategiasAfrontamientoTitulo = (TextView)vista.findViewById(R.id.evolucion_estrategias_afrontamiento_titulo);
			TextView estrategiasAfrontamiento = (TextView)vista.findViewById(R.id.evolucion_estrategias_afrontamiento_texto);
			TextView ansiedadAnticipadaTitulo = (TextView)vista.findViewById(R.id.evolucion_ansiedad_anticipada_titulo);
			TextView ansiedadAnticipada = (TextView)vista.findViewById(R.id.evolucion_ansiedad_anticipada_texto);
			TextView duracionTitulo = (TextView)vista.findViewById(R.id.evolucion_duracion_titulo);
			TextView duracion = (TextView)vista.findViewById(R.id.evolucion_duracion_texto);
			TextView nivelSatisfaccionTitulo = (TextView)vista.findViewById(R.id.evolucion_nivel_satisfaccion_titulo);
			TextView nivelSatisfaccion = (TextView)vista.findViewById(R.id.evolucion_nivel_satisfaccion_texto);
			ImageView imagenValoracion = (ImageView)vista.findViewById(R.id.evolucion_imagen_valoracion);
			View barraInferior = vista.findViewById(R.id.evolucion_barra_inferior);
			
			// indice must be a valid position in evoluciones. A null bean leaves the row as laid
			// out.
			EvolucionBean e = evoluciones.get(indice);
			if (e != null) {
				String EXP_TIT = e.getEXP_TIT();
				String EXP_NOM = e.getEXP_NOM();
				String SES_FAL = e.getSES_FAL();
				String SES_NOM = e.getSES_NOM();
				String SES_PEN = e.getPensamientos();
				String SES_SEN = e.getSentimientos();
				String SES_EAF = e.getEstrategiasAfrontamientos();
				int SES_NAA = e.getSES_NAA();
				String SES_TIE = e.getSES_TIE();
				int SES_NSA = e.getSES_NSA();
				
				nombreExposicion.setText(EXP_NOM);
				tituloExposicion.setText(EXP_TIT);
				
				// A negative satisfaction level marks an exposure without sessions. SES_NSA of 0
				// or more fills the session fields, so zero still counts as a session, while -1
				// takes the else branch.
				if (SES_NSA >= 0) {
					fechaSesion.setText("    " + SES_FAL);
					nombreSesion.setText("    " + SES_NOM);
					quePense.setText(SES_PEN);
					queSenti.setText(SES_SEN);
					estrategiasAfrontamiento.setText(SES_EAF);
					// Values are indented by four spaces, so a level of 3 shows '    3/' then
					// NIVEL_ANSIEDAD_MAX. Date and name get the same indent; the free texts do
					// not.
					ansiedadAnticipada.setText("    " + SES_NAA + "/" + NIVEL_ANSIEDAD_MAX);
					duracion.setText("    " + SES_TIE);
					nivelSatisfaccion.setText("    " + SES_NSA + "/" + NIVEL_SATISFACCION_MAX);
					
					int imagen = Utiles.getImagenValoracion(valoraciones, SES_NSA);
					// A non-positive id leaves the layout's image in place.
					if (imagen > 0) {
						imagenValoracion.setImageResource(imagen);
					}
				} else {
					// The date title stays visible and is reused to carry the notice. Every other
					// session title and value, and the image, become GONE, so they take no space
					// and the row shrinks to exposure title, name and notice.
					fechaSesionTitulo.setText("Sin sesiones realizadas");
					fechaSesion.setVisibility(View.GONE);
					nombreSesion.setVisibility(View.GONE);
					nombreSesionTitulo.setVisibility(View.GONE);
					quePenseTitulo.setVisibility(View.GONE);
					quePense.setVisibility(View.GONE);
					queSentiTitulo.setVisibility(View.GONE);
					queSenti.setVisibility(View.GONE);
					estrategiasAfrontamientoTitulo.setVisibility(View.GONE);
					estrategiasAfrontamiento.setVisibility(View.GONE);
					ansiedadAnticipadaTitulo.setVisibility(View.GONE);
					ansiedadAnticipada.setVisibility(View.GONE);
					duracionTitulo.setVisibility(View.GONE);
					duracion.setVisibility(View.GONE);
					nivelSatisfaccionTitulo.setVisibility(View.GONE);
					nivelSatisfaccion.setVisibility(View.GONE);
					imagenValoracion.setVisibility(View.GONE);
				}
				
				// Only the last row hides its bottom bar, and INVISIBLE keeps the bar's space.
				if (indice + 1 == getCount()) {
					barraInferior.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return vista;
	}
	
	@Override
	public int getCount() {
		return evoluciones != null ? evoluciones.size() : 0;
	}

	@Override
	public Object getItem(int indice) {
		return evoluciones != null ? evoluciones.get(indice) : null;
	}

	@Override
	public long getItemId(int posicion) {
		// Ids are all 0.
		return 0;
	}
}
