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

import com.teldatec.software.tfmviu.beans.Pensamiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.AdaptadorListaPensamientos;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

/**
 * List of thoughts with a button that opens PensamientoNuevo and a context menu to delete an
 * entry.
 */
public class Pensamientos extends Activity implements View.OnClickListener, Constantes{

	private Database db = null;

	private ArrayList<Pensamiento> pensamientos = null;
	private AdaptadorListaPensamientos adaptadorLista = null;

	private Pensamiento pensamientoSeleccionado = null;

	private TextView cabecera = null;
	private ListView listaPensamientos = null;
	private TextView listaVacia = null;
	private Button botonAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//Base de datos
		db = new Database(this);

		if(db.estaCargada()){
			cargarActividad();
		}else{
			finalizar("No se ha podido cargar la BBDD");
		}
	}// onCreate

	public void cargarActividad(){
		setContentView(R.layout.pensamientos);

		//Identificamos componentes
		cabecera = (TextView) findViewById(R.id.pensamientos_cabecera);
		listaPensamientos = (ListView) findViewById(R.id.pensamientos_lista);
		listaVacia = (TextView) findViewById(R.id.pensamientos_lista_vacia);
		botonAdd = (Button) findViewById(R.id.pensamientos_btn_nueva);

		//Listeners
		botonAdd.setOnClickListener(this);

		//Estilos
		Utiles.textViewMayusculas(cabecera);

		//Context Menu
		registerForContextMenu(listaPensamientos);

		//Cargamos lista
		cargarLista();
	}// cargarActividad

	private void cargarLista(){
		//Obtenemos los pensamientos de la BBDD
		pensamientos = db.getPensamientos(false);

		//Si hay datos, podemos cargar la lista
		if(pensamientos != null){
			//Indicamos que el adaptador es nulo, reseteamos los datos
			listaPensamientos.setAdapter(null);
			adaptadorLista = new AdaptadorListaPensamientos(this, pensamientos);

			//Si hay datos que mostrar, ocultamos el mensaje que indica que la lista esta vacia
			if(pensamientos.size() > 0){
				listaVacia.setVisibility(View.GONE);
			}else{
				listaVacia.setVisibility(View.VISIBLE);
			}// if-else
			//Asignamos el adaptador con los datos
			listaPensamientos.setAdapter(adaptadorLista);
		}// if
	}// cargarLista

	private void addNuevoPensamiento(){
		Intent intentNuevoPensamiento = new Intent(null, null, this, PensamientoNuevo.class);
		startActivityForResult(intentNuevoPensamiento, REQUEST_CODE_ADD_NUEVO_PENSAMIENTO);
	}// addNuevoPensamiento

	/**
	 * Metodo que se ejecuta al volver de una actividad que ha ido a buscar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only a successful add reloads; a cancel leaves the list untouched.
		if(requestCode == REQUEST_CODE_ADD_NUEVO_PENSAMIENTO && resultCode == Activity.RESULT_OK){
			cargarLista();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}// onActivityResult

	/**
	 * Menu Contextual
	 * @param menu
	 * @param v
	 * @param menuInfo, nos permite obtener el objeto que seleccionamos para mostrar el menu
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v, ContextMenu.ContextMenuInfo menuInfo){
		switch(v.getId()){
			case R.id.pensamientos_lista:
				ListView listaView = (ListView) v;
				AdapterView.AdapterContextMenuInfo infoMenu = (AdapterView.AdapterContextMenuInfo) menuInfo;

				Pensamiento pensamiento = (Pensamiento) ((AdaptadorListaPensamientos) listaView.getAdapter()).getItem(
						infoMenu.position);

				if(pensamiento != null){
					// The selected thought is kept in a field because onContextItemSelected
					// receives only the menu item; no menu entry is added when it is null.
					pensamientoSeleccionado = pensamiento;

					menu.add("Eliminar");
				}else{//Pensamiento es nulo
					pensamientoSeleccionado = null;
				}
				break;
		}// switch
	}// onCreateContextMenu

	@Override
	public boolean onContextItemSelected(MenuItem item){
		boolean respuesta = true;
		String itemTitle = item.getTitle().toString();

		// Items are told apart by their title, so this text must match the title added in
		// onCreateContextMenu.
		if(itemTitle.equals("Eliminar")){
			if(db.eliminarPensamiento(pensamientoSeleccionado)){
				cargarLista();
			}else{//No se ha podido eliminar el pensamiento
				Utiles.mensaje(this, "No ha sido posible eliminar el pensamiento seleccionado");
			}// if-else
		}else{//Default
			respuesta = false;
		}// if-else

		// The selection is cleared after any item, so a later menu cannot act on a stale thought.
		pensamientoSeleccionado = null;

		return respuesta;
	}// onContextItemSelected

	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.pensamientos_btn_nueva:
				addNuevoPensamiento();
				break;
		}//switch
	}// onClick

	public void finalizar(String mensaje){
		if(!Utiles.cadenaVacia(mensaje)){
			Utiles.mensaje(this, mensaje);
		}// if
		finish();
	}// finalizar

}// Pensamientos
