/*
 * Menu screen whose buttons open the Pensamientos, Sentimientos, EstrategiasAfrontamiento and
 * Valoraciones activities. A fifth button wipes stored data after the user confirms. The view is
 * built only when the database loads; otherwise the screen closes with a message. restablecerDatos
 * only builds and shows a dialog; the database is cleared later, inside the positive button's
 * listener.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

public class MantenimientoActividad extends Activity implements OnClickListener {
	
	private Database db = null;
	
	private TextView cabecera = null;
	private Button botonPensamientos = null, botonSentimientos = null, botonEstrategiasAfrontamiento = null,
					botonValoraciones = null, botonRestablecerDatos = null;
	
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
		setContentView(R.layout.mantenimiento);
		cabecera = (TextView) findViewById(R.id.mantenimiento_actividad_cabecera);
		botonPensamientos = (Button) findViewById(R.id.mantenimiento_actividad_btn_pensamientos);
		botonSentimientos = (Button) findViewById(R.id.mantenimiento_actividad_btn_sentimientos);
		botonEstrategiasAfrontamiento = (Button) findViewById(R.id.mantenimiento_actividad_btn_estrategias_afrontamiento);
		botonValoraciones = (Button) findViewById(R.id.mantenimiento_actividad_btn_valoraciones);
		botonRestablecerDatos = (Button) findViewById(R.id.mantenimiento_actividad_btn_restablecer_datos);
		/** Escuchadores para hechos */
		botonPensamientos.setOnClickListener(this);
		botonSentimientos.setOnClickListener(this);
		botonEstrategiasAfrontamiento.setOnClickListener(this);
		botonValoraciones.setOnClickListener(this);
		botonRestablecerDatos.setOnClickListener(this);
		
		Utiles.textViewMayusculas(cabecera);
	}
	
	/**
	 * Starts the given activity with no extras and without asking for a result.
	 */
	private void abrirActividad(Class<?> activity) {
		Intent i = new Intent(this, activity);
		startActivity(i);
	}
	
	private void restablecerDatos() {
		String mensaje = 
			"Se borrarán los datos de exposiciones, sesiones y " +
			"mantenimientos, ¿está seguro de que desea continuar?",
			titulo = "Restablecer Datos", btnPos = "Continuar", btnNeg = "No";
		// Nothing is deleted until the user presses the positive button; the negative button only
		// closes the dialog and leaves the data as it was.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(titulo);
		alert.setMessage(mensaje);
		alert.setPositiveButton(btnPos, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Borramos toda la información
				db.restablecerDatos();
				// The dialog closes right after restablecerDatos returns, and no message about the
				// outcome is shown.
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(btnNeg, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	@Override
	public void onClick(View v) {
		// Each of the five buttons registered in cargarActividad has its own case: the first four
		// open a screen, and the last asks for confirmation before wiping data.
		switch(v.getId()) {
		case R.id.mantenimiento_actividad_btn_pensamientos:
			abrirActividad(Pensamientos.class);
			break;
		case R.id.mantenimiento_actividad_btn_sentimientos:
			abrirActividad(Sentimientos.class);
			break;
		case R.id.mantenimiento_actividad_btn_estrategias_afrontamiento:
			abrirActividad(EstrategiasAfrontamiento.class);
			break;
		case R.id.mantenimiento_actividad_btn_valoraciones:
			abrirActividad(Valoraciones.class);
			break;
		case R.id.mantenimiento_actividad_btn_restablecer_datos:
			restablecerDatos();
			break;
		}
	}
	
	public void finalizar(String mensaje) {
		// An empty message is skipped, but the activity still finishes.
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		finish();
	}
	
}
