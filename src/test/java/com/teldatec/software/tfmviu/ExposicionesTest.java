/*
 * Drives the exposure screens end to end under Robolectric. Each test starts from the Menu
 * returned by Instalacion.instalar, clicks a button, takes the intent that the shadow activity
 * recorded, and builds the next activity from it by hand. A form's result reaches its list only
 * when receiveResult is called, so the helpers pass it on when the form finishes. Rows are seeded
 * and checked directly in the database through Instalacion. The field tiempoMostrado is written by
 * sesionNueva and read later in the same test.
 */
package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldatec.software.tfmviu.recursos.Cronometro;
import com.teldatec.software.tfmviu.recursos.SpinnerMultiple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExposicionesTest {
	/**
	 * Built fresh before every test by the automatic install. It is the starting screen for
	 * abrirDesde.
	 */
	private Menu menu;

	@Before
	public void instalar() {
		menu = Instalacion.instalar();
	}

	/**
	 * Clicks the button and asserts that the recorded intent targets the expected class, so a
	 * wrong navigation fails here. It then runs the activity through setup with that same intent,
	 * so the activity receives the intent's extras.
	 */
	private <T extends Activity> T abrirDesde(Activity origen, int idBoton, Class<T> clase) {
		origen.findViewById(idBoton).performClick();
		Intent intent = shadowOf(origen).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/**
	 * Assumes the view with that id is a TextView. Any other view type throws ClassCastException.
	 */
	private static String texto(Activity actividad, int id) {
		return ((TextView) actividad.findViewById(id)).getText().toString();
	}

	/** Rellena ExposicionNueva; nivel negativo deja el control sin tocar. Devuelve si se cerró. */
	private boolean nuevaExposicion(ExposicionesActividad lista, String titulo, String instrucciones, int nivel) {
		// The list opens the form for a result. The request is read back so its intent can be
		// reused when the result is delivered.
		lista.findViewById(R.id.exposiciones_actividad_btn_nueva).performClick();
		ShadowActivity.IntentForResult peticion = shadowOf(lista).getNextStartedActivityForResult();
		ExposicionNueva nueva = Robolectric.buildActivity(ExposicionNueva.class, peticion.intent).setup().get();
		((EditText) nueva.findViewById(R.id.exposicion_nueva_campo_titulo)).setText(titulo);
		((EditText) nueva.findViewById(R.id.exposicion_nueva_campo_instrucciones)).setText(instrucciones);
		// A negative level leaves the seekbar at its initial value. This is how the missing-level
		// validation case is reached.
		if (nivel >= 0) {
			((SeekBar) nueva.findViewById(R.id.exposicion_nueva_seekbar_nivel_satisfaccion_optimo)).setProgress(nivel);
		}
		nueva.findViewById(R.id.exposicion_nueva_btn_add).performClick();
		// The result is delivered only when the form closed. A form rejected by validation stays
		// open and sends nothing, so the list does not reload.
		if (nueva.isFinishing()) {
			shadowOf(lista).receiveResult(peticion.intent, shadowOf(nueva).getResultCode(), null);
		}
		// The finishing flag is the only signal that validation passed. False means a toast
		// explains the rejection.
		return nueva.isFinishing();
	}

	@Test
	public void exposicionesAltaValidacionYBajaConRenumeracion() {
		ExposicionesActividad lista = abrirDesde(menu, R.id.menu_btn_exposiciones, ExposicionesActividad.class);
		// The empty-list indicator is shown before any exposure exists.
		assertEquals(View.VISIBLE, lista.findViewById(R.id.exposiciones_actividad_lista_vacia).getVisibility());

		// Each invalid form is rejected with a toast that names the missing field. The check order
		// is title, then instructions, then level.
		assertFalse(nuevaExposicion(lista, "", "Subir un piso", 5));
		assertEquals("No has indicado el titulo para la exposición", ShadowToast.getTextOfLatestToast());
		assertFalse(nuevaExposicion(lista, "Ascensor", "", 5));
		assertEquals("No has especificado las instrucciones de la exposición", ShadowToast.getTextOfLatestToast());
		assertFalse(nuevaExposicion(lista, "Ascensor", "Subir un piso", -1));
		assertEquals("Debes indicar el Nivel de Satisfacción Óptimo", ShadowToast.getTextOfLatestToast());

		assertTrue(nuevaExposicion(lista, "Ascensor", "Subir un piso", 7));
		assertTrue(nuevaExposicion(lista, "Metro", "Dos paradas", 4));
		ListView vista = lista.findViewById(R.id.exposiciones_actividad_lista);
		// Names come from the row position, not from the title: the two rows read "Exposición 1"
		// and "Exposición 2".
		assertEquals("Exposición 1;Exposición 2", Instalacion.filas(vista, R.id.lista_elemento_exposicion_nombre));
		assertEquals("Ascensor;Metro", Instalacion.filas(vista, R.id.lista_elemento_exposicion_titulo));
		// The empty-list indicator hides once the list has rows.
		assertEquals(View.GONE, lista.findViewById(R.id.exposiciones_actividad_lista_vacia).getVisibility());

		// Deleting the first row leaves Metro, which is renumbered to "Exposición 1" because the
		// numbering follows position.
		Instalacion.eliminarFila(vista, 0);
		assertEquals("Exposición 1", Instalacion.filas(vista, R.id.lista_elemento_exposicion_nombre));
		assertEquals("Metro", Instalacion.filas(vista, R.id.lista_elemento_exposicion_titulo));
	}

	/** Crea la exposición "Ascensor" por el formulario y abre su detalle desde la lista. */
	private ExposicionDetalle detalleAscensor() {
		ExposicionesActividad lista = abrirDesde(menu, R.id.menu_btn_exposiciones, ExposicionesActividad.class);
		assertTrue(nuevaExposicion(lista, "Ascensor", "Subir un piso", 7));
		return detalle(lista, 0);
	}

	/**
	 * No row view and id 0 are passed, so only the position reaches the list's click handler.
	 */
	private static ExposicionDetalle detalle(ExposicionesActividad lista, int posicion) {
		ListView vista = lista.findViewById(R.id.exposiciones_actividad_lista);
		vista.performItemClick(null, posicion, 0);
		Intent intent = shadowOf(lista).getNextStartedActivity();
		return Robolectric.buildActivity(ExposicionDetalle.class, intent).setup().get();
	}

	@Test
	public void detalleMuestraLaExposicion() {
		ExposicionDetalle detalle = detalleAscensor();
		assertEquals("Exposición 1", texto(detalle, R.id.exposicion_detalle_nombre));
		assertEquals("Ascensor", texto(detalle, R.id.exposicion_detalle_titulo));
		// The seekbar value of 7 from detalleAscensor is shown out of 10.
		assertEquals("Nivel Satisfacción Óptimo: 7/10", texto(detalle, R.id.exposicion_detalle_nivel_satisfaccion_optimo));
		assertEquals("Subir un piso", texto(detalle, R.id.exposicion_detalle_instrucciones));
	}

	/**
	 * Inserts PENA, PENB, SENA, SENB, EAFA and EAFB. Later assertions rely on index 0 in a spinner
	 * being the A entry and index 1 the B entry.
	 */
	private static void catalogos() {
		for (String tabla : new String[] { "PEN", "SEN", "EAF" }) {
			for (String nombre : new String[] { "A", "B" }) {
				Instalacion.catalogo(tabla, tabla + nombre);
			}
		}
	}

	/** Cronómetro desde el detalle: 65 s en el reloj del looper, Finalizar, y SesionNueva. */
	private SesionNueva sesionNueva(ExposicionDetalle detalle) {
		// Not static, because it stores the displayed time in tiempoMostrado for the calling test.
		CronometroActividad cronometro = abrirDesde(detalle, R.id.exposicion_detalle_btn_add_sesion, CronometroActividad.class);
		// En SDK 35 Robolectric deja la ventana sin mostrar a la app; el gestor de ventanas la mostraría
		cronometro.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Runs whatever the window's new visibility posted before the chronometer is started.
		shadowOf(Looper.getMainLooper()).idle();
		cronometro.findViewById(R.id.cronometro_btn_iniciar).performClick();
		// Advances the looper clock by 65 s and runs every tick scheduled within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		// Captured before Finalizar, because the same string must appear in the session form and
		// in the saved row.
		tiempoMostrado = texto(cronometro, R.id.cronometro_elemento);
		cronometro.findViewById(R.id.cronometro_btn_finalizar).performClick();
		assertTrue(cronometro.isFinishing());
		// Finalizar starts SesionNueva for a result, and this builds it from that request's
		// intent.
		Intent intent = shadowOf(cronometro).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SesionNueva.class, intent).setup().get();
	}

	/**
	 * Null until sesionNueva runs. JUnit creates a new instance for each test, so the value never
	 * carries over between tests.
	 */
	private String tiempoMostrado;

	/**
	 * Opens the multi-choice dialog and clicks each given index on the latest dialog. The neutral
	 * button then confirms the choice; the helper idles the looper so the click is handled.
	 */
	private static void marcar(SesionNueva sesion, int idSpinner, int... indices) {
		((SpinnerMultiple) sesion.findViewById(idSpinner)).performClick();
		for (int i : indices) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		}
		Instalacion.pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
	}

	@Test
	public void sesionConCronometroSeGuardaConSusVinculos() {
		// The catalogs must exist before the session form opens. Without them the form closes at
		// once, as sesionSinCatalogosSeCierraConSuMensaje shows.
		catalogos();
		SesionNueva sesion = sesionNueva(detalleAscensor());
		// Cada tic se vuelve a programar un segundo después del anterior, así que el último puede ir por detrás
		assertTrue(tiempoMostrado.matches("01 min\\. 0[45] seg\\."));
		// The duration field is prefilled with exactly the string the chronometer showed.
		assertEquals(tiempoMostrado, texto(sesion, R.id.sesion_nueva_campo_duracion_sesion));

		((EditText) sesion.findViewById(R.id.sesion_nueva_campo_nombre)).setText("Primera");
		sesion.findViewById(R.id.sesion_nueva_btn_add_sesion).performClick();
		// Entering only a name is rejected on the thoughts check first, and the form stays open.
		assertEquals("Debes seleccionar un pensamiento", ShadowToast.getTextOfLatestToast());
		assertFalse(sesion.isFinishing());

		// Picks PENA and PENB for thoughts, SENB for feelings and EAFA for strategies. These are
		// checked below through the link tables.
		marcar(sesion, R.id.sesion_nueva_spinner_que_pienso, 0, 1);
		marcar(sesion, R.id.sesion_nueva_spinner_que_siento, 1);
		marcar(sesion, R.id.sesion_nueva_spinner_estrategias_afrontamiento, 0);
		((SeekBar) sesion.findViewById(R.id.sesion_nueva_seekbar_nivel_ansiedad)).setProgress(4);
		((SeekBar) sesion.findViewById(R.id.sesion_nueva_seekbar_nivel_satisfaccion)).setProgress(8);
		// The anxiety title follows the seekbar, so progress 4 reads "Ansiedad anticipada: 4".
		assertEquals("Ansiedad anticipada: 4", texto(sesion, R.id.sesion_nueva_titulo_nivel_ansiedad));
		sesion.findViewById(R.id.sesion_nueva_btn_add_sesion).performClick();

		assertTrue(sesion.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sesion).getResultCode());
		// The saved row holds the exposure id 1, the name, anxiety 4, the captured time string and
		// satisfaction 8.
		assertEquals("1,Primera,4," + tiempoMostrado + ",8",
				Instalacion.consultar("SELECT SES_EXP, SES_NOM, SES_NAA, SES_TIE, SES_NSA FROM SES"));
		assertEquals("PENA,PENB", Instalacion.consultar(
				"SELECT GROUP_CONCAT(PEN_TXT) FROM SPE JOIN PEN ON SPE_PEN = PEN_IDE WHERE SPE_SES = 1"));
		assertEquals("SENB", Instalacion.consultar("SELECT SEN_TXT FROM SSE JOIN SEN ON SSE_SEN = SEN_IDE"));
		assertEquals("EAFA", Instalacion.consultar("SELECT EAF_TXT FROM SEA JOIN EAF ON SEA_EAF = EAF_IDE"));
		// The session counter reads 2 after one session is saved.
		assertEquals("2", Instalacion.consultar("SELECT CON_SIG FROM CON WHERE CON_IDE = ?", "CON_SES"));
	}

	@Test
	public void cronometroEmpiezaEnElTiempoDefinidoYAlPararseVuelveAIniciar() {
		CronometroActividad actividad = abrirDesde(detalleAscensor(), R.id.exposicion_detalle_btn_add_sesion, CronometroActividad.class);
		Cronometro cronometro = actividad.findViewById(R.id.cronometro_elemento);
		// The assertion below shows the arguments 0, 2, 0 come to 120 000 ms, that is two minutes.
		cronometro.definirTiempo(0, 2, 0);
		actividad.findViewById(R.id.cronometro_btn_iniciar).performClick();
		// Equality is exact because the paused looper clock does not move between the click and
		// this read. The base is set two minutes in the past, so the display starts at 02:00.
		assertEquals(SystemClock.elapsedRealtime() - 120000, cronometro.getBase());
		// After stopping, Iniciar is enabled again and Finalizar is disabled.
		cronometro.parar();
		assertTrue(actividad.findViewById(R.id.cronometro_btn_iniciar).isEnabled());
		assertFalse(actividad.findViewById(R.id.cronometro_btn_finalizar).isEnabled());
	}

	@Test
	public void opcionesDeLaSesionSeRecarganConMasEtiquetas() {
		catalogos();
		SesionNueva sesion = sesionNueva(detalleAscensor());
		SpinnerMultiple spinner = sesion.findViewById(R.id.sesion_nueva_spinner_que_pienso);
		// Replaces the two catalog thoughts with three options. Index 2 is then selectable and is
		// reported as the only selection.
		spinner.setOpciones(new String[] { "X", "Y", "Z" });
		marcar(sesion, R.id.sesion_nueva_spinner_que_pienso, 2);
		assertEquals("[Z]", spinner.getOpcionesSeleccionadas().toString());
	}

	@Test
	public void sesionSinCatalogosSeCierraConSuMensaje() {
		// No catalogs were inserted, so the form closes on opening with the message telling the
		// user to add a thought first.
		SesionNueva sesion = sesionNueva(detalleAscensor());
		assertTrue(sesion.isFinishing());
		assertEquals("Para añadir sesiones, es necesario que añada al menos un pensamiento desde el menú "
				+ "principal \"Mantenimiento\"", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Both sessions belong to exposure 1, with satisfaction 2 and 8. The dates are dd/MM/yyyy
	 * HH:mm:ss strings that decide which session counts as most recent.
	 */
	private static void sesiones() {
		Instalacion.sesion(1, "Antigua", 3, "01/01/2020 10:00:00", "05 min. 00 seg.", 2);
		Instalacion.sesion(1, "Reciente", 6, "02/03/2020 09:30:00", "10 min. 00 seg.", 8);
	}

	@Test
	public void agendaListaLasSesionesRecientesPrimeroConSuIcono() {
		// Creating the exposure first gives it id 1, which the inserted sessions reference.
		ExposicionDetalle detalle = detalleAscensor();
		sesiones();
		Agenda agenda = abrirDesde(detalle, R.id.exposicion_detalle_btn_agenda, Agenda.class);
		ListView lista = agenda.findViewById(R.id.agenda_lista);
		// Sessions are listed newest first.
		assertEquals("Reciente;Antigua", Instalacion.filas(lista, R.id.agenda_nombre));
		// Satisfaction 8 falls in the default 7-8 range and shows icono_puntuacion4. Satisfaction
		// 2 falls in 0-2 and shows icono_puntuacion1.
		assertEquals(R.drawable.icono_puntuacion4, icono(lista, 0, R.id.agenda_imagen_valoracion));
		assertEquals(R.drawable.icono_puntuacion1, icono(lista, 1, R.id.agenda_imagen_valoracion));

		Instalacion.eliminarFila(lista, 0);
		assertEquals("Antigua", Instalacion.filas(lista, R.id.agenda_nombre));
		// With one session left the agenda stays open. Deleting the last one closes it with a
		// toast.
		assertFalse(agenda.isFinishing());
		Instalacion.eliminarFila(lista, 0);
		assertTrue(agenda.isFinishing());
		assertEquals("No hay sesiones para mostrar", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the row fresh through the adapter and reads the resource id its drawable was created
	 * from. This only works when the image was set from a resource.
	 */
	private static int icono(ListView lista, int posicion, int idImagen) {
		View fila = lista.getAdapter().getView(posicion, null, lista);
		return shadowOf(((ImageView) fila.findViewById(idImagen)).getDrawable()).getCreatedFromResId();
	}

	/** Desde Menu: Exposiciones, la fila dada, su Agenda, y "Eliminar" sobre la sesión más reciente. */
	private void eliminarUltimaSesion(int posicion) {
		// Opens a new list and detail on every call. Row 0 of the agenda is the most recent
		// session because of the newest-first order.
		ExposicionesActividad lista = abrirDesde(menu, R.id.menu_btn_exposiciones, ExposicionesActividad.class);
		Agenda agenda = abrirDesde(detalle(lista, posicion), R.id.exposicion_detalle_btn_agenda, Agenda.class);
		Instalacion.eliminarFila(agenda.findViewById(R.id.agenda_lista), 0);
	}

	@Test
	public void evolucionMuestraLaUltimaSesionVivaYLasExposicionesSinSesiones() {
		// The exposures are inserted directly with order 1 to 3. Exposure 2 never gets a session.
		Instalacion.exposicion("Ascensor", "Subir", 7, 1);
		Instalacion.exposicion("Metro", "Dos paradas", 5, 2);
		Instalacion.exposicion("Puente", "Cruzar", 6, 3);
		sesiones();
		Instalacion.sesion(3, "Única", 5, "03/03/2020 10:00:00", "01 min. 00 seg.", 5);
		EvolucionActividad evolucion = abrirDesde(menu, R.id.menu_btn_evolucion, EvolucionActividad.class);
		ListView lista = evolucion.findViewById(R.id.evolucion_lista);
		assertEquals("Exposición 1;Exposición 2;Exposición 3", Instalacion.filas(lista, R.id.evolucion_exposicion_titulo));
		assertEquals("Ascensor;Metro;Puente", Instalacion.filas(lista, R.id.evolucion_exposicion_nombre));
		// The first row shows its latest session's name after a four-space indent.
		assertEquals("    Reciente", Instalacion.filas(lista, R.id.evolucion_nombre_sesion_texto).split(";")[0]);
		assertEquals(R.drawable.icono_puntuacion4, icono(lista, 0, R.id.evolucion_imagen_valoracion));
		// Metro, in the second row, has no sessions.
		assertEquals("Sin sesiones realizadas",
				Instalacion.filas(lista, R.id.evolucion_fecha_ultima_sesion_titulo).split(";")[1]);

		// Removes Reciente from Ascensor and then Única from Puente, leaving Puente without
		// sessions.
		eliminarUltimaSesion(0);
		eliminarUltimaSesion(2);
		// Evolución is opened again so its list is rebuilt from the changed data.
		evolucion = abrirDesde(menu, R.id.menu_btn_evolucion, EvolucionActividad.class);
		lista = evolucion.findViewById(R.id.evolucion_lista);
		assertEquals("    Antigua", Instalacion.filas(lista, R.id.evolucion_nombre_sesion_texto).split(";")[0]);
		// Antigua, with satisfaction 2, is now the latest session and maps to icono_puntuacion1.
		assertEquals(R.drawable.icono_puntuacion1, icono(lista, 0, R.id.evolucion_imagen_valoracion));
		assertEquals("Sin sesiones realizadas",
				Instalacion.filas(lista, R.id.evolucion_fecha_ultima_sesion_titulo).split(";")[2]);
	}
}
