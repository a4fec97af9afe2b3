package com.teldatec.software.tfmviu;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Database;
import com.teldatec.software.tfmviu.recursos.Preferencias;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.File;

/**
 * Entry screen that makes sure a usable database file exists before the menu buttons lead
 * anywhere; the database path lives in shared preferences and is reset to null whenever it proves
 * unusable.
 */
public class Menu extends Activity implements Constantes, View.OnClickListener{

	/**
	 * Request code for the directory picker; onActivityResult also handles code 2, which this
	 * class never starts itself.
	 */
	private final int REQUEST_CODE_DEFAULT = 1;

	private final String INTENT_ACTION = "com.teldatec.software.tfmviu.SELECT_DIRECTORY_ACTION";

	private Preferencias preferencias = null;
	private Database db = null;

	private String rutaDatabase = null;

	private Button botonInstrucciones = null;
	private Button botonExposiciones = null;
	private Button botonEvolucion = null;
	private Button botonMantenimiento = null;
	private Button botonCreditos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//SharedPreferences
		preferencias = new Preferencias(getSharedPreferences(Preferencias.SHARED_PREFERENCES_NAME,MODE_PRIVATE));

		// The layout and listeners are set before the database check, so the buttons are live even
		// while the install dialog or the permission request is pending.
		cargarActividad();
	}// onCreate

	public void cargarActividad(){
		setContentView(R.layout.menu);

		//Identificamos componentes
		botonInstrucciones = (Button) findViewById(R.id.menu_btn_instrucciones);
		botonExposiciones = (Button) findViewById(R.id.menu_btn_exposiciones);
		botonEvolucion = (Button) findViewById(R.id.menu_btn_evolucion);
		botonMantenimiento = (Button) findViewById(R.id.menu_btn_mantenimiento);
		botonCreditos = (Button) findViewById(R.id.menu_btn_creditos);

		//Listeners
		botonInstrucciones.setOnClickListener(this);
		botonExposiciones.setOnClickListener(this);
		botonEvolucion.setOnClickListener(this);
		botonMantenimiento.setOnClickListener(this);
		botonCreditos.setOnClickListener(this);

		//Base de datos
		if(Build.VERSION.SDK_INT < 23){
			cargarBBDD();
		}else{
			comprobarPermisos();
		}
	}// cargarActividad

	/**
	 * Loads the stored database path; any failure (empty path, missing file, failed write test)
	 * clears the path and sends the user back to the install choice.
	 */
	private void cargarBBDD(){
		rutaDatabase = preferencias.getRutaDatabase();

		if(!Utiles.cadenaVacia(rutaDatabase)){//Tenemos una ruta (no vacia) de base datos
			File archivoDatabase = Utiles.getArchivoDesdeRuta(rutaDatabase);
			if(archivoDatabase.exists()){//El archivo existe
				//Inicializamos Database
				db = new Database(rutaDatabase, this);
				// A test write is made before initialising, so a file that exists but cannot be
				// written is treated as missing.
				if(Utiles.sePuedeEscribirBBDD(db,this)){//Constatamos que realizar un write a la BD funciona
					db.inicializarBBDD();
				}else{
					restaurarDatosDatabase(null);
				}
			}else{//No existe el archivo
				restaurarDatosDatabase("El archivo "+rutaDatabase+" no existe.");
			}
		}else{//No existe ruta a la BBDD
			restaurarDatosDatabase(null);
		}
	}// cargarBBDD

	/*
	 * Metodo que restaura los datos de la BBDD en las SharedPreferences
	 * con parametros nulos o por defecto, para forzar la instalacion de la BBDD
	 */
	private void restaurarDatosDatabase(String mensaje){
		//Restauramos valores nulos o valores por defecto
		preferencias.actualizarRutaDatabase(null);
		//Lanzamos mensaje si la cadena no esta vacia
		if(!Utiles.cadenaVacia(mensaje)){
			Utiles.mensaje(this, mensaje);
		}
		preguntarTipoInstalacion();
	}// restaurarDatosDatabase

	/**
	 * Metodo que permite:
	 * 	-Obtener una carpeta y al construir una ruta obligatoriamente anhadimos un archivo
	 * 	-Crear un archivo con la ruta obtenida
	 *  -Cargarlo
	 * @param automatico
	 */
	private void seleccionarArchivoDatabase(boolean automatico){
		//Obtenemos la ruta de las SharedPreferences
		rutaDatabase = preferencias.getRutaDatabase();

		//Si no hay ruta en las SP, podemos proceder
		if(Utiles.cadenaVacia(rutaDatabase)){
			//Comprobamos que automatico sea true/false para saber el tipo de instalacion
			if(automatico){//Instalacion automatica
				File rutaDefecto;
				// Falls back to the filesystem root when external storage is not a readable
				// directory; the root is usually not writable, which ends in the "cannot write"
				// message.
				if(Environment.getExternalStorageDirectory().isDirectory() &&
				   Environment.getExternalStorageDirectory().canRead()){
					rutaDefecto = Environment.getExternalStorageDirectory();
				}else{
					rutaDefecto = new File("/");
				}//if

				//Si existe el directorio
				if(rutaDefecto != null){
					//Si el directorio existe y tengo permisos para escribir, podemos proceder a crear la carpeta
					if(rutaDefecto.exists() && rutaDefecto.canWrite()){
						//Construimos la ruta, creando la carpeta para despues crear el archivo Psicofob.db
						String rutaPsicofob = rutaDefecto.getAbsolutePath() + "/" + "Psicofob/";
						if(Utiles.crearCarpeta(rutaPsicofob)){
							//Reseteamos SP
							preferencias.actualizarRutaDatabase(null);
							//Creamos Archivo BBDD
							rutaDatabase = rutaPsicofob + NOMBRE_BBDD;
							File archivoBBDD = new File(rutaDatabase);
							//Eliminamos anterior archivo por si acaso
							if(archivoBBDD.exists()){
								// Any existing file at this path is deleted, so automatic install
								// always starts with an empty database file.
								archivoBBDD.delete();
							}
							if(Utiles.crearArchivo(rutaDatabase)){
								//Actualizamos SP con nueva ruta
								preferencias.actualizarRutaDatabase(rutaDatabase);
								// The path is saved before cargarBBDD because that method reads it
								// back from preferences, not from the field.
								cargarBBDD();
							}else{//Error al crear el archivo
								finalizar("No se ha podido crear el archivo de BBDD en "+rutaDatabase);
							}
						}else{//Error al crear carpeta
							finalizar("No se ha podido crear el directorio "+rutaPsicofob);
						}
					}else{//El usuario no puede escribir en la ruta por defecto que tenemos
						finalizar("No se puede escribir en la ruta por defecto obtenida. Realice la instalación manual.");
					}//if
				}else{//El directorio por defecto es nulo
					finalizar("No se ha podido obtener una ruta por defecto. Realice la instalación manual.");
				}
			}else{//Instalacion manual
				Intent fileExploreIntent = new Intent(INTENT_ACTION,null,this,SeleccionarDatabase.class);
				startActivityForResult(fileExploreIntent,REQUEST_CODE_DEFAULT);
			}// if-else
		}else{
			cargarBBDD();
		}// if-else
	}


	/**
	 * Three-way choice: Manual and Automatic both go to seleccionarArchivoDatabase, Cancel closes
	 * the activity.
	 */
	private void preguntarTipoInstalacion(){
		//Obtenemos la ruta de la SharedPreferences
		rutaDatabase = preferencias.getRutaDatabase();

		//Si no hay ruta en las SP, podemos proceder
		if(Utiles.cadenaVacia(rutaDatabase)){
			String mensaje = "Psicofob debe crear un archivo de base de datos en su dispositivo, ¿Desea que este "+
									"proceso sea Manual o Automático?";
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Instalación");
			alert.setMessage(mensaje);
			alert.setNeutralButton("Manual", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					seleccionarArchivoDatabase(false);
					dialog.dismiss();
				}
			});
			alert.setPositiveButton("Automático", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					seleccionarArchivoDatabase(true);
					dialog.dismiss();
				}
			});
			alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finalizar(null);
					dialog.dismiss();
				}
			});
			alert.show();
		}else{
			cargarBBDD();
		}// if-else
	}// preguntarTipoInstalacion


	private void abrirActividad(Class<?> clase){
		Intent intent = new Intent(this,clase);
		startActivity(intent);
	}// abrirActividad

	public void onClick(View v) {
    switch(v.getId()){
	    case R.id.menu_btn_instrucciones:
		    this.abrirActividad(InstruccionesActividad.class);
		    break;
	    case R.id.menu_btn_exposiciones:
		    this.abrirActividad(ExposicionesActividad.class);
		    break;
	    case R.id.menu_btn_evolucion:
		    this.abrirActividad(EvolucionActividad.class);
		    break;
	    case R.id.menu_btn_mantenimiento:
		    this.abrirActividad(MantenimientoActividad.class);
		    break;
	    case R.id.menu_btn_creditos:
		    this.abrirActividad(CreditosActividad.class);
		    break;
    }
	}// onClick


	/**
	 * Read permission is checked first; if a request is issued, nothing loads here and the flow
	 * resumes in onRequestPermissionsResult.
	 */
	public void comprobarPermisos(){
		if(comprobarPermisosLectura()){
			if(comprobarPermisosEscritura()){
				cargarBBDD();
			}
		}
	}// comprobarPermisos

	@TargetApi(Build.VERSION_CODES.M)
	public boolean comprobarPermisosLectura(){
		boolean concedido = false;
		//Constatamos si tenemos permisos para leer del dispositivo
		int tienePermisosLectura = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

		//En caso de no tener permisos, los solicitamos
		if(tienePermisosLectura != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_CODE_COMPROBAR_PERMISOS_LECTURA);
		}else{//Concedemos en caso de estar autorizado
			concedido = true;
		}

		return concedido;
	}// comprobarPermisosLectura

	@TargetApi(Build.VERSION_CODES.M)
	public boolean comprobarPermisosEscritura(){
		boolean concedido = false;
		//Constatamos si tenemos permisos para escribir en el dispositivo
		int tienePermisosEscritura = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		//En caso de no tener permisos, los solicitamos
		if(tienePermisosEscritura != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_CODE_COMPROBAR_PERMISOS_ESCRITURA);
		}else{//Concedemos en caso de estar autorizado
			concedido = true;
		}

		return concedido;
	}// comprobarPermisosEscritura

	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data){
    
    if(requestCode == REQUEST_CODE_DEFAULT){
      if(resultCode == Activity.RESULT_OK){
      	//Nos vamos a la ruta en busca del archivo
      	rutaDatabase = data.getStringExtra(returnDirectoryParameter);
      	// When the extra is missing, string concatenation yields "null/Psicofob.db", which is not
      	// empty, so the emptiness check below does not catch that case.
      	rutaDatabase +=	"/" + NOMBRE_BBDD;
        Utiles.log("Selección Directorio + BBDD: "+rutaDatabase);

        //Constatamos que la cadena no sea vacia
        if(!Utiles.cadenaVacia(rutaDatabase)){
        	//Comprobamos si ya existe el archivo
        	if(Utiles.existeArchivo(rutaDatabase)){
		        //Actualizamos SP con nueva ruta
		        preferencias.actualizarRutaDatabase(rutaDatabase);
		        cargarBBDD();
        	}else{//En caso de no existir, lo creamos
		        if(Utiles.crearArchivo(rutaDatabase)){
			        //Actualizamos SP con nueva ruta
			        preferencias.actualizarRutaDatabase(rutaDatabase);
			        cargarBBDD();
		        }else{//Error al crear el archivo
              preferencias.actualizarRutaDatabase(null);
              Utiles.mensaje(this, "No se ha podido crear el archivo de BBDD");
			        finalizar(null);
		        }// if-else
	        }// if-else
        }else{
          preferencias.actualizarRutaDatabase(null);
		      Utiles.mensaje(this, "Ha ocurrido un problema recuperando el archivo de base de datos desde la ruta seleccionada");
          finalizar(null);
      	}// if-else
      }else{//Resultado no OK
        preferencias.actualizarRutaDatabase(null);
	      finalizar(null);
      }// if-else
    }//if
    
		if(requestCode == REQUEST_CODE_SELECCIONAR_ARCHIVO){//Respuesta a la seleccion de la base de datos
			if(resultCode == Activity.RESULT_OK){
				rutaDatabase = data.getStringExtra(returnFileParameter);

				if(!Utiles.cadenaVacia(rutaDatabase)){
					//Actualizamos SP con nueva ruta
					preferencias.actualizarRutaDatabase(rutaDatabase);
					cargarBBDD();
				}else{
					preferencias.actualizarRutaDatabase(null);
					Utiles.mensaje(this, "Ha ocurrido un problema recuperando ruta de la base de datos seleccionada");
					finalizar(null);
				}
			}else{
				preferencias.actualizarRutaDatabase(null);
				finalizar(null);
			}// if-else
		}//if

    super.onActivityResult(requestCode, resultCode, data);
  }// onActivityResult

	/**
	 * Permite comprobar la respuesta del usuario a la
	 * solicitud de permisos por parte de la aplicacion
	 * @param requestCode, tipo de permiso
	 * @param permissions, tipo de permiso en String
	 * @param grantResults, tipo de permiso en int
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// After read is granted, write is checked again, which may trigger a second request with
		// the write code; a denial of either ends the activity, as does an interrupted request (empty results).
		switch(requestCode){
			case REQUEST_CODE_COMPROBAR_PERMISOS_LECTURA://Permiso de lectura
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					if(comprobarPermisosLectura()){
						if(comprobarPermisosEscritura()){
							cargarBBDD();
						}
					}
				}else{//Permiso denegado
					finalizar("Se ha denegado el permiso de lectura");
				}
				break;
			case REQUEST_CODE_COMPROBAR_PERMISOS_ESCRITURA://Permiso de escritura
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					if(comprobarPermisosEscritura()){
						cargarBBDD();
					}
				}else{//Permiso denegado
					finalizar("Se ha denegado el permiso de escritura");
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}// onRequestPermissionsResult

	public void finalizar(String mensaje){
		if(!Utiles.cadenaVacia(mensaje)){
			Utiles.mensaje(this, mensaje);
		}
		finish();
	}// finalizar

}// Menu
