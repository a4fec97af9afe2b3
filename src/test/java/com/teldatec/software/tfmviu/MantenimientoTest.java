/*
 * Exercises the maintenance screens. The three catalogs share one scenario in catalogo: adding
 * through the form, rejecting an empty name, checking the remaining-characters counter and
 * removing an entry through the context menu. The rating ranges screen is checked for loading,
 * saving and rejecting input, and the data reset is checked both cancelled and confirmed. Each
 * test starts from a fresh automatic install and a MantenimientoActividad built in @Before. Child
 * screens are built by hand from the intents it records.
 */
package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

@RunWith(RobolectricTestRunner.class)
public class MantenimientoTest {
	private MantenimientoActividad mantenimiento;

	@Before
	public void instalar() {
		// Installs first, so the saved database path exists before the maintenance screen or any
		// query uses it.
		Instalacion.instalar();
		mantenimiento = Robolectric.buildActivity(MantenimientoActividad.class).setup().get();
	}

	@Test
	public void pensamientos() {
		// The table prefix also builds the column names, for example PEN_TXT and PEN_BAJ.
		catalogo(R.id.mantenimiento_actividad_btn_pensamientos, R.id.pensamientos_btn_nueva,
				R.id.pensamiento_nuevo_campo_nombre, R.id.pensamiento_nuevo_textorestante_nombre,
				R.id.pensamiento_nuevo_btn_add_pensamiento, R.id.pensamientos_lista,
				R.id.lista_elemento_pensamiento_nombre, "No has indicado un nombre para el pensamiento", "PEN");
	}

	@Test
	public void sentimientos() {
		catalogo(R.id.mantenimiento_actividad_btn_sentimientos, R.id.sentimientos_btn_nuevo,
				R.id.sentimiento_nuevo_campo_nombre, R.id.sentimiento_nuevo_textorestante_nombre,
				R.id.sentimiento_nuevo_btn_add_sentimiento, R.id.sentimientos_lista,
				R.id.lista_elemento_sentimiento_nombre, "No has indicado un nombre para el sentimiento", "SEN");
	}

	@Test
	public void estrategiasAfrontamiento() {
		catalogo(R.id.mantenimiento_actividad_btn_estrategias_afrontamiento, R.id.estrategias_afrontamiento_btn_nuevo,
				R.id.estrategia_afrontamiento_nueva_campo_nombre, R.id.estrategia_afrontamiento_nueva_textorestante_nombre,
				R.id.estrategia_afrontamiento_nueva_btn_add_estrategia_afrontamiento, R.id.estrategias_afrontamiento_lista,
				R.id.lista_elemento_estrategia_afrontamiento_nombre,
				"No has indicado un nombre para la estrategia de afrontamiento", "EAF");
	}

	/** Alta de dos nombres por el formulario, nombre vacío, contador y baja por el menú contextual. */
	private void catalogo(int idBotonMantenimiento, int idBotonNuevo, int idCampo, int idRestante, int idAdd,
			int idLista, int idFila, String mensajeVacio, String tabla) {
		Activity lista = abrir(idBotonMantenimiento);
		// An empty name is rejected with the catalog's own message. The query returns an empty
		// string because the table still has no rows.
		añadir(lista, idBotonNuevo, idCampo, idRestante, idAdd, "");
		assertEquals(mensajeVacio, ShadowToast.getTextOfLatestToast());
		assertEquals("", Instalacion.consultar("SELECT * FROM " + tabla));
		añadir(lista, idBotonNuevo, idCampo, idRestante, idAdd, "Zeta");
		añadir(lista, idBotonNuevo, idCampo, idRestante, idAdd, "Alfa");
		ListView vista = lista.findViewById(idLista);
		// Rows are sorted by name, not by insertion, so Alfa comes before Zeta even though it was
		// added second. Each row is shown with a "- " prefix.
		assertEquals("- Alfa;- Zeta", Instalacion.filas(vista, idFila));

		Instalacion.eliminarFila(vista, 0);
		assertEquals("- Zeta", Instalacion.filas(vista, idFila));
		// The deleted entry stays in the table with its _BAJ column set to 1. Only the list drops
		// it.
		assertEquals("1", Instalacion.consultar("SELECT " + tabla + "_BAJ FROM " + tabla + " WHERE " + tabla + "_TXT = ?", "Alfa"));
	}

