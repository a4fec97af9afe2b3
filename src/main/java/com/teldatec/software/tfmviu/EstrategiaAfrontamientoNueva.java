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

import com.teldatec.software.tfmviu.beans.EstrategiaAfrontamiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

/**
 * Activity para añadir una nueva estrategia de afrontamiento<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class EstrategiaAfrontamientoNueva extends Activity implements View.OnClickListener, Constantes, TextWatcher {
	private Database db = null;
	
	private EstrategiaAfrontamiento estrategiaAfrontamientoAdd = null;
	
	private TextView textoRestanteNombre = null;
	private EditText campoNombre = null;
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
		this.setContentView(R.layout.estrategia_afrontamiento_nueva);
		
		// Se obtiene los elementos de la interface
		this.textoRestanteNombre = (TextView) this.findViewById(R.id.estrategia_afrontamiento_nueva_textorestante_nombre);
		this.campoNombre = (EditText) this.findViewById(R.id.estrategia_afrontamiento_nueva_campo_nombre);
		this.botonAdd = (Button) this.findViewById(R.id.estrategia_afrontamiento_nueva_btn_add_estrategia_afrontamiento);
		
		// Se configuran propiedades de los elementos
		this.campoNombre.setFilters(new InputFilter[] {new InputFilter.LengthFilter(TEXTO_RESTANTE_NOMBRE_ESTRATEGIA_AFRONTAMIENTO)});
		this.campoNombre.addTextChangedListener(this);
		this.botonAdd.setOnClickListener(this);
		
		// Se configura el campo según las características recibidas
		Utiles.personalizarEditText(this, this.campoNombre, true);
		
		
		// Se calcula el número de caracteres restantes 
		// para alcanzar el máximo del campo (campoNombre) en cuestio
		this.actualizarTextoRestanteNombre();
	}
	
	
	/**
	 * Valida el formulario de la estrategia de afrontamiento
	 * @return boolean
	 */
	private boolean validarFormulario() {
		boolean valido;
		
		String nombre = this.campoNombre.getText().toString();
		
		// An empty name is rejected with a message, and the form stays open for correction.
		if (!Utiles.cadenaVacia(nombre)) {
			// Se obtiene el objeto correspondiente a la nueva estrategia de afrontamiento
			this.estrategiaAfrontamientoAdd = new EstrategiaAfrontamiento(nombre);
			
			valido = true;
		}
		else {
			Utiles.mensaje(this, "No has indicado un nombre para la estrategia de afrontamiento");
			
			this.estrategiaAfrontamientoAdd = null;
			
			valido = false;
		}
		
		return valido;
	}
	
	
	/**
	 * Añade una nueva estrategia de afrontamiento
	 */
	private void addNuevaEstrategiaAfrontamiento() {
		if (this.validarFormulario()) {
			if (this.estrategiaAfrontamientoAdd != null) {
				// Se añade el nuevo item
				if (this.db.addEstrategiaAfrontamiento(this.estrategiaAfrontamientoAdd)) {
					// Se vuelve al listado, donde se cargará el listado.
					this.devolverResultados(Activity.RESULT_OK);
				}
				else {
					this.finalizar("No ha sido posible añadir una nueva estrategia de afrontamiento");
				}
			}
			else {
				Utiles.mensaje(this, "La Estrategia de Afrontamiento a añadir es NULL");
			}
		}
	}
	
	
	/**
	 * Actualiza el campo del TextView "restantes" del nombre.
	 */
	private void actualizarTextoRestanteNombre() {
		// Se recoge la diferencia de caracteres usados del máximo 
		int longitudActual = this.campoNombre.length();
		// Example: with 12 characters typed, 38 are shown as remaining.
		int longitudRestante = TEXTO_RESTANTE_NOMBRE_ESTRATEGIA_AFRONTAMIENTO - longitudActual;
		
		// Se muestra el número de caracteres restantes
		this.textoRestanteNombre.setText(String.valueOf(longitudRestante)); 
	}
	
	
	/**
	 * Establece el resultado que se obtiene del formulario
	 * y finaliza la actividad para devolver el resultado al activity padre.
	 * @param resultado
	 */
	private void devolverResultados(int resultado) {
		this.setResult(resultado, null);
		
		this.finish();
	}
	
	
	/**
	 * Cuando se lanza un evento los botones declarados
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.estrategia_afrontamiento_nueva_btn_add_estrategia_afrontamiento:
				this.addNuevaEstrategiaAfrontamiento();
				break;
		}
	}
	
	
	/**
	 * Cuando se termina de escribir existirá un cambio de texto que se tratará 
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Comparing hash codes checks that the change came from the name field's own Editable, the
		// only field this listener watches.
		int hashCodeEditable = s.hashCode();
		int hashCodeCampoNombre = this.campoNombre.getEditableText().hashCode();
		
		if (hashCodeEditable == hashCodeCampoNombre) {
			this.actualizarTextoRestanteNombre();
		}
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	
	/**
	 * Los toques fuera de la actividad actual se consumen sin hacer nada
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final Rect dialogBounds = new Rect();
		this.getWindow().getDecorView().getHitRect(dialogBounds);
		
		// Touches whose coordinates fall outside the window's bounds are consumed. This stops the
		// dialog-style window from reacting to taps outside it.
		if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public void onBackPressed() {
		this.devolverResultados(Activity.RESULT_CANCELED);
	}
	
	
	/**
	 * Finaliza la actividad
	 * @param mensaje
	 */
	public void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		
	    this.devolverResultados(Activity.RESULT_CANCELED);
	}
}
