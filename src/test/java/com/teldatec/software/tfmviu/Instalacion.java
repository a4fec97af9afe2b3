package com.teldatec.software.tfmviu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.recursos.Preferencias;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Ayudas de las pruebas: instalación automática a través de Menu y lectura directa del archivo.
 */
final class Instalacion {
	private Instalacion() {}

	static void concederPermisos() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Ruta de la base de datos que Menu guarda en las preferencias, o null. */
	static String rutaGuardada() {
		Application app = RuntimeEnvironment.getApplication();
		return new Preferencias(app.getSharedPreferences(Preferencias.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE))
				.getRutaDatabase();
	}

	/** Menu con permisos, "Automático" en el diálogo de instalación. */
	static Menu instalar() {
		concederPermisos();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// The positive button is "Automático". It creates the database and stores its path in the
		// preferences.
		pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		return menu;
	}

	/** Pulsa un botón del diálogo y deja que el hilo principal atienda la pulsación. */
	static void pulsar(AlertDialog dialogo, int boton) {
		dialogo.getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulsación larga sobre una fila de la lista y después "Eliminar" en su menú contextual. */
	static void eliminarFila(ListView lista, int posicion) {
		// Idles so the list lays out its rows before the row is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only visible rows, so the adapter position is shifted by the first
		// visible one.
		lista.getChildAt(posicion - lista.getFirstVisiblePosition()).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Item 0 of the context menu is "Eliminar".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Textos de las filas de una lista, leídos de la vista con el id dado de cada fila. */
	static String filas(ListView lista, int idTexto) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Rows are joined by ';' with no trailing separator, so an empty list gives "".
			if (i > 0) sb.append(';');
			View fila = lista.getAdapter().getView(i, null, lista);
			sb.append(((TextView) fila.findViewById(idTexto)).getText());
		}
		return sb.toString();
	}

	static SQLiteDatabase abrir() {
		return SQLiteDatabase.openDatabase(rutaGuardada(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	static String consultar(String sql, String... argumentos) {
		// Every query opens and closes the database file. Rows are joined by ';' and columns by
		// ','. A SQL NULL is written as "null".
		try (SQLiteDatabase db = abrir(); Cursor c = db.rawQuery(sql, argumentos)) {
			StringBuilder sb = new StringBuilder();
			while (c.moveToNext()) {
				if (sb.length() > 0) sb.append(';');
				for (int i = 0; i < c.getColumnCount(); i++) {
					if (i > 0) sb.append(',');
					sb.append(c.getString(i));
				}
			}
			return sb.toString();
		}
	}

	static void exposicion(String titulo, String instrucciones, int nivelOptimo, int orden) {
		// Values in column order: null id, title, fixed date, instructions, optimal level, order,
		// and a final 0.
		ejecutar("INSERT INTO EXP VALUES (NULL, ?, ?, ?, ?, ?, 0)", titulo, "01/01/2020 09:00:00", instrucciones,
				nivelOptimo, orden);
	}

	static void sesion(int exposicion, String nombre, int ansiedad, String fecha, String tiempo, int satisfaccion) {
		ejecutar("INSERT INTO SES VALUES (NULL, ?, ?, ?, ?, ?, ?, 0)", exposicion, nombre, ansiedad, fecha, tiempo,
				satisfaccion);
	}

	static void catalogo(String tabla, String texto) {
		// The table name is concatenated into the SQL, so only the fixed names PEN, SEN and EAF
		// are passed.
		ejecutar("INSERT INTO " + tabla + " VALUES (NULL, ?, 0)", texto);
	}

	static void ejecutar(String sql, Object... argumentos) {
		try (SQLiteDatabase db = abrir()) {
			db.execSQL(sql, argumentos);
		}
	}
}
