/*
 * Shows the instruction text held in the database as formatted HTML with tappable links. onCreate
 * loads the database and the Instrucciones record. It finishes with a message if the database
 * fails to load or hayInstrucciones reports no text. Otherwise cargarActividad builds the view.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Instrucciones;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.JustifiedTextView;
import com.teldatec.software.tfmviu.recursos.Utiles;

public class InstruccionesActividad extends Activity {
	private Database db = null;
	private Instrucciones instrucciones = null;
	
	private TextView cabecera = null;
	private JustifiedTextView textoInstrucciones = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new Database(this);
		if (db.estaCargada()) {
			instrucciones = db.getInstrucciones();
			if (instrucciones.hayInstrucciones()) {
				cargarActividad();
			} else {
				finalizar("Instrucciones no definidas");
			}
		} else {
			finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	public void cargarActividad() {
		setContentView(R.layout.instrucciones);
		cabecera = (TextView) findViewById(R.id.instrucciones_cabecera);
		textoInstrucciones = (JustifiedTextView) findViewById(R.id.instrucciones_texto);
		/**
		 * Importante, para abrir enlaces a páginas web
		 */
		Spanned texto = Utiles.getTextoHtml(instrucciones.getINS_TEX());
		// LinkMovementMethod is what makes the links in the Spanned text react to taps; without it
		// they would be drawn but would not open.
		textoInstrucciones.setMovementMethod(LinkMovementMethod.getInstance());
		// The colour resource is read as a string and parsed, so it must be in a form
		// Color.parseColor accepts, such as #RRGGBB.
		textoInstrucciones.setLinkTextColor(Color.parseColor(getResources().getString(R.color.azul_oscuro)));
		textoInstrucciones.setText(texto);
	    textoInstrucciones.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		
		Utiles.textViewMayusculas(cabecera);
	}
	
	private void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		finish();
	}
}
