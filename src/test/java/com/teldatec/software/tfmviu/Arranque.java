package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Arranque de la aplicación en Robolectric: abre la actividad MAIN/LAUNCHER del manifiesto, la
 * lleva a primer plano e imprime los textos de su pantalla. Se ejecuta con el comando del README.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
	@Test
	public void arrancar() throws Exception {
		Context contexto = RuntimeEnvironment.getApplication();
		// The test fails with an exception here if the manifest declares no MAIN/LAUNCHER
		// activity.
		Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase =
				(Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		// The launcher intent is passed on, so the activity gets the same intent it would get at
		// real start-up.
		Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
		System.out.println("Actividad: " + clase.getSimpleName());
		imprimirTextos(actividad.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk over the view tree, so texts print in tree order.
	 */
	private static void imprimirTextos(View vista) {
		// isShown() is false for a view that is hidden or has a hidden ancestor, so only texts on
		// screen are printed.
		if (vista instanceof TextView && vista.isShown()) {
			System.out.println("  " + ((TextView) vista).getText());
		}
		if (vista instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) vista;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				imprimirTextos(grupo.getChildAt(i));
			}
		}
	}
}
