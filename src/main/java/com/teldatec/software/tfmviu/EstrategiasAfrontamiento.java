package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.EstrategiaAfrontamiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaEstrategiasAfrontamiento;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

/**
 * Activity muestra todas las estrategias de afrontamiento<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class EstrategiasAfrontamiento extends Activity implements View.OnClickListener, Constantes {
	private Database db = null;
	
	private ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento = null;
	private AdaptadorListaEstrategiasAfrontamiento adaptadorLista = null;
	private EstrategiaAfrontamiento estrategiaAfrontamientoSeleccionada = null;
	
	private TextView cabecera = null;
	private ListView listaEstrategiasAfrontamiento = null;
	private TextView listaVacia = null;
	private Button botonAdd = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Se genera el objeto de la BB.DD.
		this.db = new Database(this);
		
		if (this.db.estaCargada()) {
			this.cargarActividad();
		}
		else {
			this.finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	
	/**
	 * Carga todos los elementos necesarios para el funcionamiento de la Activity
	 */
	public void cargarActividad() {
		this.setContentView(R.layout.estrategias_afrontamiento);
		
		// Se obtiene los elementos de la interface
		this.cabecera = (TextView) this.findViewById(R.id.estrategias_afrontamiento_cabecera);
		this.listaEstrategiasAfrontamiento = (ListView) this.findViewById(R.id.estrategias_afrontamiento_lista);
		this.listaVacia = (TextView) this.findViewById(R.id.estrategias_afrontamiento_lista_vacia);
		this.botonAdd = (Button) this.findViewById(R.id.estrategias_afrontamiento_btn_nuevo);
		
		
		// Se asignan los eventos para los elementos de la interface
		this.botonAdd.setOnClickListener(this);
		

		// Se configuran propiedades a la cabecera
		Utiles.textViewMayusculas(this.cabecera);
		
		
		// Menu contextual
		this.registerForContextMenu(this.listaEstrategiasAfrontamiento);
		
		
		// Cargar el listado de estrategias de afrontamiento
		this.cargarLista();
	}
	
	
	/**
	 * Carga la listView.
	 */
	private void cargarLista() {
		// Se cargan los datos de las estrategias de afrontamiento
		this.estrategiasAfrontamiento = this.db.getEstrategiasAfrontamiento(false);
		
		// If the query returns null, the list and the empty-list notice are left exactly as they
		// were.
		if (this.estrategiasAfrontamiento != null) {
			// Se resetean los elementos desplegados
			this.listaEstrategiasAfrontamiento.setAdapter(null);
			
			// Declaración del adaptador de datos para la listView
			this.adaptadorLista = new AdaptadorListaEstrategiasAfrontamiento(this, this.estrategiasAfrontamiento);
			
			// Se muestra u oculta el aviso de lista vacía
			if (this.estrategiasAfrontamiento.size() > 0) {
				this.listaVacia.setVisibility(ListView.GONE);
			}
			else {
				this.listaVacia.setVisibility(View.VISIBLE);
			}
			
			// Asignar el adaptador
			this.listaEstrategiasAfrontamiento.setAdapter(this.adaptadorLista);
		}
	}
	
	
	/**
	 * Añade una nueva estrategia de afrontamiento para evaluar al paciente
	 */
	private void addNuevaEstrategiaAfrontamiento() {
		Intent intentNuevaEstrategiaAfrontamiento = new Intent(null, null, this, EstrategiaAfrontamientoNueva.class);
		
		this.startActivityForResult(intentNuevaEstrategiaAfrontamiento, REQUEST_CODE_ADD_NUEVA_ESTRATEGIA_AFRONTAMIENTO);
	}
	
	
	/**
	 * Recoger los datos enviados por los Activities que se ejecutan 
	 * desde ésta dando un valor de vuelta.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_ADD_NUEVA_ESTRATEGIA_AFRONTAMIENTO) {
			// Cancelled or failed adds return RESULT_CANCELED, so the list is not reloaded.
			if (resultCode == Activity.RESULT_OK) {
				// Se recarga la lista ya que se ha añadido una nueva estrategia de afrontamiento
				this.cargarLista();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Configuración del menú contextual para cada una de las estrategias de afrontamiento
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		switch (v.getId()) {
			case R.id.estrategias_afrontamiento_lista:
				// Se estrae la vista del menú contextual
				ListView lv = (ListView) v;
				
				// Se obtiene los campos necesarios para localizar el elemento pulsado
				AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				AdaptadorListaEstrategiasAfrontamiento la = (AdaptadorListaEstrategiasAfrontamiento) lv.getAdapter();
				
				// Se obtiene la estrategia de afrontamiento correspondiente
				EstrategiaAfrontamiento ea = (EstrategiaAfrontamiento) la.getItem(acmi.position);
				
				// Si existe estrategia de afrontamiento, es decir, no es NULL
				if (ea != null) {
					// Se almacena la estrategia de afrontamiento seleccionada
					this.estrategiaAfrontamientoSeleccionada = ea;
					
					// Opciones del menú (en este caso sólo una opción)
					menu.add("Eliminar");
				}
				else {
					this.estrategiaAfrontamientoSeleccionada = null;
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
		boolean respuesta = true;
		
		// Se obtiene la opción seleccionada
		String opcion = item.getTitle().toString();
		
		// Matched by title; it must equal the text added in onCreateContextMenu.
		if (opcion.equals("Eliminar")) {
			// Se ha seleccionado eliminar, por tanto, se intenta eliminar
			// "estrategiaAfrontamientoSeleccionada" hasta ahora estará seleccionado
			if (this.db.eliminarEstrategiaAfrontamiento(this.estrategiaAfrontamientoSeleccionada)) {
				// Se vuelve a cargar el listado de estrategias de afrontamiento
				this.cargarLista();
			}
			else {
				Utiles.mensaje(this, "No ha sido posible eliminar la estrategia de afrontamiento seleccionada");
			}
		}
		else {
			respuesta = false;
		}
		
		// Se limpia el valor seleccionado
		this.estrategiaAfrontamientoSeleccionada = null;
		
		return respuesta;
	}
	
	
	/**
	 * Cuando se lanze un evento los botones declarados
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.estrategias_afrontamiento_btn_nuevo:
				this.addNuevaEstrategiaAfrontamiento();
				break;
		}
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
