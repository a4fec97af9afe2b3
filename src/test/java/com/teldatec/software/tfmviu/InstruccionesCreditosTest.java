package com.teldatec.software.tfmviu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Justificado;
import com.teldatec.software.tfmviu.recursos.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class InstruccionesCreditosTest {
	@Test
	public void instruccionesMuestraElTextoConSuEnlace() {
		Instalacion.instalar();
		InstruccionesActividad actividad = Robolectric.buildActivity(InstruccionesActividad.class).setup().get();
		TextView texto = actividad.findViewById(R.id.instrucciones_texto);
		assertTrue(texto.getText().toString().contains("Obtenga información sobre su uso"));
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
	public void justificaLasLineasInterioresPeroNoLaUltima() {
		JustifiedTextView vista = new JustifiedTextView(RuntimeEnvironment.getApplication(), null);
		vista.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
		vista.setText("uno dos tres cuatro cinco seis siete ocho nueve diez once doce trece catorce quince",
				TextView.BufferType.SPANNABLE);
		vista.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		vista.layout(0, 0, 300, vista.getMeasuredHeight());

		Layout layout = vista.getLayout();
		assertTrue(layout.getLineCount() > 1);
		int inicioUltima = layout.getLineStart(layout.getLineCount() - 1);
		Spanned texto = (Spanned) vista.getText();
		Justificado.ScaleSpan[] tramos = texto.getSpans(0, texto.length(), Justificado.ScaleSpan.class);
		assertTrue(tramos.length > 0);
		for (Justificado.ScaleSpan tramo : tramos) {
			assertTrue(texto.getSpanEnd(tramo) <= inicioUltima);
		}
		assertFalse(texto.getSpans(inicioUltima, texto.length(), Justificado.ScaleSpan.class).length > 0);
	}
}
