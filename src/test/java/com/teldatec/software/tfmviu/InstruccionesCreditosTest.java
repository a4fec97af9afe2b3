/*
 * Checks the instructions and credits screens after an automatic install: their texts, the link
 * span, the version line, and that justification by JustifiedTextView shrinks spaces only at line
 * ends.
 */
package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Justificado;
import com.teldatec.software.tfmviu.recursos.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class InstruccionesCreditosTest {
	@Test
	public void instruccionesMuestraElTextoConSuEnlace() {
		Instalacion.instalar();
		InstruccionesActividad actividad = Robolectric.buildActivity(InstruccionesActividad.class).setup().get();
		TextView texto = actividad.findViewById(R.id.instrucciones_texto);
		assertTrue(texto.getText().toString().contains("Obtenga información sobre su uso"));
		// Reads the URL spans from the displayed text. Only the first one is checked.
		URLSpan[] enlaces = ((Spanned) texto.getText()).getSpans(0, texto.length(), URLSpan.class);
		assertEquals("https://www.youtube.com/watch?v=aIJ-y7dflDc", enlaces[0].getURL());
		assertEquals("INSTRUCCIONES", ((TextView) actividad.findViewById(R.id.instrucciones_cabecera)).getText().toString());
	}

	@Test
	public void creditosMuestraElTextoYLaVersion() {
		Instalacion.instalar();
		CreditosActividad actividad = Robolectric.buildActivity(CreditosActividad.class).setup().get();
		TextView texto = actividad.findViewById(R.id.creditos_texto);
		assertTrue(texto.getText().toString().contains("ha sido desarrollada por:"));
		assertEquals("Usted dispone de la versión 1.0",
				((TextView) actividad.findViewById(R.id.creditos_version_texto)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void justificaLasInstruccionesSinEncogerEspaciosDentroDeLasLineas() {
		Instalacion.instalar();
		InstruccionesActividad actividad = Robolectric.buildActivity(InstruccionesActividad.class).setup().get();
		TextView vista = actividad.findViewById(R.id.instrucciones_texto);
		// Una segunda distribución vuelve a justificar sobre el texto ya justificado
		vista.requestLayout();
		// Runs the layout pass that the requestLayout call scheduled.
		shadowOf(Looper.getMainLooper()).idle();
		Layout layout = vista.getLayout();
		Spanned texto = (Spanned) vista.getText();
		// At least one scale span shows that justification ran.
		assertTrue(texto.getSpans(0, texto.length(), Justificado.ScaleSpan.class).length > 0);
		// Un espacio encogido solo puede estar al final de una línea, entre su final visible y su final
		for (ScaleXSpan encogido : texto.getSpans(0, texto.length(), ScaleXSpan.class)) {
			int linea = layout.getLineForOffset(texto.getSpanStart(encogido));
			// getLineVisibleEnd excludes the line's trailing whitespace, so a shrunk span must lie
			// within that trailing run.
			assertTrue(texto.getSpanStart(encogido) >= layout.getLineVisibleEnd(linea));
			assertTrue(texto.getSpanEnd(encogido) <= layout.getLineEnd(linea));
		}

		// Un texto aún sin distribuir se deja sin justificar
		JustifiedTextView sinDistribuir = new JustifiedTextView(actividad, null);
		sinDistribuir.setText("Uno dos tres", TextView.BufferType.SPANNABLE);
		// There is no assertion here. The check is only that the call returns normally for a view
		// that has not been laid out.
		Justificado.setupScaleSpans(sinDistribuir, new int[3], new int[3], new Justificado.ScaleSpan[3]);
	}
}
