package com.teldatec.software.tfmviu.recursos;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Chronometer;

/**
 * Clase que represenba un Cronómetro con su lógica de funcionamiento.
 * Esta clase asume el uso de dos botones de una manera muy concreta:
 * - Un botón para iniciar el cronómetro.
 * - Un botón que sirve para detener el cronómetro.
 * Si el Cronómetro tiene objetos Button para controlar estas acciones, se pueden indicar en
 * el constructor y la clase se ocupará de manejar el estado de los botones según lo que se haga.
 * 
 */
public class Cronometro extends Chronometer implements Chronometer.OnChronometerTickListener  {
	
	/********************************************************************************************
	 ********** ATRIBUTOS */
	
	/*-------- Atributos de objeto */
	
	private Context contexto = null;
	
	private AttributeSet atributos = null;
	
	private Activity actividad = null;
	
	private Button botonIniciar = null;
	private Button botonParar = null;
	
	private boolean estaIniciado = false;
	
	private boolean hayError = false;
	
	private int tiempoMilisegundos = 0;
	
	/********************************************************************************************
	 ********** CONSTRUCTORES */
	
	/**
	 * Constructor por defecto.
	 *  
	 * @param contexto Contexto de la actividad o aplicación.
	 */
	public Cronometro(Context contexto) {
		super(contexto);
		this.contexto = contexto;
		this.setTexto("00 min. 00 seg.");
		setOnChronometerTickListener(this);
	}
	
	/**
	 * Constructor con actividad.
	 * 
	 * @param contexto Contexto de la actividad o aplicación.
	 * @param actividad Actividad en la que se usa el objeto.
	 */
	public Cronometro(Context contexto, Activity actividad) {
		super(contexto);
		this.actividad = actividad;
		this.contexto = contexto;
		this.setTexto("00 min. 00 seg.");
		setOnChronometerTickListener(this);
	}
	
	/**
	 * Constructor con actividad y objetos Button para controlar los botones de la GUI.
	 * 
	 * @param contexto Contexto de la actividad o aplicación.
	 * @param actividad Actividad en la que se usa el objeto.
	 * @param botonIniciar Botón para iniciar el cronómetro.
	 * @param botonParar Botón para detener el cronómetro.
	 */
	public Cronometro(Context contexto, Activity actividad, Button botonIniciar, Button botonParar) {
		super(contexto);
		this.actividad = actividad;
		this.contexto = contexto;
		this.botonIniciar = botonIniciar;
		this.botonParar = botonParar;
		this.setTexto("00 min. 00 seg.");
		setOnChronometerTickListener(this);
	}
	
	public Cronometro(Context contexto, AttributeSet atributos) {
		super(contexto, atributos);
		this.contexto = contexto;
		this.atributos = atributos;
		this.setTexto("00 min. 00 seg.");
		setOnChronometerTickListener(this);
	}
	
	/********************************************************************************************
	 ********** MÉTODOS PROPIOS */
	
	/**
	 * Obtiene el texto del cronómetro.
	 * 
	 * @return String con el texto del cronómetro.
	 */
	public String getTexto() {
		return this.getText().toString();
	}
	
	/**
	 * Pone el texto del cronómetro.
	 * 
	 * @param texto Nuevo texto para el cronómetro.
	 */
	public void setTexto(String texto) {
		this.setText(texto);
	}
	
	/**
	 * Inicia el cronómetro desde el tiempo definido (cero por defecto) si no está iniciado.
	 */
	public void iniciar() {
		// Repeated calls while running do nothing, so the base is not reset and the elapsed time
		// keeps counting.
		if (!this.estaIniciado()) {
			this.estaIniciado = true;
			this.hayError = false;
			// The base is set back from the current elapsed realtime by the time that definirTiempo
			// stored, so the display starts from that time (zero if none was defined).
			this.setBase(SystemClock.elapsedRealtime() - this.tiempoMilisegundos);
			this.start();
			
			// Because estaIniciado is already true here, this disables the start button and
			// enables the stop button.
			this.cambiarEstadoBotones(true);
		}
	}
	
	/**
	 * Para el cronómetro.
	 */
	public void parar() {
		// Calling this while stopped does nothing; otherwise start is enabled and stop disabled.
		if (this.estaIniciado()) {
			this.estaIniciado = false;
			this.stop();
			
			this.cambiarEstadoBotones(false);
		}
	}
	
