/*
 * Collects the name for a new thought and stores it in the database. The database must load before
 * the layout is shown, or the activity ends with RESULT_CANCELED. The name field is capped by a
 * length filter, and a counter shows how many characters are left after each text change. The add
 * button checks that the name is not empty, builds a Pensamiento and adds it to the database, then
 * returns RESULT_OK. Back or a failed insert returns RESULT_CANCELED.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Pensamiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

public class PensamientoNuevo extends Activity implements View.OnClickListener, Constantes, TextWatcher{

	private Database db = null;
	private Pensamiento pensamientoAdd = null;

	private TextView textoRestanteNombre = null;

	private EditText campoNombre = null;

	private Button botonAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//Base de datos
		db = new Database(this);

		// If the database is not loaded, setContentView is never called; finalizar shows the
		// message and closes with RESULT_CANCELED.
		if(db.estaCargada()){
			cargarActividad();
		}else{
			finalizar("No se ha podido cargar la BBDD");
		}
	}// onCreate

	public void cargarActividad(){
		setContentView(R.layout.pensamiento_nuevo);

		//Identificamos componentes
		textoRestanteNombre = (TextView) findViewById(R.id.pensamiento_nuevo_textorestante_nombre);
		campoNombre = (EditText) findViewById(R.id.pensamiento_nuevo_campo_nombre);
		botonAdd = (Button) findViewById(R.id.pensamiento_nuevo_btn_add_pensamiento);

		//Propiedades
		campoNombre.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXTO_RESTANTE_NOMBRE_PENSAMIENTO)});
		// The activity is its own TextWatcher, so afterTextChanged refreshes the counter on every
		// edit.
		campoNombre.addTextChangedListener(this);

		//Listeners
		botonAdd.setOnClickListener(this);

		//Estilo
		Utiles.personalizarEditText(this, campoNombre, true);

		// Sets the counter before any typing, so an empty field shows the full limit.
		actualizarTextoRestanteNombre();
	}// cargarActividad

	/**
	 * As a side effect, this leaves pensamientoAdd set on success and null on failure;
	 * addNuevoPensamiento reads that field right after the call.
	 */
	private boolean validarFormulario(){
		boolean valido = false;

		String nombre = campoNombre.getText().toString();

		if(!Utiles.cadenaVacia(nombre)){
			pensamientoAdd = new Pensamiento(nombre);
			valido = true;
		}else{
			Utiles.mensaje(this, "No has indicado un nombre para el pensamiento");
			pensamientoAdd = null;
		}

		return valido;
	}// validarFormulario

	private void addNuevoPensamiento(){
		if(validarFormulario()){
			if(pensamientoAdd != null){
				// Only a successful insert returns RESULT_OK, which the caller uses to reload its
				// list; a failed insert closes the screen with a message.
				if(db.addPensamiento(pensamientoAdd)){
					devolverResultados(Activity.RESULT_OK);
				}else{//No se ha podido introducir el pensamiento
					finalizar("No ha sido posible añadir un nuevo pensamiento");
				}
			}else{
				Utiles.mensaje(this, "El pensamiento a añadir es NULL");
			}
		}// if
	}// addNuevoPensamiento

	/*
	AUXILIARES COMPONENTES
	 */
	private void actualizarTextoRestanteNombre(){
		int longitudActual = campoNombre.length();
		// The length filter keeps the result between zero and the limit; for example, with a limit
		// of 40 and 15 characters typed, the counter shows 25.
		int longitudRestante = TEXTO_RESTANTE_NOMBRE_PENSAMIENTO - longitudActual;
		textoRestanteNombre.setText(String.valueOf(longitudRestante));
	}// actualizarTextoRestanteNombre

	private void devolverResultados(int resultado) {
		// No result Intent is attached; callers only read the result code.
		setResult(resultado, null);
		finish();
	}//devolverResultados

	/*********************************************************************************************/
	/** Métodos implementados **/

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.pensamiento_nuevo_btn_add_pensamiento:
				addNuevoPensamiento();
				break;
		}//switch
	}// onClick


	/** Métodos implementados **/
	public void afterTextChanged(Editable s) {
		// The Editable's hash is compared with the field's own Editable, so only changes to this
		// field update the counter.
		if(s.hashCode() == campoNombre.getEditableText().hashCode()){
			actualizarTextoRestanteNombre();
		}
	}// afterTextChanged

	public void beforeTextChanged(CharSequence s, int start, int count, int after){
	}// beforeTextChanged

	public void onTextChanged(CharSequence s, int start, int before, int count){
	}// onTextChanged

	/** Listeners **/
	/*
	EVENTO TOUCH
	Usamos este evento para comprobar si estamos tocando fuera de los limites de la ventana.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//Obtenemos bounds/limites de la ventana activa
		Rect dialogBounds = new Rect();
		getWindow().getDecorView().getHitRect(dialogBounds);

		//Si el toque ha sido fuera de los limites de la ventana, lo ignoramos
		if(!dialogBounds.contains((int) ev.getX(), (int) ev.getY())){
			// Returning true consumes the touch, so a tap outside the window's hit rectangle
			// reaches no view.
			return true;
		}//if

		return super.dispatchTouchEvent(ev);
	}// dispatchTouchEvent

	@Override
	public void onBackPressed(){
		// Back gives RESULT_CANCELED, so the caller keeps its list unchanged.
		devolverResultados(Activity.RESULT_CANCELED);
	}// onBackPressed

	public void finalizar(String mensaje){
		if(!Utiles.cadenaVacia(mensaje)){
			Utiles.mensaje(this, mensaje);
		}// if
		devolverResultados(Activity.RESULT_CANCELED);
	}// finalizar

}// PensamientoNuevo