	private void añadir(Activity lista, int idBotonNuevo, int idCampo, int idRestante, int idAdd, String nombre) {
		lista.findViewById(idBotonNuevo).performClick();
		ShadowActivity.IntentForResult peticion = shadowOf(lista).getNextStartedActivityForResult();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) classOf(peticion.intent);
		Activity formulario = Robolectric.buildActivity(clase, peticion.intent).setup().get();
		((EditText) formulario.findViewById(idCampo)).setText(nombre);
		// The counter shows 50 minus the name length: 50 for "", 46 for "Zeta".
		assertEquals(String.valueOf(50 - nombre.length()),
				((TextView) formulario.findViewById(idRestante)).getText().toString());
		formulario.findViewById(idAdd).performClick();
		// The form closes exactly when the name is non-empty.
		assertEquals(!nombre.isEmpty(), formulario.isFinishing());
		if (formulario.isFinishing()) {
			assertEquals(Activity.RESULT_OK, shadowOf(formulario).getResultCode());
			// Passes RESULT_OK back to the list so it reloads and shows the new entry.
			shadowOf(lista).receiveResult(peticion.intent, Activity.RESULT_OK, null);
		}
	}

	/**
	 * Unlike abrirDesde in the exposure tests, this does not assert which activity was started.
	 * The class is whatever the intent names.
	 */
	private Activity abrir(int idBoton) {
		mantenimiento.findViewById(idBoton).performClick();
		Intent intent = shadowOf(mantenimiento).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) classOf(intent);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/**
	 * Turns the checked ClassNotFoundException into an AssertionError, so a bad intent fails the
	 * test without a throws clause.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void valoracionesCargaYGuardaRangosValidos() {
		Valoraciones valoraciones = (Valoraciones) abrir(R.id.mantenimiento_actividad_btn_valoraciones);
		// The five default groups are shown as title:min-max.
		assertEquals("Valoración: Baja:0-2;Valoración: Normal:3-4;Valoración: Media:5-6;Valoración: Alta:7-8;"
				+ "Valoración: Excelente:9-10", rangos(valoraciones));

		// Setting group 1's max to 3 and group 2's min to 4 is accepted, because the ranges still
		// follow one another without a gap or overlap. They are saved as 0,3 and 4,4.
		campo(valoraciones, R.id.valoraciones_grupo1_campo_max).setText("3");
		campo(valoraciones, R.id.valoraciones_grupo2_campo_min).setText("4");
		valoraciones.findViewById(R.id.valoraciones_btn_guardar).performClick();
		assertEquals("Valoraciones actualizadas correctamente", ShadowToast.getTextOfLatestToast());
		assertTrue(valoraciones.isFinishing());
		assertEquals("0,3;4,4;5,6;7,8;9,10", Instalacion.consultar("SELECT VAL_IMI, VAL_IMA FROM VAL ORDER BY VAL_ORD"));
	}

	@Test
	public void valoracionesRechazaRangosNoValidos() {
		Valoraciones valoraciones = (Valoraciones) abrir(R.id.mantenimiento_actividad_btn_valoraciones);
		// Group 1 must start at 0, so a minimum of 1 is rejected before anything is saved.
		campo(valoraciones, R.id.valoraciones_grupo1_campo_min).setText("1");
		valoraciones.findViewById(R.id.valoraciones_btn_guardar).performClick();
		assertEquals("El valor mínimo del primer grupo debe ser siempre 0", ShadowToast.getTextOfLatestToast());

		campo(valoraciones, R.id.valoraciones_grupo1_campo_min).setText("0");
		// An empty field cannot be read as a number and gets the generic error.
		campo(valoraciones, R.id.valoraciones_grupo3_campo_max).setText("");
		valoraciones.findViewById(R.id.valoraciones_btn_guardar).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Algún número indicado no es correcto"));

		assertFalse(valoraciones.isFinishing());
		// Both rejections leave the screen open and the stored ranges at their defaults.
		assertEquals("0,2;3,4;5,6;7,8;9,10", Instalacion.consultar("SELECT VAL_IMI, VAL_IMA FROM VAL ORDER BY VAL_ORD"));
	}

	private static EditText campo(Activity actividad, int id) {
		return actividad.findViewById(id);
	}

	/**
	 * Builds "title:min-max" for each of the five groups, joined by ';'.
	 */
	private static String rangos(Valoraciones v) {
		int[][] ids = {
				{ R.id.valoraciones_titulo_grupo1, R.id.valoraciones_grupo1_campo_min, R.id.valoraciones_grupo1_campo_max },
				{ R.id.valoraciones_titulo_grupo2, R.id.valoraciones_grupo2_campo_min, R.id.valoraciones_grupo2_campo_max },
				{ R.id.valoraciones_titulo_grupo3, R.id.valoraciones_grupo3_campo_min, R.id.valoraciones_grupo3_campo_max },
				{ R.id.valoraciones_titulo_grupo4, R.id.valoraciones_grupo4_campo_min, R.id.valoraciones_grupo4_campo_max },
				{ R.id.valoraciones_titulo_grupo5, R.id.valoraciones_grupo5_campo_min, R.id.valoraciones_grupo5_campo_max } };
		StringBuilder sb = new StringBuilder();
		for (int[] grupo : ids) {
			if (sb.length() > 0) sb.append(';');
			sb.append(((TextView) v.findViewById(grupo[0])).getText()).append(':')
					.append(campo(v, grupo[1]).getText()).append('-').append(campo(v, grupo[2]).getText());
		}
		return sb.toString();
	}

	@Test
	public void restablecerDatosVaciaTrasContinuarYNoCambiaNadaConNo() {
		// Puts data in every table that the reset should clear, and sets both counters to 2 so
		// their reset is visible.
		for (String tabla : new String[] { "PEN", "SEN", "EAF" }) {
			Instalacion.catalogo(tabla, "Uno");
		}
		Instalacion.exposicion("Ascensor", "Subir", 5, 1);
		Instalacion.sesion(1, "S1", 3, "01/01/2020 11:00:00", "01 min. 05 seg.", 6);
		Instalacion.ejecutar("INSERT INTO SPE VALUES (?, ?)", 1, 1);
		Instalacion.ejecutar("UPDATE CON SET CON_SIG = ?", 2);
		String antes = contenido();

		mantenimiento.findViewById(R.id.mantenimiento_actividad_btn_restablecer_datos).performClick();
		// Cancelling must leave every table exactly as in the snapshot.
		Instalacion.pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(antes, contenido());

		mantenimiento.findViewById(R.id.mantenimiento_actividad_btn_restablecer_datos).performClick();
		Instalacion.pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Seven empty tables joined by '|' give seven separators before the counters. Both
		// counters are back at 1.
		assertEquals("|||||||CON_EXP,1;CON_SES,1", contenido());
		assertEquals("Todos los datos se han restablecido correctamente", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * One SELECT * per table, joined by '|'. Inside each table, consultar separates rows with ';'
	 * and columns with ','.
	 */
	private static String contenido() {
		StringJoiner sj = new StringJoiner("|");
		for (String tabla : new String[] { "PEN", "SEN", "EAF", "EXP", "SES", "SPE", "SSE", "CON" }) {
			sj.add(Instalacion.consultar("SELECT * FROM " + tabla));
		}
		return sj.toString();
	}
}
