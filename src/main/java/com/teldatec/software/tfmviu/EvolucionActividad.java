package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.EvolucionBean;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaEvolucion;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

/**
 * Activity que muestra la evolución completa
 * de la realización de todas las sesiones y valoraciones.<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class EvolucionActividad extends Activity {
	private Database db = null;
	
	private ArrayList<EvolucionBean> evoluciones = null;
	private ArrayList<Valoracion> valoraciones = null;
	private AdaptadorListaEvolucion adaptadorLista = null;
	
	private TextView cabecera = null;
	private ListView listaEvolucion = null;
	private TextView listaVacia = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Se genera el objeto de la BB.DD.
		this.db = new Database(this);

		// Both lists are checked for null here, so cargarLista can use them without checking
		// again.
		if (this.db.estaCargada()) {
			// Las evoluciones es la primera secuencia que debe obtenerse
			this.evoluciones = this.db.getEvoluciones();
			this.valoraciones = this.db.getValoraciones();
			
			// Si se han obtenido las evoluciones
			if (this.evoluciones != null) {
				// Si se han obtenido las valoraciones
				if (this.valoraciones != null) {
					this.cargarActividad();
				}
				else {
					this.finalizar("Las valoraciones obtenidas son NULL");
				}
			}
			else {
				this.finalizar("Las evoluciones obtenidas son NULL");
			}
		}
		else {
			this.finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	
	/**
	 * Carga todos los elementos necesarios para el funcionamiento de la Activity
	 */
	public void cargarActividad() {
		this.setContentView(R.layout.evolucion);
		
		// Se obtiene los elementos de la interface
		this.cabecera = (TextView) this.findViewById(R.id.evolucion_cabecera);
		this.listaEvolucion = (ListView) this.findViewById(R.id.evolucion_lista);
		this.listaVacia = (TextView) this.findViewById(R.id.evolucion_lista_vacia);
		
		
		// Se configuran propiedades a la cabecera
		Utiles.textViewMayusculas(this.cabecera);
		
		
		// Se cargan todas las evoluciones que cada paciente a realizado en todas sus evoluciones (valoraciones)
		this.cargarLista();
	}
	
	
	/**
	 * Carga el listado
	 */
	private void cargarLista() {
		// Declaración y asignación del adaptador de datos para la listView
		this.adaptadorLista = new AdaptadorListaEvolucion(this, this.evoluciones, this.valoraciones);
		this.listaEvolucion.setAdapter(this.adaptadorLista);
		
		// Se muestra u oculta el aviso de lista vacía
		if (this.evoluciones.size() > 0) {
			this.listaVacia.setVisibility(ListView.GONE);
		}
		else {
			this.listaVacia.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Finaliza la actividad
	 * @param mensaje
	 */
	private void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		
	    this.finish();
	}
}
