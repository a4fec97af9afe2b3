/*
 * Form for creating an exposure from a title, instructions and an optimal satisfaction level
 * chosen on a seek bar. Pressing the add button runs validarFormulario, which builds the new
 * Exposicion into the exposicionAdd field. addNuevaExposicion then stores that object and closes
 * the screen. devolverResultados returns RESULT_OK only when the database accepted the exposure. A
 * database that fails to load, a failed insert and the back key all return RESULT_CANCELED.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Exposicion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

public class ExposicionNueva extends Activity implements Constantes, OnClickListener, OnSeekBarChangeListener {
	private Database db = null;
	private Exposicion exposicionAdd = null;
	/**
	 * Set by the first progress change of the seek bar; the form is rejected until this is true,
	 * so the bar's starting value is never saved unless the user moves it.
	 */
	private boolean seekbarSatisfaccionMovido = false;
	
	private TextView cabecera = null;
	/* Bloque de datos */
	private EditText campoTitulo = null, campoInstrucciones = null;
	private TextView etiquetaNivelSatisfaccion = null;
	private SeekBar seekbarNivelSatisfaccionOptimo = null;
	/* Botonera */
	private Button botonAdd = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new Database(this);
		if (db.estaCargada()) {
			cargarActividad();
		} else {
			devolverResultados(Activity.RESULT_CANCELED);
		}
	}
	
	public void cargarActividad() {
		setContentView(R.layout.exposicion_nueva);
		cabecera = (TextView) findViewById(R.id.exposicion_nueva_cabecera);
		campoTitulo = (EditText) findViewById(R.id.exposicion_nueva_campo_titulo);
		campoInstrucciones = (EditText) findViewById(R.id.exposicion_nueva_campo_instrucciones);
		etiquetaNivelSatisfaccion = (TextView) findViewById(R.id.exposicion_nueva_titulo_nivel_satisfaccion_optimo);
		seekbarNivelSatisfaccionOptimo = (SeekBar) findViewById(R.id.exposicion_nueva_seekbar_nivel_satisfaccion_optimo);
		botonAdd = (Button) findViewById(R.id.exposicion_nueva_btn_add);
		// The bar runs from 0 to NIVEL_SATISFACCION_MAX. The listener is attached after setMax, so
		// any progress change caused by setMax does not mark the bar as moved.
		seekbarNivelSatisfaccionOptimo.setMax(NIVEL_SATISFACCION_MAX);
		seekbarNivelSatisfaccionOptimo.setOnSeekBarChangeListener(this);
		botonAdd.setOnClickListener(this);
		
		Utiles.textViewMayusculas(cabecera);
		Utiles.personalizarEditText(this, campoTitulo, true);
		Utiles.personalizarEditText(this, campoInstrucciones, true);
	}
	
	private void mostrarNivelSatisfaccion() {
		// With progress 6 the label reads the nivel_satisfaccion_optimo string followed by ": 6".
		etiquetaNivelSatisfaccion.setText(
			getCadena(R.string.nivel_satisfaccion_optimo) + ": " + 
			seekbarNivelSatisfaccionOptimo.getProgress());
	}
	
	private boolean validarFormulario() {
		String titulo = campoTitulo.getText().toString(), 
			   instrucciones = campoInstrucciones.getText().toString(); 
		int nSatisfaccion = seekbarNivelSatisfaccionOptimo.getProgress();
		
		// Checks run in a fixed order: title, instructions, next counter value, then whether the
		// bar was moved. Only the first failing check shows its message, and the counter is read
		// before the seek bar check is reached.
		if (!Utiles.cadenaVacia(titulo)) {
			if (!Utiles.cadenaVacia(instrucciones)) {
				// The next value of the exposures counter becomes the id of the new exposure. Zero
				// or a negative value is rejected.
				int contadorSiguiente = db.getContadorSiguiente(CONTADOR_EXPOSICIONES);
				if (contadorSiguiente > 0) {
					if (seekbarSatisfaccionMovido) {
						exposicionAdd = new Exposicion(titulo, instrucciones, nSatisfaccion, contadorSiguiente);
						return true;
					} else {
						Utiles.mensaje(this, "Debes indicar el Nivel de Satisfacción Óptimo");
					}
				} else {
					Utiles.mensaje(this, "El contador de exposiciones no puede ser igual o menor que cero");
				}
			} else {
				Utiles.mensaje(this, "No has especificado las instrucciones de la exposición");
			}
		} else {
			Utiles.mensaje(this, "No has indicado el titulo para la exposición");
		}
		// Every failed check leaves exposicionAdd null, so an exposure built by an earlier attempt
		// cannot be stored by a later one.
		exposicionAdd = null;
		return false;
	}
	
	private void addNuevaExposicion() {
		if (validarFormulario()) {
			if (exposicionAdd != null) {
				// If the insert fails the screen still closes, with RESULT_CANCELED, and
				// ExposicionesActividad then does not reload its list.
				if (db.addExposicion(exposicionAdd)) {
					devolverResultados(Activity.RESULT_OK);
				} else {
					devolverResultados(Activity.RESULT_CANCELED);
				}
			} else {
				Utiles.mensaje(this, "La exposición a añadir es NULL");
			}
		}
	}
	
	private String getCadena(int stringRes) {
		return getResources().getString(stringRes);
	}

	@Override
	public void onBackPressed() {
		devolverResultados(Activity.RESULT_CANCELED);
	}
	
	public void devolverResultados(int resultado) {
		// No data Intent is attached, so the caller learns only the result code.
		setResult(resultado, null);
		finish();
	}

	@Override
	public void onClick(View vista) {
		switch(vista.getId()) {
		case R.id.exposicion_nueva_btn_add:
			addNuevaExposicion();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar control, int valor, boolean desdeUsuario) {
		if (control == seekbarNivelSatisfaccionOptimo) {
			// Any progress change counts, whether or not desdeUsuario says it came from the user.
			if (!seekbarSatisfaccionMovido) seekbarSatisfaccionMovido = true;
			mostrarNivelSatisfaccion();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar control) { }

	@Override
	public void onStopTrackingTouch(SeekBar control) { }
	
}
