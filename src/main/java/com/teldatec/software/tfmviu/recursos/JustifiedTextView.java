package com.teldatec.software.tfmviu.recursos;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Justificado;

import org.jetbrains.annotations.NotNull;

/**
 * TextView que justifica su texto con Justificado cada vez que se distribuye.
 */
public class JustifiedTextView extends TextView implements Justificado.Justified {
	// Arrays de trabajo de Justificado, con al menos un hueco por carácter del texto
	private int[] inicios = new int[0];
	private int[] finales = new int[0];
	private Justificado.ScaleSpan[] tramos = new Justificado.ScaleSpan[0];

	public JustifiedTextView(Context contexto, AttributeSet atributos) {
		super(contexto, atributos);
		// Cortes voraces: los tramos de una línea no mueven las palabras de las demás líneas
		setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
	}

	@Override
	public float getMaxProportion() {
		return Justificado.DEFAULT_MAX_PROPORTION;
	}

	@NotNull
	@Override
	public TextView getTextView() {
		return this;
	}

	@Override
	protected void onLayout(boolean cambiado, int izquierda, int arriba, int derecha, int abajo) {
		super.onLayout(cambiado, izquierda, arriba, derecha, abajo);
		// Justification runs only after the superclass has laid out the text, so it works on the
		// lines for the current width.
		int longitud = getText().length();
		// The arrays only grow, never shrink, so each has at least one slot per character of the
		// current text. A shorter text reuses the larger arrays.
		if (inicios.length < longitud) {
			inicios = new int[longitud];
			finales = new int[longitud];
			tramos = new Justificado.ScaleSpan[longitud];
		}
		Justificado.setupScaleSpans(this, inicios, finales, tramos);
	}
}
