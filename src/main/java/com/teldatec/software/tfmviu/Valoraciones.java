package com.teldatec.software.tfmviu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.util.ArrayList;

public class Valoraciones extends Activity implements View.OnClickListener,Constantes{
	
	private Database 					db					= null;
	private ArrayList<Valoracion> 		valoraciones		= null;
	private TextView					cabecera			= null;
	private TextView					grupo1Titulo		= null;
	private EditText					grupo1CampoMin		= null;
	private EditText					grupo1CampoMax		= null;
	private TextView					grupo2Titulo		= null;
	private EditText					grupo2CampoMin		= null;
	private EditText					grupo2CampoMax		= null;
	private TextView					grupo3Titulo		= null;
	private EditText					grupo3CampoMin		= null;
	private EditText					grupo3CampoMax		= null;
	private TextView					grupo4Titulo		= null;
	private EditText					grupo4CampoMin		= null;
	private EditText					grupo4CampoMax		= null;
	private TextView					grupo5Titulo		= null;
	private EditText					grupo5CampoMin		= null;
	private EditText					grupo5CampoMax		= null;
	private Button						botonGuardar		= null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		db = new Database(this);
		// If the database is not loaded, no layout is inflated and the activity closes with a
		// message, so the view fields stay null.
		if ( db.estaCargada() ){
			cargarActividad();
		}
		else{
			this.finalizar("No se ha podido cargar la BBDD");
		}
	}
	
	
	
	public void cargarActividad(){
		// The layout must be set before findViewById, otherwise every lookup returns null and the
		// listener registration below fails.
		setContentView(R.layout.valoraciones);
		cabecera			= (TextView)findViewById(R.id.valoraciones_cabecera);
		grupo1Titulo		= (TextView)findViewById(R.id.valoraciones_titulo_grupo1);
		grupo1CampoMin		= (EditText)findViewById(R.id.valoraciones_grupo1_campo_min);
		grupo1CampoMax		= (EditText)findViewById(R.id.valoraciones_grupo1_campo_max);
		grupo2Titulo		= (TextView)findViewById(R.id.valoraciones_titulo_grupo2);
		grupo2CampoMin		= (EditText)findViewById(R.id.valoraciones_grupo2_campo_min);
		grupo2CampoMax		= (EditText)findViewById(R.id.valoraciones_grupo2_campo_max);
		grupo3Titulo		= (TextView)findViewById(R.id.valoraciones_titulo_grupo3);
		grupo3CampoMin		= (EditText)findViewById(R.id.valoraciones_grupo3_campo_min);
		grupo3CampoMax		= (EditText)findViewById(R.id.valoraciones_grupo3_campo_max);
		grupo4Titulo		= (TextView)findViewById(R.id.valoraciones_titulo_grupo4);
		grupo4CampoMin		= (EditText)findViewById(R.id.valoraciones_grupo4_campo_min);
		grupo4CampoMax		= (EditText)findViewById(R.id.valoraciones_grupo4_campo_max);
		grupo5Titulo		= (TextView)findViewById(R.id.valoraciones_titulo_grupo5);
		grupo5CampoMin		= (EditText)findViewById(R.id.valoraciones_grupo5_campo_min);
		grupo5CampoMax		= (EditText)findViewById(R.id.valoraciones_grupo5_campo_max);
		botonGuardar		= (Button)findViewById(R.id.valoraciones_btn_guardar);
		

		botonGuardar.setOnClickListener(this);
		Utiles.textViewMayusculas(this.cabecera);
		// Loading runs last because it writes into the views bound above.
		this.cargarValoraciones();
	}
	
	
	
	/**
	 * Se intenta recuperar las 5 Valoraciones.
	 * En caso de que no existan, no se muestra ninguna
	 */
	private void cargarValoraciones(){
		try {
			valoraciones = db.getValoraciones();
			
			//Si se han recuperado Valoraciones
			if ( valoraciones != null && valoraciones.size()>0 ){
				
				//Se recuperan individualmente las valoraciones
				Valoracion val1 = valoraciones.get(0);
				Valoracion val2 = valoraciones.get(1);
				Valoracion val3 = valoraciones.get(2);
				Valoracion val4 = valoraciones.get(3);
				Valoracion val5 = valoraciones.get(4);
				
				//Se actualizan todos los campos con el contenido de las valoraciones
				this.grupo1Titulo.setText("Valoración: " + val1.getVAL_TEX());
				this.grupo1CampoMin.setText(String.valueOf(val1.getVAL_IMI()));
				this.grupo1CampoMax.setText(String.valueOf(val1.getVAL_IMA()));
				
				this.grupo2Titulo.setText("Valoración: " + val2.getVAL_TEX());
				this.grupo2CampoMin.setText(String.valueOf(val2.getVAL_IMI()));
				this.grupo2CampoMax.setText(String.valueOf(val2.getVAL_IMA()));
				
				this.grupo3Titulo.setText("Valoración: " + val3.getVAL_TEX());
				this.grupo3CampoMin.setText(String.valueOf(val3.getVAL_IMI()));
				this.grupo3CampoMax.setText(String.valueOf(val3.getVAL_IMA()));
				
				this.grupo4Titulo.setText("Valoración: " + val4.getVAL_TEX());
				this.grupo4CampoMin.setText(String.valueOf(val4.getVAL_IMI()));
				this.grupo4CampoMax.setText(String.valueOf(val4.getVAL_IMA()));
				
				this.grupo5Titulo.setText("Valoración: " + val5.getVAL_TEX());
				this.grupo5CampoMin.setText(String.valueOf(val5.getVAL_IMI()));
				this.grupo5CampoMax.setText(String.valueOf(val5.getVAL_IMA()));
			}
		} catch (IndexOutOfBoundsException e) {
			Utiles.mensaje(
					this, 
					"Se ha intentado acceder a un índice de valoración que no existe. Mensaje del error:\n\n"+e.getMessage());
		}
	}
	
	
	
	/**
	 * Se intenta guardar los cambios sobre las 5 Valoraciones
	 */
	private void guardarCambios(){
		
		// Both flags must end true before anything is written; each check that fails shows exactly
		// one message and leaves its flag false.
		boolean cadenasValidas	= false;	//Puede haber campos vacíos
		boolean valoresValidos	= false;	//Puede haber incoherencias entre caja y caja
		
		try {
			//Se recuperan todas las cadenas de los campos
			String cadenaMinGrupo1		= grupo1CampoMin.getText().toString();
			String cadenaMaxGrupo1		= grupo1CampoMax.getText().toString();
			
			String cadenaMinGrupo2		= grupo2CampoMin.getText().toString();
			String cadenaMaxGrupo2		= grupo2CampoMax.getText().toString();
			
			String cadenaMinGrupo3		= grupo3CampoMin.getText().toString();
			String cadenaMaxGrupo3		= grupo3CampoMax.getText().toString();
			
			String cadenaMinGrupo4		= grupo4CampoMin.getText().toString();
			String cadenaMaxGrupo4		= grupo4CampoMax.getText().toString();
			
			String cadenaMinGrupo5		= grupo5CampoMin.getText().toString();
			String cadenaMaxGrupo5		= grupo5CampoMax.getText().toString();
			
			//Se convierten todas las cadenas a números, pudiendo capturar excepciones
			int valor1	= Integer.valueOf(cadenaMinGrupo1).intValue();
			int valor2	= Integer.valueOf(cadenaMaxGrupo1).intValue();
			
			int valor3	= Integer.valueOf(cadenaMinGrupo2).intValue();
			int valor4	= Integer.valueOf(cadenaMaxGrupo2).intValue();
			
			int valor5	= Integer.valueOf(cadenaMinGrupo3).intValue();
			int valor6	= Integer.valueOf(cadenaMaxGrupo3).intValue();
			
			int valor7	= Integer.valueOf(cadenaMinGrupo4).intValue();
			int valor8	= Integer.valueOf(cadenaMaxGrupo4).intValue();
			
			int valor9	= Integer.valueOf(cadenaMinGrupo5).intValue();
			int valor10	= Integer.valueOf(cadenaMaxGrupo5).intValue();
			
			//Se comprueba que todas las cadenas son no vacías
			if ( !Utiles.cadenaVacia(cadenaMinGrupo1) ){
				if ( !Utiles.cadenaVacia(cadenaMaxGrupo1) ){
					if ( !Utiles.cadenaVacia(cadenaMinGrupo2) ){
						if ( !Utiles.cadenaVacia(cadenaMaxGrupo2) ){
							if ( !Utiles.cadenaVacia(cadenaMinGrupo3) ){
								if ( !Utiles.cadenaVacia(cadenaMaxGrupo3) ){
									if ( !Utiles.cadenaVacia(cadenaMinGrupo4) ){
										if ( !Utiles.cadenaVacia(cadenaMaxGrupo4) ){
											if ( !Utiles.cadenaVacia(cadenaMinGrupo5) ){
												if ( !Utiles.cadenaVacia(cadenaMaxGrupo5) ){
													cadenasValidas = true;
												}
												else{
							   						Utiles.mensaje(this, "Debes indicar un valor Máximo para el quinto grupo");
												}
											}
											else{
						   						Utiles.mensaje(this, "Debes indicar un valor Mínimo para el quinto grupo");
											}
										}
										else{
					   						Utiles.mensaje(this, "Debes indicar un valor Máximo para el cuarto grupo");
										}
									}
									else{
				   						Utiles.mensaje(this, "Debes indicar un valor Mínimo para el cuarto grupo");
									}
								}
								else{
			   						Utiles.mensaje(this, "Debes indicar un valor Máximo para el tercer grupo");
								}
							}
							else{
		   						Utiles.mensaje(this, "Debes indicar un valor Mínimo para el tercer grupo");
							}
						}
						else{
	   						Utiles.mensaje(this, "Debes indicar un valor Máximo para el segundo grupo");
						}
					}
					else{
   						Utiles.mensaje(this, "Debes indicar un valor Mínimo para el segundo grupo");
					}
				}
				else{
					Utiles.mensaje(this, "Debes indicar un valor Máximo para el primer grupo");
				}
			}
			else{
				Utiles.mensaje(this, "Debes indicar un valor Mínimo para el primer grupo");
			}
			
			
			
			//Se comprueban las coherencias entre los valores máximos y mínimos de todas las valoraciones
			if ( cadenasValidas ){
				//El valor mínimo del primer grupo siempre tiene que ser 0
				if ( valor1 != NIVEL_SATISFACCION_MIN ){
					Utiles.mensaje(this, "El valor mínimo del primer grupo debe ser siempre 0");
				}
				else{
					//El valor máximo del primer grupo podría ser igual a 0
					if ( valor2 < valor1 ||  valor2 >= NIVEL_SATISFACCION_MAX ){	
						Utiles.mensaje(this, "El valor máximo del primer grupo debe ser mayor o igual " +
								"que "+valor1+" y menor que "+NIVEL_SATISFACCION_MAX);
					}
					else{
						//El valor máximo del primer grupo debe ser menor que el valor mínimo del segundo
						if ( valor3 <= valor2 || valor3 >= NIVEL_SATISFACCION_MAX ){
							Utiles.mensaje(this, "El valor mínimo del segundo grupo debe ser mayor que " +
									""+valor2+" y menor que "+NIVEL_SATISFACCION_MAX);
						}
						else{
							//El valor máximo del segundo grupo sigue la misma regla que el del primero
							if ( valor4 < valor3 || valor4 >= NIVEL_SATISFACCION_MAX ){
								Utiles.mensaje(this, "El valor máximo del segundo grupo debe ser mayor o igual " +
										"que "+valor3+" y menor que "+NIVEL_SATISFACCION_MAX);
							}
							else{
								//El valor mínimo del tercer grupo debe ser mayor que el valor máximo del segundo
								if ( valor5 <= valor4 || valor5 >= NIVEL_SATISFACCION_MAX ){
									Utiles.mensaje(this, "El valor mínimo del tercer grupo debe ser mayor que " +
											""+valor4+" y menor que "+NIVEL_SATISFACCION_MAX);
								}
								else{
									//El valor máximo del tercer grupo tiene que ser mayor o igual que el valor mínimo
									//pero menor que la nota máxima
									if ( valor6 < valor5 ||  valor6 >= NIVEL_SATISFACCION_MAX ){	
										Utiles.mensaje(this, "El valor máximo del tercer grupo debe ser mayor o igual " +
												"que "+valor5+" y menor que "+NIVEL_SATISFACCION_MAX);
									}
									else{
										//El valor mínimo del cuarto grupo debe ser mayor que el valor máximo del tercero
										if ( valor7 <= valor6 || valor7 >= NIVEL_SATISFACCION_MAX ){
											Utiles.mensaje(this, "El valor mínimo del cuarto grupo debe ser mayor que " +
													""+valor6+" y menor que "+NIVEL_SATISFACCION_MAX);
										}
										else{
											//El valor máximo del cuarto grupo tiene que ser mayor o igual que su valor mínimo
											//pero su límite superior tiene que ser menor que la nota máxima
											if ( valor8 < valor7 || valor8 >= NIVEL_SATISFACCION_MAX ){
												Utiles.mensaje(this, "El valor máximo del cuarto grupo debe ser mayor o igual " +
														"que "+valor7+" y menor que "+NIVEL_SATISFACCION_MAX);
											}
											else{
												//El valor mínimo del quinto grupo debe ser mayor que el máximo del cuarto
												//y menor que la nota máxima, o exactamente igual a la nota máxima
												if ( (valor9 <= valor8 || valor9 >= NIVEL_SATISFACCION_MAX )  &&  valor9!=NIVEL_SATISFACCION_MAX){
													Utiles.mensaje(this, "El valor mínimo del quinto grupo debe ser mayor que " +
															""+valor8+" o "+NIVEL_SATISFACCION_MAX);
												}
												else{
													//El valor máximo del quinto grupo debe ser igual a la nota máxima
													if ( valor10 == NIVEL_SATISFACCION_MAX ){
														valoresValidos = true;
													}
													else{
														Utiles.mensaje(this, "El valor máximo del quinto grupo debe ser siempre igual a "+NIVEL_SATISFACCION_MAX);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
			
			
			//Si todo es correcto, se procede a actualizar la BBDD
			if ( cadenasValidas && valoresValidos ){
				// Ids 1 to 5 follow the on-screen group order, and each pair is written as
				// (minimum, maximum), the same pair order the load path reads back.
				ArrayList<Valoracion> valoracionesActualizar = new ArrayList<Valoracion>();
				valoracionesActualizar.add(new Valoracion(null, 1, valor1, valor2));
				valoracionesActualizar.add(new Valoracion(null, 2, valor3, valor4));
				valoracionesActualizar.add(new Valoracion(null, 3, valor5, valor6));
				valoracionesActualizar.add(new Valoracion(null, 4, valor7, valor8));
				valoracionesActualizar.add(new Valoracion(null, 5, valor9, valor10));
				// The activity closes only when the database reports success; on failure it stays
				// open with the user's input intact so they can retry.
				if ( db.actualizarValoraciones(valoracionesActualizar) ){
					this.finalizar("Valoraciones actualizadas correctamente");
				}
				else{
					Utiles.mensaje(this, "Ha ocurrido un problema actualizando las Valoraciones");
				}
			}
		} catch (NumberFormatException e) {
			Utiles.mensaje(
					this, 
					"Algún número indicado no es correcto o no es un número:\n\n"+e.getMessage());
		} catch (NullPointerException e) {
			Utiles.mensaje(this, "Se ha producido un error NullPointerException:\n\n"+e.getMessage());
		} catch (ArrayIndexOutOfBoundsException e) {
			Utiles.mensaje(this, "Se ha producido un error ArrayIndexOutOfBoundsException:\n\n"+e.getMessage());
		}
	}



	@Override
	public void onClick(View v) {
		// Only the save button is registered with this listener, and clicks from any other view
		// are ignored.
		switch(v.getId()){
			case R.id.valoraciones_btn_guardar:
				this.guardarCambios();
				break;
		}
	}
	
	
	
	/**
	 * Shows the message only when it is not empty and always finishes the activity, so callers can
	 * close without a message by passing an empty string.
	 */
	public void finalizar(String mensaje){
		if ( !Utiles.cadenaVacia(mensaje) )
		{
			Utiles.mensaje(this,mensaje);
		}
		
		this.finish();
	}
}
