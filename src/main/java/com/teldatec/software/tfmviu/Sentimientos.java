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

import com.teldatec.software.tfmviu.beans.Sentimiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaSentimientos;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

/**
 * Actividad con el listado de sentimientos introducidos en la aplicación
 */
public class Sentimientos extends Activity implements View.OnClickListener, Constantes
{
	// Base de datos
	private Database db = null;
	// Listado de sentimientos
	private ArrayList<Sentimiento> sentimientos = null;
	// Adaptador con la lista de sentimientos
	private AdaptadorListaSentimientos adaptadorLista = null;
	// Para menú contextual (mantener pulsado algún elemento de la lista)
	private Sentimiento sentimientoSeleccionado = null;
	// Layout actividad
	private TextView cabecera = null;
	private ListView listaSentimientos = null;
	private TextView listaVacia = null;
	private Button botonAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cargar base de datos
		this.db = new Database(this);
		// If the database fails to load, the layout is never set and the activity just finishes.
		if(this.db.estaCargada())
			cargarActividad();
		else
			this.finalizar("No se ha podido cargar la BBDD");
	}

	/**
	 * Cargar la actividad
	 */
	public void cargarActividad()
	{
		this.setContentView(R.layout.sentimientos);

		// Recuperar elementos de la actividad
		this.cabecera = (TextView) findViewById(R.id.sentimientos_cabecera);
		this.listaSentimientos = (ListView) findViewById(R.id.sentimientos_lista);
		this.listaVacia = (TextView) findViewById(R.id.sentimientos_lista_vacia);
		this.botonAdd = (Button) findViewById(R.id.sentimientos_btn_nuevo);
		// Asignar listeners a los botones
		this.botonAdd.setOnClickListener(this);

		// Cabecera con texto en mayúsculas
		Utiles.textViewMayusculas(this.cabecera);
		
		// Menú contextual de la lista
		this.registerForContextMenu(this.listaSentimientos);
		
		// Cargar el listado de sentimientos
		this.cargarLista();
	}

	/**
	 * Cargar la lista de sentimientos desde la base de datos
	 */
	private void cargarLista()
	{
		this.sentimientos = this.db.getSentimientos(false);
		// A null result leaves the current adapter and the empty-list label untouched.
		if(this.sentimientos != null)
		{
			// Asignar adaptador con la lista de sentimientos obtenidos
			this.listaSentimientos.setAdapter(null);
			// A new adapter is built on every reload over the freshly fetched list. The empty
			// label is set before it is attached.
			this.adaptadorLista = new AdaptadorListaSentimientos(this, this.sentimientos);
			// Si la lista tiene elementos
			if(this.sentimientos.size() > 0)
				this.listaVacia.setVisibility(View.GONE);
			else
				this.listaVacia.setVisibility(View.VISIBLE);
			// En cualquier caso incluir el adaptador
			this.listaSentimientos.setAdapter(this.adaptadorLista);
		}
	}
	
	/**
	 * Añadir un nuevo sentimiento
	 */
	private void addNuevoSentimiento()
	{
		// Intent que lanzará la actividad para añadir un nuevo sentimiento
		Intent intentNuevoSentimiento = new Intent(null, null, this, SentimientoNuevo.class);
		// Llamar a la actividad para obtener un resultado
		this.startActivityForResult(intentNuevoSentimiento, REQUEST_CODE_ADD_NUEVO_SENTIMIENTO);
	}

	/**
	 * Resultado de la actividad para añadir un nuevo sentimiento
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Comprobar resultado de la creación del sentimiento
		if (requestCode == REQUEST_CODE_ADD_NUEVO_SENTIMIENTO && resultCode == RESULT_OK)
		{
			// Recargar lista con el nuevo sentimiento añadido
			this.cargarLista();
		}
		// Y al final siempre llamar al super
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Menú contextual con la opción de eliminar el sentimiento pulsado
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		switch (v.getId())
		{
			case R.id.sentimientos_lista: // Menú contextual LISTADO sentimientos
				ListView lv = (ListView) v;
				// menuInfo is an AdapterContextMenuInfo because the menu is registered on a
				// ListView. Its position indexes the adapter.
				AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
				
				// Determinar sobre que sentimiento se ha pulsado en la lista
				Sentimiento s = (Sentimiento) ((AdaptadorListaSentimientos)lv.getAdapter()).getItem(acmi.position);

				if(s != null)
				{
					// Kept here because onContextItemSelected reads it instead of the menu info.
					// It is cleared after any item is chosen.
					this.sentimientoSeleccionado = s;
					
					// Opción para eliminar sentimiento
					menu.add("Eliminar");
				}
				else
				{
					this.sentimientoSeleccionado = null;
				}
				break;
		}
	}

	/**
	 * Eliminar el sentimiento seleccionado al pulsar en el menú contextual
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean respuesta = false;
		// Matched by title, so this text must equal the one added in onCreateContextMenu.
		if(item.getTitle().toString().equals("Eliminar"))
		{
			if(this.db.eliminarSentimiento(this.sentimientoSeleccionado))
				this.cargarLista();
			else
				Utiles.mensaje(this,"No ha sido posible eliminar el sentimiento seleccionado");
			
			// The item counts as handled even when the delete fails.
			respuesta = true;
		}
		
		this.sentimientoSeleccionado = null;
		
		return respuesta;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.sentimientos_btn_nuevo: // Botón para añadir un nuevo sentimiento
				// Launches SentimientoNuevo for a result. onActivityResult reloads only for its
				// request code with RESULT_OK.
				this.addNuevoSentimiento();
				break;
			default:
				break;
		}
	}

	/**
	 * Finalizar la actividad, con error o no.
	 * @param mensaje --> Mensaje de error, "NULL" si todo ha ido bien.
	 */
	public void finalizar(String mensaje)
	{
		if(!Utiles.cadenaVacia(mensaje))
			Utiles.mensaje(this, mensaje);
		// Unlike SentimientoNuevo, no result code is set before finishing.
		this.finish();
	}

}
