/*
 * Robolectric tests that walk the Menu activity through its installation dialog: "positive"
 * installs automatically, "neutral" opens a SeleccionarDatabase folder picker, and "negative" or a
 * denied read permission closes Menu. In the manual-install tests, abrirSelector builds Menu and
 * the picker and stores the Menu and its request Intent in fields. The test then hands the
 * picker's result back to that Menu through receiveResult, so abrirSelector must run first.
 * pulsarElemento clicks a list entry by its text.
 */
package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void instalacionAutomaticaCreaEInicializaLaBase() {
		// The permission-denied test leaves this call out, so each test that expects the
		// installation dialog grants permissions before building Menu.
		Instalacion.concederPermisos();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Instalación", shadowOf(dialogo).getTitle().toString());
		Instalacion.pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);

		File base = new File(Instalacion.rutaGuardada());
		assertTrue(base.isFile());
		// The database file lies two folders below the storage root, so its grandparent is
		// compared with that root.
		assertEquals(Environment.getExternalStorageDirectory(), base.getParentFile().getParentFile());
		assertEquals("5", Instalacion.consultar("SELECT COUNT(*) FROM VAL"));
		// ORDER BY CON_IDE keeps the expected text independent of insertion order.
		assertEquals("CON_EXP,1;CON_SES,1", Instalacion.consultar("SELECT * FROM CON ORDER BY CON_IDE"));
		assertEquals("La base de datos se ha inicializado", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());

		// The dialog count is taken before a second Menu is built over the saved database, so an
		// equal count afterwards shows that no installation dialog was opened again.
		int dialogos = ShadowDialog.getShownDialogs().size();
		Menu otraVez = Robolectric.buildActivity(Menu.class).setup().get();
		assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
		assertFalse(otraVez.isFinishing());

		// Sin la tabla EXP, el script inicial vuelve a pasar entero sobre la base que ya existe
		Instalacion.ejecutar("DROP TABLE EXP");
		Robolectric.buildActivity(Menu.class).setup();
		assertEquals("La base de datos se ha inicializado", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void instalacionManualEnUnaCarpetaElegida() {
		File raiz = Environment.getExternalStorageDirectory();
		// Both folders must be created, since && stops at the first failure; they give the list
		// two entries to pick from.
		assertTrue(new File(raiz, "Alfa").mkdir() && new File(raiz, "Beta").mkdir());
		SeleccionarDatabase selector = abrirSelector();
		TextView actual = selector.findViewById(R.id.currentDirectoryTextView);
		assertEquals("Directorio Actual: " + raiz.getAbsolutePath() + "/", actual.getText().toString());
		TextView seleccionar = selector.findViewById(R.id.selectCurrentDirectoryButton);
		// The root has no stats registered here, so it reports 0 bytes.
		assertEquals("Seleccionar\n[0 bytes disponibles]", seleccionar.getText().toString());

		// ShadowStatFs uses 4096-byte blocks, so 3 available blocks give 12288 bytes, shown as
		// 12KB.
		ShadowStatFs.registerStats(new File(raiz, "Beta"), 10, 3, 3);
		pulsarElemento(selector, "Beta");
		assertEquals("Directorio Actual: " + raiz.getAbsolutePath() + "/Beta/", actual.getText().toString());
		assertEquals("Seleccionar\n[12KB disponibles]", seleccionar.getText().toString());
		selector.findViewById(R.id.upDirectoryButton).performClick();
		assertEquals("Directorio Actual: " + raiz.getAbsolutePath() + "/", actual.getText().toString());
		pulsarElemento(selector, "Beta");
		selector.findViewById(R.id.selectCurrentDirectoryButton).performClick();
		assertTrue(selector.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

		// Robolectric does not send the picker's result back by itself, so the test passes it to
		// Menu with the request Intent that Menu sent.
		shadowOf(menu).receiveResult(peticion, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
		File base = new File(Instalacion.rutaGuardada());
		assertTrue(base.isFile());
		// In manual installation the file sits directly in the chosen folder, one level higher
		// than in the automatic case.
		assertEquals(new File(raiz, "Beta"), base.getParentFile());
		assertEquals("5", Instalacion.consultar("SELECT COUNT(*) FROM VAL"));
		assertEquals("La base de datos se ha inicializado", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void atrasEnLaRaizCancelaYCierraMenu() {
		SeleccionarDatabase selector = abrirSelector();
		TextView actual = selector.findViewById(R.id.currentDirectoryTextView);
		// While the picker is below "/", each back press moves up one folder and must not finish
		// the activity.
		while (!actual.getText().toString().equals("Directorio Actual: /")) {
			selector.onBackPressed();
			assertFalse(selector.isFinishing());
		}
		// A back press at "/" finishes the picker with RESULT_CANCELED, and Menu then closes on
		// that result.
		selector.onBackPressed();
		assertTrue(selector.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
		shadowOf(menu).receiveResult(peticion, Activity.RESULT_CANCELED, null);
		assertTrue(menu.isFinishing());
	}

	/**
	 * Both fields stay null until abrirSelector sets them.
	 */
	private Menu menu;
	private Intent peticion;

	/** Menu con permisos, "Manual" en el diálogo de instalación, y el selector que Menu pide. */
	private SeleccionarDatabase abrirSelector() {
		Instalacion.concederPermisos();
		menu = Robolectric.buildActivity(Menu.class).setup().get();
		Instalacion.pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		// The Intent is stored so it can start the picker and later match the result to this
		// request.
		peticion = shadowOf(menu).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SeleccionarDatabase.class, peticion).setup().get();
	}

	/**
	 * Walks the list in order and clicks the first item whose toString equals the name; if none
	 * matches, the AssertionError fails the test with that name.
	 */
	private static void pulsarElemento(SeleccionarDatabase selector, String nombre) {
		ListView lista = selector.findViewById(R.id.fileListView);
		for (int i = 0; i < lista.getCount(); i++) {
			if (lista.getItemAtPosition(i).toString().equals(nombre)) {
				// A null view and id 0 are passed, so only the position identifies the clicked
				// entry.
				lista.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("No está en la lista: " + nombre);
	}

	@Test
	public void permisoDeLecturaDenegadoCierraMenu() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// The permission callback is called directly with a denial, without going through a system
		// prompt.
		menu.onRequestPermissionsResult(Constantes.REQUEST_CODE_COMPROBAR_PERMISOS_LECTURA,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Se ha denegado el permiso de lectura", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());

		// Una petición interrumpida llega sin resultados y cuenta como cancelada
		Menu interrumpido = Robolectric.buildActivity(Menu.class).setup().get();
		interrumpido.onRequestPermissionsResult(Constantes.REQUEST_CODE_COMPROBAR_PERMISOS_LECTURA,
				new String[0], new int[0]);
		assertTrue(interrumpido.isFinishing());
	}

	@Test
	public void cancelarCierraMenu() {
		Instalacion.concederPermisos();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Instalacion.pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(menu.isFinishing());
		assertNull(Instalacion.rutaGuardada());
		// Cancelling leaves no saved path and no file in the storage root.
		assertEquals(0, Environment.getExternalStorageDirectory().list().length);
	}
}
