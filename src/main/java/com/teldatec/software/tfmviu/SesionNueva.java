/*
 * Screen for recording a new session of an exposure: it reads the exposure id and the stopwatch
 * text from the launching intent, loads the thought, feeling and coping-strategy lists from
 * Database, and builds the form only if every list has at least one entry. The user names the
 * session, picks items in three multi-choice spinners, sets anxiety and satisfaction on two seek
 * bars and may edit the duration prefilled from the stopwatch. Pressing the add button validates
 * the form into a Sesion plus the three selected lists and passes them to Database.addSesion.
 * Every exit goes through devolverResultados, returning RESULT_OK only after a successful insert
 * and RESULT_CANCELED otherwise, with no result data.
 */
package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.EstrategiaAfrontamiento;
import com.teldatec.software.tfmviu.beans.Pensamiento;
import com.teldatec.software.tfmviu.beans.Sentimiento;
import com.teldatec.software.tfmviu.beans.Sesion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.SpinnerMultiple;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

public class SesionNueva extends Activity implements Constantes, View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextWatcher {
	/**
	 * Opened in onCreate only after the intent checks pass; it stays null if the activity finishes
	 * earlier, and addNuevaSesion uses it later.
	 */
	private Database db = null;
	private Intent intentPadre = null;
	private Bundle extras = null;
	/**
	 * Full option lists read from the database; each must be non-empty before the form is shown.
	 */
	private ArrayList<Pensamiento> pensamientos = null;
	private ArrayList<Sentimiento> sentimientos = null;
	private ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento = null;
	/**
	 * Selections captured by validarFormulario and handed, together with sesionAdd, to addSesion.
	 */
	private ArrayList<Pensamiento> pensamientosMarcados = null;
	private ArrayList<Sentimiento> sentimientosMarcados = null;
	private ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamientoMarcadas = null;
	/**
	 * Built only when every check in validarFormulario passes and set back to null on any failure.
	 */
	private Sesion sesionAdd = null;
	/**
	 * Zero means not received; onCreate rejects any value not above zero.
	 */
	private int idExposicion = 0;
	private String textoCronometro = null;
	/**
	 * Set by onProgressChanged the first time a bar changes, so the form can require each level to
	 * be set even when the chosen value equals the starting one.
	 */
	private boolean seekbarAnsiedadMovido = false;
	private boolean seekbarSatisfaccionMovido = false;
    // SUBVISTAS
	private TextView textoRestanteNombre = null;
	private EditText campoNombre = null;
    private SpinnerMultiple spinnerQuePienso = null;
    private SpinnerMultiple spinnerQueSiento = null;
    private SpinnerMultiple spinnerEstrategiasAfrontamiento = null;
    private TextView etiquetaNivelAnsiedad = null;
    private SeekBar nivelAnsiedad = null;
    private EditText campoDuracion = null;
    private TextView etiquetaNivelSatisfaccion = null;
    private SeekBar nivelSatisfaccion = null;
    private Button botonAdd = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each guard below ends the activity through finalizar with a message naming the first
		// failure, checked in order: intent, extras, exposure id, stopwatch text, database, each
		// list loaded, each list non-empty; only when all pass is the layout built.
		intentPadre = getIntent();
		if (intentPadre != null) {
			extras = intentPadre.getExtras();
			if (extras != null) {
				idExposicion = extras.getInt(EXTRA_EXPOSICION_IDE);
				textoCronometro = extras.getString(EXTRA_CRONOMETRO);
				if (idExposicion > 0) {
					if (!Utiles.cadenaVacia(textoCronometro)) {
						db = new Database(this);
						if (db.estaCargada()) {
							pensamientos = db.getPensamientos(false);
							sentimientos = db.getSentimientos(false);
							estrategiasAfrontamiento = db.getEstrategiasAfrontamiento(false);
							if (pensamientos != null) {
								if (sentimientos != null) {
									if (estrategiasAfrontamiento != null) {
										// Es necesario tener al menos un pensamiento, un sentimiento y una estrategia de afrontamiento en la BBDD
										if (pensamientos.size() > 0) {
											if (sentimientos.size() > 0) {
												if (estrategiasAfrontamiento.size() > 0) {
													cargarActividad();
												} else {
													finalizar("Para añadir sesiones, es necesario que añada al menos una estrategia de afrontamiento desde el menú principal \"Mantenimiento\"");
												}
											} else {
												finalizar("Para añadir sesiones, es necesario que añada al menos un sentimiento desde el menú principal \"Mantenimiento\"");
											}
										} else {
											finalizar("Para añadir sesiones, es necesario que añada al menos un pensamiento desde el menú principal \"Mantenimiento\"");
										}
									} else {
										finalizar("No se ha podido cargar la lista de Estrategias de Afrontamiento");
									}
								} else {
									finalizar("No se ha podido cargar la lista de Sentimientos");
								}
							} else {
								finalizar("No se ha podido cargar la lista de Pensamientos");
							}
						} else {
							finalizar("No se ha podido cargar la BBDD");
						}
					} else {
						finalizar("No se ha recibido el tiempo del cronómetro (Null or Invalid Value)");
					}
				} else {
					finalizar("El identificador de la exposción obtenido no es válido (<=0)");
				}
			} else {
				finalizar("El objeto EXTRAS no se ha encontrado (NULL)");
			}
		} else {
			finalizar("El Intent padre es NULL");
		}
	}
	/**
	 * Must run only after the three lists are loaded, because the spinners take them as their
	 * options; it wires the listeners first and then fills the initial texts.
	 */
	public void cargarActividad() {
		setContentView(R.layout.sesion_nueva);
		// Cargamos los elementos
		textoRestanteNombre = (TextView) findViewById(R.id.sesion_nueva_textorestante_nombre);
		campoNombre = (EditText) findViewById(R.id.sesion_nueva_campo_nombre);
		spinnerQuePienso = (SpinnerMultiple) findViewById(R.id.sesion_nueva_spinner_que_pienso);
		spinnerQueSiento = (SpinnerMultiple) findViewById(R.id.sesion_nueva_spinner_que_siento);
		spinnerEstrategiasAfrontamiento = (SpinnerMultiple) findViewById(R.id.sesion_nueva_spinner_estrategias_afrontamiento);
		etiquetaNivelAnsiedad = (TextView) findViewById(R.id.sesion_nueva_titulo_nivel_ansiedad);
		nivelAnsiedad = (SeekBar) findViewById(R.id.sesion_nueva_seekbar_nivel_ansiedad);
		campoDuracion = (EditText) findViewById(R.id.sesion_nueva_campo_duracion_sesion);
		etiquetaNivelSatisfaccion = (TextView) findViewById(R.id.sesion_nueva_titulo_nivel_satisfaccion);
		nivelSatisfaccion = (SeekBar) findViewById(R.id.sesion_nueva_seekbar_nivel_satisfaccion);
		botonAdd = (Button) findViewById(R.id.sesion_nueva_btn_add_sesion);
		// Inicializamos los elementos
		spinnerQuePienso.setTitulo("¿Qué piensas?");
		spinnerQueSiento.setTitulo("¿Qué sientes?");
		spinnerEstrategiasAfrontamiento.setTitulo("Estrategias Afrontamiento");
		spinnerQuePienso.setOpciones(pensamientos);
		spinnerQueSiento.setOpciones(sentimientos);
		spinnerEstrategiasAfrontamiento.setOpciones(estrategiasAfrontamiento);
		// SeekBars
		nivelAnsiedad.setMax(NIVEL_ANSIEDAD_MAX);
		nivelAnsiedad.setOnSeekBarChangeListener(this);
		nivelSatisfaccion.setMax(NIVEL_SATISFACCION_MAX);
		nivelSatisfaccion.setOnSeekBarChangeListener(this);
		// Botones
		botonAdd.setOnClickListener(this);
		Utiles.personalizarEditText(this, campoNombre, true);
		Utiles.personalizarEditText(this, campoDuracion, false);
		// The length filter caps the name at TEXTO_RESTANTE_NOMBRE_SESION characters, so the
		// counter from actualizarTextoRestanteNombre does not drop below zero while typing.
		campoNombre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXTO_RESTANTE_NOMBRE_SESION) });
		campoNombre.addTextChangedListener(this);
		// Finalmente rellenamos la información
		campoDuracion.setText(textoCronometro);
		mostrarNivelAnsiedad();
		mostrarNivelSatisfaccion();
		actualizarTextoRestanteNombre();
	}
	/**
	 * Shows how many characters are left; with a limit of 30 and 12 characters typed, the label
	 * reads 18.
	 */
	private void actualizarTextoRestanteNombre() {
		int longitudActual = campoNombre.length();
		int longitudRestante = TEXTO_RESTANTE_NOMBRE_SESION - longitudActual;
		textoRestanteNombre.setText(String.valueOf(longitudRestante));
	}
	private void mostrarNivelAnsiedad() {
		// The label is the string resource, a colon and the current progress, for example "...:
		// 4".
		etiquetaNivelAnsiedad.setText(getCadena(R.string.ansiedad_anticipada) + ": " + nivelAnsiedad.getProgress());
	}
	private void mostrarNivelSatisfaccion() {
		etiquetaNivelSatisfaccion.setText(getCadena(R.string.nivel_satisfaccion) + ": " + nivelSatisfaccion.getProgress());
	}
	/**
	 * Checks run in order (name, thought, feeling, strategy, anxiety moved, duration, satisfaction
	 * moved) and only the message for the first failing check is shown; a true result guarantees
	 * sesionAdd and the three selected lists are set.
	 */
	private boolean validarFormulario() {
		String nombre = campoNombre.getText().toString();
		pensamientosMarcados = (ArrayList<Pensamiento>) spinnerQuePienso.getOpcionesSeleccionadas();
		sentimientosMarcados = (ArrayList<Sentimiento>) spinnerQueSiento.getOpcionesSeleccionadas();
		estrategiasAfrontamientoMarcadas = (ArrayList<EstrategiaAfrontamiento>) spinnerEstrategiasAfrontamiento.getOpcionesSeleccionadas();
		int nAnsiedad = nivelAnsiedad.getProgress();
		String duracion = campoDuracion.getText().toString();
		int nSatisfaccion = nivelSatisfaccion.getProgress();
		if (!Utiles.cadenaVacia(nombre)) {
			if (pensamientosMarcados.size() > 0) {
				if (sentimientosMarcados.size() > 0) {
					if (estrategiasAfrontamientoMarcadas.size() > 0) {
						if (seekbarAnsiedadMovido) {
							if (!Utiles.cadenaVacia(duracion)) {
								if (seekbarSatisfaccionMovido) {
									// The Sesion holds only the scalar values; the selected lists
									// travel separately to addSesion.
									sesionAdd = new Sesion(idExposicion, nombre, nAnsiedad, duracion, nSatisfaccion);
									return true;
								} else {
									Utiles.mensaje(this, "Debes indicar el Nivel de Satisfacción");
								}
							} else {
								Utiles.mensaje(this, "No has especificado la duración de la sesión");
							}
						} else {
							Utiles.mensaje(this, "Debes indicar el Nivel de Ansiedad Anticipado");
						}
					} else {
						estrategiasAfrontamientoMarcadas = (ArrayList<EstrategiaAfrontamiento>) spinnerEstrategiasAfrontamiento
								.getOpcionesSeleccionadas();
						Utiles.mensaje(this, "Debes seleccionar una Estrategia de Afrontamiento");
					}
				} else {
					sentimientosMarcados = (ArrayList<Sentimiento>) spinnerQueSiento.getOpcionesSeleccionadas();
					Utiles.mensaje(this, "Debes seleccionar un sentimiento");
				}
			} else {
				pensamientosMarcados = (ArrayList<Pensamiento>) spinnerQuePienso.getOpcionesSeleccionadas();
				Utiles.mensaje(this, "Debes seleccionar un pensamiento");
			}
		} else {
			Utiles.mensaje(this, "No has indicado un nombre para la sesión");
		}
		// Reaching here means a check failed; clearing keeps a Sesion from an earlier pass from
		// being reused.
		sesionAdd = null;
		return false;
	}
	/**
	 * If the insert fails the activity closes with RESULT_CANCELED instead of letting the user try
	 * again.
	 */
	private void addNuevaSesion() {
		if (validarFormulario()) {
			if (sesionAdd != null) {
				if (db.addSesion(sesionAdd, pensamientosMarcados, sentimientosMarcados, estrategiasAfrontamientoMarcadas)) {
					devolverResultados(Activity.RESULT_OK);
				} else {
					finalizar("No ha sido posible añadir la nueva sesión");
				}
			} else {
				Utiles.mensaje(this, "El objeto de Sesión a querer añadir es NULL [SesionNueva > addNuevaSesion()]");
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Going back counts as a cancellation for the caller.
		devolverResultados(Activity.RESULT_CANCELED);
	}
	public void finalizar(String mensaje) {
		// A null or empty message, as judged by Utiles.cadenaVacia, skips showing anything but
		// still cancels.
		if (!Utiles.cadenaVacia(mensaje)) {
			Utiles.mensaje(this, mensaje);
		}
		devolverResultados(Activity.RESULT_CANCELED);
	}
	public void devolverResultados(int resultado) {
		// El parámetro data es null porque no se devuelven datos
		setResult(resultado, null);
		finish();
	}
	private String getCadena(int stringRes) {
		return getResources().getString(stringRes);
	}
	// Ignora los toques fuera del área del diálogo
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Rect dialogBounds = new Rect();
		getWindow().getDecorView().getHitRect(dialogBounds);
		// The hit rectangle is the decor view's bounds; returning true marks the event as consumed
		// so it never reaches any view.
		if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
			// Clicked outside the dialog
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public void onClick(View v) {
		// Only the add button registers this listener; any other id does nothing.
		switch (v.getId()) {
			case R.id.sesion_nueva_btn_add_sesion:
				addNuevaSesion();
			break;
		}
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Both bars share this callback and are told apart by reference; fromUser is not checked,
		// so any progress change sets the flag.
		if (seekBar == nivelAnsiedad) {
			if (!seekbarAnsiedadMovido) {
				seekbarAnsiedadMovido = true;
			}
			mostrarNivelAnsiedad();
		}
		if (seekBar == nivelSatisfaccion) {
			if (!seekbarSatisfaccionMovido) {
				seekbarSatisfaccionMovido = true;
			}
			mostrarNivelSatisfaccion();
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The watcher is attached only to the name field; the hashCode comparison with the field's
		// current editable gates the counter refresh.
		if (s.hashCode() == campoNombre.getEditableText().hashCode()) {
			actualizarTextoRestanteNombre();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
