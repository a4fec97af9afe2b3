package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Sentimiento;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

/**
 * Actividad para crear un nuevo sentimiento en la aplicación
 */
public class SentimientoNuevo extends Activity implements View.OnClickListener, Constantes, TextWatcher
{
	// Base de datos
	private Database db = null;
	// Nuevo sentimiento si el formulario es correcto
	private Sentimiento sentimientoAdd = null;
	// Campos del formulario
	private TextView textoRestanteNombre = null;
	private EditText campoNombre = null;
	// Botón de añadir sentimiento
	private Button botonAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cargar base de datos
		this.db = new Database(this);
		// If the database fails to load, the layout is never set and the activity finishes with
		// RESULT_CANCELED.
		if(this.db.estaCargada())
			cargarActividad();
		else
			this.finalizar("No se ha podido cargar la BBDD");
	}

	/**
	 * Cargar actividad
	 */
	public void cargarActividad()
	{
		this.setContentView(R.layout.sentimiento_nuevo);

		// Recuperar campos formulario
		this.textoRestanteNombre = (TextView) findViewById(R.id.sentimiento_nuevo_textorestante_nombre);
		this.campoNombre = (EditText) findViewById(R.id.sentimiento_nuevo_campo_nombre);
		// Establecer número máximo de caracteres
		this.campoNombre.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXTO_RESTANTE_NOMBRE_SENTIMIENTO) });
		// Propiedades de los datos del formulario
		this.campoNombre.addTextChangedListener(this);
		// Recuperar botón de añadir
		this.botonAdd = (Button) findViewById(R.id.sentimiento_nuevo_btn_add_sentimiento);
		// Listeners botón
		this.botonAdd.setOnClickListener(this);
		// Personalizar estilo de los campos de texto para añadir texto
		Utiles.personalizarEditText(this, this.campoNombre, true);
		
		// Actualización inicial de los textos de "caracteres restantes"
		this.actualizarTextoRestanteNombre();
	}

	/**
	 * Comprobar que se hayan introducido valores en los campos necesarios del formulario
	 * @return devuelve FALSE si el formulario contiene algún error
	 */
	private boolean validarFormulario()
	{
		// Sets sentimientoAdd as a side effect: a new Sentimiento when the name is not empty, null
		// otherwise. addNuevoSentimiento relies on this.
		String nombre = this.campoNombre.getText().toString();
		boolean respuesta = false;
		if(!Utiles.cadenaVacia(nombre))
		{
			// Formulario relleno correctamente --> Por ahora sólo el nombre del sentimiento es obligatorio
			respuesta = true;
			// Instanciar el nuevo objeto con los datos introducidos en el formulario
			this.sentimientoAdd = new Sentimiento(nombre);
		}
		else
		{
			Utiles.mensaje(this, "No has indicado un nombre para el sentimiento");
			// No continuar el registro
			respuesta = false;
			this.sentimientoAdd = null;
		}
		return respuesta;
	}

	/**
	 * Añadir un nuevo sentimiento recibiéndolo de los campos del formulario
	 */
	private void addNuevoSentimiento()
	{
		if(this.validarFormulario())
		{
			if(this.sentimientoAdd != null)
			{
				// Intentar añadir sentimiento
				if (this.db.addSentimiento(this.sentimientoAdd))
				{
					// Terminar actividad resultado OK
					this.devolverResultados(RESULT_OK);
				}
				else
				{
					// A failed insert closes the form as cancelled, so the caller does not reload.
					this.finalizar("No ha sido posible añadir un nuevo sentimiento");
				}
			}
			else
			{
				Utiles.mensaje(this, "El sentimiento a añadir es NULL");
			}
		}
	}

	/**
	 * Actualizar contador de caracteres del formulario
	 */
	private void actualizarTextoRestanteNombre()
	{
		int longitudActual = this.campoNombre.length();
		// The LengthFilter set in cargarActividad uses the same limit. With 12 characters typed this
		// shows "38".
		int longitudRestante = TEXTO_RESTANTE_NOMBRE_SENTIMIENTO - longitudActual;
		this.textoRestanteNombre.setText(String.valueOf(longitudRestante));
	}
	
	/**
	 * Finalizar actividad
	 * @param resultado Código de resultado a devolver
	 */
	private void devolverResultados(int resultado)
	{
		// No data intent is returned. Callers read only the result code.
		this.setResult(resultado, null);
		this.finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.sentimiento_nuevo_btn_add_sentimiento:// Añadir sentimiento
				this.addNuevoSentimiento();
				break;
			default:
				break;
		}
	}

	/**
	 * Al cambiar el formulario para ir actualizando en tiempo real el número de caracteres que le quedan al usuario
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		// Caracteres del Nombre
		if (s.hashCode() == this.campoNombre.getEditableText().hashCode())
		{
			// This activity registers the watcher only on campoNombre. The hash check compares the
			// changed text with that field's Editable.
			this.actualizarTextoRestanteNombre();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){}
	
	/**
	 * Ignorar las pulsaciones fuera de los límites de la ventana
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean respuesta = false;
		// Rect para obtener las "coordenadas" de la pantalla
		Rect dialogBounds = new Rect();
		this.getWindow().getDecorView().getHitRect(dialogBounds);
		// Touches outside the decor view's hit rect are reported as handled and never dispatched
		// to the views.
		if(dialogBounds.contains((int) ev.getX(), (int) ev.getY()))
		{
			// Si se ha pulsado dentro de los límites de la pantalla, aqui se maneja el evento
			// con su superclase
			respuesta = super.dispatchTouchEvent(ev);
		}
		else
		{
			// Fijar la respuesta a TRUE dado que si se ha tocado fuera de los limites se considera
			// que el evento ya ha sido atendido asi que no se le da mas tratamiento de lo normal
			respuesta = true;
		}
		return respuesta;
	}
	
	@Override
	public void onBackPressed()
	{
		// Back returns RESULT_CANCELED, so the list screen does not reload.
		this.devolverResultados(RESULT_CANCELED);
	}
	
	/**
	 * Finalizar actividad, con error o no
	 * @param mensaje --> Mensaje de error, "NULL" si todo ha ido bien
	 */
	public void finalizar(String mensaje)
	{
		if(!Utiles.cadenaVacia(mensaje))
			Utiles.mensaje(this, mensaje);
		
		// Always cancels, whether a message was shown or not.
		this.devolverResultados(RESULT_CANCELED);
	}
	
}
