/*
 * Shows one exposure handed over by the launching screen and offers two actions on it. onCreate
 * checks four things in turn: the Intent, its extras, the Exposicion under
 * EXTRA_EXPOSICION_SELECCIONADA, and whether the database loaded. The first one missing ends the
 * screen through finalizar. Only when all are present does cargarActividad build the view, wire
 * the two buttons and fill the texts. Both buttons start another activity and pass it only the
 * exposure id.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Exposicion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

public class ExposicionDetalle extends Activity implements Constantes, OnClickListener {
	/* OBJETOS AUXILIARES */
	private Database db = null;
	private Intent intentPadre = null;
	private Bundle extras = null;
	private Exposicion exposicion = null;
	/* VISTA */
	private TextView nombre = null, titulo = null, nivelSatisfaccionOptimo = null, instrucciones = null;
	private ImageButton botonAgenda = null;
	private Button botonAdd = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentPadre = getIntent();
		if (intentPadre != null) {
			extras = intentPadre.getExtras();
			if (extras != null) {
				// The extra comes back as the same object ExposicionesActividad stored with
				// putExtra; a missing key gives null and takes the finalizar branch below.
				exposicion = (Exposicion) extras.get(EXTRA_EXPOSICION_SELECCIONADA);
				if (exposicion != null) {
					db = new Database(this);
					if (db.estaCargada()) {
						cargarActividad();
					} else {
						finalizar("Ha ocurrido un problema cargando BBDD");
					}
				} else {
					finalizar("La sesión obtenida de la actividad anterior es NULL");
				}
			} else {
				finalizar("El objeto EXTRAS no se ha encontrado (NULL)");
			}
		} else {
			finalizar("El Intent padre es NULL");
		}
	}
	
	public void cargarActividad() {
		// Runs only after onCreate has checked the exposure and the database; until then every
		// view field is null and no click listener is registered.
		setContentView(R.layout.exposicion_detalle);
		nombre = (TextView) findViewById(R.id.exposicion_detalle_nombre);
		titulo = (TextView) findViewById(R.id.exposicion_detalle_titulo);
		nivelSatisfaccionOptimo = (TextView) findViewById(R.id.exposicion_detalle_nivel_satisfaccion_optimo);
		instrucciones = (TextView) findViewById(R.id.exposicion_detalle_instrucciones);
		botonAgenda = (ImageButton) findViewById(R.id.exposicion_detalle_btn_agenda);
		botonAdd = (Button) findViewById(R.id.exposicion_detalle_btn_add_sesion);
		// Lets long instructions scroll inside their own TextView instead of being cut off at the
		// view's height.
		instrucciones.setMovementMethod(new ScrollingMovementMethod());
		botonAgenda.setOnClickListener(this);
		botonAdd.setOnClickListener(this);
		establecerValores();
	}
	
	private void establecerValores() {
		nombre.setText(exposicion.nombre());
		// For example, a level of 7 is shown as "Nivel Satisfacción Óptimo: 7/10".
		nivelSatisfaccionOptimo.setText("Nivel Satisfacción Óptimo: " + exposicion.getEXP_NSO() + "/10");
		titulo.setText(exposicion.getEXP_TIT());
		instrucciones.setText(exposicion.getEXP_INS());
	}
	
	private void verAgenda() {
		Intent intentAgenda = new Intent(this, Agenda.class);
		// Agenda and CronometroActividad both read the exposure by the EXTRA_EXPOSICION_IDE key, so it
		// must stay in step with them.
		intentAgenda.putExtra(EXTRA_EXPOSICION_IDE, exposicion.getEXP_IDE());
		startActivity(intentAgenda);
	}
	
	private void addSesion() {
		// Started without asking for a result, so nothing on this screen is refreshed when the
		// session screen returns.
		Intent intentNuevaSesion = new Intent(null, null, this, CronometroActividad.class);
		intentNuevaSesion.putExtra(EXTRA_EXPOSICION_IDE, exposicion.getEXP_IDE());
		startActivity(intentNuevaSesion);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
	}

	public void finalizar(String mensaje) {
		// An empty message is not shown, but the activity finishes either way.
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in cargarActividad reach here; any other id matches no
		// case and does nothing.
		switch(v.getId()) {
		case R.id.exposicion_detalle_btn_agenda:
			verAgenda();
			break;
		case R.id.exposicion_detalle_btn_add_sesion:
			addSesion();
			break;
		}
	}
	
}