	/**
	 * Para el cronómetro y puede cambia el estado de los botones.
	 * 
	 * @param pasoSiguiente Indica si el paso siguiente es el de iniciar el cronómetro para que cambie el estado de los botones.
	 */
	public void parar(boolean pasoSiguiente) {
		// Passing true leaves the buttons as they are after stopping; passing false enables start
		// and disables stop.
		if (this.estaIniciado()) {
			this.estaIniciado = false;
			this.stop();
			
			cambiarEstadoBotones(pasoSiguiente);
		}
	}
	
	/**
	 * Cambia el estado de los botones según el estado del cronómetro, si los botones están indicados.<br>
	 * Si el cronómetro está iniciado, pondrá el botón de iniciar sin habilitar y el de pararà habilitado.<br>
	 * Si el cronómetro está parado hará lo contrario.<br>
	 * <br>
	 * Como algunos procesos realizan varios cambios de estado, hay que indicarle si el paso siguiente
	 * es de iniciar el cronómetro. Si es de iniciarlo, se ponen los botones directamente al estado
	 * que deberían tener cuando se inicia el cronómetro. Si no, se ejecuta el algoritmo de cambio de estado.
	 * 
	 * @param pasoSiguiente Indica si el paso siguiente es el de iniciar el cronómetro.
	 */
	private void cambiarEstadoBotones(boolean pasoSiguiente) {
		// Both buttons must be set; if either is null the buttons are never touched.
		if (this.botonIniciar != null && this.botonParar != null)  {
			if (this.estaIniciado()) {
				this.botonIniciar.setEnabled(false);
				this.botonParar.setEnabled(true);
			} else {
				/**
				 * Si el paso siguiente es de iniciar el cronómetro, no hay que hacer nada, al haberse parado ya
				 * se ha cambiado el estado de los botones, y al volver a iniciar se volverá a cambiar su estado.
				 */
				if (pasoSiguiente) {} else {
					this.botonIniciar.setEnabled(true);
					this.botonParar.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Indica si el cronómetro está iniciado (true) o parado (false).
	 * 
	 * @return boolean que indica el estado del cronómetro.
	 */
	public boolean estaIniciado() {
		return this.estaIniciado;
	}
	
	/**
	 * Indica si el Cronómetro tiene error (true) o no (false).
	 * 
	 * @return boolean que indica si hay error (true) o no (false).
	 */
	public boolean hayError() {
		return this.hayError;
	}
	
	/**
	 * Pone el botón para iniciar el cronómetro.
	 * 
	 * @param botonIniciar Objeto Button que se encarga de iniciar el cronómetro.
	 */
	public void setBotonIniciar(Button botonIniciar) {
		this.botonIniciar = botonIniciar;
	}
	
	/**
	 * Pone el botón para parar el cronómetro.
	 * 
	 * @param botonParar Objeto Button que se encarga de parar el cronómetro.
	 */
	public void setBotonParar(Button botonParar) {
		this.botonParar = botonParar;
	}
	
	/**
	 * Define el tiempo que se mostrará en el Cronómetro al iniciar.
	 * Por defecto es 0 (cero).
	 */
	public void definirTiempo(int horas, int minutos, int segundos) {
		// All units are converted to milliseconds. For example, 1 h 2 min 3 s gives 3,600,000 +
		// 120,000 + 3,000 = 3,723,000 ms.
		this.tiempoMilisegundos = horas * 1000 * 60 * 60 + minutos * 1000 * 60 + segundos * 1000;
		// Moving the base back by that amount makes the chronometer show that time as already
		// elapsed; iniciar moves it back by the same amount.
		this.setBase(SystemClock.elapsedRealtime() - this.tiempoMilisegundos);
	}
	
	/********************************************************************************************
	 ********** INTERFAZ GRÁFICA DE USUARIO */
	
	@Override
	public void onChronometerTick(Chronometer cronometro) {
		// An empty result from Utiles is treated as a failure of the chronometer.
		String textoCronometro = Utiles.getTiempoCronometro(cronometro);
		if (!Utiles.cadenaVacia(textoCronometro)) {
			this.setTexto(textoCronometro);
		} else {
			// Passing false enables the start button again so the user can restart.
			this.parar(false);
			this.setTexto("- ERROR -");
			// This flag stays true until the next call to iniciar clears it.
			this.hayError = true;
			Utiles.mensaje(this.contexto, "Se ha producido un problema con el Cronómetro");
		}
	}
	
}
