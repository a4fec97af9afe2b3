/*
 * Lists the stored exposures and lets the user open, add or delete them. cargarLista reads the
 * exposures from the database and rebuilds the adapter. It runs on start, after ExposicionNueva
 * returns RESULT_OK, and after a successful delete. The field exposicionSeleccionada is shared by
 * two flows. A tap stores the tapped exposure and opens ExposicionDetalle with it. A long press
 * stores the pressed exposure, so the later context menu choice knows which one to delete.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Exposicion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaExposiciones;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

public class ExposicionesActividad extends Activity implements Constantes, OnClickListener, OnItemClickListener {
	private Database db = null;
	private ArrayList<Exposicion> exposiciones = null;
	private AdaptadorListaExposiciones adaptadorLista = null;
	/**
	 * Set by onItemClick or onCreateContextMenu and read by abrirExposicion or
	 * onContextItemSelected; each flow sets it before the method that reads it runs.
	 */
	private Exposicion exposicionSeleccionada = null;
	
	private TextView cabecera = null;
	private ListView listaExposiciones = null;
	private TextView listaVacia = null;
	private Button btn_nueva_exposicion = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new Database(this);
		if (db.estaCargada()) {
			cargarActividad();
		} else {
			finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	public void cargarActividad() {
		setContentView(R.layout.exposiciones_actividad);
		cabecera = (TextView) findViewById(R.id.exposiciones_actividad_cabecera);
		listaExposiciones = (ListView) findViewById(R.id.exposiciones_actividad_lista);
		listaVacia = (TextView) findViewById(R.id.exposiciones_actividad_lista_vacia);
		btn_nueva_exposicion = (Button) findViewById(R.id.exposiciones_actividad_btn_nueva);
		
		Utiles.textViewMayusculas(cabecera);
		btn_nueva_exposicion.setOnClickListener(this);
		listaExposiciones.setOnItemClickListener(this);
		registerForContextMenu(listaExposiciones);	// Para poder mostrar el menú contextual en esta vista
		cargarLista();
	}
	
	private void addNuevaExposicion() {
		Intent intentNuevaExposicion = new Intent(null, null, this, ExposicionNueva.class);
		// The request code lets onActivityResult recognise this answer; only RESULT_OK with this
		// code triggers a reload.
		startActivityForResult(intentNuevaExposicion, REQUEST_CODE_ADD_NUEVA_EXPOSICION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_ADD_NUEVA_EXPOSICION) {
			if (resultCode == Activity.RESULT_OK) {
				cargarLista();
			}
		}
		super.onActivityResult(requestCode,resultCode, data);
	}
	
	private void cargarLista() {
		exposiciones = db.getExposiciones(false);
		// Detaching the old adapter first clears the shown rows before the new adapter is
		// attached.
		listaExposiciones.setAdapter(null);	// Nos aseguramos de limpiar la lista
		adaptadorLista = new AdaptadorListaExposiciones(this, exposiciones);
		// With zero exposures the empty-list label is made visible; otherwise GONE removes it from
		// the layout entirely.
		if (exposiciones.size() > 0) {
			listaVacia.setVisibility(View.GONE);
		} else {
			listaVacia.setVisibility(View.VISIBLE);
		}
		listaExposiciones.setAdapter(adaptadorLista);
	}
	
	public void abrirExposicion() {
		if (exposicionSeleccionada != null) {
			Intent intentDetalleExposicion = new Intent(null, null, this, ExposicionDetalle.class);
			// The whole Exposicion goes into the extras, so its class must be Serializable or
			// Parcelable; ExposicionDetalle reads it back under the same key.
			intentDetalleExposicion.putExtra(EXTRA_EXPOSICION_SELECCIONADA, exposicionSeleccionada);
			startActivity(intentDetalleExposicion);
		} else {
			exposicionSeleccionada = null;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		switch(v.getId()) {
		case R.id.exposiciones_actividad_lista:
			// The adapter is taken from the pressed view, and the position in the menu info
			// identifies the row that was long pressed.
			ListView lv = (ListView) v;
			AdaptadorListaExposiciones adaptador = (AdaptadorListaExposiciones) lv.getAdapter();
			AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) menuInfo;
			Exposicion e = (Exposicion) adaptador.getItem(acmi.position);
			if (e != null) {
				exposicionSeleccionada = e;
				// The title "Eliminar" is also how onContextItemSelected recognises this entry, so
				// both strings must stay identical.
				menu.add("Eliminar");
			} else {
				exposicionSeleccionada = null;
			}
			break;
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean seleccionadoMenu = false;
		if (item.getTitle().toString().equals("Eliminar")) {	// Ha seleccionado eliminar
			// Deletes the exposure stored by onCreateContextMenu for the same long press.
			if (db.eliminarExposicion(exposicionSeleccionada)) {
				cargarLista();
			} else {
				Utiles.mensaje(this, "No ha sido posible eliminar " + exposicionSeleccionada.nombre());
			}
			// Cleared whether or not the delete succeeded, so the next menu or tap starts from a
			// fresh selection.
			exposicionSeleccionada = null;
			seleccionadoMenu = true;
		} else {
			exposicionSeleccionada = null;
		}
		return seleccionadoMenu;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.exposiciones_actividad_btn_nueva:
			addNuevaExposicion();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> elemento, View vista, int indice, long id) {
		// Reacts only to clicks coming from this screen's list.
		if (elemento == listaExposiciones) {
			exposicionSeleccionada = (Exposicion) adaptadorLista.getItem(indice);
			if (exposicionSeleccionada != null) {
				abrirExposicion();
			} else {
				exposicionSeleccionada = null;
			}
		}
	}

	public void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		finish();
	}
	
}
