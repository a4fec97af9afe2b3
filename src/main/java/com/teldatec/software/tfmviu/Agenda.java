package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Exposicion;
import com.teldatec.software.tfmviu.beans.Sesion;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaAgenda;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

/**
 * Activity de la Agenda<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class Agenda extends Activity implements Constantes {
	private Database db = null;
	private Intent intentPadre = null;
	private Bundle extras = null;
	
	private Exposicion exposicion = null;
	private int idExposicion = 0;
	
	private AdaptadorListaAgenda adaptadorListaAgenda = null;
	private ArrayList<Sesion> sesiones = null;
	private ArrayList<Valoracion> valoraciones = null;
	private Sesion sesionSeleccionada = null;
	
	private TextView cabeceraTitulo = null;
	private TextView cabeceraSubtitulo = null;
	private ListView lista = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.intentPadre = getIntent();
		
		if (this.intentPadre != null) {
			this.extras = this.intentPadre.getExtras();
			
			if (this.extras != null) {
				// Se obtiene el id de la exposición que se esta empleando 
				// para mostrar la agenda correspondiente
				this.idExposicion = this.extras.getInt(EXTRA_EXPOSICION_IDE);
				
				// getInt returns 0 when the key is absent, so a missing extra and an explicit 0
				// both end up here. Only positive ids are accepted.
				if (this.idExposicion > 0) {
					// Se genera el objeto de la BB.DD.
					this.db = new Database(this);
					
					if (this.db.estaCargada()) {
						this.cargarActividad();
					}
					else {
						this.finalizar("No se ha podido cargar la BBDD");
					}
				}
				else {
					this.finalizar("El identificador de la exposición obtenido no es válido (<=0)");
				}
			}
			else {
				this.finalizar("El objeto EXTRAS no se ha encontrado (NULL)");
			}
		}
		else {
			this.finalizar("El Intent padre es NULL");
		}
	}
	
	
	/**
	 * Carga todos los elementos necesarios para el funcionamiento de la Activity
	 */
	public void cargarActividad() {
		// The layout must be set before findViewById; otherwise every lookup returns null.
		this.setContentView(R.layout.agenda);
		
		// Se obtiene los elementos de la interface
		this.cabeceraTitulo = (TextView) this.findViewById(R.id.agenda_cabecera_titulo);
		this.cabeceraSubtitulo = (TextView) this.findViewById(R.id.agenda_cabecera_subtitulo);
		this.lista = (ListView) this.findViewById(R.id.agenda_lista);
		
		// Se obtiene el modelo de la exposición correspondiente
		this.exposicion = this.db.getExposicion(this.idExposicion);
		
		if (this.exposicion !=  null) {
			// Se muestra el nombre de la exposición
			this.cabeceraTitulo.setText(this.exposicion.nombre());
			this.cabeceraSubtitulo.setText(this.exposicion.getEXP_TIT());
			
			// Menu contextual
			this.registerForContextMenu(this.lista);
			
	    	// Se carga la agenda con las sesiones correspondientes
			this.cargarAgenda();
		}
		else {
			// The exhibition could not be loaded, so the header cannot be filled in and the
			// activity closes.
			this.finalizar("La sesión obtenida de la base de datos es NULL");
		}
	}
	
	
	/**
	 * Carga todos las sesiones de la exposición correspondiente
	 */
	private void cargarAgenda() {
		// Called again after each deletion, so the sessions are always re-read from the database.
		this.sesiones = this.db.getSesiones(this.idExposicion);
		
		// The ratings are queried only while the list is null or empty. Once loaded they are kept
		// across reloads, because deleting a session does not change them.
		if (this.valoraciones == null || (this.valoraciones != null && this.valoraciones.size() == 0)) {
			this.valoraciones = this.db.getValoraciones();
		}
		
		// Si existe valor en la lista de sesiones
		if (this.sesiones != null && this.sesiones.size() > 0) {
			// Si se han recuperado las valoraciones desde la base de datos
			// se añaden los elementos al adaptador de la lista
			if (this.valoraciones != null) {
				// Se crea la nueva clase con el adaptador que incluye todas sesiones realizadas.
				this.adaptadorListaAgenda = new AdaptadorListaAgenda(this, this.sesiones, this.valoraciones);
				
				// Por ultimo se le asigna el adaptador con los datos a la lista padre
				this.lista.setAdapter(this.adaptadorListaAgenda);
			}
		}
		else {
			// This also runs after the last session is deleted: the agenda closes instead of
			// showing an empty list.
			this.finalizar("No hay sesiones para mostrar");
		}
	}
	
	
	/**
	 * Configuración del menú contextual para cada una de las sesiones
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		switch (v.getId()) {
			case R.id.agenda_lista:
				// Se estrae la vista del menú contextual
				ListView lv = (ListView) v;
				
				// Se obtiene los campos necesarios para localizar la sesión pulsada
				AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				AdaptadorListaAgenda la = (AdaptadorListaAgenda) lv.getAdapter();
				
				// Se obtiene la sesion en función del elemento pulsado
				Sesion s = (Sesion) la.getItem(acmi.position);
				
				// Si existe sesión, es decir, no es NULL
				if (s != null) {
					// The context menu callback does not carry the clicked row, so the session is
					// kept here for onContextItemSelected to use.
					this.sesionSeleccionada = s;
					
					// Opciones del menú contextual
					menu.add("Eliminar");
				}
				else {
					this.sesionSeleccionada = null;
				}
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * Capturar la respuesta del menú contextual
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean resultado = true;
		
		// Se obtiene el título de la opción seleccionada
		String titulo = item.getTitle().toString();
		
		// Si la opción seleccionada es borrar la sesión
		if (titulo.equals("Eliminar")) {
			if (this.db.eliminarSesion(this.sesionSeleccionada)) {
				// Se vuelve a cargar todo el listado porque se ha eliminado un elemento de la lista
				this.cargarAgenda();
			}
			else {
				Utiles.mensaje(this, "No ha sido posible eliminar la sesión seleccionada");
			}
		}
		else {
			resultado = false;
		}
		
		// The selection is cleared on every path so that a later menu event cannot act on a stale
		// session.
		this.sesionSeleccionada = null;
		
		return resultado;
	}
	
	
	/**
	 * Finaliza la actividad
	 * @param mensaje
	 */
	public void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		
	    this.finish();
	}
}
