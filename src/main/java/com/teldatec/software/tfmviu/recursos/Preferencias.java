package com.teldatec.software.tfmviu.recursos;

import android.content.SharedPreferences;

/**
 * Clase que encapsula el acceso a un objeto SharedPreferences.
 * Ofrece métodos para obtener y guardar datos en preferencias.
 */
public class Preferencias {
	
	/********************************************************************************************
	 ********** CONSTANTES */
	
	/*-------- Constantes de clase */
	
	public static final String SHARED_PREFERENCES_NAME = "TFMVIU_GLOBAL_SP";
	
	/*-------- Constantes de objeto */
	
	private final String SHARED_PREFERENCES_DATABASE_PATH = "TFMVIU_DATABASE_PATH";
	
	/********************************************************************************************
	 ********** ATRIBUTOS */
	
	/*-------- Atributos de objeto */
	
	private SharedPreferences preferencias = null;
	
	private SharedPreferences.Editor editor = null;
	
	/********************************************************************************************
	 ********** CONSTRUCTORES */
	
	/**
	 * Constructor.
	 * 
	 * Guarda el objeto SharedPreferences recibido y un objeto Editor obtenido de él
	 * para poder modificar las preferencias.
	 * 
	 * @param preferencias Objeto SharedPreferences con el que se trabaja.
	 */
	public Preferencias(SharedPreferences preferencias) {
		this.preferencias = preferencias;
		// A single Editor is created once and reused for every change made through this object.
		this.editor = this.preferencias.edit();
	}
	
	/********************************************************************************************
	 ********** MÉTODOS PROPIOS */
	
	public String getRutaDatabase() {
		// Returns null when no path has been saved yet.
		return this.preferencias.getString(SHARED_PREFERENCES_DATABASE_PATH, null);
	}

	/**
	 * The change is written straight away and is not batched with later changes.
	 */
	public void actualizarRutaDatabase(String nuevaRuta) {
		this.editor.putString(SHARED_PREFERENCES_DATABASE_PATH, nuevaRuta);
		this.confirmarCambios();
	}
	
	private void confirmarCambios() {
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		this.editor.commit();
	}
	
}
