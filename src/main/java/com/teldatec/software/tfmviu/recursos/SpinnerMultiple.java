/*
 * Turns a Spinner into a multi-choice picker: tapping it opens a dialog of checkboxes, and the
 * marks live in a boolean array kept parallel to the label array. Each setOpciones overload loads
 * the labels and opcionesArrayList, rebuilds the marks and refreshes the adapter text. Dialog
 * clicks and the setSelection overloads then change marks and refresh the text again, always
 * through getOpcionesSeleccionadasString. Options must be loaded before the setSelection overloads
 * that take strings or a list, since those index the arrays without null checks.
 */
package com.teldatec.software.tfmviu.recursos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Clase que permite utilizar un Spinner convencional permitiendo seleccionar
 * múltiples opciones mediante un diálogo.
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class SpinnerMultiple extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
	
	/********************************************************************************************
	 ********** ATRIBUTOS */
		
	private Context contexto = null;
	/**
	 * Dialog title unless the three-argument constructor or setTitulo replaces it.
	 */
	private String titulo = "Selecciona";
	
	/**
	 * Holds the options in the same order as the labels in opcionesArray: the original objects
	 * when set through setOpciones(ArrayList), else the labels themselves.
	 */
	private ArrayList<?> opcionesArrayList = null;
	/**
	 * opcionesSeleccionadas[i] is the mark of opcionesArray[i]; both stay null until options are
	 * loaded.
	 */
	private String[] opcionesArray = null;
	private boolean[] opcionesSeleccionadas = null;
	
	/**
	 * Created in every constructor; each change of marks pushes the new comma-separated text to it
	 * through mostrarSeleccionadas.
	 */
	private AdaptadorSpinnerMultiple adaptador = null;
		
	/********************************************************************************************
	 ********** CONSTRUCTORES */

	public SpinnerMultiple(Context contexto) {
		super(contexto);
		this.contexto = contexto;
		this.adaptador = new AdaptadorSpinnerMultiple(this.contexto, android.R.layout.simple_spinner_item);
		// The superclass method is called directly because this class's own setAdapter always
		// throws.
		super.setAdapter(this.adaptador);
	}

	public SpinnerMultiple(Context contexto, AttributeSet atributos) {
		super(contexto, atributos);
		this.contexto = contexto;
		this.adaptador = new AdaptadorSpinnerMultiple(this.contexto, android.R.layout.simple_spinner_item);
		super.setAdapter(this.adaptador);
	}

	public SpinnerMultiple(Context contexto, String titulo, ArrayList<?> opcionesArrayList) {
		super(contexto);
		this.contexto = contexto;
		this.titulo = titulo;
		this.opcionesArrayList = opcionesArrayList;
		// Options are loaded into the adapter before it is attached to the spinner.
		this.adaptador = new AdaptadorSpinnerMultiple(this.contexto);
		this.setOpciones(this.opcionesArrayList);
		super.setAdapter(this.adaptador);
	}
	
	/********************************************************************************************
	 ********** MÉTODOS SOBREESCRITOS */
	
	@Override
	public void onClick(DialogInterface dialogo, int indice, boolean estaMarcada) {
		// Each toggle updates the spinner text at once, not only when the dialog is closed.
		if (this.opcionesSeleccionadas != null && indice < this.opcionesSeleccionadas.length) {
			opcionesSeleccionadas[indice] = estaMarcada;
			this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
		} else {
			Utiles.mensaje(contexto, "El argumento 'indice' está fuera de los límites del array.");
		}
	}
	
	@Override
	public boolean performClick() {
		// The dialog receives the live marks array as its initial checked state and reports clicks
		// back to onClick above.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(this.titulo);
		builder.setMultiChoiceItems(opcionesArray, this.opcionesSeleccionadas, this);
		// Not cancelable, so only the Aceptar button closes it; marks are already applied as they
		// are clicked, so that button only dismisses.
		builder.setCancelable(false);
        builder.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
		builder.show();
		// Returning true reports the click as handled.
		return true;
	}
	
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Refuses outside adapters because the displayed text depends on AdaptadorSpinnerMultiple.
		throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
	}
		
	/********************************************************************************************
	 ********** MÉTODOS PROPIOS */
	
	public void setOpciones(String[] opciones) {
		this.opcionesArray = opciones;
		// The list holds the labels themselves, so getOpcionesSeleccionadas returns Strings for
		// options set this way.
		this.opcionesArrayList = (opciones != null) ? new ArrayList<String>(Arrays.asList(opciones)) : null;
		// Any earlier selection is cleared, because the selection array is rebuilt to match the
		// new options, before the text is refreshed from it.
		inicializarOpcionesMarcadas();
		inicializarAdaptador();
	}
	
	public void setOpciones(List<String> opcionesList) {
		this.opcionesArray = opcionesList.toArray(new String[opcionesList.size()]);
		this.opcionesArrayList = new ArrayList<String>(opcionesList);
		inicializarOpcionesMarcadas();
		inicializarAdaptador();
	}
	
	/**
	 * The list keeps the original objects while labels come from toString, so
	 * getOpcionesSeleccionadas returns those objects.
	 */
	public void setOpciones(ArrayList<?> opcionesArrayList) {
		this.opcionesArrayList = opcionesArrayList;
		ArrayList<String> opcionesArrayListString = new ArrayList<String>();
		for (Object opcion : opcionesArrayList) {
			opcionesArrayListString.add(opcion.toString());
		}
		this.opcionesArray = opcionesArrayListString.toArray(new String[opcionesArrayListString.size()]);
		inicializarOpcionesMarcadas();
		inicializarAdaptador();
	}
	
	public ArrayList<?> getOpcionesArrayList() {
		return this.opcionesArrayList;
	}
	
	/**
	 * Replaces only the object list, not labels or marks; it must keep the labels' order and size
	 * for getOpcionesSeleccionadas to map indices.
	 */
	public void setOpcionesArrayList(ArrayList<?> opcionesArrayList) {
		this.opcionesArrayList = opcionesArrayList;
	}
	
	public String getTitulo() {
		return this.titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	private void inicializarAdaptador() {
		this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
	}
	
	private void inicializarOpcionesMarcadas() {
		// With null or empty options the previous marks array is left as it was.
		if (this.opcionesArray != null && this.opcionesArray.length > 0) {
			this.opcionesSeleccionadas = new boolean[this.opcionesArray.length];
			Arrays.fill(this.opcionesSeleccionadas, false);
		}
	}
	
	/**
	 * Unlike the other overloads, this keeps the marks already set.
	 */
	public void setSelection(String[] selection) {
		// Every label equal to a given string is marked and strings matching no label are ignored;
		// with options A, B, C and B marked, passing {"C"} leaves B and C marked.
		for (String cell : selection) {
			for (int j = 0; j < this.opcionesArray.length; ++j) {
				if (this.opcionesArray[j].equals(cell)) {
					this.opcionesSeleccionadas[j] = true;
				}
			}
		}
		this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
	}
	
	public void setSelection(List<String> selection) {
		// This overload clears all marks first, so passing ["C"] leaves only C marked.
		for (int i = 0; i < this.opcionesSeleccionadas.length; ++i) {
			this.opcionesSeleccionadas[i] = false;
		}
		for (String sel : selection) {
			for (int j = 0; j < this.opcionesArray.length; ++j) {
				if (this.opcionesArray[j].equals(sel)) {
					this.opcionesSeleccionadas[j] = true;
				}
			}
		}
		this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
	}
	
	@Override
	public void setSelection(int index) {
		// Clears every mark and then marks only the index; an index outside the options throws.
		// With no options loaded any index is accepted and only the text is refreshed.
		if (this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesSeleccionadas.length; ++i) {
				this.opcionesSeleccionadas[i] = false;
			}
			if (index >= 0 && index < this.opcionesSeleccionadas.length) {
				this.opcionesSeleccionadas[index] = true;
			} else {
				throw new IllegalArgumentException("Index " + index + " is out of bounds.");
			}
		}
		// For an index above zero, option 0 is unmarked again, which also refreshes the text.
		if (index > 0) {
			desmarcarOpcion(0);
		}
		this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
	}

	/**
	 * Clears all marks, then marks each index in turn; an invalid index throws after earlier ones
	 * were marked, leaving the text not refreshed.
	 */
	public void setSelection(int[] selectedIndicies) {
		if (this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesSeleccionadas.length; ++i) {
				this.opcionesSeleccionadas[i] = false;
			}
			for (int index : selectedIndicies) {
				if (index >= 0 && index < this.opcionesSeleccionadas.length) {
					this.opcionesSeleccionadas[index] = true;
				} else {
					throw new IllegalArgumentException("Index " + index + " is out of bounds.");
				}
			}
		}
		this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
	}
	
	public void desmarcarOpcion(int indice) {
		// An invalid index is only logged; with no options loaded there is nothing to unmark.
		if (this.opcionesSeleccionadas == null) {
			return;
		}
		try {
			this.opcionesSeleccionadas[indice] = false;
			this.adaptador.mostrarSeleccionadas(this.getOpcionesSeleccionadasString());
		} catch (IndexOutOfBoundsException e) {
			Utiles.log("SpinnerMultiple en desmarcarOpcion() > Se ha provocado un error "
					+ "IndexOutOfBoundsException: " + e.getMessage());
		}
	}

	/**
	 * Returns the marked labels in option order; an empty list when nothing is loaded or marked.
	 */
	public List<String> getSelectedStrings() {
		List<String> selection = new LinkedList<String>();
		if (this.opcionesArray != null && this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesArray.length; ++i) {
				if (this.opcionesSeleccionadas[i]) {
					selection.add(this.opcionesArray[i]);
				}
			}
		}
		return selection;
	}
	
	public ArrayList<?> getOpcionesSeleccionadas() {
		ArrayList<Object> opcionesMarcadas = new ArrayList<Object>();
		if (this.opcionesArray != null && this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesArray.length; ++i) {
				if (this.opcionesSeleccionadas[i]) {
					// Looks up the same index in opcionesArrayList, which therefore needs at least
					// as many entries as there are labels.
					opcionesMarcadas.add(this.opcionesArrayList.get(i));
				}
			}
		}
		return opcionesMarcadas;
	}
	
	/**
	 * Indices come out in ascending order.
	 */
	public List<Integer> getSelectedIndicies() {
		List<Integer> selection = new LinkedList<Integer>();
		if (this.opcionesArray != null && this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesArray.length; ++i) {
				if (this.opcionesSeleccionadas[i]) {
					selection.add(i);
				}
			}
		}
		return selection;
	}

	/**
	 * Joins marked labels with ", "; labels Rojo, Verde, Azul marked true, false, true give "Rojo,
	 * Azul", and no marks give an empty string.
	 */
	public String getOpcionesSeleccionadasString() {
		StringBuilder sb = new StringBuilder();
		boolean foundOne = false;
		if (this.opcionesArray != null && this.opcionesSeleccionadas != null) {
			for (int i = 0; i < this.opcionesArray.length; ++i) {
				if (this.opcionesSeleccionadas[i]) {
					if (foundOne) {
						sb.append(", ");
					}
					foundOne = true;
					sb.append(this.opcionesArray[i]);
				}
			}
		}
		return sb.toString();
	}
	
}
