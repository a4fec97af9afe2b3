package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Creditos;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.JustifiedTextView;
import com.teldatec.software.tfmviu.recursos.Utiles;

/**
 * Activity con los Créditos de la app<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class CreditosActividad extends Activity {
	private Database db = null;
	private Creditos creditos = null;
	
	private TextView cabecera = null;
	private JustifiedTextView creditosTexto = null;
	private TextView versionTexto = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Se genera el objeto de la BB.DD.
		this.db = new Database(this);
		
		if (this.db.estaCargada()) {
			// Obtener créditos desde la base de datos.
			this.creditos = this.db.getCreditos();
			
			// The credits object is used directly with no null check, so getCreditos must always
			// return an object.
			if (this.creditos.hayCreditos()) {
				this.cargarActividad();
			}
			else {
				this.finalizar("Créditos no definidos");
			}
		}
		else {
			this.finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	
	/**
	 * Carga todos los elementos necesarios para el funcionamiento de la Activity
	 */
	public void cargarActividad() {
		this.setContentView(R.layout.creditos);
		
		// Se obtiene los elementos de la interface
		this.cabecera = (TextView) this.findViewById(R.id.creditos_cabecera);
		this.creditosTexto = (JustifiedTextView) this.findViewById(R.id.creditos_texto);
		this.versionTexto = (TextView) this.findViewById(R.id.creditos_version_texto);
		
		
		// Versión de la app
		int numeroVersion = Utiles.getVersion(this);
		int numeroRevision = Utiles.getRevision(this);
		
		// Negative values are treated as "version unknown", and the version line is left blank.
		// Example: version 2 and revision 5 show "2.5".
		if (numeroVersion >= 0 && numeroRevision >= 0) {
			String versionCompleta = new StringBuilder(String.valueOf(numeroVersion)).append(".").append(numeroRevision).toString();
			
			this.versionTexto.setText("Usted dispone de la versión " + versionCompleta);
		}
		
		// Se carga el texto de los créditos
		Spanned texto = Utiles.getTextoHtml(this.creditos.getCRE_TEX());
		this.creditosTexto.setText(texto);
		this.creditosTexto.setMovementMethod(new ScrollingMovementMethod());
		
		
		// Se configuran propiedades a la cabecera
		Utiles.textViewMayusculas(this.cabecera);
	}
	
	
	/**
	 * Cuando se pulsa la tecla atrás se vuelve al anterior padre.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Se finaliza el activity.
		this.finalizar(null);
	}
	
	
	/**
	 * Finaliza la actividad con el mensaje especificado
	 * @param mensaje
	 */
	private void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		
	    this.finish();
	}
}
