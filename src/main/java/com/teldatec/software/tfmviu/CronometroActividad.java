package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Cronometro;
import com.teldatec.software.tfmviu.recursos.Utiles;

/**
 * Activity con un Cronómetro<br/>
 * <br/>
 * TFM de VIU<br/>
 * <br/>
 */
public class CronometroActividad extends Activity implements Constantes, View.OnClickListener {
	private Button botonFinalizar;
	private Button botonIniciar;
	private Intent intentPadre = null;
	private Bundle extras = null;
	private int idExposicion = 0;
	
	private TextView cabecera = null;
	private Cronometro cronometro = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.intentPadre = getIntent();
		
		if (this.intentPadre != null) {
			this.extras = this.intentPadre.getExtras();
			
			if (this.extras != null) {
				// Se obtiene el id de la exposición que se esta empleando 
				// para dar de alta la sesión correspondiente
				this.idExposicion = this.extras.getInt(EXTRA_EXPOSICION_IDE);
				
				if (this.idExposicion > 0) {
					this.cargarActividad();
				}
				else {
					this.finalizar("El identificador de la exposción obtenido no es válido (<=0)");
				}
			}
			else {
				this.finalizar("El objeto EXTRAS no se ha encontrado (NULL)");
			}
		}
		else {
			this.finalizar("El Intent padre es NULL");
		}
	}
	
	
	/**
	 * Carga todos los elementos necesarios para el funcionamiento de la Activity
	 */
	public void cargarActividad() {
		this.setContentView(R.layout.cronometro);
		
		// Se obtiene los elementos de la interface
		this.cabecera = (TextView) this.findViewById(R.id.cronometro_cabecera);
		// The timer is told about both buttons so it can switch them on and off itself as it
		// starts and stops.
		this.cronometro = (Cronometro) this.findViewById(R.id.cronometro_elemento);
		this.botonIniciar = (Button) this.findViewById(R.id.cronometro_btn_iniciar);
		this.botonFinalizar = (Button) this.findViewById(R.id.cronometro_btn_finalizar);
		
		
		Utiles.textViewMayusculas(this.cabecera);
		
		// Se asignan los botones al cronómetro
		this.cronometro.setBotonIniciar(this.botonIniciar);
		this.cronometro.setBotonParar(this.botonFinalizar);
		
		this.botonIniciar.setOnClickListener(this);
		this.botonFinalizar.setOnClickListener(this);
		
		// "Finalizar" starts disabled, so the timer cannot be stopped before it has been started.
		this.botonFinalizar.setEnabled(false);
	}
	
	
	/**
	 * Cuando se pulse el botón siguiente se cambia de ventana
	 */
	private void pasoSiguiente() {
		// Se para el cronómetro, recogiendo el último tiempo
		this.cronometro.parar(true);
		
		// If stopping the timer reported an error, nothing happens and the activity stays open.
		if (!this.cronometro.hayError()) {
			// Se inicia una nueva actividad que sirva para dar de alta una nueva sesión
			Intent intentNuevaSesion = new Intent(null, null, this, SesionNueva.class);
			
			// Se adjunta el id de la exposición e información del cronómetro que ha sido parado 
			intentNuevaSesion.putExtra(EXTRA_EXPOSICION_IDE, this.idExposicion);
			intentNuevaSesion.putExtra(EXTRA_CRONOMETRO, this.cronometro.getTexto());
			
			// This activity finishes right away, so this request code is never delivered back here.
			// SesionNueva's result goes to whichever activity is below this one.
			this.startActivityForResult(intentNuevaSesion, REQUEST_CODE_ADD_NUEVA_SESION);
			
			// Se finaliza el cronómetro
			this.finalizar(null);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.cronometro_btn_iniciar:
				// Se inicia el cronómetro
				this.cronometro.iniciar();
				break;
				
			case R.id.cronometro_btn_finalizar:
				this.pasoSiguiente();
				break;
		}	
	}
	
	
	/**
	 * Si el cronómetro está iniciado se pregunta al usuario antes de volver atrás.
	 */
	@Override
	public void onBackPressed() {
		// While the timer is running, going back asks for confirmation, since the recorded time
		// would be lost.
		if (this.cronometro.estaIniciado()) {
			this.preguntarPararCronometro();
		}
		else {
			this.finalizar(null);
		}
	}
	
	
	/**
	 * Realizar una pregunta al usuario antes de decidir si se vuelve o no hacia atrás
	 */
	private void preguntarPararCronometro() {
		String mensaje = "¿Desea volver atrás? Si pulsas Volver se dentendrá el Cronómetro, y por tanto, el alta de una nueva Sesión.";
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Volver");
		alert.setMessage(mensaje);
		alert.setPositiveButton("Volver", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  CronometroActividad.this.finalizar(null);
				  dialog.dismiss();
			  }
		});
		alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  dialog.dismiss();
			  }
		});
		alert.show();
	}
	
	
	/**
	 * Establece el resultado que se obtiene del formulario
	 * y finaliza la actividad para devolver el resultado al activity padre.
	 * @param resultado
	 */
	public void devolverResultados(int resultado) {
		this.setResult(resultado, null);
		
		this.finish();
	}
	
	
	/**
	 * Finaliza la actividad y por consiguiente la edición del cronómetro.<br/>
	 * Si hubiese texto, se muestra un mensaje indicando el error.
	 * @param mensaje
	 */
	public void finalizar(String mensaje) {
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		
		this.devolverResultados(0);
	}
}
